/*
 * Keeps screen measurements and text sizes in static fields, and maps a horizontal pixel offset on
 * one of three rulers to the labels of the segment and sub-cell under it. getScreenDisplayInfo
 * must run first, because it sets the per-ruler pixel widths that the getRullerInfo methods divide
 * by. Each getRullerInfo method returns five strings read from parallel Constant arrays.
 */
package com.torberel.lichvansu.thuocloban.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.inputmethod.InputMethodManager;

import com.torberel.lichvansu.thuocloban.constant.Constant;

public class Utils {
	
	//Screen dimension
	public static int screenWidth;
	public static int	screenHeight;


	/**
	 * Pixels per unit, computed as screenWidth divided by Constant.NUMBER_MM_PER_SCREEN_WIDTH;
	 * every pixel width below scales from it.
	 */
	public static float mmDistance;
	/**
	 * Ruler lengths in the same units as mmDistance; each is split evenly across its ruler's
	 * KHOANG entries to get one segment's width.
	 */
	public static float zodiacMMRuler52 = 522f; //52
	public static float zodiacMMRuler38 = 388f; //38
	public static float zodiacMMRuler42 = 429f; //42

	public static float zodiacWidth52; //width of zodiac in pixel
	public static float zodiacWidth38; //width of zodiac in pixel
	public static float zodiacWidth42; //width of zodiac in pixel

	public static float mmWidthCircleRuler52; //width of ruler (52) in pixel
	public static float mmWidthCircleRuler38; //width of ruler (38) in pixel
	public static float mmWidthCircleRuler42; //width of ruler (42) in pixel


	//Font size
	public static float textSizeChildZodiacName;
	public static float textSizeCM;
	public static float textSizeZodiacName;


	/**
	 * Turn off keyboard
	 * @param activity
     */
	public static void hideSoftKeyboard(Activity activity)
	{
		// Only a focused view supplies the window token the input manager needs, so with no focus
		// nothing is hidden.
		if(activity.getCurrentFocus() != null) {
			InputMethodManager inputMethodManager =
					(InputMethodManager) activity.getSystemService(activity.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus()
					.getWindowToken(), 0);
		}
	}

	/**
	 * get info of ruler 52
	 * @param orientX
	 * @return
     */
	public static String[] getRullerInfo52(float orientX){
		String[] arg = new String[5];
		// The segment index is the whole number of segment widths in orientX; with a width of 100
		// px, orientX 250 gives segment 2.
		int position = (int) (orientX/zodiacWidth52);
		// Offsets past the last segment wrap around so the labels repeat; orientX is expected to
		// be non-negative.
		if (position >= Constant.KHOANG_52.length){
			position = position%Constant.KHOANG_52.length;
		}

		arg[0] = Constant.KHOANG_52[position];
		arg[1] = Constant.KHOANGINFO_52[position];

		float offset = orientX%zodiacWidth52;
		// Each segment splits into five equal sub-cells: in the example, an offset of 50 over a 20
		// px sub-cell gives subPosition 2.
		int subPosition = (int) (offset/(zodiacWidth52/5f));
		// CUNG arrays hold five entries per segment, so segment 2, sub-cell 2 reads index 12.
		arg[2] = Constant.CUNG_52[position*5+subPosition];
		arg[3] = Constant.CUNGINFO_52[position*5+subPosition];
		arg[4] = String.valueOf(Constant.ZODIAC_PROPERTIES[position]);
		return arg;

	}

	/**
	 * get info of ruler 38
	 * @param orientX
	 * @return
     */
	public static String[] getRullerInfo38(float orientX){
		String[] arg = new String[5];
		int position = (int) (orientX/zodiacWidth38);
		if (position >= Constant.KHOANG_388.length){
			position = position%Constant.KHOANG_388.length;
		}

		arg[0] = Constant.KHOANG_388[position];
		arg[1] = Constant.KHOANGINFO_388[position];

		float offset = orientX%zodiacWidth38;
		// Same lookup as ruler 52, but with four sub-cells per segment, so the index is
		// position*4.
		int subPosition = (int) (offset/(zodiacWidth38/4f));
		arg[2] = Constant.CUNG_388[position*4+subPosition];
		arg[3] = Constant.CUNGINFO_388[position*4+subPosition];
		arg[4] = String.valueOf(Constant.ZODIAC_388_PROPERTIES[position]);
		return arg;

	}

	/**
	 * get info of ruler 42
	 * @param orientX
	 * @return
     */
	public static String[] getRullerInfo42(float orientX){
		String[] arg = new String[5];
		int position = (int) (orientX/zodiacWidth42);
		if (position >= Constant.KHOANG_429.length){
			position = position%Constant.KHOANG_429.length;
		}

		arg[0] = Constant.KHOANG_429[position];
		arg[1] = Constant.KHOANGINFO_429[position];

		float offset = orientX%zodiacWidth42;
		int subPosition = (int) (offset/(zodiacWidth42/4f));
		arg[2] = Constant.CUNG_429[position*4+subPosition];
		arg[3] = Constant.CUNGINFO_429[position*4+subPosition];
		arg[4] = String.valueOf(Constant.ZODIAC_PROPERTIES[position]);
		return arg;

	}

	/**
	 * Browsing for screen information
	 * @param context
     */
	public static void getScreenDisplayInfo(Context context){
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		// Must run before any getRullerInfo call, since those calls divide by the zodiacWidth
		// values set here.
		mmDistance = (screenWidth*1f)/ Constant.NUMBER_MM_PER_SCREEN_WIDTH;
		zodiacWidth52 = mmDistance*(zodiacMMRuler52/(Constant.KHOANG_52.length*1f));
		zodiacWidth38 = mmDistance*(zodiacMMRuler38/(Constant.KHOANG_388.length*1f));
		zodiacWidth42 = mmDistance*(zodiacMMRuler42/(Constant.KHOANG_429.length*1f));
		mmWidthCircleRuler52 = zodiacMMRuler52*mmDistance;
		mmWidthCircleRuler38 = zodiacMMRuler38*mmDistance;
		mmWidthCircleRuler42 = zodiacMMRuler42*mmDistance;

		textSizeChildZodiacName = sp2px(context, 13f);
		textSizeCM = sp2px(context, 14f);
		textSizeZodiacName = sp2px(context, 18f);
	}

	/**
	 * Get the pixel value of sp
	 */
	public static int sp2px(Context context, float spValue) {
		final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		// Adding 0.5 before truncating rounds to the nearest pixel: 13 sp at a scaledDensity of
		// 1.5 gives 19.5 + 0.5, so 20 px.
		return (int) (spValue * fontScale + 0.5f);
	}

}
