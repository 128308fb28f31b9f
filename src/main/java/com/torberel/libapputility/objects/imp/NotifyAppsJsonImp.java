/*
 * Reads the inbox from the utility service, either as a paged list or as a single message. Each
 * call rewrites the caller's JsonRequest with its own method and arguments before posting it.
 */
package com.torberel.libapputility.objects.imp;

import android.content.Context;

import com.torberel.commonobjects.CommonObjectConfig;
import com.torberel.commonobjects.JsonRequest;
import com.torberel.libapputility.objects.base.NotifyAppsJson;
import com.torberel.libcalendar.connectserver.GetDataFromServer;

import java.util.ArrayList;

public class NotifyAppsJsonImp {

	/**
	 * One page (from 0) of the messages sent to the customer of the request; null when the server
	 * can't be reached.
	 */
	public static ArrayList<NotifyAppsJson> GetByCustomerPaging(Context context, String hostDomain,
			JsonRequest mJsonRequest, int pageIndex, int pageSize) {
		String methodName = "NotifyApps_GetByCustomerPaging";
		// Page numbers go as text: pageIndex 2 and pageSize 20 become PageIndex "2" and PageSize
		// "20".
		CommonObjectConfig.setMethod(mJsonRequest, methodName, "PageIndex", pageIndex, "PageSize", pageSize);
		return GetDataFromServer.postJsonList(CommonObjectConfig.getServiceUrl(hostDomain,
				CommonObjectConfig.UtilService, methodName), mJsonRequest, NotifyAppsJson[].class);
	}

	/**
	 * Fetches one message by its id; returns null when there is no answer or it does not parse as
	 * a message.
	 */
	public static NotifyAppsJson Get(Context context, String hostDomain, JsonRequest mJsonRequest,
			int notifyAppId) {
		String methodName = "NotifyApps_Get";
		CommonObjectConfig.setMethod(mJsonRequest, methodName, "NotifyAppId", notifyAppId);
		return GetDataFromServer.postJson(CommonObjectConfig.getServiceUrl(hostDomain,
				CommonObjectConfig.UtilService, methodName), mJsonRequest, NotifyAppsJson.class);
	}

}
