/*
 * Holds a widget's settings as plain ints: a style value, a show-setting value, two background
 * colours, and text colours split into solar and lunar groups that each have their own Within,
 * Curr, Sat and Sun entries. It has no JSON annotations and no logic, and all fields are private,
 * so every value is read and written through its getter and setter.
 */
package com.torberel.lichvansu.objects;

public class WidgetMonthStatus {
    /**
     * styleWidget and showSetting are bare ints, and this class defines no allowed values for
     * them, so their meaning is fixed by the code that sets and reads them.
     */
    private int styleWidget;
    private int showSetting;
    /**
     * Each colour is a bare int that starts at 0 until set, and nothing here validates or converts
     * it.
     */
    private int colorBgMonth;
    private int colorBgToday;
    private int colorTextDate;
    //solar color
    private int colorTextSolarWithout;
    private int colorTextSolarWithin;
    /**
     * colorTextSatDay sits in the solar group, apart from the per-group Sat fields, so the class
     * holds three Sat colours: this one, colorTextSolarSat and colorTextLunarSat.
     */
    private int colorTextSatDay;
    private int colorTextSolarCurr;
    private int colorTextSolarSat;
    private int colorTextSolarSun;
    //lunar color
    private int colorTextLunarWithout;
    private int colorTextLunarWithin;
    /**
     * Likewise there are three Sun colours: this one, colorTextSolarSun and colorTextLunarSun.
     */
    private int colorTextSunDay;
    private int colorTextLunarCurr;
    private int colorTextLunarSat;
    private int colorTextLunarSun;

    /**
     * Belongs to neither the solar group nor the lunar group.
     */
    private int colorTextDayOfWeek;

    public int getStyleWidget() {
        return styleWidget;
    }

    public void setStyleWidget(int styleWidget) {
        this.styleWidget = styleWidget;
    }

    public int getShowSetting() {
        return showSetting;
    }

    public void setShowSetting(int showSetting) {
        this.showSetting = showSetting;
    }

    public int getColorBgMonth() {
        return colorBgMonth;
    }

    public void setColorBgMonth(int colorBgMonth) {
        this.colorBgMonth = colorBgMonth;
    }

    public int getColorBgToday() {
        return colorBgToday;
    }

    public void setColorBgToday(int colorBgToday) {
        this.colorBgToday = colorBgToday;
    }

    public int getColorTextDate() {
        return colorTextDate;
    }

    public void setColorTextDate(int colorTextDate) {
        this.colorTextDate = colorTextDate;
    }

    public int getColorTextSolarWithout() {
        return colorTextSolarWithout;
    }

    public void setColorTextSolarWithout(int colorTextSolarWithout) {
        this.colorTextSolarWithout = colorTextSolarWithout;
    }

    public int getColorTextSolarWithin() {
        return colorTextSolarWithin;
    }

    public void setColorTextSolarWithin(int colorTextSolarWithin) {
        this.colorTextSolarWithin = colorTextSolarWithin;
    }

    public int getColorTextSatDay() {
        return colorTextSatDay;
    }

    public void setColorTextSatDay(int colorTextSatDay) {
        this.colorTextSatDay = colorTextSatDay;
    }

    public int getColorTextSolarCurr() {
        return colorTextSolarCurr;
    }

    public void setColorTextSolarCurr(int colorTextSolarCurr) {
        this.colorTextSolarCurr = colorTextSolarCurr;
    }

    public int getColorTextSolarSat() {
        return colorTextSolarSat;
    }

    public void setColorTextSolarSat(int colorTextSolarSat) {
        this.colorTextSolarSat = colorTextSolarSat;
    }

    public int getColorTextSolarSun() {
        return colorTextSolarSun;
    }

    public void setColorTextSolarSun(int colorTextSolarSun) {
        this.colorTextSolarSun = colorTextSolarSun;
    }

    /**
     * This accessor pair is named LunarOut while the field is colorTextLunarWithout, so code
     * looking for getColorTextLunarWithout will not find it. The solar pair, by contrast, keeps
     * the Without name.
     */
    public int getColorTextLunarOut() {
        return colorTextLunarWithout;
    }

    public void setColorTextLunarOut(int colorTextLunarWithout) {
        this.colorTextLunarWithout = colorTextLunarWithout;
    }

    public int getColorTextLunarWithin() {
        return colorTextLunarWithin;
    }

    public void setColorTextLunarWithin(int colorTextLunarWithin) {
        this.colorTextLunarWithin = colorTextLunarWithin;
    }

    public int getColorTextSunDay() {
        return colorTextSunDay;
    }

    public void setColorTextSunDay(int colorTextSunDay) {
        this.colorTextSunDay = colorTextSunDay;
    }

    public int getColorTextLunarCurr() {
        return colorTextLunarCurr;
    }

    public void setColorTextLunarCurr(int colorTextLunarCurr) {
        this.colorTextLunarCurr = colorTextLunarCurr;
    }

    public int getColorTextLunarSat() {
        return colorTextLunarSat;
    }

    public void setColorTextLunarSat(int colorTextLunarSat) {
        this.colorTextLunarSat = colorTextLunarSat;
    }

    public int getColorTextLunarSun() {
        return colorTextLunarSun;
    }

    public void setColorTextLunarSun(int colorTextLunarSun) {
        this.colorTextLunarSun = colorTextLunarSun;
    }

    public int getColorTextDayOfWeek() {
        return colorTextDayOfWeek;
    }

    public void setColorTextDayOfWeek(int colorTextDayOfWeek) {
        this.colorTextDayOfWeek = colorTextDayOfWeek;
    }
}
