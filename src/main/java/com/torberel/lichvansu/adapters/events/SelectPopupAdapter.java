/*
 * Shows a list of ItemDisplay entries as RecyclerView rows, each inflated from item_select_popup
 * and wrapped in a RowSelectViewHolder built with the adapter's row type. Binding hands each
 * holder the item, the typeSelect string, its position and the handler, so a row can report a
 * selection to the OnSelectItemHandler given at construction.
 */
package com.torberel.lichvansu.adapters.events;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torberel.lichvansu.R;
import com.torberel.lichvansu.objects.ItemDisplay;

import java.util.List;

public class SelectPopupAdapter extends RecyclerView.Adapter {
    private List<ItemDisplay> lDatas;
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private int mRowType = 1;
    private String typeSelect;
    private OnSelectItemHandler mHandler;

    public SelectPopupAdapter(List<ItemDisplay> lData, Context context, String typeSelect, int mRowType, OnSelectItemHandler handler) {
        this.mContext = context;
        this.typeSelect = typeSelect;
        this.mLayoutInflater = LayoutInflater.from(this.mContext);
        this.mRowType = mRowType;
        this.mHandler = handler;

        this.lDatas = lData;
    }

    public List<ItemDisplay> getlDatas() {
        return lDatas;
    }

    /**
     * Only swaps the list reference; nothing here notifies the RecyclerView, so the caller has to
     * trigger a refresh.
     */
    public void setlDatas(List<ItemDisplay> lDatas) {
        this.lDatas = lDatas;
    }

    public interface OnSelectItemHandler {
        void onSelectItem(String typeSelect, ItemDisplay itemSelected, int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = this.mLayoutInflater.inflate(R.layout.item_select_popup, parent, false);
        return new RowSelectViewHolder(convertView, this.mRowType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Any exception while binding, such as a failed cast or an index past the list end, is
        // printed and that row stays unbound.
        try {
            ((RowSelectViewHolder) holder).setupUI(lDatas.get(position), typeSelect, position, mHandler);
        }catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are shown.
        return this.lDatas == null ? 0 : this.lDatas.size();
    }
}
