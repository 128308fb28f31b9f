/*
 * Maps the article-detail response: the article itself under mArticle and three lists of further
 * articles. Gson sets only the keys that are present, so any other field keeps its null initial
 * value, and callers must check it before use.
 */
package com.torberel.lichvansu.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One article with three link lists: related, same category and newest. Each list is null when
 * its key is missing.
 */
public class ArticleDetail {

    /**
     * Unlike the lists, this field has no initializer, but it likewise stays null when the key is
     * absent.
     */
    @SerializedName("mArticle")
    @Expose
    private Article mArticle;
    @SerializedName("lArticleRelate")
    @Expose
    private List<Article> lArticleRelate = null;
    @SerializedName("lArticleSameCate")
    @Expose
    private List<Article> lArticleSameCate = null;
    @SerializedName("lArticleNewest")
    @Expose
    private List<Article> lArticleNewest = null;

    /**
     * The getter names keep the fields' m and l prefixes, e.g. getMArticle and getLArticleNewest.
     */
    public Article getMArticle() {
        return mArticle;
    }

    public void setMArticle(Article mArticle) {
        this.mArticle = mArticle;
    }

    public List<Article> getLArticleRelate() {
        return lArticleRelate;
    }

    public void setLArticleRelate(List<Article> lArticleRelate) {
        this.lArticleRelate = lArticleRelate;
    }

    public List<Article> getLArticleSameCate() {
        return lArticleSameCate;
    }

    public void setLArticleSameCate(List<Article> lArticleSameCate) {
        this.lArticleSameCate = lArticleSameCate;
    }

    public List<Article> getLArticleNewest() {
        return lArticleNewest;
    }

    public void setLArticleNewest(List<Article> lArticleNewest) {
        this.lArticleNewest = lArticleNewest;
    }
}
