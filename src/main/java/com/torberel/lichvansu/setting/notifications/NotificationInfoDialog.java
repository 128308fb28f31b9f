/*
 * Builds and shows a floating dialog summarising today: the solar weekday and date, the lunar
 * date, its can-chi names, six hour labels and a day-type marker. oncreateDialog does everything
 * in one pass. It inflates the layout and calls getInfoDay to fill the solar fields. It then asks
 * VietCalendar for the lunar conversion and derived texts, fills the views, shows the dialog and
 * wires its two buttons. getInfoDay must run before the solar line is built, because that line
 * reads the fields it sets. Any exception along the way is printed and the dialog is not shown.
 */
package com.torberel.lichvansu.setting.notifications;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.torberel.lichvansu.DayDetails;
import com.torberel.lichvansu.R;
import com.torberel.lichvansu.calendar.VNMDate;
import com.torberel.lichvansu.calendar.VietCalendar;
import com.torberel.lichvansu.global.Global;

import java.util.Calendar;
import java.util.Date;

public class NotificationInfoDialog {
	/**
	 * Supplied by the caller; used to build the dialog, look up strings and launch DayDetails.
	 */
	private Context context;
	private Dialog dialog;
	private TextView txtTitleInfo, txtSolarInfo, txtLunarInfo,
			txtTitleLunarInTextInfo, txtSunnyhour1, txtSunnyhour2,
			txtSunnyhour3, txtSunnyhour4, txtSunnyhour5, txtSunnyhour6,
			txtTypeDayInfo;
	/**
	 * Filled by getInfoDay; month is 1-based, and dayOfWeek keeps Calendar's numbering, where 1 is
	 * Sunday.
	 */
	private int dayOfWeek;
	private int dayOfMonth;
	private int month;
	private int year;

	/**
	 * Static, so the last solar-date line built by any instance stays readable from other classes
	 * after the dialog is gone.
	 */
	public static String notificationInfo;

	public NotificationInfoDialog(Context mContext) {
		this.context = mContext;
	}

	public void oncreateDialog() {
		try {
			dialog = new Dialog(context);
			// The system-alert window type lets the dialog appear over other apps even when
			// context has no activity window of its own.
			dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.getWindow().setBackgroundDrawable(
					new ColorDrawable(Color.argb(90, 244, 220, 220)));
			dialog.setContentView(R.layout.notificationservice_popup);
			dialog.setCancelable(true);
			// The back key closes the dialog, but taps outside it do not.
			dialog.setCanceledOnTouchOutside(false);
			txtTitleInfo = (TextView) dialog.findViewById(R.id.txtTitleInfo);
			txtSolarInfo = (TextView) dialog.findViewById(R.id.txtSolarInfo);
			txtLunarInfo = (TextView) dialog.findViewById(R.id.txtLunarInfo);
			txtTitleLunarInTextInfo = (TextView) dialog
					.findViewById(R.id.txtTitleLunarInTextInfo);
			txtSunnyhour1 = (TextView) dialog.findViewById(R.id.txtSunnyhour1);
			txtSunnyhour2 = (TextView) dialog.findViewById(R.id.txtSunnyhour2);
			txtSunnyhour3 = (TextView) dialog.findViewById(R.id.txtSunnyhour3);
			txtSunnyhour4 = (TextView) dialog.findViewById(R.id.txtSunnyhour4);
			txtSunnyhour5 = (TextView) dialog.findViewById(R.id.txtSunnyhour5);
			txtSunnyhour6 = (TextView) dialog.findViewById(R.id.txtSunnyhour6);
			txtTypeDayInfo = (TextView) dialog.findViewById(R.id.txtTypeDayInfo);
			final ImageView imgTypeDay = (ImageView) dialog
					.findViewById(R.id.imgTypeDay);
			Date date = new Date();
			getInfoDay(date);
			VNMDate vnmDate = VietCalendar.convertSolar2LunarInVietnamese(date);
			// Takes both the lunar and the solar day, month and year; index 0 is the day's can-chi
			// text, and indexes 1 and 2 feed the month and year parts of the title line below.
			final String[] vnmCalendarTexts = VietCalendar.getCanChiInfo(vnmDate.getDayOfMonth(), vnmDate.getMonth(), vnmDate.getYear(), dayOfMonth, month, year);
			// The day text must hold at least two space-separated words, and its first two are
			// passed separately; a one-word value throws here, so the dialog never shows.
			String sunnyHour = VietCalendar.sunnyHourH(vnmCalendarTexts[0].split(" ")[0], vnmCalendarTexts[0].split(" ")[1]);
			// Global.splitText separates the six hour labels; fewer than six pieces throws at the
			// sixth setText below.
			String[] sunnyHourH = sunnyHour.split(Global.splitText);
			txtTitleInfo.setText(context.getString(R.string.app_name));
			notificationInfo =
					VietCalendar.getDayOfWeekText(dayOfWeek)
							+ ", "
							+ context.getString(R.string.day)
							+ " "
							+ dayOfMonth
							+ " "
							+ context.getString(R.string.month)
							+ " "
							+ month
							+ " "
							+ context.getString(R.string.year) + " "
							+ year;
			txtSolarInfo.setText(notificationInfo);
			txtLunarInfo.setText(context.getString(R.string.day) + " "
									+ vnmDate.getDayOfMonth() + " "
									+ context.getString(R.string.month)
									+ " " + vnmDate.getMonth()+ " "
									+ context.getString(R.string.year) + " "
									+ vnmDate.getYear());
			txtTitleLunarInTextInfo.setText(context.getString(R.string.day) + " "
					+ vnmCalendarTexts[0]
					+ ", "
					+ context.getString(R.string.month)
					+ " "
					+ vnmCalendarTexts[1] + ", "
					+ context.getString(R.string.year)
					+ " " + vnmCalendarTexts[2]);
			txtSunnyhour1.setText(sunnyHourH[0]);
			txtSunnyhour2.setText(sunnyHourH[1]);
			txtSunnyhour3.setText(sunnyHourH[2]);
			txtSunnyhour4.setText(sunnyHourH[3]);
			txtSunnyhour5.setText(sunnyHourH[4]);
			txtSunnyhour6.setText(sunnyHourH[5]);
			// The day type is judged from the day's can-chi text and the lunar month: 0 plain, 1
			// red star, 2 black star. Any other value leaves the layout's defaults untouched.
			int typeDay = VietCalendar.typeDay(vnmCalendarTexts[0], vnmDate.getMonth());
			switch (typeDay) {
				case 0:
					// Only the icon is hidden here; the text view keeps whatever visibility the
					// layout gives it.
					imgTypeDay.setVisibility(View.GONE);
					txtTypeDayInfo.setText(context.getString(R.string.normalday));
					break;
				case 1:
					imgTypeDay.setVisibility(View.VISIBLE);
					txtTypeDayInfo.setVisibility(View.VISIBLE);
					txtTypeDayInfo.setText(context.getString(R.string.luckydays));
					imgTypeDay.setImageResource(R.drawable.ic_redstar);
					break;
				case 2:
					imgTypeDay.setVisibility(View.VISIBLE);
					txtTypeDayInfo.setVisibility(View.VISIBLE);
					txtTypeDayInfo.setText(context.getString(R.string.blackdays));
					imgTypeDay.setImageResource(R.drawable.ic_blackstar);
					break;
			}
			dialog.show();
			Button btnViewDetail = (Button) dialog.findViewById(R.id.btnViewDetail);
			btnViewDetail.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, DayDetails.class);
					// Starting an activity from a context that may not be an activity requires a
					// new task; the dialog is cancelled once the activity is launched.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
					dialog.cancel();
				}
			});
			final Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
			btnCancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						dialog.cancel();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	public void getInfoDay(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		this.dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
		this.dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
		// Calendar months start at 0, so March (2) is stored as 3.
		this.month = calendar.get(Calendar.MONTH) + 1;
		this.year = calendar.get(Calendar.YEAR);
	}

}
