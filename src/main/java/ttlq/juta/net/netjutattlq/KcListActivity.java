/*
 * Shows the signed-in user's lessons whose orderflag is "1" in a list, or the txt_kc text when
 * none qualify, and lets each row open SkypActivity or, after a server check, MgrActivity. Every
 * onResume posts a message to the handler. Its dispatchMessage builds a Base64-encoded KclbParam
 * with today's date and the stored user_id, then enqueues a Retrofit getKclb call. The callback
 * rebuilds LqAdapter2 on each reply. The activity and the adapter read user_id and user_token from
 * the "JuTa" preferences to sign every request. A ret of "10003" on either request hands control
 * to Tools.LoginOutActivity.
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

import ttlq.juta.net.netjutattlq.bean.EnterClassBean;
import ttlq.juta.net.netjutattlq.bean.EnterClassParam;
import ttlq.juta.net.netjutattlq.bean.KclbBean;
import ttlq.juta.net.netjutattlq.bean.KclbParam;
import ttlq.juta.net.netjutattlq.utils.Base64Tool;
import ttlq.juta.net.netjutattlq.utils.DateUtil;
import ttlq.juta.net.netjutattlq.utils.HelloWordModel;
import ttlq.juta.net.netjutattlq.utils.SystemDatas;
import ttlq.juta.net.netjutattlq.utils.ToastUtil;
import ttlq.juta.net.netjutattlq.utils.Tools;

public class KcListActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Holds the filtered lessons. It is hidden whenever txt_kc is shown, so only one of the two
     * views is visible after a reply.
     */
    private ListView lv2;
    private LinearLayout linear;
    private LinearLayout ptgroup_back_linear;//返回键


    /**
     * The same "JuTa" preferences file is opened again by LqAdapter2. Both read user_id and
     * user_token when they build a request URL.
     */
    private SharedPreferences sp;
    /**
     * Replaced by a new adapter on every reply rather than updated in place.
     */
    private LqAdapter2 lqAdapter2;
    /**
     * Empty-state text, shown when the reply has no data, fails on the server, or has no entry
     * with orderflag "1".
     */
    private TextView txt_kc;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kclist);
        TtlqApplication.getmInstance().onActivityCreate(this);
        //preferences获取Token值
        sp=getSharedPreferences("JuTa",Context.MODE_PRIVATE);
        // Looks up the views in onCreate, which runs before onResume's request, so the callback
        // always finds lv2 and txt_kc assigned.
        initViews();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches on every resume, so the list reloads when the user comes back from
        // SkypActivity or MgrActivity. The handler never reads the message's what value.
        handler.sendEmptyMessage(291);
    }

    /**
     * Overrides dispatchMessage rather than handleMessage, so any message posted here starts one
     * getKclb request. Retrofit delivers the callbacks on the main thread, so they can touch the
     * views directly.
     */
    private Handler handler = new Handler(){
        /**
         * Handle system messages here.
         *
         * @param msg
         */
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);

            KclbParam kclbParam=new KclbParam();
            kclbParam.setMobiletype("1");
            kclbParam.setDate(DateUtil.getNowDate());
            kclbParam.setTid(sp.getString("user_id",null));
            String encodedStr = Base64Tool.encodedStr(kclbParam.toString());
            // The request URL is built from three parts in this order: the service base for
            // "getKclb", then the encoded parameters, then SystemDatas.data with user_id, token
            // and the current time in milliseconds as a string.
            Call<KclbBean> call= HelloWordModel.getInstance(KcListActivity.this).
                    getKclb(
                            SystemDatas.GetService_URL("getKclb")
                                    + encodedStr
                                    + SystemDatas.data(sp.getString("user_id",null), sp.getString("user_token",null), System.currentTimeMillis()+""));
            call.enqueue(new retrofit2.Callback<KclbBean>() {
                @Override
                public void onResponse(Call<KclbBean> call, final Response<KclbBean> response) {

                    // An HTTP error has no body and is ignored like a failed call; the "成功"
                    // message is checked before the ret code, so a successful reply never reaches
                    // the logout branch.
                    if (response.body() == null) {
                        return;
                    }
                    if(response.body().getMsg().equals("成功")){
                        // A non-empty list is filtered. A null or empty list falls to the else
                        // branch below.
                        if (response.body().getData()!=null&&response.body().getData().size()>=1){
                            List<KclbBean.DataBean> list=new ArrayList<>();
                            // Copies only entries whose orderflag is "1". The show-or-hide
                            // decision waits until the last index, so it sees the whole filtered
                            // list. Example: flags "1","0","1" give two rows, shown when i reaches
                            // 2; flags "0","0" give the empty text.
                            for(int i=0;i<response.body().getData().size();i++){
                                if (response.body().getData().get(i).getOrderflag().equals("1")){
                                    list.add(response.body().getData().get(i));
                                }
                                if (i==response.body().getData().size()-1){
                                    if (list.size()>=1){
                                        lv2.setVisibility(View.VISIBLE);
                                        txt_kc.setVisibility(View.GONE);
                                        lqAdapter2=new LqAdapter2(list,KcListActivity.this);
                                        lv2.setAdapter(lqAdapter2);
                                        lqAdapter2.notifyDataSetChanged();
                                    }else {
                                        lv2.setVisibility(View.GONE);
                                        txt_kc.setVisibility(View.VISIBLE);
                                    }

                                }
                            }
                        }else{
                            // With null or empty data the adapter is still built, and getCount
                            // returns 0 for null. The list is hidden either way.
                            lqAdapter2=new LqAdapter2(response.body().getData(),KcListActivity.this);
                            lv2.setAdapter(lqAdapter2);
                            lqAdapter2.notifyDataSetChanged();

                            lv2.setVisibility(View.GONE);
                            txt_kc.setVisibility(View.VISIBLE);

                        }
                    }else if(response.body().getRet().equals("10003")){
                        // Session ret code: Tools.LoginOutActivity is called and the list is left
                        // as it was.
                        Tools.LoginOutActivity(KcListActivity.this);
                    }else{
                        // Any other non-success reply shows the empty text, whatever data it
                        // carries.
                        lqAdapter2=new LqAdapter2(response.body().getData(),KcListActivity.this);
                        lv2.setAdapter(lqAdapter2);
                        lqAdapter2.notifyDataSetChanged();

                        lv2.setVisibility(View.GONE);
                        txt_kc.setVisibility(View.VISIBLE);
                    }
                }

                // A network failure changes nothing, so the previous list or visibility stays on
                // screen.
                @Override
                public void onFailure(Call<KclbBean> call, Throwable t) {

                }
            });
        }
    };

    private void initViews() {

        txt_kc = (TextView)findViewById(R.id.txt_kc);
        lv2 =(ListView)findViewById(R.id.lv2);

        ptgroup_back_linear=(LinearLayout)findViewById(R.id.ptgroup_back_linear);
        // The back row simply finishes the activity through onClick.
        ptgroup_back_linear.setOnClickListener(this);

        linear=(LinearLayout)findViewById(R.id.linear);
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ptgroup_back_linear:
                finish();
                break;
        }
    }
    /**
     * Declared as an inner class, not a static one, so its callbacks can pass KcListActivity.this
     * to Tools.LoginOutActivity. It renders the list it is given and does not copy it.
     */
    public class LqAdapter2 extends BaseAdapter{
        private List<KclbBean.DataBean> data;
        private Context context;
        private SharedPreferences sp;
        /**
         * Opens its own "JuTa" preferences handle for the isEnterClass request signature.
         */
        public LqAdapter2(List<KclbBean.DataBean> data, Context context) {
            this.data = data;
            this.context = context;
            this.sp= context.getSharedPreferences("JuTa", Context.MODE_PRIVATE);
        }

        @Override
        public int getCount() {
            // 无数据时列表为空
            return data == null ? 0 : data.size();
        }

        @Override
        public Object getItem(int i) {
            return data.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row position serves as the id, since entries carry no numeric key here.
            return i;
        }

        /**
         * Rows are recycled through the ViewHolder in the tag. A lesson with no stupic or no name
         * shows the layout's default picture and no name, not the recycled row's.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            if (convertView== null){
                convertView = LayoutInflater.from(context).inflate(R.layout.lq_item2,null,false);
                viewHolder=new ViewHolder();
                viewHolder.imageView = (ImageView) convertView.findViewById(R.id.girdviewpickupmachine_img);
                viewHolder.textView1 = (TextView) convertView.findViewById(R.id.txt1);
                viewHolder.txt_name = (TextView) convertView.findViewById(R.id.txt_name);
                viewHolder.but=(Button)convertView.findViewById(R.id.but);
                viewHolder.but2=(Button)convertView.findViewById(R.id.but2);
                convertView.setTag(viewHolder);
            }else{
                viewHolder=(ViewHolder)convertView.getTag();
            }


            if (data.get(position).getStupic() != null) {
                // Copied to a final local so the anonymous Glide target can set the circular
                // drawable on this row's view.
                final ImageView img = viewHolder.imageView;
                Glide.with(context).load(data.get(position).getStupic().toString()).
                        asBitmap().centerCrop().into(new BitmapImageViewTarget(img) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // 这里@param resource就是我们要下载的bitmap
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        // 这里参数表示，要设置成圆形
                        circularBitmapDrawable.setCircular(true);
                        // 把圆形的drawable设为图片
                        img.setImageDrawable(circularBitmapDrawable);
                    }
                });
            } else {
                // Cancels any Glide load still pending on a recycled view, so an earlier row's
                // photo cannot arrive after the default picture is set.
                Glide.clear(viewHolder.imageView);
                viewHolder.imageView.setImageResource(R.drawable.photo);
            }
            // Any exception while building the text is swallowed. The row then keeps whatever text
            // it had before.
            try{
                // The time label is date, a space, then start and end joined by a dash. For
                // example "D", "9:00" and "9:50" become "D 9:00-9:50". The same string is passed
                // as "time" to both activities.
                viewHolder.textView1.setText(data.get(position).getDate()+" "+data.get(position).getStarttime()+"-"+data.get(position).getEndtime());
                if (data.get(position).getStudentname() != null) {
                    viewHolder.txt_name.setText(data.get(position).getStudentname().toString());
                } else {
                    viewHolder.txt_name.setText("");
                }
            }catch (Exception e){}

            // Both listeners are set again on every bind and capture the current position, so a
            // recycled row always acts on the entry it now shows.
            viewHolder.but.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only classflag "0" or "1" opens SkypActivity; any other value shows the
                    // lesson-ended toast. The non-short-circuit | evaluates both equals calls.
                    if(data.get(position).getClassflag().equals("0")|data.get(position).getClassflag().equals("1")){

                        Intent intent = new Intent(context, SkypActivity.class);
                        // SkypActivity receives type "delete", the order id, the time label, and
                        // the name and photo path, with "" in place of a missing name or photo.
                        intent.putExtra("type", "delete");
                        intent.putExtra("id",data.get(position).getOrderid().toString()); //订单ID
                        intent.putExtra("time",data.get(position).getDate()+" "+data.get(position).getStarttime()+"-"+data.get(position).getEndtime());
                        if (data.get(position).getStudentname() != null) {
                            intent.putExtra("name", data.get(position).getStudentname().toString());
                        }else{
                            intent.putExtra("name", "");
                        }
                        if (data.get(position).getStupic() != null) {
                            intent.putExtra("stuPath", data.get(position).getStupic().toString());
                        }else{
                            intent.putExtra("stuPath", "");
                        }
                        context.startActivity(intent);
                    }else{
                        ToastUtil.show(context,"课程已结束!");
                    }

                }
            });
            viewHolder.but2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //判断是否可以进入教室
                    EnterClassParam enterClassParam=new EnterClassParam();
                    enterClassParam.setMobiletype("1");
                    // Asks the server whether the row's lesson, identified by its id as cid, can
                    // be entered now. The request is signed like getKclb.
                    enterClassParam.setCid(data.get(position).getId());
                    String encodedStr = Base64Tool.encodedStr(enterClassParam.toString());
                    Call<EnterClassBean> call = HelloWordModel.getInstance(context).enterClass(
                            SystemDatas.GetService_URL("isEnterClass")
                                    + encodedStr
                                    + SystemDatas.data(sp.getString("user_id",null), sp.getString("user_token",null), System.currentTimeMillis()+""));
                    call.enqueue(new Callback<EnterClassBean>() {
                        @Override
                        public void onResponse(Call<EnterClassBean> call, Response<EnterClassBean> response) {
                            // Only ret "00000" opens the classroom, and the extras are read from
                            // the first data entry, which must exist. An HTTP error has no body
                            // and is ignored like a failed call.
                            if (response.body() == null) {
                                return;
                            }
                            // On "00000" the activity mixes two sources: the student id, lesson
                            // id, time and name come from the row, and the photo, meeting id and
                            // order id come from the reply's first data entry.
                            if(response.body().getRet().equals("00000")){
                                //去教室
                                Intent intent = new Intent(context, MgrActivity.class);
                                intent.putExtra("stuid", data.get(position).getStudentid().toString());//学生ID
                                intent.putExtra("id", data.get(position).getId());//课堂id
                                intent.putExtra("time",data.get(position).getDate()+" "+data.get(position).getStarttime()+"-"+data.get(position).getEndtime());
                                if (data.get(position).getStudentname() != null) {
                                    intent.putExtra("name", data.get(position).getStudentname().toString());
                                }else{
                                    intent.putExtra("name", "");
                                }
                                // Each of stupic, meetid and orderid falls back to "" when null,
                                // so MgrActivity always finds the three extras present.
                                if (response.body().getData().get(0).getStupic() != null) {
                                    intent.putExtra("stuPath", response.body().getData().get(0).getStupic().toString());
                                }else{
                                    intent.putExtra("stuPath", "");
                                }
                                // 接収加入房间后的信息
                                if (response.body().getData().get(0).getMeetid() != null) {
                                    intent.putExtra("meetId", response.body().getData().get(0).getMeetid().toString());
                                }else{
                                    intent.putExtra("meetId", "");
                                }
                                if (response.body().getData().get(0).getOrderid() != null) {
                                    intent.putExtra("orderId", response.body().getData().get(0).getOrderid().toString());
                                }else{
                                    intent.putExtra("orderId", "");
                                }
                                context.startActivity(intent);
                            }else if(response.body().getRet().equals("10003")){
                                Tools.LoginOutActivity(KcListActivity.this);
                            }
                        }

                        @Override
                        public void onFailure(Call<EnterClassBean> call, Throwable t) {

                        }
                    });

                }
            });

            return convertView;
        }
        /**
         * Caches the five row views in the row's tag so recycled rows skip findViewById.
         */
        private class ViewHolder {
            ImageView imageView;
            TextView textView1;
            TextView txt_name;
            Button but;
            Button but2;
        }
    }
}
