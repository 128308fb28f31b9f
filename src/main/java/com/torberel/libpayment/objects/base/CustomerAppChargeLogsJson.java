/*
 * A parsed charge-log entry; ApplicationChargeTypeId is text here, and Gson reads either a JSON
 * number or a string into it.
 */
package com.torberel.libpayment.objects.base;

/**
 * A charge taken from the customer's coins.
 */
public class CustomerAppChargeLogsJson {

	private String ApplicationChargeTypeId;
	private int ChargingAmount;
	private String CrDateTime;

	public String getApplicationChargeTypeId() {
		return ApplicationChargeTypeId;
	}

	public int getChargingAmount() {
		return ChargingAmount;
	}

	public String getCrDateTime() {
		return CrDateTime;
	}

}
