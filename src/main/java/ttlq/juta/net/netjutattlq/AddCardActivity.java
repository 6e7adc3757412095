/*
 * Adds a bank card for the logged-in user. At start it asks the OCR SDK for an access token. Once
 * the token has arrived, the scan icon opens the OCR camera, and the recognized text is parsed to
 * fill the card-number field. On submit, the holder name and card number go to the server as a
 * Base64-encoded parameter, together with session data read from the "JuTa" preferences. The
 * hasGotToken flag gates the camera, and the camera and the recognizer must use the same save
 * file, "8". The nested AuthService fetches a token separately by a direct GET to the OAuth
 * endpoint.
 */
package ttlq.juta.net.netjutattlq;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.ui.camera.CameraActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ttlq.juta.net.netjutattlq.bean.AddCardParam;
import ttlq.juta.net.netjutattlq.bean.FbkcBean;
import ttlq.juta.net.netjutattlq.utils.Base64Tool;
import ttlq.juta.net.netjutattlq.utils.FileUtil;
import ttlq.juta.net.netjutattlq.utils.HelloWordModel;
import ttlq.juta.net.netjutattlq.utils.RecognizeService;
import ttlq.juta.net.netjutattlq.utils.SystemDatas;
import ttlq.juta.net.netjutattlq.utils.ToastUtil;
import ttlq.juta.net.netjutattlq.utils.Tools;

public class AddCardActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout addbankcard_linear1;
    private ImageView addbankcard_back;
    private EditText addbankcard_edit2,addbankcard_edit3;
    private Button addbankcard_but1;
    private TextView txt1;
    private ImageView addbankcard_img2;
    private LinearLayout addbankcard_backl;
    /**
     * Holds realname, user_id and user_token for the logged-in user.
     */
    private SharedPreferences sp;
    private String phone;
    /**
     * cardNum, cardType and cardBank are filled only by a successful scan in onActivityResult.
     */
    private String cardVerificationCode;
    private String cardNum;
    private String cardType;
    private String cardBank;
    /**
     * Lines of the recognition result: index 0 is the number, 1 the card type and 2 the bank, each
     * written as "label：value".
     */
    private String[] card;

    // 请求识别码
    private static final int REQUEST_CODE_BANKCARD = 111;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addbankcard);
        TtlqApplication.getmInstance().onActivityCreate(this);
        sp = getSharedPreferences("JuTa", MODE_PRIVATE);
        // The token is requested before any scan is possible, and the reply arrives asynchronously
        // in the listener below.
        initAccessToken();
        txt1 = (TextView) findViewById(R.id.txt1);
        addbankcard_linear1 = (LinearLayout) findViewById(R.id.addbankcard_linear1);
        addbankcard_back = (ImageView) findViewById(R.id.addbankcard_back);

        addbankcard_edit2 = (EditText) findViewById(R.id.addbankcard_edit2);
        addbankcard_edit3 = (EditText) findViewById(R.id.addbankcard_edit3);
        addbankcard_but1 = (Button) findViewById(R.id.addbankcard_but1);
        addbankcard_img2 = (ImageView) findViewById(R.id.addbankcard_img2);
        addbankcard_backl = (LinearLayout) findViewById(R.id.addbankcard_backl);
        addbankcard_but1.setOnClickListener(this);
        addbankcard_back.setOnClickListener(this);
        addbankcard_backl.setOnClickListener(this);
        addbankcard_img2.setOnClickListener(this);
        // If no realname is stored, getString returns null and the label is set to null.
        txt1.setText(sp.getString("realname", null));
    }

    /**
     * Set to true only in the OCR success callback and never reset, so one success unlocks
     * scanning for the life of the screen.
     */
    private boolean hasGotToken = false;

    /**
     * 初始化 OCR 访问令牌
     */
    private void initAccessToken() {
        // On error only a stack trace is printed, so hasGotToken stays false and checkTokenStatus
        // keeps blocking the camera.
        OCR.getInstance(this).initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken accessToken) {
                String token = accessToken.getAccessToken();
                hasGotToken = true;
            }

            @Override
            public void onError(OCRError error) {
                error.printStackTrace();
            }
        }, getApplicationContext());

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The requestCode is not checked. Granting the first permission retries the token request,
        // and any other outcome shows a toast naming READ_PHONE_STATE.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            initAccessToken();
        } else {
            Toast.makeText(getApplicationContext(), "需要android.permission.READ_PHONE_STATE", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 识别成功回调，银行卡识别
        if (requestCode == REQUEST_CODE_BANKCARD && resultCode == Activity.RESULT_OK) {
            // Reads the same "8" file that the camera was told to write in onClick.
            RecognizeService.recBankCard(AddCardActivity.this,
                    FileUtil.getSaveFile(getApplicationContext(), "8").getAbsolutePath(),
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {
                            // Any result containing "error" anywhere is treated as a failed scan.
                            if (result.contains("error")) {
                                Toast.makeText(AddCardActivity.this, "扫描失败，请重试!", Toast.LENGTH_SHORT).show();
                            } else {
                                // The split expects at least three lines, each with the full-width
                                // colon. For example, "卡号：6222 0001\n类型：Debit Card\n银行：X" gives
                                // cardNum "6222 0001", cardType 借记卡 and cardBank "X". Fewer lines,
                                // or a line without "：", makes the indexing throw.
                                card = result.split("\n");
                                String[] numberParts = card[0].split("：");
                                String[] typeParts = card[1].split("：");
                                String[] bankParts = card[2].split("：");
                                cardNum = numberParts[1];
                                // If the type text contains neither Debit nor Credit, cardType
                                // keeps its earlier value, which is null before any scan.
                                if (typeParts[1].contains("Debit")) {
                                    cardType = "借记卡";
                                } else if (typeParts[1].contains("Credit")) {
                                    cardType = "信用卡";
                                }
                                cardBank = bankParts[1];
                                // Only the number reaches the form. The user can still edit it,
                                // and spaces are removed at submit.
                                addbankcard_edit2.setText(cardNum);
                            }

                        }
                    });
        } else {
            Toast.makeText(AddCardActivity.this, "扫描失败，请重试!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addbankcard_img2:
                // 银行卡识别
                if (!checkTokenStatus()) {
                    return;
                }
                Intent intent = new Intent(AddCardActivity.this, CameraActivity.class);
                // This output path must match the path read back in onActivityResult, or
                // recognition reads the wrong file.
                intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                        FileUtil.getSaveFile(getApplication(), "8").getAbsolutePath());
                intent.putExtra(CameraActivity.KEY_CONTENT_TYPE, CameraActivity.CONTENT_TYPE_BANK_CARD);
                startActivityForResult(intent, REQUEST_CODE_BANKCARD);
                break;
            case R.id.addbankcard_back:
            case R.id.addbankcard_backl:
                finish();
                break;
            case R.id.addbankcard_but1:
                // The holder name is checked first, then the card number. Each empty field shows
                // its own toast and stops the submit.
                if (addbankcard_edit3.getText().toString().trim() == null | addbankcard_edit3.getText().toString().trim().equals("")) {
                    ToastUtil.show(AddCardActivity.this, "请填写持卡人姓名!");
                    return;
                }
                if (addbankcard_edit2.getText().toString().trim() == null | addbankcard_edit2.getText().toString().trim().equals("")) {
                    ToastUtil.show(AddCardActivity.this, "请填写银行卡号!");
                    return;
                }
                AddCardParam cp=new AddCardParam();
                // Mobiletype is fixed at "1". Tid is the stored user_id, bankname takes the
                // holder-name field, and cardid takes the number with every space removed.
                cp.setMobiletype("1");
                cp.setTid(sp.getString("user_id",null));
                cp.setBankname(addbankcard_edit3.getText().toString().trim());
                cp.setCardid(addbankcard_edit2.getText().toString().trim().replaceAll(" ",""));
                // The parameter's toString form is Base64-encoded and appended after the "addCrad"
                // service URL. SystemDatas.data then adds the user id, the token and the current
                // time in milliseconds.
                String encodedParam = Base64Tool.encodedStr(cp.toString());
                Call<FbkcBean> call=HelloWordModel.getInstance(this).addCard(SystemDatas.GetService_URL("addCrad") + encodedParam+SystemDatas.data(sp.getString("user_id", null), sp.getString("user_token", null), ""+System.currentTimeMillis()));
                call.enqueue(new Callback<FbkcBean>() {
                    @Override
                    public void onResponse(Call<FbkcBean> call, Response<FbkcBean> response) {
                        try {
                            // Msg "成功" means success and ret "10003" sends the user to login. A null
                            // body or field shows a failure toast; any other reply or a network
                            // failure is ignored silently.
                            if(response.body().getMsg().equals("成功")){
                                ToastUtil.show(AddCardActivity.this,"银行卡添加成功!");
                            }else if(response.body().getRet().equals("10003")){
                                Tools.LoginOutActivity(AddCardActivity.this);
                            }
                        } catch (Exception e) {
                            ToastUtil.show(AddCardActivity.this,"银行卡添加失败!");
                        }
                    }

                    @Override
                    public void onFailure(Call<FbkcBean> call, Throwable t) {
                    }
                });
                // The screen closes right after enqueueing, so Retrofit delivers the reply, and
                // any toast, after this activity has finished.
                finish();
                break;
        }
    }

    /**
     * Returns the token flag and shows a long toast when the token has not arrived yet.
     */
    private boolean checkTokenStatus() {
        if (!hasGotToken) {
            Toast.makeText(getApplicationContext(), "token还未成功获取", Toast.LENGTH_LONG).show();
        }
        return hasGotToken;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 释放内存资源
        OCR.getInstance(this).release();
    }

    /**
     * Fetches an access token over HTTP, without the OCR SDK; getAuth() passes the two key strings
     * above to the two-argument form.
     */
    public class AuthService {
        /**
         * 获取权限token
         *
         * @return access_token
         */
        public String getAuth() {
            // 官网获取的 API Key 更新为你申请的
            String clientId = "YOUR_API_KEY";
            // 官网获取的 Secret Key 更新为你申请的
            String clientSecret = "YOUR_SECRET_KEY";
            return getAuth(clientId, clientSecret);
        }

        /**
         * 获取API访问token
         *
         * @param ak - 百度云官网获取的 API Key
         * @param sk - 百度云官网获取的 Securet Key
         * @return access_token，失败时返回 null
         */
        public String getAuth(String ak, String sk) {
            // 获取token地址
            String authHost = "https://aip.baidubce.com/oauth/2.0/token?";
            // The query is built by plain concatenation with no URL encoding, so ak and sk must
            // already be URL-safe.
            String getAccessTokenUrl = authHost
                    // 1. grant_type为固定参数
                    + "grant_type=client_credentials"
                    // 2. 官网获取的 API Key
                    + "&client_id=" + ak
                    // 3. 官网获取的 Secret Key
                    + "&client_secret=" + sk;
            try {
                URL realUrl = new URL(getAccessTokenUrl);
                // 打开和URL之间的连接
                HttpURLConnection connection = (HttpURLConnection) realUrl.openConnection();
                connection.setRequestMethod("GET");
                connection.connect();
                // 获取所有响应头字段
                Map<String, List<String>> map = connection.getHeaderFields();
                // 遍历所有的响应头字段
                for (String key : map.keySet()) {
                    System.err.println(key + "--->" + map.get(key));
                }
                // 定义 BufferedReader输入流来读取URL的响应
                BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                // Body lines are joined without newlines, which JSON parsing does not need.
                String result = "";
                String line;
                while ((line = in.readLine()) != null) {
                    result += line;
                }
                JSONObject jsonObject = new JSONObject(result);
                // getString throws if "access_token" is absent, and that exception ends in the
                // catch block below.
                String access_token = jsonObject.getString("access_token");
                return access_token;
            } catch (Exception e) {
                System.err.printf("获取token失败！");
                e.printStackTrace(System.err);
            }
            return null;
        }
    }
}
