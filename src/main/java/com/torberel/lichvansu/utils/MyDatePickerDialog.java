/*
 * Shows a dialog for picking a date, either with the platform DatePicker (solar) or with three
 * wheels for lunar day, month and year, and writes the chosen date back. onCreateDialog reads the
 * starting date from the bound TextView, or from the cached birthday when that is blank. It fills
 * the title and wires either the DatePicker listener or the shared wheel listener. The Xong button
 * calls setTextInput, which formats the date into the TextView or, in settings mode, into
 * SettingStatus and the options list. The fields leapMonth, months and yearLunarCur are shared by
 * updateMonthsLunar, updateDaysLunar, the wheel listener and setTextInput.
 */
package com.torberel.lichvansu.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torberel.libutility.StringUtility;
import com.torberel.lichvansu.R;
import com.torberel.lichvansu.calendar.VietCalendar;
import com.torberel.lichvansu.global.Global;
import com.torberel.lichvansu.objects.SettingItem;
import com.torberel.lichvansu.objects.SettingStatus;
import com.torberel.lichvansu.setting.SettingListAdapter;

import java.util.Calendar;
import java.util.List;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

public class MyDatePickerDialog {

	private Context context;
	private DatePicker datePicker;
	private Calendar calendar;
	private TextView txtTitle, txtDateEnd;
	private TextView txtDate;
	private Dialog dialog;
	private Button btnXong;
	private boolean isDateView;
	private boolean isChild;
	private boolean isSolar;
	private boolean isEvent;
	private String solars;
	private String lunars;
	/**
	 * Only the settings constructor sets this, so the TextView constructors never touch
	 * SettingStatus.
	 */
	private boolean isChangeInfo = false;
	
	private List<SettingItem> options;
	private SettingListAdapter adapter;
	private SettingStatus settingStatus;

	// Lunar date wheels
	private LinearLayout lldatePickerLunar;
	private WheelView monthLunar;
	private WheelView yearLunar;
	private WheelView dayLunar;

	private int curDayLunar;
	private int curMonthLunar;
	private int curYearLunar;
	private OnWheelChangedListener listenerLunar;

	private String[] months;
	/**
	 * -1 means the selected lunar year has no leap month. Otherwise it is both the month number
	 * the leap month repeats and the wheel index of that leap entry.
	 */
	private int leapMonth = -1;
	/**
	 * Starts at -1 so the first wheel change always rebuilds the month list.
	 */
	private int yearLunarCur = -1;
	boolean isLeapMonth = false;

	public MyDatePickerDialog(Context context, TextView txtDate,
			boolean isDateView, boolean isEvent, boolean isSolar) {
		super();
		this.context = context;
		this.txtDate = txtDate;
		this.isDateView = isDateView;
		this.isChild = false;
		this.isSolar = isSolar;
		this.isEvent = isEvent;
		solars = " (" + context.getString(R.string.ssolar) + ")";
		lunars = " (" + context.getString(R.string.slunar) + ")";
	}
	
	public MyDatePickerDialog(Context context, TextView txtDate,
			boolean isDateView, boolean isEvent, boolean isSolar, boolean isChild) {
		super();
		this.context = context;
		this.txtDate = txtDate;
		this.isDateView = isDateView;
		this.isChild = isChild;
		this.isSolar = isSolar;
		this.isEvent = isEvent;
		solars = " (" + context.getString(R.string.ssolar) + ")";
		lunars = " (" + context.getString(R.string.slunar) + ")";
	}
	
	/**
	 * txtDate stays null here, so onCreateDialog starts from the cached birthday and setTextInput
	 * reports only through settingStatus and options. It uses the solars/lunars strings rather
	 * than ssolar/slunar.
	 */
	public MyDatePickerDialog(Context context, SettingListAdapter adapter, List<SettingItem> options, 
			SettingStatus settingStatus, boolean isDateView, boolean isEvent, boolean isSolar, boolean isChangeInfo) {
		this.context = context;
		this.adapter = adapter;
		this.options = options;
		this.settingStatus = settingStatus;
		this.isDateView = isDateView;
		this.isSolar = isSolar;
		this.isEvent = isEvent;
		this.isChangeInfo = isChangeInfo;
		solars = " (" + context.getString(R.string.solars) + ")";
		lunars = " (" + context.getString(R.string.lunars) + ")";
	}

	/**
	 * Must be called to build and show the dialog. Setup exceptions are only printed, and the Xong
	 * listener is still attached after the try.
	 */
	public void onCreateDialog() {
		try {
			dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.getWindow().setBackgroundDrawable(
					new ColorDrawable(Color.argb(90, 244, 220, 220)));
			dialog.setContentView(R.layout.mydatepicker);
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(true);

			datePicker = (DatePicker) dialog.findViewById(R.id.datePicker);
			lldatePickerLunar = (LinearLayout) dialog
					.findViewById(R.id.lldatePickerLunar);
			monthLunar = (WheelView) dialog.findViewById(R.id.monthLunar);
			yearLunar = (WheelView) dialog.findViewById(R.id.yearLunar);
			dayLunar = (WheelView) dialog.findViewById(R.id.dayLunar);
			btnXong = (Button) dialog.findViewById(R.id.btnXong);

			calendar = Calendar.getInstance();
			String initDate = "";

			if (txtDate != null) {
				if (isEvent) {
					// Event text has the form "weekday, dd-MM-yyyy (suffix)", as produced by
					// setTextInput. The part after the comma starts with a space, so substring(1,
					// 11) keeps the 10-character date. The "(+)" leap marker is removed first, for
					// example " 05-04(+)-2020 (x)" becomes "05-04-2020" with isLeapMonth set.
					initDate = txtDate.getText().toString().split(",")[1];
					if (!isSolar) {
						if (initDate.contains("(+)")) {
							initDate = initDate.replace("(+)", "");
							isLeapMonth = true;
						} else {
							isLeapMonth = false;
						}
						initDate = initDate.substring(1, 11);
					} else {
						initDate = initDate.substring(1, 11);
					}
				} else {
					initDate = txtDate.getText().toString();
				}
			}

			if (StringUtility.isBlank(initDate)) {
				initDate = Global.birthdayFromCache(context);
			}

			// The parts are [day, month, year]. Calendar months are 0-based, hence the -1 below.
			String[] date = initDate.split("-");

			if (date.length == 3) {
				calendar.set(Integer.valueOf(date[2]),
						Integer.valueOf(date[1]) - 1, Integer.valueOf(date[0]));
			}
			
			txtTitle = (TextView) dialog.findViewById(R.id.txtTitleTime);
			setTextTitle(calendar);
			
			// In lunar mode the parsed numbers are lunar, so the title is rewritten from them
			// directly, replacing the solar-formatted title set just above.
			if (!isSolar) {
				setTextTitle(Integer.valueOf(date[0]),
						Integer.valueOf(date[1]), Integer.valueOf(date[2]),
						isLeapMonth);
			}

			dialog.show();

			if (isSolar) {
				lldatePickerLunar.setVisibility(View.GONE);
				// Build.VERSION.SDK is a string. setCalendarViewShown exists only from API 11.
				int apiLevel = Integer.valueOf(Build.VERSION.SDK);
				if (apiLevel >= 11) {
					datePicker.setCalendarViewShown(false);
				}

				datePicker.init(calendar.get(Calendar.YEAR),
						calendar.get(Calendar.MONTH),
						calendar.get(Calendar.DAY_OF_MONTH),
						new DatePicker.OnDateChangedListener() {
							@Override
							public void onDateChanged(DatePicker view,
									int year, int month, int day) {
								// Keeps calendar in step with the picker, because setTextInput
								// reads the solar date from calendar.
								calendar.set(Calendar.YEAR, year);
								calendar.set(Calendar.MONTH, month);
								calendar.set(Calendar.DAY_OF_MONTH, day);
								setTextTitle(calendar);
							}
						});
			} else {
				datePicker.setVisibility(View.GONE);
				curDayLunar = Integer.valueOf(date[0]);
				curMonthLunar = Integer.valueOf(date[1]);
				curYearLunar = Integer.valueOf(date[2]);
				listenerLunar = new OnWheelChangedListener() {

					@Override
					public void onChanged(WheelView wheel, int oldValue,
							int newValue) {
						try {
							// The month labels depend on the year's leap month, so they are
							// rebuilt only when the year wheel actually moves.
							if (yearLunarCur != yearLunar.getCurrentItem()) {
								updateMonthsLunar(yearLunar, monthLunar);
								yearLunarCur = yearLunar.getCurrentItem();
							}
							updateDaysLunar();

							boolean checkLeapMonth = false;
							// Maps the wheel index back to a month number. For example, with
							// leapMonth 4, index 4 is "4+" and gives month 4 (leap), while index 6
							// gives month 6.
							int leapMonth = VietCalendar.getLeapMonth(yearLunar
									.getCurrentItem() + 1900, 7.0);
							int curMonth = monthLunar.getCurrentItem();
							if (leapMonth != -1) {
								if (curMonth == leapMonth) {
									checkLeapMonth = true;
									curMonth--;
								} else if (curMonth > leapMonth) {
									curMonth--;
								}
							}

							setTextTitle(dayLunar.getCurrentItem() + 1,
									curMonth + 1,
									yearLunar.getCurrentItem() + 1900, checkLeapMonth);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				};
				initDataLunar();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		btnXong.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					dialog.dismiss();
					datePicker.clearFocus();
					setTextInput();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	// ------code for the lunar date wheels----------------
	/**
	 * Initializes the lunar year, month and day wheels
	 */
	private void initDataLunar() {
		try {
			// The year wheel spans 1900–2100 and its index is year − 1900, so 2020 is index 120.
			yearLunar.setViewAdapter(new DateNumericAdapter(context, 1900,
					2100, curYearLunar - 1900));
			yearLunar.setCurrentItem(curYearLunar - 1900);
			yearLunar.addChangingListener(listenerLunar);

			updateMonthsLunar(yearLunar, monthLunar);
			int iyear = yearLunar.getCurrentItem() + 1900;
			leapMonth = VietCalendar.getLeapMonth(iyear, Global.timeZone);

			// Picks the month index that matches the labels built by updateMonthsLunar. With
			// leapMonth 4, leap month 4 is index 4, month 6 is index 6 (after the inserted entry),
			// and month 3 is index 2.
			if (isLeapMonth) {
				monthLunar.setCurrentItem(curMonthLunar);
			} else {
				if (leapMonth != -1) {
					if (curMonthLunar > leapMonth) {
						monthLunar.setCurrentItem(curMonthLunar);
					} else {
						monthLunar.setCurrentItem(curMonthLunar - 1);
					}
				} else {
					monthLunar.setCurrentItem(curMonthLunar - 1);
				}
			}

			// Each listener is added only after that wheel's starting item is set, so the initial
			// positioning does not run listenerLunar.
			monthLunar.addChangingListener(listenerLunar);

			updateDaysLunar();
			dayLunar.setCurrentItem(curDayLunar - 1);
			dayLunar.addChangingListener(listenerLunar);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Updates day wheel. Sets max days according to selected month and year
	 */
	private void updateDaysLunar() {
		// Turns the 1-based month wheel position into a month number and leap flag for
		// getMaxDaysLunar. After the day adapter is replaced, the day is clamped to the new
		// maximum, so day 30 becomes 29 in a 29-day month.
		int month = monthLunar.getCurrentItem() + 1;
		boolean isLeap = false;
		if (leapMonth != -1) {
			if (leapMonth < month) {
				month--;
			} else if (leapMonth == month) {
				isLeap = true;
			}
		}

		int dayMax = getMaxDaysLunar(month, yearLunar.getCurrentItem(), isLeap);
		dayLunar.setViewAdapter(new DateNumericAdapter(context, 1, dayMax,
				curDayLunar - 1));
		int curDay = Math.min(dayMax, dayLunar.getCurrentItem() + 1);
		dayLunar.setCurrentItem(curDay - 1, true);
	}

	/**
	 * Updates months wheel according to yearLunar
	 * 
	 * @param month
	 */
	private void updateMonthsLunar(WheelView year, WheelView month) {
		try {
			int iyear = yearLunar.getCurrentItem() + 1900;
			// Recomputed on every call, so leapMonth always reflects the current year wheel.
			leapMonth = VietCalendar.getLeapMonth(iyear, Global.timeZone);
			int currMonth = curMonthLunar;
			if (leapMonth != -1) {
				// A leap year gets 13 entries, with the leap month inserted right after its
				// ordinary month. For example, with leapMonth 4 the labels read 1, 2, 3, 4, 4+, 5,
				// …, 12.
				months = new String[13];
				for (int i = 0; i < months.length; i++) {
					months[i] = context.getResources().getString(R.string.month)
							+ " " + (i + 1);

					if (i == leapMonth) {
						months[i] = context.getResources().getString(
								R.string.month)
								+ " " + (leapMonth) + "+";
					} else if (i > leapMonth) {
						months[i] = context.getResources().getString(
								R.string.month)
								+ " " + (i);
					}
				}
				if (currMonth > leapMonth) {
					currMonth = curMonthLunar + 1;
				} else if (curMonthLunar < leapMonth) {
					currMonth = curMonthLunar;
				}

			} else {
				months = new String[12];
				for (int i = 0; i < months.length; i++) {
					months[i] = context.getResources().getString(R.string.month)
							+ " " + (i + 1);
				}
			}

			// The third argument is not used by DateArrayAdapter, so the month wheel keeps its own
			// current index.
			month.setViewAdapter(new DateArrayAdapter(context, months,
					currMonth - 1));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @param monthLunar
	 *            lunar month
	 * @param yearLunar
	 *            lunar year, counted from 1900
	 * @param isLeap
	 *            : is leap month or not
	 * @return day max of month lunar :1 -> 29/30
	 */
	public int getMaxDaysLunar(int monthLunar, int yearLunar, boolean isLeap) {
		// Converts day 1 of the following lunar month to solar, steps back one solar day and
		// converts back, returning that lunar day (29 or 30). Month 12 wraps to month 1 of the
		// next year. Other months advance by one unless isLeap is set.
		if (monthLunar == 12) {
			monthLunar = 1;
			yearLunar++;
		} else {
			if (!isLeap) {
				monthLunar++;
			}
		}
		int[] solar = VietCalendar.convertLunar2Solar(1, monthLunar, yearLunar
				+ 1900, isLeap, Global.timeZone);
		if (solar[0] == 1) {
			// 1 January steps back to 31 December of the previous year. Any other first of month
			// steps back to the last day of the previous solar month.
			if (solar[1] == 1) {
				solar[2] = solar[2] - 1;
				solar[1] = 12;
				solar[0] = 31;
			} else {
				solar[1] = solar[1] - 1;
				Calendar calendar = Calendar.getInstance();
				calendar.set(Calendar.DAY_OF_MONTH, 1);
				calendar.set(Calendar.YEAR, solar[2]);
				calendar.set(Calendar.MONTH, (solar[1] - 1));
				int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
				if (solar[1] == 2) {
					// February's length comes from the Gregorian rule: 2000 is divisible by 400
					// and gives 29, while 1900 is divisible by 100 and gives 28.
					if (solar[2] % 4 == 0 && (solar[2] % 100 != 0 || solar[2] % 400 == 0)) {
						maxDays = 29;
					} else {
						maxDays = 28;
					}
				}
				solar[0] = maxDays;
			}
		} else {
			solar[0] = solar[0] - 1;
		}

		return VietCalendar.convertSolar2Lunar(solar[0], solar[1], solar[2],
				Global.timeZone)[0];
	}

	// ----------------------------------------------------------

	private void setTextTitle(Calendar c) {
		// Event titles omit the weekday.
		if(isEvent)
			txtTitle.setText(DateFormat.format("dd-MM-yyyy", c.getTime()));
		else
			txtTitle.setText(DateFormat.format("EEE, dd-MM-yyyy", c.getTime()));
	}

	private void setTextTitle(int dd, int mm, int yyyy, boolean isLeapMonth) {
		String sDD = (dd < 10) ? "0" + dd : "" + dd;
		String sMM = (mm < 10) ? "0" + mm : "" + mm;
		String strDate = sDD + "-" + sMM + "-" + yyyy;
		if (isLeapMonth) {
			strDate = sDD + "- " + sMM + "(+)" + "-" + yyyy;
		}
		txtTitle.setText(strDate);
	}

	/**
	 * Builds the final text from calendar (solar) or from the wheels (lunar), then pushes it to
	 * txtDate and/or the settings.
	 */
	private void setTextInput() {
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);

		try {
			String strDay = "" + day;
			String strMonth = "" + (month + 1);
			if (day < 10)
				strDay = "0" + day;
			if ((month + 1) < 10)
				strMonth = "0" + (month + 1);

			String dateInfo;
			if(isEvent) {
				if (isSolar) {
					// Calendar.DAY_OF_WEEK runs from Sunday=1, so Monday shows "T.2" and Sunday
					// shows "CN".
					String thu = "T." + dayOfWeek;
					if (dayOfWeek == 1)
						thu = "CN";
					dateInfo = thu + ", " + strDay + "-" + strMonth + "-" + year
							+ solars;
				} 
				else {
					day = dayLunar.getCurrentItem() + 1;
					month = monthLunar.getCurrentItem() + 1;
					year = yearLunar.getCurrentItem() + 1900;
					leapMonth = VietCalendar.getLeapMonth(year, Global.timeZone);
					if (leapMonth != -1) {
						// Here month is the 1-based wheel position. With leapMonth 4, position 5
						// (index 4) is the leap entry and becomes month 4 with "(+)", while
						// position 7 becomes month 6.
						if (month - 1 == leapMonth) {
							isLeapMonth = true;
						} else {
							isLeapMonth = false;
						}
						if (month > leapMonth) {
							month--;
						}
					}

					String strDay1 = "" + day;
					if (day < 10)
						strDay1 = "0" + day;
					String strMonth1 = "" + month;
					if (month < 10)
						strMonth1 = "0" + month;
					if (isLeapMonth) {
						strMonth1 = strMonth1 + "(+)";
					}

					// The lunar date is converted to solar only to find its weekday. This
					// overwrites calendar.
					int[] daySolar = VietCalendar.convertLunar2Solar(day, month, year,
							isLeapMonth, 7.0);
					calendar.set(daySolar[2], daySolar[1] - 1, daySolar[0]);
					int dayOfWeekLunar = calendar.get(Calendar.DAY_OF_WEEK);

					String thu = "T." + dayOfWeekLunar;
					if (dayOfWeekLunar == 1)
						thu = "CN";
					dateInfo = thu + ", " + strDay1 + "-" + strMonth1 + "-" + year
							+ lunars;
				}
			} else {
				if (isSolar) {
					dateInfo = strDay + "-" + strMonth + "-" + year;
				} else {
					day = dayLunar.getCurrentItem() + 1;
					// Here month is the 0-based wheel index. With leapMonth 4, index 4 or 6
					// becomes index 3 or 5, meaning month 4 or month 6. The text carries no leap
					// marker.
					month = monthLunar.getCurrentItem();
					year = yearLunar.getCurrentItem() + 1900;
					leapMonth = VietCalendar.getLeapMonth(year, Global.timeZone);
					if (leapMonth != -1 && month >= leapMonth) {
						month--;
					}
					int[] dayLunar = VietCalendar.convertLunar2Solar(day,
							month + 1, year);
					calendar.set(dayLunar[2], dayLunar[1] - 1, dayLunar[0]);

					strDay = (day < 10) ? "0" + day : "" + day;
					strMonth = ((month + 1) < 10) ? "0" + (month + 1) : "" + (month + 1);
					dateInfo = strDay + "-" + strMonth + "-" + year;
				}
			}
			
			if(txtDate != null) {
				txtDate.setText(dateInfo);
			}
			
			if (isChangeInfo) {
				// The new birthday is saved, then the six settings rows are rebuilt in their fixed
				// order so the list shows it.
				if (settingStatus != null && (!StringUtility.isBlank(dateInfo))) {
					settingStatus.setBirthday(dateInfo);
					PreferenceConnector.saveSettingToCache(context, settingStatus);
					if (adapter != null) {
						options.clear();
						options.add(new SettingItem(context
								.getString(R.string.background_calendar),
								settingStatus.getBgCalendar()));
						options.add(new SettingItem(context
								.getString(R.string.background_widget),
								settingStatus.getBgWidget()));
						options.add(new SettingItem(context
								.getString(R.string.birthday), settingStatus
								.getBirthday()));
						options.add(new SettingItem(context
								.getString(R.string.sex), settingStatus
								.getSex()));
						options.add(new SettingItem(context
								.getString(R.string.sound_vk), settingStatus
								.getSoundVK()));
						options.add(new SettingItem(context
								.getString(R.string.notification),
								settingStatus.getNotification()));
						adapter.notifyDataSetChanged();
						PreferenceConnector.saveSettingToCache(context, settingStatus);
					}
				}
			}
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Month wheel adapter: bold labels at text size 24. currentItem records the last index handed
	 * out by getItem.
	 */
	private class DateArrayAdapter extends ArrayWheelAdapter<String> {
		// Index of current item
		int currentItem;

		/**
		 * Constructor
		 */
		public DateArrayAdapter(Context context, String[] items, int current) {
			super(context, items);
			this.setTextSize(24);
		}

		@Override
		protected void configureTextView(TextView view) {
			super.configureTextView(view);
			view.setTypeface(Typeface.DEFAULT_BOLD);
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			currentItem = index;
			return super.getItem(index, cachedView, parent);
		}
	}

	/**
	 * Adapter for numeric wheels.
	 */
	private class DateNumericAdapter extends NumericWheelAdapter {
		// Index of current item
		int currentItem;
		// Index of the initially selected item
		int currentValue;

		public DateNumericAdapter(Context context, int minValue, int maxValue,
				int current) {
			super(context, minValue, maxValue);
			this.currentValue = current;
			this.setTextSize(24);
		}

		@Override
		protected void configureTextView(TextView view) {
			super.configureTextView(view);
			if (currentItem == currentValue) {
				view.setTypeface(Typeface.DEFAULT_BOLD);
			} else {
				view.setTypeface(Typeface.DEFAULT_BOLD);
			}

		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			currentItem = index;
			return super.getItem(index, cachedView, parent);
		}
	}

}
