/*
 * Shows one category's articles as a paged list that loads more on scroll. The factory packs the
 * category id and name into the arguments, onCreate reads them back, and onCreateView builds the
 * list and asks for the first page. Each request goes through getData, where isLoading lets only
 * one Retrofit call run at a time. Every finished request ends in bindData, which shows either the
 * list or, when errorMsg is non-empty, an error box with a reload button. pageIndex holds the last
 * page that came back full, or -1 after a short page, and that -1 stops further loading.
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
import com.torberel.lichvansu.objects.IconLinkCungHoangDao;
import com.torberel.lichvansu.objects.IconLinkTuVi;
import com.torberel.lichvansu.objects.ItemDisplay;
import com.torberel.lichvansu.objects.LoadMore;
import com.torberel.lichvansu.objects.ResponseObj;
import com.torberel.lichvansu.utils.ArticleHelper;
import com.torberel.lichvansu.utils.ConstantHelper;
import com.torberel.lichvansu.utils.UIViewHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CategoryFragment extends Fragment {

    /**
     * Stays 0 when no arguments were supplied. It is sent as the category of every request and
     * decides whether the first page gets an icon-link header row.
     */
    private int mCategoryId = 0;
    private String mCategoryName = "";

    private Context mContext;
    private AppCompatActivity mAppCompatActivity;
    // UI Component
    private View view;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private RecyclerViewAdapter<ItemDisplay> adapter;
    private ViewGroup viewErrorBox;
    private RelativeLayout pbLoading;
    private SwipeRefreshLayout srlArticle;
    // Variable
    private Category categoryItem;
    /**
     * Backing list for the adapter. Pull-to-refresh replaces it with a new empty list, and the new
     * list reaches the adapter through setDataSet in bindData.
     */
    private List<ItemDisplay> dataSet = new ArrayList<>();
    /**
     * Set just before a request is enqueued. It is cleared only on bindData's success path or by
     * the reload button, so while it is set, getData, scrolling and refresh do nothing.
     */
    private boolean isLoading = false;
    private int lastVisibleItem;
    private int totalItemCount;
    /**
     * Rows from the end at which the next page is requested. With 20 rows loaded and last visible
     * position 13, 20 <= 13 + 7, so page 1 is requested.
     */
    private int visibleThreshold = 7;
    private int startPage = 0;
    /**
     * Last page that came back full, or -1 after a short page. The scroll listener loads more only
     * while this is at least startPage.
     */
    private int pageIndex = 0;
    /**
     * Only a page with exactly this many articles counts as possibly having more after it.
     */
    private int pageSize = 20;
    /**
     * An empty string means no error. Any other value makes bindData show the error box with this
     * text.
     */
    private String errorMsg = "";
    // Temp
    private ItemDisplay itemDisplay;
    private OnRecyclerViewItemClickListener<Article> onRecyclerViewItemClickListener;
    private OnRecyclerViewItemClickListener<ItemDisplay> onItemDisplayClickListener;

    public CategoryFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment CategoryFragment.
     */
    public static CategoryFragment newInstance(int categoryId, String categoryName) {
        CategoryFragment fragment = new CategoryFragment();
        Bundle args = new Bundle();
        args.putInt(ConstantHelper.KEY_CATEGORY_ID, categoryId);
        args.putString(ConstantHelper.KEY_CATEGORY_NAME, categoryName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_category, container, false);
        // Views and the adapter must exist before getData runs, because the loading and binding
        // steps use recyclerView, srlArticle and the adapter.
        initComponets(view);
        getData(startPage);
        return view;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // If the key is missing, the id falls back to 0.
            mCategoryId = getArguments().getInt(ConstantHelper.KEY_CATEGORY_ID, 0);
            mCategoryName = getArguments().getString(ConstantHelper.KEY_CATEGORY_NAME);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // The cast throws ClassCastException if the host is not an AppCompatActivity.
        mAppCompatActivity = (AppCompatActivity) context;
    }

    //region Function
    private void initComponets(final View rootView) {
        try {
            onItemDisplayClickListener = new OnRecyclerViewItemClickListener<ItemDisplay>() {
                @Override
                public void onItemClick(ItemDisplay item) {
                    // Only rows whose data is an Article open the detail screen, so clicks on
                    // icon-link header rows do nothing here.
                    if (item.getItemData() instanceof Article) {
                        Article tempItem = (Article) item.getItemData();
                        Intent intent = new Intent(mContext, ArticleDetailActivity.class);
                        intent.putExtra(ConstantHelper.KEY_ARTICLE_ID, tempItem.getArticleId());
                        startActivity(intent);
                    }
                }
            };
            recyclerView = rootView.findViewById(R.id.recyclerView);
            viewErrorBox = rootView.findViewById(R.id.vErrorBox);
            pbLoading = rootView.findViewById(R.id.layoutLoading);
            srlArticle = view.findViewById(R.id.srlArticle);
            layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            adapter = new RecyclerViewAdapter<ItemDisplay>(dataSet, onItemDisplayClickListener, 0, 0, 0);
            recyclerView.setAdapter(adapter);
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    totalItemCount = layoutManager.getItemCount();
                    lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    // The next page is requested once the last visible position is within
                    // visibleThreshold of the end, no request is running, and the previous page
                    // was full.
                    if (!isLoading && (totalItemCount <= (lastVisibleItem + visibleThreshold)) && pageIndex >= startPage) {
                        //End of list
                        if (UIViewHelper.checkNetwork(mContext)) {
                            // pageIndex changes only when the response arrives. Until then,
                            // repeated scroll events are stopped by isLoading.
                            int temp = pageIndex + 1;
                            getData(temp);
                        }
                    }
                }
            });
            srlArticle.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // A refresh while a request is running or while offline just stops the
                    // spinner.
                    if (!isLoading && UIViewHelper.checkNetwork(mContext)) {
                        // A new empty list means the first page rebuilds every row, including the
                        // header when the first page is full.
                        dataSet = new ArrayList<>();
                        getData(startPage);
                    } else {
                        srlArticle.setRefreshing(false);
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Click Event

        onRecyclerViewItemClickListener = new OnRecyclerViewItemClickListener<Article>() {
            @Override
            public void onItemClick(Article item) {
                Intent intent = new Intent(mContext, ArticleDetailActivity.class);
                intent.putExtra(ConstantHelper.KEY_ARTICLE_ID, item.getArticleId());
                startActivity(intent);
            }
        };
    }

    private void getData(final int page) {
        // Returns without touching the UI, so a second caller just waits for the running request.
        if (isLoading) {
            return;
        }
        try {
            // Check Network
            if (!UIViewHelper.checkNetwork(mContext)) {
                // When offline, bindData sees this message and shows the error box instead of the
                // list.
                errorMsg = ConstantHelper.wifiRequi;
                bindData();
                return;
            }
            // Show/Hide loading element
            if (pbLoading != null && page == startPage) {
                pbLoading.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                srlArticle.setRefreshing(true);
            }
            isLoading = true;
            // Call API
            Call<ResponseObj<Category>> call = APIService.getArticleService().GetByCate(mCategoryId, page, pageSize);
            call.enqueue(new Callback<ResponseObj<Category>>() {
                @Override
                public void onResponse(Call<ResponseObj<Category>> call, Response<ResponseObj<Category>> response) {
                    srlArticle.setRefreshing(false);
                    try {
                        // Check result
                        if (!response.isSuccessful()) {
                            errorMsg = ConstantHelper.errorApiCallFail;
                            return;
                        }

                        ResponseObj<Category> tempRes = response.body();
                        if (tempRes == null) {
                            errorMsg = ConstantHelper.errorApiCallFail;
                            return;
                        }
                        // API return with status false
                        if (tempRes.getStatus() != ConstantHelper.RES_STATUS_TRUE) {
                            errorMsg = ConstantHelper.errorApiCallFail;
                            return;
                        }

                        if (tempRes.getData() == null) {
                            errorMsg = ConstantHelper.errorApiDataNull;
                            return;
                        }

                        Category categoryItem = tempRes.getData();
                        // With pageSize 20, a page of 20 articles stores its own number, while a
                        // page of 12 sets -1. A null article list throws here and ends in the
                        // catch as an API failure.
                        if (categoryItem.getArticleList().size() == pageSize) {
                            pageIndex = page;
                        } else {
                            pageIndex = -1;// End of list
                        }
                        // From page 1 on, a trailing LoadMore row, if there is one, is removed
                        // before the new rows are added.
                        if (page > startPage) {
                            showHideLoadMore(false);
                        }
                        // Only a full first page gets a header, and only for the two icon-link
                        // categories. A short first page sets pageIndex to -1 and gets no header.
                        if (pageIndex == 0) {
                            if (mCategoryId == ConstantHelper.CATEGORY_TUVI) {
                                itemDisplay = new ItemDisplay(R.layout.row_home_iconlink_tuvi,
                                        new IconLinkTuVi(R.layout.template_row_iconlink));
                                dataSet.add(itemDisplay);
                            } else if (mCategoryId == ConstantHelper.CATEGORY_CUNGHOANGDAO) {
                                itemDisplay = new ItemDisplay(R.layout.row_home_iconlink_cunghoangdao,
                                        new IconLinkCungHoangDao(R.layout.template_row_iconlink));
                                dataSet.add(itemDisplay);
                            }
                        }

                        // pageIndex is passed to the helper, so the last page passes -1 instead of
                        // its number.
                        dataSet.addAll(ArticleHelper.setupData(categoryItem.getArticleList(), pageIndex));
                    } catch (Exception ex) {
                        errorMsg = ConstantHelper.errorApiCallFail;
                        ex.printStackTrace();
                    } finally {
                        srlArticle.setRefreshing(false);
                        bindData();
                    }
                }

                @Override
                public void onFailure(Call<ResponseObj<Category>> call, Throwable t) {
                    // String.valueOf turns a null message into the text "null" for the log.
                    Log.e("onFailure", String.valueOf(t.getMessage()));
                    errorMsg = ConstantHelper.errorApiCallFail;
                    bindData();
                }
            });
        } catch (Exception ex) {
            // Errors thrown while building or enqueuing the call are shown the same way as a
            // failed response.
            errorMsg = ConstantHelper.errorApiCallFail;
            ex.printStackTrace();
            bindData();
        }
    }

    private void bindData() {
        // Any message sends the flow to showError and returns before isLoading is cleared.
        if (!errorMsg.equals("")) {
            showError(view);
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
        // The adapter is given the current list each time, which matters after a refresh has
        // replaced dataSet.
        adapter.setDataSet(dataSet);
        adapter.notifyDataSetChanged();
        isLoading = false;
    }

    private void showError(final View view) {
        // The swipe layout is hidden even when the layout has no error box.
        srlArticle.setVisibility(View.GONE);
        if (viewErrorBox != null) {
            viewErrorBox.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            if (pbLoading != null) {
                pbLoading.setVisibility(View.GONE);
            }
            TextView tvMessage = view.findViewById(R.id.tvMessage);
            final Button btnReload = view.findViewById(R.id.btnReload);
            if (tvMessage != null) {
                tvMessage.setText(errorMsg);
            }
            if (btnReload != null) {
                //  Enable
                btnReload.setEnabled(true);
                btnReload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reset variable
                        pageIndex = startPage;
                        errorMsg = "";
                        isLoading = false;
                        // Reset view
                        srlArticle.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.VISIBLE);
                        viewErrorBox.setVisibility(View.GONE);
                        // Recall data
                        dataSet.clear();
                        // Rebuilds the views, the adapter and the listeners before page 0 is
                        // loaded again.
                        initComponets(view);
                        // Disabled so repeated taps can't start more reloads. showError enables it
                        // again on the next error.
                        btnReload.setEnabled(false);
                        getData(startPage);
                    }
                });
            }
        }
    }

    private void showHideLoadMore(boolean isShow) {
        // While the list is empty there is nothing to show or remove.
        if (dataSet.size() == 0) {
            return;
        }
        if (isShow) {
            itemDisplay = new ItemDisplay(R.layout.template_row_loadmore, new LoadMore());
            adapter.setDataSet(dataSet);
            adapter.notifyDataSetChanged();
        } else {
            // Only the last row is checked, and it is removed only if it holds a LoadMore.
            int last = dataSet.size() - 1;
            if (dataSet.get(last).getItemData() instanceof LoadMore) {
                dataSet.remove(last);
            }
        }
    }
    //endregion
}
