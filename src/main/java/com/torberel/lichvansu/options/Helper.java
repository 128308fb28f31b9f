/*
 * Shows one of several help pages in a WebView, picked by an integer intent extra, and adds a
 * font-size control for the page. onCreate stores the extra in the static idHelper, then calls
 * initControls to bind views and set the title, builds a double-tap detector, and calls initData
 * to load the matching URL or show the connection error. initListener wires the buttons, touch
 * handling and seek bar last. The fontSize field is shared by the seek bar, double-tap zoom and
 * the size saved through Global, and each path also writes it into webSettings.
 */
package com.torberel.lichvansu.options;

import android.app.Activity;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.torberel.lichvansu.R;
import com.torberel.lichvansu.global.Global;
import com.torberel.lichvansu.utils.Utils;

public class Helper extends Activity {
	private View rootView;
	private Button btnBack;
	private TextView txtTitleHeader;
	private RelativeLayout layout_error;
	private TextView txtError;
	private Button btnTryAgain;
	private WebView webContent;
	private ProgressBar mProgress;
	private WebSettings webSettings;
	/**
	 * Starts at 16 but is replaced in initControls by the size saved through Global.
	 */
	private int fontSize = 16;
	private LinearLayout layoutSeek;
	private boolean isShowSeek = false;
	private SeekBar seekBar;
	private GestureDetector gestureDetector;

	/**
	 * Static, so every instance of this activity shares the last value read; values outside 1 to 5
	 * leave the title unchanged and load no page.
	 */
	private static int idHelper;
	private static final int GUIDE = 1;
	private static final int INTRODUCE = 2;
	private static final int CONTACT = 3;
	private static final int THUOCLOBAN_HUONGDAN = 4;
	private static final int TRUNGTANG_HUONGDAN = 5;

	private Activity context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);

		context = this;
		// The extra's key is the text of the R.string.hotro resource, and a missing extra falls
		// back to 1 (GUIDE).
		idHelper = getIntent().getIntExtra(
				getResources().getString(R.string.hotro), 1);
		// Must run before initData and the detector setup, which use the views bound here.
		initControls();

		gestureDetector = new GestureDetector(this,
				new GestureDetector.SimpleOnGestureListener() {

					@Override
					public boolean onDoubleTap(MotionEvent e) {
						zoomView();
						showSeekBar(true);
						return true;
					}
				});

		initData();
		initListener();
	}

	private void initData() {
		try {
			// When offline only the error panel is shown with the connection message; the
			// WebView's visibility is left unchanged.
			if (Utils.checkNetworkEnable(this)) {
				webContent.setVisibility(View.VISIBLE);
				layout_error.setVisibility(View.GONE);

				// Hides the seek bar on every load, including a retry.
				showSeekBar(false);

				switch (idHelper) {
				case GUIDE:
					webContent.loadUrl(getString(R.string.linkhuongdansudung));
					break;
				case INTRODUCE:
					webContent.loadUrl(getString(R.string.linkgioithieu));
					break;
				case CONTACT:
					webContent.loadUrl(getString(R.string.linkhotro));
					break;
				case THUOCLOBAN_HUONGDAN:
					webContent
							.loadUrl(getString(R.string.linkhuongdanthuocloban));
					break;
				case TRUNGTANG_HUONGDAN:
					webContent
							.loadUrl(getString(R.string.linkhuongdantrungtang));
					break;
				}
			} else {
				showError(true, false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initControls() {
		rootView = findViewById(R.id.rootView);
		btnBack = (Button) findViewById(R.id.btnBack);
		txtTitleHeader = (TextView) findViewById(R.id.txtTitleHeader);
		layout_error = (RelativeLayout) findViewById(R.id.error_connect);
		txtError = (TextView) findViewById(R.id.txtError);
		btnTryAgain = (Button) findViewById(R.id.error_connect_try_again);
		webContent = (WebView) findViewById(R.id.webContent);
		webSettings = webContent.getSettings();
		mProgress = (ProgressBar) findViewById(R.id.loading);
		layoutSeek = (LinearLayout) findViewById(R.id.layoutSeek);
		seekBar = (SeekBar) findViewById(R.id.seekBar);

		webContent.clearHistory();
		webContent.clearView();
		webContent.setVisibility(View.VISIBLE);
		// The size is set twice: first the 16 default, then the saved size at the next
		// setDefaultFontSize call.
		webSettings.setDefaultFontSize(fontSize);
		webSettings.setLayoutAlgorithm(LayoutAlgorithm.SINGLE_COLUMN);

		fontSize = Global.fontSize(this);
		// No seek bar listener exists yet, so this does not fire onProgressChanged, and the next
		// line applies the size directly.
		seekBar.setProgress(fontSize);
		webSettings.setDefaultFontSize(fontSize);

		switch (idHelper) {
		case GUIDE:
			txtTitleHeader.setText(getResources().getString(
					R.string.huongdan_sudung));
			break;
		case INTRODUCE:
			txtTitleHeader
					.setText(getResources().getString(R.string.gioithieu));
			break;
		case CONTACT:
			txtTitleHeader.setText(getResources().getString(R.string.hotro));
			break;
		case THUOCLOBAN_HUONGDAN:
			txtTitleHeader.setText(getResources().getString(R.string.thuocloban));
			break;
		case TRUNGTANG_HUONGDAN:
			txtTitleHeader.setText(getResources().getString(R.string.trung_tang));
			break;
		}
	}

	private void initListener() {
		btnBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		btnTryAgain.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				try {
					// Rechecks the network, so retrying while still offline just shows the error
					// panel again.
					initData();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		rootView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				showSeekBar(false);
				// Returning false lets the touch carry on after the seek bar is hidden.
				return false;
			}
		});

		webContent.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Double taps are consumed here; other events go to the activity's onTouchEvent,
				// whose result is returned to the WebView.
				if (!gestureDetector.onTouchEvent(event))
					return onTouchEvent(event);
				return true;
			}
		});

		seekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Only the size at the end of a drag is saved, while onProgressChanged applies
				// each step live.
				Global.saveFontSize(Helper.this, fontSize);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				fontSize = progress;
				webSettings.setDefaultFontSize(fontSize);
			}
		});
	}

	/**
	 * Steps up by 2 and wraps to 16 once above 20: 16 to 18 to 20, then 22 becomes 16. setProgress
	 * now fires the listener, which sets the same value again.
	 */
	private void zoomView() {
		fontSize += 2;
		if (fontSize > 20)
			fontSize = 16;

		seekBar.setProgress(fontSize);
		webSettings.setDefaultFontSize(fontSize);

		Global.saveFontSize(this, fontSize);
	}

	/**
	 * errorData picks the data-error text over the connection-error text; this class only passes
	 * false.
	 */
	private void showError(boolean isShow, boolean errorData) {
		if (isShow) {
			layout_error.setVisibility(View.VISIBLE);
			if (errorData) {
				txtError.setText(getResources().getString(R.string.err_data));
			} else {
				txtError.setText(getResources().getString(R.string.err_connect));
			}
		} else {
			layout_error.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_MENU) {
			// The menu key flips the seek bar but is still passed to super.
			isShowSeek = !isShowSeek;
			showSeekBar(isShowSeek);
		}

		return super.onKeyDown(keyCode, event);
	}

	private void showSeekBar(boolean isShow) {
		// Storing the flag keeps later menu toggles in step with hide calls from touches and
		// loads.
		isShowSeek = isShow;
		if (isShowSeek) {
			layoutSeek.setVisibility(View.VISIBLE);
		} else {
			layoutSeek.setVisibility(View.GONE);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Pairs with activityStop in onStop so analytics sees the activity's visible span.
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}
}
