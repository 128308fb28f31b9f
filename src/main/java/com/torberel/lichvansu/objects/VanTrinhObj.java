/*
 * Holds three strings, tuoiAmLich, vanTrinhTongThe and vanTrinhTuoiAmLich, each with a getter and
 * setter that store the value unchanged; a new instance has all three null until they are set.
 */
package com.torberel.lichvansu.objects;

public class VanTrinhObj {
    private String tuoiAmLich;
    private String vanTrinhTongThe;
    private String vanTrinhTuoiAmLich;

    public String getTuoiAmLich() {
        return tuoiAmLich;
    }

    public void setTuoiAmLich(String tuoiAmLich) {
        this.tuoiAmLich = tuoiAmLich;
    }

    public String getVanTrinhTongThe() {
        return vanTrinhTongThe;
    }

    public void setVanTrinhTongThe(String vanTrinhTongThe) {
        this.vanTrinhTongThe = vanTrinhTongThe;
    }

    public String getVanTrinhTuoiAmLich() {
        return vanTrinhTuoiAmLich;
    }

    public void setVanTrinhTuoiAmLich(String vanTrinhTuoiAmLich) {
        this.vanTrinhTuoiAmLich = vanTrinhTuoiAmLich;
    }

}
