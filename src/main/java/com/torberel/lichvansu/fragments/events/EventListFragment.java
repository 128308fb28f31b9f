/*
 * Shows the events of one type as a vertical list, with a month title row above each month's
 * events, and scrolls it once to today's event or to the next event in the current month.
 * getDataEvent starts a GetEventsOfYearAsyncTask and shows the progress bar. The task's post step
 * stores the EventDate list and calls bindData, which rebuilds the ItemDisplay rows, installs a
 * new EventAdapter and hides both loading indicators. A pull to refresh reloads the same way. For
 * types other than main, EventBus messages 1240 and 1241 clear isCache and reload. Tapping an
 * event opens FormEventActivity with the event serialized as JSON.
 */
package com.torberel.lichvansu.fragments.events;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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

public class EventListFragment extends Fragment implements EventAdapter.OnEventHandler {
    /**
     * Bundle key for the view type; onCreate reads it into EventType.
     */
    public static final String ARG_TYPE = "EventViewType";
    private RecyclerView rvViews;
    private SwipeRefreshLayout srlEvent;
    private ProgressBar pbLoading;
    private EventAdapter adapter;
    private LinearLayoutManager layoutManager;

    private boolean isLoading = false;
    private List<EventDate> lEventDates = new ArrayList<>();
    private List<ItemDisplay> lItemDisplays = new ArrayList<>();

    private Context mContext;
    private AppCompatActivity mAppCompatActivity;
    /**
     * Stays EVENTTYPEID_MAIN only when the fragment has no arguments at all. It chooses the
     * preference key written after each load and whether EventBus messages trigger a reload.
     */
    private int EventType = EventSqliteHelper.EVENTTYPEID_MAIN;
    /**
     * Handed to the task on every load. The message handler sets it to false just before its
     * reload, and bindData sets it back to true once the rows are bound.
     */
    private boolean isCache = true;
    /**
     * Adapter index that the delayed scroll jumps to. bindData recomputes it on every load.
     */
    private int positionSelected = 0;
    /**
     * 0 until the first delayed scroll runs, then 1. Nothing in this class resets it, so no layout
     * listener added after that schedules another scroll.
     */
    private int isScroll = 0;
    private EventBus eventBus = EventBus.getDefault();

    /**
     * The type goes into the arguments Bundle, so a fragment recreated by the framework gets the
     * same type back.
     */
    public static EventListFragment newInstance(int viewType) {
        EventListFragment fragment = new EventListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, viewType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // When arguments exist but lack the key, EVENTTYPEID_ALL is used instead of the
            // field's default.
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
        getData();
    }

    @Override
    public void onDestroyView() {
        // This mirrors the registration in initUI, which runs when the view is created, so
        // messages arrive only while the fragment has a view.
        if (eventBus.isRegistered(this)) eventBus.unregister(this);
        super.onDestroyView();
    }

    private void initUI(View view) {
        try {
            // EventBus rejects registering the same subscriber twice, so the check is made before
            // each view creation.
            if (!eventBus.isRegistered(this)) eventBus.register(this);

            pbLoading = view.findViewById(R.id.pbLoading);
            rvViews = view.findViewById(R.id.rvViews);
            srlEvent = view.findViewById(R.id.srlEvent);

            rvViews.setHasFixedSize(true);
            // mContext is already set here because onAttach runs before onCreateView.
            layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            rvViews.setLayoutManager(layoutManager);

            //Set SwipeRefreshLayout Listener
            srlEvent.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // A visible progress bar means a load is still running, so the pull only stops
                    // the spinner instead of starting a second, overlapping task.
                    if (pbLoading.getVisibility() != View.VISIBLE) getDataEvent();
                    else srlEvent.setRefreshing(false);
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
        // The host must be an AppCompatActivity, otherwise attaching fails with a
        // ClassCastException.
        mAppCompatActivity = (AppCompatActivity) context;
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
            new GetEventsOfYearAsyncTask(mContext, EventType, isCache) {
                @Override
                protected void taskPreExcute() {
                    super.taskPreExcute();
                    pbLoading.setVisibility(View.VISIBLE);
                }

                @Override
                protected void taskPostExcute(List<EventDate> eventDateList) {
                    super.taskPostExcute(eventDateList);
                    lEventDates = eventDateList;
                    bindData();

                    // After every completed load, writes 1 under the main cache key or the user
                    // cache key, depending on the type. This also runs when bindData failed,
                    // because bindData catches its own exceptions.
                    PreferenceUtility.writeInteger(mContext,
                            EventType == EventSqliteHelper.EVENTTYPEID_MAIN ?
                                    ConstantHelper.KEY_CACHE_FIRST_MAIN : ConstantHelper.KEY_CACHE_FIRST_USER, 1);
                }
            }.execute();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void bindData() {
        try {
            Calendar now = Calendar.getInstance();
            // Calendar.MONTH counts from zero, so 1 is added before it is compared with
            // getMonthSolar.
            int mCurrentMonth = now.get(Calendar.MONTH) + 1;
            int nowDay = now.get(Calendar.DAY_OF_MONTH);

            // Reset so that an index from an earlier load never survives into this one.
            positionSelected = 0;

            // Build the list: a month title row (type 1) before each month's event rows (type 2)
            lItemDisplays = new ArrayList<>();
            EventDate eventDateTemp;
            String titleTemp = "";
            // -1 marks "not found" for positionMonthNow; 0 still doubles as "not found" for
            // positionSelected, so a later match can overwrite its match at index 0.
            int monthTitle, positionMonthNow = -1;
            // Example with today on March 15 and events Feb 10, Mar 5, Mar 15, Mar 20: Feb gives
            // rows 0 and 1, and Mar 5 sets positionSelected to 2, its title row. Mar 15 then sets
            // both positions to 4, and Mar 20 changes nothing.
            for (int i = 0; i < lEventDates.size(); i++) {
                eventDateTemp = lEventDates.get(i);
                monthTitle = eventDateTemp.getMonthSolar();

                String title = "TH\u00C1NG " + eventDateTemp.getMonthSolar() +
                        " - " + eventDateTemp.getYearSolar();
                // Events that share the previous title are appended without a new title. A month
                // that appears again after another month gets a second title row.
                if (i != 0 && titleTemp.equals(title)) {
                    if (eventDateTemp.getMonthSolar() == mCurrentMonth &&
                            eventDateTemp.getDaySolar() == nowDay) {
                        positionMonthNow = lItemDisplays.size();
                        positionSelected = lItemDisplays.size();
                    } else if (positionMonthNow == -1 && eventDateTemp.getMonthSolar() == mCurrentMonth &&
                            eventDateTemp.getDaySolar() > nowDay)
                        positionMonthNow = lItemDisplays.size();

                    lItemDisplays.add(new ItemDisplay(2, eventDateTemp));
                } else {
                    if (eventDateTemp.getMonthSolar() == mCurrentMonth &&
                            eventDateTemp.getDaySolar() == nowDay) {
                        positionMonthNow = lItemDisplays.size();
                        positionSelected = lItemDisplays.size();
                    } else if (positionSelected == 0 && monthTitle == mCurrentMonth)
                        positionSelected = lItemDisplays.size();
                    else if (positionMonthNow == -1 && eventDateTemp.getMonthSolar() == mCurrentMonth &&
                            eventDateTemp.getDaySolar() > nowDay)
                        positionMonthNow = lItemDisplays.size();

                    lItemDisplays.add(new ItemDisplay(1, title));
                    lItemDisplays.add(new ItemDisplay(2, eventDateTemp));
                    titleTemp = title;
                }
            }

            // Example with today on March 15 and events Mar 5, Mar 20 only: positionSelected is 0
            // and positionMonthNow is 2, so the scroll targets the Mar 20 row instead of the
            // title.
            if (positionMonthNow > 0 && positionSelected < positionMonthNow)
                positionSelected = positionMonthNow;
            // Each load builds a new adapter over the freshly built list, instead of updating the
            // old adapter.
            adapter = new EventAdapter(mContext, lItemDisplays, this);
            rvViews.setAdapter(adapter);

            // Scrolling waits until the list has been laid out with a nonzero bottom, then 100 ms
            // more. Every load adds another listener, and isScroll keeps all but the first from
            // scrolling.
            rvViews.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right,
                                           int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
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
            // This runs even when building the rows threw, so the progress bar never stays visible
            // and block the refresh check.
            pbLoading.setVisibility(View.GONE);
            srlEvent.setRefreshing(false);
        }

    }

    @Override
    public void onEventClick(Event event, int position) {
        try {
            Intent intent = new Intent(mContext, FormEventActivity.class);
            Gson gson = new Gson();
            intent.putExtra(ConstantHelper.KEY_EVENT_VALUE, gson.toJson(event));
            // The activity starts FormEventActivity, so the result for request code 10011 arrives
            // at the activity's onActivityResult, not at this fragment's.
            mAppCompatActivity.startActivityForResult(intent, 10011);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * MAIN delivery runs the handler on the main thread, where getDataEvent's view updates are
     * allowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventObj event) {
        try {
            switch (event.getMessageEventId()) {
                // Both IDs are handled the same way, and a list of the main type ignores both.
                case 1240:
                    if (EventType != EventSqliteHelper.EVENTTYPEID_MAIN) {
                        isCache = false;
                        getDataEvent();
                    }
                    break;
                case 1241:
                    if (EventType != EventSqliteHelper.EVENTTYPEID_MAIN) {
                        isCache = false;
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
