/*
 * Pairs a display string with an int value, set together by the only constructor and changeable
 * through setters. The field is spelled tittle, so the accessors are getTittle and setTittle.
 */
package com.torberel.lichvansu.objects;

public class WidgetSettingItem {
    private String tittle;
    private int content;

    public String getTittle() {
        return tittle;
    }

    public void setTittle(String tittle) {
        this.tittle = tittle;
    }

    public int getContent() {
        return content;
    }

    public void setContent(int content) {
        this.content = content;
    }

    public WidgetSettingItem(String tittle, int content) {
        this.tittle = tittle;
        this.content = content;
    }
}
