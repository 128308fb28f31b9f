/*
 * Drives MainActivity's month tab under Robolectric, with the shown date fixed at 10 February 2024
 * and the month item clicked during setup. Tests read the month title, the 42 cells of a pager
 * page and the event titles below the grid. Cells come from the fragment the pager's adapter
 * tagged with the pager id and page index; page 30 holds the month being shown and 31 the month
 * after it. Every step that changes the month is followed by idle, so the events read in the
 * background reach the list before they are checked. Picking a month goes through
 * PopupCalendarActivity, as on the day tab.
 */
package com.torberel.lichvansu.fragments.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.torberel.lichvansu.MainActivity;
import com.torberel.lichvansu.R;
import com.torberel.lichvansu.activities.calendars.DayDetailActivity;
import com.torberel.lichvansu.activities.calendars.PopupCalendarActivity;
import com.torberel.lichvansu.activities.events.EventYearActivity;
import com.torberel.lichvansu.sqlite.DatabaseSingletons;
import com.torberel.lichvansu.utils.ConstantHelper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The month tab from MainActivity: the grid with lunar days and holidays, moving, picking, a day, the events. */
@RunWith(RobolectricTestRunner.class)
public class MonthViewFragmentTest {
    private MainActivity main;

    /** Opens the app on Tet Giap Thin as today, then the month tab. */
    @Before
    public void openTheMonthTab() throws ReflectiveOperationException {
        // Runs before the activity is built, so no database singleton from an earlier test is
        // reused.
        DatabaseSingletons.forget();
        Calendar cal = Calendar.getInstance();
        // Calendar.FEBRUARY already holds the zero-based month value, so no month - 1 is needed
        // here.
        cal.set(2024, Calendar.FEBRUARY, 10, 10, 0, 0);
        ConstantHelper.curDate = cal.getTime();
        ConstantHelper.curDateMonth = cal.getTime();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clicking the bottom navigation item switches to the month tab.
        main.findViewById(R.id.navigation_main_month).performClick();
        idle();
    }

    private void idle() {
        // the month's events are read on AsyncTask's thread
        for (int i = 0; i < 20; i++) {
            // Twenty rounds of 100 ms move the looper clock 2 s in total, enough for the
            // background read to post its result and for that result to be drawn.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** The cells of a pager page as "solar/lunar", an "R" after the red ones. */
    private List<String> cells(int page) {
        Fragment month = main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // The page must already exist in the child fragment manager, so only the shown page and
        // its kept neighbours can be read.
        GridView grid = month.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + page)
                .getView().findViewById(R.id.gr_month);
        List<String> cells = new ArrayList<>();
        // getChildCount counts laid-out children; a full page gives 42.
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView solar = grid.getChildAt(i).findViewById(R.id.cSolar);
            cells.add(solar.getText() + "/" + ((TextView) grid.getChildAt(i).findViewById(R.id.cLunar)).getText()
                    + (solar.getCurrentTextColor() == Color.RED ? "R" : ""));
        }
        return cells;
    }

    private List<String> events() {
        List<String> titles = new ArrayList<>();
        // viewEvents holds one inflated row per event, and each row's tvEventTitle holds its
        // title.
        ViewGroup list = main.findViewById(R.id.viewEvents);
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.tvEventTitle)).getText().toString());
        }
        return titles;
    }

    private void pickMonth(int year, int month) {
        // Tapping the month title starts the picker. The day is set to 1 because only the year and
        // month matter, and month - 1 turns the 1–12 value into DatePicker's zero-based month.
        main.findViewById(R.id.monthText).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        PopupCalendarActivity popup = Robolectric.buildActivity(PopupCalendarActivity.class, pick).setup().get();
        ((DatePicker) popup.findViewById(R.id.datePicker)).updateDate(year, month - 1, 1);
        popup.findViewById(R.id.btnSave).performClick();
        idle();
    }

    @Test
    public void monthTabShowsTheMonthMovesPicksOpensADayAndTheYearsEvents() {
        assertEquals("Tháng 2  - 2024", text(R.id.monthText));
        List<String> feb = cells(30);
        // 42 cells are six weeks of seven days.
        assertEquals(42, feb.size());
        // Weeks start on Monday: 1 February 2024 is a Thursday, so the first three cells hold
        // 29–31 January.
        assertEquals("29/19", feb.get(0)); // Monday 29 January, 19 Chap
        // Index 6 closes the first week on Sunday 4 February, which is red.
        assertEquals("4/25R", feb.get(6)); // Sunday
        assertEquals("9/30", feb.get(11)); // Giao thua
        assertEquals("10/1/1R", feb.get(12)); // Tet, off
        assertEquals("13/4", feb.get(15));
        // The last cell, index 41, is 10 March, the first day of lunar month 2.
        assertEquals("10/1/2", feb.get(41));
        assertTrue(events().contains("Tết Nguyên Đán"));
        assertTrue(events().contains("Ông Táo chầu trời"));

        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(31);
        idle();
        assertEquals("Tháng 3  - 2024", text(R.id.monthText));
        // 1 March 2024 is a Friday, so the March page starts on Monday 26 February.
        assertEquals("26/17", cells(31).get(0));
        assertTrue(events().contains("Ngày Quốc tế Phụ nữ"));

        // After a pick, the chosen month appears on page 30 again, which is why cells(30) is read
        // next.
        pickMonth(2023, 3); // Quy Mao has a leap 2nd month, from 22 March
        assertEquals("Tháng 3  - 2023", text(R.id.monthText));
        List<String> march = cells(30);
        // 1 March 2023 is a Wednesday, so the grid starts on Monday 27 February. Index 21 is 27
        // February + 21 days = 20 March, and index 23 is 22 March, the first day of the leap
        // month, shown as plain 1/2.
        assertEquals("20/29", march.get(21));
        assertEquals("22/1/2", march.get(23));

        GridView grid = (GridView) ((View) main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":30").getView()).findViewById(R.id.gr_month);
        // Clicking position 23 selects 22 March; the detail then opens with curDate moved to that
        // cell.
        grid.performItemClick(grid.getChildAt(23), 23, 0);
        assertEquals(DayDetailActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        Calendar shown = Calendar.getInstance();
        shown.setTime(ConstantHelper.curDate);
        assertEquals(22, shown.get(Calendar.DAY_OF_MONTH));
        assertEquals(Calendar.MARCH, shown.get(Calendar.MONTH));

        // btnSuKienNam opens the screen with the year's events.
        main.findViewById(R.id.btnSuKienNam).performClick();
        assertEquals(EventYearActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void decemberEndsAndJanuaryStartsInTheNeighbouringYear() {
        pickMonth(2024, 12);
        List<String> dec = cells(30);
        // 1 December 2024 is a Sunday, so the grid starts six days earlier, on Monday 25 November.
        assertEquals("25/25", dec.get(0)); // Monday 25 November, before Sunday 1 December
        // Index 36 is 25 November + 36 days = 31 December, lunar 1/12.
        assertEquals("31/1/12", dec.get(36));
        // 1 January is red on its own page but not here, so red is given only to days of the
        // page's month.
        assertEquals("1/2", dec.get(37)); // 1 January 2025
        assertEquals("5/6", dec.get(41));

        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(31);
        idle();
        assertEquals("Tháng 1  - 2025", text(R.id.monthText));
        List<String> jan = cells(31);
        // 1 January 2025 is a Wednesday, so the grid begins on Monday 30 December 2024.
        assertEquals("30/30", jan.get(0)); // Monday 30 December 2024
        assertEquals("31/1/12", jan.get(1));
        assertEquals("1/2R", jan.get(2)); // Tet Duong lich
        // Index 30 is 30 December + 30 days = 29 January 2025, lunar 1/1, red.
        assertEquals("29/1/1R", jan.get(30)); // Tet At Ty
    }
}
