/*
 * Robolectric tests that open screens directly by intent: the Main2Activity home list and the
 * CategoryActivity it starts, the quote and wish list screens, and SelectDateActivity's month
 * grid. Each test builds an activity, then polls with await until the list it loads after opening
 * shows what is asserted. await calls idle, which sleeps briefly and then drains the main looper,
 * so results posted from other threads get to run. setUp calls DatabaseSingletons.forget and
 * ApiStandIn.start before every test, so every screen is built after both. firstRow reads the
 * shown row views, while articleIds reads the adapter's data set.
 */
package com.torberel.lichvansu.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.torberel.lichvansu.ApiStandIn;
import com.torberel.lichvansu.R;
import com.torberel.lichvansu.activities.events.SelectDateActivity;
import com.torberel.lichvansu.activities.news.CategoryActivity;
import com.torberel.lichvansu.activities.news.DanhNgonListActivity;
import com.torberel.lichvansu.activities.news.LoiChucListActivity;
import com.torberel.lichvansu.adapters.RecyclerViewAdapter;
import com.torberel.lichvansu.customviews.AdvertRow;
import com.torberel.lichvansu.customviews.ArticleRow;
import com.torberel.lichvansu.objects.Article;
import com.torberel.lichvansu.objects.ItemDisplay;
import com.torberel.lichvansu.sqlite.DatabaseSingletons;
import com.torberel.lichvansu.utils.ConstantHelper;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Screens of this version that the main program doesn't reach, opened by their intents. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OtherScreensTest {

    @Before
    public void setUp() throws Exception {
        DatabaseSingletons.forget();
        ApiStandIn.start();
    }

    @Test
    public void main2ListsTheHomeAndOpensACategoryPageByPage() throws Exception {
        // setup() takes the activity through create, start and resume, so the home list starts
        // loading here.
        Main2Activity home = Robolectric.buildActivity(Main2Activity.class).setup().get();
        RecyclerView rows = home.findViewById(R.id.recyclerView1);
        // The adapter is set only once the home data has arrived, so the test waits for it; the
        // idle after that lets the nested lists lay out their rows.
        await(() -> rows.getAdapter() != null);
        idle();
        // Row 0 of the outer list holds its own RecyclerView, whose expected row types are an
        // article title at position 0, an AdvertRow at 1 and an ArticleRow at 2.
        RecyclerView hot = rows.getChildAt(0).findViewById(R.id.recyclerView);
        assertEquals("Sống chậm để thấy mình nhiều hơn",
                ((TextView) hot.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());
        assertTrue(hot.getChildAt(1) instanceof AdvertRow);
        assertTrue(hot.getChildAt(2) instanceof ArticleRow);

        // Scrolling first makes row 1 laid out; otherwise findViewHolderForAdapterPosition could
        // return null.
        rows.scrollToPosition(1);
        idle();
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The click does not launch anything under Robolectric: the shadow records the intent,
        // which is checked and then used to build CategoryActivity by hand.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(CategoryActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(ConstantHelper.CATEGORY_TUVI, intent.getIntExtra(ConstantHelper.KEY_CATEGORY_ID, 0));
        CategoryActivity category = Robolectric.buildActivity(CategoryActivity.class, intent).setup().get();
        RecyclerView list = category.findViewById(R.id.recyclerView);
        // The category list loads in pages: 10 articles first, then scrolling to the last item
        // asks for the next page, making 20, and the HashSet size shows the second page adds no
        // repeated article id.
        await(() -> articleIds(list).size() == 10);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        await(() -> articleIds(list).size() == 20);
        assertEquals(20, new HashSet<>(articleIds(list)).size());
    }

    @Test
    public void quoteAndWishListsShowTheirCategory() throws Exception {
        // firstRow returns the whole tvContent text, so only its first line is compared; 811 and
        // 801 are passed to each screen as its category id.
        assertEquals("Không có việc gì khó", firstRow(DanhNgonListActivity.class, 811).split("\n")[0]);
        assertEquals("Chúc bạn năm mới:", firstRow(LoiChucListActivity.class, 801).split("\n")[0]);
    }

    @Test
    public void selectDateShowsTheEventsMonthAndReturnsTheTappedDay() throws Exception {
        // The select value is JSON for the lunar date 12/7/2024 (IsSolar 0), so the screen opens
        // on the solar month holding it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectDateActivity.class)
                .putExtra(ConstantHelper.KEY_SELECT_TYPE, "startDate")
                .putExtra(ConstantHelper.KEY_SELECT_VALUE, "{\"IsSolar\":0,\"StartDay\":12,\"StartMonth\":7,\"StartYear\":2024}");
        SelectDateActivity activity = Robolectric.buildActivity(SelectDateActivity.class, intent).setup().get();
        idle();
        // lunar 12/7/2024 is 15 August 2024
        assertEquals("Tháng 8  - 2024", ((TextView) activity.findViewById(R.id.monthText)).getText().toString());
        // instantiateItem at the current position returns the fragment the pager already holds, so
        // this grid is the one on screen.
        ViewPager pager = activity.findViewById(R.id.view_pager);
        GridView grid = ((Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem()))
                .getView().findViewById(R.id.gr_month);
        // Cells are matched by their solar text rather than by position, and the loop stops at the
        // first cell that shows 20.
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            if (((TextView) cell.findViewById(R.id.cSolar)).getText().toString().equals("20")) {
                grid.performItemClick(cell, i, i);
                break;
            }
        }
        // A tap ends the screen with RESULT_OK and a value of the form solar|lunar: the tapped
        // 20/8/2024 paired with its lunar date 17/7/2024.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("20/8/2024|17/7/2024", shadowOf(activity).getResultIntent().getStringExtra(ConstantHelper.KEY_POPUP_TIME_VALUE));
    }

    /** The text of the first row that the list screen shows for the category. */
    private static String firstRow(Class<? extends Activity> cls, int categoryId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls).putExtra(ConstantHelper.KEY_CATEGORY_ID, categoryId);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // await fails the test with its message if no row appears, before getChildAt(0) is read.
        await(() -> list.getChildCount() > 0);
        return ((TextView) list.getChildAt(0).findViewById(R.id.tvContent)).getText().toString();
    }

    /**
     * Collects, in adapter order, the ids of the items whose data is an Article and skips all
     * others, so the count shows how many pages have loaded.
     */
    private static java.util.List<Integer> articleIds(RecyclerView list) {
        java.util.List<Integer> ids = new java.util.ArrayList<>();
        for (Object o : ((RecyclerViewAdapter<?>) list.getAdapter()).getDataSet()) {
            Object data = ((ItemDisplay) o).getItemData();
            if (data instanceof Article) ids.add(((Article) data).getArticleId());
        }
        return ids;
    }

    /**
     * The sleep gives background work time to post its results before the main looper runs what is
     * queued; 100 calls of 50 ms make the 5 s named in await's message.
     */
    private static void idle() throws InterruptedException {
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls the condition up to 100 times with an idle between tries, then asserts it once more,
     * so a condition still false after about 5 s fails with that message.
     */
    private static void await(Callable<Boolean> shown) throws Exception {
        for (int i = 0; i < 100 && !shown.call(); i++) idle();
        assertTrue("not shown within 5 s", shown.call());
    }
}
