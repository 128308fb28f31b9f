/*
 * Checks ArticleHelper's list building and link routing. addAdvert puts advert rows into an
 * article list as set by an AdLocation. setupData builds the news rows of a page, with adverts
 * only on page 0. checkUrl turns a good-day link into a started activity that names its task.
 */
package com.torberel.lichvansu.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.torberel.lichvansu.R;
import com.torberel.lichvansu.objects.AdLocation;
import com.torberel.lichvansu.objects.Article;
import com.torberel.lichvansu.objects.ItemDisplay;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Where the news lists put their advert rows, and where links open. */
@RunWith(RobolectricTestRunner.class)
public class ArticleHelperTest {

    /**
     * Blank articles are enough here, because only their positions and flags are checked.
     */
    private static List<Article> articles(int n) {
        List<Article> l = new ArrayList<>();
        for (int i = 0; i < n; i++) l.add(new Article());
        return l;
    }

    @Test
    public void adLocationPutsAnAdvertAfterItsFirstItemThenEveryLoop() {
        List<Article> articles = articles(20);
        AdLocation location = new AdLocation();
        location.setLayoutId(R.layout.template_row_advert);
        location.setShowAdvertAfterItemNo(1);
        // With 20 articles this gives the first advert at row 1, after article 0. After that, one
        // advert follows every 8 articles, at rows 10 and 19, for 20 + 3 = 23 rows.
        location.setShowAdvertLoopAfterNItem(8);

        List<Article> rows = ArticleHelper.addAdvert(articles, location);
        List<Integer> adverts = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) if (rows.get(i).getAdLocation() == location) adverts.add(i);
        assertEquals(Arrays.asList(1, 10, 19), adverts);
        assertEquals(23, rows.size());
        // the article above an advert drops its separator line
        assertFalse(rows.get(0).isShowSeparateView());
        assertFalse(rows.get(9).isShowSeparateView());
        assertTrue(rows.get(2).isShowSeparateView());

        // With no AdLocation, or one with nothing set, the very same list object comes back and is
        // not copied.
        assertSame(articles, ArticleHelper.addAdvert(articles, null));
        assertSame(articles, ArticleHelper.addAdvert(articles, new AdLocation()));
    }

    @Test
    public void firstPageHasAnAdvertUnderItsFirstAndTenthArticleLaterPagesNone() {
        // Page 0 with 12 articles has adverts at row 1, under the first article, and at row 11,
        // under the tenth, for 14 rows. Row 12 holds the eleventh article in the top layout.
        List<ItemDisplay> first = ArticleHelper.setupData(articles(12), 0);
        assertEquals(14, first.size());
        assertEquals(R.layout.row_article_home_first, first.get(0).getLayoutId());
        for (int i = 0; i < first.size(); i++) {
            assertEquals("row " + i, i == 1 || i == 11, first.get(i).getLayoutId() == R.layout.item_row_advert);
        }
        assertEquals(R.layout.row_article_top, first.get(12).getLayoutId());

        // Later pages get no adverts, so the row count equals the article count.
        List<ItemDisplay> later = ArticleHelper.setupData(articles(12), 1);
        assertEquals(12, later.size());
        for (ItemDisplay row : later) assertTrue(row.getLayoutId() != R.layout.item_row_advert);
    }

    @Test
    public void eachGoodDayTaskLinkOpensItsOwnTask() {
        // A set-up activity lets its shadow record the intent that checkUrl starts.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> opened = new ArrayList<>();
        for (String task : new String[] {"cuoi-hoi", "khai-truong", "khoi-cong", "xuat-hanh", "nhap-trach", "cat-noc"}) {
            ArticleHelper.checkUrl(activity, "https://almanac.example/xem-ngay-" + task + "-thang-1-nam-2027.html");
            Intent started = shadowOf(activity).getNextStartedActivity();
            opened.add(started.getStringExtra(ConstantHelper.KEY_NGAYGIOTOT_CONGVIEC));
        }
        // Each hyphenated task name in the link becomes the matching CamelCase extra, in the same
        // order.
        assertEquals(Arrays.asList("CuoiHoi", "KhaiTruong", "KhoiCong", "XuatHanh", "NhapTrach", "CatNoc"), opened);
    }
}
