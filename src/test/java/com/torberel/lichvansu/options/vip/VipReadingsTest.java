/*
 * Opens the VIP reading screens the way the function list does and checks what each one renders,
 * mostly by polling the HTML last handed to a WebView. Its static helpers are shared with
 * VipAccountTest. await polls a condition while draining the main looper, open builds a screen
 * with the list's three extras, and next builds whichever activity a screen last started. page
 * reads the last loaded HTML, and tap clicks an adapter row. Database singletons are forgotten and
 * ApiStandIn is started before each test, and the static paid switch is reset after each.
 */
package com.torberel.lichvansu.options.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.torberel.lichvansu.ApiStandIn;
import com.torberel.lichvansu.R;
import com.torberel.lichvansu.sqlite.DatabaseSingletons;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.CalendarSvc;

/**
 * The VIP readings, opened as the function list opens them (functionId, feeFlagId, functionName):
 * a reading computed from its input, a charged one locked until the account has paid, sayings
 * and greetings with their favourites, and the nhân tướng học articles.
 */
@RunWith(RobolectricTestRunner.class)
public class VipReadingsTest {

    @Before
    public void setUp() throws Exception {
        DatabaseSingletons.forget();
        ApiStandIn.start();
    }

    @After
    public void unpaid() {
        CalendarSvc.paid = false;
    }

    /**
     * Polls up to 100 times, each time sleeping 50 ms and then running what is due on the main
     * looper, so background work has about 5 seconds to post its result. The final assertTrue
     * fails the test if the condition still does not hold.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static <T extends Activity> T open(Class<T> screen, int functionId, int feeFlagId) {
        // functionName is the screen's simple class name, not a display title.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("functionId", functionId)
                .putExtra("feeFlagId", feeFlagId).putExtra("functionName", screen.getSimpleName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static <T extends Activity> T next(Activity from, Class<T> screen) {
        // Consumes the next started activity, so a second call reads the one after it; the
        // component check fails at once when a click opened a different screen.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Built from the very intent the screen sent, so its extras reach the new activity.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static String page(WebView web) {
        // Null until the WebView has been given data through loadDataWithBaseURL; after that, the
        // data of the most recent call.
        return shadowOf(web).getLastLoadDataWithBaseURL() == null ? null : shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    static void tap(AdapterView<?> list, int position) {
        // A row view is made fresh from the adapter because rows may not be laid out yet; the id
        // passed equals the position.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void aFreeReadingAnswersFromItsInput() throws Exception {
        // 11 and 2 are the function and fee-flag ids that every free screen in this file is opened
        // with.
        ChonHuongNha screen = open(ChonHuongNha.class, 11, 2);
        WebView web = screen.findViewById(R.id.webContent);
        // The screen loads a first page before any input, and waiting for it keeps that load from
        // being taken for the answer.
        await(() -> page(web) != null);

        ((TextView) screen.findViewById(R.id.txtBirthDay)).setText("15-08-1990");
        screen.findViewById(R.id.radioNu).performClick();
        screen.findViewById(R.id.btnXem).performClick();
        // The answer is recognised by the birth date it echoes, since the page was already
        // non-null.
        await(() -> page(web).contains("15-08-1990"));

        String html = page(web);
        assertEquals(View.VISIBLE, web.getVisibility());
        // 15/8/1990 is the 25th of the 6th lunar month of Canh Ngọ
        assertTrue(html, html.contains("Tức ngày : 25/6/1990 Âm lịch, Tuổi Canh Ngọ") && html.contains("Giới tính : Nữ"));
        assertTrue(html, html.contains("Các hướng tốt") && html.contains("8. Hướng"));
    }

    @Test
    public void aChargedReadingStaysLockedUntilTheAccountHasPaid() throws Exception {
        // opened without Categories' extras the screen takes itself for free; the server still says unpaid
        NguHanhVip bare = Robolectric.buildActivity(NguHanhVip.class).setup().get();
        WebView bareWeb = bare.findViewById(R.id.webContent);
        await(() -> page(bareWeb) != null);
        assertFalse(page(bareWeb), page(bareWeb).contains("Canh Thân") || page(bareWeb).contains("<b>1. "));

        // With fee flag 1 and the account unpaid, the screen shows an offer dialog instead of a
        // reading.
        XemSoDienThoaiTheoPhongThuy screen = open(XemSoDienThoaiTheoPhongThuy.class, 31, 1);
        WebView web = screen.findViewById(R.id.webContent);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(offer).getMessage().toString().contains("không đủ xu"));
        // Until the account has paid, the WebView stays gone and has never been given data.
        assertEquals(View.GONE, web.getVisibility());
        assertNull(page(web));
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AccountChargingCoinActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // Flipping the static switch lets the next request on this same screen go through without
        // reopening it.
        CalendarSvc.paid = true;
        ((TextView) screen.findViewById(R.id.txtPhoneNumber)).setText("0987654321");
        screen.findViewById(R.id.btnXem).performClick();
        await(() -> page(web) != null);
        assertEquals(View.VISIBLE, web.getVisibility());
        // The answer echoes the number that was entered.
        assertTrue(page(web), page(web).contains("Số điện thoại cần xem : 0987654321"));
    }

    @Test
    public void aSayingMarkedFavouriteIsListedInTheFavourites() throws Exception {
        DanhNgonChuyenMucActivity categories = open(DanhNgonChuyenMucActivity.class, 11, 2);
        ListView list = categories.findViewById(R.id.lsVanKhan);
        // A non-null adapter means the categories have loaded and a row can be tapped.
        await(() -> list.getAdapter() != null);
        // Row 1 is the category whose screen carries the header checked next.
        tap(list, 1);

        DanhNgonActivity sayings = next(categories, DanhNgonActivity.class);
        assertEquals("Danh ngôn tình yêu", ((TextView) sayings.findViewById(R.id.txtTitleHeader)).getText().toString());
        ListView quotes = sayings.findViewById(R.id.lsVanKhan);
        // Child views exist only once the list is laid out, so they are awaited before row 0 is
        // read and its favourite button is clicked.
        await(() -> quotes.getChildCount() > 0);
        String saying = ((TextView) quotes.getChildAt(0).findViewById(R.id.txtDanhNgonContent)).getText().toString();
        quotes.getChildAt(0).findViewById(R.id.btnFavorite).performClick();
        // btnFunction on the sayings screen opens the favourites list.
        sayings.findViewById(R.id.btnFunction).performClick();

        FavoriteActivity favourites = next(sayings, FavoriteActivity.class);
        ListView saved = favourites.findViewById(R.id.lsVanKhan);
        await(() -> saved.getChildCount() > 0);
        // The adapter count, not the child count, proves that exactly one saying was saved.
        assertEquals(1, saved.getAdapter().getCount());
        assertEquals(saying, ((TextView) saved.getChildAt(0).findViewById(R.id.txtDanhNgonContent)).getText().toString());
    }

    @Test
    public void aGreetingCategoryListsItsGreetings() throws Exception {
        ChucTetChuyenMucActivity categories = open(ChucTetChuyenMucActivity.class, 11, 2);
        ListView list = categories.findViewById(R.id.lsVanKhan);
        await(() -> list.getAdapter() != null);
        // Row 0 opens the category whose header is "Chúc Tết".
        tap(list, 0);

        ChucTetActivity greetings = next(categories, ChucTetActivity.class);
        assertEquals("Chúc Tết", ((TextView) greetings.findViewById(R.id.txtTitleHeader)).getText().toString());
        ListView rows = greetings.findViewById(R.id.lsVanKhan);
        await(() -> rows.getChildCount() > 0);
        assertTrue(((TextView) rows.getChildAt(0).findViewById(R.id.txtDanhNgonContent)).getText().toString().contains("năm mới"));
    }

    @Test
    public void aNhanTuongHocArticleOpensFromItsCategory() throws Exception {
        NhanTuongHoc categories = open(NhanTuongHoc.class, 11, 2);
        ListView list = categories.findViewById(R.id.lstNhanTuongHoc);
        await(() -> list.getAdapter() != null);
        tap(list, 3);

        NhanTuongHocSubCat articles = next(categories, NhanTuongHocSubCat.class);
        assertEquals("Nhân tướng học", ((TextView) articles.findViewById(R.id.txtTitleHeader)).getText().toString());
        ListView rows = articles.findViewById(R.id.lstNhanTuongHoc);
        await(() -> rows.getAdapter() != null);
        // The title is taken from a row view built fresh from the adapter, which works before the
        // list is laid out.
        String title = ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.txtTitleArticle)).getText().toString();
        tap(rows, 0);

        NhanTuongHocArt article = next(articles, NhanTuongHocArt.class);
        WebView web = article.findViewById(R.id.webContent);
        await(() -> page(web) != null);
        // The article page begins with its title in bold, tying the loaded article to the tapped
        // row.
        assertTrue(page(web), page(web).startsWith("<b>" + title + "</b>"));
    }
}
