/*
 * Plain result holder combining a JsonResponse, two lunar date strings, two result messages and a
 * list of ListWorkKinds entries; every member is a bare getter and setter pair.
 */
package com.torberel.libcalendar.objects;

import com.torberel.commonobjects.JsonResponse;

import java.util.ArrayList;

public class WorkKindResults {
	/**
	 * The field shares its name with its type: where a type is expected, as in the getter's return
	 * type, JsonResponse means the imported class, while in an expression such as the setter's
	 * assignment it means this field.
	 */
	private JsonResponse JsonResponse;
	private String LunarCurrentDate;
	private String LunarDateBirth;
	private String ResultMsgGioCanChi;
	private String ResultMsgTotalScore;
	/**
	 * Stored by reference and null until setArrListWorkKinds runs; callers iterating it should
	 * expect null when nothing was assigned.
	 */
	private ArrayList<ListWorkKinds> arrListWorkKinds;
	public String getResultMsgGioCanChi() {
		return ResultMsgGioCanChi;
	}
	public void setResultMsgGioCanChi(String resultMsgGioCanChi) {
		ResultMsgGioCanChi = resultMsgGioCanChi;
	}
	public String getResultMsgTotalScore() {
		return ResultMsgTotalScore;
	}
	public void setResultMsgTotalScore(String resultMsgTotalScore) {
		ResultMsgTotalScore = resultMsgTotalScore;
	}
	public JsonResponse getJsonResponse() {
		return JsonResponse;
	}
	public void setJsonResponse(JsonResponse jsonResponse) {
		JsonResponse = jsonResponse;
	}
	public ArrayList<ListWorkKinds> getArrListWorkKinds() {
		return arrListWorkKinds;
	}
	public void setArrListWorkKinds(ArrayList<ListWorkKinds> arrListWorkKinds) {
		this.arrListWorkKinds = arrListWorkKinds;
	}
	public String getLunarCurrentDate() {
		return LunarCurrentDate;
	}
	public void setLunarCurrentDate(String lunarCurrentDate) {
		LunarCurrentDate = lunarCurrentDate;
	}
	public String getLunarDateBirth() {
		return LunarDateBirth;
	}
	public void setLunarDateBirth(String lunarDateBirth) {
		LunarDateBirth = lunarDateBirth;
	}
	
	
}
