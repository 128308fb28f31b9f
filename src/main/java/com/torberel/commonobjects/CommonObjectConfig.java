package com.torberel.commonobjects;

import java.util.ArrayList;

public class CommonObjectConfig {

	// Host of the account, payment and utility services, used when a caller passes no host
	public static String defaultHostDomain = "http://app.service.example";

	public static String AccountService = "/jsonservices/AccountService.svc/";
	public static String PaymentService = "/jsonservices/PaymentService.svc/";
	public static String UtilService = "/jsonservices/UtilService.svc/";
	public static String CardChargingService = "/vnptepay_card/CardChargingService.svc/";

	// Key of object property
	public static String Tag_Params_Name = "Name";
	public static String Tag_Params_Value = "Pvalue";

	public static String Tag_JsonRequest_MethodName = "MethodName";
	public static String Tag_JsonRequest_ParamsList = "ParamsList";
	public static String Tag_JsonRequest_ApplicationId = "ApplicationId";
	public static String Tag_JsonRequest_PlatformId = "PlatformId";
	public static String Tag_JsonRequest_Identifier = "Identifier";
	public static String Tag_JsonRequest_RequestTime = "RequestTime";
	public static String Tag_JsonRequest_AppKey = "AppKey";
	public static String Tag_JsonRequest_AppChargeTypeId = "AppChargeTypeId";
	public static String Tag_JsonRequest_AppPlatformId = "AppPlatformId";
	public static String Tag_JsonRequest_AppVersion = "AppVersion";
	public static String Tag_JsonRequest_BusinessPartnerId = "BusinessPartnerId";
	public static String Tag_JsonRequest_BusinessApplicationPlatformId = "BusinessApplicationPlatformId";
	public static String Tag_JsonRequest_CustomerId = "CustomerId";
	public static String Tag_JsonRequest_FunctionId = "FunctionId";

	/**
	 * URL of a service method: the given host, or defaultHostDomain when it is empty, then the
	 * service path and the method name.
	 */
	public static String getServiceUrl(String hostDomain, String service, String methodName) {
		if (hostDomain == null || hostDomain.length() == 0) {
			hostDomain = defaultHostDomain;
		}
		return hostDomain + service + methodName;
	}

	/**
	 * Puts the method name and its arguments (name, value, name, value ...) into the request, so
	 * that it can be posted as it is.
	 */
	public static void setMethod(JsonRequest mJsonRequest, String methodName, Object... nameValues) {
		mJsonRequest.setMethodName(methodName);
		ArrayList<Params> paramsList = new ArrayList<Params>();
		for (int i = 0; i < nameValues.length; i += 2) {
			paramsList.add(new Params((String) nameValues[i], String.valueOf(nameValues[i + 1])));
		}
		mJsonRequest.setParamsList(paramsList);
	}

}
