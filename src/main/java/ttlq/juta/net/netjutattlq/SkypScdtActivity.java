/*
 * Lets the user give a music score a name and attach images, then uploads the name and images to
 * the server as one multipart request. The intent extra "type" picks the mode: "new" creates a
 * record, and any other value edits one, showing the name locked and the image paths passed in.
 * Images come from the camera or the gallery through onActivityResult, are compressed on a worker
 * thread and are posted back through the handler, which appends them to datas, the list behind the
 * grid adapter. On submit, onClick checks the input and sends a message code; the handler builds
 * and enqueues the request, and every callback path re-enables the submit button.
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
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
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

import ttlq.juta.net.netjutattlq.bean.FbkcBean;
import ttlq.juta.net.netjutattlq.bean.SkypscdtParam;
import ttlq.juta.net.netjutattlq.bean.SkypscdtUpdateParam;
import ttlq.juta.net.netjutattlq.model.GridViewAddImgesAdpter;
import ttlq.juta.net.netjutattlq.utils.Base64Tool;
import ttlq.juta.net.netjutattlq.utils.HelloWordModel;
import ttlq.juta.net.netjutattlq.utils.SelectWheelView;
import ttlq.juta.net.netjutattlq.utils.SystemDatas;
import ttlq.juta.net.netjutattlq.utils.ToastUtil;
import ttlq.juta.net.netjutattlq.utils.Tools;

/**
 * Needs the intent extra "type" to be non-null, because onCreate and onClick call type.equals on
 * it directly.
 */
public class SkypScdtActivity extends BaseActivity implements View.OnClickListener{
    private Button submitButton;
    private LinearLayout personalcenter_backl;
    private SharedPreferences prefs;
    private Dialog dialog;
    /**
     * Request code used to launch the capture intent; onActivityResult branches on it to read the
     * photo from tempFile.
     */
    private final int PHOTO_REQUEST_CAREMA = 99;// 拍照
    private final int PHOTO_REQUEST_GALLERY = 992;// 从相册中选择
    /**
     * Built once per instance from the external storage root; camera targets and compressed copies
     * are both written to this folder.
     */
    private final String IMAGE_DIR = Environment.getExternalStorageDirectory() + "/gridview/";
    private final String PHOTO_FILE_NAME = "temp_photo22.jpg";
    /**
     * Set by camera() just before the capture intent starts; onActivityResult compresses the file
     * at this path, and shows the camera-error toast when it is null.
     */
    private File tempFile;
    private GridViewAddImgesAdpter gridViewAddImgesAdpter;
    private GridView gridView;
    /**
     * Collects kept remote image paths in edit mode, each followed by ';', so two remote entries A
     * and B give "A;B;"; the update request sends it as picpath.
     */
    private String picpath_http = "";
    /**
     * Backing list of the grid adapter; each map holds one key, "path", which is either a local
     * file path or a remote string containing "http". Changes must be followed by
     * notifyDataSetChanged, as photoPath does.
     */
    private List<Map<String, Object>> datas;
    private EditText edt_nr;
    /**
     * Sent as orderid in create mode and as upmid in edit mode.
     */
    private String id;
    private String type;
    /**
     * Reads the mode extras, wires the views and, in edit mode, fills the grid before the user can
     * add images.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skypfbdt);
        TtlqApplication.getmInstance().onActivityCreate(this);
        id=getIntent().getStringExtra("id");
        type=getIntent().getStringExtra("type");
        personalcenter_backl = (LinearLayout) this.findViewById(R.id.personalcenter_backl);
        submitButton = (Button) this.findViewById(R.id.but);
        edt_nr = (EditText) this.findViewById(R.id.edt_nr);
        submitButton.setOnClickListener(this);
        personalcenter_backl.setOnClickListener(this);

        // Preferences that supply user_id and user_token for every request built in the handler.
        prefs = this.getSharedPreferences("JuTa", Context.MODE_PRIVATE);
        gridView = (GridView) this.findViewById(R.id.gw);
        //存放图片
        datas = new ArrayList<>();
        gridViewAddImgesAdpter = new GridViewAddImgesAdpter(datas, this);
        gridView.setAdapter(gridViewAddImgesAdpter);
        // A tap on an image opens it in PhotoActivity; a position with no entry in datas makes
        // get(position) throw, and the catch opens the picker dialog instead.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try{
                    if (datas!=null&&datas.get(position).get("path").toString()!=null){
                        Intent photoIntent = new Intent(SkypScdtActivity.this, PhotoActivity.class);
                        photoIntent.putExtra("picpath",datas.get(position).get("path").toString());
                        startActivity(photoIntent);
                    }else {
                        showdialog();
                    }
                }catch (Exception e){
                    showdialog();
                }

            }
        });
        // Edit mode: the name is shown but locked, and picpath is split on ';' with pieces of
        // length 1 or less skipped, so "a.jpg;b.jpg;" adds two entries and drops the empty tail.
        if (!type.equals("new")){
            edt_nr.setText(getIntent().getStringExtra("musicname"));
            edt_nr.setEnabled(false);
            edt_nr.setClickable(false);
            String[] strings = getIntent().getStringExtra("picpath").split(";");
            for (int i = 0; i < strings.length; i++) {
                if (strings[i].length()>1){
                    photoPath(strings[i]);
                }

            }
        }
    }

    /**
     * Shows a full-width bottom sheet that offers camera, gallery or cancel; each choice dismisses
     * the dialog before it acts.
     */
    public void showdialog() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.dialog_add_picture, null);

        TextView tv_camera = (TextView) view.findViewById(R.id.tv_camera);// 拍照
        TextView tv_gallery = (TextView) view.findViewById(R.id.tv_gallery);// 从手机相册选择
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);

        //选择图片的对话框
        dialog = new Dialog(this, R.style.custom_dialog);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        //设置窗口的位置和宽度
        window.setGravity(Gravity.BOTTOM);
        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        android.view.WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
        // Makes the dialog as wide as the screen; the custom style alone does not set this.
        p.width = d.getWidth(); // 宽度设置为屏幕宽度
        window.setAttributes(p);
        dialog.show();
        try {
            // Hides the camera choice while MeetingActivity reports video as active; any exception
            // from that check is ignored and the choice stays visible.
            if (MeetingActivity.getVideoStatu()){
                tv_camera.setVisibility(View.GONE);
            }
        }catch (Exception e){

        }

        //取消按钮的点击事件
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the sheet, so datas and tempFile are left as they were.
                dialog.dismiss();
            }
        });
        //拍照按钮的点击事件

        tv_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The dialog is closed first so it is not left showing behind the camera screen.
                camera();
            }
        });
        //从相册选择图片
        tv_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Opens the gallery picker after closing the sheet; its result arrives in
                // onActivityResult under PHOTO_REQUEST_GALLERY.
                gallery();
            }
        });
    }

    /**
     * Receives results from the camera and gallery intents and passes the local file path on to
     * uploadImage; request codes it does not handle are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // The capture intent writes to the EXTRA_OUTPUT Uri, so the image is read from
            // tempFile and not from the result intent; a cancelled capture adds nothing.
            case PHOTO_REQUEST_CAREMA:
                if (resultCode != RESULT_CANCELED) {
                    if (hasSdcard()) {
                        if (tempFile != null) {
                            uploadImage(tempFile.getPath());
                        } else {
                            Toast.makeText(SkypScdtActivity.this, "相机异常请稍后再试！", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        Toast.makeText(SkypScdtActivity.this, "未找到存储卡，无法存储照片！", Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            case PHOTO_REQUEST_GALLERY:
                // The intent is null when the picker is left without a choice, and then nothing is
                // added.
                if (data != null) {
                    Uri mImageCaptureUri = data.getData();
                    String[] filePathColumns = {MediaStore.Images.Media.DATA};
                    // The content Uri from the picker is resolved to a file path through the DATA
                    // column, because the compressor takes a file path. An empty cursor or an item
                    // without a path adds nothing; a null Uri would throw here.
                    Cursor c = managedQuery(mImageCaptureUri, filePathColumns, null, null, null);
                    int columnIndex = c.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    if (!c.moveToFirst() || c.getString(columnIndex) == null) {
                        break;
                    }
                    String path = c.getString(columnIndex);
                    uploadImage(path);
                }
                break;
        }

    }

    /**
     * Shared by the camera-only request in camera() and the two-permission request in
     * requestPermissions(), so both results land in the same branch.
     */
    private static final int REQUEST_PERMISSION_CODE = 101;

    // 压缩图片并添加到列表
    private void uploadImage(final String path) {
        new Thread() {
            @Override
            public void run() {
                File sourceFile = new File(path);
                if (!sourceFile.exists()) {
                }
                // mkdir creates only the last folder level, which is enough while the external
                // storage root exists.
                File dirs = new File(IMAGE_DIR);
                if (!dirs.exists()) {
                    dirs.mkdir();
                }
                // The timestamp in the name keeps successive picks from overwriting each other's
                // compressed copy.
                File file = new File(dirs + "/" + "suggest_photo22" + System.currentTimeMillis() + ".jpg");
                // 压缩图片
                try {
                    // Compresses to quality 50 into a new timestamped file under IMAGE_DIR.
                    // A failure leaves no file, and then nothing is posted.
                    NativeUtil.compressBitmap(path, file.getAbsolutePath(), 50);
                } catch (Exception e1) {
                }
                if (!file.exists()) {
                    return;
                } else {
                }
                // The message is posted only when compression wrote the file.
                Message msg = new Message();
                // Message code that dispatchMessage matches to append the compressed file to the
                // grid.
                msg.what = 0xaaaaaaaa;
                msg.obj = file.getAbsolutePath();
                handler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * Prepares a timestamped target file and launches the capture intent, or asks for the camera
     * permission first; after a grant, onRequestPermissionsResult calls this again, which makes a
     * new tempFile.
     */
    public void camera() {
        //判断是否有存储卡
        if (hasSdcard()) {
            // 指定路径
            File dirs = new File(IMAGE_DIR);
            //目录不存在则创建
            if (!dirs.exists()) {
                dirs.mkdir();
            }
            // 指定路径和名字
            tempFile = new File(dirs, System.currentTimeMillis() + "_" + PHOTO_FILE_NAME);
            Uri photoUri = null;
            // From API 24 a file Uri passed to another app throws, so a FileProvider content Uri
            // is used there and a plain file Uri on older releases.
            if (Build.VERSION.SDK_INT >= 24) {//要使用content
                photoUri = FileProvider.getUriForFile(this, "ttlq.juta.net.netjutattlq", tempFile);
            } else {
                photoUri = Uri.fromFile(tempFile);
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                // Returns without starting the camera; the permission result restarts the flow.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSION_CODE);
            } else {
                Intent intent = new Intent();
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                // Gives the camera app access to the content Uri it is handed.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                // 调用摄像头
                startActivityForResult(intent, PHOTO_REQUEST_CAREMA);
            }
        } else {
            Toast.makeText(SkypScdtActivity.this, "未找到存储卡，无法拍照！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * True only when both the camera and the external storage write permissions are granted.
     */
    private boolean checkPermission() {
        boolean hasCameraPermission = (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);
        boolean hasStoragePermission = (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);

        return hasCameraPermission && hasStoragePermission;
    }

    /**
     * 申请权限,6.0
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void requestPermissions() {
        requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission
                .WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSION_CODE);
    }

    /**
     * For the shared request code, restarts camera() when granted and otherwise shows a toast
     * saying the feature needs the permission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull
    int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_PERMISSION_CODE: {
                boolean codesuccess = false;
                // The outcome is read from the first entry of grantResults; an empty array, as
                // when the request is interrupted, leaves codesuccess false and leads to the
                // toast.
                for (int grantResult : grantResults) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        codesuccess = true;
                    } else {
                        codesuccess = false;
                        break;
                    }
                }
                /*判断是否已授权，有则执行权限后的操作*/
                if (codesuccess) {
                    //允许权限，有调用拍照功能
                    camera();
                } else {
                    Toast.makeText(this, "该功能需要授权方可使用", Toast.LENGTH_SHORT).show();
                }

            }

        }
    }

    /**
     * Returns true only for MEDIA_MOUNTED, so storage mounted read-only counts as absent and
     * blocks capture.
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
     * Opens the system image picker on external images; the chosen Uri is resolved to a path in
     * onActivityResult.
     */
    public void gallery() {
        // 激活系统图库，选择一张图片

        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
    }

    /**
     * Back closes the screen; submit checks the input, prepares datas and hands the upload to the
     * handler.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.personalcenter_backl:
                finish();
                break;
            case R.id.but:
                // A blank or spaces-only name stops the submit with a toast asking for the score
                // name.
                if (edt_nr.getText().toString().trim()==null | edt_nr.getText().toString().trim().equals("")){
                    ToastUtil.show(this, "请输入乐谱名称!");
                    return;
                }
                // A new record needs at least one image; in edit mode an empty list is allowed and
                // is handled by the empty-body branch of the handler.
                if (type.equals("new")){
                    if (datas.size()<1){
                        ToastUtil.show(this, "请选择图片!");
                        return;
                    }
                }else {
                    // Moves remote entries out of datas into picpath_http so that only local files
                    // are uploaded. For [remote A, local b, remote C]: A is removed and i steps
                    // back to 0, b stays, then C is removed, which leaves [b], and the size-1
                    // check ends the loop with picpath_http "A;C;".
                    for (int i = 0; i < datas.size(); i++) {
                        if (datas.get(i).get("path").toString().contains("http")){
                            picpath_http=picpath_http+datas.get(i).get("path").toString()+";";
                            datas.remove(i);
                            // 删除后下一项已移到当前下标
                            i--;
                            // Once a single entry is left, it is checked directly, moved if
                            // remote, and the loop ends.
                            if (datas.size()==1){
                                if (datas.get(0).get("path").toString().contains("http")){
                                    picpath_http=picpath_http+datas.get(0).get("path").toString()+";";
                                    datas.remove(0);
                                }
                                break;
                            }
                        }
                    }
                }
                // The message code picks the create or the update branch; the handler runs it on
                // the main thread after this click returns.
                if (type.equals("new")){
                    handler.sendEmptyMessage(0x123);
                }else {
                    handler.sendEmptyMessage(0x12345);
                }
                // Blocks repeat submits while the request is in flight; ButSet restores the button
                // in every callback path.
                submitButton.setClickable(false);
                submitButton.setEnabled(false);
                break;
        }
    }

    /**
     * Re-enables submit after a request ends, whether it succeeded, failed or threw.
     */
    private void ButSet(){
        submitButton.setClickable(true);
        submitButton.setEnabled(true);
    }
    /**
     * Shows a bottom wheel picker over ss with offset 2 and index 1 selected first; confirm writes
     * the chosen item into textView and sets its colour, and cancel only closes the dialog.
     */
    private void newDialog(String[] ss, final TextView textView) {

        final Dialog wheel_dialog;
        View view;
        wheel_dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        view = LayoutInflater.from(this).inflate(R.layout.select_wheel_view, null);
        final SelectWheelView wheel_view_wv = (SelectWheelView) view.findViewById(R.id.wheel_view_wv);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        TextView enter = (TextView) view.findViewById(R.id.enter);

        wheel_view_wv.setOffset(2);
        wheel_view_wv.setItems(Arrays.asList(ss));
        wheel_view_wv.setSeletion(1);
        wheel_view_wv.setOnSelectWheelViewListener(new SelectWheelView.OnSelectWheelViewListener() {
            @Override
            public void onSelected(int id, String item) {

            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wheel_dialog.dismiss();
            }
        });
        enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wheel_dialog.dismiss();
                textView.setText(wheel_view_wv.getSeletedItem());
                textView.setTextColor(getResources().getColor(R.color.colorFont2));
            }
        });

        wheel_dialog.setContentView(view);
        wheel_dialog.show();
        Window dialogWindow = wheel_dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
    }
    /**
     * Appends one path to datas and refreshes the grid; it runs on the main thread from onCreate
     * and from the handler.
     */
    public void photoPath(String path) {
        //将路径添加到GridView适配器中。
        Map<String, Object> picture = new HashMap<>();
        picture.put("path", path);
        datas.add(picture);
        gridViewAddImgesAdpter.notifyDataSetChanged();
    }

    /**
     * Created while the activity is built on the main thread, so its messages run there.
     * dispatchMessage is overridden and calls super first, then branches on the message code.
     */
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (msg.what == 0xaaaaaaaa) {
                // 添加照片

                photoPath(msg.obj.toString());
            } else if (msg.what == 0x123) {
                // Create branch: each image becomes a form part named "uploadData" plus its index,
                // so three images give uploadData0 to uploadData2. The body is rebuilt on each
                // pass, but the request is sent only on the last index, when it holds every part.
                MultipartBody.Builder builder = new MultipartBody.Builder();
                //遍历datas中所有图片绝对路径到builder，key为“uploadData”加下标

                for (int i = 0; i < datas.size(); i++) {
                    String imagePath = datas.get(i).get("path").toString();
                    File file = new File(imagePath);
                    //创建RequestBody，把上传的文件放入
                    RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
                    String filename = file.getName();
                    //添加到builder,每个文件的key带一个下标
                    builder.addFormDataPart("uploadData" + i, file.getName(), requestBody);
                    builder.setType(MultipartBody.FORM);
                    MultipartBody mRequestBody = builder.build();
                    if (i == datas.size() - 1) {

                        // The parameter object's string form is Base64 encoded and appended to the
                        // service URL, followed by SystemDatas.data built from user id, token and
                        // the current time.
                        SkypscdtParam param = new SkypscdtParam();
                        param.setMusicname(edt_nr.getText().toString().trim());
                        param.setOrderid(id);
                        param.setMobiletype("1");
                        param.setTid(prefs.getString("user_id",null));
                        String jsonStr = param.toString();
                        jsonStr = Base64Tool.encodedStr(jsonStr);

                        HelloWordModel.getInstance(SkypScdtActivity.this).insertYpTpDt(SystemDatas.GetService_URL("insertSkypDt") +  jsonStr
                                + SystemDatas.data( prefs.getString("user_id",null)
                                ,prefs.getString("user_token",null),System.currentTimeMillis()+""), mRequestBody)
                                .enqueue(new retrofit2.Callback<FbkcBean>() {
                                    @Override
                                    public void onResponse(Call<FbkcBean> call, Response<FbkcBean> response) {
                                        try {
                                            if (response.body().getMsg().equals("成功")) {
                                                Toast.makeText(SkypScdtActivity.this, "已上传", Toast.LENGTH_SHORT).show();
                                                Intent intent = new Intent();
                                                intent.putExtra("yes","yes");
                                                setResult(RESULT_OK, intent);
                                                finish();
                                            }else {
                                                if (response.body().getRet().equals("10003")){
                                                    Tools.LoginOutActivity(SkypScdtActivity.this);
                                                }else {
                                                    Toast.makeText(SkypScdtActivity.this, "上传失败!", Toast.LENGTH_SHORT).show();
                                                }

                                            }
                                            ButSet();
                                        } catch (Exception e) {
                                            ToastUtil.show(SkypScdtActivity.this, "上传失败!");
                                            ButSet();
                                        }

                                    }

                                    @Override
                                    public void onFailure(Call<FbkcBean> call, Throwable t) {
                                        ButSet();
                                    }
                                });
                    }
                }
            } else if (msg.what == 0x12345) {
                //修改
                if (datas.size() >= 1) {
                    MultipartBody.Builder builder = new MultipartBody.Builder();
                    for (int i = 0; i < datas.size(); i++) {
                        String imagePath = datas.get(i).get("path").toString();
                        File file = new File(imagePath);
                        //创建RequestBody，把上传的文件放入
                        RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
                        String filename = file.getName();
                        //添加到builder,每个文件的key带一个下标
                        builder.addFormDataPart("uploadData" + i, file.getName(), requestBody);
                        builder.setType(MultipartBody.FORM);
                        MultipartBody mRequestBody = builder.build();
                        if (i == datas.size() - 1) {

                            SkypscdtUpdateParam param = new SkypscdtUpdateParam();
                            param.setUpmid(id);
                            param.setMobiletype("1");
                            // picpath_http holds the remote entries removed in onClick, each
                            // ending in ';'.
                            param.setPicpath(picpath_http);
                            param.setLoginid(prefs.getString("user_id",null));
                            String jsonStr = param.toString();
                            jsonStr = Base64Tool.encodedStr(jsonStr);

                            HelloWordModel.getInstance(SkypScdtActivity.this).insertYpTpDt(SystemDatas.GetService_URL("insertSkypDtUpdate") +  jsonStr
                                    + SystemDatas.data( prefs.getString("user_id",null)
                                    ,prefs.getString("user_token",null),System.currentTimeMillis()+""), mRequestBody)
                                    .enqueue(new retrofit2.Callback<FbkcBean>() {
                                        @Override
                                        public void onResponse(Call<FbkcBean> call, Response<FbkcBean> response) {
                                            try {
                                                if (response.body().getMsg().equals("成功")) {
                                                    Toast.makeText(SkypScdtActivity.this, "已上传", Toast.LENGTH_SHORT).show();
                                                    Intent intent = new Intent();
                                                    intent.putExtra("yes","yes");
                                                    setResult(RESULT_OK, intent);
                                                    finish();
                                                }else {

                                                    if (response.body().getRet().equals("10003")){
                                                        Tools.LoginOutActivity(SkypScdtActivity.this);
                                                    }else {

                                                        Toast.makeText(SkypScdtActivity.this, "上传失败!", Toast.LENGTH_SHORT).show();
                                                    }
                                                }
                                                ButSet();
                                            } catch (Exception e) {
                                                ToastUtil.show(SkypScdtActivity.this, "上传失败!");
                                                ButSet();
                                            }

                                        }

                                        @Override
                                        public void onFailure(Call<FbkcBean> call, Throwable t) {
                                            ButSet();
                                        }
                                    });
                        }
                    }
                } else {
                    // With no local files, one empty part named uploadData0 is added, because
                    // OkHttp's MultipartBody.Builder.build throws when it has no parts.
                    MultipartBody.Builder builder = new MultipartBody.Builder();
                    builder.addFormDataPart("uploadData" + 0, "", RequestBody.create(null, ""));
                    builder.setType(MultipartBody.FORM);
                    MultipartBody mRequestBody = builder.build();

                    // The update is still sent so the server receives the kept remote paths in
                    // picpath_http.
                    SkypscdtUpdateParam param = new SkypscdtUpdateParam();
                    param.setUpmid(id);
                    param.setMobiletype("1");
                    param.setPicpath(picpath_http);
                    param.setLoginid(prefs.getString("user_id",null));
                    String jsonStr = param.toString();
                    jsonStr = Base64Tool.encodedStr(jsonStr);

                    HelloWordModel.getInstance(SkypScdtActivity.this).insertYpTpDt(SystemDatas.GetService_URL("insertSkypDtUpdate") +  jsonStr
                            + SystemDatas.data( prefs.getString("user_id",null)
                            ,prefs.getString("user_token",null),System.currentTimeMillis()+""), mRequestBody)
                            .enqueue(new retrofit2.Callback<FbkcBean>() {
                                @Override
                                public void onResponse(Call<FbkcBean> call, Response<FbkcBean> response) {
                                    try {
                                        if (response.body().getMsg().equals("成功")) {
                                            Toast.makeText(SkypScdtActivity.this, "已上传", Toast.LENGTH_SHORT).show();
                                            Intent intent = new Intent();
                                            intent.putExtra("yes","yes");
                                            setResult(RESULT_OK, intent);
                                            finish();
                                        }else {
                                            if (response.body().getRet().equals("10003")){
                                                Tools.LoginOutActivity(SkypScdtActivity.this);
                                            }else {
                                                Toast.makeText(SkypScdtActivity.this,"上传失败!",Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                        ButSet();
                                    } catch (Exception e) {
                                        ToastUtil.show(SkypScdtActivity.this, "上传失败!");
                                        ButSet();
                                    }

                                }

                                @Override
                                public void onFailure(Call<FbkcBean> call, Throwable t) {
                                    ButSet();
                                }
                            });
                }

            }
        }
    };

}
