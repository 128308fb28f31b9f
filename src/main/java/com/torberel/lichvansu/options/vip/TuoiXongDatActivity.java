/*
 * Shows server-made HTML for the birthday in txtBirthDay and a year chosen from a three-entry
 * spinner, in a WebView whose font size the user can change. onCreate reads feeFlagId and
 * functionId from the extras, then finds the views, fills in the cached birthday, wires the
 * listeners, runs the first getData and, for feeFlagId 2, the ad check. getData checks the network
 * and calls CalendarService.ChonTuoiXongDat on a background thread, then passes the Web result to
 * initDataView, which shows either an error view or the HTML. The fontSize field is shared by the
 * seek bar, the double-tap zoom and the WebView settings, and is saved through Global.
 */
package com.torberel.lichvansu.options.vip;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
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

public class TuoiXongDatActivity extends Activity {

	/**
	 * Assigned in onCreate before any method that reads it runs.
	 */
	private Activity context;
	private Button btnBack, btnTryAgain;
	private ProgressBar mProgress;
	private TextView txtBirthDay, btnXem, txtTitleHeader, txtTimeView, txtError;
	private RelativeLayout layout_error;
	private WebView webContent;
	private WebSettings webSettings;
	private int fontSize = 16;
	private View rootView;
	private boolean isShowSeek = false;
	private GestureDetector gestureDetector;
	private SeekBar seekBar;
	private LinearLayout layoutSeek;
	private int functionId;
	/**
	 * Stays 2 only when the intent has no extras; value 2 turns on the ad check in checkAdv and is
	 * also passed to the coin check in initDataView.
	 */
	private int feeFlagId = 2;
	private Spinner spMonth;
	/**
	 * Holds the previous, current and next year as strings, filled in initControls; a spinner
	 * position indexes straight into it.
	 */
	private String[]yearArr = new String[3];
	/**
	 * Year string sent as the second argument of ChonTuoiXongDat; it follows the spinner selection
	 * through onItemSelected.
	 */
	private String yearView = Utils.getCurrentYear() + "";

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vantrinh_thang);
		context = this;
		
		// get parameter from extras
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();

		if (bundle != null) {
			// Bundle.getInt returns 0 for a missing key, so a bundle without these keys sets both
			// fields to 0, not to their initial values.
			feeFlagId = bundle.getInt("feeFlagId");
			functionId = bundle.getInt("functionId");
		}
		// The order matters: the views must be found before the defaults and listeners use them,
		// and getData reads txtBirthDay, so the cached birthday has to be in place before the
		// first request.
		initControls();
		initDefaultData();
		initListener();
		getData();
		checkAdv();
	}
	
	private void checkAdv(){
		// Only feeFlagId 2 starts checkStatusAdsTask with the ad views; for any other value the ad
		// views are left as the layout defines them.
		if (feeFlagId == 2) {
			View llAds = findViewById(R.id.advView);
			ImageView imgMyAd = (ImageView) findViewById(R.id.imgMyAd);
			TextView txtMyAd = (TextView) findViewById(R.id.txtMyAd);
			AdView adView = (AdView) findViewById(R.id.adView);

			new checkStatusAdsTask(this, llAds, imgMyAd, txtMyAd, adView)
					.execute();

		}
	}

	private void getData() {
		if (Utils.checkNetworkEnable(context)) {
			// hide error view
			layout_error.setVisibility(View.GONE);
			// The birthday text is read on the UI thread and captured as final, so the background
			// step never touches a view.
			final String NgaySinh = Utils.convertDateFormat(txtBirthDay.getText().toString());
			new AsyncTask<Void, Void, Web>() {
				@Override
				protected void onPreExecute() {
					mProgress.setVisibility(View.VISIBLE);
				}

				@Override
				protected Web doInBackground(Void... params) {
					// Runs off the UI thread and builds the request from Utils defaults plus
					// functionId, with yearView as the year to check.
					JsonRequest mJsonRequest = Utils
							.getDefaultJsonRequest(context);
					mJsonRequest.setFunctionId(functionId);
					String NgayCanXem = yearView;
					String hostDomain = "", username = "", password = "";
					// Without platform configs, the service is built with empty host, user name
					// and password strings.
					if (Global.appPlatformConfigs != null) {

						hostDomain = Global.appPlatformConfigs.getHostDomain();
						username = Global.appPlatformConfigs.getUsername();
						password = Global.appPlatformConfigs.getPassword();
					}

					CalendarService calendarService = new CalendarService(
							hostDomain, username, password);
					return calendarService.ChonTuoiXongDat(NgaySinh, NgayCanXem, 
							mJsonRequest);
				}

				@Override
				protected void onPostExecute(Web result) {
					// Runs back on the UI thread, so hiding the loader and updating views here is
					// allowed; a null result still goes to initDataView, which shows the
					// connection message for it.
					mProgress.setVisibility(View.GONE);
					initDataView(result);
				}
			}.execute();
		} else {
			// When offline no request is made; only the error view is shown, and Try again calls
			// getData again.
			layout_error.setVisibility(View.VISIBLE);
		}
	}
	
	private void initControls() {
		rootView = findViewById(R.id.rootView);
		btnBack = (Button) findViewById(R.id.btnBack);
		txtTitleHeader = (TextView) findViewById(R.id.txtTitleHeader);
		txtBirthDay = (TextView) findViewById(R.id.txtDate);
		btnXem = (TextView) findViewById(R.id.btnXem);

		layout_error = (RelativeLayout) findViewById(R.id.error_connect);
		txtError = (TextView) findViewById(R.id.txtError);
		btnTryAgain = (Button) findViewById(R.id.error_connect_try_again);

		webContent = (WebView) findViewById(R.id.webContent);
		webSettings = webContent.getSettings();
		mProgress = (ProgressBar) findViewById(R.id.loading);

		layoutSeek = (LinearLayout) findViewById(R.id.layoutSeek);
		seekBar = (SeekBar) findViewById(R.id.seekBar);
		
		View btnPlay = findViewById(R.id.btnPlay);
		// The layout is shared with VanTrinhThangActivity, so its play button is hidden here.
		btnPlay.setVisibility(View.GONE);
		
		txtTitleHeader.setText(getResources().getString(R.string.tuoi_xong_dat));
		
		txtTimeView = (TextView)findViewById(R.id.txtTimeView);
		txtTimeView.setText(getString(R.string.nam_xem));
		
		// The spinner with id txtMonth serves here as the year picker.
		spMonth = (Spinner)findViewById(R.id.txtMonth);
		int yearCurr = Utils.getCurrentYear();
		yearArr[0] = (yearCurr - 1) + "";
		yearArr[1] = yearCurr + "";
		yearArr[2] = (yearCurr + 1) + "";
		yearView = yearArr[1];
		Utils.setAdapterDefault(context, spMonth, yearArr);
		// Index 1 is the current year, which matches yearView; for example, position 0 selects the
		// previous year and position 2 the next.
		spMonth.setSelection(1);
		
		// The saved font size starts both the seek bar and, through initDataView, the WebView text
		// size.
		fontSize = Global.fontSize(this);
		seekBar.setProgress(fontSize);
		// A double tap on the WebView steps the font size in zoomView and shows the seek bar so
		// the user can fine-tune it.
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
		// get birthday info
		String birthday = "";
		try {
			birthday = Global.birthdayFromCache(context);

			// A blank cached birthday leaves the text from the layout unchanged; any exception
			// while reading the cache is only printed.
			if (!StringUtility.isBlank(birthday)) {
				txtBirthDay.setText(birthday);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}	
	private void initListener() {
		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});

		txtBirthDay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {

					// The picker is given txtBirthDay; a new date takes effect only when getData
					// runs again through btnXem.
					MyDatePickerDialog dialog = new MyDatePickerDialog(context,
							txtBirthDay, false, false, true);
					dialog.onCreateDialog();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		spMonth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> adapter, View view,
					int position, long id) {
				// Only stores the year; no request is sent until btnXem or Try again is pressed.
				yearView = yearArr[position];

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});

		btnXem.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					getData();

				} catch (Exception e) {
					e.printStackTrace();
				}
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

		rootView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returns false so the touch is not consumed; any touch on the root view just
				// hides the seek bar.
				showSeekBar(false);
				return false;
			}
		});

		webContent.setOnTouchListener(new View.OnTouchListener() {

			// Returning true stops the WebView from handling the event; when neither the detector
			// nor the activity takes it, the WebView processes the touch itself.
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// gesture detector gets the event first, then the activity
				return !gestureDetector.onTouchEvent(event) ? onTouchEvent(event)
						: true;
			}
		});

		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// save to configs
				Global.saveFontSize(context, fontSize);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				
				// The progress value is used directly as the font size, so the seek bar range sets
				// the allowed sizes.
				fontSize = progress;
				webSettings.setDefaultFontSize(fontSize);

			}
		});
	}

	/**
	 * Cycles the size in steps of 2 and wraps past 20 back to 16: for example, 16 becomes 18, then
	 * 20, then 22, which is over 20 and resets to 16; starting at 19 gives 21 and so also resets
	 * to 16.
	 */
	private void zoomView() {
		fontSize += 2;
		if (fontSize > 20)
			fontSize = 16;

		// Setting the seek bar also calls onProgressChanged, which applies the same size to the
		// WebView.
		seekBar.setProgress(fontSize);
		webSettings.setDefaultFontSize(fontSize);
		// save to configs
		Global.saveFontSize(this, fontSize);
	}


	/**
	 * A null Web means the call failed and shows the connection message; otherwise
	 * Utils.checkChargingCoin decides whether the content may be shown.
	 */
	private void initDataView(Web web) {
		try {
			if (web != null) {
				
				// check charging coin here
				boolean per = Utils.checkChargingCoin(context, this,
						web.getJsonResponse(),feeFlagId);
				// When the coin check refuses, the views are left as they were and nothing is
				// loaded.
				if (per) {
					// Content
					String htmlContent = web.getContent();
					// Empty or blank HTML counts as bad data, so the WebView is hidden and the
					// data error message is shown.
					if (StringUtility.isBlank(htmlContent)) {
						// GONE webview, visible error view
						webContent.setVisibility(View.GONE);
						layout_error.setVisibility(View.VISIBLE);
						txtError.setText(getResources().getString(
								R.string.err_data));
					} else
						// set content 
						{
							// Clearing history and the old view first keeps the previous result
							// from showing while the new HTML loads.
							webContent.clearHistory();
							webContent.clearView();
							// show webview
							webContent.setVisibility(View.VISIBLE);
							webSettings.setDefaultFontSize(fontSize);
							webSettings
									.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

							// A null base URL and history URL load the HTML as a standalone page,
							// encoded as UTF-8.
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
	
	/**
	 * Shows the error view with the data or connection message picked by errorData, or hides the
	 * error view when isShow is false.
	 */
	private void showError(boolean isShow, boolean errorData) {
		if (isShow) {
			layout_error.setVisibility(View.VISIBLE);

			// invalid data
			if (errorData)
				txtError.setText(getResources().getString(R.string.err_data));

			else
				txtError.setText(getResources()
						.getString(R.string.err_connect));
		} else {
			layout_error.setVisibility(View.GONE);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The menu key toggles the seek bar, and the event is still passed on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			isShowSeek = !isShowSeek;
			showSeekBar(isShowSeek);
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Keeps isShowSeek in step with the visibility so the next menu press toggles from the real
	 * state.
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
		// Pairs with activityStop in onStop so the tracker sees when this screen is visible.
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}

}
