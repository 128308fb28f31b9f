/*
 * Background service that, each time it is started, picks today's notification according to the
 * "notification" preference. onStartCommand builds the solar date text through getInfoDay,
 * converts the date to lunar and collects holiday descriptions. It then chooses between a lunar
 * first/fifteenth line, the holiday text and the solar text before calling displayNotification.
 * Every notification uses the same id, so a new one replaces the previous one, and onDestroy
 * removes it.
 */
package com.torberel.lichvansu.setting.notifications;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.torberel.libutility.StringUtility;
import com.torberel.lichvansu.Dayview;
import com.torberel.lichvansu.R;
import com.torberel.lichvansu.calendar.Holiday;
import com.torberel.lichvansu.calendar.VNMDate;
import com.torberel.lichvansu.calendar.VietCalendar;
import com.torberel.lichvansu.utils.PreferenceConnector;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class NotificationService extends Service {

	/**
	 * Only assigned in onDestroy; displayNotification uses its own local manager.
	 */
	private NotificationManager nm;
    private int notifyId = 1;
	
	public NotificationService() {

	}
	
	/**
	 * Bound clients receive this Binder, whose onTransact only defers to the default behaviour.
	 */
	private final IBinder mBinder = new Binder() {
		@Override
		protected boolean onTransact(int code, Parcel data, Parcel reply,
				int flags) throws RemoteException {
			return super.onTransact(code, data, reply, flags);
		}
	};
	private int dayOfWeek;
	private int dayOfMonth;
	private int month;
	private int year;
	/**
	 * Static and separate from NotificationInfoDialog's field of the same name; rewritten on every
	 * start.
	 */
	public static String notificationInfo;

	public void getInfoDay(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		this.dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
		this.dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
		this.month = calendar.get(Calendar.MONTH) + 1;
		this.year = calendar.get(Calendar.YEAR);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Date date = new Date();
		getInfoDay(date);
		
		notificationInfo =
				VietCalendar.getDayOfWeekText(dayOfWeek)
						+ ", "
						+ getString(R.string.day)
						+ " "
						+ dayOfMonth
						+ " "
						+ getString(R.string.month)
						+ " "
						+ month
						+ " "
						+ getString(R.string.year) + " "
						+ year;
		VNMDate vnmDate = VietCalendar.convertSolar2LunarInVietnamese(date);
		int lunarDay = vnmDate.getDayOfMonth();
		String eventSumarize = "";
		ArrayList<Holiday> arrHoliday =  VietCalendar.getHoliday(date);
		if (arrHoliday.size() > 0) {
			// lay ra description cua event
			String desEvent = "";
			// Each description ends with a newline, so holidays A and B give "A\nB\n"; an empty
			// list leaves eventSumarize empty.
			for (int i = 0; i < arrHoliday.size(); i++) {
				desEvent += arrHoliday.get(i).getDescription()
						+ "\n";
			}
			eventSumarize = desEvent;
		}
		// When the preference is missing, holiday mode is the default. A stored value that matches
		// no branch shows nothing, and the service keeps running.
		String status = PreferenceConnector.readString(this, "notification", getString(R.string.notify_holiday));
		// tat thi` keo` service ra
		if (status.equals(getString(R.string.turn_off))) {
			stopSelf();
		} else if (status.equals(getString(R.string.notify_repeat))) {
			if (lunarDay == 1 || lunarDay == 15) {
				// Lunar day 1 of month 3 in year Y gives "1-3-Y " followed by the amlich string.
				String infoNotify =  lunarDay + "-" + vnmDate.getMonth() + "-" + vnmDate.getYear() + " " + getString(R.string.amlich);
				displayNotification(getString(R.string.app_name), infoNotify, notifyId);
			} else if (!StringUtility.isBlank(eventSumarize)) {
				displayNotification(getString(R.string.app_name), eventSumarize, notifyId);
			} else if (!StringUtility.isBlank(NotificationService.notificationInfo)) {
				displayNotification(getString(R.string.app_name), notificationInfo, notifyId);
			}
		} else if (status.equals(getString(R.string.notify_holiday))) {
			if (lunarDay == 1 || lunarDay == 15) {
				String infoNotify =  lunarDay + "-" + vnmDate.getMonth() + "-" + vnmDate.getYear() + " " + getString(R.string.amlich);
				displayNotification(getString(R.string.app_name), infoNotify, notifyId);
			} else if (!StringUtility.isBlank(eventSumarize)) {
				displayNotification(getString(R.string.app_name), eventSumarize, notifyId);
			}
		} else if (status.equals(getString(R.string.notify_day_specify))) {
			if (lunarDay == 1 || lunarDay == 15) {
				String infoNotify =  lunarDay + "-" + vnmDate.getMonth() + "-" + vnmDate.getYear() + " " + getString(R.string.amlich);
				displayNotification(getString(R.string.app_name), infoNotify, notifyId);
			} 
		}
		// 2 is Service.START_NOT_STICKY: if the system kills the process, the service is not
		// recreated until it is started again.
		return 2;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Fetched lazily because nothing else sets the field; cancelling the shared id clears
		// whichever notification this service posted last.
		if (nm == null) {
			nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		}
		nm.cancel(notifyId);
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}
	
	private void displayNotification(String title, String message, int id){
		int notifID = id;
		try{
			Intent scheduledIntent = new Intent(this, Dayview.class);
			scheduledIntent.setAction("notification"); 
			// Using the id as the request code with FLAG_UPDATE_CURRENT reuses one PendingIntent
			// per id, updating it rather than creating another.
			PendingIntent detailsIntent = PendingIntent.getActivity(this, notifID, scheduledIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			
			NotificationManager nm = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
			Notification notif = new Notification(R.drawable.ic_launcher, title, System.currentTimeMillis());
			notif.setLatestEventInfo(this, title, message, detailsIntent);
			// The pattern alternates off and on durations: wait 100 ms, buzz 250, wait 100, buzz
			// 500.
			notif.vibrate = new long[] {100, 250, 100, 500};
			notif.defaults |= Notification.DEFAULT_SOUND;
			notif.flags |= Notification.FLAG_SHOW_LIGHTS;
			// Tapping the notification removes it as well as opening Dayview.
			notif.flags |= Notification.FLAG_AUTO_CANCEL;
			notif.ledOnMS = 500;
			notif.ledOffMS = 500;
			notif.ledARGB = 0xe7ffff; 
			nm.notify(notifID, notif);
		} catch (Exception ex){
			ex.printStackTrace();
		}
		
	}

}
