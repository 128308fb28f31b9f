package com.torberel.lichvansu.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.torberel.libaccount.objects.base.CustomersJson;
import com.torberel.lichvansu.objects.WidgetStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreferenceUtilityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void settingsReadBackWhatWasSavedAndTheirDefaultsBefore() {
        assertEquals("01-01-1990", PreferenceUtility.getBirthday(context));
        assertEquals(1, PreferenceUtility.getRamMungMot(context));
        assertTrue(PreferenceUtility.getShowCaseHome(context));

        PreferenceUtility.saveBirthday(context, "06-06-1980");
        PreferenceUtility.saveGioiTinh(context, "nu");
        PreferenceUtility.saveNotifyRamMungMot(context, 0);
        PreferenceUtility.setShowCaseHome(context, false);

        assertEquals("06-06-1980", PreferenceUtility.getBirthday(context));
        // The same birthday the older StringHelper reads.
        assertEquals("06-06-1980", StringHelper.getBirthday(context));
        assertEquals("nu", PreferenceUtility.getGioiTinh(context));
        assertEquals(0, PreferenceUtility.getRamMungMot(context));
        assertFalse(PreferenceUtility.getShowCaseHome(context));
    }

    @Test
    public void widgetSettingsRoundTripAndStartReadable() {
        WidgetStatus fresh = new WidgetStatus();
        assertTrue(PreferenceUtility.restoreSetingWidgetFromCache(context, fresh));
        assertEquals(ConstantHelper.WIDGET_ALPHA_TYPE_MAX, fresh.getAlphaType());
        assertEquals(0xFF0000FF, fresh.getColorTextSolar());

        fresh.setStyleWidget(3);
        fresh.setAlphaType(40);
        fresh.setColorClock(0xFF123456);
        PreferenceUtility.saveWidgetSettingToCache(context, fresh);

        WidgetStatus restored = new WidgetStatus();
        // The old screens read the same settings.
        assertTrue(PreferenceConnector.restoreSetingWidgetFromCache(context, restored));
        assertEquals(3, restored.getStyleWidget());
        assertEquals(40, restored.getAlphaType());
        assertEquals(0xFF123456, restored.getColorClock());
    }

    @Test
    public void savedAccountRestoresItsProfileButNotIdOrBalance() {
        CustomersJson none = new CustomersJson();
        assertFalse(PreferenceConnector.restoreCustomerFromCache(context, none));
        assertEquals(0, PreferenceConnector.getCustomerId());

        CustomersJson customer = new CustomersJson();
        customer.setCustomerId(42);
        customer.setBalance(5000);
        customer.setNickName("Lan");
        customer.setProvinceId((short) 7);
        PreferenceConnector.saveCustomerToCache(context, customer);

        CustomersJson restored = new CustomersJson();
        assertTrue(PreferenceConnector.restoreCustomerFromCache(context, restored));
        assertEquals("Lan", restored.getNickName());
        assertEquals(7, restored.getProvinceId());
        assertEquals(0, restored.getCustomerId());
        assertEquals(0, restored.getBalance());
        assertEquals(42, PreferenceConnector.getCustomerId());
    }
}
