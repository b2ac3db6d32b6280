/*
 * Builds the app's single Retrofit instance on an OkHttp client with 15-second timeouts. A header
 * interceptor replaces User-Agent and adds the Authorization token before a logging interceptor
 * writes headers and bodies through LogUtils, with the token line masked. Services come from
 * create, which delegates to the shared Retrofit.
 */
package com.cynelin.android.communication.http;

import com.cynelin.android.app.MyApp;
import com.cynelin.android.communication.UserAgent;
import com.cynelin.lib.framework.BaseApplication;
import com.cynelin.lib.framework.component.log.LogUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {
    /**
     * Shared by the connect and read timeouts.
     */
    private static final int TIMEOUT_SECONDS = 15; // 超时时间 单位:s
    private static final int WRITE_TIMEOUT_SECONDS = 15; // 超时时间 单位:s
    /**
     * Public and mutable; create depends on it.
     */
    public Retrofit retrofit;

    /**
     * The holder class is loaded on first access, so the client is built lazily and only once
     * under JVM class initialisation.
     */
    public static RetrofitClient getInstance() {
        return SingletonHolder.INSTANCE;
    }


    private RetrofitClient() {

        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        //设置超时
        builder.connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        builder.writeTimeout(WRITE_TIMEOUT_SECONDS, TimeUnit.SECONDS);
        builder.readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);


        //设置请求头
        Interceptor headerInterceptor = chain -> applyHeaders(chain);

        //设置log
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(RetrofitClient::logBody);
        //包含header，Body数据
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        // The header interceptor is added first, so the logging interceptor sees and logs the
        // rewritten headers.
        builder.addInterceptor(headerInterceptor)
                .addInterceptor(loggingInterceptor);

        // BaseApplication.baseUrl is read only once, when the singleton is built; later changes do
        // not reach this instance.
        retrofit = new Retrofit.Builder()
                .client(builder.build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(BaseApplication.baseUrl)
                .build();
    }

    /**
     * The old User-Agent header is removed before the new one is added, so the request carries a
     * single User-Agent value.
     */
    private static Response applyHeaders(Interceptor.Chain chain) throws IOException {
        Request request = chain.request().newBuilder()
                .removeHeader("User-Agent")
                .addHeader("User-Agent", UserAgent.getUserAgent())
                .addHeader("Authorization", MyApp.getInstance().getToken())
                .build();
        // The token is read from MyApp on every request, so a refreshed token is used without
        // rebuilding the client.
        return chain.proceed(request);
    }

    private static void logBody(String body) {
        // 不在日志中输出令牌
        if (body != null && body.startsWith("Authorization:")) {
            // Only a line that starts with "Authorization:" is replaced; for example,
            // "Authorization: abc" is logged as "Authorization: ***".
            body = "Authorization: ***";
        }
        LogUtils.info("body = " + body);
    }

    //获取create实例
    public <T> T create(Class<T> service) {
        // Each call asks Retrofit for a new proxy of the service interface.
        return retrofit.create(service);
    }

    private static class SingletonHolder {
        private static final RetrofitClient INSTANCE = new RetrofitClient();
    }
}
