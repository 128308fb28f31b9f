/*
 * Checks Utils helpers used with the server. checkChargingCoin decides from a JsonResponse status
 * whether a charged function's result may show, and offers the top-up screen when the status is 3.
 * The date and money formatters turn input into the shapes the services take.
 * getDefaultJsonRequest fills a request from the account and charge type saved in preferences.
 */
package com.torberel.lichvansu.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.torberel.commonobjects.JsonRequest;
import com.torberel.commonobjects.JsonResponse;
import com.torberel.lichvansu.options.vip.AccountChargingCoinActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    /**
     * Builds a reply with the given status and an empty result message, the only fields set.
     */
    private static JsonResponse answer(String status) {
        JsonResponse response = new JsonResponse();
        response.setStatus(status);
        response.setResultmsg("");
        return response;
    }

    @Test
    public void chargedResultsShowOnlyWhenTheServerTookTheCoins() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Free functions need no charging answer.
        assertTrue(Utils.checkChargingCoin(activity, activity, null, 2));
        // Charged ones: no answer, or status 3 (not enough coins) or -1, keep the result hidden.
        assertFalse(Utils.checkChargingCoin(activity, activity, null, 1));
        assertFalse(Utils.checkChargingCoin(activity, activity, answer("-1"), 1));
        assertFalse(Utils.checkChargingCoin(activity, activity, answer("3"), 1));
        // Status 3 offers the top-up screen.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The looper is run so the button's click handler starts the next activity before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AccountChargingCoinActivity.class.getName(), next.getComponent().getClassName());
        // Status 1 means the coins were taken, so the result may show.
        assertTrue(Utils.checkChargingCoin(activity, activity, answer("1"), 1));
    }

    @Test
    public void datesAndAmountsInTheFormsTheOldServicesTake() {
        // Dashes are dropped, and a one-digit day or month is padded to two digits, as the next
        // line shows with 6-6-1980.
        assertEquals("01051980", Utils.convertDateFormat("01-05-1980"));
        assertEquals("06061980", Utils.convertDateFormat("6-6-1980"));
        // Thousands are split by dots: 1500000 becomes 1.500.000.
        assertEquals("1.500.000", Utils.formatIntegerToMoneyType(1500000));
        assertEquals("500", Utils.formatStringToMoneyType("500"));
        // Text that is not a number comes back as it was, with no exception.
        assertEquals("n/a", Utils.formatStringToMoneyType("n/a"));
    }

    @Test
    public void defaultRequestCarriesTheSavedAccountAndChargeType() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PreferenceConnector.writeInteger(activity, "customerId", 42);
        // Saves charge type 5 and platform 3, and the request must carry both.
        PreferenceConnector.saveApplicationChargeTypeId(activity, 5, 3);
        JsonRequest request = Utils.getDefaultJsonRequest(activity);
        assertEquals(42, request.getCustomerId());
        assertEquals(5, request.getAppChargeTypeId());
        assertEquals(3, request.getPlatformId());
        // Only the length is checked, because the request time depends on the clock.
        assertEquals(14, request.getRequestTime().length());
    }
}
