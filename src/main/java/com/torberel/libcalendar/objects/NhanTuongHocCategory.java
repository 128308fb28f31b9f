/*
 * Holds one category as Gson parses it; the keys are the field names exactly.
 */
package com.torberel.libcalendar.objects;

/**
 * One category of the physiognomy articles, as the news service lists it.
 */
public class NhanTuongHocCategory {

	private int CatId;
	private String Icon;
	/**
	 * LevelId, ParentId, Sorter and Url have setters but no getters; Gson still fills them from
	 * the answer, because it works on the fields directly.
	 */
	private int LevelId;
	private String Name;
	private int ParentId;
	private int Sorter;
	private String Url;

	public int getCatId() {
		return CatId;
	}

	public void setCatId(int catId) {
		CatId = catId;
	}

	public String getIcon() {
		return Icon;
	}

	public void setIcon(String icon) {
		Icon = icon;
	}

	public void setLevelId(int levelId) {
		LevelId = levelId;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public void setParentId(int parentId) {
		ParentId = parentId;
	}

	public void setSorter(int sorter) {
		Sorter = sorter;
	}

	public void setUrl(String url) {
		Url = url;
	}

}
