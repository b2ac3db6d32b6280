/*
 * Wraps three common lookups as asynchronous calls: app configuration, vehicle types, and a page
 * address chosen by type. Each reply goes to one DataCallback, tagged with the caller's
 * requestCode. On success a handler forwards the unwrapped data; otherwise it toasts the server
 * message and reports -1, and errors reaching handleError take the same failure route. loadData is
 * only an alias for fetchVehicleTypes, so callers using a generic loadData entry point get the
 * vehicle list.
 */
package com.cynelin.android.account;

import android.app.Activity;
import android.text.TextUtils;

import com.cynelin.android.communication.ActivityApiClient;
import com.cynelin.android.communication.ResultCallback;
import com.cynelin.android.communication.api.ApiService;
import com.cynelin.android.communication.http.ApiResponse;
import com.cynelin.android.communication.json.SearchParamsData;
import com.cynelin.android.view.ToastUtils;
import com.cynelin.lib.framework.component.log.LogUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

/**
 * App configuration, vehicle type list and web page addresses (common/ endpoints).
 */
public class CarProfileStepPresenter extends ActivityApiClient {

    private DataCallback callback;

    public CarProfileStepPresenter(DataCallback callback, Activity activity) {
        super(activity);
        this.callback = callback;
    }

    /**
     * The reply data is typed SearchParamsData, and success means only that it is non-null.
     */
    public void loadConfig(final int requestCode) {
        enqueueCall(create(ApiService.class).getConfig(), new ResultCallback<SearchParamsData>() {
            @Override
            public void handleResult(ApiResponse<SearchParamsData> result) {
                LogUtils.error(className + "getConfig", result.getCode());
                SearchParamsData data = result.getData();
                if (data != null) {
                    callback.onSuccess(data, requestCode);
                } else {
                    ToastUtils.show(result.getMessage(), false);
                    callback.onFailure(-1, requestCode);
                }
            }

            @Override
            public void handleError(Throwable t, Response<ApiResponse<SearchParamsData>> response) {
                LogUtils.error(className + "getConfig onError", t);
                ToastUtils.show("", false);
                callback.onFailure(-1, requestCode);
            }
        });
    }

    public void fetchVehicleTypes(final int requestCode) {
        // The reply is typed Object, so onSuccess hands on whatever the response converter
        // produced, and the receiver must inspect its runtime type before using it.
        enqueueCall(create(ApiService.class).getVehicleType(), new ResultCallback<Object>() {
            @Override
            public void handleResult(ApiResponse<Object> result) {
                LogUtils.error(className + "vehicleType", result.getCode());
                Object data = result.getData();
                if (data != null) {
                    callback.onSuccess(data, requestCode);
                } else {
                    ToastUtils.show(result.getMessage(), false);
                    callback.onFailure(-1, requestCode);
                }
            }

            @Override
            public void handleError(Throwable t, Response<ApiResponse<Object>> response) {
                LogUtils.error(className + "vehicleType onError", t);
                ToastUtils.show("", false);
                callback.onFailure(-1, requestCode);
            }
        });
    }

    /**
     * Delegates unchanged, passing requestCode through.
     */
    public void loadData(int requestCode) {
        fetchVehicleTypes(requestCode);
    }

    /**
     * Sends type as the only entry of the query map; nothing here checks its value.
     */
    public void queryPageUrl(String type, final int requestCode) {
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        enqueueCall(create(ApiService.class).getResultUrl(map), new ResultCallback<String>() {
            @Override
            public void handleResult(ApiResponse<String> result) {
                LogUtils.error(className + "resultUrl", result.getCode());
                String data = result.getData();
                // TextUtils.isEmpty treats both null and a zero-length string as failure, so an
                // empty address never reaches onSuccess.
                if (!TextUtils.isEmpty(data)) {
                    callback.onSuccess(data, requestCode);
                } else {
                    ToastUtils.show(result.getMessage(), false);
                    callback.onFailure(-1, requestCode);
                }
            }

            @Override
            public void handleError(Throwable t, Response<ApiResponse<String>> response) {
                LogUtils.error(className + "resultUrl onError", t);
                ToastUtils.show("", false);
                callback.onFailure(-1, requestCode);
            }
        });
    }
}
