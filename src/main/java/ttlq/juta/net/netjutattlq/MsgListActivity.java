/*
 * Fetches a message list from a remote service and sends the chosen entry back to the calling
 * screen. onCreate reads the stored user id and token from the "JuTa" preferences, then posts an
 * empty message to the handler. The handler builds and Base64-encodes the request and enqueues the
 * list call. A success reply with at least one entry gets a new MsgListAdapter bound to the list
 * view, and a ret of "10003" goes to Tools.LoginOutActivity. Tapping a row puts the student id and
 * message id into the result intent and finishes the activity.
 */
package ttlq.juta.net.netjutattlq;

import android.content.Context;
import android.content.Intent;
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

import ttlq.juta.net.netjutattlq.bean.GetMsgListBean;
import ttlq.juta.net.netjutattlq.bean.GetMsgListParam;
import ttlq.juta.net.netjutattlq.utils.Base64Tool;
import ttlq.juta.net.netjutattlq.utils.HelloWordModel;
import ttlq.juta.net.netjutattlq.utils.SystemDatas;
import ttlq.juta.net.netjutattlq.utils.Tools;

public class MsgListActivity extends BaseActivity implements View.OnClickListener {
    private ListView lv1;
    private MsgListAdapter listAdapter;
    private LinearLayout about_back_linear;
    private SharedPreferences sp;
    /**
     * dispatchMessage is overridden without checking msg.what, so any message sent here starts a
     * request; sp must be assigned before the first message, which onCreate does before sending
     * one.
     */
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            GetMsgListParam param = new GetMsgListParam();
            param.setMobiletype("1");
            // If no "user_id" is stored, getString returns null and tid is set to null.
            param.setTid(sp.getString("user_id", null));
            String encoded = Base64Tool.encodedStr(param.toString());
            // The URL is the "getMsgList" service address, then the encoded parameter, then the
            // SystemDatas.data suffix built from the id, the token and the current time in
            // milliseconds.
            HelloWordModel.getInstance(MsgListActivity.this).getMsgList(SystemDatas.GetService_URL("getMsgList") + encoded + SystemDatas.data(sp.getString("user_id", null), sp.getString("user_token", null), "" + System.currentTimeMillis()))
                    .enqueue(new retrofit2.Callback<GetMsgListBean>() {
                        @Override
                        public void onResponse(Call<GetMsgListBean> call, Response<GetMsgListBean> response) {
                            try {
                                // A null body throws here, and the empty catch below swallows it,
                                // so the list simply stays as it was.
                                if (response.body().getMsg().equals("成功")) {
                                    if (response.body().getData() != null) {
                                        // An empty data list sets no adapter, so the list view
                                        // stays blank rather than showing zero rows.
                                        if (response.body().getData().size() >= 1) {
                                            // Each reply builds a new adapter that holds the
                                            // response list itself, replacing any earlier adapter.
                                            listAdapter = new MsgListAdapter(response.body().getData(), MsgListActivity.this);
                                            lv1.setAdapter(listAdapter);
                                            listAdapter.notifyDataSetChanged();
                                        }
                                    }
                                } else {
                                    // The ret code is only checked when msg is not the success
                                    // text.
                                    if (response.body().getRet().equals("10003")) {
                                        //登录失效，请重新登录
                                        Tools.LoginOutActivity(MsgListActivity.this);
                                    }
                                }
                            } catch (Exception e) {

                            }
                        }

                        // Network failures are ignored, so the screen stays empty and nothing is
                        // retried.
                        @Override
                        public void onFailure(Call<GetMsgListBean> call, Throwable t) {
                        }
                    });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msglist);
        TtlqApplication.getmInstance().onActivityCreate(this);
        sp = getSharedPreferences("JuTa", MODE_PRIVATE);
        lv1 = (ListView) findViewById(R.id.lv1);
        about_back_linear = (LinearLayout) findViewById(R.id.about_back_linear);
        about_back_linear.setOnClickListener(this);
        // The value 0x123 is not read by the handler; it only triggers the first request.
        handler.sendEmptyMessage(0x123);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.about_back_linear:
                finish();
                break;
        }
    }

    /**
     * Declared as an inner class so row clicks can call the activity's setResult and finish.
     */
    public class MsgListAdapter extends BaseAdapter {
        private Context context;
        private List<GetMsgListBean.DataBean> data;

        public MsgListAdapter(List<GetMsgListBean.DataBean> data, Context context) {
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
            ViewHolder holder;
            // Rows are inflated once and then reused, with their child views cached in a
            // ViewHolder tag.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.msglist_item, null, false);
                holder = new ViewHolder();
                holder.linear = (LinearLayout) view.findViewById(R.id.linear);
                holder.textView1 = (TextView) view.findViewById(R.id.txt1);
                holder.textView2 = (TextView) view.findViewById(R.id.txt2);
                holder.img = (ImageView) view.findViewById(R.id.img);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // A final local is captured by the Glide target, because the holder itself may be
            // reused for another row.
            final ImageView img = holder.img;
            Glide.with(context)
                    .load(data.get(i).getStupic())
                    .asBitmap()
                    .centerCrop()
                    .into(new BitmapImageViewTarget(img) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            // setResource is overridden so the loaded bitmap is shown as a
                            // circular drawable instead of the plain bitmap.
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            img.setImageDrawable(circularBitmapDrawable);
                        }
                    });
            //item点击事件
            holder.linear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only a caller that started this activity for a result receives these extras.
                    Intent intent = new Intent();
                    intent.putExtra("sid", data.get(i).getStudentid());
                    intent.putExtra("msgid", data.get(i).getId());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
            // Any exception while setting the texts is swallowed, so that row keeps whatever text
            // it last showed.
            try {
                holder.textView1.setText(data.get(i).getStuname());
                // String concatenation turns a null remark into "预约 null".
                holder.textView2.setText("预约 " + data.get(i).getRemark());
            } catch (Exception e) {

            }
            return view;
        }

        private class ViewHolder {
            TextView textView1;
            TextView textView2;
            ImageView img;
            LinearLayout linear;
        }
    }
}
