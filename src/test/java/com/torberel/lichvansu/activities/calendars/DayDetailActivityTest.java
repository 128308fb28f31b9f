/*
 * Robolectric tests of DayDetailActivity opened the way the day tab opens it. The @Before method
 * calls DatabaseSingletons.forget and ApiStandIn.start, fixes ConstantHelper.curDate on 22 March
 * 2023 and clicks the day tab's view, so the detail gets the app's own intent. The day's texts are
 * read at once, while the quick reading arrives later in the wvNhanThan WebView, so nhanThan polls
 * for it. The first test moves the day by tapping the week grid and by a horizontal drag, then
 * checks the menu's two intents; the second feeds a date in through PopupCalendarActivity.
 */
package com.torberel.lichvansu.activities.calendars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.torberel.lichvansu.ApiStandIn;
import com.torberel.lichvansu.MainActivity;
import com.torberel.lichvansu.R;
import com.torberel.lichvansu.activities.events.FormEventActivity;
import com.torberel.lichvansu.sqlite.DatabaseSingletons;
import com.torberel.lichvansu.utils.ConstantHelper;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** The day detail opened from the day tab: the day's readings, the server's quick reading, moving, the menu. */
@RunWith(RobolectricTestRunner.class)
public class DayDetailActivityTest {
    private DayDetailActivity detail;

    @Before
    public void openFromTheDayTab() throws Exception {
        DatabaseSingletons.forget();
        ApiStandIn.start();
        Calendar cal = Calendar.getInstance();
        cal.set(2023, Calendar.MARCH, 22, 10, 0, 0); // 1st of the leap 2nd month of Quy Mao
        // curDate is a static field set before MainActivity is built, so the day tab opens on this
        // day rather than today.
        ConstantHelper.curDate = cal.getTime();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The click only records an intent, which is taken from the shadow and built as the detail
        // activity.
        main.findViewById(R.id.view_daydetail).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        detail = Robolectric.buildActivity(DayDetailActivity.class, intent).setup().get();
    }

    private String text(int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    /** The quick reading the server sent for the shown day, once it has come. */
    private String nhanThan(String expected) throws InterruptedException {
        // Starts empty so the loop runs at least once; polling stops when the WebView's last
        // loaded data contains the expected text or after 100 rounds of 50 ms, and the last text
        // seen is returned either way for the caller to assert on.
        String shown = "";
        for (int i = 0; i < 100 && !shown.contains(expected); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            // getLastLoadDataWithBaseURL is null until the activity has loaded anything into the
            // WebView, which the null check turns into an empty text.
            ShadowWebView.LoadDataWithBaseURL load = shadowOf((WebView) detail.findViewById(R.id.wvNhanThan)).getLastLoadDataWithBaseURL();
            shown = load == null ? "" : load.data;
        }
        return shown;
    }

    @Test
    public void detailShowsTheDayAndItsQuickReadingMovesByDayAndWeekAndOpensItsMenu() throws Exception {
        assertEquals("Thứ tư,   22-3-2023", text(R.id.toolbar_title));
        assertEquals("Ngày 1, Tháng Hai (Nhuận), Năm 2023", text(R.id.txtTitleLunar));
        assertEquals("Giờ Giáp Tý, Ngày Kỷ Mão, Tháng Ất Mão, Năm Quý Mão", text(R.id.txtTitleLunarInText));
        assertEquals("Xuân phân", text(R.id.txtTietKhi));
        TableLayout goodHours = detail.findViewById(R.id.tblGioHoangDao);
        assertEquals(6, goodHours.getChildCount());
        assertEquals("Giáp Tý", ((TextView) goodHours.getChildAt(0).findViewById(R.id.sunnyHour2_txt1)).getText().toString());
        // The reading is waited for by its day number, so text left from another day cannot
        // satisfy the wait.
        assertTrue(nhanThan("Ngày 1 âm lịch").contains("Ngày 1 âm lịch, nhân thần ở"));

        GridView week = detail.findViewById(R.id.gr_month);
        // The week row starts on Monday (20-3-2023), so cell 3 is Thursday 23-3-2023, one day
        // after the Wednesday shown.
        week.performItemClick(week.getChildAt(3), 3, 0); // Thursday
        assertEquals("Thứ năm,   23-3-2023", text(R.id.toolbar_title));
        assertEquals("Ngày 2, Tháng Hai (Nhuận), Năm 2023", text(R.id.txtTitleLunar));
        assertTrue(nhanThan("Ngày 2 âm lịch").contains("Ngày 2 âm lịch"));

        // The drag moves 400 px left with only 10 px of vertical drift; it moves a week on and
        // keeps the weekday, so 23-3 becomes 30-3 and lunar day 2 becomes day 9.
        long t = SystemClock.uptimeMillis(); // a drag to the left: the next week
        week.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 50, 0));
        week.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 500, 50, 0));
        week.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 60, 0));
        week.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, 60, 0));
        assertEquals("Thứ năm,   30-3-2023", text(R.id.toolbar_title));
        assertEquals("Ngày 9, Tháng Hai (Nhuận), Năm 2023", text(R.id.txtTitleLunar));
        assertTrue(nhanThan("Ngày 9 âm lịch").contains("Ngày 9 âm lịch"));

        // clickMenuItem runs the options-menu handler; the create_event intent carries
        // KEY_EVENT_OPEN_FORM set to 2.
        shadowOf(detail).clickMenuItem(R.id.create_event);
        Intent form = shadowOf(detail).getNextStartedActivity();
        assertEquals(FormEventActivity.class.getName(), form.getComponent().getClassName());
        assertEquals(2, form.getIntExtra(ConstantHelper.KEY_EVENT_OPEN_FORM, 0));
        shadowOf(detail).clickMenuItem(R.id.change_date);
        assertEquals(ChangeDate.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aDatePickedThroughThePopupIsShown() {
        // No result is handed back with receiveResult here: after the popup's save and an idle of
        // the main looper, the detail already shows the picked day.
        detail.findViewById(R.id.img_chooseday).performClick();
        Intent pick = shadowOf(detail).getNextStartedActivity();
        PopupCalendarActivity popup = Robolectric.buildActivity(PopupCalendarActivity.class, pick).setup().get();
        ((android.widget.DatePicker) popup.findViewById(R.id.datePicker)).updateDate(2024, 1, 10);
        popup.findViewById(R.id.btnSave).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Thứ bảy,   10-2-2024", text(R.id.toolbar_title));
        assertEquals("Ngày 1, Tháng Giêng, Năm 2024", text(R.id.txtTitleLunar));
        GridView week = detail.findViewById(R.id.gr_month);
        // After the jump the week row is 5 to 11 February 2024, so cell 0 shows Monday the 5th and
        // cell 5, Saturday the 10th, shows lunar 1/1.
        assertEquals("5", ((TextView) week.getChildAt(0).findViewById(R.id.cSolar)).getText().toString());
        assertEquals("1/1", ((TextView) week.getChildAt(5).findViewById(R.id.cLunar)).getText().toString());
    }
}
