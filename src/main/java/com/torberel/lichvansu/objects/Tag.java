/*
 * Pairs a tag's JSON data (its id, its text and its article list) with display settings for that
 * list: a row click listener, row and first-row layout ids, an orientation flag and an ad
 * location. Gson fills the annotated fields, and the rest keep their defaults until code calls the
 * setters.
 */
package com.torberel.lichvansu.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.torberel.lichvansu.adapters.OnRecyclerViewItemClickListener;

import java.util.List;

public class Tag {

    @SerializedName("TagId")
    @Expose
    private int tagId;
    @SerializedName("TagDesc")
    @Expose
    private String tagDesc;
    @SerializedName("ArticleList")
    @Expose
    private List<Article> articleList = null;
    private OnRecyclerViewItemClickListener<Article> onArticleRowClickListener;

    /**
     * Both layout ids start at 0 and keep that value until a setter assigns one. The first-row id
     * is held apart from the id used for the other rows.
     */
    private int articleRowLayoutId = 0;
    private int articleFirstRowLayoutId = 0;
    /**
     * False by default, so the flag reads as not horizontal unless
     * setArticleListOrientationHorizontal(true) is called.
     */
    private boolean articleListOrientationHorizontal = false;
    private AdLocation adLocation;

    public int getTagId() {
        return tagId;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    public String getTagDesc() {
        return tagDesc;
    }

    public void setTagDesc(String tagDesc) {
        this.tagDesc = tagDesc;
    }

    public List<Article> getArticleList() {
        return articleList;
    }

    public void setArticleList(List<Article> articleList) {
        this.articleList = articleList;
    }

    public OnRecyclerViewItemClickListener<Article> getOnArticleRowClickListener() {
        return onArticleRowClickListener;
    }

    public void setOnArticleRowClickListener(OnRecyclerViewItemClickListener<Article> onArticleRowClickListener) {
        this.onArticleRowClickListener = onArticleRowClickListener;
    }

    public int getArticleRowLayoutId() {
        return articleRowLayoutId;
    }

    public void setArticleRowLayoutId(int articleRowLayoutId) {
        this.articleRowLayoutId = articleRowLayoutId;
    }

    public int getArticleFirstRowLayoutId() {
        return articleFirstRowLayoutId;
    }

    public void setArticleFirstRowLayoutId(int articleFirstRowLayoutId) {
        this.articleFirstRowLayoutId = articleFirstRowLayoutId;
    }

    public boolean isArticleListOrientationHorizontal() {
        return articleListOrientationHorizontal;
    }

    public void setArticleListOrientationHorizontal(boolean articleListOrientationHorizontal) {
        this.articleListOrientationHorizontal = articleListOrientationHorizontal;
    }

    public AdLocation getAdLocation() {
        return adLocation;
    }

    public void setAdLocation(AdLocation adLocation) {
        this.adLocation = adLocation;
    }
}
