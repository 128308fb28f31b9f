/*
 * Feeds a RecyclerView from a generic list whose rows are views implementing RecyclerViewRow.
 * getItemViewType picks a layout resource id for each item, and RecyclerView hands that same id to
 * onCreateViewHolder, which inflates it, so the id serves as both view type and layout.
 * onBindViewHolder passes each row the object it should draw and attaches a long-press handler
 * that reports the item to the listener. Null entries get view type 0, an empty placeholder with
 * no row, which binding skips.
 */
package com.torberel.lichvansu.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torberel.lichvansu.objects.Article;
import com.torberel.lichvansu.objects.ItemDisplay;

import java.util.List;

public class LoiChucRecyclerViewAdapter<T> extends RecyclerView.Adapter<LoiChucRecyclerViewAdapter.ViewHolder> {

    /**
     * Held by reference; setlData and setDataSet only swap it and call no notify method.
     */
    private List<T> mDataSet;
    private OnRecyclerViewItemClickListener<T> onRecyclerViewItemClickListener;
    private int itemLayoutId;
    /**
     * A value of 0 for the first or last layout makes that slot fall back to itemLayoutId.
     */
    private int firstItemlayoutId;
    private int lastItemlayoutId;

    public LoiChucRecyclerViewAdapter(List<T> arrayList,
                                      OnRecyclerViewItemClickListener<T> onRecyclerViewItemClickListener,
                                      int itemLayoutId,
                                      int firstItemlayoutId,
                                      int lastItemlayoutId) {
        this.mDataSet = arrayList;
        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
        this.itemLayoutId = itemLayoutId;
        this.firstItemlayoutId = firstItemlayoutId;
        this.lastItemlayoutId = lastItemlayoutId;
    }

    public void setlData(List<T> list) {
        mDataSet = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // View type 0 comes only from null entries; the plain View yields a holder whose mRow
        // stays null.
        if (i == 0) return new ViewHolder(new View(viewGroup.getContext()));
        // The inflated root is cast to RecyclerViewRow, so any layout id getItemViewType can
        // return needs such a root, or this cast throws ClassCastException.
        RecyclerViewRow row = (RecyclerViewRow) LayoutInflater.from(viewGroup.getContext()).inflate(i, viewGroup, false);
        RecyclerView.ViewHolder holder = new ViewHolder((RecyclerViewRow) row);

        return (ViewHolder) holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // Skips the placeholder holders made for null entries.
        if (viewHolder == null || viewHolder.mRow == null) return;
        boolean isLast = position == mDataSet.size() - 1;
        // An ItemDisplay row receives its inner item data, an Article with an ad location receives
        // that ad object, and anything else receives the item itself.
        if (mDataSet.get(position) instanceof ItemDisplay) {
            viewHolder.mRow.showData(((ItemDisplay) mDataSet.get(position)).getItemData(), position, isLast);
        } else if (mDataSet.get(position) instanceof Article) {
            Article article = (Article) mDataSet.get(position);
            if (article.getAdLocation() != null) {
                viewHolder.mRow.showData(article.getAdLocation(), position, isLast);
            } else {
                viewHolder.mRow.showData(mDataSet.get(position), position, isLast);
            }

        } else {
            viewHolder.mRow.showData(mDataSet.get(position), position, isLast);
        }

        ((View) viewHolder.mRow).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View paramView) {
                // Reads the item at the position captured at bind time; returning false reports
                // the long press as not consumed.
                if (onRecyclerViewItemClickListener != null) {
                    onRecyclerViewItemClickListener.onItemClick(mDataSet.get(position));
                }
                return false;
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Checks run in order and the first match wins: null gives 0, ItemDisplay gives its own
        // layout, and an Article gives its ad's layout or a positive load-more layout; everything
        // else falls to the position rules.
        if (mDataSet.get(position) == null) return 0;
        if (mDataSet.get(position) instanceof ItemDisplay) {
            return ((ItemDisplay) mDataSet.get(position)).getLayoutId();
        }
        if (mDataSet.get(position) instanceof Article) {
            Article article = (Article) mDataSet.get(position);
            if (article.getAdLocation() != null) {
                return article.getAdLocation().getLayoutId();
            } else if (article.getLayoutLoadMoreId() > 0) {
                return article.getLayoutLoadMoreId();
            }
        }
        // With first A, last B, middle C and three plain items, the types are A, C, B; a single
        // item is both first and last and gets A when A is nonzero.
        if (position == 0 && firstItemlayoutId != 0) {
            return firstItemlayoutId;
        } else if (position == (mDataSet.size() - 1) && lastItemlayoutId != 0) {
            return lastItemlayoutId;
        } else {
            return itemLayoutId;
        }
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    public List<T> getDataSet() {
        return mDataSet;
    }

    public void setDataSet(List<T> mDataSet) {
        this.mDataSet = mDataSet;
    }

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener<T> onRecyclerViewItemClickListener) {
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

    /**
     * The private constructor wraps the null-entry placeholder; the public one wraps an inflated
     * row and keeps it in mRow for binding.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public RecyclerViewRow mRow;

        private ViewHolder(View view) {
            super(view);
        }

        public ViewHolder(final RecyclerViewRow mRow) {
            super((View) mRow);
            this.mRow = mRow;
        }
    }
}
