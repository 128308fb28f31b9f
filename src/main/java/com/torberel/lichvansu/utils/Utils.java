package com.torberel.lichvansu.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import com.fenreria.sdk.interactive.InteractiveAdView;
import com.torberel.commonobjects.CommonObjectConfig;
import com.torberel.commonobjects.JsonRequest;
import com.torberel.commonobjects.JsonResponse;
import com.torberel.libapputility.objects.base.AppPlatformConfigs;
import com.torberel.libcalendar.connectserver.GetDataFromServer;
import com.torberel.libutility.DeviceUtility;
import com.torberel.libutility.StringUtility;
import com.torberel.lichvansu.R;
import com.torberel.lichvansu.config.Config;
import com.torberel.lichvansu.global.Constants;
import com.torberel.lichvansu.global.Global;
import com.torberel.lichvansu.options.vip.AccountChargingCoinActivity;

import java.net.URISyntaxException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Calendar;

/**
 * Helpers of the old screens and the shared ones: network, requests to the app's services,
 * charging, formatting, keyboard, sharing and screen size.
 */
public class Utils {

    public static boolean checkNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean checkNetworkEnable(Context context) {
        return checkNetwork(context);
    }

    /**
     * The request every service call starts from: the app's ids (Config), the saved customer and
     * charge type, the device id, the app version and the request time.
     */
    public static JsonRequest getDefaultJsonRequest(Context context) {
        JsonRequest request = new JsonRequest();
        request.setPlatformId((short) PreferenceConnector.getApplicationChargePlatformId(context));
        request.setApplicationId(Config.applicationId);
        request.setAppPlatformId(Config.appPlatformId);
        request.setBusinessPartnerId(Config.businessParnerId);
        request.setBusinessApplicationPlatformId(Config.businessApplicationPlatformId);
        request.setAppChargeTypeId((short) PreferenceConnector.getApplicationChargeTypeId(context));
        request.setCustomerId(PreferenceConnector.readInteger(context, "customerId", 0));
        request.setIdentifier(DeviceUtility.getDeviceId(context));
        request.setAppVersion(getSoftwareVersion(context));
        request.setRequestTime(DateTimeHelper.getCurrDateStr("yyyyMMddHHmmss"));
        return request;
    }

    /**
     * This app's platform settings (calendar service host and credentials, fee flag) from the
     * utility service; null when it can't be reached.
     */
    public static AppPlatformConfigs getAppPlatFormConfigs(Context context) {
        String methodName = "AppPlatformConfigs_Get";
        JsonRequest request = getDefaultJsonRequest(context);
        CommonObjectConfig.setMethod(request, methodName);
        return GetDataFromServer.postJson(CommonObjectConfig.getServiceUrl("", CommonObjectConfig.UtilService,
                methodName), request, AppPlatformConfigs.class);
    }

    /**
     * The body of a GET request, "" when it fails.
     */
    public static String getJsonObjectFromService(String url) {
        return GetDataFromServer.getJsonStringMethodGet(url);
    }

    /**
     * Whether the result of a function may be shown. A free function (feeFlagId 2) always may.
     * For a charged one the server's charging answer decides, as in ChargingTask: status 3 (not
     * enough coins) offers the top-up screen, -1 (service stopped) tells so, and no answer or a
     * status that is not a number shows nothing; any other status means the coins were taken.
     */
    public static boolean checkChargingCoin(Context context, Activity activity, JsonResponse response, int feeFlagId) {
        if (feeFlagId == 2) return true;
        if (response == null) return false;
        int status;
        try {
            status = Integer.parseInt(response.getStatus());
        } catch (NumberFormatException e) {
            return false;
        }
        String message = response.getResultmsg();
        if (status == 3) {
            Global.updateAccountEnable = false;
            showAlertDialog(activity, null, "", StringUtility.isBlank(message)
                    ? context.getString(R.string.taikhoankhongdu) : message, AccountChargingCoinActivity.class);
            return false;
        }
        if (status == -1) {
            Global.updateAccountEnable = false;
            Toast.makeText(context, StringUtility.isBlank(message)
                    ? context.getString(R.string.hethongtamdung) : message, Toast.LENGTH_SHORT).show();
            return false;
        }
        Global.updateAccountEnable = true;
        return true;
    }

    /**
     * A message with OK, which opens the given screen with the extras, and Cancel.
     */
    public static void showAlertDialog(final Context context, final Bundle extras, String title, String message,
                                       final Class<?> target) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(context, target);
                        if (extras != null) intent.putExtras(extras);
                        context.startActivity(intent);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * The screen a function's viewPath names: an intent URI
     * ("#Intent;component=com.torberel.lichvansu/.options.VanKhan;end") or a plain URI, which
     * becomes a VIEW intent.
     */
    public static Intent getIntentFromUri(String uri) {
        try {
            return Intent.parseUri(uri, 0);
        } catch (URISyntaxException e) {
            return new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        }
    }

    /**
     * "dd-MM-yyyy" as the fields show it to "ddMMyyyy" as the calendar service takes it; other
     * text loses only its dashes.
     */
    public static String convertDateFormat(String date) {
        return DateTimeHelper.convertDateTimeFormatforString(date, "dd-MM-yyyy", "ddMMyyyy").replace("-", "");
    }

    /**
     * Today as "dd-MM-yyyy".
     */
    public static String getInfoToday() {
        return DateTimeHelper.getCurrDateStr("dd-MM-yyyy");
    }

    public static int getCurrentMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * The year a child is planned for: next year.
     */
    public static String getBirthdayChild() {
        return (getCurrentYear() + 1) + "";
    }

    /**
     * Groups thousands with dots, as money is written in Vietnamese: 1500000 gives "1.500.000".
     */
    public static String formatIntegerToMoneyType(long amount) {
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setGroupingSeparator('.');
        return new DecimalFormat("#,###", symbols).format(amount);
    }

    /**
     * formatIntegerToMoneyType for a number in text; text that is not a whole number is returned
     * as it is.
     */
    public static String formatStringToMoneyType(String amount) {
        try {
            return formatIntegerToMoneyType(Long.parseLong(amount.trim()));
        } catch (Exception e) {
            return amount;
        }
    }

    public static String getGCMNotify_Project_ID() {
        return Constants.PUSH_PROJECT_ID;
    }

    /**
     * The id of a drawable by name, 0 when there is none.
     */
    public static int getImageId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    /**
     * The id of a drawable by name, or defaultId when there is none.
     */
    public static int getImageId(Context context, String name, int defaultId) {
        int id = getImageId(context, name);
        return id == 0 ? defaultId : id;
    }

    /**
     * The phone number of the SIM, "" when the app may not read it or there is none.
     */
    public static String getNumberPhone(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String number = tm.getLine1Number();
            return number == null ? "" : number;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getSoftwareVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The screen width in pixels.
     */
    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static void hideKeyBoard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void initAdsFly(Context context, InteractiveAdView adView) {
        if (adView != null) adView.loadAd();
    }

    public static Bitmap resizeImage(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * Opens the messaging app with the text as the message body.
     */
    public static void sendSmsViaIntent(Context context, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        intent.putExtra("sms_body", body);
        context.startActivity(intent);
    }

    public static void setAdapterDefault(Context context, Spinner spinner, String[] items) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }

    /**
     * Sizes a list to all its rows, for a list inside a scroll view.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) return;
        int width = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(width, View.MeasureSpec.UNSPECIFIED);
            height += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = height + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
        listView.setLayoutParams(params);
    }

    /**
     * Shares a link to the app through the system chooser.
     */
    public static void shareIt(Context context) {
        shareMessage(context, context.getString(R.string.shareungdung) + "\n"
                + "https://play.google.com/store/apps/details?id=" + context.getPackageName());
    }

    public static void shareMessage(Context context, String message) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, message);
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.share)));
    }

    /**
     * Opens another app by package name, or its store page when it is not installed.
     */
    public static void startNewActivity(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
