/*
 * Wraps the account endpoints of ApiService so that a screen tied to an Activity can start each
 * request and learn how it ended through one shared DataCallback. Each public method builds its
 * request body, either a params object from the caller or a small string map, and hands the call
 * plus an anonymous ResultCallback to the inherited enqueueCall. The reply later becomes onSuccess
 * or onFailure, tagged with the caller's requestCode. What counts as success differs by method:
 * most test for code 200, some test only the payload, logout accepts any parsed reply, and the two
 * position methods never report success. Because one callback serves every method, requestCode is
 * how a caller tells replies apart.
 */
package com.cynelin.android.account;

import android.app.Activity;
import android.text.TextUtils;

import com.cynelin.android.communication.ActivityApiClient;
import com.cynelin.android.communication.http.ApiResponse;
import com.cynelin.android.communication.ResultCallback;
import com.cynelin.android.communication.api.ApiService;
import com.cynelin.android.communication.json.AuthData;
import com.cynelin.android.communication.json.CompanyData;
import com.cynelin.android.communication.json.MyInfoData;
import com.cynelin.android.communication.json.TokenData;
import com.cynelin.android.communication.json.UserInfoData;
import com.cynelin.android.communication.params.PositionParams;
import com.cynelin.android.communication.params.RegisterParams;
import com.cynelin.android.communication.params.TokenParams;
import com.cynelin.android.communication.params.UserAuthParams;
import com.cynelin.android.view.ToastUtils;
import com.cynelin.lib.framework.component.log.LogUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

/**
 * className, create and enqueueCall come from ActivityApiClient, which also receives the Activity
 * given to the constructor.
 */
public class AccountPresenter extends ActivityApiClient {

    // Receives results as onSuccess(data, requestCode) and failures as onFailure(-1, requestCode)
    private DataCallback callback;

    /**
     * The callback is stored once and used by every request this presenter starts, so a null
     * callback would throw as soon as any reply or error arrives.
     */
    public AccountPresenter(DataCallback callback, Activity activity) {
        super(activity);
        this.callback = callback;
    }

    /**
     * Requests a token with the given parameters. On code 200 the TokenData payload goes to
     * onSuccess; any other code shows the server's message and reports failure.
     */
    public void tokenAuth(TokenParams authParams, final int requestCode) {
        enqueueCall(
                create(ApiService.class).requestToken(authParams),
                new ResultCallback<TokenData>() {
                    @Override
                    public void handleResult(ApiResponse<TokenData> result) {
                        // The code is logged for every parsed reply, before the success test runs.
                        LogUtils.error(className + "auth", result.getCode());
                        // The data is read before the code is checked, so if getData returns null
                        // on a 200 reply, onSuccess(null, requestCode) is called.
                        TokenData tokenData = result.getData();
                        if (result.getCode() == 200) {
                            callback.onSuccess(tokenData, requestCode);
                        } else {
                            ToastUtils.show(result.getMessage(), false);
                            callback.onFailure(-1, requestCode);
                        }
                    }

                    // This is the error path for the request: it logs the throwable, shows a toast
                    // and reports -1, and nothing from a reply body is used. Every method in this
                    // class handles errors the same way.
                    @Override
                    public void handleError(Throwable e, Response<ApiResponse<TokenData>> response) {
                        LogUtils.error(className + "auth onError", e);
                        ToastUtils.show("", false);
                        callback.onFailure(-1, requestCode);
                    }
                }
        );
    }

    /**
     * Sends the number as the single "mobile" entry of a string map. On code 200 the String
     * payload is passed on.
     */
    public void requestVerifyCode(String mobile, final int requestCode) {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        enqueueCall(
                create(ApiService.class).sendVerifyCode(map),
                new ResultCallback<String>() {
                    @Override
                    public void handleResult(ApiResponse<String> result) {
                        if (result.getCode() == 200) {
                            // Here the code is logged only on success, while tokenAuth logs every
                            // reply.
                            LogUtils.error(className + "sendVerifyCode", result.getCode());
                            callback.onSuccess(result.getData(), requestCode);
                        } else {
                            ToastUtils.show(result.getMessage(), false);
                            callback.onFailure(-1, requestCode);
                        }
                    }

                    @Override
                    public void handleError(Throwable e, Response<ApiResponse<String>> response) {
                        LogUtils.error(className + "sendVerifyCode onError", e);
                        ToastUtils.show("", false);
                        callback.onFailure(-1, requestCode);
                    }
                }
        );

    }

    /**
     * Uses the same map shape and the same 200 rule as requestVerifyCode but calls
     * registerVerifyCode. Both methods log under the sendVerifyCode tag, so their log lines cannot
     * be told apart by tag.
     */
    public void requestRegisterVerifyCode(String mobile, final int requestCode) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("mobile", mobile);
        enqueueCall(
                create(ApiService.class).registerVerifyCode(map),
                new ResultCallback<String>() {
                    @Override
                    public void handleResult(ApiResponse<String> result) {
                        if (result.getCode() == 200) {
                            String data = result.getData();
                            LogUtils.error(className + "sendVerifyCode", result.getCode());
                            callback.onSuccess(data, requestCode);
                        } else {
                            ToastUtils.show(result.getMessage(), false);
                            callback.onFailure(-1, requestCode);
                        }
                    }

                    @Override
                    public void handleError(Throwable e, Response<ApiResponse<String>> response) {
                        LogUtils.error(className + "sendVerifyCode onError", e);
                        ToastUtils.show("", false);
                        callback.onFailure(-1, requestCode);
                    }
                }
        );
    }

    /**
     * Posts a map that holds only the mobile number to checkVerifyCode.
     */
    public void checkVerifyCode(String mobile, final int requestCode) {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        enqueueCall(
                create(ApiService.class).checkVerifyCode(map),
                new ResultCallback<String>() {
                    @Override
                    public void handleResult(ApiResponse<String> result) {
                        // For example, code 500 with data "ok" still calls onSuccess, while code
                        // 200 with null or zero-length data shows the message and fails.
                        String data = result.getData();
                        // Success is decided by a non-empty payload, not by the result code
                        if (!TextUtils.isEmpty(data)) {
                            LogUtils.error(className + "sendVerifyCode", result.getCode());
                            callback.onSuccess(data, requestCode);
                        } else {
                            ToastUtils.show(result.getMessage(), false);
                            callback.onFailure(-1, requestCode);
                        }
                    }

                    @Override
                    public void handleError(Throwable e, Response<ApiResponse<String>> response) {
                        LogUtils.error(className + "sendVerifyCode onError", e);
                        ToastUtils.show("", false);
                        callback.onFailure(-1, requestCode);
                    }
                }
        );
    }

    /**
     * Takes no parameters. Success means getData returned a non-null UserInfoData, whatever the
     * code, so a non-200 reply that still carries data reaches onSuccess.
     */
    public void fetchUserInfo(final int requestCode) {
        enqueueCall(
                create(ApiService.class).getUserInfo(),
                new ResultCallback<UserInfoData>() {
                    @Override
                    public void handleResult(ApiResponse<UserInfoData> result) {
                        UserInfoData userData = result.getData();
                        if (userData != null) {
                            callback.onSuccess(userData, requestCode);
                        } else {
                            ToastUtils.show(result.getMessage(), false);
                            callback.onFailure(-1, requestCode);
                        }
                    }

                    @Override
                    public void handleError(Throwable e, Response<ApiResponse<UserInfoData>> response) {
                        LogUtils.error(className + "userInfo onError", e);
                        ToastUtils.show("", false);
                        callback.onFailure(-1, requestCode);
                    }
                }
        );
    }

    /**
     * Every reply that reaches handleResult counts as success.
     */
    public void logout(final int requestCode) {
        enqueueCall(
                create(ApiService.class).logout(),
                new ResultCallback<Object>() {
                    @Override
                    public void handleResult(ApiResponse<Object> result) {
                        // The whole ApiResponse is passed on rather than its data, so a caller
                        // that cares about the server's code must read it from this object.
                        callback.onSuccess(result, requestCode);
                    }

                    @Override
                    public void handleError(Throwable e, Response<ApiResponse<Object>> response) {
                        LogUtils.error(className + "userInfo logout", e);
                        ToastUtils.show("", false);
                        callback.onFailure(-1, requestCode);
                    }
                }
        );
    }

    /**
     * Sends both passwords in one map keyed newPassword and oldPassword. On 200 the whole
     * ApiResponse goes to onSuccess.
     */
    public void modifyPassword(String newPassword, String oldPassword, final int requestCode) {
        Map<String, String> map = new HashMap<>();
        map.put("newPassword", newPassword);
        map.put("oldPassword", oldPassword);
        enqueueCall(
                create(ApiService.class).modifyPassword(map),
                new ResultCallback<Object>() {
                    @Override
                    public void handleResult(ApiResponse<Object> result) {
                        if (result.getCode() == 200) {
                            LogUtils.error(className + "modifyPassword", result.getCode());
                            callback.onSuccess(result, requestCode);
                        } else {
                            // Unlike most failure branches in this class, a non-200 reply here
                            // shows no toast, and only the callback learns of it.
                            callback.onFailure(-1, requestCode);
                        }
                    }

                    @Override
                    public void handleError(Throwable e, Response<ApiResponse<Object>> response) {
                        LogUtils.error(className + "checkVerifyCode onError");
                        ToastUtils.show("", false);
                        callback.onFailure(-1, requestCode);
                    }
                }
        );
    }

    /**
     * Posts the RegisterParams object as given. On 200 the whole ApiResponse is passed on; other
     * codes show the server's message and fail.
     */
    public void register(RegisterParams registerParams, final int requestCode) {
        enqueueCall(
                create(ApiService.class).register(registerParams),
                new ResultCallback<Object>() {
                    @Override
                    public void handleResult(ApiResponse<Object> result) {
                        if (result.getCode() == 200) {
                            LogUtils.error(className + "register", result.getCode());
                            callback.onSuccess(result, requestCode);
                        } else {
                            ToastUtils.show(result.getMessage(), false);
                            callback.onFailure(-1, requestCode);
                        }
                    }

                    @Override
                    public void handleError(Throwable e, Response<ApiResponse<Object>> response) {
                        LogUtils.error(className + "register onError", e);
                        ToastUtils.show("", false);
                        callback.onFailure(-1, requestCode);
                    }
                }
        );
    }

    /**
     * Builds a three-entry map of mobile, verifyCode and newPassword. On 200 the whole ApiResponse
     * goes to onSuccess.
     */
    public void resetPassword(String mobile, String verifyCode, String newPassword,
                              final int requestCode) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("verifyCode", verifyCode);
        params.put("newPassword", newPassword);
        enqueueCall(
                create(ApiService.class).resetPassword(params),
                new ResultCallback<Object>() {
                    @Override
                    public void handleResult(ApiResponse<Object> result) {
                        if (result.getCode() == 200) {
                            LogUtils.error(className + "resetPassword", result.getCode());
                            callback.onSuccess(result, requestCode);
                        } else {
                            // This branch does not read result.getMessage(), so the toast does not
                            // carry the server's message.
                            ToastUtils.show("", false);
                            callback.onFailure(-1, requestCode);
                        }
                    }

                    @Override
                    public void handleError(Throwable e, Response<ApiResponse<Object>> response) {
                        LogUtils.error(className + "resetPassword onError", e);
                        ToastUtils.show("", false);
                        callback.onFailure(-1, requestCode);
                    }
                }
        );
    }

    /**
     * Only handleError ever calls the callback, so a caller that passes a requestCode here hears
     * only about failures.
     */
    public void updatePosition(PositionParams params, int requestCode) {
        enqueueCall(
                create(ApiService.class).updatePosition(params),
                new ResultCallback<Object>() {
                    @Override
                    public void handleResult(ApiResponse<Object> result) {
                        // Only logged; the callback is not notified on success
                        LogUtils.error(className + "updatePosition", result.getCode());
                    }

                    @Override
                    public void handleError(Throwable e, Response<ApiResponse<Object>> response) {
                        LogUtils.error(className + "resetPassword onError");
                        ToastUtils.show("", false);
                        callback.onFailure(-1, requestCode);
                    }
                }
        );

    }

    /**
     * Sends the PositionParams through updateUserDeviceToken and reports the same way as
     * updatePosition: success is logged under the updatePosition tag, and only errors reach the
     * callback.
     */
    public void savePosition(PositionParams params, int requestCode) {
        enqueueCall(
                create(ApiService.class).updateUserDeviceToken(params),
                new ResultCallback<Object>() {
                    @Override
                    public void handleResult(ApiResponse<Object> result) {
                        LogUtils.error(className + "updatePosition", result.getCode());
                    }

                    @Override
                    public void handleError(Throwable e, Response<ApiResponse<Object>> response) {
                        LogUtils.error(className + "resetPassword onError");
                        ToastUtils.show("", false);
                        callback.onFailure(-1, requestCode);
                    }
                }
        );

    }

    /**
     * Success is code 200 alone. The CompanyData is passed on even when it is null, and a reply
     * that carries data under another code is a failure.
     */
    public void fetchCompany(int requestCode) {
        enqueueCall(
                create(ApiService.class).getCompany(),
                new ResultCallback<CompanyData>() {
                    @Override
                    public void handleResult(ApiResponse<CompanyData> result) {
                        LogUtils.error(className + "company", result.getCode());
                        CompanyData data = result.getData();
                        if (result.getCode() == 200) {
                            callback.onSuccess(data, requestCode);
                        } else {
                            ToastUtils.show(result.getMessage(), false);
                            callback.onFailure(-1, requestCode);
                        }
                    }

                    @Override
                    public void handleError(Throwable e, Response<ApiResponse<CompanyData>> response) {
                        LogUtils.error(className + "company onError", e);
                        ToastUtils.show("", false);
                        callback.onFailure(-1, requestCode);
                    }
                }
        );

    }

    /**
     * Logs every reply's code, then passes the AuthData payload on 200, the same pattern
     * VehiclePresenter.vehicleAuth uses.
     */
    public void userAuth(UserAuthParams params, final int requestCode) {
        enqueueCall(
                create(ApiService.class).authUser(params),
                new ResultCallback<AuthData>() {
                    @Override
                    public void handleResult(ApiResponse<AuthData> result) {
                        LogUtils.error(className + "auth", result.getCode());
                        if (result.getCode() == 200) {
                            callback.onSuccess(result.getData(), requestCode);
                        } else {
                            ToastUtils.show(result.getMessage(), false);
                            callback.onFailure(-1, requestCode);
                        }
                    }

                    @Override
                    public void handleError(Throwable e, Response<ApiResponse<AuthData>> response) {
                        LogUtils.error(className + "userAuth onError", e);
                        ToastUtils.show("", false);
                        callback.onFailure(-1, requestCode);
                    }
                }
        );
    }

    /**
     * The argument is sent unchanged as a plain string under the "avatar" key. On 200 the whole
     * ApiResponse is passed on, and other codes show a toast without the server's message.
     */
    public void updateAvatar(String file, final int requestCode) {
        Map<String, String> map = new HashMap<>();
        map.put("avatar", file);
        enqueueCall(
                create(ApiService.class).updateAvatar(map),
                new ResultCallback<Object>() {
                    @Override
                    public void handleResult(ApiResponse<Object> result) {
                        if (result.getCode() == 200) {
                            LogUtils.error(className + "register", result.getCode());
                            callback.onSuccess(result, requestCode);
                        } else {
                            ToastUtils.show("", false);
                            callback.onFailure(-1, requestCode);
                        }
                    }

                    @Override
                    public void handleError(Throwable e, Response<ApiResponse<Object>> response) {
                        LogUtils.error(className + "updateAvatar onError", e);
                        ToastUtils.show("", false);
                        callback.onFailure(-1, requestCode);
                    }
                }
        );
    }

    /**
     * Mirrors fetchUserInfo: a non-null MyInfoData counts as success whatever the code, and null
     * data shows the server's message and fails.
     */
    public void fetchMyInfo(final int requestCode) {
        enqueueCall(
                create(ApiService.class).getMyInfo(),
                new ResultCallback<MyInfoData>() {
                    @Override
                    public void handleResult(ApiResponse<MyInfoData> result) {
                        MyInfoData myInfoData = result.getData();
                        if (myInfoData != null) {
                            callback.onSuccess(myInfoData, requestCode);
                        } else {
                            ToastUtils.show(result.getMessage(), false);
                            callback.onFailure(-1, requestCode);
                        }
                    }

                    @Override
                    public void handleError(Throwable e, Response<ApiResponse<MyInfoData>> response) {
                        LogUtils.error(className + "myInfo onError", e);
                        ToastUtils.show("", false);
                        callback.onFailure(-1, requestCode);
                    }
                }
        );
    }
}
