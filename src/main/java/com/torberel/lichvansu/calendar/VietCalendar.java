package com.torberel.lichvansu.calendar;

import android.content.Context;

import com.torberel.lichvansu.R;
import com.torberel.lichvansu.global.Global;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

/**
 * Vietnamese lunar calendar. Solar and lunar dates convert through the astronomical new moons and
 * sun longitude seen from a time zone (UTC+7 for Vietnam); a lunar month starts on the day of its
 * new moon, month 11 holds the winter solstice, and in a year of 13 months the first month without
 * a major solar term is the leap one. Lunar months are 1-12, a leap month carries the number of the
 * month it repeats. Besides: can-chi of year, month, day and hour, the 24 solar terms, the 12 trực,
 * the 28 mansions, good hours (giờ hoàng đạo), day types and holidays.
 */
public class VietCalendar {
    public static final String[] CAN = {"Giáp", "Ất", "Bính", "Đinh", "Mậu", "Kỷ", "Canh", "Tân", "Nhâm", "Quý"};
    public static final String[] THANG = {"Giêng", "Hai", "Ba", "Tư", "Năm", "Sáu", "Bảy", "Tám", "Chín", "Mười",
            "Mười Một", "Chạp"};
    // Indexed by Calendar.DAY_OF_WEEK - 1: 0 is Sunday.
    public static final String[] dayOfWeekInVietnamese = {"Chủ nhật", "Thứ hai", "Thứ ba", "Thứ tư", "Thứ năm",
            "Thứ sáu", "Thứ bảy"};

    public static final String[] CHI = {"Tý", "Sửu", "Dần", "Mão", "Thìn", "Tỵ", "Ngọ", "Mùi", "Thân", "Dậu",
            "Tuất", "Hợi"};
    // From the March equinox (sun longitude 0), one term per 15 degrees.
    private static final String[] TIET_KHI = {"Xuân phân", "Thanh minh", "Cốc vũ", "Lập hạ", "Tiểu mãn",
            "Mang chủng", "Hạ chí", "Tiểu thử", "Đại thử", "Lập thu", "Xử thử", "Bạch lộ", "Thu phân", "Hàn lộ",
            "Sương giáng", "Lập đông", "Tiểu tuyết", "Đại tuyết", "Đông chí", "Tiểu hàn", "Đại hàn", "Lập xuân",
            "Vũ thủy", "Kinh trập"};
    private static final String[] TRUC = {"Kiến", "Trừ", "Mãn", "Bình", "Định", "Chấp", "Phá", "Nguy", "Thành",
            "Thu", "Khai", "Bế"};
    private static final String[] NHI_THAP_BAT_TU = {"Giác", "Cang", "Đê", "Phòng", "Tâm", "Vĩ", "Cơ", "Đẩu", "Ngưu",
            "Nữ", "Hư", "Nguy", "Thất", "Bích", "Khuê", "Lâu", "Vị", "Mão", "Tất", "Chủy", "Sâm", "Tỉnh", "Quỷ", "Liễu",
            "Tinh", "Trương", "Dực", "Chẩn"};
    // The 12 spirits ruling the days of a month and the hours of a day, from Thanh Long on.
    private static final String[] THAN = {"Thanh Long", "Minh Đường", "Thiên Hình", "Chu Tước", "Kim Quỹ",
            "Bảo Quang", "Bạch Hổ", "Ngọc Đường", "Thiên Lao", "Huyền Vũ", "Tư Mệnh", "Câu Trận"};
    private static final boolean[] THAN_HOANG_DAO = {true, true, false, false, true, true, false, true, false, false,
            true, false};
    // Day type per spirit, as the almanac's month table: 1 hoàng đạo (Thanh Long, Minh Đường, Bảo Quang,
    // Ngọc Đường), 2 hắc đạo (Chu Tước, Bạch Hổ, Huyền Vũ, Câu Trận), 0 the other days.
    private static final int[] TYPE_DAY = {1, 1, 0, 2, 0, 1, 2, 1, 0, 2, 0, 2};

    private static final Holiday[] HOLIDAYS = {
            new Holiday(1, 1, true, true, "Tết Dương lịch"),
            new Holiday(3, 2, true, false, "Ngày thành lập Đảng Cộng sản Việt Nam"),
            new Holiday(14, 2, true, false, "Lễ Tình nhân"),
            new Holiday(27, 2, true, false, "Ngày Thầy thuốc Việt Nam"),
            new Holiday(8, 3, true, false, "Ngày Quốc tế Phụ nữ"),
            new Holiday(26, 3, true, false, "Ngày thành lập Đoàn TNCS Hồ Chí Minh"),
            new Holiday(30, 4, true, true, "Ngày Giải phóng miền Nam"),
            new Holiday(1, 5, true, true, "Ngày Quốc tế Lao động"),
            new Holiday(19, 5, true, false, "Ngày sinh Chủ tịch Hồ Chí Minh"),
            new Holiday(1, 6, true, false, "Ngày Quốc tế Thiếu nhi"),
            new Holiday(28, 6, true, false, "Ngày Gia đình Việt Nam"),
            new Holiday(27, 7, true, false, "Ngày Thương binh Liệt sĩ"),
            new Holiday(19, 8, true, false, "Ngày Cách mạng Tháng Tám"),
            new Holiday(2, 9, true, true, "Ngày Quốc khánh"),
            new Holiday(10, 10, true, false, "Ngày Giải phóng Thủ đô"),
            new Holiday(20, 10, true, false, "Ngày Phụ nữ Việt Nam"),
            new Holiday(20, 11, true, false, "Ngày Nhà giáo Việt Nam"),
            new Holiday(22, 12, true, false, "Ngày thành lập Quân đội Nhân dân Việt Nam"),
            new Holiday(24, 12, true, false, "Lễ Giáng sinh"),
            new Holiday(1, 1, false, true, "Tết Nguyên Đán"),
            new Holiday(2, 1, false, true, "Mùng 2 Tết"),
            new Holiday(3, 1, false, true, "Mùng 3 Tết"),
            new Holiday(15, 1, false, false, "Tết Nguyên Tiêu"),
            new Holiday(3, 3, false, false, "Tết Hàn Thực"),
            new Holiday(10, 3, false, true, "Giỗ Tổ Hùng Vương"),
            new Holiday(15, 4, false, false, "Lễ Phật Đản"),
            new Holiday(5, 5, false, false, "Tết Đoan Ngọ"),
            new Holiday(15, 7, false, false, "Lễ Vu Lan"),
            new Holiday(15, 8, false, false, "Tết Trung Thu"),
            new Holiday(23, 12, false, false, "Ông Táo chầu trời")};
    // The last day of lunar month 12, the 29th or the 30th.
    private static final Holiday GIAO_THUA = new Holiday(0, 12, false, false, "Giao thừa");

    // Comments on the bách kỵ days, by a word of their name.
    private static final String[][] LOI_BINH = {
            {"tam nương", "Kỵ cưới hỏi, khai trương, xuất hành, động thổ."},
            {"nguyệt kỵ", "\"Mùng năm, mười bốn, hai ba, đi chơi cũng lỗ nữa là đi buôn\": nên tránh xuất hành và việc lớn."},
            {"sát chủ", "Kỵ làm nhà, cưới hỏi, mua bán lớn vì bất lợi cho gia chủ."},
            {"thọ tử", "Trăm việc đều kỵ, nhất là khởi công, cưới hỏi, an táng."},
            {"dương công", "Trăm việc nên tránh, nhất là xuất hành, khởi công."},
            {"vãng vong", "Kỵ xuất hành, cưới hỏi, cầu tài lộc."},
            {"trùng tang", "Kỵ cưới hỏi, an táng, làm nhà."},
            {"trùng phục", "Kỵ an táng, cưới hỏi."},
            {"không phòng", "Kỵ cưới hỏi."},
            {"thất sát", "Kỵ động thổ, làm nhà, cưới hỏi."}};

    private static final double VN_TIME_ZONE = 7;
    private static final double SYNODIC_MONTH = 29.530588853;
    // Julian day of the new moon of 1900-01-01, the first of the count used by newMoon.
    private static final double NEW_MOON_1900 = 2415021.076998695;

    private static final int[] BACKGROUNDS = {R.drawable.cal_core_bg_1, R.drawable.cal_core_bg_2,
            R.drawable.cal_core_bg_3, R.drawable.cal_core_bg_4};

    /**
     * Lunar date {day, month, year, leap (1) or not (0)} of a solar date.
     */
    public static int[] convertSolar2Lunar(int dd, int mm, int yy, double timeZone) {
        int dayNumber = jdFromDate(dd, mm, yy);
        int k = (int) ((dayNumber - NEW_MOON_1900) / SYNODIC_MONTH);
        int monthStart = newMoonDay(k + 1, timeZone);
        if (monthStart > dayNumber) {
            monthStart = newMoonDay(k, timeZone);
        }
        int a11 = month11(yy, timeZone);
        int b11;
        int lunarYear;
        if (a11 >= monthStart) {
            lunarYear = yy;
            b11 = a11;
            a11 = month11(yy - 1, timeZone);
        } else {
            lunarYear = yy + 1;
            b11 = month11(yy + 1, timeZone);
        }
        // Months counted from month 11 of the year before: 0 is month 11, 1 month 12, 2 month 1.
        int diff = (monthStart - a11) / 29;
        int lunarMonth = diff + 11;
        int leap = 0;
        if (b11 - a11 > 365) {
            int leapDiff = leapOffset(a11, timeZone);
            if (diff >= leapDiff) {
                lunarMonth = diff + 10;
                if (diff == leapDiff) {
                    leap = 1;
                }
            }
        }
        if (lunarMonth > 12) {
            lunarMonth -= 12;
        }
        if (lunarMonth >= 11 && diff < 4) {
            lunarYear -= 1;
        }
        return new int[]{dayNumber - monthStart + 1, lunarMonth, lunarYear, leap};
    }

    /**
     * Solar date {day, month, year} of a lunar date, or {0, 0, 0} when lunarLeap is asked for a month
     * that is not leap in that year.
     */
    public static int[] convertLunar2Solar(int lunarDay, int lunarMonth, int lunarYear, boolean lunarLeap,
                                           double timeZone) {
        int a11;
        int b11;
        if (lunarMonth < 11) {
            a11 = month11(lunarYear - 1, timeZone);
            b11 = month11(lunarYear, timeZone);
        } else {
            a11 = month11(lunarYear, timeZone);
            b11 = month11(lunarYear + 1, timeZone);
        }
        int k = (int) (0.5 + (a11 - NEW_MOON_1900) / SYNODIC_MONTH);
        int off = (lunarMonth + 1) % 12;
        if (b11 - a11 > 365) {
            int leapOff = leapOffset(a11, timeZone);
            if (lunarLeap && lunarMonth != (leapOff + 9) % 12 + 1) {
                return new int[]{0, 0, 0};
            }
            if (lunarLeap || off >= leapOff) {
                off++;
            }
        } else if (lunarLeap) {
            return new int[]{0, 0, 0};
        }
        return jdToDate(newMoonDay(k + off, timeZone) + lunarDay - 1);
    }

    /**
     * Solar date {day, month, year} of a lunar date of a month that is not leap, in Vietnam.
     */
    public static int[] convertLunar2Solar(int lunarDay, int lunarMonth, int lunarYear) {
        return convertLunar2Solar(lunarDay, lunarMonth, lunarYear, false, VN_TIME_ZONE);
    }

    /**
     * Lunar date {day, month, year, leap} in Vietnam of the date's day (in the device's time zone).
     */
    public static int[] convertSolar2LunarInVietnam(Date date) {
        int[] solar = jdToDate(jdOf(date));
        return convertSolar2Lunar(solar[0], solar[1], solar[2], VN_TIME_ZONE);
    }

    public static VNMDate convertSolar2LunarInVietnamese(Date date) {
        int[] lunar = convertSolar2LunarInVietnam(date);
        return new VNMDate(lunar[0], lunar[1], lunar[2]);
    }

    /**
     * Whether the solar date falls in a leap lunar month.
     */
    public static boolean isLeapMonth(int dd, int mm, int yy, double timeZone) {
        return convertSolar2Lunar(dd, mm, yy, timeZone)[3] == 1;
    }

    /**
     * The leap month (1-12) of the lunar year, or -1 if the year has none.
     */
    public static int getLeapMonth(int lunarYear, double timeZone) {
        for (int yy = lunarYear - 1; yy <= lunarYear; yy++) {
            int a11 = month11(yy, timeZone);
            if (month11(yy + 1, timeZone) - a11 > 365) {
                int leapOff = leapOffset(a11, timeZone);
                // Offsets 1 and 2 repeat months 11 and 12 of yy, the later ones months 1-10 of yy + 1.
                if ((leapOff < 3 ? yy : yy + 1) == lunarYear) {
                    return (leapOff + 9) % 12 + 1;
                }
            }
        }
        return -1;
    }

    /**
     * Can-chi texts ("Giáp Tý") of {day, month, year, hour}, then the solar term and the trực of the
     * day. The lunar month and year give the month and year; the solar date gives the rest.
     */
    public static String[] getCanChiInfo(int hour, int lunarDay, int lunarMonth, int lunarYear, int solarDay,
                                         int solarMonth, int solarYear) {
        int jd = jdFromDate(solarDay, solarMonth, solarYear);
        int dayChi = (jd + 1) % 12;
        int hourChi = (hour + 1) / 2 % 12;
        // The Tý hour starting at 23h already belongs to the next day.
        int hourCan = (getCanGioTy((jd + 9 + (hour == 23 ? 1 : 0)) % 10) + hourChi) % 10;
        double sun = sunLongitudeAtDayEnd(jd);
        // The solar month of the trực starts at Lập xuân (315 degrees) with Dần.
        int monthChi = ((int) ((sun + 45) % 360 / 30) + 2) % 12;
        return new String[]{
                CAN[(jd + 9) % 10] + " " + CHI[dayChi],
                CAN[(lunarYear * 12 + lunarMonth + 3) % 10] + " " + CHI[(lunarMonth + 1) % 12],
                CAN[(lunarYear + 6) % 10] + " " + CHI[(lunarYear + 8) % 12],
                CAN[hourCan] + " " + CHI[hourChi],
                TIET_KHI[(int) (sun / 15)],
                TRUC[(dayChi - monthChi + 12) % 12]};
    }

    /**
     * As the other getCanChiInfo, with the hour of Tý (0h).
     */
    public static String[] getCanChiInfo(int lunarDay, int lunarMonth, int lunarYear, int solarDay, int solarMonth,
                                         int solarYear) {
        return getCanChiInfo(0, lunarDay, lunarMonth, lunarYear, solarDay, solarMonth, solarYear);
    }

    /**
     * Index in CAN of the can of the Tý hour of a day whose can has index canDay.
     */
    public static int getCanGioTy(int canDay) {
        return canDay % 5 * 2;
    }

    /**
     * The solar term (tiết khí) the day is in, by the sun's longitude at its end in Vietnam.
     */
    public static String getTietKhi(Date date) {
        return TIET_KHI[(int) (sunLongitudeAtDayEnd(jdOf(date)) / 15)];
    }

    /**
     * The mansion (nhị thập bát tú) of the day; Giác falls on Thursdays.
     */
    public static String getNhiThapBatTu(Date date) {
        return NHI_THAP_BAT_TU[(jdOf(date) + 11) % 28];
    }

    /**
     * 1 for a hoàng đạo day, 2 for a hắc đạo day, 0 otherwise, from the chi of the day's can-chi
     * ("Giáp Tý") and the lunar month.
     */
    public static int typeDay(String canChiDay, int lunarMonth) {
        int chi = indexOf(CHI, canChiDay.split(" ")[1]);
        return TYPE_DAY[(chi - thanhLong((lunarMonth + 1) % 12) + 12) % 12];
    }

    /**
     * The good hours of a day with this chi, e.g. "Tý (23h-1h), Sửu (1h-3h), ...".
     */
    public static String sunnyHour(String chiOfDay) {
        int start = thanhLong(indexOf(CHI, chiOfDay));
        StringBuilder s = new StringBuilder();
        for (int h = 0; h < 12; h++) {
            if (THAN_HOANG_DAO[(h - start + 12) % 12]) {
                s.append(s.length() > 0 ? ", " : "").append(CHI[h]).append(" (").append(hourRange(h)).append(")");
            }
        }
        return s.toString();
    }

    /**
     * The good hours, "/", then the bad hours of a day with this can and chi. Each hour reads
     * "can chi(from-to):spirit", e.g. "Giáp Tý(23h-1h):Kim Quỹ", and is followed by Global.splitText
     * within the good ones and separated by it within the bad ones; so the whole text split by
     * splitText starts with the six good hours.
     */
    public static String sunnyHourH(String canOfDay, String chiOfDay) {
        int canTy = getCanGioTy(indexOf(CAN, canOfDay));
        int start = thanhLong(indexOf(CHI, chiOfDay));
        StringBuilder good = new StringBuilder();
        StringBuilder bad = new StringBuilder();
        for (int h = 0; h < 12; h++) {
            int than = (h - start + 12) % 12;
            String hour = CAN[(canTy + h) % 10] + " " + CHI[h] + "(" + hourRange(h) + "):" + THAN[than];
            if (THAN_HOANG_DAO[than]) {
                good.append(hour).append(Global.splitText);
            } else {
                bad.append(bad.length() > 0 ? Global.splitText : "").append(hour);
            }
        }
        return good + "/" + bad;
    }

    /**
     * A comment on a bách kỵ day by its name, "" for a name it does not know.
     */
    public static String getLoiBinh(String kind) {
        String name = kind.toLowerCase();
        for (String[] loiBinh : LOI_BINH) {
            if (name.contains(loiBinh[0])) {
                return loiBinh[1];
            }
        }
        return "";
    }

    /**
     * The holidays of the day: solar ones by day and month, lunar ones by lunar day and month
     * (not in a leap month).
     */
    public static ArrayList<Holiday> getHoliday(Date date) {
        int jd = jdOf(date);
        int[] solar = jdToDate(jd);
        int[] lunar = convertSolar2Lunar(solar[0], solar[1], solar[2], VN_TIME_ZONE);
        ArrayList<Holiday> holidays = new ArrayList<>();
        for (Holiday holiday : HOLIDAYS) {
            if (holiday.isSolar() ? holiday.day == solar[0] && holiday.month == solar[1]
                    : lunar[3] == 0 && holiday.day == lunar[0] && holiday.month == lunar[1]) {
                holidays.add(holiday);
            }
        }
        if (lunar[1] == 12 && lunar[0] >= 29) {
            int[] next = jdToDate(jd + 1);
            int[] nextLunar = convertSolar2Lunar(next[0], next[1], next[2], VN_TIME_ZONE);
            if (nextLunar[0] == 1 && nextLunar[1] == 1) {
                holidays.add(GIAO_THUA);
            }
        }
        return holidays;
    }

    /**
     * Day name of a Calendar.DAY_OF_WEEK (1 Sunday ... 7 Saturday), e.g. "Thứ hai".
     */
    public static String getDayOfWeekText(int dayOfWeek) {
        return dayOfWeekInVietnamese[dayOfWeek - 1];
    }

    /**
     * Short day name for the widgets: "CN", "Thứ 2" ... "Thứ 7".
     */
    public static String getDayOfWeekTextWidget(int dayOfWeek) {
        return dayOfWeek == 1 ? "CN" : "Thứ " + dayOfWeek;
    }

    /**
     * Background drawable of the day page: Tết, Trung Thu and Thanh Minh have their own; other
     * days get one of the plain backgrounds, picked at random but the same for the same date.
     */
    public static int randomBackground(int dayOfMonth, int month, int dayOfMonthLunar, int monthLunar,
                                       Context context, boolean isThanhMinh) {
        if (monthLunar == 1 && dayOfMonthLunar <= 3) {
            return R.drawable.cal_core_bg_tet;
        }
        if (monthLunar == 8 && dayOfMonthLunar == 15) {
            return R.drawable.cal_core_bg_trungthu;
        }
        if (isThanhMinh) {
            return R.drawable.cal_core_bg_thanhminh;
        }
        return BACKGROUNDS[new Random(month * 31 + dayOfMonth).nextInt(BACKGROUNDS.length)];
    }

    public static int randomBackground(int dayOfMonth, int month, int dayOfMonthLunar, int monthLunar,
                                       Context context) {
        return randomBackground(dayOfMonth, month, dayOfMonthLunar, monthLunar, context, false);
    }

    // ---- astronomy and day numbers ----

    public static int jdFromDate(int dd, int mm, int yy) {
        int a = (14 - mm) / 12;
        int y = yy + 4800 - a;
        int m = mm + 12 * a - 3;
        return dd + (153 * m + 2) / 5 + 365 * y + y / 4 - y / 100 + y / 400 - 32045;
    }

    private static int[] jdToDate(int jd) {
        int a = jd + 32044;
        int b = (4 * a + 3) / 146097;
        int c = a - 146097 * b / 4;
        int d = (4 * c + 3) / 1461;
        int e = c - 1461 * d / 4;
        int m = (5 * e + 2) / 153;
        return new int[]{e - (153 * m + 2) / 5 + 1, m + 3 - 12 * (m / 10), 100 * b + d - 4800 + m / 10};
    }

    private static int jdOf(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return jdFromDate(calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.YEAR));
    }

    /**
     * Julian day (UT) of the k-th new moon after that of 1900-01-01 (Meeus' mean new moon with its
     * main periodic terms).
     */
    private static double newMoon(int k) {
        double t = k / 1236.85;
        double t2 = t * t;
        double t3 = t2 * t;
        double dr = Math.PI / 180;
        double jd = 2415020.75933 + 29.53058868 * k + 0.0001178 * t2 - 0.000000155 * t3
                + 0.00033 * Math.sin((166.56 + 132.87 * t - 0.009173 * t2) * dr);
        double m = (359.2242 + 29.10535608 * k - 0.0000333 * t2 - 0.00000347 * t3) * dr; // sun's anomaly
        double mp = (306.0253 + 385.81691806 * k + 0.0107306 * t2 + 0.00001236 * t3) * dr; // moon's anomaly
        double f = (21.2964 + 390.67050646 * k - 0.0016528 * t2 - 0.00000239 * t3) * dr; // moon's latitude argument
        double c = (0.1734 - 0.000393 * t) * Math.sin(m) + 0.0021 * Math.sin(2 * m)
                - 0.4068 * Math.sin(mp) + 0.0161 * Math.sin(2 * mp) - 0.0004 * Math.sin(3 * mp)
                + 0.0104 * Math.sin(2 * f) - 0.0051 * Math.sin(m + mp) - 0.0074 * Math.sin(m - mp)
                + 0.0004 * Math.sin(2 * f + m) - 0.0004 * Math.sin(2 * f - m)
                - 0.0006 * Math.sin(2 * f + mp) + 0.0010 * Math.sin(2 * f - mp) + 0.0005 * Math.sin(2 * mp + m);
        double deltaT = t < -11
                ? 0.001 + 0.000839 * t + 0.0002261 * t2 - 0.00000845 * t3 - 0.000000081 * t * t3
                : -0.000278 + 0.000265 * t + 0.000262 * t2;
        return jd + c - deltaT;
    }

    /**
     * The sun's longitude in degrees [0, 360) at Julian day jd (UT).
     */
    private static double sunLongitude(double jd) {
        double t = (jd - 2451545.0) / 36525;
        double t2 = t * t;
        double dr = Math.PI / 180;
        double m = (357.52910 + 35999.05030 * t - 0.0001559 * t2 - 0.00000048 * t * t2) * dr;
        double l0 = 280.46645 + 36000.76983 * t + 0.0003032 * t2;
        double c = (1.914600 - 0.004817 * t - 0.000014 * t2) * Math.sin(m)
                + (0.019993 - 0.000101 * t) * Math.sin(2 * m) + 0.000290 * Math.sin(3 * m);
        double l = (l0 + c) % 360;
        return l < 0 ? l + 360 : l;
    }

    private static double sunLongitudeAtDayEnd(int jd) {
        return sunLongitude(jd + 0.5 - VN_TIME_ZONE / 24);
    }

    /** Day number of the local day of the k-th new moon. */
    private static int newMoonDay(int k, double timeZone) {
        return (int) Math.floor(newMoon(k) + 0.5 + timeZone / 24);
    }

    /** The 30-degree sector (major term) the sun is in when the local day starts. */
    private static int sunSector(int dayNumber, double timeZone) {
        return (int) (sunLongitude(dayNumber - 0.5 - timeZone / 24) / 30);
    }

    /** Day number on which lunar month 11 of year yy, the one holding the winter solstice, starts. */
    private static int month11(int yy, double timeZone) {
        int k = (int) ((jdFromDate(31, 12, yy) - 2415021) / SYNODIC_MONTH);
        int newMoon = newMoonDay(k, timeZone);
        return sunSector(newMoon, timeZone) >= 9 ? newMoonDay(k - 1, timeZone) : newMoon;
    }

    /**
     * In a 13-month year from month 11 starting on a11: how many months after it the leap month,
     * the first one without a major term, starts.
     */
    private static int leapOffset(int a11, double timeZone) {
        int k = (int) ((a11 - NEW_MOON_1900) / SYNODIC_MONTH + 0.5);
        int i = 1;
        int sector = sunSector(newMoonDay(k + 1, timeZone), timeZone);
        int last;
        do {
            last = sector;
            i++;
            sector = sunSector(newMoonDay(k + i, timeZone), timeZone);
        } while (sector != last && i < 14);
        return i - 1;
    }

    /** Chi of the day (or hour) that Thanh Long rules within a month (or day) of chi parentChi. */
    private static int thanhLong(int parentChi) {
        return (parentChi % 6 * 2 + 8) % 12;
    }

    public static String hourRange(int chi) {
        return (chi == 0 ? 23 : 2 * chi - 1) + "h-" + (2 * chi + 1) + "h";
    }

    private static int indexOf(String[] names, String name) {
        for (int i = 0; i < names.length; i++) {
            if (names[i].equals(name)) {
                return i;
            }
        }
        return -1;
    }
}
