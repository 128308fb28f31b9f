/*
 * Holds six setting values, all as strings, with getters and setters that store them unchanged.
 * Nothing in this class reads or writes preferences, and unset values are null.
 */
package com.torberel.lichvansu.objects;

public class SettingStatus {
    /**
     * Birthday and sex are strings as well, with no format check.
     */
    private String birthday;
    private String bgWidget;
    private String bgCalendar;
    /**
     * A string, not a boolean; any comparison against on or off values happens outside this class.
     */
    private String soundVK;
    private String notification;
    private String sex;

    public String getBgCalendar() {
        return bgCalendar;
    }

    public void setBgCalendar(String bgCalendar) {
        this.bgCalendar = bgCalendar;
    }

    public String getBgWidget() {
        return bgWidget;
    }

    public void setBgWidget(String bgWidget) {
        this.bgWidget = bgWidget;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSoundVK() {
        return soundVK;
    }

    public void setSoundVK(String soundVK) {
        this.soundVK = soundVK;
    }

    public String getNotification() {
        return notification;
    }

    public void setNotification(String notification) {
        this.notification = notification;
    }

}
