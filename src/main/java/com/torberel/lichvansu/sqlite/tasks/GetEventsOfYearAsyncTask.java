/*
 * Runs getEventOfYear for an event type, cache flag and year on a background thread and gives the
 * list to taskPostExcute on the UI thread; subclasses override the empty hooks. The two
 * constructors differ only in whether a year is supplied.
 */
package com.torberel.lichvansu.sqlite.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.torberel.lichvansu.objects.locals.EventDate;
import com.torberel.lichvansu.sqlite.EventSqliteHelper;

import java.util.ArrayList;
import java.util.List;

public class GetEventsOfYearAsyncTask extends AsyncTask<Void, Void, List<EventDate>> {
    private Context mContext;
    private int mEventType = 0;
    private EventSqliteHelper eventSqliteHelper;
    private boolean isCache = true;
    /**
     * Stays 0 when the three-argument constructor is used, and that 0 is then passed to
     * getEventOfYear as the year.
     */
    private  int year =0;

    public GetEventsOfYearAsyncTask(Context context, int eventType,int year, boolean isCache) {
        mContext = context;
        mEventType = eventType;
        eventSqliteHelper = new EventSqliteHelper(mContext);
        this.isCache = isCache;
        this.year =year;

    }public GetEventsOfYearAsyncTask(Context context, int eventType, boolean isCache) {
        mContext = context;
        mEventType = eventType;
        eventSqliteHelper = new EventSqliteHelper(mContext);
        this.isCache = isCache;

    }

    @Override
    protected List<EventDate> doInBackground(Void... voids) {
        List<EventDate> list = new ArrayList<>();
        try {
            // On any exception the empty list created above is returned instead.
            list = eventSqliteHelper.getEventOfYear(mEventType, isCache, year);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    @Override
    protected void onPreExecute() {
        taskPreExcute();
    }

    @Override
    protected void onPostExecute(List<EventDate> list) {
        taskPostExcute(list);
    }

    protected void taskPostExcute(List<EventDate> list) {
    }

    protected void taskPreExcute() {

    }
}
