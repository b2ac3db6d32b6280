/*
 * Holds app-wide state and shared services, created once in onCreate and reached statically
 * through getInstance. The token and my-info record are persisted through SP, so they outlive the
 * process. The device token lives only in a field and is lost with the process. Calling
 * getInstance before onCreate has run yields null.
 */
package com.cynelin.android.app;

import android.net.Uri;

import com.cynelin.android.communication.json.MyInfoData;
import com.cynelin.android.component.baidu.location.BaiduMapHelper;
import com.cynelin.android.component.startup.ComponentInit;
import com.cynelin.android.provider.config.AppConf;
import com.cynelin.android.utils.sp.SP;
import com.cynelin.android.utils.sp.SPKey;
import com.cynelin.android.vo.ZhuQueAppConfig;
import com.cynelin.lib.framework.BaseApplication;
import com.google.gson.Gson;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The application: app-wide state (config, token, my info, device token) and shared services.
 */
public class MyApp extends BaseApplication {

    /**
     * Assigned in onCreate and null before it.
     */
    public static MyApp app;

    public ZhuQueAppConfig appConfig;

    public BaiduMapHelper mapHelper;

    private Executor executor;

    private UploadManager uploadManager;

    private String deviceToken;

    public static MyApp getInstance() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        appConfig = ZhuQueAppConfig.newInstance();
        // Three worker threads are shared by all callers of getExecutor; tasks beyond three wait
        // in the pool's queue.
        executor = Executors.newFixedThreadPool(3);
        mapHelper = new BaiduMapHelper(this);
        // The upload zone is built from the host and port of baseUrl, so uploads go to the same
        // server as the API.
        Uri base = Uri.parse(baseUrl);
        uploadManager = new UploadManager(new Configuration.Builder()
                .zone(new FixedZone(new String[]{base.getHost() + ":" + base.getPort()}))
                .useHttps(false).build());
        AppConf.initContentUri();
        ComponentInit.init();
    }

    public Executor getExecutor() {
        return executor;
    }

    public UploadManager getUploadManager() {
        return uploadManager;
    }

    public String getToken() {
        String token = SP.INSTANCE.getStringValue(SPKey.TOKEN);
        // Never returns null: a missing stored token reads as an empty string.
        return token == null ? "" : token;
    }

    public void setToken(String token) {
        // Stores an empty string in place of null, keeping the stored value non-null.
        SP.INSTANCE.setValue(SPKey.TOKEN, token == null ? "" : token);
    }

    public MyInfoData getMyInfo() {
        // Parses a fresh object on every call, so changes to the returned object are not kept
        // unless passed back to setMyInfo.
        return new Gson().fromJson(SP.INSTANCE.getStringValue(SPKey.MY_INFO_DATA), MyInfoData.class);
    }

    public void setMyInfo(MyInfoData myInfo) {
        SP.INSTANCE.setValue(SPKey.MY_INFO_DATA, new Gson().toJson(myInfo));
    }

    /** The push device token (named apart from Context's own getUserId). */
    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }
}
