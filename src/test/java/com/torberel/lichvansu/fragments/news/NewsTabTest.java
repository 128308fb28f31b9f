/*
 * Drives the news tab of MainActivity under Robolectric against the host that ApiStandIn starts,
 * then asserts on the pager's lists, the article screen and the activities that taps start. Every
 * test begins in openNewsTab, which resets the database singletons, starts ApiStandIn, builds
 * MainActivity and selects the news item of the bottom navigation. The helpers page, idle and
 * await sleep 50 ms and then run the main looper, over and over, so work done off the main thread
 * has time to post its results. data and articles read the rows of a RecyclerViewAdapter, while
 * html and follow act on the WebView inside ArticleDetailActivity's webviewContainer.
 */
package com.torberel.lichvansu.fragments.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.torberel.lichvansu.ApiStandIn;
import com.torberel.lichvansu.MainActivity;
import com.torberel.lichvansu.R;
import com.torberel.lichvansu.activities.news.ArticleDetailActivity;
import com.torberel.lichvansu.activities.news.CungHoangDaoDetailActivity;
import com.torberel.lichvansu.activities.news.MenuLeftActivity;
import com.torberel.lichvansu.activities.news.PolicyActivity;
import com.torberel.lichvansu.activities.news.SearchArticleActivity;
import com.torberel.lichvansu.activities.settings.SettingActivity;
import com.torberel.lichvansu.adapters.RecyclerViewAdapter;
import com.torberel.lichvansu.apiimps.APIService;
import com.torberel.lichvansu.objects.Article;
import com.torberel.lichvansu.objects.Category;
import com.torberel.lichvansu.objects.IconLinkTuVi;
import com.torberel.lichvansu.objects.ItemDisplay;
import com.torberel.lichvansu.sqlite.DatabaseSingletons;
import com.torberel.lichvansu.utils.ConstantHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The news tab of MainActivity: its pages, an article opened from them, the search button and the side menu. */
@RunWith(RobolectricTestRunner.class)
public class NewsTabTest {
    private MainActivity main;
    /**
     * The news tab's pager; tests pick its pages by position, and a category heading on page 0
     * moves it to another position.
     */
    private ViewPager pager;

    @Before
    public void openNewsTab() throws Exception {
        // Called before anything is built, so this test's activities get fresh database singletons
        // rather than the previous test's.
        DatabaseSingletons.forget();
        ApiStandIn.start();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_main_news);
        shadowOf(Looper.getMainLooper()).idle();
        pager = main.findViewById(R.id.view_pager);
    }

    @Test
    public void tuViPageListsItsArticlesAndPageTwoAppendsTheRest() throws Exception {
        // Position 1 is the page under test; its row 0 holds an IconLinkTuVi rather than an
        // article, so article counts go through articles().
        RecyclerView list = page(1);
        List<Article> first = articles(list);
        assertTrue(((ItemDisplay) data(list).get(0)).getItemData() instanceof IconLinkTuVi);
        assertEquals(20, first.size());
        assertEquals("12 con giáp và 12 cung hoàng đạo", first.get(0).getArticleTitle());

        // Scrolling to the last row makes the list ask for page two; the wait ends once more than
        // 20 articles are listed.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        await(() -> articles(list).size() > 20);
        List<Article> all = articles(list);
        // 20 from page one plus 1 from page two gives 21, and the first 20 must be unchanged and
        // in the same order.
        assertEquals(21, all.size());
        assertEquals(first, all.subList(0, 20));
        assertEquals("Giờ hoàng đạo theo con giáp", all.get(20).getArticleTitle());

        // page 2 was short: the end of the list asks for nothing more
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // Ten idles give any further request about half a second to land; the count must stay at
        // 21.
        for (int i = 0; i < 10; i++) idle();
        assertEquals(21, articles(list).size());
    }

    @Test
    public void tappedArticleShowsItsContentResizesItsTextAndFollowsItsLinks() throws Exception {
        RecyclerView list = page(1);
        // Adapter position 1 is the first article, because position 0 is the IconLinkTuVi row; its
        // tap must carry article id 1118.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(1118, intent.getIntExtra(ConstantHelper.KEY_ARTICLE_ID, 0));
        // Robolectric only records the started intent, so the detail screen is built from that
        // intent here.
        ArticleDetailActivity detail = Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup().get();
        TextView title = detail.findViewById(R.id.txtArticleDetailTitle);
        await(() -> title.length() > 0);
        assertEquals("12 con giáp và 12 cung hoàng đạo", title.getText().toString());
        assertEquals("12:00 02-03-2024", ((TextView) detail.findViewById(R.id.txtArticleDetailPublishTime)).getText().toString());
        assertTrue(html(detail).contains("Con giáp dựa vào năm sinh âm lịch"));
        assertTrue(((RecyclerView) detail.findViewById(R.id.recyclerView)).getAdapter().getItemCount() > 0);

        // With the seekbar at 24, the body HTML uses 24px and the title measures 30 sp; the
        // assertion converts 30 sp to pixels with the same display metrics.
        shadowOf(detail).clickMenuItem(R.id.actionFontSize);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.layoutChangeFontSize).getVisibility());
        ((SeekBar) detail.findViewById(R.id.seekbarFontSize)).setProgress(24);
        assertTrue(html(detail).contains("font-size:24px"));
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 30, detail.getResources().getDisplayMetrics()),
                title.getTextSize(), 0.01);

        // The first href in the body must open CungHoangDaoDetailActivity with index 0. The second
        // href must load another article into this same screen, which keeps the 24px font size.
        Matcher links = Pattern.compile("href=\"([^\"]+)\"").matcher(html(detail));
        links.find();
        follow(detail, links.group(1));
        Intent sign = shadowOf(detail).getNextStartedActivity();
        assertEquals(CungHoangDaoDetailActivity.class.getName(), sign.getComponent().getClassName());
        assertEquals(0, sign.getIntExtra(ConstantHelper.KEY_INDEX, -1));
        links.find();
        follow(detail, links.group(1));
        await(() -> title.getText().toString().startsWith("Tuổi Tý"));
        assertTrue(html(detail).contains("font-size:24px"));
    }

    @Test
    public void searchButtonAndSideMenuOpenTheirScreens() throws Exception {
        main.findViewById(R.id.search_btn).performClick();
        assertEquals(SearchArticleActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        NavigationView menu = main.findViewById(R.id.nav_view);
        // Calls the side menu's item action as a tap would; each action below must start the
        // activity named in its assertion.
        menu.getMenu().performIdentifierAction(R.id.nav_action_ngam, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MenuLeftActivity.class.getName(), intent.getComponent().getClassName());
        // MenuLeftActivity is built from the intent it was started with; its list fills once the
        // host answers.
        MenuLeftActivity left = Robolectric.buildActivity(MenuLeftActivity.class, intent).setup().get();
        assertEquals("NGẮM", ((TextView) left.findViewById(R.id.toolbar_title)).getText().toString());
        RecyclerView list = left.findViewById(R.id.recyclerView);
        await(() -> list.getAdapter().getItemCount() > 0);
        assertEquals("Mùa hoa ban Tây Bắc", articles(list).get(0).getArticleTitle());

        menu.getMenu().performIdentifierAction(R.id.nav_action_dieukhoan, 0);
        assertEquals(PolicyActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        menu.getMenu().performIdentifierAction(R.id.nav_action_setting, 0);
        assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCategoryHeadingOnTheHomePageOpensThatCategorysPage() throws Exception {
        pager.setCurrentItem(0);
        // instantiateItem is used to reach the fragment at position 0 and, from it, the home list.
        RecyclerView home = ((Fragment) pager.getAdapter().instantiateItem(pager, 0)).getView().findViewById(R.id.recyclerView1);
        await(() -> home.getAdapter() != null && home.getAdapter().getItemCount() > 0);
        int row = 0;
        // Steps through the rows until one holds the Category whose id is CATEGORY_CUNGHOANGDAO;
        // without such a row, get runs past the end of the list and throws.
        while (!(((ItemDisplay) data(home).get(row)).getItemData() instanceof Category)
                || ((Category) ((ItemDisplay) data(home).get(row)).getItemData()).getCategoryId() != ConstantHelper.CATEGORY_CUNGHOANGDAO) {
            row++;
        }
        // The row is scrolled into view first, since findViewHolderForAdapterPosition has no
        // holder for a row that is not laid out.
        home.scrollToPosition(row);
        idle();
        home.findViewHolderForAdapterPosition(row).itemView.performClick();
        idle();
        // A tap on that heading must move the pager to position 2.
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void homePageShownAgainAfterAnErrorShowsItsDataAndNoError() throws Exception {
        // The real base URL is kept so that it can be put back for the second half.
        String base = APIService.baseUrl;
        pager.setCurrentItem(2, false);
        // Under this base every request of the home page fails, so showing page 0 again must end
        // with its error box visible.
        APIService.baseUrl = base + "missing/";
        pager.setCurrentItem(0, false);
        View error = ((Fragment) pager.getAdapter().instantiateItem(pager, 0)).getView().findViewById(R.id.vErrorBox);
        await(() -> error.getVisibility() == View.VISIBLE);

        // With the base restored, a second round trip to page 2 and back must fill the list and
        // set the error box to GONE.
        APIService.baseUrl = base;
        pager.setCurrentItem(2, false);
        pager.setCurrentItem(0, false);
        View home = ((Fragment) pager.getAdapter().instantiateItem(pager, 0)).getView();
        RecyclerView list = home.findViewById(R.id.recyclerView1);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        assertEquals(View.GONE, home.findViewById(R.id.vErrorBox).getVisibility());
    }

    /** The list of the pager's page at position, once its first page has arrived. */
    private RecyclerView page(int position) throws Exception {
        pager.setCurrentItem(position);
        // One idle lets the pager attach the fragment, so that getView is not null on the next
        // lines.
        idle();
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, position);
        RecyclerView list = page.getView().findViewById(R.id.recyclerView);
        await(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    private static List<?> data(RecyclerView list) {
        // Only works on lists whose adapter is a RecyclerViewAdapter; any other adapter fails the
        // cast.
        return ((RecyclerViewAdapter<?>) list.getAdapter()).getDataSet();
    }

    /** The articles of the list's rows, without the advert row that repeats the first one. */
    private static List<Article> articles(RecyclerView list) {
        List<Article> out = new ArrayList<>();
        for (Object o : data(list)) {
            ItemDisplay row = (ItemDisplay) o;
            // Rows are kept in list order; rows holding other data, such as IconLinkTuVi or
            // Category, are skipped.
            if (row.getItemData() instanceof Article && row.getLayoutId() != R.layout.item_row_advert) {
                out.add((Article) row.getItemData());
            }
        }
        return out;
    }

    private static String html(ArticleDetailActivity detail) {
        // Reads the data of the last loadDataWithBaseURL call on the WebView, which is where the
        // article body and its font size go.
        return shadowOf(webView(detail)).getLastLoadDataWithBaseURL().data;
    }

    private static WebView webView(ArticleDetailActivity detail) {
        // The WebView is looked up as the first child of webviewContainer rather than by an id.
        return (WebView) ((android.view.ViewGroup) detail.findViewById(R.id.webviewContainer)).getChildAt(0);
    }

    /** A tap on a link of the article's body. */
    private static void follow(ArticleDetailActivity detail, String url) {
        WebView view = webView(detail);
        // Calls the page's WebViewClient the way a link tap would and ignores what it returns; the
        // tests check the effects through started activities or reloaded content.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, url);
    }

    private static void idle() throws InterruptedException {
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void await(Callable<Boolean> shown) throws Exception {
        // Runs at most 100 rounds of idle, about five seconds, and stops early once the condition
        // holds; the final call checks the condition again, so a timeout fails with this message.
        for (int i = 0; i < 100 && !shown.call(); i++) idle();
        assertTrue("not shown within 5 s", shown.call());
    }
}
