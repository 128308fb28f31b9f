/*
 * Feeds a RecyclerView with a flat list of ItemDisplay entries, where each entry's layout id picks
 * its view type and its item data is either a section title string or an EventDate.
 * onCreateViewHolder inflates a row layout for that type, and onBindViewHolder fills it. While
 * filling, it looks at the neighbouring entries so that the solar day is shown only on the first
 * event of a run of the same day, and the separator line is hidden on the last one. Clicks on
 * eligible event rows go to the OnEventHandler with the event and its list position.
 * setlItemDisplays replaces the list but does not notify the RecyclerView itself.
 */
package com.torberel.lichvansu.adapters.events;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torberel.lichvansu.R;
import com.torberel.lichvansu.objects.ItemDisplay;
import com.torberel.lichvansu.objects.locals.Event;
import com.torberel.lichvansu.objects.locals.EventDate;
import com.torberel.lichvansu.sqlite.EventSqliteHelper;

import java.util.Calendar;
import java.util.List;

public class EventAdapter extends RecyclerView.Adapter {

    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Receives event-row clicks and may be null; then plain event rows get no click listener, and
     * month rows get no listener and no icon.
     */
    private OnEventHandler mEventHandler;
    private List<ItemDisplay> lItemDisplays;

    /**
     * Taken once at construction and used only to compare each month row's solar day with today's
     * day of month.
     */
    private Calendar calendar;

    public interface OnEventHandler {
        void onEventClick(Event event, int pos);
    }

    public EventAdapter(Context mContext, List<ItemDisplay> lItemDisplays, OnEventHandler mEventHandler) {
        this.mContext = mContext;
        this.lItemDisplays = lItemDisplays;
        this.mInflater = LayoutInflater.from(mContext);
        this.mEventHandler = mEventHandler;
        calendar = Calendar.getInstance();
    }

    /**
     * Swaps the backing list with no notify call, so the caller must trigger a refresh for the new
     * data to show.
     */
    public void setlItemDisplays(List<ItemDisplay> srcList) {
        this.lItemDisplays = srcList;
    }

    // View types: 1 = section header, 2 = event row, 3 = event row in month view
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Any value other than 1 or 3, including 2, falls through to the plain event row.
        if (i == 1) {
            View eventView = mInflater.inflate(R.layout.row_recycler_section_header_event, viewGroup, false);
            return new EventSectionMonthViewHolder(eventView);
        } else if (i == 3) {
            View eventView = mInflater.inflate(R.layout.row_event_month, viewGroup, false);
            return new EventMonthViewHolder(eventView);
        } else {
            View eventView = mInflater.inflate(R.layout.row_event, viewGroup, false);
            return new EventViewHolder(eventView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int pos) {
        final ItemDisplay currentItem = lItemDisplays.get(pos);
        int itemViewType = getItemViewType(pos);
        if (itemViewType == 1) {
            // Section entries must carry a String; this branch has no try/catch, so other data
            // would throw here.
            String currentSection = (String) currentItem.getItemData();
            EventSectionMonthViewHolder rm = (EventSectionMonthViewHolder) viewHolder;
            rm.tvSectionTitle.setText(currentSection);
        }
        else if (itemViewType == 2) {
            // Any failure in this branch, such as item data that is not an EventDate, is logged
            // and leaves the row partly bound.
            try {
                EventViewHolder fm = (EventViewHolder) viewHolder;
                EventDate eventDate = (EventDate) currentItem.getItemData();
                // The date shows when the row starts a new day: the first row, a row after a
                // non-event row, or a row whose solar day differs from the previous event row. For
                // example, days 5, 5, 7 give shown, hidden, shown.
                boolean isShowDate = false;
                int last = pos - 1;
                int next = pos + 1;
                if (last > -1) {
                    if (getItemViewType(last) == 2) {
                        EventDate itemLast = (EventDate) this.lItemDisplays.get(last).getItemData();
                        if (eventDate.getDaySolar() != itemLast.getDaySolar()) {
                            isShowDate = true;
                        }
                    }
                    else isShowDate = true;
                } else {
                    isShowDate = true;
                }

                // 2 keeps the separator line and 1 hides it. It becomes 1 when the next row is
                // missing, is not an event row, or falls on another solar day, so the last event
                // of each day has no line below it.
                int lineLast = 2;
                if (next < this.lItemDisplays.size()) {
                    if (getItemViewType(next) == 2) {
                        EventDate itemNext = (EventDate) this.lItemDisplays.get(next).getItemData();
                        if (eventDate.getDaySolar() != itemNext.getDaySolar()) {
                            lineLast = 1;
                        }
                    }
                    else lineLast = 1;
                } else {
                    lineLast = 1;
                }
                fm.setUpData(eventDate, isShowDate, lineLast);

                // Cleared first because holders are recycled and may still carry the listener of
                // an earlier, clickable event.
                fm.itemView.setOnClickListener(null);
                // Events of type 1 stay unclickable; other types become clickable only when a
                // handler was given.
                if (eventDate.getEvent().getEventType() != 1) {
                    if (mEventHandler != null)
                        fm.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mEventHandler.onEventClick(eventDate.getEvent(), pos);
                            }
                        });

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else if (itemViewType == 3) {
            EventMonthViewHolder rm = (EventMonthViewHolder) viewHolder;

            EventDate eventDate = (EventDate) currentItem.getItemData();
            // The previous and next entries are cast to EventDate without checking their view
            // type, so a month-view list must hold only event entries. The first row always shows
            // its date.
            boolean isShowDate = true;
            int last = pos - 1;
            int next = pos + 1;

            int lineLast = 2;
            if (last >= 0) {
                EventDate itemLast = (EventDate) this.lItemDisplays.get(last).getItemData();
                if (eventDate.getDaySolar() != itemLast.getDaySolar()) {
                    isShowDate = true;
                } else {
                    isShowDate = false;
                }
            }

            boolean isToday = false;
            // Only the day of month is compared; setUpData draws the today circle only when the
            // date is also shown.
            if (eventDate.getDaySolar() == calendar.get(Calendar.DAY_OF_MONTH)) {
                isToday = true;
            }

            if (next < this.lItemDisplays.size()) {
                EventDate itemNext = (EventDate) this.lItemDisplays.get(next).getItemData();
                if (eventDate.getDaySolar() == itemNext.getDaySolar()) {
                    lineLast = 2;
                }
                else lineLast = 1;
            } else {
                lineLast = 1;
            }

            rm.setUpData(mContext, eventDate, isShowDate, isToday, lineLast);

            // Type 1, EVENTTYPEID_MONG1, EVENTTYPEID_RAM or a missing handler give a row with no
            // icon and no listener. Every other event gets the default user-event icon and
            // forwards clicks.
            if (eventDate.getEvent().getEventType() == 1
                    || eventDate.getEvent().getEventType() == EventSqliteHelper.EVENTTYPEID_MONG1
                    || eventDate.getEvent().getEventType() == EventSqliteHelper.EVENTTYPEID_RAM
                    || mEventHandler == null) {

                rm.ivEvent.setVisibility(View.GONE);
                rm.itemView.setOnClickListener(null);

            } else {
                rm.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mEventHandler.onEventClick(eventDate.getEvent(), pos);
                    }
                });

                rm.ivEvent.setVisibility(View.VISIBLE);
                rm.ivEvent.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_event_user_default));
            }
        }
    }

    @Override
    public int getItemViewType(int position)
    {
        // The layout id stored on each entry is the view type; values other than 1, 2 or 3 get a
        // plain event row that onBindViewHolder leaves unfilled.
        return lItemDisplays.get(position).getLayoutId();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return lItemDisplays == null ? 0 : lItemDisplays.size();
    }
}
