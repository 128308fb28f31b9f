package com.torberel.libpayment.objects.base;

/**
 * An SMS top-up: the number and command to send, its fee and the coins it gives.
 */
public class SMSPayment {

	private String ServiceNumber;
	private String CommandCode;
	private String ServiceFee;
	private String ServiceCoint;

	public String getServiceNumber() {
		return ServiceNumber;
	}

	public String getCommandCode() {
		return CommandCode;
	}

	public String getServiceFee() {
		return ServiceFee;
	}

	public String getServiceCoint() {
		return ServiceCoint;
	}

}
