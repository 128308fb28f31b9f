/*
 * Drives the article search screen under Robolectric. Each search types into etSearch, clicks
 * btnSearch and waits in await() until pbLoading is hidden. The tests then read the adapter's
 * count and the titles of the rows laid out on screen. setUp keeps the screen's recyclerView for
 * every test. The tests cover results and opening an article, loading another page while
 * scrolling, and the vErrorBox messages for a blank query and for no match.
 */
package com.torberel.lichvansu.activities.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torberel.lichvansu.ApiStandIn;
import com.torberel.lichvansu.R;
import com.torberel.lichvansu.adapters.RecyclerViewAdapter;
import com.torberel.lichvansu.objects.SearchItem;
import com.torberel.lichvansu.utils.ConstantHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Searching articles through the outside search provider (the API stand-in answers it). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchArticleActivityTest {
    private SearchArticleActivity activity;
    private RecyclerView recyclerView;

    @Before
    public void setUp() throws Exception {
        // Started before the activity is built, so it is already running whenever the screen sends
        // a request, including during setup.
        ApiStandIn.start();
        activity = Robolectric.buildActivity(SearchArticleActivity.class).setup().get();
        recyclerView = activity.findViewById(R.id.recyclerView);
    }

    @Test
    public void queryShowsItsResultsAndATapOpensTheArticle() throws Exception {
        search("văn khấn");
        // The adapter count covers every result, while the loops below check only the rows laid
        // out as children, which can be fewer.
        assertEquals(4, recyclerView.getAdapter().getItemCount());
        for (int i = 0; i < recyclerView.getChildCount(); i++) assertTrue(title(i).startsWith("Văn khấn"));

        search("chúc tết");
        assertTrue(recyclerView.getAdapter().getItemCount() > 0);
        for (int i = 0; i < recyclerView.getChildCount(); i++) assertTrue(title(i).contains("Chúc Tết"));

        // Tapping the first row starts ArticleDetailActivity. The KEY_ARTICLE_ID it carries must
        // be the number just before .html in that row's link: a link ending in -123.html must give
        // the id 123.
        recyclerView.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), next.getComponent().getClassName());
        SearchItem first = (SearchItem) ((RecyclerViewAdapter<?>) recyclerView.getAdapter()).getDataSet().get(0);
        assertTrue(first.getLink().endsWith("-" + next.getIntExtra(ConstantHelper.KEY_ARTICLE_ID, 0) + ".html"));
    }

    @Test
    public void nextPageLoadsWhileScrolling() throws Exception {
        search("a");
        // The query "a" fills one page of 10 on the first request. Scrolling far past the end must
        // make the list ask for more.
        assertEquals(10, recyclerView.getAdapter().getItemCount());
        recyclerView.scrollBy(0, 100000);
        await();
        assertTrue(recyclerView.getAdapter().getItemCount() > 10);
    }

    @Test
    public void emptyQueryIsNotSentAndNoMatchSaysSo() throws Exception {
        // A query of only spaces counts as empty: no results are shown and the box asks for a
        // keyword.
        search("  ");
        assertEquals(0, recyclerView.getAdapter().getItemCount());
        assertEquals("Mời bạn nhập từ khóa để tìm kiếm.", message());

        search("xyzxyz");
        assertEquals(0, recyclerView.getAdapter().getItemCount());
        assertEquals("Không tìm thấy kết quả nào cho \"xyzxyz\".", message());
    }

    private void search(String query) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.etSearch)).setText(query);
        activity.findViewById(R.id.btnSearch).performClick();
        await();
    }

    private String title(int i) {
        return ((TextView) recyclerView.getChildAt(i).findViewById(R.id.tvTitle)).getText().toString();
    }

    private String message() {
        // Fails unless vErrorBox is visible, so old text left in a hidden box cannot pass.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.vErrorBox).getVisibility());
        return ((TextView) activity.findViewById(R.id.tvMessage)).getText().toString();
    }

    private void await() throws InterruptedException {
        // Polls up to 100 times at 50 ms, about 5 s, while the spinner shows, running queued
        // main-looper tasks each round. If the spinner never appeared, the loop ends at once. The
        // last idle runs anything posted after the spinner was hidden.
        for (int i = 0; i < 100 && activity.findViewById(R.id.pbLoading).getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
