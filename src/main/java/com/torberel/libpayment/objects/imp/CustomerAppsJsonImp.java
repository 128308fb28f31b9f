package com.torberel.libpayment.objects.imp;

import android.content.Context;

import com.torberel.commonobjects.CommonObjectConfig;
import com.torberel.commonobjects.JsonRequest;
import com.torberel.commonobjects.JsonResponse;
import com.torberel.libcalendar.connectserver.GetDataFromServer;

public class CustomerAppsJsonImp {

	/**
	 * Asks the server to charge the customer for the request's FunctionId. The status of its
	 * answer tells whether the function may open; null without an answer.
	 */
	public static JsonResponse Charging(Context context, String hostDomain, JsonRequest mJsonRequest) {
		String methodName = "CustomerApps_Charging";
		CommonObjectConfig.setMethod(mJsonRequest, methodName);
		return GetDataFromServer.postJson(CommonObjectConfig.getServiceUrl(hostDomain,
				CommonObjectConfig.PaymentService, methodName), mJsonRequest, JsonResponse.class);
	}

}
