/*
 * Turns numeric result codes into fixed English texts through a switch and keeps the most recent
 * code in a static field. Codes without a case fall through to a generic text that carries the
 * number, so every int gets a message.
 */
package com.samsung.android.sdrawing.sdk.utils;

/**
 * Texts for the error codes of the engine and its native core, and the code reported last.
 */
public class ErrorMessages {

    /**
     * Starts at the success code so that, before any failure is recorded, it reads as success;
     * volatile so a code written on one thread is seen by reads on another.
     */
    private static volatile int lastError = 1;

    /**
     * Records the code of the latest failure (1 is the core's success code).
     */
    public static void setLastError(int code) {
        lastError = code;
    }

    /**
     * Known codes are -1, 0, 1 and a gapped run from 120 to 148; for example getMessage(121),
     * which has no case, returns "Error 121.".
     */
    public static String getMessage(int code) {
        switch (code) {
            case -1:
                return "Pixel position is outside the canvas.";
            case 0:
                return "No bitmap or an empty area was given.";
            case 1:
                return "Success.";
            case 120:
                return "Tool could not be created.";
            case 123:
                return "Tool not initialized.";
            case 125:
                return "Tool setting info does not match the tool type.";
            case 126:
                return "Unknown tool type.";
            case 127:
                return "Layer could not be created.";
            case 128:
                return "Layer operation failed: no such layer.";
            case 129:
                return "The last layer cannot be removed.";
            case 130:
                return "Layer could not be removed.";
            case 131:
                return "Layer order could not be changed.";
            case 132:
                return "Layer is locked or hidden.";
            case 133:
                return "Copy from the layer failed.";
            case 134:
                return "Paste into the layer failed.";
            case 144:
                return "Canvas size could not be set.";
            case 145:
                return "Document was not copied.";
            case 146:
                return "Layer could not be cleared.";
            case 147:
                return "Document information could not be read.";
            case 148:
                return "Document is empty.";
            // The fallback keeps the code itself in the text, so an unlisted failure still shows
            // its number.
            default:
                return "Error " + code + ".";
        }
    }
}
