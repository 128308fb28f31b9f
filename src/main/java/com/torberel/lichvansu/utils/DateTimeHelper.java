package com.torberel.lichvansu.utils;

import com.torberel.lichvansu.calendar.VietCalendar;
import com.torberel.lichvansu.objects.LyThuanPhongObj;
import com.torberel.lichvansu.objects.ObjMonth;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Date parsing, formatting and arithmetic. Months given or returned as numbers are 1-based.
 */
public class DateTimeHelper {

    /**
     * Parses text with a SimpleDateFormat pattern; null when the text is null or does not parse.
     */
    public static Date stringToDate(String text, String format) {
        try {
            return new SimpleDateFormat(format, Locale.US).parse(text);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Formats a date with a SimpleDateFormat pattern; "" for a null date, so a failed
     * stringToDate reads as an empty field.
     */
    public static String getDateTimeString(Date date, String format) {
        if (date == null) return "";
        return new SimpleDateFormat(format, Locale.US).format(date);
    }

    public static String getCurrDateStr(String format) {
        return getDateTimeString(new Date(), format);
    }

    /**
     * Rewrites a date text from one pattern to another, e.g. "6-6-1980" from "dd-MM-yyyy" to
     * "dd-MM-yyyy" gives "06-06-1980". Text that does not parse is returned as it is.
     */
    public static String convertDateTimeFormatforString(String text, String fromFormat, String toFormat) {
        Date date = stringToDate(text, fromFormat);
        return date == null ? text : getDateTimeString(date, toFormat);
    }

    /**
     * The publish time of an article in display form; the raw text when it does not parse.
     */
    public static String getStringTimeArticle(String time, String fromFormat, String toFormat) {
        return convertDateTimeFormatforString(time, fromFormat, toFormat);
    }

    public static Date addDays(Date date, int days) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DAY_OF_MONTH, days);
        return cal.getTime();
    }

    /**
     * The date days earlier; a negative count moves forward.
     */
    public static Date subtractDays(Date date, int days) {
        return addDays(date, -days);
    }

    /**
     * Calendar.add keeps the day where it can and clamps it to the end of a shorter month, so
     * 31 January plus one month gives the last day of February.
     */
    public static Date addMonths(Date date, int months) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.MONTH, months);
        return cal.getTime();
    }

    /**
     * Compares the calendar days only, ignoring the time: 0 for the same day, negative when first
     * is earlier, positive when later.
     */
    public static int compareToDay(Date first, Date second) {
        return startOfDay(first).compareTo(startOfDay(second));
    }

    /**
     * Whole calendar days from start to end, e.g. Monday 23:00 to Tuesday 01:00 is 1.
     */
    public static int dayBetween(Date start, Date end) {
        Calendar s = startOfDay(start), e = startOfDay(end);
        // Noon-to-noon milliseconds, so a daylight saving hour does not change the count.
        s.set(Calendar.HOUR_OF_DAY, 12);
        e.set(Calendar.HOUR_OF_DAY, 12);
        return (int) Math.round((e.getTimeInMillis() - s.getTimeInMillis()) / 86400000.0);
    }

    /**
     * Calendar.DAY_OF_WEEK of the date: Sunday 1 to Saturday 7.
     */
    public static int getDayOfWeek(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * The weekday (Calendar.DAY_OF_WEEK) of every day from start to end, both included.
     */
    public static List<Integer> getListDayOfWeekBetween(Calendar start, Calendar end) {
        return listFieldBetween(start, end, Calendar.DAY_OF_WEEK);
    }

    /**
     * The day of the month of every day from start to end, both included.
     */
    public static List<Integer> getListDayBetween(Calendar start, Calendar end) {
        return listFieldBetween(start, end, Calendar.DAY_OF_MONTH);
    }

    private static List<Integer> listFieldBetween(Calendar start, Calendar end, int field) {
        List<Integer> list = new ArrayList<>();
        Calendar day = startOfDay(start.getTime());
        Calendar last = startOfDay(end.getTime());
        while (!day.after(last)) {
            list.add(day.get(field));
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        return list;
    }

    private static Calendar startOfDay(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal;
    }

    /**
     * The seven days, Monday to Sunday, of the week holding the date, each with its lunar date.
     */
    public static ObjMonth[] getDataOfWeek(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Days since Monday: Monday 0 ... Sunday 6.
        cal.add(Calendar.DAY_OF_MONTH, -((cal.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        ObjMonth[] week = new ObjMonth[7];
        for (int i = 0; i < 7; i++) {
            week[i] = new ObjMonth(cal.get(Calendar.DAY_OF_MONTH), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.YEAR));
            cal.add(Calendar.DAY_OF_MONTH, 1);
        }
        return week;
    }

    private static final String[] LY_THUAN_PHONG = {
            "<b>Đại An</b>: Mọi việc đều tốt lành, cầu tài đi hướng Tây Nam. Nhà cửa yên lành, người xuất hành đều bình yên.",
            "<b>Lưu Niên</b>: Việc khó thành, cầu tài mờ mịt, kiện cáo nên hoãn lại. Người đi chưa có tin về. Nên phòng ngừa cãi cọ, việc làm chậm nhưng chắc chắn.",
            "<b>Tốc Hỷ</b>: Tin vui sắp tới. Cầu tài đi hướng Nam, đi việc quan nhiều may mắn. Người xuất hành đều bình yên, người đi có tin vui về.",
            "<b>Xích Khẩu</b>: Hay cãi cọ, gây chuyện, phải đề phòng. Người đi nên hoãn lại, đề phòng lời nguyền rủa, tránh lây bệnh.",
            "<b>Tiểu Cát</b>: Rất tốt lành, đi thường gặp may mắn. Buôn bán có lời, phụ nữ báo tin vui, người đi sắp về nhà, mọi việc đều hòa hợp.",
            "<b>Tuyệt Lộ</b>: Cầu tài không có lợi, hay bị trái ý, ra đi gặp hạn, việc quan gặp khó, mọi việc nên cẩn trọng."};

    /**
     * Lý Thuần Phong's departure hours of a lunar day: the six states in their fixed order, Đại
     * An, Lưu Niên, Tốc Hỷ, Xích Khẩu, Tiểu Cát, Tuyệt Lộ, are counted from Đại An at lunar month
     * 1, on by the day of the month, then by the hour from Tý. Hour h (Tý 0) of lunar day d of
     * month m so gets state (m + d - 2 + h) mod 6, and hours six apart share a state. The list
     * holds one entry per state, starting with the state of the Tý hour, e.g. "23h-1h, 11h-13h".
     */
    public static List<LyThuanPhongObj> getLyThuanPhong(int lunarDay, int lunarMonth) {
        List<LyThuanPhongObj> list = new ArrayList<>();
        int first = ((lunarMonth + lunarDay - 2) % 6 + 6) % 6;
        for (int h = 0; h < 6; h++) {
            String hours = VietCalendar.hourRange(h) + ", " + VietCalendar.hourRange(h + 6);
            list.add(new LyThuanPhongObj(hours, LY_THUAN_PHONG[(first + h) % 6]));
        }
        return list;
    }
}
