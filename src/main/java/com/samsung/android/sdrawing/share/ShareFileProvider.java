package com.samsung.android.sdrawing.share;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

/**
 * Lets other apps read the files the app shares: Android refuses file:// URIs in intents to other
 * apps. content://PACKAGE.share/ABSOLUTE_PATH is readable, read-only, by an app the intent grants
 * it to; the provider is not exported.
 */
public class ShareFileProvider extends ContentProvider {

    /**
     * The URI path is the absolute file path, so uri.getPath() in the methods below gives the file
     * back.
     */
    static Uri getUriForFile(Context context, File file) {
        return new Uri.Builder().scheme("content").authority(context.getPackageName() + ".share")
                .path(file.getAbsolutePath()).build();
    }

    /**
     * The same list with each file:// URI turned into a content:// URI of this provider.
     */
    static ArrayList<Uri> contentUris(Context context, ArrayList uris) {
        ArrayList<Uri> result = new ArrayList<>();
        for (Object item : uris) {
            Uri uri = (Uri) item;
            // URIs of other schemes pass through unchanged; each element is cast to Uri, so any
            // other element type throws ClassCastException.
            result.add("file".equals(uri.getScheme()) ? getUriForFile(context, new File(uri.getPath())) : uri);
        }
        return result;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        // A path with no extension yields an empty extension, the lookup finds no type, and the
        // generic binary type is returned.
        String extension = MimeTypeMap.getFileExtensionFromUrl(uri.getPath());
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        return type != null ? type : "application/octet-stream";
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The requested mode is ignored; the file is always opened read-only.
        return ParcelFileDescriptor.open(new File(uri.getPath()), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        File file = new File(uri.getPath());
        // Display name and size are the two columns receiving apps read to name and size an
        // attachment; projection and selection are ignored.
        MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
        cursor.addRow(new Object[]{file.getName(), file.length()});
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("read-only");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read-only");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read-only");
    }
}
