package com.torberel.lichvansu.calendar;

/**
 * A yearly holiday on a fixed solar date, or on a fixed lunar date (of a month that is not leap).
 * offDay marks the public days off.
 */
public class Holiday {
    final int day;
    final int month;
    private final boolean solar;
    private final boolean offDay;
    private final String description;

    Holiday(int day, int month, boolean solar, boolean offDay, String description) {
        this.day = day;
        this.month = month;
        this.solar = solar;
        this.offDay = offDay;
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public boolean isOffDay() {
        return offDay;
    }

    public boolean isSolar() {
        return solar;
    }
}
