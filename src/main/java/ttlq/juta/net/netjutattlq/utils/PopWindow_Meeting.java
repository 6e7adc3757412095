/*
 * A popup menu for one entry that either opens SkypActivity with that entry's details, or fetches
 * a phone number from the server and offers to dial it. The constructor stores the values,
 * inflates the layout, wires both rows to onClick and sizes the window. It also dims the host
 * activity to 0.8 alpha; the dismiss listener restores it to 1. The context is cast to Activity,
 * so it must be one. Both menu actions dismiss the popup.
 */
package ttlq.juta.net.netjutattlq.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ttlq.juta.net.netjutattlq.R;
import ttlq.juta.net.netjutattlq.SkypActivity;
import ttlq.juta.net.netjutattlq.bean.CallPhoneBean;
import ttlq.juta.net.netjutattlq.bean.CallPhoneParam;

/**
 *  课程
 */
public class PopWindow_Meeting extends PopupWindow implements View.OnClickListener {
    private Context context;
    private View pop_li1,pop_li2;

    /**
     * The first four values and stuPath become extras for SkypActivity; stuId is sent as the sid
     * in the phone lookup.
     */
    private String id,time,name,stuPath,stuId;
    private SharedPreferences sp;

    public PopWindow_Meeting(Context context,String id,String time,String name,String stuPath,String stuId
            ,SharedPreferences sp){
        super(context);
        this.context=context;
        this.id=id;
        this.time=time;
        this.name=name;
        this.stuPath=stuPath;
        this.stuId=stuId;
        this.sp=sp;
        init();
    }

    private void init(){
        View root= LayoutInflater.from(context).inflate(R.layout.popupwindow_meeting,null);
        pop_li1=root.findViewById(R.id.pop_li1);
        pop_li2=root.findViewById(R.id.pop_li2);


        pop_li1.setOnClickListener(this);
        pop_li2.setOnClickListener(this);

        setContentView(root);
        initWindow();
    }

    private void initWindow(){
        DisplayMetrics metrics=context.getResources().getDisplayMetrics();
        // The width is 35% of the screen width; for example, 1080 px gives 378 px.
        setWidth((int) (metrics.widthPixels * 0.35));
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();

        ColorDrawable dw=new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);

        // Dimming happens at construction, not when the popup is shown, so a popup that is built
        // but never shown leaves the activity dimmed.
        backgroundAlpha((Activity) context,0.8f);

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha((Activity) context,1f);
            }
        });
    }

    /**
     * This alpha applies to the whole activity window, not to the popup.
     */
    public void backgroundAlpha(Activity context,float bgAlpha){
        WindowManager.LayoutParams lp=context.getWindow().getAttributes();
        lp.alpha=bgAlpha;
        context.getWindow().setAttributes(lp);
    }


    public void showAtBottom(View v){
        // The x offset is anchor width + popup width + a third of the popup width − 100. For
        // example, 200 + 378 + 126 − 100 = 604; Math.abs keeps it non-negative.
        this.showAsDropDown(v,Math.abs(v.getWidth()+getWidth()+getWidth()/3- 100), 10);
    }
    public void showAtBottom2(View v){
        // The popup is shifted right by half its own width, for example 189 px for a 378 px popup.
        this.showAsDropDown(v,Math.abs(getWidth()/2), 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.pop_li1:
                Intent intent = new Intent(context,SkypActivity.class);
                // The "delete" type and "yes" flag are fixed; only the stored values vary per
                // popup.
                intent.putExtra("type", "delete");
                intent.putExtra("id", id);
                intent.putExtra("time", time);
                intent.putExtra("name", name);
                intent.putExtra("stuPath", stuPath);
                intent.putExtra("isVisText","yes");
                context.startActivity(intent);
                dismiss();
                break;
            case R.id.pop_li2:
                CallPhoneParam callPhoneParam=new CallPhoneParam();
                callPhoneParam.setMobiletype("1");
                callPhoneParam.setSid(stuId);
                // The request parameters are Base64Tool-encoded and placed directly in the URL
                // path.
                String json= Base64Tool.encodedStr(callPhoneParam.toString());
                // The URL is the getCallPhone service address, then the encoded params, then
                // SystemDatas.data built from the stored user id, token and current millis.
                Call<CallPhoneBean> callPhoneBeanCall= HelloWordModel.getInstance(context).getCallPhone(SystemDatas.GetService_URL("getCallPhone")+json+
                        SystemDatas.data(sp.getString("user_id",null),sp.getString("user_token",null),System.currentTimeMillis()+""));
                callPhoneBeanCall.enqueue(new Callback<CallPhoneBean>() {
                    @Override
                    public void onResponse(Call<CallPhoneBean> call, Response<CallPhoneBean> response) {
                        // Any exception is caught and ignored, such as from a null body or an
                        // empty data list, so nothing is shown.
                        try {
                            if (response.body().getMsg().equals("成功")) {
                                // Only the first data entry's mobile is used, and the dialog
                                // appears only if it is non-null.
                                if (response.body().getData().get(0).getMobile()!=null){
                                    call(response.body().getData().get(0).getMobile());
                                }
                            } else {
                                // Return code 10003 triggers Tools.LoginOutActivity; any other
                                // failure is ignored.
                                if (response.body().getRet().equals("10003")){
                                    Tools.LoginOutActivity(context);
                                }
                            }
                        }catch (Exception e){}
                    }
                    @Override
                    public void onFailure(Call<CallPhoneBean> call, Throwable t) {
                    }
                });
                // The popup closes at once, before the response arrives; the callback still uses
                // the stored context.
                dismiss();
                break;
        }
    }

    /**
     * Nothing is dialed until the user confirms; ACTION_CALL dials directly and needs the
     * CALL_PHONE permission.
     */
    public void call(final String telPhone){
        final AlertDialog.Builder builder=new AlertDialog.Builder(context);
        builder.setTitle("提示").setMessage("是否拨打电话?");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent =new Intent("android.intent.action.CALL",Uri.parse("tel:"+telPhone));
                context.startActivity(intent);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();

    }




}
