/*
 * Fetches one page of a customer's payment transactions. The page index and size go onto the
 * request as PageIndex and PageSize, and the same method name that names the request also picks
 * the PaymentService URL it is posted to. The JSON answer is read as an array of
 * PaymentTransactionsJson and returned as a list.
 */
package com.torberel.libpayment.objects.imp;

import android.content.Context;

import com.torberel.commonobjects.CommonObjectConfig;
import com.torberel.commonobjects.JsonRequest;
import com.torberel.libcalendar.connectserver.GetDataFromServer;
import com.torberel.libpayment.objects.base.PaymentTransactionsJson;

import java.util.ArrayList;

public class PaymentTransactionsJsonImp {

	/**
	 * One page (from 0) of the customer's top-ups; null when the server can't be reached.
	 */
	public static ArrayList<PaymentTransactionsJson> GetByCustomerUsingPost(Context context,
			String hostDomain, JsonRequest mJsonRequest, int pageIndex, int pageSize) {
		String methodName = "PaymentTransactions_GetByCustomer";
		CommonObjectConfig.setMethod(mJsonRequest, methodName, "PageIndex", pageIndex, "PageSize", pageSize);
		return GetDataFromServer.postJsonList(CommonObjectConfig.getServiceUrl(hostDomain,
				CommonObjectConfig.PaymentService, methodName), mJsonRequest, PaymentTransactionsJson[].class);
	}

}
