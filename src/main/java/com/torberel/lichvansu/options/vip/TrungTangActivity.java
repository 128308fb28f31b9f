/*
 * Collects a birth year, sex, death date and death hour, sends them to a calendar service on a
 * background task, and shows the returned HTML in a WebView. onCreate reads the launch extras,
 * binds views, fills defaults and wires listeners, then runs the first request at once and, when
 * feeFlagId is 2, starts an ad status task. getData reads the inputs on the UI thread before
 * starting the task, and initDataView handles its result. A double tap, the seek bar and the menu
 * key share fontSize and isShowSeek to resize text and toggle the size bar.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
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
import com.torberel.lichvansu.global.Constants;
import com.torberel.lichvansu.global.Global;
import com.torberel.lichvansu.options.Helper;
import com.torberel.lichvansu.service.checkStatusAdsTask;
import com.torberel.lichvansu.utils.MyDatePickerDialog;
import com.torberel.lichvansu.utils.Utils;

public class TrungTangActivity extends Activity {
	private Button btnBack, btnInfo, btnTryAgain;
	private TextView btnXem, txtError, txtTitleHeader, txtYearDead;
	private EditText txtYear;
	private RadioGroup radioGroup;
	private ProgressBar mProgress;
	private WebView webContent;
	private WebSettings webSettings;
	private LinearLayout layoutSeek;
	private RelativeLayout layout_error;
	private View rootView;
	private Spinner spHourDead;
	private SeekBar seekBar;

	/**
	 * Starts at 16 but is replaced in initControls by the stored size; the seek bar, WebView
	 * settings and saved preference are all kept in step with this value.
	 */
	private int fontSize = 16;
	/**
	 * Lets the menu key toggle the size bar; showSeekBar writes it, so root-view touches and
	 * double taps keep it consistent.
	 */
	private boolean isShowSeek = false;
	private GestureDetector gestureDetector;

	private String title;
	private int functionId;
	/**
	 * Reference to this instance, used by the listeners and the background task below.
	 */
	private Activity context;
	/**
	 * One-based index of the selected spinner item as a string; it stays "1" until the spinner
	 * listener sets it.
	 */
	private String hourDead = "1";
	/**
	 * Kept at 2 only when there are no extras; 2 enables the ad check and is passed to the
	 * coin-charging check.
	 */
	private int feeFlagId = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trungtang);

		context = this;
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// When extras exist, a missing key reads as 0 or null, so feeFlagId becomes 0 rather than
		// 2 and title may be null.
		if (bundle != null) {
			feeFlagId = bundle.getInt("feeFlagId");
			functionId = bundle.getInt("functionId");
			title = bundle.getString("functionName");
		}

		// Order matters: views must be bound before defaults are written into them, and getData
		// reads those defaults for the first request.
		initControls();
		initDefaultData();
		initListener();
		getData();
		checkAdv();

	}

	private void checkAdv() {
		if (feeFlagId == 2) {
			View llAds = findViewById(R.id.advView);
			ImageView imgMyAd = (ImageView) findViewById(R.id.imgMyAd);
			TextView txtMyAd = (TextView) findViewById(R.id.txtMyAd);
			AdView adView = (AdView) findViewById(R.id.adView);
			new checkStatusAdsTask(this, llAds, imgMyAd, txtMyAd, adView)
					.execute();
		}
	}

	// get data from server
	private void getData() {
		// Without a network only the error panel is shown; its try-again button calls getData
		// again.
		if (Utils.checkNetworkEnable(context)) {
			layout_error.setVisibility(View.GONE);
			// Inputs are copied into finals on the UI thread so the background work does not read
			// views; the death date text is reformatted by Utils.convertDateFormat.
			final String NgaySinh = txtYear.getText().toString();
			final int selectedId = radioGroup.getCheckedRadioButtonId();
			final String NgayMat = Utils.convertDateFormat(txtYearDead
					.getText().toString());
			new AsyncTask<Void, Void, Web>() {

				@Override
				protected void onPreExecute() {
					mProgress.setVisibility(View.VISIBLE);
				};

				@Override
				protected Web doInBackground(Void... params) {
					JsonRequest mJsonRequest = Utils
							.getDefaultJsonRequest(context);
					mJsonRequest.setFunctionId(functionId);
					String GioMat = hourDead;
					// Sex is "1" unless radioNu is checked, so an unchecked group (id -1) also
					// sends "1".
					String GioiTinh = "1";
					if (selectedId == R.id.radioNu) {
						GioiTinh = "2";
					}

					// Empty host and credentials are passed when the platform configs are not
					// loaded.
					String hostDomain = "", username = "", password = "";
					if (Global.appPlatformConfigs != null) {
						hostDomain = Global.appPlatformConfigs.getHostDomain();
						username = Global.appPlatformConfigs.getUsername();
						password = Global.appPlatformConfigs.getPassword();
					}

					CalendarService calendarService = new CalendarService(
							hostDomain, username, password);
					return calendarService.TinhTrungTang(NgaySinh, GioiTinh,
							NgayMat, GioMat, mJsonRequest);
				};

				@Override
				protected void onPostExecute(Web result) {
					// Runs on the UI thread; the spinner is hidden before the result is handled,
					// including a null result.
					mProgress.setVisibility(View.GONE);
					initDataView(result);
				};

			}.execute();
		} else {
			layout_error.setVisibility(View.VISIBLE);
		}
	}

	// init
	private void initControls() {
		btnBack = (Button) findViewById(R.id.btnBack);
		txtTitleHeader = (TextView) findViewById(R.id.txtTitleHeader);
		btnXem = (TextView) findViewById(R.id.btnXem);
		radioGroup = (RadioGroup) findViewById(R.id.rgSex);

		layout_error = (RelativeLayout) findViewById(R.id.error_connect);
		txtError = (TextView) findViewById(R.id.txtError);
		btnTryAgain = (Button) findViewById(R.id.error_connect_try_again);
		webContent = (WebView) findViewById(R.id.webContent);
		webSettings = webContent.getSettings();
		mProgress = (ProgressBar) findViewById(R.id.loading);

		layoutSeek = (LinearLayout) findViewById(R.id.layoutSeek);
		seekBar = (SeekBar) findViewById(R.id.seekBar);

		btnInfo = (Button) findViewById(R.id.btnFunction);
		btnInfo.setVisibility(View.VISIBLE);
		btnInfo.setText(getString(R.string.huongdan));

		txtYear = (EditText) findViewById(R.id.txtYear);

		txtTitleHeader.setText(title);
		rootView = findViewById(R.id.rootView);

		txtYearDead = (TextView) findViewById(R.id.txtYearDead);
		spHourDead = (Spinner) findViewById(R.id.txtHourDead);
		// The spinner position plus one becomes hourDead.
		Utils.setAdapterDefault(context, spHourDead,
				getResources().getStringArray(R.array.vc_chi_hour_arr));

		fontSize = Global.fontSize(TrungTangActivity.this);
		// The seek bar listener is attached later in initListener, so this only moves the bar; the
		// WebView gets fontSize when content loads.
		seekBar.setProgress(fontSize);

		gestureDetector = new GestureDetector(TrungTangActivity.this,
				new GestureDetector.SimpleOnGestureListener() {
					@Override
					public boolean onDoubleTap(MotionEvent e) {
						zoomView();
						showSeekBar(true);
						return true;
					}
				});
	}

	// set init data default
	private void initDefaultData() {
		try {
			// The birth year defaults to "1900"; a cached sex of "1" selects male, any other
			// non-blank value female, and a blank value leaves the group unchanged.
			txtYear.setText("1900");

			String sex = Global.sexFromCache(context);
			if (!StringUtility.isBlank(sex)) {
				if (sex.equals("1")) {
					radioGroup.check(R.id.radioNam);
				} else {
					radioGroup.check(R.id.radioNu);
				}
			}
			txtYearDead.setText(Utils.getInfoToday());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// listener
	private void initListener() {
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		btnInfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Utils.hideKeyBoard(context, txtYear);
				Intent intent = new Intent(context, Helper.class);
				// The extra key is the hotro string resource and the value is TRUNGTANG_HUONGDAN.
				intent.putExtra(getResources().getString(R.string.hotro), Constants.TRUNGTANG_HUONGDAN);
				startActivity(intent);
			}
		});

		txtYearDead.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					Utils.hideKeyBoard(context, txtYear);
					MyDatePickerDialog dialog = new MyDatePickerDialog(context,
							txtYearDead, true, false, true);
					dialog.onCreateDialog();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		spHourDead
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						Utils.hideKeyBoard(context, txtYear);
						// For example, position 0 gives "1" and position 11 gives "12".
						hourDead = (position + 1) + "";
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});

		btnXem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					Utils.hideKeyBoard(context, txtYear);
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
					Utils.hideKeyBoard(context, txtYear);
					getData();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// Returning false lets the touch continue to the views after hiding the keyboard and the
		// size bar.
		rootView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Utils.hideKeyBoard(context, txtYear);
				showSeekBar(false);
				return false;
			}
		});

		webContent.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Utils.hideKeyBoard(context, txtYear);
				// A consumed gesture such as a double tap returns true; any other event goes to
				// the activity's onTouchEvent.
				return !gestureDetector.onTouchEvent(event)
						? onTouchEvent(event) : true;
			}
		});

		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// The size is saved only when a drag ends, while onProgressChanged applies it
				// live.
				Global.saveFontSize(context, fontSize);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				fontSize = progress;
				webSettings.setDefaultFontSize(progress);
			}
		});
	}

	private void zoomView() {
		// Steps through 16, 18, 20: from 20 it becomes 22, which is over 20, so it wraps to 16;
		// setProgress also fires onProgressChanged with the same value.
		fontSize += 2;
		if (fontSize > 20)
			fontSize = 16;
		seekBar.setProgress(fontSize);
		webSettings.setDefaultFontSize(fontSize);
		Global.saveFontSize(TrungTangActivity.this, fontSize);
	}

	private void initDataView(Web web) {
		try {
			if (web != null) {
				// Content is shown only when the coin check returns true; otherwise this method
				// changes nothing.
				if (Utils
						.checkChargingCoin(context, this,
								web.getJsonResponse(), feeFlagId)) {
					String htmlContent = web.getContent();
					if (StringUtility.isBlank(htmlContent)) {
						webContent.setVisibility(View.GONE);

						layout_error.setVisibility(View.VISIBLE);
						txtError.setText(getResources().getString(
								R.string.err_data));
					} else {
						// Earlier history and the previous page are cleared so the new result
						// replaces them.
						webContent.clearHistory();
						webContent.clearView();
						webContent.setVisibility(View.VISIBLE);
						webSettings.setDefaultFontSize(fontSize);
						webSettings
								.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
						// The HTML is loaded inline as UTF-8 with no base URL.
						webContent.loadDataWithBaseURL(null, htmlContent,
								"text/html", "UTF-8", null);
					}
				}
			} else {
				// A null result means the request failed, so the connection error text is shown
				// instead of the content.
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
			// The menu key flips the size bar, and super still runs so the default key handling
			// continues.
			isShowSeek = !isShowSeek;
			showSeekBar(isShowSeek);
		}
		return super.onKeyDown(keyCode, event);
	}

	private void showSeekBar(boolean isShow) {
		isShowSeek = isShow;
		if (isShowSeek)
			layoutSeek.setVisibility(View.VISIBLE);
		else
			layoutSeek.setVisibility(View.GONE);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Analytics tracking is stopped here and started again in onStart.
		EasyTracker.getInstance().activityStop(this);
	}

	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
	}
}
