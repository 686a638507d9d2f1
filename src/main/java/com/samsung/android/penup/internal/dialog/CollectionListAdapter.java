/*
 * Spinner adapter for the post dialog's CollectionItem list. Both the closed spinner and its
 * drop-down rows come from ArrayAdapter's stock layouts, then have their text replaced with the
 * item's name and set to 14 dp, so CollectionItem's toString is never shown.
 */
package com.samsung.android.penup.internal.dialog;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.samsung.android.penup.model.CollectionItem;

/**
 * Shows the names of the post dialog's collections in its spinner.
 */
class CollectionListAdapter extends ArrayAdapter<CollectionItem>
{
    final PostDialog dialog;

    CollectionListAdapter(final PostDialog dialog, final Context context)
    {
        // simple_spinner_item renders the closed spinner; the drop-down resource set below renders
        // each open row.
        super(context, android.R.layout.simple_spinner_item);
        this.dialog = dialog;
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent)
    {
        return showName(super.getView(position, convertView, parent), position);
    }

    @Override
    public View getDropDownView(final int position, final View convertView, final ViewGroup parent)
    {
        return showName(super.getDropDownView(position, convertView, parent), position);
    }

    private View showName(final View view, final int position)
    {
        // The cast relies on both stock layouts being a bare TextView.
        TextView text = (TextView)view;
        text.setText(getItem(position).getName());
        // Sizes come from the owning dialog's dpToPx, so they follow its display density.
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, dialog.dpToPx(14));
        return text;
    }
}
