/*
 * A mutable bean for one row pairing the ids WorkId and WorkKindId with a name, a description, an
 * int Score and its ScoreDesc text. Each field has only a plain getter and setter.
 */
package com.torberel.libcalendar.objects;

public class ListWorkKinds {

	private String KindName;
	/**
	 * Score and ScoreDesc are set separately, so nothing keeps the text in step with the number.
	 */
	private int Score;
	private String ScoreDesc;
	private int WorkId;
	private String WorkKindDesc;
	private int WorkKindId;
	
	public String getKindName() {
		return KindName;
	}
	public void setKindName(String kindName) {
		KindName = kindName;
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
	public int getWorkId() {
		return WorkId;
	}
	public void setWorkId(int workId) {
		WorkId = workId;
	}
	public String getWorkKindDesc() {
		return WorkKindDesc;
	}
	public void setWorkKindDesc(String workKindDesc) {
		WorkKindDesc = workKindDesc;
	}
	public int getWorkKindId() {
		return WorkKindId;
	}
	public void setWorkKindId(int workKindId) {
		WorkKindId = workKindId;
	}
	
}
