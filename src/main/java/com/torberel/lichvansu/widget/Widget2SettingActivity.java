/*
 * Lets the user edit how a home-screen widget looks: the color of each element, one color for
 * every element at once, and a background transparency percentage. onCreate loads the stored
 * settings into a WidgetStatus. initUI copies those settings into the preview views and wires the
 * listeners. Each color dialog, and the seek bar, then updates WidgetStatus and the preview
 * together. Nothing is written back until btnChon1 is clicked; that saves the settings, returns
 * the widget id as the activity result, redraws the widget through WidgetProvider3 and closes. The
 * screen shows the device wallpaper as its background once external storage read permission is
 * granted.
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
import android.widget.LinearLayout;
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

/**
 * One onClick, chosen by view id, serves both buttons and all five color rows, since every
 * clickable view registers this activity as its listener.
 */
public class Widget2SettingActivity extends AppCompatActivity implements View.OnClickListener {

	private ImageView img_all,img_solar,img_lunar,img_note,img_clock;
	private RelativeLayout all_layout, solar_layout, lunar_layout, note_layout, clock_layout;
	private LinearLayout content_layout;
	private TextView solar_day, lunar_day, note, btnChon1, btnHuy, tranperent_percent, clock;
	private SeekBar seekBarTranparent;
	private Toolbar toolbar;
	/**
	 * Working copy of the settings. Edits land here first and reach storage only through
	 * saveWidgetSettingToCache in the btnChon1 case.
	 */
	private WidgetStatus widgetStatus;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_widget_2_setting);

		// setup toolbar
		toolbar = findViewById(R.id.toolbarLogin);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		toolbar.setNavigationOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// The toolbar back arrow closes without saving, so any pending edits in
						// widgetStatus are dropped.
						finish();
					}
				});

		// A fresh WidgetStatus is handed to restoreSetingWidgetFromCache before initUI, because
		// initUI reads its colors and alpha to seed the preview.
		widgetStatus = new WidgetStatus();
		PreferenceUtility.restoreSetingWidgetFromCache(this, widgetStatus);

		initUI();

		// use the wallpaper as background
		try {
			// Reading the wallpaper is gated on READ_EXTERNAL_STORAGE. If that permission is not
			// yet granted, a request with code 100 is sent, and onRequestPermissionsResult applies
			// the background later. Any exception here only prints and leaves the layout's own
			// background.
			if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
					== PackageManager.PERMISSION_GRANTED) {
				setBackGround();
			} else {
				ActivityCompat.requestPermissions(
						this, new String[] {Manifest.permission.READ_EXTERNAL_STORAGE}, 100);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	private void initUI(){
		// All setup runs inside one try, so an exception partway through leaves the later views
		// unassigned and unwired while the error is only printed.
		try {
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
			clock = findViewById(R.id.clock);

			btnChon1 = findViewById(R.id.btnChon1);
			btnChon1.setOnClickListener(this);
			btnHuy = findViewById(R.id.btnHuy);
			btnHuy.setOnClickListener(this);

			// Each swatch icon is tinted with its stored color and each preview text gets the same
			// color, so swatch and text start out matching. Every dialog below updates both
			// members of its pair together.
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
			// The progress range is 0 to 100 and is read as a transparency percentage; the stored
			// alpha type is used directly as the starting position.
			seekBarTranparent.setMax(100);
			seekBarTranparent.setProgress(widgetStatus.getAlphaType());

			// Seeds the background and label from the stored value the same way the listener does
			// for later changes, so the preview is right before the user touches the bar.
			content_layout.setBackgroundColor(Color.parseColor(StringHelper.getColorCode(widgetStatus.getAlphaType())));
			tranperent_percent.setText(widgetStatus.getAlphaType() + "%");

			seekBarTranparent.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override
				public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
					// Example: dragging to 40 shows "40%", sets content_layout's background to
					// Color.parseColor(StringHelper.getColorCode(40)) and stores 40 as the alpha
					// type. This runs on every progress step, so the preview follows the thumb
					// live.
					tranperent_percent.setText(i + "%");
					content_layout.setBackgroundColor(Color.parseColor(StringHelper.getColorCode(i)));
					widgetStatus.setAlphaType(i);
				}

				// Left empty because all the work happens per progress change.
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
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btnChon1:
				// The settings are saved before startWidgetDisplay so the redraw it triggers reads
				// the new values. finish comes last so the result set there is delivered.
				PreferenceUtility.saveWidgetSettingToCache(this, widgetStatus);
				startWidgetDisplay();
				finish();
				break;

			case R.id.btnHuy:
				// Closes without saving; edits made in widgetStatus are discarded.
				finish();
				break;

			// Each per-element case follows one pattern. It opens a ColorPickerDialog seeded with
			// the stored color and shows the alpha slider. The positive button writes the picked
			// color to WidgetStatus and to the matching icon tint and preview text. The negative
			// button does nothing, so cancelling keeps the previous color.
			case R.id.solar_layout:
				int color = widgetStatus.getColorTextSolar();
				final ColorPickerDialog colorDialog = new ColorPickerDialog(Widget2SettingActivity.this, color);
				colorDialog.setAlphaSliderVisible(true);

				colorDialog.setButton(
						ColorPickerDialog.BUTTON_POSITIVE, getString(android.R.string.ok), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								widgetStatus.setColorTextSolar(colorDialog.getColor());
								img_solar.setImageTintList(ColorStateList.valueOf(colorDialog.getColor()));
								solar_day.setTextColor(colorDialog.getColor());
							}
						});
				colorDialog.setButton(
						ColorPickerDialog.BUTTON_NEGATIVE,
						getString(android.R.string.cancel),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						});

				// The buttons are read back from the shown dialog and given dark grey text on a
				// white background; the same styling is repeated in every case below.
				colorDialog.show();

				final Button okBtn = colorDialog.getButton(ColorPickerDialog.BUTTON_POSITIVE);
				final Button noBtn = colorDialog.getButton(ColorPickerDialog.BUTTON_NEGATIVE);
				okBtn.setTextColor(Color.parseColor("#FF444444"));
				okBtn.setBackgroundColor(Color.parseColor("#FFffffff"));
				noBtn.setBackgroundColor(Color.parseColor("#FFffffff"));
				noBtn.setTextColor(Color.parseColor("#FF444444"));
				break;
			// Same pattern as the solar row, for the lunar color, img_lunar and lunar_day.
			case R.id.lunar_layout:
				int colorlunar = widgetStatus.getColorTextLunar();
				final ColorPickerDialog colorDialoglunar = new ColorPickerDialog(Widget2SettingActivity.this, colorlunar);
				colorDialoglunar.setAlphaSliderVisible(true);

				colorDialoglunar.setButton(
						ColorPickerDialog.BUTTON_POSITIVE, getString(android.R.string.ok), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								widgetStatus.setColorTextLunar(colorDialoglunar.getColor());
								img_lunar.setImageTintList(ColorStateList.valueOf(colorDialoglunar.getColor()));
								lunar_day.setTextColor(colorDialoglunar.getColor());
							}
						});
				colorDialoglunar.setButton(
						ColorPickerDialog.BUTTON_NEGATIVE,
						getString(android.R.string.cancel),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						});
				colorDialoglunar.show();

				final Button okBtn1 = colorDialoglunar.getButton(ColorPickerDialog.BUTTON_POSITIVE);
				final Button noBtn1 = colorDialoglunar.getButton(ColorPickerDialog.BUTTON_NEGATIVE);
				okBtn1.setTextColor(Color.parseColor("#FF444444"));
				okBtn1.setBackgroundColor(Color.parseColor("#FFffffff"));
				noBtn1.setBackgroundColor(Color.parseColor("#FFffffff"));
				noBtn1.setTextColor(Color.parseColor("#FF444444"));
				break;

			// Same pattern, for the famous-saying color, img_note and note.
			case R.id.note_layout:
				int colornote = widgetStatus.getColorTextFamousSaying();
				final ColorPickerDialog colorDialognote = new ColorPickerDialog(Widget2SettingActivity.this, colornote);
				colorDialognote.setAlphaSliderVisible(true);

				colorDialognote.setButton(
						ColorPickerDialog.BUTTON_POSITIVE, getString(android.R.string.ok), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								widgetStatus.setColorTextFamousSaying(colorDialognote.getColor());
								img_note.setImageTintList(ColorStateList.valueOf(colorDialognote.getColor()));
								note.setTextColor(colorDialognote.getColor());
							}
						});
				colorDialognote.setButton(
						ColorPickerDialog.BUTTON_NEGATIVE,
						getString(android.R.string.cancel),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						});
				colorDialognote.show();

				final Button okBtn2 = colorDialognote.getButton(ColorPickerDialog.BUTTON_POSITIVE);
				final Button noBtn2 = colorDialognote.getButton(ColorPickerDialog.BUTTON_NEGATIVE);
				okBtn2.setTextColor(Color.parseColor("#FF444444"));
				okBtn2.setBackgroundColor(Color.parseColor("#FFffffff"));
				noBtn2.setBackgroundColor(Color.parseColor("#FFffffff"));
				noBtn2.setTextColor(Color.parseColor("#FF444444"));
				break;

			// Same pattern, for the clock color, img_clock and clock.
			case R.id.clock_layout:
				int colorclock = widgetStatus.getColorClock();
				final ColorPickerDialog colorDialogclock = new ColorPickerDialog(Widget2SettingActivity.this, colorclock);
				colorDialogclock.setAlphaSliderVisible(true);

				colorDialogclock.setButton(
						ColorPickerDialog.BUTTON_POSITIVE, getString(android.R.string.ok), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								widgetStatus.setColorClock(colorDialogclock.getColor());
								img_clock.setImageTintList(ColorStateList.valueOf(colorDialogclock.getColor()));
								clock.setTextColor(colorDialogclock.getColor());
							}
						});
				colorDialogclock.setButton(
						ColorPickerDialog.BUTTON_NEGATIVE,
						getString(android.R.string.cancel),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						});
				colorDialogclock.show();

				final Button okBtn3 = colorDialogclock.getButton(ColorPickerDialog.BUTTON_POSITIVE);
				final Button noBtn3 = colorDialogclock.getButton(ColorPickerDialog.BUTTON_NEGATIVE);
				okBtn3.setTextColor(Color.parseColor("#FF444444"));
				okBtn3.setBackgroundColor(Color.parseColor("#FFffffff"));
				noBtn3.setBackgroundColor(Color.parseColor("#FFffffff"));
				noBtn3.setTextColor(Color.parseColor("#FF444444"));
				break;

			// Seeded from the shared color rather than from any single element.
			case R.id.all_layout:
				int ColorAll = widgetStatus.getColorAll();
				final ColorPickerDialog colorDialogAll = new ColorPickerDialog(Widget2SettingActivity.this, ColorAll);
				colorDialogAll.setAlphaSliderVisible(true);

				colorDialogAll.setButton(
						ColorPickerDialog.BUTTON_POSITIVE, getString(android.R.string.ok), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// One color is written to six WidgetStatus fields, including
								// setColorTextTime, which has no preview view on this screen. All
								// five icons and the four preview texts are then retinted so the
								// preview matches.
								widgetStatus.setColorTextSolar(colorDialogAll.getColor());
								widgetStatus.setColorAll(colorDialogAll.getColor());
								widgetStatus.setColorClock(colorDialogAll.getColor());
								widgetStatus.setColorTextLunar(colorDialogAll.getColor());
								widgetStatus.setColorTextTime(colorDialogAll.getColor());
								widgetStatus.setColorTextFamousSaying(colorDialogAll.getColor());
								img_all.setImageTintList(ColorStateList.valueOf(colorDialogAll.getColor()));
								img_solar.setImageTintList(ColorStateList.valueOf(colorDialogAll.getColor()));
								img_lunar.setImageTintList(ColorStateList.valueOf(colorDialogAll.getColor()));
								img_note.setImageTintList(ColorStateList.valueOf(colorDialogAll.getColor()));
								img_clock.setImageTintList(ColorStateList.valueOf(colorDialogAll.getColor()));
								solar_day.setTextColor(colorDialogAll.getColor());
								lunar_day.setTextColor(colorDialogAll.getColor());
								note.setTextColor(colorDialogAll.getColor());
								clock.setTextColor(colorDialogAll.getColor());
							}
						});
				colorDialogAll.setButton(
						ColorPickerDialog.BUTTON_NEGATIVE,
						getString(android.R.string.cancel),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						});
				colorDialogAll.show();

				final Button okBtn4 = colorDialogAll.getButton(ColorPickerDialog.BUTTON_POSITIVE);
				final Button noBtn4 = colorDialogAll.getButton(ColorPickerDialog.BUTTON_NEGATIVE);
				okBtn4.setTextColor(Color.parseColor("#FF444444"));
				okBtn4.setBackgroundColor(Color.parseColor("#FFffffff"));
				noBtn4.setBackgroundColor(Color.parseColor("#FFffffff"));
				noBtn4.setTextColor(Color.parseColor("#FF444444"));
				break;

		}
	}

	@Override
	public void onRequestPermissionsResult(
			int requestCode, String[] permissions, int[] grantResults) {
		// Only request code 100 from onCreate is handled. An empty grantResults is skipped, and a
		// denial leaves the default background.
		if (requestCode == 100 && grantResults.length > 0) {
			if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				setBackGround();
			}
		}
	}

	private void startWidgetDisplay() {
		try {
			// mAppWidgetId is a static field on WidgetSettingActivity, so this depends on that
			// activity having stored the id. When the id is INVALID_APPWIDGET_ID, no result is set
			// and no redraw happens.
			if (WidgetSettingActivity.mAppWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
				AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
				// return to widget
				Intent resultValue = new Intent();
				resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, WidgetSettingActivity.mAppWidgetId);
				// RESULT_OK with EXTRA_APPWIDGET_ID is the result the widget host expects from a
				// configuration screen. onUpdate is then called directly with just this id so the
				// widget redraws with the settings saved a moment earlier. Exceptions are only
				// printed.
				setResult(RESULT_OK, resultValue);
				WidgetProvider3 widgetProvider3 = new WidgetProvider3();
				widgetProvider3.onUpdate(
						this, appWidgetManager, new int[] {WidgetSettingActivity.mAppWidgetId});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setBackGround(){
		// Reached only after the permission check passes or the permission is granted; the
		// wallpaper drawable becomes the root layout's background.
		Drawable wallpaperDrawable = WallpaperManager.getInstance(this).getDrawable();
		CoordinatorLayout linearLayout = findViewById(R.id.coordinatorLayout);
		linearLayout.setBackground(wallpaperDrawable);
	}
}
