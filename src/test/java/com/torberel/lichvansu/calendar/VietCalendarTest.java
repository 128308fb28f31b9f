/*
 * Checks the VietCalendar helpers against known dates. It covers solar to lunar and back, leap
 * months, the can chi of day, month, year and hour, solar terms, the 28 mansions, good hours, day
 * types and holidays. The trailing 7 in many calls is the zone offset for Vietnam, as the 2033
 * comment shows. Conversions return int arrays of day, month and year; solar to lunar adds a
 * fourth element that is 1 for a leap month. The round-trip test walks every day from 2019 through
 * 2026.
 */
package com.torberel.lichvansu.calendar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.Test;

public class VietCalendarTest {

    /**
     * Takes a 1-based month and converts it to Calendar's 0-based one. Setting the time to 10:00
     * keeps the date away from midnight.
     */
    private static Date date(int day, int month, int year) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month - 1, day, 10, 0, 0);
        return calendar.getTime();
    }

    /**
     * Each holiday becomes one string, its description followed by solar or lunar and off for a
     * day off, such as "Tết Nguyên Đán lunar off", so a whole list compares in one assertion.
     */
    private static List<String> holidays(Date date) {
        List<String> names = new ArrayList<>();
        for (Holiday holiday : VietCalendar.getHoliday(date)) {
            names.add(holiday.getDescription() + (holiday.isSolar() ? " solar" : " lunar")
                    + (holiday.isOffDay() ? " off" : ""));
        }
        return names;
    }

    @Test
    public void solarToLunarOnTetLeapMonthsAndMonthEnds() {
        // Each array is lunar day, month, year and leap flag: 25/1/2020 is lunar 1/1/2020, not
        // leap.
        assertArrayEquals(new int[]{1, 1, 2020, 0}, VietCalendar.convertSolar2Lunar(25, 1, 2020, 7));
        assertArrayEquals(new int[]{1, 1, 2023, 0}, VietCalendar.convertSolar2Lunar(22, 1, 2023, 7));
        assertArrayEquals(new int[]{1, 1, 2024, 0}, VietCalendar.convertSolar2Lunar(10, 2, 2024, 7));
        assertArrayEquals(new int[]{1, 1, 2025, 0}, VietCalendar.convertSolar2Lunar(29, 1, 2025, 7));
        // Quý Mão ended with a 30th, Giáp Thìn with a 29th.
        assertArrayEquals(new int[]{30, 12, 2023, 0}, VietCalendar.convertSolar2Lunar(9, 2, 2024, 7));
        assertArrayEquals(new int[]{29, 12, 2024, 0}, VietCalendar.convertSolar2Lunar(28, 1, 2025, 7));
        // 2023: month 2 from 20/2, leap month 2 from 22/3 to 19/4, month 3 from 20/4.
        assertArrayEquals(new int[]{1, 2, 2023, 0}, VietCalendar.convertSolar2Lunar(20, 2, 2023, 7));
        // The leap month 2 keeps the number 2 and sets the flag to 1. It runs from 22/3 to 19/4,
        // which is 10 days of March plus 19 of April, 29 days.
        assertArrayEquals(new int[]{1, 2, 2023, 1}, VietCalendar.convertSolar2Lunar(22, 3, 2023, 7));
        assertArrayEquals(new int[]{29, 2, 2023, 1}, VietCalendar.convertSolar2Lunar(19, 4, 2023, 7));
        assertArrayEquals(new int[]{1, 3, 2023, 0}, VietCalendar.convertSolar2Lunar(20, 4, 2023, 7));
        assertArrayEquals(new int[]{1, 4, 2020, 1}, VietCalendar.convertSolar2Lunar(23, 5, 2020, 7));
        assertTrue(VietCalendar.isLeapMonth(22, 3, 2023, 7));
        assertFalse(VietCalendar.isLeapMonth(20, 2, 2023, 7));
        assertEquals(2, VietCalendar.getLeapMonth(2023, 7));
        assertEquals(4, VietCalendar.getLeapMonth(2020, 7));
        // -1 means the lunar year has no leap month.
        assertEquals(-1, VietCalendar.getLeapMonth(2024, 7));
        // In Vietnam's time zone 2033 has a leap month 11.
        assertEquals(11, VietCalendar.getLeapMonth(2033, 7));

        // These two overloads take a Date and need no offset argument.
        VNMDate tet = VietCalendar.convertSolar2LunarInVietnamese(date(10, 2, 2024));
        assertEquals("1/1/2024", tet.getDayOfMonth() + "/" + tet.getMonth() + "/" + tet.getYear());
        assertArrayEquals(new int[]{1, 1, 2024, 0}, VietCalendar.convertSolar2LunarInVietnam(date(10, 2, 2024)));
    }

    @Test
    public void lunarToSolarRoundTripsIncludingLeapMonths() {
        // The boolean picks the leap or the regular month of that number: lunar 1/2/2023 is 22/3
        // in the leap month and 20/2 in the regular one.
        assertArrayEquals(new int[]{22, 3, 2023}, VietCalendar.convertLunar2Solar(1, 2, 2023, true, 7));
        assertArrayEquals(new int[]{20, 2, 2023}, VietCalendar.convertLunar2Solar(1, 2, 2023, false, 7));
        assertArrayEquals(new int[]{6, 6, 2020}, VietCalendar.convertLunar2Solar(15, 4, 2020, true, 7));
        // The overload without a leap flag or offset gives the same Tết date as the offset-7
        // results.
        assertArrayEquals(new int[]{10, 2, 2024}, VietCalendar.convertLunar2Solar(1, 1, 2024));
        // Month 3 of 2023 is not leap.
        assertArrayEquals(new int[]{0, 0, 0}, VietCalendar.convertLunar2Solar(1, 3, 2023, true, 7));

        Calendar day = Calendar.getInstance();
        day.set(2019, 0, 1);
        // Each day must come back to itself after solar to lunar to solar. The message names the
        // day that failed.
        while (day.get(Calendar.YEAR) < 2027) {
            int[] solar = {day.get(Calendar.DAY_OF_MONTH), day.get(Calendar.MONTH) + 1, day.get(Calendar.YEAR)};
            int[] lunar = VietCalendar.convertSolar2Lunar(solar[0], solar[1], solar[2], 7);
            assertArrayEquals(Arrays.toString(solar), solar,
                    VietCalendar.convertLunar2Solar(lunar[0], lunar[1], lunar[2], lunar[3] == 1, 7));
            day.add(Calendar.DATE, 1);
        }
    }

    @Test
    public void canChiSolarTermTrucAndMansion() {
        // Tết Giáp Thìn: day Giáp Thìn, month Bính Dần, year Giáp Thìn; its Tý hour is Giáp Tý.
        String[] tet = VietCalendar.getCanChiInfo(1, 1, 2024, 10, 2, 2024);
        assertEquals(Arrays.asList("Giáp Thìn", "Bính Dần", "Giáp Thìn", "Giáp Tý", "Lập xuân"),
                Arrays.asList(tet).subList(0, 5));
        // This overload takes the hour first. 14h falls in the Mùi hour, which is Tân Mùi on this
        // Giáp day.
        assertEquals("Tân Mùi", VietCalendar.getCanChiInfo(14, 1, 1, 2024, 10, 2, 2024)[3]);
        // From 23h the hour is the Tý of the next day, Ất Tỵ, whose Tý is Bính Tý.
        assertEquals("Bính Tý", VietCalendar.getCanChiInfo(23, 1, 1, 2024, 10, 2, 2024)[3]);
        assertEquals("Quý Mão", VietCalendar.getCanChiInfo(1, 1, 2023, 22, 1, 2023)[2]);
        // 8/2/2024 is a Dần day after Lập xuân, so Kiến, though still in the lunar month Ất Sửu.
        String[] dan = VietCalendar.getCanChiInfo(29, 12, 2023, 8, 2, 2024);
        assertEquals("Nhâm Dần", dan[0]);
        assertEquals("Ất Sửu", dan[1]);
        assertEquals("Kiến", dan[5]);
        assertEquals(4, VietCalendar.getCanGioTy(7));

        // Thanh minh begins on 4/4/2024.
        assertEquals("Xuân phân", VietCalendar.getTietKhi(date(3, 4, 2024)));
        assertEquals("Thanh minh", VietCalendar.getTietKhi(date(4, 4, 2024)));
        assertEquals("Đê", VietCalendar.getNhiThapBatTu(date(10, 2, 2024)));
        assertEquals("Giác", VietCalendar.getNhiThapBatTu(date(4, 4, 2024)));
    }

    @Test
    public void goodHoursAndDayTypes() {
        // Good hours come before the slash and bad hours after it. Entries are separated by @@@
        // and written as can chi, the hour range and the star.
        String hours = VietCalendar.sunnyHourH("Giáp", "Tý");
        String[] parts = hours.split("/");
        String[] good = parts[0].split("@@@");
        String[] bad = parts[1].split("@@@");
        assertEquals(6, good.length);
        assertEquals(6, bad.length);
        assertEquals("Giáp Tý(23h-1h):Kim Quỹ", good[0]);
        assertEquals("Nhâm Thân(15h-17h):Thanh Long", good[4]);
        assertEquals("Bính Dần(3h-5h):Bạch Hổ", bad[0]);
        // Split as a whole, the text starts with the six good hours.
        assertArrayEquals(good, Arrays.copyOf(hours.split("@@@"), 6));
        // For a Dần day, sunnyHour lists only the six good branches with their ranges, joined by
        // commas.
        assertEquals("Tý (23h-1h), Sửu (1h-3h), Thìn (7h-9h), Tỵ (9h-11h), Mùi (13h-15h), Tuất (19h-21h)",
                VietCalendar.sunnyHour("Dần"));

        // Months 1 and 7: Tý, Sửu, Tỵ, Mùi hoàng đạo; Mão, Ngọ, Dậu, Hợi hắc đạo; the rest neither.
        assertEquals(1, VietCalendar.typeDay("Giáp Tý", 1));
        // typeDay returns 1 for hoàng đạo, 2 for hắc đạo and 0 for neither.
        assertEquals(1, VietCalendar.typeDay("Tân Mùi", 7));
        assertEquals(2, VietCalendar.typeDay("Canh Ngọ", 1));
        assertEquals(0, VietCalendar.typeDay("Giáp Thìn", 1));
        // Month 2: Dần is hoàng đạo, Thân hắc đạo.
        assertEquals(1, VietCalendar.typeDay("Nhâm Dần", 2));
        assertEquals(2, VietCalendar.typeDay("Nhâm Thân", 2));
        // 1 is Sunday, as in Calendar's day-of-week numbering.
        assertEquals("Chủ nhật", VietCalendar.getDayOfWeekText(1));
    }

    @Test
    public void holidaysSolarLunarAndNewYearsEve() {
        assertEquals(Arrays.asList("Tết Nguyên Đán lunar off"), holidays(date(10, 2, 2024)));
        assertEquals(Arrays.asList("Ngày Quốc khánh solar off"), holidays(date(2, 9, 2024)));
        // 28/1/2025 is lunar 29/12, the last day of Giáp Thìn, so Giao thừa falls on a 29th here,
        // and it is not a day off.
        assertEquals(Arrays.asList("Giao thừa lunar"), holidays(date(28, 1, 2025)));
        assertEquals(Arrays.asList("Giỗ Tổ Hùng Vương lunar off"), holidays(date(18, 4, 2024)));
        // 15/4 of 2020 is Phật Đản; the 15th of the leap month 4 is not.
        assertEquals(Arrays.asList("Lễ Phật Đản lunar"), holidays(date(7, 5, 2020)));
        // 6/6/2020 is lunar 15 of the leap month 4, the date in the round-trip case above, so no
        // holiday is listed.
        assertTrue(holidays(date(6, 6, 2020)).isEmpty());
        // getLoiBinh gives the advice text for a named bad day.
        assertEquals("Kỵ cưới hỏi, khai trương, xuất hành, động thổ.", VietCalendar.getLoiBinh("Tam Nương"));
    }
}
