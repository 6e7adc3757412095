/*
 * Lets a logged-in teacher view and edit a resume made of form fields plus a grid of certificate
 * photos. onCreate posts message 4660 to the handler, which fetches the saved resume and fills the
 * form and grid. Photos come from the camera or gallery, are compressed on a worker thread in
 * uploadImage, and return to the main thread as message -1431655766, which photoPath appends to
 * datas. Submit checks every field, moves "http" entries out of datas into picpath_http and posts
 * message 291, whose branch sends the encoded form and the remaining local files as multipart to
 * insertGrjl. Pickers write straight into the TextViews that submit reads back.
 */
package ttlq.juta.net.netjutattlq;

import android.Manifest;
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.liangmutian.mypicker.DatePickerDialog;
import com.example.liangmutian.mypicker.DateUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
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
import ttlq.juta.net.netjutattlq.bean.GetGrjlBean;
import ttlq.juta.net.netjutattlq.bean.GetGrjlParam;
import ttlq.juta.net.netjutattlq.bean.GkkLbtBean;
import ttlq.juta.net.netjutattlq.bean.GkkLbtParam;
import ttlq.juta.net.netjutattlq.bean.GrjlParam;
import ttlq.juta.net.netjutattlq.cityselect.CityPickerDialog;
import ttlq.juta.net.netjutattlq.model.GridViewAddImgesAdpter;
import ttlq.juta.net.netjutattlq.utils.Base64Tool;
import ttlq.juta.net.netjutattlq.utils.HelloWordModel;
import ttlq.juta.net.netjutattlq.utils.SelectWheelView;
import ttlq.juta.net.netjutattlq.utils.SystemDatas;
import ttlq.juta.net.netjutattlq.utils.ToastUtil;
import ttlq.juta.net.netjutattlq.utils.Tools;

/**
 * ResumeActivity---简历信息
 */
public class ResumeActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout personalcenter_backl;//返回
    private RelativeLayout pl_rela_address;//选择地址
    private RelativeLayout pl_rela_xb;//选择男女
    private RelativeLayout pl_rela_data;//选择年月日
    private RelativeLayout pl_rela_jg;//选择擅长乐器
    private RelativeLayout pl_rela_jl;//选择教龄
    private Button but;//提交

    /**
     * Opened in onCreate on the "JuTa" file; read here for user_mobile, user_id and user_token,
     * the last two going into every request URL.
     */
    private SharedPreferences sp;//存储用户信息
    private TextView txt_phone;//电话号
    private EditText edt_name;//真实姓名
    private TextView txt_xb;//性别
    private TextView txt_date;//出生日期
    private TextView txt_city;//城市地址
    private TextView txt_yq;//擅长乐器
    private TextView txt_jl;//教龄
    private EditText edt_byxx;//毕业学校
    private EditText edt_zy;//专业
    private EditText edt_qt;//其他信息

    /**
     * Holds only the photo-source sheet from showdialog, so its item listeners can dismiss it; the
     * date and wheel dialogs use their own locals.
     */
    private Dialog dialog;

    /**
     * Replaced with a new picker on every tap of the address row.
     */
    private CityPickerDialog cityPickerDialog;

    /**
     * Gender code sent as sex: 1 or 2. It starts at 1 and is overwritten by the loaded resume or
     * by the XbActivity result.
     */
    private int xb = 1;

    /**
     * Used by both permission request paths; onRequestPermissionsResult ignores results under any
     * other code.
     */
    private static final int REQUEST_PERMISSION_CODE = 101;
    /**
     * Fixed choices for the teaching-age wheel; unlike the instrument list they are not fetched
     * from the server.
     */
    private static final String[] ITEMS_JL = {"1年以下", "1-3年", "3-5年"};

    /**
     * Each entry in datas is a map with a single "path" key, holding either a local compressed
     * file path or a remote certificate URL.
     */
    private GridView gw;
    private List<Map<String, Object>> datas;
    /**
     * Built over the same datas list, so every change to datas must be followed by
     * notifyDataSetChanged to show in the grid.
     */
    private GridViewAddImgesAdpter gridViewAddImgesAdpter;
    /**
     * Target file for the camera shot; camera() sets it before launching capture, and the
     * PHOTO_REQUEST_CAREMA result reads it back.
     */
    private File tempFile;
    /**
     * Both photo request codes differ from 1, the code used for the gender activity, so
     * onActivityResult can tell the three results apart.
     */
    private final int PHOTO_REQUEST_CAREMA = 99;
    private final int PHOTO_REQUEST_GALLERY = 992;
    /**
     * Computed once per instance from the external storage root; camera shots and compressed
     * copies both land here.
     */
    private final String IMAGE_DIR = Environment.getExternalStorageDirectory() + "/gridview/";
    private final String PHOTO_FILE_NAME = "temp_photo.jpg";
    /**
     * Semicolon-joined remote URLs sent as picpath; filled by the submit loop from datas entries
     * that contain "http".
     */
    private String picpath_http = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resume);
        // Hands this activity to the application singleton's onActivityCreate before any view is
        // wired.
        TtlqApplication.getmInstance().onActivityCreate(this);
        personalcenter_backl = (LinearLayout) findViewById(R.id.personalcenter_backl);
        pl_rela_address = (RelativeLayout) findViewById(R.id.pl_rela_address);
        pl_rela_xb = (RelativeLayout) findViewById(R.id.pl_rela_xb);
        pl_rela_data = (RelativeLayout) findViewById(R.id.pl_rela_data);
        pl_rela_jg = (RelativeLayout) findViewById(R.id.pl_rela_jg);
        pl_rela_jl = (RelativeLayout) findViewById(R.id.pl_rela_jl);
        txt_phone = (TextView) findViewById(R.id.txt_phone);
        edt_name = (EditText) findViewById(R.id.edt_name);
        edt_byxx = (EditText) findViewById(R.id.edt_byxx);
        edt_zy = (EditText) findViewById(R.id.edt_zy);
        edt_qt = (EditText) findViewById(R.id.edt_qt);
        txt_xb = (TextView) findViewById(R.id.txt_xb);
        txt_yq = (TextView) findViewById(R.id.txt_yq);
        txt_jl = (TextView) findViewById(R.id.txt_jl);
        but = (Button) findViewById(R.id.but);
        txt_city = (TextView) findViewById(R.id.txt_city);
        txt_date = (TextView) findViewById(R.id.txt_date);
        pl_rela_jl.setOnClickListener(this);
        pl_rela_jg.setOnClickListener(this);
        pl_rela_data.setOnClickListener(this);
        pl_rela_xb.setOnClickListener(this);
        but.setOnClickListener(this);
        personalcenter_backl.setOnClickListener(this);
        pl_rela_address.setOnClickListener(this);
        sp = getSharedPreferences("JuTa", MainActivity.MODE_PRIVATE);
        gw = (GridView) findViewById(R.id.gw);
        datas = new ArrayList<>();
        // The adapter gets the live datas reference rather than a copy of it.
        gridViewAddImgesAdpter = new GridViewAddImgesAdpter(datas, this);
        gw.setAdapter(gridViewAddImgesAdpter);
        gw.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                try {
                    // A tapped cell with a path opens PhotoActivity on it. Any tap that throws,
                    // such as position 2 when datas holds 2 entries or an entry whose path is
                    // null, lands in the catch and opens the photo-source sheet instead.
                    if (datas != null && datas.get(position).get("path").toString() != null) {
                        Intent intent_photo = new Intent(ResumeActivity.this, PhotoActivity.class);
                        intent_photo.putExtra("picpath", datas.get(position).get("path").toString());
                        startActivity(intent_photo);
                    } else {
                        showdialog();
                    }
                } catch (Exception err) {
                    showdialog();
                }

            }
        });
        txt_phone.setText(sp.getString("user_mobile", null));
        // Posted rather than called, so the resume fetch runs from the main looper after onCreate
        // has returned.
        handler.sendEmptyMessage(4660);//获取老师个人简历信息
    }

    //弹出上传照片的dialog

    public void showdialog() {
        // Builds a bottom sheet with camera, gallery and cancel choices.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_add_picture, null);
        TextView tv_camera = (TextView) view.findViewById(R.id.tv_camera);
        TextView tv_gallery = (TextView) view.findViewById(R.id.tv_gallery);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        dialog = new Dialog(this, R.style.custom_dialog);
        dialog.setContentView(view);
        Window w = dialog.getWindow();
        w.setGravity(Gravity.BOTTOM);
        Display d = getWindowManager().getDefaultDisplay(); // Activity继承了Context，所以直接就可以获取了。
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        // Stretches the sheet to the full display width; it is shown before its listeners are
        // attached, but no tap can arrive in between.
        p.width = d.getWidth(); //宽度设置为屏幕的宽度
        dialog.getWindow().setAttributes(p);
        dialog.show();

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tv_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each choice dismisses the sheet before starting its flow, so the sheet is not
                // left open behind the camera or gallery screen.
                dialog.dismiss();
                /**
                 * 拍照
                 */
                camera();

            }
        });
        tv_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                gallery();

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatches on which request produced the result: 1 for the gender screen, then the
        // camera and gallery codes.
        switch (requestCode) {
            case 1:
                try {
                    // With a cancelled gender pick data is null, getExtras throws, and the empty
                    // catch leaves the text and xb unchanged.
                    String xb = data.getExtras().getString("xb");
                    if (xb != null) {
                        // "0" shows 男 with xb 1; any other value, for example "1", shows 女 with xb
                        // 2.
                        if (xb.equals("0")) {
                            //男
                            txt_xb.setText("男");
                            this.xb = 1;
                        } else {
                            txt_xb.setText("女");
                            this.xb = 2;
                        }
                        txt_xb.setTextColor(getResources().getColor(R.color.colorFont2));
                    }
                } catch (Exception err) {
                }
                break;
            case PHOTO_REQUEST_CAREMA:
                // A resultCode of 0 is RESULT_CANCELED, so a cancelled capture does nothing;
                // otherwise the file written to tempFile is compressed.
                if (resultCode != 0) {
                    if (hasSdcard()) {
                        if (tempFile != null) {
                            uploadImage(tempFile.getPath());// 上传
                        } else {
                            Toast.makeText(ResumeActivity.this, "相机异常请稍后再试！", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        Toast.makeText(ResumeActivity.this, "未找到存储卡，无法存储照片！", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case PHOTO_REQUEST_GALLERY:
                if (data != null) {
                    // 得到图片的全路径
                    Uri uri = data.getData();
                    // Resolves the picked content Uri to a file path through the DATA column;
                    // managedQuery leaves the cursor's lifecycle to the activity.
                    String[] proj = {MediaStore.Images.Media.DATA};
                    Cursor cursor = managedQuery(uri, proj, null, null, null);
                    int column_index = cursor
                            .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    // Reads the first row only, since a single pick returns one image.
                    cursor.moveToFirst();
                    uploadImage(cursor.getString(column_index)); // 上传
                }
                break;
        }
    }

    /**
     * Runs the compression on a new thread so reading and writing the image does not block the UI,
     * then hands the result back through the handler.
     */
    private void uploadImage(final String comp_path) {
        Thread th = new Thread() {

            @Override
            public void run() {
                File compressedFile = new File(comp_path);
                if (compressedFile.exists()) {
                }

                File dirs = new File(IMAGE_DIR);
                if (!dirs.exists()) {
                    // mkdir creates only the last directory level, which is enough because the
                    // storage root already exists.
                    dirs.mkdir();
                }
                // Output is named suggest_photo plus the current milliseconds plus .jpg, so each
                // upload gets a new file and none overwrites an earlier one.
                File file = new File(dirs
                        + "/suggest_photo" + System.currentTimeMillis() + ".jpg");

                try {
                    // Writes a copy of comp_path at quality 50 into the new file; any exception is
                    // swallowed by the empty catch.
                    NativeUtil.compressBitmap(comp_path,
                            file.getAbsolutePath(), 50);// 压缩后得到的图片
                } catch (Exception e) {
                }
                if (file.exists()) {
                }

                // The message carries the output path; the handler was created on the main thread,
                // so photoPath then runs there, where touching the adapter is allowed.
                Message mesg = new Message();
                mesg.what = -1431655766;
                mesg.obj = file.getAbsolutePath();
                handler.sendMessage(mesg);

            }

        };
        th.start();
    }

    /**
     * 启动相机拍照
     */
    public void camera() {
        // Capture needs mounted storage because the photo is written to a file in IMAGE_DIR.
        if (hasSdcard()) {
            File dirs = new File(IMAGE_DIR);
            if (!dirs.exists()) {
                dirs.mkdir();
            }
            // Named from the current milliseconds plus _temp_photo.jpg, so repeated shots do not
            // overwrite each other.
            tempFile = new File(dirs,
                    System.currentTimeMillis() + "_" + PHOTO_FILE_NAME);
            // From API 24 a file Uri cannot be handed to another app, so a FileProvider content
            // Uri under this package's authority is used there; older versions take a plain file
            // Uri.
            Uri photoURI = Build.VERSION.SDK_INT >= 24 ?
                    FileProvider.getUriForFile(this, "ttlq.juta.net.netjutattlq", tempFile) :
                    Uri.fromFile(tempFile);
            // Without camera permission it asks for it and returns; a granted result calls
            // camera() again, which makes a new tempFile.
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSION_CODE);
                return;
            }
            Intent intentFromCapture = new Intent();
            intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            // Grants the camera app read access to the content Uri that EXTRA_OUTPUT points it at.
            intentFromCapture.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intentFromCapture.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            intentFromCapture.addCategory(Intent.CATEGORY_DEFAULT);
            startActivityForResult(intentFromCapture, PHOTO_REQUEST_CAREMA);
        } else {
            Toast.makeText(this, "未找到存储卡，无法拍照！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * True only when both the camera and write-storage permissions are granted.
     */
    private boolean checkPermission() {
        boolean cameraPermissionGranted = ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        boolean writePermissionGranted = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        return cameraPermissionGranted && writePermissionGranted;
    }

    /**
     * Activity.requestPermissions exists only from API 23, hence the annotation; it uses the same
     * request code, so its result goes through onRequestPermissionsResult.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void requestPermissions() {
        requestPermissions(new String[]{Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSION_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A grant here restarts camera(); a denial only shows a toast.
        if (requestCode == REQUEST_PERMISSION_CODE) {
            boolean result = false;
            for (int i : grantResults) {
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    result = false;
                    break;
                } else {
                    result = true;
                }
            }
            if (result) {
                camera();
            } else {
                Toast.makeText(this, "该功能需要授权方可使用", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 方法描述：判断SD卡是否存在
     */
    public boolean hasSdcard() {
        String state = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts, so storage mounted read-only is reported as absent.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 图库获取图片
     */
    public void gallery() {
        // 激活系统图库，选择一张图片
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // 开启一个带有返回值的Activity，请求码为PHOTO_REQUEST_GALLERY
        startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
    }

    /**
     * 选择年月日
     *
     * @param list
     * @param textView
     */
    private void showDateDialog(List<Integer> list, final TextView textView, final RelativeLayout relativeLayout) {
        // list holds year, month and day from DateUtil; each one is passed to the builder minus
        // one.
        DatePickerDialog.Builder builder = new DatePickerDialog.Builder(this);
        builder.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int[] date) {
                // Month and day are zero-padded to two digits, so year 1990, month 3, day 7
                // becomes "1990/03/07".
                textView.setText(date[0] + "/" + ((date[1] > 9 ? date[1] : "0" + date[1])) + "/"
                        + (date[2] > 9 ? date[2] : "0" + date[2]));
                textView.setTextColor(getResources().getColor(R.color.colorFont2));
                // Both select and cancel re-enable the date row that onClick disabled, so only one
                // date dialog can be open at a time.
                pl_rela_data.setClickable(true);
                pl_rela_data.setEnabled(true);
            }

            @Override
            public void onCancel() {
                pl_rela_data.setClickable(true);
                pl_rela_data.setEnabled(true);
            }
        }).setSelectYear(list.get(0) - 1)
                .setSelectMonth(list.get(1) - 1)
                .setSelectDay(list.get(2) - 1);
        // Caps the picker at today's year, month and day.
        builder.setMaxYear(DateUtil.getYear());
        builder.setMaxMonth(DateUtil.getDateForString(DateUtil.getToday()).get(1));
        builder.setMaxDay(DateUtil.getDateForString(DateUtil.getToday()).get(2));
        DatePickerDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the id of the clicked row or button; every row listener is registered in
        // onCreate.
        switch (view.getId()) {
            case R.id.personalcenter_backl://返回
                finish();
                break;
            case R.id.pl_rela_address://选择地址
                // onSure joins the three parts with dashes, so province A, city B and district C
                // show as "A-B-C"; detailAddress is not used.
                cityPickerDialog = new CityPickerDialog(this);
                cityPickerDialog.setCallback(new CityPickerDialog.OnClickCallback() {
                    @Override
                    public void onSure(String province, String city, String district, String detailAddress) {
                        txt_city.setText(province + "-" + city + "-" + district);
                        txt_city.setTextColor(getResources().getColor(R.color.colorFont2));
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                cityPickerDialog.show();
                break;
            case R.id.but://提交
                // Checks run in form order and stop at the first failure with a toast. Picker
                // fields count as unset while their text still contains the 请选择 prompt.
                if ((edt_name.getText().toString().trim() == null) |
                        (edt_name.getText().toString().trim().equals(""))) {
                    ToastUtil.show(ResumeActivity.this, "请输入真实姓名!");
                } else if (txt_xb.getText().toString().contains("请选择")) {
                    ToastUtil.show(ResumeActivity.this, "请选择性别!");
                } else if (txt_date.getText().toString().contains("请选择")) {
                    ToastUtil.show(ResumeActivity.this, "请选择出生日期!");
                } else if (txt_city.getText().toString().contains("请选择")) {
                    ToastUtil.show(ResumeActivity.this, "请选择地址!");
                } else if (txt_yq.getText().toString().contains("请选择")) {
                    ToastUtil.show(ResumeActivity.this, "请选择擅长乐器!");
                } else if (txt_jl.getText().toString().contains("请选择")) {
                    ToastUtil.show(ResumeActivity.this, "请选择教龄!");
                } else if ((edt_byxx.getText().toString().trim() == null) |
                        (edt_byxx.getText().toString().trim().equals(""))) {
                    ToastUtil.show(ResumeActivity.this, "请输入毕业学校!");
                } else if ((edt_zy.getText().toString().trim() == null) |
                        (edt_zy.getText().toString().trim().equals(""))) {
                    ToastUtil.show(ResumeActivity.this, "请输入专业!");
                } else if ((edt_qt.getText().toString().trim() == null) |
                        (edt_qt.getText().toString().trim().equals(""))) {
                    ToastUtil.show(ResumeActivity.this, "请输入其他信息!");
                } else {
                    // Moves each remote entry from datas into picpath_http, stepping i back after
                    // a removal so the shifted item is not skipped. For [http1, local, http2],
                    // http1 is appended and removed, local stays, then http2 is appended and
                    // removed; the loop leaves datas as [local] and picpath_http as
                    // "http1;http2;".
                    for (int i = 0; i < datas.size(); i++) {
                        if (datas.get(i).get("path").toString().contains("http")) {
                            picpath_http += datas.get(i).get("path").toString() + ";";
                            datas.remove(i);
                            if (datas.size() == 1) {
                                if (datas.get(0).get("path").toString().contains("http")) {
                                    picpath_http += datas.get(0).get("path").toString() + ";";
                                    datas.remove(0);
                                }
                                break;
                            }
                            // 删除后下一项前移到当前位置
                            i--;
                        }
                    }
                    // Only local files remain in datas when the 291 branch builds the multipart
                    // body.
                    handler.sendEmptyMessage(291);//老师编辑个人信息
                }
                break;
            case R.id.pl_rela_xb://选择性别
                Intent intent = new Intent(this, XbActivity.class);
                // Request code 1 is the case that onActivityResult reads the xb extra under.
                startActivityForResult(intent, 1);
                break;
            case R.id.pl_rela_data://选择出生日期
                // Disabled until the date dialog's select or cancel callback turns it back on.
                pl_rela_data.setClickable(false);
                pl_rela_data.setEnabled(false);
                // Builds today's date as year-month-day text for DateUtil; MONTH gets +1 because
                // Calendar months start at 0.
                showDateDialog(DateUtil.getDateForString(Calendar.getInstance().get(Calendar.YEAR) + "-"
                        + (Calendar.getInstance().get(Calendar.MONTH) + 1) + "-" +
                        Calendar.getInstance().get(Calendar.DATE)), txt_date, pl_rela_data);
                break;
            case R.id.pl_rela_jg://选择擅长乐器
                GkkLbtParam gkkLbtParam = new GkkLbtParam();
                gkkLbtParam.setMobiletype("1");
                // The param's toString is Base64-encoded and appended to the service URL, followed
                // by SystemDatas.data built from the user id, the token and the current
                // milliseconds.
                String encodedStrgkkLbtParam = Base64Tool.encodedStr(gkkLbtParam.toString());
                HelloWordModel.getInstance(ResumeActivity.this).getGkkLbtData(SystemDatas.GetService_URL("getGkkLbtData") + encodedStrgkkLbtParam +
                        SystemDatas.data(sp.getString("user_id", null),
                                sp.getString("user_token", null), System.currentTimeMillis() + "")).enqueue(new Callback<GkkLbtBean>() {
                    @Override
                    public void onResponse(Call<GkkLbtBean> call, Response<GkkLbtBean> response) {
                        try {
                            // On success each dicName becomes a wheel item, and the dialog opens
                            // on the last pass, once the array is full; an empty or null list
                            // opens nothing.
                            if (response.body().getMsg().equals("成功")) {
                                String[] yqItems;
                                if ((response.body().getData().getResultDicList() != null) &&
                                        (response.body().getData().getResultDicList().size() >= 1)) {
                                    yqItems = new String[response.body().getData().getResultDicList().size()];
                                    for (int i = 0; i < yqItems.length; i++) {
                                        yqItems[i] = response.body().getData().getResultDicList().
                                                get(i).getDicName();
                                        if (i == yqItems.length - 1) {
                                            newDialog(yqItems, txt_yq);
                                        }

                                    }
                                }
                            } else if (response.body().getRet().equals("10003")) {
                                Tools.LoginOutActivity(ResumeActivity.this);
                            }
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onFailure(Call<GkkLbtBean> call, Throwable t) {
                    }
                });

                break;
            case R.id.pl_rela_jl://选择教龄
                // Teaching age uses the fixed ITEMS_JL array, so no request is needed.
                newDialog(ITEMS_JL, txt_jl);
                break;
        }
    }

    /**
     * Adds one grid entry; used both for freshly compressed photos and for certificate URLs loaded
     * from the server.
     */
    public void photoPath(String picpath) {
        Map<String, Object> map = new HashMap<>();
        map.put("path", picpath);
        datas.add(map);
        gridViewAddImgesAdpter.notifyDataSetChanged();
    }

    /**
     * Runs on the main thread and handles three message codes: a compressed photo path, submit
     * (291) and loading the resume (4660).
     */
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            // The base dispatch runs first, then the code branches on msg.what.
            super.dispatchMessage(msg);
            if (msg.what == -1431655766) {
                photoPath(msg.obj.toString());
            } else if (msg.what == 291) {
                //老师编辑个人信息
                MultipartBody.Builder builder = new MultipartBody.Builder();
                // Each local file becomes part "uploadData" plus its index, typed image/png. The
                // body is rebuilt on every pass but sent only at the last index, so with 2 files
                // it carries uploadData0 and uploadData1.
                if (datas.size() >= 1) {
                    for (int i = 0; i < datas.size(); i++) {
                        File f = new File(datas.get(i).get("path").toString());
                        RequestBody body = RequestBody.create(MediaType.parse("image/png"), f);
                        builder.addFormDataPart("uploadData" + i, f.getName(), body);
                        builder.setType(MultipartBody.FORM);
                        MultipartBody requestBody = builder.build();

                        if (i == datas.size() - 1) {
                            // Every field is read back from the views as text, so the values sent
                            // are exactly what the pickers and edit boxes show.
                            GrjlParam grjlParam = new GrjlParam();
                            grjlParam.setBirthdate(txt_date.getText().toString().trim());
                            grjlParam.setCity(txt_city.getText().toString().trim());
                            grjlParam.setGraduation(edt_byxx.getText().toString().trim());
                            grjlParam.setMobile(txt_phone.getText().toString().trim());
                            grjlParam.setMobiletype("1");
                            grjlParam.setName(edt_name.getText().toString().trim());
                            // Sends 1 or 2, as loaded or as set by the gender result in
                            // onActivityResult.
                            grjlParam.setSex(xb + "");
                            grjlParam.setSpeciality(edt_zy.getText().toString().trim());
                            grjlParam.setStrength(txt_yq.getText().toString().trim());
                            grjlParam.setTeachage(txt_jl.getText().toString().trim());
                            grjlParam.setTid(sp.getString("user_id", null));
                            grjlParam.setSelfevalu(edt_qt.getText().toString().trim());
                            grjlParam.setPicpath(picpath_http);
                            // The encoded form goes in the URL; only the file parts travel in the
                            // multipart body.
                            String encodedStrgrjlParam = Base64Tool.encodedStr(grjlParam.toString());
                            HelloWordModel.getInstance(ResumeActivity.this).
                                    insertGrjl(SystemDatas.GetService_URL("insertGrjl")
                                            + encodedStrgrjlParam + SystemDatas.data(sp.getString("user_id", null),
                                            sp.getString("user_token", null), System.currentTimeMillis() + ""), requestBody).
                                    enqueue(new retrofit2.Callback<FbkcBean>() {
                                        @Override
                                        public void onResponse(Call<FbkcBean> call, Response<FbkcBean> response) {

                                            try {
                                                // Success shows a toast and closes the screen; ret
                                                // "10003" logs the user out; any other reply shows
                                                // the edit-failed toast.
                                                if (response.body().getMsg().equals("成功")) {
                                                    Toast.makeText(ResumeActivity.this, "编辑成功", Toast.LENGTH_SHORT).show();
                                                    finish();
                                                } else if (response.body().getRet().equals("10003")) {
                                                    Tools.LoginOutActivity(ResumeActivity.this);
                                                } else {
                                                    Toast.makeText(ResumeActivity.this, "编辑失败!", Toast.LENGTH_SHORT).show();
                                                }
                                            } catch (Exception err) {
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<FbkcBean> call, Throwable t) {

                                        }

                                    });
                        }
                    }
                } else {
                    MultipartBody.Builder builder1 = new MultipartBody.Builder();
                    // OkHttp's MultipartBody.build throws when no part has been added, so an empty
                    // placeholder part stands in when there are no local files.
                    builder1.addFormDataPart("uploadData" + 0, "", RequestBody.create(null, ""));
                    builder1.setType(MultipartBody.FORM);
                    MultipartBody requestBody = builder1.build();
                    GrjlParam grjlParam = new GrjlParam();
                    grjlParam.setBirthdate(txt_date.getText().toString().trim());
                    grjlParam.setCity(txt_city.getText().toString().trim());
                    grjlParam.setGraduation(edt_byxx.getText().toString().trim());
                    grjlParam.setMobile(txt_phone.getText().toString().trim());
                    grjlParam.setMobiletype("1");
                    grjlParam.setName(edt_name.getText().toString().trim());
                    grjlParam.setSex(xb + "");
                    grjlParam.setSpeciality(edt_zy.getText().toString().trim());
                    grjlParam.setStrength(txt_yq.getText().toString().trim());
                    grjlParam.setTeachage(txt_jl.getText().toString().trim());
                    grjlParam.setTid(sp.getString("user_id", null));
                    grjlParam.setSelfevalu(edt_qt.getText().toString().trim());
                    // picpath_http still carries any remote URLs moved out of datas by the submit
                    // loop.
                    grjlParam.setPicpath(picpath_http);
                    String encodedStrgrjlParam = Base64Tool.encodedStr(grjlParam.toString());
                    HelloWordModel.getInstance(ResumeActivity.this).
                            insertGrjl(SystemDatas.GetService_URL("insertGrjl") + encodedStrgrjlParam
                                    + SystemDatas.data(sp.getString("user_id", null), sp.getString("user_token", null),
                                    System.currentTimeMillis() + ""), requestBody).
                            enqueue(new retrofit2.Callback<FbkcBean>() {
                                @Override
                                public void onResponse(Call<FbkcBean> call, Response<FbkcBean> response) {
                                    try {
                                        if (response.body().getMsg().equals("成功")) {
                                            Toast.makeText(ResumeActivity.this, "编辑成功", Toast.LENGTH_SHORT).show();
                                            finish();
                                        } else if (response.body().getRet().equals("10003")) {
                                            Tools.LoginOutActivity(ResumeActivity.this);
                                        } else {
                                            Toast.makeText(ResumeActivity.this, "编辑失败!", Toast.LENGTH_SHORT).show();
                                        }
                                    } catch (Exception err) {

                                    }
                                }

                                @Override
                                public void onFailure(Call<FbkcBean> call, Throwable t) {
                                }
                            });
                }
            } else if (msg.what == 4660) {
                //获取老师个人简历信息
                GetGrjlParam getGrjlParam = new GetGrjlParam();
                // Only the teacher id and mobile type are sent; the remaining identity travels in
                // the SystemDatas.data suffix.
                getGrjlParam.setMobiletype("1");
                getGrjlParam.setTid(sp.getString("user_id", null));
                String encodedStrgetGrjlParam = Base64Tool.encodedStr(getGrjlParam.toString());
                HelloWordModel.getInstance(ResumeActivity.this).getGrjl(SystemDatas.GetService_URL("getGrjl") + encodedStrgetGrjlParam +
                        SystemDatas.data(sp.getString("user_id", null),
                                sp.getString("user_token", null), System.currentTimeMillis() + "")).enqueue(new retrofit2.Callback<GetGrjlBean>() {
                    @Override
                    public void onResponse(Call<GetGrjlBean> call, Response<GetGrjlBean> response) {
                        try {
                            if (response.body().getMsg().equals("成功")) {
                                // Only the first record in the returned data is used.
                                edt_name.setText(response.body().getData().get(0).getName());
                                // The server code "1" shows as 男 and anything else as 女, and xb
                                // follows it.
                                xb = (response.body().getData().get(0).getSex() + "").equals("1") ? 1 : 2;
                                if ((response.body().getData().get(0).getSex() + "").equals("1")) {
                                    txt_xb.setText("男");
                                } else {
                                    txt_xb.setText("女");
                                }
                                // A null field makes toString throw; the catch then stops filling,
                                // so fields set earlier keep their loaded values and later ones
                                // keep their prompts.
                                txt_date.setText(response.body().getData().get(0).getBirthdate().toString());
                                txt_city.setText(response.body().getData().get(0).getCity().toString());
                                txt_yq.setText(response.body().getData().get(0).getStrength());
                                txt_jl.setText(response.body().getData().get(0).getTeachage().toString());
                                edt_byxx.setText(response.body().getData().get(0).getGraduation().toString());
                                edt_zy.setText(response.body().getData().get(0).getSpeciality().toString());
                                edt_qt.setText(response.body().getData().get(0).getSelfevalu());
                                // Switches every field to colorFont2, the same color the pickers
                                // set once a value has been chosen.
                                edt_name.setTextColor(getResources().getColor(R.color.colorFont2));
                                txt_xb.setTextColor(getResources().getColor(R.color.colorFont2));
                                txt_date.setTextColor(getResources().getColor(R.color.colorFont2));
                                txt_city.setTextColor(getResources().getColor(R.color.colorFont2));
                                txt_yq.setTextColor(getResources().getColor(R.color.colorFont2));
                                txt_jl.setTextColor(getResources().getColor(R.color.colorFont2));
                                edt_byxx.setTextColor(getResources().getColor(R.color.colorFont2));
                                edt_zy.setTextColor(getResources().getColor(R.color.colorFont2));
                                edt_qt.setTextColor(getResources().getColor(R.color.colorFont2));
                                // Certificate text such as "u1;u2;" is split into u1 and u2, since
                                // split drops the trailing empty string, and each becomes a grid
                                // entry; a value with no ";" adds nothing.
                                if (response.body().getData().get(0).getCertificate().contains(";")) {
                                    String[] certificatePaths = response.body().getData().get(0).getCertificate().split(";");
                                    for (int i = 0; i < certificatePaths.length; i++) {
                                        photoPath(certificatePaths[i]);
                                    }
                                }
                            } else if (response.body().getRet().equals("10003")) {
                                Tools.LoginOutActivity(ResumeActivity.this);
                            }
                        } catch (Exception err) {

                        }
                    }

                    @Override
                    public void onFailure(Call<GetGrjlBean> call, Throwable t) {
                    }

                });
            }
        }
    };

    /**
     * 弹框伸缩按钮
     *
     * @param items
     */
    private void newDialog(String[] items, final TextView textView) {

        // Bottom wheel dialog shared by the instrument and teaching-age rows; textView is the
        // field that the chosen item is written into.
        final Dialog dialog = new Dialog(ResumeActivity.this, R.style.ActionSheetDialogStyle);
        //填充对话框的布局
        View inflate = LayoutInflater.from(ResumeActivity.this).inflate(R.layout.select_wheel_view, null);
        //初始化控件
        final SelectWheelView wv = (SelectWheelView) inflate.findViewById(R.id.wheel_view_wv);
        TextView cancel = (TextView) inflate.findViewById(R.id.cancel);
        TextView enter = (TextView) inflate.findViewById(R.id.enter);
        // Sets the wheel's offset to 2 and preselects index 1, so on confirm without scrolling the
        // second item, such as "1-3年", is written.
        wv.setOffset(2);
        wv.setItems(Arrays.asList(items));
        wv.setSeletion(1);
        wv.setOnSelectWheelViewListener(new SelectWheelView.OnSelectWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
            }
        });
        //设置按钮的点击事件
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
                // Only the enter button writes the choice; onSelected is empty, so scrolling alone
                // changes nothing.
                textView.setText(wv.getSeletedItem());
                textView.setTextColor(getResources().getColor(R.color.colorFont2));
            }
        });
        //将布局设置给Dialog
        dialog.setContentView(inflate);
        //获取当前Activity所在的窗体
        Window dialogWindow = dialog.getWindow();
        // The window is anchored to the bottom right after show, by setGravity on the window that
        // dialogWindow holds.
        dialog.show();
        //设置Dialog距离底部的偏移量
        dialogWindow.setGravity(Gravity.BOTTOM);

    }

}
