/*
 * Builds a new Retrofit on every call and reads ytt.api at that moment, so changing the property
 * redirects the next request; Retrofit rejects a base URL without a trailing '/'.
 */
package com.valnoria.ytt.network;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    /** The portal's service address, unless the system property ytt.api names another. */
    public static final String BASE_URL = "https://portal.example/api/";

    public static Retrofit getClient() {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("ytt.api", BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
