/*
 * Runs the coin top-up screen. It shows the customer's balance, the SMS and card top-up buttons,
 * an optional promotion note and a selectable list of charge types. onCreate takes the customer,
 * wires the views and listeners, then starts background tasks that fill the shared fields
 * l_ServicePayment and listChargeType and the promotion text. Click handlers read those fields on
 * the UI thread. Picking a charge type posts it to the server, and the stored charge type id in
 * PreferenceConnector changes only when the reply status is 1; otherwise the highlight reverts to
 * the stored id.
 */
package com.torberel.lichvansu.options.vip;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.torberel.commonobjects.JsonRequest;
import com.torberel.commonobjects.JsonResponse;
import com.torberel.libaccount.objects.base.CustomersJson;
import com.torberel.libapputility.objects.base.ApplicationChargeTypes;
import com.torberel.libapputility.objects.imp.ApplicationChargeTypesImp;
import com.torberel.libpayment.objects.base.CustomerAppsJson;
import com.torberel.libpayment.objects.base.PaymentPromotionTimesJson;
import com.torberel.libpayment.objects.base.SMSPayment;
import com.torberel.libpayment.objects.imp.PaymentPromotionTimesJsonImp;
import com.torberel.libpayment.objects.imp.SMSPaymentImp;
import com.torberel.libutility.StringUtility;
import com.torberel.lichvansu.R;
import com.torberel.lichvansu.global.Constants;
import com.torberel.lichvansu.global.Global;
import com.torberel.lichvansu.options.CategoriesTabActivity;
import com.torberel.lichvansu.utils.Log;
import com.torberel.lichvansu.utils.PreferenceConnector;
import com.torberel.lichvansu.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Load danh sách các loại phí như: Phí miễn phí, Phí hằng ngày....
 */
public class AccountChargingCoinActivity extends Activity {

	private Context context;
	private ImageView btnSMS, btnCard;
	private Button btnBack;
	private TextView txtTitleHeader;
	private ProgressDialog mProgress;
	/**
	 * Row chosen in the SMS dialog. It is kept between openings, so the dialog preselects the last
	 * choice.
	 */
	int index = 0;
	String smsMessage = "";
	String prefix = "";
	private CustomersJson customer = null;
	private int customerId = 0;
	private int customerBalance = 0;
	private ArrayList<SMSPayment> l_ServicePayment;
	private TextView txtAccountXuAmount;
	private View charegingTypeView;
	private ListView listViewCharegingType;
	/**
	 * Starts empty, so the first initDataListChareType call falls through to fetching the list
	 * with getChargeType.
	 */
	private List<ApplicationChargeTypes> listChargeType = new ArrayList<ApplicationChargeTypes>();
	private CharegingTypeAdapter adapter;
	private TextView txtPromotionTime;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.context = this;
		// Set the view
		setContentView(R.layout.charging_coin);

		// The customer comes from the static field on CategoriesTabActivity. When that is null,
		// the cached copy is used, but customerId and customerBalance then stay 0, which later
		// selects the anonymous SMS message form and a 0 balance display.
		customer = CategoriesTabActivity.customer;
		if (customer == null) {
			customer = new CustomersJson();
			PreferenceConnector.restoreCustomerFromCache(context, customer);

		} else {
			customerId = customer.getCustomerId();
			customerBalance = customer.getBalance();
		}

		// Get the UI views
		initControls();
		// Handle control events
		initListener();

		// getSMSPayment and getChargeType show and dismiss the same mProgress dialog, each in its
		// own pre and post steps.
		new getSMSPayment().execute();
		new getPaymentPromotion().execute();
		initDataListChareType();
	}


	private void initDataPaymentPromotionTime(
			PaymentPromotionTimesJson promotion) {
		// A null promotion or a blank description leaves the text view with the visibility set in
		// the layout.
		if(promotion !=null && !StringUtility.isBlank(promotion.getPromotionDesc())){
			txtPromotionTime.setVisibility(View.VISIBLE);
			txtPromotionTime.setText(promotion.getPromotionDesc());
		}
		
	}


	private void initDataListChareType() {

		try {

			// If any entry has charge type id 5, only that entry is shown, it is selected, and 5
			// is stored with its platform id. Otherwise a stored id of 5 is replaced by 3 with the
			// first entry's platform id, and the full list is shown with the row matching the
			// stored id highlighted.
			if (listChargeType != null && listChargeType.size() > 0) {

				boolean isFree = false;
				for (int i = 0; i < listChargeType.size(); i++) {
					if (listChargeType.get(i).getChargeTypeId() == 5) {
						PreferenceConnector.saveApplicationChargeTypeId(
								context, 5,
								listChargeType.get(i).getPlatformId());
						List<ApplicationChargeTypes> listChargeTypeFree = new ArrayList<ApplicationChargeTypes>();
						listChargeTypeFree.add(listChargeType.get(i));
						adapter = new CharegingTypeAdapter(context, listChargeTypeFree);
						listViewCharegingType.setAdapter(adapter);
						adapter.setSelectedPosition(0);
						isFree = true;
					}
				}

				if(!isFree){

					if (5 == PreferenceConnector.getApplicationChargeTypeId()){
						PreferenceConnector.saveApplicationChargeTypeId(
								context, 3,
								listChargeType.get(0).getPlatformId());
					}

					adapter = new CharegingTypeAdapter(context, listChargeType);
					listViewCharegingType.setAdapter(adapter);
					listViewSetSelectedPosition();
				}
				
				charegingTypeView.setVisibility(View.VISIBLE);
				// Sizes the ListView to its rows so the whole list shows inside the surrounding
				// layout.
				Utils.setListViewHeightBasedOnChildren(listViewCharegingType);
			} else {
				// getChargeType's onPostExecute calls this method again once the list has been
				// fetched.
				new getChargeType().execute();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * getControls
	 */
	private void initControls() {
		mProgress = new ProgressDialog(context);
		mProgress.setMessage(getString(R.string.loadingdata));
		// Hides the header's play button, which this screen does not use.
		findViewById(R.id.btnPlay).setVisibility(View.GONE);
		btnBack = (Button) findViewById(R.id.btnBack);
		txtTitleHeader = (TextView) findViewById(R.id.txtTitleHeader);
		txtTitleHeader.setText(getResources().getString(R.string.napxu));
		txtAccountXuAmount = (TextView) findViewById(R.id.txtAccountXuAmount);
		if (customer != null) {
			// After onCreate the customer is never null here, so this always runs; it shows 0 when
			// the customer came from the cache.
			txtAccountXuAmount.setText("" + Utils.formatIntegerToMoneyType(customerBalance));
		}
		btnSMS = (ImageView) findViewById(R.id.btnSMS);
		btnCard = (ImageView) findViewById(R.id.btnCard);

		charegingTypeView  = findViewById(R.id.charegingTypeView);
		listViewCharegingType = (ListView) findViewById(R.id.lsCharegingType);
		txtPromotionTime = (TextView) findViewById(R.id.txtPromotionTime);
	}

	/**
	 * initListeners
	 */
	private void initListener() {

		btnBack.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				finish();
			}
		});

		btnSMS.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// The SMS options arrive asynchronously from getSMSPayment. Until that list is
				// non-empty, a tap only shows a try-again toast.
				if (l_ServicePayment != null && l_ServicePayment.size() > 0) {
					paySMS();
				} else {
					Toast.makeText(context, getString(R.string.tryagain),
							Toast.LENGTH_SHORT).show();
				}

			}
		});

		btnCard.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				Intent intent = new Intent(context,
						AccountChargingCoinCardActivity.class);
				startActivityForResult(intent, 1);

			}
		});

		listViewCharegingType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int index,
					long id) {
				try {
					// Highlights the tapped row before the server call. updateChargeType then
					// either stores this choice or moves the highlight back.
					adapter.setSelectedPosition(index);
					if (listChargeType != null && listChargeType.size() > 0) {

						ApplicationChargeTypes chargeType = listChargeType
								.get(index);
						// Reads the id from CategoriesTabActivity.customer, not from the field. If
						// that static customer is null, the exception is printed by the catch
						// below and nothing is sent.
						int customerId = CategoriesTabActivity.customer
								.getCustomerId();
						int applicationChargeTypeId = chargeType
								.getApplicationChargeTypeId();

						Log.e("onItemClick", "applicationChargeTypeId:"+applicationChargeTypeId);
						// Ids of zero or below never trigger an update.
						if (customerId > 0
								&& applicationChargeTypeId > 0) {
							new updateChargeType(applicationChargeTypeId).execute();
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Highlights every row whose applicationChargeTypeId equals the stored id, so the last match
	 * wins. If nothing matches, the current highlight is left as it is.
	 */
	private void listViewSetSelectedPosition() {

		int applicationChargeTypeId = PreferenceConnector
				.getApplicationChargeTypeId();
		if (listChargeType != null && listChargeType.size() > 0) {

			for (int i = 0; i < listChargeType.size(); i++) {

				if (applicationChargeTypeId == listChargeType.get(i)
						.getApplicationChargeTypeId()) {
					adapter.setSelectedPosition(i);
				}
			}
		}

	}

	private void paySMS() {

		// Builds one label per SMS option, giving the formatted coin amount and the fee per SMS on
		// a second line.
		CharSequence[] items = new CharSequence[l_ServicePayment.size()];

		if (l_ServicePayment.size() > 0) {

			for (int i = 0; i < l_ServicePayment.size(); i++) {

				SMSPayment paymentSMS = new SMSPayment();
				paymentSMS = l_ServicePayment.get(i);

				String tmp = "Nạp "+ Utils.formatStringToMoneyType(paymentSMS.getServiceCoint()) + " xu" + "\n"
							+ "(" + Utils.formatStringToMoneyType(paymentSMS.getServiceFee())+ "/SMS)";

				items[i] = tmp;

			}
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		// Choosing a row only records it in index; the positive button reads index to pick the
		// option.
		builder.setTitle("Bạn muốn nạp:")
		.setSingleChoiceItems(items, index, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {

				index = item;
			}
		})
		.setPositiveButton("Nạp XU",
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				try {
					SMSPayment paymentSMS = new SMSPayment();
					paymentSMS = l_ServicePayment.get(index);

					prefix = paymentSMS.getServiceNumber();
					// Without a known customer, the body is the command code, then "LichVanSu",
					// then Constants.IDENTIFY, separated by spaces. With a customer, it is the
					// command code and the id, e.g. command X and id 42 give "X 42".
					if (customerId <= 0) {
						smsMessage = paymentSMS.getCommandCode()
								+ " "
								+ "LichVanSu"
								+ " "
								+ Constants.IDENTIFY;
					} else {
						smsMessage = paymentSMS.getCommandCode()
								+ " "
								+ customerId;
					}

					Intent intent;
					// ACTION_SENDTO with an sms URI opens a messaging app addressed to the service
					// number with the body filled in; the user still sends it. The exit_on_sent
					// extra asks that app to return here after sending.
					intent = new Intent(
							Intent.ACTION_SENDTO,
							Uri.fromParts("sms",
									prefix, null)).putExtra(
											"sms_body", smsMessage).putExtra(
											"exit_on_sent", true);

					startActivityForResult(intent,
							0);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).setNegativeButton(android.R.string.cancel,
				new DialogInterface.OnClickListener() {
			public void onClick(
					DialogInterface dialog,
					int which) {
				dialog.dismiss();
			}
		});
		builder.show();

	}

	/**
	 * Lấy danh sách các loại phí
	 */
	class getChargeType extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			mProgress.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			String hostDomain = "";

			JsonRequest mJsonRequest = Utils.getDefaultJsonRequest(context);
			// Assigned on the background thread and read by onPostExecute on the UI thread, which
			// rebuilds the list.
			listChargeType = ApplicationChargeTypesImp
					.GetListByCustomerUsingPost(context, hostDomain,
							mJsonRequest);

			return null;
		}// end doInBackground()

		@Override
		protected void onPostExecute(Void result) {

			initDataListChareType();

			mProgress.dismiss();
		}// end onPostExecute
	}

	
	class getPaymentPromotion extends AsyncTask<Void, Void, PaymentPromotionTimesJson> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected PaymentPromotionTimesJson doInBackground(Void... params) {
			String hostDomain = "";

			JsonRequest mJsonRequest = Utils.getDefaultJsonRequest(context);

			int paymentTypeId = 1;
			PaymentPromotionTimesJson paymentPromotion = PaymentPromotionTimesJsonImp.GetByPaymentType(
					context, hostDomain, mJsonRequest, paymentTypeId);
			return paymentPromotion;
		}

		@Override
		protected void onPostExecute(PaymentPromotionTimesJson result) {

			// A null result leaves the promotion text as it is.
			if (result != null) {
				initDataPaymentPromotionTime(result);
			}
		}
	}

	/**
	 * Lấy tổng hợp danh sách số tiền và phí nạp XU
	 */
	class getSMSPayment extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			mProgress.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			String hostDomain = "";

			JsonRequest mJsonRequest = Utils.getDefaultJsonRequest(context);
			// Replaces the shared option list read by the SMS button and paySMS. A null or empty
			// result keeps the button showing the try-again toast.
			l_ServicePayment = SMSPaymentImp.GetListUsingPost(context,
					hostDomain, mJsonRequest);

			return null;
		}// end doInBackground()

		@Override
		protected void onPostExecute(Void result) {
			// Only closes the progress dialog; the options are used only when the SMS button is
			// tapped.
			mProgress.dismiss();
		}// end onPostExecute
	}

	/**
	 * Cập nhật loại phí đã chọn cho khách hàng
	 */
	class updateChargeType extends AsyncTask<Void, Void, JsonResponse> {
		private int applicationChargeTypeId;

		public updateChargeType(int applicationChargeTypeId) {
			this.applicationChargeTypeId = applicationChargeTypeId;
		}

		@Override
		protected void onPreExecute() {
			mProgress.show();
		}

		@Override
		protected JsonResponse doInBackground(Void... params) {
			CustomerAppsJson mCustomerAppsJson = new CustomerAppsJson();
			// Narrowed to short, so the id arrives unchanged only if it fits the signed 16-bit
			// range.
			mCustomerAppsJson.setApplicationChargeTypeId((short) applicationChargeTypeId);
			mCustomerAppsJson.setApplicationId(Global.appPlatformConfigs
					.getApplicationId());
			// Uses the activity's customerId field, which stays 0 when the customer came from the
			// cache.
			mCustomerAppsJson.setCustomerId(customerId);

			String hostDomain = "";
			JsonResponse jsonResponse = ApplicationChargeTypesImp
					.CustomerApps_Post(context, hostDomain,
							mCustomerAppsJson);
			return jsonResponse;
		}

		@Override
		protected void onPostExecute(JsonResponse result) {
			mProgress.dismiss();
			// A null response shows no toast and neither stores nor reverts the selection.
			if (result != null) {
				String returnMessage = result.getResultmsg();
				if (returnMessage != null) {
					Toast.makeText(context, "" + returnMessage,
							Toast.LENGTH_SHORT).show();
				}
				
				// The status string is parsed as an integer. A non-numeric status throws here,
				// because nothing in this method catches the error.
				if (Integer.parseInt(result.getStatus())== 1) {
					
					// Takes the entry at the adapter's highlighted row, which is the tapped one,
					// and stores its id and platform id. Later highlighting in
					// listViewSetSelectedPosition matches against this stored id.
					ApplicationChargeTypes chargeType = listChargeType.get(adapter.getSelectedPosition());
					if (chargeType != null) {
						PreferenceConnector.saveApplicationChargeTypeId(context, chargeType.getApplicationChargeTypeId(),chargeType.getPlatformId());
							
					}
					
				}else{
					
					// On any other status, the tap is undone by moving the highlight back to the
					// row matching the stored id.
					listViewSetSelectedPosition();
				}

			}

		}
	}
}
