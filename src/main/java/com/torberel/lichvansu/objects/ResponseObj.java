/*
 * Wraps any server reply in one envelope: status and message fields, row and notification
 * counters, platform and version details, and a generic Data payload of type T. Gson fills the
 * fields from the capitalised keys, and callers read the payload through getData once the envelope
 * is parsed.
 */
package com.torberel.lichvansu.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponseObj<T> {
    /**
     * This field and the two counters are boxed Integer, so an absent key leaves null, and
     * unboxing that null into an int throws NullPointerException.
     */
    @SerializedName("Status")
    @Expose
    private Integer status;
    @SerializedName("Message")
    @Expose
    private String message;
    @SerializedName("MessageName")
    @Expose
    private String messageName;
    @SerializedName("RowsCounter")
    @Expose
    private Integer rowsCounter;
    /**
     * Gson builds a concrete T only when the caller passes the full generic type, for example
     * through a TypeToken. Given the raw class, it falls back to generic maps and lists.
     */
    @SerializedName("Data")
    @Expose
    private T data;
    @SerializedName("PlatformName")
    @Expose
    private String platformName;
    @SerializedName("VersionName")
    @Expose
    private String versionName;
    /**
     * A primitive byte, so unlike the boxed fields it reads 0 when the key is missing.
     */
    @SerializedName("UpgradeRequired")
    @Expose
    private byte upgradeRequired;
    @SerializedName("NotificationCounter")
    @Expose
    private Integer notificationCounter;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessageName() {
        return messageName;
    }

    public void setMessageName(String messageName) {
        this.messageName = messageName;
    }

    public Integer getRowsCounter() {
        return rowsCounter;
    }

    public void setRowsCounter(Integer rowsCounter) {
        this.rowsCounter = rowsCounter;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getPlatformName() {
        return platformName;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public byte getUpgradeRequired() {
        return upgradeRequired;
    }

    public void setUpgradeRequired(byte upgradeRequired) {
        this.upgradeRequired = upgradeRequired;
    }

    public Integer getNotificationCounter() {
        return notificationCounter;
    }

    public void setNotificationCounter(Integer notificationCounter) {
        this.notificationCounter = notificationCounter;
    }
}
