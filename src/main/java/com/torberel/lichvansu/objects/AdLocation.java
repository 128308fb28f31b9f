package com.torberel.lichvansu.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Where banner ads go in an article list: first after item number showAdvertAfterItemNo (counted
 * from one), then again every showAdvertLoopAfterNItem items. layoutId is the row layout of the
 * ad, set by the app.
 */
public class AdLocation {

    @SerializedName("ShowAdvertAfterItemNo")
    @Expose
    private int showAdvertAfterItemNo;
    @SerializedName("ShowAdvertLoopAfterNItem")
    @Expose
    private int showAdvertLoopAfterNItem;

    private int layoutId = 0;

    public int getShowAdvertAfterItemNo() {
        return showAdvertAfterItemNo;
    }

    public void setShowAdvertAfterItemNo(int showAdvertAfterItemNo) {
        this.showAdvertAfterItemNo = showAdvertAfterItemNo;
    }

    public int getShowAdvertLoopAfterNItem() {
        return showAdvertLoopAfterNItem;
    }

    public void setShowAdvertLoopAfterNItem(int showAdvertLoopAfterNItem) {
        this.showAdvertLoopAfterNItem = showAdvertLoopAfterNItem;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }
}
