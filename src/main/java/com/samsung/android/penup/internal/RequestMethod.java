package com.samsung.android.penup.internal;

/**
 * HTTP verbs of the PEN.UP requests; name() is sent as the request method.
 */
public enum RequestMethod {
    GET,
    POST
}
