/*
 * Describes one news category for both parsing and display. Gson fills the four annotated fields
 * from the response. The other fields are set afterwards through the setters, for the code that
 * renders the article list.
 */
package com.torberel.lichvansu.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.torberel.lichvansu.adapters.OnRecyclerViewItemClickListener;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A category with its page of articles, plus the view settings used to render it (never in the
 * JSON). Serializable because category lists travel in an intent through ListCategoryObject.
 */
public class Category implements Serializable {

    /**
     * Stays 0 when CategoryId is absent from the JSON.
     */
    @SerializedName("CategoryId")
    @Expose
    private int categoryId;
    @SerializedName("CategoryName")
    @Expose
    private String categoryName;
    @SerializedName("CategoryDesc")
    @Expose
    private String categoryDesc;
    /**
     * Null when ArticleList is missing; the getter and setter both use the concrete ArrayList
     * type.
     */
    @SerializedName("ArticleList")
    @Expose
    private ArrayList<Article> articleList = null;

    /**
     * Absent from the JSON and null until set, so any caller that invokes it must check for null
     * first.
     */
    private OnRecyclerViewItemClickListener<Article> onArticleRowClickListener;
    /**
     * Both layout ids default to 0 and stay 0 unless their setters are called after parsing.
     */
    private int articleRowLayoutId = 0;
    private int articleFirstRowLayoutId = 0;
    /**
     * False by default, so the article list counts as vertical unless a caller sets it otherwise.
     */
    private boolean articleListOrientationHorizontal = false;
    /**
     * Null unless set; it is kept apart from the AdLocation that an ad placeholder Article
     * carries.
     */
    private AdLocation adLocation;

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryDesc() {
        return categoryDesc;
    }

    public void setCategoryDesc(String categoryDesc) {
        this.categoryDesc = categoryDesc;
    }

    public ArrayList<Article> getArticleList() {
        return articleList;
    }

    public void setArticleList(ArrayList<Article> articleList) {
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
