/*
 * Stand-in for the Facebook Android SDK's LoginManager. Sign-in always succeeds: the registered
 * callback gets a LoginResult with a local token on the main thread, right after the call.
 */
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        final FacebookCallback<LoginResult> target = callback;
        final AccessToken token = new AccessToken("stub-token");
        new Handler(Looper.getMainLooper()).post(() -> target.onSuccess(new LoginResult(token)));
    }
}
