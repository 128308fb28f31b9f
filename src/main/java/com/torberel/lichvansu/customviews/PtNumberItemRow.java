/*
 * Row view for one PtPhoneNumberItem. After inflation it binds three text views by id, and
 * showData fills them with a numbered kind name, an HTML-rendered description and the score text.
 * Views absent from the layout stay null and are skipped.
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
import com.torberel.lichvansu.objects.PtPhoneNumberItem;

public class PtNumberItemRow extends RelativeLayout implements RecyclerViewRow<PtPhoneNumberItem> {

    private TextView kindName;
    private TextView phoneNumberKindDesc;
    private TextView scoreDesc;

    public PtNumberItemRow(Context context) {
        super(context);
    }

    public PtNumberItemRow(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PtNumberItemRow(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        kindName = (TextView)findViewById(R.id.kindName);
        phoneNumberKindDesc = (TextView)findViewById(R.id.phoneNumberKindDesc);
        scoreDesc = (TextView)findViewById(R.id.scoreDesc);
    }

    @Override
    public void showData(PtPhoneNumberItem dataRow, int position, boolean isLast) {
        // A null item returns early and leaves the previous text showing.
        if(dataRow==null)return;

        // The position is zero-based, so an item at position 2 is shown as "3. <kind name>".
        if(kindName!=null)
            kindName.setText((position+1)+". "+dataRow.getKindName());

        // Markup in the description is parsed by Html.fromHtml and rendered as styled text.
        if(phoneNumberKindDesc!=null)
            phoneNumberKindDesc.setText(Html.fromHtml(dataRow.getPhoneNumberKindDesc()));

        if(scoreDesc!=null)
            scoreDesc.setText(dataRow.getScoreDesc());

    }
}
