/*
 * Stores app preferences. Per-tool settings objects are saved and loaded by reflection: each
 * primitive or String field becomes one preference keyed by tool id and field name, covering the
 * object's class and its direct superclass, and tools in category 201 are skipped. The class also
 * stores the help-completed flag, the last chosen tool for each category, and the last chosen
 * category. Save and load must see the same field layout, because the keys come from field names.
 */
package com.samsung.android.sdrawing;

import android.content.SharedPreferences;
import android.util.Log;

import com.samsung.android.sdrawing.sdk.drawingtools.ToolSettingInfo;
import com.samsung.android.sdrawing.sdk.utils.CanvasConstants;

import java.lang.reflect.Field;

public class ToolSettingsPrefs {

    private static final String LOG_TAG = ToolSettingsPrefs.class.getSimpleName();    
    public static String firstTimeLaunchKey = "is_First_Time_Launch";
    public static String basicHelpKey = "basic_help_completed";
    /**
     * These keys are passed by ToolMenuClickListener to showTutorialOnce, one key per menu.
     */
    public static String colorPaletteFirstClickedKey="is_Color_Palette_First_Clicked";
    public static String layerFirstClickedKey="is_Layer_First_Clicked";
    public static String traceFirstClickedKey="is_Trace_First_Clicked";

    /**
     * Fills toolSettingInfo in place from preferences and returns that same object. Only fields
     * declared on cls and its direct superclass are read. Fields with no usable stored value keep
     * their current value, except booleans, which fall back to false.
     */
    public static ToolSettingInfo loadToolSettings(SharedPreferences sharedPreferences, int toolId,
            Class cls, ToolSettingInfo toolSettingInfo) {
        // Tools in category 201 are neither loaded nor saved.
        if (CanvasConstants.getToolCategory(toolId) != 201) {
            Field[] declaredFields = cls.getDeclaredFields();
            readFieldsFromPrefs(declaredFields, sharedPreferences, toolId, toolSettingInfo);
            Field[] declaredFields2 = cls.getSuperclass().getDeclaredFields();
            readFieldsFromPrefs(declaredFields2, sharedPreferences, toolId, toolSettingInfo);
        }
        return toolSettingInfo;
    }

    /**
     * Writes every persistable field of obj through one editor and commits once, returning the
     * commit result. If a field cannot be accessed, the error is logged and that field is skipped.
     */
    private static boolean writeFieldsToPrefs(Field[] declaredFields,
            SharedPreferences sharedPreferences, int toolId, Object obj) {
        SharedPreferences.Editor edit = sharedPreferences.edit();
        for (int i = 0; i < declaredFields.length; i++) {
            declaredFields[i].setAccessible(true);
            Class type = declaredFields[i].getType();
            // isPersistableType also admits byte, boxed and other Number types, but only the
            // primitive and String cases below actually write anything.
            if (isPersistableType(type)) {
                try {
                    // The key is the tool id, an underscore and the field name; for example, tool
                    // 5's field width becomes "5_width".
                    String str = new StringBuilder(String.valueOf(String.valueOf(toolId)))
                            .append("_").append(declaredFields[i].getName()).toString();
                    // A char is stored as a one-character string. A null String is not written, so
                    // any value stored earlier stays in place.
                    if (type == Character.TYPE || type.equals(String.class)) {
                        Object obj2 = declaredFields[i].get(obj);
                        if (obj2 != null) {
                            edit.putString(str, obj2.toString());
                        }
                    } else if (type.equals(Integer.TYPE) || type.equals(Short.TYPE)) {
                        edit.putInt(str, declaredFields[i].getInt(obj));
                    } else if (type.equals(Double.TYPE)) {
                        edit.putFloat(str, (float) declaredFields[i].getDouble(obj));
                    } else if (type.equals(Float.TYPE)) {
                        edit.putFloat(str, declaredFields[i].getFloat(obj));
                    } else if (type.equals(Long.TYPE)) {
                        edit.putLong(str, declaredFields[i].getLong(obj));
                    } else if (type.equals(Boolean.TYPE)) {
                        edit.putBoolean(str, declaredFields[i].getBoolean(obj));
                    }
                } catch (IllegalAccessException e) {
                    Log.e(LOG_TAG, e.getMessage());
                } catch (IllegalArgumentException e2) {
                    Log.e(LOG_TAG, e2.getMessage());
                }
            }
        }
        return edit.commit();
    }

    /**
     * Mirrors the writer: it builds the same key for each persistable field and sets the field on
     * obj only when a usable value is found.
     */
    private static void readFieldsFromPrefs(Field[] declaredFields,
            SharedPreferences sharedPreferences, int toolId, Object obj) {
        for (int i = 0; i < declaredFields.length; i++) {
            declaredFields[i].setAccessible(true);
            Class type = declaredFields[i].getType();
            if (isPersistableType(type)) {
                try {
                    String str = new StringBuilder(String.valueOf(String.valueOf(toolId)))
                            .append("_").append(declaredFields[i].getName()).toString();
                    declaredFields[i].setAccessible(true);
                    if (type == Character.TYPE || type.equals(String.class)) {
                        String string = sharedPreferences.getString(str, null);
                        if (string != null) {
                            declaredFields[i].set(obj, type == Character.TYPE ? (Object) string.charAt(0) : string);
                        }
                    } else if (type.equals(Integer.TYPE) || type.equals(Short.TYPE)) {
                        // A missing int reads as -1, and any negative value is treated as missing.
                        // A stored negative number is therefore never restored; for example, a
                        // saved -3 leaves the field unchanged.
                        int i2 = sharedPreferences.getInt(str, -1);
                        if (i2 >= 0 && type.equals(Short.TYPE)) {
                            declaredFields[i].setShort(obj, (short) i2);
                        } else if (i2 >= 0) {
                            declaredFields[i].setInt(obj, i2);
                        }
                    } else if (type.equals(Double.TYPE)) {
                        // Double, float and long follow the same rule: negatives, including the -1
                        // default, leave the field as it is.
                        double f = sharedPreferences.getFloat(str, -1.0f);
                        if (f >= 0.0d) {
                            declaredFields[i].setDouble(obj, f);
                        }
                    } else if (type.equals(Float.TYPE)) {
                        float f2 = sharedPreferences.getFloat(str, -1.0f);
                        if (f2 >= 0.0f) {
                            declaredFields[i].setFloat(obj, f2);
                        }
                    } else if (type.equals(Long.TYPE)) {
                        long j = sharedPreferences.getLong(str, -1);
                        if (j >= 0) {
                            declaredFields[i].setLong(obj, j);
                        }
                    } else if (type.equals(Boolean.TYPE)) {
                        // Booleans have no missing marker, so an absent key sets the field to
                        // false.
                        declaredFields[i].setBoolean(obj, sharedPreferences.getBoolean(str, false));
                    }
                } catch (IllegalAccessException e) {
                    Log.e(LOG_TAG, e.getMessage());
                } catch (IllegalArgumentException e2) {
                    Log.e(LOG_TAG, e2.getMessage());
                }
            }
        }
    }

    /**
     * True for boolean, numeric and text types, in primitive or boxed form.
     */
    private static boolean isPersistableType(Class cls) {
        return isBooleanType(cls) || isNumericType(cls) || isTextType(cls);
    }

    /**
     * For category 3 the key is "last_sub_tool_in_category3".
     */
    private static String getLastSubToolKey(int i) {
        return "last_sub_tool_in_category" + String.valueOf(i);
    }

    private static String getLastToolCategoryKey() {
        return "last_selected_tool_category";
    }

    /**
     * Returns false for category 201, or when either commit fails. It writes the concrete class's
     * fields and then its direct superclass's fields, each with its own commit.
     */
    public static boolean saveToolSettings(SharedPreferences sharedPreferences, int toolId,
            ToolSettingInfo toolSettingInfo) {
        boolean z = true;
        if (CanvasConstants.getToolCategory(toolId) == 201) {
            return false;
        }
        Field[] declaredFields = toolSettingInfo.getClass().getDeclaredFields();
        boolean writeFieldsToPrefs = writeFieldsToPrefs(declaredFields, sharedPreferences,
                toolId, toolSettingInfo);
        Field[] declaredFields2 = toolSettingInfo.getClass().getSuperclass().getDeclaredFields();
        // Both writes always run; the result is true only when both commits succeeded.
        boolean writeFieldsToPrefs2 = writeFieldsToPrefs(declaredFields2, sharedPreferences,
                toolId, toolSettingInfo) & writeFieldsToPrefs;
        if (!writeFieldsToPrefs || !writeFieldsToPrefs2) {
            z = false;
        }
        return z;
    }

    public static boolean isBooleanType(Class cls) {
        // isAssignableFrom on a primitive class matches only that primitive, so the primitive and
        // boxed forms are both listed.
        return cls != null && (Boolean.TYPE.isAssignableFrom(cls) || Boolean.class.isAssignableFrom(cls));
    }

    public static boolean isNumericType(Class cls) {
        // Number.class covers boxed numbers and any other Number subclass. A null class is never
        // numeric.
        return cls != null
                && (Byte.TYPE.isAssignableFrom(cls) || Short.TYPE.isAssignableFrom(cls)
                        || Integer.TYPE.isAssignableFrom(cls) || Long.TYPE.isAssignableFrom(cls)
                        || Float.TYPE.isAssignableFrom(cls) || Double.TYPE.isAssignableFrom(cls) || Number.class
                            .isAssignableFrom(cls));
    }

    public static boolean isTextType(Class cls) {
        return cls != null
                && (String.class.isAssignableFrom(cls) || Character.TYPE.isAssignableFrom(cls) || Character.class
                        .isAssignableFrom(cls));
    }

    /**
     * commit writes synchronously, and its result is ignored here.
     */
    public static void markBasicHelpCompleted(SharedPreferences sharedPreferences) {
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putBoolean(basicHelpKey, true);
        edit.commit();
    }

    public static boolean isBasicHelpCompleted(SharedPreferences sharedPreferences) {
        return sharedPreferences.getBoolean(basicHelpKey, false);
    }

    /**
     * Records the tool under its own category and records that category as the last chosen one,
     * all in one commit.
     */
    public static void saveLastSelectedTool(SharedPreferences sharedPreferences, int toolId) {
        int category = CanvasConstants.getToolCategory(toolId);
        String lastSubToolKey = getLastSubToolKey(category);
        String lastToolCategoryKey = getLastToolCategoryKey();
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putInt(lastSubToolKey, toolId);
        edit.putInt(lastToolCategoryKey, category);
        edit.commit();
    }

    public static int getLastSubTool(SharedPreferences sharedPreferences, int category) {
        return sharedPreferences.getInt(getLastSubToolKey(category), 0);
    }

    /**
     * Returns a category, not a tool id; pass it to getLastSubTool to get the tool. Both methods
     * return 0 when nothing is stored.
     */
    public static int getLastSelectedTool(SharedPreferences sharedPreferences) {
        return sharedPreferences.getInt(getLastToolCategoryKey(), 0);
    }

}
