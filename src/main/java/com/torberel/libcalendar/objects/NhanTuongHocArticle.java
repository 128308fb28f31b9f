/*
 * A mutable bean for one article, with four int fields for ids and counts and six String fields
 * for text, each behind a plain getter and setter. No constructor is declared, so the ints start
 * at 0 and the Strings at null.
 */
package com.torberel.libcalendar.objects;

public class NhanTuongHocArticle {

	private int CatId;
	private String Content;
	private String ImgUrl;
	private String Lead;
	/**
	 * Held as text; no date parsing happens here.
	 */
	private String PDate;
	private String Source;
	private String Title;
	private int articleId;
	/**
	 * Both counts are plain ints set from outside. Nothing here increments them or keeps them
	 * non-negative.
	 */
	private int disLikeCnt;
	private int likeCnt;

	public int getCatId() {
		return CatId;
	}

	public void setCatId(int catId) {
		CatId = catId;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

	public String getImgUrl() {
		return ImgUrl;
	}

	public void setImgUrl(String imgUrl) {
		ImgUrl = imgUrl;
	}

	public String getLead() {
		return Lead;
	}

	public void setLead(String lead) {
		Lead = lead;
	}

	public String getPDate() {
		return PDate;
	}

	public void setPDate(String pDate) {
		PDate = pDate;
	}

	public String getSource() {
		return Source;
	}

	public void setSource(String source) {
		Source = source;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}
	public int getDisLikeCnt() {
		return disLikeCnt;
	}

	public void setDisLikeCnt(int disLikeCnt) {
		this.disLikeCnt = disLikeCnt;
	}

	public int getLikeCnt() {
		return likeCnt;
	}

	public void setLikeCnt(int likeCnt) {
		this.likeCnt = likeCnt;
	}

	public int getArticleId() {
		return articleId;
	}

	public void setArticleId(int articleId) {
		this.articleId = articleId;
	}

}
