/*
 * Shows CungHoangDaoTongQuan sections as expandable rows, each with a title header and an HTML
 * body rendered in a WebView. The expanded flag lives on each model object, not in the holder. A
 * tap flips that flag, and notifyItemChanged triggers a rebind, where bind reads the flag to set
 * the arrow icon and the body's visibility. Each bind that shows a header rebuilds a styled HTML
 * page, loads it, and installs a WebViewClient that hands link taps to ArticleHelper.checkUrl
 * instead of navigating.
 */
package com.torberel.lichvansu.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torberel.lichvansu.R;
import com.torberel.lichvansu.objects.CungHoangDaoTongQuan;
import com.torberel.lichvansu.utils.ArticleHelper;

import java.util.List;

public class CungHoangDaoTongQuanAdapter extends RecyclerView.Adapter<CungHoangDaoTongQuanAdapter.RecViewHolder> {


    private List<CungHoangDaoTongQuan> list;
    private Context mContext;


    public CungHoangDaoTongQuanAdapter(List<CungHoangDaoTongQuan> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
    }

    @Override
    public RecViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_cunghoangdao_tongquan, parent, false);
        return new RecViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecViewHolder holder, final int position) {
        final CungHoangDaoTongQuan currentMember = list.get(position);
        holder.bind(currentMember);

        // The listener captures this bind's position and model. Because notifyItemChanged rebinds
        // the row, the next bind installs a fresh listener.
        holder.itemView.setOnClickListener(v -> {
            boolean expanded = currentMember.isExpanded();
            list.get(position).setExpanded(!expanded);
            // Only the rebind changes what is on screen. Flipping the flag alone leaves the arrow
            // and body as they were.
            notifyItemChanged(position);
        });
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never asked for a row and list.get
        // is not reached.
        return list == null ? 0 : list.size();
    }


    public class RecViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private WebView wv_Content;
        private View subItem;
        private ImageView arr_img;
        private RelativeLayout header_layout;

        public RecViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.item_title);
            wv_Content = (WebView) itemView.findViewById(R.id.wv_Content);
            subItem = itemView.findViewById(R.id.sub_item);
            arr_img = itemView.findViewById(R.id.arr_img);
            header_layout = (RelativeLayout)itemView.findViewById(R.id.header_layout);
        }

        private void bind(CungHoangDaoTongQuan member) {
            boolean expanded = member.isExpanded();
            // Collapsed rows show the down arrow and hide the body with GONE, so the body takes no
            // vertical space.
            arr_img.setImageResource(expanded ? R.mipmap.icon_arrow_up : R.mipmap.icon_arrow_down);
            subItem.setVisibility(expanded ? View.VISIBLE : View.GONE);

            // A content type name of "$$$" gets a blank title and an INVISIBLE header. Unlike
            // GONE, INVISIBLE keeps the header's height in the layout.
            if (member.getContentTypeName().equals("$$$")) {
                title.setText("     ");
                header_layout.setVisibility(RelativeLayout.INVISIBLE);
            } else {
                // Headings are always displayed upper-cased, whatever case is stored.
                title.setText(member.getContentTypeName().toUpperCase());
                header_layout.setVisibility(RelativeLayout.VISIBLE);
                // Body text is 14px on a 21px line, a 1.5 ratio. The style below gives h1 to h3
                // 16px on 24px, the same ratio.
                int font_size = 14;
                int font_height = 21;

                // Each rule uses !important so inline styles inside the stored content cannot
                // override size, line height, link colour or paragraph spacing. Images and tables
                // are capped to the WebView's width.
                String cssData = " <style type='text/css'>" +
                        "body{" +
                        "background-color:#F5F5F6; " +
                        "margin:0px; " +
                        "padding-left:10px; " +
                        "padding-right:10px; " +
                        "padding-top:0px; " +
                        "padding-bottom:0px; " +
                        "font-size:" + font_size + "px !important; " +
                        "line-height:" + font_height + "px !important;" +
                        "}" +
                        "*{word-wrap: break-word;}" +
                        "a{color:#90622A !important;}" +
                        "h1,h2,h3{font-size:16px !important; line-height:24px !important;}" +
                        "table{width: 100% !important;}" +
                        "img{max-width: 100% !important; height:auto !important;}" +
                        "p{padding: 8px 0; color: #333 !important; text-indent: 0!important; margin: 0;}" +
                        "</style>";

                WebSettings settings = wv_Content.getSettings();
                settings.setJavaScriptEnabled(true);
                wv_Content.setVerticalScrollBarEnabled(false);
                wv_Content.setHorizontalScrollBarEnabled(false);

                // The member's content becomes the body of a complete HTML document with the style
                // block in its head.
                String html = "<!DOCTYPE html><html><head>" + cssData + "</head><body>" + member.getContent() + "</body></html>";
                // The markup is passed as a string with type text/html and UTF-8 encoding, not
                // fetched from a URL.
                wv_Content.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");

                // A new client is built on every bind. The page-start and page-finish overrides
                // only log the URL.
                WebViewClient client = (new WebViewClient() {
                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        super.onPageStarted(view, url, favicon);
                        System.out.println("your current url when webpage loading.." + url);

                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        System.out.println("your current url when webpage loading.. finish" + url);
                        super.onPageFinished(view, url);

                    }

                    @Override
                    public void onLoadResource(WebView view, String url) {
                        super.onLoadResource(view, url);
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        System.out.println("when you click on any interlink on webview that time you got url :-" + url);

                        // A tapped link is handed to ArticleHelper.checkUrl with the adapter's
                        // context, which decides what to do with it.
                        ArticleHelper.checkUrl(mContext, url);
                        // Returning true stops the WebView from loading the URL itself, so a
                        // tapped link never replaces the row's content.
                        return true;
                    }
                });
                wv_Content.setWebViewClient(client);
            }
        }
    }

}
