/*
 * Fetches a list for the stored user through getXxkcjlData once, at creation, and shows each entry
 * with a round photo and a name in a ListView. onCreate sets sp and the views, then sends a
 * message to handler. The handler's dispatchMessage builds a Base64 XxkcjlParam with user_id as
 * teacherid, appends the SystemDatas.data suffix and enqueues the call. On a "成功" reply the inner
 * JblbAdapter is built over the data and stored in jblbAdapter, which its own row buttons later
 * use. The header image opens KfActivity and the back bar finishes the activity.
 */
package ttlq.juta.net.netjutattlq;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ttlq.juta.net.netjutattlq.bean.XxkcjlBean;
import ttlq.juta.net.netjutattlq.bean.XxkcjlParam;
import ttlq.juta.net.netjutattlq.utils.Base64Tool;
import ttlq.juta.net.netjutattlq.utils.HelloWordModel;
import ttlq.juta.net.netjutattlq.utils.SystemDatas;
import ttlq.juta.net.netjutattlq.utils.Tools;

public class JblbActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set only in onResponse. The row button listeners call it, so they rely on it being the
     * adapter that built the row.
     */
    private JblbAdapter jblbAdapter;
    private ListView lv;
    private LinearLayout ptgroup_back_linear;
    private SharedPreferences sp;
    private ImageView img_kefu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jblb);
        TtlqApplication.getmInstance().onActivityCreate(this);
        sp = getSharedPreferences("JuTa", MODE_PRIVATE);
        initViews();
        // The handler never reads the message value; sending it is what starts the request. It
        // must come after sp and lv are set, because dispatchMessage and the callback use them.
        handler.sendEmptyMessage(291);

    }

    /**
     * Created with the no-argument constructor while the activity is constructed, so its messages
     * run on the main looper. Because dispatchMessage is overridden, every message, whatever its
     * what value, starts a new request.
     */
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            XxkcjlParam param = new XxkcjlParam();
            param.setMobiletype("1");
            param.setTeacherid(sp.getString("user_id", null));
            String base64Arg = Base64Tool.encodedStr(param.toString());
            HelloWordModel.getInstance(JblbActivity.this).getXxkcjlData(SystemDatas.GetService_URL("getXxkcjl") + base64Arg + SystemDatas.data(sp.getString("user_id", null), sp.getString("user_token", null), System.currentTimeMillis() + "")).enqueue(new retrofit2.Callback<XxkcjlBean>() {
                @Override
                public void onResponse(Call<XxkcjlBean> call, final Response<XxkcjlBean> response) {
                    try {
                        // Only "成功" fills the list, and ret "10003" goes to
                        // Tools.LoginOutActivity. Any other reply, a failure or an exception
                        // leaves lv as it was.
                        if (response.body().getMsg().equals("成功")) {
                            jblbAdapter = new JblbAdapter(response.body().getData(), JblbActivity.this);
                            lv.setAdapter(jblbAdapter);
                            jblbAdapter.notifyDataSetChanged();
                        } else if (response.body().getRet().equals("10003")) {
                            Tools.LoginOutActivity(JblbActivity.this);
                        }
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onFailure(Call<XxkcjlBean> call, Throwable t) {

                }
            });
        }
    };

    private void initViews() {

        img_kefu = (ImageView) findViewById(R.id.img_kefu);
        img_kefu.setOnClickListener(this);
        lv = (ListView) findViewById(R.id.lv);

        ptgroup_back_linear = (LinearLayout) findViewById(R.id.ptgroup_back_linear);
        ptgroup_back_linear.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_kefu:
                Tools.startActivity(this,KfActivity.class);
                break;
            case R.id.ptgroup_back_linear:
                finish();
                break;
        }
    }

    public class JblbAdapter extends BaseAdapter {

        private List<XxkcjlBean.DataBean> data;
        private Context context;

        public JblbAdapter(List<XxkcjlBean.DataBean> data, Context context) {
            this.data = data;
            this.context = context;
        }

        @Override
        public int getCount() {
            // The row count is the size of the list handed in by onResponse, and getItemId returns
            // the position itself.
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
            // New rows are inflated and their child views cached in a ViewHolder tag. Recycled
            // rows reuse the tag, so findViewById runs once per row view.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.jblb_item, null, false);
                mHolder = new ViewHolder();
                mHolder.linear = (LinearLayout) view.findViewById(R.id.linear);
                mHolder.imageView = (ImageView) view.findViewById(R.id.girdviewpickupmachine_img);
                mHolder.textView2 = (TextView) view.findViewById(R.id.txt2);
                mHolder.textView3 = (TextView) view.findViewById(R.id.txt3);
                mHolder.but = (Button) view.findViewById(R.id.but);
                mHolder.but2 = (Button) view.findViewById(R.id.but2);
                view.setTag(mHolder);
            } else {
                mHolder = (ViewHolder) view.getTag();
            }
            try {
                final ImageView img = mHolder.imageView;
                // Glide decodes getStupic as a center-cropped bitmap. setResource wraps it in a
                // RoundedBitmapDrawable with setCircular(true), so the photo shows as a circle.
                Glide.with(context).load(data.get(i).getStupic())
                        .asBitmap().centerCrop().into(new BitmapImageViewTarget(img) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        img.setImageDrawable(circularBitmapDrawable);
                    }
                });
                mHolder.textView2.setText(data.get(i).getStuname());
            } catch (Exception ex) {

            }
            // The listeners are set again on every getView, so a recycled row never keeps the
            // handler of another position. Both buttons only make the list redraw.
            mHolder.but.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    jblbAdapter.notifyDataSetChanged();
                }
            });

            mHolder.but2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    jblbAdapter.notifyDataSetChanged();
                }
            });
            return view;
        }

        private class ViewHolder {
            ImageView imageView;
            TextView textView2;
            TextView textView3;
            Button but;
            Button but2;
            LinearLayout linear;
        }
    }
}
