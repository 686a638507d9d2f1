/*
 * Drives the app's main activity under Robolectric and checks what its start shows. start() builds
 * and sets up SDrawingActivity, then pumps the main looper until the loading dialog closes, and
 * every test begins with it. One test marks the basic help as done first, checks the surface, tool
 * bar and menu, then renders the decor view to target/start.png. Another skips that mark and
 * expects the help activity to be launched. The last clicks the file button and checks which view
 * the popup holds.
 */
package com.samsung.android.sdrawing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.preference.PreferenceManager;
import android.view.View;

import com.samsung.android.sdrawing.sdk.engine.view.SDSurface;
import com.samsung.android.sdrawing.sdk.ui.toolbar.SDToolBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.concurrent.locks.LockSupport;

/** The README's start: runs SDrawingActivity as the host would and saves a screenshot. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Starts the main screen and waits until ToolRefreshRunnable has closed "Initializing...". */
    static SDrawingActivity start() {
        SDrawingActivity activity = Robolectric.buildActivity(SDrawingActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // The loop gives background work up to 500 rounds of 10 ms, about 5 s in all. It stops
        // early once the dialog is no longer showing. It returns even if the dialog never closes,
        // leaving the later asserts to fail.
        for (int i = 0; i < 500 && activity.loadingDialog.isShowing(); i++) {
            LockSupport.parkNanos(10_000_000);
            ShadowLooper.idleMainLooper();
        }
        return activity;
    }

    @Test
    public void startShowsSurfaceMenuAndToolBar() throws Exception {
        // Marking the help done is what keeps the help pages from being started;
        // firstStartShowsTheHelpPages skips this and expects that launch.
        ToolSettingsPrefs.markBasicHelpCompleted(
                PreferenceManager.getDefaultSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication()));
        SDrawingActivity activity = start();
        assertTrue(activity.drawingSurface instanceof SDSurface);
        assertTrue(activity.toolBar instanceof SDToolBar);
        assertNotNull(activity.toolMenu.getParent());
        // The message can still be read after dismissal, so together with the next line this shows
        // the initialising dialog was shown and then closed.
        assertEquals("Initializing...", shadowOf(activity.loadingDialog).getMessage().toString());
        assertTrue(shadowOf(activity.loadingDialog).hasBeenDismissed());
        assertNull(shadowOf(activity).getNextStartedActivity());
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, so the screenshot matches what setup()
        // measured. The path is relative to the working directory, and FileOutputStream throws if
        // target/ does not exist.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void firstStartShowsTheHelpPages() {
        SDrawingActivity activity = start();
        assertEquals(SDAppLaunchHelpActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fileButtonOpensFilePopup() {
        SDrawingActivity activity = start();
        activity.toolMenu.fileButton.performClick();
        // Idling for 300 ms of looper time lets posted or delayed work from the click run before
        // the popup is checked.
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(activity.toolMenu.isShowing());
        assertTrue(activity.toolMenu.popupWindow.getContentView() == activity.toolMenu.fileMenuView);
    }
}
