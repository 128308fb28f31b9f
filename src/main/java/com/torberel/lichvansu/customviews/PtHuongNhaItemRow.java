/*
 * Row view for one PtHuongNhaItem. onFinishInflate looks up the heading and content text views by
 * id, and showData writes a numbered heading and an HTML-rendered body into them. A field whose
 * view was not found stays null, and its text is skipped.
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
import com.torberel.lichvansu.objects.PtHuongNhaItem;

public class PtHuongNhaItemRow extends RelativeLayout implements RecyclerViewRow<PtHuongNhaItem> {

    private TextView directionName;
    private TextView duNienName;
    private TextView characterName;
    private TextView content;

    public PtHuongNhaItemRow(Context context) {
        super(context);
    }

    public PtHuongNhaItemRow(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PtHuongNhaItemRow(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        directionName = (TextView)findViewById(R.id.directionName);
        content = (TextView)findViewById(R.id.content);
    }

    @Override
    public void showData(PtHuongNhaItem dataRow, int position, boolean isLast) {
        // Null data returns early and leaves the previous text in place.
        if(dataRow==null)return;

        // The position is zero-based, so position 0 shows as "1. ". Both name getters are
        // upper-cased here, which throws a NullPointerException if either returns null.
        if(directionName!=null)
            directionName.setText((position+1)+". "+dataRow.getDirectionName().toUpperCase()+": "+dataRow.getDuNienName().toUpperCase());


        if(duNienName!=null)
            duNienName.setText(dataRow.getDuNienName());

        if(characterName!=null)
            characterName.setText(dataRow.getCharacterName());

        // Html.fromHtml turns the tags in the content into styled text instead of showing them
        // literally.
        if(content!=null)
            content.setText(Html.fromHtml(dataRow.getContent()));


    }
}
