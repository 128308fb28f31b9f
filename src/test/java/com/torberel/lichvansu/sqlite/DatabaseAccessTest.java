/*
 * Checks that DatabaseAccess answers the day screen's lookups from the database the app ships
 * with. Tết of 2024 is traced from the solar date to its lunar date and can chi, and then through
 * every lookup keyed on those values. Every day of 2024 is then checked for the parts the screens
 * split, and a copy stamped with another version is shown to be swapped for the bundled one when
 * opened. Cached helpers are dropped before each test, so getInstance builds them again for this
 * test's application.
 */
package com.torberel.lichvansu.sqlite;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.torberel.lichvansu.calendar.VNMDate;
import com.torberel.lichvansu.calendar.VietCalendar;
import com.torberel.lichvansu.utils.ConstantHelper;

import java.io.File;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The day screens' lookups, through the app's own helper on the database it copies from its assets. A
 * plain application: the app's own starts reading events in the background through the same helper.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DatabaseAccessTest {
    /**
     * Robolectric gives each test a new application, so a singleton built from an earlier test's
     * context would point at a database that has already been closed.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Must run before the first getInstance call of a test, which is why it is a Before step and
     * not left to the test bodies.
     */
    @Before
    public void useThisTestsApplication() throws ReflectiveOperationException {
        DatabaseSingletons.forget();
    }

    @Test
    public void dayDetailsOfTetGiapThinComeFromTheBundledDatabase() {
        Calendar tet = Calendar.getInstance();
        // The hour is set to 10:00 so the date is well inside the day. The seconds are zeroed, but
        // the milliseconds keep the current clock's value, which cannot move the date.
        tet.set(2024, Calendar.FEBRUARY, 10, 10, 0, 0);
        VNMDate lunar = VietCalendar.convertSolar2LunarInVietnamese(tet.getTime());
        // The can chi lookup takes the lunar day, month and year, then the solar 10/2/2024.
        // Element [0] is the day's name, which every later lookup uses as its key.
        String canChi = VietCalendar.getCanChiInfo(lunar.getDayOfMonth(), lunar.getMonth(), lunar.getYear(), 10, 2, 2024)[0];
        assertEquals("Giáp Thìn", canChi);
        DatabaseAccess db = DatabaseAccess.getInstance(context);

        // The answer is the element name and its explanation, joined by ConstantHelper.splitText.
        String[] menh = db.getMenhNgay(canChi).split(ConstantHelper.splitText);
        assertEquals("Phú Đăng Hỏa (Lửa ngọn đèn)", menh[0]);
        assertTrue(menh[1], menh[1].contains("Mộc khắc Thổ (can khắc chi)"));
        // Both sides are compared as sets, so the order in which the clashing ages are stored does
        // not matter.
        assertEquals(new HashSet<>(Arrays.asList("Mậu Tuất", "Nhâm Tuất", "Canh Ngọ", "Canh Tý")),
                new HashSet<>(Arrays.asList(db.getTuoiXungKhac(canChi).split(", "))));
        // Four parts come back; in this row the third part is empty.
        assertArrayEquals(new String[]{"Đông Bắc", "Đông Nam", "",
                "Hạc thần lên trời, xuất hành hướng nào cũng không gặp Hạc thần."}, db.getHuongXuatHanh(canChi));
        assertEquals("* Thiên phú: Tốt mọi việc, nhất là xây dựng nhà cửa, khai trương và an táng",
                db.getSaoTot(lunar.getMonth(), canChi));
        // Lunar 3/1 (Bính Ngọ) is a Tam Nương day.
        assertEquals("Tam Nương", db.getBachKy(1, 3, "Bính Ngọ"));
        // The mansion is worked out from the solar date in code, and its name must then appear in
        // the database text as a bold heading.
        String sao = VietCalendar.getNhiThapBatTu(tet.getTime());
        assertTrue(db.getNhiThapBatTu(sao).contains("<b>Sao " + sao + " ("));
        // Only the part after the separator is checked; it begins with the year of the event.
        assertEquals("/1763: Hiệp ước Paris chấm dứt Chiến tranh Bảy năm.",
                db.getNgayNayNamXua(10, 2).split(ConstantHelper.splitText)[1]);
        // getNgayThangId turns a day and month into the key that getQuotationsRandom expects.
        assertEquals("Không có gì quý hơn độc lập, tự do. (Hồ Chí Minh)",
                db.getQuotationsRandom(db.getNgayThangId(2, 9)));
    }

    @Test
    public void everyDayOfALeapYearHasWhatTheDayScreenSplitsAndLooksUp() {
        DatabaseAccess db = DatabaseAccess.getInstance(context);
        Calendar day = Calendar.getInstance();
        day.set(2024, Calendar.JANUARY, 1, 10, 0, 0);
        // 366 steps starting from 1 January cover all of leap year 2024 up to 31 December. The day
        // is moved forward after each pass.
        for (int i = 0; i < 366; i++, day.add(Calendar.DAY_OF_MONTH, 1)) {
            // Calendar months start at 0, so 1 is added to get the 1 to 12 the database uses.
            int d = day.get(Calendar.DAY_OF_MONTH), m = day.get(Calendar.MONTH) + 1;
            String at = d + "/" + m;
            // Every date must split into exactly two parts, the shape the day screen indexes
            // without checking.
            assertEquals(at, 2, db.getNgayNayNamXua(d, m).split(ConstantHelper.splitText).length);
            // 60 days go through every can chi and every mansion.
            if (i < 60) {
                VNMDate lunar = VietCalendar.convertSolar2LunarInVietnamese(day.getTime());
                String canChi = VietCalendar.getCanChiInfo(lunar.getDayOfMonth(), lunar.getMonth(), lunar.getYear(), d, m, 2024)[0];
                assertEquals(at, 2, db.getMenhNgay(canChi).split(ConstantHelper.splitText).length);
                assertTrue(at, db.getHuongXuatHanh(canChi)[0].length() > 0);
                assertTrue(at, db.getNhiThapBatTu(VietCalendar.getNhiThapBatTu(day.getTime())).length() > 0);
            }
        }
    }

    @Test
    public void aCopyOfAnotherVersionIsReplacedByTheBundledOne() {
        // The stale copy goes straight into the application's data directory under the helper's
        // file name, not under databases/.
        File copy = new File(context.getApplicationInfo().dataDir, "lichngaytot1.db");
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(copy, null);
        // Any version other than the bundled one makes the helper copy the bundled file over this
        // one.
        old.setVersion(6);
        old.close();

        // The helper is built directly here, without DatabaseAccess, so this check does not rely
        // on a cached instance.
        SQLiteDatabase db = new DatabaseOpenHelper(context).open();
        assertEquals(7, db.getVersion());
        // 60 rows, one for each can chi, show that the whole bundled file is in place and not just
        // a new version stamp.
        assertEquals(60, DatabaseUtils.queryNumEntries(db, "CanChis"));
        db.close();
    }
}
