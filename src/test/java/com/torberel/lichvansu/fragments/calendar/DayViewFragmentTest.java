/*
 * Drives MainActivity's day tab under Robolectric. Each test fixes ConstantHelper's shown date,
 * builds the activity, then checks the solar and lunar texts while sending synthetic drags and
 * clicks. The solar day and event texts alternate between the plain views and the _next views with
 * each swipe, so after a drag the test reads whichever set now holds the new day. Horizontal drags
 * step by a day and vertical ones by a month. Picking a date goes through PopupCalendarActivity,
 * built from the intent the tab started, and the detail screen and tab switch are checked through
 * started intents and the selected navigation item.
 */
package com.torberel.lichvansu.fragments.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.torberel.lichvansu.MainActivity;
import com.torberel.lichvansu.R;
import com.torberel.lichvansu.activities.calendars.DayDetailActivity;
import com.torberel.lichvansu.activities.calendars.PopupCalendarActivity;
import com.torberel.lichvansu.objects.MessageEventObj;
import com.torberel.lichvansu.sqlite.DatabaseSingletons;
import com.torberel.lichvansu.utils.ConstantHelper;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The day tab from MainActivity: the shown day's dates and readings, moving, picking, the detail. */
@RunWith(RobolectricTestRunner.class)
public class DayViewFragmentTest {
    private MainActivity main;

    @Before
    public void forgetDatabases() throws ReflectiveOperationException {
        // Runs before every test. The checked ReflectiveOperationException from forget is passed
        // on, so a failure stops the test instead of being swallowed.
        DatabaseSingletons.forget();
    }

    /** Opens the app on a day, as SplashActivity does after setting the shown date. */
    private void openOn(int year, int month, int day) {
        Calendar cal = Calendar.getInstance();
        // Calendar months are zero-based, so month - 1 maps the 1–12 argument; the hour is fixed
        // at 10:00 while the milliseconds keep whatever getInstance gave.
        cal.set(year, month - 1, day, 10, 0, 0);
        // Both static dates must be set before the activity is built, so that its tabs start on
        // this day.
        ConstantHelper.curDate = cal.getTime();
        ConstantHelper.curDateMonth = cal.getTime();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the main-looper tasks queued during setup, so the texts are filled before any
        // assert reads them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Every id passed here must be a TextView in MainActivity's current layout, or the cast fails.
     */
    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** A finger drag on a day page, from one point to another. */
    private void drag(int id, float fromX, float fromY, float toX, float toY) {
        // The view must be on screen, since findViewById on the activity is used rather than the
        // fragment.
        View page = main.findViewById(id);
        // All four events share the downTime t and step by 10 ms, so the view sees them as one
        // gesture: the press, a still move, a single jump to the end point, then the lift.
        long t = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, fromX, fromY, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, toX, toY, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, toX, toY, 0));
        // Idling lets any page swap or text update posted by the touch handling finish before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void dayTabShowsTheDayMovesToOthersPicksOneAndOpensItsDetail() {
        openOn(2024, 2, 9); // Giao thua, 30 Chap Quy Mao
        // The day tab's title has two spaces after the dash, unlike the month tab's "Tháng 2  -
        // 2024"; both forms are matched exactly.
        assertEquals("Tháng 2 -  2024", text(R.id.monthText));
        assertEquals("9", text(R.id.dayOfMonthText));
        assertEquals("Thứ sáu", text(R.id.dayOfWeekText));
        assertEquals("Giao thừa\n", text(R.id.eventSumarizeText));
        assertEquals("30", text(R.id.vnmDayOfMonthText));
        assertEquals("Tháng Chạp", text(R.id.vnmYearText));
        assertEquals("Ngày Quý Mão", text(R.id.vnmDayOfMonthInText));
        assertEquals("Năm Quý Mão", text(R.id.vnmYearInText));
        assertEquals("Tý (23h-1h), Dần (3h-5h), Mão (5h-7h), Ngọ (11h-13h), Mùi (13h-15h), Dậu (17h-19h)", text(R.id.txtSunnyHour));

        // dx is -300 and dy only 20, so the drag counts as horizontal and leftward, giving 10
        // February. The solar and event texts for it land in the _next views, while the lunar
        // views keep their ids.
        drag(R.id.llday, 500, 300, 200, 320); // to the left: the next day, Tet
        assertEquals("10", text(R.id.dayOfMonthText_next));
        assertEquals("Tết Nguyên Đán\n", text(R.id.eventSumarizeText_next));
        assertEquals("1", text(R.id.vnmDayOfMonthText));
        assertEquals("Tháng Giêng", text(R.id.vnmYearText));
        assertEquals("Năm Giáp Thìn", text(R.id.vnmYearInText));
        assertEquals("Dần (3h-5h), Thìn (7h-9h), Tỵ (9h-11h), Thân (15h-17h), Dậu (17h-19h), Hợi (21h-23h)", text(R.id.txtSunnyHour));
        // Dragging the _next page to the right returns to 9 February, shown again in the plain
        // views.
        drag(R.id.llday_next, 200, 300, 500, 320); // to the right: back
        assertEquals("9", text(R.id.dayOfMonthText));
        assertEquals("30", text(R.id.vnmDayOfMonthText));

        // set_Date starts PopupCalendarActivity; the test builds it from that very intent so any
        // extras reach the popup.
        main.findViewById(R.id.set_Date).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(PopupCalendarActivity.class.getName(), pick.getComponent().getClassName());
        PopupCalendarActivity popup = Robolectric.buildActivity(PopupCalendarActivity.class, pick).setup().get();
        ((DatePicker) popup.findViewById(R.id.datePicker)).updateDate(2023, 2, 22); // 1st of the leap 2nd month
        popup.findViewById(R.id.btnSave).performClick();
        // No receiveResult is used here; idling alone is enough for the saved date to reach the
        // day tab.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Tháng 3 -  2023", text(R.id.monthText));
        assertEquals("22", text(R.id.dayOfMonthText));
        assertEquals("1", text(R.id.vnmDayOfMonthText));
        // The lunar month reads "Tháng Hai" with no leap marker, although the day falls in the
        // leap second month.
        assertEquals("Tháng Hai", text(R.id.vnmYearText));
        assertEquals("Ngày Kỷ Mão", text(R.id.vnmDayOfMonthInText));

        main.findViewById(R.id.view_daydetail).performClick();
        assertEquals(DayDetailActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // getDate gives the day of the month; opening the detail leaves curDate on the picked
        // 22nd.
        assertEquals(22, ConstantHelper.curDate.getDate());
    }

    @Test
    public void dragsCrossMonthEndsByDayAndByMonthAndATapOpensTheDetail() {
        openOn(2024, 1, 31);
        // dy is 300 and dx 10, so this is a month step down. 31 January plus a month is clamped to
        // 29 February, since 2024 is a leap year.
        drag(R.id.llday, 300, 200, 310, 500); // down: a month on, clamped to 29 February
        assertEquals("Tháng 2 -  2024", text(R.id.monthText));
        assertEquals("29", text(R.id.dayOfMonthText_next));
        // A day step from 29 February crosses into March; the title follows the new month.
        drag(R.id.llday_next, 500, 300, 200, 320); // left: 1 March
        assertEquals("Tháng 3 -  2024", text(R.id.monthText));
        assertEquals("1", text(R.id.dayOfMonthText));
        // An upward drag steps a month back: 1 March becomes 1 February, now shown in the _next
        // views.
        drag(R.id.llday, 300, 500, 310, 200); // up: a month back
        assertEquals("Tháng 2 -  2024", text(R.id.monthText));
        assertEquals("1", text(R.id.dayOfMonthText_next));

        // A drag of only 10 by 5 pixels stays under the tap distance, so it counts as a click and
        // opens the detail.
        drag(R.id.llday_next, 300, 300, 310, 305); // within the tap distance
        assertEquals(DayDetailActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void message1239SwitchesToTheMonthTabOnTheMonthOfToday() {
        openOn(2024, 2, 10);
        // The day tab is moved on to March first, so the assertions below show that message 1239
        // does not carry this moved date over.
        drag(R.id.llday, 300, 200, 310, 500); // the day tab moves on to March
        EventBus.getDefault().post(new MessageEventObj(1239, "", ""));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.navigation_main_month, ((BottomNavigationView) main.findViewById(R.id.nav_view)).getSelectedItemId());
        Fragment month = main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        assertTrue(month instanceof MonthViewFragment);
        // After the switch the month tab shows February 2024, the month the app was opened on, not
        // the March the day tab had reached.
        assertEquals("Tháng 2  - 2024", text(R.id.monthText));
        // The tag follows the pager adapter's "android:switcher:<pager id>:<index>" form; page 30
        // is the page of the month the app opened on.
        GridView grid = month.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":30")
                .getView().findViewById(R.id.gr_month);
        // The February grid starts on Monday 29 January, so index 0 is 29 January, index 3 is 1
        // February and index 12 is 10 February.
        assertEquals("10", ((TextView) grid.getChildAt(12).findViewById(R.id.cSolar)).getText().toString());
    }
}
