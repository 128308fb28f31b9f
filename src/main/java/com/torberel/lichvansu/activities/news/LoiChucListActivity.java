/*
 * Shows a paged, scrollable list of articles for the category id passed in the launching intent,
 * and copies an article's text, with HTML removed, to the clipboard when its row is tapped.
 * onCreate reads the intent extras, builds the list and scroll listener in initUI, then requests
 * page startPage through getData. Each response appends rows to the shared dataSet and hands off
 * to bindData, which either shows the list or delegates to showError. The isLoading flag makes
 * getData return early while a request is in flight, and pageIndex holds the last full page
 * loaded, or -1 once a short page marks the end. Scrolling near the bottom adds a temporary
 * load-more row and asks for pageIndex+1, while the reload button in the error box clears the list
 * and restarts from startPage.
 */
package com.torberel.lichvansu.activities.news;

import android.content.ClipData;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.ClipboardManager;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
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

public class LoiChucListActivity extends AppCompatActivity {

    private Toolbar toolbar;
    RecyclerView recyclerView;
    ViewGroup viewErrorBox;
    ProgressBar pbLoading;
    List<ItemDisplay> dataSet = new ArrayList<>();
    LoiChucRecyclerViewAdapter<ItemDisplay> adapter;
    LinearLayoutManager layoutManager;
    OnRecyclerViewItemClickListener<ItemDisplay> onItemDisplayClickListener;
    /**
     * Set true just before an API call is queued and back to false in bindData once a page is
     * bound; getData and the scroll listener both skip work while it is true.
     */
    private boolean isLoading = false;
    ItemDisplay itemDisplay;
    /**
     * Both are refreshed on every scroll event from the layout manager and compared against
     * visibleThreshold to decide when to fetch the next page.
     */
    int lastVisibleItem, totalItemCount;
    /**
     * Number of rows from the end at which the next page is requested: with 10 rows loaded
     * (positions 0 to 9), a fetch starts once position 7 is the last visible one, since 10 <= 7 +
     * 3.
     */
    int visibleThreshold = 3;
    int startPage = 0;
    /**
     * Index of the last page that came back full, or -1 after a short page; -1 fails the pageIndex
     * >= startPage check in the scroll listener, so no further pages are requested.
     */
    int pageIndex = 0;
    /**
     * Page length sent to the API and also used to detect the last page, because a response with
     * fewer articles than this ends paging.
     */
    int pageSize = 10;
    int cateId = 0;
    String cateName = "";
    /**
     * Empty means no error; bindData checks it first and shows the error box with this text when
     * it is set.
     */
    String errorMsg = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loichuc_list);
        toolbar = (Toolbar) findViewById(R.id.toolbarLogin);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish(); // close this activity and return to preview activity (if there is any)
            }
        });

        Intent intent = getIntent();
        // Both extras are optional, and without the id the request goes out with cateId 0.
        if(intent.hasExtra(ConstantHelper.KEY_CATEGORY_ID)){
            cateId = intent.getIntExtra(ConstantHelper.KEY_CATEGORY_ID, 0);
        }
        if(intent.hasExtra(ConstantHelper.KEY_CATEGORY_NAME)){
            cateName = intent.getStringExtra(ConstantHelper.KEY_CATEGORY_NAME);
        }
        // initUI must run before getData so that recyclerView and adapter exist by the time any
        // outcome reaches bindData.
        initUI();
        getData(startPage);
    }

    private void initUI(){
        try{
            // Only rows holding an Article react to taps: the content is parsed as HTML, reduced
            // to plain text and put on the clipboard, using the older text ClipboardManager below
            // API 11 and a ClipData on newer releases.
            onItemDisplayClickListener = new OnRecyclerViewItemClickListener<ItemDisplay>() {
                @Override
                public void onItemClick(ItemDisplay item) {
                    if(item.getItemData() instanceof Article)
                    {
                        String text = Html.fromHtml(((Article) item.getItemData()).getArticleContent()).toString();
                        if (Build.VERSION.SDK_INT < 11) {
                            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                            clipboard.setText(text);
                        } else {
                            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                            ClipData clip = ClipData.newPlainText("Copied Text", text);
                            clipboard.setPrimaryClip(clip);
                        }
                        Toast.makeText(LoiChucListActivity.this, getString(R.string.copied), Toast.LENGTH_LONG).show();
                    }
                }
            };
            recyclerView = (RecyclerView) findViewById(R.id.recyclerView);//recycler view for the list of articles
            viewErrorBox = (ViewGroup) findViewById(R.id.vErrorBox);
            pbLoading = (ProgressBar) findViewById(R.id.pbLoading);
            // For the first page the spinner replaces the list until bindData or showError hides
            // it; this also applies when the reload button calls initUI again, because it resets
            // pageIndex to startPage first.
            if(pbLoading != null && pageIndex == startPage){
                pbLoading.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
            layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            adapter = new LoiChucRecyclerViewAdapter<>(dataSet, onItemDisplayClickListener, 0,0,0);
            recyclerView.setAdapter(adapter);
            // initUI runs again on every reload, so earlier scroll listeners are removed first to
            // keep one listener from stacking on another.
            recyclerView.clearOnScrollListeners();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    totalItemCount = layoutManager.getItemCount();
                    lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    // Requires more than visibleThreshold rows, so a nearly empty list does not
                    // trigger paging, and fires once the last visible position comes within
                    // visibleThreshold of the end.
                    if (!isLoading && totalItemCount > visibleThreshold && totalItemCount <= lastVisibleItem + visibleThreshold) {
                        if(UIViewHelper.checkNetwork(getApplicationContext())){
                            // pageIndex is -1 after the last page, which stops paging here.
                            if(pageIndex >= startPage){
                                // Load more
                                showHideLoadMore(true);
                                // Asks for the page after the last full one; because that index is
                                // above startPage, the response removes the load-more row before
                                // adding its articles.
                                getData(pageIndex+1);
                            }
                        }
                    }
                }
            });

            // The guide overlay appears only while the preference flag is set, and the flag is
            // cleared right away, so it is shown once.
            if(PreferenceUtility.getShowCaseLoiChuc(this)){
                LayoutInflater inflater=(LayoutInflater)getLayoutInflater();
                View guideView=inflater.inflate(R.layout.guide_loi_chuc, null,false);
                // -1 for both width and height is MATCH_PARENT, so the popup covers the whole
                // window.
                final PopupWindow popupWindow = new PopupWindow(guideView, -1, -1);
                // Showing is delayed by 200 ms so the decor view is attached to a window before
                // showAtLocation places the popup on it.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    }
                }, 200L);
                // Any touch on the guide dismisses it.
                guideView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        popupWindow.dismiss();
                        return true; // We consumed the touch event
                    }
                });

                PreferenceUtility.setShowCaseLoiChuc(this, false);
            }
        }catch (Exception ex){ex.printStackTrace();}
    }

    /**
     * Queues one page request and returns at once if another is in flight. The parameter shadows
     * the field, so the field pageIndex only changes inside onResponse.
     */
    private void getData(int pageIndex){
        if(isLoading){return;}
        try{
            // Without a network no call is made, and bindData shows the error box with the
            // connection message.
            if(!UIViewHelper.checkNetwork(getApplicationContext())){
                errorMsg = ConstantHelper.wifiRequi;
                bindData();
                return;
            }
            isLoading = true;
            APIService.getArticleService().GetListLoiChuc(cateId,pageIndex,pageSize).enqueue(new Callback<ResponseObj<Category>>() {
                @Override
                public void onResponse(Call<ResponseObj<Category>> call, Response<ResponseObj<Category>> response) {
                    try{
                        // Each failed check sets errorMsg and returns; the finally block still
                        // runs bindData, which then shows the error.
                        if(!response.isSuccessful()){
                            errorMsg = ConstantHelper.errorApiCallFail;
                            return;
                        }
                        ResponseObj<Category> responseObj = response.body();
                        if(responseObj == null){
                            errorMsg = ConstantHelper.errorApiCallFail;
                            return;
                        }
                        if(responseObj.getStatus()!= ConstantHelper.RES_STATUS_TRUE){
                            errorMsg = ConstantHelper.errorApiCallFail;
                            return;
                        }
                        if(responseObj.getData() == null){
                            errorMsg = ConstantHelper.errorApiDataNull;
                            return;
                        }
                        Category category = responseObj.getData();
                        // A full page means more may follow, so the requested index is stored. For
                        // example, 10 of 10 articles keeps paging, while 7 of 10 sets -1.
                        if(category.getArticleList().size() == pageSize){
                            LoiChucListActivity.this.pageIndex = pageIndex;
                        }else{
                            LoiChucListActivity.this.pageIndex = -1; // last page reached, do not need to load more
                        }
                        // Pages after startPage were requested with a load-more row appended, so
                        // that row is taken off before the new rows are added.
                        if(pageIndex > startPage){
                            // we load before, so we need to remove loadmore button
                            showHideLoadMore(false);
                        }
                        String articleContent = "";
                        for(Article item : category.getArticleList()){
                            articleContent = item.getArticleContent();
                            item.setArticleContent(articleContent);
                            // Each article is wrapped with the row layout the adapter uses for it
                            // and appended to the end of dataSet.
                            itemDisplay = new ItemDisplay(R.layout.row_article_danhngon, item);
                            dataSet.add(itemDisplay);
                        }
                    }catch (Exception ex){
                        errorMsg = ConstantHelper.errorApiCallFail;
                        ex.printStackTrace();
                    }finally {
                        // Runs on every path, success or error, so the spinner, list or error box
                        // is always updated.
                        bindData();
                    }
                }

                @Override
                public void onFailure(Call<ResponseObj<Category>> call, Throwable t) {
                    // String.valueOf turns a null message into the text "null".
                    Log.e("onFailure", String.valueOf(t.getMessage()));
                    errorMsg = ConstantHelper.errorApiCallFail;
                    bindData();
                }
            });
        }catch (Exception e){
            // Errors thrown while building or queuing the call are reported the same way as a
            // failed response.
            errorMsg = ConstantHelper.errorApiCallFail;
            e.printStackTrace();
            bindData();
        }
    }

    /**
     * Called after each fetch outcome: a non-empty errorMsg routes to showError, otherwise the
     * list is shown, the error box and spinner are hidden, and the adapter is refreshed with
     * dataSet.
     */
    private void bindData(){
        //check error at first
        if(!errorMsg.equals("")){
            showError();
            return;
        }
        errorMsg = "";
        recyclerView.setVisibility(View.VISIBLE);
        if(viewErrorBox != null){viewErrorBox.setVisibility(View.GONE);}
        if(pbLoading != null){pbLoading.setVisibility(View.GONE);}
        adapter.setDataSet(dataSet);
        adapter.notifyDataSetChanged();
        // Clearing the flag here lets the scroll listener request the next page.
        isLoading = false;
    }

    /**
     * Swaps the list for the error box, sets errorMsg as its text and wires the reload button; it
     * does nothing when the layout has no error box.
     */
    private void showError(){
        if(viewErrorBox != null){
            viewErrorBox.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            if(pbLoading != null){pbLoading.setVisibility(View.GONE);}
            final TextView tvMessage = (TextView) findViewById(R.id.tvMessage);
            final Button btnReload = (Button) findViewById(R.id.btnReload);
            if(tvMessage != null){tvMessage.setText(errorMsg);}
            if(btnReload != null){
                btnReload.setEnabled(true);
                btnReload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reload starts from scratch: the state is reset and the list emptied,
                        // then initUI rebuilds the adapter and listeners and shows the spinner,
                        // because pageIndex equals startPage again.
                        pageIndex = startPage;
                        errorMsg = "";
                        isLoading = false;
                        recyclerView.setVisibility(View.VISIBLE);
                        viewErrorBox.setVisibility(View.GONE);
                        dataSet.clear();

                        initUI();

                        // The button stays disabled until showError enables it again, so further
                        // taps during the reload do nothing.
                        btnReload.setEnabled(false);
                        getData(startPage);
                    }
                });
            }
        }
    }

    /**
     * Appends a load-more placeholder row to the end of the list, or removes the last row if it is
     * such a placeholder; with an empty list it does nothing either way.
     */
    private void showHideLoadMore(boolean showHide){
        if(dataSet.size() == 0){return;} // dataset is empty, no need to continue
        if(showHide){
            itemDisplay = new ItemDisplay(R.layout.template_row_loadmore,new LoadMore());
            dataSet.add(itemDisplay);
            adapter.setDataSet(dataSet);
            adapter.notifyDataSetChanged();
        }else{
            // remove the last item of the list
            int lastIndex = dataSet.size() - 1;
            // The type check keeps a real article row from being removed when the last row is not
            // a placeholder.
            if(dataSet.get(lastIndex).getItemData() instanceof LoadMore){
                dataSet.remove(lastIndex);
            }
        }
    }
}
