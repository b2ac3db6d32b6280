/*
 * Builds a Gson-backed Retrofit instance on the application's base URL, using the OkHttp client
 * from OkHttpClientFactory. Each call creates a new instance.
 */
package com.cynelin.android.communication;

import android.os.Handler;
import android.os.Looper;

import com.cynelin.android.communication.json.BaseBeen;
import com.cynelin.lib.framework.BaseApplication;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitFactory {
    public Retrofit buildRetrofit(BaseBeen param) {
        Retrofit.Builder builder = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(BaseApplication.baseUrl)
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .client(OkHttpClientFactory.createClient(param).build());

        return builder.build();
    }
}
