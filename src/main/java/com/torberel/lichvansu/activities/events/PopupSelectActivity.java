/*
 * Shows a one-choice list popup for an event's group, repeat rule, reminder, second reminder or
 * sound, chosen by the KEY_SELECT_TYPE string. The caller sends the current choice as JSON in
 * KEY_SELECT_VALUE, and for reminders a second reminder in KEY_SELECT_VALUE2. getDataIntent
 * decodes these with Gson, and bindData builds ItemDisplay rows with the current choice marked. A
 * row tap makes SelectPopupAdapter call onSelectItem, which marks the row and then returns the
 * picked item as JSON. For the two reminder types, a footer button instead returns a marker string
 * asking the caller to add or remove the second reminder.
 */
package com.torberel.lichvansu.activities.events;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.torberel.lichvansu.R;
import com.torberel.lichvansu.adapters.events.SelectPopupAdapter;
import com.torberel.lichvansu.objects.ItemDisplay;
import com.torberel.lichvansu.objects.locals.EventType;
import com.torberel.lichvansu.objects.locals.ReminderType;
import com.torberel.lichvansu.objects.locals.RepeatType;
import com.torberel.lichvansu.objects.locals.SoundType;
import com.torberel.lichvansu.sqlite.EventSqliteHelper;
import com.torberel.lichvansu.utils.ConstantHelper;

import java.util.ArrayList;
import java.util.List;

public class PopupSelectActivity extends AppCompatActivity implements View.OnClickListener, SelectPopupAdapter.OnSelectItemHandler {
    private TextView tvTitlePopup;
    private ImageButton btnClose;
    /**
     * Picks which list is shown. A missing or unknown value maps to type 0, which gives an empty
     * list, no title and a hidden footer.
     */
    private String selectType = "";
    private Object dataSelected = "";
    private RecyclerView rvViews;
    private TextView btnSave;
    private LinearLayoutManager layoutManager;
    private SelectPopupAdapter adapter;
    /**
     * Set to 1 here, so the footer starts hidden and a tap on a row closes the popup at once.
     */
    private int TypeSelectView = 1; // 1: One selection , 2: Multi selection

    private RepeatType repeatType;
    private EventType eventType;
    private ReminderType reminderType;
    /**
     * A second reminder already attached to the event. Its id keeps it out of the list in both
     * reminder modes.
     */
    private ReminderType reminderType1;
    /**
     * Only the field that matches selectType gets filled. The rest stay null.
     */
    private SoundType soundType;

    private LinearLayout viewFooterPopup;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_popup_select);

        // Reads only the intent, so it can run before the views exist. bindData needs both the
        // views and the decoded values, so it runs last.
        getDataIntent();

        initUI();

        bindData();
    }

    private void initUI() {
        try {

            tvTitlePopup = (TextView) findViewById(R.id.tvTitlePopup);
            btnClose = (ImageButton) findViewById(R.id.btnClose);

            viewFooterPopup = (LinearLayout) findViewById(R.id.viewFooterPopup);

            rvViews = (RecyclerView) findViewById(R.id.rvViews);
            rvViews.setFocusable(false);

            layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rvViews.setLayoutManager(layoutManager);

            btnSave = (TextView) findViewById(R.id.btnSave);

            btnClose.setOnClickListener(this);
            btnSave.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getDataIntent() {
        try {
            Intent intent = getIntent();

            if (intent.hasExtra(ConstantHelper.KEY_SELECT_TYPE)) {
                selectType = intent.getStringExtra(ConstantHelper.KEY_SELECT_TYPE);
            }
            if (intent.hasExtra(ConstantHelper.KEY_SELECT_VALUE)) {
                try {

                    String sData = intent.getStringExtra(ConstantHelper.KEY_SELECT_VALUE);

                    int iType = 0;
                    // Same string-to-number mapping as in bindData. The two must stay in step.
                    switch (selectType) {
                        case "eventType":
                            iType = 1;
                            break;
                        case "repeatType":
                            iType = 2;
                            break;

                        case "remindType":
                            iType = 3;
                            break;

                        case "remindType1":
                            iType = 4;
                            break;

                        case "soundType":
                            iType = 5;
                            break;
                    }

                    switch (iType) {

                        case 1:
                            eventType = new Gson().fromJson(sData, EventType.class);
                            break;

                        case 2:
                            repeatType = new Gson().fromJson(sData, RepeatType.class);
                            break;
                        case 3:
                            reminderType = new Gson().fromJson(sData, ReminderType.class);
                            // For the first reminder the second value is optional. Without it
                            // reminderType1 stays null and no row is filtered out.
                            if (intent.hasExtra(ConstantHelper.KEY_SELECT_VALUE2)) {
                                try {
                                    String sData1 = intent.getStringExtra(ConstantHelper.KEY_SELECT_VALUE2);
                                    reminderType1 = new Gson().fromJson(sData1, ReminderType.class);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            break;
                        case 4:
                            reminderType = new Gson().fromJson(sData, ReminderType.class);
                            // Here the second value is read without a presence check. Gson returns
                            // null for a null string, and the inner catch stops a bad second value
                            // from undoing the reminder decoded above.
                            try {
                                String sData1 = intent.getStringExtra(ConstantHelper.KEY_SELECT_VALUE2);
                                reminderType1 = new Gson().fromJson(sData1, ReminderType.class);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case 5:
                            soundType = new Gson().fromJson(sData, SoundType.class);
                            break;
                    }
                } catch (Exception e) {
                    // If the main JSON fails to decode, the matching field simply stays null.
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void bindData() {

        try {


            List<ItemDisplay> itemDisplays = new ArrayList<>();
            // With single selection the footer starts hidden. The two reminder cases below show it
            // again.
            viewFooterPopup.setVisibility(TypeSelectView == 1 ? View.GONE : View.VISIBLE);

            // 1: eventType , 2: repeatType, 3: remindType , 4: remindType1, 5: soundType
            int iType = 0;
            switch (selectType){
                case "eventType":
                    iType = 1;
                    break;
                case "repeatType":
                    iType = 2;
                    break;

                case "remindType":
                    iType = 3;
                    break;

                case "remindType1":
                    iType = 4;
                    break;

                case "soundType":
                    iType = 5;
                    break;
            }

            switch (iType) {

                case 1:
                    tvTitlePopup.setText(getString(R.string.title_nhomsukien));
                    List<EventType> eventTypeList  = EventType.getAlls();
                    for (int i = 0; i < eventTypeList.size(); i++) {
                        // The first ItemDisplay argument is its layout id: 1 for the row whose id
                        // equals the current choice, 0 otherwise.
                        int iv = eventTypeList.get(i).getEventTypeId() == eventType.getEventTypeId() ? 1 : 0;
                        itemDisplays.add(new ItemDisplay(iv, eventTypeList.get(i)));
                    }
                    break;

                case 2:
                    tvTitlePopup.setText(getString(R.string.title_laplai));
                    List<RepeatType> lRepeatType = RepeatType.getAlls();
                    for (int i = 0; i < lRepeatType.size(); i++) {
                        int iv = lRepeatType.get(i).getRepeatTypeId() == repeatType.getRepeatTypeId() ? 1 : 0;
                        itemDisplays.add(new ItemDisplay(iv, lRepeatType.get(i)));
                    }
                    break;

                case 3:
                    tvTitlePopup.setText(getString(R.string.title_nhacnho));
                    List<ReminderType> lRemindType = new EventSqliteHelper(this).getReminderTypeFromSqlite();
                    for (int i = 0; i < lRemindType.size(); i++) {
                        ReminderType lRemind = lRemindType.get(i);
                        boolean isAdd = true;
                        if (reminderType1 != null && reminderType1.getReminderTypeId() > 0) {
                            // For example, with a second reminder of id 3, the row with id 3 is
                            // left out so the same reminder cannot fill both slots.
                            isAdd = lRemind.getReminderTypeId() == reminderType1.getReminderTypeId() ? false : true;
                        }
                        if (isAdd) {
                            itemDisplays.add(new ItemDisplay(lRemind.getReminderTypeId() == reminderType.getReminderTypeId() ? 1 : 0, lRemind));
                        }
                    }
                    // The add button appears only when no second reminder is set yet.
                    if (reminderType1 == null || reminderType1.getReminderTypeId() == 0) {
                        viewFooterPopup.setVisibility(View.VISIBLE);
                        btnSave.setText("Thêm nhắc nhở");
                    }
                    break;

                case 4:
                    tvTitlePopup.setText(getString(R.string.title_nhacnho));
                    List<ReminderType> lRemindType1 = new EventSqliteHelper(this).getReminderTypeFromSqlite();

                    for (int i = 0; i < lRemindType1.size(); i++) {
                        ReminderType lRemind = lRemindType1.get(i);
                        boolean isAdd = true;
                        if (isAdd) {
                            // This is the reverse test: iv is 0 only for the second reminder's own
                            // row, which is skipped. The rows kept are marked against the first
                            // reminder.
                            int iv =lRemind.getReminderTypeId() == reminderType1.getReminderTypeId() ? 0 : 1;
                            if(iv != 0){
                                itemDisplays.add(new ItemDisplay(lRemind.getReminderTypeId() == reminderType.getReminderTypeId() ? 1 : 0, lRemind));
                            }
                        }
                    }
                    // In this mode the footer always shows, labelled to remove the second
                    // reminder.
                    viewFooterPopup.setVisibility(View.VISIBLE);
                    btnSave.setText("Xoá nhắc nhở");
                    break;

                case 5:
                    tvTitlePopup.setText(getString(R.string.title_chuong));
                    List<SoundType> lSoundType = SoundType.getAlls();

                    for (int i = 0; i < lSoundType.size(); i++) {
                        int iv = lSoundType.get(i).getSoundTypeId() == soundType.getSoundTypeId() ? 1 : 0;
                        itemDisplays.add(new ItemDisplay(iv, lSoundType.get(i)));
                    }
                    break;
            }


            // The activity is passed both as context and as the OnSelectItemHandler that receives
            // row taps.
            adapter = new SelectPopupAdapter(itemDisplays, this, selectType, TypeSelectView, this);
            rvViews.setAdapter(adapter);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.btnClose:
                    onBackPressed();
                    break;

                case R.id.btnSave:

                    // 3: remindType , 4: remindType1
                    int iType = 1;
                    switch (selectType) {

                        case "remindType":
                            iType = 3;
                            break;

                        case "remindType1":
                            iType = 4;
                            break;
                    }

                    switch (iType) {


                        case 3:
                            Intent intent1 = new Intent();
                            // Unlike a row pick, this result carries no KEY_SELECT_VALUE, only the
                            // marker string under KEY_SELECT_VALUE2.
                            intent1.putExtra(ConstantHelper.KEY_SELECT_VALUE2, "AddReminderType1");
                            setResult(RESULT_OK, intent1);
                            finish();

                            break;

                        case 4:
                            Intent intent2 = new Intent();
                            intent2.putExtra(ConstantHelper.KEY_SELECT_VALUE2, "RemoveReminderType1");
                            setResult(RESULT_OK, intent2);
                            finish();
                            break;
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSelectItem(String selectType, ItemDisplay dataSelect, int position) {
        try {
            if (TypeSelectView == 1) {
                // Rewrites the layout ids in the adapter's own list so only the tapped row is
                // marked. For example, tapping position 2 of four rows gives 0, 0, 1, 0.
                List<ItemDisplay> lDatas = adapter.getlDatas();
                for (int i = 0; i < lDatas.size(); i++) {
                    int vl = i == position ? 1 : 0;
                    ItemDisplay item = lDatas.get(i);
                    item.setLayoutId(vl);
                }
                adapter.setlDatas(lDatas);
                adapter.notifyDataSetChanged();

                // The result is returned 300 ms after the list refresh is requested. It holds the
                // tapped item's data as JSON, in the same form the caller sends in
                // KEY_SELECT_VALUE.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent();
                        intent.putExtra(ConstantHelper.KEY_SELECT_VALUE, new Gson().toJson((dataSelect.getItemData())));
                        setResult(RESULT_OK, intent);
                        finish();
                        overridePendingTransition(R.anim.stay, R.anim.stay);

                    }
                }, 300);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back uses the same stay transition as the other exits that set it.
        overridePendingTransition(R.anim.stay, R.anim.stay);
    }

}
