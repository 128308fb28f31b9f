package com.torberel.lichvansu.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One result of the outside search, keyed as its "items" entries are. The thumbnail comes nested
 * in the result (pagemap.cse_image[0].src), so the reader copies it into cse_image_src; it stays
 * "" when the result has none.
 */
public class SearchItem implements Serializable {

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("snippet")
    @Expose
    private String snippet;
    @SerializedName("link")
    @Expose
    private String link;

    private String cse_image_src = "";

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getCse_image_src() {
        return cse_image_src;
    }

    public void setCse_image_src(String cse_image_src) {
        this.cse_image_src = cse_image_src;
    }
}
