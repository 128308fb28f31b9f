/*
 * Builds a home screen as one vertical RecyclerView, filled from a single asynchronous home-data
 * request. onCreate prepares two click listeners and the layout manager, then enqueues the
 * request. The success callback turns the response into an ordered list of ItemDisplay rows, each
 * pairing a layout resource with its data, and only then attaches the adapter. Article rows inside
 * category blocks open the article detail screen, while clicks on top-level rows branch on the
 * row's data type. If the body is missing or the call fails, a toast is shown and no adapter is
 * ever set.
 */
package com.torberel.lichvansu.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torberel.lichvansu.R;
import com.torberel.lichvansu.activities.news.ArticleDetailActivity;
import com.torberel.lichvansu.activities.news.CategoryActivity;
import com.torberel.lichvansu.adapters.OnRecyclerViewItemClickListener;
import com.torberel.lichvansu.adapters.RecyclerViewAdapter;
import com.torberel.lichvansu.apiimps.APIService;
import com.torberel.lichvansu.objects.AdLocation;
import com.torberel.lichvansu.objects.Article;
import com.torberel.lichvansu.objects.Category;
import com.torberel.lichvansu.objects.HomeData;
import com.torberel.lichvansu.objects.IconLinkCungHoangDao;
import com.torberel.lichvansu.objects.IconLinkTuVi;
import com.torberel.lichvansu.objects.ItemDisplay;
import com.torberel.lichvansu.objects.ResponseObj;
import com.torberel.lichvansu.utils.ArticleHelper;
import com.torberel.lichvansu.utils.ConstantHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Main2Activity extends AppCompatActivity {
    RecyclerView recyclerView1;
    /**
     * Rows in display order, appended only inside the response callback and then handed to the
     * adapter; the list is never cleared, so each successful response adds to it.
     */
    List<ItemDisplay> dataSet = new ArrayList<>();
    /**
     * Top-level row listener, given to the adapter.
     */
    OnRecyclerViewItemClickListener<ItemDisplay> onRecyclerViewItemClickListener1;
    /**
     * Per-article listener, attached to each Category so that article rows inside a category block
     * open the detail screen.
     */
    OnRecyclerViewItemClickListener<Article> onRecyclerViewItemClickListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        onRecyclerViewItemClickListener1 = new OnRecyclerViewItemClickListener<ItemDisplay>() {
            @Override
            public void onItemClick(ItemDisplay o) {
                // Branches on the runtime type of the row's data: an Article shows a toast with
                // its title, a Category opens CategoryActivity, and any other data, such as the
                // icon-link rows, shows a generic toast.
                if(o.getItemData() instanceof Article){
                    Article article = (Article) o.getItemData();
                    Toast.makeText(getApplicationContext(), "click bai viet: "+article.getArticleTitle(), Toast.LENGTH_SHORT).show();
                }else if(o.getItemData() instanceof Category){
                    Category category = (Category) o.getItemData();
                    Intent intent = new Intent(getApplicationContext(), CategoryActivity.class);
                    // The category description is passed under the name key, so the next screen
                    // receives the description as the title.
                    intent.putExtra(ConstantHelper.KEY_CATEGORY_ID,category.getCategoryId());
                    intent.putExtra(ConstantHelper.KEY_CATEGORY_NAME,category.getCategoryDesc());
                    startActivity(intent);
                }else{
                    Toast.makeText(getApplicationContext(), "click", Toast.LENGTH_SHORT).show();
                }
            }
        };
        onRecyclerViewItemClickListener = new OnRecyclerViewItemClickListener<Article>() {
            @Override
            public void onItemClick(Article o) {
                Intent intent = new Intent(getApplicationContext(), ArticleDetailActivity.class);
                // Only the article id travels in the intent.
                intent.putExtra(ConstantHelper.KEY_ARTICLE_ID,o.getArticleId());
                startActivity(intent);
            }
        };
        // use a linear layout manager
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView1 = (RecyclerView) findViewById(R.id.recyclerView1);
        recyclerView1.setLayoutManager(layoutManager);

        // The request runs asynchronously, and Retrofit on Android delivers these callbacks on the
        // main thread, so the views can be touched directly; until a response arrives the
        // RecyclerView has no adapter.
        APIService.getArticleService().GetHomeData().enqueue(new Callback<ResponseObj<HomeData>>() {
            @Override
            public void onResponse(Call<ResponseObj<HomeData>> call, Response<ResponseObj<HomeData>> response) {
                ResponseObj<HomeData> resp = response.body();
                // Retrofit returns a null body for non-success HTTP responses or an empty body;
                // the screen then stays empty apart from the toast.
                if (resp == null) {
                    Toast.makeText(getApplicationContext(), R.string.err_data, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Advert placement for the hot-news block only; the values 1 and 8 are read by
                // whatever renders that category's article list, and no other category gets an
                // AdLocation.
                AdLocation adLocation1 = new AdLocation();
                adLocation1.setLayoutId(R.layout.template_row_advert);
                adLocation1.setShowAdvertAfterItemNo(1);
                adLocation1.setShowAdvertLoopAfterNItem(8);

                // The response's own category object is changed in place with row layouts and the
                // article listener; getData() and getMArticleHome() are dereferenced without
                // checks, so a body missing them throws here.
                Category c = resp.getData().getMArticleHome().getHotNewsCate();
                c.setArticleFirstRowLayoutId(R.layout.row_article_home_first);
                c.setArticleRowLayoutId(R.layout.row_article_other);
                c.setOnArticleRowClickListener(onRecyclerViewItemClickListener);
                c.setAdLocation(adLocation1);
                ItemDisplay title_header = new ItemDisplay(R.layout.row_cate_home_hotnews,c);
                dataSet.add(title_header);

                // A fresh Category holding only the id and description acts as the section title
                // row, separate from the response object, so the title carries no articles or row
                // layouts.
                c = new Category();
                c.setCategoryDesc(resp.getData().getMArticleHome().getTuViCate().getCategoryDesc());
                c.setCategoryId(resp.getData().getMArticleHome().getTuViCate().getCategoryId());
                ItemDisplay title = new ItemDisplay(R.layout.row_cate_home_normal,c);
                dataSet.add(title);

                // Icon-link row; the inner layout id is given to the IconLinkTuVi data object, not
                // to the row.
                ItemDisplay tuviIconLink = new ItemDisplay(R.layout.row_home_iconlink_tuvi,new IconLinkTuVi(R.layout.template_row_iconlink));
                dataSet.add(tuviIconLink);

                // The response's TuVi category becomes the article block for this section, styled
                // like the hot-news block but without adverts.
                c = resp.getData().getMArticleHome().getTuViCate();
                c.setArticleFirstRowLayoutId(R.layout.row_article_home_first);
                c.setArticleRowLayoutId(R.layout.row_article_other);
                c.setOnArticleRowClickListener(onRecyclerViewItemClickListener);
                ItemDisplay tuvidata = new ItemDisplay(R.layout.row_cate_home_hotnews,c);
                dataSet.add(tuvidata);

                // Same three-row pattern as the TuVi section: a title copy, an icon-link row, then
                // the article block.
                c = new Category();
                c.setCategoryId(resp.getData().getMArticleHome().getCungHoangDaoCate().getCategoryId());
                c.setCategoryDesc(resp.getData().getMArticleHome().getCungHoangDaoCate().getCategoryDesc());
                ItemDisplay titlechd = new ItemDisplay(R.layout.row_cate_home_normal,c);
                dataSet.add(titlechd);

                ItemDisplay chdIconLink = new ItemDisplay(R.layout.row_home_iconlink_cunghoangdao,new IconLinkCungHoangDao(R.layout.row_iconlink_chd));
                dataSet.add(chdIconLink);

                c = resp.getData().getMArticleHome().getCungHoangDaoCate();
                c.setArticleFirstRowLayoutId(R.layout.row_article_home_first);
                c.setArticleRowLayoutId(R.layout.row_article_other);
                c.setOnArticleRowClickListener(onRecyclerViewItemClickListener);
                ItemDisplay chddata = new ItemDisplay(R.layout.row_cate_home_hotnews,c);
                dataSet.add(chddata);

                // Optional sections are looked up by id in one of two category lists; a null
                // result skips the section, and the order of these lookups fixes the order on
                // screen.
                c = ArticleHelper.findByCateId(ConstantHelper.CATEGORY_BLOG_CUOC_SONG,resp.getData().getMArticleHome().getListCate2());
                if(c != null){
                    // Horizontal sections set only the general article row layout, with no special
                    // first-row layout.
                    c.setArticleListOrientationHorizontal(true);
                    c.setArticleRowLayoutId(R.layout.row_article_home_horizontal);
                    c.setOnArticleRowClickListener(onRecyclerViewItemClickListener);
                    ItemDisplay cdata = new ItemDisplay(R.layout.row_cate_home_normal,c);
                    dataSet.add(cdata);
                }

                c = ArticleHelper.findByCateId(ConstantHelper.CATEGORY_PHONG_THUY,resp.getData().getMArticleHome().getListCate1());
                if(c != null){
                    c.setArticleFirstRowLayoutId(R.layout.row_article_home_first);
                    c.setArticleRowLayoutId(R.layout.row_article_other);
                    c.setOnArticleRowClickListener(onRecyclerViewItemClickListener);
                    ItemDisplay cdata = new ItemDisplay(R.layout.row_cate_home_normal,c);
                    dataSet.add(cdata);
                }

                c = ArticleHelper.findByCateId(ConstantHelper.CATEGORY_NHAN_TUONG_HOC,resp.getData().getMArticleHome().getListCate1());
                if(c != null){
                    c.setArticleFirstRowLayoutId(R.layout.row_article_home_first);
                    c.setArticleRowLayoutId(R.layout.row_article_other);
                    c.setOnArticleRowClickListener(onRecyclerViewItemClickListener);
                    ItemDisplay cdata = new ItemDisplay(R.layout.row_cate_home_normal,c);
                    dataSet.add(cdata);
                }

                // GiacMo comes straight from the response and uses the same horizontal styling as
                // the blog section.
                c = resp.getData().getMArticleHome().getGiacMoCate();
                c.setArticleListOrientationHorizontal(true);
                c.setArticleRowLayoutId(R.layout.row_article_home_horizontal);
                c.setOnArticleRowClickListener(onRecyclerViewItemClickListener);
                ItemDisplay cdata = new ItemDisplay(R.layout.row_cate_home_normal,c);
                dataSet.add(cdata);

                c = ArticleHelper.findByCateId(ConstantHelper.CATEGORY_TAM_LINH,resp.getData().getMArticleHome().getListCate2());
                if(c != null){
                    c.setArticleFirstRowLayoutId(R.layout.row_article_home_first);
                    c.setArticleRowLayoutId(R.layout.row_article_other);
                    c.setOnArticleRowClickListener(onRecyclerViewItemClickListener);
                    ItemDisplay tamlinhdata = new ItemDisplay(R.layout.row_cate_home_normal,c);
                    dataSet.add(tamlinhdata);
                }

                // specify an adapter
                RecyclerViewAdapter adapter = new RecyclerViewAdapter(dataSet,onRecyclerViewItemClickListener1,R.layout.row_article_other,0,0);
                recyclerView1.setAdapter(adapter);
            }

            @Override
            public void onFailure(Call<ResponseObj<HomeData>> call, Throwable t) {
                // Called for network or conversion errors; the same message as for a null body is
                // shown and dataSet stays unchanged.
                Toast.makeText(getApplicationContext(), R.string.err_data, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
