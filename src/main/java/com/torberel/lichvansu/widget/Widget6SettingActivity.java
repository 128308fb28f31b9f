/*
 * Lets the user pick colours and a background transparency for a home-screen widget, previews the
 * choices, and on confirm saves them and refreshes the widget. onCreate loads a WidgetStatus from
 * the preference cache, and initUI copies its colours and alpha onto the preview views. Each
 * colour row opens a ColorPickerDialog whose OK handler writes both the WidgetStatus and the
 * matching preview, so the two stay in step. Nothing is persisted until the confirm button calls
 * PreferenceUtility.saveWidgetSettingToCache and then startWidgetDisplay. The device wallpaper is
 * drawn behind the preview once storage-read permission is held, either at start or after the
 * permission result.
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
import com.torberel.lichvansu.activities.settings.WidgetSettingActivity;
import com.torberel.lichvansu.objects.WidgetStatus;
import com.torberel.lichvansu.utils.PreferenceUtility;
import com.torberel.lichvansu.utils.StringHelper;

public class Widget6SettingActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Working copy of the widget settings; every colour dialog and the transparency slider edit it
     * in memory, and it is written back to the cache only by the confirm button, so leaving the
     * screen any other way drops the edits.
     */
    private WidgetStatus widgetStatus;
    private Toolbar toolbar;
    private ImageView img_solar ,img_all,img_lunar,img_note,img_clock;
    private RelativeLayout  all_layout ,solar_layout,lunar_layout, note_layout,clock_layout,content_layout;
    private SeekBar seekBarTranparent;
    private TextView solar_day ,lunar_day,note,tranperent_percent ,txtWgDate, btnHuy,btnChon1;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_widget_6_setting);
        toolbar = findViewById(R.id.toolbarLogin);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The cache must be restored before initUI runs, because initUI reads the stored colours
        // and alpha to set up the tints, text colours and slider.
        widgetStatus = new WidgetStatus();
        PreferenceUtility.restoreSetingWidgetFromCache(this, widgetStatus);

        initUI();

        // With permission already held the wallpaper is applied at once; otherwise the request
        // uses code 100, which onRequestPermissionsResult matches to apply it later. Any exception
        // here is printed and the screen carries on with its layout background.
        try {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                setBackGround();
            } else {
                // Nếu chưa có quyền, yêu cầu quyền
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 100);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    /**
     * Looks up the views, wires click and slider listeners, and paints the preview from
     * widgetStatus. Everything sits in one try block, so a failure partway leaves the later views
     * without listeners or colours.
     */
    private void initUI() {
        try{
            img_all = findViewById(R.id.img_all);
            img_solar = findViewById(R.id.img_solar);
            img_lunar = findViewById(R.id.img_lunar);
            img_note = findViewById(R.id.img_note);
            img_clock = findViewById(R.id.img_clock);
            all_layout = findViewById(R.id.all_layout);
            solar_layout = findViewById(R.id.solar_layout);
            lunar_layout = findViewById(R.id.lunar_layout);
            note_layout = findViewById(R.id.note_layout);
            clock_layout = findViewById(R.id.clock_layout);
            seekBarTranparent = findViewById(R.id.seekBarTranparent);
            content_layout = findViewById(R.id.content_layout);
            tranperent_percent = findViewById(R.id.tranperent_percent);
            solar_day = findViewById(R.id.solar_day);
            lunar_day = findViewById(R.id.lunar_day);
            note = findViewById(R.id.note);
            txtWgDate = findViewById(R.id.txtWgDate);


            btnChon1 = findViewById(R.id.btnChon1);
            // btnChon1 and btnHuy share onClick with the colour rows; onClick tells them apart by
            // view id.
            btnChon1.setOnClickListener(this);
            btnHuy = findViewById(R.id.btnHuy);
            btnHuy.setOnClickListener(this);
            img_all.setImageTintList(ColorStateList.valueOf(widgetStatus.getColorAll()));
            img_solar.setImageTintList(ColorStateList.valueOf(widgetStatus.getColorTextSolar()));
            img_lunar.setImageTintList(ColorStateList.valueOf(widgetStatus.getColorTextLunar()));
            img_note.setImageTintList(ColorStateList.valueOf(widgetStatus.getColorTextFamousSaying()));
            img_clock.setImageTintList(ColorStateList.valueOf(widgetStatus.getColorClock()));
            solar_day.setTextColor(widgetStatus.getColorTextSolar());
            lunar_day.setTextColor(widgetStatus.getColorTextLunar());
            note.setTextColor(widgetStatus.getColorTextFamousSaying());
            // The date text follows the solar colour, and the solar and all-colour handlers keep
            // it in step when that colour changes.
            txtWgDate.setTextColor(widgetStatus.getColorTextSolar());
            all_layout.setOnClickListener(this);
            solar_layout.setOnClickListener(this);
            lunar_layout.setOnClickListener(this);
            note_layout.setOnClickListener(this);
            clock_layout.setOnClickListener(this);
            // The slider range 0 to 100 is shown as a percentage, so the stored alpha value is
            // read as a percent: a stored 40 puts the thumb at 40 and the label reads "40%".
            seekBarTranparent.setMax(100);
            seekBarTranparent.setProgress(widgetStatus.getAlphaType());
            // The initial background and label are set by hand because the listener is attached
            // only after setProgress, so the initial progress does not reach onProgressChanged.
            content_layout.setBackgroundColor(Color.parseColor(StringHelper.getColorCode(widgetStatus.getAlphaType())));
            tranperent_percent.setText(widgetStatus.getAlphaType()+"%");
            seekBarTranparent.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                    tranperent_percent.setText(i+"%");
                    content_layout.setBackgroundColor(Color.parseColor(StringHelper.getColorCode(i)));
                    widgetStatus.setAlphaType(i);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }



    }



    @Override
    public void onClick(View view) {
        // The five colour rows follow one pattern: open a ColorPickerDialog seeded with the
        // current colour and with its alpha slider shown, apply the picked colour in the OK
        // handler, and leave everything as it was on Cancel.
        switch (view.getId()) {
            case R.id.solar_layout: {
                // The solar colour drives three previews: the solar icon tint, the solar day text
                // and the date text.
                int color = widgetStatus.getColorTextSolar();
                final ColorPickerDialog colorDialog = new ColorPickerDialog(this, color);
                colorDialog.setAlphaSliderVisible(true);
                colorDialog.setButton(ColorPickerDialog.BUTTON_POSITIVE, getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        widgetStatus.setColorTextSolar(colorDialog.getColor());
                        img_solar.setImageTintList(ColorStateList.valueOf(colorDialog.getColor()));
                        solar_day.setTextColor(colorDialog.getColor());
                        txtWgDate.setTextColor(colorDialog.getColor());
                    }
                });
                colorDialog.setButton(ColorPickerDialog.BUTTON_NEGATIVE, getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                // The buttons are looked up only after show() and then restyled with dark grey
                // text on a white background; the same styling is repeated in every colour case.
                colorDialog.show();
                Button buttonPositive = colorDialog.getButton(ColorPickerDialog.BUTTON_POSITIVE);
                Button buttonNeutral = colorDialog.getButton(ColorPickerDialog.BUTTON_NEGATIVE);
                buttonPositive.setTextColor(Color.parseColor("#FF444444"));
                buttonPositive.setBackgroundColor(Color.parseColor("#FFffffff"));
                buttonNeutral.setBackgroundColor(Color.parseColor("#FFffffff"));
                buttonNeutral.setTextColor(Color.parseColor("#FF444444"));

                break;
            }
            // The all-colour row seeds the dialog from the shared colour but on OK writes the
            // picked colour into every colour field of widgetStatus, including the time-text
            // colour, which has no preview on this screen.
            case R.id.all_layout: {
                int color = widgetStatus.getColorAll();
                final ColorPickerDialog colorDialog = new ColorPickerDialog(this, color);
                colorDialog.setAlphaSliderVisible(true);
                colorDialog.setButton(ColorPickerDialog.BUTTON_POSITIVE, getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        widgetStatus.setColorTextSolar(colorDialog.getColor());
                        widgetStatus.setColorAll(colorDialog.getColor());
                        widgetStatus.setColorClock(colorDialog.getColor());

                        widgetStatus.setColorTextLunar(colorDialog.getColor());
                        widgetStatus.setColorTextTime(colorDialog.getColor());
                        widgetStatus.setColorTextFamousSaying(colorDialog.getColor());

                        // All five icon tints and all four preview texts are repainted, so the
                        // preview matches the overwritten per-row colours and reopening any single
                        // row starts from the shared colour.
                        img_all.setImageTintList(ColorStateList.valueOf(colorDialog.getColor()));
                        img_solar.setImageTintList(ColorStateList.valueOf(colorDialog.getColor()));
                        img_lunar.setImageTintList(ColorStateList.valueOf(colorDialog.getColor()));
                        img_note.setImageTintList(ColorStateList.valueOf(colorDialog.getColor()));
                        img_clock.setImageTintList(ColorStateList.valueOf(colorDialog.getColor()));
                        solar_day.setTextColor(colorDialog.getColor());
                        lunar_day.setTextColor(colorDialog.getColor());
                        txtWgDate.setTextColor(colorDialog.getColor());
                        note.setTextColor(colorDialog.getColor());

                    }
                });
                colorDialog.setButton(ColorPickerDialog.BUTTON_NEGATIVE, getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                colorDialog.show();
                Button buttonPositive = colorDialog.getButton(ColorPickerDialog.BUTTON_POSITIVE);
                Button buttonNeutral = colorDialog.getButton(ColorPickerDialog.BUTTON_NEGATIVE);
                buttonPositive.setTextColor(Color.parseColor("#FF444444"));
                buttonPositive.setBackgroundColor(Color.parseColor("#FFffffff"));
                buttonNeutral.setBackgroundColor(Color.parseColor("#FFffffff"));
                buttonNeutral.setTextColor(Color.parseColor("#FF444444"));
                break;
            }
            // The lunar colour changes only the lunar icon tint and the lunar day text.
            case R.id.lunar_layout: {
                int color = widgetStatus.getColorTextLunar();
                final ColorPickerDialog colorDialog = new ColorPickerDialog(this, color);
                colorDialog.setAlphaSliderVisible(true);
                colorDialog.setButton(ColorPickerDialog.BUTTON_POSITIVE, getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        widgetStatus.setColorTextLunar(colorDialog.getColor());
                        img_lunar.setImageTintList(ColorStateList.valueOf(colorDialog.getColor()));
                        lunar_day.setTextColor(colorDialog.getColor());
                    }
                });
                colorDialog.setButton(ColorPickerDialog.BUTTON_NEGATIVE, getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                colorDialog.show();
                Button buttonPositive = colorDialog.getButton(ColorPickerDialog.BUTTON_POSITIVE);
                Button buttonNeutral = colorDialog.getButton(ColorPickerDialog.BUTTON_NEGATIVE);
                buttonPositive.setTextColor(Color.parseColor("#FF444444"));
                buttonPositive.setBackgroundColor(Color.parseColor("#FFffffff"));
                buttonNeutral.setBackgroundColor(Color.parseColor("#FFffffff"));
                buttonNeutral.setTextColor(Color.parseColor("#FF444444"));
                break;
            }
            // The famous-saying colour is previewed on the note icon and the note text.
            case R.id.note_layout: {
                int color = widgetStatus.getColorTextFamousSaying();
                final ColorPickerDialog colorDialog = new ColorPickerDialog(this, color);
                colorDialog.setAlphaSliderVisible(true);
                colorDialog.setButton(ColorPickerDialog.BUTTON_POSITIVE, getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        widgetStatus.setColorTextFamousSaying(colorDialog.getColor());
                        img_note.setImageTintList(ColorStateList.valueOf(colorDialog.getColor()));
                        note.setTextColor(colorDialog.getColor());
                    }
                });
                colorDialog.setButton(ColorPickerDialog.BUTTON_NEGATIVE, getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                colorDialog.show();
                Button buttonPositive = colorDialog.getButton(ColorPickerDialog.BUTTON_POSITIVE);
                Button buttonNeutral = colorDialog.getButton(ColorPickerDialog.BUTTON_NEGATIVE);
                buttonPositive.setTextColor(Color.parseColor("#FF444444"));
                buttonPositive.setBackgroundColor(Color.parseColor("#FFffffff"));
                buttonNeutral.setBackgroundColor(Color.parseColor("#FFffffff"));
                buttonNeutral.setTextColor(Color.parseColor("#FF444444"));
                break;
            }

            // The clock colour has no text preview here, so OK only retints the clock icon; the
            // dialog has its own variable name but behaves like the others.
            case R.id.clock_layout: {
                int color = widgetStatus.getColorClock();
                final ColorPickerDialog colorDialogClock = new ColorPickerDialog(this, color);
                colorDialogClock.setAlphaSliderVisible(true);
                colorDialogClock.setButton(ColorPickerDialog.BUTTON_POSITIVE, getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        widgetStatus.setColorClock(colorDialogClock.getColor());
                        img_clock.setImageTintList(ColorStateList.valueOf(colorDialogClock.getColor()));
                    }
                });
                colorDialogClock.setButton(ColorPickerDialog.BUTTON_NEGATIVE, getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                colorDialogClock.show();
                Button buttonPositive = colorDialogClock.getButton(ColorPickerDialog.BUTTON_POSITIVE);
                Button buttonNeutral = colorDialogClock.getButton(ColorPickerDialog.BUTTON_NEGATIVE);
                buttonPositive.setTextColor(Color.parseColor("#FF444444"));
                buttonPositive.setBackgroundColor(Color.parseColor("#FFffffff"));
                buttonNeutral.setBackgroundColor(Color.parseColor("#FFffffff"));
                buttonNeutral.setTextColor(Color.parseColor("#FF444444"));
                break;
            }
            // The save comes first, so the settings are already written to the cache when
            // startWidgetDisplay asks the provider to update, and finish() runs last so the result
            // set there goes back to the caller.
            case R.id.btnChon1:
                PreferenceUtility.saveWidgetSettingToCache(this, widgetStatus);
                startWidgetDisplay();
                finish();
                break;
            // Cancel closes without saving, so in-memory edits to widgetStatus are lost, as they
            // are with the toolbar navigation button.
            case R.id.btnHuy:
                finish();
                break;


            default:
                break;
        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the code-100 storage request is handled; on denial or an empty result array the
        // wallpaper is not applied and the layout's own background stays.
        if (requestCode == 100) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Quyền được cấp, bạn có thể đọc hình nền ở đây
                setBackGround();
            }
        }
    }


    /**
     * Finishes a widget configuration only when WidgetSettingActivity.mAppWidgetId holds a real
     * id. It returns RESULT_OK with that id in EXTRA_APPWIDGET_ID, then calls onUpdate on a new
     * WidgetProvider3 with just that one id, so only this widget is redrawn. With
     * INVALID_APPWIDGET_ID nothing is set or updated and the screen simply closes.
     */
    private void startWidgetDisplay() {
        try{
            if (WidgetSettingActivity.mAppWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
                Intent resultValue = new Intent();
                resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, WidgetSettingActivity.mAppWidgetId);
                // Under the app widget configuration contract, this OK result carrying the widget
                // id confirms the placement to the host; it is set here, before the caller calls
                // finish().
                setResult(RESULT_OK, resultValue);
                new WidgetProvider3().onUpdate(this, appWidgetManager, new int[]{WidgetSettingActivity.mAppWidgetId});
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Puts the current system wallpaper behind the whole screen so the preview shows how the
     * translucent widget will look on the home screen. It is called only when the storage-read
     * permission is held.
     */
    private void setBackGround(){
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
        Drawable wallpaperDrawable = wallpaperManager.getDrawable();
        CoordinatorLayout coordinatorLayout = findViewById(R.id.coordinatorLayout);
        coordinatorLayout.setBackground(wallpaperDrawable);

    }
}
