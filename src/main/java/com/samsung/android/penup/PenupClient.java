/*
 * Holds what a Builder collected (context, client id, scopes, connection callback) plus the access
 * token that connect() obtains. connect() builds an "authorize" URL from the client id and the
 * comma-joined scope names and starts a RequestThread for an AUTHORIZATION resource. On success
 * the token is stored and onConnected runs; on failure onConnectionFailed gets the error.
 * isConnected() and the package-private getAccessToken() both read that token, which stays null
 * until a connect succeeds.
 */
package com.samsung.android.penup;

import android.content.Context;
import android.text.TextUtils;

import com.samsung.android.penup.internal.RequestMethod;
import com.samsung.android.penup.internal.request.RequestThread;
import com.samsung.android.penup.internal.request.UrlBuilder;
import com.samsung.android.penup.internal.response.ResourceType;
import com.samsung.android.penup.model.Authorization;

import java.util.EnumSet;
import java.util.Set;

/**
 * A PEN.UP session of one app. connect() asks the server for an access token for the client id
 * and scopes; the result arrives on the calling thread through the ConnectionCallback.
 */
public class PenupClient {
    public interface ConnectionCallback {
        void onConnected();

        void onConnectionFailed(PenupError error);
    }

    public enum Scope {
        READ_MY_RESOURCES,
        READ_RESOURCES,
        POST_RESOURCES
    }

    public static class Builder {
        private final Context context;
        private String clientId;
        private ConnectionCallback connectionCallback;
        /**
         * An EnumSet ignores a scope added twice and iterates in declaration order, so
         * addScope(POST_RESOURCES) then addScope(READ_RESOURCES) still joins as
         * "READ_RESOURCES,POST_RESOURCES".
         */
        private final Set<Scope> scopes = EnumSet.noneOf(Scope.class);

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setClientId(String clientId) {
            this.clientId = clientId;
            return this;
        }

        public Builder setConnectionCallback(ConnectionCallback connectionCallback) {
            this.connectionCallback = connectionCallback;
            return this;
        }

        public Builder addScope(Scope scope) {
            scopes.add(scope);
            return this;
        }

        public PenupClient build() {
            return new PenupClient(this);
        }
    }

    private final Context context;
    private final String clientId;
    private final ConnectionCallback connectionCallback;
    private final Set<Scope> scopes;
    /**
     * The only mutable field: null until the connect callback writes a token, and isConnected()
     * simply tests it.
     */
    private String accessToken;

    private PenupClient(Builder builder) {
        context = builder.context;
        clientId = builder.clientId;
        connectionCallback = builder.connectionCallback;
        // The client keeps the Builder's own set, so a later addScope on the same Builder also
        // changes this client's scopes.
        scopes = builder.scopes;
    }

    public Context getContext() {
        return context;
    }

    public boolean isConnected() {
        return accessToken != null;
    }

    /**
     * Must be called on a thread with a Looper; the callback runs there.
     */
    public void connect() {
        UrlBuilder url = new UrlBuilder("authorize");
        url.addParam("clientId", clientId);
        // TextUtils.join uses each enum's name; with no scopes added the parameter is an empty
        // string.
        url.addParam("scope", TextUtils.join(",", scopes));
        new RequestThread(context, url.build(), null, RequestMethod.GET, ResourceType.AUTHORIZATION,
                (error, resource) -> {
                    if (error.isSuccess()) {
                        // The cast holds because ResourceType.AUTHORIZATION makes ResponseRunnable
                        // parse the result as an Authorization. The token is stored before
                        // onConnected so PenupApi calls made from that callback already carry it.
                        accessToken = ((Authorization) resource).getAccessToken();
                        connectionCallback.onConnected();
                    } else {
                        // accessToken is left as it was, so a failed reconnect does not clear an
                        // earlier token.
                        connectionCallback.onConnectionFailed(error);
                    }
                }).start();
    }

    /**
     * Package-private, so only code in this package, such as PenupApi's URL builder, can read the
     * token.
     */
    String getAccessToken() {
        return accessToken;
    }
}
