/*
 * Closes the tool menu and shows a dialog built from the about_help layout, whose three text views
 * are filled with HTML-rendered string resources for the about text, the disclaimer and the
 * open-source notice.
 */
package com.samsung.android.sdrawing;

import android.app.AlertDialog;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

class AboutDialogClickListener implements View.OnClickListener
{
    final SDrawingActivity activity;

    AboutDialogClickListener(SDrawingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.toolMenu.dismiss();
        // The inflater is fetched from the activity's context through the "layout_inflater" system
        // service; the layout is inflated with no parent because the dialog becomes its container.
        LayoutInflater inflater = (LayoutInflater)this.activity.context.getSystemService("layout_inflater");

        View viewDialog = inflater.inflate(R.layout.about_help, null);
        final TextView aboutView = (TextView) viewDialog.findViewById(R.id.aboutView);

        aboutView.setText( Html.fromHtml( activity.context.getResources().getString(R.string.about_details)));
        aboutView.setPadding(5,5,5,5);

        final TextView disclaimerView = (TextView) viewDialog.findViewById(R.id.disclaimerview);

        TextView licenseView = (TextView) viewDialog.findViewById(R.id.licenseView);
        licenseView.setText( Html.fromHtml( activity.context.getResources().getString(R.string.open_source_anouncement)) );

        disclaimerView.setText( Html.fromHtml( activity.context.getResources().getString(R.string.disclaimer)));
        disclaimerView.setPadding(2,2,2,2);

        AlertDialog settingsDialog = new AlertDialog.Builder(activity.context).setView(viewDialog).create();
        // Tapping outside the dialog dismisses it.
        settingsDialog.setCanceledOnTouchOutside(true);
        settingsDialog.show();
        // The window size is applied after show(), from the about_width and about_height
        // dimensions, each cast to an int, which truncates it to whole pixels.
        settingsDialog.getWindow().setLayout((int) activity.context.getResources().getDimension(R.dimen.about_width),(int)activity.context.getResources().getDimension(R.dimen.about_height));
    }
}
