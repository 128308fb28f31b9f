/*
 * A mutable bean grouping five text fields, a list of ChonHuongNhaListObj entries and a
 * JsonResponse, all read and written through plain accessors. No constructor or initializer is
 * declared, so every field starts null, and no method here fills, checks or derives any of them.
 */
package com.torberel.libcalendar.objects;

import com.torberel.commonobjects.JsonResponse;

import java.util.ArrayList;

public class ChonHuongNhaObj {

	//Chon huong nha
	private String CungName;
	private String CanChiDateBirth;
	private String CungImagePath;
	private String LunarDateBirth;
	private String NguHanhDateBirth;
	/**
	 * Null until setArrChonHuongNhaListObj is called. The setter keeps the caller's list itself,
	 * so later changes by the caller show through the getter.
	 */
	private ArrayList<ChonHuongNhaListObj> arrChonHuongNhaListObj;
	
	/**
	 * Kept beside the data and only stored and returned; no method here looks inside it.
	 */
	private JsonResponse jsonResponse;

	public String getCanChiDateBirth() {
		return CanChiDateBirth;
	}

	public void setCanChiDateBirth(String canChiDateBirth) {
		CanChiDateBirth = canChiDateBirth;
	}

	public String getCungImagePath() {
		return CungImagePath;
	}

	public void setCungImagePath(String cungImagePath) {
		CungImagePath = cungImagePath;
	}

	public String getCungName() {
		return CungName;
	}

	public void setCungName(String cungName) {
		CungName = cungName;
	}

	public String getLunarDateBirth() {
		return LunarDateBirth;
	}

	public void setLunarDateBirth(String lunarDateBirth) {
		LunarDateBirth = lunarDateBirth;
	}

	public String getNguHanhDateBirth() {
		return NguHanhDateBirth;
	}

	public void setNguHanhDateBirth(String nguHanhDateBirth) {
		NguHanhDateBirth = nguHanhDateBirth;
	}

	public JsonResponse getJsonResponse() {
		return jsonResponse;
	}

	public void setJsonResponse(JsonResponse jsonResponse) {
		this.jsonResponse = jsonResponse;
	}

	public ArrayList<ChonHuongNhaListObj> getArrChonHuongNhaListObj() {
		return arrChonHuongNhaListObj;
	}

	public void setArrChonHuongNhaListObj(
			ArrayList<ChonHuongNhaListObj> arrChonHuongNhaListObj) {
		this.arrChonHuongNhaListObj = arrChonHuongNhaListObj;
	}
	
	
	
}
