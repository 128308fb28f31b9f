/*
 * Maps one notification JSON object onto ten annotated fields through Gson's SerializedName and
 * Expose annotations. Five are ints (the notification, type, customer, target object and status
 * ids) and five are strings (category, title, content, photo path and creation time). A further
 * int field, type, has neither annotation and is set through setType. Every getter returns its
 * field unchanged and every setter overwrites it, with no validation.
 */
package com.torberel.lichvansu.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Notification {

    /**
     * Field names start with a capital to mirror the JSON keys. The SerializedName values fix the
     * mapping, so renaming a field does not change which key fills it.
     */
    @SerializedName("NotificationId")
    @Expose
    private int NotificationId;
    @SerializedName("NotificationTypeId")
    @Expose
    private int NotificationTypeId;
    /**
     * An int key left out of the JSON stays 0, just as an absent string key stays null.
     */
    @SerializedName("CustomerId")
    @Expose
    private int CustomerId;
    @SerializedName("TargetObjectId")
    @Expose
    private int TargetObjectId;
    @SerializedName("NotificationCate")
    @Expose
    private String NotificationCate;
    @SerializedName("NotificationTitle")
    @Expose
    private String NotificationTitle;
    @SerializedName("NotificationContent")
    @Expose
    private String NotificationContent;
    @SerializedName("NotificationPhotoPath")
    @Expose
    private String NotificationPhotoPath;
    /**
     * Kept as the raw string from the JSON; unlike the DL dates in NgayGioTot, no getter here
     * reformats it.
     */
    @SerializedName("CrDateTime")
    @Expose
    private String CrDateTime;
    @SerializedName("NotificationStatusId")
    @Expose
    private int NotificationStatusId;

    /**
     * Defaults to 0 until setType is called; a Gson instance built to require Expose neither reads
     * nor writes it.
     */
    private int type;

    public int getNotificationId() {
        return NotificationId;
    }

    public void setNotificationId(int notificationId) {
        NotificationId = notificationId;
    }

    public int getNotificationTypeId() {
        return NotificationTypeId;
    }

    public void setNotificationTypeId(int notificationTypeId) {
        NotificationTypeId = notificationTypeId;
    }

    public int getCustomerId() {
        return CustomerId;
    }

    public void setCustomerId(int customerId) {
        CustomerId = customerId;
    }

    public int getTargetObjectId() {
        return TargetObjectId;
    }

    public void setTargetObjectId(int targetObjectId) {
        TargetObjectId = targetObjectId;
    }

    public String getNotificationCate() {
        return NotificationCate;
    }

    public void setNotificationCate(String notificationCate) {
        NotificationCate = notificationCate;
    }

    public String getNotificationTitle() {
        return NotificationTitle;
    }

    public void setNotificationTitle(String notificationTitle) {
        NotificationTitle = notificationTitle;
    }

    public String getNotificationContent() {
        return NotificationContent;
    }

    public void setNotificationContent(String notificationContent) {
        NotificationContent = notificationContent;
    }

    public String getNotificationPhotoPath() {
        return NotificationPhotoPath;
    }

    public void setNotificationPhotoPath(String notificationPhotoPath) {
        NotificationPhotoPath = notificationPhotoPath;
    }

    public String getCrDateTime() {
        return CrDateTime;
    }

    public void setCrDateTime(String crDateTime) {
        CrDateTime = crDateTime;
    }

    public int getNotificationStatusId() {
        return NotificationStatusId;
    }

    public void setNotificationStatusId(int notificationStatusId) {
        NotificationStatusId = notificationStatusId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
