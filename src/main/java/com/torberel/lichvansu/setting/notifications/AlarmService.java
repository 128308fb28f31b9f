/*
 * Decides from the stored notification mode whether to schedule or cancel the Alarm wake-up, then
 * keeps one background thread polling once a second. On each pass the thread loads today's events
 * and the repeating events from SqliteOnSdCard. It compares their reminder times with the current
 * clock and calls showNotify on a match. The service field notifyThread links onStartCommand,
 * which starts the thread, to onDestroy, which interrupts it. The thread's own lastGiayHienTai
 * carries the previous second from one pass to the next.
 */
package com.torberel.lichvansu.setting.notifications;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;

import com.torberel.lichvansu.DetailEvent;
import com.torberel.lichvansu.R;
import com.torberel.lichvansu.calendar.Holiday;
import com.torberel.lichvansu.calendar.VNMDate;
import com.torberel.lichvansu.calendar.VietCalendar;
import com.torberel.lichvansu.objects.Event;
import com.torberel.lichvansu.utils.PreferenceConnector;
import com.torberel.lichvansu.utils.SqliteOnSdCard;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;

public class AlarmService extends Service {
	public static Timer timer;
	/**
	 * onStartCommand starts a new thread only when this is null or dead, so each service instance
	 * has at most one poller.
	 */
	private alarmNotify notifyThread;
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Alarm alarm = new Alarm(this);
		// When nothing is stored, the mode defaults to the holiday string. A stored value that
		// matches none of the resource strings leaves the alarm as it is.
		String status = PreferenceConnector.readString(this, "notification",
				getString(R.string.notify_holiday));
		if (status.equals(getString(R.string.turn_off))) {
			cancelService();
		} else if (status.equals(getString(R.string.notify_repeat))) {
			alarm.schedule(getApplicationContext());
		} else if (status.equals(getString(R.string.notify_holiday))) {
			Date date = new Date();
			// In holiday mode the wake-up is kept when today has any holiday entry or when the
			// lunar day is 1 or 15. Otherwise it is cancelled.
			VNMDate vnmDate = VietCalendar.convertSolar2LunarInVietnamese(date);
			int dayOfMonth = vnmDate.getDayOfMonth();
			ArrayList<Holiday> arrHoliday = VietCalendar
					.getHoliday(date);
			if (arrHoliday.size() > 0 || dayOfMonth == 1 || dayOfMonth == 15) {
				alarm.schedule(getApplicationContext());
			} else {
				cancelService();
			}
		} else if (status.equals(getString(R.string.notify_day_specify))) {
			Date date = new Date();
			VNMDate vnmDate = VietCalendar.convertSolar2LunarInVietnamese(date);
			int dayOfMonth = vnmDate.getDayOfMonth();
			// This mode ignores holidays and keeps the wake-up only on lunar days 1 and 15.
			if (dayOfMonth == 15 || dayOfMonth == 1) {
				alarm.schedule(getApplicationContext());
			} else {
				cancelService();
			}
		}
		// The poller starts whatever the mode, including when notifications are turned off.
		if (notifyThread == null || !notifyThread.isAlive()) {
			notifyThread = new alarmNotify(this);
			notifyThread.start();
		}
		// START_STICKY asks the system to recreate the service after killing it, and that restarts
		// polling.
		return START_STICKY;
	}
	
	private class alarmNotify extends Thread {
		Context context;
		public alarmNotify(Context context) {
			this.context = context;
		}
		/**
		 * Holds the second seen on the previous pass, so a skipped second 0 can be detected.
		 */
		int lastGiayHienTai;
		SqliteOnSdCard sqliteOnSd;
		@Override
		public void run() {
			try {
				while (true) {
					// Ngay gio hien tai
					Calendar c = Calendar.getInstance();
					int namhientai = c.get(Calendar.YEAR);
					int thanghientai = c.get(Calendar.MONTH) + 1;
					int ngayhientai = c.get(Calendar.DAY_OF_MONTH);
					int thuhientai = getThu(ngayhientai, thanghientai,
							namhientai);
					int giohientai = c.get(Calendar.HOUR_OF_DAY);
					int phuthientai = c.get(Calendar.MINUTE);
					int giayhientai = c.get(Calendar.SECOND);

					// Each pass takes one second of sleep plus the query time, so the reading can
					// jump from 59 straight to 1. Treating that reading as second 0 keeps the
					// minute-exact matches below from being missed.
					if (giayhientai != 0 && lastGiayHienTai == 59) {
						giayhientai = 0;
					}
					lastGiayHienTai = giayhientai;

					// Kiem tra su kien
					sqliteOnSd = new SqliteOnSdCard();
					// The database is opened and released on every pass, so edits to events take
					// effect on the next poll.
					ArrayList<Event> arrEvent = sqliteOnSd
							.getAllEventsFromToday();
					sqliteOnSd.recycle();
					int numberEvent = arrEvent.size();
					if (numberEvent > 0) {
						for (int i = 0; i < numberEvent; i++) {
							try {
							Event event = arrEvent.get(i);
							String id = "" + event.getId();
							String ingaybatdau = event.getIngaybatdau();
							String ngaybatdau = event.getNgaybatdau();
							String giobatdau = event.getGiobatdau();
							String tensukien = event.getTensukien();
							String uriNhacchuong = event.getUriNhacchuong();
							// This marker value is replaced with an empty string, so showNotify
							// leaves the notification sound unset.
							if (uriNhacchuong.equals("nguoithamdu")) {
								uriNhacchuong = "";
							}

							// The start date is parsed as year-month-day and the start time as
							// hour:minute. A malformed field throws, and the inner catch then
							// skips only this event.
							int ngaysukien = Integer.parseInt(ingaybatdau
									.split("-")[2]);
							int thangsukien = Integer.parseInt(ingaybatdau
									.split("-")[1]);
							int namsukien = Integer.parseInt(ingaybatdau
									.split("-")[0]);

							int giosukien = Integer.parseInt(giobatdau
									.split(":")[0]);
							int phutsukien = Integer.parseInt(giobatdau
									.split(":")[1]);

							String nhacnho = event.getNhacnho();
							String[] arrNhacNho = nhacnho.split(",");
							// A reminder code of 7 anywhere in the list suppresses every reminder
							// for this event.
							if (!checkNeedNotify(arrNhacNho)) {
								continue;
							}
							// Each code sets how long before the start to notify: 0 is ten
							// minutes, 1 is thirty minutes, 2 is one hour and 3 is one day. Code 4
							// is two days and one hour, 5 is seven days and one hour, and 6 is the
							// start itself. Any other number matches no case and does nothing.
							for(int j=0; j<arrNhacNho.length; j++) {
								int value = Integer.parseInt(arrNhacNho[j]);
								switch(value) {
								case 0:
									// 10 phut truoc
									int[] dateToCompare = moveDatePrev(ngaysukien, thangsukien, namsukien, giosukien,
											phutsukien-10);
									if (compareFull(ngayhientai, thanghientai,namhientai,giohientai,phuthientai,giayhientai, dateToCompare[0], dateToCompare[1], dateToCompare[2], dateToCompare[3], dateToCompare[4])) {
										showNotify(context, ngaybatdau,tensukien, id, uriNhacchuong);
									}
									break;
								case 1:
									// The minute can drop as low as -30, and moveDatePrev then
									// borrows an hour. For example, 10:20 becomes 09:50.
									dateToCompare = moveDatePrev(ngaysukien, thangsukien, namsukien, giosukien,
											phutsukien-30);
									if (compareFull(ngayhientai, thanghientai,namhientai,giohientai,phuthientai,giayhientai, dateToCompare[0], dateToCompare[1], dateToCompare[2], dateToCompare[3], dateToCompare[4])) {
										showNotify(context, ngaybatdau,tensukien, id, uriNhacchuong);
									}
									break;
								case 2:
									dateToCompare = moveDatePrev(ngaysukien, thangsukien, namsukien, giosukien-1,
											phutsukien);
									if (compareFull(ngayhientai, thanghientai,namhientai,giohientai,phuthientai,giayhientai, dateToCompare[0], dateToCompare[1], dateToCompare[2], dateToCompare[3], dateToCompare[4])) {
										showNotify(context, ngaybatdau,tensukien, id, uriNhacchuong);
									}
									break;
								case 3:
									dateToCompare = moveDatePrev(ngaysukien-1, thangsukien, namsukien, giosukien,
											phutsukien);
									if (compareFull(ngayhientai, thanghientai,namhientai,giohientai,phuthientai,giayhientai, dateToCompare[0], dateToCompare[1], dateToCompare[2], dateToCompare[3], dateToCompare[4])) {
										showNotify(context, ngaybatdau,tensukien, id, uriNhacchuong);
									}
									break;
								case 4:
									dateToCompare = moveDatePrev(ngaysukien-2, thangsukien, namsukien, giosukien-1,
											phutsukien);
									if (compareFull(ngayhientai, thanghientai,namhientai,giohientai,phuthientai,giayhientai, dateToCompare[0], dateToCompare[1], dateToCompare[2], dateToCompare[3], dateToCompare[4])) {
										showNotify(context, ngaybatdau,tensukien, id, uriNhacchuong);
									}
									break;
								case 5:
									dateToCompare = moveDatePrev(ngaysukien-7, thangsukien, namsukien, giosukien-1,
											phutsukien);
									if (compareFull(ngayhientai, thanghientai,namhientai,giohientai,phuthientai,giayhientai, dateToCompare[0], dateToCompare[1], dateToCompare[2], dateToCompare[3], dateToCompare[4])) {
										showNotify(context, ngaybatdau,tensukien, id, uriNhacchuong);
									}
									break;
								case 6:
									// Code 6 needs no shift, so the raw event fields are compared
									// directly.
									if (compareFull(ngayhientai, thanghientai,namhientai,giohientai,phuthientai,giayhientai, ngaysukien, thangsukien, namsukien, giosukien, phutsukien)) {
										showNotify(context, ngaybatdau,tensukien, id, uriNhacchuong);
									}
								}
							}
							} catch (Exception e) {
								e.getMessage();
							}
						}
					}
					// Kiem tra su kien lap lai
					sqliteOnSd = new SqliteOnSdCard();
					// Repeating events are checked on every pass whatever their start date. Only
					// the date parts that the repeat type cares about are compared.
					ArrayList<Event> arrEventRepeat = sqliteOnSd
							.getAllEventsHasRepeat();
					sqliteOnSd.recycle();
					int numberEventRepeat = arrEventRepeat.size();
					for (int i = 0; i < numberEventRepeat; i++) {
						try {
						Event event = arrEventRepeat.get(i);
						String id = "" + event.getId();
						String ingaybatdau = event.getIngaybatdau();
						String ngaybatdau = event.getNgaybatdau();
						String giobatdau = event.getGiobatdau();
						String tensukien = event.getTensukien();
						String uriNhacchuong = event.getUriNhacchuong();
						if (uriNhacchuong.equals("nguoithamdu")) {
							uriNhacchuong = "";
						}
						int ngaysukien = Integer.parseInt(ingaybatdau
								.split("-")[2]);
						int thangsukien = Integer.parseInt(ingaybatdau
								.split("-")[1]);
						int namsukien = Integer.parseInt(ingaybatdau
								.split("-")[0]);

						// This is the weekday of the original start date, compared with today's
						// weekday for weekly events.
						int thusukien = getThu(ngaysukien, thangsukien,
								namsukien);

						int giosukien = Integer.parseInt(giobatdau.split(":")[0]);
						int phutsukien = Integer.parseInt(giobatdau.split(":")[1]);

						int kieusukien = event.getKieusukien();

						// Type 1 means daily, 2 weekly, 3 monthly by day number and 4 yearly by
						// month and day. Any other type notifies nothing. Every match also
						// requires the current second to be 0.
						switch (kieusukien) {
						case 1:
							// hang ngay
							if (compareGio(giohientai, phuthientai, giayhientai,
									giosukien, phutsukien)) {
								showNotify(context, ngaybatdau, tensukien, id, uriNhacchuong);
							}
							break;
						case 2:
							// hang tuan
							if (compare(thuhientai, thusukien)) {
								if (giohientai == giosukien
										&& phuthientai == phutsukien
										&& giayhientai == 0) {
									showNotify(context, ngaybatdau, tensukien, id,uriNhacchuong);
								}
							}
							break;
						case 3:
							// hang thang
							if (compare(ngayhientai, ngaysukien)) {
								if (giohientai == giosukien
										&& phuthientai == phutsukien
										&& giayhientai == 0) {
									showNotify(context, ngaybatdau, tensukien, id,uriNhacchuong);
								}
							}
							break;
						case 4:
							// hang nam
							if (compare(thanghientai, thangsukien)) {
								if (compare(ngayhientai, ngaysukien)) {
									if (giohientai == giosukien
											&& phuthientai == phutsukien
											&& giayhientai == 0) {
										showNotify(context, ngaybatdau,tensukien, id,uriNhacchuong);
									}
								}
							}
							break;
						}
						} catch (Exception e) {
							e.getMessage();
						}
					}
					Thread.sleep(1000);
				}
			} catch (Exception e) {
				// An exception outside a single event, such as an interrupt while sleeping,
				// ends the loop and this thread stops polling.
				e.getMessage();
			}
		}
		
		/**
		 * Returns false when any entry is exactly "7", and true otherwise.
		 */
		private boolean checkNeedNotify(String[] arrNhacNho) {
			boolean flag = true;
			for(int j=0; j<arrNhacNho.length; j++) {
				if(arrNhacNho[j].equals("7")) {
					flag = false;
				}
			}
			return flag;
		}
		/**
		 * Returns true only when the year, month, day, hour and minute all equal the target and
		 * the current second is 0. A reminder therefore fires in the zero second of its minute.
		 */
		private boolean compareFull(int ngayhientai, int thanghientai,
				int namhientai, int giohientai, int phuthientai,
				int giayhientai, int ngaysukien, int thangsukien,
				int namsukien, int giosukien, int phutsukien) {
			boolean flag = false;
			if (namhientai == namsukien) {
				if (thanghientai == thangsukien) {
					if (ngayhientai == ngaysukien) {
						if (giohientai == giosukien
								&& phuthientai == phutsukien
								&& giayhientai == 0)
							flag = true;
					}
				}
			}
			return flag;
		}
		
		private boolean compare(int first, int second) {
			boolean flag = false;
			if(first == second){
				flag = true;
			}
			return flag;
		}
		private boolean compareGio(int giohientai, int phuthientai,
				int giayhientai, int giosukien, int phutsukien) {
			boolean flag = false;
			if(giohientai == giosukien){
				if(phuthientai == phutsukien){
					if(giayhientai == 0){
						flag = true;
					}
				}
			}
			return flag;
		}
		/**
		 * Expects a month from 1 to 12. Any value outside the two explicit lists falls into the
		 * February branch.
		 */
		private int getDayOfMonth(int year, int month) {
			boolean leapYear = false;
			if(year%100%4==0) leapYear = true;
			int num;
			if(month==1 || month==3 || month==5 || month==7 || month==8 || month==10 || month==12) {
				num = 31;
			} else if(month==4 || month==6 || month==9 || month==11 ) {
				num = 30;
			} else {
				if(leapYear) num = 29;
				else num = 28;
			}
				
			return num;
		}
		/**
		 * Brings a date-time back into range after an offset has been subtracted from its fields,
		 * borrowing at most once per field. The minute borrows from the hour, the hour from the
		 * day, the day from the previous month's length and the month from the year. It returns
		 * the fields in the order day, month, year, hour, minute. For example, day 1 of month 5 at
		 * 00:05 minus ten minutes gives minute -5, which becomes 55 with hour -1. That hour
		 * becomes 23 with day 0, and day 0 becomes day 30 of month 4.
		 */
		private int[] moveDatePrev(int ngay, int thang, int nam, int gio, int phut) {
			int[] data = new int[5];
			
			if(phut < 0){
				gio--;
				phut+=60;
			}
			if(gio < 0){
				ngay--;
				gio+=24;
			}
			
			if(ngay<1) {
				thang--;
				// When the month drops to 0, the length comes from December of the previous year,
				// before the month and year are wrapped just below.
				ngay += getDayOfMonth(thang<1 ? nam-1 : nam, thang<1 ? 12 : thang);
			}
			if(thang<1) {
				thang = 12;
				nam--;
			}
			data[0] = ngay; // 0
			data[1] = thang; // 1
			data[2] = nam; // 2
			data[3] = gio; // 3
			data[4] = phut; // 4
			return data;
		}
		
		/**
		 * The result follows Calendar's constants, Sunday through Saturday as 1 to 7. Setting only
		 * the date leaves the time fields at the current time, which does not affect the weekday.
		 */
		private int getThu(int ngay, int thang, int nam) {
			Calendar c = Calendar.getInstance();
			c.set(nam, thang-1, ngay);
			return c.get(Calendar.DAY_OF_WEEK);
		}
	}
	/**
	 * Every call uses notification id 2, so a new reminder replaces the one still shown. Request
	 * code 0 with FLAG_UPDATE_CURRENT rewrites the extras of the one shared PendingIntent, so
	 * tapping the notification opens DetailEvent with the latest event id.
	 */
	private void showNotify(Context context, String ngaygiosukien,
			String tensukien, String id, String uriNhacchuong) {
		NotificationManager mManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		int id2 = 2;
		Notification notification = new Notification(R.drawable.icon_su_kien,
				tensukien, System.currentTimeMillis());
		Intent i = new Intent(context, DetailEvent.class);
		i.putExtra("id", id);
		PendingIntent pendingNotificationIntent = PendingIntent.getActivity(
				context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.setLatestEventInfo(context, ngaygiosukien, tensukien,
				pendingNotificationIntent);
		notification.vibrate = new long[] { 100, 250, 100, 500 };
		// A ringtone URI is applied only when it is non-empty. This is how the marker replaced
		// earlier ends up with no sound set.
		if (uriNhacchuong.length() > 0) {
			notification.sound = Uri.parse(uriNhacchuong);
		}

		notification.flags |= Notification.FLAG_AUTO_CANCEL
				| Notification.FLAG_SHOW_LIGHTS;
		notification.ledOnMS = 500;
		notification.ledOffMS = 500;
		notification.ledARGB = 15204351;
		mManager.notify(id2, notification);
	}

	/**
	 * Builds a PendingIntent that matches the one from Alarm.schedule, with the same receiver
	 * class and request code 0. AlarmManager.cancel can then find and remove that wake-up.
	 */
	private void cancelService() {
		Intent myIntent = new Intent(getApplicationContext(),
				AlarmAlertBroadcastReciever.class);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(
				getApplicationContext(), 0, myIntent, PendingIntent.FLAG_CANCEL_CURRENT);
		AlarmManager alarmManager = (AlarmManager) getApplicationContext()
				.getSystemService(ALARM_SERVICE);
		alarmManager.cancel(pendingIntent);
	}
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		// Interrupting breaks the thread out of its sleep. Clearing the field lets a later
		// onStartCommand start a fresh poller.
		if (notifyThread != null) {
			notifyThread.interrupt();
			notifyThread = null;
		}
		if (timer != null) {
			timer.cancel();
			timer.purge();
		}
		super.onDestroy();
	}
}
