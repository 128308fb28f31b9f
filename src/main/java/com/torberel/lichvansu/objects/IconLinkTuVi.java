/*
 * Builds a fixed list of twelve icons, named Tý through Hợi, and the click handler that opens
 * their detail screen. The constructor adds them in order, and each pos matches its list index.
 * getOnItemClickListener returns a listener that starts TuViDetailActivity with the clicked item's
 * pos under ConstantHelper.KEY_INDEX.
 */
package com.torberel.lichvansu.objects;

import android.content.Context;
import android.content.Intent;

import com.torberel.lichvansu.R;
import com.torberel.lichvansu.activities.news.TuViDetailActivity;
import com.torberel.lichvansu.adapters.OnRecyclerViewItemClickListener;
import com.torberel.lichvansu.utils.ConstantHelper;

import java.util.ArrayList;
import java.util.List;

public class IconLinkTuVi {

    public int ItemLayoutId = 0;
    public List<IconLink> IconLinkList = new ArrayList<>();

    private Context context;
    private OnRecyclerViewItemClickListener<IconLink> onItemClickListener;

    /**
     * Name and description are the same string for every entry here, unlike the date-range labels
     * of the zodiac list.
     */
    public IconLinkTuVi(int itemLayoutId) {
        ItemLayoutId = itemLayoutId;
        IconLinkList.add(new IconLink(R.mipmap.icon_ty, "Tý", "Tý", 0));
        IconLinkList.add(new IconLink(R.mipmap.icon_suu, "Sửu", "Sửu", 1));
        IconLinkList.add(new IconLink(R.mipmap.icon_dan, "Dần", "Dần", 2));
        IconLinkList.add(new IconLink(R.mipmap.icon_mao, "Mão", "Mão", 3));
        IconLinkList.add(new IconLink(R.mipmap.icon_thin, "Thìn", "Thìn", 4));
        IconLinkList.add(new IconLink(R.mipmap.icon_ti, "Tỵ", "Tỵ", 5));
        IconLinkList.add(new IconLink(R.mipmap.icon_ngo, "Ngọ", "Ngọ", 6));
        IconLinkList.add(new IconLink(R.mipmap.icon_mui, "Mùi", "Mùi", 7));
        IconLinkList.add(new IconLink(R.mipmap.icon_than, "Thân", "Thân", 8));
        IconLinkList.add(new IconLink(R.mipmap.icon_dau, "Dậu", "Dậu", 9));
        IconLinkList.add(new IconLink(R.mipmap.icon_tuat, "Tuất", "Tuất", 10));
        IconLinkList.add(new IconLink(R.mipmap.icon_hoi, "Hợi", "Hợi", 11));
    }

    /**
     * Each call overwrites the stored context and listener. The new listener keeps a reference to
     * the given context and uses it to start the activity.
     */
    public OnRecyclerViewItemClickListener<IconLink> getOnItemClickListener(Context context) {
        this.context = context;
        onItemClickListener = new OnRecyclerViewItemClickListener<IconLink>() {
            @Override
            public void onItemClick(IconLink data) {
                Intent intent = new Intent(context, TuViDetailActivity.class);
                // For example, tapping Mão, the fourth entry, sends 3.
                intent.putExtra(ConstantHelper.KEY_INDEX, data.pos);
                context.startActivity(intent);
            }
        };
        return onItemClickListener;
    }
}
