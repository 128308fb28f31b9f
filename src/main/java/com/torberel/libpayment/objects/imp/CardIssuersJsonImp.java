/*
 * Lists card issuers from the card service, not the payment one. It sets the request's method to
 * CardIssuers_GetList with an empty params list, then copies the answer array into a list.
 */
package com.torberel.libpayment.objects.imp;

import android.content.Context;

import com.torberel.commonobjects.CommonObjectConfig;
import com.torberel.commonobjects.JsonRequest;
import com.torberel.libcalendar.connectserver.GetDataFromServer;
import com.torberel.libpayment.objects.base.CardIssuersJson;

import java.util.ArrayList;

public class CardIssuersJsonImp {

	public static ArrayList<CardIssuersJson> GetList(Context context, String hostDomain,
			JsonRequest mJsonRequest) {
		String methodName = "CardIssuers_GetList";
		CommonObjectConfig.setMethod(mJsonRequest, methodName);
		return GetDataFromServer.postJsonList(CommonObjectConfig.getServiceUrl(hostDomain,
				CommonObjectConfig.CardChargingService, methodName), mJsonRequest, CardIssuersJson[].class);
	}

}
