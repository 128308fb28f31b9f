/*
 * Settings screen that shows the saved birthday and gender and writes every change straight back
 * through PreferenceUtility. onCreate loads both values into fields, then initUI binds the views,
 * seeds the controls from those fields and attaches the listeners. The birthday field opens
 * PopupCalendarActivity for a result under request code 20003, and onActivityResult stores the
 * returned date. The gender radio buttons and the two notification switches save on each checked
 * change, and a separate button opens WidgetSettingActivity.
 */
package com.torberel.lichvansu.activities.settings;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.torberel.lichvansu.R;
import com.torberel.lichvansu.activities.calendars.PopupCalendarActivity;
import com.torberel.lichvansu.utils.ConstantHelper;
import com.torberel.lichvansu.utils.DateTimeHelper;
import com.torberel.lichvansu.utils.PreferenceUtility;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class SettingActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private EditText etNgaySinh;
    private RadioGroup rgGioiTinh;
    private RadioButton radioNam;
    private RadioButton radioNu;
    private Button btnXem;
    private ImageButton widgetSetting;
    private Switch notify_ram_mung1,notify_news;
    /**
     * Default birthday, replaced in onCreate by the stored one; whatever it holds must be in
     * dd-MM-yyyy form because initUI parses it with that pattern.
     */
    private String ngaySinhDL = "06-06-1980";
    private String gioiTinh = "nam";
    /**
     * Set from the birthday in initUI so the DatePickerDialog opens on that date instead of today.
     */
    private Calendar calendar = Calendar.getInstance();
    private DatePickerDialog datePickerDialog;
    private String gioitinh="";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        toolbar = (Toolbar) findViewById(R.id.toolbarLogin);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Both values are read before initUI runs, because initUI reads these fields to fill the
        // controls.
        ngaySinhDL = PreferenceUtility.getBirthday(SettingActivity.this);
        gioitinh = PreferenceUtility.getGioiTinh(SettingActivity.this);

        initUI();
    }
    private void initUI() {
        // One try covers the whole setup, so an exception partway through is only printed and
        // every step after it is skipped.
        try {
            etNgaySinh = (EditText) findViewById(R.id.etNgaySinh);
            rgGioiTinh = (RadioGroup) findViewById(R.id.rgGioiTinh);
            radioNam = (RadioButton) findViewById(R.id.radioNam);
            radioNu = (RadioButton) findViewById(R.id.radioNu);
            widgetSetting = (ImageButton) findViewById(R.id.widget_setting);
            notify_ram_mung1 = (Switch) findViewById(R.id.notify_ram_mung1);
            notify_news = (Switch) findViewById(R.id.notify_news);

            etNgaySinh.setText(ngaySinhDL);
            calendar.setTime(DateTimeHelper.stringToDate(ngaySinhDL,"dd-MM-yyyy"));
            // The picker's month (i1) is zero-based, as Calendar.set expects, so it is passed
            // through unchanged; for example 2000, 5, 15 is formatted as "15-06-2000".
            datePickerDialog = new DatePickerDialog(this, R.style.DatePickerTheme,new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                    Calendar newDate = Calendar.getInstance();
                    newDate.set(i, i1, i2);
                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
                    etNgaySinh.setText(sdf.format(newDate.getTime()));
                    // Saves the text just shown, so the stored value always has the same
                    // dd-MM-yyyy form as the field.
                    PreferenceUtility.saveBirthday(SettingActivity.this, etNgaySinh.getText().toString());
                }
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

            // TYPE_NULL keeps the soft keyboard from opening, so the field changes only through
            // the calendar popup.
            etNgaySinh.setInputType(InputType.TYPE_NULL);
            etNgaySinh.requestFocus();
            etNgaySinh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends a title, the current field text and index 2; the chosen date comes
                    // back in onActivityResult under request code 20003.
                    Intent calendar_pickup = new Intent(SettingActivity.this, PopupCalendarActivity.class);
                    calendar_pickup.putExtra(ConstantHelper.KEY_POPUP_TIME_TITLE, getResources()
                            .getString(R.string.choose_day_txt));
                    calendar_pickup.putExtra(ConstantHelper.KEY_POPUP_TIME_VALUE,
                            etNgaySinh.getText().toString());
                    calendar_pickup.putExtra(ConstantHelper.KEY_INDEX, 2);
                    startActivityForResult(calendar_pickup, 20003);
                }
            });

            // Any stored value other than "nam", including an empty one, selects radioNu.
            if (gioitinh.equals("nam")) {
                radioNam.setChecked(true);
                radioNu.setChecked(false);
            } else {
                radioNam.setChecked(false);
                radioNu.setChecked(true);
            }

            // Listeners are attached only after the initial check above, so seeding the buttons
            // does not write the preference again. Both buttons save on every change, and the two
            // writes agree: tapping radioNu unchecks radioNam, which saves "nu", then checks
            // radioNu, which also saves "nu".
            radioNam.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        PreferenceUtility.saveGioiTinh(SettingActivity.this, "nam");
                    } else {
                        PreferenceUtility.saveGioiTinh(SettingActivity.this, "nu");
                    }
                }
            });
            radioNu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        PreferenceUtility.saveGioiTinh(SettingActivity.this, "nu");
                    } else {
                        PreferenceUtility.saveGioiTinh(SettingActivity.this, "nam");
                    }
                }
            });

            widgetSetting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(SettingActivity.this,WidgetSettingActivity.class);
                    startActivity(intent);
                }
            });

            //On-off thong bao ngay rằm mùng 1
            notify_ram_mung1.setChecked(PreferenceUtility.getRamMungMot(SettingActivity.this) == 1);
            // Reads the switch's own state and stores 1 for on and 0 for off; the line above
            // treats only a stored 1 as on.
            notify_ram_mung1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if(notify_ram_mung1.isChecked()){
                        PreferenceUtility.saveNotifyRamMungMot(SettingActivity.this,1);
                    }else{
                        PreferenceUtility.saveNotifyRamMungMot(SettingActivity.this,0);
                    }
                }
            });
            //On-off thong bao tin tức.
            notify_news.setChecked(PreferenceUtility.getNotifyNews(SettingActivity.this)==1);
            // Same 1/0 scheme as the switch above, stored through a separate preference pair.
            notify_news.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if(notify_news.isChecked()){
                        PreferenceUtility.saveNotifyNews(SettingActivity.this,1);
                    }else{
                        PreferenceUtility.saveNotifyNews(SettingActivity.this,0);
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Runs only for an OK result on request 20003; a cancelled popup leaves the field and the
     * stored birthday unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && requestCode == 20003) {
            try {
                if (data.hasExtra(ConstantHelper.KEY_POPUP_TIME_VALUE)) {
                    String solarinput = data.getStringExtra(ConstantHelper.KEY_POPUP_TIME_VALUE);
                    // Converting from dd-MM-yyyy to the same pattern brings the popup's string
                    // into the format that is saved and later parsed in initUI.
                    etNgaySinh.setText(DateTimeHelper.convertDateTimeFormatforString(solarinput,"dd-MM-yyyy","dd-MM-yyyy"));
                    PreferenceUtility.saveBirthday(SettingActivity.this, etNgaySinh.getText().toString());
                }
            }
            catch (Exception ex) {
                // Any failure while reading the result is only printed, and the field keeps its
                // previous value.
                try {
                    ex.printStackTrace();
                } catch (Exception ex2) {
                    ex2.printStackTrace();
                }
            }
        }
    }
}
