/*
 * Binds each SettingItem to a setting_item row, filling txtTitle with its title and txtContent
 * with its value. A recycled row is reused when offered and both texts are rewritten on every
 * bind, so no stale value shows; the row position doubles as item id.
 */
package com.torberel.lichvansu.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torberel.lichvansu.R;
import com.torberel.lichvansu.objects.SettingItem;

import java.util.List;

/**
 * Rows of the old settings list: each setting's title and its current value. Keeps the caller's
 * list, so Setting and MyDatePickerDialog refill it and call notifyDataSetChanged.
 */
public class SettingListAdapter extends BaseAdapter {

	private List<SettingItem> options;
	private LayoutInflater inflater;

	public SettingListAdapter(Context context, List<SettingItem> options) {
		this.options = options;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			// Inflated without a parent, so the row root's layout width and height attributes are
			// not applied and the list view uses its own defaults.
			v = inflater.inflate(R.layout.setting_item, null);
		}
		// Read at bind time, so a value changed in the list shows once the list is redrawn.
		SettingItem item = options.get(position);
		((TextView) v.findViewById(R.id.txtTitle)).setText(item.getTittle());
		((TextView) v.findViewById(R.id.txtContent)).setText(item.getContent());
		return v;
	}
}
