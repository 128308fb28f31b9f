/*
 * Lets the user choose colors and a background transparency for a home-screen widget, edits them
 * on one in-memory WidgetStatus, and then saves or discards them. onCreate fills that WidgetStatus
 * from PreferenceUtility's cache before initUI reads it to tint the preview icons and texts, so
 * that order matters. Each color row opens a ColorPickerDialog seeded with the current value, and
 * only its OK button writes back into widgetStatus and the preview; the seek bar writes the
 * transparency straight away. Nothing is stored until btnChon1 saves the cache, returns the widget
 * id as the activity result and refreshes the widget, while btnHuy and the toolbar arrow only
 * close.
 */
package com.torberel.lichvansu.widget;

import android.Manifest;
import android.app.WallpaperManager;
import android.appwidget.AppWidgetManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.torberel.lichvansu.R;
import com.torberel.lichvansu.activities.settings.WidgetSettingActivity;
import com.torberel.lichvansu.objects.WidgetStatus;
import com.torberel.lichvansu.utils.PreferenceUtility;
import com.torberel.lichvansu.utils.StringHelper;

/**
 * Settings screen whose preview views mirror the fields of widgetStatus; it is its own click
 * listener for the five color rows and the two buttons.
 */
public class Widget5SettingActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Preview and control views looked up in initUI; every handler below assumes initUI found them
     * all.
     */
    private TextView tranperent_percent, solar_day, lunar_day, btnHuy, btnChon1, txtWgDate;
    private ImageView img_all, img_solar, img_lunar, img_note, img_clock;
    private Toolbar toolbar;
    private RelativeLayout all_layout, solar_layout, lunar_layout, note_layout, clock_layout, content_layout;
    private SeekBar seekBarTranparent;
    /**
     * The single editable copy of the settings shared by every handler; edits stay here until
     * btnChon1 writes them to the cache.
     */
    private WidgetStatus widgetStatus;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_widget_5_setting);


        toolbar = (Toolbar) findViewById(R.id.toolbarLogin);
        setSupportActionBar(toolbar);
        // getSupportActionBar is not null here because setSupportActionBar was called on the line
        // above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The back arrow closes the screen without saving, the same as btnHuy.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        widgetStatus = new WidgetStatus();

        // Must run before initUI, which reads every color and the alpha from widgetStatus;
        // otherwise the preview would show WidgetStatus's own initial values.
        PreferenceUtility.restoreSetingWidgetFromCache(this, widgetStatus);

        initUI();

        // The wallpaper is read only when the storage permission is already granted; otherwise the
        // permission is requested with code 100, and onRequestPermissionsResult applies the
        // background once it is granted. If it is refused, the layout keeps its own background.
        try {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                setBackGround();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 100);
            }
        } catch (Exception ex) {
            // Any failure here is only printed, and the screen still opens.
            ex.printStackTrace();
        }

    }

    /**
     * Finds the views, paints the saved settings onto the preview and wires the listeners;
     * everything sits in one try, so an exception stops the remaining steps and is only printed.
     */
    private void initUI() {
        try {
            img_all = (ImageView) findViewById(R.id.img_all);
            img_solar = (ImageView) findViewById(R.id.img_solar);
            img_lunar = (ImageView) findViewById(R.id.img_lunar);
            img_note = (ImageView) findViewById(R.id.img_note);
            img_clock = (ImageView) findViewById(R.id.img_clock);
            all_layout = findViewById(R.id.all_layout);
            solar_layout = findViewById(R.id.solar_layout);
            lunar_layout = findViewById(R.id.lunar_layout);
            note_layout = findViewById(R.id.note_layout);
            clock_layout = findViewById(R.id.clock_layout);
            seekBarTranparent = findViewById(R.id.seekBarTranparent);
            content_layout = findViewById(R.id.content_layout);
            tranperent_percent = findViewById(R.id.tranperent_percent);
            solar_day = (TextView) findViewById(R.id.solar_day);
            lunar_day = (TextView) findViewById(R.id.lunar_day);
            txtWgDate = (TextView) findViewById(R.id.txtWgDate);
            btnChon1 = findViewById(R.id.btnChon1);
            btnHuy = findViewById(R.id.btnHuy);
            // Both buttons, and the five rows below, go to this activity's onClick, which
            // dispatches on the view id.
            btnChon1.setOnClickListener(this);
            btnHuy.setOnClickListener(this);

            // Each icon gets its own stored color; the "all" icon uses getColorAll, which is
            // stored apart from the colors of the individual parts.
            img_all.setImageTintList(ColorStateList.valueOf(widgetStatus.getColorAll()));
            img_solar.setImageTintList(ColorStateList.valueOf(widgetStatus.getColorTextSolar()));
            img_lunar.setImageTintList(ColorStateList.valueOf(widgetStatus.getColorTextLunar()));
            img_note.setImageTintList(ColorStateList.valueOf(widgetStatus.getColorTextFamousSaying()));
            img_clock.setImageTintList(ColorStateList.valueOf(widgetStatus.getColorClock()));
            solar_day.setTextColor(widgetStatus.getColorTextSolar());
            lunar_day.setTextColor(widgetStatus.getColorTextLunar());
            // txtWgDate uses the solar color, and the solar picker updates it together with
            // solar_day.
            txtWgDate.setTextColor(widgetStatus.getColorTextSolar());
            all_layout.setOnClickListener(this);
            solar_layout.setOnClickListener(this);
            lunar_layout.setOnClickListener(this);
            note_layout.setOnClickListener(this);
            clock_layout.setOnClickListener(this);
            // Progress runs from 0 to 100 and is shown as a percentage; for example a stored alpha
            // of 40 shows "40%", and content_layout gets whatever color code StringHelper returns
            // for 40.
            seekBarTranparent.setMax(100);
            // The progress is set before the listener is attached, so it fires no
            // onProgressChanged; the next two lines draw the starting state by hand instead.
            seekBarTranparent.setProgress(widgetStatus.getAlphaType());
            content_layout.setBackgroundColor(Color.parseColor(StringHelper.getColorCode(widgetStatus.getAlphaType())));
            tranperent_percent.setText(widgetStatus.getAlphaType() + "%");
            seekBarTranparent.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                    // On every change, including each step of a drag, the label, the preview
                    // background and widgetStatus are updated together; the fromUser flag b is not
                    // checked.
                    tranperent_percent.setText(i + "%");
                    content_layout.setBackgroundColor(Color.parseColor(StringHelper.getColorCode(i)));
                    widgetStatus.setAlphaType(i);
                }

                // Only the progress value matters, so the start and stop of a drag need no
                // handling.
                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The five color cases share one pattern: open a picker seeded with the current color, apply
     * the picked color on OK, do nothing on Cancel, then restyle the dialog buttons. The last two
     * cases save and close, or just close.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.solar_layout: {
                int color = widgetStatus.getColorTextSolar();
                // The alpha slider is shown, so the picked color can carry transparency as well as
                // hue.
                final ColorPickerDialog colorDialog = new ColorPickerDialog(Widget5SettingActivity.this, color);
                colorDialog.setAlphaSliderVisible(true);
                colorDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(android.R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // OK updates the model, the solar icon tint, solar_day and
                                // txtWgDate with the same picked color.
                                widgetStatus.setColorTextSolar(colorDialog.getColor());
                                img_solar.setImageTintList(ColorStateList.valueOf(colorDialog.getColor()));
                                solar_day.setTextColor(colorDialog.getColor());
                                txtWgDate.setTextColor(colorDialog.getColor());

                            }
                        });

                // The empty Cancel handler only lets the dialog close; widgetStatus keeps its
                // previous color.
                colorDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(android.R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });

                // The buttons are fetched only after show(); for an AlertDialog, getButton returns
                // null until the dialog has been shown.
                colorDialog.show();

                Button btnOk = colorDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                Button btnCancel = colorDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                // Every picker gets the same fixed dark-grey text on a white background for both
                // buttons.
                btnOk.setTextColor(Color.parseColor("#FF444444"));
                btnOk.setBackgroundColor(Color.parseColor("#FFffffff"));
                btnCancel.setBackgroundColor(Color.parseColor("#FFffffff"));
                btnCancel.setTextColor(Color.parseColor("#FF444444"));


                break;


            }
            case R.id.clock_layout: {
                int color = widgetStatus.getColorClock();
                final ColorPickerDialog colorDialog = new ColorPickerDialog(Widget5SettingActivity.this, color);
                colorDialog.setAlphaSliderVisible(true);
                colorDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(android.R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // In this preview the clock color changes only the clock icon
                                // tint, since no text view here uses it.
                                widgetStatus.setColorClock(colorDialog.getColor());
                                img_clock.setImageTintList(ColorStateList.valueOf(colorDialog.getColor()));

                            }
                        });

                colorDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(android.R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });

                colorDialog.show();


                Button btnOk = colorDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                Button btnCancel = colorDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                btnOk.setTextColor(Color.parseColor("#FF444444"));
                btnOk.setBackgroundColor(Color.parseColor("#FFffffff"));
                btnCancel.setBackgroundColor(Color.parseColor("#FFffffff"));
                btnCancel.setTextColor(Color.parseColor("#FF444444"));

                break;


            }
            // The "all" row applies one color to every part of the widget at once.
            case R.id.all_layout: {
                int colorDefault = widgetStatus.getColorAll();
                final ColorPickerDialog colorDialog = new ColorPickerDialog(Widget5SettingActivity.this, colorDefault);
                colorDialog.setAlphaSliderVisible(true);
                colorDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(android.R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Six fields are set, including colorTextTime, which has no row of
                                // its own on this screen, so picking here is the only way this
                                // screen changes it.
                                widgetStatus.setColorTextSolar(colorDialog.getColor());
                                widgetStatus.setColorAll(colorDialog.getColor());
                                widgetStatus.setColorClock(colorDialog.getColor());
                                widgetStatus.setColorTextLunar(colorDialog.getColor());
                                widgetStatus.setColorTextTime(colorDialog.getColor());
                                widgetStatus.setColorTextFamousSaying(colorDialog.getColor());
                                // Every icon and text in the preview is repainted so that it
                                // matches the model after the bulk change.
                                img_all.setImageTintList(ColorStateList.valueOf(colorDialog.getColor()));
                                img_solar.setImageTintList(ColorStateList.valueOf(colorDialog.getColor()));
                                img_lunar.setImageTintList(ColorStateList.valueOf(colorDialog.getColor()));
                                img_note.setImageTintList(ColorStateList.valueOf(colorDialog.getColor()));
                                img_clock.setImageTintList(ColorStateList.valueOf(colorDialog.getColor()));
                                solar_day.setTextColor(colorDialog.getColor());
                                lunar_day.setTextColor(colorDialog.getColor());
                                txtWgDate.setTextColor(colorDialog.getColor());
                            }
                        });

                colorDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(android.R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });

                colorDialog.show();
                Button btnOk = colorDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                Button btnCancel = colorDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                btnOk.setTextColor(Color.parseColor("#FF444444"));
                btnOk.setBackgroundColor(Color.parseColor("#FFffffff"));
                btnCancel.setBackgroundColor(Color.parseColor("#FFffffff"));
                btnCancel.setTextColor(Color.parseColor("#FF444444"));


                break;


            }
            // Same as the solar case, but for the lunar color, which only lunar_day and the lunar
            // icon show.
            case R.id.lunar_layout: {
                int color = widgetStatus.getColorTextLunar();
                final ColorPickerDialog colorDialog = new ColorPickerDialog(Widget5SettingActivity.this, color);
                colorDialog.setAlphaSliderVisible(true);
                colorDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(android.R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                widgetStatus.setColorTextLunar(colorDialog.getColor());
                                img_lunar.setImageTintList(ColorStateList.valueOf(colorDialog.getColor()));
                                lunar_day.setTextColor(colorDialog.getColor());

                            }
                        });

                colorDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(android.R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });

                colorDialog.show();

                Button btnOk = colorDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                Button btnCancel = colorDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                btnOk.setTextColor(Color.parseColor("#FF444444"));
                btnOk.setBackgroundColor(Color.parseColor("#FFffffff"));
                btnCancel.setBackgroundColor(Color.parseColor("#FFffffff"));
                btnCancel.setTextColor(Color.parseColor("#FF444444"));


                break;


            }
            // The saying color is shown only as the icon tint, since no preview text uses it.
            case R.id.note_layout: {
                int color = widgetStatus.getColorTextFamousSaying();
                final ColorPickerDialog colorDialog = new ColorPickerDialog(Widget5SettingActivity.this, color);
                colorDialog.setAlphaSliderVisible(true);
                colorDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(android.R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                widgetStatus.setColorTextFamousSaying(colorDialog.getColor());
                                img_note.setImageTintList(ColorStateList.valueOf(colorDialog.getColor()));

                            }
                        });

                colorDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(android.R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });

                colorDialog.show();

                Button btnOk = colorDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                Button btnCancel = colorDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                btnOk.setTextColor(Color.parseColor("#FF444444"));
                btnOk.setBackgroundColor(Color.parseColor("#FFffffff"));
                btnCancel.setBackgroundColor(Color.parseColor("#FFffffff"));
                btnCancel.setTextColor(Color.parseColor("#FF444444"));


                break;


            }
            // Order: save to the cache, set the result and refresh the widget, then close; the
            // save runs before the refresh, so anything the refresh loads from the cache sees the
            // new settings.
            case R.id.btnChon1:
                PreferenceUtility.saveWidgetSettingToCache(this, widgetStatus);
                startWidgetDisplay();
                finish();
                break;
            // Closes without saving; any edits held in widgetStatus are dropped with the activity.
            case R.id.btnHuy:
                finish();
                break;
        }

    }

    /**
     * Handles the answer to the request made in onCreate with code 100; only the first result is
     * checked because only one permission was asked for, and an empty array, as when the request
     * is interrupted, does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 100) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                setBackGround();
            }
        }
    }

    /**
     * Reads the widget id from the static WidgetSettingActivity.mAppWidgetId; when it is
     * INVALID_APPWIDGET_ID nothing happens, so no result is set and the activity finishes with the
     * default RESULT_CANCELED.
     */
    private void startWidgetDisplay() {
        try {
            if (WidgetSettingActivity.mAppWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
                Intent resultValue = new Intent();
                // A RESULT_OK intent carrying EXTRA_APPWIDGET_ID is what the widget host expects
                // back from a configuration activity in order to keep the new widget.
                resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, WidgetSettingActivity.mAppWidgetId);
                setResult(RESULT_OK, resultValue);

                // A provider instance is built here and its onUpdate is called directly with a
                // one-element array, so only this widget is redrawn and no broadcast is sent.
                WidgetProvider3 widgetProvider = new WidgetProvider3();
                widgetProvider.onUpdate(this, appWidgetManager, new int[]{WidgetSettingActivity.mAppWidgetId});


            }
        } catch (Exception e) {
            // A failed refresh is only printed; finish() in onClick still runs afterwards.
            e.printStackTrace();

        }

    }


    /**
     * Sets the current wallpaper as the background of the coordinator layout, so the preview
     * appears over the same image as the home screen; it is called only once the storage
     * permission is granted.
     */
    private void setBackGround() {
        WallpaperManager manager = WallpaperManager.getInstance(this);
        Drawable drawable = manager.getDrawable();
        CoordinatorLayout appBarLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);
        appBarLayout.setBackground(drawable);

    }
}
