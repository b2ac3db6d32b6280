/*
 * Handles the user's travel routes: paging the route list, loading initial form data, loading one
 * route for editing, and saving, editing or deleting a route. Each method enqueues one ApiService
 * call and answers through an anonymous ResultCallback that reports to the DataCallback passed to
 * the constructor. The loaders succeed on a non-null getData() and pass it on. Save, edit and
 * delete read no typed payload and succeed only on code 200, passing the whole ApiResponse. Any
 * failure shows a toast and reports onFailure with -1 and the caller's requestCode.
 */
package com.cynelin.android.account;

import android.app.Activity;

import com.cynelin.android.communication.ActivityApiClient;
import com.cynelin.android.communication.http.ApiResponse;
import com.cynelin.android.communication.ResultCallback;
import com.cynelin.android.communication.api.ApiService;
import com.cynelin.android.communication.json.RoutesData;
import com.cynelin.android.communication.json.RoutesFormData;
import com.cynelin.android.communication.json.RoutesListData;
import com.cynelin.android.communication.params.RoutesFormParams;
import com.cynelin.android.communication.params.RoutesListParams;
import com.cynelin.android.view.ToastUtils;
import com.cynelin.lib.framework.component.log.LogUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

/**
 * 行程
 */
public class RoutesPresenter extends ActivityApiClient {

    /**
     * Receives every reply; requestCode is the only way to tell which request a reply answers.
     */
    private DataCallback callback;

    public RoutesPresenter(DataCallback callback, Activity context) {
        super(context);
        this.callback = callback;
    }

    /**
     * 行程列表
     * @param params    请求参数
     * @param isRefresh 是否刷新
     * @param requestCode 请求码
     */
    public void loadRoutesList(RoutesListParams  params, final boolean isRefresh, final int requestCode) {
        enqueueCall(create(ApiService.class).getRoutesList(params),
                new ResultCallback<RoutesListData>() {
                    @Override
                    public void handleResult(ApiResponse<RoutesListData> result) {
                        LogUtils.error(className + "routesList", result.getCode());
                        RoutesListData data = result.getData();
                        if (data != null) {
                            // isRefresh picks onSuccess for true and onLoadMore for false; the
                            // data passed is the same.
                            if (isRefresh) {
                                callback.onSuccess(data, requestCode);
                            } else {
                                callback.onLoadMore(data, requestCode);
                            }
                        } else {
                            // A missing payload is a failure, whatever code was logged.
                            ToastUtils.show(result.getMessage(), false);
                            callback.onFailure(-1, requestCode);
                        }
                    }

                    @Override
                    public void handleError(Throwable t, Response<ApiResponse<RoutesListData>> response) {
                        LogUtils.error(className + "routesList onError", t);
                        ToastUtils.show("", false);
                        callback.onFailure(-1, requestCode);
                    }
                });
    }
    /**
     * 编辑行程
     */
    public void editRoute(RoutesFormParams params, final int requestCode) {
        // editRoute and saveRoute take the same RoutesFormParams but call different endpoints,
        // updateRoutes and saveRoutes. The method chosen, not the params, decides which endpoint
        // receives the form.
        enqueueCall(create(ApiService.class).updateRoutes(params), new ResultCallback<Object>() {
            @Override
            public void handleResult(ApiResponse<Object> result) {
                LogUtils.error(className + "routesEdit", result.getCode());
                // Only code 200 succeeds. onSuccess then gets the ApiResponse itself, since the
                // Object data is never read.
                if (result.getCode() == 200) {
                    callback.onSuccess(result, requestCode);
                } else {
                    ToastUtils.show(result.getMessage(), false);
                    callback.onFailure(-1, requestCode);
                }
            }

            // A transport failure during an edit looks to the caller the same as a rejection by
            // the server.
            @Override
            public void handleError(Throwable t, Response<ApiResponse<Object>> response) {
                LogUtils.error(className + "routesEdit onError", t);
                ToastUtils.show("", false);
                callback.onFailure(-1, requestCode);
            }
        });
    }
    /**
     * 保存行程
     */
    public void saveRoute(RoutesFormParams params, final int requestCode) {
        enqueueCall(create(ApiService.class).saveRoutes(params), new ResultCallback<Object>() {
            @Override
            public void handleResult(ApiResponse<Object> result) {
                LogUtils.error(className + "routesSave", result.getCode());
                // Same rule as editRoute: exactly 200 succeeds, and any other code is toasted and
                // reported as -1.
                if (result.getCode() == 200) {
                    callback.onSuccess(result, requestCode);
                } else {
                    ToastUtils.show(result.getMessage(), false);
                    callback.onFailure(-1, requestCode);
                }
            }

            @Override
            public void handleError(Throwable t, Response<ApiResponse<Object>> response) {
                LogUtils.error(className + "routesSave onError", t);
                ToastUtils.show("", false);
                callback.onFailure(-1, requestCode);
            }
        });
    }
    /**
     * 删除行程
     */
    public void deleteRoute(String routesId, final int requestCode) {
        // The id travels in a one-entry string map rather than a params object. Whatever id is
        // given, null included, is put in as the value.
        Map<String, String> param = new HashMap<>();
        param.put("",routesId);
        enqueueCall(create(ApiService.class).deleteRoutes(param), new ResultCallback<Object>() {
            @Override
            public void handleResult(ApiResponse<Object> result) {

                LogUtils.error(className + "routesDelete", result.getCode());
                // Deletion is judged by the code alone; on 200 the caller gets the ApiResponse,
                // not the deleted route.
                if (result.getCode() == 200) {
                    callback.onSuccess(result, requestCode);
                } else {
                    ToastUtils.show(result.getMessage(), false);
                    callback.onFailure(-1, requestCode);
                }
            }

            // Delete errors and non-200 codes both reach the callback as -1.
            @Override
            public void handleError(Throwable t, Response<ApiResponse<Object>> response) {
                LogUtils.error(className + "routesDelete onError", t);
                ToastUtils.show("", false);
                callback.onFailure(-1, requestCode);
            }
        });
    }

    /**
     * 行程表单初始数据
     */
    public void loadRoutesForm(final int requestCode) {
        // Takes no parameters; the returned form data is passed on unchanged on success.
        enqueueCall(create(ApiService.class).getRoutesForm(), new ResultCallback<RoutesFormData>() {
            @Override
            public void handleResult(ApiResponse<RoutesFormData> result) {
                LogUtils.error(className + "routesForm", result.getCode());
                RoutesFormData data = result.getData();
                if (data != null) {
                    callback.onSuccess(data, requestCode);
                } else {
                    ToastUtils.show(result.getMessage(), false);
                    callback.onFailure(-1, requestCode);
                }
            }

            @Override
            public void handleError(Throwable t, Response<ApiResponse<RoutesFormData>> response) {
                LogUtils.error(className + "routesForm onError", t);
                ToastUtils.show("", false);
                callback.onFailure(-1, requestCode);
            }
        });
    }
    /**
     * 编辑前获取行程详情
     */
    public void loadRouteForEdit(String routeId,final int requestCode) {
        // Built the same way as in deleteRoute: a one-entry map whose value is the given route id.
        Map<String , String> param = new HashMap<>();
        param.put("", routeId);
        enqueueCall(create(ApiService.class).getRoutesToEdit(param), new ResultCallback<RoutesData>() {
            @Override
            public void handleResult(ApiResponse<RoutesData> result) {
                LogUtils.error(className + "toEdit", result.getCode());
                RoutesData data = result.getData();
                // The route to edit is passed on as RoutesData. A null payload shows the server
                // message in a toast and reports -1.
                if (data != null) {
                    callback.onSuccess(data, requestCode);
                } else {
                    ToastUtils.show(result.getMessage(), false);
                    callback.onFailure(-1, requestCode);
                }
            }

            // Like every error handler here, this logs the throwable, shows a toast and reports
            // -1; the response argument is not read.
            @Override
            public void handleError(Throwable t, Response<ApiResponse<RoutesData>> response) {
                LogUtils.error(className + "toEdit onError", t);
                ToastUtils.show("", false);
                callback.onFailure(-1, requestCode);
            }
        });
    }
}
