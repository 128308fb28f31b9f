/*
 * Supplies three ruler pages to a view pager. getItem creates each page's fragment on first
 * request and reuses it afterwards, getCount fixes the page count at three, and getPageTitle reads
 * the label for the same position from listTitle.
 */
package com.torberel.lichvansu.thuocloban.fragments;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class RulerPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Indexed directly by position in getPageTitle, so its order must match the cases in getItem;
     * a position outside 0..2 throws ArrayIndexOutOfBoundsException.
     */
    String[] listTitle = {"THƯỚC 52.2CM", "THƯỚC 42.9CM", "THƯỚC 38.8 CM"};
    Thuoc52Fragment thuoc52Fragment;
    Thuoc42Fragment thuoc42Fragment;
    Thuoc38Fragment thuoc38Fragment;

    public RulerPagerAdapter(Context mContext, FragmentManager fm) {
        super(fm);

    }

    @Override
    public Fragment getItem(int i) {
        switch (i) {
            case 0:
                if (thuoc52Fragment == null) {
                    thuoc52Fragment = new Thuoc52Fragment();
                }
                return thuoc52Fragment;

            case 1:
                if (thuoc42Fragment == null) {
                    thuoc42Fragment = new Thuoc42Fragment();
                }
                return thuoc42Fragment;

            case 2:
                if (thuoc38Fragment == null) {
                    thuoc38Fragment = new Thuoc38Fragment();
                }
                return thuoc38Fragment;
            // Any other position falls back to the first page's fragment.
            default:
                if (thuoc52Fragment == null) {
                    thuoc52Fragment = new Thuoc52Fragment();
                }
                return thuoc52Fragment;
        }

    }


    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return listTitle[position];
    }
}
