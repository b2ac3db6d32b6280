package com.cynelin.android.communication;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.google.gson.Gson;
import com.cynelin.android.app.MyApp;
import com.cynelin.android.communication.json.ResponseInfo;
import com.cynelin.android.exception.APIException;
import com.cynelin.android.exception.NetworkConnectException;
import com.cynelin.android.ui.account.LoginActivity;
import com.cynelin.android.ui.homepage.MainActivity;
import com.cynelin.android.view.dialog.ProgressDialog;
import com.cynelin.lib.framework.BaseActivity;
import com.cynelin.lib.framework.utils.LogUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class ResultCallback<T> implements Callback<RetrofitResult<T>> {
    public Dialog dialog;

    @Override
    public void onResponse(Call<RetrofitResult<T>> call, Response<RetrofitResult<T>> response) {
        LogUtils.e("                 :" + new Gson().toJson(response.body()));
        Exception error = null;
        RetrofitResult<T> result = null;
        try {
            if (response.code() != 200) {
                // error happen on server
                throw new NetworkConnectException(response.code() + "");
            }

            result = response.body();
            int code = result.getCode();
            switch (code) {
                case 200:
                    handleResult(result);
                    break;

                case 148:
                    handleMessage(result.getMessage());
                    break;

                case 400:
                    handleResult(result);
                    break;
                case 700:
                    // session expired: go back to login
                    com.cynelin.android.view.ToastUtils.show("",false);
                    LogUtils.e("NO_SESSION");
                    MyApp.getInstance().startActivity(new Intent(MyApp.context, LoginActivity.class));
                    if(MainActivity.instance!=null){
                        MainActivity.instance.finish();
                    }
                    break;


                default:
                    ResponseInfo info = new ResponseInfo();
                    info.setMessage(result.getMessage());
                    info.setStatus(result.getCode());
                    error = new APIException(info, result.getData());
                    break;
            }

        } catch (Exception e) {
            error = e;
        }

        if (error != null) {
            handleError(error, response);
        }

        dismissDialog(response);
    }

    private void handleMessage(String message) {
    }

    @Override
    public void onFailure(Call<RetrofitResult<T>> call, Throwable t) {
        handleError(t, null);
        dismissDialog((Response) null);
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
    public abstract void handleError(Throwable t, Response<RetrofitResult<T>> response);

    public abstract void handleResult(RetrofitResult<T> result);

    public void dismissDialog(Response<RetrofitResult<T>> response) {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
        }
    }

    public void showDialog(BaseActivity baseActivity, final Call<RetrofitResult<T>> call, String message, boolean cancelable) {
        dialog = new ProgressDialog(baseActivity, message, cancelable, true);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                call.cancel();
            }
        });
    }
}
