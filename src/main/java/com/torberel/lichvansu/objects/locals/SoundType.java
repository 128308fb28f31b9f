/*
 * Fixed catalog of two alert sounds, ids 1 and 2, with getAlls listing them and getById looking
 * one up; the pairs are written out in both methods and must stay in sync.
 */
package com.torberel.lichvansu.objects.locals;

import java.util.ArrayList;
import java.util.List;

public class SoundType 
{
	private int SoundTypeId;
	private String SoundTypeName;
	
	public SoundType(int soundTypeId, String soundTypeName) {
		SoundTypeId = soundTypeId;
		SoundTypeName = soundTypeName;
	}
	
	public int getSoundTypeId() {
		return SoundTypeId;
	}
	public void setSoundTypeId(int soundTypeId) {
		SoundTypeId = soundTypeId;
	}
	public String getSoundTypeName() {
		return SoundTypeName;
	}
	public void setSoundTypeName(String soundTypeName) {
		SoundTypeName = soundTypeName;
	}
	
	public static List<SoundType> getAlls()
	{
		List<SoundType> list = new ArrayList<SoundType>();
		try {
			list.add(new SoundType(1, "Mặc định"));
			list.add(new SoundType(2, "Ting ting"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	/**
	 * Any id other than 1 or 2, including 0, returns null, so callers must check before reading
	 * the name.
	 */
	public static SoundType getById(int id)
	{
		SoundType obj = null;
		try {
			switch (id) {
				case 1:
					obj = new SoundType(1, "Mặc định");
					break;
				case 2:
					obj = new SoundType(2, "Ting ting");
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
