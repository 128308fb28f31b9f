/*
 * Plain data holder of fifteen fields, eleven strings and four ints, each read and written through
 * a getter and setter that store and return the value unchanged. Nothing is parsed, validated or
 * converted here, and fields that were never set stay null or zero.
 */
package com.torberel.lichvansu.objects;

public class Event {

    private String tensukien;
    private String ngaybatdau;
    private String giobatdau;
    private String ngayketthuc;
    private String gioketthuc;
    private String noidung;
    private String vitri;

    /**
     * These three are plain ints with no range check; any value given to the setter is kept as is.
     */
    private int kieulich;
    private int kieusukien;
    private int luuvao;

    private String ingaybatdau;
    /**
     * Int id kept separately from the string idEventCalendar; neither is derived from the other.
     */
    private int id;
    private String nhacnho;
    private String idEventCalendar;        // id su dung de cho Sync voi event
    // trong lich cua he thong

    private String uriNhacchuong;        // uri nhac chuong

    public String getTensukien() {
        return tensukien;
    }

    public void setTensukien(String tensukien) {
        this.tensukien = tensukien;
    }

    public String getNgaybatdau() {
        return ngaybatdau;
    }

    public void setNgaybatdau(String ngaybatdau) {
        this.ngaybatdau = ngaybatdau;
    }

    public String getGiobatdau() {
        return giobatdau;
    }

    public void setGiobatdau(String giobatdau) {
        this.giobatdau = giobatdau;
    }

    public String getNgayketthuc() {
        return ngayketthuc;
    }

    public void setNgayketthuc(String ngayketthuc) {
        this.ngayketthuc = ngayketthuc;
    }

    public String getGioketthuc() {
        return gioketthuc;
    }

    public void setGioketthuc(String gioketthuc) {
        this.gioketthuc = gioketthuc;
    }

    public String getNoidung() {
        return noidung;
    }

    public void setNoidung(String noidung) {
        this.noidung = noidung;
    }

    public String getVitri() {
        return vitri;
    }

    public void setVitri(String vitri) {
        this.vitri = vitri;
    }

    public int getKieulich() {
        return kieulich;
    }

    public void setKieulich(int kieulich) {
        this.kieulich = kieulich;
    }

    public int getKieusukien() {
        return kieusukien;
    }

    public void setKieusukien(int kieusukien) {
        this.kieusukien = kieusukien;
    }

    public int getLuuvao() {
        return luuvao;
    }

    public void setLuuvao(int luuvao) {
        this.luuvao = luuvao;
    }

    /**
     * Stored apart from ngaybatdau; the two setters are independent and neither updates the other.
     */
    public String getIngaybatdau() {
        return ingaybatdau;
    }

    public void setIngaybatdau(String ingaybatdau) {
        this.ingaybatdau = ingaybatdau;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNhacnho() {
        return nhacnho;
    }

    public void setNhacnho(String nhacnho) {
        this.nhacnho = nhacnho;
    }

    public String getIdEventCalendar() {
        return idEventCalendar;
    }

    /**
     * Kept as a string, so an event with no linked entry has null here, not zero.
     */
    public void setIdEventCalendar(String idEventCalendar) {
        this.idEventCalendar = idEventCalendar;
    }

    public String getUriNhacchuong() {
        return uriNhacchuong;
    }

    public void setUriNhacchuong(String uriNhacchuong) {
        this.uriNhacchuong = uriNhacchuong;
    }

}
