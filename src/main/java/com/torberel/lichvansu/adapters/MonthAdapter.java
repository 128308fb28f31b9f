/*
 * Fills a month grid, one cell per ObjMonth, with the solar day above the lunar day. getView
 * reuses cells through a ViewHolder kept in the view tag, sets both texts, then shows a marker
 * chosen by VietCalendar.typeDay from the day's can-chi and lunar month. Text colours and
 * background are layered after that: Sunday column, days outside curMonth, today from
 * ConstantHelper.curDateMonth, the date set by setSelectDate, and holidays that are days off. Each
 * step resets or overrides what a recycled cell carried.
 */
package com.torberel.lichvansu.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.torberel.lichvansu.R;
import com.torberel.lichvansu.calendar.Holiday;
import com.torberel.lichvansu.calendar.VietCalendar;
import com.torberel.lichvansu.objects.ObjMonth;
import com.torberel.lichvansu.utils.ConstantHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class MonthAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context context;
    private ArrayList<ObjMonth> arrMonth;
    private int curMonth;
    private int curYear;
    /**
     * The selected date stays all 0 until setSelectDate runs, so no cell matches it before then; a
     * new selection shows only when the grid redraws.
     */
    private int slDay = 0;
    private int slMonth = 0;
    private int slYear = 0;

    public MonthAdapter(Context context, ArrayList<ObjMonth> arrMonth, int m, int y) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
        this.arrMonth = arrMonth;
        this.curMonth = m;
        this.curYear = y;
    }

    public void setSelectDate(int slD, int slM, int slY) {
        this.slDay = slD;
        this.slMonth = slM;
        this.slYear = slY;
    }
    class ViewHolder
    {
        TextView solar, lunar;
        LinearLayout llroot;
        ImageView ic_blackorsunnyday;
    }
    @Override
    public int getCount() {
        return arrMonth.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if(convertView == null){
            // Inflated with no parent; the holder caches the four views in the tag so reused cells
            // skip findViewById.
            convertView = mInflater.inflate(R.layout.cellmonth,null);
            viewHolder = new ViewHolder();
            viewHolder.solar = (TextView)convertView.findViewById(R.id.cSolar);
            viewHolder.lunar = (TextView)convertView.findViewById(R.id.cLunar);
            viewHolder.llroot = (LinearLayout)convertView.findViewById(R.id.bgcell);
            viewHolder.ic_blackorsunnyday = convertView.findViewById(R.id.cIcBlackOrSunnyDay);
            convertView.setTag(viewHolder);
        }
        else{
            viewHolder = (ViewHolder)convertView.getTag();
        }

        int solarDay = arrMonth.get(position).getDaySolar();
        int solarMonth = arrMonth.get(position).getMonthSolar();
        int solarYear = arrMonth.get(position).getYearSolar();
        int lunarDay = arrMonth.get(position).getDayLunar();
        int lunarMonth = arrMonth.get(position).getMonthLunar();
        int lunarYear = arrMonth.get(position).getYearLunar();

        String solar = solarDay+"";
        String lunar = "";
        // The first lunar day also shows the lunar month, e.g. day 1 of month 8 reads "1/8", while
        // day 15 reads "15".
        if(lunarDay == 1){
            lunar = lunarDay + "/" + lunarMonth;
        }
        else
            lunar = lunarDay+"";

        viewHolder.solar.setText(solar);
        viewHolder.lunar.setText(lunar);

        // Only canchi[0], together with the lunar month, decides the marker type.
        String canchi[] = VietCalendar.getCanChiInfo(lunarDay, lunarMonth, lunarYear, solarDay, solarMonth, solarYear);
        int typeDay = VietCalendar.typeDay(canchi[0], lunarMonth);
        // 0 hides the marker, 1 shows it tinted with colorPrimary, and 2 shows it with no
        // tint.
        switch (typeDay) {
            case 0:
                viewHolder.ic_blackorsunnyday.setVisibility(View.GONE);
                break;
            case 1:
                viewHolder.ic_blackorsunnyday.setVisibility(View.VISIBLE);
                viewHolder.ic_blackorsunnyday.setImageResource(R.mipmap.ic_blackorluckyday);
                viewHolder.ic_blackorsunnyday.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorPrimary)));
                break;
            case 2:
                viewHolder.ic_blackorsunnyday.setVisibility(View.VISIBLE);
                viewHolder.ic_blackorsunnyday.setImageResource(R.mipmap.ic_blackorluckyday);
                viewHolder.ic_blackorsunnyday.setImageTintList(null);
                break;
        }

        // Today is read from ConstantHelper.curDateMonth rather than the clock; Calendar.MONTH is
        // zero-based, hence the +1.
        Calendar cal = Calendar.getInstance();
        cal.setTime(ConstantHelper.curDateMonth);
        boolean notCurMonth = arrMonth.get(position).getMonthSolar() != this.curMonth;
        boolean isToday = arrMonth.get(position).getDaySolar() == cal.get(Calendar.DAY_OF_MONTH)
                         && (arrMonth.get(position).getMonthSolar() == cal.get(Calendar.MONTH)+1)
                         && arrMonth.get(position).getYearSolar() == cal.get(Calendar.YEAR);

        boolean isSelect = arrMonth.get(position).getDaySolar() == this.slDay
                        && (arrMonth.get(position).getMonthSolar() == this.slMonth)
                        && arrMonth.get(position).getYearSolar() == this.slYear;

        // Each seventh cell ends a grid row and counts as Sunday, e.g. positions 6 and 13 give 7%7
        // and 14%7, both 0; only in-month cells qualify.
        boolean isCN = ((position + 1) % 7 == 0) && !notCurMonth;

        // Colours are reset first because the cell may be recycled; later steps override in order,
        // so the grey for other months beats Sunday red.
        viewHolder.solar.setTextColor(Color.parseColor("black"));
        viewHolder.lunar.setTextColor(Color.parseColor("#979797"));
        if(isCN) {
            viewHolder.solar.setTextColor(Color.parseColor("red"));
            viewHolder.lunar.setTextColor(Color.parseColor("red"));
        }

        if(notCurMonth) {
            viewHolder.solar.setTextColor(Color.parseColor("#E3E3E3"));
            viewHolder.lunar.setTextColor(Color.parseColor("#E3E3E3"));
            viewHolder.ic_blackorsunnyday.setVisibility(View.GONE);
        }

        // Today's background takes precedence over the selected one, and the else branch clears
        // any background left from reuse; only the lunar text turns white.
        if(isToday){
            viewHolder.llroot.setBackground(context.getDrawable(R.drawable.circle_shape));
            viewHolder.lunar.setTextColor(Color.parseColor("white"));
        }else if(isSelect) {
            viewHolder.llroot.setBackground(context.getDrawable(R.drawable.circle_shape_month_select));
            viewHolder.lunar.setTextColor(Color.parseColor("white"));
        }else {
            viewHolder.llroot.setBackground(null);
        }

        Date date = new Date();

        // The Date starts at now, so the day is first applied to the current month. Example: now
        // 10 February 2023, target 31 January 2023: setDate(31) gives 3 March, setMonth(0) gives 3
        // January, and the second pass below lands on 31 January.
        date.setDate(solarDay);
        date.setMonth(solarMonth - 1);
        date.setYear(solarYear - 1900);


        if (solarDay > 28){// setDate above may have rolled over past the end of the current month
            date.setDate(solarDay);
            date.setMonth(solarMonth - 1);
            date.setYear(solarYear - 1900);
        }

        boolean isSnlicalholiday = false;
        boolean isHolilicalholiday = false;

        // Only off-day holidays count; a lunar one sets both flags, a solar one only
        // isSnlicalholiday, and either turns the text red.
        ArrayList<Holiday> arrHoliday = VietCalendar.getHoliday(date);
        if(arrHoliday.size() > 0){

            for(int i = 0; i < arrHoliday.size(); i++)
                if(arrHoliday.get(i).isOffDay()) {
                    if(!arrHoliday.get(i).isSolar()){
                        isHolilicalholiday = true;
                        isSnlicalholiday = true;
                    }else{
                        isSnlicalholiday = true;
                    }
                }
        }

        // Runs after the today branch, so an in-month holiday that is also today shows red lunar
        // text on the today circle.
        if((isHolilicalholiday || isSnlicalholiday) && !notCurMonth) {
            viewHolder.solar.setTextColor(Color.parseColor("red"));
            viewHolder.lunar.setTextColor(Color.parseColor("red"));
        }

        return convertView;
    }
}
