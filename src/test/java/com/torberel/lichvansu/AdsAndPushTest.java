package com.torberel.lichvansu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.firebase.messaging.FirebaseMessaging;
import com.torberel.lichvansu.activities.calendars.DayDetailActivity;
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
    public void mainScreenSubscribesToNewsAndTheDayDetailBannerLoadsNothing() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(Collections.singleton("news_vs2"), FirebaseMessaging.getInstance().getSubscribedTopics());

        // The day tab's detail button opens the day's detail with its banner under it.
        main.findViewById(R.id.view_daydetail).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        Activity detail = Robolectric.buildActivity(DayDetailActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        AdManagerAdView banner = detail.findViewById(R.id.publisherAdView);
        assertEquals(0, banner.getChildCount());
        assertEquals(0, banner.getHeight());
    }
}
