/*
 * Reads AppConfModel rows through the Dao that BaseDao sets up, ordered by _id ascending.
 * queryByCondition hands off to findFirstByCondition, which turns a column-to-value map into
 * equality tests joined by AND and returns the first match. Query errors are logged and become an
 * empty list or null.
 */
package com.cynelin.android.component.database.dao;

import android.provider.BaseColumns;

import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.cynelin.android.component.database.table.AppConfModel;
import com.cynelin.lib.framework.component.log.LogUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AppConfDao extends BaseDao<AppConfModel> {

    public AppConfDao() {
        this(AppConfModel.class);
    }

    public AppConfDao(Class<AppConfModel> cls) {
        super(cls);
    }

    @Override
    protected void save(AppConfModel model) {

    }

    @Override
    public List<AppConfModel> queryAll() {
        try {
            // Rows come back with the lowest _id first.
            return dao.queryBuilder().orderBy(BaseColumns._ID, true).query();
        } catch (Exception e) {
            LogUtils.error("AppConf dao query all error, the message is: " + e.getMessage());
        }
        return new ArrayList<>();
    }

    @Override
    protected AppConfModel queryByCondition(Map<String, String> conditionMap) {
        return findFirstByCondition(conditionMap);
    }

    protected AppConfModel findFirstByCondition(Map<String, String> map) {
        try {
            Iterator iterator = map.keySet().iterator();
            QueryBuilder<AppConfModel, Integer> queryBuilder = dao.queryBuilder().orderBy(BaseColumns._ID, true);
            // An empty map builds no WHERE clause. The loop and the AND step are then skipped, and
            // the first row by _id is returned.
            Where<AppConfModel, Integer> where = map.isEmpty() ? null : queryBuilder.where();
            while(iterator.hasNext()) {
                String key = (String) iterator.next();
                where.eq(key, map.get(key));
            }
            // Each eq pushes one clause, and and(n) joins the last n clauses. For example, {type:
            // a, queryId: b} gives type = a AND queryId = b.
            if (map.size() > 1) {
                where.and(map.size());
            }
            return queryBuilder.queryForFirst();
        } catch (Exception e) {
            LogUtils.error("Advert dao query by condition error, the message is: " + e.getMessage());
            // null stands for both no matching row and a failed query.
            return null;
        }
    }
}
