/*
 * Opens the reading screens with the intent extras they need and checks the HTML they load into
 * webContent. CalendarSvc.paid decides whether a charged reading is shown or turned down with a
 * dialog. The last test points GetDataFromServer.hostDomain at a port that no one listens on, to
 * get the connection error. tearDown puts paid back to false and calls ApiStandIn.start() again
 * after every test.
 */
package com.torberel.lichvansu.options;

import static com.torberel.lichvansu.options.OptionsActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import com.torberel.libcalendar.connectserver.GetDataFromServer;
import com.torberel.lichvansu.ApiStandIn;
import com.torberel.lichvansu.R;
import com.torberel.lichvansu.sqlite.DatabaseSingletons;

import java.net.ServerSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import standin.CalendarSvc;

/** The readings of the calendar service: computed from what is entered, charged ones only for a paid account. */
@RunWith(RobolectricTestRunner.class)
public class ReadingsTest {

    @Before
    public void setUp() throws Exception {
        DatabaseSingletons.forget();
        ApiStandIn.start();
    }

    @After
    public void tearDown() throws Exception {
        // Set back after every test, so the paid account of one test does not carry over into the
        // next.
        CalendarSvc.paid = false;
        ApiStandIn.start();
    }

    @Test
    public void nguHanhReadsTheDatesEntered() throws Exception {
        // feeFlagId 2 marks this reading as one that is not charged; the charged test below passes
        // 1.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NguHanh.class).putExtra("functionId", 21).putExtra("feeFlagId", 2);
        NguHanh activity = Robolectric.buildActivity(NguHanh.class, intent).setup().get();
        ShadowWebView web = web(activity);
        await(() -> web.getLastLoadDataWithBaseURL() != null);
        // the saved birthday by default: 01-05-1980, a Canh Than year
        assertTrue(web.getLastLoadDataWithBaseURL().data.startsWith("Mệnh Thạch Lựu Mộc"));

        ((TextView) activity.findViewById(R.id.txtBirthDay)).setText("15-03-1990");
        ((TextView) activity.findViewById(R.id.txtDateView)).setText("01-01-2025");
        // The new dates take effect only when btnXem is pressed; the reading then writes the
        // 01-01-2025 entered as 1/1/2025.
        activity.findViewById(R.id.btnXem).performClick();
        await(() -> web.getLastLoadDataWithBaseURL().data.contains("1/1/2025"));
        assertTrue(web.getLastLoadDataWithBaseURL().data.startsWith("Mệnh Lộ Bàng Thổ, ngày 1/1/2025"));
    }

    @Test
    public void worksReadingFollowsTheChosenWork() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Works_XemNgayGio.class)
                .putExtra("functionId", 12).putExtra("feeFlagId", 2).putExtra("MapContentId", 2);
        Works_XemNgayGio activity = Robolectric.buildActivity(Works_XemNgayGio.class, intent).setup().get();
        ShadowWebView web = web(activity);
        await(() -> web.getLastLoadDataWithBaseURL() != null);
        Spinner works = activity.findViewById(R.id.spWorklist);
        assertEquals("Khai trương", works.getSelectedItem());
        assertTrue(web.getLastLoadDataWithBaseURL().data.contains("để khai trương"));

        // After choosing position 0 and pressing btnXem, the loaded text must speak of the work at
        // that position.
        works.setSelection(0);
        activity.findViewById(R.id.btnXem).performClick();
        await(() -> web.getLastLoadDataWithBaseURL().data.contains("cưới hỏi"));
        assertTrue(web.getLastLoadDataWithBaseURL().data.contains("TỔNG ĐIỂM"));
    }

    @Test
    public void aChargedReadingShowsOnlyForAPaidAccount() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VanTrinh.class)
                .putExtra("functionId", 13).putExtra("feeFlagId", 1).putExtra("functionName", "Vận trình");
        VanTrinh activity = Robolectric.buildActivity(VanTrinh.class, intent).setup().get();
        // With feeFlagId 1 and no paid account, a dialog turns the reading down and the WebView
        // has loaded nothing.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog unpaid = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(unpaid).getMessage().toString().contains("không đủ xu"));
        assertNull(web(activity).getLastLoadDataWithBaseURL());

        // After switching to a paid account, pressing btnXem again loads the reading.
        CalendarSvc.paid = true;
        activity.findViewById(R.id.btnXem).performClick();
        await(() -> web(activity).getLastLoadDataWithBaseURL() != null);
        assertTrue(web(activity).getLastLoadDataWithBaseURL().data.contains("với tuổi Canh Thân"));
    }

    @Test
    public void noAnswerFromTheServerShowsTheConnectionError() throws Exception {
        // Port 0 binds a free port, and the try block closes the socket at once; connections to it
        // are then most likely refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            GetDataFromServer.hostDomain = "http://127.0.0.1:" + closed.getLocalPort();
        }
        // TuoiXayNha is built without extras, and its error_connect box must show err_connect.
        TuoiXayNha activity = Robolectric.buildActivity(TuoiXayNha.class).setup().get();
        View error = activity.findViewById(R.id.error_connect);
        await(() -> error.getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(activity.getString(R.string.err_connect), ((TextView) activity.findViewById(R.id.txtError)).getText().toString());
    }

    private static ShadowWebView web(Activity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.webContent));
    }
}
