/*
 * Shows a single news article that is fetched by id from the article API. The screen holds a
 * title, publish time, an HTML body rendered in one or more WebViews, and lists of related,
 * same-category and newest articles. onCreate wires the views through initComponents, reads the id
 * from the intent, and calls getData. getData enqueues a Retrofit call: on success it stores
 * articleDetail and calls bindData, and on any failure it sets errorMsg and calls showError.
 * bindData rebuilds the list and hands the body to bindWebView, which splits it at ad markers and
 * places ad views between the pieces. Links tapped in the body go to checkUrl, which either opens
 * another screen or reloads this one with a new articleId.
 */
package com.torberel.lichvansu.activities.news;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenreria.sdk.interactive.InteractiveAdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.torberel.lichvansu.R;
import com.torberel.lichvansu.activities.calendars.ChangeDate;
import com.torberel.lichvansu.activities.calendars.DayDetailActivity;
import com.torberel.lichvansu.activities.calendars.TuViVanMenhActivity;
import com.torberel.lichvansu.activities.phongthuy.PtHuongNhaActivity;
import com.torberel.lichvansu.adapters.OnRecyclerViewItemClickListener;
import com.torberel.lichvansu.adapters.RecyclerViewAdapter;
import com.torberel.lichvansu.apiimps.APIService;
import com.torberel.lichvansu.objects.Article;
import com.torberel.lichvansu.objects.ArticleDetail;
import com.torberel.lichvansu.objects.IconLink;
import com.torberel.lichvansu.objects.ItemDisplay;
import com.torberel.lichvansu.objects.ResponseObj;
import com.torberel.lichvansu.thuocloban.activity.ThuocLoBanActivity;
import com.torberel.lichvansu.utils.ConstantHelper;
import com.torberel.lichvansu.utils.DateTimeHelper;
import com.torberel.lichvansu.utils.MyWebClient;
import com.torberel.lichvansu.utils.StringHelper;
import com.torberel.lichvansu.utils.UIViewHelper;
import com.torberel.lichvansu.utils.Utils;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ArticleDetailActivity extends AppCompatActivity {
    private TextView txtTitle;
    private Toolbar toolbar;
    private WebView wvContent;
    private TextView article_tile;

    private RecyclerView recyclerView;
    private NestedScrollView scrollView;

    private OnRecyclerViewItemClickListener<ItemDisplay> onItemDisplayClickListener;
    /**
     * Rows shown in recyclerView. bindData replaces this with a fresh list on every bind, and the
     * reload button clears it before fetching again.
     */
    private List<ItemDisplay> dataSet = new ArrayList<>();
    /**
     * Null until the first successful response arrives. The share action and the font seek bar
     * both check it before use, because bindData and the title getters dereference it.
     */
    private ArticleDetail articleDetail;

    private IndicatorSeekBar seekbarFontSize;
    private RelativeLayout layoutChangeFontSize;

    private TextView txtArticleDetailPublishTime;

    /**
     * Starts as the intent extra, then is overwritten whenever a related-article row or an in-body
     * article link is chosen. getData always requests whatever value is current, so the activity
     * is reused rather than a new one being started.
     */
    private int articleId = 0;
    /**
     * Base font size, persisted through StringHelper so the seek bar and bindData share one value.
     * The title uses it plus 6, and the injected CSS uses it directly for body text.
     */
    private int fontSize = 18;

    private LinearLayout webviewContainer;
    /**
     * Created lazily on the first WebView and then shared as the chrome client of every WebView
     * that bindWebView creates.
     */
    private MyWebClient mMyWebClient;

    /**
     * An empty string means there is no pending error. The finally block in getData re-shows the
     * error box whenever this is non-empty, and the reload button resets it to empty before
     * retrying.
     */
    private String errorMsg = "";
    private RelativeLayout pbLoading;
    private LinearLayout viewErrorBox;
    private LinearLayout viewLayout;
    private TextView tvMessage;
    private Button btnReload;

    // banner quang cao
    private AdManagerAdView mPublisherAdView;

    /**
     * Holds the settings of the WebView created most recently in bindWebView. It is reassigned for
     * each content piece.
     */
    private WebSettings m_WebSettings;

    /**
     * Sets up the toolbar with an up arrow whose click just finishes the activity, then loads the
     * article.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_detail);

        toolbar = (Toolbar) findViewById(R.id.toolbarLogin);
        txtTitle = toolbar.findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Must run before getData, because getData and its callbacks use recyclerView, the error
        // views and the WebView container that initComponents looks up.
        initComponents();
        // Defaults to 0 when the extra is missing; getData still sends the request with that id
        // and lets the API response decide the outcome.
        articleId = getIntent().getIntExtra(ConstantHelper.KEY_ARTICLE_ID, 0);

        getData();
    }

    /**
     * Looks up every view, builds the click listener for list rows, and restores the saved font
     * size into the seek bar. It also adds the touch handler that hides the font panel and starts
     * both ad requests.
     */
    private void initComponents(){
        pbLoading = (RelativeLayout) findViewById(R.id.layoutLoading);
        tvMessage = (TextView) findViewById(R.id.tvMessage);
        btnReload = (Button) findViewById(R.id.btnReload);
        viewErrorBox = (LinearLayout) findViewById(R.id.vErrorBox);
        viewLayout = (LinearLayout) findViewById(R.id.viewLayout);

        wvContent = (WebView)findViewById(R.id.wvContent);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(linearLayoutManager);
        article_tile = (TextView) findViewById(R.id.txtArticleDetailTitle);
        scrollView = (NestedScrollView) findViewById(R.id.scrollView);

        seekbarFontSize = (IndicatorSeekBar) findViewById(R.id.seekbarFontSize);
        layoutChangeFontSize = (RelativeLayout) findViewById(R.id.layoutChangeFontSize);
        txtArticleDetailPublishTime = (TextView) findViewById(R.id.txtArticleDetailPublishTime);

        webviewContainer = findViewById(R.id.webviewContainer);

        // Only rows whose data is an Article react, and they reload this screen in place with that
        // article's id. Section title rows carry IconLink data, so tapping them does nothing.
        onItemDisplayClickListener = new OnRecyclerViewItemClickListener<ItemDisplay>() {
            @Override
            public void onItemClick(final ItemDisplay item) {
                if(item.getItemData() instanceof Article){
                    Article citem = (Article) item.getItemData();
                    articleId = citem.getArticleId();
                    getData();
                }
            }
        };
        // Read before the listener is attached so the seek bar opens at the stored size rather
        // than its default.
        fontSize = StringHelper.getFontSize(this);
        seekbarFontSize.setProgress(fontSize);
        seekbarFontSize.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                // Each change is saved at once and the whole article is re-bound, so the title,
                // the publish time and the WebView CSS all pick up the new size while the user
                // drags.
                fontSize = seekParams.progress;
                StringHelper.setFontSize(ArticleDetailActivity.this, fontSize);
                // bindData dereferences its argument, so it is skipped until articleDetail has
                // been loaded.
                if (articleDetail != null) bindData(articleDetail);
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

            }
        });

        // Any touch on the scrolling content fades the font-size panel out and sets it to GONE
        // when the fade ends. Returning false leaves the event unconsumed, so scrolling still
        // works.
        scrollView.setOnTouchListener(new View.OnTouchListener(){

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(layoutChangeFontSize.getVisibility() == View.VISIBLE) {
                    layoutChangeFontSize.animate()
                            .alpha(0f)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    layoutChangeFontSize.setVisibility(View.GONE);
                                }

                            });
                }
                return false;
            }
        });

        // Banner
        mPublisherAdView = (AdManagerAdView) findViewById(R.id.publisherAdView);
        // Loads the fixed banner at the bottom of the layout once per activity; onDestroy releases
        // it.
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
        mPublisherAdView.loadAd(adRequest);

        // Hands the interactive ad view from the layout to Utils for its own setup.
        Utils.initAdsFly(this, (InteractiveAdView) findViewById(R.id.tnteractive));
    }

    /**
     * Hides the related list and requests the article for the current articleId. The response is
     * checked in order: HTTP failure, missing body, a status other than RES_STATUS_TRUE, and
     * missing data. The first three report errorApiCallFail, while missing data reports
     * errorApiDataNull. Only a response that passes every check reaches bindData.
     */
    private void getData() {
        try {
            if (UIViewHelper.checkNetwork(this)){
                // Kept invisible until a body WebView reports onPageFinished, which makes it
                // visible again, so the list does not appear above an empty article.
                recyclerView.setVisibility(View.INVISIBLE);
                Call<ResponseObj<ArticleDetail>> call = APIService.getArticleService().GetByArticleId(articleId);
                call.enqueue(new Callback<ResponseObj<ArticleDetail>>() {
                    @Override
                    public void onResponse(Call<ResponseObj<ArticleDetail>> call, Response<ResponseObj<ArticleDetail>> response) {
                        ResponseObj<ArticleDetail> responseObj = response.body();
                        if (!response.isSuccessful()){
                            errorMsg = ConstantHelper.errorApiCallFail;
                            showError();
                            return;
                        }

                        if (responseObj == null) {
                            errorMsg = ConstantHelper.errorApiCallFail;
                            showError();
                            return;
                        }

                        if (responseObj.getStatus() != ConstantHelper.RES_STATUS_TRUE){
                            errorMsg = ConstantHelper.errorApiCallFail;
                            showError();
                            return;
                        }

                        if (responseObj.getData() == null){
                            errorMsg = ConstantHelper.errorApiDataNull;
                            showError();
                            return;
                        }

                        // Stored before binding so the font seek bar and the share action can use
                        // it afterwards.
                        articleDetail = responseObj.getData();
                        bindData(articleDetail);
                    }

                    @Override
                    public void onFailure(Call<ResponseObj<ArticleDetail>> call, Throwable t) {
                        errorMsg = ConstantHelper.errorApiCallFail;
                        showError();
                    }
                });
            }else{
                // Without a network no request is sent; the error box shows the wifi message and
                // offers reload.
                errorMsg = ConstantHelper.wifiRequi;
                showError();
            }
        }catch (Exception ex){
        }finally {
            // The finally block runs as soon as enqueue returns, before any callback. It therefore
            // only sees errorMsg values set synchronously, such as the offline message, or values
            // still left from an earlier failure.
            if (!errorMsg.equals("")){
                showError();
            }
        }
    }

    /**
     * Renders the article from scratch on each call, both after a fetch and on every seek bar
     * change. It sizes the title and time, rewrites the HTML content with the current font size,
     * builds the CSS header, rebuilds the body views and rebuilds the three article lists.
     */
    private void bindData(ArticleDetail result) {
        dataSet = new ArrayList<>();

        // Re-read here rather than taken from the field, so a size just saved by the seek bar is
        // applied.
        fontSize = StringHelper.getFontSize(this);

        // With the default fontSize of 18, the title is set to 24.
        int newSize = fontSize + 6;
        article_tile.setTextSize(newSize);

        // newSize2 is equal to fontSize again, and the condition reduces to fontSize above 14. So
        // 18 gives a publish time at 14, and 12 gives 12; the time never exceeds 14.
        int newSize2 = newSize - 6;
        if (newSize2 > 12 && newSize2 > 14)
            txtArticleDetailPublishTime.setTextSize(14);
        else
            txtArticleDetailPublishTime.setTextSize(newSize2);

        article_tile.setText(result.getMArticle().getArticleTitle());
        txtTitle.setText(result.getMArticle().getArticleTitle());

        // The API time is parsed with the ISO-like pattern and shown as hour:minute followed by
        // day-month-year.
        txtArticleDetailPublishTime.setText(DateTimeHelper.getStringTimeArticle(result.getMArticle().getPublishTime(), "yyyy-MM-dd'T'HH:mm:ss", "HH:mm dd-MM-yyyy"));
        String content = result.getMArticle().getArticleContent();
        // The content carries placeholders for font size and line height. With fontSize 18 they
        // become 18 and ceil(23.4) = 24.
        content = content.replace("[FONT-SIZE]", "" + fontSize);
        content = content.replace("[LINE_HEIGHT]", "" + (int)Math.ceil(fontSize * 1.3));
        // Removes the content's own fixed 13px inline style and its body padding, so the header
        // CSS below controls size and spacing.
        content = content.replace("style=\"font-size: 13px;\"", "style");
        content = content.replace("body{margin:0px; padding:15px;", "body{margin:0px;");

        // Headings are 2 larger than body text, with a line height of 1.5 times that. With
        // fontSize 18, headings are 20px with a 30px line height, and body text is 18px with a
        // 27px line height.
        int fontsize = fontSize + 2;
        int line_height = fontsize + fontsize / 2;
        String header = " <style type='text/css'>body{background-color:#F5F5F6; margin:0px; padding-left:10px; padding-right:10px; padding-top:0px; padding-bottom:0px; font-size:" + fontSize + "px !important; line-height:" + (fontSize + fontSize / 2) + "px !important;}*{word-wrap: break-word;}a{color:#90622A !important;}h1,h2,h3{font-size:" + fontsize + "px !important; line-height:" + line_height + "px !important;}table{width: 100% !important;}.imagecontainer img {margin: 0 -16px; width: calc(100% + 32px);max-width:calc(100% + 32px) !important;}p{padding: 8px 0; color: #333 !important; text-indent: 0!important; margin: 0;}</style>";

        // This one article id is rendered with no injected CSS header, so only its own markup
        // styles it.
        if(result.getMArticle().getArticleId() == 198911){
            header = "";
        }

        WebView wView = new WebView(this);
        WebSettings wSettings = wView.getSettings();
        wSettings.setJavaScriptEnabled(true);
        wView.setVerticalScrollBarEnabled(false);
        wView.setHorizontalScrollBarEnabled(false);
        wView.loadDataWithBaseURL("","<!DOCTYPE html>" +
                "<html>"+
                "<head>"+ header +"</head>" +
                "<body>"+ content +"</body>"+
                "</html>", "text/html", "UTF-8", "");

        wView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // setup webview
        bindWebView(content, header);

        // Each section is a title row holding IconLink data, followed by one row per article. In
        // the related and same-category sections, the last article has its separator hidden so the
        // section ends cleanly; the newest section leaves every separator on.
        if(result.getLArticleRelate() != null && result.getLArticleRelate().size() > 0){
            ItemDisplay mItemDisplay = new ItemDisplay();
            mItemDisplay.setLayoutId(R.layout.row_article_detail_title_block);
            mItemDisplay.setItemData(new IconLink(0, "", "BÀI VIẾT LIÊN QUAN", 1));
            dataSet.add(mItemDisplay);

            for(int i = 0; i < result.getLArticleRelate().size(); i++){
                if(i == result.getLArticleRelate().size()-1)
                    result.getLArticleRelate().get(i).setShowSeparateView(false);

                ItemDisplay mItem = new ItemDisplay();
                mItem.setLayoutId(R.layout.row_article_other);
                mItem.setItemData(result.getLArticleRelate().get(i));
                dataSet.add(mItem);
            }
        }
        if(result.getLArticleSameCate() != null && result.getLArticleSameCate().size() > 0){
            ItemDisplay mItemDisplay = new ItemDisplay();
            mItemDisplay.setLayoutId(R.layout.row_article_detail_title_block);
            mItemDisplay.setItemData(new IconLink(0, "", "TIN CÙNG CHUYÊN MỤC", 1));
            dataSet.add(mItemDisplay);

            for(int i = 0; i < result.getLArticleSameCate().size(); i++){
                if(i == result.getLArticleSameCate().size()-1)
                    result.getLArticleSameCate().get(i).setShowSeparateView(false);

                ItemDisplay mItem = new ItemDisplay();
                mItem.setLayoutId(R.layout.row_article_other);
                mItem.setItemData(result.getLArticleSameCate().get(i));
                dataSet.add(mItem);
            }
        }
        if(result.getLArticleNewest() != null && result.getLArticleNewest().size() > 0){
            ItemDisplay mItemDisplay = new ItemDisplay();
            mItemDisplay.setLayoutId(R.layout.row_article_detail_title_block);
            mItemDisplay.setItemData(new IconLink(0, "", "TIN MỚI NHẤT", 0));
            dataSet.add(mItemDisplay);

            for(int i = 0; i < result.getLArticleNewest().size(); i++){
                ItemDisplay mItem = new ItemDisplay();
                mItem.setLayoutId(R.layout.row_article_other);
                mItem.setItemData(result.getLArticleNewest().get(i));
                dataSet.add(mItem);
            }
        }

        // A new adapter is attached on each bind, so the rows always match the freshly built
        // dataSet, and the page is scrolled back to the top.
        RecyclerViewAdapter mAdapter = new RecyclerViewAdapter<>(dataSet, onItemDisplayClickListener, 0, 0, 0);
        recyclerView.setAdapter(mAdapter);
        scrollView.scrollTo(0, 0);

        wView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                System.out.println("your current url when webpage loading.." + url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                System.out.println("your current url when webpage loading.. finish" + url);
                super.onPageFinished(view, url);
                scrollView.smoothScrollTo(0, 0);
                recyclerView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                System.out.println("when you click on any interlink on webview that time you got url :-" + url);
                checkUrl(url);
                return true;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // Can check extension / specific URL
                if (request.getUrl().toString().equals("https://originalapphost.com/theircssfile.css")) {
                    try {
                        URL url = new URL("https://myhost.com/mymodifiedcssfile.css");
                        URLConnection connection = url.openConnection();
                        // Read the response
                        return new WebResourceResponse(connection.getContentType(), connection.getHeaderField("encoding"), connection.getInputStream());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Return null to load resource normally
                return super.shouldInterceptRequest(view, request);
            }
        });
    }

    /**
     * Maps a link tapped inside the article body to an app screen. Branches are tested with
     * substring checks in order and the first match wins, so the catch-all ".html" branch must
     * stay last. A URL that matches nothing does nothing at all, because every WebView client
     * returns true from shouldOverrideUrlLoading and never navigates by itself.
     */
    private void checkUrl(String url) {
        Intent intent;
        // Several tool pages open MenuLeftActivity at a fixed KEY_INDEX; the index values are read
        // by that activity.
        if(url.contains("/xem-ngay-tot-cho-viec.html")){
            intent = new Intent(this, MenuLeftActivity.class);
            intent.putExtra(ConstantHelper.KEY_INDEX, 10);
            startActivity(intent);
        }else if(url.contains("/tu-vi.html")){
            intent = new Intent(this, MenuLeftActivity.class);
            intent.putExtra(ConstantHelper.KEY_INDEX, 1);
            startActivity(intent);
        }else if(url.contains("/van-trinh-thang.html")){
            // Fortune pages open TuViVanMenhActivity, with a code naming the feature and a title
            // for it to display.
            intent = new Intent(this, TuViVanMenhActivity.class);
            intent.putExtra(ConstantHelper.KEY_NGAYGIOTOT_CONGVIEC, "VanTrinhThang");
            intent.putExtra(ConstantHelper.KEY_NGAYGIOTOT_CONGVIEC_DESC, "Vận trình tháng");
            startActivity(intent);
        }else if(url.contains("/van-trinh-nam.html")){
            intent = new Intent(this, TuViVanMenhActivity.class);
            intent.putExtra(ConstantHelper.KEY_NGAYGIOTOT_CONGVIEC, "VanTrinhNam");
            intent.putExtra(ConstantHelper.KEY_NGAYGIOTOT_CONGVIEC_DESC, "Vận trình năm");
            startActivity(intent);
        }else if(url.contains("/xong-dat.html")){
            intent = new Intent(this, TuViVanMenhActivity.class);
            intent.putExtra(ConstantHelper.KEY_NGAYGIOTOT_CONGVIEC, "XongDat");
            intent.putExtra(ConstantHelper.KEY_NGAYGIOTOT_CONGVIEC_DESC, "Xông đất");
            startActivity(intent);
        }else if(url.contains("/xem-tinh-duyen.html")){
            intent = new Intent(this, TuViVanMenhActivity.class);
            intent.putExtra(ConstantHelper.KEY_NGAYGIOTOT_CONGVIEC, "TinhDuyen");
            intent.putExtra(ConstantHelper.KEY_NGAYGIOTOT_CONGVIEC_DESC, "Xem tình duyên");
            startActivity(intent);
        }else if(url.contains("/xem-nam-lay-chong.html")){
            intent = new Intent(this, TuViVanMenhActivity.class);
            intent.putExtra(ConstantHelper.KEY_NGAYGIOTOT_CONGVIEC, "KetHonNu");
            intent.putExtra(ConstantHelper.KEY_NGAYGIOTOT_CONGVIEC_DESC, "Xem tuổi kết hôn nữ");
            startActivity(intent);
        }else if(url.contains("/sinh-con-hop-tuoi.html")){
            intent = new Intent(this, TuViVanMenhActivity.class);
            intent.putExtra(ConstantHelper.KEY_NGAYGIOTOT_CONGVIEC, "SinhCon");
            intent.putExtra(ConstantHelper.KEY_NGAYGIOTOT_CONGVIEC_DESC, "Sinh con hợp tuổi");
            startActivity(intent);
        }else if(url.contains("/xem-tuoi-xay-nha.html")){
            intent = new Intent(this, TuViVanMenhActivity.class);
            intent.putExtra(ConstantHelper.KEY_NGAYGIOTOT_CONGVIEC, "XayNha");
            intent.putExtra(ConstantHelper.KEY_NGAYGIOTOT_CONGVIEC_DESC, "Xem tuổi xây nhà");
            startActivity(intent);
        }else if(url.contains("/tinh-trung-tang.html")){
            intent = new Intent(this, TuViVanMenhActivity.class);
            intent.putExtra(ConstantHelper.KEY_NGAYGIOTOT_CONGVIEC, "TrungTang");
            intent.putExtra(ConstantHelper.KEY_NGAYGIOTOT_CONGVIEC_DESC, "Tính trùng tang");
            startActivity(intent);
        }else if(url.contains("/cung-hoang-dao.html")){ // cung hoang dao
            intent = new Intent(this, MenuLeftActivity.class);
            intent.putExtra(ConstantHelper.KEY_INDEX, 2);
            startActivity(intent);
        }else if(url.contains("/cung-hoang-dao/bach-duong-1.html")){ // cung hoang dao
            // Each zodiac sign page opens the sign detail screen with a zero-based index that
            // follows the order of these branches, from 0 to 11.
            intent = new Intent(this, CungHoangDaoDetailActivity.class);
            intent.putExtra(ConstantHelper.KEY_INDEX, 0);
            startActivity(intent);
        }else if(url.contains("/cung-hoang-dao/kim-nguu-2.html")){ // cung hoang dao
            intent = new Intent(this, CungHoangDaoDetailActivity.class);
            intent.putExtra(ConstantHelper.KEY_INDEX, 1);
            startActivity(intent);
        }else if(url.contains("/cung-hoang-dao/song-tu-3.html")){ // cung hoang dao
            intent = new Intent(this, CungHoangDaoDetailActivity.class);
            intent.putExtra(ConstantHelper.KEY_INDEX, 2);
            startActivity(intent);
        }else if(url.contains("/cung-hoang-dao/cu-giai-4.html")){ // cung hoang dao
            intent = new Intent(this, CungHoangDaoDetailActivity.class);
            intent.putExtra(ConstantHelper.KEY_INDEX, 3);
            startActivity(intent);
        }else if(url.contains("/cung-hoang-dao/su-tu-5.html")){ // cung hoang dao
            intent = new Intent(this, CungHoangDaoDetailActivity.class);
            intent.putExtra(ConstantHelper.KEY_INDEX, 4);
            startActivity(intent);
        }else if(url.contains("/cung-hoang-dao/xu-nu-6.html")){ // cung hoang dao
            intent = new Intent(this, CungHoangDaoDetailActivity.class);
            intent.putExtra(ConstantHelper.KEY_INDEX, 5);
            startActivity(intent);
        }else if(url.contains("/cung-hoang-dao/thien-binh-7.html")){ // cung hoang dao
            intent = new Intent(this, CungHoangDaoDetailActivity.class);
            intent.putExtra(ConstantHelper.KEY_INDEX, 6);
            startActivity(intent);
        }else if(url.contains("/cung-hoang-dao/ho-cap-8.html")){ // cung hoang dao
            intent = new Intent(this, CungHoangDaoDetailActivity.class);
            intent.putExtra(ConstantHelper.KEY_INDEX, 7);
            startActivity(intent);
        }else if(url.contains("/cung-hoang-dao/nhan-ma-9.html")){ // cung hoang dao
            intent = new Intent(this, CungHoangDaoDetailActivity.class);
            intent.putExtra(ConstantHelper.KEY_INDEX, 8);
            startActivity(intent);
        }else if(url.contains("/cung-hoang-dao/ma-ket-10.html")){ // cung hoang dao
            intent = new Intent(this, CungHoangDaoDetailActivity.class);
            intent.putExtra(ConstantHelper.KEY_INDEX, 9);
            startActivity(intent);
        }else if(url.contains("/cung-hoang-dao/bao-binh-11.html")){ // cung hoang dao
            intent = new Intent(this, CungHoangDaoDetailActivity.class);
            intent.putExtra(ConstantHelper.KEY_INDEX, 10);
            startActivity(intent);
        }else if(url.contains("/cung-hoang-dao/song-ngu-12.html")){ // cung hoang dao
            intent = new Intent(this, CungHoangDaoDetailActivity.class);
            intent.putExtra(ConstantHelper.KEY_INDEX, 11);
            startActivity(intent);
        }else if(url.contains("/phong-thuy.html")){ // phong thuy
            intent = new Intent(this, MenuLeftActivity.class);
            intent.putExtra(ConstantHelper.KEY_INDEX, 3);
            startActivity(intent);
        }else if(url.contains("/phong-thuy/xem-huong-nha.html")){ // xem huong nha
            intent = new Intent(this, PtHuongNhaActivity.class);
            startActivity(intent);
        }else if(url.contains("/phong-thuy/thuoc-lo-ban.html")){ // thuoc lo ban
            intent = new Intent(this, ThuocLoBanActivity.class);
            startActivity(intent);
        }else if(url.contains("/van-khan-co-truyen.html")){ // van khan
            intent = new Intent(this, VanKhanActivity.class);
            startActivity(intent);
        }else if(url.contains("/danh-ngon.html")){ // danh ngon
            intent = new Intent(this, DanhNgonActivity.class);
            startActivity(intent);
        }else if(url.contains("/loi-chuc.html")){ // loi chuc
            intent = new Intent(this, LoiChucActivity.class);
            startActivity(intent);
        }else if(url.contains("/doi-ngay-am-duong.html")){ // doi ngay am duong
            intent = new Intent(this, ChangeDate.class);
            startActivity(intent);
        }else if(url.contains("/xem-ngay-tot-xau") && !url.contains(".html")){
            String[] arrayUrl = url.split("-");
            if(arrayUrl.length > 3){
                String strngay = arrayUrl[arrayUrl.length - 3];
                if(strngay.length() == 1) strngay = "0" + strngay;
                String strthang = arrayUrl[arrayUrl.length - 2];
                if(strthang.length() == 1) strthang = "0" + strthang;
                String strnam = arrayUrl[arrayUrl.length - 1];

                ConstantHelper.curDate = DateTimeHelper.stringToDate(strngay + "-" + strthang + "-" + strnam, "dd-MM-yyyy");
                intent = new Intent(this, DayDetailActivity.class);
                startActivity(intent);
            }
        }else if(url.contains("/tu-vi-tron-doi-tuoi-") && url.contains("-mang.html")){
            String curUrl = url.replace("https://almanac.example", "");
            curUrl = curUrl.replace("/tu-vi-tron-doi-tuoi-", "");
            curUrl = curUrl.replace("-mang.html", "");

            String[] arrayUrl = curUrl.split("-");
        }else if(url.contains("/tu-vi-tron-doi.html")){
            intent = new Intent(this, TuViVanMenhActivity.class);
            intent.putExtra(ConstantHelper.KEY_NGAYGIOTOT_CONGVIEC, "TronDoi");
            intent.putExtra(ConstantHelper.KEY_NGAYGIOTOT_CONGVIEC_DESC, "Tử vi\nTrọn đời");
            startActivity(intent);
        }else if(url.contains("/van-khan/")){
            int articleId = 0;
            // The part after the last dash, once ".html" is removed, must be an integer.
            // Integer.parseInt throws NumberFormatException otherwise, and the link then does
            // nothing.
            String curUrl = url.replace(".html", "");
            String[] arrayUrl = curUrl.split("-");
            try {
                // For a path ending in "-42.html", the last dash part after removing ".html" is
                // 42, and that id is passed on.
                articleId = Integer.parseInt(arrayUrl[arrayUrl.length-1]);
            } catch (NumberFormatException ex) {
                return;
            }

            intent = new Intent(this, VanKhanDetailActivity.class);
            intent.putExtra(ConstantHelper.KEY_ARTICLE_ID, articleId);
            startActivity(intent);

        }else if(url.contains("/xem-tuoi-xong-dat-") && url.contains("-cho-tuoi-")){
            String curUrl = url.replace("https://almanac.example", "");
            curUrl = curUrl.replace("/xem-tuoi-xong-dat-", "");
            curUrl = curUrl.replace("-cho-tuoi-", "");
            curUrl = curUrl.replace(".html", "");
            String[] arrayUrl = curUrl.split("-");
            if(arrayUrl.length == 3) {
                intent = new Intent(this, TuViVanMenhActivity.class);
                intent.putExtra(ConstantHelper.KEY_NGAYGIOTOT_CONGVIEC, "XongDat");
                intent.putExtra(ConstantHelper.KEY_NGAYGIOTOT_CONGVIEC_DESC, "Xông đất");
                startActivity(intent);
            }
        }else if(url.contains("/xem-sao-han-") && url.contains("-va-cach-dang-sao-giai-han-tuoi")){
            String curUrl = url.replace("https://almanac.example", "");
            curUrl = curUrl.replace("/xem-sao-han-", "");
            curUrl = curUrl.replace("-va-cach-dang-sao-giai-han-tuoi", "");
            curUrl = curUrl.replace("-mang.html", "");
            String[] arrayUrl = curUrl.split("-");
            if(arrayUrl.length == 6) {
                intent = new Intent(this, TuViVanMenhActivity.class);
                intent.putExtra(ConstantHelper.KEY_NGAYGIOTOT_CONGVIEC, "SaoHan");
                intent.putExtra(ConstantHelper.KEY_NGAYGIOTOT_CONGVIEC_DESC, "Xem sao hạn");
                startActivity(intent);
            }
        }else if(url.contains(".html")){
            // Catch-all for article and category pages. After removing ".html" and the site
            // prefix, only paths of one or two segments are examined, and the last segment must
            // contain a dash and split into more than two parts.
            url = url.replace(".html", "");
            url = url.replace("https://almanac.example/", "");
            String[] arrayUrl = url.split("/");

            if(arrayUrl.length == 2 || arrayUrl.length == 1){
                String curUrl = arrayUrl[arrayUrl.length-1];
                if(curUrl.indexOf('-') >= 0){
                    arrayUrl = curUrl.split("-");
                    if(arrayUrl.length > 2){
                        // The last two dash parts are read as ids: idc is the last part and idp
                        // the one before it.
                        String idc = arrayUrl[arrayUrl.length-1].trim();
                        String idp = arrayUrl[arrayUrl.length-2].trim();

                        if(!(idp.indexOf("c") == 0 && idc.indexOf("p") == 0)){
                            if(idc != "tag"){
                                try {
                                    // Both ids must parse and be positive. For a slug ending in
                                    // -12-345, the activity reloads itself with article 345; a
                                    // parse failure leaves the link inert.
                                    int articleid = Integer.parseInt(idc);
                                    int cateid = Integer.parseInt(idp);
                                    if(articleid > 0 && cateid > 0) {
                                        articleId = articleid;
                                        getData();
                                        return;
                                    }
                                }catch (Exception ex){}
                            }
                        }else{
                            // When idp starts with c and idc starts with p, the c is stripped from
                            // idp. For -c7-p2, the value 7 is positive, so MenuLeftActivity opens
                            // at index 10.
                            try {
                                idp = idp.replace("c", "");
                                int detailId = Integer.parseInt(idp);
                                if(detailId > 0) {
                                    intent = new Intent(this, MenuLeftActivity.class);
                                    intent.putExtra(ConstantHelper.KEY_INDEX, 10);
                                    startActivity(intent);
                                    return;
                                }
                            }catch (Exception ex){}
                        }
                    }
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.articledetail_actionbar_actions, menu);
        return true;
    }

    /**
     * The font action toggles the size panel. Share does nothing until an article has loaded, and
     * it sends the original title as the shared text.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        switch (item.getItemId()) {
            case R.id.actionFontSize:
                toggleChangeFontSizeLayout();
                return true;
            case R.id.actionShare:
                if (articleDetail != null)
                    shareTextUrl(articleDetail.getMArticle().getArticleTitle(), articleDetail.getMArticle().getOriginalTitle());
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Shows the error box with the current errorMsg and hides the loading view. The reload button
     * is re-enabled and given a listener that clears errorMsg, so getData's finally block does not
     * reshow the box. The listener also hides the box, empties the list, and disables the button
     * until the next showError, before fetching again.
     */
    private void showError(){
        if(viewErrorBox != null){
            pbLoading.setVisibility(View.GONE);
            viewErrorBox.setVisibility(View.VISIBLE);
            if (pbLoading != null) pbLoading.setVisibility(View.GONE);

            if(tvMessage != null) tvMessage.setText(errorMsg);

            if (btnReload != null){
                btnReload.setEnabled(true);
                btnReload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        errorMsg = "";
                        viewErrorBox.setVisibility(View.GONE);
                        dataSet.clear();
                        btnReload.setEnabled(false);
                        getData();
                    }
                });
            }
        }
    }

    /**
     * Sends the title as the subject and the given string as plain text through the system
     * chooser.
     */
    private void shareTextUrl(String sTitle, String sUrl) {
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_SUBJECT, sTitle);
        share.putExtra(Intent.EXTRA_TEXT, sUrl);
        share.setType("text/plain");
        startActivity(Intent.createChooser(share, getString(R.string.title_share_article)));
    }

    /**
     * Fades the font-size panel out and sets it to GONE when the fade ends, or fades it in from
     * fully transparent. Alpha is set to 0 before making the panel visible, so the fade-in starts
     * from transparent and not from whatever alpha it had.
     */
    private void toggleChangeFontSizeLayout() {
        if(layoutChangeFontSize.getVisibility() == View.VISIBLE) {
            layoutChangeFontSize.animate()
                    .alpha(0f)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            layoutChangeFontSize.setVisibility(View.GONE);

                        }

                    });
        }
        else{
            layoutChangeFontSize.setAlpha(0f);
            layoutChangeFontSize.setVisibility(View.VISIBLE);
            layoutChangeFontSize.animate()
                    .alpha(1f)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);

                        }

                    });
        }
    }


    /**
     * Rebuilds the article body inside webviewContainer. Content is split at each "<mobileadv>"
     * marker, and each piece gets its own WebView with the same CSS header. A medium-rectangle ad
     * is placed before every piece except the first, so "A<mobileadv>B" gives WebView A, an ad,
     * then WebView B.
     */
    private void bindWebView(String content, String header){
        List<View> oldViews = new ArrayList<>();
        // Children are copied out before removeAllViews, because after removal the container no
        // longer reports them. Old WebViews and ads are then destroyed so each rebind releases the
        // previous ones.
        for (int i = 0; i < webviewContainer.getChildCount(); i++) oldViews.add(webviewContainer.getChildAt(i));
        webviewContainer.removeAllViews();
        for (View old : oldViews) {
            if (old instanceof WebView) ((WebView) old).destroy();
            else if (old instanceof AdView) ((AdView) old).destroy();
        }
        if(content.contains("<mobileadv>")){
            // String.split drops trailing empty strings, so a marker at the very end of the
            // content adds no trailing ad and no empty WebView.
            String[] array = content.split("<mobileadv>");
            for(int i = 0; i < array.length; i++){
                if(i > 0){
                    AdView adView = new AdView(this);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(0, 20, 0, 20);
                    adView.setLayoutParams(layoutParams);
                    adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                    adView.setAdUnitId(getString(R.string.ad_unit_id_banner));
                    AdRequest adRequest = new AdRequest.Builder().build();
                    adView.loadAd(adRequest);
                    webviewContainer.addView(adView);
                }
                WebView wView = new WebView(this);
                m_WebSettings = wView.getSettings();

                // The TEXT_AUTOSIZING layout algorithm exists only from API 19, so older devices
                // keep the default layout.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    m_WebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
                }

                m_WebSettings.setDomStorageEnabled(true);
                m_WebSettings.setJavaScriptEnabled(true);
                m_WebSettings.setSupportZoom(true);
                m_WebSettings.setBuiltInZoomControls(false);
                m_WebSettings.setJavaScriptCanOpenWindowsAutomatically(true);

                // Each piece routes link taps to checkUrl and returns true, so the WebView never
                // leaves the article page. When a page finishes loading, the screen scrolls to the
                // top and the related list is shown; with several pieces this happens once per
                // piece.
                wView.setWebViewClient(new WebViewClient(){
                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        super.onPageStarted(view, url, favicon);
                        System.out.println("your current url when webpage loading.." + url);
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        System.out.println("your current url when webpage loading.. finish" + url);
                        super.onPageFinished(view, url);
                        scrollView.smoothScrollTo(0, 0);
                        recyclerView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onLoadResource(WebView view, String url) {
                        super.onLoadResource(view, url);
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        System.out.println("when you click on any interlink on webview that time you got url :-" + url);
                        checkUrl(url);


                        return true;
                    }

                    @Override
                    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                        // Can check extension / specific URL
                        if (request.getUrl().toString().equals("https://originalapphost.com/theircssfile.css")) {
                            try {
                                URL url = new URL("https://myhost.com/mymodifiedcssfile.css");
                                URLConnection connection = url.openConnection();
                                // Read the response
                                return new WebResourceResponse(connection.getContentType(), connection.getHeaderField("encoding"), connection.getInputStream());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Return null to load resource normally
                        return super.shouldInterceptRequest(view, request);
                    }
                });

                // A single chrome client instance is shared by every WebView in the container.
                if (mMyWebClient == null){
                    mMyWebClient = new MyWebClient(this);
                }
                wView.setWebChromeClient(mMyWebClient);
                // A fully transparent background lets the container's background show between and
                // behind the pieces.
                wView.setBackgroundColor(0x00000000);

                wView.loadDataWithBaseURL("","<!DOCTYPE html>" +
                        "<html>"+
                        "<head>"+ header +"</head>" +
                        "<body>"+ array[i] +"</body>"+
                        "</html>", "text/html", "UTF-8", "");

                // Full width and wrap height, so each WebView grows to its content and the outer
                // NestedScrollView does the scrolling.
                wView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                webviewContainer.addView(wView);
            }
        }else{
            // Content without ad markers is rendered in a single WebView with the same settings
            // and client behaviour as each piece above.
            WebView wView = new WebView(this);
            m_WebSettings = wView.getSettings();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                m_WebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
            }

            m_WebSettings.setDomStorageEnabled(true);
            m_WebSettings.setJavaScriptEnabled(true);
            m_WebSettings.setSupportZoom(true);
            m_WebSettings.setBuiltInZoomControls(false);
            m_WebSettings.setJavaScriptCanOpenWindowsAutomatically(true);

            wView.setWebViewClient(new WebViewClient(){
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    System.out.println("your current url when webpage loading.." + url);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    System.out.println("your current url when webpage loading.. finish" + url);
                    super.onPageFinished(view, url);
                    scrollView.smoothScrollTo(0, 0);
                    recyclerView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadResource(WebView view, String url) {
                    super.onLoadResource(view, url);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    System.out.println("when you click on any interlink on webview that time you got url :-" + url);
                    checkUrl(url);


                    return true;
                }

                @Override
                public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                    // Can check extension / specific URL
                    if (request.getUrl().toString().equals("https://originalapphost.com/theircssfile.css")) {
                        try {
                            URL url = new URL("https://myhost.com/mymodifiedcssfile.css");
                            URLConnection connection = url.openConnection();
                            // Read the response
                            return new WebResourceResponse(connection.getContentType(), connection.getHeaderField("encoding"), connection.getInputStream());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Return null to load resource normally
                    return super.shouldInterceptRequest(view, request);
                }
            });

            if (mMyWebClient == null){
                mMyWebClient = new MyWebClient(this);
            }
            wView.setWebChromeClient(mMyWebClient);
            wView.setBackgroundColor(0x00000000);
            wView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);

            wView.loadDataWithBaseURL("","<!DOCTYPE html>" +
                    "<html>"+
                    "<head>"+ header +"</head>" +
                    "<body>"+ content +"</body>"+
                    "</html>", "text/html", "UTF-8", "");

            wView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            webviewContainer.addView(wView);
        }


        // A bottom marker anywhere in the content adds one more medium-rectangle ad after all the
        // body views.
        if(content.contains("<advbottom>")){
            AdView adView = new AdView(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 20, 0, 20);
            adView.setLayoutParams(layoutParams);
            adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
            adView.setAdUnitId(getString(R.string.ad_unit_id_banner));
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            webviewContainer.addView(adView);
        }
    }

    /**
     * Releases the banner loaded in initComponents before the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        mPublisherAdView.destroy();
        super.onDestroy();
    }
}
