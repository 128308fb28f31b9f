/*
 * Shows one stored event, looked up by the "id" string extra, and offers edit and delete. onCreate
 * loads the event through SqliteOnSdCard, and setData splits its start-date string into weekday,
 * day, month and year. setData also derives the lunar date via VietCalendar and maps the type,
 * storage and reminder codes to string-array entries. Edit opens NewEvent for a result and closes
 * this screen once Global.eventHasChange is set. Delete asks for confirmation, removes the
 * database row and, for storage code 1, the linked system calendar entry, then sets that flag.
 */
package com.torberel.lichvansu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.torberel.lichvansu.calendar.VietCalendar;
import com.torberel.lichvansu.global.Global;
import com.torberel.lichvansu.objects.Event;
import com.torberel.lichvansu.utils.SqliteOnSdCard;

public class DetailEvent extends Activity implements View.OnClickListener {
	private TextView txtTitleHeader;
	private Button btnBack, btnEdit, btnXoa;
	private TextView thu, ngay, thangnam, ngayam, thoigiandienra, tensukien,
			kieusukien, luuvao, nhacnho;
	private Event event;
	private String id;

	/**
	 * Request code for the NewEvent edit screen, matched in onActivityResult.
	 */
	private final int EDIT = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.eventdetails);
		init();
		id = this.getIntent().getStringExtra("id");
		SqliteOnSdCard sqliteOnSd = new SqliteOnSdCard();
		event = sqliteOnSd.getEventById(id);
		sqliteOnSd.recycle();
		setData(event);
	}

	private void init() {
		txtTitleHeader = (TextView) findViewById(R.id.txtTitleHeader);
		txtTitleHeader.setText(getResources().getString(R.string.chitietsukien));

		btnBack = (Button) findViewById(R.id.btnBack);
		btnEdit = (Button) findViewById(R.id.btnFunction);
		btnXoa = (Button) findViewById(R.id.btnXoa);
		btnEdit.setVisibility(View.VISIBLE);
		btnEdit.setText(getString(R.string.c_sua));
		thu = (TextView) findViewById(R.id.thu);
		ngay = (TextView) findViewById(R.id.ngay);
		thangnam = (TextView) findViewById(R.id.thangnam);
		ngayam = (TextView) findViewById(R.id.ngayam);
		thoigiandienra = (TextView) findViewById(R.id.thoigiandienra);
		tensukien = (TextView) findViewById(R.id.tensukien);
		kieusukien = (TextView) findViewById(R.id.kieusukien);
		luuvao = (TextView) findViewById(R.id.luuvao);
		nhacnho = (TextView) findViewById(R.id.nhacnho);

		btnBack.setOnClickListener(this);
		btnEdit.setOnClickListener(this);
		btnXoa.setOnClickListener(this);

	}

	private void setData(Event event) {
		String ngaybatdau = event.getNgaybatdau();
		String[] arrNgaybatdau1 = ngaybatdau.split(",");
		// Takes the 10 characters after the first one following the comma and splits them on '-';
		// e.g. "T.2, 05-03-2014" gives "05-03-2014", then {"05","03","2014"}, read below as day,
		// month and year.
		String[] arrNgaybatdau2 = arrNgaybatdau1[1].substring(1, 11).split("-");

		String sthu = arrNgaybatdau1[0];
		// A first part containing "T." is shown as the date label plus the text after the dot,
		// e.g. "T.2" gives label + " 2"; anything else shows the first entry of
		// dayOfWeekInVietnamese.
		if(sthu.contains("T.")){
			sthu = getString(R.string.date) + " " + sthu.split("\\.")[1];
		}else{
			sthu = VietCalendar.dayOfWeekInVietnamese[0];
		}
		String sngay = arrNgaybatdau2[0];
		String sthang = arrNgaybatdau2[1];
		String snam = arrNgaybatdau2[2];

		// xử lý ngày âm
		int dSolar = Integer.parseInt(sngay);
		int mSolar = Integer.parseInt(sthang);
		int ySolar = Integer.parseInt(snam);
		int[] dayLunar = VietCalendar
				.convertSolar2Lunar(dSolar, mSolar, ySolar,
						7.0);
		int dLunar = dayLunar[0];
		int mLunar = dayLunar[1];
		int yLunar = dayLunar[2];

		String sDlunar, sMLunar, sYLunar;
		// Lunar day and month are zero-padded to two digits, e.g. 5 becomes "05"; the year is left
		// as is.
		if (dLunar < 10) {
			sDlunar = "0" + dLunar;
		} else {
			sDlunar = dLunar + "";
		}
		if (mLunar < 10) {
			sMLunar = "0" + mLunar;
		} else {
			sMLunar = mLunar + "";
		}
		sYLunar = yLunar + "";

		tensukien.setText(event.getTensukien());
		thu.setText(sthu);
		ngay.setText(sngay);
		thangnam.setText(getString(R.string.month) + " " + sthang + " "
				+ getString(R.string.year) + " " + snam);
		ngayam.setText(sDlunar + "/" + sMLunar + "/" + sYLunar + " "
				+ getString(R.string.lunars));
		thoigiandienra.setText(event.getGiobatdau());

		thoigiandienra.setText(event.getGiobatdau());

		int ikieusukien = event.getKieusukien();
		int iLuuvao = event.getLuuvao();
		String snhacnho = event.getNhacnho();
		// Reminders are stored as comma-separated indexes into arrNhacnho; each must parse as an
		// int within that array.
		String arrSNhacnho[] = snhacnho.split(",");

		String arrKieusukien[] = getResources().getStringArray(R.array.arrKieusukien);
		String arrNhacnho[] = getResources().getStringArray(R.array.arrNhacnho);
		String arrLuuvao[] = getResources().getStringArray(R.array.arrLuuvao);

		// The type and storage codes index their string arrays directly.
		kieusukien.setText(arrKieusukien[ikieusukien]);
		luuvao.setText(arrLuuvao[iLuuvao]);

		String txtSNhacNho = "";
		// Joins the reminder labels with ", " and no trailing separator; e.g. "0,2" gives label 0,
		// then ", ", then label 2.
		for (int i = 0; i < arrSNhacnho.length; i++) {
			int inhacnho = Integer.parseInt(arrSNhacnho[i]);
			if (i == arrSNhacnho.length - 1) {
				txtSNhacNho += arrNhacnho[inhacnho];
			} else {
				txtSNhacNho += arrNhacnho[inhacnho] + ", ";
			}
		}

		nhacnho.setText(txtSNhacNho);

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == btnBack.getId()) {
			finish();
		}

		if (v.getId() == btnEdit.getId()) {
			Intent intent = new Intent();
			intent.setClass(DetailEvent.this, NewEvent.class);
			intent.putExtra("isEdit", true);
			intent.putExtra("id", id);
			// NewEvent gets the same id with isEdit true; the outcome is judged in
			// onActivityResult by Global.eventHasChange, not by resultCode.
			startActivityForResult(intent, EDIT);
		}

		if (v.getId() == btnXoa.getId()) {

			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
			alertDialogBuilder.setTitle(getString(R.string.xoasukien));

			alertDialogBuilder
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setMessage(getString(R.string.xoasukiennay))
					.setCancelable(true)
					.setPositiveButton(getString(R.string.yes),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int i) {
									SqliteOnSdCard sqliteOnSd = new SqliteOnSdCard();
									if (sqliteOnSd.deleteEventById(id)) {
										Toast.makeText(DetailEvent.this,
												getString(R.string.xoathanhcong),
												2).show();
										// finish() only schedules closing, so the lines below
										// still run: the calendar entry is removed and the flag
										// set even when the database delete returns false.
										finish();
									}
									sqliteOnSd.recycle();
									// Storage code 1 marks events with a linked system calendar
									// entry, whose id is stored as text and parsed here.
									if (event.getLuuvao() == 1) {
										DeleteCalendarEntry(Integer.parseInt(event.getIdEventCalendar()));
									}
									Global.eventHasChange = true;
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

	/**
	 * Deletes the Calendar provider row for entryID, the same way as in DeleteEvent, and swallows
	 * any exception.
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
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case EDIT:
				// Reloads and closes only when the edit screen set the shared change flag;
				// otherwise the details stay as shown.
				if (Global.eventHasChange) {
					reloadData();
					finish();
				}

				break;
		}
	}

	private void reloadData() {
		SqliteOnSdCard sqliteOnSd = new SqliteOnSdCard();
		event = sqliteOnSd.getEventById(id);
		sqliteOnSd.recycle();
		setData(event);

	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Analytics session tracking, paired with activityStop in onStop.
		EasyTracker.getInstance().activityStart(this);
	}
}
