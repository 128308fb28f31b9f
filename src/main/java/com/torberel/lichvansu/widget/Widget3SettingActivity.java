/*
 * Lets the user choose colors and background transparency for a home-screen widget, previews each
 * change live on sample views, and saves the result when the user confirms. onCreate loads a
 * WidgetStatus from preferences, then initUI binds the views and paints the saved colors and
 * transparency. The five element rows open color picker dialogs, and the seek bar changes
 * transparency; both write into that same WidgetStatus in memory. The confirm button saves it,
 * returns the widget id as the activity result and redraws the widget through WidgetProvider3. The
 * wallpaper is drawn behind the preview once storage read access is granted, either at once or in
 * the permission callback.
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

public class Widget3SettingActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Sample texts of the preview; their colors always follow the matching WidgetStatus fields so
     * the user sees each choice before saving.
     */
    private TextView tranperent_percent, solar_day, note, lunar_day, clock;
    /**
     * Tappable rows, one per widget element plus one that applies a single color to all; each
     * click is routed by view id in onClick.
     */
    private RelativeLayout solar_layout, all_layout, lunar_layout, note_layout, clock_layout;
    private LinearLayout content_layout;
    /**
     * Single working copy of the widget settings for this screen; the seek bar and color dialogs
     * edit it in memory, and it is written to preferences only by the confirm button.
     */
    private WidgetStatus widgetStatus;
    private SeekBar seekBarTranparent;
    /**
     * Swatch icons tinted with the current color of each row, so they change whenever a dialog's
     * OK button is pressed.
     */
    private ImageView img_all, img_solar, img_lunar, img_note, img_clock;
    /**
     * btnChon1 saves and applies the settings; btnHuy closes without saving, which discards every
     * in-memory edit.
     */
    private TextView btnChon1, btnHuy;
    private Toolbar toolbar;

    /**
     * Builds the screen: sets up the toolbar, restores the saved settings, fills the preview, then
     * asks for the wallpaper background.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_widget_3_setting);

        toolbar = findViewById(R.id.toolbarLogin);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The toolbar's up arrow just closes the screen, so it behaves like cancel and nothing is
        // saved.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The restore must run before initUI, because initUI reads every color and the
        // transparency from widgetStatus.
        widgetStatus = new WidgetStatus();
        PreferenceUtility.restoreSetingWidgetFromCache(Widget3SettingActivity.this, widgetStatus);
        initUI();

        // The wallpaper is used as the preview background and needs storage access
        try {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                setBackGround();
            } else {
                // Request code 100 must match the check in onRequestPermissionsResult, or the
                // background is never set after the user grants access.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 100);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds all views, applies the restored colors and transparency to the preview, and attaches
     * the click and seek bar listeners.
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
            content_layout = (LinearLayout) findViewById(R.id.content_layout);
            tranperent_percent = (TextView) findViewById(R.id.tranperent_percent);
            solar_day = (TextView) findViewById(R.id.solar_day);
            lunar_day = (TextView) findViewById(R.id.lunar_day);
            note = (TextView) findViewById(R.id.note);
            clock = (TextView) findViewById(R.id.clock);

            // Both buttons are plain TextViews that use this activity as their click listener, so
            // they are handled in onClick next to the color rows.
            btnChon1 = (TextView) findViewById(R.id.btnChon1);
            btnChon1.setOnClickListener(this);
            btnHuy = (TextView) findViewById(R.id.btnHuy);
            btnHuy.setOnClickListener(this);


            // The all icon takes colorAll, while each of the other icons takes its own element
            // color, so the swatches can differ after individual edits.
            img_all.setImageTintList(ColorStateList.valueOf(widgetStatus.getColorAll()));
            img_solar.setImageTintList(ColorStateList.valueOf(widgetStatus.getColorTextSolar()));
            img_lunar.setImageTintList(ColorStateList.valueOf(widgetStatus.getColorTextLunar()));
            img_note.setImageTintList(ColorStateList.valueOf(widgetStatus.getColorTextFamousSaying()));
            img_clock.setImageTintList(ColorStateList.valueOf(widgetStatus.getColorClock()));

            solar_day.setTextColor(widgetStatus.getColorTextSolar());
            lunar_day.setTextColor(widgetStatus.getColorTextLunar());
            note.setTextColor(widgetStatus.getColorTextFamousSaying());
            clock.setTextColor(widgetStatus.getColorClock());

            all_layout.setOnClickListener(this);
            solar_layout.setOnClickListener(this);
            lunar_layout.setOnClickListener(this);
            note_layout.setOnClickListener(this);
            clock_layout.setOnClickListener(this);

            // The range 0 to 100 makes progress read as a percentage; a saved alpha of 40 puts the
            // thumb at 40 and shows "40%".
            seekBarTranparent.setMax(100);
            seekBarTranparent.setProgress(widgetStatus.getAlphaType());
            // The color string that StringHelper.getColorCode returns for the percentage is parsed
            // and used as the preview background, so the preview matches the saved value before
            // any drag.
            content_layout.setBackgroundColor(Color.parseColor(StringHelper.getColorCode(widgetStatus.getAlphaType())));
            tranperent_percent.setText(widgetStatus.getAlphaType() + "%");
            // The listener is attached after setProgress, so restoring the saved value does not
            // trigger it; that is why the background and label above are set by hand.
            seekBarTranparent.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress,
                                              boolean fromUser) {

                    // Runs on every progress step, so the label, the preview background and the
                    // stored alpha stay in step while the user drags.
                    tranperent_percent.setText(progress + "%");
                    content_layout.setBackgroundColor(Color.parseColor(StringHelper.getColorCode(progress)));
                    // The new alpha lives only in widgetStatus until the confirm button writes it
                    // to preferences.
                    widgetStatus.setAlphaType(progress);
                }

                // Start and stop tracking need no handling because every step is already applied
                // in onProgressChanged.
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
     * Dispatches on the clicked view's id: the two buttons close the screen, and each row opens a
     * color picker for its element.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Nothing has been written to preferences yet, so closing here drops all edits made on
            // this screen.
            case R.id.btnHuy:
                finish();
                break;
            case R.id.btnChon1:
                // Saving comes first so the stored settings are current when the widget is
                // redrawn; finish comes last so the result set in startWidgetDisplay is delivered.
                PreferenceUtility.saveWidgetSettingToCache(this, widgetStatus);
                startWidgetDisplay();
                finish();
                break;
            case R.id.clock_layout:
                // The picker opens at the current clock color, so cancelling or pressing OK
                // without a change keeps that value.
                final int iColorClock = widgetStatus.getColorClock();
                final ColorPickerDialog colorDialogClock = new ColorPickerDialog(Widget3SettingActivity.this, iColorClock);
                // With the alpha slider shown, the chosen color can carry its own transparency,
                // separate from the background seek bar.
                colorDialogClock.setAlphaSliderVisible(true);
                colorDialogClock.setButton(AlertDialog.BUTTON_POSITIVE, getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // OK writes the picked color into widgetStatus and repaints the clock
                        // swatch and sample text with it.
                        widgetStatus.setColorClock(colorDialogClock.getColor());
                        img_clock.setImageTintList(ColorStateList.valueOf(colorDialogClock.getColor()));
                        clock.setTextColor(colorDialogClock.getColor());
                    }
                });

                // The cancel listener does nothing, so dismissing the dialog leaves widgetStatus
                // and the preview unchanged.
                colorDialogClock.setButton(AlertDialog.BUTTON_NEGATIVE, getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                // AlertDialog creates its buttons only when shown, so getButton must follow show;
                // called earlier it would return null and the styling below would fail.
                colorDialogClock.show();
                final Button positiveButton2 = colorDialogClock.getButton(AlertDialog.BUTTON_POSITIVE);
                final Button negativeButton2 = colorDialogClock.getButton(AlertDialog.BUTTON_NEGATIVE);
                // Both dialog buttons get dark gray text on a white background, and every picker
                // on this screen repeats this styling.
                positiveButton2.setTextColor(Color.parseColor("#FF444444"));
                positiveButton2.setBackgroundColor(Color.parseColor("#FFffffff"));
                negativeButton2.setBackgroundColor(Color.parseColor("#FFffffff"));
                negativeButton2.setTextColor(Color.parseColor("#FF444444"));
                break;


            // Same flow as the clock row, but it edits the solar date color and repaints the solar
            // swatch and sample text.
            case R.id.solar_layout:
                final int iColorSolar = widgetStatus.getColorTextSolar();
                final ColorPickerDialog colorDialogSolar = new ColorPickerDialog(Widget3SettingActivity.this, iColorSolar);
                colorDialogSolar.setAlphaSliderVisible(true);
                colorDialogSolar.setButton(AlertDialog.BUTTON_POSITIVE, getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        widgetStatus.setColorTextSolar(colorDialogSolar.getColor());
                        img_solar.setImageTintList(ColorStateList.valueOf(colorDialogSolar.getColor()));
                        solar_day.setTextColor(colorDialogSolar.getColor());
                    }
                });

                colorDialogSolar.setButton(AlertDialog.BUTTON_NEGATIVE, getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                colorDialogSolar.show();
                final Button positiveButton3 = colorDialogSolar.getButton(AlertDialog.BUTTON_POSITIVE);
                final Button negativeButton3 = colorDialogSolar.getButton(AlertDialog.BUTTON_NEGATIVE);
                positiveButton3.setTextColor(Color.parseColor("#FF444444"));
                positiveButton3.setBackgroundColor(Color.parseColor("#FFffffff"));
                negativeButton3.setBackgroundColor(Color.parseColor("#FFffffff"));
                negativeButton3.setTextColor(Color.parseColor("#FF444444"));
                break;
            // Same flow as the clock row, but it edits the lunar date color and repaints the lunar
            // swatch and sample text.
            case R.id.lunar_layout:
                final int iColorLunar = widgetStatus.getColorTextLunar();
                final ColorPickerDialog colorDialogLunar = new ColorPickerDialog(Widget3SettingActivity.this, iColorLunar);
                colorDialogLunar.setAlphaSliderVisible(true);
                colorDialogLunar.setButton(AlertDialog.BUTTON_POSITIVE, getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        widgetStatus.setColorTextLunar(colorDialogLunar.getColor());
                        img_lunar.setImageTintList(ColorStateList.valueOf(colorDialogLunar.getColor()));
                        lunar_day.setTextColor(colorDialogLunar.getColor());
                    }
                });

                colorDialogLunar.setButton(AlertDialog.BUTTON_NEGATIVE, getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                colorDialogLunar.show();
                final Button positiveButton4 = colorDialogLunar.getButton(AlertDialog.BUTTON_POSITIVE);
                final Button negativeButton4 = colorDialogLunar.getButton(AlertDialog.BUTTON_NEGATIVE);
                positiveButton4.setTextColor(Color.parseColor("#FF444444"));
                positiveButton4.setBackgroundColor(Color.parseColor("#FFffffff"));
                negativeButton4.setBackgroundColor(Color.parseColor("#FFffffff"));
                negativeButton4.setTextColor(Color.parseColor("#FF444444"));
                break;
            // Same flow as the clock row, but it edits the saying color and repaints the note
            // swatch and sample text.
            case R.id.note_layout:
                final int iColorNote = widgetStatus.getColorTextFamousSaying();
                final ColorPickerDialog colorDialogNote = new ColorPickerDialog(Widget3SettingActivity.this, iColorNote);
                colorDialogNote.setAlphaSliderVisible(true);
                colorDialogNote.setButton(AlertDialog.BUTTON_POSITIVE, getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        widgetStatus.setColorTextFamousSaying(colorDialogNote.getColor());
                        img_note.setImageTintList(ColorStateList.valueOf(colorDialogNote.getColor()));
                        note.setTextColor(colorDialogNote.getColor());
                    }
                });

                colorDialogNote.setButton(AlertDialog.BUTTON_NEGATIVE, getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                colorDialogNote.show();
                final Button positiveButton5 = colorDialogNote.getButton(AlertDialog.BUTTON_POSITIVE);
                final Button negativeButton5 = colorDialogNote.getButton(AlertDialog.BUTTON_NEGATIVE);
                positiveButton5.setTextColor(Color.parseColor("#FF444444"));
                positiveButton5.setBackgroundColor(Color.parseColor("#FFffffff"));
                negativeButton5.setBackgroundColor(Color.parseColor("#FFffffff"));
                negativeButton5.setTextColor(Color.parseColor("#FF444444"));
                break;


            case R.id.all_layout:
                // The picker starts from colorAll, not from any single element's color, even if
                // the rows were edited one by one.
                final int iColor = widgetStatus.getColorAll();
                final ColorPickerDialog colorDialog = new ColorPickerDialog(Widget3SettingActivity.this, iColor);

                colorDialog.setAlphaSliderVisible(true);
                colorDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // OK overwrites all six color fields with one value, including
                        // colorTextTime, which has no preview view here; any earlier per-row
                        // choices are replaced.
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
                        note.setTextColor(colorDialog.getColor());
                        clock.setTextColor(colorDialog.getColor());
                    }
                });

                colorDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                colorDialog.show();
                final Button positiveButton = colorDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                final Button negativeButton = colorDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                positiveButton.setTextColor(Color.parseColor("#FF444444"));
                positiveButton.setBackgroundColor(Color.parseColor("#FFffffff"));
                negativeButton.setBackgroundColor(Color.parseColor("#FFffffff"));
                negativeButton.setTextColor(Color.parseColor("#FF444444"));

                break;
        }
    }

    /**
     * Sets the wallpaper background once the storage permission asked for in onCreate has been
     * granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // grantResults is empty when the request is interrupted, so the length check guards the
        // index; if the user denies, the default background stays.
        if (requestCode == 100 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                setBackGround();
            }
        }
    }

    /**
     * Hands the configured widget back to the launcher and redraws it, using the widget id stored
     * in WidgetSettingActivity.mAppWidgetId.
     */
    private void startWidgetDisplay() {
        try {
            // With an invalid id there is no widget to configure, so no result is set and no
            // redraw happens; only the saved preferences change.
            if (WidgetSettingActivity.mAppWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
                Intent resultValue = new Intent();
                resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, WidgetSettingActivity.mAppWidgetId);
                // A RESULT_OK carrying EXTRA_APPWIDGET_ID tells the host the configuration
                // finished, so it keeps the new widget.
                setResult(RESULT_OK, resultValue);
                // Calling onUpdate on a new provider instance redraws just this one widget id
                // right away, without sending an update broadcast.
                WidgetProvider3 appWidget = new WidgetProvider3();
                appWidget.onUpdate(this, appWidgetManager, new int[]{WidgetSettingActivity.mAppWidgetId});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the current wallpaper behind the whole screen, so the preview transparency can be
     * judged against it; it is called only after the read permission is granted.
     */
    private void setBackGround() {
        WallpaperManager wpm = WallpaperManager.getInstance(this);
        Drawable wallpaperDrawable = wpm.getDrawable();
        ((CoordinatorLayout) findViewById(R.id.coordinatorLayout)).setBackground(wallpaperDrawable);
    }
}
