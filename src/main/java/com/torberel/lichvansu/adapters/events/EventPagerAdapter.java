/*
 * Supplies the three tabs of an event pager: each position has a title and an event-type id, and
 * getItem builds the tab's fragment from that id. Position 1 gets an EventListFragment, and
 * positions 0 and 2 get an EventPagingFragment.
 */
package com.torberel.lichvansu.adapters.events;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.torberel.lichvansu.fragments.events.EventListFragment;
import com.torberel.lichvansu.fragments.events.EventPagingFragment;
import com.torberel.lichvansu.sqlite.EventSqliteHelper;

public class EventPagerAdapter extends FragmentStatePagerAdapter {

    private String[] Titles = new String[] { "TẤT CẢ", "SỰ KIỆN NĂM", "CÁ NHÂN"};
    /**
     * Parallel to Titles: index i holds the type id for tab i, and getCount takes its size from
     * Titles.
     */
    private int[] TypeViews = new int[]{ EventSqliteHelper.EVENTTYPEID_ALL, EventSqliteHelper.EVENTTYPEID_MAIN, EventSqliteHelper.EVENTTYPEID_USER};

    public EventPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 1:
                return EventListFragment.newInstance(TypeViews[position]);
            default:
                return EventPagingFragment.newInstance(TypeViews[position]);
        }
    }
    @Override
    public CharSequence getPageTitle(int position) {
        return Titles[position];
    }

    @Override
    public int getCount() {
        return Titles.length;
    }
}
