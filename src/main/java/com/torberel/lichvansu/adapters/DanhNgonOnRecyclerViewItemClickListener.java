/*
 * Callback through which a list adapter reports a tapped item and its position.
 */
package com.torberel.lichvansu.adapters;

public interface DanhNgonOnRecyclerViewItemClickListener <T, Integer> {
    void onItemClick(T t, int position);
}
