/*
 * Shows the articles of one category as a paged vertical list that loads the next page when the
 * user scrolls near the end. The category id and name come from ChieuTaiActivity through intent
 * extras. getData requests one page and appends its articles as ItemDisplay rows. The isLoading
 * flag keeps only one request in flight, and pageIndex records the last full page, or -1 once a
 * short page marks the end. A scroll listener adds a load-more row and asks for pageIndex + 1.
 * Every request ends in bindData, which refreshes the adapter, or in showError, whose reload
 * button resets paging and starts again from startPage.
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
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torberel.lichvansu.R;
import com.torberel.lichvansu.adapters.OnRecyclerViewItemClickListener;
import com.torberel.lichvansu.adapters.RecyclerViewAdapter;
import com.torberel.lichvansu.apiimps.APIService;
import com.torberel.lichvansu.objects.Article;
import com.torberel.lichvansu.objects.Category;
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

public class ChieuTaiListActivity extends AppCompatActivity {

    RecyclerView recyclerView;//container
    ViewGroup viewErrorBox;
    ProgressBar pbLoading;
    LinearLayoutManager layoutManager;//params of recyclerview
    OnRecyclerViewItemClickListener<ItemDisplay> onItemDisplayClickListener;//onclick
    RecyclerViewAdapter<ItemDisplay> adapter;//adapter of recyclerview
    List<ItemDisplay> dataSet = new ArrayList<>();//dataList
    /**
     * Set when a request is sent and cleared only on the success path of bindData or by the reload
     * button, so after a failed request scroll loading stays blocked until reload.
     */
    private boolean isLoading = false;
    int totalItemCount;
    int lastVisibleItem;
    /**
     * How many rows from the end of the list the next page is requested.
     */
    int visibleThreshold = 3;
    int startPage  =0;
    /**
     * The last page loaded in full, or -1 after a page shorter than pageSize arrived, which stops
     * scroll loading.
     */
    int pageIndex = startPage;
    int pageSize = ConstantHelper.CATEGORY_SCREEN_PAGESEIZE;
    int cateId = 0;
    Toolbar toolbar;
    TextView toolbar_title;
    String cateName = "";
    String errorMsg = "";

    ItemDisplay itemDisplay;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chieutai_list);
        this.toolbar = (Toolbar) findViewById(R.id.toolbarLogin);
        this.toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ChieuTaiListActivity.this.finish();
            }
        });

        //get params from parent Activity
        Intent intent = getIntent();
        // Without this extra, cateId stays 0 and that value is sent to the service.
        if(intent.hasExtra(ConstantHelper.KEY_CATEGORY_ID)){
            cateId = intent.getIntExtra(ConstantHelper.KEY_CATEGORY_ID,0);
        }
        if(intent.hasExtra(ConstantHelper.KEY_CATEGORY_NAME)){
            cateName = intent.getStringExtra(ConstantHelper.KEY_CATEGORY_NAME);
            this.toolbar.setTitle(cateName);
        }
        // cateName stays empty when its extra is missing, which leaves this title blank.
        this.toolbar_title.setText(cateName.toUpperCase());
        initUI();
        getData(startPage);
    }

    private void initUI() {
        try {
            //init onclick
            this.onItemDisplayClickListener = new OnRecyclerViewItemClickListener<ItemDisplay>() {
                public void onItemClick(ItemDisplay itemDisplay) {
                    // Only article rows open the detail screen; the load-more row holds a LoadMore
                    // and is ignored.
                    if(itemDisplay.getItemData() instanceof Article){
                        Article article = (Article)itemDisplay.getItemData();
                        Intent intent;
                        intent = new Intent(ChieuTaiListActivity.this.getApplicationContext(), ArticleDetailActivity.class);
                        intent.putExtra(ConstantHelper.KEY_ARTICLE_ID, article.getArticleId());
                        ChieuTaiListActivity.this.startActivity(intent);
                    }
                }
            };
            this.recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
            this.viewErrorBox=findViewById(R.id.vErrorBox);

            this.pbLoading = (ProgressBar) findViewById(R.id.pbLoading);
            // The spinner is used only for the first page; later pages show the load-more row
            // instead.
            if(pbLoading!=null && pageIndex ==startPage){
                pbLoading.setVisibility(View.VISIBLE);
                this.recyclerView.setVisibility(View.GONE);
            }

            this.layoutManager = new LinearLayoutManager(this);
            this.layoutManager.setOrientation(LinearLayoutManager.VERTICAL);//vertical list
            this.recyclerView.setLayoutManager(this.layoutManager);
            this.adapter = new RecyclerViewAdapter<>(this.dataSet, this.onItemDisplayClickListener, 0, 0, 0);
            this.recyclerView.setAdapter(adapter);
            // Dropping old listeners keeps a reload, which calls initUI again, from stacking a
            // second scroll listener.
            this.recyclerView.clearOnScrollListeners();
            this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    totalItemCount = layoutManager.getItemCount();
                    lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    // Example: with 20 rows and the last visible row at position 17, 20 <= 17 + 3,
                    // so the next page is requested. Lists of 3 rows or fewer never trigger a
                    // load.
                    if (!isLoading && totalItemCount > visibleThreshold && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        if (!UIViewHelper.checkNetwork(ChieuTaiListActivity.this.getApplicationContext())) {
                            return;
                        }
                        // pageIndex is -1 once the last page has arrived, so no further pages are
                        // requested.
                        if(pageIndex<startPage){
                            return;
                        }
                        // The load-more row is added before the request, so it is visible while
                        // the page loads.
                        showHideLoadMore(true);
                        getData(pageIndex + 1);//get more
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getData(int page) {
        // Stops a second request while one is pending, since the scroll listener fires many times
        // during one scroll.
        if(isLoading){
            return;
        }
        try{
            if (!UIViewHelper.checkNetwork(this.getApplicationContext())) {
                errorMsg = ConstantHelper.wifiRequi;
                bindData();
                return;
            }
            // Set only after the network check, so a no-network result does not block later
            // loading.
            isLoading = true;
            //call api
            Call<ResponseObj<Category>> call = APIService.getPhongThuyService().GetByCate(cateId,page, pageSize);
            call.enqueue(new Callback<ResponseObj<Category>>() {
                public void onResponse(Call<ResponseObj<Category>> call, Response<ResponseObj<Category>> response) {
                    try {
                        if (!response.isSuccessful()) {
                            errorMsg = ConstantHelper.errorApiCallFail;
                            return;
                        }

                        ResponseObj<Category> responseObj = response.body();
                        if (responseObj == null) {
                            errorMsg = ConstantHelper.errorApiCallFail;
                            return;
                        }

                        if (responseObj.getStatus() != ConstantHelper.RES_STATUS_TRUE) {
                            errorMsg = ConstantHelper.errorApiCallFail;
                            return;
                        }

                        if (responseObj.getData() == null) {
                            errorMsg = ConstantHelper.errorApiDataNull;
                            return;
                        }

                        Category category = responseObj.getData();
                        // A full page means more may follow, so pageIndex advances to this page. A
                        // shorter page, including an empty one, marks the end with -1.
                        if(category.getArticleList().size() == pageSize){
                            pageIndex = page;
                        }else{
                            pageIndex = -1;
                        }
                        // Pages after the first had a load-more row appended by the scroll
                        // listener. It is removed here before the new articles are appended, so
                        // they follow the existing rows directly.
                        if(page>startPage){// remove loading more
                            showHideLoadMore(false);
                        }
                        // Rows are appended, so dataSet grows page by page; the adapter is told
                        // about them in bindData.
                        for (Article article : category.getArticleList()) {
                            itemDisplay = new ItemDisplay(R.layout.row_article_chieutai, article);
                            dataSet.add(itemDisplay);
                        }
                    } catch (Exception e) {
                        errorMsg = ConstantHelper.errorApiCallFail;
                        e.printStackTrace();
                    }finally {
                        // Runs on every path through onResponse, including the early returns, so
                        // the screen always leaves the loading state.
                        bindData();
                    }
                }

                public void onFailure(Call<ResponseObj<Category>> call, Throwable t) {
                    Log.e("onFailure", String.valueOf(t.getMessage()), t);
                    errorMsg = ConstantHelper.errorApiCallFail;
                    bindData();
                }
            });
        } catch (Exception e) {
            errorMsg = ConstantHelper.errorApiCallFail;
            e.printStackTrace();
            bindData();
        }

    }

    private void bindData(){
        // An error shows the error box and returns before isLoading is cleared.
        if (!errorMsg.equals("")) {
            showError();
            return;
        }
        errorMsg="";
        recyclerView.setVisibility(View.VISIBLE);
        if(viewErrorBox!=null){
            viewErrorBox.setVisibility(View.GONE);
        }
        if(pbLoading!=null){
            pbLoading.setVisibility(View.GONE);
        }
        this.adapter.setDataSet(dataSet);
        this.adapter.notifyDataSetChanged();
        isLoading = false;
    }

    private void showError() {
        if(viewErrorBox==null){
            return;
        }

        viewErrorBox.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        if(pbLoading!=null){
            pbLoading.setVisibility(View.GONE);
        }

        TextView tvMessage = findViewById(R.id.tvMessage);
        Button btnReload = findViewById(R.id.btnReload);
        if(tvMessage!=null){
            tvMessage.setText(errorMsg);
        }
        if(btnReload!=null){
            btnReload.setEnabled(true);
            btnReload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Resets paging, the error and the loading flag so that getData for startPage
                    // is not blocked, and clears the rows. initUI then rebuilds the adapter,
                    // attaches a single scroll listener, and shows the spinner again because
                    // pageIndex is back at startPage.
                    pageIndex = startPage;
                    errorMsg = "";
                    isLoading = false;
                    recyclerView.setVisibility(View.VISIBLE);
                    viewErrorBox.setVisibility(View.GONE);
                    dataSet.clear();
                    initUI();
                    btnReload.setEnabled(false);
                    getData(startPage);
                }
            });
        }
    }

    /**
     * insert or remove a loadmore item to the last row
     */

    private void showHideLoadMore(boolean isAdd){
        // The load-more row is never added to an empty list, and removing it needs a last element.
        if(dataSet.size()==0){
            return;
        }
        if (isAdd) {
            itemDisplay = new ItemDisplay(R.layout.template_row_loadmore,new LoadMore());
            dataSet.add(itemDisplay);
            adapter.setDataSet(dataSet);
            adapter.notifyDataSetChanged();
        } else {
            int index = dataSet.size()-1;
            // Removes the last row only if it is the load-more row; the caller's later bindData
            // notifies the adapter of the change.
            if(dataSet.get(index).getItemData() instanceof LoadMore){
                dataSet.remove(index);
            }
        }
    }

}
