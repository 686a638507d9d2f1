/*
 * Dialog that lists the saved presets of one tool type to load. The constructor snapshots the
 * current tool settings, reads every stored preset of that type from the preset database into
 * presetItems, and copies them in reverse into listItems, which backs the adapter. onCreateView
 * only attaches that adapter to the list, and onDismiss hands the snapshot taken at construction
 * to the dismiss listener.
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
 * Handles the creation of dialog for loading preset of tools
 * 
 * 
 */
public class SDLoadToolPresetDialog extends DialogFragment {
	/**
	 * Preset type passed to the database query and to ToolPresetStore.toJson.
	 */
	int presetType;

	Context context;

	private ListView listView;

	/**
	 * Rows read from the database, in cursor order. listItems holds the same data reversed for
	 * display.
	 */
	private ArrayList presetItems;

	List listItems;

	PresetLoadAdapter adapter;

	private PresetDatabase database;

	private Cursor cursor;

	ToolManager toolManager;

	private ToolSettingInfo toolSettings;

	private JSONObject presetJson;

	SDPresetToolDialog.Dissmislistner dismissListener;

	/**
	 * The framework's constructor, which recreates the dialog after a rotation or a restored
	 * process. It has no tool manager or listener then, so onCreateView closes it.
	 */
	public SDLoadToolPresetDialog() {
	}

	public SDLoadToolPresetDialog(Context ctx, int pPresetType, ToolManager tManager,
			SDPresetToolDialog.Dissmislistner dismissLis) {
		presetType = pPresetType;
		context = ctx;
		dismissListener = dismissLis;

		// Both lists exist before loadPresets and updateList run, since those only clear and
		// refill them.
		presetItems = new ArrayList<PresetLoadItem>();
		listItems = new ArrayList<PresetLoadListItem>();

		toolManager = tManager;

		// Taken once here, so onDismiss reports the settings as they were when the dialog was
		// built.
		toolSettings = tManager.getCurrentToolInfo();
		presetJson = ToolPresetStore.toJson(pPresetType, toolSettings);

		// The adapter has to exist before updateList, which ends by notifying it.
		adapter = new PresetLoadAdapter(this, context, R.layout.preset_list_item, listItems);

		database = PresetDatabase.getInstance(context);
		loadPresets(pPresetType);
		updateList();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Null only when the framework rebuilt the dialog with the no-argument constructor, which
		// sets no state; the dialog then closes itself and shows no view.
		if (context == null) {
			setShowsDialog(false);
			dismiss();
			return null;
		}
		// A window feature has to be requested before the dialog's content is set, so this comes
		// before the layout is inflated.
		super.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

		View load_tool_view = inflater.inflate(R.layout.custom_tool_load_dialog, container);
		listView = (ListView) load_tool_view.findViewById(R.id.custom_tool_load_listView);
		listView.setAdapter(adapter);

		return load_tool_view;
	}

	/***************************************************************
	 * Used to load the presets from the Preset Database.
	 **************************************************************/
	private void loadPresets(int pPresetType) {
		// Reads the integer at column 4 and the strings at columns 1 to 3 of each row; an empty
		// result leaves presetItems empty.
		cursor = database.getPresets(pPresetType);
		presetItems.clear();
		if (cursor.moveToFirst()) {
			do {
				presetItems.add(new PresetLoadItem(this, cursor.getString(1), cursor.getString(2), cursor.getString(3),
						cursor.getInt(4)));
			} while (cursor.moveToNext());
		}
		// The cursor is used only while loading, so it is closed as soon as the rows are copied.
		cursor.close();
	}

	/***************************************************************
	 * Used to update the List item.
	 **************************************************************/
	public void updateList() {
		listItems.clear();

		// Walks backwards, so rows read as A, B, C are shown as C, B, A.
		for (int i = presetItems.size() - 1; i >= 0; i--) {
			listItems.add(new PresetLoadListItem(this, ((PresetLoadItem) presetItems.get(i)).data,
					((PresetLoadItem) presetItems.get(i)).name, ((PresetLoadItem) presetItems.get(i)).date,
					((PresetLoadItem) presetItems.get(i)).type));
		}

		adapter.notifyDataSetChanged();

	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// The listener is told before the framework finishes the dismissal.
		dismissListener.dialogDismissed(toolSettings);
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
