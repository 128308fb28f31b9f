/*
 * Binds each saying to a row that shows its content rendered from HTML, with copy, SMS, share and
 * favorite buttons. typeItem picks both the favorites table and the mode. Types 1 and 2 are
 * browsing lists: each row looks up whether its item is a favorite and toggles it when clicked.
 * Types 11 and 22 are favorites lists: the icon is always the filled one, and a click deletes the
 * entry and removes the row. Favorite state lives in SQLite through MySqlite, which is opened anew
 * for each bound row.
 */
package com.torberel.lichvansu.options.vip;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.torberel.libcalendar.objects.DanhNgonChucTetObj;
import com.torberel.lichvansu.R;
import com.torberel.lichvansu.utils.ConvertV2E;
import com.torberel.lichvansu.utils.MySqlite;
import com.torberel.lichvansu.utils.Utils;

import java.util.List;

public class DanhNgonAdapter extends
		ArrayAdapter<DanhNgonChucTetObj> {
	
	private Context context;
	private int resource;
	private List<DanhNgonChucTetObj> listData;
	/**
	 * Shared by every row and overwritten on each bind and click, so it only holds the result of
	 * the last lookup.
	 */
	private boolean isFavorite = false;
	/**
	 * 1 and 11 use the lvs_famoussaying table, 2 and 22 use lvs_happynewyear, and any other value
	 * skips the favorites lookup.
	 */
	private int typeItem;
	private LayoutInflater inflater;

	
	public DanhNgonAdapter(Context context, int textViewResourceId,
			List<DanhNgonChucTetObj> listData, int typeItem) {
		super(context, textViewResourceId, listData);
		this.context = context;
		this.resource = textViewResourceId;
		// This is the same list handed to super and is read in getView; removing from it in
		// favorites mode and then notifying drops the row.
		this.listData = listData;
		this.typeItem = typeItem;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		View v = convertView;
		ViewHolder holder;
		// Recycled rows reuse the holder stored in the tag; the listeners below are bound again on
		// every call so they refer to the item now at this position.
		if (convertView == null) {
			v = inflater.inflate(resource, null);

			holder = new ViewHolder();
			holder.txtContent = (TextView) v.findViewById(R.id.txtDanhNgonContent);
			
			holder.btnCoppy = (ImageView) v.findViewById(R.id.btnCoppy);
			holder.btnSms = (ImageView) v.findViewById(R.id.btnSms);
			holder.btnShare = (ImageView) v.findViewById(R.id.btnShare);
			holder.btnFavorite = (ImageView) v.findViewById(R.id.btnFavorite);
			
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}

		final DanhNgonChucTetObj danhNgonObj = listData.get(position);
		holder.txtContent.setText(Html.fromHtml(danhNgonObj.getNoiDung()));
		// A new helper is made on each bind and captured by the favorite click handler, which
		// calls recycle after its change.
		final MySqlite mySqlite = new MySqlite(context);
		
		
		// 1 / 2: browsing lists, 11 / 22: favorite lists
		switch(typeItem)
		{
		case 1:
			isFavorite = mySqlite.checkItemIsFavorite("lvs_famoussaying", danhNgonObj.getId());
			if (isFavorite) {
				holder.btnFavorite.setImageResource(R.drawable.icon_yeuthich_danhngon_hover);
			} else {
				holder.btnFavorite.setImageResource(R.drawable.icon_yeuthich_danhngon);
			}
			break;
		case 11:
			holder.btnFavorite.setImageResource(R.drawable.icon_yeuthich_danhngon_hover);
			break;
		case 2:
			isFavorite = mySqlite.checkItemIsFavorite("lvs_happynewyear", danhNgonObj.getId());
			if (isFavorite) {
				holder.btnFavorite.setImageResource(R.drawable.icon_yeuthich_danhngon_hover);
			} else {
				holder.btnFavorite.setImageResource(R.drawable.icon_yeuthich_danhngon);
			}
			break;
		case 22:
			holder.btnFavorite.setImageResource(R.drawable.icon_yeuthich_danhngon_hover);
			break;
		default:
			holder.btnFavorite.setPressed(false);
			break;
		}
		
		holder.btnCoppy.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				// Html.fromHtml removes the markup so the clipboard gets plain text; below API 11
				// the older android.text ClipboardManager is used because ClipData arrived in API
				// 11.
				String stringYouExtracted = Html.fromHtml(danhNgonObj.getNoiDung()).toString();
				
				if (android.os.Build.VERSION.SDK_INT < 11) {
					android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context
							.getSystemService(Context.CLIPBOARD_SERVICE);
					clipboard.setText(stringYouExtracted);
				} else {
					android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context
							.getSystemService(Context.CLIPBOARD_SERVICE);
					ClipData clip = ClipData.newPlainText("Copied Text",
							stringYouExtracted);
					clipboard.setPrimaryClip(clip);
				}

				Toast.makeText(context, context.getString(R.string.copied), Toast.LENGTH_LONG).show();
			}
		});

		holder.btnSms.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			
					showSmsTelexDialog(danhNgonObj);
				
					
			}
		});

		holder.btnShare.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String stringYouExtracted = Html.fromHtml(danhNgonObj.getNoiDung()).toString();
				
				if (android.os.Build.VERSION.SDK_INT < 11) {
					android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context
							.getSystemService(Context.CLIPBOARD_SERVICE);
					clipboard.setText(stringYouExtracted);
				} else {
					android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context
							.getSystemService(Context.CLIPBOARD_SERVICE);
					ClipData clip = ClipData.newPlainText("Copied Text",
							stringYouExtracted);
					clipboard.setPrimaryClip(clip);
				}

				Toast.makeText(context, context.getString(R.string.copied), Toast.LENGTH_LONG).show();
				// Share copies the same plain text to the clipboard first and then passes it to
				// Utils.shareMessage.
				Utils.shareMessage(context, Html.fromHtml(danhNgonObj.getNoiDung()).toString());
			}
		});
		
		holder.btnFavorite.setTag(Integer.valueOf(position));
		final ViewHolder favoriteHolder = holder;
		holder.btnFavorite.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					switch(typeItem)
					{
					// Browsing mode reads the current state from the database and flips it: an
					// absent item is inserted with its id, category and raw HTML content, and a
					// present one is deleted.
					case 1:	
						isFavorite = mySqlite.checkItemIsFavorite(
								"lvs_famoussaying", danhNgonObj.getId());
						if (!isFavorite) {
							favoriteHolder.btnFavorite.setImageResource(R.drawable.icon_yeuthich_danhngon);
							mySqlite.insertFavoriteContent(
									"lvs_famoussaying", danhNgonObj.getId(),
									danhNgonObj.getChuyenMucId(), danhNgonObj.getNoiDung());
						} else {
							favoriteHolder.btnFavorite.setImageResource(R.drawable.icon_yeuthich_danhngon_hover);
							mySqlite.deleteFavoriteContentById(
									"lvs_famoussaying", danhNgonObj.getId());
						}
						break;
					// Favorites mode only deletes, and removing the item from listData makes the
					// row disappear after notifyDataSetChanged.
					case 11:
						mySqlite.deleteFavoriteContentById(
								"lvs_famoussaying", danhNgonObj.getId());
						listData.remove(danhNgonObj);
						break;
					case 2:	
						isFavorite = mySqlite.checkItemIsFavorite(
								"lvs_happynewyear", danhNgonObj.getId());
						if (!isFavorite) {
							favoriteHolder.btnFavorite.setImageResource(R.drawable.icon_yeuthich_danhngon);
							mySqlite.insertFavoriteContent(
									"lvs_happynewyear", danhNgonObj.getId(),
									danhNgonObj.getChuyenMucId(), danhNgonObj.getNoiDung());
						} else {
							favoriteHolder.btnFavorite.setImageResource(R.drawable.icon_yeuthich_danhngon_hover);
							mySqlite.deleteFavoriteContentById(
									"lvs_happynewyear", danhNgonObj.getId());
						}
						break;
					case 22:
						mySqlite.deleteFavoriteContentById("lvs_happynewyear", danhNgonObj.getId());
						listData.remove(danhNgonObj);
						break;
					}
					
					// After the database change, notifyDataSetChanged rebinds the rows so their
					// icons are read again from the table.
					mySqlite.recycle();
					notifyDataSetChanged();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
		return v;
	}

	public class ViewHolder {
		public TextView txtContent;
		public ImageView btnCoppy;
		public ImageView btnSms;
		public ImageView btnShare;
		public ImageView btnFavorite;
	}
	
	/**
	 * Asks before sending the SMS: the positive button sends the plain text as it is, and the
	 * negative one first passes it through ConvertV2E.ConvertString; both close the dialog before
	 * sending.
	 */
	private void showSmsTelexDialog(final DanhNgonChucTetObj obj) {
		try {

			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage(context.getString(R.string.sms_telex))
					.setCancelable(true)
					.setPositiveButton(context.getString(R.string.symbol),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();
									Utils.sendSmsViaIntent(context, Html.fromHtml(obj.getNoiDung()).toString());
								}
							})
					.setNegativeButton(context.getString(R.string.no_symbol),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();
									ConvertV2E convert = new ConvertV2E();
									Utils.sendSmsViaIntent(context, convert.ConvertString(
											Html.fromHtml(obj.getNoiDung()).toString()));
								}
							});
			AlertDialog alert = builder.create();
			alert.show();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
