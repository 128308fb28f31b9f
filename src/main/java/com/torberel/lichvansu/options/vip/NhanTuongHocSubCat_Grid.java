/*
 * Shows a paged grid of sub-category items for the category passed in the launching intent. Pages
 * of 20 rows are loaded through NhanTuongHocService on a background task and appended to one list
 * that both the activity and the adapter use. Scrolling to the end requests the next page, until a
 * short or failed page marks the list complete. Tapping a cell opens NhanTuongHocArt with that
 * item's article id and title. Ads are checked only when the intent's feeFlagId is 2.
 */
package com.torberel.lichvansu.options.vip;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.torberel.commonobjects.JsonRequest;
import com.torberel.libcalendar.objects.NhanTuongHocSubCategory;
import com.torberel.libcalendar.service.NhanTuongHocService;
import com.torberel.lichvansu.R;
import com.torberel.lichvansu.config.Config;
import com.torberel.lichvansu.service.checkStatusAdsTask;
import com.torberel.lichvansu.utils.Log;
import com.torberel.lichvansu.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

public class NhanTuongHocSubCat_Grid extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener,
		AbsListView.OnScrollListener {
	private Context context;
	private GridView gridSubCatNhanTuongHoc;
	private ArrayList<NhanTuongHocSubCategory> arrNhanTuongHocSubCategory;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private Button btnBack;
	private TextView txtTitleHeader;
	/**
	 * isLoading is true while a page request runs, so onScroll does not start a second one;
	 * isComplete stops further paging once a page returns fewer than 20 rows.
	 */
	private boolean isLoading, isComplete;
	/**
	 * Zero-based page number, incremented by onScroll before each request after the first.
	 */
	private int pageIndex = 0;
	private int pageSize = 20;
	private String title;
	private int feeFlagId = 2;
	private int functionId;
	private int catId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nhan_tuong_hoc_subcat_grid);
		// Intent
		Intent intent = getIntent();
		// The extra defaults to 0 when absent, which replaces the field's initial 2 and makes
		// checkAdv skip the ad check.
		this.feeFlagId = intent.getIntExtra("feeFlagId", 0);
		this.functionId = intent.getIntExtra("functionId", 0);
		this.catId = intent.getIntExtra("catId", 0);
		this.title = intent.getStringExtra("title");

		// Init Controls
		initControls();
		// Check advertise
		checkAdv();
		// Get data
		getData(this.pageIndex);
	}

	private void initControls() {
		this.btnBack = (Button) findViewById(R.id.btnBack);
		this.txtTitleHeader = (TextView) findViewById(R.id.txtTitleHeader);
		this.txtTitleHeader.setText(this.title);
		this.gridSubCatNhanTuongHoc = (GridView) findViewById(R.id.gridNhanTuongHoc);

		this.btnBack.setOnClickListener(this);
		this.gridSubCatNhanTuongHoc.setOnItemClickListener(this);
		this.gridSubCatNhanTuongHoc.setOnScrollListener(this);

		// context and the list are set here, so initControls must run before getData, whose
		// callbacks use both.
		this.context = this;
		this.arrNhanTuongHocSubCategory = new ArrayList<NhanTuongHocSubCategory>();
		// imageLoader is the library's shared instance and must be initialised before getView
		// calls displayImage.
		this.imageLoader.init(ImageLoaderConfiguration.createDefault(context));

	}

	// ___________________________________________________________________________
	// Checkadv
	// ___________________________________________________________________________

	private void checkAdv() {
		if (feeFlagId == 2) {
			View llAds = findViewById(R.id.advView);
			ImageView imgMyAd = (ImageView) findViewById(R.id.imgMyAd);
			TextView txtMyAd = (TextView) findViewById(R.id.txtMyAd);
			AdView adView = (AdView) findViewById(R.id.adView);
			new checkStatusAdsTask(this, llAds, imgMyAd, txtMyAd, adView).execute();

		}
	}

	/**
	 * The parameter shadows the field; the request uses the value captured when getData is called.
	 */
	private void getData(final int pageIndex) {
		new AsyncTask<Void, Void, ArrayList<NhanTuongHocSubCategory>>() {
			ProgressDialog pg;

			@Override
			protected void onPreExecute() {
				pg = new ProgressDialog(context);
				pg.setMessage(getString(R.string.loadingdata));
				pg.show();
				isLoading = true;
			}

			@Override
			protected ArrayList<NhanTuongHocSubCategory> doInBackground(Void... params) {
				JsonRequest mJsonRequest = Utils.getDefaultJsonRequest(context);
				mJsonRequest.setFunctionId(NhanTuongHocSubCat_Grid.this.functionId);
				ArrayList<NhanTuongHocSubCategory> arrNhanTuongHocSubCategory = NhanTuongHocService
						.getSubCategoryNhanTuongHoc(catId, pageIndex, pageSize, mJsonRequest);
				return arrNhanTuongHocSubCategory;
			}

			@Override
			protected void onPostExecute(ArrayList<NhanTuongHocSubCategory> result) {
				pg.dismiss();
				isLoading = false;
				// Row count before appending, used as the scroll target: with 20 rows shown and 20
				// more returned, the grid moves to position 20, the first new row.
				int currentSelection = arrNhanTuongHocSubCategory.size();
				int size = result != null ? result.size() : 0;
				// A null result gives size 0, which also marks the list complete, so a failed
				// request stops further paging.
				if (size < 20) {
					isComplete = true;
				}
				for (int i = 0; i < size; i++) {
					NhanTuongHocSubCategory obj = result.get(i);
					arrNhanTuongHocSubCategory.add(obj);
				}
				if (result != null && result.size() > 0) {
					// A new adapter is built for every page over the same list instance;
					// setSelection restores the position that resetting the adapter would lose.
					NhanTuongHocAdapter adapter = new NhanTuongHocAdapter(context, arrNhanTuongHocSubCategory);
					gridSubCatNhanTuongHoc.setAdapter(adapter);
					gridSubCatNhanTuongHoc.setSelection(currentSelection);
				} else if (result == null || arrNhanTuongHocSubCategory.isEmpty()) {
					// Shown for a failed request or an empty first page; an empty later page keeps
					// the grid's previous adapter and rows without a toast.
					Toast.makeText(context, getString(R.string.err_connect), Toast.LENGTH_LONG).show();
				}
			}
		}.execute();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		intent.putExtra("feeFlagId", feeFlagId);
		intent.putExtra("functionId", functionId);
		// position indexes the activity's list directly; it matches the grid because the adapter
		// holds the same list.
		intent.putExtra("articleId", arrNhanTuongHocSubCategory.get(position).getArticleId());
		intent.putExtra("title", arrNhanTuongHocSubCategory.get(position).getTitle());
		intent.setClass(context, NhanTuongHocArt.class);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == btnBack.getId()) {
			finish();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Fires when the last visible cell is the last loaded one: firstVisibleItem 12 plus 8
		// visible equals 20 total, so page 1 is requested. A totalItemCount of 0 is excluded, so
		// the empty grid before the first page arrives does not trigger a load.
		if (!isComplete && totalItemCount != 0 && totalItemCount == (firstVisibleItem + visibleItemCount)
				&& !isLoading) {
			pageIndex++;
			getData(pageIndex);
		}
	}

	public class NhanTuongHocAdapter extends BaseAdapter {

		private LayoutInflater mInflater;
		private ArrayList<NhanTuongHocSubCategory> arrNhanTuongHocSubCategory;

		public NhanTuongHocAdapter(Context context, ArrayList<NhanTuongHocSubCategory> arrNhanTuongHocSubCategory) {
			mInflater = LayoutInflater.from(context);
			this.arrNhanTuongHocSubCategory = arrNhanTuongHocSubCategory;
		}

		@Override
		public int getCount() {
			return this.arrNhanTuongHocSubCategory.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself rather than the element; nothing here calls it.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Cells are recycled: a view and holder are created only when convertView is null,
			// otherwise the holder stored in the tag is reused.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.item_article_grid, null);
				holder = new ViewHolder();
				holder.imgIcon = (ImageView) convertView.findViewById(R.id.imgIconArticle);
				holder.txtTitle = (TextView) convertView.findViewById(R.id.txtTitleArticle);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			String title = this.arrNhanTuongHocSubCategory.get(position).getTitle();
			String urlImgThumb = this.arrNhanTuongHocSubCategory.get(position).getImgUrl();
			Log.e("urlImg", "" + urlImgThumb);
			holder.txtTitle.setText(title);
			// The image loads asynchronously into the recycled ImageView, using the display
			// options and first-display listener from Config.
			imageLoader.displayImage(urlImgThumb, holder.imgIcon, Config.options, Config.animateFirstListener);
			return convertView;
		}
	}

	/**
	 * Holds a cell's title and icon views in the cell's tag, so findViewById runs only when a cell
	 * is inflated.
	 */
	static class ViewHolder {
		TextView txtTitle;
		ImageView imgIcon;

	}
}
