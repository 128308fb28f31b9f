/*
 * Shows the list of greeting categories for a function, fetched from the calendar service in one
 * request, and opens ChucTetActivity for the category the user taps. onCreate reads the fee flag,
 * function id and name from the extras, binds the views and listeners, starts the fetch, and shows
 * the ad banner when the flag equals 2. The fetched list replaces listChucTetChuyenMuc and feeds a
 * new adapter. The fee flag is a public static field, so the value set here is what
 * ChucTetActivity later reads when it checks a page's response.
 */
package com.torberel.lichvansu.options.vip;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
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
import com.torberel.libcalendar.objects.DanhNgonChucTetChuyenMucObj;
import com.torberel.libcalendar.service.CalendarService;
import com.torberel.libutility.StringUtility;
import com.torberel.lichvansu.R;
import com.torberel.lichvansu.global.Global;
import com.torberel.lichvansu.service.checkStatusAdsTask;
import com.torberel.lichvansu.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ChucTetChuyenMucActivity extends Activity  {		
	private Activity 	context;				
	private Button btnBack , btnStar;
	/**
	 * Shared with ChucTetActivity, which passes it to Utils.checkChargingCoin; it starts at 2 and
	 * keeps its last value across instances.
	 */
	public static int feeFlagId = 2;
	private TextView txtTitleHeader;
	private LinearLayout viewStar; 
	private RelativeLayout layout_error;
	private TextView txtError;
	private Button btnTryAgain;	
	private ProgressBar mProgress;
	private ListView lsDanhNgon = null;	
	private String title ;
	
	private int functionId ;
	private  String functionName;
	
	/**
	 * Replaced by the fetch result; item clicks use it to find the tapped category, so its order
	 * must match the adapter's rows.
	 */
	private List<DanhNgonChucTetChuyenMucObj> listChucTetChuyenMuc = new ArrayList<DanhNgonChucTetChuyenMucObj>();
	
	private DanhNgonChuyenMucAdapter danhNgonChuyenMucAdapter;
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		context = this;		
		
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// With no extras the static fee flag keeps whatever value it last had; with extras but no
		// "feeFlagId" key, getInt sets it to 0.
		if(bundle != null)
		{
			ChucTetChuyenMucActivity.feeFlagId = bundle.getInt("feeFlagId");
			this.functionName = bundle.getString("functionName");		
			this.functionId = bundle.getInt("functionId");
			
			// Read from the same "functionName" extra, so the header fallback in initControls
			// shows the same value.
			this.title = bundle.getString("functionName");
		}			
		
		// The layout is set only after the extras are read, but before initControls, because every
		// findViewById call needs it.
		setContentView(R.layout.van_khan);
		initControls();
		initListener();
		getData();	
		// Called after getData, so the ad check starts while the category request may still be
		// running.
		checkAdv();
	}
	

	/**
	 * Shows the ad banner when feeFlagId is 2
	 */
	private void checkAdv() {
	
		// Only a flag value of 2 starts the ad status task; any other value leaves the ad views as
		// the layout defines them.
		if(ChucTetChuyenMucActivity.feeFlagId==2){
			View llAds = findViewById(R.id.advView);
			
			ImageView imgMyAd = (ImageView) findViewById(R.id.imgMyAd);
			TextView txtMyAd = (TextView) findViewById(R.id.txtMyAd);
			AdView adView = (AdView) findViewById(R.id.adView);			
			
			checkStatusAdsTask task =  new checkStatusAdsTask(this,llAds,imgMyAd,txtMyAd,adView);
			task.execute();
		}
	}
	
	/**
	 * Get data from server 
	 */
	private void getData() {
		if(Utils.checkNetworkEnable(context))
		{			
			layout_error.setVisibility(View.GONE);
			
			new AsyncTask<Void, Void, ArrayList<DanhNgonChucTetChuyenMucObj>>() {
					@Override
					protected  void onPreExecute() {
						// The spinner is shown on every request, including retries from the error
						// button.
						mProgress.setVisibility(View.VISIBLE);
					}
					@Override
					protected  ArrayList<DanhNgonChucTetChuyenMucObj> doInBackground(Void... params) {																				
						JsonRequest mJsonRequest = Utils.getDefaultJsonRequest(context);										
						mJsonRequest.setFunctionId(functionId);						
						
						String hostDomain ="";
						String username = "";
						String password = "";
						if(Global.appPlatformConfigs != null)
						{
							hostDomain = Global.appPlatformConfigs.getHostDomain();
							username = Global.appPlatformConfigs.getUsername();
							password = Global.appPlatformConfigs.getPassword();
						}
						
						CalendarService calendarService = new CalendarService(hostDomain, username, password);
						// One request returns every category; there is no paging on this screen.
						ArrayList<DanhNgonChucTetChuyenMucObj> listChucTet =  calendarService.ChuyenMucChucTet(mJsonRequest);
						return listChucTet;						
					}
					@Override    
					protected  void onPostExecute(ArrayList<DanhNgonChucTetChuyenMucObj> result) {						
						mProgress.setVisibility(View.GONE);
						// The result may be null or empty; initDataView turns both into the data
						// error message.
						initDataView(result);	
					}
			}.execute(); 				
		}
		else
		{
			// Without a network only the error layout is shown; its text is left as the layout or
			// an earlier showError set it.
			layout_error.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Init Controls
	 */
	private void initControls() {		
		btnBack =  (Button) findViewById(R.id.btnBack);
		txtTitleHeader = (TextView) findViewById(R.id.txtTitleHeader);
		lsDanhNgon = (ListView) findViewById(R.id.lsVanKhan);
		layout_error = (RelativeLayout) findViewById(R.id.error_connect);
		txtError = (TextView) findViewById(R.id.txtError);
		btnTryAgain = (Button) findViewById(R.id.error_connect_try_again);
		mProgress = (ProgressBar) findViewById(R.id.loading);				
		
		if(!StringUtility.isBlank(functionName))
		{
			txtTitleHeader.setText(functionName);			
		}else
		{
			txtTitleHeader.setText(title);				
		}
		
		viewStar = (LinearLayout) findViewById(R.id.btnPlay);
		btnStar = (Button) findViewById(R.id.btnFunction);
		btnStar.setVisibility(View.VISIBLE);
		btnStar.setVisibility(View.VISIBLE);
		btnStar.setText(getString(R.string.favorite));
	}
	
	/**
	 * Init listener 
	 */
	private void initListener() {			
		btnBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});			
		
		viewStar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,FavoriteActivity.class);					    			
    			intent.putExtra("kieuchuyenmuc", 22);				
    			startActivity(intent);																	
			}
		});		
		btnStar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,FavoriteActivity.class);					    			
    			intent.putExtra("kieuchuyenmuc", 22);				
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
			public void onItemClick(AdapterView<?> adapter, View view, int position,
					long arg3) {
				// The list has no header or footer, so the click position indexes
				// listChucTetChuyenMuc directly, e.g. position 0 is its first entry.
				danhNgonChuyenMucAdapter.setSelectedPosition(position);
				
				Intent intent = new Intent(context,ChucTetActivity.class);					    
				intent.putExtra("functionId", functionId);
				// ChucTetActivity reads these three extras to fetch and title the chosen
				// category's pages.
				intent.putExtra("ChuyenMucChucTetId", listChucTetChuyenMuc.get(position).getChuyenMucChungId());
				intent.putExtra("ChuyenMucChucTetTitle", listChucTetChuyenMuc.get(position).getTenMuc());
    			startActivity(intent);								
			}
		});
		
		lsDanhNgon.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				
				
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
				
				
			}
		});


	}	
	
	
	/**
	 * Init display 
	 * @param listChucTet
	 */
	private void initDataView(ArrayList<DanhNgonChucTetChuyenMucObj> listChucTet) {	
		try 
		{
			// The field takes the result reference as is, including null, before the size check.
			listChucTetChuyenMuc = listChucTet;		
			
			if (listChucTetChuyenMuc != null && listChucTetChuyenMuc.size() > 0) 
	        {       	
	        	this.lsDanhNgon.setVisibility(View.VISIBLE);
	        	
	        	// A new adapter is built on each successful fetch, so a retry replaces the old
	        	// rows instead of appending.
	        	danhNgonChuyenMucAdapter = new DanhNgonChuyenMucAdapter(context, R.layout.danhngon_item, listChucTetChuyenMuc);																		
				lsDanhNgon.setAdapter(danhNgonChuyenMucAdapter);						
			} 																								
	        else
	        {
	        	showError(true,true);       	                       
	        }
		}
		catch (Exception e) 
		{
			e.printStackTrace();			
		}			
	}	
	
	/**
	 * isData picks the data error text over the connection error text; passing isShow false just
	 * hides the error layout.
	 */
	private void showError(boolean isShow,boolean isData) {
		if(isShow)
		{
			this.layout_error.setVisibility(View.VISIBLE);
			if(isData)
				this.txtError.setText(getResources().getString(R.string.err_data));
			else
				this.txtError.setText(getResources().getString(R.string.err_connect));
				
		}		
		else
		{
			this.layout_error.setVisibility(View.GONE);
		}
			
	}	
	
	
	
	@Override
	public void onStart() {
		super.onStart();

		EasyTracker.getInstance().activityStart(this);
	}
	
	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}
	
	
}
