/*
 * Builds Retrofit clients that use Gson to convert JSON, aimed at the address in BASE_URL.
 */
package com.jalrefen.geotaggingapp.retrofit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    // The server: by default the stand-in on this machine.
    public static String BASE_URL = System.getProperty("server.url", "http://localhost:8080/");

    /**
     * Builds a new client on each call, so a later change to BASE_URL, as the tests make, applies
     * from the next call on.
     */
    public static Retrofit getClient() {
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
