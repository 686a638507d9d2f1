/*
 * Assembles request URLs: path segments are URL-encoded and joined with slashes after a base URL,
 * and query parameters are then appended in call order.
 */
package com.samsung.android.penup.internal.request;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UrlBuilder {
    private StringBuilder url;
    private boolean hasParams = false;

    /**
     * E.g. ("users", "a b") gives the base plus "users/a+b"; the final deleteCharAt drops the last
     * added slash, or the base's own trailing slash when no paths are given.
     */
    public UrlBuilder(String... paths) {
        // The server comes from the setting penup.base.url; by default the stand-in on loopback.
        url = new StringBuilder(System.getProperty("penup.base.url", "http://127.0.0.1:47200/v0/"));

        for (String path : paths) {
            try {
                url.append(URLEncoder.encode(path, "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            url.append("/");
        }
        url.deleteCharAt(url.length() - 1);
    }

    public String build() {
        return url.toString();
    }

    /**
     * Null or empty values are skipped entirely; name and value are appended unencoded, with "?"
     * before the first parameter and "&" before each later one.
     */
    public void addParam(String name, String value) {
        if (value != null && !value.isEmpty()) {
            if (!hasParams) {
                url.append("?");
                hasParams = true;
            } else {
                url.append("&");
            }
            url.append(name);
            url.append("=");
            url.append(value);
        }
    }
}
