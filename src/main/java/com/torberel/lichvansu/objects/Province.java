/*
 * Holds one province as eight plain fields, each read and written only through its own getter and
 * setter. Nothing is checked on set: the int fields start at 0 and the String fields at null until
 * a setter runs, so readers must allow for both.
 */
package com.torberel.lichvansu.objects;

/**
 * One province of the server's province list, also kept in the local Province table.
 */
public class Province {
    private int provinceId;
    /**
     * Area and country are kept as bare ids; the object holds no reference to either and never
     * checks that the id exists.
     */
    private int areaId;
    private int countryId;
    private String provinceCode;
    private String provinceDesc;
    private String provinceName;
    /**
     * Stored as given; nothing here sorts by it or keeps values distinct.
     */
    private int provinceOrder;
    private int statusId;

    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public int getCountryId() {
        return countryId;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getProvinceDesc() {
        return provinceDesc;
    }

    public void setProvinceDesc(String provinceDesc) {
        this.provinceDesc = provinceDesc;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public int getProvinceOrder() {
        return provinceOrder;
    }

    public void setProvinceOrder(int provinceOrder) {
        this.provinceOrder = provinceOrder;
    }

    public int getStatusId() {
        return statusId;
    }

    public void setStatusId(int statusId) {
        this.statusId = statusId;
    }
}
