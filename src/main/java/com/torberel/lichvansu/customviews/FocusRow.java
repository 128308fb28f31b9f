/*
 * Row view for a Focus item that shows a name label above a nested RecyclerView of the item's
 * articles. showData sets the name and, when the article list is non-empty, builds the nested list
 * from ArticleHelper.addAdvert's output. It uses a new layout manager whose orientation follows
 * the item's flag, and a new adapter with the item's click listener and row layout ids. With a
 * null or empty list, the nested view keeps whatever layout manager and adapter it already had.
 */
package com.torberel.lichvansu.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torberel.lichvansu.R;
import com.torberel.lichvansu.adapters.RecyclerViewAdapter;
import com.torberel.lichvansu.adapters.RecyclerViewRow;
import com.torberel.lichvansu.objects.Focus;
import com.torberel.lichvansu.utils.ArticleHelper;

import java.util.List;

public class FocusRow extends RelativeLayout implements RecyclerViewRow<Focus> {
    private Context context;
    private TextView tvFocusName;
    private RecyclerView recyclerView;

    public FocusRow(Context context) {
        super(context);
        // The context is stored by every constructor for building the layout manager in showData.
        this.context = context;
    }

    public FocusRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public FocusRow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tvFocusName = findViewById(R.id.tvFocusName);
        recyclerView = findViewById(R.id.recyclerView);
    }

    public void showData(Focus object, int position, boolean isLast) {
        if(object == null){
            return;
        }
        if(tvFocusName != null){
            tvFocusName.setText(object.getFocusName());
        }
        if(recyclerView != null){
            // The null test comes first, so size() is only called on a real list; both null and
            // zero-size lists skip the rebuild.
            if(object.getArticleList() != null && object.getArticleList().size() > 0){
                List data = ArticleHelper.addAdvert(object.getArticleList(), object.getAdLocation());
                // The layout manager is created locally on each bind, not kept in a field.
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                layoutManager.setOrientation(object.isArticleListOrientationHorizontal() ? RecyclerView.HORIZONTAL : RecyclerView.VERTICAL);
                recyclerView.setLayoutManager(layoutManager);
                RecyclerViewAdapter adapter = new RecyclerViewAdapter(data, object.getOnArticleRowClickListener(),
                        object.getArticleRowLayoutId(), object.getArticleFirstRowLayoutId(), 0);
                recyclerView.setAdapter(adapter);
            }
        }
    }
}
