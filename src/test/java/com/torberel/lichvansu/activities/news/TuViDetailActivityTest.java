/*
 * Opens the con giap detail screen with and without a KEY_INDEX extra. It checks the action bar
 * title, the previous and next labels and the two tabs, then clicks layout_next or layout_pre and
 * checks that the screen moved one step. firstReading switches the ViewPager to page 1 and polls
 * that page's list until a row shows, so the test can check that the loaded readings belong to the
 * con giap on screen. ApiStandIn is started before each test because the readings list fills after
 * setup.
 */
package com.torberel.lichvansu.activities.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.torberel.lichvansu.ApiStandIn;
import com.torberel.lichvansu.R;
import com.torberel.lichvansu.utils.ConstantHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The pages of the con giap given by KEY_INDEX, and of the next one after stepping. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TuViDetailActivityTest {

    /** The first row title of the readings page, once its list has arrived (or "" after 5 s). */
    private String firstReading(TuViDetailActivity activity) throws InterruptedException {
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // Selecting page 1, the readings tab, lets the ViewPager create and lay out that fragment
        // so its list can fill.
        pager.setCurrentItem(1);
        for (int i = 0; i < 100; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            // The fragment's view is null until the fragment has been created, hence the null
            // check before looking up its list.
            View page = ((Fragment) pager.getAdapter().instantiateItem(pager, 1)).getView();
            RecyclerView list = page == null ? null : page.findViewById(R.id.recyclerView);
            if (list != null && list.getChildCount() > 0) {
                return ((TextView) list.getChildAt(0).findViewById(R.id.tvCateName)).getText().toString();
            }
        }
        // Returning an empty string makes the caller's contains check fail instead of throwing.
        return "";
    }

    @Before
    public void startServer() throws Exception {
        ApiStandIn.start();
    }

    @Test
    public void showsThePagesOfTheChosenConGiapAndStepsToTheNext() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TuViDetailActivity.class);
        // With KEY_INDEX 2 the screen shows Dần. Without the extra it opens on Tý, as the second
        // test checks.
        intent.putExtra(ConstantHelper.KEY_INDEX, 2);
        TuViDetailActivity activity = Robolectric.buildActivity(TuViDetailActivity.class, intent).setup().get();

        assertEquals("Tuổi Dần", activity.getSupportActionBar().getTitle());
        assertEquals("Sửu", ((TextView) activity.findViewById(R.id.title_pre)).getText().toString());
        assertEquals("Mão", ((TextView) activity.findViewById(R.id.title_next)).getText().toString());
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        assertTrue(firstReading(activity).contains("Dần"));

        // The title changes at once after the click, but the Mão readings still have to arrive, so
        // firstReading polls again.
        activity.findViewById(R.id.layout_next).performClick();
        assertEquals("Tuổi Mão", activity.getSupportActionBar().getTitle());
        assertTrue(firstReading(activity).contains("Mão"));
    }

    @Test
    public void withoutAnIndexItOpensOnTyWithHoiBeforeIt() {
        TuViDetailActivity activity = Robolectric.buildActivity(TuViDetailActivity.class).setup().get();
        assertEquals("Tuổi Tý", activity.getSupportActionBar().getTitle());
        // Hợi as the label before Tý shows that the order wraps from the first con giap to the
        // last. layout_pre then lands on Hợi, with Tý after it.
        assertEquals("Hợi", ((TextView) activity.findViewById(R.id.title_pre)).getText().toString());

        activity.findViewById(R.id.layout_pre).performClick();
        assertEquals("Tuổi Hợi", activity.getSupportActionBar().getTitle());
        assertEquals("Tý", ((TextView) activity.findViewById(R.id.title_next)).getText().toString());
    }
}
