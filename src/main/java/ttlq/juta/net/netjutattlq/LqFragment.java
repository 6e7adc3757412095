/*
 * Builds a two-tab screen: a course schedule for a chosen day and a list of recommended teachers,
 * each a nested fragment created by the pager adapter. The host handles the add button. It checks
 * the stored verification status, fetches course duration options, and shows a dialog whose
 * confirm action saves a course for the day picked in the schedule tab, then posts a refresh
 * event. The schedule tab reloads its course lists and message count through a Handler whose every
 * message fires both requests. The static Sid, MsgId and Sid_count carry a message picked in the
 * message list over to the teacher tab and from there into the teacher detail screen.
 */
package ttlq.juta.net.netjutattlq;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

import retrofit2.Call;
import retrofit2.Response;

import ttlq.juta.net.netjutattlq.bean.FirstEvent;
import ttlq.juta.net.netjutattlq.bean.GetMsgListBean;
import ttlq.juta.net.netjutattlq.bean.GetMsgListParam;
import ttlq.juta.net.netjutattlq.bean.GetTjLsBean;
import ttlq.juta.net.netjutattlq.bean.GetTjLsParam;
import ttlq.juta.net.netjutattlq.bean.KcfszParam;
import ttlq.juta.net.netjutattlq.bean.KclbBean;
import ttlq.juta.net.netjutattlq.bean.KclbParam;
import ttlq.juta.net.netjutattlq.bean.KsfszBean;
import ttlq.juta.net.netjutattlq.bean.SaveKcBean;
import ttlq.juta.net.netjutattlq.bean.SaveKcParam;
import ttlq.juta.net.netjutattlq.model.Kcszdapter;
import ttlq.juta.net.netjutattlq.model.LqAdapter1;
import ttlq.juta.net.netjutattlq.model.LqAdapter2;
import ttlq.juta.net.netjutattlq.utils.Base64Tool;
import ttlq.juta.net.netjutattlq.utils.DateUtil;
import ttlq.juta.net.netjutattlq.utils.HelloWordModel;
import ttlq.juta.net.netjutattlq.utils.SystemDatas;
import ttlq.juta.net.netjutattlq.utils.ToastUtil;
import ttlq.juta.net.netjutattlq.utils.Tools;

/**
 * Host fragment. Its own state is the tab views and the SharedPreferences handle, plus the static
 * fields that the nested classes below also read and write.
 */
public class LqFragment extends Fragment implements View.OnClickListener{
    private String[] hourLabels={"00","01","02","03","04","05","06","07","08","09","10","11","12","13","14","15","16","17","18","19","20","21","22","23","24"};
    private String[] minuteLabels={"00","05","10","15","20","25","30","35","40","45","50","55","60"};
    private LqFragmentPagerAdapter lqFragmentPagerAdapter;
    private ImageView img_add;
    private LinearLayout linear_add;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private TabLayout.Tab one;
    private TabLayout.Tab two;
    private View mRootView;
    private SharedPreferences sp;
    /**
     * Set from the message list result in Fragment1_businessmanagement.onActivityResult, and
     * cleared to empty after a teacher detail screen is opened. onResume treats a length of 2 or
     * more as a pending jump to the teacher tab.
     */
    private static String Sid = "";
    /**
     * Message id that travels with Sid into the detail screen and is cleared together with it.
     */
    private static String MsgId = "";
    /**
     * Counts resumes and pauses since Sid was last set. It is reset to 0 there, so only the first
     * onResume afterwards (0 becomes 1) switches tabs. Each later pause and resume pushes it past
     * 1.
     */
    public static int Sid_count;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across calls, so the pager can recreate this fragment's view
        // without inflating the layout again.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.activity_lq, container, false);
        }
        // 缓存的rootView需要判断是否已经被加过parent，
        // 如果有parent需要从parent删除，
        // 要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }

        // Every request in this file reads user_id and user_token from this preferences file. The
        // add button also reads shzt from it.
        sp = getActivity().getSharedPreferences("JuTa", Context.MODE_PRIVATE);

        initViews();

        return mRootView;
    }

    private void initViews() {
        // 查找控件
        mViewPager = (ViewPager) mRootView.findViewById(R.id.viewPager_businessmanagement);
        // Uses the child fragment manager because the pages are nested inside this fragment.
        lqFragmentPagerAdapter = new LqFragmentPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(lqFragmentPagerAdapter);
        mTabLayout = (TabLayout) mRootView.findViewById(R.id.tabLayout_businessmanagement);
        //绑定tabLayout和viewPager
        mTabLayout.setupWithViewPager(mViewPager);
        img_add = mRootView.findViewById(R.id.img_add);
        linear_add = mRootView.findViewById(R.id.linear_add);
        //获取每个标签View，并设置标签样式
        one = mTabLayout.getTabAt(0);
        two = mTabLayout.getTabAt(1);

        // Overwrites the adapter's placeholder titles "1" and "2". Index 0 is the schedule page
        // and index 1 the teacher page.
        one.setText("课程表");
        two.setText("推荐老师");

        img_add.setOnClickListener(this);
        linear_add.setOnClickListener(this);
    }

    /**
     * Supplies two pages; the count is the length of mTitles.
     */
    public class LqFragmentPagerAdapter extends FragmentPagerAdapter {
        //tab名的列表
        private String[] mTitles = new String[]{"1","2"};

        public LqFragmentPagerAdapter(FragmentManager fm){
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            // Position 1 is the recommended-teacher page, and every other position, including 0,
            // yields the schedule page. FragmentPagerAdapter calls this only when it holds no
            // fragment for that position yet.
            if(position==1){
                fragment = new LqFragment.Fragment2_businessmanagement();
            }else
                fragment = new LqFragment.Fragment1_businessmanagement();

            return fragment;
        }

        @Override
        public int getCount() {
            return mTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // A Sid shorter than 2 characters, including the empty default, means no message is
        // pending.
        if(Sid.length()>=2) {
            Sid_count+=1;
            if (Sid_count == 1) {
                // Jumps to the teacher tab, so the next teacher detail screen opened there
                // receives Sid and MsgId.
                mViewPager.setCurrentItem(1);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Because pauses are counted too, a resume after any pause leaves the count above 1. The
        // jump therefore happens once per Sid.
        Sid_count+=1;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both the image and the row around it start the add-course flow.
        if (id == R.id.img_add || id == R.id.linear_add) {
            try {
                // A missing shzt value and any value other than "1" both show a toast, open
                // SmActivity2 and stop here.
                if (sp.getString("shzt", null) == null) {
                    ToastUtil.show(getActivity(), "请先实名认证!");
                    startActivity(new Intent(getActivity(), SmActivity2.class));
                    return;
                }
                if (!sp.getString("shzt", null).equals("1")) {
                    ToastUtil.show(getActivity(), "请先实名认证!");
                    startActivity(new Intent(getActivity(), SmActivity2.class));
                    return;
                }
            }
            catch (Exception e){
                ToastUtil.show(getActivity(), "请先实名认证!");
                startActivity(new Intent(getActivity(), SmActivity2.class));
            }

            // The parameters are turned into text, Base64-encoded and appended to the service URL,
            // followed by SystemDatas.data built from user id, token and the current time in
            // milliseconds. Every request in this file is built this way.
            KcfszParam param = new KcfszParam();
            param.setMobiletype("1");
            param.setTid(sp.getString("user_id",null));
            String param_base64 = Base64Tool.encodedStr(param.toString());
            HelloWordModel.getInstance(getActivity())
                    .getKsfsz(SystemDatas.GetService_URL("getKcfsz2")+param_base64+SystemDatas.data(sp.getString("user_id", null),sp.getString("user_token", null),System.currentTimeMillis()+""))
                    .enqueue(new retrofit2.Callback<KsfszBean>() {
                        @Override
                        public void onResponse(Call<KsfszBean> call, Response<KsfszBean> response) {
                            try {
                                // Only the message text "成功" counts as success. A ret of "10003"
                                // logs the user out, and any other reply shows its message as a
                                // toast. A missing body throws and is swallowed by the catch.
                                if (response.body().getMsg().equals("成功")) {
                                    final Dialog dialog = new Dialog(getActivity(), R.style.ActionSheetDialogStyle);
                                    // A transparent window background, so only the dialog layout's
                                    // own drawing shows.
                                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                                    View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_addkc, null);
                                    TextView txt_cancel = dialogView.findViewById(R.id.txt_cancel);
                                    TextView txt_enter = dialogView.findViewById(R.id.txt_enter);
                                    final TimePicker timepicker = dialogView.findViewById(R.id.timepicker);
                                    ListView lv = dialogView.findViewById(R.id.lv);
                                    // The list shows the duration and price options returned by
                                    // getKcfsz2. The confirm button reads the chosen one back
                                    // through selectedPeriodAndPrice.
                                    final Kcszdapter kcszdapter = new Kcszdapter(response.body().getData(), getActivity());
                                    lv.setAdapter(kcszdapter);
                                    kcszdapter.notifyDataSetChanged();
                                    // In 24-hour mode getHour returns 0 to 23, so the start time
                                    // needs no AM/PM handling.
                                    timepicker.setIs24HourView(true);

                                    txt_cancel.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                        }
                                    });
                                    txt_enter.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Without a selection containing a semicolon, nothing
                                            // is sent and a toast asks the user to choose a
                                            // duration.
                                            if (kcszdapter.selectedPeriodAndPrice() != null && kcszdapter.selectedPeriodAndPrice().contains(";")) {
                                                // 选中项格式为 "时长;价格"
                                                String[] parts = kcszdapter.selectedPeriodAndPrice().split(";");
                                                SaveKcParam saveParam = new SaveKcParam();
                                                saveParam.setMobiletype("1");
                                                // The date comes from the schedule tab's static
                                                // selection, or today's date when nothing has been
                                                // selected yet.
                                                saveParam.setDate(Fragment1_businessmanagement.getSelectedDate());
                                                // For a selection "60;100" the period is "60" and
                                                // the price "100"; any text after a second semicolon
                                                // is ignored.
                                                saveParam.setPeriod(parts[0]);
                                                saveParam.setPrice(parts[1]);
                                                String hour;
                                                // Single-digit values get a leading zero, so each
                                                // side of the start time has two digits. Hour 9 and
                                                // minute 5 give "09:05"; hour 14 and minute 30 give
                                                // "14:30".
                                                if ((timepicker.getHour() + "").length() == 1) {
                                                    hour = "0" + timepicker.getHour();
                                                } else {
                                                    hour = "" + timepicker.getHour();
                                                }
                                                saveParam.setStart((timepicker.getMinute() + "").length() == 1
                                                        ? hour + ":0" + timepicker.getMinute()
                                                        : hour + ":" + timepicker.getMinute());
                                                saveParam.setTid(sp.getString("user_id", null));
                                                String save_base64 = Base64Tool.encodedStr(saveParam.toString());
                                                HelloWordModel.getInstance(getActivity())
                                                        .saveKc(SystemDatas.GetService_URL("saveKc")+save_base64+SystemDatas.data(sp.getString("user_id", null),sp.getString("user_token", null),System.currentTimeMillis()+""))
                                                        .enqueue(new retrofit2.Callback<SaveKcBean>() {
                                                            @Override
                                                            public void onResponse(Call<SaveKcBean> call, Response<SaveKcBean> response) {
                                                                try {
                                                                    if (response.body().getMsg().equals("成功")) {
                                                                        // The schedule tab subscribes to FirstEvent and
                                                                        // reloads its lists for any non-empty message, so
                                                                        // the new course appears there. The dialog closes
                                                                        // only on success.
                                                                        EventBus.getDefault().post(new FirstEvent("refresh"));
                                                                        dialog.dismiss();
                                                                    } else if (response.body().getRet().equals("10003")) {
                                                                        Tools.LoginOutActivity(getActivity());
                                                                    } else {
                                                                        ToastUtil.show(getActivity(), response.body().getMsg());
                                                                    }
                                                                }
                                                                catch (Exception e){}
                                                            }

                                                            @Override
                                                            public void onFailure(Call<SaveKcBean> call, Throwable t) { }
                                                        });
                                            } else {
                                                ToastUtil.show(getActivity(), "请选择时长!");
                                            }
                                        }
                                    });
                                    // The content view is set before show, and the width is
                                    // adjusted after show.
                                    dialog.setContentView(dialogView);
                                    dialog.show();
                                    Display display = getActivity().getWindowManager().getDefaultDisplay();
                                    WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
                                    // The dialog width is 80% of the display width, truncated to
                                    // an int: a display 1080 pixels wide gives 864.
                                    attributes.width = (int) (display.getWidth() * 0.8);
                                    dialog.getWindow().setAttributes(attributes);
                                } else if (response.body().getRet().equals("10003")) {
                                    Tools.LoginOutActivity(getActivity());
                                } else {
                                    ToastUtil.show(getActivity(), response.body().getMsg());
                                }
                            }
                            catch (Exception e){}
                        }

                        @Override
                        public void onFailure(Call<KsfszBean> call, Throwable t) { }
                    });
        }
    }

    /**
     * Schedule tab. It shows a row of seven day buttons starting today, a list of all courses on
     * the selected day, a list of that day's booked courses, and a message icon with a badge
     * count.
     */
    public static class Fragment1_businessmanagement extends Fragment implements View.OnClickListener{
        private View mRootView;
        /**
         * sp and context are static, so they outlive the instance. They are reassigned on each
         * onCreateView and read by the Handler's request code.
         */
        private static SharedPreferences sp;
        private static Context context;
        private static LqAdapter1 lqAdapter1;
        private static LqAdapter2 lqAdapter2;
        private ListView lv1;
        private ListView lv2;
        private TextView txt7,txt1,txt2,txt3,txt4,txt5,txt6;
        private TextView txt_rq7,txt_rq1,txt_rq2,txt_rq3,txt_rq4,txt_rq5,txt_rq6;
        private TextView txt_kc;
        private TextView txt_yy;
        private TextView txt_sl;
        private TextView[] txt_sz;
        /**
         * The selected day as yyyy-MM-dd. It is static so the host's add-course dialog can read it
         * through getSelectedDate.
         */
        public static String selectedDate;
        /**
         * Created on the first non-empty message list reply and then holding the single badge
         * bound to img.
         */
        List<Badge> badges;
        private LinearLayout linear_msg;
        private ImageView img;
        private TextView txt_msgNum;
        /**
         * Falls back to today's date before any view has set a selection.
         */
        public static String getSelectedDate() {
            if (selectedDate == null) {
                return DateUtil.getNowDate();
            }
            return selectedDate;
        }
        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            // Same cached-root pattern as the host: the view survives when the pager destroys and
            // recreates this page's view.
            if (mRootView == null) {
                mRootView = inflater.inflate(R.layout.fragment1_lq, container, false);
            }
            // 缓存的rootView需要判断是否已经被加过parent，
            // 如果有parent需要从parent删除，
            // 要不然会发生这个rootview已经有parent的错误。
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null) {
                parent.removeView(mRootView);
            }
            context = getActivity();
            sp = getActivity().getSharedPreferences("JuTa", Context.MODE_PRIVATE);

            linear_msg = mRootView.findViewById(R.id.linear_msg);
            try {
                img = mRootView.findViewById(R.id.img);
                txt_msgNum = mRootView.findViewById(R.id.txt_msgNum);
            }
            catch (Exception e){}

            lv1 = mRootView.findViewById(R.id.lv1);
            lv2 = mRootView.findViewById(R.id.lv2);
            txt7 = mRootView.findViewById(R.id.txt7);
            txt1 = mRootView.findViewById(R.id.txt1);
            txt2 = mRootView.findViewById(R.id.txt2);
            txt3 = mRootView.findViewById(R.id.txt3);
            txt4 = mRootView.findViewById(R.id.txt4);
            txt5 = mRootView.findViewById(R.id.txt5);
            txt6 = mRootView.findViewById(R.id.txt6);
            txt_rq7 = mRootView.findViewById(R.id.txt_rq7);
            txt_rq1 = mRootView.findViewById(R.id.txt_rq1);
            txt_rq2 = mRootView.findViewById(R.id.txt_rq2);
            txt_rq3 = mRootView.findViewById(R.id.txt_rq3);
            txt_rq4 = mRootView.findViewById(R.id.txt_rq4);
            txt_rq5 = mRootView.findViewById(R.id.txt_rq5);
            txt_rq6 = mRootView.findViewById(R.id.txt_rq6);
            txt_kc = mRootView.findViewById(R.id.txt_kc);
            txt_yy = mRootView.findViewById(R.id.txt_yy);
            txt_sl = mRootView.findViewById(R.id.txt_sl);
            // The order matches the arrays filled by print. Index 0 is txt7 (today) and indexes 1
            // to 6 are txt1 to txt6, which onClick maps to the same indexes.
            txt_sz = new TextView[]{txt7,txt1,txt2,txt3,txt4,txt5,txt6};

            // Set before the first reload; SetBackground below then replaces it with arrDate[0].
            selectedDate=DateUtil.getNowDate();

            linear_msg.setOnClickListener(this);
            txt7.setOnClickListener(this);
            txt1.setOnClickListener(this);
            txt2.setOnClickListener(this);
            txt3.setOnClickListener(this);
            txt4.setOnClickListener(this);
            txt5.setOnClickListener(this);
            txt6.setOnClickListener(this);

            // Fills the three date arrays. It must run before the labels are set and before
            // SetBackground reads arrDate.
            print();

            // onCreateView can run more than once for the same instance, and EventBus throws when
            // an already registered subscriber registers again, hence the check.
            if(!EventBus.getDefault().isRegistered(this)){//加上判断
                EventBus.getDefault().register(this);
            }

            try {
                // Each button shows the day of month, and the label under it shows the short
                // weekday name for the same index.
                txt7.setText(arrDate_RQ[0]);
                txt1.setText(arrDate_RQ[1]);
                txt2.setText(arrDate_RQ[2]);
                txt3.setText(arrDate_RQ[3]);
                txt4.setText(arrDate_RQ[4]);
                txt5.setText(arrDate_RQ[5]);
                txt6.setText(arrDate_RQ[6]);

                txt_rq7.setText(arrWeek[0]);
                txt_rq1.setText(arrWeek[1]);
                txt_rq2.setText(arrWeek[2]);
                txt_rq3.setText(arrWeek[3]);
                txt_rq4.setText(arrWeek[4]);
                txt_rq5.setText(arrWeek[5]);
                txt_rq6.setText(arrWeek[6]);
            }
            catch (Exception e){}
            // Highlights today and starts the first course load for it.
            SetBackground("0", txt7);

            return mRootView;
        }

        /**
         * Parallel arrays for the seven days, all written by print: the full date, the weekday
         * name, and the two-digit day of month.
         */
        String[] arrDate=new String[7];
        String[] arrWeek=new String[7];
        String[] arrDate_RQ=new String[7];
        /**
         * For index i, the calendar's day of month is set to today's plus i. A "yyyy-MM-dd EE"
         * format is split at the space into date and weekday, and a second "dd" format gives the
         * day of month; day 2 gives "02".
         */
        public void print() {
            Calendar calendar = Calendar.getInstance();
            int date = calendar.get(Calendar.DATE);

            for (int i = 0; i < 7; i++) {
                calendar.set(Calendar.DATE, date + i);

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd EE");
                String title = sdf.format(calendar.getTime());

                String rq = title.split(" ")[0];
                String xq = title.split(" ")[1];

                arrDate[i]=rq;
                arrWeek[i]=xq;

                SimpleDateFormat sdf_rq = new SimpleDateFormat("dd");
                String title_rq = sdf_rq.format(calendar.getTime());
                arrDate_RQ[i]=title_rq;
            }
        }

        /**
         * A sticky subscription delivered on the main thread. Any event whose text is not empty
         * triggers a reload; the text is not otherwise used.
         */
        @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
        public void onEventMainThread(FirstEvent msg){
            if(!msg.getMsg().equals("")){
                handler.sendEmptyMessage(291);
            }
        }

        @Override
        public void setUserVisibleHint(boolean isVisibleToUser) {
            super.setUserVisibleHint(isVisibleToUser);
            if (isVisibleToUser) {
                handler.sendEmptyMessage(291);
            }
        }
        /**
         * A Handler created without a Looper binds to the constructing thread's looper. Because
         * dispatchMessage is overridden, every message, whatever its what value, starts both
         * requests below; 291 is the value every caller sends.
         */
        private Handler handler = new Handler(){
            @Override
            public void dispatchMessage(Message msg) {
                super.dispatchMessage(msg);

                KclbParam param = new KclbParam();
                param.setMobiletype("1");
                // Covers a message arriving before any date was set.
                if(selectedDate==null){
                    selectedDate=DateUtil.getNowDate();
                }
                param.setDate(selectedDate);
                // The user id is sent as tid, and both requests also sign the URL with the user
                // id, token and timestamp.
                param.setTid(sp.getString("user_id",null));
                String payload = param.toString();
                String param_base64 = Base64Tool.encodedStr(payload);
                // First request: the course list for selectedDate.
                HelloWordModel.getInstance(context)
                        .getKclb(SystemDatas.GetService_URL("getKclb")+param_base64+SystemDatas.data(sp.getString("user_id", null),sp.getString("user_token", null),System.currentTimeMillis()+""))
                        .enqueue(new retrofit2.Callback<KclbBean>() {
                            @Override
                            public void onResponse(Call<KclbBean> call, Response<KclbBean> response) {
                                // An HTTP error has no body and is ignored like a failed call.
                                if (response.body() == null) {
                                    return;
                                }
                                // Success with at least one entry shows both lists. Success with
                                // no entries, or any reply other than success and "10003",
                                // rebuilds both adapters from the returned data and shows the two
                                // placeholder texts instead of the lists.
                                if(response.body().getMsg().equals("成功")) {
                                    if(response.body().getData()!=null&&response.body().getData().size()>=1) {
                                        lv1.setVisibility(View.VISIBLE);
                                        txt_yy.setVisibility(View.GONE);
                                        lqAdapter1 = new LqAdapter1(response.body().getData(),context);
                                        lv1.setAdapter(lqAdapter1);
                                        lqAdapter1.notifyDataSetChanged();

                                        // Booked courses are those whose orderflag is "1". The
                                        // loop checks on its last index whether any were found, so
                                        // lv2 is set up once, after the whole list is scanned.
                                        // With flags "1", "0", "1" the second list gets two rows.
                                        List<KclbBean.DataBean> booked=new ArrayList<>();
                                        for(int i=0;i<response.body().getData().size();i++){
                                            String orderFlag=response.body().getData().get(i).getOrderflag();
                                            if(orderFlag.equals("1")){
                                                booked.add(response.body().getData().get(i));
                                            }

                                            if(i==response.body().getData().size()-1){
                                                if(booked.size()>=1){
                                                    lv2.setVisibility(View.VISIBLE);
                                                    txt_kc.setVisibility(View.GONE);
                                                    lqAdapter2 = new LqAdapter2(booked,context);
                                                    lv2.setAdapter(lqAdapter2);
                                                    lqAdapter2.notifyDataSetChanged();
                                                }
                                                else{
                                                    lv2.setVisibility(View.GONE);
                                                    txt_kc.setVisibility(View.VISIBLE);
                                                }
                                            }
                                        }
                                    }
                                    else{
                                        // The adapters are rebuilt from the same empty or null
                                        // data before both lists are hidden.
                                        lqAdapter1 = new LqAdapter1(response.body().getData(),context);
                                        lv1.setAdapter(lqAdapter1);
                                        lqAdapter1.notifyDataSetChanged();

                                        lqAdapter2 = new LqAdapter2(response.body().getData(),context);
                                        lv2.setAdapter(lqAdapter2);
                                        lqAdapter2.notifyDataSetChanged();

                                        lv1.setVisibility(View.GONE);
                                        txt_yy.setVisibility(View.VISIBLE);

                                        lv2.setVisibility(View.GONE);
                                        txt_kc.setVisibility(View.VISIBLE);
                                    }
                                }
                                else if(response.body().getRet().equals("10003")) {
                                    Tools.LoginOutActivity(getActivity());
                                }
                                else{
                                    lqAdapter1 = new LqAdapter1(response.body().getData(),context);
                                    lv1.setAdapter(lqAdapter1);
                                    lqAdapter1.notifyDataSetChanged();

                                    lqAdapter2 = new LqAdapter2(response.body().getData(),context);
                                    lv2.setAdapter(lqAdapter2);
                                    lqAdapter2.notifyDataSetChanged();

                                    lv1.setVisibility(View.GONE);
                                    txt_yy.setVisibility(View.VISIBLE);

                                    lv2.setVisibility(View.GONE);
                                    txt_kc.setVisibility(View.VISIBLE);
                                }
                            }

                            @Override
                            public void onFailure(Call<KclbBean> call, Throwable t) { }
                        });

                // Second request, sent together with the first: the message list, whose size
                // drives the badge.
                GetMsgListParam msgListParam=new GetMsgListParam();
                msgListParam.setMobiletype("1");
                msgListParam.setTid(sp.getString("user_id",null));
                String msgList_base64 = Base64Tool.encodedStr(msgListParam.toString());
                HelloWordModel.getInstance(getActivity())
                        .getMsgList(SystemDatas.GetService_URL("getMsgList")+msgList_base64+SystemDatas.data(sp.getString("user_id", null),sp.getString("user_token", null),System.currentTimeMillis()+""))
                        .enqueue(new retrofit2.Callback<GetMsgListBean>() {
                            @Override
                            public void onResponse(Call<GetMsgListBean> call, Response<GetMsgListBean> response) {
                                try {
                                    if (response.body().getMsg().equals("成功")) {
                                        if (response.body().getData() != null && response.body().getData().size() >= 1) {
                                            // The badge is bound to img only once, and later
                                            // replies just update its number. For five messages
                                            // the badge shows 5 and the icon switches to
                                            // icon_xiaoxis; an empty list sets existing badges to
                                            // 0 and shows icon_xiaoxin.
                                            if (badges == null) {
                                                badges = new ArrayList<>();
                                                Badge badge = new QBadgeView(getActivity()).bindTarget(img).setBadgeNumber(response.body().getData().size());
                                                badges.add(badge);
                                            } else {
                                                for (Badge b : badges) {
                                                    b.setBadgeNumber(response.body().getData().size());
                                                }
                                            }
                                            img.setImageResource(R.drawable.icon_xiaoxis);
                                        } else {
                                            for (Badge b : badges) {
                                                b.setBadgeNumber(0);
                                            }
                                            img.setImageResource(R.drawable.icon_xiaoxin);
                                        }
                                    } else if (response.body().getRet().equals("10003")) {
                                        Tools.LoginOutActivity(getActivity());
                                    } else {
                                        return;
                                    }
                                }
                                catch (Exception e){}
                            }

                            @Override
                            public void onFailure(Call<GetMsgListBean> call, Throwable t) {}
                        });
            }
        };

        @Override
        public void onDestroy() {
            super.onDestroy();
            try {
                // Paired with the register call in onCreateView; any exception from unregistering
                // is ignored.
                EventBus.getDefault().unregister(this);
            }
            catch (Exception e){}
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.linear_msg:
                    // Request code 4660 is matched in onActivityResult to pick up the chosen
                    // message.
                    startActivityForResult(new Intent(getActivity(),MsgListActivity.class),4660);
                    break;
                // Each day button passes its index into the date arrays. txt1 to txt6 are days 1
                // to 6 after today, and txt7 is today.
                case R.id.txt1:
                    SetBackground("1", txt1);
                    break;
                case R.id.txt2:
                    SetBackground("2", txt2);
                    break;
                case R.id.txt3:
                    SetBackground("3", txt3);
                    break;
                case R.id.txt4:
                    SetBackground("4", txt4);
                    break;
                case R.id.txt5:
                    SetBackground("5", txt5);
                    break;
                case R.id.txt6:
                    SetBackground("6", txt6);
                    break;
                case R.id.txt7:
                    SetBackground("0", txt7);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            switch (requestCode){
                case 4660:
                    try {
                        // When the result carries no data or extras this throws, and the catch
                        // leaves Sid and MsgId unchanged.
                        String sid = data.getExtras().getString("sid");
                        // A returned sid resets the counter and stores both ids, so the host's
                        // next onResume moves to the teacher tab.
                        if(sid!=null){
                            Sid_count=0;
                            MsgId=data.getExtras().getString("msgid");
                            Sid = sid;
                        }
                    }
                    catch (Exception e){}
                    break;
            }
        }

        /**
         * Resets all seven buttons to white text on rounded20, then highlights the chosen one with
         * orange text on rounded19. index is a digit string from 0 to 6 that selects the date. For
         * example, "3" stores arrDate[3], three days after today, and triggers a reload.
         */
        private void SetBackground(String index, TextView txt) {
            for(int i=0;i<txt_sz.length;i++){
                txt_sz[i].setTextColor(getActivity().getResources().getColor(R.color.white));
                txt_sz[i].setBackground(getActivity().getResources().getDrawable(R.drawable.rounded20));
            }

            txt.setTextColor(getActivity().getResources().getColor(R.color.colorOrange3));
            txt.setBackground(getActivity().getResources().getDrawable(R.drawable.rounded19));

            selectedDate=arrDate[Integer.parseInt(index)];
            handler.sendEmptyMessage(291);
        }

    }

    /**
     * Recommended-teacher tab. It loads the teacher list once each time its view is created and
     * shows it in lv1.
     */
    public static class Fragment2_businessmanagement extends Fragment {
        private View mRootView;
        private SharedPreferences sp;
        private ListView lv1;
        private TjlsAdapter tjlsAdapter;

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            if (mRootView == null) {
                mRootView = inflater.inflate(R.layout.fragment2_lq, container, false);
            }
            // 缓存的rootView需要判断是否已经被加过parent，
            // 如果有parent需要从parent删除，
            // 要不然会发生这个rootview已经有parent的错误。
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null) {
                parent.removeView(mRootView);
            }
            sp = getActivity().getSharedPreferences("JuTa", Context.MODE_PRIVATE);

            lv1 = mRootView.findViewById(R.id.lv1);

            // Sent once per view creation; any message starts the request because dispatchMessage
            // is overridden.
            handler.sendEmptyMessage(291);

            return mRootView;
        }

        /**
         * Same pattern as the schedule tab: a Handler whose dispatchMessage sends the teacher list
         * request for any message.
         */
        private Handler handler = new Handler(){
            @Override
            public void dispatchMessage(Message msg) {
                super.dispatchMessage(msg);

                GetTjLsParam param = new GetTjLsParam();
                param.setMobiletype("1");
                param.setTid(sp.getString("user_id",null));
                String payload = param.toString();
                String param_base64 = Base64Tool.encodedStr(payload);
                HelloWordModel.getInstance(getActivity())
                        .getTjLs(SystemDatas.GetService_URL("getTjLs2")+param_base64+SystemDatas.data(sp.getString("user_id", null),sp.getString("user_token", null),System.currentTimeMillis()+""))
                        .enqueue(new retrofit2.Callback<GetTjLsBean>() {
                            @Override
                            public void onResponse(Call<GetTjLsBean> call, Response<GetTjLsBean> response) {
                                try {
                                    // Success with rows fills lv1, and "10003" logs the user out.
                                    // Other replies are ignored, and a missing body throws into
                                    // the empty catch.
                                    if (response.body().getMsg().equals("成功")) {
                                        // An empty or missing list leaves the previous adapter, if
                                        // any, in place.
                                        if(response.body().getData()!=null&&response.body().getData().size()>=1){
                                            tjlsAdapter=new TjlsAdapter(response.body().getData(),getActivity());
                                            lv1.setAdapter(tjlsAdapter);
                                            tjlsAdapter.notifyDataSetChanged();
                                        }
                                    } else if (response.body().getRet().equals("10003")) {
                                        Tools.LoginOutActivity(getActivity());
                                    } else {
                                        return;
                                    }
                                }
                                catch (Exception e){}
                            }

                            @Override
                            public void onFailure(Call<GetTjLsBean> call, Throwable t) { }
                        });
            }
        };
    }

    /**
     * Adapter for the teacher rows. It keeps a reference to the list it was given rather than a
     * copy.
     */
    public static class TjlsAdapter extends BaseAdapter {
        private List<GetTjLsBean.DataBean> data;
        private Context context;

        public TjlsAdapter(List<GetTjLsBean.DataBean> data, Context context) {
            this.data = data;
            this.context = context;
        }

        @Override
        public int getCount() {
            // A null list makes this throw; Fragment2_businessmanagement only constructs the
            // adapter with a non-empty list.
            return data.size();
        }

        @Override
        public Object getItem(int i) {
            return data.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            ViewHolder holder;
            // Rows are inflated once and reused, and the holder stored as the tag saves the
            // findViewById calls on reuse.
            if(convertView==null){
                convertView= LayoutInflater.from(context).inflate(R.layout.tjls_item,null,false);
                holder=new ViewHolder();
                holder.linear=convertView.findViewById(R.id.linear);
                holder.imageView=convertView.findViewById(R.id.girdviewpickupmachine_img);
                holder.textView1=convertView.findViewById(R.id.txt1);
                holder.textView2=convertView.findViewById(R.id.txt2);
                holder.but=convertView.findViewById(R.id.but);

                convertView.setTag(holder);
            }else{
                holder=(ViewHolder) convertView.getTag();
            }
            final ImageView img=holder.imageView;
            // The picture is loaded as a bitmap, center-cropped, and drawn as a circle through
            // RoundedBitmapDrawable instead of being set directly.
            Glide.with(context).load(data.get(position).getPicpath()).asBitmap().centerCrop().into(new BitmapImageViewTarget(img) {
                @Override
                protected void setResource(Bitmap resource) {
                    RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                    circularBitmapDrawable.setCircular(true);
                    img.setImageDrawable(circularBitmapDrawable);
                }
            });
            try {
                // A missing name shows the placeholder "暂无姓名".
                if (data.get(position).getName() != null) {
                    holder.textView2.setText(data.get(position).getName().toString());
                } else {
                    holder.textView2.setText("暂无姓名");
                }
            }
            catch (Exception e){}
            // The listener is set on every bind, so a recycled row opens the teacher at its
            // current position.
            holder.but.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the detail screen with the teacher id plus the pending Sid and MsgId,
                    // then clears both statics. Only the first detail screen opened after choosing
                    // a message receives them, and the empty Sid also stops onResume from
                    // switching tabs again.
                    Intent intent=new Intent(context,TjlsDetailActivity.class);
                    intent.putExtra("id",data.get(position).getId()+"");
                    intent.putExtra("Sid",Sid);
                    intent.putExtra("MsgId",MsgId);
                    context.startActivity(intent);
                    Sid="";
                    MsgId="";
                }
            });

            return convertView;
        }

        /**
         * Holds the row views that are found once per inflated row.
         */
        private class ViewHolder{
            LinearLayout linear;
            ImageView imageView;
            TextView textView1,textView2;
            Button but;
        }
    }
}
