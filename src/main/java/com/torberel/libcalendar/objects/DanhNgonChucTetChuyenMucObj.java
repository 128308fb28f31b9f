/*
 * A mutable bean of three int fields and two String fields, each exposed by a getter and setter
 * and nothing more. The ints start at 0 and the Strings at null.
 */
package com.torberel.libcalendar.objects;

public class DanhNgonChucTetChuyenMucObj {
	private int ChuyenMucChungId;
	private String tenMuc;
	private String trichDoan;
	private int trangThai;
	/**
	 * Any int is accepted and returned unchanged; no range is checked.
	 */
	private int capTrenId;
	
	public int getCapTrenId() {
		return capTrenId;
	}
	public void setCapTrenId(int capTrenId) {
		this.capTrenId = capTrenId;
	}
	public int getChuyenMucChungId() {
		return ChuyenMucChungId;
	}
	public void setChuyenMucChungId(int chuyenMucChungId) {
		ChuyenMucChungId = chuyenMucChungId;
	}
	public String getTenMuc() {
		return tenMuc;
	}
	public void setTenMuc(String tenMuc) {
		this.tenMuc = tenMuc;
	}
	public int getTrangThai() {
		return trangThai;
	}
	public void setTrangThai(int trangThai) {
		this.trangThai = trangThai;
	}
	public String getTrichDoan() {
		return trichDoan;
	}
	public void setTrichDoan(String trichDoan) {
		this.trichDoan = trichDoan;
	}
	
	
}
