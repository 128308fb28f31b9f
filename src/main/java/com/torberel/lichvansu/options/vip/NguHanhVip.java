/*
 * Produces a day analysis for a birth date and a chosen date, and shows it as an HTML page in a
 * WebView. onCreate reads launch extras, binds views, fills default dates, attaches listeners,
 * sends the first request and may start the ad check. getData reads both date fields, calls
 * CalendarService on an AsyncTask, builds HTML from the returned object and gives it to
 * initDataView for display. The fontSize field is shared by the seek bar, the double-tap zoom and
 * the rendering step, and it is saved through Global. isShowSeek tracks whether the seek bar panel
 * is shown; the menu key toggles it and touches on the root view hide it.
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
import com.torberel.commonobjects.JsonResponse;
import com.torberel.libcalendar.objects.NguHanhVipListObj;
import com.torberel.libcalendar.objects.NguHanhVipObj;
import com.torberel.libcalendar.objects.Web;
import com.torberel.libcalendar.service.CalendarService;
import com.torberel.libutility.StringUtility;
import com.torberel.lichvansu.R;
import com.torberel.lichvansu.global.Global;
import com.torberel.lichvansu.service.checkStatusAdsTask;
import com.torberel.lichvansu.utils.MyDatePickerDialog;
import com.torberel.lichvansu.utils.Utils;

import java.util.ArrayList;

public class NguHanhVip extends Activity {
	private WebSettings webSettings;
	private Button btnBack, btnTryAgain;
	private TextView txtTitleHeader, txtBirthDay, txtDateView, btnXem, txtError;
	private RelativeLayout layout_error;
	private View rootView;
	private GestureDetector gestureDetector;
	private WebView webContent;
	private ProgressBar mProgress;
	private Activity context;
	private SeekBar seekBar;
	/**
	 * fontSize stays 16 only until initControls loads the saved size. feeFlagId defaults to 2, the
	 * one value that makes checkAdv load ads, and it is also passed to checkChargingCoin.
	 * functionId defaults to 0.
	 */
	private int fontSize = 16, feeFlagId = 2, functionId = 0;
	private String title;
	private LinearLayout layoutSeek;
	private boolean isShowSeek = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nguhanhvip);

		context = NguHanhVip.this;

		Intent intent = this.getIntent();
		Bundle bundle = intent.getExtras();
		// Without extras the defaults stay and title stays null. With extras, Bundle.getInt
		// returns 0 for a missing key, so feeFlagId 0 turns off the ad check.
		if (bundle != null) {
			feeFlagId = bundle.getInt("feeFlagId");
			functionId = bundle.getInt("functionId");
			title = bundle.getString("functionName");
		}

		// The order matters: fields must be bound before initDefaultData fills the dates, and the
		// dates must be filled before getData reads them for the first request.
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
			new checkStatusAdsTask(this, llAds, imgMyAd, txtMyAd, adView).execute();
		}
	}

	private void getData() {
		// When offline, only the error panel is shown. The web view keeps whatever it showed
		// before.
		if (Utils.checkNetworkEnable(context)) {
			layout_error.setVisibility(View.GONE);
			// Both dates are read on the UI thread into finals before the task starts, because
			// doInBackground must not touch views. Picking a new date later does not change a
			// request already running.
			final String _NgaySinh = txtBirthDay.getText().toString();
			final String NgayXem = txtDateView.getText().toString();
			new AsyncTask<Void, Void, Web>() {
				@Override
				protected void onPreExecute() {
					webContent.setVisibility(View.GONE);
					if (mProgress.getVisibility() == View.GONE)
						mProgress.setVisibility(View.VISIBLE);
				}

				@Override
				protected Web doInBackground(Void... paramss) {
					JsonRequest mJsonRequest = Utils.getDefaultJsonRequest(context);
					mJsonRequest.setFunctionId(functionId);

					String NgaySinh = Utils.convertDateFormat(_NgaySinh);
					String NgayCanXem = Utils.convertDateFormat(NgayXem);

					String hostDomain = "", username = "", password = "";
					// Without platform configs, the service is built with empty host and
					// credentials.
					if (Global.appPlatformConfigs != null){
						hostDomain = Global.appPlatformConfigs.getHostDomain();
						username = Global.appPlatformConfigs.getUsername();
						password = Global.appPlatformConfigs.getPassword();
					}

					CalendarService calendarService = new CalendarService(hostDomain, username, password);
					NguHanhVipObj nguHanhVipObj = calendarService.NguHanhVip(NgaySinh, NgayCanXem, mJsonRequest);
					Web web = null;
					// A null result leaves web null, so onPostExecute shows the connection error
					// instead of a page.
					if (nguHanhVipObj != null) {
						web = new Web();
						String htmlContent = "<html><body style=\"text-align:justify\">";
						String LunarDateBirth = nguHanhVipObj.getLunarDateBirth();
						String CanChiDateBirth = nguHanhVipObj.getCanChiDateBirth();
						String DayCanChiName = nguHanhVipObj.getDayCanChiName();
						String MonthCanChiName = nguHanhVipObj.getMonthCanChiName();
						String YearCanChiName = nguHanhVipObj.getYearCanChiName();

						htmlContent += "Bạn sinh ngày : " + _NgaySinh + " Dương lịch ";
						htmlContent += "</br>";
						htmlContent += "Tức ngày : " + LunarDateBirth + " Âm lịch, tuổi " + CanChiDateBirth;
						htmlContent += "</br>";
						htmlContent += "Ngày cần xem : " + NgayXem + " Dương lịch ";
						htmlContent += "</br>";
						htmlContent += "Tức ngày " + DayCanChiName + ", tháng " + MonthCanChiName + ", năm " + YearCanChiName;
						htmlContent += "</br></br>";

						htmlContent += "Phương pháp chọn ngày tốt xấu được chúng tôi phân tích dựa trên 3 hệ giá trị: ngày, tháng, năm.";
						htmlContent += "</br></br>";

						htmlContent += "<b>Phân tích ngày tốt xấu theo tuổi: </b></br> </br>";

						ArrayList<NguHanhVipListObj> arrNguHanhVipListObj = nguHanhVipObj.getArrNguHanhVipListObj();
						// Each list entry becomes a numbered block with a 1-based index. For i = 0
						// the heading reads "1. " followed by the kind description, then lines a
						// to c and the score.
						for (int i = 0; i < arrNguHanhVipListObj.size(); i++){
							NguHanhVipListObj nguHanhVipListObj = arrNguHanhVipListObj.get(i);
							String KindTypeDesc = nguHanhVipListObj.getKindTypeDesc();
							String NguHanhDesc = nguHanhVipListObj.getNguHanhDesc();
							String ThienCanDesc = nguHanhVipListObj.getThienCanDesc();
							String DiaChiDesc = nguHanhVipListObj.getDiaChiDesc();
							String ScoreDesc = nguHanhVipListObj.getScoreDesc();

							String index =  (i + 1) + "";
							htmlContent += "<b>" + index + ". " + KindTypeDesc + "</b>";
							htmlContent += "</br>";
							htmlContent += "a. " + NguHanhDesc;
							htmlContent += "</br>";
							htmlContent += "b. " + ThienCanDesc;
							htmlContent += "</br>";
							htmlContent += "c. " + DiaChiDesc;
							htmlContent += "</br>";
							htmlContent += "</br>" + ScoreDesc + "</br> </br>";
						}

						String ConclusionDesc = nguHanhVipObj.getConclusionDesc();
						htmlContent += ConclusionDesc+ "</br>";
						htmlContent += "<i>";
						htmlContent += "Nội dung trên được chúng tôi phân tích tổng hợp trên cả 3 hệ giá trị: ngày – tháng – năm để đưa ra đánh giá chung nhất về một ngày cụ thể của năm đó.";
						htmlContent += "Do phương pháp xét toàn diện hơn nên quy luật chấm điểm và tiêu chí chọn ngày tốt xấu theo tuổi có khắt khe hơn. Hi vọng giúp bạn có thể tự xem được ngày tốt/xấu trong năm theo tuổi của mình.";
						htmlContent += "</i>";

						htmlContent += "</body></html>";
						web.setContent(htmlContent);
						// The response is carried with the HTML so initDataView can pass it to
						// checkChargingCoin before showing anything.
						JsonResponse jsonResponse = nguHanhVipObj.getJsonResponse();
						web.setJsonResponse(jsonResponse);
					}
					return web;
				}

				@Override
				protected void onPostExecute(Web result) {
					// Runs on the UI thread, so it is the place where the spinner is hidden and
					// the views are updated.
					mProgress.setVisibility(View.GONE);
					initDataView(result);
				}
			}.execute();

		} else {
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
		// The saved size replaces the default. This setProgress runs before initListener attaches
		// the seek bar listener, so it neither applies nor re-saves the size.
		fontSize = Global.fontSize(this);
		seekBar.setProgress(fontSize);

		// A double-tap on the web view steps the font size and reveals the seek bar in one
		// gesture.
		gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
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
			// A cached birthday is applied only when it is not blank; otherwise the layout's text
			// remains. Today's date is always written unless an exception stops it first.
			String birthday = Global.birthdayFromCache(context);
			if (!StringUtility.isBlank(birthday))
				txtBirthDay.setText(birthday);
			txtDateView.setText(Utils.getInfoToday());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initListener() {
		btnBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		txtBirthDay.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					MyDatePickerDialog dateFragment = new MyDatePickerDialog(context, txtBirthDay, false, false, true);
					dateFragment.onCreateDialog();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		txtDateView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					MyDatePickerDialog dateFragment = new MyDatePickerDialog(context, txtDateView, true, false, true);
					dateFragment.onCreateDialog();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// Both the view button and the retry button rerun getData with whatever the two date
		// fields show at that moment.
		btnXem.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					getData();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		btnTryAgain.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					getData();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		rootView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// Any touch on the root hides the seek bar. Returning false lets the touch go on
				// to the usual handling.
				showSeekBar(false);
				return false;
			}
		});

		webContent.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// Touches go to the gesture detector first. Events it does not consume fall
				// through to the Activity's onTouchEvent, and that result is returned.
				if (!gestureDetector.onTouchEvent(event))
					return onTouchEvent(event);
				return true;
			}
		});

		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public void onStopTrackingTouch(SeekBar seekBar) {
				// The size is saved only when the drag ends, while onProgressChanged applies each
				// step to the web view as it happens.
				Global.saveFontSize(NguHanhVip.this, fontSize);
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				fontSize = progress;
				webSettings.setDefaultFontSize(progress);
			}
		});
	}

	// Steps the font size up by 2, wrapping back to 16 once it passes 20
	private void zoomView() {
		fontSize = fontSize + 2;

		if (fontSize > 20) {
			fontSize = 16;
		}
		// setProgress also fires onProgressChanged, which sets the same size again. There is no
		// drag end here, so the size is saved explicitly. For example, 18 becomes 20, and 20
		// becomes 22, which wraps to 16.
		seekBar.setProgress(fontSize);
		webSettings.setDefaultFontSize(fontSize);
		Global.saveFontSize(this, fontSize);
	}

	private void initDataView(Web web) {
		try {
			if (web != null) {
				// Content is shown only when checkChargingCoin returns true. Otherwise the web
				// view stays hidden from onPreExecute and the spinner is already gone.
				if (Utils.checkChargingCoin(context, this, web.getJsonResponse(), feeFlagId)) {
					String htmlContent = web.getContent();
					if (StringUtility.isBlank(htmlContent)) {
						webContent.setVisibility(View.GONE);
						layout_error.setVisibility(View.VISIBLE);
						txtError.setText(getResources().getString(R.string.err_data));
					} else {
						// Clears the previous result so a new request does not leave old pages in
						// history.
						webContent.clearHistory();
						webContent.clearView();
						webContent.setVisibility(View.VISIBLE);
						webSettings.setDefaultFontSize(fontSize);
						webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
						// No base URL is given, so the page is built only from the string, read as
						// UTF-8.
						webContent.loadDataWithBaseURL(null, htmlContent, "text/html", "UTF-8", null);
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
			// The menu key toggles the panel, and super still runs so the default key handling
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
	public void onStart() {
		super.onStart();
		// Analytics start and stop are paired with onStart and onStop, so the tracker sees each
		// visible period of this screen.
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}
}
