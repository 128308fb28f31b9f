/*
 * Shows the events of one type year by year in a vertical list with month title rows. It starts at
 * the current year and adds earlier years above the list when the user scrolls to its top.
 * getDataEvent starts a GetEventsOfYearAsyncTask for yearView. bindData turns the result into
 * rows, replaces the adapter for the current year or inserts the rows at index 0 for an earlier
 * year, then starts a 3 s CountDownTimer. isLoading stays true from the task's pre step until that
 * timer finishes or is cancelled, which spaces out page loads. When the timer finishes it sets
 * isMore from whether the year had events, and for the user type it can start the next earlier
 * year by itself. For types other than main, EventBus messages 1240 and 1241 restart the list from
 * the current year.
 */
package com.torberel.lichvansu.fragments.events;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.torberel.lichvansu.R;
import com.torberel.lichvansu.activities.events.FormEventActivity;
import com.torberel.lichvansu.adapters.events.EventAdapter;
import com.torberel.lichvansu.objects.ItemDisplay;
import com.torberel.lichvansu.objects.MessageEventObj;
import com.torberel.lichvansu.objects.locals.Event;
import com.torberel.lichvansu.objects.locals.EventDate;
import com.torberel.lichvansu.sqlite.EventSqliteHelper;
import com.torberel.lichvansu.sqlite.tasks.GetEventsOfYearAsyncTask;
import com.torberel.lichvansu.utils.ConstantHelper;
import com.torberel.lichvansu.utils.PreferenceUtility;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EventPagingFragment extends Fragment implements EventAdapter.OnEventHandler {
    public static final String ARG_TYPE = "EventViewType";
    private RecyclerView rvViews;
    private SwipeRefreshLayout srlEvent;
    private ProgressBar pbLoading;
    private EventAdapter adapter;
    private LinearLayoutManager layoutManager;

    /**
     * isMore becomes true only when a timer finishes after a year that had events. isLoading makes
     * getDataEvent return early and stops onScrolled from paging.
     */
    private boolean isMore = false, isLoading = false;
    private List<EventDate> lEventDates = new ArrayList<>();
    private List<ItemDisplay> lItemDisplays = new ArrayList<>();

    private Context mContext;
    private AppCompatActivity mAppCompatActivity;
    private int EventType = EventSqliteHelper.EVENTTYPEID_MAIN;
    private boolean isCache = true;
    private int positionSelected = 0;
    /**
     * 0 allows one automatic scroll to positionSelected. Only the message handler sets it back to
     * 0.
     */
    private int isScroll = 0;
    private EventBus eventBus = EventBus.getDefault();

    /**
     * Read once, when the fragment instance is created. A yearView equal to it marks the first
     * page, and any other value marks an earlier year to be added above.
     */
    private int YEAR_CURRENT = Calendar.getInstance().get(Calendar.YEAR);
    /**
     * 0 means unset. onViewCreated sets it to the current year each time the view is created.
     */
    private int yearView = 0;
    private int isScrolledMore = 0;
    /**
     * Non-null from bindData's finally block until onFinish runs or cancelLoadTimer is called.
     */
    private CountDownTimer loadTimer;

    public static EventPagingFragment newInstance(int viewType) {
        EventPagingFragment fragment = new EventPagingFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, viewType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            EventType = getArguments().getInt(ARG_TYPE, EventSqliteHelper.EVENTTYPEID_ALL);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_event_list, container, false);
        initUI(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        yearView = YEAR_CURRENT;
        getData();
    }

    private void initUI(View view) {
        try {
            if (!eventBus.isRegistered(this)) eventBus.register(this);

            pbLoading = view.findViewById(R.id.pbLoading);
            rvViews = view.findViewById(R.id.rvViews);
            srlEvent = view.findViewById(R.id.srlEvent);

            rvViews.setHasFixedSize(true);
            layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            rvViews.setLayoutManager(layoutManager);

            //Set SwipeRefreshLayout Listener
            srlEvent.setEnabled(false);
            srlEvent.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    srlEvent.setRefreshing(false);
                }
            });

            // Reaching the top of the list loads the previous year
            rvViews.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Paging starts only when no load or wait is in progress, the last year had
                    // events, and the first row is visible. An empty year leaves isMore false, and
                    // scrolling then loads nothing more.
                    if (!isLoading && isMore) {
                        Log.e("EVENTPAGING", yearView + " - " + EventType + " | findFirstVisibleItemPosition: " + layoutManager.findFirstVisibleItemPosition());
                        if (layoutManager.findFirstVisibleItemPosition() == 0) {
                            // yearView is decremented before getData because getDataEvent reads it
                            // when it creates the task.
                            --yearView;
                            getData();
                        }
                    }
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        mAppCompatActivity = (AppCompatActivity) context;
    }

    @Override
    public void onDestroyView() {
        // Cancelling here stops onFinish from reading layoutManager or starting another load after
        // the view is gone.
        cancelLoadTimer();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Unregistering happens in onDestroy, not onDestroyView, so the registration lasts across
        // view recreation. initUI's isRegistered check stops a second registration.
        if (eventBus.isRegistered(this)) eventBus.unregister(this);
        super.onDestroy();
    }

    /**
     * isLoading is cleared only when a timer was pending. While the task itself is still running,
     * loadTimer is null and isLoading stays true.
     */
    private void cancelLoadTimer() {
        if (loadTimer != null) {
            loadTimer.cancel();
            loadTimer = null;
            isLoading = false;
        }
    }

    private void getData() {
        try {
            getDataEvent();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void getDataEvent() {
        try {
            // Calls are dropped while a task runs and also during the 3 s wait afterwards.
            if (isLoading) return;
            Log.e("EVENTPAGING", yearView + " - " + EventType);
            new GetEventsOfYearAsyncTask(mContext, EventType, yearView, isCache) {
                @Override
                protected void taskPreExcute() {
                    super.taskPreExcute();
                    // Clearing isMore as well keeps onScrolled from paging until the timer for
                    // this load finishes.
                    isMore = false;
                    isLoading = true;
                    pbLoading.setVisibility(View.VISIBLE);
                    isScrolledMore = 0;
                }

                @Override
                protected void taskPostExcute(List<EventDate> eventDateList) {
                    super.taskPostExcute(eventDateList);
                    bindData(eventDateList);

                    PreferenceUtility.writeInteger(mContext,
                            EventType == EventSqliteHelper.EVENTTYPEID_MAIN ?
                                    ConstantHelper.KEY_CACHE_FIRST_MAIN : ConstantHelper.KEY_CACHE_FIRST_USER, 1);
                }
            }.execute();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void bindData(final List<EventDate> eventDateList) {
        try {
            Log.e("EVENTPAGING", yearView + " - " + EventType + " | Size Data: " + eventDateList.size());
            List<ItemDisplay> itemDisplays = new ArrayList<>();

            // Only the first page resets the scroll target. Pages for earlier years keep the index
            // found for the current year.
            if (yearView == YEAR_CURRENT) positionSelected = 0;
            Calendar now = Calendar.getInstance();
            // Calendar.MONTH counts from zero, hence the added 1.
            int mCurrentMonth = now.get(Calendar.MONTH) + 1;
            int nowDay = now.get(Calendar.DAY_OF_MONTH);

            // Build the list: a month title row (type 1) before each month's event rows (type 2)
            EventDate eventDateTemp;
            String titleTemp = "";
            int monthTitle, positionMonthNow = -1;
            // Example for the current-year page, with today on March 15 and events Mar 5, Mar 20:
            // Mar 5 sets positionSelected to 0 (its title row), and Mar 20 sets positionMonthNow
            // to 2.
            for (int i = 0; i < eventDateList.size(); i++) {
                eventDateTemp = eventDateList.get(i);
                monthTitle = eventDateTemp.getMonthSolar();

                String title = "TH\u00C1NG " + eventDateTemp.getMonthSolar() +
                        " - " + eventDateTemp.getYearSolar();
                if (i != 0 && titleTemp.equals(title)) {
                    // Today's row is searched for only in the current year's page, using month and
                    // day. positionMonthNow stays -1 until a match is found.
                    if (yearView == YEAR_CURRENT) {
                        if (eventDateTemp.getMonthSolar() == mCurrentMonth &&
                                eventDateTemp.getDaySolar() == nowDay) {
                            positionMonthNow = itemDisplays.size();
                            positionSelected = itemDisplays.size();
                        } else if (positionMonthNow == -1 && eventDateTemp.getMonthSolar() == mCurrentMonth &&
                                eventDateTemp.getDaySolar() > nowDay)
                            positionMonthNow = itemDisplays.size();
                    }

                    itemDisplays.add(new ItemDisplay(2, eventDateTemp));
                } else {
                    if (yearView == YEAR_CURRENT) {
                        if (eventDateTemp.getMonthSolar() == mCurrentMonth &&
                                eventDateTemp.getDaySolar() == nowDay) {
                            positionMonthNow = itemDisplays.size();
                            positionSelected = itemDisplays.size();
                        } else if (positionSelected == 0 && monthTitle == mCurrentMonth)
                            positionSelected = itemDisplays.size();
                        else if (positionMonthNow == -1 && eventDateTemp.getMonthSolar() == mCurrentMonth &&
                                eventDateTemp.getDaySolar() > nowDay)
                            positionMonthNow = itemDisplays.size();
                    }

                    // A new title starts whenever the month or year differs from the previous
                    // event, so months are grouped only as far as the input is already in order.
                    itemDisplays.add(new ItemDisplay(1, title));
                    itemDisplays.add(new ItemDisplay(2, eventDateTemp));
                    titleTemp = title;
                }
            }

            // Continuing the example: positionMonthNow is 2 and positionSelected is 0, so the
            // scroll target becomes the Mar 20 row at index 2.
            if (yearView == YEAR_CURRENT && positionMonthNow > 0 && positionSelected < positionMonthNow)
                positionSelected = positionMonthNow;

            // For the current year the adapter starts over an empty list, so the insert below
            // fills it from index 0. For an earlier year the date list is extended at its front
            // instead.
            if (yearView == YEAR_CURRENT) {
                lEventDates = eventDateList;
                lItemDisplays = new ArrayList<>();
                adapter = new EventAdapter(mContext, lItemDisplays, this);
                rvViews.setAdapter(adapter);
            } else lEventDates.addAll(0, eventDateList);

            // Earlier years are prepended above the current content
            lItemDisplays.addAll(0, itemDisplays);
            adapter.setlItemDisplays(lItemDisplays);
            adapter.notifyItemRangeInserted(0, itemDisplays.size());

            // Each bind adds another listener. They act only while isScroll is 0, which holds
            // before the first scroll and after a message reset.
            rvViews.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right,
                                           int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    Log.e("EVENTPAGING", yearView + " - " + EventType + " | Ready!");
                    if (isScroll == 0 && bottom > 0) {
                        rvViews.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isScroll = 1;
                                //scroll here
                                if (adapter != null)
                                    layoutManager.scrollToPositionWithOffset(positionSelected, 0);
                            }
                        }, 100);
                    }
                }
            });
            rvViews.setVisibility(View.VISIBLE);
            isCache = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // Runs even if binding threw, so the indicators are always hidden and the timer always
            // starts.
            pbLoading.setVisibility(View.GONE);
            srlEvent.setRefreshing(false);
            // A 3 s wait with ticks every second that only log. isLoading stays true until
            // onFinish, which spaces out page loads.
            loadTimer = new CountDownTimer(3000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    Log.e("EVENTPAGING", "" + millisUntilFinished);
                }

                @Override
                public void onFinish() {
                    loadTimer = null;
                    isLoading = false;
                    // Any non-empty year allows more paging, and an empty year ends it until a
                    // message restarts from the current year.
                    if (eventDateList.size() > 0) {
                        isMore = true;
                        // Fills short user lists without scrolling. Example: the current year has
                        // 2 events in one month, giving 3 rows, fewer than 10, with row 0 visible,
                        // so the previous year loads at once. This repeats until there are 10
                        // rows, the top scrolls away, or a year is empty.
                        if (EventType == EventSqliteHelper.EVENTTYPEID_USER &&
                                lItemDisplays.size() < 10 &&
                                layoutManager.findFirstVisibleItemPosition() == 0) {
                            --yearView;
                            getData();
                        }
                    } else isMore = false;
                }
            }.start();
        }
    }

    @Override
    public void onEventClick(Event event, int position) {
        try {
            Intent intent = new Intent(mContext, FormEventActivity.class);
            Gson gson = new Gson();
            intent.putExtra(ConstantHelper.KEY_EVENT_VALUE, gson.toJson(event));
            // The activity starts FormEventActivity, so the result for request code 10011 goes to
            // the activity's onActivityResult.
            mAppCompatActivity.startActivityForResult(intent, 10011);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Delivered on the main thread, so the reload below can update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventObj event) {
        try {
            switch (event.getMessageEventId()) {
                // Both IDs are handled the same way, and a list of the main type ignores both.
                case 1240:
                    if (EventType != EventSqliteHelper.EVENTTYPEID_MAIN) {
                        isCache = false;
                        isScroll = 0;
                        // Resetting isScroll and yearView makes the reload rebuild from the
                        // current year and scroll to today's row again. A pending 3 s wait is cut
                        // short; the reload is dropped only if a load is still running.
                        yearView = YEAR_CURRENT;
                        cancelLoadTimer();
                        getDataEvent();
                    }
                    break;
                case 1241:
                    if (EventType != EventSqliteHelper.EVENTTYPEID_MAIN) {
                        isCache = false;
                        isScroll = 0;
                        yearView = YEAR_CURRENT;
                        cancelLoadTimer();
                        getDataEvent();
                    }
                    break;
                default:
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
