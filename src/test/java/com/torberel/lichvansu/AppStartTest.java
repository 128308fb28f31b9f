/*
 * Drives the app from a cold start the way a user does: the splash screen, then the main screen,
 * then each bottom-navigation tab in turn, then the two-press back exit. Activities and fragments
 * never reach the network themselves; each setUp points their services at the local API server.
 * Work done on background threads only shows up once the main looper is idled, so the test runs a
 * polling loop that sleeps in real time and idles the looper between checks. Fragment lookups idle
 * the looper first so that a pending tab switch has been committed.
 */
package com.torberel.lichvansu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fenreria.sdk.core.FenreRiaSdk;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.torberel.lichvansu.calendar.VNMDate;
import com.torberel.lichvansu.calendar.VietCalendar;
import com.torberel.lichvansu.fragments.calendar.DayViewFragment;
import com.torberel.lichvansu.fragments.calendar.MonthViewFragment;
import com.torberel.lichvansu.fragments.news.KhamPhaViewFragment;
import com.torberel.lichvansu.fragments.news.NewsViewFragment;
import com.torberel.lichvansu.sqlite.DatabaseSingletons;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J1: the app starts through its splash into the main screen, whose four tabs open. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void setUp() throws Exception {
        DatabaseSingletons.forget();
        // The server starts once per class loader, but the service base URLs are set again on
        // every call, so each test gets the same host.
        ApiStandIn.start();
    }

    @Test
    public void startsThroughSplashIntoTheDayTabAndOpensEveryTab() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof LichNgayTotApplication);
        // The application instance is the one the ad SDK holds, so the SDK was initialised during
        // application start-up.
        assertSame(app, FenreRiaSdk.getInstance().getApplication());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertFalse(splash.getSupportActionBar().isShowing());
        assertTrue(texts(splash.getWindow().getDecorView()).contains(app.getString(R.string.app_name)));
        // Setup alone starts nothing, so the jump to the main screen is posted with a delay rather
        // than made inside onCreate.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        // Advancing the looper clock by 2 s runs the delayed start; if the splash delay grows past
        // that, the next line gets no intent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // The intent the splash fired is passed on, so the main screen opens with whatever extras
        // the splash put there.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        BottomNavigationView nav = main.findViewById(R.id.nav_view);
        assertEquals(R.id.navigation_main_day, nav.getSelectedItemId());
        assertTrue(shown(main) instanceof DayViewFragment);
        VNMDate lunar = VietCalendar.convertSolar2LunarInVietnamese(Calendar.getInstance().getTime());
        // getMonth() counts from 1 while THANG is indexed from 0; for a run in lunar month 3,
        // THANG[2] is the label searched for.
        assertTrue(texts(main.findViewById(R.id.nav_host_fragment)).contains("Tháng " + VietCalendar.THANG[lunar.getMonth() - 1]));

        nav.setSelectedItemId(R.id.navigation_main_news);
        // The news list is filled from the API answer on another thread, so it is polled until the
        // adapter has at least one row.
        waitFor(() -> {
            RecyclerView list = main.findViewById(R.id.recyclerView1);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        });
        assertTrue(shown(main) instanceof NewsViewFragment);

        nav.setSelectedItemId(R.id.navigation_main_khampha);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(main) instanceof KhamPhaViewFragment);
        assertTrue(texts(main.findViewById(R.id.nav_host_fragment)).contains("Tuổi Tý"));

        nav.setSelectedItemId(R.id.navigation_main_month);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(main) instanceof MonthViewFragment);
        // Every month has a 15th, so this check holds whatever date the test runs on.
        assertTrue(texts(main.findViewById(R.id.nav_host_fragment)).contains("15"));

        // the start-up scheduled the reminder of the next event (the holidays of the bundled DB)
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Scheduling the reminder happens after start-up work that is not on the main thread, so
        // it is polled rather than checked once.
        waitFor(() -> shadowOf(alarms).getNextScheduledAlarm() != null);

        // The first back press only shows a toast and keeps the screen; the second one finishes
        // it.
        main.onBackPressed();
        assertEquals(app.getString(R.string.back_double_click), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    private static Fragment shown(MainActivity main) {
        // Tab selection commits its fragment through the looper; without this idle, the lookup
        // could return the previous tab's fragment.
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // This polls at most 200 times with 25 ms sleeps, about 5 s of real time, idling the
        // looper so results posted from worker threads are delivered.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The final check is what fails the test on a timeout; the loop itself never throws.
        assertTrue(condition.getAsBoolean());
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // Text is gathered depth first and visibility is ignored, so hidden labels count too.
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
