package com.samsung.android.penup.internal.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.samsung.android.penup.PenupClient;

/**
 * Base of the PEN.UP dialogs, which are built in code on the client's context. progress shows a
 * progress indicator while a request runs and can hold the activity's orientation meanwhile.
 */
public class BaseDialog extends Dialog
{
    final Context context;
    final PenupClient client;
    final ProgressIndicator progress;

    private boolean orientationLocked;
    private int savedOrientation;

    BaseDialog(final PenupClient client)
    {
        super(client.getContext());
        this.context = client.getContext();
        this.client = client;
        this.progress = new ProgressIndicator();
    }

    final int dpToPx(final int dp)
    {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    final void addHorizontalDivider(final LinearLayout layout)
    {
        addDivider(layout, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
    }

    /**
     * The divider is as tall as a button row; with match_parent a plain View would take all the
     * height the dialog offers and push the content out.
     */
    final void addVerticalDivider(final LinearLayout layout)
    {
        addDivider(layout, new LayoutParams(1, dpToPx(50)));
    }

    private void addDivider(final LinearLayout layout, final LayoutParams params)
    {
        View divider = new View(context);
        divider.setLayoutParams(params);
        divider.setBackgroundColor(Color.parseColor("#aaaaaa"));
        layout.addView(divider);
    }

    /**
     * Gives the activity back the orientation it requested before showProgress(true).
     */
    final void restoreOrientation()
    {
        if (orientationLocked && context instanceof Activity) {
            ((Activity)context).setRequestedOrientation(savedOrientation);
        }
        orientationLocked = false;
    }

    final void hideKeyboard()
    {
        InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    final class ProgressIndicator
    {
        private ProgressDialog progressDialog;

        /**
         * With lockOrientation the activity keeps its orientation until hideProgress, so a
         * rotation cannot drop the dialog while the request runs.
         */
        void showProgress(final boolean lockOrientation)
        {
            if (lockOrientation && !orientationLocked && context instanceof Activity) {
                savedOrientation = ((Activity)context).getRequestedOrientation();
                ((Activity)context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
                orientationLocked = true;
            }
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(context);
                progressDialog.setCancelable(false);
            }
            progressDialog.show();
        }

        void hideProgress()
        {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            restoreOrientation();
        }
    }
}
