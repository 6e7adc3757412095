/*
 * Lets a teacher fill in a course form, attach photos and publish the course. Tapping form rows
 * opens wheel or time pickers; two of them first fetch their options from the server and keep
 * parallel name and id arrays. Photos come from the camera or the gallery through
 * onActivityResult, are compressed on a background thread, and reach the grid through the handler.
 * Publishing checks the fields, maps the chosen names back to ids, disables the button and posts a
 * message to the handler. The handler sends every grid image in one multipart request, and ButSet
 * re-enables the button when that request returns.
 */
package ttlq.juta.net.netjutattlq;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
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
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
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
import retrofit2.Callback;
import retrofit2.Response;

import ttlq.juta.net.netjutattlq.bean.FbkcBean;
import ttlq.juta.net.netjutattlq.bean.FbkcParam;
import ttlq.juta.net.netjutattlq.bean.GetTeacJgBean;
import ttlq.juta.net.netjutattlq.bean.GetTeacJgParam;
import ttlq.juta.net.netjutattlq.bean.GkkLbtBean;
import ttlq.juta.net.netjutattlq.bean.GkkLbtParam;
import ttlq.juta.net.netjutattlq.model.GridViewAddImgesAdpter;
import ttlq.juta.net.netjutattlq.utils.Base64Tool;
import ttlq.juta.net.netjutattlq.utils.HelloWordModel;
import ttlq.juta.net.netjutattlq.utils.SelectWheelView;
import ttlq.juta.net.netjutattlq.utils.SystemDatas;
import ttlq.juta.net.netjutattlq.utils.ToastUtil;
import ttlq.juta.net.netjutattlq.utils.Tools;

public class FbkcActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Request code shared by the camera permission request in camera() and the check in
     * onRequestPermissionsResult; the two must stay equal or a grant will not restart the camera.
     */
    private static final int REQUEST_PERMISSION_CODE = 0b000000000000000000000001100101;
    private static final String[] ITEMS_TYPE = {"钢琴","小提琴","其他","钢琴","小提琴","其他","钢琴","小提琴","其他"};
    private static final String[] ITEMS_SC = {"25分钟","35分钟","50分钟"};
    /**
     * Options for the payment picker; at publish "免费" becomes paytype "0" and any other choice
     * becomes "1".
     */
    private static final String[] ITEMS_FFLX = {"免费","付费"};
    private LinearLayout personalcenter_backl;
    private TextView txt_xb,txt_date,txt_fflx,txt_sksj,txt_jg;
    private Button but;
    private EditText edt_title,edt_nr,edt_ks,edt_jg,edt_nrdg,edt_sc;
    private Dialog dialog;
    /**
     * Target file for the camera capture. camera() sets it before launching the capture intent,
     * and the PHOTO_REQUEST_CAREMA branch of onActivityResult reads it back, because the camera
     * writes to this file rather than returning the image.
     */
    private File tempFile;
    private SharedPreferences sp;
    //PHOTO_REQUEST_CAREMA：调用外部相机标识  
    private final int PHOTO_REQUEST_CAREMA = 0b000001100011;
    //PHOTO_REQUEST_GALLERY：调用外部相册标识  
    private final int PHOTO_REQUEST_GALLERY = 0b001111100000;
    //照片路径的空间  
    private final String IMAGE_DIR = Environment.getExternalStorageDirectory()+"/gridview/";
    //相机拍照得到的照片名称  
    private final String PHOTO_FILE_NAME = "temp_photo.jpg";
    private RelativeLayout pl_rela_data,pl_rela_fflx,pl_rela_jigou,pl_rela_sc,pl_rela_sksc;
    private GridView gw;
    /**
     * Grid data source with one map per photo, whose "path" key holds the compressed file. The
     * adapter holds this same list, so adding an entry and calling notifyDataSetChanged is enough
     * to show it; the publish step reads it to build the upload.
     */
    private List<Map<String, Object>> datas;
    private GridViewAddImgesAdpter gridViewAddImgesAdpter;
    /**
     * Parallel arrays filled from server responses: entry i of a name array labels entry i of the
     * matching id array. Publish reads them to turn the displayed name back into the id the server
     * expects.
     */
    private String txt_date_name[],txt_date_id[],txt_jg_name[],txt_jg_id[];
    /**
     * Start empty, so if no name matches at publish, the request carries an empty type or
     * organisation id.
     */
    private String txt_date_id_select = "",txt_jg_id_select = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fbkc);
        TtlqApplication.getmInstance().onActivityCreate(this);
        personalcenter_backl = (LinearLayout) findViewById(R.id.personalcenter_backl);
        txt_xb = (TextView) findViewById(R.id.txt_xb);
        but = (Button) findViewById(R.id.but);
        txt_date = (TextView) findViewById(R.id.txt_date);
        txt_fflx = (TextView) findViewById(R.id.txt_fflx);
        txt_sksj = (TextView) findViewById(R.id.txt_sksj);
        txt_jg = (TextView) findViewById(R.id.txt_jg);
        edt_title = (EditText) findViewById(R.id.edt_title);
        edt_nr = (EditText) findViewById(R.id.edt_nr);
        edt_ks = (EditText) findViewById(R.id.edt_ks);
        edt_jg = (EditText) findViewById(R.id.edt_jg);
        edt_nrdg = (EditText) findViewById(R.id.edt_nrdg);
        edt_sc = (EditText) findViewById(R.id.edt_sc);
        pl_rela_data = (RelativeLayout) findViewById(R.id.pl_rela_data);
        pl_rela_fflx = (RelativeLayout) findViewById(R.id.pl_rela_fflx);
        pl_rela_sc = (RelativeLayout) findViewById(R.id.pl_rela_sc);
        pl_rela_sksc = (RelativeLayout) findViewById(R.id.pl_rela_sksc);
        pl_rela_jigou = (RelativeLayout) findViewById(R.id.pl_rela_jigou);
        but.setOnClickListener(this);
        personalcenter_backl.setOnClickListener(this);
        pl_rela_sc.setOnClickListener(this);
        pl_rela_data.setOnClickListener(this);
        pl_rela_fflx.setOnClickListener(this);
        pl_rela_sksc.setOnClickListener(this);
        pl_rela_jigou.setOnClickListener(this);
        // The "JuTa" preferences supply user_id and user_token, which every request appends to its
        // URL; user_id also serves as the teacher id.
        sp = getSharedPreferences("JuTa",MODE_PRIVATE);
        gw = (GridView) findViewById(R.id.gw);
        datas = new ArrayList<Map<String,Object>>();
        gridViewAddImgesAdpter = new GridViewAddImgesAdpter(datas,this);
        gw.setAdapter(gridViewAddImgesAdpter);

        /**
         * 监听GrideView的Item点击事件
         */
        gw.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // A position with a stored path opens PhotoActivity on that file. A position with
                // no entry in datas throws from get() or toString(); the catch then opens the
                // photo picker. This lets a tap past the last photo add a new one.
                try{
                    if(datas != null && datas.get(position).get("path").toString() != null){
                        Intent intent = new Intent(FbkcActivity.this, PhotoActivity.class);
                        intent.putExtra("picpath", datas.get(position).get("path").toString());
                        startActivity(intent);
                    }else{
                        showdialog();
                    }
                }catch (Exception e){
                    showdialog();
                }
            }
        });
    }

    /**
     * Shows a bottom sheet with camera, gallery and cancel options. Each option dismisses the
     * sheet first and then starts its capture path, whose result comes back through
     * onActivityResult.
     */
    public void showdialog(){
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_add_picture, null);
        TextView tv_camera= (TextView) view.findViewById(R.id.tv_camera);
        TextView tv_gallery= (TextView) view.findViewById(R.id.tv_gallery);
        TextView tv_cancel= (TextView) view.findViewById(R.id.tv_cancel);

        dialog = new Dialog(this, R.style.custom_dialog);
        dialog.setContentView(view);
        dialog.getWindow().setGravity(Gravity.BOTTOM);//底部弹出
        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams wla = dialog.getWindow().getAttributes();
        // Sets the dialog window to the display's width so the bottom sheet spans the whole
        // screen.
        wla.width = d.getWidth();//外层铺满
        dialog.getWindow().setAttributes(wla);
        dialog.show();

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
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

    //接收活动结果
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Routes each result by its request code. The camera and gallery codes must be unique so
        // the two branches are never confused.
        switch (requestCode) {
            // Reads the "xb" extra and shows male for "0" and female for anything else. A null
            // intent or missing extras throws, the catch swallows it, and the label stays
            // unchanged.
            case 1://返回性别
                try{
                    String xb = data.getExtras().getString("xb");
                    if(xb != null){
                        if(xb.equals("0")){
                            txt_xb.setText("男");
                        }else{
                            txt_xb.setText("女");
                        }
                    }
                }catch (Exception e){

                }
                break;
            case PHOTO_REQUEST_GALLERY:
                //从相册返回的数据
                if (data != null) {
                    //得到图片的全路径
                    Uri uri = data.getData();
                    // The gallery returns a content URI, but the compressor needs a file path, so
                    // the MediaStore DATA column is queried. managedQuery hands the cursor's
                    // lifecycle to the activity, so it is not closed here.
                    Cursor cursor = managedQuery(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                    int actual_image_column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    cursor.moveToFirst();
                    String img_path = cursor.getString(actual_image_column_index);
                    if (img_path != null) {
                        uploadImage(img_path);
                    } else {
                        Toast.makeText(this, "图片读取失败，请重新选择！", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case PHOTO_REQUEST_CAREMA:
                //从相机返回的数据  
                if (resultCode != 0) {
                    if (hasSdcard()) {

                        // tempFile is only assigned in camera(); without it there is no known file
                        // the camera wrote to.
                        if(tempFile != null){
                            uploadImage(tempFile.getPath());
                        }else{
                            Toast.makeText(this, "相机异常请稍后再试！", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        Toast.makeText(this, "未找到存储卡，无法存储照片！", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }

    }

    /**
     * Despite its name, this method does not send anything. On a new thread it compresses the
     * image at quality 50 into IMAGE_DIR, then passes the new path to the handler. The handler
     * adds the path to the grid on the main thread, which is required to touch the adapter.
     */
    private void uploadImage(String img_path) {
        final String temp_path = img_path;
        new Thread() {
            @Override
            public void run() {
                File file = new File(temp_path);
                file.exists();
                File f = new File(IMAGE_DIR);
                if (!f.exists()) {
                    f.mkdir();
                }
                // The timestamp gives each compressed copy its own name, so adding a second photo
                // does not overwrite the file behind an earlier grid entry.
                File suggest_photo = new File(f + "/suggest_photo" + System.currentTimeMillis() + ".jpg");
                try {
                    //压缩图片
                    NativeUtil.compressBitmap(temp_path, suggest_photo.getAbsolutePath(), 50);
                } catch (Exception e) {
                    // No compressed file: nothing is added to the grid.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(FbkcActivity.this, "图片读取失败，请重新选择！", Toast.LENGTH_SHORT).show();
                        }
                    });
                    return;
                }
                suggest_photo.exists();
                Message msg = new Message();
                // The handler matches this code to call photoPath with the path in obj.
                msg.what = 0xaaaaaaaa;
                msg.obj = suggest_photo.getAbsolutePath();
                // The handler was created as a field of the activity on the main thread, so its
                // dispatchMessage runs there and can safely update the grid.
                handler.sendMessage(msg);
            }
        }.start();


    }
    //调用相机
    public void camera() {
        // The capture target lives on external storage, so without a mounted card the camera is
        // never started.
        if (hasSdcard()) {
            File f = new File(IMAGE_DIR);
            if (!f.exists()) {
                f.mkdir();
            }
            // The timestamp prefix gives every capture a fresh file, so a retried or repeated
            // capture never reuses an old image.
            tempFile = new File(f,System.currentTimeMillis()+"_"+ PHOTO_FILE_NAME);
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(this,"ttlq.juta.net.netjutattlq",tempFile);
            } else {
                uri = Uri.fromFile(tempFile);
            }
            // Without camera permission the method only asks for it and returns.
            // onRequestPermissionsResult calls camera() again on a grant, which builds a new
            // tempFile and URI.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSION_CODE);
            }else {
                Intent intent = new Intent();
                // 指定开启系统相机的Action  
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                // Lets the camera app open the content URI that was handed to it through
                // EXTRA_OUTPUT.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                startActivityForResult(intent, PHOTO_REQUEST_CAREMA);
            }
        } else {
            Toast.makeText(this, "未找到存储卡，无法拍照！", Toast.LENGTH_SHORT).show();
        }
    }
    private boolean checkPermission(){
        // Returns true only when both the camera and the external-storage write permissions are
        // granted.
        boolean cameraPermission = (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);
        boolean storagePermission = (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
        return cameraPermission && storagePermission;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void requestPermissions() {
        requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSION_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Results for other request codes are ignored. granted starts false for an empty result
        // array, which Android delivers when the request is interrupted.
        if(requestCode == REQUEST_PERMISSION_CODE) {
            boolean granted = grantResults.length > 0;
            for(int result : grantResults){
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED){
                    granted = false;
                    break;
                }
            }
            if(granted) {
                // A grant restarts the whole capture flow rather than resuming it, since camera()
                // returned early when it made the request.
                camera();
            }else{
                Toast.makeText(this, "该功能需要授权方可使用", Toast.LENGTH_SHORT).show();
            }
        }
    }


    //判断是否有SD卡  
    public boolean hasSdcard() {
        String state = Environment.getExternalStorageState();
        // Only the fully mounted state counts as usable; read-only or removed media both return
        // false.
        return state.equals(Environment.MEDIA_MOUNTED);
    }

    //调用相册  
    public void gallery() {
        // Picks from the shared image collection; the chosen URI comes back in the
        // PHOTO_REQUEST_GALLERY branch of onActivityResult.
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.personalcenter_backl://返回
                this.finish();
                break;
            case R.id.pl_rela_data://课程数据
                // The request parameters go into the URL as the Base64 of the param's toString,
                // followed by user id, token and a millisecond timestamp.
                GkkLbtParam gkkLbtParam = new GkkLbtParam();
                gkkLbtParam.setMobiletype("1");
                String encodedGkkLbtParam = Base64Tool.encodedStr(gkkLbtParam.toString());
                HelloWordModel.getInstance(this).getGkkLbtData(SystemDatas.GetService_URL("getGkkLbtData")+encodedGkkLbtParam + SystemDatas.data(sp.getString("user_id", null), sp.getString("user_token", null),""+System.currentTimeMillis())).enqueue(new Callback<GkkLbtBean>() {
                    @Override
                    public void onResponse(Call<GkkLbtBean> call, Response<GkkLbtBean> response) {
                        try{
                            // On "成功" the names and ids are copied into the parallel arrays, and
                            // the picker opens only at the last index, so it opens once per fetch
                            // and only after both arrays are full. For example, with three entries
                            // the arrays fill at a = 0, 1 and 2, and newDialog runs at a == 2. An
                            // empty list opens nothing. Any exception, such as a null body, is
                            // swallowed, and onFailure does nothing, so a failed fetch leaves the
                            // row unchanged.
                            if(response.body().getMsg().equals("成功")){
                                if(response.body().getData().getResultDicList() != null && response.body().getData().getResultDicList().size()>=1){
                                    txt_date_name = new String[response.body().getData().getResultDicList().size()];
                                    txt_date_id = new String[response.body().getData().getResultDicList().size()];
                                    for(int a=0;a<txt_date_name.length;a++){
                                        txt_date_name[a] = response.body().getData().getResultDicList().get(a).getDicName();
                                        txt_date_id[a] = response.body().getData().getResultDicList().get(a).getId();
                                        if(a==txt_date_name.length-1){
                                            newDialog(txt_date_name,txt_date);
                                        }
                                    }
                                }
                            }else if(response.body().getRet().equals("10003")){//token异常
                                //跳转至登录页面
                                Tools.LoginOutActivity(FbkcActivity.this);
                            }
                        }catch (Exception e){

                        }
                    }
                    @Override
                    public void onFailure(Call<GkkLbtBean> call, Throwable t) {
                    }
                });
                break;
            case R.id.pl_rela_fflx://付费类型
                // Payment types are fixed locally, so this picker opens without a server call.
                newDialog(ITEMS_FFLX,txt_fflx);
                break;
            case R.id.pl_rela_jigou://机构类型
                GetTeacJgParam getTeacJgParam = new GetTeacJgParam();
                getTeacJgParam.setMobiletype("1");
                // The organisations are fetched for the logged-in teacher, using the stored
                // user_id as tid.
                getTeacJgParam.setTid(sp.getString("user_id", null));
                String encodedTeacJgParam = Base64Tool.encodedStr(getTeacJgParam.toString());
                HelloWordModel.getInstance(this).getTeacJg(SystemDatas.GetService_URL("getTeacJg")+encodedTeacJgParam + SystemDatas.data(sp.getString("user_id", null), sp.getString("user_token", null),""+System.currentTimeMillis())).enqueue(new Callback<GetTeacJgBean>() {
                    @Override
                    public void onResponse(Call<GetTeacJgBean> call, Response<GetTeacJgBean> response) {
                        try{
                            // Same pattern as the course-type fetch: names and ids are filled in
                            // parallel, and the picker opens once the last entry is copied.
                            if(response.body().getMsg().equals("成功")){
                                if(response.body().getData() != null && response.body().getData().size()>=1){
                                    txt_jg_name = new String[response.body().getData().size()];
                                    txt_jg_id = new String[response.body().getData().size()];
                                    for(int a=0;a<txt_jg_name.length;a++){
                                        txt_jg_name[a] = response.body().getData().get(a).getOrgname();
                                        txt_jg_id[a] = response.body().getData().get(a).getId();
                                        if(a==txt_jg_name.length-1){
                                            newDialog(txt_jg_name,txt_jg);
                                        }
                                    }
                                }
                            }else if(response.body().getRet().equals("10003")){//token异常
                                //跳转至登录页面
                                Tools.LoginOutActivity(FbkcActivity.this);
                            }
                        }catch (Exception e){

                        }
                    }
                    @Override
                    public void onFailure(Call<GetTeacJgBean> call, Throwable t) {
                    }
                });
                break;
            case R.id.pl_rela_sksc://上课时长
                // This local dialog hides the field that showdialog uses, so the listeners below
                // close only this time picker.
                Dialog dialog = new Dialog(FbkcActivity.this, R.style.ActionSheetDialogStyle);
                View view1 = LayoutInflater.from(this).inflate(R.layout.dialog_addtime, null);
                TextView cancel = (TextView) view1.findViewById(R.id.cancel);
                TextView enter = (TextView) view1.findViewById(R.id.enter);
                TimePicker timepicker = (TimePicker) view1.findViewById(R.id.timepicker);
                timepicker.setIs24HourView(true);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                enter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Shows hour and minute with no zero padding; for example, 9:05 becomes
                        // "9时5分". getHour and getMinute need API 23 or later.
                        txt_sksj.setText(""+timepicker.getHour()+"时"+timepicker.getMinute()+"分");
                        txt_sksj.setTextColor(getResources().getColor(R.color.colorFont2));
                        dialog.dismiss();
                    }
                });
                dialog.setContentView(view1);
                dialog.show();
                dialog.getWindow().setGravity(Gravity.BOTTOM);//底部弹出
                break;
            case R.id.but://发布

                // The checks run in form order, and the first empty or whitespace-only field shows
                // its message and stops the publish.
                if(edt_title.getText().toString().trim() == null | edt_title.getText().toString().trim().equals("")){
                    ToastUtil.show(FbkcActivity.this, "请输入标题!");
                    return;
                }
                if(edt_nr.getText().toString().trim() == null | edt_nr.getText().toString().trim().equals("")){
                    ToastUtil.show(FbkcActivity.this, "请输入内容!");
                    return;
                }
                if(edt_ks.getText().toString().trim() == null | edt_ks.getText().toString().trim().equals("")){
                    ToastUtil.show(FbkcActivity.this, "请输入课时!");
                    return;
                }
                // The picker rows keep their "请选择" placeholder until a choice is written, so
                // finding that text means nothing was picked.
                if(txt_date.getText().toString().contains("请选择")){
                    ToastUtil.show(FbkcActivity.this, "请选择课程类型!");
                    return;
                }
                if(edt_jg.getText().toString().trim() == null | edt_jg.getText().toString().trim().equals("")){
                    ToastUtil.show(FbkcActivity.this, "请输入价格!");
                    return;
                }
                if(txt_fflx.getText().toString().trim().contains("请选择")){
                    ToastUtil.show(FbkcActivity.this, "请选择付费类型!");
                    return;
                }
                if(edt_sc.getText().toString().trim() == null | edt_sc.getText().toString().trim().equals("")){
                    ToastUtil.show(FbkcActivity.this, "请输入时长!");
                    return;
                }
                if(edt_nrdg.getText().toString().trim() == null | edt_nrdg.getText().toString().trim().equals("")){
                    ToastUtil.show(FbkcActivity.this, "请输入内容大纲!");
                    return;
                }
                // At least one compressed photo must be in the grid, because the upload sends the
                // images as multipart parts.
                if(datas.size()<1){
                    ToastUtil.show(FbkcActivity.this, "请选择图片!");
                    return;
                }

                // Translates the displayed course type back to its server id. The loop stops at
                // the first match, so duplicate names resolve to the earlier id.
                for(int a=0;a<txt_date_id.length;a++){
                    if(txt_date.getText().toString().equals(txt_date_name[a])){
                        txt_date_id_select = txt_date_id[a];
                        break;
                    }
                }
                //未选择机构时机构列表尚未加载
                if(txt_jg_id != null){
                    // Same name-to-id lookup for the organisation. When no organisation list was
                    // ever fetched, txt_jg_id_select keeps its previous value, which is empty on
                    // first use.
                    for(int a=0;a<txt_jg_id.length;a++){
                        if(txt_jg.getText().toString().equals(txt_jg_name[a])){
                            txt_jg_id_select = txt_jg_id[a];
                            break;
                        }
                    }
                }

                // Disabling the button blocks a second submit while the request is in flight.
                // Every outcome of the request calls ButSet to enable it again.
                but.setClickable(false);
                but.setEnabled(false);
                // The upload itself is built in the handler's 0x123 branch.
                handler.sendEmptyMessage(0x123);
                break;
            default:
                break;
        }
    }
    /**
     * Re-enables the publish button; the request callbacks call it on success, server error,
     * exception and network failure alike.
     */
    private void ButSet(){
        but.setClickable(true);
        but.setEnabled(true);
    }
    /**
     * Shows a bottom wheel picker over s with offset 2 and initial selection 1. The confirm button
     * writes the chosen text into textView; scrolling alone changes nothing.
     */
    private void newDialog(final String s[], final TextView textView) {

        final Dialog dialog2 = new Dialog(FbkcActivity.this, R.style.ActionSheetDialogStyle);
        View view1 = LayoutInflater.from(this).inflate(R.layout.select_wheel_view, null);
        final SelectWheelView wv = (SelectWheelView) view1.findViewById(R.id.wheel_view_wv);
        TextView cancel = (TextView) view1.findViewById(R.id.cancel);
        TextView enter = (TextView) view1.findViewById(R.id.enter);
        wv.setOffset(2);
        wv.setItems(Arrays.asList(s));
        wv.setSeletion(1);
        wv.setOnSelectWheelViewListener(new SelectWheelView.OnSelectWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {

            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog2.dismiss();
            }
        });

        enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog2.dismiss();
                // With a single entry, the only value is written directly instead of asking the
                // wheel for its selection.
                if(s.length == 1){
                    textView.setText(s[0]);
                }else{
                    textView.setText(wv.getSeletedItem());
                }
                // The colour change marks the row as filled, matching the time picker.
                textView.setTextColor(getResources().getColor(R.color.colorFont2));
            }
        });

        dialog2.setContentView(view1);
        dialog2.show();
        dialog2.getWindow().setGravity(Gravity.BOTTOM);//底部弹出
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if(msg.what==0xaaaaaaaa){
                photoPath(msg.obj.toString());
            }else if(msg.what == 0x123){
                MultipartBody.Builder builder = new MultipartBody.Builder();//创建MultipartBody.Builder对象

                // Each pass adds one part named uploadData0, uploadData1 and so on. A body is
                // built on every pass, but the request is sent only on the last pass, when the
                // body holds every part. For example, three photos give parts uploadData0 to
                // uploadData2, and the request goes out at a == 2.
                for(int a=0;a<datas.size();a++){
                    String path = datas.get(a).get("path").toString();
                    File file=new File(path);//图片地址
                    RequestBody imageBody =RequestBody.create(MediaType.parse("image/png"),file);
                    String filename = file.getName();
                    builder.addFormDataPart("uploadData"+a,file.getName(),imageBody);//后台接收图片流的参数名
                    builder.setType(MultipartBody.FORM);
                    MultipartBody multipartBody = builder.build();

                    if(a == datas.size()-1){
                        FbkcParam fbkcParam = new FbkcParam();
                        fbkcParam.setDescription(edt_nr.getText().toString().trim());
                        fbkcParam.setDuration(edt_sc.getText().toString().trim());
                        fbkcParam.setMobiletype("1");
                        fbkcParam.setOutline(edt_nrdg.getText().toString().trim());
                        // Maps the payment label to the server code: "免费" gives "0", and anything
                        // else gives "1".
                        if(txt_fflx.getText().toString().equals("免费")){
                            fbkcParam.setPaytype("0");
                        }else{
                            fbkcParam.setPaytype("1");
                        }
                        fbkcParam.setTeacherid(sp.getString("user_id", null));
                        fbkcParam.setPeriod(edt_ks.getText().toString().trim());
                        fbkcParam.setPrice(edt_jg.getText().toString().trim());
                        fbkcParam.setSchooltime("");
                        fbkcParam.setTitle(edt_title.getText().toString().trim());
                        fbkcParam.setType(txt_date_id_select);
                        fbkcParam.setVideolink("123");//视频地址
                        fbkcParam.setOrgid(txt_jg_id_select);
                        // The text fields travel Base64-encoded in the URL, while the images
                        // travel in the multipart body.
                        String encodedParam = Base64Tool.encodedStr(fbkcParam.toString());

                        HelloWordModel.getInstance(FbkcActivity.this).insertGkk(SystemDatas.GetService_URL("postFbkc")+encodedParam + SystemDatas.data(sp.getString("user_id", null), sp.getString("user_token", null),""+System.currentTimeMillis()), multipartBody).enqueue(new retrofit2.Callback<FbkcBean>() {
                            @Override
                            public void onResponse(Call<FbkcBean> call, Response<FbkcBean> response) {
                                try{
                                    // "成功" closes the form, ret "10003" sends the user to login,
                                    // and any other reply shows an upload-failed toast. Every path
                                    // re-enables the button. The catch shows a message that the
                                    // hours or price are too long.
                                    if(response.body().getMsg().equals("成功")){
                                        Toast.makeText(FbkcActivity.this,"已上传",Toast.LENGTH_SHORT).show();
                                        finish();
                                    }else if(response.body().getRet().equals("10003")){//token异常
                                        //跳转至登录页面
                                        Tools.LoginOutActivity(FbkcActivity.this);
                                    }else {
                                        Toast.makeText(FbkcActivity.this,"上传失败!",Toast.LENGTH_SHORT).show();
                                    }
                                    ButSet();
                                }catch (Exception e){
                                    ToastUtil.show(FbkcActivity.this, "输入课时或价格位数过长!");
                                    ButSet();
                                }
                            }
                            @Override
                            public void onFailure(Call<FbkcBean> call, Throwable t) {
                                // A network failure only re-enables the button, with no message,
                                // so the user can tap publish again.
                                ButSet();
                            }
                        });

                    }

                }
            }
        }
    };
/**
 * 向GridView的数据源添加一张图片并刷新。
 */
public void photoPath(String path){
    //给数据源赋值
    Map<String, Object> map = new HashMap<String,Object>();
    // The "path" key is what the grid click handler and the upload loop read back.
    map.put("path", path);
    datas.add(map);
    //刷新适配器
    gridViewAddImgesAdpter.notifyDataSetChanged();


}
}
