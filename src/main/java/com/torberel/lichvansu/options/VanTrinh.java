/*
 * Fetches an HTML reading for the birth date entered on screen and shows it in a WebView whose
 * font size the user can change. onCreate reads fee flag, function id and title from the intent,
 * fills the date from cache, then getData reads the date field, calls the calendar service on a
 * background task and passes the result to initDataView. That method checks charging through
 * Utils.checkChargingCoin before loading HTML, or shows a connection or data error. Font size is
 * shared state changed by double-tap zoom, the seek bar and the cached setting; the menu key,
 * double-tap and root touches show or hide the seek bar.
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

public class VanTrinh extends Activity {

	private Button btnBack, btnTryAgain;
	private TextView txtTitleHeader, btnXem, txtBirthDay, txtError;
	private WebView webContent;
	private WebSettings webSettings;
	private int functionId;
	private String title;
	private Activity context;
	private GestureDetector gestureDetector;
	private SeekBar seekBar;
	private LinearLayout layoutSeek;
	/**
	 * Overwritten in initControls by the cached size; 16 also serves as the reset value in
	 * zoomView.
	 */
	private int fontSize = 16;
	private boolean isShowSeek = false;
	private View rootView;
	/**
	 * Defaults to 2 when no extras arrive; with extras but no "feeFlagId" key, Bundle.getInt
	 * yields 0, which skips the ad check.
	 */
	private int feeFlagId = 2;
	private RelativeLayout layout_error;
	private ProgressBar mProgress;
	
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.van_trinh);   
        context = this;
        
        // get extra start of intent
 		Intent intent = getIntent();
 		Bundle bundle = intent.getExtras();
 		// Without extras, functionId stays 0 and title stays null.
 		if (bundle != null) {
 			feeFlagId = bundle.getInt("feeFlagId");
 			functionId = bundle.getInt("functionId");
 			title = bundle.getString("functionName");
 		}
        
        // Controls must exist before the cached date is written into them and before listeners are
        // attached; getData then reads the date that initDefaultData filled in.
        initControls();
        initDefaultData();
        initListener();
        getData();
        checkAdv();
	}
	
	
	private void checkAdv(){
		if (feeFlagId == 2){
			View llAds = findViewById(R.id.advView);
			ImageView imgMyAd = (ImageView)findViewById(R.id.imgMyAd);
			TextView txtMyAd = (TextView)findViewById(R.id.txtMyAd);
			AdView adView = (AdView)findViewById(R.id.adView);
			
			new checkStatusAdsTask(this, llAds, imgMyAd, txtMyAd, adView).execute();
		}		
	}
	
	private void getData(){
		// Without a network only the error panel is shown; its text is not changed here.
		if ( Utils.checkNetworkEnable(context) ){
			layout_error.setVisibility(View.GONE);
			// The date is read on the UI thread before the task starts, because doInBackground
			// must not touch views; later edits to the field do not affect a running request.
			final String NgaySinh = Utils.convertDateFormat(txtBirthDay.getText().toString());
			new AsyncTask<Void, Void, Web>() {
				@Override
				protected void onPreExecute() {
					mProgress.setVisibility(View.VISIBLE);
				}
				
				@Override
				protected Web doInBackground(Void... params) {
					JsonRequest mJsonRequest = Utils.getDefaultJsonRequest(context);
					mJsonRequest.setFunctionId(functionId);
					
					// Empty host and credentials are passed when no platform config has been
					// loaded.
					String hostDomain = "", username = "", password = "";
					if (Global.appPlatformConfigs != null){
						hostDomain = Global.appPlatformConfigs.getHostDomain();
						username = Global.appPlatformConfigs.getUsername();
						password = Global.appPlatformConfigs.getPassword();
					}
					CalendarService calendarService = new CalendarService(hostDomain, username, password);
					return calendarService.VanTrinh(NgaySinh, mJsonRequest);
				}
				
				@Override
				protected void onPostExecute(Web result) {
					mProgress.setVisibility(View.GONE);
					initDataView(result);
				}
			}.execute();
		}else{
			layout_error.setVisibility(View.VISIBLE);
		}
	}

	
	private void initControls(){
		rootView = findViewById(R.id.rootView);
		btnBack = (Button) findViewById(R.id.btnBack);
		txtTitleHeader = (TextView) findViewById(R.id.txtTitleHeader);
		txtBirthDay = (TextView) findViewById(R.id.txtDate);
		btnXem = (TextView) findViewById(R.id.btnXem);
		layout_error = (RelativeLayout) findViewById(R.id.error_connect);
		txtError= (TextView) findViewById(R.id.txtError);
		btnTryAgain= (Button) findViewById(R.id.error_connect_try_again);
		webContent = (WebView) findViewById(R.id.webContent);
		webSettings = webContent.getSettings();
		mProgress = (ProgressBar) findViewById(R.id.loading);
		layoutSeek = (LinearLayout) findViewById(R.id.layoutSeek);
		seekBar = (SeekBar) findViewById(R.id.seekBar);
		
		findViewById(R.id.btnPlay).setVisibility(View.GONE);
		
		txtTitleHeader.setText(title);
		fontSize = Global.fontSize(this);
		// The seek bar listener is not attached yet, so this does not change the WebView; the size
		// is applied in initDataView.
		seekBar.setProgress(fontSize);
		
		// A double-tap on the content bumps the font size and reveals the seek bar; other gestures
		// fall through.
		gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener(){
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
			// Any failure reading the cache is logged and leaves the field's layout text.
			String birthday = Global.birthdayFromCache(context);
			if (StringUtility.isBlank(birthday) == false)
				txtBirthDay.setText(birthday);
		} catch (Exception err) {
			err.printStackTrace();
		}
	}
	
	private void initListener(){
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});	
		
		txtBirthDay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try{
					MyDatePickerDialog date = new MyDatePickerDialog(context, txtBirthDay, false, false, true);
					date.onCreateDialog();
				}catch(Exception err){
					err.printStackTrace();
				}
			}
		});	
		
		// "Xem" and retry both rerun the whole load with the date currently shown.
		btnXem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try{
					getData();
				}catch(Exception err){
					err.printStackTrace();
				}
			}
		});	
		
		btnTryAgain.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try{
					getData();
				}catch(Exception err){
					err.printStackTrace();
				}
			}
		});	
		
		// Returning false lets the touch keep propagating while the seek bar is hidden.
		rootView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				showSeekBar(false);
				return false;
			}
		});	
		
		webContent.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Events the detector does not consume go to the activity's onTouchEvent, whose
				// result is returned.
				if (gestureDetector.onTouchEvent(event))
					return true;
				else
					return onTouchEvent(event);
			}
		});
		
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// The size is saved once when the drag ends instead of on every step.
				Global.saveFontSize(VanTrinh.this, fontSize);
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Updates the live font while dragging; setProgress calls from zoomView also land
				// here.
				fontSize = progress;
				webSettings.setDefaultFontSize(progress);
			}
		});
	}
	
	/**
	 * Steps by 2 and wraps: 16 becomes 18, then 20, then 22 which exceeds 20 and resets to 16; a
	 * cached 19 goes to 21 and also resets to 16.
	 */
	private void zoomView(){
		fontSize += 2;
		if ( fontSize > 20 ){
			fontSize = 16;
		}
		seekBar.setProgress(fontSize);
		webSettings.setDefaultFontSize(fontSize);
		Global.saveFontSize(this, fontSize);
	}
	
	private void initDataView(Web web){
		try {
			if (web != null){
				// Content is shown only when the charging check passes; if it fails, nothing is
				// changed here.
				if (Utils.checkChargingCoin(context, this, web.getJsonResponse(), feeFlagId)){
					String htmlContent = web.getContent();
									
					// A response with blank HTML is treated as a data error, while a null response
					// below is treated as a connection error.
					if (StringUtility.isBlank(htmlContent)){
						webContent.setVisibility(View.GONE);
						layout_error.setVisibility(View.VISIBLE);
						txtError.setText(getResources().getString(R.string.err_data));						
					}
					else{
						// Old page and history are cleared before loading so the new reading
						// replaces the previous one.
						webContent.clearHistory();
						webContent.clearView();
						webContent.setVisibility(View.VISIBLE);
						webSettings.setDefaultFontSize(fontSize);
						webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
						// Loaded from a string with a null base URL, using the current font size
						// and a single-column layout.
						webContent.loadDataWithBaseURL(null, htmlContent, "text/html", "UTF-8", null);
					}
				}
			}else{
				webContent.setVisibility(View.GONE);
				layout_error.setVisibility(View.VISIBLE);
				txtError.setText(getResources().getString(R.string.err_connect));
			}
		} catch (Exception err) {
			err.printStackTrace();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The menu key toggles the seek bar, and the event still goes to the default handling.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			isShowSeek = !isShowSeek;
			showSeekBar(isShowSeek);
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private void showSeekBar(boolean isShow){
		// Stores the state so the menu toggle stays in step after double-tap or root touches
		// change visibility.
		isShowSeek = isShow;
		if ( isShowSeek ){
			layoutSeek.setVisibility(View.VISIBLE);
		}else{
			layoutSeek.setVisibility(View.GONE);
		}
	}
	
	public void onStart(){
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}
}
