/*
 * Lets the user pick one lesson from a server list and return its order id to the caller. onCreate
 * posts a message, and the handler builds a Base64-encoded request from the stored user id and
 * token. The Retrofit callback then creates a PpkcAdapter over the returned lessons. The adapter's
 * constructor resets the activity's lessons and list fields, and row taps flip those flags so that
 * at most one is "2" at a time. Tapping the finish text returns the order id of the flagged lesson
 * through setResult; the back bar just finishes.
 */
package ttlq.juta.net.netjutattlq;

import android.annotation.SuppressLint;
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

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ttlq.juta.net.netjutattlq.bean.GetAllKcLbWskBean;
import ttlq.juta.net.netjutattlq.bean.MsgParam;
import ttlq.juta.net.netjutattlq.utils.Base64Tool;
import ttlq.juta.net.netjutattlq.utils.HelloWordModel;
import ttlq.juta.net.netjutattlq.utils.SystemDatas;
import ttlq.juta.net.netjutattlq.utils.Tools;

@SuppressLint("HandlerLeak")
public class PpkcActivity extends BaseActivity implements View.OnClickListener{
    private LinearLayout setting_backl;
    private ListView lv;
    private TextView txt_finish;
    private List<GetAllKcLbWskBean.DataBean> lessons;
    /**
     * Selection flags kept in step with lessons by index: "1" means not picked and "2" means
     * picked.
     */
    private List<String>list;
    private PpkcAdapter ppkcAdapter;
    private SharedPreferences sp;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ppkc);
        TtlqApplication.getmInstance().onActivityCreate( this);
        // user_id and user_token are read from these preferences on every request; a missing key
        // yields null, which is passed on unchanged.
        sp=getSharedPreferences("JuTa",Context.MODE_PRIVATE);
        lv= (ListView) findViewById(R.id.lv);
        txt_finish= (TextView) findViewById(R.id.txt_finish);
        setting_backl= (LinearLayout) findViewById(R.id.setting_backl);
        txt_finish.setOnClickListener(this);
        setting_backl.setOnClickListener(this);
        // The message's what value is never inspected, so any message makes the handler send the
        // request.
        handler.sendEmptyMessage(531);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.txt_finish:
                try{
                    // Stops at the first flag equal to "2", which is the only one because row taps
                    // keep at most one. With nothing picked, no result is set and the screen stays
                    // open. Before any response arrives, list is null and the exception is caught,
                    // so the tap does nothing.
                    for(int i=0;i<list.size();i++){
                        if(list.get(i).equals("2")){
                            Intent intent=new Intent();
                            intent.putExtra("selectkc",lessons.get(i).getOrderid().toString());
                            setResult(RESULT_OK, intent); //保存并设置状态
                            finish();
                            break;
                        }
                    }
                }catch (Exception e){

                }

                break;
            case R.id.setting_backl:
                finish();
                break;

        }
    }
    @SuppressLint("HandlerLeak")
    private Handler handler=new Handler(){
        @SuppressLint("CheckResult")
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            MsgParam msgParam=new MsgParam();
            msgParam.setMobiletype("1");
            msgParam.setTid(sp.getString("user_id",null));
            final String encodedParam= Base64Tool.encodedStr(msgParam.toString());
            // The URL joins the getAllWskLb service path, the Base64 of MsgParam's toString, and
            // the suffix that SystemDatas.data builds from the user id, the token and the current
            // time in milliseconds.
            HelloWordModel.getInstance(PpkcActivity.this).getAllKcLbWsk(SystemDatas.GetService_URL("getAllWskLb")+ encodedParam+SystemDatas.data(sp.getString("user_id",null),sp.getString("user_token",null), System.currentTimeMillis()+""))
                    .enqueue(new retrofit2.Callback<GetAllKcLbWskBean>() {

                        @Override
                        public void onResponse(Call<GetAllKcLbWskBean> call, Response<GetAllKcLbWskBean> response) {
                            try{
                                // A null body or msg throws into the empty catch. A null or empty
                                // data list skips the adapter, so the list stays blank.
                                if(response.body().getMsg().equals("成功")){
                                    if(response.body().getData()!=null&&response.body().getData().size()>=1){
                                        ppkcAdapter =new PpkcAdapter(response.body().getData(),PpkcActivity.this);
                                        lv.setAdapter(ppkcAdapter);
                                        ppkcAdapter.notifyDataSetChanged();
                                    }

                                }else if(response.body().getRet().equals("10003")){
                                    Tools.LoginOutActivity(PpkcActivity.this);
                                }
                            }catch (Exception e){

                            }

                        }
                        @Override
                        public void onFailure(Call<GetAllKcLbWskBean> call, Throwable t) {

                        }
                    });
        }
    };
    /**
     * Inner class, because it replaces the activity's lessons and list. Every new adapter resets
     * all flags to "1".
     */
    public class PpkcAdapter extends BaseAdapter{
        private Context context;

        public PpkcAdapter( List<GetAllKcLbWskBean.DataBean> dataBeen, Context context) {
            lessons=dataBeen;

            this.context=context;
            // Rebuilt to the same size as lessons so both lists share indexes, which getView and
            // the row taps rely on.
            list=new ArrayList<>();
            for(int i=0;i<lessons.size();i++){
                list.add("1");
            }
        }
        @Override
        public int getCount() {
            return lessons.size();
        }
        @Override
        public Object getItem(int position) {
            return lessons.get(position);
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        @SuppressLint("ViewHolder")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.ppkc_item, null, false);
                holder = new ViewHolder();
                holder.textView1=(TextView)convertView.findViewById(R.id.gridviewpickup_text1) ;
                holder.img=(ImageView)convertView.findViewById(R.id.img);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder)convertView.getTag();
            }
            try{
                holder.textView1.setText(lessons.get(position).getDate()+" "+lessons.get(position).getStarttime()+"-"+lessons.get(position).getEndtime());
            }catch (Exception e){

            }

            // Set on every bind because a recycled convertView may still show another row's icon.
            holder.img.setImageResource(list.get(position).equals("2") ? R.drawable.dian_s : R.drawable.dian_n);
            final ImageView itemImg=holder.img;
            holder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Single selection: if any row is already "2", this row is set to "1" instead.
                    // Only when the scan reaches the last index without finding a "2" does this
                    // row become "2". Example with flags 1,2,1: tapping row 0 stops at index 1 and
                    // leaves row 0 at "1"; tapping row 1 clears it, giving 1,1,1; tapping row 0
                    // again reaches index 2 and sets it to "2".
                    for(int i=0;i<list.size();i++){
                        if(list.get(i).equals("2")){
                            list.set(position,"1");
                            // Only this row's icon changes; getView sets each row's icon from its
                            // flag.
                            itemImg.setImageResource(R.drawable.dian_n);


                            break;
                        }else
                        if(i==list.size()-1){
                            list.set(position,"2");
                            itemImg.setImageResource(R.drawable.dian_s);

                            break;

                        }

                    }
                }
            });
            return convertView;
        }

        private class ViewHolder {
            ImageView img;
            TextView textView1;
        }
    }
}
