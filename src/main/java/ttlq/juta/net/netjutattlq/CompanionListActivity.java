/*
 * Shows one student's header from the extras of the launching intent, and each time the screen
 * resumes it fetches that student's companion list from the server. That list fills the list view,
 * or the empty-state layout shows instead. onCreate binds the views through initViews, then writes
 * the name, organisation, round avatar and sex icon. onResume posts to the handler, which builds
 * the request from the stored user_id and user_token and from the stuId set in onCreate, so the
 * extras must be read before the first resume. onClick finishes on the back layout and opens
 * KfActivity from img_kefu.
 */
package ttlq.juta.net.netjutattlq;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ttlq.juta.net.netjutattlq.bean.GetPldBean;
import ttlq.juta.net.netjutattlq.bean.XxkcjlParam2;
import ttlq.juta.net.netjutattlq.model.CompanionListAdapter;
import ttlq.juta.net.netjutattlq.utils.Base64Tool;
import ttlq.juta.net.netjutattlq.utils.HelloWordModel;
import ttlq.juta.net.netjutattlq.utils.SystemDatas;
import ttlq.juta.net.netjutattlq.utils.ToastUtil;
import ttlq.juta.net.netjutattlq.utils.Tools;

public class CompanionListActivity extends BaseActivity implements View.OnClickListener{
    /**
     * The "JuTa" preferences, read again for user_id and user_token on every list request.
     */
    private SharedPreferences sp;
    /**
     * Filled from intent extras in onCreate; stuId becomes the sid of each list request.
     */
    private String stuId,stuName,stuSex,stuPath,stuOrgName;
    private ImageView img_sex,img;
    private TextView txt,txt_orgname;
    private ListView lv;
    private LinearLayout ptgroup_back_linear,linear;
    private ImageView img_kefu;
    /**
     * A new adapter is built and set on every successful non-empty response, replacing the
     * previous one.
     */
    private CompanionListAdapter companionListAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_companionlist);

        TtlqApplication.getmInstance().onActivityCreate(this);
        sp = getSharedPreferences("JuTa",MODE_PRIVATE);
        // Views must be bound before the extras below are written into them.
        initViews();
        // Any exception in this block, for example equals on a missing stuSex extra, is caught and
        // dropped, and the views not reached stay as inflated.
        try {
            stuId=getIntent().getStringExtra("stuid");
            stuName=getIntent().getStringExtra("stuName");
            stuSex=getIntent().getStringExtra("stuSex");
            stuPath=getIntent().getStringExtra("stuPath");
            stuOrgName=getIntent().getStringExtra("stuOrgName");
            txt.setText(stuName);
            txt_orgname.setText(stuOrgName);

            // Loads stuPath as a centre-cropped bitmap; the custom target wraps it in a circular
            // RoundedBitmapDrawable instead of setting the plain bitmap, so the avatar shows
            // round.
            Glide.with(this)
                    .load(stuPath)
                    .asBitmap()
                    .centerCrop()
                    .into(new BitmapImageViewTarget(img) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            img.setImageDrawable(circularBitmapDrawable);
                        }
                    });
            // Only the exact string "0" picks icon_nv; every other value picks icon_nan.
            if (stuSex.equals("0")){
                //女
                img_sex.setImageResource(R.drawable.icon_nv);
            }else {
                //男
                img_sex.setImageResource(R.drawable.icon_nan);
            }
        }catch (Exception e){

        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Posting on each resume re-fetches the list whenever the user returns to this screen; the
        // handler does not look at the value 291.
        handler.sendEmptyMessage(291);
    }
    private void initViews() {
        img_sex= (ImageView)findViewById(R.id.img_sex);
        img= (ImageView)findViewById(R.id.img);
        txt= (TextView)findViewById(R.id.txt);
        txt_orgname= (TextView)findViewById(R.id.txt_orgname);
        lv= (ListView)findViewById(R.id.lv);
        ptgroup_back_linear = (LinearLayout) findViewById(R.id.ptgroup_back_linear);
        ptgroup_back_linear.setOnClickListener(this);
        img_kefu = (ImageView) findViewById(R.id.img_kefu);
        img_kefu.setOnClickListener(this);
        linear=(LinearLayout) findViewById(R.id.linear);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ptgroup_back_linear://返回
                finish();
                break;
            case R.id.img_kefu:
                Tools.startActivity(CompanionListActivity.this, KfActivity.class);
                break;
        }
    }
    /**
     * Created on the main thread, so messages run there; dispatchMessage performs the
     * companion-list request for any message it receives, after the default dispatch.
     */
    private Handler handler=new Handler(){
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            // The bean carries mobiletype "1", tid from the stored user_id and sid from stuId; its
            // toString is passed through Base64Tool.encodedStr.
            XxkcjlParam2 xxkcjlParam2=new XxkcjlParam2();
            xxkcjlParam2.setMobiletype("1");
            xxkcjlParam2.setTid(sp.getString("user_id",null));
            xxkcjlParam2.setSid(stuId);
            String encodedParam=Base64Tool.encodedStr(xxkcjlParam2.toString());
            // The URL joins the getAllCompanionList2 service address, the encoded parameters, and
            // SystemDatas.data built from user id, token and the current time in milliseconds as
            // text.
            Call<GetPldBean> call= HelloWordModel.getInstance(CompanionListActivity.this).getCompanList2(SystemDatas.GetService_URL("getAllCompanionList2") +encodedParam+ SystemDatas.data((sp.getString("user_id",null)), (sp.getString("user_token",null)), (System.currentTimeMillis())+""));
            // enqueue runs the call off the main thread, and Retrofit on Android delivers the
            // callbacks on the main thread, so the views are changed directly.
            call.enqueue(new retrofit2.Callback<GetPldBean>() {
                @Override
                public void onResponse(Call<GetPldBean> call, Response<GetPldBean> response) {
                    // A null body or null field throws in here and is dropped, leaving the views
                    // as they were.
                    try {
                        // Success depends on the message text "成功"; ret is compared with "10003"
                        // only when the message differs.
                        if (response.body().getMsg().equals("成功")){
                            // One or more items show the list and hide the empty layout; an empty
                            // list does the reverse.
                            if (response.body().getData().size()>=1) {
                                companionListAdapter=new CompanionListAdapter(response.body().getData(),CompanionListActivity.this);
                                lv.setAdapter(companionListAdapter);
                                companionListAdapter.notifyDataSetChanged();
                                linear.setVisibility(View.GONE);
                                lv.setVisibility(View.VISIBLE);
                            }else {
                                linear.setVisibility(View.VISIBLE);
                                lv.setVisibility(View.GONE);
                            }
                        }else if (response.body().getRet().equals("10003")){
                            Tools.LoginOutActivity(CompanionListActivity.this);
                        }else {
                            ToastUtil.show(CompanionListActivity.this,response.body().getMsg());
                            linear.setVisibility(View.VISIBLE);
                            lv.setVisibility(View.GONE);
                        }
                    }catch (Exception e){

                    }
                }

                // Network failures change nothing on screen.
                @Override
                public void onFailure(Call<GetPldBean> call, Throwable t) {
                }
            });
        }
    };
}
