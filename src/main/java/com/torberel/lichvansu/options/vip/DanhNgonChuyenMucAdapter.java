/*
 * ArrayAdapter gets the same list as this class, so its getCount and getItem match the rows bound
 * here. getView inflates the given layout once per recycled view, caches its text view in a
 * ViewHolder tag, then sets title and background on each bind; setSelectedPosition stores the
 * highlight and asks the list to redraw.
 */
package com.torberel.lichvansu.options.vip;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.torberel.libcalendar.objects.DanhNgonChucTetChuyenMucObj;
import com.torberel.lichvansu.R;

import java.util.List;

/**
 * Lists the saying / greeting categories by name, each after a star; the row last tapped is
 * highlighted. The row layout (danhngon_item) shows the star and holds R.id.txtContent.
 */
public class DanhNgonChuyenMucAdapter extends ArrayAdapter<DanhNgonChucTetChuyenMucObj> {

	private int resource;
	private List<DanhNgonChucTetChuyenMucObj> chuyenMucList;
	private Context context;
	/**
	 * -1 means no row is selected.
	 */
	private int selectedPos = -1;

	public DanhNgonChuyenMucAdapter(Context context, int textViewResourceId, List<DanhNgonChucTetChuyenMucObj> chuyenMucList) {
		super(context, textViewResourceId, chuyenMucList);

		this.context = context;
		// The constructor's textViewResourceId is used as the whole row layout; it must contain
		// R.id.txtContent, or the holder's text view is null and setText fails.
		resource = textViewResourceId;
		this.chuyenMucList = chuyenMucList;
	}

	public void setSelectedPosition(int pos) {
		selectedPos = pos;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		ViewHolder holder;

		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = inflater.inflate(resource, null);

			holder = new ViewHolder();
			holder.txtTitle = (TextView) v.findViewById(R.id.txtContent);
			v.setTag(holder);
		} else {
			// A recycled view already carries the holder tagged when it was inflated, so
			// findViewById runs only once per view.
			holder = (ViewHolder) v.getTag();
		}
		holder.txtTitle.setText(chuyenMucList.get(position).getTenMuc());
		// Both branches set the background, so a recycled row drops a highlight left from its
		// previous position.
		v.setBackgroundResource(position == selectedPos ? R.color.om_row_selected : android.R.color.transparent);

		return v;
	}

	public class ViewHolder {
		public TextView txtTitle;
	}
}
