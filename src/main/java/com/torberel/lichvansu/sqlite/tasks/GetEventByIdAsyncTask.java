/*
 * Fetches one event by id off the UI thread through an EventSqliteHelper built in the constructor,
 * then passes it to taskPostExcute on the UI thread; callers subclass and override the two empty
 * hooks.
 */
package com.torberel.lichvansu.sqlite.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.torberel.lichvansu.objects.locals.Event;
import com.torberel.lichvansu.sqlite.EventSqliteHelper;

public class GetEventByIdAsyncTask extends AsyncTask<Void, Void, Event> {
    private Context mContext;
    private EventSqliteHelper eventSqliteHelper;
    private int mEventId = 0;

    public GetEventByIdAsyncTask(Context context, int eventId) {
        mContext = context;
        mEventId = eventId;
        eventSqliteHelper = new EventSqliteHelper(mContext);
    }

    @Override
    protected Event doInBackground(Void... voids) {
        try {
            // Any exception is printed and turned into a null result for taskPostExcute.
            return eventSqliteHelper.getEventById(mEventId);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPreExecute() {
        taskPreExcute();
    }

    @Override
    protected void onPostExecute(Event event) {
        taskPostExcute(event);
    }

    protected void taskPostExcute(Event event) {

    }

    protected void taskPreExcute() {

    }
}
