/*
 * Runs a paged search and keeps the list in step with it. search resets the list and state and
 * asks for the first page. getData sends one page and stores its call; the answer appends results
 * and sets nextStart, and bindData clears call and shows either the list or a message. The scroll
 * listener asks for nextStart once no call is in flight and the end of the list is near. The call
 * field serves both as the in-flight flag and as the check that drops answers to a replaced query.
 */
package com.torberel.lichvansu.activities.news;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torberel.lichvansu.R;
import com.torberel.lichvansu.adapters.OnRecyclerViewItemClickListener;
import com.torberel.lichvansu.adapters.RecyclerViewAdapter;
import com.torberel.lichvansu.apiimps.APIGoogleSearchService;
import com.torberel.lichvansu.objects.SearchItem;
import com.torberel.lichvansu.utils.ArticleHelper;
import com.torberel.lichvansu.utils.ConstantHelper;
import com.torberel.lichvansu.utils.UIViewHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Article search through the outside search provider: the typed query, ten results a page, the
 * next page while scrolling near the end. A tapped result opens its link the way ArticleHelper
 * opens links (an article link goes to ArticleDetailActivity).
 */
public class SearchArticleActivity extends AppCompatActivity {
    /** The provider's page size; its "start" is 1-based. */
    private static final int PAGE_SIZE = 10;

    /**
     * Cleared and appended in place, never replaced by another list.
     */
    List<SearchItem> dataSet = new ArrayList<>();
    RecyclerViewAdapter<SearchItem> adapter;
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    EditText etSearch;
    ViewGroup viewErrorBox;
    ProgressBar pbLoading;

    /**
     * The query of the pages shown; later pages reuse it even if the field has been edited since.
     */
    String keyword = "";
    String errorMsg = "";
    /** start of the next page, 0 once a short page has arrived. */
    int nextStart = 0;
    /**
     * The next page is asked for when the last visible row is within this many rows of the end:
     * with 10 rows and row 7 visible, 10 <= 7 + 3 triggers it.
     */
    int visibleThreshold = 3;
    /** The request in flight; an answer to an older one (an earlier query) is dropped. */
    Call<JsonElement> call;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_article);
        Toolbar toolbar = findViewById(R.id.toolbarLogin);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        initUI();
    }

    private void initUI() {
        etSearch = findViewById(R.id.etSearch);
        recyclerView = findViewById(R.id.recyclerView);
        viewErrorBox = findViewById(R.id.vErrorBox);
        pbLoading = findViewById(R.id.pbLoading);

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Other editor actions return false and keep their default handling.
                if (actionId != EditorInfo.IME_ACTION_SEARCH) return false;
                search();
                return true;
            }
        });
        View.OnClickListener onSearch = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                search();
            }
        };
        findViewById(R.id.btnSearch).setOnClickListener(onSearch);
        // Reload reruns the query from the field's current text, starting at its first page.
        findViewById(R.id.btnReload).setOnClickListener(onSearch);

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new RecyclerViewAdapter<>(dataSet, new OnRecyclerViewItemClickListener<SearchItem>() {
            @Override
            public void onItemClick(SearchItem item) {
                ArticleHelper.checkUrl(SearchArticleActivity.this, item.getLink());
            }
        }, R.layout.row_search_item, 0, 0);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int totalItemCount = layoutManager.getItemCount();
                // All four must hold: no call in flight, a further page, more than three rows, and
                // the end near enough. The first keeps one burst of scrolling from asking for the
                // same page twice.
                if (call == null && nextStart > 0 && totalItemCount > visibleThreshold
                        && totalItemCount <= layoutManager.findLastVisibleItemPosition() + visibleThreshold) {
                    getData(nextStart);
                }
            }
        });
    }

    /**
     * A new query starts from its first page; an empty one is not sent.
     */
    private void search() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);

        keyword = etSearch.getText().toString().trim();
        // Clearing call makes any answer to the earlier query fail the c != call check.
        call = null;
        nextStart = 0;
        dataSet.clear();
        adapter.notifyDataSetChanged();
        // nextStart is already 0 here, so scrolling asks for nothing after an empty query.
        if (keyword.equals("")) {
            errorMsg = "Mời bạn nhập từ khóa để tìm kiếm.";
            bindData();
            return;
        }
        // The first page starts at 1.
        getData(1);
    }

    private void getData(final int start) {
        pbLoading.setVisibility(View.VISIBLE);
        if (!UIViewHelper.checkNetwork(getApplicationContext())) {
            errorMsg = ConstantHelper.wifiRequi;
            bindData();
            return;
        }
        // The key and cx come from string resources, and start is sent as text.
        call = APIGoogleSearchService.getSearchService().customSearch(getString(R.string.screens_b_search_key),
                getString(R.string.screens_b_search_cx), keyword, String.valueOf(start));
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> c, Response<JsonElement> response) {
                // An answer to a replaced call is ignored before it touches the list.
                if (c != call) return;
                try {
                    if (!response.isSuccessful() || response.body() == null) {
                        // A failed first page shows an error, while a failed later page keeps the
                        // rows shown and only stops paging. bindData still runs, because the
                        // return passes through finally.
                        if (dataSet.isEmpty()) errorMsg = ConstantHelper.errorApiCallFail;
                        else nextStart = 0;
                        return;
                    }
                    // The provider leaves "items" out when nothing matches.
                    JsonObject body = response.body().getAsJsonObject();
                    JsonArray items = body.has("items") ? body.getAsJsonArray("items") : new JsonArray();
                    for (JsonElement item : items) {
                        dataSet.add(toSearchItem(item.getAsJsonObject()));
                    }
                    // A full page means more may follow: start 1 with 10 items gives 11, then 21;
                    // a shorter page ends paging.
                    nextStart = items.size() == PAGE_SIZE ? start + PAGE_SIZE : 0;
                    // The no-results message appears only for an empty list, not for an empty
                    // later page.
                    if (dataSet.isEmpty()) errorMsg = "Không tìm thấy kết quả nào cho \"" + keyword + "\".";
                } catch (Exception e) {
                    errorMsg = ConstantHelper.errorApiCallFail;
                    e.printStackTrace();
                } finally {
                    bindData();
                }
            }

            @Override
            public void onFailure(Call<JsonElement> c, Throwable t) {
                if (c != call) return;
                Log.e("onFailure", "" + t.getMessage());
                errorMsg = ConstantHelper.errorApiCallFail;
                bindData();
            }
        });
    }

    /**
     * The provider nests a result's thumbnail at pagemap.cse_image[0].src; SearchItemRow shows it
     * from cse_image_src.
     */
    private static SearchItem toSearchItem(JsonObject item) {
        // Gson fills the fields whose names match the item's keys; the thumbnail needs the step
        // below.
        SearchItem searchItem = new Gson().fromJson(item, SearchItem.class);
        JsonObject pagemap = item.getAsJsonObject("pagemap");
        // Items without a pagemap, or with an empty cse_image, keep no thumbnail.
        if (pagemap != null && pagemap.has("cse_image") && pagemap.getAsJsonArray("cse_image").size() > 0) {
            searchItem.setCse_image_src(pagemap.getAsJsonArray("cse_image").get(0).getAsJsonObject().get("src").getAsString());
        }
        return searchItem;
    }

    private void bindData() {
        // Clearing call here lets the scroll listener ask for the next page.
        call = null;
        pbLoading.setVisibility(View.GONE);
        if (!errorMsg.equals("")) {
            viewErrorBox.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            ((TextView) findViewById(R.id.tvMessage)).setText(errorMsg);
            errorMsg = "";
            // After an error no further page is asked for until a new search.
            nextStart = 0;
            return;
        }
        viewErrorBox.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        // Shows the rows added since the last bind.
        adapter.notifyDataSetChanged();
    }
}
