/*
 * Exercises the older calendar screens one by one, each built directly with Robolectric: the day
 * view with its lunar panel, the month grid that picks a day for it, the day details pager and the
 * first-run registration form. The screens choose their day from the static Global.curDate, so
 * each test sets it before building an activity. The day view fills part of its text from a timer
 * thread, so the tests poll the looper until the expected lunar day appears. A result returned
 * from the month grid makes the day view show the picked day.
 */
package com.torberel.lichvansu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.torberel.lichvansu.global.Global;

import java.io.IOException;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The old calendar: Dayview, its month grid, the day details and the first-run registration. */
@RunWith(RobolectricTestRunner.class)
public class OldCalendarTest {

    /** MonthView and DayDetails ask the old utility service for the ad settings. */
    @Before
    public void pointTheServicesHere() throws IOException {
        // Runs before every test because the month and details screens request their ad settings
        // as soon as they are created.
        ApiStandIn.start();
    }

    private static String text(Activity activity, int id) {
        // The cast throws if the id is not a TextView, and findViewById returns null if the id is
        // not in the layout.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Dayview's clock fills the lower panel from a timer thread through the main looper. */
    private static void waitForClock(Dayview dayview, String lunarDay) throws InterruptedException {
        // This gives up after 60 rounds of 50 ms, about 3 s, without failing; the assertions that
        // follow catch a clock that never updated.
        for (int i = 0; i < 60 && !text(dayview, R.id.vnmDayOfMonthText).equals(lunarDay); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void dayviewShowsTheLunarDateAndTakesTheDayPickedInTheMonthGrid() throws Exception {
        // 10 Feb 2024 is lunar 1/1 (Tết Giáp Thìn), which is why the assertions below expect lunar
        // day "1", Tháng Giêng and the Tết event.
        Global.curDate = new GregorianCalendar(2024, Calendar.FEBRUARY, 10, 9, 0).getTime();
        Dayview dayview = Robolectric.buildActivity(Dayview.class).setup().get();
        waitForClock(dayview, "1");
        assertEquals("10", text(dayview, R.id.dayOfMonthText));
        assertEquals("Tháng 2 Năm 2024", text(dayview, R.id.monthText));
        assertEquals("1", text(dayview, R.id.vnmDayOfMonthText));
        assertEquals("Tháng Giêng", text(dayview, R.id.vnmYearText));
        assertEquals("Năm Giáp Thìn", text(dayview, R.id.vnmYearInText));
        assertTrue(text(dayview, R.id.eventSumarizeText).contains("Tết Nguyên Đán"));

        dayview.findViewById(R.id.tabMonthView).performClick();
        // The intent the day view fired is reused so the month screen receives the same extras it
        // would get on a device.
        Intent toMonth = shadowOf(dayview).getNextStartedActivity();
        MonthView month = Robolectric.buildActivity(MonthView.class, toMonth).setup().get();
        assertEquals("Tháng 2 Năm 2024", text(month, R.id.txtTitleDay));
        GridView grid = month.findViewById(R.id.gr_month);
        // 1-2-2024 is a Thursday: three days of January lead the Monday-first grid.
        grid.performItemClick(null, 3 + 23, 0);
        assertTrue(month.isFinishing());

        // The result carries no data, yet the day view changes, so it must read the picked day
        // from somewhere other than the result intent when the result arrives.
        shadowOf(dayview).receiveResult(toMonth, Activity.RESULT_CANCELED, null);
        // 24 Feb 2024 is lunar 15/1, Tết Nguyên Tiêu; the lower panel shows it only after the
        // clock thread's next update.
        waitForClock(dayview, "15");
        assertEquals("24", text(dayview, R.id.dayOfMonthText));
        assertEquals("15", text(dayview, R.id.vnmDayOfMonthText));
        assertTrue(text(dayview, R.id.eventSumarizeText).contains("Tết Nguyên Tiêu"));

        dayview.findViewById(R.id.tabDetails).performClick();
        assertEquals(DayDetails.class.getName(), shadowOf(dayview).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void monthViewStepsAcrossTheYear() {
        // December is used so that one step forward rolls into January 2025, and two steps back
        // from there land in November 2024.
        Global.curDate = new GregorianCalendar(2024, Calendar.DECEMBER, 5).getTime();
        MonthView month = Robolectric.buildActivity(MonthView.class).setup().get();
        month.findViewById(R.id.btnNextMonth).performClick();
        assertEquals("Tháng 1 Năm 2025", text(month, R.id.txtTitleDay));
        month.findViewById(R.id.btnPrevMonth).performClick();
        month.findViewById(R.id.btnPrevMonth).performClick();
        assertEquals("Tháng 11 Năm 2024", text(month, R.id.txtTitleDay));
    }

    @Test
    public void dayDetailsStepsToTheNextDay() {
        Global.curDate = new GregorianCalendar(2024, Calendar.SEPTEMBER, 16).getTime();
        DayDetails details = Robolectric.buildActivity(DayDetails.class).setup().get();
        // Solar 16 Sep 2024 falls on lunar 14/8, so stepping forward should give lunar 15/8 and
        // solar 17/9.
        assertEquals("Ngày 14, Tháng Tám, Năm 2024", text(details, R.id.txtTitleLunar));

        details.findViewById(R.id.btnNext).performClick();
        assertEquals("Ngày 15, Tháng Tám, Năm 2024", text(details, R.id.txtTitleLunar_next));
        assertTrue(text(details, R.id.txtTitleDay).endsWith("17/9/2024"));
    }

    @Test
    public void registerAsksTheBirthDateThenSavesAndOpensDayview() {
        Register register = Robolectric.buildActivity(Register.class).setup().get();
        // Confirming with an empty birth date only shows a toast and starts no screen.
        register.findViewById(R.id.btnConfirm).performClick();
        assertEquals(register.getString(R.string.pleaseinputdob), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(register).getNextStartedActivity());

        EditText dob = register.findViewById(R.id.edtdob);
        dob.performClick();
        // Calendar.MARCH is 2 because months count from 0, yet the field shows 03, since the form
        // writes the date as dd-MM-yyyy.
        ShadowDialog.getLatestDialog().<DatePicker>findViewById(R.id.datePicker).updateDate(1990, Calendar.MARCH, 7);
        ShadowDialog.getLatestDialog().<Button>findViewById(R.id.btnXong).performClick();
        assertEquals("07-03-1990", dob.getText().toString());

        ((RadioButton) ((RadioGroup) register.findViewById(R.id.radGroup)).getChildAt(1)).setChecked(true);
        // With the group's second radio button ticked (index 1), the cached sex value is "2" and
        // the date is cached exactly as shown in the field.
        register.findViewById(R.id.btnConfirm).performClick();
        assertEquals("07-03-1990", Global.birthdayFromCache(register));
        assertEquals("2", Global.sexFromCache(register));
        assertEquals(Dayview.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
    }
}
