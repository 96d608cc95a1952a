/*
 * Retrofit resolves "." against the base URL itself, and Gson parses the body into AppInfo.
 */
package com.aldaza.dialervault.Utils;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * The remote config: a GET of the client's base URL itself (BASE_URL + the config path).
 */
public interface ConfigService {

    @GET(".")
    Call<AppInfo> fetchConfig();
}
