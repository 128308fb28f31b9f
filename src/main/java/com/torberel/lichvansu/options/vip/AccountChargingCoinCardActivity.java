/*
 * Lets the user top up coins with a prepaid card. onCreate binds the views, starts getCardIssuers
 * in the background and then attaches the listeners. When loading finishes, initData puts a
 * placeholder issuer at index 0 and fills the spinner. The spinner position is kept in
 * cardIssuerId and later indexes listCardIssuer when the charge request is built. cardCharging
 * sends the request and shows the server message, and only status 1 clears the form. Both tasks
 * share the single mProgress dialog.
 */
package com.torberel.lichvansu.options.vip;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.torberel.commonobjects.JsonRequest;
import com.torberel.libpayment.objects.base.CardChargingJson;
import com.torberel.libpayment.objects.base.CardChargingRes;
import com.torberel.libpayment.objects.base.CardIssuersJson;
import com.torberel.libpayment.objects.imp.CardChargingJsonImp;
import com.torberel.libpayment.objects.imp.CardIssuersJsonImp;
import com.torberel.lichvansu.R;
import com.torberel.lichvansu.global.Global;
import com.torberel.lichvansu.utils.Utils;

import java.util.List;

public class AccountChargingCoinCardActivity extends Activity {
	private ProgressDialog mProgress;
	private Context context;
	private Button btnBack;
	private TextView txtTitleHeader, btnRefresh, btnCharging;
	private ScrollView scrView;
	private Spinner spNetwork;
	private EditText txtCardId, txtCardSerial;
	private List<CardIssuersJson> listCardIssuer;
	/**
	 * Holds the spinner position, not the issuer's own id. Position 0 is the placeholder added by
	 * initData, so the charge click treats 0 as "no issuer chosen". clearForm resets it to 0.
	 */
	private int cardIssuerId = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.charging_coin_card);
		initControls();
		// The task runs asynchronously, so the listeners below are attached before the issuer list
		// arrives. listCardIssuer stays null until onPostExecute runs.
		new getCardIssuers().execute();
		initListener();
	}

	private void initControls() {
		mProgress = new ProgressDialog(context);
		findViewById(R.id.btnPlay).setVisibility(View.GONE);
		btnBack = (Button) findViewById(R.id.btnBack);
		txtTitleHeader = (TextView) findViewById(R.id.txtTitleHeader);
		txtTitleHeader.setText(getResources().getString(R.string.napxu_card));
		scrView = (ScrollView) findViewById(R.id.scrChargingCoinCard);
		spNetwork = (Spinner) findViewById(R.id.spNetwork);
		txtCardId = (EditText) findViewById(R.id.txtCardId);
		txtCardSerial = (EditText) findViewById(R.id.txtCardSerial);
		btnCharging = (TextView) findViewById(R.id.btnCharging);
		btnRefresh = (TextView) findViewById(R.id.btnRefresh);
	}

	private void initListener() {
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		spNetwork.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// The position lines up with listCardIssuer because both were built from the same
				// list with the placeholder first. For example, position 2 selects the second real
				// issuer.
				cardIssuerId = position;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		btnCharging.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Utils.hideKeyBoard(context, txtCardId);
				String cardId = txtCardId.getText().toString();
				String cardSerial = txtCardSerial.getText().toString();
				// The checks run in order: issuer, then card code, then serial. Only the first
				// failure shows a toast, and nothing is sent until all three pass.
				if (cardIssuerId <= 0) {
					Toast.makeText(context,
							getString(R.string.err_card_issuer_not_choose),
							Toast.LENGTH_SHORT).show();
				} else if (cardId.length() <= 0) {
					Toast.makeText(context,
							getString(R.string.err_cardid_not_has),
							Toast.LENGTH_SHORT).show();
				} else if (cardSerial.length() <= 0) {
					Toast.makeText(context,
							getString(R.string.err_cardserial_not_has),
							Toast.LENGTH_SHORT).show();
				} else {
					// Identity fields come from Global.appPlatformConfigs and from the default
					// JsonRequest. The card code, serial and issuer name come from the form.
					CardChargingJson mCardChargingJson = new CardChargingJson();
					mCardChargingJson.setApplication("");
					mCardChargingJson.setApplicationId(Global.appPlatformConfigs
							.getApplicationId());
					mCardChargingJson
							.setAppPlatformId(Global.appPlatformConfigs
									.getApplicationPlatformId());
					mCardChargingJson
							.setBusinessPartnerId(Global.appPlatformConfigs
									.getBusinessPartnerId());
					mCardChargingJson.setCardAmount(0);
					mCardChargingJson.setCardCode(cardId);
					// Reaching this line needs cardIssuerId > 0, which only happens once the
					// spinner adapter built from listCardIssuer exists. So the index is within the
					// list.
					mCardChargingJson
							.setCardIssuerName(listCardIssuer.get(cardIssuerId)
									.getCardIssuerName());
					mCardChargingJson.setCardSerial(cardSerial);
					mCardChargingJson.setCustomerId(Utils
							.getDefaultJsonRequest(context).getCustomerId());
					mCardChargingJson.setIdentifier(Utils
							.getDefaultJsonRequest(context).getIdentifier());
					mCardChargingJson.setPlatform("");
					mCardChargingJson.setPlatformId(Utils
							.getDefaultJsonRequest(context).getPlatformId());
					new cardCharging(mCardChargingJson).execute();
				}
			}
		});

		btnRefresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Utils.hideKeyBoard(context, txtCardId);
				clearForm();
			}
		});

		scrView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Utils.hideKeyBoard(context, txtCardId);
				// Returning false lets the ScrollView go on handling the touch, so scrolling still
				// works while the keyboard hides.
				return false;
			}
		});
	}

	/**
	 * Selecting position 0 shows the placeholder again, matching cardIssuerId = 0.
	 */
	private void clearForm() {
		cardIssuerId = 0;
		spNetwork.setSelection(cardIssuerId);
		txtCardId.setText("");
		txtCardSerial.setText("");
	}

	/**
	 * Writes the fetched issuers into the activity field listCardIssuer. onPostExecute then uses
	 * it on the UI thread.
	 */
	class getCardIssuers extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			mProgress.setMessage(getString(R.string.loadingdata));
			mProgress.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			String hostDomain = "";
			JsonRequest mJsonRequest = Utils.getDefaultJsonRequest(context);
			listCardIssuer = CardIssuersJsonImp.GetList(context, hostDomain,
					mJsonRequest);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			mProgress.dismiss();
			initData();
		}
	}

	private void initData() {
		// If loading returned null or an empty list, the spinner gets no adapter. cardIssuerId
		// then stays 0, so every charge attempt stops at the issuer toast.
		if (listCardIssuer != null && listCardIssuer.size() > 0) {
			CardIssuersJson cardIssuers = new CardIssuersJson();
			cardIssuers.setCardIssuerDesc(getString(R.string.card_issuer_choose));
			cardIssuers.setCardIssuerId((short) 0);
			cardIssuers.setCardIssuerName(getString(R.string.card_issuer_choose));
			// Inserting at index 0 shifts every real issuer up by one, which keeps spinner
			// positions equal to list indexes.
			listCardIssuer.add(0, cardIssuers);
			// Set adapter
			String cardIssuerDescArr[] = new String[listCardIssuer.size()];
			// The spinner shows each issuer's description, while the charge request sends the
			// issuer name.
			for (int i = 0; i < listCardIssuer.size(); i++) {
				cardIssuerDescArr[i] = listCardIssuer.get(i).getCardIssuerDesc();
			}
			if (cardIssuerDescArr != null && cardIssuerDescArr.length > 0) {
				Utils.setAdapterDefault(context, spNetwork, cardIssuerDescArr);
			}
		}
	}

	/**
	 * Sends one charge request built by the click handler and reports the server's answer in a
	 * dialog.
	 */
	class cardCharging extends AsyncTask<Void, Void, CardChargingRes> {
		private CardChargingJson mCardChargingJson;

		public cardCharging(CardChargingJson mCardChargingJson) {
			this.mCardChargingJson = mCardChargingJson;
		}

		@Override
		protected void onPreExecute() {
			mProgress.setMessage(getString(R.string.charging_card_sending));
			mProgress.show();
		}

		@Override
		protected CardChargingRes doInBackground(Void... params) {
			String hostDomain = "";
			CardChargingRes cardChargingRes = CardChargingJsonImp.CardCharging(
					context, hostDomain, mCardChargingJson);
			return cardChargingRes;
		}

		@Override
		protected void onPostExecute(final CardChargingRes result) {
			mProgress.dismiss();
			// On a null result only the progress dialog is dismissed, and the user sees no
			// message.
			if (result != null) {
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setTitle(getString(R.string.napxu_card));
				builder.setMessage(result.getMessage());
				builder.setPositiveButton(android.R.string.ok,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Only status 1 counts as success. The global flag and the form
								// reset happen when the user presses OK, not when the response
								// arrives.
								if (result.getStatus() == 1) {
									Global.updateAccountEnable = true;
									clearForm();
								}
							}
						});
				builder.show();
			}
		}
	}
}
