/*
 * Row view for one IconLink that shows the link's description text and, when the link carries a
 * positive IconId, sets that drawable resource on the image view.
 */
package com.torberel.lichvansu.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torberel.lichvansu.R;
import com.torberel.lichvansu.adapters.RecyclerViewRow;
import com.torberel.lichvansu.objects.IconLink;

public class IconLinkRow extends RelativeLayout implements RecyclerViewRow<IconLink> {
    private TextView tvTitle;
    private ImageView ivImage;

    public IconLinkRow(Context context) {
        super(context);
    }

    public IconLinkRow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IconLinkRow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Either lookup may return null if the inflated layout lacks the id, and showData checks
        // both fields before use.
        tvTitle = findViewById(R.id.tvTitle);
        ivImage = findViewById(R.id.ivImage);
    }

    public void showData(IconLink object, int position, boolean isLast) {
        if(object == null){
            return;
        }
        if(tvTitle != null){
            tvTitle.setText(object.IconDesc);
        }
        if(ivImage != null){
            // An IconId of 0 or below skips setImageResource, so the image view keeps whatever it
            // showed before.
            if(object.IconId > 0){
                ivImage.setImageResource(object.IconId);
            }
        }
    }
}
