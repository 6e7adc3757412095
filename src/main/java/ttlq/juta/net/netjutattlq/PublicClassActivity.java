/*
 * Builds a public-class screen with a banner carousel plus one tab and list page per category from
 * the server. onCreate posts message 291, and the handler requests the banner-and-category data.
 * The response sizes tabs and tab_ids from the category list, creates the pager adapter, binds the
 * TabLayout to it and renames each tab. Each page is a Fragment1_yyrecord that gets its category
 * id through its arguments and, on every resume, requests and lists the classes of that type. The
 * back bar finishes, and the publish bar opens FbkcActivity.
 */
package ttlq.juta.net.netjutattlq;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.loonggg.rvbanner.lib.RecyclerViewBanner;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ttlq.juta.net.netjutattlq.bean.GkkBean;
import ttlq.juta.net.netjutattlq.bean.GkkDataParam;
import ttlq.juta.net.netjutattlq.bean.GkkLbtBean;
import ttlq.juta.net.netjutattlq.bean.GkkLbtParam;
import ttlq.juta.net.netjutattlq.model.PublicClassAdapter;
import ttlq.juta.net.netjutattlq.utils.Base64Tool;
import ttlq.juta.net.netjutattlq.utils.HelloWordModel;
import ttlq.juta.net.netjutattlq.utils.SystemDatas;
import ttlq.juta.net.netjutattlq.utils.Tools;

public class PublicClassActivity extends BaseActivity implements View.OnClickListener{
    private LinearLayout ptgroup_back_linear;
    private TextView txt_name;
    private LinearLayout linear_fb;
    private ViewPager mViewPager;
    private MyFragmentPagerAdapter myFragmentPagerAdapter;
    private SharedPreferences sp;
    private TabLayout mTabLayout;
    /**
     * tabs and tab_ids are sized from the tab list in the response, and the pager adapter reads
     * tabs.length.
     */
    private TabLayout.Tab[] tabs;
    private String[] tab_ids;
    RecyclerViewBanner recyclerViewBanner1 = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publicclass);
        TtlqApplication.getmInstance().onActivityCreate( this);
        // Must be set before message 291 is handled, because the request reads user_id and
        // user_token from it.
        sp=getSharedPreferences("JuTa",Context.MODE_PRIVATE);
        initViews();
        // Tabs, pages and banners appear only after this request returns; on failure they all stay
        // empty.
        handler.sendEmptyMessage(291);

    }
    private void initViews() {
        txt_name= (TextView) findViewById(R.id.txt_name);
        linear_fb= (LinearLayout) findViewById(R.id.linear_fb);
        recyclerViewBanner1 = (RecyclerViewBanner) this.findViewById(R.id.rv_banner_1);
        ptgroup_back_linear= (LinearLayout) findViewById(R.id.ptgroup_back_linear);
        txt_name.setOnClickListener(this);
        ptgroup_back_linear.setOnClickListener(this);
        linear_fb.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ptgroup_back_linear:
                finish();
                break;
            case R.id.linear_fb:
                startActivity(new Intent(this,FbkcActivity.class));

                break;
        }
    }
    @SuppressLint("HandlerLeak")
    private Handler handler=new Handler(){
        @SuppressLint("CheckResult")
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            // Only what 291 triggers the request; any other message does nothing here.
            if(msg.what==291){
                final GkkLbtParam gkkLbtParam=new GkkLbtParam();
                gkkLbtParam.setMobiletype("1");
                final String encodedParam= Base64Tool.encodedStr(gkkLbtParam.toString());
                // The URL joins the getGkkLbtData service path, the Base64 of GkkLbtParam's
                // toString, and the suffix that SystemDatas.data builds from the user id, the
                // token and the current time in milliseconds.
                HelloWordModel.getInstance(PublicClassActivity.this).getGkkLbtData(SystemDatas.GetService_URL("getGkkLbtData")+ encodedParam+ SystemDatas.data(sp.getString("user_id",null),sp.getString("user_token",null), System.currentTimeMillis()+""))
                        .enqueue(new retrofit2.Callback<GkkLbtBean>() {

                            @Override
                            public void onResponse(Call<GkkLbtBean> call, Response<GkkLbtBean> response) {
                                try{
                                    // When msg does not match, ret "10003" logs the user out
                                    // through Tools. A null body or an empty category list leaves
                                    // the screen unchanged. An exception thrown partway through
                                    // setup is caught, and the remaining steps are skipped.
                                    if(response.body().getMsg().equals("成功")){
                                        if(response.body().getData().getResultDicList()!=null&&response.body().getData().getResultDicList().size()>=1){
                                            // Both arrays must exist before MyFragmentPagerAdapter
                                            // is built, because its constructor sizes the titles
                                            // from tabs.length.
                                            tabs = new TabLayout.Tab[response.body().getData().getResultDicList().size()];
                                            tab_ids = new String[response.body().getData().getResultDicList().size()];
                                            // Index 0 is filled directly. Index 1 is tried in its
                                            // own try, so a one-entry list only loses that
                                            // assignment; the loop below writes every index again.
                                            tab_ids[0]=response.body().getData().getResultDicList().get(0).getId();
                                            try{
                                                tab_ids[1]=response.body().getData().getResultDicList().get(1).getId();
                                            }catch (Exception e){

                                            }
                                            // The pager and tab layout are looked up only here, so
                                            // mViewPager and mTabLayout stay null until the first
                                            // successful response.
                                            mViewPager = (ViewPager) findViewById(R.id.viewPager_group);
                                            myFragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
                                            mViewPager.setAdapter(myFragmentPagerAdapter);
                                            mTabLayout = (TabLayout) findViewById(R.id.tabLayout_group);
                                            // setupWithViewPager creates one tab per page with the
                                            // numeric titles, so getTabAt(i) is non-null for i
                                            // below tabs.length. The loop then replaces each title
                                            // with the server name.
                                            mTabLayout.setupWithViewPager(mViewPager);
                                            for (int i = 0; i < tabs.length; i++) {
                                                tabs[i] = mTabLayout.getTabAt(i);
                                                // Tab i takes the name and id of category i, which
                                                // keeps each tab aligned with the page the adapter
                                                // builds at the same index.
                                                tabs[i].setText(response.body().getData().getResultDicList().get(i).getDicName());
                                                tab_ids[i]=response.body().getData().getResultDicList().get(i).getId();
                                            }

                                            // Banner picture paths go into a final local list so
                                            // the switch listener can read them by position.
                                            final List<Banner> banners1 = new ArrayList<>();
                                            for(int i=0;i<response.body().getData().getResultBannerList().size();i++){
                                                banners1.add(new Banner(response.body().getData().getResultBannerList().get(i).getPicpath()));
                                            }
                                            recyclerViewBanner1.setRvBannerData(banners1);
                                            recyclerViewBanner1.setOnSwitchRvBannerListener(new RecyclerViewBanner.OnSwitchRvBannerListener() {
                                                @Override
                                                public void switchBanner(int nextPos, AppCompatImageView imageView) {

                                                    // nextPos indexes banners1, the same list given to
                                                    // setRvBannerData, so each slide loads the picture
                                                    // path at its own position.
                                                    Glide.with(imageView.getContext())
                                                            .load(banners1.get(nextPos).getUrl())
                                                            .into(imageView);

                                                }
                                            });


                                        }

                                    }else if(response.body().getRet().equals("10003")){
                                        Tools.LoginOutActivity(PublicClassActivity.this);
                                    }
                                }catch (Exception e){

                                }

                            }
                            @Override
                            public void onFailure(Call<GkkLbtBean> call, Throwable t) {

                            }
                        });
            }
        }
    };
    //ViewPager初始化
    public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        /**
         * Holds the placeholder titles "1", "2" and so on for setupWithViewPager; the handler
         * overwrites the tab texts afterwards.
         */
        private String[] mTitles;

        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
            mTitles = new String[tabs.length];
            for (int i = 0; i <tabs.length ; i++) {
                mTitles[i]=(i+1)+"";
            }
        }
        @Override
        public Fragment getItem(int position) {
            // Each page gets the id at the same index as its tab, so tab_ids must match the tab
            // order.
            return Fragment1_yyrecord.newInstance(tab_ids[position]);

        }
        @Override
        public int getCount() {
            // The page count equals tabs.length, so every page index has a matching tab_ids entry.
            return mTitles.length;
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

    }
    /**
     * Being static with only the default constructor lets the framework re-create it. The category
     * id therefore travels in the arguments Bundle set by newInstance.
     */
    public static class Fragment1_yyrecord extends Fragment{
        private View mRootView;
        private String id;
        private LinearLayout yyrecord_linear;
        ListView listView;
        PublicClassAdapter publicClassAdapter;
        private SharedPreferences sp;
        public static Fragment1_yyrecord newInstance(String id) {
            Fragment1_yyrecord fragmentDynamic = new Fragment1_yyrecord();
            Bundle bundle = new Bundle();
            bundle.putString("id", id);
            fragmentDynamic.setArguments(bundle);
            return fragmentDynamic;
        }
        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            // The root view is inflated once per fragment instance and reused whenever
            // onCreateView runs again.
            if(mRootView==null){
                mRootView = inflater.inflate(R.layout.fragment1_pc, container,false);
            }
            // A reused root may still be attached to its previous container. Removing it first
            // avoids the exception Android throws when a view that already has a parent is added
            // again.
            ViewGroup parent=(ViewGroup)mRootView.getParent();
            if(parent!=null){
                parent.removeView(mRootView);
            }

            // sp and listView are set here and must exist before the handler's request and
            // response use them, which holds because onResume follows onCreateView.
            sp=getActivity().getSharedPreferences("JuTa",Context.MODE_PRIVATE);
            yyrecord_linear= (LinearLayout) mRootView.findViewById(R.id.yyrecord_linear);
            listView= (ListView) mRootView.findViewById(R.id.fragmentordercenter_listview);
            return mRootView;
        }
        @SuppressLint("HandlerLeak")
        private Handler handler=new Handler(){
            @SuppressLint("CheckResult")
            @Override
            public void dispatchMessage(Message msg) {
                super.dispatchMessage(msg);
                GkkDataParam gkkDataParam=new GkkDataParam();
                gkkDataParam.setMobiletype("1");
                // id is taken from the arguments in onResume, so the type sent is the category
                // this page was created for.
                gkkDataParam.setType(id);
                final String encodedParam= Base64Tool.encodedStr(gkkDataParam.toString());
                HelloWordModel.getInstance(getActivity()).getGkkData(SystemDatas.GetService_URL("getPubclassByType")+ encodedParam+ SystemDatas.data(sp.getString("user_id",null),sp.getString("user_token",null), System.currentTimeMillis()+""))
                        .enqueue(new retrofit2.Callback<GkkBean>() {

                            @Override
                            public void onResponse(Call<GkkBean> call, Response<GkkBean> response) {
                                try{
                                    if(response.body().getMsg().equals("成功")){
                                        if(response.body().getData()!=null&&response.body().getData().size()>=1){
                                            publicClassAdapter =new PublicClassAdapter(response.body().getData(),getActivity());
                                            listView.setAdapter(publicClassAdapter);
                                            publicClassAdapter.notifyDataSetChanged();
                                        }

                                    }else if(response.body().getRet().equals("10003")){
                                        Tools.LoginOutActivity(getActivity());
                                    }
                                }catch (Exception e){

                                }

                            }
                            @Override
                            public void onFailure(Call<GkkBean> call, Throwable t) {

                            }
                        });

            }
        };
        @Override
        public void onResume() {
            super.onResume();
            // Runs on each resume, not only the first, so returning to the page reloads its list.
            // With no arguments, no request is sent.
            Bundle arguments = getArguments();
            if (arguments != null) {
                id = arguments.getString("id");
                handler.sendEmptyMessage(291);
            }

        }

    }
    private class Banner{
        /**
         * Holds one banner picture path; the switch listener reads it through getUrl.
         */
        String url;

        public Banner(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }
}
