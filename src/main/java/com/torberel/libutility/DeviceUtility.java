package com.torberel.libutility;

import android.content.Context;
import android.provider.Settings;

public class DeviceUtility {

    /**
     * The device's Android id, "" when it has none.
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
