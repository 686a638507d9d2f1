/*
 * Dialog that lists the saved presets of one tool type so they can be updated. The constructor
 * snapshots the current tool settings and their JSON form, reads all stored presets of that type
 * from the preset database, and copies them in reverse into the list that backs the adapter.
 * onCreateView attaches that adapter to the list view. The dismissal notifies no listener.
 */
package com.samsung.android.sdrawing.sdk.ui.canvas;

import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;

import com.samsung.android.sdrawing.sdk.R;
import com.samsung.android.sdrawing.sdk.database.PresetDatabase;
import com.samsung.android.sdrawing.sdk.preset.ToolPresetStore;
import com.samsung.android.sdrawing.sdk.drawingtools.ToolManager;
import com.samsung.android.sdrawing.sdk.drawingtools.ToolSettingInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 *  Handles the creation of dialog for updating custom tool presets.
 * 
 * 
 */
public class SDUpdateToolPresetDialog extends DialogFragment {

	/**
	 * Preset type passed to the database query and to ToolPresetStore.toJson.
	 */
	int presetType;

	Context context;

	private ListView listView;

	/**
	 * Rows from the database in cursor order; listItems holds them reversed for display.
	 */
	private ArrayList presetItems;

	List listItems;

	PresetUpdateAdapter adapter;

	/**
	 * Package-visible, like toolSettings and presetJson, so other classes in this package can
	 * reach it.
	 */
	PresetDatabase database;

	private Cursor cursor;

	private ToolManager toolManager;

	ToolSettingInfo toolSettings;

	/**
	 * JSON form of the settings snapshot and preset type, built once in the constructor.
	 */
	JSONObject presetJson;

	/**
	 * The framework's constructor, which recreates the dialog after a rotation or a restored
	 * process. It has no tool manager then, so onCreateView closes it.
	 */
	public SDUpdateToolPresetDialog() {
	}

	public SDUpdateToolPresetDialog(Context ctx, int pPresetType, ToolManager tManager) {
		presetType = pPresetType;
		context = ctx;

		presetItems = new ArrayList<PresetUpdateItem>();
		listItems = new ArrayList<PresetUpdateListItem>();

		toolManager = tManager;

		// Snapshot of the tool settings at construction; later tool changes do not reach it.
		toolSettings = tManager.getCurrentToolInfo();
		presetJson = ToolPresetStore.toJson(pPresetType, toolSettings);

		// Created before updateList, which ends by notifying it.
		adapter = new PresetUpdateAdapter(this, context, R.layout.preset_list_item, listItems);

		database = PresetDatabase.getInstance(context);
		loadPresets(pPresetType);
		updateList();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Null only after the framework rebuilt the dialog with the no-argument constructor; the
		// dialog then closes itself without a view.
		if (context == null) {
			setShowsDialog(false);
			dismiss();
			return null;
		}
		// Requested before inflating, as a window feature must come before the dialog's content.
		super.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

		View update_tool_view = inflater.inflate(R.layout.custom_tool_upgrade_dialog, container);
		listView = (ListView) update_tool_view.findViewById(R.id.custom_tool_update_listView);
		listView.setAdapter(adapter);

		return update_tool_view;
	}

	/***************************************************************
	 * Used to load the presets from the Preset Database.
	 **************************************************************/
	private void loadPresets(int pPresetType) {
		// Column 4 is read as an int and columns 1 to 3 as strings; no rows leaves the list empty.
		cursor = database.getPresets(pPresetType);
		presetItems.clear();
		if (cursor.moveToFirst()) {
			do {
				presetItems.add(new PresetUpdateItem(this, cursor.getString(1), cursor.getString(2), cursor.getString(3),
						cursor.getInt(4)));
			} while (cursor.moveToNext());
		}
		// Closed straight after copying, as nothing reads the cursor later.
		cursor.close();
	}

	/***************************************************************
	 * Used to update the List item.
	 **************************************************************/
	public void updateList() {
		listItems.clear();

		// Reverse copy: rows A, B, C appear as C, B, A.
		for (int i = presetItems.size() - 1; i >= 0; i--) {
			listItems.add(new PresetUpdateListItem(this, ((PresetUpdateItem) presetItems.get(i)).data,
					((PresetUpdateItem) presetItems.get(i)).name, ((PresetUpdateItem) presetItems.get(i)).date,
					((PresetUpdateItem) presetItems.get(i)).type));
		}
		adapter.notifyDataSetChanged();

	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// Only the default dismissal runs; no listener is told.
		super.onDismiss(dialog);
	}

	/***************************************************************
	 * Tool item clicked interface to handle click event of item.
	 **************************************************************/
	public interface ITooltemClickListener {

		/**
		 * Called with an item id and a state value.
		 */
		public void onItemClick(int itemId, int state);
	}
}
