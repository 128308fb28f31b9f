/*
 * A parsed top-up record; all three fields are text, so PaymentDate keeps whatever format the
 * server sends.
 */
package com.torberel.libpayment.objects.base;

/**
 * A top-up of the customer.
 */
public class PaymentTransactionsJson {

	private String TransactionCode;
	private String TransactionDesc;
	private String PaymentDate;

	public String getTransactionCode() {
		return TransactionCode;
	}

	public String getTransactionDesc() {
		return TransactionDesc;
	}

	public String getPaymentDate() {
		return PaymentDate;
	}

}
