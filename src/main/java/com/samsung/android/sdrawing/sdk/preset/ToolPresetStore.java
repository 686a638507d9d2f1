package com.samsung.android.sdrawing.sdk.preset;

import com.samsung.android.sdrawing.sdk.drawingtools.ToolSettingInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Turns a tool's settings into the JSON text a preset keeps, and back. Every instance field of the
 * settings class and its superclasses that holds a number, a boolean or a string is kept under its
 * field name in "settings"; other fields (tip bitmaps) are left out and so keep their value on
 * load. "toolType" names the tool the preset was saved from.
 */
public class ToolPresetStore {

    public static final String TOOL_TYPE = "toolType";
    public static final String SETTINGS = "settings";

    public static JSONObject toJson(int toolType, ToolSettingInfo toolSettingInfo) {
        JSONObject json = new JSONObject();
        JSONObject settings = new JSONObject();
        try {
            json.put(TOOL_TYPE, toolType);
            for (Class cls = toolSettingInfo.getClass(); cls != Object.class; cls = cls.getSuperclass()) {
                for (Field field : cls.getDeclaredFields()) {
                    if (isKept(field) && !settings.has(field.getName())) {
                        field.setAccessible(true);
                        Object value = field.get(toolSettingInfo);
                        settings.put(field.getName(), value == null ? JSONObject.NULL : value);
                    }
                }
            }
            json.put(SETTINGS, settings);
        } catch (JSONException | IllegalAccessException e) {
            throw new IllegalStateException("tool settings cannot be written as JSON", e);
        }
        return json;
    }

    /**
     * Sets each field named in the preset's "settings" on toolSettingInfo; fields the preset does
     * not name keep their value.
     */
    public static void applyJson(JSONObject json, ToolSettingInfo toolSettingInfo) throws JSONException {
        JSONObject settings = json.getJSONObject(SETTINGS);
        for (Class cls = toolSettingInfo.getClass(); cls != Object.class; cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                if (!isKept(field) || !settings.has(field.getName())) {
                    continue;
                }
                field.setAccessible(true);
                String name = field.getName();
                Class type = field.getType();
                try {
                    if (type == Integer.TYPE) {
                        field.setInt(toolSettingInfo, settings.getInt(name));
                    } else if (type == Short.TYPE) {
                        field.setShort(toolSettingInfo, (short) settings.getInt(name));
                    } else if (type == Byte.TYPE) {
                        field.setByte(toolSettingInfo, (byte) settings.getInt(name));
                    } else if (type == Long.TYPE) {
                        field.setLong(toolSettingInfo, settings.getLong(name));
                    } else if (type == Float.TYPE) {
                        field.setFloat(toolSettingInfo, (float) settings.getDouble(name));
                    } else if (type == Double.TYPE) {
                        field.setDouble(toolSettingInfo, settings.getDouble(name));
                    } else if (type == Boolean.TYPE) {
                        field.setBoolean(toolSettingInfo, settings.getBoolean(name));
                    } else if (type == String.class) {
                        field.set(toolSettingInfo, settings.isNull(name) ? null : settings.getString(name));
                    }
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException("tool setting " + name + " cannot be set", e);
                }
            }
        }
    }

    private static boolean isKept(Field field) {
        if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
            return false;
        }
        Class type = field.getType();
        return type == Integer.TYPE || type == Short.TYPE || type == Byte.TYPE || type == Long.TYPE
                || type == Float.TYPE || type == Double.TYPE || type == Boolean.TYPE || type == String.class;
    }
}
