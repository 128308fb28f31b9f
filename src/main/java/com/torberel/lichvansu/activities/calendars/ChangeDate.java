package com.torberel.lichvansu.activities.calendars;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.torberel.lichvansu.R;
import com.torberel.lichvansu.calendar.VietCalendar;
import com.torberel.lichvansu.utils.ConstantHelper;

import java.util.Calendar;

/**
 * Solar/lunar date conversion. The solar date on the picker shows its lunar date, and the lunar
 * day, month and year on the wheels (leap or not) show their solar date; both with the can-chi of
 * the day, month and year. It opens on today and takes no extras.
 */
public class ChangeDate extends AppCompatActivity {

    private DatePicker dpSolar;
    private NumberPicker npLunarDay, npLunarMonth, npLunarYear;
    private CheckBox cbLeap;
    private TextView tvLunarResult, tvSolarResult;
    private AdManagerAdView mPublisherAdView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_date);
        Toolbar toolbar = findViewById(R.id.toolbarLogin);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.screens_a_change_date);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initUI();
    }

    private void initUI() {
        dpSolar = findViewById(R.id.dpSolar);
        npLunarDay = findViewById(R.id.npLunarDay);
        npLunarMonth = findViewById(R.id.npLunarMonth);
        npLunarYear = findViewById(R.id.npLunarYear);
        cbLeap = findViewById(R.id.cbLeap);
        tvLunarResult = findViewById(R.id.tvLunarResult);
        tvSolarResult = findViewById(R.id.tvSolarResult);

        Calendar today = Calendar.getInstance();
        dpSolar.init(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH),
                new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        showLunar();
                    }
                });

        // The wheels start on today's lunar date.
        int[] lunar = VietCalendar.convertSolar2LunarInVietnam(today.getTime());
        setUpWheel(npLunarDay, 1, 30, lunar[0]);
        setUpWheel(npLunarMonth, 1, 12, lunar[1]);
        setUpWheel(npLunarYear, 1900, 2100, lunar[2]);
        cbLeap.setChecked(lunar[3] == 1);
        cbLeap.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                showSolar();
            }
        });

        showLunar();
        showSolar();

        mPublisherAdView = findViewById(R.id.publisherAdView);
        mPublisherAdView.loadAd(new AdManagerAdRequest.Builder().build());
    }

    private void setUpWheel(NumberPicker picker, int min, int max, int value) {
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        picker.setWrapSelectorWheel(false);
        picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                showSolar();
            }
        });
    }

    private void showLunar() {
        int day = dpSolar.getDayOfMonth(), month = dpSolar.getMonth() + 1, year = dpSolar.getYear();
        int[] lunar = VietCalendar.convertSolar2Lunar(day, month, year, ConstantHelper.timeZone);
        // Written as the day detail screen writes a lunar date, e.g. "Ngày 1, Tháng Giêng, Năm 2024".
        tvLunarResult.setText(getString(R.string.day) + " " + lunar[0] + ", " + getString(R.string.month) + " "
                + VietCalendar.THANG[lunar[1] - 1] + (lunar[3] == 1 ? " (Nhuận)" : "") + ", "
                + getString(R.string.year) + " " + lunar[2] + "\n" + canChi(lunar, day, month, year));
    }

    private void showSolar() {
        int lunarDay = npLunarDay.getValue(), lunarMonth = npLunarMonth.getValue(), lunarYear = npLunarYear.getValue();
        // Only the one leap month of a lunar year, if it has one, can be ticked as leap.
        boolean hasLeap = VietCalendar.getLeapMonth(lunarYear, ConstantHelper.timeZone) == lunarMonth;
        cbLeap.setEnabled(hasLeap);
        if (!hasLeap && cbLeap.isChecked()) {
            // Unticking calls showSolar again through the listener.
            cbLeap.setChecked(false);
            return;
        }
        int[] solar = VietCalendar.convertLunar2Solar(lunarDay, lunarMonth, lunarYear, cbLeap.isChecked(), ConstantHelper.timeZone);
        int[] lunar = VietCalendar.convertSolar2Lunar(solar[0], solar[1], solar[2], ConstantHelper.timeZone);
        // A 29-day lunar month has no 30th: the date found is then the 1st of the next month.
        if (lunar[0] != lunarDay) {
            tvSolarResult.setText("Tháng " + lunarMonth + (cbLeap.isChecked() ? " nhuận" : "")
                    + " năm " + lunarYear + " âm lịch chỉ có 29 ngày.");
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.set(solar[2], solar[1] - 1, solar[0]);
        tvSolarResult.setText(VietCalendar.getDayOfWeekText(calendar.get(Calendar.DAY_OF_WEEK)) + ", "
                + solar[0] + "-" + solar[1] + "-" + solar[2] + "\n" + canChi(lunar, solar[0], solar[1], solar[2]));
    }

    /**
     * "Ngày Giáp Tý, Tháng Bính Dần, Năm Giáp Thìn" of a date given in both calendars.
     */
    private String canChi(int[] lunar, int day, int month, int year) {
        String[] info = VietCalendar.getCanChiInfo(lunar[0], lunar[1], lunar[2], day, month, year);
        return getString(R.string.day) + " " + info[0] + ", " + getString(R.string.month) + " " + info[1] + ", "
                + getString(R.string.year) + " " + info[2];
    }

    @Override
    protected void onDestroy() {
        mPublisherAdView.destroy();
        super.onDestroy();
    }
}
