/*
 * Shows one category's greeting entries as a list that loads more pages as the user scrolls,
 * fetched from the calendar service one page at a time. onCreate reads the category id, title and
 * function id from the intent, then getData runs an AsyncTask whose result goes to initDataView,
 * which appends each page to a shared display list that backs the adapter. onScroll increments
 * pageNum and calls getData again once the last row is fully on screen. The flags isLoading and
 * isLoadingCompleted stop overlapping requests and stop paging after an empty page. Whether a page
 * is shown is decided by Utils.checkChargingCoin, using the static feeFlagId held by
 * ChucTetChuyenMucActivity.
 */
package com.torberel.lichvansu.options.vip;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.torberel.commonobjects.JsonRequest;
import com.torberel.libcalendar.objects.DanhNgonChucTetObj;
import com.torberel.libcalendar.service.CalendarService;
import com.torberel.libutility.StringUtility;
import com.torberel.lichvansu.R;
import com.torberel.lichvansu.global.Global;
import com.torberel.lichvansu.utils.Log;
import com.torberel.lichvansu.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ChucTetActivity extends Activity implements AbsListView.OnScrollListener{		
	private Activity  context;		
	
	private Button btnBack ,btnStar;
	private TextView txtTitleHeader;
	private LinearLayout viewFavorite;	
	private RelativeLayout layout_error;
	private TextView txtError;
	private Button btnTryAgain;	
	private ProgressBar mProgress;
	private ListView lsDanhNgon ;
	
	/**
	 * Replaced by each fetched page, so it holds only the most recent page's items.
	 */
	private	List<DanhNgonChucTetObj> danhNgonList = new ArrayList<DanhNgonChucTetObj>();
	/**
	 * Accumulates every page received so far and is the list the adapter draws from.
	 */
	private	List<DanhNgonChucTetObj> danhNgonListDisplay = new ArrayList<DanhNgonChucTetObj>();
	/**
	 * Size of the accumulated list after the last non-empty page; onScroll compares it with the
	 * list's item count.
	 */
	private int countItem ;		
	
	private View footerView ;
	
	private DanhNgonAdapter adapter;	
	
	private int pageSize = 20;
	/**
	 * Zero-based page index sent to the service; onScroll increments it before each further
	 * request.
	 */
	private int pageNum = 0;	
	
	
	/**
	 * True while a request is in flight, so scrolling does not start a second one.
	 */
	private boolean isLoading = false ;
	/**
	 * Set once a page after the first comes back empty; onScroll then stops paging.
	 */
	private boolean isLoadingCompleted = false; 	
	
	/**
	 * String form of chuyenMucId, because the service call takes text; it is "0" when the intent
	 * lacks the id extra.
	 */
	private String  ChuyenMucId = "";			
	private String chuyenMucTitle ;
	private int chuyenMucId,functionId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.danhngon_list);		
		context =this;		
		
		Intent intent = getIntent();
		chuyenMucTitle = intent.getStringExtra("ChuyenMucChucTetTitle");
		chuyenMucId = intent.getIntExtra("ChuyenMucChucTetId", 0);		
		functionId = intent.getIntExtra("functionId", 0);		

		ChuyenMucId = chuyenMucId + "";		
		
		// Controls must be bound before getData, because getData and its task touch layout_error,
		// mProgress and the list.
		initControls();
		initListener();		
		getData();		
	}	
	/**
	 * Get data from server 
	 */
	private void getData() {
		if(Utils.checkNetworkEnable(context))
		{			
			layout_error.setVisibility(View.GONE);
			
			new AsyncTask<Void, Void, DanhNgonChucTetObj>() {
					@Override
					protected  void onPreExecute() {
						isLoading = true;
						// The first page shows the full-screen spinner, while later pages show the
						// footer row below the existing items.
						if(pageNum==0)
						{
							mProgress.setVisibility(View.VISIBLE);	
						}else
						{
							lsDanhNgon.addFooterView(footerView, null, false);
						}
					}
					@Override
					protected  DanhNgonChucTetObj doInBackground(Void... params) {
						JsonRequest mJsonRequest = Utils.getDefaultJsonRequest(context);										
						mJsonRequest.setFunctionId(functionId);	
						
						String hostDomain ="";
						String username = "";
						String password = "";
						// If platform configs are not loaded, the service is built with empty host
						// and credentials.
						if(Global.appPlatformConfigs != null)
						{
							hostDomain = Global.appPlatformConfigs.getHostDomain();
							username = Global.appPlatformConfigs.getUsername();
							password = Global.appPlatformConfigs.getPassword();
						}
						
						CalendarService calendarService = new CalendarService(hostDomain, username, password);
						// Page size and page index are sent as strings, e.g. "20" and "0" for the
						// first page.
						DanhNgonChucTetObj ChucTet = calendarService.ChucTet(ChuyenMucId,pageSize+"",pageNum+"",mJsonRequest);
						return ChucTet;
					}
					@Override    
					protected  void onPostExecute(DanhNgonChucTetObj result) {
						mProgress.setVisibility(View.GONE);
						initDataView(result);	
						// Cleared only after initDataView has updated countItem, so onScroll sees
						// the new count before it can request another page.
						isLoading = false;
						// Only later pages added the footer in onPreExecute, so only they remove
						// it.
						if(pageNum!=0)
						{
						  	lsDanhNgon.removeFooterView(footerView);	
						}
					}
			}.execute(); 				
		}
		else
		{
			layout_error.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Init controls 
	 */
	private void initControls() {		
		btnBack =  (Button) findViewById(R.id.btnBack);
		txtTitleHeader = (TextView) findViewById(R.id.txtTitleHeader);
		lsDanhNgon = (ListView) findViewById(R.id.lsVanKhan);
		layout_error = (RelativeLayout) findViewById(R.id.error_connect);
		txtError = (TextView) findViewById(R.id.txtError);
		btnTryAgain = (Button) findViewById(R.id.error_connect_try_again);
		mProgress = (ProgressBar) findViewById(R.id.loading);			
		viewFavorite = (LinearLayout) findViewById(R.id.btnPlay);
		btnStar = (Button) findViewById(R.id.btnFunction);
		btnStar.setVisibility(View.VISIBLE);		
		btnStar.setText(getString(R.string.favorite));	
		
		if(!StringUtility.isBlank(chuyenMucTitle))
		{
			txtTitleHeader.setTypeface( Typeface.SANS_SERIF);
			txtTitleHeader.setTextSize(18);
			txtTitleHeader.setText(chuyenMucTitle);				
			txtTitleHeader.setSelected(true);
		}
		
		// Inflated once and reused as the loading row for every later page.
		footerView  = ((LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.footer, null, false);
	}
	
	/**
	 * Init listener 
	 */
	private void initListener() {			
		lsDanhNgon.setOnScrollListener(this);

		btnBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();				
			}
		});	
		
		viewFavorite.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,FavoriteActivity.class);					    			
    			intent.putExtra("kieuchuyenmuc", 22);				
    			// Request code 1 is the one onActivityResult checks before refreshing the list.
    			startActivityForResult(intent, 1);				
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
	}	
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	/**
	 * Init display 
	 * @param ChucTet
	 */
	private void initDataView(DanhNgonChucTetObj ChucTet) {	
		
		
		try 
		{
			// The page is applied only when this check passes on the response, using the fee flag
			// set by the category screen; otherwise the list is left as it was. A null result
			// throws here and is only printed by the catch.
			if(Utils.checkChargingCoin(context,this,ChucTet.getJsonResponse(),ChucTetChuyenMucActivity.feeFlagId))
			{
				this.danhNgonList =  ChucTet.getListDanhNgonChucTet();	
				if(this.danhNgonList != null && this.danhNgonList.size()>0 )
				{
					this.danhNgonListDisplay.addAll(danhNgonList);
					lsDanhNgon.setVisibility(View.VISIBLE);
					// On the first page the footer is added before setAdapter and removed right
					// after, so the ListView wraps the adapter in a way that lets onPreExecute add
					// the footer again for later pages.
					if(pageNum==0)
					{
						adapter = new DanhNgonAdapter(context, R.layout.danhngon, danhNgonListDisplay,2);
						lsDanhNgon.addFooterView(footerView, null, false);
						lsDanhNgon.setAdapter(adapter);					
						lsDanhNgon.removeFooterView(footerView);						
					}
					adapter.notifyDataSetChanged();						
					countItem = danhNgonListDisplay.size();						
				}
				else 
				{
					// An empty first page shows the data error, while an empty later page ends
					// paging and shows a toast.
					if(pageNum==0)
					{
						showError(true,true);
					}else
					{
						isLoadingCompleted = true;
						lsDanhNgon.setVisibility(View.VISIBLE);
						Toast.makeText(context,getString(R.string.loading_completed), Toast.LENGTH_SHORT).show();
					}
				}	
			}				
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}		
	}	
	
	private void showError(boolean isShow, boolean errorData) {
		if(isShow)
		{
			this.layout_error.setVisibility(View.VISIBLE);
			if(errorData)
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
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}
	
	/**
	 * Loads the next page once the last row is fully visible
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		if(!isLoadingCompleted)
		{
			// Scroll events can arrive before the first page has set an adapter; they are ignored
			// until then.
			if (lsDanhNgon == null || lsDanhNgon.getAdapter() == null) {
				   
			   return;
			} 
			
			// While the footer is attached the list counts one extra row, e.g. 21 against
			// countItem 20, so no request starts during a load.
			if(totalItemCount<=countItem)
			{			
				Log.e("countItem", "countItem:" +countItem);
				// True only when the last visible row's bottom edge lies within the list's height,
				// meaning it is fully shown.
				boolean loadMore = 
				lsDanhNgon.getChildAt(visibleItemCount -1) != null
					 && lsDanhNgon.getChildAt(visibleItemCount -1)
					.getBottom() <= lsDanhNgon.getHeight();
				if(totalItemCount==0) {
					return;
				}
				
				
				// Example: 20 items with rows 12 to 19 visible gives 12 + 8 = 20, so the next page
				// is requested.
				if (totalItemCount == firstVisibleItem +visibleItemCount 
						&& loadMore 
						&& !isLoading) {				
					// Set here as well as in onPreExecute so that scroll events arriving before
					// the task starts do not trigger another request.
					isLoading = true;
					pageNum++;
					getData();
				}			
			}
		}		
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Redraws the rows when FavoriteActivity returns OK for request code 1.
		if(resultCode==Activity.RESULT_OK){                     
        if(requestCode==1)
        	{
        		if(adapter != null)
				adapter.notifyDataSetChanged();
			}
        	super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
}
