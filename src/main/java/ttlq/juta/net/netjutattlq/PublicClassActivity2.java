/*
 * Shows one public class: a video player, a buy button, a detail tab and a chapter tab, all driven
 * by Retrofit requests keyed by the "id" Intent extra. The activity, its two static fragments and
 * the chapter list adapter share static state: the player, the linear_bf overlay, id, name, price,
 * isBuy and videoLinkFrist. onCreate records a view with message 0x123, then either marks the
 * class as owned or sends 0x1234 to ask the server whether it was bought. The purchase result sets
 * isBuy, and isBuy decides whether tapping linear_bf or a chapter plays video or leads to the
 * purchase screen. Every request URL is the service URL for a method name, the Base64 text of a
 * parameter object, and SystemDatas.data built from the stored user id, token and current time in
 * milliseconds.
 */
package ttlq.juta.net.netjutattlq;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ttlq.juta.net.netjutattlq.bean.GkkDetailsBean;
import ttlq.juta.net.netjutattlq.bean.GkkXqDataParam;
import ttlq.juta.net.netjutattlq.bean.GkkzjBean;
import ttlq.juta.net.netjutattlq.bean.GkkzjParam;
import ttlq.juta.net.netjutattlq.bean.PublicClassIsBuyBean;
import ttlq.juta.net.netjutattlq.bean.PublicClassIsBuyParam;
import ttlq.juta.net.netjutattlq.bean.UpdateCkcsBean;
import ttlq.juta.net.netjutattlq.bean.UpdateCkcsParam;
import ttlq.juta.net.netjutattlq.utils.Base64Tool;
import ttlq.juta.net.netjutattlq.utils.HelloWordModel;
import ttlq.juta.net.netjutattlq.utils.PopWindow;
import ttlq.juta.net.netjutattlq.utils.SystemDatas;
import ttlq.juta.net.netjutattlq.utils.ToastUtil;
import ttlq.juta.net.netjutattlq.utils.Tools;

/**
 * Hosts the player and the two-tab pager, and handles clicks on the back, play-overlay and popup
 * views through onClick.
 */
public class PublicClassActivity2 extends BaseActivity implements View.OnClickListener {
    private TabLayout mTabLayout;
    private TabLayout.Tab one, two;
    /**
     * Its length is the pager's page count, two; these titles only seed the tabs, and initViews
     * replaces their text.
     */
    private String[] mTitles = {"1", "2"};

    private ViewPager mViewPager;
    private LinearLayout ptgroup_back_linear,linear_pop;
    /**
     * Runs on the thread that created the activity. Message 0x123 posts a view-count update for
     * id, and 0x1234 runs the purchase check. The purchase check may chain a chapter fetch that
     * prepares the player, and other what values do nothing.
     */
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case 0x123:
                    // Both callbacks are empty, so neither the result nor a failure of this
                    // request changes the screen.
                    UpdateCkcsParam updateCkcsParam = new UpdateCkcsParam();
                    updateCkcsParam.setMobiletype("1");
                    updateCkcsParam.setPid(id);
                    String encodedParam = Base64Tool.encodedStr(updateCkcsParam.toString());
                    HelloWordModel.getInstance(PublicClassActivity2.this).updateckcs(SystemDatas.GetService_URL( "updateckcs") + encodedParam + SystemDatas.data(sp.getString("user_id", null), sp.getString("user_token", null), System.currentTimeMillis() + "")).enqueue(new retrofit2.Callback<UpdateCkcsBean>() {
                        @Override
                        public void onResponse(Call<UpdateCkcsBean> call, Response<UpdateCkcsBean> response) {

                        }

                        @Override
                        public void onFailure(Call<UpdateCkcsBean> call, Throwable t) {

                        }
                    });

                    break;
                case 0x1234:
                    // The purchase check sends the logged-in user id from sp and this class's id
                    // as pubcid.
                    PublicClassIsBuyParam myChooseCourseParam0123 = new PublicClassIsBuyParam();
                    myChooseCourseParam0123.setMobiletype("1");
                    myChooseCourseParam0123.setLoginid(sp.getString("user_id", null));
                    myChooseCourseParam0123.setPubcid(id);
                    String s0123 = myChooseCourseParam0123.toString();
                    String data0123 = Base64Tool.encodedStr(s0123);
                    HelloWordModel.getInstance(PublicClassActivity2.this).publicClassIsBuy(SystemDatas.GetService_URL( "publicClassIsBuy") + data0123 + SystemDatas.data(sp.getString("user_id", null), sp.getString("user_token", null), System.currentTimeMillis() + "")).enqueue(new retrofit2.Callback<PublicClassIsBuyBean>() {
                        @Override
                        public void onResponse(Call<PublicClassIsBuyBean> call, Response<PublicClassIsBuyBean> response) {
                            try {
                                // A null body or missing ret throws and is swallowed by the catch
                                // below, leaving isBuy and the buy image unchanged. The same holds
                                // for any ret other than the three handled here.
                                if (response.body().getRet().equals("20020")) {
                                    // ret "20020" keeps the buy image and isBuy at 0, so linear_bf
                                    // opens the purchase screen and chapter taps only show a
                                    // toast.
                                    img_needbuy.setImageResource(R.drawable.img_lijigoumai);
                                    isBuy = 0;
                                }else if (response.body().getRet().equals("00000")) {
                                    // ret "00000": resource 0 clears the buy image, and isBuy 1
                                    // unlocks playback before the chapter list is fetched.
                                    img_needbuy.setImageResource(0);
                                    isBuy = 1;
                                    GkkzjParam myChooseCourseParam0 = new GkkzjParam();
                                    myChooseCourseParam0.setMobiletype("1");
                                    myChooseCourseParam0.setCid(id);
                                    String s0 = myChooseCourseParam0.toString();
                                    String data0 = Base64Tool.encodedStr(s0);
                                    HelloWordModel.getInstance(PublicClassActivity2.this).getGkkzjData(SystemDatas.GetService_URL( "getGkkzj") + data0 + SystemDatas.data(sp.getString("user_id", null), sp.getString("user_token", null), System.currentTimeMillis() + "")).enqueue(new retrofit2.Callback<GkkzjBean>() {
                                        @Override
                                        public void onResponse(Call<GkkzjBean> call, Response<GkkzjBean> response) {
                                            try {
                                                if (response.body().getMsg().equals("成功")) {
                                                    // Only the first chapter's video is loaded, and the
                                                    // player is set up but not started; playback begins
                                                    // when linear_bf is tapped. An empty data list makes
                                                    // get(0) throw, the catch swallows it, and no player
                                                    // is set up.
                                                    videoLinkFrist = response.body().getData().get(0).getVideo();
                                                    PlayVideo(videoLinkFrist, PublicClassActivity2.this);
                                                } else if (response.body().getRet().equals("10003")) {
                                                    Tools.LoginOutActivity(PublicClassActivity2.this);
                                                }
                                            } catch (Exception e) {

                                            }

                                        }

                                        @Override
                                        public void onFailure(Call<GkkzjBean> call, Throwable t) {

                                        }
                                    });
                                } else if (response.body().getRet().equals("10003")) {
                                    // ret "10003" hands off to Tools.LoginOutActivity instead of
                                    // touching the views.
                                    Tools.LoginOutActivity(PublicClassActivity2.this);
                                }
                            } catch (Exception e) {

                            }

                        }

                        @Override
                        public void onFailure(Call<PublicClassIsBuyBean> call, Throwable t) {

                        }
                    });
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Static so the static fragments, the adapter and the static PlayVideo can reach it. It holds
     * whichever activity instance last ran initViews.
     */
    private static NiceVideoPlayer mNiceVideoPlayer;
    /**
     * Overlay over the player; it is hidden once playback starts, both from onClick and from a
     * chapter tap.
     */
    public static LinearLayout linear_bf;
    private ImageView img_needbuy;
    /**
     * Written by the purchase chain, by the onCreate chain and by Fragment2_pb's chapter fetch,
     * always from the first chapter; onClick plays whatever value was last written.
     */
    private static String videoLinkFrist = "";
    /**
     * Filled only by Fragment1_pb's detail response, so they stay null until that tab has loaded,
     * and onClick then passes null extras to the purchase screen.
     */
    private static String name, price;
    /**
     * 1 lets linear_bf and chapter rows play; 0 sends linear_bf to QrddGkkActivity and makes
     * chapter rows show a toast. Being static, it keeps its value across instances of this
     * activity.
     */
    public static int isBuy = 0;
    private SharedPreferences sp;
    /**
     * Class id from the "id" extra, read by every request here, including the fragments' requests,
     * through this static field.
     */
    private static String id;
    private MyFragmentPagerAdapter myFragmentPagerAdapter;
    /**
     * Anchor view passed to the popup opened from linear_pop.
     */
    private View view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publicclass2);
        TtlqApplication.getmInstance().onActivityCreate(this);
        // Holds user_id and user_token, which every request below reads; the fragments open the
        // same "JuTa" file.
        sp = getSharedPreferences("JuTa", MODE_PRIVATE);
        id = getIntent().getStringExtra("id");
        // Must run before anything touches img_needbuy or mNiceVideoPlayer, both used immediately
        // below.
        initViews();
        // Records a view each time the activity is created, regardless of the purchase state.
        handler.sendEmptyMessage(0x123);
        // Only the exact extra "no" skips the purchase check. A missing or different value takes
        // the else branch.
        if ("no".equals(getIntent().getStringExtra("isNeedBuy"))) {
            img_needbuy.setImageResource(0);
            isBuy = 1;
            // Same chapter fetch as in the 0x1234 chain, except that a "10003" ret is not handled
            // here.
            GkkzjParam myChooseCourseParam0 = new GkkzjParam();
            myChooseCourseParam0.setMobiletype("1");
            myChooseCourseParam0.setCid(id);
            String s0 = myChooseCourseParam0.toString();
            String data0 = Base64Tool.encodedStr(s0);
            HelloWordModel.getInstance(this).getGkkzjData(SystemDatas.GetService_URL( "getGkkzj") + data0 + SystemDatas.data(sp.getString("user_id", null), sp.getString("user_token", null), System.currentTimeMillis() + "")).enqueue(new Callback<GkkzjBean>() {
                @Override
                public void onResponse(Call<GkkzjBean> call, Response<GkkzjBean> response) {
                    try {
                        if (response.body().getMsg().equals("成功")) {
                            videoLinkFrist = response.body().getData().get(0).getVideo();
                            PlayVideo(response.body().getData().get(0).getVideo(), PublicClassActivity2.this);
                        }
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onFailure(Call<GkkzjBean> call, Throwable t) {

                }
            });
        } else {
            img_needbuy.setImageResource(R.drawable.img_lijigoumai);
            // With isBuy still 0, onResume, which follows onCreate, also sends 0x1234, so the
            // check is posted from both places on a first start.
            handler.sendEmptyMessage(0x1234);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-checks the purchase on each resume while isBuy is 0, for example after coming back
        // from QrddGkkActivity, so a completed purchase unlocks playback without reopening this
        // screen.
        if (isBuy == 0) {
            handler.sendEmptyMessage(0x1234);
        }
    }

    private void initViews() {
        mNiceVideoPlayer = (NiceVideoPlayer) findViewById(R.id.nice_video_player);
        ptgroup_back_linear = (LinearLayout) findViewById(R.id.ptgroup_back_linear);
        linear_bf = (LinearLayout) findViewById(R.id.linear_bf);
        linear_pop = (LinearLayout) findViewById(R.id.linear_pop);
        img_needbuy = (ImageView) findViewById(R.id.img_needbuy);
        view=(View) findViewById(R.id.view);
        ptgroup_back_linear.setOnClickListener(this);
        linear_bf.setOnClickListener(this);
        linear_pop.setOnClickListener(this);
        mViewPager = (ViewPager) findViewById(R.id.viewPager_group);
        myFragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
        // The adapter must be attached before setupWithViewPager, because the tabs are built from
        // the adapter's pages.
        mViewPager.setAdapter(myFragmentPagerAdapter);
        mTabLayout = (TabLayout) findViewById(R.id.tabLayout_group);
        mTabLayout.setupWithViewPager(mViewPager);
        // getTabAt(0) and (1) return non-null only because the adapter reports two pages.
        one = mTabLayout.getTabAt(0);
        two = mTabLayout.getTabAt(1);
        // Replaces the "1" and "2" page titles with the displayed tab labels.
        one.setText("详  情");
        two.setText("目  录");
    }

    /**
     * Supplies the two tab pages; FragmentPagerAdapter calls getItem only when it has no fragment
     * for a position yet.
     */
    public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 1 is the chapter list, and every other position, in practice 0, is the
            // detail page.
            if (position == 1) {
                return new Fragment2_pb();
            }
            return new Fragment1_pb();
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

    /**
     * Detail tab: shows title, play count, pay type, description and the teacher card, and stores
     * name and price for the purchase screen.
     */
    public static class Fragment1_pb extends Fragment {
        private SharedPreferences sp;
        private ImageView te_img;
        private View mRootView;
        private TextView txt_title, txt_bfl, txt_paytype, txt_des, te_name, te_sex, te_jg, te_jj;
        /**
         * Ignores msg.what, so any message fetches the details. It reads sp and the TextViews,
         * which onCreateView sets, so the message must not be dispatched before that.
         */
        private Handler handler = new Handler() {
            @Override
            public void dispatchMessage(Message msg) {
                super.dispatchMessage(msg);
                GkkXqDataParam gkkXqDataParam = new GkkXqDataParam();
                gkkXqDataParam.setMobiletype("1");
                gkkXqDataParam.setPid(id);
                String encodedParam = Base64Tool.encodedStr(gkkXqDataParam.toString());
                HelloWordModel.getInstance(getActivity()).getGkkDetailsData(SystemDatas.GetService_URL( "getPubclassDetailsById") + encodedParam + SystemDatas.data(sp.getString("user_id", null), sp.getString("user_token", null), System.currentTimeMillis() + "")).enqueue(new retrofit2.Callback<GkkDetailsBean>() {
                    @Override
                    public void onResponse(Call<GkkDetailsBean> call, Response<GkkDetailsBean> response) {
                        try {
                            if (response.body().getMsg().equals("成功")) {
                                // Only a body whose msg equals the expected text fills the views.
                                // A ret of "10003" logs out, and anything else, including a null
                                // body, does nothing.
                                name = response.body().getData().getResultPbuclass().getTitle();
                                txt_title.setText(response.body().getData().getResultPbuclass().getTitle());
                                txt_bfl.setText("播放量  " + response.body().getData().getResultPbuclass().getNumber() + "次");
                                // Paytype 0 shows the first label, and any other value shows the
                                // second.
                                if (response.body().getData().getResultPbuclass().getPaytype() == 0) {
                                    txt_paytype.setText("免费");
                                } else {
                                    txt_paytype.setText("付费");
                                }
                                txt_des.setText(response.body().getData().getResultPbuclass().getDescription());
                                // Converted to text for the purchase Intent; for example, a price
                                // of 9.9 becomes "9.9".
                                price = response.body().getData().getResultPbuclass().getPrice() + "";
                                try {
                                    // Loads the teacher photo as a bitmap and wraps it in a
                                    // circular RoundedBitmapDrawable before setting it.
                                    Glide.with(getActivity()).load(response.body().getData().getResultTeacher().getPicpath()).asBitmap().centerCrop().into(new BitmapImageViewTarget(te_img) {
                                        @Override
                                        protected void setResource(Bitmap resource) {
                                            RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), resource);
                                            circularBitmapDrawable.setCircular(true);
                                            te_img.setImageDrawable(circularBitmapDrawable);
                                        }
                                    });
                                    te_name.setText(response.body().getData().getResultTeacher().getName());
                                    String orgname = response.body().getData().getResultTeacher().getOrgname();
                                    // Drops one trailing comma or semicolon: "OrgA," becomes
                                    // "OrgA", "OrgB;" becomes "OrgB", and "OrgC" stays as is. An
                                    // empty or null orgname throws here and lands in the catch
                                    // below.
                                    String substring = orgname.substring(orgname.length() - 1, orgname.length());
                                    boolean equals = substring.equals(",");
                                    boolean equals1 = substring.equals(";");
                                    orgname=( equals|equals1 )? orgname.substring(0, orgname.length() - 1):orgname;
                                    te_jg.setText(orgname);
                                    te_jj.setText(response.body().getData().getResultTeacher().getIntroduct());
                                    // Sex 1 shows the first label, and any other value shows the
                                    // second.
                                    if (response.body().getData().getResultTeacher().getSex() == 1) {
                                        te_sex.setText("男");
                                    } else {
                                        te_sex.setText("女");
                                    }
                                } catch (Exception e) {
                                    // Any failure in the teacher section sets te_sex to the first
                                    // label and skips the fields after the failing line; the class
                                    // fields above are already set.
                                    te_sex.setText("男");
                                }
                            } else if (response.body().getRet().equals("10003")) {
                                Tools.LoginOutActivity(getActivity());
                            }
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onFailure(Call<GkkDetailsBean> call, Throwable t) {

                    }
                });
            }
        };

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            // The inflated root is kept across view recreations, so the pager can rebuild this
            // page without inflating again.
            if (null == mRootView) {
                mRootView = inflater.inflate(R.layout.fragment1_pb, container, false);
            }
            // A View can have only one parent, so the cached root is detached from its old
            // container before being returned.
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (null != parent) {
                parent.removeView(mRootView);
            }
            txt_title = (TextView) mRootView.findViewById(R.id.txt_title);
            txt_bfl = (TextView) mRootView.findViewById(R.id.txt_bfl);
            txt_paytype = (TextView) mRootView.findViewById(R.id.txt_paytype);
            txt_des = (TextView) mRootView.findViewById(R.id.txt_des);
            te_img = (ImageView) mRootView.findViewById(R.id.te_img);
            te_name = (TextView) mRootView.findViewById(R.id.te_name);
            te_sex = (TextView) mRootView.findViewById(R.id.te_sex);
            te_jg = (TextView) mRootView.findViewById(R.id.te_jg);
            te_jj = (TextView) mRootView.findViewById(R.id.te_jj);
            // Set here rather than in the handler because getActivity is only needed once the view
            // exists.
            sp = getActivity().getSharedPreferences("JuTa", MODE_PRIVATE);
            return mRootView;
        }

        @Override
        public void setUserVisibleHint(boolean isVisibleToUser) {
            super.setUserVisibleHint(isVisibleToUser);
            // Refetches the details every time the tab becomes visible, not only the first time.
            if (getUserVisibleHint()) {
                handler.sendEmptyMessage(0x123);
            }
        }
    }

    /**
     * Chapter tab: lists the chapters with FragmentPublicClassAdapter2 and also refreshes
     * videoLinkFrist.
     */
    public static class Fragment2_pb extends Fragment {
        private SharedPreferences sp;
        private View mRootView;
        FragmentPublicClassAdapter2 fragmentPublicClassAdapter2;
        ListView listView;
        /**
         * Like Fragment1_pb's handler, it ignores msg.what and needs sp and listView from
         * onCreateView.
         */
        private Handler handler = new Handler() {
            @Override
            public void dispatchMessage(Message msg) {
                super.dispatchMessage(msg);
                GkkzjParam gkkzjParam = new GkkzjParam();
                gkkzjParam.setMobiletype("1");
                gkkzjParam.setCid(id);
                String encodedParam = Base64Tool.encodedStr(gkkzjParam.toString());
                HelloWordModel.getInstance(getActivity()).getGkkzjData(SystemDatas.GetService_URL( "getGkkzj") + encodedParam + SystemDatas.data(sp.getString("user_id", null), sp.getString("user_token", null), System.currentTimeMillis() + "")).enqueue(new retrofit2.Callback<GkkzjBean>() {
                    @Override
                    public void onResponse(Call<GkkzjBean> call, Response<GkkzjBean> response) {
                        try {
                            if (response.body().getMsg().equals("成功")) {
                                // An empty chapter list throws at get(0) before the adapter is
                                // created, so the list stays empty.
                                videoLinkFrist = response.body().getData().get(0).getVideo();
                                // A new adapter is built on every successful fetch, replacing the
                                // previous one.
                                fragmentPublicClassAdapter2 = new FragmentPublicClassAdapter2(response.body().getData(), getActivity());
                                listView.setAdapter(fragmentPublicClassAdapter2);
                                fragmentPublicClassAdapter2.notifyDataSetChanged();
                            } else if (response.body().getRet().equals("10003")) {
                                Tools.LoginOutActivity(getActivity());
                            }
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onFailure(Call<GkkzjBean> call, Throwable t) {

                    }
                });
            }
        };

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            // Same cached-root and detach pattern as Fragment1_pb.
            if (null == mRootView) {
                mRootView = inflater.inflate(R.layout.fragment2_pb, container, false);
            }
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (null != parent) {
                parent.removeView(mRootView);
            }
            sp = getActivity().getSharedPreferences("JuTa", MODE_PRIVATE);
            listView = (ListView) mRootView.findViewById(R.id.lv);
            return mRootView;
        }

        @Override
        public void setUserVisibleHint(boolean isVisibleToUser) {
            super.setUserVisibleHint(isVisibleToUser);
            // Reloads the chapter list on every visibility change to visible.
            if (getUserVisibleHint()) {
                handler.sendEmptyMessage(0x123);
            }
        }
    }

    /**
     * Sets up the shared static player with a URL and a new controller but does not start it;
     * callers call start(). It requires initViews to have set mNiceVideoPlayer, and a null header
     * map is passed to setUp.
     */
    public static void PlayVideo(String URL, Context context) {
        mNiceVideoPlayer.setPlayerType(NiceVideoPlayer.TYPE_IJK);
        mNiceVideoPlayer.setUp(URL, null);
        TxVideoPlayerController controller = new TxVideoPlayerController(context);
        controller.setTitle("");
        controller.setLenght(98000);
        mNiceVideoPlayer.setController(controller);
    }

    /**
     * Releases the player through the manager when the activity stops, so playback does not
     * continue off screen.
     */
    @Override
    protected void onStop() {
        super.onStop();
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    @Override
    public void onBackPressed() {
        // When the manager reports that it consumed the back press, the activity stays open.
        if (NiceVideoPlayerManager.instance().onBackPressd()) return;
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_pop:
                // Opens the popup anchored at the view field.
                new PopWindow(this).showAtBottom2(view);
                break;
            case R.id.linear_bf:
                // When bought, it plays the first chapter's link and hides the overlay. Otherwise
                // it opens the purchase screen with price, id and name, which may still be null if
                // the detail tab never loaded.
                if (isBuy == 1) {
                    PlayVideo(videoLinkFrist, this);
                    mNiceVideoPlayer.start();
                    linear_bf.setVisibility(View.GONE);
                } else {
                    Intent intent = new Intent(PublicClassActivity2.this, QrddGkkActivity.class);
                    intent.putExtra("jine", price);
                    intent.putExtra("kjid", id);
                    intent.putExtra("name", name);
                    startActivity(intent);
                }
                break;
            case R.id.ptgroup_back_linear:
                finish();
                break;
        }
    }

    /**
     * Chapter rows for Fragment2_pb. Each row shows a 1-based number and a chapter name, and its
     * txt4 plays that chapter when the class is bought.
     */
    public static class FragmentPublicClassAdapter2 extends BaseAdapter {
        private Context context;
        private List<GkkzjBean.DataBean> data;

        public FragmentPublicClassAdapter2(List<GkkzjBean.DataBean> data, Context context) {
            this.data = data;
            this.context = context;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions double as ids; the list is not reordered after the adapter is built.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Inflates and caches the row's views only for new rows, and recycled rows reuse the
            // holder stored in their tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.fragmentpublicclass2_item, null, false);
                holder = new ViewHolder();
                holder.gridview_linear = (LinearLayout) convertView.findViewById(R.id.gridviewpickupmachine_linear);
                holder.txt1 = (TextView) convertView.findViewById(R.id.txt1);
                holder.txt2 = (TextView) convertView.findViewById(R.id.txt2);
                holder.txt3 = (TextView) convertView.findViewById(R.id.txt3);
                holder.txt4 = (TextView) convertView.findViewById(R.id.txt4);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Row numbers start at 1: position 0 shows "1".
            holder.txt1.setText((position + 1) + "");
            // A null chapter name leaves txt2 showing whatever the recycled row last held.
            if (data.get(position).getChaptname() != null) {
                holder.txt2.setText(data.get(position).getChaptname());
            }
            // A new listener is set on every bind, so it always uses the row's current position.
            holder.txt4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isBuy == 1) {
                        // Both null and empty video links fall through to the toast.
                        if (data.get(position).getVideo() != null && !data.get(position).getVideo().equals("")) {
                            PlayVideo(data.get(position).getVideo(), context);
                            // The order here is setUp through PlayVideo, then releasePlayer, then
                            // start, then hiding the overlay.
                            mNiceVideoPlayer.releasePlayer();
                            mNiceVideoPlayer.start();
                            linear_bf.setVisibility(View.GONE);
                        } else {
                            ToastUtil.show(context, "暂无视频!");
                        }
                    } else {
                        ToastUtil.show(context, "请先购买该公开课!");
                    }

                }
            });
            return convertView;
        }

        /**
         * Row view cache stored in each convertView's tag; gridview_linear and txt3 are looked up
         * but not written in getView.
         */
        private class ViewHolder {
            LinearLayout gridview_linear;
            TextView txt1, txt2, txt3, txt4;
        }
    }
}
