package com.torberel.libcalendar.objects;

import com.torberel.commonobjects.JsonResponse;

import java.util.ArrayList;

/**
 * A saying or a new-year wish (id, category, text). The one the service returns holds a page of
 * them and the charging answer.
 */
public class DanhNgonChucTetObj {
	private int id;
	private int chuyenMucId;
	private String noiDung;
	private ArrayList<DanhNgonChucTetObj> listDanhNgonChucTet;
	private JsonResponse jsonResponse;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getChuyenMucId() {
		return chuyenMucId;
	}
	public void setChuyenMucId(int chuyenMucId) {
		this.chuyenMucId = chuyenMucId;
	}
	public String getNoiDung() {
		return noiDung;
	}
	public void setNoiDung(String noiDung) {
		this.noiDung = noiDung;
	}
	public ArrayList<DanhNgonChucTetObj> getListDanhNgonChucTet() {
		return listDanhNgonChucTet;
	}
	public void setListDanhNgonChucTet(ArrayList<DanhNgonChucTetObj> listDanhNgonChucTet) {
		this.listDanhNgonChucTet = listDanhNgonChucTet;
	}
	public JsonResponse getJsonResponse() {
		return jsonResponse;
	}
	public void setJsonResponse(JsonResponse jsonResponse) {
		this.jsonResponse = jsonResponse;
	}
}
