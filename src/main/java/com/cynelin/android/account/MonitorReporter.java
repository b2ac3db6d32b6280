/*
 * Carries the transport-monitor server calls: last check-in state, check-in, the day's task list,
 * stage reports, vehicle track, per-month lists and transport photos. Each method enqueues one
 * request through the inherited client and reports to one DataCallback with the caller's
 * requestCode. Success is tested in two ways. Calls that return data succeed when that data is
 * non-null and pass it on. signIn and uploadTransPhotos succeed only on response code 200 and pass
 * the whole ApiResponse. Every failure toasts and reports -1, so the err argument is the same for
 * every failure.
 */
package com.cynelin.android.account;

import android.app.Activity;

import com.cynelin.android.communication.ActivityApiClient;
import com.cynelin.android.communication.ResultCallback;
import com.cynelin.android.communication.api.ApiService;
import com.cynelin.android.communication.http.ApiResponse;
import com.cynelin.android.communication.json.LastSignInData;
import com.cynelin.android.communication.json.ListByMonthData;
import com.cynelin.android.communication.json.MonitorListData;
import com.cynelin.android.communication.json.TrackData;
import com.cynelin.android.communication.json.TransPhotosData;
import com.cynelin.android.communication.params.MakePointParams;
import com.cynelin.android.communication.params.SignInParams;
import com.cynelin.android.communication.params.UploadTransPhotos;
import com.cynelin.android.view.ToastUtils;
import com.cynelin.lib.framework.component.log.LogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

/**
 * Transport monitor: check-in state, stage reports, the day's list, the track and transport photos.
 */
public class MonitorReporter extends ActivityApiClient {

    /**
     * Shared by every method. Replies arrive in completion order, not call order, so requestCode
     * is the only way to match a reply to its request.
     */
    private DataCallback callback;

    public MonitorReporter(DataCallback callback, Activity activity) {
        super(activity);
        this.callback = callback;
    }

    /**
     * Takes no parameters and delivers the LastSignInData object, from which the caller reads
     * status.
     */
    public void requestLastSignIn(final int requestCode) {
        enqueueCall(create(ApiService.class).getLastSignIn(), new ResultCallback<LastSignInData>() {
            @Override
            public void handleResult(ApiResponse<LastSignInData> result) {
                LogUtils.error(className + "lastSignIn", result.getCode());
                if (result.getData() != null) {
                    callback.onSuccess(result.getData(), requestCode);
                } else {
                    ToastUtils.show(result.getMessage(), false);
                    callback.onFailure(-1, requestCode);
                }
            }

            // Ignores response and reports the same -1 as the no-data branch, so onFailure cannot
            // tell which one occurred.
            @Override
            public void handleError(Throwable t, Response<ApiResponse<LastSignInData>> response) {
                LogUtils.error(className + "lastSignIn onError", t);
                ToastUtils.show("", false);
                callback.onFailure(-1, requestCode);
            }
        });
    }

    /**
     * Unlike the data calls, onSuccess receives the ApiResponse itself. The reply body is typed
     * Object, so success is judged by the response code rather than by data.
     */
    public void signIn(SignInParams params, final int requestCode) {
        enqueueCall(create(ApiService.class).signIn(params), new ResultCallback<Object>() {
            @Override
            public void handleResult(ApiResponse<Object> result) {
                LogUtils.error(className + "signIn", result.getCode());
                // Only code 200 counts. Any other code goes to onFailure even if data is present;
                // for example, code 500 with message "x" toasts "x" and calls onFailure(-1,
                // requestCode).
                if (result.getCode() == 200) {
                    callback.onSuccess(result, requestCode);
                } else {
                    ToastUtils.show(result.getMessage(), false);
                    callback.onFailure(-1, requestCode);
                }
            }

            @Override
            public void handleError(Throwable t, Response<ApiResponse<Object>> response) {
                LogUtils.error(className + "signIn onError", t);
                ToastUtils.show("", false);
                callback.onFailure(-1, requestCode);
            }
        });
    }

    /**
     * Sends orderId as the only query entry and delivers the photo list. An empty list is still
     * non-null, so it counts as success.
     */
    public void getTransPhotos(String orderId, final int requestCode) {
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        enqueueCall(create(ApiService.class).queryTransportPhotos(map), new ResultCallback<List<TransPhotosData>>() {
            @Override
            public void handleResult(ApiResponse<List<TransPhotosData>> result) {
                LogUtils.error(className + "queryTransportPhotos", result.getCode());
                if (result.getData() != null) {
                    callback.onSuccess(result.getData(), requestCode);
                } else {
                    ToastUtils.show(result.getMessage(), false);
                    callback.onFailure(-1, requestCode);
                }
            }

            @Override
            public void handleError(Throwable t, Response<ApiResponse<List<TransPhotosData>>> response) {
                LogUtils.error(className + "queryTransportPhotos onError", t);
                ToastUtils.show("", false);
                callback.onFailure(-1, requestCode);
            }
        });
    }

    /**
     * Uses the same code-200 test as signIn and likewise passes the ApiResponse, not data, to
     * onSuccess.
     */
    public void uploadTransPhotos(UploadTransPhotos params, final int requestCode) {
        enqueueCall(create(ApiService.class).uploadTransportPhotos(params), new ResultCallback<Object>() {
            @Override
            public void handleResult(ApiResponse<Object> result) {
                LogUtils.error(className + "uploadTransportPhotos", result.getCode());
                if (result.getCode() == 200) {
                    callback.onSuccess(result, requestCode);
                } else {
                    ToastUtils.show(result.getMessage(), false);
                    callback.onFailure(-1, requestCode);
                }
            }

            @Override
            public void handleError(Throwable t, Response<ApiResponse<Object>> response) {
                LogUtils.error(className + "uploadTransportPhotos onError", t);
                ToastUtils.show("", false);
                callback.onFailure(-1, requestCode);
            }
        });
    }

    /**
     * Answers a report with a MonitorListData, the same type loadMonitorList delivers, so one
     * handler can consume both replies.
     */
    public void reportPoint(MakePointParams params, final int requestCode) {
        enqueueCall(create(ApiService.class).makePoint(params), new ResultCallback<MonitorListData>() {
            @Override
            public void handleResult(ApiResponse<MonitorListData> result) {
                LogUtils.error(className + "makePoint", result.getCode());
                if (result.getData() != null) {
                    callback.onSuccess(result.getData(), requestCode);
                } else {
                    ToastUtils.show(result.getMessage(), false);
                    callback.onFailure(-1, requestCode);
                }
            }

            @Override
            public void handleError(Throwable t, Response<ApiResponse<MonitorListData>> response) {
                LogUtils.error(className + "makePoint onError", t);
                ToastUtils.show("", false);
                callback.onFailure(-1, requestCode);
            }
        });
    }

    /**
     * date is sent verbatim as the only query entry; its format is whatever the server accepts,
     * and nothing here checks it.
     */
    public void loadMonitorList(String date, final int requestCode) {
        Map<String, String> map = new HashMap<>();
        map.put("date", date);
        enqueueCall(create(ApiService.class).getMonitorList(map), new ResultCallback<MonitorListData>() {
            @Override
            public void handleResult(ApiResponse<MonitorListData> result) {
                LogUtils.error(className + "monitorList", result.getCode());
                if (result.getData() != null) {
                    callback.onSuccess(result.getData(), requestCode);
                } else {
                    ToastUtils.show(result.getMessage(), false);
                    callback.onFailure(-1, requestCode);
                }
            }

            @Override
            public void handleError(Throwable t, Response<ApiResponse<MonitorListData>> response) {
                LogUtils.error(className + "monitorList onError", t);
                ToastUtils.show("", false);
                callback.onFailure(-1, requestCode);
            }
        });
    }

    /**
     * entityName selects whose track is fetched, and the TrackData is passed on untouched.
     */
    public void queryTrack(String entityName, final int requestCode) {
        Map<String, String> map = new HashMap<>();
        map.put("entityName", entityName);
        enqueueCall(create(ApiService.class).getTrack(map), new ResultCallback<TrackData>() {
            @Override
            public void handleResult(ApiResponse<TrackData> result) {
                LogUtils.error(className + "getTrack", result.getCode());
                if (result.getData() != null) {
                    callback.onSuccess(result.getData(), requestCode);
                } else {
                    ToastUtils.show(result.getMessage(), false);
                    callback.onFailure(-1, requestCode);
                }
            }

            @Override
            public void handleError(Throwable t, Response<ApiResponse<TrackData>> response) {
                LogUtils.error(className + "getTrack onError", t);
                ToastUtils.show("", false);
                callback.onFailure(-1, requestCode);
            }
        });
    }

    /**
     * month is sent verbatim. The reply is a list, so an empty but non-null list still goes to
     * onSuccess rather than onFailure.
     */
    public void loadListByMonth(String month, final int requestCode) {
        Map<String, String> map = new HashMap<>();
        map.put("month", month);
        enqueueCall(create(ApiService.class).listByMonth(map), new ResultCallback<List<ListByMonthData>>() {
            @Override
            public void handleResult(ApiResponse<List<ListByMonthData>> result) {
                LogUtils.error(className + "listByMonth", result.getCode());
                if (result.getData() != null) {
                    callback.onSuccess(result.getData(), requestCode);
                } else {
                    ToastUtils.show(result.getMessage(), false);
                    callback.onFailure(-1, requestCode);
                }
            }

            @Override
            public void handleError(Throwable t, Response<ApiResponse<List<ListByMonthData>>> response) {
                LogUtils.error(className + "listByMonth onError", t);
                ToastUtils.show("", false);
                callback.onFailure(-1, requestCode);
            }
        });
    }
}
