/*
 * Lets the user pick a date and hands it back to the caller in one of two ways, chosen by the
 * KEY_INDEX extra. onCreate calls initUI, getDataIntent and bindDataUI in that order:
 * getDataIntent needs the picker and calendar that initUI creates, and bindDataUI shows the title
 * that getDataIntent read. Index 2 returns a day-month-year string with a 1-based month as an
 * activity result. Every other index posts a MessageEventObj on the default EventBus with a
 * slash-separated string whose month is 0-based. Cancel finishes with no result.
 */
package com.torberel.lichvansu.activities.calendars;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.torberel.lichvansu.R;
import com.torberel.lichvansu.objects.MessageEventObj;
import com.torberel.lichvansu.utils.ConstantHelper;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

public class PopupCalendarActivity extends AppCompatActivity implements View.OnClickListener{

    private DatePicker datePicker;
    private TextView btnSave, btnCancel, tvTitle;
    private String title="";
    /**
     * type defaults to 0, which takes the event branch with code 1235.
     */
    private int vlDay=0, vlMonth=0, vlYear=0, type =0;
    private Calendar calendar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_popup_calendar);

        initUI();
        getDataIntent();
        bindDataUI();
    }

    private void initUI() {
        try{
            calendar = Calendar.getInstance();
            datePicker = findViewById(R.id.datePicker);
            btnSave = findViewById(R.id.btnSave);
            btnCancel = findViewById(R.id.btnCancel);
            tvTitle = findViewById(R.id.tvTitle);

            btnCancel.setOnClickListener(this);
            btnSave.setOnClickListener(this);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void getDataIntent() {
        try{
            Intent intent = getIntent();
            if (intent.hasExtra(ConstantHelper.KEY_POPUP_TIME_TITLE)){
                title = intent.getStringExtra(ConstantHelper.KEY_POPUP_TIME_TITLE);
                // When the title matches the month-choice string, the picker's built-in day
                // spinner, found by the platform id "day", is hidden so only month and year show.
                if(title.equals(getResources().getString(R.string.choose_month_txt))){
                    View dayPickerView = datePicker.findViewById(getResources().getIdentifier("day", "id", "android"));
                    dayPickerView.setVisibility(View.GONE);
                }
            }
            if (intent.hasExtra(ConstantHelper.KEY_POPUP_TIME_VALUE)){
                String value = intent.getStringExtra(ConstantHelper.KEY_POPUP_TIME_VALUE);
                // Expects day-month-year text, e.g. "06-06-1980" gives day 6, month index 5 and
                // year 1980. The month is lowered by one because Calendar and DatePicker count
                // months from 0. Any other shape leaves the picker on today's date. A non-numeric
                // part throws, is caught below, and has the same effect.
                if(value.length()>0 && value.contains("-")){
                    String[] values = value.split("-");
                    if(values.length == 3){
                        vlDay = Integer.parseInt(values[0]);
                        vlMonth = Integer.parseInt(values[1]) -1;
                        vlYear = Integer.parseInt(values[2]);
                        calendar.set(Calendar.DAY_OF_MONTH, vlDay);
                        calendar.set(Calendar.MONTH, vlMonth);
                        calendar.set(Calendar.YEAR, vlYear);
                        datePicker.init(vlYear,vlMonth,vlDay,null);
                    }
                }
            }
            if (intent.hasExtra(ConstantHelper.KEY_INDEX)){
                type = intent.getIntExtra(ConstantHelper.KEY_INDEX, 0);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void bindDataUI() {
        tvTitle.setText(title);
    }

    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()){
                case R.id.btnSave:
                    // For 5 March 2024 the event branches send "5/2/2024" because getMonth is
                    // 0-based and not adjusted, while type 2 sends "5-3-2024".
                    if(type == 1){
                        EventBus.getDefault().post(new MessageEventObj(1236, "",
                                datePicker.getDayOfMonth()+"/"+datePicker.getMonth()+"/"+datePicker.getYear()));
                    }else if(type == 2){
                        Intent intent = new Intent();
                        intent.putExtra(ConstantHelper.KEY_POPUP_TIME_VALUE,
                                datePicker.getDayOfMonth()+"-"+(datePicker.getMonth()+1)+"-"+datePicker.getYear());
                        setResult(RESULT_OK, intent);
                        finish();
                        overridePendingTransition(R.anim.stay,R.anim.stay);
                    }else if(type == 3){
                        EventBus.getDefault().post(new MessageEventObj(1238, "",
                                datePicker.getDayOfMonth()+"/"+datePicker.getMonth()+"/"+datePicker.getYear()));
                    }else {
                        EventBus.getDefault().post(new MessageEventObj(1235, "",
                                datePicker.getDayOfMonth()+"/"+datePicker.getMonth()+"/"+datePicker.getYear()));
                    }
                    finish();
                    overridePendingTransition(R.anim.stay,R.anim.stay);
                    break;
                case R.id.btnCancel:
                    // Ends without setResult, so a caller that used startActivityForResult gets
                    // RESULT_CANCELED and NgayGioTotActivity leaves its fields unchanged.
                    onBackPressed();
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
