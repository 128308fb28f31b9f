/*
 * Runs the widget's setup flow. A WidgetProvider3 widget is placed on a shadow home screen, and
 * WidgetSettingActivity is opened with its id. Either a style is picked straight from the list, or
 * a settings screen is launched from it. On the settings screen, colour picker dialogs are
 * answered with a tap. The Host shadow sends each provider-wide update to all of the provider's
 * widgets, so the drawn views can be read back through getViewFor. The tests check text, colours,
 * transparency, saved preferences, activity results and the tap that opens MainActivity.
 */
package com.torberel.lichvansu.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RemoteViews;
import android.widget.SeekBar;
import android.widget.TextView;

import com.torberel.lichvansu.MainActivity;
import com.torberel.lichvansu.R;
import com.torberel.lichvansu.activities.settings.WidgetSettingActivity;
import com.torberel.lichvansu.calendar.VietCalendar;
import com.torberel.lichvansu.objects.WidgetStatus;
import com.torberel.lichvansu.sqlite.DatabaseSingletons;
import com.torberel.lichvansu.utils.PreferenceUtility;

import java.util.Calendar;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;

/** J10: the widget list, a widget's settings screen and the home-screen widget they draw. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetSettingsTest.Host.class)
public class WidgetSettingsTest {

    /** The home screen: views sent to the provider reach each of its placed widgets, as on a device. */
    @Implements(AppWidgetManager.class)
    public static class Host extends ShadowAppWidgetManager {
        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            // Passes the views on to every widget id the shadow holds for the provider, so
            // getViewFor returns the latest drawing.
            updateAppWidget(getAppWidgetIds(provider), views);
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private Host host;
    private int widgetId;

    @Before
    public void setUp() throws Exception {
        // Cached database helpers are dropped so they are built again for this test's application.
        DatabaseSingletons.forget();
        // The widget reads the clock through android.text.format.Time, which follows Robolectric's clock.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        host = Shadow.extract(AppWidgetManager.getInstance(app));
        // Places one widget with the widget_1 layout. Its id is used for the setup intent and for
        // reading the drawn views.
        widgetId = host.createWidget(WidgetProvider3.class, R.layout.widget_1);
    }

    /** The widget list as the home screen opens it to configure the new widget. */
    private WidgetSettingActivity configure() {
        // Imitates the home screen's setup request: the configure action, with the new widget's id
        // as an extra.
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                .setClass(app, WidgetSettingActivity.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        // setup takes the screen through create, start and resume, so its buttons are ready to
        // click.
        return Robolectric.buildActivity(WidgetSettingActivity.class, intent).setup().get();
    }

    private static Activity customise(WidgetSettingActivity list, int button) throws Exception {
        // The button does not show a screen in place; it starts another activity, found by taking
        // the next started intent.
        list.findViewById(button).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        // The activity is built from its own intent, so it gets the same extras, including the
        // widget id.
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
    }

    /** Opens the colour picker of a settings row and, with a touch half way down its hue strip, picks cyan. */
    private static void pickCyan(Activity screen, int row, boolean ok) {
        screen.findViewById(row).performClick();
        // The looper is run so the dialog opened by the click shows before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ColorPickerDialog dialog = (ColorPickerDialog) ShadowDialog.getLatestDialog();
        // The picker is the first child inside the dialog's custom frame, two levels down, so this
        // depends on how the dialog nests its views.
        View picker = ((ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0)).getChildAt(0);
        // x is two pixels in from the right edge. y is half of the height less w/10 and w/30: for
        // a picker 300 wide and 400 high, that is (400 − 30 − 10) / 2 = 180.
        int w = picker.getWidth(), y = (picker.getHeight() - w / 10 - w / 30) / 2;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point and time make one tap.
        picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, w - 2, y, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, w - 2, y, 0));
        dialog.getButton(ok ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
        // The looper is run so the dialog's button handler has updated the screen before the test
        // goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private TextView widgetText(int id) {
        // Reads the view the host last drew for this widget, not the settings screen's preview.
        return host.getViewFor(widgetId).findViewById(id);
    }

    @Test
    public void colourChosenInTheSettingsShowsOnTheWidgetOfTodayWhichOpensTheApp() throws Exception {
        Activity screen = customise(configure(), R.id.btnTuyChinh1);
        assertEquals(Widget1SettingActivity.class, screen.getClass());
        // The colour picked for the solar row shows in the screen's preview at once, before
        // anything is saved.
        pickCyan(screen, R.id.solar_layout, true);
        assertEquals(Color.CYAN, ((TextView) screen.findViewById(R.id.solar_day)).getCurrentTextColor());
        // Saving must return RESULT_OK with the widget id; the test checks both on the next two
        // lines.
        screen.findViewById(R.id.btnChon1).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(widgetId, shadowOf(screen).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));

        Calendar today = Calendar.getInstance();
        // The result array holds the lunar day at [0] and the lunar month at [1].
        int[] lunar = VietCalendar.convertSolar2LunarInVietnam(new Date());
        TextView solar = widgetText(R.id.solar_day);
        assertEquals(Color.CYAN, solar.getCurrentTextColor());
        assertTrue(solar.getText().toString().startsWith(
                today.get(Calendar.DAY_OF_MONTH) + " Tháng " + (today.get(Calendar.MONTH) + 1) + ", "));
        assertEquals(lunar[0] + " Tháng " + lunar[1] + ", ÂL", widgetText(R.id.lunar_day).getText().toString());
        // Only the solar row changed, so the lunar text keeps the opaque blue that the third test
        // shows is saved by default.
        assertEquals(0xFF0000FF, widgetText(R.id.lunar_day).getCurrentTextColor());
        assertTrue(widgetText(R.id.note).getText().length() > 0);

        // A tap on the widget's root must start MainActivity, which is recorded on the
        // application's shadow.
        host.getViewFor(widgetId).findViewById(R.id.widget).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void styleChosenInTheListRedrawsTheWidgetInItsLayout() {
        WidgetSettingActivity list = configure();
        // Choosing a style straight from the list saves it, ends the list with RESULT_OK and
        // redraws the widget in that style's layout.
        list.findViewById(R.id.btnChon4).performClick();
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        assertTrue(widgetText(R.id.lunar_hour).getText().toString().startsWith("Giờ "));
        assertTrue(widgetText(R.id.date_hour).getText().toString().startsWith("Ngày "));
        // The clock shows two digits, a colon, then two digits.
        assertTrue(widgetText(R.id.txtWgTime).getText().toString().matches("\\d\\d:\\d\\d"));
    }

    @Test
    public void cancelKeepsTheSavedColoursAndAllColoursEveryTextWithItsTransparency() throws Exception {
        Activity screen = customise(configure(), R.id.btnTuyChinh2);
        pickCyan(screen, R.id.all_layout, true);
        // Cancel leaves the saved colours as they were, even though cyan was picked for all texts.
        screen.findViewById(R.id.btnHuy).performClick();
        WidgetStatus saved = new WidgetStatus();
        // The saved settings are read from preferences into a new WidgetStatus.
        PreferenceUtility.restoreSetingWidgetFromCache(app, saved);
        assertEquals(0xFF0000FF, saved.getColorTextSolar());

        screen = customise(configure(), R.id.btnTuyChinh2);
        // The lunar row's picker is cancelled, then "all" is applied. So cyan on the lunar text
        // below can only come from the "all" row.
        pickCyan(screen, R.id.lunar_layout, false);
        pickCyan(screen, R.id.all_layout, true);
        ((SeekBar) screen.findViewById(R.id.seekBarTranparent)).setProgress(50);
        // The label follows the slider's progress as a percentage.
        assertEquals("50%", ((TextView) screen.findViewById(R.id.tranperent_percent)).getText().toString());
        screen.findViewById(R.id.btnChon1).performClick();
        for (int id : new int[] {R.id.solar_day, R.id.lunar_day, R.id.note}) {
            assertEquals(Color.CYAN, widgetText(id).getCurrentTextColor());
        }
        int background = ((ColorDrawable) host.getViewFor(widgetId).findViewById(R.id.layout_widget).getBackground()).getColor();
        // The chosen transparency reaches the widget: the background's alpha is now below fully
        // opaque.
        assertTrue(Color.alpha(background) < 0xFF);
    }
}
