/*
 * Draws a home-screen calendar widget showing the solar date, lunar date, can-chi texts, holiday
 * colouring, a quotation and the time, in one of five layouts chosen by the cached widget
 * settings. onEnabled and onUpdate call startAutomaticRefresh, which sets up once per process a
 * repeating alarm that broadcasts ACTION_APPWIDGET_UPDATE back to this class, so each tick reaches
 * onUpdate and rebuilds the views through buildUpdate. All state lives in static fields shared
 * across calls and instances. TimeChanging must run before any code reads the date and time
 * fields. onReceive fires the same broadcast at once after a time change or device unlock, and
 * onDisabled cancels the alarm and clears the statics so the next enable registers it again.
 */
package com.torberel.lichvansu.setting.widget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.text.format.Time;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.torberel.libutility.StringUtility;
import com.torberel.lichvansu.R;
import com.torberel.lichvansu.SplashActivity;
import com.torberel.lichvansu.calendar.Holiday;
import com.torberel.lichvansu.calendar.VNMDate;
import com.torberel.lichvansu.calendar.VietCalendar;
import com.torberel.lichvansu.objects.WidgetStatus;
import com.torberel.lichvansu.utils.MySqlite;
import com.torberel.lichvansu.utils.PreferenceConnector;
import com.torberel.lichvansu.utils.Utils;

import java.util.ArrayList;
import java.util.Date;

public class WidgetProvider3 extends AppWidgetProvider {
	private static final String TAG = WidgetProvider3.class.getSimpleName();
	/**
	 * A non-null alarmManager marks the repeating refresh as registered. pendingRefresh is the
	 * same broadcast, reused by forceRefresh and by the cancel in onDisabled.
	 */
	private static AlarmManager alarmManager = null;
	private static PendingIntent pendingRefresh = null;
	/**
	 * widgetStyle picks one of the layouts 0 to 4. colorBg is a suffix for the background drawable
	 * name, and alpha_type chooses between the two name patterns: with colorBg 3, alpha_type 0
	 * gives "widget_bg_003" and any other value gives "widget_bg_03".
	 */
	private static int widgetStyle = 0, colorBg = 0, alpha_type = 0;
	private static int colorTextFamousSaying, colorTextSolar, colorTextLunar,
			colorTextTime, specialDayColor;
	/**
	 * These are filled by TimeChanging, with month in 1 to 12 and dayOfWeek in 1 to 7, where 1 is
	 * Sunday. typeDay is the result of VietCalendar.typeDay, and its values 0, 1 and 2 select how
	 * the star icon is shown.
	 */
	private static int mHour, mMinutes, mSeconds, year, month, dayOfMonth,
	dayOfWeek, typeDay ;
	private static MySqlite mySqlite;
	/**
	 * Both are reset at the start of every buildUpdate and then set from that day's holidays.
	 */
	private static boolean offDay = false, offDayLunar = false;

	/**
	 * The saying is kept between updates and is replaced only at first setup and in the
	 * five-minute refresh inside buildUpdate.
	 */
	public static String famousSaying = ""; /* Câu danh ngôn */
	public static Time mCalendar = new Time(); /* lịch cập nhật */
	private static int[] lunars;

	@Override
	public void onEnabled(Context context) {
		// Initialize alarm manager
		super.onEnabled(context);
		// Registers the alarm the first time an instance of the widget is added.
		startAutomaticRefresh(context);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The null check means the immediate refresh only happens once startAutomaticRefresh has
		// created the pending broadcast. The broadcast is sent before super dispatches the intent,
		// and super routes ACTION_APPWIDGET_UPDATE to onUpdate.
		if (pendingRefresh != null
				&& (Intent.ACTION_TIME_CHANGED.equals(intent.getAction()) || Intent.ACTION_USER_PRESENT
						.equals(intent.getAction()))) {
			forceRefresh();
		}
		super.onReceive(context, intent);
	}

	@Override
	public void onDisabled(Context context) {
		Log.d(TAG, "Disable pending refresh");

		// The alarm must be cancelled before the fields are nulled, because the null alarmManager
		// is what lets startAutomaticRefresh register a new one later.
		if (alarmManager != null)
			alarmManager.cancel(pendingRefresh);

		alarmManager = null;
		pendingRefresh = null;

		super.onDisabled(context);
	}

	private void startAutomaticRefresh(Context context) {
		// This static guard sets up the alarm and the first saying once per process, until
		// onDisabled clears alarmManager. TimeChanging runs first so that dayOfMonth and month
		// hold today's date here.
		if (alarmManager == null) {
			Log.d(TAG, "Initialize alarm manager");

			TimeChanging();
			mySqlite = new MySqlite(context);
			// Picks a random quotation tied to today's day and month, which TimeChanging has just
			// set.
			int ngayThangId = mySqlite.getNgayThangId(dayOfMonth, month);
			famousSaying = mySqlite.getQuotationsRandom(ngayThangId);
			mySqlite.recycle();
			// A blank result from the database falls back to the default saying string, so the
			// note view is never left empty.
			if (StringUtility.isBlank(famousSaying))
				famousSaying = context.getString(R.string.famoussaying_default);
			alarmManager = (AlarmManager) context
					.getSystemService(Context.ALARM_SERVICE);

			// The alarm repeats every 1500 ms after its first trigger, so onUpdate runs many times
			// a minute.
			int UPDATE_INTERVAL_MS = 1500;

			Intent intent = new Intent(context, WidgetProvider3.class);
			intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
			// onUpdate updates every instance by ComponentName, and buildUpdate never reads its
			// ids, so this array only fills the extra.
			int[] ids = { 1 };
			intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);

			// Request code 0 with FLAG_UPDATE_CURRENT makes later calls return the same
			// PendingIntent, so cancel and send act on the registered alarm.
			pendingRefresh = PendingIntent.getBroadcast(context, 0, intent,
					PendingIntent.FLAG_UPDATE_CURRENT);

			long currentTime = new java.util.Date().getTime();
			// This is the time from now to half a second past the next whole minute of wall-clock
			// time. At 12,300 ms into a minute it is 60000 - 12300 + 500 = 48200 ms. It is added
			// to the elapsed realtime to give the first trigger time of an ELAPSED_REALTIME alarm.
			long millisToNextTopMinute = 60000L - currentTime % 60000L
					+ 500L;

			// register repeating
			alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME,
					SystemClock.elapsedRealtime() + millisToNextTopMinute, UPDATE_INTERVAL_MS,
					pendingRefresh);
		}
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		// Also called here so that the alarm and saying are set up again if the statics are null,
		// for example in a fresh process.
		startAutomaticRefresh(context);
		ComponentName me = new ComponentName(context, WidgetProvider3.class);
		// Updating by ComponentName pushes the same RemoteViews to every placed instance of this
		// provider.
		appWidgetManager.updateAppWidget(me, buildUpdate(context, appWidgetIds));
	}

	private RemoteViews buildUpdate(Context context, int[] appWidgetIds) {
		// These resource colours are the defaults. When the cached settings restore, all of them
		// except specialDayColor are replaced.
		colorTextFamousSaying = context.getResources()
				.getColor(R.color.black);
		colorTextSolar = context.getResources().getColor(R.color.datecolor);
		colorTextLunar = context.getResources().getColor(R.color.datecolor);
		colorTextTime = context.getResources().getColor(R.color.datecolor);
		specialDayColor = context.getResources().getColor(R.color.red);

		WidgetStatus wStatus = new WidgetStatus();
		// If nothing is restored, widgetStyle, colorBg and alpha_type keep their previous static
		// values, which start at 0.
		if (PreferenceConnector
				.restoreSetingWidgetFromCache(context, wStatus)) {
			widgetStyle = wStatus.getStyleWidget();
			colorBg = wStatus.getColorBg();
			alpha_type = wStatus.getAlphaType();
			colorTextFamousSaying = wStatus.getColorTextFamousSaying();
			colorTextSolar = wStatus.getColorTextSolar();
			colorTextLunar = wStatus.getColorTextLunar();
			colorTextTime = wStatus.getColorTextTime();
		}
		// Refreshes the static clock fields before the can-chi lookup, the five-minute check and
		// the text building below read them.
		TimeChanging();
		Date currentDate = new Date();
		VNMDate todayLunar = VietCalendar
				.convertSolar2LunarInVietnamese(currentDate);
		int ld = todayLunar.getDayOfMonth();
		int lm = todayLunar.getMonth();
		int ly = todayLunar.getYear();
		lunars = VietCalendar.convertSolar2LunarInVietnam(currentDate);
		// Judging by use further down, index 0 is the day text, 1 the month, 2 the year and 3 the
		// hour.
		String[] vnmCalendarTexts = VietCalendar.getCanChiInfo(mHour, ld, lm,
				ly, dayOfMonth, month, year);

		// cập nhật famousSaying vào đầu mỗi 5 phút (trừ kiểu widget 4)
		if (mSeconds == 0 && mMinutes % 5 == 0 && widgetStyle != 4) {
			// The saying changes only if an update happens to run during second zero of a minute
			// divisible by five. A minute in which no tick lands in that second keeps the old
			// saying.
			mySqlite = new MySqlite(context);
			int ngayThangId = mySqlite.getNgayThangId(dayOfMonth, month);
			famousSaying = mySqlite.getQuotationsRandom(ngayThangId);
			mySqlite.recycle();
			if (StringUtility.isBlank(famousSaying))
				famousSaying = context.getString(R.string.famoussaying_default);
		}

		offDay = false;
		offDayLunar = false;
		ArrayList<Holiday> arrHoliday = VietCalendar.getHoliday(currentDate);
		if (arrHoliday.size() > 0) {
			// Any off-day holiday sets offDay, and an off-day holiday that is not solar also sets
			// offDayLunar.
			for (int i = 0; i < arrHoliday.size(); i++) {
				if (arrHoliday.get(i).isOffDay()) {
					offDay = true;
					if (!arrHoliday.get(i).isSolar())
						offDayLunar = true;
				}
			}
		}
		// Computed from the day can-chi text and the lunar month, and read by the star switch in
		// styles 0, 3 and 4.
		typeDay = VietCalendar.typeDay(vnmCalendarTexts[0], lm);

		Intent inTent = new Intent(context, SplashActivity.class);
		inTent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The data URI is the intent's own URI form, built before the data is set.
		inTent.setData(Uri.parse(inTent.toUri(Intent.URI_INTENT_SCHEME)));
		// Tapping any instance opens SplashActivity as a new task.
		PendingIntent pendIntent = PendingIntent.getActivity(context, 0,
				inTent, PendingIntent.FLAG_UPDATE_CURRENT);
		// If widgetStyle is outside 0 to 4, no branch matches and null is returned.
		RemoteViews views = null;
		if (widgetStyle == 0) {
			views = new RemoteViews(context.getPackageName(),
					R.layout.widget_default);
			// Sunday takes precedence over holidays. That branch and the holiday branch do not set
			// the lunar or note colours, so those views keep their layout defaults, apart from the
			// lunar view on a lunar off-day.
			if (dayOfWeek == 1) {
				views.setTextColor(R.id.txtWgMonthYearSolar, specialDayColor);
				views.setTextColor(R.id.txtWgDate, specialDayColor);
				views.setTextColor(R.id.txtWgDay, specialDayColor);
			} else if (offDay) {
				views.setTextColor(R.id.txtWgMonthYearSolar, specialDayColor);
				views.setTextColor(R.id.txtWgDate, specialDayColor);
				views.setTextColor(R.id.txtWgDay, specialDayColor);
				if (offDayLunar)
					views.setTextColor(R.id.txtWgLunar, specialDayColor);
			} else {
				views.setTextColor(R.id.txtWgMonthYearSolar, colorTextSolar);
				views.setTextColor(R.id.txtWgDate, colorTextSolar);
				views.setTextColor(R.id.txtWgDay, colorTextSolar);
				views.setTextColor(R.id.txtWgLunar, colorTextLunar);
				views.setTextColor(R.id.txtWgNote, colorTextFamousSaying);
			}

			// For 0 the star is hidden, and 1 and 2 show a red or black star. Any other value
			// leaves the layout's default visibility.
			switch (typeDay) {
			case 0:
				views.setViewVisibility(R.id.imgWgStar, View.GONE);
				break;
			case 1:
				views.setViewVisibility(R.id.imgWgStar, View.VISIBLE);
				views.setImageViewResource(R.id.imgWgStar,
						R.drawable.ic_redstar_home);
				break;
			case 2:
				views.setViewVisibility(R.id.imgWgStar, View.VISIBLE);
				views.setImageViewResource(R.id.imgWgStar,
						R.drawable.ic_blackstar_home);
				break;
			default:
				break;
			}

			views.setTextColor(R.id.txtWgTime, colorTextTime);
			// On API 8 and above the root view's background resource is set through setInt. Older
			// versions draw into imgWidgetBg with the plain pattern, so colorBg 3 gives
			// "widget_bg_3".
			if (Build.VERSION.SDK_INT >= 8) {
				if (alpha_type == 0)
					views.setInt(R.id.widget, "setBackgroundResource",
							Utils.getImageId(context, "widget_bg_00" + colorBg));
				else
					views.setInt(R.id.widget, "setBackgroundResource",
							Utils.getImageId(context, "widget_bg_0" + colorBg));

			} else
				views.setImageViewResource(
						R.id.imgWidgetBg,
						Utils.getImageId(context,
								"widget_bg_" + colorBg));
			views.setTextViewText(R.id.txtWgMonthYearSolar, context.getString(R.string.month)
					+ " " + month + ", " + year);
			views.setTextViewText(R.id.txtWgDay, "" + dayOfMonth);
			views.setTextViewText(R.id.txtWgDate,
					"" + VietCalendar.getDayOfWeekText(dayOfWeek));
			// The three lunar values are joined with dashes, in array order.
			views.setTextViewText(R.id.txtWgLunar, lunars[0] + "-" + lunars[1]
					+ "-" + lunars[2]);
			views.setTextViewText(R.id.txtWgNote, "" + famousSaying);
			if (pendIntent != null)
				views.setOnClickPendingIntent(R.id.widget, pendIntent);

		} else if (widgetStyle == 1) {
			// Style 1 shows only the quotation on the background. It sets no date text and does
			// not call onDrawClock.
			views = new RemoteViews(context.getPackageName(),
					R.layout.widget_1);
			views.setTextColor(R.id.txtWgTime, colorTextTime);
			if (Build.VERSION.SDK_INT >= 8) {
				if (alpha_type == 0)
					views.setInt(R.id.widget, "setBackgroundResource",
							Utils.getImageId(context, "widget_bg_00" + colorBg));
				else
					views.setInt(R.id.widget, "setBackgroundResource",
							Utils.getImageId(context, "widget_bg_0" + colorBg));

			} else
				views.setImageViewResource(
						R.id.imgWidgetBg,
						Utils.getImageId(context,
								"widget_bg_" + colorBg));
			views.setTextColor(R.id.txtWgNote, colorTextFamousSaying);
			views.setTextViewText(R.id.txtWgNote, "" + famousSaying);
			if (pendIntent != null)
				views.setOnClickPendingIntent(R.id.widget, pendIntent);
		} else if (widgetStyle == 2) {
			// Style 2 shows the solar date, the quotation and the clock, with no lunar text and no
			// star.
			views = new RemoteViews(context.getPackageName(),
					R.layout.widget_2);
			if (dayOfWeek == 1) {
				views.setTextColor(R.id.txtWgMonthYearSolar, specialDayColor);
				views.setTextColor(R.id.txtWgDate, specialDayColor);
				views.setTextColor(R.id.txtWgDay, specialDayColor);
			} else if (offDay) {
				views.setTextColor(R.id.txtWgMonthYearSolar, specialDayColor);
				views.setTextColor(R.id.txtWgDate, specialDayColor);
				views.setTextColor(R.id.txtWgDay, specialDayColor);
			} else {
				views.setTextColor(R.id.txtWgMonthYearSolar, colorTextSolar);
				views.setTextColor(R.id.txtWgDate, colorTextSolar);
				views.setTextColor(R.id.txtWgDay, colorTextSolar);
				views.setTextColor(R.id.txtWgNote, colorTextFamousSaying);
			}
			views.setTextColor(R.id.txtWgTime, colorTextTime);
			if (Build.VERSION.SDK_INT >= 8) {
				if (alpha_type == 0)
					views.setInt(R.id.widget, "setBackgroundResource",
							Utils.getImageId(context, "widget_bg_00" + colorBg));
				else
					views.setInt(R.id.widget, "setBackgroundResource",
							Utils.getImageId(context, "widget_bg_0" + colorBg));

			} else
				views.setImageViewResource(
						R.id.imgWidgetBg,
						Utils.getImageId(context,
								"widget_bg_" + colorBg));

			views.setTextViewText(R.id.txtWgMonthYearSolar, context.getString(R.string.month)
					+ " " + month + ", " + year);
			views.setTextViewText(R.id.txtWgDay, "" + dayOfMonth);
			views.setTextViewText(R.id.txtWgDate,
					"" + VietCalendar.getDayOfWeekText(dayOfWeek));
			views.setTextViewText(R.id.txtWgNote, "" + famousSaying);
			if (pendIntent != null)
				views.setOnClickPendingIntent(R.id.widget, pendIntent);
			// Writes the time from the mHour and mMinutes that TimeChanging set for this update.
			onDrawClock(views);
		} else if (widgetStyle == 3) {
			// Style 3 shows the same fields as style 0 and adds the drawn clock.
			views = new RemoteViews(context.getPackageName(),
					R.layout.widget_3);
			if (dayOfWeek == 1) {
				views.setTextColor(R.id.txtWgMonthYearSolar, specialDayColor);
				views.setTextColor(R.id.txtWgDate, specialDayColor);
				views.setTextColor(R.id.txtWgDay, specialDayColor);
			} else if (offDay) {
				views.setTextColor(R.id.txtWgMonthYearSolar, specialDayColor);
				views.setTextColor(R.id.txtWgDate, specialDayColor);
				views.setTextColor(R.id.txtWgDay, specialDayColor);
				if (offDayLunar)
					views.setTextColor(R.id.txtWgLunar, specialDayColor);
			} else {
				views.setTextColor(R.id.txtWgMonthYearSolar, colorTextSolar);
				views.setTextColor(R.id.txtWgDate, colorTextSolar);
				views.setTextColor(R.id.txtWgDay, colorTextSolar);
				views.setTextColor(R.id.txtWgLunar, colorTextLunar);
				views.setTextColor(R.id.txtWgNote, colorTextFamousSaying);
			}
			switch (typeDay) {
			case 0:
				views.setViewVisibility(R.id.imgWgStar, View.GONE);
				break;
			case 1:
				views.setViewVisibility(R.id.imgWgStar, View.VISIBLE);
				views.setImageViewResource(R.id.imgWgStar,
						R.drawable.ic_redstar_home);
				break;
			case 2:
				views.setViewVisibility(R.id.imgWgStar, View.VISIBLE);
				views.setImageViewResource(R.id.imgWgStar,
						R.drawable.ic_blackstar_home);
				break;
			default:
				break;
			}
			views.setTextColor(R.id.txtWgTime, colorTextTime);
			if (Build.VERSION.SDK_INT >= 8) {
				if (alpha_type == 0)
					views.setInt(R.id.widget, "setBackgroundResource",
							Utils.getImageId(context, "widget_bg_00" + colorBg));
				else
					views.setInt(R.id.widget, "setBackgroundResource",
							Utils.getImageId(context, "widget_bg_0" + colorBg));

			} else
				views.setImageViewResource(
						R.id.imgWidgetBg,
						Utils.getImageId(context,
								"widget_bg_" + colorBg));

			views.setTextViewText(R.id.txtWgMonthYearSolar, context.getString(R.string.month)
					+ " " + month + ", " + year);
			views.setTextViewText(R.id.txtWgDay, "" + dayOfMonth);
			views.setTextViewText(R.id.txtWgDate,
					"" + VietCalendar.getDayOfWeekText(dayOfWeek));
			views.setTextViewText(R.id.txtWgLunar, lunars[0] + "-" + lunars[1]
					+ "-" + lunars[2]);
			views.setTextViewText(R.id.txtWgNote, "" + famousSaying);
			if (pendIntent != null)
				views.setOnClickPendingIntent(R.id.widget, pendIntent);
			onDrawClock(views);
		} else if (widgetStyle == 4) {
			// Style 4 has no quotation. Instead it shows can-chi texts for year, month, day and
			// hour, which is why the five-minute saying refresh skips this style.
			views = new RemoteViews(context.getPackageName(),
					R.layout.widget_4);
			if (dayOfWeek == 1) {
				views.setTextColor(R.id.txtWgMonthYearSolar, specialDayColor);
				views.setTextColor(R.id.txtWgDate, specialDayColor);
				views.setTextColor(R.id.txtWgDay, specialDayColor);
			} else if (offDay) {
				views.setTextColor(R.id.txtWgMonthYearSolar, specialDayColor);
				views.setTextColor(R.id.txtWgDate, specialDayColor);
				views.setTextColor(R.id.txtWgDay, specialDayColor);
				if (offDayLunar)
					views.setTextColor(R.id.txtWgLunar, specialDayColor);
			} else {
				views.setTextColor(R.id.txtWgMonthYearSolar, colorTextSolar);
				views.setTextColor(R.id.txtWgDate, colorTextSolar);
				views.setTextColor(R.id.txtWgDay, colorTextSolar);
				views.setTextColor(R.id.txtWgLunar, colorTextLunar);
			}
			switch (typeDay) {
			case 0:
				views.setViewVisibility(R.id.imgWgStar, View.GONE);
				break;
			case 1:
				views.setViewVisibility(R.id.imgWgStar, View.VISIBLE);
				views.setImageViewResource(R.id.imgWgStar,
						R.drawable.ic_redstar_home);
				break;
			case 2:
				views.setViewVisibility(R.id.imgWgStar, View.VISIBLE);
				views.setImageViewResource(R.id.imgWgStar,
						R.drawable.ic_blackstar_home);
				break;
			default:
				break;
			}

			views.setTextColor(R.id.txtWgYearLunar, colorTextLunar);
			views.setTextColor(R.id.txtWgMonthLunar, colorTextLunar);
			views.setTextColor(R.id.txtWgDayLunar, colorTextLunar);
			views.setTextColor(R.id.txtWgHourLunar, colorTextLunar);
			views.setTextColor(R.id.txtWgTimeLunar, colorTextTime);

			views.setTextColor(R.id.txtWgTime, colorTextTime);
			if (Build.VERSION.SDK_INT >= 8) {
				if (alpha_type == 0)
					views.setInt(R.id.widget, "setBackgroundResource",
							Utils.getImageId(context, "widget_bg_00" + colorBg));
				else
					views.setInt(R.id.widget, "setBackgroundResource",
							Utils.getImageId(context, "widget_bg_0" + colorBg));
			} else
				views.setImageViewResource(
						R.id.imgWidgetBg,
						Utils.getImageId(context,
								"widget_bg_" + colorBg));

			views.setTextViewText(R.id.txtWgMonthYearSolar, context.getString(R.string.month)
					+ " " + month + ", " + year);
			views.setTextViewText(R.id.txtWgDay, "" + dayOfMonth);
			views.setTextViewText(R.id.txtWgDate,
					"" + VietCalendar.getDayOfWeekText(dayOfWeek));
			views.setTextViewText(R.id.txtWgLunar, lunars[0] + "-" + lunars[1]
					+ "-" + lunars[2]);
			views.setTextViewText(R.id.txtWgYearLunar, context.getString(R.string.year) + " "
					+ vnmCalendarTexts[2]);
			views.setTextViewText(R.id.txtWgMonthLunar, context.getString(R.string.month) + " "
					+ vnmCalendarTexts[1]);
			views.setTextViewText(R.id.txtWgDayLunar, context.getString(R.string.day) + " "
					+ vnmCalendarTexts[0]);

			// Passes the second space-separated word of the day text, so "A B" gives "B". A text
			// with no space would throw ArrayIndexOutOfBoundsException here.
			String sunnyHour = VietCalendar
					.sunnyHour(vnmCalendarTexts[0].split(" ")[1]);
			views.setTextViewText(R.id.txtWgHourLunar, context.getString(R.string.sunnyhour) + " (" + sunnyHour
					+ ")");
			views.setTextViewText(R.id.txtWgTimeLunar, " (" + context.getString(R.string.hour) + " "
					+ vnmCalendarTexts[3] + ")");

			if (pendIntent != null)
				views.setOnClickPendingIntent(R.id.widget, pendIntent);
			onDrawClock(views);
		}
		return views;
	}

	private void forceRefresh() {
		try {
			// Sends the same broadcast the alarm sends, so the widget redraws at once instead of
			// waiting for the next tick. A cancelled intent is only logged.
			pendingRefresh.send();
		} catch (PendingIntent.CanceledException e) {
			Log.w(TAG, "explicit pendingRefresh refused");
		}
	}

	/**
	 * Builds a zero-padded 24-hour time from the static fields, so 9 hours and 5 minutes is shown
	 * as "09:05". Any exception is printed and the view is left as it was.
	 */
	protected static void onDrawClock(RemoteViews views) {
		try {
			String thour;
			String tminute;

			if (mHour < 10) {
				thour = "0" + mHour;
			} else {
				thour = "" + mHour;
			}

			if (mMinutes < 10) {
				tminute = "0" + mMinutes;
			} else {
				tminute = "" + mMinutes;
			}

			views.setTextViewText(R.id.txtWgTime, thour + ":" + tminute);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the current time in the device's default time zone. Time.month counts from 0 and
	 * Time.weekDay uses 0 for Sunday, so both get +1, which makes December 12 and Sunday 1.
	 */
	private void TimeChanging() {
		mCalendar = new Time();
		mCalendar.setToNow();
		mHour = mCalendar.hour;
		mMinutes = mCalendar.minute;
		mSeconds = mCalendar.second;

		year = mCalendar.year;
		month = mCalendar.month + 1;
		dayOfMonth = mCalendar.monthDay;
		dayOfWeek = mCalendar.weekDay + 1;

	}
}
