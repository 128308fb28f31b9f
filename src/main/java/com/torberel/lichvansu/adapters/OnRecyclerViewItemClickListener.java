/*
 * Callback the row adapters invoke with the item under a tapped or long-pressed row.
 */
package com.torberel.lichvansu.adapters;

public interface OnRecyclerViewItemClickListener<T> {
    void onItemClick(T itemData);
}
