/*
 * Turns push-messaging callbacks into app actions. A new registration id is passed to
 * CategoriesTabActivity.sendIdToServer. Each incoming message's contentTitle, message and
 * notifyAppId extras become a status-bar notification whose tap opens Hopthuchitiet. Errors and
 * unregistration are only logged.
 */
package com.torberel.lichvansu;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;
import com.torberel.lichvansu.options.CategoriesTabActivity;
import com.torberel.lichvansu.options.vip.Hopthuchitiet;

public class GCMIntentService extends GCMBaseIntentService {
	public GCMIntentService() {
		// Passes the sender id that the base service registers against.
		super("YOUR_GCM_SENDER_ID");
	}

	@Override
	protected void onError(Context context, String errorId) {
		Log.e("onError", "onError");
	}

	@Override
	protected void onMessage(Context context, Intent intent) { 
		Log.e("onMessage", "onMessage");
		intent.getStringExtra("tickerText");
		String NotifyTitle = intent.getStringExtra("contentTitle");
		String NotifyContent = intent.getStringExtra("message");
		intent.getStringExtra("notifyType");
		String NotifyAppId = intent.getStringExtra("notifyAppId");
		generateNotification(context, NotifyTitle, NotifyContent,
				NotifyAppId);
	}

	@Override
	protected void onRegistered(Context context, String registrationId) {
		Log.e("onRegistered", "onRegistered");
		CategoriesTabActivity.sendIdToServer(context, registrationId);
	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {
		Log.e("onUnregistered", "onUnregistered");
	}

	/**
	 * Create a notification to inform the user that server has sent a message.
	 */
	private static void generateNotification(Context context, String NotifyTitle,
			String NotifyContent,String NotifyAppId) {
		NotificationManager mManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// The title doubles as the ticker text; the expanded view set below shows the app name as
		// its title and the message as its body.
		Notification notification = new Notification(R.drawable.ic_launcher,
				NotifyTitle, System.currentTimeMillis());
		// Auto-cancel removes the notification once the user taps it.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		Intent notificationIntent;
		notificationIntent = new Intent(context, Hopthuchitiet.class);
		// The opened screen gets the app id and the title through these extras.
		notificationIntent.putExtra("NotifyAppId", NotifyAppId);
		notificationIntent.putExtra("NotifyTitle", NotifyTitle);
		notificationIntent.putExtra("NotifyContent", "");
		notificationIntent.putExtra("NotifyTime", "");
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent and replaces its
		// extras, so a tap always opens the details of the latest message.
		PendingIntent pendingNotificationIntent = PendingIntent.getActivity(
				context, 0, notificationIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		notification.setLatestEventInfo(context,
				context.getString(R.string.app_name), NotifyContent,
				pendingNotificationIntent);
		// Vibration pattern in milliseconds: wait 100, vibrate 250, pause 100, vibrate 500.
		notification.vibrate = new long[] { 100, 250, 100, 500 };
		notification.defaults = Notification.DEFAULT_SOUND;
		// The fixed id 2 makes each new message replace the previous notification instead of
		// stacking.
		mManager.notify(2, notification);

	}
}
