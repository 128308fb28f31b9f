/*
 * Lets the user choose colours for each part of a home-screen widget preview and a background
 * transparency, then saves them and refreshes the widget. onCreate loads the stored settings into
 * a WidgetStatus, and initUI paints the preview from it and wires the listeners. Each section tap
 * in onClick opens a colour picker, and OK writes the choice into both widgetStatus and the
 * preview. btnChon1 saves widgetStatus to preferences, and startWidgetDisplay then returns
 * RESULT_OK and runs WidgetProvider3.onUpdate for the widget id in
 * WidgetSettingActivity.mAppWidgetId. The wallpaper is drawn behind the preview once storage
 * permission is granted, and request code 100 links the request to onRequestPermissionsResult.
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.torberel.lichvansu.R;
import com.torberel.lichvansu.objects.WidgetStatus;
import com.torberel.lichvansu.utils.PreferenceUtility;
import com.torberel.lichvansu.utils.StringHelper;

/**
 * The activity is its own click listener, so the five section layouts and the two bottom buttons
 * all reach onClick and are told apart by view id.
 */
public class Widget4SettingActivity extends AppCompatActivity implements View.OnClickListener {
    private Toolbar toolbar;
    private ImageView img_all, img_solar, img_lunar, img_note, img_clock;
    private RelativeLayout all_layout, solar_layout, lunar_layout, note_layout, clock_layout, content_layout;
    private SeekBar seekBarTranparent;
    private TextView btnChon1, btnHuy;
    private TextView tranperent_percent, solar_day, lunar_day, lunar_hour, date_hour, month_hour, note, txtWgDate;
    /**
     * The working copy of the widget settings, changed by every picker and the seek bar. Only
     * btnChon1 writes it to preferences, so closing any other way drops the edits.
     */
    private WidgetStatus widgetStatus;


    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.activity_widget_4_setting);

        toolbar = (Toolbar) findViewById(R.id.toolbarLogin);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The toolbar's up arrow closes the screen without saving, like btnHuy.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Restoring must come before initUI, because initUI reads the colours and alpha from
        // widgetStatus; in the other order the preview would show the object's default values.
        widgetStatus = new WidgetStatus();
        PreferenceUtility.restoreSetingWidgetFromCache(this, widgetStatus);

        initUI();

        // The wallpaper background needs READ_EXTERNAL_STORAGE. If it is missing, a request is
        // made with code 100 and setBackGround runs later from onRequestPermissionsResult on
        // grant. Any exception is only printed, so the screen still opens with its layout
        // background.
        try {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                setBackGround();
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 100);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Finds the preview views, tints them from widgetStatus and registers the listeners.
     * Everything sits in one try block, so a failing lookup or call skips the remaining steps and
     * is only printed.
     */
    private void initUI() {
        try {
            img_all = (ImageView) findViewById(R.id.img_all);
            img_solar = (ImageView) findViewById(R.id.img_solar);
            img_lunar = (ImageView) findViewById(R.id.img_lunar);
            img_note = (ImageView) findViewById(R.id.img_note);
            img_clock = (ImageView) findViewById(R.id.img_clock);

            all_layout = (RelativeLayout) findViewById(R.id.all_layout);
            solar_layout = (RelativeLayout) findViewById(R.id.solar_layout);
            lunar_layout = (RelativeLayout) findViewById(R.id.lunar_layout);
            note_layout = (RelativeLayout) findViewById(R.id.note_layout);
            clock_layout = (RelativeLayout) findViewById(R.id.clock_layout);
            seekBarTranparent = (SeekBar) findViewById(R.id.seekBarTranparent);
            content_layout = (RelativeLayout) findViewById(R.id.content_layout);

            tranperent_percent = (TextView) findViewById(R.id.tranperent_percent);
            solar_day = (TextView) findViewById(R.id.solar_day);
            lunar_day = (TextView) findViewById(R.id.lunar_day);
            lunar_day = (TextView) findViewById(R.id.lunar_day);
            lunar_hour = (TextView) findViewById(R.id.lunar_hour);
            date_hour = (TextView) findViewById(R.id.date_hour);
            month_hour = (TextView) findViewById(R.id.month_hour);
            note = (TextView) findViewById(R.id.note);
            txtWgDate = (TextView) findViewById(R.id.txtWgDate);

            btnChon1 = (TextView) findViewById(R.id.btnChon1);
            btnChon1.setOnClickListener(this);
            btnHuy = (TextView) findViewById(R.id.btnHuy);
            btnHuy.setOnClickListener(this);

            // Each icon shows the colour it edits; the "all" icon shows colorAll, which is only
            // written together with every other colour.
            img_all.setImageTintList(ColorStateList.valueOf(widgetStatus.getColorAll()));

            img_solar.setImageTintList(ColorStateList.valueOf(widgetStatus.getColorTextSolar()));

            img_lunar.setImageTintList(ColorStateList.valueOf(widgetStatus.getColorTextLunar()));

            img_note.setImageTintList(ColorStateList.valueOf(widgetStatus.getColorTextFamousSaying()));

            img_clock.setImageTintList(ColorStateList.valueOf(widgetStatus.getColorClock()));

            // Solar colour drives solar_day and txtWgDate; lunar colour drives lunar_day,
            // lunar_hour, date_hour and month_hour; the famous-saying colour drives note. The OK
            // handlers in onClick repeat this same mapping, so the preview stays consistent after
            // edits.
            solar_day.setTextColor(widgetStatus.getColorTextSolar());
            lunar_day.setTextColor(widgetStatus.getColorTextLunar());
            lunar_hour.setTextColor(widgetStatus.getColorTextLunar());
            date_hour.setTextColor(widgetStatus.getColorTextLunar());
            month_hour.setTextColor(widgetStatus.getColorTextLunar());
            txtWgDate.setTextColor(widgetStatus.getColorTextSolar());
            note.setTextColor(widgetStatus.getColorTextFamousSaying());

            // Tapping a section row opens its colour picker through onClick.
            all_layout.setOnClickListener(this);
            solar_layout.setOnClickListener(this);
            lunar_layout.setOnClickListener(this);
            note_layout.setOnClickListener(this);
            clock_layout.setOnClickListener(this);

            // A maximum of 100 makes the progress a percentage, and the stored alphaType is used
            // directly as progress. For example, alphaType 40 gives progress 40 and the label
            // "40%".
            seekBarTranparent.setMax(100);
            seekBarTranparent.setProgress(widgetStatus.getAlphaType());

            // Sets the initial preview background from the stored alpha, because the seek bar
            // listener is attached only afterwards. The setProgress call above therefore does not
            // trigger it.
            content_layout.setBackgroundColor(Color.parseColor(StringHelper.getColorCode(widgetStatus.getAlphaType())));
            tranperent_percent.setText(widgetStatus.getAlphaType() + "%");
            // Each progress change updates the label, recolours content_layout through
            // StringHelper.getColorCode and stores the value in widgetStatus. The slider thus
            // edits the setting live, but nothing is saved until btnChon1.
            seekBarTranparent.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                    tranperent_percent.setText(i + "%");
                    content_layout.setBackgroundColor(Color.parseColor(StringHelper.getColorCode(i)));
                    widgetStatus.setAlphaType(i);
                }

                // Only progress changes matter, so the touch start and stop callbacks stay empty.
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
     * The five layout cases each open a ColorPickerDialog seeded with the section's current
     * colour; OK applies the pick and Cancel changes nothing. btnChon1 saves and closes, btnHuy
     * only closes, and any other id does nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The "all" picker starts from colorAll. On OK it copies one colour into every colour
            // field, including the time colour, which no preview view shows, and into every icon
            // and text view bound here.
            case R.id.all_layout: {
                int oldColor = widgetStatus.getColorAll();
                final ColorPickerDialog colorDialog = new ColorPickerDialog(this, oldColor);
                // The alpha slider lets picked colours carry their own transparency, apart from
                // the background alpha set by the seek bar.
                colorDialog.setAlphaSliderVisible(true);

                colorDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(android.R.string.ok), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // getColor is read when OK is pressed, so it returns the picker's final
                        // value rather than the seeded oldColor.
                        widgetStatus.setColorTextSolar(colorDialog.getColor());
                        widgetStatus.setColorAll(colorDialog.getColor());
                        widgetStatus.setColorClock(colorDialog.getColor());
                        widgetStatus.setColorTextLunar(colorDialog.getColor());
                        widgetStatus.setColorTextTime(colorDialog.getColor());
                        widgetStatus.setColorTextFamousSaying(colorDialog.getColor());
                        img_all.setImageTintList(ColorStateList.valueOf(colorDialog.getColor()));
                        img_solar.setImageTintList(ColorStateList.valueOf(colorDialog.getColor()));
                        img_lunar.setImageTintList(ColorStateList.valueOf(colorDialog.getColor()));
                        img_note.setImageTintList(ColorStateList.valueOf(colorDialog.getColor()));
                        img_clock.setImageTintList(ColorStateList.valueOf(colorDialog.getColor()));
                        solar_day.setTextColor(colorDialog.getColor());
                        lunar_day.setTextColor(colorDialog.getColor());
                        txtWgDate.setTextColor(colorDialog.getColor());
                        lunar_hour.setTextColor(colorDialog.getColor());
                        date_hour.setTextColor(colorDialog.getColor());
                        month_hour.setTextColor(colorDialog.getColor());
                        note.setTextColor(colorDialog.getColor());
                    }
                });

                // An empty Cancel listener just closes the dialog and leaves widgetStatus and the
                // preview untouched.
                colorDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(android.R.string.cancel), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

                // The buttons are styled after show(), so the colours apply to the buttons of the
                // dialog now on screen.
                colorDialog.show();

                Button positiveButton = colorDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                Button negativeButton = colorDialog.getButton(DialogInterface.BUTTON_NEGATIVE);

                positiveButton.setTextColor(Color.parseColor("#FF444444"));
                positiveButton.setBackgroundColor(Color.parseColor("#FFffffff"));

                negativeButton.setBackgroundColor(Color.parseColor("#FFffffff"));
                negativeButton.setTextColor(Color.parseColor("#FF444444"));
                break;
            }
            // The solar picker only changes the solar colour, the solar icon and the two
            // solar-coloured text views (solar_day and txtWgDate).
            case R.id.solar_layout: {
                int oldColor = widgetStatus.getColorTextSolar();
                final ColorPickerDialog colorDialogSolar = new ColorPickerDialog(this, oldColor);
                colorDialogSolar.setAlphaSliderVisible(true);

                colorDialogSolar.setButton(DialogInterface.BUTTON_POSITIVE, getString(android.R.string.ok), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        widgetStatus.setColorTextSolar(colorDialogSolar.getColor());
                        img_solar.setImageTintList(ColorStateList.valueOf(colorDialogSolar.getColor()));
                        solar_day.setTextColor(colorDialogSolar.getColor());
                        txtWgDate.setTextColor(colorDialogSolar.getColor());
                    }
                });

                colorDialogSolar.setButton(DialogInterface.BUTTON_NEGATIVE, getString(android.R.string.cancel), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

                colorDialogSolar.show();

                Button positiveButton = colorDialogSolar.getButton(DialogInterface.BUTTON_POSITIVE);
                Button negativeButton = colorDialogSolar.getButton(DialogInterface.BUTTON_NEGATIVE);

                positiveButton.setTextColor(Color.parseColor("#FF444444"));
                positiveButton.setBackgroundColor(Color.parseColor("#FFffffff"));

                negativeButton.setBackgroundColor(Color.parseColor("#FFffffff"));
                negativeButton.setTextColor(Color.parseColor("#FF444444"));

                break;
            }
            // The lunar picker updates the lunar colour and all four views tied to it, matching
            // the mapping used in initUI.
            case R.id.lunar_layout: {
                int oldColor = widgetStatus.getColorTextLunar();
                final ColorPickerDialog colorDialogLunar = new ColorPickerDialog(this, oldColor);
                colorDialogLunar.setAlphaSliderVisible(true);

                colorDialogLunar.setButton(DialogInterface.BUTTON_POSITIVE, getString(android.R.string.ok), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        widgetStatus.setColorTextLunar(colorDialogLunar.getColor());
                        img_lunar.setImageTintList(ColorStateList.valueOf(colorDialogLunar.getColor()));
                        lunar_day.setTextColor(colorDialogLunar.getColor());
                        lunar_hour.setTextColor(colorDialogLunar.getColor());
                        date_hour.setTextColor(colorDialogLunar.getColor());
                        month_hour.setTextColor(colorDialogLunar.getColor());
                    }
                });

                colorDialogLunar.setButton(DialogInterface.BUTTON_NEGATIVE, getString(android.R.string.cancel), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

                colorDialogLunar.show();

                Button positiveButton = colorDialogLunar.getButton(DialogInterface.BUTTON_POSITIVE);
                Button negativeButton = colorDialogLunar.getButton(DialogInterface.BUTTON_NEGATIVE);

                positiveButton.setTextColor(Color.parseColor("#FF444444"));
                positiveButton.setBackgroundColor(Color.parseColor("#FFffffff"));

                negativeButton.setBackgroundColor(Color.parseColor("#FFffffff"));
                negativeButton.setTextColor(Color.parseColor("#FF444444"));
                break;
            }
            // The famous-saying picker recolours only the note text and its icon.
            case R.id.note_layout: {
                int oldColor = widgetStatus.getColorTextFamousSaying();
                final ColorPickerDialog colorDialogNote = new ColorPickerDialog(this, oldColor);
                colorDialogNote.setAlphaSliderVisible(true);

                colorDialogNote.setButton(DialogInterface.BUTTON_POSITIVE, getString(android.R.string.ok), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        widgetStatus.setColorTextFamousSaying(colorDialogNote.getColor());
                        img_note.setImageTintList(ColorStateList.valueOf(colorDialogNote.getColor()));
                        note.setTextColor(colorDialogNote.getColor());

                    }
                });

                colorDialogNote.setButton(DialogInterface.BUTTON_NEGATIVE, getString(android.R.string.cancel), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

                colorDialogNote.show();

                Button positiveButton = colorDialogNote.getButton(DialogInterface.BUTTON_POSITIVE);
                Button negativeButton = colorDialogNote.getButton(DialogInterface.BUTTON_NEGATIVE);

                positiveButton.setTextColor(Color.parseColor("#FF444444"));
                positiveButton.setBackgroundColor(Color.parseColor("#FFffffff"));

                negativeButton.setBackgroundColor(Color.parseColor("#FFffffff"));
                negativeButton.setTextColor(Color.parseColor("#FF444444"));
                break;
            }
            // The clock picker only retints the clock icon, since no text view in this preview is
            // bound to the clock colour.
            case R.id.clock_layout: {
                int oldColor = widgetStatus.getColorClock();
                final ColorPickerDialog colorDialogClock = new ColorPickerDialog(this, oldColor);
                colorDialogClock.setAlphaSliderVisible(true);

                colorDialogClock.setButton(DialogInterface.BUTTON_POSITIVE, getString(android.R.string.ok), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        widgetStatus.setColorClock(colorDialogClock.getColor());
                        img_clock.setImageTintList(ColorStateList.valueOf(colorDialogClock.getColor()));
                    }
                });

                colorDialogClock.setButton(DialogInterface.BUTTON_NEGATIVE, getString(android.R.string.cancel), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

                colorDialogClock.show();

                Button positiveButton = colorDialogClock.getButton(DialogInterface.BUTTON_POSITIVE);
                Button negativeButton = colorDialogClock.getButton(DialogInterface.BUTTON_NEGATIVE);

                positiveButton.setTextColor(Color.parseColor("#FF444444"));
                positiveButton.setBackgroundColor(Color.parseColor("#FFffffff"));

                negativeButton.setBackgroundColor(Color.parseColor("#FFffffff"));
                negativeButton.setTextColor(Color.parseColor("#FF444444"));
                break;
            }
            // The settings are saved before startWidgetDisplay, so they are already stored when
            // the widget update runs. finish() comes last so that the result set in
            // startWidgetDisplay is returned to the caller.
            case R.id.btnChon1:
                PreferenceUtility.saveWidgetSettingToCache(this, widgetStatus);
                startWidgetDisplay();
                finish();
                break;
            // Closes without saving, so every change held in widgetStatus is lost.
            case R.id.btnHuy:
                finish();
                break;
        }
    }

    /**
     * Only request code 100 is handled. An empty grantResults, as when the request is cancelled,
     * or a denial keeps the layout's default background.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 100: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setBackGround();
                }
                break;
            }
        }
    }

    /**
     * Reads the widget id from the static field on WidgetSettingActivity. If that id is
     * INVALID_APPWIDGET_ID, no result is set and no update runs, so the caller gets this
     * activity's default result.
     */
    private void startWidgetDisplay() {
        try {
            if (com.torberel.lichvansu.activities.settings.WidgetSettingActivity.mAppWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(Widget4SettingActivity.this);

                // The result carries EXTRA_APPWIDGET_ID with RESULT_OK, the reply AppWidgetManager
                // expects from a widget configuration activity before it keeps the widget.
                Intent resultValue = new Intent();
                resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, com.torberel.lichvansu.activities.settings.WidgetSettingActivity.mAppWidgetId);
                setResult(RESULT_OK, resultValue);

                // onUpdate is called directly on a new provider instance, with a one-element id
                // array, so only the widget being configured is redrawn.
                WidgetProvider3 widgetProvider3 = new WidgetProvider3();
                int[] allWidgetIds = new int[]{com.torberel.lichvansu.activities.settings.WidgetSettingActivity.mAppWidgetId};
                widgetProvider3.onUpdate(this, appWidgetManager, allWidgetIds);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sets the current wallpaper drawable as the coordinatorLayout background, so the preview is
     * seen over the home screen. It is only called once the storage permission is granted, either
     * at start or from onRequestPermissionsResult.
     */
    private void setBackGround() {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
        Drawable wallpaperDrawable = wallpaperManager.getDrawable();
        CoordinatorLayout coordinatorLayout = findViewById(R.id.coordinatorLayout);
        coordinatorLayout.setBackground(wallpaperDrawable);
    }
}
