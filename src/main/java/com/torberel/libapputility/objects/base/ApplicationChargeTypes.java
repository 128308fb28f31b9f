package com.torberel.libapputility.objects.base;

/**
 * A charge plan of the app: its price in coins for a number of days.
 */
public class ApplicationChargeTypes {

	private int ApplicationChargeTypeId;
	private int ChargeTypeId;
	private String ChargeTypeDesc;
	private int ChargingAmount;
	private double AliveDays;
	private short PlatformId;

	public int getApplicationChargeTypeId() {
		return ApplicationChargeTypeId;
	}

	public int getChargeTypeId() {
		return ChargeTypeId;
	}

	public String getChargeTypeDesc() {
		return ChargeTypeDesc;
	}

	public int getChargingAmount() {
		return ChargingAmount;
	}

	public double getAliveDays() {
		return AliveDays;
	}

	public short getPlatformId() {
		return PlatformId;
	}

}
