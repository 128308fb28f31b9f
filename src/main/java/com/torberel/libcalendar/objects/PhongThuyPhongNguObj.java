/*
 * Plain data holder for a birth-date result: four text values, a list of
 * PhongThuyPhongNguListKindsObj entries and a JsonResponse, each read and written through a getter
 * and setter with no checks or conversion.
 */
package com.torberel.libcalendar.objects;

import com.torberel.commonobjects.JsonResponse;

import java.util.ArrayList;

public class PhongThuyPhongNguObj {	
	private String CanChiDateBirth;
	private String LunarDateBirth;
	private String MenhDateBirth;
	private String NguHanhDateBirth;
	/**
	 * Kept by reference: the setter stores the caller's list and the getter returns that same
	 * list, so edits through either side are seen by both; it is null until set.
	 */
	private ArrayList<PhongThuyPhongNguListKindsObj> arrPhongThuyPhongNguListKindsObj;
	private JsonResponse JsonResponse;
	public String getCanChiDateBirth() {
		return CanChiDateBirth;
	}
	public void setCanChiDateBirth(String canChiDateBirth) {
		CanChiDateBirth = canChiDateBirth;
	}
	public String getLunarDateBirth() {
		return LunarDateBirth;
	}
	public void setLunarDateBirth(String lunarDateBirth) {
		LunarDateBirth = lunarDateBirth;
	}
	public String getMenhDateBirth() {
		return MenhDateBirth;
	}
	public void setMenhDateBirth(String menhDateBirth) {
		MenhDateBirth = menhDateBirth;
	}
	public String getNguHanhDateBirth() {
		return NguHanhDateBirth;
	}
	public void setNguHanhDateBirth(String nguHanhDateBirth) {
		NguHanhDateBirth = nguHanhDateBirth;
	}
	public ArrayList<PhongThuyPhongNguListKindsObj> getArrPhongThuyPhongNguListKindsObj() {
		return arrPhongThuyPhongNguListKindsObj;
	}
	public void setArrPhongThuyPhongNguListKindsObj(
			ArrayList<PhongThuyPhongNguListKindsObj> arrPhongThuyPhongNguListKindsObj) {
		this.arrPhongThuyPhongNguListKindsObj = arrPhongThuyPhongNguListKindsObj;
	}
	public JsonResponse getJsonResponse() {
		return JsonResponse;
	}
	public void setJsonResponse(JsonResponse jsonResponse) {
		JsonResponse = jsonResponse;
	}	
	
}
