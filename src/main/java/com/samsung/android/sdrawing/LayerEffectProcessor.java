/*
 * Previews RenderScript color effects on the current layer, then commits or reverts them when the
 * effect view reports a command. setPreviewBitmap keeps an untouched copy of the layer.
 * onEffectSelected runs the chosen effect on that copy and draws the result into the layer through
 * updateLayer. Because every effect reads the copy, choosing effects one after another never
 * stacks them. onEffectApplied restores the copy and then writes the effected pixels back, either
 * into the same layer with history saved or into a new layer. Setting changes arrive through
 * onPropertyChangeListener, are kept in fields and rerun the effect at once.
 */
package com.samsung.android.sdrawing;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.RenderScript;
import android.util.Log;
import android.widget.Toast;

import com.samsung.android.sdrawing.sdk.engine.view.SDSurface;
import com.samsung.android.sdrawing.sdk.layer.SDLayer;
import com.samsung.android.sdrawing.sdk.layer.SDLayerManager;
import com.samsung.android.sdrawing.sdk.ui.layer.SDLayerEffectView;

public class LayerEffectProcessor implements SDLayerEffectView.SDEffectCommandListener {
	
	private static final String TAG = LayerEffectProcessor.class.getSimpleName();
	Context context;
	RenderScript renderScript;
	private SepiaEffect sepiaEffect;
	private BrightnessEffect brightnessEffect;
	private ColorizeEffect colorizeEffect;
	private NegativeEffect negativeEffect;
	private GrayEffect grayEffect;
	private Allocation inAllocation;
	private Allocation outAllocation;
	Bitmap resultBitmap;
	private Bitmap previewBitmap;
	private SDLayerEffectView effectView;
	/**
	 * Effect ids as sent by the effect view to onEffectSelected; they double as switch case
	 * labels, so they must stay compile-time constants.
	 */
	final int sepiaId = 1;
	final int negativeId = 2;
	final int grayId = 3;
	final int brightnessId = 4;
	final int colorizeId = 5;
	final int blurId = 6;
	/**
	 * Stays -1 until an effect has been selected; this value is what the listener receives on
	 * apply.
	 */
	private int selectedEffect = -1;
	private SDLayerManager layerManager;
	SDSurface surface;
	private Paint paint;
	private LayerEffectsListener listener;

    // Initial settings
    private int depth = 45;
    /**
     * Raw 0 to 255 settings; sepia and brightness divide theirs by 255 before use.
     */
    private int intensity = 20;

    private int r = 150;
    private int g = 150;
    private int b = 150;

    private int brightness = 150;

    private int radius = 7;

    public interface LayerEffectsListener {
    	void onLayerEffectsApplied(int effect);
    }

    public LayerEffectProcessor(Context context, SDLayerEffectView effectView,
			SDLayerManager layerManager, SDSurface surface) {
		this.context = context;
		this.layerManager = layerManager;
		this.surface = surface;
		this.effectView = effectView;
		this.effectView.setCommandListener(this);
		initEffects();
		// Placeholder so previewBitmap is never null before setPreviewBitmap supplies a real layer
		// copy.
		previewBitmap = Bitmap.createBitmap(100,100,Bitmap.Config.ARGB_8888);
	}
	
	public void setListener(LayerEffectsListener listener) {
		this.listener = listener;
	}
	
	/**
	 *  Renderscript support
	 */
	private void initEffects() {
		this.renderScript = RenderScript.create(context);
		sepiaEffect = new SepiaEffect(renderScript, context.getResources(), R.raw.sepia);
		brightnessEffect = new BrightnessEffect(renderScript, context.getResources(), R.raw.bright);
		colorizeEffect = new ColorizeEffect(renderScript, context.getResources(), R.raw.colorize);
		negativeEffect = new NegativeEffect(renderScript, context.getResources(), R.raw.negative);
		grayEffect = new GrayEffect(renderScript, context.getResources(), R.raw.gray);
	}

	/**
	 * Free the allocation objects
	 */
	private void releaseAllocations() {
		if(inAllocation != null) {
			inAllocation.destroy();
		}
		if (outAllocation != null) {
			outAllocation.destroy();
		}
	}

	/**
	 * Applies the Sepia Effect on the Bitmap entered
	 * @param bm Bitmap on which Effect is to be applied
	 * @param depth Sepia depth (0-255)
	 * @param intensity Sepia intensity (0-255)
	 * @return Modified Bitmap
	 */
	public Bitmap applySepia(Bitmap bm, int depth, int intensity) {
		// The output bitmap matches the input's size and config, so the output allocation has the
		// same shape as the input.
		resultBitmap = Bitmap.createBitmap(bm.getWidth(), bm.getHeight(), bm.getConfig());
		// A new allocation pair is made on every call and destroyed in releaseAllocations.
		this.inAllocation = Allocation.createFromBitmap(this.renderScript, bm, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
		this.outAllocation = Allocation.createFromBitmap(this.renderScript, resultBitmap);
		// With the defaults, depth 45 gives 45/255 ≈ 0.176 and intensity 20 gives 20/255 ≈ 0.078.
		sepiaEffect.setDepth((float)(depth/255.0)); // Setter for depth value.(0.0 - 1.0)
		sepiaEffect.setIntensity((float)(intensity/255.0)); // Setter for Intensity value (0.0 - 1.0)
		sepiaEffect.apply(this.inAllocation, this.outAllocation);
		this.outAllocation.copyTo(resultBitmap);
		releaseAllocations();
		return resultBitmap;
	}

	/**
	 * Applies the Brightness Effect on the Bitmap entered
	 * @param bm Bitmap on which Effect is to be applied
	 * @param brightness Brightness value, scaled by 1/255 before use.
	 * @return Modified Bitmap
	 */
	public Bitmap applyBrightness(Bitmap bm, int brightness) {
		resultBitmap = Bitmap.createBitmap(bm.getWidth(), bm.getHeight(), bm.getConfig());
		this.inAllocation = Allocation.createFromBitmap(this.renderScript, bm, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
		this.outAllocation = Allocation.createFromBitmap(this.renderScript, resultBitmap);

		// The default 150 becomes 150/255 ≈ 0.588.
		brightnessEffect.setBrightness(brightness / 255.0f); // Setter for brightness factor
		brightnessEffect.apply(this.inAllocation, this.outAllocation);
		this.outAllocation.copyTo(resultBitmap);
		releaseAllocations();
		return resultBitmap;
	}

	/**
	 * Applies the Colorize Effect on the Bitmap entered
	 * @param bm Bitmap on which Effect is to be applied
	 * @param r Red Color Value (0-255)
	 * @param g Green Color Value (0-255)
	 * @param b Blue Color Value (0-255))
	 * @return Modified Bitmap
	 */
	public Bitmap applyColorize(Bitmap bm, int r, int g, int b) {
		resultBitmap = Bitmap.createBitmap(bm.getWidth(), bm.getHeight(), bm.getConfig());
		this.inAllocation = Allocation.createFromBitmap(this.renderScript, bm, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
		this.outAllocation = Allocation.createFromBitmap(this.renderScript, resultBitmap);
		// The colorize script gets its channel values unscaled, in the same 0 to 255 range the
		// settings use.
		colorizeEffect.setAlpha(0);
		colorizeEffect.setRed(r);
		colorizeEffect.setGreen(g);
		colorizeEffect.setBlue(b);
		colorizeEffect.apply(this.inAllocation, this.outAllocation);
		this.outAllocation.copyTo(resultBitmap);
		releaseAllocations();
		return resultBitmap;
	}

	/**
	 * Applies the Blur Effect on the Bitmap entered
	 * @param bm Bitmap on which Effect is to be applied
	 * @param radius Blur radius
	 * @return Modified Bitmap, or the previous result if blurring failed
	 */
	public Bitmap applyBlur(Bitmap bm, int radius) {
		try {
			// BlurEffect creates its own output bitmap, so this method builds no allocations. If
			// the call throws, resultBitmap keeps whatever the last effect left in it.
			resultBitmap = BlurEffect.blur(renderScript, bm, radius);
		} catch (Throwable th) {
			Log.d(TAG,"Blur Class Not Found");
		}
		return resultBitmap;
	}

	public Bitmap applyNegative(Bitmap bm) {
		resultBitmap = Bitmap.createBitmap(bm.getWidth(), bm.getHeight(), bm.getConfig());
		this.inAllocation = Allocation.createFromBitmap(renderScript, bm, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
		this.outAllocation = Allocation.createFromBitmap(renderScript, resultBitmap);
		negativeEffect.apply(this.inAllocation, this.outAllocation);
		this.outAllocation.copyTo(resultBitmap);
		releaseAllocations();
		return resultBitmap;
	}

	public Bitmap applyGray(Bitmap bm) {
		resultBitmap = Bitmap.createBitmap(bm.getWidth(), bm.getHeight(), bm.getConfig());
		this.inAllocation = Allocation.createFromBitmap(renderScript, bm, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
		this.outAllocation = Allocation.createFromBitmap(renderScript, resultBitmap);
		grayEffect.apply(this.inAllocation, this.outAllocation);
		this.outAllocation.copyTo(resultBitmap);
		releaseAllocations();
		return resultBitmap;
	}
	
	@Override
	public void onEffectApplied(int effect) {
		// With 11 or more layers, the command that would add a layer is refused with a toast, and
		// nothing is applied or recycled. The toast is posted to the UI thread because this
		// callback may arrive on another thread.
		if (effect == 102 && layerManager.getLayers().size() >= 11) {
			((Activity)context).runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					Toast.makeText(context, context.getResources().getString(R.string.num_layers_toast),
            				  Toast.LENGTH_SHORT).show();
				}
			});
		} else {
			applyEffectToLayer(effect);		
			// Both bitmaps are recycled after a commit, so a new setPreviewBitmap is needed before
			// the next preview. onEffectPopupDismissed skips its restore because it checks
			// isRecycled.
			recycleBitmap(previewBitmap);
			recycleBitmap(resultBitmap);
			if(listener != null) {
				listener.onLayerEffectsApplied(selectedEffect);
			}
		}
	}


    private void recycleBitmap(Bitmap bm){
        if(bm != null && !bm.isRecycled()){
            bm.recycle();
        }
    }

	void updateLayer(Bitmap bm) {
		if (paint == null) {
			paint = new Paint();
			// SRC mode copies source pixels, alpha included, straight over the layer instead of
			// blending with what is already there.
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
		}
		SDLayer currentLayer = layerManager.getLayers().get(this.layerManager.getCurrentLayerId());
		Canvas canvas = new Canvas(currentLayer.getBitmap());
		// The layer is cleared first, so transparent areas of bm leave the layer transparent
		// rather than showing old pixels.
		canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		canvas.drawBitmap(bm, 0, 0, paint);
		this.surface.invalidate();
	}

    void updateLayerAt(Bitmap bm, int index) {
        if (paint == null) {
            paint = new Paint();
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        }
        // Same as updateLayer, but it targets an explicit layer index instead of the manager's
        // current layer.
        SDLayer currentLayer = layerManager.getLayers().get(index);
        Canvas canvas = new Canvas(currentLayer.getBitmap());
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        canvas.drawBitmap(bm, 0, 0, paint);
        this.surface.invalidate();
    }

	void applyEffectToLayer(int effect) {
		if (paint == null) {
			paint = new Paint();
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
		}
		SDLayer currentLayer = layerManager.getLayers().get(this.layerManager.getCurrentLayerId());
		// At this point the layer holds the effected preview drawn by onEffectSelected. It is
		// copied before the original snapshot is drawn back over it.
		Bitmap copyBm = currentLayer.getBitmap().copy(currentLayer.getBitmap().getConfig(), true);
		Canvas canvas = new Canvas(currentLayer.getBitmap());
		canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		// Puts the untouched snapshot back, so that saveHistory below records the pre-effect
		// pixels. For any other effect code the layer is left in this restored state.
		canvas.drawBitmap(previewBitmap, 0, 0, paint);
		switch (effect) {
		case 101:
			// Apply the effect to the current layer.
			this.layerManager.saveHistory();
			canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
			canvas.drawBitmap(copyBm, 0, 0, paint);
			break;
		case 102:
			// Create a new layer on Top, and put the image in it.
			layerManager.addBitmapLayer(copyBm.copy(copyBm.getConfig(), true));
			// After addBitmapLayer, the canvas is pointed at whichever layer the manager now
			// reports as current, and that layer is cleared before the effected copy is drawn into
			// it.
			canvas.setBitmap(layerManager.getLayers().get(this.layerManager.getCurrentLayerId()).getBitmap());
			canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
			this.layerManager.saveHistory();
			canvas.drawBitmap(copyBm, 0, 0, paint);
			break;
		default:
			break;
		}

		this.surface.invalidate();
	}
	
	@Override
	public void onEffectSelected(int effect) {
		// A locked current layer gets only a toast and a log entry. selectedEffect and the layer
		// are left unchanged.
		if (layerManager.getLayers().get(layerManager.getCurrentLayerId()).isLocked()) {
			// SANITY CHECK: If current layer locked, do nothing
			Toast.makeText(context, context.getResources().getString(R.string.layer_locked_toast),
                Toast.LENGTH_SHORT).show();
			Log.w(TAG, "Trying to apply effect on locked layer. Not applied.");
		} else {
			switch(effect) {
				case sepiaId:
					updateLayer(applySepia(previewBitmap, depth, intensity));
					break;
				case negativeId:
					updateLayer(applyNegative(previewBitmap));
					break;
				case grayId:
					updateLayer(applyGray(previewBitmap));
					break;
				case brightnessId:
					updateLayer(applyBrightness(previewBitmap, brightness));
					break;
				case colorizeId:
					updateLayer(applyColorize(previewBitmap, r, g, b));
					break;
				case blurId:
					// Blur needs API 17 or higher. Below that the method returns early, so
					// selectedEffect is not updated and the surface is not invalidated.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        updateLayer(applyBlur(previewBitmap, radius));
						break;
					}
					else return;
				default:
					break;
			}
			// An unknown id still reaches this line, so it is stored as selectedEffect even though
			// no effect was drawn.
			selectedEffect = effect;
			surface.invalidate();
		}
	}
	
	public void setPreviewBitmap(Bitmap preview) {
		if(this.previewBitmap != null && !this.previewBitmap.isRecycled()) {
			this.previewBitmap.recycle();
			this.previewBitmap = null;
		}
		// A mutable copy is kept, so later drawing into the layer bitmap cannot change the
		// snapshot used for restores and effects.
		this.previewBitmap = preview.copy(preview.getConfig(), true);
	}


	@Override
	public void onEffectPopupDismissed() {
		if (this.previewBitmap != null && !this.previewBitmap.isRecycled()) {
			// Closing the popup without applying draws the snapshot back, which undoes the
			// previewed effect.
			updateLayer(previewBitmap);
		}
	}

    @Override
    public void onEffectLayerChanged(int layerId){
        if (this.previewBitmap != null && !this.previewBitmap.isRecycled()) {
            // Writes the kept snapshot into the layer at layerId. It then snapshots whichever
            // layer the manager reports as current.
            updateLayerAt(previewBitmap, layerId);
        }
        setPreviewBitmap(layerManager.getLayers().get(this.layerManager.getCurrentLayerId()).getBitmap());
    }

    @Override
    public void onPropertyChangeListener(int effect, int res, int val){
        // res is a string resource id used only as a key for which setting changed. An unmatched
        // key changes nothing, but the effect is still rerun.
        switch (res){
            case R.string.effect_settings_depth:
                this.depth = val;
                break;
            case R.string.effect_settings_intensity:
                this.intensity = val;
                break;
            case R.string.effect_settings_brightness:
                this.brightness = val;
                break;
            case R.string.effect_settings_radius:
                this.radius = val;
                break;
            case R.string.effect_settings_r:
                this.r = val;
                break;
            case R.string.effect_settings_g:
                this.g = val;
                break;
            case R.string.effect_settings_b:
                this.b = val;
                break;
        }
        // The rerun reads from the snapshot, so moving a slider repeatedly replaces the preview
        // instead of compounding it.
        onEffectSelected(effect);
    }
}
