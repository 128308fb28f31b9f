/*
 * Lists the sayings saved as favorites in the local SQLite database and lets the user delete all
 * of them. The intent extra kieuchuyenmuc picks the table: 11 reads the famous-sayings table, and
 * any other value reads the new-year table. loadData reads that table on a background thread into
 * danhNgonList. initDataView then copies the rows into danhNgonListDisplay, which backs the
 * adapter. The delete button clears the same table and both lists. Both back paths return
 * RESULT_OK.
 */
package com.torberel.lichvansu.options.vip;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.torberel.libcalendar.objects.DanhNgonChucTetObj;
import com.torberel.libutility.StringUtility;
import com.torberel.lichvansu.R;
import com.torberel.lichvansu.utils.MySqlite;

import java.util.ArrayList;
import java.util.List;

public class FavoriteActivity extends Activity{
	private Button btnBack;
	private TextView txtTitleHeader;
	private List<DanhNgonChucTetObj> danhNgonList = new ArrayList<DanhNgonChucTetObj>();	
	private List<DanhNgonChucTetObj> danhNgonListDisplay = new ArrayList<DanhNgonChucTetObj>();
	private Activity context;
	private ListView lsDanhNgon;
	private DanhNgonAdapter adapter;
	private RelativeLayout layout_error;
	private TextView txtError;
	private Button btnTryAgain;
	private ProgressBar mProgress;
	private int countItem;
	private Button btnStar;
	private LinearLayout viewPlay;
	private String chuyenMucTitle;
	private int chuyenMucId;
	
	/**
	 * Paging state. initDataView reads pageNum: at 0 it builds a new adapter, and on an empty
	 * later page it sets isLoadingCompleted.
	 */
	private int pageSize = 20;
	private int pageNum = 0;
	private boolean isLoading = false;
	private boolean isLoadingCompleted = false;
	private int favoriteType = 11;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.danhngon_list);
		
		context = this;
		
		Intent intent = getIntent();
		// getExtras must not be null here. A missing key gives 0, which selects the new-year
		// table.
		favoriteType = intent.getExtras().getInt("kieuchuyenmuc");

		initControls();
		initListener();
		loadData();
	}
	
	private void loadData(){   
		new AsyncTask<Void, Void, Void>(){
			
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				
				mProgress.setVisibility(View.VISIBLE);
			}
			
			@Override
			protected Void doInBackground(Void... params) {
				try {
					MySqlite mySqlite = new MySqlite(context);
					if (favoriteType == 11) {
						danhNgonList = mySqlite.getAllItemFavorite("lvs_famoussaying");
					} else {
						danhNgonList = mySqlite.getAllItemFavorite("lvs_happynewyear");
					}
					mySqlite.recycle();
				} catch (Exception e) {
					// On failure danhNgonList keeps its earlier contents (empty at start), so
					// initDataView still runs and shows the no-data error.
					e.printStackTrace();
				}
				return null;
			}
			
			@Override
			protected void onPostExecute(Void result) {
				mProgress.setVisibility(View.GONE);
				
				initDataView(favoriteType);
			}
		}.execute();
	}
	
	private void initControls(){
		btnBack = (Button) findViewById(R.id.btnBack);
		txtTitleHeader = (TextView) findViewById(R.id.txtTitleHeader);
		lsDanhNgon = (ListView)findViewById(R.id.lsVanKhan);
		layout_error = (RelativeLayout)findViewById(R.id.error_connect);
		txtError = (TextView)findViewById(R.id.txtError);
		btnTryAgain = (Button)findViewById(R.id.error_connect_try_again);
		mProgress = (ProgressBar)findViewById(R.id.loading);
		
		txtTitleHeader.setText(getResources().getString(R.string.favorite));
		
		viewPlay = (LinearLayout) findViewById(R.id.btnPlay);
		btnStar = (Button)findViewById(R.id.btnFunction);
		btnStar.setVisibility(View.VISIBLE);
		btnStar.setText(getString(R.string.delete_all));
		
		// The default favorite title is replaced, using sans-serif text at size 18, only when
		// chuyenMucTitle holds non-blank text.
		if(!StringUtility.isBlank(chuyenMucTitle)){
			txtTitleHeader.setTypeface(Typeface.SANS_SERIF);
			txtTitleHeader.setTextSize(18);
			txtTitleHeader.setText(chuyenMucTitle);
			txtTitleHeader.setSelected(true);
		}
	}
	
	private void initListener(){
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// RESULT_OK is returned from both the back button and the system back key, so a
				// caller started for a result sees the same outcome either way.
				setResult(RESULT_OK);
				finish();
			}
		});
		
		btnTryAgain.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					loadData();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		btnStar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Deletion runs synchronously on the UI thread. The lists are cleared only when
				// the database reports success, so after a failed delete the screen still matches
				// what is stored.
				MySqlite mySqlite = new MySqlite(context);
				boolean isDeleted = false;
				if (favoriteType == 11) {
					isDeleted = mySqlite.deleteAllFavorite("lvs_famoussaying");
				} else {
					isDeleted = mySqlite.deleteAllFavorite("lvs_happynewyear");
				}
				
				if (isDeleted) {
					danhNgonList.clear();
					danhNgonListDisplay.clear();
					adapter.notifyDataSetChanged();
				} else {
					Toast.makeText(context, getString(R.string.err_delete), Toast.LENGTH_SHORT).show();
				}
				// The helper is released in both branches, after the result has been used.
				mySqlite.recycle();
			}
		});
	}

	@Override
	public void onBackPressed() {
		setResult(RESULT_OK);
		
		super.onBackPressed();
	}
	
	private void initDataView(int favoriteType) {
		try {
			if (danhNgonList != null && danhNgonList.size() > 0) {
				// Rows are appended to danhNgonListDisplay, the list object the adapter holds, so
				// notifyDataSetChanged is enough to show them without a new adapter.
				danhNgonListDisplay.addAll(danhNgonList);
				lsDanhNgon.setVisibility(View.VISIBLE);
				// Only the first page creates and attaches the adapter; any later page reuses it.
				if (pageNum == 0) {
					adapter = new DanhNgonAdapter(context, R.layout.danhngon, danhNgonListDisplay, favoriteType);
					lsDanhNgon.setAdapter(adapter);
				}
				adapter.notifyDataSetChanged();
				countItem = danhNgonListDisplay.size();
				
			}else{
				// An empty first page shows the no-data panel. An empty later page instead marks
				// loading as finished and shows a toast.
				if(pageNum == 0){
					showError(true, true);
				}else{
					isLoadingCompleted = true;
					lsDanhNgon.setVisibility(View.VISIBLE);
					Toast.makeText(context, getString(R.string.loading_completed), Toast.LENGTH_SHORT).show();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void showError(boolean isShow, boolean errorData){
		if(isShow){
			layout_error.setVisibility(View.VISIBLE);
			// The delete button is hidden whenever the error panel shows and restored when it is
			// hidden.
			btnStar.setVisibility(View.GONE);
			if(errorData){
				txtError.setText(getResources().getString(R.string.no_data));
				// For the no-data case the try-again button is hidden, because reloading the same
				// table would give the same result.
				btnTryAgain.setVisibility(View.GONE);
			}else{
				txtError.setText(getResources().getString(R.string.err_connect));
				btnTryAgain.setVisibility(View.VISIBLE);
			}
		}else{
			layout_error.setVisibility(View.GONE);
			btnStar.setVisibility(View.VISIBLE);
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
