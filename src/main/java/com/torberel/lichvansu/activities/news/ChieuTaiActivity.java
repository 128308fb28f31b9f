/*
 * Shows a vertical list of categories fetched from a remote service and opens ChieuTaiListActivity
 * for the tapped one. onCreate sets up the toolbar. It then calls initUI, which builds the list
 * with the loading spinner showing, and then getData, which either records a no-network message or
 * starts an asynchronous request. Every outcome, success or failure, ends in bindData: it fills
 * the adapter, or it hands off to showError when errorMsg is non-empty. The reload button in the
 * error box clears state and runs initUI and getData again.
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
import com.torberel.lichvansu.adapters.OnRecyclerViewItemClickListener;
import com.torberel.lichvansu.adapters.RecyclerViewAdapter;
import com.torberel.lichvansu.apiimps.APIService;
import com.torberel.lichvansu.objects.Category;
import com.torberel.lichvansu.objects.ResponseObj;
import com.torberel.lichvansu.utils.ConstantHelper;
import com.torberel.lichvansu.utils.UIViewHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChieuTaiActivity extends AppCompatActivity {

    RecyclerView recyclerView;//container
    ViewGroup viewErrorBox;
    ProgressBar pbLoading;
    LinearLayoutManager layoutManager;//params of recyclerview
    OnRecyclerViewItemClickListener<Category> onItemClickListener;//onclick
    RecyclerViewAdapter<Category> adapter;//adapter of recyclerview
    List<Category> dataSet = new ArrayList<>();//dataList


    private Toolbar toolbar;
    /**
     * Empty means no error; getData and its callbacks set it, and bindData reads it to choose
     * between showing the list and showing the error box.
     */
    String errorMsg = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chieutai);
        this.toolbar = (Toolbar) findViewById(R.id.toolbarLogin);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ChieuTaiActivity.this.finish();
            }
        });
        // initUI must run before getData because bindData and showError use the recyclerView,
        // adapter and views that initUI looks up.
        initUI();
        getData();
    }

    private void initUI() {
        try {
            //init onclick
            this.onItemClickListener = new OnRecyclerViewItemClickListener<Category>() {
                public void onItemClick(Category category) {
                    Intent intent = new Intent(ChieuTaiActivity.this.getApplicationContext(), ChieuTaiListActivity.class);
                    intent.putExtra(ConstantHelper.KEY_CATEGORY_ID, category.getCategoryId());
                    intent.putExtra(ConstantHelper.KEY_CATEGORY_NAME, category.getCategoryDesc());
                    ChieuTaiActivity.this.startActivity(intent);
                }
            };
            this.recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
            this.viewErrorBox=findViewById(R.id.vErrorBox);

            this.pbLoading = (ProgressBar) findViewById(R.id.pbLoading);
            // The spinner shows and the list stays hidden until bindData or showError swaps them;
            // this step is skipped if the layout has no spinner.
            if(pbLoading!=null){
                pbLoading.setVisibility(View.VISIBLE);
                this.recyclerView.setVisibility(View.GONE);
            }

            this.layoutManager = new LinearLayoutManager(this);
            this.layoutManager.setOrientation(LinearLayoutManager.VERTICAL);//vertical list
            this.recyclerView.setLayoutManager(this.layoutManager);
            // The adapter starts with the empty dataSet; bindData later hands it the fetched list.
            this.adapter = new RecyclerViewAdapter<>(this.dataSet, this.onItemClickListener, R.layout.row_cate_danhngon, 0, 0);
            this.recyclerView.setAdapter(this.adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getData() {
        try{
            // With no network the request is never sent, and the message goes straight to the
            // error box.
            if (!UIViewHelper.checkNetwork(this.getApplicationContext())) {
                errorMsg = ConstantHelper.wifiRequi;
                bindData();
                return;
            }

            //call api
            Call<ResponseObj<List<Category>>> call = APIService.getPhongThuyService().GetListChieuTaiHoaSat();
            // enqueue runs the request in the background and delivers the callback later, so the
            // screen is only updated from the callback.
            call.enqueue(new Callback<ResponseObj<List<Category>>>() {
                public void onResponse(Call<ResponseObj<List<Category>>> call, Response<ResponseObj<List<Category>>> response) {
                    try {
                        // Each failed check sets an error and returns, but the finally block still
                        // runs bindData, so the spinner is always replaced by either the list or
                        // the error box.
                        if (!response.isSuccessful()) {
                            errorMsg = ConstantHelper.errorApiCallFail;
                            return;
                        }

                        ResponseObj<List<Category>> responseObj = response.body();
                        if (responseObj == null) {
                            errorMsg = ConstantHelper.errorApiCallFail;
                            return;
                        }

                        if (responseObj.getStatus() != ConstantHelper.RES_STATUS_TRUE) {
                            errorMsg = ConstantHelper.errorApiCallFail;
                            return;
                        }

                        if (responseObj.getData() == null) {
                            errorMsg = ConstantHelper.errorApiDataNull;
                            return;
                        }

                        // The list from the response replaces dataSet rather than being appended
                        // to it.
                        dataSet = responseObj.getData();
                    } catch (Exception e) {
                        errorMsg = ConstantHelper.errorApiCallFail;
                        e.printStackTrace();
                    }finally {
                        bindData();
                    }
                }

                public void onFailure(Call<ResponseObj<List<Category>>> call, Throwable t) {
                    Log.e("onFailure", String.valueOf(t.getMessage()), t);
                    errorMsg = ConstantHelper.errorApiCallFail;
                    bindData();
                }
            });
        } catch (Exception e) {
            // Covers exceptions thrown while building or enqueueing the call, before any callback
            // exists.
            errorMsg = ConstantHelper.errorApiCallFail;
            e.printStackTrace();
            bindData();
        }

    }

    private void bindData(){
        // Any non-empty message routes to showError and leaves the adapter untouched.
        if (!errorMsg.equals("")) {
            showError();
            return;
        }
        errorMsg="";
        recyclerView.setVisibility(View.VISIBLE);
        if(viewErrorBox!=null){
            viewErrorBox.setVisibility(View.GONE);
        }
        if(pbLoading!=null){
            pbLoading.setVisibility(View.GONE);
        }
        // setDataSet is needed because getData replaced dataSet with the response list, while the
        // adapter was created with the earlier list object.
        adapter.setDataSet(dataSet);
        adapter.notifyDataSetChanged();
    }

    private void showError() {
        // Without an error box in the layout nothing changes here, so the spinner stays visible.
        if(viewErrorBox==null){
            return;
        }

        viewErrorBox.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        if(pbLoading!=null){
            pbLoading.setVisibility(View.GONE);
        }

        TextView tvMessage = findViewById(R.id.tvMessage);
        Button btnReload = findViewById(R.id.btnReload);
        if(tvMessage!=null){
            tvMessage.setText(errorMsg);
        }
        if(btnReload!=null){
            btnReload.setEnabled(true);
            btnReload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Resets the error first so the next bindData can show the list. initUI then
                    // shows the spinner and hides the list again, overriding the two visibility
                    // calls above. The button stays disabled until showError runs again.
                    errorMsg = "";
                    recyclerView.setVisibility(View.VISIBLE);
                    viewErrorBox.setVisibility(View.GONE);
                    dataSet.clear();
                    initUI();
                    btnReload.setEnabled(false);
                    getData();
                }
            });
        }
    }
}
