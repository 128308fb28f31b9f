/*
 * Checks whether an EditText holds an email address and sets or clears the field's error text to
 * match. An empty field counts as valid.
 */
package com.torberel.lichvansu.utils;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Patterns;
import android.widget.EditText;

import com.torberel.lichvansu.R;

import java.util.regex.Pattern;

public class EmailValidator {

	public static boolean checkEmailValid(Context context, EditText txtEmail) {
		
		String invalid = context.getString(R.string.email_invalid);
		// The error text is built as a span that colours the whole message from its first to its
		// last character.
		ForegroundColorSpan fSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.black_gray));
		SpannableStringBuilder sBuilder = new SpannableStringBuilder(invalid);
		sBuilder.setSpan(fSpan, 0, invalid.length(), 0);
		
		Pattern pattern;
		boolean result;
		// Patterns.EMAIL_ADDRESS is used from API 8 on. Older devices compile a fallback: 1–256
		// local-part characters, then '@', then a domain label and one or more dot-separated
		// labels.
		if(Build.VERSION.SDK_INT >= 8) {
			pattern = Patterns.EMAIL_ADDRESS;
		} else {
			final String EMAIL_PATTERN = "[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+";
			pattern = Pattern.compile(EMAIL_PATTERN);
		}
		
		// An empty field counts as valid
		if(txtEmail.getText().toString().equals(""))
			result = true;
		else
			result = pattern.matcher(txtEmail.getText()).matches();
		
		if(!result) {
			txtEmail.setError(Html.fromHtml("<font color='white'>" + sBuilder
					+ "</font>"));
		} else {
			// Clearing the error removes any message left by an earlier failed check.
			txtEmail
			.setError(null);
		}
		return result;
		
	}
	
}
