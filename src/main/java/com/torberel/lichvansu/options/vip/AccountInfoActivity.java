/*
 * Shows the signed-in customer's profile and lets the user edit and submit it. loadData first
 * reads provinces from local SQLite in the background. If none are there, loadProvince fetches
 * them from a web service, stores each one locally and then calls initData. initData fills the
 * fields from the shared CategoriesTabActivity.customer and builds the province name list, and
 * only then does initListener wire up editing. On a positive server status, updateProfile writes
 * the customer back to the shared static, to the preference cache and to AccountVIPActivity's
 * update flag.
 */
package com.torberel.lichvansu.options.vip;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.torberel.commonobjects.JsonRequest;
import com.torberel.commonobjects.JsonResponse;
import com.torberel.libaccount.objects.base.CustomersJson;
import com.torberel.libaccount.objects.imp.CustomersJsonImp;
import com.torberel.libutility.StringUtility;
import com.torberel.lichvansu.R;
import com.torberel.lichvansu.global.Constants;
import com.torberel.lichvansu.global.Global;
import com.torberel.lichvansu.objects.Province;
import com.torberel.lichvansu.options.CategoriesTabActivity;
import com.torberel.lichvansu.utils.EmailValidator;
import com.torberel.lichvansu.utils.MyDatePickerDialog;
import com.torberel.lichvansu.utils.MySqlite;
import com.torberel.lichvansu.utils.PreferenceConnector;
import com.torberel.lichvansu.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AccountInfoActivity extends Activity {
	private Context context;
	private ProgressDialog mProgress;
	private Button btnBack;
	private TextView btnUpdate;
	private TextView txtTitleHeader;
	private ScrollView scrView;
	private TextView txtAccountName, txtAccountId, txtAccountXuAmount,
			txtProvince;
	private EditText txtNickName, txtFullName, txtNumberPhone, txtEmail;
	private TextView txtBirthDay;
	private CustomersJson customer;
	/**
	 * Parallel to arrProvince: index i holds the name of arrProvince.get(i). This lets a picker
	 * index map straight back to a province id.
	 */
	private String[] provinceArray;
	/**
	 * Assigned on background threads by loadData or loadProvince, then read on the UI thread in
	 * initData and the province picker.
	 */
	private ArrayList<Province> arrProvince;
	/**
	 * hostDomain and mJsonRequest are set in initControls. updateProfile passes hostDomain to the
	 * service call.
	 */
	String hostDomain;
	JsonRequest mJsonRequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.account_info);
		initControls();
		// loadData falls back to loadProvince when local storage has no provinces. Either path
		// ends in initData once provinces are available.
		loadData();
	}

	private void loadProvince() {
		new AsyncTask<Void, Void, ArrayList<Province>>() {
			@Override
			protected void onPreExecute() {
				mProgress.setMessage(getString(R.string.loadingdata));
				mProgress.show();
			}

			@Override
			protected ArrayList<Province> doInBackground(Void... params) {
				// appKey is built from the configured username, password and two fixed strings
				// through StringUtility.MD5Hash. It is then joined with Constants.VERSION as
				// comma-separated segments at the end of the service path.
				String appKey = StringUtility
						.MD5Hash(Global.appPlatformConfigs.getUsername()
								+ Global.appPlatformConfigs.getPassword()
								+ "LichVanSu" + "Android");
				String urlProvince = "http://app.service.example/jsonservices/UtilService.svc/Provinces_GetList/LichVanSu,Android,"
						+ appKey + "," + Constants.VERSION;
				String res = Utils.getJsonObjectFromService(urlProvince);
				// Any failure while parsing, such as a non-JSON response or a missing key
				// (getJSONArray and getInt throw), sets arrProvince to null. onPostExecute then
				// shows the error toast.
				try {
					JSONObject jsonObjectProvince = new JSONObject(res);
					if (jsonObjectProvince != null) {
						JSONArray jsonArrProvince = jsonObjectProvince
								.getJSONArray("listProvince");
						if (jsonArrProvince != null
								&& jsonArrProvince.length() > 0) {
							// A new list is created only when the array has entries. Otherwise
							// arrProvince keeps the null or empty value that led here from
							// loadData, and the error toast follows.
							arrProvince = new ArrayList<Province>();
							Province province = null;
							JSONObject jsonProvince = null;
							for (int index = 0; index < jsonArrProvince
									.length(); index++) {
								jsonProvince = jsonArrProvince
										.getJSONObject(index);
								province = new Province();
								province.setAreaId(jsonProvince
										.getInt("AreaId"));
								province.setCountryId(jsonProvince
										.getInt("CountryId"));
								province.setProvinceCode(jsonProvince
										.getString("ProvinceCode"));
								province.setProvinceDesc(jsonProvince
										.getString("ProvinceDesc"));
								province.setProvinceId(jsonProvince
										.getInt("ProvinceId"));
								province.setProvinceName(jsonProvince
										.getString("ProvinceName"));
								province.setProvinceOrder(jsonProvince
										.getInt("ProvinceOrder"));
								province.setStatusId(jsonProvince
										.getInt("StatusId"));
								arrProvince.add(province);
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					arrProvince = null;
				}
				return arrProvince;
			}

			@Override
			protected void onPostExecute(ArrayList<Province> arrProvince) {
				mProgress.dismiss();
				if (arrProvince != null && arrProvince.size() > 0) {
					// Each province is written locally, so on later launches loadData finds them
					// and skips the network call.
					MySqlite mySqlite = new MySqlite(context);
					for (int i = 0; i <= arrProvince.size() - 1; i++) {
						Province province = new Province();
						province = arrProvince.get(i);
						mySqlite.insertDataProvinces(province);
					}
					// recycle is called once, after all rows have been inserted with the same
					// helper.
					mySqlite.recycle();
					initData();
				} else {
					Toast.makeText(context,
							context.getString(R.string.err_loading_data),
							Toast.LENGTH_SHORT).show();
				}
			}
		}.execute();
	}

	private void loadData() {
		new AsyncTask<Void, Void, ArrayList<Province>>() {
			@Override
			protected void onPreExecute() {
			}

			@Override
			protected ArrayList<Province> doInBackground(Void... params) {
				try {
					MySqlite mySqlite = new MySqlite(context);
					// If this throws, arrProvince keeps its earlier value (null on first use), and
					// onPostExecute falls through to loadProvince.
					arrProvince = mySqlite.getAllProvinces();
					mySqlite.recycle();
				} catch (Exception e) {
					e.printStackTrace();
				}
				return arrProvince;
			}

			@Override
			protected void onPostExecute(ArrayList<Province> result) {
				if (result != null && result.size() > 0) {
					initData();
				} else {
					loadProvince();
				}
			}
		}.execute();
	}

	private void initControls() {
		mProgress = new ProgressDialog(context);
		// The dialog cannot be dismissed with the back key while a task runs. Only the tasks'
		// onPostExecute closes it.
		mProgress.setCancelable(false);
		btnBack = (Button) findViewById(R.id.btnBack);
		// Back is wired here so it works even when data loading fails. initListener sets the same
		// handler again.
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		scrView = (ScrollView) findViewById(R.id.scrView);

		txtTitleHeader = (TextView) findViewById(R.id.txtTitleHeader);
		txtTitleHeader.setText(getString(R.string.hoso_cuatoi));
		txtAccountName = (TextView) findViewById(R.id.txtAccountName);
		txtAccountId = (TextView) findViewById(R.id.txtAccountId);
		txtAccountXuAmount = (TextView) findViewById(R.id.txtAccountXuAmount);
		txtNickName = (EditText) findViewById(R.id.txtNickName);
		txtFullName = (EditText) findViewById(R.id.txtFullName);
		txtBirthDay = (TextView) findViewById(R.id.txtBirthDay);
		txtNumberPhone = (EditText) findViewById(R.id.txtNumberPhone);
		txtProvince = (TextView) findViewById(R.id.txtProvince);
		txtEmail = (EditText) findViewById(R.id.txtEmail);
		btnUpdate = (TextView) findViewById(R.id.btnUpdate);

		hostDomain = "";
		mJsonRequest = Utils.getDefaultJsonRequest(context);
	}

	private void initData() {
		if (arrProvince != null && arrProvince.size() > 0) {
			// customer is the same object as the static in CategoriesTabActivity, not a copy. If
			// it is null or its id is 0 or less, the fields stay empty and initListener never
			// runs, leaving only Back active.
			customer = CategoriesTabActivity.customer;
			if (customer != null && customer.getCustomerId() > 0) {
				txtAccountName.setText(customer.getNickName());
				txtAccountId.setText("" + customer.getCustomerId());
				txtAccountXuAmount.setText(""
						+ Utils.formatIntegerToMoneyType(customer.getBalance()));
				txtNickName.setText(customer.getNickName());
				txtFullName.setText(customer.getFullName());
				String birthDay = customer.getDateOfBirth();
				// Slashes in the stored date become hyphens for display. For example, "01/02/1990"
				// shows as "01-02-1990".
				birthDay = birthDay.replace("/", "-");
				txtBirthDay.setText(birthDay);
				txtNumberPhone.setText(customer.getMobile());

				provinceArray = new String[arrProvince.size()];
				// Along with the names, the loop sets txtProvince to the entry whose id matches
				// the customer's. With no match, txtProvince keeps its layout text.
				for (int i = 0; i < arrProvince.size(); i++) {
					provinceArray[i] = arrProvince.get(i).getProvinceName();

					if (customer.getProvinceId() == arrProvince.get(i)
							.getProvinceId()) {
						txtProvince.setText(provinceArray[i]);
					}

				}
				txtEmail.setText(customer.getMail());
				if (provinceArray != null && provinceArray.length > 0) {
					initListener();
				}
			}
		} else {
			Toast.makeText(context, context.getString(R.string.err_loading_data),
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		return super.onCreateDialog(id);
	}

	private void initListener() {
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		txtBirthDay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyDatePickerDialog dialog = new MyDatePickerDialog(context,
						txtBirthDay, false, false, true);
				dialog.onCreateDialog();

			}
		});

		txtProvince.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AlertDialog alertDialog = new AlertDialog.Builder(context)
						.setTitle(getString(R.string.pick_province))
						.setItems(provinceArray,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										// The 'which' argument contains the
										// index position
										txtProvince
												.setText(provinceArray[which]);
										// This changes the shared customer object at once, before
										// Update is pressed. The server only receives the change
										// when updateProfile runs.
										customer.setProvinceId((short) arrProvince
												.get(which).getProvinceId());
									}
								}).create();
				alertDialog.show();
			}
		});

		btnUpdate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A failed email check, a missing customer or an id of 0 or less stops everything
				// here. Once past this check, the fields are copied into the shared customer
				// before the nickname check, so an empty nickname is already stored on the object
				// even though no request is sent.
				if (EmailValidator.checkEmailValid(context, txtEmail)
						&& customer != null && customer.getCustomerId() > 0) {
					customer.setFullName(txtFullName.getText().toString());
					customer.setNickName(txtNickName.getText().toString());
					customer.setDateOfBirth(txtBirthDay.getText().toString());
					customer.setMobile(txtNumberPhone.getText().toString());
					customer.setMSISDN(customer.getMSISDN());
					customer.setMail(txtEmail.getText().toString());

					if (txtNickName.getText().toString().length() == 0) {
						Toast.makeText(context, "Nick name không được bỏ trống",
								2).show();
					} else {
						// When there is no network, the request is not sent at all.
						if (Utils.checkNetworkEnable(context)) {
							new updateProfile(customer).execute();
						}
					}
				}
			}
		});

		scrView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Utils.hideKeyBoard(context, txtFullName);
				return false;
			}
		});
	}

	/**
	 * Keeps its own reference to the customer given at construction and sends it through
	 * CustomersJsonImp.UpdateProfile.
	 */
	class updateProfile extends AsyncTask<Void, Void, JsonResponse> {
		private CustomersJson customer;

		public updateProfile(CustomersJson customer) {
			this.customer = customer;
		}

		@Override
		protected void onPreExecute() {
			mProgress.setMessage(getString(R.string.loadingdata));
			mProgress.show();
		}

		@Override
		protected JsonResponse doInBackground(Void... params) {
			JsonResponse jsonResponse = CustomersJsonImp.UpdateProfile(context,
					hostDomain, customer);
			return jsonResponse;
		}

		@Override
		protected void onPostExecute(JsonResponse result) {
			mProgress.dismiss();
			// The status arrives as a string. Only a non-empty status is parsed, and a value above
			// 0 counts as success. On a null result or empty status, only the progress dialog is
			// dismissed.
			if (result != null && result.getStatus().length() > 0) {
				if (Integer.parseInt(result.getStatus()) > 0) {
					// On success the updated customer replaces the shared static and is saved to
					// the preference cache. AccountVIPActivity.isUpdated is also set for that
					// activity to read.
					AccountVIPActivity.isUpdated = true;
					CategoriesTabActivity.customer = customer;
					PreferenceConnector.saveCustomerToCache(context, customer);
					txtAccountName.setText(customer.getNickName());
					CategoriesTabActivity.customer = customer;
					Toast.makeText(context, result.getResultmsg(), Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(context, result.getResultmsg(), Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
}
