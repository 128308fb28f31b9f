package com.torberel.lichvansu.utils;

import java.util.Date;

/**
 * Keys, ids and shared state of the app. The KEY_ values name intent extras, fragment arguments
 * and preferences, so each one must stay distinct.
 */
public class ConstantHelper {
    // Intent extras and fragment arguments
    public static final String KEY_INDEX = "KEY_INDEX";
    public static final String KEY_TYPE = "KEY_TYPE";
    public static final String KEY_ARTICLE_ID = "KEY_ARTICLE_ID";
    public static final String KEY_CATEGORY_ID = "KEY_CATEGORY_ID";
    public static final String KEY_CATEGORY_NAME = "KEY_CATEGORY_NAME";
    public static final String KEY_NGAYGIOTOT_CONGVIEC = "KEY_NGAYGIOTOT_CONGVIEC";
    public static final String KEY_NGAYGIOTOT_CONGVIEC_DESC = "KEY_NGAYGIOTOT_CONGVIEC_DESC";
    public static final String KEY_POPUP_TIME_TITLE = "KEY_POPUP_TIME_TITLE";
    public static final String KEY_POPUP_TIME_VALUE = "KEY_POPUP_TIME_VALUE";
    public static final String KEY_SELECT_TYPE = "KEY_SELECT_TYPE";
    public static final String KEY_SELECT_VALUE = "KEY_SELECT_VALUE";
    public static final String KEY_SELECT_VALUE2 = "KEY_SELECT_VALUE2";
    public static final String KEY_REMINDER_ID = "KEY_REMINDER_ID";
    public static final String KEY_EVENT_ID = "KEY_EVENT_ID";
    public static final String KEY_EVENT_NAME = "KEY_EVENT_NAME";
    public static final String KEY_EVENT_TYPE_ID = "KEY_EVENT_TYPE_ID";
    public static final String KEY_EVENT_VALUE = "KEY_EVENT_VALUE";
    public static final String KEY_EVENT_OPEN_FORM = "KEY_EVENT_OPEN_FORM";
    public static final String KEY_EVENT_NOTIFICATION_ID = "KEY_EVENT_NOTIFICATION_ID";
    public static final String KEY_EVENT_SETUP_ALARM_USER_DAILY = "KEY_EVENT_SETUP_ALARM_USER_DAILY";

    // Preferences
    public static final String KEY_SETUP_EVENT_ALARM = "KEY_SETUP_EVENT_ALARM";
    public static final String KEY_SETUP_EVENT_ALARM_USER = "KEY_SETUP_EVENT_ALARM_USER";
    public static final String KEY_CACHE_FIRST_MAIN = "KEY_CACHE_FIRST_MAIN";
    public static final String KEY_CACHE_FIRST_USER = "KEY_CACHE_FIRST_USER";

    // News categories, by their server ids
    public static final int CATEGORY_PHONG_THUY = 284;
    public static final int CATEGORY_NHAN_TUONG_HOC = 285;
    public static final int CATEGORY_TUVI = 304;
    public static final int CATEGORY_CUNGHOANGDAO = 374;
    public static final int CATEGORY_TAM_LINH = 564;
    public static final int CATEGORY_BLOG_CUOC_SONG = 700;
    public static final int CATEGORY_SCREEN_PAGESEIZE = 10;

    /**
     * Status of a successful API answer (ResponseObj.Status).
     */
    public static final int RES_STATUS_TRUE = 1;
    public static final String wifiRequi = "Vui lòng kiểm tra kết nối mạng và thử lại.";
    public static final String errorApiCallFail = "Không tải được dữ liệu, vui lòng thử lại.";
    public static final String errorApiDataNull = "Không có dữ liệu.";

    /**
     * Fully opaque widget background (alpha type 0, see StringHelper.getColorCode).
     */
    public static final int WIDGET_ALPHA_TYPE_MAX = 0;

    /**
     * Vietnam's offset from UTC, in hours, for the lunar calendar.
     */
    public static double timeZone = 7;
    /**
     * Slide animation length in ms.
     */
    public static int duration = 500;
    /**
     * A touch that moves less than this many pixels on both axes counts as a tap.
     */
    public static int paddingMove = 70;
    /**
     * Separator between the parts of a stored text (hours, day notes).
     */
    public static String splitText = "@@@";
    /**
     * The date the day view shows.
     */
    public static Date curDate = new Date();
    /**
     * The date the month view treats as today.
     */
    public static Date curDateMonth = new Date();
}
