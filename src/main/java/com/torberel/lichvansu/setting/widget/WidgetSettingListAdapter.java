/*
 * Supplies the rows of the widget settings list, one per WidgetSettingItem, each drawn with one of
 * five layouts chosen by its position. It keeps the caller's list by reference, so the activity
 * refills that list and calls notifyDataSetChanged to redraw. Inflated rows keep a ViewHolder in
 * their tag, so recycled views are rebound without searching the layout again.
 */
package com.torberel.lichvansu.setting.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.torberel.lichvansu.R;
import com.torberel.lichvansu.objects.WidgetSettingItem;
import com.torberel.lichvansu.utils.Utils;

import java.util.List;

public class WidgetSettingListAdapter extends BaseAdapter implements ListAdapter {
	private Context context;
	/**
	 * The same list object the activity fills; the adapter reads it and never copies it.
	 */
	private final List<WidgetSettingItem> listItems;
	private LayoutInflater inflater;

	public WidgetSettingListAdapter(Context context,
			List<WidgetSettingItem> listItems) {
		this.context = context;
		this.listItems = listItems;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return listItems.size();
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		return true;
	}

	@Override
	public Object getItem(int position) {
		return listItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 5;
	}

	/**
	 * Positions 0 to 3 each get their own type, and every later position shares type 4; for
	 * example, position 6 gives type 4, which makes the five types from getViewTypeCount.
	 */
	@Override
	public int getItemViewType(int position) {
		if (position > 3)
			return 4;
		else
			return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		try {
			final WidgetSettingItem item = listItems.get(position);
			int typeItem = getItemViewType(position);
			ViewHolder holder;
			// A layout is inflated only when no recycled view is passed in; ListView passes back
			// only views of the same type, so the stored holder matches the layout.
			if (vi == null) {
				holder = new ViewHolder();
				switch (typeItem) {
				case 0: // widget style preview item
					vi = inflater.inflate(R.layout.widget_setting_item_display, null);
					break;
				case 1: // widget layout choose item
					vi = inflater.inflate(R.layout.setting_item, null);
					break;
				case 2: // widget color bg item
					vi = inflater.inflate(R.layout.widget_setting_item_color,
							null);
					break;
				case 3: // widget alpha bg item
					vi = inflater.inflate(R.layout.setting_item, null);
					break;
				case 4: //widget color text
                    vi = inflater.inflate(R.layout.widget_setting_item_color, null);
                    break;
				}
				holder.txtTitle = (TextView) vi.findViewById(R.id.txtTitle);
				holder.txtContent = (TextView) vi.findViewById(R.id.txtContent);
				vi.setTag(holder);
			} else {
				holder = (ViewHolder) vi.getTag();
			}

			switch (typeItem) {
			case 0: // widget style preview item
				// Content is the style number; for example, 2 uses the image named widget_style_2
				// as the title background.
				holder.txtTitle.setBackgroundResource(Utils.getImageId(context,
						"widget_style_" + item.getContent()));
				break;
			case 1: // widget layout choose item
				holder.txtTitle.setText(item.getTittle());
				holder.txtContent.setText("widget_" + item.getContent());
				break;
			case 2: // widget color bg item
				holder.txtTitle.setText(item.getTittle());
				int color =  context.getResources().getColor(R.color.widget_bg_00);
				// Background indexes 0 to 5 map to the colors widget_bg_00 through widget_bg_05;
				// any other value keeps widget_bg_00.
				switch (item.getContent()) {
				case 0:
					color = context.getResources().getColor(R.color.widget_bg_00);
					break;
				case 1:
					color = context.getResources().getColor(R.color.widget_bg_01);
					break;
				case 2:
					color = context.getResources().getColor(R.color.widget_bg_02);
					break;
				case 3:
					color = context.getResources().getColor(R.color.widget_bg_03);
					break;
				case 4:
					color = context.getResources().getColor(R.color.widget_bg_04);
					break;
				case 5:
					color = context.getResources().getColor(R.color.widget_bg_05);
					break;
				}
				holder.txtContent.setBackgroundColor(color);
				break;
			case 3: // widget alpha bg item
				holder.txtTitle.setText(item.getTittle());
				if (item.getContent() == 0)
					holder.txtContent.setText(context.getString(R.string.widget_alpha_max));
				else
					holder.txtContent.setText(context.getString(R.string.widget_alpha_nomal));
				break;
			case 4://Widget text color
			    holder.txtTitle.setText(item.getTittle());
			    // For text-color rows, content is the ARGB color int itself rather than an index.
			    holder.txtContent.setBackgroundColor(item.getContent());
			}
		} catch (Exception e) {
			e.printStackTrace();
			// If binding fails, the row returns null instead of a view.
			vi = null;
		}
		return vi;
	}

	// ViewHolder lets the ListView reuse item layouts
	class ViewHolder {
		TextView txtTitle;
		TextView txtContent;
	}
}
