/*
 * Loads the same getStuList endpoint through getStuList2 into a GetStuListBean2 and shows the rows
 * with StuListAdapter2. It also passes along a type string read from the launching intent.
 * onCreate reads the intent, binds the views and posts a message, and the handler sends the
 * request with the stored user id and token. The callback fills the list, or for a ret of "10003"
 * it calls Tools.LoginOutActivity. The activity reuses the activity_studentlist layout, so it
 * relies on the same lv, ptgroup_back_linear and img_kefu ids.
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

import ttlq.juta.net.netjutattlq.bean.GetStuListBean2;
import ttlq.juta.net.netjutattlq.bean.MsgParam;
import ttlq.juta.net.netjutattlq.model.StuListAdapter2;
import ttlq.juta.net.netjutattlq.utils.Base64Tool;
import ttlq.juta.net.netjutattlq.utils.HelloWordModel;
import ttlq.juta.net.netjutattlq.utils.SystemDatas;
import ttlq.juta.net.netjutattlq.utils.Tools;

public class StudentList_NewActivity extends BaseActivity implements View.OnClickListener {
    private SharedPreferences sp;
    private LinearLayout ptgroup_back_linear;
    private ListView lv;
    private StuListAdapter2 adapter;
    private ImageView img_kefu;
    /**
     * Forwarded unchanged to each StuListAdapter2 this activity creates.
     */
    private String type="0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_studentlist);
        TtlqApplication.getmInstance().onActivityCreate(StudentList_NewActivity.this);
        sp=getSharedPreferences("JuTa",Activity.MODE_PRIVATE);
        // If getIntent or getStringExtra throws, type keeps its current value.
        try {
            type=getIntent().getStringExtra("type");
        } catch (Exception e) {

        }
        lv= (ListView) findViewById(R.id.lv);
        ptgroup_back_linear= (LinearLayout) findViewById(R.id.ptgroup_back_linear);
        ptgroup_back_linear.setOnClickListener(this);
        img_kefu= (ImageView) findViewById(R.id.img_kefu);
        img_kefu.setOnClickListener(this);
        // The message only triggers the request; its code is never inspected.
        handler.sendEmptyMessage(291);
    }
    /**
     * Bound to the main looper because it is created on the main thread. Every dispatched message
     * sends one getStuList2 request built from the current sp values.
     */
    private Handler handler=new Handler(){
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            MsgParam msgParam=new MsgParam();
            msgParam.setMobiletype("1");
            msgParam.setTid(sp.getString("user_id",null));
            String encodedStr = Base64Tool.encodedStr(msgParam.toString());
            HelloWordModel networkManger=HelloWordModel.getInstance(StudentList_NewActivity.this);
            Call<GetStuListBean2> call=networkManger.getStuList2(
                    SystemDatas.GetService_URL("getStuList")+
                            encodedStr+SystemDatas.data(sp.getString("user_id",null),sp.getString("user_token",null),System.currentTimeMillis()+""));
            call.enqueue(new retrofit2.Callback<GetStuListBean2>() {
                @Override
                public void onResponse(Call<GetStuListBean2> call, Response<GetStuListBean2> response) {
                    try {
                        // Any exception here, including a null body or msg, falls into the empty
                        // catch below. Unlike StudentListActivity, no failure toast appears.
                        if(response.body().getMsg().equals("成功")) {
                            if (response.body().getData() != null) {
                                if (response.body().getData().size() >= 1) {
                                    // type is read when the response arrives, so the value set in
                                    // onCreate is the one used.
                                    adapter = new StuListAdapter2(response.body().getData(),StudentList_NewActivity.this,type);
                                    lv.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }else{
                            // Only "10003" leads to Tools.LoginOutActivity; other non-success
                            // codes leave the screen as it is.
                            if (response.body().getRet().equals("10003")){
                                Tools.LoginOutActivity(StudentList_NewActivity.this);
                            }
                        }
                    }catch (Exception e){}
                }

                // Network failures are dropped silently, and the list keeps what it showed before.
                @Override
                public void onFailure(Call<GetStuListBean2> call, Throwable t) {
                }
            });
        }
    };
    @Override
    public void onClick(View v) {
        // Dispatches by view id; clicks from any other view are ignored.
        switch (v.getId()){
            case R.id.ptgroup_back_linear:
                finish();
                break;
            case R.id.img_kefu:
                Tools.startActivity(StudentList_NewActivity.this,KfActivity.class);
                break;
        }
    }
}
