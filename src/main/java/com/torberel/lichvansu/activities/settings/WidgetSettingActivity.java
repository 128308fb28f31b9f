/*
 * Screen that previews six widget styles over the device wallpaper and applies the chosen style to
 * one home-screen widget. onCreate resolves the widget id from the launching intent's
 * EXTRA_APPWIDGET_ID, or from a stored preference when none is given, and keeps it in a static
 * field. The btnTuyChinh buttons open per-style setting screens. Each btnChon button reloads
 * WidgetStatus from the cache, sets a style index from 0 to 5, saves it, then calls
 * startWidgetDisplay before finishing. The wallpaper backgrounds are drawn only once
 * READ_EXTERNAL_STORAGE is granted, either already or through the request with code 100.
 */
package com.torberel.lichvansu.activities.settings;

import android.Manifest;
import android.app.WallpaperManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.torberel.lichvansu.R;
import com.torberel.lichvansu.objects.WidgetStatus;
import com.torberel.lichvansu.utils.PreferenceUtility;
import com.torberel.lichvansu.widget.Widget1SettingActivity;
import com.torberel.lichvansu.widget.Widget2SettingActivity;
import com.torberel.lichvansu.widget.Widget3SettingActivity;
import com.torberel.lichvansu.widget.Widget4SettingActivity;
import com.torberel.lichvansu.widget.Widget5SettingActivity;
import com.torberel.lichvansu.widget.Widget6SettingActivity;
import com.torberel.lichvansu.widget.WidgetProvider3;

public class WidgetSettingActivity extends AppCompatActivity implements View.OnClickListener{
    private Toolbar toolbar;
    /**
     * Preference key for the last widget id, so the id is still known when the screen is opened
     * without the widget extra, as SettingActivity does.
     */
    private static final String WIDGET_ID = "mLichNgayTotWidgetId";
    private Context context;
    /**
     * Static, so the id is shared across instances of this screen; it is passed on only to the
     * first two per-style setting screens.
     */
    public static int mAppWidgetId;
    // lay id va chuyen trang
    private TextView btnTuyChinh1, btnTuyChinh2, btnTuyChinh3, btnTuyChinh4, btnTuyChinh5,
            btnTuyChinh6;
    // chon style
    private TextView btnChon1, btnChon2, btnChon3, btnChon4, btnChon5, btnChon6;
    private TextView solar_day1, lunar_day1, note1, txtWgTime2, solar_day2, lunar_day2, note2,
            txtWgTime3, solar_day3, lunar_day3, note3;
    private LinearLayout layout1, layout2, layout3, layout4, layout5, layout6;
    /**
     * Holds the cached widget settings; it is reloaded from the cache before every style change.
     */
    private WidgetStatus widgetStatus;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_widget_setting);

        toolbar = (Toolbar) findViewById(R.id.toolbarLogin);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaving through the toolbar still records the id, sets the result and refreshes
                // the widget before the screen closes.
                startWidgetDisplay();
                finish();
            }
        });

        // Runs before the permission check because setBackground draws into the layout fields
        // bound here.
        initUI();
        context = WidgetSettingActivity.this;
        widgetStatus = new WidgetStatus();
        PreferenceUtility.restoreSetingWidgetFromCache(context, widgetStatus);
        // Resolves the widget id. Launched by the widget host with id 42, it stores 42; launched
        // with no extras, or with an invalid id, it reads the stored id. If no id was ever stored,
        // the default 0 equals INVALID_APPWIDGET_ID, so startWidgetDisplay skips the result and
        // the update.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mAppWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID);
            if (mAppWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID)
                PreferenceUtility.writeInteger(context, WIDGET_ID, mAppWidgetId);
            else
                mAppWidgetId = PreferenceUtility.readInteger(context, WIDGET_ID, 0);
        } else {
            mAppWidgetId = PreferenceUtility.readInteger(context, WIDGET_ID, 0);
        }

        try{
            // The wallpaper is drawn right away only when the permission is already held;
            // otherwise the request code 100 routes the answer to onRequestPermissionsResult.
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},100);

            } else {
                setBackground();
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
    /**
     * Exceptions are only printed, so a missing view leaves this field and every field after it
     * null.
     */
    private void initUI() {
        try {
            btnTuyChinh1 = (TextView) findViewById(R.id.btnTuyChinh1);
            btnTuyChinh1.setOnClickListener(this);
            btnTuyChinh2 = (TextView) findViewById(R.id.btnTuyChinh2);
            btnTuyChinh2.setOnClickListener(this);
            btnTuyChinh3 = (TextView) findViewById(R.id.btnTuyChinh3);
            btnTuyChinh3.setOnClickListener(this);
            btnTuyChinh4 = (TextView) findViewById(R.id.btnTuyChinh4);
            btnTuyChinh4.setOnClickListener(this);
            btnTuyChinh5 = (TextView) findViewById(R.id.btnTuyChinh5);
            btnTuyChinh5.setOnClickListener(this);
            btnTuyChinh6 = (TextView) findViewById(R.id.btnTuyChinh6);
            btnTuyChinh6.setOnClickListener(this);

            btnChon1 = (TextView) findViewById(R.id.btnChon1);
            btnChon1.setOnClickListener(this);
            btnChon2 = (TextView) findViewById(R.id.btnChon2);
            btnChon2.setOnClickListener(this);
            btnChon3 = (TextView) findViewById(R.id.btnChon3);
            layout1 = (LinearLayout) findViewById(R.id.layout1);
            layout2 = (LinearLayout) findViewById(R.id.layout2);
            layout3 = (LinearLayout) findViewById(R.id.layout3);
            layout4 = (LinearLayout) findViewById(R.id.layout4);
            layout5 = (LinearLayout) findViewById(R.id.layout5);
            layout6 = (LinearLayout) findViewById(R.id.layout6);
            btnChon3.setOnClickListener(this);
            btnChon4 = (TextView) findViewById(R.id.btnChon4);
            btnChon4.setOnClickListener(this);
            btnChon5 = (TextView) findViewById(R.id.btnChon5);
            btnChon5.setOnClickListener(this);
            btnChon6 = (TextView) findViewById(R.id.btnChon6);
            btnChon6.setOnClickListener(this);

            solar_day1 = (TextView) findViewById(R.id.solar_day1);
            lunar_day1 = (TextView) findViewById(R.id.lunar_day1);
            note1 = (TextView) findViewById(R.id.note1);

            txtWgTime2 = (TextView) findViewById(R.id.txtWgTime2);
            solar_day2 = (TextView) findViewById(R.id.solar_day2);
            lunar_day2 = (TextView) findViewById(R.id.lunar_day2);
            note2 = (TextView) findViewById(R.id.note2);

            txtWgTime3 = (TextView) findViewById(R.id.txtWgTime3);
            solar_day3 = (TextView) findViewById(R.id.solar_day3);
            lunar_day3 = (TextView) findViewById(R.id.lunar_day3);
            note3 = (TextView) findViewById(R.id.note3);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Dispatches on the clicked view's id. Only the first two setting screens get the widget id,
     * under the extra key "mAppWidgetId".
     */
    @Override
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.btnTuyChinh1:
                intent = new Intent(WidgetSettingActivity.this, Widget1SettingActivity.class);
                intent.putExtra("mAppWidgetId", mAppWidgetId);
                startActivity(intent);
                break;
            case R.id.btnTuyChinh2:
                intent = new Intent(WidgetSettingActivity.this, Widget2SettingActivity.class);
                intent.putExtra("mAppWidgetId", mAppWidgetId);
                startActivity(intent);
                break;
            case R.id.btnTuyChinh3:
                intent = new Intent(WidgetSettingActivity.this, Widget3SettingActivity.class);
                startActivity(intent);
                break;
            case R.id.btnTuyChinh4:
                intent = new Intent(WidgetSettingActivity.this, Widget4SettingActivity.class);
                startActivity(intent);
                break;
            case R.id.btnTuyChinh5:
                intent = new Intent(WidgetSettingActivity.this, Widget5SettingActivity.class);
                startActivity(intent);
                break;
            case R.id.btnTuyChinh6:
                intent = new Intent(WidgetSettingActivity.this, Widget6SettingActivity.class);
                startActivity(intent);
                break;
            // Reloading from the cache first means the save below changes only the style and keeps
            // the other stored settings. btnChon1 through btnChon6 map to style indexes 0 through
            // 5.
            case R.id.btnChon1: {
                // chon kieu widget
                PreferenceUtility.restoreSetingWidgetFromCache(context, widgetStatus);
                widgetStatus.setStyleWidget(0);
                PreferenceUtility.saveWidgetSettingToCache(WidgetSettingActivity.this, widgetStatus);
                startWidgetDisplay();
                finish();
            }
            break;
            case R.id.btnChon2: {
                // chon kieu widget
                PreferenceUtility.restoreSetingWidgetFromCache(context, widgetStatus);
                widgetStatus.setStyleWidget(1);
                PreferenceUtility.saveWidgetSettingToCache(WidgetSettingActivity.this, widgetStatus);
                startWidgetDisplay();
                finish();
            }
            break;
            case R.id.btnChon3: {
                // chon kieu widget
                PreferenceUtility.restoreSetingWidgetFromCache(context, widgetStatus);
                widgetStatus.setStyleWidget(2);
                PreferenceUtility.saveWidgetSettingToCache(WidgetSettingActivity.this, widgetStatus);
                startWidgetDisplay();
                finish();
            }
            break;
            case R.id.btnChon4: {
                // chon kieu widget
                PreferenceUtility.restoreSetingWidgetFromCache(context, widgetStatus);
                widgetStatus.setStyleWidget(3);
                PreferenceUtility.saveWidgetSettingToCache(WidgetSettingActivity.this, widgetStatus);
                startWidgetDisplay();
                finish();
            }
            break;
            case R.id.btnChon5: {
                // chon kieu widget
                PreferenceUtility.restoreSetingWidgetFromCache(context, widgetStatus);
                widgetStatus.setStyleWidget(4);
                PreferenceUtility.saveWidgetSettingToCache(WidgetSettingActivity.this, widgetStatus);
                startWidgetDisplay();
                finish();
            }
            break;
            case R.id.btnChon6: {
                // chon kieu widget
                PreferenceUtility.restoreSetingWidgetFromCache(context, widgetStatus);
                widgetStatus.setStyleWidget(5);
                PreferenceUtility.saveWidgetSettingToCache(WidgetSettingActivity.this, widgetStatus);
                startWidgetDisplay();
                finish();
            }
            break;
        }
    }

    /**
     * Saves the widget id, returns it as the configuration result and refreshes the widget.
     */
    private void startWidgetDisplay() {
        try {
            // The id is written whatever its value, before it is checked.
            PreferenceUtility.writeInteger(context, WIDGET_ID, mAppWidgetId);
            if (mAppWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {

                AppWidgetManager mgr = AppWidgetManager.getInstance(WidgetSettingActivity.this);
                Intent resultValue = new Intent();
                resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
                // Returns the widget id with RESULT_OK, which the widget host expects from a
                // configuration screen before it keeps the widget.
                setResult(RESULT_OK, resultValue);

                // Calls onUpdate on a new WidgetProvider3 with only this id, so that one widget is
                // redrawn at once with the newly saved style.
                WidgetProvider3 widgetProvider = new WidgetProvider3();
                widgetProvider.onUpdate(WidgetSettingActivity.this, mgr, new int[]{mAppWidgetId});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only request 100 is handled; if the permission is denied, the six layouts keep their
        // layout-defined backgrounds.
        if (requestCode == 100) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                setBackground();
            }
        }
    }
    /**
     * Sets the same wallpaper Drawable as the background of all six preview layouts, so each style
     * is seen against the home screen.
     */
    private void setBackground(){
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
        Drawable wallpaperDrawable = wallpaperManager.getDrawable();

        layout1.setBackground(wallpaperDrawable);
        layout2.setBackground(wallpaperDrawable);
        layout3.setBackground(wallpaperDrawable);
        layout4.setBackground(wallpaperDrawable);
        layout5.setBackground(wallpaperDrawable);
        layout6.setBackground(wallpaperDrawable);
    }
}
