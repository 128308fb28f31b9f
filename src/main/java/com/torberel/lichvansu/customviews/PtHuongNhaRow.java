/*
 * Row view for one PtHuongNha result. It shows birth data, gender, element and cung name as
 * labelled lines and loads the cung image with Picasso. It also fills two nested vertical lists,
 * one from getLPtHuongNhaItemTot() and one from getLPtHuongNhaItemXau(). onFinishInflate binds the
 * fields by id and must run before showData; any view the layout lacks stays null and is skipped.
 */
package com.torberel.lichvansu.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torberel.lichvansu.R;
import com.torberel.lichvansu.adapters.RecyclerViewAdapter;
import com.torberel.lichvansu.adapters.RecyclerViewRow;
import com.torberel.lichvansu.objects.PtHuongNha;
import com.squareup.picasso.Picasso;

public class PtHuongNhaRow extends RelativeLayout implements RecyclerViewRow<PtHuongNha> {

    TextView tvNgaySinh;
    TextView tvNgaySinhAL;
    TextView tvGioiTinh;
    TextView tvBanMenh;
    TextView tvCungMenh;
    ImageView ivImage;
    RecyclerView recyclerView;
    RecyclerView recyclerView1;

    /**
     * Context from the constructor, reused to create the layout manager of each nested list.
     */
    Context context;

    public PtHuongNhaRow(Context context) {
        super(context);
        this.context = context;
    }

    public PtHuongNhaRow(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public PtHuongNhaRow(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tvNgaySinh = (TextView)findViewById(R.id.tvNgaySinh);
        tvNgaySinhAL = (TextView)findViewById(R.id.tvNgaySinhAL);
        tvGioiTinh = (TextView)findViewById(R.id.tvGioiTinh);
        tvBanMenh = (TextView)findViewById(R.id.tvBanMenh);
        tvCungMenh = (TextView)findViewById(R.id.tvCungMenh);
        ivImage = (ImageView)findViewById(R.id.ivImage);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView1 = (RecyclerView) findViewById(R.id.recyclerView1);
    }

    @Override
    public void showData(PtHuongNha dataRow, int position, boolean isLast) {
        // A null row returns early, and every view keeps its earlier content.
        if(dataRow==null)return;

        if(tvNgaySinh!=null)
        tvNgaySinh.setText("Bạn sinh ngày: "+dataRow.getDateBirth());

        // The lunar date and the can-chi age share one line, giving "Tức ngày: <lunar> Âm lịch,
        // Tuổi <canchi>".
        if(tvNgaySinhAL!=null)
        tvNgaySinhAL.setText("Tức ngày: "+dataRow.getLunarDateBirth()+" Âm lịch, Tuổi "+dataRow.getCanChiDateBirth());

        if(tvGioiTinh!=null)
        tvGioiTinh.setText("Giới tính: "+dataRow.getGenderName());

        if(tvBanMenh!=null)
        tvBanMenh.setText("Bản mệnh: "+dataRow.getNguHanhDateBirth());

        if(tvCungMenh!=null)
        tvCungMenh.setText("Cung mệnh: "+dataRow.getCungName());

        // equals("") is called on the path itself, so a null path throws. An empty path skips the
        // load and leaves whatever image the view already held.
        if(ivImage!=null && !dataRow.getCungImagePath().equals("")){
            Picasso.get().load(dataRow.getCungImagePath()).into(ivImage);
        }

        // Each list is checked on its own; a null or empty list leaves its RecyclerView with the
        // layout manager and adapter from an earlier bind, if any.
        if(recyclerView != null && dataRow.getLPtHuongNhaItemTot()!=null && dataRow.getLPtHuongNhaItemTot().size()>0){
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);

            // A fresh adapter is made on each bind, and each entry is inflated from
            // template_row_pt_huongnha_item.
            RecyclerViewAdapter purcharseTicketRowAdapter =
                    new RecyclerViewAdapter<>(dataRow.getLPtHuongNhaItemTot(), null, R.layout.template_row_pt_huongnha_item, 0,
                            0);
            recyclerView.setAdapter(purcharseTicketRowAdapter);
        }

        // The second list repeats the same steps on recyclerView1 with the same item layout; only
        // its source list differs.
        if(recyclerView1 != null && dataRow.getLPtHuongNhaItemXau()!=null && dataRow.getLPtHuongNhaItemXau().size()>0){
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView1.setLayoutManager(layoutManager);

            RecyclerViewAdapter purcharseTicketRowAdapter =
                    new RecyclerViewAdapter<>(dataRow.getLPtHuongNhaItemXau(), null, R.layout.template_row_pt_huongnha_item, 0,
                            0);
            recyclerView1.setAdapter(purcharseTicketRowAdapter);
        }

    }
}
