/*
 * Fetches the app's function list from the utility service. It writes the method name and
 * LastUpdate into the caller's request, posts it, and turns the JSON array into a list.
 */
package com.torberel.libapputility.objects.imp;

import android.content.Context;

import com.torberel.commonobjects.CommonObjectConfig;
import com.torberel.commonobjects.JsonRequest;
import com.torberel.libapputility.objects.base.AppFunctionsJson;
import com.torberel.libcalendar.connectserver.GetDataFromServer;

import java.util.ArrayList;

public class AppFunctionsJsonImp {

	/**
	 * Functions of the app changed since lastUpdate (yyyyMMddHHmm); null when the server can't be
	 * reached.
	 */
	public static ArrayList<AppFunctionsJson> GetList(Context context, String hostDomain,
			JsonRequest mJsonRequest, String lastUpdate) {
		String methodName = "AppFunctions_GetList";
		// setMethod overwrites the request's method and params in place; a null lastUpdate is sent
		// as the text "null".
		CommonObjectConfig.setMethod(mJsonRequest, methodName, "LastUpdate", lastUpdate);
		return GetDataFromServer.postJsonList(CommonObjectConfig.getServiceUrl(hostDomain,
				CommonObjectConfig.UtilService, methodName), mJsonRequest, AppFunctionsJson[].class);
	}

}
