package com.torberel.lichvansu.utils;

import com.torberel.lichvansu.BuildConfig;

/**
 * android.util.Log for debug builds only; release builds log nothing.
 */
public class Log {

    public static void e(String tag, String msg) {
        if (BuildConfig.DEBUG) android.util.Log.e(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (BuildConfig.DEBUG) android.util.Log.i(tag, msg);
    }
}
