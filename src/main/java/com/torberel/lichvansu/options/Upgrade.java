/*
 * Lets the user turn off ads by sending an SMS and waiting for a confirmation message. The upgrade
 * button checks the ADS_OFF preference; if it is not set, it opens the SMS app prefilled with the
 * service number, the command and the device ID, then starts a 3-second timer and a waiting
 * dialog. The receiver, created in the instance initializer and registered only between onResume
 * and onPause, reads a reply body of the form STATUS#DATE; on SUCCESS it stores ADS_OFF=1 and
 * SMS_DATE and reports the result. The body, statusADS and message fields carry state between the
 * receiver, the timer and the result dialog.
 */
package com.torberel.lichvansu.options;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.torberel.lichvansu.R;
import com.torberel.lichvansu.global.Global;

public class Upgrade extends Activity {
	private Button btnUpgrade, btnBack;
	private TextView txtTitle, txtAdNote;
	private BroadcastReceiver intentReceiver;
	private IntentFilter intentFilter;
	
	private Activity activity;
	private CountDownTimer countDownTimer;
	private ProgressDialog progressDialog;
	private String body="",statusADS="",dateADS="",message="";
	private final String SUCCESS = "SUCCESS";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.upgrade);
		activity = Upgrade.this;

		btnUpgrade = (Button) findViewById(R.id.btnUpgrade);
		btnBack = (Button) findViewById(R.id.btnBack);
		txtAdNote = (TextView) findViewById(R.id.txtAdNote);
		txtTitle = (TextView) findViewById(R.id.txtTitleHeader);
		txtTitle.setText(getString(R.string.o_upgradet));
			
		if(Global.adsInfoReturn!=null){
			txtAdNote.setText(Global.adsInfoReturn.getAdComment());	
		}
		
		btnUpgrade.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SharedPreferences share = PreferenceManager.getDefaultSharedPreferences(activity);
				// A missing key reads as 0, so only a stored 1 counts as already upgraded.
				if(share.getInt("ADS_OFF", 0)!=1){
					String message = activity.getString(R.string.account_confirm_message);
					showAlertDialog(message);
				} else {
					Toast.makeText(activity, R.string.active_status_success, Toast.LENGTH_SHORT).show();
				}
			}
		});

		btnBack.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				finish();

			}
		});
		
		// 3000 ms total with 1000 ms ticks; onFinish shows the SMS error only if no reply body has
		// arrived by then.
		countDownTimer = new MyCountDownTimer(3000, 1000);
		intentFilter = new IntentFilter();
		intentFilter.addAction("SMS_RECEIVED_ACTION");
	}
	
	@Override
	protected void onResume() {
		// intentReceiver is already set by the instance initializer, which runs during
		// construction before onCreate and onResume.
		registerReceiver(intentReceiver, intentFilter);
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		unregisterReceiver(intentReceiver);
		super.onPause();
	}

	private class MyCountDownTimer extends CountDownTimer {

		public MyCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);

		}

		public void onFinish() {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
				if(Global.isBlank(body)){
					Global.showErrDialog(activity, getResources().getString(R.string.account_sms_error));
				}
			}
		}

		public void onTick(long millisUntilFinished) {
			Log.e("second", millisUntilFinished / 1000+"");
		}
	}
	
	public void showAlertDialog(final String message) {
		try {
			
			SharedPreferences share = PreferenceManager.getDefaultSharedPreferences(activity);
			
			Intent intent = new Intent(Intent.ACTION_VIEW);
			String number_sms = "";
			String content_sms = "";
			if(Global.adsInfoReturn!=null){
				 number_sms = Global.adsInfoReturn.getSmsServiceNumber();
				 content_sms = Global.adsInfoReturn.getSmsCommand();
			} else {
				number_sms = activity.getResources().getString(R.string.number_sms);
				content_sms = activity.getResources().getString(R.string.syntax);
			}
			intent.putExtra("address", number_sms);
			String deviceID = Global.getDeviceID(activity);
			// A stored SMS_CONTENT value overrides the command from adsInfoReturn or the
			// resources; the sent body is that command, a space, then the device ID.
			content_sms = share.getString("SMS_CONTENT", content_sms);
			
			intent.putExtra("sms_body", content_sms + " " + deviceID);

			intent.putExtra("exit_on_sent", true);
			intent.setType("vnd.android-dir/mms-sms");
			activity.startActivity(intent);

			countDownTimer.start();
			showDialog().show();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private ProgressDialog showDialog() {
		progressDialog = new ProgressDialog(activity);
		try {
			progressDialog.setMessage(activity.getResources().getString(R.string.account_please_wait));
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(true);
		} catch (Exception e) {
			e.printStackTrace();
			// Returning null here would make the show() call in showAlertDialog throw, which its
			// catch absorbs.
			return null;
		}

		return progressDialog;
	}
	
	{
		// reply SMS body has the form "STATUS#DATE"
		intentReceiver = new BroadcastReceiver() {
			public void onReceive(Context context, Intent intent) {
				try {
					body = intent.getExtras().getString("sms_body");
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Defaults to the failure text, so a malformed or non-SUCCESS reply is reported as
				// failed.
				message = activity.getResources().getString(R.string.active_fail);
				if (!Global.isBlank(body)) {
					try {
						String[] arr = body.split("#");
						Log.e("AppPro", body);
						// Only a body with exactly one '#' is parsed: "success # x" gives status
						// "success", which matches SUCCESS case-insensitively after toUpperCase;
						// other shapes keep the failure message.
						if (arr.length == 2) {
							statusADS = arr[0].trim();
							dateADS = arr[1].trim();
							if (statusADS.toUpperCase().equals(SUCCESS)) {
								SharedPreferences share = PreferenceManager.getDefaultSharedPreferences(activity);
								// Two separate edits, each committed synchronously, so both values
								// are written before the dialog appears.
								share.edit().putInt("ADS_OFF", 1).commit();
								share.edit().putString("SMS_DATE", dateADS).commit();
								
								message = activity.getResources().getString(R.string.active_success);
								Log.e("AppPro","success");
							} else {
								Log.e("AppPro","fail");
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					countDownTimer.cancel();
					// Since body is non-blank at this point, onFinish only dismisses the waiting
					// dialog if it is showing and raises no SMS error.
					countDownTimer.onFinish();
					progressDialog.dismiss();
					
					AlertDialog.Builder builder = new AlertDialog.Builder(activity);
					builder.setTitle(activity.getResources().getString(R.string.active_infomation))
						   .setMessage(message)
						   .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									// The activity closes only after a successful activation; on
									// failure it stays open so the user can try again.
									if(statusADS.toUpperCase().equals(SUCCESS)){
										activity.finish();
									}
								}

							});
					builder.show();
				}
			}
		};
	}
}
