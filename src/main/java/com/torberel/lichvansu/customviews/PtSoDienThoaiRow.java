/*
 * Row view for one PtPhoneNumber result. showData writes the birth date, can-chi age, element and
 * phone number as labelled lines, a conclusion text, and a nested vertical list of number items.
 * The view fields are bound by id in onFinishInflate, so showData only works after inflation;
 * fields the layout lacks stay null and are skipped.
 */
package com.torberel.lichvansu.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torberel.lichvansu.R;
import com.torberel.lichvansu.adapters.RecyclerViewAdapter;
import com.torberel.lichvansu.adapters.RecyclerViewRow;
import com.torberel.lichvansu.objects.PtPhoneNumber;

public class PtSoDienThoaiRow extends RelativeLayout implements RecyclerViewRow<PtPhoneNumber> {

    TextView tvNgaySinh;
    TextView tvTuoi;
    TextView tvSoDT;
    TextView tvBanMenh;
    TextView tvKetLuan;
    RecyclerView recyclerView;

    /**
     * Constructor Context, used to build the nested list's LinearLayoutManager.
     */
    Context context;

    public PtSoDienThoaiRow(Context context) {
        super(context);
        this.context = context;
    }

    public PtSoDienThoaiRow(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public PtSoDienThoaiRow(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tvNgaySinh = (TextView)findViewById(R.id.tvNgaySinh);
        tvTuoi = (TextView)findViewById(R.id.tvTuoi);
        tvSoDT = (TextView)findViewById(R.id.tvSoDT);
        tvBanMenh = (TextView)findViewById(R.id.tvBanMenh);
        tvKetLuan = (TextView)findViewById(R.id.tvKetLuan);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
    }

    @Override
    public void showData(PtPhoneNumber dataRow, int position, boolean isLast) {
        // Null data returns early, and the views keep their previous text.
        if(dataRow==null)return;

        if(tvNgaySinh!=null)
        tvNgaySinh.setText("Bạn sinh ngày: "+dataRow.getDateBirth());

        if(tvTuoi!=null)
        tvTuoi.setText("Tuổi: "+dataRow.getCanChiNameDateBirth());

        if(tvSoDT!=null)
        tvSoDT.setText("Mệnh: "+dataRow.getNguHanhName());

        if(tvBanMenh!=null)
        tvBanMenh.setText("Số điện thoại cần xem: "+dataRow.getPhoneNumber());

        // The leading "<b>KẾT LUẬN CHUNG</b></br>" heading is removed only on an exact string
        // match. The rest is set as a plain string, so any remaining markup is not parsed here,
        // and a null message throws.
        if(tvKetLuan!=null)
        tvKetLuan.setText(dataRow.getCommentMessage().replace("<b>KẾT LUẬN CHUNG</b></br>",""));

        // A null or empty item list leaves the RecyclerView with whatever layout manager and
        // adapter it had before.
        if(recyclerView != null && dataRow.getLPtPhoneNumberItem()!=null && dataRow.getLPtPhoneNumberItem().size()>0){
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);

            // A new adapter is made per bind, and each number item is inflated from
            // template_row_pt_number_item.
            RecyclerViewAdapter purcharseTicketRowAdapter =
                    new RecyclerViewAdapter<>(dataRow.getLPtPhoneNumberItem(), null, R.layout.template_row_pt_number_item, 0,
                            0);
            recyclerView.setAdapter(purcharseTicketRowAdapter);
        }

    }
}
