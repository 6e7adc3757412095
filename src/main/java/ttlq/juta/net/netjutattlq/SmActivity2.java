/*
 * Runs a real-name verification screen. On open it asks the server for the user's verification
 * status and may close at once. Otherwise it collects a name, an ID number and three ID photos
 * (front, back and hand-held), and uploads them in one multipart request. Each photo comes from
 * the camera or the gallery, is compressed on a background thread into the cache directory, and
 * returns through the main-thread handler, which fills the matching view and path field. The three
 * filepath fields are the shared state: submit checks them, the upload reads them, and a
 * successful reply deletes those files.
 */
package ttlq.juta.net.netjutattlq;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Base64;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;

import net.bither.util.NativeUtil;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Call;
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

public class SmActivity2 extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
    private Dialog dialog;
    private LinearLayout backl;
    private EditText  edit_name,edit_sfz;
    /**
     * Prefs file "JuTa" supplies user_id and user_token to both requests, and toast_pic writes the
     * shzt flag into it.
     */
    private SharedPreferences sp;
    private ImageView img_sfzzm, img_sfzfm,img_sfzsc;
    /**
     * Set by the takePhoto_ methods and handed to the camera as its EXTRA_OUTPUT target.
     */
    private Uri imageUri_sfzsc, imageUri_sfzzm, imageUri_sfzfm;
    /**
     * 11, 12 and 13 tell onActivityResult which of the front, back or hand-held views to refresh.
     */
    private static final int REQUEST_CAMERA_CODE_SFZSC = 13;
    private static final int REQUEST_CAMERA_CODE_SFZFM = 12;

    private static final int REQUEST_CAMERA_CODE_SFZZM = 11;

    /**
     * Only onClick writes it, so a camera or gallery result is assigned to whichever slot was
     * tapped last.
     */
    private int type = 0;
    /**
     * Target file for camera(); onActivityResult reads its path for PHOTO_REQUEST_CAREMA, so it
     * holds only the newest capture and stays null until camera() runs with storage mounted.
     */
    private File tempFile;
    /**
     * Request codes for camera() and gallery(); onActivityResult sends both results on to
     * uploadImage.
     */
    private final int PHOTO_REQUEST_CAREMA = 99;

    private final int PHOTO_REQUEST_GALLERY = 992;
    private final String PHOTO_FILE_NAME = "t_photo.jpg";
    /**
     * Set in onCreate to a gridview folder under the cache directory; raw shots from camera() and
     * compressed copies from uploadImage both go there.
     */
    private String IMAGE_DIR;

    private static final int REQUEST_CAMERA_CODE = 10;
    private static final int REQUEST_PREVIEW_CODE = 20;
    private static final int REQUEST_CODE_BUSINESS_LICENSE = 123;
    private static final int REQUEST_CODE_CAMERA = 102;
    private Button but;
    private int i = 0;
    /**
     * Compressed image path per slot. An empty string means no image yet, which the submit checks
     * in onClick rely on. The takePhoto_ methods also set these to the raw capture file before the
     * camera returns.
     */
    private String filepathsfzzm = "";
    private String filepathsfzfm = "";
    private String filepathsfzsc = "";
    private String base64_sfzzm = "";
    private String base64_sfzfm = "";
    private String base64_sfzsc = "";

    //检查是否有读取相册权限
    private boolean checkGalleryPermission() {
        // Returns false right after requesting READ_EXTERNAL_STORAGE with request code 1000, so a
        // caller must wait for the permission result before reading the gallery; true means access
        // is already granted.
        int ret = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (ret != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1000);
            return false;
        } else {
            return true;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_possm);
        // Installs a VM policy built from a fresh builder, which replaces the policy the process
        // had before.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= 24) {
            builder.detectFileUriExposure();
        }
        TtlqApplication.getmInstance().onActivityCreate(this);
        sp = this.getSharedPreferences("JuTa", MODE_PRIVATE);
        IMAGE_DIR = getCacheDir() + "/gridview/";
        backl = findViewById(R.id.backl);
        edit_name = findViewById(R.id.edit_name);
        edit_sfz=findViewById(R.id.edit_sfz);
        img_sfzzm = findViewById(R.id.img_sfzzm);
        img_sfzfm = findViewById(R.id.img_sfzfm);
        img_sfzsc=findViewById(R.id.img_sfzsc);
        but=findViewById(R.id.but);
        but.setOnClickListener(this);
        backl.setOnClickListener(this);
        img_sfzzm.setOnClickListener(this);
        img_sfzfm.setOnClickListener(this);
        img_sfzsc.setOnClickListener(this);
        // Starts the status query at once; its reply may close the screen through toast_pic before
        // the user does anything.
        handler.sendEmptyMessage(291);
    }

    /**
     * Shows an image-only toast for the status code, then lets zt decide whether to close. Codes
     * other than 0, 1 and 2 show a toast with an empty image. A null status throws on equals, and
     * the try block in the 291 reply swallows it.
     */
    public void toast_pic(String status) {
        Toast toast = new Toast(this);
        ImageView imageView = new ImageView(this);
        if (status.equals("0")) {//待审核
            imageView.setImageResource(R.drawable.img_sh);
        } else if (status.equals("1")) {//审核成功
            // Only an approved status is stored, as shzt=1; nothing here clears it for other
            // statuses.
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("shzt", "1");
            editor.apply();
            imageView.setImageResource(R.drawable.img_cg);
        } else if (status.equals("2")) {//审核失败
            imageView.setImageResource(R.drawable.img_sb);
        }
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        toast.setView(imageView);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setGravity(Gravity.NO_GRAVITY, 0, 0);
        toast.show();
        zt(status);
    }

    /**
     * Closes the screen for pending (0) and approved (1); a rejected status (2) or any other value
     * keeps it open so the user can submit again.
     */
    public void zt(String status) {
        if (status.equals("0")) {//待审核
            finish();
        } else if (status.equals("1")) {//审核成功
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backl:
                finish();
                break;
            case R.id.img_sfzzm:
                // type picks which slot (0 front, 1 back, 2 hand-held) the next chosen image
                // fills; it must be set before showdialog, since uploadImage reads it when the
                // image arrives.
                type = 0;
                showdialog();
                break;
            case R.id.img_sfzfm:
                type = 1;
                showdialog();
                break;
            case R.id.img_sfzsc:
                type = 2;
                showdialog();
                break;
            case R.id.but:
                // Checks run in order and stop at the first gap: name, ID number, then the front,
                // back and hand-held paths. Example: with a name and an ID but no back photo, only
                // the back-photo toast shows.
                if (edit_name.getText().toString().trim() == null |
                        edit_name.getText().toString().trim().equals("")) {
                    ToastUtil.show(this, "请输入真实姓名!");
                } else if (edit_sfz.getText().toString().trim() == null |
                        edit_sfz.getText().toString().trim().equals("")) {
                    ToastUtil.show(this, "请输入身份证号!");
                }else if (filepathsfzzm.equals("")) {
                    ToastUtil.show(this, "请选择身份证正面图片!");
                } else if (filepathsfzfm.equals("")) {
                    ToastUtil.show(this, "请选择身份证反面图片!");
                } else if (filepathsfzsc.equals("")) {
                    ToastUtil.show(this, "请选择身份证手持图片!");
                } else {
                    // Disabling the button blocks a second submit while the request is in flight.
                    // Every non-success reply path except the 10003 logout turns it back on.
                    but.setEnabled(false);
                    but.setClickable(false);
                    handler.sendEmptyMessage(4660);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Created as a field on the main thread, so every case runs on the UI thread. uploadImage
     * posts to it from a worker thread, while onCreate and onClick post to it directly. The switch
     * runs after super.dispatchMessage, so messages are handled here rather than in handleMessage.
     */
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                // Shows a compressed image and records its path. The view and path field are
                // picked by the slot in arg1, the type when the image arrived, so a tap on another
                // slot before the background thread finishes does not move the image there.
                case -1431655766:
                    if (msg.arg1 == 0) {
                        File imageFile = new File(msg.obj.toString());
                        Glide.with(SmActivity2.this)
                                .load(imageFile)
                                .priority(Priority.HIGH)
                                .into(img_sfzzm);
                        filepathsfzzm = msg.obj.toString();
                    } else if (msg.arg1 == 1) {
                        File imageFile = new File(msg.obj.toString());
                        Glide.with(SmActivity2.this)
                                .load(imageFile)
                                .priority(Priority.HIGH)
                                .into(img_sfzfm);
                        filepathsfzfm = msg.obj.toString();
                    } else if (msg.arg1 == 2) {
                        File imageFile = new File(msg.obj.toString());
                        Glide.with(SmActivity2.this)
                                .load(imageFile)
                                .priority(Priority.HIGH)
                                .into(img_sfzsc);
                        filepathsfzsc = msg.obj.toString();
                    }
                    break;
                // Sent only by onClick, once both text fields and all three paths are filled.
                case 4660:
                    MultipartBody.Builder builder = new MultipartBody.Builder();
                    // Parts are added as uploadData0 (front), uploadData1 (back) and uploadData2
                    // (hand-held), each named after its file and typed image/png.
                    for (int i = 0; i < 3; i++) {
                        String imagePath = "";
                        if (i == 0) {
                            imagePath = filepathsfzzm;
                        } else if (i == 1) {
                            imagePath = filepathsfzfm;
                        } else {
                            imagePath = filepathsfzsc;
                        }
                        File file = new File(imagePath);
                        RequestBody image = RequestBody.create(MediaType.parse("image/png"), file);
                        builder.addFormDataPart("uploadData" + i, file.getName(), image);
                        builder.setType(MultipartBody.FORM);
                        // build() runs on every pass, but only the body from the last pass is
                        // sent, because the request is made only when i is 2; that body holds all
                        // three parts.
                        MultipartBody multipartBody = builder.build();
                        if (i == 2) {//传数据
                            // The param object's toString() is Base64-encoded by Base64Tool and
                            // appended to the service URL, so these fields travel in the URL, not
                            // in the body.
                            TjsmParam param=new TjsmParam();
                            param.setIdnum(edit_sfz.getText().toString().trim());
                            param.setMobiletype("1");
                            param.setName(edit_name.getText().toString().trim());
                            param.setRemark("无");
                            param.setTeacherid(sp.getString("user_id",null));
                            String encodedParam=Base64Tool.encodedStr(param.toString());
                            // URL order: the insertSmzt service address, then the encoded params,
                            // then the string SystemDatas.data builds from user id, token and the
                            // current time in milliseconds.
                            HelloWordModel.getInstance(SmActivity2.this).insertGrjl(SystemDatas.GetService_URL("insertSmzt")+encodedParam+
                                    SystemDatas.data(sp.getString("user_id", null),
                                            sp.getString("user_token", null), System.currentTimeMillis() + ""), multipartBody)
                                    .enqueue(new retrofit2.Callback<FbkcBean>() {
                                        @Override
                                        public void onResponse(Call<FbkcBean> call, Response<FbkcBean> response) {
                                            try {
                                                // Success is judged by msg equalling 成功, not by ret.
                                                // On success the three compressed files are deleted
                                                // and the screen closes. A null body throws here and
                                                // lands in the catch, which re-enables the button.
                                                if (response.body().getMsg().equals("成功")) {
                                                    new File(filepathsfzzm).delete();
                                                    new File(filepathsfzfm).delete();
                                                    new File(filepathsfzsc).delete();
                                                    Toast.makeText(SmActivity2.this,"提交成功",Toast.LENGTH_SHORT).show();
                                                    finish();
                                                } else {
                                                    // ret 20004 shows the server's own message. 10003
                                                    // hands off to Tools.LoginOutActivity and leaves the
                                                    // button disabled. Any other code shows a generic
                                                    // failure toast.
                                                    if (response.body().getRet().equals("20004")) {
                                                        but.setClickable(true);
                                                        but.setEnabled(true);
                                                        Toast.makeText(SmActivity2.this,response.body().getMsg(),Toast.LENGTH_SHORT).show();
                                                    } else if (response.body().getRet().equals("10003")) {
                                                        Tools.LoginOutActivity(SmActivity2.this);
                                                    }else{
                                                        but.setClickable(true);
                                                        but.setEnabled(true);
                                                        Toast.makeText(SmActivity2.this, "提交失败!", Toast.LENGTH_SHORT).show();
                                                    }
                                                }
                                            } catch (Exception e) {
                                                but.setClickable(true);
                                                but.setEnabled(true);
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<FbkcBean> call, Throwable t) {
                                            // Network or conversion failure: the button is
                                            // re-enabled without any message to the user.
                                            but.setClickable(true);
                                            but.setEnabled(true);
                                        }
                                    });
                        }
                    }
                    break;
                // Status query, sent once from onCreate with the same URL layout as the submit,
                // minus the body.
                case 291:
                    SmztParam param=new SmztParam();
                    param.setMobiletype("1");
                    param.setTeacherid(sp.getString("user_id",null));
                    String encodedParam=Base64Tool.encodedStr(param.toString());
                    HelloWordModel.getInstance(SmActivity2.this).getSmzt(SystemDatas.GetService_URL("getSmzt")+encodedParam+
                            SystemDatas.data(sp.getString("user_id", null),
                                    sp.getString("user_token", null), System.currentTimeMillis() + ""))
                            .enqueue(new retrofit2.Callback<SmztBean>() {
                                @Override
                                public void onResponse(Call<SmztBean> call, Response<SmztBean> response) {
                                    try {
                                        if (response.body().getMsg().equals("成功")) {
                                            // Only the first entry of data is read. An empty list
                                            // or a null field throws into the empty catch, leaving
                                            // the form open with no message.
                                            toast_pic(response.body().getData().get(0).getCheckflag());
                                        } else {
                                            // Only ret 10003 acts here, by logging out; other
                                            // failure codes and onFailure are silent.
                                            if (response.body().getRet().equals("10003")) {
                                                Tools.LoginOutActivity(SmActivity2.this);
                                            }
                                        }
                                    } catch (Exception e) {
                                    }
                                }

                                @Override
                                public void onFailure(Call<SmztBean> call, Throwable t) {
                                }
                            });
                    break;
                default:
                    break;
            }
        }
    };


    @TargetApi(24)
    private void takePhoto_sfzzm() {
        // Uses a timestamped file in the root of external storage, deleted and recreated so the
        // camera gets an existing empty file; errors there are only printed.
        File outFile = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + "sfzzm.jpg");
        try {
            if (outFile.exists()) {
                outFile.delete();
            }
            outFile.createNewFile();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // From API 24 the camera gets a FileProvider content URI under authority
        // ttlq.juta.net.netjutattlq; older versions get a plain file URI.
        if (Build.VERSION.SDK_INT >= 24) {
            imageUri_sfzzm = FileProvider.getUriForFile(this, "ttlq.juta.net.netjutattlq", outFile);
        } else {
            imageUri_sfzzm = Uri.fromFile(outFile);
        }
        Intent imageCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        imageCapture.putExtra(MediaStore.EXTRA_OUTPUT, imageUri_sfzzm);
        startActivityForResult(imageCapture, REQUEST_CAMERA_CODE_SFZZM);
        // The path is recorded as soon as the camera opens, before any result arrives, so even a
        // cancelled capture leaves it pointing at the created file.
        filepathsfzzm = outFile.getPath();
    }

    @TargetApi(24)
    private void takePhoto_sfzfm() {
        // Same steps as takePhoto_sfzzm, for the back image, imageUri_sfzfm and
        // REQUEST_CAMERA_CODE_SFZFM.
        File outFile = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + "sfzfm.jpg");
        try {
            if (outFile.exists()) {
                outFile.delete();
            }
            outFile.createNewFile();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (Build.VERSION.SDK_INT >= 24) {
            imageUri_sfzfm = FileProvider.getUriForFile(this, "ttlq.juta.net.netjutattlq", outFile);
        } else {
            imageUri_sfzfm = Uri.fromFile(outFile);
        }
        Intent imageCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        imageCapture.putExtra(MediaStore.EXTRA_OUTPUT, imageUri_sfzfm);
        startActivityForResult(imageCapture, REQUEST_CAMERA_CODE_SFZFM);
        filepathsfzfm = outFile.getPath();
    }

    @TargetApi(24)
    private void takePhoto_sfzsc() {
        // Same steps as takePhoto_sfzzm, for the hand-held image, imageUri_sfzsc and
        // REQUEST_CAMERA_CODE_SFZSC.
        File outFile = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + "sfzsc.jpg");
        try {
            if (outFile.exists()) {
                outFile.delete();
            }
            outFile.createNewFile();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (Build.VERSION.SDK_INT >= 24) {
            imageUri_sfzsc = FileProvider.getUriForFile(this, "ttlq.juta.net.netjutattlq", outFile);
        } else {
            imageUri_sfzsc = Uri.fromFile(outFile);
        }
        Intent imageCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        imageCapture.putExtra(MediaStore.EXTRA_OUTPUT, imageUri_sfzsc);
        startActivityForResult(imageCapture, REQUEST_CAMERA_CODE_SFZSC);
        filepathsfzsc = outFile.getPath();
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // EasyPermissions calls this after a grant; it only shows a toast and does not resume a
        // pending capture.
        Toast.makeText(this, "执行onPermissionsGranted()...", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Toast.makeText(this, "执行onPermissionsDenied()...", Toast.LENGTH_SHORT).show();
        // 用户点击了"不再提示"
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            // A permanent denial offers the app settings screen, whose result returns under
            // REQUEST_PERMISSION_CODE.
            new AppSettingsDialog.Builder(this, "当前App需要申请camera权限,需要打开设置页面么?").setTitle("权限申请").setPositiveButton("确认").setNegativeButton("取消", null).setRequestCode(REQUEST_PERMISSION_CODE).build().show();
        }
    }

    /**
     * REQUEST_PERMISSION_CODE and REQUEST_CAMERA_PERM share the value 101, so a callback cannot
     * tell them apart by request code alone.
     */
    private static final int REQUEST_PERMISSION_CODE = 101;
    /**
     * 拍照模式Code
     */
    public static final int REQUEST_CAMERA_PERM = 101;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case PHOTO_REQUEST_CAREMA:
                // Any result other than cancel counts as a capture, and tempFile's path goes on to
                // uploadImage.
                if (resultCode != RESULT_CANCELED) {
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
                // A null intent means nothing was picked, so the case ends without a message.
                if (data != null) {
                    // 得到图片的全路径
                    Uri selectedImage = data.getData();
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};

                    // managedQuery leaves the cursor's lifetime to the activity. The DATA column
                    // gives a file path, which may be null for some providers; a missing cursor,
                    // row or path is reported instead of sent to uploadImage.
                    Cursor cursor = managedQuery(selectedImage,
                            filePathColumn, null, null, null);
                    if (cursor == null || !cursor.moveToFirst()) {
                        Toast.makeText(this, "无法读取所选图片！", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // getColumnIndexOrThrow throws if the DATA column is missing from the cursor.
                    int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    String picturePath = cursor.getString(columnIndex);
                    if (picturePath == null) {
                        Toast.makeText(this, "无法读取所选图片！", Toast.LENGTH_SHORT).show();
                        break;
                    }

                    // uploadImage compresses a copy; the picked gallery file itself stays where it
                    // is.
                    uploadImage(picturePath);

                }
                break;
            // These three codes come only from the takePhoto_ methods; the error image keeps a
            // placeholder in view if the photo file is empty or missing.
            case REQUEST_CAMERA_CODE_SFZZM:
                try {
                    Glide.with(this)
                            .load(filepathsfzzm)
                            .error(R.drawable.img_zhengmian)
                            .into(img_sfzzm);
                } catch (Exception e) {
                }
                break;
            case REQUEST_CAMERA_CODE_SFZFM:

                try {
                    Glide.with(this)
                            .load(filepathsfzfm)
                            .error(R.drawable.img_fanmian)
                            .into(img_sfzfm);
                } catch (Exception e) {
                }
                break;
            case REQUEST_CAMERA_CODE_SFZSC:
                try {
                    Glide.with(this)
                            .load(filepathsfzsc)
                            .error(R.drawable.img_shouchi)
                            .into(img_sfzsc);
                } catch (Exception e) {
                }
                break;
            default:
                break;
        }

    }

    /**
     * Encodes the bitmap as JPEG at quality 40 in memory and returns it as single-line Base64
     * text, since NO_WRAP adds no line breaks.
     */
    public static String imageToBase64_sc(Bitmap bitmap) {
        //第一步，创建字节数组输出流
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        //第二步，压缩方式
        bitmap.compress(Bitmap.CompressFormat.JPEG, 40, outputStream);
        //第三步，创建字节数组
        byte[] imgbytes = outputStream.toByteArray();
        return Base64.encodeToString(imgbytes, Base64.NO_WRAP).trim();
    }

    /**
     * Builds a new bottom dialog on each call and keeps it in the dialog field. Each button
     * dismisses it first; camera and gallery then start the pick for the slot already set in type.
     */
    public void showdialog() {
        // 创建 view 对象
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_add_picture, null);
        TextView mTextCamera = view.findViewById(R.id.tv_camera);
        TextView mTextGallery = view.findViewById(R.id.tv_gallery);
        TextView mTextCancel = view.findViewById(R.id.tv_cancel);

        dialog = new Dialog(this, R.style.custom_dialog);
        // 将自定义的布局文件设置给 dialog
        dialog.setContentView(view);
        //获取 dialog 对应的 Window, 到 Window 中去设置布局相关的参数
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        // 获取窗口管理器
        WindowManager wm = getWindowManager();
        // 获取屏幕的宽度
        Display display = wm.getDefaultDisplay();
        // 获取 dialog 的属性
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // dialog 的宽度为屏幕的宽度
        params.width = display.getWidth();
        // 设置 dialog 的参数
        dialog.getWindow().setAttributes(params);
        dialog.show();

        // 设置 取消 点击事件
        mTextCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // 设置 相机 点击事件
        mTextCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                camera();
            }
        });
        // 设置 图片 点击事件
        mTextGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                gallery();
            }
        });
    }

    /**
     * 压缩图片，调用自定义相机的时候，对照片进行压缩；
     *
     * @param path // 压缩的图片的路径
     */
    private void uploadImage(final String path) {
        // type is read here on the main thread, not inside the worker, so the later message
        // reports the slot as it stood at this call.
        final int slot = type;
        new Thread() {

            @Override
            public void run() {
                new File(path).exists();
                //将保存图片的路径置为固定；
                File dir = new File(IMAGE_DIR);
                if (!dir.exists()) {
                    // mkdir creates only the last folder; the cache directory it sits in already
                    // exists.
                    dir.mkdir();
                }
                //压缩；
                File temp = new File(dir + "/suggest_photo" + System.currentTimeMillis() + ".jpg");
                try {
                    // NativeUtil writes the source into temp at quality 50. Any exception is
                    // dropped and the message below is still sent with temp's path, even if no
                    // file was written.
                    NativeUtil.compressBitmap(path, temp.getAbsolutePath(), 50);
                } catch (Exception e) {
                }
                temp.exists();
                //显示到视图上；
                Message msg = new Message();
                // Posted from the worker thread because only the main-thread handler may touch the
                // views.
                msg.what = 0xAAAAAAAA;
                msg.obj = temp.getAbsolutePath();
                msg.arg1 = slot;
                handler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * 从相机获取
     */
    public void camera() {
        // Without mounted external storage the capture is refused with a toast.
        if (hasSdcard()) {

            File dir = new File(IMAGE_DIR);
            if (!dir.exists()) {
                dir.mkdir();
            }
            // tempFile is replaced on every call, so only the latest capture's path reaches
            // onActivityResult.
            tempFile = new File(dir, System.currentTimeMillis() + "_" + PHOTO_FILE_NAME);
            //从文件中创建uri
            Uri uri = null;
            if (Build.VERSION.SDK_INT >= 24) {
                uri = FileProvider.getUriForFile(this, "ttlq.juta.net.netjutattlq", tempFile);
            } else {
                uri = Uri.fromFile(tempFile);
            }
            // Without camera permission it only requests it under REQUEST_CAMERA_PERM; nothing in
            // this class restarts the capture after a grant.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERM);
            } else {
                Intent intent = new Intent();
                // EXTRA_OUTPUT makes the camera write the full image to tempFile, and
                // onActivityResult then reads that file rather than the returned intent.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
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
     * 从相册获取
     */
    public void gallery() {
        // The gallery returns a content URI in the result intent, which onActivityResult resolves
        // to a file path through MediaStore.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
    }

    /**
     * 检查设备是否存在SDCard的工具方法
     */
    public boolean hasSdcard() {
        // Only MEDIA_MOUNTED counts; read-only or unmounted storage returns false.
        String state = Environment.getExternalStorageState();
        return state.equals(Environment.MEDIA_MOUNTED);
    }
}
