package com.torberel.lichvansu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.messaging.FirebaseMessaging;
import com.torberel.lichvansu.options.Upgrade;
import com.torberel.lichvansu.options.vip.NguHanhVip;
import com.torberel.lichvansu.sqlite.DatabaseSingletons;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J11: push messaging and ad views reached through their stand-ins (AppStartTest sees the ad SDK's init). */
@RunWith(RobolectricTestRunner.class)
public class AdsAndPushTest {

    @Before
    public void setUp() throws Exception {
        DatabaseSingletons.forget();
        ApiStandIn.start();
        // The stand-in lives as long as the test process: forget what earlier tests subscribed.
        FirebaseMessaging.getInstance().getSubscribedTopics().clear();
    }

    @Test
    public void mainScreenSubscribesToNewsAndAFailedBannerLeavesTheOwnAd() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(Collections.singleton("news_vs2"), FirebaseMessaging.getInstance().getSubscribedTopics());

        // a free reading's screen asks the ad stand-in for a banner, which fills none
        Activity screen = Robolectric.buildActivity(NguHanhVip.class).setup().get();
        for (int i = 0; i < 100 && screen.findViewById(R.id.adView).getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.GONE, screen.findViewById(R.id.adView).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.advView).getVisibility());
        assertEquals(screen.getString(R.string.om_my_ad), ((TextView) screen.findViewById(R.id.txtMyAd)).getText().toString());
        screen.findViewById(R.id.advView).performClick();
        assertEquals(Upgrade.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
