/*
 * Plain data holder for one detail record: two int ids, four text fields and a JsonResponse, each
 * read and written through a getter and setter with no validation or conversion.
 */
package com.torberel.libcalendar.objects;

import com.torberel.commonobjects.JsonResponse;

public class VanKhanChiTietObj {
	/**
	 * Int fields read 0 and String fields null until their setters run, so an unset id cannot be
	 * told apart from one explicitly set to 0.
	 */
	private int chuyenMucId;
	private String duongDanFile;
	private int id;
	private String noiDung;
	private String tenVanKhan;
	private String trichDoan;
	private JsonResponse jsonResponse;
	public int getChuyenMucId() {
		return chuyenMucId;
	}
	public void setChuyenMucId(int chuyenMucId) {
		this.chuyenMucId = chuyenMucId;
	}
	public String getDuongDanFile() {
		return duongDanFile;
	}
	public void setDuongDanFile(String duongDanFile) {
		this.duongDanFile = duongDanFile;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getNoiDung() {
		return noiDung;
	}
	public void setNoiDung(String noiDung) {
		this.noiDung = noiDung;
	}
	public String getTenVanKhan() {
		return tenVanKhan;
	}
	public void setTenVanKhan(String tenVanKhan) {
		this.tenVanKhan = tenVanKhan;
	}
	public String getTrichDoan() {
		return trichDoan;
	}
	public void setTrichDoan(String trichDoan) {
		this.trichDoan = trichDoan;
	}
	public JsonResponse getJsonResponse() {
		return jsonResponse;
	}
	public void setJsonResponse(JsonResponse jsonResponse) {
		this.jsonResponse = jsonResponse;
	}
	
}
