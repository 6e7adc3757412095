/*
 * Lists entries from the getLbtData service in a ListView, each with a rounded picture, a name, an
 * opening-time line and a region, and opens a WebViewActivity page for a tapped entry. onResume
 * sends a message to handler, whose dispatchMessage sends a Base64 LbtParam with type "0" plus the
 * SystemDatas.data suffix. The callback reads ResultORGBannerList from the reply. A non-empty list
 * gets a new JgListAdapter and is shown, while an empty list or another unsuccessful reply shows
 * linear in its place. The back bar finishes the activity.
 */
package ttlq.juta.net.netjutattlq;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ttlq.juta.net.netjutattlq.bean.LbtBean;
import ttlq.juta.net.netjutattlq.bean.LbtParam;
import ttlq.juta.net.netjutattlq.utils.Base64Tool;
import ttlq.juta.net.netjutattlq.utils.GlideRoundTransform;
import ttlq.juta.net.netjutattlq.utils.HelloWordModel;
import ttlq.juta.net.netjutattlq.utils.SystemDatas;
import ttlq.juta.net.netjutattlq.utils.ToastUtil;
import ttlq.juta.net.netjutattlq.utils.Tools;

/**
* 国学机构介绍
 */
public class JgListActivity extends BaseActivity implements View.OnClickListener {

    private ListView lv;
    private JgListAdapter jgListAdapter;
    private LinearLayout ptgroup_back_linear;
    private SharedPreferences sp;
    /**
     * Shown in place of lv when there are no entries or the reply is not a success, and hidden
     * when the list has entries.
     */
    private LinearLayout linear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jglist);
        TtlqApplication.getmInstance().onActivityCreate(this);
        sp = getSharedPreferences("JuTa", MODE_PRIVATE);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching in onResume reloads the list each time the screen comes back to the front, with
        // a new adapter each time.
        handler.sendEmptyMessage(291);
    }

    /**
     * Bound to the main looper at construction. dispatchMessage ignores the message contents, so
     * each message sent starts one request.
     */
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            LbtParam lbtParam = new LbtParam();
            lbtParam.setMobiletype("1");
            lbtParam.setType("0");
            String base64Arg = Base64Tool.encodedStr(lbtParam.toString());
            HelloWordModel.getInstance(JgListActivity.this).getLbtData(SystemDatas.GetService_URL("getLbtData") + base64Arg + SystemDatas.data(sp.getString("user_id", null), sp.getString("user_token", null), System.currentTimeMillis() + "")).enqueue(new retrofit2.Callback<LbtBean>() {
                @Override
                public void onResponse(Call<LbtBean> call, final Response<LbtBean> response) {
                    try {
                        if (response.body().getMsg().equals("成功")) {
                            // A size of 1 or more means at least one entry. With zero entries the
                            // empty view linear is shown and lv is hidden.
                            if (response.body().getData().getResultORGBannerList().size() >= 1) {
                                jgListAdapter = new JgListAdapter(response.body().getData().getResultORGBannerList(), JgListActivity.this);
                                lv.setAdapter(jgListAdapter);
                                jgListAdapter.notifyDataSetChanged();
                                linear.setVisibility(View.GONE);
                                lv.setVisibility(View.VISIBLE);
                            } else {
                                linear.setVisibility(View.VISIBLE);
                                lv.setVisibility(View.GONE);
                            }
                        } else if (response.body().getRet().equals("10003")) {
                            Tools.LoginOutActivity(JgListActivity.this);
                        } else {
                            ToastUtil.show(JgListActivity.this,response.body().getMsg());
                            linear.setVisibility(View.VISIBLE);
                            lv.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onFailure(Call<LbtBean> call, Throwable t) {

                }
            });
        }
    };


    private void initViews() {
        lv = (ListView) findViewById(R.id.lv);

        ptgroup_back_linear = (LinearLayout) findViewById(R.id.ptgroup_back_linear);
        ptgroup_back_linear.setOnClickListener(this);
        linear = (LinearLayout) findViewById(R.id.linear);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ptgroup_back_linear:
                finish();
                break;
        }
    }

    public class JgListAdapter extends BaseAdapter {

        private List<LbtBean.DataBean.ResultORGBannerListBean> data;
        private Context context;

        public JgListAdapter(List<LbtBean.DataBean.ResultORGBannerListBean> data, Context context) {
            this.data = data;
            this.context = context;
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
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            ViewHolder mHolder = null;
            // Rows use the xxkcjl_item2 layout. The ViewHolder stored as the view tag lets
            // recycled rows skip findViewById.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.xxkcjl_item2, null, false);
                mHolder = new ViewHolder();
                mHolder.linear = (LinearLayout) view.findViewById(R.id.linear);
                mHolder.imageView = (ImageView) view.findViewById(R.id.girdviewpickupmachine_img);
                mHolder.textView1 = (TextView) view.findViewById(R.id.txt1);
                mHolder.textView2 = (TextView) view.findViewById(R.id.txt2);
                mHolder.textView3 = (TextView) view.findViewById(R.id.txt3);
                view.setTag(mHolder);
            } else {
                mHolder = (ViewHolder) view.getTag();
            }
            try {
                // CenterCrop runs before GlideRoundTransform, so the picture is first cropped to
                // the view and then given that transform with the value 5. The texts are the org
                // name, busitime prefixed with "营业时间 ", and the region.
                Glide.with(context).load(data.get(i).getPicpath())
                        .transform(new BitmapTransformation[]{new CenterCrop(JgListActivity.this), new GlideRoundTransform(JgListActivity.this, 5)}).into(mHolder.imageView);
                mHolder.textView1.setText(data.get(i).getOrgname());
                mHolder.textView2.setText("营业时间 " + data.get(i).getBusitime());
                mHolder.textView3.setText(data.get(i).getRegion());
            } catch (Exception ex) {
            }
            // The click listener is reset on each getView, so it always reads data at this call's
            // position i.
            mHolder.linear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, WebViewActivity.class);
                    // The page address is getH5URL plus "?orgid=" plus the entry id; for example,
                    // H5URL "page.html" and id 12 give "page.html?orgid=12". A null H5URL passes
                    // an empty string as "address".
                    if (data.get(i).getH5URL() != null) {
                        intent.putExtra("address", data.get(i).getH5URL() + "?orgid=" + data.get(i).getId());
                    } else {
                        intent.putExtra("address", "");
                    }
                    context.startActivity(intent);
                }
            });
            return view;
        }

        private class ViewHolder {
            ImageView imageView;
            TextView textView1;
            TextView textView2;
            TextView textView3;
            LinearLayout linear;
        }
    }
}
