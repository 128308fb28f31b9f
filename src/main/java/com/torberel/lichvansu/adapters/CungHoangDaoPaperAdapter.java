/*
 * Supplies a two-page pager: page 0 is a CungHoangDaoNewsFragment and page 1 a
 * CungHoangDaoTongQuanFragment, each built with the same index from the constructor. Tab titles
 * and the page count come from Titles. As a FragmentStatePagerAdapter it can destroy off-screen
 * pages and recreate them later through getItem.
 */
package com.torberel.lichvansu.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.torberel.lichvansu.fragments.news.CungHoangDaoNewsFragment;
import com.torberel.lichvansu.fragments.news.CungHoangDaoTongQuanFragment;

public class CungHoangDaoPaperAdapter extends FragmentStatePagerAdapter {
    private int index;
    private String[] Titles;
    private final Context mContext;


    public CungHoangDaoPaperAdapter(Context context, FragmentManager fm, String[] Titles, int index) {
        super(fm);
        mContext = context;
        this.index = index;
        this.Titles = Titles;
    }

    @Override
    public Fragment getItem(int position) {
        try {
            switch (position) {
                case 0:
                    return CungHoangDaoNewsFragment.newInstance(index);
                case 1:
                    return CungHoangDaoTongQuanFragment.newInstance(index);
            }

        } catch (Exception ex) {
            // A failure inside newInstance is printed, and the method falls through to return null
            // for that position.
            ex.printStackTrace();
        }
        return null;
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
