/*
 * Row view that holds a banner ad among article rows. Once its layout is inflated, it finds the
 * AdView, requests an ad and listens for the result. The AdView is shown when an ad loads and
 * hidden with GONE when loading fails. Binding data does nothing, so the ad is requested once per
 * inflated view rather than on each bind.
 */
package com.torberel.lichvansu.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.torberel.lichvansu.R;
import com.torberel.lichvansu.adapters.RecyclerViewRow;
import com.torberel.lichvansu.objects.Article;

public class AdvertItemRow extends RelativeLayout implements RecyclerViewRow<Article> {
    private AdView adView;

    public AdvertItemRow(Context context) {
        super(context);
    }

    public AdvertItemRow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdvertItemRow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The inflated layout must contain a view with id adView, because loadAd and setAdListener
        // are called on it straight away.
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                // The anonymous listener reaches the row's field through AdvertItemRow.this, and
                // the check skips the call when the AdView is already visible.
                if(AdvertItemRow.this.adView.getVisibility() != VISIBLE){
                    AdvertItemRow.this.adView.setVisibility(VISIBLE);
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                // GONE rather than INVISIBLE removes the space the banner would take, so a failed
                // ad leaves no blank gap in the list.
                if(AdvertItemRow.this.adView.getVisibility() == VISIBLE){
                    AdvertItemRow.this.adView.setVisibility(GONE);
                }
            }
        });
    }

    /**
     * The Article, position and isLast are not read, because the row's content is only the ad.
     */
    @Override
    public void showData(Article object, int position, boolean isLast) {

    }
}
