/*
 * Turns a reading code into a form, a request and a shown result. onCreate takes the code and
 * title from the intent. initUI then picks from the code which rows are shown, their labels and
 * their prefills. readInputs copies and checks those rows into the request fields, getCall builds
 * the matching service call from them, and getData sends it. Every path (an input error, no
 * network, a failed call or a reading) ends in one bindData call, which re-enables the button and
 * shows errorMsg or ketQua. readInputs must run before getCall, because the call reads only the
 * fields that readInputs filled.
 */
package com.torberel.lichvansu.activities.calendars;

import android.content.Intent;
import android.os.Bundle;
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
import androidx.core.text.HtmlCompat;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.material.button.MaterialButton;
import com.torberel.lichvansu.R;
import com.torberel.lichvansu.apiimps.APIService;
import com.torberel.lichvansu.apiimps.TuviVanMenhService;
import com.torberel.lichvansu.calendar.VietCalendar;
import com.torberel.lichvansu.objects.ResponseObj;
import com.torberel.lichvansu.objects.TuViVanMenh;
import com.torberel.lichvansu.utils.ConstantHelper;
import com.torberel.lichvansu.utils.DateTimeHelper;
import com.torberel.lichvansu.utils.PreferenceUtility;
import com.torberel.lichvansu.utils.UIViewHelper;

import java.util.Calendar;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One reading of TuviVanMenhService, chosen by its code (KEY_NGAYGIOTOT_CONGVIEC: TronDoi,
 * VanTrinhNam, VanTrinhThang, SaoHan, XongDat, TinhDuyen, KetHonNu, SinhCon, XayNha, TrungTang,
 * NguHanh) and titled by KEY_NGAYGIOTOT_CONGVIEC_DESC. It asks the inputs of that reading's call,
 * the first birthday prefilled from the saved one, and shows the reading (KetQua). Dates are
 * shown dd-MM-yyyy and sent yyyy-MM-dd.
 */
public class TuViVanMenhActivity extends AppCompatActivity {

    /**
     * Views of the form; initUI hides the name, gender, second-date and number rows when the code
     * does not ask for them.
     */
    private EditText etHoTen, etNgaySinh, etNgaySinh2, etSo;
    private TextView tvNgaySinhLabel, tvNgaySinh2Label, tvSoLabel, tvError, tvKetQua;
    private RadioButton rbNam, rbNu;
    private MaterialButton btnXem;
    private ProgressBar pbLoading;
    private AdManagerAdView mPublisherAdView;

    /**
     * Unknown codes read as TronDoi, as do intents without the extra.
     */
    private String tenCongViec = "TronDoi";
    private String tenCongViecDesc = "Tử vi trọn đời";

    /**
     * Inputs the reading asks besides the birthday: a name, a gender, and the labels of a second
     * date and of a number (year, lunar month or hour); 0 when not asked.
     */
    private boolean askName, askGender;
    private int ngaySinh2Label, soLabel;

    // Request values, read from the fields by readInputs.
    private String hoTen = "", gioiTinh = "nam", ngaySinhDL = "", ngaySinh2DL = "";
    /**
     * Sent by every code whose initUI case sets soLabel, and only by those, so readInputs has
     * always parsed it before getCall uses it.
     */
    private int so;

    /**
     * Pending message, where "" means none; bindData shows it and then resets it, so each message
     * is shown once.
     */
    private String errorMsg = "";
    /**
     * The last reading's HTML; it stays in this field after an error, even though bindData blanks
     * the shown text.
     */
    private String ketQua = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tuvi_vanmenh);
        Toolbar toolbar = findViewById(R.id.toolbarLogin);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Intent intent = getIntent();
        // Without the extra the defaults above stay, so the screen opens as the lifetime reading.
        if (intent.hasExtra(ConstantHelper.KEY_NGAYGIOTOT_CONGVIEC)) {
            tenCongViec = intent.getStringExtra(ConstantHelper.KEY_NGAYGIOTOT_CONGVIEC);
        }
        if (intent.hasExtra(ConstantHelper.KEY_NGAYGIOTOT_CONGVIEC_DESC)) {
            tenCongViecDesc = intent.getStringExtra(ConstantHelper.KEY_NGAYGIOTOT_CONGVIEC_DESC);
        }
        // The menu descriptions break lines; the title keeps to one.
        getSupportActionBar().setTitle(tenCongViecDesc.replace("\n", " "));

        // initUI must come first, because readInputs relies on the views it found and on the
        // labels and flags it set.
        initUI();
        // The reading comes at once when the prefilled inputs are all it needs.
        if (readInputs().equals("")) getData();
    }

    private void initUI() {
        etHoTen = findViewById(R.id.etHoTen);
        etNgaySinh = findViewById(R.id.etNgaySinh);
        etNgaySinh2 = findViewById(R.id.etNgaySinh2);
        etSo = findViewById(R.id.etSo);
        tvNgaySinhLabel = findViewById(R.id.tvNgaySinhLabel);
        tvNgaySinh2Label = findViewById(R.id.tvNgaySinh2Label);
        tvSoLabel = findViewById(R.id.tvSoLabel);
        tvError = findViewById(R.id.tvError);
        tvKetQua = findViewById(R.id.tvKetQua);
        rbNam = findViewById(R.id.rbNam);
        rbNu = findViewById(R.id.rbNu);
        btnXem = findViewById(R.id.btnXem);
        pbLoading = findViewById(R.id.pbLoading);

        // Defaults for codes that do not override them: the birthday label, no second date, and
        // the current solar year as the number.
        int ngaySinhLabel = R.string.screens_a_birthday;
        String ngaySinh2 = "";
        String soText = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        switch (tenCongViec) {
            // VanTrinhNam asks only for the birthday, so soLabel and ngaySinh2Label stay 0.
            case "VanTrinhNam":
                break;
            case "VanTrinhThang":
                soLabel = R.string.screens_a_view_month;
                // The number here is today's lunar month (index 1 of the converted date), so it
                // can differ from the solar month.
                soText = String.valueOf(VietCalendar.convertSolar2LunarInVietnam(new Date())[1]);
                break;
            case "SaoHan":
                askGender = true;
                soLabel = R.string.screens_a_view_year;
                break;
            case "XongDat":
            case "XayNha":
                ngaySinhLabel = R.string.screens_a_birthday_host;
                soLabel = R.string.screens_a_view_year;
                break;
            case "TinhDuyen":
                ngaySinhLabel = R.string.screens_a_birthday_man;
                ngaySinh2Label = R.string.screens_a_birthday_woman;
                break;
            case "KetHonNu":
                ngaySinhLabel = R.string.screens_a_birthday_woman;
                soLabel = R.string.screens_a_wedding_year;
                break;
            case "SinhCon":
                ngaySinhLabel = R.string.screens_a_birthday_father;
                ngaySinh2Label = R.string.screens_a_birthday_mother;
                soLabel = R.string.screens_a_child_year;
                break;
            case "TrungTang":
                askGender = true;
                ngaySinhLabel = R.string.screens_a_birthday_dead;
                ngaySinh2Label = R.string.screens_a_death_day;
                soLabel = R.string.screens_a_death_hour;
                // No default hour is given, so readInputs asks for one until it is typed.
                soText = "";
                break;
            case "NguHanh":
                ngaySinh2Label = R.string.screens_a_view_day;
                // The second date starts as today, already in the field's dd-MM-yyyy form.
                ngaySinh2 = DateTimeHelper.getCurrDateStr("dd-MM-yyyy");
                break;
            // TronDoi and any unknown code ask for a name and a gender besides the birthday;
            // getCall sends both to the lifetime reading.
            default:
                askName = true;
                askGender = true;
                break;
        }
        // A label of 0 hides its row and makes readInputs skip it, so every row shown here is a
        // row checked there.
        findViewById(R.id.layoutHoTen).setVisibility(askName ? View.VISIBLE : View.GONE);
        findViewById(R.id.layoutGioiTinh).setVisibility(askGender ? View.VISIBLE : View.GONE);
        findViewById(R.id.layoutNgaySinh2).setVisibility(ngaySinh2Label != 0 ? View.VISIBLE : View.GONE);
        findViewById(R.id.layoutSo).setVisibility(soLabel != 0 ? View.VISIBLE : View.GONE);
        tvNgaySinhLabel.setText(ngaySinhLabel);
        if (ngaySinh2Label != 0) tvNgaySinh2Label.setText(ngaySinh2Label);
        if (soLabel != 0) tvSoLabel.setText(soLabel);

        // If the saved birthday is empty or unparseable, readInputs stops at it, so onCreate sends
        // no request and waits for the button.
        etNgaySinh.setText(PreferenceUtility.getBirthday(this));
        etNgaySinh2.setText(ngaySinh2);
        etSo.setText(soText);
        // Any saved gender other than "nu" selects nam.
        if (PreferenceUtility.getGioiTinh(this).equals("nu")) rbNu.setChecked(true);
        else rbNam.setChecked(true);

        // The two request codes let onActivityResult tell the fields apart: 20001 fills the second
        // date, and any other code fills the first.
        setUpDateField(etNgaySinh, 20000);
        setUpDateField(etNgaySinh2, 20001);

        btnXem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the keyboard left open by a typed name or number before the request goes
                // out.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(btnXem.getWindowToken(), 0);
                // Re-enabled by bindData, which every path below ends in.
                btnXem.setEnabled(false);
                // An input error skips the request; bindData still shows the message and turns the
                // button back on.
                errorMsg = readInputs();
                if (!errorMsg.equals("")) bindData();
                else getData();
            }
        });

        mPublisherAdView = findViewById(R.id.publisherAdView);
        mPublisherAdView.loadAd(new AdManagerAdRequest.Builder().build());
    }

    /**
     * Dates are picked in PopupCalendarActivity (type 2 gives the result back); the request code
     * tells onActivityResult which field to fill.
     */
    private void setUpDateField(final EditText field, final int requestCode) {
        // TYPE_NULL keeps the keyboard closed, so the field changes only through the picker
        // result.
        field.setInputType(InputType.TYPE_NULL);
        field.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TuViVanMenhActivity.this, PopupCalendarActivity.class);
                intent.putExtra(ConstantHelper.KEY_POPUP_TIME_TITLE, getResources().getString(R.string.choose_day_txt));
                // The field's current text goes along so the picker can open on it.
                intent.putExtra(ConstantHelper.KEY_POPUP_TIME_VALUE, field.getText().toString());
                intent.putExtra(ConstantHelper.KEY_INDEX, 2);
                startActivityForResult(intent, requestCode);
            }
        });
    }

    /**
     * Reads the asked inputs into the request values. Returns the message of the first one missing
     * or malformed, or "" when all are there.
     */
    private String readInputs() {
        hoTen = etHoTen.getText().toString().trim();
        gioiTinh = rbNu.isChecked() ? "nu" : "nam";
        // The checks follow the form's order, so only the first missing input is reported.
        if (askName && hoTen.equals("")) return "Mời bạn nhập họ tên để xem.";
        ngaySinhDL = requestDate(etNgaySinh);
        // The message reuses the shown label, lowercased, so it names the birthday this code asks
        // for, such as the host's.
        if (ngaySinhDL.equals("")) return "Mời bạn chọn " + tvNgaySinhLabel.getText().toString().toLowerCase() + " để xem.";
        if (ngaySinh2Label != 0) {
            ngaySinh2DL = requestDate(etNgaySinh2);
            if (ngaySinh2DL.equals("")) return "Mời bạn chọn " + getString(ngaySinh2Label).toLowerCase() + " để xem.";
        }
        if (soLabel != 0) {
            try {
                // Only the form is checked: any integer passes, including 0 or a negative value,
                // while a blank field fails.
                so = Integer.parseInt(etSo.getText().toString().trim());
            } catch (NumberFormatException e) {
                return "Mời bạn nhập " + getString(soLabel).toLowerCase() + " để xem.";
            }
        }
        return "";
    }

    /**
     * "06-06-1980" in the field gives "1980-06-06"; an empty or unparseable field gives "".
     */
    private String requestDate(EditText field) {
        return DateTimeHelper.getDateTimeString(DateTimeHelper.stringToDate(field.getText().toString(), "dd-MM-yyyy"), "yyyy-MM-dd");
    }

    /**
     * The call of the reading's code, with the values readInputs took.
     */
    private Call<ResponseObj<TuViVanMenh>> getCall() {
        // Mirrors the switch in initUI: each branch sends only the values that its code's inputs
        // made readInputs fill.
        TuviVanMenhService service = APIService.getTuviVanMenhService();
        switch (tenCongViec) {
            case "VanTrinhNam":
                return service.GetVanTrinhNam(ngaySinhDL);
            case "VanTrinhThang":
                return service.GetVanTrinhThang(ngaySinhDL, so);
            case "SaoHan":
                return service.GetSaoHan(ngaySinhDL, gioiTinh, so);
            case "XongDat":
                return service.GetXongDat(ngaySinhDL, so);
            case "XayNha":
                return service.GetTuoiXayNha(ngaySinhDL, so);
            case "TinhDuyen":
                return service.GetTinhDuyen(ngaySinhDL, ngaySinh2DL);
            case "KetHonNu":
                return service.GetTuoiKetHonNu(ngaySinhDL, so);
            case "SinhCon":
                return service.GetSinhConHopTuoi(ngaySinhDL, ngaySinh2DL, so);
            case "TrungTang":
                // The death hour goes out as text; for example, a typed 7 is sent as "7".
                return service.GetTrungTang(ngaySinhDL, gioiTinh, ngaySinh2DL, String.valueOf(so));
            case "NguHanh":
                return service.GetNguHanh(ngaySinhDL, ngaySinh2DL);
            default:
                // TronDoi and unknown codes.
                return service.GetTuViTronDoi(hoTen, ngaySinhDL, gioiTinh);
        }
    }

    /**
     * Shows the spinner and asks for the reading; every outcome ends in one bindData call.
     */
    private void getData() {
        try {
            // Shown here and hidden only by bindData.
            pbLoading.setVisibility(View.VISIBLE);
            // With no network no call is made, and the network message is shown instead.
            if (!UIViewHelper.checkNetwork(getApplicationContext())) {
                errorMsg = ConstantHelper.wifiRequi;
                bindData();
                return;
            }
            // Retrofit delivers these callbacks on the main thread, where bindData touches the
            // views.
            getCall().enqueue(new Callback<ResponseObj<TuViVanMenh>>() {
                @Override
                public void onResponse(Call<ResponseObj<TuViVanMenh>> call, Response<ResponseObj<TuViVanMenh>> response) {
                    try {
                        ResponseObj<TuViVanMenh> res = response.body();
                        // A non-2xx reply, an empty body and a status other than RES_STATUS_TRUE
                        // all count as a failed call.
                        if (!response.isSuccessful() || res == null || res.getStatus() != ConstantHelper.RES_STATUS_TRUE) {
                            errorMsg = ConstantHelper.errorApiCallFail;
                        } else if (res.getData() == null || res.getData().getKetQua() == null) {
                            errorMsg = ConstantHelper.errorApiDataNull;
                        } else {
                            ketQua = res.getData().getKetQua();
                        }
                    } catch (Exception e) {
                        errorMsg = ConstantHelper.errorApiCallFail;
                        e.printStackTrace();
                    } finally {
                        // Placed in finally, so bindData runs once even when reading the body
                        // throws.
                        bindData();
                    }
                }

                @Override
                public void onFailure(Call<ResponseObj<TuViVanMenh>> call, Throwable t) {
                    // String.valueOf gives "null" for a throwable that has no message.
                    Log.e("onFailure", String.valueOf(t.getMessage()));
                    errorMsg = ConstantHelper.errorApiCallFail;
                    bindData();
                }
            });
        } catch (Exception e) {
            // Covers anything thrown while building or sending the call, and still ends in one
            // bindData.
            errorMsg = ConstantHelper.errorApiCallFail;
            e.printStackTrace();
            bindData();
        }
    }

    /**
     * Re-enables the button and hides the spinner, then shows the pending error (clearing the
     * reading, which belonged to other inputs) or the reading.
     */
    private void bindData() {
        btnXem.setEnabled(true);
        pbLoading.setVisibility(View.GONE);
        // A pending error takes precedence over any earlier reading.
        if (!errorMsg.equals("")) {
            tvError.setVisibility(View.VISIBLE);
            tvError.setText(errorMsg);
            tvKetQua.setText("");
            // Reset here so that the next bindData without an error shows the reading.
            errorMsg = "";
            return;
        }
        tvError.setVisibility(View.GONE);
        // KetQua is HTML; legacy mode puts a blank line between block elements.
        tvKetQua.setText(HtmlCompat.fromHtml(ketQua, HtmlCompat.FROM_HTML_MODE_LEGACY));
    }

    /**
     * The picked date comes back as d-M-yyyy and is written dd-MM-yyyy.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or a result without a value, leaves both fields as they were.
        if (resultCode == RESULT_OK && data != null && data.hasExtra(ConstantHelper.KEY_POPUP_TIME_VALUE)) {
            String value = DateTimeHelper.convertDateTimeFormatforString(data.getStringExtra(ConstantHelper.KEY_POPUP_TIME_VALUE), "dd-MM-yyyy", "dd-MM-yyyy");
            (requestCode == 20001 ? etNgaySinh2 : etNgaySinh).setText(value);
        }
    }

    @Override
    protected void onDestroy() {
        // The ad view is destroyed before the activity is.
        mPublisherAdView.destroy();
        super.onDestroy();
    }
}
