package com.torberel.libapputility.objects.base;

/**
 * The ad-free upgrade as the utility service offers it: its note and the SMS that buys it.
 */
public class AdsJson {

	private String AdComment;
	private String SmsServiceNumber;
	private String SmsCommand;

	public String getAdComment() {
		return AdComment;
	}

	public String getSmsServiceNumber() {
		return SmsServiceNumber;
	}

	public String getSmsCommand() {
		return SmsCommand;
	}

}
