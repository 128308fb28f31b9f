/*
 * Shows a swipeable month calendar. setDataMonth builds 42 ObjMonth cells for curMonth/curYear:
 * the tail of the previous month, the whole month, then the head of the next. It binds them to one
 * of two GridViews in a ViewFlipper. Buttons and swipes go through ProcessAction, which fills the
 * hidden page and animates the flip, while Today rebuilds the visible page. Tapping a cell writes
 * that day into the shared Global.curDate and closes the activity.
 */
package com.torberel.lichvansu;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdView;
import com.torberel.lichvansu.adapters.MonthAdapter;
import com.torberel.lichvansu.global.Global;
import com.torberel.lichvansu.objects.Event;
import com.torberel.lichvansu.objects.ObjMonth;
import com.torberel.lichvansu.service.checkStatusAdsTask;
import com.torberel.lichvansu.utils.SqliteOnSdCard;
import com.torberel.lichvansu.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class MonthView  extends Activity implements View.OnClickListener,View.OnTouchListener,AdapterView.OnItemClickListener{
	private Button btnBack;
	private Button btnFunction;
	private Button btnNextMonth;
	private Button btnPrevMonth;
	private TextView txtTitleHeader;
	private TextView txtTitleDay;
	private GridView gr_month;
	private GridView gr_month_next;
	private LinearLayout ll_month;
	private LinearLayout curentll_month;
	private ViewFlipper viewFlipper;
	private MonthAdapter adapter;
	/**
	 * 1-based month (1..12) and full year of the grid being built; addMonth keeps the month in
	 * range.
	 */
	private int curMonth,curYear;
	private Context context;
	private int widthScreen;
	/**
	 * Raw touch positions from the ACTION_MOVE events of one gesture, cleared on ACTION_UP.
	 */
	private ArrayList<Float> xArray;
	private ArrayList<Float> yArray;
	private int heightLayout;
	private int feeFlagId;
	private TextView txtEventNote;
	/**
	 * True when the last touch-up was a swipe, so the item click the grid may fire for that same
	 * touch is ignored.
	 */
	private boolean flagActionMove = false;
	/**
	 * Cells of the most recently built month; onItemClick maps grid positions into this list.
	 */
	ArrayList<ObjMonth> arrMonth = new ArrayList<ObjMonth>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.monthview);
		initVariables();
		// The legacy Date getters are 0-based for month and count years from 1900. initVariables
		// must run first so txtTitleDay exists for setDataMonth.
		curMonth = Global.curDate.getMonth() + 1;
		curYear = Global.curDate.getYear() + 1900;
		setDataMonth(false);
	}
	/**
	 * Refreshes Global.appPlatformConfigs off the UI thread. Back on the UI thread it updates
	 * feeFlagId and runs checkAdv; a null config leaves the cached flag as it was.
	 */
	private void loadAd(){
    	new AsyncTask<Void, Void, Void>() {	    		
    		protected Void doInBackground(Void... params) {
    			Global.appPlatformConfigs = Utils.getAppPlatFormConfigs(context);
    			return null;
    		}
 
    		protected void onPostExecute(Void result) {
    			if(Global.appPlatformConfigs != null){
	    			feeFlagId = Global.appPlatformConfigs.getFeeFlagId();
	    			checkAdv();
	    		} 	  	    		                                                                           
    		}
    	}.execute(); 
    }
	private void checkAdv(){
		// Only a fee flag of 2 starts checkStatusAdsTask, which gets the ad container with its
		// image, text and AdView.
		if(feeFlagId == 2){
	    	View llAds = findViewById(R.id.advView);
	    	ImageView imgMyAd = (ImageView)findViewById(R.id.imgMyAd);
	    	TextView txtMyAd = (TextView)findViewById(R.id.txtMyAd);
	    	AdView adView = (AdView)this.findViewById(R.id.adView);
	    	new checkStatusAdsTask(MonthView.this,llAds,imgMyAd,txtMyAd,adView).execute();
		}
	}
	private void initVariables(){
		context = this;
		btnBack = (Button)findViewById(R.id.btnBack);
		btnBack.setText(getResources().getString(R.string.home));
		btnBack.setVisibility(View.VISIBLE);
		btnFunction = (Button)findViewById(R.id.btnFunction);
		btnNextMonth = (Button)findViewById(R.id.btnNextMonth);
		btnPrevMonth = (Button)findViewById(R.id.btnPrevMonth);
		txtTitleHeader = (TextView)findViewById(R.id.txtTitleHeader);
		txtTitleDay = (TextView)findViewById(R.id.txtTitleDay);
		txtTitleHeader.setText(getString(R.string.tab_monthview));
		viewFlipper = (ViewFlipper) findViewById(R.id.view_flipper);
		gr_month = (GridView)findViewById(R.id.gr_month);
		gr_month_next = (GridView)findViewById(R.id.gr_month_next);
		btnFunction.setText(getString(R.string.today));
		btnFunction.setVisibility(View.VISIBLE);
		gr_month.setPadding(1, 1, -1, 1);
		gr_month_next.setPadding(1, 1, -1, 1);
		xArray = new ArrayList<Float>();
		yArray = new ArrayList<Float>();
		WindowManager w = getWindowManager();
		ll_month = (LinearLayout)findViewById(R.id.ll_month);
		// Remembers the page shown at start; ProcessAction and Today compare the shown page with
		// ll_month to pick which grid to fill.
		curentll_month = (LinearLayout)viewFlipper.getCurrentView();
		widthScreen = Global.getSizeScreen(w, 0);
		btnBack.setOnClickListener(this);
		btnFunction.setOnClickListener(this);
		btnNextMonth.setOnClickListener(this);
		btnPrevMonth.setOnClickListener(this);
		gr_month.setOnTouchListener(this);
		gr_month_next.setOnTouchListener(this);
		gr_month.setOnItemClickListener(this);
		gr_month_next.setOnItemClickListener(this);
		
		// Only screens at least 720 wide get the event note and the ad check; txtEventNote is
		// looked up only here.
		if(widthScreen >= 720){
			txtEventNote = (TextView)findViewById(R.id.txtEventNote);
			//Kiem tra xem co su kien nao trong ngay do khong
			SqliteOnSdCard sqliteOnSd = new SqliteOnSdCard();
			java.util.Date date = new java.util.Date(); 
			SimpleDateFormat  dateFormat=new SimpleDateFormat("yyyy-MM-dd");
			String now = dateFormat.format(date);
			ArrayList<Event> arrEvent = sqliteOnSd.getEventByDate(now, true,"");
			sqliteOnSd.recycle();
			String eventNote = "";
			if(arrEvent.size() > 0) {
				eventNote = "<b>Sự kiện trong ngày :</b><br/><br/>";				
				for(int i = 0 ; i < arrEvent.size(); i ++) {
					String gio = arrEvent.get(i).getGiobatdau(); 
					String tensukien = arrEvent.get(i).getTensukien();
					// Each event becomes an HTML line of start time, colon and name, rendered by
					// Html.fromHtml. With no events the note is set to empty text.
					String note = gio +":&nbsp;" + tensukien;
					eventNote += "&nbsp; -"+note+"<br/>";
				}							
			}
			txtEventNote.setText(Html.fromHtml(eventNote));
			// Starts from the flag in configs already cached; loadAd then refreshes it and runs
			// checkAdv.
			if(Global.appPlatformConfigs != null){
    			feeFlagId = Global.appPlatformConfigs.getFeeFlagId();
    		} 	  	  
			loadAd();
		}
	}
	/**
	 * Binds a new MonthAdapter to gr_month when isNextMonth is false, else to gr_month_next. The
	 * cells are six Monday-first weeks: (beginWeek-2) leading + maxDays + (44-maxDays-beginWeek)
	 * trailing, which always sum to 42.
	 */
	private void setDataMonth(boolean isNextMonth){
		txtTitleDay.setText(getString(R.string.month) +" "+curMonth + " " + getString(R.string.year)+" "+curYear);
		int prevMonth = curMonth - 1;
		//Tinh xem co bao nhieu ngay
		Calendar c = Calendar.getInstance(); 
		// Calendar months are 0-based. Day 1 gives the weekday the month starts on, where
		// DAY_OF_WEEK runs 1 (Sunday) to 7. Remapping Sunday to 8 puts Monday first, so there are
		// 0 (Monday) to 6 (Sunday) leading cells.
		c.set(curYear, curMonth-1, 1);
		int maxDaysOfCurMonth = c.getActualMaximum(Calendar.DAY_OF_MONTH);
		//Ngay bat dau tuan
		int beginWeek = c.get(Calendar.DAY_OF_WEEK);
		Log.e("beginWeek", ""+beginWeek);
		//Neu ngay bat dau la chu nhat thi doi no thanh 8
		if(beginWeek == 1) beginWeek = 8;
		
		//Truong hop prevMonth = 12
		if(prevMonth == 0) {
			// For January the previous month is December (index 11) of the previous year.
			c.set(curYear-1, 11, 1);
		}else {
			c.set(curYear, prevMonth-1, 1);
		}
		int maxDaysOfPrevMonth = c.getActualMaximum(Calendar.DAY_OF_MONTH);
		
		arrMonth = new ArrayList<ObjMonth>();
		//Gan phan truoc ngay dau tien trong thang
		for(int i = 1; i < beginWeek - 1; i ++) {
			// Leading cell i shows day maxPrev + i - beginWeek + 2. A month starting Wednesday
			// (beginWeek 4) after a 30-day month gets two cells, 29 and 30.
			int daySolar = maxDaysOfPrevMonth + i -  beginWeek +2;
			int monthSolar = curMonth-1;
			int yearSolar = curYear;
			if(monthSolar < 1) {
				monthSolar = 12;
				yearSolar = curYear - 1;
			}
			ObjMonth obj  = new ObjMonth(daySolar,monthSolar,yearSolar);
			obj.setDaySolar(maxDaysOfPrevMonth + i -  beginWeek +2);
			arrMonth.add(obj);
		}
		//Gan phan this month
		for(int i = 1; i< maxDaysOfCurMonth+1; i ++) {
			int daySolar = i;
			int monthSolar = curMonth;
			int yearSolar = curYear;
			ObjMonth obj  = new ObjMonth(daySolar,monthSolar,yearSolar);
			arrMonth.add(obj);
		}
		//Gan phan sau ngay cuoi cung
		for(int i = 1; i< 44 - (maxDaysOfCurMonth + beginWeek - 1); i ++) {
			// Trailing cells restart at day 1 and fill up to cell 42. A 31-day month starting
			// Sunday (beginWeek 8) gets 44-31-8 = 5 of them.
			int daySolar = i;
			int monthSolar = curMonth+1;
			int yearSolar = curYear;
			if(monthSolar > 12) {
				monthSolar = 1;
				yearSolar = curYear+1;
			}
			ObjMonth obj  = new ObjMonth(daySolar,monthSolar,yearSolar);
			arrMonth.add(obj);
		}
		
		adapter = new MonthAdapter(this,arrMonth,curMonth,curYear);
		if(isNextMonth == false){
			gr_month.setAdapter(adapter);
		}else{
			gr_month_next.setAdapter(adapter);
		}
	}
	public void onClick(View v) {
		//Quay ve man hinh chinh
		if(v.getId() == btnBack.getId()){
			finish();
		}
		//Quay ve thang hien tai
		if(v.getId() == btnFunction.getId()){
			// Does nothing if the current month is already shown. Otherwise it moves curMonth,
			// curYear and Global.curDate to now and rebuilds the visible page's grid without a
			// flip.
			boolean isToday = false;
			java.util.Date date = new java.util.Date(); 
			if(curMonth==(date.getMonth()+1) && curYear==(date.getYear()+1900)){
				isToday = true;
			}
			if(isToday == false){
				curMonth = date.getMonth()+1;
				curYear = date.getYear()+1900;
				Global.curDate = date;
				curentll_month = (LinearLayout)viewFlipper.getCurrentView();
				if(curentll_month.equals(ll_month)){
					setDataMonth(false);
				}else{
					setDataMonth(true);
				}
			}
		}
		//Next month
		if(v.getId() == btnNextMonth.getId()){
			ProcessAction(1);
		}
		//Pre month
		if(v.getId() == btnPrevMonth.getId()){
			ProcessAction(2);
		}
	}
	/**
	 * Wraps the year for steps of +1 and -1. Month 12 becomes 0 and then 1 with year+1; month 1
	 * becomes 13 and then 12 with year-1.
	 */
	void addMonth(int value){
		if(curMonth == 12 && value > 0){
			curMonth = 0;
			curYear++;
		}else if(curMonth == 1 && value < 0){
			curMonth = 13;
			curYear --;
		}
		curMonth+=value;
	}
	void addYear(int value){
		curYear += value;		
	}
	/**
	 * Judges a gesture on either grid from its first and last ACTION_MOVE points once the finger
	 * lifts. Returns false so the grid still handles the touch, including item clicks.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		if ((v.getId() == gr_month.getId()) || (v.getId() == gr_month_next.getId())) {
			//ghi lai vi tri
			if (event.getAction() == MotionEvent.ACTION_MOVE) {
				float xPos = event.getRawX();
				float yPos = event.getRawY();
				xArray.add(xPos);
				yArray.add(yPos);
			}else if (event.getAction() == MotionEvent.ACTION_UP ) {				
				int move = 0;
				if(xArray.size() > 0){
					float width = xArray.get(xArray.size()-1) - xArray.get(0);
					float height = yArray.get(yArray.size()-1) - yArray.get(0);
					float absWidth = Math.abs(width);
					float absHeight = Math.abs(height);
					// Below Global.paddingMove on both axes, or with no recorded moves, the touch
					// is a tap. Otherwise the larger axis wins: rightward 2 (previous month),
					// leftward 1 (next), downward 3 (year+1), upward 4 (year-1).
					if((absWidth > Global.paddingMove) || (absHeight > Global.paddingMove)){
						//Vuot theo ngang
						if(absWidth >= absHeight){
							if(width > 0){//Back - Prev
								move = 2;
							}else{//Next
								move = 1;
							}
						}else{
							if(height > 0){//Sang nam
								move = 3;
							}else{//Qua nam
								move = 4;
							}
						}
					}
				}
				// A swipe sets flagActionMove so the following onItemClick is ignored; a tap
				// clears it.
				if(move > 0 && move <= 2){
					ProcessAction(move);
					flagActionMove = true;
				}else if(move >2 && move <=4){
					ProcessAction(move);
					flagActionMove = true;
				}else{
					flagActionMove = false;
				}
				xArray.clear();
				yArray.clear();
			}
		}
		return false;
	}
	/**
	 * Changes the month or year first, then fills the page not shown and flips to it. Horizontal
	 * slides travel widthScreen, vertical ones the flipper height, read on each call because it is
	 * only known after layout.
	 */
	void ProcessAction(int move){
		Animation outAnimation;
		Animation inAnimation;
		heightLayout = viewFlipper.getHeight();
		if(move == 1){//next
			addMonth(1);
			outAnimation = new TranslateAnimation(0,-widthScreen,0,0);
			inAnimation = new TranslateAnimation(widthScreen,0,0,0);
		}else if(move == 2){//back
			addMonth(-1);
			outAnimation = new TranslateAnimation(0,widthScreen,0,0);
			inAnimation = new TranslateAnimation(-widthScreen,0,0,0);
		}else if(move == 3){//Sang nam
			addYear(1);
			outAnimation = new TranslateAnimation(0,0,0,heightLayout);
			inAnimation = new TranslateAnimation(0,0,-heightLayout,0);
		}else{//Qua nam
			addYear(-1);
			outAnimation = new TranslateAnimation(0,0,0,-heightLayout);
			inAnimation = new TranslateAnimation(0,0,heightLayout,0);
		}
		// While ll_month is showing the data goes to gr_month_next, otherwise to gr_month;
		// showNext then brings that page in.
		curentll_month = (LinearLayout)viewFlipper.getCurrentView();
		if(curentll_month.equals(ll_month)){
			setDataMonth(true);
		}else{
			setDataMonth(false);
		}	
		outAnimation.setDuration(Global.duration);
		viewFlipper.setOutAnimation(outAnimation);
		inAnimation.setDuration(Global.duration);
		viewFlipper.setInAnimation(inAnimation);
		viewFlipper.showNext();
	}
	/**
	 * arrMonth holds the month built last, which after a flip is the grid on screen, so position
	 * indexes the tapped cell.
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(((gr_month.getId() == parent.getId()) || (gr_month_next.getId() == parent.getId())) && (flagActionMove == false)){
			int daySolar = arrMonth.get(position).getDaySolar();
			int monthSolar = arrMonth.get(position).getMonthSolar();
			int yearSolar = arrMonth.get(position).getYearSolar();
			//Gan lai thoi gian cho curDate
			Global.curDate.setDate(daySolar);
			Global.curDate.setMonth(monthSolar-1);
			Global.curDate.setYear(yearSolar-1900);
			// Set again when a shorter month made the date roll over
			if(Global.curDate.getDate() != daySolar){
				Global.curDate.setDate(daySolar);
				Global.curDate.setMonth(monthSolar-1);
				Global.curDate.setYear(yearSolar-1900);
			}
			// Returns to the previous screen with the chosen day left in Global.curDate.
			finish();
		}
	}
	@Override
	public void onStart() {
		//Khoi tao 
		super.onStart();
		// Paired with activityStop in onStop.
		EasyTracker.getInstance().activityStart(this); 
	}
	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this); 
	}

}
