/*
 * Fetches work lists and per-work scoring results from an HTTP JSON service and turns them into
 * ListWorks and WorkKindResults objects. Each public method first writes an MD5 app key into the
 * caller's JsonRequest and then builds a URL on URL_SERVICE. getListWork sends a GET with its
 * parameters as comma-separated path text. getWorkKindResults POSTs a JSON body through
 * getJsonResponseWorkContent, which reads that key back from the request, so the key must be set
 * before the body is built. Errors are caught and printed: the list method returns whatever it
 * gathered, and the result method returns null.
 */
package com.torberel.libcalendar.service;

import android.util.Log;

import com.torberel.commonobjects.JsonRequest;
import com.torberel.commonobjects.JsonResponse;
import com.torberel.libcalendar.connectserver.GetDataFromServer;
import com.torberel.libcalendar.objects.ListWorkKinds;
import com.torberel.libcalendar.objects.ListWorks;
import com.torberel.libcalendar.objects.WorkKindResults;
import com.torberel.libutility.StringUtility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONStringer;

public class WorksService {
	
	/**
	 * Mutable static credentials that are hashed into both app keys, so changing them changes
	 * every key this class sends.
	 */
	public static String uid_md5 = "YOUR_SERVICE_USER";  // username
	public static String pwd_md5 = "YOUR_SERVICE_PASSWORD"; // password
	/**
	 * Base address that both endpoints append their path to, so it must end with a slash.
	 */
	static final String URL_SERVICE = "http://calendar.example/CalendarService.svc/";
	/**
	 * Key of the nested charge-status object; getWorkKindResults reads it with getJSONObject,
	 * which throws when it is missing and makes the whole result null.
	 */
	static final String mResCharging = "mResCharging";
	static final String Result = "Result";
	
	/**
	 * Hashes the credentials with the request time and identifier, so this key differs for each
	 * request time and must be recomputed per call.
	 */
	private static String getAppKeyContent(JsonRequest mJsonRequest) {
		String appKey = StringUtility.MD5Hash(uid_md5 + pwd_md5  + mJsonRequest.getRequestTime() + mJsonRequest.getIdentifier());
		return appKey;
	}
	
	/**
	 * Unlike the content key, this one depends only on the credentials and the app platform id, so
	 * it stays the same across calls.
	 */
	private static String getAppKeyWorkList(JsonRequest mJsonRequest) {
		String appKey = StringUtility.MD5Hash(uid_md5 + pwd_md5  + mJsonRequest.getAppPlatformId());
		return appKey;
	}
	
	/**
	 * Builds a single JSON object from WorkId, the request's identity and charging fields, and the
	 * two date strings, then posts it. AppKey is copied from the request as it stands, so the
	 * caller must set it first.
	 */
	private static String getJsonResponseWorkContent(String url, JsonRequest mJsonRequest, 
			String NamSinh, String NgayXem, int WorkId) 
					throws Exception{
		
		JSONStringer mJSONStringer = 
				new JSONStringer().object()
				.key("WorkId").value(WorkId)
				.key("ApplicationId").value(mJsonRequest.getApplicationId())
				.key("PlatformId").value(mJsonRequest.getPlatformId())
				.key("Identifier").value(mJsonRequest.getIdentifier())
				.key("RequestTime").value(mJsonRequest.getRequestTime())
				.key("AppKey").value(mJsonRequest.getAppKey())
				.key("AppChargeTypeId").value(mJsonRequest.getAppChargeTypeId())
				.key("AppPlatformId").value(mJsonRequest.getAppPlatformId())
				.key("AppVersion").value(mJsonRequest.getAppVersion())
				.key("BusinessPartnerId").value(mJsonRequest.getBusinessPartnerId())
				.key("BusinessApplicationPlatformId").value(mJsonRequest.getBusinessApplicationPlatformId())
				.key("CustomerId").value(mJsonRequest.getCustomerId())
				.key("FunctionId").value(mJsonRequest.getFunctionId())
				.key("NamSinh").value(NamSinh)
				.key("NgayXem").value(NgayXem)
				.endObject();
				
		Log.e("url-content", url+ "");
		// Returns the raw response text; any network or server failure surfaces as the declared
		// Exception.
		return GetDataFromServer.getJsonStringMethodPost(url, mJSONStringer);
	}
	
	public static ArrayList<ListWorks> getListWork(JsonRequest mJsonRequest, int WorkGroupId){
		// The key is stored on the shared request object, so it replaces any key a previous call
		// left there.
		mJsonRequest.setAppKey(getAppKeyWorkList(mJsonRequest));
		ArrayList<ListWorks> arrListWorks = new ArrayList<ListWorks>();
		JSONObject jObject = null;
		try {
			// Casting to int before appending text makes each id segment a plain whole number.
			String BusinessPartnerId = (int)mJsonRequest.getBusinessPartnerId() +"";
			String ApplicationPlatformId = (int)mJsonRequest.getAppPlatformId() + "";
			String ApplicationId = (int)mJsonRequest.getApplicationId() +"";
			String PlatformId = (int)mJsonRequest.getPlatformId() +"";
			String AppKey = mJsonRequest.getAppKey();
			String AppVersion = mJsonRequest.getAppVersion();
			// Fields are positional: for group 2 the path begins "Works_GetListByGroup/2,"
			// followed by partner, app platform, application, platform, key and version, in that
			// order.
			String url = URL_SERVICE + "Works_GetListByGroup/" 
					+ WorkGroupId + "," 
					+ BusinessPartnerId + "," 
					+ ApplicationPlatformId+ "," 
					+ ApplicationId + "," 
					+ PlatformId + "," 
					+ AppKey + "," 
					+ AppVersion ;
			String jsonResponse = GetDataFromServer.getJsonStringMethodGet(url);
			jObject = new JSONObject(jsonResponse);
			// getJSONArray throws if "myListWorks" is absent, which lands in the catch and yields
			// an empty list.
			JSONArray jArray = jObject.getJSONArray("myListWorks");
			int lengthJArray = jArray.length();
			for(int i = 0; i < lengthJArray; i++){
				ListWorks mListWorks = new ListWorks();
				// opt getters default to "" for strings and 0 for ints, so a missing field never
				// aborts the loop.
				mListWorks.setCrDateTime(jArray.getJSONObject(i).optString("CrDateTime"));
				mListWorks.setCrUserId(jArray.getJSONObject(i).optInt("CrUserId"));
				mListWorks.setDisplayOrder(jArray.getJSONObject(i).optInt("DisplayOrder"));
				mListWorks.setWorkCode(jArray.getJSONObject(i).optString("WorkCode"));
				mListWorks.setWorkDesc(jArray.getJSONObject(i).optString("WorkDesc"));
				mListWorks.setWorkGroupId(jArray.getJSONObject(i).optInt("WorkGroupId"));
				mListWorks.setWorkId(jArray.getJSONObject(i).optInt("WorkId"));
				mListWorks.setWorkName(jArray.getJSONObject(i).optString("WorkName"));
				mListWorks.setWorkStatusId(jArray.getJSONObject(i).optInt("WorkStatusId"));
				arrListWorks.add(mListWorks);
			}
				
		
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		// If parsing fails partway, the items already added are still returned.
		return arrListWorks;
	}
	
	/**
	 * Sends the date strings and WorkId twice, once in the URL path and once in the POST body.
	 */
	public static WorkKindResults getWorkKindResults(JsonRequest mJsonRequest,String NgaySinh, String NgayXem, int WorkId){
		WorkKindResults workKindResult = null;
		// Must run before the body is built at the next call, because the body copies AppKey from
		// the request.
		mJsonRequest.setAppKey(getAppKeyContent(mJsonRequest));
		String strRet = "";
		try {
			// For example, dates "a" and "b" with WorkId 7 give URL_SERVICE +
			// "a/b/7/Works_XemNgayGio".
			String url = URL_SERVICE + NgaySinh+ "/" + NgayXem + "/" + WorkId + "/Works_XemNgayGio";
			strRet = getJsonResponseWorkContent(url, mJsonRequest, NgaySinh, NgayXem, WorkId);
			Log.e("strRET", strRet +"");
			workKindResult = new WorkKindResults();
			JSONObject jsonResult = new JSONObject(strRet);
			
			String LunarCurrentDate = jsonResult.optString("LunarCurrentDate");
			String LunarDateBirth = jsonResult.optString("LunarDateBirth");
			String ResultMsgGioCanChi = jsonResult.optString("ResultMsgGioCanChi");
			String ResultMsgTotalScore = jsonResult.optString("ResultMsgTotalScore");
			
			workKindResult.setLunarCurrentDate(LunarCurrentDate);
			workKindResult.setLunarDateBirth(LunarDateBirth);
			workKindResult.setResultMsgGioCanChi(ResultMsgGioCanChi);
			workKindResult.setResultMsgTotalScore(ResultMsgTotalScore);
			
			
			
			// optString returns the array's JSON text, which is parsed again here; if the key is
			// missing it returns "", which makes the JSONArray constructor throw and the result
			// null.
			String strmyListWorkKindsJson = jsonResult.optString("myListWorkKinds");
			JSONArray jArray = new JSONArray(strmyListWorkKindsJson);
			int lengthJArray = jArray.length();
			ListWorkKinds mListWorkKinds = null;
			ArrayList<ListWorkKinds> arrListWorkKinds = new ArrayList<ListWorkKinds>();
			for(int i = 0; i < lengthJArray; i++){
				JSONObject jObject = jArray.getJSONObject(i);
				
				mListWorkKinds = new ListWorkKinds();
				String KindName = jObject.optString("KindName");
				int Score = jObject.optInt("Score");
				String ScoreDesc = jObject.optString("ScoreDesc");
				int workId = jObject.optInt("WorkId");
				String WorkKindDesc = jObject.optString("WorkKindDesc");
				int WorkKindId = jObject.optInt("WorkKindId");
				
				mListWorkKinds.setKindName(KindName);
				mListWorkKinds.setScore(Score);
				mListWorkKinds.setScoreDesc(ScoreDesc);
				mListWorkKinds.setWorkId(workId);
				mListWorkKinds.setWorkKindDesc(WorkKindDesc);
				mListWorkKinds.setWorkKindId(WorkKindId);
				
				arrListWorkKinds.add(mListWorkKinds);
				
			}
			workKindResult.setArrListWorkKinds(arrListWorkKinds);
			
			// Unlike the lenient opt reads above, this read is strict: without the charge object
			// the method returns null.
			JSONObject jsonCharging = jsonResult.getJSONObject(mResCharging);
			
			JsonResponse jsonResponse = new JsonResponse();
			jsonResponse.setResultmsg(jsonCharging.optString("resultmsg"));
			jsonResponse.setStatus(jsonCharging.optString("status"));
			
			workKindResult.setJsonResponse(jsonResponse);
			
			
			
		} catch (Exception e) {
			e.printStackTrace();
			// Discards a partially filled result, so callers only ever get a complete object or
			// null.
			workKindResult = null;
		}
		
		
		
		
		
		return workKindResult;
	}

}
