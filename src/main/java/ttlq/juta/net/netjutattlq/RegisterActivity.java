/*
 * Runs a registration screen that collects a phone number, SMS code, password, name, instrument
 * type, organisation and one avatar photo, sends them to the server, and then logs the user in.
 * Photos come from the camera or gallery through onActivityResult. uploadImage compresses them on
 * a worker thread and hands the result back through the handler, where photoPath keeps at most one
 * entry in datas for the grid adapter. Instrument names and ids are fetched on demand and picked
 * in a wheel dialog that sets instrumentId, and the organisation comes back from
 * XxjgSelectActivity under request code 123. Each request Base64-encodes its parameter bean and
 * appends it to a service URL. A successful registration triggers a login whose result is written
 * to the "JuTa" preferences before MainActivity opens.
 */
package ttlq.juta.net.netjutattlq;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.bither.util.NativeUtil;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

import ttlq.juta.net.netjutattlq.bean.GkkLbtParam;
import ttlq.juta.net.netjutattlq.bean.LoginBean;
import ttlq.juta.net.netjutattlq.bean.LoginParam;
import ttlq.juta.net.netjutattlq.bean.ReBean;
import ttlq.juta.net.netjutattlq.bean.ReParam;
import ttlq.juta.net.netjutattlq.bean.RegisterBean;
import ttlq.juta.net.netjutattlq.bean.RegisterParamBean;
import ttlq.juta.net.netjutattlq.bean.ScKcTypeBean;
import ttlq.juta.net.netjutattlq.bean.SendPhoneCodeBean;
import ttlq.juta.net.netjutattlq.bean.SendPhoneCodeParamBean;
import ttlq.juta.net.netjutattlq.model.GridViewAddPhotoAdpter;
import ttlq.juta.net.netjutattlq.utils.Base64Tool;
import ttlq.juta.net.netjutattlq.utils.CheckPhoneNumberUtils;
import ttlq.juta.net.netjutattlq.utils.DateUtil;
import ttlq.juta.net.netjutattlq.utils.HelloWordModel;
import ttlq.juta.net.netjutattlq.utils.SelectWheelView;
import ttlq.juta.net.netjutattlq.utils.SystemDatas;
import ttlq.juta.net.netjutattlq.utils.TimeCount;
import ttlq.juta.net.netjutattlq.utils.ToastUtil;

/**
 * Handles clicks on its own views through one switch on view id in onClick; grid items and the
 * photo area use separate listeners that both open the picture chooser.
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    private EditText edit_register_phone;
    private EditText edit_register_passwrod;
    private EditText edit_register_password;
    private EditText edit_register_verificationcode;
    private Dialog dialog;
    private TextView txt_jg;
    private GridView gw;
    private ImageView img;
    private Button but_regitser;
    /**
     * Organisation id returned by XxjgSelectActivity; set only in onActivityResult under code 123
     * and sent as orgid when registering.
     */
    private String select_org_id;
    /**
     * Holds the first data element of a successful SMS-code response.
     */
    private String phonecode;
    private RelativeLayout rela_scyq;
    private TextView txt_scyq;
    private TextView txt_re;
    private LinearLayout ptgroup_back_linear;
    private EditText edit_register_name;
    private TextView register_txt_getphonecode;
    private TimeCount timeCount;
    private LinearLayout linear_photo;
    private RelativeLayout pl_rela_jg;
    private SharedPreferences sp;
    /**
     * Id of the instrument confirmed in the wheel dialog, found in instrumentIds by matching the
     * chosen label; null until a choice is confirmed.
     */
    private String instrumentId;
    /**
     * Backing list for the photo grid; photoPath leaves it holding at most one map, whose "path"
     * key is the compressed image that registration uploads.
     */
    private List<Map<String, Object>> datas;
    /**
     * Parallel to the labels passed to newDialog, so index i of both arrays describes the same
     * instrument; replaced on each fetch.
     */
    private String[] instrumentIds;
    private GridViewAddPhotoAdpter gridViewAddPhotoAdpter;
    /**
     * Created while the activity is constructed on the main thread, so messages posted from the
     * upload thread are dispatched here, and photoPath runs where views may be updated.
     */
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                // Only the message code posted by uploadImage is handled; obj carries the absolute
                // path of the compressed file.
                case 0xAAAAAAAA:
                    photoPath(msg.obj.toString());
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        TtlqApplication.getmInstance().onActivityCreate(this);
        // This is the same preferences file the login callback later writes the session into.
        sp = getSharedPreferences("JuTa",
                Context.MODE_PRIVATE);
        linear_photo = (LinearLayout) findViewById(R.id.linear_photo);
        txt_jg = (TextView) findViewById(R.id.txt_jg);
        txt_scyq = (TextView) findViewById(R.id.txt_scyq);
        pl_rela_jg = (RelativeLayout) findViewById(R.id.pl_rela_jg);
        edit_register_phone = (EditText) findViewById(R.id.edit_register_phone);
        // Both password fields are bound to the same view id, so the non-empty check and the
        // values sent with register and login all read the same text.
        edit_register_password = (EditText) findViewById(R.id.edit_register_passwrod);
        edit_register_passwrod = (EditText) findViewById(R.id.edit_register_passwrod);
        edit_register_verificationcode = (EditText) findViewById(R.id.edit_register_verificationcode);
        edit_register_name = (EditText) findViewById(R.id.edit_register_name);
        ptgroup_back_linear = (LinearLayout) findViewById(R.id.ptgroup_back_linear);
        register_txt_getphonecode = (TextView) findViewById(R.id.register_txt_getphonecode);
        but_regitser = (Button) findViewById(R.id.but_regitser);
        img = (ImageView) findViewById(R.id.img);
        rela_scyq = (RelativeLayout) findViewById(R.id.rela_scyq);
        txt_re = (TextView) findViewById(R.id.txt_re);
        pl_rela_jg.setOnClickListener(this);
        img.setOnClickListener(this);
        but_regitser.setOnClickListener(this);
        register_txt_getphonecode.setOnClickListener(this);
        ptgroup_back_linear.setOnClickListener(this);
        rela_scyq.setOnClickListener(this);
        txt_re.setOnClickListener(this);
        gw = (GridView) findViewById(R.id.gw);
        // photoPath changes this list in place and notifies the adapter; the list object itself is
        // never replaced.
        datas = new ArrayList<>();
        gridViewAddPhotoAdpter = new GridViewAddPhotoAdpter(datas, this);
        gw.setAdapter(gridViewAddPhotoAdpter);
        // Tapping any grid cell opens the same camera or gallery chooser as tapping the photo
        // area.
        gw.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    showdialog();
                } catch (Exception e) {
                    showdialog();
                }
            }
        });
        linear_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showdialog();
            }
        });
    }

    /**
     * Agreement checkbox state: 0 means unchecked and 1 means checked. The img click toggles it,
     * and registration requires 1.
     */
    private int img_isSelect = 0;

    /**
     * Builds a new bottom-aligned chooser on each call, with its width set to the full display
     * width. The dialog field is overwritten each time, so the three button handlers dismiss
     * whichever chooser was shown last.
     */
    public void showdialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_add_picture, null);
        TextView tv_camera = (TextView) view.findViewById(R.id.tv_camera);
        TextView tv_gallery = (TextView) view.findViewById(R.id.tv_gallery);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        dialog = new Dialog(this, R.style.custom_dialog);
        dialog.setContentView(view);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = d.getWidth();
        dialog.getWindow().setAttributes(p);
        dialog.show();
        try {
            // The camera choice is hidden while MeetingActivity reports an active video. Any
            // exception from that check is ignored and leaves the camera option visible.
            if (MeetingActivity.getVideoStatu()) {//视频中弹出窗口
                tv_camera.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Each option dismisses the sheet before launching the camera or gallery activity, so the
        // chooser is not still open on return.
        tv_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                camera();
            }
        });
        tv_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                gallery();
            }
        });
    }

    /**
     * Request codes for the two picture sources; onActivityResult routes on them, along with 123
     * for the organisation picker.
     */
    private final int PHOTO_REQUEST_CAREMA = 99;
    private final int PHOTO_REQUEST_GALLERY = 992;
    /**
     * Camera captures and compressed copies both go into this one folder under external storage;
     * mkdir creates only the last folder level.
     */
    private final String IMAGE_DIR = Environment.getExternalStorageDirectory() + "/gridview/";
    private final String PHOTO_FILE_NAME = "temp_photo33.jpg";
    /**
     * Set by camera() just before the capture intent is sent. The camera result reads this field,
     * because the capture writes to this file and returns no path.
     */
    private File tempFile;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Organisation picker result. A cancelled picker returns null data, so getExtras
            // throws and the catch keeps the previous choice; a null name also keeps it.
            case 123:
                try {
                    String orgName = data.getExtras().getString("selectjgname");
                    String orgId = data.getExtras().getString("selectjgid");
                    if (orgName != null) {
                        txt_jg.setText(orgName);
                        select_org_id = orgId;
                        txt_jg.setTextColor(getResources().getColor(R.color.colorFont2));
                    }
                } catch (Exception e) {

                }
                break;
            case PHOTO_REQUEST_CAREMA:
                // 0 is RESULT_CANCELED, so any other result code is taken to mean the photo was
                // written to tempFile.
                if (resultCode != 0) {
                    if (hasSdcard()) {
                        if (tempFile != null) {
                            uploadImage(tempFile.getPath());
                        } else {
                            Toast.makeText(this, "相机异常请稍后再试！", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, "未找到存储卡，无法存储照片！", Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            case PHOTO_REQUEST_GALLERY:
                if (data != null) {
                    // 得到图片的全路径
                    Uri uri = data.getData();
                    // Turns the picked content Uri into a file path through the DATA column,
                    // because uploadImage and NativeUtil work on paths; the first row is the
                    // picked image.
                    Cursor cursor = this.managedQuery(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                    int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    cursor.moveToFirst();
                    String filepath = cursor.getString(column_index);
                    uploadImage(filepath);
                }
                break;
        }
    }

    /**
     * Runs compression on a new thread and returns its result only through the handler. Each call
     * writes a new file named suggest_photo22 plus the current millisecond time, so earlier copies
     * are not overwritten.
     */
    private void uploadImage(final String path) {
        new Thread() {
            @Override
            public void run() {

                File files = new File(path);
                files.exists();
                File f = new File(IMAGE_DIR);
                if (!f.exists()) {
                    f.mkdir();
                }
                File file = new File(f + "/suggest_photo22" + System.currentTimeMillis() + ".jpg");
                try {
                    // An exception from compression is swallowed, and the message below is still
                    // sent with the output path.
                    NativeUtil.compressBitmap(path, file.getAbsolutePath(), 50);
                } catch (Exception e) {

                }
                file.exists();
                // Hands the output path to the main thread, where photoPath makes it the grid's
                // only photo.
                Message msg = new Message();
                msg.what = 0xAAAAAAAA;
                msg.obj = file.getAbsolutePath();
                handler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * Needs mounted storage and the CAMERA permission. Without the permission it requests it and
     * returns. On a grant, onRequestPermissionsResult calls camera() again, which creates a new
     * tempFile with a new timestamp.
     */
    public void camera() {
        if (hasSdcard()) {
            File f = new File(IMAGE_DIR);
            if (!f.exists()) {
                f.mkdir();
            }
            tempFile = new File(f, System.currentTimeMillis() + "_" + PHOTO_FILE_NAME);
            Uri fileUri = null;
            // On N and later, file Uris passed to other apps raise FileUriExposedException, so a
            // content Uri is built; the authority string must match the FileProvider the app
            // declares.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {   //如果在Android7.0以上,使用FileProvider获取Uri
                fileUri = FileProvider.getUriForFile(this, "ttlq.juta.net.netjutattlq", tempFile);
            } else {    //否则使用Uri.fromFile(file)方法获取Uri
                fileUri = Uri.fromFile(tempFile);
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSION_CODE);
            } else {
                Intent intent = new Intent();
                intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);//很关键:将要保存图片的路径
                // Lets the camera app use the content Uri it is given as its output target.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                startActivityForResult(intent, PHOTO_REQUEST_CAREMA);
            }
        } else {
            Toast.makeText(this, "未找到存储卡，无法拍照！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Matched in onRequestPermissionsResult; only the camera permission is requested under this
     * code.
     */
    private static final int REQUEST_PERMISSION_CODE = 101;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_PERMISSION_CODE:
                // Starts as false when the result array is empty, so an empty result counts as a
                // refusal and shows the toast rather than retrying.
                boolean allPermissionsGranted = grantResults.length > 0;
                for (int result : grantResults) {
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        allPermissionsGranted = false;
                        break;
                    }
                }
                if (allPermissionsGranted) {
                    camera();
                } else {
                    Toast.makeText(this, "该功能需要授权方可使用", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Clearing before adding keeps at most one photo, so datas.get(0) during registration is
     * always the most recent compressed image.
     */
    public void photoPath(String path) {
        Map<String, Object> photo = new HashMap<String, Object>();
        photo.put("path", path);
        datas.clear();
        datas.add(photo);
        gridViewAddPhotoAdpter.notifyDataSetChanged();
    }

    /**
     * Only MEDIA_MOUNTED counts; read-only or removed storage returns false, which blocks both
     * capture and saving.
     */
    public boolean hasSdcard() {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The result arrives under PHOTO_REQUEST_GALLERY, with the picked image's content Uri in
     * data.getData().
     */
    public void gallery() {
        Intent intent = new Intent(Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img:
                // Switches between the two drawables and the 0/1 state together, so the icon
                // always matches what registration checks.
                if (img_isSelect == 0) {
                    img.setImageResource(R.drawable.dian_s);
                    img_isSelect = 1;
                } else {
                    img.setImageResource(R.drawable.dian_n);
                    img_isSelect = 0;
                }
                break;
            case R.id.rela_scyq:
                // The request is sent only when DateUtil.isFastClick returns true; otherwise the
                // user is told and nothing is fetched.
                if (!DateUtil.isFastClick()) {
                    DateUtil.toastFastClick(this);
                    return;
                }
                GkkLbtParam instrumentParam = new GkkLbtParam();
                instrumentParam.setMobiletype("1");
                // Every request here follows this pattern: the bean's toString is Base64-encoded
                // and appended to the URL returned for the service key.
                String encodedInstrumentParam = Base64Tool.encodedStr(instrumentParam.toString());
                HelloWordModel.getInstance(RegisterActivity.this).getScKcType(SystemDatas.GetService_URL("getScKcType") + encodedInstrumentParam)
                        .enqueue(new retrofit2.Callback<ScKcTypeBean>() {
                            @Override
                            public void onResponse(Call<ScKcTypeBean> call, final Response<ScKcTypeBean> response) {
                                try {
                                    // Success is signalled by the message text "成功"; a null body
                                    // or any exception is swallowed, and no dialog opens.
                                    if (response.body().getMsg().equals("成功")) {
                                        // A null or empty data list opens no dialog.
                                        if (response.body().getData() == null) {

                                        } else if (response.body().getData().size() < 1) {

                                        } else {
                                            String[] dicNames = new String[response.body().getData().size()];
                                            instrumentIds = new String[response.body().getData().size()];
                                            for (int i = 0; i < dicNames.length; i++) {
                                                dicNames[i] = response.body().getData().get(i).getDicName();
                                                instrumentIds[i] = response.body().getData().get(i).getId();
                                                // The dialog opens once, after the last label and id
                                                // are stored, so both arrays are complete when the
                                                // user confirms.
                                                if (i == dicNames.length - 1) {
                                                    newDialog(dicNames, txt_scyq);
                                                }
                                            }

                                        }
                                    }
                                } catch (Exception e) {

                                }
                            }

                            @Override
                            public void onFailure(Call<ScKcTypeBean> call, Throwable t) {

                            }
                        });
                break;
            case R.id.pl_rela_jg:
                Intent intent = new Intent(RegisterActivity.this, XxjgSelectActivity.class);
                // While the label still shows placeholder text containing "请选择", the picker gets
                // an empty name and id; otherwise the current name and select_org_id are passed
                // along.
                if (txt_jg.getText().toString().trim().contains("请选择")) {
                    intent.putExtra("orgname", "");
                    intent.putExtra("orgid", "");
                } else {
                    txt_jg.setTextColor(getResources().getColor(R.color.colorFont2));
                    intent.putExtra("orgname", txt_jg.getText().toString().trim());
                    intent.putExtra("orgid", select_org_id);
                }
                // 123 is the request code that onActivityResult handles for the organisation
                // result.
                startActivityForResult(intent, 123);
                break;
            case R.id.txt_re:
                ReParam agreementParam = new ReParam();
                agreementParam.setMobiletype("1");
                String encodedAgreementParam = Base64Tool.encodedStr(agreementParam.toString());
                HelloWordModel.getInstance(RegisterActivity.this).getReFile(SystemDatas.GetService_URL("getReFile") + encodedAgreementParam)
                        .enqueue(new retrofit2.Callback<ReBean>() {
                            @Override
                            public void onResponse(Call<ReBean> call, final Response<ReBean> response) {
                                try {
                                    if (response.body().getMsg().equals("成功")) {
                                        if (response.body().getData().getResultH5URL() == null) {

                                        } else {
                                            // Only a URL containing "http" is opened in
                                            // WebViewActivity; any other value, failure or
                                            // exception does nothing.
                                            if (response.body().getData().getResultH5URL().contains("http")) {
                                                Intent intent = new Intent(RegisterActivity.this, WebViewActivity.class);
                                                intent.putExtra("address", response.body().getData().getResultH5URL());
                                                startActivity(intent);
                                            }
                                        }
                                    }
                                } catch (Exception e) {

                                }
                            }

                            @Override
                            public void onFailure(Call<ReBean> call, final Throwable t) {

                            }
                        });
                break;
            case R.id.ptgroup_back_linear:
                finish();
                break;
            case R.id.but_regitser: {
                // Checks run in this order and stop at the first failure: phone, verification
                // code, password, agreement, instrument, organisation, photo, name. Each failure
                // shows its own prompt and returns without sending anything.
                if (edit_register_phone.getText().toString().trim() == null | edit_register_phone.getText().toString().trim().equals("")) {
                    Toast.makeText(this, "请输入手机号!", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (edit_register_verificationcode.getText().toString().trim() == null | edit_register_verificationcode.getText().toString().trim().equals("")) {
                    Toast.makeText(this, "请输入验证码!", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (edit_register_password.getText().toString().trim() == null | edit_register_password.getText().toString().trim().equals("")) {
                    Toast.makeText(this, "请输入密码!", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (img_isSelect == 0) {
                    Toast.makeText(this, "请同意用户协议!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The instrument and organisation labels keep placeholder text containing "请选择"
                // until a choice is confirmed, so that text marks an unset value.
                if (txt_scyq.getText().toString().contains("请选择")) {
                    Toast.makeText(this, "请选择乐器!", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (txt_jg.getText().toString().contains("请选择")) {
                    ToastUtil.show(RegisterActivity.this, "请选机构!");
                    return;
                }
                try {
                    // With no photo, datas is empty and get(0) throws; the catch turns that into
                    // the same avatar prompt.
                    if (datas == null | datas.get(0).get("path").toString() == null) {
                        ToastUtil.show(RegisterActivity.this, "请选择头像!");
                        return;
                    }
                } catch (Exception e) {
                    ToastUtil.show(RegisterActivity.this, "请选择头像!");
                    return;
                }
                if (edit_register_name.getText().toString().trim() == null | edit_register_name.getText().toString().trim().equals("")) {
                    Toast.makeText(this, "请输入姓名!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The single photo goes as form part "uploadData0" under the file's own name,
                // while the text fields travel in the encoded URL parameter rather than in the
                // body.
                MultipartBody.Builder builder = new MultipartBody.Builder();
                File photoFile = new File(datas.get(0).get("path").toString());
                RequestBody photoBody = RequestBody.create(MediaType.parse("image/png"), photoFile);
                photoFile.getName();
                builder.addFormDataPart("uploadData" + 0, photoFile.getName(), photoBody);
                builder.setType(MultipartBody.FORM);
                MultipartBody multipartBody = builder.build();
                RegisterParamBean registerParamBean = new RegisterParamBean();
                registerParamBean.setOrgid(select_org_id);
                registerParamBean.setMobileno(edit_register_phone.getText().toString().trim());
                registerParamBean.setMobiletype("1");
                registerParamBean.setPwd(edit_register_passwrod.getText().toString().trim());
                registerParamBean.setName(edit_register_name.getText().toString().trim());
                registerParamBean.setSmstype("1");
                registerParamBean.setType("0");
                registerParamBean.setVerifcode(edit_register_verificationcode.getText().toString().trim());
                // instrumentId is set only by the wheel dialog's confirm button, which also
                // replaces the placeholder checked above.
                registerParamBean.setStrength(instrumentId);
                String param = Base64Tool.encodedStr(registerParamBean.toString());
                HelloWordModel.getInstance(RegisterActivity.this).register(SystemDatas.GetService_URL("register") + param, multipartBody)
                        .enqueue(new retrofit2.Callback<RegisterBean>() {
                            @Override
                            public void onResponse(Call<RegisterBean> call, Response<RegisterBean> response) {
                                // A null body, for example from an HTTP error status, is reported
                                // as a failed registration.
                                if (response.body() == null) {
                                    Toast.makeText(RegisterActivity.this, "注册失败", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // Any message other than "成功" is shown to the user exactly as the
                                // server sent it.
                                if (response.body().getMsg().equals("成功")) {
                                    Toast.makeText(RegisterActivity.this, "注册成功!", Toast.LENGTH_SHORT).show();
                                    // Logs in with the phone and password just registered, so that
                                    // on success the user goes straight to MainActivity.
                                    LoginParam loginParam = new LoginParam();
                                    loginParam.setMobile(edit_register_phone.getText().toString().trim());
                                    loginParam.setMobiletype("1");
                                    loginParam.setPwd(edit_register_passwrod.getText().toString().trim());
                                    String login_param = Base64Tool.encodedStr(loginParam.toString());
                                    HelloWordModel.getInstance(RegisterActivity.this).getLoginData(SystemDatas.GetService_URL("getLoginData") + login_param)
                                            .enqueue(new retrofit2.Callback<LoginBean>() {
                                                @Override
                                                public void onResponse(Call<LoginBean> call, Response<LoginBean> response) {
                                                    // Any exception, including an empty data list in the
                                                    // login response, is swallowed and the user stays on
                                                    // this screen; a network failure is also silent.
                                                    try {
                                                        if (response.body().getMsg().equals("成功")) {
                                                            //登录成功
                                                            SharedPreferences.Editor editor = sp.edit();
                                                            editor.putString("login_acc", edit_register_phone.getText().toString().trim());
                                                            editor.putString("login_pas", edit_register_passwrod.getText().toString().trim());
                                                            if (response.body().getData().get(0).getName() == null) {
                                                                editor.putString("username", response.body().getData().get(0).getMobile());
                                                            } else {
                                                                editor.putString("username", response.body().getData().get(0).getName().toString());
                                                            }
                                                            if (response.body().getData().get(0).getRealname() != null) {
                                                                editor.putString("realname", response.body().getData().get(0).getRealname().toString());
                                                            } else {
                                                                editor.putString("realname", "");
                                                            }
                                                            editor.putInt("usersex", 1);
                                                            editor.putString("user_id", response.body().getData().get(0).getId());
                                                            editor.putString("user_token", response.body().getData().get(0).getToken());
                                                            editor.putString("user_mobile", response.body().getData().get(0).getMobile());
                                                            if (response.body().getData().get(0).getPicpath() != null) {
                                                                editor.putString("juta_user_pic", response.body().getData().get(0).getPicpath());
                                                            } else {
                                                                editor.putString("juta_user_pic", "");
                                                            }
                                                            // Both flags are written as "1" together; apply
                                                            // writes them in the background.
                                                            editor.putString("isRegiste", "1");
                                                            editor.putString("isLogin", "1");
                                                            editor.apply();
                                                            Intent intent = new Intent(RegisterActivity.this, MainActivity.class);
                                                            startActivity(intent);
                                                            // Finishing removes the registration screen from the
                                                            // back stack, so going back from MainActivity does
                                                            // not return here.
                                                            RegisterActivity.this.finish();
                                                        } else {
                                                            ToastUtil.show(RegisterActivity.this, response.body().getMsg());
                                                        }
                                                    } catch (Exception e) {

                                                    }
                                                }

                                                @Override
                                                public void onFailure(Call<LoginBean> call, Throwable t) {

                                                }
                                            });
                                } else {
                                    Toast.makeText(RegisterActivity.this, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailure(Call<RegisterBean> call, Throwable t) {
                                Toast.makeText(RegisterActivity.this, "注册失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                break;
            }
            case R.id.register_txt_getphonecode: {
                // Uses the same empty check as registration, then a format check by
                // CheckPhoneNumberUtils, before any request is sent.
                if (edit_register_phone.getText().toString().trim() == null | edit_register_phone.getText().toString().trim().equals("")) {
                    Toast.makeText(this, "请输入手机号!", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (CheckPhoneNumberUtils.isMobileNO(edit_register_phone.getText().toString().trim()) == true) {

                } else {
                    Toast.makeText(this, "手机号格式不正确!", Toast.LENGTH_SHORT).show();
                    return;
                }
                SendPhoneCodeParamBean sendPhoneCodeParamBean = new SendPhoneCodeParamBean();
                sendPhoneCodeParamBean.setMobileno(edit_register_phone.getText().toString().trim());
                sendPhoneCodeParamBean.setMobiletype("1");
                sendPhoneCodeParamBean.setSmstype("1");
                sendPhoneCodeParamBean.setType("0");
                String param = Base64Tool.encodedStr(sendPhoneCodeParamBean.toString());
                HelloWordModel.getInstance(RegisterActivity.this).getPhoneCode_register(SystemDatas.GetService_URL("getphonecode") + param)
                        .enqueue(new retrofit2.Callback<SendPhoneCodeBean>() {
                            @Override
                            public void onResponse(Call<SendPhoneCodeBean> call, Response<SendPhoneCodeBean> response) {
                                // A null body, for example from an HTTP error status, gets the
                                // generic failure toast.
                                if (response.body() == null) {
                                    Toast.makeText(RegisterActivity.this, "失败", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                if (response.body().getMsg().equals("成功")) {
                                    try {
                                        Toast.makeText(RegisterActivity.this, "发送成功!", Toast.LENGTH_SHORT).show();
                                        // The success toast is shown first. If reading data
                                        // throws, for example on an empty list, the exception is
                                        // swallowed and no countdown starts. Otherwise a new
                                        // TimeCount bound to the send button starts on each
                                        // successful send.
                                        phonecode = response.body().getData().get(0);
                                        timeCount = new TimeCount(register_txt_getphonecode, 60000, 1000);
                                        timeCount.start();
                                    } catch (Exception e) {

                                    }
                                } else {
                                    Toast.makeText(RegisterActivity.this, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailure(Call<SendPhoneCodeBean> call, Throwable t) {
                                Toast.makeText(RegisterActivity.this, "失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                break;
            }
        }
    }

    /**
     * Shows the labels in a bottom wheel dialog. Only the confirm button changes anything: it
     * writes the chosen label into txt and maps that label back to an id.
     */
    private void newDialog(final String[] items, final TextView txt) {
        final Dialog dialogWheelView = new Dialog(this, R.style.ActionSheetDialogStyle);
        View contentView = LayoutInflater.from(this).inflate(R.layout.select_wheel_view, null);
        final SelectWheelView wv = (SelectWheelView) contentView.findViewById(R.id.wheel_view_wv);
        TextView cancel = (TextView) contentView.findViewById(R.id.cancel);
        TextView enter = (TextView) contentView.findViewById(R.id.enter);
        wv.setOffset(2);
        wv.setItems(Arrays.asList(items));
        wv.setSeletion(1);
        wv.setOnSelectWheelViewListener(new SelectWheelView.OnSelectWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {

            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogWheelView.dismiss();
            }
        });
        enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogWheelView.dismiss();
                txt.setText(wv.getSeletedItem());
                txt.setTextColor(getResources().getColor(R.color.colorFont2));
                // There is no break, so with duplicate labels the last match wins: for items
                // {"A","B","A"} with "A" selected, instrumentId becomes instrumentIds[2]. If no
                // label matches, instrumentId keeps its previous value.
                for (int i = 0; i < items.length; i++) {
                    if (items[i].equals(wv.getSeletedItem())) {
                        instrumentId = instrumentIds[i];
                    }
                }
            }
        });
        dialogWheelView.setContentView(contentView);
        dialogWheelView.show();
        dialogWheelView.getWindow().setGravity(Gravity.BOTTOM);
    }

}
