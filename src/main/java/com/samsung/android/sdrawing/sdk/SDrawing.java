package com.samsung.android.sdrawing.sdk;

import android.app.Activity;

import com.samsung.android.sdrawing.sdk.utils.CanvasConstants;
import com.samsung.android.sdrawing.sdk.utils.LicenseExpiredException;

import java.io.File;

/**
 * Entry point of the drawing SDK: loads the native core before any engine class calls it, and
 * names the working document and the temp file, which live in the hidden ".Temp" folder under
 * CanvasConstants.rootPath.
 */
public class SDrawing {

    static {
        System.loadLibrary("sdcore");
    }

    private static final String WORK_DIR = CanvasConstants.rootPath + File.separator + ".Temp";

    public SDrawing(Activity activity) throws LicenseExpiredException {
        initialize();
    }

    /**
     * The document that is reloaded at start-up and saved when the app stops.
     */
    public String getDocument() {
        return WORK_DIR + File.separator + "document.tiff";
    }

    /**
     * The file the app's automatic temp saves write to.
     */
    public String getTempFilePath() {
        return WORK_DIR + File.separator + "temp.tiff";
    }

    /**
     * Creates the app, working and save folders if they are missing.
     */
    public void initialize() {
        new File(WORK_DIR).mkdirs();
        new File(CanvasConstants.SAVE_DIRECTORY).mkdirs();
    }

    /**
     * Drops the temp file of an earlier session.
     */
    public void reset() {
        new File(getTempFilePath()).delete();
    }

    /**
     * The core library stays loaded for the life of the process, so nothing is freed here.
     */
    public void release() {
    }
}
