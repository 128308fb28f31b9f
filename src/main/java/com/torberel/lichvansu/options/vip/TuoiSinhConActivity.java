/*
 * Sends the father's and mother's birth dates and a year to `CalendarService.ChonTuoiSinhCon`,
 * then shows the returned HTML in a WebView. `onCreate` reads the extras, binds views, fills the
 * date fields from cached values, wires listeners, and then runs one request straight away.
 * `getData` gathers the inputs on the UI thread, calls the service in an AsyncTask and passes the
 * `Web` result to `initDataView`, which renders it only after the coin-charging check succeeds.
 * The `fontSize` field is shared by the seek bar, double-tap zoom and the saved font setting.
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
import android.widget.EditText;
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

public class TuoiSinhConActivity  extends Activity {
	
	private Activity context;
	private TextView btnXem;
	private EditText txtYear;
	private TextView txtBirthdayMother, txtBirthdayFather;
	private int functionId;
	private String title;
	private Button btnBack;
	private TextView txtTitleHeader;
	
	private GestureDetector gestureDetector;
	/**
	 * Starts at 16 but is replaced by the saved size in `initControls`; `zoomView` cycles it back
	 * to 16 once it passes 20.
	 */
	private int fontSize = 16;
	private Button btnTryAgain;
	private View btnRight;
	private TextView txtError;
	private LinearLayout layoutSeek;
	private SeekBar seekBar;
	/**
	 * Mirrors whether `layoutSeek` is visible; `showSeekBar` is the only place that sets it, so
	 * the menu-key toggle stays in step with touch and double-tap changes.
	 */
	private boolean isShowSeek = false;
	private WebSettings webSettings;
	private WebView webContent;
	private RelativeLayout layout_error;
	private ProgressBar mProgress;
	private String sex;
	/**
	 * Stays 2 when there are no extras, but if a bundle lacks the key, `Bundle.getInt` gives 0 and
	 * the ad check is skipped.
	 */
	private int feeFlagId = 2;
	private View rootView;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tuoi_sinh_con);
        context = this;
        Intent i = getIntent();
		Bundle b = i.getExtras();
		if(b != null){
			feeFlagId = b.getInt("feeFlagId");
			functionId = b.getInt("functionId");
			title = b.getString("functionName");
		}
		
		// Order matters: `title` must be read before `initControls` sets the header, views must be
		// bound before defaults and listeners use them, and `getData` reads the date fields, so it
		// runs last.
		initControls();
        initDefaultData();
		initListener();
        getData();
        checkAdv();
    }
	
	private void checkAdv() {
		// The ad task runs only when `feeFlagId` is 2.
		if (feeFlagId == 2) {
			View llAds = findViewById(R.id.advView);
			ImageView imgMyAd = (ImageView) findViewById(R.id.imgMyAd);
			TextView txtMyAd = (TextView) findViewById(R.id.txtMyAd);
			AdView adView = (AdView) findViewById(R.id.adView);
			new checkStatusAdsTask(this, llAds, imgMyAd, txtMyAd, adView).execute();
		}
	}

	private void getData() {
        // Offline, only the error panel is shown and no request starts; the try-again button calls
        // this method again.
        if (Utils.checkNetworkEnable(context)) {
        	layout_error.setVisibility(View.GONE);
        	// The field text is read here on the UI thread into finals, because `doInBackground`
        	// runs on a worker thread and must not touch views.
        	final String NgaySinhBo = Utils.convertDateFormat(txtBirthdayFather.getText().toString());
        	final String NgaySinhMe = Utils.convertDateFormat(txtBirthdayMother.getText().toString());
        	final String NamSinhCon = txtYear.getText().toString();
        	new AsyncTask<Void, Void, Web>() {
                @Override
                protected void onPreExecute() {
                	mProgress.setVisibility(View.VISIBLE);
                }
                
				@Override
                protected Web doInBackground(Void... voids) {
					
					JsonRequest mJsonRequest = Utils.getDefaultJsonRequest(context);
			        mJsonRequest.setFunctionId(functionId);
			        
			      // If the platform config is not loaded yet, the service is built with empty host
			      // and credentials.
			      String hostName = "", cId = "", cPass = "";
		      		if (Global.appPlatformConfigs != null) {
			      		 hostName = Global.appPlatformConfigs.getHostDomain();
			   			 cId = Global.appPlatformConfigs.getUsername();
			   			 cPass = Global.appPlatformConfigs.getPassword();
		      		}
			      	CalendarService calendarService = new CalendarService(hostName, cId, cPass);
			      	return calendarService.ChonTuoiSinhCon(NgaySinhBo, NgaySinhMe, NamSinhCon, mJsonRequest);
                }
				
				@Override
                protected void onPostExecute(Web result) {
					// Runs on the UI thread; a null result is passed on, and `initDataView` shows
					// it as a connection error.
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
		btnBack = (Button)findViewById(R.id.btnBack);
		btnBack.setText(getResources().getString(R.string.back));
		
		//Title header
		txtTitleHeader = (TextView)findViewById(R.id.txtTitleHeader);
		
		txtBirthdayFather = (TextView) findViewById(R.id.txtBirthdayFather);
		txtBirthdayMother = (TextView) findViewById(R.id.txtBirthdayMother);
		txtYear = (EditText) findViewById(R.id.txtYear);
		btnXem = (TextView) findViewById(R.id.btnXem);
		
		layout_error = (RelativeLayout)findViewById(R.id.error_connect);
		txtError = (TextView) findViewById(R.id.txtError);
		btnTryAgain = (Button)findViewById(R.id.error_connect_try_again);
		webContent = (WebView)findViewById(R.id.webContent);
		webSettings = webContent.getSettings();
		mProgress = (ProgressBar) findViewById(R.id.loading);
		
		layoutSeek = (LinearLayout)findViewById(R.id.layoutSeek);
		seekBar = (SeekBar)findViewById(R.id.seekBar); 
		btnRight = findViewById(R.id.btnPlay);
		btnRight.setVisibility(View.GONE);
		
		txtTitleHeader.setText(title);
		fontSize = Global.fontSize(this);
		// This fires the seek bar's change listener, which also applies the size to the WebView
		// settings.
		seekBar.setProgress(fontSize);
		
		// A double tap enlarges the font one step and reveals the seek bar so the size can be
		// adjusted further.
		gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
			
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
			sex = Global.sexFromCache(context);
			String birthday = Global.birthdayFromCache(context);
			String birthdayOther = Global.birthdayOtherFromCache(context);
			
			// The date fields are filled only when both cached birthdays exist. When the cached
			// sex is "1", the user's own birthday goes to the father field; otherwise the two
			// dates are swapped.
			if(!StringUtility.isBlank(birthday) && !StringUtility.isBlank(birthdayOther)){
				if(!StringUtility.isBlank(sex) && sex.equals("1")){
					txtBirthdayFather.setText(birthday);
					txtBirthdayMother.setText(birthdayOther);
				}else{
					txtBirthdayFather.setText(birthdayOther);
					txtBirthdayMother.setText(birthday);
				}
			}
			
			txtYear.setText(Utils.getBirthdayChild());
		}catch(Exception e){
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
		
		txtBirthdayFather.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try{
					Utils.hideKeyBoard(context, txtYear);
					
					// The sex is re-read from the cache if it was blank at start-up.
					if(StringUtility.isBlank(sex))
						sex = Global.sexFromCache(context);
					
					// The second picker argument is false for whichever field holds the user's own
					// cached birthday and true for the other field; the mother listener below
					// mirrors this.
					if(!StringUtility.isBlank(sex) && sex.equals("1")){
						MyDatePickerDialog dateDialog = new MyDatePickerDialog(context, txtBirthdayFather, false, false, true);
						dateDialog.onCreateDialog();
					}else{
						MyDatePickerDialog dateDialog = new MyDatePickerDialog(context, txtBirthdayFather, true, false, true);
						dateDialog.onCreateDialog();
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		});
		
		txtBirthdayMother.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {	
				try{
					Utils.hideKeyBoard(context, txtYear);
					
					if(StringUtility.isBlank(sex))
						sex = Global.sexFromCache(context);
					
					if(!StringUtility.isBlank(sex) && sex.equals("1")){
						MyDatePickerDialog dateDialog = new MyDatePickerDialog(context, txtBirthdayMother, true, false, true);
						dateDialog.onCreateDialog();
					}else{
						MyDatePickerDialog dateDialog = new MyDatePickerDialog(context, txtBirthdayMother, false, false, true);
						dateDialog.onCreateDialog();
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		});
		
		btnXem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try{
					Utils.hideKeyBoard(context, txtYear);
					getData();
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		});
		
		btnTryAgain.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try{
					Utils.hideKeyBoard(context, txtYear);
					getData();
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		});
		
		rootView.setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Utils.hideKeyBoard(context, txtYear);
				showSeekBar(false);
				// Returning false leaves the touch unconsumed, so other handling still sees it
				// after the keyboard and seek bar are hidden.
				return false;
			}
		});
		
		
		webContent.setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Utils.hideKeyBoard(context, txtYear);
				// If the gesture detector consumes the event (a double tap), this returns true;
				// otherwise the event goes to the activity's `onTouchEvent`, whose result is
				// returned.
				return !gestureDetector.onTouchEvent(event) ? TuoiSinhConActivity.this.onTouchEvent(event) : true;
			}
		});
		
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// The size is persisted only when a drag ends, not on every progress step.
				Global.saveFontSize(context, fontSize);
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {}
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// This also fires for `setProgress` calls from code, so `zoomView` and
				// `initControls` keep the field and the WebView in sync through here.
				fontSize = progress;
				webSettings.setDefaultFontSize(progress);
			}
		});
	}
	
	private void zoomView() {
		// Steps by 2 and wraps. For example, starting at 16 gives 18, then 20, then 22, which is
		// over 20 and resets to 16; a saved 19 goes to 21 and then resets to 16.
		fontSize = fontSize + 2;
		if(fontSize > 20){
			fontSize = 16;
		}
		seekBar.setProgress(fontSize);
		webSettings.setDefaultFontSize(fontSize);
		Global.saveFontSize(this, fontSize);
	}
	
	private void initDataView(Web web) {
		try{
			if(web != null){
				// Content is rendered only when the charging check returns true; otherwise the
				// view is left as it was.
				if(Utils.checkChargingCoin(context, this, web.getJsonResponse(), feeFlagId)){
					String htmlContent = web.getContent();
					if(StringUtility.isBlank(htmlContent)){
						webContent.setVisibility(View.GONE);
						layout_error.setVisibility(View.VISIBLE);
						txtError.setText(getResources().getString(R.string.err_data));
					}else{
						webContent.clearHistory();
						// The previous result is cleared before loading, so an old page is not
						// shown under the new one.
						webContent.clearView();
						webContent.setVisibility(View.VISIBLE);
						webSettings.setDefaultFontSize(fontSize);
						webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
						// A null base URL loads the string directly as a UTF-8 HTML page.
						webContent.loadDataWithBaseURL(null, htmlContent, "text/html", "UTF-8", null);
					}
				}
			}else{
				webContent.setVisibility(View.GONE);
				layout_error.setVisibility(View.VISIBLE);
				txtError.setText(getResources().getString(R.string.err_connect));
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    if (keyCode == KeyEvent.KEYCODE_MENU) {
	    	// The menu key toggles the seek bar, and the key is still passed to `super` for
	    	// default handling.
	    	isShowSeek = !isShowSeek;
	    	showSeekBar(isShowSeek);
	    }
	    return super.onKeyDown(keyCode, event);
	}
	
	private void showSeekBar(boolean isShow) {
		isShowSeek = isShow;
		if(isShowSeek){
			layoutSeek.setVisibility(View.VISIBLE);
		}else{
			layoutSeek.setVisibility(View.GONE);
		}
	}
	
	@Override
    public void onStart() {
      super.onStart();
      // The analytics start here is paired with the stop in `onStop`, so each visible period is
      // tracked once.
      EasyTracker.getInstance().activityStart(this);
    }
	
	@Override
    public void onStop() {
      super.onStop();
      EasyTracker.getInstance().activityStop(this);
    }
}
