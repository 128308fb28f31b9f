package com.torberel.lichvansu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.app.Activity;

import com.fenreria.sdk.core.FenreRiaSdk;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.firebase.messaging.FirebaseMessaging;
import com.torberel.lichvansu.activities.calendars.DayDetailActivity;
import com.torberel.lichvansu.sqlite.DatabaseSingletons;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J11: the ad SDK and push messaging reached through their stand-ins as the app starts. */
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
    public void startSubscribesToNewsAndABannerLoadsNothing() throws Exception {
        assertSame(RuntimeEnvironment.getApplication(), FenreRiaSdk.getInstance().getApplication());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().contains("news_vs2"));

        // The day tab's detail button opens the day's detail with its banner under it.
        main.findViewById(R.id.view_daydetail).performClick();
        next = shadowOf(main).getNextStartedActivity();
        Activity detail = Robolectric.buildActivity(DayDetailActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        AdManagerAdView banner = detail.findViewById(R.id.publisherAdView);
        assertEquals(0, banner.getChildCount());
        assertEquals(0, banner.getHeight());
    }
}
