/*
 * Row view for a Category that shows its description exactly as stored, above a nested
 * RecyclerView of the category's articles. On each showData call, the article list and the ad
 * location go through ArticleHelper.addAdvert, and the result is shown in a new adapter. That
 * adapter uses the category's click listener and row layout ids. A new layout manager is also
 * created on each call, oriented by the category's flag.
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
import com.torberel.lichvansu.objects.Category;
import com.torberel.lichvansu.utils.ArticleHelper;

import java.util.List;

public class DanhNgonRow extends RelativeLayout implements RecyclerViewRow<Category> {
    private Context context;
    private TextView tvCateName;
    private RecyclerView recyclerView;
    LinearLayoutManager layoutManager;

    public DanhNgonRow(Context context) {
        super(context);
        // The context is kept so that showData can create the nested list's layout manager.
        this.context = context;
    }

    public DanhNgonRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public DanhNgonRow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tvCateName = findViewById(R.id.tvCateName);
        recyclerView = findViewById(R.id.recyclerView);
    }

    public void showData(Category object, int position, boolean isLast) {
        if(object == null){
            return;
        }
        if(tvCateName != null){
            // The description is not upper-cased here, so the title keeps the case it was stored
            // with.
            tvCateName.setText(object.getCategoryDesc());
        }
        if(recyclerView != null){
            // A null or empty article list clears any adapter set by an earlier bind.
            if(object.getArticleList() != null && object.getArticleList().size() > 0){
                // The adapter receives the list returned by ArticleHelper.addAdvert, not the raw
                // article list.
                List data = ArticleHelper.addAdvert(object.getArticleList(), object.getAdLocation());
                // A fresh layout manager per bind lets the orientation change when the row is
                // reused for a category with the other setting.
                layoutManager = new LinearLayoutManager(context);
                layoutManager.setOrientation(object.isArticleListOrientationHorizontal() ?
                        RecyclerView.HORIZONTAL : RecyclerView.VERTICAL);
                recyclerView.setLayoutManager(layoutManager);
                RecyclerViewAdapter mAdapter = new RecyclerViewAdapter(data, object.getOnArticleRowClickListener(),
                        object.getArticleRowLayoutId(), object.getArticleFirstRowLayoutId(), 0);
                recyclerView.setAdapter(mAdapter);
            } else {
                recyclerView.setAdapter(null);
            }
        }
    }
}
