// Stand-in for the Android-wheel library's WheelView: a vertical wheel that draws its adapter's
// items around the current one (which sits in a highlighted band), scrolls by drag and fling, and
// tells its OnWheelChangedListeners each time the current item changes.
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

/**
 * Keeps a current item and a pixel scrollingOffset: drag and fling both change them through
 * doScroll, and computeScroll settles the offset back to zero. Unlike the Android-wheel library,
 * it always shows five items, has no cyclic mode and no scrolling listeners.
 */
public class WheelView extends View {
    private static final int VISIBLE_ITEMS = 5;
    private static final int BAND_COLOR = 0x3333B5E5;
    private static final int LINE_COLOR = 0xFF33B5E5;
    private static final int JUSTIFY_MILLIS = 200;

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    // One cached item view per drawn row: the visible items and one beyond each edge.
    private final View[] itemViews = new View[VISIBLE_ITEMS + 2];
    private final Paint paint = new Paint();
    private final Scroller scroller;
    private final GestureDetector gestureDetector;

    private AbstractWheelTextAdapter viewAdapter;
    private int currentItem;
    private int itemHeight;
    // Pixels the items are drawn below their resting place while scrolling.
    private int scrollingOffset;
    private int lastTouchY;
    private int lastScrollerY;
    private boolean touching;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                lastScrollerY = 0;
                scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                invalidate();
                return true;
            }
        });
    }

    /**
     * Takes only an AbstractWheelTextAdapter, where the library takes any WheelViewAdapter.
     */
    public void setViewAdapter(AbstractWheelTextAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        invalidateWheel(true);
    }

    public AbstractWheelTextAdapter getViewAdapter() {
        return viewAdapter;
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /** An index outside the adapter is ignored. The wheel moves at once, animated or not. */
    public void setCurrentItem(int index, boolean animated) {
        if (viewAdapter == null || index < 0 || index >= viewAdapter.getItemsCount() || index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        invalidate();
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, old, index);
        }
    }

    /** Redraws; clearCaches also drops the item views and the measured item height. */
    public void invalidateWheel(boolean clearCaches) {
        if (clearCaches) {
            Arrays.fill(itemViews, null);
            itemHeight = 0;
            requestLayout();
        }
        invalidate();
    }

    private View measuredItem(int index) {
        View view = viewAdapter.getItem(index, null, null);
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        view.measure(unspecified, unspecified);
        return view;
    }

    private int getItemHeight() {
        if (itemHeight == 0 && viewAdapter != null && viewAdapter.getItemsCount() > 0) {
            itemHeight = measuredItem(0).getMeasuredHeight();
        }
        return Math.max(itemHeight, 1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        if (viewAdapter != null && viewAdapter.getItemsCount() > 0) {
            width = Math.max(measuredItem(0).getMeasuredWidth(),
                    measuredItem(viewAdapter.getItemsCount() - 1).getMeasuredWidth());
        }
        setMeasuredDimension(
                resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(getItemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int h = getItemHeight();
        // A flat band between two lines replaces the library's center drawable and its top and
        // bottom shadows.
        int bandTop = (getHeight() - h) / 2;
        paint.setColor(BAND_COLOR);
        canvas.drawRect(0, bandTop, getWidth(), bandTop + h, paint);
        paint.setColor(LINE_COLOR);
        canvas.drawRect(0, bandTop, getWidth(), bandTop + 2, paint);
        canvas.drawRect(0, bandTop + h - 2, getWidth(), bandTop + h, paint);
        if (viewAdapter == null) {
            return;
        }
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int first = currentItem - itemViews.length / 2;
        for (int row = 0; row < itemViews.length; row++) {
            int index = first + row;
            if (index < 0 || index >= viewAdapter.getItemsCount()) {
                continue;
            }
            View view = viewAdapter.getItem(index, itemViews[row], null);
            itemViews[row] = view;
            view.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
            view.layout(0, 0, w, h);
            canvas.save();
            canvas.translate(getPaddingLeft(), bandTop + (index - currentItem) * h + scrollingOffset);
            view.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return false;
        }
        int y = (int) event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                scroller.forceFinished(true);
                lastTouchY = y;
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                doScroll(y - lastTouchY);
                lastTouchY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                invalidate();
                break;
        }
        gestureDetector.onTouchEvent(event);
        return true;
    }

    /** Moves the items by delta pixels; the item nearest the band becomes the current one. */
    private void doScroll(int delta) {
        int h = getItemHeight();
        scrollingOffset += delta;
        int target = currentItem - Math.round((float) scrollingOffset / h);
        target = Math.max(0, Math.min(viewAdapter.getItemsCount() - 1, target));
        scrollingOffset -= (currentItem - target) * h;
        // Past the first or last item the wheel gives at most one item's height.
        scrollingOffset = Math.max(-h, Math.min(h, scrollingOffset));
        setCurrentItem(target);
        invalidate();
    }

    /** Runs a fling, then settles the current item back into the band. */
    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            doScroll(y - lastScrollerY);
            lastScrollerY = y;
            postInvalidateOnAnimation();
        } else if (!touching && scrollingOffset != 0 && viewAdapter != null) {
            lastScrollerY = 0;
            scroller.startScroll(0, 0, 0, -scrollingOffset, JUSTIFY_MILLIS);
            postInvalidateOnAnimation();
        }
    }
}
