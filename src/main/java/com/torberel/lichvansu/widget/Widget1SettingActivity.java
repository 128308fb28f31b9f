/*
 * Lets the user pick colors and background transparency for a widget, previewing each choice and
 * saving it on confirmation. onCreate loads the saved settings into a WidgetStatus, then initUI
 * wires the views and paints them from it. The screen background shows the device wallpaper once
 * storage-read permission is held. Each tappable row opens a color picker whose OK updates both
 * widgetStatus and the preview, and the seek bar updates the alpha live. btnChon1 persists
 * widgetStatus, returns WidgetSettingActivity.mAppWidgetId as the result and runs
 * WidgetProvider3.onUpdate directly; every other exit discards the edits.
 */
package com.torberel.lichvansu.widget;

import android.Manifest;
import android.app.AlertDialog;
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
import android.widget.LinearLayout;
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

public class Widget1SettingActivity extends AppCompatActivity implements View.OnClickListener {

    private RelativeLayout all_layout,solar_layout,lunar_layout,note_layout,clock_layout;
    private LinearLayout content_layout;
    private ImageView img_all, img_solar,img_lunar,img_note,img_clock;
    private TextView solar_day,lunar_day,note,tranperent_percent;
    private TextView btnChon1,btnHuy;
    private SeekBar seekBarTranparent;
    private Toolbar toolbar;
    /**
     * In-memory settings that every picker and the seek bar edit; nothing is written to
     * preferences until btnChon1 is tapped.
     */
    private WidgetStatus widgetStatus;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_widget_1_setting);
        // toolbarLogin serves as this screen's action bar, and its navigation click is replaced
        // just below.
        toolbar = (Toolbar) findViewById(R.id.toolbarLogin);
        setSupportActionBar(toolbar);
        //show back button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving through the toolbar arrow finishes without saving, so any edits held in
                // widgetStatus are dropped.
                finish();
            }
        });

        widgetStatus = new WidgetStatus();

        // Must run before initUI, which reads the colors and alpha from widgetStatus to paint the
        // preview.
        PreferenceUtility.restoreSetingWidgetFromCache(this, widgetStatus);
        initUI();
        try {
            // With permission already granted the wallpaper is applied at once; otherwise request
            // code 100 is sent, and onRequestPermissionsResult applies the wallpaper if the user
            // accepts.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
               setBackGround();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 100);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Use the device wallpaper as the screen background
     */
    private void setBackGround() {
        // Reads the current wallpaper as a Drawable, which needs the storage-read permission
        // checked in onCreate.
        Drawable drawable = WallpaperManager.getInstance(this).getDrawable();
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);
        coordinatorLayout.setBackground(drawable);
    }

    /**
     * Looks up every view and registers this activity as click handler for the two buttons and
     * five rows. It then paints the preview from widgetStatus. Any failure is printed and leaves
     * the remaining setup undone.
     */
    private void initUI() {
        try {
            img_all = findViewById(R.id.img_all);
            img_solar= findViewById(R.id.img_solar);
            img_lunar= findViewById(R.id.img_lunar);
            img_note= findViewById(R.id.img_note);
            img_clock= findViewById(R.id.img_clock);

            all_layout= findViewById(R.id.all_layout);
            solar_layout= findViewById(R.id.solar_layout);
            lunar_layout= findViewById(R.id.lunar_layout);
            note_layout= findViewById(R.id.note_layout);
            clock_layout= findViewById(R.id.clock_layout);

            solar_day= findViewById(R.id.solar_day);
            lunar_day= findViewById(R.id.lunar_day);
            note= findViewById(R.id.note);
            seekBarTranparent=findViewById(R.id.seekBarTranparent);
            content_layout=findViewById(R.id.content_layout);
            tranperent_percent=findViewById(R.id.tranperent_percent);

            btnChon1=findViewById(R.id.btnChon1);
            btnChon1.setOnClickListener(this);
            btnHuy=findViewById(R.id.btnHuy);
            btnHuy.setOnClickListener(this);

            // Each icon is tinted with its own stored color; img_all uses colorAll, while the
            // others use their part's individual color.
            img_all.setImageTintList(ColorStateList.valueOf(widgetStatus.getColorAll()));
            img_solar.setImageTintList(ColorStateList.valueOf(widgetStatus.getColorTextSolar()));
            img_lunar.setImageTintList(ColorStateList.valueOf(widgetStatus.getColorTextLunar()));
            img_note.setImageTintList(ColorStateList.valueOf(widgetStatus.getColorTextFamousSaying()));
            img_clock.setImageTintList(ColorStateList.valueOf(widgetStatus.getColorClock()));
            //set Text color
            solar_day.setTextColor(widgetStatus.getColorTextSolar());
            lunar_day.setTextColor(widgetStatus.getColorTextLunar());
            note.setTextColor(widgetStatus.getColorTextFamousSaying());
            //set alpha color
            tranperent_percent.setText(widgetStatus.getAlphaType()+"%");
            //add onClick
            all_layout.setOnClickListener(this);
            solar_layout.setOnClickListener(this);
            lunar_layout.setOnClickListener(this);
            note_layout.setOnClickListener(this);
            clock_layout.setOnClickListener(this);

            // Progress is a percentage from 0 to 100, the same unit as alphaType and the "%"
            // label.
            seekBarTranparent.setMax(100);
            // The listener is attached only after this setProgress, so the initial background and
            // label are applied by hand on the next lines rather than through onProgressChanged.
            seekBarTranparent.setProgress(widgetStatus.getAlphaType());
            // Applies the stored alpha to the preview background through the same color-string
            // conversion the seek bar uses.
            content_layout.setBackgroundColor(Color.parseColor(StringHelper.getColorCode(widgetStatus.getAlphaType())));
            tranperent_percent.setText(widgetStatus.getAlphaType()+"%");
            seekBarTranparent.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    tranperent_percent.setText(progress+"%");
                    // Example: dragging to 40 shows "40%", fills content_layout with the color
                    // string StringHelper.getColorCode returns for 40, and stores 40 as alphaType.
                    content_layout.setBackgroundColor(Color.parseColor(StringHelper.getColorCode(progress)));
                    //save status
                    widgetStatus.setAlphaType(progress);
                }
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

    @Override
    public void onClick(View v) {
        // Dispatches by view id. btnHuy and btnChon1 end the screen, and each layout row opens a
        // color picker seeded with that part's current color.
        switch (v.getId()) {
            case R.id.btnHuy:
                // Cancel finishes without saving anything.
                finish();
                break;
            case R.id.btnChon1:
                // Settings are saved first, then the widget result is set and the widget is
                // redrawn, and only then is the activity closed.
                PreferenceUtility.saveWidgetSettingToCache(this, widgetStatus);
                startWidgetDisplay();
                finish();
                break;
            case R.id.all_layout:
                /**
                 * Pick Color
                 */
                int colorAll = widgetStatus.getColorAll();
                ColorPickerDialog colorDialog = new ColorPickerDialog(Widget1SettingActivity.this,colorAll);
                colorDialog.setAlphaSliderVisible(true);
                colorDialog.setButton(DialogInterface.BUTTON_POSITIVE,getString(android.R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // One choice overwrites all six stored colors, including the time
                                // text color, which has no preview view on this screen.
                                widgetStatus.setColorTextSolar(colorDialog.getColor());
                                widgetStatus.setColorAll(colorDialog.getColor());
                                widgetStatus.setColorClock(colorDialog.getColor());
                                widgetStatus.setColorTextLunar(colorDialog.getColor());
                                widgetStatus.setColorTextTime(colorDialog.getColor());
                                widgetStatus.setColorTextFamousSaying(colorDialog.getColor());

                                // Every preview icon and text is repainted so the screen matches
                                // the stored values.
                                img_all.setImageTintList(ColorStateList.valueOf(colorDialog.getColor()));
                                img_solar.setImageTintList(ColorStateList.valueOf(colorDialog.getColor()));
                                img_lunar.setImageTintList(ColorStateList.valueOf(colorDialog.getColor()));
                                img_note.setImageTintList(ColorStateList.valueOf(colorDialog.getColor()));
                                img_clock.setImageTintList(ColorStateList.valueOf(colorDialog.getColor()));

                                solar_day.setTextColor(colorDialog.getColor());
                                lunar_day.setTextColor(colorDialog.getColor());
                                note.setTextColor(colorDialog.getColor());

                            }
                        });
                colorDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(android.R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) { }
                        });
                colorDialog.show();
                // The buttons are fetched after show(), once the dialog has built them, and
                // restyled as dark text on white; each picker below repeats this styling.
                Button positiveButton = colorDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                Button negativeButton = colorDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                positiveButton.setTextColor(Color.parseColor("#FF444444"));
                positiveButton.setBackgroundColor(Color.parseColor("#FFffffff"));
                negativeButton.setBackgroundColor(Color.parseColor("#FFffffff"));
                negativeButton.setTextColor(Color.parseColor("#FF444444"));
                break;

            case R.id.solar_layout:
                /**
                 * Pick Color
                 */
                int colorTextSolar = widgetStatus.getColorTextSolar();
                // Same flow as the all row but limited to the solar color: OK stores it and
                // repaints img_solar and solar_day.
                ColorPickerDialog colorDialogSolar = new ColorPickerDialog(Widget1SettingActivity.this,colorTextSolar);
                colorDialogSolar.setAlphaSliderVisible(true);
                colorDialogSolar.setButton(DialogInterface.BUTTON_POSITIVE,getString(android.R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                widgetStatus.setColorTextSolar(colorDialogSolar.getColor());
                                img_solar.setImageTintList(ColorStateList.valueOf(colorDialogSolar.getColor()));
                                solar_day.setTextColor(colorDialogSolar.getColor());
                            }
                        });
                colorDialogSolar.setButton(DialogInterface.BUTTON_NEGATIVE, getString(android.R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) { }
                        });
                colorDialogSolar.show();
                Button positiveButtonColorSolar = colorDialogSolar.getButton(AlertDialog.BUTTON_POSITIVE);
                Button negativeButtonColorSolar = colorDialogSolar.getButton(AlertDialog.BUTTON_NEGATIVE);
                positiveButtonColorSolar.setTextColor(Color.parseColor("#FF444444"));
                positiveButtonColorSolar.setBackgroundColor(Color.parseColor("#FFffffff"));
                negativeButtonColorSolar.setBackgroundColor(Color.parseColor("#FFffffff"));
                negativeButtonColorSolar.setTextColor(Color.parseColor("#FF444444"));
            break;


            case R.id.lunar_layout:
                int colorTextLunar = widgetStatus.getColorTextLunar();
                // Lunar picker: OK updates the stored lunar color, the icon tint and the lunar_day
                // text.
                ColorPickerDialog colorDialogLunar = new ColorPickerDialog(Widget1SettingActivity.this,colorTextLunar);
                colorDialogLunar.setAlphaSliderVisible(true);
                colorDialogLunar.setButton(DialogInterface.BUTTON_POSITIVE,getString(android.R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                widgetStatus.setColorTextLunar(colorDialogLunar.getColor());
                                img_lunar.setImageTintList(ColorStateList.valueOf(colorDialogLunar.getColor()));
                                lunar_day.setTextColor(colorDialogLunar.getColor());
                            }
                        });
                colorDialogLunar.setButton(DialogInterface.BUTTON_NEGATIVE, getString(android.R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) { }
                        });
                colorDialogLunar.show();
                Button positiveButtonColorLunar = colorDialogLunar.getButton(AlertDialog.BUTTON_POSITIVE);
                Button negativeButtonColorLunar = colorDialogLunar.getButton(AlertDialog.BUTTON_NEGATIVE);
                positiveButtonColorLunar.setTextColor(Color.parseColor("#FF444444"));
                positiveButtonColorLunar.setBackgroundColor(Color.parseColor("#FFffffff"));
                negativeButtonColorLunar.setBackgroundColor(Color.parseColor("#FFffffff"));
                negativeButtonColorLunar.setTextColor(Color.parseColor("#FF444444"));
                break;

            case R.id.clock_layout:
                int colorClock = widgetStatus.getColorClock();
                // The clock color has only an icon preview here, so OK updates just the stored
                // color and img_clock's tint.
                ColorPickerDialog colorDialogClock = new ColorPickerDialog(Widget1SettingActivity.this,colorClock);
                colorDialogClock.setAlphaSliderVisible(true);
                colorDialogClock.setButton(DialogInterface.BUTTON_POSITIVE,getString(android.R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                widgetStatus.setColorClock(colorDialogClock.getColor());
                                img_clock.setImageTintList(ColorStateList.valueOf(colorDialogClock.getColor()));
                            }
                        });
                colorDialogClock.setButton(DialogInterface.BUTTON_NEGATIVE, getString(android.R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) { }
                        });
                colorDialogClock.show();
                Button positiveButtonColorClock = colorDialogClock.getButton(AlertDialog.BUTTON_POSITIVE);
                Button negativeButtonColorClock = colorDialogClock.getButton(AlertDialog.BUTTON_NEGATIVE);
                positiveButtonColorClock.setTextColor(Color.parseColor("#FF444444"));
                positiveButtonColorClock.setBackgroundColor(Color.parseColor("#FFffffff"));
                negativeButtonColorClock.setBackgroundColor(Color.parseColor("#FFffffff"));
                negativeButtonColorClock.setTextColor(Color.parseColor("#FF444444"));
                break;

            case R.id.note_layout:
                int colorTextFamousSaying = widgetStatus.getColorTextFamousSaying();
                // The note row edits the famous-saying color, shown on img_note and on the note
                // text.
                ColorPickerDialog colorDialogNote = new ColorPickerDialog(Widget1SettingActivity.this,colorTextFamousSaying);
                colorDialogNote.setAlphaSliderVisible(true);
                colorDialogNote.setButton(DialogInterface.BUTTON_POSITIVE,getString(android.R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                widgetStatus.setColorTextFamousSaying(colorDialogNote.getColor());
                                img_note.setImageTintList(ColorStateList.valueOf(colorDialogNote.getColor()));
                                note.setTextColor(colorDialogNote.getColor());
                            }
                        });
                colorDialogNote.setButton(DialogInterface.BUTTON_NEGATIVE, getString(android.R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) { }
                        });
                colorDialogNote.show();
                Button positiveButtonColorNote = colorDialogNote.getButton(AlertDialog.BUTTON_POSITIVE);
                Button negativeButtonColorNote = colorDialogNote.getButton(AlertDialog.BUTTON_NEGATIVE);
                positiveButtonColorNote.setTextColor(Color.parseColor("#FF444444"));
                positiveButtonColorNote.setBackgroundColor(Color.parseColor("#FFffffff"));
                negativeButtonColorNote.setBackgroundColor(Color.parseColor("#FFffffff"));
                negativeButtonColorNote.setTextColor(Color.parseColor("#FF444444"));
                break;
            default:
                break;
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // Only request code 100 is handled; a denied or empty result leaves the layout's own
            // background in place.
            case 100: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission was granted
                    setBackGround();
                }
                return;
            }

        }
    }

    /**
     * Completes widget setup only when WidgetSettingActivity.mAppWidgetId holds a real id. It
     * returns RESULT_OK with that id as EXTRA_APPWIDGET_ID, as a widget configuration activity
     * must report to the app widget host. It then calls WidgetProvider3.onUpdate for that single
     * id. With INVALID_APPWIDGET_ID no result is set, so the activity ends with its default
     * result.
     */
    private void startWidgetDisplay() {
        try {
            // proceed to call code that displays widget
            if (WidgetSettingActivity.mAppWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
                Intent resultValue = new Intent();
                resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, WidgetSettingActivity.mAppWidgetId);
                setResult(RESULT_OK, resultValue);
                // The provider's onUpdate is invoked directly on a new instance, on the calling
                // thread.
                WidgetProvider3 widget = new WidgetProvider3();
                widget.onUpdate(this, appWidgetManager, new int[]{WidgetSettingActivity.mAppWidgetId});
            }
        } catch (Exception ex) {
            // Failures are printed, and onClick still finishes the activity afterwards.
            ex.printStackTrace();
        }
    }
}
