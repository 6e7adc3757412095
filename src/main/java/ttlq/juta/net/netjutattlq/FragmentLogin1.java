/*
 * Password login screen shown as a fragment: it checks a phone number and password, encodes them
 * into a request URL and sends them through HelloWordModel with Retrofit. Its state lives in the
 * "JuTa" SharedPreferences, which the code-login fragment and the settings screen also use. The
 * "isLogin" flag and the saved "login_acc"/"login_pas" decide whether onCreateView logs in by
 * itself. A login runs in three steps: doLogin checks the input and sets "isLogin" to "1", the
 * handler builds and sends the request, and the callback writes the session keys and opens
 * MainActivity.
 */
package ttlq.juta.net.netjutattlq;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ttlq.juta.net.netjutattlq.bean.LoginBean;
import ttlq.juta.net.netjutattlq.bean.LoginParam;
import ttlq.juta.net.netjutattlq.utils.Base64Tool;
import ttlq.juta.net.netjutattlq.utils.CheckPhoneNumberUtils;
import ttlq.juta.net.netjutattlq.utils.HelloWordModel;
import ttlq.juta.net.netjutattlq.utils.SystemDatas;
import ttlq.juta.net.netjutattlq.utils.ToastUtil;

public class FragmentLogin1 extends Fragment implements View.OnClickListener {
    private View mRootView;
    private TextView txt_forget;
    private EditText edit_login_account, edit_login_password;
    private Button but_dologin;
    private ImageView img;
    /**
     * Either 0 or 1, tracking which of the two dot drawables img shows; each tap on img flips it.
     */
    private int img_isSelect = 0;
    /**
     * Assigned in onCreateView and read later by doLogin and the response callback, so those must
     * run after the view has been created.
     */
    private SharedPreferences sp;

    public FragmentLogin1() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across onCreateView calls, so the fields keep what the user
        // typed when the fragment's view is rebuilt.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_login1, container, false);
        }
        // A reused view may still be attached to the container from last time, and Android refuses
        // to add a view that already has a parent, so it is detached first.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        sp = getActivity().getSharedPreferences("JuTa", Context.MODE_PRIVATE);
        edit_login_account = (EditText) mRootView.findViewById(R.id.edit_login_account);
        edit_login_password = (EditText) mRootView.findViewById(R.id.edit_login_password);
        txt_forget = (TextView) mRootView.findViewById(R.id.txt_forget);
        but_dologin = (Button) mRootView.findViewById(R.id.but_dologin);
        img = (ImageView) mRootView.findViewById(R.id.img);

        img.setOnClickListener(this);
        txt_forget.setOnClickListener(this);
        but_dologin.setOnClickListener(this);

        // Seeds "isLogin" with "2" on first run, so the value read below is never null and the
        // equals call cannot throw.
        if (null == sp.getString("isLogin", null)) {
            SharedPreferences.Editor edit = sp.edit();
            edit.putString("isLogin", "2");
            edit.commit();
        }

        String isLogin = sp.getString("isLogin", null);

        // Auto-login runs only when an earlier success saved an account and the flag is "1". It
        // refills both fields from prefs and passes the same doLogin checks as a button press, so
        // a new request goes out each time the view is created under these conditions.
        if (null != sp.getString("login_acc", null) && isLogin.equals("1")) {
            edit_login_account.setText(sp.getString("login_acc", null));
            edit_login_password.setText(sp.getString("login_pas", null));
            doLogin();
        }

        return mRootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img:
                if (img_isSelect == 0) {
                    img.setImageResource(R.drawable.dian_s);
                    img_isSelect = 1;
                } else {
                    img.setImageResource(R.drawable.dian_n);
                    img_isSelect = 0;
                }
                break;
            case R.id.txt_forget:
                startActivity(new Intent(getActivity(), ForgetPasswordActivity.class));
                break;
            case R.id.but_dologin:
                doLogin();
                break;
        }
    }


    /**
     * Built with the no-argument constructor, the handler binds to the Looper of the thread that
     * creates the fragment. Because dispatchMessage is overridden, every message starts one login
     * request, whatever its what value, and the fields are read at dispatch time rather than when
     * the message was sent.
     */
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            LoginParam param = new LoginParam();
            param.setMobile(edit_login_account.getText().toString().trim());
            param.setMobiletype("1");
            param.setPwd(edit_login_password.getText().toString().trim());
            // The param's toString() output is encoded by Base64Tool and appended to the
            // "getLoginData" service URL, so the credentials travel in the URL itself.
            String encodedParam = Base64Tool.encodedStr(param.toString());
            Call<LoginBean> call = HelloWordModel.getInstance(getActivity()).getLoginData(SystemDatas.GetService_URL("getLoginData") + encodedParam);
            call.enqueue(new retrofit2.Callback<LoginBean>() {
                @Override
                public void onResponse(Call<LoginBean> call, Response<LoginBean> response) {
                    // An exception while reading the body, such as an empty data list, is caught
                    // and ends the callback without any message.
                    try {
                        if (response.body() == null) {
                            ToastUtil.show(getActivity(), "失败");
                            return;
                        }
                        // Only a message equal to the success literal counts as a login; any other
                        // message text is shown to the user as it is.
                        if (response.body().getMsg().equals("成功")) {
                            SharedPreferences.Editor edit = sp.edit();
                            edit.putString("login_acc", edit_login_account.getText().toString().trim());
                            edit.putString("login_pas", edit_login_password.getText().toString().trim());
                            // Only record 0 of getData() is read. username falls back to the
                            // mobile number when the record has no name, and realname and
                            // juta_user_pic fall back to "", so later readers always find a
                            // string.
                            if (null == response.body().getData().get(0).getName()) {
                                edit.putString("username", response.body().getData().get(0).getMobile());
                            } else {
                                edit.putString("username", response.body().getData().get(0).getName().toString());
                            }
                            if (null != response.body().getData().get(0).getRealname()) {
                                edit.putString("realname", response.body().getData().get(0).getRealname().toString());
                            } else {
                                edit.putString("realname", "");
                            }
                            // usersex is always written as 1 rather than taken from the response.
                            edit.putInt("usersex", 1);
                            edit.putString("user_id", response.body().getData().get(0).getId());
                            edit.putString("user_token", response.body().getData().get(0).getToken());
                            edit.putString("user_mobile", response.body().getData().get(0).getMobile());
                            edit.putString("shzt", response.body().getData().get(0).getCertyflag());

                            if (null != response.body().getData().get(0).getPicpath()) {
                                edit.putString("juta_user_pic", response.body().getData().get(0).getPicpath());
                            } else {
                                edit.putString("juta_user_pic", "");
                            }
                            // apply updates the in-memory prefs at once and writes to disk in the
                            // background, so MainActivity started next already sees these keys.
                            edit.apply();

                            Intent intent = new Intent(getActivity(), MainActivity.class);
                            startActivity(intent);
                            // Finishes both the host activity and the one held in
                            // LoginActivity.instance, so back does not return to the login
                            // screens.
                            getActivity().finish();
                            LoginActivity.instance.finish();
                        } else {
                            ToastUtil.show(getActivity(), response.body().getMsg());
                        }
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onFailure(Call<LoginBean> call, Throwable t) {
                    // The fragment may have been detached by the time the request fails, so
                    // getActivity() is checked before the toast.
                    if (getActivity() != null) {
                        ToastUtil.show(getActivity(), "失败");
                    }
                }
            });
        }
    };

    private void doLogin() {
        // Checks run in order: empty account, empty password, then the phone number format via
        // CheckPhoneNumberUtils.isMobileNO. The first failure shows its toast and no request is
        // sent.
        if (edit_login_account.getText().toString().trim() == null | edit_login_account.getText().toString().trim().equals("")) {
            ToastUtil.show(getActivity(), "请输入手机号码!");
            return;
        }
        if (edit_login_password.getText().toString().trim() == null | edit_login_password.getText().toString().trim().equals("")) {
            ToastUtil.show(getActivity(), "请输入密码!");
            return;
        }
        if (!CheckPhoneNumberUtils.isMobileNO(edit_login_account.getText().toString().trim())) {
            Toast.makeText(getActivity(), "格式不正确!", Toast.LENGTH_SHORT).show();
            return;
        }

        // "isLogin" becomes "1" before the request goes out, with the synchronous commit. From
        // then on, the next onCreateView logs in by itself whenever a saved account exists, even
        // if this attempt fails.
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("isLogin", "1");
        edit.commit();
        // Hands the request to the handler; the 0x123 code itself is never inspected.
        handler.sendEmptyMessage(0x123);
    }
}
