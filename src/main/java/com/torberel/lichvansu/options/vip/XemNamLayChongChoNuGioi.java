/*
 * Lets a user pick a birth date and a year, asks a remote calendar service for a marriage-year
 * check in the background, and shows the answer as an HTML page in a WebView. onCreate reads the
 * intent extras, binds the views, fills default inputs, wires listeners, and then runs the first
 * request at once. The font size is shared state: the seek bar, the double-tap zoom and the
 * WebView settings all read and write it, and it is stored through Global. Ads are set up only
 * when the fee flag is 2.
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
import com.torberel.commonobjects.JsonResponse;
import com.torberel.libcalendar.objects.Web;
import com.torberel.libcalendar.objects.XemNamLayChongObj;
import com.torberel.libcalendar.service.CalendarService;
import com.torberel.libutility.StringUtility;
import com.torberel.lichvansu.R;
import com.torberel.lichvansu.global.Global;
import com.torberel.lichvansu.service.checkStatusAdsTask;
import com.torberel.lichvansu.utils.MyDatePickerDialog;
import com.torberel.lichvansu.utils.Utils;

public class XemNamLayChongChoNuGioi extends Activity{
	
	/** The context. */
	private Activity context;
	
	/** The btn back. */
	private Button btnBack;
	
	/** The btn right. */
	private LinearLayout btnRight;
	
	/** The btn try again. */
	private Button btnTryAgain;
	
	/** The txt title header. */
	private TextView txtTitleHeader;
	
	/** The txt birth day. */
	private TextView txtBirthDay;
	
	/** The txt year. */
	private EditText txtYear;
	
	/** The btn xem. */
	private TextView btnXem;
	
	/** The layout_error. */
	private RelativeLayout layout_error;
	
	/** The txt error. */
	private TextView txtError;
	
	/** The web content. */
	private WebView webContent;
	
	/** The m progress. */
	private ProgressBar mProgress;
	
	/** The web settings. */
	private WebSettings webSettings;
	
	/** The title. */
	private String title;
	
	private LinearLayout layoutSeek;
	private SeekBar seekBar;
	
	/**
	 * Starts at 16, but initControls replaces it with the stored size. zoomView keeps it between
	 * 16 and 20.
	 */
	private int fontSize = 16;
	/**
	 * Tracks whether the seek bar panel is visible. showSeekBar always sets it, so the menu-key
	 * toggle stays in step with double-tap and touch hiding.
	 */
	private boolean isShowSeek = false;
	private GestureDetector gestureDetector;
	private View rootView;
	
	/**
	 * Keeps 2 only when the intent has no extras at all. If a bundle exists without this key,
	 * getInt returns 0, which turns off the ad setup in checkAdv.
	 */
	private int feeFlagId = 2;
	private int functionId = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.xemnamlaychongchonugioi);
        
        context = this;
        
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
		// With no bundle, title stays null, so the header is set to null in initControls.
		if (bundle != null) {
			feeFlagId = bundle.getInt("feeFlagId");
			functionId = bundle.getInt("functionId");
			title = bundle.getString("functionName");
		}
		
        // The order matters: initControls assigns every view field that initDefaultData,
        // initListener and getData use, and title must already be read for the header.
        initControls();
        initDefaultData();
        initListener();
        
        getData();
        
        // Check Payment/Ads...
        checkAdv();
	}
	
	/**
	 * Only fee flag 2 shows ads. The ad views are handed to checkStatusAdsTask, which decides what
	 * to display.
	 */
	private void checkAdv() {
		// Check Ads...
		if (feeFlagId == 2) {
			View llAds = findViewById(R.id.advView);
			ImageView imgMyAd = (ImageView) findViewById(R.id.imgMyAd);
			TextView txtMyAd = (TextView) findViewById(R.id.txtMyAd);
			AdView adView = (AdView) findViewById(R.id.adView);
			
			new checkStatusAdsTask(this, llAds, imgMyAd, txtMyAd, adView).execute();
		}
	}
	
	private void getData() {
		// Check Internet connection
		if (Utils.checkNetworkEnable(context)) {
			layout_error.setVisibility(View.GONE);
			// Both inputs are read on the UI thread into finals, so the background work never
			// touches views.
			final String NgaySinh = Utils.convertDateFormat(txtBirthDay.getText().toString());
			// The year field's raw text is appended to a fixed prefix. For example, "2024" becomes
			// "05052024".
			final String NgayCanXem = "0505" + txtYear.getText().toString();
			
			// Request to get data
			new AsyncTask<Void, Void, Web>() {
				@Override
				protected void onPreExecute() {
					webContent.setVisibility(View.GONE);
					if (mProgress.getVisibility() == View.GONE) {
						mProgress.setVisibility(View.VISIBLE);
					}
				}
				
				@Override
				protected Web doInBackground(Void... arg0) {
					JsonRequest mJsonRequest = Utils.getDefaultJsonRequest(context);
					mJsonRequest.setFunctionId(functionId);
					
					// If the platform config is missing, the service is built with empty host and
					// credentials.
					String hostDomain = "";
					String UserName = "";
					String Password = "";
					if (Global.appPlatformConfigs != null) {
						hostDomain = Global.appPlatformConfigs.getHostDomain();
						UserName = Global.appPlatformConfigs.getUsername();
						Password = Global.appPlatformConfigs.getPassword();
					}
					CalendarService calendarService = new CalendarService(hostDomain, UserName, Password);
					
		        	// get data
		        	XemNamLayChongObj xemNamLayChongObj = calendarService.XemNamLayChongChoNuGioi(NgaySinh, NgayCanXem, mJsonRequest);
		        	
		        	// Stays null when the service returns nothing. initDataView treats that as a
		        	// connection error.
		        	Web web = null;
		        	
		        	if (xemNamLayChongObj != null) {
		        		web = new Web();
		        		// load html content
		        		String htmlContent = "<html><body style=\"text-align:justify\">";
		        		htmlContent += "Lâu nay, dân gian vẫn lưu truyền tục cưới hỏi tránh tuổi Kim lâu.";
		        		htmlContent += "\"Một, ba, sáu, tám thị Kim lâu\", tức lấy tuổi âm chia cho 9, số dư thuộc vào một trong bốn số trên thì phạm Kim lâu, ngoại trừ 8 tuổi không phạm là Tân Sửu, Tân Mùi, Kỷ Sửu, Kỷ Mùi, Canh Dần, Nhâm Dần, Canh Thân và Nhâm Thân.";
		        		htmlContent += "Nếu tiến hành sẽ gặp phải điều không may cho bản thân, vợ chồng, con cái hay công việc...";
		        		htmlContent += "Quan niệm tính tuổi Kim lâu trong việc cưới hỏi cho nữ giới phổ biến hơn</br></br>";
		        		String KimLauResultMessage = xemNamLayChongObj.getKimLauResultMessage();
		        		String ListYearNotKimLau = xemNamLayChongObj.getListYearNotKimLau();
		        		int isKimLau = xemNamLayChongObj.getIsKimLau();
		        		htmlContent += KimLauResultMessage + "</br> </br>";
		        		
		        		// Any value other than 1 leaves only the intro and the result message.
		        		if (isKimLau == 1) {
			        		htmlContent += "<b>GỢI Ý CÁC NĂM CÓ THỂ CƯỚI HỎI</b></br></br>";
			        		htmlContent += ListYearNotKimLau + "</br></br>";
			        		
			        		htmlContent += "<b>HÓA GIẢI KIM LÂU</b></br></br>";
			        		htmlContent += "Theo quan niệm dân gian, cưới xin nếu gặp Kim lâu thì thường tổ chức\"xin dâu hai lần\". Cách này được cho là để hoá giải việc \"đứt gánh giữa đường\" của cuộc hôn nhân.</br>";
			        		htmlContent += "Ngoài ra, còn có một quan niệm khác là làm lễ Pháp thân Cửu chuyền.</br>";
			        		htmlContent += "Ở góc độ tâm linh và tâm lý mà xét thì Tứ kim lâu là những cảnh báo nhắc nhở mỗi người phải thận trọng trước một việc lớn trong đời, nên \"cầu lành, tránh dữ\".";
			        		htmlContent += "Điều cần nói là không nên hiểu và áp dụng vấn đề này một cách cứng nhắc sẽ dẫn tới lỡ việc hoặc để \"lỡ lứa\".";
			        		htmlContent += "Mặc dù \"có kiêng, có lành\" nhưng phải \"tuỳ cơ ứng biến\" miễn sao \"Thiên thời - Địa lợi - Nhân hoà\" là được.</br></br>";
		        		}
		        		
		        		htmlContent += "</body></html>";
		        		
		        		web.setContent(htmlContent);
		        		
		        		// set json response data
		        		JsonResponse jsonResponse = xemNamLayChongObj.getJsonResponse();
		        		web.setJsonResponse(jsonResponse);
					}
					
					return web;
				}
				
				@Override
				protected void onPostExecute(Web result) {
					// onPostExecute runs on the UI thread, so the views can be updated here.
					mProgress.setVisibility(View.GONE);
					initDataView(result);
				}
		    }.execute();
		}
		else {
			layout_error.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Inits the controls.
	 */
	private void initControls() {
		rootView = findViewById(R.id.rootView);
        btnBack = (Button)findViewById(R.id.btnBack);
        btnBack.setText(getResources().getString(R.string.back));
        
        btnRight = (LinearLayout)findViewById(R.id.btnPlay);
        btnRight.setVisibility(View.GONE);
        
        txtTitleHeader = (TextView)findViewById(R.id.txtTitleHeader);
        
        txtBirthDay = (TextView)findViewById(R.id.txtBirthDay);
        txtYear = (EditText)findViewById(R.id.txtYear);
        btnXem = (TextView)findViewById(R.id.btnXem);
        
        layout_error = (RelativeLayout)findViewById(R.id.error_connect);		
		txtError = (TextView)findViewById(R.id.txtError);
		btnTryAgain = (Button)findViewById(R.id.error_connect_try_again);
		
		webContent = (WebView)findViewById(R.id.webContent);
		webSettings = webContent.getSettings();
		
		mProgress = (ProgressBar)findViewById(R.id.loading);
		
		layoutSeek = (LinearLayout)findViewById(R.id.layoutSeek);
		seekBar = (SeekBar)findViewById(R.id.seekBar);
		
		txtTitleHeader.setText(title);
		
		// The seek bar listener is attached later, in initListener, so this setProgress does not
		// re-save or re-apply the size.
		fontSize = Global.fontSize(this);
		seekBar.setProgress(fontSize);
		
		// A double tap on the WebView enlarges the text one step and opens the seek bar panel.
		gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDoubleTap(MotionEvent e) {
				zoomView();
				
				showSeekBar(true);
				
				return true;
			}
		});
	}
	
	/**
	 * Inits the default data.
	 */
	private void initDefaultData() {
		// Any failure is only printed. A blank cached birthday leaves the layout's default text in
		// place.
		try {
			String birthday = Global.birthdayFromCache(context);
			if (!StringUtility.isBlank(birthday))
				txtBirthDay.setText(birthday);
			
			txtYear.setText("" + Utils.getCurrentYear());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Inits the listener.
	 */
	private void initListener() {
		btnBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		
		txtBirthDay.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					MyDatePickerDialog dialog = new MyDatePickerDialog(context, txtBirthDay, false, false, true);
					dialog.onCreateDialog();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		// The Xem button and the retry button both start a new request on every click. Each click
		// runs a separate AsyncTask.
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
		
		// Any touch on the root hides the seek bar. Returning false lets the touch go on to normal
		// handling.
		rootView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				showSeekBar(false);
				
				return false;
			}
		});
		
		// The gesture detector sees each WebView touch first. Touches it does not consume go to
		// the activity's onTouchEvent.
		webContent.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (gestureDetector.onTouchEvent(event))
					return true;
				else
					return onTouchEvent(event);
			}
		});
		
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public void onStopTrackingTouch(SeekBar seekBar) {
				// The size is saved only when the user lifts their finger, not on every step of
				// the drag.
				Global.saveFontSize(XemNamLayChongChoNuGioi.this, fontSize);
			}
			public void onStartTrackingTouch(SeekBar seekBar) {					
			}
			// Applies each step live, so the page's text resizes while dragging.
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				fontSize = progress;
				webSettings.setDefaultFontSize(progress);
			}
		});
	}
	
	/**
	 * zoom view.
	 */
	private void zoomView() {
		// Steps of 2 wrap back to 16 once past 20. For example, 16 → 18 → 20 → 16, and a stored 19
		// goes to 21, which resets to 16.
		fontSize += 2;
		if (fontSize > 20) {
			fontSize = 16;
		}
		seekBar.setProgress(fontSize);
		webSettings.setDefaultFontSize(fontSize);
		
		// Unlike the seek bar, a double-tap zoom is saved immediately.
		Global.saveFontSize(this, fontSize);
	}
	
	private void initDataView(Web web) {
    	try {
			if (web != null) {
				// Content is shown only when the charging check passes. Otherwise the WebView
				// stays hidden from onPreExecute and no error is shown here.
				if (Utils.checkChargingCoin(context, this, web.getJsonResponse(), feeFlagId)) {
					String htmlContent = web.getContent();
					
	    			// A blank page gets the data error message, which is different from the
	    			// connection error used for a null result.
	    			if (StringUtility.isBlank(htmlContent)) {
	    				webContent.setVisibility(View.GONE);
						layout_error.setVisibility(View.VISIBLE);
						txtError.setText(getResources().getString(R.string.err_data));
					}
	    			else {
	    				// Clearing the history and the old page first keeps the previous result
	    				// from showing while the new HTML loads.
	    				webContent.clearHistory();
						webContent.clearView();	
						webContent.setVisibility(View.VISIBLE);
						webSettings.setDefaultFontSize(fontSize);
		    			webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		    			// The HTML is loaded as a UTF-8 string with no base URL, with the current
		    			// font size and single-column layout applied just before.
		    			webContent.loadDataWithBaseURL(null, htmlContent, "text/html", "UTF-8", null);
	    			}
				}
			}
			else {
				// A null result means the service gave nothing back, so the connection error text
				// is shown.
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
		// The menu key flips the seek bar panel. The event still goes to super, so default key
		// handling goes on.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			isShowSeek = !isShowSeek;
			
			// show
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
	   // Analytics tracking starts here and is paired with activityStop in onStop.
	   EasyTracker.getInstance().activityStart(this);
	}
	 
	@Override
	public void onStop() {
	    super.onStop();
	    EasyTracker.getInstance().activityStop(this);
	}
}
