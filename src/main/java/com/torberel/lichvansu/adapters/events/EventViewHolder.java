/*
 * Holds the views of one plain-list event row and fills them from an EventDate in setUpData, using
 * the show-date and line flags that EventAdapter works out from neighbouring rows. It follows the
 * same steps as the month-view holder, but shows an event-type area instead of a today circle.
 */
package com.torberel.lichvansu.adapters.events;

import android.os.Build;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torberel.lichvansu.R;
import com.torberel.lichvansu.objects.locals.Event;
import com.torberel.lichvansu.objects.locals.EventDate;
import com.torberel.lichvansu.sqlite.EventSqliteHelper;

public class EventViewHolder extends RecyclerView.ViewHolder {
    private TextView tvDayDuong, tvDayMonthAm, tvEventTitle, tvEventTime;
    private LinearLayout viewEventType;
    private LinearLayout vLinex;
    private ImageView ivEventType;

    public EventViewHolder(View v) {
        super(v);
        tvDayDuong = (TextView)v.findViewById(R.id.tvDayDuong);
        tvDayMonthAm = (TextView)v.findViewById(R.id.tvDayMonthAm);
        tvEventTitle = (TextView)v.findViewById(R.id.tvEventTitle);
        tvEventTime = (TextView)v.findViewById(R.id.tvEventTime);
        vLinex = (LinearLayout)v.findViewById(R.id.vLinex);

        viewEventType = (LinearLayout)v.findViewById(R.id.viewEventType);
        ivEventType = v.findViewById(R.id.ivEventType);
    }

    public void setUpData(EventDate eventDate, boolean isShow, int lineLast) {
        try {
            Event event = eventDate.getEvent();
            if (isShow) {
                // Same format as the month row: the solar day is padded to two digits and the
                // lunar day/month is not padded.
                tvDayDuong.setText(eventDate.getDaySolar() < 10 ? "0" + eventDate.getDaySolar() : ""+ eventDate.getDaySolar());
                tvDayMonthAm.setText(eventDate.getDayLunar() + "/" + eventDate.getMonthLunar());
            }
            else {
                tvDayDuong.setText("");
                tvDayMonthAm.setText("");
            }

            // The type area is hidden for type 1, EVENTTYPEID_MONG1 and EVENTTYPEID_RAM, the same
            // set for which EventAdapter's month rows hide their icon.
            if (event.getEventType() == 1 || event.getEventType() == EventSqliteHelper.EVENTTYPEID_MONG1 || event.getEventType() == EventSqliteHelper.EVENTTYPEID_RAM) {
                viewEventType.setVisibility(View.GONE);
            } else {
                viewEventType.setVisibility(View.VISIBLE);
            }

            // Escaped backslash-n sequences stored in names become HTML breaks, and the text is
            // then parsed with the overload that suits the API level.
            String useHtml = event.getEventName().replaceAll("\\\\n", "<br/>");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tvEventTitle.setText(Html.fromHtml(useHtml, Html.FROM_HTML_MODE_COMPACT));
            } else {
                tvEventTitle.setText(Html.fromHtml(useHtml));
            }

            if (event.getEventType() == 1) {
                if (event.getIsAllDay() == 1) {
                    tvEventTime.setText("Cả ngày");
                } else tvEventTime.setText("");
            }
            else tvEventTime.setText(event.getContentTextEvent());

            // 1 marks the last event of its day, so the separator below it is removed.
            if (lineLast == 1) vLinex.setVisibility(View.GONE);
            else vLinex.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


}
