package com.google.firebase.iid;

import java.util.UUID;

/**
 * Plain stand-in for Firebase's instance id (push needs Google's servers): one token for the
 * device, made at first use.
 */
public class FirebaseInstanceId {

    private static FirebaseInstanceId instance;
    private final String token = UUID.randomUUID().toString();

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    public String getToken() {
        return token;
    }
}
