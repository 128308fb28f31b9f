/*
 * Fetches the payment service's promotion times for one payment type. The request is given the
 * method name and the PaymentTypeId pair, then posted as JSON to that method's PaymentService URL,
 * and the answer is read back as one PaymentPromotionTimesJson.
 */
package com.torberel.libpayment.objects.imp;

import android.content.Context;

import com.torberel.commonobjects.CommonObjectConfig;
import com.torberel.commonobjects.JsonRequest;
import com.torberel.libcalendar.connectserver.GetDataFromServer;
import com.torberel.libpayment.objects.base.PaymentPromotionTimesJson;

public class PaymentPromotionTimesJsonImp {

	public static PaymentPromotionTimesJson GetByPaymentType(Context context, String hostDomain,
			JsonRequest mJsonRequest, int paymentTypeId) {
		String methodName = "PaymentPromotionTimes_GetByPaymentType";
		CommonObjectConfig.setMethod(mJsonRequest, methodName, "PaymentTypeId", paymentTypeId);
		return GetDataFromServer.postJson(CommonObjectConfig.getServiceUrl(hostDomain,
				CommonObjectConfig.PaymentService, methodName), mJsonRequest, PaymentPromotionTimesJson.class);
	}

}
