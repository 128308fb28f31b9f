/*
 * Hosts a two-tab screen, a categories tab and an account tab, each running its own activity
 * through an intent. On creation, if the shared platform configuration in Global is still unset, a
 * background task loads it and registers for push messages when a customer id is stored and the
 * network is up. The task then builds the tabs on the UI thread; if the configuration was already
 * set, the tabs are built at once. Push registration gets a GCM registration id and posts it to
 * the server, keeping a success flag in shared preferences so later launches skip the post.
 */
package com.torberel.lichvansu.options;

import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.android.gcm.GCMRegistrar;
import com.torberel.commonobjects.JsonResponse;
import com.torberel.libaccount.objects.base.CustomersJson;
import com.torberel.libapputility.objects.base.NotifyRegistersJson;
import com.torberel.libapputility.objects.imp.NotifyRegistersJsonImp;
import com.torberel.libutility.DeviceUtility;
import com.torberel.lichvansu.R;
import com.torberel.lichvansu.global.Constants;
import com.torberel.lichvansu.global.Global;
import com.torberel.lichvansu.objects.ObjFunctionGroup;
import com.torberel.lichvansu.options.vip.AccountVIPActivity;
import com.torberel.lichvansu.utils.PreferenceConnector;
import com.torberel.lichvansu.utils.Utils;

import java.util.ArrayList;

public class CategoriesTabActivity extends TabActivity {

	/**
	 * Static so the background task and the static sendIdToServer can reach the activity; it is
	 * reassigned on every onCreate.
	 */
	public static Context context;
	public static ArrayList<ObjFunctionGroup> arrFunctionGroup = null;
	TabHost tabHost;
	public static ProgressDialog mProgress;
	public static String functionCode;

	public static CustomersJson customer;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		// A fresh customer object on each creation, which setTabs fills from the cache to pick the
		// opening tab.
		customer = new CustomersJson();
		context = this;
		mProgress = new ProgressDialog(context);
		tabHost = getTabHost();
		if (Global.appPlatformConfigs == null) {
			new getAppconfigAndRegisterGCM().execute();
		} else {
			initData();
		}
	}

	/*
	 * Load Config + Load Data
	 */
	class getAppconfigAndRegisterGCM extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			// The dialog is made non-cancelable, so the user waits until the configuration load
			// ends and the tabs exist.
			mProgress.setMessage(getString(R.string.loadingdata));
			mProgress.show();
			mProgress.setCancelable(false);
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				Global.appPlatformConfigs = Utils
						.getAppPlatFormConfigs(context);
				Log.e("hostDomain",
						"" + Global.appPlatformConfigs.getHostDomain());
				// Registration needs the configuration because sendIdToServer reads the
				// application and platform ids from it.
				if (Global.appPlatformConfigs != null) {
					// Only a stored customer id above zero leads to push registration.
					if (PreferenceConnector.getCustomerId() > 0)
						if (Utils.checkNetwork(context)) {
							registerGCM(Utils.getGCMNotify_Project_ID());
						}
				}
			} catch (Exception e) {
				// Any failure is only logged, and onPostExecute still builds the tabs.
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Runs on the UI thread after doInBackground, so the tab views are created on the main
			// thread.
			if (mProgress.isShowing())
				mProgress.dismiss();
			initData();
		}
	}

	private void initData() {
		setTabs();
	}

	private void setTabs() {
		addTab(getString(R.string.categories), R.drawable.icon_dich_vu,
				Categories.class);
		addTab(getString(R.string.account), R.drawable.icon_taikhoan,
				AccountVIPActivity.class);
		// Index 0 is categories and 1 is account, following the order of the addTab calls. A
		// restored cached customer opens categories; otherwise the account tab opens.
		if (PreferenceConnector.restoreCustomerFromCache(context, customer))
			tabHost.setCurrentTab(0);
		else
			tabHost.setCurrentTab(1);
	}

	private void addTab(String labelId, Integer idIcon, Class<?> c) {
		Intent intent = new Intent(this, c);
		// The tag is "tab" plus the label text, so two tabs with the same label would share a tag.
		TabHost.TabSpec spec = tabHost.newTabSpec("tab" + labelId);
		View tabIndicator = LayoutInflater.from(this).inflate(
				R.layout.categories_tab_indicator, getTabWidget(), false);

		ImageView imgIcon = (ImageView) tabIndicator
				.findViewById(R.id.imgIcon);
		imgIcon.setImageResource(idIcon);

		TextView title = (TextView) tabIndicator.findViewById(R.id.title);
		title.setText(labelId);
		spec.setIndicator(tabIndicator);
		spec.setContent(intent);
		tabHost.addTab(spec);
	}

	/* Register GCM */
	private void registerGCM(final String PUSH_PROJECT_ID) {
		GCMRegistrar.checkDevice(context);
		GCMRegistrar.checkManifest(context);
		final String RegisterId = GCMRegistrar.getRegistrationId(context);
		// GCMRegistrar gives an empty id when the device holds no registration, and register then
		// requests one asynchronously.
		if (RegisterId.equals("")) {
			GCMRegistrar.register(context, PUSH_PROJECT_ID);
		} else {
			// The flag is set only by sendIdToServer after a successful post, so a known id is
			// re-sent on each launch until the server accepts it.
			boolean updateToken = context.getSharedPreferences(
					"REGIS_TOKEN_SUCCESS", 0).getBoolean("REGIS_TOKEN_SUCCESS",
					false);
			if (!updateToken) {
				sendIdToServer(context, RegisterId);
			}
		}
	}

	/**
	 * Builds a registration record from constants, the loaded configuration and the device id,
	 * then posts it. It sets the success flag when the response status parses to 1, and it needs
	 * Global.appPlatformConfigs to be set.
	 */
	public static void sendIdToServer(Context context, final String RegisterId) {
		try {
			NotifyRegistersJson mNotifyRegister = new NotifyRegistersJson();
			mNotifyRegister.setIdentifier(Constants.IDENTIFY);
			mNotifyRegister
					.setApplicationId(Global.appPlatformConfigs
							.getApplicationId());
			mNotifyRegister.setDeviceId(DeviceUtility.getDeviceId(context));
			mNotifyRegister.setEmail("");
			mNotifyRegister.setName("");
			mNotifyRegister.setNotifyRegisterId(0);
			mNotifyRegister.setNotifyStatusId("");
			mNotifyRegister.setPlatformId(Global.appPlatformConfigs
					.getPlatformId());
			mNotifyRegister.setRegisterDate("");
			mNotifyRegister.setRegisterId(RegisterId);
			String hostDomain = "";
			JsonResponse jsonResponse = NotifyRegistersJsonImp
					.RegistersPost(context, hostDomain, mNotifyRegister);
			// A non-numeric status throws here, is caught below, and leaves the flag unset.
			int status = Integer.parseInt(jsonResponse.getStatus());
			if (status == 1) {
				SharedPreferences preferences = context.getSharedPreferences(
						"REGIS_TOKEN_SUCCESS", 0);
				SharedPreferences.Editor editor = preferences.edit();
				editor.putBoolean("REGIS_TOKEN_SUCCESS", true);
				editor.commit();
			}
		} catch (Exception ex) {
			// Any failure leaves the flag false, so registerGCM tries again on a later launch.
			ex.printStackTrace();
		}
	}
}
