/*
 * Robolectric tests of the layer effect panel and its processor. blurFromPanel must run first in
 * every test: it fills the fields, paints a red square on the current layer and builds the panel
 * around that layer's bitmap. It then reads the panel's private root view by reflection and clicks
 * Blur. The tests then apply the blur in place or onto a new layer, undo it, and rebuild the panel
 * for a new orientation.
 */
package com.samsung.android.sdrawing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

import com.samsung.android.sdrawing.sdk.engine.view.SDSurface;
import com.samsung.android.sdrawing.sdk.layer.SDLayerManager;
import com.samsung.android.sdrawing.sdk.ui.layer.EffectLayerListView;
import com.samsung.android.sdrawing.sdk.ui.layer.SDLayerEffectView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** The layer effect panel and its processor, started directly (nothing in the main version opens them). */
@RunWith(RobolectricTestRunner.class)
public class LayerEffectTest {
    /**
     * This and the fields below are null until blurFromPanel runs.
     */
    private SDSurface surface;
    private SDLayerManager layers;
    private View panel;
    private SDLayerEffectView effectView;
    /**
     * Id of the layer that was current at start; the tests use it to tell the original layer from
     * a new one.
     */
    private int firstLayer;

    /** A red square on the current layer, the panel with its processor, and a click on Blur. */
    private void blurFromPanel() throws Exception {
        // Preferences are written before StartTest.start() so the activity starts with basic help
        // already marked done.
        ToolSettingsPrefs.markBasicHelpCompleted(
                PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()));
        SDrawingActivity activity = StartTest.start();
        surface = activity.drawingSurface;
        layers = surface.getLayerManager();
        firstLayer = layers.getCurrentLayerId();
        Paint red = new Paint();
        red.setColor(Color.RED);
        // The square spans 20 to 60 on both axes. Pixel (18, 40) lies 2 px outside it and is
        // transparent until the blur spreads into it; pixel (21, 40) stays inside the red.
        new Canvas(pixels(firstLayer)).drawRect(20, 20, 60, 60, red);
        effectView = new SDLayerEffectView(activity, layers, surface,
                new EffectLayerListView(activity, layers, surface, false, null));
        // The processor is not kept. Its preview bitmap is the layer's own bitmap, so the Blur
        // click changes the layer pixels checked just below.
        new LayerEffectProcessor(activity, effectView, layers, surface).setPreviewBitmap(pixels(firstLayer));
        // The host shows the panel's root view; the main version has no host, so it is read here.
        panel = root();

        panel.findViewById(R.id.blur_button).performClick();
        assertTrue(Color.alpha(pixels(firstLayer).getPixel(18, 40)) > 0);
        assertTrue(panel.findViewById(R.id.apply_btn).isEnabled());
    }

    /**
     * Reads the private field afresh on every call, because a configuration change gives the panel
     * a new root view.
     */
    private View root() throws Exception {
        Field root = SDLayerEffectView.class.getDeclaredField("rootView");
        root.setAccessible(true);
        return (View) root.get(effectView);
    }

    /**
     * Looks up the layer by id in the manager's map and returns the bitmap it paints into.
     */
    private Bitmap pixels(int layerId) {
        return layers.getLayers().get(layerId).getBitmap();
    }

    /**
     * Without keep original, apply changes the current layer in place. One undo restores the halo
     * pixel to transparent and leaves the square red.
     */
    @Test
    public void applyPutsTheBlurOnTheCurrentLayerAndUndoTakesItBack() throws Exception {
        blurFromPanel();
        int count = layers.getLayerCount();
        panel.findViewById(R.id.apply_btn).performClick();
        assertEquals(count, layers.getLayerCount());
        assertEquals(firstLayer, layers.getCurrentLayerId());
        assertTrue(Color.alpha(pixels(firstLayer).getPixel(18, 40)) > 0);

        surface.getHistoryManager().undo();
        assertEquals(0, Color.alpha(pixels(firstLayer).getPixel(18, 40)));
        assertEquals(Color.RED, pixels(firstLayer).getPixel(21, 40));
    }

    @Test
    public void applyWithKeepOriginalPutsTheBlurOnANewLayer() throws Exception {
        blurFromPanel();
        int count = layers.getLayerCount();
        // Keep original is switched on through its text label before apply.
        panel.findViewById(R.id.keep_original_txt).performClick();
        panel.findViewById(R.id.apply_btn).performClick();
        assertEquals(count + 1, layers.getLayerCount());
        assertNotEquals(firstLayer, layers.getCurrentLayerId());
        assertTrue(Color.alpha(pixels(layers.getCurrentLayerId()).getPixel(18, 40)) > 0);
        // The original layer keeps the unblurred square, and the blur lives only on the new
        // current layer.
        assertEquals(0, Color.alpha(pixels(firstLayer).getPixel(18, 40)));
        assertEquals(Color.RED, pixels(firstLayer).getPixel(21, 40));
    }

    @Test
    public void rotationKeepsTheFileMenuListenerThePreviewAndTheChosenEffectsSettings() throws Exception {
        blurFromPanel();
        // An empty listener is enough: the check below only needs some listener to be attached to
        // the rebuilt file menu button.
        effectView.setFileMenuClickListener(v -> { });
        // A copy of the current configuration with only the orientation changed.
        Configuration landscape = new Configuration(surface.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        effectView.onConfigurationChanged(landscape);
        View rotated = root();
        assertTrue(rotated.findViewById(R.id.file_menu).hasOnClickListeners());
        // The rebuilt view must again hold the preview in surface_view and the chosen effect's
        // settings in property_container. Apply must stay enabled.
        assertEquals(1, ((ViewGroup) rotated.findViewById(R.id.surface_view)).getChildCount());
        assertEquals(1, ((ViewGroup) rotated.findViewById(R.id.property_container)).getChildCount());
        assertTrue(rotated.findViewById(R.id.apply_btn).isEnabled());
    }
}
