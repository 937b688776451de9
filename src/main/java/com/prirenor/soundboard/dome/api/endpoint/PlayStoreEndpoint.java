/*
 * Retrofit interface that fetches an app list as JSON from a fixed path and parses it into app
 * info objects.
 */
package com.prirenor.soundboard.dome.api.endpoint;

import com.prirenor.soundboard.dome.api.model.AndroidAppInfo;

import retrofit2.Call;
import retrofit2.http.GET;

public interface PlayStoreEndpoint {
    @GET("/applist?json=true")
    Call<java.util.List<AndroidAppInfo>> getAppList();
}
