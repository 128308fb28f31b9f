/*
 * Loads a list of categories from the remote article service and shows it in a vertical
 * RecyclerView. A progress bar shows while loading, and an error box with a reload button shows on
 * failure. onCreate calls initUI, which sets up the item click listener, the list and an adapter
 * over the shared dataSet, then calls getData, which sends the request asynchronously. Every
 * outcome of the request goes through bindData, which reads errorMsg: a non-empty message shows
 * the error box, and an empty one shows the list. Tapping an item opens DanhNgonDetailActivity
 * with the whole list and the tapped position.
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
import com.torberel.lichvansu.adapters.DanhNgonOnRecyclerViewItemClickListener;
import com.torberel.lichvansu.adapters.DanhNgonRecyclerViewAdapter;
import com.torberel.lichvansu.apiimps.APIService;
import com.torberel.lichvansu.objects.Category;
import com.torberel.lichvansu.objects.ResponseObj;
import com.torberel.lichvansu.objects.locals.ListCategoryObject;
import com.torberel.lichvansu.utils.ConstantHelper;
import com.torberel.lichvansu.utils.UIViewHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DanhNgonActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    private ProgressBar pbLoading;

    private DanhNgonRecyclerViewAdapter<Category> adapter;
    private LinearLayoutManager layoutManager;
    private DanhNgonOnRecyclerViewItemClickListener<Category, Integer> onItemClickListener;
    /**
     * Starts as the empty list given to the adapter. A successful response replaces it with the
     * response list, and reload clears it.
     */
    private List<Category> dataSet = new ArrayList<>();

    private Toolbar toolbar;

    /**
     * Set to true when a request is sent and cleared in bindData's success path or by reload. It
     * keeps getData from sending a second request while one is pending.
     */
    private boolean isLoading = false;

    private ViewGroup viewErrorBox;
    /**
     * An empty string means no error; any other value is the text shown in the error box.
     */
    private String errorMsg = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_danhngon);
        toolbar = findViewById(R.id.toolbarLogin);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        initUI();

        getData();
    }

    private void initUI(){
        try {
            // Wraps the whole dataSet so the detail screen can page through every category,
            // starting at the tapped index, with type 1.
            onItemClickListener = new DanhNgonOnRecyclerViewItemClickListener<Category, Integer>() {
                @Override
                public void onItemClick(Category entity, int index) {
                    ListCategoryObject listCategoryObject = new ListCategoryObject();
                    listCategoryObject.setDataSet(dataSet);

                    Intent goDetail = new Intent(getApplicationContext(), DanhNgonDetailActivity.class);
                    goDetail.putExtra(ConstantHelper.KEY_TYPE, 1);
                    goDetail.putExtra(ConstantHelper.KEY_INDEX, index);
                    goDetail.putExtra("Category", listCategoryObject);
                    startActivity(goDetail);
                }
            };

            recyclerView = findViewById(R.id.recyclerView);
            viewErrorBox = findViewById(R.id.vErrorBox);
            pbLoading = findViewById(R.id.pbLoading);
            // The loading state is shown only if the layout has a progress bar.
            if(pbLoading != null) {
                pbLoading.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }

            layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);

            // The adapter starts with the current dataSet; bindData later points it at the loaded
            // list through setDataSet.
            adapter = new DanhNgonRecyclerViewAdapter<>(dataSet, onItemClickListener,
                    R.layout.row_cate_danhngon, 0, 0);
            recyclerView.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getData() {
        // While a request is pending, a second call does nothing.
        if (isLoading)
            return;

        try {
            // When offline, no request is sent and the error box shows at once. isLoading stays
            // false, so reload can try again.
            if(!UIViewHelper.checkNetwork(getApplicationContext())) {
                errorMsg = ConstantHelper.wifiRequi;
                bindData();
                return;
            }

            isLoading = true;

            APIService.getArticleService().GetListCateDanhNgon().enqueue(new Callback<ResponseObj<List<Category>>>() {
                @Override
                public void onResponse(Call<ResponseObj<List<Category>>> call,
                                       Response<ResponseObj<List<Category>>> response) {
                    try {
                        // Each failed check returns early, but the finally block still calls
                        // bindData, so the message set here reaches the screen.
                        if (!response.isSuccessful()) {
                            errorMsg = ConstantHelper.errorApiCallFail;
                            return;
                        }

                        ResponseObj<List<Category>> responseObj = response.body();
                        if (responseObj == null) {
                            errorMsg = ConstantHelper.errorApiCallFail;
                            return;
                        }

                        // The HTTP call can succeed while the service still reports failure
                        // through its status field; only RES_STATUS_TRUE counts as success.
                        if (responseObj.getStatus() != ConstantHelper.RES_STATUS_TRUE) {
                            errorMsg = ConstantHelper.errorApiCallFail;
                            return;
                        }

                        if (responseObj.getData() == null) {
                            errorMsg = ConstantHelper.errorApiDataNull;
                            return;
                        }

                        // Replaces the field with the response list rather than copying into the
                        // old one.
                        DanhNgonActivity.this.dataSet = responseObj.getData();
                    }
                    catch (Exception e) {
                        errorMsg = ConstantHelper.errorApiCallFail;
                        e.printStackTrace();
                    }
                    finally {
                        bindData();
                    }
                }

                @Override
                public void onFailure(Call<ResponseObj<List<Category>>> call, Throwable t) {
                    // String.valueOf turns a null message into the text "null" for the log.
                    Log.e("onFailure", String.valueOf(t.getMessage()));
                    errorMsg = ConstantHelper.errorApiCallFail;
                    bindData();
                }
            });
        } catch (Exception e) {
            // Covers exceptions thrown while building or sending the request. bindData runs so the
            // error box shows instead of the progress bar.
            errorMsg = ConstantHelper.errorApiCallFail;
            e.printStackTrace();
            bindData();
        }
    }

    /**
     * Shows the list, or the error box when errorMsg is non-empty.
     */
    private void bindData(){
        if (!errorMsg.equals("")) {
            showError();
            return;
        }

        errorMsg = "";
        recyclerView.setVisibility(View.VISIBLE);

        if(viewErrorBox != null) viewErrorBox.setVisibility(View.GONE);
        if(pbLoading != null) pbLoading.setVisibility(View.GONE);

        // setDataSet is needed because the field may now point to a different list than the one
        // the adapter was built with.
        adapter.setDataSet(dataSet);
        adapter.notifyDataSetChanged();
        // isLoading is cleared here only on success; the error path leaves it to reload.
        isLoading = false;
    }

    /**
     * Does nothing if the layout has no error box.
     */
    private void showError(){
        if(viewErrorBox != null) {
            viewErrorBox.setVisibility(View.VISIBLE);
        }
        else {
            return;
        }

        recyclerView.setVisibility(View.GONE);

        if(pbLoading != null) pbLoading.setVisibility(View.GONE);

        final TextView tvMessage = this.findViewById(R.id.tvMessage);
        final Button btnReload = this.findViewById(R.id.btnReload);

        if(tvMessage != null) tvMessage.setText(errorMsg);
        if(btnReload != null) {
            btnReload.setEnabled(true);
            // Reload resets the error and loading state and rebuilds the list before sending the
            // request again.
            btnReload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //clear data
                    errorMsg = "";
                    isLoading = false;
                    recyclerView.setVisibility(View.VISIBLE);
                    viewErrorBox.setVisibility(View.GONE);
                    // The list is cleared before initUI so the rebuilt adapter starts empty while
                    // the new request is pending.
                    dataSet.clear();

                    initUI();
                    // Disabled to block repeated taps until the next showError enables it again.
                    btnReload.setEnabled(false);
                    getData();
                }
            });
        }
    }
}
