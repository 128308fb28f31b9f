/*
 * Shows a fixed list of option rows and turns each tap into an action: opening the Setting,
 * Upgrade or Helper screens, writing mail, opening store or terms pages, sharing, or starting a
 * server data update. Ads are decided only after a background refresh of the global platform
 * config. A tap's list position is shifted by one when hasAdF is false before it picks a switch
 * case, so the row order in initDataView and the case numbers must change together. The update is
 * a chain of loadUpdatefromServer tasks with indexes 0 to 2. Each task fetches one dataset changed
 * since its stored last-update time and writes the rows through MySqlite. All three tasks share
 * the activity's progressDialog.
 */
package com.torberel.lichvansu.options;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.torberel.commonobjects.JsonRequest;
import com.torberel.libcalendar.service.CalendarService;
import com.torberel.lichvansu.R;
import com.torberel.lichvansu.global.Constants;
import com.torberel.lichvansu.global.Global;
import com.torberel.lichvansu.objects.OptionItem;
import com.torberel.lichvansu.service.checkStatusAdsTask;
import com.torberel.lichvansu.setting.Setting;
import com.torberel.lichvansu.utils.MySqlite;
import com.torberel.lichvansu.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields are filled in onCreate and read by the listeners and the nested update task;
 * progressDialog is shared by every task in one update chain.
 */
public class OptionsActivity extends Activity{
	private Context context;
	private Button btnBack;
	private TextView txtTitle ;
	private ListView listOption;
	private List<OptionItem> options;
	private OptionListAdapter adapter;
	/**
	 * Never assigned in this class, so it keeps Java's default of false, which makes the tap
	 * handler add one to every list position.
	 */
	private boolean hasAdF;
	/**
	 * Fee flag from the platform config; only the value 2 makes checkAdv start the ad task.
	 */
	private int feeFlagId;
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.options);
		context = getApplicationContext();
		
		// initialize
		initControls();
		// Data setup failures are only logged, so the screen still opens and gets its listeners.
		try {
			initDataView();
		} catch (Exception e) {
			e.printStackTrace();
		}
		initListener();

		// Takes the flag from any config already loaded, but checkAdv runs only from loadAd's
		// callback, after the refresh.
		if (Global.appPlatformConfigs != null) {				
			feeFlagId = Global.appPlatformConfigs.getFeeFlagId();
		}
		
		loadAd();
	}
	
	/**
	 * Reloads the platform config off the main thread, then reads the fee flag and checks ads on
	 * the main thread. If the reload returns null, the old flag stays and no ad check happens.
	 */
	private void loadAd() {
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				Global.appPlatformConfigs = Utils.getAppPlatFormConfigs(context);
				return null;
			}
			
			@Override
			protected void onPostExecute(Void result) {
				if (Global.appPlatformConfigs != null) {				
					feeFlagId = Global.appPlatformConfigs.getFeeFlagId();
					checkAdv();			
				}
			}
			
		}.execute();
	}
	
	/**
	 * Passes the ad container, the image and text views and the AdView to checkStatusAdsTask,
	 * which decides what to show.
	 */
	private void checkAdv() {		
		if (feeFlagId == 2) { // hien thi adv
			View llAds = findViewById(R.id.advView);
			ImageView imgMyAd = (ImageView) findViewById(R.id.imgMyAd);
			TextView txtMyAd = (TextView) findViewById(R.id.txtMyAd);
			com.google.android.gms.ads.AdView adView = (com.google.android.gms.ads.AdView) findViewById(R.id.adView);
			
			new checkStatusAdsTask(OptionsActivity.this, llAds, imgMyAd, txtMyAd, adView).execute();
		}
	}
	private void initControls(){
		btnBack= (Button) findViewById(R.id.btnBack);
	 	btnBack.setText(getResources().getString(R.string.home));
	 	btnBack.setVisibility(View.VISIBLE);
	 	
	 	txtTitle	 	= (TextView) findViewById(R.id.txtTitleHeader);
	 	txtTitle.setText(getResources().getString(R.string.morong));
	 	
	 	listOption= (ListView) findViewById(R.id.listOption);
	}
	
	/**
	 * Adds ten rows whose order is fixed by the switch in initListener. With the shift, row 0 maps
	 * to case 1 and row 9 maps to case 10; case 0 is reached only when hasAdF is true.
	 */
	private void initDataView() {
		try {
			options = new ArrayList<OptionItem>();
			boolean isOtherFunction = true;
			options.add(new OptionItem(R.drawable.dieu_khoan, getString(R.string.dieukhoansudung), isOtherFunction));
			options.add(new OptionItem(R.drawable.icon_cai_dat, getString(R.string.setting), isOtherFunction));
			options.add(new OptionItem(R.drawable.icon_huong_dan_su_dung, getString(R.string.huongdan_sudung), isOtherFunction));
			options.add(new OptionItem(R.drawable.icon_gop_y, getString(R.string.gop_y), isOtherFunction));
			options.add(new OptionItem(R.drawable.icon_danh_gia, getString(R.string.danhgia), isOtherFunction));
			options.add(new OptionItem(R.drawable.icon_chia_se, getString(R.string.chiase), isOtherFunction));
			options.add(new OptionItem(R.drawable.icon_gioi_thieu, getString(R.string.gioithieu), isOtherFunction));
			options.add(new OptionItem(R.drawable.icon_ho_tro, getString(R.string.hotro), isOtherFunction));
			options.add(new OptionItem(R.drawable.icon_ung_dung_lien_quan, getString(R.string.ungdung_lienquan), isOtherFunction));
			options.add(new OptionItem(R.drawable.ic_checkversion, getString(R.string.updatedata), isOtherFunction));
			adapter = new OptionListAdapter(OptionsActivity.this, options);
			listOption.setAdapter(adapter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void startObjectActivity(Class obj) {
		Intent intent = new Intent(this, obj);
		startActivity(intent);
	}
	
	/**
	 * The key for the extra is the text of R.string.hotro, so Helper must read the id with that
	 * same string; id is one of the Constants values GUIDE, INTRODUCE or CONTACT.
	 */
	private void startHelperActivity(int id) {
		Intent intent = new Intent(this, Helper.class);
		intent.putExtra(getResources().getString(R.string.hotro),id);
		startActivity(intent);		
	}
	private void initListener (){
		btnBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Marks the tapped row as selected in the adapter before acting, so the highlight changes
		// even when the action then does nothing.
		listOption.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				adapter.setSelectedPosition(position);
					 
				// For example, tapping row 3 with hasAdF false selects case 4 and opens the mail
				// composer.
				switch (!hasAdF ? position + 1 : position){
				
				case 0://Nang cap
					startObjectActivity(Upgrade.class);
					break;
				case 1:
					Intent sendIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://terms-site.example/terms.htm"));
				    Intent chooser = Intent.createChooser(sendIntent, "Mở bằng");
				    // The chooser is started only if some app can handle the VIEW intent;
				    // otherwise the tap does nothing.
				    if (sendIntent.resolveActivity(getPackageManager()) != null) {
				        startActivity(chooser);
				    }
				    break;
				case 2://Cai dat
					startObjectActivity(Setting.class);
					break;
				case 3://Huong dan su dung
					startHelperActivity(Constants.GUIDE);
					break;
				case 4://Gop y
					sendMail(getResources().getString(R.string.add_email));
					break;
				case 5://Danh gia
					rateApp();
					break;
				case 6://Chia se
					share();
					break;
				case 7://Gioi Thieu
					startHelperActivity(Constants.INTRODUCE);
					break;
				case 8://Ho tro
					startHelperActivity(Constants.CONTACT);
					break;
				case 9://Ung dung lien quan
					toDeveloper();	
					break;
				case 10://Cap nhat
					updateData();
					break;

				default:
					break;
				}

			}
		});
	}
	
	/**
	 * Like rateApp, sendMail and toDeveloper, this does nothing when Utils.checkNetworkEnable
	 * reports no network, and only logs other failures. The shared text is the share string, a
	 * newline and the store link for this package.
	 */
	private void share() {
		try {
			if (Utils.checkNetworkEnable(this)) {
				String messageShare=getString( R.string.shareungdung);
				messageShare+="\n";
				messageShare+="https://play.google.com/store/apps/details?id="+context.getApplicationContext().getPackageName();
				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("text/plain");
				shareIntent.putExtra(Intent.EXTRA_TEXT, messageShare);
				startActivity(Intent.createChooser(shareIntent, context.getResources().getString(R.string.share)));
			}	
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void rateApp() {
		try {
			if (Utils.checkNetworkEnable(this)) {
				// The market scheme is handled only by a store app, so ActivityNotFoundException
				// is caught below and shown as a toast instead of failing.
				Uri uri = Uri.parse("market://details?id=" + context.getApplicationContext().getPackageName());
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(uri);
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(context, R.string.error_google_play, Toast.LENGTH_LONG).show();
				}
			}	
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void sendMail(String mailID) {
		try {
			if (Utils.checkNetworkEnable(this)) {
				// A mailto Uri with ACTION_SENDTO limits the chooser to mail apps; the address
				// comes from R.string.add_email.
				Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri
						.fromParts("mailto", mailID, null));
				emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.title_send));
				startActivity(Intent.createChooser(emailIntent, getString(R.string.sending)));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}
	
	private void toDeveloper() {
		try {
			if (Utils.checkNetworkEnable(this)) {
				Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Developer");
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(uri);
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(context, R.string.error_google_play, Toast.LENGTH_LONG).show();
				}
			}	
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}
	
	/**
	 * Always starts the chain at index 0; later indexes are started from onPostExecute.
	 */
	private void updateData() {
		loadUpdatefromServer mLoadUpdatefromServer=new loadUpdatefromServer(context, 0);
		mLoadUpdatefromServer.execute();	
	}
	/**
	 * Index 0, 1 and 2 select which CalendarService fetch runs and which MySqlite update handles
	 * each returned row. Each task runs the next one only after it succeeds.
	 */
	public class loadUpdatefromServer extends AsyncTask<Void,Void , Boolean>
	{
		ProgressDialog pg;
		private String lastUpdate;

		private int index;
		private String url;
		
		private Context context;
		/**
		 * Turns the server's "MM-dd-yyyy HH:mm:ss" text into the "yyyy-MM-dd HH:mm:ss" form used
		 * locally. Any parse failure is swallowed and returns an empty string, which is then
		 * stored as the edit time.
		 */
		private String convertDate(String NgaySua) {
			String finalString = "";
			try {
				SimpleDateFormat formatter = new SimpleDateFormat(
						"MM-dd-yyyy HH:mm:ss");
				Date date = formatter.parse(NgaySua);
				SimpleDateFormat newFormat = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				finalString = newFormat.format(date);
			} catch (Exception e) {
			}
			return finalString;
		}
		public loadUpdatefromServer( Context context, int index) {
			this.context=context;
			this.index = index;
			
		}
		@Override
		protected void onPreExecute() {
			if(index==0){
				// Only the first task in the chain creates the shared dialog, and later tasks
				// reuse progressDialog. It cannot be cancelled, so it stays up until the chain ends,
				// fails or the screen is destroyed.
				progressDialog = new ProgressDialog(OptionsActivity.this);
				progressDialog.setCancelable(false);
				progressDialog.setMessage(getString(R.string.loadingdata));
				progressDialog.show();	
			}

		};
		@Override
		protected Boolean doInBackground(Void... params) {
			boolean status = true;
			JSONArray jArray=null;
			try {
				MySqlite mySqlite = new MySqlite(context);
				// The stored time must parse as "yyyy-MM-dd HH:mm:ss"; a null or malformed value
				// throws here and makes this task return false.
				lastUpdate = mySqlite.getLastUpdateClient(index);	
				SimpleDateFormat formatter = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				Date date = formatter.parse(lastUpdate);
				SimpleDateFormat newFormat = new SimpleDateFormat(
						"ddMMyyyyHHmmss");
				// Sent to the server as "ddMMyyyyHHmmss", with no separators.
				lastUpdate = newFormat.format(date);
				mySqlite.recycle();
			
				JsonRequest mJsonRequest = Utils.getDefaultJsonRequest(context);				

				String hostDomain = "";
				String username = "";
				String password  = "";
				// Without a loaded config, CalendarService gets empty host and credentials, and
				// the failure shows up as an exception or a null array.
				if (Global.appPlatformConfigs != null) {		
					hostDomain	= Global.appPlatformConfigs.getHostDomain();
					username 	= Global.appPlatformConfigs.getUsername();
					password  	= Global.appPlatformConfigs.getPassword();
				}											
				CalendarService calendarService = new CalendarService(hostDomain, username, password);

				switch (index) {
				case 0:
					jArray = calendarService.getJsonArayCapNhatDanhNgon(lastUpdate, mJsonRequest);	
					break;
				case 1:
					jArray = calendarService.getJsonArayCapNhatNgayDanhNgon(lastUpdate, mJsonRequest);
					break;
				case 2:
					jArray = calendarService.getJsonArayCapNhatNgayNayNamXua(lastUpdate, mJsonRequest);
					break;

				default:
					break;
				}
				// A null jArray, including from an index outside 0 to 2, is ignored by updateData,
				// so the task still counts as a success.
				updateData(jArray,index);
			} catch (Exception e) {			
				status = false;
				e.printStackTrace();
			}
			return status;
		}

		@Override
		protected void onPostExecute(Boolean status) {
			// A failure stops the chain: the shared dialog is closed and the error toast is shown,
			// and later datasets are not fetched.
			if(status==false){
				if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
				Toast.makeText(context,context.getString(R.string.err_data), Toast.LENGTH_LONG).show();

			}else{
				// Success moves to the next index: 1 and 2 start a new task, and 3 means all three
				// datasets are done.
				index=index+1;
				if(index<3){
					MySqlite mySqlite = new MySqlite(context);
					lastUpdate = mySqlite.getLastUpdateClient(index);	
					mySqlite.recycle();
					loadUpdatefromServer mLoadUpdatefromServer=new loadUpdatefromServer(context, index);
					mLoadUpdatefromServer.execute();
				}
				
				if(index==3){
					if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
					Toast.makeText(context,context.getString(R.string.updatesuccess), Toast.LENGTH_LONG).show();
				}

			}
		}

		
		/**
		 * Each element's string form is cut from its first "{" to its last "}" before parsing. An
		 * element with no "{" makes substring throw StringIndexOutOfBoundsException, which is not
		 * caught here and fails the whole task. A JSONException only skips that element.
		 */
		private void updateData(JSONArray jArray,int type) {
			if(jArray==null || jArray.length()<=0){
				return;
			}
			for (int i = 0; i < jArray.length(); i++) {
				try {
					String strJOb = jArray.get(i).toString();
					strJOb = strJOb.substring(strJOb.indexOf("{"),
							strJOb.lastIndexOf("}") + 1);
					JSONObject jsonObject = new JSONObject(strJOb);
					switch (type) {
					case 0:
						int DanhNgonId = jsonObject.getInt("DanhNgonId");
						String NgaySua = jsonObject.getString("NgaySua");
						NgaySua=convertDate(NgaySua);
						// In Java "\'" is just "'", so each single quote is doubled before the
						// text reaches SQLite, as in O'Neil becoming O''Neil.
						String NoiDung = jsonObject.getString("NoiDung").replace("'","\'\'");
						int TrangThai = jsonObject.getInt("TrangThai");
						// A new MySqlite is opened and recycled for every row, and the constant 9
						// is passed with each update.
						MySqlite mySqlite = new MySqlite(context);
						mySqlite.updateDanhNgons(DanhNgonId, NoiDung, NgaySua, 9,TrangThai);
						mySqlite.recycle();
						break;
					case 1:				
						int DanhNgonId_1 = jsonObject.getInt("DanhNgonId");
						int NgayDanhNgonId = jsonObject.getInt("NgayDanhNgonId");
						String NgaySua_1 = jsonObject.getString("NgaySua");
						NgaySua_1=convertDate(NgaySua_1);
						int NgayThangId = jsonObject.getInt("NgayThangId");
						int TrangThai_1 = jsonObject.getInt("TrangThai");
						MySqlite mySqlite_1 = new MySqlite(context);
						mySqlite_1.updateNgayDanhNgons(NgayDanhNgonId, NgayThangId, DanhNgonId_1,
								NgaySua_1, 9, TrangThai_1);
						mySqlite_1.recycle();
						break;
					case 2:
						int LoaiNoiDung = jsonObject.getInt("LoaiNoiDung");
						int NgayAm = jsonObject.getInt("NgayAm");
						int NgayDuong = jsonObject.getInt("NgayDuong");
						int NgayNayNamXuaId = jsonObject.getInt("NgayNayNamXuaId");
						String NgaySua_2 = jsonObject.getString("NgaySua");
						NgaySua_2=convertDate(NgaySua_2);
						String NoiDung_2 = jsonObject.getString("NoiDung").replace("'","\'\'");
						int ThangAm = jsonObject.getInt("ThangAm");
						int ThangDuong = jsonObject.getInt("ThangDuong");			
						int TrangThai_2 = jsonObject.getInt("TrangThai");
						MySqlite mySqlite_2 = new MySqlite(context);
						mySqlite_2.updateNgayNayNamXuas(LoaiNoiDung, NgayAm, NgayDuong, NgayNayNamXuaId,
								NgaySua_2, NoiDung_2, ThangAm, ThangDuong, TrangThai_2);
						mySqlite_2.recycle();
						break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}	
		}
	}
	

	@Override
	public void onStart() {
		super.onStart();
		// Pairs with activityStop in onStop so the analytics tracker records this screen's visible
		// time.
		EasyTracker.getInstance().activityStart(this);
	}
	
	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}
	
	@Override
	protected void onDestroy() {
		// Closes a dialog left open by an unfinished update before the activity goes away; a task
		// still running can still reach its onPostExecute.
		if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
		super.onDestroy();
	}
}
