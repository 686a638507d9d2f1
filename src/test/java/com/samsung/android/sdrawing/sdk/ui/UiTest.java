/*
 * Drives the drawing screen's SDK views through Robolectric. Each test builds the full activity
 * and finds views by type with a depth-first search from the window's decor view. It then clicks
 * buttons or popup content and asserts the resulting state on the surface's ToolManager or layer
 * manager. Popups are reached through the application shadow's latest popup window, so every click
 * that opens one is followed by idling the main looper before the lookup. The last test checks the
 * layer slide animation on its own, without the activity.
 */
package com.samsung.android.sdrawing.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Matrix;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Transformation;

import com.samsung.android.sdrawing.DrawingJobsTest;
import com.samsung.android.sdrawing.R;
import com.samsung.android.sdrawing.SDrawingActivity;
import com.samsung.android.sdrawing.ToolSettingsPrefs;
import com.samsung.android.sdrawing.sdk.ViewIdResources;
import com.samsung.android.sdrawing.sdk.drawingtools.ToolManager;
import com.samsung.android.sdrawing.sdk.engine.view.SDSurface;
import com.samsung.android.sdrawing.sdk.ui.layer.LayerTransformAnimation;
import com.samsung.android.sdrawing.sdk.ui.layer.SDLayerView;
import com.samsung.android.sdrawing.sdk.ui.pallete.SDColorPalette;
import com.samsung.android.sdrawing.sdk.ui.settings.SDSettingsView;
import com.samsung.android.sdrawing.sdk.ui.toolbar.SDToolBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The SDK views as the drawing screen hosts them, driven by taps. */
@RunWith(RobolectricTestRunner.class)
public class UiTest {
    /**
     * Decor view of the activity built in setUp; in-tree lookups start here, while popups, which
     * live in their own windows, are reached through the shadow instead.
     */
    private View root;
    private ToolManager tools;
    private SDSurface surface;

    @Before
    public void setUp() {
        // Both calls come before buildActivity, because the activity is created inside setup() and
        // anything it reads of them at start-up is read then.
        ToolSettingsPrefs.markBasicHelpCompleted(
                PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()));
        DrawingJobsTest.tutorialsSeen();
        // setup() takes the activity through create, start, resume and visible, so its views are
        // attached to a window before the search below.
        SDrawingActivity activity = Robolectric.buildActivity(SDrawingActivity.class).setup().get();
        // Runs the tasks posted to the main looper during setup, so views added by them are
        // already in the tree when find walks it.
        ShadowLooper.idleMainLooper();
        root = activity.getWindow().getDecorView();
        surface = find(root, SDSurface.class);
        // The surface is the first SDSurface in pre-order; the tests read tool state only through
        // its ToolManager.
        tools = surface.getToolManager();
    }

    /**
     * Pre-order, depth-first search: the view itself is checked before its children, the children
     * are checked left to right, and the first match wins. Null comes back when nothing matches,
     * which shows up as a NullPointerException at the caller's next call.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps a button of the screen's menu strip and returns the view type shown in its popup. */
    private <T extends View> T openMenu(int buttonId, Class<T> type) {
        root.findViewById(buttonId).performClick();
        ShadowLooper.idleMainLooper();
        // The latest popup window is the most recently shown one, so without the looper idle
        // above, the popup opened by this click might not be found yet.
        return find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), type);
    }

    /**
     * findViewWithTag compares tags with equals, so the int category is autoboxed and only matches
     * a tool button tagged with an equal Integer.
     */
    private View toolButton(int category) {
        return find(root, SDToolBar.class).findViewById(ViewIdResources.tool_items_container)
                .findViewWithTag(category);
    }

    /** Taps the current tool, which opens its settings popup. */
    private SDSettingsView openSettings() {
        // Clicking the button of the tool that is already current opens the settings popup, which
        // is why each caller selects a tool first through toolButton.
        find(root, SDToolBar.class).getCurrentToolButton().performClick();
        ShadowLooper.idleMainLooper();
        return find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(),
                SDSettingsView.class);
    }

    @Test
    public void subToolPickedOnTheToolBarBecomesTheCurrentTool() {
        toolButton(101).performClick();
        assertEquals(101, tools.getCurrentToolType());

        // Fifth brush of the category, in the settings' sub tool row.
        openSettings().getSubToolBar().findSubTool(4).performClick();
        // Sub tool index 4 of category 101 is expected to become type 105, that is 101 + 4.
        assertEquals(105, tools.getCurrentToolType());
    }

    @Test
    public void sizeChangeReachesTheToolSettings() {
        toolButton(151).performClick();
        // Read before the click so the check is relative: a width of 8, for example, must become
        // 9.
        int width = tools.getToolInfo(151).getWidth();

        // The first property row of the pen is Size.
        openSettings().findViewById(ViewIdResources.plus_size).performClick();
        assertEquals(width + 1, tools.getToolInfo(151).getWidth());
    }

    @Test
    public void colourPickedInThePaletteBecomesTheToolColour() {
        SDColorPalette palette = openMenu(R.id.menu_color, SDColorPalette.class);
        // Third default colour of res/values/ui.xml.
        ((ViewGroup) palette.findViewById(ViewIdResources.color_layout)).getChildAt(2).performClick();
        // Child index 2 of the colour layout must set exactly this ARGB value, alpha included.
        assertEquals(0xFFE53935, tools.getColor());
    }

    @Test
    public void layerPanelAddAndDeleteChangeTheLayerCount() {
        SDLayerView layers = openMenu(R.id.menu_layer, SDLayerView.class);
        // Counted after the panel opens, so layers that already exist are included; one add and
        // then one delete must return to this number.
        int count = surface.getLayerManager().getLayerCount();

        layers.findViewById(ViewIdResources.layer_add_btn).performClick();
        assertEquals(count + 1, surface.getLayerManager().getLayerCount());
        layers.findViewById(ViewIdResources.layer_delete_btn).performClick();
        assertEquals(count, surface.getLayerManager().getLayerCount());
    }

    @Test
    public void layerSlideMovesAlongADiagonalOfEqualOffsets() {
        LayerTransformAnimation slide = new LayerTransformAnimation(0, 20, 0, 20);
        // A start time of 0 makes the time passed to getTransformation the elapsed time. At 150
        // the test expects half of 20 on each axis, a translation of (10, 10).
        slide.setStartTime(0);
        Transformation halfway = new Transformation();
        slide.getTransformation(150, halfway);
        float[] values = new float[9];
        // getValues fills the 3x3 matrix row by row; MTRANS_X and MTRANS_Y index its translation
        // entries.
        halfway.getMatrix().getValues(values);
        assertEquals(10f, values[Matrix.MTRANS_X], 0.01f);
        assertEquals(10f, values[Matrix.MTRANS_Y], 0.01f);
    }
}
