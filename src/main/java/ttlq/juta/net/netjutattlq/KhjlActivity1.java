/*
 * Shows one student's photo, name and course list. onCreate reads the "id", "stuPath" and
 * "stuName" intent extras and draws the photo as a circular bitmap through Glide, then posts a
 * message to the handler. The handler's dispatchMessage sends a Base64-encoded getStuKcList
 * request, using the stored user_id as tid and the extra id as sid. Its callback hands a non-empty
 * list to Khjl1Adapter. A ret of "10003" calls Tools.LoginOutActivity, and every other outcome
 * leaves the list empty.
 */
package ttlq.juta.net.netjutattlq;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ttlq.juta.net.netjutattlq.bean.GetStuKcListBean;
import ttlq.juta.net.netjutattlq.bean.GetStuKcListParam;
import ttlq.juta.net.netjutattlq.model.Khjl1Adapter;
import ttlq.juta.net.netjutattlq.utils.Base64Tool;
import ttlq.juta.net.netjutattlq.utils.HelloWordModel;
import ttlq.juta.net.netjutattlq.utils.SystemDatas;
import ttlq.juta.net.netjutattlq.utils.Tools;

@SuppressLint("HandlerLeak")
public class KhjlActivity1 extends BaseActivity implements View.OnClickListener{

    private ImageView img_my_shezhi;
    private ImageView img;
    private ListView lv;
    private TextView txt_name;
    /**
     * The student id from the "id" extra, sent as sid in the request.
     */
    private String id;
    /**
     * The "JuTa" preferences, read for user_id and user_token when the request URL is signed.
     */
    private SharedPreferences sp;
    private Khjl1Adapter khjl1Adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_khjl1);
        TtlqApplication.getmInstance().onActivityCreate(this);
        sp = getSharedPreferences("JuTa", Context.MODE_PRIVATE);
        id=getIntent().getStringExtra("id");
        txt_name = (TextView)findViewById(R.id.txt_name);
        img_my_shezhi = (ImageView)findViewById(R.id.img_my_shezhi);
        img = (ImageView)findViewById(R.id.img);
        lv= (ListView)findViewById(R.id.lv);
        img_my_shezhi.setOnClickListener(this);

        // Loads the "stuPath" image centre-cropped as a bitmap. The target below wraps it in a
        // circular drawable before it is shown.
        Glide.with(this).load(getIntent().getStringExtra("stuPath")). asBitmap().centerCrop().into(new BitmapImageViewTarget(img) {
            @Override
            protected void setResource(Bitmap resource) {
                // 这里@param resource就是我们要下载的bitmap
                RoundedBitmapDrawable circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(getResources(), resource);
                // 这里参数表示，要设置成圆形
                circularBitmapDrawable.setCircular(true);
                // 把圆形的drawable设为图片
                img.setImageDrawable(circularBitmapDrawable);

            }
        });
        txt_name.setText(getIntent().getStringExtra("stuName"));

        // The list is requested once, in onCreate, so it does not reload when the user returns to
        // this screen.
        handler.sendEmptyMessage(291);
    }
    /**
     * Overrides dispatchMessage, so any posted message runs the request regardless of its what
     * value.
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
            //学生课程列表接口获取
            GetStuKcListParam getStuKcListParam=new GetStuKcListParam();
            getStuKcListParam.setMobiletype("1");
            getStuKcListParam.setTid(sp.getString("user_id",null));
            getStuKcListParam.setSid(id);
            // 编码参数
            String encodedStr = Base64Tool.encodedStr(getStuKcListParam.toString());

            // The URL is the "getStuKcList" service base, then the encoded parameters, then
            // SystemDatas.data with user_id, token and the current time in milliseconds.
            Call<GetStuKcListBean> call= HelloWordModel.getInstance(KhjlActivity1.this).
                    getStuKcList(
                            SystemDatas.GetService_URL("getStuKcList")
                                    + encodedStr
                                    + SystemDatas.data(sp.getString("user_id",null), sp.getString("user_token",null), System.currentTimeMillis()+""));
            call.enqueue(new retrofit2.Callback<GetStuKcListBean>() {
                @Override
                public void onResponse(Call<GetStuKcListBean> call, final Response<GetStuKcListBean> response) {


                    // An HTTP error has no body and is dropped, like a network failure.
                    if (response.body() == null) {
                        return;
                    }
                    // The message is checked before the ret code, so a "成功" reply never reaches
                    // the logout branch.
                    if(response.body().getMsg().equals("成功")){
                        // An empty or null list sets no adapter, so the ListView stays blank.
                        if (response.body().getData()!=null&&response.body().getData().size()>=1){
                            khjl1Adapter=new Khjl1Adapter(response.body().getData(),KhjlActivity1.this);
                            lv.setAdapter(khjl1Adapter);
                            khjl1Adapter.notifyDataSetChanged();

                        }
                    }else if(response.body().getRet().equals("10003")){
                        Tools.LoginOutActivity(KhjlActivity1.this);
                    }
                }

                // A failed call is ignored and the list stays as it was.
                @Override
                public void onFailure(Call<GetStuKcListBean> call, Throwable t) {

                }
            });
        }
    };
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_my_shezhi:
                finish();
                break;
        }
    }
}
