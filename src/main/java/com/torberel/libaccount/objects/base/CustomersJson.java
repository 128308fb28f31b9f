/*
 * Holds one customer account as Gson reads it from the Customers_Get answer and writes it as the
 * Customers_UpdateProfile body. No names are mapped, so the JSON keys are the field names exactly,
 * capitals included. Fields missing from an answer keep their defaults: 0 for numbers and null for
 * text.
 */
package com.torberel.libaccount.objects.base;

/**
 * A customer account: profile and coin balance.
 */
public class CustomersJson {

	private int CustomerId;
	private String NickName;
	private String FullName;
	private String DateOfBirth;
	private String Mobile;
	private String MSISDN;
	private String Mail;
	private short ProvinceId;
	/**
	 * Coin count as the server sends it; nothing here changes it, so it is current only as of the
	 * last Customers_Get.
	 */
	private int Balance;

	public int getCustomerId() {
		return CustomerId;
	}

	public void setCustomerId(int customerId) {
		CustomerId = customerId;
	}

	public String getNickName() {
		return NickName;
	}

	public void setNickName(String nickName) {
		NickName = nickName;
	}

	public String getFullName() {
		return FullName;
	}

	public void setFullName(String fullName) {
		FullName = fullName;
	}

	public String getDateOfBirth() {
		return DateOfBirth;
	}

	public void setDateOfBirth(String dateOfBirth) {
		DateOfBirth = dateOfBirth;
	}

	public String getMobile() {
		return Mobile;
	}

	public void setMobile(String mobile) {
		Mobile = mobile;
	}

	public String getMSISDN() {
		return MSISDN;
	}

	public void setMSISDN(String msisdn) {
		MSISDN = msisdn;
	}

	public String getMail() {
		return Mail;
	}

	public void setMail(String mail) {
		Mail = mail;
	}

	public short getProvinceId() {
		return ProvinceId;
	}

	public void setProvinceId(short provinceId) {
		ProvinceId = provinceId;
	}

	public int getBalance() {
		return Balance;
	}

	public void setBalance(int balance) {
		Balance = balance;
	}

}
