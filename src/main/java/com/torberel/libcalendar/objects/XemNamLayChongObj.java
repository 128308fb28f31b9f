/*
 * Plain data holder for a result with two text values, an int flag and a JsonResponse, accessed
 * only through getters and setters.
 */
package com.torberel.libcalendar.objects;

import com.torberel.commonobjects.JsonResponse;

public class XemNamLayChongObj {
	private String KimLauResultMessage;
	private String ListYearNotKimLau;
	/**
	 * An int rather than a boolean; this class sets no range on it, and it reads 0 until assigned.
	 */
	private int isKimLau;
	private JsonResponse jsonResponse;
	public String getKimLauResultMessage() {
		return KimLauResultMessage;
	}
	public void setKimLauResultMessage(String kimLauResultMessage) {
		KimLauResultMessage = kimLauResultMessage;
	}
	public String getListYearNotKimLau() {
		return ListYearNotKimLau;
	}
	public void setListYearNotKimLau(String listYearNotKimLau) {
		ListYearNotKimLau = listYearNotKimLau;
	}
	public int getIsKimLau() {
		return isKimLau;
	}
	public void setIsKimLau(int isKimLau) {
		this.isKimLau = isKimLau;
	}
	public JsonResponse getJsonResponse() {
		return jsonResponse;
	}
	public void setJsonResponse(JsonResponse jsonResponse) {
		this.jsonResponse = jsonResponse;
	}	
	
	
}
