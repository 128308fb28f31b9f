/*
 * Loads, in a single request, the TuViTronDoi entries for the tenConGiap value derived from the
 * index argument and lists them. Tapping an entry opens TuViTronDoiDetailActivity with its
 * NamSinhCan, NamSinhChi and GioiTinh. onCreateView runs initComponets before getData, because the
 * request's callbacks end in bindData, which uses recyclerView and adapter. getData, bindData and
 * showError share dataSet, isLoading and errorMsg: any error text sends bindData to the error box,
 * whose reload button clears that state and calls getData again.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torberel.lichvansu.R;
import com.torberel.lichvansu.activities.news.TuViTronDoiDetailActivity;
import com.torberel.lichvansu.adapters.OnRecyclerViewItemClickListener;
import com.torberel.lichvansu.adapters.RecyclerViewAdapter;
import com.torberel.lichvansu.apiimps.APIService;
import com.torberel.lichvansu.objects.ResponseObj;
import com.torberel.lichvansu.objects.TuViTronDoi;
import com.torberel.lichvansu.utils.ConstantHelper;
import com.torberel.lichvansu.utils.StringHelper;
import com.torberel.lichvansu.utils.UIViewHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A simple {@link Fragment} subclass.
 */
public class TuViTronDoiFragment extends Fragment {
    // #region Fields

    private int index = 0;
    /**
     * Sent to GetListTongQuan; kept as-is without arguments, otherwise replaced in onCreate.
     */
    private String tenConGiap = "ty";

    private View view;
    private Context mContext;
    private AppCompatActivity mAppCompatActivity;
    RecyclerView recyclerView;
    ViewGroup viewErrorBox;
    ProgressBar pbLoading;
    RecyclerViewAdapter<TuViTronDoi> adapter;
    LinearLayoutManager layoutManager;
    OnRecyclerViewItemClickListener<TuViTronDoi> onItemClickListener;
    /**
     * Replaced by the response list on success, so it and the adapter's list can differ until
     * bindData calls setDataSet.
     */
    List<TuViTronDoi> dataSet = new ArrayList<>();
    /**
     * Set before enqueue and cleared only by bindData's success path or the reload button.
     */
    private boolean isLoading = false;
    String errorMsg ="";


    public TuViTronDoiFragment() {
        // Required empty public constructor
    }

    /**
     * Stores index in the arguments, which Android keeps when recreating the fragment, so onCreate
     * can read it back.
     */
    public static TuViTronDoiFragment newInstance(int index) {
        Bundle args = new Bundle();
        args.putInt(ConstantHelper.KEY_INDEX, index);
        TuViTronDoiFragment fragment = new TuViTronDoiFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_tuvitrondoi, container, false);
        initComponets(view);
        getData();
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Bundle.getInt returns 0 when KEY_INDEX is missing.
            index = getArguments().getInt(ConstantHelper.KEY_INDEX);
            tenConGiap = StringHelper.getTenConGiap(index);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
        // The cast throws ClassCastException if the host is not an AppCompatActivity.
        this.mAppCompatActivity = (AppCompatActivity) context;
    }

    private void initComponets(View view){
        try{
            // set on item click listener
            onItemClickListener = new OnRecyclerViewItemClickListener<TuViTronDoi>() {
                @Override
                public void onItemClick(TuViTronDoi item) {
                    Intent i = new Intent(mContext, TuViTronDoiDetailActivity.class);
                    // The detail screen receives these three extras under literal keys and no id.
                    i.putExtra("NamSinhCan", item.getNamSinhCan());
                    i.putExtra("NamSinhChi", item.getNamSinhChi());
                    i.putExtra("GioiTinh", item.getGioiTinh());
                    startActivity(i);
                }
            };

            recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
            viewErrorBox = (ViewGroup) view.findViewById(R.id.vErrorBox);
            if(pbLoading != null) {
                pbLoading.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }

            layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            // Rows use R.layout.row_tuvi_trondoi; the adapter starts on the same dataSet list.
            adapter = new RecyclerViewAdapter<>(dataSet, onItemClickListener, R.layout.row_tuvi_trondoi, 0, 0);
            recyclerView.setAdapter(adapter);

        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    private void getData(){
        // Calls made while a request is in flight are dropped.
        if(isLoading) return;
        try{
            if(!UIViewHelper.checkNetwork(mContext)){
                // With no network no request is sent, and bindData shows the error box at once.
                errorMsg = ConstantHelper.wifiRequi;
                bindData();
                return ;
            }
            isLoading = true;
            APIService.getTuViService().GetListTongQuan(tenConGiap).enqueue(new Callback<ResponseObj<List<TuViTronDoi>>>() {
                @Override
                public void onResponse(Call<ResponseObj<List<TuViTronDoi>>> call, Response<ResponseObj<List<TuViTronDoi>>> response) {
                    try {
                        if(response.isSuccessful()){
                            ResponseObj<List<TuViTronDoi>> res = response.body();
                            if(res == null) {
                                errorMsg = ConstantHelper.errorApiCallFail;
                            }else if(res.getStatus() != ConstantHelper.RES_STATUS_TRUE){
                                errorMsg = ConstantHelper.errorApiCallFail;
                            }else {
                                if(res.getData() != null) {
                                    // Replaces the list reference rather than copying into it; a
                                    // later reload clears this list.
                                    dataSet = res.getData();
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
                        // finally makes bindData run for every outcome of onResponse.
                        bindData();
                    }
                }
                @Override
                public void onFailure(Call<ResponseObj<List<TuViTronDoi>>> call, Throwable t) {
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
        // Any error text sends control to showError and returns early, leaving isLoading true.
        if(!errorMsg.equals("")){
            showError();
            return;
        }
        errorMsg = "";
        recyclerView.setVisibility(View.VISIBLE);
        if(viewErrorBox != null)
            viewErrorBox.setVisibility(View.GONE);
        if(pbLoading != null)
            pbLoading.setVisibility(View.GONE);
        adapter.setDataSet(dataSet);
        adapter.notifyDataSetChanged();
        isLoading = false;
    }

    /**
     * Shows errorMsg and a reload button; only the error box and list visibility change here.
     */
    private void showError(){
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
                        errorMsg = "";
                        isLoading = false;
                        recyclerView.setVisibility(View.VISIBLE);
                        viewErrorBox.setVisibility(View.GONE);
                        // Clears the rows before the new request so that a successful reload does
                        // not show stale entries.
                        dataSet.clear();
                        // Disabled so repeated taps do nothing; showError enables it again on the
                        // next error.
                        btnReload.setEnabled(false);
                        getData();
                    }
                });
            }
        }

    }
}
