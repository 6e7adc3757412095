/*
 * Collects a real-name check: a typed name, an ID number and three camera photos, which it then
 * uploads. On creation it posts message 0x123 to the handler, which asks the server for the
 * current check status. toast_pic shows an image for that status, and zt closes the screen for "0"
 * or "1". Each image view starts a camera capture into a cache file whose path is stored at
 * launch; onActivityResult clears that path if the capture is cancelled and shows the photo with
 * Glide. Submit validates all five inputs, disables itself and posts 0x1234, which sends the three
 * files as one multipart body.
 */
package ttlq.juta.net.netjutattlq;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ttlq.juta.net.netjutattlq.bean.FbkcBean;
import ttlq.juta.net.netjutattlq.bean.SmztBean;
import ttlq.juta.net.netjutattlq.bean.SmztParam;
import ttlq.juta.net.netjutattlq.bean.TjsmParam;
import ttlq.juta.net.netjutattlq.utils.Base64Tool;
import ttlq.juta.net.netjutattlq.utils.HelloWordModel;
import ttlq.juta.net.netjutattlq.utils.SystemDatas;
import ttlq.juta.net.netjutattlq.utils.ToastUtil;
import ttlq.juta.net.netjutattlq.utils.Tools;

/**
 * Acts as the click listener for every tappable view and as the EasyPermissions callback target.
 * The three path strings are the shared state: they gate submission and name the files that are
 * uploaded and later deleted.
 */
public class SmActivity extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
    private LinearLayout backl;
    /**
     * Passed to the settings dialog shown when a permission has been permanently denied.
     */
    public static final int REQUEST_CAMERA_PERM = 101;
    private static final int REQUEST_CODE_CAMERA = 102;
    /**
     * Request codes for the three captures; onActivityResult switches on these to pick which path
     * field and image view to update.
     */
    private static final int REQUEST_CAMERA_CODE_SFZFM = 12;
    private static final int REQUEST_CAMERA_CODE_SFZSC = 13;
    private static final int REQUEST_CAMERA_CODE_SFZZM = 11;
    private static final int REQUEST_CODE_BUSINESS_LICENSE = 123;
    private int counter = 0;
    private EditText edit_name, edit_sfz;
    private final static int REQUEST_CAMERA_CODE = 10;
    private final static int REQUEST_PREVIEW_CODE = 20;
    private ImageView img_sfzzm, img_sfzfm, img_sfzsc;
    private Button submitButton;
    private Uri imageUri_sfzzm, imageUri_sfzfm, imageUri_sfzsc;
    /**
     * An empty string means no usable photo. Each field is set when its capture is launched, reset
     * when the capture is not RESULT_OK, and checked by the submit validation.
     */
    private String filepathsfzzm = "", filepathsfzfm = "", filepathsfzsc = "";
    private String base64_sfzzm = "";
    private String base64_sfzfm = "";
    private String base64_sfzsc = "";
    /**
     * The "JuTa" preferences file supplies user_id and user_token to every request, and receives
     * shzt = "1" when the status check returns "1".
     */
    private SharedPreferences sp;
    /**
     * 申请外部存储读取权限
     */
    private boolean checkGalleryPermission() {
        // 检查是否有存储读取权限
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Starts the system permission request with code 1000 and returns false at once, so a
            // caller must wait for the permission result before retrying; true comes back only
            // when read access is already granted.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1000);
            return false;
        }

        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_possm);
        // Replaces the process-wide StrictMode VM policy with one built from this builder, which
        // has no detection enabled at the moment build() runs.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.detectFileUriExposure();
        }
        // Reports this activity to the application object before any views are bound.
        TtlqApplication.getmInstance().onActivityCreate(this);
        sp =getSharedPreferences("JuTa", MODE_PRIVATE);

        backl = (LinearLayout) findViewById(R.id.backl);
        edit_name = (EditText) findViewById(R.id.edit_name);
        edit_sfz = (EditText) findViewById(R.id.edit_sfz);
        img_sfzzm = (ImageView) findViewById(R.id.img_sfzzm);
        img_sfzfm = (ImageView) findViewById(R.id.img_sfzfm);
        img_sfzsc = (ImageView) findViewById(R.id.img_sfzsc);
        submitButton = (Button) findViewById(R.id.but);

        // All five views share onClick, which dispatches on the view id.
        submitButton.setOnClickListener(this);
        backl.setOnClickListener(this);
        img_sfzzm.setOnClickListener(this);
        img_sfzfm.setOnClickListener(this);
        img_sfzsc.setOnClickListener(this);

        //获取实名验证状态
        handler.sendEmptyMessage(0x123);
    }

    /**
     * Toast 提示 根据实名的状态
     *
     * @param type
     */

    public void toast_pic(String type) {

        // Builds a custom toast whose whole view is a status image. "0" and "2" each pick one
        // drawable; "1" picks another and also stores shzt = "1". Any other value shows an empty
        // image view. A null type throws at the equals call, and the only caller shown runs inside
        // a try block that swallows it.
        Toast toast = new Toast(SmActivity.this);
        ImageView view = new ImageView(SmActivity.this);
        if (type.equals("0")) {
            view.setImageResource(R.drawable.img_sh);
        } else if (type.equals("1")) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("shzt", "1");
            editor.apply();
            view.setImageResource(R.drawable.img_cg);
        } else if (type.equals("2")) {
            view.setImageResource(R.drawable.img_sb);
        }
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setGravity(Gravity.NO_GRAVITY, 0, 0);
        toast.show();
        // Called after the toast so the screen closes for "0" and "1" but stays open for "2",
        // leaving the form usable.
        zt(type);
    }

    /**
     * 根据实名的状态 关闭相应的界面
     */
    public void zt(String type) {
        // Only "0" and "1" finish the activity; every other value, including "2", leaves it open.
        if (type.equals("0")) {
            finish();
        } else if (type.equals("1")) {
            finish();
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.backl:
                finish();
                break;
            case R.id.img_sfzzm:
                takePhoto_sfzzm();
                break;
            case R.id.img_sfzfm:
                takePhoto_sfzfm();
                break;

            case R.id.img_sfzsc:
                takePhoto_sfzsc();
                break;

            case R.id.but:
                // Name and ID number are trimmed before the empty check, so input made only of
                // spaces counts as empty.
                String s = edit_name.getText().toString().trim();
                if (s == null | edit_name.getText().toString().trim().equals("")) {
                    ToastUtil.show(this,"\u8bf7\u8f93\u5165\u771f\u5b9e\u59d3\u540d!");
                    return;
                }

                if (edit_sfz.getText().toString().trim() == null | edit_sfz.getText().toString().trim().equals("")) {
                    ToastUtil.show(this,"\u8bf7\u8f93\u5165\u8eab\u4efd\u8bc1\u53f7!");
                    return;
                }

                // A path is non-empty once a capture was launched and not cancelled. The file
                // itself is not checked for content here.
                if (filepathsfzzm.equals("")) {
                    ToastUtil.show(this,"\u8bf7\u9009\u62e9\u8eab\u4efd\u8bc1\u6b63\u9762\u56fe\u7247!");
                    return;
                }

                if (filepathsfzfm.equals("")) {
                    ToastUtil.show(this,"\u8bf7\u9009\u62e9\u8eab\u4efd\u8bc1\u53cd\u9762\u56fe\u7247!");
                    return;
                }

                if (filepathsfzsc.equals("")) {
                    ToastUtil.show(this,"\u8bf7\u9009\u62e9\u8eab\u4efd\u8bc1\u624b\u6301\u56fe\u7247!");
                    return;
                }
                // Disabled before posting so that a second tap cannot queue a duplicate upload. In
                // the 0x1234 callback, the 20004 branch, the generic failure branch, the catch
                // block and onFailure all re-enable it; success finishes the screen, and the 10003
                // branch leaves it disabled.
                submitButton.setEnabled(false);
                submitButton.setClickable(false);
                handler.sendEmptyMessage(0x1234);
                break;

        }
    }

    /**
     * 拍摄身份证正面照
     */
    private void takePhoto_sfzzm() {


        // The millisecond timestamp prefix gives each capture a new name, so a retake does not
        // overwrite the file the view is showing. The delete-if-exists step covers a same-name
        // clash. Creation errors are only printed, and the camera is still launched.
        File outputImage = new File(getCacheDir(), System.currentTimeMillis() + "sfzzm.jpg");

        try {
            if (outputImage.exists()) {
                outputImage.delete();
            }
            outputImage.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri_sfzzm = FileProvider.getUriForFile(this, "ttlq.juta.net.netjutattlq", outputImage);
        } else {
            imageUri_sfzzm = Uri.fromFile(outputImage);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri_sfzzm);
        startActivityForResult(intent, REQUEST_CAMERA_CODE_SFZZM);
        // Recorded right after launch, before the camera returns; onActivityResult clears it if
        // the result is not RESULT_OK.
        filepathsfzzm = outputImage.getPath();
    }

    /**
     * 拍摄身份证反面照
     */
    private void takePhoto_sfzfm() {


        // Same flow as takePhoto_sfzzm for the second photo, with request code 12 and its own URI
        // and path fields.
        File outputImage = new File(getCacheDir(), System.currentTimeMillis() + "sfzfm.jpg");

        try {
            if (outputImage.exists()) {
                outputImage.delete();
            }
            outputImage.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri_sfzfm = FileProvider.getUriForFile(this, "ttlq.juta.net.netjutattlq", outputImage);
        } else {
            imageUri_sfzfm = Uri.fromFile(outputImage);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri_sfzfm);
        startActivityForResult(intent, REQUEST_CAMERA_CODE_SFZFM);
        filepathsfzfm = outputImage.getPath();
    }

    /**
     * 拍摄身份证手持照
     */
    private void takePhoto_sfzsc() {


        // Same flow again for the third photo, with request code 13.
        File outputImage = new File(getCacheDir(), System.currentTimeMillis() + "sfzsc.jpg");

        try {
            if (outputImage.exists()) {
                outputImage.delete();
            }
            outputImage.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri_sfzsc = FileProvider.getUriForFile(this, "ttlq.juta.net.netjutattlq", outputImage);
        } else {
            imageUri_sfzsc = Uri.fromFile(outputImage);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri_sfzsc);
        startActivityForResult(intent, REQUEST_CAMERA_CODE_SFZSC);
        filepathsfzsc = outputImage.getPath();
    }

    /*
    *权限控制
    * */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perm  ) {
        // Only shows a toast; nothing is retried after a grant.
        Toast.makeText(this, "\u6267\u884conPermissionsGranted()...", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perm  ) {
        Toast.makeText(this, "\u6267\u884conPermissionsDenied()...", Toast.LENGTH_SHORT).show();

        // Once the user has chosen never to be asked again, only the system settings page can
        // grant the permission, so a dialog offering to open it is shown with request code
        // REQUEST_CAMERA_PERM.
        if(EasyPermissions.somePermissionPermanentlyDenied(this, perm)){

            new AppSettingsDialog.Builder(this,"\u5f53\u524dApp\u9700\u8981\u7533\u8bf7camera\u6743\u9650,\u9700\u8981\u6253\u5f00\u8bbe\u7f6e\u9875\u9762\u4e48?")
                    .setTitle("\u6743\u9650\u7533\u8bf7")
                    .setPositiveButton("\u786e\u8ba4")
                    .setNegativeButton("\u53d6\u6d88", null)
                    .setRequestCode(REQUEST_CAMERA_PERM)
                    .build()
                    .show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode , int resultCode , Intent data ) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture leaves behind the empty file created before launch. Clearing the
        // path makes submit validation reject it, and because an empty path cannot load, Glide
        // shows the matching error drawable. Glide exceptions are swallowed in each branch.
        switch (requestCode) {
            case REQUEST_CAMERA_CODE_SFZZM:
                if (resultCode != RESULT_OK) {
                    filepathsfzzm = "";
                }
                try {
                    Glide.with(SmActivity.this).load(filepathsfzzm).error(R.drawable.img_zhengmian).into(img_sfzzm
                    );
                } catch (Exception e) {

                }
                break;

            case REQUEST_CAMERA_CODE_SFZFM:
                if (resultCode != RESULT_OK) {
                    filepathsfzfm = "";
                }
                try {
                    Glide.with(SmActivity.this).load(filepathsfzfm).error(R.drawable.img_fanmian).into(img_sfzfm
                    );
                } catch (Exception e) {

                }
                break;
            case REQUEST_CAMERA_CODE_SFZSC:
                if (resultCode != RESULT_OK) {
                    filepathsfzsc = "";
                }
                try {
                    Glide.with(SmActivity.this).load(filepathsfzsc).error(R.drawable.img_shouchi).into(img_sfzsc
                    );
                } catch (Exception e) {

                }
                break;
        }
    }

    /**
     * Bitmap转换成base64，按40%质量压缩
     *
     * @param bitmap
     * @return
     */
    public static String imageToBase64_sc(Bitmap bitmap) {

        // JPEG at quality 40, then Base64 with NO_WRAP, so the result is a single line with no
        // line breaks.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 40, bos);
        byte[] bytes = bos.toByteArray();
        return Base64.encodeToString(bytes, Base64.NO_WRAP ).trim();

    }
    /**
     * dispatchMessage is overridden rather than handleMessage. super.dispatchMessage runs first,
     * and the switch runs after it. The handler is created as a field while the activity is
     * constructed, so it is bound to that thread's looper, and its Retrofit callbacks touch views.
     */
    private Handler handler = new Handler() {

        @Override
        public void dispatchMessage( Message msg ) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                //获取实名认证信息
                case 0x123:

                    // The parameter object's toString is encoded by Base64Tool and appended to the
                    // service URL, followed by SystemDatas.data built from the stored user id, the
                    // token and the current time in milliseconds.
                    final SmztParam smztParam = new SmztParam();
                    smztParam.setMobiletype("1");
                    smztParam.setTeacherid(sp.getString("user_id", null));
                    String params = Base64Tool.encodedStr(smztParam.toString());

                    HelloWordModel.getInstance(SmActivity.this).getSmzt(SystemDatas.GetService_URL("getSmzt") +params + SystemDatas.data(sp.getString("user_id", null),sp.getString("user_token", null), System.currentTimeMillis()+""))

                            .enqueue(new retrofit2.Callback<SmztBean>() {
                                @Override
                                public void onResponse( Call<SmztBean> call , Response<SmztBean> response ) {
                                    try {
                                        // Only the first element of the data list decides the
                                        // status. A null body, a null msg or an empty list throws,
                                        // and the catch swallows it, leaving the screen open with
                                        // no message. A non-success reply with ret 10003 goes to
                                        // Tools.LoginOutActivity.
                                        if (response.body().getMsg().equals("\u6210\u529f")) {
                                            if(response.body().getData()!=null){
                                                List<SmztBean.DataBean> list =  response.body().getData();
                                                toast_pic(list.get(0).getCheckflag());
                                            }

                                        } else if (response.body().getRet().equals("10003")) {
                                            Tools.LoginOutActivity(SmActivity.this);
                                        }
                                    } catch (Exception e) {

                                    }

                                }

                                @Override
                                public void onFailure( Call<SmztBean> call , Throwable t ) {

                                }
                            });
                    break;
                //提交实名认证信息
                case 0x1234:

                    MultipartBody.Builder builder = new MultipartBody.Builder();
                    // Each pass adds one file part, named uploadData0, uploadData1 and uploadData2
                    // in the order of the three path fields. The body is rebuilt on every pass,
                    // but only the one built at i == 2, holding all three parts, is sent.
                    for (int i = 0; i < 3; i++) {
                        String path = "";
                        if (i == 0) {
                            path = filepathsfzzm;
                        } else if (i == 1) {
                            path = filepathsfzfm;
                        }else {
                            path = filepathsfzsc;
                        }
                        File file = new File(path);
                        // The request body reads the file when it is written out, so the cache
                        // files must still exist at upload time; they are deleted only after a
                        // success reply.
                        RequestBody image = RequestBody.create(MediaType.parse("image/png"), file);
                        builder.addFormDataPart("uploadData" + i, file.getName(),image);
                        builder.setType(MultipartBody.FORM);
                        MultipartBody body = builder.build();
                        if (i==2) {
                            final TjsmParam tjsmParam = new TjsmParam();
                            // The text fields are read again at send time and trimmed the same way
                            // as in the validation.
                            tjsmParam.setIdnum(edit_sfz.getText().toString().trim());
                            tjsmParam.setMobiletype("1");
                            tjsmParam.setName(edit_name.getText().toString().trim());
                            tjsmParam.setRemark("\u65e0");
                            tjsmParam.setTeacherid(sp.getString("user_id", null));
                            String params1 = Base64Tool.encodedStr(tjsmParam.toString());

                            // The same URL scheme as the status query, with the encoded TjsmParam
                            // and a fresh timestamp, plus the multipart body built above.
                            HelloWordModel.getInstance(SmActivity.this).insertGrjl(SystemDatas.GetService_URL("insertSmzt") +params1 + SystemDatas.data(sp.getString("user_id", null), sp.getString("user_token", null), System.currentTimeMillis()+""),body).enqueue(new retrofit2.Callback<FbkcBean>() {
                                @Override
                                public void onResponse( Call<FbkcBean> call , Response<FbkcBean> response ) {
                                    try {
                                        // On success the three cache files are removed and the
                                        // screen closes, so no re-enable is needed here.
                                        if (response.body().getMsg().equals("\u6210\u529f")) {
                                            new File(filepathsfzzm).delete();
                                            new File(filepathsfzfm).delete();
                                            new File(filepathsfzsc).delete();
                                            Toast.makeText(SmActivity.this, "\u63d0\u4ea4\u6210\u529f", Toast.LENGTH_SHORT).show();
                                            finish();
                                        } else if(response.body().getRet().equals("20004")){
                                            submitButton.setClickable(true);
                                            submitButton.setEnabled(true);
                                            Toast.makeText(SmActivity.this,response.body().getMsg() , Toast.LENGTH_SHORT).show();
                                        }
                                        else if (response.body().getRet().equals("10003")) {
                                            Tools.LoginOutActivity(SmActivity.this);
                                        }else {
                                            submitButton.setClickable(true);
                                            submitButton.setEnabled(true);
                                            Toast.makeText(SmActivity.this, "\u63d0\u4ea4\u5931\u8d25!", Toast.LENGTH_SHORT).show();
                                        }
                                    } catch (Exception e) {
                                        // A null body or missing field lands here; the button
                                        // comes back without any message.
                                        submitButton.setClickable(true);
                                        submitButton.setEnabled(true);
                                    }
                                }

                                @Override
                                public void onFailure( Call<FbkcBean> call , Throwable t ) {
                                    // On transport failure the button is re-enabled, but no
                                    // message is shown.
                                    submitButton.setClickable(true);
                                    submitButton.setEnabled(true);
                                }
                            });
                        }
                    }
                    break;
            }

        }

    };
}
