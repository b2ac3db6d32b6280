/*
 * Runs the configuration refresh and keeps delayed sync timers keyed by sync type.
 * scheduleDelayedSync starts a 5-second timer whose tick cancels the framework sync and calls
 * syncAdvert. syncAdvert fetches configuration from the API and stores it through AppConf. The
 * singleton owns a SparseArray of timer Disposables, which cancelBySyncType and cancelAll dispose.
 */
package com.cynelin.android.component.sync;

import android.util.SparseArray;

import com.cynelin.android.app.MyApp;
import com.cynelin.android.communication.api.ApiService;
import com.cynelin.android.communication.http.RetrofitClient;
import com.cynelin.android.communication.http.RxTransformers;
import com.cynelin.android.communication.http.BaseObserver;
import com.cynelin.android.communication.json.SearchParamsData;
import com.cynelin.android.provider.config.AppConf;
import com.cynelin.lib.framework.component.log.LogUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public class SyncManager {
    private volatile static SyncManager instance;

    /**
     * Maps each sync type to its pending timer. Entries are disposed but never removed.
     */
    private SparseArray<Disposable> syncTasks = new SparseArray<>(8);

    private SyncManager() {}

    public static SyncManager getInstance() {
        // Double-checked locking: the volatile instance keeps other threads from seeing a
        // half-built object.
        if (instance == null) {
            synchronized (SyncManager.class) {
                if (instance == null) {
                    instance = new SyncManager();
                }
            }
        }
        return instance;
    }

    public void scheduleDelayedSync(final int syncType) {
        // Scheduling the same type again replaces the stored Disposable, so only the newest timer
        // can be cancelled through this array. The older timer still fires.
        syncTasks.put(syncType, Observable.timer(5000, TimeUnit.MILLISECONDS).doOnNext(new Consumer<Long>() {
            @Override
            public void accept(Long tick) throws Exception {
               // Observable.timer emits a single 0L tick and completes, so this runs once per
               // schedule, by default on RxJava's computation scheduler.
               onDelayedSync(syncType, tick);
            }
        }).subscribe());
    }

    private void onDelayedSync(int syncType, Long tick) throws Exception {
        LogUtils.info("SyncManager#syncAdvertDelay(%d)", syncType);
        // Stops the framework sync that startSync requested, then runs the refresh directly.
        SyncAccountHelper.cancelSync();
        /**
         * 广告
         */
        syncAdvert();
    }

    /**
     * 请求API更新广告
     */
    public void syncAdvert() {
        RetrofitClient.getInstance().create(ApiService.class)
                  .getConfigRx()
                  .compose(RxTransformers.silent())
                  .subscribe(new BaseObserver<SearchParamsData>(MyApp.getInstance()) {
                      @Override
                      public void onError(Throwable e) {
                          LogUtils.info("SyncManager#syncAdvert error");
                      }

                      @Override protected void onSuccess(SearchParamsData data) {
                          // A null body is ignored, and the stored configuration stays as it was.
                          if (data != null) {
                              LogUtils.info("SyncManager#syncAppConf success");
                              AppConf.syncConfs(MyApp.getInstance(), data);
                          }
                      }
                  });
    }

    public void cancelBySyncType(int syncType) {
        LogUtils.info("SyncManager#cancelBySyncType(%d)", syncType);
        // SparseArray.get returns null for an unknown type, which disposeQuietly ignores.
        disposeQuietly(syncTasks.get(syncType));
    }


    public void cancelAll() {
        LogUtils.info("SyncManager#cancelAll");
        // Walks by index so that every stored timer is disposed. The array keeps its entries
        // afterwards.
        for (int i = 0; i < syncTasks.size(); i++) {
            disposeQuietly(syncTasks.valueAt(i));
        }
    }

    private void disposeQuietly(Disposable disposable) {
        // Skips null and already-disposed timers, so repeated cancels do nothing.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

}
