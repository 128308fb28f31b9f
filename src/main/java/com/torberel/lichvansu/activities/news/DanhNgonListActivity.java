/*
 * Shows a paged, endlessly scrolling list of articles for one category taken from the launching
 * intent, and copies an article's content as plain text to the clipboard when its row is tapped.
 * onCreate builds the views through initUI, then getData requests page startPage; each response
 * appends rows to dataSet, and bindData either shows the list or hands off to showError. The
 * scroll listener asks for the next page near the end of the list, using pageIndex both as the
 * last page loaded and, at -1, as a stop flag. isLoading keeps one request in flight at a time,
 * and the reload button in showError clears the list and starts again from the first page.
 */
package com.torberel.lichvansu.activities.news;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.ClipboardManager;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torberel.lichvansu.R;
import com.torberel.lichvansu.adapters.LoiChucRecyclerViewAdapter;
import com.torberel.lichvansu.adapters.OnRecyclerViewItemClickListener;
import com.torberel.lichvansu.apiimps.APIService;
import com.torberel.lichvansu.objects.Article;
import com.torberel.lichvansu.objects.Category;
import com.torberel.lichvansu.objects.ItemDisplay;
import com.torberel.lichvansu.objects.LoadMore;
import com.torberel.lichvansu.objects.ResponseObj;
import com.torberel.lichvansu.utils.ConstantHelper;
import com.torberel.lichvansu.utils.PreferenceUtility;
import com.torberel.lichvansu.utils.UIViewHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DanhNgonListActivity extends AppCompatActivity {

    private Toolbar toolbar;
    OnRecyclerViewItemClickListener<ItemDisplay> onItemDisplayClickListener;
    ProgressBar pbLoading;
    ViewGroup viewErrorBox;
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    LoiChucRecyclerViewAdapter<ItemDisplay> adapter;
    List<ItemDisplay> dataSet = new ArrayList<>();
    ItemDisplay itemDisplay;
    /**
     * Set by getData just before a request is queued and cleared only by bindData on a successful
     * bind; both getData and the scroll listener do nothing while it is true.
     */
    private boolean isLoading = false;
    int totalItemCount;
    int lastVisibleItem;
    /**
     * Number of rows from the end at which the next page is requested; the list must also hold
     * more than this many rows before any paging happens.
     */
    int visibleThreshold = 3;
    int startPage = 0;
    /**
     * Last page that came back with a full pageSize of items, or -1 once a shorter page has
     * arrived, which the scroll listener reads as no further pages.
     */
    int pageIndex = 0;
    int pageSize = 10;
    /**
     * Category id and name from the intent; cateId is sent with every page request, and both keep
     * these defaults when the extras are absent.
     */
    int cateId = 0;
    String cateName = "";

    /**
     * Empty means the last step succeeded; any other value makes bindData show it in the error box
     * instead of the list.
     */
    String errorMsg = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_danh_ngon_list);

        toolbar = (Toolbar) findViewById(R.id.toolbarLogin);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });

        Intent intent = getIntent();
        if (intent.hasExtra(ConstantHelper.KEY_CATEGORY_ID))
            cateId = intent.getIntExtra(ConstantHelper.KEY_CATEGORY_ID, 0);
        if (intent.hasExtra(ConstantHelper.KEY_CATEGORY_NAME))
            cateName = intent.getStringExtra(ConstantHelper.KEY_CATEGORY_NAME);

        initUI();
        getData(startPage);

    }



    private void initUI(){
        try {
            onItemDisplayClickListener= new OnRecyclerViewItemClickListener<ItemDisplay>() {
                @Override
                public void onItemClick(ItemDisplay item) {
                    if (item.getItemData() instanceof Article){
                        Article article = (Article) item.getItemData();

                        // Html.fromHtml turns the stored HTML into plain text, so the clipboard
                        // receives readable text without tags.
                        String text = Html.fromHtml(article.getArticleContent()).toString();


                        // Below API 11 only the older android.text clipboard exists; later
                        // versions set a ClipData primary clip instead.
                        if (Build.VERSION.SDK_INT < 11) {
                            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            clipboard.setText(text);
                        } else {
                            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            android.content.ClipData clip = ClipData.newPlainText("Copied Text", text);
                            clipboard.setPrimaryClip(clip);
                        }
                        Toast.makeText(DanhNgonListActivity.this, getString(R.string.copied), Toast.LENGTH_LONG).show();
                    }
                }
            };

            recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

            viewErrorBox = (ViewGroup)findViewById(R.id.vErrorBox);
            pbLoading = (ProgressBar)findViewById(R.id.pbLoading);

            // The full-screen spinner is used only for the first page; later pages show an inline
            // load-more row through showHideLoadMore.
            if(pbLoading != null && pageIndex == startPage){
                pbLoading.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }

            layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);

            // The adapter is built on the same dataSet list that getData appends to, so new rows
            // appear once bindData calls notifyDataSetChanged.
            adapter = new LoiChucRecyclerViewAdapter<ItemDisplay>(dataSet, onItemDisplayClickListener,
                    0,0,0);

            recyclerView.setAdapter(adapter);

            // initUI runs again when the user reloads, so earlier listeners are removed first to
            // keep one scroll listener from being added per reload.
            recyclerView.clearOnScrollListeners();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    totalItemCount = layoutManager.getItemCount();
                    lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                    // Load the next page when the list is scrolled near its end
                    if (!isLoading && totalItemCount > visibleThreshold && (totalItemCount <= (lastVisibleItem + visibleThreshold))) {
                        // Example: with 10 rows and the last visible row at position 7, 10 <= 7 +
                        // 3 holds, so page pageIndex + 1 is fetched; once a short page has set
                        // pageIndex to -1, pageIndex >= startPage fails and paging stops.
                        if (UIViewHelper.checkNetwork(getApplicationContext()) && pageIndex >=startPage ){
                            showHideLoadMore(true);
                            getData(pageIndex + 1);
                        }
                    }
                }
            });

            // The guide overlay is shown only while this preference is true, and it is set to
            // false below, so it appears once.
            if (PreferenceUtility.getShowCaseHomeDanhNgon(this)){
                View view1 = getLayoutInflater().inflate(R.layout.guide_danhngon,null,false);

                final PopupWindow popupWindow = new PopupWindow(view1, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // Posting with a delay shows the popup after onCreate has returned, when the decor
                // view it is anchored to is attached to the window.
                Handler h = new Handler();
                h.postDelayed(new Runnable() {
                    public void run() {
                        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0,0);
                    }
                }, 200L);

                // Any touch on the guide dismisses it and consumes the event, so nothing beneath
                // it reacts.
                view1.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        popupWindow.dismiss();
                        return true;
                    }
                });
                PreferenceUtility.setShowCaseHomeDanhNgon(this, false);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void getData(final int pageInd) {
        // Drops the call while a request is pending, so repeated scroll events cannot fetch the
        // same page twice.
        if (isLoading)
            return;
        try {
            if (!UIViewHelper.checkNetwork(getApplicationContext())) {
                errorMsg = ConstantHelper.wifiRequi;
                bindData();
            } else {
                // Set before the request is queued so that scroll events arriving before the
                // response are ignored.
                isLoading = true;
                APIService.getArticleService().GetListDanhNgon(cateId, pageInd, pageSize).enqueue(new Callback<ResponseObj<Category>>() {
                    @Override
                    public void onResponse(Call<ResponseObj<Category>> call, Response<ResponseObj<Category>> response) {
                        try {
                            // Each failure branch only records errorMsg; the finally block then
                            // calls bindData, which shows the error.
                            if (!response.isSuccessful()) {
                                errorMsg = ConstantHelper.errorApiCallFail;

                            } else {
                                ResponseObj<Category> res = response.body();
                                if (res == null) {
                                    errorMsg = ConstantHelper.errorApiCallFail;

                                } else {
                                    if (res.getStatus() != ConstantHelper.RES_STATUS_TRUE) {
                                        errorMsg = ConstantHelper.errorApiCallFail;

                                    } else {
                                        if (res.getData() != null) {
                                            Category category = res.getData();
                                            // Example with pageSize 10: a page of 10 items keeps
                                            // pageIndex = pageInd so scrolling asks for the next
                                            // one, while 7 items sets -1 and no more pages are
                                            // requested.
                                            if (category.getArticleList().size() == pageSize) {
                                                pageIndex = pageInd;
                                            } else {
                                                pageIndex = -1;
                                            }
                                            // Pages after the first had a placeholder row added by
                                            // showHideLoadMore; it is removed here, before the new
                                            // articles are appended, so it does not end up between
                                            // them.
                                            if (pageInd > startPage)
                                                showHideLoadMore(false);

                                            // Each br tag, in either spelling, becomes two; the
                                            // first replace writes "<br />", which the second does
                                            // not match, so "a<br/>b" ends as "a<br /><br />b".
                                            for (Article article:category.getArticleList()
                                            ) {
                                                // Double every line break in the content
                                                article.setArticleContent(article.getArticleContent().replace("<br />","<br /><br />").replace("<br/>","<br /><br />"));
                                                itemDisplay = new ItemDisplay(R.layout.row_article_danhngon, article);
                                                dataSet.add(itemDisplay);
                                            }
                                        } else {
                                            errorMsg = ConstantHelper.errorApiDataNull;
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            errorMsg = ConstantHelper.errorApiCallFail;
                            e.printStackTrace();
                        } finally {
                            // The finally block makes every response, including one whose handling
                            // threw, end in bindData.
                            bindData();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseObj<Category>> call, Throwable t) {
                        Log.e("onFailure", String.valueOf(t.getMessage()));
                        // Transport failures take the same path as a failed response: an error
                        // message and the error box.
                        errorMsg = ConstantHelper.errorApiCallFail;
                        bindData();
                    }
                });
            }
        } catch (Exception e) {
            // Exceptions thrown while building or queueing the request end the same way as a
            // failed call.
            errorMsg = ConstantHelper.errorApiCallFail;
            e.printStackTrace();
            bindData();
        }
    }

    private void bindData(){
        // A non-empty errorMsg sends control to showError; otherwise the list is shown.
        if (!errorMsg.equals("")){
            showError();
        }else {
            errorMsg = "";
            recyclerView.setVisibility(View.VISIBLE);
            if(viewErrorBox != null) {
                viewErrorBox.setVisibility(View.GONE);
            }
            if(pbLoading != null) {
                pbLoading.setVisibility(View.GONE);
            }

            // The whole list is redrawn, and isLoading is cleared only here, which lets the scroll
            // listener request the next page.
            adapter.setDataSet(dataSet);
            adapter.notifyDataSetChanged();
            isLoading = false;
        }
    }

    private void showError(){
        // The error view is changed only when the layout contains the error box.
        if(viewErrorBox != null) {
            viewErrorBox.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);

            if(pbLoading != null) {
                pbLoading.setVisibility(View.GONE);
            }

            TextView tvMessage = (TextView) findViewById(R.id.tvMessage);
            final Button btnReload = (Button) findViewById(R.id.btnReload);

            if (tvMessage != null) {
                tvMessage.setText(errorMsg);
            }

            if (btnReload != null) {
                btnReload.setEnabled(true);
                // A new listener replaces the previous one each time the error is shown.
                btnReload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reload resets paging and the list, rebuilds the views and adapter
                        // through initUI, then fetches the first page; the button stays disabled
                        // until the error box is shown again.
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
    }

    private void showHideLoadMore(boolean isShow){
        // Does nothing on an empty list, so the first page never gets a placeholder row.
        if (dataSet.size() == 0)
            return;
        if (isShow){
            // Adds a placeholder row at the end while the next page is being fetched.
            itemDisplay = new ItemDisplay(R.layout.template_row_loadmore, new LoadMore());
            dataSet.add(itemDisplay);
            adapter.setDataSet(dataSet);
            adapter.notifyDataSetChanged();
        }else{
            // Only the last row is checked, and it is removed only if it is the placeholder; the
            // list is redrawn later by bindData.
            int loadmoreIndex = dataSet.size() - 1;
            if (dataSet.get(loadmoreIndex).getItemData() instanceof LoadMore){
                dataSet.remove(loadmoreIndex);
            }
        }
    }
}
