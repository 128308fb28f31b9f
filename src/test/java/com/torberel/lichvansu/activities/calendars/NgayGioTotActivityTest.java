/*
 * Robolectric test of NgayGioTotActivity opened for the KhaiTruong task with a saved birthday. The
 * screen asks for a reading as soon as it opens, and the test polls until the first result row
 * shows. Three bad inputs are then entered, and each must show its message in tvError and leave
 * btnXem enabled. A final wait and an unchanged tvNgayXem show that no bad input sent a request
 * whose answer replaced the first result.
 */
package com.torberel.lichvansu.activities.calendars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torberel.lichvansu.ApiStandIn;
import com.torberel.lichvansu.R;
import com.torberel.lichvansu.utils.ConstantHelper;
import com.torberel.lichvansu.utils.PreferenceUtility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A good-day reading is asked only with a birthday and a well-formed day to view. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NgayGioTotActivityTest {

    @Test
    public void missingOrMalformedDatesAreReportedAndNotSent() throws Exception {
        ApiStandIn.start();
        // The saved birthday lets the screen ask for a reading on opening, without a tap.
        PreferenceUtility.saveBirthday(RuntimeEnvironment.getApplication(), "06-06-1980");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NgayGioTotActivity.class)
                .putExtra(ConstantHelper.KEY_NGAYGIOTOT_CONGVIEC, "KhaiTruong");
        NgayGioTotActivity activity = Robolectric.buildActivity(NgayGioTotActivity.class, intent).setup().get();
        RecyclerView result = activity.findViewById(R.id.recyclerView);
        // Waits up to 100 rounds of 50 ms for the first result; getChildAt(0) below fails if none
        // came.
        for (int i = 0; i < 100 && result.getChildCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The viewed day of the first reading, kept for the last check and also used as the
        // message of the next assertion.
        String today = ((TextView) result.getChildAt(0).findViewById(R.id.tvNgayXem)).getText().toString();
        assertTrue(today, ((TextView) result.getChildAt(0).findViewById(R.id.tvKetLuan)).getText().toString().contains("khai trương"));

        EditText birthday = activity.findViewById(R.id.etNgaySinh), day = activity.findViewById(R.id.etNgayXem);
        TextView error = activity.findViewById(R.id.tvError);
        // Each case gives the birthday, the day to view and the expected error: a day in the wrong
        // format, a birthday in the wrong format, and an empty birthday.
        String[][] cases = {
                {"06-06-1980", "2024/03/15", "Định dạng ngày xem chưa đúng. Sử dụng định dạng dd-mm-yyyy"},
                {"6 tháng 6", "15-03-2024", "Định dạng ngày sinh chưa đúng. Sử dụng định dạng dd-mm-yyyy"},
                {"", "15-03-2024", "Mời bạn chọn ngày sinh để xem."}};
        for (String[] c : cases) {
            birthday.setText(c[0]);
            day.setText(c[1]);
            activity.findViewById(R.id.btnXem).performClick();
            assertEquals(c[2], error.getText().toString());
            // The button stays enabled, so a rejected input does not leave the screen waiting on a
            // request.
            assertTrue(activity.findViewById(R.id.btnXem).isEnabled());
        }
        // Gives time for the answer to any request a bad case might have sent; the first row must
        // still show the same day.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(today, ((TextView) result.getChildAt(0).findViewById(R.id.tvNgayXem)).getText().toString());
    }
}
