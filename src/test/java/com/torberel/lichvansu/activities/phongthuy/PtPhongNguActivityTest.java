package com.torberel.lichvansu.activities.phongthuy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torberel.lichvansu.ApiStandIn;
import com.torberel.lichvansu.R;
import com.torberel.lichvansu.utils.PreferenceUtility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The bedroom reading for the stored birthday and gender, then for the ones typed in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PtPhongNguActivityTest {
    private PtPhongNguActivity activity;

    @Before
    public void setUp() throws Exception {
        ApiStandIn.start();
        PreferenceUtility.saveBirthday(RuntimeEnvironment.getApplication(), "06-06-1980");
        PreferenceUtility.saveGioiTinh(RuntimeEnvironment.getApplication(), "nam");
        activity = Robolectric.buildActivity(PtPhongNguActivity.class).setup().get();
        await();
    }

    @Test
    public void readingFollowsBirthdayAndGender() throws Exception {
        assertEquals("Bạn sinh ngày: 06/06/1980", text(R.id.tvNgaySinh));
        assertEquals("Giới tính: Nam", text(R.id.tvGioiTinh));
        assertTrue(text(R.id.tvKetLuan).contains("1980"));
        RecyclerView row = activity.findViewById(R.id.recyclerView);
        RecyclerView items = row.getChildAt(0).findViewById(R.id.recyclerView);
        assertEquals(4, items.getAdapter().getItemCount());
        assertEquals("1. Hướng đầu giường", ((TextView) items.getChildAt(0).findViewById(R.id.kindName)).getText().toString());
        String cung = text(R.id.tvCungMenh);

        ((EditText) activity.findViewById(R.id.etNgaySinh)).setText("15-03-1992");
        ((RadioButton) activity.findViewById(R.id.radioNu)).setChecked(true);
        activity.findViewById(R.id.btnXem).performClick();
        await();
        assertEquals("Bạn sinh ngày: 15/03/1992", text(R.id.tvNgaySinh));
        assertEquals("Giới tính: Nữ", text(R.id.tvGioiTinh));
        assertTrue(text(R.id.tvKetLuan).contains("1992"));
        assertNotEquals(cung, text(R.id.tvCungMenh));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void await() throws InterruptedException {
        for (int i = 0; i < 100 && !activity.findViewById(R.id.btnXem).isEnabled(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
