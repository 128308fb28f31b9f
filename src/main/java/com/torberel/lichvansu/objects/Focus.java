/*
 * Describes one focus section. Gson fills the id, name and article list from the FocusId,
 * FocusName and ArticleList JSON keys. The row click listener, the two layout ids, the orientation
 * flag and the ad location have no Expose or SerializedName annotation, so a Gson instance built
 * to require Expose skips them, and code sets them after parsing. Each getter returns exactly what
 * its setter stored, with no checks or copying inside this class.
 */
package com.torberel.lichvansu.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.torberel.lichvansu.adapters.OnRecyclerViewItemClickListener;

import java.util.List;

public class Focus {

    @SerializedName("FocusId")
    @Expose
    private int focusId;
    @SerializedName("FocusName")
    @Expose
    private String focusName;
    /**
     * Starts null and stays null when the JSON has no ArticleList key, so code that iterates it
     * must check for null first.
     */
    @SerializedName("ArticleList")
    @Expose
    private List<Article> articleList = null;

    /**
     * Not part of the JSON; stays null until setOnArticleRowClickListener is called.
     */
    private OnRecyclerViewItemClickListener<Article> onArticleRowClickListener;
    /**
     * Starts at 0 until a layout resource id is set; the first-row layout id below has the same
     * default.
     */
    private int articleRowLayoutId = 0;
    //layout dành riêng cho item đầu tiên trong danh sách
    private int articleFirstRowLayoutId = 0;

    //Xác định kiểu hiển thị của ds bài là ngang hoặc dọc
    private boolean articleListOrientationHorizontal = false;

    //vị trí banner quảng cáo
    private AdLocation adLocation;

    public int getFocusId() {
        return focusId;
    }

    public void setFocusId(int focusId) {
        this.focusId = focusId;
    }

    public String getFocusName() {
        return focusName;
    }

    public void setFocusName(String focusName) {
        this.focusName = focusName;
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
