/*
 * Robolectric tests for the help screens and the first-use tutorials. Help opened at launch is
 * paged with synthetic swipes until it records completion and finishes. The help screen is checked
 * for its three parts and its close button. TutorialPopup is stepped forward and back directly.
 * Tool menu taps are checked to show each tutorial once, across a restarted activity. swipeLeft
 * feeds the pager touch gestures, and shownPage requires that at most one page of a tutorial is
 * visible at a time.
 */
package com.samsung.android.sdrawing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class HelpTest {

    @Test
    public void launchHelpSwipesToTheLastPageThenRecordsCompletionAndCloses() {
        // setup() drives the activity through create, start and resume, so the pager is laid out
        // and has a real width before the checks.
        SDAppLaunchHelpActivity activity = Robolectric.buildActivity(SDAppLaunchHelpActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.help_pager);
        int pages = SDAppLaunchHelpActivity.helpImageIds.length;
        assertTrue(pager.getWidth() > 0);
        assertEquals(pages, pager.getChildCount());
        // At launch, only the first page's image is checked to be set, while the last page's image
        // is still empty.
        assertNotNull(((ImageView) pager.getChildAt(0).findViewById(R.id.imageView)).getDrawable());
        assertNull(((ImageView) pager.getChildAt(pages - 1).findViewById(R.id.imageView)).getDrawable());

        // The pager starts on page 0, so each swipe must advance exactly one page. The scroll
        // offset is page times width: with a 480 px pager, the second swipe leaves scrollX at 960.
        for (int page = 1; page < pages; page++) {
            // The activity must keep running until the last page is reached, so that this check
            // runs before every swipe.
            assertFalse(activity.isFinishing());
            swipeLeft(pager);
            assertEquals(page, pager.getCurrentItem());
            assertEquals(page * pager.getWidth(), pager.getScrollX());
        }
        // Reaching the last page alone must store the completion flag in the default shared
        // preferences and finish the activity.
        assertTrue(ToolSettingsPrefs.isBasicHelpCompleted(PreferenceManager.getDefaultSharedPreferences(activity)));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void helpScreenShowsItsThreePartsAndItsCloseButtonFinishesIt() {
        HelpActivity activity = Robolectric.buildActivity(HelpActivity.class).setup().get();
        // Each of the three containers must hold exactly one inflated child.
        for (int id : new int[]{R.id.general_help_container, R.id.tool_help_container, R.id.others_help_container}) {
            assertEquals(1, ((ViewGroup) activity.findViewById(id)).getChildCount());
        }
        activity.findViewById(R.id.close_help).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void paletteTutorialStepsForwardAndBackThenCloses() {
        HelpActivity host = Robolectric.buildActivity(HelpActivity.class).setup().get();
        TutorialPopup tutorial = new TutorialPopup(host);
        // A one-element array lets the lambda write the reported type, because a captured local
        // must stay effectively final.
        int[] completed = {0};
        tutorial.setTutorialCompletionListener((anchor, type) -> completed[0] = type);
        PopupWindow popup = tutorial.showTutorial(host.findViewById(R.id.close_help), TutorialPopup.PALETTE_TYPE, 1);
        // The first page of the palette tutorial has no back button.
        assertNull(shownPage(tutorial).findViewById(R.id.back));

        // Got it moves to the second page, back returns to the first, and got it moves forward
        // again. The popup stays open until got it is tapped on the last of its two pages.
        shownPage(tutorial).findViewById(R.id.got_it).performClick();
        shownPage(tutorial).findViewById(R.id.back).performClick();
        assertNull(shownPage(tutorial).findViewById(R.id.back));
        shownPage(tutorial).findViewById(R.id.got_it).performClick();
        assertTrue(popup.isShowing());
        shownPage(tutorial).findViewById(R.id.got_it).performClick();

        assertFalse(popup.isShowing());
        // Closing from the last page reports the tutorial's type to the completion listener.
        assertEquals(TutorialPopup.PALETTE_TYPE, completed[0]);
    }

    @Test
    public void firstTapsOnColourLayerAndTraceShowTheirTutorialOnlyOnce() {
        // The three tutorials are paged through in turn: the palette has two pages, layers one and
        // trace two. Trace is reached through the option menu's entry.
        SDrawingActivity activity = StartTest.start();
        SDToolMenu first = activity.toolMenu;
        pageThroughTutorial(activity, first.colorPaletteButton, R.string.color_palette, 2);
        pageThroughTutorial(activity, first.layerButton, R.string.layers, 1);
        first.optionButton.performClick();
        pageThroughTutorial(activity, first.optionMenuView.findViewById(R.id.trace), R.string.trace, 2);
        // The second menu belongs to a freshly started activity, so the seen state must outlast
        // the first tool menu. No button on either menu may show its tutorial again.
        for (SDToolMenu menu : new SDToolMenu[]{first, StartTest.start().toolMenu}) {
            for (View button : new View[]{menu.colorPaletteButton, menu.layerButton, menu.traceButton}) {
                button.performClick();
                assertFalse(menu.tutorial.isShown());
            }
        }
    }

    /** Taps the button; each page of the tutorial it shows names the title, and got it closes it. */
    private static void pageThroughTutorial(SDrawingActivity activity, View button, int title, int pages) {
        button.performClick();
        for (int page = 0; page < pages; page++) {
            assertTrue(activity.toolMenu.tutorial.isShown());
            ArrayList<View> found = new ArrayList<>();
            // With FIND_VIEWS_WITH_TEXT, the visible page must contain exactly one view rendering
            // the title string.
            shownPage(activity.toolMenu.tutorial).findViewsWithText(found, activity.getString(title), View.FIND_VIEWS_WITH_TEXT);
            assertEquals(1, found.size());
            shownPage(activity.toolMenu.tutorial).findViewById(R.id.got_it).performClick();
        }
        assertFalse(activity.toolMenu.tutorial.isShown());
    }

    /**
     * Walks every child of the tutorial and fails if a second visible one turns up. It returns
     * null when none is visible, which the palette checks use for a missing back button.
     */
    private static View shownPage(ViewGroup tutorial) {
        View shown = null;
        for (int i = 0; i < tutorial.getChildCount(); i++) {
            if (tutorial.getChildAt(i).getVisibility() == View.VISIBLE) {
                assertNull(shown);
                shown = tutorial.getChildAt(i);
            }
        }
        return shown;
    }

    /**
     * Sends down, move and up at mid height, at 90%, 50% and 10% of the width, 50 ms apart. For a
     * 480 px view that is x 432, 240 and 48 at t, t+50 and t+100. Each event is recycled right
     * after dispatch.
     */
    private static void swipeLeft(View view) {
        long time = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        float[] xs = {view.getWidth() * 0.9f, view.getWidth() * 0.5f, view.getWidth() * 0.1f};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < xs.length; i++) {
            MotionEvent event = MotionEvent.obtain(time, time + 50L * i, actions[i], xs[i], y, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /**
     * The looper is advanced 300 ms after each file button tap so the file menu is up before its
     * entries are tapped.
     */
    @Test
    public void filePopupOpensHelpScreenAndAboutDialog() {
        SDrawingActivity activity = StartTest.start();
        activity.toolMenu.fileButton.performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        activity.toolMenu.fileMenuView.findViewById(R.id.help_view).performClick();
        // The shadow records the intent the help entry started; only its target class is compared.
        assertEquals(HelpActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.toolMenu.fileButton.performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        activity.toolMenu.fileMenuView.findViewById(R.id.about_view).performClick();
        android.app.Dialog about = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(about.isShowing());
        String text = ((android.widget.TextView) about.findViewById(R.id.disclaimerview)).getText().toString();
        // The dialog text must equal the disclaimer string rendered through Html.fromHtml, so
        // markup in the resource shows as plain text.
        assertEquals(android.text.Html.fromHtml(activity.getString(R.string.disclaimer)).toString(), text);
    }
}
