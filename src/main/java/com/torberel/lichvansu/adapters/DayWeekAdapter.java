/*
 * Binds a grid of day cells, each from an ObjMonth holding a solar and a lunar date. getView
 * recycles cell views through a ViewHolder kept in the view's tag. Each cell shows the solar day
 * and the lunar day, with the lunar month added on lunar day 1. VietCalendar supplies the can-chi
 * info and a day type that decides the icon. The seventh cell of each row is coloured red, and the
 * cell matching the stored today date gets a circle background. The today date can be replaced
 * through setToday and is read again on every bind.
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

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class DayWeekAdapter extends BaseAdapter{
    /**
     * One entry per grid cell. The cell's position also decides the Sunday colouring.
     */
    private ArrayList<ObjMonth> arrMonth;
    private Context context;
    private LayoutInflater mInflater;
    private int curPos;
    /**
     * Compared with each cell by day, month and year only.
     */
    private Date today;

    public DayWeekAdapter(Context context,
                          ArrayList<ObjMonth> arrMonth, int curPos, Date today){
        mInflater = LayoutInflater.from(context);
        this.context = context;
        this.arrMonth = arrMonth;
        this.curPos = curPos;
        this.today = today;
    }


    @Override
    public int getCount() {
        return arrMonth.size();
    }

    /**
     * getItem returns the position itself and every id is 0, so no model object comes back through
     * these methods.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public void setPost(int position){
        curPos = position;
    }

    public void setToday(Date today){
        this.today = today;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        String solar, lunar;

        // New cells are inflated and their child views cached in a ViewHolder kept as the tag.
        // Recycled cells reuse that tag, so every visual property below has to be set again on
        // each call.
        if(convertView == null){
            convertView = mInflater.inflate(R.layout.cellmonth, null);
            holder = new ViewHolder();

            holder.solar = (TextView) convertView.findViewById(R.id.cSolar);
            holder.lunar = (TextView) convertView.findViewById(R.id.cLunar);
            // Lấy nền
            holder.llroot = (LinearLayout) convertView.findViewById(R.id.bgcell);
            // Icon black or sunnyday
            holder.ic_blackorsunnyday = (ImageView) convertView.findViewById(R.id.cIcBlackOrSunnyDay);

            convertView.setTag(holder);
        } else{
            holder = (ViewHolder) convertView.getTag();
        }

        // Năm, tháng, ngày ở dương lịch
        int sd = arrMonth.get(position).getDaySolar();
        int sm = arrMonth.get(position).getMonthSolar();
        int sy = arrMonth.get(position).getYearSolar();
        // Năm, tháng, ngày ở âm lịch
        int ld = arrMonth.get(position).getDayLunar();
        int lm = arrMonth.get(position).getMonthLunar();
        int ly = arrMonth.get(position).getYearLunar();

        solar = sd + "";
        lunar = ld + "";

        // Only the first element of the returned array is used, together with the lunar month, to
        // classify the day.
        String nd[] = VietCalendar.getCanChiInfo(ld, lm, ly, sd, sm, sy);

        // Lunar day 1 also shows the month, so day 1 of lunar month 8 reads "1/8". Other days show
        // only the number.
        if (ld == 1)
            lunar = ld + "/" + lm;

        // Kiểm tra ngày đen hay sunny day
        int kiemtraBlackorSunnyDay = VietCalendar.typeDay(nd[0], lm);

        // 0 hides the icon, 1 shows it tinted with colorPrimary, and 2 shows it with the tint
        // cleared.
        switch (kiemtraBlackorSunnyDay){
            case 0:
                holder.ic_blackorsunnyday.setVisibility(View.GONE);
                break;
            case 1:
                holder.ic_blackorsunnyday.setVisibility(View.VISIBLE);
                holder.ic_blackorsunnyday.setImageResource(R.mipmap.ic_blackorluckyday);
                holder.ic_blackorsunnyday.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorPrimary)));
                break;
            case 2:
                holder.ic_blackorsunnyday.setVisibility(View.VISIBLE);
                holder.ic_blackorsunnyday.setImageResource(R.mipmap.ic_blackorluckyday);
                holder.ic_blackorsunnyday.setImageTintList(null);
                break;
        }

        holder.solar.setText(solar);
        holder.lunar.setText(lunar);

        // Ngày hiện tại
        Calendar today = Calendar.getInstance();
        // This local Calendar hides the field of the same name. It is loaded from the stored date
        // rather than the clock. Calendar.MONTH is zero-based, hence the +1 below: March gives 2,
        // which matches a solar month of 3.
        today.setTime(this.today);

        // So sánh ngày hiện tại với ngày cần in ra
        boolean isToday = (arrMonth.get(position).getDaySolar() == today.get(Calendar.DAY_OF_MONTH)) &&
                (arrMonth.get(position).getMonthSolar() == (today.get(Calendar.MONTH) + 1)) &&
                (arrMonth.get(position).getYearSolar() == today.get(Calendar.YEAR));

        // kiểm tra nếu là chủ nhật thì in ra màu đỏ
        boolean isSunday = ((position+1)%7 == 0);

        // Positions 6, 13, 20 and so on, the seventh cell of each row, are treated as Sunday.
        // Colours are first reset to black and grey because a recycled cell may still carry an
        // earlier Sunday's red.
        holder.solar.setTextColor(Color.parseColor("black"));
        holder.lunar.setTextColor(Color.parseColor("#979797"));
        if(isSunday){
            holder.solar.setTextColor(Color.parseColor("red"));
            holder.lunar.setTextColor(Color.parseColor("red"));
        }

        // The circle is applied after the Sunday colours, so on a Sunday that is today the solar
        // number stays red while the lunar number turns white. Other cells get plain white, which
        // clears a circle left by recycling.
        if(isToday) {
            holder.llroot.setBackground(context.getDrawable(R.drawable.circle_shape));
            holder.lunar.setTextColor(Color.parseColor("white"));
        } else{
            holder.llroot.setBackgroundColor(Color.parseColor("#ffffff"));
        }

        Date date = new Date();
        // Setting the day to 1 first stops the month change from rolling over. For example, a Date
        // made on the 31st and switched to a 30-day month would otherwise move into the next
        // month.
        date.setDate(1);
        date.setYear(sy - 1900);
        date.setMonth(sm - 1);
        date.setDate(sd);
        if (sd == 31) {
            date.setDate(sd);
            date.setMonth(sm - 1);
            date.setYear(sy - 1900);
        }
        ArrayList<Holiday> listHoliday = VietCalendar.getHoliday(date);
        if (listHoliday.size() > 0)
            for (int i = 0; i < listHoliday.size(); i++) {
                Holiday item = listHoliday.get(i);
                if (item.isOffDay()) {
                    item.isSolar();
                }

            }

        return convertView;
    }

    /**
     * Cached child views of one cell, stored as that cell's tag.
     */
    class ViewHolder{
        TextView solar;
        TextView lunar;
        LinearLayout llroot;
        ImageView ic_blackorsunnyday;
    }
}
