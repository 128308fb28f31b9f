/*
 * Collects a birth date through a date picker and a sex choice from a radio group. Both are saved
 * with Global.saveSexToCache and Global.saveBirthday, then Dayview opens and this screen closes.
 * Cancel closes without saving.
 */
package com.torberel.lichvansu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.torberel.lichvansu.global.Global;
import com.torberel.lichvansu.utils.MyDatePickerDialog;

public class Register extends Activity implements View.OnClickListener {
	/**
	 * Static, so it outlives this instance; onDestroy clears it only while it still belongs to
	 * this activity.
	 */
	static EditText edtDOB;
	Button btnConfirm,btnCancel;
	RadioGroup radGroup;
	boolean isMale = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);
		edtDOB = (EditText)findViewById(R.id.edtdob);
		btnConfirm = (Button)findViewById(R.id.btnConfirm);
		radGroup = (RadioGroup)findViewById(R.id.radGroup);
		btnCancel = (Button)findViewById(R.id.btnCancel);
		
		edtDOB.setOnClickListener(this);
		btnConfirm.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
	}
	public void onClick(View v) {
		if(v.getId() == edtDOB.getId()){
			try {
				// edtDOB is handed to the picker. Any exception while building the dialog is only
				// printed, and the field stays as it was.
				MyDatePickerDialog datePickerDialog = new MyDatePickerDialog(this,edtDOB,false,false,true);
				datePickerDialog.onCreateDialog();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if(v.getId() == btnConfirm.getId()){
			// radMale gives sex code 1; any other checked id, including none checked, gives code
			// 2.
			if(radGroup.getCheckedRadioButtonId() == R.id.radMale){
				isMale = true;
			}else{
				isMale = false;
			}
			String dob = edtDOB.getText().toString();
			String sex = "1";
			if(isMale == false) sex = "2";
			// An empty birth date shows a toast and keeps the screen open, with nothing saved.
			if(dob.length() == 0){
				Toast.makeText(this, getString(R.string.pleaseinputdob), Toast.LENGTH_LONG).show();
				return;
			}
			//Ghi lai
			Global.saveSexToCache(this, sex);
			Global.saveBirthday(this,dob);
			//Chuyen den trang Dayview
			Intent intent = new Intent();
			intent.setClass(this, Dayview.class);
			startActivity(intent);
			// Finishing after starting Dayview removes this screen, so Back from Dayview skips it.
			finish();
		}
		if(v.getId() == btnCancel.getId()){
			finish();
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Checks the owner because a newer Register may already have stored its own field in the
		// static; clearing it would break that instance.
		if (edtDOB != null && edtDOB.getContext() == this) {
			edtDOB = null;
		}
	}
	@Override
	public void onStop() {
		super.onStop();
		//Ket thuc 
		EasyTracker.getInstance().activityStop(this); 
	}
	@Override
	public void onStart() {
		//Khoi tao 
		super.onStart();
		// Paired with activityStop in onStop.
		EasyTracker.getInstance().activityStart(this); 
	}
}
