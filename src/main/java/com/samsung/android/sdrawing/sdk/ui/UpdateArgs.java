package com.samsung.android.sdrawing.sdk.ui;

import java.util.HashMap;

/**
 * Values sent with a UiHelper update, each under an int key (for example ColorKeys.COLOR).
 */
public class UpdateArgs {
    private final HashMap<Integer, Object> values = new HashMap<Integer, Object>();

    public void put(int key, Object value) {
        values.put(key, value);
    }

    public Object get(int key) {
        return values.get(key);
    }

    public boolean containsKey(int key) {
        return values.containsKey(key);
    }

    /**
     * Removes every value, so the same instance can carry the next update.
     */
    public void reset() {
        values.clear();
    }
}
