/*
 * Fetches an HTML result from CalendarService for a birth date and a date to view, then shows it
 * in a WebView with an adjustable font size. Intent extras supply feeFlagId, functionId and the
 * header title. onCreate binds the views, fills both date fields, wires the listeners, starts one
 * fetch at once and, when feeFlagId is 2, starts the ad-status task. getData reads the date fields
 * on the main thread and calls the service in an AsyncTask. onPostExecute passes the Web result to
 * initDataView, which checks the coin charge and then renders the content or shows an error.
 */
package com.torberel.lichvansu.options;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdView;
import com.torberel.commonobjects.JsonRequest;
import com.torberel.libcalendar.objects.Web;
import com.torberel.libcalendar.service.CalendarService;
import com.torberel.libutility.StringUtility;
import com.torberel.lichvansu.R;
import com.torberel.lichvansu.global.Global;
import com.torberel.lichvansu.service.checkStatusAdsTask;
import com.torberel.lichvansu.utils.MyDatePickerDialog;
import com.torberel.lichvansu.utils.Utils;

public class NguHanh extends Activity {
	private View rootView;
	private Button btnBack;
	private TextView txtTitleHeader;
	private TextView txtBirthDay, txtDateView, btnXem;
	private RelativeLayout layout_error;
	private TextView txtError;
	private Button btnTryAgain;
	private WebView webContent;
	private ProgressBar mProgress;
	private WebSettings webSettings;
	private int fontSize = 16;
	private LinearLayout layoutSeek;
	private boolean isShowSeek = false;
	private SeekBar seekBar;
	private GestureDetector gestureDetector;
	/**
	 * 2 is kept only when there are no extras; it turns on ads and is passed to
	 * Utils.checkChargingCoin.
	 */
	private int feeFlagId = 2;
	private int functionId = 0;
	private String title;

	private Activity context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ngu_hanh);

		context = this;
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// If the bundle exists but lacks a key, Bundle.getInt gives 0 and getString gives null.
		if (bundle != null) {
			feeFlagId = bundle.getInt("feeFlagId");
			functionId = bundle.getInt("functionId");
			title = bundle.getString("functionName");
		}
		// Order matters: the views are bound first, the date fields are filled next, and getData
		// reads them afterwards.
		initControls();
		initDefaultData();
		initListener();

		getData();

		checkAdv();
	}

	private void checkAdv() {
		if (feeFlagId == 2) {
			View llAds = findViewById(R.id.advView);
			ImageView imgMyAd = (ImageView)findViewById(R.id.imgMyAd);
			TextView txtMyAd = (TextView)findViewById(R.id.txtMyAd);
			AdView adView = (AdView) findViewById(R.id.adView);
			new checkStatusAdsTask(this, llAds, imgMyAd, txtMyAd, adView).execute();
		}
	}

	private void getData() {
		if (Utils.checkNetworkEnable(context)) {
			layout_error.setVisibility(View.GONE);
			// Both dates are copied into final locals on the main thread because doInBackground
			// must not touch views.
			final String NgaySinh = Utils.convertDateFormat(txtBirthDay
					.getText().toString());
			final String NgayCanXem = Utils.convertDateFormat(txtDateView
					.getText().toString());
			AsyncTask<Void, Void, com.torberel.libcalendar.objects.Web> mSyncTask = new AsyncTask<Void, Void, com.torberel.libcalendar.objects.Web>() {
				@Override
				protected void onPreExecute() {
					mProgress.setVisibility(View.VISIBLE);
				}

				@Override
				protected com.torberel.libcalendar.objects.Web doInBackground(
						Void... params) {
					JsonRequest mJsonRequest = Utils.getDefaultJsonRequest(context);
					mJsonRequest.setFunctionId(functionId);

					// Stay empty when Global.appPlatformConfigs is null, so the service is built
					// with empty host and credentials.
					String hostDomain = "";
					String username = "";
					String password = "";

					if (Global.appPlatformConfigs != null) {
						hostDomain = Global.appPlatformConfigs.getHostDomain();
						username = Global.appPlatformConfigs.getUsername();
						password = Global.appPlatformConfigs.getPassword();
					}

					CalendarService calendarService = new CalendarService(
							hostDomain, username, password);
					// A null result is treated by initDataView as a connection error.
					return calendarService.NguHanh(NgaySinh, NgayCanXem,
							mJsonRequest);
				}

				@Override
				protected void onPostExecute(
						com.torberel.libcalendar.objects.Web result) {
					mProgress.setVisibility(View.GONE);
					initDataView(result);
				}

			};
			// Each call from onCreate, Xem or retry starts a separate task.
			mSyncTask.execute();
		} else {
			// Offline, the error panel is shown but txtError and the WebView are left as they
			// were.
			layout_error.setVisibility(View.VISIBLE);
		}
	}

	private void initControls() {
		rootView = findViewById(R.id.rootView);
		btnBack = (Button) findViewById(R.id.btnBack);
		btnBack.setText(getResources().getString(R.string.back));
		txtTitleHeader = (TextView) findViewById(R.id.txtTitleHeader);
		txtBirthDay = (TextView) findViewById(R.id.txtBirthDay);
		txtDateView = (TextView) findViewById(R.id.txtDateView);
		btnXem = (TextView) findViewById(R.id.btnXem);
		layout_error = (RelativeLayout) findViewById(R.id.error_connect);
		txtError = (TextView) findViewById(R.id.txtError);
		btnTryAgain = (Button) findViewById(R.id.error_connect_try_again);
		webContent = (WebView) findViewById(R.id.webContent);
		webSettings = webContent.getSettings();
		mProgress = (ProgressBar) findViewById(R.id.loading);
		layoutSeek = (LinearLayout) findViewById(R.id.layoutSeek);
		seekBar = (SeekBar) findViewById(R.id.seekBar);

		txtTitleHeader.setText(title);
		// No seek bar listener exists yet, and webSettings does not get this size until
		// initDataView renders.
		fontSize = Global.fontSize(this);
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
	}

	private void initDefaultData() {
		try {
			// A blank cached birthday leaves the layout's text in place; the view date always
			// becomes today.
			String birthday = Global.birthdayFromCache(context);
			if (!StringUtility.isBlank(birthday)) {
				txtBirthDay.setText(birthday);
			}

			txtDateView.setText(Utils.getInfoToday());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initListener() {
		btnBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		txtBirthDay.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				try {
					// The two pickers differ only in their first boolean: false here, true for the
					// view date.
					MyDatePickerDialog mDateDialog = new MyDatePickerDialog(
							context, txtBirthDay, false, false, true);
					mDateDialog.onCreateDialog();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		txtDateView.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				try {
					MyDatePickerDialog mDateDialog = new MyDatePickerDialog(
							context, txtDateView, true, false, true);
					mDateDialog.onCreateDialog();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// Fetches again with whatever dates the fields now hold.
		btnXem.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				try {
					getData();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		btnTryAgain.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				try {
					getData();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		rootView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				showSeekBar(false);
				return false;
			}
		});

		webContent.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (!gestureDetector.onTouchEvent(event))
					return onTouchEvent(event);
				return true;
			}
		});

		// Progress changes apply live; only the size at the end of a drag is saved.
		seekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				Global.saveFontSize(NguHanh.this, fontSize);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				fontSize = progress;
				webSettings.setDefaultFontSize(fontSize);
			}
		});
	}

	/**
	 * Same cycle as in the help screen: 16, 18, 20, then wraps back to 16.
	 */
	private void zoomView() {
		fontSize += 2;
		if (fontSize > 20)
			fontSize = 16;

		seekBar.setProgress(fontSize);
		webSettings.setDefaultFontSize(fontSize);

		Global.saveFontSize(this, fontSize);
	}

	/**
	 * A null result shows the connection error. A non-null one is rendered only if
	 * Utils.checkChargingCoin returns true; otherwise nothing changes here. Blank HTML shows the
	 * data error instead.
	 */
	private void initDataView(Web result) {
		try {
			if (result != null) {
				if(Utils.checkChargingCoin(context, this, result.getJsonResponse(), feeFlagId)){
					String htmlContent = result.getContent();
					if (StringUtility.isBlank(htmlContent)) {
						webContent.setVisibility(View.GONE);
						layout_error.setVisibility(View.VISIBLE);
						txtError.setText(getResources().getString(
								R.string.err_data));
					} else {
						// Clears the previous page and reapplies the font and single-column layout
						// before each render.
						webContent.clearHistory();
						webContent.clearView();
						webContent.setVisibility(View.VISIBLE);
						webSettings.setDefaultFontSize(fontSize);
						webSettings.setLayoutAlgorithm(LayoutAlgorithm.SINGLE_COLUMN);
						// The HTML is loaded with a null base URL as UTF-8 text.
						webContent.loadDataWithBaseURL(null, htmlContent,
								"text/html", "UTF-8", null);
					}
				}
			} else {
				webContent.setVisibility(View.GONE);
				layout_error.setVisibility(View.VISIBLE);
				txtError.setText(getResources().getString(R.string.err_connect));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_MENU) {
			
			// The menu key flips the seek bar from its stored state and is still passed to super.
			isShowSeek = !isShowSeek;
			showSeekBar(isShowSeek);
		}

		return super.onKeyDown(keyCode, event);
	}

	private void showSeekBar(boolean isShow) {
		// Keeps isShowSeek in step so the next menu press flips from the real visibility.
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
		// Pairs with activityStop in onStop so analytics sees the activity's visible span.
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}
}
