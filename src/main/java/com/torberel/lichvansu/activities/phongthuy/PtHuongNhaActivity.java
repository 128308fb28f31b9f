package com.torberel.lichvansu.activities.phongthuy;

import com.torberel.lichvansu.R;
import com.torberel.lichvansu.apiimps.APIService;
import com.torberel.lichvansu.objects.PtHuongNha;
import com.torberel.lichvansu.objects.ResponseObj;

import retrofit2.Call;

/**
 * House direction reading for a birthday and gender: the good and bad directions of the owner's
 * cung, shown through PtHuongNhaRow.
 */
public class PtHuongNhaActivity extends PtBirthGenderActivity<PtHuongNha> {

    @Override
    protected int getTitleId() {
        return R.string.screens_b_huongnha_title;
    }

    @Override
    protected int getRowLayoutId() {
        return R.layout.row_pt_huongnha;
    }

    @Override
    protected Call<ResponseObj<PtHuongNha>> getCall(String ngaySinhDL, String gioiTinh) {
        return APIService.getPhongThuyService().GetPhongThuyHuongNha(ngaySinhDL, gioiTinh);
    }

    @Override
    protected String getResultMsg(PtHuongNha data) {
        return data.getResultMsg();
    }
}
