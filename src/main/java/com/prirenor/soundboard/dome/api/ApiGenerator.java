/*
 * Builds two Retrofit instances once, in the static initializer. They share one OkHttp client and
 * the same Gson settings but use different base URLs. create and createService turn endpoint
 * interfaces into proxies on the main or the service instance. parseError decodes error bodies
 * with the main instance's converters.
 */
package com.prirenor.soundboard.dome.api;

import android.util.Log;

import com.google.gson.GsonBuilder;
import com.prirenor.soundboard.dome.api.model.ErrorResponse;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiGenerator {

    /**
     * Both are assigned in the static block, which finishes before any static method can run, so
     * create and createService never see null.
     */
    private static Retrofit retrofit, serviceRetrofit;
    // System properties point these at another server; the given addresses are the defaults.
    private static final String URL_PROD = System.getProperty("soundboard.api.url", "http://203.0.113.10:88");
    private static final String URL_SERVICE1 = System.getProperty("soundboard.service.url", "http://203.0.113.20:1335");
    private static final String URL_SERVICE2 = "http://203.0.113.10:88";
    private static final String TAG = ApiGenerator.class.getSimpleName();

    static {

        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        // OkHttp runs application interceptors in the order they are added; BODY level logs full
        // request and response bodies.
        httpClientBuilder
                .addInterceptor(new ConnectivityInterceptor())
                .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY))
                .addInterceptor(new HeaderInterceptor())
                .readTimeout(1, TimeUnit.MINUTES)
                .writeTimeout(1, TimeUnit.MINUTES)
                .connectTimeout(1, TimeUnit.MINUTES);
        OkHttpClient httpClient = httpClientBuilder.build();

            GsonBuilder gsonBuilder = new GsonBuilder();
            // Lenient mode lets Gson accept slightly malformed JSON, such as unquoted names or
            // single-quoted strings.
            gsonBuilder.setLenient();
            // Every Date field goes through DateTimeTypeConverter instead of Gson's default date
            // handling.
            gsonBuilder.registerTypeAdapter(Date.class, new DateTimeTypeConverter());
            // Retrofit asks converter factories in the order they are added, and the Gson factory
            // accepts any body type, so EnumConverterFactory only gets the conversions that Gson's
            // factory declines.
            retrofit = new Retrofit.Builder()
                    .baseUrl(getURL())
                    .addConverterFactory(GsonConverterFactory.create(gsonBuilder.create()))
                    .addConverterFactory(new EnumConverterFactory())
                    .client(httpClient)
                    .build();
            serviceRetrofit = new Retrofit.Builder()
                    .baseUrl(URL_SERVICE1)
                    .addConverterFactory(GsonConverterFactory.create(gsonBuilder.create()))
                    .addConverterFactory(new EnumConverterFactory())
                    .client(httpClient)
                    .build();
    }

    public static String getURL() {
        return URL_PROD;
    }

    static <T> T create(Class<T> endpointInterface) {

        return retrofit.create(endpointInterface);
    }

    static <T> T createService(Class<T> deviceEndpointClass) {
        return serviceRetrofit.create(deviceEndpointClass);
    }

    /**
     * Always uses the main instance's converter, even for responses from the service server; if
     * conversion throws IOException it logs the body and returns an empty ErrorResponse, so the
     * caller still gets an object.
     */
    public static ErrorResponse parseError(Response<?> response) {
        Converter<ResponseBody, ErrorResponse> converter =
                retrofit.responseBodyConverter( ErrorResponse.class, new Annotation[0] );
        ErrorResponse errorResponse;
        try {
            errorResponse = converter.convert(response.errorBody());
        } catch (IOException e) {
            Log.e(TAG, "Cannot parse the error body:" );
            Log.e(TAG,  response.errorBody().toString());
            errorResponse = new ErrorResponse();
        }
        return errorResponse;
    }
}
