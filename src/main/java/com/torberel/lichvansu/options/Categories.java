/*
 * Shows the app's functions as collapsible groups, either as vertical rows or as three-column
 * grids, with a separate favourites group on top. On start, a static flag decides whether the
 * function list is built from the local database straight away or fetched first in the background.
 * After a fetch, items are inserted or updated in the database, and the screen is then always
 * built from the database. Tapping an item opens the screen named by its view path. A long press
 * toggles the item's favourite state and rebuilds the favourites sections, and the grid/list
 * choice is saved in preferences.
 */
package com.torberel.lichvansu.options;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torberel.commonobjects.JsonRequest;
import com.torberel.libapputility.objects.base.AppFunctionsJson;
import com.torberel.libapputility.objects.imp.AppFunctionsJsonImp;
import com.torberel.lichvansu.utils.PreferenceUtility;
import com.torberel.libutility.StringUtility;
import com.torberel.lichvansu.R;
import com.torberel.lichvansu.global.Global;
import com.torberel.lichvansu.objects.ObjFunctionGroup;
import com.torberel.lichvansu.utils.MySqlite;
import com.torberel.lichvansu.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Screen controller that owns every view container and the shared MySqlite field. Each database
 * use assigns a fresh MySqlite to that field and recycles it afterwards.
 */
public class Categories extends Activity implements OnClickListener {
	/**
	 * Preference key for the view mode, where 0 means grid and 1 means list. It is read in
	 * initControls and written by the view-mode dialog, so the choice survives restarts.
	 */
	private final String KIEUXEM = "KieuXemDichVu";
	private Context context;

	private Button btnTryAgain, btnBack;
	private LinearLayout btnRight;
	private TextView txtTitle;
	private ImageView imgIcon;

	private LinearLayout llFavList;
	private LinearLayout llFavGrid;
	private LinearLayout llAllFunctionsList;
	private LinearLayout llAllFunctionsGrid;

	private LinearLayout llError;
	private ScrollView scrollView;

	/**
	 * Groups built by sortListFunction, each holding one top-level function's children. It stays
	 * null until a non-empty list has been sorted, and onClick uses that null check to block the
	 * view-mode menu.
	 */
	ArrayList<ObjFunctionGroup> arrFunctionGroup;

	private MySqlite mySqlite;
	/**
	 * Timestamp sent to the service to ask for changes since then. It holds either the database's
	 * last update or a placeholder already in the 12-digit yyyyMMddHHmm layout.
	 */
	private String lastUpdate;
	/**
	 * Current view mode, kept in step with the visibility of the two all-functions containers and
	 * the header icon.
	 */
	private int typeView;
	/**
	 * Set when the database already held a function list, or after a fetch stored at least one
	 * item. It chooses update over insert and decides success in onPostExecute.
	 */
	private boolean hasListFunctionInDB = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initControls must run before the MySqlite below is created, because it is what assigns
		// context.
		setContentView(R.layout.categories);

		initControls();
		mySqlite = new MySqlite(context);
		lastUpdate = mySqlite.getLastUpdateFunctionList();
		// A blank timestamp means no list has been stored yet. Fetching then starts from the
		// placeholder, and the first fetch inserts rows instead of updating them.
		if (StringUtility.isBlank(lastUpdate)) {
			// if blank, there is no data
			lastUpdate = "190001010000";
		} else {
			// has data
			hasListFunctionInDB = true;
		}
		mySqlite.recycle();

		// Function list already fetched: load it from db
		if (Global.hasGetFunctionList) {
			llError.setVisibility(View.GONE);
			scrollView.setVisibility(View.VISIBLE);
			initData(); // always check in db
		} else
			// get from service
			getAppFunction();
	}

	private void initControls() {
		context = this;
		btnBack = (Button) findViewById(R.id.btnBack);
		btnTryAgain = (Button) findViewById(R.id.error_connect_try_again);

		btnBack.setText(getResources().getString(R.string.home));
		btnBack.setVisibility(View.VISIBLE);

		txtTitle = (TextView) findViewById(R.id.txtTitleHeader);
		txtTitle.setText(getResources().getString(R.string.categories));
		btnRight = (LinearLayout) findViewById(R.id.btnPlay);
		btnRight.setVisibility(View.VISIBLE);
		imgIcon = (ImageView) findViewById(R.id.imgIcon);
		imgIcon.setVisibility(View.VISIBLE);

		llFavList = (LinearLayout) findViewById(R.id.llFavList);
		llFavGrid = (LinearLayout) findViewById(R.id.llFavGrid);
		llAllFunctionsList = (LinearLayout) findViewById(R.id.llAllFunctionsList);
		llAllFunctionsGrid = (LinearLayout) findViewById(R.id.llAllFunctionsGrid);

		llError = (LinearLayout) findViewById(R.id.llError);
		scrollView = (ScrollView) findViewById(R.id.scrollView);

		// The default of 0 makes grid the mode on first run.
		typeView = PreferenceUtility.readInteger(this, KIEUXEM, 0); // 0:
																	// grid;
																	// 1:list
		if (typeView == 0) {
			llAllFunctionsGrid.setVisibility(View.VISIBLE);
			llAllFunctionsList.setVisibility(View.GONE);
			imgIcon.setImageResource(R.drawable.btn_menu_grid);
		} else {
			llAllFunctionsList.setVisibility(View.VISIBLE);
			llAllFunctionsGrid.setVisibility(View.GONE);
			imgIcon.setImageResource(R.drawable.btn_menu_list);
		}

		btnBack.setOnClickListener(this);
		btnRight.setOnClickListener(this);
		btnTryAgain.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The three checks are independent ifs, so a click is matched against each button id in
		// turn.
		if (v.getId() == btnBack.getId()) {
			finish();
		}
		if (v.getId() == btnRight.getId()) {
			// The view-mode menu opens only once groups exist; before that, a tap on the header
			// button does nothing.
			if (arrFunctionGroup != null)
				showDialogMenu();
		}
		if (v.getId() == btnTryAgain.getId()) {
			getAppFunction();
		}
	}

	/**
	 * Asks whether to add or remove a favourite, with the question chosen by isFav. On yes, it
	 * writes the new state and rebuilds both favourites containers from the database. If no
	 * favourites remain, it hides both containers.
	 */
	private void showDialogFav(final boolean isFav, final int appFunctionId) {
		try {
			android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
					context);
			if (isFav) {
				builder.setMessage(getString(R.string.bodanhmucyeuthich));
			} else {
				builder.setMessage(getString(R.string.duavaomucyeuthich));
			}
			builder.setCancelable(true)
					.setPositiveButton(getString(R.string.yes),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									mySqlite = new MySqlite(context);
									// The flag passed to FavFunction is the opposite of the
									// current state: 0 when the item is already a favourite, 1
									// when it is not.
									if (isFav) {
										mySqlite.FavFunction(0, appFunctionId);
									} else {
										mySqlite.FavFunction(1, appFunctionId);
									}
									// Old favourites views are removed before re-adding, because
									// addViewFavList and addViewFavGrid append a new group each
									// time they are called.
									llFavList.removeAllViews();
									ArrayList<AppFunctionsJson> arrFunctions = mySqlite
											.getFavFunctions();
									if (arrFunctions != null
											&& arrFunctions.size() > 0) {
										llFavList.setVisibility(View.VISIBLE);
										llFavList.removeAllViews();
										addViewFavList(context, arrFunctions,
												llFavList);
										llFavGrid.setVisibility(View.VISIBLE);
										llFavGrid.removeAllViews();
										addViewFavGrid(context, arrFunctions,
												llFavGrid);
									} else {
										llFavList.setVisibility(View.GONE);
										llFavGrid.setVisibility(View.GONE);
									}
									mySqlite.recycle();
									dialog.cancel();
								}
							})

					.setNegativeButton(getString(R.string.no),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();
								}
							});
			android.app.AlertDialog alert = builder.create();
			alert.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Offers the two view modes. The position of the chosen item (0 for grid, 1 for list) is used
	 * directly as the new typeView, so the order of the two add calls must match that encoding.
	 */
	private void showDialogMenu() {
		android.app.AlertDialog.Builder builderSingle = new android.app.AlertDialog.Builder(
				context);
		builderSingle.setTitle(getString(R.string.chonkieuxem));

		final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(
				context, android.R.layout.select_dialog_item);

		arrayAdapter.add(getString(R.string.xemdangluoi));
		arrayAdapter.add(getString(R.string.xemdangdanhsach));

		builderSingle.setAdapter(arrayAdapter,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Choosing the current mode again changes nothing and writes nothing.
						if (which != typeView) {
							typeView = which;
							if (typeView == 0) {
								llAllFunctionsGrid.setVisibility(View.VISIBLE);
								llAllFunctionsList.setVisibility(View.GONE);
								imgIcon.setImageResource(R.drawable.btn_menu_grid);
							} else {
								llAllFunctionsGrid.setVisibility(View.GONE);
								llAllFunctionsList.setVisibility(View.VISIBLE);
								imgIcon.setImageResource(R.drawable.btn_menu_list);
							}
							PreferenceUtility.writeInteger(context, KIEUXEM,
									which);
						}
					}
				});
		builderSingle.show();
	}

	/**
	 * Builds a single "favourites" group in row form and appends it to the given container. Each
	 * row opens its function on tap, and on long press it reads the favourite state from the
	 * database and then shows showDialogFav.
	 */
	private void addViewFavList(Context context,
			final ArrayList<AppFunctionsJson> arrFunctions,
			LinearLayout llFavList) {
		LayoutInflater mInflater = LayoutInflater.from(context);
		final LinearLayout llFunctionGroup = (LinearLayout) mInflater.inflate(
				R.layout.item_functiongroup, null);
		TextView txtTitleFunctionGroup = (TextView) llFunctionGroup
				.findViewById(R.id.txtTitleFunctionGroup);
		final LinearLayout llFunctions = (LinearLayout) llFunctionGroup
				.findViewById(R.id.llFunctions);
		LinearLayout llCollapseExpand = (LinearLayout) llFunctionGroup
				.findViewById(R.id.llCollapseExpand);
		final ImageView imgCollapseExpand = (ImageView) llFunctionGroup
				.findViewById(R.id.imgCollapseExpand);

		llCollapseExpand.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The toggle flips only between VISIBLE and GONE, swapping the arrow icon to
				// match. An INVISIBLE state would match neither branch.
				if (llFunctions.getVisibility() == View.VISIBLE) {
					llFunctions.setVisibility(View.GONE);
					imgCollapseExpand.setImageResource(R.drawable.btn_expand);
				} else if (llFunctions.getVisibility() == View.GONE) {
					llFunctions.setVisibility(View.VISIBLE);
					imgCollapseExpand.setImageResource(R.drawable.btn_collapse);
				}
			}
		});
		txtTitleFunctionGroup.setText(getString(R.string.danhmucyeuthich));
		final int sizeArrFunctions = arrFunctions.size();
		for (int j = 0; j < sizeArrFunctions; j++) {
			final AppFunctionsJson function = arrFunctions.get(j);
			LinearLayout llItemFunction = (LinearLayout) mInflater.inflate(
					R.layout.categories_item, null);
			ImageView imgIcon = (ImageView) llItemFunction
					.findViewById(R.id.imgIconCategories);
			TextView txtDetail = (TextView) llItemFunction
					.findViewById(R.id.txtDetailCategories);
			imgIcon.setImageResource(Utils.getImageId(context,
					function.getIconPath()));
			txtDetail.setText(function.getFunctionName());
			llItemFunction.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					startActivity(function);
				}
			});
			llItemFunction.setOnLongClickListener(new OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					mySqlite = new MySqlite(context);
					int appFunctionId = function.getAppFunctionId();
					boolean isFav = mySqlite.isFunctionFav(appFunctionId);
					mySqlite.recycle();
					// The database is recycled before the dialog opens, and the dialog's yes
					// handler opens its own MySqlite.
					showDialogFav(isFav, appFunctionId);
					return true;
				}
			});
			llFunctions.addView(llItemFunction);
		}
		llFavList.addView(llFunctionGroup);
	}

	/**
	 * Row-form view of all groups, one inflated group per entry of arrFunctionGroup, with each
	 * group's rows wired the same way as the favourites rows.
	 */
	private void addViewList(Context context,
			ArrayList<ObjFunctionGroup> arrFunctionGroup,
			LinearLayout llAllFunctions) {
		LayoutInflater mInflater = LayoutInflater.from(context);
		int sizeArrFunctionGroup = arrFunctionGroup.size();
		for (int i = 0; i < sizeArrFunctionGroup; i++) {
			final LinearLayout llFunctionGroup = (LinearLayout) mInflater
					.inflate(R.layout.item_functiongroup, null);
			TextView txtTitleFunctionGroup = (TextView) llFunctionGroup
					.findViewById(R.id.txtTitleFunctionGroup);
			final LinearLayout llFunctions = (LinearLayout) llFunctionGroup
					.findViewById(R.id.llFunctions);
			LinearLayout llCollapseExpand = (LinearLayout) llFunctionGroup
					.findViewById(R.id.llCollapseExpand);
			final ImageView imgCollapseExpand = (ImageView) llFunctionGroup
					.findViewById(R.id.imgCollapseExpand);

			llCollapseExpand.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (llFunctions.getVisibility() == View.VISIBLE) {
						llFunctions.setVisibility(View.GONE);
						imgCollapseExpand
								.setImageResource(R.drawable.btn_expand);
					} else if (llFunctions.getVisibility() == View.GONE) {
						llFunctions.setVisibility(View.VISIBLE);
						imgCollapseExpand
								.setImageResource(R.drawable.btn_collapse);
					}
				}
			});
			final ArrayList<AppFunctionsJson> arrFunctions = arrFunctionGroup
					.get(i).getArrFunctions();
			// Groups without functions are skipped before their view is added, so empty headers
			// never appear.
			if (arrFunctions == null || arrFunctions.size() <= 0)
				continue;
			txtTitleFunctionGroup.setText(arrFunctionGroup.get(i)
					.getNameGroup());
			int sizeArrFunctions = arrFunctions.size();
			for (int j = 0; j < sizeArrFunctions; j++) {
				final AppFunctionsJson function = arrFunctions.get(j);
				LinearLayout llItemFunction = (LinearLayout) mInflater.inflate(
						R.layout.categories_item, null);
				ImageView imgIcon = (ImageView) llItemFunction
						.findViewById(R.id.imgIconCategories);
				TextView txtDetail = (TextView) llItemFunction
						.findViewById(R.id.txtDetailCategories);
				imgIcon.setImageResource(Utils.getImageId(context,
						function.getIconPath()));
				txtDetail.setText(function.getFunctionName());
				llItemFunction.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						startActivity(function);
					}
				});
				llItemFunction.setOnLongClickListener(new OnLongClickListener() {

					@Override
					public boolean onLongClick(View v) {
						mySqlite = new MySqlite(context);
						int appFunctionId = function.getAppFunctionId();
						boolean isFav = mySqlite.isFunctionFav(appFunctionId);
						mySqlite.recycle();
						showDialogFav(isFav, appFunctionId);
						return true;
					}
				});
				llFunctions.addView(llItemFunction);
			}
			llAllFunctions.addView(llFunctionGroup);
		}
	}

	/**
	 * Grid form of the favourites group. The data goes through FunctionAdapter, and the grid is
	 * given a fixed height so the whole grid shows inside the outer ScrollView.
	 */
	private void addViewFavGrid(Context context,
			final ArrayList<AppFunctionsJson> arrFunctions,
			LinearLayout llFavGrid) {
		LayoutInflater mInflater = LayoutInflater.from(context);
		final LinearLayout llFunctionGroup = (LinearLayout) mInflater.inflate(
				R.layout.item_functiongroup_grid, null);
		TextView txtTitleFunctionGroup = (TextView) llFunctionGroup
				.findViewById(R.id.txtTitleFunctionGroup);
		final LinearLayout llFunctions = (LinearLayout) llFunctionGroup
				.findViewById(R.id.llFunctions);
		final GridView gridFunctions = (GridView) llFunctionGroup
				.findViewById(R.id.gridFunction);
		LinearLayout llCollapseExpand = (LinearLayout) llFunctionGroup
				.findViewById(R.id.llCollapseExpand);
		final ImageView imgCollapseExpand = (ImageView) llFunctionGroup
				.findViewById(R.id.imgCollapseExpand);

		llCollapseExpand.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (llFunctions.getVisibility() == View.VISIBLE) {
					llFunctions.setVisibility(View.GONE);
					imgCollapseExpand.setImageResource(R.drawable.btn_expand);
				} else if (llFunctions.getVisibility() == View.GONE) {
					llFunctions.setVisibility(View.VISIBLE);
					imgCollapseExpand.setImageResource(R.drawable.btn_collapse);
				}
			}
		});
		txtTitleFunctionGroup.setText(getString(R.string.danhmucyeuthich));
		final FunctionAdapter adapter = new FunctionAdapter(context,
				arrFunctions);
		gridFunctions.setAdapter(adapter);
		// The 3 here should match the grid's column count in the layout, because the height is
		// computed from it. The list is non-empty at every call, which
		// setGridViewHeightBasedOnChildren needs.
		setGridViewHeightBasedOnChildren(gridFunctions, 3);
		gridFunctions.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Taps index arrFunctions by position, because FunctionAdapter.getItem returns the
				// position and not the function.
				AppFunctionsJson function = arrFunctions.get(position);
				startActivity(function);
			}
		});
		gridFunctions.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				AppFunctionsJson function = arrFunctions.get(position);
				mySqlite = new MySqlite(context);
				int appFunctionId = function.getAppFunctionId();
				boolean isFav = mySqlite.isFunctionFav(appFunctionId);
				mySqlite.recycle();
				showDialogFav(isFav, appFunctionId);
				return true;
			}
		});

		llFavGrid.addView(llFunctionGroup);
	}

	/**
	 * Grid form of all groups. It mirrors addViewList, but each group holds a GridView backed by
	 * its own FunctionAdapter.
	 */
	private void addViewGrid(Context context,
			ArrayList<ObjFunctionGroup> arrFunctionGroup,
			LinearLayout llAllFunctions) {
		LayoutInflater mInflater = LayoutInflater.from(context);
		int sizeArrFunctionGroup = arrFunctionGroup.size();
		for (int i = 0; i < sizeArrFunctionGroup; i++) {
			final LinearLayout llFunctionGroup = (LinearLayout) mInflater
					.inflate(R.layout.item_functiongroup_grid, null);
			TextView txtTitleFunctionGroup = (TextView) llFunctionGroup
					.findViewById(R.id.txtTitleFunctionGroup);
			final LinearLayout llFunctions = (LinearLayout) llFunctionGroup
					.findViewById(R.id.llFunctions);
			final GridView gridFunctions = (GridView) llFunctionGroup
					.findViewById(R.id.gridFunction);
			LinearLayout llCollapseExpand = (LinearLayout) llFunctionGroup
					.findViewById(R.id.llCollapseExpand);
			final ImageView imgCollapseExpand = (ImageView) llFunctionGroup
					.findViewById(R.id.imgCollapseExpand);

			llCollapseExpand.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (llFunctions.getVisibility() == View.VISIBLE) {
						llFunctions.setVisibility(View.GONE);
						imgCollapseExpand
								.setImageResource(R.drawable.btn_expand);
					} else if (llFunctions.getVisibility() == View.GONE) {
						llFunctions.setVisibility(View.VISIBLE);
						imgCollapseExpand
								.setImageResource(R.drawable.btn_collapse);
					}
				}
			});
			final ArrayList<AppFunctionsJson> arrFunctions = arrFunctionGroup
					.get(i).getArrFunctions();
			// Skipping empty groups here also ensures that the height helper below never sees an
			// adapter with zero items.
			if (arrFunctions == null || arrFunctions.size() <= 0)
				continue;
			txtTitleFunctionGroup.setText(arrFunctionGroup.get(i)
					.getNameGroup());
			final FunctionAdapter adapter = new FunctionAdapter(context,
					arrFunctions);
			gridFunctions.setAdapter(adapter);
			// The height is set after setAdapter, because the helper reads the adapter from the
			// grid.
			setGridViewHeightBasedOnChildren(gridFunctions, 3);

			gridFunctions.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					AppFunctionsJson function = arrFunctions.get(position);
					startActivity(function);
				}
			});
			gridFunctions
					.setOnItemLongClickListener(new OnItemLongClickListener() {

						@Override
						public boolean onItemLongClick(AdapterView<?> parent,
								View view, int position, long id) {
							AppFunctionsJson function = arrFunctions
									.get(position);
							mySqlite = new MySqlite(context);
							int appFunctionId = function.getAppFunctionId();
							boolean isFav = mySqlite
									.isFunctionFav(appFunctionId);
							mySqlite.recycle();
							showDialogFav(isFav, appFunctionId);
							return true;
						}
					});

			llAllFunctions.addView(llFunctionGroup);
		}
	}

	/**
	 * Sets a grid's height to the first item's measured height times the number of rows. It
	 * assumes the adapter has at least one item, because getView(0) is always called. For example,
	 * with 7 items and 3 columns, 7/3 is integer division giving 2 and the remainder is 1, so the
	 * height is 3 rows; 6 items give exactly 2 rows; 3 or fewer items keep one row.
	 */
	public void setGridViewHeightBasedOnChildren(GridView gridView, int columns) {
		ListAdapter listAdapter = gridView.getAdapter();
		if (listAdapter != null) {
			int items = listAdapter.getCount();
			View listItem = listAdapter.getView(0, null, gridView);
			// Passing 0 for both specs measures with MeasureSpec.UNSPECIFIED, which gives the
			// item's natural height whatever the grid's size.
			listItem.measure(0, 0);
			int totalHeight = listItem.getMeasuredHeight();

			if (items > columns) {
				// items / columns is int division done before the value becomes a float, so x is a
				// whole number. The *= lines then convert the product back to int.
				float x = items / columns;
				int d = items % columns;
				if (d == 0)
					totalHeight *= x;
				else
					totalHeight *= (x + 1);
			}

			ViewGroup.LayoutParams params = gridView.getLayoutParams();
			params.height = totalHeight;
			gridView.setLayoutParams(params);
		}
	}

	/**
	 * Opens the screen named by the function's view path and passes its code, id, fee flag, name
	 * and content id as extras. It also stores the code in the static
	 * CategoriesTabActivity.functionCode first. A blank view path launches nothing.
	 */
	private void startActivity(AppFunctionsJson function) {
		String viewPath = function.getViewPath();
		String functionCode = function.getFunctionCode();
		String functionName = function.getFunctionName();
		int functionId = function.getAppFunctionId();
		int MapContentId = function.getMapContentId();
		CategoriesTabActivity.functionCode = functionCode;

		int feeFlagId = function.getFeeFlagId();

		// The static code above is assigned even when the view path is blank and no screen opens.
		if (!StringUtility.isBlank(viewPath)) {
			Intent intent = Utils.getIntentFromUri(viewPath);
			intent.putExtra("functionCode", ""+functionCode);
			intent.putExtra("functionId", functionId);
			intent.putExtra("feeFlagId", feeFlagId);
			intent.putExtra("functionName", functionName);
			intent.putExtra("MapContentId", MapContentId);
			startActivity(intent);
		}
	}

	/**
	 * Fetches the function list on a background task while a progress dialog shows. The database
	 * is written off the UI thread, and the screen is built or the error panel shown back on the
	 * UI thread.
	 */
	private void getAppFunction() {
		new AsyncTask<Void, Void, ArrayList<AppFunctionsJson>>() {

			ProgressDialog pg;

			@Override
			protected void onPreExecute() {
				pg = new ProgressDialog(context);
				pg.setMessage(getString(R.string.loadingdata));
				pg.show();
			}

			@Override
			protected ArrayList<AppFunctionsJson> doInBackground(
					Void... params) {
				ArrayList<AppFunctionsJson> arrAppFunctionJson = null;
				mySqlite = new MySqlite(context);
				try {
					String hostDomain = "";
					JsonRequest mJsonRequest = Utils
							.getDefaultJsonRequest(context);

					// A timestamp read from the database is in "dd/MM/yyyy HH:mm" form and is
					// converted to yyyyMMddHHmm before the request. The placeholder is already in
					// that form, so it is sent unchanged.
					if (hasListFunctionInDB) {
						Date date = new SimpleDateFormat("dd/MM/yyyy HH:mm")
								.parse(lastUpdate);
						lastUpdate = new SimpleDateFormat("yyyyMMddHHmm")
								.format(date);
					}

					arrAppFunctionJson = AppFunctionsJsonImp
							.GetList(context,
									hostDomain,
									mJsonRequest,
									lastUpdate);
					// When hasListFunctionInDB was already true, rows are updated in place; on the
					// first load they are inserted. The flag is raised only if at least one item
					// came back.
					if (arrAppFunctionJson != null
							&& arrAppFunctionJson.size() > 0) {
						for (int i = 0; i < arrAppFunctionJson.size(); i++) {
							AppFunctionsJson function = arrAppFunctionJson
									.get(i);
							if (hasListFunctionInDB) {
								mySqlite.upDateDataFunctionList(function);
							} else {
								mySqlite.insertDataFunctionList(function);
							}
						}
						hasListFunctionInDB = true;
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				} finally {
					mySqlite.recycle();
				}

				return arrAppFunctionJson;
			}

			@Override
			protected void onPostExecute(
					ArrayList<AppFunctionsJson> arrAppFunctionJson) {
				pg.dismiss();
				// The flag, not the returned list, decides the outcome. So a failed fetch still
				// shows the data that was already stored, while with nothing stored it shows the
				// error panel and its retry button.
				if (hasListFunctionInDB) {
					llError.setVisibility(View.GONE);
					scrollView.setVisibility(View.VISIBLE);
					// The screen is rebuilt from the database, not from the fetched list, so
					// update-only fetches still show the full stored list.
					initData(); // always check in db
					Global.hasGetFunctionList = true;
				} else {
					llError.setVisibility(View.VISIBLE);
					scrollView.setVisibility(View.GONE);
				}
			}
		}.execute();
	}

	/**
	 * Reads every stored function using a local MySqlite, leaving the shared field alone.
	 */
	private ArrayList<AppFunctionsJson> getListFunctionFromDB() {
		MySqlite mySqlite = new MySqlite(context);
		ArrayList<AppFunctionsJson> listFunction = mySqlite
				.getAllFunctionList();
		mySqlite.recycle();
		return listFunction;
	}

	/**
	 * Turns a flat list into groups in two passes. The first pass makes one group per top-level
	 * item (parentId 0), in list order, keyed by that item's id. The second pass appends each item
	 * to every group whose key equals its parentId. For example, A(id 5, parent 0), B(id 7, parent
	 * 5) and C(id 9, parent 7) give one group "A" holding only B. C is not shown, and top-level
	 * items are not listed in any group unless a group is keyed by 0. A null or empty list leaves
	 * arrFunctionGroup as it was.
	 */
	private void sortListFunction(List<AppFunctionsJson> listFunction) {
		if (listFunction == null)
			return;
		if (listFunction.size() <= 0)
			return;
		arrFunctionGroup = new ArrayList<ObjFunctionGroup>();

		int size = listFunction.size();
		for (int i = 0; i < size; i++) // Find parent
		{
			AppFunctionsJson function = listFunction.get(i);
			if (function.getParentId() == 0) // Parent = 0
			{
				ObjFunctionGroup objFunctionGroup = new ObjFunctionGroup();
				objFunctionGroup.setNameGroup(function.getFunctionName());
				objFunctionGroup.setParentId(function.getAppFunctionId());
				objFunctionGroup.setArrFunctions(new ArrayList<AppFunctionsJson>());
				arrFunctionGroup.add(objFunctionGroup);
			}
		}

		for (int i = 0; i < size; i++) // Add functions
		{
			AppFunctionsJson function = listFunction.get(i);
			for (int j = 0; j < arrFunctionGroup.size(); j++) {
				int parentId = arrFunctionGroup.get(j).getParentId();
				if (function.getParentId() == parentId) {
					arrFunctionGroup.get(j).getArrFunctions().add(function);
				}
			}
		}
	}

	/**
	 * Fills the screen from the database: favourites first, then both forms of the full list. Both
	 * forms are always built, and visibility alone chooses which one shows. It appends without
	 * clearing, so each path calls it once.
	 */
	private void initData() {
		if (hasListFunctionInDB) {
			ArrayList<AppFunctionsJson> functionlist = getListFunctionFromDB();
			sortListFunction(functionlist);
		}

		mySqlite = new MySqlite(this);
		ArrayList<AppFunctionsJson> arrFav = mySqlite.getFavFunctions();
		mySqlite.recycle();
		// Both favourites forms are added only when favourites exist, which also keeps the grid
		// height helper away from an empty adapter.
		if (arrFav != null && arrFav.size() > 0) {
			llFavGrid.setVisibility(View.VISIBLE);
			llFavList.setVisibility(View.VISIBLE);
			addViewFavList(this, arrFav, llFavList);
			addViewFavGrid(this, arrFav, llFavGrid);
		}
		addViewList(this, arrFunctionGroup, llAllFunctionsList);
		addViewGrid(this, arrFunctionGroup, llAllFunctionsGrid);
	}

	/**
	 * Grid adapter over a fixed list of functions. getItem and getItemId both return the position,
	 * so callers index the list themselves.
	 */
	class FunctionAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private ArrayList<AppFunctionsJson> arrFunctions;
		private Context context;

		public FunctionAdapter(Context context,
				ArrayList<AppFunctionsJson> arrFunctions) {
			mInflater = LayoutInflater.from(context);
			this.context = context;
			this.arrFunctions = arrFunctions;
		}

		@Override
		public int getCount() {
			return arrFunctions.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Recycled cells reuse the ViewHolder stored in their tag, which saves the
			// findViewById lookups. The icon and title are still reset for every position, because
			// a reused cell may show another item.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.categories_item_grid,
						null);
				holder = new ViewHolder();
				holder.imgIcon = (ImageView) convertView
						.findViewById(R.id.imgIconCategories);
				holder.txtTitle = (TextView) convertView
						.findViewById(R.id.txtDetailCategories);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			AppFunctionsJson function = arrFunctions.get(position);
			holder.imgIcon.setImageResource(Utils.getImageId(context,
					function.getIconPath()));
			holder.txtTitle.setText(function.getFunctionName());

			return convertView;
		}

		class ViewHolder {
			ImageView imgIcon;
			TextView txtTitle;
		}
	}
}
