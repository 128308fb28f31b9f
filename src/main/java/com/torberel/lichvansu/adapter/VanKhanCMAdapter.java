/*
 * Lists VanKhanChuyenMucObj entries as numbered rows, using a row layout chosen by the caller that
 * holds a text view and a star image. Each row is inflated once with a normal typeface and the
 * star hidden. It is then recycled through a ViewHolder, and only the text changes per position.
 */
package com.torberel.lichvansu.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torberel.libcalendar.objects.VanKhanChuyenMucObj;
import com.torberel.lichvansu.R;

import java.util.List;

public class VanKhanCMAdapter extends ArrayAdapter<VanKhanChuyenMucObj> {

	private int resource;
	private List<VanKhanChuyenMucObj> vanKhanList;
	private Context context;

	public VanKhanCMAdapter(Context context, int textViewResourceId, List<VanKhanChuyenMucObj> vanKhanList) {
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

		// Typeface and star visibility are set only at inflation. No later code changes them, so
		// recycled rows keep that state.
		if (convertView == null) {
			v = inflater.inflate(resource, null);

			holder = new ViewHolder();
			holder.txtTitle = (TextView) v.findViewById(R.id.txtContent);
			holder.txtTitle.setTypeface(Typeface.DEFAULT,Typeface.NORMAL);

			holder.imgStar = (ImageView) v.findViewById(R.id.imgStar);
			// The star is hidden for every row in this list.
			holder.imgStar.setVisibility(View.GONE);
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}
		VanKhanChuyenMucObj vanKhanObj = vanKhanList.get(position);

		// Numbering is 1-based from the position: position 0 reads "1. " followed by the name.
		holder.txtTitle.setText((position+1) + ". " + vanKhanObj.getTenVanKhan());



		return v;
	}

	/**
	 * Holds the row's text and star views, so the lookups happen once per inflated row.
	 */
	public class ViewHolder {
		public TextView txtTitle;
		public ImageView imgStar;
	}
}
