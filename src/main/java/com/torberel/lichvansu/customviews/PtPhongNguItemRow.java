/*
 * Row view for one PtPhongNguItem. It binds a numbered kind name and an HTML-rendered content text
 * into two text views that are looked up after inflation.
 */
package com.torberel.lichvansu.customviews;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.torberel.lichvansu.R;
import com.torberel.lichvansu.adapters.RecyclerViewRow;
import com.torberel.lichvansu.objects.PtPhongNguItem;

public class PtPhongNguItemRow extends RelativeLayout implements RecyclerViewRow<PtPhongNguItem> {

    private TextView kindName;
    private TextView content;

    public PtPhongNguItemRow(Context context) {
        super(context);
    }

    public PtPhongNguItemRow(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PtPhongNguItemRow(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        kindName = (TextView)findViewById(R.id.kindName);
        content = (TextView)findViewById(R.id.content);
    }

    @Override
    public void showData(PtPhongNguItem dataRow, int position, boolean isLast) {
        // Null data returns early, so the row keeps whatever it showed before.
        if(dataRow==null)return;

        // Numbering adds one to the zero-based position, so the first item reads "1. <kind name>".
        if(kindName!=null)
            kindName.setText((position+1)+". "+dataRow.getKindName());

        // Every "</br>" is rewritten to "<br/>" before parsing, so those breaks reach
        // Html.fromHtml as line-break tags. A null content throws on replace.
        if(content!=null)
            content.setText(Html.fromHtml(dataRow.getContent().replace("</br>","<br/>")));

    }
}
