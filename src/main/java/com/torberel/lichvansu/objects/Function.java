/*
 * Plain data holder of fifteen fields, eight ints and seven strings, each read and written through
 * a getter and setter with no checks or conversion. Unset string fields stay null and unset int
 * fields read as 0, so an id of 0 cannot be told apart from a missing one.
 */
package com.torberel.lichvansu.objects;

public class Function {

    private int appFunctionId;
    private int applicationId;
    /**
     * An int, so fractional amounts cannot be held.
     */
    private int chargingAmount;
    /**
     * The only field with a capitalised name; its accessors are still getCrDateTime and
     * setCrDateTime, and the setter assigns without this because the parameter differs in case.
     */
    private String CrDateTime;
    private int feeFlagId;
    private String functionCode;
    private String functionDesc;
    private String functionName;
    /**
     * Only stored here; no sorting by this value happens in this class.
     */
    private int functionOrder;
    private String iconPath;
    /**
     * CrDateTime and lastUpdate are plain strings that nothing here parses or compares.
     */
    private String lastUpdate;
    /**
     * An int, so a missing parent reads as 0.
     */
    private int parentId;
    private int platformId;
    private int statusId;
    private String viewPath;

    public int getAppFunctionId() {
        return appFunctionId;
    }

    public void setAppFunctionId(int appFunctionId) {
        this.appFunctionId = appFunctionId;
    }

    public int getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(int applicationId) {
        this.applicationId = applicationId;
    }

    public int getChargingAmount() {
        return chargingAmount;
    }

    public void setChargingAmount(int chargingAmount) {
        this.chargingAmount = chargingAmount;
    }

    public String getCrDateTime() {
        return CrDateTime;
    }

    public void setCrDateTime(String crDateTime) {
        CrDateTime = crDateTime;
    }

    public int getFeeFlagId() {
        return feeFlagId;
    }

    public void setFeeFlagId(int feeFlagId) {
        this.feeFlagId = feeFlagId;
    }

    public String getFunctionCode() {
        return functionCode;
    }

    public void setFunctionCode(String functionCode) {
        this.functionCode = functionCode;
    }

    public String getFunctionDesc() {
        return functionDesc;
    }

    public void setFunctionDesc(String functionDesc) {
        this.functionDesc = functionDesc;
    }

    public String getFunctionName() {
        return functionName;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }

    public int getFunctionOrder() {
        return functionOrder;
    }

    public void setFunctionOrder(int functionOrder) {
        this.functionOrder = functionOrder;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public String getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public int getPlatformId() {
        return platformId;
    }

    public void setPlatformId(int platformId) {
        this.platformId = platformId;
    }

    public int getStatusId() {
        return statusId;
    }

    public void setStatusId(int statusId) {
        this.statusId = statusId;
    }

    public String getViewPath() {
        return viewPath;
    }

    public void setViewPath(String viewPath) {
        this.viewPath = viewPath;
    }

}
