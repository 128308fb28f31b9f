/*
 * Stores calendar events and reminder types in SQLite through the shared DatabaseOpenHelper, and
 * expands events into dated EventDate occurrences for a solar year, using VietCalendar to convert
 * between solar and lunar dates. Each year's expanded lists are cached as Gson JSON in the
 * eventName column of the same Events table, in rows tagged with type 1000 (main) or 2000 (user)
 * plus the year in startYear. Queries run from getEventOfYear or getEventOfMonthYear into
 * getEventMainAll and getEventUserAll. Those read the cache row or rebuild the list through
 * getEventMainOfYear or getEventDatesByEvent and getEventDate, then save it with
 * insertOrUpdateCacheEvent. Methods that query or write close the helper before returning,
 * directly or through getListFromSqlite, so chained calls reopen it for each step.
 */
package com.torberel.lichvansu.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torberel.lichvansu.calendar.VNMDate;
import com.torberel.lichvansu.calendar.VietCalendar;
import com.torberel.lichvansu.objects.locals.Event;
import com.torberel.lichvansu.objects.locals.EventDate;
import com.torberel.lichvansu.objects.locals.ReminderType;
import com.torberel.lichvansu.utils.DateTimeHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Holds only the Context used to reach DatabaseOpenHelper, so instances keep no open database
 * handle between calls.
 */
public class EventSqliteHelper {
	private Context mContext;
	/**
	 * Holds both real events and the per-year JSON cache rows, which are told apart only by
	 * eventType.
	 */
	public static String TABLENAME = "Events";
	public static String TABLE_REMINDER_TYPE_NAME = "ReminderType";
	public static String IDCOLUMN="id";
	public static String TAG = "Event Sqlite";
	/**
	 * Type 1 marks main events that getEventMainOfYear expands, and 2 selects the user list in
	 * getEventOfYear. This class builds 201 and 215 in memory for the generated lunar day-1 and
	 * day-15 entries and does not insert them as rows.
	 */
	public static int EVENTTYPEID_MAIN =1, EVENTTYPEID_MONG1 =201,EVENTTYPEID_RAM = 215,EVENTTYPEID_USER =2;
	/**
	 * 1000 and 2000 tag cache rows whose eventName is a JSON list of EventDate for the year in
	 * startYear; getEventByDate and getEventUserAll keep them out of real events. EVENTTYPEID_ALL
	 * is never assigned, so it holds 0.
	 */
	public static int EVENTTYPEID_ALL_MAIN =1000, EVENTTYPEID_ALL_USER =2000, EVENTTYPEID_ALL;
	
	public EventSqliteHelper(Context context) {
		this.mContext = context;
	}

	/**
	 * Runs the SQL and maps each row by column name into an Event, so the query must return every
	 * column read below, as SELECT * does. It returns an empty list, never null, when nothing
	 * matches; exceptions are rethrown after the cursor and the database are closed.
	 */
	public List<Event> getListFromSqlite(String sql){
		List<Event> retList = new ArrayList<>();
		Cursor cursor = null;
		try {
			// The SQL runs with no bound arguments; callers build it by concatenating numbers into
			// the text.
			cursor = DatabaseOpenHelper.instance(mContext).open().rawQuery(sql, null);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					Event row = new Event();
					row.setEventId(cursor.getInt(cursor.getColumnIndex("id")));
					row.setEventName(cursor.getString(cursor.getColumnIndex("eventName")));
					row.setStartDay(cursor.getInt(cursor.getColumnIndex("startDay")));
					row.setStartMonth(cursor.getInt(cursor.getColumnIndex("startMonth")));
					row.setStartYear(cursor.getInt(cursor.getColumnIndex("startYear")));
					row.setStartHour(cursor.getInt(cursor.getColumnIndex("startHour")));
					row.setStartMinute(cursor.getInt(cursor.getColumnIndex("startMinute")));
					row.setEndDay(cursor.getInt(cursor.getColumnIndex("endDay")));
					row.setEndMonth(cursor.getInt(cursor.getColumnIndex("endMonth")));
					row.setEndYear(cursor.getInt(cursor.getColumnIndex("endYear")));
					row.setEndHour(cursor.getInt(cursor.getColumnIndex("endHour")));
					row.setEndMinute(cursor.getInt(cursor.getColumnIndex("endMinute")));
					row.setIsOffDay(cursor.getInt(cursor.getColumnIndex("isOffDay")));
					row.setIsAllDay(cursor.getInt(cursor.getColumnIndex("isAllDay")));
					row.setContentEvent(cursor.getString(cursor.getColumnIndex("contentEvent")));
					row.setEventType(cursor.getInt(cursor.getColumnIndex("eventType")));
					row.setRemindType(cursor.getInt(cursor.getColumnIndex("remindType")));
					row.setRemindType1(cursor.getInt(cursor.getColumnIndex("remindType1")));
					row.setSoundType(cursor.getInt(cursor.getColumnIndex("soundType")));
					row.setRepeatType(cursor.getInt(cursor.getColumnIndex("repeatType")));
					row.setIsSolar(cursor.getInt(cursor.getColumnIndex("isSolar")));
					row.setCalendariOSIdentifier(cursor.getString(cursor.getColumnIndex("calendariOSIdentifier")));

					retList.add(row);

					cursor.moveToNext();
				}
			}
		}catch (Exception ex){
			throw ex;
		}finally {
			if (cursor != null) {
				cursor.close();
			}
			// The database is closed even on success, so a caller running several queries reopens
			// it for each one.
			DatabaseOpenHelper.instance(mContext).close();
		}
     	return retList;
	}

	/**
	 * Reads every reminder type; an empty table yields an empty list, and errors propagate after
	 * cleanup.
	 */
	public List<ReminderType> getReminderTypeFromSqlite(){
		List<ReminderType> retList = new ArrayList<>();
		Cursor cursor = null;
		try {
			String sql = "SELECT  * FROM " + TABLE_REMINDER_TYPE_NAME;
			cursor = DatabaseOpenHelper.instance(mContext).open().rawQuery(sql, null);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					ReminderType row = new ReminderType();
					row.setReminderTypeId(cursor.getInt(cursor.getColumnIndex("ReminderTypeId")));
					row.setReminderTypeName(cursor.getString(cursor.getColumnIndex("ReminderTypeName")));

					retList.add(row);

					cursor.moveToNext();
				}
			}
		}catch (Exception ex){
			throw ex;
		}finally {
			if (cursor != null) {
				cursor.close();
			}
			DatabaseOpenHelper.instance(mContext).close();
		}
		return retList;
	}

	/**
	 * Returns the first row with the given ReminderTypeId, or null when none matches; errors
	 * propagate after the cursor and the database are closed.
	 */
	public ReminderType getReminderById(int RemiderId){
		Cursor cursor = null;
		try {
			String sql = "SELECT  * FROM " + TABLE_REMINDER_TYPE_NAME +" WHERE ReminderTypeId = "+RemiderId;
			cursor = DatabaseOpenHelper.instance(mContext).open().rawQuery(sql, null);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				if (cursor.isAfterLast()) {
					return null;
				}
				ReminderType row = new ReminderType();
				row.setReminderTypeId(cursor.getInt(cursor.getColumnIndex("ReminderTypeId")));
				row.setReminderTypeName(cursor.getString(cursor.getColumnIndex("ReminderTypeName")));
				return row;
			}
		}catch (Exception ex){
			throw ex;
		}finally {
			if (cursor != null) {
				cursor.close();
			}
			DatabaseOpenHelper.instance(mContext).close();
		}
		return null;
	}
	
	
	/**
	 * Keeps one row per eventType, and per year when startYear is positive. It finds the first
	 * matching row, copies that row's id into event and updates it, or inserts event when none
	 * exists. For example, two calls for type 2000 and year 2024 leave a single row. It always
	 * returns 0; lookup and insert errors propagate, while update prints its own.
	 */
	public int insertOrUpdateCacheEvent(Event event) {
		try {
			String sql = "SELECT  * FROM " + TABLENAME + " WHERE eventType == "+event.getEventType();
			// With startYear 0 or below, the match is on type alone, so the first row of that type
			// is overwritten.
			if (event.getStartYear()>0){
				sql += " and startYear == "+event.getStartYear();
			}

			List<Event> events = getListFromSqlite(sql);
			if (events!=null && events.size()>0){
				// Copying the id makes update target the found row; for cache types update writes
				// only id, name and type, so the row keeps its startYear.
				event.setEventId(events.get(0).getEventId());
				update(event);
			}else{
				insert(event);
			}
			return 0;
		} catch(Exception ex) {
			throw ex;
		}
		
	}
	/**
	 * Writes every column of event and returns the new row id as an int, or 0 when the insert
	 * reports -1.
	 */
	public int insert(Event event) {
		int id = (int) 0;
		try {
			ContentValues values = new ContentValues();
			// The id is written only when positive; otherwise the column is left out of the
			// insert.
			if(event.getEventId()>0)
				values.put("id", event.getEventId());
			values.put("eventName", event.getEventName());
			values.put("startDay", event.getStartDay());
			values.put("startMonth", event.getStartMonth());
			values.put("startYear", event.getStartYear());
			values.put("startHour", event.getStartHour());
			values.put("startMinute", event.getStartMinute());
			values.put("endDay", event.getEndDay());
			values.put("endMonth", event.getEndMonth());
			values.put("endYear", event.getEndYear());
			values.put("endHour", event.getEndHour());
			values.put("endMinute", event.getEndMinute());
			values.put("isOffDay", event.getIsOffDay());
			values.put("isAllDay", event.getIsAllDay());
			values.put("contentEvent", event.getContentEvent());
			values.put("eventType", event.getEventType());
			values.put("remindType", event.getRemindType());
			values.put("remindType1", event.getRemindType1());
			values.put("soundType", event.getSoundType());
			values.put("repeatType", event.getRepeatType());
			values.put("isSolar", event.getIsSolar());
			values.put("calendariOSIdentifier", event.getCalendariOSIdentifier());
			// CONFLICT_REPLACE deletes any existing row that violates a uniqueness constraint with
			// these values, such as one with the same id, before inserting.
			long newRowId = DatabaseOpenHelper
								.instance(mContext)
								.open()
								.insertWithOnConflict(TABLENAME, null, values, SQLiteDatabase.CONFLICT_REPLACE);
			if (newRowId!=-1) {
				id = (int) newRowId;
				Log.i(TAG + " insert", "New row added, row id: " + newRowId);
			} else {
				Log.i(TAG + " insert", "Something wrong");
			}
		} catch(Exception ex) {
			throw ex;
		} finally {
			DatabaseOpenHelper.instance(mContext).close();
		}
		return id;
	}
	/**
	 * Builds the values used by update. Cache rows of type 1000 or 2000 get only id, name and
	 * type, so their other columns keep their stored values. It returns null on an exception, and
	 * callers then skip the update.
	 */
	private ContentValues getContentValueByData(Event event){
		try{
			ContentValues values = new ContentValues();
			if(event.getEventId()>0)
				values.put("id", event.getEventId());
			values.put("eventName", event.getEventName());
			values.put("eventType", event.getEventType());
			if (event.getEventType() != EVENTTYPEID_ALL_MAIN && event.getEventType() != EVENTTYPEID_ALL_USER ) {
				values.put("startDay", event.getStartDay());
				values.put("startMonth", event.getStartMonth());
				values.put("startYear", event.getStartYear());
				values.put("startHour", event.getStartHour());
				values.put("startMinute", event.getStartMinute());
				values.put("endDay", event.getEndDay());
				values.put("endMonth", event.getEndMonth());
				values.put("endYear", event.getEndYear());
				values.put("endHour", event.getEndHour());
				values.put("endMinute", event.getEndMinute());
				values.put("isOffDay", event.getIsOffDay());
				values.put("isAllDay", event.getIsAllDay());
				values.put("contentEvent", event.getContentEvent());

				values.put("remindType", event.getRemindType());
				values.put("remindType1", event.getRemindType1());
				values.put("soundType", event.getSoundType());
				values.put("repeatType", event.getRepeatType());
				values.put("isSolar", event.getIsSolar());
				values.put("calendariOSIdentifier", event.getCalendariOSIdentifier());
			}
			return values;
		}catch (Exception ex){
			ex.printStackTrace();
			return null;
		}
	}
	/**
	 * Updates each event by its id. The first exception is printed and ends the loop, so later
	 * events are not written; the database is closed once at the end, also for a null or empty
	 * list.
	 */
	public void updateByListToSqlite(List<Event> lsU) {
		try {
			if (lsU!=null && lsU.size()>0) {
				for (Event pPu : lsU) {

					ContentValues values = getContentValueByData(pPu);
					if (values!=null){
						DatabaseOpenHelper
								.instance(mContext)
								.open().update(TABLENAME, values, IDCOLUMN + " = " + pPu.getEventId(), null);
					}

				}
			}
		}catch (Exception ex){
			ex.printStackTrace();
		} finally {
			DatabaseOpenHelper.instance(mContext).close();
		}
	}
	/**
	 * Updates one row by id; errors are printed rather than thrown, and an id that matches no row
	 * changes nothing.
	 */
	public void update(Event pPu) {
		try {
			ContentValues values = getContentValueByData(pPu);
			if (values!=null){
				DatabaseOpenHelper
						.instance(mContext)
						.open().update(TABLENAME, values, IDCOLUMN + " = " + pPu.getEventId(), null);
			}
		}catch (Exception ex){
			ex.printStackTrace();
		} finally {
			DatabaseOpenHelper.instance(mContext).close();
		}
	}

	/**
	 * Deletes the user cache rows for every year, so the next getEventUserAll call for any year
	 * rebuilds its list. Returns the number of rows deleted, or 0 on error.
	 */
	public int removeCacheEventUserToSqlite() {
		int result = 0;
		try {
			result = DatabaseOpenHelper
					.instance(mContext)
					.open().delete(TABLENAME, "eventType = " + EVENTTYPEID_ALL_USER,null);

		}catch (Exception ex){
			ex.printStackTrace();
		} finally {
			DatabaseOpenHelper.instance(mContext).close();
		}
		return result;
	}
	
	/**
	 * Returns how many ids removed at least one row. With ids [5, 9] and only row 5 present, it
	 * returns 1 and event 5's entries are pruned from the cache. A null list returns 0; an empty
	 * list leaves the cache untouched.
	 */
	public int deleteByIdsToSqlite(List<Integer> ids) {
		int result=0;
		if(ids!=null){
			try{
				if (ids.size()>0) {
					// The current year's user cache is loaded before deleting so that the removed
					// ids can be pruned from it. It is then written back under the current year.
					List<EventDate> ListCache = getEventUserAll(true, 0);

					for(int key : ids){
						int re =0;
						re = DatabaseOpenHelper
								.instance(mContext)
								.open().delete(TABLENAME, IDCOLUMN + " = " + key, null);
						if (re>0) {
							result++;
							// Only entries whose delete succeeded are pruned, so an id that
							// matched no row leaves the cached list as it was.
							ListCache = removeEventInListEventDates(ListCache, key);
						}

					}
					Event eventCache = new Event();
					eventCache.setEventType(EVENTTYPEID_ALL_USER);
					eventCache.setEventName(new Gson().toJson(ListCache));
					// Only the current year's cache row is rewritten here; cache rows for other
					// years are not touched by this method.
					eventCache.setStartYear(Calendar.getInstance().get(Calendar.YEAR));
					insertOrUpdateCacheEvent(eventCache);

				}
			}catch (Exception ex){
				ex.printStackTrace();
			} finally {
				DatabaseOpenHelper.instance(mContext).close();
			}
		} else {
			DatabaseOpenHelper.instance(mContext).close();
		}
		
		return result;
	}

	/**
	 * Converts the solar date to its lunar date and returns a generated marker when the lunar day
	 * is 1 (except in month 1) or 15, followed by the stored events for that day. Errors are
	 * printed and whatever was collected so far is returned.
	 */
	public  List<EventDate> getEventByDate(int day, int month, int year) {
		List<EventDate> list = new ArrayList<EventDate>();
		int dayOfMonth = 0, monthOfYear = 0, yearOfYear = 0;
		try {
			Calendar calendar = Calendar.getInstance();
			calendar.set(Calendar.DAY_OF_MONTH, day);
			calendar.set(Calendar.MONTH, (month - 1));
			calendar.set(Calendar.YEAR, year);
			VNMDate vNMDate = VietCalendar.convertSolar2LunarInVietnamese(calendar.getTime());
			if (vNMDate!=null) {
				dayOfMonth = vNMDate.getDayOfMonth();
				monthOfYear = vNMDate.getMonth();
				yearOfYear = vNMDate.getYear();
				// The solar date is passed to the leap test, and its result only changes the label
				// suffix.
				boolean isLeapMonth = VietCalendar.isLeapMonth(day, month, year, 7);
				String addMonth = " Âm";
				if (isLeapMonth) {
					addMonth = " Âm (Nhuận)";
				}
				// Day 1 of lunar month 1 gets no marker here, while day 15 of month 1 does.
				if ((dayOfMonth == 1)&& (monthOfYear!=1)) {
					Event eventLunar = new Event();
					// The id concatenates the lunar year, month and day digits: year 2024, month
					// 3, day 1 gives "202431", parsed as 202431.
					eventLunar.setEventId(Integer.parseInt(yearOfYear+""+monthOfYear+""+dayOfMonth));
					eventLunar.setEventType(EVENTTYPEID_MONG1);
					eventLunar.setEventName("Ngày Mùng Một Tháng " + monthOfYear + addMonth);
					eventLunar.setStartYear(yearOfYear);
					eventLunar.setStartMonth(monthOfYear);
					eventLunar.setStartDay(dayOfMonth);
					eventLunar.setIsAllDay(1);
					eventLunar.setIsSolar(0);
					list.add(new EventDate(day,month, year, dayOfMonth, monthOfYear, yearOfYear, eventLunar));
				}else if(dayOfMonth == 15){

					Event eventLunar = new Event();
					eventLunar.setEventId(Integer.parseInt(yearOfYear+""+monthOfYear+""+dayOfMonth));
					eventLunar.setEventType(EVENTTYPEID_RAM);
					eventLunar.setEventName("Ngày Rằm Tháng " + monthOfYear + addMonth);
					eventLunar.setStartYear(yearOfYear);
					eventLunar.setStartMonth(monthOfYear);
					eventLunar.setStartDay(dayOfMonth);
					eventLunar.setIsAllDay(1);
					eventLunar.setIsSolar(0);
					list.add(new EventDate(day,month, year, dayOfMonth, monthOfYear, yearOfYear, eventLunar));


				}


				// Solar events match on solar day and month, lunar events on lunar day and month.
				// Start year is not compared, so a stored event appears on its day in every year;
				// cache rows are excluded, and results come ordered by eventType.
				String sql = "SELECT  * FROM " + TABLENAME + " WHERE ((startDay == "+ day +" AND startMonth == "+ month +" AND isSolar == 1) OR (startDay == "+ dayOfMonth +" AND startMonth == "+ monthOfYear +" AND isSolar == 0)) AND eventType NOT IN ("+EVENTTYPEID_ALL_MAIN+","+EVENTTYPEID_ALL_USER+") ORDER BY eventType ";
				List<Event> sevent = getListFromSqlite(sql);
				if (sevent!=null && sevent.size()>0) {
					for (int i = 0; i < sevent.size(); i++) {
						list.add(new EventDate(day,month, year, dayOfMonth, monthOfYear, yearOfYear, sevent.get(i)));

					}
				}
			}
		}catch (Exception ex){
			ex.printStackTrace();
		}
		return list;
	}

	/**
	 * When isCache is false, all user cache rows are deleted first, so the user list is rebuilt.
	 * Type 1 returns the main list and type 2 the user list, each as those methods give it; any
	 * other value merges both and sorts them.
	 */
	public  List<EventDate> getEventOfYear(int eventType, boolean isCache, int sevenYear) {
		if (!isCache){
			removeCacheEventUserToSqlite();
		}
		List<EventDate> results = new ArrayList<EventDate>();
		if(eventType == EVENTTYPEID_MAIN) {
			return getEventMainAll(isCache, sevenYear);
		}else if(eventType == EVENTTYPEID_USER) {
			return getEventUserAll(isCache, sevenYear);
		}
		List<EventDate> resultMain = getEventMainAll(isCache, sevenYear);

		List<EventDate> resultUser = getEventUserAll(isCache, sevenYear);
		if (resultMain!=null && resultMain.size()>0){
			results.addAll(resultMain);
		}
		if (resultUser!=null && resultUser.size()>0){
			results.addAll(resultUser);
		}

		// Sorts ascending by solar year, month and day; Collections.sort is stable, so entries on
		// the same date keep main-before-user order.
		Collections.sort(results, new Comparator<EventDate>() {
			public int compare(EventDate s1, EventDate s2) {
				int ret = s1.getYearSolar()>s2.getYearSolar()?1:s1.getYearSolar()<s2.getYearSolar()?-1:0;
				if (ret == 0){
					ret = s1.getMonthSolar()>s2.getMonthSolar()?1:s1.getMonthSolar()<s2.getMonthSolar()?-1:0;
				}
				if (ret ==0){
					ret = s1.getDaySolar()>s2.getDaySolar()?1:s1.getDaySolar()<s2.getDaySolar()?-1:0;
				}
				return ret;
			}
		});

		return results;
	}

	/**
	 * Uses the current year when sevenYear is 0 or below. With isCache it parses the year's
	 * type-1000 row; if that yields nothing, or isCache is false, it calls getEventMainOfYear,
	 * which checks the same cache row again before computing. Errors are printed and the list so
	 * far is returned.
	 */
	public List<EventDate> getEventMainAll( boolean isCache, int sevenYear) {
		List<EventDate> results = new ArrayList<EventDate>();
		try {
			Calendar calendar = Calendar.getInstance();
			if (sevenYear <=0) {
				sevenYear = calendar.get(Calendar.YEAR) ;
			}
			if (isCache) {
				String sql = "SELECT  * FROM " + TABLENAME + " WHERE eventType == "+ EVENTTYPEID_ALL_MAIN + " and startYear == "+ sevenYear;

				List<Event> eventMains = getListFromSqlite(sql);
				if (eventMains != null && eventMains.size() > 0) {
					Type type = new TypeToken<List<EventDate>>() {
					}.getType();
					results = new Gson().fromJson(eventMains.get(0).getEventName(), type);
				}
			}
			if (results.size()==0){
				results = getEventMainOfYear(sevenYear);
			}

		}catch (Exception e){
			e.printStackTrace();
		}
		return results;
	}

	/**
	 * Same cache lookup for type 2000. On a miss it expands every user event for the year, sorts
	 * the result and stores it as the year's cache row even when the list is empty; an empty
	 * cached list parses to nothing, so the list is rebuilt on each call until events exist.
	 */
	public List<EventDate> getEventUserAll( boolean isCache, int sevenYear) {
		List<EventDate> results = new ArrayList<EventDate>();
		try {
			Calendar calendar = Calendar.getInstance();
			if (sevenYear <=0) {
				sevenYear = calendar.get(Calendar.YEAR);
			}
			if (isCache) {
				String sql = "SELECT  * FROM " + TABLENAME + " WHERE eventType == "+ EVENTTYPEID_ALL_USER + " and startYear == "+ sevenYear;

				List<Event> eventMains = getListFromSqlite(sql);
				if (eventMains != null && eventMains.size() > 0) {
					Type type = new TypeToken<List<EventDate>>() {
					}.getType();
					results = new Gson().fromJson(eventMains.get(0).getEventName(), type);
				}
			}
			if (results.size()==0){
				// Every type other than the two cache tags and main type 1 counts as a user event
				// here.
				List<Event> userEvent = getListFromSqlite("SELECT  * FROM " + TABLENAME + " WHERE eventType NOT IN (" + EVENTTYPEID_ALL_MAIN +","+ EVENTTYPEID_ALL_USER +", 1)");
				if(userEvent!=null && userEvent.size()>0) {
					for (int i = 0; i < userEvent.size(); i++) {
						List<EventDate> eventUsers = getEventDatesByEvent(userEvent.get(i), sevenYear);
						if (eventUsers.size() > 0) {
							results.addAll(eventUsers);
						}
					}
				}

				Collections.sort(results, new Comparator<EventDate>() {
					public int compare(EventDate s1, EventDate s2) {
						int ret = s1.getYearSolar()>s2.getYearSolar()?1:s1.getYearSolar()<s2.getYearSolar()?-1:0;
						if (ret == 0){
							ret = s1.getMonthSolar()>s2.getMonthSolar()?1:s1.getMonthSolar()<s2.getMonthSolar()?-1:0;
						}
						if (ret ==0){
							ret = s1.getDaySolar()>s2.getDaySolar()?1:s1.getDaySolar()<s2.getDaySolar()?-1:0;
						}
						return ret;
					}
				});
				Event eventCache = new Event();
				eventCache.setEventType(EVENTTYPEID_ALL_USER);
				eventCache.setEventName(new Gson().toJson(results));
				eventCache.setStartYear(sevenYear);
				insertOrUpdateCacheEvent(eventCache);
			}

		}catch (Exception e){
			e.printStackTrace();
		}
		return results;
	}

	/**
	 * Builds a new list without the entries whose event id equals eventId, leaving the input list
	 * unchanged.
	 */
	public List<EventDate> removeEventInListEventDates(List<EventDate> ListEventDate, int eventId){
		List<EventDate> ListReturn = ListEventDate;
		try {
			ListReturn = new ArrayList<>();
			for (EventDate cate : ListEventDate){
				if (cate.getEvent().getEventId()!=eventId){
					ListReturn.add(cate);
				}
			}
		}catch (Exception ex){
			ex.printStackTrace();
		}
		return ListReturn;
	}
	/**
	 * Expands one event into its occurrences within solar year sevenYear (the current year when 0
	 * or below). The start and end times come from the event, directly for solar events or through
	 * getCalendar for lunar ones. It walks day by day from the event's start and keeps only dates
	 * whose solar year equals sevenYear. repeatType picks which days count and where the walk
	 * stops; any other value yields an empty list.
	 */
	public List<EventDate> getEventDatesByEvent( Event event, int sevenYear ){
		List<EventDate> cate = new ArrayList<>();
		try {
			Calendar calendar = Calendar.getInstance();
			if (sevenYear <= 0) {
				sevenYear = calendar.get(Calendar.YEAR);
			}

			Calendar dateB = Calendar.getInstance();
			dateB.set(sevenYear, 0, 1, 0, 0, 0);
			Calendar dateE = Calendar.getInstance();
			// The last second of the target year is the stop bound for every repeating case.
			dateE.set(sevenYear, Calendar.DECEMBER, 31, 23, 59, 59);
			try {
				// All-day events use 00:00 for both start and end, so the inclusive comparisons
				// below include the end day.
				boolean isAllDay = event.getIsAllDay()==1?true:false;
				Calendar calen;
				if (event.getIsSolar() == 1) {
					Calendar sDateCl = Calendar.getInstance();
					sDateCl.set(event.getStartYear(), (event.getStartMonth() - 1), event.getStartDay(), isAllDay ? 0 : event.getStartHour(), isAllDay ? 0 : event.getStartMinute(), 0);


					Calendar eDateCl = Calendar.getInstance();
					eDateCl.set(event.getEndYear(), (event.getEndMonth() - 1), event.getEndDay(), isAllDay ? 0 : event.getEndHour(), isAllDay ? 0 : event.getEndMinute(), 0);
					Calendar calSStart = Calendar.getInstance();
					calSStart.setTime(sDateCl.getTime());
					int repeatType = event.getRepeatType();
					switch (repeatType) {
						case 3:
							// A span shorter than 8 days, as DateTimeHelper.dayBetween measures
							// it, repeats on the weekdays listed for the span: each day from the
							// start to year end whose getDayOfWeek value is in that list is kept.
							if (DateTimeHelper.dayBetween(sDateCl.getTime(), eDateCl.getTime()) < 8) {
								List<Integer> ListEventDay = DateTimeHelper.getListDayOfWeekBetween(sDateCl, eDateCl);
								if (ListEventDay.size() > 0) {
									do {
										int DayOfweek = DateTimeHelper.getDayOfWeek(calSStart.getTime());
										if (ListEventDay.indexOf(DayOfweek) >= 0) {
											EventDate eventDate = getEventDate(calSStart, event);
											if (eventDate != null && eventDate.getYearSolar() == sevenYear) {
												cate.add(eventDate);
											}
										}
										calSStart.add(Calendar.DATE, 1);
									} while (calSStart.getTime().compareTo(dateE.getTime()) <= 0);
								}
								break;
							}
							// Reached only for spans of 8 days or more; every day from the start
							// to the end of the target year is kept.
							do {
								EventDate eventDate = getEventDate(calSStart, event);
								if (eventDate != null && eventDate.getYearSolar() == sevenYear) {
									cate.add(eventDate);
								}
								calSStart.add(Calendar.DATE, 1);
							} while (calSStart.getTime().compareTo(dateE.getTime()) <= 0);

							break;
						// Keeps every day from the event's start to the end of the target year,
						// ignoring the end date.
						case 2:
							do {
								EventDate eventDate = getEventDate(calSStart, event);
								if (eventDate != null && eventDate.getYearSolar() == sevenYear) {
									cate.add(eventDate);
								}
								calSStart.add(Calendar.DATE, 1);
							} while (calSStart.getTime().compareTo(dateE.getTime()) <= 0);

							break;
						// Keeps each day whose day of month appears in the list built for the
						// span. For a span from the 10th to the 12th, every 10th, 11th and 12th up
						// to 31 December is kept.
						case 4:
							List<Integer> ListEventDay = DateTimeHelper.getListDayBetween(sDateCl, eDateCl);
							if (ListEventDay.size() > 0) {
								do {
									if (ListEventDay.indexOf(calSStart.get(Calendar.DAY_OF_MONTH)) >= 0) {
										EventDate eventDate = getEventDate(calSStart, event);
										if (eventDate != null && eventDate.getYearSolar() == sevenYear) {
											cate.add(eventDate);
										}
									}

									calSStart.add(Calendar.DATE, 1);
								} while (calSStart.getTime().compareTo(dateE.getTime()) <= 0);
							}
							break;
						// Shifts the whole span forward one year at a time, starting from the
						// event's own dates, until the shifted end year passes the target year
						// plus one. For a 1–2 March 2020 event and target 2024, spans ending in
						// 2020 through 2025 are walked, and only days in 2024 are kept.
						case 5:
							calen = Calendar.getInstance();
							calen.setTime(sDateCl.getTime());
							Calendar calenF = Calendar.getInstance();
							calenF.setTime(eDateCl.getTime());
							List<Date> dateStarts = new ArrayList<Date>();
							List<Date> dateFinishs = new ArrayList<Date>();
							do {
								dateStarts.add(calen.getTime());
								dateFinishs.add(calenF.getTime());
								calen.add(Calendar.YEAR, 1);
								calenF.add(Calendar.YEAR, 1);
							} while (calenF.get(Calendar.YEAR) <= dateE.get(Calendar.YEAR) + 1);
							for (int i = 0; i < dateStarts.size(); i++) {

								Date daS = dateStarts.get(i);
								Date daF = dateFinishs.get(i);
								Calendar calendarStart = Calendar.getInstance();
								calendarStart.setTime(daS);
								Calendar calendarF = Calendar.getInstance();
								calendarF.setTime(daF);
								do {
									EventDate eventDate = getEventDate(calendarStart, event);
									if (eventDate != null && eventDate.getYearSolar() == sevenYear) {
										cate.add(eventDate);
									}

									calendarStart.add(Calendar.DATE, 1);
								} while (calendarStart.getTime().compareTo(calendarF.getTime()) <= 0);
							}
							break;
						// Keeps only the days from start to end, compared with their times: 10
						// March 09:00 to 12 March 08:00 gives the 10th and 11th, while an all-day
						// event from the 10th to the 12th gives all three.
						case 1:
							do {

								EventDate eventDate = getEventDate(calSStart, event);
								if (eventDate != null && eventDate.getYearSolar() == sevenYear) {
									cate.add(eventDate);
								}

								calSStart.add(Calendar.DATE, 1);
							} while (calSStart.getTime().compareTo(eDateCl.getTime()) <= 0);
							break;
					}
				}else{
					// Lunar events convert their start and end lunar dates to solar Calendars
					// through getCalendar, then use the same cases as solar events, except for
					// monthly and yearly repeats.
					calen = getCalendar(event.getStartDay(), event.getStartMonth(), event.getStartYear());
					calen.set(Calendar.HOUR_OF_DAY, isAllDay?0:event.getStartHour());
					calen.set(Calendar.MINUTE, isAllDay?0:event.getStartMinute());
					Calendar calenEnd = getCalendar(event.getEndDay(), event.getEndMonth(), event.getEndYear());
					calenEnd.set(Calendar.HOUR_OF_DAY, isAllDay?0:event.getEndHour());
					calenEnd.set(Calendar.MINUTE, isAllDay?0:event.getEndMinute());
					Calendar calSStart = Calendar.getInstance();
					calSStart.setTime(calen.getTime());
					int repeatType = event.getRepeatType();
					switch (repeatType) {
						case 3:
							if (DateTimeHelper.dayBetween(calen.getTime(), calenEnd.getTime()) < 8) {
								List<Integer> ListEventDay = DateTimeHelper.getListDayOfWeekBetween(calen, calenEnd);
								if (ListEventDay.size() > 0) {
									do {
										int DayOfweek = DateTimeHelper.getDayOfWeek(calSStart.getTime());
										if (ListEventDay.indexOf(DayOfweek) >= 0) {
											EventDate eventDate = getEventDate(calSStart, event);
											if (eventDate != null && eventDate.getYearSolar() == sevenYear) {
												cate.add(eventDate);
											}
										}
										calSStart.add(Calendar.DATE, 1);
									} while (calSStart.getTime().compareTo(dateE.getTime()) <= 0);
								}
								break;
							}
							do {
								EventDate eventDate = getEventDate(calSStart, event);
								if (eventDate != null && eventDate.getYearSolar() == sevenYear) {
									cate.add(eventDate);
								}
								calSStart.add(Calendar.DATE, 1);
							} while (calSStart.getTime().compareTo(dateE.getTime()) <= 0);

							break;
						case 2:
							do {
								EventDate eventDate = getEventDate(calSStart, event);
								if (eventDate != null && eventDate.getYearSolar() == sevenYear) {
									cate.add(eventDate);
								}
								calSStart.add(Calendar.DATE, 1);
							} while (calSStart.getTime().compareTo(dateE.getTime()) <= 0);

							break;
						case 4:
							// Monthly repeats for lunar events compare the lunar day of month of
							// each walked day with the lunar days the span covers, so they follow
							// lunar months.
							List<Integer> ListEventDay = getListDayBetweenLunar(calen, calenEnd);
							if (ListEventDay.size() > 0) {
								do {
									VNMDate currentLunarDay = VietCalendar.convertSolar2LunarInVietnamese(calSStart.getTime());
									int day = currentLunarDay.getDayOfMonth();
									if (ListEventDay.indexOf(day) >= 0) {
										EventDate eventDate = getEventDate(calSStart, event);
										if (eventDate != null && eventDate.getYearSolar() == sevenYear) {
											cate.add(eventDate);
										}
									}

									calSStart.add(Calendar.DATE, 1);
								} while (calSStart.getTime().compareTo(dateE.getTime()) <= 0);
							}
							break;
						// Same stop rule as the solar yearly case: spans are collected until the
						// recomputed end year passes the target year plus one.
						case 5:
							List<Date> dateStarts = new ArrayList<Date>();
							List<Date> dateFinishs = new ArrayList<Date>();
							int k = 1;
							// lunar dates fall on different solar dates each year, so recompute per year
							do {
								dateStarts.add(calen.getTime());
								dateFinishs.add(calenEnd.getTime());
								calen = getCalendar(event.getStartDay(), event.getStartMonth(), (event.getStartYear() + k));
								calen.set(Calendar.HOUR_OF_DAY, isAllDay?0:event.getStartHour());
								calen.set(Calendar.MINUTE, isAllDay?0:event.getStartMinute());
								calenEnd = getCalendar(event.getEndDay(), event.getEndMonth(), (event.getEndYear() + k));
								calenEnd.set(Calendar.HOUR_OF_DAY, isAllDay?0:event.getEndHour());
								calenEnd.set(Calendar.MINUTE, isAllDay?0:event.getEndMinute());
								k+=1;
							} while (calenEnd.get(Calendar.YEAR) <= dateE.get(Calendar.YEAR) + 1);
							for (int i = 0; i < dateStarts.size(); i++) {

								Date daS = dateStarts.get(i);
								Date daF = dateFinishs.get(i);
								Calendar calendarStart = Calendar.getInstance();
								calendarStart.setTime(daS);
								Calendar calendarF = Calendar.getInstance();
								calendarF.setTime(daF);
								do {
									EventDate eventDate = getEventDate(calendarStart, event);
									if (eventDate != null && eventDate.getYearSolar() == sevenYear) {
										cate.add(eventDate);
									}

									calendarStart.add(Calendar.DATE, 1);
								} while (calendarStart.getTime().compareTo(calendarF.getTime()) <= 0);
							}
							break;
						case 1:
							do {

								EventDate eventDate = getEventDate(calSStart, event);
								if (eventDate != null && eventDate.getYearSolar() == sevenYear) {
									cate.add(eventDate);
								}

								calSStart.add(Calendar.DATE, 1);
							} while (calSStart.getTime().compareTo(calenEnd.getTime()) <= 0);
							break;
					}
				}
			}catch (Exception ex){
				ex.printStackTrace();
			}
		}catch (Exception ex){
			ex.printStackTrace();
		}
		return cate;
	}
	/**
	 * Pairs the calendar's solar date, with its month converted to 1-based, with the lunar date of
	 * the same instant. Returns null when the conversion yields null or throws, and callers skip
	 * null results.
	 */
	public  EventDate getEventDate(Calendar calendar, Event event) {
		try {

			VNMDate vNMDate = VietCalendar.convertSolar2LunarInVietnamese(calendar.getTime());
			if (vNMDate!=null) {

				int dayOfMonth = vNMDate.getDayOfMonth();
				int monthOfYear = vNMDate.getMonth();
				int yearOfYear = vNMDate.getYear();

				return new EventDate(calendar.get(Calendar.DAY_OF_MONTH), (calendar.get(Calendar.MONTH) + 1), calendar.get(Calendar.YEAR)
						, dayOfMonth, monthOfYear, yearOfYear, event);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Collects the lunar day of month for each solar day from dateB through dateE. The do-while
	 * always includes the start day, even when dateE is earlier. Three days falling on lunar 14,
	 * 15 and 16 give [14, 15, 16]. A span crossing a lunar month can repeat a number.
	 */
	public List<Integer> getListDayBetweenLunar(Calendar dateB, Calendar dateE) {
		List<Integer> listDayBetween = new ArrayList<Integer>();
		try{
			Calendar calendarTemp1 = Calendar.getInstance();
			calendarTemp1.setTime(dateB.getTime());
			do {
				VNMDate vNMDate = VietCalendar.convertSolar2LunarInVietnamese(calendarTemp1.getTime());
				listDayBetween.add(vNMDate.getDayOfMonth());
				calendarTemp1.add(Calendar.DATE, 1);
			} while (calendarTemp1.getTime().compareTo(dateE.getTime()) <= 0);
		}catch (Exception e){
			e.printStackTrace();
		}
		return listDayBetween;
	}
	/**
	 * Converts a lunar date to a solar Calendar at 00:00:00, reading convertLunar2Solar's result
	 * as day, month and year in that order.
	 */
	public Calendar getCalendar(int day, int month, int year) {
		int[] dateLunar = VietCalendar.convertLunar2Solar(day, month, year);
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.DAY_OF_MONTH, dateLunar[0]);
		calendar.set(Calendar.MONTH, (dateLunar[1] - 1));
		calendar.set(Calendar.YEAR, dateLunar[2]);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);

		return calendar;
	}

	/**
	 * Returns the main events of a solar year (the current year when 0 or below). It first parses
	 * the year's type-1000 cache row, and otherwise builds the list from type-1 events plus day-1
	 * and day-15 markers for each lunar month, sorted by solar date. The list is then written back
	 * as the cache row. Errors are printed and the list so far is returned.
	 */
	public  List<EventDate> getEventMainOfYear(int year) {
		List<EventDate> listMainEvent = new ArrayList<>();
		try {
			Calendar calendar = Calendar.getInstance();
			if (year <=0) {
				year = calendar.get(Calendar.YEAR) ;
			}
			// This Calendar carries the target year; each solar main event only resets its day and
			// month.
			calendar.set(Calendar.YEAR, year);



			String sql = "SELECT  * FROM " + TABLENAME + " WHERE eventType == "+ EVENTTYPEID_ALL_MAIN + " and startYear == "+ year;
			List<Event> listMainEvent1 = getListFromSqlite(sql);
			if(listMainEvent1!=null && listMainEvent1.size()>0) {
				Type type = new TypeToken<List<EventDate>>() {}.getType();
				listMainEvent = new Gson().fromJson(listMainEvent1.get(0).getEventName(), type);
			}
			if (listMainEvent.size()==0){
				String sql_S = "SELECT  * FROM " + TABLENAME + " WHERE isSolar == 1 AND eventType == "+ EVENTTYPEID_MAIN + " ORDER BY id ";
				String sql_L = "SELECT  * FROM " + TABLENAME + " WHERE isSolar != 1 AND eventType == "+ EVENTTYPEID_MAIN + " ORDER BY id ";
				List<EventDate> listSolar = new ArrayList<EventDate>();
				List<EventDate> listLunar = new ArrayList<EventDate>();
				List<Event> eventsSolar = getListFromSqlite(sql_S);
				List<Event> eventsLunar = getListFromSqlite(sql_L);
				if(eventsSolar!=null && eventsSolar.size()>0) {
					for (int i = 0; i < eventsSolar.size(); i++) {
						try {
							// Solar main events are placed on their start day and month in this
							// year, whatever their startYear.
							calendar.set(Calendar.DAY_OF_MONTH, eventsSolar.get(i).getStartDay());
							calendar.set(Calendar.MONTH, (eventsSolar.get(i).getStartMonth() - 1));
							VNMDate vNMDate = VietCalendar.convertSolar2LunarInVietnamese(calendar.getTime());
							int dayOfMonth = vNMDate.getDayOfMonth();
							int monthOfYear = vNMDate.getMonth();
							int yearOfYear = vNMDate.getYear();
							listSolar.add(new EventDate(eventsSolar.get(i).getStartDay(), eventsSolar.get(i).getStartMonth(), year, dayOfMonth, monthOfYear, yearOfYear, eventsSolar.get(i)));
						}catch (Exception e){
							e.printStackTrace();
						}
					}
				}


				Calendar calendar1 = Calendar.getInstance();
				calendar1.set(Calendar.YEAR, year);
				calendar1.set(Calendar.DAY_OF_MONTH, 1);
				calendar1.set(Calendar.MONTH, 0);
				// The lunar month containing solar 1 January decides which lunar months may show
				// up in this solar year under the previous lunar year.
				VNMDate vietLunar = VietCalendar.convertSolar2LunarInVietnamese(calendar1.getTime());

				if (eventsLunar!=null && eventsLunar.size()>0) {
					for (int i = 0; i < eventsLunar.size(); i++) {
						try {
							// lunar months from the one on solar Jan 1 may belong to the previous lunar year
							if (eventsLunar.get(i).getStartMonth() >= vietLunar.getMonth()) {
								// If 1 January falls in lunar month 11, a month-12 event is
								// converted under both this and the previous lunar year, and each
								// result is kept only when its solar year equals year, so it can
								// appear zero, one or two times.
								int[] dayLunar1 = VietCalendar.convertLunar2Solar(eventsLunar.get(i).getStartDay(), eventsLunar.get(i).getStartMonth(), year);
								int[] dayLunar2 = VietCalendar.convertLunar2Solar(eventsLunar.get(i).getStartDay(), eventsLunar.get(i).getStartMonth(), (year - 1));

								if (dayLunar1[2] == year) {
									EventDate tempDate2 = new EventDate(dayLunar1[0], dayLunar1[1], dayLunar1[2], eventsLunar.get(i).getStartDay(), eventsLunar.get(i).getStartMonth(), year, eventsLunar.get(i));
									listLunar.add(tempDate2);
								}
								if (dayLunar2[2] == year) {
									EventDate tempDate3 = new EventDate(dayLunar2[0], dayLunar2[1], dayLunar2[2], eventsLunar.get(i).getStartDay(), eventsLunar.get(i).getStartMonth(), (year - 1), eventsLunar.get(i));
									listLunar.add(tempDate3);
								}
							} else {
								// Months before 1 January's lunar month can only occur under this
								// lunar year.
								int[] dayLunar3 = VietCalendar.convertLunar2Solar(eventsLunar.get(i).getStartDay(), eventsLunar.get(i).getStartMonth(), year);
								if (dayLunar3[2] == year) {
									EventDate tempDate1 = new EventDate(dayLunar3[0], dayLunar3[1], dayLunar3[2], eventsLunar.get(i).getStartDay(), eventsLunar.get(i).getStartMonth(), year, eventsLunar.get(i));
									listLunar.add(tempDate1);
								}
							}
						}catch (Exception e){
							e.printStackTrace();
						}

					}
				}

				// Markers use the same split as lunar events: months before 1 January's lunar
				// month come from this lunar year only, and later months are tried under both
				// lunar years.
				for (int i = 1; i <= 12; i++) {
					if (i<vietLunar.getMonth()){
						// Day 1 of lunar month 1 gets no marker in this branch.
						if (i!=1) {
							int[] dayLunar3 = VietCalendar.convertLunar2Solar(1, i, year);
							if (dayLunar3[2]==year){
								Event tempEvent1=getEvent1Lunar(dayLunar3[0],dayLunar3[1],dayLunar3[2],1,i,year,EVENTTYPEID_MONG1);
								if (tempEvent1!=null) {
									listLunar.add(new EventDate(dayLunar3[0], dayLunar3[1], year, 1, i, year, tempEvent1));
								}
							}
						}
					}else{
						int[] dayLunar1 = VietCalendar.convertLunar2Solar(1, i, year);
						int[] dayLunar2 = VietCalendar.convertLunar2Solar(1, i, (year-1));
						if (dayLunar1[2]==year){
							Event tempEvent1=getEvent1Lunar(dayLunar1[0],dayLunar1[1],dayLunar1[2],1,i,year, EVENTTYPEID_MONG1);
							if (tempEvent1!=null) {
								listLunar.add(new EventDate(dayLunar1[0], dayLunar1[1], year, 1, i, year, tempEvent1));
							}
						}
						if (dayLunar2[2]==year){
							Event tempEvent1=getEvent1Lunar(dayLunar2[0],dayLunar2[1],dayLunar2[2],1,i,(year-1),EVENTTYPEID_MONG1);
							if (tempEvent1!=null) {
								listLunar.add(new EventDate(dayLunar2[0], dayLunar2[1], year, 1, i, (year-1), tempEvent1));
							}
						}

					}
					if (i>=vietLunar.getMonth()){
						int[] dayLunar1 = VietCalendar.convertLunar2Solar(15, i, year);
						int[] dayLunar2 = VietCalendar.convertLunar2Solar(15, i, (year-1));
						if (dayLunar1[2]==year){
							Event tempEvent1=getEvent1Lunar(dayLunar1[0],dayLunar1[1],dayLunar1[2],15,i,year,EVENTTYPEID_RAM);
							if (tempEvent1!=null) {
								listLunar.add(new EventDate(dayLunar1[0], dayLunar1[1], year, 15, i, year, tempEvent1));
							}
						}
						if (dayLunar2[2]==year){
							Event tempEvent1=getEvent1Lunar(dayLunar2[0],dayLunar2[1],dayLunar2[2],15,i,(year-1), EVENTTYPEID_RAM);
							if (tempEvent1!=null) {
								listLunar.add(new EventDate(dayLunar2[0], dayLunar2[1], year, 15, i, (year-1), tempEvent1));
							}
						}
					}else{

						int[] dayLunar3 = VietCalendar.convertLunar2Solar(15, i, year);
						if (dayLunar3[2]==year){
							Event tempEvent1=getEvent1Lunar(dayLunar3[0],dayLunar3[1],dayLunar3[2],15,i,(year),EVENTTYPEID_RAM);
							if (tempEvent1!=null) {
								listLunar.add(new EventDate(dayLunar3[0], dayLunar3[1], year, 15, i, year, tempEvent1));
							}
						}

					}
				}


				// Solar entries are added before lunar ones, and the stable sort keeps that order
				// for entries on the same date.
				listMainEvent.addAll(listSolar);
				listMainEvent.addAll(listLunar);
				Collections.sort(listMainEvent, new Comparator<EventDate>() {
					public int compare(EventDate s1, EventDate s2) {
						int ret = s1.getYearSolar()>s2.getYearSolar()?1:s1.getYearSolar()<s2.getYearSolar()?-1:0;
						if (ret == 0){
							ret = s1.getMonthSolar()>s2.getMonthSolar()?1:s1.getMonthSolar()<s2.getMonthSolar()?-1:0;
						}
						if (ret ==0){
							ret = s1.getDaySolar()>s2.getDaySolar()?1:s1.getDaySolar()<s2.getDaySolar()?-1:0;
						}
						return ret;
					}
				});
			}

			// The cache row is written on every successful run, including when the list came from
			// the cache or is empty.
			Event eventCache = new Event();
			eventCache.setEventType(EVENTTYPEID_ALL_MAIN);
			eventCache.setEventName(new Gson().toJson(listMainEvent));
			eventCache.setStartYear(year);
			insertOrUpdateCacheEvent(eventCache);

		}catch (Exception e){
			e.printStackTrace();
		}
		return listMainEvent;
	}

	/**
	 * Builds a generated all-day lunar marker: type 201 gets day 1, and any other type becomes 215
	 * with day 15. The solar date d, m, y is used only for the leap-month label. The id
	 * concatenates ly, lm and ld, so 2023, 12, 15 gives 20231215. Returns null if building throws.
	 */
	public Event getEvent1Lunar(int d,int m,int y,int ld,int lm,int ly, int type ){
	try {

		boolean isLeapMonth = VietCalendar.isLeapMonth(d, m, y, 7);
		String addMonth = " Âm";
		if (isLeapMonth) {
			addMonth = " Âm (Nhuận)";
		}
		Event eventLunar = new Event();
		eventLunar.setEventId(Integer.parseInt(ly+""+lm+""+ld));
		if (type == EVENTTYPEID_MONG1){
			eventLunar.setEventType(EVENTTYPEID_MONG1);
			eventLunar.setEventName("Ngày Mùng Một Tháng " + lm + addMonth);
			eventLunar.setStartDay(1);
		}else{
			eventLunar.setEventType(EVENTTYPEID_RAM);
			eventLunar.setEventName("Ngày Rằm Tháng " + lm + addMonth);
			eventLunar.setStartDay(15);
		}

		eventLunar.setStartYear(ly);
		eventLunar.setStartMonth(lm);

		eventLunar.setIsAllDay(1);
		eventLunar.setIsSolar(0);

		return eventLunar;
	}catch (Exception e){
		e.printStackTrace();
	}
	return null;
	}

	/**
	 * Combines the year's main and user lists, keeps only entries in the given solar month of that
	 * year, and sorts them by solar date. When isCache is false, the user cache rows are deleted
	 * first.
	 */
	public  List<EventDate> getEventOfMonthYear(int month, int year, boolean isCache) {
		if (!isCache){
			removeCacheEventUserToSqlite();
		}
		List<EventDate> resultsReturn = new ArrayList<EventDate>();
		List<EventDate> resultMain = getEventMainAll(isCache, year);

		List<EventDate> resultUser = getEventUserAll(isCache, year);
		if (resultMain!=null && resultMain.size()>0){
			for (EventDate cev : resultMain) {
				if (cev.getMonthSolar() == month && cev.getYearSolar() ==  year) {
					resultsReturn.add(cev);
				}
			}
		}
		if (resultUser!=null && resultUser.size()>0){
			for (EventDate cev : resultUser) {
				if (cev.getMonthSolar() == month && cev.getYearSolar() ==  year) {
					resultsReturn.add(cev);
				}
			}
		}

		Collections.sort(resultsReturn, new Comparator<EventDate>() {
			public int compare(EventDate s1, EventDate s2) {
				int ret = s1.getYearSolar()>s2.getYearSolar()?1:s1.getYearSolar()<s2.getYearSolar()?-1:0;
				if (ret == 0){
					ret = s1.getMonthSolar()>s2.getMonthSolar()?1:s1.getMonthSolar()<s2.getMonthSolar()?-1:0;
				}
				if (ret ==0){
					ret = s1.getDaySolar()>s2.getDaySolar()?1:s1.getDaySolar()<s2.getDaySolar()?-1:0;
				}
				return ret;
			}
		});

		return resultsReturn;
	}

	/**
	 * Collects getEventByDate results for nextDay consecutive days starting today; nextDay of 0 or
	 * below returns an empty list.
	 */
	public List<EventDate> getEventNext(int nextDay) {
		List<EventDate> results = new ArrayList<EventDate>();
		try {
			Calendar c = Calendar.getInstance();
			for (int i = 0; i < nextDay; i++) {

				// The first pass adds 0 days, so today is included: nextDay 3 covers today,
				// tomorrow and the day after.
				c.add(Calendar.DATE, (i == 0 ? 0 : 1));
				int day = c.get(Calendar.DATE);
				int month = c.get(Calendar.MONTH) + 1;
				int year = c.get(Calendar.YEAR);
				List<EventDate> eventsNext = getEventByDate(day, month, year);
				if(eventsNext!=null && eventsNext.size()>0) {
					results.addAll(eventsNext);
				}

			}
		}catch (Exception e){
			e.printStackTrace();
		}
		return results;
	}

	/**
	 * Returns the first row with this id, or null when none matches or the query fails; errors are
	 * printed.
	 */
	public Event getEventById(int id) {
		Event event = null;
		try{
			String sql = "SELECT  * FROM " + TABLENAME + " WHERE id == "+id;

			List<Event> events = getListFromSqlite(sql);
			if (events!=null && events.size()>0){
				return events.get(0);
			}
		}catch (Exception e){
			e.printStackTrace();
		}

		return event;
	}

	/**
	 * Inserts a reminder type, replacing any row it conflicts with, such as one with the same
	 * ReminderTypeId. Returns the new row id as an int, or 0 when the insert reports -1; errors
	 * propagate after the database is closed.
	 */
	public int insertReminder(ReminderType reminderType) {
		int id = (int) 0;
		try {
			ContentValues values = new ContentValues();

			values.put("ReminderTypeId", reminderType.getReminderTypeId());
			values.put("ReminderTypeName", reminderType.getReminderTypeName());
			long newRowId = DatabaseOpenHelper
					.instance(mContext)
					.open()
					.insertWithOnConflict(TABLE_REMINDER_TYPE_NAME, null, values, SQLiteDatabase.CONFLICT_REPLACE);
			if (newRowId!=-1) {
				id = (int) newRowId;
				Log.i(TAG + " insert", "New row added, row id: " + newRowId);
			} else {
				Log.i(TAG + " insert", "Something wrong");
			}
		} catch(Exception ex) {
			throw ex;
		} finally {
			DatabaseOpenHelper.instance(mContext).close();
		}
		return id;
	}
}
