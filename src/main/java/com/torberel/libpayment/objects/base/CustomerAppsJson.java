/*
 * The body of ApplicationChargeTypesImp.CustomerApps_Post. ApplicationChargeTypeId is a short here
 * but an int in ApplicationChargeTypes, so callers must cast it.
 */
package com.torberel.libpayment.objects.base;

/**
 * The charge plan a customer picks for the app.
 */
public class CustomerAppsJson {

	private int CustomerId;
	private short ApplicationId;
	private short ApplicationChargeTypeId;

	public void setCustomerId(int customerId) {
		CustomerId = customerId;
	}

	public void setApplicationId(short applicationId) {
		ApplicationId = applicationId;
	}

	public void setApplicationChargeTypeId(short applicationChargeTypeId) {
		ApplicationChargeTypeId = applicationChargeTypeId;
	}

}
