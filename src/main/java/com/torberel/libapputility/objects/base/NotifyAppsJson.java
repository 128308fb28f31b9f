/*
 * A read-only inbox message that Gson parses from the NotifyApps answers. It has getters only, so
 * its fields are set just by parsing, keyed by their exact names.
 */
package com.torberel.libapputility.objects.base;

/**
 * A message of the inbox.
 */
public class NotifyAppsJson {

	private int NotifyAppId;
	private String NotifyTitle;
	private String NotifySummary;
	private String NotifyContent;
	private String NotifyTime;

	public int getNotifyAppId() {
		return NotifyAppId;
	}

	public String getNotifyTitle() {
		return NotifyTitle;
	}

	public String getNotifySummary() {
		return NotifySummary;
	}

	public String getNotifyContent() {
		return NotifyContent;
	}

	public String getNotifyTime() {
		return NotifyTime;
	}

}
