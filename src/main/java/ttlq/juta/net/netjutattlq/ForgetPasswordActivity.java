/*
 * Resets a password by phone number. A tap on forgetpass_txt checks the number and asks the
 * getphonecode service to send a code. The confirm button sends the phone number, new password and
 * typed code to the modifypassword service. Both requests Base64-encode the bean's toString into
 * the service URL and handle the answer the same way: the message "成功" means success, ret "10003"
 * goes to Tools.LoginOutActivity, other answers show the server message, and a null body or a
 * network failure shows "失败". onCreate must bind the fields before any click.
 */
package ttlq.juta.net.netjutattlq;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ttlq.juta.net.netjutattlq.bean.ModifyPasswordBean;
import ttlq.juta.net.netjutattlq.bean.ModifyPasswordParamBean;
import ttlq.juta.net.netjutattlq.bean.SendPhoneCodeBean;
import ttlq.juta.net.netjutattlq.bean.SendPhoneCodeParamBean;
import ttlq.juta.net.netjutattlq.utils.Base64Tool;
import ttlq.juta.net.netjutattlq.utils.CheckPhoneNumberUtils;
import ttlq.juta.net.netjutattlq.utils.HelloWordModel;
import ttlq.juta.net.netjutattlq.utils.SystemDatas;
import ttlq.juta.net.netjutattlq.utils.TimeCount;
import ttlq.juta.net.netjutattlq.utils.Tools;

//忘记密码(修改密码)
public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener {
    private EditText edit_forgetpass_phonenum,edit_forgetpass_verificationcode,edit_forgetpass_newpass;
    private LinearLayout ptgroup_back_linear,forgetpassword_linear4,forgetpass_linear1;
    private TextView forgetpass_txt;
    private Button but_confim;
    /**
     * Holds the first data item of a successful send-code response.
     */
    private String phonecode;
    /**
     * Replaced by a new TimeCount on forgetpass_txt after each successful send.
     */
    private TimeCount timeCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgetpassword);

        TtlqApplication.getmInstance().onActivityCreate(this);
        edit_forgetpass_phonenum= (EditText) findViewById(R.id.edit_forgetpass_phonenum);
        edit_forgetpass_verificationcode= (EditText) findViewById(R.id.edit_forgetpass_verificationcode);
        ptgroup_back_linear= (LinearLayout) findViewById(R.id.ptgroup_back_linear);
        forgetpass_txt= (TextView) findViewById(R.id.forgetpass_txt);
        but_confim=(Button)findViewById(R.id.but_confim);
        forgetpass_linear1=(LinearLayout)findViewById(R.id.forgetpass_linear1);
        forgetpassword_linear4=(LinearLayout)findViewById(R.id.forgetpassword_linear4);
        edit_forgetpass_newpass=(EditText)findViewById(R.id.edit_forgetpass_newpass);

        ptgroup_back_linear.setOnClickListener(this);
        but_confim.setOnClickListener(this);
        forgetpass_txt.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ptgroup_back_linear://返回
                finish();
                break;
            // The number must be non-empty after trimming and must pass
            // CheckPhoneNumberUtils.isMobileNO before a request is made; otherwise a toast
            // explains and nothing is sent.
            case R.id.forgetpass_txt://发送验证码
                if (edit_forgetpass_phonenum.getText().toString().trim()==null|edit_forgetpass_phonenum.getText().toString().trim().equals("")){
                    Toast.makeText(this, "请输入手机号!", Toast.LENGTH_SHORT).show();
                    return;
                }
                boolean pass=CheckPhoneNumberUtils.isMobileNO(edit_forgetpass_phonenum.getText().toString().trim());
                if(pass){
                    // Send-code parameters are mobiletype "1", smstype "2" and type "0"; the
                    // confirm request below uses the same smstype and type.
                    SendPhoneCodeParamBean sendPhoneCodeParamBean=new SendPhoneCodeParamBean();
                    sendPhoneCodeParamBean.setMobileno(edit_forgetpass_phonenum.getText().toString().trim());
                    sendPhoneCodeParamBean.setMobiletype("1");
                    sendPhoneCodeParamBean.setSmstype("2");
                    sendPhoneCodeParamBean.setType("0");
                    String encodedParam=Base64Tool.encodedStr(sendPhoneCodeParamBean.toString());
                    Call<SendPhoneCodeBean> call= HelloWordModel.getInstance(ForgetPasswordActivity.this).getPhoneCode_register(SystemDatas.GetService_URL("getphonecode")+encodedParam);
                    call.enqueue(new Callback<SendPhoneCodeBean>() {
                        @Override
                        public void onResponse(Call<SendPhoneCodeBean> call, Response<SendPhoneCodeBean> response) {
                            // A null body (an HTTP error status) gets the same toast as a failed call.
                            if (response.body() == null) {
                                Toast.makeText(ForgetPasswordActivity.this, "失败", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // Only the message text decides success here; ret is checked
                            // afterwards.
                            if (response.body().getMsg().equals("成功")){
                                try {
                                    Toast.makeText(ForgetPasswordActivity.this, "发送成功!", Toast.LENGTH_SHORT).show();
                                    // get(0) throws on an empty data list; the catch then skips
                                    // the timer, although the success toast has already shown.
                                    phonecode=response.body().getData().get(0);
                                    //发送成功就走倒计时
                                    timeCount=new TimeCount(forgetpass_txt, 60000, 1000);
                                    timeCount.start();
                                }catch (Exception e){

                                }
                            }else if (response.body().getRet().equals("10003")){
                                Tools.LoginOutActivity(ForgetPasswordActivity.this);
                            }else {
                                Toast.makeText(ForgetPasswordActivity.this, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        // Called when no response arrives at all; the user sees the same "失败"
                        // toast as for a null body.
                        @Override
                        public void onFailure(Call<SendPhoneCodeBean> call, Throwable t) {
                            Toast.makeText(ForgetPasswordActivity.this, "失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else{
                    Toast.makeText(this, "格式不正确!", Toast.LENGTH_SHORT).show();
                }
                break;
            // Confirm only requires a non-empty phone number and new password after trimming; the
            // verification code goes to the server as typed.
            case R.id.but_confim://确定
                if (!(edit_forgetpass_phonenum.getText().toString().trim()!=null&&!edit_forgetpass_phonenum.getText().toString().trim().equals(""))){
                    Toast.makeText(this, "手机号格式不正确!", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!(edit_forgetpass_newpass.getText().toString().trim()!=null&&!edit_forgetpass_newpass.getText().toString().trim().equals(""))){
                    Toast.makeText(this, "密码格式不正确!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Carries the phone number, new password and code, plus mobiletype "1", smstype
                // "2" and type "0".
                ModifyPasswordParamBean modifyPasswordParamBean=new ModifyPasswordParamBean();
                modifyPasswordParamBean.setMobileno(edit_forgetpass_phonenum.getText().toString().trim());
                modifyPasswordParamBean.setMobiletype("1");
                modifyPasswordParamBean.setPwd(edit_forgetpass_newpass.getText().toString().trim());
                modifyPasswordParamBean.setSmstype("2");
                modifyPasswordParamBean.setType("0");
                modifyPasswordParamBean.setVerifcode(edit_forgetpass_verificationcode.getText().toString().trim());
                String encodedParam=Base64Tool.encodedStr(modifyPasswordParamBean.toString());
                Call<ModifyPasswordBean> call= HelloWordModel.getInstance(ForgetPasswordActivity.this).modifyPassword(SystemDatas.GetService_URL("modifypassword")+encodedParam);
                call.enqueue(new Callback<ModifyPasswordBean>() {
                    @Override
                    public void onResponse(Call<ModifyPasswordBean> call, Response<ModifyPasswordBean> response) {
                        // A null body, as on an HTTP error status, is handled like a network
                        // failure.
                        if (response.body() == null) {
                            Toast.makeText(ForgetPasswordActivity.this, "失败", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // On success the activity finishes and the user is returned to the
                        // previous screen.
                        if (response.body().getMsg().equals("成功")){
                            Toast.makeText(ForgetPasswordActivity.this, "修改成功!", Toast.LENGTH_SHORT).show();
                            finish();
                        }else if (response.body().getRet().equals("10003")){
                            Tools.LoginOutActivity(ForgetPasswordActivity.this);
                        }else {
                            Toast.makeText(ForgetPasswordActivity.this, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    // Network errors show "失败" and keep the form open for another try.
                    @Override
                    public void onFailure(Call<ModifyPasswordBean> call, Throwable t) {
                        Toast.makeText(ForgetPasswordActivity.this, "失败", Toast.LENGTH_SHORT).show();
                    }
                });
                break;
        }
    }

}
