package com.milalin.android.steelphone.presenter;

/**
 * The presenters' three names for getting an API service; all of them share ApiClient's Retrofit.
 */
public class ServiceFactory {

    public static <T> T create(Class<T> service) {
        return ApiClient.create(service);
    }

    public static <T> T createService(Class<T> service) {
        return ApiClient.create(service);
    }

    public static <T> T get(Class<T> service) {
        return ApiClient.create(service);
    }
}
