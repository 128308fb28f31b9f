/*
 * Shows the news home screen by fetching one bundle of home data from the article API, flattening
 * its categories and articles into a single list of ItemDisplay rows, and showing them in a
 * vertical RecyclerView with pull-to-refresh. onAttach stores the context before onCreateView
 * finds the views in initComponets, builds two click listeners and calls getData. The Retrofit
 * callback in getData either calls bindData, which appends rows through setupData, or sets
 * errorMsg and calls showError. dataSet and errorMsg are the shared state: getData resets both,
 * rows are appended in display order, and the reload button clears both before fetching again.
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
import android.widget.Toast;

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
import com.torberel.lichvansu.objects.ArticleHome;
import com.torberel.lichvansu.objects.Category;
import com.torberel.lichvansu.objects.HomeData;
import com.torberel.lichvansu.objects.IconLinkCungHoangDao;
import com.torberel.lichvansu.objects.IconLinkTuVi;
import com.torberel.lichvansu.objects.ItemDisplay;
import com.torberel.lichvansu.objects.MessageEventObj;
import com.torberel.lichvansu.objects.ResponseObj;
import com.torberel.lichvansu.utils.ArticleHelper;
import com.torberel.lichvansu.utils.ConstantHelper;
import com.torberel.lichvansu.utils.UIViewHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragment extends Fragment {
    private SwipeRefreshLayout srlArticle;
    private RecyclerView recyclerViewData;
    /**
     * Handles clicks on rows of the top-level list, where the row's data may be an Article, a
     * Category or an icon-link object.
     */
    private OnRecyclerViewItemClickListener<ItemDisplay> onDisplayItemClickListener;
    /**
     * Handed to the category rows that show their own inner article lists, so a tap on an inner
     * article also opens the detail screen.
     */
    private OnRecyclerViewItemClickListener<Article> onRecyclerViewItemClickListener;
    private RelativeLayout pbLoading;
    private TextView tvMessage;
    private Button btnReload;
    private ViewGroup viewErrorBox;

    private Context mContext;
    private AppCompatActivity mAppCompatActivity;
    /**
     * Row order in this list is the on-screen order, because bindData passes the whole list to the
     * adapter at once.
     */
    private List<ItemDisplay> dataSet = new ArrayList<>();
    /**
     * The empty string means no error; getData's finally block and showError both read this value.
     */
    private String errorMsg = "";

    /**
     * Attaches an empty argument bundle, so the fragment carries no parameters.
     */
    public static HomeFragment newInstance() {
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_news_home, container, false);

        // Must run before getData, which calls setRefreshing on the swipe layout found here;
        // mContext is already set because onAttach runs before onCreateView.
        initComponets(view);

        onDisplayItemClickListener = new OnRecyclerViewItemClickListener<ItemDisplay>() {
            @Override
            public void onItemClick(ItemDisplay item) {
                // Picks the action by the runtime type of the row's data. The advert row that
                // setupData places after the first article wraps that same article, so it also
                // matches this branch.
                if (item.getItemData() instanceof Article)
                {
                    Article article = (Article) item.getItemData();
                    Intent intent = new Intent(mContext, ArticleDetailActivity.class);
                    intent.putExtra(ConstantHelper.KEY_ARTICLE_ID, article.getArticleId());
                    startActivity(intent);
                } else if (item.getItemData() instanceof Category)
                {
                    Category cate = (Category) item.getItemData();
                    try {
                        // Category title rows built in bindData copy only the id and description,
                        // so the event carries whatever name a freshly created Category holds. An
                        // exception thrown while posting is only printed.
                        EventBus.getDefault().post(new MessageEventObj(1234, cate.getCategoryName(), cate.getCategoryId()));

                    } catch (Exception ex)
                    {
                        ex.printStackTrace();
                    }
                } else {
                    // Reached by rows whose data is neither an Article nor a Category, such as the
                    // IconLinkTuVi and IconLinkCungHoangDao rows.
                    Toast.makeText(mContext, "click", Toast.LENGTH_SHORT).show();
                }

            }
        };

        onRecyclerViewItemClickListener = new OnRecyclerViewItemClickListener<Article>() {
            @Override
            public void onItemClick(Article article) {
                Intent intent = new Intent(mContext, ArticleDetailActivity.class);
                intent.putExtra(ConstantHelper.KEY_ARTICLE_ID, article.getArticleId());
                startActivity(intent);
            }
        };
        // Starts a load every time the view is created, including after the view is recreated.
        getData();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // Throws ClassCastException at attach time if the host activity is not an
        // AppCompatActivity.
        mAppCompatActivity = (AppCompatActivity)context;

    }

    private void initComponets(View view) {
        // A missing view id makes a cast or call fail here. The remaining fields then stay null,
        // and the exception is only logged.
        try {

            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerViewData = (RecyclerView) view.findViewById(R.id.recyclerView1);
            recyclerViewData.setLayoutManager(layoutManager);

            pbLoading = (RelativeLayout) view.findViewById(R.id.layoutLoading);

            tvMessage = (TextView) view.findViewById(R.id.tvMessage);
            btnReload = (Button) view.findViewById(R.id.btnReload);
            viewErrorBox = (ViewGroup)view.findViewById(R.id.vErrorBox);

            srlArticle = (SwipeRefreshLayout) view.findViewById(R.id.srlArticle);
            srlArticle.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // When offline, a pull only stops the spinner: the current list stays and no
                    // error box is shown. When online, getData resets the list again anyway.
                    if (UIViewHelper.checkNetwork(mContext)) {
                        dataSet = new ArrayList<>();
                        getData();
                    } else {
                        srlArticle.setRefreshing(false);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("initComponets", e.getMessage());
        }
    }

    private void getData() {

        // A fresh list is created instead of clearing the old one, so a list an adapter already
        // holds is not emptied while a new load runs.
        dataSet = new ArrayList<>();
        // An error of an earlier load must not show again over this one.
        errorMsg = "";

        srlArticle.setRefreshing(true);
        try {
            if (UIViewHelper.checkNetwork(mContext)) {

                // The loading panel stays visible and the list stays hidden until bindData or
                // showError swaps them.
                pbLoading.setVisibility(View.VISIBLE);
                recyclerViewData.setVisibility(View.GONE);

                Call<ResponseObj<HomeData>> call = APIService.getArticleService().GetHomeData();
                call.enqueue(new Callback<ResponseObj<HomeData>>() {
                    @Override
                    public void onResponse(Call<ResponseObj<HomeData>> call, Response<ResponseObj<HomeData>> response) {
                        // The body is null for non-2xx responses, so the isSuccessful check must
                        // come before any use of res.
                        final ResponseObj<HomeData> res = response.body();
                        srlArticle.setRefreshing(false);

                        // The four checks run in this order: HTTP failure, empty body, a status
                        // other than RES_STATUS_TRUE, and missing data. Only the last uses
                        // errorApiDataNull; the other three show errorApiCallFail.
                        if (!response.isSuccessful()) {
                            errorMsg = ConstantHelper.errorApiCallFail;
                            showError();
                            return;
                        }
                        if (res == null) {
                            errorMsg = ConstantHelper.errorApiCallFail;
                            showError();
                            return;
                        }
                        if (res.getStatus().intValue() != ConstantHelper.RES_STATUS_TRUE) {
                            errorMsg = ConstantHelper.errorApiCallFail;
                            showError();
                            return;
                        }
                        if (res.getData() == null) {
                            errorMsg = ConstantHelper.errorApiDataNull;
                            showError();
                            return;
                        }

                        // Only the ArticleHome part of HomeData feeds the list.
                        ArticleHome model = res.getData().getMArticleHome();
                        dataSet = new ArrayList<>();
                        bindData(model);

                    }

                    @Override
                    public void onFailure(Call<ResponseObj<HomeData>> call, Throwable t) {
                        srlArticle.setRefreshing(false);
                        errorMsg = ConstantHelper.errorApiCallFail;
                        showError();
                    }
                });
            } else {
                // In this case showError runs twice, once here and once from the finally block,
                // and both calls set the same state.
                errorMsg = ConstantHelper.wifiRequi;
                showError();
            }

        } catch (Exception e) {
        } finally {
            srlArticle.setRefreshing(false);

            // enqueue returns at once, so this finally block runs before onResponse. The check
            // here therefore sees only the offline message of this run, and the refresh spinner
            // is stopped as soon as the request is queued.
            if (!errorMsg.equals("")) {
                showError();
            }
        }
    }

    /**
     * Appends rows in a fixed order: the hot articles, the TuVi title with its icon row and
     * articles, the CungHoangDao title with its icon row and articles, then the category blocks
     * looked up by id. The swipe layout becomes visible again here after showError hid it.
     */
    private void bindData(ArticleHome model) {
        pbLoading.setVisibility(View.GONE);
        recyclerViewData.setVisibility(View.VISIBLE);
        srlArticle.setVisibility(View.VISIBLE);

        // Passing true makes setupData put the first hot article in the large first-row layout,
        // followed by an advert row.
        List<Article> hotArticles = model.getHotNewsCate().getArticleList();
        setupData(hotArticles, true);

        //region cate_1
        Category cate1 = new Category();
        // A new Category is built instead of reusing the model's, so the title row carries only
        // the id and description and no article list or click listener.
        cate1.setCategoryDesc(model.getTuViCate().getCategoryDesc());
        cate1.setCategoryId(model.getTuViCate().getCategoryId());
        ItemDisplay itemCate1 = new ItemDisplay(R.layout.row_cate_title, cate1);
        dataSet.add(itemCate1);

        // The icon grid is a separate row placed between the category title and its articles.
        ItemDisplay itemDisplayIcon = new ItemDisplay(R.layout.row_home_iconlink_tuvi, new IconLinkTuVi(R.layout.template_row_iconlink));
        dataSet.add(itemDisplayIcon);

        setupData(model.getTuViCate().getArticleList(), false);
        //endregion

        //region Cate_2
        Category cate2 = new Category();
        cate2.setCategoryId(model.getCungHoangDaoCate().getCategoryId());
        cate2.setCategoryDesc(model.getCungHoangDaoCate().getCategoryDesc());

        ItemDisplay itemCate2 = new ItemDisplay(R.layout.row_cate_title, cate2);
        dataSet.add(itemCate2);

        ItemDisplay itemCungHoangDao = new ItemDisplay(R.layout.row_home_iconlink_cunghoangdao, new IconLinkCungHoangDao(R.layout.row_iconlink_chd));
        dataSet.add(itemCungHoangDao);

        setupData(model.getCungHoangDaoCate().getArticleList(), false);

        //endregion

        //region Cuộc sống
        Category cuocSongCate = ArticleHelper.findByCateId(ConstantHelper.CATEGORY_BLOG_CUOC_SONG, model.getListCate2());
        if (cuocSongCate != null)
        {
            // Horizontal blocks use a single row layout for every article. The vertical blocks
            // below set a separate layout for the first article instead.
            cuocSongCate.setArticleListOrientationHorizontal(true);
            cuocSongCate.setArticleRowLayoutId(R.layout.row_article_home_horizontal);
            cuocSongCate.setOnArticleRowClickListener(onRecyclerViewItemClickListener);
            ItemDisplay itemCuocSongCate = new ItemDisplay(R.layout.row_cate_home_normal, cuocSongCate);
            dataSet.add(itemCuocSongCate);
        }
        //endregion

        //region Phong thuy
        Category cateFengShui = ArticleHelper.findByCateId(ConstantHelper.CATEGORY_PHONG_THUY, model.getListCate1());
        if (cateFengShui != null)
        {
            cateFengShui.setArticleFirstRowLayoutId(R.layout.row_article_home_first);
            cateFengShui.setArticleRowLayoutId(R.layout.row_article_other);
            cateFengShui.setOnArticleRowClickListener(onRecyclerViewItemClickListener);
            ItemDisplay itemCateFengShui = new ItemDisplay(R.layout.row_cate_home_normal, cateFengShui);
            dataSet.add(itemCateFengShui);
        }
        //endregion

        //region Nhan tuong
        Category caNhanTuong = ArticleHelper.findByCateId(ConstantHelper.CATEGORY_NHAN_TUONG_HOC, model.getListCate1());
        if (caNhanTuong != null)
        {
            caNhanTuong.setArticleFirstRowLayoutId(R.layout.row_article_home_first);
            caNhanTuong.setArticleRowLayoutId(R.layout.row_article_other);
            caNhanTuong.setOnArticleRowClickListener(onRecyclerViewItemClickListener);
            ItemDisplay itemNhanTuong = new ItemDisplay(R.layout.row_cate_home_normal, caNhanTuong);
            dataSet.add(itemNhanTuong);
        }
        //endregion

        //region Giấc mơ
        Category gacMoCate = model.getGiacMoCate();
        gacMoCate.setArticleListOrientationHorizontal(true);
        gacMoCate.setArticleRowLayoutId(R.layout.row_article_home_horizontal);
        gacMoCate.setOnArticleRowClickListener(onRecyclerViewItemClickListener);
        ItemDisplay itemTuTruCate = new ItemDisplay(R.layout.row_cate_home_normal, gacMoCate);
        dataSet.add(itemTuTruCate);
        //endregion

        //region Tâm linh
        Category cateTamLinh = ArticleHelper.findByCateId(ConstantHelper.CATEGORY_TAM_LINH, model.getListCate2());
        if (cateTamLinh != null)
        {
            cateTamLinh.setArticleFirstRowLayoutId(R.layout.row_article_home_first);
            cateTamLinh.setArticleRowLayoutId(R.layout.row_article_other);
            cateTamLinh.setOnArticleRowClickListener(onRecyclerViewItemClickListener);
            ItemDisplay itemCateTamLinh = new ItemDisplay(R.layout.row_cate_home_normal, cateTamLinh);
            dataSet.add(itemCateTamLinh);
        }
        //endregion


        RecyclerViewAdapter adapter = new RecyclerViewAdapter<>(dataSet, onDisplayItemClickListener, R.layout.row_article_other, 0, 0);
        recyclerViewData.setAdapter(adapter);
    }

    /**
     * Only viewErrorBox is checked before the body runs. The swipe layout is hidden, so
     * pull-to-refresh is unavailable while the error is shown and the reload button is the way
     * back.
     */
    private void showError() {
        if (viewErrorBox != null) {
            pbLoading.setVisibility(View.GONE);
            viewErrorBox.setVisibility(View.VISIBLE);

            recyclerViewData.setVisibility(View.GONE);
            srlArticle.setVisibility(View.GONE);

            if (pbLoading != null)
                pbLoading.setVisibility(View.GONE);
            if (tvMessage != null)
                tvMessage.setText(errorMsg);
            if (btnReload != null) {
                btnReload.setEnabled(true);
                // Replaces any listener set by an earlier error, so one tap starts exactly one
                // reload.
                btnReload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        errorMsg = "";
                        recyclerViewData.setVisibility(View.VISIBLE);
                        viewErrorBox.setVisibility(View.GONE);
                        dataSet.clear();
                        // Disabled until the next showError re-enables it, so repeated taps during
                        // a load do not start extra requests.
                        btnReload.setEnabled(false);

                        getData();
                    }
                });
            }
        }
    }

    /**
     * Appends one row per article plus advert rows. With three articles A0 to A2 it adds A0 as the
     * first row, an advert wrapping A0, A1 as an other row, and A2 as an other row marked last. An
     * empty list adds nothing, and a one-article list marks nothing as last. Both branches build
     * the same sequence.
     */
    private void setupData(List<Article> model, boolean isHot) {
        if (isHot) {
            for (int i = 0; i < model.size(); i++) {
                if (i == 0) {
                    Article firstArticle = model.get(i);
                    ItemDisplay item2 = new ItemDisplay(R.layout.row_article_home_first, firstArticle);
                    dataSet.add(item2);

                    new Article();
                    ItemDisplay item3 = new ItemDisplay(R.layout.item_row_advert, firstArticle);
                    dataSet.add(item3);
                } else {
                    if (i == model.size() - 1) {
                        Article article = model.get(i);
                        // The last flag is set on the article object from the model itself, and
                        // the row layout receives that same object.
                        article.setLast(true);

                        ItemDisplay item2 = new ItemDisplay(R.layout.row_article_other, article);
                        dataSet.add(item2);
                    }else{
                        Article topArticle = model.get(i);
                        ItemDisplay item2 = new ItemDisplay(R.layout.row_article_other, topArticle);
                        dataSet.add(item2);
                    }

                    // After the tenth article an advert row is inserted that wraps a blank
                    // Article, so lists of ten or fewer articles get only the advert after the
                    // first.
                    if (i == 9) {
                        Article article = new Article();
                        ItemDisplay item3 = new ItemDisplay(R.layout.item_row_advert, article);
                        dataSet.add(item3);
                    }

                }
            }
        } else {
            for (int i = 0; i < model.size(); i++) {
                if (i == 0) {
                    Article firstArticle = model.get(i);
                    ItemDisplay item2 = new ItemDisplay(R.layout.row_article_home_first, firstArticle);
                    dataSet.add(item2);

                    new Article();
                    ItemDisplay item3 = new ItemDisplay(R.layout.item_row_advert, firstArticle);
                    dataSet.add(item3);
                } else {
                    // This matches the non-hot branch above: the last article is flagged, and
                    // index 0 is never flagged because it takes the first-row path.
                    if (i == model.size() - 1) {
                        Article itemArt = model.get(i);
                        itemArt.setLast(true);

                        ItemDisplay item2 = new ItemDisplay(R.layout.row_article_other, itemArt);
                        dataSet.add(item2);
                    }
                    else{
                        Article topArticle = model.get(i);
                        ItemDisplay item2 = new ItemDisplay(R.layout.row_article_other, topArticle);
                        dataSet.add(item2);
                    }


                    // As in the hot branch, the extra advert follows index 9 and wraps a new empty
                    // Article instead of a list item.
                    if (i == 9) {
                        Article article = new Article();
                        ItemDisplay item3 = new ItemDisplay(R.layout.item_row_advert, article);
                        dataSet.add(item3);
                    }

                }
            }
        }
    }
}
