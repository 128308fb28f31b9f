/*
 * Supplies one list row per background name in the array, showing each as an image. getView
 * inflates widget_list_bg_item only when no recycled row is given and keeps its ImageView in a
 * ViewHolder tag. It then sets the drawable from Utils.getImageId, with widget_bg_01 as the
 * fallback argument.
 */
package com.torberel.lichvansu.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.torberel.lichvansu.R;
import com.torberel.lichvansu.utils.Utils;

public class ImageAdapter extends ArrayAdapter<String> {

    private LayoutInflater inflater;

    public ImageAdapter(Context context, int textViewResourceId, String[] objects) {
        super(context, textViewResourceId, objects);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Using ViewHolder for improving the performance of ListView.
     */
    class ViewHolder {
        /**
         * Cached image view, read back through the row's tag when the row is reused.
         */
        ImageView imgBg;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            String widgetBackground = getItem(position);
            ViewHolder viewHolder = null;
            // A null convertView means nothing can be recycled, so a row is inflated and tagged
            // here.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.widget_list_bg_item, null);

                viewHolder.imgBg = (ImageView) convertView.findViewById(R.id.imgBg);

                convertView.setTag(viewHolder);

            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.imgBg.setImageResource(Utils.getImageId(getContext(), widgetBackground, R.drawable.widget_bg_01));
            return convertView;

        } catch (Exception e) {
            e.printStackTrace();
            // Any exception is printed and null is returned in place of a row.
            return null;
        }
    }

}
