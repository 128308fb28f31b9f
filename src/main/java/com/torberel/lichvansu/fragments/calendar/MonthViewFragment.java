/*
 * Shows a swipeable month calendar above a list of the shown month's events. A ViewPager of
 * maxItem month pages opens on page maxItem - 30, and addMonth turns each page's distance from 30
 * into a month offset from a base date (the selected temp_date, else ConstantHelper.curDateMonth),
 * giving tmp_month and tmp_year. addMonth writes those to the header and passes them to
 * showEventDate, whose GetEventsOfMonthAsyncTask hands its result to bindEventViews, with
 * loadEvent stopping a new load while one runs. EventBus messages 1237 and 1238 trigger a reload
 * or a jump to a chosen date. A non-null OnSelectItemHandler from newInstance turns the fragment
 * into a date picker with no event list or footer.
 */
package com.torberel.lichvansu.fragments.calendar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.torberel.lichvansu.R;
import com.torberel.lichvansu.activities.calendars.ChangeDate;
import com.torberel.lichvansu.activities.calendars.PopupCalendarActivity;
import com.torberel.lichvansu.activities.events.EventYearActivity;
import com.torberel.lichvansu.activities.events.FormEventActivity;
import com.torberel.lichvansu.adapters.events.EventAdapter;
import com.torberel.lichvansu.objects.ItemDisplay;
import com.torberel.lichvansu.objects.MessageEventObj;
import com.torberel.lichvansu.objects.locals.Event;
import com.torberel.lichvansu.objects.locals.EventDate;
import com.torberel.lichvansu.sqlite.tasks.GetEventsOfMonthAsyncTask;
import com.torberel.lichvansu.utils.AlarmHelper;
import com.torberel.lichvansu.utils.ConstantHelper;
import com.torberel.lichvansu.utils.DateTimeHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/***
 *      Lớp hiển thị chế độ xem theo tháng( phần trên của lịch)
 *
 *
 */
public class MonthViewFragment extends Fragment implements View.OnClickListener, EventAdapter.OnEventHandler {
    /**
     * Set in onAttach and used for intents, the layout manager and the event task, so it is null
     * before the fragment is attached.
     */
    private Context mContext;
    /**
     * One-based month and full year of the starting month, set once in onCreateView.
     */
    private int curMonth = 0;
    private int curYear = 0;

    private AppCompatActivity mAppCompatActivity;
    private TextView txtTitleDay;

    private MyPagerAdapter pagerAdapter;
    private LinearLayout btnDoiNgay, btnSuKienNam, btnTaoSuKien;
    private ViewPager viewPager;
    private CustomGridLayoutManager layoutManager;
    private RecyclerView viewEvents; // Danh sách hiển thị sự kiện của tháng
    private EventAdapter adapter; //Adapter cho viewEvents
    private LinearLayout viewFooterMonthView;
    private TextView btnThisMonth;
    private ImageButton btnBack;
    public OnSelectItemHandler mSelectDateHandler;
    private List<ItemDisplay> lItemDisplays;
    private TextView chonngay_btn;
    private TextView monthText;// Hiển thị tháng năm
    /**
     * Base date for page offsets; null until a day comes from newInstance, btnThisMonth or message
     * 1238.
     */
    private Date temp_date; // Ngày được chọn

    /**
     * Values passed to newInstance; onCreateView uses them only when slDay is above 0, so 0 means
     * no date was given.
     */
    private int slDay = 0;
    private int slMonth = 0;
    private int slYear = 0;

    /**
     * One-based month and full year currently on screen; addMonth updates them, and every reload
     * uses them.
     */
    private int tmp_month;
    private int tmp_year;

    //số tháng hiển thị
    int maxItem = 60;
    /**
     * True from the task's pre-execute step until bindEventViews' finally block; while it is true,
     * showEventDate starts no task, so a request made during a load is dropped, not queued.
     */
    private boolean loadEvent = false;
    private EventBus eventBus = EventBus.getDefault();
    /**
     * Passed to each GetEventsOfMonthAsyncTask; message 1237 sets it false for one load and
     * bindEventViews sets it back to true.
     */
    private boolean isCache = true;

    public MonthViewFragment() {
    }

    /**
     * Leaves the handler null and slDay 0, so the fragment shows the month of
     * ConstantHelper.curDateMonth with its event list and footer.
     */
    public static MonthViewFragment newInstance() {
        Bundle args = new Bundle();
        MonthViewFragment fragment = new MonthViewFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * The handler and date are kept in fields of this instance, not in the Bundle.
     */
    public static MonthViewFragment newInstance(OnSelectItemHandler mSelectDateHandler, int day, int month, int year) {
        Bundle args = new Bundle();
        MonthViewFragment fragment = new MonthViewFragment();
        fragment.setArguments(args);

        fragment.mSelectDateHandler = mSelectDateHandler;

        fragment.slDay = day;
        fragment.slMonth = month;
        fragment.slYear = year;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_month_view, container, false);
        initComponets(view);

        // A given day becomes a day/month/year string parsed with the dd/MM/yyyy pattern;
        // otherwise Date.getMonth is zero-based and getYear counts from 1900, hence the +1 and
        // +1900.
        if (slDay > 0) {
            curMonth = slMonth;
            curYear = slYear;
            temp_date = DateTimeHelper.stringToDate(slDay + "/" + curMonth + "/" + curYear, "dd/MM/yyyy");
        } else {
            curMonth = ConstantHelper.curDateMonth.getMonth() + 1;
            curYear = ConstantHelper.curDateMonth.getYear() + 1900;
        }
        tmp_month = curMonth;
        tmp_year = curYear;
        monthText.setText(getString(R.string.month) + " " + (curMonth) + "  - " + (curYear));

        pagerAdapter = new MyPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Page 30 of 60 is the zero offset in addMonth, so the pager reaches 30 months back and 29
        // months forward.
        viewPager.setCurrentItem((maxItem - 30), true);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // getFragment returns null for pages never instantiated; such a page takes
                // temp_date when getItem builds it.
                MonthItemFragment fragment = (MonthItemFragment) pagerAdapter.getFragment(i);
                if (fragment != null) {
                    fragment.setDate(temp_date);
                    fragment.onResume();
                }

                addMonth(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        showEventDate(tmp_month, tmp_year);

        // onCreateView can run again for the same instance when its view is rebuilt, and EventBus
        // throws on a second registration of the same subscriber, hence the check.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads the shown month each time the fragment resumes, which refreshes the list on
        // return from the activities started here.
        showEventDate(tmp_month, tmp_year);
    }

    /**
     * A tab switch removes this fragment but MainActivity keeps it, and it still handles 1237, so
     * it stays registered then; MainActivity unregisters it when it is destroyed itself.
     */
    @Override
    public void onDestroy() {
        if (!isRemoving()) {
            eventBus.unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // The host must be an AppCompatActivity; any other context makes this cast throw.
        mAppCompatActivity = ((AppCompatActivity) context);
    }

    private void initComponets(View view) {
        try {
            btnBack = (ImageButton) view.findViewById(R.id.btnBack);
            chonngay_btn = view.findViewById(R.id.chonngay_btn);
            viewPager = view.findViewById(R.id.view_pager);
            monthText = view.findViewById(R.id.monthText);
            viewEvents = view.findViewById(R.id.viewEvents);
            btnDoiNgay = view.findViewById(R.id.btnDoiNgay);
            btnSuKienNam = view.findViewById(R.id.btnSuKienNam);
            btnTaoSuKien = view.findViewById(R.id.btnTaoSuKien);
            viewEvents.setHasFixedSize(true);
            viewFooterMonthView = view.findViewById(R.id.viewFooterMonthView);
            btnThisMonth = view.findViewById(R.id.btnThisMonth);

            // The event list gets a layout manager with vertical scrolling switched off, so the
            // RecyclerView does not scroll by itself.
            layoutManager = new CustomGridLayoutManager(mContext);
            layoutManager.setScrollEnabled(false);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

            viewEvents.setLayoutManager(layoutManager);

            monthText.setOnClickListener(this);
            btnThisMonth.setOnClickListener(this);
            chonngay_btn.setOnClickListener(this);
            btnDoiNgay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ChangeDate.class);
                    mAppCompatActivity.startActivity(intent);
                }
            });
            btnSuKienNam.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, EventYearActivity.class);
                    mAppCompatActivity.startActivity(intent);
                }
            });
            // Open mode 2 with no event value; onEventClick sends the same mode plus the event.
            btnTaoSuKien.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, FormEventActivity.class);
                    intent.putExtra(ConstantHelper.KEY_EVENT_OPEN_FORM, 2);
                    mAppCompatActivity.startActivity(intent);
                }
            });
            // A handler means picker mode: a back button that finishes the host activity replaces
            // the footer, and showEventDate hides the event list.
            if (mSelectDateHandler != null) {
                btnBack.setVisibility(View.VISIBLE);
                btnBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mAppCompatActivity.finish();
                    }
                });
                viewFooterMonthView.setVisibility(View.GONE);
            } else {
                viewFooterMonthView.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e("initComponets", ex.getMessage());
        }
    }

    //  Tải các sự kiện của tháng và hiển thị lên danh sách sự kiện
    private void showEventDate(int month, int year) {
        Log.d("MonthView Fragment", "show Envent Date");
        try {
            // The task's pre-execute sets loadEvent, and taskPostExcute passes the list to
            // bindEventViews, which clears it.
            if (mSelectDateHandler == null) {
                if (!loadEvent)
                    new GetEventsOfMonthAsyncTask(mContext, month, year, isCache) {
                        @Override
                        protected void taskPreExcute() {
                            super.taskPreExcute();
                            loadEvent = true;
                        }

                        @Override
                        protected void taskPostExcute(final List<EventDate> result) {
                            super.taskPostExcute(result);
                            bindEventViews(result);
                        }
                    }.execute();
            } else {
                viewEvents.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Wraps each EventDate in an ItemDisplay with the value 3 and installs a new EventAdapter each
     * time; an empty result gives an empty but visible list, and a null result throws into the
     * catch, while finally still clears loadEvent so later loads are not blocked.
     */
    private void bindEventViews(List<EventDate> data) {
        try {
            lItemDisplays = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                lItemDisplays.add(new ItemDisplay(3, data.get(i)));
            }
            adapter = new EventAdapter(mContext, lItemDisplays, this);
            viewEvents.setAdapter(adapter);

            viewEvents.setVisibility(View.VISIBLE);
            isCache = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            loadEvent = false;
        }
    }

    @Override
    public void onEventClick(Event obj, int position) {
        try {
            Intent intent = new Intent(mContext, FormEventActivity.class);
            String value = new Gson().toJson(obj);
            intent.putExtra(ConstantHelper.KEY_EVENT_VALUE, value);
            intent.putExtra(ConstantHelper.KEY_EVENT_OPEN_FORM, 2);
            mAppCompatActivity.startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        // The day button and the month header both open PopupCalendarActivity with index 3; only
        // the title differs.
        switch (view.getId()) {
            case R.id.chonngay_btn: {
                Intent intent = new Intent(mContext, PopupCalendarActivity.class);
                intent.putExtra(ConstantHelper.KEY_POPUP_TIME_TITLE, getResources().getString(R.string.choose_day_txt));
                intent.putExtra(ConstantHelper.KEY_INDEX, 3);

                getActivity().startActivity(intent);
                break;
            }
            case R.id.monthText: {
                Intent intent = new Intent(mContext, PopupCalendarActivity.class);
                intent.putExtra(ConstantHelper.KEY_POPUP_TIME_TITLE, getResources().getString(R.string.choose_month_txt));
                intent.putExtra(ConstantHelper.KEY_INDEX, 3);

                getActivity().startActivity(intent);
                break;
            }
            case R.id.btnThisMonth: {
                // Resets the selected date and the shared ConstantHelper.curDateMonth to now, then
                // goes to the zero-offset page; if the pager is already on it, ViewPager fires no
                // page-selected callback, so the page and header are updated here directly.
                temp_date = Calendar.getInstance().getTime();
                ConstantHelper.curDateMonth = new Date();

                viewPager.setCurrentItem((maxItem - 30), true);
                MonthItemFragment fragment = (MonthItemFragment) pagerAdapter.getFragment(maxItem - 30);
                if (fragment != null) {
                    fragment.setDate(temp_date);
                    fragment.onResume();
                }

                addMonth(maxItem - 30);
                break;
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventObj obj) {
        try {
            switch (obj.getMessageEventId()) {
                // Clears isCache for the next load of the shown month, then calls AlarmHelper with
                // false.
                case 1237:
                    isCache = false;
                    showEventDate(tmp_month, tmp_year);
                    AlarmHelper.startAlartEventUserNew(mContext, false);
                    break;
                case 1238: {
                    // The data string is split on "/" into day, month and year, passed to
                    // Calendar.set as year, month, day; a short or non-numeric string throws
                    // before temp_date changes, and the catch below swallows it.
                    String dtstock = (String) obj.getData();
                    String[] slSplit = dtstock.split("/");
                    Calendar cal = Calendar.getInstance();
                    cal.set(Integer.parseInt(slSplit[2]), Integer.parseInt(slSplit[1]), Integer.parseInt(slSplit[0]));
                    temp_date = cal.getTime();

                    viewPager.setCurrentItem((maxItem - 30), true);
                    MonthItemFragment fragment = (MonthItemFragment) pagerAdapter.getFragment(maxItem - 30);
                    if (fragment != null) {
                        // curDateMonth is updated only when the page fragment exists, but addMonth
                        // below uses temp_date, which is set in every case.
                        ConstantHelper.curDateMonth = temp_date;
                        fragment.setDate(temp_date);
                        fragment.onResume();
                    }
                    addMonth(maxItem - 30);
                    break;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Turns a pager position into a month offset of page - 30: page 30 gives 0, page 29 gives -1,
     * page 59 gives +29 and page 0 gives -30. DateTimeHelper.addMonths applies the offset to the
     * base date, and the result's month and year become tmp_month and tmp_year before the header
     * and event list are refreshed.
     */
    private void addMonth(int page) {
        int mPage = page - 30;
        if (temp_date != null) {
            Date next = DateTimeHelper.addMonths(temp_date, mPage);
            tmp_month = next.getMonth() + 1;
            tmp_year = next.getYear() + 1900;

            //Update header Month
            monthText.setText(getString(R.string.month) + " " + (tmp_month) + "  - " + (tmp_year));

            showEventDate(tmp_month, tmp_year);
        } else {
            // With no selected date, the base is ConstantHelper.curDateMonth, as in onCreateView.
            Date next = DateTimeHelper.addMonths(ConstantHelper.curDateMonth, mPage);
            tmp_month = next.getMonth() + 1;
            tmp_year = next.getYear() + 1900;

            //Update header Month
            monthText.setText(getString(R.string.month) + " " + (tmp_month) + "  - " + (tmp_year));

            showEventDate(tmp_month, tmp_year);
        }
    }

    /**
     * Supplied through newInstance and passed to each MonthItemFragment; a non-null handler puts
     * this fragment in picker mode.
     */
    public interface OnSelectItemHandler {
        void onSelectItem(String data, String time);
    }

    /**
     * A LinearLayoutManager whose vertical scrolling can be switched off; canScrollVertically is
     * true only when both the flag and the default answer are true.
     */
    public class CustomGridLayoutManager extends LinearLayoutManager {

        private boolean isScrollEnabled = true;

        public CustomGridLayoutManager(Context context) {
            super(context);
        }

        public void setScrollEnabled(boolean enabled) {
            this.isScrollEnabled = enabled;
        }

        @Override
        public boolean canScrollVertically() {
            //Similarly you can customize "canScrollHorizontally()" for managing horizontal scroll
            return isScrollEnabled && super.canScrollVertically();
        }
    }

    /**
     * Builds month pages on demand and records each page's fragment tag, so the outer fragment can
     * reach a live page by its position.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        private static final String TAG = "MyFragmentPagerAdapter";

        private Map<Integer, String> mFragmentTags = new HashMap<Integer, String>();
        private FragmentManager mFragmentManager;

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
            mFragmentManager = fm;
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public Fragment getItem(int position) {
            MonthItemFragment item = null;
            try {
                // A page built after a date is chosen gets temp_date, otherwise only its position;
                // if creation throws, getItem returns null.
                item = temp_date != null ? MonthItemFragment.newInstance(temp_date, position, mSelectDateHandler) : MonthItemFragment.newInstance(position, mSelectDateHandler);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return item;
        }


        @Override
        public int getCount() {
            return maxItem;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only logs and does not call super, so pages that scroll away stay in the fragment
            // manager and the tags recorded in instantiateItem keep resolving.
            Log.i(TAG, "destroyItem() [position: " + position + "] childCount:" + container.getChildCount());
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super returns the manager's existing fragment when one is there for this position,
            // so the tag is recorded on every call, including for restored pages.
            Object obj = super.instantiateItem(container, position);
            if (obj instanceof Fragment) {
                // record the fragment tag here.
                Fragment f = (Fragment) obj;
                String tag = f.getTag();
                mFragmentTags.put(position, tag);
            }
            return obj;
        }

        public Fragment getFragment(int position) {
            // Returns null for any position that instantiateItem has not yet passed through this
            // adapter.
            String tag = mFragmentTags.get(position);
            if (tag == null)
                return null;
            return mFragmentManager.findFragmentByTag(tag);
        }
    }
}
