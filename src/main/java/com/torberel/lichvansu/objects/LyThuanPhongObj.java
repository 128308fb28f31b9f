/*
 * Pairs an hours label string with its content string. Both come from the only constructor, so
 * every instance needs both values up front, and setters can replace them later.
 */
package com.torberel.lichvansu.objects;

public class LyThuanPhongObj {
    private String hoursStr;
    private String content;

    public String getHoursStr() {
        return hoursStr;
    }

    public void setHoursStr(String hoursStr) {
        this.hoursStr = hoursStr;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public LyThuanPhongObj(String hoursStr, String content) {
        this.hoursStr = hoursStr;
        this.content = content;
    }
}
