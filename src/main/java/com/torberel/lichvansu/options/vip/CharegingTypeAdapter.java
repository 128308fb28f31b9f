/*
 * Lists charge types, each as a radio button, and tracks a single selected position in the
 * adapter. setSelectedPosition stores the index and redraws the list, and getView checks only the
 * row whose position matches it. Rows are recycled through a ViewHolder kept in each view's tag.
 */
package com.torberel.lichvansu.options.vip;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.RadioButton;

import com.torberel.libapputility.objects.base.ApplicationChargeTypes;
import com.torberel.lichvansu.R;
import com.torberel.lichvansu.utils.Utils;

import java.util.List;

public class CharegingTypeAdapter extends BaseAdapter implements ListAdapter {

    private final Context context;
    private List<ApplicationChargeTypes> listCharegingType;
    private LayoutInflater inflater;
    /**
     * -1 matches no row, since positions start at 0, so no radio button is checked at first.
     */
    private int selectedPos = -1;

	public CharegingTypeAdapter(Context context, List<ApplicationChargeTypes> listCharegingType) {
		this.context = context;
        this.listCharegingType = listCharegingType;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

    /**
     * The value is not range-checked; a position with no matching row leaves every row unchecked.
     */
    public void setSelectedPosition(int pos){
        selectedPos = pos;
        // inform the view of this change
        notifyDataSetChanged();
    }

    public int getSelectedPosition(){
        return selectedPos;
    }

	@Override
	public int getCount() {
		return listCharegingType.size();
	}

	@Override
	public Object getItem(int position) {
		return listCharegingType.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Item ids are simply the list positions.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
        try {
            View vi = convertView;
            ViewHolder holder;
            // A row is inflated only when no recycled view is offered, and its holder is stored in
            // the tag so that reused rows skip findViewById.
            if(convertView == null) {
                vi = inflater.inflate(R.layout.account_vip_chargetype_item, null);
                holder = new ViewHolder();

                holder.radioButton = (RadioButton) vi.findViewById(R.id.radioBtn);

                vi.setTag(holder);
            } else {
                holder = (ViewHolder) vi.getTag();
            }

            ApplicationChargeTypes chargeType = listCharegingType.get(position);

            // The label combines the formatted charging amount, the alive days cast to int, and
            // the charge type description.
            holder.radioButton.setText(Html.fromHtml("<b><font color='#0078FF'>"+Utils.formatIntegerToMoneyType(chargeType.getChargingAmount())+ " xu</b></font>" +
                    "<font color='#0078FF'>/"+(int)chargeType.getAliveDays()+"ngày (" + chargeType.getChargeTypeDesc() + ")</font>"));
            // The else branch is needed because a recycled row may still carry the checked state
            // of the row it showed before.
            if(selectedPos == position && vi != null){
                holder.radioButton.setChecked(true);
            } else {
                holder.radioButton.setChecked(false);
            }
            return vi;
        } catch(Exception e) {
            e.printStackTrace();
        }

		return null;
	}

	class ViewHolder {
		RadioButton radioButton;
	}
}
