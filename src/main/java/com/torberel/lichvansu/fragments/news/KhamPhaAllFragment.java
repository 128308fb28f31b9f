/*
 * Builds a screen of five expandable grids and turns taps on their cells into activity launches.
 * Each grid gets a KhamPhaMenuAdapter over its own IconLink menu list from StringHelper. onAttach
 * stores the context, then onCreateView inflates the layout, binds the adapters in initComponets
 * and attaches click listeners in setClik, which relies on the grid fields assigned just before
 * it. Each listener looks the tapped position up in the same list its adapter received. Most
 * launches go through startActivityByIntent, which admits one launch per three-second window.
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

public class KhamPhaAllFragment extends Fragment {

    private AppCompatActivity mAppCompatActivity;
    private Context mContext;

    private KhamPhaMenuAdapter khamPhaMenuAdapter;
    private ExpandableHeightGridView gv_congiap;
    private ExpandableHeightGridView gr_tuvi;
    private ExpandableHeightGridView gr_hoangdao;
    private ExpandableHeightGridView gr_phongthuy;
    private ExpandableHeightGridView gr_ngaygiotot;
    private KhamPhaMenuAdapter tuvi_adapter;
    private KhamPhaMenuAdapter cunghoangdao_apdapter;
    private KhamPhaMenuAdapter phongthuy_adapter;
    private KhamPhaMenuAdapter ngaygio_adapter;
    /**
     * Each list is fetched per fragment instance when the object is constructed, before onAttach.
     * The adapters and the click handlers use the same list objects, so a clicked position indexes
     * the list the grid was built from.
     */
    private List<IconLink> conGiapMenu = StringHelper.getMenuConGiap();
    private List<IconLink> tuviVanMenhMenu = StringHelper.getMenuTuViVanMenh();
    private List<IconLink> cungHoangDaoMenu = StringHelper.getMenuCungHoangDao();
    private List<IconLink> phongthuyMenu = StringHelper.getMenuPhongThuy();
    private List<IconLink> ngaygioMenu = StringHelper.getNgayGioTotMenu();
    /**
     * Attaches an empty arguments Bundle; nothing in this class reads arguments back.
     */
    public static KhamPhaAllFragment newInstance() {
        Bundle args = new Bundle();
        KhamPhaAllFragment fragment = new KhamPhaAllFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view= inflater.inflate(R.layout.fragment_khampha_all, container, false);
        // Order matters: setClik calls setOnItemClickListener on the grid fields that
        // initComponets assigns, so it must run second.
        initComponets(view);
        setClik();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The fragment lifecycle calls onAttach before onCreateView, so mContext is ready when
        // adapters and Intents are built. The cast requires the host to be an AppCompatActivity,
        // otherwise it throws ClassCastException.
        mContext=context;
        mAppCompatActivity= (AppCompatActivity) context;
    }

    /**
     * Binds each grid found in the layout to a fresh adapter over its menu and switches it to
     * expanded mode. An exception is printed and logged, and the method returns early, so any grid
     * after the failing step keeps no adapter.
     */
    private void initComponets(View view) {
        try {
            gv_congiap=(ExpandableHeightGridView) view.findViewById(R.id.gr_congiap);
            gr_tuvi=(ExpandableHeightGridView) view.findViewById(R.id.gr_tuvi);
            gr_hoangdao=(ExpandableHeightGridView) view.findViewById(R.id.gr_hoangdao);
            gr_phongthuy=(ExpandableHeightGridView) view.findViewById(R.id.gr_phongthuy);
            gr_ngaygiotot=(ExpandableHeightGridView) view.findViewById(R.id.gr_ngaygiotot);
            khamPhaMenuAdapter=new KhamPhaMenuAdapter(mContext,conGiapMenu);
            gv_congiap.setAdapter(khamPhaMenuAdapter);
            gv_congiap.setExpanded(true);

            tuvi_adapter=new KhamPhaMenuAdapter(mContext,tuviVanMenhMenu);
            gr_tuvi.setAdapter(tuvi_adapter);
            gr_tuvi.setExpanded(true);

            cunghoangdao_apdapter=new KhamPhaMenuAdapter(mContext,cungHoangDaoMenu);
            gr_hoangdao.setAdapter(cunghoangdao_apdapter);
            gr_hoangdao.setExpanded(true);

            phongthuy_adapter=new KhamPhaMenuAdapter(mContext,phongthuyMenu);
            gr_phongthuy.setAdapter(phongthuy_adapter);
            gr_phongthuy.setExpanded(true);

            ngaygio_adapter=new KhamPhaMenuAdapter(mContext,ngaygioMenu);
            gr_ngaygiotot.setAdapter(ngaygio_adapter);
            gr_ngaygiotot.setExpanded(true);


        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e("initComponets",ex.getMessage());
        }
    }

    /**
     * Registers one listener per grid. The position i a listener receives is the index into the
     * matching menu list.
     */
    private void setClik() {
        gr_tuvi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(mContext, TuViVanMenhActivity.class);
                // The tapped item's IconName and IconDesc travel under the two
                // KEY_NGAYGIOTOT_CONGVIEC keys.
                intent.putExtra(ConstantHelper.KEY_NGAYGIOTOT_CONGVIEC, tuviVanMenhMenu.get(i).IconName);
                intent.putExtra(ConstantHelper.KEY_NGAYGIOTOT_CONGVIEC_DESC, tuviVanMenhMenu.get(i).IconDesc);
                startActivityByIntent(intent);
            }
        });

        gv_congiap.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent=new Intent(mContext, TuViDetailActivity.class);
                // Only the position is sent, so TuViDetailActivity receives the cell index in
                // conGiapMenu order; for example, the third cell sends 2.
                intent.putExtra(ConstantHelper.KEY_INDEX,i);
                startActivityByIntent(intent);
            }
        });

        gr_hoangdao.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent=new Intent(mContext, CungHoangDaoDetailActivity.class);
                intent.putExtra(ConstantHelper.KEY_INDEX,i);
                startActivityByIntent(intent);
            }
        });
        gr_phongthuy.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Dispatch uses the item's own pos field rather than the grid position, so each
                // entry keeps its target even if the list order changes. A pos outside 0 to 5
                // matches no case and launches nothing.
                int pos=phongthuyMenu.get(i).pos;
                switch (pos){
                    case 0:
                        Intent intent = new Intent(mContext, PtHuongNhaActivity.class);
                        startActivityByIntent(intent);
                        break;
                    case 1:
                        intent = new Intent(mContext, PtPhongNguActivity.class);
                        startActivityByIntent(intent);
                        break;
                    case 2:
                        intent = new Intent(mContext, PtSoDienThoaiActivity.class);
                        startActivityByIntent(intent);
                        break;
                    case 3:
                        intent = new Intent(mContext, ThuocLoBanActivity.class);
                        startActivityByIntent(intent);
                        break;
                    case 4:
                        intent = new Intent(mContext, ChieuTaiActivity.class);
                        startActivityByIntent(intent);
                        break;
                    case 5:
                        // Rather than building an Intent, this case hands Utils.startNewActivity
                        // the context and a fixed package name, and does not pass through the
                        // three-second guard.
                        Utils.startNewActivity(mContext, "com.torberel.androidcompass");
                        break;
                }
            }
        });
        gr_ngaygiotot.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent;
                // Three IconName values have dedicated targets, and every other name goes to
                // NgayGioTotActivity with its name and description. A String switch throws
                // NullPointerException if IconName is null.
                switch (ngaygioMenu.get(i).IconName){
                    case ("DoiNgay"):
                        intent= new Intent(mContext, ChangeDate.class);
                        startActivityByIntent(intent);
                        break;
                    case ("NguHanh"):
                        // NguHanh opens the same activity as the gr_tuvi grid, with the same two
                        // extras.
                        intent = new Intent(mContext, TuViVanMenhActivity.class);
                        intent.putExtra(ConstantHelper.KEY_NGAYGIOTOT_CONGVIEC, ngaygioMenu.get(i).IconName);
                        intent.putExtra(ConstantHelper.KEY_NGAYGIOTOT_CONGVIEC_DESC, ngaygioMenu.get(i).IconDesc);
                        startActivityByIntent(intent);
                        break;
                    case ("VanKhan"):
                        intent=new Intent(mContext, VanKhanActivity.class);
                        startActivityByIntent(intent);
                        break;
                    default:
                        intent = new Intent(mContext,NgayGioTotActivity.class);
                        intent.putExtra(ConstantHelper.KEY_NGAYGIOTOT_CONGVIEC, ngaygioMenu.get(i).IconName);
                        intent.putExtra(ConstantHelper.KEY_NGAYGIOTOT_CONGVIEC_DESC, ngaygioMenu.get(i).IconDesc);
                        startActivityByIntent(intent);
                        break;
                }
            }
        });
    }

    /**
     * Debounce state shared by every listener: the flag drops to false before a launch, and only
     * the timer's onFinish sets it back. Example: taps at 0 s and 1.5 s start one activity, and a
     * tap at 3.2 s starts another.
     */
    private CountDownTimer countDownTimer;
    private boolean flagStartActivity = true;
    /**
     * While the flag is false, the Intent is dropped silently rather than queued. The timer runs
     * 3000 ms, and its 100 ms ticks do nothing.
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
                        // Drops the reference to the finished timer; calling cancel after it has
                        // finished has no further effect.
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
