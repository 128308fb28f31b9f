/*
 * Gson fills the two fields from the JSON keys KindName and Content; @Expose keeps them when Gson
 * is built to honour only exposed fields. A missing key leaves the field null.
 */
package com.torberel.lichvansu.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One advice of the bedroom reading: its kind and its HTML content.
 */
public class PtPhongNguItem {

    @SerializedName("KindName")
    @Expose
    private String kindName;
    @SerializedName("Content")
    @Expose
    private String content;

    public String getKindName() {
        return kindName;
    }

    public void setKindName(String kindName) {
        this.kindName = kindName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
