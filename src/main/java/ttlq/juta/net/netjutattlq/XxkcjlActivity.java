/*
 * Shows one student's profile header and a list of that student's records fetched from the server,
 * with per-row actions to open a web page or delete the record. onCreate fills the header from
 * Intent extras and then posts a message to handler. handler builds a Base64-encoded request from
 * stuId plus the user id, token and timestamp read from the "JuTa" preferences. A successful reply
 * replaces the list adapter outright. XxkcjlAdapter is an inner class, so its delete button reuses
 * the activity's sp and handler: after the server confirms a deletion it posts to handler again,
 * and the whole list is reloaded rather than edited in place.
 */
package ttlq.juta.net.netjutattlq;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ttlq.juta.net.netjutattlq.bean.DeleteXxkcjlParam;
import ttlq.juta.net.netjutattlq.bean.FbkcBean;
import ttlq.juta.net.netjutattlq.bean.XxkcjlBean;
import ttlq.juta.net.netjutattlq.bean.XxkcjlParam3;
import ttlq.juta.net.netjutattlq.utils.Base64Tool;
import ttlq.juta.net.netjutattlq.utils.DateUtil;
import ttlq.juta.net.netjutattlq.utils.HelloWordModel;
import ttlq.juta.net.netjutattlq.utils.SystemDatas;
import ttlq.juta.net.netjutattlq.utils.ToastUtil;
import ttlq.juta.net.netjutattlq.utils.Tools;

public class XxkcjlActivity extends BaseActivity implements View.OnClickListener{

    private LinearLayout ptgroup_back_linear;

    private ImageView img_sex;
    private ImageView img;
    private TextView txt;
    private TextView txt_orgname;
    /**
     * Set from the "stuid" extra in onCreate and read by handler each time it builds a request, so
     * a reload after a deletion queries the same student.
     */
    private String stuId;
    private String stuName;
    private String stuSex;
    private String stuPath;
    private String stuOrgName;
    private ListView lv;
    private XxkcjlAdapter xxkcjlAdapter;
    /**
     * Opened in onCreate; it supplies user_id and user_token for every request here, including the
     * adapter's delete call.
     */
    private SharedPreferences sp;
    private ImageView img_kefu;

    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xxkcjl);
        TtlqApplication.getmInstance().onActivityCreate(this);
        sp = getSharedPreferences("JuTa", MODE_PRIVATE);
        initViews();
        // All extras are read inside one try block. If stuSex is missing, equals throws and the
        // exception is swallowed, so the sex icon keeps its layout default while the name,
        // organization and avatar already set stay shown.
        try {
            stuId = getIntent().getStringExtra("stuid");
            stuName = getIntent().getStringExtra("stuName");
            stuSex = getIntent().getStringExtra("stuSex");
            stuPath = getIntent().getStringExtra("stuPath");
            stuOrgName = getIntent().getStringExtra("stuOrgName");
            txt.setText(stuName);
            txt_orgname.setText(stuOrgName);
            // Glide decodes the avatar as a center-cropped bitmap, and the overridden setResource
            // wraps it in a circular RoundedBitmapDrawable before it reaches img, so the photo
            // shows as a circle.
            Glide.with(this).load(stuPath).asBitmap().centerCrop().into( new BitmapImageViewTarget(img) {
                @Override
                protected void setResource(Bitmap resource) {
                    RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), resource);
                    circularBitmapDrawable.setCircular(true);
                    img.setImageDrawable(circularBitmapDrawable);
                }
            });

            // Only "0" picks icon_nv; any other non-null value picks icon_nan.
            if(stuSex.equals("0")){
                img_sex.setImageResource(R.drawable.icon_nv);
            }else{
                img_sex.setImageResource(R.drawable.icon_nan);
            }
        }catch (Exception e){

        }

        // The load is posted rather than run inline, so it starts after onCreate returns. It sits
        // outside the try, so the list is still requested when reading the extras failed.
        handler.sendEmptyMessage(291);


    }

    /**
     * 初始化控件
     */

    private void initViews(){
        img_sex = (ImageView) findViewById(R.id.img_sex);
        img = (ImageView) findViewById(R.id.img);
        txt = (TextView) findViewById(R.id.txt);
        txt_orgname = (TextView) findViewById(R.id.txt_orgname);
        img_kefu = (ImageView) findViewById(R.id.img_kefu);
        // Both clickable views route to this activity's onClick, which switches on the view id.
        img_kefu.setOnClickListener(this);
        lv = (ListView) findViewById(R.id.lv);
        ptgroup_back_linear = (LinearLayout) findViewById(R.id.ptgroup_back_linear);
        ptgroup_back_linear.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ptgroup_back_linear:
                finish();
                break;

            case R.id.img_kefu:
                Tools.startActivity(XxkcjlActivity.this,KfActivity.class);
                break;
        }
    }


    /**
     * Overrides dispatchMessage rather than handleMessage and never checks msg.what, so any
     * message delivered here triggers a fresh request, whether it comes from onCreate or from a
     * confirmed deletion. It is created in a field initializer on the main thread, so its messages
     * run on the main looper.
     */
    private Handler handler = new Handler(){
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            XxkcjlParam3 xxkcjlParam3 = new XxkcjlParam3();
            xxkcjlParam3.setMobiletype("1");
            xxkcjlParam3.setSid(stuId);
            // The parameter object's toString output is Base64-encoded and appended to the
            // "getXxkcjl2" service URL, followed by SystemDatas.data built from the stored user
            // id, the token and the current time in milliseconds.
            String param =Base64Tool.encodedStr(xxkcjlParam3.toString());
            HelloWordModel.getInstance(XxkcjlActivity.this).getXxkcjlData2(SystemDatas.GetService_URL("getXxkcjl2") + param + SystemDatas.data(sp.getString("user_id", null), sp.getString("user_token", null), System.currentTimeMillis() + "")).enqueue(new retrofit2.Callback<XxkcjlBean>() {
                @Override
                public void onResponse(Call<XxkcjlBean> call, Response<XxkcjlBean> response) {
                    try {
                        // When msg is "成功", a new adapter is installed over the returned data.
                        // Otherwise ret "10003" logs the user out through Tools.LoginOutActivity.
                        // A null body or field throws into the empty catch, and the list stays as
                        // it was.
                        if(response.body().getMsg().equals("成功")){
                            xxkcjlAdapter = new XxkcjlAdapter(response.body().getData(),XxkcjlActivity.this);
                            lv.setAdapter(xxkcjlAdapter);
                            xxkcjlAdapter.notifyDataSetChanged();
                        }else if (response.body().getRet().equals("10003")){
                            Tools.LoginOutActivity(XxkcjlActivity.this);
                        }
                    }catch (Exception e){

                    }
                }

                // Network failures are ignored, leaving the previous list on screen, or no rows on
                // the first load.
                @Override
                public void onFailure(Call<XxkcjlBean> call, Throwable t) {
                }
            });
        }
    };

    /**
     * Binds each returned record to an xxkcjl_item row. The adapter never changes its list, so the
     * rows change only when a reload installs a new adapter.
     */
    public class XxkcjlAdapter extends BaseAdapter{
        private List<XxkcjlBean.DataBean> data;
        private Context context;

        public XxkcjlAdapter(List<XxkcjlBean.DataBean> data, Context context) {
            this.data = data;
            this.context = context;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int i) {
            return this.data.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Uses the position as the id, so ids do not follow a record across reloads.
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            ViewHolder vh;
            // Rows are inflated once and their child views cached in a ViewHolder stored as the
            // tag; recycled rows skip the findViewById calls.
            if (view == null) {
                view = LayoutInflater.from(this.context).inflate(R.layout.xxkcjl_item, null, false);
                vh = new ViewHolder();
                vh.imageView = (ImageView) view.findViewById(R.id.girdviewpickupmachine_img);
                vh.textView1 = (TextView) view.findViewById(R.id.txt1);
                vh.textView2 = (TextView) view.findViewById(R.id.txt2);
                vh.textView3 = (TextView) view.findViewById(R.id.txt3);
                vh.txt_dj = (TextView) view.findViewById(R.id.txt_dj);
                vh.but = (Button) view.findViewById(R.id.but);
                vh.but3 = (Button) view.findViewById(R.id.but3);
                vh.rela = (RelativeLayout) view.findViewById(R.id.rela);
                view.setTag(vh);
            } else {
                vh = (ViewHolder) view.getTag();
            }

            // Visibility is reset on every bind because a recycled row may arrive in any state:
            // the delete button is shown and rela is hidden each time.
            vh.but3.setVisibility(View.VISIBLE);
            vh.rela.setVisibility(View.GONE);
           // A failure while filling the text or the avatar is swallowed, so the row still gets
           // its click listeners below.
           try{
               // When classhours is null, the row shows DateUtil.getNowTime() instead, which is
               // the time of binding rather than a server value.
               if(this.data.get(i).getClasshours()!=null){
                   vh.textView1.setText(this.data.get(i).getClasshours().toString());
               }else{
                   vh.textView1.setText(DateUtil.getNowTime());
               }
               ImageView img = vh.imageView;
               Glide.with(context).load(this.data.get(i).getStupic()).asBitmap().centerCrop().into( new BitmapImageViewTarget(img) {
                   @Override
                   protected void setResource(Bitmap resource) {
                       RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                       circularBitmapDrawable.setCircular(true);
                       img.setImageDrawable(circularBitmapDrawable);
                   }
               });
               vh.textView2.setText(this.data.get(i).getStuname());
           }catch (Exception e){

           }

            // Listeners are replaced on each bind, so a recycled row acts on its current position
            // i and not on the one it was first built for.
            vh.but.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context,WebViewActivity.class);
                    // The address is H5URL plus a courseid query: an H5URL of "u" and an id of 7
                    // give "u?courseid=7". With no H5URL, WebViewActivity receives an empty
                    // address.
                    if (data.get(i).getH5URL()!=null){
                        intent.putExtra("address",data.get(i).getH5URL()+"?courseid="+data.get(i).getId());
                    }else{
                        intent.putExtra("address","");
                    }
                    context.startActivity(intent);

                }
            });

            vh.but3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("提示");
                    builder.setMessage("记录一旦删除将不可恢复，是否确认删除？");
                    builder.setIcon(R.drawable.logo);

                    //取消与确定按钮
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i1) {
                            // The dialog closes before the request is sent, so the user sees
                            // nothing more until the reply arrives.
                            dialogInterface.dismiss();
                            DeleteXxkcjlParam deleteXxkcjlParam = new DeleteXxkcjlParam();
                            deleteXxkcjlParam.setMobiletype("1");
                            // The record deleted is data.get(i) for the position captured at bind
                            // time; its id is sent as offcourseid in the encoded parameter for
                            // "deleteXxKcJl".
                            deleteXxkcjlParam.setOffcourseid(data.get(i).getId());
                            String param = Base64Tool.encodedStr(deleteXxkcjlParam.toString());
                            HelloWordModel.getInstance(context).deleteKc(SystemDatas.GetService_URL("deleteXxKcJl") + param + SystemDatas.data(sp.getString("user_id", null), sp.getString("user_token", null), System.currentTimeMillis() + "")).enqueue(new Callback<FbkcBean>() {

                                @Override
                                public void onResponse(Call<FbkcBean> call, Response<FbkcBean> response) {
                                    try {
                                        if(response.body().getMsg().equals("成功")){
                                            ToastUtil.show(context,"删除成功");
                                            // After a confirmed delete, the list is fetched again
                                            // through handler rather than edited locally, so the
                                            // screen matches the server.
                                            handler.sendEmptyMessage(291);
                                        }else if(response.body().getRet().equals("10003")){
                                            Tools.LoginOutActivity(XxkcjlActivity.this);
                                        }
                                    }catch (Exception e){

                                    }
                                }

                                // A failed delete request shows nothing, and the record stays
                                // listed.
                                @Override
                                public void onFailure(Call<FbkcBean> call, Throwable t) {
                                }
                            });

                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    builder.create().show();

                }
            });


            return view;
        }

        /**
         * Holds one row's child views so getView can rebind them without searching the view tree
         * again.
         */
        private class ViewHolder {
            ImageView imageView;
            TextView textView1,textView2,textView3,txt_dj;
            Button but,but3;
            RelativeLayout rela;
        }
    }

}
