/*
 * Extends ListView with a footer that the user can drag up once the list is scrolled to its end,
 * then release to start a refresh. Touch handling runs in three steps. onInterceptTouchEvent
 * records where a gesture starts and how tall the footer is then. dispatchTouchEvent resizes the
 * footer through setHeaderHeight while the finger moves. onTouchEvent, on release, posts a message
 * to mHandler, which shrinks the footer step by step down to zero or to its full height.
 * startRefreshing notifies the pull-up listener, and completeRefreshing is then needed to clear
 * the refreshing state and collapse the footer.
 */
package com.torberel.lichvansu.options.vip;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torberel.lichvansu.R;

public class RefreshableFooterListView extends ListView {

    private static final String TAG = RefreshableFooterListView.class.getSimpleName();

    /**
     * Container added as the list footer; its layout height is the pulled distance, while
     * mFooterView inside it is shifted by a top margin.
     */
    private View mFooterContainer = null;
    private View mFooterView = null;
    private ImageView mArrow = null;
    private ProgressBar mProgress = null;
    private TextView mText = null;

    /**
     * Y where the current gesture went down; the drag distance is measured from here.
     */
    private float mY = 0;
    /**
     * Y of the previous move event, used only to tell whether the finger is now moving up or down.
     */
    private float mHistoricalY = 0;
    private int mHistoricalTop = 0;
    /**
     * Footer height when the gesture began, so a new drag continues from a footer that is still
     * partly open.
     */
    private int mInitialHeight = 0;
    /**
     * Set after one move event has been rewritten as ACTION_DOWN during an upward pull, so that
     * happens once per gesture; cleared on release.
     */
    private boolean mFlag = false;
    /**
     * True while the footer is pulled past mFooterHeight; a release then starts a refresh instead
     * of collapsing.
     */
    private boolean mArrowUp = false;
    private boolean mIsRefreshing = false;

    /**
     * Message codes for mHandler: NORMAL animates the footer down to 0, REFRESH down to
     * mFooterHeight.
     */
    private static final int NORMAL = 1;
    private static final int REFRESH = 0;
    /**
     * Full footer height in pixels, FOOTDER_HEIGHT_DP times screen density; e.g. 62 dp at density
     * 2.0 gives 124 px.
     */
    private int mFooterHeight = 0;
    private static final int FOOTDER_HEIGHT_DP = 62;

    private onPullUpToRefreshListener mUpListener = null;
    private onPullDownToRefreshListener mDownListeners = null;

    public RefreshableFooterListView(Context context) {
        super(context);
        initialize();
    }

    public RefreshableFooterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public RefreshableFooterListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }

    public void setUpOnRefreshListener(onPullUpToRefreshListener l) {
        mUpListener = l;
    }

    public void setOnDownRefreshListener(onPullDownToRefreshListener l) {
        mDownListeners = l;
    }

    /**
     * Swaps the spinner back to the arrow and animates the footer from its full height down to 0
     * before clearing the refreshing flag; it touches views, so call it on the main thread.
     */
    public void completeRefreshing() {
        mProgress.setVisibility(View.INVISIBLE);
        mArrow.setVisibility(View.VISIBLE);

        mHandler.sendMessage(mHandler.obtainMessage(NORMAL, mFooterHeight, 0));
        mIsRefreshing = false;
        invalidateViews();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // A new touch stops any footer animation still running, so the finger takes over from
            // the current height.
            mHandler.removeMessages(REFRESH);
            mHandler.removeMessages(NORMAL);

            mY = mHistoricalY = ev.getY();
            if (mFooterContainer.getLayoutParams() != null) {
                mInitialHeight = mFooterContainer.getLayoutParams().height;
            }
            break;
        case MotionEvent.ACTION_MOVE:
            break;
        case MotionEvent.ACTION_UP:
        default:
            break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
        case MotionEvent.ACTION_UP:
            // The release height uses the same drag formula as dispatchTouchEvent, without the
            // clamp at 0. Past the threshold the footer settles at full height and a refresh
            // starts; otherwise it collapses to 0. While a refresh runs it settles toward full
            // height, and a value already below that limit makes the handler stop at once.
            if (mIsRefreshing == false) {
                if (mArrowUp == true) {
                    startRefreshing();
                    mHandler.sendMessage(mHandler.obtainMessage(REFRESH, (int) (-ev.getY() + mY) / 2 + mInitialHeight, 0));
                } else {
                    mHandler.sendMessage(mHandler.obtainMessage(NORMAL, (int) (-ev.getY() + mY) / 2 + mInitialHeight, 0));
                }
            } else {
                mHandler.sendMessage(mHandler.obtainMessage(REFRESH, (int) (-ev.getY() + mY) / 2 + mInitialHeight, 0));
            }
            mFlag = false;
            break;
        case MotionEvent.ACTION_DOWN:
            break;
        case MotionEvent.ACTION_MOVE:
            mHistoricalTop = getChildAt(0).getTop();
            break;
        default:
            break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Dragging the footer applies only when the last adapter position, the footer, is visible,
        // i.e. the list is at its end.
        if (ev.getAction() == MotionEvent.ACTION_MOVE && getLastVisiblePosition() == getCount() - 1) {
            // Positive when the finger moved up since the previous event.
            float s = -ev.getY() + mHistoricalY;
            // Half the finger travel since ACTION_DOWN plus the starting height; e.g. mY 500, now
            // 400, mInitialHeight 0 gives 50 px. Moving below the start point gives a negative
            // value, clamped to 0.
            int height = -(int) (ev.getY() - mY) / 2 + mInitialHeight;

            if (height < 0) {
                height = 0;
            }

            float deltaY = Math.abs(mY - ev.getY());
            ViewConfiguration configuration = ViewConfiguration.get(getContext());

            // Moves within touch slop of the start point don't resize the footer, so taps and
            // jitter are ignored.
            if (deltaY > configuration.getScaledTouchSlop()) {
                if (s < 0) {
                    // Finger moving down shrinks the footer only while the first visible child is
                    // flush with the top; the event is cancelled so the list doesn't also scroll.
                    if (getChildAt(0).getTop() == 0) {
                        setHeaderHeight(height);
                        ev.setAction(MotionEvent.ACTION_CANCEL);
                        mFlag = false;
                    }
                } else if (s > 0) {
                    // Finger moving up grows the footer only while the last child touches the
                    // list's bottom edge.
                    if (getChildAt(getChildCount() - 1).getBottom() == getHeight()) {
                        setHeaderHeight(height);

                        if (getChildAt(getChildCount() - 2) != null) {
                            // Once the row above the footer also reaches the bottom, the first
                            // such move is rewritten as ACTION_DOWN, so the list restarts its own
                            // touch tracking from this point.
                            if (getChildAt(getChildCount() - 2).getBottom() >= getHeight() - 1) {
                                if (mFlag == false) {
                                    ev.setAction(MotionEvent.ACTION_DOWN);
                                    mFlag = true;
                                }
                            }
                        }
                    }
                }
            }
            mHistoricalY = ev.getY();
        }

        boolean ret = false;

        // An exception thrown by the list's own dispatch is caught, and the event is then reported
        // as unhandled (false).
        try {
            ret = super.dispatchTouchEvent(ev);
        } catch (Exception e) {
        }

        return ret;
    }

    private void initialize() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the container has no layout params until setHeaderHeight
        // creates them.
        mFooterContainer = inflater.inflate(R.layout.refreshable_list_footer, null);
        mFooterView = mFooterContainer.findViewById(R.id.refreshable_list_footer);
        mArrow = (ImageView) mFooterContainer.findViewById(R.id.refreshable_list_arrow);
        mProgress = (ProgressBar) mFooterContainer.findViewById(R.id.refreshable_list_progress);
        mText = (TextView) mFooterContainer.findViewById(R.id.refreshable_list_text);

        addFooterView(mFooterContainer);

        mFooterHeight = (int) (FOOTDER_HEIGHT_DP * getContext().getResources().getDisplayMetrics().density);
        // Start collapsed: height 0 hides the footer content.
        setHeaderHeight(0);
    }

    private void setHeaderHeight(int height) {
        // At 0 or 1 px the footer content is hidden outright.
        if (height <= 1) {
            mFooterView.setVisibility(View.GONE);
        } else {
            mFooterView.setVisibility(View.VISIBLE);
        }

        // Past the full footer height the arrow points up, so releasing starts a refresh.
        if (height > mFooterHeight && mArrowUp == false) {
            mArrowUp = true;
            rotateArrow();
        } else if (height < mFooterHeight && mArrowUp == true) {
            mArrowUp = false;
            rotateArrow();
        }

        AbsListView.LayoutParams params;
        // Cast to AbsListView's params, the type a ListView gives its children; params are created
        // if still missing.
        params = (AbsListView.LayoutParams) mFooterContainer.getLayoutParams();

        if (params == null) {
            params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }

        params.height = height;
        mFooterContainer.setLayoutParams(params);

        LinearLayout.LayoutParams fParams;
        // Cast to LinearLayout's params, so mFooterView must sit directly inside a LinearLayout in
        // the footer layout.
        fParams = (android.widget.LinearLayout.LayoutParams) mFooterView.getLayoutParams();

        if (fParams == null) {
            fParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }

        // Margin is height minus mFooterHeight: at 0 the content sits a full footer height above
        // the container, at full height the margin is 0, and beyond that the content moves down.
        fParams.topMargin = -mFooterHeight + height;
        mFooterView.setLayoutParams(fParams);
    }

    /**
     * Draws the arrow image currently shown, rotated 180° about its centre, into a new bitmap and
     * shows that. Each call flips what is on screen, so calls must pair with changes of mArrowUp
     * to keep the arrow in step.
     */
    private void rotateArrow() {
        Drawable arrow = mArrow.getDrawable();
        Bitmap bitmap = Bitmap.createBitmap(arrow.getIntrinsicWidth(), arrow.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.save();
        canvas.rotate(180, canvas.getWidth() / 2.0F, canvas.getHeight() / 2.0F);
        arrow.setBounds(0, 0, arrow.getIntrinsicWidth(), arrow.getIntrinsicHeight());
        arrow.draw(canvas);
        canvas.restore();
        mArrow.setImageBitmap(bitmap);
    }

    /**
     * Shows the spinner and marks the list as refreshing, so later releases keep the footer open,
     * then calls the pull-up listener directly.
     */
    private void startRefreshing() {
        mArrow.setVisibility(View.INVISIBLE);
        mProgress.setVisibility(View.VISIBLE);
        mText.setText("Loading...");

        mIsRefreshing = true;

        if (mUpListener != null) {
            mUpListener.onRefresh(this);
        }
    }

    /**
     * Each message sets the footer to arg1 and posts the next step, one tenth of the distance left
     * to the limit and at least 1 px, so motion slows near the end. The height lands exactly on
     * the limit, then arg1 drops below it and posting stops. E.g. NORMAL from 30 gives 30, 27, 25,
     * 23, 21, 19, then 1 px steps down to 0.
     */
    private final Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);

            int limit = 0;

            switch (msg.what) {
            case REFRESH:
                limit = mFooterHeight;
                break;
            case NORMAL:
                limit = 0;
                break;
            default:
                break;
            }

            if (msg.arg1 >= limit) {
                setHeaderHeight(msg.arg1);
                int s = (msg.arg1 - limit) / 10;

                if (s == 0) {
                    mHandler.sendMessage(mHandler.obtainMessage(msg.what, msg.arg1 - 1, 0));
                } else {
                    mHandler.sendMessage(mHandler.obtainMessage(msg.what, msg.arg1 - s, 0));
                }
            }
        }
    };

    /**
     * Called from startRefreshing when a pull past the full footer height is released.
     */
    public interface onPullUpToRefreshListener {
        public void onRefresh(RefreshableFooterListView view);
    }

    public interface onPullDownToRefreshListener {
        public void onRefresh(RefreshableFooterListView view);
    }
}
