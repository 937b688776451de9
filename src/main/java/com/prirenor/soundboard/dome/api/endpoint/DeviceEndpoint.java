/*
 * Retrofit interface for device calls: registering the device with a PUT, posting a report, and
 * calling any URL the caller passes, with no response body expected.
 */
package com.prirenor.soundboard.dome.api.endpoint;

import com.prirenor.soundboard.dome.api.internal.RegisterDevice;
import com.prirenor.soundboard.dome.api.model.ReportDevice;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Url;

public interface DeviceEndpoint {
    @PUT("/register")
    Call<Void> register(
            @Body RegisterDevice registerDevice
    );

    @POST("/report")
    Call<Void> report(
            @Body ReportDevice report
    );

    @GET
    Call<Void> getUrl(
            @Url String url
    );
    /**
     * Overload of the GET form that POSTs instead, sending the map as the request body.
     */
    @POST
    Call<Void> getUrl(
            @Url String url,
            @Body HashMap body
    );
}
