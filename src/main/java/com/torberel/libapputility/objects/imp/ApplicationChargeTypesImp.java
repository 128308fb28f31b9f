package com.torberel.libapputility.objects.imp;

import android.content.Context;

import com.torberel.commonobjects.CommonObjectConfig;
import com.torberel.commonobjects.JsonRequest;
import com.torberel.commonobjects.JsonResponse;
import com.torberel.libapputility.objects.base.ApplicationChargeTypes;
import com.torberel.libcalendar.connectserver.GetDataFromServer;
import com.torberel.libpayment.objects.base.CustomerAppsJson;

import java.util.ArrayList;

public class ApplicationChargeTypesImp {

	/**
	 * Charge plans offered to the customer of the request; null when the server can't be reached.
	 */
	public static ArrayList<ApplicationChargeTypes> GetListByCustomerUsingPost(Context context,
			String hostDomain, JsonRequest mJsonRequest) {
		String methodName = "ApplicationChargeTypes_GetList";
		CommonObjectConfig.setMethod(mJsonRequest, methodName);
		return GetDataFromServer.postJsonList(CommonObjectConfig.getServiceUrl(hostDomain,
				CommonObjectConfig.UtilService, methodName), mJsonRequest, ApplicationChargeTypes[].class);
	}

	/**
	 * Sends the plan the customer picked; the server's answer, or null without one.
	 */
	public static JsonResponse CustomerApps_Post(Context context, String hostDomain,
			CustomerAppsJson mCustomerAppsJson) {
		return GetDataFromServer.postJson(CommonObjectConfig.getServiceUrl(hostDomain,
				CommonObjectConfig.PaymentService, "CustomerApps_Post"), mCustomerAppsJson, JsonResponse.class);
	}

}
