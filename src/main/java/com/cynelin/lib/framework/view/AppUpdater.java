/*
 * Checks the server for an app update, shows an update dialog, and downloads and installs the new
 * package. requestUpdate sends an "update" request whose answer arrives in onSuccess or onFailure,
 * and a usable answer goes through applyUpdateInfo, which either shows the dialog or hands the URL
 * to UpdateService. The dialog is filled by onView, whose button starts downloadApk after a
 * confirmation when not on WIFI, and download progress is written onto that same button. Every end
 * of the flow (dialog closed, cancel, no update, error) is reported through notifyCallback, so
 * setUpdateCallback must be called before the request for its caller to hear the result.
 */
package com.cynelin.lib.framework.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cynelin.lib.framework.BaseApplication;
import com.cynelin.lib.framework.R;
import com.cynelin.lib.framework.data.UpdateData;
import com.cynelin.lib.framework.net.callback.EmptyCallback;
import com.cynelin.lib.framework.net.callback.ResponseCallback;
import com.cynelin.lib.framework.net.request.RequestBuilder;
import com.cynelin.lib.framework.service.UpdateService;
import com.cynelin.lib.framework.utils.ActivityUtils;
import com.cynelin.lib.framework.utils.DialogBuilder;
import com.cynelin.lib.framework.component.log.LogUtils;

import java.io.IOException;
import java.util.HashMap;

/**
 * 检查更新控件
 */

public class AppUpdater implements ResponseCallback, CommonDialog.DialogViewBinder {
    /**
     * File name the download is saved under; downloadApk passes it to the download request.
     */
    public static final String UPDATE_FILE_NAME = "update.apk";
    private Context context;
    /**
     * 0 and 1 show the dialog, with 1 using a single button; any other value downloads in the
     * background service without asking.
     */
    private int updateType;
    private String description , downloadUrl, version;
    /**
     * May stay null, in which case every result code is dropped.
     */
    private UpdateCallback callback;
    private DialogBuilder dialog;
    /**
     * Only assigned in onView; downloads start from that button's click handler, so the progress
     * handler finds it set.
     */
    private CusButton updateButton;
    /**
     * When set it replaces the default listener in downloadApk, so installing the file and showing
     * progress are then left to the caller.
     */
    private EmptyCallback downloadListener;

    public AppUpdater(Context context) {
        this.context = context;
        // One DialogBuilder is reused for every showUpdateDialog call; it is dismissed before each
        // show so only one update dialog is open.
        dialog = new DialogBuilder(this.context);
    }

    public interface UpdateCallback {
        /**
         * 回调结果
         */
        void onResult(int code);
    }

    public AppUpdater checkUpdate(String url) {
        // Passes no description and uses url as the download link, with update type 0.
        checkUpdateWithUrl(null, url);
        return this;
    }
    public AppUpdater checkUpdateWithUrl(String description, String downloadUrl){
        setUpdateInfo(0, description, downloadUrl);
        return this;
    }
    public AppUpdater setUpdateInfo(int updateType, String description, String downloadUrl){
        applyUpdateInfo(updateType, description, downloadUrl, null);
        return this;
    }
    /**
     * Fields are stored before branching because onView and downloadApk read them later, after
     * this method has returned.
     */
    public AppUpdater applyUpdateInfo(int updateType, String description, String downloadUrl, String version) {
        this.updateType = updateType;
        this.description = description;
        this.downloadUrl = downloadUrl;
        this.version = version;
        if (this.updateType == 0) {
            startUpdate();
        } else if (this.updateType == 1) {
            startUpdate();
        } else { // 后台服务直接下载
            // Uses the application instance, so it works even when context is null; the callback
            // gets 0 at once, without waiting for the download.
            BaseApplication.instance.startService(new Intent(BaseApplication.instance, UpdateService.class).putExtra("url", this.downloadUrl));
            notifyCallback(0);
        }
        return this;
    }

    public void startUpdate(){
        showUpdateDialog(-1);
    }
    /**
     * A layoutId of -1 picks the built-in layout; without a context no dialog can be shown, so the
     * callback gets 0 immediately.
     */
    public void showUpdateDialog(int layoutId) {
        if (context != null) {
            // 自定义对话框
            if (layoutId == -1) {
                layoutId = R.layout.default_update;
            }
            dialog.dismiss();
            // Passing this as binder makes the dialog call onView to fill the layout; the dialog
            // closes on back but not on an outside touch, and whichever button is chosen reports
            // 0.
            dialog.setCustomView(layoutId, this)
                    .setCancelable(true).setCanceledOnTouchOutside(false).setSingleButton(updateType == 1)
                    .show(new CommonDialog.DialogCallback() {
                        @Override
                        public void onResult(boolean isOk) {
                            notifyCallback(0);
                        }
                    });
        } else {
            notifyCallback(0);
        }
    }

    public AppUpdater checkUpdateDefault(){
        return requestUpdate(null);
    }
    /**
     * Request type 2 to "update", parsed as UpdateData; a caller-supplied callback replaces this
     * object, so onSuccess here, and with it the automatic dialog, never runs.
     */
    public AppUpdater requestUpdate(ResponseCallback responseCallback) {
        // 检查是否需要更新
        BaseApplication.helper.sendRequest(context, BaseApplication.helper.buildRequest(2, "update", (HashMap) null, UpdateData.class),
                responseCallback==null?this:responseCallback, false);
        return this;
    }
    public AppUpdater setUpdateCallback(UpdateCallback callback) {
        this.callback = callback;
        return this;
    }
    public AppUpdater setDownloadListener(EmptyCallback downloadListener){
        this.downloadListener = downloadListener;
        return this;
    }
    @Override
    public void onSuccess(RequestBuilder requestBuilder) throws IOException {
        UpdateData updateData = (UpdateData) requestBuilder.getResult();
        // An update needs a non-null res with a non-empty url; res.status becomes updateType, so
        // status 1 shows the single-button dialog. Otherwise the response code is reported, or 0
        // when there is no data.
        if (updateData!=null && updateData.res != null && !TextUtils.isEmpty(updateData.res.url)) {
            //logic update
            applyUpdateInfo(updateData.res.status, updateData.res.content, updateData.res.url, updateData.res.version);
        } else {
            notifyCallback(updateData != null ? updateData.code : 0);
        }
    }

    /**
     * 下载新版本
     */
    private void downloadApk() {
        // The default listener installs the file when done and shows progress on the dialog
        // button; it also gets this as a second callback.
        BaseApplication.helper.download(BaseApplication.helper.buildDownloadRequest(downloadUrl, UPDATE_FILE_NAME, downloadListener!=null?downloadListener:new EmptyCallback() {
            @Override
            public void onDownloadComplete(String filePath, RequestBuilder requestBuilder) {
                super.onDownloadComplete(filePath, requestBuilder);
                String path = requestBuilder.getFilePath();
                // Only a path containing ".apk" is installed; anything else is logged and reported
                // as 0.
                if (!TextUtils.isEmpty(path) && path.contains(".apk")) {
                    ActivityUtils.installApk(BaseApplication.instance, path);
                } else {
                    LogUtils.error("err:", requestBuilder);
                    notifyCallback(0);
                }
            }

            @Override
            public void onDownloadProgress(int progress, long loaded, long total, boolean downFinish) {
                super.onDownloadProgress(progress, loaded, total, downFinish);
                if (context != null) {
                    // For progress 42 the button reads the updating string followed by "42%"; it
                    // is disabled so it cannot be clicked again during the download.
                    updateButton.setText(getStringOrEmpty(R.string.updating) + progress + "%");
                    updateButton.setEnabled(false);
                } else {
                    notifyCallback(0);
                }
            }
        }), this);
    }
    private String getStringOrEmpty(int resId){
        // Falls back to "" when there is no context, so text building never calls into a null
        // context.
        return context!=null?context.getString(resId):"";
    }
    @Override
    public void onFailure(RequestBuilder requestBuilder) throws IOException {
        // Failure reports the request's error code, unlike the other paths, which mostly report 0.
        notifyCallback(requestBuilder.getErrorCode());
    }

    /**
     * Called by the dialog with its inflated view; the layout must contain updateTitle, updateDes
     * and updateBtn, the last being a CusButton. The title is the update_title string followed by
     * version.
     */
    @Override
    public void onView(View view) {
        // 对话框按钮响应
        ((TextView) view.findViewById(R.id.updateTitle)).setText(context.getString(R.string.update_title) + version);
        ((TextView) view.findViewById(R.id.updateDes)).setText(description);
        updateButton = view.findViewById(R.id.updateBtn);
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String net = ActivityUtils.getNetworkType();
                // Any network type other than "WIFI" asks first, showing the type before the tip
                // text; on WIFI the download starts at once.
                if (!net.equals("WIFI")) {
                    new DialogBuilder(context).setMessage(net + getStringOrEmpty(R.string.update_down_tips))
                            .show(new CommonDialog.DialogCallback() {
                                @Override
                                public void onResult(boolean isOk) {
                                    // A positive answer closes the update dialog and reports 0;
                                    // the other answer starts the download.
                                    if (isOk) {
                                        dialog.dismiss();
                                        notifyCallback(0);
                                    } else { // 开始下载
                                        downloadApk();
                                    }
                                }
                            });
                } else {
                    downloadApk();
                }
            }
        });
    }

    private void notifyCallback(int code){
        if (callback != null) {
            callback.onResult(code);
        }
    }
}
