/*
 * Owns one DataCallback and sorts its results by the type code that comes with each answer, so
 * subclasses only implement the four abstract hooks. Null data and unknown types are dropped.
 */
package com.cynelin.android.ui.base;

import com.cynelin.android.communication.json.MonitorListData;
import com.cynelin.android.communication.json.TrackData;
import com.cynelin.android.account.DataCallback;
import com.cynelin.android.account.MonitorReporter;
import com.cynelin.lib.framework.BaseFragment;

/**
 * 监控回调的抽象父类：回调在此统一处理，子类只需要接收数据，而无需提供callback参数。
 * */

public abstract class AbsMinitorCallBack extends BaseFragment {

    protected abstract void onReload();

    protected abstract void onMonitorListLoaded(MonitorListData data);

    protected abstract void onMonitorListLoadedWithType(MonitorListData data, int type);

    protected abstract void onTrackLoaded(TrackData data);

    /**
     * Type codes read back in dataCallback; they must match the codes that the loader passes with
     * each answer.
     */
    public static final int TYPE_MONITOR_LIST_FIRST = 1;
    public static final int TYPE_MONITOR_LIST_SECOND = 2;
    public static final int TYPE_MONITOR_LIST_THIRD = 3;
    public static final int TYPE_TRACK = 4;

    protected MonitorReporter dataLoader;

    protected final DataCallback dataCallback = new DataCallback() {
        @Override
        public void onSuccess(Object data, int type) {
            // Types 1 and 2 both go to onMonitorListLoaded without their type, and only type 3
            // keeps it. Each cast throws ClassCastException if the data does not match its type
            // code.
            if (type == TYPE_MONITOR_LIST_SECOND && data != null) {
                onMonitorListLoaded((MonitorListData) data);
            }
            if (type == TYPE_MONITOR_LIST_THIRD && data != null) {
                onMonitorListLoadedWithType((MonitorListData) data, type);
            }
            if (type == TYPE_MONITOR_LIST_FIRST && data != null) {
                onMonitorListLoaded((MonitorListData) data);
            }
            if (type == TYPE_TRACK && data != null) {
                onTrackLoaded((TrackData) data);
            }
        }

        // Next pages are ignored for every type.
        @Override
        public void onLoadMore(Object data, int type) {

        }

        @Override
        public void onFailure(int status, int type) {
            // Only failures of the track request trigger onReload.
            if (type == TYPE_TRACK) {
                onReload();
            }
        }
    };
}
