/*
 * Loads and shows the current user's student list. onCreate binds the views and then posts a
 * message. The handler builds a getStuList request from the "user_id" and "user_token" stored in
 * the "JuTa" preferences. Retrofit calls back asynchronously: a successful, non-empty result
 * becomes a StuListAdapter on the ListView, and a ret of "10003" goes to Tools.LoginOutActivity.
 * The handler reads sp and the callback writes lv, so both must be assigned in onCreate before the
 * message is handled.
 */
package ttlq.juta.net.netjutattlq;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ttlq.juta.net.netjutattlq.bean.GetStuListBean;
import ttlq.juta.net.netjutattlq.bean.MsgParam;
import ttlq.juta.net.netjutattlq.model.StuListAdapter;
import ttlq.juta.net.netjutattlq.utils.Base64Tool;
import ttlq.juta.net.netjutattlq.utils.HelloWordModel;
import ttlq.juta.net.netjutattlq.utils.SystemDatas;
import ttlq.juta.net.netjutattlq.utils.ToastUtil;
import ttlq.juta.net.netjutattlq.utils.Tools;

public class StudentListActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Assigned in onCreate and read on each request; a missing id or token comes back as null.
     */
    private SharedPreferences sp;
    private LinearLayout ptgroup_back_linear;
    private ListView lv;
    /**
     * A fresh adapter is built for each successful non-empty response instead of updating the old
     * one.
     */
    private StuListAdapter adapter;
    private ImageView img_kefu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_studentlist);
        TtlqApplication.getmInstance().onActivityCreate(StudentListActivity.this);
        sp=getSharedPreferences("JuTa",Activity.MODE_PRIVATE);
        lv= (ListView) findViewById(R.id.lv);
        ptgroup_back_linear= (LinearLayout) findViewById(R.id.ptgroup_back_linear);
        ptgroup_back_linear.setOnClickListener(this);
        img_kefu= (ImageView) findViewById(R.id.img_kefu);
        img_kefu.setOnClickListener(this);
        // Posting the message defers the request until after onCreate returns. dispatchMessage
        // fires the request for any message, so the code value itself is never checked.
        handler.sendEmptyMessage(291);
    }
    /**
     * Created during field initialization on the main thread, so it runs on the main looper.
     * Overriding dispatchMessage means every message sends a request, after super has run any
     * handleMessage or callback.
     */
    private Handler handler=new Handler(){
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            MsgParam msgParam=new MsgParam();
            msgParam.setMobiletype("1");
            msgParam.setTid(sp.getString("user_id",null));
            // The parameters travel Base64-encoded in the URL, followed by the SystemDatas.data
            // suffix built from the id, the token and the current time in milliseconds as a
            // decimal string.
            String encodedStr = Base64Tool.encodedStr(msgParam.toString());
            HelloWordModel networkManger=HelloWordModel.getInstance(StudentListActivity.this);
            Call<GetStuListBean> call=networkManger.getStuList(
                    SystemDatas.GetService_URL("getStuList")+
                            encodedStr+SystemDatas.data(sp.getString("user_id",null),sp.getString("user_token",null),System.currentTimeMillis()+""));
            // enqueue sends the call off the main thread, and Retrofit on Android delivers the
            // callbacks back on the main thread, which lets onResponse touch lv directly.
            call.enqueue(new retrofit2.Callback<GetStuListBean>() {
                @Override
                public void onResponse(Call<GetStuListBean> call, Response<GetStuListBean> response) {
                    try {
                        // Only the message text "成功" counts as success; a null body or message
                        // throws, and the catch below shows a failure toast.
                        if(response.body().getMsg().equals("成功")) {
                            // A null or empty data list leaves the ListView untouched, so whatever
                            // it showed before stays.
                            if (response.body().getData() != null) {
                                if (response.body().getData().size() >= 1) {
                                    adapter = new StuListAdapter(response.body().getData(),StudentListActivity.this);
                                    lv.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }else{
                            // ret is checked only when msg is not the success text. "10003"
                            // triggers Tools.LoginOutActivity and any other value is ignored.
                            if (response.body().getRet().equals("10003")){
                                Tools.LoginOutActivity(StudentListActivity.this);
                            }
                        }
                    }catch (Exception e){
                        ToastUtil.show(StudentListActivity.this, "加载失败!");
                    }
                }

                // Transport failures are ignored: no toast is shown and the list keeps its earlier
                // contents.
                @Override
                public void onFailure(Call<GetStuListBean> call, Throwable t) {
                }
            });
        }
    };
    @Override
    public void onClick(View v) {
        // Both clickable views share this listener and are told apart by view id; any other id
        // does nothing.
        switch (v.getId()){
            case R.id.ptgroup_back_linear:
                finish();
                break;
            case R.id.img_kefu:
                Tools.startActivity(StudentListActivity.this,KfActivity.class);
                break;
        }
    }
}
