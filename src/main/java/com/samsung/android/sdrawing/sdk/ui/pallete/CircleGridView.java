package com.samsung.android.sdrawing.sdk.ui.pallete;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.samsung.android.sdrawing.sdk.R;
import com.samsung.android.sdrawing.sdk.util.DensityUtils;

import java.util.ArrayList;

/**
 * Horizontally scrolling grid of color circles.
 *
 * The colors passed to {@link #setColors(int[], int)} are split into the given number of rows.
 */
public class CircleGridView extends HorizontalScrollView {

    /**
     * Listener for clicks on color circles.
     */
    public interface OnCircleClickListener {
        void onCircleClick(View view, int row, int item);
    }

    int[] colors;
    int rowCount;

    float circleRadius;
    float strokeWidth;
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;


    LinearLayout rowContainer;
    /**
     * Holds one ArrayList of Integer colors per row, in the order produced by splitColorsIntoRows.
     */
    ArrayList rows;
    OnCircleClickListener circleClickListener;
    private Context context;

    public CircleGridView(Context context) {
        super(context);
        this.context = context;
        initFromAttributes(context, null);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ColorCircleViewLayout, 0, 0);

            try {
                circleRadius = a.getDimension(R.styleable.ColorCircleViewLayout_item_radius, DensityUtils.dpToPx(12.0F));
                strokeWidth = a.getDimension(R.styleable.ColorCircleViewLayout_item_strokeWidth, DensityUtils.dpToPx(4.0F));
                paddingLeft = (int) a.getDimension(R.styleable.ColorCircleViewLayout_item_paddingLeft, DensityUtils.dpToPx(5.0F));
                paddingTop = (int) a.getDimension(R.styleable.ColorCircleViewLayout_item_paddingTop, DensityUtils.dpToPx(5.0F));
                paddingRight = (int) a.getDimension(R.styleable.ColorCircleViewLayout_item_paddingRight, DensityUtils.dpToPx(5.0F));
                paddingBottom = (int) a.getDimension(R.styleable.ColorCircleViewLayout_item_paddingBottom, DensityUtils.dpToPx(5.0F));
            } finally {
                // The TypedArray must be recycled. Doing it in finally means it is recycled even
                // if a lookup throws.
                a.recycle();
            }
        } else {
            // Defaults when no attributes are given: radius 12dp, stroke 4dp and 5dp padding on
            // every side.
            circleRadius = DensityUtils.dpToPx(12.0F);
            strokeWidth = DensityUtils.dpToPx(4.0F);
            paddingLeft = DensityUtils.dpToPx(5.0F);
            paddingTop = DensityUtils.dpToPx(5.0F);
            paddingRight = DensityUtils.dpToPx(5.0F);
            paddingBottom = DensityUtils.dpToPx(5.0F);
        }
    }

    void initFromAttributes(Context context, AttributeSet attrs) {
        this.context = context;
        readAttributes(this.context, attrs);
    }

    private void addCircle(LinearLayout row, int id, int color) {
        CircleView view = new CircleView(this.context);
        view.setRadius(circleRadius);
        view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        view.setColor(color);
        // The tag holds the color value, so a click handler can read the color from the view.
        view.setTag(color);
        view.setId(id);
        view.setOnClickListener(new CircleClickListener(this));
        row.addView(view);
    }

    /**
     * Fills rows in order with ceil(colors / rowCount) items each. For example, 10 colors in 3
     * rows gives a row size of 4 and rows of 4, 4 and 2. 4 colors in 3 rows gives 2, 2 and 0, so
     * the last row is empty. A rowCount of zero gives no rows.
     */
    private void splitColorsIntoRows() {
        rows = new ArrayList();
        for (int i = 0; i < rowCount; i++) {
            ArrayList rowData = new ArrayList();
            // Floating-point division so the result rounds up. Integer division would give 10 / 3
            // = 3, making rows of 3, 3 and 3 and dropping the tenth color.
            int rowSize = (int) Math.ceil((double) this.colors.length / this.rowCount);
            int j = 0;

            while (j < rowSize && i * rowSize + j < this.colors.length) {
                rowData.add(this.colors[i * rowSize + j]);
                ++j;
            }
            rows.add(rowData);
        }

    }

    /**
     * To set the color of circles on pallete
     * @param colors Integer array of colors.
     * @param rowCount Number of rows you want to make.
     */
    public void setColors(int[] colors, int rowCount) {

        this.colors = colors;
        this.rowCount = rowCount;
        splitColorsIntoRows();
        populateRows();
    }

    /**
     * Reuses row views that already exist and updates them in place. New row views are created
     * only for indexes beyond the current child count, and row views beyond the rows are removed.
     */
    private void populateRows() {
        if (rowContainer == null) {
            createRowContainer();
        }

        for (int row = 0; row < this.rows.size(); row++) {
            if (this.rowContainer.getChildCount() - 1 < row) {
                //row doesn't exist in container
                this.addRow((ArrayList<Integer>) this.rows.get(row), rowContainer, row);
            } else {
                //row exists in container
                this.updateRow((ArrayList<Integer>) this.rows.get(row), rowContainer, row);
            }
        }
        if (this.rowContainer.getChildCount() > this.rows.size()) {
            this.rowContainer.removeViews(this.rows.size(), this.rowContainer.getChildCount() - this.rows.size());
        }

    }

    private void createRowContainer() {
        // A HorizontalScrollView accepts only one direct child. Existing children are removed
        // before the single vertical container is added.
        removeAllViews();
        rowContainer = new LinearLayout(this.context);
        rowContainer.setOrientation(LinearLayout.VERTICAL);
        setHorizontalScrollBarEnabled(false);
        addView(rowContainer);
    }

    /**
     * Works in three steps: recolor the existing circles, append any missing circles, then trim
     * the extra ones. For example, a view with 5 circles given 3 colors recolors 3 and removes 2.
     */
    private void updateRow(ArrayList row, LinearLayout rowContainer, int rowIndex) {
        int i;
        LinearLayout rowView = (LinearLayout) this.rowContainer.getChildAt(rowIndex);
        for (i = 0; i < rowView.getChildCount() && i < row.size(); i++) {
            CircleView view = (CircleView) rowView.getChildAt(i);
            view.setColor((Integer) row.get(i));
            view.setId(row.size() * rowIndex + i);
            view.setTag(row.get(i));
        }

        if (i < row.size()) {
            // add only the circles that are still missing in this row
            for (int j = i; j < row.size(); j++) {
                addCircle(rowView, row.size() * rowIndex + j, (Integer) row.get(j));
                // Keeps i equal to the new child count, so the trim step below finds nothing to
                // remove.
                ++i;
            }
        }

        if (i < rowView.getChildCount()) {
            rowView.removeViews(i, rowView.getChildCount() - i);
        }
    }

    private void addRow(ArrayList row, LinearLayout rowContainer, int rowIndex) {
        LinearLayout view = new LinearLayout(this.context);
        view.setOrientation(LinearLayout.HORIZONTAL);
        int length = row.size();

        for (int i = 0; i < length; ++i) {
            addCircle(view, row.size() * rowIndex + i, (Integer) row.get(i));
        }

        rowContainer.addView(view);
    }

    /**
     * Sets the listener for clicks on the circles.
     * @param circleClickListener listener for the click events.
     */
    public void setCircleClickListener(OnCircleClickListener circleClickListener) {
        this.circleClickListener = circleClickListener;
    }

    /**
     * Set radius of the color circle.
     * @param circleRadius
     */
    public void setCircleRadius(float circleRadius) {
        // Read only when addCircle creates a circle. Circles already shown, including those reused
        // by updateRow, keep their old radius.
        this.circleRadius = circleRadius;
    }

    /**
     * Set the width of the stroke in circle.
     * @param strokeWidth Strokewidth of the circle
     */
    public void setCircleStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    /**
     * Set padding in left direction
     * @param dp left padding
     */
    public void setCirclePaddingLeft(int dp) {
        // Applied only to circles created after this call. Like the other padding setters, it does
        // not change existing circles.
        this.paddingLeft = dp;
    }

    /**
     * Set padding in top direction
     * @param dp top padding
     */
    public void setCirclePaddingTop(int dp) {
        this.paddingTop = dp;
    }

    /**
     * Set padding in right direction
     * @param dp right padding
     */
    public void setCirclePaddingRight(int dp) {
        this.paddingRight = dp;
    }

    /**
     * Set padding in bottom direction
     * @param dp bottom padding
     */
    public void setCirclePaddingBottom(int dp) {
        this.paddingBottom = dp;
    }

}
