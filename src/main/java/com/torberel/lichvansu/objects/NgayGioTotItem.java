/*
 * Maps one JSON object with the keys KindName, WorkKindDesc and ScoreDesc onto three strings
 * through Gson's SerializedName and Expose annotations. Instances appear as elements of
 * NgayGioTot's lNgayGioTotItem list. The getters return the stored strings unchanged, and a key
 * missing from the JSON leaves its field null.
 */
package com.torberel.lichvansu.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NgayGioTotItem {

    @SerializedName("KindName")
    @Expose
    private String kindName;
    @SerializedName("WorkKindDesc")
    @Expose
    private String workKindDesc;
    @SerializedName("ScoreDesc")
    @Expose
    private String scoreDesc;

    public String getKindName() {
        return kindName;
    }

    public void setKindName(String kindName) {
        this.kindName = kindName;
    }

    public String getWorkKindDesc() {
        return workKindDesc;
    }

    public void setWorkKindDesc(String workKindDesc) {
        this.workKindDesc = workKindDesc;
    }

    public String getScoreDesc() {
        return scoreDesc;
    }

    public void setScoreDesc(String scoreDesc) {
        this.scoreDesc = scoreDesc;
    }
}
