/*
 * Screen that reads two birth dates, sends them to CalendarService on a background thread and
 * shows the returned HTML in a WebView. onCreate reads the function id, fee flag and title from
 * the intent. It then finds the views, prefills the dates from the cached profile, attaches
 * listeners, starts the first request and, for fee flag 2, loads ads. The order matters because
 * each step uses views or values set by the one before. The view and retry buttons rerun the same
 * request. The seek bar, double-tap zoom and the saved setting share one text size.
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
import com.torberel.libcalendar.objects.Web;
import com.torberel.libcalendar.service.CalendarService;
import com.torberel.libutility.StringUtility;
import com.torberel.lichvansu.R;
import com.torberel.lichvansu.global.Global;
import com.torberel.lichvansu.service.checkStatusAdsTask;
import com.torberel.lichvansu.utils.MyDatePickerDialog;
import com.torberel.lichvansu.utils.Utils;

public class TinhDuyenActivity extends Activity {

	private TextView btnXem;
	private Button btnBack;
	private RelativeLayout layout_error;
	private TextView txtError;
	private Button btnTryAgain;
	private Activity context;
	private WebView webContent;
	private WebSettings webSettings;
	/**
	 * Default WebView font size; it is replaced by the saved value in initControls and kept in
	 * step with the seek bar.
	 */
	private int fontSize = 16;
	private boolean isShowSeek = false;
	private LinearLayout layoutSeek;
	private SeekBar seekBar;
	private ProgressBar mProgress;
	private TextView txtTitleHeader;
	private View rootView;
	private GestureDetector gestureDetector;
	private TextView txtBirthdayFather;
	private TextView txtBirthdayMother;
	private String sex;
	/**
	 * Stays 2 when the intent has no extras; 2 turns on ads in checkAdv, and the value is passed
	 * to the coin check in initDataView.
	 */
	private int feeFlagId = 2;

	private int functionId;
	private String title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ngu_hanh);
		context = this;
		Intent inValues = getIntent();
		// Without extras functionId stays 0 and title null; a missing key reads as 0 or null.
		Bundle b = inValues.getExtras();

		if (b != null) {
			feeFlagId = b.getInt("feeFlagId");
			functionId = b.getInt("functionId");
			title = b.getString("functionName");
		}

		// checkInfo fills the date views that initControls found, and getData reads those dates,
		// so this order must be kept.
		initControls();
		checkInfo();
		initListener();
		getData();
		checkAdv();
	}

	private void checkAdv(){
		// Ads are loaded only for fee flag 2.
		if (feeFlagId == 2) {
			View llAds = findViewById(R.id.advView);
			ImageView imgMyAd = (ImageView) findViewById(R.id.imgMyAd);
			TextView txtMyAd = (TextView) findViewById(R.id.txtMyAd);
			AdView adView = (AdView) findViewById(R.id.adView);
			new checkStatusAdsTask(this, llAds, imgMyAd, txtMyAd, adView)
					.execute();
		}
	}
	/**
	 * Tai ket qua tinh duyen
	 */
	private void getData() {
		// Without a network the error panel is shown and no request is made. Otherwise the dates
		// are read on the main thread into finals, so the background task never touches views.
		if (Utils.checkNetworkEnable(context)) {
			layout_error.setVisibility(View.GONE);
			final String NgaySinhNam = Utils.convertDateFormat(txtBirthdayFather.getText().toString());
			final String NgaySinhNu = Utils.convertDateFormat(txtBirthdayMother.getText().toString());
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
					String hostDomain = "";
					String username = "";
					String password = "";
					//Get configs
					if(Global.appPlatformConfigs != null){
						hostDomain = Global.appPlatformConfigs.getHostDomain();
						username = Global.appPlatformConfigs.getUsername();
						password = Global.appPlatformConfigs.getPassword();
					}
					CalendarService calendarService = new CalendarService(
							hostDomain, username, password);
					return calendarService.ChonVoChonChong(NgaySinhNam, NgaySinhNu, mJsonRequest);
				}

				@Override
				protected void onPostExecute(Web result) {
					// Runs on the main thread; initDataView shows a null result as a connection
					// error.
					mProgress.setVisibility(View.GONE);
					initDataView(result);
				}
			}.execute();
		} else {
			layout_error.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Khoi tao cac control
	 */
	private void initControls() {
		this.rootView = this.findViewById(R.id.rootView);
		this.btnBack = (Button) this.findViewById(R.id.btnBack);
		this.btnBack.setText(this.getResources().getString(R.string.back));
		this.txtTitleHeader = (TextView) this
				.findViewById(R.id.txtTitleHeader);
		this.txtBirthdayFather = (TextView) findViewById(R.id.txtBirthDay);
		this.txtBirthdayMother = (TextView) findViewById(R.id.txtDateView);
		this.btnXem = (TextView) this.findViewById(R.id.btnXem);
		this.layout_error = (RelativeLayout) this
				.findViewById(R.id.error_connect);
		this.txtError = (TextView) this.findViewById(R.id.txtError);
		this.btnTryAgain = (Button) this
				.findViewById(R.id.error_connect_try_again);
		this.webContent = (WebView) this
				.findViewById(R.id.webContent);
		this.webSettings = this.webContent.getSettings();
		this.mProgress = (ProgressBar) findViewById(R.id.loading);

		this.layoutSeek = (LinearLayout) findViewById(R.id.layoutSeek);
		this.seekBar = (SeekBar) this.findViewById(R.id.seekBar);
		// Title comes from the intent's functionName, read in onCreate before this runs.
		this.txtTitleHeader.setText(title);
		TextView txtLabel1 = (TextView) this.findViewById(R.id.txtLabel1);
		txtLabel1.setText(getString(R.string.ngaysinh_nam));
		TextView txtLabel2 = (TextView) this.findViewById(R.id.txtLabel2);
		txtLabel2.setText(getString(R.string.ngaysinh_nu));
		
		// The saved size is applied before initListener attaches the seek bar listener, so this
		// setProgress doesn't trigger a save.
		fontSize = Global.fontSize(this);
		seekBar.setProgress(fontSize);

		// A double tap on the web view both steps the text size and shows the seek bar.
		this.gestureDetector = new GestureDetector(
				this,
				new GestureDetector.SimpleOnGestureListener() {
					@Override
					public boolean onDoubleTap(MotionEvent e) {
						zoomView();
						showSeekBar(true);
						return true;
					}
				});
	}
	
	/**
	 * Kiem tra ngay sinh da nhap
	 */
	private void checkInfo() {
		try {
			// Fills the fields only when both cached dates exist. With cached sex "1" the user's
			// own birthday goes to txtBirthdayFather and the other date to txtBirthdayMother; for
			// any other value the two are swapped.
			sex = Global.sexFromCache(context);
			String birthday = Global.birthdayFromCache(context);
			String birthdayOther = Global.birthdayOtherFromCache(context);
			if (!StringUtility.isBlank(birthday)
					&& !StringUtility.isBlank(birthdayOther)) {
				if (!StringUtility.isBlank(sex) && sex.equals("1")) {
					txtBirthdayFather.setText(birthday);
					txtBirthdayMother.setText(birthdayOther);
				} else {
					txtBirthdayFather.setText(birthdayOther);
					txtBirthdayMother.setText(birthday);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Khoi tao cac su kien
	 */
	private void initListener() {
		//Nut tro lai
		this.btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		//Nut chon ngay sinh nam
		this.txtBirthdayFather.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Sex is reread from the cache if still blank. The first picker flag is false
					// for the field that checkInfo fills with the user's own birthday and true for
					// the other field.
					if (StringUtility.isBlank(sex)) {
						sex = Global.sexFromCache(context);
					}
					if (!StringUtility.isBlank(sex) && sex.equals("1")) {
						MyDatePickerDialog dialog = new MyDatePickerDialog(
								context, txtBirthdayFather, false, false, true);
						dialog.onCreateDialog();
					} else {
						MyDatePickerDialog dialog = new MyDatePickerDialog(
								context, txtBirthdayFather, true, false, true);
						dialog.onCreateDialog();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		//Nut chon ngay sinh nu
		this.txtBirthdayMother.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					if (StringUtility.isBlank(sex)) {
						sex = Global.sexFromCache(context);
					}
					// Same rule as the first field, mirrored: flag true when sex is "1", false
					// otherwise.
					if (!StringUtility.isBlank(sex) && sex.equals("1")) {
						MyDatePickerDialog dialog = new MyDatePickerDialog(
								context, txtBirthdayMother, true, false, true);
						dialog.onCreateDialog();

					} else {
						MyDatePickerDialog dialog = new MyDatePickerDialog(
								context, txtBirthdayMother, false, false, true);
						dialog.onCreateDialog();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		//Nut xem
		this.btnXem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					getData();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		//Nut Thu lai
		this.btnTryAgain.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					getData();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		//Su kien cham vao rootview
		this.rootView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Any touch on the root hides the seek bar; returning false lets the touch carry
				// on.
				showSeekBar(false);
				return false;
			}
		});
		
		//Su kien touch vao webview
		this.webContent.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The gesture detector sees every web view touch first; a touch it doesn't consume
				// is passed on to the activity's onTouchEvent, whose result is returned.
				return !gestureDetector.onTouchEvent(event) ? onTouchEvent(event)
						: true;
			}
		});

		this.seekBar
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					// Only the final value of a drag is saved; onProgressChanged applies every
					// value live.
					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
						// Save font size
						Global.saveFontSize(context, fontSize);
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {
						// Also runs when zoomView calls setProgress with a new value, keeping
						// fontSize and the WebView in step.
						fontSize = progress;
						webSettings.setDefaultFontSize(progress);
					}
				});
	}

	/**
	 * Zoom view
	 */
	private void zoomView() {
		// Steps by 2 and wraps past 20 back to 16: 16, 18, 20, 16 and so on. A saved size below 16
		// climbs by 2 until it passes 20.
		fontSize += 2;
		if (fontSize > 20) {
			fontSize = 16;
		}
		seekBar.setProgress(fontSize);
		webSettings.setDefaultFontSize(fontSize);
		// Save font size
		Global.saveFontSize(this, fontSize);
	}

	/**
	 * Hien thi thong tin
	 * 
	 * @param web
	 */
	private void initDataView(Web web) {
		try {
			if (web != null) {
				// Content changes only when Utils.checkChargingCoin accepts the response for this
				// fee flag; otherwise this method leaves the view as it was.
				if(Utils.checkChargingCoin(context, this, web.getJsonResponse(), feeFlagId)){
					String htmlContent = web.getContent();
					// An empty page counts as a data error, not a connection error.
					if (StringUtility.isBlank(htmlContent)) {
						this.webContent.setVisibility(View.GONE);
						this.layout_error.setVisibility(View.VISIBLE);
						this.txtError.setText(this.getResources().getString(
								R.string.err_data));
					} else {
						// The old page and its history are cleared before the new HTML is loaded
						// with no base URL.
						this.webContent.clearHistory();
						this.webContent.clearView();
						this.webContent.setVisibility(View.VISIBLE);
						this.webSettings.setDefaultFontSize(fontSize);
						this.webSettings
								.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
						this.webContent.loadDataWithBaseURL(null, htmlContent,
								"text/html", "UTF-8", null);
					}
				}
			} else {
				// A null result is shown as a connection error.
				this.webContent.setVisibility(View.GONE);
				this.layout_error.setVisibility(View.VISIBLE);
				this.txtError.setText(this.getResources().getString(
						R.string.err_connect));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The menu key toggles the seek bar, and the key still goes to the default handling.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			this.isShowSeek = !isShowSeek;
			showSeekBar(isShowSeek);
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Hien thi seeker
	 * @param isShow
	 */
	private void showSeekBar(boolean isShow) {
		this.isShowSeek = isShow;
		if (isShowSeek) {
			layoutSeek.setVisibility(View.VISIBLE);
		} else {
			layoutSeek.setVisibility(View.GONE);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Analytics tracking starts here and stops in onStop, paired with the activity's visible
		// lifetime.
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}
}
