package com.torberel.lichvansu.objects;

import com.torberel.lichvansu.calendar.VietCalendar;
import com.torberel.lichvansu.utils.ConstantHelper;

/**
 * One calendar cell: a solar date and the lunar date the constructor works out for it. Months
 * are 1-based. setDaySolar changes only the solar day, not the lunar date.
 */
public class ObjMonth {
    private int daySolar;
    private int monthSolar;
    private int yearSolar;
    private int dayLunar;
    private int monthLunar;
    private int yearLunar;

    public ObjMonth(int daySolar, int monthSolar, int yearSolar) {
        this.daySolar = daySolar;
        this.monthSolar = monthSolar;
        this.yearSolar = yearSolar;
        int[] lunar = VietCalendar.convertSolar2Lunar(daySolar, monthSolar, yearSolar, ConstantHelper.timeZone);
        dayLunar = lunar[0];
        monthLunar = lunar[1];
        yearLunar = lunar[2];
    }

    public int getDaySolar() {
        return daySolar;
    }

    public void setDaySolar(int daySolar) {
        this.daySolar = daySolar;
    }

    public int getMonthSolar() {
        return monthSolar;
    }

    public int getYearSolar() {
        return yearSolar;
    }

    public int getDayLunar() {
        return dayLunar;
    }

    public int getMonthLunar() {
        return monthLunar;
    }

    public int getYearLunar() {
        return yearLunar;
    }
}
