/*
 * Checks that the phone number screen rejects a missing number, a malformed birthday and a missing
 * birthday without replacing the reading already shown. The test waits for the first WebView to be
 * added to webviewContainer and records the HTML it was loaded with. It then runs each bad case,
 * waits briefly and compares the HTML again, so a request that slipped through and reloaded the
 * view would fail the test.
 */
package com.torberel.lichvansu.activities.phongthuy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torberel.lichvansu.ApiStandIn;
import com.torberel.lichvansu.R;
import com.torberel.lichvansu.utils.PreferenceUtility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A phone number reading is asked only with a number and a well-formed birthday. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PtSoDienThoaiActivityTest {

    @Test
    public void missingNumberOrMalformedBirthdayIsReportedAndNotSent() throws Exception {
        ApiStandIn.start();
        PreferenceUtility.saveBirthday(RuntimeEnvironment.getApplication(), "06-06-1980");
        PtSoDienThoaiActivity activity = Robolectric.buildActivity(PtSoDienThoaiActivity.class).setup().get();
        LinearLayout shown = activity.findViewById(R.id.webviewContainer);
        // Up to 100 rounds of 50 ms, about 5 s, until the first reading's WebView has been added.
        for (int i = 0; i < 100 && shown.getChildCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        String first = shadowOf((WebView) shown.getChildAt(0)).getLastLoadDataWithBaseURL().data;

        EditText birthday = activity.findViewById(R.id.etNgaySinh), phone = activity.findViewById(R.id.etSoDT);
        TextView error = activity.findViewById(R.id.tvError);
        // Each row holds a birthday, a phone number and the expected error. 1980/06/06 fails the
        // dd-mm-yyyy format.
        String[][] cases = {
                {"06-06-1980", "", "Mời bạn chọn số điện thoại để xem."},
                {"1980/06/06", "0987654321", "Định dạng ngày sinh chưa đúng. Sử dụng định dạng dd-mm-yyyy"},
                {"", "0987654321", "Mời bạn chọn ngày sinh để xem."}};
        for (String[] c : cases) {
            birthday.setText(c[0]);
            phone.setText(c[1]);
            activity.findViewById(R.id.btnXem).performClick();
            assertEquals(c[2], error.getText().toString());
            assertTrue(activity.findViewById(R.id.btnXem).isEnabled());
        }
        // The 300 ms pause gives any request sent by mistake time to answer before the final
        // comparison.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(first, shadowOf((WebView) shown.getChildAt(0)).getLastLoadDataWithBaseURL().data);
    }
}
