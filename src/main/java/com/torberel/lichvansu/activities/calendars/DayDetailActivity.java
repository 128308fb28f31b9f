/*
 * Shows the detail page for one selected day: a one-week strip in a ViewFlipper of two grids, and
 * below it many sections about the day. The date lives in mtoday, and every path that changes it
 * repeats the same steps. A tap, a swipe, the today button or a picked date updates mtoday, calls
 * setCotentText to rebuild the local sections, and refills a grid through setDataMonth. It then
 * calls getData, which fetches four more sections over the network and drops answers for a date no
 * longer shown. The shared static ConstantHelper.curDate seeds the date on creation and is
 * restored when the screen is destroyed.
 */
package com.torberel.lichvansu.activities.calendars;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.torberel.lichvansu.R;
import com.torberel.lichvansu.activities.events.FormEventActivity;
import com.torberel.lichvansu.adapters.DayWeekAdapter;
import com.torberel.lichvansu.apiimps.APIService;
import com.torberel.lichvansu.calendar.VNMDate;
import com.torberel.lichvansu.calendar.VietCalendar;
import com.torberel.lichvansu.objects.ChiTietNgayQuick;
import com.torberel.lichvansu.objects.LyThuanPhongObj;
import com.torberel.lichvansu.objects.MessageEventObj;
import com.torberel.lichvansu.objects.ObjMonth;
import com.torberel.lichvansu.objects.ResponseObj;
import com.torberel.lichvansu.sqlite.DatabaseAccess;
import com.torberel.lichvansu.utils.ConstantHelper;
import com.torberel.lichvansu.utils.DateTimeHelper;
import com.torberel.lichvansu.utils.UIViewHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One instance is the touch and item-click listener for both week grids and the click listener for
 * the header buttons, so each callback dispatches on the view id.
 */
public class DayDetailActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener {

    private Toolbar toolbar;
    private GridView gr_month, gr_month_next;
    private ViewFlipper viewFlipper;
    /**
     * Set when the last ACTION_UP ended a swipe, so onItemClick can ignore the tap the grid
     * reports for the same gesture.
     */
    private boolean flagActionMove = false;
    /**
     * The seven (or however many DateTimeHelper returns) day cells of the current strip;
     * onItemClick indexes it by grid position, so it must always match the adapter last set.
     */
    private ArrayList<ObjMonth> arrMonth = new ArrayList<>();
    /**
     * Column of the selected day in the strip, computed by getInfoDay and passed to each new
     * DayWeekAdapter.
     */
    private int cur_pos = 0;
    /**
     * Raw screen coordinates of every ACTION_MOVE of the current gesture; only the first and last
     * entries are compared, and both lists are cleared on ACTION_UP and ACTION_CANCEL.
     */
    private ArrayList<Float> xArray;
    private ArrayList<Float> yArray;
    /**
     * mtoday is the date on screen; temp_today keeps the shared date as it was at creation so
     * onDestroy can put it back.
     */
    private Date mtoday, temp_today;
    /**
     * widthScreen is the horizontal slide distance and heightLayout the vertical one used by the
     * flip animations.
     */
    private int dayOfMonth, widthScreen, heightLayout;
    private int dayOfWeek, month, year, curMonth, curYear;
    private LinearLayout ll_month;
    private LinearLayout curentll_month;
    private TableLayout tblSaoTot, tblSaoXau, tblNgayky, tblGioHoangDao, tblGioHacDao, tblHuongXuatHanh,
            tblLyThuanPhong, tblNgayNayNamXua;
    private DatabaseAccess mySqlite;
    private TextView nguhanh_txt, truc_txt, xungkhacngay_txt, xungkhacthang_txt, txtTietKhi,
            txtTitleLunar, txtTitleLunarInText, txtTypeDay;
    private ImageView img_chooseday, imgTypeDay;
    private LinearLayout show_guide, nhanthan_layout, thaithan_layout, khongminh_layout,
            bachky_layout, ngayky_layout;
    private TextView guide_txt;
    /**
     * This screen subscribes on the default EventBus to receive a date chosen elsewhere (see
     * onMessageEvent).
     */
    private EventBus eventBus = EventBus.getDefault();
    private WebView wvNguHanh, wvNhiThapBatTu, wvNhanThan, wvThaiThan, wvKhongMinh, wvBanhToBachKy;
    private FloatingActionButton btnToday;
    private FrameLayout today_frame;
    private NestedScrollView scroolView;
    private AdManagerAdView mPublisherAdView;
    private DayWeekAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_day_detail);

        //Initial componet
        toolbar = findViewById(R.id.toolbarLogin);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Views must be bound before setCotentText runs, since it writes to them straight away.
        initComponets();

        // Both fields take the same shared date; only mtoday changes later, temp_today stays as
        // the value to restore.
        mtoday = ConstantHelper.curDate;
        temp_today = ConstantHelper.curDate;
        // setCotentText runs before setDataMonth because its getInfoDay call computes cur_pos,
        // which the adapter needs to mark the selected column.
        setCotentText(mtoday);
        setDataMonth(false);

        //Get data Ngày tốt xấu
        getData(DateTimeHelper.getDateTimeString(mtoday, "yyyy-MM-dd"));

        // EventBus throws when the same subscriber registers twice, hence the guard.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }

        //Google admob
        mPublisherAdView = findViewById(R.id.publisherAdView);
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
        // The request is sent before the listener is attached, so the listener only logs the load
        // result.
        mPublisherAdView.loadAd(adRequest);
        mPublisherAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                Log.d("Ad", "onAdLoaded: ");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Code to be executed when an ad request fails.
                super.onAdFailedToLoad(adError);
            }
        });

    }

    private void initComponets() {
        try {
            viewFlipper = findViewById(R.id.view_flipper);
            gr_month = findViewById(R.id.gr_month);
            gr_month_next = findViewById(R.id.gr_month_next);
            gr_month.setPadding(1, 1, -1, 1);
            gr_month_next.setPadding(1, 1, -1, 1);

            xArray = new ArrayList<>();
            yArray = new ArrayList<>();

            ll_month = findViewById(R.id.ll_month);
            // Starts as the view shown first; ProcessAction and the other refresh paths re-read it
            // before choosing which grid gets the new adapter.
            curentll_month = (LinearLayout) viewFlipper.getCurrentView();

            // Touches are inspected for swipes but onTouch returns false, so the grid still
            // handles taps and reports them to onItemClick.
            gr_month.setOnTouchListener(this);
            gr_month_next.setOnTouchListener(this);

            gr_month.setOnItemClickListener(this);
            gr_month_next.setOnItemClickListener(this);

            // Passed 0 to UIViewHelper.getSizeScreen; the result is used as the horizontal slide
            // distance in ProcessAction.
            widthScreen = UIViewHelper.getSizeScreen(getWindowManager(), 0);

            tblSaoTot = findViewById(R.id.tblSaoTot);

            txtTitleLunar = findViewById(R.id.txtTitleLunar);
            txtTitleLunarInText = findViewById(R.id.txtTitleLunarInText);

            imgTypeDay = findViewById(R.id.imgTypeDay);
            txtTypeDay = findViewById(R.id.txtTypeDay);

            nguhanh_txt = findViewById(R.id.nguhanh_txt);
            truc_txt = findViewById(R.id.truc_txt);

            tblGioHoangDao = findViewById(R.id.tblGioHoangDao);
            tblGioHacDao = findViewById(R.id.tblGioHacDao);
            tblSaoXau = findViewById(R.id.tblSaoXau);
            tblHuongXuatHanh = findViewById(R.id.tblHuongXuatHanh);
            tblLyThuanPhong = findViewById(R.id.tblLyThuanPhong);
            tblNgayNayNamXua = findViewById(R.id.tblNgayNayNamXua);
            tblNgayky = findViewById(R.id.tblNgayky);

            xungkhacngay_txt = findViewById(R.id.xungkhacngay_txt);
            xungkhacthang_txt = findViewById(R.id.xungkhacthang_txt);

            txtTietKhi = findViewById(R.id.txtTietKhi);

            wvNguHanh = findViewById(R.id.wvNguHanh);
            wvNhiThapBatTu = findViewById(R.id.wvNhiThapBatTu);

            wvNhanThan = findViewById(R.id.wvNhanThan);
            wvThaiThan = findViewById(R.id.wvThaiThan);
            wvKhongMinh = findViewById(R.id.wvKhongMinh);
            wvBanhToBachKy = findViewById(R.id.wvBanhToBachKy);

            nhanthan_layout = findViewById(R.id.nhanthan_layout);
            thaithan_layout = findViewById(R.id.thaithan_layout);
            khongminh_layout = findViewById(R.id.khongminh_layout);
            bachky_layout = findViewById(R.id.bachky_layout);
            ngayky_layout = findViewById(R.id.ngayky_layout);

            img_chooseday = findViewById(R.id.img_chooseday);
            show_guide = findViewById(R.id.show_guide);
            guide_txt = findViewById(R.id.guide_txt);
            btnToday = findViewById(R.id.btnToday);
            today_frame = findViewById(R.id.today_frame);
            scroolView = findViewById(R.id.scroolView);

            // These three views share onClick, which branches on their ids.
            show_guide.setOnClickListener(this);
            img_chooseday.setOnClickListener(this);
            btnToday.setOnClickListener(this);

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("initComponets", e.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        // The ad view is destroyed before the activity, and the subscriber is removed so EventBus
        // no longer holds this activity.
        mPublisherAdView.destroy();
        super.onDestroy();
        eventBus.unregister(this);
        // Dates set here by the today button or a picked date would otherwise stay in the shared
        // static after the screen closes.
        ConstantHelper.curDate = temp_today;
    }

    private void setDataMonth(boolean nextMonth) {
        // Builds a fresh list and adapter for the week of mtoday on every call, so the grid never
        // shares a list with an older adapter.
        final ObjMonth[] arrDay = DateTimeHelper.getDataOfWeek(mtoday);
        arrMonth = new ArrayList<>();
        for (int i = 0; i < arrDay.length; i++) {
            arrMonth.add(arrDay[i]);
        }

        // The adapter gets the selected column and date so it can highlight the chosen cell.
        adapter = new DayWeekAdapter(this, arrMonth, cur_pos, mtoday);

        // nextMonth chooses which of the two flipper grids receives the adapter; the other grid
        // keeps its old contents.
        if (!nextMonth) gr_month.setAdapter(adapter);
        else gr_month_next.setAdapter(adapter);

    }

    public void getInfoDay(Date dateSelect) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dateSelect);
        dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar months start at 0, so month holds 1 to 12 for display and for later lookups.
        month = calendar.get(Calendar.MONTH) + 1;
        year = calendar.get(Calendar.YEAR);
        // Calendar counts Sunday as 1, so Monday gives 0, Saturday gives 5 and Sunday gives 6.
        cur_pos = (dayOfWeek + 5) % 7;
    }

    public void setCotentText(Date today) {
        getInfoDay(today);

        // The jump-to-today control is hidden only when the shown date is the current day.
        if (DateTimeHelper.compareToDay(today, new Date()) == 0) {
            today_frame.setVisibility(View.GONE);
        } else {
            today_frame.setVisibility(View.VISIBLE);
        }

        // The lunar day, month and year from this conversion feed most of the lookups below.
        VNMDate solar2Lunar = VietCalendar.convertSolar2LunarInVietnamese(today);

        // Index 0 holds the day's can chi, 1 the month's, 2 the year's, 4 the solar term and 5 the
        // truc; index 3 is not read here.
        String[] arrayInfo = VietCalendar.getCanChiInfo(solar2Lunar.getDayOfMonth(), solar2Lunar.getMonth(), solar2Lunar.getYear(), dayOfMonth, month, year);
        String canChiNgay = arrayInfo[0];
        String canChiThang = arrayInfo[1];
        String canChiNam = arrayInfo[2];
        // The day's can chi is split on a space into its two words, which sunnyHourH takes
        // separately.
        String sunnyHours = VietCalendar.sunnyHourH(canChiNgay.split(" ")[0], canChiNgay.split(" ")[1]);
        // The result holds good hours before a slash and bad hours after it, each list joined by
        // ConstantHelper.splitText.
        String[] arrSunny = sunnyHours.split("/");
        String[] goodHour = arrSunny[0].split(ConstantHelper.splitText);
        String[] badHour = arrSunny[1].split(ConstantHelper.splitText);
        String tietkhi = arrayInfo[4];
        String truc = arrayInfo[5];


        txtTietKhi.setText(tietkhi);
        TextView txtDayOfMonth = toolbar.findViewById(R.id.toolbar_title);
        // The toolbar title shows the weekday text and the solar date as day-month-year.
        txtDayOfMonth.setText(VietCalendar.getDayOfWeekText(dayOfWeek) + ",   " + dayOfMonth + "-" + month + "-" + year);

        // When VietCalendar.isLeapMonth returns true the lunar title gets a " (Nhuận)" suffix;
        // THANG is indexed by lunar month minus one, so the month must be 1 to 12.
        boolean isLeapMonth = VietCalendar.isLeapMonth(dayOfMonth, month, year, 7);

        if (isLeapMonth)
            txtTitleLunar.setText(getString(R.string.day) + " " + solar2Lunar.getDayOfMonth() + ", " + getString(R.string.month) + " "
                    + VietCalendar.THANG[solar2Lunar.getMonth() - 1] + " (Nhuận)" + ", " + getString(R.string.year) + " " + solar2Lunar.getYear());
        else txtTitleLunar.setText(getString(R.string.day) + " " + solar2Lunar.getDayOfMonth() + ", " + getString(R.string.month) + " "
                + VietCalendar.THANG[solar2Lunar.getMonth() - 1] + ", " + getString(R.string.year) + " " + solar2Lunar.getYear());

        // typeDay returns 0, 1 or 2, handled by the switch below; any other value leaves the icon
        // and label as the previous date left them.
        int typeDay = VietCalendar.typeDay(arrayInfo[0], solar2Lunar.getMonth());

        int idxCan = 0;
        String canZodiac = canChiNgay.split(" ")[0];

        // Finds the position of the day's stem in CAN; if nothing matches idxCan stays 0.
        for (int i = 0; i < VietCalendar.CAN.length; i++) {
            if (VietCalendar.CAN[i].equals(canZodiac)) {
                idxCan = i;
            }
        }
        // The stem index for the Tý hour is derived from the day's stem and shown at the start of
        // the text title.
        int idxCanGio = VietCalendar.getCanGioTy(idxCan);
        txtTitleLunarInText.setText(getString(R.string.hour) + " " + VietCalendar.CAN[idxCanGio] + " Tý, " + getString(R.string.day) + " " + arrayInfo[0] + ", " + getString(R.string.month) + " " + arrayInfo[1] + ", "
                + getString(R.string.year) + " " + arrayInfo[2]);

        // Case 0 hides the icon but does not touch the label's visibility; cases 1 and 2 show both
        // and tint the icon in the primary colour or black.
        switch (typeDay) {
            case 0:
                imgTypeDay.setVisibility(View.GONE);
                txtTypeDay.setText(getString(R.string.normalday));
                break;
            case 1:
                imgTypeDay.setVisibility(View.VISIBLE);
                txtTypeDay.setVisibility(View.VISIBLE);
                txtTypeDay.setText(getString(R.string.luckydays));
                imgTypeDay.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorPrimary)));
                break;
            case 2:
                imgTypeDay.setVisibility(View.VISIBLE);
                txtTypeDay.setVisibility(View.VISIBLE);
                txtTypeDay.setText(getString(R.string.blackdays));
                imgTypeDay.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.black)));
                break;
        }

        // setCotentText runs on every date change, so each table is emptied before refilling or
        // rows from earlier dates would pile up.
        tblGioHoangDao.removeAllViews();
        for (int i = 0; i < goodHour.length; i++) {
            String[] item = goodHour[i].split(":");
            View view = LayoutInflater.from(this).inflate(R.layout.giohoangdao_table_row, null, false);
            TextView txtHour1 = view.findViewById(R.id.sunnyHour1_txt1);
            TextView txtHour2 = view.findViewById(R.id.sunnyHour2_txt1);
            TextView txtHour3 = view.findViewById(R.id.sunnyHour3_txt1);
            // Each entry has the form label(range):text; for "X(1-3):y" the replacements give
            // "X,1-3 " so column one shows "1-3 ", column two "X" and column three "y".
            String[] arrHour = item[0].replace('(', ',').replace(')', ' ').split(",");
            txtHour1.setText(arrHour[1].toString());
            txtHour2.setText(arrHour[0].toString());
            txtHour3.setText(item[1].toString());

            tblGioHoangDao.addView(view);
        }

        tblGioHacDao.removeAllViews();
        // Bad hours use the same row layout and parsing as good hours.
        for (int i = 0; i < badHour.length; i++) {
            String[] item = badHour[i].split(":");
            View view = LayoutInflater.from(this).inflate(R.layout.giohoangdao_table_row, null, false);
            TextView txtHour1 = view.findViewById(R.id.sunnyHour1_txt1);
            TextView txtHour2 = view.findViewById(R.id.sunnyHour2_txt1);
            TextView txtHour3 = view.findViewById(R.id.sunnyHour3_txt1);
            String[] arrHour = item[0].replace('(', ',').replace(')', ' ').split(",");
            txtHour1.setText(arrHour[1].toString());
            txtHour2.setText(arrHour[0].toString());
            txtHour3.setText(item[1].toString());
            tblGioHacDao.addView(view);
        }

        /*---------Ngũ hành---------*/
        mySqlite = DatabaseAccess.getInstance(this);
        // The DB returns the element name and an HTML description joined by
        // ConstantHelper.splitText.
        String menh = mySqlite.getMenhNgay(arrayInfo[0]);
        String[] parts = menh.split(ConstantHelper.splitText);
        String menhValue = parts[1];
        // The description's own justify style is widened to the same font size and line height as
        // the wrapping div.
        menhValue = menhValue.replace("justify", "justify;font-size:17px;line-height: 1.5");
        nguhanh_txt.setText(parts[0]);
        // A null base URL loads the string as a standalone page in the WebView.
        wvNguHanh.loadDataWithBaseURL(null, "<div style=\"text-align: justify;font-size:17px;line-height: 1.5;color:#444444\">"
                + menhValue + "</div>", "text/html", "utf-8", null);


        truc_txt.setText(truc);

        /*---------Tuoi*---------*/
        String xungkhacngay = mySqlite.getTuoiXungKhac(canChiNgay);
        // Incompatible ages are looked up for both the day's and the month's can chi.
        String xungkhacthang = mySqlite.getTuoiXungKhac(canChiThang);

        xungkhacthang_txt.setText("Xung khắc tháng: " + xungkhacthang);
        xungkhacngay_txt.setText("Xung khắc ngày: " + xungkhacngay);

        //SaoTot-Xấu
        String saoTot = mySqlite.getSaoTot(solar2Lunar.getMonth(), canChiNgay).replace("*", "");
        // Asterisks are stripped from both texts before they are split on blank lines, one star
        // per block.
        String saoXau = mySqlite.getSaoXau(solar2Lunar.getMonth(), canChiNgay, canChiNam).replace("*", "");

        String[] arrsaoTot = saoTot.split("\n\n");
        String[] arrsaoXau = saoXau.split("\n\n");

        // The last block uses the end-row layout and every earlier block the normal row; an empty
        // text still yields one empty end row, since splitting "" gives one element.
        tblSaoTot.removeAllViews();
        for (int i = 0; i < arrsaoTot.length; i++) {
            if (i < arrsaoTot.length - 1) {
                View view = LayoutInflater.from(this).inflate(R.layout.saotot_table_row, null, false);
                TextView txtContent = view.findViewById(R.id.content_txt);
                txtContent.setText(arrsaoTot[i].trim());
                tblSaoTot.addView(view);
            } else {
                View view = LayoutInflater.from(this).inflate(R.layout.saotot_end_table_row, null, false);
                TextView txtContent = view.findViewById(R.id.content_txt);
                txtContent.setText(arrsaoTot[i].trim());
                tblSaoTot.addView(view);
            }
        }

        tblSaoXau.removeAllViews();
        for (int i = 0; i < arrsaoXau.length; i++) {

            if (i < arrsaoXau.length - 1) {
                View view = LayoutInflater.from(this).inflate(R.layout.saotot_table_row, null, false);
                TextView txtContent = view.findViewById(R.id.content_txt);
                txtContent.setText(arrsaoXau[i].trim());
                tblSaoXau.addView(view);
            } else {
                View view = LayoutInflater.from(this).inflate(R.layout.saotot_end_table_row, null, false);
                TextView txtContent = view.findViewById(R.id.content_txt);
                txtContent.setText(arrsaoXau[i].trim());
                tblSaoXau.addView(view);
            }
        }

        //Bach Ky
        String bachKyNgay = mySqlite.getBachKy(solar2Lunar.getMonth(), solar2Lunar.getDayOfMonth(), canChiNgay);
        // A null or empty result hides the whole section; its old rows are only cleared the next
        // time a day has entries.
        if (bachKyNgay != null && bachKyNgay.length() > 0) {
            ngayky_layout.setVisibility(View.VISIBLE);
            String[] bachKyArr = bachKyNgay.split(",");
            tblNgayky.removeAllViews();
            for (int i = 0; i < bachKyArr.length; i++) {
                if (i < bachKyArr.length - 1) {
                    View view = LayoutInflater.from(this).inflate(R.layout.saotot_table_row, null, false);
                    TextView txtContent = view.findViewById(R.id.content_txt);
                    String strTemp = bachKyArr[i].trim();
                    // Each comma-separated name becomes a sentence with the solar date followed by
                    // VietCalendar's commentary for that name.
                    txtContent.setText("Ngày " + dayOfMonth + "-" + month + "- " + year + " là ngày " + strTemp + ". " + VietCalendar.getLoiBinh(strTemp));
                    tblNgayky.addView(view);
                } else {
                    View view = LayoutInflater.from(this).inflate(R.layout.saotot_end_table_row, null, false);
                    TextView txtContent = view.findViewById(R.id.content_txt);
                    String strTemp = bachKyArr[i].trim();
                    txtContent.setText("Ngày " + dayOfMonth + "-" + month + "- " + year + " là ngày " + strTemp + ". " + VietCalendar.getLoiBinh(strTemp));
                    tblNgayky.addView(view);
                }
            }
        } else {
            ngayky_layout.setVisibility(View.GONE);
        }

        //Huong xuat hanh
        String[] xuathanhContent = mySqlite.getHuongXuatHanh(canChiNgay);
        // The result is read at indexes 0 to 3: hỷ thần, tài thần, hắc thần, then a note; empty
        // entries get no row.
        tblHuongXuatHanh.removeAllViews();

        // The first entry always uses the normal row, even if it is the only one.
        if (!xuathanhContent[0].equals("")) {
            View view = LayoutInflater.from(this).inflate(R.layout.saotot_table_row, null, false);
            TextView txtContent = view.findViewById(R.id.content_txt);
            txtContent.setText(getString(R.string.hythan) + " " + xuathanhContent[0]);
            tblHuongXuatHanh.addView(view);
        }

        // A row uses the end layout when the entry the code checks after it is empty, so the last
        // visible row is styled as the table end.
        if (!xuathanhContent[1].equals("")) {
            if (!xuathanhContent[2].equals("")) { //Tai Than --> Hac Than
                View view = LayoutInflater.from(this).inflate(R.layout.saotot_table_row, null, false);
                TextView txtContent = view.findViewById(R.id.content_txt);
                txtContent.setText(getString(R.string.taithan) + " " + xuathanhContent[1]);
                tblHuongXuatHanh.addView(view);
            } else { //Tai Than --> End
                View view = LayoutInflater.from(this).inflate(R.layout.saotot_end_table_row, null, false);
                TextView txtContent = view.findViewById(R.id.content_txt);
                txtContent.setText(getString(R.string.taithan) + " " + xuathanhContent[1]);
                tblHuongXuatHanh.addView(view);
            }
        }

        // Same rule one step later: the hắc thần row ends the table unless a note follows.
        if (!xuathanhContent[2].equals("")) {
            if (!xuathanhContent[3].equals("")) {
                View view = LayoutInflater.from(this).inflate(R.layout.saotot_table_row, null, false);
                TextView txtContent = view.findViewById(R.id.content_txt);
                txtContent.setText(getString(R.string.hacthan) + " " + xuathanhContent[2]);
                tblHuongXuatHanh.addView(view);
            } else {
                View view = LayoutInflater.from(this).inflate(R.layout.saotot_end_table_row, null, false);
                TextView txtContent = view.findViewById(R.id.content_txt);
                txtContent.setText(getString(R.string.hacthan) + " " + xuathanhContent[2]);
                tblHuongXuatHanh.addView(view);
            }
        }

        // The note, when present, is always the last row.
        if (!xuathanhContent[3].equals("")) {
            View view = LayoutInflater.from(this).inflate(R.layout.saotot_end_table_row, null, false);
            TextView txtContent = view.findViewById(R.id.content_txt);
            txtContent.setText(getString(R.string.ghichu) + " " + xuathanhContent[3]);
            tblHuongXuatHanh.addView(view);
        }

        //Nhi Tap Bat Tu
        String nhiThapBatTu = VietCalendar.getNhiThapBatTu(today);
        // The mansion name comes from the solar date; its description text comes from the DB.
        String nhiThapBatTuContent = mySqlite.getNhiThapBatTu(nhiThapBatTu);
        nhiThapBatTuContent = "<body>" + nhiThapBatTuContent + "</body>";
        // Widens the stored justify style so the text size matches the wrapper div.
        nhiThapBatTuContent = nhiThapBatTuContent.replace("justify", "justify;font-size:17px;");
        wvNhiThapBatTu.loadDataWithBaseURL(null, "<div style=\"text-align: justify;font-size:17px;line-height: 1.5;color:#444444\">"
                + nhiThapBatTuContent + "</div>", "text/html", "utf-8", null);

        //Ly Thuan Phong
        tblLyThuanPhong.removeAllViews();
        // Rows come from the lunar day and month; each carries HTML content and an hour label.
        List<LyThuanPhongObj> lyTruyenPhongList = DateTimeHelper.getLyThuanPhong(solar2Lunar.getDayOfMonth(), solar2Lunar.getMonth());

        for (int i = 0; i < lyTruyenPhongList.size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.lythuanphong_table_row, null, false);
            TextView txtContent = view.findViewById(R.id.content_txt);
            LyThuanPhongObj obj = lyTruyenPhongList.get(i);
            // Html.fromHtml renders the stored markup inside a plain TextView rather than a
            // WebView.
            txtContent.setText(Html.fromHtml(obj.getContent()));
            TextView txtHour = view.findViewById(R.id.hour_txt);
            txtHour.setText(obj.getHoursStr());
            tblLyThuanPhong.addView(view);
        }

        //Ngày xưa năm này
        String ngayXuaNamNay = mySqlite.getNgayNayNamXua(dayOfMonth, month);
        // The DB text for the solar day and month holds domestic events before
        // ConstantHelper.splitText and world events after it.
        String[] ngayNayNamXua
                = ngayXuaNamNay.split(ConstantHelper.splitText);

        tblNgayNayNamXua.removeAllViews();

        //Việt Nam --> Thế giới
        String[] arrSuKienVN = ngayNayNamXua[0].split("/");
        // Splitting on a slash always gives at least one element, so the header row is always
        // added, even with no events.
        for (int i = 0; i < arrSuKienVN.length; i++) {
            if (i == 0) {
                View view = LayoutInflater.from(this).inflate(R.layout.namxua_table_row, null, false);
                TextView timeTxt = view.findViewById(R.id.time_txt);

                timeTxt.setText("Sự kiện trong nước");
                tblNgayNayNamXua.addView(view);
            }
            // Empty pieces, such as those from a trailing slash, are skipped.
            if (arrSuKienVN[i].length() > 0) {
                View view = LayoutInflater.from(this).inflate(R.layout.saotot_table_row, null, false);
                TextView txtContent = view.findViewById(R.id.content_txt);
                txtContent.setText(arrSuKienVN[i]);
                tblNgayNayNamXua.addView(view);
            }
        }

        //Thế giới
        String[] arrSuKienTG = ngayNayNamXua[1].split("/");
        for (int i = 0; i < arrSuKienTG.length; i++) {
            if (i == 0) {
                View view = LayoutInflater.from(this).inflate(R.layout.namxua_table_row, null, false);
                TextView timeTxt = view.findViewById(R.id.time_txt);
                timeTxt.setText("Sự kiện quốc tế");
                ImageView icon = view.findViewById(R.id.icon_namxua);
                // The world header reuses the same row layout but swaps in the global icon.
                icon.setImageResource(R.mipmap.icon_global);
                tblNgayNayNamXua.addView(view);
            }
            if (arrSuKienTG[i].length() > 0) {
                View view = LayoutInflater.from(this).inflate(R.layout.saotot_table_row, null, false);
                TextView txtContent = view.findViewById(R.id.content_txt);
                txtContent.setText(arrSuKienTG[i]);
                tblNgayNayNamXua.addView(view);
            }
        }


    }

    /**
     * ngayduong is the requested date as yyyy-MM-dd; the callbacks compare it with mtoday to tell
     * whether the answer still belongs to the shown date.
     */
    private void getData(String ngayduong) {
        try {
            //Get data Ngaytot, ngayxau
            if (UIViewHelper.checkNetwork(this)) {
                // Without a network connection no request is made and the four online sections
                // keep their current content and visibility.
                APIService.getNgayGioTotService().NgayTotXauQuick(ngayduong).enqueue(new Callback<ResponseObj<List<ChiTietNgayQuick>>>() {
                    @Override
                    public void onResponse(Call<ResponseObj<List<ChiTietNgayQuick>>> call, Response<ResponseObj<List<ChiTietNgayQuick>>> response) {
                        // Swiping or tapping quickly starts several requests; an answer for a date
                        // no longer on screen is dropped so it can't overwrite the newer one.
                        if (!ngayduong.equals(DateTimeHelper.getDateTimeString(mtoday, "yyyy-MM-dd"))) return;
                        try {
                            if (response.isSuccessful()) {
                                ResponseObj<List<ChiTietNgayQuick>> res = response.body();
                                // The list is read at indexes 0 to 3 in order; a shorter list
                                // throws inside this try and is only printed, leaving later
                                // sections unchanged.
                                if (res.getStatus() == ConstantHelper.RES_STATUS_TRUE && res.getData().size() > 0) {
                                    List<ChiTietNgayQuick> lstDayQuick = res.getData();
                                    nhanthan_layout.setVisibility(View.VISIBLE);
                                    wvNhanThan.loadDataWithBaseURL(null, "<div style=\"text-align: justify;font-size:17px;line-height: 1.3;color:#444444\">"
                                            + lstDayQuick.get(0).getContent() + "</div>", "text/html", "utf-8", null);
                                    thaithan_layout.setVisibility(View.VISIBLE);
                                    wvThaiThan.loadDataWithBaseURL(null, "<div style=\"text-align: justify;font-size:17px;line-height: 1.3;color:#444444\">"
                                            + lstDayQuick.get(1).getContent() + "</div>", "text/html", "utf-8", null);
                                    khongminh_layout.setVisibility(View.VISIBLE);
                                    // In the third text the words (Tốt) and (Xấu) are wrapped in
                                    // bold red and bold black font tags.
                                    wvKhongMinh.loadDataWithBaseURL(null, "<div style=\"text-align: justify;font-size:17px;line-height: 1.3;color:#444444\">"
                                            + lstDayQuick.get(2).getContent().replace("(Tốt)", "(<font color ='red' font-weight='bold'><b>Tốt</b></font>)").replace("(Xấu)", "(<font color ='black' font-weight='bold'><b>Xấu</b></font>)") + "</div>", "text/html", "utf-8", null);
                                    bachky_layout.setVisibility(View.VISIBLE);
                                    // An extra line break is inserted before each bold heading in
                                    // the fourth text.
                                    wvBanhToBachKy.loadDataWithBaseURL(null, "<div style=\"text-align: justify;font-size:17px;line-height: 1.3;color:#444444\">"
                                            + lstDayQuick.get(3).getContent().replace("<br /><b>", "<br /><br /><b>") + "</div>", "text/html", "utf-8", null);
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    // A failure for the date still shown hides the sections filled by this request.
                    @Override
                    public void onFailure(Call<ResponseObj<List<ChiTietNgayQuick>>> call, Throwable t) {
                        if (ngayduong.equals(DateTimeHelper.getDateTimeString(mtoday, "yyyy-MM-dd"))) {
                            nhanthan_layout.setVisibility(View.GONE);
                            thaithan_layout.setVisibility(View.GONE);
                            khongminh_layout.setVisibility(View.GONE);
                            bachky_layout.setVisibility(View.GONE);
                        }
                    }
                });

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu offers a date change and event creation, handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.detail_day_toolbar_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // Both items only start another screen; this screen's date is not changed here.
            case R.id.change_date:
                Intent intent = new Intent(this, ChangeDate.class);
                startActivity(intent);
                return true;
            case R.id.create_event:
                Intent intent1 = new Intent(this, FormEventActivity.class);
                intent1.putExtra(ConstantHelper.KEY_EVENT_OPEN_FORM, 2); //Create event open from detail
                startActivity(intent1);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        int idView = view.getId();
        switch (idView) {
            case R.id.img_chooseday:
                Intent intent = new Intent(this, PopupCalendarActivity.class);
                intent.putExtra(ConstantHelper.KEY_POPUP_TIME_TITLE, getResources().getString(R.string.choose_day_txt));
                // The popup is sent a title and index 1 as extras.
                intent.putExtra(ConstantHelper.KEY_INDEX, 1);
                startActivity(intent);
                break;
            case R.id.show_guide:
                // Each tap toggles the guide text between shown and gone.
                if (guide_txt.getVisibility() == View.VISIBLE) {
                    guide_txt.setVisibility(View.GONE);
                } else {
                    guide_txt.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btnToday:
                // Sets the shared date to now so other readers of ConstantHelper.curDate see it
                // until onDestroy restores it.
                ConstantHelper.curDate = Calendar.getInstance().getTime();
                mtoday = ConstantHelper.curDate;
                setCotentText(mtoday);

                curentll_month = (LinearLayout) viewFlipper.getCurrentView();
                // The opposite choice to ProcessAction: no flip follows here, so the grid in the
                // view already on screen gets the new week.
                if (!curentll_month.equals(ll_month)) {
                    setDataMonth(true);
                } else {
                    setDataMonth(false);
                }

                //Get data Ngày tốt xấu
                getData(DateTimeHelper.getDateTimeString(mtoday, "yyyy-MM-dd"));
                break;
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // posAction codes: 0 no swipe, 1 left, 2 right, 3 down, 4 up.
        int id = view.getId();
        int posAction = 0;

        if (id == gr_month.getId() || id == gr_month_next.getId()) {
            if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                //Collect the position x,y when fingers move to screen
                float posx = motionEvent.getRawX();
                float posy = motionEvent.getRawY();
                // ACTION_DOWN is not recorded, so the first stored point is the first move sample.
                xArray.add(posx);
                yArray.add(posy);
            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                //Identify what action was taken based on the array containing the coordinates
                if (xArray.size() > 0) {
                    // Net displacement from the first to the last sample, ignoring the path
                    // between them.
                    float xmove = xArray.get(xArray.size() - 1) - xArray.get(0);
                    float ymove = yArray.get(yArray.size() - 1) - yArray.get(0);
                    float x = Math.abs(xmove);
                    float y = Math.abs(ymove);

                    //Determine whether there is movement
                    if (x > ConstantHelper.paddingMove || y > ConstantHelper.paddingMove) {
                        // Ties go to the horizontal axis; e.g. a move from (100,200) to (40,220)
                        // gives x=60, y=20, so if 60 exceeds paddingMove it is a left swipe, code
                        // 1.
                        if (x >= y) {
                            if (xmove > 0) posAction = 2; // right
                            else posAction = 1; // left
                        } else {
                            if (ymove > 0) posAction = 3; // down
                            else posAction = 4; // up
                        }
                    }
                }

                //Change layout
                if (posAction > 0 && posAction <= 2) {
                    //Process when move left or right
                    ProcessAction(posAction);
                    // Recorded so the item click that follows this ACTION_UP does not also select
                    // a day.
                    flagActionMove = true;
                } else if (posAction > 2 && posAction <= 4) {
                    //Process when move up or down
                    ProcessAction(posAction);
                    flagActionMove = true;
                } else {
                    flagActionMove = false;
                }

                //Remove current Array
                xArray.clear();
                yArray.clear();
            } else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                // A cancelled gesture discards its samples without acting, and flagActionMove
                // keeps its previous value.
                xArray.clear();
                yArray.clear();
            }
        }
        // Returning false lets the grid process the event too, which is how taps still reach
        // onItemClick.
        return false;
    }

    private void ProcessAction(int posAction) {
        Animation animationOut, animationIn;
        // The flipper height is read on each swipe so the vertical slide matches its current size.
        heightLayout = viewFlipper.getHeight();
        if (posAction == 1) {
            // A left swipe passes -7 and a right swipe 7, so the two directions move the shown
            // date a week in opposite ways.
            mtoday = DateTimeHelper.subtractDays(mtoday, -7);
            animationOut = new TranslateAnimation(0, -widthScreen, 0, 0);
            animationIn = new TranslateAnimation(widthScreen, 0, 0, 0);
        } else if (posAction == 2) {
            mtoday = DateTimeHelper.subtractDays(mtoday, 7);
            animationOut = new TranslateAnimation(0, widthScreen, 0, 0);
            animationIn = new TranslateAnimation(-widthScreen, 0, 0, 0);
        } else if (posAction == 3) {
            // Vertical swipes keep the same date; they only animate and rebuild the same week and
            // sections.
            animationOut = new TranslateAnimation(0, 0, 0, heightLayout);
            animationIn = new TranslateAnimation(0, 0, -heightLayout, 0);
        } else {
            animationOut = new TranslateAnimation(0, 0, 0, -heightLayout);
            animationIn = new TranslateAnimation(0, 0, heightLayout, 0);
        }

        // The adapter goes to the view that is about to be shown
        curentll_month = (LinearLayout) viewFlipper.getCurrentView();
        // When ll_month is on screen the other grid is filled, and vice versa.
        if (curentll_month.equals(ll_month))
            setDataMonth(true);
        else
            setDataMonth(false);

        // The sections and the online data are refreshed before the flip starts, so the new
        // content is in place when the animation runs.
        setCotentText(mtoday);
        getData(DateTimeHelper.getDateTimeString(mtoday, "yyyy-MM-dd"));

        // Out and in animations share ConstantHelper.duration so the two views move in step.
        animationOut.setDuration(ConstantHelper.duration);
        viewFlipper.setOutAnimation(animationOut);

        animationIn.setDuration(ConstantHelper.duration);
        viewFlipper.setInAnimation(animationIn);

        // With two children, showNext alternates between them, which is why setDataMonth always
        // fills the grid not currently shown.
        viewFlipper.showNext();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Only the two week grids are handled; their ids are the only ones checked.
        if (gr_month.getId() == adapterView.getId() || gr_month_next.getId() == adapterView.getId()) {
            // A tap reported at the end of a swipe is ignored.
            if (!flagActionMove) {
                int day_solar = arrMonth.get(i).getDaySolar();
                int month_solar = arrMonth.get(i).getMonthSolar();
                int year_solar = arrMonth.get(i).getYearSolar();

                Calendar cal = Calendar.getInstance();
                // ObjMonth months are 1-based, hence the minus one; the time of day stays as
                // Calendar.getInstance set it.
                cal.set(year_solar, month_solar - 1, day_solar);
                mtoday = cal.getTime();
                // The existing adapter is updated in place, so the highlight moves without
                // rebuilding the strip.
                adapter.setToday(mtoday);
                adapter.setPost(i);
                adapter.notifyDataSetChanged();

                setCotentText(mtoday);
                // Returns to the top so the new day's sections are read from their start.
                scroolView.scrollTo(0, 0);

                getData(DateTimeHelper.getDateTimeString(mtoday, "yyyy-MM-dd"));
            }
        }
    }

    /**
     * Runs on the main thread because it updates views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventObj event) {
        try {
            int eventId = event.getMessageEventId();
            // Only message id 1236 is handled; other events are ignored.
            if (eventId == 1236) {
                String value = (String) event.getData();
                // The payload is read as three slash-separated integers in day, month, year order.
                String[] arrValue = value.split("/");
                Calendar cal = Calendar.getInstance();
                int day = Integer.parseInt(arrValue[0]);
                int month = Integer.parseInt(arrValue[1]);
                int year = Integer.parseInt(arrValue[2]);
                // The parsed month is passed as it stands to Calendar.set.
                cal.set(year, month, day);
                // The picked date is also written to the shared static, which onDestroy later
                // restores.
                ConstantHelper.curDate = cal.getTime();
                mtoday = ConstantHelper.curDate;
                setCotentText(mtoday);
                curentll_month = (LinearLayout) viewFlipper.getCurrentView();
                // As with the today button, the grid in the view already on screen is refilled,
                // since no flip follows.
                if (!curentll_month.equals(ll_month)) {
                    setDataMonth(true);
                } else {
                    setDataMonth(false);
                }

                //Get data Ngày tốt xấu
                getData(DateTimeHelper.getDateTimeString(mtoday, "yyyy-MM-dd"));
            }
        } catch (Exception ex) {
            // A payload that is not a String, has fewer than three parts or non-numeric parts ends
            // up here and leaves the screen unchanged.
            ex.printStackTrace();
        }
    }

}
