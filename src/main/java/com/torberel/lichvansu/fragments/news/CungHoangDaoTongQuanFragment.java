/*
 * Shows the overview sections for one zodiac sign in an expandable list, loaded in a single
 * request with no paging. onCreate maps the index argument to the sign name, and onCreateView
 * looks up the views and calls getData. The Retrofit callback stores the returned list in dataSet
 * before bindData builds a CungHoangDaoTongQuanAdapter over it. A non-empty errorMsg makes
 * bindData show the error box instead, whose reload button clears the state and calls getData
 * again.
 */
package com.torberel.lichvansu.fragments.news;

import android.content.Context;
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
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.torberel.lichvansu.R;
import com.torberel.lichvansu.adapters.CungHoangDaoTongQuanAdapter;
import com.torberel.lichvansu.adapters.RecyclerViewAdapter;
import com.torberel.lichvansu.apiimps.APIService;
import com.torberel.lichvansu.objects.CungHoangDaoTongQuan;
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

public class CungHoangDaoTongQuanFragment extends Fragment {

    //region Khai bao
    private AppCompatActivity mAppCompatActivity;
    private Context mContext;
    private View view;
    private int index = 0;
    /**
     * Sign name sent to the API; onCreate replaces it from the index argument, so this default
     * stays only when there are no arguments.
     */
    private String tenCungHoangDao = "bachduong";

    LinearLayoutManager layoutManager;
    RecyclerViewAdapter<TuViTronDoi> adapter;

    ProgressBar pbLoading;
    RecyclerView recyclerView;
    ViewGroup viewErrorBox;

    /**
     * Replaced by the server's list on success; bindData then adds one extra row to whichever list
     * it holds.
     */
    List<CungHoangDaoTongQuan> dataSet = new ArrayList<>();
    private boolean isLoading = false;
    //endregion

    //region Override method
    public static CungHoangDaoTongQuanFragment newInstance(int index) {
        CungHoangDaoTongQuanFragment fragment = new CungHoangDaoTongQuanFragment();
        Bundle args = new Bundle();
        args.putInt(ConstantHelper.KEY_INDEX, index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_category, container, false);

        initComponets(view);
        getData();
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // getInt without a default value returns 0 when the key is missing.
            index = getArguments().getInt(ConstantHelper.KEY_INDEX);
            tenCungHoangDao = StringHelper.getTenCungHoangDao(index);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
        this.mAppCompatActivity = (AppCompatActivity) mContext;
    }

    /**
     * Empty means success; any other text sends bindData to showError, which shows it as the
     * message.
     */
    String errorMsg = "";
    //endregion

    //region Function
    private void initComponets(View view) {

        try {
            recyclerView = view.findViewById(R.id.recyclerView);
            viewErrorBox = view.findViewById(R.id.vErrorBox);

            if (pbLoading != null) {
                pbLoading.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void getData() {

        // Drops calls while a request is pending; only a successful bindData or the reload button
        // clears isLoading.
        if (isLoading)
            return;

        try {
            if (!UIViewHelper.checkNetwork(mContext)) {
                errorMsg = ConstantHelper.wifiRequi;
                bindData();
                return;
            }


            // Set before enqueue so that a second getData during the request returns early.
            isLoading = true;

            APIService.getCungHoangDaoService().GetTongQuanByCungHoangDao(tenCungHoangDao).enqueue(new Callback<ResponseObj<List<CungHoangDaoTongQuan>>>() {
                @Override
                public void onResponse(Call<ResponseObj<List<CungHoangDaoTongQuan>>> call, Response<ResponseObj<List<CungHoangDaoTongQuan>>> response) {
                    try {
                        if (!response.isSuccessful())
                            errorMsg = ConstantHelper.errorApiCallFail;
                        else {
                            ResponseObj<List<CungHoangDaoTongQuan>> responseObj = response.body();
                            if (responseObj == null) {
                                errorMsg = ConstantHelper.errorApiCallFail;
                            } else if (responseObj.getStatus() != ConstantHelper.RES_STATUS_TRUE) {
                                errorMsg = ConstantHelper.errorApiCallFail;
                            } else {
                                if (responseObj.getData() != null) {
                                    // The response list itself becomes dataSet, so the extra row
                                    // added in bindData goes into that list.
                                    dataSet = responseObj.getData();
                                } else errorMsg = ConstantHelper.errorApiDataNull;
                            }
                        }

                    } catch (Exception ex) {
                        errorMsg = ConstantHelper.errorApiCallFail;
                        ex.printStackTrace();
                    } finally {
                        // finally updates the screen even when reading the response throws.
                        bindData();
                    }
                }

                @Override
                public void onFailure(Call<ResponseObj<List<CungHoangDaoTongQuan>>> call, Throwable t) {
                    Log.e("onFailure", String.valueOf(t.getMessage()));
                    errorMsg = ConstantHelper.errorApiCallFail;
                    bindData();
                }
            });

        } catch (Exception ex) {
            errorMsg = ConstantHelper.errorApiCallFail;
            ex.printStackTrace();
            bindData();
        }

    }

    private void bindData() {
        // The error path returns before isLoading is reset, so only the reload button makes
        // getData work again.
        if (!errorMsg.equals("")) {
            showError();
            return;
        }

        errorMsg = "";
        recyclerView.setVisibility(View.VISIBLE);

        if (viewErrorBox != null)
            viewErrorBox.setVisibility(View.GONE);
        if (pbLoading != null)
            pbLoading.setVisibility(View.GONE);

        // The first section starts expanded; an empty list skips this step.
        if (dataSet.size() > 0) {
            CungHoangDaoTongQuan item = dataSet.get(0);
            item.setExpanded(true);
        }

        // An item whose content type name is "$$$" is appended after the sections and passed to
        // the adapter with them. Each successful bind appends one, so dataSet must be replaced or
        // cleared before binding again.
        CungHoangDaoTongQuan item = new CungHoangDaoTongQuan();
        item.setContentTypeName("$$$");
        dataSet.add(item);

        // A new adapter and layout manager are made on every bind, so the RecyclerView is fully
        // reset to the current dataSet.
        CungHoangDaoTongQuanAdapter adapter = new CungHoangDaoTongQuanAdapter(dataSet, mContext);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);

        isLoading = false;
    }

    private void showError() {
        if (viewErrorBox != null) {
            viewErrorBox.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            if (pbLoading != null)
                pbLoading.setVisibility(View.GONE);

            TextView tvMessage = view.findViewById(R.id.tvMessage);
            final Button btnReload = view.findViewById(R.id.btnReload);

            if (tvMessage != null)
                tvMessage.setText(errorMsg);

            if (btnReload != null) {
                btnReload.setEnabled(true);
                btnReload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reload resets errorMsg and isLoading, which the error path left set, and
                        // clears the old rows before fetching. The button stays disabled until
                        // showError enables it again.
                        errorMsg = "";
                        isLoading = false;

                        recyclerView.setVisibility(View.VISIBLE);
                        viewErrorBox.setVisibility(View.GONE);
                        dataSet.clear();
                        btnReload.setEnabled(false);
                        getData();
                    }
                });
            }
        }
    }
    //endregion
}
