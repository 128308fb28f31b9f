/*
 * Screen that asks a remote calendar service to read a phone number against a birth date, then
 * shows the reply as an HTML report in a WebView whose font size the user can adjust. onCreate
 * finds the views, fills in the cached birthday and a preset number, and fetches at once; getData
 * runs an AsyncTask whose onPostExecute hands the built Web object to initDataView. initDataView
 * shows the report only if Utils.checkChargingCoin allows it. The fontSize field is shared by the
 * seek bar, the double-tap zoom and the report loader, and it is saved through
 * Global.saveFontSize.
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
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdView;
import com.torberel.commonobjects.JsonRequest;
import com.torberel.commonobjects.JsonResponse;
import com.torberel.libcalendar.objects.Web;
import com.torberel.libcalendar.objects.XemSoDienThoaiListKindsObj;
import com.torberel.libcalendar.objects.XemSoDienThoaiObj;
import com.torberel.libcalendar.service.CalendarService;
import com.torberel.libutility.StringUtility;
import com.torberel.lichvansu.R;
import com.torberel.lichvansu.global.Global;
import com.torberel.lichvansu.service.checkStatusAdsTask;
import com.torberel.lichvansu.utils.MyDatePickerDialog;
import com.torberel.lichvansu.utils.Utils;

import java.util.ArrayList;

public class XemSoDienThoaiTheoPhongThuy extends Activity  {
	private Activity context;
	private View rootView;
	private Button btnBack;
	private LinearLayout btnRight;
	private TextView txtTitleHeader;
	private TextView txtBirthDay;
	private TextView txtPhoneNumber;
	private TextView btnXem;
	
	private RelativeLayout layout_error;
	private TextView txtError;
	private Button btnTryAgain;
	
	private WebView webContent;
	private ProgressBar mProgress;
	private WebSettings webSettings;
	private int fontSize = 16;
	private boolean isShowSeek = false;
	private LinearLayout layoutSeek;
	private SeekBar seekBar;
	private GestureDetector gestureDetector;
	
	private String title;
	
	/**
	 * 2 turns on ads in checkAdv and is also passed to checkChargingCoin; if the extras exist but
	 * lack this key, Bundle.getInt returns 0 and replaces the default.
	 */
	private int feeFlagId = 2;//default charging
	private int functionId = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xemsodienthoaitheophongthuy);
		context = this;
		Intent intent = this.getIntent();
		final Bundle bdata = intent.getExtras();
		// When extras are present, a missing functionId reads as 0 and a missing functionName
		// gives a null title for the header.
		if (bdata != null) {
			feeFlagId = bdata.getInt("feeFlagId");
			functionId = bdata.getInt("functionId");
			title = bdata.getString("functionName");
		}
		// initControls must run first because the other two methods use the fields it assigns;
		// title is read above so initControls can put it in the header.
		initControls();
		initDefaultData();
        initListener();

        txtPhoneNumber.setText("0912345678");
		// getData reads the birthday and phone fields, so it runs only after both have been
		// filled.
		getData();
		checkAdv();
	}
	/**
	 * Ads are requested only for feeFlagId 2; any other value leaves the ad views untouched.
	 */
	private void checkAdv(){
		boolean isCharging = true;
		if(feeFlagId==2){//charging
			isCharging = true;
		}else{
			isCharging = false;
		}
		//layout show ad destination
		if(isCharging){
			View llAds = findViewById(R.id.advView);
			ImageView imgMyAd = (ImageView)findViewById(R.id.imgMyAd);
			TextView txtMyAd = (TextView)findViewById(R.id.txtMyAd);
			AdView adView = (AdView)findViewById(R.id.adView);
			new checkStatusAdsTask(this, llAds, imgMyAd, txtMyAd, adView).execute();
		}
	}
	/**
	 * With no network no request is made and only the error layout is shown. Both text values are
	 * captured here on the UI thread, so the background task never touches the views.
	 */
	private void getData(){
		if(Utils.checkNetworkEnable(context)){
			layout_error.setVisibility(View.GONE);
			final String _NgaySinh = txtBirthDay.getText().toString();
			final String SoDienThoai = txtPhoneNumber.getText().toString();
			new AsyncTask<Void, Void, Web>() {

				@Override
				protected void onPreExecute() {
					webContent.setVisibility(View.GONE);
					if(mProgress.getVisibility() == View.GONE){
						mProgress.setVisibility(View.VISIBLE);
					}
				}

				@Override
				protected Web doInBackground(Void... params) {
					JsonRequest mJsonRequest = Utils.getDefaultJsonRequest(context);
					mJsonRequest.setFunctionId(functionId);
					Web result = null;
					// The converted date goes to the service, but the report below shows the date
					// as the user typed it.
					String NgaySinh = Utils.convertDateFormat(_NgaySinh);
					String hostDomain = "";
					String username = "";
					String password = "";
					// If no platform config is loaded, the service is built with empty host, user
					// and password strings.
					if(Global.appPlatformConfigs != null){
						hostDomain = Global.appPlatformConfigs.getHostDomain();
						username = Global.appPlatformConfigs.getUsername();
						password = Global.appPlatformConfigs.getPassword();
					}
					CalendarService calendarService = new CalendarService(hostDomain, username, password);
					XemSoDienThoaiObj xemSoDienThoaiObj = calendarService.XemSoDienThoai(NgaySinh, SoDienThoai, mJsonRequest);
					
					// A null reply leaves result null, which initDataView shows as a connection
					// error.
					if (xemSoDienThoaiObj != null) {
						
						result = new Web();
						String htmlContent = "<html><body style=\"text-align:justify\">";
						String CanChiNameDateBirth = xemSoDienThoaiObj.getCanChiNameDateBirth();
						String NguHanhName = xemSoDienThoaiObj.getNguHanhName();
						htmlContent += "Bạn sinh ngày : "+_NgaySinh+"</br>";
						htmlContent += "Tuổi :"+CanChiNameDateBirth+"</br>";
						htmlContent += "Mệnh : "+NguHanhName+"</br>";
						htmlContent += "Số điện thoại cần xem : "+SoDienThoai+"</br> </br>";
						htmlContent += "<b>Phân tích các yếu tố liên quan: </b></br> </br>";
						ArrayList<XemSoDienThoaiListKindsObj> arrXemSoDienThoaiListKindsObj = xemSoDienThoaiObj.getArrXemSoDienThoaiListKindsObj();
						int i;
						// Only the first four entries get a numbered heading; with a list of five,
						// the fifth entry adds its description and score with no heading above
						// them.
						for (i = 0; i < arrXemSoDienThoaiListKindsObj.size(); i++) {
							XemSoDienThoaiListKindsObj xemSoDienThoaiListKindsObj = arrXemSoDienThoaiListKindsObj.get(i);
							if(i == 0){
								htmlContent += "<b>1. Âm dương của dãy số : </b></br>";
							}else if(i==1){
								htmlContent += "<b>2. Ngũ hành tương phối : </b></br>";
							}else if(i==2){
								htmlContent += "<b>3. Tam nguyên cửu vận : </b></br>";
							}else if(i==3){
								htmlContent += "<b>4. Kinh dịch : </b></br>";
							}
							String PhoneNumberKindDesc = xemSoDienThoaiListKindsObj.getPhoneNumberKindDesc();
							String ScoreDesc = xemSoDienThoaiListKindsObj.getScoreDesc();
							htmlContent += PhoneNumberKindDesc+"</br>";
							htmlContent += "</br>"+ScoreDesc+"</br> </br>";
						}
						String CommentMessage = xemSoDienThoaiObj.getCommentMessage();
						htmlContent += CommentMessage+"</br>";
						
						htmlContent += "</body></html>";
						result.setContent(htmlContent);
						JsonResponse jsonResponse = xemSoDienThoaiObj.getJsonResponse();
						result.setJsonResponse(jsonResponse);
					}
					return result;
				}

				@Override
				protected void onPostExecute(Web result) {
					// The progress bar is hidden before initDataView decides whether the WebView
					// or the error layout appears.
					mProgress.setVisibility(View.GONE);
					initDataView(result);
				}
			}.execute();
		}else{
			layout_error.setVisibility(View.VISIBLE);
		}
	} 

		private void initControls() {
        rootView = findViewById(R.id.rootView);
		btnBack = (Button) findViewById(R.id.btnBack);
		btnBack.setText(getResources().getString(R.string.back));
		btnRight = (LinearLayout) findViewById(R.id.btnPlay);
		btnRight.setVisibility(View.GONE);
		
		txtTitleHeader = (TextView) findViewById(R.id.txtTitleHeader);
		txtBirthDay = (TextView) findViewById(R.id.txtBirthDay);
		// The field is typed as TextView but is an EditText in the layout, so the user can type a
		// number.
		txtPhoneNumber = (EditText) findViewById(R.id.txtPhoneNumber);
		btnXem = (TextView) findViewById(R.id.btnXem);
		
		layout_error = (RelativeLayout) findViewById(R.id.error_connect);
		txtError = (TextView) findViewById(R.id.txtError);
		btnTryAgain = (Button) findViewById(R.id.error_connect_try_again);
		
		webContent = (WebView)findViewById(R.id.webContent);
		
		webSettings = webContent.getSettings();
		mProgress = (ProgressBar)findViewById(R.id.loading);
		layoutSeek = (LinearLayout)findViewById(R.id.layoutSeek);
		seekBar = (SeekBar)findViewById(R.id.seekBar);
		
		txtTitleHeader.setText(title);
		
		fontSize = Global.fontSize(this);
		seekBar.setProgress(fontSize);
		
		// Double tap moves the font to its next size and opens the seek bar.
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
        	String birthday = Global.birthdayFromCache(context);
        	if(!StringUtility.isBlank(birthday)){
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
					MyDatePickerDialog dialog = new MyDatePickerDialog(context,
							txtBirthDay, false, false, true);

					dialog.onCreateDialog();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		btnXem.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// A blank number shows a toast instead of fetching; a duration of 1 is
					// Toast.LENGTH_LONG.
					if(txtPhoneNumber.getText().toString().length() > 0){
						getData();
					}else{
						Toast.makeText(context,	getString(R.string.err_phoneblank),1).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		btnTryAgain.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					if(txtPhoneNumber.getText().toString().length() > 0){
						getData();
					}else{
						Toast.makeText(context,	getString(R.string.err_phoneblank),1).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

        // Any touch on the root hides the seek bar, and returning false lets the touch go on to
        // its normal handling.
        rootView.setOnTouchListener(new View.OnTouchListener() {
             public boolean onTouch(View v, MotionEvent event) {
                 showSeekBar(false);
                 return false;
             }
          });
        
        // Touches go to the gesture detector first so double taps are caught; anything it does not
        // consume is passed to the activity's onTouchEvent.
        webContent.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (gestureDetector.onTouchEvent(event)) {
                    return true;
                }
                return onTouchEvent(event);
            }
        });
        
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            
            // The size is saved only when the user lets go, while onProgressChanged resizes the
            // text live.
            public void onStopTrackingTouch(SeekBar seekBar) {
                Global.saveFontSize(XemSoDienThoaiTheoPhongThuy.this, fontSize);
            }
            
            public void onStartTrackingTouch(SeekBar seekBar) {
                
            }
            
            // setProgress calls in initControls and zoomView also reach this method, so fontSize
            // and the WebView stay in step with the bar.
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                fontSize = progress;
                webSettings.setDefaultFontSize(progress);
            }
        });
	}
	/**
	 * Steps the size by 2 and wraps past 20 back to 16: 16 becomes 18, then 20, then 22, which
	 * resets to 16; starting from 19 gives 21, which also resets to 16.
	 */
	private void zoomView(){
		fontSize += 2;
		if(fontSize>20){
			fontSize= 16;
		}
		seekBar.setProgress(fontSize);
		webSettings.setDefaultFontSize(fontSize);
		Global.saveFontSize(this, fontSize);
	}
	private void initDataView(Web web) {
		try {
			if (web!=null) {
				// When checkChargingCoin returns false, nothing more is shown and the WebView
				// stays hidden from onPreExecute.
				boolean isCharging = Utils.checkChargingCoin(context, this, web.getJsonResponse(), feeFlagId);
				
				if(isCharging){
					String htmlContent = web.getContent();
					// A reply with blank HTML counts as a data error, not a connection error.
					if (StringUtility.isBlank(htmlContent)) {
						webContent.setVisibility(View.GONE);
						layout_error.setVisibility(View.VISIBLE);
						txtError.setText(getResources().getString(R.string.err_data));
					}else{
						webContent.clearHistory();
						webContent.clearView();
						webContent.setVisibility(View.VISIBLE);
						webSettings.setDefaultFontSize(fontSize);
						webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
						// The HTML is loaded as UTF-8 with no base URL, so the Vietnamese text
						// renders correctly.
						webContent.loadDataWithBaseURL(null,htmlContent, "text/html", "UTF-8", null);
					}
				}
			}else{
				webContent.setVisibility(View.GONE);
				layout_error.setVisibility(View.VISIBLE);
				txtError.setText(getResources().getString(R.string.err_connect));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
    /**
     * The menu key toggles the seek bar, and the event still goes to the superclass for default
     * handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			isShowSeek = !isShowSeek;
			showSeekBar(isShowSeek);
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Keeps isShowSeek in sync, so the menu toggle is still correct after a touch or double tap
	 * has changed the bar.
	 */
	private void showSeekBar(boolean isShow){
		isShowSeek = isShow;
		if(isShowSeek){
			layoutSeek.setVisibility(View.VISIBLE);
		}else{
			layoutSeek.setVisibility(View.GONE);
		}
	}
	public void onStart(){
		super.onStart();
		// Analytics start and stop are paired with onStart and onStop so each visible session is
		// tracked.
		EasyTracker.getInstance().activityStart(this);
	}
	protected void onStop(){
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}

}
