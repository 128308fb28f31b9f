/*
 * Lets the user delete stored events in one of two ways: by a scope (deleteAllEvent,
 * deleteMonthEvent, deleteWeekEvent, deleteDayEvent) or by picking rows from the events loaded for
 * today's date. onCreate loads those events from SqliteOnSdCard, and addView builds one row for
 * each. Row taps and scope taps share two pieces of state: the iDelete mode and the listIdEvent
 * selection string. The Delete button asks for confirmation in a dialog, then the deleteEvent
 * AsyncTask runs the chosen delete off the UI thread. Its onPostExecute reports the result,
 * rebuilds the list and sets Global.eventHasChange.
 */
package com.torberel.lichvansu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.torberel.lichvansu.global.Global;
import com.torberel.lichvansu.objects.Event;
import com.torberel.lichvansu.utils.SqliteOnSdCard;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class DeleteEvent extends Activity implements View.OnClickListener {

	private LinearLayout llEvent, llXoaTatCa, llXoaThang, llXoaTuan, llXoaNgay;
	private Button btnBack, btnCancel, btnDel;

	private TextView txtTitleHeader, txtXoaTatCa, txtXoaThang, txtXoaTuan,
			txtXoaNgay;
	private ImageView imgXoaTatCa, imgXoaThang, imgXoaTuan, imgXoaNgay;
	/**
	 * Delete mode: values 1 to 4 pick the scope delete in doInBackground, and 5 deletes the ids in
	 * listIdEvent. It starts at 5, and any row tap resets it to 5.
	 */
	private int iDelete = 5;
	/**
	 * Reused field: each query or delete makes a fresh SqliteOnSdCard and recycles it right after
	 * use.
	 */
	private SqliteOnSdCard sqliteOnSd;
	/**
	 * Today's date as yyyy-MM-dd, e.g. 2014-03-05; it is set once in onCreate and reused by
	 * reloadData.
	 */
	private String today = "";
	private ArrayList<Event> arrEvent;
	// Comma-terminated list of selected event ids
	private String listIdEvent = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.eventdelete);
		init();
		Calendar c = Calendar.getInstance();
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		today = dateFormat.format(c.getTime());
		sqliteOnSd = new SqliteOnSdCard();
		arrEvent = sqliteOnSd.getEventByDate(today, true, "");
		sqliteOnSd.recycle();
		addView(arrEvent, llEvent);

	}

	private void init() {

		btnBack = (Button) findViewById(R.id.btnBack);
		btnCancel = (Button) findViewById(R.id.btnCancel);
		btnDel = (Button) findViewById(R.id.btnDel);
		
		txtTitleHeader = (TextView) findViewById(R.id.txtTitleHeader);
		txtTitleHeader.setText(getString(R.string.xoasukien));

		llEvent = (LinearLayout) findViewById(R.id.llEvent);
		llXoaTatCa = (LinearLayout) findViewById(R.id.llXoaTatCa);
		llXoaThang = (LinearLayout) findViewById(R.id.llXoaThang);
		llXoaTuan = (LinearLayout) findViewById(R.id.llXoaTuan);
		llXoaNgay = (LinearLayout) findViewById(R.id.llXoaNgay);

		txtXoaTatCa = (TextView) findViewById(R.id.txtXoaTatCa);
		txtXoaThang = (TextView) findViewById(R.id.txtXoaThang);
		txtXoaTuan = (TextView) findViewById(R.id.txtXoaTuan);
		txtXoaNgay = (TextView) findViewById(R.id.txtXoaNgay);

		imgXoaTatCa = (ImageView) findViewById(R.id.imgXoaTatCa);
		imgXoaThang = (ImageView) findViewById(R.id.imgXoaThang);
		imgXoaTuan = (ImageView) findViewById(R.id.imgXoaTuan);
		imgXoaNgay = (ImageView) findViewById(R.id.imgXoaNgay);

		llXoaTatCa.setOnClickListener(this);
		llXoaThang.setOnClickListener(this);
		llXoaTuan.setOnClickListener(this);
		llXoaNgay.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
		btnDel.setOnClickListener(this);
	}

	/**
	 * Inflates one item_event row per event and appends each id plus a comma to listIdEvent, so
	 * right after a build every listed event is selected; e.g. ids 3 and 7 give "3,7,". Callers
	 * must clear listIdEvent first, as reloadData does, or ids repeat.
	 */
	private void addView(ArrayList<Event> arrEvent, LinearLayout llEvent) {
		final LayoutInflater mInflater = LayoutInflater.from(this);
		for (int i = 0; i < arrEvent.size(); i++) {
			final Event event = arrEvent.get(i);
			final LinearLayout llItemEvent = (LinearLayout) mInflater.inflate(
					R.layout.item_event, null);
			LinearLayout item_llHeadColor = (LinearLayout) llItemEvent
					.findViewById(R.id.item_llHeadColor);
			// INVISIBLE rather than GONE hides the colour strip but keeps its space in the row
			// layout.
			item_llHeadColor.setVisibility(View.INVISIBLE);
			TextView txtTensukien = (TextView) llItemEvent
					.findViewById(R.id.item_tensukien);
			TextView txtThoiGianSukien = (TextView) llItemEvent
					.findViewById(R.id.item_thoigiansukien);
			TextView txtViTri = (TextView) llItemEvent
					.findViewById(R.id.item_vitri);
			final ImageView imgIcon = (ImageView) llItemEvent
					.findViewById(R.id.item_icon);
			// The check icon marks selection, and its visibility is the only selection state the
			// row's click handler tests.
			imgIcon.setImageResource(R.drawable.ic_checkdel);

			txtTensukien.setText(event.getTensukien());

			event.getNgaybatdau();

			// The id is kept as text so it can be concatenated into listIdEvent.
			final String id = event.getId() + "";

			llItemEvent.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Tapping a row leaves any scope mode: the scope highlights are cleared here
					// and iDelete goes back to 5 below.
					reloadView();
					// A visible icon means selected, so the tap hides it and strips "id," from the
					// list; otherwise it shows the icon and appends "id,". E.g. with "3,7,",
					// tapping row 7 gives "3,".
					if (imgIcon.getVisibility() == View.VISIBLE) {
						imgIcon.setVisibility(View.GONE);
						String sid = id + ",";
						listIdEvent = listIdEvent.replace(sid, "");
					} else {
						imgIcon.setVisibility(View.VISIBLE);
						listIdEvent += id + ",";

					}
					iDelete = 5;

				}
			});

			// Every row starts out in the selection list.
			listIdEvent += id + ",";

			llEvent.addView(llItemEvent);

		}
	}

	@Override
	public void onClick(View v) {
		// There is no return after finish(), so the checks below still run for this click; they
		// simply do not match the back or cancel ids.
		if (v.getId() == btnBack.getId() || v.getId() == btnCancel.getId()) {
			finish();
		}

		// Each scope row turns its own label red, shows its own tick, resets the other three,
		// stores its mode in iDelete and rebuilds the list via reloadData.
		if (v.getId() == llXoaTatCa.getId()) {
			txtXoaTatCa.setTextColor(getResources().getColor(R.color.red));
			txtXoaThang.setTextColor(getResources().getColor(R.color.bg_tabview));
			txtXoaTuan.setTextColor(getResources().getColor(R.color.bg_tabview));
			txtXoaNgay.setTextColor(getResources().getColor(R.color.bg_tabview));

			imgXoaTatCa.setVisibility(View.VISIBLE);
			imgXoaThang.setVisibility(View.GONE);
			imgXoaTuan.setVisibility(View.GONE);
			imgXoaNgay.setVisibility(View.GONE);
			iDelete = 1;
			// reloadData also refills listIdEvent with every shown id, but in modes 1 to 4
			// doInBackground does not read that list.
			reloadData();
		}

		if (v.getId() == llXoaThang.getId()) {
			txtXoaThang.setTextColor(getResources().getColor(R.color.red));
			txtXoaTatCa.setTextColor(getResources().getColor(R.color.bg_tabview));
			txtXoaTuan.setTextColor(getResources().getColor(R.color.bg_tabview));
			txtXoaNgay.setTextColor(getResources().getColor(R.color.bg_tabview));

			imgXoaTatCa.setVisibility(View.GONE);
			imgXoaThang.setVisibility(View.VISIBLE);
			imgXoaTuan.setVisibility(View.GONE);
			imgXoaNgay.setVisibility(View.GONE);
			iDelete = 2;
			reloadData();
		}

		if (v.getId() == llXoaTuan.getId()) {
			txtXoaTuan.setTextColor(getResources().getColor(R.color.red));
			txtXoaThang.setTextColor(getResources().getColor(R.color.bg_tabview));
			txtXoaTatCa.setTextColor(getResources().getColor(R.color.bg_tabview));
			txtXoaNgay.setTextColor(getResources().getColor(R.color.bg_tabview));

			imgXoaTatCa.setVisibility(View.GONE);
			imgXoaThang.setVisibility(View.GONE);
			imgXoaTuan.setVisibility(View.VISIBLE);
			imgXoaNgay.setVisibility(View.GONE);
			iDelete = 3;
			reloadData();

		}

		if (v.getId() == llXoaNgay.getId()) {
			txtXoaNgay.setTextColor(getResources().getColor(R.color.red));
			txtXoaThang.setTextColor(getResources().getColor(R.color.bg_tabview));
			txtXoaTuan.setTextColor(getResources().getColor(R.color.bg_tabview));
			txtXoaTatCa.setTextColor(getResources().getColor(R.color.bg_tabview));

			imgXoaTatCa.setVisibility(View.GONE);
			imgXoaThang.setVisibility(View.GONE);
			imgXoaTuan.setVisibility(View.GONE);
			imgXoaNgay.setVisibility(View.VISIBLE);
			iDelete = 4;
			reloadData();

		}
		if (v.getId() == btnDel.getId()) {

			// The toast shows only when nothing is picked in mode 5; in modes 1 to 4 the dialog
			// always opens.
			if (listIdEvent.length() == 0 && iDelete == 5) {
				Toast.makeText(this, getString(R.string.chondexoa), 2)
						.show();
			} else {
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
				alertDialogBuilder.setTitle(getString(R.string.xoasukien));

				alertDialogBuilder
						.setIcon(android.R.drawable.ic_dialog_alert)
						.setMessage(getMessageDel(iDelete))
						.setCancelable(true)
						.setPositiveButton(getString(R.string.yes),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										// The delete runs on a background thread, and its result
										// is reported in onPostExecute.
										new deleteEvent().execute();
									}
								})
						.setNegativeButton(getString(R.string.no),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										dialog.cancel();
									}
								});

				AlertDialog alertDialog = alertDialogBuilder.create();
				alertDialog.show();
			}
		}
	}

	/**
	 * Maps the mode to its confirmation text with " ?" appended; any value outside 1 to 5 yields
	 * an empty message.
	 */
	private String getMessageDel(int iDelete) {
		String value = "";
		switch (iDelete) {
			case 1:
				value = getString(R.string.xoatatca) + " ?";
				break;
			case 2:
				value = getString(R.string.xoatatcathangnay) + " ?";
				break;
			case 3:
				value = getString(R.string.xoatatcatuannay) + " ?";
				break;
			case 4:
				value = getString(R.string.xoatatcahomnay) + " ?";
				break;
			case 5:
				value = getString(R.string.xoatuychon) + " ?";
				break;
			default:
				break;
		}
		return value;
	}

	/**
	 * Re-queries today's events, clears the container and the selection, then rebuilds the rows,
	 * which reselects all of them through addView.
	 */
	private void reloadData() {
		llEvent.removeAllViews();
		sqliteOnSd = new SqliteOnSdCard();
		arrEvent = sqliteOnSd.getEventByDate(today, true, "");
		sqliteOnSd.recycle();
		listIdEvent = "";
		addView(arrEvent, llEvent);
	}

	/**
	 * Clears all four scope highlights without touching iDelete; callers set the mode themselves.
	 */
	private void reloadView() {
		txtXoaNgay.setTextColor(getResources().getColor(R.color.bg_tabview));
		txtXoaThang.setTextColor(getResources().getColor(R.color.bg_tabview));
		txtXoaTuan.setTextColor(getResources().getColor(R.color.bg_tabview));
		txtXoaTatCa.setTextColor(getResources().getColor(R.color.bg_tabview));

		imgXoaTatCa.setVisibility(View.GONE);
		imgXoaThang.setVisibility(View.GONE);
		imgXoaTuan.setVisibility(View.GONE);
		imgXoaNgay.setVisibility(View.GONE);
	}

	/**
	 * Reads iDelete and listIdEvent when it runs, not when the dialog was opened.
	 */
	class deleteEvent extends AsyncTask<Void, Void, Boolean> {

		@Override
		protected Boolean doInBackground(Void... params) {

			boolean flag = false;
			switch (iDelete) {
				case 1:
					sqliteOnSd = new SqliteOnSdCard();
					flag = sqliteOnSd.deleteAllEvent(DeleteEvent.this);
					sqliteOnSd.recycle();
					break;
				case 2:
					sqliteOnSd = new SqliteOnSdCard();
					flag = sqliteOnSd.deleteMonthEvent(DeleteEvent.this);
					sqliteOnSd.recycle();
					break;
				case 3:
					sqliteOnSd = new SqliteOnSdCard();
					flag = sqliteOnSd.deleteWeekEvent(DeleteEvent.this);
					sqliteOnSd.recycle();
					break;
				case 4:
					sqliteOnSd = new SqliteOnSdCard();
					flag = sqliteOnSd.deleteDayEvent(DeleteEvent.this);
					sqliteOnSd.recycle();
					break;
				case 5:
					// An empty list skips deletion and leaves flag false, which leads to the
					// failure toast.
					if (listIdEvent.length() > 0) {
						// split drops trailing empty strings, so the trailing comma adds no empty
						// id; "3,7," gives {"3","7"}.
						String[] lstId = listIdEvent.split(",");
						for (int i = 0; i < lstId.length; i++) {
							sqliteOnSd = new SqliteOnSdCard();
							// flag is overwritten on each pass, so the toast reflects only the
							// last id's result.
							flag = sqliteOnSd.deleteEventById(lstId[i]);
							// Neu co tao su kien lich thi xoa su kien o calendar
							Event event = sqliteOnSd.getEventById(lstId[i]);
							if (event.getLuuvao() == 1) {
								DeleteCalendarEntry(Integer.parseInt(event.getIdEventCalendar()));
							}
							sqliteOnSd.recycle();
						}
					}
					break;
				default:
					break;
			}
			return flag;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (result) {
				Toast.makeText(DeleteEvent.this, getString(R.string.xoathanhcong),
						2).show();
			} else {
				Toast.makeText(DeleteEvent.this, getString(R.string.xoathatbai),
						2).show();
			}
			// The list is rebuilt first and the highlights are cleared after, which leaves all
			// rows selected with no scope shown; iDelete keeps its last value.
			reloadData();
			reloadView();

			// DetailEvent.onActivityResult reads this shared flag after an edit.
			Global.eventHasChange = true;
		}

	}

	/**
	 * Deletes one row from the system Calendar provider by appending entryID to the events URI;
	 * any exception, such as a missing calendar permission, is printed and swallowed.
	 */
	private void DeleteCalendarEntry(int entryID) {
		try {
			Uri eventsUri = Uri.parse("content://com.android.calendar/events");
			Uri eventUri = ContentUris.withAppendedId(eventsUri, entryID);

			getContentResolver().delete(eventUri, null, null);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Pairs with activityStart in onStart for EasyTracker's per-screen analytics.
		EasyTracker.getInstance().activityStop(this);
	}

	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
	}
}
