/*
 * Reads and writes the app's settings in one private SharedPreferences file, through typed read
 * and write pairs that each open the file by name. Named accessors with their defaults sit on top
 * of them: birthday, sex, the two notification switches, the guide flags and the day view
 * background. A restore and save pair moves every widget setting between the file and a
 * WidgetStatus. A value read before it is saved gives the accessor's default.
 */
package com.torberel.lichvansu.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.torberel.lichvansu.R;
import com.torberel.lichvansu.objects.WidgetStatus;

/**
 * The app's settings, all in one preferences file.
 */
public class PreferenceUtility {
    /**
     * PreferenceConnector reads and writes through this class, so its keys land in this same file.
     */
    private static final String PREF_NAME = "LichVanSu";

    private static final String BIRTHDAY = "BIRTH_DAY";
    private static final String GIOI_TINH = "GIOI_TINH";
    private static final String RAM_MUNG_MOT = "NOTIFY_RAM_MUNG_MOT";
    private static final String NOTIFY_NEWS = "NOTIFY_NEWS";
    private static final String SHOW_CASE_HOME = "SHOW_CASE_HOME";
    private static final String SHOW_CASE_HOME_DANH_NGON = "SHOW_CASE_HOME_DANH_NGON";
    private static final String SHOW_CASE_LOI_CHUC = "SHOW_CASE_LOI_CHUC";
    /**
     * The same key that PreferenceConnector.saveSettingToCache writes, so a background chosen on
     * either screen is read here.
     */
    private static final String BG_CALENDAR = "bgCalendar";
    private static final String IMAGE_CALENDAR = "background_calendar";

    private static SharedPreferences getPreferences(Context context) {
        // Every helper fetches the file by name; Android returns the same cached instance for a
        // name, so repeated lookups don't reread the disk.
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static String readString(Context context, String key, String defValue) {
        return getPreferences(context).getString(key, defValue);
    }

    public static void writeString(Context context, String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read straight after sees the new value.
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static int readInteger(Context context, String key, int defValue) {
        // getInt throws ClassCastException when the key holds a value of another type, such as one
        // written with writeString.
        return getPreferences(context).getInt(key, defValue);
    }

    public static void writeInteger(Context context, String key, int value) {
        getPreferences(context).edit().putInt(key, value).apply();
    }

    public static long readLong(Context context, String key, long defValue) {
        // A key stored with writeLong must be read with readLong; getInt on it throws, and the
        // reverse throws as well.
        return getPreferences(context).getLong(key, defValue);
    }

    public static void writeLong(Context context, String key, long value) {
        getPreferences(context).edit().putLong(key, value).apply();
    }

    public static boolean readBoolean(Context context, String key, boolean defValue) {
        return getPreferences(context).getBoolean(key, defValue);
    }

    /**
     * Private: only the guide flags below store booleans.
     */
    private static void writeBoolean(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    /**
     * The user's solar birthday as "dd-MM-yyyy"; "01-01-1990" until one is saved (the same key and
     * default as StringHelper.getBirthday).
     */
    public static String getBirthday(Context context) {
        // Kept as text; nothing here checks the "dd-MM-yyyy" form, so saveBirthday stores whatever
        // it is given.
        return readString(context, BIRTHDAY, "01-01-1990");
    }

    public static void saveBirthday(Context context, String birthday) {
        writeString(context, BIRTHDAY, birthday);
    }

    /**
     * "nam" or "nu"; "nam" until one is saved.
     */
    public static String getGioiTinh(Context context) {
        return readString(context, GIOI_TINH, "nam");
    }

    public static void saveGioiTinh(Context context, String gioiTinh) {
        writeString(context, GIOI_TINH, gioiTinh);
    }

    /**
     * 1 when the full moon and new moon day notifications are on (the default), 0 when off.
     */
    public static int getRamMungMot(Context context) {
        // Kept as an int switch, not a boolean, so it must be read with readInteger; reading it as
        // a boolean would throw ClassCastException.
        return readInteger(context, RAM_MUNG_MOT, 1);
    }

    public static void saveNotifyRamMungMot(Context context, int value) {
        writeInteger(context, RAM_MUNG_MOT, value);
    }

    /**
     * 1 when news notifications are on (the default), 0 when off.
     */
    public static int getNotifyNews(Context context) {
        return readInteger(context, NOTIFY_NEWS, 1);
    }

    public static void saveNotifyNews(Context context, int value) {
        writeInteger(context, NOTIFY_NEWS, value);
    }

    /**
     * Each guide shows until its screen sets it to false.
     */
    public static boolean getShowCaseHome(Context context) {
        return readBoolean(context, SHOW_CASE_HOME, true);
    }

    public static void setShowCaseHome(Context context, boolean show) {
        writeBoolean(context, SHOW_CASE_HOME, show);
    }

    public static boolean getShowCaseHomeDanhNgon(Context context) {
        return readBoolean(context, SHOW_CASE_HOME_DANH_NGON, true);
    }

    public static void setShowCaseHomeDanhNgon(Context context, boolean show) {
        writeBoolean(context, SHOW_CASE_HOME_DANH_NGON, show);
    }

    public static boolean getShowCaseLoiChuc(Context context) {
        return readBoolean(context, SHOW_CASE_LOI_CHUC, true);
    }

    public static void setShowCaseLoiChuc(Context context, boolean show) {
        writeBoolean(context, SHOW_CASE_LOI_CHUC, show);
    }

    /**
     * The day view background: R.string.bg_default, or a chosen image (see getImageCalendar).
     */
    public static String getBackGroundCalendar(Context context) {
        // The default is looked up in the resources at each read and is not written to the file
        // until saveBackGroundCalendar runs.
        return readString(context, BG_CALENDAR, context.getString(R.string.bg_default));
    }

    public static void saveBackGroundCalendar(Context context, String value) {
        writeString(context, BG_CALENDAR, value);
    }

    /**
     * Path of the image chosen as the day view background; "" when none.
     */
    public static String getImageCalendar(Context context) {
        return readString(context, IMAGE_CALENDAR, "");
    }

    public static void saveImageCalendar(Context context, String path) {
        writeString(context, IMAGE_CALENDAR, path);
    }

    /**
     * Fills the widget settings, each with its default until one is saved: style 0, opaque
     * background (alpha type 0), blue text and a green quote (the colours of
     * Constants.WIDGET_COLOR_*). True once filled, false if the stored values can't be read.
     */
    public static boolean restoreSetingWidgetFromCache(Context context, WidgetStatus status) {
        // Each read has its own default, as in the other accessors, so a partly saved widget still
        // gets a full set of values.
        try {
            SharedPreferences p = getPreferences(context);
            status.setStyleWidget(p.getInt("styleWidget", 0));
            status.setColorBg(p.getInt("colorBg", 0xFFC9E9FC));
            status.setAlphaType(p.getInt("alphaType", ConstantHelper.WIDGET_ALPHA_TYPE_MAX));
            status.setColorTextFamousSaying(p.getInt("colorTextFamousSaying", 0xFF00FF00));
            status.setColorTextSolar(p.getInt("colorTextSolar", 0xFF0000FF));
            status.setColorTextLunar(p.getInt("colorTextLunar", 0xFF0000FF));
            status.setColorTextTime(p.getInt("colorTextTime", 0xFF0000FF));
            status.setColorClock(p.getInt("colorClock", 0xFF0000FF));
            status.setColorAll(p.getInt("colorAll", 0xFF0000FF));
            status.setAppWidgetId(p.getInt("appWidgetId", 0));
            return true;
        } catch (ClassCastException e) {
            // A ClassCastException means a key holds another type. The setters that ran before it
            // have already changed status, so on false it may be partly filled.
            e.printStackTrace();
            return false;
        }
    }

    public static void saveWidgetSettingToCache(Context context, WidgetStatus status) {
        // All ten values go through one editor and one apply, so they are stored together and a
        // restore never sees some new values mixed with old ones.
        getPreferences(context).edit()
                .putInt("styleWidget", status.getStyleWidget())
                .putInt("colorBg", status.getColorBg())
                .putInt("alphaType", status.getAlphaType())
                .putInt("colorTextFamousSaying", status.getColorTextFamousSaying())
                .putInt("colorTextSolar", status.getColorTextSolar())
                .putInt("colorTextLunar", status.getColorTextLunar())
                .putInt("colorTextTime", status.getColorTextTime())
                .putInt("colorClock", status.getColorClock())
                .putInt("colorAll", status.getColorAll())
                .putInt("appWidgetId", status.getAppWidgetId())
                .apply();
    }
}
