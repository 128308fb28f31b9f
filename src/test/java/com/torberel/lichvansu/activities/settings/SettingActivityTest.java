/*
 * Exercises the settings screen reached from the news tab's drawer menu. It checks that the
 * birthday, the gender and the notification switches are stored in PreferenceUtility and shown
 * again when the screen is rebuilt. pickBirthday does the picker round trip by hand: it clicks the
 * birthday field, builds PopupCalendarActivity from the intent the screen started for a result,
 * sets the date, and presses save or cancel. It then feeds the popup's result code and intent back
 * to the screen.
 */
package com.torberel.lichvansu.activities.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Switch;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.torberel.lichvansu.ApiStandIn;
import com.torberel.lichvansu.MainActivity;
import com.torberel.lichvansu.R;
import com.torberel.lichvansu.activities.calendars.PopupCalendarActivity;
import com.torberel.lichvansu.sqlite.DatabaseSingletons;
import com.torberel.lichvansu.utils.PreferenceUtility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J9: the settings screen, opened from the news tab's menu, keeps what the user sets. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Before
    public void setUp() throws Exception {
        DatabaseSingletons.forget();
        ApiStandIn.start();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static SettingActivity open() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /** The birthday picker answers the screen's request with the date set on its wheel. */
    private static void pickBirthday(SettingActivity settings, int year, int month, int day, boolean save) {
        settings.findViewById(R.id.etNgaySinh).performClick();
        // Robolectric does not launch the popup, so the intent the screen started for a result is
        // read from its shadow and used to build the popup here.
        Intent request = shadowOf(settings).getNextStartedActivityForResult().intent;
        PopupCalendarActivity popup = Robolectric.buildActivity(PopupCalendarActivity.class, request).setup().get();
        ((DatePicker) popup.findViewById(R.id.datePicker)).updateDate(year, month, day);
        popup.findViewById(save ? R.id.btnSave : R.id.btnCancel).performClick();
        // Delivers the popup's result code and intent to the settings screen as its result. After
        // a cancel, the field must stay as it was.
        shadowOf(settings).receiveResult(request, shadowOf(popup).getResultCode(), shadowOf(popup).getResultIntent());
    }

    @Test
    public void newsMenuOpensSettingsThatShowWhatWasSavedWhenReopened() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_main_news);
        // Idling lets the news fragment attach before its drawer is looked up.
        idle();
        ((NavigationView) main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getView().findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_action_setting, 0);
        // The menu item starts SettingActivity, and the test builds the screen from that same
        // intent.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, next).setup().get();
        pickBirthday(settings, 1980, 5, 6, true);
        assertEquals("06-06-1980", ((EditText) settings.findViewById(R.id.etNgaySinh)).getText().toString());
        ((RadioButton) settings.findViewById(R.id.radioNu)).performClick();
        ((Switch) settings.findViewById(R.id.notify_news)).performClick();
        // widget_setting only has to start WidgetSettingActivity; nothing on that screen is
        // checked here.
        settings.findViewById(R.id.widget_setting).performClick();
        assertEquals(WidgetSettingActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        // A new activity reads everything from storage, so these checks prove the earlier clicks
        // were saved.
        SettingActivity again = open();
        assertEquals("06-06-1980", ((EditText) again.findViewById(R.id.etNgaySinh)).getText().toString());
        assertTrue(((RadioButton) again.findViewById(R.id.radioNu)).isChecked());
        assertFalse(((RadioButton) again.findViewById(R.id.radioNam)).isChecked());
        assertFalse(((Switch) again.findViewById(R.id.notify_news)).isChecked());
        // notify_ram_mung1 was not touched and shows on, the stored 1 that the second test starts
        // from.
        assertTrue(((Switch) again.findViewById(R.id.notify_ram_mung1)).isChecked());
        // The birthday the readings use.
        assertEquals("06-06-1980", PreferenceUtility.getBirthday(again));
    }

    @Test
    public void cancelledPickerKeepsTheBirthdayAndSwitchesSaveBothWays() {
        SettingActivity settings = open();
        pickBirthday(settings, 2001, 0, 2, false);
        // With no saved birthday the screen shows and stores 01-01-1990, and cancelling the 2001
        // pick leaves it unchanged.
        assertEquals("01-01-1990", ((EditText) settings.findViewById(R.id.etNgaySinh)).getText().toString());
        assertEquals("01-01-1990", PreferenceUtility.getBirthday(settings));

        ((RadioButton) settings.findViewById(R.id.radioNu)).performClick();
        ((RadioButton) settings.findViewById(R.id.radioNam)).performClick();
        // Clicking Nữ and then Nam stores the last choice, nam.
        assertEquals("nam", PreferenceUtility.getGioiTinh(settings));
        Switch ramMungMot = settings.findViewById(R.id.notify_ram_mung1);
        ramMungMot.performClick();
        // The switch is stored as 1 for on and 0 for off, so two clicks bring it back to 1.
        assertEquals(0, PreferenceUtility.getRamMungMot(settings));
        ramMungMot.performClick();
        assertEquals(1, PreferenceUtility.getRamMungMot(settings));
    }
}
