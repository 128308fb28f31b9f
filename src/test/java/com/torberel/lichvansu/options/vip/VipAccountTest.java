/*
 * Drives the account side of the VIP screens end to end through Robolectric. Each test opens the
 * tab host and builds the account tab from the tab's own content intent. It then follows the
 * activities each click starts by reading them back with next from VipReadingsTest.
 * CalendarSvc.paid is a static switch that the tests flip mid-test to move the account from unpaid
 * to paid, and it is reset after every test. Each test sets a fresh ANDROID_ID, so it always works
 * on a new account.
 */
package com.torberel.lichvansu.options.vip;

import static com.torberel.lichvansu.options.vip.VipReadingsTest.await;
import static com.torberel.lichvansu.options.vip.VipReadingsTest.next;
import static com.torberel.lichvansu.options.vip.VipReadingsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import com.torberel.lichvansu.ApiStandIn;
import com.torberel.lichvansu.GCMIntentService;
import com.torberel.lichvansu.R;
import com.torberel.lichvansu.options.CategoriesTabActivity;
import com.torberel.lichvansu.service.ChargingTask;
import com.torberel.lichvansu.sqlite.DatabaseSingletons;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.CalendarSvc;

/**
 * The account tab of the VIP screens on a new device: an account without coins whose profile is
 * kept, top-ups and charge plans refused until the account has paid, the inbox with its pushed
 * messages, and the charging of a function.
 */
@RunWith(RobolectricTestRunner.class)
public class VipAccountTest {
    /**
     * Set in setUp; the inbox test uses it to send a push to the app's own receiver and to read
     * the notification that gets posted.
     */
    private Application app;
    /**
     * Kept by openAccount so the charging test can run ChargingTask against the tab host and read
     * the activities it starts.
     */
    private CategoriesTabActivity tabs;

    @Before
    public void setUp() throws Exception {
        // Runs before ApiStandIn.start and before any screen is built, so every test begins with
        // whatever DatabaseSingletons.forget drops already dropped.
        DatabaseSingletons.forget();
        ApiStandIn.start();
        app = RuntimeEnvironment.getApplication();
        // a device of its own: the account server keeps one account a device
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "vip-" + System.nanoTime());
    }

    @After
    public void unpaid() {
        // CalendarSvc.paid is static and survives between tests; without this reset, a test that
        // set it true would leave the next test's account looking paid.
        CalendarSvc.paid = false;
    }

    /** The account tab, in front as long as no account is saved, once it shows the account. */
    private AccountVIPActivity openAccount() throws Exception {
        tabs = Robolectric.buildActivity(CategoriesTabActivity.class).setup().get();
        TabHost host = tabs.getTabHost();
        String tag = "tab" + tabs.getString(R.string.account);
        // The account tab is added asynchronously, so its spec is polled for before the current
        // tab index is checked.
        await(() -> shadowOf(host).getSpecByTag(tag) != null);
        // Index 1 is expected because no account is saved yet on this new device.
        assertEquals(1, host.getCurrentTab());
        // The account activity is built by hand from the intent the tab holds, so its extras match
        // what the tab would give it.
        AccountVIPActivity account = Robolectric.buildActivity(AccountVIPActivity.class,
                shadowOf(shadowOf(host).getSpecByTag(tag)).getContentAsIntent()).setup().get();
        // An empty id means the account has not loaded yet; callers read the id and name right
        // after this returns.
        await(() -> text(account, R.id.txtAccountId).length() > 0);
        return account;
    }

    /** The message of the dialog on top (a progress dialog's too). */
    private static String dialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Returning "" rather than null while no dialog exists lets callers use contains inside
        // await without a null check.
        return dialog == null ? "" : String.valueOf(shadowOf(dialog).getMessage());
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void aNewAccountHasNoCoinsAndKeepsItsProfile() throws Exception {
        AccountVIPActivity account = openAccount();
        String id = text(account, R.id.txtAccountId);
        // A new account is named "Khách " followed by its own id, and it starts at zero coins.
        assertEquals("Khách " + id, text(account, R.id.txtAccountName));
        assertEquals("0", text(account, R.id.txtAccountXuAmount));

        account.findViewById(R.id.itemHoSo).performClick();
        AccountInfoActivity profile = next(account, AccountInfoActivity.class);
        // Waits until the profile screen has filled the nickname with the default name, so the
        // edits are made on a loaded form.
        await(() -> text(profile, R.id.txtNickName).equals("Khách " + id));
        ((TextView) profile.findViewById(R.id.txtNickName)).setText("Thu Hà");
        ((TextView) profile.findViewById(R.id.txtFullName)).setText("Nguyễn Thu Hà");
        ((TextView) profile.findViewById(R.id.txtEmail)).setText("thuha@example.com");
        profile.findViewById(R.id.btnUpdate).performClick();
        // The success toast is the only sign here that the update finished; the read-back that
        // follows depends on it.
        await(() -> "Đã cập nhật hồ sơ".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        // the account is read back from the server when the VIP screens open again
        AccountVIPActivity again = openAccountAgain();
        assertEquals(id, text(again, R.id.txtAccountId));
        assertEquals("Thu Hà", text(again, R.id.txtAccountName));
    }

    private AccountVIPActivity openAccountAgain() throws Exception {
        // Clears the customer that CategoriesTabActivity keeps in a static field, so the screen
        // built next does not show the object left from openAccount.
        CategoriesTabActivity.customer = null;
        // Built without an intent and without the tab host, unlike openAccount.
        AccountVIPActivity account = Robolectric.buildActivity(AccountVIPActivity.class).setup().get();
        await(() -> text(account, R.id.txtAccountId).length() > 0);
        return account;
    }

    @Test
    public void topUpsAndPlansAreRefusedUntilTheAccountHasPaid() throws Exception {
        AccountVIPActivity account = openAccount();
        account.findViewById(R.id.itemNapXu).performClick();
        AccountChargingCoinActivity coins = next(account, AccountChargingCoinActivity.class);
        ListView plans = coins.findViewById(R.id.lsCharegingType);
        await(() -> plans.getAdapter() != null);
        // Row 1 is a plan whose refusal toast names 5000 coins, against a balance of 0.
        tap(plans, 1);
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("không đủ 5000 xu"));

        coins.findViewById(R.id.btnCard).performClick();
        AccountChargingCoinCardActivity card = next(coins, AccountChargingCoinCardActivity.class);
        Spinner network = card.findViewById(R.id.spNetwork);
        // Four entries in the network spinner means the card networks have loaded.
        await(() -> network.getCount() == 4);
        network.setSelection(1);
        // A spinner's selection reaches its listener through the main looper, so the looper is
        // idled before the card fields are filled.
        shadowOf(Looper.getMainLooper()).idle();
        ((TextView) card.findViewById(R.id.txtCardId)).setText("123456789012");
        ((TextView) card.findViewById(R.id.txtCardSerial)).setText("5555666677");
        card.findViewById(R.id.btnCharging).performClick();
        // While CalendarSvc.paid is false, the card is refused with a dialog.
        await(() -> dialog().contains("chưa được nạp"));

        // Flipping the static switch mid-test makes the same card, clicked again, go through as a
        // 10000-coin top-up.
        CalendarSvc.paid = true;
        card.findViewById(R.id.btnCharging).performClick();
        await(() -> dialog().contains("10000 xu"));
        account.findViewById(R.id.itemLichSuNapXu).performClick();
        Lichsugiaodich history = next(account, Lichsugiaodich.class);
        ListView rows = history.findViewById(R.id.lstLichsugiaodich);
        // Only one row appears: the refused attempt leaves no entry in the history, just the
        // accepted CARD top-up.
        await(() -> rows.getChildCount() == 1);
        assertEquals("CARD", text(history, R.id.item_txtHinhthuc));
        // The balance is read from a fresh account screen and uses a dot as the thousands
        // separator, so 10000 shows as "10.000".
        assertEquals("10.000", text(openAccountAgain(), R.id.txtAccountXuAmount));
    }

    @Test
    public void theInboxListsTheAccountsMessagesAndAPushedOneOpens() throws Exception {
        AccountVIPActivity account = openAccount();
        account.findViewById(R.id.itemHopThu).performClick();
        Hopthu inbox = next(account, Hopthu.class);
        ListView list = inbox.findViewById(R.id.lstHopthu);
        // A new account's inbox holds exactly one message, the welcome.
        await(() -> list.getChildCount() == 1);
        assertEquals("Chào mừng bạn", text(inbox, R.id.item_txtTieude));

        // GCM delivers a push to the app's receiver, which hands it to GCMIntentService
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
                .addCategory(app.getPackageName()).putExtra("contentTitle", "Chào mừng bạn")
                .putExtra("message", "Bạn có thư mới").putExtra("notifyAppId", "" + messageId(inbox));
        // The receiver class is looked up from the manifest by the push's action, package and
        // category, then instantiated reflectively and given the intent directly; only the first
        // match is used.
        String receiver = app.getPackageManager().queryBroadcastReceivers(push, 0).get(0).activityInfo.name;
        ((BroadcastReceiver) Class.forName(receiver).getDeclaredConstructor().newInstance()).onReceive(app, push);
        // The receiver only starts GCMIntentService, so the service is built here with the intent
        // it was started with and its handleIntent runs synchronously.
        Intent started = shadowOf(app).getNextStartedService();
        Robolectric.buildIntentService(GCMIntentService.class, started).create().handleIntent();
        // Id 2 is the notification id the service posts this push under.
        Notification note = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(2);
        assertEquals("Bạn có thư mới", shadowOf(note).getContentText().toString());

        // the notification carries no body: the message screen fetches it
        Intent open = shadowOf(note.contentIntent).getSavedIntent();
        Hopthuchitiet message = Robolectric.buildActivity(Hopthuchitiet.class, open).setup().get();
        WebView body = message.findViewById(R.id.noidungHopthu);
        await(() -> VipReadingsTest.page(body).contains("đã được tạo"));
        // The body is the exact HTML kept for the welcome message, with this account's id in it.
        assertEquals("<p>Tài khoản " + text(account, R.id.txtAccountId) + " đã được tạo cho thiết bị của bạn.</p>", VipReadingsTest.page(body));
    }

    private static int messageId(Hopthu inbox) {
        // Clicking row 0 makes the inbox start the message screen, and its NotifyAppId string
        // extra is the id the push carries; this consumes that started activity.
        inbox.onItemClick(null, null, 0, 0);
        return Integer.parseInt(shadowOf(inbox).getNextStartedActivity().getStringExtra("NotifyAppId"));
    }

    @Test
    public void chargingAFunctionOffersTopUpUntilPaidThenOpensIt() throws Exception {
        openAccount();
        // An Intent URI string naming the screen to open once the charge succeeds; the leading dot
        // resolves the class against the package com.torberel.lichvansu.
        String viewPath = "#Intent;component=com.torberel.lichvansu/.options.vip.TinhDuyenActivity;end";
        new ChargingTask(tabs, 31, viewPath).execute();
        // With a balance of 0, the task offers a top-up instead of opening the function.
        await(() -> dialog().contains("không đủ xu"));
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The looper is idled so the positive button's handling has run before the started
        // activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AccountChargingCoinActivity.class.getName(), shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());

        CalendarSvc.paid = true;
        new ChargingTask(tabs, 31, viewPath).execute();
        // peekNextStartedActivity does not consume the intent, so the assertion after the wait can
        // still take it with getNextStartedActivity.
        await(() -> shadowOf(tabs).peekNextStartedActivity() != null);
        assertEquals(TinhDuyenActivity.class.getName(), shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());
        // the charge is in the account's history
        Lichsutruphi charges = Robolectric.buildActivity(Lichsutruphi.class).setup().get();
        ListView rows = charges.findViewById(R.id.lstLichsutruphi);
        await(() -> rows.getChildCount() == 1);
        // The row shows the amount charged, 1000, in the same view id that the top-up history uses
        // for its type.
        assertEquals("1000", text(charges, R.id.item_txtHinhthuc));
    }
}
