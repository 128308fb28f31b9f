/*
 * Builds one pager page per Category. Each page is a DanhNgonFragment created from the category's
 * id and the shared type. The tab title is the category's description. As a FragmentPagerAdapter
 * it keeps created fragments in memory. The adapter holds the caller's list itself, so changes to
 * that list show only after the pager is notified.
 */
package com.torberel.lichvansu.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.torberel.lichvansu.fragments.news.DanhNgonFragment;
import com.torberel.lichvansu.objects.Category;

import java.util.ArrayList;
import java.util.List;

public class DanhNgonPaperAdapter extends FragmentPagerAdapter {

    private List<Category> dataSet = new ArrayList<>();
    private final Context mContext;
    private int type;


    public DanhNgonPaperAdapter(Context context, FragmentManager fm, List<Category> dataSet, int type) {
        super(fm);
        mContext = context;
        this.type = type;
        this.dataSet = dataSet;
    }

    @Override
    public Fragment getItem(int position) {

        try {

            return DanhNgonFragment.newInstance(dataSet.get(position).getCategoryId(), type);
        } catch (Exception ex) {
            // An exception from the list lookup or from newInstance is printed, and the page falls
            // through to null.
            ex.printStackTrace();
        }
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return dataSet.get(position).getCategoryDesc();
    }

    @Override
    public int getCount() {
        return dataSet.size();
    }

}
