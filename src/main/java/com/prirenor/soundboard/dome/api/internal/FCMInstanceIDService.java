/*
 * Sends the device's Firebase token to the server. When Firebase refreshes the token, the service
 * registers it again through the device endpoint. The static method can also be called directly.
 * The request is queued asynchronously, and the success, error and failure callbacks do nothing.
 */
package com.prirenor.soundboard.dome.api.internal;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.prirenor.soundboard.dome.api.Api;
import com.prirenor.soundboard.dome.api.callback.SimpleCallback;
import com.prirenor.soundboard.dome.api.model.ErrorResponse;

import retrofit2.Call;

public class FCMInstanceIDService extends FirebaseInstanceIdService {
    public static final String TAG = FCMInstanceIDService.class.getSimpleName();

    @Override
    public void onTokenRefresh() {
        sendRegistrationToken();
    }

    public static void sendRegistrationToken() {
        // getToken can return null while no token has been generated yet; whatever it returns is
        // sent as it is.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Api.DEVICE_ENDPOINT.register(new RegisterDevice(refreshedToken))
                .enqueue(
                        new SimpleCallback<Void>() {
                            @Override
                            public void onSuccess(Void data) {
                            }

                            @Override
                            public void onError(ErrorResponse errorResponse) {
                            }

                            @Override
                            public void onFailure(Call<Void> call, Throwable t) {
                            }
                        }
                );
    }
}
