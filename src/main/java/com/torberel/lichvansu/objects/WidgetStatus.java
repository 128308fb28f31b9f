/*
 * Holds one widget's settings as ten plain ints: a style, several colours, an alpha type, the
 * widget id and a colorAll value, with no JSON annotations and no logic. Each value is read and
 * written only through its getter and setter.
 */
package com.torberel.lichvansu.objects;

public class WidgetStatus {
    private int styleWidget;
    private int colorBg;
    private int colorTextFamousSaying;
    private int colorTextSolar;
    private int colorTextLunar;
    private int colorTextTime;
    /**
     * colorClock is declared among the colours, but its accessors sit at the end of the class.
     */
    private int colorClock;
    private int alphaType;
    /**
     * Every field is a primitive, so a freshly built instance has appWidgetId 0 and all colours 0
     * until they are set. Nothing in the class ties an instance to a widget by itself.
     */
    private int appWidgetId;
    /**
     * colorAll is a separate int; nothing here derives the other colours from it, or it from them.
     */
    private int colorAll;

    public int getStyleWidget() {
        return styleWidget;
    }

    public void setStyleWidget(int styleWidget) {
        this.styleWidget = styleWidget;
    }

    public int getColorBg() {
        return colorBg;
    }

    public void setColorBg(int colorBg) {
        this.colorBg = colorBg;
    }

    public int getColorTextFamousSaying() {
        return colorTextFamousSaying;
    }

    public void setColorTextFamousSaying(int colorTextFamousSaying) {
        this.colorTextFamousSaying = colorTextFamousSaying;
    }

    public int getColorTextSolar() {
        return colorTextSolar;
    }

    public void setColorTextSolar(int colorTextSolar) {
        this.colorTextSolar = colorTextSolar;
    }

    public int getColorTextLunar() {
        return colorTextLunar;
    }

    public void setColorTextLunar(int colorTextLunar) {
        this.colorTextLunar = colorTextLunar;
    }

    public int getColorTextTime() {
        return colorTextTime;
    }

    public void setColorTextTime(int colorTextTime) {
        this.colorTextTime = colorTextTime;
    }

    public int getAlphaType() {
        return alphaType;
    }

    public void setAlphaType(int alphaType) {
        this.alphaType = alphaType;
    }

    public int getAppWidgetId() {
        return appWidgetId;
    }

    public void setAppWidgetId(int appWidgetId) {
        this.appWidgetId = appWidgetId;
    }

    public int getColorAll() {
        return colorAll;
    }

    public void setColorAll(int colorAll) {
        this.colorAll = colorAll;
    }

    public int getColorClock() {
        return colorClock;
    }

    public void setColorClock(int colorClock) {
        this.colorClock = colorClock;
    }
}
