/*
 * Checks MySqlite, which copies the older screens' database from the assets on first use. One
 * instance reads provinces, day data, quotations and the function list's update time. The same
 * instance then writes and reads back favourite functions and favourite sayings, and is recycled
 * at the end. A second test breaks a copied file and expects the next MySqlite to put the bundled
 * file back.
 */
package com.torberel.lichvansu.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.torberel.libapputility.objects.base.AppFunctionsJson;
import com.torberel.libcalendar.objects.DanhNgonChucTetObj;
import com.torberel.lichvansu.objects.Province;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The older screens' database, copied from the assets by MySqlite on first use. */
@RunWith(RobolectricTestRunner.class)
public class MySqliteTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void provincesDayDataFunctionsAndFavouritesComeFromTheBundledDatabase() {
        // A new MySqlite is made directly, with no cached instance, so nothing needs clearing
        // first.
        MySqlite db = new MySqlite(context);
        List<Province> provinces = db.getAllProvinces();
        assertEquals(63, provinces.size());
        assertEquals("Hà Nội", provinces.get(0).getProvinceName());
        // Hà Nội comes first and TP. Hồ Chí Minh second, in the order the query returns the
        // provinces.
        assertEquals("TP. Hồ Chí Minh", provinces.get(1).getProvinceName());

        assertEquals("Phú Đăng Hỏa (Lửa ngọn đèn)", db.getMenhNgay("Giáp Thìn"));
        assertTrue(db.getNgayNayNamXua(2, 9).contains("đọc Tuyên ngôn Độc lập"));
        assertEquals("Không thầy đố mày làm nên. (Tục ngữ)", db.getQuotationsRandom(db.getNgayThangId(20, 11)));

        // The options screen asks the server for changes since this and keeps the user's favourites.
        assertEquals("01/06/2015 08:00", db.getLastUpdateFunctionList());
        // When no function is marked, the result is null, not an empty list.
        assertNull(db.getFavFunctions());
        // After this call, the marked function comes first in the favourites, with its name and
        // its intent URI as the view path.
        db.FavFunction(1, 12);
        List<AppFunctionsJson> favourites = db.getFavFunctions();
        assertEquals("Xem ngày giờ tốt", favourites.get(0).getFunctionName());
        assertEquals("#Intent;component=com.torberel.lichvansu/.options.Works_XemNgayGio;end",
                favourites.get(0).getViewPath());

        // Favourite sayings are read back by column position.
        assertFalse(db.checkItemIsFavorite(MySqlite.FAMOUS_SAYING_TABLE, 7));
        // The arguments are the table, the item id, the category id and the text. Each is checked
        // back through the object built from the stored row.
        db.insertFavoriteContent(MySqlite.FAMOUS_SAYING_TABLE, 7, 11, "Uống nước nhớ nguồn.");
        DanhNgonChucTetObj saying = db.getAllItemFavorite(MySqlite.FAMOUS_SAYING_TABLE).get(0);
        assertEquals(7, saying.getId());
        assertEquals(11, saying.getChuyenMucId());
        assertEquals("Uống nước nhớ nguồn.", saying.getNoiDung());
        // Releases the open database so that later tests can open the file again.
        db.recycle();
    }

    @Test
    public void anOlderDatabaseFileIsReplacedByTheBundledOne() {
        // One open and close makes sure the file has been copied before it is changed by hand.
        new MySqlite(context).recycle();
        File file = context.getDatabasePath("lichvansu_icsoft");
        SQLiteDatabase old = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        old.execSQL("DELETE FROM lvs_province");
        // The province table is emptied and the version is set to 2. The next open can only bring
        // back all 63 provinces by replacing the file with the bundled copy.
        old.setVersion(2);
        old.close();

        MySqlite db = new MySqlite(context);
        assertEquals(63, db.getAllProvinces().size());
        // Version 3 is the bundled file's stamp. It is read through the helper's database field,
        // which this package can reach.
        assertEquals(3, db.mSqlDatabase.getVersion());
        db.recycle();
    }
}
