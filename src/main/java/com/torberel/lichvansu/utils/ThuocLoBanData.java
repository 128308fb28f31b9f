/*
 * Holds text and image tables for three rulers as public static arrays, all filled in one pass
 * when the class initialises. The 52 set has eight groups, the 42 set has eight groups with notes,
 * and the 38 set has ten groups with notes. Each getArrCung method turns a group number into one
 * of those arrays by taking it modulo the group count, so callers can pass a running group index
 * without wrapping it. Thuoc52 reads the 52 images and getArrCung52 while drawing.
 */
package com.torberel.lichvansu.utils;

import android.content.Context;

import com.torberel.lichvansu.LichNgayTotApplication;
import com.torberel.lichvansu.R;

/**
 * Lookup tables for the 52, 42 and 38 rulers, loaded once from resources when the class first
 * loads. LichNgayTotApplication.context must be set before any field is touched.
 */
public class ThuocLoBanData {
	/**
	 * Must stay the first static field: initialisers run top to bottom, and every resource lookup
	 * below reads this value, captured once at class load.
	 */
	private static Context context = LichNgayTotApplication.context;
	
	/**
	 * Each getStringArray call needs context to be non-null and the named array to exist in
	 * resources. A failure here fails class initialisation and every later use of the class.
	 */
	public static String[] arrKhoang52 = context.getResources().getStringArray(R.array.tlb_khoang52_arr);
	/**
	 * Drawable ids in group order. Thuoc52 indexes this with a group number already reduced to
	 * 0..7, so it must keep eight entries.
	 */
	public static int[] arrKhoang52Img = new int[]{
		R.drawable.t521,
		R.drawable.t522,
		R.drawable.t523,
		R.drawable.t524,
		R.drawable.t525,
		R.drawable.t526,
		R.drawable.t527,
		R.drawable.t528
	};
	public static String[] arrKhoang52Note = context.getResources().getStringArray(R.array.tlb_khoang52_note_arr);
	
	/**
	 * The 42 set mirrors the 52 set and adds a second notes array.
	 */
	public static String[] arrKhoang42 = context.getResources().getStringArray(R.array.tlb_khoang42_arr);
	public static int[] arrKhoang42Img = new int[]{
		R.drawable.t421,
		R.drawable.t422,
		R.drawable.t423,
		R.drawable.t424,
		R.drawable.t425,
		R.drawable.t426,
		R.drawable.t427,
		R.drawable.t428
	};
	public static String[] arrKhoang42Note = context.getResources().getStringArray(R.array.tlb_khoang42_note_arr);
	public static String[] arrKhoang42Note2 = context.getResources().getStringArray(R.array.tlb_khoang42_note2_arr);
	
	public static String[] arrKhoang38 = context.getResources().getStringArray(R.array.tlb_khoang38_arr);
	/**
	 * Ten entries, matching the modulo 10 used by getArrCung38 and getArrCung38Note.
	 */
	public static int[] arrKhoang38Img = new int[]{
		R.drawable.t381,
		R.drawable.t382,
		R.drawable.t383,
		R.drawable.t384,
		R.drawable.t385,
		R.drawable.t386,
		R.drawable.t387,
		R.drawable.t388,
		R.drawable.t389,
		R.drawable.t3810,
	};
	public static String[] arrKhoang38Note = context.getResources().getStringArray(R.array.tlb_khoang38_note_arr);
	
	//ARAY ZONE
	public static String[] arrCung52K1 = context.getResources().getStringArray(R.array.tlb_cung52k1_arr);
	/**
	 * One array per group of the 52 set; Thuoc52 reads entries 0 to 4 of each, so each needs at
	 * least five.
	 */
	public static String[] arrCung52K2 = context.getResources().getStringArray(R.array.tlb_cung52k2_arr);
	public static String[] arrCung52K3 = context.getResources().getStringArray(R.array.tlb_cung52k3_arr);
	public static String[] arrCung52K4 = context.getResources().getStringArray(R.array.tlb_cung52k4_arr);
	public static String[] arrCung52K5 = context.getResources().getStringArray(R.array.tlb_cung52k5_arr);
	public static String[] arrCung52K6 = context.getResources().getStringArray(R.array.tlb_cung52k6_arr);
	public static String[] arrCung52K7 = context.getResources().getStringArray(R.array.tlb_cung52k7_arr);
	public static String[] arrCung52K8 = context.getResources().getStringArray(R.array.tlb_cung52k8_arr);
	
	/**
	 * Example: index 13 gives 13 % 8 = 5 and returns arrCung52K6. The field itself is returned, so
	 * writing into the result changes it for every caller.
	 */
	public static String[] getArrCung52(int index)
	{
		// Java's remainder keeps the sign, so a negative index matches no case and falls through.
		switch(index%8)
		{
			case 0: return arrCung52K1;
			case 1: return arrCung52K2;
			case 2: return arrCung52K3;
			case 3: return arrCung52K4;
			case 4: return arrCung52K5;
			case 5: return arrCung52K6;
			case 6: return arrCung52K7;
			case 7: return arrCung52K8;
		}
		// Reached only for a negative index; callers that index the result, such as Thuoc52, must
		// pass 0 or more.
		return null;
	}
	
	/**
	 * Each 42 group has a text array and a notes array. getArrCung42 and getArrCung42Note use the
	 * same index rule, so one group number selects a matching pair.
	 */
	public static String[] arrCung42K1 = context.getResources().getStringArray(R.array.tlb_cung42k1_arr);
	public static String[] arrCung42K1Note = context.getResources().getStringArray(R.array.tlb_cung42k1_note_arr);
	public static String[] arrCung42K2 = context.getResources().getStringArray(R.array.tlb_cung42k2_arr);
	public static String[] arrCung42K2Note = context.getResources().getStringArray(R.array.tlb_cung42k2_note_arr);
	public static String[] arrCung42K3 = context.getResources().getStringArray(R.array.tlb_cung42k3_arr);
	public static String[] arrCung42K3Note = context.getResources().getStringArray(R.array.tlb_cung42k3_note_arr);
	public static String[] arrCung42K4 = context.getResources().getStringArray(R.array.tlb_cung42k4_arr);
	public static String[] arrCung42K4Note = context.getResources().getStringArray(R.array.tlb_cung42k4_note_arr);
	public static String[] arrCung42K5 = context.getResources().getStringArray(R.array.tlb_cung42k5_arr);
	public static String[] arrCung42K5Note = context.getResources().getStringArray(R.array.tlb_cung42k5_note_arr);
	public static String[] arrCung42K6 = context.getResources().getStringArray(R.array.tlb_cung42k6_arr);
	public static String[] arrCung42K6Note = context.getResources().getStringArray(R.array.tlb_cung42k6_note_arr);
	public static String[] arrCung42K7 = context.getResources().getStringArray(R.array.tlb_cung42k7_arr);
	public static String[] arrCung42K7Note = context.getResources().getStringArray(R.array.tlb_cung42k7_note_arr);
	public static String[] arrCung42K8 = context.getResources().getStringArray(R.array.tlb_cung42k8_arr);
	public static String[] arrCung42K8Note = context.getResources().getStringArray(R.array.tlb_cung42k8_note_arr);
	
	/**
	 * Same mapping as getArrCung52, over the eight 42 text arrays; a negative index returns null.
	 */
	public static String[] getArrCung42(int index)
	{
		switch(index%8)
		{
			case 0: return arrCung42K1;
			case 1: return arrCung42K2;
			case 2: return arrCung42K3;
			case 3: return arrCung42K4;
			case 4: return arrCung42K5;
			case 5: return arrCung42K6;
			case 6: return arrCung42K7;
			case 7: return arrCung42K8;
		}
		return null;
	}
	
	/**
	 * Notes counterpart of getArrCung42, keyed the same way.
	 */
	public static String[] getArrCung42Note(int index)
	{
		switch(index%8)
		{
			case 0: return arrCung42K1Note;
			case 1: return arrCung42K2Note;
			case 2: return arrCung42K3Note;
			case 3: return arrCung42K4Note;
			case 4: return arrCung42K5Note;
			case 5: return arrCung42K6Note;
			case 6: return arrCung42K7Note;
			case 7: return arrCung42K8Note;
		}
		return null;
	}
	
	/**
	 * Ten groups here, each with a text array and a notes array.
	 */
	public static String[] arrCung38K1 = context.getResources().getStringArray(R.array.tlb_cung38k1_arr);
	public static String[] arrCung38K1Note = context.getResources().getStringArray(R.array.tlb_cung38k1_note_arr);
	public static String[] arrCung38K2 = context.getResources().getStringArray(R.array.tlb_cung38k2_arr);
	public static String[] arrCung38K2Note = context.getResources().getStringArray(R.array.tlb_cung38k2_note_arr);
	public static String[] arrCung38K3 = context.getResources().getStringArray(R.array.tlb_cung38k3_arr);
	public static String[] arrCung38K3Note = context.getResources().getStringArray(R.array.tlb_cung38k3_note_arr);
	public static String[] arrCung38K4 = context.getResources().getStringArray(R.array.tlb_cung38k4_arr);
	public static String[] arrCung38K4Note = context.getResources().getStringArray(R.array.tlb_cung38k4_note_arr);
	public static String[] arrCung38K5 = context.getResources().getStringArray(R.array.tlb_cung38k5_arr);
	public static String[] arrCung38K5Note = context.getResources().getStringArray(R.array.tlb_cung38k5_note_arr);
	public static String[] arrCung38K6 = context.getResources().getStringArray(R.array.tlb_cung38k6_arr);
	public static String[] arrCung38K6Note = context.getResources().getStringArray(R.array.tlb_cung38k6_note_arr);
	public static String[] arrCung38K7 = context.getResources().getStringArray(R.array.tlb_cung38k7_arr);
	public static String[] arrCung38K7Note = context.getResources().getStringArray(R.array.tlb_cung38k7_note_arr);
	public static String[] arrCung38K8 = context.getResources().getStringArray(R.array.tlb_cung38k8_arr);
	public static String[] arrCung38K8Note = context.getResources().getStringArray(R.array.tlb_cung38k8_note_arr);
	public static String[] arrCung38K9 = context.getResources().getStringArray(R.array.tlb_cung38k9_arr);
	public static String[] arrCung38K9Note = context.getResources().getStringArray(R.array.tlb_cung38k9_note_arr);
	public static String[] arrCung38K10 = context.getResources().getStringArray(R.array.tlb_cung38k10_arr);
	public static String[] arrCung38K10Note = context.getResources().getStringArray(R.array.tlb_cung38k10_note_arr);
	
	/**
	 * Index 23 gives 23 % 10 = 3 and returns arrCung38K4; a negative index returns null.
	 */
	public static String[] getArrCung38(int index)
	{
		switch(index%10)
		{
			case 0: return arrCung38K1;
			case 1: return arrCung38K2;
			case 2: return arrCung38K3;
			case 3: return arrCung38K4;
			case 4: return arrCung38K5;
			case 5: return arrCung38K6;
			case 6: return arrCung38K7;
			case 7: return arrCung38K8;
			case 8: return arrCung38K9;
			case 9: return arrCung38K10;
		}
		return null;
	}
	
	/**
	 * Notes counterpart of getArrCung38, with the same modulo 10 rule.
	 */
	public static String[] getArrCung38Note(int index)
	{
		switch(index%10)
		{
			case 0: return arrCung38K1Note;
			case 1: return arrCung38K2Note;
			case 2: return arrCung38K3Note;
			case 3: return arrCung38K4Note;
			case 4: return arrCung38K5Note;
			case 5: return arrCung38K6Note;
			case 6: return arrCung38K7Note;
			case 7: return arrCung38K8Note;
			case 8: return arrCung38K9Note;
			case 9: return arrCung38K10Note;
		}
		return null;
	}
}
