/*
 * Loads the whole list of categories in one request and shows them; tapping a row opens
 * DanhNgonDetailActivity with the full list and the tapped position. onCreate sets up the toolbar,
 * initUI builds the list view and its adapter, and getData fetches the categories. The callback
 * replaces dataSet and bindData hands it to the adapter, or showError shows the message with a
 * reload button. isLoading stops a second request from starting while one is pending, and the
 * reload button clears the list and runs initUI and getData again.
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

public class LoiChucActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private DanhNgonOnRecyclerViewItemClickListener<Category, Integer> onItemClickListener;
    ProgressBar pbLoading;
    ViewGroup viewErrorBox;
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    private DanhNgonRecyclerViewAdapter<Category> adapter;
    List<Category> dataSet = new ArrayList<>();
    /**
     * Set just before the request is queued and cleared only by bindData after a successful bind.
     */
    private boolean isLoading = false;
    String errorMsg = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loichuc);

        toolbar = (Toolbar) findViewById(R.id.toolbarLogin);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });

        initUI();
        this.getData();
    }

    private void initUI(){
        try {
            // The listener reads the dataSet field at tap time, so after a response has replaced
            // the list it sends the loaded categories.
            onItemClickListener = new DanhNgonOnRecyclerViewItemClickListener<Category, Integer>() {
                @Override
                public void onItemClick(Category item, int position) {
                    // The whole list is wrapped and sent with the tapped position under KEY_INDEX,
                    // so the detail screen receives every category and not only the tapped one.
                    ListCategoryObject listObject = new ListCategoryObject();
                    listObject.setDataSet(dataSet);

                    Intent intent = new Intent(getApplicationContext(), DanhNgonDetailActivity.class);
                    intent.putExtra(ConstantHelper.KEY_TYPE,  2);
                    intent.putExtra(ConstantHelper.KEY_INDEX, position);
                    intent.putExtra("Category", listObject);

                    startActivity(intent);
                }
            };

            recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

            viewErrorBox = (ViewGroup)findViewById(R.id.vErrorBox);

            if(pbLoading != null){
                pbLoading.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }

            layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);

            // The adapter starts on the current dataSet and uses the category row layout for each
            // item.
            adapter = new DanhNgonRecyclerViewAdapter<Category>(dataSet,
                    onItemClickListener, R.layout.row_cate_danhngon,
                    0,0);
            recyclerView.setAdapter(adapter);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void getData() {
        // Returns at once while a request is pending, so repeated calls do not queue duplicate
        // requests.
        if (isLoading)
            return;
        try {
            if (!UIViewHelper.checkNetwork(getApplicationContext())) {
                errorMsg = ConstantHelper.wifiRequi;
                bindData();
            } else {
                isLoading = true;
                APIService.getArticleService().GetListCateLoiChuc().enqueue(new Callback<ResponseObj<List<Category>>>() {
                    @Override
                    public void onResponse(Call<ResponseObj<List<Category>>> call, Response<ResponseObj<List<Category>>> response) {
                        try {
                            if (!response.isSuccessful()) {
                                errorMsg = ConstantHelper.errorApiCallFail;

                            } else {
                                ResponseObj<List<Category>> res = response.body();
                                if (res == null) {
                                    errorMsg = ConstantHelper.errorApiCallFail;

                                } else {
                                    if (res.getStatus() != ConstantHelper.RES_STATUS_TRUE) {
                                        errorMsg = ConstantHelper.errorApiCallFail;

                                    } else {
                                        if (res.getData() != null) {
                                            // Replaces the list object instead of adding to it, so
                                            // from here on bindData, the click listener and reload
                                            // all work on the response's list.
                                            dataSet = res.getData();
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
                    public void onFailure(Call<ResponseObj<List<Category>>> call, Throwable t) {
                        Log.e("onFailure", String.valueOf(t.getMessage()));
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

            // The adapter gets the current dataSet, which may be a new list object after a
            // response, and isLoading is cleared only on this success path.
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
                btnReload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        errorMsg = "";
                        isLoading = false;
                        recyclerView.setVisibility(View.VISIBLE);
                        viewErrorBox.setVisibility(View.GONE);
                        // Clearing before initUI makes the rebuilt adapter start empty while the
                        // new request is pending; the button stays disabled until the error box is
                        // shown again.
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
