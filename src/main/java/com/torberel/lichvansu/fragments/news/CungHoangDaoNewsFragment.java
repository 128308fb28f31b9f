/*
 * Shows a paged list of articles for one zodiac sign, fetched with Retrofit and extended as the
 * user scrolls. onAttach keeps the context, onCreate turns the index argument into the sign name
 * sent to the API, and onCreateView wires the views in initComponets before asking for the first
 * page. getData fetches one page and appends its articles to dataSet, the list shared with the
 * adapter. bindData then shows either the list or, when errorMsg is non-empty, the error box with
 * a reload button. getData returns early while isLoading is set, so the next page is not requested
 * until bindData clears that flag.
 */
package com.torberel.lichvansu.fragments.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torberel.lichvansu.R;
import com.torberel.lichvansu.activities.news.ArticleDetailActivity;
import com.torberel.lichvansu.adapters.OnRecyclerViewItemClickListener;
import com.torberel.lichvansu.adapters.RecyclerViewAdapter;
import com.torberel.lichvansu.apiimps.APIService;
import com.torberel.lichvansu.objects.Article;
import com.torberel.lichvansu.objects.Category;
import com.torberel.lichvansu.objects.Focus;
import com.torberel.lichvansu.objects.ItemDisplay;
import com.torberel.lichvansu.objects.LoadMore;
import com.torberel.lichvansu.objects.ResponseObj;
import com.torberel.lichvansu.utils.ArticleHelper;
import com.torberel.lichvansu.utils.ConstantHelper;
import com.torberel.lichvansu.utils.StringHelper;
import com.torberel.lichvansu.utils.UIViewHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CungHoangDaoNewsFragment extends Fragment {

    //region Khai bao
    private OnRecyclerViewItemClickListener<Article> onRecyclerViewItemClickListener;
    private AppCompatActivity mAppCompatActivity;
    private Context mContext;
    private View view;
    private Category categoryItem;
    private int lastVisibleItem;
    private int totalItemCount;
    private LinearLayoutManager layoutManager;
    private RecyclerViewAdapter<ItemDisplay> adapter;
    private OnRecyclerViewItemClickListener<ItemDisplay> onItemDisplayClickListener;
    private ItemDisplay itemDisplay;
    private RelativeLayout pbLoading;
    private RecyclerView recyclerView;
    private ViewGroup viewErrorBox;
    private SwipeRefreshLayout srlArticle;
    /**
     * Position passed to newInstance; onCreate maps it to tenCungHoangDao through StringHelper,
     * and the default sign name stays only when the fragment has no arguments.
     */
    private int index = 0;
    private String tenCungHoangDao = "bachduong";

    /**
     * Rows shown by the adapter; articles are appended page by page, and a pull-to-refresh swaps
     * in a new empty list before reloading page startPage.
     */
    private List<ItemDisplay> dataSet = new ArrayList<>();
    private boolean isLoading = false;
    /**
     * How many rows from the end of the list the scroll listener starts loading the next page.
     */
    private int visibleThreshold = 4;
    private int startPage = 0;
    /**
     * Last page that came back full, or -1 after a short page; the scroll listener asks for more
     * only while this is at least startPage.
     */
    private int pageIndex = 0;
    /**
     * Articles requested per call; a reply with exactly this many is taken to mean another page
     * may follow.
     */
    private int pageSize = 20;
    //endregion

    //region Override method
    public static CungHoangDaoNewsFragment newInstance(int index) {
        // The index travels in the argument bundle so it is still there when the fragment is
        // re-created, and onCreate reads it back.
        Bundle args = new Bundle();
        args.putInt(ConstantHelper.KEY_INDEX, index);
        CungHoangDaoNewsFragment fragment = new CungHoangDaoNewsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_category, container, false);
        // Clearing dataSet and resetting pageIndex makes a re-created view start again from the
        // first page instead of appending to rows from the previous view.
        dataSet.clear();
        pageIndex = startPage;

        initComponets(view);
        getData(startPage);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            index = getArguments().getInt(ConstantHelper.KEY_INDEX, 0);
            tenCungHoangDao = StringHelper.getTenCungHoangDao(index);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
        // The cast expects the host to be an AppCompatActivity; any other host throws
        // ClassCastException here.
        this.mAppCompatActivity = (AppCompatActivity) mContext;
    }

    /**
     * Empty means the last load succeeded; any other text sends bindData to the error view, where
     * it is shown as the message.
     */
    private String errorMsg = "";
    //endregion

    //region Function

    private void initComponets(View view) {

        try {

            // Opens ArticleDetailActivity with the article id only for rows whose payload is an
            // Article, so taps on other rows, such as a LoadMore row, do nothing.
            onItemDisplayClickListener = new OnRecyclerViewItemClickListener<ItemDisplay>() {
                @Override
                public void onItemClick(ItemDisplay itemData) {
                    if (itemData.getItemData() != null && itemData.getItemData() instanceof Article) {
                        Article article = (Article) itemData.getItemData();
                        Intent intent = new Intent(CungHoangDaoNewsFragment.this.mContext, ArticleDetailActivity.class);
                        intent.putExtra(ConstantHelper.KEY_ARTICLE_ID, article.getArticleId());
                        startActivity(intent);
                    }
                }
            };

            recyclerView = view.findViewById(R.id.recyclerView);
            viewErrorBox = view.findViewById(R.id.vErrorBox);
            pbLoading = view.findViewById(R.id.layoutLoading);
            srlArticle = view.findViewById(R.id.srlArticle);
            layoutManager = new LinearLayoutManager(mContext);

            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            // The adapter starts over dataSet; bindData hands it the current list again, which
            // matters after a refresh has replaced dataSet with a new object.
            adapter = new RecyclerViewAdapter<>(dataSet, onItemDisplayClickListener, 0, 0, 0);

            recyclerView.setAdapter(adapter);
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    totalItemCount = layoutManager.getItemCount();
                    lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                    // Loads page pageIndex + 1 when no load is running, the end is within
                    // visibleThreshold rows, paging has not stopped and a network is available.
                    // Example: 20 rows with position 16 the last visible gives 20 <= 16 + 4, so
                    // page 1 follows page 0; a pageIndex of -1 fails the check and stops paging.
                    if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold) && pageIndex >= startPage && UIViewHelper.checkNetwork(mContext)) {
                        getData(pageIndex + 1);
                    }
                }
            });
            srlArticle.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // While a load is running or there is no network, the refresh is dropped and
                    // the spinner is stopped at once so it does not keep spinning.
                    if (!isLoading && UIViewHelper.checkNetwork(mContext)) {
                        dataSet = new ArrayList<>();
                        getData(startPage);
                    } else srlArticle.setRefreshing(false);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        onRecyclerViewItemClickListener = new OnRecyclerViewItemClickListener<Article>() {
            @Override
            public void onItemClick(Article article) {
                Intent intent = new Intent(mContext, ArticleDetailActivity.class);
                intent.putExtra(ConstantHelper.KEY_ARTICLE_ID, article.getArticleId());
                startActivity(intent);
            }
        };
    }

    private void getData(int page) {

        // Guards against overlapping requests; only a successful bindData or the reload button
        // clears isLoading.
        if (isLoading)
            return;

        try {

            // With no network, no request is sent and the error view shows the network message.
            if (!UIViewHelper.checkNetwork(mContext)) {
                errorMsg = ConstantHelper.wifiRequi;
                bindData();
                return;
            }

            // The full-screen loader and refresh spinner appear only when the requested page equals
            // startPage. Later pages load with the list still visible.
            if (pbLoading != null && page == startPage) {
                pbLoading.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                srlArticle.setRefreshing(true);
            }
            // Set before enqueue so that scroll and refresh events during the request do not start
            // another one.
            isLoading = true;

            APIService.getCungHoangDaoService().GetArticleByCungHoangDao(tenCungHoangDao, page, pageSize).enqueue(new Callback<ResponseObj<Focus>>() {
                @Override
                public void onResponse(Call<ResponseObj<Focus>> call, Response<ResponseObj<Focus>> response) {
                    srlArticle.setRefreshing(false);
                    try {
                        if (!response.isSuccessful())
                            errorMsg = ConstantHelper.errorApiCallFail;
                        else {
                            ResponseObj<Focus> responseObj = response.body();
                            if (responseObj == null) {
                                errorMsg = ConstantHelper.errorApiCallFail;
                            } else if (responseObj.getStatus() != ConstantHelper.RES_STATUS_TRUE) {
                                errorMsg = ConstantHelper.errorApiCallFail;
                            } else {
                                if (responseObj.getData() != null) {
                                    Focus focus = responseObj.getData();
                                    // A full page of 20 articles sets pageIndex to this page so
                                    // scrolling fetches the next one; 13 articles, for example,
                                    // set -1 and paging stops.
                                    if (focus.getArticleList().size() == pageSize)
                                        pageIndex = page;
                                    else
                                        pageIndex = -1;

                                    // For later pages a trailing LoadMore row is taken off before
                                    // the new articles are appended, so it does not end up between
                                    // two pages.
                                    if (page > startPage)
                                        showHideLoadMore(false);
                                    // ArticleHelper turns the articles into display rows and
                                    // receives pageIndex after it has been updated above.
                                    dataSet.addAll(ArticleHelper.setupData(focus.getArticleList(), pageIndex));
                                } else errorMsg = ConstantHelper.errorApiDataNull;
                            }
                        }

                    } catch (Exception ex) {
                        errorMsg = ConstantHelper.errorApiCallFail;
                        ex.printStackTrace();
                    } finally {
                        // finally makes bindData run on every path, including an exception while
                        // reading the body, so the screen leaves the loading state either way.
                        bindData();
                    }
                }

                @Override
                public void onFailure(Call<ResponseObj<Focus>> call, Throwable t) {
                    Log.e("onFailure", String.valueOf(t.getMessage()));
                    errorMsg = ConstantHelper.errorApiCallFail;
                    bindData();
                }
            });
        } catch (Exception ex) {
            errorMsg = ConstantHelper.errorApiCallFail;
            ex.printStackTrace();
            bindData();
        }
    }

    private void bindData() {
        // The error path returns before isLoading is cleared; until the reload button resets it,
        // every getData call returns at once.
        if (!errorMsg.equals("")) {
            showError(view);
            return;
        }

        errorMsg = "";
        recyclerView.setVisibility(View.VISIBLE);

        if (viewErrorBox != null)
            viewErrorBox.setVisibility(View.GONE);
        if (pbLoading != null)
            pbLoading.setVisibility(View.GONE);

        // The list is rebound here because a refresh replaces dataSet with a new object that the
        // adapter does not yet hold.
        adapter.setDataSet(dataSet);
        adapter.notifyDataSetChanged();

        isLoading = false;
    }

    private void showError(View view) {
        // The whole swipe layout is hidden so the error box takes the list's place; the reload
        // handler shows it again.
        srlArticle.setVisibility(View.GONE);
        if (viewErrorBox != null) {
            viewErrorBox.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            if (pbLoading != null)
                pbLoading.setVisibility(View.GONE);

            TextView tvMessage = view.findViewById(R.id.tvMessage);
            final Button btnReload = view.findViewById(R.id.btnReload);

            if (tvMessage != null)
                tvMessage.setText(errorMsg);

            if (btnReload != null) {
                btnReload.setEnabled(true);
                btnReload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reload restarts from the first page: it resets paging and the error
                        // state, clears the rows, rebuilds the views and the adapter through
                        // initComponets, and disables the button until showError enables it again.
                        pageIndex = startPage;
                        errorMsg = "";
                        isLoading = false;

                        srlArticle.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.VISIBLE);
                        viewErrorBox.setVisibility(View.GONE);
                        dataSet.clear();
                        initComponets(view);
                        btnReload.setEnabled(false);
                        getData(startPage);
                    }
                });
            }
        }
    }

    private void showHideLoadMore(boolean isShow) {
        // An empty list has nothing to add a LoadMore row after or remove one from.
        if (dataSet.size() == 0) return;
        if (isShow) {
            itemDisplay = new ItemDisplay(R.layout.template_row_loadmore, new LoadMore());
            dataSet.add(itemDisplay);
            adapter.setDataSet(dataSet);
            adapter.notifyDataSetChanged();
        } else {
            // Only the last row is checked, so removal relies on the LoadMore row having been
            // appended at the end.
            int position = dataSet.size() - 1;
            if (dataSet.get(position).getItemData() instanceof LoadMore)
                dataSet.remove(position);
        }
    }

    //endregion
}
