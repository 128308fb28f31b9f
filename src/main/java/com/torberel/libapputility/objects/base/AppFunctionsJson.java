/*
 * Carries one function of the app as Gson reads it from the AppFunctions_GetList array. Each JSON
 * key is the field name exactly as written, so renaming a field loses that value when an answer is
 * parsed. Every field has a getter and a setter, so an instance can also be built by hand.
 */
package com.torberel.libapputility.objects.base;

/**
 * One function of the app as the utility service lists it (and the functionList table keeps it):
 * what it is called, where it opens (ViewPath) and what it costs.
 */
public class AppFunctionsJson {

	private int AppFunctionId;
	private short ApplicationId;
	/**
	 * ChargingAmount is 0 when the answer leaves it out, because Gson keeps the int default.
	 */
	private int ChargingAmount;
	/**
	 * ChargingLocationId, FeeFlagId and StatusId are bytes, so they hold only -128 to 127;
	 * ApplicationId and PlatformId are shorts.
	 */
	private byte ChargingLocationId;
	private int MapContentId;
	/**
	 * CrDateTime and LastUpdate stay as the text the server sends; nothing here parses them as
	 * dates.
	 */
	private String CrDateTime;
	private byte FeeFlagId;
	private String FunctionCode;
	private String FunctionDesc;
	private String FunctionName;
	/**
	 * FunctionOrder is kept as sent; GetList does not sort by it, so the list comes in the
	 * server's order.
	 */
	private int FunctionOrder;
	private String IconPath;
	/**
	 * The LastUpdate of a parsed row is separate from the lastUpdate string that GetList sends;
	 * the caller chooses what to pass there.
	 */
	private String LastUpdate;
	private int ParentId;
	private short PlatformId;
	private byte StatusId;
	private String ViewPath;

	public int getAppFunctionId() {
		return AppFunctionId;
	}

	public void setAppFunctionId(int appFunctionId) {
		AppFunctionId = appFunctionId;
	}

	public short getApplicationId() {
		return ApplicationId;
	}

	public void setApplicationId(short applicationId) {
		ApplicationId = applicationId;
	}

	public int getChargingAmount() {
		return ChargingAmount;
	}

	public void setChargingAmount(int chargingAmount) {
		ChargingAmount = chargingAmount;
	}

	public byte getChargingLocationId() {
		return ChargingLocationId;
	}

	public void setChargingLocationId(byte chargingLocationId) {
		ChargingLocationId = chargingLocationId;
	}

	public int getMapContentId() {
		return MapContentId;
	}

	public void setMapContentId(int mapContentId) {
		MapContentId = mapContentId;
	}

	public String getCrDateTime() {
		return CrDateTime;
	}

	public void setCrDateTime(String crDateTime) {
		CrDateTime = crDateTime;
	}

	public byte getFeeFlagId() {
		return FeeFlagId;
	}

	public void setFeeFlagId(byte feeFlagId) {
		FeeFlagId = feeFlagId;
	}

	public String getFunctionCode() {
		return FunctionCode;
	}

	public void setFunctionCode(String functionCode) {
		FunctionCode = functionCode;
	}

	public String getFunctionDesc() {
		return FunctionDesc;
	}

	public void setFunctionDesc(String functionDesc) {
		FunctionDesc = functionDesc;
	}

	public String getFunctionName() {
		return FunctionName;
	}

	public void setFunctionName(String functionName) {
		FunctionName = functionName;
	}

	public int getFunctionOrder() {
		return FunctionOrder;
	}

	public void setFunctionOrder(int functionOrder) {
		FunctionOrder = functionOrder;
	}

	public String getIconPath() {
		return IconPath;
	}

	public void setIconPath(String iconPath) {
		IconPath = iconPath;
	}

	public String getLastUpdate() {
		return LastUpdate;
	}

	public void setLastUpdate(String lastUpdate) {
		LastUpdate = lastUpdate;
	}

	public int getParentId() {
		return ParentId;
	}

	public void setParentId(int parentId) {
		ParentId = parentId;
	}

	public short getPlatformId() {
		return PlatformId;
	}

	public void setPlatformId(short platformId) {
		PlatformId = platformId;
	}

	public byte getStatusId() {
		return StatusId;
	}

	public void setStatusId(byte statusId) {
		StatusId = statusId;
	}

	public String getViewPath() {
		return ViewPath;
	}

	public void setViewPath(String viewPath) {
		ViewPath = viewPath;
	}

}
