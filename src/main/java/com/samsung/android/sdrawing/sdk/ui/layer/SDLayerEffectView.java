package com.samsung.android.sdrawing.sdk.ui.layer;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.samsung.android.sdrawing.sdk.R;
import com.samsung.android.sdrawing.sdk.engine.view.SDSurface;
import com.samsung.android.sdrawing.sdk.layer.SDLayerManager;

/**
 * Layer effect panel: shows a list of layers, a preview of the current layer and
 * controls for choosing an effect and tuning its properties.
 */
public class SDLayerEffectView {

    /**
     * Interface used to notify apps about events in the SDLayerEffectView.
     */
    public interface SDEffectCommandListener {
        /**
         * Called when an effect is selected.
         *
         * @param effect The type of effect that was selected.
         */
        void onEffectSelected(int effect);

        /**
         * Notifies that another layer was selected.
         *
         * @param selectedLayerId The ID of the layer that was selected.
         */
        void onEffectLayerChanged(int selectedLayerId);

        /**
         * Notifies that an effect was applied.
         *
         * @param selectedEffectId The ID of the effect that was applied.
         */
        void onEffectApplied(int selectedEffectId);

        /**
         * Notifies a change of an effect property value.
         *
         * @param effect The effect that was changed.
         * @param property The property that was modified (its name's string resource).
         * @param value The new value of the property.
         */
        void onPropertyChangeListener(int effect, int property, int value);

        /**
         * Notifies when the effect popup is dismissed.
         */
        void onEffectPopupDismissed();
    }

    /**
     * Set the listener for effect commands.
     *
     * @param commandListener The {@link SDEffectCommandListener} to be set.
     */
    public void setCommandListener(SDEffectCommandListener commandListener) {
        this.commandListener = commandListener;
    }

    /**
     * Get the currently set effect command listener.
     *
     * @return The {@link SDEffectCommandListener} currently in use.
     */
    public SDLayerEffectView.SDEffectCommandListener getCommandListener() {
        return commandListener;
    }

    SDEffectCommandListener commandListener;

    EffectLayerListView layerList;
    private LinearLayout layerViewContainer;
    CheckBox keepOriginalCheckBox;
    private TextView keepOriginalText;
    int selectedEffect;
    private Button sepiaButton, negativeButton, grayscaleButton, brightButton, colorizeButton, blurButton;
    private LinearLayout surfaceContainer;
    private LinearLayout propertyContainer;
    private ImageView fileMenu;
    private View.OnClickListener fileMenuListener;
    /**
     * The root view representing the entire layer effect layout.
     */
    LinearLayout rootView;

    private LinearLayout blurViewContainer;
    Button applyButton;

    Context context;
    SDSurface surface;
    SDLayerManager layerManager;

    private EffectLayerListView parentController;

    boolean initialized = false;
    boolean suspended = false;
    private LinearLayout selectedRow = null;
    private Bitmap bitmap;
    private View previewView;
    private Resources resources;

    /**
     * Initializes a new instance of the {@link SDLayerEffectView} class with the specified context, layer manager, surface, and parent controller.
     *
     * @param context The context of the view.
     * @param layerManager The layer manager responsible for managing layers.
     * @param surface The surface on which the effects are applied.
     * @param controller The parent controller.
     */
    public SDLayerEffectView(Context context, SDLayerManager layerManager, SDSurface surface, EffectLayerListView controller) {

        this.context = context;
        this.surface = surface;
        this.layerManager = layerManager;
        this.parentController = controller;
        resources = this.context.getResources();

        LinearLayout.LayoutParams params;

        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        layerList = new EffectLayerListView(this.context, layerManager, this.surface, true, this);
        layerList.setLayerListParams(params);
        inflateLayout();
    }

    /**
     * Looks up every child of the current rootView and attaches the listeners. It must run after
     * each inflation, because each inflation creates new view objects and references to the old
     * ones would point at views no longer shown.
     */
    private void bindViews() {

        fileMenu = (ImageView) rootView.findViewById(R.id.file_menu);
        surfaceContainer = (LinearLayout) rootView.findViewById(R.id.surface_view);
        layerViewContainer = (LinearLayout) rootView.findViewById(R.id.layer_view_fromcode);
        keepOriginalCheckBox = (CheckBox) rootView.findViewById(R.id.keep_original_chk_box);
        keepOriginalText = (TextView) rootView.findViewById(R.id.keep_original_txt);
        sepiaButton = (Button) rootView.findViewById(R.id.sepia_button);
        negativeButton = (Button) rootView.findViewById(R.id.negative_button);
        grayscaleButton = (Button) rootView.findViewById(R.id.grayscale_button);
        brightButton = (Button) rootView.findViewById(R.id.bright_button);
        colorizeButton = (Button) rootView.findViewById(R.id.colorize_button);
        blurButton = (Button) rootView.findViewById(R.id.blur_button);
        applyButton = (Button) rootView.findViewById(R.id.apply_btn);
        blurViewContainer = (LinearLayout) rootView.findViewById(R.id.blur_view_container);
        propertyContainer = (LinearLayout) rootView.findViewById(R.id.property_container);

        fileMenu.setOnClickListener(fileMenuListener);
        keepOriginalText.setOnClickListener(new KeepOriginalTextClickListener(this));
        keepOriginalCheckBox.setOnClickListener(new KeepOriginalCheckClickListener(this));

        // A view can have only one parent. After a re-inflation, layerList is still attached to
        // the container of the previous rootView, so it is detached first, or addView would throw
        // IllegalStateException.
        layerViewContainer.removeAllViews();
        if (layerList.getParent() != null)
            ((ViewGroup) layerList.getParent()).removeView(layerList);

        layerViewContainer.addView(layerList);
        rootView.invalidate();

        // On API levels below 17 the blur controls stay hidden. resetSelection applies the same
        // rule again.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1)
            blurViewContainer.setVisibility(View.GONE);

        negativeButton.setOnClickListener(new NegativeClickListener(this));
        sepiaButton.setOnClickListener(new SepiaClickListener(this));
        grayscaleButton.setOnClickListener(new GrayscaleClickListener(this));
        brightButton.setOnClickListener(new BrightClickListener(this));
        colorizeButton.setOnClickListener(new ColorizeClickListener(this));
        blurButton.setOnClickListener(new BlurClickListener(this));

        applyButton.setOnClickListener(new ApplyClickListener(this));
    }

    private void inflateLayout() {
        LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is chosen from the orientation at construction time. onConfigurationChanged
        // repeats this choice when the orientation changes.
        if (Configuration.ORIENTATION_PORTRAIT == resources.getConfiguration().orientation)
            rootView = (LinearLayout) vi.inflate(R.layout.layer_effect_layout, null);
        else
            rootView = (LinearLayout) vi.inflate(R.layout.layer_effect_layout_land, null);

        bindViews();
    }

    /**
     * Rebuilds the preview bitmap of the current layer and shows it in the preview container.
     */
    public void refreshPreview() {
        // The preview is rebuilt on every call, so the previous bitmap is recycled first.
        // Otherwise each call would keep another full-size ARGB_8888 buffer alive until garbage
        // collection; for example, 1080 x 1920 x 4 bytes is about 8.3 MB.
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
        // The preview has the same pixel size as the layer manager canvas.
        bitmap = Bitmap.createBitmap(layerManager.getWidth(), layerManager.getHeight(), Bitmap.Config.ARGB_8888);
        layerManager.selectLayer(layerManager.getCurrentLayerId());
        layerManager.drawLayerToBitmap(bitmap);
        previewView = new EffectPreviewView(context, bitmap);
        // Clears the previous preview so that the container holds exactly one preview child.
        if (surfaceContainer.getChildCount() > 0)
            surfaceContainer.removeAllViews();
        surfaceContainer.addView(previewView);
        surfaceContainer.invalidate();
    }

    /**
     * Disables the apply button and clears the highlighted row.
     */
    public void resetSelection() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 && blurViewContainer != null)
            blurViewContainer.setVisibility(View.GONE);
        if (applyButton != null)
            applyButton.setEnabled(false);
        // Restores the unselected row to the R.color.gray background that highlightRow also uses.
        if (selectedRow != null)
            selectedRow.setBackgroundColor(context.getResources().getColor(R.color.gray));
        selectedRow = null;
    }

    public void setFileMenuClickListener(View.OnClickListener listener) {
        fileMenuListener = listener;
        fileMenu.setOnClickListener(listener);
    }

    /**
     * Clears the selection of the parent controller and notifies the listener that the effect was applied.
     */
    public void notifyEffectApplied(int effect) {
        // The parent selection is cleared before the listener hears of the applied effect. The
        // listener is optional and may be null.
        parentController.clearSelection();
        if (commandListener != null)
            commandListener.onEffectApplied(effect);
    }

    /**
     * Refreshes the layer list and preview, records the effect, and then rebuilds one property row
     * per property of that effect.
     */
    final void loadEffect(int effect) {

        layerList.refresh();
        refreshPreview();

        selectedEffect = effect;
        int lengthArray = 0;
        EffectProperty[] properties = EffectPropertyProvider.getProperties(effect);

        // Old rows are cleared before the null check. Switching to an effect with no properties
        // therefore leaves the container empty rather than showing the rows of the previous
        // effect.
        propertyContainer.removeAllViews();

        if (properties != null) {
            lengthArray = properties.length;
        } else {
            return;
        }

        for (int i = 0; i < lengthArray; i++) {
            addPropertyRow(properties[i]);
        }
    }

    private void addPropertyRow(EffectProperty property) {

        LinearLayout propertyRow;
        TextView propertyText, counterText;
        SeekBar seekBar;
        ImageButton incrementButton, decrementButton;
        SeekbarListener seekbarListener;
        SeekbarButtonListener seekbarButtonListener;
        SeekbarLongClickListener seekbarLongClickListener;
        SeekbarTouchListener seekbarTouchListener;

        LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates with the container as parent but without attaching, so the row gets
        // LinearLayout params. The row is added at the end of this method.
        propertyRow = (LinearLayout) vi.inflate(R.layout.layer_effect_settings, propertyContainer, false);

        propertyText = (TextView) propertyRow.findViewById(R.id.effect_property_name);
        propertyText.setText(context.getResources().getString(property.nameResId));

        counterText = (TextView) propertyRow.findViewById(R.id.effect_property_value);
        seekBar = (SeekBar) propertyRow.findViewById(R.id.property_seekbar);

        seekbarListener = new SeekbarListener(this, property, counterText);

        // The tag carries the property, so code holding only the SeekBar can reach it.
        seekBar.setTag(property);
        seekBar.setOnSeekBarChangeListener(seekbarListener);
        // The maximum is set before the progress because setProgress clamps to the current
        // maximum. With the default maximum of 100, a progress of 150 would become 100.
        seekBar.setMax(property.maxValue);
        seekBar.setProgress(property.progress);

        incrementButton = (ImageButton) propertyRow.findViewById(R.id.plus_size);
        decrementButton = (ImageButton) propertyRow.findViewById(R.id.minus_size);

        // One listener instance serves both the plus and the minus button.
        seekbarButtonListener = new SeekbarButtonListener(this, seekBar, property);
        seekbarLongClickListener = new SeekbarLongClickListener(this, seekBar);
        seekbarTouchListener = new SeekbarTouchListener(this, property, seekBar);

        incrementButton.setOnClickListener(seekbarButtonListener);
        incrementButton.setOnLongClickListener(seekbarLongClickListener);
        incrementButton.setOnTouchListener(seekbarTouchListener);

        decrementButton.setOnClickListener(seekbarButtonListener);
        decrementButton.setOnLongClickListener(seekbarLongClickListener);
        decrementButton.setOnTouchListener(seekbarTouchListener);

        propertyContainer.addView(propertyRow);
    }

    /**
     * Updates an effect property from the given seek bar on a background thread.
     *
     * @param seekBar The seek bar of the property.
     * @param progress The progress value of the effect property.
     */
    public void updatePropertyAsync(SeekBar seekBar, int progress) {
        // Each call starts its own thread. Two quick calls may therefore finish in either order.
        Thread propertyUpdateThread = new Thread(new PropertyUpdateTask(this, seekBar, progress));
        propertyUpdateThread.start();
    }

    /**
     * Changes effect view based on orientation.
     *
     * @param newConfig The current configuration.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Replaces the whole view tree. bindViews then moves layerList into the new container and
        // rewires all the listeners.
        rootView = null;
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            rootView = (LinearLayout) vi.inflate(R.layout.layer_effect_layout_land, null);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            rootView = (LinearLayout) vi.inflate(R.layout.layer_effect_layout, null);
        }
        bindViews();
        // The new containers start empty, so a shown preview and the rows of the loaded effect
        // are built again, and Apply stays enabled while an effect is chosen.
        if (previewView != null)
            loadEffect(selectedEffect);
        applyButton.setEnabled(selectedRow != null);
        rootView.requestLayout();
        // The parent is told to lay out again because rootView now refers to a different object.
        parentController.refreshLayout();
    }

    /**
     * Highlights the parent row of the clicked view. A click inside the row that is already
     * selected changes nothing. The previous row goes back to R.color.gray.
     */
    public void highlightRow(View row) {
        if (row.getParent() != selectedRow) {
            if (selectedRow != null)
                selectedRow.setBackgroundColor(context.getResources().getColor(R.color.gray));

            ((LinearLayout) row.getParent()).setBackgroundColor(Color.GRAY);
            selectedRow = (LinearLayout) row.getParent();
        }
    }
}
