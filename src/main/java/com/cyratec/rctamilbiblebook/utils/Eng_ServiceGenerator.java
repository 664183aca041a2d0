/*
 * Builds one Retrofit instance for the English base URL when the class loads and creates service
 * proxies from it; build is also used by RcTamil_ServiceGenerator.
 */
package com.cyratec.rctamilbiblebook.utils;

import android.os.Handler;
import android.os.Looper;

import com.cyratec.rctamilbiblebook.BuildConfig;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit services on the English API; callbacks run on the main thread, as they do on a device.
 */
public class Eng_ServiceGenerator {

    private static final Retrofit retrofit = build(BuildConfig.Eng_API_URL);

    static Retrofit build(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        // Each callback is posted to the main looper, so addPage's callbacks may
                        // change views and adapters directly.
                        new Handler(Looper.getMainLooper()).post(command);
                    }
                })
                .build();
    }

    public static <S> S createService(Class<S> serviceClass) {
        return retrofit.create(serviceClass);
    }
}
