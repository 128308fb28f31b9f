/*
 * Row view that renders one NgayGioTot result. After inflation it looks up its child views by id.
 * showData then fills the birth-date, viewed-date and conclusion texts and hands the item list to
 * a nested vertical RecyclerView. onFinishInflate must run before showData, because showData only
 * writes to views that the lookup found; a view the layout lacks stays null and is skipped.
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
import com.torberel.lichvansu.objects.NgayGioTot;

public class NgayGioTotRow extends RelativeLayout implements RecyclerViewRow<NgayGioTot> {

    TextView tvKetLuan;
    TextView tvNgayXem;
    TextView tvNgayXemAL;
    TextView tvNgaySinh;
    TextView tvNgaySinhAL;
    RecyclerView recyclerView;

    /**
     * Kept from the constructor because showData needs a Context to build the nested
     * LinearLayoutManager.
     */
    Context context;

    public NgayGioTotRow(Context context) {
        super(context);
        this.context = context;
    }

    public NgayGioTotRow(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public NgayGioTotRow(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tvNgaySinh = (TextView) findViewById(R.id.tvNgaySinh);
        tvNgayXem = (TextView) findViewById(R.id.tvNgayXem);
        tvKetLuan = (TextView) findViewById(R.id.tvKetLuan);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
    }

    @Override
    public void showData(NgayGioTot dataRow, int position, boolean isLast) {
        // A null row returns at once and leaves every view showing whatever it held from an
        // earlier bind.
        if(dataRow==null)return;

        // Each date line joins the solar date with its lunar form, giving "Bạn sinh ngày: <solar>,
        // tức ngày <lunar> âm lịch".
        if(tvNgaySinh!=null)
            tvNgaySinh.setText("Bạn sinh ngày: "+dataRow.getNgaySinhDL()
                +", tức ngày "+dataRow.getNgaySinhAL()+" âm lịch");

        if(tvNgayXem!=null)
            tvNgayXem.setText("Ngày xem: "+dataRow.getNgayCanXemDL()
                    +", tức ngày "+dataRow.getNgayCanXemAL()+" âm lịch");

        if(tvKetLuan!=null)
            tvKetLuan.setText(dataRow.getResultMsgTotalScore());

        // A null or empty item list skips this block, so a row bound again keeps the layout
        // manager and adapter from its earlier data instead of being cleared.
        if(recyclerView != null && dataRow.getLNgayGioTotItem()!=null && dataRow.getLNgayGioTotItem().size()>0){
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);

            // A new adapter is built on every bind, and each item in the list is inflated from
            // row_ngaygiotot_item.
            RecyclerViewAdapter purcharseTicketRowAdapter =
                    new RecyclerViewAdapter<>(dataRow.getLNgayGioTotItem(), null, R.layout.row_ngaygiotot_item, 0,
                            0);
            recyclerView.setAdapter(purcharseTicketRowAdapter);
        }

    }
}
