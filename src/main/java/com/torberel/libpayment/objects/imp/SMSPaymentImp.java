/*
 * Lists the SMS payment options. The request carries only the method name, which also picks the
 * PaymentService URL, and the JSON answer is read as an array of SMSPayment and returned as a
 * list.
 */
package com.torberel.libpayment.objects.imp;

import android.content.Context;

import com.torberel.commonobjects.CommonObjectConfig;
import com.torberel.commonobjects.JsonRequest;
import com.torberel.libcalendar.connectserver.GetDataFromServer;
import com.torberel.libpayment.objects.base.SMSPayment;

import java.util.ArrayList;

public class SMSPaymentImp {

	/**
	 * The SMS top-ups on offer; null when the server can't be reached.
	 */
	public static ArrayList<SMSPayment> GetListUsingPost(Context context, String hostDomain,
			JsonRequest mJsonRequest) {
		String methodName = "SMSPayment_GetList";
		CommonObjectConfig.setMethod(mJsonRequest, methodName);
		return GetDataFromServer.postJsonList(CommonObjectConfig.getServiceUrl(hostDomain,
				CommonObjectConfig.PaymentService, methodName), mJsonRequest, SMSPayment[].class);
	}

}
