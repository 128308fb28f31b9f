package com.torberel.lichvansu.setting.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Starts AlarmService, which schedules (or cancels) the daily notification alarm by the
 * "notification" setting. Setting sends it after the setting changes, AlarmAlertBroadcastReciever
 * after each alarm.
 */
public class AlarmServiceBroadcastReciever extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		context.startService(new Intent(context, AlarmService.class));
	}
}
