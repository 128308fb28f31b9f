/*
 * Shows the ruler pages from RulerPagerAdapter in a MyViewPager given setPagingEnabled(false),
 * linked to a TabLayout so tabs select pages. onCreate builds the views and sets the toolbar as
 * action bar, with a back arrow that finishes the activity. It also loads a banner ad, which
 * onDestroy destroys. Selecting any page sets the static onPageSelected flag, which all instances
 * share and which is never cleared here.
 */
package com.torberel.lichvansu.thuocloban.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.material.tabs.TabLayout;
import com.torberel.lichvansu.R;
import com.torberel.lichvansu.thuocloban.fragments.RulerPagerAdapter;
import com.torberel.lichvansu.thuocloban.utils.Utils;
import com.torberel.lichvansu.thuocloban.views.MyViewPager;

public class ThuocLoBanActivity extends AppCompatActivity implements View.OnClickListener{
    /**
     * Static, so it outlives this activity and is seen by every instance; this file only ever sets
     * it to true.
     */
    public  static  boolean onPageSelected;
    private MyViewPager viewPagerRuler;
    private TabLayout mTabLayout;
    private  RulerPagerAdapter pagerAdapter;
    private Toolbar toolbar;
    private AdManagerAdView mPublisherAdView;

    public int secondInView = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, since window features can't be requested once content
        // has been added.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        Utils.getScreenDisplayInfo(this);
        setContentView(R.layout.activity_thuocloban);
        findView();
        toolbar = (Toolbar) findViewById(R.id.toolbarLogin);
        setSupportActionBar(toolbar);
        // Non-null here because setSupportActionBar ran just above with a toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setListener();
        mPublisherAdView = (AdManagerAdView) findViewById(R.id.publisherAdView);
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder()
                .build();
        mPublisherAdView.loadAd(adRequest);
        mPublisherAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                Log.d("Ad", "onAdLoaded: ");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
            }

        });
    }

    public void findView() {
        mTabLayout= (TabLayout) findViewById(R.id.tab_layout);
        viewPagerRuler = (MyViewPager)findViewById(R.id.view_pager);
        viewPagerRuler.setPagingEnabled(false);
    }

    public void setListener() {
        initViewPager();
    }

    public void initViewPager(){
        pagerAdapter= new RulerPagerAdapter(this,getSupportFragmentManager());
        viewPagerRuler.setAdapter(pagerAdapter);
        // Builds one tab per adapter page from its page titles and keeps tab selection and the
        // current page in step.
        mTabLayout.setupWithViewPager(viewPagerRuler);
        viewPagerRuler.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Also fires for page changes made through the tabs, since they set the pager's
                // current item.
                ThuocLoBanActivity.onPageSelected=true;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }


    @Override
    public void onDestroy() {
        // Destroyed before super.onDestroy to release the ad view; the null check covers onCreate
        // stopping before it was assigned.
        if (mPublisherAdView != null) {
            mPublisherAdView.destroy();
        }
        super.onDestroy();

    }
}
