/*
 * Displays a TuViTronDoi entry as a list row by writing its title into a text view. The text view
 * and a nested RecyclerView are looked up after inflation, but showData fills only the title.
 */
package com.torberel.lichvansu.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torberel.lichvansu.R;
import com.torberel.lichvansu.adapters.RecyclerViewRow;
import com.torberel.lichvansu.objects.TuViTronDoi;

public class TuViRow extends RelativeLayout implements RecyclerViewRow<TuViTronDoi> {
    private Context context;

    private TextView tvCateName;
    private RecyclerView recyclerView;

    public TuViRow(Context context) {
        super(context);
        this.context = context;
    }

    public TuViRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public TuViRow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Gives null when the layout has no such id, so showData checks the view before setting
        // text.
        tvCateName = findViewById(R.id.tvCateName);
        recyclerView = findViewById(R.id.recyclerView);
    }

    LinearLayoutManager layoutManager;

    @Override
    public void showData(TuViTronDoi data, int position, boolean currentPlaying) {
        // A null entry returns early and leaves the previously bound title in place.
        if (data == null) {
            return;
        }

        if (tvCateName != null) {
            // The title comes from getTieuDe; the nested list is not touched here.
            tvCateName.setText(data.getTieuDe());
        }
    }
}
