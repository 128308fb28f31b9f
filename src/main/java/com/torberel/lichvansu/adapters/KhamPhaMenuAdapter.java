/*
 * Fills a menu list or grid from IconLink entries, each cell showing a label and an icon. getView
 * inflates a cell layout once and caches its two views in a tagged ViewHolder for recycled cells.
 */
package com.torberel.lichvansu.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torberel.lichvansu.R;
import com.torberel.lichvansu.objects.IconLink;

import java.util.List;

public class KhamPhaMenuAdapter extends BaseAdapter {
    private List<IconLink> arrMonth;
    private Context context;
    private LayoutInflater mInflater;

    public KhamPhaMenuAdapter(Context context,
                              List<IconLink> arrMonth){
        mInflater = LayoutInflater.from(context);
        this.context = context;
        this.arrMonth = arrMonth;
    }


    @Override
    public int getCount() {
        return arrMonth.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, and every id below is 0, so callers work with positions
        // directly.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Only new cells are inflated. Recycled ones reuse the holder kept in their tag.
        if(convertView == null){
            convertView = mInflater.inflate(R.layout.cell_khampha_menu, null);
            holder = new ViewHolder();
            holder.title_menu = (TextView) convertView.findViewById(R.id.title_menu);
            holder.img_menu = (ImageView) convertView.findViewById(R.id.img_menu);
            convertView.setTag(holder);
        } else{
            holder = (ViewHolder) convertView.getTag();
        }
        // IconDesc is shown when it is non-empty; otherwise the label falls back to IconName.
        if(arrMonth.get(position).IconDesc.length() > 0) {
            holder.title_menu.setText(arrMonth.get(position).IconDesc);
        } else {
            holder.title_menu.setText(arrMonth.get(position).IconName);
        }

        // IconId is used directly as a drawable resource id.
        holder.img_menu.setImageResource(arrMonth.get(position).IconId);

        return convertView;
    }

    class ViewHolder{
        TextView title_menu;
        ImageView img_menu;
    }
}
