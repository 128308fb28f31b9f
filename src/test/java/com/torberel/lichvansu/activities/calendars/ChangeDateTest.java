/*
 * Robolectric tests of the ChangeDate converter, both from solar to lunar through its DatePicker
 * and from lunar to solar through three NumberPicker wheels and a leap-month CheckBox. Results are
 * read from tvLunarResult and tvSolarResult right after each change, with no looper idling, so the
 * screen must update them synchronously. scroll sets a wheel and then calls its change listener by
 * hand, and the lunar tests set year, month and day in that order.
 */
package com.torberel.lichvansu.activities.calendars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.torberel.lichvansu.MainActivity;
import com.torberel.lichvansu.R;
import com.torberel.lichvansu.sqlite.DatabaseSingletons;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Both conversions of the screen (opened from the month tab), the leap month and a lunar day the month doesn't have. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChangeDateTest {
    /**
     * Set by open or by the first test; text and scroll read it, so one of those must run first.
     */
    private ChangeDate activity;

    private void open() {
        activity = Robolectric.buildActivity(ChangeDate.class).setup().get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Sets a lunar wheel as a user's scroll does, telling its listener. */
    private void scroll(int id, int value) {
        NumberPicker picker = activity.findViewById(id);
        int old = picker.getValue();
        picker.setValue(value);
        // NumberPicker.setValue does not fire OnValueChangeListener, so the listener stored on the
        // shadow is called with the old and new values, as a real scroll would call it.
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, old, value);
    }

    @Test
    public void solarDateFromTheMonthTabShowsItsLunarDateAndCanChi() throws ReflectiveOperationException {
        // The screen is reached from MainActivity's month tab, so it gets the intent that the
        // tab's btnDoiNgay starts.
        DatabaseSingletons.forget();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.navigation_main_month).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.btnDoiNgay).performClick();
        activity = Robolectric.buildActivity(ChangeDate.class, shadowOf(main).getNextStartedActivity()).setup().get();
        DatePicker solar = activity.findViewById(R.id.dpSolar);
        // DatePicker months are zero-based: (2024, 1, 10) is 10 February 2024.
        solar.updateDate(2024, 1, 10); // 10-2-2024, Tet Giap Thin
        assertEquals("Ngày 1, Tháng Giêng, Năm 2024\nNgày Giáp Thìn, Tháng Bính Dần, Năm Giáp Thìn", text(R.id.tvLunarResult));

        // (2023, 2, 22) is 22 March 2023, and the result marks its month with (Nhuận), the leap
        // flag.
        solar.updateDate(2023, 2, 22); // 22-3-2023, first day of the leap second month of Quy Mao
        assertEquals("Ngày 1, Tháng Hai (Nhuận), Năm 2023\nNgày Kỷ Mão, Tháng Ất Mão, Năm Quý Mão", text(R.id.tvLunarResult));
    }

    @Test
    public void lunarDateShowsItsSolarDateWithTheLeapMonthOnlyWhereTheYearHasIt() {
        open();
        CheckBox leap = activity.findViewById(R.id.cbLeap);
        scroll(R.id.npLunarYear, 2023);
        scroll(R.id.npLunarMonth, 2);
        scroll(R.id.npLunarDay, 1);
        // In 2023 the second lunar month has a leap twin, so the box is enabled; unchecked, the
        // plain month's day 1 converts to 20-2-2023.
        assertTrue(leap.isEnabled());
        assertTrue(text(R.id.tvSolarResult).startsWith("Thứ hai, 20-2-2023\nNgày Kỷ Dậu"));

        // Checking the box converts the leap month instead, whose first day is 22-3-2023, the day
        // the first test reaches from the solar side.
        leap.setChecked(true);
        assertTrue(text(R.id.tvSolarResult).startsWith("Thứ tư, 22-3-2023\nNgày Kỷ Mão"));

        // 2023 has no leap third month: the box goes off and the plain month is converted.
        scroll(R.id.npLunarMonth, 3);
        // Moving to a month without a leap twin both disables and unchecks the box, so the leap
        // flag is not carried into month 3.
        assertFalse(leap.isEnabled());
        assertFalse(leap.isChecked());
        assertTrue(text(R.id.tvSolarResult).startsWith("Thứ năm, 20-4-2023"));
    }

    @Test
    public void thirtiethOfA29DayLunarMonthIsRefused() {
        open();
        scroll(R.id.npLunarYear, 2024);
        scroll(R.id.npLunarMonth, 1);
        // Lunar month 1 of 2024 has 29 days, so day 30 puts this message in tvSolarResult in place
        // of a date.
        scroll(R.id.npLunarDay, 30);
        assertEquals("Tháng 1 năm 2024 âm lịch chỉ có 29 ngày.", text(R.id.tvSolarResult));

        // Going back to day 29 clears the message: the last day of that month falls on 9-3-2024.
        scroll(R.id.npLunarDay, 29);
        assertTrue(text(R.id.tvSolarResult).startsWith("Thứ bảy, 9-3-2024"));
    }
}
