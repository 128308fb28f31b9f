/*
 * Stateless Android helper methods: random delays, nickname validation, app version as text or as
 * a number, a running-service check, a long toast, and dp-to-pixel conversion. Each method stands
 * alone and takes any Context it needs as a parameter.
 */
package com.torberel.libutility;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.Toast;

import java.util.Random;

public class CommonUtility {
	
	
	public CommonUtility() {
		
	}
	
	// similar to randomTimerInterval, but we can specify the min and max values
	public static int getRandomTimerInterval(int minVal, int maxVal) {
			//set some default for return value
		int retVal = maxVal;
		
		try {
			Random rn = new Random();
			retVal = rn.nextInt(maxVal - minVal) + minVal;
		} catch (Exception e) {
    		e.printStackTrace();
		}

		return retVal;
	}
	
	/**
	 * Returns 8000 to 14999; the 15000 default is used only if the random call fails.
	 */
	public static int getRandomTimerInterval() {

		//set some default for return value
		int retVal = 15000;
		
		try { 
            Random rn = new Random();
            int n = 7000; //7 second
            n = rn.nextInt(n) + 8000; //8 second
            retVal = n;
		} catch (Exception e) {
    		e.printStackTrace();
		}

		return retVal;
	}
	
	/**
	 * Returns "" when the name is acceptable, otherwise one of the Constants messages. The length
	 * must be 6 to 20, and only ASCII letters and underscore are allowed, so "user_1" fails on the
	 * digit. A null name throws inside the try and returns nickNameValidExeption.
	 */
	public static String validateNickName(String nickNameStr, Context ctx) 	{
		String retVal;
		
		try {
			retVal = "";

			//check if length is ok			
			if (nickNameStr.length() < 6) {
				retVal = Constants.nickNameTooShort;
			} else if (nickNameStr.length() > 20) {
				retVal = Constants.nickNameTooLong;
			} else {
				//check for invalid chars
				boolean charsCheck = true;
				char thisChar;
				for (int crtChar = 0; crtChar < nickNameStr.length(); crtChar++) {
					thisChar = nickNameStr.charAt(crtChar);
					if (thisChar >= 'a' && thisChar <= 'z') {
						charsCheck = true;
						continue;
					}
					if (thisChar >= 'A' && thisChar <= 'Z') {
						charsCheck = true;
						continue;
					}
					if (thisChar == '_') {
						charsCheck = true;
						continue;
					}
					// Any character outside the three accepted groups ends the scan immediately.
					charsCheck = false;
					break;
				}
				if (charsCheck == false) {
					retVal = Constants.nickNameInvalidChars;
				}
			}
		} catch (Exception e) {
    		e.printStackTrace();
			retVal = Constants.nickNameValidExeption;
		}

		return retVal;
		
	}


	/**
	 * Replaces commas and dots with underscores, so "1.2.3" becomes "1_2_3"; returns "na" if the
	 * package lookup fails.
	 */
	public static String getSoftwareVersion(Context context) {
		String versionName = "na";
		try {
	    	PackageInfo pinfo;
	        pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
	        versionName = pinfo.versionName;
	        
	        versionName = versionName.replace(",", "_");
	        versionName = versionName.replace(".", "_");
	    	
		} catch (PackageManager.NameNotFoundException e) {
		}	    	       
		
		return versionName;			
	}

	/**
	 * Strips separators and right-pads to three digits, so "1.6" gives "16", then "160", while
	 * "1.2.10" gives 1210. Returns 164 if the lookup fails or the text is not a pure number, such
	 * as "1.0-beta".
	 */
	public static int getSoftwareVersionNumber(Context context) {
		int versionNumber = 164;
		try {
	    	PackageInfo pinfo;
	        pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
	        String versionName = pinfo.versionName;
	        
	        versionName = versionName.replace(",", "");
	        versionName = versionName.replace(".", "");
	        
	        // pad with zeros up to three digits
	        for (int i = versionName.length(); i < 3; i++) {
	        	versionName = versionName + "0";  
	        }
	        
	        versionNumber = Integer.valueOf(versionName);
	    	
		} catch (PackageManager.NameNotFoundException | NumberFormatException e) {
		}	    	       
		
		return versionNumber;			
	}

	
	public static boolean checkServiceIsRunning (Context context, Class serviceStr) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
	    // Integer.MAX_VALUE asks for every running service; a match requires the exact fully
	    // qualified class name.
	    for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
	        if (serviceStr.getName().equals(service.service.getClassName())) {
	            return true;
	        }
	    }
	    return false;
	}
	
	public static void makeToast(Context context, String msg){
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}
	
	
	//Function converts dp (Density-Independent Pixel) into pixels
    public static int convertDPToPix(int dp, Context context)
    {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Scales dp by the display density and rounds, e.g. 10 dp at density 2.0 gives 20 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics));
    }
    

}
