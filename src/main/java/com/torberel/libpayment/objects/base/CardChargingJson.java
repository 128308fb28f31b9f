/*
 * Outgoing top-up body, filled through its setters and posted by CardChargingJsonImp.CardCharging.
 * Gson writes each field under its own name, and text fields left null are dropped from the JSON.
 */
package com.torberel.libpayment.objects.base;

/**
 * A scratch card the customer sends to top up coins.
 */
public class CardChargingJson {

	/**
	 * The numeric ids default to 0 unless set; the text fields Application and Platform sit beside
	 * ApplicationId and PlatformId and are set separately.
	 */
	private int CustomerId;
	private short ApplicationId;
	private String Application;
	private short AppPlatformId;
	private short BusinessPartnerId;
	private short PlatformId;
	private String Platform;
	private String Identifier;
	private String CardIssuerName;
	private String CardCode;
	private String CardSerial;
	/**
	 * CardAmount is an int and stays 0 unless set; nothing here checks it against the card.
	 */
	private int CardAmount;

	public void setCustomerId(int customerId) {
		CustomerId = customerId;
	}

	public void setApplicationId(short applicationId) {
		ApplicationId = applicationId;
	}

	public void setApplication(String application) {
		Application = application;
	}

	public void setAppPlatformId(short appPlatformId) {
		AppPlatformId = appPlatformId;
	}

	public void setBusinessPartnerId(short businessPartnerId) {
		BusinessPartnerId = businessPartnerId;
	}

	public void setPlatformId(short platformId) {
		PlatformId = platformId;
	}

	public void setPlatform(String platform) {
		Platform = platform;
	}

	public void setIdentifier(String identifier) {
		Identifier = identifier;
	}

	public void setCardIssuerName(String cardIssuerName) {
		CardIssuerName = cardIssuerName;
	}

	public void setCardCode(String cardCode) {
		CardCode = cardCode;
	}

	public void setCardSerial(String cardSerial) {
		CardSerial = cardSerial;
	}

	public void setCardAmount(int cardAmount) {
		CardAmount = cardAmount;
	}

}
