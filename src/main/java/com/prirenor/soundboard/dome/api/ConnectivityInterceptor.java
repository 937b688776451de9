/*
 * Rejects each outgoing OkHttp call before it reaches the network when the device reports no
 * connected network, by throwing an IOException; otherwise it passes the request on unchanged.
 */
package com.prirenor.soundboard.dome.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.prirenor.soundboard.dome.base.App_;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Fails a call at once when the device has no connected network.
 */
public class ConnectivityInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) App_.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // A null NetworkInfo means there is no active network at all; the IOException fails the
        // call without sending anything.
        if (networkInfo == null || !networkInfo.isConnected()) {
            throw new IOException("No network connection");
        }
        return chain.proceed(chain.request());
    }
}
