/*
 * Wraps Toast creation and builds two chained AlertDialog lists. The media dialog maps each row
 * position to one SDMediaListener call; its first row opens a second list, built by scanning two
 * folders for image files, whose chosen path goes back to the same listener. Every dialog is
 * created and shown at once on the given context.
 */
package com.samsung.android.sdrawing.sdk.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Toasts and the media dialog that picks an image file or an image action.
 */
public class SDMediaUtils {

    /**
     * Compared with lowercased file names, so these must stay lowercase.
     */
    private static final String[] IMAGE_EXTENSIONS = { ".png", ".jpg", ".jpeg", ".bmp" };

    public static Toast makeToast(Context context, String text, int duration) {
        return Toast.makeText(context, text, duration);
    }

    public static void showToast(Context context, String text, int duration) {
        makeToast(context, text, duration).show();
    }

    /**
     * Lists the media actions; "Open image" then lists the image files of the Pictures and the
     * save folders, and the chosen path goes to setFilePath with mediaPickFlag raised.
     */
    public static void showMediaDialog(final Context context, final SDMediaListener listener) {
        // The order here is the switch order below: row 0 opens the image list and row 5 falls
        // into the default case.
        String[] actions = { "Open image", "Pick color", "Clear image", "Fit inside", "Fit fill",
                "Fit to stretch" };
        new AlertDialog.Builder(context).setTitle("Media")
                .setItems(actions, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the tapped row's position in actions.
                        switch (which) {
                            case 0:
                                showImageList(context, listener);
                                break;
                            case 1:
                                listener.pickColor();
                                break;
                            case 2:
                                listener.clearImage();
                                break;
                            case 3:
                                listener.fitInside();
                                break;
                            case 4:
                                listener.fitFill();
                                break;
                            default:
                                listener.fitToStrech();
                                break;
                        }
                    }
                }).show();
    }

    private static void showImageList(Context context, final SDMediaListener listener) {
        // Final so the item listener below can read it; it holds absolute paths and stays parallel
        // to the names shown.
        final List<String> paths = new ArrayList<String>();
        // Reads the fixed SAVE_DIRECTORY, not savePath, so a changed savePath is not scanned.
        File[] folders = {
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                new File(CanvasConstants.SAVE_DIRECTORY) };
        for (File folder : folders) {
            // listFiles returns null for a missing or unreadable folder, which is skipped instead
            // of failing.
            File[] files = folder.listFiles();
            if (files == null) {
                continue;
            }
            for (File file : files) {
                // Lowercasing lets "PHOTO.JPG" match ".jpg".
                String name = file.getName().toLowerCase();
                for (String extension : IMAGE_EXTENSIONS) {
                    // isFile keeps out directories with image-like names; break stops at the first
                    // matching extension.
                    if (file.isFile() && name.endsWith(extension)) {
                        paths.add(file.getAbsolutePath());
                        break;
                    }
                }
            }
        }
        // Sorted by full path, so files are grouped by folder; the list shows bare names, so the
        // same name in both folders appears twice.
        Collections.sort(paths);
        // With no images the user gets a toast and no dialog is shown.
        if (paths.isEmpty()) {
            showToast(context, "No images found.", Toast.LENGTH_SHORT);
            return;
        }
        String[] names = new String[paths.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = new File(paths.get(i)).getName();
        }
        new AlertDialog.Builder(context).setTitle("Open image")
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Raised before setFilePath so the listener already sees the flag while it
                        // handles the path.
                        CanvasConstants.mediaPickFlag = true;
                        listener.setFilePath(paths.get(which));
                    }
                }).show();
    }

    public interface SDMediaListener {
        void setFilePath(String path);

        void pickColor();

        void clearImage();

        void fitInside();

        void fitFill();

        void fitToStrech();
    }
}
