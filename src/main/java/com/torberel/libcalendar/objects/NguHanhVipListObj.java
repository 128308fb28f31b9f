/*
 * A mutable bean for one scored entry: the NguHanhVIPId and Score ints plus five description
 * Strings, each with a plain getter and setter. With no constructor declared, the ints start at 0
 * and the Strings at null.
 */
package com.torberel.libcalendar.objects;

public class NguHanhVipListObj {
	
	private String NguHanhDesc;
	/**
	 * Stored as given with no range check. ScoreDesc is set on its own and is not derived from
	 * this value.
	 */
	private int Score;
	private String ScoreDesc;
	/**
	 * An unset id reads 0, since nothing here assigns it.
	 */
	private int NguHanhVIPId;
	private String KindTypeDesc;
	private String ThienCanDesc;
	private String DiaChiDesc;
	
	public String getDiaChiDesc() {
		return DiaChiDesc;
	}
	public void setDiaChiDesc(String diaChiDesc) {
		DiaChiDesc = diaChiDesc;
	}
	public String getKindTypeDesc() {
		return KindTypeDesc;
	}
	public void setKindTypeDesc(String kindTypeDesc) {
		KindTypeDesc = kindTypeDesc;
	}
	public String getNguHanhDesc() {
		return NguHanhDesc;
	}
	public void setNguHanhDesc(String nguHanhDesc) {
		NguHanhDesc = nguHanhDesc;
	}
	public int getNguHanhVIPId() {
		return NguHanhVIPId;
	}
	public void setNguHanhVIPId(int nguHanhVIPId) {
		NguHanhVIPId = nguHanhVIPId;
	}
	public int getScore() {
		return Score;
	}
	public void setScore(int score) {
		Score = score;
	}
	public String getScoreDesc() {
		return ScoreDesc;
	}
	public void setScoreDesc(String scoreDesc) {
		ScoreDesc = scoreDesc;
	}
	public String getThienCanDesc() {
		return ThienCanDesc;
	}
	public void setThienCanDesc(String thienCanDesc) {
		ThienCanDesc = thienCanDesc;
	}
	
	
}
