/*
 * Runs getEventOfMonthYear with the month, year and cache flag given to the constructor on a
 * background thread, then delivers the list to taskPostExcute on the UI thread for a subclass to
 * use.
 */
package com.torberel.lichvansu.sqlite.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.torberel.lichvansu.objects.locals.EventDate;
import com.torberel.lichvansu.sqlite.EventSqliteHelper;

import java.util.ArrayList;
import java.util.List;

public class GetEventsOfMonthAsyncTask extends AsyncTask<Void, Void, List<EventDate>> {
    private Context mContext;
    private int mMonth = 0;
    private int mYear = 0;
    /**
     * Passed through unchanged to getEventOfMonthYear; its effect is decided there.
     */
    private boolean isCache = true;
    private EventSqliteHelper eventSqliteHelper;

    public GetEventsOfMonthAsyncTask(Context context, int month, int year, boolean isCache) {
        mContext = context;
        mMonth = month;
        mYear = year;
        this.isCache = isCache;
        eventSqliteHelper = new EventSqliteHelper(mContext);
    }

    @Override
    protected List<EventDate> doInBackground(Void... voids) {
        List<EventDate> list = new ArrayList<>();
        try {
            // An exception is printed and leaves the empty list from above as the result, not
            // null.
            list = eventSqliteHelper.getEventOfMonthYear(mMonth, mYear,isCache);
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
