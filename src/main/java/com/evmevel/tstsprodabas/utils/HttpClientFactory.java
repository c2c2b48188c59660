/*
 * Builds a new OkHttp client on every call, with one 60-second limit for connecting, reading and
 * writing.
 */
package com.evmevel.tstsprodabas.utils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class HttpClientFactory {
    private static final int TIMEOUT_SECONDS = 60;

    /**
     * Callers that want a single shared client must keep the one they get.
     */
    public static OkHttpClient createClient() {
        return new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build();
    }
}
