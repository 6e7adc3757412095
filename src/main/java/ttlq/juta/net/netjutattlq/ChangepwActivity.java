/*
 * Password-change screen. It validates the old password, the new one and the confirmation in that
 * order, stopping at the first failure with a toast. It then sends the stored teacher id with the
 * old and new passwords, Base64-encoded with session data. A "成功" reply closes every registered
 * activity and opens LoginActivity. Ret "10003" goes to Tools.LoginOutActivity. Other replies, a
 * missing body and network failures give no feedback.
 */
package ttlq.juta.net.netjutattlq;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ttlq.juta.net.netjutattlq.bean.ChangePwBean;
import ttlq.juta.net.netjutattlq.bean.ChangePwParam;
import ttlq.juta.net.netjutattlq.utils.Base64Tool;
import ttlq.juta.net.netjutattlq.utils.HelloWordModel;
import ttlq.juta.net.netjutattlq.utils.SystemDatas;
import ttlq.juta.net.netjutattlq.utils.ToastUtil;
import ttlq.juta.net.netjutattlq.utils.Tools;

/**
 * 修改密码
 */
public class ChangepwActivity extends BaseActivity implements View.OnClickListener {


    private ImageView setting_back;
    private LinearLayout setting_backl;
    private Button but;
    private EditText edt1, edt2, edt3;
    /**
     * Supplies user_id as the teacher id, plus the session token for the request URL.
     */
    private SharedPreferences sp;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changepw);
        TtlqApplication.getmInstance().onActivityCreate(this);
        sp = getSharedPreferences("JuTa", MODE_PRIVATE);
        setting_back = (ImageView) findViewById(R.id.setting_back);
        setting_backl = (LinearLayout) findViewById(R.id.setting_backl);
        but = (Button) findViewById(R.id.but);
        edt1 = (EditText) findViewById(R.id.edt1);
        edt2 = (EditText) findViewById(R.id.edt2);
        edt3 = (EditText) findViewById(R.id.edt3);
        but.setOnClickListener(this);
        setting_back.setOnClickListener(this);
        setting_backl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.but:
                // After trimming, the old password needs at least two characters, so "a" is
                // rejected and "ab" passes. The length test also covers empty input.
                if (edt1.getText().toString().trim().equals("") | edt1.getText().toString().trim().length() <= 1) {
                    ToastUtil.show(ChangepwActivity.this, "请输入原密码!");
                    return;
                }
                // The new password needs at least six characters after trimming: "12345" is
                // rejected and "123456" passes.
                if (edt2.getText().toString().trim().equals("") | edt2.getText().toString().trim().length() < 6) {
                    ToastUtil.show(ChangepwActivity.this, "新密码少于六位数!");
                    return;
                }
                // The confirmation is length-checked and then compared with edt2.
                if (edt3.getText().toString().trim().equals("") | edt3.getText().toString().trim().length() < 6) {
                    ToastUtil.show(ChangepwActivity.this, "新密码少于六位数!");
                    return;
                }
                // Both values are trimmed before comparing, so "abc123 " matches "abc123".
                if (!edt3.getText().toString().trim().equals(edt2.getText().toString().trim())) {
                    ToastUtil.show(ChangepwActivity.this, "两次输入的密码不一致!");
                    return;
                }
                ChangePwParam cp=new ChangePwParam();
                // If user_id was never stored, the teacher id is null.
                cp.setTeacherid(sp.getString("user_id",null));
                cp.setNewpwd(edt2.getText().toString().trim());
                cp.setOldpwd(edt1.getText().toString().trim());
                cp.setMobiletype("1");
                // The encoded parameter follows the "changepw" service URL, and SystemDatas.data
                // then appends the user id, the token and the current time in milliseconds.
                String encodedParam = Base64Tool.encodedStr(cp.toString());
                Call<ChangePwBean> call = HelloWordModel.getInstance(ChangepwActivity.this).changepw(SystemDatas.GetService_URL("changepw") + encodedParam+SystemDatas.data(sp.getString("user_id", null), sp.getString("user_token", null), ""+System.currentTimeMillis()));
                call.enqueue(new Callback<ChangePwBean>() {
                    @Override
                    public void onResponse(Call<ChangePwBean> call, Response<ChangePwBean> response) {
                        try {
                            if (response.body().getMsg().equals("成功")) {
                                ToastUtil.show(ChangepwActivity.this, "修改成功,请重新登录!");
                                // Every registered activity is closed before login is started, and
                                // then this screen finishes itself.
                                TtlqApplication.getmInstance().finishAllActivity();
                                Intent intent = new Intent(ChangepwActivity.this, LoginActivity.class);
                                startActivity(intent);
                                ChangepwActivity.this.finish();
                            } else if (response.body().getRet().equals("10003")) {
                                Tools.LoginOutActivity(ChangepwActivity.this);
                            }
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onFailure(Call<ChangePwBean> call, Throwable t) {

                    }
                });
                // Unlike the back cases, this path leaves the screen open while the request runs,
                // and only a success reply closes it.
                break;
            case R.id.setting_back:
            case R.id.setting_backl:
                finish();
                break;
        }

    }
}
