/*
 * Fixed catalog of event categories with ids 2 to 11 and Vietnamese labels; there is no id 1.
 * getAlls returns a fresh list in id order and getById returns a new instance for one id, each
 * method holding its own copy of the pairs, so adding or renaming a category means editing both.
 */
package com.torberel.lichvansu.objects.locals;

import java.util.ArrayList;
import java.util.List;

public class EventType 
{
	private int EventTypeId;
	private String EventTypeName;
	
	public EventType(int eventTypeId, String eventTypeName) {
		EventTypeId = eventTypeId;
		EventTypeName = eventTypeName;
	}
	
	public int getEventTypeId() {
		return EventTypeId;
	}
	public void setEventTypeId(int eventTypeId) {
		EventTypeId = eventTypeId;
	}
	public String getEventTypeName() {
		return EventTypeName;
	}
	public void setEventTypeName(String eventTypeName) {
		EventTypeName = eventTypeName;
	}
	
	/**
	 * Builds a new list on every call, so callers may change it without affecting later calls.
	 */
	public static List<EventType> getAlls()
	{
		List<EventType> list = new ArrayList<EventType>();
		try {
			list.add(new EventType(2, "Việc hỷ"));
			list.add(new EventType(3, "Ngày giỗ"));
			list.add(new EventType(4, "Gia đình"));
			list.add(new EventType(5, "Công việc"));
			list.add(new EventType(6, "Cá nhân"));
			list.add(new EventType(7, "Sinh nhật"));
			list.add(new EventType(8, "Hẹn hò"));
			list.add(new EventType(9, "Kỷ niệm"));
			list.add(new EventType(10, "Chơi nhóm"));
			list.add(new EventType(11, "Khác"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	/**
	 * Returns null for any id outside 2 to 11, for example 1 or 12, so callers must check before
	 * use.
	 */
	public static EventType getById(int id)
	{
		EventType obj = null;
		try {
			switch (id) {
				case 2:
					obj = new EventType(2, "Việc hỷ");
					break;
				case 3:
					obj = new EventType(3, "Ngày giỗ");
					break;
				case 4:
					obj = new EventType(4, "Gia đình");
					break;
				case 5:
					obj = new EventType(5, "Công việc");
					break;
				case 6:
					obj = new EventType(6, "Cá nhân");
					break;
				case 7:
					obj = new EventType(7, "Sinh nhật");
					break;
				case 8:
					obj = new EventType(8, "Hẹn hò");
					break;
				case 9:
					obj = new EventType(9, "Kỷ niệm");
					break;
				case 10:
					obj = new EventType(10, "Chơi nhóm");
					break;
				case 11:
					obj = new EventType(11, "Khác");
					break;
				default:
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return obj;
	}
}
