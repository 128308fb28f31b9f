/*
 * Hosts one CategoryFragment chosen by an integer index from the launching intent and sets the
 * toolbar title to that category's display name. onCreate reads the index, defaulting to 1 when
 * the extra is missing, and setSelectNav maps indexes 1 through 10 to a category id and title,
 * then places the fragment in the frame layout. Any other index leaves the frame empty and the
 * title unchanged.
 */
package com.torberel.lichvansu.activities.news;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.torberel.lichvansu.R;
import com.torberel.lichvansu.fragments.news.CategoryFragment;
import com.torberel.lichvansu.utils.ConstantHelper;

public class MenuLeftActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private TextView title;
    /**
     * Index of the category to show, read once from the intent in onCreate.
     */
    private int pos;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tuvi);
        toolbar = (Toolbar) findViewById(R.id.toolbarLogin);
        title = (TextView) findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish(); // Close this and return to preview activity (if there is any)
            }
        });
        Intent intent=getIntent();
        // A missing extra defaults to 1, which selects the first case in setSelectNav.
        pos=intent.getIntExtra(ConstantHelper.KEY_INDEX,1);
        setSelectNav(pos);
    }

    /**
     * Maps the index to a fragment and a title, and each case passes the same text both to the
     * fragment and to the toolbar title.
     */
    private void setSelectNav(int pos){
        if( pos > 0 ) {
            CategoryFragment fragment = null;
            try {
                switch (pos){
                    case 1:
                        fragment=CategoryFragment.newInstance(ConstantHelper.CATEGORY_TUVI,"TỬ VI");
                        title.setText("TỬ VI");
                        break;
                    case 2:
                        fragment=CategoryFragment.newInstance(ConstantHelper.CATEGORY_CUNGHOANGDAO,"CUNG HOÀNG ĐẠO");
                        title.setText("CUNG HOÀNG ĐẠO");
                        break;
                    case 3:
                        fragment=CategoryFragment.newInstance(ConstantHelper.CATEGORY_PHONG_THUY,"PHONG THUỶ");
                        title.setText("PHONG THUỶ");
                        break;
                    case 4:
                        fragment=CategoryFragment.newInstance(ConstantHelper.CATEGORY_NHAN_TUONG_HOC,"NHÂN TƯỚNG HỌC");
                        title.setText("NHÂN TƯỚNG HỌC");
                        break;
                    case 5:
                        fragment=CategoryFragment.newInstance(ConstantHelper.CATEGORY_TAM_LINH,"TÂM LINH");
                        title.setText("TÂM LINH");
                        break;
                    case 6:
                        fragment=CategoryFragment.newInstance(ConstantHelper.CATEGORY_BLOG_CUOC_SONG,"BLOG CUỘC SỐNG");
                        title.setText("BLOG CUỘC SỐNG");
                        break;
                    case 7:
                        // Cases 7 to 10 pass numeric category ids directly instead of
                        // ConstantHelper fields.
                        fragment=CategoryFragment.newInstance(432,"GIẢI MÃ GIẤC MƠ");
                        title.setText("GIẢI MÃ GIẤC MƠ");
                        break;
                    case 8:
                        fragment=CategoryFragment.newInstance(583,"NGẮM");
                        title.setText("NGẮM");
                        break;
                    case 9:
                        fragment=CategoryFragment.newInstance(536,"PHONG TỤC TẬP QUÁN");
                        title.setText("PHONG TỤC TẬP QUÁN");
                        break;
                    case 10:
                        fragment=CategoryFragment.newInstance(280,"CHỌN NGÀY TỐT");
                        title.setText("CHỌN NGÀY TỐT");
                        break;
                }
                // fragment stays null for any index above 10, so nothing is committed then.
                if( fragment != null ) {
                    // replace removes any fragment already in the frame before adding this one.
                    getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout, fragment).commit();
                }
            }catch (Exception ex){ex.printStackTrace();}
        }
    }
}
