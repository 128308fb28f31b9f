/*
 * Renders each cell of a month grid from a list of ObjMonth entries, each carrying a solar date
 * and its lunar equivalent. getView fills a recycled cell with both day numbers and picks a star
 * icon from VietCalendar's day type. It then colours the cell for Sundays, days outside curMonth,
 * today and off-day holidays. Because cells are reused, the colours are reset on every call, and
 * later rules override earlier ones.
 */
package com.torberel.lichvansu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torberel.lichvansu.R;
import com.torberel.lichvansu.calendar.Holiday;
import com.torberel.lichvansu.calendar.VietCalendar;
import com.torberel.lichvansu.objects.ObjMonth;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class MonthAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private Context context;
	private ArrayList<ObjMonth> arrMonth;
	/**
	 * Solar month (1-12) the grid displays. Cells whose solar month differs are drawn as
	 * neighbouring-month days.
	 */
	private int curMonth;
	private int curYear;

	public MonthAdapter(Context context, ArrayList<ObjMonth> arrMonth, int curMonth, int curYear) {
		mInflater = LayoutInflater.from(context);
		this.context = context;
		this.arrMonth = arrMonth;
		this.curMonth = curMonth;
		this.curYear =curYear;

	}

	@Override
	public int getCount() {

		return arrMonth.size();
	}

	@Override
	public Object getItem(int position) {

		// Returns the position itself rather than the ObjMonth entry.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only new cells are inflated and have their child views cached in a ViewHolder. Recycled
		// cells reuse the holder stored in their tag.
		if (convertView == null) {

			convertView = mInflater.inflate(R.layout.cellmonth, null);
			holder = new ViewHolder();
			holder.solar = (TextView) convertView.findViewById(R.id.cSolar);
			holder.lunar = (TextView) convertView.findViewById(R.id.cLunar);
			holder.llroot = (LinearLayout) convertView.findViewById(R.id.bgcell);
			holder.ic_blackorsunnyday = (ImageView) convertView.findViewById(R.id.cIcBlackOrSunnyDay);

			convertView.setTag(holder);
		} else {

			holder = (ViewHolder) convertView.getTag();
		}

		final int thisDaySolar = arrMonth.get(position).getDaySolar();
		final int thisMonthSolar = arrMonth.get(position).getMonthSolar();
		final int thisYearSolar = arrMonth.get(position).getYearSolar();
		final int thisDayLunar = arrMonth.get(position).getDayLunar();
		final int thisMonthLunar = arrMonth.get(position).getMonthLunar();
		final int thisYearLunar = arrMonth.get(position).getYearLunar();

		String txtSolar = thisDaySolar + "";
		String txtLunar = "";

		// The first lunar day also shows the lunar month: lunar day 1 of month 5 reads "1/5",
		// while day 12 reads just "12".
		if (thisDayLunar == 1) {
			txtLunar = thisDayLunar + "/" + thisMonthLunar;
		} else {
			txtLunar = thisDayLunar + "";
		}

		holder.solar.setText(txtSolar);
		holder.lunar.setText(txtLunar);

		// get cangchi
		int[] tempCanChi = VietCalendar.getCanChiInfo(thisDayLunar, thisMonthLunar, thisYearLunar, thisDaySolar,
				thisMonthSolar, thisYearSolar);
		// typeDay uses the first can-chi value together with the lunar month. 0 hides the icon, 1
		// shows the red star and 2 the black star. Any other value leaves the icon as the recycled
		// cell had it.
		int typeDay = VietCalendar.typeDay(tempCanChi[0], thisMonthLunar);

		// Xử lý hiển thị icon

		switch (typeDay) {
		case 0:
			holder.ic_blackorsunnyday.setVisibility(View.GONE);
			break;
		case 1:
			holder.ic_blackorsunnyday.setVisibility(View.VISIBLE);
			holder.ic_blackorsunnyday.setImageResource(R.drawable.ic_redstar);
			break;
		case 2:
			holder.ic_blackorsunnyday.setVisibility(View.VISIBLE);
			holder.ic_blackorsunnyday.setImageResource(R.drawable.ic_blackstar);
			break;
		default:
			break;
		}

		Calendar c = Calendar.getInstance();

		boolean isDayOfOtherMonth = arrMonth.get(position).getMonthSolar() != curMonth ? true : false;
		// Calendar.MONTH is zero-based, hence the +1 before comparing it with the 1-based solar
		// month.
		boolean isToday = (arrMonth.get(position).getDaySolar() == c.get(Calendar.DAY_OF_MONTH))
				&& (arrMonth.get(position).getMonthSolar() == (c.get(Calendar.MONTH) + 1))
				&& (arrMonth.get(position).getYearSolar() == c.get(Calendar.YEAR));

		// Treats the last cell of each row of seven as Sunday, for example positions 6, 13 and 20,
		// but only for days of the current month.
		boolean isSundayInMonth = ((position + 1) % 7 == 0) && (!isDayOfOtherMonth) ? true : false;


		// set background

		holder.solar.setTextColor(Color.parseColor("black"));
		// Defaults come first because a recycled cell keeps the colours of the day it showed
		// before. The grey of other-month days then overrides Sunday red, and today's background
		// overrides both earlier backgrounds.
		holder.lunar.setTextColor(Color.parseColor("black"));
		holder.llroot.setBackgroundColor(Color.parseColor("#fbfedf"));

		if (isSundayInMonth) {
			holder.solar.setTextColor(Color.parseColor("red"));
			holder.lunar.setTextColor(Color.parseColor("red"));
		}
		if (isDayOfOtherMonth) {
			holder.solar.setTextColor(Color.parseColor("#d5d5d5"));
			holder.lunar.setTextColor(Color.parseColor("#d5d5d5"));
			holder.llroot.setBackgroundColor(Color.parseColor("#ffffff"));
		}
		if (isToday) {
			holder.llroot.setBackgroundColor(Color.parseColor("#fee3e3"));
		}


		// The deprecated Date setters take a zero-based month and a year offset from 1900, so
		// solar month 3 is passed as 2 and year Y as Y - 1900.
		Date date = new Date();
		date.setDate(thisDaySolar);
		date.setMonth(thisMonthSolar - 1);
		date.setYear(thisYearSolar - 1900);

		// Date is lenient: setting day 31 while the date still holds a 30-day month rolls it into
		// the next month. So for days above 28, the three setters run again once month and year
		// are in place.
		if (thisDaySolar > 28) {
			date.setDate(thisDaySolar);
			date.setMonth(thisMonthSolar - 1);
			date.setYear(thisYearSolar - 1900);

		}

		ArrayList<Holiday> arrHoliday;
		arrHoliday = VietCalendar.getHoliday(date);


		boolean hasHolidaySolar = false, hasHolidayLunar = false;

		// Any holiday flagged as an off day sets hasHolidaySolar. hasHolidayLunar is set only for
		// off days that are lunar, so it is never true without hasHolidaySolar.
		if (arrHoliday.size() > 0) {
			for (int i = 0; i < arrHoliday.size(); i++) {
				if (arrHoliday.get(i).isOffDay()) {
					hasHolidaySolar = true;

					// get offLunarDay
					if (arrHoliday.get(i).isSolar() == false) {
						hasHolidayLunar = true;
					}
				}
			}

		}

		// Off-day holidays turn the numbers red only inside the current month. Neighbouring-month
		// days stay grey.
		if ((hasHolidaySolar || hasHolidayLunar) && (!isDayOfOtherMonth)) {
			holder.solar.setTextColor(Color.parseColor("red"));
			holder.lunar.setTextColor(Color.parseColor("red"));
		}

		return convertView;
	}

	/**
	 * Caches the four child views of a cell, so findViewById runs once per inflated cell.
	 */
	class ViewHolder {
		TextView solar;
		TextView lunar;
		LinearLayout llroot;
		ImageView ic_blackorsunnyday;
	}
}
