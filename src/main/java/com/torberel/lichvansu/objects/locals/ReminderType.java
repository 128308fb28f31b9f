/*
 * Plain pair of a reminder type id and display name; unlike the other type classes it has no fixed
 * catalog here.
 */
package com.torberel.lichvansu.objects.locals;

public class ReminderType 
{
	private int ReminderTypeId;
	private String ReminderTypeName;
	
	/**
	 * Leaves the id at 0 and the name null until the setters run.
	 */
	public ReminderType() {
		
	}

	public ReminderType(int reminderTypeId, String reminderTypeName) {
		ReminderTypeId = reminderTypeId;
		ReminderTypeName = reminderTypeName;
	}

	public int getReminderTypeId() {
		return ReminderTypeId;
	}

	public void setReminderTypeId(int reminderTypeId) {
		ReminderTypeId = reminderTypeId;
	}

	public String getReminderTypeName() {
		return ReminderTypeName;
	}

	public void setReminderTypeName(String reminderTypeName) {
		ReminderTypeName = reminderTypeName;
	}
}
