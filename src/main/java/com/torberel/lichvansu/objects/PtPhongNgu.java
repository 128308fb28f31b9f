/*
 * Maps a JSON result that describes birth data and carries a list of PtPhongNguItem entries, all
 * filled by Gson from the keys in the @SerializedName annotations. Only the birth date is
 * transformed on read, and every other getter returns the stored value as is.
 */
package com.torberel.lichvansu.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.torberel.lichvansu.utils.DateTimeHelper;

import java.util.Date;
import java.util.List;

public class PtPhongNgu {

    /**
     * Stored exactly as received, and the formatted form exists only in what getDateBirth returns.
     */
    @SerializedName("DateBirth")
    @Expose
    private String dateBirth;
    /**
     * Primitive int, so a missing GenderId reads as 0. It is kept beside GenderName with no check
     * that the two agree.
     */
    @SerializedName("GenderId")
    @Expose
    private int genderId;
    @SerializedName("GenderName")
    @Expose
    private String genderName;
    @SerializedName("CanChiDateBirth")
    @Expose
    private String canChiDateBirth;
    @SerializedName("NguHanhDateBirth")
    @Expose
    private String nguHanhDateBirth;
    @SerializedName("MenhDateBirth")
    @Expose
    private String menhDateBirth;
    @SerializedName("ResultMsg")
    @Expose
    private String resultMsg;
    /**
     * Null until Gson finds the key or setLPtPhongNguItem is called.
     */
    @SerializedName("lPtPhongNguItem")
    @Expose
    private List<PtPhongNguItem> lPtPhongNguItem = null;

    /**
     * Same conversion as in PtPhoneNumber: parse with the pattern ending in the literal T00:00:00,
     * then format with the slash pattern, repeated on every call.
     */
    public String getDateBirth() {
        Date date = DateTimeHelper.stringToDate(dateBirth, "yyyy-mm-dd'T00:00:00'");
        return DateTimeHelper.getDateTimeString(date, "dd/mm/yyyy");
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

    public String getMenhDateBirth() {
        return menhDateBirth;
    }

    public void setMenhDateBirth(String menhDateBirth) {
        this.menhDateBirth = menhDateBirth;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public List<PtPhongNguItem> getLPtPhongNguItem() {
        return lPtPhongNguItem;
    }

    public void setLPtPhongNguItem(List<PtPhongNguItem> lPtPhongNguItem) {
        this.lPtPhongNguItem = lPtPhongNguItem;
    }

}
