package com.torberel.lichvansu.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.torberel.lichvansu.R;
import com.torberel.lichvansu.global.Global;
import com.torberel.lichvansu.options.Upgrade;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CheckStatusAdsTaskTest {

    private Activity screen() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.options);
        new checkStatusAdsTask(activity, activity.findViewById(R.id.advView),
                (ImageView) activity.findViewById(R.id.imgMyAd), (TextView) activity.findViewById(R.id.txtMyAd),
                (AdView) activity.findViewById(R.id.adView)).execute().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void withoutABannerTheOwnAdShowsAndOpensTheUpgrade() throws Exception {
        Activity activity = screen();
        View block = activity.findViewById(R.id.advView);
        assertEquals(View.VISIBLE, block.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
        assertEquals(activity.getString(R.string.om_my_ad), ((TextView) activity.findViewById(R.id.txtMyAd)).getText().toString());
        block.performClick();
        assertEquals(Upgrade.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void afterTheUpgradeNoAdShows() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putInt(Global.SHARE_ADS_OFF, 1).commit();
        Activity activity = screen();
        assertEquals(View.GONE, activity.findViewById(R.id.advView).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
    }
}
