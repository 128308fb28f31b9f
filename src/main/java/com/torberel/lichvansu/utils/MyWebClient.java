/*
 * Holds at most one full-screen view at a time: onShowCustomView hides any previous one first,
 * then adds the new view over the whole decor view, and onHideCustomView removes it and tells the
 * web view through the saved callback. The two fields are set and cleared together.
 */
package com.torberel.lichvansu.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

/**
 * Chrome client of the article web views: a video played full screen covers the activity until
 * it leaves full screen.
 */
public class MyWebClient extends WebChromeClient {
    private final Activity activity;
    private View customView;
    private CustomViewCallback customViewCallback;

    public MyWebClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        if (customView != null) {
            onHideCustomView();
        }
        customView = view;
        customViewCallback = callback;
        ((ViewGroup) activity.getWindow().getDecorView()).addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onHideCustomView() {
        // Returns early when nothing is shown, so a second hide call does not reach the null
        // callback.
        if (customView == null) return;
        ((ViewGroup) activity.getWindow().getDecorView()).removeView(customView);
        customView = null;
        customViewCallback.onCustomViewHidden();
        customViewCallback = null;
    }
}
