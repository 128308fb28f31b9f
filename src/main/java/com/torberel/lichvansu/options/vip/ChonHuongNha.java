/*
 * Takes a birth date and sex, asks a remote calendar service for a person's good and bad house
 * directions, and shows the answer as an HTML page in a WebView. onCreate reads the intent extras,
 * binds views, fills defaults from cache, attaches listeners, then fetches straight away. getData
 * runs the request on an AsyncTask and hands the resulting Web to initDataView on the UI thread.
 * The font size is state shared by the seek bar, the double-tap zoom and the WebView settings, and
 * it is saved through Global.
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
import com.torberel.libcalendar.objects.ChonHuongNhaListObj;
import com.torberel.libcalendar.objects.ChonHuongNhaObj;
import com.torberel.libcalendar.objects.Web;
import com.torberel.libcalendar.service.CalendarService;
import com.torberel.libutility.StringUtility;
import com.torberel.lichvansu.R;
import com.torberel.lichvansu.global.Global;
import com.torberel.lichvansu.service.checkStatusAdsTask;
import com.torberel.lichvansu.utils.MyDatePickerDialog;
import com.torberel.lichvansu.utils.Utils;

import java.util.ArrayList;

public class ChonHuongNha extends Activity{
	private Activity context;

	private Button btnBack, btnTryAgain;
	private LinearLayout btnRight;
	private RadioGroup radioGroup;
	private SeekBar seekBar;
	private TextView txtBirthDay, btnXem, txtError, txtTitleHeader;
	private WebView webContent;
	private WebSettings webSettings;
	private GestureDetector gestureDetector;
	private LinearLayout layoutSeek;
	private ProgressBar mProgress;
	private RelativeLayout layout_error;
	private View rootView;
	
	/**
	 * Replaced in initControls by the cached size; 16 is also the value zoomView wraps back to.
	 */
	private int fontSize = 16;
	private boolean isShowSeek = false;

	/**
	 * Kept at 2 when the intent has no extras; it decides whether ads start and is passed to the
	 * coin-charging check.
	 */
	private int feeFlagId = 2;

	/**
	 * Sent as the function id of every request built in getData.
	 */
	private int functionId = 0;
	private String title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chonhuongnha);
		context = this;

		// nhan du lieu tu Intent
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// Without extras the field defaults stay and the title stays null; a missing key inside a
		// present bundle reads as 0 or null.
		if (bundle != null) {
			feeFlagId = bundle.getInt("feeFlagId");
			functionId = bundle.getInt("functionId");
			title = bundle.getString("functionName");
		}

		// Order matters: views must exist before defaults are written into them, and getData reads
		// the birthday text and radio selection that initDefaultData fills.
		initControls();
		initDefaultData();
		initListener();
		getData();
		checkAdv();
	}
	
	private void initControls() {
		rootView = findViewById(R.id.rootView);
		btnBack = (Button) findViewById(R.id.btnBack);
		btnBack.setText(getResources().getString(R.string.back));
		
		btnRight = (LinearLayout) findViewById(R.id.btnPlay);
		btnRight.setVisibility(View.GONE);
		
		txtTitleHeader = (TextView) findViewById(R.id.txtTitleHeader);
		txtBirthDay = (TextView) findViewById(R.id.txtBirthDay);
		radioGroup = (RadioGroup) findViewById(R.id.rgSex);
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

		// init gia tri font
		fontSize = Global.fontSize(this);
		seekBar.setProgress(fontSize);

		// Double tap steps the font size up and reveals the seek bar.
		gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener(){
			@Override
			public boolean onDoubleTap(MotionEvent e) {
				zoomView();
				showSeekBar(true);
				return true;
			}
		});
	}

	private void initDefaultData(){
		try{
			// set default birthday
			String birthday = Global.birthdayFromCache(context);
			if(!StringUtility.isBlank(birthday)){
				txtBirthDay.setText(birthday);
			}

			// set default sex
			String sex = Global.sexFromCache(context);
			if(!StringUtility.isBlank(sex)){
				// Cached value "1" selects male; any other non-blank value selects female.
				if(sex.equals("1"))
					radioGroup.check(R.id.radioNam);
				else
					radioGroup.check(R.id.radioNu);
			}				
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}

	private void checkAdv() {
		if(feeFlagId == 2) {
			View llAds = findViewById(R.id.advView);	
			ImageView imgMyAd = (ImageView) findViewById(R.id.imgMyAd);
			TextView txtMyAd = (TextView) findViewById(R.id.txtMyAd);
			AdView adView = (AdView) findViewById(R.id.adView);
			new checkStatusAdsTask(ChonHuongNha.this, llAds, imgMyAd, txtMyAd, adView).execute();
		}
	}

	private void getData(){
		if (Utils.checkNetworkEnable(context)) {
			layout_error.setVisibility(View.GONE);
			// The date text and radio id are read here on the UI thread and captured as finals, so
			// doInBackground never touches views.
			final String _NgaySinh = txtBirthDay.getText().toString();
			final int selectedId = radioGroup.getCheckedRadioButtonId();
			new AsyncTask<Void, Void, Web>() {
				@Override
				protected void onPreExecute() {
					webContent.setVisibility(View.GONE);
					if(mProgress.getVisibility() == View.GONE)
						mProgress.setVisibility(View.VISIBLE);
				}
				
				@Override
				protected Web doInBackground(Void ... params) {		
					JsonRequest mJsonRequest = Utils.getDefaultJsonRequest(context);
					mJsonRequest.setFunctionId(functionId);
					
					String NgaySinh = Utils.convertDateFormat(_NgaySinh); // duongLich
					
					String GioiTinh = "1"; // nam
					// Anything other than the female button, including -1 when nothing is checked,
					// is sent as "1".
					if(selectedId == R.id.radioNu)
						GioiTinh = "2"; // Nu
					
					Web web = null;
					String hostDomain = "";
					String username = "";
					String password = "";
					// With no platform config the service is built with empty host and
					// credentials.
					if(Global.appPlatformConfigs != null) {
						hostDomain = Global.appPlatformConfigs.getHostDomain();
						username = Global.appPlatformConfigs.getUsername();
						password = Global.appPlatformConfigs.getPassword();
					}
					CalendarService calendarService = new CalendarService(hostDomain, username, password);
					ChonHuongNhaObj chonHuongNhaObj = calendarService.ChonHuongNha(NgaySinh, GioiTinh, mJsonRequest);
					// A null result leaves web null, which initDataView shows as a connection
					// error.
					if (chonHuongNhaObj != null) {
						web = new Web();

						String LunarDateBirth=chonHuongNhaObj.getLunarDateBirth();
						String CanChiDateBirth=chonHuongNhaObj.getCanChiDateBirth();
						// The code is relabelled for display only after the request has already
						// used it.
						if(GioiTinh.equals("1"))
							GioiTinh="Nam";
						else if(GioiTinh.equals("2"))
							GioiTinh = "Nữ";

						String NguHanhDateBirth=chonHuongNhaObj.getNguHanhDateBirth();
						String CungName= chonHuongNhaObj.getCungName();
						String CungImagePath=chonHuongNhaObj.getCungImagePath();
						// Service fields are concatenated into the markup without escaping.
						String htmlContent = "<html><body style=\"text-align:justify\">";
						htmlContent += "Bạn sinh ngày : "+_NgaySinh+" Dương lịch"+"</br>";
						htmlContent += "Tức ngày : "+LunarDateBirth+" Âm lịch"+", Tuổi "+CanChiDateBirth+"</br>";
						htmlContent +="Giới tính : "+GioiTinh+"</br>";
						htmlContent +="Bản mệnh : "+NguHanhDateBirth+"</br>";
						htmlContent +="Cung mệnh : " +CungName+ "</br> </br>";
						htmlContent += "<img src = '"+ CungImagePath+"'></img>"+ "</br></br>";
						// Each flag makes its section heading appear once, before the first item
						// with that character id: 24 opens the good list, 26 the bad list.
						boolean hasX = false;
						boolean hasT = false;
						ArrayList<ChonHuongNhaListObj> arrChonHuongNhaListObj = chonHuongNhaObj.getArrChonHuongNhaListObj();
						for (int i=0;i<arrChonHuongNhaListObj.size();i++)
						{
							int CharacterId = arrChonHuongNhaListObj.get(i).getCharacterId();
							arrChonHuongNhaListObj.get(i).getCharacterName();
							String Contents = arrChonHuongNhaListObj.get(i).getContents();
							String DirectionName = arrChonHuongNhaListObj.get(i).getDirectionName();
							String DuNienName = arrChonHuongNhaListObj.get(i).getDuNienName();
							// Only this exact name gets the extra label.
							if(DuNienName.equals("Diên niên"))
								DuNienName = DuNienName +" (Phước Đức)";
							
							if(CharacterId==24 && hasT==false)
							{
								htmlContent += "<b>Các hướng tốt</b></br> </br>";
								hasT=true;
							}
							else if (CharacterId==26 && hasX==false)
							{
								htmlContent += "<b>Các hướng xấu</b></br> </br>";
								hasX = true;
							}
							// Numbering runs across both sections; with ids 24, 24, 26 the bad
							// item is numbered 3, not 1.
							String index = (i+1) + ""; 
							htmlContent += "<b>"+ index +". " + "Hướng "+DirectionName +": "+ DuNienName +"</b>" + "</br></br>";
							htmlContent += Contents +"</br></br>";
						}
						htmlContent += "</body></html>";
						web.setContent(htmlContent);
						
						// jsonResponse
						JsonResponse jsonResponse = chonHuongNhaObj.getJsonResponse();
						web.setJsonResponse(jsonResponse);
					}
					return web;
				}

				@Override
				protected void onPostExecute(Web web) {
					// The spinner is hidden before the result is judged, so it also disappears on
					// failure.
					mProgress.setVisibility(View.GONE);
					initDataView(web);
				}
			}.execute();
		} else {
			// With no network no request is made and the error panel keeps whatever message it
			// last had.
			layout_error.setVisibility(View.VISIBLE);
		}	
	}
	
	private void initListener(){
		// back func
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes the screen; no result is returned.
				finish();
			}
		});
		
		// chon Ngay Thang Nam Sinh
		txtBirthDay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				try {
					// The picker writes the chosen date into txtBirthDay; a new lookup needs
					// btnXem.
					MyDatePickerDialog dialog = new MyDatePickerDialog(context, txtBirthDay, false, false, true);
					dialog.onCreateDialog();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
		
		// Xem huong nha
		btnXem.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try{
					// Each press starts a new request with the current inputs.
					getData();
				}catch(Exception ex){
					ex.printStackTrace();
				}					
			}
		});
		
		// Try again
		btnTryAgain.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Retries with the same inputs after a connection error.
					getData();
				} catch(Exception ex) {
					ex.printStackTrace();
				}
			}
		});

		// Parent layout
		rootView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				// Any touch on the root hides the seek bar.
				showSeekBar(false);
				// Returning false lets the touch continue to the child views.
				return false;
			}
		});
		
		webContent.setOnTouchListener(new View.OnTouchListener() {
			@Override 
			public boolean onTouch(View v, MotionEvent event) {
				// Double taps are consumed by the detector; other touches go to the activity's own
				// handler.
				if(gestureDetector.onTouchEvent(event)) {
					return true;
				} else {
					return onTouchEvent(event);
				}
			}
		});
		
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// The size is stored only when the drag ends, not on every step.
				Global.saveFontSize(context, fontSize);
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Keeps fontSize in step so zoomView and initDataView start from the slider's
				// value.
				fontSize = progress;
				webSettings.setDefaultFontSize(progress);
			}
		});
	}
	
	private void zoomView() {
		// Steps by 2 and wraps past 20: 16 to 18 to 20, then 22 becomes 16; from 19, 21 becomes
		// 16.
		fontSize += 2;
		if(fontSize > 20) fontSize = 16;
		
		// setProgress also fires the slider listener when the value changes, which applies the
		// same size again.
		seekBar.setProgress(fontSize);
		webSettings.setDefaultFontSize(fontSize);
		Global.saveFontSize(this, fontSize);
	}
	
	private void showSeekBar(boolean isShow) {
		isShowSeek = isShow;
		if(isShowSeek) {
			layoutSeek.setVisibility(View.VISIBLE);
		} else {
			layoutSeek.setVisibility(View.GONE);
		}
	}
	
	private void initDataView(Web web){
		try{
			if(web != null) { // success
				// Content is shown only if the charging check passes; otherwise the view is left
				// as it is, with the spinner already hidden.
				if(Utils.checkChargingCoin(context, this, web.getJsonResponse(), feeFlagId)) {
					String htmlContent = web.getContent();
					// A blank page counts as missing data rather than a connection error.
					if(StringUtility.isBlank(htmlContent)){
						// not found data
						webContent.setVisibility(View.GONE);
						layout_error.setVisibility(View.VISIBLE);
						txtError.setText(getResources().getString(R.string.err_data));
					}else{
						// Clears the previous result before a new page is loaded into the same
						// WebView.
						webContent.clearHistory();
						webContent.clearView();
						webContent.setVisibility(View.VISIBLE);
						// Applies the current size before loading so the new page opens at the
						// chosen size.
						webSettings.setDefaultFontSize(fontSize);
						webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
						// With no base URL, the image path from the service is used exactly as the
						// service gave it.
						webContent.loadDataWithBaseURL(null, htmlContent, "text/html", "UTF-8", null);
					}
				}
			}else{ // error
				webContent.setVisibility(View.GONE);
				layout_error.setVisibility(View.VISIBLE);
				txtError.setText(getResources().getString(R.string.err_connect));
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	/*-------------------------
	 * Override
	 *------------------------*/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			// The menu key flips the seek bar's visibility; the key event is still passed to the
			// superclass.
			isShowSeek = !isShowSeek;
			showSeekBar(isShowSeek);
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Reports this screen's start to analytics; onStop reports its stop.
		EasyTracker.getInstance().activityStart(this);
	}
	
	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}
}
