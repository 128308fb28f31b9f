/*
 * Robolectric tests of TuViVanMenhActivity for several reading codes passed in the
 * KEY_NGAYGIOTOT_CONGVIEC extra. Before each test ApiStandIn is started and the birthday
 * 06-06-1980 is saved, which the screen loads into its birthday field. view types into one field,
 * taps btnXem and returns what reading waits for, so each call reflects all inputs at that moment,
 * including the gender radio button. A missing input must show a message in tvError and leave
 * tvKetQua empty.
 */
package com.torberel.lichvansu.activities.calendars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;


import com.torberel.lichvansu.ApiStandIn;
import com.torberel.lichvansu.R;
import com.torberel.lichvansu.utils.ConstantHelper;
import com.torberel.lichvansu.utils.PreferenceUtility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Readings asked from the stand-in server with the screen's inputs, and a missing input. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TuViVanMenhActivityTest {

    @Before
    public void startServer() throws Exception {
        ApiStandIn.start();
        // The saved birthday fills etNgaySinh when a screen opens, so tests need not type it.
        PreferenceUtility.saveBirthday(RuntimeEnvironment.getApplication(), "06-06-1980");
    }

    private TuViVanMenhActivity open(String code) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TuViVanMenhActivity.class);
        intent.putExtra(ConstantHelper.KEY_NGAYGIOTOT_CONGVIEC, code);
        intent.putExtra(ConstantHelper.KEY_NGAYGIOTOT_CONGVIEC_DESC, "Xem\n" + code);
        return Robolectric.buildActivity(TuViVanMenhActivity.class, intent).setup().get();
    }

    /** The reading shown once the answer has arrived (or "" after 5 s). */
    private String reading(TuViVanMenhActivity activity) throws InterruptedException {
        TextView result = activity.findViewById(R.id.tvKetQua);
        View loading = activity.findViewById(R.id.pbLoading);
        // Waits while the progress bar shows or the result is empty, up to 100 rounds of 50 ms; a
        // request that was never sent leaves the text empty, which is how the missing-input test
        // gets "".
        for (int i = 0; i < 100 && (loading.getVisibility() == View.VISIBLE || result.length() == 0); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result.getText().toString();
    }

    private String view(TuViVanMenhActivity activity, int field, String value) throws InterruptedException {
        ((EditText) activity.findViewById(field)).setText(value);
        activity.findViewById(R.id.btnXem).performClick();
        return reading(activity);
    }

    @Test
    public void savedBirthdayGivesTheYearReadingAtOnce() throws Exception {
        // VanTrinhNam hides layoutSo and, with a birthday present, loads its reading on opening;
        // 1980 is a Canh Thân year.
        TuViVanMenhActivity activity = open("VanTrinhNam");
        assertEquals("06-06-1980", ((EditText) activity.findViewById(R.id.etNgaySinh)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.layoutSo).getVisibility());
        assertTrue(reading(activity).contains("với tuổi Canh Thân"));
    }

    @Test
    public void readingFollowsTheBirthdayTheGenderAndTheYear() throws Exception {
        TuViVanMenhActivity activity = open("SaoHan");
        // Ages count the birth year as 1: born 1980, the 2025 reading says 2025 − 1980 + 1 = 46
        // and the 2026 one says 47.
        String male2025 = view(activity, R.id.etSo, "2025");
        assertTrue(male2025, male2025.startsWith("Năm 2025 (Ất Tỵ) 46 tuổi"));

        String male2026 = view(activity, R.id.etSo, "2026");
        assertTrue(male2026.startsWith("Năm 2026 (Bính Ngọ) 47 tuổi"));

        // Only the gender differs between these two requests, so their texts must differ.
        activity.findViewById(R.id.rbNu).performClick();
        String female2026 = view(activity, R.id.etSo, "2026");
        assertNotEquals(male2026, female2026);

        // A typed birthday replaces the saved one for this request: 2026 − 1990 + 1 = 37.
        assertTrue(view(activity, R.id.etNgaySinh, "06-06-1990").startsWith("Năm 2026 (Bính Ngọ) 37 tuổi"));
    }

    @Test
    public void missingInputIsReportedAndNotSent() throws Exception {
        TuViVanMenhActivity activity = open("TrungTang");
        TextView error = activity.findViewById(R.id.tvError);
        ((EditText) activity.findViewById(R.id.etSo)).setText("10");
        activity.findViewById(R.id.btnXem).performClick();
        assertEquals("Mời bạn chọn ngày mất để xem.", error.getText().toString());
        assertEquals("", reading(activity));

        // Once 02-03-2024 is given, the reading arrives and the error view is hidden again; the
        // age follows the same count, 2024 − 1980 + 1 = 45.
        assertTrue(view(activity, R.id.etNgaySinh2, "02-03-2024").contains("Người mất 45 tuổi"));
        assertEquals(View.GONE, error.getVisibility());

        TuViVanMenhActivity tronDoi = open("TronDoi");
        // TronDoi asks for a name, and no field has been filled, so the very first tap is refused.
        tronDoi.findViewById(R.id.btnXem).performClick();
        assertEquals("Mời bạn nhập họ tên để xem.", ((TextView) tronDoi.findViewById(R.id.tvError)).getText().toString());
        assertEquals("", reading(tronDoi));
    }
}
