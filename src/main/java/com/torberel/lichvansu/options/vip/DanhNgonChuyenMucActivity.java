/*
 * Shows the list of famous-saying categories fetched from the calendar service, and opens a
 * category's sayings or the favorites screen on tap. onCreate reads feeFlagId and functionId from
 * the intent, then runs initControls, initListener, getData and checkAdv in that order. getData
 * fetches the categories on a background thread and hands the result to initDataView. initDataView
 * stores it in danhNgonList, which the item-click listener later indexes. A missing network or an
 * empty result shows the error panel, and its try-again button calls getData again.
 */
package com.torberel.lichvansu.options.vip;

import android.app.Activity;
import android.content.Intent;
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
import com.torberel.commonobjects.JsonRequest;
import com.torberel.libcalendar.objects.DanhNgonChucTetChuyenMucObj;
import com.torberel.libcalendar.service.CalendarService;
import com.torberel.lichvansu.R;
import com.torberel.lichvansu.global.Global;
import com.torberel.lichvansu.service.checkStatusAdsTask;
import com.torberel.lichvansu.utils.Utils;

import java.util.ArrayList;

public class DanhNgonChuyenMucActivity extends Activity{
	private Button btnBack;
	private TextView txtTitleHeader;
	private ArrayList<DanhNgonChucTetChuyenMucObj> danhNgonList = new ArrayList<DanhNgonChucTetChuyenMucObj>();	
	private Activity context;
	private ListView lsDanhNgon;
	private DanhNgonChuyenMucAdapter adapter;
	private RelativeLayout layout_error;
	private TextView txtError;
	private Button btnTryAgain;
	private ProgressBar mProgress;
	private int functionId;
	private Button btnStar;
	private LinearLayout viewStar;
	/**
	 * Static, so every instance shares it and it keeps the last value read from an intent. When an
	 * intent carries no extras, the earlier value (initially 2) stays. Only the value 2 turns on
	 * the ad check in checkAdv.
	 */
	public static int feeFlagId = 2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// If extras exist but a key is absent, getInt yields 0. In that case functionId 0 is sent
		// to the service, and feeFlagId 0 skips the ads.
		if(bundle != null){
			feeFlagId = bundle.getInt("feeFlagId");
			functionId = bundle.getInt("functionId");
		}
		setContentView(R.layout.van_khan);
		
		// initControls must run first because initListener, getData and checkAdv all use the views
		// it looks up.
		initControls();
		initListener();
		getData();
		checkAdv();
	}

	private void checkAdv(){
		// With any feeFlagId other than 2, the ad views are never touched and keep their layout
		// state.
		if(feeFlagId == 2){
			View llAds = findViewById(R.id.advView);
			ImageView imgMyAd = (ImageView) findViewById(R.id.imgMyAd);
			TextView txtMyAd = (TextView)findViewById(R.id.txtMyAd);
			com.google.android.gms.ads.AdView adView = (com.google.android.gms.ads.AdView)findViewById(R.id.adView);
			new checkStatusAdsTask(this, llAds, imgMyAd, txtMyAd, adView).execute();
		}
	}
	
	private void getData(){   
		// Without a network no request starts and the error panel is shown with the text it
		// already holds. The try-again button calls getData again, which re-runs this check.
		if(Utils.checkNetworkEnable(context)){
			layout_error.setVisibility(View.GONE);
			new AsyncTask<Void, Void, ArrayList<DanhNgonChucTetChuyenMucObj>>(){
				
				@Override
				protected void onPreExecute() {
					mProgress.setVisibility(View.VISIBLE);
				}
				
				@Override
				protected ArrayList<DanhNgonChucTetChuyenMucObj> doInBackground(Void... params) {
					JsonRequest mJsonRequest = Utils.getDefaultJsonRequest(context);
					
					mJsonRequest.setFunctionId(functionId);
										
					// Service host and credentials come from Global.appPlatformConfigs when it is
					// set; otherwise empty strings are passed.
					String hostDomain = "", username = "", password = "";
					if (Global.appPlatformConfigs != null) {
						hostDomain = Global.appPlatformConfigs.getHostDomain();
						username = Global.appPlatformConfigs.getUsername();
						password = Global.appPlatformConfigs.getPassword();
					}
					CalendarService calendarService = new CalendarService(hostDomain, username, password);
					
					// Runs off the UI thread. The list may come back null or empty, and
					// initDataView turns either case into the data error.
					ArrayList<DanhNgonChucTetChuyenMucObj> danhngonItem = calendarService.ChuyenMucDanhNgon(mJsonRequest);
					
					return danhngonItem;
				}
				
				@Override
				protected void onPostExecute(ArrayList<DanhNgonChucTetChuyenMucObj> result) {
					mProgress.setVisibility(View.GONE);
					
					// onPostExecute runs on the UI thread, so the progress bar and list are
					// touched here rather than in doInBackground.
					initDataView(result);
				}
			}.execute();
		}else{
			layout_error.setVisibility(View.VISIBLE);
		}
	}
	
	private void initControls(){
		btnBack = (Button) findViewById(R.id.btnBack);
		txtTitleHeader = (TextView) findViewById(R.id.txtTitleHeader);
		lsDanhNgon = (ListView)findViewById(R.id.lsVanKhan);
		layout_error = (RelativeLayout)findViewById(R.id.error_connect);
		txtError = (TextView)findViewById(R.id.txtError);
		btnTryAgain = (Button)findViewById(R.id.error_connect_try_again);
		mProgress = (ProgressBar)findViewById(R.id.loading);
		
		txtTitleHeader.setText(getResources().getString(R.string.danhngon));
		
		viewStar = (LinearLayout) findViewById(R.id.btnPlay);
		btnStar = (Button)findViewById(R.id.btnFunction);
		btnStar.setVisibility(View.VISIBLE);
		btnStar.setVisibility(View.VISIBLE);
		btnStar.setText(getString(R.string.favorite));
	}
	
	private void initListener(){
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// The star container and the star button do the same thing. Both open favorites with
		// kieuchuyenmuc 11, which FavoriteActivity maps to the famous-sayings table.
		viewStar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, FavoriteActivity.class);
				intent.putExtra("kieuchuyenmuc", 11);
				startActivity(intent);
			}
		});
		
		btnStar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, FavoriteActivity.class);
				intent.putExtra("kieuchuyenmuc", 11);
				startActivity(intent);
			}
		});
		
		btnTryAgain.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					getData();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		lsDanhNgon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long arg3) {
				// position indexes danhNgonList, the same list the adapter was built from in
				// initDataView. That is why the category id and title passed along match the
				// tapped row.
				adapter.setSelectedPosition(position);
				Intent intent = new Intent(context, DanhNgonActivity.class);
				intent.putExtra("functionId",functionId);
				intent.putExtra("ChuyenMucDanhNgonId", danhNgonList.get(position).getChuyenMucChungId());
				intent.putExtra("ChuyenMucDanhNgonTitle", danhNgonList.get(position).getTenMuc());
				startActivity(intent);
			}
		});
		
	}
	
	private void initDataView(ArrayList<DanhNgonChucTetChuyenMucObj> result) {
		try {
			// Replaces the field with the service result, so a reload through try-again changes
			// what later clicks read.
			danhNgonList = result;

			// A null result and an empty result both end in showError(true, true), which shows the
			// err_data message.
			if (danhNgonList != null && danhNgonList.size() > 0) {
				lsDanhNgon.setVisibility(View.VISIBLE);
				
				adapter = new DanhNgonChuyenMucAdapter(context,
						R.layout.danhngon_item, danhNgonList);
				
				lsDanhNgon.setAdapter(adapter);
				
			} else {
				showError(true, true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * When isShow is false the panel is hidden. Otherwise errorData chooses between the data
	 * message and the connection message.
	 */
	private void showError(boolean isShow, boolean errorData){
		if(isShow){
			layout_error.setVisibility(View.VISIBLE);
			if(errorData){
				txtError.setText(getResources().getString(R.string.err_data));
			}else{
				txtError.setText(getResources().getString(R.string.err_connect));
			}
		}else{
			layout_error.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// The tracker is started here and stopped in onStop.
		EasyTracker.getInstance().activityStart(this);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}
}
