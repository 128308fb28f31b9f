/*
 * Schedules exact AlarmManager broadcasts to AlarmEventReceiver for calendar events and reminders,
 * and tracks which request codes are pending. The start methods load events with async tasks whose
 * post-execute callbacks hand the list to setupAlarm or setupAlarmUser, and those turn each event
 * into one or more Calendar times. Each time goes through cancelAlarm and then addAlarm or
 * addAlarmUser, which both use the same request-code scheme. The scheduled ids are kept as a JSON
 * array in preferences by saveAlarmId and removeAlarmId. The last-setup timestamps written to
 * preferences decide when startAlartEvent re-runs the user pass.
 */
package com.torberel.lichvansu.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.google.gson.Gson;
import com.torberel.lichvansu.objects.locals.Event;
import com.torberel.lichvansu.objects.locals.EventDate;
import com.torberel.lichvansu.services.AlarmEventReceiver;
import com.torberel.lichvansu.sqlite.EventSqliteHelper;
import com.torberel.lichvansu.sqlite.tasks.GetEventNextAsyncTask;
import com.torberel.lichvansu.sqlite.tasks.GetEventsOfYearAsyncTask;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;

public class AlarmHelper {
    /**
     * Suffix for the preference key that holds the JSON array of scheduled request codes. It is
     * appended to the package name, so the full key is the package name followed by ":alarms".
     */
    private static final String sTagAlarms = ":alarms";

    /**
     * Loads upcoming events in the background and schedules them through setupAlarm. It then runs
     * the user-event pass too, but only if the last user setup is more than a day old. Exceptions
     * thrown while creating or starting the task are printed and swallowed, so a failure here
     * schedules nothing and reports nothing to the caller.
     */
    public static void startAlartEvent(final Context mContext) {
        try{
                    // The 30 is passed to the task as given; the list it yields arrives in
                    // taskPostExcute, which runs after the background load finishes.
                    new GetEventNextAsyncTask(mContext, 30){
                        @Override
                        protected void taskPreExcute() {
                            super.taskPreExcute();
                        }

                        @Override
                        protected void taskPostExcute(List<EventDate> listEventDate) {
                            super.taskPostExcute(listEventDate);
                            // setupAlarm runs first and writes KEY_SETUP_EVENT_ALARM, so the
                            // user-pass check below is independent of that write.
                            setupAlarm(mContext, listEventDate);
                            // Reads the time of the last user-event setup. The default 0 means a
                            // first run always looks stale, so the user pass is scheduled.
                            long mLong = PreferenceUtility.readLong(mContext, ConstantHelper.KEY_SETUP_EVENT_ALARM_USER, 0L);
                            long mCurrLong = Calendar.getInstance().getTime().getTime();
                            // 1000 × 60 × 60 × 24 = 86,400,000 ms, or one day. If the last user
                            // setup was 25 hours ago, the difference is 90,000,000 ms, which
                            // exceeds the limit, so startAlartEventUser runs. If it was 23 hours
                            // ago, the user pass is skipped.
                            if(mCurrLong - mLong > 1000L * 60L * 60L * 24L){
                                startAlartEventUser(mContext);
                            }
                        }
                    }.execute();
                }catch (Exception e){
                    e.printStackTrace();
                }

    }

    /**
     * Loads events of type EVENTTYPEID_ALL_USER with the task's boolean argument set to true, then
     * schedules them through setupAlarmUser. Creation or start failures are printed and swallowed.
     */
    public static void startAlartEventUser(final Context mContext) {
        try{
                    new GetEventsOfYearAsyncTask(mContext, EventSqliteHelper.EVENTTYPEID_ALL_USER, true){
                        @Override
                        protected void taskPreExcute() {
                            super.taskPreExcute();
                        }

                        @Override
                        protected void taskPostExcute(List<EventDate> listEventDate) {
                            super.taskPostExcute(listEventDate);
                            // setupAlarmUser also re-arms the next-day 00:05 check. That is why
                            // the user pass keeps rescheduling itself once it has run.
                            setupAlarmUser(mContext, listEventDate);
                        }
                    }.execute();
                }catch (Exception e)
                {
                    e.printStackTrace();
                }

    }

    /**
     * Same flow as startAlartEventUser, except it queries EVENTTYPEID_USER and passes the caller's
     * isSolar flag to the task instead of true.
     */
    public static void startAlartEventUserNew(final Context mContext, boolean isSolar) {
        try{
            new GetEventsOfYearAsyncTask(mContext, EventSqliteHelper.EVENTTYPEID_USER, isSolar){
                @Override
                protected void taskPreExcute() {
                    super.taskPreExcute();
                }

                @Override
                protected void taskPostExcute(List<EventDate> listEventDate) {
                    super.taskPostExcute(listEventDate);
                    setupAlarmUser(mContext, listEventDate);
                }
            }.execute();
        }catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Schedules one alarm per qualifying event at 8:00 on its solar date, using request code 1000
     * + event id. Each event is handled inside its own try, so one bad event does not stop the
     * rest. The method ends by recording the setup time under KEY_SETUP_EVENT_ALARM.
     */
    public static void setupAlarm(Context mContext, List<EventDate> listEventDate) {
        try {
            // Counter that staggers events falling on today's date. It only grows when an event
            // matches today, so events on other dates never shift.
            int iDem = 0;
            // Today in ddMMyyyy form, compared below against each event's formatted date to detect
            // events due today.
            String mCurrDate =  DateTimeHelper.getCurrDateStr("ddMMyyyy");
            for (EventDate mEventDate: listEventDate){
                Event mEvent = mEventDate.getEvent();
                try {
                    // getIntent returns null when it fails to build the intent, and such events
                    // are skipped here without scheduling.
                    Intent intent = AlarmHelper.getIntent(mContext, mEventDate.getEvent());
                    if(intent != null){
                        //set cac su kien vao luc 8h sang
                        Calendar mCalendar = Calendar.getInstance();
                        // Only event type 1, EVENTTYPEID_RAM and EVENTTYPEID_MONG1 get an alarm in
                        // this pass. Other types still get an intent built but nothing is
                        // scheduled for them.
                        if(mEvent.getEventType() == 1 || mEvent.getEventType() == EventSqliteHelper.EVENTTYPEID_RAM|| mEvent.getEventType() == EventSqliteHelper.EVENTTYPEID_MONG1){
                            mCalendar.set(Calendar.YEAR, mEventDate.getYearSolar());
                            // Calendar.MONTH is zero-based while getMonthSolar is one-based, hence
                            // the −1. For example, solar month 3 becomes index 2.
                            mCalendar.set(Calendar.MONTH, mEventDate.getMonthSolar() - 1);
                            mCalendar.set(Calendar.DATE, mEventDate.getDaySolar());

                            mCalendar.set(Calendar.HOUR_OF_DAY, 8);
                            mCalendar.set(Calendar.MINUTE, 0);
                            mCalendar.set(Calendar.SECOND, 0);
                            //co nhung ngay thang nay trung nen set lai gio
                            String mEventDateCheckStr = DateTimeHelper.getDateTimeString(mCalendar.getTime(), "ddMMyyyy");
                            // Several events on today's date would all fire at 8:00:00. Each one
                            // is pushed 10 s later than the previous: the first stays at 8:00:00,
                            // the second goes to 8:00:10 and the third to 8:00:20. Alarms already
                            // in the past are dropped later by addAlarm.
                            if(mCurrDate.equals(mEventDateCheckStr)){
                                mCalendar.add(Calendar.SECOND, iDem * 10);
                                iDem ++;
                            }

                            // Request code and notification id. Event id 42 gives 1042. This is
                            // the same code setupAlarmUser gives the first alarm of that event, so
                            // the two passes replace each other's alarm for it.
                            int id = 1000 + mEvent.getEventId();
                            intent.putExtra(ConstantHelper.KEY_EVENT_NOTIFICATION_ID, id);
                            // Cancelling first clears any earlier alarm and stored id for this
                            // code. addAlarm re-adds the alarm only if the new time is still
                            // ahead, so a past time leaves the event with no alarm.
                            cancelAlarm(mContext, intent, id);
                            addAlarm(mContext, intent, id, mCalendar);
                        }


                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            // Written after the loop, even if some events failed inside their own try.
            PreferenceUtility.writeLong(mContext, ConstantHelper.KEY_SETUP_EVENT_ALARM, Calendar.getInstance().getTime().getTime());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Runs in two phases. First it re-arms a daily check for tomorrow at 00:05. Then, for every
     * event with type greater than 1, it builds a list of fire times from the event time, up to
     * four reminder offsets and the repeat rule. Each time is scheduled under request code (k + 1)
     * × 1000 + event id, but addAlarmUser keeps only times within the next two days. The phases
     * have separate try blocks, so a failed daily check does not stop event scheduling.
     */
    public static void setupAlarmUser(Context mContext, List<EventDate> listEventDate) {
        try {
            //set alarm qua ngày de check su kien
            Calendar myAlarmDate = Calendar.getInstance();

            // Today plus one day, then hour, minute and second are set, giving tomorrow at
            // 00:05:00 local time.
            myAlarmDate.add(Calendar.DATE, 1);// them 1 ngay de check
            myAlarmDate.set(Calendar.HOUR_OF_DAY, 0);
            myAlarmDate.set(Calendar.MINUTE, 5);
            myAlarmDate.set(Calendar.SECOND, 0);

            Intent mIntentAlarmUser = new Intent(mContext, AlarmEventReceiver.class);
            String mDateAlarmId = DateTimeHelper.getDateTimeString(myAlarmDate.getTime(), "ddMMyyyy");
            mIntentAlarmUser.putExtra(ConstantHelper.KEY_EVENT_SETUP_ALARM_USER_DAILY, mDateAlarmId);
            // The ddMMyyyy string of the check date is parsed as an int and used as the request
            // code. A day before the 10th loses its leading zero, giving a seven-digit id. Each
            // calendar day therefore has its own code, and the same day always maps to the same
            // one.
            int idAlarmUser = Integer.parseInt(mDateAlarmId);
            mIntentAlarmUser.putExtra(ConstantHelper.KEY_EVENT_NOTIFICATION_ID, idAlarmUser);
            //huy alarm
            cancelAlarm(mContext, mIntentAlarmUser, idAlarmUser);
            // Only schedules when now is before the target time. A target set for tomorrow meets
            // that test.
            if(Calendar.getInstance().compareTo(myAlarmDate) < 0) {
                Log.e("Alarm Daily", "Start alamr on: " + DateTimeHelper.getDateTimeString(myAlarmDate.getTime(), "dd/MM/yyyy HH:mm:ss"));
                Log.e("Alarm Daily", "Curr Mills: " + Calendar.getInstance().getTimeInMillis());
                Log.e("Alarm Daily", "Alarm Mills: " + myAlarmDate.getTimeInMillis());
                Log.e("Alarm Daily", "Setup Alarm Daily 00:05:00");
                // khoi tao alamr
                AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                // FLAG_CANCEL_CURRENT drops any existing PendingIntent with the same code and
                // intent, so the new one carries the fresh extras.
                PendingIntent alarmIntent = PendingIntent.getBroadcast(mContext, idAlarmUser, mIntentAlarmUser, PendingIntent.FLAG_CANCEL_CURRENT);
                // From API 23 the exact-while-idle variant is used so the alarm can fire in Doze.
                // API 19 to 22 use setExact. Older versions use set, which was already exact
                // before API 19.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, myAlarmDate.getTimeInMillis(), alarmIntent);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    alarmManager.setExact(AlarmManager.RTC_WAKEUP, myAlarmDate.getTimeInMillis(), alarmIntent);
                } else {
                    alarmManager.set(AlarmManager.RTC_WAKEUP, myAlarmDate.getTimeInMillis(), alarmIntent);
                }
                // Records the code in the preference list so cancelAllAlarms can find it later.
                saveAlarmId(mContext, idAlarmUser);
            }

        }catch (Exception e){
            e.printStackTrace();
        }

        // Per-event scheduling. Each event has its own try, so a failure only drops that event.
        try{
            for (EventDate mEventDate: listEventDate){
                Event mEvent = mEventDate.getEvent();
                try {

                    Intent intent = AlarmHelper.getIntent(mContext, mEventDate.getEvent());
                    if(intent != null){
                        //set cac su kien vao luc 8h sang
                        List<Calendar> mListAlarmDates = new ArrayList<>();
                        Calendar mAlarmDate = Calendar.getInstance();
                        // Type 1 events are skipped here and handled by setupAlarm. For those, the
                        // list stays empty and nothing is scheduled.
                        if(mEvent.getEventType() > 1){
                            // Four reminder fields are read. mRemindType shifts the main alarm
                            // itself, while types 1 to 4 each add a separate extra alarm when
                            // greater than 0.
                            int mRemindType1 = mEvent.getRemindType1();
                            int mRemindType = mEvent.getRemindType();
                            int mRemindType2 = mEvent.getRemindType2();
                            int mRemindType3 = mEvent.getRemindType3();
                            int mRemindType4 = mEvent.getRemindType4();

                            int isAllDay = mEvent.getIsAllDay();
                            try {
                                // All-day events fire once at 8:00 on their solar date. No
                                // reminder offsets are applied to them, but the repeat rule below
                                // still uses this 8:00 time.
                                if(isAllDay == 1){
                                    mAlarmDate.set(Calendar.YEAR, mEventDate.getYearSolar());
                                    mAlarmDate.set(Calendar.MONTH, mEventDate.getMonthSolar() - 1);
                                    mAlarmDate.set(Calendar.DATE, mEventDate.getDaySolar());
                                    mAlarmDate.set(Calendar.HOUR_OF_DAY, 8);
                                    mAlarmDate.set(Calendar.MINUTE, 0);
                                    mAlarmDate.set(Calendar.SECOND, 0);
                                    // The same Calendar object is stored in the list and then
                                    // shifted by the switch below. The list entry therefore ends
                                    // up at the event time minus the main reminder offset, not at
                                    // the raw start time.
                                    mListAlarmDates.add(mAlarmDate);
                                }else{
                                    mAlarmDate.set(Calendar.YEAR, mEventDate.getYearSolar());
                                    mAlarmDate.set(Calendar.MONTH, mEventDate.getMonthSolar() - 1);
                                    mAlarmDate.set(Calendar.DATE, mEventDate.getDaySolar());
                                    mAlarmDate.set(Calendar.HOUR_OF_DAY, mEvent.getStartHour());
                                    mAlarmDate.set(Calendar.MINUTE, mEvent.getStartMinute());
                                    mAlarmDate.set(Calendar.SECOND, 0);
                                    mListAlarmDates.add(mAlarmDate);
                                    // Main reminder codes: 1 keeps the start time, 2 moves it 5
                                    // minutes earlier, 3 one hour, 4 one day and 5 seven days. For
                                    // example, start 14:30 with code 3 fires at 13:30.
                                    switch (mRemindType){
                                        case 1:
                                            break;
                                        case 2:
                                            mAlarmDate.add(Calendar.MINUTE, -5);
                                            break;
                                        case 3:
                                            mAlarmDate.add(Calendar.HOUR_OF_DAY, -1);
                                            break;
                                        case 4:
                                            mAlarmDate.add(Calendar.DATE, -1);
                                            break;
                                        case 5:
                                            mAlarmDate.add(Calendar.DATE, -7);
                                            break;
                                        // Any other code is looked up by id in the database. Its
                                        // type name must read "<count> <unit>", with the count as
                                        // the first word and the unit as the second. A name with
                                        // fewer than two words, or a non-numeric count, throws.
                                        // The exception is caught below and the whole event is
                                        // skipped.
                                        default:
                                            //lấy time alarm
                                            String mReminderTypeNamesTemp = new EventSqliteHelper(mContext).getReminderById(mRemindType).getReminderTypeName();
                                            String reminderTypeNames[] = mReminderTypeNamesTemp.split(" ");
                                            // The unit word picks the Calendar field to subtract
                                            // from. For example, a name "2 giờ" gives iTime = −2,
                                            // and the alarm moves two hours earlier. An
                                            // unrecognized unit leaves the time unchanged.
                                            if (reminderTypeNames[1].equals("phút")) {
                                                int iTime = 0 - Integer.parseInt(reminderTypeNames[0]);
                                                mAlarmDate.add(Calendar.MINUTE, iTime);
                                            } else if (reminderTypeNames[1].equals("giờ")) {
                                                int iTime = 0 - Integer.parseInt(reminderTypeNames[0]);
                                                mAlarmDate.add(Calendar.HOUR_OF_DAY, iTime);
                                            } else if (reminderTypeNames[1].equals("ngày")) {
                                                int iTime = 0 - Integer.parseInt(reminderTypeNames[0]);
                                                mAlarmDate.add(Calendar.DATE, iTime);
                                            } else if (reminderTypeNames[1].equals("tuần")) {
                                                // For the week unit the count is multiplied by 7 and
                                                // subtracted as days, so "3 tuần" moves the alarm 21
                                                // days earlier.
                                                int iTime = 0 - 7 * Integer.parseInt(reminderTypeNames[0]);
                                                mAlarmDate.add(Calendar.DATE, iTime);
                                            }
                                    }

                                    // Each extra reminder starts from a fresh Calendar at the raw
                                    // start time, not from the already-shifted mAlarmDate. It then
                                    // applies the same code table, so its offset is independent of
                                    // mRemindType.
                                    if(mRemindType1 > 0){
                                        Calendar mAlarmReminder = Calendar.getInstance();
                                        //get thông tin ngay thang
                                        mAlarmReminder.set(Calendar.YEAR, mEventDate.getYearSolar());
                                        mAlarmReminder.set(Calendar.MONTH, mEventDate.getMonthSolar() - 1);
                                        mAlarmReminder.set(Calendar.DATE, mEventDate.getDaySolar());
                                        mAlarmReminder.set(Calendar.HOUR_OF_DAY, mEvent.getStartHour());
                                        mAlarmReminder.set(Calendar.MINUTE, mEvent.getStartMinute());
                                        mAlarmReminder.set(Calendar.SECOND, 0);
                                        switch (mRemindType1){
                                            case 1:
                                                break;
                                            case 2:
                                                mAlarmReminder.add(Calendar.MINUTE, -5);
                                                break;
                                            case 3:
                                                mAlarmReminder.add(Calendar.HOUR_OF_DAY, -1);
                                                break;
                                            case 4:
                                                mAlarmReminder.add(Calendar.DATE, -1);
                                                break;
                                            case 5:
                                                mAlarmReminder.add(Calendar.DATE, -7);
                                                break;
                                            default:
                                                String mReminderTypeNamesTemp = new EventSqliteHelper(mContext).getReminderById(mRemindType1).getReminderTypeName();
                                                String reminderTypeNames[] = mReminderTypeNamesTemp.split(" ");
                                                if (reminderTypeNames[1].equals("phút")) {
                                                    int iTime = 0 - Integer.parseInt(reminderTypeNames[0]);
                                                    mAlarmReminder.add(Calendar.MINUTE, iTime);
                                                } else if (reminderTypeNames[1].equals("giờ")) {
                                                    int iTime = 0 - Integer.parseInt(reminderTypeNames[0]);
                                                    mAlarmReminder.add(Calendar.HOUR_OF_DAY, iTime);
                                                } else if (reminderTypeNames[1].equals("ngày")) {
                                                    int iTime = 0 - Integer.parseInt(reminderTypeNames[0]);
                                                    mAlarmReminder.add(Calendar.DATE, iTime);
                                                } else if (reminderTypeNames[1].equals("tuần")) {
                                                    int iTime = 0 - 7 * Integer.parseInt(reminderTypeNames[0]);
                                                    mAlarmReminder.add(Calendar.DATE, iTime);
                                                }
                                        }
                                        // Added after the main entry, so in the list it sits after
                                        // the main alarm.
                                        mListAlarmDates.add(mAlarmReminder);
                                    }

                                    // Same construction as the first extra reminder, but driven by
                                    // mRemindType2.
                                    if(mRemindType2 > 0){
                                        Calendar mAlarmReminder = Calendar.getInstance();
                                        //get thông tin ngay thang
                                        mAlarmReminder.set(Calendar.YEAR, mEventDate.getYearSolar());
                                        mAlarmReminder.set(Calendar.MONTH, mEventDate.getMonthSolar() - 1);
                                        mAlarmReminder.set(Calendar.DATE, mEventDate.getDaySolar());
                                        mAlarmReminder.set(Calendar.HOUR_OF_DAY, mEvent.getStartHour());
                                        mAlarmReminder.set(Calendar.MINUTE, mEvent.getStartMinute());
                                        mAlarmReminder.set(Calendar.SECOND, 0);
                                        switch (mRemindType2){
                                            case 1:
                                                break;
                                            case 2:
                                                mAlarmReminder.add(Calendar.MINUTE, -5);
                                                break;
                                            case 3:
                                                mAlarmReminder.add(Calendar.HOUR_OF_DAY, -1);
                                                break;
                                            case 4:
                                                mAlarmReminder.add(Calendar.DATE, -1);
                                                break;
                                            case 5:
                                                mAlarmReminder.add(Calendar.DATE, -7);
                                                break;
                                            default:
                                                String mReminderTypeNamesTemp = new EventSqliteHelper(mContext).getReminderById(mRemindType2).getReminderTypeName();
                                                String reminderTypeNames[] = mReminderTypeNamesTemp.split(" ");
                                                if (reminderTypeNames[1].equals("phút")) {
                                                    int iTime = 0 - Integer.parseInt(reminderTypeNames[0]);
                                                    mAlarmReminder.add(Calendar.MINUTE, iTime);
                                                } else if (reminderTypeNames[1].equals("giờ")) {
                                                    int iTime = 0 - Integer.parseInt(reminderTypeNames[0]);
                                                    mAlarmReminder.add(Calendar.HOUR_OF_DAY, iTime);
                                                } else if (reminderTypeNames[1].equals("ngày")) {
                                                    int iTime = 0 - Integer.parseInt(reminderTypeNames[0]);
                                                    mAlarmReminder.add(Calendar.DATE, iTime);
                                                } else if (reminderTypeNames[1].equals("tuần")) {
                                                    int iTime = 0 - 7 * Integer.parseInt(reminderTypeNames[0]);
                                                    mAlarmReminder.add(Calendar.DATE, iTime);
                                                }
                                        }
                                        mListAlarmDates.add(mAlarmReminder);
                                    }

                                    // Same construction again, driven by mRemindType3.
                                    if(mRemindType3 > 0){
                                        Calendar mAlarmReminder = Calendar.getInstance();
                                        //get thông tin ngay thang
                                        mAlarmReminder.set(Calendar.YEAR, mEventDate.getYearSolar());
                                        mAlarmReminder.set(Calendar.MONTH, mEventDate.getMonthSolar() - 1);
                                        mAlarmReminder.set(Calendar.DATE, mEventDate.getDaySolar());
                                        mAlarmReminder.set(Calendar.HOUR_OF_DAY, mEvent.getStartHour());
                                        mAlarmReminder.set(Calendar.MINUTE, mEvent.getStartMinute());
                                        mAlarmReminder.set(Calendar.SECOND, 0);
                                        switch (mRemindType3){
                                            case 1:
                                                break;
                                            case 2:
                                                mAlarmReminder.add(Calendar.MINUTE, -5);
                                                break;
                                            case 3:
                                                mAlarmReminder.add(Calendar.HOUR_OF_DAY, -1);
                                                break;
                                            case 4:
                                                mAlarmReminder.add(Calendar.DATE, -1);
                                                break;
                                            case 5:
                                                mAlarmReminder.add(Calendar.DATE, -7);
                                                break;
                                            default:
                                                String mReminderTypeNamesTemp = new EventSqliteHelper(mContext).getReminderById(mRemindType3).getReminderTypeName();
                                                String reminderTypeNames[] = mReminderTypeNamesTemp.split(" ");
                                                if (reminderTypeNames[1].equals("phút")) {
                                                    int iTime = 0 - Integer.parseInt(reminderTypeNames[0]);
                                                    mAlarmReminder.add(Calendar.MINUTE, iTime);
                                                } else if (reminderTypeNames[1].equals("giờ")) {
                                                    int iTime = 0 - Integer.parseInt(reminderTypeNames[0]);
                                                    mAlarmReminder.add(Calendar.HOUR_OF_DAY, iTime);
                                                } else if (reminderTypeNames[1].equals("ngày")) {
                                                    int iTime = 0 - Integer.parseInt(reminderTypeNames[0]);
                                                    mAlarmReminder.add(Calendar.DATE, iTime);
                                                } else if (reminderTypeNames[1].equals("tuần")) {
                                                    int iTime = 0 - 7 * Integer.parseInt(reminderTypeNames[0]);
                                                    mAlarmReminder.add(Calendar.DATE, iTime);
                                                }
                                        }
                                        mListAlarmDates.add(mAlarmReminder);
                                    }

                                    // Same construction again, driven by mRemindType4. With all
                                    // four present the list holds five entries before any repeat
                                    // times are added.
                                    if(mRemindType4 > 0){
                                        Calendar mAlarmReminder = Calendar.getInstance();
                                        //get thông tin ngay thang
                                        mAlarmReminder.set(Calendar.YEAR, mEventDate.getYearSolar());
                                        mAlarmReminder.set(Calendar.MONTH, mEventDate.getMonthSolar() - 1);
                                        mAlarmReminder.set(Calendar.DATE, mEventDate.getDaySolar());
                                        mAlarmReminder.set(Calendar.HOUR_OF_DAY, mEvent.getStartHour());
                                        mAlarmReminder.set(Calendar.MINUTE, mEvent.getStartMinute());
                                        mAlarmReminder.set(Calendar.SECOND, 0);
                                        switch (mRemindType4){
                                            case 1:
                                                break;
                                            case 2:
                                                mAlarmReminder.add(Calendar.MINUTE, -5);
                                                break;
                                            case 3:
                                                mAlarmReminder.add(Calendar.HOUR_OF_DAY, -1);
                                                break;
                                            case 4:
                                                mAlarmReminder.add(Calendar.DATE, -1);
                                                break;
                                            case 5:
                                                mAlarmReminder.add(Calendar.DATE, -7);
                                                break;
                                            default:
                                                String mReminderTypeNamesTemp = new EventSqliteHelper(mContext).getReminderById(mRemindType4).getReminderTypeName();
                                                String reminderTypeNames[] = mReminderTypeNamesTemp.split(" ");
                                                if (reminderTypeNames[1].equals("phút")) {
                                                    int iTime = 0 - Integer.parseInt(reminderTypeNames[0]);
                                                    mAlarmReminder.add(Calendar.MINUTE, iTime);
                                                } else if (reminderTypeNames[1].equals("giờ")) {
                                                    int iTime = 0 - Integer.parseInt(reminderTypeNames[0]);
                                                    mAlarmReminder.add(Calendar.HOUR_OF_DAY, iTime);
                                                } else if (reminderTypeNames[1].equals("ngày")) {
                                                    int iTime = 0 - Integer.parseInt(reminderTypeNames[0]);
                                                    mAlarmReminder.add(Calendar.DATE, iTime);
                                                } else if (reminderTypeNames[1].equals("tuần")) {
                                                    int iTime = 0 - 7 * Integer.parseInt(reminderTypeNames[0]);
                                                    mAlarmReminder.add(Calendar.DATE, iTime);
                                                }
                                        }
                                        mListAlarmDates.add(mAlarmReminder);
                                    }
                                }
                                //kiem tra loai su kien
                                int mRápetType = mEvent.getRepeatType();
                                switch (mRápetType){
                                    // Daily repeat. It adds today, tomorrow and the day after at
                                    // the shifted alarm time, each with seconds cleared. Today is
                                    // only added when the event's own date is not today, since the
                                    // event's entry already covers today in that case.
                                    case 2://1 ngay
                                        //su kien*******
                                        Calendar mCalInital = Calendar.getInstance();
                                        if(mAlarmDate.get(Calendar.DATE) != mCalInital.get(Calendar.DATE) || mAlarmDate.get(Calendar.MONTH) != mCalInital.get(Calendar.MONTH) || mAlarmDate.get(Calendar.YEAR) != mCalInital.get(Calendar.YEAR)){
                                            mCalInital.set(Calendar.HOUR_OF_DAY, mAlarmDate.get(Calendar.HOUR_OF_DAY));
                                            mCalInital.set(Calendar.MINUTE, mAlarmDate.get(Calendar.MINUTE));
                                            mCalInital.set(Calendar.SECOND, 0);
                                            mListAlarmDates.add(mCalInital);
                                        }

                                        Calendar mCalTwoDays = Calendar.getInstance();
                                        mCalTwoDays.set(Calendar.HOUR_OF_DAY, mAlarmDate.get(Calendar.HOUR_OF_DAY));
                                        mCalTwoDays.set(Calendar.MINUTE, mAlarmDate.get(Calendar.MINUTE));
                                        mCalTwoDays.set(Calendar.SECOND, 0);
                                        // Tomorrow at the alarm time. For example, if the alarm is
                                        // at 07:45, this entry fires at 07:45 the next day.
                                        mCalTwoDays.add(Calendar.DATE, 1);
                                        mListAlarmDates.add(mCalTwoDays);

                                        Calendar mCalThreeDays = Calendar.getInstance();
                                        mCalThreeDays.set(Calendar.HOUR_OF_DAY, mAlarmDate.get(Calendar.HOUR_OF_DAY));
                                        mCalThreeDays.set(Calendar.MINUTE, mAlarmDate.get(Calendar.MINUTE));
                                        mCalThreeDays.set(Calendar.SECOND, 0);
                                        mCalThreeDays.add(Calendar.DATE, 2);
                                        mListAlarmDates.add(mCalThreeDays);

                                        // Only the first extra reminder follows the daily repeat.
                                        // Three copies are made from the three daily times and
                                        // each is shifted by the same offset, so they stay a fixed
                                        // distance before their alarms.
                                        if(mRemindType1 > 0){
                                            Calendar mCalInitialRemidn = Calendar.getInstance();
                                            Calendar mCalTwoDaysRemidn = Calendar.getInstance();
                                            Calendar mCalThreeDaysRemidny = Calendar.getInstance();
                                            mCalInitialRemidn.setTime(mCalInital.getTime());
                                            mCalTwoDaysRemidn.setTime(mCalTwoDays.getTime());
                                            mCalThreeDaysRemidny.setTime(mCalThreeDays.getTime());
                                            switch (mRemindType1){
                                                case 1:
                                                    break;
                                                case 2:
                                                    mCalInitialRemidn.add(Calendar.MINUTE, -5);
                                                    mCalTwoDaysRemidn.add(Calendar.MINUTE, -5);
                                                    mCalThreeDaysRemidny.add(Calendar.MINUTE, -5);
                                                    break;
                                                case 3:
                                                    mCalInitialRemidn.add(Calendar.HOUR_OF_DAY, -1);
                                                    mCalTwoDaysRemidn.add(Calendar.HOUR_OF_DAY, -1);
                                                    mCalThreeDaysRemidny.add(Calendar.HOUR_OF_DAY, -1);
                                                    break;
                                                // Codes 4 and 5 have no case in this switch. They go
                                                // to the database lookup like any other code, so
                                                // their offset depends on the stored name rather
                                                // than the fixed one day or seven days used above.
                                                default:
                                                    String mReminderTypeNamesTemp = new EventSqliteHelper(mContext).getReminderById(mRemindType1).getReminderTypeName();
                                                    String reminderTypeNames[] = mReminderTypeNamesTemp.split(" ");
                                                    if (reminderTypeNames[1].equals("phút")) {
                                                        int iTime = 0 - Integer.parseInt(reminderTypeNames[0]);
                                                        mCalInitialRemidn.add(Calendar.MINUTE, iTime);
                                                        mCalTwoDaysRemidn.add(Calendar.MINUTE, iTime);
                                                        mCalThreeDaysRemidny.add(Calendar.MINUTE, iTime);
                                                    } else if (reminderTypeNames[1].equals("giờ")) {
                                                        int iTime = 0 - Integer.parseInt(reminderTypeNames[0]);
                                                        mCalInitialRemidn.add(Calendar.HOUR_OF_DAY, iTime);
                                                        mCalTwoDaysRemidn.add(Calendar.HOUR_OF_DAY, iTime);
                                                        mCalThreeDaysRemidny.add(Calendar.HOUR_OF_DAY, iTime);
                                                    } else if (reminderTypeNames[1].equals("ngày")) {
                                                        int iTime = 0 - Integer.parseInt(reminderTypeNames[0]);
                                                        mCalInitialRemidn.add(Calendar.DATE, iTime);
                                                        mCalTwoDaysRemidn.add(Calendar.DATE, iTime);
                                                        mCalThreeDaysRemidny.add(Calendar.DATE, iTime);
                                                    } else if (reminderTypeNames[1].equals("tuần")) {
                                                        int iTime = 0 - 7 * Integer.parseInt(reminderTypeNames[0]);
                                                        mCalInitialRemidn.add(Calendar.DATE, iTime);
                                                        mCalTwoDaysRemidn.add(Calendar.DATE, iTime);
                                                        mCalThreeDaysRemidny.add(Calendar.DATE, iTime);
                                                    }
                                            }
                                            mListAlarmDates.add(mCalInitialRemidn);
                                            mListAlarmDates.add(mCalTwoDaysRemidn);
                                            mListAlarmDates.add(mCalThreeDaysRemidny);
                                        }
                                        break;
                                    // Weekly repeat. It compares the weekday of the shifted alarm
                                    // time with today's weekday (Calendar.DAY_OF_WEEK, 1 to 7).
                                    case 3:
                                        int mCalEventDay = mAlarmDate.get(Calendar.DAY_OF_WEEK) ;
                                        Calendar mCalInitialWeek = Calendar.getInstance();
                                        int iCalInt = mCalInitialWeek.get(Calendar.DAY_OF_WEEK);
                                        if(mCalEventDay == iCalInt){
                                            // If the alarm already falls on today's date, nothing
                                            // is added, since the event's own entry covers it.
                                            if(mAlarmDate.get(Calendar.DATE) == mCalInitialWeek.get(Calendar.DATE) && mAlarmDate.get(Calendar.MONTH) == mCalInitialWeek.get(Calendar.MONTH) && mAlarmDate.get(Calendar.YEAR) == mCalInitialWeek.get(Calendar.YEAR)){

                                            }else{
                                                // Same weekday but a different date means the weekly
                                                // occurrence is today, so today is scheduled at the
                                                // alarm's hour and minute.
                                                mCalInitialWeek.set(Calendar.HOUR_OF_DAY, mAlarmDate.get(Calendar.HOUR_OF_DAY));
                                                mCalInitialWeek.set(Calendar.MINUTE, mAlarmDate.get(Calendar.MINUTE));
                                                mCalInitialWeek.set(Calendar.SECOND, 0);
                                                mListAlarmDates.add(mCalInitialWeek);
                                                //su kien remider ****
                                                if(mRemindType1 > 0){
                                                    Calendar mCalInitialRemind = Calendar.getInstance();
                                                    mCalInitialRemind.setTime(mCalInitialWeek.getTime());
                                                    switch (mRemindType1){
                                                        case 1://dung gio
                                                            break;
                                                        case 2://5 phut
                                                            mCalInitialRemind.add(Calendar.MINUTE, -5);
                                                            break;
                                                        case 3://1 gio
                                                            mCalInitialRemind.add(Calendar.HOUR_OF_DAY, -1);
                                                            break;
                                                        default:
                                                            // As in the daily case, codes other than 1 to 3 go
                                                            // through the name lookup.
                                                            String mReminderTypeNamesTemp = new EventSqliteHelper(mContext).getReminderById(mRemindType1).getReminderTypeName();
                                                            String reminderTypeNames[] = mReminderTypeNamesTemp.split(" ");
                                                            if (reminderTypeNames[1].equals("phút")) {
                                                                int iTime = 0 - Integer.parseInt(reminderTypeNames[0]);
                                                                mCalInitialRemind.add(Calendar.MINUTE, iTime);
                                                            } else if (reminderTypeNames[1].equals("giờ")) {
                                                                int iTime = 0 - Integer.parseInt(reminderTypeNames[0]);
                                                                mCalInitialRemind.add(Calendar.HOUR_OF_DAY, iTime);
                                                            } else if (reminderTypeNames[1].equals("ngày")) {
                                                                int iTime = 0 - Integer.parseInt(reminderTypeNames[0]);
                                                                mCalInitialRemind.add(Calendar.DATE, iTime);
                                                            } else if (reminderTypeNames[1].equals("tuần")) {
                                                                int iTime = 0 - 7 * Integer.parseInt(reminderTypeNames[0]);
                                                                mCalInitialRemind.add(Calendar.DATE, iTime);
                                                            }
                                                    }
                                                    mListAlarmDates.add(mCalInitialRemind);
                                                }
                                            }
                                        }else{
                                            mCalInitialWeek.set(Calendar.HOUR_OF_DAY, mAlarmDate.get(Calendar.HOUR_OF_DAY));
                                            mCalInitialWeek.set(Calendar.MINUTE, mAlarmDate.get(Calendar.MINUTE));
                                            mCalInitialWeek.set(Calendar.SECOND, 0);
                                            // Days from today forward to the event's weekday. For
                                            // example, an event on Monday (2) seen on Friday (6)
                                            // gives 3, and today plus 3 days is the next Monday.
                                            int iCount = getNumberDate(mCalEventDay, iCalInt);
                                            mCalInitialWeek.add(Calendar.DATE, iCount);
                                            mListAlarmDates.add(mCalInitialWeek);
                                            //su kien remider ****
                                            if(mRemindType1 > 0){
                                                Calendar mCalInitialRemind = Calendar.getInstance();
                                                mCalInitialRemind.setTime(mCalInitialWeek.getTime());

                                                // This switch has cases only for 1 to 3. Any other
                                                // code leaves the reminder at the same time as the
                                                // weekly alarm.
                                                switch (mRemindType1){
                                                    case 1://dung gio
                                                        break;
                                                    case 2://5 phut
                                                        mCalInitialRemind.add(Calendar.MINUTE, -5);
                                                        break;
                                                    case 3://1 gio
                                                        mCalInitialRemind.add(Calendar.HOUR_OF_DAY, -1);
                                                        break;
                                                }
                                                mListAlarmDates.add(mCalInitialRemind);
                                            }
                                        }

                                        break;
                                    // Monthly repeat. It schedules the event's day-of-month in the
                                    // current month and in the next month, unless the alarm date
                                    // is already today.
                                    case 4:
                                        Calendar mCalInitialMonth = Calendar.getInstance();
                                        if(mAlarmDate.get(Calendar.DATE) == mCalInitialMonth.get(Calendar.DATE) && mAlarmDate.get(Calendar.MONTH) == mCalInitialMonth.get(Calendar.MONTH) && mAlarmDate.get(Calendar.YEAR) == mCalInitialMonth.get(Calendar.YEAR)){
                                            //khong set ne
                                        }else{
                                            // Only the day is replaced, so month and year stay
                                            // current. A day larger than this month's length rolls
                                            // forward under Calendar's default lenient handling;
                                            // for example, day 31 in a 30-day month becomes the
                                            // first of the next month.
                                            mCalInitialMonth.set(Calendar.DATE, mAlarmDate.get(Calendar.DATE));
                                            mCalInitialMonth.set(Calendar.HOUR_OF_DAY, mAlarmDate.get(Calendar.HOUR_OF_DAY));
                                            mCalInitialMonth.set(Calendar.MINUTE, mAlarmDate.get(Calendar.MINUTE));
                                            mCalInitialMonth.set(Calendar.SECOND, 0);
                                            mListAlarmDates.add(mCalInitialMonth);
                                            // cac ngay tiep theo
                                            Calendar mCalInitialMonthTiep = Calendar.getInstance();
                                            mCalInitialMonthTiep.setTime(mCalInitialMonth.getTime());
                                            // Setting day 1 before adding a month stops add() from
                                            // clamping to a shorter month. The real day is then
                                            // set afterwards. Without this, the 31st plus one
                                            // month would land on the 30th or earlier.
                                            mCalInitialMonthTiep.set(Calendar.DATE, 1);
                                            mCalInitialMonthTiep.add(Calendar.MONTH, 1);
                                            mCalInitialMonthTiep.set(Calendar.DATE, mAlarmDate.get(Calendar.DATE));
                                            mCalInitialMonthTiep.set(Calendar.HOUR_OF_DAY, mAlarmDate.get(Calendar.HOUR_OF_DAY));
                                            mCalInitialMonthTiep.set(Calendar.MINUTE, mAlarmDate.get(Calendar.MINUTE));
                                            mCalInitialMonthTiep.set(Calendar.SECOND, 0);
                                            mListAlarmDates.add(mCalInitialMonthTiep);
                                            // them remider
                                            if(mRemindType1 > 0){
                                                Calendar mCalInitialMonthRemind = Calendar.getInstance();
                                                Calendar mCalInitialMothTiepRemind = Calendar.getInstance();
                                                mCalInitialMonthRemind.setTime(mCalInitialMonth.getTime());
                                                mCalInitialMothTiepRemind.setTime(mCalInitialMonthTiep.getTime());
                                                // As with the weekly case, only codes 1 to 3 shift
                                                // the two monthly reminders; other codes leave them
                                                // at the alarm time.
                                                switch (mRemindType1){
                                                    case 1://dung gio
                                                        break;
                                                    case 2://5 phut
                                                        mCalInitialMonthRemind.add(Calendar.MINUTE, -5);
                                                        mCalInitialMothTiepRemind.add(Calendar.MINUTE, -5);
                                                        break;
                                                    case 3://1 gio
                                                        mCalInitialMonthRemind.add(Calendar.HOUR_OF_DAY, -1);
                                                        mCalInitialMothTiepRemind.add(Calendar.HOUR_OF_DAY, -1);
                                                        break;
                                                }
                                                mListAlarmDates.add(mCalInitialMonthRemind);
                                                mListAlarmDates.add(mCalInitialMothTiepRemind);
                                            }
                                        }

                                        break;
                                    // Yearly repeat. It copies the full alarm date and time, then
                                    // replaces the year with the current one, so a past year's
                                    // event maps to this year's anniversary.
                                    case 5:
                                        Calendar mCalInitialYear = Calendar.getInstance();
                                        if(mAlarmDate.get(Calendar.DATE) == mCalInitialYear.get(Calendar.DATE) && mAlarmDate.get(Calendar.MONTH) == mCalInitialYear.get(Calendar.MONTH) && mAlarmDate.get(Calendar.YEAR) == mCalInitialYear.get(Calendar.YEAR)){
                                            //khong set ne
                                        }else{
                                            mCalInitialYear.setTime(mAlarmDate.getTime());
                                            // If this year's date is already past, addAlarmUser
                                            // rejects it because it is not in the future. No
                                            // next-year entry is added.
                                            mCalInitialYear.set(Calendar.YEAR, Calendar.getInstance().get(Calendar.YEAR));// dat nam hien tai
                                            mListAlarmDates.add(mCalInitialYear);// them su kien
                                            //them su kien remider
                                            if(mRemindType1 > 0){
                                                Calendar mCalInitialYearRemder = Calendar.getInstance();
                                                mCalInitialYearRemder.setTime(mCalInitialYear.getTime());
                                                switch (mRemindType1){
                                                    case 1://dung gio
                                                        break;
                                                    case 2://5 phut
                                                        mCalInitialYearRemder.add(Calendar.MINUTE, -5);
                                                        break;
                                                    case 3://1 gio
                                                        mCalInitialYearRemder.add(Calendar.HOUR_OF_DAY, -1);
                                                        break;
                                                }
                                                mListAlarmDates.add(mCalInitialYearRemder);
                                            }
                                        }
                                        break;
                                }

                            }catch (Exception e){
                                e.printStackTrace();
                                continue;
                            }
                        }
                        try{
                            // List index k maps to request code (k + 1) × 1000 + event id. For
                            // event 42, entries 0, 1 and 2 become 1042, 2042 and 3042. The intent
                            // is reused, with only the notification-id extra changing per entry.
                            if(mListAlarmDates.size() > 0){
                                for (int k = 0; k < mListAlarmDates.size(); k++){
                                    int id = (k + 1) * 1000 + mEvent.getEventId();
                                    intent.putExtra(ConstantHelper.KEY_EVENT_NOTIFICATION_ID, id);
                                    // The previous alarm for this code is cancelled whether or not
                                    // addAlarmUser accepts the new time. An out-of-window time
                                    // therefore also removes a stale alarm.
                                    cancelAlarm(mContext, intent, id);
                                    addAlarmUser(mContext, intent, id, mListAlarmDates.get(k));
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            // Marks the user pass as done. startAlartEvent compares against this value to wait at
            // least a day before running the pass again.
            PreferenceUtility.writeLong(mContext, ConstantHelper.KEY_SETUP_EVENT_ALARM_USER, Calendar.getInstance().getTime().getTime());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds the broadcast intent for AlarmEventReceiver. It carries the id, name and type as
     * separate extras, plus the whole event serialized with Gson. Any exception, such as a null
     * event, returns null, which callers check for before scheduling.
     */
    public static Intent getIntent(Context context, Event mEvent) {
        try {
            Intent intent = new Intent(context, AlarmEventReceiver.class);
            intent.putExtra(ConstantHelper.KEY_EVENT_ID, mEvent.getEventId());
            intent.putExtra(ConstantHelper.KEY_EVENT_NAME, mEvent.getEventName());
            intent.putExtra(ConstantHelper.KEY_EVENT_TYPE_ID, mEvent.getEventType());
            Gson gson = new Gson();
            // Gson serializes the event's fields to JSON, so the receiver can rebuild the full
            // event from this one string extra.
            String json = gson.toJson(mEvent);
            intent.putExtra(ConstantHelper.KEY_EVENT_VALUE, json);
            return intent;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Schedules an exact wake-up broadcast at myAlarmDate and records its request code, but only
     * when that time is still ahead of now. Past times are silently ignored.
     */
    public static void addAlarm(Context context, Intent intent, int id, Calendar myAlarmDate) {
        // compareTo is negative when now is earlier than the alarm, so equal or past times fall
        // through without scheduling.
        if(Calendar.getInstance().compareTo(myAlarmDate) < 0){
            Log.e("Alarm Main", "Start alamr on: " + DateTimeHelper.getDateTimeString(myAlarmDate.getTime(), "dd/MM/yyyy HH:mm:ss"));
            Log.e("Alarm Main", "Curr Mills: " + Calendar.getInstance().getTimeInMillis());
            Log.e("Alarm Main", "Alarm Mills: " + myAlarmDate.getTimeInMillis());
            Log.e("Alarm Main", "Event Id: " + intent.getIntExtra(ConstantHelper.KEY_EVENT_ID, 0));
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // The request code is the PendingIntent's identity together with the intent. Reusing a
            // code with an equal intent replaces the earlier alarm.
            PendingIntent alarmIntent = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, myAlarmDate.getTimeInMillis(), alarmIntent);
            }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, myAlarmDate.getTimeInMillis(), alarmIntent);
            } else {
                alarmManager.set(AlarmManager.RTC_WAKEUP, myAlarmDate.getTimeInMillis(), alarmIntent);
            }
            // The id is stored only when an alarm was actually set, so the preference list
            // reflects the alarms scheduled here.
            saveAlarmId(context, id);
        }

    }

    /**
     * Like addAlarm, but it also rejects times two or more days ahead. The daily 00:05 check
     * re-runs the user pass, so later occurrences are scheduled when they come into this window.
     */
    public static void addAlarmUser(Context context, Intent intent, int id, Calendar myAlarmDate) {
        Calendar mCurrDate = Calendar.getInstance();
        Calendar mDateAfterOneDay = Calendar.getInstance();
        // Now plus two days is the exclusive upper bound. For example, if it is 10:00 now, 09:59
        // the day after tomorrow is accepted and 10:00 on that day is not.
        mDateAfterOneDay.add(Calendar.DATE, 2);

        Log.e("addAlarmUser", "Now: " + DateTimeHelper.getDateTimeString(mCurrDate.getTime(), "dd/MM/yyyy HH:mm:ss"));
        Log.e("addAlarmUser", "Time set: " + DateTimeHelper.getDateTimeString(myAlarmDate.getTime(), "dd/MM/yyyy HH:mm:ss"));
        Log.e("addAlarmUser", "Next 2 Day: " + DateTimeHelper.getDateTimeString(mDateAfterOneDay.getTime(), "dd/MM/yyyy HH:mm:ss"));
        if(mCurrDate.compareTo(myAlarmDate) < 0 && myAlarmDate.compareTo(mDateAfterOneDay) < 0){
            Log.e("addAlarmUser", "Start alamr on: " + DateTimeHelper.getDateTimeString(myAlarmDate.getTime(), "dd/MM/yyyy HH:mm:ss"));
            Log.e("addAlarmUser", "Curr Mills: " + Calendar.getInstance().getTimeInMillis());
            Log.e("addAlarmUser", "Alarm Mills: " + myAlarmDate.getTimeInMillis());
            // Log.e rejects a null message, so this line requires the intent to carry
            // KEY_EVENT_NAME. getIntent always puts it, although its value can be null.
            Log.e("addAlarmUser", intent.getStringExtra(ConstantHelper.KEY_EVENT_NAME));
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            PendingIntent alarmIntent = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, myAlarmDate.getTimeInMillis(), alarmIntent);
            }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, myAlarmDate.getTimeInMillis(), alarmIntent);
            } else {
                alarmManager.set(AlarmManager.RTC_WAKEUP, myAlarmDate.getTimeInMillis(), alarmIntent);
            }
            saveAlarmId(context, id);
        }

    }

    /**
     * Cancels every alarm setupAlarmUser may set for the event, at 1000 to 11000 + event id (the
     * event, up to four reminders, then a daily repeat's three days and their reminders). Event id
     * 42 gives 1042 to 11042.
     */
    public static void cancelEvent(Context mContext, Event aEvent){
        try {
            //huy su kien va nhac nho
            for (int k = 1; k <= 11; k++) {
                Intent mIntentEvent = getIntent(mContext, aEvent);
                mIntentEvent.putExtra(ConstantHelper.KEY_EVENT_NOTIFICATION_ID, k * 1000 + aEvent.getEventId());
                cancelAlarm(mContext, mIntentEvent, k * 1000 + aEvent.getEventId());
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Removes the alarm and its stored id for this request code. Intent matching ignores extras,
     * so any intent for the same receiver with the same code cancels it. Cancelling the
     * PendingIntent itself as well stops any later reuse of the object created here.
     */
    public static void cancelAlarm(Context context, Intent intent, int id) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // FLAG_CANCEL_CURRENT makes sure a PendingIntent object exists to pass to
        // AlarmManager.cancel, even if none was registered before.
        PendingIntent alarmIntent = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        alarmManager.cancel(alarmIntent);
        alarmIntent.cancel();
        // The stored id is removed even when no alarm existed, so a cancel leaves the list without
        // this code.
        removeAlarmId(context, id);
    }

    /**
     * Cancels each request code in the stored list using the caller's intent. This only reaches
     * alarms whose intent matches that intent apart from extras, such as ones aimed at
     * AlarmEventReceiver.
     */
    public static void cancelAllAlarms(Context context, Intent intent) {
        List<Integer> ids = getAlarmIds(context);
        for (int id : ids) {
            cancelAlarm(context, intent, id);
        }
    }

    /**
     * FLAG_NO_CREATE returns null instead of creating a PendingIntent, so a non-null result means
     * one with this code and matching intent already exists.
     */
    public static boolean hasAlarm(Context context, Intent intent, int id) {
        return PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_NO_CREATE) != null;
    }


    /**
     * Adds the code to the stored JSON list. A code that is already present returns early, so the
     * list holds each code once.
     */
    private static void saveAlarmId(Context context, int id) {
        List<Integer> ids = getAlarmIds(context);
        if (ids.contains(id)) {
            return;
        }

        ids.add(id);
        saveIdsInPreferences(context, ids);
    }

    /**
     * Rewrites the stored list without entries equal to this id. The list is saved even when
     * nothing matched.
     */
    private static void removeAlarmId(Context context, int id) {
        List<Integer> ids = getAlarmIds(context);
        for (int index = 0; index < ids.size(); index++) {
            int anId = ids.get(index);
            if (anId == id) {
                ids.remove(index);
            }
        }

        saveIdsInPreferences(context, ids);
    }

    /**
     * Reads the stored codes from the "[]"-defaulted JSON string. If parsing fails, the ids read
     * before the failure are returned, or an empty list if the array itself could not be parsed.
     */
    private static List<Integer> getAlarmIds(Context context) {
        List<Integer> ids = new ArrayList<>();
        try {
            String jsonArrayStr = PreferenceUtility.readString(context, context.getPackageName() + sTagAlarms, "[]");
            JSONArray jsonArray = new JSONArray(jsonArrayStr);
            for (int index = 0; index < jsonArray.length(); index++) {
                int id = jsonArray.getInt(index);
                ids.add(id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ids;
    }

    /**
     * Replaces the whole stored array with the given list. The last writer wins, so callers read,
     * modify and save in one step.
     */
    private static void saveIdsInPreferences(Context context, List<Integer> ids) {
        JSONArray jsonArray = new JSONArray();
        for (int id : ids) {
            jsonArray.put(id);
        }

        PreferenceUtility.writeString(context, context.getPackageName() + sTagAlarms, jsonArray.toString());
    }

    /**
     * Schedules a birthday greeting for this year at 8:01 on the stored birthday. It builds a
     * synthetic all-day solar event of type 1 with a fixed id. Failures, such as a birthday string
     * that does not split into enough numeric parts, are caught and nothing is scheduled.
     */
    public static void setupAlarmBirthday(Context mContext) {
        try{
            //get ngay sinh nhat
            Date mDateNow =new Date();
            Calendar mCalNow = Calendar.getInstance();
            mCalNow.setTime(mDateNow);
            int mYear = mCalNow.get(Calendar.YEAR);
            Event mEvent = new Event();
            String mDateBirthDay = PreferenceUtility.getBirthday(mContext);
            // The birthday string is split on "-". Part 0 is read as the day and part 1 as the
            // month.
            String mDateSplits[] = mDateBirthDay.split("-");
            //add birnthday
            mEvent.setEventId(99999);
            mEvent.setEventType(1);
            mEvent.setEventName("Chúc mừng sinh nhật bạn!");
            mEvent.setStartYear(mYear);
            mEvent.setStartMonth(Integer.parseInt(mDateSplits[1]));
            mEvent.setStartDay(Integer.parseInt(mDateSplits[0]));
            mEvent.setIsAllDay(1);
            mEvent.setIsSolar(1);
            try {
                Intent intent = getIntent(mContext, mEvent);
                if(intent != null){
                    //set cac su kien vao luc 8h sang
                    Calendar mCalendar = Calendar.getInstance();
                    mCalendar.set(Calendar.YEAR, mYear);
                    mCalendar.set(Calendar.MONTH, Integer.parseInt(mDateSplits[1]) - 1);
                    mCalendar.set(Calendar.DATE, Integer.parseInt(mDateSplits[0]));
                    mCalendar.set(Calendar.HOUR_OF_DAY, 8);
                    // Minute 1 keeps this alarm off the 8:00:00 slot that setupAlarm staggers for
                    // today's events.
                    mCalendar.set(Calendar.MINUTE, 1);
                    mCalendar.set(Calendar.SECOND, 0);

                    int id = 1000 + mEvent.getEventId();
                    intent.putExtra(ConstantHelper.KEY_EVENT_NOTIFICATION_ID, id);
                    cancelAlarm(mContext, intent, id);
                    // If this year's 8:01 on the birthday has already passed, addAlarm skips it
                    // and no alarm is set until a later call in a new year.
                    addAlarm(mContext, intent, id, mCalendar);

                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Forward day gap from weekday iDate2 to weekday iDate1, both in Calendar.DAY_OF_WEEK form. If
     * iDate1 is later in the week, the result is their difference; for example, from Monday (2) to
     * Friday (6) gives 4.
     */
    public static int getNumberDate(int iDate1, int iDate2) {
        int iResult = 0;
        if(iDate2 < iDate1){
            iResult = iDate1 - iDate2;
        }else{
            // Otherwise the gap wraps through the week end. From Friday (6) to Monday (2) it is (7
            // − 6 + 2) % 7 = 3, and equal days give 7 % 7 = 0.
            iResult = (7 - iDate2 + iDate1) % 7;
        }
        if(iResult < 0){
            iResult = 0;
        }
        return iResult;
    }
}
