package com.samsung.android.sdrawing.sdk.ui.layer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * A ListView subclass that supports:
 * - Drag-and-drop reordering with floating drawable
 * - Auto-scrolling during drag
 * - Smooth animations for item movement
 */
public class LayerListView extends ListView implements AbsListView.OnScrollListener, AbsListView.RecyclerListener {
    
    /** Height of a list item */
	int itemHeight;
    
    /** Original position of dragged item */
    static int draggedPosition = 0;
    
    /** Current target position for swap */
    int targetPosition;
    
    /** Last touch coordinates */
    int touchX;
    int touchY;
    
    /** Drag offset from initial touch point */
    int dragOffsetX;
    int dragOffsetY;
    
    /** Width of a list item */
    int itemWidth;
    
    /** Scroll boundaries */
    private int scrollTop;
    private int scrollBottom;

    /** Visual state */
    boolean isDragging;
    BitmapDrawable dragDrawable;

    /** Callback interfaces */
    private OnMoveCompletedListener moveCompletedListener;
    
    private OnScrollListener scrollListener;
    private RecyclerListener recyclerListener;

    private AdapterView.OnItemLongClickListener itemLongClickListener = new LayerListLongClickListener(this);
    
    /**
     * Interface for handling layer order changes
     */
    public interface OnMoveCompletedListener {
        /**
         * Called when layers are reordered
         * @param fromPosition Original position
         * @param toPosition New position
         */
        void onOrderChanged(int fromPosition, int toPosition);
    }

    /**
     * A single instance lets startAutoScroll remove any pending run before posting, so at most one
     * scroll step is queued.
     */
    private final Runnable autoScrollRunnable =  new AutoScrollRunnable(this); //keeps auto-scrolling while dragging
    
    /**
     * Constructors matching ListView behavior
     */
    public LayerListView(Context context) {
        super(context);
        // Every constructor goes through here, so the long-click handler and the self-registered
        // scroll and recycler listeners are always installed.
        initListeners(context);
    }

    public LayerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListeners(context);
    }

    public LayerListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initListeners(context);
    }
    
    /**
     * Creates a smooth sliding animation for layer items
     * @param fromX Starting X position
     * @param toX Ending X position
     * @param fromY Starting Y position
     * @param toY Ending Y position
     * @return Animation with specified movement
     */
    private Animation createSlideAnimation(int fromX, int toX, int fromY, int toY) {
        return new LayerTransformAnimation(fromX, toX, fromY, toY);
    }
    
    /**
     * Starts an animation on an item at the specified position
     * @param position Position in adapter to animate
     * @param animation Animation to apply
     */
    private void startItemAnimation(int position, Animation animation) {
        int firstVisiblePosition = getFirstVisiblePosition();
        // Children are indexed from the first visible position; an off-screen position gives a
        // null view and its animation is skipped.
        View view = getChildAt(position - firstVisiblePosition);
        
        if (view != null) {
            view.startAnimation(animation);
        }
    }
    
    /**
     * Resets a view to its default state if drag conditions are met
     * @param view View to reset
     */
    private void resetItemView(View view) {
        // Only while auto-scrolling in the direction of the drag (dragging down with the touch
        // below scrollBottom, or up with it above scrollTop), a view sent to the scrap heap loses
        // its slide animation and is made visible again, so it is not reused still shifted or
        // hidden.
        if ((draggedPosition < targetPosition && scrollBottom < touchY) || 
        	 draggedPosition > targetPosition && scrollTop > touchY) {
        	
            view.clearAnimation();
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Calculates the Y position for an item at a given adapter position
     * @param position Position in adapter
     * @return Y coordinate of the item's top edge
     */
	private int getItemY(int position) {
	    // Assumes every row is itemHeight tall with a 1 px divider, and needs at least one child.
	    // Example: first child top -10, itemHeight 50, position three past the first visible one
	    // gives -10 + 150 + 3 = 143.
	    int DIVIDER_HEIGHT = 1;
	
	    View firstChild = getChildAt(0);
	    int firstChildTop = firstChild.getTop();
	    int firstVisiblePosition = getFirstVisiblePosition();
	    
	    int numChildren = position - firstVisiblePosition;
	    int childHeights = numChildren * itemHeight;
	    int dividerHeight = (position - getFirstVisiblePosition()) * DIVIDER_HEIGHT;
	    
	    return firstChildTop + childHeights + dividerHeight;
	}
    
    /**
     * Updates scroll boundaries based on item and list dimensions
     */
    final void updateScrollBounds() {
        // The auto-scroll band sits half an item inside each edge, in the list's own coordinates
        // as the touches are. Example: itemHeight 80 and getHeight() 600 give scrollTop 40 and
        // scrollBottom 560.
        scrollTop = itemHeight / 2;
        scrollBottom = getHeight() - (itemHeight / 2);
    }
    
    /**
     * Finds the adapter position under a given touch point
     * @param x X coordinate of touch
     * @param y Y coordinate of touch
     * @return Adapter position of the item under the touch point, or the current target position if no item found
     */
    private int findPositionAt(int x, int y) {
        // Touch minus the grab offset is the floating item's top-left; adding half the item size
        // gives its centre. Example: touch (30, 200), offset (10, 20), size 100x80 gives (70,
        // 220).
        int adjustedX = x - dragOffsetX + (itemWidth / 2);
        int adjustedY = y - dragOffsetY + (itemHeight / 2);

        int childCount = getChildCount();
        Rect hitRect = new Rect();

        int i;
        for (i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            child.getHitRect(hitRect);

            if (hitRect.contains(adjustedX, adjustedY)) {
                break;
            }
        }

        // When the centre falls on a divider or outside every child, the current target is kept.
        return (i < getChildCount()) ? (i + getFirstVisiblePosition()) : targetPosition;
    }
    
    /**
     * Initiates automatic scrolling during drag operation
     */
    final void startAutoScroll() {
        removeCallbacks(autoScrollRunnable);
        post(autoScrollRunnable);
    }
    
    /**
     * Gradually moves dragged item to target position
     * @param position Position to move item to
     */
    private void moveItemTo(int position) {
        // oldPosition stays fixed while targetPosition moves one slot per step, so each
        // intermediate neighbour gets its own animation with the direction of the whole move.
        int oldPosition = targetPosition;

        while (targetPosition < position) {
            if (position < getCount()) {
                targetPosition++;
                animateSwap(oldPosition, position);
            }
        }

        while (targetPosition > position) {
            targetPosition--;
            animateSwap(oldPosition, position);
        }
    }
    
    /**
     * Updates bounds of dragged item during touch move
     * @param x Current X touch coordinate
     * @param y Current Y touch coordinate
     */
    private void updateDragBounds(int x, int y) {
        if (dragDrawable != null) {
            // The floating item stays at x 0 and only follows the finger vertically.
            int bounds = y - dragOffsetY;

            Rect newBounds = new Rect(0, bounds, itemWidth + 0, itemHeight + bounds);
            dragDrawable.setBounds(newBounds);

            // Triggers dispatchDraw, which paints the drawable at its new bounds.
            invalidate();
        }
    }
    
    /**
     * Performs a single auto-scroll step during drag
     * @return True if scrolling occurred, false otherwise
     */
    final boolean autoScrollStep() {
        boolean scrolled = false;

        // Auto-scroll to view items beyond selected
        int lastVisible = getLastVisiblePosition();
        int firstVisible = getFirstVisiblePosition();
        int itemCount = getCount();
        int paddingBottom = getListPaddingBottom();

        // Scrolling down stops once the last adapter item is visible and its bottom is inside the
        // bottom padding.
        if (touchY > scrollBottom) {
            // Scroll down
            if (lastVisible == --itemCount 
            		&& getChildAt(lastVisible - firstVisible).getBottom() <= getHeight() 
            		- paddingBottom) {
                return false;
            }

            scrolled = true;
            // Pixels per step: 18 when the touch is more than a quarter item past the band, else
            // 6. Example: scrollBottom 560, itemHeight 80: touch 585 gives 18, touch 570 gives 6.
            // 16 ms is about one frame.
            int speed = touchY > (scrollBottom + itemHeight / 4) ? 18 : 6;
            smoothScrollBy(speed, 16);
        } 
        
        else if (touchY < scrollTop) {
            // Scroll up
            if (getFirstVisiblePosition() == 0 
            		&& getChildAt(0).getTop() >= getListPaddingTop()) {
                return false;
            }

            scrolled = true;
            int speed = touchY < (scrollTop - itemHeight / 4) ? -18 : -6;
            smoothScrollBy(speed, 16);
        }

        // hide the dragged item, show all others
        for (int i = 0; i <= lastVisible - firstVisible; i++) {
            View child = getChildAt(i);

            // The floating drawable stands in for the dragged row, so its real view is hidden;
            // scrolling may have brought other rows into view, which are shown.
            if (draggedPosition == i + firstVisible) {
                child.clearAnimation();
                child.setVisibility(View.INVISIBLE);
            } 
            
            else {
                child.setVisibility(View.VISIBLE);
            }
        }
        
        return scrolled;
    }

    
    /**
     * Makes all children visible again and clears their animations
     */
    private void resetItemViews() {
        int count = getChildCount();

        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);

            view.setVisibility(View.VISIBLE);
            view.clearAnimation();
        }
    }
    /**
     * Animates layer swap between two positions
     * @param fromPosition Starting position
     * @param toPosition Ending position
     */
    private void animateSwap(int fromPosition, int toPosition) {
        // The four branches cover dragging down or up from the original slot combined with moving
        // down or up; each slides the neighbour that the target slot passes over by the gap
        // between adjacent item tops (itemHeight + 1), over 200 ms.
        if (draggedPosition >= targetPosition && fromPosition < toPosition) {
            Animation animation = createSlideAnimation(0, 0, getItemY(targetPosition) - getItemY(targetPosition - 1), 0);
            animation.setDuration(200);
            animation.setInterpolator(new AccelerateInterpolator());
            startItemAnimation(targetPosition - 1, animation);
        } 
        
        else if (draggedPosition < targetPosition && fromPosition < toPosition) {
            Animation animation = createSlideAnimation(0, 0, 0, getItemY(targetPosition - 1) - getItemY(targetPosition));
            animation.setDuration(200);
            animation.setInterpolator(new AccelerateInterpolator());
            startItemAnimation(targetPosition, animation);
        } 
        
        else if (draggedPosition <= targetPosition && fromPosition > toPosition) {
            Animation animation = createSlideAnimation(0, 0, getItemY(targetPosition) - getItemY(targetPosition + 1), 0);
            animation.setDuration(200);
            animation.setInterpolator(new AccelerateInterpolator());
            startItemAnimation(targetPosition + 1, animation);
        } 
        
        else {
            Animation animation = createSlideAnimation(0, 0, 0, getItemY(targetPosition + 1) - getItemY(targetPosition));
            animation.setDuration(200);
            animation.setInterpolator(new AccelerateInterpolator());
            startItemAnimation(targetPosition, animation);
        }
    }
    
    /**
     * is basically used as a "drop" handler
     * Completes drag operation if position has changed
     */
    private void finishDrag() {
        // Reports only a real move with both ends inside the adapter; a position of -1, from
        // resetDrag or from a touch outside any item, is never reported. resetDrag runs in every
        // case.
        if (draggedPosition != targetPosition && moveCompletedListener != null
                && targetPosition >= 0 && targetPosition < getCount()
                && draggedPosition >= 0 && draggedPosition < getCount()) {
            moveCompletedListener.onOrderChanged(draggedPosition, targetPosition);
        }
        
        resetDrag();
    }
    
    /**
     * Resets all drag-related state
     */
    public void resetDrag() {
        dragDrawable = null;
        isDragging = false;
        resetItemViews();
        // draggedPosition is static, so this -1 is seen by every LayerListView instance.
        draggedPosition = -1;
        invalidate();
    }
    
    /**
     * Sets drag offset from initial touch point
     * @param offsetX X offset of touch from view origin
     * @param offsetY Y offset of touch from view origin
     */
    public void setDragOffset(int offsetX, int offsetY) {
        dragOffsetX = offsetX;
        dragOffsetY = offsetY;
    }
    
    /**
     * Initializes listeners and interactions
     * @param context Application context
     */
    public void initListeners(Context context) {
        setOnItemLongClickListener(itemLongClickListener);
        
        // super is called because the overridden setters only store outside listeners; this view
        // stays registered so it can reset recycled views and then forward both callbacks.
        super.setOnScrollListener(this);
        super.setRecyclerListener(this);
    }
    
    /**
     * Sets item dimensions
     * @param width Item width
     * @param height Item height
     */
    public void setItemSize(int width, int height) {
        itemWidth = width;
        itemHeight = height;
    }
    
    /**
     * Renders the dragged item during drag operation
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        
        if (dragDrawable != null) {
            // Drawn after the children so the dragged item appears above the list.
            dragDrawable.draw(canvas);
        }
    }
    
    /**
     * Handles touch events during drag operations
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While dragging, moves go straight to onTouchEvent and are consumed, so the ListView
        // neither scrolls nor clicks; up and cancel end the drag and then pass on so the ListView
        // can finish its own gesture.
        if (isDragging) {
            switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                onTouchEvent(ev);
                return true;
                
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                onTouchEvent(ev);
                isDragging = false;
                break;
            }
        }
        
        return super.dispatchTouchEvent(ev);
    }
    
    /**
     * Intercepts touch events to identify drag start
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            touchX = (int) ev.getX();
            touchY = (int) ev.getY();
            // Recorded on every down so a drag started by the long-click already has a target;
            // pointToPosition gives -1 when no item is under the touch. Bounds are recomputed
            // because the view size may have changed.
            targetPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
            updateScrollBounds();
            break;
        }

        return super.onInterceptTouchEvent(ev);
    }
    
    /**
     * Called when a view is recycled
     */
    @Override
    public void onMovedToScrapHeap(View view) {
        resetItemView(view);
        
        if (recyclerListener != null) {
            recyclerListener.onMovedToScrapHeap(view);
        }
    }
    
    /**
     * Notifies scroll listener of scroll events
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
    
    /**
     * Notifies scroll listener of scroll state changes
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }
    
    /**
     * Handles all touch events for drag operations
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isDragging) {
            switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                touchX = (int) ev.getX();
                touchY = (int) ev.getY();

                updateDragBounds(touchX, touchY);
                int position = findPositionAt(touchX, touchY);
                moveItemTo(position);

                // Started only outside the band; AutoScrollRunnable keeps reposting itself while
                // steps scroll and the drag lasts.
                if (touchY < scrollTop || touchY > scrollBottom) {
                    startAutoScroll();
                }
                return true;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                finishDrag();
                isDragging = false;
                break;

            case MotionEvent.ACTION_DOWN: 
                targetPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
                updateScrollBounds();
                break;
            }
        } else {
            switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchX = (int) ev.getX();
                touchY = (int) ev.getY();
                break;
            }
        }
        
        return super.onTouchEvent(ev);
    }
    
    /**
     * Sets listener for move completion
     * @param listener Listener to notify of reordering
     */
    public void setOnMoveCompletedListener(OnMoveCompletedListener listener) {
        moveCompletedListener = listener;
    }
    
    /**
     * Sets scroll listener
     * @param listener Scroll event listener
     */
    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        // Stores the outside listener only; this view remains the registered one and forwards to
        // it.
        scrollListener = listener;
    }
    
    /**
     * Sets recycler listener
     * @param listener Recycler event listener
     */
    @Override
    public void setRecyclerListener(RecyclerListener listener) {
        recyclerListener = listener;
    }
}
