/*
 * Row view for one NgayGioTotItem that shows a numbered kind name, an HTML-formatted work
 * description and a score description. Each is set only if the inflated layout contains the
 * matching TextView.
 */
package com.torberel.lichvansu.customviews;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torberel.lichvansu.R;
import com.torberel.lichvansu.adapters.RecyclerViewRow;
import com.torberel.lichvansu.objects.NgayGioTotItem;

public class NgayGioTotItemRow extends RelativeLayout implements RecyclerViewRow<NgayGioTotItem> {
    private TextView kindName, workKindDesc, scoreDesc;

    public NgayGioTotItemRow(Context context) {
        super(context);
    }

    public NgayGioTotItemRow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NgayGioTotItemRow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        kindName = findViewById(R.id.kindName);
        workKindDesc = findViewById(R.id.workKindDesc);
        scoreDesc = findViewById(R.id.scoreDesc);
    }

    @Override
    public void showData(NgayGioTotItem object, int position, boolean isLast) {
        if(object == null){
            return;
        }
        if (kindName != null){
            // Positions start at 0, so the first row shows "1. " before the kind name, the second
            // "2. ", and so on.
            kindName.setText((position + 1) + ". " + object.getKindName());
        }
        if(workKindDesc!=null){
            // The work description is parsed as HTML with the single-argument fromHtml on every
            // API level.
            workKindDesc.setText(Html.fromHtml(object.getWorkKindDesc()));
        }
        if(scoreDesc!=null){
            scoreDesc.setText(object.getScoreDesc());
        }
    }
}
