/*
 * Supplies the news pager: getItem builds a new fragment for each tab position, HomeFragment for
 * the first tab and a CategoryFragment with a category id and heading for the next seven. The
 * titles array passed in gives both the page count and each tab label.
 */
package com.torberel.lichvansu.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.torberel.lichvansu.fragments.news.CategoryFragment;
import com.torberel.lichvansu.fragments.news.HomeFragment;
import com.torberel.lichvansu.utils.ConstantHelper;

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
        // Any exception while building the fragment is printed, and null is returned instead.
        try {
            switch (position) {
                case 0:
                    return HomeFragment.newInstance();
                case 1:
                    return CategoryFragment.newInstance(ConstantHelper.CATEGORY_TUVI, "TỬ VI");
                case 2:
                    return CategoryFragment.newInstance(ConstantHelper.CATEGORY_CUNGHOANGDAO, "CUNG HOÀNG ĐẠO");
                case 3:
                    return CategoryFragment.newInstance(ConstantHelper.CATEGORY_PHONG_THUY, "PHONG THUỶ");
                case 4:
                    return CategoryFragment.newInstance(ConstantHelper.CATEGORY_NHAN_TUONG_HOC, "NHÂN TƯỚNG HỌC");
                case 5:
                    return CategoryFragment.newInstance(ConstantHelper.CATEGORY_TAM_LINH, "TÂM LINH");
                case 6:
                    return CategoryFragment.newInstance(ConstantHelper.CATEGORY_BLOG_CUOC_SONG, "BLOG CUỘC SỐNG");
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
        // A position past the titles array throws ArrayIndexOutOfBoundsException; getCount keeps
        // pager positions inside it.
        return Titles[position];
    }

    @Override
    public int getCount() {
        return Titles.length;

    }
}
