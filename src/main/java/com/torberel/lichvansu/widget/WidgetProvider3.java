/*
 * Drives a home-screen calendar widget that shows the solar date, the lunar date, a quotation and,
 * in most styles, a clock. The first onEnabled or onUpdate schedules a repeating AlarmManager
 * broadcast that sends APPWIDGET_UPDATE back to this provider, so onUpdate keeps rebuilding a
 * RemoteViews tree through buildUpdate and pushing it to the whole provider component. All state
 * is held in static fields shared across calls: the alarm and its PendingIntent, the style and
 * colours restored from cached settings, the clock fields filled by TimeChanging, and the current
 * quotation. TimeChanging has to run before any of the date or time fields are read.
 */
package com.torberel.lichvansu.widget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.text.format.Time;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.torberel.lichvansu.MainActivity;
import com.torberel.lichvansu.R;
import com.torberel.lichvansu.calendar.Holiday;
import com.torberel.lichvansu.calendar.VNMDate;
import com.torberel.lichvansu.calendar.VietCalendar;
import com.torberel.lichvansu.objects.WidgetStatus;
import com.torberel.lichvansu.sqlite.DatabaseAccess;
import com.torberel.lichvansu.utils.ConstantHelper;
import com.torberel.lichvansu.utils.PreferenceUtility;
import com.torberel.lichvansu.utils.StringHelper;

import java.util.ArrayList;
import java.util.Date;

/**
 * Widget provider whose static fields persist only while the process lives; after a restart the
 * next onUpdate finds alarmManager null and schedules the alarm again.
 */
public class WidgetProvider3 extends AppWidgetProvider {

    private static final String TAG = WidgetProvider3.class.getSimpleName();
    /**
     * A non-null alarmManager marks the refresh alarm as already scheduled; onDisabled sets both
     * fields back to null.
     */
    private static AlarmManager alarmManager;
    private static PendingIntent pendingRefresh;
    /**
     * Selects the layout in buildUpdate, 0 to 5; it keeps its previous value whenever cached
     * settings cannot be restored.
     */
    private static int widgetStyle;
    private static int colorBg;
    private static int colorTextFamousSaying;
    private static int colorTextSolar;
    private static int colorTextLunar;
    private static int colorTextTime;

    /**
     * Hour, minute and second of the last TimeChanging call; the clock text and the quotation
     * schedule read them.
     */
    private static int mHour;
    private static int mMinutes;
    private static int mSeconds;

    private static int dayOfMonth, month, year, dayOfWeek;
    /**
     * Lunar date as an int array; index 0 is the lunar day and index 1 the lunar month shown on
     * the widget.
     */
    private static int[] lunars;
    private static int typeDay;

    private static DatabaseAccess mySqlite;
    private static int specialDayColor;
    /**
     * Passed to StringHelper.getColorCode to produce the background colour string for styles 0 to
     * 2.
     */
    private static int alpha_type = ConstantHelper.WIDGET_ALPHA_TYPE_MAX;
    /**
     * Set to true in buildUpdate when today has a holiday marked as an off day; offDayLunar also
     * needs that holiday to be non-solar.
     */
    private static boolean offDay=false,offDayLunar=false;
    /**
     * Holds the current quotation across updates, so it is shown unchanged until the five-minute
     * condition in buildUpdate loads a new one.
     */
    public static String famousSaying = "";
    /**
     * Replaced with a fresh Time on every TimeChanging call.
     */
    public static Time mCalendar = new Time();

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        startAutomaticRefresh(context);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // TIME_SET and USER_PRESENT fire the refresh intent at once, so the clock does not wait
        // for the next alarm tick; nothing happens before the alarm exists.
        if (pendingRefresh != null) {
            if ("android.intent.action.TIME_SET".equals(intent.getAction())
                    || "android.intent.action.USER_PRESENT".equals(intent.getAction())) {
                forceRefresh();
            }
        }
        // The base class routes the standard widget actions, including the alarm's
        // APPWIDGET_UPDATE, to onUpdate and the other callbacks.
        super.onReceive(context, intent);
    }

    @Override
    public void onDisabled(Context context) {
        Log.d(TAG, "Disable pending refresh");
        // The alarm is cancelled before the fields are cleared; clearing them lets a later
        // onEnabled or onUpdate schedule it again.
        if (alarmManager != null) {
            alarmManager.cancel(pendingRefresh);
        }
        alarmManager = null;
        pendingRefresh = null;
        super.onDisabled(context);
    }

    private void startAutomaticRefresh(Context context) {
        // Guarded, so the first quotation load and the alarm scheduling run once for as long as
        // the static field stays set.
        if (alarmManager == null) {
            Log.d(TAG, "Initialize alarm manager");
            // Any exception from the database is swallowed here, leaving famousSaying at its
            // previous value, which the blank check below then replaces with the default string.
            try {
                //Lay Cau noi hay
                mySqlite = DatabaseAccess.getInstance(context);
                // dayOfMonth and month are read fresh by the TimeChanging call just before.
                TimeChanging();
                int id = mySqlite.getNgayThangId(dayOfMonth, month);
                famousSaying = mySqlite.getQuotationsRandom(id);
            } catch (Exception e) {
            }
            if (StringHelper.isBlank(famousSaying)) {
                famousSaying = context.getString(R.string.famoussaying_default);
            }
            alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // An explicit intent to this class carrying the update action, so each alarm tick
            // reaches onUpdate; the fixed id array is not what onUpdate uses to choose views,
            // since it updates by ComponentName.
            Intent alarmIntent = new Intent(context, WidgetProvider3.class);
            alarmIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            int[] widgetId = new int[]{1};
            alarmIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, widgetId);
            // Request code 0 with FLAG_UPDATE_CURRENT makes repeated calls reuse one
            // PendingIntent, which is the same object onDisabled cancels and forceRefresh sends.
            pendingRefresh = PendingIntent.getBroadcast(context, 0, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            long timeNow = (new Date()).getTime();
            // RATE is the time to the next whole wall-clock minute plus 500 ms; for example
            // timeNow % 60000 = 42300 gives 60000 - 42300 + 500 = 18200 ms, so the first tick
            // lands half a second after the minute changes.
            long RATE = 60000L - (timeNow
                    % 60000L) + 500;
            // Repeats every 1500 ms on the elapsed-realtime clock. The first trigger is RATE
            // from now on that clock.
            alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME,
                    SystemClock.elapsedRealtime() + RATE,
                    1500,
                    pendingRefresh);
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Log.d(TAG, "onUpdate Widget");
        startAutomaticRefresh(context);

        // Every instance of this provider receives the same views, whatever ids were passed in.
        ComponentName thisAppWidget = new ComponentName(
                context.getPackageName(), com.torberel.lichvansu.widget.WidgetProvider3.class.getName());
        appWidgetManager.updateAppWidget(thisAppWidget,
                buildUpdate(context, appWidgetIds));
    }

    private RemoteViews buildUpdate(Context context, int[] appWidgetIds) {
        RemoteViews remoteViews = null;
        // White defaults apply only when the cached settings cannot be restored; a successful
        // restore overwrites them below.
        colorTextFamousSaying = context.getResources().getColor(R.color.white);
        colorTextSolar = context.getResources().getColor(R.color.white);
        colorTextLunar = context.getResources().getColor(R.color.white);
        colorTextTime = context.getResources().getColor(R.color.white);
        specialDayColor = context.getResources().getColor(R.color.white);

        //Khoi tao setting
        WidgetStatus widgetStatus = new WidgetStatus();
        if (PreferenceUtility.restoreSetingWidgetFromCache(context, widgetStatus)) {
            widgetStyle = widgetStatus.getStyleWidget();
            colorBg = widgetStatus.getColorBg();
            alpha_type = widgetStatus.getAlphaType();
            Log.d(" buildUpdate alpha_type",""+alpha_type);
            colorTextFamousSaying = widgetStatus.getColorTextFamousSaying();
            colorTextSolar = widgetStatus.getColorTextSolar();
            colorTextLunar = widgetStatus.getColorTextLunar();
            colorTextTime = widgetStatus.getColorClock();
        }

        //Hom nay la ngay bao nhieu' cua thang'???
        TimeChanging();

        //Doi ra lich AL
        Date day = new Date();
        // Today is converted to lunar twice: the VNMDate supplies the day, month and year for the
        // can-chi lookup, and the int array supplies the day and month that are displayed.
        VNMDate lunarDate;
        int day_al, month_al, year_al;
        lunarDate = VietCalendar.convertSolar2LunarInVietnamese(day);
        day_al = lunarDate.getDayOfMonth();
        month_al = lunarDate.getMonth();
        year_al = lunarDate.getYear();
        lunars = VietCalendar.convertSolar2LunarInVietnam(day); //Lay ngay thang'ng nam AL
        // Uses the hour and both the lunar and solar dates; index 0 serves as the day label and
        // the typeDay input, index 1 as the month label and index 3 as the hour label, all for
        // style 3.
        String[] strings = VietCalendar.getCanChiInfo(mHour, day_al, month_al, year_al, dayOfMonth, month, year);

        // A new quotation is loaded only on a tick whose second is 0 and whose minute is a
        // multiple of 5, for example 10:35:00 but not 10:36:00 or 10:35:01; style 4 shows no
        // quotation, so it skips the database. Unlike startAutomaticRefresh, no try block wraps
        // this load.
        if (mSeconds == 0 && mMinutes % 5 == 0 && widgetStyle != 4) { //5' mot lan, Lay Cau noi hay
            mySqlite = DatabaseAccess.getInstance(context);
            int id = mySqlite.getNgayThangId(dayOfMonth, month);
            famousSaying = mySqlite.getQuotationsRandom(id);

            if (StringHelper.isBlank(famousSaying)) {
                famousSaying = context.getString(R.string.famoussaying_default);
            }
        }

        //Kieu ngay
        ArrayList<Holiday> holidays = VietCalendar.getHoliday(day);
        // Any holiday today that is an off day sets offDay, and one that is also non-solar sets
        // offDayLunar.
        if(holidays.size()>0){
            for (int j=0;j<holidays.size();j++){
                if(holidays.get(j).isOffDay()){
                    offDay=true;
                    if(!holidays.get(j).isSolar()){
                        offDayLunar=true;
                    }
                }
            }
        }
        // Only style 5 reads typeDay, to pick the day-type icon.
        typeDay = VietCalendar.typeDay(strings[0], month);

        final Intent intent = new Intent(context, MainActivity.class);

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The intent's data is set to its own serialized URI form before it is wrapped;
        // PendingIntent matching compares data, so this affects which existing PendingIntent
        // FLAG_UPDATE_CURRENT updates.
        intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
        PendingIntent launchMain = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        // Each style has its own layout and field set; a widgetStyle outside 0 to 5 matches no
        // branch, and null is returned.
        if (widgetStyle == 0) { //StyleWidget 1
            // The background goes through setInt on setBackgroundColor; Color.parseColor throws
            // IllegalArgumentException if getColorCode returns a string it cannot parse. Style 0
            // draws no clock.
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_1);
            //Setting BG
            remoteViews.setInt(R.id.layout_widget, "setBackgroundColor", Color.parseColor(StringHelper.getColorCode(alpha_type)));
            Log.d("getColorCode",StringHelper.getColorCode(alpha_type));
            Log.d("alpha_type",""+alpha_type);

            //Setting TextInfo
            remoteViews.setTextViewText(R.id.solar_day, dayOfMonth + " "
                    + context.getString(R.string.month) + " " + month + ", " + VietCalendar.getDayOfWeekTextWidget(dayOfWeek));
            remoteViews.setTextViewText(R.id.lunar_day, lunars[0] + " " + context.getString(
                    R.string.month) + " " + lunars[1] + ", ÂL");
            remoteViews.setTextViewText(R.id.note, famousSaying + "");

            //Setting Colortext
            remoteViews.setTextColor(R.id.solar_day, colorTextSolar);
            remoteViews.setTextColor(R.id.lunar_day, colorTextLunar);
            remoteViews.setTextColor(R.id.note, colorTextFamousSaying);
            if (launchMain != null) {
                remoteViews.setOnClickPendingIntent(R.id.widget, launchMain);
            }
        } else if (widgetStyle == 1) { //StyleWidget 2
            // Style 1 shows the lunar date in txtWgLunar rather than lunar_day, and adds a clock
            // coloured with colorTextTime.
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_2);
            //Setting BG
            remoteViews.setInt(R.id.layout_widget, "setBackgroundColor", Color.parseColor(StringHelper.getColorCode(alpha_type)));

            //Setting TextInfo
            remoteViews.setTextViewText(R.id.solar_day, dayOfMonth + " "
                    + context.getString(R.string.month) + " " + month + ", " + VietCalendar.getDayOfWeekTextWidget(dayOfWeek));
            remoteViews.setTextViewText(R.id.txtWgLunar, lunars[0] + " " + context.getString(
                    R.string.month) + " " + lunars[1] + ", ÂL");

            remoteViews.setTextViewText(R.id.note, famousSaying + "");

            //Setting Colortext
            remoteViews.setTextColor(R.id.txtWgTime, colorTextTime);
            remoteViews.setTextColor(R.id.solar_day, colorTextSolar);
            remoteViews.setTextColor(R.id.txtWgLunar, colorTextLunar);
            remoteViews.setTextColor(R.id.note, colorTextFamousSaying);
            if (launchMain != null) {
                remoteViews.setOnClickPendingIntent(R.id.widget, launchMain);
            }
            // Fills txtWgTime from mHour and mMinutes, so it relies on the TimeChanging call
            // earlier in buildUpdate.
            onDrawClock(remoteViews);
        } else if (widgetStyle == 2) { //StyleWidget 3
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_3);
            remoteViews.setInt(R.id.layout_widget, "setBackgroundColor", Color.parseColor(StringHelper.getColorCode(alpha_type)));
            remoteViews.setTextViewText(R.id.solar_day, dayOfMonth + " "
                    + context.getString(R.string.month) + " " + month + ", " + VietCalendar.getDayOfWeekTextWidget(dayOfWeek));
            remoteViews.setTextViewText(R.id.lunar_day, lunars[0] + " " + context.getString(
                    R.string.month) + " " + lunars[1] + ", ÂL");
            remoteViews.setTextViewText(R.id.note, famousSaying + "");

            //Setting Colortext
            remoteViews.setTextColor(R.id.solar_day, colorTextSolar);
            remoteViews.setTextColor(R.id.lunar_day, colorTextLunar);
            remoteViews.setTextColor(R.id.note, colorTextFamousSaying);
            remoteViews.setTextColor(R.id.txtWgTime, colorTextTime);
            if (launchMain != null) {
                remoteViews.setOnClickPendingIntent(R.id.widget, launchMain);
            }
            if (launchMain != null) {
                remoteViews.setOnClickPendingIntent(R.id.widget, launchMain);
            }
            onDrawClock(remoteViews);
        } else if (widgetStyle == 3) { //StyleWidget_4
            // Style 4 layout: no background colour is set, and besides the dates it shows the
            // weekday name and the can-chi hour, day and month labels from strings.
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_4);
            //Setting TextInfo
            remoteViews.setTextViewText(R.id.txtWgDate,  VietCalendar.getDayOfWeekText(dayOfWeek));
            remoteViews.setTextViewText(R.id.solar_day,dayOfMonth + " "
                            + context.getString(R.string.month) + " " + month);
            remoteViews.setTextViewText(R.id.lunar_day, lunars[0] + " " + context.getString(
                    R.string.month) + " " + lunars[1] + ", ÂL");

            //Setting Colortext
            remoteViews.setTextColor(R.id.solar_day, colorTextSolar);
            remoteViews.setTextColor(R.id.txtWgLunar, colorTextLunar);
            remoteViews.setTextColor(R.id.txtWgDate, colorTextTime);
            remoteViews.setTextViewText(R.id.txtWgLunar, lunars[0] + " " + context.getString(R.string.month) + " " + lunars[1] + ", ÂL");
            // Index 3 of the can-chi result is the hour label, index 0 the day and index 1 the
            // month.
            remoteViews.setTextViewText(R.id.lunar_hour, context.getString(R.string.hour) + " " + strings[3]);
            remoteViews.setTextViewText(R.id.date_hour, context.getString(R.string.day) + " " + strings[0]);
            remoteViews.setTextViewText(R.id.month_hour, context.getString(R.string.month) + " " + strings[1]);
            remoteViews.setTextColor(R.id.lunar_hour, colorTextLunar);
            remoteViews.setTextColor(R.id.date_hour, colorTextLunar);
            remoteViews.setTextColor(R.id.month_hour, colorTextLunar);
            if (launchMain != null) {
                remoteViews.setOnClickPendingIntent(R.id.widget, launchMain);
            }
            if (launchMain != null) {
                remoteViews.setOnClickPendingIntent(R.id.widget, launchMain);
            }
            onDrawClock(remoteViews);
        } else if (widgetStyle == 4) { //Widget_5
            // Widget_5 layout has no quotation view, which matches the style check that skips the
            // database load above.
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_5);
            //Setting TextInfo
            remoteViews.setTextViewText(R.id.txtWgDate,  VietCalendar.getDayOfWeekText(dayOfWeek));
            remoteViews.setTextViewText(R.id.solar_day,dayOfMonth + " "
                    + context.getString(R.string.month) + " " + month);
            remoteViews.setTextViewText(R.id.txtWgLunar, lunars[0] + " " + context.getString(
                    R.string.month) + " " + lunars[1] + ", ÂL");

            //Setting Colortext
            remoteViews.setTextColor(R.id.solar_day, colorTextSolar);
            remoteViews.setTextColor(R.id.txtWgLunar, colorTextLunar);
            remoteViews.setTextColor(R.id.txtWgDate, colorTextTime);
            remoteViews.setTextViewText(R.id.txtWgLunar, lunars[0] + " " + context.getString(R.string.month) + " " + lunars[1] + ", ÂL");

            if (launchMain != null) {
                remoteViews.setOnClickPendingIntent(R.id.widget, launchMain);
            }
            if (launchMain != null) {
                remoteViews.setOnClickPendingIntent(R.id.widget, launchMain);
            }
            onDrawClock(remoteViews);
        } else if (widgetStyle == 5) { //WidgetStyle 6
            // Style 5 is the only one that shows both the quotation and the day-type icon.
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_6);
            //Setting TextInfo
            remoteViews.setTextViewText(R.id.txtWgDate,  VietCalendar.getDayOfWeekText(dayOfWeek));
            remoteViews.setTextViewText(R.id.solar_day,dayOfMonth + " "
                    + context.getString(R.string.month) + " " + month);
            remoteViews.setTextViewText(R.id.txtWgLunar, lunars[0] + " " + context.getString(
                    R.string.month) + " " + lunars[1] + ", ÂL");

            //Setting Colortext
            remoteViews.setTextColor(R.id.solar_day, colorTextSolar);
            remoteViews.setTextColor(R.id.txtWgLunar, colorTextLunar);
            remoteViews.setTextColor(R.id.txtWgDate, colorTextTime);
            remoteViews.setTextViewText(R.id.txtWgLunar, lunars[0] + " " + context.getString(R.string.month) + " " + lunars[1] + ", ÂL");

            remoteViews.setTextViewText(R.id.note, famousSaying + "");
            remoteViews.setTextColor(R.id.note, colorTextFamousSaying);
            //Setting Type day
            switch (typeDay) {
                // typeDay 0 hides the icon, 1 shows the red-day icon, and any other value keeps
                // whatever the layout defines.
                case 0:
                    remoteViews.setViewVisibility(R.id.img_type, View.GONE);
                    break;
                case 1:
                    remoteViews.setImageViewResource(R.id.img_type, R.mipmap.ic_red_day);
                    break;
                default:
            }
            if (launchMain != null) {
                remoteViews.setOnClickPendingIntent(R.id.widget, launchMain);
            }
            if (launchMain != null) {
                remoteViews.setOnClickPendingIntent(R.id.widget, launchMain);
            }
            onDrawClock(remoteViews);
        }
        // Null whenever widgetStyle matched no branch; it is passed as-is to updateAppWidget.
        return remoteViews;
    }

    // Triggers an explicit refresh
    private void forceRefresh() {
        // Sends the alarm's update broadcast now, so onUpdate redraws without waiting for the next
        // tick; it is reached only when pendingRefresh is non-null.
        try {
            pendingRefresh.send();
        } catch (PendingIntent.CanceledException e) {
            // CanceledException is raised if the PendingIntent was cancelled, and it is logged and
            // ignored.
            Log.w(TAG, "explicit pendingRefresh refused");
        }
    }

    /**
     * Writes HH:MM into txtWgTime with zero padding, for example 9 and 5 give "09:05", while 14
     * and 30 give "14:30"; any exception is printed and ignored.
     */
    protected static void onDrawClock(RemoteViews remoteViews) {
        try {
            remoteViews.setTextViewText(R.id.txtWgTime,
                    (mHour < 10 ? "0" + mHour : "" + mHour) + ":" + (mMinutes < 10
                            ? "0" + mMinutes : "" + mMinutes));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads the current local time into the static fields; Time months are 0-based, so 0 becomes 1
     * for January, and weekDay 0 (Sunday) becomes dayOfWeek 1, giving 1 to 7.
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

        Log.d("Time Changeing", "changeing");
    }

}
