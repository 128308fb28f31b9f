package com.torberel.libcalendar.objects;

/**
 * Holds the same ten fields as NhanTuongHocArticle, with the same accessor names. The two classes
 * share no type, though, so one cannot be passed where the other is expected, and values must be
 * copied across field by field.
 */
public class NhanTuongHocSubCategory {

	/**
	 * Named with a capital A, unlike the matching field in NhanTuongHocArticle, but its accessors
	 * are still getArticleId and setArticleId.
	 */
	private int ArticleId;
	private int CatId;
	private String Content;
	private String ImgUrl;
	private String Lead;
	/**
	 * Text only; no date parsing or checking happens here.
	 */
	private String PDate;
	private String Source;
	private String Title;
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
		return ArticleId;
	}

	public void setArticleId(int articleId) {
		this.ArticleId = articleId;
	}

}
