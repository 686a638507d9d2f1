/*
 * Robolectric tests that drive SDrawingActivity the way a user would, through its tool bar, tool
 * menu, settings popup, palette and canvas. They judge the outcome from the tool manager, the
 * views, shared preferences and the pixels of the current layer. Each test starts the activity
 * with StartTest.start() after helpSeen has marked help and tutorials as seen, sends strokes with
 * touch() and reads paint back with painted(). The helpers are static so FileJobsTest can reuse
 * touch, pickDefaultColour, tutorialsSeen and the two colours. Tests that check persistence start
 * the activity a second time and expect the earlier choices back.
 */
package com.samsung.android.sdrawing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.samsung.android.sdrawing.sdk.DrawableIds;
import com.samsung.android.sdrawing.sdk.ViewIdResources;
import com.samsung.android.sdrawing.sdk.layer.SDLayerManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Drawing from the main screen: strokes, tools and their settings, colour, undo and redo. */
@RunWith(RobolectricTestRunner.class)
public class DrawingJobsTest {

    /**
     * Both colours are looked up in the palette with findViewWithTag, which compares tags with
     * equals, so each must equal the Integer tag of a default palette colour exactly, alpha
     * included.
     */
    static final int RED = 0xFFE53935;
    static final int BLUE = 0xFF1E88E5;

    @Before
    public void helpSeen() {
        // Runs before every test so the help flag and the tutorial flags are already in the
        // default preferences when the activity starts, and no overlay takes the taps the tests
        // send.
        ToolSettingsPrefs.markBasicHelpCompleted(
                PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()));
        tutorialsSeen();
    }

    /** Marks the colour, layer and trace tutorials as seen, so no first-tap tutorial covers a menu. */
    public static void tutorialsSeen() {
        // commit() writes synchronously, so the flags are in place before the next activity start
        // reads them.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean(ToolSettingsPrefs.colorPaletteFirstClickedKey, true)
                .putBoolean(ToolSettingsPrefs.layerFirstClickedKey, true)
                .putBoolean(ToolSettingsPrefs.traceFirstClickedKey, true).commit();
    }

    /** A finger touch on the window from (x0,y0) to (x1,y1), taking 'duration' ms. */
    static void touch(SDrawingActivity activity, float x0, float y0, float x1, float y1, int duration) {
        // Every event shares one down time, as a single gesture needs. Example: touch(a, 80, 150,
        // 240, 300, 200) sends DOWN at (80,150), then nine moves with the fifth at (160,225)
        // stamped down+100, then UP at (240,300) stamped down+200.
        long down = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x0, y0, 0));
        // Moves are sent only while x0 differs from x1; the taps in these tests pass equal points,
        // so they arrive as DOWN then UP.
        for (int i = 1; i < 10 && x0 != x1; i++) {
            // Times use integer division: with duration 200 the third move is stamped down+60.
            // Positions are interpolated in float.
            activity.dispatchTouchEvent(MotionEvent.obtain(down, down + duration * i / 10,
                    MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
        }
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down + duration, MotionEvent.ACTION_UP, x1, y1, 0));
        // Runs posted main-thread work so the stroke and any menu or button updates are finished
        // before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    /** Pixels of the current layer painted in the colour (any opacity). */
    static int painted(SDrawingActivity activity, int color) {
        // Only the layer the manager marks as current is counted, not the composed picture, so
        // paint on other layers is ignored.
        SDLayerManager layers = activity.drawingSurface.getLayerManager();
        Bitmap bitmap = layers.getLayers().get(layers.getCurrentLayerId()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // getPixels fills the array row by row with a stride equal to the width, covering the
        // whole bitmap.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        int n = 0;
        for (int p : pixels) {
            // Alpha only has to be non-zero and the RGB bits must match exactly, so a
            // half-transparent 0x80E53935 counts for RED while a pixel blended with another colour
            // does not.
            if (Color.alpha(p) > 0 && (p & 0xFFFFFF) == (color & 0xFFFFFF)) {
                n++;
            }
        }
        return n;
    }

    /** Taps a default colour of the palette popup opened from the tool menu's colour button. */
    static void pickDefaultColour(SDrawingActivity activity, int color) {
        // The first tap opens the palette; idling lets it build its views before the colour view
        // is looked up by its tag.
        activity.toolMenu.colorButton.performClick();
        ShadowLooper.idleMainLooper();
        activity.colorPalette.findViewById(R.id.color_layout).findViewWithTag(color).performClick();
        // A second tap on the colour button closes the palette again.
        activity.toolMenu.colorButton.performClick();
    }

    /** The tool draws in the colour, the tool menu shows it and the palette has saved it. */
    static void assertColour(SDrawingActivity activity, int color) {
        // Checks the three places that must agree after a pick: the tool manager, the colour
        // button's background and the selected_color entry of color_palette_pref.
        assertEquals(color, activity.toolManager.getColor());
        assertEquals(color, ((ColorDrawable) activity.toolMenu.colorButton.getBackground()).getColor());
        assertEquals(color, activity.getSharedPreferences("color_palette_pref", 0).getInt("selected_color", 0));
    }

    @Test
    public void drawMakesAStrokeInTheToolColourAndEnablesUndo() {
        SDrawingActivity activity = StartTest.start();
        View undo = activity.toolMenu.findViewById(R.id.menu_undo);
        // A fresh start has nothing to undo.
        assertFalse(undo.isEnabled());
        touch(activity, 80, 150, 240, 300, 200);
        // The diagonal stroke must leave more than 500 pixels in the tool colour on the current
        // layer.
        assertTrue(painted(activity, activity.toolManager.getColor()) > 500);
        assertTrue(undo.isEnabled());
    }

    @Test
    public void toolAndSubToolChosenOnTheToolBarComeBackAfterRestart() {
        SDrawingActivity activity = StartTest.start();
        // The first tap on tool 101 selects it.
        activity.toolBar.findViewWithTag(101).performClick();
        assertEquals(101, activity.toolManager.getCurrentToolType());
        // A second tap on the tool that is already selected opens its settings popup instead of
        // selecting it again.
        activity.toolBar.findViewWithTag(101).performClick();
        assertTrue(activity.popupWindow.isShowing());
        // Tag 105 is found in the popup, not in the tool bar, and becomes the current tool while
        // the tool bar keeps 101 selected, as the restart checks.
        activity.settingsView.findViewWithTag(105).performClick();
        assertEquals(105, activity.toolManager.getCurrentToolType());

        // A second start reads the saved choice back from preferences.
        SDrawingActivity again = StartTest.start();
        assertEquals(105, again.toolManager.getCurrentToolType());
        assertTrue(again.toolBar.findViewWithTag(101).isSelected());
    }

    @Test
    public void toolPropertyFromTheSettingsPopupComesBackAfterRestart() {
        SDrawingActivity activity = StartTest.start();
        // Two taps: select 251, then open its settings popup, where 252 is chosen.
        activity.toolBar.findViewWithTag(251).performClick();
        activity.toolBar.findViewWithTag(251).performClick();
        activity.settingsView.findViewWithTag(252).performClick();
        // The width is read before the tap, so the check does not depend on 252's default size.
        int width = activity.toolManager.getToolInfo(252).getWidth();
        activity.settingsView.findViewById(R.id.plus_size).performClick();
        assertEquals(width + 1, activity.toolManager.getToolInfo(252).getWidth());
        // The soft eraser's boolean field is kept too.
        assertTrue(activity.toolSettingsPrefs.getBoolean("252_soft", false));

        SDrawingActivity again = StartTest.start();
        // The restarted activity must restore both the current tool and the widened width.
        assertEquals(252, again.toolManager.getCurrentToolType());
        assertEquals(width + 1, again.toolManager.getToolInfo(252).getWidth());
    }

    /** A row of the tool settings popup: 0 is Size, 1 Opacity, then the tool's own properties. */
    private static View row(SDrawingActivity activity, int index) {
        // Rows are children of tool_settings_property_container in display order, so the index
        // counts from the popup's top.
        return ((ViewGroup) activity.settingsView.findViewById(R.id.tool_settings_property_container)).getChildAt(index);
    }

    private static String shownValue(SDrawingActivity activity, int index) {
        return ((TextView) row(activity, index).findViewById(R.id.tool_property_value)).getText().toString();
    }

    /** Taps + on a row of the settings popup 'taps' times. */
    private static void plus(SDrawingActivity activity, int index, int taps) {
        for (int i = 0; i < taps; i++) {
            row(activity, index).findViewById(R.id.plus_size).performClick();
        }
    }

    @Test
    public void settingsRowsShowTheToolsOwnValuesAgainAfterRestart() {
        SDrawingActivity activity = StartTest.start();
        // Two taps open the popup of 611; its rows are then Size, Opacity, Angle, Space and Blur.
        activity.toolBar.findViewWithTag(611).performClick();
        activity.toolBar.findViewWithTag(611).performClick();
        // Spray 611: Angle, Space and Blur after Size and Opacity; its Space starts at 9.
        plus(activity, 2, 90);
        // Worked values: Angle gets 90 taps and shows 90, Space 9+11 shows 20, Blur gets 15 and
        // shows 15; these are the figures expected after restart.
        plus(activity, 3, 11);
        plus(activity, 4, 15);
        // Tool 151 gets 30 taps on row 2 and 40 on row 3, expected back as 30 and 40.
        activity.toolBar.findViewWithTag(151).performClick();
        activity.toolBar.findViewWithTag(151).performClick();
        plus(activity, 2, 30);
        plus(activity, 3, 40);
        activity.toolBar.findViewWithTag(101).performClick();
        activity.toolBar.findViewWithTag(101).performClick();
        // Row 2 of tool 101 reaches 80 after 30 taps, so it started at 50.
        plus(activity, 2, 30);
        assertEquals("80", shownValue(activity, 2));

        SDrawingActivity again = StartTest.start();
        // 101 was the last tool chosen, so after restart it is already selected and one tap opens
        // its popup.
        again.toolBar.findViewWithTag(101).performClick();
        assertTrue(again.popupWindow.isShowing());
        assertEquals("80", shownValue(again, 2));
        again.toolBar.findViewWithTag(611).performClick();
        again.toolBar.findViewWithTag(611).performClick();
        // Each tool must show its own stored values, not those of the tool shown before it.
        assertEquals("90 20 15", shownValue(again, 2) + " " + shownValue(again, 3) + " " + shownValue(again, 4));
        again.toolBar.findViewWithTag(151).performClick();
        again.toolBar.findViewWithTag(151).performClick();
        assertEquals("30 40", shownValue(again, 2) + " " + shownValue(again, 3));
        // One more tap gives 31, so the control continues from the restored value rather than from
        // a default.
        plus(again, 2, 1);
        assertEquals("31", shownValue(again, 2));
    }

    @Test
    public void colourFromThePaletteAndFromTheCanvasWithTheEyedropper() {
        SDrawingActivity activity = StartTest.start();
        pickDefaultColour(activity, RED);
        assertColour(activity, RED);
        // The second tap on the colour button closed the palette.
        assertFalse(activity.toolMenu.isShowing());
        // A red stroke through (160,225), the point the eyedropper samples below.
        touch(activity, 80, 150, 240, 300, 200);
        pickDefaultColour(activity, BLUE);
        assertColour(activity, BLUE);

        // Turns on the eyedropper from the tool menu; it stays selected until a pick is made.
        activity.toolMenu.findViewById(R.id.menu_color_picker).performClick();
        assertTrue(activity.toolMenu.findViewById(R.id.menu_color_picker).isSelected());
        // A tap with no movement at the midpoint of the red diagonal drawn earlier.
        touch(activity, 160, 225, 160, 225, 100);
        int picked = activity.toolManager.getColor();
        assertColour(activity, picked);
        // The stroke's red, read back from the composed canvas.
        for (int shift = 0; shift <= 16; shift += 8) {
            // Compares the blue, green and red bytes (shifts 0, 8 and 16) within 2 of RED, since
            // the value is read from the composed canvas; alpha is not compared.
            assertTrue(Math.abs((picked >> shift & 0xFF) - (RED >> shift & 0xFF)) <= 2);
        }
        // One pick turns the eyedropper off again.
        assertFalse(activity.toolMenu.findViewById(R.id.menu_color_picker).isSelected());
    }

    @Test
    public void coloursPickedFromTheTraceColourTheNextStrokesWhilePickingIsOn() {
        SDrawingActivity activity = StartTest.start();
        // Blue is picked first so the trace stroke can be shown not to change the colour.
        pickDefaultColour(activity, BLUE);
        // Opens the option menu, then the trace tool, and loads the first picture of its list.
        activity.toolMenu.optionButton.performClick();
        activity.toolMenu.optionMenuView.findViewById(R.id.trace).performClick();
        ((ViewGroup) activity.traceTool.findViewById(ViewIdResources.trace_list)).getChildAt(0).performClick();
        // With picking off, a stroke over the trace keeps the tool colour BLUE.
        touch(activity, 60, 300, 250, 300, 200);
        assertColour(activity, BLUE);

        View pick = activity.traceTool.findViewById(ViewIdResources.pick_color_picker);
        pick.performClick();
        // Each touch picks the colour where it starts. The picture fills the page's width; the
        // white band above it shows below the menu bar.
        float[] tapY = {240, activity.toolMenu.getHeight() + 5};
        // Expected colours: the top-left pixel of the trace1 resource for the tap at y=240, and
        // white for the band just below the menu bar.
        int[] colours = {BitmapFactory.decodeResource(activity.getResources(), DrawableIds.trace1).getPixel(0, 0), Color.WHITE};
        for (int i = 0; i < 2; i++) {
            touch(activity, 160, tapY[i], 160, tapY[i], 100);
            assertColour(activity, colours[i]);
            int before = painted(activity, colours[i]);
            // A stroke from the same point picks the same colour again, then paints; it must add
            // more than 100 pixels of it to the current layer.
            touch(activity, 160, tapY[i], 250, tapY[i], 200);
            assertTrue(painted(activity, colours[i]) > before + 100);
        }
        // Clearing the trace picture also switches colour picking off in the trace manager.
        activity.traceTool.findViewById(ViewIdResources.clear_image).performClick();
        assertFalse(activity.drawingSurface.getTraceManager().isColorPickEnabled());
    }

    @Test
    public void draggingTheSelectedColourOntoAShadeKeepsItInThePalette() {
        SDrawingActivity activity = StartTest.start();
        pickDefaultColour(activity, RED);
        // Reopens the palette with RED already selected.
        activity.toolMenu.colorButton.performClick();
        ShadowLooper.idleMainLooper();
        View selected = ((ViewGroup) activity.colorPalette.findViewById(R.id.selected_color)).getChildAt(0);
        View shade = ((ViewGroup) activity.colorPalette.findViewById(R.id.color_shades)).getChildAt(2);
        int[] at = new int[2];
        // Screen coordinates of the third shade; the drop point is its centre.
        shade.getLocationOnScreen(at);
        // The long click starts the drag, and the UP event sent to the dragged view ends it over
        // the shade's centre, given in screen coordinates.
        selected.performLongClick();
        long down = SystemClock.uptimeMillis();
        selected.dispatchTouchEvent(MotionEvent.obtain(down, down + 300, MotionEvent.ACTION_UP,
                at[0] + shade.getWidth() / 2, at[1] + shade.getHeight() / 2, 0));
        // The drop stores RED in the shade's tag and in favourite_color_2, whose number matches
        // the shade's index 2.
        assertEquals(RED, shade.getTag());
        SharedPreferences prefs = activity.getSharedPreferences("color_palette_pref", 0);
        assertEquals(RED, prefs.getInt("favourite_color_2", 0));
    }

    @Test
    public void fillBucketFillsInsideAClosedRectangleOnlyAndUndoRemovesTheFill() {
        SDrawingActivity activity = StartTest.start();
        // The default tool colour, used to count the outline before and after undo.
        int black = activity.toolManager.getColor();
        // Each side of the rectangle runs past its corners, so the outline is closed.
        touch(activity, 80, 150, 270, 150, 200);
        // Top y=150 and bottom y=300 run from x 80 to 270; left x=100 and right x=250 run from y
        // 130 to 320. Each corner overlaps by 20 pixels and the enclosed area is x 100 to 250, y
        // 150 to 300.
        touch(activity, 250, 130, 250, 320, 200);
        touch(activity, 270, 300, 80, 300, 200);
        touch(activity, 100, 320, 100, 130, 200);
        int outline = painted(activity, black);
        pickDefaultColour(activity, RED);
        // Selects tool 631 from the tool bar; the rest of the test treats it as the fill bucket.
        activity.toolBar.findViewWithTag(631).performClick();
        // A tap at x=10, outside the outline, must paint no red at all.
        touch(activity, 10, 225, 10, 225, 100);
        assertEquals(0, painted(activity, RED));

        // A tap at (175,225), inside the outline.
        touch(activity, 175, 225, 175, 225, 100);
        SDLayerManager layers = activity.drawingSurface.getLayerManager();
        Bitmap page = layers.getLayers().get(layers.getCurrentLayerId()).getBitmap();
        // The page's centre lies inside the rectangle and turns RED, while the corner pixel (0,0),
        // outside it, stays fully transparent.
        assertEquals(RED, page.getPixel(page.getWidth() / 2, page.getHeight() / 2));
        assertEquals(0, page.getPixel(0, 0));
        // One undo removes only the fill: no red is left and the outline keeps exactly its earlier
        // pixel count.
        activity.toolMenu.findViewById(R.id.menu_undo).performClick();
        assertEquals(0, painted(activity, RED));
        assertEquals(outline, painted(activity, black));
    }

    @Test
    public void undoAndRedoButtonsStepTheDrawingBackAndForth() {
        SDrawingActivity activity = StartTest.start();
        int color = activity.toolManager.getColor();
        View undo = activity.toolMenu.findViewById(R.id.menu_undo);
        View redo = activity.toolMenu.findViewById(R.id.menu_redo);
        touch(activity, 80, 150, 240, 150, 200);
        // Counts after each stroke; the second stroke must add pixels.
        int one = painted(activity, color);
        touch(activity, 80, 300, 240, 300, 200);
        int two = painted(activity, color);
        assertTrue(one > 0 && two > one);
        // Nothing has been undone yet, so there is nothing to redo.
        assertFalse(redo.isEnabled());

        undo.performClick();
        // Each undo removes one stroke.
        assertEquals(one, painted(activity, color));
        assertTrue(undo.isEnabled() && redo.isEnabled());
        undo.performClick();
        assertEquals(0, painted(activity, color));
        // With both strokes gone there is nothing more to undo.
        assertFalse(undo.isEnabled());

        // Two redos bring back both strokes, and redo is disabled at the end of the history.
        redo.performClick();
        redo.performClick();
        assertEquals(two, painted(activity, color));
        assertTrue(undo.isEnabled());
        assertFalse(redo.isEnabled());
    }
}
