package com.samsung.android.sdrawing;

import com.samsung.android.sdrawing.sdk.utils.CanvasConstants;

import java.io.File;
import java.util.Calendar;

/**
 * Filename and path manipulation utilities
 *
 */
public class DrawingFileUtils {
  /**
   * The leading dot hides the folder in Unix-style listings.
   */
  public static final String TEMP_DIR = CanvasConstants.rootPath + File.separator
      + ".Temp";

  public static final String SHARE_DIR = TEMP_DIR + File.separator + "share";

  /**
   * create file in the share directory with a name based on timestamp
   * 
   * @param ext
   *          extension of the file
   */
  public static File createShareFile(String ext, boolean appendExtension) {
    String timeStampedFile = buildTimestampFileName(ext, appendExtension);
    File shareDir = new File(SHARE_DIR);
    File shareFile = new File(shareDir, timeStampedFile);

    return shareFile;
  }

  /**
   * 
   * @return extension from file path
   */
  public static String getExtension(String path) {
    // The result includes the dot: "a/b.png" gives ".png" and "a/b" gives "". A dot in a folder
    // name counts too, so "a.v/b" gives ".v/b".
    int lastDotIndex = path.lastIndexOf(".");
    String ext = lastDotIndex < 0 ? "" : path.substring(lastDotIndex);
    return ext;
  }

  /**
   * builds file name as drawing_file_year_month_day_hour_minute_second,
   * optionally followed by the extension
   * 
   * @param ext
   *          extension
   * @param appendExt
   *          append extension or not
   */
  public static String buildTimestampFileName(String ext, boolean appendExt) {
    Calendar c = Calendar.getInstance();
    String timeStampedFile;
    timeStampedFile = "drawing_file_" + c.get(Calendar.YEAR) + "_"
        + (c.get(Calendar.MONTH) + 1) + "_" + c.get(Calendar.DATE) + "_"
        + c.get(Calendar.HOUR_OF_DAY) + "_" + c.get(Calendar.MINUTE) + "_"
        + c.get(Calendar.SECOND) + (appendExt ? ext : "");
    return timeStampedFile;
  }

  /**
   * 
   * @param path full file path including extension
   * @param trim trim extension if true
   */
  public static String getFileNameWithoutExtension(String path, boolean trim) {
    String fileName = "";
    File f = new File(path);
    if (!f.isDirectory()) {
      fileName = f.getName();
    }

    int lastDotIndex = fileName.lastIndexOf(".");

    if (trim && lastDotIndex >= 0) {
      fileName = fileName.substring(0, lastDotIndex);
    }
    return fileName;
  }

}
