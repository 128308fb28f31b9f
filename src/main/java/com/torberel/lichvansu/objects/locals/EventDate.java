package com.torberel.lichvansu.objects.locals;

/**
 * One day on which an event falls: its solar and lunar date (months 1-based) and the event.
 * Lists of these are cached as JSON, so the fields are plain values.
 */
public class EventDate {
	private int DaySolar;
	private int MonthSolar;
	private int YearSolar;
	private int DayLunar;
	private int MonthLunar;
	private int YearLunar;
	private Event EventObj;

	public EventDate(int daySolar, int monthSolar, int yearSolar, int dayLunar, int monthLunar, int yearLunar, Event event) {
		DaySolar = daySolar;
		MonthSolar = monthSolar;
		YearSolar = yearSolar;
		DayLunar = dayLunar;
		MonthLunar = monthLunar;
		YearLunar = yearLunar;
		EventObj = event;
	}

	public int getDaySolar() {
		return DaySolar;
	}

	public int getMonthSolar() {
		return MonthSolar;
	}

	public int getYearSolar() {
		return YearSolar;
	}

	public int getDayLunar() {
		return DayLunar;
	}

	public int getMonthLunar() {
		return MonthLunar;
	}

	public Event getEvent() {
		return EventObj;
	}
}
