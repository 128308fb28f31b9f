/*
 * Gives a TextView subclass a font bundled in assets and sizes its text from the screen width
 * reported by Utils.getWidth; each constructor calls customeText after super.
 */
package com.torberel.lichvansu.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.torberel.lichvansu.LichNgayTotApplication;

public class TextHeader extends TextView {

	public TextHeader(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		customeText(context);
	}

	public TextHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		customeText(context);
	}

	public TextHeader(Context context) {
		super(context);
		customeText(context);
	}
	
	void customeText(Context context) {
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/HL-OngDo-Unicode.ttf");      
        setTypeface(tf);
        
        int width = Utils.getWidth(LichNgayTotApplication.context);
        // Widths under 320 get 20sp, 320 to 480 get 24sp, and wider screens 28sp;
        // setTextSize(float) takes sp units.
        if(width < 320) {
			setTextSize(20);
		} else if(width <= 480) {
			setTextSize(24);
		} else {
			setTextSize(28);
		}
	}

}
