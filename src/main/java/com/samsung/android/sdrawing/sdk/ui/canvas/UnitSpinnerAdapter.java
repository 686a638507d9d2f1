/*
 * Builds the unit spinner's views. Both the closed spinner view and each drop-down row are
 * inflated fresh from the spinner_unit layout. Their text comes from the dialog's units array at
 * the same position, not from the adapter's own objects.
 */
package com.samsung.android.sdrawing.sdk.ui.canvas;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.samsung.android.sdrawing.sdk.LayoutResources;
import com.samsung.android.sdrawing.sdk.ViewIdResources;

public class UnitSpinnerAdapter extends ArrayAdapter{

    final CanvasSizeDialog canvasDialog;

    public UnitSpinnerAdapter(CanvasSizeDialog dialog, Context context, int textViewResourceId, String[] objects) {
        super(context, textViewResourceId, objects);
        this.canvasDialog = dialog;
    }

    public View getSpinnerView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so each call inflates a new view. The parent is passed with
        // attach set to false, so layout parameters come from the parent without adding the view
        // to it.
        View spinnerView =  this.canvasDialog.getDialog().getLayoutInflater().inflate(LayoutResources.spinner_unit, parent, false);
        TextView spinnerText = (TextView) spinnerView.findViewById(ViewIdResources.spinner_text);
        spinnerText.setText(this.canvasDialog.units[position]);
        return spinnerView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getSpinnerView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getSpinnerView(position, convertView, parent);
    }

}
