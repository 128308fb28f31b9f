/*
 * Looks up a phone-number reading for a birth date and shows the returned HTML. onCreate loads the
 * stored birthday, converts it from dd-MM-yyyy to yyyy-MM-dd and calls getData, which sends the
 * date and number through Retrofit. Every outcome, whether success, offline, HTTP error or
 * exception, ends in bindData. bindData clears isLoading, re-enables the button, and then either
 * shows errorMsg in tvError or has bindWebView rebuild webviewContainer. The result becomes one
 * WebView, or one WebView per segment split at <mobileadv> markers with ad banners between them,
 * plus a closing banner. The date popup, the button and the font-size seek bar all feed the same
 * shared fields, and errorMsg is reset once it has been shown.
 */
package com.torberel.lichvansu.activities.phongthuy;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.material.button.MaterialButton;
import com.torberel.lichvansu.R;
import com.torberel.lichvansu.activities.calendars.PopupCalendarActivity;
import com.torberel.lichvansu.adapters.RecyclerViewAdapter;
import com.torberel.lichvansu.apiimps.APIService;
import com.torberel.lichvansu.objects.PtPhoneNumber;
import com.torberel.lichvansu.objects.ResponseObj;
import com.torberel.lichvansu.utils.ArticleHelper;
import com.torberel.lichvansu.utils.ConstantHelper;
import com.torberel.lichvansu.utils.DateTimeHelper;
import com.torberel.lichvansu.utils.MyWebClient;
import com.torberel.lichvansu.utils.PreferenceUtility;
import com.torberel.lichvansu.utils.StringHelper;
import com.torberel.lichvansu.utils.UIViewHelper;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PtSoDienThoaiActivity extends AppCompatActivity {

    /**
     * ngaySinhDL changes format during the flow. It holds dd-MM-yyyy text as typed or stored, and
     * is then overwritten with the yyyy-MM-dd form that getData sends; e.g. "06-06-1980" becomes
     * "1980-06-06".
     */
    private String ngaySinhDL = "06-06-1980";
    /**
     * Sent to the service exactly as typed; the click handler only checks that it is not empty.
     */
    private String soDT = "0912345678";

    private ProgressBar pbLoading;
    /**
     * errorMsg doubles as the outcome flag: bindData takes the error path whenever it is
     * non-empty, and showError empties it again so the next bind can succeed.
     */
    private String errorMsg = "";
    /**
     * True from the start of getData until bindData runs; the banner's delayed callback checks it
     * so it does not reveal the content area while a lookup is pending.
     */
    private boolean isLoading = false;

    private MaterialButton btnXem;

    private NestedScrollView viewDataBox;
    private TextView tvError;
    private EditText etNgaySinh;
    private EditText etSoDT;

    private DatePickerDialog datePickerDialog;
    /**
     * Seeded in initUI from ngaySinhDL so the DatePickerDialog opens on that date.
     */
    private Calendar calendar = Calendar.getInstance();

    private Toolbar toolbar;

    private RecyclerViewAdapter<PtPhoneNumber> adapter;

    /**
     * Holds the last HTML returned by the service. A failed lookup leaves the previous value in
     * place, and bindData rewrites it in place with placeholders filled.
     */
    private String content = "";
    private LinearLayout webviewContainer;
    private MyWebClient mMyWebClient;
    private WebSettings m_WebSettings;

    // FontSize
    private RelativeLayout layoutChangeFontSize;
    private IndicatorSeekBar seekbarFontSize;
    /**
     * Only a starting value; initUI and bindData both reload it from StringHelper, so the stored
     * preference wins.
     */
    private int fontSize = 18;

    /**
     * Banner from the layout, destroyed in onDestroy; banners created in bindWebView are destroyed
     * when that method empties the container.
     */
    private AdManagerAdView mPublisherAdView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pt_sodienthoai);
        toolbar = findViewById(R.id.toolbarLogin);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar installed on the line above, so it is non-null
        // here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // initUI must run first because it looks up etNgaySinh; inside it the field briefly shows
        // the default ngaySinhDL before the stored birthday overwrites it.
        initUI();
        String day = PreferenceUtility.getBirthday(this);
        ngaySinhDL = day;

        // Set Birthday
        if (etNgaySinh != null)
            etNgaySinh.setText(day);

        // Converts the field text to the yyyy-MM-dd form the request takes before the first
        // automatic lookup.
        ngaySinhDL = DateTimeHelper.getDateTimeString(DateTimeHelper.stringToDate(etNgaySinh.getText().toString(), "dd-MM-yyyy"), "yyyy-MM-dd");
        // Fetches a result immediately with the stored birthday and the default soDT, without
        // waiting for the button.
        getData();
    }

    /**
     * The whole body sits in one try block, so an exception partway leaves the later views and
     * listeners unset; this is why other methods check several views for null.
     */
    private void initUI() {

        try {
            etNgaySinh = (EditText) findViewById(R.id.etNgaySinh);
            etSoDT = (EditText) findViewById(R.id.etSoDT);
            btnXem = (MaterialButton) findViewById(R.id.btnXem);
            tvError = (TextView) findViewById(R.id.tvError);
            viewDataBox = (NestedScrollView) findViewById(R.id.nestedScroll);
            pbLoading = (ProgressBar) findViewById(R.id.pbLoading);

            etNgaySinh.setText(ngaySinhDL);
            btnXem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Hides the keyboard so it does not cover the result area while the lookup
                    // runs.
                    imm.hideSoftInputFromWindow(btnXem.getWindowToken(), 0);

                    ngaySinhDL = etNgaySinh.getText().toString();
                    soDT = etSoDT.getText().toString();

                    // Stays disabled until bindData runs, which re-enables it on every path, so a
                    // second lookup cannot be started from the button while one is pending.
                    btnXem.setEnabled(false);

                    // Checks run in order: empty date, then a date that fails conversion, then an
                    // empty number. Each sets errorMsg and goes straight to bindData, so the
                    // message shows and the button returns without a network call.
                    if (ngaySinhDL.equals("")) {
                        errorMsg = "Mời bạn chọn ngày sinh để xem.";
                        bindData();
                    } else {
                        ngaySinhDL = DateTimeHelper.getDateTimeString(DateTimeHelper.stringToDate(ngaySinhDL, "dd-MM-yyyy"), "yyyy-MM-dd");
                        // An empty result from the conversion is treated as text that did not fit
                        // dd-MM-yyyy.
                        if (ngaySinhDL.equals("")) {
                            errorMsg = "Định dạng ngày sinh chưa đúng. Sử dụng định dạng dd-mm-yyyy";
                            bindData();
                        } else if (soDT.equals("")) {
                            errorMsg = "Mời bạn chọn số điện thoại để xem.";
                            bindData();
                        } else {
                            getData();
                        }
                    }
                }
            });

            // At this point ngaySinhDL still holds its initial dd-MM-yyyy value, because onCreate
            // reads the stored birthday only after initUI returns. That initial value is the date
            // the picker opens on.
            calendar.setTime(DateTimeHelper.stringToDate(ngaySinhDL, "dd-MM-yyyy"));
            datePickerDialog = new DatePickerDialog(this, R.style.DatePickerTheme, new DatePickerDialog.OnDateSetListener() { // date picker dialog
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    Calendar calendar = Calendar.getInstance();
                    // monthOfYear is zero-based like Calendar.MONTH, so it passes straight
                    // through. Formatting with Locale.US keeps ASCII digits, matching the
                    // dd-MM-yyyy pattern the button handler parses.
                    calendar.set(year, monthOfYear, dayOfMonth);
                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
                    // Display Selected date in textbox
                    etNgaySinh.setText(sdf.format(calendar.getTime()));
                }
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

            // TYPE_NULL keeps the soft keyboard from editing the date, so the popup started by the
            // click listener below is the input path.
            etNgaySinh.setInputType(InputType.TYPE_NULL);
            etNgaySinh.requestFocus();
            etNgaySinh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(PtSoDienThoaiActivity.this, PopupCalendarActivity.class);
                    intent.putExtra(ConstantHelper.KEY_POPUP_TIME_TITLE, getResources().getString(R.string.choose_day_txt));
                    intent.putExtra(ConstantHelper.KEY_POPUP_TIME_VALUE, etNgaySinh.getText().toString());
                    intent.putExtra(ConstantHelper.KEY_INDEX, 2);
                    // Request code 20000 is matched in onActivityResult, which writes the chosen
                    // date back into etNgaySinh. The date is converted only when the button is
                    // pressed.
                    startActivityForResult(intent, 20000);
                }
            });

            webviewContainer = findViewById(R.id.webviewContainer);

            // FontSize
            seekbarFontSize = findViewById(R.id.seekbarFontSize);
            layoutChangeFontSize = findViewById(R.id.layoutChangeFontSize);
            fontSize = StringHelper.getFontSize(this);
            // The seek bar starts at the stored size, so it matches the text size bindData will
            // apply.
            seekbarFontSize.setProgress(fontSize);
            seekbarFontSize.setOnSeekChangeListener(new OnSeekChangeListener() {
                @Override
                public void onSeeking(SeekParams seekParams) {
                    // Each movement saves the new size and calls bindData, which rebuilds every
                    // WebView. bindData reads the size back from StringHelper rather than from
                    // this field.
                    fontSize = seekParams.progress;
                    StringHelper.setFontSize(PtSoDienThoaiActivity.this, fontSize);
                    bindData();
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
            AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
            mPublisherAdView.loadAd(adRequest);

            mPublisherAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // Code to be executed when an ad finishes loading.
                    Log.d("Ad", "onAdLoaded: ");
                    // After the banner loads, the content is scrolled to the top and shown after
                    // 100 ms, and the spinner is hidden, unless a lookup is still pending.
                    Handler handler = new Handler();
                    // isLoading is read when the Runnable fires, not when the ad loads, so a
                    // lookup started in the meantime keeps the spinner showing.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isLoading)
                                return;
                            viewDataBox.smoothScrollTo(0, 0);
                            if (viewDataBox != null)
                                viewDataBox.setVisibility(View.VISIBLE);

                            if (pbLoading != null)
                                pbLoading.setVisibility(View.GONE);
                        }
                    }, 100);
                }

                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    // A failed banner only calls super; the content area and spinner then depend
                    // on bindData alone.
                    super.onAdFailedToLoad(adError);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shows the spinner and sets isLoading before anything else, so every exit must pass through
     * bindData to undo both. The offline check, each response branch, onFailure and the outer
     * catch all do.
     */
    private void getData() {
        try {
            if (pbLoading != null)
                pbLoading.setVisibility(View.VISIBLE);
            isLoading = true;

            // With no network the request is never made, and the offline message goes through the
            // normal error path.
            if (!UIViewHelper.checkNetwork(getApplicationContext())) {
                errorMsg = ConstantHelper.wifiRequi;
                bindData();
                return;
            }

            // Sends ngaySinhDL already in yyyy-MM-dd and soDT as typed. On Android, Retrofit
            // delivers enqueue callbacks on the main thread, so bindData can touch views directly.
            Call<ResponseObj<PtPhoneNumber>> obj1Call = APIService.getPhongThuyService().GetPhongThuySoDienThoai(ngaySinhDL, soDT);
            obj1Call.enqueue(new Callback<ResponseObj<PtPhoneNumber>>() {
                @Override
                public void onResponse(Call<ResponseObj<PtPhoneNumber>> call, Response<ResponseObj<PtPhoneNumber>> response) {
                    try {
                        // Four failure kinds map to two messages. An HTTP error, a missing body or
                        // a status other than RES_STATUS_TRUE gives errorApiCallFail; a valid
                        // envelope with null data gives errorApiDataNull.
                        if (!response.isSuccessful()) {
                            errorMsg = ConstantHelper.errorApiCallFail;
                        } else {
                            // Mapping data
                            ResponseObj<PtPhoneNumber> result = response.body();
                            if (result == null) {
                                errorMsg = ConstantHelper.errorApiCallFail;
                            } else if (result.getStatus() != ConstantHelper.RES_STATUS_TRUE) {
                                errorMsg = ConstantHelper.errorApiCallFail;
                            } else {
                                if (result.getData() != null) {
                                    // This is the one place content is written from the network;
                                    // every error branch leaves it holding the previous result.
                                    content = result.getData().getResultMsg();
                                } else errorMsg = ConstantHelper.errorApiDataNull;
                            }
                        }
                    } catch (Exception e) {
                        errorMsg = ConstantHelper.errorApiCallFail;
                        e.printStackTrace();
                    } finally {
                        // finally runs bindData even if mapping the body throws, so the button and
                        // spinner recover on this path too.
                        bindData();
                    }
                }

                @Override
                public void onFailure(Call<ResponseObj<PtPhoneNumber>> call, Throwable t) {
                    Log.e("onFailure", String.valueOf(t.getMessage()));
                    // A transport failure, such as a timeout or unreachable host, gets the same
                    // message as a bad HTTP status.
                    errorMsg = ConstantHelper.errorApiCallFail;
                    bindData();
                }
            });
        } catch (Exception ex) {
            // Covers failures while building or enqueuing the call, before any callback could run.
            errorMsg = ConstantHelper.errorApiCallFail;
            ex.printStackTrace();
            bindData();
        }
    }

    /**
     * Shared sink for getData, the validation checks and the seek bar. It first clears isLoading,
     * re-enables btnXem and hides the spinner, then branches on errorMsg.
     */
    private void bindData() {
        isLoading = false;
        btnXem.setEnabled(true);
        if (pbLoading != null)
            pbLoading.setVisibility(View.GONE);

        // On the error path the existing WebViews stay as they were; only tvError changes.
        if (!errorMsg.equals("")) {
            showError();
            return;
        }
        errorMsg = "";
        if (tvError != null)
            tvError.setVisibility(View.GONE);

        if (viewDataBox != null)
            viewDataBox.setVisibility(View.VISIBLE);

        // Set Font-size for content
        fontSize = StringHelper.getFontSize(this);
        // The replacements change content itself, so the placeholders are consumed by the first
        // bind. Later binds, such as those from the seek bar, find none and rely on the CSS below
        // for the new size.
        content = content.replace("[FONT-SIZE]", "" + fontSize);
        // The line height is rounded up from 1.3 times the font size: 18 gives ceil(23.4) = 24,
        // and 20 gives 26.
        content = content.replace("[LINE_HEIGHT]", "" + (int) Math.ceil(fontSize * 1.3));
        // Strips a fixed inline 13px size and the body padding from the server HTML so the
        // injected CSS governs size and spacing.
        content = content.replace("style=\"font-size: 13px;\"", "style");
        content = content.replace("body{margin:0px; padding:15px;", "body{margin:0px;");

        // Custom CSS :
        String css = " <style type='text/css'>"
                + "body{"
                + "background-color:#F5F5F6; margin:0px; padding-left:10px; padding-right:10px; padding-top:0px; padding-bottom:0px; "
                + "font-size:" + fontSize + "px !important; "
                + "line-height:" + (fontSize + fontSize / 2) + "px !important;"
                + "}"
                + "*{word-wrap: break-word;}"
                + "a{color:#90622A !important;}"
                + "h1,h2,h3{"
                + "font-size:" + fontSize + "px !important; "
                + "line-height:" + (fontSize + (fontSize / 2)) + "px !important;}"
                + "table{width: 100% !important;}"
                + "img{max-width: 100% !important; height:auto !important;}"
                + "p{padding: 8px 0; color: #333 !important; text-indent: 0!important; margin: 0;}"
                + "</style>";

        // The CSS uses !important to override styles inside content. Its line-height uses integer
        // division, fontSize + fontSize / 2: 18 gives 27 and 19 gives 28, which differs from the
        // [LINE_HEIGHT] value above.
        bindWebView(content, css);
    }

    /**
     * Rebuilds the result area from scratch on every call, so a bind never stacks new views on top
     * of old ones.
     */
    private void bindWebView(String content, String css) {
        // Removes children one at a time from index 0 and destroys each WebView and AdView,
        // releasing their native resources once they are detached.
        while (webviewContainer.getChildCount() > 0) {
            View child = webviewContainer.getChildAt(0);
            webviewContainer.removeViewAt(0);
            if (child instanceof WebView)
                ((WebView) child).destroy();
            else if (child instanceof AdView)
                ((AdView) child).destroy();
        }

        // Without a marker the whole result goes into one WebView; with markers it is split into
        // segments separated by ad banners.
        if (!content.contains("<mobileadv>")) {
            WebView webView = new WebView(this);
            m_WebSettings = webView.getSettings();
            // TEXT_AUTOSIZING exists only from API 19, so older devices keep the default layout
            // algorithm.
            if (Build.VERSION.SDK_INT >= 19) {
                m_WebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
            }
            m_WebSettings.setDomStorageEnabled(true);
            m_WebSettings.setJavaScriptEnabled(true);
            m_WebSettings.setSupportZoom(true);
            m_WebSettings.setBuiltInZoomControls(false);
            m_WebSettings.setJavaScriptCanOpenWindowsAutomatically(true);

            // Set Client
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);

                    System.out.println("your current url when webpage loading.." + url);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    System.out.println("your current url when webpage loading.. finish" + url);
                    super.onPageFinished(view, url);

                }

                @Override
                public void onLoadResource(WebView view, String url) {
                    super.onLoadResource(view, url);
                }


                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    System.out.println("when you click on any interlink on webview that time you got url :-" + url);
                    ArticleHelper.checkUrl(PtSoDienThoaiActivity.this, url);
                    return true;
                }

                @Override
                public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                    if (request.getUrl().toString().equals("https://originalapphost.com/theircssfile.css")) {
                        try {
                            URL url = new URL("https://myhost.com/mymodifiedcssfile.css");
                            URLConnection urlConnection = url.openConnection();
                            WebResourceResponse response = new WebResourceResponse(
                                    urlConnection.getContentType(), // MimeType
                                    urlConnection.getHeaderField("encoding"), // Encoding
                                    urlConnection.getInputStream() // content data
                            );

                            return response;
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    return super.shouldInterceptRequest(view, request);

                }
            });

            if (mMyWebClient == null) {
                mMyWebClient = new MyWebClient(this);
            }
            webView.setWebChromeClient(mMyWebClient);
            webView.setBackgroundColor(Color.TRANSPARENT);

            // DẠng ban đầu
            webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);

            // Dạng load lần 2 (có Custom CSS)
            webView.loadDataWithBaseURL("", "<!DOCTYPE html><html><head>" + css + "</head><body>" + content + "</body></html>", "text/html", "UTF-8", "");

            // Full width with wrapped height lets the NestedScrollView scroll the whole column
            // instead of each WebView scrolling on its own.
            webView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            webviewContainer.addView(webView);
        } else {
            // String.split drops trailing empty segments. "A<mobileadv>B<mobileadv>C" yields three
            // parts, giving WebView A, ad, WebView B, ad, WebView C, while "A<mobileadv>" yields
            // only ["A"] and no ad between segments.
            String[] tmp = content.split("<mobileadv>");
            for (int i = 0; i < tmp.length; i++) {
                // An ad goes before every segment except the first, so these ads sit only between
                // segments.
                if (i > 0) {
                    AdView mAdView = new AdView(PtSoDienThoaiActivity.this);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, 20, 0, 20);
                    mAdView.setLayoutParams(params);
                    // Each inline banner is a fixed medium rectangle, and its unit id comes from
                    // string resources; the same settings are used for the closing banner.
                    mAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                    mAdView.setAdUnitId(getString(R.string.ad_unit_id_banner));
                    AdRequest adRequest = new AdRequest.Builder().build();
                    mAdView.loadAd(adRequest);

                    webviewContainer.addView(mAdView);
                }

                WebView webView = new WebView(this);
                m_WebSettings = webView.getSettings();
                if (Build.VERSION.SDK_INT >= 19) {
                    m_WebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
                }
                m_WebSettings.setDomStorageEnabled(true);
                m_WebSettings.setJavaScriptEnabled(true);
                m_WebSettings.setSupportZoom(true);
                m_WebSettings.setBuiltInZoomControls(false);
                m_WebSettings.setJavaScriptCanOpenWindowsAutomatically(true);

                // Set Client
                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        super.onPageStarted(view, url, favicon);

                        System.out.println("your current url when webpage loading.." + url);
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        System.out.println("your current url when webpage loading.. finish" + url);
                        super.onPageFinished(view, url);

                    }

                    @Override
                    public void onLoadResource(WebView view, String url) {
                        super.onLoadResource(view, url);
                    }


                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        System.out.println("when you click on any interlink on webview that time you got url :-" + url);
                        ArticleHelper.checkUrl(PtSoDienThoaiActivity.this, url);
                        return true;
                    }

                    @Override
                    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                        if (request.getUrl().toString().equals("https://originalapphost.com/theircssfile.css")) {
                            try {
                                URL url = new URL("https://myhost.com/mymodifiedcssfile.css");
                                URLConnection urlConnection = url.openConnection();
                                WebResourceResponse response = new WebResourceResponse(
                                        urlConnection.getContentType(), // MimeType
                                        urlConnection.getHeaderField("encoding"), // Encoding
                                        urlConnection.getInputStream() // content data
                                );

                                return response;
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                        return super.shouldInterceptRequest(view, request);
                    }
                });

                if (mMyWebClient == null) {
                    mMyWebClient = new MyWebClient(this);
                }
                webView.setWebChromeClient(mMyWebClient);
                webView.setBackgroundColor(Color.TRANSPARENT);

                // Dạng load lần 2 (có Custom CSS)
                webView.loadDataWithBaseURL("", "<!DOCTYPE html><html><head>" + css + "</head><body>" + tmp[i] + "</body></html>", "text/html", "UTF-8", "");

                webView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                webviewContainer.addView(webView);
            }
        }

        // A closing banner is appended in both branches, so the container always ends with an ad
        // below the content.
        AdView mAdView = new AdView(PtSoDienThoaiActivity.this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 20, 0, 20);
        mAdView.setLayoutParams(params);
        mAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        mAdView.setAdUnitId(getString(R.string.ad_unit_id_banner));
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        webviewContainer.addView(mAdView);
    }

    /**
     * Clears errorMsg only after the text is shown and only when tvError exists. The next bindData
     * then takes the success path unless a new error is set.
     */
    private void showError() {
        if (tvError != null) {
            tvError.setVisibility(View.VISIBLE);
            tvError.setText(errorMsg);
            errorMsg = "";
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed result from the date popup is applied; cancelling leaves the field
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 20000) {
                try {
                    if (data.hasExtra(ConstantHelper.KEY_POPUP_TIME_VALUE)) {
                        String dates = data.getStringExtra(ConstantHelper.KEY_POPUP_TIME_VALUE);
                        // Both patterns are dd-MM-yyyy, so the field keeps the form the button
                        // handler later converts to yyyy-MM-dd.
                        etNgaySinh.setText(DateTimeHelper.convertDateTimeFormatforString(dates, "dd-MM-yyyy", "dd-MM-yyyy"));
                    }
                } catch (Exception ex) {
                    // Any exception here, including a null data intent, is only logged and leaves
                    // the field as it was.
                    try {
                        ex.printStackTrace();
                    } catch (Exception ex1) {
                        ex1.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the layout banner before the activity goes away; views inside webviewContainer
        // are destroyed only by bindWebView's clearing loop.
        if (mPublisherAdView != null) mPublisherAdView.destroy();
        super.onDestroy();
    }
}
