/*
 * Loads one article by id on a background task and renders it as HTML in a WebView, headed by the
 * title passed in. The text size is shared by three paths: a SeekBar, a double tap that steps the
 * size, and a stored setting read through Global at start. Each path updates fontSize and applies
 * it to the WebView settings. The menu key toggles the seek bar panel, and a double tap shows it.
 * Analytics tracking starts and stops with the activity lifecycle.
 */
package com.torberel.lichvansu.options.vip;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdView;
import com.torberel.commonobjects.JsonRequest;
import com.torberel.libcalendar.objects.NhanTuongHocArticle;
import com.torberel.libcalendar.service.NhanTuongHocService;
import com.torberel.lichvansu.R;
import com.torberel.lichvansu.global.Global;
import com.torberel.lichvansu.service.checkStatusAdsTask;
import com.torberel.lichvansu.utils.Utils;

public class NhanTuongHocArt extends Activity implements View.OnClickListener {

	private Button btnBack;
	private WebView webContent;
	private TextView txtTitleHeader;
	private Context context;

	private LinearLayout layoutSeek;
	private SeekBar seekBar;

	// controls for double tap
	private GestureDetector gestureDetector;
	/**
	 * This default of 16 is replaced in initControls by the stored value. It is applied to the
	 * page in onPostExecute and changed by the seek bar and by zoomView.
	 */
	private int fontSize = 16;
	private boolean isShowSeek = false;
	private WebSettings webSettings;

	private int functionId;
	private int articleId;
	private String title;
	private int feeFlagId = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nhan_tuong_hoc_article);
		Intent intent = this.getIntent();
		// A missing extra yields 0 here, which overrides the field's initial 2 and skips the ad
		// check.
		feeFlagId = intent.getIntExtra("feeFlagId", 0);
		functionId = intent.getIntExtra("functionId", 0);
		articleId = intent.getIntExtra("articleId", 0);
		title = intent.getStringExtra("title");

		initControls();
		checkAdv();
		getData();
	}

	private void initControls() {
		btnBack = (Button) findViewById(R.id.btnBack);
		txtTitleHeader = (TextView) findViewById(R.id.txtTitleHeader);
		txtTitleHeader.setText(title);
		webContent = (WebView) findViewById(R.id.webContent);
		webSettings = webContent.getSettings();

		// layout seekbar
		layoutSeek = (LinearLayout) findViewById(R.id.layoutSeek);
		seekBar = (SeekBar) findViewById(R.id.seekBar);
		fontSize = Global.fontSize(this);
		// The change listener is attached further down, so this call does not reach
		// onProgressChanged.
		seekBar.setProgress(fontSize);
		gestureDetector = new GestureDetector(this,
				new GestureDetector.SimpleOnGestureListener() {
					@Override
					public boolean onDoubleTap(MotionEvent e) {
						zoomView();
						showSeekBar(true);
						return true;
					}
				});

		btnBack.setOnClickListener(this);
		context = this;
		webContent.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// When the detector reports a double tap, true is returned and the WebView gets no
				// event; otherwise the activity's onTouchEvent result decides whether the WebView
				// handles the touch.
				if (!gestureDetector.onTouchEvent(event))
					return onTouchEvent(event);
				return true;
			}
		});
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// The size is stored only when a drag ends, not on every step of the drag.
				Global.saveFontSize(context, fontSize);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Runs both for user drags and for setProgress calls from zoomView, keeping
				// fontSize and the WebView in step either way.
				fontSize = progress;
				webSettings.setDefaultFontSize(progress);
			}
		});
	}

	private void checkAdv() {
		if (feeFlagId == 2) {
			View llAds = findViewById(R.id.advView);
			ImageView imgMyAd = (ImageView) findViewById(R.id.imgMyAd);
			TextView txtMyAd = (TextView) findViewById(R.id.txtMyAd);
			AdView adView = (AdView) findViewById(R.id.adView);

			checkStatusAdsTask checkAds = new checkStatusAdsTask(this, llAds,
					imgMyAd, txtMyAd, adView);
			checkAds.execute();
		}
	}

	private void getData() {
		new AsyncTask<Void, Void, NhanTuongHocArticle>() {
			ProgressDialog pg;

			@Override
			protected void onPreExecute() {
				pg = new ProgressDialog(context);
				pg.setMessage(getString(R.string.loadingdata));
				pg.show();
			}

			@Override
			protected NhanTuongHocArticle doInBackground(Void... params) {
				JsonRequest mJsonRequest = Utils.getDefaultJsonRequest(context);
				mJsonRequest.setFunctionId(functionId);

				NhanTuongHocArticle arrNhanTuongHocArticle = NhanTuongHocService
						.getNhanTuongHocArticle(articleId, mJsonRequest);
				return arrNhanTuongHocArticle;
			}

			@Override
			protected void onPostExecute(NhanTuongHocArticle article) {
				pg.dismiss();
				if (article != null) {
					String htmlContent = "<b>" + title + "</b></br>";
					htmlContent += article.getContent();
					// Takes the eight characters that start at the first "width=". Every
					// occurrence of that exact eight-character text is then replaced with
					// width='100%'.
					int index = htmlContent.indexOf("width=");
					if (index != -1) {
						String chaString = htmlContent.substring(index,
								index + 8);
						htmlContent = htmlContent.replace(chaString,
								"width='100%'");
					}
					webContent.clearHistory();
					webContent.clearView();
					webContent.setVisibility(View.VISIBLE);
					webSettings.setDefaultFontSize(fontSize);
					webSettings
							.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
					// No base URL is given, and the built string is loaded as UTF-8 HTML.
					webContent.loadDataWithBaseURL(null, htmlContent,
							"text/html", "UTF-8", null);
				}
			}
		}.execute();
	}

	private void zoomView() {
		// Steps up by 2 and wraps around. From 16 the size goes to 18, then 20, and the next 22
		// exceeds 20 and resets to 16. A stored 12 climbs through 14, 16, 18 and 20 before it
		// wraps.
		fontSize += 2;
		if (fontSize > 20) {
			fontSize = 16;
		}
		// This also fires onProgressChanged, which writes the same value to fontSize and to the
		// WebView.
		seekBar.setProgress(fontSize);
		webSettings.setDefaultFontSize(fontSize);
		Global.saveFontSize(this, fontSize);
	}

	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			// Flips the flag and lets showSeekBar apply it. The super call still runs, so the
			// default menu key handling continues.
			isShowSeek = !isShowSeek;
			showSeekBar(isShowSeek);
		}
		return super.onKeyDown(keyCode, event);
	};

	private void showSeekBar(boolean isShow) {
		// Storing the flag here keeps it accurate after a double tap shows the bar, so the next
		// menu key press hides the bar.
		isShowSeek = isShow;
		if (isShowSeek) {
			layoutSeek.setVisibility(View.VISIBLE);
		} else {
			layoutSeek.setVisibility(View.GONE);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == btnBack.getId()) {
			finish();
		}
	}
}
