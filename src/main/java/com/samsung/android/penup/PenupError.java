package com.samsung.android.penup;

/**
 * Outcome of a PEN.UP call. Callbacks always get one: success is code 0, and every other code is
 * an error whose message can be shown to the user.
 */
public class PenupError {
    public static final int SUCCESS = 0;

    private final int code;
    private final String message;

    public PenupError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return code == SUCCESS;
    }
}
