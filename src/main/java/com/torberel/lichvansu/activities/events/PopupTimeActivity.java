/*
 * Popup that lets the user choose an hour and minute and returns them as "HH:mm" text. The order
 * in onCreate matters: initUI creates the shared Calendar with the current time, getDataIntent
 * overwrites its hour and minute from an incoming "HH:mm" value, and bindDataUI copies them into
 * the 24-hour TimePicker. Save reads the picker back into the same Calendar and returns it
 * formatted under KEY_POPUP_TIME_VALUE with RESULT_OK.
 */
package com.torberel.lichvansu.activities.events;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AppCompatActivity;

import com.torberel.lichvansu.R;
import com.torberel.lichvansu.utils.ConstantHelper;
import com.torberel.lichvansu.utils.DateTimeHelper;

import java.util.Calendar;

public class PopupTimeActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView tvTitle;
    private TimePicker tpTime;
    private TextView btnSave;
    private TextView btnCancel;

    /**
     * Stays empty when no KEY_POPUP_TIME_TITLE is sent, leaving the title view blank.
     */
    private String title = "";
    private int vlHour = 0;
    private int vlMinute = 0;
    /**
     * Holds both the initial time and the result. It is created in initUI, which is why
     * getDataIntent must run after it.
     */
    private Calendar calendar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_popup_time);

        initUI();
        getDataIntent();
        bindDataUI();
    }

    private void initUI() {

        try {
            // Starts at the current time, so without a valid incoming value the picker opens at
            // now.
            calendar = Calendar.getInstance();
            tvTitle = (TextView) findViewById(R.id.tvTitle);
            tpTime = (TimePicker) findViewById(R.id.tpTime);
            btnSave = (TextView) findViewById(R.id.btnSave);
            btnCancel = (TextView) findViewById(R.id.btnCancel);


            // The 24-hour view matches the "HH:mm" format returned on Save.
            tpTime.setIs24HourView(true);

            btnCancel.setOnClickListener(this);
            btnSave.setOnClickListener(this);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void getDataIntent() {

        try {

            Intent intent = getIntent();
            if (intent.hasExtra(ConstantHelper.KEY_POPUP_TIME_TITLE)) {
                title = intent.getStringExtra(ConstantHelper.KEY_POPUP_TIME_TITLE);
            }

            if (intent.hasExtra(ConstantHelper.KEY_POPUP_TIME_VALUE)) {

                String sTime = intent.getStringExtra(ConstantHelper.KEY_POPUP_TIME_VALUE);

                // For example, "07:30" splits into "07" and "30", giving hour 7 and minute 30. A
                // value like "7:30:00" has three parts and is ignored.
                if (sTime.length() > 0 && sTime.contains(":")) {
                    String[] sT = sTime.split(":");
                    if (sT.length == 2) {
                        // A non-numeric part throws and is caught. The calendar is then left
                        // unchanged, because it is set only after both parts parse.
                        vlHour = Integer.parseInt(sT[0]);
                        vlMinute = Integer.parseInt(sT[1]);

                        calendar.set(Calendar.HOUR_OF_DAY, vlHour);
                        calendar.set(Calendar.MINUTE, vlMinute);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindDataUI() {
        try {
            tvTitle.setText(title);

            // setHour and setMinute exist only from API 23; below that the older setters are used.
            if (Build.VERSION.SDK_INT >= 23) {
                tpTime.setHour(calendar.get(Calendar.HOUR_OF_DAY));
                tpTime.setMinute(calendar.get(Calendar.MINUTE));
            } else {
                tpTime.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
                tpTime.setCurrentMinute(calendar.get(Calendar.MINUTE));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.btnCancel:
                    // No result is set here, so the caller receives RESULT_CANCELED.
                    onBackPressed();
                    break;

                case R.id.btnSave:

                    // Below API 23 the picker is read with getCurrentHour and getCurrentMinute.
                    if (Build.VERSION.SDK_INT >= 23) {
                        calendar.set(Calendar.HOUR_OF_DAY, tpTime.getHour());
                        calendar.set(Calendar.MINUTE, tpTime.getMinute());
                        // Seconds are zeroed, but only the hour and minute appear in the returned
                        // text.
                        calendar.set(Calendar.SECOND, 0);
                    } else {
                        calendar.set(Calendar.HOUR_OF_DAY, tpTime.getCurrentHour());
                        calendar.set(Calendar.MINUTE, tpTime.getCurrentMinute());
                        calendar.set(Calendar.SECOND, 0);
                    }

                    Intent intent = new Intent();
                    // For example, 9:05 is returned as "09:05", the same form getDataIntent
                    // parses, so a value can be sent back in unchanged.
                    intent.putExtra(ConstantHelper.KEY_POPUP_TIME_VALUE, DateTimeHelper.getDateTimeString(calendar.getTime(), "HH:mm"));
                    setResult(RESULT_OK, intent);
                    finish();
                    overridePendingTransition(R.anim.stay, R.anim.stay);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
