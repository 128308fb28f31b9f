/*
 * Fetches one result for a task code, a birth date and a viewing date from a remote service and
 * shows it as a single-row list. onCreate fills the dates from intent extras, the stored birthday
 * and today's date, then initUI wires the views, and the first getData runs right away. Later
 * fetches come from the button after validation. Both date fields open PopupCalendarActivity and
 * receive the picked date in onActivityResult. Every fetch path, including validation failures,
 * ends in bindData. bindData shares errorMsg with showError to choose between showing an error and
 * refreshing the list, and on success it then loads the banner ad.
 */
package com.torberel.lichvansu.activities.calendars;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.material.button.MaterialButton;
import com.torberel.lichvansu.R;
import com.torberel.lichvansu.adapters.OnRecyclerViewItemClickListener;
import com.torberel.lichvansu.adapters.RecyclerViewAdapter;
import com.torberel.lichvansu.apiimps.APIService;
import com.torberel.lichvansu.objects.NgayGioTot;
import com.torberel.lichvansu.objects.ResponseObj;
import com.torberel.lichvansu.utils.ConstantHelper;
import com.torberel.lichvansu.utils.DateTimeHelper;
import com.torberel.lichvansu.utils.PreferenceUtility;
import com.torberel.lichvansu.utils.UIViewHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NgayGioTotActivity extends AppCompatActivity {

    /**
     * The adapter holds this same list by reference. A successful response replaces its contents
     * with exactly one item, so it holds zero or one element.
     */
    List<NgayGioTot> dataSet = new ArrayList<>();
    RecyclerViewAdapter<NgayGioTot> adapter;
    RecyclerView recyclerView;
    NestedScrollView viewDataBox;
    LinearLayoutManager layoutManager;
    TextView tvError, toolbar_title;
    ProgressBar pbLoading;
    EditText etNgaySinh, etNgayXem;
    MaterialButton btnXem;
    OnRecyclerViewItemClickListener<NgayGioTot> onItemClickListener;
    private Toolbar toolbar;
    private AdManagerAdView mPublisherAdView;

    /**
     * A non-empty value makes the next bindData show an error instead of data; showError resets it
     * to empty once displayed.
     */
    String errorMsg = "";
    Calendar calendar = Calendar.getInstance();
    /**
     * Field initializers run in textual order, so calendar and dateFormatter must stay above
     * ngayXemDL, which uses both to default to today's date as dd-MM-yyyy.
     */
    SimpleDateFormat dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);

    /**
     * These defaults apply when the launching intent has no extras. The task code is sent to the
     * service; the description only titles the toolbar.
     */
    String tenCongViec = "CuoiHoi";
    String tenCongViecDesc = "Ngày giờ tốt";
    /**
     * onCreate overwrites this with the stored birthday before any use. It holds dd-MM-yyyy text
     * while shown in the field and yyyy-MM-dd once converted for the request.
     */
    String ngaySinhDL = "06-06-1980";
    String ngayXemDL = dateFormatter.format(calendar.getTime());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ngaygiotot);
        // View Widget
        toolbar = (Toolbar) findViewById(R.id.toolbarLogin);
        toolbar_title = findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Intent intent = getIntent();
        if (intent.hasExtra(ConstantHelper.KEY_NGAYGIOTOT_CONGVIEC)) {
            tenCongViec = intent.getStringExtra(ConstantHelper.KEY_NGAYGIOTOT_CONGVIEC);
        }
        if (intent.hasExtra(ConstantHelper.KEY_NGAYGIOTOT_CONGVIEC_DESC)) {
            tenCongViecDesc = intent.getStringExtra(ConstantHelper.KEY_NGAYGIOTOT_CONGVIEC_DESC);
        }
        // A multi-line description is shown on one line, e.g. "A\nB" appears as "A B".
        toolbar_title.setText(tenCongViecDesc.toUpperCase().replace("\n", " "));
        String bithday = PreferenceUtility.getBirthday(this);
        // The stored birthday replaces the default here and reaches the birth-date field through
        // initUI.
        ngaySinhDL = bithday;

        initUI();
        // Reads the dates back from the fields and converts dd-MM-yyyy to the yyyy-MM-dd form that
        // getData sends, e.g. "06-06-1980" becomes "1980-06-06". This must run after initUI, which
        // creates and fills the fields.
        ngaySinhDL = DateTimeHelper.getDateTimeString(DateTimeHelper.stringToDate(etNgaySinh.getText().toString(), "dd-MM-yyyy"), "yyyy-MM-dd");
        ngayXemDL = DateTimeHelper.getDateTimeString(DateTimeHelper.stringToDate(etNgayXem.getText().toString(), "dd-MM-yyyy"), "yyyy-MM-dd");

        // The first fetch happens without pressing the button and uses the converted dates.
        getData();
    }

    private void initUI() {
        try {
            etNgaySinh = findViewById(R.id.etNgaySinh);
            etNgayXem = findViewById(R.id.etNgayXem);
            etNgaySinh.setText(ngaySinhDL);
            btnXem = findViewById(R.id.btnXem);
            recyclerView = findViewById(R.id.recyclerView);
            tvError = findViewById(R.id.tvError);
            viewDataBox = findViewById(R.id.nestedScroll);
            pbLoading = findViewById(R.id.pbLoading);
            layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            // The adapter keeps the dataSet list itself, so bindData's refresh picks up the item
            // added in the response callback.
            adapter = new RecyclerViewAdapter<NgayGioTot>(dataSet, onItemClickListener, R.layout.row_ngaygiotot, 0, 0);
            recyclerView.setAdapter(adapter);
            recyclerView.setItemAnimator(new DefaultItemAnimator());

            etNgayXem.setText(ngayXemDL);
            btnXem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    InputMethodManager imm = (InputMethodManager) NgayGioTotActivity.this.getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(btnXem.getWindowToken(), 0);

                    // The current field text replaces the values converted for the previous
                    // request; both are validated and converted again below.
                    ngaySinhDL = etNgaySinh.getText().toString();
                    ngayXemDL = etNgayXem.getText().toString();

                    // Disabled so requests cannot overlap. Every exit below, including each
                    // validation error, reaches bindData, which enables it again.
                    btnXem.setEnabled(false);
                    if (ngaySinhDL.equals("")) {
                        errorMsg = "Mời bạn chọn ngày sinh để xem.";
                        bindData();
                        return;
                    }
                    // An empty string from the conversion is taken as a failed parse and stops the
                    // request with a format message.
                    ngaySinhDL = DateTimeHelper.getDateTimeString(DateTimeHelper.stringToDate(ngaySinhDL, "dd-MM-yyyy"), "yyyy-MM-dd");
                    if (ngaySinhDL.equals("")) {
                        errorMsg = "Định dạng ngày sinh chưa đúng. Sử dụng định dạng dd-mm-yyyy";
                        bindData();
                        return;
                    }
                    ngayXemDL = DateTimeHelper.getDateTimeString(DateTimeHelper.stringToDate(ngayXemDL, "dd-MM-yyyy"), "yyyy-MM-dd");
                    if (ngayXemDL.equals("")) {
                        errorMsg = "Định dạng ngày xem chưa đúng. Sử dụng định dạng dd-mm-yyyy";
                        bindData();
                        return;
                    }
                    getData();
                }
            });
            // TYPE_NULL keeps the soft keyboard closed, so dates are entered only through the
            // popup opened on click.
            etNgaySinh.setInputType(InputType.TYPE_NULL);
            etNgaySinh.requestFocus();
            etNgaySinh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(NgayGioTotActivity.this, PopupCalendarActivity.class);
                    intent.putExtra(ConstantHelper.KEY_POPUP_TIME_TITLE, getResources().getString(R.string.choose_day_txt));
                    intent.putExtra(ConstantHelper.KEY_POPUP_TIME_VALUE, etNgaySinh.getText().toString());
                    // Index 2 makes the popup answer through setResult, which is how
                    // onActivityResult receives the picked date.
                    intent.putExtra(ConstantHelper.KEY_INDEX, 2);
                    // Request code 20000 marks the birth-date field and 20001 below marks the
                    // viewing-date field; onActivityResult switches on these codes.
                    startActivityForResult(intent, 20000);
                }
            });

            etNgayXem.setInputType(InputType.TYPE_NULL);
            etNgayXem.requestFocus();
            etNgayXem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(NgayGioTotActivity.this, PopupCalendarActivity.class);
                    intent.putExtra(ConstantHelper.KEY_POPUP_TIME_TITLE, getResources().getString(R.string.choose_day_txt));
                    intent.putExtra(ConstantHelper.KEY_POPUP_TIME_VALUE, etNgayXem.getText().toString());
                    intent.putExtra(ConstantHelper.KEY_INDEX, 2);
                    startActivityForResult(intent, 20001);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getData() {
        try {
            // The progress bar appears first; bindData hides it on every outcome.
            if (pbLoading != null) pbLoading.setVisibility(View.VISIBLE);

            // Without a network connection the request is skipped and the offline message goes
            // through the normal error path.
            if (UIViewHelper.checkNetwork(getApplicationContext()) == false) {
                errorMsg = ConstantHelper.wifiRequi;
                bindData();
                return;
            }

            // enqueue runs the call asynchronously, so the callbacks below, not this method, end
            // the request by calling bindData.
            APIService
                    .getNgayGioTotService()
                    .GetNgayGioTot(
                            tenCongViec,
                            ngaySinhDL,
                            ngayXemDL
                    )
                    .enqueue(new Callback<ResponseObj<NgayGioTot>>() {
                        @Override
                        public void onResponse(Call<ResponseObj<NgayGioTot>> call, Response<ResponseObj<NgayGioTot>> response) {
                            try {
                                // Each rejection sets errorMsg and returns, but the finally block
                                // still calls bindData, so the button and progress bar are always
                                // restored.
                                if (!response.isSuccessful()) {
                                    errorMsg = ConstantHelper.errorApiCallFail;
                                    return;
                                }
                                ResponseObj<NgayGioTot> resObj = response.body();
                                if (resObj == null) {
                                    errorMsg = ConstantHelper.errorApiCallFail;
                                    return;
                                }
                                if (resObj.getStatus() != ConstantHelper.RES_STATUS_TRUE) {
                                    errorMsg = ConstantHelper.errorApiCallFail;
                                    return;
                                }
                                if (resObj.getData() == null) {
                                    errorMsg = ConstantHelper.errorApiDataNull;
                                    return;
                                }
                                // The list is cleared before adding, so repeated fetches never
                                // pile up rows; exactly one item shows per response.
                                dataSet.clear();
                                dataSet.add(resObj.getData());
                            } catch (Exception e) {
                                errorMsg = ConstantHelper.errorApiCallFail;
                                e.printStackTrace();
                            } finally {
                                bindData();
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseObj<NgayGioTot>> call, Throwable t) {
                            // String.valueOf turns a null message into the text "null".
                            Log.e("onFailure", String.valueOf(t.getMessage()));
                            errorMsg = ConstantHelper.errorApiCallFail;
                            bindData();
                        }
                    });
        } catch (Exception e) {
            // A failure while building or queuing the call takes the same error path as a failed
            // response.
            errorMsg = ConstantHelper.errorApiCallFail;
            e.printStackTrace();
            bindData();
        }
    }

    private void bindData() {
        // Runs for both outcomes, undoing the disabling done in the click handler.
        btnXem.setEnabled(true);
        if (pbLoading != null) pbLoading.setVisibility(View.GONE);
        // An error skips the list refresh and the ad load, so rows from an earlier result stay on
        // screen under the message.
        if (!errorMsg.equals("")) {
            showError();
            return;
        }
        errorMsg = "";
        if (tvError != null) tvError.setVisibility(View.GONE);
        adapter.setDataSet(dataSet);
        adapter.notifyDataSetChanged();
        // Scrolls the container to the top and reveals it 200 ms after the refresh is requested.
        // The ad listener repeats this 100 ms after an ad loads.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                viewDataBox.smoothScrollTo(0, 0);
                if (viewDataBox != null) viewDataBox.setVisibility(View.VISIBLE);
                if (pbLoading != null) pbLoading.setVisibility(View.GONE);
            }
        }, 200L);

        // Runs on every successful bind, so each new result requests a fresh ad into the same
        // view; onDestroy releases it.
        mPublisherAdView = findViewById(R.id.publisherAdView);
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
        mPublisherAdView.loadAd(adRequest);
        mPublisherAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.d("Ad", "onAdLoaded: ");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        viewDataBox.smoothScrollTo(0, 0);
                        if (viewDataBox != null) viewDataBox.setVisibility(View.VISIBLE);
                        if (pbLoading != null) pbLoading.setVisibility(View.GONE);
                    }
                }, 100);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
            }
        });
    }

    private void showError() {
        // errorMsg is cleared only when the text view exists. Otherwise it stays set and the next
        // bindData takes the error path again.
        if (tvError != null) {
            tvError.setVisibility(View.VISIBLE);
            tvError.setText(errorMsg);
            errorMsg = "";
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled popup leaves both fields unchanged. A picked date only updates the field;
        // the user must press the button to fetch again.
        if (resultCode == RESULT_OK) {
            try {
                switch (requestCode) {
                    case 20000:
                        // The popup sends unpadded numbers such as "5-3-2024", which pass through
                        // the helper with dd-MM-yyyy as both input and output pattern before
                        // display.
                        if (data.hasExtra(ConstantHelper.KEY_POPUP_TIME_VALUE)) {
                            String value = data.getStringExtra(ConstantHelper.KEY_POPUP_TIME_VALUE);
                            etNgaySinh.setText(DateTimeHelper.convertDateTimeFormatforString(value, "dd-MM-yyyy", "dd-MM-yyyy"));
                        }
                        break;
                    case 20001:
                        if (data.hasExtra(ConstantHelper.KEY_POPUP_TIME_VALUE)) {
                            String value = data.getStringExtra(ConstantHelper.KEY_POPUP_TIME_VALUE);
                            // The raw value is set first, so if the conversion throws, the field
                            // still shows the popup's text.
                            etNgayXem.setText(value);
                            value = DateTimeHelper.convertDateTimeFormatforString(value, "dd-MM-yyyy", "dd-MM-yyyy");
                            etNgayXem.setText(value);
                        }
                        break;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The ad view is looked up only in bindData, so it is null if no result was ever shown.
        if (mPublisherAdView != null) mPublisherAdView.destroy();
        super.onDestroy();
    }
}
