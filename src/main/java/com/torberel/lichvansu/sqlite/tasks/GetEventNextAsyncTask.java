/*
 * Runs getEventNext with the count given to the constructor on a background thread, then hands the
 * resulting list to taskPostExcute on the UI thread; subclasses fill in the empty hooks.
 */
package com.torberel.lichvansu.sqlite.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.torberel.lichvansu.objects.locals.EventDate;
import com.torberel.lichvansu.sqlite.EventSqliteHelper;

import java.util.ArrayList;
import java.util.List;

public class GetEventNextAsyncTask extends AsyncTask<Void, Void, List<EventDate>> {
    private Context mContext;
    private EventSqliteHelper eventSqliteHelper;
    /**
     * The default 30 is always replaced by the constructor argument.
     */
    private int mCountDate = 30;

    public GetEventNextAsyncTask(Context context, int countDate) {
        mContext = context;
        mCountDate = countDate;
        eventSqliteHelper = new EventSqliteHelper(mContext);
    }

    @Override
    protected List<EventDate> doInBackground(Void... voids) {
        List<EventDate> list = new ArrayList<EventDate>();
        try {
            // If this throws, the empty list made above is returned, so an exception never reaches
            // the hook as null.
            list = eventSqliteHelper.getEventNext(mCountDate);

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
