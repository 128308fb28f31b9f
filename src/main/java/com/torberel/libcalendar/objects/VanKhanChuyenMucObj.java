/*
 * Data holder with two int ids, a text field and a JsonResponse, plus a list of further
 * VanKhanChuyenMucObj instances, so one object can carry nested entries of its own type.
 */
package com.torberel.libcalendar.objects;

import com.torberel.commonobjects.JsonResponse;

import java.util.ArrayList;

public class VanKhanChuyenMucObj {
	private int chuyenMucId;
	public ArrayList<VanKhanChuyenMucObj> getListVanKhanChuyenMuc() {
		return listVanKhanChuyenMuc;
	}
	public void setListVanKhanChuyenMuc(
			ArrayList<VanKhanChuyenMucObj> listVanKhanChuyenMuc) {
		this.listVanKhanChuyenMuc = listVanKhanChuyenMuc;
	}
	private int id;
	/**
	 * Declared after its accessors, which Java permits; the list is stored by reference and stays
	 * null until setListVanKhanChuyenMuc is called.
	 */
	private ArrayList<VanKhanChuyenMucObj> listVanKhanChuyenMuc;
	private String tenVanKhan;
	private JsonResponse jsonResponse;
	public int getChuyenMucId() {
		return chuyenMucId;
	}
	public void setChuyenMucId(int chuyenMucId) {
		this.chuyenMucId = chuyenMucId;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getTenVanKhan() {
		return tenVanKhan;
	}
	public void setTenVanKhan(String tenVanKhan) {
		this.tenVanKhan = tenVanKhan;
	}
	public JsonResponse getJsonResponse() {
		return jsonResponse;
	}
	public void setJsonResponse(JsonResponse jsonResponse) {
		this.jsonResponse = jsonResponse;
	}
}
