/*
 * Row view for one PtPhongNgu result. showData writes the birth date, gender, element of the age
 * and the menh value as labelled lines, then fills one nested vertical RecyclerView from
 * getLPtPhongNguItem(). onFinishInflate binds the views by id and must run first; views missing
 * from the layout remain null and are skipped.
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
import com.torberel.lichvansu.objects.PtPhongNgu;

public class PtPhongNguRow extends RelativeLayout implements RecyclerViewRow<PtPhongNgu> {

    TextView tvNgaySinh;
    TextView tvGioiTinh;
    TextView tvBanMenh;
    TextView tvCungMenh;
    ImageView ivImage;
    RecyclerView recyclerView;

    /**
     * Constructor Context, needed when showData creates the LinearLayoutManager for the nested
     * list.
     */
    Context context;

    public PtPhongNguRow(Context context) {
        super(context);
        this.context = context;
    }

    public PtPhongNguRow(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public PtPhongNguRow(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tvNgaySinh = (TextView)findViewById(R.id.tvNgaySinh);
        tvGioiTinh = (TextView)findViewById(R.id.tvGioiTinh);
        tvBanMenh = (TextView)findViewById(R.id.tvBanMenh);
        tvCungMenh = (TextView)findViewById(R.id.tvCungMenh);
        ivImage = (ImageView)findViewById(R.id.ivImage);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
    }

    @Override
    public void showData(PtPhongNgu dataRow, int position, boolean isLast) {
        // A null row returns early without touching any view.
        if(dataRow==null)return;

        if(tvNgaySinh!=null)
        tvNgaySinh.setText("Bạn sinh ngày: "+dataRow.getDateBirth());

        if(tvGioiTinh!=null)
        tvGioiTinh.setText("Giới tính: "+dataRow.getGenderName());

        if(tvBanMenh!=null)
        tvBanMenh.setText("Ngũ hành của tuổi: "+dataRow.getNguHanhDateBirth());

        if(tvCungMenh!=null)
        tvCungMenh.setText("Cung mệnh: "+dataRow.getMenhDateBirth());

        // A null or empty item list skips setup, so the nested list keeps any adapter from an
        // earlier bind.
        if(recyclerView != null && dataRow.getLPtPhongNguItem()!=null && dataRow.getLPtPhongNguItem().size()>0){
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);

            // A new adapter is made on each bind, and its items are inflated from
            // template_row_pt_phongngu_item.
            RecyclerViewAdapter purcharseTicketRowAdapter =
                    new RecyclerViewAdapter<>(dataRow.getLPtPhongNguItem(), null, R.layout.template_row_pt_phongngu_item, 0,
                            0);
            recyclerView.setAdapter(purcharseTicketRowAdapter);
        }

    }
}
