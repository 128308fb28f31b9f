/*
 * Holds one calendar event as separate integer day, month, year, hour and minute fields for its
 * start and end, plus integer flags and type codes, and turns them into display text.
 * getDateStart/getDateEnd and getTimeStart/getTimeEnd zero-pad these fields into day/month/year
 * and hour:minute strings, and getContentTextEvent builds an event's time line from the time
 * strings. convertLunar and convertSolar rewrite the start and end dates in place through
 * VietCalendar and set IsSolar to 0 or 1, so IsSolar is the only record of which calendar the date
 * fields currently hold.
 */
package com.torberel.lichvansu.objects.locals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.torberel.lichvansu.R;
import com.torberel.lichvansu.calendar.VNMDate;
import com.torberel.lichvansu.calendar.VietCalendar;

import java.util.Calendar;

public class Event 
{
	private int EventId;
	private String EventName;
	private int StartDay;
	private int StartMonth;
	private int StartYear;
	private int StartHour;
	private int StartMinute;
	private int EndDay;
	private int EndMonth;
	private int EndYear;
	private int EndHour;
	private int EndMinute;
	/**
	 * Flags stored as int; getContentTextEvent treats IsAllDay as all-day only when it equals
	 * exactly 1.
	 */
	private int IsOffDay;
	private int IsAllDay;
	private String ContentEvent;
	private int EventType;
	private int RemindType;
	private int SoundType;
	private int RepeatType;
	/**
	 * 1 after convertSolar, 0 after convertLunar; neither conversion checks this value before
	 * running, so callers must check it to avoid converting fields that are already in the target
	 * calendar.
	 */
	private int IsSolar;
	private String CalendariOSIdentifier;
	
	/**
	 * Four reminder slots kept apart from RemindType, each with its own getter and setter.
	 */
	private int RemindType1;
	private int RemindType2;
	private int RemindType3;
	private int RemindType4;
	
	public int getEventId() {
		return EventId;
	}
	public void setEventId(int eventId) {
		EventId = eventId;
	}
	/**
	 * Returns an empty string instead of null, as getContentEvent and getCalendariOSIdentifier
	 * also do.
	 */
	public String getEventName() {
		return EventName == null ? "" : EventName;
	}
	public void setEventName(String eventName) {
		EventName = eventName;
	}
	public int getStartDay() {
		return StartDay;
	}
	public void setStartDay(int startDay) {
		StartDay = startDay;
	}
	public int getStartMonth() {
		return StartMonth;
	}
	public void setStartMonth(int startMonth) {
		StartMonth = startMonth;
	}
	public int getStartYear() {
		return StartYear;
	}
	public void setStartYear(int startYear) {
		StartYear = startYear;
	}
	public int getStartHour() {
		return StartHour;
	}
	public void setStartHour(int startHour) {
		StartHour = startHour;
	}
	public int getStartMinute() {
		return StartMinute;
	}
	public void setStartMinute(int startMinute) {
		StartMinute = startMinute;
	}
	public int getEndDay() {
		return EndDay;
	}
	public void setEndDay(int endDay) {
		EndDay = endDay;
	}
	public int getEndMonth() {
		return EndMonth;
	}
	public void setEndMonth(int endMonth) {
		EndMonth = endMonth;
	}
	public int getEndYear() {
		return EndYear;
	}
	public void setEndYear(int endYear) {
		EndYear = endYear;
	}
	public int getEndHour() {
		return EndHour;
	}
	public void setEndHour(int endHour) {
		EndHour = endHour;
	}
	public int getEndMinute() {
		return EndMinute;
	}
	public void setEndMinute(int endMinute) {
		EndMinute = endMinute;
	}
	public int getIsOffDay() {
		return IsOffDay;
	}
	public void setIsOffDay(int isOffDay) {
		IsOffDay = isOffDay;
	}
	public int getIsAllDay() {
		return IsAllDay;
	}
	public void setIsAllDay(int isAllDay) {
		IsAllDay = isAllDay;
	}
	public String getContentEvent() {
		return ContentEvent == null ? "" : ContentEvent;
	}
	public void setContentEvent(String contentEvent) {
		ContentEvent = contentEvent;
	}
	
	public int getEventType() {
		return EventType;
	}
	public void setEventType(int eventType) {
		EventType = eventType;
	}
	public int getRemindType() {
		return RemindType;
	}
	public void setRemindType(int remindType) {
		RemindType = remindType;
	}
	
	
	public int getRemindType1() {
		return RemindType1;
	}
	public void setRemindType1(int remindType1) {
		RemindType1 = remindType1;
	}
	public int getSoundType() {
		return SoundType;
	}
	public void setSoundType(int soundType) {
		SoundType = soundType;
	}
	public int getRepeatType() {
		return RepeatType;
	}
	public void setRepeatType(int repeatType) {
		RepeatType = repeatType;
	}
	public int getIsSolar() {
		return IsSolar;
	}
	public void setIsSolar(int isSolar) {
		IsSolar = isSolar;
	}
	
	public String getCalendariOSIdentifier() {
		return CalendariOSIdentifier == null ? "" : CalendariOSIdentifier;
	}
	public void setCalendariOSIdentifier(String calendariOSIdentifier) {
		CalendariOSIdentifier = calendariOSIdentifier;
	}
	
	/**
	 * Pads day and month below 10 with a leading zero but leaves the year as stored, so day 5 and
	 * month 12 give 05/12/ followed by the year.
	 */
	public String getDateStart()
	{
		try {
			return (StartDay<10? "0"+StartDay: ""+StartDay)+"/"+(StartMonth<10? "0" + StartMonth:""+StartMonth)+"/"+ StartYear;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
	
	public String getDateEnd()
	{
		try {
			return (EndDay<10? "0"+EndDay: ""+EndDay)+"/"+(EndMonth<10? "0" + EndMonth:""+EndMonth)+"/"+ EndYear;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
	
	/**
	 * Same padding rule for hour and minute: hour 7, minute 30 gives 07:30, while hour 14 stays
	 * 14.
	 */
	public String getTimeStart()
	{
		try {
			return (StartHour<10? "0"+StartHour: ""+StartHour)+":"+(StartMinute<10? "0" + StartMinute:""+StartMinute);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
	
	public String getTimeEnd()
	{
		try {
			return (EndHour<10? "0"+EndHour: ""+EndHour)+":"+(EndMinute<10? "0" + EndMinute:""+EndMinute);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
	
	/**
	 * Treats the current start and end fields as a solar date, converts each to a lunar date with
	 * VietCalendar.convertSolar2LunarInVietnamese and overwrites the fields with the lunar day,
	 * month and year. If a call throws after the start fields are written, the end fields and
	 * IsSolar keep their old values.
	 */
	public void convertLunar()
	{
		try {
			// The instance starts at the current moment and only year, month and day are set, so
			// its time of day is whatever the clock shows; Calendar.MONTH counts from 0, hence
			// StartMonth-1.
			Calendar calendar = Calendar.getInstance();
			calendar.set(Calendar.YEAR, StartYear);
			calendar.set(Calendar.MONTH, StartMonth-1);
			calendar.set(Calendar.DAY_OF_MONTH, StartDay);
			
			VNMDate vndate = VietCalendar.convertSolar2LunarInVietnamese(calendar.getTime());
			StartDay = vndate.getDayOfMonth();
			StartMonth = vndate.getMonth();
			StartYear = vndate.getYear();
			
			calendar = Calendar.getInstance();
			calendar.set(Calendar.YEAR, EndYear);
			calendar.set(Calendar.MONTH, EndMonth-1);
			calendar.set(Calendar.DAY_OF_MONTH, EndDay);
			
			vndate = VietCalendar.convertSolar2LunarInVietnamese(calendar.getTime());
			EndDay = vndate.getDayOfMonth();
			EndMonth = vndate.getMonth();
			EndYear = vndate.getYear();
			
			// Marks the fields as lunar so later code can tell which calendar they hold.
			IsSolar = 0;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Reverse of convertLunar: treats the fields as lunar day, month and year and replaces them
	 * with the solar date returned by VietCalendar.convertLunar2Solar.
	 */
	public void convertSolar()
	{
		try {
			int[] result = VietCalendar.convertLunar2Solar(StartDay, StartMonth, StartYear);
			// The result is used only when it is a three-element array in day, month, year order;
			// otherwise the start fields keep their lunar values.
			if(result!=null && result.length==3)
			{
				StartDay = result[0];
				StartMonth = result[1];
				StartYear = result[2];
			}
			
			result = VietCalendar.convertLunar2Solar(EndDay, EndMonth, EndYear);
			if(result!=null && result.length==3)
			{
				EndDay = result[0];
				EndMonth = result[1];
				EndYear = result[2];
			}
			// Set whether or not either conversion produced a usable result.
			IsSolar = 1;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds the time text for an event: "Cả ngày" when IsAllDay is 1, otherwise the start time
	 * alone when it equals the end time, or "Từ start - end". For example start 8:05 and end 9:30
	 * give "Từ 08:05 - 09:30", while 8:05 to 8:05 gives "08:05". An exception yields an empty
	 * string.
	 */
	public String getContentTextEvent()
	{
		String time = "";
		try {
			if(getIsAllDay() == 1)
			{
				time = "Cả ngày";
			}
			else
			{
				time = getTimeStart(); 
				String timeEnd = getTimeEnd();
				// Compares the padded strings, so only hour and minute count and the start and end
				// dates are ignored.
				if(!time.equals(timeEnd))
				{
					time = "Từ "+time+" - "+timeEnd;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			time = "";
		}
		return time;
	}
	
	/**
	 * Decodes the same ic_add drawable for every event, whatever its EventType.
	 */
	public Bitmap getIconEventType(Context context) {
		return BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_add);
	}
	
	public int getRemindType2()
	{
		return RemindType2;
	}
	public void setRemindType2(int type2)
	{
		RemindType2 = type2;
	}
	
	public int getRemindType3()
	{
		return RemindType3;
	}
	public void setRemindType3(int type3)
	{
		RemindType3 = type3;
	}
	
	public int getRemindType4()
	{
		return RemindType4;
	}
	public void setRemindType4(int type4)
	{
		RemindType4 = type4;
	}
}
