/*
 * Fetches a user's profile and auth data from a SHARE_MEDIA platform through
 * UMShareAPI.getPlatformInfo and hands it to the caller as an AuthInfo. loginWeixin, loginQq and
 * loginSina differ only in the platform and all go through requestAuth; its listener writes the
 * map values into static fields and the instance's platformTag, then deliverResult packs them for
 * the Converter2 callback. The callback runs only on completion; error and cancel just release the
 * dialog and show a toast. The fields are static, so repeated requests on any instance overwrite
 * each other.
 */
package com.cynelin.android.component.share;

import android.app.Activity;
import android.content.Context;

import com.cynelin.android.R;
import com.cynelin.android.callback.Converter2;
import com.cynelin.android.view.dialog.ProgressDialog;
import com.cynelin.android.view.dialog.ShareProgressDialog;
import com.cynelin.android.view.ToastUtils;
import com.cynelin.lib.framework.component.log.LogUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * 提供授权功能. <br>
 */
public class ShareAuthHelper {

    /**
     * Shared by every instance and written in onComplete. If the map lacks "accessToken", the
     * exception is swallowed before uid is read, so neither field changes for that call.
     */
    public static String uid;
    public static String accessToken;
    public static String authParams;
    public static String nickName;
    public static String iconUrl;
    /**
     * Per-instance platform label; keeps its initial value until a request completes.
     */
    private String platformTag = "";

    private UMShareAPI shareApi;
    private ProgressDialog loadingDialog;

    public static class AuthInfo {
        public String platform;
        public String uid;
        public String authParams;
        public String nickName;
        public String iconUrl;

        public AuthInfo(String platform, String uid, String authParams,
                        String nickName, String iconUrl) {
            this.platform = platform;
            this.uid = uid;
            this.authParams = authParams;
            this.nickName = nickName;
            this.iconUrl = iconUrl;
        }
    }

    /**
     * Base authorized interface.
     */
    private void requestAuth(final Activity context,
                             SHARE_MEDIA platForm,
                             final Converter2 callback,
                             final String data) {
        // Configured before getPlatformInfo, which is issued on this same UMShareAPI instance.
        shareApi = UMShareAPI.get(context);

        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        config.setSinaAuthType(1);
        shareApi.setShareConfig(config);

        // Created only when absent; each listener outcome dismisses and clears it, and
        // cancelLoading lets the caller drop it early.
        if (loadingDialog == null)
            loadingDialog = new ShareProgressDialog(context,
                    context.getString(R.string.init_mm), false , true);
        shareApi.getPlatformInfo(context, platForm, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> info) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
                if (info != null) {
                    nickName = info.get("name");
                    iconUrl = info.get("iconurl");
                    try {
                        accessToken = info.get("accessToken").toString();
                        uid = info.get("uid").toString();
                    } catch (Exception e) {
                    }
                    // Builds the platform-specific query string: for WEIXIN with token t and uid u
                    // it is "access_token=t&openid=u"; SINA and any other platform fall to the
                    // default, "uid=u&access_token=t", tagged sina_weibo.
                    switch (platform) {
                        case QQ:
                            authParams = "oauth_consumer_key=YOUR_QQ_APP_ID&access_token=" + accessToken
                                    + "&openid=" + uid
                                    + "&format=json";
                            platformTag = "tecent_qq";
                            break;
                        case WEIXIN:
                            authParams = "access_token=" + accessToken + "&openid=" + uid;
                            platformTag = "tecent_wx";
                            break;
                        default:
                            authParams = "uid=" + uid + "&access_token=" + accessToken;
                            platformTag = "sina_weibo";
                            break;
                    }
                }

                LogUtils.error("nick_name = " + nickName);
                LogUtils.error("headimage = " + iconUrl);
                // Runs even when info is null; AuthInfo then carries whatever the static fields
                // held from an earlier request, and platformTag keeps its previous value.
                deliverResult(context, callback, data);
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }

                LogUtils.error(platform.toString() + t.getMessage());

                ToastUtils.showRes(
                        R.string.message_authorizeFail,
                        false);
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }

                LogUtils.error(platform.toString());

                ToastUtils.showRes(
                        R.string.message_authorizeFail,
                        false);
            }
        });
    }



    /**
     * The callback is dereferenced without a null check, so callers must pass a non-null
     * Converter2.
     */
    private void deliverResult(Activity context, Converter2 callback, String data) {
        AuthInfo authInfo = new AuthInfo(
                platformTag,
                uid,
                authParams,
                nickName,
                iconUrl);

        //将授权信息返回给方法调用者。
        callback.convert(authInfo);
    }

    /**
     * Casts context to Activity, so a non-Activity context throws ClassCastException.
     */
    public void loginWeixin(Context context, final Converter2 callback, final String data) {
        shareApi = UMShareAPI.get(context);
        requestAuth((Activity)context, SHARE_MEDIA.WEIXIN, callback, data);
    }

    public void loginQq(final Activity context, final Converter2 callback, final String data) {
        shareApi = UMShareAPI.get(context);
        requestAuth(context, SHARE_MEDIA.QQ, callback, data);
    }

    public void loginSina(final Activity context, final Converter2 callback, final String data) {
        shareApi = UMShareAPI.get(context);
        requestAuth(context, SHARE_MEDIA.SINA, callback, data);
    }

    /**
     * Cancels and forgets a dialog left from a pending request; the next requestAuth then creates
     * a new one.
     */
    public void cancelLoading() {
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
    }
}
