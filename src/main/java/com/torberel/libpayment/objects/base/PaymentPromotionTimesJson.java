package com.torberel.libpayment.objects.base;

/**
 * A promotion running for a payment type.
 */
public class PaymentPromotionTimesJson {

	private String PromotionDesc;

	public String getPromotionDesc() {
		return PromotionDesc;
	}

}
