/*
 * Fetches categories, paged article lists and single articles from a JSON web service and maps
 * them into NhanTuongHoc objects. Each public method first stamps an MD5 app key on the caller's
 * JsonRequest, then reads partner, platform, application and version fields back from it and joins
 * them with commas into a GET path under URL_SERVICE. The body comes from GetDataFromServer and is
 * parsed with org.json. Any exception is printed and swallowed, so callers get an empty or partly
 * filled list, or a default article, never null.
 */
package com.torberel.libcalendar.service;

import android.util.Log;

import com.torberel.commonobjects.JsonRequest;
import com.torberel.libcalendar.connectserver.GetDataFromServer;
import com.torberel.libcalendar.objects.NhanTuongHocArticle;
import com.torberel.libcalendar.objects.NhanTuongHocCategory;
import com.torberel.libcalendar.objects.NhanTuongHocSubCategory;
import com.torberel.libutility.StringUtility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class NhanTuongHocService {
    static final String URL_SERVICE = "http://news.example/NewsJsonServices/NewsService.svc";
    /**
     * Public and not final, so code elsewhere can replace either value before a request; getAppKey
     * reads both on every call.
     */
    public static String uid_md5 = "YOUR_UID";
    public static String pwd_md5 = "YOUR_PASSWORD";

	// MD5 of the credentials, request time and device identifier
	private static String getAppKey(JsonRequest mJsonRequest) {
		// The concatenation order is part of the key: reordering the four parts changes the hash.
		// The key reflects whatever request time and identifier mJsonRequest holds at call time,
		// so those must be set first.
		String appKey = StringUtility.MD5Hash(uid_md5 + pwd_md5
				+ mJsonRequest.getRequestTime() + mJsonRequest.getIdentifier());
		return appKey;
	}

	/**
	 * Returns the child categories of catId, one NhanTuongHocCategory per element of the returned
	 * JSON array.
	 */
	public static ArrayList<NhanTuongHocCategory> getCategoryNhanTuongHoc(int catId,
			JsonRequest mJsonRequest) {
		ArrayList<NhanTuongHocCategory> arrNhanTuongHocCategory = new ArrayList<NhanTuongHocCategory>();
		try {

			// Overwrites the app key on the caller's JsonRequest, so the object is changed as a
			// side effect; the key must be set before getAppKey() is read back below.
			mJsonRequest.setAppKey(getAppKey(mJsonRequest));
			int BusinessPartnerId = mJsonRequest.getBusinessPartnerId();
			int ApplicationPlatformId = mJsonRequest.getAppPlatformId();
			int ApplicationId = mJsonRequest.getApplicationId();

			int PlatformId = mJsonRequest.getPlatformId();
			String AppKey = mJsonRequest.getAppKey();
			String AppVersion = mJsonRequest.getAppVersion();

			// Builds a comma-separated path, e.g. catId 5 with ids 1, 2, 3, 4 gives
			// "/Categories_ListByParent/5,1,2,3,4,<key>,<version>"; the server depends on this
			// argument order.
			String url = URL_SERVICE
					+ "/Categories_ListByParent/"
					+ catId + "," + BusinessPartnerId
					+ "," + ApplicationPlatformId + ","
					+ ApplicationId + "," + PlatformId + ","
					+ AppKey + "," + AppVersion;
			String jsonString = GetDataFromServer.getJsonStringMethodGet(url);
			Log.e("url", "" + jsonString);

			// If the body is not a JSON array the constructor throws and the method returns the
			// still-empty list.
			JSONArray jArray = new JSONArray(jsonString);
			int lengthArray = jArray.length();
			for (int i = 0; i < lengthArray; i++) {
				JSONObject jObject = jArray.getJSONObject(i);

				NhanTuongHocCategory objNhanTuongHocCategory = new NhanTuongHocCategory();
				// optInt yields 0 and optString yields an empty string when a key is missing, so
				// absent fields never throw.
				objNhanTuongHocCategory.setCatId(jObject.optInt("CatId"));
				objNhanTuongHocCategory.setIcon(jObject.optString("Icon"));
				objNhanTuongHocCategory.setLevelId(jObject.optInt("LevelId"));
				objNhanTuongHocCategory.setName(jObject.optString("Name"));
				objNhanTuongHocCategory.setParentId(jObject.optInt("ParentId"));
				objNhanTuongHocCategory.setSorter(jObject.optInt("Sorter"));
				objNhanTuongHocCategory.setUrl(jObject.optString("Url"));
				arrNhanTuongHocCategory.add(objNhanTuongHocCategory);
			}
		} catch (Exception ex) {
			// An exception partway through the loop leaves the entries added before it in the
			// returned list.
			ex.printStackTrace();
		}
		return arrNhanTuongHocCategory;

	}

	/**
	 * Returns one page of articles in category catId; pageIndex and pageSize go to the server
	 * unchanged, so their base and limits are set there.
	 */
	public static ArrayList<NhanTuongHocSubCategory> getSubCategoryNhanTuongHoc(
			int catId, int pageIndex, int pageSize,JsonRequest mJsonRequest) {
		ArrayList<NhanTuongHocSubCategory> arrNhanTuongHocSubCategory = new ArrayList<NhanTuongHocSubCategory>();
		try {

			mJsonRequest.setAppKey(getAppKey(mJsonRequest));
			int BusinessPartnerId = mJsonRequest.getBusinessPartnerId();
			int ApplicationPlatformId = mJsonRequest.getAppPlatformId();
			int ApplicationId = mJsonRequest.getApplicationId();

			int PlatformId = mJsonRequest.getPlatformId();
			String AppKey = mJsonRequest.getAppKey();
			String AppVersion = mJsonRequest.getAppVersion();
			// Unlike the category path, pageIndex and pageSize follow catId, e.g. catId 7, page 2,
			// size 20 gives "/Articles_GetListByCate/7,2,20,..." before the shared id fields.
			String url = URL_SERVICE + "/Articles_GetListByCate/" + catId
					+ "," + pageIndex + "," + pageSize + ","
					+ BusinessPartnerId + "," + ApplicationPlatformId + ","
					+ ApplicationId + "," + PlatformId + "," + AppKey + ","
					+ AppVersion;
			String jsonString = GetDataFromServer.getJsonStringMethodGet(url);
			Log.e("url", "" + jsonString);

			JSONArray jArray = new JSONArray(jsonString);
			int lengthArray = jArray.length();
			for (int i = 0; i < lengthArray; i++) {
				JSONObject jObject = jArray.getJSONObject(i);

				NhanTuongHocSubCategory objNhanTuongHocSubCategory = new NhanTuongHocSubCategory();
				objNhanTuongHocSubCategory.setArticleId(jObject
						.optInt("ArticleId"));
				objNhanTuongHocSubCategory.setCatId(jObject.optInt("CatId"));
				objNhanTuongHocSubCategory
						.setContent(jObject.optString("Content"));
				objNhanTuongHocSubCategory.setImgUrl(jObject
						.optString("ImgUrl"));
				objNhanTuongHocSubCategory.setLead(jObject.optString("Lead"));
				objNhanTuongHocSubCategory.setPDate(jObject.optString("PDate"));
				objNhanTuongHocSubCategory.setSource(jObject
						.optString("Source"));
				objNhanTuongHocSubCategory.setTitle(jObject.optString("Title"));
				// The JSON keys for the like counts start in lower case, unlike the other keys,
				// and must match the server exactly.
				objNhanTuongHocSubCategory.setDisLikeCnt(jObject
						.optInt("disLikeCnt"));
				objNhanTuongHocSubCategory
						.setLikeCnt(jObject.optInt("likeCnt"));
				arrNhanTuongHocSubCategory.add(objNhanTuongHocSubCategory);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return arrNhanTuongHocSubCategory;

	}

	/**
	 * Returns one article by id; the object is created before the request, so a failure yields an
	 * article with default field values rather than null.
	 */
	public static NhanTuongHocArticle getNhanTuongHocArticle(int articleId,JsonRequest mJsonRequest) {
		NhanTuongHocArticle objNhanTuongHocArticle = new NhanTuongHocArticle();
		try {
			mJsonRequest.setAppKey(getAppKey(mJsonRequest));
			int BusinessPartnerId = mJsonRequest.getBusinessPartnerId();
			int ApplicationPlatformId = mJsonRequest.getAppPlatformId();
			int ApplicationId = mJsonRequest.getApplicationId();

			int PlatformId = mJsonRequest.getPlatformId();
			String AppKey = mJsonRequest.getAppKey();
			String AppVersion = mJsonRequest.getAppVersion();
			String url = URL_SERVICE + "/Articles_GetById/" + articleId + ","
					+ BusinessPartnerId + "," + ApplicationPlatformId + ","
					+ ApplicationId + "," + PlatformId + "," + AppKey + ","
					+ AppVersion;
			String jsonString = GetDataFromServer.getJsonStringMethodGet(url);
			Log.e("url", "" + jsonString);

			// The response here is a single JSON object, not an array.
			JSONObject jObject = new JSONObject(jsonString);
			objNhanTuongHocArticle.setArticleId(jObject.optInt("ArticleId"));
			objNhanTuongHocArticle.setCatId(jObject.optInt("CatId"));
			objNhanTuongHocArticle.setContent(jObject.optString("Content"));
			objNhanTuongHocArticle.setImgUrl(jObject.optString("ImgUrl"));
			objNhanTuongHocArticle.setLead(jObject.optString("Lead"));
			objNhanTuongHocArticle.setPDate(jObject.optString("PDate"));
			objNhanTuongHocArticle.setSource(jObject.optString("Source"));
			objNhanTuongHocArticle.setTitle(jObject.optString("Title"));
			objNhanTuongHocArticle.setDisLikeCnt(jObject.optInt("disLikeCnt"));
			objNhanTuongHocArticle.setLikeCnt(jObject.optInt("likeCnt"));

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return objNhanTuongHocArticle;

	}

}
