/*
 * Opens on the con giap given by the intent: onCreate sets up the toolbar, initComponents finds
 * the views and starts the banner, and bindData fills the pager and the strip. Tapping a side of
 * the strip moves index in onClick and runs bindData again, so index is the one state these
 * methods share. The banner view is released in onDestroy.
 */
package com.torberel.lichvansu.activities.news;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.material.tabs.TabLayout;
import com.torberel.lichvansu.R;
import com.torberel.lichvansu.adapters.ConGiapPaperAdapter;
import com.torberel.lichvansu.objects.IconLink;
import com.torberel.lichvansu.utils.ConstantHelper;
import com.torberel.lichvansu.utils.StringHelper;

import java.util.List;

/**
 * Pages of one con giap, chosen by KEY_INDEX (its position in StringHelper.getMenuConGiap): its
 * news and its lifelong readings in tabs, under a previous/current/next strip whose sides step
 * through the twelve in a ring.
 */
public class TuViDetailActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Tab titles, in the order of ConGiapPaperAdapter's pages.
     */
    private String[] Titles = { "TIN TỨC", "TRỌN ĐỜI" };
    /**
     * bindData and onClick wrap positions modulo 12, so this list must hold at least twelve
     * entries in ring order.
     */
    private final List<IconLink> conGiap = StringHelper.getMenuConGiap();

    private TabLayout tabs;
    private ViewPager viewPager;
    private TextView title_pre, title_cur, title_next;
    private ImageView img_pre, img_cur, img_next;
    private AdManagerAdView mPublisherAdView;

    private int index = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.TuoiTyTheme);
        setContentView(R.layout.activity_tuvi_detail);
        Toolbar toolbar = findViewById(R.id.toolbarLogin);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Must be read before bindData, which indexes conGiap with it; with no KEY_INDEX extra the
        // screen opens on position 0.
        index = getIntent().getIntExtra(ConstantHelper.KEY_INDEX, 0);
        initComponents();
        bindData();
    }

    private void initComponents() {
        tabs = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.view_pager);
        title_pre = findViewById(R.id.title_pre);
        title_cur = findViewById(R.id.title_cur);
        title_next = findViewById(R.id.title_next);
        img_pre = findViewById(R.id.img_pre);
        img_cur = findViewById(R.id.img_cur);
        img_next = findViewById(R.id.img_next);
        // Both sides share this listener; onClick tells them apart by view id.
        findViewById(R.id.layout_pre).setOnClickListener(this);
        findViewById(R.id.layout_next).setOnClickListener(this);

        mPublisherAdView = findViewById(R.id.publisherAdView);
        mPublisherAdView.loadAd(new AdManagerAdRequest.Builder().build());
    }

    /**
     * Shows the con giap at index: a new pager adapter (it keeps the index it is built with), the
     * toolbar title and the strip with its ring neighbours.
     */
    private void bindData() {
        // A fresh adapter on every call is what swaps the pages when stepping; setupWithViewPager
        // then rebuilds the tabs from its titles.
        viewPager.setAdapter(new ConGiapPaperAdapter(this, getSupportFragmentManager(), Titles, index));
        tabs.setupWithViewPager(viewPager);

        // Adding 11 instead of subtracting 1 keeps the result non-negative: at index 0 the
        // previous one is (0 + 11) % 12 = 11, and at index 11 the next one is 12 % 12 = 0.
        IconLink pre = conGiap.get((index + 11) % 12), cur = conGiap.get(index), next = conGiap.get((index + 1) % 12);
        getSupportActionBar().setTitle(cur.IconDesc);
        title_pre.setText(pre.IconName);
        title_cur.setText(cur.IconName);
        title_next.setText(next.IconName);
        img_pre.setImageResource(pre.IconId);
        img_cur.setImageResource(cur.IconId);
        img_next.setImageResource(next.IconId);
    }

    @Override
    public void onClick(View v) {
        // Next adds 1, previous adds 11 (one step back modulo 12): from 0, previous gives 11; from
        // 11, next gives 0.
        index = (index + (v.getId() == R.id.layout_next ? 1 : 11)) % 12;
        bindData();
    }

    @Override
    protected void onDestroy() {
        mPublisherAdView.destroy();
        super.onDestroy();
    }
}
