/*
 * Shows a house-building age reading for a birth date and a target year, fetched from a remote
 * calendar service and rendered as HTML in a WebView. onCreate reads the caller's extras, then
 * must call initControls before initDefaultData, initListener and getData, because those read the
 * views it looks up. getData reads the date and year on the UI thread, calls CalendarService on a
 * background AsyncTask, and hands the result to initDataView, which picks the content, data-error
 * or connection-error state. The fontSize field is shared by the seek bar, the double-tap zoom and
 * initDataView, and is stored through Global.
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

public class TuoiXayNha extends Activity{
	private int fontSize = 16;
	private RelativeLayout layout_error;
	private ProgressBar mProgress;
	
	private TextView txtError, btnXem, txtDate, txtTitleHeader;
	private EditText txtYear;
	private Button btnBack, btnTryAgain;

	private View rootView;
	private String title;
	private WebView webContent;
	private WebSettings webSettings;
	
	private Activity context;
	private LinearLayout layoutSeek;
	private SeekBar seekBar;
	private boolean isShowSeek=false;
	
	/**
	 * Default when the activity starts without extras, in which case checkAdv runs the ads check;
	 * with extras, Bundle.getInt yields 0 for a missing key, so the check is skipped.
	 */
	private int feeFlagId = 2;
	private int functionId = 0;

	private GestureDetector gestureDetector;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tuoi_xay_nha);

		context = this;
		
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			feeFlagId = bundle.getInt("feeFlagId");
			functionId = bundle.getInt("functionId");
			title = bundle.getString("functionName");
		}
		
		initControls();
		initDefaultData();
		initListener();
		
		// Runs the first query at once, using the cached birthday and the current year already
		// placed in the fields.
		getData();
		
		checkAdv();
	}
	
	private void checkAdv() {
		// Only the flag value 2 triggers the ads status check.
		if (feeFlagId == 2) {
			View llAds = findViewById(R.id.advView);
			ImageView imgMyAd = (ImageView) findViewById(R.id.imgMyAd);
			TextView txtMyAd = (TextView) findViewById(R.id.txtMyAd);
			AdView adView = (AdView) findViewById(R.id.adView);
			
			new checkStatusAdsTask(this, llAds, imgMyAd, txtMyAd, adView).execute();
		}
	}

	private void getData() {
		if (Utils.checkNetworkEnable(context)) {
			layout_error.setVisibility(View.GONE);
			
			// Both inputs are read here, on the UI thread, and captured as finals, because
			// doInBackground must not touch views.
			final String NgaySinh = Utils.convertDateFormat(txtDate.getText().toString());
			final String NgayCanXem = txtYear.getText().toString();
			new AsyncTask<Void, Void, Web>() {
				@Override
				protected void onPreExecute() {
					mProgress.setVisibility(View.VISIBLE);
				}

				@Override
				protected Web doInBackground(Void... params) {

					JsonRequest mJsonRequest = Utils.getDefaultJsonRequest(context);
					mJsonRequest.setFunctionId(functionId);
					
					// Credentials stay empty strings when Global.appPlatformConfigs is null, so
					// the service is still built and called rather than failing here.
					String hostDomain = "";
					String username = "";
					String password = "";
					if(Global.appPlatformConfigs != null){
						hostDomain = Global.appPlatformConfigs.getHostDomain();
						username = Global.appPlatformConfigs.getUsername();
						password = Global.appPlatformConfigs.getPassword();
					}
					CalendarService calendarService = new CalendarService(
							hostDomain, username, password);
					
					return calendarService.XemTuoiXayNha(NgaySinh, NgayCanXem, mJsonRequest);
				}

				@Override
				protected void onPostExecute(Web result) {
					// The spinner is hidden before initDataView, so it also disappears on a null
					// result or when the coin check rejects the response.
					mProgress.setVisibility(View.GONE);
					initDataView(result);
				}
			}.execute();
		} else
			layout_error.setVisibility(View.VISIBLE);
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

		layoutSeek	= (LinearLayout)findViewById(R.id.layoutSeek);
		seekBar	= (SeekBar)findViewById(R.id.seekBar);
		
		txtYear	= (EditText)findViewById(R.id.txtYear);
		txtYear.setText(""+ Utils.getCurrentYear());
		
		txtTitleHeader.setText(title);
		
		rootView = findViewById(R.id.rootView);
		
		findViewById(R.id.btnPlay).setVisibility(View.GONE);
		
		// The seek bar is set to the stored size so that later slider moves start from the value
		// already in use.
		fontSize = Global.fontSize(this);
		seekBar.setProgress(fontSize);
		
		// double tap cycles the font size and shows the seek bar
		gestureDetector	= new GestureDetector(this, new GestureDetector.SimpleOnGestureListener(){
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
			String birthday	= Global.birthdayFromCache(context);
			// A blank cached birthday leaves whatever text the layout gives txtDate, which getData
			// then converts as is.
			if(!StringUtility.isBlank(birthday))
				txtDate.setText(birthday);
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

		txtDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					MyDatePickerDialog dialog = new MyDatePickerDialog(context,
							txtDate, false, false, true);
					dialog.onCreateDialog();
				} catch (Exception er) {
					er.printStackTrace();
				}
			}
		});

		// The view and retry buttons behave the same: hide the keyboard, then re-run getData with
		// the current field values.
		btnXem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					Utils.hideKeyBoard(TuoiXayNha.this, txtYear);
					getData();
				} catch (Exception er) {
					er.printStackTrace();
				}
			}
		});
		
		btnTryAgain.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					Utils.hideKeyBoard(TuoiXayNha.this, txtYear);
					getData();
				} catch (Exception er) {
					er.printStackTrace();
				}
			}
		});

		rootView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				Utils.hideKeyBoard(TuoiXayNha.this, txtYear);
				showSeekBar(false);
				
				// Returning false lets the touch continue to other handlers; it only closes the
				// keyboard and hides the slider.
				return false;
			}
		});
		
		webContent.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Utils.hideKeyBoard(TuoiXayNha.this, txtYear);
				
				// A consumed double tap returns true, so the WebView does not also handle it; any
				// other event returns whatever the activity's onTouchEvent returns, and a false
				// result leaves the WebView to handle it.
				if(!gestureDetector.onTouchEvent(event))  
				    return TuoiXayNha.this.onTouchEvent(event);
				
				return true;
			}
		});
		
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// The size is saved only when a drag ends, while onProgressChanged applies each
				// step live, so one drag means one write.
				Global.saveFontSize(TuoiXayNha.this, fontSize);
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// setProgress calls from zoomView also arrive here, which keeps fontSize equal to
				// the slider value.
				fontSize = progress;
				webSettings.setDefaultFontSize(progress);
			}
		});
		
	}
	
	private void zoomView(){
		// Steps by 2 and wraps past 20 back to 16, so from 16 repeated double taps give 18, 20,
		// then 16 again.
		fontSize += 2;
		if (fontSize > 20) {
			fontSize = 16;
		}
		seekBar.setProgress(fontSize);
		webSettings.setDefaultFontSize(fontSize);
		Global.saveFontSize(this, fontSize);
	}

	private void initDataView(Web web) {
		try {
			if (web != null) {

				// When checkChargingCoin returns false nothing here changes, so the WebView keeps
				// its previous content and visibility.
				if(Utils.checkChargingCoin(context, this, web.getJsonResponse(), feeFlagId)){
					String htmlContent = web.getContent();
					if (StringUtility.isBlank(htmlContent)) {
						webContent.setVisibility(View.GONE);
						layout_error.setVisibility(View.VISIBLE);
						txtError.setText(getResources().getString(
								R.string.err_data));
					} else {

						// History and the old page are cleared before loading, so earlier results
						// do not remain behind the new HTML.
						webContent.clearHistory();
						webContent.clearView();

						webContent.setVisibility(View.VISIBLE);
						webSettings.setDefaultFontSize(fontSize);
						webSettings
								.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
						// A null base URL with explicit text/html and UTF-8 loads the server's
						// HTML string directly.
						webContent.loadDataWithBaseURL(null, htmlContent,
								"text/html", "UTF-8", null);
					}
				}
			} else {
				// A null Web means the request produced nothing, so the connection error is shown
				// rather than the data error used for blank content.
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
			// The menu key toggles the slider, and the event still goes on to the default
			// handling.
			isShowSeek	= !isShowSeek;
			showSeekBar(isShowSeek);
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private void showSeekBar(boolean isShow){
		isShowSeek	= isShow;
		if(isShowSeek){
			layoutSeek.setVisibility(View.VISIBLE);
		}else{
			layoutSeek.setVisibility(View.GONE);
		}
	}
	
	@Override
    public void onStart() {
      super.onStart();
      EasyTracker.getInstance().activityStart(this);
    }

  @Override
  protected void onStop() {
    super.onStop();
    EasyTracker.getInstance().activityStop(this);
  }
}
