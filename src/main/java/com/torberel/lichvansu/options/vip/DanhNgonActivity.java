/*
 * Shows one category of sayings as a list that loads more pages as the user scrolls, with the
 * category id, title and function id taken from the launching intent. getData runs a
 * CalendarService request on an AsyncTask and hands the result to initDataView on the UI thread.
 * initDataView appends each page to the list backing the adapter. onScroll asks for the next page
 * when the last row is fully in view. The pageNum, isLoading and isLoadingCompleted fields tie
 * these steps together, so at most one request runs at a time and paging stops once a later page
 * comes back empty. The star view and the favorite button open FavoriteActivity, and the list is
 * redrawn when it returns RESULT_OK.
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

public class DanhNgonActivity extends Activity implements
		AbsListView.OnScrollListener {

	/**
	 * danhNgonList holds only the most recent page from the service, while danhNgonListDisplay
	 * collects every page and is the list the adapter is built on, so appending to it and
	 * notifying shows the new rows.
	 */
	private List<DanhNgonChucTetObj> danhNgonList = new ArrayList<DanhNgonChucTetObj>();
	private List<DanhNgonChucTetObj> danhNgonListDisplay = new ArrayList<DanhNgonChucTetObj>();

	private DanhNgonAdapter adapter;

	private Activity context;

	private String ChuyenMucDanhNgonId;
	private String chuyenMucTitle;
	private int functionId;

	private TextView txtTitleHeader;
	private Button btnBack;

	// error / retry views
	private Button btnTryAgain;
	private TextView txtError;
	private RelativeLayout layout_error;

	// list view
	private ListView lsDanhNgon;
	private View footerView;
	private ProgressBar mProgress;
	/**
	 * Both values are sent to the service as strings; for example, the third request sends size
	 * "20" and page "2".
	 */
	private int pageSize = 20;
	private int pageNum = 0;
	/**
	 * Holds the number of rows collected so far; onScroll compares the list's totalItemCount
	 * against it.
	 */
	private int countItem;
	/**
	 * isLoading stops overlapping requests; isLoadingCompleted becomes true once a later page is
	 * empty, and after that onScroll asks for nothing more.
	 */
	private boolean isLoading = false;
	private boolean isLoadingCompleted = false;
	private int chuyenMucId;
	private LinearLayout viewStar;
	private Button btnFavorite;

	public DanhNgonActivity() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.danhngon_list);
		context = this;
		Intent intent = this.getIntent();

		chuyenMucTitle = intent.getStringExtra("ChuyenMucDanhNgonTitle");
		functionId = intent.getIntExtra("functionId", 0);
		chuyenMucId = intent.getIntExtra("ChuyenMucDanhNgonId", 0);
		// The id is also kept as a string because the service call takes string arguments.
		ChuyenMucDanhNgonId = "" + chuyenMucId;

		// initControls must run first: it reads chuyenMucTitle, and the listeners and getData use
		// the views it looks up.
		initControls();
		initListener();
		getData();
	}

	private void getData() {
		// With no network, only the error layout is shown; the retry button calls getData again
		// with the same pageNum.
		if (Utils.checkNetworkEnable(context)) {
			layout_error.setVisibility(View.GONE);
			new AsyncTask<Void, Void, DanhNgonChucTetObj>() {
			

				@Override
				protected void onPreExecute() {
					isLoading = true;
					// The first page shows the full progress bar, and later pages show the footer
					// row at the bottom of the list instead; onPostExecute undoes the same choice.
					if (pageNum == 0) {
						mProgress.setVisibility(View.VISIBLE);
					} else {
						lsDanhNgon.addFooterView(footerView, null, false);
					}
				}

				@Override
				protected DanhNgonChucTetObj doInBackground(Void... params) {
					JsonRequest mJsonRequest = Utils
							.getDefaultJsonRequest(context);
					mJsonRequest.setFunctionId(functionId);
					String hostDomain = "";
					String username = "";
					String password = "";
					// Host and credentials come from Global.appPlatformConfigs when it is set;
					// otherwise empty strings are passed on.
					if(Global.appPlatformConfigs != null)
					{
						hostDomain = Global.appPlatformConfigs.getHostDomain();
						username = Global.appPlatformConfigs.getUsername();
						password = Global.appPlatformConfigs.getPassword();
					}
					CalendarService calendarService = new CalendarService(
							hostDomain,username,
							password);
					
					// Runs off the UI thread and reads pageNum at this moment, after onScroll has
					// already incremented it.
					DanhNgonChucTetObj DanhNgon = calendarService
							.DanhNgon(ChuyenMucDanhNgonId, "" + pageSize, ""
									+ pageNum, mJsonRequest);

					return DanhNgon;
				}

				@Override
				protected void onPostExecute(DanhNgonChucTetObj result) {
					mProgress.setVisibility(View.GONE);
					initDataView(result);
					isLoading = false;
					if (pageNum != 0) {
						lsDanhNgon.removeFooterView(footerView);
					}
				}
			}.execute();
		} else {
			layout_error.setVisibility(View.VISIBLE);
		}
	}

	private void initControls() {

		btnBack = (Button) findViewById(R.id.btnBack);
		txtTitleHeader = (TextView) findViewById(R.id.txtTitleHeader);

		lsDanhNgon = (ListView) findViewById(R.id.lsVanKhan);

		layout_error = (RelativeLayout) findViewById(R.id.error_connect);
		txtError = (TextView) findViewById(R.id.txtError);
		btnTryAgain = (Button) findViewById(R.id.error_connect_try_again);
		mProgress = (ProgressBar) findViewById(R.id.loading);
		txtTitleHeader
				.setText(getResources().getString(R.string.vankhan_chuyenmuc));

		viewStar = (LinearLayout) findViewById(R.id.btnPlay);

		btnFavorite = (Button) findViewById(R.id.btnFunction);
		btnFavorite.setVisibility(View.VISIBLE);
		
		btnFavorite.setVisibility(View.VISIBLE);
		btnFavorite.setText(getString(R.string.favorite));
		

		if (!StringUtility.isBlank(chuyenMucTitle)) {
			txtTitleHeader.setTypeface(Typeface.SANS_SERIF);
			txtTitleHeader.setTextSize(18);
			txtTitleHeader.setText(chuyenMucTitle);
			txtTitleHeader.setSelected(true);
		}

		// The footer is inflated once and reused for each page load.
		footerView = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.footer, null, false);
	}

	private void initListener() {
		lsDanhNgon.setOnScrollListener(this);
		btnBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		// Both the star view and the favorite button open the favorites screen with kieuchuyenmuc
		// 11 and request code 1, the code onActivityResult checks.
		viewStar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(context, FavoriteActivity.class);
				i.putExtra("kieuchuyenmuc", 11);
				startActivityForResult(i, 1);
			}
		});

		btnFavorite.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(context, FavoriteActivity.class);
				i.putExtra("kieuchuyenmuc", 11);
				startActivityForResult(i, 1);
			}
		});

		btnTryAgain.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					getData();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

	}

	private void initDataView(DanhNgonChucTetObj DanhNgon) {

		try {
			// The returned list is used only when Utils.checkChargingCoin accepts the response;
			// any exception in this block, including one from a null result, is printed and leaves
			// the list unchanged.
			if (Utils.checkChargingCoin(context, this,
					DanhNgon.getJsonResponse(),
					DanhNgonChuyenMucActivity.feeFlagId)) {
				danhNgonList = DanhNgon.getListDanhNgonChucTet();
				if (null != danhNgonList && danhNgonList.size() > 0) {
					danhNgonListDisplay.addAll(danhNgonList);
					lsDanhNgon.setVisibility(View.VISIBLE);
					// first page: create and attach the adapter
					if (pageNum == 0) {
						// Adapter type 1 makes each row check the sayings favorites table. On
						// older Android versions a ListView accepts footers later only if one was
						// present when setAdapter ran, so a footer is added and removed around it
						// so that later pages can show the loading footer.
						adapter = new DanhNgonAdapter(
								DanhNgonActivity.this, R.layout.danhngon,
								danhNgonListDisplay, 1);
						lsDanhNgon.addFooterView(footerView, null, false);
						lsDanhNgon.setAdapter(adapter);
						lsDanhNgon.removeFooterView(footerView);
					}

					adapter.notifyDataSetChanged();
					countItem = danhNgonListDisplay.size();
				} else {
					// no data: error on first page, otherwise end of list
					if (pageNum == 0) {
						showError(true, true);
					} else {
						isLoadingCompleted = true;
						lsDanhNgon.setVisibility(View.VISIBLE);
						Toast.makeText(
								context,
								getString(R.string.loading_completed),
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * isShow hides or shows the error layout, and errorData picks the data-error text over the
	 * connection-error text.
	 */
	private void showError(boolean isShow, boolean errorData) {
		if (isShow) {
			// show error
			layout_error.setVisibility(View.VISIBLE);
			if (errorData) {
				txtError.setText(getResources().getString(R.string.err_data));
			} else {
				txtError.setText(getResources().getString(R.string.err_connect));
			}

		} else {
			layout_error.setVisibility(View.GONE);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		if (!isLoadingCompleted) {
			if (lsDanhNgon != null && lsDanhNgon.getAdapter() != null) {
				// Loading starts only when the whole list is in view and the last visible child's
				// bottom fits inside the list. For example, with 20 rows, firstVisibleItem 12 and
				// visibleItemCount 8, 12+8 equals 20, so pageNum becomes 1 and getData runs.
				if (totalItemCount <= countItem) {
					Log.e("countItem", "countItem:" + countItem);
					boolean loadMore = lsDanhNgon.getChildAt(visibleItemCount - 1) != null
							&& lsDanhNgon.getChildAt(visibleItemCount - 1)
									.getBottom() <= lsDanhNgon.getHeight();
					if (totalItemCount != 0
							&& totalItemCount == firstVisibleItem
									+ visibleItemCount && loadMore
							&& isLoading == false) {
						// The flag is set here as well as in onPreExecute so that scroll callbacks
						// arriving before the task starts do not ask for the same page twice.
						isLoading = true;
						// load next page
						pageNum++;
						getData();
					}
				}
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView arg0, int arg1) {

	}

	/**
	 * The favorites screen may have added or removed entries, so redrawing makes each row check
	 * its favorite state against the database again.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    if (resultCode == RESULT_OK) {
	    	// favorites may have changed, refresh the list
	    	if(requestCode == 1)
	    	{
	    		if(adapter != null)
	    		{
	    			adapter.notifyDataSetChanged();
	    		}
	    	}
	        super.onActivityResult(requestCode, resultCode, data);
	    }
	    
	}
	  @Override
	  public void onStart() {
	    super.onStart();
	    // Analytics tracking of the activity is started and stopped in step with onStart and
	    // onStop.
	    EasyTracker.getInstance().activityStart(this);
	  }

	  @Override
	  protected void onStop() {
	    super.onStop();
	    EasyTracker.getInstance().activityStop(this);
	  }
}
