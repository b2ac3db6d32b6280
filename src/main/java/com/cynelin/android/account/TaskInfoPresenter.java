/*
 * Sends task-information requests through the ApiService interface and reports each outcome to a
 * DataCallback view. Each public method builds a request and hands it, with an anonymous
 * ResultCallback, to enqueueCall, then returns at once. The outcome arrives later in handleResult
 * or handleError. The caller's tag is passed back unchanged on every callback, so one view can
 * tell several pending requests apart, and every failure is reported with the code -1.
 */
package com.cynelin.android.account;

import android.app.Activity;

import com.cynelin.android.communication.ActivityApiClient;
import com.cynelin.android.communication.http.ApiResponse;
import com.cynelin.android.communication.ResultCallback;
import com.cynelin.android.communication.api.ApiService;
import com.cynelin.android.communication.json.TaskInfoDetailData;
import com.cynelin.android.communication.json.TaskInfoListData;
import com.cynelin.android.communication.params.TaskInfoDetailParams;
import com.cynelin.android.communication.params.TaskInfoListParams;
import com.cynelin.android.view.ToastUtils;
import com.cynelin.lib.framework.component.log.LogUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

public class TaskInfoPresenter extends ActivityApiClient {
    /**
     * Receives every outcome. It is set once in the constructor and shared by all requests this
     * presenter starts.
     */
    private DataCallback view;

    public TaskInfoPresenter(DataCallback view, Activity activity) {
        super(activity);
        this.view = view;
    }

    //获取任务信息列表
    public void loadTaskInfoList(TaskInfoListParams params, boolean refresh, final int tag) {
        // refresh picks the callback for a non-null payload: true goes to onSuccess, false to
        // onLoadMore. A null payload counts as failure whatever the response code, so the server
        // message is toasted before onFailure(-1, tag).
        enqueueCall(create(ApiService.class).getTaskInfoList(params), new ResultCallback<TaskInfoListData>() {

            @Override
            public void handleResult(ApiResponse<TaskInfoListData> result) {
                LogUtils.error(className + "taskInfoList", result.getCode());
                TaskInfoListData data = result.getData();
                if (data != null) {
                    if (refresh) {
                        view.onSuccess(data, tag);
                    } else {
                        view.onLoadMore(data, tag);
                    }
                } else {
                    ToastUtils.show(result.getMessage(), false);
                    view.onFailure(-1, tag);
                }
            }

            // A thrown error ends in a toast and onFailure with the same -1 code used for an empty
            // payload, so the view sees both cases alike.
            @Override
            public void handleError(Throwable e, Response<ApiResponse<TaskInfoListData>> response) {
                LogUtils.error(className + "taskInfoList onError", e);
                ToastUtils.show("", false);
                view.onFailure(-1, tag);
            }
        });
    }

    //获取任务信息详情
    public void loadTaskInfoDetail(TaskInfoDetailParams params, final int tag) {
        // This is a single-item version of the list call with no refresh flag, so a non-null
        // payload always goes to onSuccess.
        enqueueCall(create(ApiService.class).getTaskInfoDetail(params), new ResultCallback<TaskInfoDetailData>() {

            @Override
            public void handleResult(ApiResponse<TaskInfoDetailData> result) {
                LogUtils.error(className + "taskInfoDetail", result.getCode());
                TaskInfoDetailData data = result.getData();
                if (data != null) {
                    view.onSuccess(data, tag);
                } else {
                    ToastUtils.show(result.getMessage(), false);
                    view.onFailure(-1, tag);
                }
            }

            @Override
            public void handleError(Throwable e, Response<ApiResponse<TaskInfoDetailData>> response) {
                LogUtils.error(className + "taskInfoDetail onError", e);
                ToastUtils.show("", false);
                view.onFailure(-1, tag);
            }
        });
    }

    //联系记录
    public void recordContact(String taskId, final int tag) {
        // The service takes only the task id, wrapped as a one-entry map under the key taskId.
        Map<String, String> entityMap = new HashMap<>();
        entityMap.put("taskId", taskId);

        enqueueCall(create(ApiService.class).addContactRecord(entityMap), new ResultCallback<Object>() {

            @Override
            public void handleResult(ApiResponse<Object> result) {
                LogUtils.error(className + "contactRecord", result.getCode());
                // Success here is decided by response code 200 rather than a non-null payload, and
                // onSuccess receives the whole ApiResponse. Any other code, such as 500, goes to
                // onFailure(-1, tag) with no toast.
                if (result.getCode() == 200) {
                    view.onSuccess(result, tag);
                } else {
                    view.onFailure(-1, tag);
                }
            }

            // Errors are logged and reported as -1, again with no toast.
            @Override
            public void handleError(Throwable e, Response<ApiResponse<Object>> response) {
                LogUtils.error(className + "contactRecord onError", e);
                view.onFailure(-1, tag);
            }
        });
    }

    //分享记录
    public void recordShare(String taskId, final int tag) {
        Map<String, String> entityMap = new HashMap<>();
        entityMap.put("taskId", taskId);

        // This has the same shape as recordContact and differs only in the service method and the
        // log labels.
        enqueueCall(create(ApiService.class).addShareRecord(entityMap), new ResultCallback<Object>() {

            @Override
            public void handleResult(ApiResponse<Object> result) {
                LogUtils.error(className + "shareRecord", result.getCode());
                if (result.getCode() == 200) {
                    view.onSuccess(result, tag);
                } else {
                    view.onFailure(-1, tag);
                }
            }

            @Override
            public void handleError(Throwable e, Response<ApiResponse<Object>> response) {
                LogUtils.error(className + "shareRecord onError", e);
                view.onFailure(-1, tag);
            }
        });
    }
}
