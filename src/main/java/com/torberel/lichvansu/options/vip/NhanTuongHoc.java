/*
 * Shows the categories fetched for one category id and opens the subcategory screen for a tapped
 * row. onCreate reads the extras, wires the views, starts the ad check only when feeFlagId is 2,
 * and then starts a background fetch. The fetch stores its result in arrNhanTuongHocCategory, and
 * the inner BaseAdapter displays that result. onItemClick reads rows from the same field by
 * position, so it relies on the fetch having filled it. The screen passes feeFlagId, functionId,
 * catId and title on to the next screen.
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.torberel.commonobjects.JsonRequest;
import com.torberel.libcalendar.objects.NhanTuongHocCategory;
import com.torberel.libcalendar.service.NhanTuongHocService;
import com.torberel.lichvansu.R;
import com.torberel.lichvansu.config.Config;
import com.torberel.lichvansu.service.checkStatusAdsTask;
import com.torberel.lichvansu.utils.Log;
import com.torberel.lichvansu.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

public class NhanTuongHoc extends Activity implements AdapterView.OnItemClickListener,
		View.OnClickListener {
	private Button btnBack;
	private TextView txtTitleHeader;
	private ListView lstNhanTuongHoc;

	private int functionId;
	private int catId;
	private String title;

	private Context context;

	/**
	 * If the activity gets no extras at all, this default of 2 stays and ads are checked. If a
	 * bundle exists but has no "feeFlagId", Bundle.getInt returns 0 and the ad check is skipped.
	 */
	private int feeFlagId = 2;
	private ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * Assigned on the worker thread in doInBackground and read by onItemClick by row position. It
	 * is null until the fetch returns, and stays null if the service returns null.
	 */
	private ArrayList<NhanTuongHocCategory> arrNhanTuongHocCategory;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nhan_tuong_hoc);
		Intent intent = this.getIntent();
		Bundle bundle = intent.getExtras();
		// Without extras every field keeps its default: catId and functionId are 0 and title is
		// null.
		if (bundle != null) {
			feeFlagId = bundle.getInt("feeFlagId");
			functionId = bundle.getInt("functionId");
			title = bundle.getString("functionName");
			catId = bundle.getInt("MapContentId");
		}

		initControls();
		checkAdv();
		// initControls must run before getData, because the task's onPreExecute builds its
		// ProgressDialog from the context field that initControls sets.
		getData(catId);
	}

	private void initControls() {
		btnBack = (Button) findViewById(R.id.btnBack);
		txtTitleHeader = (TextView) findViewById(R.id.txtTitleHeader);
		txtTitleHeader.setText(title);
		lstNhanTuongHoc = (ListView) findViewById(R.id.lstNhanTuongHoc);

		btnBack.setOnClickListener(this);
		lstNhanTuongHoc.setOnItemClickListener(this);

		context = this;
		// The loader is initialised here so that the adapter's displayImage calls in getView have
		// a configured instance.
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
	}

	private void checkAdv() {
		// Only a value of exactly 2 starts the ad task; any other flag leaves the ad views as the
		// layout defines them.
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

	/**
	 * Get Categories Nhan Tuong Hoc
	 * 
	 * @param catId
	 */
	private void getData(final int catId) {
		new AsyncTask<Void, Void, ArrayList<NhanTuongHocCategory>>() {
			ProgressDialog pg;

			@Override
			protected void onPreExecute() {
				pg = new ProgressDialog(context);
				pg.setMessage(getString(R.string.loadingdata));
				pg.show();
			}

			@Override
			protected ArrayList<NhanTuongHocCategory> doInBackground(
					Void... params) {

				JsonRequest mJsonRequest = Utils.getDefaultJsonRequest(context);
				mJsonRequest.setFunctionId(functionId);

				// The worker thread writes the activity field and also returns the list.
				// onPostExecute receives the same list through its parameter, which shadows the
				// field.
				arrNhanTuongHocCategory = NhanTuongHocService
						.getCategoryNhanTuongHoc(catId, mJsonRequest);
				return arrNhanTuongHocCategory;
			}

			@Override
			protected void onPostExecute(
					ArrayList<NhanTuongHocCategory> arrNhanTuongHocCategory) {
				pg.dismiss();
				// A null result and an empty result are handled the same way: both show the
				// connection error toast and leave the list with no adapter.
				if (arrNhanTuongHocCategory != null
						&& arrNhanTuongHocCategory.size() > 0) {

					NhanTuongHocAdapter adapter = new NhanTuongHocAdapter(
							context, arrNhanTuongHocCategory);
					lstNhanTuongHoc.setAdapter(adapter);
				} else {
					Toast.makeText(context,
							getString(R.string.err_connect), Toast.LENGTH_LONG)
							.show();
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
		// The position indexes straight into the field list, which is the same list the adapter
		// shows, so the row order and the list order agree.
		intent.putExtra("catId", arrNhanTuongHocCategory.get(position)
				.getCatId());
		intent.putExtra("title", arrNhanTuongHocCategory.get(position)
				.getName());
		intent.setClass(context, NhanTuongHocSubCat.class);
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
		private ArrayList<NhanTuongHocCategory> arrNhanTuongHocCategory;

		public NhanTuongHocAdapter(Context context,
				ArrayList<NhanTuongHocCategory> arrNhanTuongHocCategory) {
			mInflater = LayoutInflater.from(context);
			this.arrNhanTuongHocCategory = arrNhanTuongHocCategory;
		}

		@Override
		public int getCount() {
			return arrNhanTuongHocCategory.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the category object; onItemClick therefore reads
			// the data from the list directly.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Each row is inflated once and then recycled. The ViewHolder kept in the row's tag
			// avoids repeating the findViewById lookups on reused views.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.van_khan_item, null);
				holder = new ViewHolder();
				holder.imgIcon = (ImageView) convertView
						.findViewById(R.id.imgStar);
				holder.txtTitle = (TextView) convertView
						.findViewById(R.id.txtContent);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			String title = arrNhanTuongHocCategory.get(position).getName();
			String urlImgThumb = arrNhanTuongHocCategory.get(position)
					.getIcon();
			Log.e("urlImgth", "" + urlImgThumb);
			// A recycled row's image view is pointed at the current row's URL, using the shared
			// Config display options and listener.
			imageLoader.displayImage(urlImgThumb, holder.imgIcon,
					Config.options, Config.animateFirstListener);
			holder.txtTitle.setText(title);

			return convertView;
		}

	}

	/**
	 * One instance is stored in each row's tag and holds that row's icon and title views.
	 */
	static class ViewHolder {
		ImageView imgIcon;
		TextView txtTitle;
	}
}
