/*
 * Shows one of twelve entries, chosen by an integer index from the launching intent. The screen
 * has a two-tab pager for that entry and a header with the names and icons of the previous,
 * current and next entries. onCreate reads the index, initComponents builds the pager adapter for
 * it, wires the previous/next tap areas and loads a banner ad, and bindData then fills the header.
 * Taps on the previous/next areas move the index around a ring of twelve and repeat both steps, so
 * the index field is the only state carried between calls. The ad view is destroyed together with
 * the activity.
 */
package com.torberel.lichvansu.activities.news;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.material.tabs.TabLayout;
import com.torberel.lichvansu.R;
import com.torberel.lichvansu.adapters.CungHoangDaoPaperAdapter;
import com.torberel.lichvansu.utils.ConstantHelper;

public class CungHoangDaoDetailActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Labels for the pager's tabs, handed to the adapter at construction and shown by the
     * TabLayout through setupWithViewPager.
     */
    private String[] Titles = { "TIN TỨC", "TỔNG QUAN" };

    private CungHoangDaoPaperAdapter cungHoangDaoPaperAdapter;
    private Toolbar toolbar;
    private TabLayout tabs;
    private ViewPager viewPager;

    private TextView title_pre, title_cur, title_next;
    private ImageView img_pre, img_cur, img_next;
    private LinearLayout layout_next, layout_pre;

    /**
     * Position in the ring of twelve entries; after any tap it stays within 0 to 11. It is set
     * from the intent before initComponents and bindData run, because both read it.
     */
    private int index = 0;

    private AdManagerAdView mPublisherAdView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied before setContentView so the inflated views pick up its attributes.
        setTheme(R.style.TuoiTyTheme);
        setContentView(R.layout.activity_tuvi_detail);
        toolbar = findViewById(R.id.toolbarLogin);
        setSupportActionBar(toolbar);

        // Not null here, because the toolbar was just installed as the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The up arrow only closes this screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Intent intent = getIntent();
        // A missing extra gives 0, the first entry.
        index = intent.getIntExtra(ConstantHelper.KEY_INDEX, 0);

        // initComponents has to run before bindData, because bindData writes into the views it
        // looks up.
        initComponents();

        bindData(index);

    }

    /**
     * Looks up the views and builds a new pager adapter for the current index. Each previous/next
     * tap calls this again, which replaces the adapter, registers the click listeners again and
     * sends a new ad request.
     */
    private void initComponents() {
        tabs = (TabLayout) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.view_pager);

        // The adapter gets the index at construction, so changing the index field alone does not
        // change the pages; a new adapter is needed.
        cungHoangDaoPaperAdapter = new CungHoangDaoPaperAdapter(this, getSupportFragmentManager(), Titles, index);

        viewPager.setAdapter(cungHoangDaoPaperAdapter);

        tabs.setupWithViewPager(viewPager);

        title_pre = (TextView) findViewById(R.id.title_pre);
        title_cur = (TextView) findViewById(R.id.title_cur);
        title_next = (TextView) findViewById(R.id.title_next);

        img_pre = (ImageView) findViewById(R.id.img_pre);
        img_cur = (ImageView) findViewById(R.id.img_cur);
        img_next = (ImageView) findViewById(R.id.img_next);

        layout_next = (LinearLayout) findViewById(R.id.layout_next);
        layout_pre = (LinearLayout) findViewById(R.id.layout_pre);

        // Both areas go to this activity's onClick, which tells them apart by view id.
        layout_next.setOnClickListener(this);
        layout_pre.setOnClickListener(this);

        mPublisherAdView = findViewById(R.id.publisherAdView);
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
        mPublisherAdView.loadAd(adRequest);
        // Only a successful load is logged; a failed load does nothing beyond the superclass call.
        mPublisherAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.d("Ad", "onAdLoaded: ");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
            }
        });
    }

    /**
     * Writes the names and icons of the entry at index and of its two neighbours, each case
     * spelled out by hand. The neighbours wrap: case 0's previous matches case 11's current, and
     * case 11's next matches case 0's current. For index 5, previous is sutu (case 4's current),
     * current is xunu and next is thienbinh (case 6's current). A value outside 0 to 11 falls to
     * default and leaves the header unchanged.
     */
    private void bindData(int index) {
        switch (index){
            case 0:
                title_pre.setText(getString(R.string.songngu));
                title_cur.setText(getString(R.string.bachduong));
                title_next.setText(getString(R.string.kimnguu));

                img_pre.setImageResource(R.mipmap.icon_songngu);
                img_cur.setImageResource(R.mipmap.icon_bachduong);
                img_next.setImageResource(R.mipmap.icon_kimnguu);
                break;
            case 1:
                title_pre.setText(getString(R.string.bachduong));
                title_cur.setText(getString(R.string.kimnguu));
                title_next.setText(getString(R.string.songtu));

                img_pre.setImageResource(R.mipmap.icon_bachduong);
                img_cur.setImageResource(R.mipmap.icon_kimnguu);
                img_next.setImageResource(R.mipmap.icon_songtu);
                break;
            case 2:
                title_pre.setText(getString(R.string.kimnguu));
                title_cur.setText(getString(R.string.songtu));
                title_next.setText(getString(R.string.cugiai));

                img_pre.setImageResource(R.mipmap.icon_kimnguu);
                img_cur.setImageResource(R.mipmap.icon_songtu);
                img_next.setImageResource(R.mipmap.icon_cugiai);
                break;
            case 3:
                title_pre.setText(getString(R.string.songtu));
                title_cur.setText(getString(R.string.cugiai));
                title_next.setText(getString(R.string.sutu));

                img_pre.setImageResource(R.mipmap.icon_songtu);
                img_cur.setImageResource(R.mipmap.icon_cugiai);
                img_next.setImageResource(R.mipmap.icon_sutu);
                break;
            case 4:
                title_pre.setText(getString(R.string.cugiai));
                title_cur.setText(getString(R.string.sutu));
                title_next.setText(getString(R.string.xunu));

                img_pre.setImageResource(R.mipmap.icon_cugiai);
                img_cur.setImageResource(R.mipmap.icon_sutu);
                img_next.setImageResource(R.mipmap.icon_xunu);
                break;
            case 5:
                title_pre.setText(getString(R.string.sutu));
                title_cur.setText(getString(R.string.xunu));
                title_next.setText(getString(R.string.thienbinh));

                img_pre.setImageResource(R.mipmap.icon_sutu);
                img_cur.setImageResource(R.mipmap.icon_xunu);
                img_next.setImageResource(R.mipmap.icon_thienbinh);
                break;
            case 6:
                title_pre.setText(getString(R.string.xunu));
                title_cur.setText(getString(R.string.thienbinh));
                title_next.setText(getString(R.string.hocap));

                img_pre.setImageResource(R.mipmap.icon_xunu);
                img_cur.setImageResource(R.mipmap.icon_thienbinh);
                img_next.setImageResource(R.mipmap.icon_bocap);
                break;
            case 7:
                title_pre.setText(getString(R.string.thienbinh));
                title_cur.setText(getString(R.string.hocap));
                title_next.setText(getString(R.string.nhanma));

                img_pre.setImageResource(R.mipmap.icon_thienbinh);
                img_cur.setImageResource(R.mipmap.icon_bocap);
                img_next.setImageResource(R.mipmap.icon_nhanma);
                break;
            case 8:
                title_pre.setText(getString(R.string.hocap));
                title_cur.setText(getString(R.string.nhanma));
                title_next.setText(getString(R.string.maket));

                img_pre.setImageResource(R.mipmap.icon_bocap);
                img_cur.setImageResource(R.mipmap.icon_nhanma);
                img_next.setImageResource(R.mipmap.icon_maket);
                break;
            case 9:
                title_pre.setText(getString(R.string.nhanma));
                title_cur.setText(getString(R.string.maket));
                title_next.setText(getString(R.string.baobinh));

                img_pre.setImageResource(R.mipmap.icon_nhanma);
                img_cur.setImageResource(R.mipmap.icon_maket);
                img_next.setImageResource(R.mipmap.icon_baobinh);
                break;
            case 10:
                title_pre.setText(getString(R.string.maket));
                title_cur.setText(getString(R.string.baobinh));
                title_next.setText(getString(R.string.songngu));

                img_pre.setImageResource(R.mipmap.icon_maket);
                img_cur.setImageResource(R.mipmap.icon_baobinh);
                img_next.setImageResource(R.mipmap.icon_songngu);
                break;
            case 11:
                title_pre.setText(getString(R.string.baobinh));
                title_cur.setText(getString(R.string.songngu));
                title_next.setText(getString(R.string.bachduong));

                img_pre.setImageResource(R.mipmap.icon_baobinh);
                img_cur.setImageResource(R.mipmap.icon_songngu);
                img_next.setImageResource(R.mipmap.icon_bachduong);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_next:
                index++;
                if (index == 12){
                    index = 0;
                }
                // The pager is rebuilt because its adapter keeps the index it was constructed
                // with.
                initComponents();
                bindData(index);
                break;
            case R.id.layout_pre:
                index--;
                if (index == -1){
                    index = 11;
                }
                initComponents();
                bindData(index);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The ad view is released before the superclass tears down the activity.
        mPublisherAdView.destroy();
        super.onDestroy();
    }
}
