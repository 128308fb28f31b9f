/*
 * Throttles fullscreen ads with two stored preferences: a view counter and the timestamp of the
 * last ad. Callers bump the counter through saveViewActivity(-1), ask checkShowAdvFull whether to
 * show an ad (a yes resets the counter), and record the ad time with saveShowAdv.
 */
package com.torberel.lichvansu.utils;

import android.content.Context;

import java.util.Date;

public class AdViewHelper {
    public static void saveViewActivity(Context ctx, int viewCount) {
        // -1 increments the stored count; any other value overwrites it, so 0 resets it.
        if (viewCount == -1) {
            PreferenceUtility.writeInteger(ctx, "CACHE_COUNT_VIEW", PreferenceUtility.readInteger(ctx, "CACHE_COUNT_VIEW", 0) + 1);
        } else {
            PreferenceUtility.writeInteger(ctx, "CACHE_COUNT_VIEW", viewCount);
        }
    }

    public static void saveShowAdv(Context ctx, String datetime) {
        // A null argument stamps the current time, in the same pattern checkShowAdvFull parses
        // back.
        if (datetime == null)
            PreferenceUtility.writeString(ctx, "CACHE_CHECK_ADV_FULLSCREEN", DateTimeHelper.getCurrDateStr("dd/MM/yyyy HH:mm:ss"));
        else
            PreferenceUtility.writeString(ctx, "CACHE_CHECK_ADV_FULLSCREEN", datetime);
    }

    public static boolean showAdvFullscreen(Context ctx) {
        return PreferenceUtility.readBoolean(ctx, "CACHE_SHOW_ADV", true);
    }

    public static Boolean checkShowAdvFull(Context ctx) {
        String saveCheck = PreferenceUtility.readString(ctx, "CACHE_CHECK_ADV_FULLSCREEN", "");
        if (saveCheck.length() > 0) {
            Date saveDate = DateTimeHelper.stringToDate(saveCheck, "dd/MM/yyyy HH:mm:ss");
            long diffTime = new Date().getTime() - saveDate.getTime();
            int countView = PreferenceUtility.readInteger(ctx, "CACHE_COUNT_VIEW", 0);

            // Show only after more than 2 minutes and more than 5 views
            if (diffTime > 120000L && (countView > 5)) {
                // With a stamp three minutes old and a count of 6, this returns true and sets the
                // count to 0, so the next ad needs more than five new views.
                AdViewHelper.saveViewActivity(ctx, 0);
                return true;
            } else {
                return false;
            }
        } else {
            // No timestamp saved yet: show when the count reaches a positive multiple of 5, so a
            // count of 0 never triggers an ad.
            int countView = PreferenceUtility.readInteger(ctx, "CACHE_COUNT_VIEW", 0);
            if (countView > 0 && (countView % 5 == 0)) {
                AdViewHelper.saveViewActivity(ctx, 0);
                return true;
            } else {
                return false;
            }
        }
    }
}
