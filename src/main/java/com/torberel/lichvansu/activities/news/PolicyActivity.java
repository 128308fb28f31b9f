/*
 * Shows the policy page from a fixed address in a WebView with JavaScript enabled, with a progress
 * dialog while a page loads. The WebViewClient shows the dialog in onPageStarted and dismisses it
 * in onPageFinished, and onDestroy dismisses it if it is still showing so the dialog does not
 * outlive the activity.
 */
package com.torberel.lichvansu.activities.news;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.torberel.lichvansu.R;

public class PolicyActivity extends AppCompatActivity {

    private WebView contentWebView;
    private Toolbar toolbar;
    private ProgressDialog pd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy);
        getIntent();
        initUI();
    }

    private void initUI(){
        toolbar = (Toolbar) findViewById(R.id.toolbarLogin);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        contentWebView=(WebView) findViewById(R.id.content_wv);
        contentWebView.getSettings().setJavaScriptEnabled(true);
        contentWebView.loadUrl("https://calendar-app.example/policy.htm");
        // The dialog is created once and reused for every page load.
        pd=new ProgressDialog(this);
        contentWebView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                pd.setMessage(getResources().getString(R.string.loading_txt));
                pd.show();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                System.out.println("your current url when webpage loading.. finish"+url);
                super.onPageFinished(view, url);
                pd.dismiss();
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                System.out.println("when you click on any interlink on webview that time you got url :-"+url);
                return true;
            }

        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the dialog's window from outliving the activity when it is
        // destroyed during a load.
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
        super.onDestroy();
    }

}
