package com.torberel.libcalendar.objects;

import com.torberel.commonobjects.JsonResponse;

import java.util.ArrayList;

/**
 * A van khan category (id, title, description). The one the service returns holds the list of
 * categories and the charging answer.
 */
public class VanKhanObj {
	private int id;
	private String title;
	private String desc;
	private ArrayList<VanKhanObj> listVanKhan;
	private JsonResponse jsonResponse;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public ArrayList<VanKhanObj> getListVanKhan() {
		return listVanKhan;
	}
	public void setListVanKhan(ArrayList<VanKhanObj> listVanKhan) {
		this.listVanKhan = listVanKhan;
	}
	public JsonResponse getJsonResponse() {
		return jsonResponse;
	}
	public void setJsonResponse(JsonResponse jsonResponse) {
		this.jsonResponse = jsonResponse;
	}
}
