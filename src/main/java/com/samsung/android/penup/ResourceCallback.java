package com.samsung.android.penup;

import com.samsung.android.penup.model.Resource;

/**
 * Receives the result of a single-resource request on the thread that started it. resource is
 * null unless error.isSuccess().
 */
public interface ResourceCallback {
    void onCompleted(PenupError error, Resource resource);
}
