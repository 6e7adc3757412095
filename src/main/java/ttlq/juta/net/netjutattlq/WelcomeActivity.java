/*
 * Shows a splash view that fades from 30% to full opacity over 3000 ms, then routes by the
 * "isLogin" value in the "JuTa" preferences. With no value it stores "2" and opens the login
 * screen. With "1" it replays the stored account and password against the login service; on a "成功"
 * reply it caches the returned user fields and opens the main screen. Every other value, a failed
 * call, any other message or an exception while reading the reply opens the login screen instead.
 * The back key is swallowed while this decision is pending.
 */
package ttlq.juta.net.netjutattlq;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ttlq.juta.net.netjutattlq.bean.LoginBean;
import ttlq.juta.net.netjutattlq.bean.LoginParam;
import ttlq.juta.net.netjutattlq.utils.Base64Tool;
import ttlq.juta.net.netjutattlq.utils.HelloWordModel;
import ttlq.juta.net.netjutattlq.utils.SystemDatas;

public class WelcomeActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TtlqApplication.getmInstance().onActivityCreate(this);
		// Must be set here, before the animation can end, because every branch of the end callback
		// reads it.
		sp= getSharedPreferences("JuTa", Context.MODE_PRIVATE);
		View view = View.inflate(this, R.layout.layout_welcome, null);
		setContentView(view);
		AlphaAnimation fadeIn = new AlphaAnimation(0.3f, 1.0f);
		fadeIn.setDuration(3000);
		view.startAnimation(fadeIn);
		fadeIn.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}
			@Override
			public void onAnimationRepeat(Animation animation) {

			}
			@Override
			public void onAnimationEnd(Animation animation) {//动画结束，
				// First launch: the key is absent. Storing "2" means a later launch reaches the
				// else branch below and goes to login again, unless another screen has written
				// "1".
				if (sp.getString("isLogin", null) ==null) {
					SharedPreferences.Editor editor = sp.edit();
					editor.putString("isLogin", "2");
					// commit writes synchronously, so the value is on disk before this activity
					// finishes.
					editor.commit();
					Intent intent = new Intent(WelcomeActivity.this, LoginActivity.class);
					startActivity(intent);
					finish();
					return;
				}

				if (sp.getString("isLogin", null)!=null ) {
					// Only the exact string "1" triggers automatic login.
					if(sp.getString("isLogin", null).equals("1")){
						LoginParam loginParam=new LoginParam();
						loginParam.setMobile(sp.getString("login_acc", null));
						loginParam.setMobiletype("1");
						loginParam.setPwd(sp.getString("login_pas", null));
						// The request parameters travel as a Base64 string appended to the service
						// URL for "getLoginData".
						String values = Base64Tool.encodedStr(loginParam.toString());
						HelloWordModel.getInstance(WelcomeActivity.this).getLoginData(SystemDatas.GetService_URL("getLoginData")+values).enqueue(new Callback<LoginBean> (){
							@Override
							public void onResponse(Call<LoginBean> call, Response<LoginBean> response) {
								// A null body, an empty data list or a null message throws here
								// and is caught below, which sends the user to login.
								try {
									if(response.body().getMsg().equals("成功")) {
										SharedPreferences.Editor editor = sp.edit();
										editor.putString("login_acc", sp.getString("login_acc",null));
										editor.putString("login_pas", sp.getString("login_pas",null));
										// The display name falls back to the mobile number when
										// the server returns no name.
										if (response.body().getData().get(0).getName() ==null) {
											editor.putString("username",response.body().getData().get(0).getMobile());
										}else {
											editor.putString("username", response.body().getData().get(0).getName().toString());//姓名
										}
										if (response.body().getData().get(0).getRealname() !=null) {
											editor.putString("realname", response.body().getData().get(0).getRealname().toString());//真实姓名
										}else {
											editor.putString("realname", "");//真实姓名
										}
										// Sex is written as 1 regardless of the reply.
										editor.putInt("usersex", 1);
										editor.putString("user_id", response.body().getData().get(0).getId());
										editor.putString("user_token", response.body().getData().get(0).getToken());
										editor.putString("user_mobile", response.body().getData().get(0).getMobile());
										editor.putString("shzt", response.body().getData().get(0).getCertyflag());//认证状态

										if (response.body().getData().get(0).getPicpath() !=null) {
											editor.putString("juta_user_pic",response.body().getData().get(0).getPicpath());//头像
										}else {
											editor.putString("juta_user_pic",  "");//头像
										}

										// apply updates the in-memory preferences at once and
										// writes to disk in the background, so MainActivity can
										// read the new values immediately.
										editor.apply();

										Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
										startActivity(intent);
										finish();
									}else{
										Intent intent = new Intent(WelcomeActivity.this, LoginActivity.class);
										startActivity(intent);
										finish();
									}
								} catch (Exception e) {
									Intent intent = new Intent(WelcomeActivity.this, LoginActivity.class);
									startActivity(intent);
									finish();
								}
							}

							@Override
							public void onFailure(Call<LoginBean> call, Throwable t) {
								Intent intent = new Intent(WelcomeActivity.this, LoginActivity.class);
								startActivity(intent);
								finish();
							}
						});
					}
					else{
						Intent intent = new Intent(WelcomeActivity.this, LoginActivity.class);
						startActivity(intent);
						finish();
					}
				}

			}
		});
	}
	private SharedPreferences sp;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consuming the back key keeps the user from leaving before the routing decision is made.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		finish();
		// Pairs with the onActivityCreate registration in onCreate.
		TtlqApplication.getmInstance().onActivityDestroy(this);
	}

}
