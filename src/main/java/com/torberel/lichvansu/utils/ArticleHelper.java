/*
 * Static helpers that shape article lists for display and turn site links into in-app screens.
 * addAdvert and addLoadMore build extra Article rows that carry only an ad location or a load-more
 * layout id, and removeLoadMore strips that marker again. setupData maps articles to ItemDisplay
 * rows with a layout chosen by position. checkUrl matches a URL against known path fragments and
 * starts the matching activity with its intent extras. Some branches also set the shared
 * ConstantHelper.curDate or post an EventBus message. None of the methods keeps state of its own.
 */
package com.torberel.lichvansu.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.torberel.lichvansu.MainActivity;
import com.torberel.lichvansu.R;
import com.torberel.lichvansu.activities.calendars.ChangeDate;
import com.torberel.lichvansu.activities.calendars.DayDetailActivity;
import com.torberel.lichvansu.activities.calendars.NgayGioTotActivity;
import com.torberel.lichvansu.activities.calendars.TuViVanMenhActivity;
import com.torberel.lichvansu.activities.news.ArticleDetailActivity;
import com.torberel.lichvansu.activities.news.CungHoangDaoDetailActivity;
import com.torberel.lichvansu.activities.news.DanhNgonActivity;
import com.torberel.lichvansu.activities.news.LoiChucActivity;
import com.torberel.lichvansu.activities.news.MenuLeftActivity;
import com.torberel.lichvansu.activities.news.TuViTronDoiDetailActivity;
import com.torberel.lichvansu.activities.news.VanKhanActivity;
import com.torberel.lichvansu.activities.news.VanKhanDetailActivity;
import com.torberel.lichvansu.activities.phongthuy.PtHuongNhaActivity;
import com.torberel.lichvansu.objects.AdLocation;
import com.torberel.lichvansu.objects.Article;
import com.torberel.lichvansu.objects.Category;
import com.torberel.lichvansu.objects.IconLink;
import com.torberel.lichvansu.objects.ItemDisplay;
import com.torberel.lichvansu.objects.MessageEventObj;
import com.torberel.lichvansu.thuocloban.activity.ThuocLoBanActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Stateless holder; every member is static and works only on its arguments, plus the shared
 * ConstantHelper.curDate, the default EventBus and the started activities in checkUrl.
 */
public class ArticleHelper {
    /**
     * Linear scan that returns the first category whose id equals cateId, or null when none
     * matches or the list is empty. categories must be non-null because size() is called on it.
     * With duplicate ids the earliest entry wins, because the loop breaks on the first hit.
     */
    public static Category findByCateId(int cateId, List<Category> categories) {
        Category cat = null;
        for (int i = 0; i < categories.size(); i++) {
            if (categories.get(i).getCategoryId() == cateId) {
                cat = categories.get(i);
                break;
            }
        }
        return cat;
    }
    /**
     * Builds a new list in which ad rows are inserted among the articles. Say afterItemNo is a and
     * loop is n. One ad goes after index a-1, then another after each index i > 0 with i % (a+n-1)
     * == 0. Example: a=3, n=4 gives ads after indices 2, 6, 12, 18 and so on. The original
     * articles are reused, not copied, so the separator flag set below is also visible through
     * newItems.
     */
    public static List<Article> addAdvert(List<Article> newItems, AdLocation adLocation) {
        // A null input gives null back, and a missing ad location returns the same list instance,
        // unchanged.
        if (newItems == null) { return null; }
        if (adLocation == null) { return newItems; }
        // With both counters zero no ad would ever be placed, so the input list itself is returned
        // rather than a copy.
        if (adLocation.getShowAdvertAfterItemNo() == 0 && adLocation.getShowAdvertLoopAfterNItem() == 0) {
            return newItems;
        }
        List<Article> articles = new ArrayList<>();
        for (int i = 0; i < newItems.size(); i++) {
            articles.add(newItems.get(i));
            // First ad placement. When a is 0 the index -1 never matches, so only the loop rule
            // can place ads.
            if (i == adLocation.getShowAdvertAfterItemNo() - 1) {
                // The item just before an ad loses its separator, so no divider is drawn between
                // the article and the ad.
                articles.get(articles.size() - 1).setShowSeparateView(false);
                // An ad row is a bare Article whose only content is the AdLocation; adapters tell
                // it apart by that field.
                Article adArt = new Article();
                adArt.setAdLocation(adLocation);
                articles.add(adArt);
            }
            // A loop value of 0 or less switches off repeated ads, leaving at most the single
            // first ad.
            if (adLocation.getShowAdvertLoopAfterNItem() > 0) {
                // divNo is larger than a-1 whenever n is at least 1. Because of that, the repeat
                // rule can never fire on the same index as the first-ad rule, and two ads never
                // end up next to each other.
                int divNo = adLocation.getShowAdvertAfterItemNo() + adLocation.getShowAdvertLoopAfterNItem() - 1;
                // i > 0 keeps index 0 from matching, since 0 % divNo is always 0.
                if (i > 0 && i % divNo == 0) {
                    articles.get(articles.size() - 1).setShowSeparateView(false);
                    Article adArt = new Article();
                    adArt.setAdLocation(adLocation);
                    articles.add(adArt);
                }
            }
        }
        return articles;
    }

    /**
     * Appends a load-more marker row to the same list and returns it, so the caller's list is
     * changed in place. A layoutId of 0 means no marker and leaves the list as it was.
     */
    public static List<Article> addLoadMore(List<Article> articles, int layoutId) {
        if (articles == null) { return null; }
        if (layoutId == 0) { return articles; }
        // The marker is a bare Article that carries only the layout id; removeLoadMore recognises
        // it by that id being positive.
        Article art = new Article();
        art.setLayoutLoadMoreId(layoutId);
        articles.add(art);
        return articles;
    }
    /**
     * Removes the load-more marker only when it is the last element, and returns the same list. If
     * rows were appended after the marker it stays in place. So callers must remove it before
     * adding the next page, then add it again afterwards.
     */
    public static List<Article> removeLoadMore(List<Article> articles) {
        if (articles == null) { return null; }
        int lastIndex = articles.size() - 1;
        // An empty list gives lastIndex -1 and is left alone. A marker made with a negative layout
        // id is not removed, because the check is for an id greater than zero.
        if (lastIndex >= 0 && articles.get(lastIndex).getLayoutLoadMoreId() > 0) {
            articles.remove(lastIndex);
        }
        return articles;
    }
    /**
     * Routes a URL to a screen by substring tests in a fixed order; the first branch that matches
     * wins. Specific patterns must stay above the general ".html" branch near the end, or they
     * would be caught as article links. url must be non-null, since contains is called on it
     * first. No intent flags are added, so ctx is expected to be able to start activities as it
     * is, for example an Activity.
     */
    public static void checkUrl(Context ctx, String url) {
        // MenuLeftActivity is opened on a tab chosen by the KEY_INDEX value. Several branches
        // below reuse it with different indices.
        if (url.contains("/xem-ngay-tot-cho-viec.html")) {
            Intent intent = new Intent(ctx, MenuLeftActivity.class);
            intent.putExtra(ConstantHelper.KEY_INDEX, 10);
            ctx.startActivity(intent);
        } else if (url.contains("/tu-vi.html")) {
            Intent intent = new Intent(ctx, MenuLeftActivity.class);
            intent.putExtra(ConstantHelper.KEY_INDEX, 1);
            ctx.startActivity(intent);
        } else if (url.contains("/van-trinh-thang.html")) {
            // TuViVanMenhActivity receives a task key together with the Vietnamese title it shows.
            // Later branches repeat this pair with their own keys.
            Intent intent = new Intent(ctx, TuViVanMenhActivity.class);
            intent.putExtra(ConstantHelper.KEY_NGAYGIOTOT_CONGVIEC, "VanTrinhThang");
            intent.putExtra(ConstantHelper.KEY_NGAYGIOTOT_CONGVIEC_DESC, "Vận trình tháng");
            ctx.startActivity(intent);
        } else if (url.contains("/van-trinh-nam.html")) {
            Intent intent = new Intent(ctx, TuViVanMenhActivity.class);
            intent.putExtra(ConstantHelper.KEY_NGAYGIOTOT_CONGVIEC, "VanTrinhNam");
            intent.putExtra(ConstantHelper.KEY_NGAYGIOTOT_CONGVIEC_DESC, "Vận trình năm");
            ctx.startActivity(intent);
        } else if (url.contains("/xong-dat.html")) {
            Intent intent = new Intent(ctx, TuViVanMenhActivity.class);
            intent.putExtra(ConstantHelper.KEY_NGAYGIOTOT_CONGVIEC, "XongDat");
            intent.putExtra(ConstantHelper.KEY_NGAYGIOTOT_CONGVIEC_DESC, "Xông đất");
            ctx.startActivity(intent);
        } else if (url.contains("/xem-tinh-duyen.html") || url.contains("/tinh-duyen.html")) {
            Intent intent = new Intent(ctx, TuViVanMenhActivity.class);
            intent.putExtra(ConstantHelper.KEY_NGAYGIOTOT_CONGVIEC, "TinhDuyen");
            intent.putExtra(ConstantHelper.KEY_NGAYGIOTOT_CONGVIEC_DESC, "Xem tình duyên");
            ctx.startActivity(intent);
        } else if (url.contains("/xem-nam-lay-chong.html")) {
            Intent intent = new Intent(ctx, TuViVanMenhActivity.class);
            intent.putExtra(ConstantHelper.KEY_NGAYGIOTOT_CONGVIEC, "KetHonNu");
            intent.putExtra(ConstantHelper.KEY_NGAYGIOTOT_CONGVIEC_DESC, "Xem tuổi kết hôn nữ");
            ctx.startActivity(intent);
        } else if (url.contains("/lich-am-duong.html")) {
            Intent intent = new Intent(ctx, ChangeDate.class);
            ctx.startActivity(intent);
        } else if (url.contains("/sinh-con-hop-tuoi.html")) {
            Intent intent = new Intent(ctx, TuViVanMenhActivity.class);
            intent.putExtra(ConstantHelper.KEY_NGAYGIOTOT_CONGVIEC, "SinhCon");
            intent.putExtra(ConstantHelper.KEY_NGAYGIOTOT_CONGVIEC_DESC, "Sinh con hợp tuổi");
            ctx.startActivity(intent);
        } else if (url.contains("/xem-tuoi-xay-nha.html")) {
            Intent intent = new Intent(ctx, TuViVanMenhActivity.class);
            intent.putExtra(ConstantHelper.KEY_NGAYGIOTOT_CONGVIEC, "XayNha");
            intent.putExtra(ConstantHelper.KEY_NGAYGIOTOT_CONGVIEC_DESC, "Xem tuổi xây nhà");
            ctx.startActivity(intent);
        } else if (url.contains("/tinh-trung-tang.html")) {
            Intent intent = new Intent(ctx, TuViVanMenhActivity.class);
            intent.putExtra(ConstantHelper.KEY_NGAYGIOTOT_CONGVIEC, "TrungTang");
            intent.putExtra(ConstantHelper.KEY_NGAYGIOTOT_CONGVIEC_DESC, "Tính trùng tang");
            ctx.startActivity(intent);
        } else if (url.contains("/cung-hoang-dao.html")) {
            Intent intent = new Intent(ctx, MenuLeftActivity.class);
            intent.putExtra(ConstantHelper.KEY_INDEX, 2);
            ctx.startActivity(intent);
        } else if (url.contains("/cung-hoang-dao/bach-duong-1.html")) {
            // Sign detail links pass a zero-based index: the number in the slug minus one, so
            // "-1.html" gives 0 and "-12.html" gives 11.
            Intent intent = new Intent(ctx, CungHoangDaoDetailActivity.class);
            intent.putExtra(ConstantHelper.KEY_INDEX, 0);
            ctx.startActivity(intent);
        } else if (url.contains("/cung-hoang-dao/kim-nguu-2.html")) {
            Intent intent = new Intent(ctx, CungHoangDaoDetailActivity.class);
            intent.putExtra(ConstantHelper.KEY_INDEX, 1);
            ctx.startActivity(intent);
        } else if (url.contains("/cung-hoang-dao/song-tu-3.html")) {
            Intent intent = new Intent(ctx, CungHoangDaoDetailActivity.class);
            intent.putExtra(ConstantHelper.KEY_INDEX, 2);
            ctx.startActivity(intent);
        } else if (url.contains("/cung-hoang-dao/cu-giai-4.html")) {
            Intent intent = new Intent(ctx, CungHoangDaoDetailActivity.class);
            intent.putExtra(ConstantHelper.KEY_INDEX, 3);
            ctx.startActivity(intent);
        } else if (url.contains("/cung-hoang-dao/su-tu-5.html")) {
            Intent intent = new Intent(ctx, CungHoangDaoDetailActivity.class);
            intent.putExtra(ConstantHelper.KEY_INDEX, 4);
            ctx.startActivity(intent);
        } else if (url.contains("/cung-hoang-dao/xu-nu-6.html")) {
            Intent intent = new Intent(ctx, CungHoangDaoDetailActivity.class);
            intent.putExtra(ConstantHelper.KEY_INDEX, 5);
            ctx.startActivity(intent);
        } else if (url.contains("/cung-hoang-dao/thien-binh-7.html")) {
            Intent intent = new Intent(ctx, CungHoangDaoDetailActivity.class);
            intent.putExtra(ConstantHelper.KEY_INDEX, 6);
            ctx.startActivity(intent);
        } else if (url.contains("/cung-hoang-dao/ho-cap-8.html")) {
            Intent intent = new Intent(ctx, CungHoangDaoDetailActivity.class);
            intent.putExtra(ConstantHelper.KEY_INDEX, 7);
            ctx.startActivity(intent);
        } else if (url.contains("/cung-hoang-dao/nhan-ma-9.html")) {
            Intent intent = new Intent(ctx, CungHoangDaoDetailActivity.class);
            intent.putExtra(ConstantHelper.KEY_INDEX, 8);
            ctx.startActivity(intent);
        } else if (url.contains("/cung-hoang-dao/ma-ket-10.html")) {
            Intent intent = new Intent(ctx, CungHoangDaoDetailActivity.class);
            intent.putExtra(ConstantHelper.KEY_INDEX, 9);
            ctx.startActivity(intent);
        } else if (url.contains("/cung-hoang-dao/bao-binh-11.html")) {
            Intent intent = new Intent(ctx, CungHoangDaoDetailActivity.class);
            intent.putExtra(ConstantHelper.KEY_INDEX, 10);
            ctx.startActivity(intent);
        } else if (url.contains("/cung-hoang-dao/song-ngu-12.html")) {
            Intent intent = new Intent(ctx, CungHoangDaoDetailActivity.class);
            intent.putExtra(ConstantHelper.KEY_INDEX, 11);
            ctx.startActivity(intent);
        } else if (url.contains("/phong-thuy.html")) {
            Intent intent = new Intent(ctx, MenuLeftActivity.class);
            intent.putExtra(ConstantHelper.KEY_INDEX, 3);
            ctx.startActivity(intent);
        } else if (url.contains("/phong-thuy/xem-huong-nha.html")) {
            Intent intent = new Intent(ctx, PtHuongNhaActivity.class);
            ctx.startActivity(intent);
        } else if (url.contains("/phong-thuy/thuoc-lo-ban.html")) {
            Intent intent = new Intent(ctx, ThuocLoBanActivity.class);
            ctx.startActivity(intent);
        } else if (url.contains("/van-khan-co-truyen.html")) {
            Intent intent = new Intent(ctx, VanKhanActivity.class);
            ctx.startActivity(intent);
        } else if (url.contains("/danh-ngon.html")) {
            Intent intent = new Intent(ctx, DanhNgonActivity.class);
            ctx.startActivity(intent);
        } else if (url.contains("/loi-chuc.html")) {
            Intent intent = new Intent(ctx, LoiChucActivity.class);
            ctx.startActivity(intent);
        } else if (url.contains("/doi-ngay-am-duong.html")) {
            Intent intent = new Intent(ctx, ChangeDate.class);
            ctx.startActivity(intent);
        } else if (url.contains("/xem-ngay-tot-xau.html")) {
            Intent intent = new Intent(ctx, DayDetailActivity.class);
            ctx.startActivity(intent);
        } else if (url.contains("/xem-ngay-tot-xau") && !url.contains(".html")) {
            // URL ends with day-month-year
            String[] articleUrl = url.split("-");

            // Fewer than four parts means no date can be read, and nothing is started.
            if (articleUrl.length > 3) {
                String cur = articleUrl[articleUrl.length - 1];
                String month = "";
                String day = "";
                // Day and month are padded to two digits to fit "dd-MM-yyyy". For example, parts
                // "7" and "12" become "07-12-" followed by the year part as given.
                if (articleUrl[(articleUrl.length - 3)].length() == 1) {
                    cur = "0" + articleUrl[(articleUrl.length - 3)];
                } else {
                    cur = articleUrl[(articleUrl.length - 3)];
                }
                day = articleUrl[(articleUrl.length - 3)];
                if (articleUrl[(articleUrl.length - 2)].length() == 1) {
                    cur += "-" + "0" + articleUrl[(articleUrl.length - 2)];
                } else {
                    cur += "-" + articleUrl[(articleUrl.length - 2)];
                }
                month = articleUrl[(articleUrl.length - 2)];
                cur += "-" + articleUrl[articleUrl.length - 1];
                // The parsed date goes into shared static state that DayDetailActivity is opened
                // after. It has to be assigned before startActivity for the new screen to find it.
                ConstantHelper.curDate = DateTimeHelper.stringToDate(cur, "dd-MM-yyyy");
                Intent intent = new Intent(ctx, DayDetailActivity.class);
                ctx.startActivity(intent);
            }
        } else if (url.contains("/tu-vi-tron-doi-tuoi-") && url.contains("-mang.html")) {
            // Stripping the host, the prefix and the suffix leaves "can-chi-gender". For example,
            // "/tu-vi-tron-doi-tuoi-a-b-nam-mang.html" is reduced to "a-b-nam".
            url = url.replace("https://almanac.example", "");
            url = url.replace("/tu-vi-tron-doi-tuoi-", "");
            url = url.replace("-mang.html", "");
            String variety[] = url.split("-");
            // Exactly three parts are required. Any other count, such as a multi-word value,
            // starts nothing.
            if (variety.length == 3) {
                Intent intent = new Intent(ctx, TuViTronDoiDetailActivity.class);
                intent.putExtra("NamSinhCan", variety[0]);
                intent.putExtra("NamSinhChi", variety[1]);
                intent.putExtra("GioiTinh", variety[2]);
                ctx.startActivity(intent);
            }

        } else if (url.contains("/tu-vi-tron-doi.html")) {
            Intent intent = new Intent(ctx, TuViVanMenhActivity.class);
            intent.putExtra(ConstantHelper.KEY_NGAYGIOTOT_CONGVIEC, "TronDoi");
            intent.putExtra(ConstantHelper.KEY_NGAYGIOTOT_CONGVIEC_DESC, "Tử vi\nTrọn đời");
            ctx.startActivity(intent);
        } else if (url.contains("/phong-tuc-tap-quan.html")) {
            Intent intent = new Intent(ctx, MenuLeftActivity.class);
            intent.putExtra(ConstantHelper.KEY_INDEX, 9);
            ctx.startActivity(intent);
        } else if (url.contains("/12-cung-hoang-dao.html")) {
            Intent intent = new Intent(ctx, MenuLeftActivity.class);
            intent.putExtra(ConstantHelper.KEY_INDEX, 2);
            ctx.startActivity(intent);
        } else if (url.contains("/xem-ngay-khai-truong-") && url.contains(".html")) {
            // Menu positions are fixed per task: 1 cuoi hoi, 2 khai truong, 3 khoi cong, 4 xuat
            // hanh, 5 nhap trach, 6 cat noc. Reordering getNgayGioTotMenu changes which task each
            // URL opens.
            List<IconLink> items = StringHelper.getNgayGioTotMenu();

            Intent intent = new Intent(ctx, NgayGioTotActivity.class);
            intent.putExtra(ConstantHelper.KEY_NGAYGIOTOT_CONGVIEC, items.get(2).IconName);
            intent.putExtra(ConstantHelper.KEY_NGAYGIOTOT_CONGVIEC_DESC, items.get(2).IconDesc);
            ctx.startActivity(intent);
        } else if (url.contains("/xem-ngay-cuoi-hoi-") && url.contains(".html")) {
            List<IconLink> items = StringHelper.getNgayGioTotMenu();

            Intent intent = new Intent(ctx, NgayGioTotActivity.class);
            intent.putExtra(ConstantHelper.KEY_NGAYGIOTOT_CONGVIEC, items.get(1).IconName);
            intent.putExtra(ConstantHelper.KEY_NGAYGIOTOT_CONGVIEC_DESC, items.get(1).IconDesc);
            ctx.startActivity(intent);
        } else if (url.contains("/xem-ngay-khoi-cong-") && url.contains(".html")) {
            List<IconLink> items = StringHelper.getNgayGioTotMenu();

            Intent intent = new Intent(ctx, NgayGioTotActivity.class);
            intent.putExtra(ConstantHelper.KEY_NGAYGIOTOT_CONGVIEC, items.get(3).IconName);
            intent.putExtra(ConstantHelper.KEY_NGAYGIOTOT_CONGVIEC_DESC, items.get(3).IconDesc);
            ctx.startActivity(intent);
        } else if (url.contains("/xem-ngay-xuat-hanh-") && url.contains(".html")) {
            List<IconLink> items = StringHelper.getNgayGioTotMenu();
            Intent intent = new Intent(ctx, NgayGioTotActivity.class);
            intent.putExtra(ConstantHelper.KEY_NGAYGIOTOT_CONGVIEC, items.get(4).IconName);
            intent.putExtra(ConstantHelper.KEY_NGAYGIOTOT_CONGVIEC_DESC, items.get(4).IconDesc);
            ctx.startActivity(intent);
        } else if (url.contains("/xem-ngay-nhap-trach-") && url.contains(".html")) {
            List<IconLink> items = StringHelper.getNgayGioTotMenu();
            Intent intent = new Intent(ctx, NgayGioTotActivity.class);
            intent.putExtra(ConstantHelper.KEY_NGAYGIOTOT_CONGVIEC, items.get(5).IconName);
            intent.putExtra(ConstantHelper.KEY_NGAYGIOTOT_CONGVIEC_DESC, items.get(5).IconDesc);
            ctx.startActivity(intent);
        } else if (url.contains("/xem-ngay-cat-noc-") && url.contains(".html")) {
            List<IconLink> items = StringHelper.getNgayGioTotMenu();

            Intent intent = new Intent(ctx, NgayGioTotActivity.class);
            intent.putExtra(ConstantHelper.KEY_NGAYGIOTOT_CONGVIEC, items.get(6).IconName);
            intent.putExtra(ConstantHelper.KEY_NGAYGIOTOT_CONGVIEC_DESC, items.get(6).IconDesc);
            ctx.startActivity(intent);
        } else if (url.contains("/lich-thang.html") || url.contains("/lich-thang/")) {
            // The month view lives in MainActivity. The activity is started first, and the event
            // that selects the view is posted afterwards.
            Intent intent = new Intent(ctx, MainActivity.class);
            ctx.startActivity(intent);

            // new Handler() binds to the calling thread's Looper, so checkUrl must run on a thread
            // that has one, such as the main thread. A non-sticky EventBus post reaches only
            // subscribers registered at that moment. The 100 ms delay decides what is registered
            // when code 1239 is delivered.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new MessageEventObj(1239, "", ""));
                }
            }, 100);
        } else if (url.contains("/lich-tuan")) {
            Intent intent = new Intent(ctx, DayDetailActivity.class);
            ctx.startActivity(intent);
        } else if (url.contains("/van-khan/")) {
            // The number after the last "-" is the prayer id; for example,
            // ".../van-khan/some-title-42.html" gives 42.
            url = url.replace(".html", "");
            String[] items = url.split("-");
            // A non-numeric tail throws NumberFormatException out of checkUrl, because this branch
            // has no catch.
            int articleId = Integer.parseInt(items[items.length - 1]);

            Intent intent = new Intent(ctx, VanKhanDetailActivity.class);
            intent.putExtra(ConstantHelper.KEY_ARTICLE_ID, articleId);
            ctx.startActivity(intent);
        } else if (url.contains("/xem-tuoi-xong-dat-") && url.contains("-cho-tuoi-")) {
            // After stripping, the rest must split into exactly three parts for the screen to
            // open. The parts only gate the launch; none is put into the intent.
            url = url.replace("https://almanac.example", "");
            url = url.replace("/xem-tuoi-xong-dat-", "");
            url = url.replace("-cho-tuoi-", "");
            url = url.replace(".html", "");
            String items[] = url.split("-");
            if (items.length == 3) {
                Intent intent = new Intent(ctx, TuViVanMenhActivity.class);
                intent.putExtra(ConstantHelper.KEY_NGAYGIOTOT_CONGVIEC, "XongDat");
                intent.putExtra(ConstantHelper.KEY_NGAYGIOTOT_CONGVIEC_DESC, "Xông đất");
                ctx.startActivity(intent);
            }
        } else if (url.contains("/xem-sao-han-") && url.contains("-va-cach-dang-sao-giai-han-tuoi")) {
            // The same reduction as above, but six hyphen parts are required. The values are again
            // not passed on; the screen opens on its generic star-and-limit form.
            url = url.replace("https://almanac.example", "");
            url = url.replace("/xem-sao-han-", "");
            url = url.replace("-va-cach-dang-sao-giai-han-tuoi", "");
            url = url.replace("-mang.html", "");
            String items[] = url.split("-");
            if (items.length == 6) {
                Intent intent = new Intent(ctx, TuViVanMenhActivity.class);
                intent.putExtra(ConstantHelper.KEY_NGAYGIOTOT_CONGVIEC, "SaoHan");
                intent.putExtra(ConstantHelper.KEY_NGAYGIOTOT_CONGVIEC_DESC, "Xem sao hạn");
                ctx.startActivity(intent);
            }
        } else if (url.contains(".html")) {
            // if article detail
            url = url.replace(".html", "");
            String[] pathSegments = url.replace("https://almanac.example/", "").split("/");
            if (pathSegments.length == 2 || pathSegments.length == 1 || pathSegments.length == 3) {
                String articleSEO = pathSegments[pathSegments.length - 1];
                int articleId = 0;
                // A slug without "-", or with fewer than three hyphen parts, starts nothing at
                // all.
                if (articleSEO.indexOf('-') >= 0) {
                    String slugParts[] = articleSEO.split("-");
                    if (slugParts.length > 2) {
                        String lastPart = slugParts[slugParts.length - 1].trim();
                        String secondLastPart = slugParts[slugParts.length - 2].trim();
                        try {
                            // Category-page form "...-c12-p3": the second-last part starts with
                            // "c" and the last with "p". Removing "c" leaves 12, so the menu opens
                            // on index 10. The method returns here even when the number is 0, so
                            // the article rules below are skipped.
                            if (secondLastPart.indexOf("c") == 0 && lastPart.indexOf("p") == 0) {
                                articleId = Integer.parseInt(secondLastPart.replace("c", ""));
                                if (articleId > 0) {
                                    Intent intent = new Intent(ctx, MenuLeftActivity.class);
                                    intent.putExtra(ConstantHelper.KEY_INDEX, 10);
                                    ctx.startActivity(intent);
                                }
                                return;
                            }
                            if (lastPart == "tag") {
                                articleId = Integer.parseInt(secondLastPart);
                            } else {
                                // The id is the last number. The second-last part must also parse
                                // as an integer, so "title-5-123" opens article 123. In
                                // "some-title-123", "title" fails to parse, the exception is
                                // swallowed and nothing opens.
                                articleId = Integer.parseInt(lastPart);
                                Integer.parseInt(secondLastPart);
                                if (articleId > 0) {
                                    Intent intent = new Intent(ctx, ArticleDetailActivity.class);
                                    intent.putExtra(ConstantHelper.KEY_ARTICLE_ID, articleId);
                                    ctx.startActivity(intent);
                                }
                            }
                        } catch (Exception e) {
                            // ignore
                        }
                    }
                }
            } else {
                Intent intent = new Intent(ctx, DayDetailActivity.class);
                ctx.startActivity(intent);
            }
        } else {
            // Any URL that matched no pattern lands on the day detail screen, which makes it the
            // default destination.
            Intent intent = new Intent(ctx, DayDetailActivity.class);
            ctx.startActivity(intent);
        }
    }

    /**
     * Converts articles to display rows whose layout depends on position. articles must be
     * non-null. Type 0 is the home feed; any other value uses the list layout. The result is a new
     * list, but the Article objects are shared with the input.
     */
    public static List<ItemDisplay> setupData(List<Article> articles, int type) {
        List<ItemDisplay> items = new ArrayList<>();
        if (type == 0) { // Home
            for (int i = 0; i < articles.size(); i++) {
                // The first article gets the lead layout and is followed by an advert row that
                // carries the same article object.
                if (i == 0) { // Top articles
                    Article art1 = articles.get(i);
                    items.add(new ItemDisplay(R.layout.row_article_home_first, art1));
                    new Article();
                    items.add(new ItemDisplay(R.layout.item_row_advert, art1));
                }
                else if (i % 10 == 0) {
                    // Loop for articles
                    Article art1 = articles.get(i);
                    items.add(new ItemDisplay(R.layout.row_article_top, art1));
                } else { // Other articles
                    Article art1 = articles.get(i);
                    items.add(new ItemDisplay(R.layout.row_article_other, art1));
                }
                // After index 9 an advert row with an empty Article is added. For 12 articles the
                // rows are first, advert, nine "other" rows, advert, top at index 10 and other at
                // index 11, 14 rows in all.
                if (i == 9) {
                    Article adArt = new Article();
                    items.add(new ItemDisplay(R.layout.item_row_advert, adArt));
                }
            }
        } else {
            for (int i = 0; i < articles.size(); i++) {
                // Multiples of 9 (0, 9, 18 and so on) are marked last on the input objects
                // themselves. The i % 10 test below only fires for multiples of 10 that are not
                // multiples of 9: index 10 gets the top layout, while index 90 does not.
                if (i % 9 == 0) {
                    Article art1 = articles.get(i);
                    art1.setLast(true);
                    items.add(new ItemDisplay(R.layout.row_article_other, art1));
                } else if (i % 10 == 0) {
                    Article art1 = articles.get(i);
                    items.add(new ItemDisplay(R.layout.row_article_top, art1));
                } else {
                    Article art1 = articles.get(i);
                    items.add(new ItemDisplay(R.layout.row_article_other, art1));
                }
            }
        }
        return  items;
    }
}
