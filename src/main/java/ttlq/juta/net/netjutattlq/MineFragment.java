/*
 * Builds its layout once and reuses that view on later onCreateView calls. Every row is wired to
 * one click handler, which finds the row's index in ROW_IDS and starts the activity class at the
 * same index in TARGETS. The user's name is refreshed from the JuTa preferences whenever the
 * fragment resumes.
 */
package ttlq.juta.net.netjutattlq;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 我的: the user's name and one row for each personal screen.
 */
public class MineFragment extends Fragment implements View.OnClickListener {
    private View mRootView;
    private TextView txt_name;
    /**
     * Parallel arrays: the row with ROW_IDS[i] opens TARGETS[i].
     */
    private static final int[] ROW_IDS = {
            R.id.txt_mine_grxx, R.id.txt_mine_jl, R.id.txt_mine_sm, R.id.txt_mine_sr,
            R.id.txt_mine_yhk, R.id.txt_mine_xf, R.id.txt_mine_cj, R.id.txt_mine_dhxx,
            R.id.txt_mine_xy, R.id.txt_mine_jxjl, R.id.txt_mine_kcjl, R.id.txt_mine_khjl,
            R.id.txt_mine_pj, R.id.txt_mine_tjyl, R.id.txt_mine_dd, R.id.txt_mine_yjfk,
            R.id.txt_mine_sz, R.id.txt_mine_xgmm, R.id.txt_mine_gx, R.id.txt_mine_gy};
    /**
     * Both arrays hold 20 entries. A row added to one needs its partner at the same index in the
     * other, or clicks on later rows open the wrong screen or index past the end of TARGETS.
     */
    private static final Class<?>[] TARGETS = {
            PersonalCenterActivity.class, ResumeActivity.class, SmActivity.class, RqActivity.class,
            BankCardActivity.class, XfActivity.class, CjActivity.class, DhxxActivity.class,
            StudentListActivity.class, JblbActivity.class, CourseRecordActivity.class, KhjlActivity2.class,
            PjActivity.class, TjylActivity.class, QrddActivity.class, YjfkActivity.class,
            GeneralSettingsActivity.class, ChangepwActivity.class, UpdateActivity.class, AboutActivity.class};

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_mine, container, false);
        }
        // The cached view may still sit in the container of an earlier view, and Android refuses
        // to add a view that already has a parent, so it is detached before it is returned.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        txt_name = (TextView) mRootView.findViewById(R.id.txt_mine_name);
        // The listeners are set again on every call, which just replaces the earlier ones with
        // this same fragment.
        for (int id : ROW_IDS) {
            mRootView.findViewById(id).setOnClickListener(this);
        }
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The name can change on PersonalCenterActivity, so it is read again each time.
        SharedPreferences sp = getActivity().getSharedPreferences("JuTa", Context.MODE_PRIVATE);
        txt_name.setText(sp.getString("username", ""));
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < ROW_IDS.length; i++) {
            if (v.getId() == ROW_IDS[i]) {
                startActivity(new Intent(getActivity(), TARGETS[i]));
            }
        }
    }
}
