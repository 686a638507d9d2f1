package com.samsung.android.sdrawing;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Lets the user browse directories below external storage. The current path is kept as a plain
 * string in `path`.
 */
public class DirectoryChooserActivity extends Activity {

    ListView listView;
    ArrayAdapter adapter;
    String path = "";
    private TextView pathView;
    ImageButton backButton;
    String storageRoot;
    private Button okButton;
    private Button cancelButton;
    ChooserListener chooserListener;
    List directories = new ArrayList();
    final int mode = 1;
    private int requestFrom;
    private TextView titleView;
    private ImageButton menuButton;
    private ImageButton newFolderButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_directory_chooser);

        okButton = (Button) findViewById(R.id.directory_chooser_ok_button);
        cancelButton = (Button) findViewById(R.id.directory_chooser_cancel_button);
        listView = (ListView) findViewById(R.id.directory_listview);
        backButton = (ImageButton) findViewById(R.id.back_button);
        pathView = (TextView) findViewById(R.id.directory_viewer);
        newFolderButton = (ImageButton) findViewById(R.id.new_folder_image_button);
        titleView = (TextView) findViewById(R.id.textView1);
        menuButton = (ImageButton) findViewById(R.id.menu_icon);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            requestFrom = extras.getInt("requestFrom");
            path = extras.getString("path");
        }

        // Only a request value of 1 swaps in the export title; any other value keeps the layout's
        // title.
        if (requestFrom == 1) {
            titleView.setText(getResources().getString(R.string.export_directory_text));
        }
        storageRoot = Environment.getExternalStorageDirectory().toString();

        // This is exact string equality, so a path that differs only by a trailing slash does not
        // grey out the back icon.
        if (path.equals(storageRoot)) {
            backButton.setImageResource(R.drawable.directory_back_icon_disabled);
        }
        directories = listDirectories(path);
        adapter = createAdapter(directories);
        listView.setAdapter(adapter);
        updatePathLabel();
        listView.setOnItemClickListener(new ItemClickListener(this));
        okButton.setOnClickListener(new OkClickListener(this));
        cancelButton.setOnClickListener(new DirectoryCancelClickListener(this));
        menuButton.setOnClickListener(new MenuClickListener(this));
        backButton.setOnClickListener(new DirectoryBackClickListener(this));
        newFolderButton.setOnClickListener(new NewFolderClickListener(this));
    }

    /**
     * The method ensures that we change the current path and update the GUI
     *
     * @param newPath The newPath is not necessarily a child of the previous
     *                path
     */
    void changeDirectory(String newPath) {
        // The new path is stored before anything else, so the label and the listing both show it
        // even if the directory cannot be created.
        path = newPath;
        // Create the new directory, if it's possible ( for example
        // android/data cannot be opened) and list it
        createDirectory(path);
        directories = listDirectories(path);
        adapter = createAdapter(directories);
        listView.setAdapter(adapter);
        updatePathLabel();
    }

    /**
     * A fresh adapter is built on every directory change instead of refilling the old one.
     */
    private ArrayAdapter createAdapter(List items) {
        return new DirectoryAdapter(this, this, R.layout.list_view_item, R.id.items, items);
    }

    /***
     *
     * @param path path of the directory whose content we want to list
     * @return List of directories
     */
    final List listDirectories(String path) {
        List it = new ArrayList();
        File[] files;
        // Try to access a directory for which we don't have enough
        // permissions (for example android/data)
        try {
            // For a missing or unreadable directory, listFiles returns null. The loop then throws,
            // and the catch leaves the list empty.
            File f = new File(path);
            files = f.listFiles();
            for (File file : files) {
                if (file.isDirectory()) {
                    // Only bare names are collected, so callers must join them with `path` to get
                    // a full path.
                    it.add(file.getName());
                }
            }
        } catch (Exception e) {
        }

        // Sort directory names
        Comparator comp = new DirectoryComparator(this);
        Collections.sort(it, comp);
        return it;
    }

    private void createDirectory(String path) {
        File dir = new File(path);
        dir.mkdir();
    }

    /**
     * Updates the label where the current path is show
     */
    final void updatePathLabel() {
        pathView.setText(path);
    }
}
