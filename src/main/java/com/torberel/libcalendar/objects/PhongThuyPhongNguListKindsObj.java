/*
 * A mutable bean for one kind entry: the KindId and MaxScore ints with three Strings for the name,
 * description and ContentTemplate, each set and read through plain accessors.
 */
package com.torberel.libcalendar.objects;

public class PhongThuyPhongNguListKindsObj {
	
	private String ContentTemplate;
	private String KindDesc;
	private int KindId;
	private String KindName;
	/**
	 * Only stored; nothing here caps a score by it or checks that it is positive.
	 */
	private int MaxScore;
	
	public String getContentTemplate() {
		return ContentTemplate;
	}
	public void setContentTemplate(String contentTemplate) {
		ContentTemplate = contentTemplate;
	}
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
	public String getKindName() {
		return KindName;
	}
	public void setKindName(String kindName) {
		KindName = kindName;
	}
	public int getMaxScore() {
		return MaxScore;
	}
	public void setMaxScore(int maxScore) {
		MaxScore = maxScore;
	}
	
	
}
