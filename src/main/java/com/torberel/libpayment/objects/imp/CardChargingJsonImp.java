/*
 * Posts a scratch card straight to CardCharging on the card service path. With hostDomain null or
 * empty, the URL is defaultHostDomain followed by
 * /vnptepay_card/CardChargingService.svc/CardCharging.
 */
package com.torberel.libpayment.objects.imp;

import android.content.Context;

import com.torberel.commonobjects.CommonObjectConfig;
import com.torberel.libcalendar.connectserver.GetDataFromServer;
import com.torberel.libpayment.objects.base.CardChargingJson;
import com.torberel.libpayment.objects.base.CardChargingRes;

public class CardChargingJsonImp {

	/**
	 * Sends the card to the card service; its answer, or null without one.
	 */
	public static CardChargingRes CardCharging(Context context, String hostDomain,
			CardChargingJson mCardChargingJson) {
		return GetDataFromServer.postJson(CommonObjectConfig.getServiceUrl(hostDomain,
				CommonObjectConfig.CardChargingService, "CardCharging"), mCardChargingJson, CardChargingRes.class);
	}

}
