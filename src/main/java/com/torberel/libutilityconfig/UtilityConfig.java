/*
 * Static configuration for a utility web service: credentials, host and service path, URI
 * templates, JSON property keys and method names. It also holds one helper that stamps an MD5 app
 * key onto a JsonRequest. All fields are public and mutable, so any code can change them at run
 * time.
 */
package com.torberel.libutilityconfig;

import com.torberel.commonobjects.JsonRequest;
import com.torberel.libutility.StringUtility;

public class UtilityConfig {
	/**
	 * The key helper below hashes USERNAME_MD5 and PASSWORD_MD5, not these two fields.
	 */
	public static String serviceUserName = "SERVICE_USERNAME";
	public static String servicePassword = "SERVICE_PASSWORD";
	
	public static String defaultHostDomain = "http://apps.example";
	public static String serviceName = "/LotteryWCFService/webservices/UtilityService.svc";	
	
	/**
	 * Brace segments such as {RequestInfoDate} mark path values to be replaced before the template
	 * is used.
	 */
	public static String getGoldAndRateInfoByDateUriTemplate = "/{RequestInfoDate}/GetGoldAndRateInfoByDate";
	public static String dreams_GetListUriTemplate = "/Dreams_GetList";

	public static String vantrinh_GetListUriTemplate = "/{NgaySinhDL}/GetBoiVanTrinhInfo";
	
	public static String getNguHanhInfoUriTemplate = "/{NgaySinhDL}/GetNguHanhInfo";

	//Key of object property
	public static String Tag_GoldAndRateInfo_CrDateTime = "CrDateTime";	
	public static String Tag_GoldAndRateInfo_MessageContent = "MessageContent";
	public static String Tag_GoldAndRateInfo_MessageId = "MessageId";
	public static String Tag_GoldAndRateInfo_MsgType = "MsgType";

	public static String Tag_GetGoldAndRateInfoByDate_MethodName = "GetGoldAndRateInfoByDate";
	
	// key of object property dreams
	public static String Tag_Dreams_CrDateTime = "CrDateTime";
	public static String Tag_Dreams_CrUserId = "CrUserId";	
	public static String Tag_Dreams_DreamFirstChar = "DreamFirstChar";
	public static String Tag_Dreams_DreamId = "DreamId";
	public static String Tag_Dreams_DreamName = "DreamName";
	public static String Tag_Dreams_DreamNameUnsigned = "DreamNameUnsigned";
	public static String Tag_Dreams_DreamNumbers = "DreamNumbers";
	public static String Tag_Dreams_StatusId = "StatusId";
	public static String Tag_Dreams_GetList_MethodName = "Dreams_GetList";

	public static String Tag_VanTrinh_TuoiAmLich = "TuoiAmLich";
	public static String Tag_VanTrinh_VanTrinhTongThe = "VanTrinhTongThe";
	public static String Tag_VanTrinh_VantrinhTuoiAmLich = "VantrinhTuoiAmLich";
	public static String Tag_GetBoiVanTrinhInfo_MethodName = "GetBoiVanTrinhInfo";
	
	public static String Tag_GetNguHanhInfo_MethodName = "GetNguHanhInfo";
	public static String Tag_MsgContents = "MsgContents";
	
	public static String USERNAME_MD5 = "MD5_USERNAME";
	public static String PASSWORD_MD5 = "MD5_PASSWORD";
	
	/**
	 * Hashes the two MD5 fields with the request time and writes the key into the same object it
	 * returns, so the request time must be set first. A later time change needs a new call.
	 */
	public static JsonRequest getJsonRequestforTime(JsonRequest mJsonRequest){
		mJsonRequest.setAppKey(StringUtility.MD5Hash(USERNAME_MD5 + PASSWORD_MD5 + mJsonRequest.getRequestTime()));
		
		return mJsonRequest;
		
	}
	
	
}
