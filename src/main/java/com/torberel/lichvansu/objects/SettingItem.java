package com.torberel.lichvansu.objects;

/**
 * One row of the old settings list: its title and the current value as text.
 */
public class SettingItem {
    private String tittle;
    private String content;

    public SettingItem(String tittle, String content) {
        this.tittle = tittle;
        this.content = content;
    }

    public String getTittle() {
        return tittle;
    }

    public String getContent() {
        return content;
    }
}
