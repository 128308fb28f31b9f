/*
 * Sets up process-wide state when the app starts. It stores the application context in a static
 * field, and reschedules the event alarm when the stored setup time is older than 20 days. It also
 * initializes the ad SDK with keys read from string resources.
 */
package com.torberel.lichvansu;

import android.app.Application;
import android.content.Context;

import com.fenreria.sdk.core.FenreRiaSdk;
import com.fenreria.sdk.core.SdkConfiguration;
import com.fenreria.sdk.core.SdkInitializationListener;
import com.torberel.lichvansu.utils.AlarmHelper;
import com.torberel.lichvansu.utils.ConstantHelper;
import com.torberel.lichvansu.utils.PreferenceUtility;

import java.util.Calendar;

public class LichNgayTotApplication extends Application {

    public static Context context;

    public static synchronized Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        context = getApplicationContext();
        long now = Calendar.getInstance().getTime().getTime();
        // 1728000000 ms is 20 × 86,400,000 ms. When no time has been stored, the default 0 makes
        // the difference far larger than that, so the alarm is started.
        long updatedAt = PreferenceUtility.readLong(context, ConstantHelper.KEY_SETUP_EVENT_ALARM, 0L);
        // 20 days
        if(now - updatedAt > 1728000000L)
        {
            AlarmHelper.startAlartEvent(context);
        }

        // FenreRia ads
        String appKey = context.getResources().getString(R.string.adsfly_app_key);
        String secretKey = context.getResources().getString(R.string.adsfly_app_secret);
        // The listener is empty, so startup neither waits for nor reacts to the end of SDK
        // initialization.
        FenreRiaSdk.initialize(this, new SdkConfiguration.Builder().appKey(appKey).appSecret(secretKey).build(), new SdkInitializationListener() {
            @Override
            public void onInitializationFinished() {
            }
        });
    }

}
