/*
 * Displays one Tag as a list row: its description goes in a text view, and its articles go in a
 * nested list laid out horizontally or vertically as the tag says. Child views are looked up once
 * in onFinishInflate, so showData fills only the views the inflated layout actually contains.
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
import com.torberel.lichvansu.objects.Tag;
import com.torberel.lichvansu.utils.ArticleHelper;

import java.util.List;

public class TagRow extends RelativeLayout implements RecyclerViewRow<Tag> {
    private Context context;

    private TextView tvTagName;
    private RecyclerView recyclerView;

    public TagRow(Context context) {
        super(context);
        this.context = context;
    }

    public TagRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public TagRow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // These lookups give null when the layout lacks an id, which is why showData checks each
        // view before using it.
        tvTagName = findViewById(R.id.tvTagName);
        recyclerView = findViewById(R.id.recyclerView);
    }

    @Override
    public void showData(Tag data, int position, boolean currentPlaying) {
        // A null tag returns early, so a reused row keeps whatever it showed before.
        if (data == null) {
            return;
        }

        if (tvTagName != null) {
            tvTagName.setText(data.getTagDesc());
        }

        // A null or empty article list sets no adapter, so any adapter from an earlier bind stays
        // attached.
        if (recyclerView != null && data.getArticleList() != null && data.getArticleList().size() > 0) {
            // The adapter gets the list returned by addAdvert for this tag's ad location, not the
            // raw article list.
            List articleList = ArticleHelper.addAdvert(data.getArticleList(), data.getAdLocation());
            // A fresh layout manager is built on every bind because a RecyclerView needs its own
            // manager, and the orientation can differ from tag to tag.
            LinearLayoutManager llManager = new LinearLayoutManager(context);
            llManager.setOrientation(data.isArticleListOrientationHorizontal() ? RecyclerView.HORIZONTAL : RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(llManager);
            RecyclerViewAdapter adapter = new RecyclerViewAdapter<>(articleList, data.getOnArticleRowClickListener(), data.getArticleRowLayoutId(), data.getArticleFirstRowLayoutId(), 0);
            recyclerView.setAdapter(adapter);
        }
    }
}
