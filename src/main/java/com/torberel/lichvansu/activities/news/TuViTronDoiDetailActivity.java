/*
 * Fetches one article from the API using the NamSinhCan, NamSinhChi and GioiTinh values from the
 * launching intent, shows its HTML in a WebView, and turns links tapped inside that page into app
 * screens. onCreate sets up the toolbar and views, reads the three extras and then calls getData.
 * A good response is stored in articleDetail and passed to bindData; any failure fills errorMsg
 * and calls showError, whose reload button starts getData again. The font size is shared through
 * StringHelper: the seek bar writes it and bindData reads it back before putting it into the page.
 * Tapped links never load in the WebView itself; checkUrl tests them against path fragments in a
 * fixed order and opens the first matching screen.
 */
package com.torberel.lichvansu.activities.news;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import com.torberel.lichvansu.R;
import com.torberel.lichvansu.activities.calendars.ChangeDate;
import com.torberel.lichvansu.activities.calendars.DayDetailActivity;
import com.torberel.lichvansu.activities.calendars.TuViVanMenhActivity;
import com.torberel.lichvansu.activities.phongthuy.PtHuongNhaActivity;
import com.torberel.lichvansu.apiimps.APIService;
import com.torberel.lichvansu.objects.ItemDisplay;
import com.torberel.lichvansu.objects.ResponseObj;
import com.torberel.lichvansu.objects.TuViTronDoi;
import com.torberel.lichvansu.thuocloban.activity.ThuocLoBanActivity;
import com.torberel.lichvansu.utils.ConstantHelper;
import com.torberel.lichvansu.utils.DateTimeHelper;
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

public class TuViTronDoiDetailActivity extends AppCompatActivity {
    private WebView wvContent;
    private RelativeLayout layoutChangeFontSize;
    private IndicatorSeekBar seekbarFontSize;
    private Toolbar toolbar;
    /**
     * Nothing here fills this list; the reload button only clears it.
     */
    private List<ItemDisplay> dataSet = new ArrayList<ItemDisplay>();
    /**
     * Written only by checkUrl, just before an article screen is opened with this id.
     */
    private int articleId = 0;
    /**
     * Pixel size used in the page CSS; the 18 default is replaced by the stored value in
     * initComponents.
     */
    private int fontSize = 18;
    /**
     * An empty string means no error is pending; the finally block in getData calls showError
     * whenever this is not empty.
     */
    private String errorMsg = "";
    /**
     * Stays null until the first good response, so the seek bar can tell whether there is a page
     * to redraw.
     */
    private TuViTronDoi articleDetail;
    /**
     * Filled from intent extras in onCreate and sent unchanged as the three API parameters; a
     * missing extra becomes null.
     */
    private String namSinhCan = "", namSinhChi = "", gioiTinh = "";
    private LinearLayout viewErrorBox;
    private Button btnReload;
    private TextView tvMessage;
    private RelativeLayout pbLoading;
    private TextView txtTitle;
    private NestedScrollView scrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the layout is inflated with it.
        setTheme(R.style.TuoiTyTheme);
        setContentView(R.layout.activity_tuvi_trondoi);
        toolbar = findViewById(R.id.toolbarLogin);
        txtTitle = toolbar.findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The views must be found before getData runs, because its callbacks and showError use
        // them.
        initComponents();
        Intent intent = getIntent();
        namSinhCan = intent.getStringExtra("NamSinhCan");
        namSinhChi = intent.getStringExtra("NamSinhChi");
        gioiTinh = intent.getStringExtra("GioiTinh");

        // The extras are read before this call because getData sends them to the API.
        getData();
    }

    /**
     * Finds the views and sets up the font seek bar with the stored size, so the slider starts at
     * the same value that bindData will use.
     */
    private void initComponents() {
        pbLoading = findViewById(R.id.layoutLoading);
        tvMessage = findViewById(R.id.tvMessage);
        btnReload = findViewById(R.id.btnReload);
        wvContent = findViewById(R.id.wvContent);
        viewErrorBox = findViewById(R.id.vErrorBox);
        scrollView = findViewById(R.id.scrollView);
        seekbarFontSize = findViewById(R.id.seekbarFontSize);
        layoutChangeFontSize = findViewById(R.id.layoutChangeFontSize);
        fontSize = StringHelper.getFontSize(this);
        seekbarFontSize.setProgress(fontSize);
        seekbarFontSize.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                // The new size is saved first; bindData reads it back from StringHelper, not from
                // this field.
                fontSize = seekParams.progress;
                StringHelper.setFontSize(TuViTronDoiDetailActivity.this, fontSize);
                // Nothing to redraw until the content has been loaded
                if (articleDetail != null) {
                    bindData(articleDetail);
                }
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

            }
        });

    }

    /**
     * Starts the request on a network check; the Retrofit callback later either binds the data or
     * records an error. Only the no-network branch sets errorMsg before the finally block runs,
     * because the callbacks run later.
     */
    private void getData() {
        try {
            if (UIViewHelper.checkNetwork(TuViTronDoiDetailActivity.this)) {
                Call<ResponseObj<TuViTronDoi>> list = APIService.getTuViService().GetDetailTuViTronDoi(namSinhCan, namSinhChi, gioiTinh);
                list.enqueue(new Callback<ResponseObj<TuViTronDoi>>() {
                    @Override
                    public void onResponse(Call<ResponseObj<TuViTronDoi>> call, Response<ResponseObj<TuViTronDoi>> response) {
                        // Only the HTTP status is checked first; a success code with an empty body
                        // is caught by the null test below.
                        ResponseObj<TuViTronDoi> apiResultResponse = response.body();

                        if (!response.isSuccessful()) {
                            errorMsg = ConstantHelper.errorApiCallFail;
                            showError();
                            return;
                        }

                        if (apiResultResponse == null) {
                            errorMsg = ConstantHelper.errorApiCallFail;
                            showError();

                        } else if (apiResultResponse.getStatus() == ConstantHelper.RES_STATUS_TRUE) {
                            // Success
                            if (apiResultResponse.getData() == null) {
                                errorMsg = ConstantHelper.errorApiDataNull;
                                showError();
                                return;
                            }

                            // Stored before binding so that later font changes can rebuild the
                            // page from the same object.
                            articleDetail = apiResultResponse.getData();
                            bindData(articleDetail);

                        } else {

                            errorMsg = ConstantHelper.errorApiCallFail;
                            showError();

                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseObj<TuViTronDoi>> call, Throwable t) {
                        errorMsg = ConstantHelper.errorApiCallFail;
                        showError();
                    }
                });
            } else {
                // Without a network no request is sent, and this message is shown instead.
                errorMsg = ConstantHelper.wifiRequi;
                showError();
            }
        } catch (Exception ex) {
            // any pending error is shown below
        } finally {
            // Runs after the request has only been queued, so it shows only errors set
            // synchronously, such as the no-network case.
            if (!errorMsg.equals("")) {
                showError();
            }
        }
    }

    /**
     * Builds a full HTML page from the article text and loads it. It is called after each load and
     * on every slider move, and it always scrolls back to the top.
     */
    private void bindData(TuViTronDoi articleDetail) {
        // Re-reads the stored size so a rebind after a slider move uses the value just saved.
        fontSize = StringHelper.getFontSize(this);
        pbLoading.setVisibility(View.GONE);
        txtTitle.setText(articleDetail.getTieuDe());
        // Fills the size placeholders in the article text; for size 18, [FONT-SIZE] becomes 18 and
        // [LINE_HEIGHT] becomes ceil(18 × 1.3) = 24. A fixed 13px inline style is also removed so
        // it cannot override the CSS.
        String content = articleDetail.getNoiDung()
                .replace("[FONT-SIZE]", String.format("%s", fontSize))
                .replace("[LINE_HEIGHT]", String.format("%s", (int)Math.ceil(fontSize * 1.3)))
                .replace("style=\"font-size: 13px;\"","style");
        // Line height used in the CSS, which is size plus half of it in integer division: 18 gives
        // 27 and 17 gives 25.
        int fontSizeLevel3 = fontSize + fontSize / 2;
        // The !important rules let the chosen size override sizes set inside the article, and
        // images and tables are capped at page width so they do not scroll sideways.
        String cssFontSize = " <style type='text/css'>body{background-color:#F5F5F6; margin:0px; padding-left:10px; padding-right:10px; padding-top:0px; padding-bottom:0px; font-size:" + fontSize + "px !important; line-height:" + fontSizeLevel3 + "px !important;}*{word-wrap: break-word;}a{color:#90622A !important;}h1,h2,h3{font-size:" + fontSize + "px !important; line-height:" + fontSizeLevel3 + "px !important;}table{width: 100% !important;}img{max-width: 100% !important; height:auto !important;}p{padding: 8px 0; color: #333 !important; text-indent: 0!important; margin: 0;}</style>";
        String head = "<!DOCTYPE html><html><head>" + cssFontSize + "</head><body>";
        String body = head + (content) + "</body></html>";
        wvContent.getSettings().setJavaScriptEnabled(true);
        wvContent.setVerticalScrollBarEnabled(false);
        wvContent.setHorizontalScrollBarEnabled(false);
        // An empty base URL is given, so links in the content are handed to the client below as
        // written.
        wvContent.loadDataWithBaseURL("", body, "text/html", "UTF-8", "");

        scrollView.scrollTo(0,0);
        // A new client is set on every bind, and the page from the previous bind is replaced.
        wvContent.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                System.out.println("your current url when webpage loading.." + url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                System.out.println("your current url when webpage loading.. finish" + url);
                super.onPageFinished(view, url);
                // Scrolls the outer view back to the top once the new content has been laid out,
                // because the earlier scrollTo ran before the page loaded.
                scrollView.smoothScrollTo(0,0);
            }

            @Override
            public void onLoadResource(WebView view, String url) {

                super.onLoadResource(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                System.out.println("when you click on any interlink " + "on webview that time you got url :-" + url);
                // Each link goes to checkUrl; a link that matches no branch there does nothing.
                checkUrl(url);

                // Returning true keeps the WebView from following any link itself.
                return true;
            }


        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.articledetail_actionbar_actions, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
           // Shows or hides the font size panel.
           case R.id.actionFontSize:
                toggleChangeFontSizeLayout();
                return true;
            case R.id.actionShare:
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Shows the error box with the current errorMsg and wires the reload button to start over.
     */
    private void showError() {
        if (viewErrorBox != null) {
            pbLoading.setVisibility(View.GONE);
            viewErrorBox.setVisibility(View.VISIBLE);
            if (pbLoading != null) {
                pbLoading.setVisibility(View.GONE);
            }
            if (tvMessage != null) {
                tvMessage.setText(errorMsg);
            }
            if (btnReload != null) {
                btnReload.setEnabled(true);
                btnReload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // errorMsg is cleared before retrying, since getData shows the error again
                        // whenever it is not empty.
                        errorMsg = "";
                        viewErrorBox.setVisibility(View.GONE);
                        dataSet.clear();
                        // Disabled until the next showError, so repeated taps do not send several
                        // requests.
                        btnReload.setEnabled(false);
                        getData();
                    }
                });
            }
        }
    }

    private void shareTextUrl(String text, String titleShare) {
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);

        share.putExtra(Intent.EXTRA_SUBJECT, text);
        share.putExtra(Intent.EXTRA_TEXT, titleShare);
        share.setType("text/plain");
        startActivity(Intent.createChooser(share, getString(R.string.title_share_article)));
    }

    /**
     * Fades the font size panel in or out according to whether it is visible now.
     */
    private void toggleChangeFontSizeLayout() {

        if (layoutChangeFontSize.getVisibility() == View.VISIBLE) {
            // The panel is set to GONE only when the fade ends, so it stays on screen while fading
            // out.
            layoutChangeFontSize.animate().alpha(0.0f).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    layoutChangeFontSize.setVisibility(View.GONE);
                }
            });

        } else {
            // Alpha starts at zero before the panel is made visible, so it fades in rather than
            // appearing and then fading.
            layoutChangeFontSize.setAlpha(0f);
            layoutChangeFontSize.setVisibility(View.VISIBLE);
            // A new listener is set because ViewPropertyAnimator keeps the last one, and the
            // fade-out listener would otherwise hide the panel when this fade-in ends.
            layoutChangeFontSize.animate().alpha(1.0f).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                }
            });
        }
    }

    /**
     * Maps a tapped link to an app screen by substring match, trying each case in order and
     * stopping at the first that matches. More specific patterns must come before the general
     * ".html" case at the end, which would otherwise catch them.
     */
    private void checkUrl(String url) {
        if (url.contains("/xem-ngay-tot-cho-viec.html")) {
            Intent intent2 = new Intent(this, MenuLeftActivity.class);
            intent2.putExtra(ConstantHelper.KEY_INDEX, 10);
            startActivity(intent2);
        } else if (url.contains("/tu-vi.html")) {
            Intent intent2 = new Intent(this, MenuLeftActivity.class);
            intent2.putExtra(ConstantHelper.KEY_INDEX, 1);
            startActivity(intent2);
        } else if (url.contains("/van-trinh-thang.html")) {
            Intent intent2 = new Intent(this, TuViVanMenhActivity.class);
            intent2.putExtra(ConstantHelper.KEY_NGAYGIOTOT_CONGVIEC, "VanTrinhThang");
            intent2.putExtra(ConstantHelper.KEY_NGAYGIOTOT_CONGVIEC_DESC, "Vận trình tháng");
            startActivity(intent2);
        } else if (url.contains("/van-trinh-nam.html")) {
            Intent intent2 = new Intent(this, TuViVanMenhActivity.class);
            intent2.putExtra(ConstantHelper.KEY_NGAYGIOTOT_CONGVIEC, "VanTrinhNam");
            intent2.putExtra(ConstantHelper.KEY_NGAYGIOTOT_CONGVIEC_DESC, "Vận trình năm");
            startActivity(intent2);
        } else if (url.contains("/xong-dat.html")) {
            Intent intent2 = new Intent(this, TuViVanMenhActivity.class);
            intent2.putExtra(ConstantHelper.KEY_NGAYGIOTOT_CONGVIEC, "XongDat");
            intent2.putExtra(ConstantHelper.KEY_NGAYGIOTOT_CONGVIEC_DESC, "Xông đất");
            startActivity(intent2);
        } else if (url.contains("/xem-tinh-duyen.html")) {
            Intent intent2 = new Intent(this, TuViVanMenhActivity.class);
            intent2.putExtra(ConstantHelper.KEY_NGAYGIOTOT_CONGVIEC, "TinhDuyen");
            intent2.putExtra(ConstantHelper.KEY_NGAYGIOTOT_CONGVIEC_DESC, "Xem tình duyên");
            startActivity(intent2);
        } else if (url.contains("/xem-nam-lay-chong.html")) {
            Intent intent2 = new Intent(this, TuViVanMenhActivity.class);
            intent2.putExtra(ConstantHelper.KEY_NGAYGIOTOT_CONGVIEC, "KetHonNu");
            intent2.putExtra(ConstantHelper.KEY_NGAYGIOTOT_CONGVIEC_DESC, "Xem tuổi kết hôn nữ");
            startActivity(intent2);
        } else if (url.contains("/sinh-con-hop-tuoi.html")) {
            Intent intent2 = new Intent(this, TuViVanMenhActivity.class);
            intent2.putExtra(ConstantHelper.KEY_NGAYGIOTOT_CONGVIEC, "SinhCon");
            intent2.putExtra(ConstantHelper.KEY_NGAYGIOTOT_CONGVIEC_DESC, "Sinh con hợp tuổi");
            startActivity(intent2);
        } else if (url.contains("/xem-tuoi-xay-nha.html")) {
            Intent intent2 = new Intent(this, TuViVanMenhActivity.class);
            intent2.putExtra(ConstantHelper.KEY_NGAYGIOTOT_CONGVIEC, "XayNha");
            intent2.putExtra(ConstantHelper.KEY_NGAYGIOTOT_CONGVIEC_DESC, "Xem tuổi xây nhà");
            startActivity(intent2);
        } else if (url.contains("/tinh-trung-tang.html")) {
            Intent intent2 = new Intent(this, TuViVanMenhActivity.class);
            intent2.putExtra(ConstantHelper.KEY_NGAYGIOTOT_CONGVIEC, "TrungTang");
            intent2.putExtra(ConstantHelper.KEY_NGAYGIOTOT_CONGVIEC_DESC, "Tính trùng tang");
            startActivity(intent2);
        } else if (url.contains("/cung-hoang-dao.html")) {
            Intent intent2 = new Intent(this, MenuLeftActivity.class);
            intent2.putExtra(ConstantHelper.KEY_INDEX, 2);
            startActivity(intent2);

        } else if (url.contains("/cung-hoang-dao/bach-duong-1.html")) {
            Intent intent2 = new Intent(this, CungHoangDaoDetailActivity.class);
            intent2.putExtra(ConstantHelper.KEY_INDEX, 0);
            startActivity(intent2);
        } else if (url.contains("/cung-hoang-dao/kim-nguu-2.html")) {
            Intent intent2 = new Intent(this, CungHoangDaoDetailActivity.class);
            intent2.putExtra(ConstantHelper.KEY_INDEX, 1);
            startActivity(intent2);
        } else if (url.contains("/cung-hoang-dao/song-tu-3.html")) {
            Intent intent2 = new Intent(this, CungHoangDaoDetailActivity.class);
            intent2.putExtra(ConstantHelper.KEY_INDEX, 2);
            startActivity(intent2);
        } else if (url.contains("/cung-hoang-dao/cu-giai-4.html")) {
            Intent intent2 = new Intent(this, CungHoangDaoDetailActivity.class);
            intent2.putExtra(ConstantHelper.KEY_INDEX, 3);
            startActivity(intent2);
        } else if (url.contains("/cung-hoang-dao/su-tu-5.html")) {
            Intent intent2 = new Intent(this, CungHoangDaoDetailActivity.class);
            intent2.putExtra(ConstantHelper.KEY_INDEX, 4);
            startActivity(intent2);
        } else if (url.contains("/cung-hoang-dao/xu-nu-6.html")) {
            Intent intent2 = new Intent(this, CungHoangDaoDetailActivity.class);
            intent2.putExtra(ConstantHelper.KEY_INDEX, 5);
            startActivity(intent2);
        } else if (url.contains("/cung-hoang-dao/thien-binh-7.html")) {
            Intent intent2 = new Intent(this, CungHoangDaoDetailActivity.class);
            intent2.putExtra(ConstantHelper.KEY_INDEX, 6);
            startActivity(intent2);
        } else if (url.contains("/cung-hoang-dao/ho-cap-8.html")) {
            Intent intent2 = new Intent(this, CungHoangDaoDetailActivity.class);
            intent2.putExtra(ConstantHelper.KEY_INDEX, 7);
            startActivity(intent2);

        } else if (url.contains("/cung-hoang-dao/nhan-ma-9.html")) {
            Intent intent2 = new Intent(this, CungHoangDaoDetailActivity.class);
            intent2.putExtra(ConstantHelper.KEY_INDEX, 8);
            startActivity(intent2);
        } else if (url.contains("/cung-hoang-dao/ma-ket-10.html")) {
            Intent intent2 = new Intent(this, CungHoangDaoDetailActivity.class);
            intent2.putExtra(ConstantHelper.KEY_INDEX, 9);
            startActivity(intent2);
        } else if (url.contains("/cung-hoang-dao/bao-binh-11.html")) {
            Intent intent2 = new Intent(this, CungHoangDaoDetailActivity.class);
            intent2.putExtra(ConstantHelper.KEY_INDEX, 10);
            startActivity(intent2);

        } else if (url.contains("/cung-hoang-dao/song-ngu-12.html")) {
            Intent intent2 = new Intent(this, CungHoangDaoDetailActivity.class);
            intent2.putExtra(ConstantHelper.KEY_INDEX, 11);
            startActivity(intent2);

        } else if (url.contains("/phong-thuy.html")) {
            Intent intent2 = new Intent(this, MenuLeftActivity.class);
            intent2.putExtra(ConstantHelper.KEY_INDEX, 3);
            startActivity(intent2);
        }  else if (url.contains("/phong-thuy/xem-huong-nha.html")) {
            Intent intent2 = new Intent(this, PtHuongNhaActivity.class);
            startActivity(intent2);
        } else if (url.contains("/phong-thuy/thuoc-lo-ban.html")) {
            Intent intent2 = new Intent(this, ThuocLoBanActivity.class);
            startActivity(intent2);
        } else if (url.contains("/van-khan-co-truyen.html")) {
            Intent intent2 = new Intent(this, VanKhanActivity.class);
            startActivity(intent2);
        } else if (url.contains("/danh-ngon.html")) {
            Intent intent2 = new Intent(this, DanhNgonActivity.class);
            startActivity(intent2);
        } else if (url.contains("/loi-chuc.html")) {
            Intent intent2 = new Intent(this, LoiChucActivity.class);
            startActivity(intent2);
        } else if (url.contains("/doi-ngay-am-duong.html")) {
            Intent intent2 = new Intent(this, ChangeDate.class);
            startActivity(intent2);
        } else if (url.contains("/xem-ngay-tot-xau") && !url.contains(".html")) {
            // URL ends with -d-M-yyyy
            String[] values = url.split("-");
            if (values.length > 3) {
                String day = values[values.length - 3].length() == 1 ? "0" + values[values.length - 3] : values[values.length - 3];
                String month = values[values.length - 2].length() == 1 ? "0" + values[values.length - 2] : values[values.length - 2];
                // The parsed date is set in shared state and not passed as an extra;
                // DayDetailActivity is started right after.
                ConstantHelper.curDate = DateTimeHelper.stringToDate(day + "-" + month + "-" + values[values.length - 1], "dd-MM-yyyy");

                Intent intent2 = new Intent(this, DayDetailActivity.class);
                startActivity(intent2);

            }

        } else if (url.contains("/tu-vi-tron-doi-tuoi-") && url.contains("-mang.html")) {
            url = url.replace("https://calendar-site.example", "").replace("/tu-vi-tron-doi-tuoi-","").replace("-mang.html","");
        } else if (url.contains("/tu-vi-tron-doi.html")) {
            Intent intent2 = new Intent(this, TuViVanMenhActivity.class);
            intent2.putExtra(ConstantHelper.KEY_NGAYGIOTOT_CONGVIEC, "TronDoi");
            intent2.putExtra(ConstantHelper.KEY_NGAYGIOTOT_CONGVIEC_DESC, "Tử vi\nTrọn đời");
            startActivity(intent2);
        } else if (url.contains("/van-khan/")) {
            // The path must end in "-<number>.html". The number after the last dash becomes the
            // article id, and a link with a non-numeric ending does nothing.
            url = url.replace(".html", "");
            String[] infos = url.split("-");
            int vanKhanId;
            try {
                vanKhanId = Integer.parseInt(infos[infos.length - 1]);
            } catch (NumberFormatException ex) {
                return;
            }
            Intent intent2 = new Intent(this, VanKhanDetailActivity.class);
            intent2.putExtra(ConstantHelper.KEY_ARTICLE_ID, vanKhanId);
            startActivity(intent2);

        } else if (url.contains("/xem-tuoi-xong-dat-") && url.contains("-cho-tuoi-")) {
            // The site prefix and fixed words are removed, and the rest is split on dashes. Only
            // the count of parts is checked; the parts themselves are not passed to the screen
            // that opens.
            url = url.replace("https://calendar-site.example", "").replace("/xem-tuoi-xong-dat-", "").replace("-cho-tuoi-","").replace(".html","");
            String[] infos = url.split("-");
            int partCount = infos.length;

            // Links that split into any count other than three are ignored.
            if (partCount == 3) {
                Intent intent2 = new Intent(this, TuViVanMenhActivity.class);
                intent2.putExtra(ConstantHelper.KEY_NGAYGIOTOT_CONGVIEC, "XongDat");
                intent2.putExtra(ConstantHelper.KEY_NGAYGIOTOT_CONGVIEC_DESC, "Xông đất");
                startActivity(intent2);

            }
        } else if (url.contains("/xem-sao-han-") && url.contains("-va-cach-dang-sao-giai-han-tuoi")) {
            url = url.replace("https://calendar-site.example", "").replace("/xem-sao-han-", "").replace("-va-cach-dang-sao-giai-han-tuoi","").replace("-mang.html","");
            String[] infos = url.split("-");
            int partCount = infos.length;


            // As with the branch above, only a six-part remainder opens the screen, and its values
            // are not forwarded.
            if (partCount == 6) {
                Intent intent2 = new Intent(this, TuViVanMenhActivity.class);
                intent2.putExtra(ConstantHelper.KEY_NGAYGIOTOT_CONGVIEC, "SaoHan");
                intent2.putExtra(ConstantHelper.KEY_NGAYGIOTOT_CONGVIEC_DESC, "Xem sao hạn");
                startActivity(intent2);

            }

        }  else  if (url.contains(".html")) {

            // Catches any other page link; the site prefix is removed so that only the path is
            // split on "/".
            url = url.replace(".html", "").replace("https://calendar-site.example/", "");
            String[] infos = url.split("/");
            // Only paths of one or two segments are looked at, and their last segment is read for
            // numbers.
            if (infos.length == 2 || infos.length == 1) {
                String lastData = infos[infos.length - 1];
                if (lastData.indexOf("-") >= 0) {
                    String[] dataContent = lastData.split("-");
                    // At least three dash parts are needed so that a slug remains in front of the
                    // two trailing parts that are read.
                    if (dataContent.length > 2) {
                        String idInfo = dataContent[dataContent.length - 1].trim();
                        // The second-to-last dash part. For "slug-12-345" it is "12" and idInfo is
                        // "345".
                        String secondLastPart = dataContent[dataContent.length - 2].trim();
                        try
                        {
                            // For "list-c5-p2" the category is 5; any category above zero opens
                            // the same screen whatever the number. A "c" with no digits after it
                            // throws here and is caught below.
                            if (secondLastPart.indexOf("c") == 0 && idInfo.indexOf("p") == 0) {
                                int categoryNumber = Integer.parseInt(secondLastPart.replace("c",""));
                                if (categoryNumber > 0) {
                                    Intent intent = new Intent(this, MenuLeftActivity.class);
                                    intent.putExtra(ConstantHelper.KEY_INDEX, 10);
                                    startActivity(intent);
                                }
                            } else if (!"tag".equals(idInfo)) {
                                int lastNumber = Integer.parseInt(idInfo);
                                int secondLastNumber = Integer.parseInt(secondLastPart);
                                if (lastNumber > 0 && secondLastNumber > 0) {
                                    // The last number is an article id. The article opens
                                    // in its own screen, as ArticleHelper.checkUrl does.
                                    articleId = lastNumber;
                                    Intent intent = new Intent(this, ArticleDetailActivity.class);
                                    intent.putExtra(ConstantHelper.KEY_ARTICLE_ID, articleId);
                                    startActivity(intent);
                                }
                            }
                        } catch(Exception ex)
                        {
                            // not a numeric article link
                        }
                    }
                }

            }

        }
    }
}
