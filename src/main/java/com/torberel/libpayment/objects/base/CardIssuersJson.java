/*
 * Parsed from the CardIssuers_GetList array by field name; CardIssuerId has a setter but no
 * getter.
 */
package com.torberel.libpayment.objects.base;

/**
 * A scratch card issuer (network).
 */
public class CardIssuersJson {

	private short CardIssuerId;
	private String CardIssuerName;
	private String CardIssuerDesc;

	public void setCardIssuerId(short cardIssuerId) {
		CardIssuerId = cardIssuerId;
	}

	public String getCardIssuerName() {
		return CardIssuerName;
	}

	public void setCardIssuerName(String cardIssuerName) {
		CardIssuerName = cardIssuerName;
	}

	public String getCardIssuerDesc() {
		return CardIssuerDesc;
	}

	public void setCardIssuerDesc(String cardIssuerDesc) {
		CardIssuerDesc = cardIssuerDesc;
	}

}
