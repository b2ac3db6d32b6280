/*
 * Retrofit callback that turns an ApiResponse envelope into a result or an error. onResponse first
 * checks the HTTP status, then branches on the body's own code. Success and code 400 go to
 * handleResult; session expiry sends the user to login; other codes become an APIException. Thrown
 * exceptions and transport failures go to handleError. Both paths then dismiss the optional
 * progress dialog created by showDialog.
 */
package com.cynelin.android.communication;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.google.gson.Gson;
import com.cynelin.android.app.MyApp;
import com.cynelin.android.communication.http.ApiResponse;
import com.cynelin.android.communication.json.ResponseInfo;
import com.cynelin.android.exception.APIException;
import com.cynelin.android.exception.NetworkConnectException;
import com.cynelin.android.ui.account.LoginActivity;
import com.cynelin.android.ui.homepage.MainActivity;
import com.cynelin.android.view.dialog.ProgressDialog;
import com.cynelin.lib.framework.BaseActivity;
import com.cynelin.lib.framework.component.log.LogUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class ResultCallback<T> implements Callback<ApiResponse<T>> {
    public Dialog dialog;

    @Override
    public void onResponse(Call<ApiResponse<T>> call, Response<ApiResponse<T>> response) {
        LogUtils.error("                 :" + new Gson().toJson(response.body()));
        Exception error = null;
        ApiResponse<T> result = null;
        try {
            // Any HTTP status other than 200 becomes an error carrying the status text; for
            // example, a 503 reaches handleError as NetworkConnectException("503").
            if (response.code() != 200) {
                // error happen on server
                throw new NetworkConnectException(response.code() + "");
            }

            result = response.body();
            // This is the application-level code inside the body, separate from the HTTP status
            // checked above.
            switch (result.getCode()) {
                case 200:
                    handleResult(result);
                    break;

                case 148:
                    handleMessage(result.getMessage());
                    break;

                // A body code of 400 is passed to handleResult like a success, so subclasses must
                // check result.getCode() themselves.
                case 400:
                    handleResult(result);
                    break;
                case 700:
                    // session expired: go back to login
                    com.cynelin.android.view.ToastUtils.show("",false);
                    LogUtils.error("NO_SESSION");
                    // NEW_TASK is required because the activity is started from the application
                    // context rather than an activity.
                    MyApp.getInstance().startActivity(new Intent(MyApp.app, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    if(MainActivity.instance!=null){
                        MainActivity.instance.finish();
                    }
                    break;


                // For example, body code 500 with message "x" yields an APIException whose info
                // has status 500 and message "x", plus the body's data.
                default:
                    ResponseInfo info = new ResponseInfo();
                    info.setMessage(result.getMessage());
                    info.setStatus(result.getCode());
                    error = new APIException(info, result.getData());
                    break;
            }

        } catch (Exception e) {
            // Exceptions thrown inside handleResult are also caught here and sent to handleError.
            error = e;
        }

        if (error != null) {
            handleError(error, response);
        }

        // Runs after both success and error so the dialog never outlives the request; callbacks
        // arrive on the main thread, so touching the dialog is allowed.
        dismissDialog(response);
    }

    private void handleMessage(String message) {
    }

    @Override
    public void onFailure(Call<ApiResponse<T>> call, Throwable t) {
        handleError(t, null);
        dismissDialog(null);
    }

    /**
     * Handle error. Called when there is an exception happen.
     * <p>
     * Called from {@link #onFailure} or {@link #onResponse}.
     * <p>
     * NOTES: {@code response} could be {@code null}.
     *
     * @param t        The throwable(failure) or exception(response) object.
     * @param response The response, can be null.
     */
    public abstract void handleError(Throwable t, Response<ApiResponse<T>> response);

    public abstract void handleResult(ApiResponse<T> result);

    public void dismissDialog(Response<ApiResponse<T>> response) {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
                // The field is cleared only when the dialog was showing; a hidden dialog stays
                // referenced.
                dialog = null;
            }
        }
    }

    /**
     * Stores the dialog so the later dismissDialog call can find it.
     */
    public void showDialog(BaseActivity baseActivity, final Call<ApiResponse<T>> call, String message, boolean cancelable) {
        dialog = new ProgressDialog(baseActivity, message, cancelable, true);
        // Cancelling the dialog also cancels the network call it represents.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                call.cancel();
            }
        });
    }
}
