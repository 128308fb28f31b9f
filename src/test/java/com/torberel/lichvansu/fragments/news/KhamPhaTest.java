/*
 * Drives the explore tab of MainActivity against the server started by ApiStandIn.start(), with a
 * birthday saved in preferences. Tests tap menu grids and build each started activity from its
 * intent. Server answers arrive on other threads, so await polls by sleeping and draining the main
 * looper until a condition holds or its rounds run out, and texts flattens the visible text of a
 * view tree for content checks. Every tap on a menu grid is preceded by three seconds of looper
 * time because of the tab's tap guard. The tests cover fortune readings, the con giap and zodiac
 * pages, the good-day lookup, prayers and their error box, drawer entries, the Lo Ban ruler, the
 * phone reading, the tabs matching the all page, and the compass item.
 */
package com.torberel.lichvansu.fragments.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.torberel.lichvansu.ApiStandIn;
import com.torberel.lichvansu.MainActivity;
import com.torberel.lichvansu.R;
import com.torberel.lichvansu.activities.calendars.TuViVanMenhActivity;
import com.torberel.lichvansu.activities.news.ArticleDetailActivity;
import com.torberel.lichvansu.sqlite.DatabaseSingletons;
import com.torberel.lichvansu.utils.ConstantHelper;
import com.torberel.lichvansu.utils.PreferenceUtility;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J8: each menu of the explore tab opens its screen, which answers the input given to it. */
@RunWith(RobolectricTestRunner.class)
public class KhamPhaTest {
    private MainActivity main;

    @Before
    public void openExploreTab() throws Exception {
        // DatabaseSingletons is cleared and the server started before the activity exists, so the
        // first screens load against them.
        DatabaseSingletons.forget();
        ApiStandIn.start();
        // The birthday is saved in dd-MM-yyyy form before MainActivity is built. The phone and
        // good-day readings later show it as 6/6/1980 and 06/06/1980.
        PreferenceUtility.saveBirthday(RuntimeEnvironment.getApplication(), "06-06-1980");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_main_khampha);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps item i of a menu grid (past the tab's 3 s guard) and opens the screen it starts. */
    private Activity tap(int grid, int i) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        ((GridView) main.findViewById(grid)).performItemClick(null, i, 0);
        return next(main);
    }

    @SuppressWarnings("unchecked")
    private static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The class named in the started intent is loaded and built with that same intent, so the
        // new screen gets its extras; the cast is unchecked because Class.forName returns
        // Class<?>.
        Activity a = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        // The condition is never true, so this always runs the full five rounds (about 250 ms),
        // giving the new screen's first loads time to start.
        await(() -> false, 5);
        return a;
    }

    private static void row(Activity a, int list, int i) throws Exception {
        // Waits up to 100 rounds for row i to be laid out, then re-finds the list and clicks that
        // row.
        await(() -> ((RecyclerView) a.findViewById(list)).getChildCount() > i, 100);
        ((RecyclerView) a.findViewById(list)).getChildAt(i).performClick();
    }

    /** Runs the main looper (server answers come on OkHttp's threads) until done, at most n times. */
    private static void await(BooleanSupplier done, int n) throws InterruptedException {
        // The condition is checked before each round, so a met condition returns at once. Running
        // out of rounds does not fail here; the caller's next assert does.
        for (int i = 0; i < n && !done.getAsBoolean(); i++) {
            // The sleep gives OkHttp's threads time to post their answers, and idle then runs
            // those posts on the main looper.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String texts(View v) {
        // GONE and INVISIBLE subtrees both add nothing, so hidden error texts do not leak into
        // content checks.
        if (v.getVisibility() != View.VISIBLE) return "";
        StringBuilder s = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() + "\n" : "");
        // The walk is depth-first: a layout holding TextViews "a" and "b" yields "a\nb\n".
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) s.append(texts(((ViewGroup) v).getChildAt(i)));
        return s.toString();
    }

    private static View page(Activity a, int pager) {
        ViewPager p = a.findViewById(pager);
        // The adapter is asked for the item at the current index, and that fragment's view is
        // returned; the view is null until the fragment has been created.
        return ((Fragment) p.getAdapter().instantiateItem(p, p.getCurrentItem())).getView();
    }

    private static String html(WebView w) {
        // Returns the data of the last loadDataWithBaseURL call; getLastLoadDataWithBaseURL is
        // null before any load, so callers wait for it first.
        return shadowOf(w).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void everyReadingOfTheMenusAnswersItsInputs() throws Exception {
        List<Activity> readings = new ArrayList<>();
        // Every item of the fortune grid is opened, plus the first item of the good-days grid.
        for (int i = 0; i < ((GridView) main.findViewById(R.id.gr_tuvi)).getCount(); i++) readings.add(tap(R.id.gr_tuvi, i));
        readings.add(tap(R.id.gr_ngaygiotot, 0));
        HashSet<String> shown = new HashSet<>();
        for (Activity a : readings) {
            for (int[] field : new int[][]{{R.id.etHoTen, 0}, {R.id.etNgaySinh2, 1}, {R.id.etSo, 2}}) {
                EditText e = a.findViewById(field[0]);
                // Only empty fields are filled, so anything a screen fills in itself is kept;
                // field[1] picks the matching sample value. Screens without a field would return
                // null here, so each reading is expected to have all three.
                if (e.length() == 0) e.setText(new String[]{"Trần Văn An", "02-03-2024", "10"}[field[1]]);
            }
            a.findViewById(R.id.btnXem).performClick();
            TextView result = a.findViewById(R.id.tvKetQua);
            await(() -> result.length() > 0, 100);
            // The error view must be GONE once a result appears, so a server failure is not taken
            // for an answer.
            assertEquals(View.GONE, a.findViewById(R.id.tvError).getVisibility());
            assertTrue(a instanceof TuViVanMenhActivity);
            shown.add(result.getText().toString());
        }
        // shown is a set, so a size of 11 means the readings gave eleven different results, not
        // one text repeated.
        assertEquals(11, shown.size());
        // The typed name must appear somewhere in the first reading's window, not just in its
        // input.
        assertTrue(texts(readings.get(0).getWindow().getDecorView()).contains("Trần Văn An"));
    }

    @Test
    public void conGiapShowsItsNewsAndLifelongReadings() throws Exception {
        // Item 4 of the con giap grid opens the Thìn page.
        Activity tuVi = tap(R.id.gr_congiap, 4);
        assertEquals("Thìn", ((TextView) tuVi.findViewById(R.id.title_cur)).getText().toString());
        await(() -> ((RecyclerView) page(tuVi, R.id.view_pager).findViewById(R.id.recyclerView)).getChildCount() > 0, 100);
        assertTrue(texts(page(tuVi, R.id.view_pager)).contains("con giáp"));

        ((ViewPager) tuVi.findViewById(R.id.view_pager)).setCurrentItem(1);
        // Page 1 of the pager holds the lifelong readings; the fourth row (index 3) opens the Bính
        // Thìn female reading.
        RecyclerView lifelong = page(tuVi, R.id.view_pager).findViewById(R.id.recyclerView);
        await(() -> lifelong.getChildCount() > 3, 100);
        lifelong.getChildAt(3).performClick();
        Activity detail = next(tuVi);
        // The WebView gets its HTML only after the server answers, so the waiting continues until
        // a load has happened.
        await(() -> shadowOf((WebView) detail.findViewById(R.id.wvContent)).getLastLoadDataWithBaseURL() != null, 100);
        assertEquals("Tử vi tuổi Bính Thìn - nữ mạng", ((TextView) detail.findViewById(R.id.toolbar_title)).getText().toString());
        assertTrue(html(detail.findViewById(R.id.wvContent)).contains("<b>Tuổi Bính Thìn</b>, nữ mạng"));

        ((SeekBar) detail.findViewById(R.id.seekbarFontSize)).setProgress(24);
        // Moving the seek bar reloads the HTML with the new size, so progress 24 shows up as
        // font-size:24px.
        assertTrue(html(detail.findViewById(R.id.wvContent)).contains("font-size:24px"));

        // a link to an article in the reading opens that article
        WebView content = detail.findViewById(R.id.wvContent);
        // The client is called directly with a link; the article id passed on, 345, is the number
        // between the last dash and .html.
        shadowOf(content).getWebViewClient().shouldOverrideUrlLoading(content, "https://calendar-site.example/tuoi-thin-12-345.html");
        Intent article = shadowOf(detail).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(345, article.getIntExtra(ConstantHelper.KEY_ARTICLE_ID, 0));
    }

    @Test
    public void zodiacSignShowsItsNewsOnceAndItsOverview() throws Exception {
        Activity sign = tap(R.id.gr_hoangdao, 0);
        RecyclerView news = page(sign, R.id.view_pager).findViewById(R.id.recyclerView);
        await(() -> news.getChildCount() > 0, 100);
        // Twenty more rounds after the first rows appear give a repeated load time to arrive; the
        // count staying at 2 shows the news is added only once.
        await(() -> false, 20);
        assertEquals(2, news.getAdapter().getItemCount());
        assertTrue(texts(news).contains("Bạch Dương: chậm lại một nhịp"));

        // layout_next moves from the first sign, Bạch Dương, to Kim Ngưu.
        sign.findViewById(R.id.layout_next).performClick();
        assertEquals("Kim Ngưu", ((TextView) sign.findViewById(R.id.title_cur)).getText().toString());
        ((ViewPager) sign.findViewById(R.id.view_pager)).setCurrentItem(1);
        RecyclerView overview = page(sign, R.id.view_pager).findViewById(R.id.recyclerView);
        await(() -> overview.getChildCount() > 0, 100);
        // The first row of the second page is the overview, and its HTML carries the sign's date
        // range.
        assertEquals("TỔNG QUAN", ((TextView) overview.getChildAt(0).findViewById(R.id.item_title)).getText().toString());
        assertTrue(html(overview.getChildAt(0).findViewById(R.id.wv_Content)).contains("Kim Ngưu (20/4 - 20/5)"));
    }

    @Test
    public void goodDayOfTheChosenWorkForThePickedDates() throws Exception {
        Activity ngay = tap(R.id.gr_ngaygiotot, 1);
        assertEquals("XEM NGÀY CƯỚI HỎI", ((TextView) ngay.findViewById(R.id.toolbar_title)).getText().toString());
        ngay.findViewById(R.id.etNgayXem).performClick();
        // peek leaves the intent queued, so next can still build the picker from it, and the same
        // intent then serves as the request for receiveResult.
        Intent pick = shadowOf(ngay).peekNextStartedActivity();
        Activity popup = next(ngay);
        ((DatePicker) popup.findViewById(R.id.datePicker)).updateDate(2024, 2, 15);
        popup.findViewById(R.id.btnSave).performClick();
        // Robolectric does not pass the picker's result back on its own, so it is handed to ngay
        // here along with the saved request.
        shadowOf(ngay).receiveResult(pick, Activity.RESULT_OK, shadowOf(popup).getResultIntent());
        assertEquals("15-03-2024", ((EditText) ngay.findViewById(R.id.etNgayXem)).getText().toString());

        ngay.findViewById(R.id.btnXem).performClick();
        RecyclerView result = ngay.findViewById(R.id.recyclerView);
        await(() -> texts(result).contains("15/03/2024"), 100);
        String shown = texts(result);
        // The result must show the birthday and the chosen date together with its lunar form,
        // 6/2/2024.
        assertTrue(shown, shown.contains("06/06/1980") && shown.contains("15/03/2024, tức ngày 6/2/2024 âm lịch"));
        // Either verdict is accepted, since only the presence of a verdict for the chosen work is
        // checked.
        assertTrue(shown.contains("để cưới hỏi") || shown.contains("không nên cưới hỏi"));
    }

    @Test
    public void vanKhanCategoryListsItsPrayers() throws Exception {
        Activity categories = tap(R.id.gr_ngaygiotot, 12);
        RecyclerView tiles = categories.findViewById(R.id.recyclerView);
        assertEquals(View.VISIBLE, tiles.getVisibility());
        // Item 12 of the good-days grid lists seven prayer categories; row 3 opens the yearly
        // festival prayers.
        assertEquals(7, tiles.getAdapter().getItemCount());
        row(categories, R.id.recyclerView, 3);
        Activity list = next(categories);
        assertEquals("VĂN KHẤN LỄ TIẾT TRONG NĂM", ((TextView) list.findViewById(R.id.toolbar_title)).getText().toString());
        row(list, R.id.recyclerView, 1);
        Activity prayer = next(list);
        await(() -> ((TextView) prayer.findViewById(R.id.tvTitle)).length() > 0, 100);
        assertEquals("Văn khấn giao thừa ngoài trời", ((TextView) prayer.findViewById(R.id.tvTitle)).getText().toString());
        assertTrue(html(prayer.findViewById(R.id.wvContent)).contains("Nay phút giao thừa"));

        // a prayer the server doesn't have: the error box, with a reload
        Activity missing = Robolectric.buildActivity(prayer.getClass(), new Intent(prayer.getIntent())
                .putExtra(ConstantHelper.KEY_ARTICLE_ID, 999999)).setup().get();
        await(() -> missing.findViewById(R.id.vErrorBox).getVisibility() == View.VISIBLE, 100);
        assertEquals(ConstantHelper.errorApiCallFail, ((TextView) missing.findViewById(R.id.tvMessage)).getText().toString());
        assertEquals(View.GONE, missing.findViewById(R.id.pbLoading).getVisibility());
        // The error state hides the spinner and leaves reload enabled.
        assertTrue(missing.findViewById(R.id.btnReload).isEnabled());
    }

    @Test
    public void quotesAndWishesOpenFromTheDrawerOnTheirCategory() throws Exception {
        // The lookup is done inside nav_host_fragment because the bottom bar has the same nav_view
        // id; this finds the drawer instead.
        NavigationView drawer = main.findViewById(R.id.nav_host_fragment).findViewById(R.id.nav_view);
        String[] firstOfSecondCategory = {"Yêu nhau mấy núi cũng trèo", "Chúc mừng sinh nhật"};
        int[] items = {R.id.nav_action_danhngon, R.id.nav_action_loichuc};
        for (int k = 0; k < 2; k++) {
            drawer.getMenu().performIdentifierAction(items[k], 0);
            Activity categories = next(main);
            row(categories, R.id.recyclerView, 1);
            Activity detail = next(categories);
            // Choosing the second category (row 1) opens the detail pager on page 1.
            assertEquals(1, ((ViewPager) detail.findViewById(R.id.view_pager)).getCurrentItem());
            // The wait accepts either category's first text, so one loop serves both entries, and
            // the following assert checks the one for k.
            await(() -> texts(page(detail, R.id.view_pager)).contains(firstOfSecondCategory[0]) || texts(page(detail, R.id.view_pager)).contains(firstOfSecondCategory[1]), 100);
            assertTrue(texts(page(detail, R.id.view_pager)).contains(firstOfSecondCategory[k]));
        }
    }

    @Test
    public void chieuTaiHoaSatOpensAnArticleOfTheChosenTopic() throws Exception {
        // Item 4 of the feng shui grid lists topics; row 1 is HÓA SÁT.
        Activity topics = tap(R.id.gr_phongthuy, 4);
        row(topics, R.id.recyclerView, 1);
        Activity list = next(topics);
        assertEquals("HÓA SÁT", ((TextView) list.findViewById(R.id.toolbar_title)).getText().toString());
        row(list, R.id.recyclerView, 0);
        Activity article = next(list);
        // The publish time only appears after the article arrives, so the test waits on it before
        // checking the title.
        await(() -> texts(article.getWindow().getDecorView()).contains("08:00 16-02-2024"), 100);
        assertTrue(texts(article.getWindow().getDecorView()).contains("Hóa giải nhà đối diện ngã ba"));
    }

    @Test
    public void phoneNumberReadingFollowsTheNumberAndTheFontSize() throws Exception {
        Activity phone = tap(R.id.gr_phongthuy, 2);
        ((EditText) phone.findViewById(R.id.etSoDT)).setText("0987654321");
        phone.findViewById(R.id.btnXem).performClick();
        LinearLayout shown = phone.findViewById(R.id.webviewContainer);
        // The container's first child is the WebView holding the reading.
        await(() -> html((WebView) shown.getChildAt(0)).contains("0987654321"), 100);
        String reading = html((WebView) shown.getChildAt(0));
        // Every digit 0–9 appears once in 0987654321, so there are 5 even and 5 odd digits and the
        // sum is 0+9+8+7+6+5+4+3+2+1 = 45.
        assertTrue(reading, reading.contains("Người sinh ngày 6/6/1980") && reading.contains("5 số chẵn (âm), 5 số lẻ (dương)"));
        assertTrue(reading.contains("Tổng các số 45"));

        ((SeekBar) phone.findViewById(R.id.seekbarFontSize)).setProgress(24);
        // The font-size change is applied to the HTML already shown.
        assertTrue(html((WebView) shown.getChildAt(0)).contains("font-size:24px"));
    }

    @Test
    public void loBanRulerShowsTheMeasureWhereItStops() throws Exception {
        Activity ruler = tap(R.id.gr_phongthuy, 3);
        View page52 = page(ruler, R.id.view_pager);
        // The 52 cm ruler opens at 4.25 cm, which falls inside the first zone, 0 to 6.525.
        assertEquals("4.25", ((EditText) page52.findViewById(R.id.edLongInfo52)).getText().toString());
        assertEquals("Khoảng: QUÝ NHÂN", ((TextView) page52.findViewById(R.id.tvZodiac52)).getText().toString());

        View scroll = page52.findViewById(R.id.scrollView);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        long t = SystemClock.uptimeMillis();
        scroll.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 50, 0));
        // Ten 25-pixel moves over 200 ms, then a jump to x = 50 and a lift, drag the ruler 250
        // pixels to the left.
        for (int k = 1; k <= 10; k++) scroll.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * k, MotionEvent.ACTION_MOVE, 300 - 25 * k, 50, 0));
        scroll.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_MOVE, 50, 50, 0));
        scroll.dispatchTouchEvent(MotionEvent.obtain(t, t + 710, MotionEvent.ACTION_UP, 50, 50, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        float cm = Float.parseFloat(((EditText) page52.findViewById(R.id.edLongInfo52)).getText().toString());
        // the 52.2 cm ruler: eight zones of 6.525 cm
        String[] zones = {"QUÝ NHÂN", "HIỂM HỌA", "THIÊN TAI", "THIÊN TÀI", "NHÂN LỘC", "CÔ ĐỘC", "THIÊN TẶC", "TỂ TƯỚNG"};
        // More than 6.525 means the drag left the first zone.
        assertTrue(cm > 6.525f);
        // The zone index is the integer part of cm / 6.525; for example 10.0 cm gives 1, HIỂM HỌA.
        assertEquals("Khoảng: " + zones[(int) (cm / 6.525f)], ((TextView) page52.findViewById(R.id.tvZodiac52)).getText().toString());

        ((TabLayout) ruler.findViewById(R.id.tab_layout)).getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        View page38 = page(ruler, R.id.view_pager);
        EditText length = page38.findViewById(R.id.edLongInfo38);
        length.setText("16.9");
        // The length typed in is only applied on the Done action, after which the zone and detail
        // texts are updated.
        length.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("Khoảng: NGHĨA", ((TextView) page38.findViewById(R.id.tvZodiac38)).getText().toString());
        assertTrue(((TextView) page38.findViewById(R.id.tvZodiacDetail38)).getText().toString().startsWith("Độ dài 16.9 cm thuộc Cung TÀI VƯỢNG"));
    }

    @Test
    public void eachTabOfTheExploreTabOpensWhatTheAllPageOpens() throws Exception {
        ViewPager tabs = main.findViewById(R.id.view_pager);
        List<List<Intent>> fromTabs = new ArrayList<>();
        // Tabs 1 to 5 each hold a single gr_item grid; the intents each one starts are recorded in
        // order.
        for (int tab = 1; tab <= 5; tab++) {
            tabs.setCurrentItem(tab);
            shadowOf(Looper.getMainLooper()).idle();
            GridView grid = page(main, R.id.view_pager).findViewById(R.id.gr_item);
            List<Intent> started = new ArrayList<>();
            for (int i = 0; i < grid.getCount(); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
                grid.performItemClick(null, i, 0);
                started.add(shadowOf(main).getNextStartedActivity());
            }
            fromTabs.add(started);
        }
        tabs.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        // The all page (tab 0) shows the five grids in the same order as tabs 1 to 5.
        int[] allGrids = {R.id.gr_tuvi, R.id.gr_ngaygiotot, R.id.gr_phongthuy, R.id.gr_congiap, R.id.gr_hoangdao};
        for (int tab = 0; tab < 5; tab++) {
            assertEquals(((GridView) main.findViewById(allGrids[tab])).getCount(), fromTabs.get(tab).size());
            for (int i = 0; i < fromTabs.get(tab).size(); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
                ((GridView) main.findViewById(allGrids[tab])).performItemClick(null, i, 0);
                Intent fromAll = shadowOf(main).getNextStartedActivity(), fromTab = fromTabs.get(tab).get(i);
                // filterEquals compares action, data, type, class, package and categories but not
                // extras, so the extras are compared by their string forms as well.
                assertTrue(tab + "/" + i, fromTab.filterEquals(fromAll) && String.valueOf(fromTab.getExtras()).equals(String.valueOf(fromAll.getExtras())));
            }
        }
    }

    @Test
    public void compassIsAskedOfAndroidByItsPackage() throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        GridView grid = main.findViewById(R.id.gr_phongthuy);
        // Item 5 starts a store page for the compass package while no launcher activity resolves
        // for it.
        grid.performItemClick(null, 5, 0);
        assertEquals("market://details?id=com.torberel.androidcompass", shadowOf(main).getNextStartedActivity().getDataString());

        ResolveInfo compass = new ResolveInfo();
        compass.activityInfo = new ActivityInfo();
        compass.activityInfo.packageName = "com.torberel.androidcompass";
        compass.activityInfo.name = "com.torberel.androidcompass.Compass";
        // Registering a launcher ResolveInfo for the package makes the package manager find the
        // installed app.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.torberel.androidcompass"), compass);
        grid.performItemClick(null, 5, 0);
        Intent launched = shadowOf(main).getNextStartedActivity();
        assertEquals("com.torberel.androidcompass.Compass", launched.getComponent().getClassName());
        // The launch must carry FLAG_ACTIVITY_NEW_TASK, so the compass opens in its own task.
        assertNotEquals(0, launched.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
