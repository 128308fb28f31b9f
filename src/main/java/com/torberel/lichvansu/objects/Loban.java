/*
 * Holds two strings, Khoang and Cung, and an int Type with plain accessors; the setters assign
 * without this since the parameter names differ in case.
 */
package com.torberel.lichvansu.objects;

public class Loban {
    private String Khoang;
    private int Type;
    private String Cung;

    public String getKhoang() {
        return Khoang;
    }

    public void setKhoang(String khoang) {
        Khoang = khoang;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public String getCung() {
        return Cung;
    }

    public void setCung(String cung) {
        Cung = cung;
    }

}
