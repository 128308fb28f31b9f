package com.torberel.lichvansu.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.torberel.lichvansu.fragments.news.CategoryFragment;
import com.torberel.lichvansu.fragments.news.HomeFragment;

/**
 * Page content is fixed by position in getItem, while getCount comes from the titles array, so
 * titles must follow the same order. Positions from 8 on get HomeFragment.
 */
public class NewsPaperAdapter extends FragmentPagerAdapter {
    private final Context mContext;
    private String[] Titles;

    public NewsPaperAdapter(Context context, FragmentManager fm, String[] titles) {
        super(fm);
        mContext = context;
        Titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Each category page gets a numeric id and its heading. Any exception while creating a
        // page is printed, and null is returned.
        try {
            switch (position) {
                case 0:
                    return HomeFragment.newInstance();
                case 1:
                    return CategoryFragment.newInstance(304, "TỬ VI");
                case 2:
                    return CategoryFragment.newInstance(374, "CUNG HOÀNG ĐẠO");
                case 3:
                    return CategoryFragment.newInstance(284, "PHONG THUỶ");
                case 4:
                    return CategoryFragment.newInstance(285, "NHÂN TƯỚNG HỌC");
                case 5:
                    return CategoryFragment.newInstance(564, "TÂM LINH");
                case 6:
                    return CategoryFragment.newInstance(700, "BLOG CUỘC SỐNG");
                case 7:
                    return CategoryFragment.newInstance(432, "GIẢI MÃ GIẤC MƠ");
                default:
                    return HomeFragment.newInstance();
            }
        } catch (Exception e) {
            e.printStackTrace();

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
