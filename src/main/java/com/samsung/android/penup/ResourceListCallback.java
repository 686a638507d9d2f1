package com.samsung.android.penup;

import java.util.List;

/**
 * Receives one page of a list request. nextPage is the cursor of the following page, or null on
 * the last page.
 */
public interface ResourceListCallback {
    void onCompleted(PenupError error, List resources, String nextPage);
}
