package com.prirenor.soundboard.dome.api.callback;

import android.util.Log;

import com.prirenor.soundboard.dome.api.ApiGenerator;
import com.prirenor.soundboard.dome.api.model.ErrorResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A 2xx answer goes to onSuccess with its body. Any other answer, and a call that failed to
 * complete, goes to onError.
 */
public abstract class SimpleCallback<T> implements Callback<T> {
    private static final String TAG = SimpleCallback.class.getSimpleName();

    public abstract void onSuccess(T data);

    public void onError(ErrorResponse errorResponse) {
        Log.e(TAG, "onError");
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            onSuccess(response.body());
        } else {
            onError(ApiGenerator.parseError(response));
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        Log.e(TAG, "onFailure", t);
        onError(new ErrorResponse());
    }
}
