/*
 * Lists the reminder types stored in SQLite in a vertical RecyclerView, with one extra custom row
 * appended and the type passed in as JSON given to the adapter. Picking a stored type returns it
 * as JSON, along with the unchanged select type, and closes the activity. Picking the custom row
 * opens PopupReminderActivity with the id of the last stored row. An OK result from that popup
 * rebuilds the list. onCreate must call getDataIntent, initUI and bindData in that order, since
 * bindData sets the adapter on the view initUI finds.
 */
package com.torberel.lichvansu.activities.events;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.torberel.lichvansu.R;
import com.torberel.lichvansu.adapters.events.ReminderTypeViewAdapter;
import com.torberel.lichvansu.objects.locals.ReminderType;
import com.torberel.lichvansu.sqlite.EventSqliteHelper;
import com.torberel.lichvansu.utils.ConstantHelper;

import java.util.List;

public class SelectReminderActivity extends AppCompatActivity implements ReminderTypeViewAdapter.OnSelectItemHandler {
    //Toolbar
    private Toolbar toolbar;
    //Recy list
    private RecyclerView rvViews;
    private LinearLayoutManager layoutManager;
    private ReminderTypeViewAdapter reminderTypeViewAdapter;
    private EventSqliteHelper eventSqliteHelper;
    /**
     * Echoed back unchanged in the result intent; stays null when the extra is absent.
     */
    private String selectType;
    /**
     * Stays null if the extra is absent or its JSON cannot be parsed; the adapter receives it as
     * the current selection.
     */
    private ReminderType reminderType;
    /**
     * Id of the last row read from SQLite, taken before the custom row is appended.
     */
    private int lastId = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reminder_type);

        //toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbarLogin);
        setSupportActionBar(toolbar);
        // The action bar exists here because the toolbar was just set as the support action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //get data intent
        getDataIntent();
        initUI();
        bindData();
    }

    /**
     * Lấy dữ liệu Intent
     */
    private void getDataIntent(){
        try{
            Intent intent = getIntent();
            if (intent.hasExtra(ConstantHelper.KEY_SELECT_TYPE)){
                selectType = intent.getStringExtra(ConstantHelper.KEY_SELECT_TYPE);
            }
            if (intent.hasExtra(ConstantHelper.KEY_SELECT_VALUE)){
                // The inner try keeps a parse failure from skipping anything else; reminderType
                // just stays null.
                try{
                    String reminderJson = intent.getStringExtra(ConstantHelper.KEY_SELECT_VALUE);
                    reminderType = new Gson().fromJson(reminderJson, ReminderType.class);
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Ánh xạ, bind View
     */
    private void initUI(){
        try {
        //View ding ứng list dataset
        rvViews = (RecyclerView) findViewById(R.id.reminder_list);
        rvViews.setFocusable(false);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rvViews.setLayoutManager(layoutManager);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Hiển thị dữ liệu
     */
    private void bindData(){
        //Bind data
        eventSqliteHelper = new EventSqliteHelper(this);
        // A new helper and a fresh list are read on every call, including reloads after the popup.
        List<ReminderType> dataSet = eventSqliteHelper.getReminderTypeFromSqlite();
        //Get last id
        ReminderType reminderLast = dataSet.get(dataSet.size() - 1);
        // For stored rows with ids 1, 2 and 5 in that order, lastId becomes 5, the last row's id
        // rather than the largest.
        lastId = dataSet.get(dataSet.size() - 1).getReminderTypeId();
        //Gán dòng thêm mới
        ReminderType reminderTypeAdd = new ReminderType();
        // -100 marks the custom row; onSelectItem checks for this value to tell it from stored
        // types.
        reminderTypeAdd.setReminderTypeId(-100);
        reminderTypeAdd.setReminderTypeName("Tuỳ chỉnh");
        dataSet.add(reminderTypeAdd);
        // A new adapter replaces the old one on each call, so a reload shows the whole list
        // afresh.
        reminderTypeViewAdapter = new ReminderTypeViewAdapter(dataSet, this, reminderType, this);
        rvViews.setAdapter(reminderTypeViewAdapter);
    }


    @Override
    public void onSelectItem(ReminderType reminderType, int pos) {
        // The sentinel id routes the custom row to the popup instead of returning a result.
        if (reminderType.getReminderTypeId() == -100) {
            //Nhấn Tuỳ chình
            Intent intent = new Intent(SelectReminderActivity.this,PopupReminderActivity.class);
            intent.putExtra(ConstantHelper.KEY_REMINDER_ID, lastId);
            // onActivityResult does not check this request code, so any OK result from a started
            // activity triggers a reload.
            startActivityForResult(intent, 10006);
        }else{
            //Nhấn Lựa chọn
            Intent intent = new Intent();
            intent.putExtra(ConstantHelper.KEY_SELECT_TYPE, selectType);
            // The chosen type goes back as JSON, the same form this activity reads from
            // KEY_SELECT_VALUE.
            intent.putExtra(ConstantHelper.KEY_SELECT_VALUE, new Gson().toJson(reminderType));
            setResult(RESULT_OK,intent);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result reloads; an exception during the reload is swallowed without any
        // message.
        if (resultCode == RESULT_OK) {
            try{
                //load lại danh sách
                bindData();
            }catch (Exception ex){}
        }
    }
}
