/*
 * Row view that shows an IconLinkCungHoangDao item's icon links in a horizontal nested
 * RecyclerView. showData reads the item's public IconLinkList and ItemLayoutId fields directly and
 * asks the item for a click listener built with this view's context. It then installs a new layout
 * manager and adapter on each bind. A null or empty list leaves the nested view unchanged.
 */
package com.torberel.lichvansu.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torberel.lichvansu.R;
import com.torberel.lichvansu.adapters.RecyclerViewAdapter;
import com.torberel.lichvansu.adapters.RecyclerViewRow;
import com.torberel.lichvansu.objects.IconLinkCungHoangDao;

public class IconLinkCungHoangDaoRow extends RelativeLayout implements RecyclerViewRow<IconLinkCungHoangDao> {
    private Context context;
    private RecyclerView recyclerView;

    public IconLinkCungHoangDaoRow(Context context) {
        super(context);
        // The context serves both the layout manager and the item's getOnItemClickListener call in
        // showData.
        this.context = context;
    }

    public IconLinkCungHoangDaoRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public IconLinkCungHoangDaoRow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        recyclerView = findViewById(R.id.recyclerView);
    }

    public void showData(IconLinkCungHoangDao object, int position, boolean isLast) {
        if(object == null){
            return;
        }
        if(recyclerView != null){
            if(object.IconLinkList != null && object.IconLinkList.size() > 0){
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                // The orientation is fixed to horizontal here rather than taken from the item.
                layoutManager.setOrientation(RecyclerView.HORIZONTAL);
                recyclerView.setLayoutManager(layoutManager);
                // ItemLayoutId is passed as the row layout, and the two remaining int arguments
                // are both 0.
                RecyclerViewAdapter adapter = new RecyclerViewAdapter(object.IconLinkList,
                        object.getOnItemClickListener(context), object.ItemLayoutId, 0,0);
                recyclerView.setAdapter(adapter);
            }
        }
    }
}
