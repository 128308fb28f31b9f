/*
 * Lists entries fetched from the calendar service, opens the chosen one in VanKhanChuyenMuc, and
 * controls a background audio track. onCreate reads feeFlagId and functionId from the intent
 * extras, binds the views, wires the listeners and starts the fetch. It also downloads the track
 * to external storage when checkFileExists does not find it there. The MediaManager and feeFlagId
 * are static so that VanKhanChiTiet can reuse the same player and the same ad and charging flag.
 * Fetched data goes from getData's background task to initDataView, which either fills the list or
 * shows the error layout.
 */
package com.torberel.lichvansu.options;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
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
import com.torberel.libcalendar.connectserver.GetDataFromServer;
import com.torberel.libcalendar.objects.VanKhanObj;
import com.torberel.libcalendar.service.CalendarService;
import com.torberel.lichvansu.R;
import com.torberel.lichvansu.adapter.VanKhanAdapter;
import com.torberel.lichvansu.global.Global;
import com.torberel.lichvansu.media.MediaManager;
import com.torberel.lichvansu.service.checkStatusAdsTask;
import com.torberel.lichvansu.utils.Log;
import com.torberel.lichvansu.utils.Utils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public class VanKhan extends Activity {
	private Activity context;
	private Button btnBack;
	private Button btnPlay;
	private Button btnTryAgain;

	private TextView txtTitleHeader;
	private LinearLayout viewPlay;
	private ListView lsVanKhan;
	private VanKhanAdapter adapter;
	/**
	 * Starts empty and non-null, and initDataView replaces it with the server list. Item clicks
	 * index into it by position, so it must hold the same list the adapter shows.
	 */
	private List<VanKhanObj> vanKhanList = new ArrayList<VanKhanObj>();

	private RelativeLayout layout_error;
	private TextView txtError;
	private ProgressBar mProgress;
	/**
	 * Built once, when the activity is constructed. checkFileExists builds the same folder path on
	 * its own, so the two must stay in agreement.
	 */
	private String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/vankhan/";
	private String filename1 = "hoatauphatphap.mp3";
	private String filename2 = "nhacchua.mp3";

	/**
	 * Static so that VanKhanChiTiet can read it; it stays null until a VanKhan has run onCreate.
	 */
	public static MediaManager mediaManager;
	/**
	 * Static, and keeps its last value across instances; VanKhanChiTiet reads it for ads and
	 * charging checks.
	 */
	public static int feeFlagId = 2;
	private int functionId = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.van_khan);
		context = this;

		Intent intent = getIntent();
		Bundle bund = intent.getExtras();
		if (bund != null) {
			// Bundle.getInt returns 0 for a missing key, so any extras bundle without these keys
			// resets both values to 0.
			feeFlagId = bund.getInt("feeFlagId");
			functionId = bund.getInt("functionId");
		}
		mediaManager = MediaManager.getMediaManager();
		initControls();
		initListener();
		getData();
		// Must run after mediaManager is assigned, because checkFileExists reads idRandom and sets
		// urlSource on it. Failures are only printed, so the screen still opens without audio.
		try {
			boolean isExists = checkFileExists();
			if (!isExists) {
				Log.i("isPlaying", "Downloading");
				DownloadFile download = new DownloadFile();
				download.execute();
			}
			mediaManager.setPhoneState(context, btnPlay);
		} catch (Exception e) {
			e.printStackTrace();
		}
		checkAdv();
	}

	private void checkAdv() {
		// Ads are requested only when the flag equals 2; any other value leaves the ad views
		// untouched.
		if (feeFlagId == 2) {
			View llAds = findViewById(R.id.advView);
			ImageView imgMyAd = (ImageView) findViewById(R.id.imgMyAd);
			TextView txtMyAd = (TextView) findViewById(R.id.txtMyAd);
			AdView adView = (AdView) findViewById(R.id.adView);
			checkStatusAdsTask mCheckStatusAdsTask = new checkStatusAdsTask(
					this, llAds, imgMyAd, txtMyAd, adView);
			mCheckStatusAdsTask.execute();
		}
	}

	/**
	 * When there is no network, only the error layout is shown and no request is made; the
	 * try-again button calls this method again. Otherwise progress is shown, the request runs off
	 * the main thread with functionId and the platform credentials, and onPostExecute hides
	 * progress and hands the result to initDataView.
	 */
	private void getData() {
		if (Utils.checkNetworkEnable(context)) {
			layout_error.setVisibility(View.GONE);
			AsyncTask<Void, Void, VanKhanObj> task = new AsyncTask<Void, Void, VanKhanObj>() {

				@Override
				protected void onPreExecute() {
					mProgress.setVisibility(View.VISIBLE);
				}

				@Override
				protected VanKhanObj doInBackground(Void... params) {

					JsonRequest mJsonRequest = Utils
							.getDefaultJsonRequest(context);

					mJsonRequest.setFunctionId(functionId);

					String serviceUrl = "";
					String validationKey = "";
					String userKey = "";
					// Without platform configs the service is built with empty host and keys.
					if (Global.appPlatformConfigs != null) {
						serviceUrl = Global.appPlatformConfigs.getHostDomain();
						validationKey = Global.appPlatformConfigs.getUsername();
						userKey = Global.appPlatformConfigs.getPassword();
					}
					CalendarService calendarService = new CalendarService(
							serviceUrl, validationKey, userKey);
					VanKhanObj VanKhan = calendarService
							.ListVanKhan(mJsonRequest);
					return VanKhan;
				}

				@Override
				protected void onPostExecute(VanKhanObj result) {
					mProgress.setVisibility(View.GONE);
					initDataView(result);
				}
			};
			task.execute();
		} else {
			layout_error.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Brings the play button's look back in line with the shared player, which the detail
		// screen may have toggled while this screen was hidden.
		mediaManager.setBackground(btnPlay, mediaManager.isPause);
	}

	private void initControls() {
		btnBack = (Button) findViewById(R.id.btnBack);
		txtTitleHeader = (TextView) findViewById(R.id.txtTitleHeader);
		lsVanKhan = (ListView) findViewById(R.id.lsVanKhan);
		layout_error = (RelativeLayout) findViewById(R.id.error_connect);
		txtError = (TextView) findViewById(R.id.txtError);
		btnTryAgain = (Button) findViewById(R.id.error_connect_try_again);

		mProgress = (ProgressBar) findViewById(R.id.loading);

		txtTitleHeader.setText(getResources().getString(R.string.vankhan));

		// The R.id.btnPlay view is a LinearLayout container and the Button itself is btnFunction;
		// both are given the same play toggle.
		viewPlay = (LinearLayout) findViewById(R.id.btnPlay);
		btnPlay = (Button) findViewById(R.id.btnFunction);
		btnPlay.setVisibility(View.VISIBLE);
	}

	private void initListener() {

		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Stops the track before closing, so it does not keep playing once the list screen
				// is gone.
				mediaManager.stopSound(btnPlay);
				VanKhan.this.finish();
			}
		});

		viewPlay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mediaManager.setPlayStatus(btnPlay);
			}
		});

		btnPlay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mediaManager.setPlayStatus(btnPlay);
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

		lsVanKhan.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> list, View view,
					int position, long id) {
				// Passes functionId, the entry id and the entry title to the category screen.
				Intent intent = new Intent(VanKhan.this, VanKhanChuyenMuc.class);
				intent.putExtra("functionId", functionId);
				intent.putExtra("ChuyenMucId", vanKhanList.get(position)
						.getId());
				intent.putExtra("ChuyenMucTitle", vanKhanList.get(position)
						.getTitle());
				startActivity(intent);
			}

		});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		mediaManager.stopSound(btnPlay);
		finish();
	}

	/**
	 * A list that is null or empty shows the connection error text, not the data error text.
	 */
	private void initDataView(VanKhanObj VanKhan) {
		try {
			vanKhanList = VanKhan.getListVanKhan();
			if (vanKhanList != null && vanKhanList.size() > 0) {
				lsVanKhan.setVisibility(View.VISIBLE);
				adapter = new VanKhanAdapter(context, R.layout.van_khan_item,
						vanKhanList);
				lsVanKhan.setAdapter(adapter);
			} else {
				showError(true, false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * With isShow false the layout is hidden; otherwise errorData picks the data message over the
	 * connection message.
	 */
	private void showError(boolean isShow, boolean errorData) {
		if (isShow) {
			layout_error.setVisibility(View.VISIBLE);
			if (errorData) {
				txtError.setText(getResources().getString(R.string.err_data));
			} else {
				txtError.setText(getResources()
						.getString(R.string.err_connect));
			}
		} else {
			layout_error.setVisibility(View.GONE);
		}
	}

	/**
	 * Fetches one of two tracks, chosen by mediaManager.idRandom in the same way as
	 * checkFileExists, and always returns null. It has no onPostExecute, so nothing here sets
	 * urlSource after a download.
	 */
	public class DownloadFile extends AsyncTask<String, Integer, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... sUrl) {
			try {
				String pathLocal = new StringBuilder(path).append(filename1)
						.toString();
				URL url = new URL(
						"http://downloads.example/commonCMS/uploaded/audio/hoatauphatphap.mp3");
				// A nonzero idRandom switches both the source and the local file name to the
				// second track.
				if (mediaManager.idRandom != 0) {
					url = new URL(
							"http://downloads.example/CommonCMS/uploaded/audio/Nhacchua.mp3");
					pathLocal = new StringBuilder(path).append(filename2)
							.toString();
				}
				// The services' host setting points the download at another host too.
				url = new URL(GetDataFromServer.onHost(url.toString()));
				URLConnection conexion = url.openConnection();
				// Connect timeout of 20000 ms, i.e. 20 seconds.
				conexion.setConnectTimeout(20000);
				conexion.connect();

				InputStream input = new BufferedInputStream(url.openStream());
				// Create the target folder if it is missing
				boolean exists = new File(path).exists();
				if (!exists) {
					new File(path).mkdirs();
				}
				// The track is written under a temporary name and renamed only once complete, so a
				// download that breaks off leaves no file that checkFileExists would take.
				OutputStream output = new FileOutputStream(pathLocal + ".part");
				// Copies in 1024-byte chunks until read returns -1 at the end of the stream.
				byte data[] = new byte[1024];
				int count;
				while ((count = input.read(data)) != -1) {
					output.write(data, 0, count);
				}

				output.flush();
				output.close();
				input.close();
				new File(pathLocal + ".part").renameTo(new File(pathLocal));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
	}

	/**
	 * Returns true and points the player's urlSource at the file only when it is already on
	 * storage; otherwise urlSource is left as it was.
	 */
	private boolean checkFileExists() {
		String source = new StringBuilder(Environment
				.getExternalStorageDirectory().getAbsolutePath()).append(
				"/vankhan/").append(filename1).toString();
		if (mediaManager.idRandom != 0) {
			source = new StringBuilder(Environment
					.getExternalStorageDirectory().getAbsolutePath()).append(
					"/vankhan/").append(filename2).toString();
		}
		File file = new File(source);
		if (file.exists()) {
			mediaManager.urlSource = source;
			return true;
		}
		return false;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Analytics starts in onStart and stops in onStop.
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Pairs with activityStart in onStart.
		EasyTracker.getInstance().activityStop(this);
	}

}
