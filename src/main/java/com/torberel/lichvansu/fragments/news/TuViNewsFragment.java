/*
 * Lists articles fetched page by page from APIService.getTuViService() for the tenConGiap value
 * that onCreate derives from the index argument, and opens ArticleDetailActivity when an article
 * row is tapped. onCreateView wires the views in initComponets and then requests startPage. After
 * that, a scroll listener asks for the next page and a pull-to-refresh listener asks for a fresh
 * first page, both through getData. getData, the Retrofit callbacks, bindData and showError share
 * dataSet, pageIndex, isLoading and errorMsg. isLoading blocks overlapping requests, pageIndex
 * holds the last full page or -1 after a short one, and errorMsg decides whether bindData shows
 * the list or the error box with its reload button.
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

public class TuViNewsFragment extends Fragment {

    /**
     * Root view inflated in onCreateView; showError and its reload handler look up tvMessage and
     * btnReload in it.
     */
    private View view;

    private Context mContext;
    /**
     * Set in onAttach by casting the host context, so a host that is not an AppCompatActivity
     * throws ClassCastException there.
     */
    private AppCompatActivity mAppCompatActivity;

    //----region Fields------

    private int index = 0;
    /**
     * Used as-is when the fragment has no arguments; otherwise onCreate replaces it using index.
     */
    private String tenConGiap = "ty";

    private RecyclerView recyclerView;
    private ViewGroup viewErrorBox;
    private RelativeLayout pbLoading;
    private SwipeRefreshLayout srlArticle;
    private OnRecyclerViewItemClickListener<Article> onRecyclerViewItemClickListener;
    private RecyclerViewAdapter<ItemDisplay> adapter;
    /**
     * Rows given to the adapter: each page is appended, pull-to-refresh swaps in a new list, and
     * reload clears it.
     */
    private List<ItemDisplay> dataSet = new ArrayList<>();

    private LinearLayoutManager layoutManager;
    private OnRecyclerViewItemClickListener<ItemDisplay> onItemDisplayClickListener;

    private Category categoryItem;

    /**
     * Set just before a request is enqueued and cleared only by bindData's success path or the
     * reload button, so after an error neither scrolling nor refresh can start a request until
     * reload is tapped.
     */
    private boolean isLoading = false;
    /**
     * visibleThreshold is how many rows before the end the next page is requested.
     */
    private int lastVisibleItem,visibleThreshold = 3,totalItemCount;
    /**
     * startPage is the first page number sent to the API; pageIndex is the last page that came
     * back full, or -1 once a short page shows there is nothing more to load.
     */
    private int startPage = 0;
    private int  pageIndex = 0;
    private int pageSize = 20;
    private ItemDisplay itemDisplay;
    private String errorMsg = "";

    public TuViNewsFragment() {
        // Required empty public constructor
    }

    /**
     * Puts index in the fragment arguments, which Android keeps when it recreates the fragment, so
     * onCreate can read it back.
     */
    public static TuViNewsFragment newInstance(int index) {
        Bundle args = new Bundle();
        args.putInt(ConstantHelper.KEY_INDEX, index);
        TuViNewsFragment fragment = new TuViNewsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_category, container, false);
        // Must run before getData, because getData and bindData touch recyclerView, srlArticle,
        // pbLoading and adapter.
        initComponets(view);
        getData(startPage);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Falls back to 0 when KEY_INDEX is absent; tenConGiap is then recomputed from that
            // index.
            index = getArguments().getInt(ConstantHelper.KEY_INDEX, 0);
            tenConGiap = StringHelper.getTenConGiap(index);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
        this.mAppCompatActivity = (AppCompatActivity) context;
    }

    private void initComponets(View view){
        try{
            // set on item click listener
            onItemDisplayClickListener = new OnRecyclerViewItemClickListener<ItemDisplay>() {
                @Override
                public void onItemClick(ItemDisplay item) {
                    // Only rows whose data is an Article open the detail screen; other row types,
                    // such as a LoadMore row, are ignored.
                    if(item.getItemData() instanceof Article){
                        Article article = (Article) item.getItemData();
                        Intent i = new Intent(mContext, ArticleDetailActivity.class);
                        i.putExtra(ConstantHelper.KEY_ARTICLE_ID, article.getArticleId());
                        startActivity(i);
                    }
                }
            };

            // All view lookups run inside the try, so an exception here is only printed, and the
            // fields set after it stay null.
            recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
            viewErrorBox = (ViewGroup) view.findViewById(R.id.vErrorBox);
            pbLoading = (RelativeLayout) view.findViewById(R.id.layoutLoading);
            srlArticle = (SwipeRefreshLayout)this.view.findViewById(R.id.srlArticle);

            layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            // The adapter starts with the same dataSet list; bindData later hands it the current
            // list through setDataSet.
            adapter = new RecyclerViewAdapter<>(dataSet, onItemDisplayClickListener, 0, 0, 0);
            recyclerView.setAdapter(adapter);
            // lay them
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    totalItemCount = layoutManager.getItemCount();
                    lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    // With 20 rows and visibleThreshold 3, 20 <= lastVisibleItem + 3 holds once
                    // position 17 is visible, which asks for pageIndex + 1; pageIndex -1 stops
                    // further requests.
                    if(!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold) && pageIndex != -1){
                        if(UIViewHelper.checkNetwork(mContext))
                            getData(pageIndex + 1);
                    }
                }
            });

            // SwipeRefreshLayout
            srlArticle.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    if(!isLoading && UIViewHelper.checkNetwork(mContext)) {
                        // A new list rather than clear(), so rows already shown stay in the
                        // adapter until bindData passes it the new list.
                        dataSet = new ArrayList<>();
                        getData(startPage);
                    }else {
                        // Stops the refresh spinner when a refresh is refused because a request is
                        // running or there is no network.
                        srlArticle.setRefreshing(false);
                    }
                }
            });
        }catch (Exception ex){
            ex.printStackTrace();
        }


        onRecyclerViewItemClickListener = new OnRecyclerViewItemClickListener<Article>() {
            @Override
            public void onItemClick(Article item) {
                Intent i = new Intent(mContext, ArticleDetailActivity.class);
                i.putExtra(ConstantHelper.KEY_ARTICLE_ID, item.getArticleId());
                startActivity(i);
            }
        };

    }

    /**
     * i is the page number sent to GetArticleByConGiap along with pageSize; calls made while
     * another request is in flight are dropped.
     */
    private void getData(int i){
        if(isLoading) return;
        try{
            if(!UIViewHelper.checkNetwork(mContext)){
                // With no network no request is made; the error message goes straight to bindData,
                // which shows the error box.
                errorMsg = ConstantHelper.wifiRequi;
                bindData();
                return ;
            }
            // The full-screen loading state is used only when the requested page i equals
            // startPage; later pages keep the list visible.
            if (pbLoading != null && i == startPage){
                pbLoading.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                srlArticle.setRefreshing(true);
            }

            // Set before enqueue so scroll events that arrive during the request do not request
            // the same page again.
            isLoading = true;
            APIService.getTuViService().GetArticleByConGiap(tenConGiap, i, pageSize).enqueue(new Callback<ResponseObj<Focus>>() {
                @Override
                public void onResponse(Call<ResponseObj<Focus>> call, Response<ResponseObj<Focus>> response) {
                    srlArticle.setRefreshing(false);
                    try {
                        if(response.isSuccessful()){
                            ResponseObj<Focus> res = response.body();
                            if(res == null) {
                                errorMsg = ConstantHelper.errorApiCallFail;
                            }else if(res.getStatus() != ConstantHelper.RES_STATUS_TRUE){
                                errorMsg = ConstantHelper.errorApiCallFail;
                            }else {
                                if(res.getData() != null) {
                                    Focus obj = res.getData();
                                    // A page of exactly pageSize rows (20) records i as pageIndex
                                    // so scrolling asks for i + 1; a page of, for example, 12 rows
                                    // sets -1 and ends paging.
                                    if(obj.getArticleList().size() == pageSize) pageIndex = i; else pageIndex = -1;
                                    // For pages after the first, a trailing LoadMore row is
                                    // removed before the new rows are appended, so it cannot end
                                    // up in the middle of the list.
                                    if(i > startPage) showHideLoadMore(false);
                                    dataSet.addAll(ArticleHelper.setupData(obj.getArticleList(), pageIndex));
                                }else {
                                    errorMsg = ConstantHelper.errorApiDataNull;
                                }
                            }
                        }else {
                            errorMsg = ConstantHelper.errorApiCallFail;
                        }
                    } catch (Exception ex){
                        errorMsg = ConstantHelper.errorApiCallFail;
                        ex.printStackTrace();
                    } finally {
                        srlArticle.setRefreshing(false);
                        // finally makes bindData run for every outcome of onResponse, including a
                        // parse or cast exception.
                        bindData();
                    }
                }
                @Override
                public void onFailure(Call<ResponseObj<Focus>> call, Throwable t) {
                    // Called when the request could not complete, such as a network error; it has
                    // no response to read.
                    Log.e("onFailure", String.valueOf(t.getMessage()));
                    errorMsg = ConstantHelper.errorApiCallFail;
                    bindData();

                }
            });
        }catch (Exception ex){
            // Covers exceptions thrown while building or enqueuing the call, before any callback
            // runs.
            errorMsg = ConstantHelper.errorApiCallFail;
            ex.printStackTrace();
            bindData();
        }
    }

    private void bindData(){
        // Any error text sends control to showError and returns early, so isLoading stays true.
        if(!errorMsg.equals("")){
            showError(view);
            return;
        }
        errorMsg = "";
        recyclerView.setVisibility(View.VISIBLE);
        if(viewErrorBox != null)
            viewErrorBox.setVisibility(View.GONE);
        if(pbLoading != null)
            pbLoading.setVisibility(View.GONE);
        // setDataSet is needed because pull-to-refresh may have swapped dataSet for a new list
        // that the adapter does not hold yet.
        adapter.setDataSet(dataSet);
        adapter.notifyDataSetChanged();
        isLoading = false;
    }

    private void showError(final View view){
        // Hides the whole swipe layout while the error box shows; the reload handler makes it
        // visible again.
        srlArticle.setVisibility(View.GONE);
        if(viewErrorBox != null){
            viewErrorBox.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            if(pbLoading != null)
                pbLoading.setVisibility(View.GONE);
            final TextView tvMessage = (TextView) view.findViewById(R.id.tvMessage);
            final Button btnReload = (Button) view.findViewById(R.id.btnReload);
            if(tvMessage != null) tvMessage.setText(errorMsg);
            if(btnReload != null) {
                btnReload.setEnabled(true);
                btnReload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reload resets pageIndex, errorMsg and isLoading so that
                        // getData(startPage) is not blocked.
                        pageIndex = startPage;
                        errorMsg = "";
                        isLoading = false;
                        srlArticle.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.VISIBLE);
                        viewErrorBox.setVisibility(View.GONE);
                        dataSet.clear();
                        // Runs the full setup again on the cleared list, creating a new adapter
                        // and adding another scroll listener.
                        initComponets(view);
                        // Disabled so repeated taps do nothing; the next showError enables it
                        // again.
                        btnReload.setEnabled(false);
                        getData(startPage);
                    }
                });
            }
        }

    }

    /**
     * true appends a LoadMore row and refreshes the adapter; false removes the last row only when
     * it is a LoadMore row and leaves the adapter refresh to the caller.
     */
    private void showHideLoadMore(boolean isVisible) {
        // With an empty list there is no row to remove, and no LoadMore row is added either.
        if(dataSet.size() == 0) return;

        if(isVisible){
            itemDisplay = new ItemDisplay(R.layout.template_row_loadmore, new LoadMore());
            dataSet.add(itemDisplay);

            if(adapter != null){
                adapter.setDataSet(dataSet);
                adapter.notifyDataSetChanged();
            }
        }else {
            int lastIndex = dataSet.size() - 1;
            if(dataSet.get(lastIndex).getItemData() instanceof LoadMore){
                dataSet.remove(lastIndex);
            }

        }
    }

}
