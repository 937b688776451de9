/*
 * Retrofit interface for the soundboard service: fixed paths return info, options and lists, while
 * detail and download take a full URL from the caller.
 */
package com.prirenor.soundboard.dome.api.endpoint;

import com.prirenor.soundboard.dome.api.model.AppOptions;
import com.prirenor.soundboard.dome.api.model.Soundboard;
import com.prirenor.soundboard.dome.api.model.SoundboardAppList;
import com.prirenor.soundboard.dome.api.model.SoundboardDetail;
import com.prirenor.soundboard.dome.api.model.SoundboardInfo;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface DomeEndpoint {
    @GET("/SoundboardInfo")
    Call<SoundboardInfo> getSoundboardInfo();

    @GET("/options")
    Call<AppOptions> getAppOptions();

    @GET("/PopularList")
    Call<java.util.List<Soundboard>> getPopularList();

    @GET("/NewestList")
    Call<java.util.List<Soundboard>> getNewestList();

    @GET("/NotificationList")
    Call<java.util.List<Soundboard>> getNotificationList();

    @GET("/SoundboardAppList")
    Call<SoundboardAppList> getSoundboardList(@Query("Page") int page, @Query("PageSize") int pageSize, @Query("sort")String sort);

    /**
     * Same path as the paged call, but sends only a search word, with no page, size or sort
     * parameters.
     */
    @GET("/SoundboardAppList")
    Call<SoundboardAppList> getSoundboardList(@Query("word")String word);

    @GET
    Call<SoundboardDetail> getSoundboardDetail(@Url String url);

    @GET
    @Streaming
    Call<ResponseBody> download(@Url String url);
}
