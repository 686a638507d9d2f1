/*
 * Exercises four pieces under Robolectric: the settings screen's switches and reset actions, the
 * directory chooser's browsing, folder creation and result, a tool preset saved and loaded back
 * through the preset dialogs, and the permission helper's reading of manifest permissions. The
 * tests share the application's default shared preferences and the simulated external storage, and
 * each test builds its own activities. Dialogs and fragments do their work through the main
 * looper, so after a click that opens or closes one, a test idles the looper before it asserts.
 */
package com.samsung.android.sdrawing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.samsung.android.sdrawing.permission.PermissionUtil;
import com.samsung.android.sdrawing.sdk.SDrawing;
import com.samsung.android.sdrawing.sdk.drawingtools.ToolManager;
import com.samsung.android.sdrawing.sdk.drawingtools.ToolSettingInfo;
import com.samsung.android.sdrawing.sdk.ui.canvas.SDLoadToolPresetDialog;
import com.samsung.android.sdrawing.sdk.ui.canvas.SDPresetToolDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void settingsSaveTheSwitchesAtBackResetThemAndResetHelpClearsTheHelpFlag() {
        // Help is marked done and rulers are turned on first, so the test can watch reset-help
        // clear the flag and can check that saving at exit leaves the rulers key alone.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        ToolSettingsPrefs.markBasicHelpCompleted(prefs);
        prefs.edit().putBoolean(SettingsStore.SHOW_RULERS_KEY, true).commit();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.show_grid_switch).performClick();
        settings.findViewById(R.id.pin_bottom_switch).performClick();
        settings.findViewById(R.id.reset_help_textView).performClick();
        // Reset-help writes at once, but the grid toggle is not stored yet: switch changes are
        // held until the screen is left.
        assertFalse(ToolSettingsPrefs.isBasicHelpCompleted(prefs));
        assertFalse(SettingsStore.isShowGridEnabled(prefs));

        // Leaving through the exit control finishes the screen and stores both toggled switches,
        // while the untouched rotation switch stays off.
        settings.findViewById(R.id.exit_settings).performClick();
        assertTrue(settings.isFinishing());
        assertTrue(SettingsStore.isShowGridEnabled(prefs));
        assertTrue(SettingsStore.isPinBottomEnabled(prefs));
        assertFalse(SettingsStore.isCanvasRotationEnabled(prefs));
        assertTrue(prefs.getBoolean(SettingsStore.SHOW_RULERS_KEY, false));

        // A second instance reads the stored value back into its switch, so the state lives in
        // preferences and not in the first activity.
        SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertTrue(((Switch) again.findViewById(R.id.show_grid_switch)).isChecked());
        // Reset followed by a back press stores the reset values, turning off both the grid and
        // pin-bottom: back saves just as the exit control does.
        again.findViewById(R.id.reset_textView).performClick();
        again.onBackPressed();
        assertFalse(SettingsStore.isShowGridEnabled(prefs));
        assertFalse(SettingsStore.isPinBottomEnabled(prefs));
    }

    @Test
    public void directoryChooserBrowsesMakesAFolderGoesBackAndReturnsThePath() {
        // The list order shows that sorting ignores case: in plain string order "Pictures" would
        // come before "art".
        String root = Environment.getExternalStorageDirectory().toString();
        new File(root, "Pictures").mkdirs();
        new File(root, "art").mkdirs();
        // The path extra sets the folder the chooser opens in, and the label tracks the current
        // folder from then on.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), DirectoryChooserActivity.class)
                .putExtra("requestFrom", 1).putExtra("path", root);
        DirectoryChooserActivity chooser = Robolectric.buildActivity(DirectoryChooserActivity.class, start).setup().get();
        ListView list = chooser.findViewById(R.id.directory_listview);
        TextView pathLabel = chooser.findViewById(R.id.directory_viewer);
        assertEquals("art", list.getItemAtPosition(0));
        assertEquals("Pictures", list.getItemAtPosition(1));

        // Clicking position 1 enters "Pictures", and the label shows the full joined path.
        list.performItemClick(null, 1, 1);
        assertEquals(root + "/Pictures", pathLabel.getText().toString());

        // The new-folder dialog's content view is the name field. Its positive button creates the
        // folder and moves into it, and idling lets that posted work finish before the file system
        // is checked.
        chooser.findViewById(R.id.new_folder_image_button).performClick();
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) shadowOf(ask).getView()).setText("sketches");
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(new File(root, "Pictures/sketches").isDirectory());
        assertEquals(root + "/Pictures/sketches", pathLabel.getText().toString());

        // Back climbs one level to "Pictures", whose only entry is now the new folder. OK returns
        // that current folder, not the one just made.
        chooser.findViewById(R.id.back_button).performClick();
        assertEquals("sketches", list.getItemAtPosition(0));
        chooser.findViewById(R.id.directory_chooser_ok_button).performClick();
        assertTrue(chooser.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        assertEquals(root + "/Pictures", shadowOf(chooser).getResultIntent().getStringExtra("path"));

        // Started with no extras, it keeps the layout's title.
        DirectoryChooserActivity plain = Robolectric.buildActivity(DirectoryChooserActivity.class).setup().get();
        assertEquals(plain.getString(R.string.choose_directory_text), ((TextView) plain.findViewById(R.id.textView1)).getText().toString());
    }

    @Test
    public void aPresetSavedFromAToolsSettingsLoadsBackIntoTheTool() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new SDrawing(host);
        ToolManager tools = new ToolManager(host);
        int type = tools.getCurrentToolType();
        // Width 42 is saved as the preset and width 7 is set afterwards, so a successful load can
        // only show up as 42 coming back.
        setWidth(tools, type, 42);
        List<ToolSettingInfo> reported = new ArrayList<>();
        // The same list collects what the preset dialogs pass to their callback across both
        // openings, so its last element is the most recent report.
        openPresetDialog(host, tools, type, reported).getDialog().findViewById(R.id.save_tool).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        setWidth(tools, type, 7);

        openPresetDialog(host, tools, type, reported).getDialog().findViewById(R.id.load_tool).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The load dialog is opened by the preset dialog itself, so the test finds it by its
        // fragment tag.
        SDLoadToolPresetDialog load = (SDLoadToolPresetDialog) host.getFragmentManager().findFragmentByTag("load_tool_preset");
        ListView presets = load.getDialog().findViewById(R.id.custom_tool_load_listView);
        // Exactly one preset exists: the one saved above.
        assertEquals(1, presets.getAdapter().getCount());
        // The first row is built straight from the adapter and clicked to pick that preset.
        presets.getAdapter().getView(0, null, presets).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Both the tool manager's current tool and the callback's last report must carry the
        // restored width.
        assertEquals(42, tools.getCurrentToolInfo().getWidth());
        assertEquals(42, reported.get(reported.size() - 1).getWidth());
    }

    @Test
    public void permissionUtilListsTheManifestsAndroidPermissionsAndReportsDenialUntilGranted() {
        Application app = RuntimeEnvironment.getApplication();
        // The helper's list comes from the manifest. Robolectric reports the permission as denied
        // until the shadow application grants it.
        assertTrue(Arrays.asList(PermissionUtil.getAndroidPermissions(app)).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        assertTrue(PermissionUtil.isPermissionDenied(app, Manifest.permission.WRITE_EXTERNAL_STORAGE));
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertFalse(PermissionUtil.isPermissionDenied(app, Manifest.permission.WRITE_EXTERNAL_STORAGE));
    }

    /**
     * Reads the tool's info, changes the width and hands it back through initDefaultToolWithInfo,
     * so the change is applied whether or not getToolInfo returned a copy.
     */
    private static void setWidth(ToolManager tools, int type, int width) {
        ToolSettingInfo info = tools.getToolInfo(type);
        info.setWidth(width);
        tools.initDefaultToolWithInfo(type, info);
    }

    /**
     * Shows the dialog under the tag "presets" and idles the main looper so the dialog view exists
     * before the caller looks up buttons in it; each report from the dialog is appended to
     * reported.
     */
    private static SDPresetToolDialog openPresetDialog(Activity host, ToolManager tools, int type,
            List<ToolSettingInfo> reported) {
        SDPresetToolDialog dialog = new SDPresetToolDialog(host, type, tools, reported::add);
        dialog.show(host.getFragmentManager(), "presets");
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }
}
