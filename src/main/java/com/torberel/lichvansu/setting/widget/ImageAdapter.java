/*
 * Supplies one row view per background name in a string array, for a list of widget background
 * choices. getView inflates the widget_list_bg_item row only when no recycled row is given, caches
 * its ImageView in a ViewHolder tag, and then sets that image from the item's name.
 */
package com.torberel.lichvansu.setting.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.torberel.lichvansu.R;
import com.torberel.lichvansu.utils.Log;
import com.torberel.lichvansu.utils.Utils;

public class ImageAdapter extends ArrayAdapter<String> {
	private LayoutInflater inflater;

	public ImageAdapter(Context context, int textViewResourceId,
			String[] objects) {
		super(context, textViewResourceId, objects);

		// The inflater is fetched once here and reused for every row that getView has to create.
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			View row = convertView;
			String imgSrc = this.getItem(position);
			Log.e("imgSrc", "" + imgSrc);
			ViewHolder holder;
			// A recycled row already carries its ViewHolder tag, so only new rows pay for
			// inflation and findViewById.
			if (row == null) {
				holder = new ViewHolder();
				row = inflater.inflate(R.layout.widget_list_bg_item, null);
				holder.imgBg = (ImageView) row.findViewById(R.id.imgBg);
				row.setTag(holder);
			} else {
				holder = (ViewHolder) row.getTag();
			}
			// The drawable id is looked up from the item's name, with widget_bg_01 passed as the
			// fallback resource.
			holder.imgBg.setImageResource(Utils.getImageId(getContext(), imgSrc, R.drawable.widget_bg_01));
			return row;

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}

	class ViewHolder {
		ImageView imgBg;
	}
}
