package com.torberel.lichvansu.objects;

import java.util.ArrayList;

/**
 * The events of one start day, as the old events list shows them. ngaybatdau is the day's text
 * as stored, e.g. "T.3, 05-10-2013".
 */
public class DayEvent {
    private String ngaybatdau;
    private ArrayList<Event> arrEvent;

    public String getNgaybatdau() {
        return ngaybatdau;
    }

    public void setNgaybatdau(String ngaybatdau) {
        this.ngaybatdau = ngaybatdau;
    }

    public ArrayList<Event> getArrEvent() {
        return arrEvent;
    }

    public void setArrEvent(ArrayList<Event> arrEvent) {
        this.arrEvent = arrEvent;
    }
}
