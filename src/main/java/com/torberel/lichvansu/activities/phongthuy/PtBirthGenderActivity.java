/*
 * Shared screen for readings keyed by solar birthday and gender; a subclass supplies the title,
 * row layout, service call and message. onCreate fills the form from preferences and runs xem,
 * which validates the date and hands over to getData; getData checks the network and enqueues the
 * call. Every outcome, error or data, ends in bindData, which reads and then clears errorMsg and
 * redraws from dataSet, the list the adapter also holds.
 */
package com.torberel.lichvansu.activities.phongthuy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.material.button.MaterialButton;
import com.torberel.lichvansu.R;
import com.torberel.lichvansu.activities.calendars.PopupCalendarActivity;
import com.torberel.lichvansu.adapters.RecyclerViewAdapter;
import com.torberel.lichvansu.objects.ResponseObj;
import com.torberel.lichvansu.utils.ConstantHelper;
import com.torberel.lichvansu.utils.DateTimeHelper;
import com.torberel.lichvansu.utils.PreferenceUtility;
import com.torberel.lichvansu.utils.StringHelper;
import com.torberel.lichvansu.utils.UIViewHelper;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Feng shui reading screens that take a solar birthday and a gender (house direction, bedroom):
 * the reading comes back as one object shown through its row layout, and its ResultMsg above it
 * at the saved font size. Both start with the stored birthday and gender and load at once.
 */
public abstract class PtBirthGenderActivity<T> extends AppCompatActivity {

    /** dd-MM-yyyy in the field, yyyy-MM-dd in the request. */
    private String ngaySinhDL = "";
    /** "1" male, "2" female, as the feng shui service takes it. */
    private String gioiTinh = "1";
    /**
     * Non-empty means the last step failed; bindData shows it once and resets it to "".
     */
    private String errorMsg = "";

    private Toolbar toolbar;
    private EditText etNgaySinh;
    private RadioButton radioNam;
    private RadioButton radioNu;
    private MaterialButton btnXem;
    private TextView tvError;
    private TextView tvKetLuan;
    private ProgressBar pbLoading;
    private IndicatorSeekBar seekbarFontSize;
    private AdManagerAdView mPublisherAdView;

    /**
     * Holds at most one reading, since it is cleared before each add; the adapter reads this same
     * list.
     */
    private final List<T> dataSet = new ArrayList<>();
    private RecyclerViewAdapter<T> adapter;

    /**
     * String resource shown as the toolbar title.
     */
    protected abstract int getTitleId();

    /**
     * Row layout the adapter uses to show the single reading.
     */
    protected abstract int getRowLayoutId();

    /**
     * Gets the date as yyyy-MM-dd and gender as "1" or "2"; called once per request, and a
     * Retrofit Call can be enqueued only once, so it must return a new Call each time.
     */
    protected abstract Call<ResponseObj<T>> getCall(String ngaySinhDL, String gioiTinh);

    /**
     * HTML text, passed through Html.fromHtml for the message above the list.
     */
    protected abstract String getResultMsg(T data);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pt_birth_gender);
        toolbar = findViewById(R.id.toolbarLogin);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        setTitle(getTitleId());

        initUI();
        // The stored birthday is expected in dd-MM-yyyy, the pattern xem parses.
        etNgaySinh.setText(PreferenceUtility.getBirthday(this));
        // Stored as "nam" or "nu".
        if (PreferenceUtility.getGioiTinh(this).equals("nam")) radioNam.setChecked(true);
        else radioNu.setChecked(true);
        // Loads straight away; with no stored birthday this shows the prompt to pick a date.
        xem();
    }

    private void initUI() {
        etNgaySinh = findViewById(R.id.etNgaySinh);
        radioNam = findViewById(R.id.radioNam);
        radioNu = findViewById(R.id.radioNu);
        btnXem = findViewById(R.id.btnXem);
        tvError = findViewById(R.id.tvError);
        tvKetLuan = findViewById(R.id.tvKetLuan);
        pbLoading = findViewById(R.id.pbLoading);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Built on dataSet itself, so bindData only has to notify it after changing the list.
        adapter = new RecyclerViewAdapter<>(dataSet, null, getRowLayoutId(), 0, 0);
        recyclerView.setAdapter(adapter);

        btnXem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                xem();
            }
        });

        // The date comes only from PopupCalendarActivity, as in PtSoDienThoaiActivity.
        etNgaySinh.setInputType(InputType.TYPE_NULL);
        // Opens the calendar popup seeded with the current field text; request code 20000 is the
        // one onActivityResult checks.
        etNgaySinh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PtBirthGenderActivity.this, PopupCalendarActivity.class);
                intent.putExtra(ConstantHelper.KEY_POPUP_TIME_TITLE, getResources().getString(R.string.choose_day_txt));
                intent.putExtra(ConstantHelper.KEY_POPUP_TIME_VALUE, etNgaySinh.getText().toString());
                intent.putExtra(ConstantHelper.KEY_INDEX, 2);
                startActivityForResult(intent, 20000);
            }
        });

        // FontSize of the reading's message
        seekbarFontSize = findViewById(R.id.seekbarFontSize);
        seekbarFontSize.setProgress(StringHelper.getFontSize(this));
        seekbarFontSize.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                // Saved on every move, so the next bindData re-applies the same size.
                StringHelper.setFontSize(PtBirthGenderActivity.this, seekParams.progress);
                tvKetLuan.setTextSize(seekParams.progress);
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
            }
        });

        // Banner
        mPublisherAdView = findViewById(R.id.publisherAdView);
        mPublisherAdView.loadAd(new AdManagerAdRequest.Builder().build());
    }

    /**
     * Checks the birthday (empty, then not dd-MM-yyyy) and asks for the reading; the first failure
     * is shown instead.
     */
    private void xem() {
        // Hides the keyboard before validating.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(btnXem.getWindowToken(), 0);

        ngaySinhDL = etNgaySinh.getText().toString();
        gioiTinh = radioNam.isChecked() ? "1" : "2";
        // Re-enabled in bindData(), which every path below reaches.
        btnXem.setEnabled(false);
        if (ngaySinhDL.equals("")) {
            errorMsg = "Mời bạn chọn ngày sinh để xem.";
            bindData();
            return;
        }
        // Turns e.g. 05-03-1990 into 1990-03-05; an empty result from the helper is taken as a
        // text it could not parse.
        ngaySinhDL = DateTimeHelper.getDateTimeString(DateTimeHelper.stringToDate(ngaySinhDL, "dd-MM-yyyy"), "yyyy-MM-dd");
        if (ngaySinhDL.equals("")) {
            errorMsg = "Định dạng ngày sinh chưa đúng. Sử dụng định dạng dd-mm-yyyy";
            bindData();
            return;
        }
        getData();
    }

    private void getData() {
        try {
            // Shown before the network check; every path below hides it again through bindData.
            pbLoading.setVisibility(View.VISIBLE);
            if (!UIViewHelper.checkNetwork(getApplicationContext())) {
                errorMsg = ConstantHelper.wifiRequi;
                bindData();
                return;
            }
            getCall(ngaySinhDL, gioiTinh).enqueue(new Callback<ResponseObj<T>>() {
                @Override
                public void onResponse(Call<ResponseObj<T>> call, Response<ResponseObj<T>> response) {
                    try {
                        ResponseObj<T> resObj = response.body();
                        // A response whose status is not RES_STATUS_TRUE counts as a failure, the
                        // same as an HTTP error or an empty body.
                        if (!response.isSuccessful() || resObj == null || resObj.getStatus() != ConstantHelper.RES_STATUS_TRUE) {
                            errorMsg = ConstantHelper.errorApiCallFail;
                        } else if (resObj.getData() == null) {
                            errorMsg = ConstantHelper.errorApiDataNull;
                        } else {
                            // Replaces the earlier reading so the list never holds more than the
                            // newest one.
                            dataSet.clear();
                            dataSet.add(resObj.getData());
                        }
                    } catch (Exception e) {
                        errorMsg = ConstantHelper.errorApiCallFail;
                        e.printStackTrace();
                    } finally {
                        // In finally so the button and spinner are restored even when reading the
                        // body throws.
                        bindData();
                    }
                }

                @Override
                public void onFailure(Call<ResponseObj<T>> call, Throwable t) {
                    // Concatenating with "" keeps a null message from reaching Log.e.
                    Log.e("onFailure", "" + t.getMessage());
                    errorMsg = ConstantHelper.errorApiCallFail;
                    bindData();
                }
            });
        } catch (Exception e) {
            // Catches failures raised synchronously, such as while building or enqueuing the call.
            errorMsg = ConstantHelper.errorApiCallFail;
            e.printStackTrace();
            bindData();
        }
    }

    /**
     * Re-enables the button and hides the spinner, then shows either the error (and drops the
     * earlier reading, which no longer matches the input) or the reading.
     */
    private void bindData() {
        btnXem.setEnabled(true);
        pbLoading.setVisibility(View.GONE);
        if (!errorMsg.equals("")) {
            tvError.setVisibility(View.VISIBLE);
            tvError.setText(errorMsg);
            // Reset so a later successful bind hides the error view.
            errorMsg = "";
            dataSet.clear();
        } else {
            tvError.setVisibility(View.GONE);
        }
        // Re-applied on every bind so the message follows the saved size.
        tvKetLuan.setTextSize(StringHelper.getFontSize(this));
        // Blank when there is no reading, e.g. after an error cleared dataSet.
        tvKetLuan.setText(dataSet.isEmpty() ? "" : Html.fromHtml(getResultMsg(dataSet.get(0))));
        adapter.notifyDataSetChanged();
    }

    /**
     * The popup returns d-M-yyyy; the field keeps dd-MM-yyyy until the button is pressed again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed result from the popup started with request code 20000 and carrying the
        // time extra updates the field.
        if (resultCode == Activity.RESULT_OK && requestCode == 20000 && data.hasExtra(ConstantHelper.KEY_POPUP_TIME_VALUE)) {
            etNgaySinh.setText(DateTimeHelper.convertDateTimeFormatforString(data.getStringExtra(ConstantHelper.KEY_POPUP_TIME_VALUE), "dd-MM-yyyy", "dd-MM-yyyy"));
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the banner before the activity is torn down.
        mPublisherAdView.destroy();
        super.onDestroy();
    }
}
