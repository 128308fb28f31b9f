/*
 * Shows a single expandable grid whose menu and click behaviour are chosen by the index passed to
 * newInstance. The index travels in the arguments Bundle and is read into pos in onCreate.
 * onCreateView then uses pos to build the adapter in initComponets and the matching listener in
 * setClik; both switch on the same values 1 to 5. Each listener reads the tapped item from the
 * list its adapter was built on and launches an activity. Some launches go straight to the context
 * and some through startActivityByIntent's three-second guard.
 */
package com.torberel.lichvansu.fragments.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.torberel.lichvansu.R;
import com.torberel.lichvansu.activities.calendars.ChangeDate;
import com.torberel.lichvansu.activities.calendars.NgayGioTotActivity;
import com.torberel.lichvansu.activities.calendars.TuViVanMenhActivity;
import com.torberel.lichvansu.activities.news.ChieuTaiActivity;
import com.torberel.lichvansu.activities.news.CungHoangDaoDetailActivity;
import com.torberel.lichvansu.activities.news.TuViDetailActivity;
import com.torberel.lichvansu.activities.news.VanKhanActivity;
import com.torberel.lichvansu.activities.phongthuy.PtHuongNhaActivity;
import com.torberel.lichvansu.activities.phongthuy.PtPhongNguActivity;
import com.torberel.lichvansu.activities.phongthuy.PtSoDienThoaiActivity;
import com.torberel.lichvansu.adapters.KhamPhaMenuAdapter;
import com.torberel.lichvansu.customviews.ExpandableHeightGridView;
import com.torberel.lichvansu.objects.IconLink;
import com.torberel.lichvansu.thuocloban.activity.ThuocLoBanActivity;
import com.torberel.lichvansu.utils.ConstantHelper;
import com.torberel.lichvansu.utils.StringHelper;
import com.torberel.lichvansu.utils.Utils;

import java.util.List;

public class KhamPhaChildFragment extends Fragment {
    private AppCompatActivity mAppCompatActivity;
    private Context mContext;
    private ExpandableHeightGridView gr_item;
    private KhamPhaMenuAdapter adapter;
    /**
     * All five lists are loaded per instance even though pos selects only one; a listener indexes
     * the same list object its adapter received.
     */
    private List<IconLink> conGiapMenu = StringHelper.getMenuConGiap();
    private List<IconLink> tuviVanMenhMenu = StringHelper.getMenuTuViVanMenh();
    private List<IconLink> cungHoangDaoMenu = StringHelper.getMenuCungHoangDao();
    private List<IconLink> phongthuyMenu = StringHelper.getMenuPhongThuy();
    private List<IconLink> ngaygioMenu = StringHelper.getNgayGioTotMenu();
    /**
     * Stores i under KEY_INDEX so it survives fragment re-creation. Only 1 to 5 produce content;
     * any other value yields a grid with no adapter and no click handling.
     */
    public static KhamPhaChildFragment newInstance(int i) {
        Bundle args = new Bundle();
        args.putInt(ConstantHelper.KEY_INDEX, i);
        KhamPhaChildFragment fragment = new KhamPhaChildFragment();
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Stays 0 when arguments are absent or lack the key, and 0 matches no case in either switch.
     */
    private int pos;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_khampha_child, container, false);
        initComponets(view);
        setClik();
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onCreate runs before onCreateView, so pos is set before initComponets and setClik read
        // it.
        if (getArguments() != null) {
            pos = getArguments().getInt(ConstantHelper.KEY_INDEX, 0);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext=context;
        // The cast requires the host to be an AppCompatActivity. mContext is set here before
        // onCreateView, which uses it for adapters and Intents.
        mAppCompatActivity= (AppCompatActivity) context;
    }

    /**
     * Binds gr_item to one menu chosen by pos. Exceptions are printed and logged, and the view is
     * still returned.
     */
    private void initComponets(View view) {
        try {
            gr_item=(ExpandableHeightGridView) view.findViewById(R.id.gr_item);
            // Mapping: 1 to tuviVanMenhMenu, 2 to ngaygioMenu, 3 to phongthuyMenu, 4 to
            // conGiapMenu, 5 to cungHoangDaoMenu. setClik must follow the same numbering so that
            // click positions index the displayed list.
            switch (pos) {
                case 1:
                    adapter=new KhamPhaMenuAdapter(mContext,tuviVanMenhMenu);
                    gr_item.setAdapter(adapter);
                    gr_item.setExpanded(true);
                    break;
                case 2:
                    adapter=new KhamPhaMenuAdapter(mContext,ngaygioMenu);
                    gr_item.setAdapter(adapter);
                    gr_item.setExpanded(true);
                    break;
                case 3:
                    adapter=new KhamPhaMenuAdapter(mContext,phongthuyMenu);
                    gr_item.setAdapter(adapter);
                    gr_item.setExpanded(true);
                    break;
                case 4:
                    adapter=new KhamPhaMenuAdapter(mContext,conGiapMenu);
                    gr_item.setAdapter(adapter);
                    gr_item.setExpanded(true);
                    break;
                case 5:
                    adapter=new KhamPhaMenuAdapter(mContext,cungHoangDaoMenu);
                    gr_item.setAdapter(adapter);
                    gr_item.setExpanded(true);
                    break;
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e("initComponets",ex.getMessage());
        }
    }

    private void setClik() {
        // Uses the same pos numbering as initComponets, and sets exactly one listener on gr_item
        // for the chosen menu.
        switch (pos) {
            case 1:
                gr_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        Intent intent = new Intent(mContext, TuViVanMenhActivity.class);
                        intent.putExtra(ConstantHelper.KEY_NGAYGIOTOT_CONGVIEC, tuviVanMenhMenu.get(i).IconName);
                        intent.putExtra(ConstantHelper.KEY_NGAYGIOTOT_CONGVIEC_DESC, tuviVanMenhMenu.get(i).IconDesc);
                        // Started directly rather than through startActivityByIntent, so each tap
                        // launches at once with no three-second window.
                        mContext.startActivity(intent);
                    }
                });
                break;
            case 2:
                gr_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        Intent intent;
                        // Only DoiNgay and VanKhan pass through the three-second guard; NguHanh
                        // and the default branch start immediately. A null IconName makes the
                        // String switch throw NullPointerException.
                        switch (ngaygioMenu.get(i).IconName){
                            case ("DoiNgay"):
                                intent= new Intent(mContext, ChangeDate.class);
                                startActivityByIntent(intent);
                                break;
                            case ("NguHanh"):
                                intent = new Intent(mContext, TuViVanMenhActivity.class);
                                intent.putExtra(ConstantHelper.KEY_NGAYGIOTOT_CONGVIEC, ngaygioMenu.get(i).IconName);
                                intent.putExtra(ConstantHelper.KEY_NGAYGIOTOT_CONGVIEC_DESC, ngaygioMenu.get(i).IconDesc);
                                mContext.startActivity(intent);
                                break;
                            case ("VanKhan"):
                                intent=new Intent(mContext, VanKhanActivity.class);
                                startActivityByIntent(intent);
                                break;
                            default:
                                intent = new Intent(mContext,NgayGioTotActivity.class);
                                intent.putExtra(ConstantHelper.KEY_NGAYGIOTOT_CONGVIEC, ngaygioMenu.get(i).IconName);
                                intent.putExtra(ConstantHelper.KEY_NGAYGIOTOT_CONGVIEC_DESC, ngaygioMenu.get(i).IconDesc);
                                mContext.startActivity(intent);
                                break;
                        }
                    }
                });
                break;
            case 3:
                gr_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        Intent intent;
                        // Dispatch is by IconName string, so an entry whose name matches none of
                        // the six cases does nothing. Example: with pos 3, tapping the item named
                        // ThuocLoBan opens ThuocLoBanActivity. Every branch here launches without
                        // the guard.
                        switch (phongthuyMenu.get(i).IconName){
                            case ("HuongNha"):
                                intent = new Intent(mContext, PtHuongNhaActivity.class);
                                mContext.startActivity(intent);
                                break;
                            case ("PhongNgu"):
                                intent = new Intent(mContext, PtPhongNguActivity.class);
                                mContext.startActivity(intent);
                                break;
                            case ("SoDienThoai"):
                                intent = new Intent(mContext, PtSoDienThoaiActivity.class);
                                mContext.startActivity(intent);
                                break;
                            case ("ThuocLoBan"):
                                intent = new Intent(mContext, ThuocLoBanActivity.class);
                                mContext.startActivity(intent);
                                break;
                            case ("ChieuTai"):
                                intent = new Intent(mContext, ChieuTaiActivity.class);
                                mContext.startActivity(intent);
                                break;
                            case ("Laban"):
                                // Instead of an Intent, passes the context and a fixed package
                                // name to Utils.startNewActivity.
                                Utils.startNewActivity(mContext, "com.torberel.androidcompass");
                                break;
                        }
                    }
                });
                break;
            case 4:
                gr_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        Intent intent=new Intent(mContext, TuViDetailActivity.class);
                        // Sends only the tapped position, which indexes conGiapMenu; for example,
                        // the first cell sends 0.
                        intent.putExtra(ConstantHelper.KEY_INDEX,i);
                        mContext.startActivity(intent);
                    }
                });
                break;
            case 5:
                gr_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        Intent intent=new Intent(mContext, CungHoangDaoDetailActivity.class);
                        // Sends the position within cungHoangDaoMenu, so the detail screen must
                        // read KEY_INDEX in that list's order.
                        intent.putExtra(ConstantHelper.KEY_INDEX,i);
                        mContext.startActivity(intent);
                    }
                });
                break;
        }



    }

    /**
     * Debounce state: the flag drops to false before the launch, and the timer's onFinish restores
     * it 3000 ms later.
     */
    private CountDownTimer countDownTimer;
    private boolean flagStartActivity = true;
    /**
     * A call made while the flag is false is ignored, not queued. Example: a tap 1 s after a
     * guarded launch does nothing, while a tap at 3.1 s launches. Direct mContext.startActivity
     * calls elsewhere in this class neither check nor set the flag.
     */
    private void startActivityByIntent(Intent intent) {
        try {
            if (flagStartActivity) {
                flagStartActivity = false;
                mContext.startActivity(intent);
                countDownTimer = new CountDownTimer(3000, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) { }
                    @Override
                    public void onFinish() {
                        // Releases the finished timer's reference before re-enabling launches;
                        // cancel after completion changes nothing.
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                            countDownTimer = null;
                        }
                        flagStartActivity = true;
                    }
                }.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
