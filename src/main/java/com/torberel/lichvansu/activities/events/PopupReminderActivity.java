/*
 * Collects a custom reminder time from the user and stores it as a new reminder type. The user
 * types a value, and a spinner fills time_Str with the chosen entry from the reminder_time_array
 * resource. On Save, the entry loses " trước" and is joined to the typed value to form a name.
 * That name is looked up among the reminder types read from EventSqliteHelper. If it already
 * exists the activity just closes. Otherwise a ReminderType with id+1 is inserted, and either way
 * RESULT_OK is returned.
 */
package com.torberel.lichvansu.activities.events;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.torberel.lichvansu.R;
import com.torberel.lichvansu.objects.locals.ReminderType;
import com.torberel.lichvansu.sqlite.EventSqliteHelper;
import com.torberel.lichvansu.utils.ConstantHelper;

import java.util.List;

public class PopupReminderActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView tvTitle;
    private EditText timeEdt;
    private TextView btnSave;
    private TextView btnCancel;
    private Spinner timeSpinner;

    /**
     * Comes from KEY_REMINDER_ID and stays 0 without it. The saved reminder gets this value plus
     * one.
     */
    private int id = 0;
    /**
     * Holds the text of the spinner entry last reported as selected. It is read only when Save is
     * pressed.
     */
    String time_Str ;

    private int vlHour = 0;
    private int vlMinute = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_popup_custom_reminder_type);

        initUI();
        getDataIntent();
        bindDataUI();
    }

    private void initUI() {

        try {
            tvTitle = (TextView) findViewById(R.id.tvTitle);
            timeEdt = (EditText) findViewById(R.id.timeEdt);
            btnSave = (TextView) findViewById(R.id.btnSave);
            btnCancel = (TextView) findViewById(R.id.btnCancel);
            timeSpinner = (Spinner) findViewById(R.id.timeSpinner);

            btnCancel.setOnClickListener(this);
            btnSave.setOnClickListener(this);

            ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                    R.array.reminder_time_array, R.layout.spinner_custom_textcolor);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            timeSpinner.setAdapter(adapter);

            // The same array backs the adapter, so a spinner position indexes it directly.
            final String []arrTime = getResources().getStringArray(R.array.reminder_time_array);

            timeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                         time_Str = arrTime[timeSpinner.getSelectedItemPosition()];
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void getDataIntent() {

        try {

            Intent intent = getIntent();
            // Without the extra, id stays 0, so the stored reminder id becomes 1.
            if (intent.hasExtra(ConstantHelper.KEY_REMINDER_ID)) {
                id = intent.getIntExtra(ConstantHelper.KEY_REMINDER_ID, 0);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindDataUI() {
        try {
            if (Build.VERSION.SDK_INT >= 23) {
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
                    onBackPressed();
                    break;

                case R.id.btnSave:

                    ReminderType reminderType = new ReminderType();
                    // For example, an incoming id of 4 makes the new reminder's id 5.
                    reminderType.setReminderTypeId(id+1);

                    String timeEdtStr  = timeEdt.getText().toString();
                    // Whitespace-only input counts as empty. The popup stays open and nothing is
                    // returned.
                    if (timeEdtStr.trim().isEmpty()) {
                        break;
                    }
                    // For example, a typed "15" with the entry "phút trước" gives the name "15
                    // phút".
                    String time = time_Str.replace(" trước", "").trim();
                    // The typed text is not trimmed. An empty field saves nothing.
                    String timeCal =timeEdtStr + " "+ time;
                    reminderType.setReminderTypeName(timeCal);
                    EventSqliteHelper eventSqliteHelper = new EventSqliteHelper(this);
                    // Duplicates are detected by name alone. Ids play no part in the check.
                    List<ReminderType> list = eventSqliteHelper.getReminderTypeFromSqlite();
                    // An identical reminder already exists: close without inserting
                    for(int i = 0; i < list.size(); i++) {
                        if(list.get(i).getReminderTypeName().equals(timeCal)){
                            Intent intent = new Intent();
                            // The duplicate path returns the same RESULT_OK and empty intent as an
                            // insert, so the caller cannot tell the two apart.
                            setResult(RESULT_OK, intent);
                            finish();
                            overridePendingTransition(R.anim.stay, R.anim.stay);
                            return;
                        }
                    }

                    // Insertion happens only after the loop has found no reminder with the same
                    // name.
                    eventSqliteHelper.insertReminder(reminderType);
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();
                    // Both exits use the stay animation for the closing transition.
                    overridePendingTransition(R.anim.stay, R.anim.stay);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
