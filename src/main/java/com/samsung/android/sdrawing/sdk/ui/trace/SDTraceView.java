/*
 * Builds the trace panel from an inflated layout plus a row of thumbnails created in code, and
 * sends every click to onClick, which tells the eye button, the pick-colour box, the clear button
 * and the thumbnails apart by view. The slider's progress is the single place the opacity is kept:
 * loadTrace and the eye toggle both read it, so the chosen value carries over to the next picture.
 * After each change the surface is invalidated so the page redraws with the new trace state.
 */
package com.samsung.android.sdrawing.sdk.ui.trace;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.samsung.android.sdrawing.sdk.DimenRes;
import com.samsung.android.sdrawing.sdk.DrawableIds;
import com.samsung.android.sdrawing.sdk.LayoutResources;
import com.samsung.android.sdrawing.sdk.ViewIdResources;
import com.samsung.android.sdrawing.sdk.engine.view.SDSurface;
import com.samsung.android.sdrawing.sdk.layer.SDLayerManager;
import com.samsung.android.sdrawing.sdk.trace.SDTraceManager;

/**
 * Trace images: a tap on one of the built-in pictures lays it over the page to trace along. The
 * slider sets its opacity (0..255), the eye button hides or shows it (selected = hidden), the
 * pick-colour box switches picking the drawing colour from it on and off, and the clear button
 * removes it. Everything goes through the surface's SDTraceManager.
 */
public class SDTraceView extends LinearLayout implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener {

    /**
     * The pictures in list order; each id also becomes its thumbnail's tag, which onClick reads
     * back to know which one was tapped.
     */
    private static final int[] TRACE_IMAGES = { DrawableIds.trace1, DrawableIds.trace2,
            DrawableIds.trace3, DrawableIds.trace4, DrawableIds.trace5, DrawableIds.trace6,
            DrawableIds.trace7, DrawableIds.trace8, DrawableIds.trace9, DrawableIds.trace10 };

    private final SDSurface surface;
    /**
     * Preview of the last loaded picture, emptied by the clear button.
     */
    private final ImageView currentImage;
    /**
     * Its selected state mirrors the trace being hidden, so it is reset whenever a trace is loaded
     * or cleared.
     */
    private final View visibilityButton;
    private final SeekBar opacityBar;
    private final CheckBox pickColorBox;

    public SDTraceView(Context context, SDSurface surface) {
        super(context);
        this.surface = surface;
        // Attaching to this view makes the layout's children its own, which is why the
        // findViewById calls below work on this.
        LayoutInflater.from(context).inflate(LayoutResources.trace_main, this, true);
        currentImage = (ImageView) findViewById(ViewIdResources.Trace_imported_imageview);
        visibilityButton = findViewById(ViewIdResources.trace_visibility_btn);
        visibilityButton.setOnClickListener(this);
        opacityBar = (SeekBar) findViewById(ViewIdResources.seekbar_tool_property);
        opacityBar.setOnSeekBarChangeListener(this);
        findViewById(ViewIdResources.clear_image).setOnClickListener(this);
        pickColorBox = (CheckBox) findViewById(ViewIdResources.pick_color_picker);
        // A click listener rather than a checked-change one: by the time onClick runs, isChecked
        // already holds the new state, and the setChecked(false) in the clear branch does not
        // reach the manager through it.
        pickColorBox.setOnClickListener(this);

        LinearLayout list = (LinearLayout) findViewById(ViewIdResources.trace_list);
        // getDimension gives pixels as a float; truncated to whole pixels for the square thumbnail
        // size.
        int size = (int) getResources().getDimension(DimenRes.tool_item_size);
        for (int imageId : TRACE_IMAGES) {
            ImageView image = new ImageView(context);
            image.setImageResource(imageId);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Boxed as an Integer, which onClick casts back.
            image.setTag(imageId);
            image.setOnClickListener(this);
            list.addView(image, new LinearLayout.LayoutParams(size, size));
        }
    }

    /**
     * Lays the picture over the page, scaled to fit inside it and centred, with the slider's
     * opacity, and shows it.
     */
    final void loadTrace(int imageId) {
        Bitmap image = BitmapFactory.decodeResource(getResources(), imageId);
        SDLayerManager layerManager = surface.getLayerManager();
        int width = layerManager.getWidth();
        int height = layerManager.getHeight();
        // The smaller ratio keeps the whole picture on the page: for an 800x1200 page and a
        // 400x300 picture, min(2.0, 4.0) = 2 gives 800x600, left 0 and top (1200 - 600) / 2 = 300.
        float scale = Math.min((float) width / image.getWidth(), (float) height / image.getHeight());
        float left = (width - image.getWidth() * scale) / 2;
        float top = (height - image.getHeight() * scale) / 2;
        // The trace is the full page size, so the area around the fitted picture stays
        // transparent.
        Bitmap trace = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The filter flag smooths the picture when it is scaled.
        new Canvas(trace).drawBitmap(image, null, new RectF(left, top,
                left + image.getWidth() * scale, top + image.getHeight() * scale),
                new Paint(Paint.FILTER_BITMAP_FLAG));
        // Opacity is the slider's current value, so a picture loaded after moving the slider
        // starts at that opacity.
        surface.getTraceManager().setTraceBitmap(trace, opacityBar.getProgress(), true);
        // The preview shows the unscaled source picture, not the page-sized trace.
        currentImage.setImageBitmap(image);
        // A new trace starts visible, so the eye button goes back to not selected.
        visibilityButton.setSelected(false);
        surface.invalidate();
    }

    @Override
    public void onClick(View v) {
        SDTraceManager traceManager = surface.getTraceManager();
        // With no trace loaded the eye button does nothing but trigger a redraw.
        if (v == visibilityButton) {
            if (traceManager.isTraceEnabled()) {
                boolean visible = !traceManager.isTraceVisible();
                // Visibility and opacity are set together, so the slider's value is passed to keep
                // the opacity unchanged.
                traceManager.setTraceProperties(visible, opacityBar.getProgress());
                visibilityButton.setSelected(!visible);
            }
        } else if (v == pickColorBox) {
            traceManager.setColorPickEnabled(pickColorBox.isChecked());
        } else if (v.getId() == ViewIdResources.clear_image) {
            // The clear branch also resets the preview, the eye button and the pick-colour box so
            // the panel matches having no trace.
            traceManager.resetTrace();
            currentImage.setImageDrawable(null);
            visibilityButton.setSelected(false);
            pickColorBox.setChecked(false);
        } else {
            // Any other clicked view is a thumbnail; loadTrace invalidates the surface itself,
            // hence the early return.
            loadTrace((Integer) v.getTag());
            return;
        }
        surface.invalidate();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        SDTraceManager traceManager = surface.getTraceManager();
        // Only user drags count, and only while a trace exists; a value set with no trace is still
        // picked up by the next loadTrace.
        if (fromUser && traceManager.isTraceEnabled()) {
            // The current visibility is passed back unchanged so that dragging never shows a
            // hidden trace.
            traceManager.setTraceProperties(traceManager.isTraceVisible(), progress);
            surface.invalidate();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
