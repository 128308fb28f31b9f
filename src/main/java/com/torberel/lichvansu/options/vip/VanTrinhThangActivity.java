/*
 * Shows server-made HTML for the birthday in txtDate and a month picked from a spinner, always for
 * the current year, in a WebView whose font size the user can change. onCreate reads feeFlagId,
 * functionId and the header title from the extras, finds the views, fills in the cached birthday,
 * wires the listeners, sets month to the current month, then runs getData and the ad check.
 * getData calls CalendarService.VanTrinh2 on a background thread and hands the Web result to
 * initDataView, which shows an error view or loads the HTML. The fontSize field is shared by the
 * seek bar, the double-tap zoom and the WebView settings, and is saved through Global.
 */
package com.torberel.lichvansu.options.vip;

import android.app.Activity;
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
import com.torberel.lichvansu.utils.Log;
import com.torberel.lichvansu.utils.MyDatePickerDialog;
import com.torberel.lichvansu.utils.Utils;

public class VanTrinhThangActivity extends Activity {

	private Context context;
	private Button btnBack, btnTryAgain, btnFunction;
	private ProgressBar mProgress;
	private TextView txtDate, btnXem, txtTitleHeader, txtError;
	private RelativeLayout layout_error;
	private WebView webContent;
	private WebSettings webSettings;
	private int fontSize = 16;
	private View rootView;
	private boolean isShowSeek = false;
	private GestureDetector gestureDetector;
	private SeekBar seekBar;
	private LinearLayout layoutSeek;
	/**
	 * month holds a value from 1 to 12; it starts at 1, is set to the current month in onCreate,
	 * and then follows the spinner selection.
	 */
	private int functionId, month = 1;
	/**
	 * Header text taken from the functionName extra; it stays null when the intent has no extras.
	 */
	private String title;
	private int feeFlagId = 2;
	private Spinner spMonth;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vantrinh_thang);
		context = this;

		// get parameter from extras
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();

		if (bundle != null) {
			// Bundle.getInt returns 0 for a missing key, so a bundle without these keys sets the
			// ids to 0, not to their initial values.
			feeFlagId = bundle.getInt("feeFlagId");
			functionId = bundle.getInt("functionId");
			title = bundle.getString("functionName");
		}
		initControls();
		initDefaultData();
		initListener();
		// month is set before the first getData so the first request uses the current month.
		month = Utils.getCurrentMonth();
		getData();
		checkAdv();
	}
	
	private void checkAdv(){
		// Logs the fee flag before deciding; only value 2 starts checkStatusAdsTask with the ad
		// views.
		Log.e("feeFlagId", feeFlagId + "");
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
			// The date text is read on the UI thread and captured as final, so the background step
			// never touches a view.
			final String NgaySinh = Utils.convertDateFormat(txtDate.getText()
					.toString());

			new AsyncTask<Void, Void, Web>() {
				@Override
				protected void onPreExecute() {
					mProgress.setVisibility(View.VISIBLE);
				}

				@Override
				protected Web doInBackground(Void... params) {
					JsonRequest mJsonRequest = Utils
							.getDefaultJsonRequest(context);
					mJsonRequest.setFunctionId(functionId);
					// The year sent is always the current one; only the month comes from the
					// spinner.
					String Nam = Utils.getCurrentYear() + "";
					// month is read when the background step runs, so it sends the last value the
					// spinner listener stored.
					String Thang = month + "";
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
					return calendarService.VanTrinh2(NgaySinh, Nam, Thang,
							mJsonRequest);
				}

				@Override
				protected void onPostExecute(Web result) {
					// Runs back on the UI thread; a null result still goes to initDataView, which
					// shows the connection message for it.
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
		btnBack = (Button) findViewById(R.id.btnBack);
		txtTitleHeader = (TextView) findViewById(R.id.txtTitleHeader);
		txtDate = (TextView) findViewById(R.id.txtDate);
		btnXem = (TextView) findViewById(R.id.btnXem);

		layout_error = (RelativeLayout) findViewById(R.id.error_connect);
		txtError = (TextView) findViewById(R.id.txtError);
		btnTryAgain = (Button) findViewById(R.id.error_connect_try_again);

		webContent = (WebView) findViewById(R.id.webContent);
		webSettings = webContent.getSettings();
		webSettings.setNeedInitialFocus(true);
		mProgress = (ProgressBar) findViewById(R.id.loading);

		layoutSeek = (LinearLayout) findViewById(R.id.layoutSeek);
		seekBar = (SeekBar) findViewById(R.id.seekBar);

		txtTitleHeader.setText(title);
		rootView = findViewById(R.id.rootView);

		btnFunction = (Button) findViewById(R.id.btnFunction);
		// The width of 50 is in pixels, since LayoutParams takes raw pixel sizes.
		btnFunction.setLayoutParams(new LinearLayout.LayoutParams(
				50,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		
		spMonth = (Spinner)findViewById(R.id.txtMonth);
		// The month names come from R.array.thang_arr; a position maps to a month by adding 1.
		Utils.setAdapterDefault(context, spMonth, getResources().getStringArray(R.array.thang_arr));
		// The current month minus 1 gives its zero-based spinner position; for example, month 3
		// selects position 2.
		spMonth.setSelection(Utils.getCurrentMonth() - 1);
		
		// The saved font size starts both the seek bar and, through initDataView, the WebView text
		// size.
		fontSize = Global.fontSize(this);
		seekBar.setProgress(fontSize);
		// A double tap on the WebView steps the font size in zoomView and shows the seek bar.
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
				txtDate.setText(birthday);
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

		txtDate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {

					// The picker is given txtDate; a new date takes effect only when getData runs
					// again through btnXem.
					MyDatePickerDialog dialog = new MyDatePickerDialog(context,
							txtDate, false, false, true);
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
				// Converts the zero-based position to a month number: position 0 gives 1 and
				// position 11 gives 12. No request is sent here.
				month = position + 1;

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
	 * Cycles the size in steps of 2 and wraps past 20 back to 16: 16 gives 18, then 20, then 22,
	 * which resets to 16; a start of 19 gives 21 and also resets to 16.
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
	 * A null Web shows the connection message; otherwise Utils.checkChargingCoin decides whether
	 * the content may be shown.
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
							// Clearing history and the old view first keeps the previous month's
							// result from showing while the new HTML loads.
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
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}

}
