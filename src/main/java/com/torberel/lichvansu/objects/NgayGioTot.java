/*
 * Receives one Gson-parsed result that pairs a birth date and a date to check, each in two string
 * forms (DL and AL). It also carries a work id and name, a total score, three result messages and
 * a list of NgayGioTotItem entries. Most getters return their field unchanged. The two DL date
 * getters reformat instead, so the value read back differs in form from what the setter or the
 * JSON stored.
 */
package com.torberel.lichvansu.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.torberel.lichvansu.utils.DateTimeHelper;

import java.util.List;

public class NgayGioTot {

    /**
     * Stored as the raw string from the JSON; only getNgaySinhDL reformats it.
     */
    @SerializedName("NgaySinhDL")
    @Expose
    private String ngaySinhDL;
    @SerializedName("NgayCanXemDL")
    @Expose
    private String ngayCanXemDL;
    @SerializedName("NgaySinhAL")
    @Expose
    private String ngaySinhAL;
    @SerializedName("NgayCanXemAL")
    @Expose
    private String ngayCanXemAL;
    @SerializedName("WorkId")
    @Expose
    private int workId;
    @SerializedName("WorkName")
    @Expose
    private String workName;
    /**
     * Plain int from the JSON; 0 when the TotalScore key is absent.
     */
    @SerializedName("TotalScore")
    @Expose
    private int totalScore;
    @SerializedName("ResultMsgTotalScore")
    @Expose
    private String resultMsgTotalScore;
    @SerializedName("ResultMsgGioCanChi")
    @Expose
    private String resultMsgGioCanChi;
    @SerializedName("ResultMsg")
    @Expose
    private String resultMsg;
    /**
     * Null until Gson or the setter supplies a list; stays null if the JSON omits lNgayGioTotItem.
     */
    @SerializedName("lNgayGioTotItem")
    @Expose
    private List<NgayGioTotItem> lNgayGioTotItem = null;

    /**
     * Parses the stored string with DateTimeHelper.stringToDate using the pattern
     * yyyy-mm-dd'T00:00:00'. Its quoted literal part must appear in the input as written. The
     * resulting date is then formatted with dd/mm/yyyy. A null or non-matching field goes to
     * DateTimeHelper as is, with no check here.
     */
    public String getNgaySinhDL() {
        return DateTimeHelper.getDateTimeString(DateTimeHelper.stringToDate(ngaySinhDL, "yyyy-mm-dd'T00:00:00'"), "dd/mm/yyyy");
    }

    public void setNgaySinhDL(String ngaySinhDL) {
        this.ngaySinhDL = ngaySinhDL;
    }

    /**
     * Same parse-then-format conversion as getNgaySinhDL, applied to ngayCanXemDL.
     */
    public String getNgayCanXemDL() {
        return DateTimeHelper.getDateTimeString(DateTimeHelper.stringToDate(ngayCanXemDL, "yyyy-mm-dd'T00:00:00'"), "dd/mm/yyyy");
    }

    public void setNgayCanXemDL(String ngayCanXemDL) {
        this.ngayCanXemDL = ngayCanXemDL;
    }

    /**
     * The AL strings are returned exactly as received, with no date conversion.
     */
    public String getNgaySinhAL() {
        return ngaySinhAL;
    }

    public void setNgaySinhAL(String ngaySinhAL) {
        this.ngaySinhAL = ngaySinhAL;
    }

    public String getNgayCanXemAL() {
        return ngayCanXemAL;
    }

    public void setNgayCanXemAL(String ngayCanXemAL) {
        this.ngayCanXemAL = ngayCanXemAL;
    }

    public int getWorkId() {
        return workId;
    }

    public void setWorkId(int workId) {
        this.workId = workId;
    }

    public String getWorkName() {
        return workName;
    }

    public void setWorkName(String workName) {
        this.workName = workName;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public String getResultMsgTotalScore() {
        return resultMsgTotalScore;
    }

    public void setResultMsgTotalScore(String resultMsgTotalScore) {
        this.resultMsgTotalScore = resultMsgTotalScore;
    }

    public String getResultMsgGioCanChi() {
        return resultMsgGioCanChi;
    }

    public void setResultMsgGioCanChi(String resultMsgGioCanChi) {
        this.resultMsgGioCanChi = resultMsgGioCanChi;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public List<NgayGioTotItem> getLNgayGioTotItem() {
        return lNgayGioTotItem;
    }

    public void setLNgayGioTotItem(List<NgayGioTotItem> lNgayGioTotItem) {
        this.lNgayGioTotItem = lNgayGioTotItem;
    }
}
