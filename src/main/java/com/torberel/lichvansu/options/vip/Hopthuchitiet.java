/*
 * Shows one inbox message. The title and time come from the launching Intent, and the body is
 * rendered as HTML in a WebView. When the Intent carries an empty body, a background task fetches
 * the message by its id. The task's result then replaces the WebView content on the UI thread, or
 * a toast reports the failure. The back button closes the screen.
 */
package com.torberel.lichvansu.options.vip;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.torberel.commonobjects.JsonRequest;
import com.torberel.libapputility.objects.base.NotifyAppsJson;
import com.torberel.libapputility.objects.imp.NotifyAppsJsonImp;
import com.torberel.lichvansu.R;
import com.torberel.lichvansu.utils.Utils;

public class Hopthuchitiet extends Activity implements View.OnClickListener{
	private TextView txtTieude, txtHeader;
	private WebView txtNoidung;
	private Button btnBack;
	private String NotifyContent, NotifyTitle, NotifyTime;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hopthuchitiet);
		init();
		
	}
	
	void init(){
		
		///header
		txtHeader = (TextView)findViewById(R.id.txtTitleHeader);
		txtHeader.setText(getString(R.string.hopthu));
		btnBack = (Button)findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);
		Intent i = getIntent();
		String NotifyAppId = i.getStringExtra("NotifyAppId");
		NotifyTitle = i.getStringExtra("NotifyTitle");
		NotifyContent = i.getStringExtra("NotifyContent");
		NotifyTime = i.getStringExtra("NotifyTime");
		txtTieude = (TextView)findViewById(R.id.tieudeHopthu);
		txtNoidung = (WebView)findViewById(R.id.noidungHopthu);

		// The title is wrapped in bold tags and the time follows after a space, so title "A" and
		// time "10:00" render as "<b>A</b> 10:00".
		txtTieude.setText(Html.fromHtml("<b>" + NotifyTitle + "</b> " + NotifyTime));
		// The body is loaded from the string itself, declared as UTF-8 HTML. This runs even when
		// the body is empty, so the view stays blank until the fetch below fills it.
		txtNoidung.loadDataWithBaseURL(null, NotifyContent,"text/html", "utf-8", null);
		
		// content was not passed in, fetch it from the server
		if(NotifyContent.equals("")){
			loadContent task = new loadContent(Hopthuchitiet.this, NotifyAppId);
			task.execute();
		}

	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == btnBack.getId()) {
			finish();
		}
	}

	/**
	 * Fetches the body of one message by the id string taken from the Intent, using the activity
	 * as context for the request and the progress dialog.
	 */
	class loadContent extends AsyncTask<Void, Void, String>{
		ProgressDialog pg;
		String NotifyAppId;
		Context context;
		public loadContent(Context context,String NotifyAppId) {
			this.NotifyAppId=NotifyAppId;
			this.context = context;
		}
		
		@Override
		protected void onPreExecute() {
			pg = new ProgressDialog(Hopthuchitiet.this);
			pg.setMessage(Hopthuchitiet.this.getString(R.string.loadingdata));
			pg.show();
		}	
		
		@Override
		protected String doInBackground(Void... params) {
			String content = "";
			// Any failure, including an id that Integer.parseInt cannot read as a number, is
			// caught here. It leaves content empty, which onPostExecute reports as a load error.
			try {
				String hostDomain = "";
				JsonRequest mJsonRequest = Utils.getDefaultJsonRequest(context);
				NotifyAppsJson obj = NotifyAppsJsonImp.Get(context, hostDomain, mJsonRequest, Integer.parseInt(NotifyAppId));
				content = obj.getNotifyContent();		    	
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return content;
		}	
		
		@Override
		protected void onPostExecute(String result) {
			pg.dismiss();
			// An empty result counts as failure, so a message whose fetched body is empty also
			// shows the error toast instead of a blank page.
			if(result.length() > 0){
				txtNoidung.loadDataWithBaseURL(null, result,"text/html", "utf-8", null);
			}else{
				Toast toast = Toast.makeText(Hopthuchitiet.this,
						Hopthuchitiet.this.getString(R.string.err_loading_data), 2);
				toast.show();
			}
		}
		
	}
}
