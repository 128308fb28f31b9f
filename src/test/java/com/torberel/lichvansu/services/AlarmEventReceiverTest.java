/*
 * Saves an event with two reminders and lets AlarmHelper schedule alarms from the dates the event
 * helper computes. It then fires one alarm through AlarmEventReceiver and checks the notification
 * and the intent behind it. Alarms are matched to the event by its id extra, so alarms of other
 * origin are ignored, and cancelling the event must leave none. A separate test pins the weekday
 * arithmetic used for weekly events. The class runs under a plain android.app.Application rather
 * than the manifest's application class.
 */
package com.torberel.lichvansu.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.torberel.lichvansu.activities.events.FormEventActivity;
import com.torberel.lichvansu.objects.locals.Event;
import com.torberel.lichvansu.objects.locals.ReminderType;
import com.torberel.lichvansu.sqlite.DatabaseSingletons;
import com.torberel.lichvansu.sqlite.EventSqliteHelper;
import com.torberel.lichvansu.utils.AlarmHelper;
import com.torberel.lichvansu.utils.ConstantHelper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/** An event's reminders: AlarmHelper sets them, the receiver posts the notification when one fires. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlarmEventReceiverTest {
    /**
     * Robolectric's application for the running test.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void useThisTestsApplication() throws ReflectiveOperationException {
        // Runs before every test, so whatever DatabaseSingletons.forget drops is not carried over
        // from an earlier test.
        DatabaseSingletons.forget();
    }

    private static void idle() throws InterruptedException {
        // Sleeps so work on other threads can progress, then advances the main looper's clock by
        // 50 ms so that tasks due within it run.
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private List<ScheduledAlarm> alarmsOf(int eventId) {
        List<ScheduledAlarm> alarms = new ArrayList<>();
        for (ScheduledAlarm alarm : shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            // Alarms without the event id extra read as 0 and are skipped.
            if (shadowOf(alarm.operation).getSavedIntent().getIntExtra(ConstantHelper.KEY_EVENT_ID, 0) == eventId) alarms.add(alarm);
        }
        return alarms;
    }

    @Test
    public void reminderRingsBeforeTheEventPostsItsNotificationAndGoesWithTheEvent() throws Exception {
        Calendar start = Calendar.getInstance();
        // The event starts tomorrow, so both reminders lie in the future.
        start.add(Calendar.DATE, 1);
        Event event = new Event();
        event.setEventName("Họp lớp");
        event.setEventType(5);
        event.setRepeatType(1);
        event.setIsSolar(1);
        event.setStartDay(start.get(Calendar.DAY_OF_MONTH));
        event.setStartMonth(start.get(Calendar.MONTH) + 1);
        event.setStartYear(start.get(Calendar.YEAR));
        event.setStartHour(9);
        event.setStartMinute(30);
        event.setEndDay(event.getStartDay());
        event.setEndMonth(event.getStartMonth());
        event.setEndYear(event.getStartYear());
        event.setEndHour(10);
        // Remind type 3 is one hour before the 09:30 start.
        event.setRemindType(3); // 1 giờ: 08:30
        EventSqliteHelper helper = new EventSqliteHelper(context);
        // Reminder type 6, of 15 minutes, is added to the reminder table before it is used, as a
        // user-made one would be.
        helper.insertReminder(new ReminderType(6, "15 phút")); // one the user added
        event.setRemindType1(6); // 09:15
        // insert returns the event's id, which is also the extra that alarmsOf filters by.
        int id = helper.insert(event);

        // The days of tomorrow's year that the event falls on, as the event lists load them.
        AlarmHelper.setupAlarmUser(context, helper.getEventDatesByEvent(helper.getEventById(id), start.get(Calendar.YEAR)));

        List<Long> seconds = new ArrayList<>();
        // Dividing by 1000 drops the milliseconds that Calendar.getInstance keeps from the current
        // time, since setting SECOND to 0 leaves MILLISECOND untouched.
        for (ScheduledAlarm alarm : alarmsOf(id)) seconds.add(alarm.triggerAtTime / 1000);
        start.set(Calendar.HOUR_OF_DAY, 8);
        start.set(Calendar.MINUTE, 30);
        start.set(Calendar.SECOND, 0);
        assertTrue(seconds.toString(), seconds.contains(start.getTimeInMillis() / 1000));
        // 08:30 plus 45 minutes is 09:15, the second reminder, 15 minutes before 09:30.
        start.add(Calendar.MINUTE, 45);
        assertTrue(seconds.toString(), seconds.contains(start.getTimeInMillis() / 1000));
        // Exactly two alarms are expected, one for each reminder.
        assertEquals(2, seconds.size());

        // Firing: the system hands the alarm's intent to the receiver the manifest registers.
        Intent fired = shadowOf(alarmsOf(id).get(0).operation).getSavedIntent();
        // Exactly one receiver in the manifest takes the alarm's intent; the test then calls
        // AlarmEventReceiver with it directly.
        assertEquals(1, context.getPackageManager().queryBroadcastReceivers(fired, 0).size());
        new AlarmEventReceiver().onReceive(context, fired);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is posted asynchronously, and up to 200 rounds of idle give it about 10
        // seconds before get(0) would throw on an empty list.
        for (int i = 0; i < 200 && shadowOf(manager).getAllNotifications().isEmpty(); i++) idle();
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Họp lớp", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Từ 09:30 - 10:00", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // a tap opens the event in its form
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(FormEventActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getStringExtra(ConstantHelper.KEY_EVENT_VALUE).contains("Họp lớp"));

        // deleting the event, as its form does, cancels both
        AlarmHelper.cancelEvent(context, helper.getEventById(id));
        // After cancelEvent, no alarm carries the event's id.
        assertEquals(0, alarmsOf(id).size());
    }

    /** A weekly event rings on its own weekday: the days to wait, counted from today's weekday. */
    @Test
    public void weeklyEventWaitsTheDaysUntilItsWeekday() {
        // The expected days fit (first − second + 7) mod 7: 4 and 2 give 2, 2 and 4 give −2 + 7 =
        // 5, and 3 and 3 give 0.
        assertEquals(2, AlarmHelper.getNumberDate(4, 2));
        assertEquals(5, AlarmHelper.getNumberDate(2, 4));
        assertEquals(0, AlarmHelper.getNumberDate(3, 3));
    }
}
