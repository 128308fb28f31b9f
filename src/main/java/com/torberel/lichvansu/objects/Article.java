/*
 * Holds one article parsed from the server's JSON, plus row flags that list code sets on
 * placeholder items. Gson fills only the annotated keys present in the response, so a missing key
 * leaves a string null and articleId 0. The unannotated fields keep their initial values after
 * parsing, because Gson builds the object through its implicit no-argument constructor.
 */
package com.torberel.lichvansu.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One article from the server. The fields without annotations are list settings that the JSON
 * never fills: an ad placeholder carries its AdLocation, a load-more footer its layout id.
 */
public class Article {

    /**
     * Stays 0 when ArticleId is absent, so a 0 here cannot be told apart from a missing id.
     */
    @SerializedName("ArticleId")
    @Expose
    private int articleId;
    @SerializedName("ArticleTitle")
    @Expose
    private String articleTitle;
    @SerializedName("ArticleLead")
    @Expose
    private String articleLead;
    @SerializedName("ArticleContent")
    @Expose
    private String articleContent;
    @SerializedName("PhotoPath")
    @Expose
    private String photoPath;
    /**
     * Server time as "yyyy-MM-dd'T'HH:mm:ss", shown unformatted in the rows.
     */
    @SerializedName("PublishTime")
    @Expose
    private String publishTime;
    //link của bài, dùng khi chia sẻ
    @SerializedName("OriginalTitle")
    @Expose
    private String originalTitle;

    private AdLocation adLocation;
    /**
     * Defaults to 0 for every parsed article; only setLayoutLoadMoreId changes it.
     */
    private int layoutLoadMoreId = 0;
    /**
     * Defaults to true, so every parsed article shows its separator unless a caller clears it.
     */
    private boolean showSeparateView = true;
    /**
     * Defaults to false, and only a call to setLast(true) changes it.
     */
    private boolean last = false;

    public int getArticleId() {
        return articleId;
    }

    public void setArticleId(int articleId) {
        this.articleId = articleId;
    }

    public String getArticleTitle() {
        return articleTitle;
    }

    public void setArticleTitle(String articleTitle) {
        this.articleTitle = articleTitle;
    }

    public String getArticleLead() {
        return articleLead;
    }

    public void setArticleLead(String articleLead) {
        this.articleLead = articleLead;
    }

    public String getArticleContent() {
        return articleContent;
    }

    public void setArticleContent(String articleContent) {
        this.articleContent = articleContent;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getOriginalTitle() {
        return originalTitle;
    }

    public void setOriginalTitle(String originalTitle) {
        this.originalTitle = originalTitle;
    }

    public AdLocation getAdLocation() {
        return adLocation;
    }

    public void setAdLocation(AdLocation adLocation) {
        this.adLocation = adLocation;
    }

    public int getLayoutLoadMoreId() {
        return layoutLoadMoreId;
    }

    public void setLayoutLoadMoreId(int layoutLoadMoreId) {
        this.layoutLoadMoreId = layoutLoadMoreId;
    }

    public boolean isShowSeparateView() {
        return showSeparateView;
    }

    public void setShowSeparateView(boolean showSeparateView) {
        this.showSeparateView = showSeparateView;
    }

    public boolean isLast() {
        return last;
    }

    public void setLast(boolean last) {
        this.last = last;
    }
}
