/*
 * Shows the titles of VanKhanObj items, one row per item, using the row layout id passed to the
 * constructor. getView reuses recycled rows through a ViewHolder and reads each item from the list
 * passed to the constructor.
 */
package com.torberel.lichvansu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.torberel.libcalendar.objects.VanKhanObj;
import com.torberel.lichvansu.R;

import java.util.List;

public class VanKhanAdapter extends ArrayAdapter<VanKhanObj> {

	private int resource;
	/**
	 * Kept so getView can read items by position directly.
	 */
	private List<VanKhanObj> vanKhanList;
	private Context context;

	public VanKhanAdapter(Context context, int textViewResourceId, List<VanKhanObj> vanKhanList) {
		super(context, textViewResourceId, vanKhanList);

		this.context = context;
		resource = textViewResourceId;
		this.vanKhanList = vanKhanList;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = convertView;
		ViewHolder holder;

		// Only a new row is inflated and has its txtContent view looked up, so the given layout
		// must contain a view with that id.
		if (convertView == null) {
			v = inflater.inflate(resource, null);

			holder = new ViewHolder();
			holder.txtTitle = (TextView) v.findViewById(R.id.txtContent);

			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}
		VanKhanObj vanKhanObj = vanKhanList.get(position);

		holder.txtTitle.setText(vanKhanObj.getTitle());



		return v;
	}

	public class ViewHolder {
		public TextView txtTitle;
	}
}
