/*
 * Holds the views of one month-view event row and fills them from an EventDate in setUpData.
 * EventAdapter calls setUpData with show-date, today and line flags that it works out from the
 * neighbouring rows. The date column, today circle and separator depend on those flags, while the
 * title and time text come from the event itself.
 */
package com.torberel.lichvansu.adapters.events;

import android.content.Context;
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

public class EventMonthViewHolder extends RecyclerView.ViewHolder {
    private TextView tvDayDuong, tvDayMonthAm, tvEventTitle, tvEventTime;
    private LinearLayout viewDate;
    private View vLine;
    private LinearLayout vLinex;
    /**
     * Public so EventAdapter can set its visibility and icon for each event type.
     */
    public ImageView ivEvent;

    public EventMonthViewHolder(View v) {
        super(v);
        tvDayDuong = (TextView)v.findViewById(R.id.tvDayDuong);
        tvDayMonthAm = (TextView)v.findViewById(R.id.tvDayMonthAm);
        tvEventTitle = (TextView)v.findViewById(R.id.tvEventTitle);
        tvEventTime = (TextView)v.findViewById(R.id.tvEventTime);
        vLine = v.findViewById(R.id.vLine);
        vLinex = (LinearLayout)v.findViewById(R.id.vLinex);

        viewDate = (LinearLayout)v.findViewById(R.id.viewDate);
        ivEvent = v.findViewById(R.id.ivEvent);
    }

    public void setUpData(Context context, EventDate eventDate, boolean isShow, boolean isCurrentDay, int lineLast) {
        try {
            Event event = eventDate.getEvent();

            if (isShow) {
                // The solar day is zero-padded to two digits, for example 7 becomes "07"; the
                // lunar part is day/month with no padding.
                tvDayDuong.setText(eventDate.getDaySolar() < 10 ? "0" + eventDate.getDaySolar() : ""+ eventDate.getDaySolar());
                tvDayMonthAm.setText(eventDate.getDayLunar() + "/" + eventDate.getMonthLunar());
            }
            else {
                // Cleared so a recycled row does not keep another day's numbers.
                tvDayDuong.setText("");
                tvDayMonthAm.setText("");
            }

            // A literal backslash followed by n in the stored name (matched by the escaped regex)
            // becomes an HTML line break before parsing.
            String useHtml = event.getEventName().replaceAll("\\\\n", "<br/>");
            // From API 24 the flags overload is used; older versions fall back to the
            // single-argument fromHtml.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tvEventTitle.setText(Html.fromHtml(useHtml, Html.FROM_HTML_MODE_COMPACT));
            } else {
                tvEventTitle.setText(Html.fromHtml(useHtml));
            }

            // Type 1 events show the "Cả ngày" label when all-day, or nothing otherwise; other
            // types show the event's own content text.
            if (event.getEventType() == 1) {
                if (event.getIsAllDay() == 1) {
                    tvEventTime.setText("Cả ngày");
                } else tvEventTime.setText("");
            }
            else tvEventTime.setText(event.getContentTextEvent());

            if (lineLast == 1) vLinex.setVisibility(View.GONE);
            else vLinex.setVisibility(View.VISIBLE);

            // The circle marks today only on the row that shows the date, so later rows of the
            // same day stay plain.
            if (isCurrentDay && isShow)
                viewDate.setBackground(context.getResources().getDrawable(R.drawable.circle_shape));
            else viewDate.setBackground(null);
        } catch (Exception ex) {
            // Errors are logged, and the row keeps whatever was set before the failure.
            ex.printStackTrace();
        }
    }


}
