/*
 * Produces the OkHttp builder used for every Retrofit client. It sets 15-second read and connect
 * timeouts and adds two network interceptors. The first logs full request and response bodies. The
 * second rewrites headers on each outgoing request.
 */
package com.cynelin.android.communication;

import com.cynelin.android.app.MyApp;
import com.cynelin.android.communication.json.BaseBeen;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class OkHttpClientFactory {
    public static OkHttpClient.Builder createClient(BaseBeen param) {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.readTimeout(15, TimeUnit.SECONDS);
        builder.connectTimeout(15, TimeUnit.SECONDS);

        // Interceptors run in list order, so the logger sees the request before addHeaders changes
        // it, and logged requests lack the replaced headers.
        builder.networkInterceptors().add(interceptor);
        builder.networkInterceptors().add(chain -> addHeaders(chain));
        return builder;
    }

    private static Response addHeaders(Interceptor.Chain chain) throws IOException {
        // Removing User-Agent first leaves one value instead of two. The token is read on every
        // request, so a new token applies without rebuilding the client.
        Request request = chain.request()
                .newBuilder()
                .removeHeader("User-Agent")
                .addHeader("User-Agent", UserAgent.getUserAgent())
                .addHeader("Authorization", MyApp.getInstance().getToken()) // access token header
                .build();

        return chain.proceed(request);
    }

}
