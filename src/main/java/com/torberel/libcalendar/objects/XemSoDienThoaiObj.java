/*
 * Plain result holder that pairs summary values (two names, a comment message, a total score and a
 * JsonResponse) with a list of XemSoDienThoaiListKindsObj entries, all exposed through bare
 * getters and setters.
 */
package com.torberel.libcalendar.objects;

import com.torberel.commonobjects.JsonResponse;

import java.util.ArrayList;

public class XemSoDienThoaiObj {
	private String CanChiNameDateBirth;
	private String CommentMessage;
	private String NguHanhName;
	/**
	 * Stored as given; no code here recomputes it from the Score values in the list, so the two
	 * stay consistent only if the caller sets them together.
	 */
	private int TotalScore;
	private JsonResponse jsonResponse;
	/**
	 * Kept by reference and null until its setter runs; the getter returns the same list the
	 * caller supplied.
	 */
	private ArrayList<XemSoDienThoaiListKindsObj> arrXemSoDienThoaiListKindsObj;
	public String getCanChiNameDateBirth() {
		return CanChiNameDateBirth;
	}
	public void setCanChiNameDateBirth(String canChiNameDateBirth) {
		CanChiNameDateBirth = canChiNameDateBirth;
	}
	public String getCommentMessage() {
		return CommentMessage;
	}
	public void setCommentMessage(String commentMessage) {
		CommentMessage = commentMessage;
	}
	public String getNguHanhName() {
		return NguHanhName;
	}
	public void setNguHanhName(String nguHanhName) {
		NguHanhName = nguHanhName;
	}
	public int getTotalScore() {
		return TotalScore;
	}
	public void setTotalScore(int totalScore) {
		TotalScore = totalScore;
	}
	public JsonResponse getJsonResponse() {
		return jsonResponse;
	}
	public void setJsonResponse(JsonResponse jsonResponse) {
		this.jsonResponse = jsonResponse;
	}
	public ArrayList<XemSoDienThoaiListKindsObj> getArrXemSoDienThoaiListKindsObj() {
		return arrXemSoDienThoaiListKindsObj;
	}
	public void setArrXemSoDienThoaiListKindsObj(
			ArrayList<XemSoDienThoaiListKindsObj> arrXemSoDienThoaiListKindsObj) {
		this.arrXemSoDienThoaiListKindsObj = arrXemSoDienThoaiListKindsObj;
	}
	
	

}
