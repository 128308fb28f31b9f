/*
 * Row view for LoadMore items that binds no data; what it shows comes entirely from its inflated
 * layout.
 */
package com.torberel.lichvansu.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.torberel.lichvansu.adapters.RecyclerViewRow;
import com.torberel.lichvansu.objects.LoadMore;

public class LoadMoreRow extends RelativeLayout implements RecyclerViewRow<LoadMore> {
    public LoadMoreRow(Context context) {
        super(context);
    }

    public LoadMoreRow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadMoreRow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * The LoadMore object, position and isLast are all ignored, so rebinding this row changes
     * nothing on screen.
     */
    public void showData(LoadMore object, int position, boolean isLast) {
        // do nothing
    }
}
