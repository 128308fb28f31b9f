package com.torberel.libaccount.objects.imp;

import android.content.Context;

import com.torberel.commonobjects.CommonObjectConfig;
import com.torberel.commonobjects.JsonRequest;
import com.torberel.commonobjects.JsonResponse;
import com.torberel.libaccount.objects.base.CustomersJson;
import com.torberel.libcalendar.connectserver.GetDataFromServer;

public class CustomersJsonImp {

	/**
	 * The account of the request's CustomerId; null when the server can't be reached.
	 */
	public static CustomersJson GetInfo(Context context, String hostDomain, JsonRequest mJsonRequest) {
		String methodName = "Customers_Get";
		CommonObjectConfig.setMethod(mJsonRequest, methodName);
		return GetDataFromServer.postJson(CommonObjectConfig.getServiceUrl(hostDomain,
				CommonObjectConfig.AccountService, methodName), mJsonRequest, CustomersJson.class);
	}

	/**
	 * Opens an account for the device of the request. The answer's status is the new customer id.
	 */
	public static JsonResponse Initial(Context context, String hostDomain, JsonRequest mJsonRequest) {
		String methodName = "Customers_Initial";
		CommonObjectConfig.setMethod(mJsonRequest, methodName);
		return GetDataFromServer.postJson(CommonObjectConfig.getServiceUrl(hostDomain,
				CommonObjectConfig.AccountService, methodName), mJsonRequest, JsonResponse.class);
	}

	public static JsonResponse UpdateProfile(Context context, String hostDomain, CustomersJson customer) {
		return GetDataFromServer.postJson(CommonObjectConfig.getServiceUrl(hostDomain,
				CommonObjectConfig.AccountService, "Customers_UpdateProfile"), customer, JsonResponse.class);
	}

}
