/*
 * Shows the details of one solar day, taken from the shared Global.curDate, on a two-page
 * ViewFlipper. setText converts the day to a lunar date and its can-chi values through
 * VietCalendar, reads the remaining day data from a fresh MySqlite helper, and writes everything
 * into one of two parallel view sets, unsuffixed or "_next". Swipes and the prev/next buttons move
 * Global.curDate by one day, fill one page's view set, then flip with a slide animation, so the
 * page coming in already has its data. Ad settings load on a background task, and analytics
 * tracking is started and stopped with the activity.
 */
package com.torberel.lichvansu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdView;
import com.torberel.lichvansu.calendar.VNMDate;
import com.torberel.lichvansu.calendar.VietCalendar;
import com.torberel.lichvansu.global.Global;
import com.torberel.lichvansu.service.checkStatusAdsTask;
import com.torberel.lichvansu.utils.Log;
import com.torberel.lichvansu.utils.MySqlite;
import com.torberel.lichvansu.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Each page of viewFlipper has its own copy of every view, so two copies of each view are held
 * here; onClick and onTouch accept events from both copies.
 */
public class DayDetails extends Activity implements View.OnClickListener,View.OnTouchListener{
	/**
	 * Read from the "fromChangeDate" intent extra. It only picks the back button's label; the back
	 * button always calls finish.
	 */
	private boolean isFromChangeDate = false;
	/**
	 * llday and llday_next are the swipe targets on the two pages. llLink and llLink_next both
	 * open the same web link.
	 */
	private LinearLayout llLink,llLink_next,llday,llday_next;
	private Button btnBack,btnToday,btnNext,btnPrev;
	/**
	 * Views of the first page. setText writes them when isNextDay is false.
	 */
	private TextView txtTitleHeader,txtTitleDay,txtTitleLunar, txtTitleLunarInText,txtSunnyhour1,txtSunnyhour2,txtSunnyhour3,txtSunnyhour4,txtSunnyhour5,txtSunnyhour6,
	txtMenhNgay,txtTypeDay,txtTietkhi,txtTruc,txtXungngay,txtXungthang,txtHythan,txtTaithan,txtHacthan,txtGhichu,txtSaotot,txtSaoxau,txtBachkyt,txtBachky;
	/**
	 * Views of the second page. setText writes them when isNextDay is true.
	 */
	private TextView txtTitleLunar_next, txtTitleLunarInText_next,txtSunnyhour1_next,txtSunnyhour2_next,txtSunnyhour3_next,txtSunnyhour4_next,txtSunnyhour5_next,txtSunnyhour6_next,
	txtMenhNgay_next,txtTypeDay_next,txtTietkhi_next,txtTruc_next,txtXungngay_next,txtXungthang_next,txtHythan_next,txtTaithan_next,txtHacthan_next,txtGhichu_next,txtSaotot_next,txtSaoxau_next,
	txtBachkyt_next,txtBachky_next ;
	private ImageView imgTypeDay, imgTypeDay_next,imgCollapseExpand_NhiThapBatTu,imgCollapseExpand_NgayNayNamXua,imgCollapseExpand_NhiThapBatTu_next,imgCollapseExpand_NgayNayNamXua_next;
	/**
	 * The two collapsible sections on each page. The *Header layouts toggle them, and the txt*
	 * containers each hold one WebView that setText replaces.
	 */
	private LinearLayout txtNhiThapBatTu,txtNgaynaynamxua,NhiThapBatTuHeader,NgayNayNamXuaHeader,
	txtNhiThapBatTu_next,txtNgaynaynamxua_next,NhiThapBatTuHeader_next,NgayNayNamXuaHeader_next;
	
	private ViewFlipper viewFlipper;
	/**
	 * Raw pointer positions recorded on each ACTION_MOVE over a page. onTouch compares the first
	 * and last entries on ACTION_UP, then clears both lists.
	 */
	private ArrayList <Float> xArray, yArray;
	private Context context;
	/**
	 * dayOfWeek through year are written by getInfoDay on each setText call, with month in the
	 * range 1–12. widthScreen is the slide distance for the flip animations. feeFlagId comes from
	 * the platform configs and decides whether ads are checked.
	 */
	private int dayOfWeek, dayOfMonth, month, year, widthScreen, feeFlagId;
	/**
	 * The page the flipper shows at the last fill or flip. The animation listeners scroll it back
	 * to the top.
	 */
	private ScrollView curentllday;
	/**
	 * Replaced with a new helper on every setText call and recycled after that call's last query.
	 */
	MySqlite mySqlite ;

	private boolean isFromWidgetMonth = false;
	/**
	 * Extras are read before initVariables because initVariables uses isFromChangeDate to choose
	 * the back label. setText runs only after the views are bound. With no extras, both flags stay
	 * false and Global.curDate is shown unchanged.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.daydetails);
		Intent intent = getIntent();
		Bundle b = intent.getExtras();
		if (b != null) {
			isFromChangeDate = b.getBoolean("fromChangeDate");
			isFromWidgetMonth = b.getBoolean("fromWidgetMonth");
			// A widget launch overwrites the shared Global.curDate in place. Other screens that
			// read it will see the widget's day too.
			if (isFromWidgetMonth) {
				Global.curDate.setYear(b.getInt("yearSolarFromWidget"));
				Global.curDate.setMonth(b.getInt("monthSolarFromWidget"));
				Global.curDate.setDate(b.getInt("daySolarFromWidget"));
				Log.e("daySolarFromWidget", b.getInt("daySolarFromWidget")+"");
				Log.e("monthSolarFromWidget", b.getInt("monthSolarFromWidget")+"");
				Log.e("yearSolarFromWidget", b.getInt("yearSolarFromWidget")+"");
			}
		}
		initVariables();
		
		// do get data
		Date newTime = Global.curDate;
		setText(newTime,false);
		loadAd();
	}

	/**
	 * Fetches the platform configs off the UI thread into Global.appPlatformConfigs. onPostExecute
	 * runs on the UI thread, so it can touch views through checkAdv. When the configs are null,
	 * feeFlagId stays 0 and no ad check runs. The context field must already be set by
	 * initVariables.
	 */
	private void loadAd() {
		AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... params) {
				Global.appPlatformConfigs = Utils.getAppPlatFormConfigs(context);
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				if(Global.appPlatformConfigs != null){
					feeFlagId = Global.appPlatformConfigs.getFeeFlagId();
					checkAdv();
				}
			}
		};
		task.execute();
	}
	
	/**
	 * Only a fee flag of 2 starts checkStatusAdsTask with the ad container, the house-ad image and
	 * text, and the AdView. Any other value leaves the ad views as the layout defines them.
	 */
	private void checkAdv(){
		if(feeFlagId == 2){
			View llAds = findViewById(R.id.advView);
	        ImageView imgMyAd = (ImageView)findViewById(R.id.imgMyAd);
	        TextView txtMyAd = (TextView)findViewById(R.id.txtMyAd);
	        AdView adView = (AdView)findViewById(R.id.adView);
	        
	        checkStatusAdsTask checkAdsTask = new checkStatusAdsTask(DayDetails.this, llAds, imgMyAd, txtMyAd, adView);
	        checkAdsTask.execute();
		}
	}
	
	/**
	 * Binds every view of both pages and wires the listeners. It also stores the screen width for
	 * the slide animations and records which page is showing first.
	 */
	private void initVariables(){
		context = this;
		txtTitleHeader = (TextView)findViewById(R.id.txtTitleHeader);
		viewFlipper = (ViewFlipper)findViewById(R.id.view_flipper);
		llday = (LinearLayout)findViewById(R.id.llday);
		llday_next = (LinearLayout)findViewById(R.id.llday_next);
		txtTitleDay = (TextView)findViewById(R.id.txtTitleDay);
		txtTitleLunar = (TextView)findViewById(R.id.txtTitleLunar);
		txtTitleLunarInText = (TextView)findViewById(R.id.txtTitleLunarInText);
		txtSunnyhour1 = (TextView)findViewById(R.id.txtSunnyhour1);
		txtSunnyhour2 = (TextView)findViewById(R.id.txtSunnyhour2);
		txtSunnyhour3 = (TextView)findViewById(R.id.txtSunnyhour3);
		txtSunnyhour4 = (TextView)findViewById(R.id.txtSunnyhour4);
		txtSunnyhour5 = (TextView)findViewById(R.id.txtSunnyhour5);
		txtSunnyhour6 = (TextView)findViewById(R.id.txtSunnyhour6);
		txtMenhNgay = (TextView)findViewById(R.id.txtMenhNgay);
		txtTypeDay = (TextView)findViewById(R.id.txtTypeDay);
		imgTypeDay = (ImageView)findViewById(R.id.imgTypeDay);
    	txtTietkhi = (TextView)findViewById(R.id.txtTietkhi);
    	txtTruc = (TextView)findViewById(R.id.txtTruc);
    	txtXungngay =(TextView)findViewById(R.id.txtXungngay);
    	txtXungthang =(TextView)findViewById(R.id.txtXungthang);
    	txtHythan =(TextView)findViewById(R.id.txtHythan);
    	txtTaithan =(TextView)findViewById(R.id.txtTaithan);
    	txtHacthan =(TextView)findViewById(R.id.txtHacthan);
    	txtGhichu =(TextView)findViewById(R.id.txtGhichu);
    	txtSaotot =(TextView)findViewById(R.id.txtSaotot);
    	txtSaoxau =(TextView)findViewById(R.id.txtSaoxau);
    	txtBachkyt =(TextView)findViewById(R.id.txtBachkyt);
    	txtBachky =(TextView)findViewById(R.id.txtBachky);
    	
    	NhiThapBatTuHeader = (LinearLayout)findViewById(R.id.NhiThapBatTuHeader);
    	NgayNayNamXuaHeader = (LinearLayout)findViewById(R.id.NgayNayNamXuaHeader);
    	
    	imgCollapseExpand_NhiThapBatTu = (ImageView)findViewById(R.id.imgCollapseExpand_NhiThapBatTu);
    	imgCollapseExpand_NgayNayNamXua = (ImageView)findViewById(R.id.imgCollapseExpand_NgayNayNamXua);
    	txtNhiThapBatTu = (LinearLayout)findViewById(R.id.txtNhiThapBatTu);
		txtNgaynaynamxua = (LinearLayout)findViewById(R.id.txtNgaynaynamxua);
		llLink = (LinearLayout)findViewById(R.id.llLink);
		
		txtTitleLunar_next = (TextView)findViewById(R.id.txtTitleLunar_next);
		txtTitleLunarInText_next = (TextView)findViewById(R.id.txtTitleLunarInText_next);
		txtSunnyhour1_next = (TextView)findViewById(R.id.txtSunnyhour1_next);
		txtSunnyhour2_next = (TextView)findViewById(R.id.txtSunnyhour2_next);
		txtSunnyhour3_next = (TextView)findViewById(R.id.txtSunnyhour3_next);
		txtSunnyhour4_next = (TextView)findViewById(R.id.txtSunnyhour4_next);
		txtSunnyhour5_next = (TextView)findViewById(R.id.txtSunnyhour5_next);
		txtSunnyhour6_next = (TextView)findViewById(R.id.txtSunnyhour6_next);
		
		txtMenhNgay_next = (TextView)findViewById(R.id.txtMenhNgay_next);
		txtTypeDay_next = (TextView)findViewById(R.id.txtTypeDay_next);
		imgTypeDay_next = (ImageView)findViewById(R.id.imgTypeDay_next);
    	txtTietkhi_next = (TextView)findViewById(R.id.txtTietkhi_next);
    	txtTruc_next = (TextView)findViewById(R.id.txtTruc_next);
    	txtXungngay_next =(TextView)findViewById(R.id.txtXungngay_next);
    	txtXungthang_next =(TextView)findViewById(R.id.txtXungthang_next);
    	txtHythan_next =(TextView)findViewById(R.id.txtHythan_next);
    	txtTaithan_next =(TextView)findViewById(R.id.txtTaithan_next);
    	txtHacthan_next =(TextView)findViewById(R.id.txtHacthan_next);
    	txtGhichu_next =(TextView)findViewById(R.id.txtGhichu_next);
    	txtSaotot_next =(TextView)findViewById(R.id.txtSaotot_next);
    	txtSaoxau_next =(TextView)findViewById(R.id.txtSaoxau_next);
    	txtBachkyt_next =(TextView)findViewById(R.id.txtBachkyt_next);
    	txtBachky_next =(TextView)findViewById(R.id.txtBachky_next);
    	
    	NhiThapBatTuHeader_next = (LinearLayout)findViewById(R.id.NhiThapBatTuHeader_next);
    	NgayNayNamXuaHeader_next = (LinearLayout)findViewById(R.id.NgayNayNamXuaHeader_next);
    	imgCollapseExpand_NhiThapBatTu_next = (ImageView)findViewById(R.id.imgCollapseExpand_NhiThapBatTu_next);
    	imgCollapseExpand_NgayNayNamXua_next = (ImageView)findViewById(R.id.imgCollapseExpand_NgayNayNamXua_next);
    	txtNhiThapBatTu_next = (LinearLayout)findViewById(R.id.txtNhiThapBatTu_next);
		txtNgaynaynamxua_next = (LinearLayout)findViewById(R.id.txtNgaynaynamxua_next);
		llLink_next = (LinearLayout)findViewById(R.id.llLink_next);
		
		txtNhiThapBatTu.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		txtNgaynaynamxua.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		
		txtNhiThapBatTu_next.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		txtNgaynaynamxua_next.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		// phan su kien swipe
		WindowManager w = getWindowManager();
		xArray = new ArrayList<Float>();
		yArray = new ArrayList<Float>();
		
		// The flipper's children are ScrollViews. ProcessAction and onClick compare this against
		// llday's parent to tell which page is showing.
		curentllday = (ScrollView)viewFlipper.getCurrentView() ;
		widthScreen = Global.getSizeScreen(w, 0);
		//Header:
		btnBack = (Button) findViewById(R.id.btnBack);
		// A launch from a date change shows "back"; any other launch shows "home". Both labels
		// finish the activity.
		if (isFromChangeDate) {
			btnBack.setText(getResources().getString(R.string.back));
		}else btnBack.setText(getResources().getString(R.string.home));
		btnBack.setVisibility(View.VISIBLE);
		
		btnToday = (Button) findViewById(R.id.btnFunction);
		btnToday.setText(getResources().getString(R.string.today));
		btnToday.setVisibility(View.VISIBLE);
		
		btnNext = (Button) findViewById(R.id.btnNext);
		btnPrev = (Button) findViewById(R.id.btnPrev);
		
		txtTitleHeader.setText(getString(R.string.details));
		// The same listener serves all these views. onClick and onTouch tell them apart by view
		// id.
		btnBack.setOnClickListener(this);
		btnToday.setOnClickListener(this);
		btnNext.setOnClickListener(this);
		btnPrev.setOnClickListener(this);
		llday.setOnTouchListener(this);
		llday_next.setOnTouchListener(this);
		llLink.setOnClickListener(this);
		llLink_next.setOnClickListener(this);
		NhiThapBatTuHeader.setOnClickListener(this);
		NgayNayNamXuaHeader.setOnClickListener(this);
		NhiThapBatTuHeader_next.setOnClickListener(this);
		NgayNayNamXuaHeader_next.setOnClickListener(this);
	}
	
	/**
	 * Splits the date into fields using the default Calendar. Calendar.MONTH is zero-based, so
	 * March gives 2 and is stored as 3. DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday and
	 * is later passed to getDayOfWeekText.
	 */
	public void getInfoDay(Date _newTime){
		Calendar cal = Calendar.getInstance(); // creates calendar
		cal.setTime(_newTime); // sets calendar time/date
		dayOfWeek = cal.get(Calendar.DAY_OF_WEEK); // lấy thứ của ngày
		dayOfMonth = cal.get(Calendar.DAY_OF_MONTH);
		month = cal.get(Calendar.MONTH)+1;
		year = cal.get(Calendar.YEAR);
	}
	/**
	 * All values are computed and all database queries finish before any view is written.
	 * isNextDay then picks which page's view set receives them. The two branches write the same
	 * data in the same way, so a change to one branch needs the same change in the other.
	 */
	public void setText(Date _newTime, boolean isNextDay){
		// do get data
		getInfoDay(_newTime);
		VNMDate vnDate = VietCalendar.convertSolar2LunarInVietnamese(_newTime);
		// Only indices 0, 1, 2, 4 and 5 are read here: day, month and year can-chi, then tietkhi
		// and truc.
		String [] sCanInfo = VietCalendar.getCanChiInfo(vnDate.getDayOfMonth(), vnDate.getMonth(), vnDate.getYear(), dayOfMonth, month, year);
		String canchingay = sCanInfo[0];
		String canchithang = sCanInfo[1];
		String canchinam = sCanInfo[2];
		// The day's can-chi is split on a space. Its first token is the can, looked up in CAN
		// further down, and the first two tokens go to sunnyHourH. The result is split on
		// Global.splitText, and the first six parts fill the six hour views.
		String canchigio = VietCalendar.sunnyHourH(canchingay.split(" ")[0], canchingay.split(" ")[1] );	
		String [] _canchigio  = canchigio.split(Global.splitText);
		String tietkhi = sCanInfo[4];
		String truc = sCanInfo[5];
		mySqlite = new MySqlite(this);		
		String xungngay = mySqlite.getTuoiXungKhac(canchingay);
		String xungthang = mySqlite.getTuoiXungKhac(canchithang);
		// Four entries are read, and an empty entry hides its row. The entries feed hythan,
		// taithan, hacthan and ghichu, in that order.
		String[] huongxuathanh = mySqlite.getHuongXuatHanh(canchingay);
		String saongaytot = mySqlite.getSaoTot(vnDate.getMonth(), canchingay);
		String saongayxau = mySqlite.getSaoXau(vnDate.getMonth(), canchingay, canchinam);
		String menhngay = mySqlite.getMenhNgay(canchingay);
		String bachky = mySqlite.getBachKy(vnDate.getMonth(),vnDate.getDayOfMonth(), canchingay);
		// bachkyc keeps the first text so a second line can repeat it between the bachky1 and
		// bachky2 strings. A value "X" becomes "X", a newline, then bachky1, " X ", bachky2. An
		// empty value stays empty and hides both bachky views.
		String bachkyc = bachky ;
		if (!bachky.equals(""))
		{
			bachky += "\n" ;
			bachky += getString(R.string.bachky1) + " " + bachkyc + " " + getString(R.string.bachky2) ;
		}
		String sao = VietCalendar.getNhiThapBatTu(_newTime);
		// Both HTML fragments are wrapped in a body element before being handed to
		// WebView.loadDataWithBaseURL.
		String nhithapbattu = "<body>" ;
		nhithapbattu += mySqlite.getNhiThapBatTu(sao);
		nhithapbattu += "</body>";
		String ngaynaynamxua = "<body>";
		ngaynaynamxua+= mySqlite.getNgayNayNamXua(dayOfMonth, month);
		ngaynaynamxua+= "</body>";
		// Recycled once the last query has run. Nothing below uses the helper again.
		mySqlite.recycle();
		txtTitleDay.setText(VietCalendar.getDayOfWeekText(dayOfWeek)+", "+ getString(R.string.day)+"  "+dayOfMonth+"/"+month+ "/"+year);
		// 0 means a normal day with the star hidden, 1 shows the red star and 2 the black star.
		// Any other value leaves the previous type views unchanged.
		int days = VietCalendar.typeDay(sCanInfo[0], vnDate.getMonth());
		int canngay=0;
		// The loop runs to the end without breaking, so the last matching index wins. It stays 0
		// if the can is not in CAN. getCanGioTy turns this index into the can of the Tý hour shown
		// in the lunar text line.
		for (int i=0;i<VietCalendar.CAN.length;i++){
			if (VietCalendar.CAN[i].equals(canchingay.split(" ")[0]))
				canngay=i;
		}
		if (!isNextDay) {
			// THANG is indexed by lunar month minus one, so month 1 reads THANG[0].
			if (VietCalendar.isLeapMonth(dayOfMonth, month, year, 7))
				txtTitleLunar.setText(getString(R.string.day) + " " +vnDate.getDayOfMonth() +", "+getString(R.string.month)+" " + VietCalendar.THANG[vnDate.getMonth()-1]+" "+"(Nhuận)" +", "+getString(R.string.year)+" "+vnDate.getYear());
			else
				txtTitleLunar.setText(getString(R.string.day) + " " +vnDate.getDayOfMonth() +", "+getString(R.string.month)+" " + VietCalendar.THANG[vnDate.getMonth()-1]+", "+getString(R.string.year)+" "+vnDate.getYear());
	    	txtTitleLunarInText.setText(getString(R.string.hour)+" "+VietCalendar.CAN[VietCalendar.getCanGioTy(canngay)]+ " Tý"+", "+getString (R.string.day)+" "+sCanInfo[0]+", "+getString (R.string.month)+" "+sCanInfo[1]+", "+getString (R.string.year)+" "+sCanInfo[2]);
	    	txtSunnyhour1.setText(_canchigio[0]);
	    	txtSunnyhour2.setText(_canchigio[1]);
	    	txtSunnyhour3.setText(_canchigio[2]);
	    	txtSunnyhour4.setText(_canchigio[3]);
	    	txtSunnyhour5.setText(_canchigio[4]);
	    	txtSunnyhour6.setText(_canchigio[5]);
	    	txtMenhNgay.setText(menhngay);
	    	switch (days) {
			case 0:{ 
				imgTypeDay.setVisibility(View.GONE);
				txtTypeDay.setText(getString(R.string.normalday));
				break;
				}
			case 1:{ 
				imgTypeDay.setVisibility(View.VISIBLE);
				txtTypeDay.setVisibility(View.VISIBLE);
		    	txtTypeDay.setText(getString(R.string.luckydays));
		    	imgTypeDay.setImageResource(R.drawable.ic_redstar);
				break;
				}
			case 2:{ 
				imgTypeDay.setVisibility(View.VISIBLE);
				txtTypeDay.setVisibility(View.VISIBLE);
				txtTypeDay.setText(getString(R.string.blackdays));
				imgTypeDay.setImageResource(R.drawable.ic_blackstar);
				break;
			}
			default:
				break;
			}
	    	txtTietkhi.setText(tietkhi);
	    	txtTruc.setText(truc);
	    	txtXungngay.setText(getString(R.string.xungngay)+" "+xungngay);
	    	txtXungthang.setText(getString(R.string.xungthang)+" "+xungthang);
	    	if (!huongxuathanh[0].equals("")) {
	    		txtHythan.setVisibility(View.VISIBLE);
				txtHythan.setText(getString(R.string.hythan)+" "+huongxuathanh[0]);
			} else	txtHythan.setVisibility(View.GONE);
	    	if (!huongxuathanh[1].equals("")) {
	    		txtTaithan.setVisibility(View.VISIBLE);
	    		txtTaithan.setText(getString(R.string.taithan)+" "+huongxuathanh[1]);
			} else txtTaithan.setVisibility(View.GONE);
	    	if (!huongxuathanh[2].equals("")) {
	    		txtHacthan.setVisibility(View.VISIBLE);
	    		txtHacthan.setText(getString(R.string.hacthan)+" "+huongxuathanh[2]);
			} else txtHacthan.setVisibility(View.GONE);
	    	if (!huongxuathanh[3].equals("")) {
	    		txtGhichu.setVisibility(View.VISIBLE);
	    		txtGhichu.setText(getString(R.string.ghichu)+" "+huongxuathanh[3]);
			}else txtGhichu.setVisibility(View.GONE);
	    	txtSaotot.setText(saongaytot);
	    	txtSaoxau.setText(saongayxau);
	    	if (bachky.equals(""))
	    	{
	    		txtBachkyt.setVisibility(View.GONE);
	    		txtBachky.setVisibility(View.GONE);
	    	}
	    	else
	    	{
	    		txtBachkyt.setVisibility(View.VISIBLE);
	    		txtBachky.setVisibility(View.VISIBLE);
	    		txtBachky.setText(bachky);
	    	}
	    	
	    	// A new WebView is built on every fill, and removeAllViews runs first. This way the
	    	// section holds only the current day's content instead of stacking old views. The base
	    	// URL is null and the content is loaded as UTF-8 HTML.
	    	WebView wvNhiThapBatTu = new WebView(this);
	    	wvNhiThapBatTu.clearFormData();
	    	wvNhiThapBatTu.loadDataWithBaseURL(null, nhithapbattu, "text/html", "utf-8", null);
	    	txtNhiThapBatTu.removeAllViews();
	    	txtNhiThapBatTu.addView(wvNhiThapBatTu);
			
	    	WebView wvNgayNayNamXua = new WebView(this);
	    	wvNgayNayNamXua.clearFormData();
	    	wvNgayNayNamXua.loadDataWithBaseURL(null, ngaynaynamxua, "text/html", "utf-8", null);
			txtNgaynaynamxua.removeAllViews();
	    	txtNgaynaynamxua.addView(wvNgayNayNamXua);
	    	
		}
		else
		{
			if (VietCalendar.isLeapMonth(dayOfMonth, month, year, 7))
				txtTitleLunar_next.setText(getString(R.string.day) + " " +vnDate.getDayOfMonth() +", "+getString(R.string.month)+" " + VietCalendar.THANG[vnDate.getMonth()-1]+ " "+getString(R.string.nhuan) +", "+getString(R.string.year)+" "+vnDate.getYear());
			else
				txtTitleLunar_next.setText(getString(R.string.day) + " " +vnDate.getDayOfMonth() +", "+getString(R.string.month)+" " + VietCalendar.THANG[vnDate.getMonth()-1]+", "+getString(R.string.year)+" "+vnDate.getYear());
			txtTitleLunarInText_next.setText(getString(R.string.hour)+" "+VietCalendar.CAN[VietCalendar.getCanGioTy(canngay)]+ " Tý"+", "+getString (R.string.day)+" "+sCanInfo[0]+", "+getString (R.string.month)+" "+sCanInfo[1]+", "+getString (R.string.year)+" "+sCanInfo[2]);
			txtSunnyhour1_next.setText(_canchigio[0]);
			txtSunnyhour2_next.setText(_canchigio[1]);
			txtSunnyhour3_next.setText(_canchigio[2]);
			txtSunnyhour4_next.setText(_canchigio[3]);
			txtSunnyhour5_next.setText(_canchigio[4]);
			txtSunnyhour6_next.setText(_canchigio[5]);
			txtMenhNgay_next.setText(menhngay);
			
			switch (days) {
			case 0:{ 
				imgTypeDay_next.setVisibility(View.GONE);
				txtTypeDay_next.setText(getString(R.string.normalday));
				break;
				}
			case 1:{ 
				imgTypeDay_next.setVisibility(View.VISIBLE);
		    	txtTypeDay_next.setText(getString(R.string.luckydays));
		    	imgTypeDay_next.setImageResource(R.drawable.ic_redstar);
				break;
				}
			case 2:{ 
				imgTypeDay_next.setVisibility(View.VISIBLE);
				txtTypeDay_next.setText(getString(R.string.blackdays));
				imgTypeDay_next.setImageResource(R.drawable.ic_blackstar);
				break;
			}
			default:
				break;
			}
			txtTietkhi_next.setText(tietkhi);
	    	txtTruc_next.setText(truc);
	    	txtXungngay_next.setText(getString(R.string.xungngay)+" "+xungngay);
	    	txtXungthang_next.setText(getString(R.string.xungthang)+" "+xungthang);
	    	if (!huongxuathanh[0].equals("")) {
	    		txtHythan_next.setVisibility(View.VISIBLE);
				txtHythan_next.setText(getString(R.string.hythan)+" "+huongxuathanh[0]);
			} else {
				txtHythan_next.setVisibility(View.GONE);
			}
	    	if (!huongxuathanh[1].equals("")) {
	    		txtTaithan_next.setVisibility(View.VISIBLE);
	    		txtTaithan_next.setText(getString(R.string.taithan)+" "+huongxuathanh[1]);
			}else {
				txtTaithan_next.setVisibility(View.GONE);
			}
	    	if (!huongxuathanh[2].equals("")) {
	    		txtHacthan_next.setVisibility(View.VISIBLE);
	    		txtHacthan_next.setText(getString(R.string.hacthan)+" "+huongxuathanh[2]);
			}else {
				txtHacthan_next.setVisibility(View.GONE);
			}
	    	if (!huongxuathanh[3].equals("")) {
	    		txtGhichu_next.setVisibility(View.VISIBLE);
	    		txtGhichu_next.setText(getString(R.string.ghichu)+" "+huongxuathanh[3]);
			}else {
				txtGhichu_next.setVisibility(View.GONE);
			}
	    	txtSaotot_next.setText(saongaytot);
	    	txtSaoxau_next.setText(saongayxau);
	    	if (bachky.equals(""))
	    	{
	    		txtBachkyt_next.setVisibility(View.GONE);
	    		txtBachky_next.setVisibility(View.GONE);
	    	}
	    	else
	    	{
	    		txtBachkyt_next.setVisibility(View.VISIBLE);
	    		txtBachky_next.setVisibility(View.VISIBLE);
	    		txtBachky_next.setText(bachky);
	    	}
	    	
	    	WebView wvNhiThapBatTu_next = new WebView(this);
	    	wvNhiThapBatTu_next.clearFormData();
	    	wvNhiThapBatTu_next.loadDataWithBaseURL(null, nhithapbattu, "text/html", "utf-8", null);
	    	txtNhiThapBatTu_next.removeAllViews();
	    	txtNhiThapBatTu_next.addView(wvNhiThapBatTu_next);
			
	    	WebView wvNgayNayNamXua_next = new WebView(this);
	    	wvNgayNayNamXua_next.clearFormData();
	    	wvNgayNayNamXua_next.loadDataWithBaseURL(null, ngaynaynamxua, "text/html", "utf-8", null);
			txtNgaynaynamxua_next.removeAllViews();
	    	txtNgaynaynamxua_next.addView(wvNgayNayNamXua_next);
		}   	
	}
	/*
	 * xử lý sự kiện onTouch
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only the two page layouts are handled, and every event is consumed because the method
		// always returns true. A gesture counts only if the distance from its first to its last
		// recorded position passes Global.paddingMove on one axis, with the horizontal move at
		// least as large as the vertical one. For example, x moving from 300 to 100 gives dX =
		// -200. If paddingMove is below 200 and the vertical move is smaller, that gives action 1,
		// the next day.
		if (v.getId() == llday.getId() || v.getId() == llday_next.getId()) {
				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					// Get pointer location
					float xPos = event.getRawX(), yPos = event.getRawY();
					
					xArray.add(xPos);
					yArray.add(yPos);

				} else if (event.getAction() == MotionEvent.ACTION_UP) {
						// It stays 0 for a tap with no MOVE events, for a short move, and for a
						// mostly vertical move, so none of these flips the page.
						int evtAction = 0;
						if(xArray.size() > 0){

							float dX = xArray.get(xArray.size() - 1) - xArray.get(0);
							float dY = yArray.get(yArray.size() - 1) - yArray.get(0);
							float aX = Math.abs(dX), aY = Math.abs(dY);

							if (aX > Global.paddingMove || aY > Global.paddingMove) {
								// Swipe Horizontal
								if (aX >= aY) {
									// Check Left/Right
									if (dX > 0) {
										// A finger moving right goes to the previous day (2), and
										// a move left goes to the next day (1). These match
										// btnPrev and btnNext.
										evtAction = 2;
									} else {
										evtAction = 1;
									}
								}
							}
						}

						if(evtAction > 0 && evtAction <= 2){
							ProcessAction(evtAction);
						}
						xArray.clear();
						yArray.clear();
				}
		}
		return true;
	}

	

	/**
	 * Action 1 moves Global.curDate one day forward and slides the pages left. Action 2 moves it
	 * one day back and slides them right. With widthScreen at 720 and action 1, the outgoing page
	 * moves from 0 to -720 while the incoming one moves from 720 to 0. Any other value changes
	 * neither the date nor the animations, but still refills a page and flips.
	 */
	void ProcessAction(int evtAction){

		Animation animOut = null;
		Animation animIn = null;

		if (evtAction == 1) {
			Global.curDate = addDays(Global.curDate, 1);
			animOut = new TranslateAnimation( 0, -widthScreen, 0, 0);
			animIn = new TranslateAnimation( widthScreen, 0, 0, 0 );
		}

		else if (evtAction == 2) {
			Global.curDate = addDays(Global.curDate, -1);
			animOut = new TranslateAnimation( 0, widthScreen, 0, 0);
			animIn = new TranslateAnimation( -widthScreen, 0, 0, 0 );
		}

		// When the showing page is the one holding llday, the _next set is filled; otherwise the
		// first set is filled. So the page the flip brings in already shows the new day, and the
		// outgoing page keeps the old day until the animation ends.
		curentllday = (ScrollView)viewFlipper.getCurrentView() ;
		if(curentllday.equals(llday.getParent()))
			setText(Global.curDate, true);
		else
			setText(Global.curDate, false);

		// Animation
		if(animOut != null){
			// curentllday still points to the outgoing page here, so both listeners scroll that
			// page back to the top. It will then start at the top the next time it is shown.
			animOut.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {}

				@Override
				public void onAnimationRepeat(Animation animation) {}

				@Override
				public void onAnimationEnd(Animation animation) {
					curentllday.scrollTo(0, 0);
				}
			});

			animOut.setDuration(Global.duration);
			viewFlipper.setOutAnimation(animOut);
		}

		if(animIn != null){
			animIn.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {}

				@Override
				public void onAnimationRepeat(Animation animation) {}

				@Override
				public void onAnimationEnd(Animation animation) {
					curentllday.scrollTo(0, 0);
				}
			});

			animIn.setDuration(Global.duration);
			viewFlipper.setInAnimation(animIn);
		}

		// The flip happens last, so the animations set above apply to this flip.
		viewFlipper.showNext();

	}

	//Hàm này sử dụng để tăng một số loại ngày truyền vào
	private Date addDays(Date originalDate, int deltaDate){
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(originalDate);
		calendar.add(Calendar.DATE, deltaDate);
		return calendar.getTime();
	}
	
	/**
	 * Each check compares view ids in its own if statement, so one click runs every branch whose
	 * id matches.
	 */
	@Override
    public void onClick(View v) {

        if(v.getId() == btnBack.getId()){
            finish();
        }
        // Sets the shared date to now and refills from the current page without flipping. It then
        // fills the first page's set again, whichever page is showing.
        if(v.getId() ==btnToday.getId()){
        	Global.curDate = new Date();
        	curentllday = (ScrollView)viewFlipper.getCurrentView() ;
    		if(curentllday.equals(llday.getParent()))
    			setText(Global.curDate, false);
    		else
    			setText(Global.curDate, true);
        	setText(Global.curDate, false);
        }
        if(v.getId() ==btnPrev.getId()){
        	ProcessAction(2);
        }
        if(v.getId() ==btnNext.getId()){
        	ProcessAction(1);
        }
        // Both pages' link rows open the same URL string resource through an ACTION_VIEW intent.
        if(v.getId() == llLink.getId()||v.getId() == llLink_next.getId())
        {
        	String link = getString(R.string.linkcacbuocxemngaytot);
        	Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        	startActivity(browserIntent);
        }
        // Each header toggles only its own page's section. VISIBLE becomes GONE with the expand
        // icon, and GONE becomes VISIBLE with the collapse icon. Any other visibility state is
        // left as it is.
        if(v.getId() ==NhiThapBatTuHeader.getId()){
        	if (txtNhiThapBatTu.getVisibility() == View.VISIBLE){
        		txtNhiThapBatTu.setVisibility(View.GONE);
        		imgCollapseExpand_NhiThapBatTu.setImageResource(R.drawable.btn_expand);
        	}
        	else if (txtNhiThapBatTu.getVisibility() == View.GONE){
        		txtNhiThapBatTu.setVisibility(View.VISIBLE);
        		imgCollapseExpand_NhiThapBatTu.setImageResource(R.drawable.btn_collapse);
        	}
        }
        if(v.getId() ==NgayNayNamXuaHeader.getId()){
        	if (txtNgaynaynamxua.getVisibility() == View.VISIBLE){
        		txtNgaynaynamxua.setVisibility(View.GONE);
        		imgCollapseExpand_NgayNayNamXua.setImageResource(R.drawable.btn_expand);
        	}
        	else if (txtNgaynaynamxua.getVisibility() == View.GONE){
        		txtNgaynaynamxua.setVisibility(View.VISIBLE);
        		imgCollapseExpand_NgayNayNamXua.setImageResource(R.drawable.btn_collapse);
        	}
        }
        
        if(v.getId() ==NhiThapBatTuHeader_next.getId()){
        	if (txtNhiThapBatTu_next.getVisibility() == View.VISIBLE){
        		txtNhiThapBatTu_next.setVisibility(View.GONE);
        		imgCollapseExpand_NhiThapBatTu_next.setImageResource(R.drawable.btn_expand);
        	}
        	else if (txtNhiThapBatTu_next.getVisibility() == View.GONE){
        		txtNhiThapBatTu_next.setVisibility(View.VISIBLE);
        		imgCollapseExpand_NhiThapBatTu_next.setImageResource(R.drawable.btn_collapse);
        	}
        }
        if(v.getId() ==NgayNayNamXuaHeader_next.getId()){
        	if (txtNgaynaynamxua_next.getVisibility() == View.VISIBLE){
        		txtNgaynaynamxua_next.setVisibility(View.GONE);
        		imgCollapseExpand_NgayNayNamXua_next.setImageResource(R.drawable.btn_expand);
        	}
        	else if (txtNgaynaynamxua_next.getVisibility() == View.GONE){
        		txtNgaynaynamxua_next.setVisibility(View.VISIBLE);
        		imgCollapseExpand_NgayNayNamXua_next.setImageResource(R.drawable.btn_collapse);
        	}
        }
    }
    
    /**
     * The analytics session opens in onStart, paired with the activityStop call in onStop.
     */
    @Override
	public void onStart(){
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
	}

	/**
	 * Stops the analytics tracking that onStart began, after the superclass has stopped.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}
}
