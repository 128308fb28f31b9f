/*
 * Robolectric tests of personal events across MainActivity's month tab, FormEventActivity with its
 * popups, the year list and the SelectDate wheels. A click only records an intent on the starting
 * activity's shadow; open builds the next screen from it, and results are passed back by hand with
 * receiveResult. Saved events reach the lists through database work that finishes later, so await
 * polls a Supplier until it gives a non-null value. EventSqliteHelper is read directly to check
 * what the form stored, after DatabaseSingletons.forget and ApiStandIn.start have run before each
 * test.
 */
package com.torberel.lichvansu.activities.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.torberel.lichvansu.ApiStandIn;
import com.torberel.lichvansu.MainActivity;
import com.torberel.lichvansu.R;
import com.torberel.lichvansu.activities.calendars.DayDetailActivity;
import com.torberel.lichvansu.calendar.VietCalendar;
import com.torberel.lichvansu.objects.locals.Event;
import com.torberel.lichvansu.sqlite.DatabaseSingletons;
import com.torberel.lichvansu.sqlite.EventSqliteHelper;
import com.torberel.lichvansu.utils.ConstantHelper;

import java.time.Duration;
import java.util.Calendar;
import java.util.function.Supplier;

import kankan.wheel.widget.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Personal events through the app's screens: the month tab, the day detail and the date wheel. */
@RunWith(RobolectricTestRunner.class)
public class EventScreensTest {

    @Before
    public void start() throws Exception {
        DatabaseSingletons.forget();
        ApiStandIn.start();
    }

    /** Runs the main looper (and the database tasks behind it) until the value shows, 10 s at most. */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        // A supplier returns null for "not yet"; polling stops at the first non-null value or
        // after 200 rounds, and in that case null is returned for the caller's assertion to catch.
        T result = null;
        for (int i = 0; i < 200 && (result = value.get()) == null; i++) {
            Thread.sleep(50);
            // idleFor also moves the looper clock on by 50 ms, so tasks posted with a delay run as
            // well as those already due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        return result;
    }

    private static <A extends Activity> A open(Class<A> cls, Intent intent) {
        // Fails at once when the click before started nothing, rather than with a later null error
        // inside buildActivity.
        assertNotNull(intent);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Moves the wheel by a finger's drag of the given number of items, as a user scrolls it. */
    private static void drag(WheelView wheel, int items) {
        // One item view from the wheel's adapter, measured unconstrained, gives the row height
        // that the drag distance is counted in.
        View item = wheel.getViewAdapter().getItem(0, null, null);
        item.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int y = wheel.getHeight() / 2;
        // Moving the finger up by items × row height scrolls the wheel forward that many items,
        // and a negative count moves it back; with rows of 40 px, one item from y 100 ends at y
        // 60.
        int to = y - items * item.getMeasuredHeight();
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        // The finger reaches the target 400 ms in and rests there until the ACTION_UP at 1000 ms,
        // so the drag ends on the target position.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_MOVE, 10, to, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_MOVE, 10, to, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 10, to, 0));
    }

    /** The row of the list that shows this title, or null. */
    private static View row(RecyclerView list, String title) {
        // Only rows laid out as children are searched, so a row scrolled out of view is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (title.equals(((TextView) row.findViewById(R.id.tvEventTitle)).getText().toString())) return row;
        }
        return null;
    }

    /** A text view under root that shows the text, or null. */
    private static View shown(View root, String text) {
        // Depth-first: the root is checked first, then each child in order, returning the first
        // TextView whose text equals the given one exactly.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = shown(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The solar day shown for the titled row: a day's date shows on its first row only. */
    private static String dayOf(RecyclerView list, String title) {
        // A day's date text is blank on its later rows, so the last non-blank date seen is carried
        // down to the titled row.
        String day = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            String shown = ((TextView) row.findViewById(R.id.tvDayDuong)).getText().toString();
            if (!shown.isEmpty()) day = shown;
            if (title.equals(((TextView) row.findViewById(R.id.tvEventTitle)).getText().toString())) return day;
        }
        return null;
    }

    @Test
    public void eventMadeOnTheMonthTabIsListedThenEditedAndDeleted() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_main_month);
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.btnTaoSuKien).performClick();
        FormEventActivity form = open(FormEventActivity.class, shadowOf(main).getNextStartedActivity());
        ((EditText) form.findViewById(R.id.etEventName)).setText("Giỗ ông");
        form.findViewById(R.id.rbLunar).performClick();

        // The start date on the solar wheel, one day on (one back on a month's last day): the
        // lunar side follows and the lunar date goes back to the form.
        Calendar day = Calendar.getInstance();
        // Stepping back on a month's last day keeps the target in the same month, so one drag of
        // the day wheel reaches it; on the 31st of a 31-day month the target is the 30th.
        int step = day.get(Calendar.DAY_OF_MONTH) == day.getActualMaximum(Calendar.DAY_OF_MONTH) ? -1 : 1;
        day.add(Calendar.DATE, step);
        // lunar holds day, month and year at indexes 0, 1 and 2, the order used for the form's
        // expected text below.
        int[] lunar = VietCalendar.convertSolar2LunarInVietnam(day.getTime());
        form.findViewById(R.id.tvStartDate).performClick();
        Intent pick = shadowOf(form).getNextStartedActivity();
        SelectDate select = open(SelectDate.class, pick);
        // The drag uses step as its item count, so a step of -1 moves the day wheel back one item.
        drag(select.findViewById(R.id.daySolar), step);
        assertEquals(String.valueOf(day.get(Calendar.DAY_OF_MONTH)), text(select, R.id.day_solar));
        assertEquals(String.valueOf(lunar[0]), text(select, R.id.lunar_day));
        select.findViewById(R.id.btnSave).performClick();
        // Save only sets SelectDate's result; receiveResult hands it to the form as
        // onActivityResult would.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        // The form was switched to lunar, so its start date shows the lunar date with zero
        // padding: day 5 of month 3 of 2024 would read 05/03/2024.
        assertEquals(String.format("%02d/%02d/%d", lunar[0], lunar[1], lunar[2]), text(form, R.id.tvStartDate));
        form.findViewById(R.id.btnSave).performClick();
        assertTrue(form.isFinishing());

        RecyclerView list = main.findViewById(R.id.viewEvents);
        // The month list pads its day to two digits, so the solar day is padded the same way
        // before comparing.
        String solarDay = String.format("%02d", day.get(Calendar.DAY_OF_MONTH));
        assertEquals(solarDay, await(() -> dayOf(list, "Giỗ ông")));

        // The year's list shows it under the personal tab.
        main.findViewById(R.id.btnSuKienNam).performClick();
        EventYearActivity year = open(EventYearActivity.class, shadowOf(main).getNextStartedActivity());
        ((ViewPager) year.findViewById(R.id.view_pager)).setCurrentItem(2);
        // The whole decor view is searched for the title, so the match does not depend on which
        // view holds the personal page.
        assertNotNull(await(() -> shown(year.getWindow().getDecorView(), "Giỗ ông")));
        year.finish();

        // Tapping the row opens it for editing; the new name replaces the old one in the list.
        await(() -> row(list, "Giỗ ông")).performClick();
        FormEventActivity edit = open(FormEventActivity.class, shadowOf(main).getNextStartedActivity());
        assertEquals("Sửa sự kiện", edit.getSupportActionBar().getTitle().toString());
        ((EditText) edit.findViewById(R.id.etEventName)).setText("Giỗ ông nội");
        edit.findViewById(R.id.btnSave).performClick();
        assertEquals(solarDay, await(() -> dayOf(list, "Giỗ ông nội")));
        // The old title is gone, so the edit changed the same event rather than adding a second
        // one.
        assertNull(row(list, "Giỗ ông"));

        // Deleting it takes it off the list.
        row(list, "Giỗ ông nội").performClick();
        FormEventActivity delete = open(FormEventActivity.class, shadowOf(main).getNextStartedActivity());
        // In a form opened from an existing row, btnCancel deletes the event, as the toast
        // confirms.
        delete.findViewById(R.id.btnCancel).performClick();
        assertEquals("Đã xoá sự kiện", ShadowToast.getTextOfLatestToast());
        // Maps the wanted state, row gone, to true and anything else to null, since await stops
        // only on a non-null value.
        assertTrue(await(() -> row(list, "Giỗ ông nội") == null ? true : null));
    }

    @Test
    public void formFromTheDayDetailRefusesAnEmptyTitle() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.view_daydetail).performClick();
        DayDetailActivity detail = open(DayDetailActivity.class, shadowOf(main).getNextStartedActivity());
        shadowOf(detail).clickMenuItem(R.id.create_event);
        FormEventActivity form = open(FormEventActivity.class, shadowOf(detail).getNextStartedActivity());
        ((EditText) form.findViewById(R.id.etEventName)).setText("   ");
        form.findViewById(R.id.btnSave).performClick();

        assertEquals("Bạn chưa nhập tên sự kiện", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        assertTrue(new EventSqliteHelper(form).getEventUserAll(false, 0).isEmpty());
    }

    /** A lunar year with a leap month: the lunar month wheel steps into it and out again. */
    @Test
    public void lunarMonthWheelStepsThroughTheLeapMonth() {
        // A lunar start date of 1/6/2025 passed as Gson JSON of an Event, which the wheels open on
        // as solar 25 June.
        Event event = new Event();
        event.setIsSolar(0);
        event.setStartDay(1);
        event.setStartMonth(6);
        event.setStartYear(2025);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectDate.class)
                .putExtra(ConstantHelper.KEY_SELECT_TYPE, "startDate")
                .putExtra(ConstantHelper.KEY_SELECT_VALUE, new Gson().toJson(event));
        SelectDate select = open(SelectDate.class, intent);
        assertEquals("25 Tháng: 6", text(select, R.id.day_solar) + " " + text(select, R.id.month_solar));

        WheelView month = select.findViewById(R.id.monthLunar);
        // 2025 has a leap sixth month, so one step forward lands on month 6+, not 7, whose first
        // day is 25 July; a second step reaches month 7, which starts on 23 August.
        drag(month, 1);
        assertEquals("Tháng 6+", ((TextView) month.getViewAdapter().getItem(month.getCurrentItem(), null, null)).getText());
        assertEquals("25 Tháng: 7", text(select, R.id.day_solar) + " " + text(select, R.id.month_solar));
        drag(month, 1);
        assertEquals("23 Tháng: 8", text(select, R.id.day_solar) + " " + text(select, R.id.month_solar));

        select.findViewById(R.id.btnSave).performClick();
        // The result is solar|lunar, and after the second step the lunar side is 1/7/2025, the
        // month after the leap month.
        assertEquals("23/08/2025|1/7/2025", shadowOf(select).getResultIntent().getStringExtra(ConstantHelper.KEY_POPUP_TIME_VALUE));
    }

    /** The form's popups hand their choice back: a time, a repeat, and a reminder the user makes. */
    @Test
    public void formTakesTimeRepeatAndAnOwnReminderFromItsPopups() throws Exception {
        // Mode 2 is the same KEY_EVENT_OPEN_FORM value the day detail's menu passes.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FormEventActivity.class)
                .putExtra(ConstantHelper.KEY_EVENT_OPEN_FORM, 2);
        FormEventActivity form = open(FormEventActivity.class, intent);
        ((EditText) form.findViewById(R.id.etEventName)).setText("Họp lớp");

        form.findViewById(R.id.tvStartTime).performClick();
        Intent pick = shadowOf(form).getNextStartedActivity();
        PopupTimeActivity time = open(PopupTimeActivity.class, pick);
        TimePicker picker = time.findViewById(R.id.tpTime);
        // The picked 9:30 comes back to the form as the text 09:30.
        picker.setHour(9);
        picker.setMinute(30);
        time.findViewById(R.id.btnSave).performClick();
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, shadowOf(time).getResultIntent());

        form.findViewById(R.id.tvRepeatType).performClick();
        pick = shadowOf(form).getNextStartedActivity();
        PopupSelectActivity repeat = open(PopupSelectActivity.class, pick);
        ((RecyclerView) repeat.findViewById(R.id.rvViews)).getChildAt(4).performClick(); // Hàng Năm
        assertNotNull(await(() -> shadowOf(repeat).getResultIntent()));
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, shadowOf(repeat).getResultIntent());

        form.findViewById(R.id.tvReminderType).performClick();
        pick = shadowOf(form).getNextStartedActivity();
        SelectReminderActivity reminders = open(SelectReminderActivity.class, pick);
        RecyclerView list = reminders.findViewById(R.id.reminder_list);
        // The last row, Tuỳ chỉnh, starts PopupReminderActivity instead of returning a choice.
        list.getChildAt(list.getChildCount() - 1).performClick(); // Tuỳ chỉnh
        Intent custom = shadowOf(reminders).getNextStartedActivity();
        PopupReminderActivity own = open(PopupReminderActivity.class, custom);
        ((EditText) own.findViewById(R.id.timeEdt)).setText("15");
        own.findViewById(R.id.btnSave).performClick();
        // The own reminder of 15 minutes goes back to the reminder list, which after an idle shows
        // a row with the text Trước 15 phút.
        shadowOf(reminders).receiveResult(custom, Activity.RESULT_OK, shadowOf(own).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        ((View) shown(list, "Trước 15 phút").getParent()).performClick();
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, shadowOf(reminders).getResultIntent());

        assertEquals("09:30 Hàng năm Trước 15 phút", text(form, R.id.tvStartTime) + " "
                + text(form, R.id.tvRepeatType) + " " + text(form, R.id.tvReminderType));
        // The all-day switch is toggled before saving; the stored values below show isAllDay as 1
        // with the time 09:30 still kept.
        form.findViewById(R.id.scIsAllDay).performClick();
        form.findViewById(R.id.btnSave).performClick();
        // The reminder is stored as an id and resolved here with getReminderById; the repeat type
        // is stored as 5 for the Hàng năm choice.
        Event saved = new EventSqliteHelper(form).getEventUserAll(false, 0).get(0).getEvent();
        assertEquals("Họp lớp 09:30 5 15 phút 1", saved.getEventName() + " " + saved.getTimeStart() + " "
                + saved.getRepeatType() + " " + new EventSqliteHelper(form).getReminderById(saved.getRemindType()).getReminderTypeName()
                + " " + saved.getIsAllDay());
    }
}
