/*
 * Row view bound to AdLocation items that shows a banner ad. After inflation it locates the
 * AdView, requests an ad and makes the AdView visible once the ad arrives. A failed load only
 * passes the error on to the base listener and changes no visibility. Because showData binds
 * nothing, the ad request happens once per inflated view.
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
import com.torberel.lichvansu.objects.AdLocation;

public class AdvertRow extends RelativeLayout implements RecyclerViewRow<AdLocation> {
    private AdView adView;

    public AdvertRow(Context context) {
        super(context);
    }

    public AdvertRow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdvertRow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The inflated layout must contain a child with id adView, and the request is built with
        // no extra options.
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                if(AdvertRow.this.adView.getVisibility() != VISIBLE){
                    AdvertRow.this.adView.setVisibility(VISIBLE);
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
            }
        });
    }

    /**
     * The AdLocation passed in is not read, so rebinding the row never triggers a new ad request.
     */
    @Override
    public void showData(AdLocation object, int position, boolean isLast) {

    }
}
