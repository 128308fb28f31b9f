/*
 * Lists the customer's app charge log entries in pages of PAGESIZE. onCreate requests page 0 when
 * a network is available, and onScroll requests the next page once the last row is visible. Each
 * completed task appends its page to arrLichsutruphi and rebuilds the adapter over it. isLoading
 * stops a second request while one is running, and isComplete ends paging after a page shorter
 * than PAGESIZE.
 */
package com.torberel.lichvansu.options.vip;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.torberel.commonobjects.JsonRequest;
import com.torberel.libpayment.objects.base.CustomerAppChargeLogsJson;
import com.torberel.libpayment.objects.imp.CustomerAppChargeLogsJsonImp;
import com.torberel.lichvansu.R;
import com.torberel.lichvansu.utils.Utils;

import java.util.ArrayList;

public class Lichsutruphi extends Activity implements View.OnClickListener,AbsListView.OnScrollListener{
	private TextView txtHeader;
	private Button btnBack;
	private ListView lstLichsutruphi;
	/**
	 * Becomes true after the first page shorter than PAGESIZE and is never reset, so later scrolls
	 * request nothing.
	 */
	private boolean isComplete;
	/**
	 * Raised in onPreExecute and lowered in onPostExecute; onScroll starts no task while it is
	 * true.
	 */
	private boolean isLoading;
	/**
	 * Page requested by the next task. It starts at 0, rises by one per scroll-triggered load and
	 * drops back by one after a failed load.
	 */
	int pageIndex;
	private final static int PAGESIZE = 10;
	/**
	 * Every entry received so far, in page order; each new adapter reads this same list.
	 */
	ArrayList<CustomerAppChargeLogsJson> arrLichsutruphi;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lichsutruphi);
		
		init();
		
		// When no network is available the list stays empty, and onScroll then never fires a load
		// because it requires a non-empty list.
		if (Utils.checkNetworkEnable(this)) {
			//load data
			getLichsutruphiTask task = new getLichsutruphiTask(Lichsutruphi.this);
			task.execute();
		}
	}

	void init(){
		// set header
		txtHeader = (TextView)findViewById(R.id.txtTitleHeader);
		txtHeader.setText(getString(R.string.lichsu_truphi));
		btnBack = (Button)findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);
		
		lstLichsutruphi = (ListView)findViewById(R.id.lstLichsutruphi);
		
		getIntent();
		arrLichsutruphi = new ArrayList<CustomerAppChargeLogsJson>();
		lstLichsutruphi.setOnScrollListener(this);
		
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == btnBack.getId()) {
			finish();
		}
		
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// load the next page when the end of the list is reached
		if (!isComplete && totalItemCount != 0 && totalItemCount == (firstVisibleItem + visibleItemCount) && !isLoading) {
			pageIndex++;
			getLichsutruphiTask task = new getLichsutruphiTask(Lichsutruphi.this);
			task.execute();
		}
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}
	
	class getLichsutruphiTask extends AsyncTask<Void, Void, ArrayList<CustomerAppChargeLogsJson>> {
		private ProgressDialog pg;
		private Context context;
		
		public getLichsutruphiTask(Context context) {
			this.context = context;
		}
		
		@Override
		protected void onPreExecute() {
			pg = new ProgressDialog(Lichsutruphi.this);
			pg.setMessage(Lichsutruphi.this.getString(R.string.loadingdata));
			pg.show();
			// Because onPreExecute runs synchronously inside execute() on the UI thread, the flag
			// is set before any further onScroll callback.
			isLoading = true;
		}
		
		@Override
		protected ArrayList<CustomerAppChargeLogsJson> doInBackground(Void... params) {
			String hostDomain = "";
			JsonRequest mJsonRequest = Utils.getDefaultJsonRequest(context);
			// Runs on a background thread with the current pageIndex. A null list is taken as a
			// connection failure in onPostExecute.
			ArrayList<CustomerAppChargeLogsJson> arrCustomerAppChargeLogsJson = CustomerAppChargeLogsJsonImp.GetByCustomerPos(context, hostDomain, mJsonRequest, pageIndex, PAGESIZE);
			return arrCustomerAppChargeLogsJson;
		}
		
		@Override
		protected void onPostExecute(ArrayList<CustomerAppChargeLogsJson> result) {
			pg.dismiss();
			isLoading = false;
			if (result != null) {
		    	try {
		    		// The previous size marks where the new page starts. For example, 10 existing
		    		// rows plus a page of 7 give selection 10 and a total of 17, and 7 < 10 marks
		    		// the history complete.
		    		int currentSelection = arrLichsutruphi.size();
		    		int size = result.size();
		    		if (size < PAGESIZE) isComplete = true;
		    		for (int i = 0; i< size; i++ ) {
		    			CustomerAppChargeLogsJson obj = result.get(i);
		    			arrLichsutruphi.add(obj);
		    		}

					// A fresh adapter over the full list jumps the view back to the top, so
					// setSelection brings the first new row into view.
					LichSuAdaper adapter = new LichSuAdaper(Lichsutruphi.this, arrLichsutruphi);
					lstLichsutruphi.setAdapter(adapter);
					lstLichsutruphi.setSelection(currentSelection);
		    	} catch (Exception ex) {
		    		ex.printStackTrace();
		    	}
			} else {
				// Step back so the next scroll asks for the same page again.
				if (pageIndex > 0) pageIndex--;
				Toast toast = Toast.makeText(Lichsutruphi.this, Lichsutruphi.this.getString(R.string.err_connect), 2);
				toast.show();
			}
		}
	}
	
	/**
	 * Binds each charge log to a row showing its charge type id, charged amount and creation time.
	 */
	public class LichSuAdaper extends BaseAdapter{ 
		private LayoutInflater mInflater;
		private ArrayList<CustomerAppChargeLogsJson> arrLichsutruphi;

		public LichSuAdaper(Context context,ArrayList<CustomerAppChargeLogsJson> arrLichsutruphi)
		{
			this.mInflater = LayoutInflater.from(context);
			this.arrLichsutruphi = arrLichsutruphi;
		}
		
		public int getCount() {
			return arrLichsutruphi.size();
		}
		
		public Object getItem(int position) {
			return position;
		}
		
		public long getItemId(int position) {
			return position;
		}
		
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Inflates a row only when there is no recycled view; the holder on the tag keeps its
			// child lookups for reuse.
			if (convertView == null) {
				// The row layout is the transaction row's, reused here, so the same three text
				// fields carry the charge data.
				convertView = mInflater.inflate(R.layout.item_lichsugiaodich, null);
				holder = new ViewHolder();
				holder.llRoot = (LinearLayout)convertView.findViewById(R.id.item_llRoot);
				holder.txtNoidung = (TextView)convertView.findViewById(R.id.item_txtNoidung);
				holder.txtHinhthuc = (TextView)convertView.findViewById(R.id.item_txtHinhthuc);
				holder.txtNgaygio = (TextView)convertView.findViewById(R.id.item_txtNgaygio);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Alternating colors, white for even and bg_saohan for odd positions, are set on every
			// bind so recycled rows do not keep a stale color.
			if (position%2==0) {
				holder.llRoot.setBackgroundColor(getResources().getColor(R.color.white));
			} else {
				holder.llRoot.setBackgroundColor(getResources().getColor(R.color.bg_saohan));
			}
			String noidung = 	arrLichsutruphi.get(position).getApplicationChargeTypeId();
			// The charging amount is turned into text by string concatenation before it is shown.
			String hinhthuc = 	"" + arrLichsutruphi.get(position).getChargingAmount();
			String ngaygio = 	arrLichsutruphi.get(position).getCrDateTime();
			holder.txtNoidung.setText(noidung);
			holder.txtHinhthuc.setText(hinhthuc);
			holder.txtNgaygio.setText(ngaygio);
			return convertView;
		}	

	}
	
	/**
	 * Cached child views of one row, filled once when the row is inflated.
	 */
	static class ViewHolder {
		LinearLayout llRoot;
		TextView txtNoidung;
		TextView txtHinhthuc;
		TextView txtNgaygio;
	}

}
