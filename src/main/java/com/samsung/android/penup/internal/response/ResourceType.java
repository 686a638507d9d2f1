package com.samsung.android.penup.internal.response;

/**
 * What a request returns. isList() tells RequestThread and ResponseRunnable to use the list
 * callback.
 */
public enum ResourceType {
    AUTHORIZATION(false),
    ARTWORK(false),
    COLLECTION(false),
    COLLECTION_LIST(true);

    private final boolean list;

    ResourceType(boolean list) {
        this.list = list;
    }

    public boolean isList() {
        return list;
    }
}
