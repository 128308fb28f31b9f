/*
 * Turns alarm broadcasts into event notifications, or into a call that sets up user event alarms.
 * An intent with an event id is routed by its type: three listed types are shown straight from a
 * JSON copy of the event in the intent, and only while getRamMungMot returns 1. Any other type
 * with a positive id is loaded by id through GetEventByIdAsyncTask before its notification is
 * shown. An intent with only the daily-setup extra goes to AlarmHelper instead.
 */
package com.torberel.lichvansu.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.torberel.lichvansu.objects.locals.Event;
import com.torberel.lichvansu.sqlite.EventSqliteHelper;
import com.torberel.lichvansu.sqlite.tasks.GetEventByIdAsyncTask;
import com.torberel.lichvansu.utils.AlarmHelper;
import com.torberel.lichvansu.utils.ConstantHelper;
import com.torberel.lichvansu.utils.NotificationHelper;
import com.torberel.lichvansu.utils.PreferenceUtility;

public class AlarmEventReceiver extends BroadcastReceiver {
    public String TAG = "AlarmEventReceiver";
    public boolean showLog = true;
    public AlarmEventReceiver() {
        super();

    }
    @Override
    public void onReceive(final Context context, final Intent data) {
        try {
            //kiem tra xem co phai bao thuc cua su kien hay khong
            if (data.hasExtra(ConstantHelper.KEY_EVENT_ID)) {
                // Both values fall back to 0 when their extra is missing; an id of 0 is later
                // dropped by the positive-id checks.
                final int eventId = data.getIntExtra(ConstantHelper.KEY_EVENT_ID, 0);
                int eventTypeId = data.getIntExtra(ConstantHelper.KEY_EVENT_TYPE_ID, 0);
                //su kien app cai dat chi hien thi thong bao khi bat nhac ram mung mot
                if( (eventTypeId == EventSqliteHelper.EVENTTYPEID_RAM) || (eventTypeId == EventSqliteHelper.EVENTTYPEID_MONG1) || (eventTypeId == EventSqliteHelper.EVENTTYPEID_MAIN))
                {
                    try {
                        // For these types nothing is shown unless the preference is exactly 1; a
                        // failure while reading it or parsing the JSON is printed and also shows
                        // nothing.
                        if(PreferenceUtility.getRamMungMot(context) == 1)
                        {
                            if(data.hasExtra(ConstantHelper.KEY_EVENT_VALUE))
                            {
                                String json = data.getStringExtra(ConstantHelper.KEY_EVENT_VALUE);
                                Event event = new Gson().fromJson(json, Event.class);
                                if(event != null && event.getEventId() > 0)
                                {
                                    // The notification id comes from its own extra and falls back
                                    // to the event id when that extra is absent.
                                    new NotificationHelper(context).showNotifyEvent(context, data.getIntExtra(ConstantHelper.KEY_EVENT_NOTIFICATION_ID,eventId),event);
                                }
                            }
                        }
                    }catch (Exception ex)
                    {
                        ex.printStackTrace();
                    }
                }else {
                    //hien thi thong bao su kien cua nguoi dung
                    if (eventId > 0) {
                        checkEvent(context, data, eventId);
                    }
                }
            }else if(data.hasExtra(ConstantHelper.KEY_EVENT_SETUP_ALARM_USER_DAILY))
            {
                AlarmHelper.startAlartEventUser(context);
            }
        }catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
    /**
     * The anonymous subclass keeps the context, intent and id so that the post-execute callback
     * can show the notification once the lookup finishes. It shows nothing when no event with a
     * positive id comes back.
     */
    private void checkEvent(final Context mContext, final Intent intent, final int eventId)
    {
        try {
            Void[] params = new Void[0];
            new GetEventByIdAsyncTask(mContext, eventId) {

                @Override
                protected void taskPreExcute() {
                    super.taskPreExcute();
                }

                @Override
                protected void taskPostExcute(Event event) {
                    super.taskPostExcute(event);
                    if (event != null && event.getEventId() > 0) {
                        new NotificationHelper(mContext).showNotifyEvent(mContext, intent.getIntExtra(ConstantHelper.KEY_EVENT_NOTIFICATION_ID,eventId), event);
                    }
                }
            }.execute(params);
        }catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

}
