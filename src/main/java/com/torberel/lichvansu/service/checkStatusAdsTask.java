package com.torberel.lichvansu.service;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.torberel.lichvansu.R;
import com.torberel.lichvansu.global.Global;
import com.torberel.lichvansu.options.Upgrade;

/**
 * Shows the ad block of a screen unless ads were turned off by the upgrade (ADS_OFF = 1, set by
 * Upgrade on a successful SMS reply). The block first shows the app's own ad, which opens
 * Upgrade; a banner that loads takes its place, one that fails leaves the own ad.
 */
public class checkStatusAdsTask extends AsyncTask<Void, Void, Boolean> {

	private Context context;
	private View llAds;
	private ImageView imgMyAd;
	private TextView txtMyAd;
	private AdView adView;

	public checkStatusAdsTask(Context context, View llAds, ImageView imgMyAd, TextView txtMyAd, AdView adView) {
		this.context = context;
		this.llAds = llAds;
		this.imgMyAd = imgMyAd;
		this.txtMyAd = txtMyAd;
		this.adView = adView;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return PreferenceManager.getDefaultSharedPreferences(context).getInt(Global.SHARE_ADS_OFF, 0) != 1;
	}

	@Override
	protected void onPostExecute(Boolean showAds) {
		if (!showAds) {
			llAds.setVisibility(View.GONE);
			adView.setVisibility(View.GONE);
			return;
		}
		imgMyAd.setImageResource(R.mipmap.ic_launcher);
		txtMyAd.setText(R.string.om_my_ad);
		llAds.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				context.startActivity(new Intent(context, Upgrade.class));
			}
		});
		llAds.setVisibility(View.VISIBLE);
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				imgMyAd.setVisibility(View.GONE);
				txtMyAd.setVisibility(View.GONE);
				adView.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAdFailedToLoad(LoadAdError loadAdError) {
				adView.setVisibility(View.GONE);
			}
		});
		adView.loadAd(new AdRequest.Builder().build());
	}
}
