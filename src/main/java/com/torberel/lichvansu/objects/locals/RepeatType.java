/*
 * Fixed catalog of repeat options with ids 1 to 5 and Vietnamese labels, listed by getAlls and
 * looked up by getById. Both methods hold their own copy of the labels, so match entries by id
 * rather than by name and edit both when changing options.
 */
package com.torberel.lichvansu.objects.locals;

import java.util.ArrayList;
import java.util.List;

public class RepeatType 
{
	private int RepeatTypeId;
	private String RepeatTypeName;
	
	public RepeatType(int repeatTypeId, String repeatTypeName) {
		super();
		RepeatTypeId = repeatTypeId;
		RepeatTypeName = repeatTypeName;
	}
	
	public int getRepeatTypeId() {
		return RepeatTypeId;
	}
	public void setRepeatTypeId(int repeatTypeId) {
		RepeatTypeId = repeatTypeId;
	}
	public String getRepeatTypeName() {
		return RepeatTypeName;
	}
	public void setRepeatTypeName(String repeatTypeName) {
		RepeatTypeName = repeatTypeName;
	}
	
	public static List<RepeatType> getAlls()
	{
		List<RepeatType> list = new ArrayList<RepeatType>();
		try {
			list.add(new RepeatType(1, "Một lần"));
			list.add(new RepeatType(2, "Hàng Ngày"));
			list.add(new RepeatType(3, "Hàng Tuần"));
			list.add(new RepeatType(4, "Hàng Tháng"));
			list.add(new RepeatType(5, "Hàng Năm"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return list;
	}
	/**
	 * Creates a new object per call and returns null for any id outside 1 to 5, such as 0.
	 */
	public static RepeatType getById(int id)
	{
		RepeatType obj = null;
		try {
			switch (id) {
				case 1:
					obj = new RepeatType(1, "Một lần");
					break;
				case 2:
					obj = new RepeatType(2, "Hàng ngày");
					break;
				case 3:
					obj = new RepeatType(3, "Hàng tuần");
					break;
				case 4:
					obj = new RepeatType(4, "Hàng tháng");
					break;
				case 5:
					obj = new RepeatType(5, "Hàng năm");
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
