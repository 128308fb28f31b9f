/*
 * Binds one row of a selection popup whose item data is an EventType, RepeatType, ReminderType or
 * SoundType, chosen by a string key. The constructor shows a radio button when typeSelect is 1 and
 * a checkbox otherwise. setupUI sets the title, checks the radio when the item's layout id is 1,
 * and wires taps on the radio or the row to SelectPopupAdapter's handler with the key, item and
 * position.
 */
package com.torberel.lichvansu.adapters.events;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torberel.lichvansu.R;
import com.torberel.lichvansu.objects.ItemDisplay;
import com.torberel.lichvansu.objects.locals.EventType;
import com.torberel.lichvansu.objects.locals.ReminderType;
import com.torberel.lichvansu.objects.locals.RepeatType;
import com.torberel.lichvansu.objects.locals.SoundType;

public class RowSelectViewHolder extends RecyclerView.ViewHolder {
    public final LinearLayout viewRowChoise;
    public final TextView tvTitleRow;
    public final RadioButton rbChoise;
    public final CheckBox ckChoise;

    public RowSelectViewHolder(@NonNull View itemView, int typeSelect) {
        super(itemView);
        viewRowChoise = itemView.findViewById(R.id.viewRowChoise);
        tvTitleRow = itemView.findViewById(R.id.tvTitleRow);
        rbChoise = itemView.findViewById(R.id.rbChoise);
        ckChoise = itemView.findViewById(R.id.ckChoise);
        // Exactly one of the two controls is visible; setupUI wires only the radio.
        rbChoise.setVisibility(typeSelect == 1 ? View.VISIBLE : View.GONE);
        ckChoise.setVisibility(typeSelect == 1 ? View.GONE : View.VISIBLE);
    }

    public void setupUI(final ItemDisplay itemDisplay, final String typeSelect, final int pos, final SelectPopupAdapter.OnSelectItemHandler selectItemHandler) {
        try {
            // An unknown key leaves the recycled row's old title; "remindType" and "remindType1"
            // read the same data in the same way.
            switch (typeSelect) {
                case "eventType":
                    EventType eventType = (EventType)itemDisplay.getItemData();
                    tvTitleRow.setText(eventType.getEventTypeName());
                    break;
                case "repeatType":
                    RepeatType repeatType = (RepeatType)itemDisplay.getItemData();
                    tvTitleRow.setText(repeatType.getRepeatTypeName());
                    break;
                case "remindType":
                    ReminderType remindType = (ReminderType)itemDisplay.getItemData();
                    tvTitleRow.setText(remindType.getReminderTypeName());
                    break;
                case "remindType1":
                    ReminderType remindType1 = (ReminderType)itemDisplay.getItemData();
                    tvTitleRow.setText(remindType1.getReminderTypeName());
                    break;
                case "soundType":
                    SoundType soundType = (SoundType)itemDisplay.getItemData();
                    tvTitleRow.setText(soundType.getSoundTypeName());
                    break;
            }
            // The old listener is removed before setChecked, so restoring the bound state fires no
            // selection callback, including one left from the row's previous binding.
            rbChoise.setOnCheckedChangeListener(null);
            // The layout id serves as the selected flag here: 1 means checked.
            rbChoise.setChecked(itemDisplay.getLayoutId() == 1 ? true : false);
            // Any change of the checked state reaches the handler with this row's key, item and
            // position.
            rbChoise.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    selectItemHandler.onSelectItem(typeSelect, itemDisplay, pos);
                }
            });

            viewRowChoise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // toggle() fires the checked-change listener set above, so a row tap reaches
                    // the handler through that listener; a checked radio does not toggle, so the
                    // handler is called directly in that case.
                    if (rbChoise.isChecked()) {
                        selectItemHandler.onSelectItem(typeSelect, itemDisplay, pos);
                    } else {
                        rbChoise.toggle();
                    }
                }
            });
        } catch (Exception e) {
            // Failures, such as item data that does not match the key, are logged and leave the
            // row partly set up.
            e.printStackTrace();
        }
    }
}
