/*
 * Keeps process-wide mutable state in static fields and provides small helpers for stored user
 * settings, screen size, dialogs and blank checks. Birthdays and sex are stored as strings in the
 * private "SETTING" preferences file, and font size is stored as an int in a separate "fontSize"
 * file. Each save writes one key and commits synchronously, and the matching read returns a fixed
 * default when the key is absent. clean() resets the date and drops the cached ads and platform
 * configs.
 */
package com.torberel.lichvansu.global;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.WindowManager;

import com.torberel.libapputility.objects.base.AdsJson;
import com.torberel.libapputility.objects.base.AppPlatformConfigs;
import com.torberel.lichvansu.R;

import java.util.Date;

public class Global {

    public static double timeZone = 7;
    public static final String SHARE_ADS_OFF = "ADS_OFF";
    public static final String SHARE_SMS_CONTENT = "SMS_CONTENT";
    public static final String SHARE_SMS_DATE = "SMS_DATE";
    public static final String SHARE_SMS_NUMBER = "SMS_NUMBER";
    public static int duration = 500;
    public static int paddingMove = 70;
    public static String splitText = "@@@";
    /**
     * Set when the class is first loaded and again by clean(), so it is not kept current.
     */
    public static Date curDate = new Date();
    public static boolean updateAccountEnable = false;
    public static AdsJson adsInfoReturn = null;

    public static int itemInPage = 10;
    public static AppPlatformConfigs appPlatformConfigs ;
    public static boolean eventHasChange = false;

    public static boolean hasGetFunctionList = false;

    /**
     * Reads the key "birthdayMother" and returns "01-05-1980" if it was never saved.
     * saveBirthdayOther writes the same key.
     */
    public static String birthdayOtherFromCache(Context context){
        String birth = "01-05-1980";
        SharedPreferences settings = context.getSharedPreferences("SETTING", 0);
        birth = settings.getString("birthdayMother", birth);
        return birth;
    }

    public static void saveBirthdayOther(Context context,String birthday)
    {
        SharedPreferences settings = context.getSharedPreferences("SETTING", 0);
        SharedPreferences.Editor prefsPrivateEditor = settings.edit();
        prefsPrivateEditor.putString("birthdayMother", birthday);
        // commit() writes to disk before returning, and its boolean success result is ignored
        // here.
        prefsPrivateEditor.commit();
    }

    public static String birthdayFromCache(Context context){
        String birth = "01-05-1980";
        SharedPreferences settings = context.getSharedPreferences("SETTING", 0);
        birth = settings.getString("birthdayLvs", birth);
        return birth;
    }

    public static void saveBirthday(Context context,String birthday)
    {
        SharedPreferences settings = context.getSharedPreferences("SETTING", 0);
        SharedPreferences.Editor prefsPrivateEditor = settings.edit();
        prefsPrivateEditor.putString("birthdayLvs", birthday);
        prefsPrivateEditor.commit();
    }

    /**
     * Returns "" when no sex was saved. checkSexFromCache and Constants.genderId both treat that
     * the same as any value other than "1".
     */
    public static String sexFromCache(Context context){
        String sex = "";
        SharedPreferences settings = context.getSharedPreferences("SETTING", 0);
        sex = settings.getString("sex", sex);
        return sex;
    }

    public static void saveSexToCache(Context context,String mSex)
    {
        SharedPreferences settings = context.getSharedPreferences("SETTING", 0);
        SharedPreferences.Editor prefsPrivateEditor = settings.edit();
        prefsPrivateEditor.putString("sex", mSex);
        prefsPrivateEditor.commit();
    }

    public static String checkSexFromCache(Context context)
    {
        // gender_arr must hold at least two entries: a stored "1" picks index 0, and every other
        // value, including "", picks index 1.
        String[] arrGender = context.getResources().getStringArray(R.array.gender_arr);
        String result="";
        String sex = Global.sexFromCache(context);
        if (sex.equals("1"))
            result = arrGender[0];
        else
            result = arrGender[1];

        return result;
    }

    public static int fontSize(Context context){
        int size = 16;
        SharedPreferences settings = context.getSharedPreferences("fontSize", 0);
        size = settings.getInt("size", size);
        return size;
    }

    public static void saveFontSize(Context context,int fontSize)
    {
        SharedPreferences settings = context.getSharedPreferences("fontSize", 0);
        SharedPreferences.Editor prefsPrivateEditor = settings.edit();
        prefsPrivateEditor.putInt("size", fontSize);
        prefsPrivateEditor.commit();
    }

    /**
     * type 0 gives the width and type 1 the height, in pixels, and any other type returns 0. From
     * API 11 the size comes from Display.getSize, and before that from getWidth and getHeight.
     */
    public static int getSizeScreen(WindowManager w, int type) {
        int sizeScreen = 0;
        Point size = new Point();
        if (android.os.Build.VERSION.SDK_INT >= 11) {
            w.getDefaultDisplay().getSize(size);
            if (type == 0)
                sizeScreen = size.x;
            else if (type == 1)
                sizeScreen = size.y;
        } else {
            Display d = w.getDefaultDisplay();
            if (type == 0)
                sizeScreen = d.getWidth();
            else if (type == 1)
                sizeScreen = d.getHeight();
        }
        return sizeScreen;
    }
    
    public static void showErrDialog(Context context, String message) {
        AlertDialog.Builder err_dialog = new AlertDialog.Builder(context);
        // The OK listener does nothing, and the dialog closes itself when the button is pressed.
        err_dialog.setMessage(message).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        }).show();
    }
    
    public static boolean isBlank(String str) {
        // The literal text "null" also counts as blank, so isBlank("null") is true while isBlank("
        // ") is false.
        return str == null || str.equals("null") || str.equals("");
    }
    
    public static int getApiLevel() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Only these three fields are reset; flags such as updateAccountEnable, hasGetFunctionList and
     * eventHasChange keep their values.
     */
    public static void clean() {
        curDate = new Date();
        adsInfoReturn = null;
        appPlatformConfigs = null;
    }

    public static String getDeviceID(Context context){
        TelephonyManager tm = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        // TelephonyManager.getDeviceId needs the READ_PHONE_STATE permission.
        return tm.getDeviceId();
    }
}
