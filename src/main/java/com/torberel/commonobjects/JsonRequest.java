/*
 * Holds the fields of one service request and turns them into JSON text with org.json's
 * JSONStringer. Callers fill the object through setters and addParams. They then call
 * buildJsonRequest to get the fields nested under a key they pass in, or buildJsonRequestBare to
 * get them at top level. Both build methods first write the params list as its own JSON text and
 * embed it as a string value. They then swap that quoted copy for the raw text, so the params
 * appear as nested JSON rather than as an escaped string. All key names come from
 * CommonObjectConfig constants.
 */
package com.torberel.commonobjects;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class JsonRequest {

	/**
	 * This initializer gives it an empty string, so the four-argument constructor, which skips it,
	 * still writes a string.
	 */
	private String MethodName = "";
	private int FunctionId;
	/**
	 * Read by both build methods. The no-argument constructor creates it empty, and the other
	 * constructor leaves it null.
	 */
	private ArrayList<Params> ParamsList;
	private short ApplicationId;
	private short PlatformId;
	private String Identifier;
	private String RequestTime;
	private String AppKey;

	private short AppChargeTypeId;
	private short AppPlatformId;
	/**
	 * Neither constructor sets this, so it stays null until setAppVersion is called.
	 */
	private String AppVersion;
	private short BusinessPartnerId;
	private int CustomerId;
	private int BusinessApplicationPlatformId;

	/**
	 * Gives every String field except AppVersion an empty value and creates an empty params list,
	 * so both build methods can run straight away. The numeric ids start at 0.
	 */
	public JsonRequest() {
		MethodName = "";
		Identifier = "";
		RequestTime = "";
		AppKey = "";

		ParamsList = new ArrayList<Params>();

	}

	/**
	 * Sets only the four given ids and three of the strings. ParamsList stays null, so
	 * setParamsList must be called before addParams, getParams or either build method, which would
	 * otherwise throw NullPointerException.
	 */
	public JsonRequest(short platformId, short applicationId, int customerId, short appPlatformId) {

		ApplicationId = applicationId;
		PlatformId = platformId;
		Identifier = "";
		RequestTime = "";
		AppKey = "";

		CustomerId = customerId;
		AppPlatformId = appPlatformId;

	}


	public String getMethodName() {
		return MethodName;
	}

	public void setMethodName(String methodName) {
		MethodName = methodName;
	}

	/**
	 * Returns the live list, so edits made through it show up in the next build.
	 */
	public ArrayList<Params> getParamsList() {
		return ParamsList;
	}

	/**
	 * Keeps the caller's list itself, so later changes the caller makes to it affect the built
	 * JSON.
	 */
	public void setParamsList(ArrayList<Params> paramsList) {
		ParamsList = paramsList;
	}

	public short getApplicationId() {
		return ApplicationId;
	}

	public void setApplicationId(short applicationId) {
		ApplicationId = applicationId;
	}

	public short getPlatformId() {
		return PlatformId;
	}

	public void setPlatformId(short platformId) {
		PlatformId = platformId;
	}

	public String getIdentifier() {
		return Identifier;
	}

	public void setIdentifier(String identifier) {
		Identifier = identifier;
	}

	public String getRequestTime() {
		return RequestTime;
	}

	public void setRequestTime(String requestTime) {
		RequestTime = requestTime;
	}

	public String getAppKey() {
		return AppKey;
	}

	public void setAppKey(String appKey) {
		AppKey = appKey;
	}

	/**
	 * Throws IndexOutOfBoundsException unless 0 <= index < size.
	 */
	public Params getParams(int index) {
		return ParamsList.get(index);
	}

	public void addParams(Params params) {
		ParamsList.add(params);
	}

	/**
	 * Inserts at index and shifts later params right. An index equal to the size appends, and
	 * anything outside 0..size throws IndexOutOfBoundsException.
	 */
	public void addParams(Params params, int index) {
		ParamsList.add(index, params);
	}

	public short getAppChargeTypeId() {
		return AppChargeTypeId;
	}

	public void setAppChargeTypeId(short appChargeTypeId) {
		AppChargeTypeId = appChargeTypeId;
	}

	public short getAppPlatformId() {
		return AppPlatformId;
	}

	public void setAppPlatformId(short appPlatformId) {
		AppPlatformId = appPlatformId;
	}

	public String getAppVersion() {
		return AppVersion;
	}

	public void setAppVersion(String appVersion) {
		AppVersion = appVersion;
	}

	public short getBusinessPartnerId() {
		return BusinessPartnerId;
	}

	public void setBusinessPartnerId(short businessPartnerId) {
		BusinessPartnerId = businessPartnerId;
	}

	public int getCustomerId() {
		return CustomerId;
	}

	public void setCustomerId(int customerId) {
		CustomerId = customerId;
	}

	public int getFunctionId() {
		return FunctionId;
	}

	public void setFunctionId(int functionId) {
		FunctionId = functionId;
	}

	public int getBusinessApplicationPlatformId() {
		return BusinessApplicationPlatformId;
	}

	public void setBusinessApplicationPlatformId(int businessApplicationPlatformId) {
		BusinessApplicationPlatformId = businessApplicationPlatformId;
	}

	/**
	 * Returns the request as one object holding objectKey, whose value is an object of all the
	 * fields, with the params second after the method name. Returns an empty string if the writer
	 * throws JSONException.
	 */
	public String buildJsonRequest(String objectKey) {
		String retVal = "";

		try {

			int i;
			// Each param is written as its own object with a name key and a value key. Two or more
			// params are written inside an array.
			JSONStringer paramsObject = new JSONStringer();
			// A JSONStringer takes one top-level value and throws JSONException on a second. That
			// is why several params need the array, while a single param stays a bare object.
			if (ParamsList.size() > 1) {
				paramsObject.array();
			}
			// With an empty list nothing is written and the stringer never finishes, so toString
			// yields null. The params key is then written as JSON null, and the null check below
			// skips the replace.
			for(i=0; i<ParamsList.size(); i++) {
				paramsObject.object().key(CommonObjectConfig.Tag_Params_Name).value(ParamsList.get(i).getName())
						.key(CommonObjectConfig.Tag_Params_Value).value(ParamsList.get(i).getPvalue()).endObject();
			}
			if (ParamsList.size() > 1) {
				paramsObject.endArray();
			}
			String paramsText = paramsObject.toString();

			// The params text goes in as a plain string value, so the writer quotes it and escapes
			// its inner quotes. The replace step below turns it back into raw JSON.
			JSONStringer postObject = new JSONStringer()
					.object()
					.key(objectKey)
					.object()
					.key(CommonObjectConfig.Tag_JsonRequest_MethodName).value(getMethodName())
					.key(CommonObjectConfig.Tag_JsonRequest_ParamsList).value(paramsText)
					.key(CommonObjectConfig.Tag_JsonRequest_ApplicationId).value(getApplicationId())
					.key(CommonObjectConfig.Tag_JsonRequest_PlatformId).value(getPlatformId())
					.key(CommonObjectConfig.Tag_JsonRequest_Identifier).value(getIdentifier())
					.key(CommonObjectConfig.Tag_JsonRequest_RequestTime).value(getRequestTime())
					.key(CommonObjectConfig.Tag_JsonRequest_AppKey).value(getAppKey())
					.key(CommonObjectConfig.Tag_JsonRequest_AppChargeTypeId).value(getAppChargeTypeId())
					.key(CommonObjectConfig.Tag_JsonRequest_AppPlatformId).value(getAppPlatformId())
					.key(CommonObjectConfig.Tag_JsonRequest_AppVersion).value(getAppVersion())
					.key(CommonObjectConfig.Tag_JsonRequest_BusinessPartnerId).value(getBusinessPartnerId())
					.key(CommonObjectConfig.Tag_JsonRequest_BusinessApplicationPlatformId).value(getBusinessApplicationPlatformId())
					.key(CommonObjectConfig.Tag_JsonRequest_CustomerId).value(getCustomerId())
					.key(CommonObjectConfig.Tag_JsonRequest_FunctionId).value(getFunctionId())
					.endObject()
					.endObject();

			// The whole request text is built at this point, with the params still sitting inside
			// it as one escaped string.
			retVal = postObject.toString();

			// Unwrap the params list, which was written as an escaped string
			if (paramsText != null) {
				// JSONObject.quote is the same escaping the writer applied to the string value, so
				// the quoted form is found exactly. For params text {"a":"b"} the output holds
				// "{\"a\":\"b\"}", and this step turns it back into {"a":"b"}.
				retVal = retVal.replace(JSONObject.quote(paramsText), paramsText);
			}

			return retVal;

		} catch (JSONException e) {
			// The failure is only printed, and the caller gets the empty string from the return
			// below.
			e.printStackTrace();
		}

		return retVal;
	}

	/**
	 * Builds the same fields in the same order as buildJsonRequest, but as the top-level object
	 * with no wrapping key. Any edit to one field list needs the matching edit in the other.
	 */
	public String buildJsonRequestBare() {
		String retVal = "";

		try {

			int i;
			JSONStringer paramsObject = new JSONStringer();
			if (ParamsList.size() > 1) {
				paramsObject.array();
			}
			for(i=0; i<ParamsList.size(); i++) {
				paramsObject.object().key(CommonObjectConfig.Tag_Params_Name).value(ParamsList.get(i).getName())
						.key(CommonObjectConfig.Tag_Params_Value).value(ParamsList.get(i).getPvalue()).endObject();
			}
			if (ParamsList.size() > 1) {
				paramsObject.endArray();
			}
			// Null when the list is empty, as in buildJsonRequest, which the null check below
			// relies on.
			String paramsText = paramsObject.toString();

			JSONStringer postObject = new JSONStringer()
					.object()
					.key(CommonObjectConfig.Tag_JsonRequest_MethodName).value(getMethodName())
					.key(CommonObjectConfig.Tag_JsonRequest_ParamsList).value(paramsText)
					.key(CommonObjectConfig.Tag_JsonRequest_ApplicationId).value(getApplicationId())
					.key(CommonObjectConfig.Tag_JsonRequest_PlatformId).value(getPlatformId())
					.key(CommonObjectConfig.Tag_JsonRequest_Identifier).value(getIdentifier())
					.key(CommonObjectConfig.Tag_JsonRequest_RequestTime).value(getRequestTime())
					.key(CommonObjectConfig.Tag_JsonRequest_AppKey).value(getAppKey())
					.key(CommonObjectConfig.Tag_JsonRequest_AppChargeTypeId).value(getAppChargeTypeId())
					.key(CommonObjectConfig.Tag_JsonRequest_AppPlatformId).value(getAppPlatformId())
					.key(CommonObjectConfig.Tag_JsonRequest_AppVersion).value(getAppVersion())
					.key(CommonObjectConfig.Tag_JsonRequest_BusinessPartnerId).value(getBusinessPartnerId())
					.key(CommonObjectConfig.Tag_JsonRequest_BusinessApplicationPlatformId).value(getBusinessApplicationPlatformId())
					.key(CommonObjectConfig.Tag_JsonRequest_CustomerId).value(getCustomerId())
					.key(CommonObjectConfig.Tag_JsonRequest_FunctionId).value(getFunctionId())
					.endObject();

			retVal = postObject.toString();

			// Unwrap the params list, which was written as an escaped string
			if (paramsText != null) {
				// Same unwrap as in buildJsonRequest; only the missing outer object differs.
				retVal = retVal.replace(JSONObject.quote(paramsText), paramsText);
			}

			return retVal;

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return retVal;
	}

}
