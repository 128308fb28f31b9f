/*
 * Shows a two-column grid of fixed tiles and opens VanKhanListActivity for the tapped one.
 * onCreate sets up the toolbar, whose navigation icon closes the screen, and then calls initUI.
 * initUI builds the click listener, fills dataSet with seven IconLink entries and attaches a
 * RecyclerViewAdapter backed by that list. Each tile's second constructor argument is a numeric
 * string that the listener parses and sends as the category id, along with the tile's description
 * as the category name.
 */
package com.torberel.lichvansu.activities.news;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torberel.lichvansu.R;
import com.torberel.lichvansu.adapters.OnRecyclerViewItemClickListener;
import com.torberel.lichvansu.adapters.RecyclerViewAdapter;
import com.torberel.lichvansu.objects.IconLink;
import com.torberel.lichvansu.utils.ConstantHelper;

import java.util.ArrayList;
import java.util.List;

public class VanKhanActivity extends AppCompatActivity {
    private Toolbar toolbar;
    List<IconLink> dataSet = new ArrayList<>();
    RecyclerViewAdapter<IconLink> adapter;
    OnRecyclerViewItemClickListener<IconLink> onItemClickListener;
    RecyclerView recyclerView;
    ProgressBar pbLoading;
    ViewGroup viewErrorBox;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vankhan);
        toolbar = (Toolbar) findViewById(R.id.toolbarLogin);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        initUI();
    }

    private void initUI() {
        try {
            // The listener runs Integer.parseInt on IconName, so a tile whose second argument is
            // not a decimal integer would throw NumberFormatException on tap. For example, "2"
            // sends category id 2. The description is sent with its embedded line break, and the
            // list screen strips it.
            onItemClickListener = new OnRecyclerViewItemClickListener<IconLink>() {
                @Override
                public void onItemClick(IconLink itemObj) {
                    Intent intent = new Intent(getApplicationContext(), VanKhanListActivity.class);
                    intent.putExtra(ConstantHelper.KEY_CATEGORY_ID, Integer.parseInt(itemObj.IconName));
                    intent.putExtra(ConstantHelper.KEY_CATEGORY_NAME, itemObj.IconDesc);
                    startActivity(intent);
                }
            };

            // The order of the add calls is the grid order: GridLayoutManager(this, 2) lays the
            // tiles out two per row. The ids are not sequential, so the first tile sends 2 and the
            // fifth sends 1.
            dataSet.add(new IconLink(R.mipmap.icon_mungmot_ram, "2", "Mùng 1,\nNgày rằm"));
            dataSet.add(new IconLink(R.mipmap.ic_dinhden, "6", "Văn khấn cúng lễ tại \nĐình, Đền, Chùa, Miếu, Phủ"));
            dataSet.add(new IconLink(R.mipmap.ic_nha_cty, "9", "Văn khấn Nhà ở, \ncông ty, cửa hàng"));
            dataSet.add(new IconLink(R.mipmap.ic_letiet, "3", "Văn khấn \nLễ tiết trong năm"));
            dataSet.add(new IconLink(R.mipmap.ic_dangsao, "1", "Văn khấn \nDâng sao giải hạn"));
            dataSet.add(new IconLink(R.mipmap.ic_tangle, "5", "Văn khấn \nTang Lễ, giỗ chạp"));
            dataSet.add(new IconLink(R.mipmap.ic_nghile, "4", "Văn khấn theo các \nnghi lễ khác"));

            recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
            viewErrorBox = (ViewGroup) findViewById(R.id.vErrorBox);
            pbLoading = (ProgressBar) findViewById(R.id.pbLoading);
            // The grid is hidden only when the layout has a progress bar; without one, the grid is
            // visible from the start.
            if (pbLoading != null) {
                pbLoading.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }

            RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 2);

            recyclerView.setLayoutManager(layoutManager);
            // The adapter keeps a reference to dataSet, which is already filled at this point, so
            // no notify call is needed.
            adapter = new RecyclerViewAdapter<IconLink>(
                    dataSet,
                    onItemClickListener,
                    R.layout.row_iconlink_vankhan,
                    0,
                    0);
            recyclerView.setAdapter(adapter);
        } catch (Exception err) {
            // A failure anywhere in setup is only printed, and whatever was configured before the
            // exception stays as it is.
            err.printStackTrace();
        }
    }
}
