/*
 * Shows one month as a page of a Monday-first calendar grid, with the month set by the page
 * position counted from a base month. The factory methods fill in fields for the page position, an
 * optional selected date and an optional selection handler. onCreateView picks a starting month,
 * then onResume turns the position into the month shown and rebuilds a 42-cell grid of days from
 * the previous, current and next months for MonthAdapter. A tap on a cell either passes its solar
 * and lunar dates as strings to the handler or, with no handler, stores the date in
 * ConstantHelper.curDate and opens DayDetailActivity.
 */
package com.torberel.lichvansu.fragments.calendar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.torberel.lichvansu.R;
import com.torberel.lichvansu.activities.calendars.DayDetailActivity;
import com.torberel.lichvansu.adapters.MonthAdapter;
import com.torberel.lichvansu.calendar.VNMDate;
import com.torberel.lichvansu.calendar.VietCalendar;
import com.torberel.lichvansu.customviews.ExpandableHeightGridView;
import com.torberel.lichvansu.objects.ObjMonth;
import com.torberel.lichvansu.utils.ConstantHelper;
import com.torberel.lichvansu.utils.DateTimeHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class MonthItemFragment extends Fragment implements AdapterView.OnItemClickListener{
    /*======Variables======*/
    private ViewFlipper viewFlipper;
    private ExpandableHeightGridView gr_month;
    private LinearLayout curentll_month;
    /**
     * Month (1 to 12) and year that the grid shows. addMonth in onResume overwrites what
     * onCreateView set here before setDataMonth reads them.
     */
    private int curMonth = 0, curYear = 0;
    private Date today = new Date();
    /**
     * Selected date with a 1-based month. slDay 0 means nothing is selected, so onCreateView falls
     * back to ConstantHelper.curDate.
     */
    private int slDay = 0, slMonth = 0, slYear = 0;
    private boolean flagActionMove = false;
    private AppCompatActivity mAppCompatActivity;
    private Context mContext;
    /**
     * Page position. 31 shows the month after the base month and 28 shows two months before it.
     */
    private int pos;
    /**
     * Base date for addMonth. When it is null, ConstantHelper.curDateMonth is used instead.
     */
    private Date temp_date;
    private MonthViewFragment.OnSelectItemHandler mSelectDateHandler;
    /*Adapters*/
    private MonthAdapter adapter;
    /*Arrays*/
    ArrayList<ObjMonth> arrMonth = new ArrayList<>();
    public static MonthItemFragment newInstance() {
        Bundle args = new Bundle();
        MonthItemFragment fragment = new MonthItemFragment();
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * These values go into fields, not into the arguments Bundle.
     */
    public static MonthItemFragment newInstance(int day, int month, int year) {
        Bundle args = new Bundle();
        MonthItemFragment fragment = new MonthItemFragment();
        fragment.setArguments(args);
        fragment.slDay = day;
        fragment.slMonth = month;
        fragment.slYear = year;
        return fragment;
    }
    public static MonthItemFragment newInstance(int pos) {
        Bundle args = new Bundle();
        MonthItemFragment fragment = new MonthItemFragment();
        fragment.setArguments(args);
        fragment.pos = pos;
        return fragment;
    }
    public static MonthItemFragment newInstance(int pos, MonthViewFragment.OnSelectItemHandler mDataHandler) {
        Bundle args = new Bundle();
        MonthItemFragment fragment = new MonthItemFragment();
        fragment.setArguments(args);
        fragment.pos = pos;
        fragment.mSelectDateHandler = mDataHandler;
        return fragment;
    }
    public static MonthItemFragment newInstance(Date date,int pos, MonthViewFragment.OnSelectItemHandler mDataHandler) {
        Bundle args = new Bundle();
        MonthItemFragment fragment = new MonthItemFragment();
        fragment.setArguments(args);
        fragment.pos = pos;
        fragment.mSelectDateHandler = mDataHandler;
        fragment.temp_date = date;
        Calendar calendar= Calendar.getInstance();
        calendar.setTime(date);
        fragment.slDay = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar months count from 0, so 1 is added to match the 1-to-12 months used elsewhere.
        fragment.slMonth = calendar.get(Calendar.MONTH)+1;
        fragment.slYear = calendar.get(Calendar.YEAR);
        return fragment;
    }
    public MonthItemFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_month_item, container, false);
        initComponets(view);
        // A selected date also becomes the base date, so page 30 shows the selected month.
        if(slDay >0){
            curMonth = slMonth;
            curYear = slYear;
            temp_date = DateTimeHelper.stringToDate(slDay+"/"+curMonth+"/"+curYear,"dd/MM/yyyy");
        }else{
            // java.util.Date counts months from 0 and years from 1900, hence the +1 and +1900.
            curMonth = ConstantHelper.curDate.getMonth()+1;
            curYear = ConstantHelper.curDate.getYear() +1900;
        }
        return view;
    }
    public void setDate(Date date){
        temp_date = date;
    }
    @Override
    public void onResume() {
        super.onResume();
        // addMonth must run first: it sets curMonth and curYear, which setDataMonth reads to build
        // the grid.
        addMonth(pos);
        setDataMonth();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // The host must be an AppCompatActivity, or this cast throws ClassCastException.
        mAppCompatActivity = (AppCompatActivity)context;
    }

    private void initComponets(View v){
        try{
            viewFlipper = (ViewFlipper) v.findViewById(R.id.view_flipper);
            gr_month = v.findViewById(R.id.gr_month);
        }catch (Exception ex){
            ex.printStackTrace();
            Log.e("initComponets", ex.getMessage());
        }
    }
    /**
     * Builds 42 cells, six Monday-first weeks: the end of the previous month, every day of
     * curMonth, then the start of the next month. A 31-day month starting on Wednesday
     * (DAY_OF_WEEK 4) gives 2 + 31 + 9 cells.
     */
    private void setDataMonth(){
        int cm = this.curMonth - 1;
        int cY = curYear;
        Calendar calendar = Calendar.getInstance();
        calendar.set(cY,this.curMonth-1,1);
        int totalDay=calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        //Day of week of the first day of the month
        int beginWeek = calendar.get(Calendar.DAY_OF_WEEK);
        Log.e("beginWeek",""+beginWeek);
        //Weeks start on Monday, so Sunday goes to the end
        if(beginWeek == 1){
            beginWeek = 8;
        }
        // The month before January is December of the previous year. The same calendar is reused
        // to read that month's length.
        if(cm == 0){
            calendar.set(cY -1,11,1);
        }else{
            calendar.set(cY,cm - 1,1);
        }
        int totalDayPrev = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        arrMonth = new ArrayList<>();
        // beginWeek - 2 leading cells are needed, so a month starting on Monday (2) needs none.
        // With a 30-day previous month and beginWeek 4, j = 1 and 2 give days 29 and 30.
        if(beginWeek-1 >1){
            for(int j =1;j< beginWeek-1;j++){
                int day = totalDayPrev+j-beginWeek+2;
                int mt = 0, ty = 0;
                if(this.curMonth -1<1){
                    mt = 12;
                    ty = cY - 1;
                }else{
                    mt = this.curMonth - 1;
                    ty = cY;
                }
                ObjMonth objMonth = new ObjMonth(day, mt, ty);
                objMonth.setDaySolar(day);
                arrMonth.add(objMonth);
            }
        }
        for(int i =1; i<totalDay + 1; i++){
            ObjMonth m = new ObjMonth(i,this.curMonth,this.curYear);
            arrMonth.add(m);
        }
        // Trailing cells number 44 - totalDay - beginWeek, which brings the grid to 42. A 31-day
        // month starting on Sunday (8) gets 6 leading and 5 trailing cells.
        if(totalDay+(beginWeek-1)<44){
            int mt, ty;
            for(int k =1; k<44 - (totalDay+(beginWeek-1)); k++){
                if(curMonth + 1 > 12){
                    mt = 1;
                    ty = curYear + 1;
                }else{
                    mt = curMonth +1;
                    ty = curYear;
                }
                ObjMonth m = new ObjMonth(k, mt, ty);
                arrMonth.add(m);
            }
        }

        adapter = new MonthAdapter(mContext, arrMonth, curMonth,curYear);
        adapter.setSelectDate(slDay,slMonth,slYear);
        gr_month.setAdapter(adapter);
        gr_month.setExpanded(true);
        gr_month.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With a handler, the tapped cell's solar date and its Vietnamese lunar conversion are
        // sent as unpadded day/month/year strings.
        if(mSelectDateHandler != null){
            int day = arrMonth.get(position).getDaySolar();
            int month = arrMonth.get(position).getMonthSolar();
            int year = arrMonth.get(position).getYearSolar();
            String string_date = day+"/"+month+"/"+year;
            // The Calendar keeps the current time of day. Only year, month (0-based, hence month -
            // 1) and day are replaced before the conversion.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR,year);
            calendar.set(Calendar.MONTH,month -1);
            calendar.set(Calendar.DAY_OF_MONTH,day);
            VNMDate mVNMDate = VietCalendar.convertSolar2LunarInVietnamese(calendar.getTime());
            String string_lunar = mVNMDate.getDayOfMonth()+"/"+mVNMDate.getMonth()+"/"+mVNMDate.getYear();
            mSelectDateHandler.onSelectItem(string_date,string_lunar);
        }else{
            // With no handler, the tap sets the shared ConstantHelper.curDate and opens
            // DayDetailActivity. The Intent carries no extras, so the date travels only through
            // that shared field.
            if(gr_month.getId() == parent.getId()){
                ConstantHelper.curDate = DateTimeHelper.stringToDate(arrMonth.get(position).getDaySolar()+"/"+arrMonth.get(position).getMonthSolar()+"/"+arrMonth.get(position).getYearSolar(),"dd/MM/yyyy");
                Intent intent = new Intent(mContext, DayDetailActivity.class);
                getActivity().startActivity(intent);
            }
        }
    }
    //Position 30 stands for the base month
    private void addMonth(int pos){
        // Offset in months from the base: pos 31 gives +1 and pos 29 gives -1.
        // DateTimeHelper.addMonths applies it.
        int mn = pos - 30;
        Date month;
        if(temp_date!=null){
            month = DateTimeHelper.addMonths(temp_date, mn);
            curMonth = month.getMonth() + 1;
            curYear = month.getYear() + 1900;
        }else{
            // With no base date, the page follows the shared ConstantHelper.curDateMonth, read
            // again at each onResume.
            month = DateTimeHelper.addMonths(ConstantHelper.curDateMonth, mn);
            curMonth = month.getMonth() + 1;
            curYear = month.getYear() + 1900;
        }
    }
}
