package com.garrilio.logta.network.retrofit;

import android.os.Handler;
import android.os.Looper;

import com.garrilio.logta.utils.MyApplication;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit for the app's base URL, with Gson for the replies. Built on first use. Callbacks run
 * on the main thread, as Retrofit does on Android (its platform check fails on other VMs).
 */
public class RetrofitClient {

    private static Retrofit retrofit = null;

    public static synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(MyApplication.RELEASE_MODE.getBaseURL())
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
        }
        return retrofit;
    }
}
