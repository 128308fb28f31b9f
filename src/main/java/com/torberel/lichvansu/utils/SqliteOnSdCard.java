/*
 * Stores calendar events in an SQLite file named dbEvents at the root of external storage and
 * mirrors some deletions into the Android calendar provider. The constructor creates the file and
 * the events table, and the instance methods then share one connection, mSqlDatabase. Queries turn
 * rows into Event objects through getArrEvent or getEvent. getDayEvent and getDayEventByKeyword
 * first page through distinct start dates and then fetch each date's events. The delete helpers
 * read the matching events first, so rows with luuvao 1 can also have their calendar-provider
 * entry removed by id.
 */
package com.torberel.lichvansu.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.torberel.lichvansu.global.Global;
import com.torberel.lichvansu.objects.DayEvent;
import com.torberel.lichvansu.objects.Event;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class SqliteOnSdCard {
	private static final String TAG = "DatabaseHelper";
	/**
	 * Shared connection used by every query; getReadableDatabase and getWritableDatabase reassign
	 * it and recycle closes it.
	 */
	private SQLiteDatabase mSqlDatabase;

	/**
	 * Returns the external storage root; the database path is this plus File.separator plus
	 * DATABASE_NAME.
	 */
	public static String getDatabaseFilePath() {
		return Environment.getExternalStorageDirectory().getPath();
	}
	public static final String DATABASE_NAME = "dbEvents";
	
	public SqliteOnSdCard() {
		try {
			// openOrCreateDatabase creates the file if it does not exist yet. The finally block
			// then closes this handle and reopens it read-write, and it runs even when this open
			// failed.
			mSqlDatabase = SQLiteDatabase.openOrCreateDatabase(getDatabaseFilePath()+File.separator+DATABASE_NAME, null);
 		} catch (SQLiteException ex) {
			Log.e(TAG, "error -- "+ ex.getMessage(), ex);
 		} finally {
			closeDataBase(mSqlDatabase);
			getWritableDatabase();
			// The table is created only after the handle has been reopened; if both opens failed,
			// the resulting exception is caught inside createTableEvents.
			createTableEvents();
		}
	}
	
	public boolean isTableExists(String tableName) {
		try{
			// sqlite_master lists every table, so any row for the name means it exists; a failed
			// query counts as not existing.
			Cursor cursor = mSqlDatabase.rawQuery("SELECT DISTINCT tbl_name FROM sqlite_master WHERE tbl_name = ?", new String[] { tableName });
			if(cursor!=null) {
				if(cursor.getCount()>0) {
					cursor.close();
					return true;
				}
				cursor.close();
			}
		}
		catch(Exception e)  {
			e.printStackTrace();
		}      
		return false;
	}

	public void createTableEvents() {
		String CREATE_TABLE_EVENTS = "CREATE TABLE events( id integer primary key autoincrement not null, tensukien nvarchar null, kieulich integer null, "
		+ "ngaybatdau nvarchar null, ingaybatdau datetime null, giobatdau nvarchar null, ngayketthuc nvarchar null, gioketthuc nvarchar null, "
		+ "noidung nvarchar null, vitri nvarchar null, nguoithamdu nvarchar null, kieusukien nvarchar null, nhacnho integer null, "
		+ "luuvao integer null, idEventCalendar nvarchar null)";
		try {
			// The isTableExists guard lets the constructor run on every start without failing on
			// an existing table; an existing table keeps whatever columns it already has.
			if(!isTableExists("events")) {
				mSqlDatabase.execSQL(CREATE_TABLE_EVENTS);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Closes the shared handle; later queries through this object fail until getWritableDatabase
	 * or getReadableDatabase reopens it.
	 */
	public void recycle() {
		closeDataBase(mSqlDatabase);
	}
	
	public SQLiteDatabase getReadableDatabase() {
		// Replaces the shared handle with a read-only one, so writes made afterwards through this
		// object use that handle. Without a create flag, the open throws SQLiteException if the
		// file is missing.
		mSqlDatabase = SQLiteDatabase.openDatabase(getDatabaseFilePath()+File.separator+DATABASE_NAME, null, SQLiteDatabase.OPEN_READONLY);
		return mSqlDatabase;
	}

	public SQLiteDatabase getWritableDatabase() {
		try {
			// A failure is swallowed, and the previous value of mSqlDatabase is returned
			// unchanged.
			mSqlDatabase = SQLiteDatabase.openDatabase(getDatabaseFilePath()+File.separator+DATABASE_NAME, null, SQLiteDatabase.OPEN_READWRITE);
		} catch (Exception ex) {
			
		}
		
		return mSqlDatabase;
	}
	
	/**
	 * Close Cursor
	 * 
	 * @param cursor
	 *            Is Cursor
	 */
	public static void closeCursor(Cursor cursor) {
		if (cursor != null) {
			cursor.close();
		}
	}

	/**
	 * Close DataBase
	 * @param db
	 *            Is DataBase
	 */
	
	public static void closeDataBase(SQLiteDatabase db) {
		// Null-safe, so the constructor can call it even when openOrCreateDatabase failed and left
		// the field null.
		if (db != null) {
			db.close();
		}
	}
	

	public void insertEvent(String tensukien, int kieulich, String ngaybatdau, 
			String ingaybatdau, String giobatdau, String ngayketthuc, String gioketthuc, 
			String noidung, String vitri, String nguoithamdu, int kieusukien, String nhacnho, 
			int luuvao, String idEventCalendar) {
		try{
			String query = "INSERT INTO events (tensukien,kieulich,ngaybatdau,ingaybatdau,giobatdau,ngayketthuc,gioketthuc,noidung,vitri,nguoithamdu,kieusukien,nhacnho,luuvao,idEventCalendar) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			// Values bind in the listed column order, so both lists must change together;
			// kieusukien, declared nvarchar, is bound from an int.
			mSqlDatabase.execSQL(query, new Object[] { tensukien, kieulich, ngaybatdau, ingaybatdau, giobatdau, ngayketthuc,
					gioketthuc, noidung, vitri, nguoithamdu, kieusukien, nhacnho, luuvao, idEventCalendar });
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
	public void updateEvent(String id, String tensukien, int kieulich, String ngaybatdau, 
			String ingaybatdau, String giobatdau, String ngayketthuc, String gioketthuc, 
			String noidung, String vitri, String nguoithamdu, int kieusukien, String nhacnho, 
			int luuvao, String idEventCalendar) {
		try{
			String query = "UPDATE events SET tensukien = ?,kieulich = ?,ngaybatdau = ?,ingaybatdau = ?,giobatdau = ?,ngayketthuc = ?," +
							"gioketthuc = ?,noidung = ?,vitri = ?,nguoithamdu = ?," +
									"kieusukien = ?,nhacnho = ?,luuvao = ?," +
											"idEventCalendar = ? WHERE id = ?";
			// The id is bound last to match the WHERE placeholder; an id with no row updates
			// nothing and raises no error.
			mSqlDatabase.execSQL(query, new Object[] { tensukien, kieulich, ngaybatdau, ingaybatdau, giobatdau, ngayketthuc,
					gioketthuc, noidung, vitri, nguoithamdu, kieusukien, nhacnho, luuvao, idEventCalendar, id });
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
	public boolean deleteEventById(String id) {
		// Returns true even when no row has that id; only an exception from execSQL yields false.
		boolean deleted = true;
		try{
			String query = "DELETE FROM events where id = ?";
			mSqlDatabase.execSQL(query, new Object[] { id });
		} catch(Exception ex) {
			deleted = false;
			ex.printStackTrace();
		}
		return deleted;
	}
	
	private void DeleteCalendarEntry(Context context, int entryID) {
		try{
			// Deletes the provider row with this numeric id; any exception, such as a missing
			// calendar permission, is only printed and does not reach the caller.
			Uri eventsUri = Uri.parse("content://com.android.calendar/events");
			Uri eventUri = ContentUris.withAppendedId(eventsUri, entryID);
			context.getContentResolver().delete(eventUri, null, null);
		}catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
	public boolean deleteAllEvent(Context context) {
		boolean deleted = true;
		// Events are read before the table is cleared because their idEventCalendar values are
		// needed afterwards to remove the matching calendar entries.
		ArrayList<Event> arrEvent = getAllEvents();
		try{
			String query = "DELETE FROM events";
			mSqlDatabase.execSQL(query);
			for (int i = 0; i < arrEvent.size(); i++) {
				Event event = arrEvent.get(i);
				if(event.getLuuvao() == 1) {
					// A non-numeric idEventCalendar throws NumberFormatException, which ends the
					// loop and makes the method return false although the table is already empty.
					DeleteCalendarEntry(context, Integer.parseInt(event.getIdEventCalendar()));
				}
			}
		} catch(Exception ex) {
			deleted = false;
			ex.printStackTrace();
		}
		return deleted;
	}
	
	public boolean deleteMonthEvent(Context context) {
		boolean deleted = true;
		try{
			Calendar c = Calendar.getInstance();
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			String now = dateFormat.format(c.getTime());
			String year = now.split("-")[0];
			String month = now.split("-")[1];
			// The end day is the month's length, always 28 to 31, so it needs no zero padding; for
			// a 30-day month 06 the range is yyyy-06-01 to yyyy-06-30.
			int numberDayOfMonth = c.getActualMaximum(Calendar.DAY_OF_MONTH);
			String startMonth = year +"-"+ month+"-"+"01";
			String endMonth = year +"-"+ month+"-"+ numberDayOfMonth;

			ArrayList<Event> arrEvent = getEventByDuration(startMonth, endMonth);
			if(arrEvent.size()>0) {
				for (int i = 0; i < arrEvent.size(); i++) {
					Event event = arrEvent.get(i);
					String id = event.getId()+"";
					// Each event is removed by its own id, then its calendar entry when luuvao is
					// 1; an exception stops the loop with the earlier events already deleted.
					deleteEventById(id);
					if(event.getLuuvao() == 1) {
						DeleteCalendarEntry(context, Integer.parseInt(event.getIdEventCalendar()));
					}
				}
			}
		} catch(Exception ex) {
			deleted = false;
			ex.printStackTrace();
		}
		return deleted;
	}
	
	public boolean deleteWeekEvent(Context context) {
		boolean deleted = true;
		try{
			Calendar c = Calendar.getInstance();
			int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			String now = dateFormat.format(c.getTime());
			String sday = now.split("-")[2];
			String smonth = now.split("-")[1];
			String syear = now.split("-")[0];
			int day = Integer.parseInt(sday);
			int month = Integer.parseInt(smonth);
			int year = Integer.parseInt(syear);
			int dayStartWeek, monthStartWeek, yearStartWeek;
			int numberDayOfMonthStartWeek = c.getActualMaximum(Calendar.DAY_OF_MONTH);;
			int dayEndWeek, monthEndWeek, yearEndWeek;
			monthStartWeek = month;
			yearStartWeek = year;
			int numberDayToStartWeek;
			// The week starts on Monday; Sunday belongs to the week before
			if(dayOfWeek == 1) {
				// Calendar.DAY_OF_WEEK is 1 for Sunday and 2 for Monday, so Sunday steps back 6
				// days and Wednesday (4) steps back 2.
				numberDayToStartWeek = 6;
			} else {
				numberDayToStartWeek = dayOfWeek - 2;
			}
			dayStartWeek = day - numberDayToStartWeek;

			monthEndWeek = monthStartWeek;
			yearEndWeek = yearStartWeek;
			// A start before day 1 only happens when today is day 1 to 6, so the start moves to
			// the previous month and that month's length is added: Tuesday the 1st gives 0, and a
			// 28-day previous month turns this into its 28th.
			if(dayStartWeek < 1) {
				if(monthStartWeek == 1) {
					monthStartWeek = 12;
					yearStartWeek = yearStartWeek - 1;
				} else {
					monthStartWeek = monthStartWeek - 1;
				}
				Calendar ctemp = Calendar.getInstance();

				// day is at most 6 here, so setting it on the previous month never rolls over; the
				// call is only needed for getActualMaximum.
				ctemp.set(yearStartWeek, monthStartWeek-1, day);
				numberDayOfMonthStartWeek = ctemp.getActualMaximum(Calendar.DAY_OF_MONTH);
				dayStartWeek = dayStartWeek + numberDayOfMonthStartWeek;
			}
			// Day and month are zero-padded so the bounds are yyyy-MM-dd strings, the form
			// getEventByDuration compares.
			if(dayStartWeek <10) {
				sday = "0"+dayStartWeek;
			} else {
				sday = dayStartWeek + "";
			}
			if(monthStartWeek <10) {
				smonth = "0"+monthStartWeek;
			} else {
				smonth = monthStartWeek + "";
			}
			syear = yearStartWeek + "";

			String startWeek = syear+"-"+ smonth + "-" + sday;

			// numberDayOfMonthStartWeek is the length of the month holding the start day, so an
			// overflow wraps into the next month: a start of 28 in a 28-day month gives 34 − 28 =
			// 6, and a December start also advances the year.
			dayEndWeek = dayStartWeek +6;
			if(dayEndWeek > numberDayOfMonthStartWeek) {
				dayEndWeek = dayEndWeek - numberDayOfMonthStartWeek;
				if(monthStartWeek == 12) {
					monthEndWeek = 1;
					yearEndWeek = yearStartWeek + 1;
				} else {
					monthEndWeek = monthStartWeek+1;
				}
			}
			if(dayEndWeek<10) {
				sday = "0" + dayEndWeek;
			} else {
				sday = dayEndWeek + "";
			}
			if(monthEndWeek <10) {
				smonth = "0" + monthEndWeek;
			} else {
				smonth = monthEndWeek + "";
			}
			syear = yearEndWeek + "";
			String endWeek = syear+"-"+ smonth + "-" + sday;
			ArrayList<Event> arrEvent = getEventByDuration(startWeek, endWeek);
			if(arrEvent.size()>0) {
				for (int i = 0; i < arrEvent.size(); i++) {
					Event event = arrEvent.get(i);
					String id = event.getId()+"";
					deleteEventById(id);
					if(event.getLuuvao() == 1) {
						DeleteCalendarEntry(context, Integer.parseInt(event.getIdEventCalendar()));
					}
				}
			}
		} catch(Exception ex) {
			deleted = false;
			ex.printStackTrace();
		}
		return deleted;
	}
	
	public boolean deleteDayEvent(Context context) {
		boolean deleted = true;
		try{
			Date date = new Date();
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			String now = dateFormat.format(date);

			// compareDate true with an empty keyword selects the Date(?) comparison on ingaybatdau
			// rather than the text match on ngaybatdau.
			ArrayList<Event> arrEvent = getEventByDate(now, true, "");
			if(arrEvent.size()>0) {
				for (int i = 0; i < arrEvent.size(); i++) {
					Event event = arrEvent.get(i);
					String id = event.getId()+"";
					deleteEventById(id);
					if(event.getLuuvao() == 1) {
						DeleteCalendarEntry(context, Integer.parseInt(event.getIdEventCalendar()));
					}
				}
			}
		} catch(Exception ex) {
			deleted = false;
			ex.printStackTrace();
		}
		return deleted;
	}
	
	/**
	 * Walks every row from the first and builds one Event per row; the cursor is left after the
	 * last row and stays open for the caller to close. The nguoithamdu column is stored through
	 * setUriNhacchuong.
	 */
	public ArrayList<Event> getArrEvent(Cursor c) {
		ArrayList<Event> arrEvent = new ArrayList<Event>();
		c.moveToFirst();
		for(int i = 0; i< c.getCount(); i++) {
			Event event = new Event();
			event.setId(c.getInt(c.getColumnIndex("id")));
			event.setTensukien(c.getString(c.getColumnIndex("tensukien")));
			event.setKieulich(c.getInt(c.getColumnIndex("kieulich")));
			event.setNgaybatdau(c.getString(c.getColumnIndex("ngaybatdau")));
			event.setIngaybatdau(c.getString(c.getColumnIndex("ingaybatdau")));
			event.setGiobatdau(c.getString(c.getColumnIndex("giobatdau")));
			event.setNgayketthuc(c.getString(c.getColumnIndex("ngayketthuc")));
			event.setGioketthuc(c.getString(c.getColumnIndex("gioketthuc")));
			event.setNoidung(c.getString(c.getColumnIndex("noidung")));
			event.setVitri(c.getString(c.getColumnIndex("vitri")));
			event.setUriNhacchuong(c.getString(c.getColumnIndex("nguoithamdu")));
			event.setKieusukien(c.getInt(c.getColumnIndex("kieusukien")));
			event.setNhacnho(c.getString(c.getColumnIndex("nhacnho")));
			event.setLuuvao(c.getInt(c.getColumnIndex("luuvao")));
			event.setIdEventCalendar(c.getString(c.getColumnIndex("idEventCalendar")));
			arrEvent.add(event);
			c.moveToNext();
		}
		return arrEvent;
	}
	
	/**
	 * Reads only the first row, so the caller must make sure the cursor has at least one, as
	 * getEventById does.
	 */
	public Event getEvent(Cursor c) {
		c.moveToFirst();
		Event event = new Event();
		event.setId(c.getInt(c.getColumnIndex("id")));
		event.setTensukien(c.getString(c.getColumnIndex("tensukien")));
		event.setKieulich(c.getInt(c.getColumnIndex("kieulich")));
		event.setNgaybatdau(c.getString(c.getColumnIndex("ngaybatdau")));
		event.setIngaybatdau(c.getString(c.getColumnIndex("ingaybatdau")));
		event.setGiobatdau(c.getString(c.getColumnIndex("giobatdau")));
		event.setNgayketthuc(c.getString(c.getColumnIndex("ngayketthuc")));
		event.setGioketthuc(c.getString(c.getColumnIndex("gioketthuc")));
		event.setNoidung(c.getString(c.getColumnIndex("noidung")));
		event.setVitri(c.getString(c.getColumnIndex("vitri")));
		event.setUriNhacchuong(c.getString(c.getColumnIndex("nguoithamdu")));
		event.setKieusukien(c.getInt(c.getColumnIndex("kieusukien")));
		event.setNhacnho(c.getString(c.getColumnIndex("nhacnho")));
		event.setLuuvao(c.getInt(c.getColumnIndex("luuvao")));
		event.setIdEventCalendar(c.getString(c.getColumnIndex("idEventCalendar")));
		return event;
	}
	
	/**
	 * A keyword takes precedence over compareDate: tensukien is then matched with the keyword
	 * wrapped in %, and ngaybatdau with no wildcards, so it matches whole values. LIKE ignores
	 * ASCII case and treats % and _ as wildcards. Results are ordered by giobatdau.
	 */
	public ArrayList<Event> getEventByDate(String ngaybatdau, boolean compareDate, String keyword) {
		ArrayList<Event> arrEvent = new ArrayList<Event>();
		try{
			String query = "";
			String[] args;
			if(keyword.length()>0) {
				query = "SELECT * from events where ngaybatdau like ?";
				query += " AND tensukien like ?";
				query += " ORDER BY giobatdau";
				args = new String[] { ngaybatdau, "%"+ keyword+"%" };
			} else if(compareDate){
				query = "SELECT * from events where ingaybatdau = Date (?)";
				query += " ORDER BY giobatdau";
				args = new String[] { ngaybatdau };
			} else {
				query = "SELECT * from events where ngaybatdau like ?";
				query += " ORDER BY giobatdau";
				args = new String[] { ngaybatdau };
			}
			
			Cursor c = mSqlDatabase.rawQuery(query, args);
			// Any query failure leaves the empty list created above as the result.
			if(c.getCount()>0) {
				arrEvent = getArrEvent(c);

			}
			closeCursor(c);
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		return arrEvent;
	}
	
	public ArrayList<Event> getEventByDuration(String startDate, String endDate) {
		ArrayList<Event> arrEvent = new ArrayList<Event>();
		try{
			// The lower bound passes through Date(?) while the upper bound is the raw string, so
			// both are expected as yyyy-MM-dd; both ends are inclusive.
			String query = "SELECT * FROM events WHERE ingaybatdau >=" + " Date (?)";
			query += " AND ingaybatdau <=(?)";
			Cursor c = mSqlDatabase.rawQuery(query, new String[] { startDate, endDate });
			if(c.getColumnCount()>0) {
				arrEvent = getArrEvent(c);
			}
			closeCursor(c);
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		return arrEvent;
	}
	
	/**
	 * Returns one page of distinct ngaybatdau values, which getDayEvent and getDayEventByKeyword
	 * use as group headers.
	 */
	private ArrayList<String> getArrNgayBatdau(boolean isNew, int pageIndex, String keyword) {
		ArrayList<String> arrNgayBatdau = new ArrayList<String>();
		Date date = new Date();
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String now = dateFormat.format(date);
		
		// SQLite reads this as offset,count: with Global.itemInPage 10 and pageIndex 2 it is
		// 20,10, rows 21 to 30.
		String limit = (Global.itemInPage*(pageIndex))+","+ Global.itemInPage;
		try{
			String query = "";
			String[] args = null;
			// A keyword search ignores isNew and spans all dates. Otherwise isNew picks events
			// from today onward in ascending order, or earlier ones newest first.
			if(keyword.length()>0) {
				query = "SELECT DISTINCT ngaybatdau from events where tensukien like ?";
				query += " ORDER BY ingaybatdau";
				query += " limit "+ limit;
				args = new String[] { "%"+ keyword+"%" };
			} else if(isNew) {
				query = "SELECT DISTINCT ngaybatdau from events where ingaybatdau >= Date('"+ now+"')";
				query += " ORDER BY ingaybatdau";
				query += " limit "+ limit;
			} else {
				query = "SELECT DISTINCT ngaybatdau from events where ingaybatdau < Date('"+ now+"')";
				query += " ORDER BY ingaybatdau";
				query += " desc";
				query += " limit "+ limit;
			}
			
			Cursor c = mSqlDatabase.rawQuery(query, args);
			if(c.getCount() != 0) {
				c.moveToFirst();
				for(int i = 0; i< c.getCount(); i++) {
					String str = c.getString(c.getColumnIndex("ngaybatdau"));
					arrNgayBatdau.add(str);
					c.moveToNext();
				}
			}
			closeCursor(c);
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		return arrNgayBatdau;
	}
	
	public ArrayList<DayEvent> getDayEvent(boolean isNew, int pageIndex) {
		ArrayList<DayEvent> arrDayEvent = new ArrayList<DayEvent>();
		
		// Each returned date costs one more getEventByDate query, so one page runs at most
		// itemInPage + 1 queries.
		ArrayList<String> arrNgayBatdau = getArrNgayBatdau(isNew, pageIndex, "");
		try{
			ArrayList<String> tempArrNgayBatdau = arrNgayBatdau;
			if(tempArrNgayBatdau.size()>0) {
				for (int i = 0; i < tempArrNgayBatdau.size(); i++) {
					DayEvent dayEvent = new DayEvent();
					String ngaybatdau = tempArrNgayBatdau.get(i);
					dayEvent.setNgaybatdau(ngaybatdau);

					ArrayList<Event> arrEvent = new ArrayList<Event>();
					// compareDate false with no keyword matches ngaybatdau against the exact
					// stored string, so events group under the same text the page query returned.
					arrEvent = getEventByDate(ngaybatdau, false, "");
					dayEvent.setArrEvent(arrEvent);
					arrDayEvent.add(dayEvent);
				}
			}
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		return arrDayEvent;
	}
	
	public ArrayList<DayEvent> getDayEventByKeyword(String keyword, int pageIndex) {
		ArrayList<DayEvent> arrDayEvent = new ArrayList<DayEvent>();
		
		ArrayList<String> arrNgayBatdau = getArrNgayBatdau(true, pageIndex, keyword);
		try{
			ArrayList<String> tempArrNgayBatdau = arrNgayBatdau;
			if(tempArrNgayBatdau.size()>0) {
				for (int i = 0; i < tempArrNgayBatdau.size(); i++) {
					DayEvent dayEvent = new DayEvent();
					String ngaybatdau = tempArrNgayBatdau.get(i);
					dayEvent.setNgaybatdau(ngaybatdau);

					ArrayList<Event> arrEvent = new ArrayList<Event>();
					// Passing the keyword again keeps only those events of the date whose
					// tensukien matches, so each group lists just the hits.
					arrEvent = getEventByDate(ngaybatdau, false, keyword);
					dayEvent.setArrEvent(arrEvent);
					arrDayEvent.add(dayEvent);
				}
			}
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		return arrDayEvent;
	}
	
	public Event getEventById(String id) {
		// Returns a blank Event, not null, when no row has that id or the query fails.
		Event event = new Event();
		try{
			String query = "SELECT * from events where id = ?";
			Cursor c = mSqlDatabase.rawQuery(query, new String[] { id });
			if(c.getCount()!=0) {
				event = getEvent(c);
			}
			closeCursor(c);
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		return event;
	}
	
	public boolean checkHasEvent() {
		boolean hasEvent = false;
		try{
			String query = "SELECT * from events";
			Cursor c = mSqlDatabase.rawQuery(query, null);
			// Counts every row only to test whether at least one exists.
			if(c.getCount()>0) {
				hasEvent = true;
			}
			closeCursor(c);
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		return hasEvent;
	}
	
	public ArrayList<Event> getAllEventsHasRepeat() {
		ArrayList<Event> arrEvent = new ArrayList<Event>();
		try{
			// LIKE against 0 compares as text, so rows whose kieusukien is not '0' are kept; NULL
			// values drop out because LIKE on NULL yields NULL.
			String query = "SELECT * from events where kieusukien not like 0";
			Cursor c = mSqlDatabase.rawQuery(query, null);
			if(c.getCount()!=0) {
				arrEvent = getArrEvent(c);
			}
			closeCursor(c);
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		return arrEvent;
	}
	
	public ArrayList<Event> getAllEventsFromToday() {
		ArrayList<Event> arrEvent = new ArrayList<Event>();
		Date date = new Date();
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String now = dateFormat.format(date);
		try{
			// Comparing with today's date in yyyy-MM-dd form selects events starting today or
			// later.
			String query = "SELECT * from events where ingaybatdau >= Date('"+now+"')";
			Cursor c = mSqlDatabase.rawQuery(query, null);
			if(c.getCount()!=0) {
				arrEvent = getArrEvent(c);
			}
			closeCursor(c);
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		return arrEvent;
	}
	
	/**
	 * Also called by deleteAllEvent to collect calendar ids before the table is cleared.
	 */
	public ArrayList<Event> getAllEvents() {
		ArrayList<Event> arrEvent = new ArrayList<Event>();
		try{
			String query = "SELECT * from events";
			Cursor c = mSqlDatabase.rawQuery(query, null);
			if(c.getCount()!=0) {
				arrEvent = getArrEvent(c);
			}
			closeCursor(c);
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		return arrEvent;
	}
}
