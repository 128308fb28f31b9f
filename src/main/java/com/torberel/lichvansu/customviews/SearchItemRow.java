/*
 * Row view for one SearchItem. onFinishInflate looks up the title, summary, time, image, content,
 * separator and web views. showData fills the title, snippet and thumbnail. The image is loaded
 * with Picasso when a source is given; otherwise any pending load on the view is cancelled and its
 * drawable cleared, so a reused row neither keeps nor later receives an older picture.
 */
package com.torberel.lichvansu.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.torberel.lichvansu.R;
import com.torberel.lichvansu.adapters.RecyclerViewRow;
import com.torberel.lichvansu.objects.SearchItem;
import com.squareup.picasso.Picasso;

public class SearchItemRow extends RelativeLayout implements RecyclerViewRow<SearchItem> {

    private TextView tvTitle;
    private TextView tvSummary;
    private TextView tvPublishTime;
    private ImageView ivImage;
    private TextView tvContent;
    private View vSeparate;
    private View vSeparateLast;
    private Context context;
    private WebView wvContent;

    public SearchItemRow(Context context) {
        super(context);
    }

    public SearchItemRow(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchItemRow(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tvTitle = (TextView)findViewById(R.id.tvTitle);
        tvSummary = (TextView)findViewById(R.id.tvSummary);
        tvPublishTime = (TextView)findViewById(R.id.tvPublishTime);
        ivImage = (ImageView)findViewById(R.id.ivImage);
        tvContent = (TextView)findViewById(R.id.tvContent);
        vSeparate = findViewById(R.id.vSeparate);
        vSeparateLast = findViewById(R.id.vSeparateLast);
        wvContent = (WebView)findViewById(R.id.wvContent);
    }

    @Override
    public void showData(SearchItem dataRow, int position, boolean isLast) {
        // A null item returns at once, leaving the row as it was.
        if(dataRow==null)return;
        if(tvTitle!=null)
            tvTitle.setText(dataRow.getTitle());
        if(tvSummary!=null)
            tvSummary.setText(dataRow.getSnippet());
        // equals("") is called on the source itself, so a null source throws. While a non-empty
        // source loads, the no_image mipmap is shown as a placeholder.
        if(ivImage!=null && !dataRow.getCse_image_src().equals("")){
            Picasso.get().load(dataRow.getCse_image_src()).placeholder(R.mipmap.no_image).into(ivImage);
        }else if(ivImage!=null){
            Picasso.get().cancelRequest(ivImage);
            ivImage.setImageDrawable(null);
        }

        Log.d("isLast",""+isLast);

    }
}
