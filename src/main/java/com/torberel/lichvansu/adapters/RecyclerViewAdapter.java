/*
 * Same row machinery as LoiChucRecyclerViewAdapter, except that a plain tap, not a long press,
 * reports the item. getItemViewType returns a layout resource id, which onCreateViewHolder
 * inflates as a RecyclerViewRow; onBindViewHolder picks the object the row shows and wires the
 * click to the listener. Null entries map to type 0 and an empty placeholder that binding skips.
 */
package com.torberel.lichvansu.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torberel.lichvansu.objects.Article;
import com.torberel.lichvansu.objects.ItemDisplay;

import java.util.List;

public class RecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {

    private List<T> mDataSet;
    private OnRecyclerViewItemClickListener<T> onRecyclerViewItemClickListener;
    private int itemLayoutId;
    /**
     * A value of 0 for the first or last layout makes that slot use itemLayoutId.
     */
    private int firstItemlayoutId;
    private int lastItemlayoutId;

    public RecyclerViewAdapter(List<T> arrayList,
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

    /**
     * setlData and setDataSet both replace the list reference and call no notify method.
     */
    public void setlData(List<T> list) {
        mDataSet = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Type 0 comes only from null entries and yields a holder whose mRow stays null.
        if (i == 0) return new ViewHolder(new View(viewGroup.getContext()));
        // Every layout id getItemViewType can return must have a root implementing
        // RecyclerViewRow, or this cast throws ClassCastException.
        RecyclerViewRow row = (RecyclerViewRow) LayoutInflater.from(viewGroup.getContext()).inflate(i, viewGroup, false);
        RecyclerView.ViewHolder holder = new ViewHolder((RecyclerViewRow) row);

        return (ViewHolder) holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // Skips placeholder holders made for null entries.
        if (viewHolder == null || viewHolder.mRow == null) return;
        boolean isLast = position == mDataSet.size() - 1;
        // An ItemDisplay row gets its inner item data, an Article with an ad gets the ad object,
        // and anything else gets the item itself.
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

        ((View) viewHolder.mRow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View paramView) {
                // Uses the position fixed at bind time; with no listener set, a tap does nothing.
                if (onRecyclerViewItemClickListener != null) {
                    onRecyclerViewItemClickListener.onItemClick(mDataSet.get(position));
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // First match wins: null gives 0, ItemDisplay gives its own layout, and an Article gives
        // its ad's layout or a positive load-more layout; only then do the position rules apply.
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
        // With first A, last B, middle C and three plain items, the types are A, C, B; a lone item
        // gets A when A is nonzero.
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
     * The public constructor keeps the inflated row in mRow for binding; the private one wraps the
     * null-entry placeholder.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public RecyclerViewRow mRow;

        public ViewHolder(final RecyclerViewRow mRow) {
            super((View) mRow);
            this.mRow = mRow;
        }

        private ViewHolder(View view) {
            super(view);
        }
    }
}
