/*
 * Wraps an SQLite table of canvas sizes behind a per-application singleton. The helper's onCreate
 * creates the table and seeds it from the raw resource, so seeding happens only when the database
 * file is first made. Queries list the default row first, and setDefaultCanvas moves the default
 * flag between rows in one transaction.
 */
package com.samsung.android.sdrawing.sdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.samsung.android.sdrawing.sdk.RawResources;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Store of named canvas sizes. The first use seeds it from res/raw/pre_canvas_data, one
 * "name,width,height" line per preset, the first line being the default canvas.
 */
public class CanvasSizeProvider {
    private static final String TABLE = "canvas_sizes";
    private static CanvasSizeProvider instance;

    private final Context appContext;
    private final SQLiteOpenHelper helper;

    private CanvasSizeProvider(final Context appContext) {
        this.appContext = appContext;
        helper = new SQLiteOpenHelper(appContext, "canvas_sizes.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + " name TEXT, width INTEGER, height INTEGER, is_default INTEGER)");
                // onCreate runs only for a new database file and onUpgrade does nothing, so later
                // edits to pre_canvas_data never reach an existing install's table.
                seed(db);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * One store per application.
     */
    public static synchronized CanvasSizeProvider getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.appContext != appContext) {
            instance = new CanvasSizeProvider(appContext);
        }
        return instance;
    }

    private void seed(SQLiteDatabase db) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                appContext.getResources().openRawResource(RawResources.pre_canvas_data), "UTF-8"))) {
            String line;
            boolean first = true;
            while ((line = reader.readLine()) != null) {
                // split drops trailing empty strings, so "A4,10,20," still gives three fields,
                // while a blank line gives one and is skipped.
                String[] fields = line.trim().split(",");
                if (fields.length != 3) {
                    continue;
                }
                // The first accepted line, not the first line of the file, becomes the default,
                // because first is cleared only after an insert. parseInt throws
                // NumberFormatException on a non-numeric size, and that exception leaves seed and
                // onCreate.
                insert(db, fields[0].trim(), Integer.parseInt(fields[1].trim()),
                        Integer.parseInt(fields[2].trim()), first);
                first = false;
            }
        } catch (IOException e) {
            // Wrapped because onCreate cannot throw the checked IOException.
            throw new IllegalStateException("pre_canvas_data unreadable", e);
        }
    }

    private static void insert(SQLiteDatabase db, String name, int width, int height,
                               boolean isDefault) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("width", width);
        values.put("height", height);
        values.put("is_default", isDefault ? 1 : 0);
        db.insert(TABLE, null, values);
    }

    /**
     * Columns: 0 _id, 1 name, 2 width, 3 height, 4 is_default. The default canvas comes first,
     * then the others in the order they were added.
     */
    public Cursor queryCanvasSizes() {
        // is_default DESC puts the flagged row first; the rest follow _id, which is insertion
        // order.
        return helper.getReadableDatabase().query(TABLE,
                new String[]{"_id", "name", "width", "height", "is_default"},
                null, null, null, null, "is_default DESC, _id");
    }

    public void addCanvas(String name, int width, int height) {
        // There is no uniqueness check, so an existing name gets a second row.
        insert(helper.getWritableDatabase(), name, width, height, false);
    }

    public void deleteCanvas(String name) {
        // Removes every row with this name; deleting the default leaves no flagged row, and
        // queries then start with the oldest row.
        helper.getWritableDatabase().delete(TABLE, "name = ?", new String[]{name});
    }

    public void setDefaultCanvas(String name) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // If either update throws, endTransaction runs without setTransactionSuccessful and rolls
        // both updates back.
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("is_default", 0);
            // Clears every row's flag. The same values, with is_default overwritten to 1, then
            // flag the named rows: if no row has that name, no default remains, and if several do,
            // each one is flagged.
            db.update(TABLE, values, null, null);
            values.put("is_default", 1);
            db.update(TABLE, values, "name = ?", new String[]{name});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
