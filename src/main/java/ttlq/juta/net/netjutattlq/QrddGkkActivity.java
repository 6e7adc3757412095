/*
 * This activity confirms an order for one item and pays for it with WeChat Pay or Alipay. onCreate
 * reads the item id, name and amount from the launching intent and sets WeChat as the default
 * method. The two icons switch the two-slot statu array, and the button sends the user id and
 * token from preferences to the server, then passes the signed order it gets back to the chosen
 * SDK. For WeChat, a chronometer polls the public static isPaySuccess flag, and onResp also
 * handles a pay response if one arrives. For Alipay, payV2 runs on a worker thread and posts its
 * result map to mHandler, which finishes the activity on success.
 */
package ttlq.juta.net.netjutattlq;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ttlq.juta.net.netjutattlq.bean.AliPayBean;
import ttlq.juta.net.netjutattlq.bean.AliPayGkkParam;
import ttlq.juta.net.netjutattlq.bean.WxPayGkkBean;
import ttlq.juta.net.netjutattlq.bean.WxPayGkkParam;
import ttlq.juta.net.netjutattlq.utils.AuthResult;
import ttlq.juta.net.netjutattlq.utils.Base64Tool;
import ttlq.juta.net.netjutattlq.utils.HelloWordModel;
import ttlq.juta.net.netjutattlq.utils.PayResult;
import ttlq.juta.net.netjutattlq.utils.SystemDatas;
import ttlq.juta.net.netjutattlq.utils.ToastUtil;
import ttlq.juta.net.netjutattlq.utils.Tools;

/**
 * The lint suppression covers mHandler, an anonymous Handler subclass that keeps a reference to
 * this activity while messages are pending.
 */
@SuppressLint("HandlerLeak")
public class QrddGkkActivity extends BaseActivity implements View.OnClickListener, IWXAPIEventHandler {
    private ImageView img_wx, img_zfb;
    private LinearLayout ptgroup_back_linear;
    private RelativeLayout rela_yhj;
    private TextView txt_total, txt_sfje, txt_yh, txt_je, txt_jg, txt_name, txt_yhj;
    private Chronometer chro;
    private IWXAPI msgApi;
    /**
     * Slot 0 is 1 when WeChat is chosen and slot 1 is 1 when Alipay is chosen. The pay button
     * reads only slot 0, so any value other than 1 there takes the Alipay path.
     */
    private int[] statu = new int[2];
    private SharedPreferences sp;
    private Button but;
    /**
     * Polled on every chronometer tick after a WeChat request is sent. This class only reads the
     * value 1 and resets it to 0. Because it is static, the value outlives any single instance of
     * the screen.
     */
    public static int isPaySuccess;
    /**
     * kjid is sent to the server as the pubcid of both payment requests; jine is only displayed
     * and is never sent.
     */
    private String kjid, jine;
    /**
     * These are the message codes mHandler switches on; only SDK_PAY_FLAG is posted by the code in
     * this class.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrddgkk);
        TtlqApplication.getmInstance().onActivityCreate(this);
        sp = getSharedPreferences("JuTa", Context.MODE_PRIVATE);
        // The API object is registered under the same app id it was created with; this has to
        // happen before sendReq can start a payment.
        msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        msgApi.registerApp("YOUR_WX_APP_ID");
        img_wx = findViewById(R.id.img_wx);
        img_zfb = findViewById(R.id.img_zfb);
        txt_total = findViewById(R.id.txt_total);
        txt_sfje = findViewById(R.id.txt_sfje);
        txt_yh = findViewById(R.id.txt_yh);
        txt_je = findViewById(R.id.txt_je);
        txt_jg = findViewById(R.id.txt_jg);
        chro = findViewById(R.id.chro);
        txt_name = findViewById(R.id.txt_name);
        rela_yhj = findViewById(R.id.rela_yhj);
        txt_yhj = findViewById(R.id.txt_yhj);
        but = findViewById(R.id.but);
        ptgroup_back_linear = findViewById(R.id.ptgroup_back_linear);
        img_wx.setOnClickListener(this);
        img_zfb.setOnClickListener(this);
        rela_yhj.setOnClickListener(this);
        but.setOnClickListener(this);
        ptgroup_back_linear.setOnClickListener(this);
        kjid = getIntent().getStringExtra("kjid");
        txt_name.setText(getIntent().getStringExtra("name"));
        jine = getIntent().getStringExtra("jine");
        txt_je.setText("- ￥ " + jine);
        txt_total.setText(jine);
        // The initial array state selects WeChat, so pressing the button without touching either
        // icon pays through WeChat.
        statu[0] = 1;
        statu[1] = 0;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ptgroup_back_linear:
                finish();
                break;
            case R.id.img_wx:
                statu[0] = 1;
                statu[1] = 0;
                img_wx.setImageResource(R.drawable.icon_xz_s);
                img_zfb.setImageResource(R.drawable.icon_xz_n);
                break;
            case R.id.img_zfb:
                statu[0] = 0;
                statu[1] = 1;
                img_wx.setImageResource(R.drawable.icon_xz_n);
                img_zfb.setImageResource(R.drawable.icon_xz_s);
                break;
            case R.id.but:
                // Only slot 0 decides the branch, so the Alipay path runs whenever slot 0 is
                // anything other than 1.
                if (statu[0] == 1) {//微信支付
                    WxPayGkkParam wxPayGkkParam = new WxPayGkkParam();
                    wxPayGkkParam.setMobiletype("1");
                    // The user id and token are read from the "JuTa" preferences and are null if
                    // they were never stored.
                    wxPayGkkParam.setPurcherid(sp.getString("user_id", null));
                    wxPayGkkParam.setPubcid(kjid);

                    // The parameter object's toString is Base64-encoded and appended to the
                    // endpoint URL. SystemDatas.data then appends the user id, the token and the
                    // current time in milliseconds as a string.
                    String url = Base64Tool.encodedStr(wxPayGkkParam.toString());

                    HelloWordModel.getInstance(this).wxPayGkk(SystemDatas.GetService_URL("wxPayGkk") + url + SystemDatas.data(sp.getString("user_id", null),
                            sp.getString("user_token", null), System.currentTimeMillis() + ""))
                            .enqueue(new Callback<WxPayGkkBean>() {
                                @Override
                                public void onResponse(Call<WxPayGkkBean> call, Response<WxPayGkkBean> response) {

                                    // A null body, for example on an HTTP error, is taken as a
                                    // failed request: nothing happens.
                                    if (response.body() == null) {
                                        return;
                                    }
                                    // Payment starts only when the message equals the success
                                    // string. Otherwise ret "10003" sends the user through
                                    // Tools.LoginOutActivity, and any other reply is dropped
                                    // without feedback.
                                    if (response.body().getMsg().equals("成功")) {
                                        // Every field except packageValue comes from the server's
                                        // data object. packageValue is the fixed "Sign=WXPay"
                                        // value that the WeChat SDK expects for app payments.
                                        PayReq req = new PayReq();
                                        req.appId = response.body().getData().getAppid();
                                        req.partnerId = response.body().getData().getPartnerid();
                                        req.prepayId = response.body().getData().getPrepayid();
                                        req.nonceStr = response.body().getData().getNoncestr();
                                        req.timeStamp = response.body().getData().getTimestamp();
                                        req.packageValue = "Sign=WXPay";
                                        req.sign = response.body().getData().getSign();
                                        msgApi.sendReq(req);
                                        // The timer counts from now and ticks about once a second.
                                        // If the flag becomes 1 about three seconds after the
                                        // request, the third tick stops the timer, resets the flag
                                        // to 0 so a later order starts clean, and closes the
                                        // screen.
                                        chro.setBase(SystemClock.elapsedRealtime());
                                        chro.start();
                                        chro.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
                                            @Override
                                            public void onChronometerTick(Chronometer chronometer) {
                                                if (isPaySuccess == 1) {
                                                    chro.stop();
                                                    isPaySuccess = 0;
                                                    finish();
                                                }
                                            }
                                        });
                                    } else if (response.body().getRet().equals("10003")) {
                                        Tools.LoginOutActivity(QrddGkkActivity.this);
                                    }

                                }

                                // Transport failures are ignored, so the screen stays as it was
                                // and the button can be pressed again.
                                @Override
                                public void onFailure(Call<WxPayGkkBean> call, Throwable t) {

                                }
                            });


                } else {//支付宝支付

                    AliPayGkkParam aliPayGkkParam = new AliPayGkkParam();
                    aliPayGkkParam.setMobiletype("1");
                    aliPayGkkParam.setPurcherid(sp.getString("user_id", null));
                    aliPayGkkParam.setPubcid(kjid);

                    String url = Base64Tool.encodedStr(aliPayGkkParam.toString());

                    HelloWordModel.getInstance(this).aliPayGkk(SystemDatas.GetService_URL("aliPayGkk") + url + SystemDatas.data(sp.getString("user_id", null),
                            sp.getString("user_token", null), System.currentTimeMillis() + ""))
                            .enqueue(new Callback<AliPayBean>() {
                                @Override
                                public void onResponse(Call<AliPayBean> call, Response<AliPayBean> response) {

                                    // As on the WeChat path, a missing body ends the callback
                                    // without any action.
                                    if (response.body() == null) {
                                        return;
                                    }
                                    if (response.body().getMsg().equals("成功")) {

                                        try {

                                            // The data object's string form is used as the
                                            // complete signed order string that the Alipay SDK
                                            // consumes.
                                            final String orderInfo = response.body().getData().toString();
                                            Runnable payRunnable = new Runnable() {

                                                @Override
                                                public void run() {
                                                    // payV2 blocks until the Alipay flow returns, so it
                                                    // must run off the main thread. The second argument
                                                    // asks the SDK to show its own loading indicator.
                                                    PayTask alipay = new PayTask(QrddGkkActivity.this);
                                                    Map<String, String> result = alipay.payV2(orderInfo, true);
                                                    Log.i("msp", result.toString());
                                                    // The result map is passed through mHandler because
                                                    // the toast and finish() must run on the main
                                                    // thread, not on this worker thread.
                                                    Message msg = new Message();
                                                    msg.what = SDK_PAY_FLAG;
                                                    msg.obj = result;
                                                    mHandler.sendMessage(msg);
                                                }
                                            };

                                            // 在子线程中发起支付
                                            Thread payThread = new Thread(payRunnable);
                                            payThread.start();
                                        } catch (Exception e) {
                                        }

                                    } else if (response.body().getRet().equals("10003")) {
                                        Tools.LoginOutActivity(QrddGkkActivity.this);
                                    }

                                }

                                @Override
                                public void onFailure(Call<AliPayBean> call, Throwable t) {

                                }
                            });


                }


                break;
        }
    }

    /**
     * Requests coming from WeChat are not acted on here.
     */
    @Override
    public void onReq(BaseReq baseReq) {

    }

    /**
     * Only pay-type responses are handled, and errCode 0 is WeChat's success code. On success the
     * screen closes; on any other code it shows a failure toast and stays open so the user can
     * retry.
     */
    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (baseResp.errCode == 0) {
                ToastUtil.show(this, "支付成功!");
                finish();
            } else {
                ToastUtil.show(this, "支付失败!");
            }
        }
    }


    /**
     * Built without an explicit Looper, it binds to the thread that constructs the activity, the
     * main thread, so handleMessage can touch views safely.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            if (msg.what == SDK_PAY_FLAG) {
                // PayResult wraps the raw result map from payV2; only the status is used to decide
                // the outcome, and resultInfo is read but not used.
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                String resultInfo = payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    Toast.makeText(QrddGkkActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(QrddGkkActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                }
            } else if (msg.what == SDK_AUTH_FLAG) {
                @SuppressWarnings("unchecked")
                AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                String resultStatus = authResult.getResultStatus();

                // 判断resultStatus 为“9000”且result_code
                // 为“200”则代表授权成功
                if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                    Toast.makeText(QrddGkkActivity.this,
                            "授权成功",
                            Toast.LENGTH_SHORT).show();
                } else {
                    // 授权失败
                    Toast.makeText(QrddGkkActivity.this,
                            "授权失败", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };
}
