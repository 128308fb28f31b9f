/*
 * Shows a tabbed pager over a list of categories passed in by the launching intent, opened at a
 * given position. onCreate reads the position, the serialized ListCategoryObject and a type value,
 * each only when its extra is present. initUI then builds a DanhNgonPaperAdapter from the list and
 * type, links the tabs to the pager and selects the position.
 */
package com.torberel.lichvansu.activities.news;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.torberel.lichvansu.R;
import com.torberel.lichvansu.adapters.DanhNgonPaperAdapter;
import com.torberel.lichvansu.objects.Category;
import com.torberel.lichvansu.objects.locals.ListCategoryObject;
import com.torberel.lichvansu.utils.ConstantHelper;

import java.util.ArrayList;
import java.util.List;

public class DanhNgonDetailActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private TabLayout tabs;
    private ViewPager viewPager;

    private DanhNgonPaperAdapter danhNgonPaperAdapter;
    /**
     * An empty list unless the intent carries one.
     */
    private List<Category> dataSet = new ArrayList<>();
    /**
     * Position to open at; 0 when the extra is missing.
     */
    private int pos;
    /**
     * Passed to the pager adapter; stays 1 when the extra is missing.
     */
    private int type = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_danhngon_detail);
        toolbar = findViewById(R.id.toolbarLogin);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Intent intent = getIntent();
        if(intent.hasExtra(ConstantHelper.KEY_INDEX)) {
            pos = intent.getIntExtra(ConstantHelper.KEY_INDEX, 0);
        }
        if(intent.hasExtra("Category")) {
            // The cast matches what DanhNgonActivity puts under the "Category" key.
            ListCategoryObject listCategoryObject = (ListCategoryObject) intent.getSerializableExtra("Category");
            dataSet = listCategoryObject.getDataSet();
        }
        if(intent.hasExtra(ConstantHelper.KEY_TYPE)) {
            type = intent.getIntExtra(ConstantHelper.KEY_TYPE, 1);
        }

        initUI();
    }

    private void initUI(){
        try {
            tabs = (TabLayout) findViewById(R.id.tab_layout);
            viewPager = (ViewPager) findViewById(R.id.view_pager);

            danhNgonPaperAdapter = new DanhNgonPaperAdapter(this, getSupportFragmentManager(), dataSet, type);

            viewPager.setAdapter(danhNgonPaperAdapter);

            tabs.setupWithViewPager(viewPager);

            // Selected after the adapter is set, because before that the pager has no pages.
            viewPager.setCurrentItem(pos);
        } catch (Exception e) {
            // Any failure is printed, and the screen keeps whatever was set up before it.
            e.printStackTrace();
        }
    }
}
