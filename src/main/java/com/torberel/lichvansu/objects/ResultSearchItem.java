/*
 * Gson fills the items list from the items key and leaves it null when that key is absent.
 */
package com.torberel.lichvansu.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ResultSearchItem implements Serializable{
    @SerializedName("items")
    @Expose
    private List<SearchItem> items = null;
}
