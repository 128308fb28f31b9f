/*
 * Drives the Setting activity through its option list and dialogs, then builds a new Setting or
 * Dayview to check that each choice was kept. The third test follows the daily notification chain
 * without the UI. Preferences are written, AlarmServiceBroadcastReciever starts AlarmService,
 * which schedules an alarm for AlarmAlertBroadcastReciever, and firing that alarm starts
 * NotificationService to post the notification. Turning the preference off and restarting
 * AlarmService removes that alarm. The helpers read row values from the list adapter, pick dialog
 * items and find the daily alarm among all scheduled ones.
 */
package com.torberel.lichvansu.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.torberel.lichvansu.Dayview;
import com.torberel.lichvansu.R;
import com.torberel.lichvansu.cropimage.CropImage;
import com.torberel.lichvansu.global.Global;
import com.torberel.lichvansu.objects.SettingItem;
import com.torberel.lichvansu.setting.notifications.AlarmAlertBroadcastReciever;
import com.torberel.lichvansu.setting.notifications.AlarmService;
import com.torberel.lichvansu.setting.notifications.AlarmServiceBroadcastReciever;
import com.torberel.lichvansu.setting.notifications.NotificationService;
import com.torberel.lichvansu.utils.PreferenceConnector;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** The old settings list, saved and read back, and the daily notification it drives. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    private static String value(Setting setting, int position) {
        // Reads the row's SettingItem from the adapter rather than from a row view, so it works
        // whether or not the row is laid out.
        ListAdapter adapter = ((ListView) setting.findViewById(R.id.listOption)).getAdapter();
        return ((SettingItem) adapter.getItem(position)).getContent();
    }

    private static void choose(Setting setting, int row, int item) {
        ((ListView) setting.findViewById(R.id.listOption)).performItemClick(null, row, row);
        // Takes the alert dialog that the row click opened, clicks the chosen item, and idles so
        // work the choice posts has run before values are read.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The daily alarm among those scheduled (the application schedules its own too), or null. */
    private static ShadowAlarmManager.ScheduledAlarm wakeUp(ShadowAlarmManager alarms) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            // Intents without an explicit component are skipped before their class name is
            // compared.
            if (intent.getComponent() != null
                    && intent.getComponent().getClassName().equals(AlarmAlertBroadcastReciever.class.getName())) {
                return alarm;
            }
        }
        return null;
    }

    /** AlarmService starts a polling thread that never ends by itself (first-commit code). */
    @After
    public void stopPolling() {
        // Matches threads by the binary name of AlarmService's nested class alarmNotify, so such
        // threads left by any test in this class are interrupted.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getClass().getName().endsWith("AlarmService$alarmNotify")) thread.interrupt();
        }
    }

    @Test
    public void settingsAreSavedAndReadBack() {
        Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
        // Row 0 starts at the default background.
        assertEquals(setting.getString(R.string.bg_default), value(setting, 0));

        // Row 3, item 0 stores "Nam", which Global reads back from its cache as "1".
        choose(setting, 3, 0);
        assertEquals("Nam", value(setting, 3));
        assertEquals("1", Global.sexFromCache(setting));

        // Row 5, item 0 turns on the repeating notification and sends a broadcast to
        // AlarmServiceBroadcastReciever.
        choose(setting, 5, 0);
        assertEquals(setting.getString(R.string.notify_repeat), value(setting, 5));
        Intent broadcast = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(AlarmServiceBroadcastReciever.class.getName(), broadcast.getComponent().getClassName());

        ((ListView) setting.findViewById(R.id.listOption)).performItemClick(null, 2, 2);
        // Calendar.MAY is 4 because months are zero-based, so the row shows month 05:
        // "20-05-1985".
        ShadowDialog.getLatestDialog().<DatePicker>findViewById(R.id.datePicker).updateDate(1985, Calendar.MAY, 20);
        ShadowDialog.getLatestDialog().<Button>findViewById(R.id.btnXong).performClick();
        assertEquals("20-05-1985", value(setting, 2));
        // Setting the date leaves the already chosen sex as it was.
        assertEquals("Nam", value(setting, 3));
        setting.onBackPressed();

        // A new Setting must show the three values chosen before back was pressed.
        Setting again = Robolectric.buildActivity(Setting.class).setup().get();
        assertEquals("20-05-1985", value(again, 2));
        assertEquals("Nam", value(again, 3));
        assertEquals(setting.getString(R.string.notify_repeat), value(again, 5));
    }

    @Test
    public void galleryPictureCroppedBecomesTheDayviewBackground() throws Exception {
        // Storage is marked mounted for the picture handling that follows.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File picture = File.createTempFile("picked", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 400 by 300 PNG is written to a temp file and plays the picked gallery picture.
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
        // Row 0, item 1 chooses a picture from the gallery, which starts an ACTION_PICK activity.
        choose(setting, 0, 1);
        Intent gallery = shadowOf(setting).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // Returning the file's URI makes Setting start the crop screen, which is built next from
        // that intent.
        shadowOf(setting).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent toCrop = shadowOf(setting).getNextStartedActivity();
        CropImage crop = Robolectric.buildActivity(CropImage.class, toCrop).setup().get();
        crop.findViewById(R.id.btnCropSave).performClick();
        // The crop screen's result is fed back to Setting together with the request intent it
        // answers.
        shadowOf(setting).receiveResult(toCrop, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        // Row 0 now names the second background option.
        assertEquals(setting.getResources().getStringArray(R.array.arrBgCalendar)[1], value(setting, 0));
        setting.onBackPressed();

        Dayview dayview = Robolectric.buildActivity(Dayview.class).setup().get();
        Bitmap background = ((BitmapDrawable) dayview.findViewById(R.id.llday).getBackground()).getBitmap();
        // The expected width is integer arithmetic: 300 × 320 = 96000, and 96000 / 280 = 342 after
        // truncation.
        assertEquals(300 * 320 / 280, background.getWidth());
    }

    @Test
    public void dailyNotificationIsScheduledOrCancelledByTheSettingAndPostsTheDay() {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceConnector.writeString(app, "notification", app.getString(R.string.notify_repeat));
        // The wake-up time is given as hour, minute and second: 7:30:0.
        PreferenceConnector.writeString(app, "timeWakeupLVS", "7:30:0");
        // Called with an empty intent; the receiver starts AlarmService, read back on the next
        // line.
        new AlarmServiceBroadcastReciever().onReceive(app, new Intent());
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(AlarmService.class.getName(), start.getComponent().getClassName());
        // startCommand with start id 1 runs the service's scheduling synchronously.
        Robolectric.buildService(AlarmService.class, start).create().startCommand(0, 1);

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = wakeUp(alarms);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        // triggerAtTime is read into a Calendar in the default time zone so its hour and minute
        // can be compared with 7:30.
        assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));
        assertTrue(at.after(Calendar.getInstance()));
        // Firing is played by handing the alarm's saved intent straight to
        // AlarmAlertBroadcastReciever, which starts NotificationService.
        new AlarmAlertBroadcastReciever().onReceive(app, shadowOf(alarm.operation).getSavedIntent());
        Intent notify = shadowOf(app).getNextStartedService();
        assertEquals(NotificationService.class.getName(), notify.getComponent().getClassName());
        Robolectric.buildService(NotificationService.class, notify).create().startCommand(0, 1);
        // Id 1 is the id the daily notification is posted under; its tap opens Dayview.
        Notification posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        assertEquals(app.getString(R.string.app_name), posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(Dayview.class.getName(), shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
        // The service also shows a dialog whose solar-day text equals the static notificationInfo.
        TextView today = ShadowDialog.getLatestDialog().findViewById(R.id.txtSolarInfo);
        assertEquals(NotificationService.notificationInfo, today.getText().toString());

        PreferenceConnector.writeString(app, "notification", app.getString(R.string.turn_off));
        // Restarting with the same start intent and start id 2 after the preference is turned off
        // removes the daily alarm, so wakeUp finds none.
        Robolectric.buildService(AlarmService.class, start).create().startCommand(0, 2);
        assertNull(wakeUp(alarms));
    }
}
