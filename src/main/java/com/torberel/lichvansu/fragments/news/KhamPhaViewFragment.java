/*
 * Shows a tabbed pager of content categories inside a navigation drawer whose menu opens the app's
 * other screens, store pages, a feedback mail composer and a share action. onAttach keeps the host
 * context and activity first. onCreateView inflates the layout, looks up the tab strip and pager,
 * and wires the drawer toggle and menu listener. onViewCreated then fills the pager through an
 * adapter and binds the tabs to it. Every drawer selection goes through one switch in
 * onNavigationItemSelected, which starts the chosen target and then closes the drawer; many
 * category entries open one shared activity and differ only in the index extra they pass.
 */
package com.torberel.lichvansu.fragments.news;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.torberel.lichvansu.R;
import com.torberel.lichvansu.activities.news.DanhNgonActivity;
import com.torberel.lichvansu.activities.news.LoiChucActivity;
import com.torberel.lichvansu.activities.news.MenuLeftActivity;
import com.torberel.lichvansu.activities.news.PolicyActivity;
import com.torberel.lichvansu.activities.news.VanKhanActivity;
import com.torberel.lichvansu.activities.settings.SettingActivity;
import com.torberel.lichvansu.adapters.KhamPhaPaperAdapter;
import com.torberel.lichvansu.utils.ConstantHelper;
import com.torberel.lichvansu.utils.Utils;

public class KhamPhaViewFragment extends Fragment implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Host context saved in onAttach and used to build explicit intents, start activities and show
     * toasts, so it is only set once the fragment is attached.
     */
    private Context mContext;
    private KhamPhaPaperAdapter khamPhaPaperAdapter;
    private TabLayout tabs;
    private ViewPager viewPager;
    /**
     * Same object as mContext, cast once in onAttach; the drawer toggle and the package-manager
     * lookup use it as an AppCompatActivity.
     */
    private AppCompatActivity mAppCompatActivity;
    /**
     * Kept as a field so the header click handler and onNavigationItemSelected can close it after
     * onCreateView has returned.
     */
    private DrawerLayout drawer;

    /**
     * Tab labels handed to the pager adapter in onViewCreated, in tab order; six entries here.
     */
    private String [] Titles = {"TẤT CẢ", "TỬ VI VẬN MỆNH", "NGÀY GIỜ TỐT", "PHONG THUỶ", "CON GIÁP", "CUNG HOÀNG ĐẠO"};
    private TextView title;



    /**
     * Factory that attaches an empty argument bundle; no arguments are read anywhere in this
     * class.
     */
    public static KhamPhaViewFragment newInstance() {
        Bundle args = new Bundle();
        KhamPhaViewFragment fragment = new KhamPhaViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_kham_pha, container, false);

        // Must run before onViewCreated, which uses the tabs and viewPager fields set here.
        initComponets(view);
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar();

        drawer = view.findViewById(R.id.drawer_layout);
        NavigationView navigationView =  view.findViewById(R.id.nav_view);
        // mAppCompatActivity is already set because onAttach always runs before onCreateView.
        // Passing the toolbar makes the toggle draw its drawer icon there and open or close the
        // drawer when that icon is tapped.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                mAppCompatActivity, drawer, toolbar, R.string.drawer_open, R.string.drawer_close);
        // Registering the toggle as a drawer listener lets its icon follow the drawer as it
        // slides.
        drawer.addDrawerListener(toggle);
        // Aligns the toggle icon with whether the drawer is currently open or closed; without it
        // the icon can start in the wrong state.
        toggle.syncState();

        navigationView.setNavigationItemSelectedListener(this);
        // A null tint list shows the menu icons in their own colours instead of one common tint.
        navigationView.setItemIconTintList(null);

        // Index 0 is the first header view of the navigation view; tapping it only closes the
        // drawer.
        View headerView =  navigationView.getHeaderView(0);
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawer.closeDrawer(Gravity.START);;
            }
        });

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Lets this fragment take part in the host's options menu.
        setHasOptionsMenu(true);
        super.onViewCreated(view, savedInstanceState);

        // The child fragment manager makes the page fragments children of this fragment, so they
        // follow its lifecycle rather than the activity's.
        khamPhaPaperAdapter = new KhamPhaPaperAdapter(mContext, getChildFragmentManager(), Titles);
        viewPager.setAdapter(khamPhaPaperAdapter);
        // Called after setAdapter so the tab strip is built from the adapter's pages straight away
        // and then stays in step with swipes.
        tabs.setupWithViewPager(viewPager);

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // The cast throws ClassCastException if the host is not an AppCompatActivity, so only such
        // an activity can host this fragment.
        mAppCompatActivity = (AppCompatActivity) context;
    }


    /**
     * Looks up the two views the pager setup needs; an ID missing from the layout leaves its field
     * null rather than throwing, so only a failed cast reaches the catch.
     */
    private void initComponets(View view){
        try{
            tabs          = (TabLayout) view.findViewById(R.id.tabs);
            viewPager     = (ViewPager) view.findViewById(R.id.view_pager);

        }catch (Exception e){
            e.printStackTrace();
            Log.e("initComponets", e.getMessage());
        }
    }


    /**
     * Returns true for every item, including IDs not in the switch, which marks the item as
     * selected; an exception in any branch is caught and the drawer still closes.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        try{
            switch (menuItem.getItemId()) {
                case R.id.nav_action_sanpham:{
                    Intent goToMarket;
                    // The break in this catch leaves the switch, and it is also what lets the
                    // compiler treat goToMarket as assigned where it is used below.
                    try{
                        Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer");
                        goToMarket = new Intent(Intent.ACTION_VIEW).setData(uri);
                    }catch (Exception e){ e.printStackTrace(); break;}
                    // Failure to start the viewer, for example when no app handles the link, is
                    // ignored without any message.
                    try{
                        startActivity(goToMarket);
                    }catch (Exception ignored){ }
                    break;
                }

                case R.id.nav_action_danhgia:
                {
                    // Tries the market: scheme first, which only resolves when a store app is
                    // installed; otherwise startActivity throws ActivityNotFoundException and the
                    // web page below is opened instead.
                    try{
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW)
                                .setData(Uri.parse("market://details?id="+"com.torberel.lichvansu"));
                        startActivity(goToMarket);
                    } catch (Exception e) {
                        // Fallback to the store's web page for the same package, which any app
                        // handling https links can open.
                        try{
                            Intent goToMarket = new Intent(Intent.ACTION_VIEW)
                                    .setData(Uri.parse("https://play.google.com/store/apps/details?id="+"com.torberel.lichvansu"));
                            startActivity(goToMarket);
                        }catch (Exception ex) {ex.printStackTrace();}
                    }
                    break;
                }

                case R.id.nav_action_gopy:{
                    try{
                        Intent emailIntent = new Intent(Intent.ACTION_SEND);

                        // The message/rfc822 type asks for a mail composer; the recipient array
                        // and subject fill its To and Subject fields.
                        emailIntent.setType("message/rfc822");
                        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@calendar.example"});
                        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Góp ý Ứng Dụng Lịch Ngày ");
                        // Restricting the intent to one package means only that app can handle it,
                        // so the check below fails whenever that app is not installed.
                        emailIntent.setPackage("com.google.android.gm");

                        // resolveActivity returns null when no activity matches; checking first
                        // avoids ActivityNotFoundException and shows a toast instead.
                        if (emailIntent.resolveActivity(mAppCompatActivity.getPackageManager()) != null)
                            startActivity(emailIntent);
                        else
                        {
                            Toast.makeText(mContext, "Gmail App chưa được cài đặt!", Toast.LENGTH_SHORT).show();
                        }

                    }catch (Exception e){ e.printStackTrace();}

                    break;
                }

                case R.id.nav_action_dieukhoan:{
                    try{
                        Intent intent = new Intent(mContext, PolicyActivity.class);
                        // mContext is the host activity, so the explicit intent starts without
                        // needing a new-task flag.
                        mContext.startActivity(intent);
                    }catch (Exception e){ e.printStackTrace();}
                    break;
                }



                case R.id.nav_action_chiase:{
                    // Sharing is left entirely to the helper, which receives the host context.
                    Utils.shareIt(mContext);
                    break;
                }


                // This and the following entries have no try of their own; an exception from
                // startActivity falls through to the outer catch.
                case R.id.nav_action_loichuc:
                {
                    Intent intent = new Intent(mContext, LoiChucActivity.class);
                    mContext.startActivity(intent);
                    break;
                }

                case R.id.nav_action_setting:
                {
                    Intent intent = new Intent(mContext, SettingActivity.class);
                    mContext.startActivity(intent);
                    break;
                }


                // The entries that open MenuLeftActivity differ only in KEY_INDEX: nav_action_tuvi
                // 1, cunghoangdao 2, phongthuy 3, nhantuonghoc 4, tamlinh 5, blogcuocsong 6,
                // giaimagiacmo 7, ngam 8 and phongtuctapquan 9.
                case R.id.nav_action_cunghoangdao :
                {
                    Intent intentGoMenuLeftAc = new Intent(mContext, MenuLeftActivity.class);
                    intentGoMenuLeftAc.putExtra(ConstantHelper.KEY_INDEX, 2);
                    mContext.startActivity(intentGoMenuLeftAc);
                    break;

                }

                case R.id.nav_action_phongthuy :
                {
                    Intent intentGoMenuLeftAc = new Intent(mContext, MenuLeftActivity.class);
                    intentGoMenuLeftAc.putExtra(ConstantHelper.KEY_INDEX, 3);
                    mContext.startActivity(intentGoMenuLeftAc);
                    break;

                }


                case R.id.nav_action_nhantuonghoc :
                {
                    Intent intentGoMenuLeftAc = new Intent(mContext, MenuLeftActivity.class);
                    intentGoMenuLeftAc.putExtra(ConstantHelper.KEY_INDEX, 4);
                    mContext.startActivity(intentGoMenuLeftAc);
                    break;

                }

                case R.id.nav_action_tamlinh :
                {
                    Intent intentGoMenuLeftAc = new Intent(mContext, MenuLeftActivity.class);
                    intentGoMenuLeftAc.putExtra(ConstantHelper.KEY_INDEX, 5);
                    mContext.startActivity(intentGoMenuLeftAc);
                    break;

                }

                case R.id.nav_action_blogcuocsong :
                {
                    Intent intentGoMenuLeftAc = new Intent(mContext, MenuLeftActivity.class);
                    intentGoMenuLeftAc.putExtra(ConstantHelper.KEY_INDEX, 6);
                    mContext.startActivity(intentGoMenuLeftAc);
                    break;

                }

                case R.id.nav_action_giaimagiacmo :
                {
                    Intent intentGoMenuLeftAc = new Intent(mContext, MenuLeftActivity.class);
                    intentGoMenuLeftAc.putExtra(ConstantHelper.KEY_INDEX, 7);
                    mContext.startActivity(intentGoMenuLeftAc);
                    break;

                }

                case R.id.nav_action_ngam :
                {
                    Intent intentGoMenuLeftAc = new Intent(mContext, MenuLeftActivity.class);
                    intentGoMenuLeftAc.putExtra(ConstantHelper.KEY_INDEX, 8);
                    mContext.startActivity(intentGoMenuLeftAc);
                    break;

                }

                case R.id.nav_action_phongtuctapquan :
                {
                    Intent intentGoMenuLeftAc = new Intent(mContext, MenuLeftActivity.class);
                    intentGoMenuLeftAc.putExtra(ConstantHelper.KEY_INDEX, 9);
                    mContext.startActivity(intentGoMenuLeftAc);
                    break;

                }

                case R.id.nav_action_vankhan :
                {
                    Intent intent = new Intent(mContext, VanKhanActivity.class);
                    mContext.startActivity(intent);
                    break;

                }


                case R.id.nav_action_tuvi :
                {
                    Intent intentGoMenuLeftAc = new Intent(mContext, MenuLeftActivity.class);
                    intentGoMenuLeftAc.putExtra(ConstantHelper.KEY_INDEX, 1);
                    mContext.startActivity(intentGoMenuLeftAc);
                    break;

                }

                case R.id.nav_action_danhngon :
                {
                    Intent intent = new Intent(mContext, DanhNgonActivity.class);
                    mContext.startActivity(intent);
                    break;

                }

            }
        }catch (Exception e){
            e.printStackTrace();}

        // Outside the try, so the drawer closes after every selection whether or not the chosen
        // branch succeeded.
        drawer.closeDrawer(Gravity.START);
        return true;
    }
}
