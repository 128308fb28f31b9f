/*
 * Checks EventSqliteHelper on stored events, on the app's shared database. One test saves a yearly
 * event on a lunar date and reads back where it falls in two solar months, through solarDayOf.
 * solarDayOf looks up the event by name among the month's dates and writes it as solar
 * day/month/year with the lunar day/month. The other test reads reminder types again and again on
 * the main thread while AlarmHelper's start-up task reads the same database. Cached database
 * helpers are cleared before each test.
 */
package com.torberel.lichvansu.sqlite;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.torberel.lichvansu.objects.locals.Event;
import com.torberel.lichvansu.objects.locals.EventDate;
import com.torberel.lichvansu.utils.AlarmHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Stored events, on a plain application (the app's own starts its alarm tasks by itself). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EventSqliteHelperTest {
    private final EventSqliteHelper helper = new EventSqliteHelper(RuntimeEnvironment.getApplication());

    @Before
    public void useThisTestsApplication() throws ReflectiveOperationException {
        DatabaseSingletons.forget();
    }

    private String solarDayOf(String name, int month, int year) {
        for (EventDate date : helper.getEventOfMonthYear(month, year, false)) {
            if (date.getEvent().getEventName().equals(name)) {
                return date.getDaySolar() + "/" + date.getMonthSolar() + "/" + date.getYearSolar()
                        + " (" + date.getDayLunar() + "/" + date.getMonthLunar() + ")";
            }
        }
        // null is returned when no date in that month carries the name, so a missing event fails
        // the assertEquals instead of throwing an exception.
        return null;
    }

    /** 15/8 lunar: 17-9-2024, and after 2025's leap sixth month 6-10-2025. */
    @Test
    public void lunarYearlyEventFallsOnItsLunarDateEachYear() {
        Event event = new Event();
        event.setEventName("Giỗ bà");
        event.setEventType(3);
        event.setRepeatType(5);
        // isSolar 0 makes the start and end dates lunar, both 15/8/2024.
        event.setIsSolar(0);
        event.setIsAllDay(1);
        event.setStartDay(15);
        event.setStartMonth(8);
        event.setStartYear(2024);
        event.setEndDay(15);
        event.setEndMonth(8);
        event.setEndYear(2024);
        helper.insert(event);

        assertEquals("17/9/2024 (15/8)", solarDayOf("Giỗ bà", 9, 2024));
        // 2025 has a leap sixth month, so lunar 15/8 falls in October that year and not in
        // September.
        assertEquals("6/10/2025 (15/8)", solarDayOf("Giỗ bà", 10, 2025));
    }

    /** The app's start reads the coming events in the background while screens read on the main thread. */
    @Test
    public void mainThreadReadsSurviveTheStartUpAlarmTask() {
        // Starts the background reading of coming events. The 300 reads that follow are there to
        // overlap with it.
        AlarmHelper.startAlartEvent(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 300; i++) {
            // The bundled database has five reminder types, and every read must still see all of
            // them.
            assertEquals(5, helper.getReminderTypeFromSqlite().size());
        }
    }
}
