/*
 * Builds a new Retrofit for the given base URL on each call, and Retrofit needs that URL to end in
 * a slash for paths to resolve under it.
 */
package com.aldaza.dialervault.Utils;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for the remote config, with JSON read by Gson.
 */
public class ApiClient {

    public static Retrofit getClient(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
