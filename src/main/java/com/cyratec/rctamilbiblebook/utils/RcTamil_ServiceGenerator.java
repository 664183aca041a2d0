package com.cyratec.rctamilbiblebook.utils;

import com.cyratec.rctamilbiblebook.BuildConfig;

import retrofit2.Retrofit;

/**
 * Retrofit services on the Tamil API, built as Eng_ServiceGenerator builds its own.
 */
public class RcTamil_ServiceGenerator {

    /**
     * Built through build, so Tamil answers also arrive on the main thread.
     */
    private static final Retrofit retrofit = Eng_ServiceGenerator.build(BuildConfig.RcTamil_API_URL);

    public static <S> S createService(Class<S> serviceClass) {
        return retrofit.create(serviceClass);
    }
}
