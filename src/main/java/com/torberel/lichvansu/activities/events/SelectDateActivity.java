/*
 * Works out which solar date to preselect from an Event passed in as JSON, using its start or end
 * date as the select type asks and converting it first when the event is not solar. It then shows
 * a MonthViewFragment opened on that date. When the fragment reports a pick through onSelectItem,
 * the activity returns the picked value and its date type as one string and closes.
 */
package com.torberel.lichvansu.activities.events;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.torberel.lichvansu.R;
import com.torberel.lichvansu.calendar.VietCalendar;
import com.torberel.lichvansu.fragments.calendar.MonthViewFragment;
import com.torberel.lichvansu.objects.locals.Event;
import com.torberel.lichvansu.utils.ConstantHelper;

public class SelectDateActivity extends AppCompatActivity implements MonthViewFragment.OnSelectItemHandler{
    /**
     * These three fields hold the solar date handed to the fragment; they stay 0 when there is no
     * event, the select type matches neither case, or the lunar conversion gives no usable result.
     */
    private int daySelect = 0;
    private int monthSelect = 0;
    private int yearSelect = 0;
    /**
     * Defaults to an empty string so the equals checks in getDataIntent can run when the extra is
     * absent.
     */
    private String selectType = "";
    private Event mEvent;
    //Fragment
    private FragmentManager mFragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_date);
        //Nhận dữ liệu truyền từ Activity trước
        getDataIntent();

        //Bối cảnh hiển thị FragmentCalendar
        MonthViewFragment fragment = MonthViewFragment.newInstance(this, daySelect, monthSelect, yearSelect);
        // The fragment was built with the date fields already filled by getDataIntent, so that
        // call must stay before newInstance; replace puts it into flViews, tagged with its class
        // name.
        mFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.replace(R.id.flViews, fragment, fragment.getClass().getName());
        transaction.commit();
    }

    /**
     * Lấy dữ liệu Intent
     */
    private void getDataIntent(){
        try{
            Intent intent = getIntent();
            if(intent.hasExtra(ConstantHelper.KEY_SELECT_TYPE)){
                selectType = intent.getStringExtra(ConstantHelper.KEY_SELECT_TYPE);
            }
            if(intent.hasExtra(ConstantHelper.KEY_SELECT_VALUE)){
                String jsonEvent = intent.getStringExtra(ConstantHelper.KEY_SELECT_VALUE);
                mEvent = new Gson().fromJson(jsonEvent, Event.class);
            }
            if(mEvent!= null){
                // An isSolar of 1 means the stored date is used as is; any other value treats the
                // stored date as lunar and converts it below.
                if(mEvent.getIsSolar() == 1){
                    if(selectType.equals("startDate")){
                        daySelect = mEvent.getStartDay();
                        monthSelect = mEvent.getStartMonth();
                        yearSelect = mEvent.getStartYear();
                    }else if(selectType.equals("endDate")){
                        daySelect = mEvent.getEndDay();
                        monthSelect = mEvent.getEndMonth();
                        yearSelect = mEvent.getEndYear();
                    }
                }else{
                    // If the select type is neither start nor end, these stay 0 and 0/0/0 is still
                    // passed to the conversion.
                    int day = 0;
                    int month = 0;
                    int year = 0;
                    if(selectType.equals("startDate")){
                        day = mEvent.getStartDay();
                        month = mEvent.getStartMonth();
                        year = mEvent.getStartYear();
                    }else if(selectType.equals("endDate")){
                        day = mEvent.getEndDay();
                        month = mEvent.getEndMonth();
                        year = mEvent.getEndYear();
                    }
                    int[] solarDate = VietCalendar.convertLunar2Solar(day, month, year);
                    // Only a three-element result is used, read as day, month, year; anything else
                    // leaves the date fields at 0.
                    if(solarDate != null && solarDate.length == 3){
                        daySelect = solarDate[0];
                        monthSelect = solarDate[1];
                        yearSelect = solarDate[2];
                    }
                }
            }
        }catch (Exception ex){
            // Any failure here, such as malformed JSON, is only printed, and the fragment opens
            // with whatever fields were set.
            ex.printStackTrace();
        }
    }

    @Override
    public void onSelectItem(String pickDateValue, String selectedDateType) {
        try {
            Intent returnIntent = new Intent();
            // The two values are joined with a "|", so value V and type T come back as "V|T" under
            // one key.
            returnIntent.putExtra(ConstantHelper.KEY_POPUP_TIME_VALUE, pickDateValue + "|" + selectedDateType);
            setResult(RESULT_OK,returnIntent);
            finish();
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
}
