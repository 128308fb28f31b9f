/*
 * Shows a titled 24-hour time picker in a dialog, seeded from the "HH:mm" text of a TextView, and
 * writes the chosen time back into that same TextView. The constructor only stores the view and
 * title; nothing appears until onCreateDialog is called, which builds and shows the dialog, seeds
 * the picker from the current text and wires the finish button.
 */
package com.torberel.lichvansu.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.TimePicker;

import com.torberel.lichvansu.R;

public class MyTimePickerDialog
{
	private Context			context;
	private TextView		txtTime;
	private String			title;
	private TextView		txtTitle;
	private TimePicker		timePicker;
	private Dialog			dialog;
	
	public MyTimePickerDialog(Context context, TextView txtTime, String title)
	{
		this.context = context;
		this.txtTime = txtTime;
		this.title = title;
	}
	
	public void onCreateDialog()
	{
		try
		{
			this.dialog = new Dialog(context);
			this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(90, 244, 220, 220)));
			this.dialog.setContentView(R.layout.mytimepicker);
			this.dialog.setCancelable(true);
			this.dialog.setCanceledOnTouchOutside(true);
			// Current text is expected as "HH:mm"
			final String[] time = this.txtTime.getText().toString().split(":");
			this.txtTitle = (TextView) this.dialog.findViewById(R.id.txtTitleTime);
			this.txtTitle.setText(this.title);
			this.dialog.show();
			this.timePicker = (TimePicker) this.dialog.findViewById(R.id.timePicker);
			this.timePicker.setIs24HourView(true);
			// If the text has no colon or a part is not a number, the exception is caught below
			// and the dialog, already shown, keeps the picker's own default time.
			this.timePicker.setCurrentHour(Integer.parseInt(time[0]));
			this.timePicker.setCurrentMinute(Integer.parseInt(time[1]));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		Button btnXong = (Button) this.dialog.findViewById(R.id.btnXong);
		btnXong.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				try
				{
					dialog.dismiss();
					// Clearing focus commits a value still being typed into the picker's fields
					// before it is read.
					timePicker.clearFocus();
					int curHour = timePicker.getCurrentHour();
					int curMin = timePicker.getCurrentMinute();
					String strCurHour;
					String strCurMin;
					// Pads single digits so the result keeps the "HH:mm" form that the seeding
					// step splits, e.g. hour 7 and minute 5 give "07:05".
					if (curHour < 10)
						strCurHour = "0" + curHour;
					else
						strCurHour = "" + curHour;
					if (curMin < 10)
						strCurMin = "0" + curMin;
					else
						strCurMin = "" + curMin;
					txtTime.setText(strCurHour + ":" + strCurMin);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});
	}
}
