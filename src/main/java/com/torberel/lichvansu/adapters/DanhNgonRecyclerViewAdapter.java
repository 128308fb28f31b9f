/*
 * Generic RecyclerView adapter that uses layout resource ids as view types. getItemViewType picks
 * a layout per item, and onCreateViewHolder inflates exactly that layout. The inflated root must
 * implement RecyclerViewRow so the holder can call showData on it. onBindViewHolder repeats the
 * item-kind checks from getItemViewType to choose the object the row receives, and it wires a row
 * click to the listener with the item and its position. The list is held by reference, and no
 * setter notifies the RecyclerView.
 */
package com.torberel.lichvansu.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torberel.lichvansu.objects.Article;
import com.torberel.lichvansu.objects.ItemDisplay;

import java.util.List;

public class DanhNgonRecyclerViewAdapter<T> extends RecyclerView.Adapter<DanhNgonRecyclerViewAdapter.ViewHolder> {

    private List<T> mDataSet;
    private DanhNgonOnRecyclerViewItemClickListener<T, Integer> onRecyclerViewItemClickListener;
    private int itemLayoutId;
    private int firstItemlayoutId;
    /**
     * A value of 0 for the first or last layout means no special layout, and getItemViewType falls
     * back to itemLayoutId.
     */
    private int lastItemlayoutId;

    public DanhNgonRecyclerViewAdapter(List<T> lData, DanhNgonOnRecyclerViewItemClickListener<T, Integer> onRecyclerViewItemClickListener, int itemLayoutId, int firstItemlayoutId, int lastItemlayoutId) {
        this.mDataSet = lData;
        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
        this.itemLayoutId = itemLayoutId;
        this.firstItemlayoutId = firstItemlayoutId;
        this.lastItemlayoutId = lastItemlayoutId;
    }

    /**
     * Only swaps the list. The caller must notify the adapter, for example with
     * notifyDataSetChanged, before rows refresh.
     */
    public void setlData(List<T> lData) {
        this.mDataSet = lData;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        public RecyclerViewRow mRow;

        public ViewHolder(RecyclerViewRow v) {
            super((View) v);
            mRow = v;
        }

        /**
         * Used only for the blank placeholder. mRow stays null, and onBindViewHolder checks for
         * that.
         */
        private ViewHolder(View v) {
            super(v);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int layoutId) {
        // Type 0 comes from a null item. An empty placeholder holder is created, and
        // onBindViewHolder returns early on a holder without a row.
        if (layoutId == 0)
            return new ViewHolder(new View(parent.getContext()));
        // The cast throws ClassCastException if the layout's root view does not implement
        // RecyclerViewRow.
        RecyclerViewRow v =
                (RecyclerViewRow) LayoutInflater.from(parent.getContext())
                        .inflate(layoutId, parent, false);
        return new ViewHolder(v);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        if (holder == null || holder.mRow == null) return;

        // isLastItem is true only at position size()-1, for example position 9 in a ten-item list.
        boolean isLastItem = false;
        if (position == mDataSet.size() - 1) {
            isLastItem = true;
        }
        // The object passed to showData follows the same choice as the view type. An ItemDisplay
        // passes getItemData(), an Article with an ad location passes that ad object, and any
        // other item is passed as it is.
        if (mDataSet.get(position) instanceof ItemDisplay) {
            holder.mRow.showData(((ItemDisplay) mDataSet.get(position)).getItemData(), position, isLastItem);
        } else if (mDataSet.get(position) instanceof Article) {
            Article article = (Article) mDataSet.get(position);
            if (article.getAdLocation() != null) {
                holder.mRow.showData(article.getAdLocation(), position, isLastItem);
            } else {
                holder.mRow.showData(mDataSet.get(position), position, isLastItem);
            }
        } else {
            holder.mRow.showData(mDataSet.get(position), position, isLastItem);
        }
        ((View) holder.mRow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRecyclerViewItemClickListener != null) {
                    // The item is read from mDataSet at click time, using the position captured
                    // when the row was bound.
                    onRecyclerViewItemClickListener.onItemClick(mDataSet.get(position), position);
                }
            }
        });
    }

    /**
     * Checks run in a fixed order and the first match wins. A null item gives 0, an ItemDisplay
     * gives its own layout, and an Article gives its ad layout or else a positive load-more
     * layout. Position rules apply only after these, so the first and last layouts never replace
     * an item-driven layout. In a one-item list, position 0 is also the last, and a non-zero
     * firstItemlayoutId wins.
     */
    @Override
    public int getItemViewType(int position) {
        if (mDataSet.get(position) == null)
            return 0;
        if (mDataSet.get(position) instanceof ItemDisplay) {
            return ((ItemDisplay) mDataSet.get(position)).getLayoutId();
        } else if (mDataSet.get(position) instanceof Article) {
            Article ar = ((Article) mDataSet.get(position));
            if (ar.getAdLocation() != null) {
                return ar.getAdLocation().getLayoutId();
            } else if (ar.getLayoutLoadMoreId() > 0) {
                return ar.getLayoutLoadMoreId();
            }
        }
        if (position == 0) {
            if (firstItemlayoutId != 0) {
                return firstItemlayoutId;
            }
        }
        if (position == mDataSet.size() - 1) {
            if (lastItemlayoutId != 0) {
                return lastItemlayoutId;
            }
        }
        // An Article with no ad location and no positive load-more id reaches this line like any
        // plain item.
        return itemLayoutId;
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    public List<T> getDataSet() {
        return mDataSet;
    }

    /**
     * Same effect as setlData, with no notification either.
     */
    public void setDataSet(List<T> lData) {
        this.mDataSet = lData;
    }

    public void setOnRecyclerViewItemClickListener(DanhNgonOnRecyclerViewItemClickListener<T, Integer> onRecyclerViewItemClickListener) {
        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
    }

    public int getItemLayoutId() {
        return itemLayoutId;
    }

    public void setItemLayoutId(int itemLayoutId) {
        this.itemLayoutId = itemLayoutId;
    }

    public int getFirstItemlayoutId() {
        return firstItemlayoutId;
    }

    public void setFirstItemlayoutId(int firstItemlayoutId) {
        this.firstItemlayoutId = firstItemlayoutId;
    }

    public int getLastItemlayoutId() {
        return lastItemlayoutId;
    }

    public void setLastItemlayoutId(int lastItemlayoutId) {
        this.lastItemlayoutId = lastItemlayoutId;
    }
}
