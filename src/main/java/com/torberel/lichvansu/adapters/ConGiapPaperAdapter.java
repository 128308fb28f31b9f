/*
 * Supplies a two-page pager: page 0 is a TuViNewsFragment and page 1 a TuViTronDoiFragment, both
 * created with the index passed to the constructor. Tab titles and the page count come from the
 * Titles array. As a FragmentStatePagerAdapter it can destroy pages that leave the view and
 * rebuild them later through getItem.
 */
package com.torberel.lichvansu.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.torberel.lichvansu.fragments.news.TuViNewsFragment;
import com.torberel.lichvansu.fragments.news.TuViTronDoiFragment;

public class ConGiapPaperAdapter extends FragmentStatePagerAdapter {
    private int index;
    private String[] Titles;

    private final Context mContext;

    public ConGiapPaperAdapter(Context context, FragmentManager fm, String[] Titles, int index) {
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
                    return TuViNewsFragment.newInstance(index);
                case 1:
                    return TuViTronDoiFragment.newInstance(index);
            }

        } catch (Exception ex) {
            // An exception thrown by a newInstance call is printed, and control falls through to
            // the null return.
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
