package com.torberel.lichvansu.utils;

import android.content.Context;
import android.view.WindowManager;

import com.torberel.lichvansu.global.Global;

/**
 * View helpers of the main program's screens.
 */
public class UIViewHelper {

    public static boolean checkNetwork(Context context) {
        return Utils.checkNetwork(context);
    }

    /**
     * type 0 gives the screen width and 1 the height, in pixels; any other type gives 0.
     */
    public static int getSizeScreen(WindowManager windowManager, int type) {
        return Global.getSizeScreen(windowManager, type);
    }
}
