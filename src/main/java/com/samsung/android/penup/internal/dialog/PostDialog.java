/*
 * Builds and runs a dialog for posting an artwork, with every view made in code: a thumbnail,
 * title and description fields, a wallpaper toggle, a collection picker and cancel/confirm
 * buttons. getInstance keeps one shared instance per context. show stores the artwork URI and
 * result callback, seeds the list with an "Add Collection" entry and requests the collections.
 * PostDialogListCallback appends each page and, after the last one, calls reset. reset loads the
 * thumbnail, rebuilds the spinner adapter and displays the dialog. Small listener classes in the
 * package read and change the package-private fields directly.
 */
package com.samsung.android.penup.internal.dialog;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.text.Html;
import android.text.InputFilter;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.samsung.android.penup.DrawableResources;
import com.samsung.android.penup.PenupApi;
import com.samsung.android.penup.PenupClient;
import com.samsung.android.penup.ResourceCallback;
import com.samsung.android.penup.ResourceListCallback;
import com.samsung.android.penup.StringResources;
import com.samsung.android.penup.model.CollectionItem;

import java.io.File;
import java.util.ArrayList;

public class PostDialog extends BaseDialog
{
    /**
     * Shared instance; getInstance replaces it whenever the caller's context differs from the one
     * it was built with.
     */
    private static volatile PostDialog sInstance;

    private LinearLayout rootLayout;
    private ScrollView scrollView;
    private LinearLayout contentLayout;
    private ImageView thumbnail;
    private LinearLayout formLayout;
    /**
     * Package-private so the listener classes can read the typed title.
     */
    EditText titleEdit;
    EditText descriptionEdit;
    TextView wallpaperView;
    private LinearLayout collectionRow;
    /**
     * Package-private so RestoreSelectionRunnable and SelectDefaultRunnable can change its
     * selection.
     */
    Spinner collectionSpinner;
    CollectionListAdapter adapter;
    private LinearLayout buttonContainer;
    private LinearLayout buttonRow;
    private Button cancelButton;
    private Button confirmButton;

    /**
     * Set by show; loadThumbnail treats its path as a local file path.
     */
    Uri artworkUri;
    /**
     * Set by show; it receives listing errors, a cancel of this dialog, and failures to create a
     * collection.
     */
    ResourceCallback resultCallback;
    /**
     * Raw list of CollectionItem objects: index 0 is the "Add Collection" placeholder, and fetched
     * collections follow in server order.
     */
    ArrayList collections;
    /**
     * Spinner index that RestoreSelectionRunnable returns to after the collection dialog is
     * canceled.
     */
    int defaultSelection;

    /**
     * The same callback is reused for every page of the listing, so each page appends to
     * collections.
     */
    final ResourceListCallback listCallback;

    /**
     * Handles the collection dialog's outcome: a cancel restores the selection, and a submitted
     * name creates a collection.
     */
    final CollectionDialog.CollectionDialogCallback dialogCallback;

    private View.OnTouchListener touchListener;

    private PostDialog(final PenupClient client)
    {
        super(client);

        // Starts at 1; updateCollectionAdapter sets the real value from the list size.
        defaultSelection = 1;
        listCallback = new PostDialogListCallback(this);
        dialogCallback = new PostDialogCallback(this);

        // Must exist before the buttons are built, because createCancelButton and
        // createConfirmButton attach it; created later, the buttons would get null.
        touchListener = new PostDialogTouchListener(this);

        // Window features must be requested before setContentView below, or the dialog throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setOnCancelListener(new PostDialogCancelListener(this));

        collections = new ArrayList();

        // Order matters because each step adds to a layout made by an earlier one. For example,
        // createContentLayout needs scrollView and createFormLayout needs contentLayout.
        // rootLayout stacks the title bar, scroll view and button container in call order.
        createRootLayout();
        createTitleView();
        createScrollView();
        createContentLayout();
        createThumbnailView();
        addHorizontalDivider(contentLayout);
        createFormLayout();
        createCollectionRow();
        createButtonContainer();

        setContentView(rootLayout);
    }

    /**
     * Synchronized, so concurrent callers cannot each build a dialog. A new instance is built when
     * none exists or when the client's context differs, since the views belong to the context that
     * created them.
     */
    public static synchronized PostDialog getInstance(final PenupClient client)
    {
        if (sInstance == null || !sInstance.context.equals(client.getContext())) {
            sInstance = new PostDialog(client);
        }

        return sInstance;
    }

    private void createRootLayout()
    {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        rootLayout = new LinearLayout(context);
        rootLayout.setLayoutParams(params);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setBackgroundColor(Color.parseColor("#ececec"));
    }

    private void createTitleView()
    {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(50));
        TextView titleView = new TextView(context);
        titleView.setLayoutParams(params);
        titleView.setText(context.getString(StringResources.post_dialog_main_title));
        titleView.setTextColor(Color.WHITE);
        titleView.setBackgroundColor(Color.parseColor("#85c8da"));
        titleView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        // This left padding is 50 raw pixels, while the other sizes go through dpToPx.
        titleView.setPadding(50, 0, 0, 0);
        // Sizes in px after dp conversion, so text scales with screen density like the layout.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(20));
        rootLayout.addView(titleView);
    }

    private void createScrollView()
    {
        // Weight 1 gives the scroll view all the height left between the title bar and the button
        // container.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0f);
        scrollView = new ScrollView(context);
        scrollView.setLayoutParams(params);
        scrollView.setVerticalScrollBarEnabled(false);
        // Stretches the content to at least the viewport's height when it is shorter.
        scrollView.setFillViewport(true);
        rootLayout.addView(scrollView);
    }

    private void createContentLayout()
    {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        contentLayout = new LinearLayout(context);
        contentLayout.setLayoutParams(params);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        // Makes the container itself able to take focus in touch mode, so focus need not sit in an
        // edit field.
        contentLayout.setFocusable(true);
        contentLayout.setFocusableInTouchMode(true);
        scrollView.addView(contentLayout);
    }

    private void createThumbnailView()
    {
        // Height is fixed at 170 dp; width wraps the scaled bitmap, which is at most 250 dp wide.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, dpToPx(170));
        params.topMargin = dpToPx(18);
        params.bottomMargin = dpToPx(18);
        params.leftMargin = dpToPx(12);
        params.rightMargin = dpToPx(12);
        params.gravity = Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL;
        thumbnail = new ImageView(context);
        thumbnail.setLayoutParams(params);
        contentLayout.addView(thumbnail);
    }

    /**
     * With inJustDecodeBounds set, decodeFile returns no bitmap and only fills outWidth and
     * outHeight from the image header.
     */
    private BitmapFactory.Options decodeBounds(final File image)
    {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        String fileName = image.getAbsolutePath();
        BitmapFactory.decodeFile(fileName, options);
        return options;
    }

    /**
     * Picks a power-of-two sample size from the larger side. Above 8000 px gives 16, above 4000
     * gives 8, above 2000 gives 4, above 1000 gives 2, otherwise 1. Thresholds are strict, so 2000
     * x 1500 gives 2, and 3000 x 1500 gives 4 and decodes at about 750 x 375.
     */
    private int computeSampleSize(final int width, final int height)
    {
        int scale = 1;

        if (width > 8000 || height > 8000) {
            scale = 16;

        } else if (width > 4000 || height > 4000) {
            scale = 8;

        } else if (width > 2000 || height > 2000) {
            scale = 4;

        } else if (width > 1000 || height > 1000) {
            scale = 2;
        }

        return scale;
    }

    // Fits the image into a 250 x 170 box, keeping its aspect ratio.
    private Bitmap decodeScaledBitmap(final String fileName, final int scale, final int width, final int height)
    {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Subsampling cuts memory during the decode; createScaledBitmap below sets the final size.
        options.inSampleSize = scale;
        Bitmap bitmap = BitmapFactory.decodeFile(fileName, options);

        int imageWidth;
        int imageHeight;

        // Compares the aspect ratio of the original, unsampled size with the box ratio 250/170
        // (about 1.47). 3000 x 1500 (ratio 2.0) is wider, so it becomes 250 x 125. 1000 x 2000 is
        // taller, so it becomes 85 x 170.
        if ((float)width / height > 250.0f / 170.0f) {
            imageWidth = 250;
            imageHeight = (int)(height * (250.0f / width));
        } else {
            imageHeight = 170;
            imageWidth = (int)(width * (170.0f / height));
        }

        // The box sizes are converted from dp to pixels here, so the thumbnail has the same dp
        // size on any density.
        return Bitmap.createScaledBitmap(bitmap, dpToPx(imageWidth), dpToPx(imageHeight), true);
    }

    private void loadThumbnail()
    {
        // getPath is used as a file path, so artworkUri must point at a local file.
        String fileName = artworkUri.getPath();
        BitmapFactory.Options options = decodeBounds(new File(fileName));
        // Bounds are read first so the sample size is known before any pixels are decoded.
        int scale = computeSampleSize(options.outWidth, options.outHeight);

        Bitmap bitmap = decodeScaledBitmap(fileName, scale, options.outWidth, options.outHeight);
        thumbnail.setImageBitmap(bitmap);
    }

    private void createFormLayout()
    {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = dpToPx(12);
        params.rightMargin = dpToPx(12);
        formLayout = new LinearLayout(context);
        formLayout.setLayoutParams(params);
        formLayout.setOrientation(LinearLayout.VERTICAL);
        // The call order sets the vertical order: title, description row, tag hint, then wallpaper
        // toggle.
        createTitleField();
        createDescriptionRow();
        createTagHint();
        createWallpaperToggle();
        contentLayout.addView(formLayout);
    }

    private void createTitleField()
    {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = dpToPx(20);
        titleEdit = new EditText(context);
        titleEdit.setLayoutParams(params);
        titleEdit.setHint(Html.fromHtml("<i>" + context.getString(StringResources.post_artwork_edit_title) + "</i>"));
        titleEdit.setHintTextColor(Color.parseColor("#6a6a6a"));
        titleEdit.setSingleLine(true);
        // Keeps the keyboard from replacing the dialog with a full-screen edit view, for example
        // in landscape.
        titleEdit.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        titleEdit.setPrivateImeOptions("disableEmoticonInput=true");
        // The title is capped at 45 characters; the description below is capped at 500.
        titleEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(45) });
        formLayout.addView(titleEdit);
    }

    private void createDescriptionRow()
    {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = dpToPx(15);
        LinearLayout row = new LinearLayout(context);
        row.setLayoutParams(params);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.BOTTOM);
        addDescriptionField(row);
        addTagButton(row);
        formLayout.addView(row);
    }

    private void addDescriptionField(final LinearLayout row)
    {
        // Width 0 with weight 1 lets the field take all the row width the tag button leaves.
        LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        params.rightMargin = dpToPx(8);
        params.weight = 1.0f;

        descriptionEdit = new EditText(context);
        descriptionEdit.setLayoutParams(params);
        descriptionEdit.setHint(Html.fromHtml("<i>" + context.getString(StringResources.post_artwork_edit_description) + "</i>"));
        descriptionEdit.setHintTextColor(Color.parseColor("#6a6a6a"));
        descriptionEdit.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        descriptionEdit.setPrivateImeOptions("disableEmoticonInput=true");
        descriptionEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(500) });
        row.addView(descriptionEdit);
    }

    private void addTagButton(final LinearLayout row)
    {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // This margin is 10 raw pixels, not dp.
        params.bottomMargin = 10;
        ImageView tagButton = new ImageView(context);
        tagButton.setLayoutParams(params);
        tagButton.setImageResource(DrawableResources.btn_tag_normal);
        tagButton.setOnClickListener(new TagButtonClickListener(this));
        row.addView(tagButton);
    }

    private void createTagHint()
    {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = dpToPx(12);
        params.leftMargin = dpToPx(6);
        TextView hint = new TextView(context);
        hint.setLayoutParams(params);
        hint.setText(Html.fromHtml("<i>" + context.getString(StringResources.post_artwork_add_tags_in_your_description) + "</i>"));
        formLayout.addView(hint);
    }

    private void createWallpaperToggle()
    {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = dpToPx(15);
        params.bottomMargin = dpToPx(8);
        wallpaperView = new TextView(context);
        wallpaperView.setLayoutParams(params);
        wallpaperView.setText(context.getString(StringResources.post_artwork_wallpaper));
        // The tag holds the toggle state as a Boolean, starting true. WallpaperToggleClickListener
        // casts it back to Boolean, so it must stay one.
        wallpaperView.setTag(true);
        wallpaperView.setGravity(Gravity.LEFT);
        wallpaperView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(12));
        wallpaperView.setTextColor(Color.parseColor("#6a6a6a"));
        // The default icon goes with the initial true state; the listener swaps in the off icon
        // when the state is false.
        wallpaperView.setCompoundDrawablesWithIntrinsicBounds(DrawableResources.btn_post_download_default, 0, 0, 0);
        wallpaperView.setCompoundDrawablePadding(dpToPx(7));
        wallpaperView.setOnClickListener(new WallpaperToggleClickListener(this));
        formLayout.addView(wallpaperView);
    }

    private void createCollectionRow()
    {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = dpToPx(10);
        params.bottomMargin = dpToPx(5);
        params.leftMargin = dpToPx(15);
        params.rightMargin = dpToPx(15);
        collectionRow = new LinearLayout(context);
        collectionRow.setLayoutParams(params);
        collectionRow.setOrientation(LinearLayout.HORIZONTAL);
        createCollectionLabel();
        createCollectionSpinner();
        contentLayout.addView(collectionRow);
    }

    private void createCollectionLabel()
    {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        TextView label = new TextView(context);
        label.setLayoutParams(params);
        label.setText(context.getString(StringResources.post_artwork_collection_) + " : ");
        label.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(14));
        collectionRow.addView(label);
    }

    private void createCollectionSpinner()
    {
        LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        params.weight = 1.0f;
        collectionSpinner = new Spinner(context);
        collectionSpinner.setLayoutParams(params);
        collectionSpinner.setOnItemSelectedListener(new CollectionSelectListener(this));
        collectionRow.addView(collectionSpinner);
    }

    private void createButtonContainer()
    {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        buttonContainer = new LinearLayout(context);
        buttonContainer.setLayoutParams(params);
        buttonContainer.setOrientation(LinearLayout.VERTICAL);
        addHorizontalDivider(buttonContainer);
        createButtonRow();
        rootLayout.addView(buttonContainer);
    }

    private void createButtonRow()
    {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        buttonRow = new LinearLayout(context);
        buttonRow.setLayoutParams(params);
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        // Cancel on the left and confirm on the right. Both have weight 1, so each takes half of
        // the row beside the divider.
        createCancelButton();
        addVerticalDivider(buttonRow);
        createConfirmButton();
        buttonContainer.addView(buttonRow);
    }

    private void createCancelButton()
    {
        LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
        cancelButton = new Button(context);
        cancelButton.setLayoutParams(params);
        cancelButton.setGravity(Gravity.CENTER);
        cancelButton.setText(StringResources.dialog_cancel);
        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(18));
        cancelButton.setTextColor(Color.parseColor("#3a3a3a"));
        cancelButton.setBackgroundColor(Color.parseColor("#ececec"));
        cancelButton.setEnabled(true);
        cancelButton.setClickable(true);
        // The shared touch listener only recolors the button and returns false, so the click
        // listener set next still fires.
        cancelButton.setOnTouchListener(touchListener);
        cancelButton.setOnClickListener(new PostDialogCancelClickListener(this));
        buttonRow.addView(cancelButton);
    }

    private void createConfirmButton()
    {
        LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
        confirmButton = new Button(context);
        confirmButton.setLayoutParams(params);
        confirmButton.setGravity(Gravity.CENTER);
        confirmButton.setText(StringResources.dialog_confirm);
        confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(18));
        confirmButton.setTextColor(Color.parseColor("#3a3a3a"));
        confirmButton.setBackgroundColor(Color.parseColor("#ececec"));
        confirmButton.setEnabled(true);
        confirmButton.setClickable(true);
        confirmButton.setOnTouchListener(touchListener);
        confirmButton.setOnClickListener(new PostDialogSubmitClickListener(this));
        buttonRow.addView(confirmButton);
    }

    /**
     * Runs once every collection page has loaded. It clears both fields, loads the thumbnail from
     * artworkUri, rebuilds the picker and shows the dialog.
     */
    final void reset()
    {
        // Both fields are cleared on every reset because the instance is reused across posts.
        titleEdit.setText("");
        descriptionEdit.setText("");
        // Must run after show has set artworkUri.
        loadThumbnail();
        updateCollectionAdapter();
        restoreOrientation();
        // The framework's no-argument show, which displays the dialog; it is distinct from
        // show(Uri, ResourceCallback) below.
        show();
    }

    private void updateCollectionAdapter()
    {
        // A fresh adapter is built from collections on every reset instead of reusing the old one.
        adapter = new CollectionListAdapter(this, context);
        adapter.addAll(collections);
        collectionSpinner.setAdapter(adapter);
        // Preselects index 1, the first entry after "Add Collection"; with no collections only
        // index 0 exists.
        defaultSelection = collections.size() > 1 ? 1 : 0;
        collectionSpinner.setSelection(defaultSelection);
    }

    // The first entry of the list is the "Add Collection" item.
    private void resetCollections()
    {
        // Clearing matters because the instance is reused; otherwise collections from an earlier
        // show would stay in the list.
        collections.clear();

        CollectionItem collection = new CollectionItem();
        collection.setName("Add Collection");
        collections.add(collection);
    }

    /**
     * Entry point after getInstance. It does not display the dialog itself: reset does that once
     * every collection page has arrived.
     */
    public void show(final Uri artworkUri, final ResourceCallback resultCallback)
    {
        // Progress stays visible until PostDialogListCallback hides it.
        progress.showProgress(false);
        this.artworkUri = artworkUri;
        this.resultCallback = resultCallback;
        // Runs before the request so that fetched pages land after the placeholder at index 0.
        resetCollections();
        // Requests the first page (null page token) with a count of 100; listCallback requests any
        // later pages.
        PenupApi.requestCollections(client, 100, null, listCallback);
    }
}
