package com.samsung.android.sdrawing.sdk.ui.canvas;

import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.samsung.android.sdrawing.sdk.R;
import com.samsung.android.sdrawing.sdk.drawingtools.ToolManager;
import com.samsung.android.sdrawing.sdk.drawingtools.ToolSettingInfo;

/**
 * Handles the creation of dialog for saving, updating or loading presets of tools
 * 
 * 
 */
public class SDPresetToolDialog extends DialogFragment {

	int presetType;

	Context context;

	private LinearLayout saveToolLayout, updateToolLayout, loadToolLayout;

	ToolManager toolManager;

	Dissmislistner dismissListener;

	/**
	 * The framework's constructor, which recreates the dialog after a rotation or a restored
	 * process. It has no tool manager or listener then, so onCreateView closes it.
	 */
	public SDPresetToolDialog() {
	}

	/**
	 * Unlike the load dialog, it reads no settings until dismissal.
	 */
	public SDPresetToolDialog(Context ctx, int pPresetType, ToolManager tManager, Dissmislistner dismissLis) {
		presetType = pPresetType;
		context = ctx;

		toolManager = tManager;
		dismissListener = dismissLis;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// Reads the tool settings at dismissal, so changes made while the dialog was open are
		// reported.
		dismissListener.dialogDismissed(toolManager.getCurrentToolInfo());
		super.onDismiss(dialog);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (context == null) {
			setShowsDialog(false);
			dismiss();
			return null;
		}
		// Must run before the content view is set, which onCreateView precedes.
		super.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Transparent window background so only the inflated layout is visible.
		super.getDialog().getWindow().setBackgroundDrawableResource(R.color.transparent);

		View preset_dialog_view = inflater.inflate(R.layout.custom_tool_option_dialog, container);
		saveToolLayout = (LinearLayout) preset_dialog_view.findViewById(R.id.save_tool);
		updateToolLayout = (LinearLayout) preset_dialog_view.findViewById(R.id.update_tool);
		loadToolLayout = (LinearLayout) preset_dialog_view.findViewById(R.id.load_tool);

		saveToolLayout.setOnClickListener(new SaveToolClickListener(this));
		updateToolLayout.setOnClickListener(new UpdateToolClickListener(this));
		loadToolLayout.setOnClickListener(new LoadToolClickListener(this));

		return preset_dialog_view;
	}

	/***************************************************************
	 * Listener notified with the current tool settings when a preset
	 * dialog is dismissed.
	 **************************************************************/
	public interface Dissmislistner {

		/**
		 * Receives the tool settings in effect when a preset dialog closes.
		 */
		public void dialogDismissed(ToolSettingInfo updateInfo);
	}
}
