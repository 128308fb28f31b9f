/*
 * Lets the user edit the stored look of a home-screen widget through an eight-row settings list,
 * then saves it and hands the widget id back as the activity result. onCreate settles the widget
 * id from the launching intent or from preferences, loads the saved WidgetStatus and builds the
 * rows. Each row opens a chooser: an image list, a single-choice dialog or a color picker. Every
 * chooser writes its pick into the shared widgetStatus and rebuilds the same options list that the
 * WidgetSettingListAdapter holds. Nothing is saved until back is pressed, when onBackPressed
 * writes widgetStatus to the cache and sets the result.
 */
package com.torberel.lichvansu.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.torberel.lichvansu.R;
import com.torberel.lichvansu.objects.WidgetSettingItem;
import com.torberel.lichvansu.objects.WidgetStatus;
import com.torberel.lichvansu.utils.PreferenceUtility;

import java.util.ArrayList;
import java.util.List;

public class WidgetSettingActivity extends Activity {
	/**
	 * Static, so the id read in onCreate stays set on the class and is the one startWidgetDisplay
	 * writes back and returns.
	 */
	public static int mAppWidgetId = 0;
	/**
	 * Preference key under which the widget id is stored, so the activity can recover it when it
	 * is opened without a valid EXTRA_APPWIDGET_ID.
	 */
	private static final String WIDGET_ID = "mLichNgayTotWidgetId";
	/**
	 * Id passed to showDialog and matched in onCreateDialog for the transparency chooser.
	 */
	private static final int ALPHA_TYPE = 0;
	private List<WidgetSettingItem> options;
	private WidgetSettingListAdapter adapter;
	private ListView listOption;
	private Button btnBack;
	private TextView txtTitle;
	private Context context;
	private WidgetStatus widgetStatus;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = this;
		widgetStatus = new WidgetStatus();
		setContentView(R.layout.options);
		// A launch carrying a valid id overwrites the stored one; a missing or
		// INVALID_APPWIDGET_ID extra falls back to the stored id, or 0 if none was ever written.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// xac dinh appWidgetId
			mAppWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
			if (mAppWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
				// luu lai Widget ID
				PreferenceUtility.writeInteger(context, WIDGET_ID, mAppWidgetId);
			} else {
				// doc lai Widget ID
				mAppWidgetId = PreferenceUtility.readInteger(context, WIDGET_ID, 0);
			}
		} else {
			// doc lai Widget ID
			mAppWidgetId = PreferenceUtility.readInteger(context, WIDGET_ID, 0);
		}
		// The order matters: initDataView and initListener both use listOption, which initControls
		// looks up.
		initControls();
		initDataView();
		initListener();
	}

	private void initControls() {
		listOption = (ListView) findViewById(R.id.listOption);
	}

	private void initDataView() {
		try {
			options = new ArrayList<WidgetSettingItem>();
			// The rows and adapter are only built when restoreSetingWidgetFromCache reports
			// success; otherwise the list stays empty with no adapter set.
			if (PreferenceUtility.restoreSetingWidgetFromCache(context,
					widgetStatus)) {
				// Xac dinh mau cu
				options.add(new WidgetSettingItem(null, widgetStatus
						.getStyleWidget()));
				// Kieu hinh
				options.add(new WidgetSettingItem(context
						.getString(R.string.widget_style_choose), widgetStatus
						.getStyleWidget()));
				// Xac dinh mau nen
				options.add(new WidgetSettingItem(context
						.getString(R.string.widget_color_bg_choose),
						widgetStatus.getColorBg()));
				// Xac dinh kieu do trong suot cua vien ben ngoai
				options.add(new WidgetSettingItem(context
						.getString(R.string.widget_alpha_type), widgetStatus
						.getAlphaType()));
				// Xac dinh mau Chu cau noi hay
				options.add(new WidgetSettingItem(context
						.getString(R.string.widget_color_text_famous_saying_choose),
						widgetStatus.getColorTextFamousSaying()));
				// Xac dinh mau Chu Ngay Duong
				options.add(new WidgetSettingItem(context
						.getString(R.string.widget_color_text_date_solar_choose),
						widgetStatus.getColorTextSolar()));
				// Xac dinh mau Chu Ngay Am
				options.add(new WidgetSettingItem(context
						.getString(R.string.widget_color_text_date_lunar_choose),
						widgetStatus.getColorTextLunar()));
				// Xac dinh mau cho Chu thoi gian
				options.add(new WidgetSettingItem(context
						.getString(R.string.widget_color_text_time_choose),
						widgetStatus.getColorTextTime()));

				// The adapter keeps this same list object, which is what lets updateData change
				// the rows in place.
				adapter = new WidgetSettingListAdapter(context,
						(List<WidgetSettingItem>) options);
				listOption.setAdapter(adapter);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Rebuilds the eight rows from widgetStatus in the order the click handler and the adapter's
	 * view types expect. It refills the existing list rather than creating a new one, because the
	 * adapter reads that list and notifyDataSetChanged only rebinds what it already holds.
	 */
	private void updateData() {
		// Xac dinh mau cu
		options.clear();
		// Row 0 has no title; it carries the style number, which the adapter shows as the widget
		// frame preview.
		options.add(new WidgetSettingItem(null, widgetStatus.getStyleWidget()));
		// Kieu hinh
		options.add(new WidgetSettingItem(context
				.getString(R.string.widget_style_choose), widgetStatus
				.getStyleWidget()));
		// Xac dinh mau nen
		options.add(new WidgetSettingItem(context
				.getString(R.string.widget_color_bg_choose), widgetStatus
				.getColorBg()));
		// Xac dinh kieu do trong suot cua vien ben ngoai
		options.add(new WidgetSettingItem(context
				.getString(R.string.widget_alpha_type), widgetStatus
				.getAlphaType()));
		// Xac dinh mau Chu cau noi hay
		options.add(new WidgetSettingItem(context
				.getString(R.string.widget_color_text_famous_saying_choose),
				widgetStatus.getColorTextFamousSaying()));
		// Xac dinh mau Chu Ngay Duong
		options.add(new WidgetSettingItem(context
				.getString(R.string.widget_color_text_date_solar_choose),
				widgetStatus.getColorTextSolar()));
		// Xac dinh mau Chu Ngay Am
		options.add(new WidgetSettingItem(context
				.getString(R.string.widget_color_text_date_lunar_choose),
				widgetStatus.getColorTextLunar()));
		// Xac dinh mau cho Chu thoi gian
		options.add(new WidgetSettingItem(context
				.getString(R.string.widget_color_text_time_choose),
				widgetStatus.getColorTextTime()));
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Same rows as updateData, but a new adapter is created and attached. The list then inflates
	 * fresh row views instead of rebinding recycled ones. It is used after a style change, where
	 * row 0's frame preview changes.
	 */
	private void adapterRefesh() {
		// Xac dinh mau cu
		options.clear();
		options.add(new WidgetSettingItem(null, widgetStatus.getStyleWidget()));
		// Kieu hinh
		options.add(new WidgetSettingItem(context
				.getString(R.string.widget_style_choose), widgetStatus
				.getStyleWidget()));
		// Xac dinh mau nen
		options.add(new WidgetSettingItem(context
				.getString(R.string.widget_color_bg_choose), widgetStatus
				.getColorBg()));
		// Xac dinh kieu do trong suot cua vien ben ngoai
		options.add(new WidgetSettingItem(context
				.getString(R.string.widget_alpha_type), widgetStatus
				.getAlphaType()));
		// Xac dinh mau Chu cau noi hay
		options.add(new WidgetSettingItem(context
				.getString(R.string.widget_color_text_famous_saying_choose),
				widgetStatus.getColorTextFamousSaying()));
		// Xac dinh mau Chu Ngay Duong
		options.add(new WidgetSettingItem(context
				.getString(R.string.widget_color_text_date_solar_choose),
				widgetStatus.getColorTextSolar()));
		// Xac dinh mau Chu Ngay Am
		options.add(new WidgetSettingItem(context
				.getString(R.string.widget_color_text_date_lunar_choose),
				widgetStatus.getColorTextLunar()));
		// Xac dinh mau cho Chu thoi gian
		options.add(new WidgetSettingItem(context
				.getString(R.string.widget_color_text_time_choose),
				widgetStatus.getColorTextTime()));
		adapter = new WidgetSettingListAdapter(context,
				(List<WidgetSettingItem>) options);
		listOption.setAdapter(adapter);
	}

	private void initListener() {
		listOption.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> av, View view, int pos,
					long id) {
				// Positions follow the row order built in initDataView: 0 and 1 both show the
				// style, 2 is background, 3 is transparency and 4 to 7 are text colors.
				switch (pos) {
				case 0:
				case 1:
					showDialogWidgetStyle();
					break;
				case 2:
					showDialogWidgetColorBg();
					break;
				case 3:
					showDialog(ALPHA_TYPE);
					break;
				case 4:
					chooseColorTextFamousSaying();
					break;
				case 5:
					chooseColorTextSolar();
					break;
				case 6:
					chooseColorTextLunar();
					break;
				case 7:
					chooseColorTextTime();
					break;

				default:
					break;
				}
			}

		});
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case ALPHA_TYPE:
			// The starting selection is the saved alpha type when it is a valid index into the
			// array, otherwise 0. For example, with two entries a saved value of 1 preselects the
			// second, while a saved value of 5 leaves the first selected.
			String[] lists = context.getResources().getStringArray(R.array.alpha_type_arr);
			int alpha = 0;
			if(widgetStatus != null){
				for (int i = 0; i < lists.length; i++) {
					if(widgetStatus.getAlphaType() == i){
						alpha = i;
					}
				}
			}
			return new AlertDialog.Builder(this)
					.setTitle(context.getString(R.string.widget_alpha_type))
					.setSingleChoiceItems(lists, alpha, new DialogInterface.OnClickListener(){
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The chosen index itself becomes the stored alpha type; the adapter
							// later shows one label for 0 and another for any other value.
							widgetStatus.setAlphaType(which);
							updateData();
							dialog.dismiss();
						}
					}).show();
		}
		return null;
	}
	

	/**
	 * Shows a list of four style images and stores the tapped position, 0 to 3, as the widget
	 * style.
	 */
	public void showDialogWidgetStyle() {
		try {
			String[] widgetList = new String[4];
			for (int i = 0; i < widgetList.length; i++) {
				// Builds the names "widget_style_0" to "widget_style_3", which ImageAdapter
				// receives to show the choices; the adapter's row 0 builds the same name from the
				// stored style number.
				widgetList[i] = "widget_style_" + i;
			}
			final Dialog dialog = new Dialog(this);
			dialog.setContentView(R.layout.widget_list_bg);
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(true);
			ListView gridView = (ListView) dialog
					.findViewById(R.id.widgetListBg);
			gridView.setAdapter(new ImageAdapter(context,
					R.layout.widget_list_bg_item, widgetList));
			gridView.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> av, View v, int position,
						long id) {
					widgetStatus.setStyleWidget(position);
					// adapterRefesh rather than updateData, so row 0's frame preview is rebuilt
					// from a new view.
					adapterRefesh();
					dialog.dismiss();
				}
			});
			dialog.show();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Shows six background swatches and stores the tapped position, 0 to 5, as the background
	 * color index. The adapter maps that index to color resources widget_bg_00 to widget_bg_05.
	 */
	public void showDialogWidgetColorBg() {
		try {
			String[] widgetList = new String[6];
			for (int i = 0; i < widgetList.length; i++) {
				widgetList[i] = "widget_bg_" + i;
			}
			final Dialog dialog = new Dialog(this);
			dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION);
			// Android requires requestWindowFeature before setContentView, so these two calls must
			// stay in this order.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.widget_list_bg);
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(true);
			ListView gridView = (ListView) dialog
					.findViewById(R.id.widgetListBg);
			gridView.setAdapter(new ImageAdapter(context,
					R.layout.widget_list_bg_item, widgetList));
			gridView.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> av, View v, int position,
						long id) {
					widgetStatus.setColorBg(position);
					updateData();
					dialog.dismiss();
				}
			});
			dialog.show();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Opens a color picker starting at the saved famous-saying text color, with an alpha slider.
	 * OK stores the picked ARGB int and refreshes the rows; Cancel leaves widgetStatus untouched.
	 * The other three text-color choosers follow the same pattern.
	 */
	private void chooseColorTextFamousSaying() {
		int color = widgetStatus.getColorTextFamousSaying();
		final ColorPickerDialog colorDialog = new ColorPickerDialog(this, color);
		colorDialog.setAlphaSliderVisible(true);
		colorDialog.setButton(Dialog.BUTTON_POSITIVE, getString(android.R.string.ok), new DialogInterface.OnClickListener() {
		    @Override
		    public void onClick(DialogInterface dialog, int which) {
		        // OK was pressed
		    	widgetStatus.setColorTextFamousSaying(colorDialog.getColor());
		    	updateData();
		    }
		});
		colorDialog.setButton(Dialog.BUTTON_NEGATIVE, getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
		    @Override
		    public void onClick(DialogInterface dialog, int which) {
		        // Cancel was pressed
		    }
		});
		colorDialog.show();
	}

	/**
	 * Same picker flow as chooseColorTextFamousSaying, but for the solar-date text color shown in
	 * row 5.
	 */
	private void chooseColorTextSolar() {
		int color = widgetStatus.getColorTextSolar();
		final ColorPickerDialog colorDialog = new ColorPickerDialog(this, color);
		colorDialog.setAlphaSliderVisible(true);
		colorDialog.setButton(Dialog.BUTTON_POSITIVE, getString(android.R.string.ok), new DialogInterface.OnClickListener() {
		    @Override
		    public void onClick(DialogInterface dialog, int which) {
		        // OK was pressed
		    	widgetStatus.setColorTextSolar(colorDialog.getColor());
		    	updateData();
		    }
		});
		colorDialog.setButton(Dialog.BUTTON_NEGATIVE, getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
		    @Override
		    public void onClick(DialogInterface dialog, int which) {
		        // Cancel was pressed
		    }
		});
		colorDialog.show();
	}

	/**
	 * Same picker flow, for the lunar-date text color shown in row 6.
	 */
	private void chooseColorTextLunar() {
		int color = widgetStatus.getColorTextLunar();
		final ColorPickerDialog colorDialog = new ColorPickerDialog(this, color);
		colorDialog.setAlphaSliderVisible(true);
		colorDialog.setButton(Dialog.BUTTON_POSITIVE, getString(android.R.string.ok), new DialogInterface.OnClickListener() {
		    @Override
		    public void onClick(DialogInterface dialog, int which) {
		        // OK was pressed
		    	widgetStatus.setColorTextLunar(colorDialog.getColor());
		    	updateData();
		    }
		});
		colorDialog.setButton(Dialog.BUTTON_NEGATIVE, getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
		    @Override
		    public void onClick(DialogInterface dialog, int which) {
		        // Cancel was pressed
		    }
		});
		colorDialog.show();
	}

	/**
	 * Same picker flow, for the time text color shown in row 7.
	 */
	private void chooseColorTextTime() {
		int color = widgetStatus.getColorTextTime();
		final ColorPickerDialog colorDialog = new ColorPickerDialog(this, color);
		colorDialog.setAlphaSliderVisible(true);
		colorDialog.setButton(Dialog.BUTTON_POSITIVE, getString(android.R.string.ok), new DialogInterface.OnClickListener() {
		    @Override
		    public void onClick(DialogInterface dialog, int which) {
		        // OK was pressed
		    	widgetStatus.setColorTextTime(colorDialog.getColor());
		    	updateData();
		    }
		});
		colorDialog.setButton(Dialog.BUTTON_NEGATIVE, getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
		    @Override
		    public void onClick(DialogInterface dialog, int which) {
		        // Cancel was pressed
		    }
		});
		colorDialog.show();
	}

	@Override
	public void onBackPressed() {
		try {
			// Ghi ket qua tro lai va ghi lai cau hinh
			setResult(RESULT_OK);
			PreferenceUtility.saveWidgetSettingToCache(context, widgetStatus);
			startWidgetDisplay();
			finish();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Writes the id back to preferences, then returns it in EXTRA_APPWIDGET_ID with RESULT_OK. The
	 * app widget host reads that extra from a configuration activity's result.
	 */
	private void startWidgetDisplay() {
		try {
			PreferenceUtility.writeInteger(context, WIDGET_ID, mAppWidgetId);
			if (mAppWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
				AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
				// Return RESULT_OK from this activity
				Intent resultValue = new Intent();
				resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
				setResult(RESULT_OK, resultValue);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
