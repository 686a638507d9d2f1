/*
 * Stand-in for the Facebook Android SDK's AccessToken: a token string; the current token is kept
 * in memory.
 */
package com.facebook;

public class AccessToken {
    private static AccessToken currentAccessToken;

    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        currentAccessToken = accessToken;
    }
}
