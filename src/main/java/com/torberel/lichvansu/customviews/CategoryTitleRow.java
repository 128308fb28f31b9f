package com.torberel.lichvansu.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torberel.lichvansu.R;
import com.torberel.lichvansu.adapters.RecyclerViewRow;
import com.torberel.lichvansu.objects.Category;

/**
 * Title-only form of a category row. It shows the name upper-cased, with no article list.
 */
public class CategoryTitleRow extends RelativeLayout implements RecyclerViewRow<Category> {
    private Context context;
    private TextView tvCateName;

    public CategoryTitleRow(Context context) {
        super(context);
        this.context = context;
    }

    public CategoryTitleRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public CategoryTitleRow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tvCateName = findViewById(R.id.tvCateName);
    }

    public void showData(Category object, int position, boolean isLast) {
        if(object == null){
            return;
        }
        if(tvCateName != null){
            // toUpperCase() uses the default locale, so the result follows the device's language
            // setting.
            tvCateName.setText(object.getCategoryDesc().toUpperCase());
        }
    }
}
