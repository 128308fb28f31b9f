/*
 * Shows the yearly event list as tabbed pages and lets the user add events. onCreate inflates the
 * layout, and initUI wires the toolbar, a floating add button, and a ViewPager fed by
 * EventPagerAdapter, with tabs from the TabLayout. The add button starts FormEventActivity with
 * request code 10010. onActivityResult then posts a MessageEventObj on the default EventBus. For
 * request code 10011 it may also reschedule user-event alarms through AlarmHelper.
 */
package com.torberel.lichvansu.activities.events;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.torberel.lichvansu.R;
import com.torberel.lichvansu.adapters.events.EventPagerAdapter;
import com.torberel.lichvansu.objects.MessageEventObj;
import com.torberel.lichvansu.utils.AlarmHelper;
import com.torberel.lichvansu.utils.ConstantHelper;

import org.greenrobot.eventbus.EventBus;

public class EventYearActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private FloatingActionButton btnAddEvent;
    private TabLayout tabs;
    private ViewPager viewPager;
    private EventPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_year);

        initUI();
    }

    private void initUI() {
        try {
            toolbar = (Toolbar) findViewById(R.id.toolBar);
            // setSupportActionBar must come first, or getSupportActionBar() on the following lines
            // returns no action bar to configure.
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(true);//Hiển thị tiêu đề
            // The up arrow is handled by onSupportNavigateUp, which acts like the Back key.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getString(R.string.title_event_year));

            btnAddEvent = (FloatingActionButton) findViewById(R.id.btnAddEvent);
            btnAddEvent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionCreateEvent();
                }
            });

            viewPager = (ViewPager) findViewById(R.id.view_pager);
            pagerAdapter = new EventPagerAdapter(getSupportFragmentManager());
            viewPager.setAdapter(pagerAdapter);

            tabs = (TabLayout) findViewById(R.id.tabs);
            // setupWithViewPager builds the tabs from the pager's adapter, so the adapter has to
            // be attached first.
            tabs.setupWithViewPager(viewPager);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void actionCreateEvent() {
        try {
            Intent intent = new Intent(EventYearActivity.this, FormEventActivity.class);
            // Request code 10010 is matched again in onActivityResult, so both places must change
            // together.
            startActivityForResult(intent, 10010);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Cancelled results do nothing. isCheckAlarm decides, after the branches, whether the
            // alarm helper runs.
            if (resultCode == RESULT_OK) {
                boolean isCheckAlarm = true;
                if (requestCode == 10010) {
                    // A new event never triggers the alarm call here, because the flag is cleared
                    // just below.
                    EventBus.getDefault().post(new MessageEventObj(1240, "", true));
                    if (viewPager.getCurrentItem() == 2) {
                        viewPager.setCurrentItem(2, true);
                    }
                    isCheckAlarm = false;

                } else if (requestCode == 10011) {
                    // Alarms are rescheduled unless the returned value is exactly "Remove".
                    // Without that extra they are rescheduled too. The same flag goes into the
                    // 1241 message.
                    if (data.hasExtra(ConstantHelper.KEY_SELECT_VALUE)) {
                        String sValue = data.getStringExtra(ConstantHelper.KEY_SELECT_VALUE);
                        isCheckAlarm = !sValue.equals("Remove");
                    }
                    EventBus.getDefault().post(new MessageEventObj(1241, "", isCheckAlarm));
                } else {
                    // Any other request code neither posts a message nor touches alarms.
                    isCheckAlarm = false;
                }

                if (isCheckAlarm)
                    AlarmHelper.startAlartEventUserNew(this, false);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
