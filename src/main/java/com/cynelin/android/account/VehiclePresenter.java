/*
 * Wraps the vehicle endpoints of ApiService for a screen tied to an Activity and reports through
 * one shared DataCallback keyed by requestCode. Each method hands an ApiService call and an
 * anonymous ResultCallback to the inherited enqueueCall. A parsed reply with code 200 passes its
 * data to onSuccess, even when the data is null. Any other code shows the server's message and
 * reports -1, and handleError logs, shows a toast and reports -1.
 */
package com.cynelin.android.account;

import android.app.Activity;

import com.cynelin.android.communication.ActivityApiClient;
import com.cynelin.android.communication.http.ApiResponse;
import com.cynelin.android.communication.ResultCallback;
import com.cynelin.android.communication.api.ApiService;
import com.cynelin.android.communication.json.AuthData;
import com.cynelin.android.communication.json.VehicleInfoData;
import com.cynelin.android.communication.params.VehicleAuthParams;
import com.cynelin.android.view.ToastUtils;
import com.cynelin.lib.framework.component.log.LogUtils;

import retrofit2.Response;

public class VehiclePresenter extends ActivityApiClient {

    // Receives results as onSuccess(data, requestCode) and failures as onFailure(-1, requestCode)
    private DataCallback callback;

    /**
     * The Activity goes to ActivityApiClient, and the one callback serves both requests.
     */
    public VehiclePresenter(DataCallback callback, Activity activity) {
        super(activity);
        this.callback = callback;
    }

    /**
     * Submits the VehicleAuthParams and logs the code of every reply before the 200 test decides
     * which callback method runs.
     */
    public void vehicleAuth(VehicleAuthParams params, final int requestCode) {
        enqueueCall(
                create(ApiService.class).authVehicle(params),
                new ResultCallback<AuthData>() {
                    @Override
                    public void handleResult(ApiResponse<AuthData> result) {
                        LogUtils.error(className + "vehicleAuth", result.getCode());
                        if (result.getCode() == 200) {
                            callback.onSuccess(result.getData(), requestCode);
                        } else {
                            ToastUtils.show(result.getMessage(), false);
                            callback.onFailure(-1, requestCode);
                        }
                    }

                    @Override
                    public void handleError(Throwable e, Response<ApiResponse<AuthData>> response) {
                        LogUtils.error(className + "vehicleAuth onError", e);
                        ToastUtils.show("", false);
                        callback.onFailure(-1, requestCode);
                    }
                }
        );
    }

    /**
     * Takes no parameters. The VehicleInfoData is read before the code check, so on a 200 reply it
     * is passed on even if null.
     */
    public void fetchVehicleInfo(final int requestCode) {
        enqueueCall(
                create(ApiService.class).getVehicleInfo(),
                new ResultCallback<VehicleInfoData>() {
                    @Override
                    public void handleResult(ApiResponse<VehicleInfoData> result) {
                        // The code is concatenated into the message rather than passed as a second
                        // argument as in vehicleAuth, so a 200 reply logs className followed by
                        // vehicleInfo200.
                        LogUtils.error(className + "vehicleInfo" + result.getCode());
                        VehicleInfoData data = result.getData();
                        if (result.getCode() == 200) {
                            callback.onSuccess(data, requestCode);
                        } else {
                            ToastUtils.show(result.getMessage(), false);
                            callback.onFailure(-1, requestCode);
                        }
                    }

                    @Override
                    public void handleError(Throwable e, Response<ApiResponse<VehicleInfoData>> response) {
                        LogUtils.error(className + "vehicleInfo onError", e);
                        ToastUtils.show("", false);
                        callback.onFailure(-1, requestCode);
                    }
                }
        );
    }
}
