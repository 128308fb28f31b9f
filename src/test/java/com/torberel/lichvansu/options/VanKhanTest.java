/*
 * Tests the prayers screens and their background music against the host started by ApiStandIn.
 * setUp installs a media info provider that records every source the media player is given, and
 * then builds VanKhan for function 11. The list tests move from a category to its prayers and from
 * a prayer to its text through the started intents. The music tests read
 * VanKhan.mediaManager.idRandom to know which track to expect on external storage. They then check
 * what the player was given and what pressing the play button does, or check that a download cut
 * short leaves no track file behind.
 */
package com.torberel.lichvansu.options;

import static com.torberel.lichvansu.options.OptionsActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.torberel.libcalendar.connectserver.GetDataFromServer;
import com.torberel.lichvansu.ApiStandIn;
import com.torberel.lichvansu.R;
import com.torberel.lichvansu.sqlite.DatabaseSingletons;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.util.DataSource;

/** Prayers: a category lists its prayers and a prayer opens its text; a category without prayers says so; the music. */
@RunWith(RobolectricTestRunner.class)
public class VanKhanTest {
    private VanKhan vanKhan;
    /**
     * Each DataSource that the media player is set up with, in order; the music test expects
     * exactly one.
     */
    private final List<DataSource> played = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        DatabaseSingletons.forget();
        ApiStandIn.start();
        // the host's media player: Robolectric decodes no track, so the host gives its media info
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo();
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VanKhan.class).putExtra("functionId", 11).putExtra("feeFlagId", 2);
        vanKhan = Robolectric.buildActivity(VanKhan.class, intent).setup().get();
    }

    @Test
    public void aPrayerOpensItsText() throws Exception {
        ListView categories = vanKhan.findViewById(R.id.lsVanKhan);
        await(() -> categories.getAdapter() != null);
        // The first screen lists 7 categories; item 1 opens a category of monthly prayers.
        assertEquals(7, categories.getAdapter().getCount());

        shadowOf(categories).performItemClick(1);
        VanKhanChuyenMuc list = Robolectric.buildActivity(VanKhanChuyenMuc.class, shadowOf(vanKhan).getNextStartedActivity()).setup().get();
        ListView prayers = list.findViewById(R.id.lsVanKhan);
        await(() -> prayers.getAdapter() != null);
        assertEquals("Văn khấn hằng tháng", title(list));
        assertEquals("1. Văn khấn mùng một hằng tháng", ((TextView) prayers.getAdapter().getView(0, null, prayers)
                .findViewById(R.id.txtContent)).getText().toString());

        shadowOf(prayers).performItemClick(0);
        // Each screen is built from the intent that the screen before it started.
        VanKhanChiTiet detail = Robolectric.buildActivity(VanKhanChiTiet.class, shadowOf(list).getNextStartedActivity()).setup().get();
        ShadowWebView web = shadowOf((WebView) detail.findViewById(R.id.webContent));
        await(() -> web.getLastLoadDataWithBaseURL() != null);
        assertEquals("Văn khấn mùng một hằng tháng", title(detail));
        assertTrue(web.getLastLoadDataWithBaseURL().data.contains("Hôm nay ngày mùng một"));
    }

    @Test
    public void aCategoryWithoutPrayersShowsTheDataError() throws Exception {
        // 801 is a category of wishes, not of prayers
        Intent intent = new Intent(vanKhan, VanKhanChuyenMuc.class).putExtra("functionId", 11).putExtra("ChuyenMucId", 801);
        VanKhanChuyenMuc list = Robolectric.buildActivity(VanKhanChuyenMuc.class, intent).setup().get();
        View error = list.findViewById(R.id.error_connect);
        await(() -> error.getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, error.getVisibility());
        // A category that has no prayers shows err_data, whereas a failed connection shows
        // err_connect.
        assertEquals(list.getString(R.string.err_data), ((TextView) list.findViewById(R.id.txtError)).getText().toString());
    }

    @Test
    public void theMusicDownloadsAndThePlayButtonPausesAndResumesIt() throws Exception {
        // idRandom picks the track: 0 means hoatauphatphap.mp3, any other value means
        // nhacchua.mp3. The file name and the streamed path below follow the same choice.
        boolean first = VanKhan.mediaManager.idRandom == 0;
        File track = new File(Environment.getExternalStorageDirectory(), "vankhan/" + (first ? "hoatauphatphap.mp3" : "nhacchua.mp3"));
        await(() -> track.length() > 0);
        // Asserted again because await returns without failing when it runs out of time.
        assertTrue("the track landed in the vankhan folder", track.length() > 0);
        // on opening, the screen's phone-state listener hears the idle line and starts the music, streamed from the same host
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Button play = vanKhan.findViewById(R.id.btnFunction);
        assertTrue(VanKhan.mediaManager.isPlaying());
        // The player must have been given exactly one source: hostDomain followed by the chosen
        // track's path.
        assertEquals(List.of(DataSource.toDataSource(GetDataFromServer.hostDomain
                + (first ? "/commonCMS/uploaded/audio/hoatauphatphap.mp3" : "/CommonCMS/uploaded/audio/Nhacchua.mp3"))), played);

        // The first press pauses playback and sets the nhac_chuong background; the second press
        // resumes it and sets nhac_chuong_hover.
        play.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(VanKhan.mediaManager.isPlaying());
        assertEquals(R.drawable.nhac_chuong, shadowOf(play.getBackground()).getCreatedFromResId());

        play.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(VanKhan.mediaManager.isPlaying());
        assertEquals(R.drawable.nhac_chuong_hover, shadowOf(play.getBackground()).getCreatedFromResId());
    }

    @Test
    public void aDownloadThatBreaksOffLeavesNoTrackBehind() throws Exception {
        File track = new File(Environment.getExternalStorageDirectory(),
                "vankhan/" + (VanKhan.mediaManager.idRandom == 0 ? "hoatauphatphap.mp3" : "nhacchua.mp3"));
        await(() -> track.length() > 0);
        // The track that setUp's activity downloaded is deleted, so that the activity built below
        // downloads it again.
        track.delete();
        // a host that announces a whole track, sends ten bytes of it and hangs up
        try (ServerSocket host = new ServerSocket(0)) {
            // Serves every connection with headers for 100000 bytes, then only ten bytes, then
            // closes. accept throws once the try block closes the server socket, which ends the
            // thread.
            new Thread(() -> {
                while (true) {
                    try (Socket s = host.accept()) {
                        s.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 100000\r\n\r\n0123456789".getBytes());
                    } catch (IOException closed) {
                        return;
                    }
                }
            }).start();
            GetDataFromServer.hostDomain = "http://localhost:" + host.getLocalPort();
            // A second VanKhan with the same intent starts the download from the new host.
            Robolectric.buildActivity(VanKhan.class, vanKhan.getIntent()).setup();
            File part = new File(track.getPath() + ".part");
            // Waits for either the .part file or the track to appear, then allows 500 ms for the
            // cut-short download to end.
            await(() -> part.exists() || track.exists());
            Thread.sleep(500);
        }
        // After the download breaks off, no file may remain under the track's own name.
        assertFalse(track.exists());
    }

    private static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.txtTitleHeader)).getText().toString();
    }
}
