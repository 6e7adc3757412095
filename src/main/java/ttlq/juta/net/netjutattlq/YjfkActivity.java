/*
 * Collects free-text feedback and sends it to the server's "insertYjfk" service. On submit, the
 * trimmed text, the stored user_id as teacher id and a mobile type of "1" go into a YjfkParam. Its
 * string form is Base64-encoded and appended to the URL, together with SystemDatas.data built from
 * the user id, the token and the current time. The back area simply finishes the activity.
 */
package ttlq.juta.net.netjutattlq;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ttlq.juta.net.netjutattlq.bean.YjfkBean;
import ttlq.juta.net.netjutattlq.bean.YjfkParam;
import ttlq.juta.net.netjutattlq.utils.Base64Tool;
import ttlq.juta.net.netjutattlq.utils.HelloWordModel;
import ttlq.juta.net.netjutattlq.utils.SystemDatas;
import ttlq.juta.net.netjutattlq.utils.ToastUtil;
import ttlq.juta.net.netjutattlq.utils.Tools;

@SuppressLint("HandlerLeak")
public class YjfkActivity extends BaseActivity implements View.OnClickListener{
    private Button but;
    private LinearLayout setting_backl;
    private EditText editText;
    private SharedPreferences sp;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_yjfk);
        TtlqApplication.getmInstance().onActivityCreate(this);
        // The same "JuTa" preferences hold the signed-in user's id and token. Both are read at
        // click time, so a missing entry is passed on as null.
        sp = getSharedPreferences("JuTa", MODE_PRIVATE);
        editText = (EditText)findViewById(R.id.personalcenter_edt2);
        but = (Button) findViewById(R.id.but);
        setting_backl = (LinearLayout) findViewById(R.id.setting_backl);
        setting_backl.setOnClickListener(this);
        but.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.but:
                YjfkParam  yjfkParam = new YjfkParam();
                // The trimmed text is sent as is, with no length check before the request.
                yjfkParam.setContent(editText.getText().toString().trim());
                yjfkParam.setTeacherid(sp.getString("user_id",null));
                yjfkParam.setMobiletype("1");
                String encodedParam =  Base64Tool.encodedStr(yjfkParam.toString());
                HelloWordModel.getInstance(YjfkActivity.this).insertYjfk(SystemDatas.GetService_URL("insertYjfk")
                        + encodedParam + SystemDatas.data(sp.getString("user_id",null), sp.getString("user_token", null), System.currentTimeMillis()+""
                       )).enqueue(new Callback<YjfkBean>() {
                    @Override
                    public void onResponse(Call<YjfkBean> call, Response<YjfkBean> response) {
                        try {
                            // Success shows a thank-you toast and closes the screen; ret "10003"
                            // forces a logout; a null body or field shows a failure toast, and
                            // anything else leaves the screen open with no message.
                            if(response.body().getMsg().equals("成功")){
                                ToastUtil.show(YjfkActivity.this,"谢谢您的宝贵意见!");
                                finish();
                            }else if(response.body().getRet().equals("10003")){
                                Tools.LoginOutActivity(YjfkActivity.this);
                            }
                        }catch (Exception e){
                            ToastUtil.show(YjfkActivity.this,"提交失败!");
                        }
                    }
                    // A network failure shows no toast and the screen stays open, unlike a reply
                    // whose body or fields are null, which shows 提交失败 through the catch above.
                    @Override
                    public void onFailure(Call<YjfkBean> call, Throwable t) {
                    }
                });
                break;

            case R.id.setting_backl:
                finish();
                break;
        }
    }
}
