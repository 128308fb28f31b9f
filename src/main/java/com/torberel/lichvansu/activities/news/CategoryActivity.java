/*
 * Loads the articles of one category from the API page by page and shows them in a vertical
 * RecyclerView. Two category ids first get an icon-link header row. initUI builds the list and
 * adds a scroll listener that asks for the next page near the end. getData fetches a page in the
 * background, appends article rows to the shared dataSet and finishes in bindData, which shows
 * either the list or an error box with a Reload button. isLoading stops requests from overlapping.
 * pageIndex records the last full page, and -1 stops further paging.
 */
package com.torberel.lichvansu.activities.news;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torberel.lichvansu.R;
import com.torberel.lichvansu.adapters.OnRecyclerViewItemClickListener;
import com.torberel.lichvansu.adapters.RecyclerViewAdapter;
import com.torberel.lichvansu.apiimps.APIService;
import com.torberel.lichvansu.objects.Article;
import com.torberel.lichvansu.objects.Category;
import com.torberel.lichvansu.objects.IconLinkCungHoangDao;
import com.torberel.lichvansu.objects.IconLinkTuVi;
import com.torberel.lichvansu.objects.ItemDisplay;
import com.torberel.lichvansu.objects.LoadMore;
import com.torberel.lichvansu.objects.ResponseObj;
import com.torberel.lichvansu.utils.ConstantHelper;
import com.torberel.lichvansu.utils.UIViewHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CategoryActivity extends AppCompatActivity {
    //Data
    List<ItemDisplay> dataSet = new ArrayList<>();
    ViewGroup viewErrorBox;
    ProgressBar pbLoading;

    //RecyclerView
    int totalItemCount;          //Tổng số phần tử dữ liệu trong RvArray
    /**
     * Set true just before a request starts and set false only when bindData shows data or Reload
     * is pressed, so after a failed request scrolling no longer fetches pages.
     */
    private boolean isLoading = false; //kiểm tra load page
    int lastVisibleItem;         //Vị trí dòng cuối cùng đang hiển thị
    /**
     * The scroll check fires when the total is within this many rows of the last visible position.
     */
    int visibleThreshold = 3;    //Dòng vượt quá so với tổng số hiển thị để yc load page

    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;

    RecyclerViewAdapter<ItemDisplay> adapter;
    ItemDisplay itemDisplay;
    OnRecyclerViewItemClickListener<ItemDisplay> onItemDisplayClickListener;

    /**
     * startPage is the first page number; pageIndex is the last page that came back full, or -1
     * once a short page shows there is nothing more.
     */
    int startPage = 0;
    int pageIndex = 0;
    /**
     * The returned article count is compared with this size to decide whether more pages exist.
     */
    int pageSize = ConstantHelper.CATEGORY_SCREEN_PAGESEIZE;
    int cateId = 0;
    String cateName = "";
    /**
     * An empty string means no error; any other value makes bindData show the error box with this
     * text.
     */
    String errorMsg = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        //Get data intent
        Intent intent = getIntent();
        if(intent.hasExtra(ConstantHelper.KEY_CATEGORY_ID)){
            // Falls back to 0 when the extra has no int value.
            cateId =  intent.getIntExtra(ConstantHelper.KEY_CATEGORY_ID, 0);
        }
        if(intent.hasExtra(ConstantHelper.KEY_CATEGORY_NAME)){
            cateName = intent.getStringExtra(ConstantHelper.KEY_CATEGORY_NAME);
        }

        initUI();
        getData(startPage);//Chuẩn bị dũ liệu và hiển thị
    }

    /**
     * 1.Ánh xạ View
     * 2.Thiết lập cho Adapter, Layout Manager, OnItemClickListener cho RecyclerView
     */
    private void initUI() {
        try {
            //add 1 dòng icon link
            if (cateId == ConstantHelper.CATEGORY_TUVI) {
                itemDisplay = new ItemDisplay(R.layout.row_home_iconlink_tuvi, new IconLinkTuVi(R.layout.template_row_iconlink));
                dataSet.add(itemDisplay);
            }else if(cateId == ConstantHelper.CATEGORY_CUNGHOANGDAO){
                itemDisplay = new ItemDisplay(R.layout.row_home_iconlink_cunghoangdao, new IconLinkCungHoangDao(R.layout.row_iconlink_chd));
                dataSet.add(itemDisplay);
            }

            //Listener lựa chọn 1 item
            onItemDisplayClickListener = new OnRecyclerViewItemClickListener<ItemDisplay>() {
                @Override
                public void onItemClick(ItemDisplay item) {
                    if(item.getItemData() instanceof Article){
                        Article article = (Article)item.getItemData();
                        //Navigate screen detail
                        Intent intent = new Intent(getApplicationContext(), ArticleDetailActivity.class);
                        intent.putExtra(ConstantHelper.KEY_ARTICLE_ID, article.getArticleId());
                        startActivity(intent);
                    }
                }
            };
            //RecyclerView
            recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
            viewErrorBox = (ViewGroup) findViewById(R.id.vErrorBox);
            pbLoading = (ProgressBar) findViewById(R.id.pbLoading);
            // The spinner replaces the list only while on the first page, which includes a reload
            // because Reload resets pageIndex to startPage first.
            if(pbLoading != null && pageIndex == startPage){
                pbLoading.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }

            //Layout Manager
            layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            //RecyclerViewAdapter
            adapter = new RecyclerViewAdapter<>(dataSet, onItemDisplayClickListener, 0, 0, 0);
            recyclerView.setAdapter(adapter);

            //Zự kiện cuộn RecyclerView
            recyclerView.clearOnScrollListeners();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // The next page is asked for only when nothing is loading, the list has more
                    // than visibleThreshold rows and the last visible position is near the end,
                    // e.g. 20 rows with last visible 17 gives 20 <= 17 + 3. A pageIndex of -1
                    // fails the pageIndex >= startPage check, so no more pages load. The load-more
                    // row is appended before the request starts.
                    totalItemCount = layoutManager.getItemCount();
                    //Dòng cuối cùng
                    lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    //Đến cuối RecyclerView
                    if (!isLoading && totalItemCount > visibleThreshold && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        //load page tiếp theo
                        if(UIViewHelper.checkNetwork(getApplicationContext()) && pageIndex >= startPage) {
                            //Hiển thị nút loadmore
                            showHideLoadMore(true);
                            //Get dữ liệu
                            getData(pageIndex + 1);
                        }
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Get data cho RecyclerView
     */
    private void getData(int page) {
        // A request already in flight makes any new call return at once.
        if (isLoading) return;
        try {
            // Without network the error is shown without a request, and isLoading is left
            // unchanged.
            if (!UIViewHelper.checkNetwork(getApplicationContext())){
                errorMsg = ConstantHelper.wifiRequi;
                bindData();
                return;
            }
            // Set before enqueue so a scroll event during the request cannot start a second one.
            isLoading = true;
            // Retrofit delivers these callbacks on the main thread on Android, so they can change
            // views and dataSet directly.
            APIService.getArticleService().GetByCate(cateId, page, pageSize).enqueue(new Callback<ResponseObj<Category>>() {
                @Override
                public void onResponse(Call<ResponseObj<Category>> call, Response<ResponseObj<Category>> response) {
                    try {
                        if (!response.isSuccessful()) {
                           errorMsg = ConstantHelper.errorApiCallFail;
                        } else {
                            ResponseObj<Category> resObj = response.body();
                            if (resObj == null) {
                                errorMsg = ConstantHelper.errorApiCallFail;
                            } else if (resObj.getStatus() != ConstantHelper.RES_STATUS_TRUE) {
                                errorMsg = ConstantHelper.errorApiCallFail;
                            } else if(resObj.getData() == null){
                                errorMsg = ConstantHelper.errorApiDataNull;
                            } else {
                                //status = true and data != null
                                //Convert data
                                Category category = resObj.getData();
                                // A full page moves pageIndex to this page; a shorter one sets -1,
                                // e.g. a pageSize of 10 with 7 articles back (or none) ends
                                // paging.
                                if(category.getArticleList().size() == pageSize){
                                    pageIndex = page;
                                }else{
                                    pageIndex = -1;
                                }
                                //ẩn nút loadmore
                                if(page > startPage) {
                                    showHideLoadMore(false);
                                }
                                for (Article article: category.getArticleList()) {
                                    itemDisplay = new ItemDisplay(R.layout.row_article_home_normal, article);
                                    dataSet.add(itemDisplay);
                                }
                                // The return still runs the finally block, so bindData shows the
                                // new rows with errorMsg unchanged.
                                return;
                            }

                        }
                    } catch (Exception ex) {
                        // Failures while reading the body, such as a missing article list, are
                        // reported as a failed call.
                        errorMsg = ConstantHelper.errorApiCallFail;
                        ex.printStackTrace();
                    }finally {
                        //hiển thị, update dữ liệu RecyclerView
                        bindData();
                    }
                }

                @Override
                public void onFailure(Call<ResponseObj<Category>> call, Throwable t) {
                    // String.valueOf turns a null message into the text "null" before logging.
                    Log.e("onFailure", String.valueOf(t.getMessage()));
                    errorMsg = ConstantHelper.errorApiCallFail;
                    bindData();
                }
            });
        } catch (Exception ex) {
            // A failure while building or enqueuing the call is shown the same way as a failed
            // response.
            errorMsg = ConstantHelper.errorApiCallFail;
            ex.printStackTrace();
            bindData();
        }
    }

    /**
     * Activity hiên thị dữ liệu
     */
    private void bindData(){
        // Any error text takes the error branch, so isLoading stays as it was and the list stays
        // hidden.
        if(!errorMsg.equals("")){
            //Hiển thị lỗi
            showError();
        }else {
            //Hiển thị dữ liệu
            errorMsg = "";
            recyclerView.setVisibility(View.VISIBLE);
            if(viewErrorBox != null){
                viewErrorBox.setVisibility(View.GONE);
            }
            if(pbLoading != null){
                pbLoading.setVisibility(View.GONE);
            }
            // The same list is set again and fully redrawn, which also shows rows that
            // showHideLoadMore removed without notifying.
            adapter.setDataSet(dataSet);
            adapter.notifyDataSetChanged();
            // This is the only place besides Reload that lets a new page request through.
            isLoading = false;
        }
    }

    /**
     * Hiển thị lỗi
     */
    private void showError(){
        // If the layout has no error box, nothing changes on screen.
        if(viewErrorBox != null) {
            viewErrorBox.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            if (pbLoading != null) {
                pbLoading.setVisibility(View.GONE);
            }
            TextView tvMessage = (TextView) findViewById(R.id.tvMessage);
            final Button btnReload = (Button) findViewById(R.id.btnReload);
            //gán thông báo lỗi
            if (tvMessage != null) {
                tvMessage.setText(errorMsg);
            }
            if (btnReload != null) {
                btnReload.setEnabled(true);
                // Each error replaces the previous listener, so a press runs only the latest one.
                btnReload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reload resets paging and error state and empties dataSet before initUI
                        // rebuilds the header and adapter; the button stays disabled until
                        // showError runs again.
                        pageIndex = startPage;
                        errorMsg = "";
                        isLoading = false;
                        //gán lại RecyclerView
                        recyclerView.setVisibility(View.VISIBLE);
                        viewErrorBox.setVisibility(View.GONE);
                        dataSet.clear();
                        //Khởi tạo lại UI, dataSet
                        initUI();
                        btnReload.setEnabled(false);
                        getData(startPage);
                    }
                });
            }
        }
    }

    /**
     * Hiển thị hoặc ẩn Load More Button
     */
    private void showHideLoadMore(boolean status){
        // An empty list gets no load-more row, and this also keeps the removal branch from reading
        // index -1.
        if(dataSet.size() == 0){
            return;
        }
        if(status){
            itemDisplay = new ItemDisplay(R.layout.template_row_loadmore, new LoadMore());
            dataSet.add(itemDisplay);
            adapter.setDataSet(dataSet);
            adapter.notifyDataSetChanged();
        }else{
            int lastPos = dataSet.size() - 1;
            // Only a trailing load-more row is removed; no notify happens here because bindData
            // redraws the list right after.
            if(dataSet.get(lastPos).getItemData() instanceof LoadMore){
                dataSet.remove(lastPos);
            }
        }
    }
}
