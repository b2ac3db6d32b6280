/*
 * Issues the requests for the user's tasks and quotes: paging the task list, loading one task's
 * details, cancelling a quote, cancelling a task, confirming a task and updating a quote. Every
 * method enqueues one ApiService call through the inherited enqueueCall. It handles the reply in
 * an anonymous ResultCallback that reports to the DataCallback held since construction. The two
 * loaders treat a non-null getData() as success and pass that payload on. The four state-changing
 * calls treat only code 200 as success and pass the whole ApiResponse. Any other outcome shows a
 * toast and calls onFailure with -1 and the unchanged requestCode.
 */
package com.cynelin.android.account;

import android.app.Activity;

import com.cynelin.android.communication.ActivityApiClient;
import com.cynelin.android.communication.http.ApiResponse;
import com.cynelin.android.communication.ResultCallback;
import com.cynelin.android.communication.api.ApiService;
import com.cynelin.android.communication.json.MyTaskInfoData;
import com.cynelin.android.communication.json.MyTaskListData;
import com.cynelin.android.communication.params.MyTaskListParams;
import com.cynelin.android.communication.params.TaskCancelParams;
import com.cynelin.android.communication.params.TaskConfirmParams;
import com.cynelin.android.communication.params.TaskRegisterUpdateParams;
import com.cynelin.android.view.ToastUtils;
import com.cynelin.lib.framework.component.log.LogUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

/**
 * 我的任务相关的请求
 */

public class MyTaskPresenter extends ActivityApiClient {

    /**
     * This receiver is shared by all requests, so a caller with several calls in flight relies on
     * requestCode to match each reply to its request.
     */
    private DataCallback callback;

    public MyTaskPresenter(DataCallback callback, Activity context) {
        super(context);
        this.callback = callback;
    }

    /**
     * 获取我的任务列表
     * @param requestParams 请求参数
     * @param isRefresh 是否刷新
     * @param requestCode 请求码
     */
    public void loadMyTaskList(MyTaskListParams requestParams, final boolean isRefresh, final int requestCode) {
        enqueueCall(create(ApiService.class).getMyTaskList(requestParams), new ResultCallback<MyTaskListData>() {
            @Override
            public void handleResult(ApiResponse<MyTaskListData> result) {
                LogUtils.error(className + "myTaskList", result.getCode());
                MyTaskListData data = result.getData();
                if (data != null) {
                    // isRefresh decides only the target: true calls onSuccess, false calls
                    // onLoadMore, with the same data object.
                    if (isRefresh) {
                        callback.onSuccess(data, requestCode);
                    } else {
                        callback.onLoadMore(data, requestCode);
                    }
                } else {
                    // A null payload is a failure even if the response code is 200. The server's
                    // message is shown before the generic -1 is reported.
                    ToastUtils.show(result.getMessage(), false);
                    callback.onFailure(-1, requestCode);
                }
            }

            @Override
            public void handleError(Throwable t, Response<ApiResponse<MyTaskListData>> response) {
                LogUtils.error(className + "myTaskList onError", t);
                ToastUtils.show("", false);
                callback.onFailure(-1, requestCode);
            }
        });
    }

    /**
     * 加载任务信息
     * @param taskRegisterId 任务报价ID
     * @param requestCode 请求码
     */
    public void loadTaskInfo(String taskRegisterId, final int requestCode) {
        // The detail request takes a plain string map instead of a params class. Its single key,
        // taskRegisterId, holds the id as given; a null id is stored as a null value.
        Map<String, String> param = new HashMap<>();
        param.put("taskRegisterId", taskRegisterId);
        enqueueCall(create(ApiService.class).getMyTaskInfo(param), new ResultCallback<MyTaskInfoData>() {
            @Override
            public void handleResult(ApiResponse<MyTaskInfoData> result) {
                LogUtils.error(className + "taskInfo", result.getCode());
                MyTaskInfoData data = result.getData();
                if (data != null) {
                    // The detail goes only to onSuccess; a single item has no load-more path.
                    callback.onSuccess(data, requestCode);
                } else {
                    ToastUtils.show(result.getMessage(), false);
                    callback.onFailure(-1, requestCode);
                }
            }

            @Override
            public void handleError(Throwable t, Response<ApiResponse<MyTaskInfoData>> response) {
                LogUtils.error(className + "taskInfo onError", t);
                ToastUtils.show("", false);
                callback.onFailure(-1, requestCode);
            }
        });
    }

    /**
     * 取消报价
     * @param taskCancelParams 请求参数
     * @param requestCode 请求码
     */
    public void cancelQuote(TaskCancelParams taskCancelParams, final int requestCode) {
        // Typed as Object: only the response code and the message are read, never the data.
        enqueueCall(create(ApiService.class).cancelQuote(taskCancelParams), new ResultCallback<Object>() {
            @Override
            public void handleResult(ApiResponse<Object> result) {
                LogUtils.error(className + "cancelQuote", result.getCode());
                // Exactly 200 is success; a code of 0 or 201, for example, takes the failure
                // branch. On success the whole ApiResponse, not its data, goes to onSuccess.
                if (result.getCode() == 200) {
                    callback.onSuccess(result, requestCode);
                } else {
                    ToastUtils.show(result.getMessage(), false);
                    callback.onFailure(-1, requestCode);
                }
            }

            // This is reported like a non-200 code, so the caller receives -1 for both.
            @Override
            public void handleError(Throwable t, Response<ApiResponse<Object>> response) {
                LogUtils.error(className + "cancelQuote onError", t);
                ToastUtils.show("", false);
                callback.onFailure(-1, requestCode);
            }
        });
    }

    /**
     * 取消任务
     * @param taskCancelParams 请求参数
     * @param requestCode 请求码
     */
    public void cancelTask(TaskCancelParams taskCancelParams, final int requestCode) {
        enqueueCall(create(ApiService.class).cancelTask(taskCancelParams), new ResultCallback<Object>() {
            @Override
            public void handleResult(ApiResponse<Object> result) {
                LogUtils.error(className + "taskCancel", result.getCode());
                // Same rule as cancelQuote: only code 200 succeeds, and the ApiResponse itself is
                // passed on.
                if (result.getCode() == 200) {
                    callback.onSuccess(result, requestCode);
                } else {
                    ToastUtils.show(result.getMessage(), false);
                    callback.onFailure(-1, requestCode);
                }
            }

            @Override
            public void handleError(Throwable t, Response<ApiResponse<Object>> response) {
                LogUtils.error(className + "taskCancel onError", t);
                ToastUtils.show("", false);
                callback.onFailure(-1, requestCode);
            }
        });
    }

    /**
     * 确认任务
     * @param taskConfirmParams 请求参数
     * @param requestCode 请求码
     */
    public void confirmTask(TaskConfirmParams taskConfirmParams, final int requestCode) {
        enqueueCall(create(ApiService.class).confirmTask(taskConfirmParams), new ResultCallback<Object>() {
            @Override
            public void handleResult(ApiResponse<Object> result) {
                LogUtils.error(className + "taskConfirm", result.getCode());
                // Confirmation also depends only on code 200; any other code has its message
                // toasted.
                if (result.getCode() == 200) {
                    callback.onSuccess(result, requestCode);
                } else {
                    ToastUtils.show(result.getMessage(), false);
                    callback.onFailure(-1, requestCode);
                }
            }

            @Override
            public void handleError(Throwable t, Response<ApiResponse<Object>> response) {
                LogUtils.error(className + "taskConfirm onError", t);
                ToastUtils.show("", false);
                callback.onFailure(-1, requestCode);
            }
        });
    }

    /**
     * 修改报价
     * @param params 请求参数
     * @param requestCode 请求码
     */
    public void updateQuote(TaskRegisterUpdateParams params, final int requestCode) {
        enqueueCall(create(ApiService.class).updateQuote(params), new ResultCallback<Object>() {
            @Override
            public void handleResult(ApiResponse<Object> result) {
                LogUtils.error(className + "updateQuote", result.getCode());
                // When the code is 200, the updated quote is reported with the raw ApiResponse;
                // the caller gets no typed payload.
                if (result.getCode() == 200) {
                    callback.onSuccess(result, requestCode);
                } else {
                    ToastUtils.show(result.getMessage(), false);
                    callback.onFailure(-1, requestCode);
                }
            }

            // As for every method here, an error and a rejected result look the same to the
            // callback: both are -1 with the same requestCode.
            @Override
            public void handleError(Throwable t, Response<ApiResponse<Object>> response) {
                LogUtils.error(className + "updateQuote onError", t);
                ToastUtils.show("", false);
                callback.onFailure(-1, requestCode);
            }
        });
    }
}
