/*
 * Binds the settings rows built by WidgetSettingActivity to list views, choosing a layout and
 * display per row from the row's position. Positions 0 to 3 each get their own view type, and
 * every later position shares a color-swatch type. Each row's int content is read differently per
 * type: a style number, a background index, an alpha flag or a raw color. The list object is
 * shared with the activity, so its in-place edits show after notifyDataSetChanged.
 */
package com.torberel.lichvansu.widget;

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

public class WidgetSettingListAdapter extends BaseAdapter implements
		ListAdapter {

	private Context context;
	private LayoutInflater inflater;

	/**
	 * Held by reference, not copied, so rows the activity clears and re-adds are what getCount and
	 * getView see.
	 */
	private final List<WidgetSettingItem> listItems;

	public WidgetSettingListAdapter(Context context,
			List<WidgetSettingItem> listItems) {
		this.context = context;
		this.listItems = listItems;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return listItems.size();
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
	public View getView(int position, View convertView, ViewGroup arg2) {
		try {
			View view = null;
			WidgetSettingItem model = listItems.get(position);
			ViewHolder viewHolder;
			// The type comes from the position, so a recycled convertView is always handed back
			// for a row of the same type and its holder matches its layout.
			int type = getItemViewType(position);
			if (convertView == null) {
				viewHolder = new ViewHolder();
				switch (type) {
				case 0:
					view = inflater.inflate(R.layout.widget_setting_item_display,
							null);
					break;
				case 1:
					view = inflater.inflate(R.layout.setting_item, null);
					break;
				case 2:
				case 4:
					view = inflater.inflate(R.layout.widget_setting_item_color,
							null);
					break;
				case 3:
					view = inflater.inflate(R.layout.setting_item, null);
					break;
				default:
					break;
				}
				/*** Nhúng các controller lên view khi convertView khởi tạo ***/
				viewHolder.txtTitle = (TextView) view
						.findViewById(R.id.txtTitle);
				viewHolder.txtContent = (TextView) view
						.findViewById(R.id.txtContent);
				/*** Gán view Holder lên làm tag view ***/
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
				view = convertView;
			}
			/*** Bind cho từng loại giao diện hiển thị ***/
			switch (type) {
			case 0:
				// Set vien ngoai cho Widget
				viewHolder.txtTitle.setBackgroundResource(Utils.getImageId(context, "widget_style_" + model.getContent()));
				break;
			case 1:
				// Display widget style name
				viewHolder.txtTitle.setText(model.getTittle());
				viewHolder.txtContent.setText("widget_" + model.getContent());
				break;
			case 2:
				// Display background color
				viewHolder.txtTitle.setText(model.getTittle());
				int color = context.getResources().getColor(R.color.widget_bg_00);
				// Maps the background index 0 to 5 to its color resource; any other value keeps
				// the widget_bg_00 default set above.
				switch (model.getContent()) {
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
				default:
					break;
				}
				viewHolder.txtContent.setBackgroundColor(color);
				break;
			case 3:
				viewHolder.txtTitle.setText(model.getTittle());
				// Alpha type 0 shows the maximum label; every other value shows the normal label.
				if (model.getContent() == 0) {
					viewHolder.txtContent.setText(context.getString(R.string.widget_alpha_max));
				} else {
					viewHolder.txtContent.setText(context.getString(R.string.widget_alpha_nomal));
				}
				break;
			case 4:
				viewHolder.txtTitle.setText(model.getTittle());
				// Text-color rows hold the color itself as an ARGB int, so it is applied directly
				// with no lookup.
				viewHolder.txtContent.setBackgroundColor(model.getContent());
				break;
			default:
				break;
			}
			return view;
		} catch (Exception ex) {
			// The row position is wrapped into the error so a failing row can be identified.
			throw new RuntimeException("Failed to build widget setting row " + position, ex);
		}
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		return true;
	}

	class ViewHolder {
		TextView txtTitle;
		TextView txtContent;
	}

	@Override
	public int getViewTypeCount() {
		// Must stay above the highest value getItemViewType returns, which is 4, since the list
		// keeps one recycle pool per type.
		return 5;
	}

	@Override
	public int getItemViewType(int position) {
		// Positions 4 and beyond all map to type 4; for example, position 6 (lunar text color)
		// becomes type 4.
		if (position > 3) {
			position = 4;
		}
		return position;
	}
}
