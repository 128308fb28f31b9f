/*
 * Shows the customer's account screen. On creation it reads a stored customer id and either
 * fetches that customer's details, or first registers an account and then fetches details for the
 * id the server returns. A fetched customer goes into the shared CategoriesTabActivity.customer
 * field and the preference cache, and initData copies its name, id and balance into the header.
 * Each menu row opens another screen only when that shared customer has a positive id. Being
 * offline or a failed fetch shows the llError panel, hides the scroll view and sets
 * Global.updateAccountEnable to true, and the try-again button reruns the whole flow.
 */
package com.torberel.lichvansu.options.vip;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.torberel.commonobjects.JsonRequest;
import com.torberel.commonobjects.JsonResponse;
import com.torberel.libaccount.objects.base.CustomersJson;
import com.torberel.libaccount.objects.imp.CustomersJsonImp;
import com.torberel.lichvansu.R;
import com.torberel.lichvansu.global.Global;
import com.torberel.lichvansu.options.CategoriesTabActivity;
import com.torberel.lichvansu.utils.PreferenceConnector;
import com.torberel.lichvansu.utils.Utils;

public class AccountVIPActivity extends Activity {
	private Button btnBack;
	private TextView txtTitleHeader, txtAccountName, txtAccountId, txtAccountXuAmount;
	private View accountXuAmountView;
	private View itemNapXu, itemHoSo, itemLichSuNapXu, itemLichsuTruPhi, itemHopThu;
	private View itemNapXuView, itemLichSuNapXuView, itemLichSuTruPhiView;
	private LinearLayout llError;
	private ScrollView scrollView;
	private Button btnTryAgain;

	private ProgressDialog mProgress;
	private Context context;
	/**
	 * Other code can set this public static flag; the next onResume then re-reads the shared
	 * customer into the header once and clears the flag.
	 */
	public static boolean isUpdated = false;

	/**
	 * Set to an empty string in initControls and passed unchanged to every CustomersJsonImp call.
	 */
	String hostDomain;

	/**
	 * Shared by both background tasks; getInfoAccount writes the customer id into it before each
	 * request.
	 */
	JsonRequest mJsonRequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.account_vip);
		// All dialogs, preference reads, toasts and most intents use the tab host's static context
		// rather than this activity.
		context = CategoriesTabActivity.context;
		// initControls has to run first, because initAccount starts tasks that use mProgress,
		// mJsonRequest and the views it looks up.
		this.initControls();
		this.initAccount();
		this.initListener();
	}

	@Override
	protected void onResume() {
		super.onResume();

		if(isUpdated) {
			this.initData();
			isUpdated = false;
		}
	}

	private void initAccount() {
		// The default of 0 means no stored id, so any value that is not positive takes the
		// registration branch.
		int customerId = PreferenceConnector.readInteger(context, "customerId", 0);

		if(customerId > 0) {
			if(Utils.checkNetworkEnable(context)) {
				(new getInfoAccount(customerId)).execute();
			} else {
				llError.setVisibility(View.VISIBLE);
				scrollView.setVisibility(View.GONE);
			}
		} else {
			if(Utils.checkNetworkEnable(context)) {
				(new regAccount()).execute();
			} else {
				Global.updateAccountEnable = true;
				llError.setVisibility(View.VISIBLE);
				scrollView.setVisibility(View.GONE);
			}
		}
	}

	private void initData() {
		// The header is filled only for a shared customer with a positive id; otherwise only the
		// update flag is set.
		if(CategoriesTabActivity.customer != null && CategoriesTabActivity.customer.getCustomerId() > 0) {
			txtAccountName.setText(CategoriesTabActivity.customer.getNickName());
			txtAccountId.setText(CategoriesTabActivity.customer.getCustomerId() + "");
			txtAccountXuAmount.setText(Utils.formatIntegerToMoneyType(CategoriesTabActivity.customer.getBalance())+"");

			Global.updateAccountEnable = false;
		} else {
			Global.updateAccountEnable = true;
		}
	}

	private void initControls() {
		// The dialog is created once and reused by both tasks.
		mProgress = new ProgressDialog(context);
		mProgress.setMessage(getString(R.string.loadingdata));
		btnBack = (Button) findViewById(R.id.btnBack);
		btnBack.setText(getString(R.string.home));
		txtTitleHeader = (TextView) findViewById(R.id.txtTitleHeader);
		txtTitleHeader.setText(getResources().getString(R.string.account_vip));

		itemNapXu = findViewById(R.id.itemNapXu);
		itemHoSo = findViewById(R.id.itemHoSo);
		itemLichSuNapXu = findViewById(R.id.itemLichSuNapXu);
		itemLichsuTruPhi = findViewById(R.id.itemLichSuTruPhi);
		itemHopThu = findViewById(R.id.itemHopThu);

		txtAccountName = (TextView) findViewById(R.id.txtAccountName);
		txtAccountId = (TextView) findViewById(R.id.txtAccountId);
		txtAccountXuAmount = (TextView) findViewById(R.id.txtAccountXuAmount);

		llError = (LinearLayout) findViewById(R.id.llError);
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		btnTryAgain = (Button) findViewById(R.id.error_connect_try_again);

		hostDomain = "";
		mJsonRequest = Utils.getDefaultJsonRequest(context);

		// Platform features
		if(Global.appPlatformConfigs.getFeeFlagId() == 1){
			accountXuAmountView 	= findViewById(R.id.accountXuAmount);
			itemNapXuView 			= findViewById(R.id.itemNapXuView);
			itemLichSuNapXuView 	= findViewById(R.id.itemLichSuNapXuView);
			itemLichSuTruPhiView    = findViewById(R.id.itemLichSuTruPhiView);
			accountXuAmountView.setVisibility(View.VISIBLE);
			itemNapXuView.setVisibility(View.VISIBLE);
			itemLichSuNapXuView.setVisibility(View.VISIBLE);
			itemLichSuTruPhiView.setVisibility(View.VISIBLE);
		}
	}

	private void initListener() {
		btnBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Every row handler checks the same condition as initData, so a row cannot open its screen
		// before an account has loaded.
		itemNapXu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(CategoriesTabActivity.customer != null && CategoriesTabActivity.customer.getCustomerId() > 0) {
					Intent cInfoIntent = new Intent(context, AccountChargingCoinActivity.class);
					startActivity(cInfoIntent);
				} else {
					Toast.makeText(context, getString(R.string.err_init_account), Toast.LENGTH_SHORT).show();
				}
			}
		});

		itemHoSo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(CategoriesTabActivity.customer != null && CategoriesTabActivity.customer.getCustomerId() > 0) {
					Intent cInfoIntent = new Intent(context, AccountInfoActivity.class);
					startActivity(cInfoIntent);
				} else {
					Toast.makeText(context, getString(R.string.err_init_account), Toast.LENGTH_SHORT).show();
				}
			}
		});

		itemLichSuNapXu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(CategoriesTabActivity.customer != null && CategoriesTabActivity.customer.getCustomerId() > 0) {
					Intent cInfoIntent = new Intent(AccountVIPActivity.this, Lichsugiaodich.class);
					// The id is passed as a String extra, not as an int.
					cInfoIntent.putExtra("customerId", CategoriesTabActivity.customer.getCustomerId() + "");
					cInfoIntent.putExtra("customerName", CategoriesTabActivity.customer.getNickName());
					startActivity(cInfoIntent);
				} else {
					Toast.makeText(context, getString(R.string.err_init_account), Toast.LENGTH_SHORT).show();
				}
			}
		});

		itemLichsuTruPhi.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(CategoriesTabActivity.customer != null && CategoriesTabActivity.customer.getCustomerId() > 0) {
					Intent cInfoIntent = new Intent(AccountVIPActivity.this, Lichsutruphi.class);
					cInfoIntent.putExtra("customerId", CategoriesTabActivity.customer.getCustomerId() + "");
					startActivity(cInfoIntent);
				} else {
					Toast.makeText(context, getString(R.string.err_init_account), Toast.LENGTH_SHORT).show();
				}
			}
		});

		itemHopThu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(CategoriesTabActivity.customer != null && CategoriesTabActivity.customer.getCustomerId() > 0) {
					Intent hopThuIntent = new Intent(AccountVIPActivity.this, Hopthu.class);
					hopThuIntent.putExtra("customerId", CategoriesTabActivity.customer.getCustomerId() + "");
					hopThuIntent.putExtra("customerName", CategoriesTabActivity.customer.getNickName());
					startActivity(hopThuIntent);
				} else {
					Toast.makeText(context, getString(R.string.err_init_account), Toast.LENGTH_SHORT).show();
				}
			}
		});

		btnTryAgain.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Retrying reruns initAccount from the start, including the network check and the
				// choice between fetching and registering.
				initAccount();
			}
		});
	}

	/**
	 * Loads the customer's details for one id in the background and publishes them to the shared
	 * field, the cache and the header.
	 */
	class getInfoAccount extends AsyncTask<Void, Void, CustomersJson> {

		private int customerId;

		public getInfoAccount(int customerId){
			this.customerId = customerId;
		}

		@Override
		protected void onPreExecute() {
			// The dialog may already be showing when regAccount chains into this task, so it is
			// shown only if needed.
			if(!mProgress.isShowing()) mProgress.show();
		}

		@Override
		protected CustomersJson doInBackground(Void... params) {
			CustomersJson customer = null;

			// Network state is checked again here; when offline it returns null, which
			// onPostExecute treats as a failure.
			if(Utils.checkNetworkEnable(context)) {
				mJsonRequest.setCustomerId(customerId);
				customer = CustomersJsonImp.GetInfo(context, hostDomain, mJsonRequest);
			} else {
				Global.updateAccountEnable = true;
			}

			return customer;
		}

		@Override
		protected void onPostExecute(CustomersJson result) {
			mProgress.dismiss();

			// A non-null result whose id is not positive only dismisses the dialog and leaves the
			// panels as they were.
			if(result != null) {
				if(result.getCustomerId() > 0) {
					llError.setVisibility(View.GONE);
					scrollView.setVisibility(View.VISIBLE);

					// Replaces the shared customer that the other screens read, then writes it to
					// the preference cache.
					CategoriesTabActivity.customer = result;
					PreferenceConnector.saveCustomerToCache(context, CategoriesTabActivity.customer);

					initData();
				}
			} else {
				Global.updateAccountEnable = true;
				llError.setVisibility(View.VISIBLE);
				scrollView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Registers a new account and, on success, starts getInfoAccount with the id it receives.
	 */
	class regAccount extends AsyncTask<Void, Void, Integer>{

		@Override
		protected void onPreExecute() {
			mProgress.show();
		}

		@Override
		protected Integer doInBackground(Void... params) {
			JsonResponse jsonResponse = CustomersJsonImp.Initial(context, hostDomain, mJsonRequest);
			// The response status is parsed as an integer and used as the new customer id, e.g.
			// status "57" leads to getInfoAccount(57).
			return Integer.parseInt(jsonResponse.getStatus());
		}

		@Override
		protected void onPostExecute(Integer result) {
			// On success the dialog stays open across the chained task, which dismisses it when it
			// finishes.
			if(result > 0) {
				(new getInfoAccount(result)).execute();
			} else {
				mProgress.dismiss();
				Global.updateAccountEnable = true;
				llError.setVisibility(View.VISIBLE);
				scrollView.setVisibility(View.GONE);
			}
		}

	}
}
