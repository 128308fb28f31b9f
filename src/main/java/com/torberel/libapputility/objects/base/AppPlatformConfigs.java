/*
 * Holds the per-app settings as plain fields, each with a getter and a setter. No code here loads,
 * checks or saves them, so each value is whatever the filling code set, and an unset field is null
 * or 0.
 */
package com.torberel.libapputility.objects.base;

/**
 * Settings of this app on its platform: the calendar service host and its credentials, the ids
 * sent with requests and whether functions are charged (FeeFlagId 1).
 */
public class AppPlatformConfigs {

	/**
	 * If this is passed on as the hostDomain of a service call, a null or empty value makes
	 * CommonObjectConfig.getServiceUrl use defaultHostDomain instead.
	 */
	private String HostDomain;
	private String Username;
	private String Password;
	private short ApplicationId;
	private short ApplicationPlatformId;
	private short BusinessPartnerId;
	private short PlatformId;
	/**
	 * FeeFlagId is an int here, while AppFunctionsJson holds its FeeFlagId as a byte.
	 */
	private int FeeFlagId;

	public String getHostDomain() {
		return HostDomain;
	}

	public void setHostDomain(String hostDomain) {
		HostDomain = hostDomain;
	}

	public String getUsername() {
		return Username;
	}

	public void setUsername(String username) {
		Username = username;
	}

	public String getPassword() {
		return Password;
	}

	public void setPassword(String password) {
		Password = password;
	}

	public short getApplicationId() {
		return ApplicationId;
	}

	public void setApplicationId(short applicationId) {
		ApplicationId = applicationId;
	}

	public short getApplicationPlatformId() {
		return ApplicationPlatformId;
	}

	public void setApplicationPlatformId(short applicationPlatformId) {
		ApplicationPlatformId = applicationPlatformId;
	}

	public short getBusinessPartnerId() {
		return BusinessPartnerId;
	}

	public void setBusinessPartnerId(short businessPartnerId) {
		BusinessPartnerId = businessPartnerId;
	}

	public short getPlatformId() {
		return PlatformId;
	}

	public void setPlatformId(short platformId) {
		PlatformId = platformId;
	}

	public int getFeeFlagId() {
		return FeeFlagId;
	}

	public void setFeeFlagId(int feeFlagId) {
		FeeFlagId = feeFlagId;
	}

}
