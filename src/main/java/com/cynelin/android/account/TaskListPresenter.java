/*
 * Loads task lists, task info, registration display data, search options and warehouse data, and
 * submits task registrations, each through one ApiService request whose outcome goes to a
 * DataCallback view with the caller's tag. Calls are asynchronous: each method returns after
 * enqueueCall, and the view hears back later through onSuccess, onLoadMore or onFailure. Most
 * methods treat a null data payload as failure, while registerTask checks for response code 200
 * instead. Failures always carry -1, and all paths but one also show a toast.
 */
package com.cynelin.android.account;

import android.app.Activity;

import com.cynelin.android.communication.ActivityApiClient;
import com.cynelin.android.communication.http.ApiResponse;
import com.cynelin.android.communication.ResultCallback;
import com.cynelin.android.communication.api.ApiService;
import com.cynelin.android.communication.json.RegisterDisplayData;
import com.cynelin.android.communication.json.SearchParamsData;
import com.cynelin.android.communication.json.TaskCelData;
import com.cynelin.android.communication.json.TaskInfoData;
import com.cynelin.android.communication.json.WareHouseData;
import com.cynelin.android.communication.params.TaskListParams;
import com.cynelin.android.communication.params.TaskRegisterParams;
import com.cynelin.android.view.ToastUtils;
import com.cynelin.lib.framework.component.log.LogUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

public class TaskListPresenter extends ActivityApiClient {
    /**
     * Receives every outcome. It is set once in the constructor and shared by all requests this
     * presenter starts.
     */
    private DataCallback view;

    public TaskListPresenter(DataCallback view, Activity activity) {
        super(activity);
        this.view = view;
    }

    /**
     * This is a paged list load: with refresh true a non-null page goes to onSuccess, and with
     * false it goes to onLoadMore. The params are logged through their toString before the request
     * is sent.
     */
    public void loadTaskList(TaskListParams params, boolean refresh, final int tag) {
        LogUtils.debug("", params.toString());
        enqueueCall(create(ApiService.class).getTaskList(params), new ResultCallback<TaskCelData>() {

            @Override
            public void handleResult(ApiResponse<TaskCelData> result) {
                LogUtils.error(className + "taskList", result.getCode());
                TaskCelData data = result.getData();
                // An empty payload means failure regardless of the response code. The server
                // message is toasted and then onFailure(-1, tag) is called.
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

            @Override
            public void handleError(Throwable e, Response<ApiResponse<TaskCelData>> response) {
                // A thrown error is toasted and reported with the same -1 code as an empty
                // payload, so the view cannot tell the two apart.
                LogUtils.error(className + "taskList onError", e);
                ToastUtils.show("", false);
                view.onFailure(-1, tag);
            }
        });
    }

    //获取任务信息
    public void loadTaskInfo(String taskId, final int tag) {
        // The endpoint takes just the task id, sent as a one-entry map keyed taskId.
        // loadRegisterDisplay and loadWarehouse build their requests the same way.
        Map<String, String> entityMap = new HashMap<>();
        entityMap.put("taskId", taskId);

        enqueueCall(create(ApiService.class).getTaskInfo(entityMap), new ResultCallback<TaskInfoData>() {

            @Override
            public void handleResult(ApiResponse<TaskInfoData> result) {
                LogUtils.error(className + "taskInfo", result.getCode());
                TaskInfoData data = result.getData();
                if (data != null) {
                    view.onSuccess(data, tag);
                } else {
                    ToastUtils.show(result.getMessage(), false);
                    view.onFailure(-1, tag);
                }
            }

            @Override
            public void handleError(Throwable e, Response<ApiResponse<TaskInfoData>> response) {
                LogUtils.error(className + "taskInfo onError", e);
                ToastUtils.show("", false);
                view.onFailure(-1, tag);
            }
        });
    }

    //任务报名
    public void registerTask(TaskRegisterParams params, final int tag) {
        // The payload type is Object, so the outcome is judged by response code rather than by
        // data.
        enqueueCall(create(ApiService.class).registerTask(params), new ResultCallback<Object>() {

            @Override
            public void handleResult(ApiResponse<Object> result) {
                LogUtils.error(className + "taskRegister", result.getCode());
                // Only code 200 counts as success, and the view then gets the whole ApiResponse
                // rather than its data. For any other code, for example 400, the server message is
                // toasted before onFailure(-1, tag).
                if (result.getCode() == 200) {
                    view.onSuccess(result, tag);
                } else {
                    ToastUtils.show(result.getMessage(), false);
                    view.onFailure(-1, tag);
                }
            }

            @Override
            public void handleError(Throwable e, Response<ApiResponse<Object>> response) {
                LogUtils.error(className + "taskRegister onError", e);
                ToastUtils.show("", false);
                view.onFailure(-1, tag);
            }
        });
    }

    //获取任务报名信息
    public void loadRegisterDisplay(String taskId, final int tag) {
        Map<String, String> entityMap = new HashMap<>();
        entityMap.put("taskId", taskId);

        enqueueCall(create(ApiService.class).getTaskRegisterDisplay(entityMap), new ResultCallback<RegisterDisplayData>() {

            @Override
            public void handleResult(ApiResponse<RegisterDisplayData> result) {
                LogUtils.error(className + "taskRegisterDisplay", result.getCode());
                RegisterDisplayData data = result.getData();
                // A non-null payload goes straight to onSuccess with the caller's tag. This method
                // has no refresh flag because the result is a single object, not a page.
                if (data != null) {
                    view.onSuccess(data, tag);
                } else {
                    ToastUtils.show(result.getMessage(), false);
                    view.onFailure(-1, tag);
                }
            }

            @Override
            public void handleError(Throwable e, Response<ApiResponse<RegisterDisplayData>> response) {
                LogUtils.error(className + "taskRegisterDisplay onError", e);
                ToastUtils.show("", false);
                view.onFailure(-1, tag);
            }
        });
    }

    //查询搜索参数
    public void loadSearchParams(final int tag) {
        // The request takes no parameters, so the result depends only on the server.
        enqueueCall(create(ApiService.class).querySearchParams(), new ResultCallback<SearchParamsData>() {

            @Override
            public void handleResult(ApiResponse<SearchParamsData> result) {
                LogUtils.error(className + "querySearchParams", result.getCode());
                SearchParamsData data = result.getData();
                // Here a null payload fails without a toast, while a thrown error in handleError
                // below still shows one.
                if (data != null) {
                    view.onSuccess(data, tag);
                } else {
                    view.onFailure(-1, tag);
                }
            }

            @Override
            public void handleError(Throwable e, Response<ApiResponse<SearchParamsData>> response) {
                LogUtils.error(className + "taskRegisterDisplay onError", e);
                ToastUtils.show("", false);
                view.onFailure(-1, tag);
            }
        });
    }

    //查询仓库信息
    public void loadWarehouse(String taskId, final int tag) {
        Map<String, String> entityMap = new HashMap<>();
        entityMap.put("taskId", taskId);

        // The warehouse lookup for one task follows the same null-payload rule and toast handling
        // as loadTaskInfo.
        enqueueCall(create(ApiService.class).getWarehouse(entityMap), new ResultCallback<WareHouseData>() {

            @Override
            public void handleResult(ApiResponse<WareHouseData> result) {
                LogUtils.error(className + "taskWarehouse", result.getCode());
                WareHouseData data = result.getData();
                if (data != null) {
                    view.onSuccess(data, tag);
                } else {
                    ToastUtils.show(result.getMessage(), false);
                    view.onFailure(-1, tag);
                }
            }

            @Override
            public void handleError(Throwable e, Response<ApiResponse<WareHouseData>> response) {
                // The error is logged, toasted and reported with -1, like every other lookup in
                // this presenter.
                LogUtils.error(className + "taskWarehouse onError", e);
                ToastUtils.show("", false);
                view.onFailure(-1, tag);
            }
        });
    }
}
