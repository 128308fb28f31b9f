/*
 * Shows the entries of one prayer category fetched from a calendar service and opens a detail
 * screen for the entry the user taps. onCreate reads the category id, function id and title from
 * the launching intent, then loads the list on a background task and hands the result to
 * initDataView, which fills the ListView or shows the error panel. The play button and its
 * background come from a media manager shared through VanKhan's static field, so playback state is
 * common with other screens holding that object. Ad checking and analytics tracking run alongside
 * the data load.
 */
package com.torberel.lichvansu.options;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdView;
import com.torberel.commonobjects.JsonRequest;
import com.torberel.libcalendar.objects.VanKhanChuyenMucObj;
import com.torberel.libcalendar.service.CalendarService;
import com.torberel.libutility.StringUtility;
import com.torberel.lichvansu.R;
import com.torberel.lichvansu.adapter.VanKhanCMAdapter;
import com.torberel.lichvansu.global.Global;
import com.torberel.lichvansu.media.MediaManager;
import com.torberel.lichvansu.service.checkStatusAdsTask;
import com.torberel.lichvansu.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class VanKhanChuyenMuc extends Activity {
	
	/**
	 * Starts empty and is replaced by the service's list in initDataView; item clicks index into
	 * it, so it must stay the same list the adapter was built from.
	 */
	private List<VanKhanChuyenMucObj> vanKhanList = new ArrayList<VanKhanChuyenMucObj>();
	private VanKhanCMAdapter adapter;
	
	private Button btnBack, btnPlay, btnTryAgain;
	private TextView txtTitleHeader, txtError;
	private ListView lsVanKhan;
	/**
	 * Read from the "functionId" extra (0 when absent), sent with the request and passed on to the
	 * detail screen.
	 */
	private int functionId;
	private MediaManager mediaManager;
	private Activity context;
	/**
	 * Kept as a string because the service call takes the id as text; see initControls for how it
	 * is built.
	 */
	private String ChuyenMucId;
	private LinearLayout viewPlay;
	private RelativeLayout layout_error;
	private ProgressBar mProgress;

	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.van_khan);   
        context = this;
        // Must be assigned before initControls, which calls setBackground on it.
        mediaManager = VanKhan.mediaManager;
        
        // Views are bound first because initListener and getData both use them, and getData also
        // needs the ids that initControls reads from the intent.
        initControls();
        initListener();
        getData();
        checkAdv();
	}
	
	private void checkAdv(){
		// The ad task runs only when VanKhan's static fee flag equals 2.
		if (VanKhan.feeFlagId == 2){
			View llAds = findViewById(R.id.advView);
			ImageView imgMyAd = (ImageView)findViewById(R.id.imgMyAd);
			TextView txtMyAd = (TextView)findViewById(R.id.txtMyAd);
			AdView adView = (AdView)findViewById(R.id.adView);
			
			new checkStatusAdsTask(this, llAds, imgMyAd, txtMyAd, adView).execute();
		}		
	}
	
	private void getData(){
		// Without a network the error panel is shown and no request starts; its message text is
		// left as the layout or an earlier showError set it.
		if (Utils.checkNetworkEnable(context)){
			layout_error.setVisibility(View.GONE);
			new AsyncTask<Void, Void, VanKhanChuyenMucObj>() {
				@Override
				protected void onPreExecute() {
					mProgress.setVisibility(View.VISIBLE);
				}
				
				@Override
				protected VanKhanChuyenMucObj doInBackground(Void... params) {
					// Runs off the UI thread, so it only builds the request and calls the service;
					// views are touched only in onPostExecute.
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
					VanKhanChuyenMucObj vanKhanChuyenMuc = calendarService.ChuyenMucVanKhan(ChuyenMucId, mJsonRequest);
					return vanKhanChuyenMuc;
				}
				
				@Override
				protected void onPostExecute(VanKhanChuyenMucObj result) {
					mProgress.setVisibility(View.GONE);
					// Runs on the UI thread; a null result is handled inside initDataView.
					initDataView(result);
				}
			}.execute();
		}else{
			layout_error.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the play icon on return, since the shared media manager's paused state may
		// have changed while this screen was hidden.
		mediaManager.setBackground(btnPlay, mediaManager.isPause);
	}

	private void initControls(){
		btnBack = (Button) findViewById(R.id.btnBack);
		txtTitleHeader = (TextView) findViewById(R.id.txtTitleHeader);
		lsVanKhan = (ListView) findViewById(R.id.lsVanKhan);
		layout_error = (RelativeLayout) findViewById(R.id.error_connect);
		txtError= (TextView) findViewById(R.id.txtError);
		btnTryAgain= (Button) findViewById(R.id.error_connect_try_again);
		mProgress = (ProgressBar) findViewById(R.id.loading);
		
		txtTitleHeader.setText(getResources().getString(R.string.vankhan_chuyenmuc));
		
		viewPlay = (LinearLayout) findViewById(R.id.btnPlay);
		btnPlay = (Button) findViewById(R.id.btnFunction);
		btnPlay.setVisibility(View.VISIBLE);
		// set background
		mediaManager.setBackground(btnPlay, mediaManager.isPause);
		
		Intent intent = getIntent();
		String chuyenMucTitle = intent.getStringExtra("ChuyenMucTitle");
		if (!StringUtility.isBlank(chuyenMucTitle)){
			txtTitleHeader.setTypeface(Typeface.SANS_SERIF);
			txtTitleHeader.setTextSize(18);
			txtTitleHeader.setText(chuyenMucTitle);
			txtTitleHeader.setSelected(true);
		}
		// A missing extra gives "0"; an extra of 7 gives "7".
		ChuyenMucId = "" + intent.getIntExtra("ChuyenMucId", 0);
		
		functionId = intent.getIntExtra("functionId", 0);		
	}
	
	
	private void initListener(){
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});	
		
		// The surrounding layout and the button both toggle playback, so a tap on either area acts
		// the same.
		viewPlay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mediaManager.setPlayStatus(btnPlay);
			}
		});
		
		btnPlay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mediaManager.setPlayStatus(btnPlay);
			}
		});
		
		// Retry reruns the full load, including the network check.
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
		
		lsVanKhan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
				Intent intent = new Intent(VanKhanChuyenMuc.this, VanKhanChiTiet.class);
				intent.putExtra("functionId", functionId);
				
				// Position matches the list because the adapter was built from this same
				// vanKhanList; before data arrives the list view has no adapter, so no clicks
				// reach here.
				intent.putExtra("VanKhanId", vanKhanList.get(position).getId());
				intent.putExtra("ChiTietTitle", vanKhanList.get(position).getTenVanKhan());
				startActivity(intent);
			}
		});		
	}	
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	@SuppressWarnings("deprecation")
	private void initDataView(VanKhanChuyenMucObj vanKhanChuyenMuc){
		try {
			// A null result throws here and is caught below, which shows the data-error message.
			vanKhanList = vanKhanChuyenMuc.getListVanKhanChuyenMuc();
			if (vanKhanList != null && vanKhanList.size() > 0){
				
				lsVanKhan.setVisibility(View.VISIBLE);
				adapter = new VanKhanCMAdapter(context, R.layout.van_khan_item, vanKhanList);
				lsVanKhan.setAdapter(adapter);
			}else{
				// An empty or missing list counts as a data error, not a connection error.
				showError(true, true);
			}
		} catch (Exception e) {
			e.printStackTrace();
			showError(true, true);
		}
	}
	
	/**
	 * Every call here passes (true, true), so only the data-error message is shown from this
	 * class.
	 */
	private void showError(boolean isShow, boolean errorData){
		if (isShow == true ){
			layout_error.setVisibility(View.VISIBLE);
			if (errorData)
				txtError.setText(getResources().getString(R.string.err_data));	
			else
				txtError.setText(getResources().getString(R.string.err_connect));	
		}else{
			layout_error.setVisibility(View.GONE);
		}
	}
	
	public void onStart(){
		super.onStart();
		// Paired with activityStop in onStop so analytics sees each visible period of this screen.
		EasyTracker.getInstance().activityStart(this);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}
}
