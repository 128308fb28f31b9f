package com.torberel.lichvansu.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.torberel.lichvansu.objects.LyThuanPhongObj;
import com.torberel.lichvansu.objects.ObjMonth;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;

public class DateTimeHelperTest {

    private static Calendar day(int day, int month, int year, int hour) {
        Calendar cal = Calendar.getInstance();
        cal.set(year, month - 1, day, hour, 30, 0);
        return cal;
    }

    @Test
    public void dateTextConversionsAndTheEmptyResultOfBadInput() {
        // The phone and good-day screens send the field's dd-MM-yyyy as yyyy-MM-dd.
        assertEquals("1980-06-06", DateTimeHelper.getDateTimeString(
                DateTimeHelper.stringToDate("06-06-1980", "dd-MM-yyyy"), "yyyy-MM-dd"));
        // Text that is no date gives "", which those screens report as a bad birthday.
        assertNull(DateTimeHelper.stringToDate("abc", "dd-MM-yyyy"));
        assertEquals("", DateTimeHelper.getDateTimeString(DateTimeHelper.stringToDate("abc", "dd-MM-yyyy"), "yyyy-MM-dd"));
        // The date popup's unpadded d-M-yyyy is padded for the field; other text stays.
        assertEquals("06-06-1980", DateTimeHelper.convertDateTimeFormatforString("6-6-1980", "dd-MM-yyyy", "dd-MM-yyyy"));
        assertEquals("?", DateTimeHelper.convertDateTimeFormatforString("?", "dd-MM-yyyy", "dd-MM-yyyy"));
        assertEquals("14:05 03-02-2021", DateTimeHelper.getStringTimeArticle("2021-02-03T14:05:00",
                "yyyy-MM-dd'T'HH:mm:ss", "HH:mm dd-MM-yyyy"));
    }

    @Test
    public void dayArithmeticIgnoresTheTimeOfDay() {
        assertEquals(0, DateTimeHelper.compareToDay(day(5, 3, 2024, 1).getTime(), day(5, 3, 2024, 23).getTime()));
        assertEquals(-1, Integer.signum(DateTimeHelper.compareToDay(day(5, 3, 2024, 23).getTime(), day(6, 3, 2024, 1).getTime())));
        assertEquals(1, DateTimeHelper.dayBetween(day(5, 3, 2024, 23).getTime(), day(6, 3, 2024, 1).getTime()));
        assertEquals(366, DateTimeHelper.dayBetween(day(1, 1, 2024, 12).getTime(), day(1, 1, 2025, 12).getTime()));
        // The day detail's swipe to the next week subtracts -7 days.
        assertEquals(14, dayOfMonth(DateTimeHelper.subtractDays(day(7, 3, 2024, 0).getTime(), -7)));
    }

    private static int dayOfMonth(java.util.Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal.get(Calendar.DAY_OF_MONTH);
    }

    @Test
    public void listsBetweenTwoDaysIncludeBothEnds() {
        // Friday 30 August to Monday 2 September 2024, the end earlier in its day than the start.
        Calendar start = day(30, 8, 2024, 18), end = day(2, 9, 2024, 8);
        assertEquals(Arrays.asList(Calendar.FRIDAY, Calendar.SATURDAY, Calendar.SUNDAY, Calendar.MONDAY),
                DateTimeHelper.getListDayOfWeekBetween(start, end));
        assertEquals(Arrays.asList(30, 31, 1, 2), DateTimeHelper.getListDayBetween(start, end));
        assertEquals(18, start.get(Calendar.HOUR_OF_DAY));
    }

    @Test
    public void weekStripRunsMondayToSundayWithLunarDates() {
        // Saturday 10 February 2024 is Tết, 1/1 of the lunar year 2024; its week runs 5 to 11.
        ObjMonth[] week = DateTimeHelper.getDataOfWeek(day(10, 2, 2024, 9).getTime());
        assertEquals(7, week.length);
        assertEquals(5, week[0].getDaySolar());
        assertEquals(11, week[6].getDaySolar());
        assertEquals(1, week[5].getDayLunar());
        assertEquals(1, week[5].getMonthLunar());
        assertEquals(2024, week[5].getYearLunar());
        assertEquals(30, week[4].getDayLunar());
        assertEquals(2023, week[4].getYearLunar());
        // A Sunday belongs to the week before it.
        assertEquals(5, DateTimeHelper.getDataOfWeek(day(11, 2, 2024, 9).getTime())[0].getDaySolar());
    }

    @Test
    public void lyThuanPhongCountsFromDaiAnByMonthDayAndHour() {
        // Month 1, day 1: the Tý hour is Đại An, the Sửu hour Lưu Niên.
        List<LyThuanPhongObj> first = DateTimeHelper.getLyThuanPhong(1, 1);
        assertEquals(6, first.size());
        assertEquals("23h-1h, 11h-13h", first.get(0).getHoursStr());
        assertTrue(first.get(0).getContent().contains("Đại An"));
        assertTrue(first.get(1).getContent().contains("Lưu Niên"));
        // Month 3, day 5: (3 + 5 - 2) mod 6 = 0 again, while day 6 moves on by one.
        assertTrue(DateTimeHelper.getLyThuanPhong(5, 3).get(0).getContent().contains("Đại An"));
        assertTrue(DateTimeHelper.getLyThuanPhong(6, 3).get(0).getContent().contains("Lưu Niên"));
        assertTrue(DateTimeHelper.getLyThuanPhong(6, 3).get(5).getContent().contains("Đại An"));
    }
}
