/*
 * Tests OptionsActivity's list: one row opens Helper with the support page, and another row
 * updates the local data from the server. setUp resets the database singletons, starts ApiStandIn
 * and builds the activity before each test. The static await here is shared by the other tests in
 * this package.
 */
package com.torberel.lichvansu.options;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.torberel.lichvansu.ApiStandIn;
import com.torberel.lichvansu.R;
import com.torberel.lichvansu.sqlite.DatabaseSingletons;
import com.torberel.lichvansu.utils.MySqlite;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The options list: a help row opens its page; updating the data brings the server's new quotes. */
@RunWith(RobolectricTestRunner.class)
public class OptionsActivityTest {
    private OptionsActivity activity;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        DatabaseSingletons.forget();
        ApiStandIn.start();
        activity = Robolectric.buildActivity(OptionsActivity.class).setup().get();
        list = activity.findViewById(R.id.listOption);
    }

    @Test
    public void supportRowOpensTheSupportPage() {
        // Row 7 is the support row; Helper is built from the intent it started.
        shadowOf(list).performItemClick(7);
        Intent next = shadowOf(activity).getNextStartedActivity();
        Helper helper = Robolectric.buildActivity(Helper.class, next).setup().get();

        assertEquals(activity.getString(R.string.hotro), ((TextView) helper.findViewById(R.id.txtTitleHeader)).getText().toString());
        // The support page is loaded by URL, so the check reads the WebView's last loaded URL.
        assertEquals(activity.getString(R.string.linkhotro), shadowOf((WebView) helper.findViewById(R.id.webContent)).getLastLoadedUrl());
    }

    @Test
    public void updatingDataStoresTheQuotesChangedOnTheServer() throws Exception {
        MySqlite db = new MySqlite(RuntimeEnvironment.getApplication());
        // Before the update, the stored date for index 0 is the one bundled with the database.
        assertEquals("2020-01-01 00:00:00", db.getLastUpdateClient(0));

        // Row 9 starts the update; the success toast marks its end.
        shadowOf(list).performItemClick(9);
        await(() -> activity.getString(R.string.updatesuccess).equals(ShadowToast.getTextOfLatestToast()));

        // Asserted again because await returns without failing when it runs out of time.
        assertEquals(activity.getString(R.string.updatesuccess), ShadowToast.getTextOfLatestToast());
        // the newest quote of the server, bound to the day it came out on (5 January)
        assertEquals("2024-01-05 10:00:00", db.getLastUpdateClient(0));
        // Both index 0 and index 1 must now hold the date of the server's newest quote.
        assertEquals("2024-01-05 10:00:00", db.getLastUpdateClient(1));
        db.recycle();
    }

    /**
     * Runs at most 100 rounds of a 50 ms sleep and a main-looper idle, about five seconds. It
     * returns without failing on a timeout, so callers assert after it.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
