package com.torberel.libpayment.objects.imp;

import android.content.Context;

import com.torberel.commonobjects.CommonObjectConfig;
import com.torberel.commonobjects.JsonRequest;
import com.torberel.libcalendar.connectserver.GetDataFromServer;
import com.torberel.libpayment.objects.base.CustomerAppChargeLogsJson;

import java.util.ArrayList;

public class CustomerAppChargeLogsJsonImp {

	/**
	 * One page (from 0) of the charges taken from the customer of the request; null when the
	 * server can't be reached.
	 */
	public static ArrayList<CustomerAppChargeLogsJson> GetByCustomerPos(Context context,
			String hostDomain, JsonRequest mJsonRequest, int pageIndex, int pageSize) {
		String methodName = "CustomerAppChargeLogs_GetByCustomer";
		CommonObjectConfig.setMethod(mJsonRequest, methodName, "PageIndex", pageIndex, "PageSize", pageSize);
		return GetDataFromServer.postJsonList(CommonObjectConfig.getServiceUrl(hostDomain,
				CommonObjectConfig.PaymentService, methodName), mJsonRequest, CustomerAppChargeLogsJson[].class);
	}

}
