package com.torberel.lichvansu.thuocloban.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The zone, palace and good (1) or bad (0) meaning of a length on each of the three Lo Ban rulers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoBanRulerTest {

    @Before
    public void measureTheScreen() {
        Utils.getScreenDisplayInfo(RuntimeEnvironment.getApplication());
    }

    private static float px(float cm) {
        return cm * 10 * Utils.mmDistance;
    }

    private static String[] meaning(String[] info) {
        return new String[]{info[0], info[2], info[4]};
    }

    @Test
    public void ruler52HasEightZonesOfFivePalaces() {
        assertArrayEquals(new String[]{"QUÝ NHÂN", "Tác Quan", "1"}, meaning(Utils.getRullerInfo52(px(3f))));
        assertArrayEquals(new String[]{"THIÊN TÀI", "Thi Thơ", "1"}, meaning(Utils.getRullerInfo52(px(20f))));
        assertArrayEquals(new String[]{"THIÊN TẶC", "Phong Bệnh", "0"}, meaning(Utils.getRullerInfo52(px(40f))));
        // past the ruler's 52.2 cm it starts over: 61 cm reads as 8.8 cm
        assertArrayEquals(new String[]{"HIỂM HỌA", "Hỗn Nhân", "0"}, meaning(Utils.getRullerInfo52(px(61f))));
    }

    @Test
    public void ruler42HasEightZonesOfFourPalaces() {
        assertArrayEquals(new String[]{"BỆNH", "Cô Quả", "0"}, meaning(Utils.getRullerInfo42(px(10f))));
        assertEquals("Chịu phận cô đơn", Utils.getRullerInfo42(px(10f))[3]);
        assertArrayEquals(new String[]{"QUAN", "Tiện Ích", "1"}, meaning(Utils.getRullerInfo42(px(25f))));
    }

    @Test
    public void ruler38HasTenZonesOfFourPalaces() {
        assertArrayEquals(new String[]{"HẠI", "Lâm Bệnh", "0"}, meaning(Utils.getRullerInfo38(px(5f))));
        // 81 cm is two rulers of 38.8 cm and 3.4 cm
        assertArrayEquals(new String[]{"ĐINH", "Đăng Khoa", "1"}, meaning(Utils.getRullerInfo38(px(81f))));
    }
}
