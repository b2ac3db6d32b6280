package com.cynelin.android.communication;

import com.cynelin.android.communication.json.BaseBeen;

import retrofit2.Retrofit;
import retrofit2.a.a.a;

public class RetrofitFactory {
    public Retrofit buildRetrofit(BaseBeen param) {
        String BaseUrl = "";
        Retrofit.Builder builder = new Retrofit.Builder()
                .addConverterFactory(a.a())
                .baseUrl(BaseUrl)
                .client(OkHttpClientFactory.createClient(param).build());

        Retrofit retrofit = builder.build();
        return retrofit;
    }
}
