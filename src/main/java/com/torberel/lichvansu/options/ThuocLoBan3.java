/*
 * Shows three ruler views and keeps them in step with a text field and a description line.
 * Scrolling any ruler reports a distance of ten units per centimetre. A short thread posts back to
 * the main thread, which rewrites the HTML description and, if the field is not focused, scrolls
 * the other two rulers to the same distance. Typing a number waits one second and then scrolls all
 * three rulers to ten times that value on a Timer thread. The state they share is the last
 * distance, the formatted centimetre string, the formatter and the main-thread Handler, all set up
 * by init, which must run before any listener fires. Tapping a tab row shows one ruler and hides
 * the other two.
 */
package com.torberel.lichvansu.options;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.torberel.lichvansu.R;
import com.torberel.lichvansu.global.Constants;
import com.torberel.lichvansu.utils.Thuoc38;
import com.torberel.lichvansu.utils.Thuoc42;
import com.torberel.lichvansu.utils.Thuoc52;
import com.torberel.lichvansu.utils.ThuocLoBanData;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class ThuocLoBan3 extends Activity implements View.OnClickListener {

	/**
	 * Each ruler is driven by scrollTo and read by getDistance in raw units, where 10 units make
	 * one centimetre.
	 */
	private Thuoc52 thuoc52;
	private Thuoc42 thuoc42;
	private Thuoc38 thuoc38;

	private EditText edtCm;
	private TextView txtDes;
	private TextView txt_gioithieuThuoc;
	private LinearLayout ll52, ll42, ll38;
	private View vline52, vline38, vline42;
	private LinearLayout bg_t52, bg_t42, bg_t38;
	private Button btnBack, btnInfo;
	private TextView txtTitleHeader;

	/**
	 * Raw distance of the ruler scrolled most recently. onClick reads it to line up a newly shown
	 * ruler with the last reading.
	 */
	private float currentScrollY = 0;
	/**
	 * Formatted centimetre string. It is written on the main thread and also on the Timer thread.
	 */
	private String tcurrentScrollY = "0.00";
	private DecimalFormat df;
	/**
	 * Created in init on the main thread. The Timer task and setDesText threads post all their
	 * view work through it.
	 */
	Handler h;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.thuocloban);
		// Must come first, because every listener below uses fields that init assigns.
		init();

		// Touching a ruler drops the field's focus and empties it. Without focus, scroll callbacks
		// are free to sync the rulers. The emptying edit still schedules the timer task, but that
		// task does nothing without focus.
		View.OnTouchListener onTouchClearFocus = new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				edtCm.clearFocus();
				edtCm.setText("");
				return false;
			}
		};
		
		thuoc52.setOnTouchListener(onTouchClearFocus);
		thuoc42.setOnTouchListener(onTouchClearFocus);
		thuoc38.setOnTouchListener(onTouchClearFocus);
		
		thuoc52.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// A distance of 523 gives 52.3 cm, which is shown as "52.30". A new thread starts
				// for every scroll event, and its only work is to post back to h.
				currentScrollY = thuoc52.getDistance();
				tcurrentScrollY = df.format(currentScrollY / 10f);
				// Type 1 marks this ruler as the source, so setDesText scrolls only the other two.
				new setDesText(currentScrollY, 1).start();
			}
		});

		thuoc42.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				currentScrollY = thuoc42.getDistance();
				tcurrentScrollY = df.format(currentScrollY / 10f);
				new setDesText(currentScrollY, 2).start();
			}
		});

		thuoc38.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				currentScrollY = thuoc38.getDistance();
				tcurrentScrollY = df.format(currentScrollY / 10f);
				new setDesText(currentScrollY, 3).start();
			}
		});

		edtCm.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Touching the field fills it with the current reading, so editing starts from the
				// value on screen.
				edtCm.setText(tcurrentScrollY);
				edtCm.setHint("0.00");
				return false;
			}
		});

		// không nhập số quá lớn
		edtCm.addTextChangedListener(new TextWatcher() {
			// The watcher cancels this Timer and replaces it on every edit, so only an edit
			// followed by one quiet second acts. A new Timer is needed because a cancelled one
			// cannot schedule again.
			private Timer timer = new Timer();

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(final Editable s) {
				timer.cancel();
				timer = new Timer();
				timer.schedule(new TimerTask() {
					public void run() {
						// Runs on the Timer thread. It acts only while the field still has focus,
						// which filters out the text changes made by the ruler touch listener.
						boolean on_focus = edtCm.hasFocus();
						try {
							if (on_focus) {
								float value = 0;
								// Empty text counts as 0, so all three rulers go back to the
								// start.
								if (s.toString().length() == 0) {
									value = 0;
									tcurrentScrollY = "0.00";
								} else {
									// Text that does not parse throws here. The empty catch below
									// swallows it, and the rulers stay where they are.
									value = Float.parseFloat(s.toString());
									tcurrentScrollY = df.format(value);
								}
								// Values up to 100000 cm are applied. For example, 12.5 becomes
								// scrollTo(125) on every ruler. Larger values only post a Toast to
								// the main thread through h.
								if (value <= 100000) {
									thuoc52.scrollTo(value * 10);
									thuoc42.scrollTo(value * 10);
									thuoc38.scrollTo(value * 10);
								} else {
									h.post(new Runnable() {

										@Override
										public void run() {
											Toast.makeText(
													ThuocLoBan3.this,
													getString(R.string.loban_notice_length),
													Toast.LENGTH_LONG).show();
										}
									});
								}
							}
						} catch (Exception e) {

						}
					}
				}, 1000);

			}
		});
	}

	private void init() {
		// The pattern "#0.00" uses English symbols, so the separator is always '.', which
		// Float.parseFloat in the watcher accepts. For example, 7.5 becomes "7.50" and 0.456
		// becomes "0.46".
		df = new DecimalFormat("#0.00");
		DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols(
				Locale.ENGLISH);
		otherSymbols.setDecimalSeparator('.');
		otherSymbols.setGroupingSeparator(',');
		df.setDecimalFormatSymbols(otherSymbols);

		txtTitleHeader = (TextView) findViewById(R.id.txtTitleHeader);
		txtTitleHeader.setText(getResources().getString(R.string.thuocloban));

		btnBack = (Button) findViewById(R.id.btnBack);
		// The shared header's function button is shown here and acts as the info button that opens
		// Helper.
		btnInfo = (Button) findViewById(R.id.btnFunction);
		btnInfo.setVisibility(View.VISIBLE);
		btnInfo.setText(getString(R.string.loban_gioithieu));

		thuoc52 = (Thuoc52) findViewById(R.id.thuoc52);
		thuoc42 = (Thuoc42) findViewById(R.id.thuoc42);
		thuoc38 = (Thuoc38) findViewById(R.id.thuoc38);
		edtCm = (EditText) findViewById(R.id.edtCm);
		txtDes = (TextView) findViewById(R.id.txtDes);

		ll52 = (LinearLayout) findViewById(R.id.ll52);
		ll42 = (LinearLayout) findViewById(R.id.ll42);
		ll38 = (LinearLayout) findViewById(R.id.ll38);

		bg_t52 = (LinearLayout) findViewById(R.id.bg_t52);
		bg_t42 = (LinearLayout) findViewById(R.id.bg_t42);
		bg_t38 = (LinearLayout) findViewById(R.id.bg_t38);

		vline52 = findViewById(R.id.line_bottom_t52);
		vline38 = findViewById(R.id.line_bottom_t38);
		vline42 = findViewById(R.id.line_bottom_t42);

		txt_gioithieuThuoc = (TextView) findViewById(R.id.txtGioithieuThuoc);

		ll52.setOnClickListener(this);
		ll42.setOnClickListener(this);
		ll38.setOnClickListener(this);

		btnBack.setOnClickListener(this);
		btnInfo.setOnClickListener(this);

		h = new Handler();

	}

  /**
   * Thread whose run only posts a Runnable to h, so every view it touches is used on the main
   * thread. The type is 1, 2 or 3 for the ruler that was scrolled.
   */
  class setDesText extends Thread {
    private float scrolly;
    private int type;

    /**
	 * 
	 * @param scrolly
	 * @param type
	 *            1: t52. 2: t42. 3: t38
	 */
	public setDesText(float scrolly, int type) {
		this.scrolly = scrolly;
		this.type = type;
	}

	@Override
	public void run() {
		h.post(new Runnable() {

			@Override
			public void run() {
				// The description always updates. While the field has focus, the hint and the
				// other rulers are left alone and the Timer task drives them instead.
				setTextDes(scrolly, type);
				boolean on_focus = edtCm.hasFocus();
				if (!on_focus) {
					tcurrentScrollY = df.format(scrolly / 10f);
					edtCm.setHint(tcurrentScrollY);

					// Each case scrolls the two rulers other than the source to the same raw
					// distance. Any other type syncs nothing.
					switch (type) {
					case 1:
						thuoc42.scrollTo(scrolly);
						thuoc38.scrollTo(scrolly);
						break;
					case 2:
						thuoc52.scrollTo(scrolly);
						thuoc38.scrollTo(scrolly);
						break;
					case 3:
						thuoc52.scrollTo(scrolly);
						thuoc42.scrollTo(scrolly);
						break;

					default:
						break;
					}

				}
			}
		});

	}

  }

  private void setTextDes(float scrollY, int type) {
    String resultDes = "";
    resultDes = getDescreption(scrollY, type);
    txtDes.setText(Html.fromHtml(resultDes), TextView.BufferType.SPANNABLE);
  }

  /**
   * Takes a raw distance and builds HTML naming the cung and the khoang that the distance falls
   * in. It also overwrites tcurrentScrollY as a side effect. Any type other than 1, 2 or 3 returns
   * an empty string.
   */
  private String getDescreption(float scrollY, int type) {
		float currentScrollY = scrollY / 10f;
		tcurrentScrollY = df.format(currentScrollY);

		String result = "";
		switch (type) {
		case 1:
					 
			// For type 1, one cung is 30 × 4.35 / 100 = 1.305 cm and one khoang is 5 cung = 6.525
			// cm. Eight khoang repeat every 52.2 cm. At 10 cm, khoang = int(10/6.525) % 8 = 1 and
			// cung = int(10/1.305) % 5 = 7 % 5 = 2, which is the third cung inside khoang 1.
			float length_cung = 30 * 4.35f / 100;
			float length_khoang = 5 * length_cung;
			int khoang52 = (int) (currentScrollY / length_khoang ) % 8;
			int cung52 = (int) (currentScrollY / length_cung) %  5;
			boolean on_red52 = false;
			
			// Khoang 0, 3, 4 and 7 are shown in red and the rest in black. The index picks both
			// the cung table and the khoang name.
			if ((khoang52 == 0) || (khoang52 == 3) || (khoang52 == 4) || (khoang52 == 7)) {
				on_red52 = true;
			}
			result = "Độ dài " + tcurrentScrollY + " cm thuộc";
			result = result + " Cung";
			if (on_red52) {
				result = result + " <font color='red'><b>"
						+ ThuocLoBanData.getArrCung52(khoang52)[cung52].toUpperCase() + "</b></font>";
				result = result + " nằm trong khoảng " + " <font color='red'><b>"
						+ ThuocLoBanData.arrKhoang52[khoang52].toUpperCase() + "</b></font>";
			} else {
				
				result = result + " <font color='black'><b>"
						+ ThuocLoBanData.getArrCung52(khoang52)[cung52].toUpperCase() + "</b></font>";
				result = result + " nằm trong khoảng " + " <font color='black'><b>"
						+ ThuocLoBanData.arrKhoang52[khoang52].toUpperCase() + "</b></font>";
			}
			result = result + " - " + ThuocLoBanData.arrKhoang52Note[khoang52];
			result = result + "</font>";
 
			break;
		case 2:
			// For type 2, one cung is 1.340625 cm and one khoang is 4 cung = 5.3625 cm. Eight
			// khoang repeat every 42.9 cm. At 20 cm, khoang = int(3.73) = 3, which is red, and
			// cung = int(14.92) % 4 = 2.
			float length_cung_t42 = 1.340625f;
			float length_khoang_t42 = 4 * length_cung_t42;
			int khoang42 = (int) (currentScrollY / length_khoang_t42) % 8;
			int cung42 = (int) (currentScrollY / length_cung_t42) % 4;
			boolean on_red42 = false;
			// Uses the same red khoang set as type 1. Type 2 also adds a per-cung note and a
			// second khoang note after a line break.
			if ((khoang42 == 0) || (khoang42 == 3) || (khoang42 == 4) || (khoang42 == 7)) {
				on_red42 = true;
			}
			result = "Độ dài " + tcurrentScrollY + " cm thuộc";
			result = result + " Cung";
			if (on_red42) {
				result = result + " <font color='red'><b>"
						+ ThuocLoBanData.getArrCung42(khoang42)[cung42].toUpperCase() + "</b></font>";
				result = result + " ("
						+ ThuocLoBanData.getArrCung42Note(khoang42)[cung42] + ")";

				result = result + " nằm trong khoảng " + " <font color='red'><b>"
				 + ThuocLoBanData.arrKhoang42[khoang42].toUpperCase() + "</b></font>";
			} else {
				result = result + " <b>" +ThuocLoBanData.getArrCung42(khoang42)[cung42].toUpperCase() + "</b>";
				result = result + " ("
						+ ThuocLoBanData.getArrCung42Note(khoang42)[cung42] + ") ";
				result = result + " nằm trong khoảng" + " <b>"
						+ ThuocLoBanData.arrKhoang42[khoang42].toUpperCase() + "</b>";
			} 
			result = result + " - " + ThuocLoBanData.arrKhoang42Note[khoang42];
			result = result + " <br/>" + ThuocLoBanData.arrKhoang42Note2[khoang42];
			result = result + "</font>";
			break;
		
		case 3:
			// For type 3, one cung is 0.97 cm and one khoang is 3.88 cm. Ten khoang repeat every
			// 38.8 cm. At 5 cm, khoang = int(1.29) = 1, which is not red, and cung = int(5.15) % 4
			// = 1.
			float length_cung_t38 = 0.97f;
			float length_khoang_t38 = 4 * length_cung_t38;
			int khoang38 = (int) (currentScrollY / length_khoang_t38) % 10;
			int cung38 = (int) (currentScrollY / length_cung_t38) % 4;
			boolean on_red38 = false;
			// Six of the ten khoang are red here: 0, 2, 4, 5, 7 and 9.
			if ((khoang38 == 0) || (khoang38 == 2) || (khoang38 == 4) || (khoang38 == 5) || (khoang38 == 7) || (khoang38 == 9)) {
				on_red38 = true;
			}
			result = "Độ dài " + tcurrentScrollY + " cm thuộc";
			result = result + " Cung";
			if (on_red38) {
				result = result + " <font color='red'><b>" 
						+ ThuocLoBanData.getArrCung38(khoang38)[cung38].toUpperCase() + "</b></font>";
			 
				result = result + " ("
						+ ThuocLoBanData.getArrCung38Note(khoang38)[cung38] + ")";
				
				result = result + " nằm trong khoảng " + " <font color='red'><b>"
				+ ThuocLoBanData.arrKhoang38[khoang38].toUpperCase() + "</b></font>";
			} else {
				result = result + " <b>"+ ThuocLoBanData.getArrCung38(khoang38)[cung38].toUpperCase() + "</b>";
				result = result + " ("
						+ ThuocLoBanData.getArrCung38Note(khoang38)[cung38] + ") ";
				result = result + " nằm trong khoảng " + " <b>"
				+ ThuocLoBanData.arrKhoang38[khoang38].toUpperCase() + "</b>";
			}
			result = result + " - " + ThuocLoBanData.arrKhoang38Note[khoang38];
			result = result + "</font>";
			break;
		default:
			break;

		}

		return result;
	}

	@Override
	public void onClick(View v) {
		// Each id is checked in its own if rather than an else chain. The ids are distinct, so
		// only one branch runs per click.
		if (v.getId() == btnInfo.getId()) {
			Intent intent = new Intent(this, Helper.class);
			intent.putExtra(getResources().getString(R.string.hotro), Constants.I_THUOCLOBAN);
			startActivity(intent);
		}
		if (v.getId() == btnBack.getId()) {
			finish();
		}
		if (v.getId() == ll52.getId()) {
			// The ruler is scrolled to the shared distance before it is shown, so it opens at the
			// reading of the ruler it replaces. The selected tab's line and background get
			// bg_thuocloban_des, and the other two revert.
			thuoc52.scrollTo(currentScrollY);
			thuoc52.setVisibility(View.VISIBLE);
			thuoc42.setVisibility(View.GONE);
			thuoc38.setVisibility(View.GONE);

			vline52.setBackgroundResource(R.color.bg_thuocloban_des);
			vline42.setBackgroundResource(R.color.linethuocloban);
			vline38.setBackgroundResource(R.color.linethuocloban);

			bg_t52.setBackgroundResource(R.color.bg_thuocloban_des);
			bg_t42.setBackgroundResource(R.color.bg_thuocloban_r);
			bg_t38.setBackgroundResource(R.color.bg_thuocloban_r);

			txt_gioithieuThuoc.setText(getString(R.string.loban_gioithieu_t52));

		}
		if (v.getId() == ll42.getId()) {
			// Same switch as the first tab, but for the second ruler and its intro text.
			thuoc42.scrollTo(currentScrollY);
			thuoc52.setVisibility(View.GONE);
			thuoc42.setVisibility(View.VISIBLE);
			thuoc38.setVisibility(View.GONE);

			vline52.setBackgroundResource(R.color.linethuocloban);
			vline42.setBackgroundResource(R.color.bg_thuocloban_des);
			vline38.setBackgroundResource(R.color.linethuocloban);

			bg_t52.setBackgroundResource(R.color.bg_thuocloban_r);
			bg_t42.setBackgroundResource(R.color.bg_thuocloban_des);
			bg_t38.setBackgroundResource(R.color.bg_thuocloban_r);

			txt_gioithieuThuoc.setText(getString(R.string.loban_gioithieu_t42));

		}
		if (v.getId() == ll38.getId()) {
			// Same switch again, for the third ruler and its intro text.
			thuoc38.scrollTo(currentScrollY);
			thuoc52.setVisibility(View.GONE);
			thuoc42.setVisibility(View.GONE);
			thuoc38.setVisibility(View.VISIBLE);

			vline52.setBackgroundResource(R.color.linethuocloban);
			vline42.setBackgroundResource(R.color.linethuocloban);
			vline38.setBackgroundResource(R.color.bg_thuocloban_des);

			bg_t52.setBackgroundResource(R.color.bg_thuocloban_r);
			bg_t42.setBackgroundResource(R.color.bg_thuocloban_r);
			bg_t38.setBackgroundResource(R.color.bg_thuocloban_des);

			txt_gioithieuThuoc.setText(getString(R.string.loban_gioithieu_t38));

		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Analytics screen tracking is paired with activityStop in onStop, so each visible period
		// is counted once.
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);

	}
}
