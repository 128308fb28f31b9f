package com.torberel.lichvansu.utils;

import android.content.Context;

import com.torberel.libaccount.objects.base.CustomersJson;
import com.torberel.lichvansu.LichNgayTotApplication;
import com.torberel.lichvansu.R;
import com.torberel.lichvansu.config.Config;
import com.torberel.lichvansu.global.Global;
import com.torberel.lichvansu.objects.SettingStatus;

/**
 * Settings of the old screens: the account, its charge type and the old settings list. They are
 * kept in PreferenceUtility's file, so both screens see the same background and widget settings.
 */
public class PreferenceConnector {
    private static final String CUSTOMER_ID = "customerId";
    private static final String CHARGE_TYPE_ID = "applicationChargeTypeId";
    private static final String CHARGE_PLATFORM_ID = "applicationChargePlatformId";

    public static String readString(Context context, String key, String defValue) {
        return PreferenceUtility.readString(context, key, defValue);
    }

    public static void writeString(Context context, String key, String value) {
        PreferenceUtility.writeString(context, key, value);
    }

    public static int readInteger(Context context, String key, int defValue) {
        return PreferenceUtility.readInteger(context, key, defValue);
    }

    public static void writeInteger(Context context, String key, int value) {
        PreferenceUtility.writeInteger(context, key, value);
    }

    /**
     * Keeps the account under "customerId" and its profile fields.
     */
    public static void saveCustomerToCache(Context context, CustomersJson customer) {
        writeInteger(context, CUSTOMER_ID, customer.getCustomerId());
        writeString(context, "nickName", customer.getNickName());
        writeString(context, "fullName", customer.getFullName());
        writeString(context, "dateOfBirth", customer.getDateOfBirth());
        writeString(context, "mobile", customer.getMobile());
        writeString(context, "msisdn", customer.getMSISDN());
        writeString(context, "mail", customer.getMail());
        writeInteger(context, "provinceId", customer.getProvinceId());
    }

    /**
     * Fills the profile fields of a saved account; the id and balance stay as they are (they
     * come from the server). False, with nothing filled, when no account is saved.
     */
    public static boolean restoreCustomerFromCache(Context context, CustomersJson customer) {
        if (readInteger(context, CUSTOMER_ID, 0) <= 0) return false;
        customer.setNickName(readString(context, "nickName", ""));
        customer.setFullName(readString(context, "fullName", ""));
        customer.setDateOfBirth(readString(context, "dateOfBirth", ""));
        customer.setMobile(readString(context, "mobile", ""));
        customer.setMSISDN(readString(context, "msisdn", ""));
        customer.setMail(readString(context, "mail", ""));
        customer.setProvinceId((short) readInteger(context, "provinceId", 0));
        return true;
    }

    /**
     * The saved account id, 0 when none; read through the application context.
     */
    public static int getCustomerId() {
        return readInteger(LichNgayTotApplication.getContext(), CUSTOMER_ID, 0);
    }

    public static void saveApplicationChargeTypeId(Context context, int chargeTypeId, int platformId) {
        writeInteger(context, CHARGE_TYPE_ID, chargeTypeId);
        writeInteger(context, CHARGE_PLATFORM_ID, platformId);
    }

    /**
     * The chosen charge type, Config.appChargeTypeId until one is saved.
     */
    public static int getApplicationChargeTypeId() {
        return getApplicationChargeTypeId(LichNgayTotApplication.getContext());
    }

    static int getApplicationChargeTypeId(Context context) {
        return readInteger(context, CHARGE_TYPE_ID, Config.appChargeTypeId);
    }

    /**
     * The platform of the chosen charge type, Config.platformId until one is saved.
     */
    static int getApplicationChargePlatformId(Context context) {
        return readInteger(context, CHARGE_PLATFORM_ID, Config.platformId);
    }

    /**
     * Fills the old settings list; each value has its default until saved: the default
     * background, widget style 1, the birthday and sex of Global's cache, sound on and holiday
     * notifications. Always true.
     */
    public static boolean restoreSetingFromCache(Context context, SettingStatus status) {
        status.setBgCalendar(PreferenceUtility.getBackGroundCalendar(context));
        status.setBgWidget(readString(context, "bgWidget", "widget_1"));
        status.setBirthday(readString(context, "birthday", Global.birthdayFromCache(context)));
        status.setSex(readString(context, "sex", Global.checkSexFromCache(context)));
        status.setSoundVK(readString(context, "soundVk", context.getResources().getStringArray(R.array.on_off)[0]));
        status.setNotification(readString(context, "notification", context.getString(R.string.notify_holiday)));
        return true;
    }

    public static void saveSettingToCache(Context context, SettingStatus status) {
        writeString(context, "bgCalendar", status.getBgCalendar());
        writeString(context, "bgWidget", status.getBgWidget());
        writeString(context, "birthday", status.getBirthday());
        writeString(context, "sex", status.getSex());
        writeString(context, "soundVk", status.getSoundVK());
        writeString(context, "notification", status.getNotification());
    }
}
