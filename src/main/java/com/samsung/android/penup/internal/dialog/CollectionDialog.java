/*
 * Builds, in code, a dialog with a coloured title bar, a single-line name field and a row of
 * cancel and confirm buttons split by dividers, all sized through dpToPx. The text watcher, click,
 * touch and cancel listeners created here each get this dialog and reach its package-visible
 * fields input, submitButton and callback. show() opens the dialog and then posts a keyboard
 * request 100 ms later.
 */
package com.samsung.android.penup.internal.dialog;

import android.graphics.Color;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.samsung.android.penup.PenupClient;
import com.samsung.android.penup.StringResources;

/**
 * Asks for the name of a new collection. The callback gets the name on submit, or onCanceled.
 * Submit stays disabled until the name holds more than whitespace.
 */
public class CollectionDialog extends BaseDialog
{
    public interface CollectionDialogCallback
    {
        void onCanceled();

        void onSubmitted(String name);
    }

    /**
     * These fields are package-visible so the listener classes, which get only this dialog, can
     * read and change them.
     */
    final CollectionDialogCallback callback;
    EditText input;
    Button submitButton;

    CollectionDialog(final PenupClient client, final CollectionDialogCallback callback)
    {
        super(client);
        this.callback = callback;

        // Window features must be requested before setContentView, which is why this comes before
        // any content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The cancel listener also covers back-key and outside-touch cancels, not just the cancel
        // button.
        setOnCancelListener(new CollectionCancelListener(this));

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.parseColor("#ececec"));

        TextView title = new TextView(context);
        title.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(50)));
        title.setText("Add Collection");
        title.setTextColor(Color.WHITE);
        title.setBackgroundColor(Color.parseColor("#85c8da"));
        title.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        // The left padding is 50 raw pixels and does not go through dpToPx, unlike the other
        // sizes.
        title.setPadding(50, 0, 0, 0);
        // The size is given in pixels already scaled from dp: at density 2.0, dpToPx(20) is 40 px.
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(20));
        root.addView(title);

        LayoutParams inputParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        inputParams.setMargins(dpToPx(12), dpToPx(20), dpToPx(12), dpToPx(20));
        input = new EditText(context);
        input.setLayoutParams(inputParams);
        input.setHint(context.getString(StringResources.post_artwork_collection_));
        input.setSingleLine(true);
        // Without the extract UI the field stays in place in landscape instead of moving into a
        // full-screen editor.
        input.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        input.addTextChangedListener(new CollectionTextWatcher(this));
        root.addView(input);

        addHorizontalDivider(root);
        LinearLayout buttonRow = new LinearLayout(context);
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        Button cancelButton = createButton(StringResources.dialog_cancel);
        cancelButton.setOnClickListener(new CollectionCancelClickListener(this));
        buttonRow.addView(cancelButton);
        addVerticalDivider(buttonRow);
        submitButton = createButton(StringResources.dialog_confirm);
        // The confirm button starts grey and disabled; the text watcher added to input above is
        // what this dialog hands control of it to.
        submitButton.setTextColor(Color.parseColor("#aaaaaa"));
        submitButton.setEnabled(false);
        submitButton.setOnClickListener(new CollectionSubmitClickListener(this));
        buttonRow.addView(submitButton);
        root.addView(buttonRow);

        setContentView(root);
    }

    private Button createButton(final int textId)
    {
        Button button = new Button(context);
        // Width 0 with weight 1 gives both buttons an equal half of the row after the 1 px
        // vertical divider.
        button.setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
        button.setText(textId);
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(18));
        button.setTextColor(Color.parseColor("#3a3a3a"));
        button.setBackgroundColor(Color.parseColor("#ececec"));
        button.setOnTouchListener(new CollectionButtonTouchListener(this));
        return button;
    }

    @Override
    public void show()
    {
        // The window must be shown before the delayed keyboard request can find it.
        super.show();
        // The keyboard opens once the window has been laid out.
        new Handler().postDelayed(new ShowKeyboardRunnable(this), 100);
    }
}
