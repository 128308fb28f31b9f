/*
 * Shows a list of works fetched from WorksService in a spinner, then fetches a scored result for
 * the chosen work, birth date and viewing date, and renders it as an HTML page in a WebView.
 * onCreate reads the intent extras, binds the views, fills in both dates, wires the listeners and
 * calls getListWork. When that list loads, getListWork calls getData, which runs the request on a
 * background thread and hands the resulting Web to initDataView. Font size is shared by the seek
 * bar, double-tap zoom and WebView settings, and is persisted through Global. Without a network,
 * the error layout is shown, and the Xem and try-again buttons retry.
 */
package com.torberel.lichvansu.options;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdView;
import com.torberel.commonobjects.JsonRequest;
import com.torberel.commonobjects.JsonResponse;
import com.torberel.libcalendar.objects.ListWorkKinds;
import com.torberel.libcalendar.objects.ListWorks;
import com.torberel.libcalendar.objects.Web;
import com.torberel.libcalendar.objects.WorkKindResults;
import com.torberel.libcalendar.service.WorksService;
import com.torberel.libutility.StringUtility;
import com.torberel.lichvansu.R;
import com.torberel.lichvansu.global.Global;
import com.torberel.lichvansu.service.checkStatusAdsTask;
import com.torberel.lichvansu.utils.MyDatePickerDialog;
import com.torberel.lichvansu.utils.Utils;

import java.util.ArrayList;

/**
 * Xem ngay gio
 * 
 */

public class Works_XemNgayGio extends Activity {
	private View rootView;
	private Button btnBack;
	private LinearLayout btnRight;
	private TextView txtTitleHeader, btnXem, txtBirthDay, txtDateView;
	private Button btnTryAgain;
	private RelativeLayout layout_error;
	private ProgressBar mProgress;
	private TextView txtError;
	private WebView webContent;
	private WebSettings webSettings;
	private LinearLayout layoutSeek;
	private SeekBar seekBar;
	private Spinner spWorklist;
	/**
	 * Starts at 16, is replaced in initControls by the stored size, and is kept equal to the seek
	 * bar progress and the WebView default font size.
	 */
	private int fontSize = 16;
	/**
	 * Whether layoutSeek is visible; the menu key flips it.
	 */
	private boolean isShowSeek = false;
	private Activity context;
	/**
	 * Stays null until getListWork gets a non-empty list. The button listeners use that null check
	 * to choose between reloading the list and fetching data. Its indices match the spinner
	 * positions.
	 */
	private ArrayList<ListWorks> arrListWork;
	/**
	 * Keeps 2 when the intent has no extras; decides whether ads are checked and is passed to
	 * checkChargingCoin.
	 */
	private int feeFlagId = 2;// 1: la tinh phi ; 2: mien phi
	/**
	 * Set on every JsonRequest this screen builds.
	 */
	private int functionId = 0;
	// Xem ngay, gio
	private String title;
	/**
	 * Read from the "MapContentId" extra. It preselects the spinner entry and is the id used by
	 * the first getData call; the values 30 and 31 also override the birthday.
	 */
	private int workId;
	private GestureDetector gestureDetector;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.works_xemngaygio);
		context = this;

		// get intent
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// Without extras the fields keep their defaults: feeFlagId 2, functionId 0, title null,
		// workId 0.
		if (bundle != null) {
			feeFlagId = bundle.getInt("feeFlagId");
			functionId = bundle.getInt("functionId");
			// Xem ngay, gio
			title = bundle.getString("functionName");
			workId = bundle.getInt("MapContentId");

		}

		// title must already be read here, because initControls puts it in the header. The views
		// must be bound before the data and listener setup use them.
		initControls();
		initDefaultData();
		initListener();
		getListWork();
		checkAdv();
	}

	private void initControls() {

		rootView = findViewById(R.id.rootView);
		btnBack = (Button) findViewById(R.id.btnBack);
		btnBack.setText(this.getResources().getString(R.string.back));

		btnRight = (LinearLayout) findViewById(R.id.btnPlay);
		btnRight.setVisibility(View.GONE);

		txtTitleHeader = (TextView) findViewById(R.id.txtTitleHeader);
		txtBirthDay = (TextView) findViewById(R.id.txtBirthDay);
		txtDateView = (TextView) findViewById(R.id.txtDateView);
		btnXem = (TextView) findViewById(R.id.btnXem);

		layout_error = (RelativeLayout) findViewById(R.id.error_connect);
		txtError = (TextView) findViewById(R.id.txtError);
		btnTryAgain = (Button) findViewById(R.id.error_connect_try_again);

		webContent = (WebView) findViewById(R.id.webContent);
		webSettings = webContent.getSettings();

		mProgress = (ProgressBar) findViewById(R.id.loading);
		layoutSeek = (LinearLayout) findViewById(R.id.layoutSeek);
		seekBar = (SeekBar) findViewById(R.id.seekBar);

		spWorklist = (Spinner) findViewById(R.id.spWorklist);

		// HEADER
		txtTitleHeader.setText(title);

		// init font size default
		fontSize = Global.fontSize(this);
		// The listener is not attached yet, so this only moves the bar; the size reaches the
		// WebView later in initDataView.
		seekBar.setProgress(fontSize);

		// A double tap on the WebView raises the font size and reveals the seek bar.
		gestureDetector = new GestureDetector(this,
				new GestureDetector.SimpleOnGestureListener() {
					@Override
					public boolean onDoubleTap(MotionEvent e) {
						zoomView();
						showSeekBar(true);
						return true;
					}

				});
		
	}

	private void initDefaultData() {
		try {
			// birthday
			String birthday = Global.birthdayFromCache(context);
			// A blank cached birthday leaves the text from the layout in place.
			if (!StringUtility.isBlank(birthday)) {
				txtBirthDay.setText(birthday);
			}
			// truong hop khong xac dinh duoc ngay sinh
			if (workId == 30 || workId == 31) {
				// For these two ids this fixed date replaces any cached birthday.
				txtBirthDay.setText("01-01-1900");
			}
			// today
			txtDateView.setText(Utils.getInfoToday());

		} catch (Exception e) {
			// A failure here is only logged, so a date field can keep its layout text.
			e.printStackTrace();
		}

	}

	private void checkAdv() {
		if (feeFlagId == 2) {
			View llAds = findViewById(R.id.advView);
			ImageView imgMyAd = (ImageView) findViewById(R.id.imgMyAd);
			TextView txtMyAd = (TextView) findViewById(R.id.txtMyAd);
			AdView adView = (AdView) findViewById(R.id.adView);
			// The ad views are handed to checkStatusAdsTask, which runs asynchronously.
			checkStatusAdsTask checkAds = new checkStatusAdsTask(this, llAds,
					imgMyAd, txtMyAd, adView);
			checkAds.execute();
		}
	}

	private void getData(final int workId) {
		if (Utils.checkNetworkEnable(context)) {
			layout_error.setVisibility(View.GONE);
			// The dates are read on the UI thread before the task starts, because doInBackground
			// must not touch views. The raw texts go into the page, and converted copies go to the
			// service.
			final String _NgaySinh = txtBirthDay.getText().toString();
			final String _NgayXem = txtDateView.getText().toString();
			new AsyncTask<Void, Void, Web>() {
				@Override
				protected void onPreExecute() {
					// an webview deu loading data
					webContent.setVisibility(View.GONE);
					// When the spinner entry is already chosen, getListWork's progress bar is
					// still visible, so it is only shown if hidden.
					if (mProgress.getVisibility() == View.GONE) {
						mProgress.setVisibility(View.VISIBLE);
					}
				}

				@Override
				protected Web doInBackground(Void... params) {
					JsonRequest mJsonRequest = Utils
							.getDefaultJsonRequest(context);
					mJsonRequest.setFunctionId(functionId);

					String NgaySinh = Utils.convertDateFormat(_NgaySinh);
					String NgayXem = Utils.convertDateFormat(_NgayXem);
					WorkKindResults workKindResults = WorksService
							.getWorkKindResults(mJsonRequest, NgaySinh,
									NgayXem, workId);
					// Stays null when the service returns null, and initDataView then shows the
					// connection error.
					Web web = null;
					if (workKindResults != null) {
						web = new Web();
						String htmlContent = "<html><body style=\"text-align:justify\">";
						htmlContent += "<b> Bạn sinh ngày : </b>" + _NgaySinh
								+ "<br/>";
						htmlContent += "<b> Ngày cần xem : </b>" + _NgayXem
								+ "<br/> <br/>";
						ArrayList<ListWorkKinds> arrListWorkKinds = workKindResults.getArrListWorkKinds();
						// With a null list the page holds only the two date lines and no total
						// score.
						if(arrListWorkKinds != null){
							for(int i = 0; i< arrListWorkKinds.size(); i++){
								String KindName = arrListWorkKinds.get(i).getKindName();
								String WorkKindDesc = arrListWorkKinds.get(i).getWorkKindDesc();
								String ScoreDesc = arrListWorkKinds.get(i).getScoreDesc();
								htmlContent += "<b>" + KindName + "</b>" + "<br/>";
								htmlContent += WorkKindDesc + "<br/>";
								htmlContent += ScoreDesc + "<br/> <br/>";
								// The note follows the fourth entry (index 3). With fewer than
								// four entries it never appears.
								if(i==3){
									htmlContent += "Vì trong một ngày đồng thời xuất hiện nhiều sao tốt, bình thường, xấu với việc, có sao đại hung không hóa giải được, có sao đại cát hóa giải được mọi sao xấu nên Hệ thống tính toán lấy các giá trị điểm đại diện.</br></br>";
								}
							}
							String ResultMsgTotalScore = workKindResults.getResultMsgTotalScore(); 
							String ResultMsgGioCanChi = workKindResults.getResultMsgGioCanChi();
							htmlContent += "<b> TỔNG ĐIỂM : </b>" + "<br/>";
							htmlContent += ResultMsgTotalScore + "<br/>";
							// The line for the hour is added only when its text is not blank.
							if(!StringUtility.isBlank(ResultMsgGioCanChi)){
								htmlContent += ResultMsgGioCanChi + "<br/>";
							}
						}
						
						
						htmlContent += "</body></html>";

						web.setContent(htmlContent);
						// Attached so that initDataView can run the coin check on the response.
						JsonResponse jsonResponse = workKindResults
								.getJsonResponse();
						web.setJsonResponse(jsonResponse);
					}
					return web;

				}

				@Override
				protected void onPostExecute(Web web) {
					mProgress.setVisibility(View.GONE);

					initDataView(web);
				}

			}.execute();
		} else {
			layout_error.setVisibility(View.VISIBLE);

		}

	}

	private void getListWork() {
		if (Utils.checkNetworkEnable(context)) {
			new AsyncTask<Void, Void, ArrayList<ListWorks>>() {
				@Override
				protected void onPreExecute() {
					mProgress.setVisibility(View.VISIBLE);

				}

				@Override
				protected ArrayList<ListWorks> doInBackground(Void... params) {
					JsonRequest mJsonRequest = Utils
							.getDefaultJsonRequest(context);
					mJsonRequest.setFunctionId(functionId);
					ArrayList<ListWorks> arrListWorks = WorksService
							.getListWork(mJsonRequest, 1);

					return arrListWorks;
				}

				@Override
				protected void onPostExecute(ArrayList<ListWorks> arrListWorks) {
					// On a null or empty list only the progress bar is hidden. arrListWork stays
					// null and no error is shown, so pressing Xem reloads the list.
					if (arrListWorks != null && arrListWorks.size() > 0) {
						arrListWork = arrListWorks;

						String[] arrS = new String[arrListWorks.size()];
						// For example, ids [5, 7, 9] with workId 7 give index 1. If workId is
						// absent, index stays 0, but getData still receives the field workId
						// rather than the selected entry's id.
						int index = 0;
						for (int i = 0; i < arrListWorks.size(); i++) {
							arrS[i] = arrListWorks.get(i).getWorkName();
							int id = arrListWorks.get(i).getWorkId();
							if (id == workId) {
								index = i;
							}
						}
						ArrayAdapter<String> adapterListWork = new ArrayAdapter<String>(
								context, android.R.layout.simple_spinner_item,
								arrS);
						adapterListWork
								.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						spWorklist.setAdapter(adapterListWork);
						spWorklist.setSelection(index);
						getData(workId);
					} else {
						mProgress.setVisibility(View.GONE);
					}
				}

			}.execute();
		} else {
			// mProgress is left as it was; only the error layout appears.
			layout_error.setVisibility(View.VISIBLE);
		}
	}

	private void initListener() {

		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});

		// The picker writes the chosen date back into txtBirthDay. It gets different flags from
		// the viewing-date picker below.
		txtBirthDay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					MyDatePickerDialog myDatePickerDialog = new MyDatePickerDialog(
							context, txtBirthDay, false, false, true);
					myDatePickerDialog.onCreateDialog();

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		txtDateView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					MyDatePickerDialog myDatePickerDialog = new MyDatePickerDialog(
							context, txtDateView, true, false, true);
					myDatePickerDialog.onCreateDialog();

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		btnXem.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					if (arrListWork != null) {
						// The spinner position indexes arrListWork directly, since the adapter was
						// built from that same list in order.
						int indexWorkId = spWorklist.getSelectedItemPosition();
						int workId = arrListWork.get(indexWorkId).getWorkId();
						getData(workId);
					} else {
						getListWork();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		// Behaves the same as Xem: retry the fetch if the list exists, otherwise reload the list.
		btnTryAgain.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					if (arrListWork != null) {
						int indexWorkId = spWorklist.getSelectedItemPosition();
						int workId = arrListWork.get(indexWorkId).getWorkId();
						getData(workId);
					} else {
						getListWork();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		rootView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Any touch on the root hides the seek bar. Returning false lets the event
				// continue to the child views.
				showSeekBar(false);
				return false;
			}
		});
		
		webContent.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (!gestureDetector.onTouchEvent(event)) {
					// Touches the detector does not consume are passed to the Activity's own
					// onTouchEvent, and its result is returned.
					return onTouchEvent(event);
				}
				return true;

			}
		});

		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			public void onStopTrackingTouch(SeekBar seekBar) {
				// The size is persisted only when dragging ends, while onProgressChanged applies
				// every step at once.
				Global.saveFontSize(context, fontSize);
			}

			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// This also runs for setProgress calls from zoomView (fromUser false), which keeps
				// fontSize in sync either way.
				fontSize = progress;
				webSettings.setDefaultFontSize(progress);
			}

		});

	}

	private void zoomView() {
		// Cycles in steps of two: 16 becomes 18, then 20, then 22, which is over 20 and resets to
		// 16. An odd size such as 19 becomes 21 and also resets to 16.
		fontSize += 2;
		if (fontSize > 20) {
			fontSize = 16;
		}
		// setProgress triggers onProgressChanged, which writes the same value to fontSize and the
		// WebView.
		seekBar.setProgress(fontSize);
		webSettings.setDefaultFontSize(fontSize);
		Global.saveFontSize(this, fontSize);
	}

	private void showSeekBar(boolean isShow) {
		isShowSeek = isShow;
		if (isShowSeek) {
			layoutSeek.setVisibility(View.VISIBLE);
		} else {
			layoutSeek.setVisibility(View.GONE);
		}
	}

	private void initDataView(Web web) {
		try {
			if (web != null) {
				// check kiem tra xu ly coin khi tra ve
				if (Utils.checkChargingCoin(context, this,
						web.getJsonResponse(), feeFlagId)) {
					String htmlContent = web.getContent();
					if (StringUtility.isBlank(htmlContent)) {
						webContent.setVisibility(View.GONE);
						layout_error.setVisibility(View.VISIBLE);
						txtError.setText(this.getResources().getString(
								R.string.err_data));
					} else {
						// Clears the previous result before the new page loads.
						webContent.clearHistory();
						webContent.clearView();
						// show data
						webContent.setVisibility(View.VISIBLE);
						// Reapplies the current size so that any size chosen earlier applies to
						// the new page.
						webSettings.setDefaultFontSize(fontSize);
						webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
						// The page is loaded from the in-memory string with no base URL, encoded
						// as UTF-8.
						webContent.loadDataWithBaseURL(null, htmlContent,
								"text/html", "UTF-8", null);
					}

				}
			} else {
				// A null Web means the service returned nothing.
				webContent.setVisibility(View.GONE);
				layout_error.setVisibility(View.VISIBLE);
				txtError.setText(this.getResources().getString(
						R.string.err_connect));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			// The flag is flipped here and then applied by showSeekBar. The key still goes on to
			// the default handling.
			isShowSeek = !isShowSeek;
			showSeekBar(isShowSeek);
		}
		return super.onKeyDown(keyCode, event);
	}

	// GA
	@Override
	public void onStart() {
		super.onStart();
		// Analytics tracking starts here and stops in onStop.
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}

}
