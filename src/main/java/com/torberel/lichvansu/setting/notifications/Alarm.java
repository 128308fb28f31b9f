/*
 * Reads a daily wake-up time stored as "hour:minute" text and schedules one wake-up broadcast to
 * AlarmAlertBroadcastReciever at that time. The constructor parses the stored value into a
 * calendar for today. schedule asks getAlarmTime for the time, and getAlarmTime first moves it to
 * tomorrow if it has already passed.
 */
package com.torberel.lichvansu.setting.notifications;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.torberel.lichvansu.utils.PreferenceConnector;

import java.util.Calendar;

public class Alarm {

	private String timeWakeup = "";

	private Calendar alarmTime = Calendar.getInstance();

	public Alarm(Context cont) {
		// The preference key has a default of "8:0:0", so a fresh install gets 08:00.
		timeWakeup = PreferenceConnector.readString(cont, "timeWakeupLVS", "8:0:0");
		setAlarmTime(timeWakeup);
	}

	/**
	 * Changes the stored calendar itself. For example, 08:00 read at 09:30 becomes 08:00 tomorrow,
	 * and that later time is what every following call returns.
	 */
	public Calendar getAlarmTime() {
		if (alarmTime.before(Calendar.getInstance())) {
			alarmTime.add(Calendar.DAY_OF_MONTH, 1);
		}
		return alarmTime;
	}

	public void setAlarmTime(Calendar calendar) {
		alarmTime = calendar;
	}

	/**
	 * Only the first two pieces are read, so the stored seconds are ignored and set to zero. Fewer
	 * than two pieces, or pieces that are not numbers, make this throw.
	 */
	public void setAlarmTime(String time)
	{
		String[] timePieces = time.split(":");
		Calendar newAlarmTime = Calendar.getInstance();
		newAlarmTime.set(Calendar.HOUR_OF_DAY, Integer.parseInt(timePieces[0]));
		newAlarmTime.set(Calendar.MINUTE, Integer.parseInt(timePieces[1]));
		newAlarmTime.set(Calendar.SECOND, 0);
		setAlarmTime(newAlarmTime);	
	}

	public String getAlarmTimeString()
	{
		String time = "";

		if (alarmTime.get(Calendar.HOUR_OF_DAY) <= 9)
			time += "0";
		time +=  String.valueOf(alarmTime.get(Calendar.HOUR_OF_DAY));

		time += ":";

		if (alarmTime.get(Calendar.MINUTE) <= 9)
			time += "0";
		return time +=  String.valueOf(alarmTime.get(Calendar.MINUTE));
	}

	public void schedule(Context context)
	{
		Intent myIntent = new Intent(context, AlarmAlertBroadcastReciever.class);
		// Request code 0 with FLAG_CANCEL_CURRENT replaces any earlier pending broadcast of this
		// kind, so at most one wake-up stays scheduled.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, myIntent, PendingIntent.FLAG_CANCEL_CURRENT);
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarmManager.set(AlarmManager.RTC_WAKEUP, getAlarmTime().getTimeInMillis(), pendingIntent);

	}
}
