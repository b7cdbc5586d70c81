/*
 * Holds one shared ApiData Retrofit service for the API at KnightConstans.url. getInstance creates
 * the holder lazily. Its constructor builds an OkHttp client with logging switched off, the
 * re-login interceptor, a cookie jar, retry on connection failure and a 6-second connect timeout.
 * quiteOut drops both the instance and its service, so the next getInstance builds a new client
 * with a fresh CookiesManager.
 */
package com.alpha.knight.okhttp;

import com.alpha.knight.KnightConstans;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class DataRetrofit {
    private static DataRetrofit INSTANCE;
    private ApiData service;

    public static DataRetrofit getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new DataRetrofit();
        }

        return INSTANCE;
    }

    public DataRetrofit() {
        initService();
    }

    /**
     * After this call, any caller still holding the old instance gets null from getService.
     */
    public void quiteOut() {
        INSTANCE = null;
        service = null;
    }

    public ApiData getService() {
        return service;
    }

    public void initService() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        // Application interceptors run in the order they are added, so the logging interceptor
        // wraps ReLoginIntercetor, which can repeat a request before the response travels back up.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .addInterceptor(new ReLoginIntercetor())
                .retryOnConnectionFailure(true)
                .connectTimeout(6, TimeUnit.SECONDS)
                .cookieJar(new CookiesManager())
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(KnightConstans.url)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        service = retrofit.create(ApiData.class);
    }
}
