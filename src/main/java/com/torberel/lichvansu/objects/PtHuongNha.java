/*
 * Holds one Gson-parsed result built around a birth date and a gender. The birth date appears in
 * several string forms (plain, lunar, CanChi and NguHanh), alongside a Cung name and image path
 * and a result message. It also carries two lists of PtHuongNhaItem, one under the Tot key and one
 * under the Xau key. Only getDateBirth transforms its value; every other accessor reads or writes
 * its field directly.
 */
package com.torberel.lichvansu.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.torberel.lichvansu.utils.DateTimeHelper;

import java.util.List;

public class PtHuongNha {

    /**
     * Stored raw from the JSON or the setter; reads through getDateBirth always pass it through
     * the date conversion first.
     */
    @SerializedName("DateBirth")
    @Expose
    private String dateBirth;
    /**
     * The id and the GenderName text arrive as separate keys, and nothing in this class keeps them
     * consistent.
     */
    @SerializedName("GenderId")
    @Expose
    private int genderId;
    @SerializedName("GenderName")
    @Expose
    private String genderName;
    @SerializedName("LunarDateBirth")
    @Expose
    private String lunarDateBirth;
    @SerializedName("CanChiDateBirth")
    @Expose
    private String canChiDateBirth;
    @SerializedName("NguHanhDateBirth")
    @Expose
    private String nguHanhDateBirth;
    @SerializedName("CungName")
    @Expose
    private String cungName;
    @SerializedName("CungImagePath")
    @Expose
    private String cungImagePath;
    @SerializedName("ResultMsg")
    @Expose
    private String resultMsg;
    /**
     * Tot and Xau items arrive as two separate lists of the same PtHuongNhaItem type. Each list is
     * null when its key is absent from the JSON.
     */
    @SerializedName("lPtHuongNhaItemTot")
    @Expose
    private List<PtHuongNhaItem> lPtHuongNhaItemTot = null;
    /**
     * Filled independently of the Tot list, so an empty or missing list here does not affect the
     * other.
     */
    @SerializedName("lPtHuongNhaItemXau")
    @Expose
    private List<PtHuongNhaItem> lPtHuongNhaItemXau = null;

    /**
     * Uses the same conversion through DateTimeHelper as the DL dates in NgayGioTot. The stored
     * string is read with the pattern yyyy-mm-dd'T00:00:00' and written back with dd/mm/yyyy, with
     * no null check before the call.
     */
    public String getDateBirth() {
        return DateTimeHelper.getDateTimeString(DateTimeHelper.stringToDate(dateBirth, "yyyy-mm-dd'T00:00:00'"), "dd/mm/yyyy");
    }

    public void setDateBirth(String dateBirth) {
        this.dateBirth = dateBirth;
    }

    public int getGenderId() {
        return genderId;
    }

    public void setGenderId(int genderId) {
        this.genderId = genderId;
    }

    public String getGenderName() {
        return genderName;
    }

    public void setGenderName(String genderName) {
        this.genderName = genderName;
    }

    /**
     * The lunar date and the CanChi and NguHanh strings are returned exactly as received, with no
     * conversion.
     */
    public String getLunarDateBirth() {
        return lunarDateBirth;
    }

    public void setLunarDateBirth(String lunarDateBirth) {
        this.lunarDateBirth = lunarDateBirth;
    }

    public String getCanChiDateBirth() {
        return canChiDateBirth;
    }

    public void setCanChiDateBirth(String canChiDateBirth) {
        this.canChiDateBirth = canChiDateBirth;
    }

    public String getNguHanhDateBirth() {
        return nguHanhDateBirth;
    }

    public void setNguHanhDateBirth(String nguHanhDateBirth) {
        this.nguHanhDateBirth = nguHanhDateBirth;
    }

    public String getCungName() {
        return cungName;
    }

    public void setCungName(String cungName) {
        this.cungName = cungName;
    }

    public String getCungImagePath() {
        return cungImagePath;
    }

    public void setCungImagePath(String cungImagePath) {
        this.cungImagePath = cungImagePath;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public List<PtHuongNhaItem> getLPtHuongNhaItemTot() {
        return lPtHuongNhaItemTot;
    }

    public void setLPtHuongNhaItemTot(List<PtHuongNhaItem> lPtHuongNhaItemTot) {
        this.lPtHuongNhaItemTot = lPtHuongNhaItemTot;
    }

    public List<PtHuongNhaItem> getLPtHuongNhaItemXau() {
        return lPtHuongNhaItemXau;
    }

    public void setLPtHuongNhaItemXau(List<PtHuongNhaItem> lPtHuongNhaItemXau) {
        this.lPtHuongNhaItemXau = lPtHuongNhaItemXau;
    }

}
