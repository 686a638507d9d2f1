/*
 * Builds a three-column grid of file names from the save folder. It keeps the matching File
 * objects in a parallel list, so a tapped position maps back to its file, which is returned to the
 * caller before the activity ends.
 */
package com.samsung.android.sdrawing.gallery.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.samsung.android.sdrawing.sdk.utils.CanvasConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Shows the saved drawings of the save folder as a grid. A tap returns the drawing's path as the
 * result's data.
 */
public class ImageGridActivity extends Activity implements AdapterView.OnItemClickListener {

    /**
     * Index i here and index i in the adapter's names refer to the same file, because both lists
     * are filled in the same loop.
     */
    final List<File> drawings = new ArrayList<File>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> names = new ArrayList<String>();
        // listFiles returns null when the folder is missing or unreadable; the grid is then empty.
        File[] files = new File(CanvasConstants.SAVE_DIRECTORY).listFiles();
        if (files != null) {
            // Files sort by path name, so the grid lists names in lexicographic order.
            Arrays.sort(files);
            for (File file : files) {
                // The suffix test is case-sensitive: a.TIFF is skipped.
                if (file.getName().endsWith(".bme") || file.getName().endsWith(".tiff")) {
                    drawings.add(file);
                    names.add(file.getName());
                }
            }
        }
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        grid.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        grid.setOnItemClickListener(this);
        setContentView(grid);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        setResult(RESULT_OK, new Intent().setData(Uri.fromFile(drawings.get(position))));
        finish();
    }
}
