/*
 * Lets the user set the home-screen widget's style, background, transparency and four text colors
 * from a list of eight rows, each of which opens a picker dialog. onCreate works out the widget id
 * from the launching intent or from preferences and starts AlarmService. It then finds the views,
 * loads the saved WidgetStatus into the rows and attaches listeners, in that order, because each
 * step uses fields the one before it sets. Pickers change only the in-memory widgetStatus and then
 * refill the options list shared with the adapter so the rows redraw. Leaving by the header back
 * button or the system back key saves widgetStatus through PreferenceConnector and returns
 * RESULT_OK, carrying the widget id when it is valid.
 */
package com.torberel.lichvansu.setting.widget;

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
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.torberel.lichvansu.R;
import com.torberel.lichvansu.objects.WidgetSettingItem;
import com.torberel.lichvansu.objects.WidgetStatus;
import com.torberel.lichvansu.setting.notifications.AlarmService;
import com.torberel.lichvansu.utils.Log;
import com.torberel.lichvansu.utils.PreferenceConnector;

import java.util.ArrayList;
import java.util.List;

public class WidgetSettingActivity extends Activity {
    /**
     * Static, so every instance of this activity in the process shares one id; startWidgetDisplay
     * writes it back and returns it when the screen is left.
     */
    public static int mAppWidgetId = 0;
    private Context context;
    private WidgetSettingListAdapter adapter;
    /**
     * Rows in a fixed order: 0 preview, 1 style, 2 background color, 3 alpha, 4 famous-saying text
     * color, 5 solar date color, 6 lunar date color, 7 time color. The click switch in
     * initListener and the adapter's getItemViewType both depend on these positions. The adapter
     * keeps this same list, so clearing and refilling it here changes what the adapter shows.
     */
    private List<WidgetSettingItem> options;
    private Button btnBack;
    private TextView txtTitle;
    private ListView listOption;

    /**
     * Dialog id passed to showDialog and matched in onCreateDialog.
     */
    private static final int ALPHA_TYPE = 0;
    
    /**
     * Working copy of all widget settings; pickers edit it here, and it is saved only when the
     * screen is left.
     */
    private WidgetStatus widgetStatus;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application context is used for preferences, string lookups, the row adapter and the
        // style and background dialogs.
        context = getApplicationContext();
        widgetStatus = new WidgetStatus();
        setContentView(R.layout.options);
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            // A valid id from the launching intent is stored under "mLichVanSuWidgetId"; an
            // invalid id, or no extras at all, falls back to the stored id with default 0.
            // INVALID_APPWIDGET_ID is 0, so a first launch with nothing stored leaves the id
            // invalid.
            mAppWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID);
            if (mAppWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                PreferenceConnector.writeInteger(context, "mLichVanSuWidgetId", mAppWidgetId);
            } else {
                mAppWidgetId = PreferenceConnector.readInteger(context, "mLichVanSuWidgetId", 0);
            }
        } else {
            mAppWidgetId = PreferenceConnector.readInteger(context, "mLichVanSuWidgetId", 0);
        }
        Log.e("WidgetSettingActivity", "mAppWidgetId:" + mAppWidgetId);
        // start service
        final Intent intentAlarmService = new Intent(context, AlarmService.class);
        // AlarmService is started each time this screen is created.
        startService(intentAlarmService);
        // initDataView uses listOption set by initControls, and initListener uses both btnBack and
        // listOption, so this order must be kept.
        initControls();
        initDataView();
        initListener();
    }

    /**
     * Init all controls of the screen
     * */
    private void initControls() {
        btnBack = (Button) findViewById(R.id.btnBack);
        btnBack.setText(getResources().getString(R.string.back));
        btnBack.setVisibility(View.VISIBLE);
        txtTitle = (TextView) findViewById(R.id.txtTitleHeader);
        txtTitle.setText(getResources().getString(R.string.widget_setting));
        listOption = (ListView) findViewById(R.id.listOption);
    }


    private void initDataView() {
        try {
            options = new ArrayList<WidgetSettingItem>();
            // restoreSetingWidgetFromCache fills widgetStatus in place; the rows and the adapter
            // are built only when it returns true, otherwise options stays empty and the list gets
            // no adapter.
            if (PreferenceConnector.restoreSetingWidgetFromCache(context, widgetStatus)) {
                // Row 0 has no title; its content is the style number, which the adapter turns
                // into the preview image.
                options.add(new WidgetSettingItem(null, widgetStatus.getStyleWidget()));
                options.add(new WidgetSettingItem(context
                        .getString(R.string.widget_style_choose), widgetStatus
                        .getStyleWidget()));

                options.add(new WidgetSettingItem(context
                        .getString(R.string.widget_color_bg_choose),
                         widgetStatus.getColorBg()));

                options.add(new WidgetSettingItem(context
                        .getString(R.string.widget_alpha_type), widgetStatus.getAlphaType()));
                
                options.add(new WidgetSettingItem(context
                        .getString(R.string.widget_color_text_famous_saying_choose), widgetStatus.getColorTextFamousSaying()));
                
                options.add(new WidgetSettingItem(context
                        .getString(R.string.widget_color_text_date_solar_choose), widgetStatus.getColorTextSolar()));
                
                options.add(new WidgetSettingItem(context
                        .getString(R.string.widget_color_text_date_lunar_choose), widgetStatus.getColorTextLunar()));
                
                options.add(new WidgetSettingItem(context
                        .getString(R.string.widget_color_text_time_choose), widgetStatus.getColorTextTime()));
                adapter = new WidgetSettingListAdapter(context, options);
                listOption.setAdapter(adapter);
            }
        } catch (Exception e) {
            // Any failure while building rows is printed and swallowed, leaving the list as far as
            // it got.
            e.printStackTrace();
        }
    }
    
    /**
     * Refills options in place with the same eight rows, read from widgetStatus, and tells the
     * existing adapter to redraw. This is used after background, alpha and text-color changes and
     * depends on initDataView having set adapter.
     */
    private void updateData() {
        options.clear();
        options.add(new WidgetSettingItem(null, widgetStatus.getStyleWidget()));
        options.add(new WidgetSettingItem(context
                .getString(R.string.widget_style_choose), widgetStatus
                .getStyleWidget()));

        options.add(new WidgetSettingItem(context
                .getString(R.string.widget_color_bg_choose),
                 widgetStatus.getColorBg()));

        options.add(new WidgetSettingItem(context
                .getString(R.string.widget_alpha_type), widgetStatus.getAlphaType()));

        options.add(new WidgetSettingItem(context
                .getString(R.string.widget_color_text_famous_saying_choose), widgetStatus.getColorTextFamousSaying()));
        
        options.add(new WidgetSettingItem(context
                .getString(R.string.widget_color_text_date_solar_choose), widgetStatus.getColorTextSolar()));
        
        options.add(new WidgetSettingItem(context
                .getString(R.string.widget_color_text_date_lunar_choose), widgetStatus.getColorTextLunar()));
        
        options.add(new WidgetSettingItem(context
                .getString(R.string.widget_color_text_time_choose), widgetStatus.getColorTextTime()));
        
        adapter.notifyDataSetChanged();
    }
    
    /**
     * Builds the same eight rows as updateData, but then creates and sets a new adapter, so the
     * ListView rebinds every row instead of reusing its current row views. This is called after a
     * style change, which alters the preview row.
     */
    private void adapterRefesh() {
        options.clear();
        options.add(new WidgetSettingItem(null, widgetStatus.getStyleWidget()));
        options.add(new WidgetSettingItem(context
                .getString(R.string.widget_style_choose), widgetStatus
                .getStyleWidget()));

        options.add(new WidgetSettingItem(context
                .getString(R.string.widget_color_bg_choose),
                 widgetStatus.getColorBg()));

        options.add(new WidgetSettingItem(context
                .getString(R.string.widget_alpha_type), widgetStatus.getAlphaType()));
        
        options.add(new WidgetSettingItem(context
                .getString(R.string.widget_color_text_famous_saying_choose), widgetStatus.getColorTextFamousSaying()));
        
        options.add(new WidgetSettingItem(context
                .getString(R.string.widget_color_text_date_solar_choose), widgetStatus.getColorTextSolar()));
        
        options.add(new WidgetSettingItem(context
                .getString(R.string.widget_color_text_date_lunar_choose), widgetStatus.getColorTextLunar()));
        
        options.add(new WidgetSettingItem(context
                .getString(R.string.widget_color_text_time_choose), widgetStatus.getColorTextTime()));
        adapter = new WidgetSettingListAdapter(context, options);
        listOption.setAdapter(adapter);
    }

    /**
     * Implements on action for button
     * */
    private void initListener() {
        // The header back button runs the same steps as onBackPressed.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // RESULT_OK is set first so the screen still returns OK when
                    // startWidgetDisplay adds no id; with a valid id, startWidgetDisplay replaces
                    // it with a result that carries the id. If saving throws, the exception is
                    // printed and finish is skipped, so the screen stays open.
                    setResult(RESULT_OK);
                    PreferenceConnector.saveWidgetSettingToCache(context, widgetStatus);
                    startWidgetDisplay();
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        listOption.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // Positions follow the row order built in initDataView; tapping the preview row
                // opens the same style picker as row 1.
                switch (pos) {
                    case 0: // widget preview
                        showDialogWidgetStyle();
                        break;
                    case 1: // style widget
                        showDialogWidgetStyle();
                        break;
                    case 2: // widget color bg
                        showDialogWidgetColorBg();
                        break;
                    case 3: // widget alpha
                        // Goes through the activity's managed dialogs, which call
                        // onCreateDialog(ALPHA_TYPE) the first time this id is shown.
                        showDialog(ALPHA_TYPE);
                        break;
                    case 4: //Famous saying color
                        chooseColorTextFamousSaying();
                        break;
                    case 5: // Solar color
                        chooseColorTextSolar();
                        break;
                    case 6://Lunar color
                        chooseColorTextLunar();
                        break;
                    case 7://Time color
                        chooseColorTextTime();
                        break;
                }
            }
        });
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
            case ALPHA_TYPE:
                String[] alphaTypeArr = context.getResources().getStringArray(R.array.alpha_type_arr);
                // The loop checks the array index that equals the stored alpha type, so a type
                // outside the array leaves row 0 checked. For example, with two entries, type 1
                // checks row 1 and type 5 checks row 0.
                int currentState = 0;
                if (widgetStatus != null) {
                    for (int i = 0; i < alphaTypeArr.length; i++) {
                        if (widgetStatus.getAlphaType() == i) {
                            currentState = i;
                        }
                    }
                }
                dialog = new AlertDialog.Builder(this)
                        .setTitle(context.getString(R.string.widget_alpha_type))
                        .setSingleChoiceItems(alphaTypeArr, currentState,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The tapped row index is stored directly as the alpha
                                        // type; the adapter shows the max label for 0 and the
                                        // normal label for any other value.
                                        widgetStatus.setAlphaType(which);
                                        updateData();
                                        dialog.dismiss();
                                    }
                                }).show();
                break;
        }
        return dialog;
    }

    /**
     * Show dialog choose widget style
     * */
    public void showDialogWidgetStyle() {
        try {
            String[] arrWidgetStyle = new String[5];
            for (int i = 0; i < 5; i++) {
                arrWidgetStyle[i] = "widget_style_" + i;
            }
            // The dialog is built on the application context, and its window type is set to
            // TYPE_SYSTEM_ALERT before any content is added.
            final Dialog dialog = new Dialog(context);
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            // requestWindowFeature has to run before setContentView, or Android throws.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.widget_list_bg);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            ListView listWidgetBg = (ListView) dialog.findViewById(R.id.widgetListBg);
            listWidgetBg.setAdapter(new ImageAdapter(context, R.layout.widget_list_bg_item,
                    arrWidgetStyle));
            listWidgetBg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
                    widgetStatus.setStyleWidget(position);
                    // A new adapter is set so the preview row is rebound with the new style image.
                    adapterRefesh();
                    dialog.dismiss();
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Show dialog choose widget bg
     * */
    public void showDialogWidgetColorBg() {
        try {
            String[] arrImage = new String[6];
            for (int i = 0; i < 6; i++) {
                arrImage[i] = "widget_bg_" + i;
            }
            final Dialog dialog = new Dialog(context);
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.widget_list_bg);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            ListView listWidgetBg = (ListView) dialog.findViewById(R.id.widgetListBg);
            listWidgetBg.setAdapter(new ImageAdapter(context, R.layout.widget_list_bg_item,
                    arrImage));
            listWidgetBg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
                    Log.e("WidgetSettingActivity", position + "");
                    widgetStatus.setColorBg(position);
                    updateData();
                    dialog.dismiss();
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /***
     * 
     * choose text famous saying color for widget
     * 
     * */
    private void chooseColorTextFamousSaying(){
        int initColor = this.widgetStatus.getColorTextFamousSaying();
        final ColorPickerDialog colorDialog = new ColorPickerDialog(
                this, initColor);
        colorDialog.setAlphaSliderVisible(true);
        colorDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(android.R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        widgetStatus.setColorTextFamousSaying(colorDialog.getColor());
                        updateData();
                    }
                });
        colorDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(android.R.string.cancel),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // do nothing
                    }
                });
        colorDialog.show();
    }
    
    /***
     * 
     * choose text solar color for widget
     * 
     * */
    private void chooseColorTextSolar(){
        int initColor = this.widgetStatus.getColorTextSolar();
        final ColorPickerDialog colorDialog = new ColorPickerDialog(
                this, initColor);
        colorDialog.setAlphaSliderVisible(true);
        colorDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(android.R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        widgetStatus.setColorTextSolar(colorDialog.getColor());
                        updateData();
                    }
                });
        colorDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(android.R.string.cancel),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // do nothing
                    }
                });
        colorDialog.show();
    }
    
    /***
     * 
     * choose text lunar color for widget
     * 
     * */
    private void chooseColorTextLunar(){
        int initColor = this.widgetStatus.getColorTextLunar();
        final ColorPickerDialog colorDialog = new ColorPickerDialog(
                this, initColor);
        colorDialog.setAlphaSliderVisible(true);
        colorDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(android.R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        widgetStatus.setColorTextLunar(colorDialog.getColor());
                        updateData();
                    }
                });
        colorDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(android.R.string.cancel),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // do nothing
                    }
                });
        colorDialog.show();
    }
    
    /***
     * 
     * choose text time color for widget
     * 
     * */
    private void chooseColorTextTime(){
        int initColor = this.widgetStatus.getColorTextTime();
        final ColorPickerDialog colorDialog = new ColorPickerDialog(
                this, initColor);
        colorDialog.setAlphaSliderVisible(true);
        colorDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(android.R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        widgetStatus.setColorTextTime(colorDialog.getColor());
                        updateData();
                    }
                });
        colorDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(android.R.string.cancel),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // do nothing
                    }
                });
        colorDialog.show();
    }

    @Override
    public void onBackPressed() {
        try {
            setResult(RESULT_OK);
            PreferenceConnector.saveWidgetSettingToCache(context, widgetStatus);
            startWidgetDisplay();
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Start display widget
     */
    private void startWidgetDisplay() {
        // Writes the current id back under "mLichVanSuWidgetId". When the id is valid, the result
        // is replaced with an intent carrying EXTRA_APPWIDGET_ID, the form a widget configuration
        // activity returns to the launcher.
        try {
            Log.e("WidgetSettingActivity", "startWidgetDisplay()");
            PreferenceConnector.writeInteger(this.context, "mLichVanSuWidgetId", mAppWidgetId);
            if (mAppWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                AppWidgetManager.getInstance(this);
                Log.e("startWidgetDisplay", "WidgetProvider.updateAppWidget()");
                Intent resultValue = new Intent();
                resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
                setResult(RESULT_OK, resultValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // ~~ Google Analytics
    @Override
    public void onStart() {
        super.onStart();
        // Analytics tracking is started here and stopped in onStop, so each visible period of the
        // screen is tracked.
        EasyTracker.getInstance().activityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EasyTracker.getInstance().activityStop(this);
    }
}
