/*
 * Edits a single calendar event in a form. onCreate loads the reminder rows from
 * EventSqliteHelper. initUI wires the views and listeners. getDataUI takes the event from the
 * intent as Gson JSON, or builds a new one set to the current moment. bindDataUI then paints
 * mEvent onto the views. mEvent is the shared state: listeners and onActivityResult write into it
 * and then call bindDataUI to repaint. Each picker opens another activity under a request code,
 * and onActivityResult parses the reply by that same code. Time and date replies pass through
 * checkEventDate so the end is pulled back to the start when it falls earlier. Save and delete go
 * to the SQLite helper, then report back through setResult or an EventBus post, depending on
 * TypeViewForm.
 */
package com.torberel.lichvansu.activities.events;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.torberel.lichvansu.R;
import com.torberel.lichvansu.calendar.VietCalendar;
import com.torberel.lichvansu.objects.MessageEventObj;
import com.torberel.lichvansu.objects.locals.Event;
import com.torberel.lichvansu.objects.locals.EventType;
import com.torberel.lichvansu.objects.locals.ReminderType;
import com.torberel.lichvansu.objects.locals.RepeatType;
import com.torberel.lichvansu.objects.locals.SoundType;
import com.torberel.lichvansu.sqlite.EventSqliteHelper;
import com.torberel.lichvansu.utils.AlarmHelper;
import com.torberel.lichvansu.utils.ConstantHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Registered as the click listener for every tappable field and button, so onClick routes by view
 * id to the matching picker or action.
 */
public class FormEventActivity extends AppCompatActivity implements View.OnClickListener {


    private Toolbar toolbar;
    private ProgressBar pbLoading;
    /**
     * Labels showing the current values. Each of the five reminder labels matches one reminder
     * slot of the event: the main one plus RemindType1 to RemindType4.
     */
    private TextView tvEventType, tvStartTime, tvStartDate, tvEndTime, tvEndDate, tvRepeatType, tvSoundType, tvReminderType, tvReminderType2, tvReminderType3, tvReminderType4, tvReminderType5;
    private EditText etEventName;
    /**
     * vReminderType2 to vReminderType5 wrap the extra reminder rows and are shown only when their
     * slot is set; viewStartTime, viewEndTime and viewNhacNho are hidden for all-day events.
     */
    private LinearLayout viewBtnCancel, viewStartTime, viewEndTime, viewNhacNho, vReminderType2, vReminderType3, vReminderType4, vReminderType5;
    private TextView btnCancel, btnSave, add_reminder;
    private SwitchCompat scIsAllDay;

    private EventSqliteHelper eventSqliteHelper;
    /**
     * The event being edited. It stays null until getDataUI runs, and the listeners set up in
     * initUI assume it is non-null once they fire.
     */
    private Event mEvent = null;

    /**
     * Event, repeat and sound choices come from static lists. Their first entries are the defaults
     * for a new event.
     */
    private List<EventType> lEventTypes = EventType.getAlls();
    private List<RepeatType> lRepeatTypes = RepeatType.getAlls();
    private List<SoundType> lSoundTypes = SoundType.getAlls();
    /**
     * Reminder choices come from the database instead, so this list is only filled in onCreate
     * once the helper exists.
     */
    private List<ReminderType> lReminderTypes;

    /**
     * Last looked-up objects for the current mEvent ids, refreshed by bindDataUI and sent as JSON
     * to the pickers so they can preselect the current value.
     */
    private EventType eventType;
    private RepeatType repeatType;
    /**
     * reminderType is the main reminder slot; reminderType1 is the first extra slot, or null when
     * that slot is empty.
     */
    private ReminderType reminderType, reminderType1;
    private SoundType soundType;


    private RadioButton rbLunar, rbSolar;
    private RadioGroup rgSolar;

    /**
     * The order of calls matters: getDataUI needs the action bar from initUI to set the edit
     * title, and bindDataUI needs mEvent from getDataUI.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_event);

        eventSqliteHelper = new EventSqliteHelper(this);
        lReminderTypes = eventSqliteHelper.getReminderTypeFromSqlite();


        initUI();
        getDataUI();
        bindDataUI();
    }


    /**
     * 1 means the caller gets the outcome through setResult; any other value sends it as an
     * EventBus post instead. It is read from KEY_EVENT_OPEN_FORM.
     */
    private int TypeViewForm = 1;
    /**
     * Set when the intent carried an event. It makes back navigation open EventYearActivity
     * instead of simply finishing.
     */
    private boolean fromNotify = false;
    private void initUI() {
        try {

            toolbar = findViewById(R.id.toolBar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            // Starts with the create title; getDataUI swaps it for the edit title when an event
            // was passed in.
            getSupportActionBar().setTitle(getString(R.string.title_event_form_create));

            pbLoading = findViewById(R.id.pbLoading);
            rgSolar = findViewById(R.id.rgSolar);
            rbLunar = findViewById(R.id.rbLunar);
            rbSolar = findViewById(R.id.rbSolar);
            tvEventType = findViewById(R.id.tvEventType);
            etEventName = findViewById(R.id.etEventName);
            scIsAllDay = findViewById(R.id.scIsAllDay);
            tvStartDate = findViewById(R.id.tvStartDate);
            viewStartTime = findViewById(R.id.viewStartTime);
            tvStartTime = findViewById(R.id.tvStartTime);
            tvEndDate = findViewById(R.id.tvEndDate);
            viewEndTime = findViewById(R.id.viewEndTime);
            tvEndTime = findViewById(R.id.tvEndTime);
            tvRepeatType = findViewById(R.id.tvRepeatType);
            tvReminderType = findViewById(R.id.tvReminderType);

            vReminderType2 = findViewById(R.id.vReminderType2);
            tvReminderType2 = findViewById(R.id.tvReminderType2);

            vReminderType3 = findViewById(R.id.vReminderType3);
            tvReminderType3 = findViewById(R.id.tvReminderType3);

            vReminderType4 = findViewById(R.id.vReminderType4);
            tvReminderType4 = findViewById(R.id.tvReminderType4);

            vReminderType5 = findViewById(R.id.vReminderType5);
            tvReminderType5 = findViewById(R.id.tvReminderType5);

            tvSoundType = findViewById(R.id.tvSoundType);
            viewBtnCancel = findViewById(R.id.viewBtnCancel);
            viewNhacNho = findViewById(R.id.viewNhacNho);
            btnCancel = findViewById(R.id.btnCancel);
            btnSave = findViewById(R.id.btnSave);
            add_reminder = findViewById(R.id.add_reminder);

            tvEventType.setOnClickListener(this);
            tvStartDate.setOnClickListener(this);
            tvStartTime.setOnClickListener(this);
            tvEndDate.setOnClickListener(this);
            tvEndTime.setOnClickListener(this);
            tvRepeatType.setOnClickListener(this);
            tvReminderType.setOnClickListener(this);
            tvReminderType2.setOnClickListener(this);
            tvSoundType.setOnClickListener(this);
            btnCancel.setOnClickListener(this);
            btnSave.setOnClickListener(this);
            add_reminder.setOnClickListener(this);
            tvReminderType3.setOnClickListener(this);
            tvReminderType4.setOnClickListener(this);
            tvReminderType5.setOnClickListener(this);
            // Switching between solar and lunar converts the stored dates through the event's own
            // convert methods and repaints.
            rgSolar.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (checkedId == rbSolar.getId()) {
                        // The guard matters because bindDataUI calls setChecked on these buttons.
                        // Without it, every repaint would convert again and recurse.
                        if (mEvent.getIsSolar() != 1) {
                            mEvent.convertSolar();
                            bindDataUI();
                        }

                    } else if (checkedId == rbLunar.getId()) {
                        if (mEvent.getIsSolar() != 0) {
                            mEvent.convertLunar();
                            bindDataUI();
                        }
                    }
                }
            });
            // Writes the all-day flag into mEvent and hides the start time, end time and reminder
            // rows while it is on. It also fires when bindDataUI sets the switch.
            scIsAllDay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    try {
                        mEvent.setIsAllDay(isChecked ? 1 : 0);
                        if (isChecked) {
                            viewStartTime.setVisibility(View.GONE);
                            viewEndTime.setVisibility(View.GONE);
                            viewNhacNho.setVisibility(View.GONE);
                        } else {
                            viewStartTime.setVisibility(View.VISIBLE);
                            viewEndTime.setVisibility(View.VISIBLE);
                            viewNhacNho.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
            etEventName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Keeps mEvent's name in step with every edit. bindDataUI's setText also lands
                    // here, writing back the same text.
                    mEvent.setEventName(s.toString());
                }
            });


        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Decides between editing and creating. An event passed as JSON under KEY_EVENT_VALUE is
     * edited; otherwise the finally block builds a fresh one.
     */
    private void getDataUI() {
        try {
            Intent intent = getIntent();
            try {
                if (intent.hasExtra(ConstantHelper.KEY_EVENT_VALUE)) {
                    String strEvent = intent.getStringExtra(ConstantHelper.KEY_EVENT_VALUE);

                    Gson gson = new Gson();
                    // Gson builds the Event directly from the JSON. Whether it has a positive id
                    // later decides update versus insert.
                    mEvent = gson.fromJson(strEvent, Event.class);

                    fromNotify = true;
                }

                if (intent.hasExtra(ConstantHelper.KEY_EVENT_OPEN_FORM)) {
                    TypeViewForm = intent.getIntExtra(ConstantHelper.KEY_EVENT_OPEN_FORM, 1);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            finally {
                // Runs in finally, so a malformed extra that leaves mEvent null still falls
                // through to a new event.
                if (mEvent == null) {    //Create new
                    mEvent = new Event();
                    mEvent.setEventName("");
                    mEvent.setIsSolar(1);
                    mEvent.setIsAllDay(0);
                    Calendar calendar = Calendar.getInstance();

                    mEvent.setStartYear(calendar.get(Calendar.YEAR));
                    // Calendar.MONTH is zero-based while Event stores months from 1, for example
                    // index 0 is stored as 1. getEventTime subtracts the 1 again.
                    mEvent.setStartMonth(calendar.get(Calendar.MONTH) + 1);
                    mEvent.setStartDay(calendar.get(Calendar.DAY_OF_MONTH));

                    mEvent.setStartHour(calendar.get(Calendar.HOUR_OF_DAY));
                    mEvent.setStartMinute(calendar.get(Calendar.MINUTE));

                    // Start and end begin at the same minute, so the new event has zero length and
                    // passes the end-before-start check.
                    mEvent.setEndYear(calendar.get(Calendar.YEAR));
                    mEvent.setEndMonth(calendar.get(Calendar.MONTH) + 1);
                    mEvent.setEndDay(calendar.get(Calendar.DAY_OF_MONTH));

                    mEvent.setEndHour(calendar.get(Calendar.HOUR_OF_DAY));
                    mEvent.setEndMinute(calendar.get(Calendar.MINUTE));

                    // Defaults take the first repeat, sound and event type. The reminder takes the
                    // second database row, so lReminderTypes needs at least two rows.
                    mEvent.setRepeatType(lRepeatTypes.get(0).getRepeatTypeId());
                    mEvent.setSoundType(lSoundTypes.get(0).getSoundTypeId());
                    mEvent.setRemindType(lReminderTypes.get(1).getReminderTypeId());
                    mEvent.setEventType(lEventTypes.get(0).getEventTypeId());
                }
                else {
                    // An event came in through the intent, so the form is in edit mode.
                    getSupportActionBar().setTitle(getString(R.string.title_event_form_edit));
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Repaints every view from mEvent by looking up each stored id in the type lists or the
     * database. It runs after every change to mEvent.
     */
    private void bindDataUI() {
        try {
            pbLoading.setVisibility(View.GONE);
            // The delete button row only shows for an event that already has a database id.
            viewBtnCancel.setVisibility(mEvent.getEventId() > 0 ? View.VISIBLE : View.GONE);

            // Checking a radio button fires the rgSolar listener, but its guard skips conversion
            // because the flag already matches.
            if (mEvent.getIsSolar() == 1) {
                rbSolar.setChecked(true);
            } else {
                rbLunar.setChecked(true);
            }
            eventType = EventType.getById(mEvent.getEventType());
            tvEventType.setText(eventType.getEventTypeName());

            etEventName.setText(mEvent.getEventName());
            // setChecked triggers the all-day listener, which also brings the time and reminder
            // row visibility in line.
            scIsAllDay.setChecked(mEvent.getIsAllDay() == 1);
            tvStartDate.setText(mEvent.getDateStart());
            tvStartTime.setText(mEvent.getTimeStart());
            tvEndDate.setText(mEvent.getDateEnd());
            tvEndTime.setText(mEvent.getTimeEnd());

            repeatType = RepeatType.getById(mEvent.getRepeatType());
            tvRepeatType.setText(repeatType.getRepeatTypeName());

            reminderType = eventSqliteHelper.getReminderById(mEvent.getRemindType());
            String remindName = reminderType.getReminderTypeName();
            // Every reminder name except the exact "Đúng giờ" gets the "Trước " prefix; the same
            // rule is used for all five slots below.
            remindName = !remindName.equals("Đúng giờ") ? "Trước " + remindName : remindName;
            tvReminderType.setText(remindName);

            // A slot value of 0 means empty. A positive id shows its row, and clearing
            // reminderType1 makes the main picker skip sending a second value.
            if (mEvent.getRemindType1() > 0) {        //Da co danh sach
                reminderType1 = eventSqliteHelper.getReminderById(mEvent.getRemindType1());
                String remindName1 = reminderType1.getReminderTypeName();
                remindName1 = !remindName1.equals("Đúng giờ") ? "Trước " + remindName1 : remindName1;
                vReminderType2.setVisibility(View.VISIBLE);
                tvReminderType2.setText(remindName1);
            } else {
                reminderType1 = null;
                vReminderType2.setVisibility(View.GONE);
            }
            // Slots RemindType2 to RemindType4 follow the same rule, each with its own row. Their
            // looked-up objects are not cached.
            if (mEvent.getRemindType2() > 0) {
                ReminderType tmp = eventSqliteHelper.getReminderById(mEvent.getRemindType2());
                String tmpName = tmp.getReminderTypeName();
                tmpName = !tmpName.equals("Đúng giờ") ? "Trước " + tmpName : tmpName;
                vReminderType3.setVisibility(View.VISIBLE);
                tvReminderType3.setText(tmpName);
            } else {
                vReminderType3.setVisibility(View.GONE);
            }
            if (mEvent.getRemindType3() > 0) {
                ReminderType tmp = eventSqliteHelper.getReminderById(mEvent.getRemindType3());
                String tmpName = tmp.getReminderTypeName();
                tmpName = !tmpName.equals("Đúng giờ") ? "Trước " + tmpName : tmpName;
                vReminderType4.setVisibility(View.VISIBLE);
                tvReminderType4.setText(tmpName);
            } else {
                vReminderType4.setVisibility(View.GONE);
            }
            if (mEvent.getRemindType4() > 0) {
                ReminderType tmp = eventSqliteHelper.getReminderById(mEvent.getRemindType4());
                String tmpName = tmp.getReminderTypeName();
                tmpName = !tmpName.equals("Đúng giờ") ? "Trước " + tmpName : tmpName;
                vReminderType5.setVisibility(View.VISIBLE);
                tvReminderType5.setText(tmpName);
            } else {
                vReminderType5.setVisibility(View.GONE);
            }

            // The add button hides only when all five slots hold a positive id, since
            // ADD_REMINDER_TYPE has nowhere left to place a new one.
            if (mEvent.getRemindType() > 0 && mEvent.getRemindType1() > 0 && mEvent.getRemindType2() > 0 && mEvent.getRemindType3() > 0 && mEvent.getRemindType4() > 0) {
                add_reminder.setVisibility(View.GONE);
            } else {
                add_reminder.setVisibility(View.VISIBLE);
            }

            soundType = SoundType.getById(mEvent.getSoundType());
            tvSoundType.setText(soundType.getSoundTypeName());

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Checks both rules before returning, so an empty name and a reversed range can each show
     * their toast on the same save.
     */
    private boolean validForm() {
        boolean isValid = true;
        try {
            if (mEvent.getEventName().trim().isEmpty()) {
                Toast.makeText(FormEventActivity.this, getString(R.string.msg_eventname_empty), Toast.LENGTH_LONG).show();
                etEventName.requestFocus();
                isValid = false;
            }

            // Today is only a fallback. getEventTime always returns two elements, so its calendars
            // replace these.
            Calendar calendarStartDate = Calendar.getInstance();
            Calendar calendarEndDate = Calendar.getInstance();
            Calendar[] arr = getEventTime();
            if (arr.length == 2) {
                calendarStartDate = arr[0];
                calendarEndDate = arr[1];
            }
            // Compares epoch milliseconds. For all-day events both sides are at midnight, so an
            // end on the same day as the start passes.
            if (calendarEndDate.getTime().getTime() < calendarStartDate.getTime().getTime()) {
                Toast.makeText(FormEventActivity.this, getString(R.string.msg_date_event_error), Toast.LENGTH_LONG).show();
                isValid = false;
            }


        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return isValid;
    }

    /**
     * Only saves after validForm passes; failures leave the form open with the toasts already
     * shown.
     */
    private void actionSaveForm() {
        try {
            if (validForm()) {
                // A positive id means the row exists, so it goes through the list-based update
                // with a single-element list.
                if (mEvent.getEventId() > 0) {      //Update
                    List<Event> events = new ArrayList<>();
                    events.add(mEvent);
                    eventSqliteHelper.updateByListToSqlite(events);
                    Toast.makeText(FormEventActivity.this, getString(R.string.msg_update_event_success), Toast.LENGTH_LONG).show();
                    finishForResult();
                } else {    //Insert
                    // Insert counts as a success only when the helper returns a value above zero.
                    // Only then does the form close.
                    if (eventSqliteHelper.insert(mEvent) > 0) {
                        Toast.makeText(FormEventActivity.this, getString(R.string.msg_insert_event_success), Toast.LENGTH_LONG).show();
                        finishForResult();
                    } else {
                        Toast.makeText(FormEventActivity.this, getString(R.string.msg_insert_event_error), Toast.LENGTH_LONG).show();
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // The error message for a thrown exception is picked by the same id test that chose
            // update or insert.
            if (mEvent.getEventId() > 0) {
                Toast.makeText(FormEventActivity.this, getString(R.string.msg_update_event_error), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(FormEventActivity.this, getString(R.string.msg_insert_event_error), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Does nothing for an unsaved event, since only events with an id have a row to delete and a
     * visible delete button.
     */
    private void removeEvent() {
        try {
            if (mEvent.getEventId() > 0) {
                //Remove Event
                List<Integer> intList = new ArrayList<>();
                intList.add(mEvent.getEventId());
                eventSqliteHelper = new EventSqliteHelper(this);
                // The alarm for the event is cancelled only after the helper reports at least one
                // deleted row.
                if (eventSqliteHelper.deleteByIdsToSqlite(intList) > 0) {
                    Toast.makeText(this, getString(R.string.msg_remove_event_success), Toast.LENGTH_LONG).show();

                    //Cancel Notice
                    AlarmHelper.cancelEvent(FormEventActivity.this, mEvent);


                    // The result carries "Remove" under KEY_SELECT_VALUE so the caller can tell a
                    // delete from a save, which sends an empty result intent.
                    if (TypeViewForm == 1) {
                        Intent intentResult = new Intent();
                        intentResult.putExtra(ConstantHelper.KEY_SELECT_VALUE, "Remove");
                        setResult(RESULT_OK, intentResult);
                    } else {
                        // The non-result path posts a MessageEventObj with code 1237, the same
                        // code finishForResult uses.
                        EventBus.getDefault().post(new MessageEventObj(1237, "", null));
                    }
                    finish();
                } else {
                    Toast.makeText(this, getString(R.string.msg_remove_event_error), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Toast.makeText(this, getString(R.string.msg_remove_event_error), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shared end of a successful save, reporting through setResult or EventBus according to
     * TypeViewForm.
     */
    private void finishForResult() {
        try {
            if (TypeViewForm == 1) {
                Intent intentResult = new Intent();
                setResult(RESULT_OK, intentResult);
            } else {
                EventBus.getDefault().post(new MessageEventObj(1237, "", null));
            }
            finish();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // Each picker case starts an activity under its own request code, and onActivityResult
            // switches on that same code to apply the reply.
            switch (v.getId()) {
                case R.id.btnCancel: {
                    removeEvent();
                    break;
                }
                case R.id.btnSave: {
                    actionSaveForm();
                    break;
                }
                // PopupSelectActivity is told which list to show through KEY_SELECT_TYPE, and gets
                // the current choice as JSON to preselect.
                case R.id.tvEventType: {
                    Intent intent = new Intent(FormEventActivity.this, PopupSelectActivity.class);
                    intent.putExtra(ConstantHelper.KEY_SELECT_TYPE, "eventType");

                    Gson gson = new Gson();
                    String json = gson.toJson(eventType);
                    intent.putExtra(ConstantHelper.KEY_SELECT_VALUE, json);
                    startActivityForResult(intent, 10001);
                    break;
                }
                case R.id.tvRepeatType: {
                    Intent intent = new Intent(FormEventActivity.this, PopupSelectActivity.class);
                    intent.putExtra(ConstantHelper.KEY_SELECT_TYPE, "repeatType");

                    Gson gson = new Gson();
                    String json = gson.toJson(repeatType);
                    intent.putExtra(ConstantHelper.KEY_SELECT_VALUE, json);
                    startActivityForResult(intent, 10002);
                    break;
                }
                // The main reminder picker also gets the first extra reminder under
                // KEY_SELECT_VALUE2 when that slot holds a positive id.
                case R.id.tvReminderType: {
                    Intent intent = new Intent(FormEventActivity.this, SelectReminderActivity.class);
                    intent.putExtra(ConstantHelper.KEY_SELECT_TYPE, "remindType");

                    Gson gson = new Gson();
                    String json = gson.toJson(reminderType);
                    intent.putExtra(ConstantHelper.KEY_SELECT_VALUE, json);

                    if (reminderType1 != null && reminderType1.getReminderTypeId() > 0) {   //Da co danh sach
                        json = gson.toJson(reminderType1);
                        intent.putExtra(ConstantHelper.KEY_SELECT_VALUE2, json);
                    }
                    startActivityForResult(intent, 10003);
                    break;
                }
                // The extra-slot pickers look the reminder up fresh from mEvent's slot id rather
                // than using the cached fields.
                case R.id.tvReminderType2: {
                    ReminderType reminderType1 = eventSqliteHelper.getReminderById(mEvent.getRemindType1());
                    Intent intent = new Intent(FormEventActivity.this, SelectReminderActivity.class);
                    intent.putExtra(ConstantHelper.KEY_SELECT_TYPE, "remindType1");

                    Gson gson = new Gson();
                    String json = gson.toJson(reminderType1);
                    intent.putExtra(ConstantHelper.KEY_SELECT_VALUE, json);

                    startActivityForResult(intent, 10004);

                    break;
                }
                case R.id.tvReminderType3: {
                    ReminderType reminderType1 = eventSqliteHelper.getReminderById(mEvent.getRemindType2());
                    Intent intent = new Intent(FormEventActivity.this, SelectReminderActivity.class);
                    intent.putExtra(ConstantHelper.KEY_SELECT_TYPE, "remindType2");

                    Gson gson = new Gson();
                    String json = gson.toJson(reminderType1);
                    intent.putExtra(ConstantHelper.KEY_SELECT_VALUE, json);
                    startActivityForResult(intent, 10013);

                    break;
                }

                case R.id.tvReminderType4: {
                    ReminderType reminderType1 = eventSqliteHelper.getReminderById(mEvent.getRemindType3());
                    Intent intent = new Intent(FormEventActivity.this, SelectReminderActivity.class);
                    intent.putExtra(ConstantHelper.KEY_SELECT_TYPE, "remindType3");

                    Gson gson = new Gson();
                    String json = gson.toJson(reminderType1);
                    intent.putExtra(ConstantHelper.KEY_SELECT_VALUE, json);
                    startActivityForResult(intent, 10014);
                    break;
                }
                case R.id.tvReminderType5: {
                    ReminderType reminderType1 = eventSqliteHelper.getReminderById(mEvent.getRemindType4());
                    Intent intent = new Intent(FormEventActivity.this, SelectReminderActivity.class);
                    intent.putExtra(ConstantHelper.KEY_SELECT_TYPE, "remindType4");

                    Gson gson = new Gson();
                    String json = gson.toJson(reminderType1);
                    intent.putExtra(ConstantHelper.KEY_SELECT_VALUE, json);
                    startActivityForResult(intent, 10015);
                    break;
                }
                // Adding a reminder opens the picker with a placeholder whose id is 1 as the
                // preselected value. The reply lands in the first free slot.
                case R.id.add_reminder: {
                    ReminderType reminderType2 = new ReminderType();
                    reminderType2.setReminderTypeId(1);
                    Intent intent = new Intent(FormEventActivity.this, SelectReminderActivity.class);
                    intent.putExtra(ConstantHelper.KEY_SELECT_TYPE, "ADD_REMINDER_TYPE");
                    Gson gson = new Gson();
                    String json = gson.toJson(reminderType2);
                    intent.putExtra(ConstantHelper.KEY_SELECT_VALUE, json);
                    startActivityForResult(intent, 10012);
                    break;
                }
                case R.id.tvSoundType: {
                    Intent intent = new Intent(FormEventActivity.this, PopupSelectActivity.class);
                    intent.putExtra(ConstantHelper.KEY_SELECT_TYPE, "soundType");

                    Gson gson = new Gson();
                    String json = gson.toJson(soundType);
                    intent.putExtra(ConstantHelper.KEY_SELECT_VALUE, json);
                    startActivityForResult(intent, 10005);
                    break;
                }
                case R.id.tvStartTime: {
                    Intent intent = new Intent(FormEventActivity.this, PopupTimeActivity.class);
                    intent.putExtra(ConstantHelper.KEY_POPUP_TIME_TITLE, "Thời gian Từ:");
                    // Sends the time unpadded, so hour 9 and minute 5 go out as "9:5". The reply
                    // is parsed back by splitting on ":".
                    intent.putExtra(ConstantHelper.KEY_POPUP_TIME_VALUE, mEvent.getStartHour() + ":" + mEvent.getStartMinute());
                    startActivityForResult(intent, 10006);
                    break;
                }
                case R.id.tvEndTime: {
                    Intent intent = new Intent(FormEventActivity.this, PopupTimeActivity.class);
                    intent.putExtra(ConstantHelper.KEY_POPUP_TIME_TITLE, "Thời gian Đến:");
                    intent.putExtra(ConstantHelper.KEY_POPUP_TIME_VALUE, mEvent.getEndHour() + ":" + mEvent.getEndMinute());
                    startActivityForResult(intent, 10007);
                    break;
                }
                // The date picker gets the whole event as JSON, so it can see the current dates
                // and the solar or lunar flag.
                case R.id.tvStartDate: {
                    Intent intent = new Intent(FormEventActivity.this, SelectDate.class);
                    intent.putExtra(ConstantHelper.KEY_SELECT_TYPE, "startDate");

                    Gson gson = new Gson();
                    String json = gson.toJson(mEvent);
                    intent.putExtra(ConstantHelper.KEY_SELECT_VALUE, json);
                    startActivityForResult(intent, 10008);
                    break;
                }
                case R.id.tvEndDate: {
                    Intent intent = new Intent(FormEventActivity.this, SelectDate.class);
                    intent.putExtra(ConstantHelper.KEY_SELECT_TYPE, "endDate");

                    Gson gson = new Gson();
                    String json = gson.toJson(mEvent);
                    intent.putExtra(ConstantHelper.KEY_SELECT_VALUE, json);
                    startActivityForResult(intent, 10009);
                    break;
                }
                default:
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Cancelled or failed pickers are ignored, and mEvent keeps its previous values.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK) {
            try {
                // Defaults to an empty string so the reminder cases can treat a missing
                // KEY_SELECT_VALUE as "no selection".
                String value = "";
                if (intent.hasExtra(ConstantHelper.KEY_SELECT_VALUE)) {
                    value = intent.getStringExtra(ConstantHelper.KEY_SELECT_VALUE);
                }
                switch (requestCode) {
                    case 10001: {   //eventType
                        Gson gson = new Gson();
                        EventType eventType = gson.fromJson(value, EventType.class);
                        mEvent.setEventType(eventType.getEventTypeId());
                        bindDataUI();
                        break;
                    }
                    case 10002: {   //repeatType

                        Gson gson = new Gson();
                        RepeatType repeatType = gson.fromJson(value, RepeatType.class);
                        mEvent.setRepeatType(repeatType.getRepeatTypeId());
                        bindDataUI();
                        break;
                    }
                    // Puts the chosen id into the first empty slot among RemindType1 to
                    // RemindType4, in that order. It is skipped when the id already sits in any
                    // slot, the main one included. Example: main 2, RemindType1 3, others 0,
                    // choice 5 gives RemindType2 5; choice 3 changes nothing.
                    case 10012: {   //ADD_REMINDER_TYPE
                        if (!value.isEmpty()) {
                            Gson gson = new Gson();
                            ReminderType reminderType = gson.fromJson(value, ReminderType.class);

                            if (intent.hasExtra(ConstantHelper.KEY_SELECT_TYPE)) {
                                String type = intent.getStringExtra(ConstantHelper.KEY_SELECT_TYPE);
                                if (type.equals("ADD_REMINDER_TYPE"))
                                {
                                    if (mEvent.getRemindType1() == 0 && reminderType.getReminderTypeId() != mEvent.getRemindType2() && reminderType.getReminderTypeId() != mEvent.getRemindType3() && reminderType.getReminderTypeId() != mEvent.getRemindType4() && reminderType.getReminderTypeId() != mEvent.getRemindType() && reminderType.getReminderTypeId() != mEvent.getRemindType1())
                                    {
                                        mEvent.setRemindType1(reminderType.getReminderTypeId());
                                    }
                                    else if (mEvent.getRemindType2() == 0 && reminderType.getReminderTypeId() != mEvent.getRemindType2() && reminderType.getReminderTypeId() != mEvent.getRemindType3() && reminderType.getReminderTypeId() != mEvent.getRemindType4() && reminderType.getReminderTypeId() != mEvent.getRemindType() && reminderType.getReminderTypeId() != mEvent.getRemindType1())
                                    {
                                        mEvent.setRemindType2(reminderType.getReminderTypeId());
                                    }
                                    else if (mEvent.getRemindType3() == 0 && reminderType.getReminderTypeId() != mEvent.getRemindType2() && reminderType.getReminderTypeId() != mEvent.getRemindType3() && reminderType.getReminderTypeId() != mEvent.getRemindType4() && reminderType.getReminderTypeId() != mEvent.getRemindType() && reminderType.getReminderTypeId() != mEvent.getRemindType1())
                                    {
                                        mEvent.setRemindType3(reminderType.getReminderTypeId());
                                    }
                                    else if (mEvent.getRemindType4() == 0 && reminderType.getReminderTypeId() != mEvent.getRemindType2() && reminderType.getReminderTypeId() != mEvent.getRemindType3() && reminderType.getReminderTypeId() != mEvent.getRemindType4() && reminderType.getReminderTypeId() != mEvent.getRemindType() && reminderType.getReminderTypeId() != mEvent.getRemindType1())
                                    {
                                        mEvent.setRemindType4(reminderType.getReminderTypeId());
                                    }
                                }
                            }
                            bindDataUI();
                        }
                        break;
                    }
                    // Replacing an existing extra slot does no duplicate check, unlike the add
                    // path.
                    case 10004: {   //remindType1
                        if (!value.isEmpty()) {
                            Gson gson = new Gson();
                            ReminderType reminderType = gson.fromJson(value, ReminderType.class);
                            mEvent.setRemindType1(reminderType.getReminderTypeId());
                            bindDataUI();
                        }
                        break;
                    }
                    case 10013: {   //remindType2
                        if (!value.isEmpty()) {
                            Gson gson = new Gson();
                            ReminderType reminderType = gson.fromJson(value, ReminderType.class);
                            mEvent.setRemindType2(reminderType.getReminderTypeId());
                            bindDataUI();
                        }
                        break;
                    }
                    case 10014: {   //remindType3
                        if (!value.isEmpty()) {
                            Gson gson = new Gson();
                            ReminderType reminderType = gson.fromJson(value, ReminderType.class);
                            mEvent.setRemindType3(reminderType.getReminderTypeId());
                            bindDataUI();
                        }
                        break;
                    }
                    case 10015: {   //remindType4
                        if (!value.isEmpty()) {
                            Gson gson = new Gson();
                            ReminderType reminderType = gson.fromJson(value, ReminderType.class);
                            mEvent.setRemindType4(reminderType.getReminderTypeId());
                            bindDataUI();
                        }
                        break;
                    }
                    // An id of 0 or less leaves the main reminder as it was.
                    case 10003: {   //remindType
                        if (!value.isEmpty()) {
                            Gson gson = new Gson();
                            ReminderType reminderType = gson.fromJson(value, ReminderType.class);

                            if (reminderType.getReminderTypeId() > 0) {
                                mEvent.setRemindType(reminderType.getReminderTypeId());
                                bindDataUI();
                            }
                        } else {
                            //Check AddReminder
                            if (intent.hasExtra(ConstantHelper.KEY_SELECT_VALUE2) && intent.getStringExtra(ConstantHelper.KEY_SELECT_VALUE2).equals("AddReminderType1")) {
                                // With an empty reply and the "AddReminderType1" marker,
                                // RemindType1 gets the first database reminder whose id differs
                                // from the main one. Example: ids 1, 2, 3 with main 1 gives
                                // RemindType1 2.
                                for (int i = 0; i < lReminderTypes.size(); i++) {
                                    if (lReminderTypes.get(i).getReminderTypeId() != mEvent.getRemindType()) {
                                        mEvent.setRemindType1(lReminderTypes.get(i).getReminderTypeId());
                                        bindDataUI();
                                        break;
                                    }
                                }
                            }
                        }

                        break;
                    }

                    case 10005: {   //soundType
                        Gson gson = new Gson();
                        SoundType soundType = gson.fromJson(value, SoundType.class);
                        mEvent.setSoundType(soundType.getSoundTypeId());
                        bindDataUI();
                        break;
                    }
                    // The time reply is read from KEY_POPUP_TIME_VALUE as "hour:minute", for
                    // example "14:30" gives 14 and 30.
                    case 10006: { //Start Time
                        try {
                            if (intent.hasExtra(ConstantHelper.KEY_POPUP_TIME_VALUE)) {
                                value = intent.getStringExtra(ConstantHelper.KEY_POPUP_TIME_VALUE);
                                String[] strs = value.split(":");
                                int hour = Integer.parseInt(strs[0]);
                                int minute = Integer.parseInt(strs[1]);

                                mEvent.setStartHour(hour);
                                mEvent.setStartMinute(minute);

                                // The time is stored first and then checked, so checkEventDate
                                // compares the new value against the other end.
                                checkEventDate(requestCode);
                                bindDataUI();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        break;
                    }
                    case 10007: { //End Time
                        try {
                            if (intent.hasExtra(ConstantHelper.KEY_POPUP_TIME_VALUE)) {
                                value = intent.getStringExtra(ConstantHelper.KEY_POPUP_TIME_VALUE);
                                String[] strs = value.split(":");
                                int hour = Integer.parseInt(strs[0]);
                                int minute = Integer.parseInt(strs[1]);

                                mEvent.setEndHour(hour);
                                mEvent.setEndMinute(minute);

                                checkEventDate(requestCode);
                                bindDataUI();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        break;
                    }
                    // The date reply holds the solar and the lunar form separated by "|", each as
                    // day/month/year.
                    case 10008: { //Start Date
                        try {
                            if (intent.hasExtra(ConstantHelper.KEY_POPUP_TIME_VALUE)) {
                                value = intent.getStringExtra(ConstantHelper.KEY_POPUP_TIME_VALUE);
                                String[] strs = value.split("\\|");

                                // Takes the half that matches the event's calendar flag: index 0
                                // for solar, index 1 for lunar.
                                if (mEvent.getIsSolar() == 1) {
                                    strs = strs[0].split("/");
                                    mEvent.setStartDay(Integer.parseInt(strs[0]));
                                    mEvent.setStartMonth(Integer.parseInt(strs[1]));
                                    mEvent.setStartYear(Integer.parseInt(strs[2]));
                                } else {
                                    strs = strs[1].split("/");
                                    mEvent.setStartDay(Integer.parseInt(strs[0]));
                                    mEvent.setStartMonth(Integer.parseInt(strs[1]));
                                    mEvent.setStartYear(Integer.parseInt(strs[2]));
                                }
                                checkEventDate(requestCode);
                                bindDataUI();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        break;
                    }
                    // Mirrors the start date case for the end fields, with request code 10009 so
                    // checkEventDate adjusts the start side instead.
                    case 10009: { //End Date
                        try {
                            if (intent.hasExtra(ConstantHelper.KEY_POPUP_TIME_VALUE)) {
                                value = intent.getStringExtra(ConstantHelper.KEY_POPUP_TIME_VALUE);
                                String[] strs = value.split("\\|");

                                if (mEvent.getIsSolar() == 1) {
                                    strs = strs[0].split("/");
                                    mEvent.setEndDay(Integer.parseInt(strs[0]));
                                    mEvent.setEndMonth(Integer.parseInt(strs[1]));
                                    mEvent.setEndYear(Integer.parseInt(strs[2]));
                                } else {
                                    strs = strs[1].split("/");
                                    mEvent.setEndDay(Integer.parseInt(strs[0]));
                                    mEvent.setEndMonth(Integer.parseInt(strs[1]));
                                    mEvent.setEndYear(Integer.parseInt(strs[2]));
                                }
                                checkEventDate(requestCode);
                                bindDataUI();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        break;
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
    }

    /**
     * Builds the real start and end instants from mEvent and returns them as a two-element array,
     * used by both validForm and checkEventDate.
     */
    private Calendar[] getEventTime() {
        Calendar calendarStartDate = Calendar.getInstance();
        Calendar calendarEndDate = Calendar.getInstance();
        try {

            // Solar dates go straight into Calendar, lowering the stored 1-based month back to the
            // zero-based Calendar month.
            if (mEvent.getIsSolar() == 1) {
                calendarStartDate.set(mEvent.getStartYear(), mEvent.getStartMonth() - 1, mEvent.getStartDay());
                calendarEndDate.set(mEvent.getEndYear(), mEvent.getEndMonth() - 1, mEvent.getEndDay());
            } else {
                // Lunar dates become solar through VietCalendar, read as day, month, year. If the
                // result is null or not three long, that calendar keeps today's date.
                int[] arrSolar = VietCalendar.convertLunar2Solar(mEvent.getStartDay(), mEvent.getStartMonth(), mEvent.getStartYear());
                if (arrSolar != null && arrSolar.length == 3) {
                    int day = arrSolar[0];
                    int month = arrSolar[1];
                    int year = arrSolar[2];

                    calendarStartDate.set(year, month - 1, day);
                }

                arrSolar = VietCalendar.convertLunar2Solar(mEvent.getEndDay(), mEvent.getEndMonth(), mEvent.getEndYear());
                if (arrSolar != null && arrSolar.length == 3) {
                    int day = arrSolar[0];
                    int month = arrSolar[1];
                    int year = arrSolar[2];
                    calendarEndDate.set(year, month - 1, day);
                }
            }


            // All-day events are compared at midnight on both ends, so only the dates decide the
            // order.
            if (mEvent.getIsAllDay() == 1) {
                calendarStartDate.set(Calendar.HOUR_OF_DAY, 0);
                calendarStartDate.set(Calendar.MINUTE, 0);
                calendarStartDate.set(Calendar.SECOND, 0);

                calendarEndDate.set(Calendar.HOUR_OF_DAY, 0);
                calendarEndDate.set(Calendar.MINUTE, 0);
                calendarEndDate.set(Calendar.SECOND, 0);
            } else {
                calendarStartDate.set(Calendar.HOUR_OF_DAY, mEvent.getStartHour());
                calendarStartDate.set(Calendar.MINUTE, mEvent.getStartMinute());
                calendarStartDate.set(Calendar.SECOND, 0);

                calendarEndDate.set(Calendar.HOUR_OF_DAY, mEvent.getEndHour());
                calendarEndDate.set(Calendar.MINUTE, mEvent.getEndMinute());
                calendarEndDate.set(Calendar.SECOND, 0);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return new Calendar[]{calendarStartDate, calendarEndDate};
    }

    /**
     * Runs after a time or date change. When the end would fall before the start, it copies the
     * just-changed side onto the other, chosen by request code.
     */
    private void checkEventDate(int requestCode) {
        try {
            if (mEvent != null) {
                Calendar calendarStartDate = Calendar.getInstance();
                Calendar calendarEndDate = Calendar.getInstance();
                Calendar[] arr = getEventTime();
                if (arr.length == 2) {
                    calendarStartDate = arr[0];
                    calendarEndDate = arr[1];
                }
                // An equal start and end is allowed; only a strictly earlier end triggers the
                // copy.
                if (calendarEndDate.getTime().getTime() < calendarStartDate.getTime().getTime()) {
                    switch (requestCode) {
                        // Example: end at 9:00 and a new start time of 10:00 on the same day moves
                        // the end to 10:00.
                        case 10006: {
                            mEvent.setEndHour(mEvent.getStartHour());
                            mEvent.setEndMinute(mEvent.getStartMinute());
                            break;
                        }
                        case 10007: {
                            mEvent.setStartHour(mEvent.getEndHour());
                            mEvent.setStartMinute(mEvent.getEndMinute());
                            break;
                        }
                        // A new start date after the end date copies the whole date to the end.
                        // The time is copied too unless the event is all-day, so the end cannot
                        // still be earlier within that day.
                        case 10008: {
                            mEvent.setEndDay(mEvent.getStartDay());
                            mEvent.setEndMonth(mEvent.getStartMonth());
                            mEvent.setEndYear(mEvent.getStartYear());

                            if (mEvent.getIsAllDay() != 1) {
                                mEvent.setEndHour(mEvent.getStartHour());
                                mEvent.setEndMinute(mEvent.getStartMinute());
                            }
                            break;
                        }
                        // The end date case pulls the start back onto the new end date, with the
                        // same all-day rule for the time.
                        case 10009: {
                            mEvent.setStartDay(mEvent.getEndDay());
                            mEvent.setStartMonth(mEvent.getEndMonth());
                            mEvent.setStartYear(mEvent.getEndYear());

                            if (mEvent.getIsAllDay() != 1) {
                                mEvent.setStartHour(mEvent.getEndHour());
                                mEvent.setStartMinute(mEvent.getEndMinute());
                            }
                            break;
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The toolbar's up arrow uses the same back handling, including the fromNotify redirect.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * When the form was opened with an event passed in, back opens EventYearActivity instead of
     * returning to whatever screen was below.
     */
    @Override
    public void onBackPressed() {
        if (fromNotify)
        {
            Intent intent = new Intent(this, EventYearActivity.class);
            if (mEvent != null)
            {
                // The event's type id is passed under KEY_INDEX.
                int type = mEvent.getEventType();
                intent.putExtra(ConstantHelper.KEY_INDEX, type);
            }
            startActivity(intent);
            finish();

        }
    else
        {
            finish();
        }
    }

}
