/*
 * Maps the home-page response into categories: four single fields, each under its own JSON key,
 * and two lists. Each entry is a Category whose view settings stay at their defaults after
 * parsing. Its layout ids stay 0 and its listener null until a caller sets them. A key missing
 * from the response leaves its field null.
 */
package com.torberel.lichvansu.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The categories of the home page: four fixed ones and two lists looked up by category id.
 */
public class ArticleHome {

    /**
     * These are four separate keys rather than one list, so each fixed category is reached through
     * its own getter.
     */
    @SerializedName("HotNewsCate")
    @Expose
    private Category hotNewsCate;
    @SerializedName("TuViCate")
    @Expose
    private Category tuViCate;
    @SerializedName("CungHoangDaoCate")
    @Expose
    private Category cungHoangDaoCate;
    @SerializedName("GiacMoCate")
    @Expose
    private Category giacMoCate;
    /**
     * The explicit null initializer is what a caller sees when ListCate1 or ListCate2 is missing.
     */
    @SerializedName("ListCate1")
    @Expose
    private List<Category> listCate1 = null;
    @SerializedName("ListCate2")
    @Expose
    private List<Category> listCate2 = null;

    public Category getHotNewsCate() {
        return hotNewsCate;
    }

    public void setHotNewsCate(Category hotNewsCate) {
        this.hotNewsCate = hotNewsCate;
    }

    public Category getTuViCate() {
        return tuViCate;
    }

    public void setTuViCate(Category tuViCate) {
        this.tuViCate = tuViCate;
    }

    public Category getCungHoangDaoCate() {
        return cungHoangDaoCate;
    }

    public void setCungHoangDaoCate(Category cungHoangDaoCate) {
        this.cungHoangDaoCate = cungHoangDaoCate;
    }

    public Category getGiacMoCate() {
        return giacMoCate;
    }

    public void setGiacMoCate(Category giacMoCate) {
        this.giacMoCate = giacMoCate;
    }

    public List<Category> getListCate1() {
        return listCate1;
    }

    public void setListCate1(List<Category> listCate1) {
        this.listCate1 = listCate1;
    }

    public List<Category> getListCate2() {
        return listCate2;
    }

    public void setListCate2(List<Category> listCate2) {
        this.listCate2 = listCate2;
    }
}
