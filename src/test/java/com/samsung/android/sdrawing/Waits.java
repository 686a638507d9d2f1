/*
 * Shared waiting helpers for tests whose work crosses threads. waitFor polls a condition while
 * advancing the main looper and sleeping the real thread, so background tasks and stub servers can
 * make progress. waitForDialog builds on waitFor to find a shown dialog of a given class. views
 * walks a dialog's view tree and collects the views of one type.
 */
package com.samsung.android.sdrawing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Waiting for background work and finding dialog views, shared by the tests. */
public final class Waits {
    private Waits() {
    }

    /** Lets background tasks and the stub servers work while the main looper runs. */
    public static void waitFor(BooleanSupplier condition) {
        // Each round advances the looper 50 ms of virtual time and sleeps 10 ms of real time.
        // After 300 rounds, about 3 s real and 15 s looper time, the final assert fails if the
        // condition still does not hold.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }

    public static Dialog waitForDialog(Class<? extends Dialog> type) {
        // A one-element array lets the lambda store the dialog, because captured locals must be
        // effectively final. If several dialogs match, the last one in the shown list wins.
        Dialog[] found = new Dialog[1];
        waitFor(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (type.isInstance(dialog) && dialog.isShowing()) {
                    found[0] = dialog;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    public static <T extends View> List<T> views(Dialog dialog, Class<T> type) {
        List<T> found = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), type, found);
        return found;
    }

    /**
     * The walk is depth-first and pre-order: a matching ViewGroup is added before its children,
     * and children are visited in index order.
     */
    private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }
}
