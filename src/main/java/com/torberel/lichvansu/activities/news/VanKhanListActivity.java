/*
 * Fetches the articles of one category from the API, lists them vertically and opens
 * VanKhanDetailActivity for the tapped article. onCreate reads the category id and name from the
 * Intent, runs initUI and then getData. initUI has to run first because getData's offline branch
 * and the callbacks use recyclerView and adapter. getData appends one ItemDisplay per Article to
 * the shared dataSet, and every path ends in bindData, which shows either the list or, when
 * errorMsg is non-empty, the error box. Reload clears dataSet and errorMsg, rebuilds the UI and
 * fetches again.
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
import com.torberel.lichvansu.objects.ResponseObj;
import com.torberel.lichvansu.utils.ConstantHelper;
import com.torberel.lichvansu.utils.UIViewHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VanKhanListActivity extends AppCompatActivity {
    Toolbar toolbar;
    private TextView toolbar_title;
    List<ItemDisplay> dataSet = new ArrayList<>();
    RecyclerViewAdapter<ItemDisplay> adapter;
    LinearLayoutManager layoutManager;
    OnRecyclerViewItemClickListener<ItemDisplay> onItemDisplayClickListener;
    ItemDisplay itemDisplay;
    /**
     * The category id sent to GetListVanKhan. It stays 0 when the KEY_CATEGORY_ID extra is absent.
     */
    int cateId = 0;
    /**
     * Cleaned for the toolbar and then passed on to the detail screen as its title.
     */
    String cateName = "";
    RecyclerView recyclerView;
    ProgressBar pbLoading;
    ViewGroup viewErrorBox;
    String errorMsg = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vankhan_list);
        toolbar = (Toolbar) findViewById(R.id.toolbarLogin);
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Get category Id
        Intent intent = getIntent();
        if (intent.hasExtra(ConstantHelper.KEY_CATEGORY_ID)) {
            cateId = intent.getIntExtra(ConstantHelper.KEY_CATEGORY_ID, 0);
        }
        // Get category Name
        if (intent.hasExtra(ConstantHelper.KEY_CATEGORY_NAME)) {
            cateName = intent.getStringExtra(ConstantHelper.KEY_CATEGORY_NAME);
            // Embedded line breaks are removed and the result is upper-cased with the default
            // locale. For example, "Mùng 1,\nNgày rằm" becomes "MÙNG 1,NGÀY RẰM".
            cateName = cateName.replace("\n", "").toUpperCase();
            toolbar.setTitle(cateName);
            toolbar_title.setText(cateName);
        }

        initUI();
        getData();
    }

    private void initUI() {
        try {
            onItemDisplayClickListener = new OnRecyclerViewItemClickListener<ItemDisplay>() {
                @Override
                public void onItemClick(ItemDisplay itemObj) {
                    // Items whose data is not an Article are ignored. The detail screen receives
                    // the article id and this screen's cleaned category name.
                    if (itemObj.getItemData() instanceof Article) {
                        Intent intent;
                        Article article = (Article) itemObj.getItemData();

                        intent = new Intent(getApplicationContext(), VanKhanDetailActivity.class);
                        intent.putExtra(ConstantHelper.KEY_ARTICLE_ID, article.getArticleId());
                        intent.putExtra(ConstantHelper.KEY_CATEGORY_NAME, cateName);
                        startActivity(intent);
                    }
                }
            };

            recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
            viewErrorBox = (ViewGroup) findViewById(R.id.vErrorBox);
            pbLoading = (ProgressBar) findViewById(R.id.pbLoading);
            // The list is hidden only when a progress bar exists; bindData and showError later
            // switch these views.
            if (pbLoading != null) {
                pbLoading.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }

            layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            // The adapter is built over the same dataSet list that getData appends to. Its row
            // layout argument is 0 here, while each ItemDisplay is built with
            // R.layout.row_article_other.
            adapter = new RecyclerViewAdapter<ItemDisplay>(
                    dataSet,
                    onItemDisplayClickListener,
                    0,
                    0,
                    0);
            recyclerView.setAdapter(adapter);
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    private void getData() {
        try {
            // Check network
            if (!UIViewHelper.checkNetwork(getApplicationContext())) {
                errorMsg = ConstantHelper.wifiRequi;
                bindData();
                return;
            }

            // On Android, Retrofit delivers these callbacks on the main thread, which is why they
            // can call bindData and touch views directly.
            APIService.getArticleService().GetListVanKhan(cateId).enqueue(new Callback<ResponseObj<Category>>() {
                @Override
                public void onResponse(Call<ResponseObj<Category>> call, Response<ResponseObj<Category>> response) {
                    // Each failed check sets errorMsg and returns, and the finally block still
                    // calls bindData, so the screen always moves out of its loading state.
                    try {
                        if (!response.isSuccessful()) {
                            errorMsg = ConstantHelper.errorApiCallFail;
                            return;
                        }

                        ResponseObj<Category> res = response.body();
                        if (res == null) {
                            errorMsg = ConstantHelper.errorApiCallFail;
                            return;
                        }

                        if (res.getStatus() != ConstantHelper.RES_STATUS_TRUE) {
                            errorMsg = ConstantHelper.errorApiCallFail;
                            return;
                        }

                        if (res.getData() == null) {
                            errorMsg = ConstantHelper.errorApiDataNull;
                            return;
                        }
                        // Articles are appended rather than replacing the list, so a reload
                        // depends on showError's handler clearing dataSet first. A null
                        // getArticleList() would throw here and land in the catch, while an empty
                        // list produces an empty list view with no error.
                        for (Article article : res.getData().getArticleList()) {
                            itemDisplay = new ItemDisplay(R.layout.row_article_other, article);
                            dataSet.add(itemDisplay);
                        }
                    } catch (Exception ex) {
                        errorMsg = ConstantHelper.errorApiCallFail;
                        ex.printStackTrace();
                    } finally {
                        bindData();
                    }
                }

                @Override
                public void onFailure(Call<ResponseObj<Category>> call, Throwable t) {
                    // Log error here since request failed
                    Log.e("onFailure", String.valueOf(t.getMessage()));
                    errorMsg = ConstantHelper.errorApiCallFail;
                    bindData();
                }
            });
        } catch (Exception ex) {
            // This catch handles exceptions thrown while building or enqueueing the call; request
            // failures arrive in onFailure instead.
            errorMsg = ConstantHelper.errorApiCallFail;
            ex.printStackTrace();
            bindData();
        }
    }

    /**
     * With errorMsg empty, shows the list, hides the error box and spinner, and passes the current
     * dataSet to the adapter.
     */
    private void bindData() {
        // Check for errors
        if (!errorMsg.equals("")) {
            showError();
            return;
        }

        errorMsg = "";
        recyclerView.setVisibility(View.VISIBLE);
        if (viewErrorBox != null) {
            viewErrorBox.setVisibility(View.GONE);
        }
        if (pbLoading != null) {
            pbLoading.setVisibility(View.GONE);
        }
        // setDataSet receives the same list the adapter was created with, and notifyDataSetChanged
        // redraws every row.
        adapter.setDataSet(dataSet);
        adapter.notifyDataSetChanged();
    }

    /**
     * Does nothing when the layout has no error box. Otherwise it hides the list and spinner and
     * shows errorMsg with a reload button.
     */
    private void showError() {
        if (viewErrorBox != null) {
            viewErrorBox.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            if (pbLoading != null) {
                pbLoading.setVisibility(View.GONE);
            }

            TextView tvMessage = (TextView) findViewById(R.id.tvMessage);
            final Button btnReload = (Button) findViewById(R.id.btnReload);
            if (tvMessage != null) {
                tvMessage.setText(errorMsg);
            }
            if (btnReload != null) {
                btnReload.setEnabled(true);
                btnReload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Order matters here. errorMsg is cleared so that bindData can show the
                        // list, and dataSet is emptied before initUI builds a new adapter over it
                        // so the append loop does not duplicate rows. When a progress bar exists,
                        // initUI shows the spinner and hides the list again, overriding the
                        // VISIBLE set just before. The button stays disabled until the next
                        // showError.
                        errorMsg = "";
                        recyclerView.setVisibility(View.VISIBLE);
                        viewErrorBox.setVisibility(View.GONE);
                        dataSet.clear();
                        initUI();
                        btnReload.setEnabled(false);
                        getData();
                    }
                });
            }
        }
    }
}
