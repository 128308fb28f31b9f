package com.torberel.lichvansu.setting.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the alarm that Alarm.schedule sets for the wake-up time: NotificationService posts the
 * day's notification, NotificationInfoDialog shows today's summary, and the alarm is scheduled
 * again for the next day.
 */
public class AlarmAlertBroadcastReciever extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		context.startService(new Intent(context, NotificationService.class));
		new NotificationInfoDialog(context.getApplicationContext()).oncreateDialog();
		context.sendBroadcast(new Intent(context, AlarmServiceBroadcastReciever.class), null);
	}
}
