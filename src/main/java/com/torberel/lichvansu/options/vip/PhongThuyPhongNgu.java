/*
 * Lets the user pick a birthday and sex, sends them to CalendarService off the main thread and
 * renders the reply as an HTML page in a WebView. initDefaultData prefills the form from cached
 * values. getData runs on creation and from the view and retry buttons, and builds the page from
 * the birth details plus one numbered section per returned kind. initDataView then shows the page
 * only if Utils.checkChargingCoin accepts the response. Font size is shared by the seek bar,
 * double-tap zoom and the saved setting in Global, and ads are checked when feeFlagId is 2.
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
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdView;
import com.torberel.commonobjects.JsonRequest;
import com.torberel.commonobjects.JsonResponse;
import com.torberel.libcalendar.objects.PhongThuyPhongNguListKindsObj;
import com.torberel.libcalendar.objects.PhongThuyPhongNguObj;
import com.torberel.libcalendar.objects.Web;
import com.torberel.libcalendar.service.CalendarService;
import com.torberel.libutility.StringUtility;
import com.torberel.lichvansu.R;
import com.torberel.lichvansu.global.Global;
import com.torberel.lichvansu.service.checkStatusAdsTask;
import com.torberel.lichvansu.utils.MyDatePickerDialog;
import com.torberel.lichvansu.utils.Utils;

import java.util.ArrayList;

public class PhongThuyPhongNgu extends Activity {
	private Button btnBack, btnTryAgain;
	private LinearLayout btnRight, layoutSeek;
	private TextView txtTitleHeader, txtBirthDay, txtError;
	private RadioGroup radioGroup;
	private TextView btnXem;
	private WebView webContent;
	private WebSettings webSettings;
	/**
	 * Font size for the WebView text. It starts at 16 until initControls loads the saved value.
	 */
	private int fontSize = 16;
	private View rootView;
	private ProgressBar mProgress;
	private RelativeLayout layout_error;
	private SeekBar seekBar;
	/**
	 * Tracks whether the seek bar is shown, so the menu key can toggle it.
	 */
	private boolean isShowSeek = false;
	private GestureDetector gestureDetector;
	private Activity context;
	private int feeFlagId = 2;
	private int functionId = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phongthuyphongngu);
		context = this;
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			// Without any extras feeFlagId keeps 2. Bundle.getInt returns 0 for a missing key, so
			// extras without feeFlagId give 0 and skip ads.
			feeFlagId = bundle.getInt("feeFlagId");
			this.functionId = bundle.getInt("functionId");
		}
		// Order matters: initControls finds the views that initDefaultData fills, and getData
		// reads the birthday and radio choice that initDefaultData set.
		initControls();

		initDefaultData();

		initListener();
		getData();
		checkAdv();
	}

	@SuppressWarnings("deprecation")
	private void initControls() {
		this.rootView = findViewById(R.id.rootView);
		this.btnBack = (Button) findViewById(R.id.btnBack);
		this.btnBack.setText(getResources().getString(R.string.back));

		this.btnRight = (LinearLayout) findViewById(R.id.btnPlay);
		this.btnRight.setVisibility(View.GONE);

		this.txtTitleHeader = (TextView) findViewById(R.id.txtTitleHeader);
		this.txtBirthDay = (TextView) findViewById(R.id.txtBirthDay);
		this.radioGroup = (RadioGroup) findViewById(R.id.rgSex);
		this.btnXem = (TextView) findViewById(R.id.btnXem);
		this.layout_error = (RelativeLayout) findViewById(R.id.error_connect);
		this.txtError = (TextView) findViewById(R.id.txtError);
		this.btnTryAgain = (Button) findViewById(R.id.error_connect_try_again);
		this.webContent = (WebView) findViewById(R.id.webContent);
		this.webSettings = this.webContent.getSettings();
		this.mProgress = (ProgressBar) findViewById(R.id.loading);
		this.layoutSeek = (LinearLayout) findViewById(R.id.layoutSeek);
		this.seekBar = (SeekBar) findViewById(R.id.seekBar);

		this.txtTitleHeader.setText(getResources().getString(R.string.phongthuyphongngu));
		this.fontSize = Global.fontSize(this);
		// The seek bar listener is attached only later in initListener, so this initial
		// setProgress does not trigger a save.
		this.seekBar.setProgress(this.fontSize);

		// A double tap on the WebView steps the font size and reveals the seek bar; taps reach
		// this detector through the WebView's touch listener.
		this.gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {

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
			String birthday = Global.birthdayFromCache(context);
			if (!StringUtility.isBlank(birthday)) {
				txtBirthDay.setText(birthday);
			}
			String sex = Global.sexFromCache(context);
			if (!StringUtility.isBlank(sex)) {
				// A cached sex of "1" selects radioNam and any other non-blank value selects
				// radioNu; a blank value leaves the layout's default selection.
				if (sex.equals("1")) {
					radioGroup.check(R.id.radioNam);
				} else {
					radioGroup.check(R.id.radioNu);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void checkAdv() {
		if (feeFlagId == 2) {
			View llAds = findViewById(R.id.advView);
			ImageView imgMyAd = (ImageView) findViewById(R.id.imgMyAd);
			TextView txtMyAd = (TextView) findViewById(R.id.txtMyAd);
			AdView adView = (AdView) findViewById(R.id.adView);
			new checkStatusAdsTask(this, llAds, imgMyAd, txtMyAd, adView).execute();

		}
	}

	// ___________________________________________________________________________
	// GET DATA
	// ___________________________________________________________________________

	private void getData() {
		// Without a network only the error layout is shown; the current content is left as it was.
		if (Utils.checkNetworkEnable(context)) {
			this.layout_error.setVisibility(View.GONE);
			// Form values are read on the main thread before the task starts, because
			// doInBackground must not touch views.
			final String _NgaySinh = txtBirthDay.getText().toString();
			final int checkedId = radioGroup.getCheckedRadioButtonId();
			new AsyncTask<Void, Void, Web>() {
				@Override
				protected void onPreExecute() {
					webContent.setVisibility(View.GONE);
					if (mProgress.getVisibility() == View.GONE) {
						mProgress.setVisibility(View.VISIBLE);
					}
				}

				@Override
				protected Web doInBackground(Void... params) {
					JsonRequest mJsonRequest = Utils.getDefaultJsonRequest(context);
					mJsonRequest.setFunctionId(functionId);
					String NgaySinh = Utils.convertDateFormat(_NgaySinh);
					// The value is "1" unless radioNu is checked, so a form with no selection is
					// sent as "1".
					String GioiTinh = "1";
					if (checkedId == R.id.radioNu) {
						GioiTinh = "2";
					}

					// Empty strings are passed to CalendarService when the platform configs have
					// not been loaded.
					String hostDomain = "";
					String username = "";
					String password = "";
					if (Global.appPlatformConfigs != null) {
						hostDomain = Global.appPlatformConfigs.getHostDomain();
						username = Global.appPlatformConfigs.getUsername();
						password = Global.appPlatformConfigs.getPassword();
					}

					CalendarService calendarService = new CalendarService(hostDomain, username, password);
					PhongThuyPhongNguObj phongThuyPhongNguObj = calendarService.PhongThuyPhongNgu(NgaySinh, GioiTinh,
							mJsonRequest);
					// web stays null when the service returns nothing, and initDataView turns null
					// into the connection error.
					Web web = null;
					if (phongThuyPhongNguObj != null) {
						web = new Web();
						String htmlContent = "<html><body style=\"text-align:justify\">";
						String CanChiDateBirth = phongThuyPhongNguObj.getCanChiDateBirth();
						String NguHanhDateBirth = phongThuyPhongNguObj.getNguHanhDateBirth();
						String MenhDateBirth = phongThuyPhongNguObj.getMenhDateBirth();

						// The code is replaced by a display label only after the request has been
						// sent.
						if (GioiTinh.equals("1")) {
							GioiTinh = "Nam";
						} else if (GioiTinh.equals("2")) {
							GioiTinh = "Nữ";
						}
						htmlContent += "Bạn sinh ngày : " + _NgaySinh + ", Tuổi " + CanChiDateBirth + "</br>";
						htmlContent += "Giới tính : " + GioiTinh + "</br>";
						htmlContent += "Ngũ hành của tuổi : " + NguHanhDateBirth + "</br>";
						htmlContent += "Cung Mệnh : " + MenhDateBirth + "</br></br>";

						ArrayList<PhongThuyPhongNguListKindsObj> arrPhongThuyPhongNguListKindsObj = phongThuyPhongNguObj
								.getArrPhongThuyPhongNguListKindsObj();
						for (int i = 0; i < arrPhongThuyPhongNguListKindsObj.size(); i++) {
							PhongThuyPhongNguListKindsObj phongThuyPhongNguListKindsObj = arrPhongThuyPhongNguListKindsObj
									.get(i);
							String KindName = phongThuyPhongNguListKindsObj.getKindName();
							String ContentTemplate = phongThuyPhongNguListKindsObj.getContentTemplate();
							// Sections are numbered from 1; for example, the third kind is headed
							// "3. " followed by its name.
							String index = (i + 1) + "";
							htmlContent += "<b>" + index + ". " + KindName + "</b>" + "</br></br>";
							htmlContent += ContentTemplate + "</br></br>";
						}
						htmlContent += "<i>Lưu ý : </i><br/>";
						htmlContent += "<i>Theo quan niệm phong thủy, nếu gia chủ (nam / nữ) độc thân thì  chọn hướng tốt cho bản thân mình; nếu là nữ giới đã lập gia đình thì chọn theo hướng tốt cho tuổi chồng.</i><br/><br/>";
						htmlContent += "</body></html>";
						web.setContent(htmlContent);
						// JsonResponse
						JsonResponse jsonResponse = phongThuyPhongNguObj.getJsonResponse();
						// The response travels with the page so initDataView can pass it to
						// Utils.checkChargingCoin before showing anything.
						web.setJsonResponse(jsonResponse);
						return web;

					}
					return web;
				}

				@Override
				protected void onPostExecute(Web web) {
					mProgress.setVisibility(View.GONE);
					initDataView(web);
				}
			}.execute();
		} else {
			this.layout_error.setVisibility(View.VISIBLE);
		}
	}

	private void initListener() {

		this.btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Opens a date picker bound to txtBirthDay, which writes the chosen date back into it for
		// the next getData.
		this.txtBirthDay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					MyDatePickerDialog dialog = new MyDatePickerDialog(context, txtBirthDay, false, false, true);
					dialog.onCreateDialog();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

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
		// Any touch on the root view hides the seek bar; returning false lets the touch continue
		// to its normal handling.
		this.rootView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				showSeekBar(false);
				return false;
			}
		});
		this.webContent.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The gesture detector sees every event first; when it does not consume the event,
				// the event goes to the activity's onTouchEvent.
				return (!gestureDetector.onTouchEvent(event)) ? PhongThuyPhongNgu.this.onTouchEvent(event) : true;
			}
		});
		this.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Size changes apply live in onProgressChanged but are saved only when the drag
				// ends.
				Global.saveFontSize(context, fontSize);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				fontSize = progress;
				webSettings.setDefaultFontSize(progress);
			}
		});
	}

	@SuppressWarnings("deprecation")
	private void zoomView() {
		// Steps the size by 2 and wraps after 20: 16 goes to 18, then 20, then 22 resets to 16. A
		// size of 19 set from the seek bar becomes 21 and also resets to 16.
		this.fontSize += 2;
		if (this.fontSize > 20) {
			this.fontSize = 16;
		}
		this.seekBar.setProgress(this.fontSize);
		this.webSettings.setDefaultFontSize(this.fontSize);
		// Saved right away, because no seek-bar drag ends on this path.
		Global.saveFontSize(this, this.fontSize);
	}

	private void showSeekBar(boolean isShow) {
		isShowSeek = isShow;
		if (isShowSeek) {
			this.layoutSeek.setVisibility(View.VISIBLE);
		} else {
			this.layoutSeek.setVisibility(View.GONE);
		}
	}

	private void initDataView(Web web) {
		try {
			if (web != null) {
				// When checkChargingCoin returns false nothing is shown: the WebView stays hidden
				// from onPreExecute and the error layout is not raised.
				if (Utils.checkChargingCoin(context, this, web.getJsonResponse(), this.feeFlagId)) {
					String htmlContent = web.getContent();
					// Blank HTML in a response shows the data error rather than the connection
					// error.
					if (StringUtility.isBlank(htmlContent)) {
						this.webContent.setVisibility(View.GONE);
						this.layout_error.setVisibility(View.VISIBLE);
						this.txtError.setText(getResources().getString(R.string.err_data));
					} else {
						// Clearing the history and the old view before loading keeps a previous
						// result from showing or staying in back history.
						this.webContent.clearHistory();

						this.webContent.clearView();

						this.webContent.setVisibility(View.VISIBLE);

						// The size is reapplied on each load, so the page uses the current value
						// from zoom or the seek bar.
						this.webSettings.setDefaultFontSize(this.fontSize);

						this.webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
						// The page is loaded as an inline string with no base URL.
						this.webContent.loadDataWithBaseURL(null, htmlContent, "text/html", "UTF-8", null);
					}
				}
			} else {
				this.webContent.setVisibility(View.GONE);
				this.layout_error.setVisibility(View.VISIBLE);
				this.txtError.setText(getResources().getString(R.string.err_connect));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			// The menu key flips the flag and the seek bar's visibility; the event still goes on
			// to the default handling.
			isShowSeek = !isShowSeek;
			showSeekBar(isShowSeek);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onStart() {
		super.onStart();
		// activityStart and activityStop are paired with onStart and onStop, so analytics tracks
		// the time the activity is visible.
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}
}
