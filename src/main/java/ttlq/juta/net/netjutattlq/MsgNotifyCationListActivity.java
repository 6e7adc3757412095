/*
 * Shows the stored user's pending notification items in a list and lets them accept or refuse each
 * one. onCreate loads the "JuTa" preferences, then posts a message to the handler, which fetches
 * the list, keeps the items whose flag is not "1" and installs a fresh MsgListAdapter. Each row's
 * two buttons post the item id with result "1" or "0" to the doResult service. When that reply's
 * message matches the literal, they post to the handler again, so the whole list is fetched and
 * rebuilt. The handler and the adapter share the sp field, so it must be set before the first
 * message is sent.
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

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ttlq.juta.net.netjutattlq.bean.DoResultParam;
import ttlq.juta.net.netjutattlq.bean.FbkcBean;
import ttlq.juta.net.netjutattlq.bean.GetMsgNotifyCationListBean;
import ttlq.juta.net.netjutattlq.bean.GetMsgNotifyCationListParam;
import ttlq.juta.net.netjutattlq.utils.Base64Tool;
import ttlq.juta.net.netjutattlq.utils.HelloWordModel;
import ttlq.juta.net.netjutattlq.utils.SystemDatas;
import ttlq.juta.net.netjutattlq.utils.ToastUtil;
import ttlq.juta.net.netjutattlq.utils.Tools;

public class MsgNotifyCationListActivity extends BaseActivity implements View.OnClickListener {
    private ListView lv1 ;
    private SharedPreferences sp;
    private MsgListAdapter listAdapter;
    private LinearLayout about_back_linear;

    /**
     * The message is never inspected, so any message, whatever its what value, triggers a full
     * reload. The Handler is created with the activity, so it binds to the main thread's looper,
     * and the Retrofit callbacks below also arrive on the main thread, where touching lv1 is
     * allowed.
     */
    private Handler handler=new Handler(){
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            GetMsgNotifyCationListParam getMsgNotifyCationListParam=new GetMsgNotifyCationListParam();
            getMsgNotifyCationListParam.setMobiletype("1");
            getMsgNotifyCationListParam.setTeacherid(sp.getString("user_id",null));
            // The parameter object's toString text is Base64-encoded by Base64Tool. It is placed
            // after the service URL and before the SystemDatas.data suffix, which is built from
            // the stored id, the token and the current time in milliseconds.
            String outString = Base64Tool.encodedStr(getMsgNotifyCationListParam.toString());
            HelloWordModel.getInstance(MsgNotifyCationListActivity.this).getMsgNotifyCationList(SystemDatas.GetService_URL("getMsgNotifyCationList")+ outString + SystemDatas.data(sp.getString("user_id",null), sp.getString("user_token", null), System.currentTimeMillis()+"")).enqueue(new retrofit2.Callback<GetMsgNotifyCationListBean>() {
                @Override
                public void onResponse(Call<GetMsgNotifyCationListBean> call, Response<GetMsgNotifyCationListBean> response) {
                    try {
                        // A null body, msg or ret throws, and the empty catch swallows it, leaving
                        // the list as it was. When ret is "10003" instead, Tools.LoginOutActivity
                        // is called.
                        if(response.body().getMsg().equals("成功")){
                            // If data is null or empty, no new adapter is set, so lv1 keeps
                            // whatever adapter it already had.
                            if(response.body().getData()!=null&&response.body().getData().size()>=1){
                                List<GetMsgNotifyCationListBean.DataBean> list=new ArrayList<>();
                            for(int i=0;i<response.body().getData().size();i++){
                               // Example: for flags "0", "1" and "0", only items 0 and 2 are kept.
                               // The adapter is then built at i = 2 with those two items.
                               if(!response.body().getData().get(i).getFlag().equals("1")){
                                   list.add(response.body().getData().get(i));
                               }
                                // The adapter is created only once, on the last index, after the
                                // filtered list is complete.
                                if(i==response.body().getData().size()-1){
                                    listAdapter=new MsgListAdapter(list,MsgNotifyCationListActivity.this);
                                    lv1.setAdapter(listAdapter);
                                    listAdapter.notifyDataSetChanged();
                                }
                            }

                            }
                        }else if(response.body().getRet().equals("10003")){
                            Tools.LoginOutActivity(MsgNotifyCationListActivity.this);

                        }

                    }catch (Exception e){}
                }

                @Override
                public void onFailure(Call<GetMsgNotifyCationListBean> call, Throwable t) {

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
       lv1=findViewById(R.id.lv1);
        about_back_linear=findViewById(R.id.about_back_linear);
        about_back_linear.setOnClickListener(this);
        // This must come after sp is assigned, because the handler reads user_id and user_token
        // from sp.
        handler.sendEmptyMessage(0x123);
    }
    /**
     * This is a non-static inner class, so its click callbacks use the activity's sp and handler
     * and can call Tools.LoginOutActivity with the activity. Each reload replaces it with a new
     * instance instead of changing data in place.
     */
    public class  MsgListAdapter extends BaseAdapter {
        private List<GetMsgNotifyCationListBean.DataBean> data;
        private Context context;
        public MsgListAdapter(List<GetMsgNotifyCationListBean.DataBean> data,Context context){
            this.data=data;
            this.context=context;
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
            // The row position doubles as the item id, because the items carry no numeric key used
            // here.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Each row is inflated once, and its child views are cached in a ViewHolder tag.
            // Recycled rows skip findViewById, but every field set below must be reset on each
            // call, because the row may hold another item's state.
            if(convertView==null){
                convertView= LayoutInflater.from(context).inflate(R.layout.msgnotifycationlist_item,null,false);
                viewHolder = new ViewHolder();
                viewHolder.img =convertView.findViewById(R.id.img);
                viewHolder.linear = convertView.findViewById(R.id.linear);
                viewHolder.linear2 = convertView.findViewById(R.id.linear2);
                viewHolder.nameText = convertView.findViewById(R.id.txt1);
                viewHolder.contentText = convertView.findViewById(R.id.txt2);
                viewHolder.txt = convertView.findViewById(R.id.txt);
                viewHolder.but1 = convertView.findViewById(R.id.but1);
                viewHolder.but2 = convertView.findViewById(R.id.but2);

                convertView.setTag(viewHolder);
            }else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            final ImageView img = viewHolder.img;
            // Glide loads stupic as a center-cropped bitmap. The overridden setResource then wraps
            // the bitmap in a circular RoundedBitmapDrawable instead of setting it directly.
            Glide.with(context).load(data.get(position).getStupic()).asBitmap().centerCrop().into(new BitmapImageViewTarget(img){
                @Override
                protected void setResource(Bitmap resource) {
                    RoundedBitmapDrawable circularBitmapDrawable =
                            RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                    circularBitmapDrawable.setCircular(true);
                    img.setImageDrawable(circularBitmapDrawable);
                }
            });
            try {
                // If getStuname throws, the text is left unchanged, so a recycled row can still
                // show the previous item's name.
                viewHolder.nameText.setText(data.get(position).getStuname());
            }catch (Exception e){}
            // A flag of "1" hides the button row and shows the decision text: one literal for
            // result "0", the other for any other result. Any other flag shows the buttons and
            // hides the text.
            if(data.get(position).getFlag().equals("1")){
                viewHolder.linear2.setVisibility(View.GONE);
                viewHolder.txt.setVisibility(View.VISIBLE);
                if(data.get(position).getResult().equals("0")){
                    viewHolder.txt.setText("已拒绝");
                }else {
                    viewHolder.txt.setText("已同意");
                }
            }else {
                viewHolder.linear2.setVisibility(View.VISIBLE);
                viewHolder.txt.setVisibility(View.GONE);
            }
            // The listeners are reattached on every getView call, so each click uses the position
            // of the item now shown. The reply is checked the same way as the list reply: a
            // matching msg shows a toast and posts to the handler to refetch, and ret "10003" logs
            // out.
            viewHolder.but1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DoResultParam doResultParam=new DoResultParam();
                    // Result "1" is sent by but1 and "0" by but2. Both send the item's id as
                    // bindid and the same mobiletype.
                    doResultParam.setResult("1");
                    doResultParam.setBindid(data.get(position).getId());
                    doResultParam.setMobiletype("1");
                    String outString = Base64Tool.encodedStr(doResultParam.toString());
                    // The doResult URL is sent through HelloWordModel's deleteKc call and parsed
                    // as FbkcBean. It is built the same way as the list request.
                    HelloWordModel.getInstance(context).deleteKc(SystemDatas.GetService_URL("doResult")+ outString + SystemDatas.data(sp.getString("user_id",null), sp.getString("user_token", null), System.currentTimeMillis()+"")).enqueue(new Callback<FbkcBean>() {
                        @Override
                        public void onResponse(Call<FbkcBean> call, Response<FbkcBean> response) {
                            try {
                                if(response.body().getMsg().equals("成功")){
                                    ToastUtil.show(context,"已同意");
                                    handler.sendEmptyMessage(0x123);
                                }else if(response.body().getRet().equals("10003")){
                                    Tools.LoginOutActivity(MsgNotifyCationListActivity.this);
                                }
                            }catch (Exception e){}
                        }

                        @Override
                        public void onFailure(Call<FbkcBean> call, Throwable t) {

                        }
                    });

                }
            });
            viewHolder.but2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DoResultParam doResultParam=new DoResultParam();
                    // This is the same request as but1's except for result "0". On a matching
                    // reply, the other toast literal is shown before the reload.
                    doResultParam.setResult("0");
                    doResultParam.setBindid(data.get(position).getId());
                    doResultParam.setMobiletype("1");
                    String outString = Base64Tool.encodedStr(doResultParam.toString());
                    HelloWordModel.getInstance(context).deleteKc(SystemDatas.GetService_URL("doResult")+ outString + SystemDatas.data(sp.getString("user_id",null), sp.getString("user_token", null), System.currentTimeMillis()+"")).enqueue(new Callback<FbkcBean>() {
                        @Override
                        public void onResponse(Call<FbkcBean> call, Response<FbkcBean> response) {
                            try {
                                if(response.body().getMsg().equals("成功")){
                                    ToastUtil.show(context,"已拒绝");
                                    handler.sendEmptyMessage(0x123);
                                }else if(response.body().getRet().equals("10003")){
                                    Tools.LoginOutActivity(MsgNotifyCationListActivity.this);
                                }
                            }catch (Exception e){}
                        }

                        @Override
                        public void onFailure(Call<FbkcBean> call, Throwable t) {

                        }
                    });
                }
            });


            return convertView;
        }

        /**
         * The views looked up once per inflated row and kept as its tag.
         */
        private class ViewHolder{
            Button but1,but2;
            LinearLayout linear,linear2;
            ImageView img;
            TextView nameText,contentText,txt;
        }
    }
    @Override
    public void onClick(View v) {
        // Only the back layout is registered with this listener, and it just closes the activity.
        switch (v.getId()){
            case R.id.about_back_linear:
                this.finish();
                break;
        }
    }
}
