/*
 * Holds the title view of a section header row, which EventAdapter fills with the section's
 * string.
 */
package com.torberel.lichvansu.adapters.events;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torberel.lichvansu.R;

public class EventSectionMonthViewHolder extends RecyclerView.ViewHolder {


    public TextView tvSectionTitle;

    public EventSectionMonthViewHolder(View v) {
        super(v);
        tvSectionTitle = (TextView) v.findViewById(R.id.list_item_section_text);
    }

}
