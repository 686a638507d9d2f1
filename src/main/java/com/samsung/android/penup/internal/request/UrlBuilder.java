package com.samsung.android.penup.internal.request;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UrlBuilder {
    private StringBuilder url;
    private boolean hasParams = false;

    public UrlBuilder(String... paths) {
        url = new StringBuilder("https://apis.penup.com/v0/");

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
     * Null or empty values are skipped. Name and value are appended unencoded.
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
