/*
 * Maps one JSON record that mixes string and int fields, filled by Gson from the keys in the
 * @SerializedName annotations. It has plain getters and setters and converts no value.
 */
package com.torberel.lichvansu.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TuViVanMenh {
        /**
         * The date-like fields, NgaySinhDL through NgayCanXemDL, are strings stored as received;
         * unlike getDateBirth in PtPhoneNumber, nothing here parses or reformats them.
         */
        @SerializedName("NgaySinhDL")
        @Expose
        private String ngaySinhDL;
        @SerializedName("NgaySinhAL")
        @Expose
        private String ngaySinhAL;
        @SerializedName("NgaySinhNam")
        @Expose
        private String ngaySinhNam;
        @SerializedName("NgaySinhNu")
        @Expose
        private String ngaySinhNu;
        @SerializedName("NgayCanXemDL")
        @Expose
        private String ngayCanXemDL;
        /**
         * An int id kept beside the GioiTinh string. A missing key gives 0, and the class does not
         * check the id against the text.
         */
        @SerializedName("GioiTinhId")
        @Expose
        private int gioiTinhId;
        @SerializedName("GioiTinh")
        @Expose
        private String gioiTinh;
        /**
         * Unlike NamCanXem in TuViTronDoi, which is a String, this one is an int, and a missing
         * key reads as 0.
         */
        @SerializedName("NamCanXem")
        @Expose
        private int namCanXem;
        /**
         * Also an int defaulting to 0. No range is enforced, so any value from the JSON or from a
         * setter is kept.
         */
        @SerializedName("ThangCanXem")
        @Expose
        private int thangCanXem;
        /**
         * Kept as the raw string from KetQua, and null when that key is missing.
         */
        @SerializedName("KetQua")
        @Expose
        private String ketQua;

        public String getNgaySinhDL() {
            return ngaySinhDL;
        }

        public void setNgaySinhDL(String ngaySinhDL) {
            this.ngaySinhDL = ngaySinhDL;
        }

        public String getNgaySinhAL() {
            return ngaySinhAL;
        }

        public void setNgaySinhAL(String ngaySinhAL) {
            this.ngaySinhAL = ngaySinhAL;
        }

        public String getNgaySinhNam() {
            return ngaySinhNam;
        }

        public void setNgaySinhNam(String ngaySinhNam) {
            this.ngaySinhNam = ngaySinhNam;
        }

        public String getNgaySinhNu() {
            return ngaySinhNu;
        }

        public void setNgaySinhNu(String ngaySinhNu) {
            this.ngaySinhNu = ngaySinhNu;
        }

        public String getNgayCanXemDL() {
            return ngayCanXemDL;
        }

        public void setNgayCanXemDL(String ngayCanXemDL) {
            this.ngayCanXemDL = ngayCanXemDL;
        }

        public int getGioiTinhId() {
            return gioiTinhId;
        }

        public void setGioiTinhId(int gioiTinhId) {
            this.gioiTinhId = gioiTinhId;
        }

        public String getGioiTinh() {
            return gioiTinh;
        }

        public void setGioiTinh(String gioiTinh) {
            this.gioiTinh = gioiTinh;
        }

        public int getNamCanXem() {
            return namCanXem;
        }

        public void setNamCanXem(int namCanXem) {
            this.namCanXem = namCanXem;
        }

        public int getThangCanXem() {
            return thangCanXem;
        }

        public void setThangCanXem(int thangCanXem) {
            this.thangCanXem = thangCanXem;
        }

        public String getKetQua() {
            return ketQua;
        }

        public void setKetQua(String ketQua) {
            this.ketQua = ketQua;
        }

    }
