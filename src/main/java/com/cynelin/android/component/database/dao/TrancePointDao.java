/*
 * Stores location points for task orders and reads them back as map LatLng values. saveBatch
 * stamps each point with the order id, writes all of them as one batch and returns their
 * coordinates. queryLatLngs counts an order's points, then reads them in pages of PAGE_SIZE
 * ordered by location time. Deletion by order id runs on the app executor, and hasData uses the
 * same count query as paging.
 */
package com.cynelin.android.component.database.dao;

import com.baidu.mapapi.model.LatLng;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.cynelin.android.app.MyApp;
import com.cynelin.android.component.database.DatabaseHelper;
import com.cynelin.android.component.database.columns.TrancePointColumns;
import com.cynelin.android.component.database.table.TrancePointModel;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class TrancePointDao {

    /**
     * 每次读取 LatLng 的条数
     */
    public static final long PAGE_SIZE = 500L;

    private DatabaseHelper dbHelper;
    /**
     * Stays null if getDao failed in the constructor.
     */
    private Dao<TrancePointModel, Integer> dao;

    public TrancePointDao() {
        try {
            dbHelper = DatabaseHelper.getInstance();
            dao = dbHelper.getDao(TrancePointModel.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存数据，并返回对应的 LatLng 数据
     *
     * @return latlng 列表
     */
    public List<LatLng> saveBatch(final List<TrancePointModel> beans, final String taskOrderId) {
        // Coordinates are collected before each row is written. If any write throws, the method
        // returns null instead of this list.
        final List<LatLng> latLngs = new ArrayList<>();
        try {
            // callBatchTasks runs every createOrUpdate below as one batch, not as separate writes.
            dao.callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    // blockingForEach walks the list on the calling thread and rethrows any
                    // exception from accept, which ends the batch.
                    Observable.fromIterable(beans).blockingForEach(new Consumer<TrancePointModel>() {
                        @Override
                        public void accept(TrancePointModel model) throws Exception {
                            latLngs.add(new LatLng(model.getLatitude(), model.getLongitude()));
                            // Replaces any order id the model already carried, so every saved
                            // point belongs to taskOrderId.
                            model.setTaskOrderId(taskOrderId);
                            // createOrUpdate inserts a new row or updates the row with the same
                            // id.
                            dao.createOrUpdate(model);
                        }
                    });
                    return null;
                }
            });
            return latLngs;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached on any failure, so callers get null here but an empty list when beans is empty.
        return null;
    }

    public List<LatLng> queryLatLngs(String orderId) {
        List<LatLng> latLngs = new ArrayList<>();
        // Example: 1,201 points gives 3 pages, read at offsets 0, 500 and 1,000.
        long pages = countPages(orderId);
        if (pages > 0) {
            for (int i = 0; i < pages; i++) {
                // Pages are appended in order, and each page is sorted by location time, so the
                // whole list runs in ascending time.
                List<LatLng> perPage = queryPage(orderId, i);
                latLngs.addAll(perPage);
            }
        }
        return latLngs;
    }

    private List<LatLng> queryPage(String orderId, int page) {
        final List<LatLng> latLngs = new ArrayList<>();
        List<TrancePointModel> results = new ArrayList<>();
        try {
            // The offset is page * PAGE_SIZE, so page 2 skips 1,000 rows and reads at most 500.
            QueryBuilder<TrancePointModel, Integer> qb = dao.queryBuilder();
            long count = qb.countOf();
            /**
             * 查询条件 按照订单id查询
             */
            qb.where().eq(TrancePointColumns.TASK_ORDER_ID, orderId);
            /**
             * 按照定位时间排序
             */
            qb.orderBy(TrancePointColumns.LOC_TIME, true);
            /**
             * 分页
             * 每次查询PAGE_SIZE条数据
             */
            qb.offset(page * PAGE_SIZE).limit(PAGE_SIZE);
            /**
             * 执行
             */
            results = qb.query();
            /**
             * 转化为LatLng list
             */
        } catch (SQLException e) {
            // On a query error this page comes back empty, and queryLatLngs moves on to the next
            // page.
            e.printStackTrace();
        }
        if (results.size() > 0) {
            Observable.fromIterable(results).blockingForEach(new Consumer<TrancePointModel>() {
                @Override
                public void accept(TrancePointModel trancePointModel) throws Exception {
                    addLatLng(latLngs, trancePointModel);
                }
            });
        }
        return latLngs;
    }

    private static void addLatLng(List<LatLng> latLngs, TrancePointModel trancePointModel) throws Exception {
        latLngs.add(new LatLng(trancePointModel.getLatitude(), trancePointModel.getLongitude()));
    }

    /**
     * 计算次数
     * 每次查询PAGE_SIZE条数据
     */
    private long countPages(String orderId) {
        // Ceiling division: 1,000 points gives 2 pages, 1,001 gives 3, and 0 gives 0, in which
        // case queryLatLngs reads nothing.
        return countByOrderId(orderId) % PAGE_SIZE == 0 ?
                countByOrderId(orderId) / PAGE_SIZE
                :
                countByOrderId(orderId) / PAGE_SIZE + 1;
    }

    private long countByOrderId(String orderId) {
        try {
            QueryBuilder<TrancePointModel, Integer> qb = dao.queryBuilder();
            qb.where().eq(TrancePointColumns.TASK_ORDER_ID, orderId);
            return qb.countOf();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // 0 on error, so hasData reports false and countPages yields no pages.
        return 0;
    }

    public void deleteAsync(final String orderId) {
        // Runs on the app executor so the caller does not wait. The caller gets no signal when the
        // rows are gone.
        MyApp.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                runDelete(orderId);
            }
        });
    }

    private void runDelete(String orderId) {
        deleteByOrderId(orderId);
    }

    private void deleteByOrderId(String orderId) {
        try {
            DeleteBuilder<TrancePointModel, Integer> deleteBuilder = dao.deleteBuilder();
            // Only this order's rows are removed; points for other orders stay.
            deleteBuilder.where().eq(TrancePointColumns.TASK_ORDER_ID, orderId);
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public boolean hasData(String orderId) {
        return countByOrderId(orderId) > 0;
    }

}
