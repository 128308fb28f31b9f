package com.torberel.lichvansu.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One section of a day's quick reading (Nhân thần, Thái thần, Khổng Minh, Bành Tổ bách kỵ); the
 * content is HTML.
 */
public class ChiTietNgayQuick {

    @SerializedName("Content")
    @Expose
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
