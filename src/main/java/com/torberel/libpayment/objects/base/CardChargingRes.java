package com.torberel.libpayment.objects.base;

/**
 * The card service's answer to a top-up: Status 1 when the card was accepted, and its message.
 */
public class CardChargingRes {

	private int Status;
	private String Message;

	public int getStatus() {
		return Status;
	}

	public String getMessage() {
		return Message;
	}

}
