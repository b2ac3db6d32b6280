/*
 * Base class for DAOs that share the DatabaseHelper singleton. The constructor fetches the OrmLite
 * Dao for the model class, and subclasses build save, queryAll and queryByCondition on top of it.
 */
package com.cynelin.android.component.database.dao;

import com.j256.ormlite.dao.Dao;
import com.cynelin.android.component.database.DatabaseHelper;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

public abstract class BaseDao<T> {

    protected DatabaseHelper dbHelper;

    protected Dao<T, Integer> dao;

    public BaseDao(Class<T> cls) {
        try {
            dbHelper = DatabaseHelper.getInstance();
            // If getDao throws, the error is only printed and dao stays null for every later call.
            dao = dbHelper.getDao(cls);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void deleteAll() {
        try {
            // A delete builder with no where clause removes every row in the table.
            dao.deleteBuilder().delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    protected abstract void save(T object);

    protected abstract List<T> queryAll();

    protected abstract T queryByCondition(Map<String, String> conditionMap);

}
