/*
 * A date-picker screen with two linked sets of wheels, one for the solar (Gregorian) date and one
 * for the lunar date, that returns the chosen day to the caller. onCreate reads the starting date
 * from an Event passed in the intent into curDate, builds the views and listeners, and then fills
 * the wheels from curDate. Touching a wheel sets which side leads; that side's change listener
 * converts the date through VietCalendar and moves the other side's wheels, then setText refreshes
 * the labels and the bold highlight. The wheels share state through curDate, leapMonth, the lunar
 * array and yearLunarCur. Save returns the solar date plus its lunar day, month and year.
 */
package com.torberel.lichvansu.activities.events;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.torberel.lichvansu.R;
import com.torberel.lichvansu.calendar.VNMDate;
import com.torberel.lichvansu.calendar.VietCalendar;
import com.torberel.lichvansu.objects.locals.Event;
import com.torberel.lichvansu.utils.ConstantHelper;
import com.torberel.lichvansu.utils.DateTimeHelper;

import java.util.Calendar;
import java.util.Date;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

public class SelectDate extends AppCompatActivity implements View.OnTouchListener {
    /**
     * Solar date that seeds the wheels; curMonthSolar is zero-based, as read from Calendar.MONTH,
     * so it is used directly as the month wheel index.
     */
    private int curYearSolar;
    private int curMonthSolar;
    private int curDaySolar;
    private WheelView monthSolar;
    private WheelView yearSolar;
    private WheelView daySolar;
    private WheelView monthLunar;
    private WheelView yearLunar;
    private WheelView dayLunar;
    private OnWheelChangedListener listenerSolar;
    /**
     * Result of the first solar-to-lunar conversion, read here as day, month, year and a non-zero
     * leap flag at index 3; updateMonthsLunar reuses it to pick the highlighted month.
     */
    private int[] lunar; // array lunar obj
    private TextView vnmDayOfMonthInText;
    private TextView vnmMonthInText;
    private TextView vnmYearInText;

    private TextView lunar_day;
    private TextView lunar_month;

    private TextView day_solar;
    private TextView month_solar;
    private TextView year_solar;
    private TextView day_of_week;
    private Date curDate;
    /**
     * Lunar date that seeds the wheels; curMonthLunar is a one-based position in the lunar month
     * list, which counts a leap month as its own entry.
     */
    private int curYearLunar, curMonthLunar, curDayLunar;
    private OnWheelChangedListener listenerLunar;
    private Button btnToday;
    private Button btnBack;
    private Toolbar toolbar;
    /**
     * Labels for the month wheel currently being built; reassigned with 12 or 13 entries whenever
     * a month list is made.
     */
    private String[] months; // Assign month
    private int year, month, dayOfMonth, dayOfWeek; // Infomation date current

    /**
     * Number of the leap month in the lunar year shown on the year wheel, or -1 when that year has
     * none; refreshed by getLeapMonth.
     */
    private int leapMonth = -1; // check exist leapmonth
    /**
     * Lunar year index for which the month list was last built; starting at -1 makes the first
     * sync always rebuild the list.
     */
    private int yearLunarCur = -1;

    /**
     * Set by onTouch: only the side the user touched pushes its date to the other side, so wheels
     * moved by code do not convert back and start a loop.
     */
    private boolean isSolar2Lunar = false;
    private boolean isLunar2Solar = false;

    private TextView btnCancel;
    private TextView btnSave;


    private Event mEvent;
    /**
     * Solar date taken from the incoming Event; these stay 0 when no Event arrives or the select
     * type matches neither branch.
     */
    private int daySelect = 0;
    private int monthSelect = 0;
    private int yearSelect = 0;
    private String selectType = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selectdate);
        toolbar = findViewById(R.id.toolbarLogin);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        curDate = new Date();

        // getDataIntent must run before initDataCurrent, which reads the curDate it sets.
        getDataIntent();

        // initListener must run before initDataCurrent, because initDataSolar and initDataLunar
        // attach listenerSolar and listenerLunar, which exist only once initListener has run.
        initControls();
        initListener();

        initDataCurrent();
    }

    /**
     * Turns the incoming Event into a solar date in curDate; if anything throws before the final
     * assignment, curDate keeps the current time set in onCreate.
     */
    private void getDataIntent() {
        try {
            Intent intent = this.getIntent();
            if (intent.hasExtra(ConstantHelper.KEY_SELECT_TYPE)) {
                selectType = intent.getStringExtra(ConstantHelper.KEY_SELECT_TYPE);
            }
            if (intent.hasExtra(ConstantHelper.KEY_SELECT_VALUE)) {
                String jsonString = intent.getStringExtra(ConstantHelper.KEY_SELECT_VALUE);
                Gson gson = new Gson();
                mEvent = gson.fromJson(jsonString, Event.class);
            }
            if (mEvent != null) {
                // A solar event supplies its start or end date directly; a lunar one has the
                // chosen date converted to solar first.
                if (mEvent.getIsSolar() == 1) {// 0 am lich, 1 duong lich
                    if (selectType.equals("startDate")) {
                        daySelect = mEvent.getStartDay();
                        monthSelect = mEvent.getStartMonth();
                        yearSelect = mEvent.getStartYear();
                    } else if (selectType.equals("endDate")) {
                        daySelect = mEvent.getEndDay();
                        monthSelect = mEvent.getEndMonth();
                        yearSelect = mEvent.getEndYear();
                    }
                } else {
                    int day = 0;
                    int month = 0;
                    int year = 0;
                    if (selectType.equals("startDate")) {
                        day = mEvent.getStartDay();
                        month = mEvent.getStartMonth();
                        year = mEvent.getStartYear();
                    } else if (selectType.equals("endDate")) {
                        day = mEvent.getEndDay();
                        month = mEvent.getEndMonth();
                        year = mEvent.getEndYear();
                    }
                    int[] solar = VietCalendar.convertLunar2Solar(day, month, year);
                    // Only a three-part result is taken as day, month and year; otherwise the
                    // select fields stay 0.
                    if (solar != null && solar.length == 3) {
                        daySelect = solar[0];
                        monthSelect = solar[1];
                        yearSelect = solar[2];
                    }
                }
            }
            // Both event kinds end here as a solar day, month and year, parsed as day/month/year.
            curDate = DateTimeHelper.stringToDate(daySelect + "/" + monthSelect + "/" + yearSelect, "dd/MM/yyyy");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void initControls() {
        // Component solar
        monthSolar = (WheelView) findViewById(R.id.monthSolar);
        yearSolar = (WheelView) findViewById(R.id.yearSolar);
        daySolar = (WheelView) findViewById(R.id.daySolar);
        // Component lunar
        monthLunar = (WheelView) findViewById(R.id.monthLunar);
        yearLunar = (WheelView) findViewById(R.id.yearLunar);
        dayLunar = (WheelView) findViewById(R.id.dayLunar);

        // Component info lunar
        vnmDayOfMonthInText = (TextView) findViewById(R.id.vnmDayOfMonthInText);
        vnmMonthInText = (TextView) findViewById(R.id.vnmMonthInText);
        vnmYearInText = (TextView) findViewById(R.id.vnmYearInText);

        // Component lunar
        lunar_day = (TextView) findViewById(R.id.lunar_day);
        lunar_month = (TextView) findViewById(R.id.lunar_month);

        // Component solar
        day_solar = (TextView) findViewById(R.id.day_solar);
        month_solar = (TextView) findViewById(R.id.month_solar);
        year_solar = (TextView) findViewById(R.id.year_solar);
        // Day of week
        day_of_week = (TextView) findViewById(R.id.day_of_week);

        btnCancel = (TextView) findViewById(R.id.btnCancel);
        btnSave = (TextView) findViewById(R.id.btnSave);
        btnCancel.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Returns "dd/MM/yyyy|d/m/y": the solar date of curDate, a pipe, then the lunar day, month
        // and year from three separate conversions of the same date.
        btnSave.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra(ConstantHelper.KEY_POPUP_TIME_VALUE, DateTimeHelper.getDateTimeString(curDate, "dd/MM/yyyy") + "|" + VietCalendar.convertSolar2LunarInVietnam(curDate)[0]
                        + "/" + VietCalendar.convertSolar2LunarInVietnam(curDate)[1]
                        + "/" + VietCalendar.convertSolar2LunarInVietnam(curDate)[2]);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Splits curDate into its day, zero-based month and year, then fills the solar wheels, then
     * the lunar wheels, then the labels; setText casts every wheel's adapter, so both init steps
     * must have run first.
     */
    private void initDataCurrent() {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(curDate);
            curDaySolar = calendar.get(Calendar.DAY_OF_MONTH);
            curMonthSolar = calendar.get(Calendar.MONTH);
            curYearSolar = calendar.get(Calendar.YEAR);

            initDataSolar();
            initDataLunar();
            setText();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the solar wheels: the year wheel spans 1900 to 2100, so index = year - 1900 (2024
     * sits at 124), and the month wheel index is the zero-based month.
     */
    private void initDataSolar() {
        try {
            months = new String[12];
            for (int i = 0; i < months.length; i++) {
                months[i] = "Tháng " + (i + 1);
            }


            yearSolar.setViewAdapter(new DateNumericAdapter(this,
                    1900, 2100, curYearSolar
                    - 1900));
            yearSolar.setCurrentItem(curYearSolar - 1900);


            // Each wheel gets its listener only after its own starting position is set, so the
            // initial placement does not go through that wheel's listener.
            yearSolar.addChangingListener(listenerSolar);

            monthSolar.setViewAdapter(new DateArrayAdapter(this, months,
                    curMonthSolar));
            monthSolar.setCurrentItem(curMonthSolar);
            monthSolar.addChangingListener(listenerSolar);

            // The day wheel's range depends on the year and month just set, so its adapter is
            // built here before the day is selected.
            updateDays(yearSolar, monthSolar, daySolar);
            daySolar.setCurrentItem(curDaySolar - 1);
            daySolar.addChangingListener(listenerSolar);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the lunar wheels from the solar start date. The year wheel must be placed before
     * getLeapMonth, which reads it, and the field lunar must be set before updateMonthsLunar,
     * which uses it.
     */
    private void initDataLunar() {
        try {
            // init view lunar
            lunar = VietCalendar.convertSolar2Lunar(curDaySolar, curMonthSolar + 1, curYearSolar, ConstantHelper.timeZone);
            // assign date lunar
            curYearLunar = lunar[2];
            yearLunar.setViewAdapter(new DateNumericAdapter(this,
                    1900, 2100, lunar[2]
                    - 1900));
            yearLunar.setCurrentItem(curYearLunar - 1900);
            yearLunar.addChangingListener(listenerLunar);

            // Maps the lunar month to its one-based position in a list that holds the leap month
            // as an extra entry. With leap month 4, month 3 stays 3, a normal 4 stays 4, a leap 4
            // becomes 5, and month 6 becomes 7.
            getLeapMonth();
            int calmonth = lunar[1];
            if (leapMonth != -1) {
                if (lunar[1] > leapMonth) {
                    calmonth = lunar[1] + 1;
                } else if (lunar[1] < leapMonth) {
                    calmonth = lunar[1];
                } else {
                    if (lunar[3] == 0) {
                        calmonth = lunar[1];
                    } else {
                        calmonth = lunar[1] + 1;
                    }
                }
            }

            curMonthLunar = calmonth;
            updateMonthsLunar(yearLunar, monthLunar);
            monthLunar.setCurrentItem(curMonthLunar - 1);
            monthLunar.addChangingListener(listenerLunar);

            curDayLunar = lunar[0];
            // Runs after the month and year wheels are placed, because the number of days is
            // worked out from their current items.
            updateDaysLunar();
            dayLunar.setCurrentItem(curDayLunar - 1);
            dayLunar.addChangingListener(listenerLunar);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves all six wheels back to the seed date kept in the cur* fields; the adapters and month
     * list stay as they are.
     */
    private void initDataToday() {
        try {
            yearSolar.setCurrentItem(curYearSolar - 1900);
            monthSolar.setCurrentItem(curMonthSolar);
            daySolar.setCurrentItem(curDaySolar - 1);

            yearLunar.setCurrentItem(curYearLunar - 1900);
            monthLunar.setCurrentItem(curMonthLunar - 1);
            dayLunar.setCurrentItem(curDayLunar - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The same touch handler on all six wheels records which side the user is moving, before any
     * change event from that gesture arrives.
     */
    private void initListener() {
        daySolar.setOnTouchListener(this);
        monthSolar.setOnTouchListener(this);
        yearSolar.setOnTouchListener(this);

        dayLunar.setOnTouchListener(this);
        monthLunar.setOnTouchListener(this);
        yearLunar.setOnTouchListener(this);

        // On any solar wheel change, the day range is refitted first; only when the solar side
        // leads is the date converted and the lunar wheels moved.
        listenerSolar = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                try {
                    updateDays(yearSolar, monthSolar, daySolar);
                    if (isSolar2Lunar) {
                        getInfoDay();
                        Log.e("Solar:", (solarDay + 1) + "-"
                                + (solarMonth + 1) + "-"
                                + (solarYear + 1900));
                        // This local lunar shadows the field, so the field keeps the starting
                        // conversion that updateMonthsLunar reads.
                        int[] lunar = VietCalendar.convertSolar2Lunar(
                                solarDay + 1,
                                solarMonth + 1,
                                solarYear + 1900, ConstantHelper.timeZone);

                        // The lunar year is set before getLeapMonth so that leapMonth describes
                        // the new lunar year.
                        yearLunar.setCurrentItem(lunar[2]
                                - 1900);

                        getLeapMonth();
                        // Same mapping as in initDataLunar, from lunar month and leap flag to a
                        // one-based position in the month list.
                        if (leapMonth != -1) {

                            if (lunar[1] > leapMonth) {
                                lunar[1] = lunar[1] + 1;

                            } else if (lunar[1] < leapMonth) {
                                lunar[1] = lunar[1];

                            } else {

                                if (lunar[3] == 0) {
                                    lunar[1] = lunar[1];
                                } else {
                                    lunar[1] = lunar[1] + 1;
                                }
                            }

                        }

                        // The month list is rebuilt only when the lunar year index differs from
                        // the last one built, since only the year decides whether there are 12 or
                        // 13 entries.
                        if (yearLunarCur != yearLunar.getCurrentItem()) {
                            updateMonthsLunar(yearLunar, monthLunar);
                            yearLunarCur = yearLunar.getCurrentItem();
                        }

                        monthLunar.setCurrentItem(lunar[1] - 1);

                        dayLunar.setCurrentItem(lunar[0] - 1);

                        Log.e("Lunar: ",
                                lunar[0] + "-" + lunar[1] + "-" + lunar[2]);

                        setText();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        };

        // On any lunar wheel change, the day range is refitted; when the lunar side leads, the
        // month list is rebuilt if the year moved, and then the wheel position is converted back
        // to a lunar month and leap flag.
        listenerLunar = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                try {
                    updateDaysLunar();
                    if (isLunar2Solar) {
                        if (yearLunarCur != yearLunar.getCurrentItem()) {
                            updateMonthsLunar(yearLunar, monthLunar);
                            yearLunarCur = yearLunar.getCurrentItem();
                        }
                        getInfoDay();
                        int[] solar;
                        // With leap month 4, index 4 is the leap 4, index 6 (greater) is month 6,
                        // and index 2 (smaller) is month 3; in a year with no leap month the month
                        // is always index + 1.
                        if (leapMonth != -1) {
                            if (leapMonth == lunarMonth) {
                                solar = VietCalendar.convertLunar2Solar(
                                        lunarDay + 1, lunarMonth,
                                        lunarYear + 1900, true, ConstantHelper.timeZone);
                            } else {
                                if (leapMonth < lunarMonth) {
                                    solar = VietCalendar.convertLunar2Solar(
                                            lunarDay + 1, lunarMonth,
                                            lunarYear + 1900, false, ConstantHelper.timeZone);
                                } else {

                                    solar = VietCalendar.convertLunar2Solar(
                                            lunarDay + 1, lunarMonth + 1,
                                            lunarYear + 1900, false, ConstantHelper.timeZone);
                                }
                            }
                        } else {
                            solar = VietCalendar.convertLunar2Solar(
                                    lunarDay + 1, lunarMonth + 1,
                                    lunarYear + 1900, false, ConstantHelper.timeZone);

                        }

                        // The solar result is stored as zero-based wheel indices: year - 1900,
                        // month - 1 and day - 1.
                        yearSolar.setCurrentItem(solar[2]
                                - 1900);
                        monthSolar.setCurrentItem(solar[1] - 1);
                        daySolar.setCurrentItem(solar[0] - 1);

                        setText();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        };
    }

    /**
     * Zero-based wheel indices captured by getInfoDay: the solar and lunar day, month and year
     * offsets, with the years measured from 1900.
     */
    private int solarDay;
    private int solarMonth;
    private int solarYear;

    private int lunarDay;
    private int lunarMonth;
    private int lunarYear;

    /**
     * Refits the lunar day wheel to the length of the selected lunar month. The one-based position
     * is turned into a month number and a flag for the month just before the leap month. With leap
     * month 4, position 4 gives (4, true) and position 5 gives (4, false).
     */
    private void updateDaysLunar() {
        int curLunarMonth = monthLunar.getCurrentItem() + 1;
        Log.e("Month", "" + curLunarMonth);

        boolean leap = false;
        if (leapMonth != -1) {
            if (leapMonth < curLunarMonth) {
                curLunarMonth = curLunarMonth - 1;
            } else if (leapMonth == curLunarMonth) {
                leap = true;
            }
        }
        Log.e("Input", curLunarMonth + ":" + yearLunar.getCurrentItem()
                + ":" + leap);

        int dayMax = getMaxDaysLunar(curLunarMonth, yearLunar.getCurrentItem(),
                leap);

        Log.e("dayMax Lunar", "" + dayMax);

        dayLunar.setViewAdapter(new DateNumericAdapter(this, 1, dayMax,
                curDayLunar - 1));

        Log.e("dayLunar Input", "" + (dayLunar.getCurrentItem() + 1));

        // Clamps the kept day to the new month length, so day 30 becomes 29 when switching to a
        // 29-day month.
        int curDay = Math.min(dayMax, dayLunar.getCurrentItem() + 1);

        Log.e("curDay", "" + curDay);

        dayLunar.setCurrentItem(curDay - 1, true);

        Log.e("curDay Lunar", "" + (curDay - 1));

    }

    /**
     * Returns the length of a lunar month (29 or 30) by finding the solar date of the first day of
     * the following month, stepping back one solar day and reading the lunar day there. The year
     * is a 1900-based offset, and when leapMonth is true the month that follows is the leap month
     * with the same number.
     */
    public int getMaxDaysLunar(int month, int year, boolean leapMonth) {
        // Month 12 is followed by month 1 of the next year. Otherwise the next month is month + 1,
        // or the same number flagged as leap when leapMonth is true.
        if (month == 12) {
            month = 1;
            year = year + 1;
        } else {
            if (!leapMonth) {
                month = month + 1;
            }
        }

        Log.e("Date Lunar", "1-" + month + "-" + (year + 1900));

        int[] solar = VietCalendar.convertLunar2Solar(1, month, year + 1900,
                leapMonth, ConstantHelper.timeZone);

        Log.e("Date solar", solar[0] + "-" + solar[1] + "-" + solar[2]);

        // Steps the solar date back one day. 1 January becomes 31 December of the previous year,
        // and any other first of the month becomes the last day of the previous month.
        if (solar[0] == 1) {

            if (solar[1] == 1) {
                solar[2] = solar[2] - 1;
                solar[1] = 12;
                solar[0] = 31;

            } else {
                solar[1] = solar[1] - 1;

                Calendar calendar = Calendar.getInstance();
                // The day is set to 1 before the year and month, so an old day such as 31 cannot
                // push the date into the next month before getActualMaximum reads it.
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                calendar.set(Calendar.YEAR, solar[2]);
                Log.e("Year solar input", "" + solar[2]);
                calendar.set(Calendar.MONTH, solar[1] - 1);
                Log.e("Month solar input", "" + (solar[1] - 1));
                // get the maximum number of days in this month
                int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

                // February is recomputed with the Gregorian leap-year rule: 2000 and 2024 give 29,
                // while 1900 and 2023 give 28.
                if (solar[1] == 2) {// neu la thang 2
                    int y = calendar.get(Calendar.YEAR);
                    if (y % 4 == 0 && (y % 100 != 0 || y % 400 == 0))
                        maxDays = 29;
                    else
                        maxDays = 28;
                }

                Log.e("maxDays input", "" + maxDays);

                solar[0] = maxDays;
            }

        } else {
            solar[0] = solar[0] - 1;
        }
        int[] lunar = VietCalendar.convertSolar2Lunar(solar[0], solar[1],
                solar[2],  ConstantHelper.timeZone);
        return lunar[0];
    }

    // get info day in calendar picker
    public void getInfoDay() {

        try {
            solarDay = daySolar.getCurrentItem();
            solarMonth = monthSolar.getCurrentItem();
            solarYear = yearSolar.getCurrentItem();

            lunarDay = dayLunar.getCurrentItem();
            lunarMonth = monthLunar.getCurrentItem();
            lunarYear = yearLunar.getCurrentItem();

            // Assign general info
            Calendar calendar = Calendar.getInstance();
            curDate = DateTimeHelper.stringToDate((solarDay + 1) + "/" + (solarMonth + 1) + "/" + (solarYear + 1900), "dd/MM/yyyy");
            calendar.setTime(curDate);
            dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
            dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
            month = calendar.get(Calendar.MONTH) + 1;
            year = calendar.get(Calendar.YEAR);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refreshes every label from curDate, which getInfoDay rebuilds first, so the labels always
     * follow the solar wheels. It then moves each adapter's bold value to the current index and
     * redraws the wheel.
     */
    private void setText() {
        try {
            getInfoDay();
            VNMDate vnmDate = VietCalendar.convertSolar2LunarInVietnamese(curDate);
            // The can-chi names are taken from both the lunar date and the solar day, month and
            // year.
            String[] caChi = VietCalendar.getCanChiInfo(vnmDate.getDayOfMonth(), vnmDate.getMonth(), vnmDate.getYear(), dayOfMonth, month, year);
            vnmDayOfMonthInText.setText("Ngày: " + caChi[0]);
            vnmMonthInText.setText("Tháng: " + caChi[1]);
            vnmYearInText.setText("Năm: " + caChi[2]);

            lunar_day.setText(vnmDate.getDayOfMonth() + "");
            lunar_month.setText(getString(R.string.month)
                    + " " + VietCalendar.THANG[vnmDate.getMonth() - 1]);

            day_solar.setText(dayOfMonth + "");
            month_solar.setText("Tháng: " + month);
            year_solar.setText("Năm: " + year);

            day_of_week.setText(VietCalendar.getDayOfWeekText(dayOfWeek));

            Log.d("settext", "" + month);


            DateArrayAdapter monthAdapter = (DateArrayAdapter) monthSolar
                    .getViewAdapter();
            monthAdapter.setCurrentValue(month - 1);
            monthSolar.invalidateWheel(true);

            DateNumericAdapter yearAdapter = (DateNumericAdapter) yearSolar
                    .getViewAdapter();
            yearAdapter.setCurrentValue(year - 1900);
            yearSolar.invalidateWheel(true);

            DateNumericAdapter dayAdapter = (DateNumericAdapter) daySolar
                    .getViewAdapter();
            dayAdapter.setCurrentValue(dayOfMonth - 1);
            daySolar.invalidateWheel(true);

            DateArrayAdapter monthLunarAdapter = (DateArrayAdapter) monthLunar
                    .getViewAdapter();
            // These lunar values are wheel indices, the same scale the adapters compare against,
            // so no offset is applied here.
            monthLunarAdapter.setCurrentValue(lunarMonth);
            monthLunar.invalidateWheel(true);

            DateNumericAdapter yearLunarAdapter = (DateNumericAdapter) yearLunar
                    .getViewAdapter();
            yearLunarAdapter.setCurrentValue(lunarYear);
            yearLunar.invalidateWheel(true);

            DateNumericAdapter dayLunarAdapter = (DateNumericAdapter) dayLunar
                    .getViewAdapter();
            dayLunarAdapter.setCurrentValue(lunarDay);
            dayLunar.invalidateWheel(true);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds a solar day wheel for the selected month and year, then clamps the kept day. For
     * example, day 31 becomes 30 when the month moves to April, and it becomes 28 or 29 in
     * February.
     */
    private void updateDays(WheelView year, WheelView month,
                            WheelView day) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            Log.e("Year change", "" + (year.getCurrentItem() + 1900));
            calendar.set(Calendar.YEAR, year.getCurrentItem() + 1900);
            calendar.set(Calendar.MONTH, month.getCurrentItem());
            // get the maximum number of days in this month
            int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            Log.e("maxDays1", "" + maxDays);
            if ((month.getCurrentItem() + 1) == 2) {// neu la thang 2
                int y = calendar.get(Calendar.YEAR);
                if (y % 4 == 0 && (y % 100 != 0 || y % 400 == 0))
                    maxDays = 29;
                else
                    maxDays = 28;
            }

            Log.e("maxDays2", "" + maxDays);

            // The bold value given here is today's real day of the month, not the selected one;
            // setText later replaces it with the selected day.
            day.setViewAdapter(new DateNumericAdapter(this, 1, maxDays,
                    Calendar.getInstance().get(Calendar.DAY_OF_MONTH) - 1));
            int curDay = Math.min(maxDays, day.getCurrentItem() + 1);
            day.setCurrentItem(curDay - 1, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the leap month for the year on the lunar year wheel; if the lookup throws,
     * leapMonth keeps its previous value.
     */
    private void getLeapMonth() {
        try {
            leapMonth = VietCalendar.getLeapMonth(yearLunar.getCurrentItem() + 1900, ConstantHelper.timeZone);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the lunar month labels for the current leapMonth. With leap month 4 the 13 entries
     * run 1, 2, 3, 4, 4+, 5 … 12, so every month after the leap month sits one index later. The
     * bold entry comes from the field lunar, not from the date being shown.
     */
    private void updateMonthsLunar(WheelView year, WheelView month) {
        try {
            getLeapMonth();
            int calmonth = lunar[1];
            if (leapMonth != -1) {
                months = new String[13];
                for (int i = 0; i < months.length; i++) {
                    months[i] = "Tháng " + (i + 1);
                    if (i == leapMonth) {
                        months[i] = "Tháng " + leapMonth + "+";
                    } else if (i > leapMonth) {
                        months[i] = "Tháng " + i;
                    }
                }

                if (lunar[1] > leapMonth) {
                    calmonth = lunar[1] + 1;

                } else if (lunar[1] < leapMonth) {
                    calmonth = lunar[1];

                } else {

                    if (lunar[3] == 0) {
                        calmonth = lunar[1];
                    } else {
                        calmonth = lunar[1] + 1;
                    }
                }
            } else {
                months = new String[12];
                for (int i = 0; i < months.length; i++) {
                    months[i] = "Tháng " + (i + 1);
                }
            }

            month.setViewAdapter(new DateArrayAdapter(this, months,
                    calmonth - 1));
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * A numeric wheel adapter that shows the item whose index equals currentValue in bold and adds
     * vertical padding.
     */
    private class DateNumericAdapter extends NumericWheelAdapter {
        int currentItem;
        int currentValue;

        public DateNumericAdapter(Context context, int minValue, int maxValue,
                                  int current) {
            super(context, minValue, maxValue);
            this.currentValue = current;
            setTextSize(16);
        }

        @Override
        protected void configureTextView(TextView view) {
            super.configureTextView(view);
            if (currentItem == currentValue) {
                view.setTypeface(Typeface.DEFAULT_BOLD);
            }
            int px = 5;
            DisplayMetrics d = context.getResources().getDisplayMetrics();
            // The padding is 5 density-independent pixels in screen pixels, for example 10 px at a
            // density of 2.0.
            px = (int) (px * d.density);
            view.setPadding(0, px, 0, px);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            // Records the index before delegating, so configureTextView, when the superclass calls
            // it for this item, can compare that index with currentValue.
            currentItem = index;
            return super.getItem(index, cachedView, parent);
        }

        public void setCurrentValue(int currentValue2) {
            currentValue = currentValue2;
        }
    }

    /**
     * The string version of the bold-highlight adapter, used for both month wheels; its
     * currentValue is a zero-based index into the labels.
     */
    private class DateArrayAdapter extends ArrayWheelAdapter<String> {
        int currentItem;
        int currentValue;

        public DateArrayAdapter(Context context, String[] items, int current) {
            super(context, items);
            this.currentValue = current;
            setTextSize(16);
        }

        @Override
        protected void configureTextView(TextView view) {
            super.configureTextView(view);
            if (currentItem == currentValue) {
                view.setTypeface(Typeface.DEFAULT_BOLD);
                Log.d("=== currentItem", "" + currentItem);
                Log.d("=== currentValue", "" + currentValue);
            } else {
                Log.d("#### currentItem", "" + currentItem);
                Log.d("#### currentValue", "" + currentValue);
            }

            int px = 5;
            DisplayMetrics d = context.getResources().getDisplayMetrics();
            px = (int) (px * d.density);
            view.setPadding(0, px, 0, px);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            currentItem = index;
            return super.getItem(index, cachedView, parent);
        }

        public void setCurrentValue(int currentValue2) {
            currentValue = currentValue2;
        }
    }

    /**
     * Returns false so the wheel still receives and handles the touch itself; this only records
     * which side leads before the wheel moves.
     */
    @Override
    public boolean onTouch(View arg0, MotionEvent arg1) {
        if (arg0 == daySolar || arg0 == monthSolar || arg0 == yearSolar) {
            isSolar2Lunar = true;
            isLunar2Solar = false;
        } else if (arg0 == dayLunar || arg0 == monthLunar || arg0 == yearLunar) {
            isSolar2Lunar = false;
            isLunar2Solar = true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
