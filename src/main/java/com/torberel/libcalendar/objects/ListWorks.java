/*
 * A mutable bean of nine fields, five ints and four Strings, with plain getters and setters and no
 * other logic. No constructor is declared, so the ints read 0 and the Strings null until set.
 */
package com.torberel.libcalendar.objects;

public class ListWorks {

	/**
	 * Kept as text; no date parsing or format check happens here.
	 */
	private String CrDateTime;
	private int CrUserId;
	/**
	 * Only stored; nothing here sorts by it, and an unset value reads 0.
	 */
	private int DisplayOrder;
	private String WorkCode;
	private String WorkDesc;
	private int WorkGroupId;
	private int WorkId;
	/**
	 * Any int is stored as given; no set of allowed status values is enforced here.
	 */
	private int WorkStatusId;
	private String WorkName;
	
	public String getCrDateTime() {
		return CrDateTime;
	}
	public void setCrDateTime(String crDateTime) {
		CrDateTime = crDateTime;
	}
	public int getCrUserId() {
		return CrUserId;
	}
	public void setCrUserId(int crUserId) {
		CrUserId = crUserId;
	}
	public int getDisplayOrder() {
		return DisplayOrder;
	}
	public void setDisplayOrder(int displayOrder) {
		DisplayOrder = displayOrder;
	}
	public String getWorkCode() {
		return WorkCode;
	}
	public void setWorkCode(String workCode) {
		WorkCode = workCode;
	}
	public String getWorkDesc() {
		return WorkDesc;
	}
	public void setWorkDesc(String workDesc) {
		WorkDesc = workDesc;
	}
	public int getWorkGroupId() {
		return WorkGroupId;
	}
	public void setWorkGroupId(int workGroupId) {
		WorkGroupId = workGroupId;
	}
	public int getWorkId() {
		return WorkId;
	}
	public void setWorkId(int workId) {
		WorkId = workId;
	}
	public int getWorkStatusId() {
		return WorkStatusId;
	}
	public void setWorkStatusId(int workStatusId) {
		WorkStatusId = workStatusId;
	}
	public String getWorkName() {
		return WorkName;
	}
	public void setWorkName(String workName) {
		WorkName = workName;
	}
	
}
