/*
 * Tests the canvas dialogs as DialogFragments shown on a plain Activity. It covers the custom size
 * dialog's validation and listener calls, checks that none of five dialogs survives activity
 * recreation, and checks that a swiped row of the canvas size list is removed exactly once. The
 * listener factory records each call as a string in a shared list, so assertions check both which
 * calls happened and their order. After each show, click or animation step the main looper is
 * idled, since fragment transactions and animations run from it.
 */
package com.samsung.android.sdrawing.sdk.ui.canvas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.samsung.android.sdrawing.sdk.SDrawing;
import com.samsung.android.sdrawing.sdk.ViewIdResources;
import com.samsung.android.sdrawing.sdk.drawingtools.ToolManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** In the dialog's package: its listener interface is package-private. */
@RunWith(RobolectricTestRunner.class)
public class CanvasCustomSizeDialogTest {

    @Test
    public void rejectsAWidthOutOfRangeAndHandsAValidNameAndSizeToItsListener() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> calls = new ArrayList<>();
        // The dialog gets its limit, default name and text validation from this listener; the
        // recorded list stays empty until a valid submit.
        CanvasCustomSizeDialog dialog = new CanvasCustomSizeDialog(host, listener(calls));
        dialog.show(host.getFragmentManager(), "custom");
        shadowOf(Looper.getMainLooper()).idle();
        // The height field is expected to start at 2048, the listener's maximum, so only the width
        // needs setting below.
        assertEquals("2048", dialog.heightEdit.getText().toString());

        // 4096 is above the 2048 maximum, so the button must be disabled, and a click must neither
        // call the listener nor close the dialog.
        dialog.widthEdit.setText("4096");
        assertFalse(dialog.setCanvasButton.isEnabled());
        dialog.setCanvasButton.performClick();
        assertTrue(calls.isEmpty());
        assertTrue(dialog.getDialog().isShowing());

        // The name has no comma, so isTextInValid returns false; 1024 is within the maximum, so
        // the button must become enabled.
        dialog.nameEdit.setText("Poster");
        dialog.widthEdit.setText("1024");
        assertTrue(dialog.setCanvasButton.isEnabled());
        dialog.setCanvasButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Order matters: the category with the typed name and size is added before
        // generateCustomList is called.
        assertEquals(Arrays.asList("Poster 1024x2048", "list"), calls);
        // isAdded being false shows the fragment was removed after the successful submit.
        assertFalse(dialog.isAdded());
    }

    private static CanvasCustomSizeDialog.CustomCanvasListener listener(List<String> calls) {
        return new CanvasCustomSizeDialog.CustomCanvasListener() {
            // Upper bound for width and height alike in these tests.
            public int getMaximumAllowedSize() { return 2048; }
            public String getCanvasName() { return "Custom-1"; }
            public void generateCustomList() { calls.add("list"); }
            public void addCategory(String name, int width, int height) { calls.add(name + " " + width + "x" + height); }
            // A name containing a comma counts as invalid.
            public boolean isTextInValid(CharSequence text) { return text.toString().contains(","); }
        };
    }

    @Test
    public void dialogsShownWhenTheScreenIsRecreatedCloseWithIt() throws Exception {
        // The controller is kept because recreate() goes through it, and controller.get()
        // afterwards returns the new activity.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity host = controller.get();
        new SDrawing(host);
        ToolManager tools = new ToolManager(host);
        int type = tools.getCurrentToolType();
        DialogFragment[] dialogs = {new CanvasCustomSizeDialog(host, listener(new ArrayList<>())),
                new CanvasSizeDialog(host, 720, 1280), new SDPresetToolDialog(host, type, tools, info -> { }),
                new SDLoadToolPresetDialog(host, type, tools, info -> { }), new SDUpdateToolPresetDialog(host, type, tools)};
        for (int i = 0; i < dialogs.length; i++) {
            // Distinct tags let each dialog be looked up by name in the recreated activity's
            // fragment manager.
            dialogs[i].show(host.getFragmentManager(), "dialog" + i);
        }
        shadowOf(Looper.getMainLooper()).idle();

        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < dialogs.length; i++) {
            // Null for every tag means none of the five dialogs came back with the new activity.
            assertNull(controller.get().getFragmentManager().findFragmentByTag("dialog" + i));
        }
    }

    @Test
    public void aSwipedRowIsRemovedOnceWhenItsAnimationIsCancelledOrItsViewAnimatesAgain() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CanvasSizeDialog dialog = new CanvasSizeDialog(host, 720, 1280);
        dialog.show(host.getFragmentManager(), "sizes");
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = dialog.getDialog().findViewById(ViewIdResources.canvas_list);
        int count = list.getCount();
        View row = list.getChildAt(0);

        // Pass 1 swipes left and pass 2 swipes right; each must remove exactly one row, so after
        // pass n the count is count minus n.
        for (int swipes = 1; swipes <= 2; swipes++) {
            SwipeTouchListener touch = (SwipeTouchListener) shadowOf(row).getOnTouchListener();
            if (swipes == 1) {
                touch.onSwipeLeft();
            } else {
                touch.onSwipeRight();
            }
            // 50 ms lets the removal animation start; cancelling it must still remove the row once
            // the looper idles.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            row.animate().cancel();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(count - swipes, list.getCount());
        }

        // A drag released on the same row view snaps it back with a new animation.
        ((SwipeTouchListener) shadowOf(row).getOnTouchListener()).onSwipeCancel();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(count - 2, list.getCount());
    }
}
