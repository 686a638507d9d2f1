// Stand-in for the Android support library (android.support.v4.view.ViewPager): shows the pages of
// its adapter side by side, one page filling the view at a time, and moves between them with
// setCurrentItem or a horizontal swipe, telling its listeners of each newly selected page.
package android.support.v4.view;

import android.content.Context;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends ViewGroup {

    private final List<SimpleOnPageChangeListener> listeners = new ArrayList<>();
    private final int touchSlop;
    private final int minFlingVelocity;
    private FragmentPagerAdapter adapter;
    private Object[] items = new Object[0];
    private int currentItem;
    private float downX;
    private float downY;
    private boolean dragging;
    private VelocityTracker velocityTracker;

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
    }

    /**
     * Adds one page per adapter position; the first page is shown.
     */
    public void setAdapter(FragmentPagerAdapter adapter) {
        // Unlike the library ViewPager, which accepts null to clear its adapter and creates only
        // the pages near the current one, this stub needs a non-null adapter and instantiates
        // every page here at once.
        this.adapter = adapter;
        items = new Object[adapter.getCount()];
        for (int i = 0; i < items.length; i++) {
            items[i] = adapter.instantiateItem(this, i);
        }
        adapter.finishUpdate(this);
        currentItem = 0;
        requestLayout();
    }

    public void addOnPageChangeListener(SimpleOnPageChangeListener listener) {
        listeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Shows the page at item (kept within the pages); listeners hear of it if it is another page.
     */
    public void setCurrentItem(int item) {
        item = Math.max(0, Math.min(item, items.length - 1));
        boolean changed = item != currentItem;
        currentItem = item;
        // Jumps straight to the page, whereas the library's setCurrentItem(int) scrolls there
        // smoothly once the pager has been laid out.
        scrollTo(item * getWidth(), 0);
        if (changed) {
            for (SimpleOnPageChangeListener listener : new ArrayList<>(listeners)) {
                listener.onPageSelected(item);
            }
        }
    }

    private int positionOf(View child) {
        for (int i = 0; i < items.length; i++) {
            if (adapter.isViewFromObject(child, items[i])) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int childWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidth, childHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int position = positionOf(child);
            if (position >= 0) {
                child.layout(position * width, 0, (position + 1) * width, b - t);
            }
        }
        if (!dragging) {
            scrollTo(currentItem * width, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startDrag(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                if (dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        int width = getWidth();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startDrag(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                dragging = true;
                int x = currentItem * width + (int) (downX - ev.getX());
                scrollTo(Math.max(0, Math.min(x, (items.length - 1) * width)), 0);
                break;
            case MotionEvent.ACTION_UP:
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getXVelocity();
                float moved = downX - ev.getX();
                int next = currentItem;
                if (moved > width / 4f || (moved > touchSlop && -velocity > minFlingVelocity)) {
                    next++;
                } else if (-moved > width / 4f || (-moved > touchSlop && velocity > minFlingVelocity)) {
                    next--;
                }
                endDrag();
                setCurrentItem(next);
                break;
            case MotionEvent.ACTION_CANCEL:
                endDrag();
                setCurrentItem(currentItem);
                break;
            default:
                break;
        }
        return true;
    }

    private void startDrag(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        dragging = false;
    }

    private void endDrag() {
        dragging = false;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * Hears of page changes; override the callbacks that matter.
     */
    public static class SimpleOnPageChangeListener {
        public void onPageSelected(int position) {
        }
    }
}
