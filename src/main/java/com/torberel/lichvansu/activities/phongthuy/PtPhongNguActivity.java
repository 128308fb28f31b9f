/*
 * Supplies PtBirthGenderActivity with the bedroom title, row layout, service call and the
 * reading's own ResultMsg.
 */
package com.torberel.lichvansu.activities.phongthuy;

import com.torberel.lichvansu.R;
import com.torberel.lichvansu.apiimps.APIService;
import com.torberel.lichvansu.objects.PtPhongNgu;
import com.torberel.lichvansu.objects.ResponseObj;

import retrofit2.Call;

/**
 * Bedroom feng shui reading for a birthday and gender, shown through PtPhongNguRow.
 */
public class PtPhongNguActivity extends PtBirthGenderActivity<PtPhongNgu> {

    @Override
    protected int getTitleId() {
        return R.string.screens_b_phongngu_title;
    }

    @Override
    protected int getRowLayoutId() {
        return R.layout.row_pt_phongngu;
    }

    @Override
    protected Call<ResponseObj<PtPhongNgu>> getCall(String ngaySinhDL, String gioiTinh) {
        // Builds a new Call on each request, since the base class enqueues each one exactly once.
        return APIService.getPhongThuyService().GetPhongThuyPhongNgu(ngaySinhDL, gioiTinh);
    }

    @Override
    protected String getResultMsg(PtPhongNgu data) {
        return data.getResultMsg();
    }
}
