package com.samsung.android.sdrawing.sdk.ui.layer;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.AdapterView;

/**
 * The listener for "long key clicked" that starts dragging
 * the pressed item of the layer list.
 *
 */
class LayerListLongClickListener implements AdapterView.OnItemLongClickListener {
    final LayerListView listView;

    /**
     * Constructor for {@link LayerListLongClickListener}
     *
     * @param listView Holds the LayerListView detail
     */
    LayerListLongClickListener(LayerListView listView) {
        this.listView = listView;
    }

    /**
     * Callback method to be invoked when an item in this AdapterView has
     * been clicked and held.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, final View view, int position, long id) {
        /** start dragging the pressed item */
        listView.targetPosition = position;
        LayerListView.draggedPosition = position;
        listView.isDragging = true;

        // getChildAt counts only the rows on screen, so the adapter position is shifted by the
        // first visible one. For example, position 7 with first visible 5 gives child 2.
        final View item = listView.getChildAt(position - listView.getFirstVisiblePosition());

        /** item size */
        listView.setItemSize(item.getWidth(), item.getHeight());


        /** offset of the touch point inside the item */
        listView.setDragOffset(listView.touchX - item.getLeft(),
                listView.touchY - item.getTop());

        // Snapshot the row into a bitmap while the drawing cache is on. The floating drag image is
        // drawn from this bitmap while the real row is hidden.
        item.setDrawingCacheEnabled(true);
        item.buildDrawingCache(true);
        Bitmap bitmap = Bitmap.createBitmap(item.getDrawingCache());
        item.setDrawingCacheEnabled(false);

        /** bounds of the drag image */
        int left = listView.touchX - listView.dragOffsetX;
        int top = listView.touchY - listView.dragOffsetY;

        int right = left + listView.itemWidth;
        int bottom = top + listView.itemHeight;
        Rect bounds = new Rect(left, top, right, bottom);

        listView.dragDrawable = new BitmapDrawable(listView.getResources(), bitmap);
        listView.dragDrawable.setBounds(bounds);
        // 128 of 255 makes the drag image about half transparent.
        listView.dragDrawable.setAlpha(128);
        listView.invalidate(bounds);

        // Hide the real row so only the floating copy is seen during the drag.
        item.setVisibility(View.INVISIBLE);

        listView.updateScrollBounds();
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }
}
