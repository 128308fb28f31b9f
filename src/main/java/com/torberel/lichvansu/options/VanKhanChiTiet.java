/*
 * Shows one entry's HTML content, fetched from the calendar service, in a WebView with an
 * adjustable font size. onCreate takes the player from VanKhan's static field, binds the views and
 * reads VanKhanId and functionId in initControls, restores the saved font size, then fetches. The
 * seek bar, double-tap zoom and WebView default font size all share the fontSize field, and Global
 * stores it. Content is shown only when Utils.checkChargingCoin accepts the response for
 * VanKhan.feeFlagId.
 */
package com.torberel.lichvansu.options;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdView;
import com.torberel.commonobjects.JsonRequest;
import com.torberel.libcalendar.objects.VanKhanChiTietObj;
import com.torberel.libcalendar.service.CalendarService;
import com.torberel.libutility.StringUtility;
import com.torberel.lichvansu.R;
import com.torberel.lichvansu.global.Global;
import com.torberel.lichvansu.media.MediaManager;
import com.torberel.lichvansu.service.checkStatusAdsTask;
import com.torberel.lichvansu.utils.Utils;

public class VanKhanChiTiet extends Activity {
	private Activity context;
	private View rootView;
	private Button btnBack;
	private TextView txtTitleHeader;
	private LinearLayout viewPlay;

	private GestureDetector gestureDetector;
	private WebView webContent;
	private WebSettings webSettings;
	private ProgressBar mProgress;
	private RelativeLayout layout_error;
	private TextView txtError;
	private Button btnTryAgain;
	private Button btnPlay;
	private String VanKhanId;
	private VanKhanChiTietObj vanKhanCT = null;

	private MediaManager mediaManager;
	private int fontSize = 16;
	private int functionId;

	private LinearLayout layoutSeek;
	private SeekBar seekBar;
	private boolean isShowSeek = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);
		context = this;

		// Null when VanKhan has not run onCreate in this process, which is why every play handler
		// checks it.
		mediaManager = VanKhan.mediaManager;

		initControls();
		// Must follow initControls, which binds seekBar. The seek listener is not attached yet, so
		// this setProgress does not touch the WebView; initDataView applies fontSize when content
		// loads.
		fontSize = Global.fontSize(this);
		seekBar.setProgress(fontSize);
		// A double tap steps the font size and opens the seek bar.
		gestureDetector = new GestureDetector(this,
				new GestureDetector.SimpleOnGestureListener() {
					@Override
					public boolean onDoubleTap(MotionEvent e) {
						zoomView();
						showSeekBar(true);
						return true;
					}
				});
		initListener();
		getData();
		checkAdv();
	}

	private void checkAdv() {
		if (VanKhan.feeFlagId == 2) {
			View llAds = findViewById(R.id.advView);
			ImageView imgMyAd = (ImageView) findViewById(R.id.imgMyAd);
			TextView txtMyAd = (TextView) findViewById(R.id.txtMyAd);
			AdView adView = (AdView) findViewById(R.id.adView);
			checkStatusAdsTask mCheckStatusAdsTask = new checkStatusAdsTask(
					this, llAds, imgMyAd, txtMyAd, adView);
			mCheckStatusAdsTask.execute();
		}
	}

	private void getData() {
		if (Utils.checkNetworkEnable(context)) {
			layout_error.setVisibility(View.GONE);
			AsyncTask<Void, Void, VanKhanChiTietObj> task = new AsyncTask<Void, Void, VanKhanChiTietObj>() {

				@Override
				protected void onPreExecute() {
					mProgress.setVisibility(View.VISIBLE);
				}

				@Override
				protected VanKhanChiTietObj doInBackground(Void... params) {

					JsonRequest mJsonRequest = Utils
							.getDefaultJsonRequest(context);

					mJsonRequest.setFunctionId(functionId);

					String serviceUrl = "";
					String validationKey = "";
					String userKey = "";
					if (Global.appPlatformConfigs != null) {
						serviceUrl = Global.appPlatformConfigs.getHostDomain();
						validationKey = Global.appPlatformConfigs.getUsername();
						userKey = Global.appPlatformConfigs.getPassword();
					}
					CalendarService calendarService = new CalendarService(
							serviceUrl, validationKey, userKey);
					VanKhanChiTietObj vankhanChiTiet = calendarService
							.VanKhanChiTiet(VanKhanId, mJsonRequest);
					return vankhanChiTiet;
				}

				@Override
				protected void onPostExecute(VanKhanChiTietObj result) {
					mProgress.setVisibility(View.GONE);

					initDataView(result);

				}
			};

			task.execute();
		} else {
			layout_error.setVisibility(View.VISIBLE);
		}
	}

	private void initControls() {
		rootView = findViewById(R.id.rootView);
		btnBack = (Button) findViewById(R.id.btnBack);
		txtTitleHeader = (TextView) findViewById(R.id.txtTitleHeader);
		layout_error = (RelativeLayout) findViewById(R.id.error_connect);
		txtError = (TextView) findViewById(R.id.txtError);
		btnTryAgain = (Button) findViewById(R.id.error_connect_try_again);
		webContent = (WebView) findViewById(R.id.webContent);
		webSettings = webContent.getSettings();
		mProgress = (ProgressBar) findViewById(R.id.loading);
		layoutSeek = (LinearLayout) findViewById(R.id.layoutSeek);
		seekBar = (SeekBar) findViewById(R.id.seekBar);

		txtTitleHeader.setText(getResources().getString(
				R.string.vankhan_chitiet));

		viewPlay = (LinearLayout) findViewById(R.id.btnPlay);
		btnPlay = (Button) findViewById(R.id.btnFunction);
		btnPlay.setVisibility(View.VISIBLE);
		if (mediaManager != null) {
			mediaManager.setBackground(btnPlay, mediaManager.isPause);
		}

		Intent intent = getIntent();
		String chiTietTitle = intent.getStringExtra("ChiTietTitle");

		// The header uses the passed title only when that title is not blank; otherwise the
		// default string stays.
		if (!StringUtility.isBlank(chiTietTitle)) {
			txtTitleHeader.setTypeface(Typeface.SANS_SERIF);
			txtTitleHeader.setTextSize(18);
			txtTitleHeader.setText(chiTietTitle);
			txtTitleHeader.setSelected(true);
		}
		// A missing extra becomes "0", because the int default is turned into a string.
		VanKhanId = intent.getIntExtra("VanKhanId", 0) + "";
		functionId = intent.getIntExtra("functionId", 0);
	}

	private void initListener() {

		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				VanKhanChiTiet.this.finish();
			}
		});

		viewPlay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mediaManager != null)
					mediaManager.setPlayStatus(btnPlay);
			}
		});

		btnPlay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mediaManager != null)
					mediaManager.setPlayStatus(btnPlay);
			}
		});

		btnTryAgain.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					getData();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// Any touch on the root hides the seek bar. Returning false lets the touch go on to the
		// views.
		rootView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				showSeekBar(false);
				return false;
			}
		});

		webContent.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The gesture detector sees each touch first, so double taps are caught;
				// unconsumed events fall through to the activity's onTouchEvent.
				if (!gestureDetector.onTouchEvent(event)) {
					return onTouchEvent(event);
				} else
					return true;
			}
		});

		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Saves only when the drag ends, not on every step.
				Global.saveFontSize(VanKhanChiTiet.this, fontSize);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Tracks the value live, so zoomView and the save on release start from what the
				// user last picked.
				fontSize = progress;
				webSettings.setDefaultFontSize(progress);
			}
		});
	}

	/**
	 * Raises the size by 2 and wraps back to 16 once it passes 20: 16 becomes 18, then 20, then
	 * 22, which resets to 16; 19 becomes 21, which also resets to 16. The new size is saved at
	 * once, and setProgress fires onProgressChanged with the same value.
	 */
	private void zoomView() {
		fontSize += 2;
		if (fontSize > 20) {
			fontSize = 16;
		}
		seekBar.setProgress(fontSize);
		webSettings.setDefaultFontSize(fontSize);
		Global.saveFontSize(this, fontSize);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	private void initDataView(VanKhanChiTietObj vanKhanChiTiet) {
		try {
			// When the charging check refuses, nothing is shown; progress has already been hidden.
			if (Utils.checkChargingCoin(context, VanKhanChiTiet.this,
					vanKhanChiTiet.getJsonResponse(), VanKhan.feeFlagId)) {
				vanKhanCT = vanKhanChiTiet;
				if (vanKhanCT != null) {
					String htmlContent = vanKhanCT.getNoiDung();
					if (StringUtility.isBlank(htmlContent)) {
						webContent.setVisibility(View.GONE);
						showError(true, true);
					} else {
						// Clears the previous page and its history before loading the new HTML.
						webContent.clearHistory();
						webContent.clearView();
						webContent.setVisibility(View.VISIBLE);
						webSettings.setDefaultFontSize(fontSize);
						webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
						// Loaded from a string with no base URL, as UTF-8 HTML.
						webContent.loadDataWithBaseURL(null, htmlContent,
								"text/html", "UTF-8", null);
					}
				} else {
					showError(true, false);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showError(boolean isShow, boolean errorData) {
		if (isShow) {
			layout_error.setVisibility(View.VISIBLE);
			if (errorData) {
				txtError.setText(getResources().getString(R.string.err_data));
			} else {
				txtError.setText(getResources()
						.getString(R.string.err_connect));
			}
		} else {
			layout_error.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The menu key toggles the seek bar and still passes the key on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			isShowSeek = !isShowSeek;
			showSeekBar(isShowSeek);
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Writes isShowSeek on every call, so the menu toggle stays correct after a touch or a double
	 * tap changes visibility.
	 */
	private void showSeekBar(boolean isShow) {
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
}
