/*
 * Supplies the pager pages, with tab titles and the page count taken from Titles. Position 0
 * builds a KhamPhaAllFragment. Every later position builds a KhamPhaChildFragment from its own
 * position. As a FragmentPagerAdapter it keeps created pages in memory.
 */
package com.torberel.lichvansu.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.torberel.lichvansu.fragments.news.KhamPhaAllFragment;
import com.torberel.lichvansu.fragments.news.KhamPhaChildFragment;

public class KhamPhaPaperAdapter extends FragmentPagerAdapter {
    private String[] Titles;
    private final Context mContext;

    public KhamPhaPaperAdapter(Context context, FragmentManager fm, String[] Titles) {
        super(fm);
        mContext = context;
        this.Titles = Titles;
    }

    @Override
    public Fragment getItem(int position) {

        try {
            if(position == 0) {
                // Get all data
                return KhamPhaAllFragment.newInstance();
            } else {
                // The child fragment receives the tab position itself. With four titles, tabs 1 to
                // 3 get 1 to 3.
                return KhamPhaChildFragment.newInstance(position);
            }
        } catch (Exception ex) {
            // A creation failure is printed, and the page falls through to null.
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
