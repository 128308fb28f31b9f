/*
 * Loads one article by id from the API and renders its HTML body in a WebView below its title.
 * onCreate reads the article id (0 when the extra is absent) and an optional category name from
 * the Intent, then calls getData. getData checks connectivity and enqueues the request, and every
 * outcome, including offline and exceptions, ends in bindData. bindData and showError share the
 * errorMsg and article fields: a non-empty errorMsg shows the error box, otherwise the article is
 * wrapped in a styled HTML page. The reload button clears errorMsg and calls getData again.
 */
package com.torberel.lichvansu.activities.news;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import com.torberel.lichvansu.R;
import com.torberel.lichvansu.apiimps.APIService;
import com.torberel.lichvansu.objects.Article;
import com.torberel.lichvansu.objects.ResponseObj;
import com.torberel.lichvansu.utils.ArticleHelper;
import com.torberel.lichvansu.utils.ConstantHelper;
import com.torberel.lichvansu.utils.UIViewHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VanKhanDetailActivity extends AppCompatActivity {
    Toolbar toolbar;
    private TextView toolbar_title;
    /**
     * Holds the value of the KEY_ARTICLE_ID extra. It stays 0 when the extra is missing, and that
     * 0 is sent to the API as is.
     */
    private int articleId = 0;
    /**
     * An empty string means no error. getData's failure paths set a ConstantHelper message before
     * bindData runs, and the reload button sets it back to empty.
     */
    String errorMsg = "";

    NestedScrollView viewData;
    WebView wvContent;

    ViewGroup viewErrorBox;
    ProgressBar pbLoading;

    TextView tvTitle;
    /**
     * Set only by a response that is successful, non-null, has status RES_STATUS_TRUE and has
     * non-null data.
     */
    Article article;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vankhan_detail);

        toolbar = (Toolbar) findViewById(R.id.toolbarLogin);
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        viewData = (NestedScrollView) findViewById(R.id.nestedScroll);
        wvContent = (WebView) findViewById(R.id.wvContent);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        viewErrorBox = (ViewGroup) findViewById(R.id.vErrorBox);
        pbLoading = (ProgressBar) findViewById(R.id.pbLoading);

        Intent intent = getIntent();
        articleId = intent.getIntExtra(ConstantHelper.KEY_ARTICLE_ID, 0);

        // The category name is written both to the Toolbar title and to the separate toolbar_title
        // TextView.
        if (intent.hasExtra(ConstantHelper.KEY_CATEGORY_NAME)) {
            String cateName = intent.getStringExtra(ConstantHelper.KEY_CATEGORY_NAME);
            toolbar.setTitle(cateName);
            toolbar_title.setText(cateName);
        }

        getData();
    }

    private void getData() {
        try {
            // Check network
            if (!UIViewHelper.checkNetwork(getApplicationContext())) {
                errorMsg = ConstantHelper.wifiRequi;
                bindData();
                return;
            }

            // Retrofit runs the request off the main thread and, on Android, delivers onResponse
            // and onFailure on the main thread, which is why the callbacks can update views
            // through bindData.
            APIService.getArticleService().GetDetailVanKhan(articleId).enqueue(new Callback<ResponseObj<Article>>() {
                @Override
                public void onResponse(Call<ResponseObj<Article>> call, Response<ResponseObj<Article>> response) {
                    // Each check returns early with errorMsg set, and the finally block still runs
                    // bindData, so every path through onResponse updates the screen. Only a fully
                    // valid response leaves errorMsg empty and sets article.
                    try {
                        if (!response.isSuccessful()) {
                            errorMsg = ConstantHelper.errorApiCallFail;
                            return;
                        }

                        ResponseObj<Article> res = response.body();
                        if (res == null) {
                            errorMsg = ConstantHelper.errorApiCallFail;
                            return;
                        }

                        if (res.getStatus() != ConstantHelper.RES_STATUS_TRUE) {
                            errorMsg = ConstantHelper.errorApiCallFail;
                            return;
                        }

                        if (res.getData() == null) {
                            // An empty payload gets its own message, errorApiDataNull, unlike the
                            // other failures, which all use errorApiCallFail.
                            errorMsg = ConstantHelper.errorApiDataNull;
                            return;
                        } else {
                            article = res.getData();
                        }
                    } catch (Exception ex) {
                        errorMsg = ConstantHelper.errorApiCallFail;
                        ex.printStackTrace();
                    } finally {
                        bindData();
                    }
                }

                @Override
                public void onFailure(Call<ResponseObj<Article>> call, Throwable t) {
                    // Log error here since request failed
                    Log.e("onFailure", String.valueOf(t.getMessage()));
                    errorMsg = ConstantHelper.errorApiCallFail;
                    bindData();
                }
            });
        } catch (Exception ex) {
            // This catch covers exceptions thrown while building or enqueueing the call, not
            // failures of the request itself, which reach onFailure.
            errorMsg = ConstantHelper.errorApiCallFail;
            ex.printStackTrace();
            bindData();
        }
    }

    /**
     * Errors take precedence over data: a non-empty errorMsg shows the error box even if article
     * still holds an earlier result.
     */
    private void bindData() {
        // Check for errors
        if (!errorMsg.equals("")) {
            showError();
            return;
        }
        // Guards the dereferences below; when there is no error and no article, the views are left
        // as they are.
        if (article == null) {
            return;
        }

        errorMsg = "";
        viewData.setVisibility(View.VISIBLE);
        if (viewErrorBox != null) {
            viewErrorBox.setVisibility(View.GONE);
        }
        if (pbLoading != null) {
            pbLoading.setVisibility(View.GONE);
        }

        tvTitle.setText(article.getArticleTitle());

        //Setting up font size
        int fontSize = 18;
        String content = article.getArticleContent();
        // Replaces the [FONT-SIZE] and [LINE_HEIGHT] placeholders in the article HTML with 18 and
        // 24.
        content = content.replace("[FONT-SIZE]", fontSize + "").replace("[LINE_HEIGHT]", (int) Math.ceil(fontSize * 1.3) + "");
        // Only the exact text style="font-size: 13px;" is matched, with one space. It becomes a
        // bare style attribute, so that 13px declaration disappears from the content.
        content = content.replace("style=\"font-size: 13px;\"", "style");

        // The stylesheet forces h1 to h3 to the body size, stretches tables and caps images to the
        // page width, and breaks long words so the content fits the WebView's width.
        String styleSheet = " <style type='text/css'>body{background-color:#F5F5F6; margin:0px; padding-left:10px; padding-right:10px; padding-top:0px; padding-bottom:0px; font-size:" + fontSize + "px !important; line-height:"
                + (int) Math.ceil(fontSize * 1.5) + "px !important;}*{word-wrap: break-word;}a{color:#90622A !important;}" +
                "h1,h2,h3{font-size:" + fontSize + "px !important; line-height:"
                + (int) Math.ceil(fontSize * 1.5) + "px !important;}table{width: 100% !important;}" +
                "img{max-width: 100% !important; height:auto !important;}p{padding: 8px 0; color: #333 !important; text-indent: 0!important; margin: 0;}</style>";
        String myHtmlString = "<!DOCTYPE html><html><head>" + styleSheet + "</head><body>" + content + "</body></html>";

        // Scripts inside the article content run only because JavaScript is enabled here.
        wvContent.getSettings().setJavaScriptEnabled(true);
        wvContent.setVerticalScrollBarEnabled(false);
        wvContent.setHorizontalScrollBarEnabled(false);
        wvContent.loadDataWithBaseURL("", myHtmlString, "text/html", "UTF-8", "");
        wvContent.setWebViewClient(new WebViewClient() {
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

            // Returning true stops the WebView from navigating itself, so a tapped link never
            // replaces the article. ArticleHelper.checkUrl handles the URL with this activity as
            // its context.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links are handled by the app instead of the WebView
                System.out.println("when you click on any interlink on webview that time you got url :-" + url);
                ArticleHelper.checkUrl(VanKhanDetailActivity.this, url);
                return true;
            }
        });
    }

    /**
     * Does nothing when the layout has no error box. Otherwise it hides the content and the
     * spinner and shows errorMsg with a reload button.
     */
    private void showError() {
        if (viewErrorBox != null) {
            viewErrorBox.setVisibility(View.VISIBLE);
            viewData.setVisibility(View.GONE);
            if (pbLoading != null) {
                pbLoading.setVisibility(View.GONE);
            }

            TextView tvMessage = (TextView) findViewById(R.id.tvMessage);
            final Button btnReload = (Button) findViewById(R.id.btnReload);
            if (tvMessage != null) {
                tvMessage.setText(errorMsg);
            }
            if (btnReload != null) {
                btnReload.setEnabled(true);
                // Each time the error is shown, a new listener replaces the previous one. The
                // button is disabled on tap and enabled again only by the next showError, so
                // further taps are ignored while a reload runs.
                btnReload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // errorMsg has to be cleared before getData so that a successful reload
                        // gets past bindData's error check.
                        errorMsg = "";
                        viewData.setVisibility(View.VISIBLE);
                        viewErrorBox.setVisibility(View.GONE);
                        btnReload.setEnabled(false);
                        getData();
                    }
                });
            }
        }
    }
}
