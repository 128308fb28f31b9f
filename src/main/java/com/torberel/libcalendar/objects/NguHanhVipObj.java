/*
 * A mutable bean for one result: ten String fields, a list of NguHanhVipListObj entries and a
 * JsonResponse, set and read only through accessors. No constructor or initializer is declared, so
 * each field is null until its setter runs. No method derives one field from another. The list
 * getter hands back the stored reference itself.
 */
package com.torberel.libcalendar.objects;

import com.torberel.commonobjects.JsonResponse;

import java.util.ArrayList;

public class NguHanhVipObj {

	//Nguhanh Vip
	private String CanChiDateBirth;
	private String ConclusionDesc;
	/**
	 * The day, hour, month and year CanChi names are four separate fields. Nothing here ties them
	 * to LunarDateBirth or checks that they agree.
	 */
	private String DayCanChiName;
	private String HourCanChiName;
	private String HourInDayDesc;
	private String LunarDateBirth;
	private String MonthCanChiName;
	private String NguHanhDateBirth;
	private String YearCanChiName;
	private String YourAgeInDayDesc;
	/**
	 * Null until setArrNguHanhVipListObj is called. The setter stores the caller's list itself, so
	 * edits on either side see the same list.
	 */
	private ArrayList<NguHanhVipListObj> arrNguHanhVipListObj;
	/**
	 * Carried alongside the data and only stored and returned.
	 */
	private JsonResponse jsonResponse;
	
	public String getCanChiDateBirth() {
		return CanChiDateBirth;
	}
	public void setCanChiDateBirth(String canChiDateBirth) {
		CanChiDateBirth = canChiDateBirth;
	}
	public String getConclusionDesc() {
		return ConclusionDesc;
	}
	public void setConclusionDesc(String conclusionDesc) {
		ConclusionDesc = conclusionDesc;
	}
	public String getDayCanChiName() {
		return DayCanChiName;
	}
	public void setDayCanChiName(String dayCanChiName) {
		DayCanChiName = dayCanChiName;
	}
	public String getHourCanChiName() {
		return HourCanChiName;
	}
	public void setHourCanChiName(String hourCanChiName) {
		HourCanChiName = hourCanChiName;
	}
	public String getHourInDayDesc() {
		return HourInDayDesc;
	}
	public void setHourInDayDesc(String hourInDayDesc) {
		HourInDayDesc = hourInDayDesc;
	}
	public String getLunarDateBirth() {
		return LunarDateBirth;
	}
	public void setLunarDateBirth(String lunarDateBirth) {
		LunarDateBirth = lunarDateBirth;
	}
	public String getMonthCanChiName() {
		return MonthCanChiName;
	}
	public void setMonthCanChiName(String monthCanChiName) {
		MonthCanChiName = monthCanChiName;
	}
	public String getNguHanhDateBirth() {
		return NguHanhDateBirth;
	}
	public void setNguHanhDateBirth(String nguHanhDateBirth) {
		NguHanhDateBirth = nguHanhDateBirth;
	}
	public String getYearCanChiName() {
		return YearCanChiName;
	}
	public void setYearCanChiName(String yearCanChiName) {
		YearCanChiName = yearCanChiName;
	}
	public String getYourAgeInDayDesc() {
		return YourAgeInDayDesc;
	}
	public void setYourAgeInDayDesc(String yourAgeInDayDesc) {
		YourAgeInDayDesc = yourAgeInDayDesc;
	}
	public JsonResponse getJsonResponse() {
		return jsonResponse;
	}
	public void setJsonResponse(JsonResponse jsonResponse) {
		this.jsonResponse = jsonResponse;
	}
	public ArrayList<NguHanhVipListObj> getArrNguHanhVipListObj() {
		return arrNguHanhVipListObj;
	}
	/**
	 * Replaces the stored reference outright; passing null makes the getter return null.
	 */
	public void setArrNguHanhVipListObj(
			ArrayList<NguHanhVipListObj> arrNguHanhVipListObj) {
		this.arrNguHanhVipListObj = arrNguHanhVipListObj;
	}
	
}
