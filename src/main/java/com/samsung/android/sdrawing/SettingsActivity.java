/*
 * Shows the stored drawing settings as switches and writes them back through SettingsStore when
 * the user presses back, then closes. Four values get switches. Two more, rulers and help, are
 * read on create and passed back unchanged. The exit and reset views delegate to listener classes
 * that receive this activity.
 */
package com.samsung.android.sdrawing;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

public class SettingsActivity extends FragmentActivity {

	SharedPreferences prefs;
	Switch pinBottomSwitch;
	Switch canvasRotationSwitch;
	Switch showGridSwitch;
	Switch floatingToolpaletteSwitch;
	private TextView resetTextView;
	private TextView resetHelpTextView;
	boolean showRulers;
	boolean showHelp;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.activity_settings);
        
		// prefs is shared by the initial reads and the save in onBackPressed, so both use the same
		// preferences.
		prefs = SettingsStore.getPreferences(getApplicationContext());
		pinBottomSwitch = (Switch) findViewById(R.id.pin_bottom_switch);
		canvasRotationSwitch = (Switch) findViewById(R.id.canvas_rotation_switch);
		floatingToolpaletteSwitch = (Switch) findViewById(R.id.floating_toolpalette_switch);
		showGridSwitch = (Switch) findViewById(R.id.show_grid_switch);
		resetTextView = (TextView)findViewById(R.id.reset_textView);
		resetHelpTextView = (TextView)findViewById(R.id.reset_help_textView);
		
		// Switches only reflect stored values here. Toggling them writes nothing until
		// onBackPressed.
		pinBottomSwitch.setChecked(SettingsStore.isPinBottomEnabled(prefs));
		canvasRotationSwitch.setChecked(SettingsStore.isCanvasRotationEnabled(prefs));
		floatingToolpaletteSwitch.setChecked(SettingsStore.isFloatingToolPaletteEnabled(prefs));
		showGridSwitch.setChecked(SettingsStore.isShowGridEnabled(prefs));
		// Neither value has a switch, so both start as stored. They are saved as they stand at back
		// press.
		showRulers = prefs.getBoolean(SettingsStore.SHOW_RULERS_KEY, false);
		showHelp = prefs.getBoolean(SettingsStore.SHOW_HELP_KEY, false);
		
		((ImageView)findViewById(R.id.exit_settings)).setOnClickListener(new ExitClickListener(this));
		resetTextView.setOnClickListener(new SettingsResetClickListener(this));
		resetHelpTextView.setOnClickListener(new ResetHelpClickListener(this));

	}

	@Override
	public void onBackPressed() {
		// Every current value is written together in one call, so the two values without switches
		// go back exactly as they were loaded.
		SettingsStore.saveSettings(prefs, pinBottomSwitch.isChecked(), 
				canvasRotationSwitch.isChecked(), showRulers, 
				showGridSwitch.isChecked(), floatingToolpaletteSwitch.isChecked(), showHelp);
		finish();
	}
}
