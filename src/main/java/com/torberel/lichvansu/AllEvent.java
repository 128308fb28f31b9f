/*
 * Shows the user's saved events as a scrolling list of day cards, loaded page by page from
 * SqliteOnSdCard: newer pages are appended below and older pages are inserted above, tracked by
 * newPageIndex and oldPageIndex. A hidden menu, toggled by the Menu key, leads to keyword search,
 * a date-picker popup that shows the picked day in solar and lunar form, and a delete screen;
 * matches open ResultEvent. Before starting any screen that can change events, the shared
 * Global.eventHasChange flag is cleared, and onResume rebuilds the list from page zero only when
 * that flag is true after a pause. addView is static and takes the context and target layout, so
 * it can render any DayEvent list into any LinearLayout.
 */
package com.torberel.lichvansu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.DatePicker.OnDateChangedListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.torberel.lichvansu.calendar.VNMDate;
import com.torberel.lichvansu.calendar.VietCalendar;
import com.torberel.lichvansu.global.Global;
import com.torberel.lichvansu.objects.DayEvent;
import com.torberel.lichvansu.objects.Event;
import com.torberel.lichvansu.utils.SqliteOnSdCard;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

public class AllEvent extends Activity implements OnClickListener
{
	private TextView txtTitleHeader;
	private Button btnBack;
	private Button btnCreateNew;
	private LinearLayout llThongbao;
	private TextView txtViewMoreOld;
	private TextView txtViewMoreNew;
	/**
	 * Holds the last page fetched, which is replaced on every load rather than accumulated; the
	 * views built from it are what persist.
	 */
	private ArrayList<DayEvent> arrDayEvent;
	/**
	 * Each query creates a fresh instance here and calls recycle on it once the result has been
	 * read.
	 */
	SqliteOnSdCard sqliteOnSd ;
	private ScrollView scrollView;
	private LinearLayout llSearch;
	private EditText edtSearch;
	private Button btnSearch;	
	private LinearLayout llMenu;
	private TextView txtTimkiem;
	private TextView txtXemtheongay;
	private TextView txtXoa;
	/**
	 * These two flags mirror the visibility of llMenu and llSearch, so the back key can close the
	 * menu first, then the search bar, and only then the screen.
	 */
	private boolean isShowMenu = false;
	private boolean isShowSearch = false;
	
	/**
	 * Both indexes start at 0 by Java default and are reset to 0 by reloadData; each one is
	 * advanced only after a non-empty page in its direction has been added.
	 */
	int oldPageIndex;
	int newPageIndex;
	
	private PopupWindow popUp;
	private LayoutInflater inflater;
	private View pview;
	private LinearLayout llAllEvent;
	
	private TextView ptxtLunar;
	private TextView ptxtSolar;
	private Button btnViewDay;
	private Button btnHide;
	private LinearLayout llPopup;
	
	private DatePicker datePicker;
	
	/**
	 * Captured once when the activity object is created, so the date popup always opens at that
	 * moment's date, not at the time of the click.
	 */
	Date curDate = new Date();
	
	/**
	 * Stays false until the first onPause, so the onResume that follows onCreate never reloads the
	 * list a second time.
	 */
	private boolean isResume = false;
	
	/**
	 * True only when the database reported at least one event, so the menu cannot be opened over
	 * an empty list.
	 */
	private boolean canPressMenu = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.eventall);	
		init();
		
		sqliteOnSd = new SqliteOnSdCard();
		// With no events, llThongbao stays visible as the entry point to NewEvent and the menu
		// stays locked.
		if (sqliteOnSd.checkHasEvent()){
			
			llThongbao.setVisibility(View.GONE);						
			arrDayEvent = sqliteOnSd.getDayEvent(true, newPageIndex); //true la model new
			
			// The page has already been read into arrDayEvent, so the database object can be
			// released before the views are built.
			sqliteOnSd.recycle();
			
			// Page 0 of the newer direction is now shown, so the next "view more new" asks for
			// page 1.
			newPageIndex++;
			
			addView(this, arrDayEvent, llAllEvent, true);
			
			canPressMenu = true;
		}else{
			sqliteOnSd.recycle();
		}
	}
	
	private void init()
	{
		txtTitleHeader = (TextView) findViewById(R.id.txtTitleHeader);
		txtTitleHeader.setText(getResources().getString(R.string.tatcasukien));
		btnBack = (Button) findViewById(R.id.btnBack);
		btnCreateNew = (Button) findViewById(R.id.btnFunction);
		btnCreateNew.setText(getString(R.string.tao));
		btnCreateNew.setVisibility(View.VISIBLE);
		llThongbao = (LinearLayout) findViewById(R.id.llThongbao);
		
		
		// The "older" label starts at today's date, day and month unpadded and the month shifted
		// up from Calendar's zero-based value, so March shows as 3.
		txtViewMoreOld = (TextView) findViewById(R.id.txtViewMoreOld);
		Calendar cal = Calendar.getInstance();
		String today = "";
		today += cal.get(Calendar.DATE);
		today += "-" + (cal.get(Calendar.MONTH)+1);
		today += "-" + cal.get(Calendar.YEAR);
		String textViewMoreOld =  getString(R.string.viewmoreold1);
		textViewMoreOld += " ";
		textViewMoreOld += "<font color = 'red'><b>" + today + "</b></font>";
		textViewMoreOld += ". " + getString(R.string.viewmoreold2);		
		txtViewMoreOld.setText(Html.fromHtml(textViewMoreOld));
		
		
		txtViewMoreNew = (TextView) findViewById(R.id.txtViewMoreNew);
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		
		llSearch = (LinearLayout) findViewById(R.id.llSearch);
		edtSearch = (EditText) findViewById(R.id.edtSearch);
		btnSearch = (Button) findViewById(R.id.btnSearch);
			
		llMenu = (LinearLayout) findViewById(R.id.llMenu);
		txtTimkiem = (TextView) findViewById(R.id.txtTimkiem);
		txtXemtheongay = (TextView) findViewById(R.id.txtXemtheongay);
		txtXoa = (TextView) findViewById(R.id.txtXoa);
		
		llAllEvent = (LinearLayout) findViewById(R.id.llAllEvents);
		
		btnBack.setOnClickListener(this);		
		btnCreateNew.setOnClickListener(this);
		txtViewMoreOld.setOnClickListener(this);
		txtViewMoreNew.setOnClickListener(this);
		btnSearch.setOnClickListener(this);
		txtTimkiem.setOnClickListener(this);
		txtXoa.setOnClickListener(this);
		txtXemtheongay.setOnClickListener(this);
		
		inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		// The popup layout is inflated once and reused; the DatePicker and labels below live
		// inside it, not in the activity's content view.
		pview = inflater.inflate(R.layout.datepicker, null);
		llPopup = (LinearLayout)pview.findViewById(R.id.llPopup);
		ptxtLunar = (TextView)pview.findViewById(R.id.ptxtLunar);
		ptxtSolar = (TextView)pview.findViewById(R.id.ptxtSolar);
		btnViewDay = (Button)pview.findViewById(R.id.pBtnViewday);
		btnViewDay.setText(getString(R.string.xem));
		btnHide = (Button)pview.findViewById(R.id.pBtnBack);
		datePicker = (DatePicker)pview.findViewById(R.id.pDatePicker);
		// setCalendarViewShown exists only from API 11, so on older platforms the call is skipped;
		// the version comes from the String field SDK, parsed as an integer.
		if (Integer.valueOf(Build.VERSION.SDK) >= 11){ //neu >= honeycomb
			datePicker.setCalendarViewShown(false);
		}
		
		WindowManager wm = getWindowManager();		
		// Sets the popup background to 170 out of 255, a partly transparent overlay.
		llPopup.getBackground().setAlpha(170);//0 -> 255 alpha
		
		// The two Global.getSizeScreen results are passed as the PopupWindow width and height;
		// true makes the popup focusable so it takes key input.
		popUp = new PopupWindow(pview, 
				Global.getSizeScreen(wm, 0),
				Global.getSizeScreen(wm, 1), 
				true);
		// Giving the PopupWindow a background drawable lets outside touches and the back key
		// dismiss it.
		popUp.setBackgroundDrawable(new BitmapDrawable());
		btnHide.setOnClickListener(this);
		btnViewDay.setOnClickListener(this);
		llThongbao.setOnClickListener(this);
	}
	
	/**
	 * Alpha is fixed at 255 and each channel is drawn from 0 to 255 inclusive, so every color is
	 * opaque; a new Random is made per call.
	 */
	public static int getRandomColor() {
	    Random rnd = new Random();
	    return Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
	}
	
	/**
	 * For each DayEvent it inflates a day card, fills one row per Event with a click handler that
	 * opens DetailEvent by id, then sets the solar and lunar date headers; isNew appends the card
	 * at the bottom, otherwise it goes to index 0.
	 */
	public static void addView(final Context context, ArrayList<DayEvent> arrDayEvent, LinearLayout llAllEvent, boolean isNew)
	{
		LayoutInflater mInflater = LayoutInflater.from(context);
		for (int i=0;i< arrDayEvent.size();i++){
			LinearLayout llDayEvent = (LinearLayout) mInflater.inflate(R.layout.item_dayevent, null);
			TextView thu = (TextView) llDayEvent.findViewById(R.id.thu);
			TextView ngay = (TextView) llDayEvent.findViewById(R.id.ngay);
			TextView thangnam = (TextView) llDayEvent.findViewById(R.id.thangnam);
			TextView ngayam = (TextView) llDayEvent.findViewById(R.id.ngayam);
			LinearLayout llEvent = (LinearLayout) llDayEvent.findViewById(R.id.item_llEvent);
			LinearLayout llHeadColor = (LinearLayout) llDayEvent.findViewById(R.id.item_llHeadColor);
						
			ArrayList<Event> arrEvent = arrDayEvent.get(i).getArrEvent();	
			
			//add Event
			for (int j=0;j<arrEvent.size();j++){
				final Event event = arrEvent.get(j);
				LinearLayout llItemEvent = (LinearLayout) mInflater.inflate(R.layout.item_event, null);
				
				LinearLayout llColorHead = (LinearLayout) llItemEvent.findViewById(R.id.item_llHeadColor);
				TextView txtTensukien = (TextView) llItemEvent.findViewById(R.id.item_tensukien);
				TextView txtThoigian = (TextView) llItemEvent.findViewById(R.id.item_thoigiansukien);
				
				llColorHead.setBackgroundColor(getRandomColor());
				txtTensukien.setText(event.getTensukien());
				
				event.getNgaybatdau();
				llEvent.addView(llItemEvent);
				txtThoigian.setText(event.getGiobatdau());
				llItemEvent.setOnClickListener(new OnClickListener() {
					
					
					public void onClick(View v) {
						// Cleared before leaving so that, on return, onResume reloads only if the
						// flag was set to true while away.
						Global.eventHasChange = false;
						Intent intent = new Intent();
						intent.setClass(context, DetailEvent.class);
						intent.putExtra("id", "" + event.getId());
						
						context.startActivity(intent);
					}
				});
			}
			
			//add ngay duong, am lich
			String ngaybatdau = arrDayEvent.get(i).getNgaybatdau();
			// The start date is expected as a weekday label, a comma, one leading character and
			// then dd-mm-yyyy; for "T.2, dd-mm-yyyy" the split gives "T.2" and " dd-mm-yyyy", and
			// substring(1, 11) takes exactly the ten date characters.
			String arrNgaybatdau[] = ngaybatdau.split(",");
			String arrNgaybatdau2[] = arrNgaybatdau[1].substring(1, 11).split("-");
			String sthu = arrNgaybatdau[0];
			
			// A label such as "T.2" becomes the R.string.date text plus "2"; any label without
			// "T." falls back to the first entry of dayOfWeekInVietnamese.
			if (sthu.contains("T.")){
				sthu = context.getString(R.string.date)+" " +sthu.split("\\.")[1];
			}else{
				sthu = VietCalendar.dayOfWeekInVietnamese[0];
			}
			
			String sngay = arrNgaybatdau2[0];
			String sthang = arrNgaybatdau2[1];
			String snam = arrNgaybatdau2[2];
			
			int dSolar = Integer.parseInt(sngay);
			int mSolar = Integer.parseInt(sthang);
			int ySolar = Integer.parseInt(snam);
			
			// The parsed solar day, month and year are passed along with the argument 7; the
			// result is read as day, month and year at indexes 0, 1 and 2.
			int[] dayLunar = VietCalendar.convertSolar2Lunar(dSolar, mSolar, ySolar, 7);
			int dLunar = dayLunar[0];
			int mLunar = dayLunar[1];
			int yLunar = dayLunar[2];
			
			String sDlunar; 
			// Lunar day and month are zero-padded to two digits, so 5 shows as "05", while the
			// year is left unpadded.
			if (dLunar<10){
				sDlunar = "0" + dLunar;
			}else{
				sDlunar = dLunar + "";
			}
			
			String sMLunar; 
			if (mLunar<10){
				sMLunar = "0" + mLunar;
			}else{
				sMLunar = mLunar + "";
			}
			
			String sYLunar = yLunar + "";
			
			llHeadColor.setBackgroundColor(getRandomColor());
			thu.setText(sthu);
			ngay.setText(sngay);
			thangnam.setText(context.getString(R.string.month) + " " + sthang + " " + context.getString(R.string.year) + " " + snam);
			ngayam.setText(sDlunar + "/" + sMLunar + "/" + sYLunar + " " + context.getString(R.string.lunars));
			if (isNew){
				llAllEvent.addView(llDayEvent);
			}else{
				llAllEvent.addView(llDayEvent, 0);
			}
		}
	}

	
	/**
	 * Each branch compares the clicked view's id separately with plain ifs, not else-if, so every
	 * test runs on each click.
	 */
	public void onClick(View v) {
		
		if (v.getId() == btnBack.getId()){
			finish();
		}
		
		// Dismisses only when the popup is showing, so a click that arrives after it has already
		// closed does nothing.
		if ((v.getId() == btnHide.getId()) && (popUp.isShowing()))
		{
			popUp.dismiss();
		}
		
		if (v.getId() == btnViewDay.getId())
		{				
			datePicker.clearFocus();
			Date dateSearch = getDateFromDatePicket(datePicker);//ngay trong DatePicker
			
			// The picked date is reduced to yyyy-MM-dd, dropping the time fields that
			// getDateFromDatePicket carries over.
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			String iDateSearch = dateFormat.format(dateSearch);
			
			sqliteOnSd = new SqliteOnSdCard();
			ArrayList<Event> arrEvent = sqliteOnSd.getEventByDate(iDateSearch, true, "");
			
			// ResultEvent receives only the title and the date string, so it has to query the
			// matching events for that date itself.
			if (arrEvent.size() > 0)
			{
				DayEvent dayEvent = new DayEvent();
				dayEvent.setNgaybatdau(arrEvent.get(0).getNgaybatdau());
				
				dayEvent.setArrEvent(arrEvent);
				ArrayList<DayEvent> arrDayEvent = new ArrayList<DayEvent>();
				arrDayEvent.add(dayEvent);
				
				Intent intent = new Intent();
				intent.setClass(this, ResultEvent.class);
				intent.putExtra("title", getString(R.string.xemtheongay));
				intent.putExtra("iDateSearch", iDateSearch);
				
				startActivity(intent);
			}
			else
			{
				// The popup is dismissed after the lookup whether or not events were found.
				Toast.makeText(this, getString(R.string.noevent), 2).show();
			}
			
			sqliteOnSd.recycle();
						
			if(popUp.isShowing()){popUp.dismiss();}	

		}
		
		if (v.getId() == txtXemtheongay.getId())
		{
			
			llMenu.setVisibility(View.GONE);
			isShowMenu = false;
						
			// Date.getYear counts from 1900 and getMonth is zero-based, matching DatePicker's
			// month argument; the listener keeps both labels in step with later changes.
			datePicker.init(curDate.getYear()+1900, curDate.getMonth(), curDate.getDate(), new OnDateChangedListener() {
				
				
				public void onDateChanged(DatePicker view, int year,
						int monthOfYear, int dayOfMonth) 
				{
					VNMDate vnmDate = VietCalendar.convertSolar2LunarInVietnamese(getDateFromDatePicket(view));
					
					ptxtSolar.setText(
							getString(R.string.day) + " " + dayOfMonth + " " + getString(R.string.month) + " " 
							+ (monthOfYear+1) + " " + getString(R.string.year) + " " + year);
					
					ptxtLunar.setText(
							getString(R.string.day) + " " + vnmDate.getDayOfMonth()	+ " " + getString(R.string.month) + " " 
							+ vnmDate.getMonth() + " " + getString(R.string.year) + " " + vnmDate.getYear()
							+ " (" + getString(R.string.slunar) + ")");
				}
				
			});	
			
			// The labels are filled here for the starting date, because the listener only reacts
			// to changes the user makes.
			VNMDate vnmDate = VietCalendar.convertSolar2LunarInVietnamese(curDate);
			
			ptxtSolar.setText(
						getString(R.string.day) + " " + curDate.getDate() + " " + getString(R.string.month) + " " 
						+ (curDate.getMonth()+1) + " " + getString(R.string.year) + " " + (curDate.getYear()+1900));
					
			ptxtLunar.setText(
					getString(R.string.day) + " " + vnmDate.getDayOfMonth()	+ " " + getString(R.string.month) + " " 
					+ vnmDate.getMonth() + " " + getString(R.string.year) + " " + vnmDate.getYear()
					+ " (" + getString(R.string.slunar) + ")");

			popUp.showAtLocation((View) findViewById((R.id.mainlayout)), 
                    Gravity.CENTER, 
                    0, 0);
		}
		
		if (v.getId() == txtTimkiem.getId())
		{			
			llMenu.setVisibility(View.GONE);
			isShowMenu = false;
			
			edtSearch.setText("");
			llSearch.setVisibility(View.VISIBLE);
			isShowSearch = true;
			// Focus goes to the empty field and the soft keyboard is forced open, so typing can
			// start at once.
			edtSearch.requestFocus();
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
	    	imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
		}
		
		if (v.getId() == txtXoa.getId())
		{
			llMenu.setVisibility(View.GONE);
			isShowMenu = false;
			
			Global.eventHasChange = false;
			Intent intent = new Intent();
			intent.setClass(this, DeleteEvent.class);
			startActivity(intent);
		}
		
		// The notice shown for an empty list and the header button both lead to NewEvent.
		if ((v.getId() == btnCreateNew.getId()) ||
				(v.getId() == llThongbao.getId()))
		{
			Global.eventHasChange = false;
			Intent intent = new Intent();
			intent.setClass(this, NewEvent.class);
			startActivity(intent);
		}
		
		if (v.getId() == txtViewMoreOld.getId())
		{
			sqliteOnSd = new SqliteOnSdCard();
			// Older pages are read with false and the current oldPageIndex; an empty page leaves
			// the index unchanged and only shows the fullevent toast.
			arrDayEvent = sqliteOnSd.getDayEvent(false, oldPageIndex);	
			
			if (arrDayEvent.size() == 0) {
				Toast.makeText(this, getString(R.string.fullevent), 2).show();
			}else{
				
				// The last day of the fetched page is cut from the same "label, dd-mm-yyyy" format
				// used in addView and shown in the label as the point reached so far.
				String[] lastDaySplit = arrDayEvent.get(arrDayEvent.size() - 1).getNgaybatdau().split(",")[1].substring(1, 11).split("-");				
				String lastDay = lastDaySplit[0] + "-" + lastDaySplit[1] + "-" + lastDaySplit[2];
				String textViewMoreOld =  getString(R.string.viewmoreold1);
				textViewMoreOld += " ";
				textViewMoreOld += "<font color = 'red'><b>" + lastDay + "</b></font>";
				textViewMoreOld += ". " + getString(R.string.viewmoreold2);		
				txtViewMoreOld.setText(Html.fromHtml(textViewMoreOld));
				
				addView(this, arrDayEvent, llAllEvent, false);
				oldPageIndex++;
				
				// di toi dong dau trang
				scrollView.smoothScrollTo(0, 0);
			}
			
			sqliteOnSd.recycle();
		}
		
		if (v.getId() == txtViewMoreNew.getId())
		{
			sqliteOnSd = new SqliteOnSdCard();
			arrDayEvent = sqliteOnSd.getDayEvent(true, newPageIndex);
			
			if (arrDayEvent.size() == 0) {
				Toast.makeText(this, getString(R.string.fullevent), 2).show();
			}else{
				addView(this, arrDayEvent, llAllEvent, true);
				newPageIndex++;
			}
			
			sqliteOnSd.recycle();
		}
		
		if (v.getId() == btnSearch.getId())
		{
			searchProcess();
		}
		
	}	
	
	/**
	 * Calendar.getInstance starts from the current moment and set changes only year, month and
	 * day, so the result keeps the current time of day; the month stays zero-based as DatePicker
	 * reports it.
	 */
	public Date getDateFromDatePicket(DatePicker datePicker){        
        int day = datePicker.getDayOfMonth();
        int month = datePicker.getMonth();
        int year =  datePicker.getYear();

        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day);

        return calendar.getTime();

	}
	
	protected void onPause() 
	{		
		super.onPause();
		// Marks that the activity has been paused at least once, which onResume needs before it
		// will reload.
		isResume = true;
	}
	
	protected void onResume() 
	{		
		super.onResume();
		
		// Both conditions are required: the activity must be coming back from a pause, and another
		// screen must have set Global.eventHasChange while away.
		if (isResume && Global.eventHasChange) 
		{	
			reloadData();
			
			sqliteOnSd = new SqliteOnSdCard();
			// After the reload, the empty-state notice and the menu lock are set again from
			// whether any event remains.
			if (sqliteOnSd.checkHasEvent()){
				llThongbao.setVisibility(View.GONE);		
				canPressMenu = true;
			}	
			else{
				llThongbao.setVisibility(View.VISIBLE);
				if (isShowSearch){
					llSearch.setVisibility(View.GONE);
					isShowSearch = false;
				}
				
				canPressMenu = false;
			}
			
			sqliteOnSd.recycle();
		}
	}
	
	private void reloadData()
	{
		// reset label show time moreOld
		Calendar cal = Calendar.getInstance();
		String today = "";
		today += cal.get(Calendar.DATE);
		today += "-" + (cal.get(Calendar.MONTH)+1);
		today += "-" + cal.get(Calendar.YEAR);
		String textViewMoreOld =  getString(R.string.viewmoreold1);
		textViewMoreOld += " ";
		textViewMoreOld += "<font color = 'red'><b>" + today + "</b></font>";
		textViewMoreOld += ". " + getString(R.string.viewmoreold2);		
		txtViewMoreOld.setText(Html.fromHtml(textViewMoreOld));
		
		// The list is cleared and both indexes reset, so the reload shows only page 0 of the newer
		// direction, like a fresh onCreate.
		llAllEvent.removeAllViews();
		newPageIndex = 0; oldPageIndex = 0;
		
		sqliteOnSd = new SqliteOnSdCard();
		arrDayEvent = sqliteOnSd.getDayEvent(true, newPageIndex); //true la model new
		sqliteOnSd.recycle();
		
		newPageIndex++;
		
		addView(AllEvent.this, arrDayEvent, llAllEvent, true);
		
		// An open search bar is closed and cleared, since a query typed before the change may no
		// longer fit the reloaded list.
		if (isShowSearch){
			llSearch.setVisibility(View.GONE);
			edtSearch.setText("");
			isShowSearch = false;
		}
	}
	
	
	public boolean onKeyDown(int keyCode, KeyEvent msg)
	{
		// The Menu key is always consumed; it toggles llMenu only when canPressMenu is true, so an
		// empty list simply ignores it.
		if (keyCode == KeyEvent.KEYCODE_MENU)
		{
			if (canPressMenu)
			{
				if(isShowMenu)
				{
					isShowMenu = false;
					llMenu.setVisibility(View.GONE);
				}
				else
				{
					isShowMenu = true;
					llMenu.setVisibility(View.VISIBLE);
				}
			}
			return true;
		}
		else if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Back closes the innermost open panel first, and finishes the activity only when
			// neither the menu nor the search bar is open.
			if (isShowMenu)
			{
				isShowMenu = false;
				llMenu.setVisibility(View.GONE);
			}
			else if (isShowSearch)
			{
				isShowSearch = false;
				llSearch.setVisibility(View.GONE);
			}
			else finish();
			return true;
		}
	    
	    return super.onKeyDown(keyCode, msg);
	}
	
	private void searchProcess()
	{
		String keyword = edtSearch.getText().toString();
		
		// An empty keyword only shows a toast; the keyboard stays open so the user can keep
		// typing.
		if (keyword.length() == 0)
		{
			Toast.makeText(this, getString(R.string.notblank), 2).show();
		}
		else
		{
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(edtSearch.getWindowToken(), 0);
			
			sqliteOnSd = new SqliteOnSdCard();
			ArrayList<DayEvent> arrDayEvent = new ArrayList<DayEvent>();
			
			// Page 0 is fetched only to check that at least one match exists; ResultEvent is given
			// just the keyword and title, not the results.
			arrDayEvent = sqliteOnSd.getDayEventByKeyword(keyword, 0);
			sqliteOnSd.recycle();
			if (arrDayEvent.size() > 0)
			{
				Intent intent = new Intent();
				intent.setClass(this, ResultEvent.class);
				intent.putExtra("title", getString(R.string.timkiem));
				intent.putExtra("keyword", keyword);
				
				startActivity(intent);
			}
			else
			{
				Toast.makeText(this, getString(R.string.noevent), 2).show();
			}
			
		}
	}
	
	protected void onStop()
	{
		super.onStop();
		// Pairs with activityStart in onStart, so the analytics tracker sees each visible period
		// of this screen.
		EasyTracker.getInstance().activityStop(this);
	}
	
	public void onStart()
	{
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
	}
	
}
