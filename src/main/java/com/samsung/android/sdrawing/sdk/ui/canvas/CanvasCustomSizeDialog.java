package com.samsung.android.sdrawing.sdk.ui.canvas;

import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.samsung.android.sdrawing.sdk.R;

/**
 * Displays the dialog to create the canvas of custom size 
 * 
 */
public class CanvasCustomSizeDialog extends DialogFragment {

	Button setCanvasButton;

	EditText nameEdit;

	EditText widthEdit;

	EditText heightEdit;

	private Button canvasButton;

	Context context;

	/**
	 * Start true because the fields are filled with defaults before any edit.
	 */
	boolean widthValid = true;

	boolean heightValid = true;

	boolean nameValid = true;

	private LinearLayout formLayout;

	CustomCanvasListener listener;

	/**
	 * The framework's constructor, which recreates the dialog after a rotation or a restored
	 * process. It has no listener then, so onCreateView closes it.
	 */
	public CanvasCustomSizeDialog() {
		this(null, null);
	}

	public CanvasCustomSizeDialog(Context context, CustomCanvasListener listener) {

		this.context = context;
		this.listener = listener;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (listener == null) {
			setShowsDialog(false);
			dismiss();
			return null;
		}

		View customSizeView = inflater.inflate(R.layout.new_canvas_custom_dialog, container);
		formLayout = (LinearLayout) customSizeView.findViewById(R.id.custom_form);
		nameEdit = (EditText) customSizeView.findViewById(R.id.canvas_name);
		widthEdit = (EditText) customSizeView.findViewById(R.id.canvas_width);
		heightEdit = (EditText) customSizeView.findViewById(R.id.canvas_height);
		canvasButton = (Button) customSizeView.findViewById(R.id.canvas_canvas_btn);
		setCanvasButton = (Button) customSizeView.findViewById(R.id.set_canvas_btn);

		// Set the default value of name
		nameEdit.setText(listener.getCanvasName());
		nameEdit.setSelectAllOnFocus(true);
		// Set the default value of width
		widthEdit.setText("256");
		// Puts the cursor after the default text.
		widthEdit.setSelection(widthEdit.getText().length());

		// Set the default value of height
		heightEdit.setText("" + listener.getMaximumAllowedSize());
		heightEdit.setSelection(heightEdit.getText().length());

		// Show the soft keyboard
		nameEdit.requestFocus();
		// The context must provide the input method service; SHOW_IMPLICIT is only a hint to show
		// the keyboard.
		InputMethodManager mgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		mgr.showSoftInput(nameEdit, InputMethodManager.SHOW_IMPLICIT);

		// Watchers are added after the defaults are set, so filling the defaults triggers no
		// validation.
		nameEdit.addTextChangedListener(new CanvasNameWatcher(this));

		widthEdit.addTextChangedListener(new CanvasWidthWatcher(this));

		heightEdit.addTextChangedListener(new CanvasHeightWatcher(this));

		setCanvasButton.setOnClickListener(new SetCanvasClickListener(this));
		canvasButton.setOnClickListener(new CanvasButtonClickListener(this));

		// getDialog() is non-null only when this fragment is shown as a dialog.
		getDialog().setTitle(getString(R.string.set_canvas_size));

		return customSizeView;
	}

	/**
	 * Listener used by the custom canvas dialog to handle the custom canvas
	 * creation mechanism.
	 * <ul>
	 * <li>Get the maximum Allowed Size for the canvas width, height</li>
	 * <li>Get the name of canvas</li>
	 * <li>Generate the custom canvas list</li>
	 * <li>Add the recent list canvas category</li>
	 * <li>Validate the text input onTextChanged</li>
	 * </ul>
	 * 
	 */
	interface CustomCanvasListener {

		/**
		 * Upper limit for canvas width and height, also used as the default height.
		 */
		int getMaximumAllowedSize();

		String getCanvasName();

		void generateCustomList();

		void addCategory(String category, int width, int height);

		/**
		 * Called by the watchers to check each changed text.
		 */
		boolean isTextInValid(CharSequence text);

	}
}
