package com.milalin.android.steelphone.presenter;

import retrofit2.Retrofit;

/**
 * Hands out API services on one Retrofit, built the way BasePresenterImpl builds its own (same
 * base URL, client and converter).
 */
public class ApiClient {

    private static Retrofit retrofit;

    public static synchronized <T> T create(Class<T> service) {
        if (retrofit == null) {
            retrofit = new BasePresenterImpl(null).retrofit;
        }
        return retrofit.create(service);
    }
}
