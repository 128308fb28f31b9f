/*
 * Pages through the subcategory entries of one category, pageSize rows per request, appending
 * every page to a single list. A tapped row opens the article screen. Scrolling to the last row
 * requests the next page, unless a load is running or a previous page came back short; isLoading
 * and isComplete are the shared flags that enforce this. After each loaded page the adapter is
 * rebuilt over the growing list, and the view scrolls to the first new row. A tapped row passes
 * feeFlagId, functionId, articleId and title on to the next screen.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.torberel.commonobjects.JsonRequest;
import com.torberel.libcalendar.objects.NhanTuongHocSubCategory;
import com.torberel.libcalendar.service.NhanTuongHocService;
import com.torberel.lichvansu.R;
import com.torberel.lichvansu.config.Config;
import com.torberel.lichvansu.service.checkStatusAdsTask;
import com.torberel.lichvansu.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

public class NhanTuongHocSubCat extends Activity implements
		AdapterView.OnItemClickListener, View.OnClickListener,
		AbsListView.OnScrollListener {
	private Button btnBack;
	private TextView txtTitleHeader;
	private ListView lstSubCatNhanTuongHoc;

	private int functionId;
	private int catId;
	private String title;

	private Context context;

	private int feeFlagId = 2;
	private ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * Created empty in initControls before the first fetch. It only grows, by appending in
	 * onPostExecute, and onItemClick indexes it by row position.
	 */
	private ArrayList<NhanTuongHocSubCategory> arrNhanTuongHocSubCategory;

	/**
	 * Zero-based page number; onScroll advances it, and getData receives it as a parameter.
	 */
	private int pageIndex = 0;
	private int pageSize = 20;

	/**
	 * Set once a page returns fewer than pageSize rows, a null or empty result included. Nothing
	 * in this class resets it, so paging then stops for the life of the activity.
	 */
	private boolean isComplete;
	/**
	 * True from onPreExecute until onPostExecute, so scroll callbacks during a fetch cannot start
	 * a second request.
	 */
	private boolean isLoading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nhan_tuong_hoc_subcat);
		Intent intent = this.getIntent();
		feeFlagId = intent.getIntExtra("feeFlagId", 0);
		functionId = intent.getIntExtra("functionId", 0);
		catId = intent.getIntExtra("catId", 0);
		title = intent.getStringExtra("title");

		initControls();
		checkAdv();
		getData(pageIndex);
	}

	private void initControls() {
		btnBack = (Button) findViewById(R.id.btnBack);
		txtTitleHeader = (TextView) findViewById(R.id.txtTitleHeader);
		txtTitleHeader.setText(title);
		lstSubCatNhanTuongHoc = (ListView) findViewById(R.id.lstNhanTuongHoc);

		btnBack.setOnClickListener(this);
		lstSubCatNhanTuongHoc.setOnItemClickListener(this);
		lstSubCatNhanTuongHoc.setOnScrollListener(this);

		context = this;
		// Must exist before the first onPostExecute reads its size and appends to it.
		arrNhanTuongHocSubCategory = new ArrayList<NhanTuongHocSubCategory>();
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
	}

	private void checkAdv() {
		if (feeFlagId == 2) {
			View llAds = findViewById(R.id.advView);
			ImageView imgMyAd = (ImageView) findViewById(R.id.imgMyAd);
			TextView txtMyAd = (TextView) findViewById(R.id.txtMyAd);
			AdView adView = (AdView) findViewById(R.id.adView);

			checkStatusAdsTask checkAds = new checkStatusAdsTask(this, llAds,
					imgMyAd, txtMyAd, adView);
			checkAds.execute();
		}
	}

	private void getData(final int pageIndex) {
		new AsyncTask<Void, Void, ArrayList<NhanTuongHocSubCategory>>() {
			ProgressDialog pg;

			@Override
			protected void onPreExecute() {
				pg = new ProgressDialog(context);
				pg.setMessage(getString(R.string.loadingdata));
				pg.show();
				// Set on the main thread before the worker starts, so no onScroll callback can
				// slip in between the request starting and the flag being raised.
				isLoading = true;
			}

			@Override
			protected ArrayList<NhanTuongHocSubCategory> doInBackground(
					Void... params) {

				JsonRequest mJsonRequest = Utils.getDefaultJsonRequest(context);
				mJsonRequest.setFunctionId(functionId);

				// This local list shadows the field; the page is handed to onPostExecute, which
				// appends it to the field.
				ArrayList<NhanTuongHocSubCategory> arrNhanTuongHocSubCategory = NhanTuongHocService
						.getSubCategoryNhanTuongHoc(catId, pageIndex,
								pageSize, mJsonRequest);
				return arrNhanTuongHocSubCategory;
			}

			@Override
			protected void onPostExecute(
					ArrayList<NhanTuongHocSubCategory> resultSubCat) {
				pg.dismiss();
				isLoading = false;
				// The size before appending is the index of the new page's first row. After one
				// full page of 20 rows it is 20, the first row of page two.
				int currentSelection = arrNhanTuongHocSubCategory.size();
				// A null result counts as 0 rows. A page of 20 keeps paging going, while a page of
				// 7, an empty page or a null result sets isComplete.
				int size = resultSubCat != null ? resultSubCat.size() : 0;
				if (size < pageSize) {
					isComplete = true;
				}
				for (int i = 0; i < size; i++) {
					NhanTuongHocSubCategory obj = resultSubCat.get(i);
					arrNhanTuongHocSubCategory.add(obj);
				}
				// An empty page after earlier pages keeps those rows, because the existing adapter
				// is left in place.
				if (resultSubCat != null && resultSubCat.size() > 0) {
					NhanTuongHocAdapter adapter = new NhanTuongHocAdapter(
							context, arrNhanTuongHocSubCategory);
					lstSubCatNhanTuongHoc.setAdapter(adapter);
					// Rebuilding the adapter would otherwise leave the list at its top; this moves
					// it to the first newly added row.
					lstSubCatNhanTuongHoc.setSelection(currentSelection);
				} else if (resultSubCat == null
						|| arrNhanTuongHocSubCategory.isEmpty()) {
					// A null result always shows the error, even when earlier pages are on screen;
					// an empty page shows it only when nothing was loaded at all.
					Toast.makeText(context, getString(R.string.err_connect),
							Toast.LENGTH_LONG).show();
				}
			}
		}.execute();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		Intent intent = new Intent();
		intent.putExtra("feeFlagId", feeFlagId);
		intent.putExtra("functionId", functionId);
		// The position indexes the accumulated field list, the same list the current adapter
		// displays.
		intent.putExtra("articleId", arrNhanTuongHocSubCategory.get(position)
				.getArticleId());
		intent.putExtra("title", arrNhanTuongHocSubCategory.get(position)
				.getTitle());
		intent.setClass(context, NhanTuongHocArt.class);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == btnBack.getId()) {
			finish();
		}
	}

	public class NhanTuongHocAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private ArrayList<NhanTuongHocSubCategory> arrNhanTuongHocSubCategory;

		public NhanTuongHocAdapter(Context context,
				ArrayList<NhanTuongHocSubCategory> arrNhanTuongHocSubCategory) {
			mInflater = LayoutInflater.from(context);
			this.arrNhanTuongHocSubCategory = arrNhanTuongHocSubCategory;
		}

		@Override
		public int getCount() {
			return arrNhanTuongHocSubCategory.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position, not the entry; onItemClick reads the entry from the list
			// itself.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// New rows are inflated from item_article_list with their three views cached in a
			// ViewHolder, and recycled rows reuse that holder.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.item_article_list,
						null);
				holder = new ViewHolder();
				holder.imgIcon = (ImageView) convertView
						.findViewById(R.id.imgIconArticle);
				holder.txtTitle = (TextView) convertView
						.findViewById(R.id.txtTitleArticle);
				holder.txtSortDes = (TextView) convertView
						.findViewById(R.id.txtSortDestArticle);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			String title = arrNhanTuongHocSubCategory.get(position).getTitle();
			String sortDes = arrNhanTuongHocSubCategory.get(position).getLead();
			String urlImgThumb = arrNhanTuongHocSubCategory.get(position)
					.getImgUrl();
			holder.txtTitle.setText(title);
			holder.txtSortDes.setText(sortDes);

			imageLoader.displayImage(urlImgThumb, holder.imgIcon,
					Config.options, Config.animateFirstListener);
			return convertView;
		}

	}

	static class ViewHolder {
		ImageView imgIcon;
		TextView txtTitle;
		TextView txtSortDes;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// The next page is requested when the last visible row is the last item, no load is
		// running and no short page has arrived. For example, with 20 rows, a first visible row of
		// 12 and 8 visible rows gives 12 + 8 = 20, so page 1 is requested. The non-zero total
		// keeps an empty list from triggering a load.
		if (!isComplete && totalItemCount != 0
				&& totalItemCount == firstVisibleItem + visibleItemCount
				&& !isLoading) {
			// The page number is advanced before the request. If that page comes back null,
			// isComplete is set and the page is not requested again.
			pageIndex += 1;
			getData(pageIndex);
		}
	}
}
