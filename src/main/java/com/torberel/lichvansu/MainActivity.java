/*
 * Hosts the calendar's bottom-navigation screen and switches between the news, discover, day and
 * month fragments. onCreate reads the date left in ConstantHelper.curDate, wires the navigation
 * listener, selects the day tab and computes solar and lunar date fields. It then subscribes to a
 * messaging topic and registers on the default EventBus. Tab changes and an EventBus message both
 * replace the fragment in nav_host_fragment, reusing each fragment once it exists. The back button
 * exits only when pressed twice within two seconds.
 */
package com.torberel.lichvansu;

import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.messaging.FirebaseMessaging;
import com.torberel.lichvansu.calendar.VNMDate;
import com.torberel.lichvansu.calendar.VietCalendar;
import com.torberel.lichvansu.fragments.calendar.DayViewFragment;
import com.torberel.lichvansu.fragments.calendar.MonthViewFragment;
import com.torberel.lichvansu.fragments.news.KhamPhaViewFragment;
import com.torberel.lichvansu.fragments.news.NewsViewFragment;
import com.torberel.lichvansu.objects.MessageEventObj;
import com.torberel.lichvansu.utils.ConstantHelper;

import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends AppCompatActivity {
    /**
     * Set by the first back press and cleared by a delayed runnable 2000 ms later.
     */
    private boolean doubleBackToExitPressedOnce = false;
    //current day
    private int dayOfWeek;
    private int dayOfMonth;
    private int month;
    private int year;
    //current day luna
    private int dayOfMonthLunar;
    private int monthLunar;
    private int yearLunar;
    private int dayOfWeekTextColor;//color of text day in week
    private int dayOfWeekColor;
    private int specialDayColor;

    private EventBus eventBus = EventBus.getDefault();
    private int heightLayout;
    private int widthScreen;
    private BottomNavigationView bottomNav;
    /**
     * Id of the tab whose fragment is showing. It is 0 until the first selection, so the first
     * setSelectNav call for the day tab is not skipped.
     */
    private int nav_id_selected = 0;
    // fragment
    private NewsViewFragment mainHomeFragment;
    private DayViewFragment dayViewFragment;
    private MonthViewFragment monthViewFragment;
    private KhamPhaViewFragment khamPhaViewFragment;
    private int hour;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // ConstantHelper.curDate must be set before this activity starts; SplashActivity sets it
        // just before launching it.
        getInfoDay(ConstantHelper.curDate);

        //Notification
        FirebaseMessaging.getInstance().subscribeToTopic("news_vs2");

        // EventBus throws if the same subscriber is registered twice, so registration happens only
        // when it is not yet registered.
        if (!eventBus.isRegistered(this)) { //to fix Subscriber class ... already registered to event class ...
            eventBus.register(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
        // Also unregisters the month fragment if it was registered with the bus, so the bus
        // releases it along with the activity.
        if (monthViewFragment != null && eventBus.isRegistered(monthViewFragment)) {
            eventBus.unregister(monthViewFragment);
        }
        super.onDestroy();
    }

    public void getInfoDay(Date curDate) {
        bottomNav = findViewById(R.id.nav_view);
        bottomNav.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        // Selecting the item calls the listener just attached, so setSelectNav shows the day
        // fragment before the date fields below are computed.
        bottomNav.setSelectedItemId(R.id.navigation_main_day);

        Calendar cal = Calendar.getInstance();
        cal.setTime(curDate);

        dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
        dayOfMonth = cal.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH counts from 0, so January becomes 1.
        month = cal.get(Calendar.MONTH) + 1;
        year = cal.get(Calendar.YEAR);

        //luna day
        VNMDate dateLunar = VietCalendar.convertSolar2LunarInVietnamese(curDate);
        dayOfMonthLunar = dateLunar.getDayOfMonth();
        monthLunar = dateLunar.getMonth();
        yearLunar = dateLunar.getYear();
    }

    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = item -> {
        int id = item.getItemId();
        setSelectNav(id);
        return true;
    };

    private void setSelectNav(int id) {
        try {
            Fragment frg = null;
            // Non-positive ids, and a tap on the tab already showing, do nothing, so reselecting a
            // tab does not replace its fragment again.
            if (id <= 0 || id == nav_id_selected) return;

            nav_id_selected = id;

            // Each fragment is created on first use and kept, so returning to a tab shows the same
            // instance.
            switch (id) {
                case R.id.navigation_main_news:
                    if (mainHomeFragment == null)
                        mainHomeFragment = NewsViewFragment.newInstance();
                    frg = mainHomeFragment;
                    break;
                case R.id.navigation_main_khampha:
                    if (khamPhaViewFragment == null)
                        khamPhaViewFragment = KhamPhaViewFragment.newInstance();
                    frg = khamPhaViewFragment;
                    break;

                case R.id.navigation_main_day:
                    if (dayViewFragment == null) dayViewFragment = DayViewFragment.newInstance();
                    frg = dayViewFragment;
                    break;

                case R.id.navigation_main_month:
                    if (monthViewFragment == null) {
                        monthViewFragment = MonthViewFragment.newInstance();
                    }
                    frg = monthViewFragment;
                    break;
            }

            if (frg != null) {
                // replace removes whatever fragment the container held before adding this one. Any
                // exception in this method is only logged.
                getSupportFragmentManager().beginTransaction().replace(R.id.nav_host_fragment, frg).commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // A second press within 2000 ms of the first falls through to the normal back behaviour
        // and leaves the screen.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();

            return;
        }

        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, getString(R.string.back_double_click), Toast.LENGTH_SHORT).show();

        // The Handler posts to this thread's looper. After 2000 ms, the next press again needs a
        // confirming second press.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, where the fragment transaction below
     * has to run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventObj event) {
        try {
            // open month view from day view
            if (event.getMessageEventId() == 1239) {
                //switch to monthview fragment
                bottomNav.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
                // If the month tab was not already selected, the listener also replaces the
                // container through setSelectNav. The explicit replace below then shows the month
                // fragment in either case.
                bottomNav.setSelectedItemId(R.id.navigation_main_month);
                if (monthViewFragment == null) {
                    monthViewFragment = MonthViewFragment.newInstance();
                }
                //show month view fragment
                if (monthViewFragment != null)
                    getSupportFragmentManager().beginTransaction().replace(R.id.nav_host_fragment, monthViewFragment).commit();
            }
        } catch (
                Exception e) {
            e.printStackTrace();
        }

    }

}
