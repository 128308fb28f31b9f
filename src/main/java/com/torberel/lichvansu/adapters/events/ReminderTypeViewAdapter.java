/*
 * Shows a single-choice list of ReminderType entries with a radio button on each row. The
 * selection is held as a ReminderType and matched by id when rows are bound, so the item passed in
 * at first can be a different object from the one in the list. A tap on the radio or anywhere on
 * the row makes that entry the selection, rebinds every row so only it stays checked, then reports
 * it to the handler.
 */
package com.torberel.lichvansu.adapters.events;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torberel.lichvansu.R;
import com.torberel.lichvansu.objects.locals.ReminderType;

import java.util.List;

public class ReminderTypeViewAdapter extends RecyclerView.Adapter<ReminderTypeViewAdapter.ViewHolder> {
    private List<ReminderType> reminderTypesList;
    private Context context;
    private int lastSelectedPosition = -1;
    private OnSelectItemHandler mHandler;
    /**
     * May be null; then no row is checked until the user taps one.
     */
    private ReminderType selectedItem;

    public interface OnSelectItemHandler {
        void onSelectItem(ReminderType reminderType, int pos);
    }

    public ReminderTypeViewAdapter(List<ReminderType> progressTypes, Context context, ReminderType event, OnSelectItemHandler mHandler) {
        this.reminderTypesList = progressTypes;
        this.context = context;
        this.selectedItem = event;
        this.mHandler = mHandler;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.reminder_type_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        ReminderType reminderType = reminderTypesList.get(position);
        String reminderTypeName = reminderType.getReminderTypeName();
        // Two names are shown as they are; every other name gets the prefix "Trước ", so a name X
        // is shown as "Trước X".
        String text = reminderTypeName.equals("Không dùng") || reminderTypeName.equals("Đúng giờ") ? reminderTypeName :  "Trước " + reminderTypeName;
        holder.type_name.setText(text);
        // Rows are compared by id, not identity, and both branches set the state so a recycled
        // holder keeps no stale check.
        if (selectedItem != null && reminderType.getReminderTypeId() == selectedItem.getReminderTypeId()) {
            holder.selectionState.setChecked(true);
        } else {
            holder.selectionState.setChecked(false);
        }
    }

    @Override
    public int getItemCount() {
        return reminderTypesList == null ? 0 : reminderTypesList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView type_name;
        public RadioButton selectionState;
        public RelativeLayout item_layout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            type_name = itemView.findViewById(R.id.type_name);
            selectionState = itemView.findViewById(R.id.offer_select);
            item_layout = itemView.findViewById(R.id.item_layout);

            // The radio and the whole row run the same steps, so either target selects the item.
            selectionState.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition gives the row's position at click time, not the position
                    // it was bound with.
                    lastSelectedPosition = getAdapterPosition();
                    selectedItem = reminderTypesList.get(lastSelectedPosition);
                    // Rebinding every row unchecks the old choice before the handler hears of the
                    // new one.
                    notifyDataSetChanged();
                    mHandler.onSelectItem(reminderTypesList.get(lastSelectedPosition), lastSelectedPosition);
                }
            });

            item_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    lastSelectedPosition = getAdapterPosition();
                    selectedItem = reminderTypesList.get(lastSelectedPosition);
                    notifyDataSetChanged();
                    mHandler.onSelectItem(reminderTypesList.get(lastSelectedPosition), lastSelectedPosition);
                }
            });
        }
    }
}
