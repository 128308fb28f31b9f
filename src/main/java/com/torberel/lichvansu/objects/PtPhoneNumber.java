/*
 * Maps a phone-number result object from JSON through Gson. Scalar fields come straight from their
 * keys, the item list holds nested PtPhoneNumberItem objects, and the birth date is stored raw but
 * handed out reformatted. Setters write the raw values back unchanged.
 */
package com.torberel.lichvansu.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.torberel.lichvansu.utils.DateTimeHelper;

import java.util.Date;
import java.util.List;

public class PtPhoneNumber {

    @SerializedName("PhoneNumber")
    @Expose
    private String phoneNumber;
    /**
     * Kept as the raw string from the JSON, and only getDateBirth converts it, so setDateBirth
     * must be given a string in the same layout as the JSON.
     */
    @SerializedName("DateBirth")
    @Expose
    private String dateBirth;
    @SerializedName("CanChiNameDateBirth")
    @Expose
    private String canChiNameDateBirth;
    @SerializedName("NguHanhName")
    @Expose
    private String nguHanhName;
    /**
     * A primitive, so it reads 0 rather than null when the key is absent.
     */
    @SerializedName("TotalScore")
    @Expose
    private int totalScore;
    @SerializedName("CommentMessage")
    @Expose
    private String commentMessage;
    @SerializedName("ResultMsg")
    @Expose
    private String resultMsg;
    /**
     * Stays null, not empty, when the JSON has no such key, so callers iterating it need a null
     * check.
     */
    @SerializedName("lPtPhoneNumberItem")
    @Expose
    private List<PtPhoneNumberItem> lPtPhoneNumberItem = null;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /**
     * Parses the stored string with a pattern that expects a literal T00:00:00 tail, then formats
     * the parsed Date with the slash pattern. The conversion runs again on every call and nothing
     * is cached.
     */
    public String getDateBirth() {
        Date date = DateTimeHelper.stringToDate(dateBirth, "yyyy-mm-dd'T00:00:00'");
        return DateTimeHelper.getDateTimeString(date, "dd/mm/yyyy");
    }

    public void setDateBirth(String dateBirth) {
        this.dateBirth = dateBirth;
    }

    public String getCanChiNameDateBirth() {
        return canChiNameDateBirth;
    }

    public void setCanChiNameDateBirth(String canChiNameDateBirth) {
        this.canChiNameDateBirth = canChiNameDateBirth;
    }

    public String getNguHanhName() {
        return nguHanhName;
    }

    public void setNguHanhName(String nguHanhName) {
        this.nguHanhName = nguHanhName;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public String getCommentMessage() {
        return commentMessage;
    }

    public void setCommentMessage(String commentMessage) {
        this.commentMessage = commentMessage;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public List<PtPhoneNumberItem> getLPtPhoneNumberItem() {
        return lPtPhoneNumberItem;
    }

    public void setLPtPhoneNumberItem(List<PtPhoneNumberItem> lPtPhoneNumberItem) {
        this.lPtPhoneNumberItem = lPtPhoneNumberItem;
    }
    
}
