/*
 * Shows a list of day-grouped events found either by a keyword from the launching intent, loaded
 * one page at a time, or by a date string, loaded in one go. init reads the intent extras, queries
 * SqliteOnSdCard and fills arrDayEvent, which onCreate then hands to AllEvent.addView to draw into
 * llAllEvent. Tapping the view-more row appends the next keyword page, tracked by pageIndex. After
 * the activity has been paused, onResume rebuilds the list from the first page when
 * Global.eventHasChange is set.
 */
package com.torberel.lichvansu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.torberel.lichvansu.global.Global;
import com.torberel.lichvansu.objects.DayEvent;
import com.torberel.lichvansu.objects.Event;
import com.torberel.lichvansu.utils.SqliteOnSdCard;

import java.util.ArrayList;

public class ResultEvent extends Activity implements View.OnClickListener {
    private Button btnBack;
    private TextView txtTitleHeader;
    private LinearLayout llViewMore, llAllEvent;

    String keyword;
    String iDateSearch;
    private ArrayList<DayEvent> arrDayEvent;
    private SqliteOnSdCard sqliteOnSd;
    /**
     * Index of the next keyword page to fetch. It goes up after each load, so after init it is 1
     * and the first tap on view-more asks for page 1.
     */
    private int pageIndex = 0;
    /**
     * Becomes true on the first onPause, so the onResume that directly follows onCreate never
     * reloads.
     */
    private boolean isResume = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eventresult);
        // init must run first: it binds the views and fills the arrDayEvent that addView draws.
        init();
        AllEvent.addView(this, arrDayEvent, llAllEvent, true);
    }

    private void init() {
        btnBack = (Button) findViewById(R.id.btnBack);
        txtTitleHeader = (TextView) findViewById(R.id.txtTitleHeader);
        llViewMore = (LinearLayout) findViewById(R.id.llViewMore);
        llAllEvent = (LinearLayout) findViewById(R.id.llAllEvents);

        Intent intent = getIntent();
        String titleHeader = intent.getStringExtra("title");
        txtTitleHeader.setText(titleHeader);

        keyword = intent.getStringExtra("keyword");
        iDateSearch = intent.getStringExtra("iDateSearch");

        // A keyword search takes page 0 and keeps the view-more row visible only when that page
        // has at least ten day groups; for example, 7 results hide it.
        if (keyword != null) {
            llViewMore.setVisibility(View.VISIBLE);
            sqliteOnSd = new SqliteOnSdCard();
            arrDayEvent = sqliteOnSd.getDayEventByKeyword(keyword, pageIndex);
            sqliteOnSd.recycle();
            pageIndex++;

            if (arrDayEvent.size() >= 10)
                llViewMore.setVisibility(View.VISIBLE);
            else
                llViewMore.setVisibility(View.GONE);

        }

        // Runs after the keyword block, so when both extras are present a non-empty date result
        // replaces the keyword list. The events found are wrapped in a single DayEvent dated from
        // the first event's start day.
        if (iDateSearch != null) {
            sqliteOnSd = new SqliteOnSdCard();
            ArrayList<Event> arrEvent;

            arrEvent = sqliteOnSd.getEventByDate(iDateSearch, true, "");
            if (arrEvent.size() > 0) {
                DayEvent dayEvent = new DayEvent();
                dayEvent.setNgaybatdau(arrEvent.get(0).getNgaybatdau());
                dayEvent.setArrEvent(arrEvent);
                arrDayEvent = new ArrayList<DayEvent>();
                arrDayEvent.add(dayEvent);
            }


            sqliteOnSd.recycle();

        }


        btnBack.setOnClickListener(this);
        llViewMore.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == btnBack.getId()) {
            this.finish();
        }

        // The back check and this check run independently, each comparing view ids.
        if (v.getId() == llViewMore.getId()) {
            if (keyword != null) {
                sqliteOnSd = new SqliteOnSdCard();
                arrDayEvent = sqliteOnSd.getDayEventByKeyword(keyword, pageIndex);
                // An empty page shows a notice that all events are loaded. addView is still called
                // with the empty list, and pageIndex still advances.
                if (arrDayEvent.size() == 0)
                    Toast.makeText(ResultEvent.this, getString(R.string.fullevent), 2).show();
                AllEvent.addView(this, arrDayEvent, llAllEvent, true);
                sqliteOnSd.recycle();
                pageIndex++;
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        isResume = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads only when the screen was paused at least once and the shared flag reports
        // changed events.
        if (isResume && Global.eventHasChange) {
            reloadData();
            Log.e("rload", "reaload");
        }
    }

    private void reloadData() {
        // Clears the drawn rows and restarts paging, so only the first page is shown after the
        // reload.
        llAllEvent.removeAllViews();
        pageIndex = 0;
        if (keyword != null) {
            llViewMore.setVisibility(View.VISIBLE);
            sqliteOnSd = new SqliteOnSdCard();
            arrDayEvent = sqliteOnSd.getDayEventByKeyword(keyword, pageIndex);
            sqliteOnSd.recycle();
            pageIndex++;

            if (arrDayEvent.size() >= 10)
                llViewMore.setVisibility(View.VISIBLE);
            else
                llViewMore.setVisibility(View.GONE);

        }

        if (iDateSearch != null) {
            sqliteOnSd = new SqliteOnSdCard();
            ArrayList<Event> arrEvent;

            arrEvent = sqliteOnSd.getEventByDate(iDateSearch, true, "");
            if (arrEvent.size() > 0) {
                DayEvent dayEvent = new DayEvent();
                dayEvent.setNgaybatdau(arrEvent.get(0).getNgaybatdau());
                dayEvent.setArrEvent(arrEvent);
                arrDayEvent = new ArrayList<DayEvent>();
                arrDayEvent.add(dayEvent);
            } else {
                // An empty date result becomes an empty list, so addView below always receives a
                // list.
                arrDayEvent = new ArrayList<DayEvent>();
            }

            sqliteOnSd.recycle();
            AllEvent.addView(this, arrDayEvent, llAllEvent, true);
        } else if (keyword != null) {
            AllEvent.addView(this, arrDayEvent, llAllEvent, true);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        EasyTracker.getInstance().activityStop(this); // Stop the
        // analytics
        // tracking
    }

    @Override
    public void onStart() {
        super.onStart();
        // Starts analytics tracking for this screen, paired with activityStop in onStop.
        EasyTracker.getInstance().activityStart(this);
    }


}
