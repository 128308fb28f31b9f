/*
 * Lists the customer's payment transactions page by page. onCreate loads page 0 when a network is
 * available, and onScroll requests the next page once the last row is visible. Each task appends
 * its page to the shared list and rebuilds the adapter over it. The isLoading and isComplete flags
 * are shared by the scroll listener and the task. Together they keep at most one request in flight
 * and stop requesting after a short page.
 */
package com.torberel.lichvansu.options.vip;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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
import com.torberel.libpayment.objects.base.PaymentTransactionsJson;
import com.torberel.libpayment.objects.imp.PaymentTransactionsJsonImp;
import com.torberel.lichvansu.R;
import com.torberel.lichvansu.utils.Utils;

import java.util.ArrayList;

public class Lichsugiaodich extends Activity implements View.OnClickListener,AbsListView.OnScrollListener{
	private TextView txtHeader;
	private Button btnBack;
	private ListView lstLichsugiaodich;
	
	private String customeId;
	/**
	 * Set once a page returns fewer than PAGESIZE rows. Nothing clears it, so from then on
	 * onScroll never asks for another page.
	 */
	private boolean isComplete;
	/**
	 * True from onPreExecute until onPostExecute, which stops onScroll from starting overlapping
	 * tasks.
	 */
	private boolean isLoading;
	/**
	 * Zero-based page number, 0 by field default. It is incremented before each scroll-triggered
	 * load and stepped back when a load fails.
	 */
	int pageIndex;
	private final static int PAGESIZE = 10;
	/**
	 * Accumulates every page received so far; each new adapter is built over this same list.
	 */
	ArrayList<PaymentTransactionsJson> arrLichsugiaodich;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.lichsugiaodich);
		init();
		// Without a network no first page is requested. Because onScroll needs a non-empty list,
		// the screen then stays empty.
		if (Utils.checkNetworkEnable(this)) {
			//load data
			getLichsugiaodichTask task = new getLichsugiaodichTask(Lichsugiaodich.this);
			task.execute();
		}

	}
	

	
	void init(){
		// set header
		txtHeader = (TextView)findViewById(R.id.txtTitleHeader);
		txtHeader.setText(getString(R.string.lichsunapxu));
		btnBack = (Button)findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);
		
		lstLichsugiaodich = (ListView)findViewById(R.id.lstLichsugiaodich);

		//get customer info
		Intent i = getIntent();
		customeId = i.getStringExtra("customerId");
		arrLichsugiaodich = new ArrayList<PaymentTransactionsJson>();
		lstLichsugiaodich.setOnScrollListener(this);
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
			getLichsugiaodichTask task = new getLichsugiaodichTask(Lichsugiaodich.this);
			task.execute();
		}
		
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}
	
	class getLichsugiaodichTask extends AsyncTask<Void, Void, ArrayList<PaymentTransactionsJson>> {
		private ProgressDialog pg;
		private Context context;
		
		public getLichsugiaodichTask(Context context) {
			this.context = context;
		}
		
		@Override
		protected void onPreExecute() {
			pg = new ProgressDialog(Lichsugiaodich.this);
			pg.setMessage(Lichsugiaodich.this.getString(R.string.loadingdata));
			pg.show();
			// onPreExecute runs on the UI thread inside execute(), so the flag is already set
			// before the next scroll callback can check it.
			isLoading = true;
		}
		
		@Override
		protected ArrayList<PaymentTransactionsJson> doInBackground(Void... params) {
			String hostDomain = "";
			JsonRequest mJsonRequest = Utils.getDefaultJsonRequest(context);
			// Runs off the UI thread and reads pageIndex at that moment. A null return is handled
			// in onPostExecute as a connection error.
			ArrayList<PaymentTransactionsJson> arrPaymentTransactionsJson = PaymentTransactionsJsonImp.GetByCustomerUsingPost(context, hostDomain, mJsonRequest, pageIndex, PAGESIZE);
			return arrPaymentTransactionsJson;
		}
		
		@Override
		protected void onPostExecute(ArrayList<PaymentTransactionsJson> result) {
			pg.dismiss();
			isLoading = false;
			if (result != null) {
		    	try {
		    		// The old size is the index of the first new row. For example, 10 rows
		    		// followed by a page of 4 gives selection 10 and a total of 14, and since 4 <
		    		// 10 isComplete is set.
		    		int currentSelection = arrLichsugiaodich.size();
		    		int size = result.size();
		    		if (size < PAGESIZE) isComplete = true;
		    		for (int i = 0; i< size; i++ ) {
		    			PaymentTransactionsJson obj = result.get(i);
		    			arrLichsugiaodich.add(obj);
		    		}

					// Setting a new adapter over the whole list resets the scroll position, so
					// setSelection moves it back to the first newly added row.
					LichSuAdaper adapter = new LichSuAdaper(Lichsugiaodich.this, arrLichsugiaodich);
					lstLichsugiaodich.setAdapter(adapter);
					lstLichsugiaodich.setSelection(currentSelection);
		    	} catch (Exception ex) {
		    		ex.printStackTrace();
		    	}
			} else {
				// Undoes the increment made in onScroll so the next scroll retries the same page;
				// page 0 is left unchanged.
				if (pageIndex > 0) pageIndex--;
				Toast toast = Toast.makeText(Lichsugiaodich.this, Lichsugiaodich.this.getString(R.string.err_connect), 2);
				toast.show();
			}
		}
	}
	
	/**
	 * Binds each transaction to a row showing its description, transaction code and payment date,
	 * reading directly from the list it was given.
	 */
	public class LichSuAdaper extends BaseAdapter{ 
		private LayoutInflater mInflater;
		private ArrayList<PaymentTransactionsJson> arrLichsugiaodich;

		public LichSuAdaper(Context context,ArrayList<PaymentTransactionsJson> arrLichsugiaodich)
		{
			this.mInflater = LayoutInflater.from(context);
			this.arrLichsugiaodich = arrLichsugiaodich;
		}
		
		public int getCount() {
			return arrLichsugiaodich.size();
		}
		
		public Object getItem(int position) {
			return position;
		}
		
		public long getItemId(int position) {
			return position;
		}
		
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A row is inflated only when no recycled view is offered; its child lookups are
			// cached in a holder stored as the view's tag.
			if (convertView == null) {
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
			// Even positions get white and odd ones bg_saohan. The color is set on every bind
			// because a recycled row keeps its previous color.
			if (position%2==0) {
				holder.llRoot.setBackgroundColor(getResources().getColor(R.color.white));
			} else {
				holder.llRoot.setBackgroundColor(getResources().getColor(R.color.bg_saohan));
			}
			String hinhthuc 	= arrLichsugiaodich.get(position).getTransactionCode();
			String noidung 		= arrLichsugiaodich.get(position).getTransactionDesc();
			String ngaygio 		= arrLichsugiaodich.get(position).getPaymentDate();
			holder.txtNoidung.setText(noidung);
			holder.txtHinhthuc.setText(hinhthuc);
			holder.txtNgaygio.setText(ngaygio);
			return convertView;
		}	

	}
	
	/**
	 * Caches a row's child views so findViewById runs once per inflated row rather than on every
	 * bind.
	 */
	static class ViewHolder {
		LinearLayout llRoot;
		TextView txtNoidung;
		TextView txtHinhthuc;
		TextView txtNgaygio;
	}
	
}
