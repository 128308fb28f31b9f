/*
 * Shows a news screen: a tabbed pager of article categories under a toolbar installed as the
 * activity's action bar, a search button, and a navigation drawer whose menu opens the app's other
 * screens, store pages, a feedback mail composer and a share action. onAttach keeps the host
 * context and activity. onCreateView builds the views, wires the drawer and registers with the
 * default EventBus, and onViewCreated fills the pager and gives the first tab an icon. While the
 * view exists, events with a matching id move the pager to the page for a category id carried in
 * the event; onDestroyView unregisters, so no event reaches a destroyed view. Drawer selections go
 * through one switch that starts the chosen target and then closes the drawer.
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
import android.widget.ImageView;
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
import com.torberel.lichvansu.activities.news.SearchArticleActivity;
import com.torberel.lichvansu.activities.news.VanKhanActivity;
import com.torberel.lichvansu.activities.settings.SettingActivity;
import com.torberel.lichvansu.adapters.NewsPaperAdapter;
import com.torberel.lichvansu.objects.MessageEventObj;
import com.torberel.lichvansu.utils.ConstantHelper;
import com.torberel.lichvansu.utils.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Arrays;

public class NewsViewFragment extends Fragment implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Host context saved in onAttach and used for explicit intents, activity starts and toasts.
     */
    private Context mContext;
    private NewsPaperAdapter newsPaperAdapter;
    private TabLayout tabs;
    private ViewPager viewPager;
    /**
     * Search button wired in initComponets to open the article search screen.
     */
    private ImageView search_btn;
    private AppCompatActivity mAppCompatActivity;
    /**
     * Field so the header click, the menu handler and nothing else needs to look it up again after
     * onCreateView.
     */
    private DrawerLayout drawer;
    private TextView title;

    /**
     * Eight tab labels for the pager adapter in tab order; tab 0 is given an icon in
     * onViewCreated.
     */
    private String [] Titles = {"", "TỬ VI", "CUNG HOÀNG ĐẠO", "PHONG THỦY", "NHÂN TƯỚNG HỌC", "TÂM LINH", "BLOG CUỘC SỐNG","GIẢI MÃ GIẤC MƠ"};
    /**
     * The process-wide default bus; whoever posts MessageEventObj must use this same bus for
     * onMessageEvent to receive it.
     */
    private EventBus eventBus= EventBus.getDefault();;




    /**
     * Factory that attaches an empty argument bundle; no arguments are read in this class.
     */
    public static NewsViewFragment newInstance() {
        Bundle args = new Bundle();
        NewsViewFragment fragment = new NewsViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_news_view, container, false);

        initComponets(view);
        // The toolbar becomes the activity's support action bar with its default title hidden;
        // setSupportActionBar throws if the activity already has a window action bar.
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);

        drawer = view.findViewById(R.id.drawer_layout);
        NavigationView navigationView =  view.findViewById(R.id.nav_view);
        // Safe to use mAppCompatActivity here because onAttach always runs before onCreateView;
        // the toolbar receives the drawer icon that opens and closes the drawer.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                mAppCompatActivity, drawer, toolbar, R.string.drawer_open, R.string.drawer_close);
        drawer.addDrawerListener(toggle);
        // Syncs the toggle icon with the drawer's current open or closed state.
        toggle.syncState();

        navigationView.setNavigationItemSelectedListener(this);
        // A null tint list keeps the menu icons in their own colours.
        navigationView.setItemIconTintList(null);

        // Header view 0 is the first drawer header; tapping it only closes the drawer.
        View headerView =  navigationView.getHeaderView(0);
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawer.closeDrawer(Gravity.START);;
            }
        });


        // Registration happens here so it pairs with the unregister in onDestroyView. onCreateView
        // runs again whenever the view is rebuilt, and the guard avoids the exception EventBus
        // throws when one subscriber registers twice.
        if (!eventBus.isRegistered(NewsViewFragment.this))
            eventBus.register(NewsViewFragment.this);


        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Lets this fragment take part in the host's options menu.
        setHasOptionsMenu(true);
        super.onViewCreated(view, savedInstanceState);

        // Child fragment manager so the page fragments follow this fragment's lifecycle.
        newsPaperAdapter = new NewsPaperAdapter(mContext, getChildFragmentManager(), Titles);
        viewPager.setAdapter(newsPaperAdapter);
        // Runs after setAdapter so the tabs are built from the adapter's pages at once.
        tabs.setupWithViewPager(viewPager);
        // getTabAt returns null when the adapter has no pages, and that would throw here outside
        // any try, so the adapter must supply at least one page.
        tabs.getTabAt(0).setIcon(R.mipmap.icon_home);

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // The cast throws ClassCastException unless the host is an AppCompatActivity.
        mAppCompatActivity = (AppCompatActivity) context;
    }

    @Override
    public void onDestroyView() {
        // Unregistering as the view goes away keeps onMessageEvent from touching viewPager after
        // it is destroyed; the guard keeps a repeat call from throwing.
        if (eventBus.isRegistered(NewsViewFragment.this))
            eventBus.unregister(NewsViewFragment.this);
        super.onDestroyView();
    }



    /**
     * If search_btn is missing from the layout, setOnClickListener throws NullPointerException;
     * the catch logs it and keeps the tab and pager fields already set.
     */
    private void initComponets(View view){
        try{
            tabs          = (TabLayout) view.findViewById(R.id.tabs);
            viewPager     = (ViewPager) view.findViewById(R.id.view_pager);
            search_btn    =(ImageView)view.findViewById(R.id.search_btn);
            search_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Starts the search screen through the host activity with no extras.
                    Intent searchActIntent =  new Intent(mContext, SearchArticleActivity.class);
                    mAppCompatActivity.startActivity(searchActIntent);
                }
            });

        }catch (Exception e){
            e.printStackTrace();
            Log.e("initComponets", e.getMessage());
        }
    }



    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        try{
            switch (menuItem.getItemId()) {
                case R.id.nav_action_sanpham:{
                    Intent goToMarket;
                    // The break in the catch exits the switch and lets the compiler treat
                    // goToMarket as definitely assigned below.
                    try{
                        Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer");
                        goToMarket = new Intent(Intent.ACTION_VIEW).setData(uri);
                    }catch (Exception e){ e.printStackTrace(); break;}
                    try{
                        startActivity(goToMarket);
                    }catch (Exception ignored){ }
                    break;
                }
                case R.id.nav_action_danhgia:
                {
                    // The market: scheme resolves only with a store app installed; otherwise
                    // ActivityNotFoundException sends control to the web-page fallback.
                    try{
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW)
                                .setData(Uri.parse("market://details?id="+"com.torberel.lichvansu"));
                        startActivity(goToMarket);
                    } catch (Exception e) {
                        try{
                            Intent goToMarket = new Intent(Intent.ACTION_VIEW)
                                    .setData(Uri.parse("https://play.google.com/store/apps/details?id="+"com.torberel.lichvansu"));
                            startActivity(goToMarket);
                        }catch (Exception ex) {ex.printStackTrace();}
                    }
                    break;
                }

                case R.id.nav_action_gopy:
                {
                    try{
                        Intent emailIntent = new Intent(Intent.ACTION_SEND);

                        // message/rfc822 asks for a mail composer, with the recipient and subject
                        // prefilled.
                        emailIntent.setType("message/rfc822");
                        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@calendar.example"});
                        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Góp ý Ứng Dụng Lịch Ngày ");
                        // Limited to one package, so the resolve check fails and the toast shows
                        // when that app is absent.
                        emailIntent.setPackage("com.google.android.gm");

                        // Checking resolveActivity first avoids ActivityNotFoundException from
                        // startActivity.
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
                        mContext.startActivity(intent);
                    }catch (Exception e){ e.printStackTrace();}
                    break;
                }

                case R.id.nav_action_chiase:{
                    // Sharing is left to the helper with the host context.
                    Utils.shareIt(mContext);
                    break;
                }



                // From here on, branches have no own try; an exception from startActivity lands in
                // the outer catch.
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



                // KEY_INDEX picks the section in MenuLeftActivity: tuvi 1, cunghoangdao 2,
                // phongthuy 3, nhantuonghoc 4, tamlinh 5, blogcuocsong 6, giaimagiacmo 7, ngam 8,
                // phongtuctapquan 9.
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

        // Outside the try, so every selection closes the drawer even after a failed branch.
        drawer.closeDrawer(Gravity.START);
        return true;
    }

    /**
     * MAIN delivers the event on the UI thread, so setCurrentItem may touch the pager whatever
     * thread posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventObj event){

        try{
            // Events with any other id are ignored without effect.
            if(event.getMessageEventId() == 1234){

                // The payload must be an Integer category id; otherwise the page is not switched
                int categoryId = (int)event.getData();

                // A null or non-Integer payload throws before this line. The catch below logs it,
                // so the page stays as it is. NewsPaperAdapter shows these categories on pages 1
                // to 7; any other id goes to the home page.
                int position = Arrays.asList(ConstantHelper.CATEGORY_TUVI, ConstantHelper.CATEGORY_CUNGHOANGDAO,
                        ConstantHelper.CATEGORY_PHONG_THUY, ConstantHelper.CATEGORY_NHAN_TUONG_HOC,
                        ConstantHelper.CATEGORY_TAM_LINH, ConstantHelper.CATEGORY_BLOG_CUOC_SONG, 432).indexOf(categoryId) + 1;
                // Worked example: CATEGORY_TUVI sits at index 0, so indexOf gives 0 and the pager
                // moves to page 1; 432 sits at index 6, giving page 7. If an id appeared twice in
                // the list, indexOf would pick its first position.
                viewPager.setCurrentItem(position);
            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }



}
