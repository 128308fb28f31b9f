/*
 * Shows one calendar day across two pages of a ViewFlipper: the solar date, lunar date and can-chi
 * names, holidays, a random quotation and a background image. The day shown lives in the shared
 * ConstantHelper.curDate. Swipes, the today button and EventBus messages change that date.
 * setDateCenter then fills one flipper page, and setDateBottom fills the lunar panel; both start
 * with getInfoDay, which loads the day fields they read. Taps that are not swipes open
 * DayDetailActivity. The fragment registers with the default EventBus in onCreateView and
 * unregisters in onDestroyView.
 */
package com.torberel.lichvansu.fragments.calendar;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.torberel.lichvansu.LichNgayTotApplication;
import com.torberel.lichvansu.R;
import com.torberel.lichvansu.activities.calendars.DayDetailActivity;
import com.torberel.lichvansu.activities.calendars.PopupCalendarActivity;
import com.torberel.lichvansu.calendar.Holiday;
import com.torberel.lichvansu.calendar.VNMDate;
import com.torberel.lichvansu.calendar.VietCalendar;
import com.torberel.lichvansu.objects.MessageEventObj;
import com.torberel.lichvansu.sqlite.DatabaseAccess;
import com.torberel.lichvansu.utils.ConstantHelper;
import com.torberel.lichvansu.utils.DateTimeHelper;
import com.torberel.lichvansu.utils.PreferenceUtility;
import com.torberel.lichvansu.utils.StringHelper;
import com.torberel.lichvansu.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DayViewFragment extends Fragment implements View.OnTouchListener, View.OnClickListener {
    /**
     * Views of the first flipper page (llday) plus the header and lunar-panel views that both
     * pages share.
     */
    private TextView monthText, dayOfMonthText, dayOfWeekText, eventSumarizeText, vnmYearText, noteText, vnmHourInText,
            vnmDayOfMonthText, vnmDayOfMonthInText, vnmMonthInText, vnmYearInText, blackorluckyday, txtSunnyHour, tietkhiText;
    /**
     * Views of the second flipper page (llday_next), written only when setDateCenter is called
     * with isA true.
     */
    private TextView dayOfMonthText_next, dayOfWeekText_next, eventSumarizeText_next, noteText_next;
    /**
     * Raw screen coordinates recorded on each ACTION_MOVE of the current gesture; onTouch reads
     * the first and last entries at ACTION_UP and then clears both lists.
     */
    private ArrayList<Float> xArray;
    private ArrayList<Float> yArray;
    /**
     * The two flipper pages; each swipe fills the hidden page and flips to it, so the two pages
     * take turns showing the current date.
     */
    private LinearLayout llday, llday_next;
    private LinearLayout curentllday;
    private ImageView imgBlackorluckyday, day_img, next_day_img;
    private TextView set_Date;
    private TextView today_btn;
    private TextView view_daydetail;
    private ViewFlipper viewFlipper;
    /**
     * Written by getInfoDay and read by setDateCenter and setDateBottom. month is 1-based
     * (Calendar.MONTH + 1), and dayOfWeek uses Calendar constants, so 1 means Sunday.
     */
    private int dayOfWeek, monthLunar, year, yearLunar, hour;
    private int dayOfMonth, dayOfMonthLunar, month;
    /**
     * Resolved once in initComponets and reused on every refresh.
     */
    private int dayOfWeekColor, dayOfWeekTextColor, specialDayColor;
    private Context mContext;
    private AppCompatActivity mAppCompatActivity;
    private DatabaseAccess mySqlite;
    private EventBus eventBus = EventBus.getDefault();

    /**
     * Passes an empty Bundle; the date comes from ConstantHelper.curDate, not from arguments.
     */
    public static DayViewFragment newInstance() {
        Bundle args = new Bundle();
        DayViewFragment fragment = new DayViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initComponets has to run first because setDateBottom, setDateCenter and getInfoDay write
        // into the views it looks up. false fills the llday page, which is the one showing at
        // start.
        View rootView = inflater.inflate(R.layout.fragment_day_view, container, false);
        initComponets(rootView);
        setDateBottom(ConstantHelper.curDate);
        setDateCenter(ConstantHelper.curDate, false);
        DateTimeHelper.getDataOfWeek(ConstantHelper.curDate);
        // The isRegistered check keeps the fragment from registering twice, which EventBus rejects
        // with an exception.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onCreateView, so date messages stop arriving once the
        // views are gone.
        eventBus.unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be an AppCompatActivity. mContext is set here, before
        // onCreateView, and initComponets and the setters depend on it.
        mContext = context;
        mAppCompatActivity = (AppCompatActivity) context;
    }

    private void initComponets(View rootView) {

        // All lookups share one try block. If any step throws, the error is logged and every step
        // after it is skipped, so later fields can stay null.
        try {
            monthText = rootView.findViewById(R.id.monthText);
            dayOfMonthText = rootView.findViewById(R.id.dayOfMonthText);
            dayOfWeekText = rootView.findViewById(R.id.dayOfWeekText);
            eventSumarizeText = rootView.findViewById(R.id.eventSumarizeText);
            noteText = rootView.findViewById(R.id.noteText);

            dayOfMonthText_next = rootView.findViewById(R.id.dayOfMonthText_next);
            dayOfWeekText_next = rootView.findViewById(R.id.dayOfWeekText_next);
            eventSumarizeText_next = rootView.findViewById(R.id.eventSumarizeText_next);
            noteText_next = rootView.findViewById(R.id.noteText_next);

            vnmHourInText = rootView.findViewById(R.id.vnmHourInText);
            vnmDayOfMonthText = rootView.findViewById(R.id.vnmDayOfMonthText);
            vnmDayOfMonthInText = rootView.findViewById(R.id.vnmDayOfMonthInText);
            vnmMonthInText = rootView.findViewById(R.id.vnmMonthInText);
            vnmYearText = rootView.findViewById(R.id.vnmYearText);
            vnmYearInText = rootView.findViewById(R.id.vnmYearInText);
            blackorluckyday = rootView.findViewById(R.id.blackorluckyday);
            txtSunnyHour = rootView.findViewById(R.id.txtSunnyHour);
            imgBlackorluckyday = rootView.findViewById(R.id.imgBlackorluckyday);
            next_day_img = rootView.findViewById(R.id.next_day_img);
            day_img = rootView.findViewById(R.id.day_img);
            tietkhiText = rootView.findViewById(R.id.tietkhiText);
            llday = rootView.findViewById(R.id.llday);
            llday_next = rootView.findViewById(R.id.llday_next);
            viewFlipper = rootView.findViewById(R.id.view_flipper);

            set_Date = rootView.findViewById(R.id.set_Date);
            today_btn = rootView.findViewById(R.id.today_btn);
            view_daydetail = rootView.findViewById(R.id.view_daydetail);

            dayOfWeekColor = this.getResources().getColor(R.color.datecolor);
            dayOfWeekTextColor = this.getResources().getColor(R.color.black);
            specialDayColor = this.getResources().getColor(R.color.colorPrimary);

            xArray = new ArrayList<>();
            yArray = new ArrayList<>();
            // Both pages share this fragment as their touch listener; onTouch tells them apart by
            // view id.
            llday.setOnTouchListener(DayViewFragment.this);
            llday_next.setOnTouchListener(DayViewFragment.this);
            set_Date.setOnClickListener(DayViewFragment.this);
            today_btn.setOnClickListener(DayViewFragment.this);
            monthText.setOnClickListener(DayViewFragment.this);
            view_daydetail.setOnClickListener(DayViewFragment.this);

            mySqlite = DatabaseAccess.getInstance(mContext);
            // One-time full-screen popup. It appears while the preference flag is true, and the
            // flag is cleared right away so later views skip it.
            if (PreferenceUtility.getShowCaseHome(mContext)) {
                View popup = getLayoutInflater().inflate(R.layout.popup_fullscreen, null, false);

                // create the popup window
                final PopupWindow popupWindow = new PopupWindow(popup, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                // rootView is not yet attached to a window while onCreateView runs, and
                // showAtLocation needs that window, so the call is deferred by 500 ms.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
                    }
                }, 500L);

                // dismiss the popup on any touch
                popup.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        popupWindow.dismiss();
                        // Returning true consumes the touch, so it does not reach the calendar
                        // underneath.
                        return true;
                    }
                });

                PreferenceUtility.setShowCaseHome(mContext, false);

            }

            Utils.initAdsFly(mContext, rootView.findViewById(R.id.tnteractive));
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("initComponets", e.getMessage());
        }

    }

    /**
     * Fills one flipper page for date: isA false writes llday, isA true writes llday_next. Event
     * text is built from holidays, the first day of the Thanh Minh term and the user's birthday;
     * then the page's background, texts and colors are set.
     */
    public void setDateCenter(Date date, boolean isA) {
        mySqlite = DatabaseAccess.getInstance(mContext);
        getInfoDay(date);

        // The quotation is chosen by solar day and month only, so the same calendar day gets a
        // quotation from the same group in every year.
        int idEvent = mySqlite.getNgayThangId(dayOfMonth, month);
        String tips = mySqlite.getQuotationsRandom(idEvent);

        ArrayList<Holiday> listSpecialday = VietCalendar.getHoliday(date);

        // The preference is expected as day-month, e.g. "15-8", which matches 15 August through
        // index 0 against dayOfMonth and index 1 against month.
        String[] birthday = PreferenceUtility.getBirthday(mContext).split("-");
        String contentEvent = "";
        boolean specialDay = false;
        boolean specialDayLunar = false;
        // Appends each holiday description on its own line. Off-days set specialDay; lunar
        // off-days also set specialDayLunar, which later colors the shared lunar-month text.
        if (listSpecialday.size() > 0) {
            for (int i = 0; i < listSpecialday.size(); i++) {
                contentEvent += listSpecialday.get(i).getDescription() + "\n";
                if (listSpecialday.get(i).isOffDay()) {
                    if (!listSpecialday.get(i).isSolar()) {
                        specialDay = true;
                        specialDayLunar = true;
                    } else {
                        specialDay = true;
                    }
                }
            }
        }
        // A day counts as Tết Thanh Minh only when its solar term is "Thanh minh" and the previous
        // day's is "Xuân phân", that is, the first day of the term. The flag also goes to
        // randomBackground.
        Date previousDateTK = DateTimeHelper.addDays(date, -1);
        String tietKhiPS = VietCalendar.getTietKhi(date);
        String tietKhiPD = VietCalendar.getTietKhi(previousDateTK);
        boolean isThanhMinh = false;
        if (tietKhiPS.equals("Thanh minh") && tietKhiPD.equals("Xuân phân")) {
            if (contentEvent.length() > 0) {
                contentEvent += "\nTết Thanh Minh\n";
            } else {
                contentEvent = "Tết Thanh Minh\n";
            }
            isThanhMinh = true;
        }
        if (dayOfMonth == Integer.parseInt(birthday[0]) && month == Integer.parseInt(birthday[1]))
            contentEvent += "Chúc mừng sinh nhật bạn!\n";
        // isA false: writes the first page.
        if (!isA) {

            // The fixed file under external storage is only checked for existence; the bitmap
            // itself is decoded from the path saved in preferences.
            File dir = new File(Environment.getExternalStorageDirectory(),
                    "background_lichvansu.jpg");

            // When the saved background setting ends with the default marker, a background is
            // picked from the solar and lunar day and month instead of the user image.
            if (PreferenceUtility.getBackGroundCalendar(mContext).endsWith(mContext.getString(R.string.bg_default))) {
                llday.setBackgroundResource(VietCalendar.randomBackground(dayOfMonth, month, dayOfMonthLunar, monthLunar, mContext, isThanhMinh));
            } else {
                if (dir.exists()) {
                    String path = PreferenceUtility.getImageCalendar(mContext);
                    if (!StringHelper.isBlank(path)) {
                        Bitmap myBitmap = BitmapFactory.decodeFile(path);
                        BitmapDrawable ob = new BitmapDrawable(myBitmap);
                        llday.setBackgroundDrawable(ob);
                    }

                } else {
                    // The custom file is missing, so both preferences are reset to the default
                    // background and the generated background is used instead; later calls take
                    // the default path.
                    PreferenceUtility.saveImageCalendar(mContext, "");
                    PreferenceUtility.saveBackGroundCalendar(mContext, mContext.getString(R.string.bg_default));
                    llday.setBackgroundResource(VietCalendar.randomBackground(dayOfMonth, month, dayOfMonthLunar, monthLunar, mContext, isThanhMinh));
                }
            }
            // The month header is shared by both pages, so both branches write it.
            monthText.setText(mContext.getString(R.string.month) + " " + month + " -  " + year);
            dayOfMonthText.setText("" + dayOfMonth);
            dayOfWeekText.setText(VietCalendar.getDayOfWeekText(dayOfWeek));
            dayOfWeekText.setTypeface(null, Typeface.BOLD);

            noteText.setText(tips);
            eventSumarizeText.setText(contentEvent);
            noteText.setTextColor(dayOfWeekColor);
            // The event icon shows only when there is event text. The "\n" check covers text made
            // of a lone newline, as from a holiday with an empty description.
            if (contentEvent.length() != 0 && !contentEvent.equals("\n")) {
                day_img.setVisibility(View.VISIBLE);
            } else {
                day_img.setVisibility(View.INVISIBLE);
            }
            // Sunday (Calendar.SUNDAY is 1) is checked before holidays, so a holiday on a Sunday
            // gets the Sunday coloring.
            if (dayOfWeek == 1) {
                dayOfMonthText.setTextColor(specialDayColor);
                dayOfWeekText.setTextColor(specialDayColor);
                eventSumarizeText.setTextColor(specialDayColor);

            } else if (specialDay) {
                dayOfMonthText.setTextColor(specialDayColor);
                dayOfWeekText.setTextColor(specialDayColor);
                eventSumarizeText.setTextColor(specialDayColor);
                if (specialDayLunar) {
                    vnmYearText.setTextColor(specialDayColor);
                }
            } else {

                // Ordinary day: the day number in the date color and the rest in black. The shared
                // lunar-month text is reset here so an earlier lunar holiday's color does not
                // carry over.
                dayOfMonthText.setTextColor(dayOfWeekColor);
                dayOfWeekText.setTextColor(dayOfWeekTextColor);
                eventSumarizeText.setTextColor(dayOfWeekTextColor);
                vnmYearText.setTextColor(dayOfWeekTextColor);

            }
        } else {
            // isA true: same steps for the second page, except that a missing custom file also
            // shows a toast through the application context.
            File dir = new File(Environment.getExternalStorageDirectory(),
                    "background_lichvansu.jpg");
            if (PreferenceUtility.getBackGroundCalendar(mContext).endsWith(mContext.getString(R.string.bg_default))) {
                llday_next.setBackgroundResource(VietCalendar.randomBackground(dayOfMonth, month, dayOfMonthLunar, monthLunar, mContext, isThanhMinh));
            } else {
                if (dir.exists()) {
                    String path = PreferenceUtility.getImageCalendar(mContext);
                    if (!StringHelper.isBlank(path)) {
                        Bitmap myBitmap = BitmapFactory.decodeFile(path);
                        BitmapDrawable ob = new BitmapDrawable(myBitmap);
                        llday_next.setBackgroundDrawable(ob);
                    }

                } else {
                    Toast.makeText(LichNgayTotApplication.context, LichNgayTotApplication.context.getString(R.string.alert_file_deleted), Toast.LENGTH_SHORT).show();
                    PreferenceUtility.saveImageCalendar(mContext, "");
                    PreferenceUtility.saveBackGroundCalendar(mContext, mContext.getString(R.string.bg_default));
                    llday_next.setBackgroundResource(VietCalendar.randomBackground(dayOfMonth, month, dayOfMonthLunar, monthLunar, mContext, isThanhMinh));
                }
            }

            monthText.setText(getString(R.string.month) + " " + month + " -  " + year);
            dayOfMonthText_next.setText("" + dayOfMonth);
            dayOfWeekText_next.setText(VietCalendar.getDayOfWeekText(dayOfWeek));
            dayOfWeekText_next.setTypeface(null, Typeface.BOLD);

            noteText_next.setText(tips);
            eventSumarizeText_next.setText(contentEvent);
            if (contentEvent.length() != 0 && !contentEvent.equals("\n")) {
                next_day_img.setVisibility(View.VISIBLE);
            } else {
                next_day_img.setVisibility(View.INVISIBLE);
            }
            noteText_next.setTextColor(dayOfWeekColor);


            if (dayOfWeek == 1) {
                dayOfMonthText_next.setTextColor(specialDayColor);
                dayOfWeekText_next.setTextColor(specialDayColor);
                eventSumarizeText_next.setTextColor(specialDayColor);

            } else if (specialDay) {
                dayOfMonthText_next.setTextColor(specialDayColor);
                dayOfWeekText_next.setTextColor(specialDayColor);
                eventSumarizeText_next.setTextColor(specialDayColor);
                if (specialDayLunar) {
                    // vnmYearText belongs to the shared lunar panel, not to a page, so this branch
                    // colors the same view as the first.
                    vnmYearText.setTextColor(specialDayColor);
                }
            } else {
                dayOfMonthText_next.setTextColor(dayOfWeekColor);
                dayOfWeekText_next.setTextColor(dayOfWeekTextColor);
                eventSumarizeText_next.setTextColor(dayOfWeekTextColor);
                vnmYearText.setTextColor(dayOfWeekTextColor);

            }
        }

    }

    /**
     * Loads every day field from date. Solar fields come from Calendar in the default time zone,
     * e.g. 10 March 2024 gives month 3 and dayOfWeek 1 (Sunday). The lunar fields come from
     * VietCalendar. It also writes the solar-term label, so the views must already exist.
     */
    public void getInfoDay(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
        dayOfMonth = cal.get(Calendar.DAY_OF_MONTH);
        month = cal.get(Calendar.MONTH) + 1;
        year = cal.get(Calendar.YEAR);
        VNMDate vnmDate = VietCalendar.convertSolar2LunarInVietnamese(date);
        dayOfMonthLunar = vnmDate.getDayOfMonth();
        monthLunar = vnmDate.getMonth();
        yearLunar = vnmDate.getYear();
        hour = cal.get(Calendar.HOUR_OF_DAY);
        String[] cand = VietCalendar.getCanChiInfo(vnmDate.getDayOfMonth(), vnmDate.getMonth(), vnmDate.getYear(), dayOfMonth, month, year);
        // Index 4 of the six-argument getCanChiInfo result is used as the solar-term name.
        tietkhiText.setText("Tiết khí: " + cand[4]);


    }

    /**
     * Fills the lunar panel: lunar day and month, the can-chi names of hour, day, month and year,
     * the lucky or black day marker and the good hours.
     */
    public void setDateBottom(Date date) {

        getInfoDay(date);
        vnmDayOfMonthText.setText("" + dayOfMonthLunar);
        // THANG is read at monthLunar - 1, so lunar month 1 maps to index 0.
        vnmYearText.setText(mContext.getString(R.string.month) + " " + VietCalendar.THANG[monthLunar - 1]);

        // The seven-argument overload also takes the hour. Its result is read as s[0] day, s[1]
        // month, s[2] year and s[3] hour.
        String[] s = VietCalendar.getCanChiInfo(hour, dayOfMonthLunar, monthLunar, yearLunar, dayOfMonth, month, year);
        vnmHourInText.setText(mContext.getString(R.string.hour) + " " + s[3]);
        vnmDayOfMonthInText.setText(mContext.getString(R.string.day) + " " + s[0]);
        vnmMonthInText.setText(mContext.getString(R.string.month) + " " + s[1]);
        vnmYearInText.setText(mContext.getString(R.string.year) + " " + s[2]);
        // typeDay result 0 hides the marker, 1 shows it as a lucky day tinted with the primary
        // color, and 2 shows it as a black day tinted with line_color. Any other value leaves the
        // marker as it was.
        int temp = VietCalendar.typeDay(s[0], monthLunar);
        // Uses the second word of the day's can-chi name, so s[0] must contain at least two
        // space-separated words.
        String hourSunny = VietCalendar.sunnyHour(s[0].split(" ")[1]);
        switch (temp) {
            case 0:
                blackorluckyday.setVisibility(View.GONE);
                imgBlackorluckyday.setVisibility(View.GONE);
                break;
            case 1:
                blackorluckyday.setVisibility(View.VISIBLE);
                imgBlackorluckyday.setVisibility(View.VISIBLE);
                blackorluckyday.setText(mContext.getString(R.string.luckyday));
                imgBlackorluckyday.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.colorPrimary)));


                break;
            case 2:
                blackorluckyday.setVisibility(View.VISIBLE);
                imgBlackorluckyday.setVisibility(View.VISIBLE);
                blackorluckyday.setText(mContext.getString(R.string.blackday));
                imgBlackorluckyday.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.line_color)));
                break;

        }
        txtSunnyHour.setText(hourSunny);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The month header and the set-date button open the same picker and differ only in the
            // title extra.
            case R.id.monthText:
                Intent monthIntent = new Intent(mContext, PopupCalendarActivity.class);
                monthIntent.putExtra(ConstantHelper.KEY_POPUP_TIME_TITLE, getResources().getString(R.string.choose_month_txt));
                getActivity().startActivity(monthIntent);
                break;
            case R.id.set_Date:
                Intent dayIntent = new Intent(mContext, PopupCalendarActivity.class);
                dayIntent.putExtra(ConstantHelper.KEY_POPUP_TIME_TITLE, getResources().getString(R.string.choose_day_txt));
                getActivity().startActivity(dayIntent);
                break;
            case R.id.today_btn:
                // Resets the shared date to now and refills the page that is already showing, with
                // no flip.
                ConstantHelper.curDate = Calendar.getInstance().getTime();
                curentllday = (LinearLayout) viewFlipper.getCurrentView();
                if (curentllday.equals(llday)) {
                    setDateCenter(ConstantHelper.curDate, false);
                } else {
                    setDateCenter(ConstantHelper.curDate, true);
                }

                setDateBottom(ConstantHelper.curDate);

                break;
            case R.id.view_daydetail:
                // This case has no break and falls into default, which only breaks.
                Intent detailIntent = new Intent(mContext, DayDetailActivity.class);
                getActivity().startActivity(detailIntent);
            default:
                break;
        }
    }

    @Override
    public boolean onTouch(final View v, MotionEvent event) {

        if (v.getId() == llday.getId() || v.getId() == llday_next.getId()) {
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                float deltaX;
                float deltaY;
                deltaX = event.getRawX();
                deltaY = event.getRawY();
                xArray.add(deltaX);
                yArray.add(deltaY);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                // Action codes: 0 means tap, which opens detail with no date change; 1 next day; 2
                // previous day; 3 next month; 4 previous month.
                int action = 0;//0: Không có gì , 1 : Vuốt tới, 2 - Vuốt lùi
                if (xArray.size() > 0) {
                    // Displacement runs from the first to the last recorded MOVE point. Example:
                    // (100,300) to (20,310) gives dx -80 and dy 10; if paddingMove is below 80
                    // this is a horizontal left swipe, so action 1, the next day.
                    float currentDeltaX = xArray.get(xArray.size() - 1) - xArray.get(0);
                    float currentDeltaY = yArray.get(yArray.size() - 1) - yArray.get(0);

                    float absDeltaX = Math.abs(currentDeltaX);
                    float absDeltaY = Math.abs(currentDeltaY);
                    if (absDeltaX > ConstantHelper.paddingMove || absDeltaY > ConstantHelper.paddingMove) {
                        // Ties go to the horizontal axis. A rightward drag (positive X) goes back
                        // a day; a downward drag (positive Y) goes forward a month.
                        if (absDeltaX >= absDeltaY) {

                            if (currentDeltaX > 0) {
                                action = 2;//Lùi
                            } else {
                                action = 1;//Tới
                            }
                        } else {
                            if (currentDeltaY > 0) {
                                action = 3;//Tới
                            } else {
                                action = 4;//Lùi
                            }
                        }
                    } else {
                        // Movement within paddingMove on both axes is treated as a tap.
                        Intent i = new Intent(mContext, DayDetailActivity.class);
                        getActivity().startActivity(i);
                    }
                } else {
                    // No MOVE events were recorded, so this was a plain tap.
                    Intent i = new Intent(mContext, DayDetailActivity.class);
                    getActivity().startActivity(i);
                }
                if (action > 0 && action <= 2) {
                    ProcessAction(action);
                } else if (action > 2 && action <= 4) {
                    ProcessAction(action);
                }
                // Cleared so the next gesture's first point is its own start.
                xArray.clear();
                yArray.clear();

            }
        }
        return true;
    }

    /**
     * Moves the shared date by the swipe's action (any value other than 1, 2 or 3 goes back one
     * month). It fills the page that is not showing, then flips to it, and then refreshes the
     * lunar panel.
     */
    private void ProcessAction(int action) {
        AnimationUtils.loadAnimation(mContext, R.anim.slide_in_left);
        AnimationUtils.loadAnimation(mContext, R.anim.slide_out_left);
        AnimationUtils.loadAnimation(mContext, R.anim.slide_out_left);
        AnimationUtils.loadAnimation(mContext, R.anim.slide_in_right);
        AnimationUtils.loadAnimation(mContext, R.anim.slide_in_up);
        AnimationUtils.loadAnimation(mContext, R.anim.slide_in_down);
        if (action == 1) {
            ConstantHelper.curDate = addDays(ConstantHelper.curDate, 1);
        } else if (action == 2) {
            ConstantHelper.curDate = addDays(ConstantHelper.curDate, -1);
        } else if (action == 3) {
            ConstantHelper.curDate = addMonths(ConstantHelper.curDate, 1);
        } else {
            ConstantHelper.curDate = addMonths(ConstantHelper.curDate, -1);
        }

        // The page showing now is the one leaving, so the opposite page is filled. With two pages,
        // showNext brings in the page just filled.
        curentllday = (LinearLayout) viewFlipper.getCurrentView();
        if (curentllday.equals(llday)) {
            setDateCenter(ConstantHelper.curDate, true);

        } else {
            setDateCenter(ConstantHelper.curDate, false);
        }
        viewFlipper.showNext();
        setDateBottom(ConstantHelper.curDate);
    }

    /**
     * Calendar.add rolls over months and years, e.g. 31 Dec 2023 plus 1 gives 1 Jan 2024.
     */
    private Date addDays(Date date, int number) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DAY_OF_MONTH, number);
        return cal.getTime();
    }

    /**
     * Calendar.add clamps to the target month's length, e.g. 31 Jan 2024 plus 1 month gives 29 Feb
     * 2024.
     */
    private Date addMonths(Date date, int number) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.MONTH, number);
        return cal.getTime();
    }

    /**
     * Delivered on the main thread, so the handler can update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventObj messageEventObj) {
        try {
            // Message 1235 carries a date as "d/m/y". Any parse or cast error is caught and only
            // printed.
            if (messageEventObj.getMessageEventId() == 1235) {
                String time = (String) messageEventObj.getData();
                String[] timeModify = time.split("/");
                Calendar cal = Calendar.getInstance();

                // The middle field is passed straight in as Calendar's zero-based month, so
                // "5/2/2024" gives 5 March 2024. The time of day stays at the current time.
                cal.set(Integer.parseInt(timeModify[2]), Integer.parseInt(timeModify[1]), Integer.parseInt(timeModify[0]));
                ConstantHelper.curDate = cal.getTime();
                // Refills the page that is showing, with no flip, and then the lunar panel.
                curentllday = (LinearLayout) viewFlipper.getCurrentView();
                if (curentllday.equals(llday)) {
                    setDateCenter(ConstantHelper.curDate, false);

                } else {
                    setDateCenter(ConstantHelper.curDate, true);
                }
                setDateBottom(ConstantHelper.curDate);

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

}
