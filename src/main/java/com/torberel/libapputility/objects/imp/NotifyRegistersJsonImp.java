/*
 * Posts a device's push registration to NotifyRegisters_Post on the utility service. The
 * NotifyRegistersJson itself is the body, not wrapped in a JsonRequest, so no method name or
 * params list is sent.
 */
package com.torberel.libapputility.objects.imp;

import android.content.Context;

import com.torberel.commonobjects.CommonObjectConfig;
import com.torberel.commonobjects.JsonResponse;
import com.torberel.libapputility.objects.base.NotifyRegistersJson;
import com.torberel.libcalendar.connectserver.GetDataFromServer;

public class NotifyRegistersJsonImp {

	/**
	 * Sends the device's push registration; the server's answer, or null without one.
	 */
	public static JsonResponse RegistersPost(Context context, String hostDomain,
			NotifyRegistersJson mNotifyRegister) {
		return GetDataFromServer.postJson(CommonObjectConfig.getServiceUrl(hostDomain,
				CommonObjectConfig.UtilService, "NotifyRegisters_Post"), mNotifyRegister, JsonResponse.class);
	}

}
