/*
 * Sends the device token to the server from the IntentService worker thread. Callers use start,
 * which packs the token into an intent with a private action. onHandleIntent ignores any intent
 * without that action. It then builds a Retrofit client on the shared base URL and posts the token
 * inside a PositionParams body.
 */
package com.cynelin.android.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cynelin.android.communication.OkHttpClientFactory;
import com.cynelin.android.communication.api.ApiService;
import com.cynelin.android.communication.http.ApiResponse;
import com.cynelin.android.communication.params.PositionParams;
import com.cynelin.lib.framework.BaseApplication;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class UpdateDeviceService extends IntentService {

  private static final String ACTION = "com.cynelin.android.service.UpdateDeviceService";
  public static final String DEVICE_TOKEN_EXTRA = "deviceToken";

  public UpdateDeviceService() {
    super("UpdateDeviceService");
  }

  public static void start(Context context, String deviceToken) {
    Intent intent = new Intent(context, UpdateDeviceService.class);
    intent.setAction(ACTION);
    intent.putExtra(DEVICE_TOKEN_EXTRA, deviceToken);
    context.startService(intent);
  }

  @Override
  protected void onHandleIntent(Intent intent) {
    if (intent == null) {
      return;
    }
    String action = intent.getAction();
    if (!TextUtils.equals(action, ACTION)) {
      return;
    }
    // If the extra is missing, the token is null and is still sent.
    String token = intent.getStringExtra(DEVICE_TOKEN_EXTRA);
    // A new Retrofit client with Gson conversion is built for every handled intent.
    ApiService apiService = new Retrofit.Builder().addConverterFactory(GsonConverterFactory.create())
        .baseUrl(BaseApplication.baseUrl).client(OkHttpClientFactory.createClient(null).build()).build().create(ApiService.class);
    PositionParams params = new PositionParams();
    params.setDeviceToken(token);
    // enqueue returns at once and both callbacks are empty, so the call's outcome is not reported
    // anywhere.
    apiService.updateUserDeviceToken(params)
        .enqueue(new Callback<ApiResponse<Object>>() {
          @Override
          public void onResponse(Call<ApiResponse<Object>> call,
              Response<ApiResponse<Object>> response) {

          }

          @Override
          public void onFailure(Call<ApiResponse<Object>> call, Throwable t) {

          }
        });
  }
}
