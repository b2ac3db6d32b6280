/*
 * Sets up Umeng push when the component runs in the main process or in the package's ":channel"
 * process, and does the work on the app executor instead of the calling thread. initialize
 * registers for a device token, then installs a click handler that routes payloads through
 * IntentRouter and a message handler that copies auth statuses from custom JSON into the stored
 * user info. registerPush must run first because both handler setups use the pushAgent it assigns.
 */
package com.cynelin.android.component.startup;

import android.content.Context;
import android.text.TextUtils;

import com.cynelin.android.app.MyApp;
import com.cynelin.android.communication.json.MyInfoData;
import com.cynelin.lib.framework.component.log.LogUtils;
import com.cynelin.lib.framework.utils.ProcessUtils;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Push component.
 */
public class PushComponent extends BaseComponent {

    private static final String channelSuffix = ":channel";

    private PushAgent pushAgent;

    @Override
    protected void onStart() {
        // Only in the main process or in the push channel process
        if (ProcessUtils.isMainProcess(MyApp.app) || ProcessUtils.isInProcess(MyApp.app, MyApp.app.getPackageName() + channelSuffix)) {
            // Any other process skips push setup entirely, so pushAgent stays null there.
            getExecutor().execute(this::initialize);
        }
    }

    /**
     * Order matters: registerPush assigns pushAgent, which the two handler setups then
     * dereference.
     */
    private void initialize() {
        registerPush();
        initClickHandler();
        initMessageHandler();
    }

    @Override
    protected boolean shouldRun() {
        // enabled is a constant true, so PushComponent.start always reaches onStart.
        return enabled;
    }

    /**
     * On success the device token is stored on the app; on failure both error strings are only
     * logged.
     */
    private void registerPush() {
        // 获取消息推送代理示例
        pushAgent = PushAgent.getInstance(getApplication());
        // 注册推送服务，每次调用register方法都会回调该接口
        pushAgent.register(new IUmengRegisterCallback() {
          // The device token is kept as the app's device token.
          @Override
          public void onSuccess(final String deviceToken) {
              // 注册成功会返回deviceToken deviceToken是推送消息的唯一标志
              MyApp.getInstance().setDeviceToken(deviceToken);
              LogUtils.error("xyz","注册成功："+ "deviceToken：-------->  " + deviceToken);
          }

          @Override
          public void onFailure(String s, String s1) {
              LogUtils.error("xyz","注册失败："+ "-------->  " + "s:" + s + ",s1:" + s1);
          }
      });
    }


    /**
     * 自定义通知点击行为的回调处理
     * */
      private void initClickHandler(){

        //自定义消息的点击行为
        UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
            // msg.custom is passed as the url, so only a payload equal to taskCenterAction opens a
            // screen.
            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                LogUtils.error("xyz", "initNotify："+ "-------->  " + ":msg:" + msg.message_id);
                IntentRouter.navigate(context, msg.custom);
            }
        };
        pushAgent.setNotificationClickHandler(notificationClickHandler);
    }

    private void initMessageHandler(){
        UmengMessageHandler messageHandler = new UmengMessageHandler(){
            // Runs only for a non-empty custom payload, and changes user info only when it already
            // exists. Each status key is copied only if present, e.g. {"driverAuthStatus":2} sets
            // the user auth status to 2 and keeps the vehicle status. Malformed JSON or a
            // non-integer value throws JSONException, which is logged, and then nothing is saved.
            @Override
            public void dealWithCustomMessage(final Context context, final UMessage msg) {
                LogUtils.error("push message", "initMessage："+ "-------->  " + ":msg:" + msg.message_id);
                String extras = msg.custom;
                if (!TextUtils.isEmpty(extras)){
                    try {
                        JSONObject extrasJson = new JSONObject(extras);
                        MyInfoData myInfoData = MyApp.getInstance().getMyInfo();

                        if (myInfoData != null) {
                            if (extrasJson.has("driverAuthStatus")){
                                myInfoData.setUserAuthStatus(extrasJson.getInt("driverAuthStatus"));
                            }
                            if (extrasJson.has("vehicleAuthStatus")){
                                myInfoData.setVehicleAuthStatus(extrasJson.getInt("vehicleAuthStatus"));
                            }
                            // Writes the object back so the app keeps the updated statuses.
                            MyApp.getInstance().setMyInfo(myInfoData);
                        }
                    } catch (JSONException e) {
                        LogUtils.error("Push error: extras is:" + extras + ", the error msg is:" + e.getMessage());
                    }
                }
            }

        };
      pushAgent.setMessageHandler(messageHandler);
    }
}
