/*
 * Builds the new-canvas dialog from stored sizes. onCreateView copies every row of the size
 * provider's cursor into presetList and customSizes, takes the first row as the default width and
 * height, and binds the list adapter. addCustomSize writes a new size to the provider, appends it
 * to presetList and refreshes the adapter. The name and width fields share one watcher and the
 * height field has its own; each edit enables the confirm button only when all three validity
 * flags are true. The context must come from the three-argument constructor before the view is
 * created.
 */
package com.samsung.android.sdrawing.sdk.ui.canvas;

import android.app.DialogFragment;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.samsung.android.sdrawing.sdk.DrawableIds;
import com.samsung.android.sdrawing.sdk.LayoutResources;
import com.samsung.android.sdrawing.sdk.R;
import com.samsung.android.sdrawing.sdk.ViewIdResources;
import com.samsung.android.sdrawing.sdk.db.CanvasSizeProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * New-canvas dialog: the stored canvas sizes as a list (tap picks, long press sets the default,
 * swipe deletes) and an inline form that adds a custom size. A pick is reported to the
 * ItemClickListener.
 */
public class CanvasSizeDialog extends DialogFragment {
    Context context;
    View listTitle;
    View bottomButtons;
    View customInputLayout;
    View presetListLayout;
    EditText nameEditText;
    EditText widthEditText;
    EditText heightEditText;
    Button confirmButton;
    /**
     * The three flags start false and change only in the watchers, so confirming needs an edit in
     * every field first.
     */
    boolean nameValid;
    boolean widthValid;
    boolean heightValid;
    CanvasListAdapter canvasAdapter;
    /**
     * CanvasPreset rows, and CustomCanvasSize entries at the same indices.
     */
    List presetList = new ArrayList();
    List customSizes = new ArrayList();
    /**
     * These come from the first stored row and stay 0 when the provider returns no rows.
     */
    int defaultWidth;
    int defaultHeight;
    /**
     * 3 is list mode, the only one in which rows react to drags and swipes.
     */
    int mode;
    /**
     * Labels for UnitSpinnerAdapter. Sizes are in pixels.
     */
    String[] units = {"px"};
    CanvasSizeProvider canvasManager;
    ItemClickListener itemClickListener;
    private final int surfaceWidth;
    private final int surfaceHeight;

    /**
     * The framework's constructor, which recreates the dialog after a rotation or a restored
     * process. It has no surface or listener then, so onCreateView closes it.
     */
    public CanvasSizeDialog() {
        surfaceWidth = 0;
        surfaceHeight = 0;
    }

    public CanvasSizeDialog(Context context, int surfaceWidth, int surfaceHeight) {
        this.context = context;
        this.surfaceWidth = surfaceWidth;
        this.surfaceHeight = surfaceHeight;
        // The provider is fetched once here; onCreateView and addCustomSize both use it without a
        // null check.
        canvasManager = CanvasSizeProvider.getInstance(context);
    }

    public void setOnSizeChangeListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    static void setMode(CanvasSizeDialog dialog, int mode) {
        dialog.mode = mode;
    }

    /**
     * Largest side a custom canvas may have: the longer side of the drawing surface.
     */
    int getMaxSize() {
        // For example, a 1080 by 1920 surface gives 1920, so a width of 2000 fails the width
        // check.
        return Math.max(surfaceWidth, surfaceHeight);
    }

    void addCustomSize(String name, int width, int height) {
        // This writes to the provider first, then appends a row and notifies the adapter so the
        // new size shows at once. canvasAdapter must exist, so this can only run after
        // onCreateView.
        canvasManager.addCanvas(name, width, height);
        presetList.add(new CanvasPreset(this, name, width, height));
        canvasAdapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without a context the dialog is not shown as a dialog, and it is dismissed with no view.
        if (context == null) {
            setShowsDialog(false);
            dismiss();
            return null;
        }
        View root = inflater.inflate(LayoutResources.new_canvas_dialog, container, false);
        listTitle = root.findViewById(R.id.canvas_list_title);
        presetListLayout = root.findViewById(ViewIdResources.canvas_list);
        bottomButtons = root.findViewById(ViewIdResources.add_new_canvas);
        customInputLayout = root.findViewById(ViewIdResources.custom_form);
        nameEditText = (EditText) customInputLayout.findViewById(ViewIdResources.canvas_name);
        widthEditText = (EditText) customInputLayout.findViewById(ViewIdResources.canvas_width);
        heightEditText = (EditText) customInputLayout.findViewById(ViewIdResources.canvas_height);
        confirmButton = (Button) customInputLayout.findViewById(ViewIdResources.set_canvas_btn);

        // Both lists are cleared first, so that a recreated view does not list rows read earlier
        // twice.
        presetList.clear();
        customSizes.clear();
        Cursor cursor = canvasManager.queryCanvasSizes();
        // Columns 1, 2 and 3 are read as name, width and height; column 0 is not used.
        while (cursor.moveToNext()) {
            String name = cursor.getString(1);
            int width = cursor.getInt(2);
            int height = cursor.getInt(3);
            presetList.add(new CanvasPreset(this, name, width, height));
            customSizes.add(new CustomCanvasSize(this, name, width, height));
        }
        cursor.close();
        // For example, if the first row is 1024 by 768, those become the defaults; with no rows
        // the earlier values are kept.
        if (!presetList.isEmpty()) {
            defaultWidth = ((CanvasPreset) presetList.get(0)).width;
            defaultHeight = ((CanvasPreset) presetList.get(0)).height;
        }
        // The adapter shows presetList itself, which is why addCustomSize only needs
        // notifyDataSetChanged.
        canvasAdapter = new CanvasListAdapter(this, context, LayoutResources.canvas_list_item, presetList);
        ((ListView) presetListLayout).setAdapter(canvasAdapter);
        mode = 3;

        bottomButtons.setOnClickListener(new AddCustomCanvasClickListener(this));
        confirmButton.setOnClickListener(new ConfirmCustomCanvasClickListener(this));
        customInputLayout.findViewById(ViewIdResources.canvas_canvas_btn)
                .setOnClickListener(new CancelCustomCanvasClickListener(this));
        // One instance can serve both fields because it reads both fields' text directly rather
        // than the edited text it is passed.
        TextWatcher nameWidthWatcher = new NameWidthWatcher();
        nameEditText.addTextChangedListener(nameWidthWatcher);
        widthEditText.addTextChangedListener(nameWidthWatcher);
        heightEditText.addTextChangedListener(new CanvasSizeTextWatcher(this));
        return root;
    }

    /**
     * Keeps nameValid (not empty) and widthValid (256..getMaxSize()); CanvasSizeTextWatcher keeps
     * heightValid.
     */
    private class NameWidthWatcher implements TextWatcher {
        @Override
        public void afterTextChanged(Editable s) {
            nameValid = nameEditText.getText().toString().trim().length() > 0;
            int width;
            try {
                // Empty or non-numeric width text counts as 0 and fails; with a maximum of 1920,
                // 256 and 1920 pass while 255 and 1921 fail.
                width = Integer.parseInt(widthEditText.getText().toString());
            } catch (NumberFormatException e) {
                width = 0;
            }
            widthValid = width >= 256 && width <= getMaxSize();
            widthEditText.setBackground(context.getResources().getDrawable(
                    widthValid ? DrawableIds.dialog_bordered_text : DrawableIds.dialog_bordered_text_error));
            // heightValid is the height watcher's last result, so a good name and width alone do
            // not enable the button.
            confirmButton.setEnabled(nameValid && widthValid && heightValid);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }

    public interface ItemClickListener {
        /**
         * Receives the width and height of the picked size.
         */
        void onItemClick(int width, int height);
    }
}
