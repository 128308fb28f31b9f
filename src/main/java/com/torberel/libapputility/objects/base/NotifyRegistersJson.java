/*
 * Outgoing push registration with setters only, so it is filled in code and then serialized by
 * Gson. Gson uses the field names as written for the keys and, by default, leaves null fields out
 * of the JSON.
 */
package com.torberel.libapputility.objects.base;

/**
 * The push registration of a device, sent to the utility service.
 */
public class NotifyRegistersJson {

	private int NotifyRegisterId;
	private short ApplicationId;
	private short PlatformId;
	private String Identifier;
	private String DeviceId;
	private String RegisterId;
	/**
	 * RegisterDate is text, so its format is whatever the caller sets.
	 */
	private String RegisterDate;
	/**
	 * NotifyStatusId is text here, not a number, so it is sent as a JSON string.
	 */
	private String NotifyStatusId;
	private String Name;
	private String Email;

	public void setNotifyRegisterId(int notifyRegisterId) {
		NotifyRegisterId = notifyRegisterId;
	}

	public void setApplicationId(short applicationId) {
		ApplicationId = applicationId;
	}

	public void setPlatformId(short platformId) {
		PlatformId = platformId;
	}

	public void setIdentifier(String identifier) {
		Identifier = identifier;
	}

	public void setDeviceId(String deviceId) {
		DeviceId = deviceId;
	}

	public void setRegisterId(String registerId) {
		RegisterId = registerId;
	}

	public void setRegisterDate(String registerDate) {
		RegisterDate = registerDate;
	}

	public void setNotifyStatusId(String notifyStatusId) {
		NotifyStatusId = notifyStatusId;
	}

	public void setName(String name) {
		Name = name;
	}

	public void setEmail(String email) {
		Email = email;
	}

}
