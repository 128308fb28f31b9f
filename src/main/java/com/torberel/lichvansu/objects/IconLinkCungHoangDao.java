/*
 * Builds a fixed list of twelve zodiac-sign icons and the click handler that opens their detail
 * screen. The constructor fills IconLinkList in order. Each IconLink gets an icon from R.mipmap, a
 * short name, a two-line label with a date range, and a pos equal to its list index.
 * getOnItemClickListener returns a listener that starts CungHoangDaoDetailActivity and passes the
 * clicked item's pos under ConstantHelper.KEY_INDEX. For the built-in items, that value runs from
 * 0 to 11.
 */
package com.torberel.lichvansu.objects;

import android.content.Context;
import android.content.Intent;

import com.torberel.lichvansu.R;
import com.torberel.lichvansu.activities.news.CungHoangDaoDetailActivity;
import com.torberel.lichvansu.adapters.OnRecyclerViewItemClickListener;
import com.torberel.lichvansu.utils.ConstantHelper;

import java.util.ArrayList;
import java.util.List;

public class IconLinkCungHoangDao {

    /**
     * Stored from the constructor argument; this class does not read it itself.
     */
    public int ItemLayoutId = 0;
    public List<IconLink> IconLinkList = new ArrayList<>();

    private Context context;
    private OnRecyclerViewItemClickListener<IconLink> onItemClickListener;

    public IconLinkCungHoangDao(int itemLayoutId) {
        ItemLayoutId = itemLayoutId;
        // The order of these adds sets each item's list index, and each pos argument repeats that
        // index. Inserting or reordering entries needs both kept in step.
        IconLinkList.add(new IconLink(R.mipmap.icon_bachduong, "Bạch Dương", "Bạch Dương\n(21/3- 19/4)", 0));
        IconLinkList.add(new IconLink(R.mipmap.icon_kimnguu, "Kim Ngưu", "Kim Ngưu\n(20/4- 20/5)", 1));
        IconLinkList.add(new IconLink(R.mipmap.icon_songtu, "Song Tử", "Song Tử\n(21/5- 21/6)", 2));
        IconLinkList.add(new IconLink(R.mipmap.icon_cugiai, "Cự Giải", "Cự Giải\n(22/6- 22/7)", 3));
        IconLinkList.add(new IconLink(R.mipmap.icon_sutu, "Sư Tử", "Sư Tử\n(23/7- 22/8)", 4));
        IconLinkList.add(new IconLink(R.mipmap.icon_xunu, "Xử Nữ", "Xử Nữ\n(23/8- 22/9)", 5));
        IconLinkList.add(new IconLink(R.mipmap.icon_thienbinh, "Thiên Bình", "Thiên Bình\n(23/9- 23/10)", 6));
        IconLinkList.add(new IconLink(R.mipmap.icon_bocap, "Hổ Cáp", "Hổ Cáp\n(24/10- 21/11)", 7));
        IconLinkList.add(new IconLink(R.mipmap.icon_nhanma, "Nhân Mã", "Nhân Mã\n(22/11- 21/12)", 8));
        IconLinkList.add(new IconLink(R.mipmap.icon_maket, "Ma Kết", "Ma Kết\n(22/12- 19/1)", 9));
        IconLinkList.add(new IconLink(R.mipmap.icon_baobinh, "Bảo Bình", "Bảo Bình\n(20/1- 18/2)", 10));
        IconLinkList.add(new IconLink(R.mipmap.icon_songngu, "Song Ngư", "Song Ngư\n(19/2- 20/3)", 11));
    }

    /**
     * Each call replaces the stored context and listener with new ones. The returned listener
     * captures the given context, so that context stays referenced for as long as the listener is
     * held.
     */
    public OnRecyclerViewItemClickListener<IconLink> getOnItemClickListener(Context context) {
        this.context = context;
        onItemClickListener = new OnRecyclerViewItemClickListener<IconLink>() {
            @Override
            public void onItemClick(IconLink data) {
                Intent intent = new Intent(context, CungHoangDaoDetailActivity.class);
                // For example, tapping Song Tử, the third entry, sends 2 under KEY_INDEX.
                intent.putExtra(ConstantHelper.KEY_INDEX, data.pos);
                context.startActivity(intent);
            }
        };
        return onItemClickListener;
    }
}
