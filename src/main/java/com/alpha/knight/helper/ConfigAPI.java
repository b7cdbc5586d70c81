/*
 * Fetches the service configuration from the server through a Retrofit client that each ConfigAPI
 * instance builds once. The constructor sets up OkHttp with logging switched off, retry on
 * connection failure and a 12-second connect timeout. It then binds Retrofit to
 * KnightConstans.baseurl with RxJava and Gson support. getConfig posts the form request and passes
 * the parsed ServiceConfig to the caller's subscriber.
 */
package com.alpha.knight.helper;

import com.alpha.knight.KnightConstans;
import com.alpha.knight.bean.ServiceConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ConfigAPI {
    private Retrofit retrofit;

    public ConfigAPI() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .retryOnConnectionFailure(true)
                .connectTimeout(12, TimeUnit.SECONDS)
                .build();

        retrofit = new Retrofit.Builder()
                .baseUrl(KnightConstans.baseurl)
                .client(okHttpClient)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * Retrofit turns this interface into a form POST to Login/getConfig, sending ver as a field
     * and parsing the JSON reply into ServiceConfig.
     */
    interface GetConfigService {
        @FormUrlEncoded
        @POST("Login/getConfig")
        public Observable<ServiceConfig> getConfig(@Field("ver") String ver);
    }

    /**
     * Creates the service proxy on every call and always sends ver "1". The request runs on the io
     * scheduler, and every callback arrives on the Android main thread, so the subscriber may
     * touch views.
     */
    public void getConfig(Subscriber subscriber) {
        retrofit.create(GetConfigService.class)
                .getConfig("1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
