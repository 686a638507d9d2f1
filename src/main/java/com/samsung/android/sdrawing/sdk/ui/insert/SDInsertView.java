package com.samsung.android.sdrawing.sdk.ui.insert;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.samsung.android.sdrawing.sdk.LayoutResources;
import com.samsung.android.sdrawing.sdk.ViewIdResources;
import com.samsung.android.sdrawing.sdk.engine.view.SDSurface;

/**
 * Places a picked image on the surface for insertion: fit inside the page, fill the page (cropped)
 * or stretched to it, with an opacity slider (0..255). The surface shows the image in a box the
 * user can move; its okay button pastes the image into the current layer.
 */
public class SDInsertView extends LinearLayout implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener {

    private SDSurface surface;
    private Bitmap insertBitmap;
    private final ImageView imageView;
    private final SeekBar opacityBar;

    public SDInsertView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(LayoutResources.insert_main, this, true);
        imageView = (ImageView) findViewById(ViewIdResources.insert_imported_imageview);
        findViewById(ViewIdResources.fit_inside).setOnClickListener(this);
        findViewById(ViewIdResources.fit_fill).setOnClickListener(this);
        findViewById(ViewIdResources.stretch_fit).setOnClickListener(this);
        opacityBar = (SeekBar) findViewById(ViewIdResources.seekbar_tool_property);
        opacityBar.setOnSeekBarChangeListener(this);
    }

    public void setDrawingSurface(SDSurface surface) {
        this.surface = surface;
    }

    /**
     * Shows the image here and places it on the surface, fitted inside the page.
     */
    public void setInsertBitmap(Bitmap bitmap) {
        insertBitmap = bitmap;
        imageView.setImageBitmap(bitmap);
        place(ViewIdResources.fit_inside);
    }

    /**
     * Scales the image for the fit button with that id and starts the insertion with it. The
     * opacity resets to opaque, as the surface does on each insertion.
     */
    private void place(int fitId) {
        if (surface == null || insertBitmap == null) {
            return;
        }
        int pageWidth = surface.getLayerManager().getWidth();
        int pageHeight = surface.getLayerManager().getHeight();
        int width = insertBitmap.getWidth();
        int height = insertBitmap.getHeight();
        Bitmap placed;
        if (fitId == ViewIdResources.stretch_fit) {
            placed = Bitmap.createScaledBitmap(insertBitmap, pageWidth, pageHeight, true);
        } else if (fitId == ViewIdResources.fit_fill) {
            // Scaled to cover the page, then the middle part of page size is kept.
            float scale = Math.max((float) pageWidth / width, (float) pageHeight / height);
            Bitmap scaled = Bitmap.createScaledBitmap(insertBitmap,
                    Math.max(pageWidth, Math.round(width * scale)),
                    Math.max(pageHeight, Math.round(height * scale)), true);
            placed = Bitmap.createBitmap(scaled, (scaled.getWidth() - pageWidth) / 2,
                    (scaled.getHeight() - pageHeight) / 2, pageWidth, pageHeight);
        } else {
            float scale = Math.min((float) pageWidth / width, (float) pageHeight / height);
            placed = Bitmap.createScaledBitmap(insertBitmap, Math.max(1, Math.round(width * scale)),
                    Math.max(1, Math.round(height * scale)), true);
        }
        opacityBar.setProgress(opacityBar.getMax());
        surface.setInsertion(true, placed);
    }

    @Override
    public void onClick(View v) {
        place(v.getId());
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && surface != null && surface.isInsertionEnabled()) {
            surface.setInsertAlpha(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
