/*
 * Builds the home screen from three server requests, each started by sending a message code to the
 * fragment's Handler: creating the view loads the banner data, the public-class cards, the
 * organization images, the product image and a contact phone; becoming visible loads the nearest
 * booked class and its start countdown; resuming counts unread notifications for a badge. Every
 * request is built the same way, from a Base64-encoded parameter object appended to a service path
 * plus the stored user id, token and current time. Responses write into views bound in
 * onCreateView and into fields such as phone, productH5, kcId and the four-slot card arrays. Click
 * handlers read those fields later, so a tap acts on whatever the most recent response stored.
 */
package ttlq.juta.net.netjutattlq;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.loonggg.rvbanner.lib.RecyclerViewBanner;

import java.util.ArrayList;
import java.util.List;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ttlq.juta.net.netjutattlq.bean.EnterClassBean;
import ttlq.juta.net.netjutattlq.bean.EnterClassParam;
import ttlq.juta.net.netjutattlq.bean.GetMsgNotifyCationListBean;
import ttlq.juta.net.netjutattlq.bean.GetMsgNotifyCationListParam;
import ttlq.juta.net.netjutattlq.bean.GridviewBean;
import ttlq.juta.net.netjutattlq.bean.JqkcBean;
import ttlq.juta.net.netjutattlq.bean.JqkcParam;
import ttlq.juta.net.netjutattlq.bean.LbtBean;
import ttlq.juta.net.netjutattlq.bean.LbtParam;
import ttlq.juta.net.netjutattlq.utils.Base64Tool;
import ttlq.juta.net.netjutattlq.utils.HelloWordModel;
import ttlq.juta.net.netjutattlq.utils.SystemDatas;
import ttlq.juta.net.netjutattlq.utils.TimeCount2;
import ttlq.juta.net.netjutattlq.utils.ToastUtil;
import ttlq.juta.net.netjutattlq.utils.Tools;

/**
 * One onClick switch serves every view registered with this fragment; grid items, banner slides,
 * the class image and the organization images get their own listeners instead.
 */
public class HomeFragment extends Fragment implements View.OnClickListener {

    /**
     * Kept across onCreateView calls so the hierarchy is inflated once and then reused.
     */
    private View mRootView;
    /**
     * Opened on the "JuTa" file; user_id and user_token are read from it for every request URL.
     */
    private SharedPreferences sp;
    /**
     * Grid entries built from images and name, pairing equal indexes.
     */
    List<GridviewBean> data;
    GridView gridView;
    GridViewAdapter gridViewAdapter;
    GridviewBean bean;
    private LinearLayout linear,linear_more,linear_more_gkk,linear_more_jg;
    /**
     * Countdown for a class starting within ten minutes; a new one is created only while this is
     * null.
     */
    private TimeCount2 timeCount;
    private ImageView img_person,img_xiaoxi,kc_img,img_cpjs;
    private TextView txt_title,kc_txt_name,kc_txt_time,kc_txt_sysj,kc_txt_nokc;
    private LinearLayout linear_jg,kc_linear;
    private RelativeLayout rela_jg;
    private View view_jg;
    /**
     * Contact number taken from the lbt response when its public-class list is non-empty; it stays
     * null until then and is what the img_person tap dials.
     */
    private String phone;
    /**
     * Copied from the first entry of the jqkc response and read when kc_img is tapped to open
     * MgrActivity; orderId is stored as "" instead of null.
     */
    private String kcId,stuId,kcTime,kcName,stuPath,orderId;
    /**
     * Address handed to WebViewActivity when img_cpjs is tapped; set from the lbt response, with
     * "" stored when the server gives none.
     */
    private String productH5;
    /**
     * Created on the first non-empty notification response, holding one badge bound to img_xiaoxi;
     * later responses only update its number.
     */
    List<Badge> badges;
    RecyclerViewBanner recyclerViewBanner1 = null;
    /**
     * The arrays from here through txt4_pay run in parallel: one index, 0 to 3, describes one
     * public-class card, and onClick maps line1 to line4 onto indexes 0 to 3.
     */
    private LinearLayout[] linear4 = new LinearLayout[4];
    private String[] linear4_videolink = new String[4];
    private String[] linear4_id = new String[4];
    /**
     * "no" when the class has paytype 0, "yes" otherwise; passed on as the isNeedBuy extra.
     */
    private String[] isNeedBuy = new String[4];
    private ImageView[] img4 = new ImageView[4];
    private TextView[] txt4 = new TextView[4];
    private ImageView[] txt4_pay = new ImageView[4];
    /**
     * Two organization images, filled from entries 0 and 1 of the ORG banner list.
     */
    private ImageView[] img_jg = new ImageView[2];
    /**
     * images and name must keep the same length and order, because the grid position chosen in
     * GridViewAdapter decides which screen opens; reordering one array changes both the picture
     * and the destination of a tile.
     */
    int[] images = { R.drawable.icon_zaixianpaike, R.drawable.icon_shangchuanyuepu,R.drawable.icon_peilianjilu,R.drawable.icon_gongkaikecheng,R.drawable.icon_yupuquku,R.drawable.icon_xianxiakecheng};
    String[] name = { "在线排课", "上传乐谱","陪练记录","公开课程" ,"乐谱曲库","线下课程"};

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // On later calls the earlier hierarchy is reused, so the views keep whatever the previous
        // responses put into them.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_home,
                    container, false);
        }
        // A reused root may still be attached to the container from the previous call; Android
        // refuses to add a view that already has a parent, so it is detached before being
        // returned.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }

        // All three requests read credentials from this file.
        sp = getActivity().getSharedPreferences("JuTa", Context.MODE_PRIVATE);
        linear_jg = (LinearLayout) mRootView.findViewById(R.id.linear_jg);
        rela_jg = (RelativeLayout) mRootView.findViewById(R.id.rela_jg);
        view_jg = (View) mRootView.findViewById(R.id.view_jg);
        linear_more_gkk = (LinearLayout) mRootView.findViewById(R.id.linear_more_gkk);
        linear_more_jg = (LinearLayout) mRootView.findViewById(R.id.linear_more_jg);
        linear_more = (LinearLayout) mRootView.findViewById(R.id.linear_more);
        linear = (LinearLayout) mRootView.findViewById(R.id.linear);
        img_person = (ImageView) mRootView.findViewById(R.id.img_person);
        try{
            img_xiaoxi = (ImageView) mRootView.findViewById(R.id.img_xiaoxi);
        }catch (Exception e){

        }
        kc_img = (ImageView) mRootView.findViewById(R.id.kc_img);
        kc_txt_name = (TextView) mRootView.findViewById(R.id.kc_txt_name);
        kc_txt_time = (TextView) mRootView.findViewById(R.id.kc_txt_time);
        kc_txt_sysj = (TextView) mRootView.findViewById(R.id.kc_txt_sysj);
        txt_title = (TextView) mRootView.findViewById(R.id.txt_title);
        kc_txt_nokc = (TextView) mRootView.findViewById(R.id.kc_txt_nokc);
        kc_linear = (LinearLayout) mRootView.findViewById(R.id.kc_linear);
        img_cpjs = (ImageView) mRootView.findViewById(R.id.img_cpjs);
        // Card containers for slots 0 to 3; they start in whatever visibility the layout gives
        // them until the lbt response sets each one.
        linear4[0] = (LinearLayout) mRootView.findViewById(R.id.line1);
        linear4[1] = (LinearLayout) mRootView.findViewById(R.id.line2);
        linear4[2] = (LinearLayout) mRootView.findViewById(R.id.line3);
        linear4[3] = (LinearLayout) mRootView.findViewById(R.id.line4);
        img4[0]=(ImageView)mRootView.findViewById(R.id.img1);
        img4[1]=(ImageView)mRootView.findViewById(R.id.img2);
        img4[2]=(ImageView)mRootView.findViewById(R.id.img3);
        img4[3]=(ImageView)mRootView.findViewById(R.id.img4);
        txt4[0]=(TextView)mRootView.findViewById(R.id.txt1);
        txt4_pay[0]=(ImageView)mRootView.findViewById(R.id.txt1_pay);
        txt4[1]=(TextView)mRootView.findViewById(R.id.txt2);
        txt4_pay[1]=(ImageView)mRootView.findViewById(R.id.txt2_pay);
        txt4[2]=(TextView)mRootView.findViewById(R.id.txt3);
        txt4_pay[2]=(ImageView)mRootView.findViewById(R.id.txt3_pay);
        txt4[3]=(TextView)mRootView.findViewById(R.id.txt4);
        txt4_pay[3]=(ImageView)mRootView.findViewById(R.id.txt4_pay);
        img_jg[0] = (ImageView)mRootView.findViewById(R.id.img11);
        img_jg[1] = (ImageView)mRootView.findViewById(R.id.img22);
        recyclerViewBanner1=(RecyclerViewBanner) mRootView.findViewById(R.id.rv_banner_1);
        // Each card goes through onClick, which only opens a card whose slot holds a non-empty id.
        linear4[0].setOnClickListener(this);
        linear4[1].setOnClickListener(this);
        linear4[2].setOnClickListener(this);
        linear4[3].setOnClickListener(this);
        img_person.setOnClickListener(this);
        img_xiaoxi.setOnClickListener(this);
        linear_more_gkk.setOnClickListener(this);
        linear_more_jg.setOnClickListener(this);
        linear_more.setOnClickListener(this);
        img_cpjs.setOnClickListener(this);
        txt_title.setOnClickListener(this);
        // Rebuilt on every onCreateView, so the grid always holds exactly six entries even when
        // the root view is reused.
        data = new ArrayList<>();
        for (int i = 0; i < images.length; i++) {
            bean = new GridviewBean(images[i], name[i]);
            data.add(bean);
        }
        gridView = (GridView) mRootView.findViewById(R.id.gridview_mainpager);
        // The hosting activity is the context the adapter uses to start activities.
        gridViewAdapter = new GridViewAdapter(data, getActivity(), sp);
        gridView.setAdapter(gridViewAdapter);
        // Queued rather than run inline, so the lbt request starts once onCreateView has returned
        // and every view used by its response is bound.
        handler.sendEmptyMessage(291);

        return mRootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            handler.sendEmptyMessage(4660);
        }
    }
    @Override
    public void onResume() {
        // Refreshes the notification badge on every resume, for example after returning from the
        // notification list.
        super.onResume();
        handler.sendEmptyMessage(1193046);
    }
    /**
     * Asks for confirmation, then ACTION_CALL dials the number straight away; the lint check for
     * the CALL_PHONE permission that this intent requires is suppressed.
     */
    @SuppressLint("MissingPermission")
    public void call(final String telPhone) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("提示");
        builder.setMessage("是否拨打电话?");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The number is placed after "tel:" exactly as given, with no formatting.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + telPhone));
                startActivity(intent);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    public void onClick(View v) {
        Intent intent ;
        switch (v.getId()) {
            case R.id.txt_add:
                MainActivity.mainActivityInstance.changePager_LQ();
                break;
            case R.id.img_person:
                // Dials the number stored by the lbt response.
                call(phone);
                break;
            case R.id.linear_more:
                MainActivity.mainActivityInstance.changePager_LQ();
                break;
            case R.id.img_xiaoxi:
                startActivity(new Intent(getActivity(),MsgNotifyCationListActivity.class));
                break;
            case R.id.linear_more_jg:
                startActivity(new Intent(getActivity(),JgListActivity.class));
                break;
            case R.id.linear_more_gkk:
                startActivity(new Intent(getActivity(),PublicClassActivity.class));
                break;
            case R.id.img_cpjs:
                intent = new Intent(getActivity(),WebViewActivity.class);
                // productH5 holds the address from the lbt response's introduction list.
                intent.putExtra("address", productH5);
                startActivity(intent);
                break;
            case R.id.line1:
                // Slots never filled by a response keep a null id, and slots whose class had no id
                // hold "", so in both cases the tap does nothing.
                if (linear4_id[0] != null&&!linear4_id[0].equals("")) {
                    intent = new Intent(getActivity(), PublicClassActivity2.class);
                    // The same slot index picks the video link, id and buy flag that the lbt
                    // response stored for this card.
                    intent.putExtra("videoLink", linear4_videolink[0]);
                    intent.putExtra("id", linear4_id[0]);
                    intent.putExtra("isNeedBuy", isNeedBuy[0]);
                    startActivity(intent);
                }
                break;
            case R.id.line2:
                if (linear4_id[1] != null&&!linear4_id[1].equals("")) {
                    intent = new Intent(getActivity(), PublicClassActivity2.class);
                    intent.putExtra("videoLink", linear4_videolink[1]);
                    intent.putExtra("id", linear4_id[1]);
                    intent.putExtra("isNeedBuy", isNeedBuy[1]);
                    startActivity(intent);
                }
                break;
            case R.id.line3:
                if (linear4_id[2] != null&&!linear4_id[2].equals("")) {
                    intent = new Intent(getActivity(), PublicClassActivity2.class);
                    intent.putExtra("videoLink", linear4_videolink[2]);
                    intent.putExtra("id", linear4_id[2]);
                    intent.putExtra("isNeedBuy", isNeedBuy[2]);
                    startActivity(intent);
                }
                break;
            case R.id.line4:
                if (linear4_id[3] != null&&!linear4_id[3].equals("")) {
                    intent = new Intent(getActivity(), PublicClassActivity2.class);
                    intent.putExtra("videoLink", linear4_videolink[3]);
                    intent.putExtra("id", linear4_id[3]);
                    intent.putExtra("isNeedBuy", isNeedBuy[3]);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }
    /**
     * Shows the fixed grid entries, and each tile's click action depends only on its position.
     */
    public class GridViewAdapter extends BaseAdapter {
        private List<GridviewBean> data;
        private Context context;
        private SharedPreferences sp;

        /**
         * The list is used as given; its order matches the positions tested in getView.
         */
        public GridViewAdapter(List<GridviewBean> data, Context context, SharedPreferences sp) {
            this.data = data;
            this.context = context;
            this.sp=sp;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int i) {
            return data.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the id, since entries never move.
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // ViewHolder pattern: a recycled convertView carries its holder in its tag, so
            // findViewById runs only when a new item view is inflated.
            ViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.gridview_item, null, false);
                viewHolder = new ViewHolder();
                viewHolder.gridview_linear = (LinearLayout) convertView.findViewById(R.id.gridview_linear);
                viewHolder.imageView = (ImageView) convertView.findViewById(R.id.girdview_img);
                viewHolder.textView = (TextView) convertView.findViewById(R.id.gridview_text);
                convertView.setTag(viewHolder);
            }else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Icon and label are set on every bind because a recycled view may still show another
            // position's entry.
            viewHolder.imageView.setImageResource(data.get(position).getBitmapId());
            viewHolder.textView.setText(data.get(position).getName());
            // The listener is replaced on every bind so that a recycled view captures the position
            // it now shows, not the one it showed before.
            viewHolder.gridview_linear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = null;
                    // Position 0 switches the main pager and leaves intent null; positions 1 to 5
                    // open the course list, the student list with type "0", public classes, the
                    // music library and the student list with type "1".
                    if(position == 0){
                        MainActivity.mainActivityInstance.changePager_LQ();
                    }else if(position == 1){
                        intent = new Intent(context,KcListActivity.class);
                    }else if(position == 2){
                        intent = new Intent(context,StudentList_NewActivity.class);
                        intent.putExtra("type","0");
                    }else if(position == 3){
                        intent = new Intent(context,PublicClassActivity.class);
                    }else if(position == 4){
                        intent = new Intent(context,MusicLibraryActivity.class);
                    }else if(position == 5){
                        intent = new Intent(context,StudentList_NewActivity.class);
                        intent.putExtra("type","1");
                    }

                    // Any exception thrown while starting the activity is caught and ignored.
                    try {
                        context.startActivity(intent);
                    }catch (Exception e){

                    }
                }
            });
            return convertView;
        }
        /**
         * Caches the three child views of one grid item.
         */
        private class ViewHolder{
            LinearLayout gridview_linear;
            ImageView imageView;
            TextView textView;
        }
    }
    /**
     * Each message code starts one request. Retrofit on Android delivers enqueue callbacks on the
     * main thread, so the callbacks below may touch views directly.
     */
    private Handler handler = new Handler(){
        @Override
        public void dispatchMessage(Message msg) {
            // The base dispatch runs first; this Handler defines no handleMessage of its own, so
            // all the work is in the switch.
            super.dispatchMessage(msg);
            switch (msg.what) {
                case 4660:
                    // mobiletype "1" and tid set to the stored user id; the toString of the
                    // parameter object is Base64-encoded and placed after the getJqkcData path,
                    // followed by the id, token and current time.
                    JqkcParam jqkcParam = new JqkcParam();
                    jqkcParam.setMobiletype("1");
                    jqkcParam.setTid(sp.getString("user_id", null));
                    String jqkcEncodedStr = Base64Tool.encodedStr(jqkcParam.toString());
                    HelloWordModel.getInstance(getActivity()).getJqkcData(SystemDatas.GetService_URL("getJqkcData") + jqkcEncodedStr + SystemDatas.data(sp.getString("user_id", null), sp.getString("user_token", null), System.currentTimeMillis() + "")).enqueue(new retrofit2.Callback<JqkcBean>() {
                            @Override
                            public void onResponse(Call<JqkcBean> call, Response<JqkcBean> response) {
                                try {
                                    // Any outcome except a success message with at least one entry
                                    // ends in SetJqkcGONE: a different message, an empty or null
                                    // list, an exception inside this block, or a network failure.
                                    if (response.body().getMsg().equals("成功")) {
                                        if (response.body().getData() != null&&response.body().getData().size() >= 1) {
                                            // Only the first entry is shown; its ids, time, name
                                            // and picture are kept for the kc_img tap.
                                            kcId = response.body().getData().get(0).getId();
                                            stuId = response.body().getData().get(0).getStudentid();
                                            kcTime = response.body().getData().get(0).getCratertime();
                                            kcName = response.body().getData().get(0).getStudentname();
                                            stuPath = response.body().getData().get(0).getStupic();
                                            // A null order id is stored as "" so the intent extra
                                            // never carries null.
                                            if(response.body().getData().get(0).getOrderid() != null){
                                                orderId = response.body().getData().get(0).getOrderid();
                                            }else{
                                                orderId = "";
                                            }
                                            // Switches the card from the "no class" text to the
                                            // detail rows.
                                            kc_txt_name.setVisibility(View.VISIBLE);
                                            kc_txt_time.setVisibility(View.VISIBLE);
                                            kc_txt_sysj.setVisibility(View.VISIBLE);
                                            kc_txt_nokc.setVisibility(View.GONE);
                                            kc_linear.setVisibility(View.VISIBLE);
                                            Glide.with(getActivity()).load(R.drawable.yb2).into(kc_img);
                                            kc_txt_name.setText("学员：" + response.body().getData().get(0).getStudentname());
                                            // Built from date, weekday and start and end times,
                                            // separated by a space and a dash.
                                            kc_txt_time.setText("预约：" + response.body().getData().get(0).getDate() + " " + response.body().getData().get(0).getWeekstr() + " " + response.body().getData().get(0).getStarttime() + "-" + response.body().getData().get(0).getEndtime());
                                            String timeStr = "";
                                            // A minute count containing "-" is taken to mean the
                                            // start time has passed, so the in-progress text is
                                            // shown. Otherwise, for example, day "1", hour "2",
                                            // minute "3" gives "1天2小时3分钟后进入"; day "0", hour "0",
                                            // minute "30" gives "30分钟后进入".
                                            if (!response.body().getData().get(0).getMinstr().contains("-")) {
                                                // A unit of "0" falls through to the next, smaller unit.
                                                if (!response.body().getData().get(0).getDaystr().equals("0")) {
                                                    timeStr = response.body().getData().get(0).getDaystr() + "天" + response.body().getData().get(0).getHourstr() + "小时" + response.body().getData().get(0).getMinstr() + "分钟后进入";
                                                } else {
                                                    if (!response.body().getData().get(0).getHourstr().equals("0")) {
                                                        timeStr = response.body().getData().get(0).getHourstr() + "小时" + response.body().getData().get(0).getMinstr() + "分钟后进入";
                                                    } else {
                                                        // parseInt throws on a non-numeric minute count; the
                                                        // outer catch then falls back to SetJqkcGONE.
                                                        if (Integer.parseInt(response.body().getData().get(0).getMinstr()) > 10) {
                                                            timeStr = response.body().getData().get(0).getMinstr() + "分钟后进入";
                                                        } else if (Integer.parseInt(response.body().getData().get(0).getMinstr()) <= 10 && Integer.parseInt(response.body().getData().get(0).getMinstr()) >= 1) {
                                                            // Created only while null, so repeated visibility
                                                            // refreshes do not start a second countdown on the
                                                            // same label.
                                                            if(timeCount == null) {
                                                                timeCount = new TimeCount2(kc_txt_sysj, Integer.parseInt(response.body().getData().get(0).getMinstr()) * 60 * 1000, 1000);
                                                                timeCount.start();
                                                            }
                                                        } else {
                                                            // A minute count of 0 with no days or hours also
                                                            // counts as in progress.
                                                            timeStr = "正在上课中...";
                                                        }
                                                    }
                                                }
                                            } else {
                                                timeStr = "正在上课中...";
                                                // The reference is cleared only once the class is in
                                                // progress, which lets a later class start its own
                                                // countdown.
                                                if(timeCount != null){
                                                    timeCount = null;
                                                }
                                            }
                                            kc_txt_sysj.setText(timeStr);

                                            // Reads kcId, stuId, kcName, stuPath and orderId from
                                            // fields when tapped, so the most recent jqkc response
                                            // decides which class is entered.
                                            kc_img.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    EnterClassParam enterClassParam = new EnterClassParam();
                                                    enterClassParam.setMobiletype("1");
                                                    // mobiletype "1" and cid set to the stored class id,
                                                    // encoded the same way as the other requests.
                                                    enterClassParam.setCid(kcId);
                                                    String enterClassEncodedStr = Base64Tool.encodedStr(enterClassParam.toString());
                                                    HelloWordModel.getInstance(getActivity()).enterClass(SystemDatas.GetService_URL("isEnterClass") + enterClassEncodedStr + SystemDatas.data(sp.getString("user_id", null), sp.getString("user_token", null), System.currentTimeMillis() + "")).enqueue(new retrofit2.Callback<EnterClassBean>() {
                                                            @Override
                                                            public void onResponse(Call<EnterClassBean> call, Response<EnterClassBean> response) {
                                                                try {
                                                                    // Only ret "00000" opens MgrActivity; any other ret
                                                                    // shows the server's msg as a toast.
                                                                    if (response.body().getRet().equals("00000")) {
                                                                        Intent intent = new Intent(getActivity(), MgrActivity.class);
                                                                        intent.putExtra("stuid", stuId);
                                                                        intent.putExtra("id", kcId);
                                                                        // The time extra uses the date and times from the
                                                                        // enterClass response, not from the jqkc response.
                                                                        intent.putExtra("time", response.body().getData().get(0).getDate() + " " + response.body().getData().get(0).getStarttime() + "-" + response.body().getData().get(0).getEndtime());
                                                                        intent.putExtra("name", kcName);
                                                                        // Null picture paths and meeting ids are sent as ""
                                                                        // so MgrActivity always receives strings.
                                                                        if(stuPath != null){
                                                                            intent.putExtra("stuPath", stuPath);
                                                                        }else {
                                                                            intent.putExtra("stuPath", "");
                                                                        }
                                                                        if (response.body().getData().get(0).getMeetid() != null) {
                                                                            intent.putExtra("meetId", response.body().getData().get(0).getMeetid());
                                                                        } else {
                                                                            intent.putExtra("meetId", "");
                                                                        }
                                                                        intent.putExtra("orderId", orderId);
                                                                        startActivity(intent);
                                                                    } else {
                                                                        ToastUtil.show(getActivity(), response.body().getMsg());
                                                                    }
                                                                } catch (Exception e) {

                                                                }
                                                            }

                                                            @Override
                                                            public void onFailure(Call<EnterClassBean> call, Throwable t) {

                                                            }
                                                        });
                                                    }
                                                });
                                            } else {
                                                SetJqkcGONE();
                                            }
                                        } else {
                                            SetJqkcGONE();
                                        }
                                    } catch(Exception e){
                                        SetJqkcGONE();
                                    }
                                }
                        @Override
                        public void onFailure(Call<JqkcBean> call, Throwable t) {
                            SetJqkcGONE();
                        }

                    });
                    break;
                case 291:
                    // mobiletype "1" and type "0", encoded after the getLbtData path the same way
                    // as the other requests.
                    LbtParam lbtParam = new LbtParam();
                    lbtParam.setMobiletype("1");
                    lbtParam.setType("0");
                    String lbtEncodedStr = Base64Tool.encodedStr(lbtParam.toString());
                    HelloWordModel.getInstance(getActivity()).getLbtData(SystemDatas.GetService_URL("getLbtData")+lbtEncodedStr+SystemDatas.data(sp.getString("user_id",null),sp.getString("user_token",null),System.currentTimeMillis()+"")).enqueue(new retrofit2.Callback<LbtBean>() {
                        @Override
                        public void onResponse(Call<LbtBean> call, Response<LbtBean> response) {
                            try {
                                // The success message gates all screen updates below; the phone
                                // number and the cards are updated only when the public-class list
                                // is non-empty.
                                if (response.body().getMsg().equals("成功")) {
                                    if (response.body().getData().getResultPubclassList() != null&&response.body().getData().getResultPubclassList().size() >= 1) {
                                        phone = response.body().getData().getResultPTMobile();
                                        // More than four classes fill slots 0 to 3 from the first
                                        // four entries; four or fewer fill one slot per entry, and
                                        // list index i always lands in slot i.
                                        if (response.body().getData().getResultPubclassList().size() > 4) {
                                            for (int i = 0; i < 4; i++) {
                                                linear4[i].setVisibility(View.VISIBLE);
                                                // A null video link or id is stored as "", so the
                                                // tap check in onClick treats the slot as not
                                                // openable when the id is missing.
                                                if (response.body().getData().getResultPubclassList().get(i).getVideolink() != null) {
                                                    linear4_videolink[i] = response.body().getData().getResultPubclassList().get(i).getVideolink().toString();
                                                } else {
                                                    linear4_videolink[i] = "";
                                                }
                                                if (response.body().getData().getResultPubclassList().get(i).getId() != null) {
                                                    linear4_id[i] = response.body().getData().getResultPubclassList().get(i).getId();
                                                } else {
                                                    linear4_id[i] = "";
                                                }
                                                // paytype 0 marks a free class; any other value
                                                // marks it as needing purchase.
                                                if (response.body().getData().getResultPubclassList().get(i).getPaytype() == 0) {
                                                    isNeedBuy[i] = "no";
                                                } else {
                                                    isNeedBuy[i] = "yes";
                                                }
                                                if (response.body().getData().getResultPubclassList().get(i).getPicture() != null) {
                                                    // A picture value may hold several addresses joined
                                                    // by ";", and only the first is loaded; for example
                                                    // "a;b" loads "a".
                                                    if (response.body().getData().getResultPubclassList().get(i).getPicture().contains(";")) {
                                                        String[] strs = response.body().getData().getResultPubclassList().get(i).getPicture().split(";");
                                                        Glide.with(getActivity()).load(strs[0]).into(img4[i]);
                                                    } else {
                                                        Glide.with(getActivity()).load(response.body().getData().getResultPubclassList().get(i).getPicture()).into(img4[i]);
                                                    }
                                                }
                                                txt4[i].setText(response.body().getData().getResultPubclassList().get(i).getTitle());
                                                // The badge icon follows the same paytype rule as
                                                // isNeedBuy.
                                                if (response.body().getData().getResultPubclassList().get(i).getPaytype() == 0) {
                                                    txt4_pay[i].setImageResource(R.drawable.img_mianfei);
                                                } else {
                                                    txt4_pay[i].setImageResource(R.drawable.img_fufei);
                                                }

                                            }
                                        } else {
                                            // Same per-slot filling as the branch above, but
                                            // running over every entry because there are at most
                                            // four.
                                            for (int i = 0; i < response.body().getData().getResultPubclassList().size(); i++) {
                                                linear4[i].setVisibility(View.VISIBLE);
                                                if (response.body().getData().getResultPubclassList().get(i).getVideolink() != null) {
                                                    linear4_videolink[i] = response.body().getData().getResultPubclassList().get(i).getVideolink().toString();
                                                } else {
                                                    linear4_videolink[i] = "";
                                                }
                                                if (response.body().getData().getResultPubclassList().get(i).getId() != null) {
                                                    linear4_id[i] = response.body().getData().getResultPubclassList().get(i).getId();
                                                } else {
                                                    linear4_id[i] = "";
                                                }
                                                if (response.body().getData().getResultPubclassList().get(i).getPaytype() == 0) {
                                                    isNeedBuy[i] = "no";
                                                } else {
                                                    isNeedBuy[i] = "yes";
                                                }
                                                if (response.body().getData().getResultPubclassList().get(i).getPicture() != null) {
                                                    if (response.body().getData().getResultPubclassList().get(i).getPicture().contains(";")) {
                                                        String[] strs = response.body().getData().getResultPubclassList().get(i).getPicture().split(";");
                                                        Glide.with(getActivity()).load(strs[0]).into(img4[i]);
                                                    } else {
                                                        Glide.with(getActivity()).load(response.body().getData().getResultPubclassList().get(i).getPicture()).into(img4[i]);
                                                    }
                                                }
                                                txt4[i].setText(response.body().getData().getResultPubclassList().get(i).getTitle());
                                                if (response.body().getData().getResultPubclassList().get(i).getPaytype() == 0) {
                                                    txt4_pay[i].setImageResource(R.drawable.img_mianfei);
                                                } else {
                                                    txt4_pay[i].setImageResource(R.drawable.img_fufei);
                                                }

                                            }
                                        }
                                        // Slots beyond the list size are hidden so that cards left
                                        // over from an earlier, longer response do not stay
                                        // visible. For example, a size of 2 hides slots 2 and 3.
                                        if (response.body().getData().getResultPubclassList().size() == 3) {
                                            linear4[3].setVisibility(View.GONE);
                                        } else if (response.body().getData().getResultPubclassList().size() == 2) {
                                            linear4[2].setVisibility(View.GONE);
                                            linear4[3].setVisibility(View.GONE);
                                        } else if (response.body().getData().getResultPubclassList().size() == 1) {
                                            linear4[1].setVisibility(View.GONE);
                                            linear4[2].setVisibility(View.GONE);
                                            linear4[3].setVisibility(View.GONE);
                                        } else if (response.body().getData().getResultPubclassList().size() >= 4) {

                                        } else {
                                            linear4[0].setVisibility(View.GONE);
                                            linear4[1].setVisibility(View.GONE);
                                            linear4[2].setVisibility(View.GONE);
                                            linear4[3].setVisibility(View.GONE);
                                        }
                                    }
                                    // Each HM banner entry becomes one Banner holding its picture
                                    // path; the carousel gets its data and listeners only after
                                    // the last entry is added, so it never sees a partial list.
                                    if (response.body().getData().getResultHMBannerList() != null&&response.body().getData().getResultHMBannerList().size() >= 1) {
                                        final List<Banner> banners = new ArrayList<Banner>();
                                        for (int i = 0; i < response.body().getData().getResultHMBannerList().size(); i++) {
                                            banners.add(new Banner(response.body().getData().getResultHMBannerList().get(i).getPicpath()));
                                            if (i == response.body().getData().getResultHMBannerList().size() - 1) {
                                                recyclerViewBanner1.setRvBannerData(banners);
                                                recyclerViewBanner1.setOnSwitchRvBannerListener(new RecyclerViewBanner.OnSwitchRvBannerListener() {
                                                    @Override
                                                    public void switchBanner(int switchPosition, AppCompatImageView imageView) {
                                                        // The carousel supplies the image view for the slide
                                                        // at switchPosition, and the matching Banner's URL
                                                        // is loaded into it.
                                                        Glide.with(imageView.getContext()).load(banners.get(switchPosition).getUrl()).into(imageView);
                                                    }
                                                });
                                                recyclerViewBanner1.setOnRvBannerClickListener(new RecyclerViewBanner.OnRvBannerClickListener() {
                                                    @Override
                                                    public void onClick(int clickPosition) {
                                                        try {
                                                            // The click is looked up in the same response the
                                                            // carousel was built from, so clickPosition lines up
                                                            // with the slide; a null link or "#" shows a "no
                                                            // link" toast instead of opening a page.
                                                            if (response.body().getData().getResultHMBannerList().get(clickPosition).getTeachlinkpath() != null && !response.body().getData().getResultHMBannerList().get(clickPosition).getTeachlinkpath().toString().equals("#")) {
                                                                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                                                                intent.putExtra("address", response.body().getData().getResultHMBannerList().get(clickPosition).getTeachlinkpath().toString());
                                                                startActivity(intent);
                                                            } else {
                                                                ToastUtil.show(getActivity(), "暂无链接! ");
                                                            }
                                                        } catch (Exception e) {

                                                        }
                                                    }
                                                });
                                            }
                                        }
                                    }
                                    // Entries 0 and 1 fill the two organization images; an
                                    // exception anywhere in this block stops the rest of its setup
                                    // without affecting the code that follows.
                                    if (response.body().getData().getResultORGBannerList() != null&&response.body().getData().getResultORGBannerList().size() >= 1) {
                                        try {
                                            Glide.with(getActivity()).load(response.body().getData().getResultORGBannerList().get(0).getPicpath()).into(img_jg[0]);
                                            Glide.with(getActivity()).load(response.body().getData().getResultORGBannerList().get(1).getPicpath()).into(img_jg[1]);
                                            img_jg[0].setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                                                    // The page address is the entry's H5 URL followed by
                                                    // "?orgid=" and the entry's id; for example URL "x"
                                                    // and id "7" give "x?orgid=7".
                                                    intent.putExtra("address", response.body().getData().getResultORGBannerList().get(0).getH5URL().toString() + "?orgid=" + response.body().getData().getResultORGBannerList().get(0).getId());
                                                    startActivity(intent);
                                                }
                                            });
                                            img_jg[1].setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                                                    intent.putExtra("address", response.body().getData().getResultORGBannerList().get(1).getH5URL().toString() + "?orgid=" + response.body().getData().getResultORGBannerList().get(1).getId());
                                                    startActivity(intent);
                                                }
                                            });
                                        }catch (Exception e){

                                        }
                                    }
                                    // The first entry of the introduction list provides both the
                                    // img_cpjs picture and the address stored in productH5.
                                    Glide.with(getActivity()).load(response.body().getData().getResultIntroductList().get(0).getPicpath()).into(img_cpjs);
                                    if (response.body().getData().getResultIntroductList().get(0).getH5URL() != null) {
                                        productH5 = response.body().getData().getResultIntroductList().get(0).getH5URL();
                                    } else {
                                        productH5 = "";
                                    }
                                    // A PXJGOPENFLAG of "0" hides the three views of the jg
                                    // section; any other value shows them, so the section follows
                                    // every response.
                                    if (response.body().getData().getPXJGOPENFLAG().equals("0")) {
                                        linear_jg.setVisibility(View.GONE);
                                        rela_jg.setVisibility(View.GONE);
                                        view_jg.setVisibility(View.GONE);
                                    } else {
                                        linear_jg.setVisibility(View.VISIBLE);
                                        rela_jg.setVisibility(View.VISIBLE);
                                        view_jg.setVisibility(View.VISIBLE);
                                    }
                                } else if (response.body().getRet().equals("10003")) {
                                    Tools.LoginOutActivity(getActivity());
                                } else if (response.body().getMsg().equals("成功")) {

                                }
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onFailure(Call<LbtBean> call, Throwable t) {
                        }
                    });
                    break;
                case 1193046:
                    // mobiletype "1" and teacherid set to the stored user id, encoded the same way
                    // as the other requests.
                    GetMsgNotifyCationListParam notifyParam = new GetMsgNotifyCationListParam();
                    notifyParam.setMobiletype("1");
                    notifyParam.setTeacherid(sp.getString("user_id",null));
                    String notifyEncodedStr = Base64Tool.encodedStr(notifyParam.toString());
                    HelloWordModel.getInstance(getActivity()).getMsgNotifyCationList(SystemDatas.GetService_URL("getMsgNotifyCationList") + notifyEncodedStr + SystemDatas.data(sp.getString("user_id", null), sp.getString("user_token", null), System.currentTimeMillis() + "")).enqueue(new retrofit2.Callback<GetMsgNotifyCationListBean>() {
                        @Override
                        public void onResponse(Call<GetMsgNotifyCationListBean> call, Response<GetMsgNotifyCationListBean> response) {
                            try {
                                if (response.body().getMsg().equals("成功")) {
                                    // Collects entries whose flag is not "1", and its size becomes
                                    // the badge number; for example flags "1", "0", "2" give a
                                    // badge of 2.
                                    List<GetMsgNotifyCationListBean.DataBean> list = new ArrayList<>();
                                    // An empty or missing list sets every existing badge to 0.
                                    if (response.body().getData() == null||response.body().getData().size() < 1) {
                                        for (Badge badge : badges) {
                                            badge.setBadgeNumber(0);
                                        }
                                    } else {
                                        for (int i = 0; i < response.body().getData().size(); i++) {
                                            if (!response.body().getData().get(i).getFlag().equals("1")) {
                                                list.add(response.body().getData().get(i));
                                            }
                                            // The badge is set only on the last entry, when the
                                            // count is complete.
                                            if(i ==  response.body().getData().size()-1) {
                                                // The first non-empty response creates the
                                                // QBadgeView on img_xiaoxi; later responses update
                                                // the existing badge instead of binding a new one.
                                                if (badges == null) {
                                                    badges = new ArrayList<>();
                                                    Badge badge = new QBadgeView(getActivity())
                                                            .bindTarget(img_xiaoxi)
                                                            .setBadgeNumber(list.size());
                                                    badges.add(badge);
                                                }else{
                                                    for(Badge badge : badges){
                                                        badge.setBadgeNumber(list.size());
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } else if (response.body().getRet().equals("10003")) {
                                }
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onFailure(Call<GetMsgNotifyCationListBean> call, Throwable t) {
                        }
                    });
                    break;
            }
        }
    };
    /**
     * Shared "no class" state for the jqkc request: hides the detail rows, shows kc_txt_nokc, sets
     * kc_img to the enter icon, and makes a tap on linear switch the main pager. It does not
     * remove the kc_img listener from an earlier successful response.
     */
    private void SetJqkcGONE(){
        kc_txt_name.setVisibility(View.GONE);
        kc_txt_time.setVisibility(View.GONE);
        kc_txt_sysj.setVisibility(View.GONE);
        kc_txt_nokc.setVisibility(View.VISIBLE);
        kc_img.setImageResource(R.drawable.icon_jinru);
        kc_linear.setVisibility(View.GONE);
        linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.mainActivityInstance.changePager_LQ();
            }
        });
    }
    /**
     * One carousel slide; the picture address is read back in switchBanner.
     */
    private class Banner {
        String url;

        public Banner(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * Holds a single int under the name url, with a getter that returns it.
     */
    private class Banner2 {
        int url;

        public Banner2(int url) {
            this.url = url;
        }

        public int getUrl() {
            return url;
        }
    }

}
