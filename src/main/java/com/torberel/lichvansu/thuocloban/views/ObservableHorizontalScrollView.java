/*
 * A horizontal scroll view that takes every touch for itself, caps fling speed, and tells an
 * OnScrollListener about each scroll change and about when scrolling ends. The end is detected in
 * two ways. onTouchEvent reports it on release when no scroll is pending. onScrollChanged
 * schedules a 200 ms runnable that reports it once changes stop after the finger is up. Both paths
 * share and reset the mIsTouching, mIsScrolling and mIsScrollchanged flags.
 */
package com.torberel.lichvansu.thuocloban.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * Click/Scroll and other effects on the ruler
 *
 */
public class ObservableHorizontalScrollView extends HorizontalScrollView {
	/**
	 * Fling speed cap in pixels per second, applied in either direction by fling().
	 */
	private static final double MAX_SCROLL_SPEED = 1700.0;
	private float mPosX;
	private float mPosY;
	private float mLastTouchX;
	private float mLastTouchY;
	private static final int INVALID_POINTER_ID = -1;
	/**
	 * Id of the finger being followed; it stays valid when other fingers go down or up and indexes
	 * shift.
	 */
	private int mActivePointerId = INVALID_POINTER_ID;
	private boolean mScrollable = true;
	private boolean mIsTouchable = true;
	public boolean mIsScrollchanged = false;
    public boolean mIsTouching = false;
    public boolean mIsScrolling = false;
	/**
	 * Stops a failed move lookup from reporting onEndScroll more than once per gesture; cleared on
	 * ACTION_UP.
	 */
	private boolean mIsEndScrolling=false;
	public Runnable mScrollingRunnable;

	public OnScrollListener mOnScrollListener;

	public ObservableHorizontalScrollView(Context context) {
		this(context, null);
	}

	public ObservableHorizontalScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ObservableHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}


	@Override
	public boolean onTouchEvent(final MotionEvent ev) {
		// With touch disabled, no event reaches the scroll logic or the parent, so the view cannot
		// be dragged.
		if(!isIsTouchable()) {
			return false;
		}
		
		final int action = ev.getAction();
		switch (action & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:

			final float x = ev.getX();
			final float y = ev.getY();
			mLastTouchX = x;
			mLastTouchY = y;
			mActivePointerId = ev.getPointerId(0);
			break;

		case MotionEvent.ACTION_CANCEL:
			mActivePointerId = INVALID_POINTER_ID;
			if(mOnScrollListener != null) {
				mOnScrollListener.onEndScroll(ObservableHorizontalScrollView.this);
			}
			break;

		case MotionEvent.ACTION_UP:
			mActivePointerId = INVALID_POINTER_ID;
			mIsEndScrolling=false;

			// If the runnable already cleared mIsScrolling or mIsScrollchanged while the finger
			// rested, nothing is left pending, so the end is reported here; after a release
			// mid-scroll, the pending runnable reports it instead.
			if(mIsTouching && !mIsScrolling) {
				if(mOnScrollListener != null) {
					mOnScrollListener.onEndScroll(ObservableHorizontalScrollView.this);
				}
			} else if(mIsTouching && !mIsScrollchanged) {
				if(mOnScrollListener != null) {
					mOnScrollListener.onEndScroll(ObservableHorizontalScrollView.this);
				}
			}
			mIsScrollchanged = false;
            mIsTouching = false;
			break;

		case MotionEvent.ACTION_MOVE:

			try {
				// If the active pointer can't be found, the coordinate lookup throws, and the
				// catch ends the scroll and drops the event.
				final int pointerIndex = ev.findPointerIndex(mActivePointerId);
				final float x1 = ev.getX(pointerIndex);
				final float y1 = ev.getY(pointerIndex);

				// Calculate the distance moved
				final float dx = x1 - mLastTouchX;
				final float dy = y1 - mLastTouchY;
				mPosX += dx;
				mPosY += dy;

				mLastTouchX = x1;
				mLastTouchY = y1;
				invalidate();
				mIsTouching = true;
                mIsScrolling = true;
			}catch(Exception e){
				if(mOnScrollListener != null && !mIsEndScrolling) {
					mOnScrollListener.onEndScroll(ObservableHorizontalScrollView.this);
					mIsEndScrolling = true;
				}
				return false;
			}
			break;

		case MotionEvent.ACTION_POINTER_UP:
			// The index of the lifted pointer is packed into the action bits, not the masked
			// action.
			final int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
			final int pointerId1 = ev.getPointerId(pointerIndex);
			if (pointerId1 == mActivePointerId) {
				// This was our active pointer going up. Choose a new
				// active pointer and adjust accordingly.
				final int newPointerIndex = (pointerIndex == 0) ? 1 : 0;

				// Hands tracking to the remaining pointer so the next move measures from its
				// position instead of jumping.
				mLastTouchX = ev.getX(newPointerIndex);
				mLastTouchY = ev.getY(newPointerIndex);
				mActivePointerId = ev.getPointerId(newPointerIndex);
			}
			break;
		}
		
		return super.onTouchEvent(ev);
	}
	
	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
	   super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	public void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		mIsScrollchanged = true;
		int threshold = 0;
		// With a threshold of 0 this test always passes, so every scroll change restarts the
		// timer.
		if (Math.abs(oldl - l) >= threshold) {
			if(mScrollingRunnable != null) {
				removeCallbacks(mScrollingRunnable);
			}
			// Each change cancels the previous runnable and posts a new one, so it runs only 200
			// ms after the last change, such as once at the end of a fling.
			postDelayed(mScrollingRunnable = new Runnable() {
						public void run() {
							// Reports the end only when the finger is up; while touching,
							// ACTION_UP handles it.
							if(mIsScrolling && !mIsTouching) {
								if(mOnScrollListener != null) {
									mOnScrollListener.onEndScroll(ObservableHorizontalScrollView.this);
								}
							}
							mIsScrolling = false;
                            mScrollingRunnable = null;
                            mIsScrollchanged = false;
						}
					}, 200);
		}
		if(mOnScrollListener != null) {
			mOnScrollListener.onScrollChanged(this, l, t, oldl, oldt);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Claims every touch so children never receive it and onTouchEvent sees the whole gesture.
		return true;
	}

	/**
	 * @return the onScrollListener
	 */
	public OnScrollListener getOnScrollListener() {
		return mOnScrollListener;
	}

	/**
	 * @param onScrollListener
	 *            the onScrollListener to set
	 */
	public void setOnScrollListener(OnScrollListener onScrollListener) {
		this.mOnScrollListener = onScrollListener;
	}

	@Override
	public void fling(int velocityX) {
		// Keeps the sign and clamps the magnitude: -3000 becomes -1700, and 900 stays 900.
		super.fling((int) (Math.min(Math.abs(velocityX), MAX_SCROLL_SPEED) * Math.signum(velocityX)));
	}

	public void setScrollingEnabled(boolean enabled) {
		this.mScrollable = enabled;
	}

	public boolean isScrollable() {
		return mScrollable;
	}

	public boolean isScrolling() {
		return mIsScrolling;
	}

	public boolean isIsTouchable() {
		return mIsTouchable;
	}

	public void setIsTouchable(boolean mIsTouchable) {
		this.mIsTouchable = mIsTouchable;
	}

	/**
	 * The interface Observable horizontal scroll view call back
	 */
	public interface OnScrollListener {
		void onScrollChanged(ObservableHorizontalScrollView scrollView, int l, int t, int oldl, int oldt);
		void onEndScroll(ObservableHorizontalScrollView scrollView);
	}
}
