/*
 * Maps one JSON record of seven string fields keyed NoiDung, TieuDe, NgaySinhDL, GioiTinh,
 * NamCanXem, NamSinhCan and NamSinhChi. Gson fills each field by its key, and the accessors return
 * them unchanged with no parsing or checks.
 */
package com.torberel.lichvansu.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TuViTronDoi {

    /**
     * Declared first although its accessors come last; field order in the class does not change
     * how Gson maps the keys.
     */
    @SerializedName("NoiDung")
    @Expose
    private String noiDung;
    @SerializedName("TieuDe")
    @Expose
    private String tieuDe;
    /**
     * Every field here is a String, NamCanXem included, so any number arrives as text and this
     * class never converts it. Missing keys leave null.
     */
    @SerializedName("NgaySinhDL")
    @Expose
    private String ngaySinhDL;
    @SerializedName("GioiTinh")
    @Expose
    private String gioiTinh;
    @SerializedName("NamCanXem")
    @Expose
    private String namCanXem;
    @SerializedName("NamSinhCan")
    @Expose
    private String namSinhCan;
    @SerializedName("NamSinhChi")
    @Expose
    private String namSinhChi;

    public String getNgaySinhDL() {
        return ngaySinhDL;
    }

    public void setNgaySinhDL(String ngaySinhDL) {
        this.ngaySinhDL = ngaySinhDL;
    }

    public String getGioiTinh() {
        return gioiTinh;
    }

    public void setGioiTinh(String gioiTinh) {
        this.gioiTinh = gioiTinh;
    }

    public String getNamCanXem() {
        return namCanXem;
    }

    public void setNamCanXem(String namCanXem) {
        this.namCanXem = namCanXem;
    }

    public String getNamSinhCan() {
        return namSinhCan;
    }

    public void setNamSinhCan(String namSinhCan) {
        this.namSinhCan = namSinhCan;
    }

    public String getNamSinhChi() {
        return namSinhChi;
    }

    public void setNamSinhChi(String namSinhChi) {
        this.namSinhChi = namSinhChi;
    }

    public String getTieuDe() {
        return tieuDe;
    }

    public void setTieuDe(String tieuDe) {
        this.tieuDe = tieuDe;
    }

    public String getNoiDung() {
        return noiDung;
    }

    public void setNoiDung(String noiDung) {
        this.noiDung = noiDung;
    }

}
