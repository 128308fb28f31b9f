package com.torberel.lichvansu.calendar;

/**
 * A lunar (Vietnamese) date: day of the lunar month, lunar month 1-12 and lunar year.
 */
public class VNMDate {
    private int dayOfMonth;
    private int month;
    private int year;

    public VNMDate(int dayOfMonth, int month, int year) {
        this.dayOfMonth = dayOfMonth;
        this.month = month;
        this.year = year;
    }

    public int getDayOfMonth() {
        return dayOfMonth;
    }

    public int getMonth() {
        return month;
    }

    public int getYear() {
        return year;
    }
}
