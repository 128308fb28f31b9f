/*
 * Plain data holder for one scored entry: a kind id and description, a phone-number kind id and
 * description, a score, a maximum score and a score description, each with a getter and setter.
 */
package com.torberel.libcalendar.objects;

public class XemSoDienThoaiListKindsObj {
	private String KindDesc;
	private int KindId;
	/**
	 * MaxScore and Score are independent ints; nothing here checks that Score stays within 0 and
	 * MaxScore, so any such relation depends on whoever fills the object.
	 */
	private int MaxScore;
	private String PhoneNumberKindDesc;
	private int PhoneNumberKindId;
	private int Score;
	private String ScoreDesc;
	public String getKindDesc() {
		return KindDesc;
	}
	public void setKindDesc(String kindDesc) {
		KindDesc = kindDesc;
	}
	public int getKindId() {
		return KindId;
	}
	public void setKindId(int kindId) {
		KindId = kindId;
	}
	public int getMaxScore() {
		return MaxScore;
	}
	public void setMaxScore(int maxScore) {
		MaxScore = maxScore;
	}
	public String getPhoneNumberKindDesc() {
		return PhoneNumberKindDesc;
	}
	public void setPhoneNumberKindDesc(String phoneNumberKindDesc) {
		PhoneNumberKindDesc = phoneNumberKindDesc;
	}
	public int getPhoneNumberKindId() {
		return PhoneNumberKindId;
	}
	public void setPhoneNumberKindId(int phoneNumberKindId) {
		PhoneNumberKindId = phoneNumberKindId;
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
	
	
}
