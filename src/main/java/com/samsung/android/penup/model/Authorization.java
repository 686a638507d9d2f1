package com.samsung.android.penup.model;

/**
 * The answer to PenupClient.connect(): the token that later requests carry.
 */
public class Authorization extends Resource {
    private final String accessToken;

    public Authorization(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
