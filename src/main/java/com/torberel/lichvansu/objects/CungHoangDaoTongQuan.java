package com.torberel.lichvansu.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One overview section of a zodiac sign: its heading and HTML body. expanded is the row's
 * open state in the list, never in the JSON.
 */
public class CungHoangDaoTongQuan {

    @SerializedName("ContentTypeName")
    @Expose
    private String contentTypeName;
    @SerializedName("Content")
    @Expose
    private String content;

    private boolean expanded = false;

    public String getContentTypeName() {
        return contentTypeName;
    }

    public void setContentTypeName(String contentTypeName) {
        this.contentTypeName = contentTypeName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
