package com.samsung.android.sdrawing.sdk.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Store of tool presets: per row the tool settings as JSON text (see ToolPresetStore), a name
 * unique within its tool type, the date of the last save and the tool type. Query columns are
 * _id, data, name, date, type in this order.
 */
public class PresetDatabase {
    private static final String TABLE = "tool_presets";
    private static PresetDatabase instance;

    private final Context appContext;
    private final SQLiteOpenHelper helper;

    private PresetDatabase(Context appContext) {
        this.appContext = appContext;
        helper = new SQLiteOpenHelper(appContext, "tool_presets.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + " data TEXT, name TEXT, date TEXT, type INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * One store per application.
     */
    public static synchronized PresetDatabase getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.appContext != appContext) {
            instance = new PresetDatabase(appContext);
        }
        return instance;
    }

    /**
     * The presets of one tool type, oldest first.
     */
    public Cursor getPresets(int type) {
        return helper.getReadableDatabase().query(TABLE, new String[] {"_id", "data", "name", "date", "type"},
                "type = ?", new String[] {String.valueOf(type)}, null, null, "_id");
    }

    public int getPresetCount(int type) {
        return (int) DatabaseUtils.queryNumEntries(helper.getReadableDatabase(), TABLE, "type = ?",
                new String[] {String.valueOf(type)});
    }

    public long addPreset(String name, String data, int type) {
        ContentValues values = new ContentValues();
        values.put("data", data);
        values.put("name", name);
        values.put("date", now());
        values.put("type", type);
        return helper.getWritableDatabase().insert(TABLE, null, values);
    }

    /**
     * Replaces the settings of the named preset and stamps the date; returns the rows changed.
     */
    public int updatePreset(String name, int type, String data) {
        ContentValues values = new ContentValues();
        values.put("data", data);
        values.put("date", now());
        return helper.getWritableDatabase().update(TABLE, values, "name = ? AND type = ?",
                new String[] {name, String.valueOf(type)});
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date());
    }
}
