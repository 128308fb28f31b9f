/*
 * Displays one day as a calendar page. The upper part shows the solar date, holiday descriptions,
 * a quote read through MySqlite and a background, and the lower part shows the lunar date details
 * plus a live clock. The shared date is Global.curDate: swipes, the Today button, the date-picker
 * popup and returns from child activities change it or re-read it, then call setDateCenter for the
 * page and setDateBottom for the lower panel. Both of those first call getInfoDay, which
 * overwrites the date fields they read, so those fields only hold the last date passed in. A
 * ViewFlipper holds two page layouts; a swipe fills the hidden one and slides it in, and a
 * once-per-second timer refreshes the clock until onDestroy cancels it.
 */
package com.torberel.lichvansu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.google.analytics.tracking.android.EasyTracker;
import com.torberel.libutility.StringUtility;
import com.torberel.lichvansu.calendar.Holiday;
import com.torberel.lichvansu.calendar.VNMDate;
import com.torberel.lichvansu.calendar.VietCalendar;
import com.torberel.lichvansu.global.Global;
import com.torberel.lichvansu.options.CategoriesTabActivity;
import com.torberel.lichvansu.options.OptionsActivity;
import com.torberel.lichvansu.setting.notifications.AlarmService;
import com.torberel.lichvansu.utils.MyDialog;
import com.torberel.lichvansu.utils.MySqlite;
import com.torberel.lichvansu.utils.PreferenceConnector;
import com.torberel.lichvansu.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as its own touch listener for the two page layouts and its own click listener for the tabs,
 * header buttons and popup buttons; both handlers dispatch by comparing view ids.
 */
public class Dayview extends Activity implements View.OnTouchListener, View.OnClickListener {
	/**
	 * Set true in onStart and false only in onDestroy, so it stays true while the activity is
	 * stopped but not yet destroyed.
	 */
	public static boolean isRunning = false;
	private Button btnPickDate, btnToday;
	private LinearLayout llday, llday_next;
	/**
	 * Filled by getInfoDay from the last date passed in; month is 1-based and dayOfWeek follows
	 * Calendar, where 1 is Sunday. hour is set only by the clock tick and feeds the hour text in
	 * setDateBottom.
	 */
	private int dayOfWeek, dayOfMonth, dayOfMonthLunar, month, monthLunar,
			year, yearLunar, hour;
	private TextView txtTitleHeader, monthText, dayOfMonthText, dayOfWeekText,
			eventSumarizeText, noteText, monthText_next, dayOfMonthText_next,
			dayOfWeekText_next, eventSumarizeText_next, noteText_next,
			blackorluckyday, txtSunnyHour;
	private TextView vnmHourText, vnmHourInText, vnmDayOfMonthText,
			vnmDayOfMonthInText, vnmMonthInText;
	private TextView vnmYearText, vnmYearInText;
	private LinearLayout tabDetails, tabMonthView, tabBlackStar, tabMore; // Khai
																			// bao
																			// Tab
																			// dưới
																			// cung
	private int dayOfWeekColor, dayOfWeekTextColor, specialDayColor; // Khai bao
																		// cac
																		// mau
																		// chu
	private ViewFlipper viewFlipper;
	/**
	 * The flipper child that was showing at the last check; it is compared with llday to decide
	 * which layout gets filled.
	 */
	private LinearLayout curentllday;
	/**
	 * Raw screen coordinates collected on each ACTION_MOVE over a page; only the first and last
	 * entries are used, and both lists are cleared on ACTION_UP.
	 */
	private ArrayList<Float> xArray;
	private ArrayList<Float> yArray;
	/**
	 * widthScreen is the distance of a horizontal slide; heightLayout is read from the flipper at
	 * each swipe and is the distance of a vertical slide.
	 */
	private int widthScreen, heightLayout;
	private ImageView imgLogoHead, imgConGiap, imgBlackorluckyday;
	private LayoutInflater inflater;
	private Button btnViewDay, btnBack;
	private TextView ptxtSolar, ptxtLunar;
	private DatePicker datePicker;
	private LinearLayout llPopup;
	private View pview;
	private PopupWindow popUp;
	private RelativeLayout rlnoteText, rlnoteText_next;
	private LinearLayout llwrap;
	
	/**
	 * Static reference to the live instance, used for preferences and strings; onDestroy clears it
	 * only if it still refers to this instance.
	 */
	public static Context context;
	MySqlite mySqlite;
	private Timer timer;
	private Handler handler;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before initVariables and setDateCenter, which read preferences through this static
		// reference.
		context = this;
		setContentView(R.layout.dayview);
		// Must run before the timer starts, since the tick callback writes into the views found
		// here.
		initVariables();
		
		Intent intent = new Intent(this, AlarmService.class);
		startService(intent);
		
		// đồng hồ hoạt động
		timer = new Timer();
		// Created on the main thread, so the posted tick runs there where views may be changed,
		// not on the Timer's own thread.
		handler = new Handler();

		// First run after 0 ms, then every 1000 ms. Each tick formats the clock, stores the hour
		// and rebuilds the lower panel for Global.curDate, so a change of hour updates the hour
		// texts with no other trigger.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				handler.post(new Runnable() {
					@Override
					public void run() {
						Calendar cal = Calendar.getInstance();
						cal.setTime(new Date());
						int myhour = cal.get(Calendar.HOUR_OF_DAY);
						int mymin = cal.get(Calendar.MINUTE);
						int mysec = cal.get(Calendar.SECOND);
						String sh = "", sm = "", ss = "";
						// Each part is zero-padded, so 9:05:07 is shown as 09:05:07.
						if (myhour < 10) {
							sh = "0" + myhour;
						} else {
							sh = "" + myhour;
						}
						if (mymin < 10) {
							sm = "0" + mymin;
						} else {
							sm = "" + mymin;
						}
						if (mysec < 10) {
							ss = "0" + mysec;
						} else {
							ss = "" + mysec;
						}
						vnmHourText.setText(sh + ":" + sm + ":" + ss);
						hour = myhour;
						setDateBottom(Global.curDate);
					}
				});
			}
		}, 0, 1000);

		// false fills llday, the layout that is showing before any flip.
		setDateCenter(Global.curDate, false);
	}

	/**
	 * Looks up the views, sets up the header buttons, colors and listeners, and builds the
	 * date-picker popup once; the popup views come from a separately inflated layout, so they are
	 * found through pview and not through the activity.
	 */
	void initVariables() {
		llwrap = (LinearLayout) findViewById(R.id.llwrap);
		txtTitleHeader = (TextView) findViewById(R.id.txtTitleHeader);
		txtTitleHeader.setVisibility(View.GONE);
		imgLogoHead = (ImageView) findViewById(R.id.imgLogoHead);
		imgLogoHead.setVisibility(View.VISIBLE);
		rlnoteText = (RelativeLayout) findViewById(R.id.rlnoteText);
		rlnoteText_next = (RelativeLayout) findViewById(R.id.rlnoteText_next);
		tabDetails = (LinearLayout) findViewById(R.id.tabDetails);
		tabMonthView = (LinearLayout) findViewById(R.id.tabMonthView);
		tabBlackStar = (LinearLayout) findViewById(R.id.tabBlackStar);
		tabMore = (LinearLayout) findViewById(R.id.tabMore);
		monthText = (TextView) findViewById(R.id.monthText);
		dayOfMonthText = (TextView) findViewById(R.id.dayOfMonthText);
		dayOfWeekText = (TextView) findViewById(R.id.dayOfWeekText);
		eventSumarizeText = (TextView) findViewById(R.id.eventSumarizeText);
		noteText = (TextView) findViewById(R.id.noteText);
		monthText_next = (TextView) findViewById(R.id.monthText_next);
		dayOfMonthText_next = (TextView) findViewById(R.id.dayOfMonthText_next);
		dayOfWeekText_next = (TextView) findViewById(R.id.dayOfWeekText_next);
		eventSumarizeText_next = (TextView) findViewById(R.id.eventSumarizeText_next);
		noteText_next = (TextView) findViewById(R.id.noteText_next);
		imgConGiap = (ImageView) findViewById(R.id.imgConGiap);

		// thông tin.
		vnmHourText = (TextView) findViewById(R.id.vnmHourText);
		vnmHourInText = (TextView) findViewById(R.id.vnmHourInText);
		vnmDayOfMonthText = (TextView) findViewById(R.id.vnmDayOfMonthText);
		vnmDayOfMonthInText = (TextView) findViewById(R.id.vnmDayOfMonthInText);
		vnmMonthInText = (TextView) findViewById(R.id.vnmMonthInText);
		vnmYearText = (TextView) findViewById(R.id.vnmYearText);
		vnmYearInText = (TextView) findViewById(R.id.vnmYearInText);
		blackorluckyday = (TextView) findViewById(R.id.blackorluckyday);
		txtSunnyHour = (TextView) findViewById(R.id.txtSunnyHour);
		imgBlackorluckyday = (ImageView) findViewById(R.id.imgBlackorluckyday);

		// The header's back and function buttons are reused here as the pick-date and Today
		// buttons.
		btnPickDate = (Button) findViewById(R.id.btnBack);
		btnPickDate.setText(R.string.pickdate);
		btnPickDate.setBackgroundResource(R.drawable.bg_btn_home_top);
		btnToday = (Button) findViewById(R.id.btnFunction);
		btnToday.setText(R.string.today);
		btnToday.setVisibility(View.VISIBLE);

		llday = (LinearLayout) findViewById(R.id.llday);
		llday_next = (LinearLayout) findViewById(R.id.llday_next);
		viewFlipper = (ViewFlipper) findViewById(R.id.view_flipper);

		dayOfWeekColor = getResources().getColor(R.color.datecolor);
		dayOfWeekTextColor = getResources().getColor(R.color.black);
		specialDayColor = getResources().getColor(R.color.red);
		
		llwrap.setOnClickListener(this);
		tabDetails.setOnClickListener(this); // bắt sự kiện trên TabDetails
		tabMonthView.setOnClickListener(this);
		tabBlackStar.setOnClickListener(this);
		tabMore.setOnClickListener(this);

		// bắt sự kiện trên các linearlayout
		llday.setOnTouchListener(this);
		llday_next.setOnTouchListener(this);

		btnPickDate.setOnClickListener(this); // bắt sự kiện trên các button
		btnToday.setOnClickListener(this);

		// An alpha of 170 out of 255 leaves the note panels about two thirds opaque, so the
		// background shows through.
		rlnoteText.getBackground().setAlpha(170);
		rlnoteText_next.getBackground().setAlpha(170);
		dayOfMonthText.setShadowLayer(2, 0, 0, Color.WHITE);
		dayOfMonthText_next.setShadowLayer(2, 0, 0, Color.WHITE);
		vnmDayOfMonthText.setTypeface(null, Typeface.BOLD);

		// lấy độ rộng màn hình
		WindowManager wm = getWindowManager();

		xArray = new ArrayList<Float>();
		yArray = new ArrayList<Float>();
		// Before any flip, this is the flipper's first child.
		curentllday = (LinearLayout) viewFlipper.getCurrentView();

		// Index 0 asks Global.getSizeScreen for the width; the popup below also uses index 1 for
		// its height.
		widthScreen = Global.getSizeScreen(wm, 0);

		// Phan khai bao popup
		inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		pview = inflater.inflate(R.layout.datepicker, null);
		llPopup = (LinearLayout) pview.findViewById(R.id.llPopup);
		ptxtLunar = (TextView) pview.findViewById(R.id.ptxtLunar);
		ptxtSolar = (TextView) pview.findViewById(R.id.ptxtSolar);
		btnViewDay = (Button) pview.findViewById(R.id.pBtnViewday);
		btnBack = (Button) pview.findViewById(R.id.pBtnBack);
		datePicker = (DatePicker) pview.findViewById(R.id.pDatePicker);
		// setCalendarViewShown exists only from API 11, so older versions skip it; SDK is the
		// version as a string and is parsed here.
		if (Integer.valueOf(Build.VERSION.SDK) >= 11) {
			datePicker.setCalendarViewShown(false);
		}
		llPopup.getBackground().setAlpha(170);

		// Sized to the whole screen and focusable, so the picker takes input while it is shown.
		popUp = new PopupWindow(pview, Global.getSizeScreen(wm, 0),
				Global.getSizeScreen(wm, 1), true);
		// A non-null background lets the PopupWindow close on an outside touch and on the back
		// key.
		popUp.setBackgroundDrawable(new BitmapDrawable());
		btnBack.setOnClickListener(this);
		btnViewDay.setOnClickListener(this);
	}

	// Lấy tổng quát thông tin ngày.
	public void getInfoDay(Date d) {
		// get info calendar
		Calendar calendar = Calendar.getInstance();
		// Solar parts come from Calendar and lunar parts from VietCalendar. setDateCenter and
		// setDateBottom both read these fields right after this call, so each one sees only its
		// own date.
		calendar.setTime(d);

		dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
		dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
		month = calendar.get(Calendar.MONTH) + 1; // tháng trong java bắt đầu từ
													// 0
		year = calendar.get(Calendar.YEAR);

		VNMDate vnmDate = VietCalendar
				.convertSolar2LunarInVietnamese(d);
		dayOfMonthLunar = vnmDate.getDayOfMonth();
		monthLunar = vnmDate.getMonth();
		yearLunar = vnmDate.getYear();

	}

	// Set thông tin giữa form.
	public void setDateCenter(Date d, boolean isNextDay) {
		// isNextDay true fills llday_next and its texts, false fills llday. Apart from that, the
		// two branches differ only in that the next-page branch also shows a toast when the custom
		// image file is gone.
		getInfoDay(d);
		// A new helper is made on each call and released by recycle right after the quote is read.
		// The id found for the day and month is what getQuotationsRandom uses.
		mySqlite = new MySqlite(this);
		int id = mySqlite.getNgayThangId(dayOfMonth, month);
		// Get Famous Saying
		String famousSaying = mySqlite.getQuotationsRandom(id);
		mySqlite.recycle();

		String eventSumarize = "";
		boolean isSpecialDay = false;
		boolean isSpecialDayLunar = false;
		// get sumarize Event for today
		ArrayList<Holiday> hddt = VietCalendar.getHoliday(d);
		// Each holiday description is added with a trailing newline, so two holidays give A\nB\n.
		// Only holidays marked as off days turn the page red, and a lunar one among them also sets
		// isSpecialDayLunar.
		if (hddt.size() > 0) {
			String dathasv = "";
			for (int i = 0; i < hddt.size(); i++) {
				dathasv += hddt.get(i).getDescription() + "\n";
				if(hddt.get(i).isOffDay()){
					isSpecialDay = true;
					if (!hddt.get(i).isSolar()) {// lich âm
						isSpecialDayLunar = true;
					}
				}
				
			}
			eventSumarize = dathasv;
		}

		if (!isNextDay) {
			// When the preference is missing it defaults to the default background string, so a
			// fresh install takes the random-background path.
			String strbg = PreferenceConnector.readString(context, "bgCalendar", context.getString(R.string.bg_default));
			// Any stored value ending in the default string counts as the default background.
			if (strbg.endsWith(context.getString(R.string.bg_default))) {
				// Default background.
				llday.setBackgroundResource(VietCalendar
						.randomBackground(dayOfMonth, month, dayOfMonthLunar,
								monthLunar, this));
				
			} else {
				//Custom background from user choice.
				File file = new File(
						Environment.getExternalStorageDirectory(),
						"background_lichvansu.jpg");
				// The existence check uses this fixed file name, while the bitmap is decoded from
				// the path stored under background_calendar; a blank stored path leaves the
				// layout's previous background in place.
				if (file.exists()) {
					String getBackgroundImage = PreferenceConnector.readString(context, "background_calendar", "");
					if (!StringUtility.isBlank(getBackgroundImage)) {
						Bitmap bitmap = BitmapFactory
								.decodeFile(getBackgroundImage);
						BitmapDrawable drawableBitmap = new BitmapDrawable(
								bitmap);
						llday.setBackgroundDrawable(drawableBitmap);
					}
				}
				else{
					// With the file gone, both preferences are reset, so later calls take the
					// random-background path directly.
					PreferenceConnector.writeString(context, "background_calendar", "");
					PreferenceConnector.writeString(context, "bgCalendar", context.getString(R.string.bg_default));
					llday.setBackgroundResource(VietCalendar
							.randomBackground(dayOfMonth, month, dayOfMonthLunar,
									monthLunar, this));
				}
			}

			// bind dateofday
			monthText.setText(getString(R.string.month) + " " + month + " "
					+ getString(R.string.year) + " " + year);
			dayOfMonthText.setText(dayOfMonth + "");
			dayOfWeekText.setText(VietCalendar.getDayOfWeekText(dayOfWeek));
			dayOfWeekText.setTypeface(null, Typeface.BOLD);
			noteText.setText(famousSaying);
			eventSumarizeText.setText(eventSumarize);
			noteText.setTextColor(dayOfWeekColor);
			// A dayOfWeek of 1 is Sunday in Calendar. Sunday turns the page red whether or not it
			// is a holiday, and vnmYearText keeps the color it had.
			if (dayOfWeek == 1) {// Chu nhat
				dayOfMonthText.setTextColor(specialDayColor);
				dayOfWeekText.setTextColor(specialDayColor);
				monthText.setTextColor(specialDayColor);
				eventSumarizeText.setTextColor(specialDayColor);

			} else {
				if (isSpecialDay) {
					dayOfMonthText.setTextColor(specialDayColor);
					dayOfWeekText.setTextColor(specialDayColor);
					monthText.setTextColor(specialDayColor);
					eventSumarizeText.setTextColor(specialDayColor);
					// vnmYearText sits in the lower panel and is shared by both pages, so only a
					// lunar off day recolors it.
					if (isSpecialDayLunar){
						vnmYearText.setTextColor(specialDayColor);
					}
				} else {
					dayOfMonthText.setTextColor(dayOfWeekColor);
					dayOfWeekText.setTextColor(dayOfWeekTextColor);
					monthText.setTextColor(dayOfWeekColor);
					eventSumarizeText.setTextColor(dayOfWeekTextColor);
					vnmYearText.setTextColor(dayOfWeekTextColor);
				}
			}
		} else {
			String strbg = PreferenceConnector.readString(context, "bgCalendar", context.getString(R.string.bg_default));
			if (strbg.endsWith(context.getString(R.string.bg_default))) {
				// Default background.
				llday_next.setBackgroundResource(VietCalendar.randomBackground(
						dayOfMonth, month, dayOfMonthLunar, monthLunar, this));
				
			} else {
				// Custom background from user choice.
				File file = new File(Environment.getExternalStorageDirectory(),
						"background_lichvansu.jpg");
				if (file.exists()) {
					String getBackgroundImage = PreferenceConnector.readString(context, "background_calendar", "");
					if (!StringUtility.isBlank(getBackgroundImage)) {
						Bitmap bitmap = BitmapFactory
								.decodeFile(getBackgroundImage);
						BitmapDrawable drawableBitmap = new BitmapDrawable(
								bitmap);
						llday_next.setBackgroundDrawable(drawableBitmap);
					}
				} else {
					// Unlike the branch for llday, the missing-file case here also tells the user.
					Toast.makeText(context, context.getString(R.string.alert_file_deleted), Toast.LENGTH_SHORT).show();
					PreferenceConnector.writeString(context, "background_calendar", "");
					PreferenceConnector.writeString(context, "bgCalendar", context.getString(R.string.bg_default));
					llday_next.setBackgroundResource(VietCalendar.randomBackground(
							dayOfMonth, month, dayOfMonthLunar, monthLunar, this));
				}
			}
			monthText_next.setText(getString(R.string.month) + " " + month
					+ " " + getString(R.string.year) + " " + year);
			dayOfMonthText_next.setText(dayOfMonth + "");
			dayOfWeekText_next.setText(VietCalendar
					.getDayOfWeekText(dayOfWeek));
			dayOfWeekText_next.setTypeface(null, Typeface.BOLD);
			noteText_next.setText(famousSaying);
			eventSumarizeText_next.setText(eventSumarize);
			noteText_next.setTextColor(dayOfWeekColor);

			if (dayOfWeek == 1) {// Chu nhat
				dayOfMonthText_next.setTextColor(specialDayColor);
				dayOfWeekText_next.setTextColor(specialDayColor);
				monthText_next.setTextColor(specialDayColor);
				eventSumarizeText_next.setTextColor(specialDayColor);

			} else {
				if (isSpecialDay) {
					dayOfMonthText_next.setTextColor(specialDayColor);
					dayOfWeekText_next.setTextColor(specialDayColor);
					monthText_next.setTextColor(specialDayColor);
					eventSumarizeText_next.setTextColor(specialDayColor);
					if (isSpecialDayLunar){
						vnmYearText.setTextColor(specialDayColor);
					}
						
				} else {
					dayOfMonthText_next.setTextColor(dayOfWeekColor);
					dayOfWeekText_next.setTextColor(dayOfWeekTextColor);
					monthText_next.setTextColor(dayOfWeekColor);
					eventSumarizeText_next.setTextColor(dayOfWeekTextColor);
					vnmYearText.setTextColor(dayOfWeekTextColor);
				}
			}
		}
	}

	// Set thông tin dưới cùng.
	public void setDateBottom(Date d) {
		// Rebuilds the lower panel for d, using the hour field for the hour text. It runs on every
		// clock tick, after every date change and on return from a child activity.
		getInfoDay(d); // lấy thông tin của d vào các biến Gobal
		// Example: yearLunar 2024 gives (2024 + 8) % 12 = 4, so the drawable named congiap4 is
		// looked up by name through Utils.getImageId.
		String resultCongiap = "congiap"
				+ (yearLunar + 8) % 12;
	
		imgConGiap
				.setImageResource(Utils.getImageId(context, resultCongiap));
		vnmDayOfMonthText.setText(dayOfMonthLunar + "");
		// monthLunar is used as a 1-based index, so it must be 1 to 12 to stay within THANG.
		vnmYearText.setText(getString(R.string.month) + " "
				+ VietCalendar.THANG[monthLunar - 1]);

		// The texts below use index 0 for the day, 1 for the month, 2 for the year and 3 for the
		// hour.
		String[] vnmCalendarTexts = VietCalendar
				.getCanChiInfo(hour, dayOfMonthLunar, monthLunar, yearLunar,
						dayOfMonth, month, year);
		vnmHourInText.setText(getString(R.string.hour) + " "
				+ vnmCalendarTexts[3]);
		vnmDayOfMonthInText.setText(getString(R.string.day) + " "
				+ vnmCalendarTexts[0]);
		vnmMonthInText.setText(getString(R.string.month) + " "
				+ vnmCalendarTexts[1]);
		vnmYearInText.setText(getString(R.string.year) + " "
				+ vnmCalendarTexts[2]);

		// typeDay 0 hides the marker, 1 shows the lucky-day text with the red star and 2 the
		// black-day text with the black star; any other value leaves the marker as it was.
		int typeDay = VietCalendar.typeDay(vnmCalendarTexts[0],
				monthLunar); // Kiểm tra xem có phải ngày đẹp không?
		// Takes the second space-separated word of the day text, so that text must contain at
		// least two words.
		String sunnyHour = VietCalendar
				.sunnyHour(vnmCalendarTexts[0].split(" ")[1]);

		switch (typeDay) {
		case 0:
			blackorluckyday.setVisibility(View.GONE);
			imgBlackorluckyday.setVisibility(View.GONE);
			break;
		case 1:
			blackorluckyday.setVisibility(View.VISIBLE);
			imgBlackorluckyday.setVisibility(View.VISIBLE);
			blackorluckyday.setText(getString(R.string.luckyday));
			imgBlackorluckyday.setImageResource(R.drawable.ic_redstar_home);
			break;
		case 2:
			blackorluckyday.setVisibility(View.VISIBLE);
			imgBlackorluckyday.setVisibility(View.VISIBLE);
			blackorluckyday.setText(getString(R.string.blackday));
			imgBlackorluckyday.setImageResource(R.drawable.ic_blackstar_home);
			break;

		default:
			break;
		}

		txtSunnyHour.setText(sunnyHour);

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only the two page layouts are handled. The method always returns true, so the touch is
		// consumed and later events of the same gesture keep arriving here.
		if (v.getId() == llday.getId() || v.getId() == llday_next.getId()) {
			if (event.getAction() == MotionEvent.ACTION_MOVE) {// Đưa ngón tay
																// trên màn
																// hình
				float x = event.getRawX();
				float y = event.getRawY();

				// ACTION_DOWN is not recorded, so the first point kept is the first move event.
				xArray.add(x);
				yArray.add(y);
			} else if (event.getAction() == MotionEvent.ACTION_UP) {// bỏ ngón
																	// tay ra
																	// khỏi màn
																	// hình
				int move = 0;
				// A touch with no move events is a tap and opens DayDetails.
				if (xArray.size() > 0) {
					float xMove = xArray.get(xArray.size() - 1)
							- xArray.get(0);
					float yMove = yArray.get(yArray.size() - 1)
							- yArray.get(0);
					float xAbs = Math.abs(xMove);
					float yAbs = Math.abs(yMove);

					// Example: x goes from 300 to 100 and y changes by 20. xAbs is 200 and larger
					// than yAbs, so if 200 exceeds Global.paddingMove, the negative xMove gives
					// move 1 and the next day. A drag within paddingMove on both axes counts as a
					// tap.
					if (xAbs > Global.paddingMove
							|| yAbs > Global.paddingMove) {
						if (xAbs >= yAbs) {
							// Chiều di chuyển ngang
							if (xMove > 0) { // sang phải -> ngày trước
								move = 2;
							} else { // sang trái -> ngày sau
								move = 1;
							}
						} else {
							// chiều di chuyển dọc
							if (yMove > 0) { // đi xuống -> tháng sau
								move = 3;
							} else {// chiều lên -> tháng trước
								move = 4;
							}
						}
					} else {
						// Đây là bắt sự kiện click.
							// chuyển qua activity DayDetails
							startActivity(DayDetails.class);
					}
				} else {
					// Đây là bắt sự kiện click.
						// chuyển qua activity DayDetails
						startActivity(DayDetails.class);
				}
				// move stays 0 after a tap, so nothing flips; both ranges call ProcessAction in
				// the same way.
				if (move > 0 && move <= 2) { // thao tác ngang
					ProcessAction(move);
				} else if (move > 2 && move <= 4) { // thao tác doc
					ProcessAction(move);
				}
				// Cleared so the next gesture starts from new points.
				xArray.clear();
				yArray.clear();
			}

		}
		return true;
	}

	// xử lý quá trình chuyển ngày
	void ProcessAction(int tt) {
		// tt follows the codes set in onTouch: 1 next day, 2 previous day, 3 next month, and any
		// other value is handled as previous month. The height is read on each call, so it follows
		// the flipper's current size.
		heightLayout = viewFlipper.getHeight();

		Animation animOut;
		Animation animIn;
		if (tt == 1) { // sang ngay sau
			Global.curDate = addDays(Global.curDate, 1);

			// Next day: the current page leaves to the left by one screen width while the new one
			// enters from the right.
			animOut = new TranslateAnimation(0,
					-widthScreen, 0, 0);
			animIn = new TranslateAnimation(widthScreen,
					0, 0, 0);
		} else if (tt == 2) { // sang ngay truoc
			Global.curDate = addDays(Global.curDate, -1);

			animOut = new TranslateAnimation(0,
					widthScreen, 0, 0);
			animIn = new TranslateAnimation(-widthScreen,
					0, 0, 0);
		} else if (tt == 3) { // thang sau
			// Calendar.add clamps the day when the target month is shorter, so 31 January plus one
			// month gives the last day of February.
			Global.curDate = addMonths(Global.curDate, 1);

			// Vertical swipes slide by the flipper height, downward for next month and upward for
			// previous month.
			animOut = new TranslateAnimation(0, 0, 0,
					heightLayout);
			animIn = new TranslateAnimation(0, 0,
					-heightLayout, 0);
		} else { // Thang trước
			Global.curDate = addMonths(Global.curDate, -1);
			animOut = new TranslateAnimation(0, 0, 0,
					-heightLayout);
			animIn = new TranslateAnimation(0, 0,
					heightLayout, 0);
		}

		// fill the view that is about to slide in
		curentllday = (LinearLayout) viewFlipper.getCurrentView();
		// With two children, the one not showing comes next, so when llday is showing llday_next
		// is filled, and the other way round.
		if (curentllday.equals(llday)) {
			setDateCenter(Global.curDate, true);
		} else {
			setDateCenter(Global.curDate, false);
		}
		animOut.setDuration(Global.duration);
		viewFlipper.setOutAnimation(animOut);
		animIn.setDuration(Global.duration);
		viewFlipper.setInAnimation(animIn);
		// Called after the fill and the animations are set, so the page slides in already showing
		// the new date.
		viewFlipper.showNext();
		// The lower panel follows the new date at once, without waiting for the next clock tick.
		setDateBottom(Global.curDate);
	}

	/**
	 * Calendar.add carries over month and year ends, so 31 December plus one day gives 1 January
	 * of the next year.
	 */
	private Date addDays(Date d, int days) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(d);
		cal.add(Calendar.DAY_OF_MONTH, days);
		return cal.getTime();
	}

	private Date addMonths(Date d, int months) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(d);
		cal.add(Calendar.MONTH, months);
		return cal.getTime();
	}

	/**
	 * Each id is checked in turn, with no early return after a match.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == tabDetails.getId() || v.getId() == llwrap.getId()) { // chuyển
																	// qua
																	// activity
																	// DayDetails
			startActivity(DayDetails.class);
		}
		if (v.getId() == tabMonthView.getId()) { // chuyển qua activity
													// MonthView
			startActivity(MonthView.class);

		}
		if (v.getId() == tabBlackStar.getId()) {// chuyển qua activity
												// ngay xau - ngay tot
			startActivity(CategoriesTabActivity.class);
		}
		if (v.getId() == tabMore.getId()) {
			startActivity(OptionsActivity.class);
		}

		// Quay về ngayNay
		if (v.getId() == btnToday.getId()) {
			// lấy thời gian của hệ thống
			Global.curDate = new Date();

			// Unlike a swipe, this refills the layout that is showing, and nothing flips.
			curentllday = (LinearLayout) viewFlipper.getCurrentView();
			if (curentllday.equals(llday)) {
				setDateCenter(Global.curDate, false);
			} else {
				setDateCenter(Global.curDate, true);
			}
			setDateBottom(Global.curDate);
		}

		if (v.getId() == btnPickDate.getId()) {
			// Date.getYear counts from 1900 and getMonth is 0-based, which matches DatePicker's
			// 0-based month; a date in March 2024 gives 124 + 1900 = 2024 and month 2.
			datePicker.init(Global.curDate.getYear() + 1900,
					Global.curDate.getMonth(),
					Global.curDate.getDate(),
					new DatePicker.OnDateChangedListener() {
						@Override
						public void onDateChanged(DatePicker view,
								int year, int monthOfYear,
								int dayOfMonth) {
							// Refreshes both popup labels while the user turns the picker, with
							// the solar month shown 1-based.
							VNMDate vnmDate = VietCalendar
									.convertSolar2LunarInVietnamese(getDateFromDatePicket(view));
							ptxtSolar.setText(getString(R.string.day)
									+ " " + dayOfMonth + " "
									+ getString(R.string.month) + " "
									+ (monthOfYear + 1) + " "
									+ getString(R.string.year) + " "
									+ year);
							ptxtLunar
									.setText(getString(R.string.day)
											+ " "
											+ vnmDate
													.getDayOfMonth()
											+ " "
											+ getString(R.string.month)
											+ " "
											+ vnmDate.getMonth()
											+ " "
											+ getString(R.string.year)
											+ " "
											+ vnmDate.getYear()
											+ " "
											+ "("
											+ getString(R.string.slunar)
											+ ")");
						}

					});
			// Fills the labels once for the current date, since the listener fires only on a
			// change.
			VNMDate vnmDate = VietCalendar
					.convertSolar2LunarInVietnamese(Global.curDate);
			ptxtSolar.setText(getString(R.string.day) + " "
					+ Global.curDate.getDate() + " "
					+ getString(R.string.month) + " "
					+ (Global.curDate.getMonth() + 1) + " "
					+ getString(R.string.year) + " "
					+ (Global.curDate.getYear() + 1900));
			ptxtLunar.setText(getString(R.string.day) + " "
					+ vnmDate.getDayOfMonth() + " "
					+ getString(R.string.month) + " " + vnmDate.getMonth()
					+ " " + getString(R.string.year) + " "
					+ vnmDate.getYear() + " " + "("
					+ getString(R.string.slunar) + ")");
			// Centered over the main layout; btnBack closes it and btnViewDay applies the chosen
			// date.
			popUp.showAtLocation((View) findViewById(R.id.mainlayout),
					Gravity.CENTER, 0, 0);
		}

		if (v.getId() == btnBack.getId()) {
			if (popUp.isShowing()) {
				popUp.dismiss();
			}
		}

		if (v.getId() == btnViewDay.getId()) {
			// Focus is cleared first, so a value typed into a picker field is taken before the
			// date is read.
			datePicker.clearFocus();
			Global.curDate = getDateFromDatePicket(datePicker);
			curentllday = (LinearLayout) viewFlipper.getCurrentView();
			if (curentllday.equals(llday)) {
				setDateCenter(Global.curDate, false);
			} else {
				setDateCenter(Global.curDate, true);
			}
			setDateBottom(Global.curDate);
			if (popUp.isShowing()) {
				popUp.dismiss();
			}
		}
	}

	/**
	 * Every child screen starts with request code 1, which onActivityResult checks before
	 * refreshing the page.
	 */
	public void startActivity(Class<?> clazz) {
		Intent iChildActivity = new Intent();
		iChildActivity.setClass(this, clazz);
		startActivityForResult(iChildActivity, 1);
	}

	// chuyển từ datepicket sang date
	public Date getDateFromDatePicket(DatePicker datePicker) {
		int day = datePicker.getDayOfMonth();
		int month = datePicker.getMonth();
		int year = datePicker.getYear();

		Calendar calendar = Calendar.getInstance();
		// The picker's month is 0-based, as Calendar.set expects; the time of day is kept from the
		// current time and is not reset.
		calendar.set(year, month, day);

		return calendar.getTime();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {// bắt sự kiện click
															// vào exit vào
															// back trên máy
															// android
		boolean kq = false;
		// Back shows the exit dialog and returns true, so the default back handling does not close
		// the activity here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			MyDialog myDialog = new MyDialog(this);
			myDialog.dialogExit();
			kq = true;
		} else {
			kq = super.onKeyDown(keyCode, event);
		}
		return kq;
	}

	/**
	 * Refreshes the day view when a started child activity returns.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Refills the showing layout and the lower panel from the current Global.curDate and
		// background preferences, whatever the result code.
		if (requestCode == 1) {
			curentllday = (LinearLayout) viewFlipper.getCurrentView();
			if (curentllday.equals(llday)) {
				setDateCenter(Global.curDate, false);
			} else {
				setDateCenter(Global.curDate, true);
			}
			setDateBottom(Global.curDate);
		}
		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		isRunning = false;
		// Stops the tick and drops any tick already posted, so no callback touches views after
		// destruction.
		timer.cancel();
		handler.removeCallbacksAndMessages(null);
		Global.clean();
		Global.appPlatformConfigs = null;
		// Clears the static context only when it still refers to this instance, so a newer
		// instance's reference is kept.
		if (context == this) {
			context = null;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Paired with the activityStart call in onStart for the analytics tracker.
		EasyTracker.getInstance().activityStop(this);
	}
	
	@Override
	public void onStart() {
	  super.onStart();
	  isRunning = true;
	  Log.i("log analytics","logging");
	  EasyTracker.getInstance().activityStart(this);
	}
	
}
