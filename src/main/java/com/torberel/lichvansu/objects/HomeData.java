/*
 * Holds one Gson-parsed response that bundles a version string, an integer upgrade value, a list
 * of AdLocation entries and three nested objects (ArticleHome, DanhNgon, Weather), each filled
 * from the JSON key named in its SerializedName. The m and l prefixes of those keys carry into the
 * accessor names, such as getMArticleHome and getLAdLocation. Every accessor reads or writes its
 * field directly.
 */
package com.torberel.lichvansu.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeData {

    @Expose
    @SerializedName("CurrentAppVersion")
    private String currentAppVersion;
    /**
     * Kept as the raw int from the JSON; a missing RequireUpgrade key leaves it at 0.
     */
    @Expose
    @SerializedName("RequireUpgrade")
    private int requireUpgrade;
    /**
     * Null when the JSON has no lAdLocation key.
     */
    @SerializedName("lAdLocation")
    @Expose
    private List<AdLocation> lAdLocation = null;

    @SerializedName("mArticleHome")
    @Expose
    private ArticleHome mArticleHome;
    @SerializedName("mDanhNgon")
    @Expose
    private DanhNgon mDanhNgon;
    @SerializedName("mWeather")
    @Expose
    private Weather mWeather;

    public ArticleHome getMArticleHome() {
        return mArticleHome;
    }

    public void setMArticleHome(ArticleHome mArticleHome) {
        this.mArticleHome = mArticleHome;
    }

    public DanhNgon getMDanhNgon() {
        return mDanhNgon;
    }

    public void setMDanhNgon(DanhNgon mDanhNgon) {
        this.mDanhNgon = mDanhNgon;
    }

    public Weather getMWeather() {
        return mWeather;
    }

    public void setMWeather(Weather mWeather) {
        this.mWeather = mWeather;
    }

    public List<AdLocation> getLAdLocation() {
        return lAdLocation;
    }

    public void setLAdLocation(List<AdLocation> lAdLocation) {
        this.lAdLocation = lAdLocation;
    }

    public String getCurrentAppVersion() {
        return currentAppVersion;
    }

    public void setCurrentAppVersion(String currentAppVersion) {
        this.currentAppVersion = currentAppVersion;
    }

    public int getRequireUpgrade() {
        return requireUpgrade;
    }

    public void setRequireUpgrade(int requireUpgrade) {
        this.requireUpgrade = requireUpgrade;
    }
}
