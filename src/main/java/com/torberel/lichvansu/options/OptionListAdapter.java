/*
 * Shows the caller's OptionItem list by reference, so edits to that list appear after
 * notifyDataSetChanged. getView reuses a recycled row when given one and rebinds icon, text and
 * background each time; setSelectedPosition moves the highlight by asking the list to redraw.
 */
package com.torberel.lichvansu.options;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torberel.lichvansu.R;
import com.torberel.lichvansu.objects.OptionItem;

import java.util.List;

/**
 * Rows of OptionsActivity: the option's icon and name; the row last tapped is highlighted.
 */
public class OptionListAdapter extends BaseAdapter {

	private List<OptionItem> options;
	private LayoutInflater inflater;
	/**
	 * -1 means no row is selected.
	 */
	private int selectedPos = -1;

	public OptionListAdapter(Context context, List<OptionItem> options) {
		this.options = options;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setSelectedPosition(int pos) {
		selectedPos = pos;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return options.size();
	}

	@Override
	public Object getItem(int position) {
		return options.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as id, so ids shift when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			v = inflater.inflate(R.layout.om_option_item, null);
		}
		OptionItem item = options.get(position);
		((ImageView) v.findViewById(R.id.imgOption)).setImageResource(item.getUri());
		((TextView) v.findViewById(R.id.txtOption)).setText(item.getDetail());
		// Set on every bind, not only for the selected row, because a recycled view may still
		// carry the highlight of the row it showed before.
		v.setBackgroundResource(position == selectedPos ? R.color.om_row_selected : android.R.color.transparent);
		return v;
	}
}
