/*
 * Shows the customer's notification inbox page by page and opens a notification's detail screen on
 * tap. getHopthuTask fetches page pageIndex of 10 items on a background thread and appends them to
 * arrHopthu. onScroll advances pageIndex and starts the next task when the last row becomes
 * visible. isLoading blocks overlapping requests, and isComplete stops paging after a short page.
 * HopThuAdapter renders arrHopthu through a ViewHolder cached on each row.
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.torberel.commonobjects.JsonRequest;
import com.torberel.libapputility.objects.base.NotifyAppsJson;
import com.torberel.libapputility.objects.imp.NotifyAppsJsonImp;
import com.torberel.lichvansu.R;
import com.torberel.lichvansu.utils.Utils;

import java.util.ArrayList;

public class Hopthu extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener,AbsListView.OnScrollListener{
	private TextView txtHeader;
	private Button btnBack;
	private ListView lstHopthu;
	private ArrayList<NotifyAppsJson> arrHopthu;
	/**
	 * pageIndex is the zero-based page number sent to the service. It rises in onScroll and is
	 * rolled back when a request fails.
	 */
	int pageIndex;
	private boolean isLoading,isComplete;
	private String customerName;
	private TextView txtCustomerName;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hopthu);
		init();
		// Only the first page checks connectivity. Pages requested from onScroll start without
		// this check.
		if(Utils.checkNetworkEnable(this))
			new getHopthuTask(this).execute();
	}
	void init()
	{
		txtHeader=(TextView)findViewById(R.id.txtTitleHeader);
		txtHeader.setText(getString(R.string.hopthu));
		btnBack=(Button)findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);
		lstHopthu=(ListView)findViewById(R.id.lstHopthu);	
		customerName=getIntent().getStringExtra("customerName");
		txtCustomerName=(TextView)findViewById(R.id.txtCustomerName);
		txtCustomerName.setText(customerName);
		arrHopthu=new ArrayList<NotifyAppsJson>();
		lstHopthu.setOnItemClickListener(this);
		lstHopthu.setOnScrollListener(this);
	}
	@Override
	public void onClick(View v) {
		if(v.getId()==btnBack.getId())finish();
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		Intent intent=new Intent();
		// The id is passed as a String, made by concatenation with an empty string.
		intent.putExtra("NotifyAppId", ""+arrHopthu.get(arg2).getNotifyAppId());
		intent.putExtra("NotifyTitle", arrHopthu.get(arg2).getNotifyTitle());
		intent.putExtra("NotifyContent", arrHopthu.get(arg2).getNotifyContent());
		intent.putExtra("NotifyTime",arrHopthu.get(arg2).getNotifyTime() );		
		intent.setClass(this, Hopthuchitiet.class);
		startActivity(intent);
		
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Loads more only when the last row is on screen. For example, with 10 rows,
		// firstVisibleItem 5 and visibleItemCount 5, 5+5 equals 10, so page 1 is requested. The
		// totalItemCount != 0 test keeps an empty list from triggering a load.
		if (!isComplete && totalItemCount!=0 && (totalItemCount==(firstVisibleItem+visibleItemCount))){
			if(!isLoading)
			{
				pageIndex++;
				new getHopthuTask(this).execute();
			}
		}		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
		
	}
	class getHopthuTask extends AsyncTask<Void, Void, ArrayList<NotifyAppsJson>>
	{
		private ProgressDialog pg;
		private Context context;
		public getHopthuTask(Context context){
			this.context=context;
		}
		@Override
		protected void onPreExecute() {
			pg=new ProgressDialog(Hopthu.this);
			pg.setMessage(getString(R.string.loadingdata));
			pg.show();
			// execute() runs onPreExecute synchronously on the UI thread. So isLoading is already
			// true for the next onScroll call, and duplicate tasks are not started.
			isLoading=true;
		}
		@Override
		protected ArrayList<NotifyAppsJson> doInBackground(Void... params) {
			String hostname="";
			JsonRequest mJsonRequest=Utils.getDefaultJsonRequest(context);
			// The page size of 10 matches the size<10 test in onPostExecute that marks the inbox
			// complete.
			ArrayList<NotifyAppsJson> arrNotifyAppsJson= NotifyAppsJsonImp.GetByCustomerPaging(context, hostname, mJsonRequest, pageIndex, 10);
			return arrNotifyAppsJson;
		}
		@SuppressWarnings("deprecation")
		@Override
		protected void onPostExecute(ArrayList<NotifyAppsJson> result) {
			pg.dismiss();
			isLoading=false;
			if(result!=null)
			{
				try{
					// The old size is the index of the first newly added row, and the list scrolls
					// to it below.
					int currentSelection=arrHopthu.size();
					int size=result.size();
					// A page with fewer than 10 items ends paging. For example, pages of 10 then 4
					// give 14 rows, set isComplete, and set the selection to row 10.
					if(size<10)isComplete=true;
					for (int i=0;i<size;i++)
					{
						NotifyAppsJson obj=result.get(i);
						arrHopthu.add(obj);
					}
					// Each page builds a new adapter over the whole list. Setting an adapter
					// resets the scroll, so setSelection moves back to the first new row.
					HopThuAdapter adapter=new HopThuAdapter(Hopthu.this,arrHopthu);
					lstHopthu.setAdapter(adapter);
					lstHopthu.setSelection(currentSelection);
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
				}
			}
			else 
			{
				// Undoes the increment from onScroll, so the next scroll to the bottom asks for
				// the same page again.
				if(pageIndex>0)pageIndex--;
				Toast.makeText(Hopthu.this, getString(R.string.err_connect), 2).show();
			}
		}
		
	}
	/**
	 * Cached in each row's tag, so recycled rows skip findViewById.
	 */
	static class ViewHolder{
		TextView txtTieude;
		TextView txtNgaygio;
		TextView txtSummary;
	}
	public class HopThuAdapter extends BaseAdapter{
		private LayoutInflater mInflater;
		private ArrayList<NotifyAppsJson> arrHopthu;
		public HopThuAdapter(Context context,ArrayList<NotifyAppsJson> arrHopthu){
			mInflater=LayoutInflater.from(context);
			this.arrHopthu=arrHopthu;
		}
		@Override
		public int getCount() {
			return arrHopthu.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if(convertView==null)
			{
				convertView=mInflater.inflate(R.layout.item_hopthu, null);
				holder=new ViewHolder();
				holder.txtTieude=(TextView)convertView.findViewById(R.id.item_txtTieude);
				holder.txtNgaygio=(TextView)convertView.findViewById(R.id.item_txtNgaygio);
				holder.txtSummary=(TextView)convertView.findViewById(R.id.item_txtSummary);
				convertView.setTag(holder);
			}
			else holder=(ViewHolder)convertView.getTag();
			// Each row shows the title, time and summary of the notification at that position.
			String tieude=arrHopthu.get(position).getNotifyTitle();
			arrHopthu.get(position).getNotifyContent();
			String summary=arrHopthu.get(position).getNotifySummary();
			String ngaythang=arrHopthu.get(position).getNotifyTime();
			holder.txtTieude.setText(tieude);
			holder.txtNgaygio.setText(ngaythang);
			holder.txtSummary.setText(summary);
			return convertView;
		}
		
	}
	
}
