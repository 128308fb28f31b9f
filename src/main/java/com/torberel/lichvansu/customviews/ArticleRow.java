/*
 * Row view that renders one Article. onFinishInflate looks up each child view once, and showData
 * fills whichever of them the inflated layout contains, so the same class can serve layouts that
 * include only some of the ids. The content HTML goes both to a TextView as styled text and to a
 * WebView as raw markup, and the photo is loaded through Picasso. Two separator views are toggled
 * from the isLast argument, the article's own last flag and its showSeparateView flag.
 */
package com.torberel.lichvansu.customviews;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torberel.lichvansu.R;
import com.torberel.lichvansu.adapters.RecyclerViewRow;
import com.torberel.lichvansu.objects.Article;
import com.squareup.picasso.Picasso;

public class ArticleRow extends RelativeLayout implements RecyclerViewRow<Article> {
    private Context context;
    private TextView tvTitle;
    private TextView tvSummary;
    private ImageView ivImage;
    private TextView tvContent;
    private TextView tvPublishTime;
    private View vSeparate;
    private View vSeparateLast;
    private WebView wvContent;

    public ArticleRow(Context context) {
        super(context);
    }

    public ArticleRow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ArticleRow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // findViewById returns null for any id the inflated layout lacks, which is why showData
        // null-checks each field before using it.
        tvTitle = findViewById(R.id.tvTitle);
        tvSummary = findViewById(R.id.tvSummary);
        tvPublishTime = findViewById(R.id.tvPublishTime);
        ivImage = findViewById(R.id.ivImage);
        tvContent = findViewById(R.id.tvContent);
        vSeparate = findViewById(R.id.vSeparate);
        vSeparateLast = findViewById(R.id.vSeparateLast);
        wvContent = findViewById(R.id.wvContent);
    }

    public void showData(Article object, int position, boolean isLast) {
        if(object == null){
            return;
        }
        if(tvTitle != null){
            tvTitle.setText(object.getArticleTitle());
        }
        if(tvSummary != null){
            tvSummary.setText(object.getArticleLead());
        }
        if(tvContent != null){
            // FROM_HTML_MODE_COMPACT needs API 24 (N), so older devices fall back to the
            // single-argument fromHtml.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tvContent.setText(Html.fromHtml(object.getArticleContent(), Html.FROM_HTML_MODE_COMPACT));
            } else {
                tvContent.setText(Html.fromHtml(object.getArticleContent()));
            }
        }
        if(tvPublishTime != null){
            tvPublishTime.setText(object.getPublishTime());
        }
        // An empty photo path skips loading, cancels any pending load and shows the no-image picture.
        if(ivImage != null && !object.getPhotoPath().equals("")){
            // The placeholder picture shows in the image view while Picasso fetches the photo.
            Picasso.get().load(object.getPhotoPath())
                    .placeholder(R.mipmap.no_image)
                    .into(ivImage);
        } else if(ivImage != null){
            // Cancelling matters when the view is reused: a load started for an earlier article
            // could otherwise finish later and replace the no-image picture.
            Picasso.get().cancelRequest(ivImage);
            ivImage.setImageResource(R.mipmap.no_image);
        }
        if(wvContent != null){
            // The article content is handed to the WebView as raw HTML, with UTF-8 declared in
            // both the MIME type and the encoding argument.
            wvContent.loadData(object.getArticleContent(), "text/html; charset=utf-8", "utf-8");
        }

        if(vSeparate != null){
            // Worked cases: with isLast true the separator is GONE; with isLast false it is
            // VISIBLE unless showSeparateView is false, in which case it becomes GONE. Either way,
            // the later object.isLast() check can still switch it to INVISIBLE.
            vSeparate.setVisibility(isLast ? GONE : VISIBLE);

            if(!isLast){
                // Cho nó ẩn
                if(!object.isShowSeparateView()){
                    vSeparate.setVisibility(GONE);
                }
            }
        }

        if(vSeparateLast != null){
            // The last-row separator mirrors the normal one and is visible only when isLast is
            // true.
            vSeparateLast.setVisibility(!isLast ? GONE : VISIBLE);
        }
        // This check runs after the isLast logic, so the article's own flag wins; INVISIBLE keeps
        // the separator's space but draws nothing, unlike GONE above.
        if(object.isLast() && vSeparate != null){
            vSeparate.setVisibility(INVISIBLE);
        }
        Log.d("isLast", isLast + "");
    }
}
