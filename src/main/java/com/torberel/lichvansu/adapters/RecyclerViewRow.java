/*
 * Contract that each inflated row's root view implements to draw its bound item.
 */
package com.torberel.lichvansu.adapters;

public interface RecyclerViewRow<T> {
    public void showData(T arrayList, int position, boolean isLast);
}
