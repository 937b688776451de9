/*
 * Sets an Accept: application/json header on every outgoing request, replacing any Accept value
 * already set, then sends the request on.
 */
package com.prirenor.soundboard.dome.api;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Asks every endpoint for JSON.
 */
public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request().newBuilder()
                .header("Accept", "application/json")
                .build());
    }
}
