/*
 * Lets a teacher fill in and submit a lesson record for one student. The record holds text fields
 * (typed or picked from server-supplied option lists), a date with start and end times, four
 * five-star ratings, any number of photos and a voice note of just under a minute. Network and
 * disk work runs on background threads or Retrofit callbacks, and results come back to the main
 * thread through mHandler, whose message codes select option loading, photo insertion, payment and
 * authorisation results, and the two record uploads. onCreate reads the student from the Intent,
 * wires the views to onClick and sends the options request; the submit button validates the form
 * before sending the submit message. Photos go from camera or gallery through uploadImage, which
 * compresses them and posts the path so photoPath can add it to the datas list behind the grid.
 * The recording file name depends on num, so recording, playback and upload reach the same PCM
 * file only while num is unchanged.
 */
package ttlq.juta.net.netjutattlq;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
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

import ttlq.juta.net.netjutattlq.bean.FbkcBean;
import ttlq.juta.net.netjutattlq.bean.GetNewJkBean;
import ttlq.juta.net.netjutattlq.bean.GetNewJkParam;
import ttlq.juta.net.netjutattlq.bean.InsertXxKcJlParam;
import ttlq.juta.net.netjutattlq.bean.InsertXxKcJlParam2;
import ttlq.juta.net.netjutattlq.model.GridViewAddImgesAdpter;
import ttlq.juta.net.netjutattlq.utils.AuthResult;
import ttlq.juta.net.netjutattlq.utils.Base64Tool;
import ttlq.juta.net.netjutattlq.utils.DateUtil;
import ttlq.juta.net.netjutattlq.utils.HelloWordModel;
import ttlq.juta.net.netjutattlq.utils.PayResult;
import ttlq.juta.net.netjutattlq.utils.PcmToWav;
import ttlq.juta.net.netjutattlq.utils.SelectWheelView;
import ttlq.juta.net.netjutattlq.utils.SystemDatas;
import ttlq.juta.net.netjutattlq.utils.ToastUtil;
import ttlq.juta.net.netjutattlq.utils.Tools;

/**
 * Form state lives in plain fields shared by the click handlers and mHandler, which both run on
 * the main thread; isPlaying is also read by the playback thread.
 */
@SuppressLint("HandlerLeak")
public class KhjlActivity4 extends BaseActivity implements View.OnClickListener {
    /**
     * Request code for the camera permission; onRequestPermissionsResult matches it before
     * retrying camera().
     */
    private static final int REQUEST_PERMISSION_CODE = 101;
    /**
     * Message codes for mHandler: SDK_PAY_FLAG is what the payment thread posts and lands in the
     * branch for 1, and SDK_AUTH_FLAG matches the branch for 2.
     */
    private static final int SDK_AUTH_FLAG = 2;
    private static final int SDK_PAY_FLAG = 1;
    private LinearLayout linear_ktbx;
    private ImageView img_my_shezhi;
    //展示的学生名称控件
    private TextView txt_name, txt_teac_name;
    //语音组件相关
    private Button but_ly, but_bf, but1, but2;
    private ProgressBar progressbar;
    /**
     * Drives both the recording cut-off and the playback progress; the tick listeners parse its
     * text as MM:SS.
     */
    private Chronometer chro;//录音倒计时
    private TextView txt_add, txt_del, txt_seqp, txt_sefw, txt_sebs, txt_sesx, txt_sejz, txt_sezyyd;
    //学生信息相关
    private SharedPreferences sp;
    /**
     * All six come from the launching Intent in onCreate and are null when the extra is absent;
     * orderId is sent as courseid, but only by the submit upload.
     */
    private String stuName, stuId, stuPath, type, kcId, orderId;
    /**
     * Trimmed contents of these become the record's fields; every one except edit_pj must be
     * non-empty before submit is allowed.
     */
    private EditText edit_qp, edit_fw, edit_remark, edit_pj, edit_bs, edit_sx, edit_jz, edit_yd;
    /**
     * The date, start time and end time; their texts are joined into the classhours value of both
     * uploads.
     */
    private TextView txt_time, txt_time2, txt_time3;
    private ImageView img, img2;
    private LinearLayout linear;
    private GridView gw;
    private GridViewAddImgesAdpter gridViewAddImgesAdpter;
    /**
     * One map per attached photo, keyed "path" to the compressed copy; the adapter renders this
     * same list, so every change must be followed by notifyDataSetChanged on the main thread.
     */
    private List<Map<String, Object>> datas;
    /**
     * The photo-source sheet built by showdialog; each of its buttons dismisses it through this
     * field.
     */
    private Dialog dialog;
    /**
     * Target file handed to the camera; camera() sets it before launching so onActivityResult can
     * read the picture back from it.
     */
    private File tempFile;
    private final int PHOTO_REQUEST_CAREMA = 99;// 从相机中取
    private final int PHOTO_REQUEST_GALLERY = 992;// 从相册中取
    /**
     * Camera captures and compressed copies both go in this folder on external storage; it is
     * created with mkdir, which makes only the last level.
     */
    private final String IMAGE_DIR = Environment.getExternalStorageDirectory() + "/gridview/";
    private final String PHOTO_FILE_NAME = "temp_photo.jpg";
    /**
     * Four rows of five star images, index 0 being the first star; the ChangeStar handlers keep
     * each row's lit stars as a run starting at index 0.
     */
    private ImageView[] sk = new ImageView[5], jz = new ImageView[5], yf = new ImageView[5], lg = new ImageView[5];
    /**
     * Index of the highest lit star in each row, -1 when none is lit; uploads send the value plus
     * one, so index 4 becomes "5", and submit refuses while any row is still -1.
     */
    private int sk_max = -1, jz_max = -1, yf_max = -1, lg_max = -1;
    /**
     * Toggled by the play button; the playback thread writes samples only while it is true, so
     * clearing it silences output while that thread drains the rest of the file.
     */
    private boolean isPlaying = false;//是否正在播放录音
    /**
     * Option lists for the five picker dialogs, filled from the options reply by matching each
     * entry's name; each stays null until then, which newDialog treats as nothing to show.
     */
    private String[] s_lxfw, s_lxbs, s_lxsx, s_lxjz, s_lxyd;
    /**
     * Random four-digit tag chosen at each recording start; it names the PCM and WAV files, so
     * playback and submit reach the latest recording through it.
     */
    private int num;

    /**
     * Created on the main thread with no looper argument, so every branch runs on the main looper;
     * background threads post here to touch views and datas.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Posted by uploadImage once a compressed copy exists; obj holds its absolute path.
            if (msg.what == -1431655766) {//添加相册缓存路径
                photoPath(msg.obj.toString());
            } else if (msg.what == 74582) {//获取练习范围
                // Asks the server for the option lists; the parameter object is Base64-encoded via
                // Base64Tool and appended to the service URL, followed by SystemDatas.data built
                // from the stored user id, token and current time in milliseconds.
                GetNewJkParam getNewJkParam = new GetNewJkParam();
                getNewJkParam.setMobiletype("1");
                getNewJkParam.setTid(sp.getString("user_id", null));
                String encodedParam = Base64Tool.encodedStr(getNewJkParam.toString());
                HelloWordModel.getInstance(KhjlActivity4.this).getNewJk(SystemDatas.GetService_URL("getNewJk") + encodedParam + SystemDatas.data(sp.getString("user_id", null), sp.getString("user_token", null), System.currentTimeMillis() + "")).enqueue(new retrofit2.Callback<GetNewJkBean>() {
                    @Override
                    public void onResponse(Call<GetNewJkBean> call, retrofit2.Response<GetNewJkBean> response) {
                        // An empty body ends here quietly, leaving every option array null so the
                        // pickers stay closed.
                        if (response.body() == null) {
                            return;
                        }
                        if (response.body().getMsg().equals("成功")) {
                            // Entries are matched by a substring of their name, not by position;
                            // separate ifs mean one name can fill two arrays, and a later entry
                            // for the same label replaces an earlier one.
                            for (int i = 0; i < response.body().getData().size(); i++) {//循环解析成功后获取到的数据
                                if (response.body().getData().get(i).getPracname().contains("练习范围")) {
                                    // Copies the detail list into a new array of the same length,
                                    // e.g. a three-item detail list gives a three-element s_lxfw;
                                    // the same copy is repeated for each label below.
                                    s_lxfw = new String[response.body().getData().get(i).getPracdetailarry().size()];
                                    for (int j = 0; j < s_lxfw.length; j++) {
                                        s_lxfw[j] = response.body().getData().get(i).getPracdetailarry().get(j);
                                    }
                                }
                                if (response.body().getData().get(i).getPracname().contains("练习遍数")) {
                                    s_lxbs = new String[response.body().getData().get(i).getPracdetailarry().size()];
                                    for (int j = 0; j < s_lxbs.length; j++) {
                                        s_lxbs[j] = response.body().getData().get(i).getPracdetailarry().get(j);
                                    }
                                }
                                if (response.body().getData().get(i).getPracname().contains("手型")) {
                                    s_lxsx = new String[response.body().getData().get(i).getPracdetailarry().size()];
                                    for (int j = 0; j < s_lxsx.length; j++) {
                                        s_lxsx[j] = response.body().getData().get(i).getPracdetailarry().get(j);
                                    }
                                }
                                if (response.body().getData().get(i).getPracname().contains("节奏")) {
                                    s_lxjz = new String[response.body().getData().get(i).getPracdetailarry().size()];
                                    for (int j = 0; j < s_lxjz.length; j++) {
                                        s_lxjz[j] = response.body().getData().get(i).getPracdetailarry().get(j);
                                    }
                                }
                                if (response.body().getData().get(i).getPracname().contains("注意要点")) {
                                    s_lxyd = new String[response.body().getData().get(i).getPracdetailarry().size()];
                                    for (int j = 0; j < s_lxyd.length; j++) {
                                        s_lxyd[j] = response.body().getData().get(i).getPracdetailarry().get(j);
                                    }
                                }
                            }
                        } else {
                            // A reply without the success message but with ret "10003" hands the
                            // activity to Tools.LoginOutActivity; other rets are ignored.
                            if (response.body().getRet().equals("10003")) {
                                Tools.LoginOutActivity(KhjlActivity4.this);
                            }
                        }
                    }

                    // A network failure is ignored, so the pickers simply stay unavailable.
                    @Override
                    public void onFailure(Call<GetNewJkBean> call, Throwable t) {

                    }
                });
            } else if (msg.what == 1) {//支付宝支付
                // obj is the result map the payment thread got from PayTask.payV2; only its
                // resultStatus decides which toast appears.
                @SuppressWarnings("unchecked")
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                /**
                 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                 */
                String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                String resultStatus = payResult.getResultStatus();
                // TextUtils.equals is null-safe, so a missing status falls to the failure toast
                // like any status other than "9000".
                if (TextUtils.equals(resultStatus, "9000")) {
                    Toast.makeText(KhjlActivity4.this, "支付成功", Toast.LENGTH_SHORT)
                            .show();
                } else {
                    Toast.makeText(KhjlActivity4.this, "支付失败", Toast.LENGTH_SHORT).show();
                }
            } else if (msg.what == 2) {//支付宝授权
                @SuppressWarnings("unchecked")
                AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                String resultStatus = authResult.getResultStatus();
                // 判断resultStatus 为“9000”且result_code 为“200”则代表授权成功
                if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                    Toast.makeText(KhjlActivity4.this, "授权成功", Toast.LENGTH_SHORT).show();
                } else {
                    // 其他状态值则为授权失败
                    Toast.makeText(KhjlActivity4.this, "授权失败", Toast.LENGTH_SHORT).show();
                }
            } else if (msg.what == 291) {//提交课程记录
                // One builder collects every part of the submit upload: the voice note first when
                // one exists, then the photos, or a single empty part when there are none.
                MultipartBody.Builder builder = new MultipartBody.Builder();
                // The file is found by num alone, so only the most recent recording is sent; with
                // num still 0 the name is 0khly.pcm.
                File voice = new File(getExternalFilesDir(Environment.DIRECTORY_MUSIC), num + "khly.pcm");
                if (voice.exists()) {
                    // The WAV path is the PCM path with its extension swapped, e.g.
                    // .../5500khly.pcm becomes .../5500khly.wav, which is the file wavFile names
                    // just below.
                    String desFileTo = voice.getAbsolutePath().replace(".pcm", ".wav");
                    List<String> filePathsTo = new ArrayList<>();
                    filePathsTo.add(voice.getAbsolutePath());
                    // Wraps the single PCM file into a WAV at desFileTo; the existence check after
                    // it covers a conversion that produced nothing.
                    PcmToWav.mergePCMFilesToWAVFile(filePathsTo, desFileTo);//合成一个wav文件
                    File wavFile = new File(getExternalFilesDir(Environment.DIRECTORY_MUSIC), num + "khly.wav");
                    if (wavFile.exists()) {
                        // 创建 RequestBody，用于封装构建RequestBody
                        RequestBody body = RequestBody.create(MediaType.parse("audio/mp3"), wavFile);
                        wavFile.getName();
                        // The voice part uses key uploadData55, apart from the photo keys
                        // uploadData0, uploadData1 and so on; because this same builder is reused
                        // below, the part rides along in whichever body is finally sent.
                        builder.addFormDataPart("uploadData" + 55, wavFile.getName(), body);//注意此处key值
                        builder.setType(MultipartBody.FORM);
                        MultipartBody multipartBody2 = builder.build();
                    }
                }
                // With at least one photo, the request is sent from inside the loop once the last
                // part has been added.
                if (datas.size() >= 1) {
                    for (int i = 0; i < datas.size(); i++) {
                        // Each map in datas must hold a "path" entry; the file there is sent as
                        // image/png under its own name and key uploadData plus its index.
                        String pathNew = datas.get(i).get("path").toString();
                        File file = new File(pathNew);
                        // 创建 RequestBody，用于封装构建RequestBody
                        RequestBody body = RequestBody.create(MediaType.parse("image/png"), file);
                        //添加需要上传的文件 --- 如果是多个文件->循环添加
                        file.getName();
                        builder.addFormDataPart("uploadData" + i, file.getName(), body);
                        builder.setType(MultipartBody.FORM);
                        // A body is built on each pass, but only the one from the last pass,
                        // holding every part added so far, reaches the request.
                        MultipartBody multipartBody = builder.build();
                        if (i == (datas.size() - 1)) {
                            InsertXxKcJlParam2 insertXxKcJlParam2 = new InsertXxKcJlParam2();
                            // classhours joins the pickers as date, space, start, dash, end, e.g.
                            // the date text followed by " 09:00-10:30".
                            insertXxKcJlParam2.setClasshours(txt_time.getText().toString() + " " + txt_time2.getText().toString() + "-" + txt_time3.getText().toString());
                            insertXxKcJlParam2.setCourse(edit_qp.getText().toString().trim());
                            insertXxKcJlParam2.setCourseid(orderId);
                            insertXxKcJlParam2.setExercises(edit_bs.getText().toString().trim());
                            insertXxKcJlParam2.setHandtype(edit_sx.getText().toString().trim());
                            insertXxKcJlParam2.setPoints(edit_yd.getText().toString().trim());
                            insertXxKcJlParam2.setPracrange(edit_fw.getText().toString().trim());
                            insertXxKcJlParam2.setRemark(edit_remark.getText().toString().trim());
                            insertXxKcJlParam2.setRhythm(edit_jz.getText().toString().trim());
                            insertXxKcJlParam2.setStudentid(stuId);
                            // With photos attached tostuelu is "5"; the no-photo branch below
                            // sends "0", while toteachelu is "5" in both.
                            insertXxKcJlParam2.setTostuelu("5");
                            insertXxKcJlParam2.setToteachelu("5");
                            insertXxKcJlParam2.setTeacherid(sp.getString("user_id", null));
                            insertXxKcJlParam2.setTtextelu(edit_pj.getText().toString().trim());
                            insertXxKcJlParam2.setMobiletype("1");
                            insertXxKcJlParam2.setClassflag("1");
                            //添加选择的星数
                            insertXxKcJlParam2.setForm((sk_max + 1) + "");
                            // Like form above, each rating is the highest lit index plus one: yf
                            // goes to noteaccuracy, jz to rhyaccuracy and lg to consistency, e.g.
                            // three lit jz stars give jz_max 2 and rhyaccuracy "3".
                            insertXxKcJlParam2.setNoteaccuracy((yf_max + 1) + "");
                            insertXxKcJlParam2.setRhyaccuracy((jz_max + 1) + "");
                            insertXxKcJlParam2.setConsistency((lg_max + 1) + "");
                            //获取结束上课时间
                            insertXxKcJlParam2.setEndtime(DateUtil.getNowTimeWithSeconds());
                            // The whole parameter object travels in the URL, serialised by its
                            // toString and Base64-encoded; the multipart body carries only the
                            // files.
                            String encodedParam = Base64Tool.encodedStr(insertXxKcJlParam2.toString());
                            // Sends the record with the last-built body; the same reply handling
                            // is repeated in each of the four upload calls in this handler.
                            HelloWordModel.getInstance(KhjlActivity4.this).saveCourserecord(SystemDatas.GetService_URL("saveCourserecord") + encodedParam + SystemDatas.data(sp.getString("user_id", null), sp.getString("user_token", null), System.currentTimeMillis() + ""), multipartBody).enqueue(new retrofit2.Callback<FbkcBean>() {
                                @Override
                                public void onResponse(Call<FbkcBean> call, retrofit2.Response<FbkcBean> response) {
                                    // A success message toasts and finishes the activity, and any
                                    // other message is shown as is; a null body throws inside the
                                    // try and is swallowed, so nothing appears.
                                    try {
                                        if (response.body().getMsg().equals("成功")) {
                                            ToastUtil.show(KhjlActivity4.this, "评价成功!");
                                            finish();
                                        } else {
                                            ToastUtil.show(KhjlActivity4.this, response.body().getMsg());
                                        }
                                    } catch (Exception e) {

                                    }
                                }

                                // A network failure is ignored and the form stays open.
                                @Override
                                public void onFailure(Call<FbkcBean> call, Throwable t) {

                                }
                            });
                        }
                    }
                } else {
                    // builder1 is the same builder, so a voice part added above is sent alongside
                    // this placeholder.
                    MultipartBody.Builder builder1 = builder;
                    // With no photos an empty part named uploadData0 with an empty filename is
                    // still added, because OkHttp's MultipartBody.Builder refuses to build a body
                    // with no parts.
                    RequestBody body1 = RequestBody.create(null, "");
                    builder1.addFormDataPart("uploadData" + 0, "", body1);
                    builder1.setType(MultipartBody.FORM);
                    MultipartBody multipartBody1 = builder1.build();
                    InsertXxKcJlParam2 insertXxKcJlParam2 = new InsertXxKcJlParam2();
                    insertXxKcJlParam2.setClasshours(txt_time.getText().toString() + " " + txt_time2.getText().toString() + "-" + txt_time3.getText().toString());
                    insertXxKcJlParam2.setCourse(edit_qp.getText().toString().trim());
                    insertXxKcJlParam2.setCourseid(orderId);
                    insertXxKcJlParam2.setExercises(edit_bs.getText().toString().trim());
                    // Unlike the photo branch, tostuelu is "0" here.
                    insertXxKcJlParam2.setTostuelu("0");
                    insertXxKcJlParam2.setToteachelu("5");
                    insertXxKcJlParam2.setHandtype(edit_sx.getText().toString().trim());
                    insertXxKcJlParam2.setPoints(edit_yd.getText().toString().trim());
                    insertXxKcJlParam2.setPracrange(edit_fw.getText().toString().trim());
                    insertXxKcJlParam2.setRemark(edit_remark.getText().toString().trim());
                    insertXxKcJlParam2.setRhythm(edit_jz.getText().toString().trim());
                    insertXxKcJlParam2.setStudentid(stuId);
                    insertXxKcJlParam2.setTeacherid(sp.getString("user_id", null));
                    insertXxKcJlParam2.setTtextelu(edit_pj.getText().toString().trim());
                    insertXxKcJlParam2.setMobiletype("1");
                    insertXxKcJlParam2.setClassflag("1");
                    //添加选择的星数
                    insertXxKcJlParam2.setForm((sk_max + 1) + "");
                    insertXxKcJlParam2.setNoteaccuracy((yf_max + 1) + "");
                    insertXxKcJlParam2.setRhyaccuracy((jz_max + 1) + "");
                    insertXxKcJlParam2.setConsistency((lg_max + 1) + "");
                    insertXxKcJlParam2.setEndtime(DateUtil.getNowTimeWithSeconds());
                    String encodedParam = Base64Tool.encodedStr(insertXxKcJlParam2.toString());
                    // Same endpoint, parameters and reply handling as the photo branch, but
                    // sending the placeholder body.
                    HelloWordModel.getInstance(KhjlActivity4.this).saveCourserecord(SystemDatas.GetService_URL("saveCourserecord") + encodedParam + SystemDatas.data(sp.getString("user_id", null), sp.getString("user_token", null), System.currentTimeMillis() + ""), multipartBody1).enqueue(new retrofit2.Callback<FbkcBean>() {
                        @Override
                        public void onResponse(Call<FbkcBean> call, retrofit2.Response<FbkcBean> response) {
                            try {
                                if (response.body().getMsg().equals("成功")) {
                                    ToastUtil.show(KhjlActivity4.this, "评价成功!");
                                    finish();
                                } else {
                                    ToastUtil.show(KhjlActivity4.this, response.body().getMsg());
                                }
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onFailure(Call<FbkcBean> call, Throwable t) {

                        }
                    });
                }
            } else if (msg.what == 74565) {//保存离线记录
                // Offline save uses a fresh builder holding photos only, no voice part, and posts
                // to the saveOffinleJl service.
                MultipartBody.Builder builder = new MultipartBody.Builder();
                if (datas.size() >= 1) {
                    for (int i = 0; i < datas.size(); i++) {
                        String pathNew = datas.get(i).get("path").toString();
                        File file = new File(pathNew);
                        // 创建 RequestBody，用于封装构建RequestBody
                        RequestBody body = RequestBody.create(MediaType.parse("image/png"), file);
                        //添加需要上传的文件 --- 如果是多个文件->循环添加
                        file.getName();
                        builder.addFormDataPart("uploadData" + i, file.getName(), body);
                        builder.setType(MultipartBody.FORM);
                        MultipartBody multipartBody = builder.build();
                        if (i == (datas.size() - 1)) {
                            // The offline parameters leave out courseid, tostuelu, toteachelu,
                            // classflag, the end time and all four ratings that the submit path
                            // sends.
                            InsertXxKcJlParam insertXxKcJlParam = new InsertXxKcJlParam();
                            insertXxKcJlParam.setClasshours(txt_time.getText().toString() + " " + txt_time2.getText().toString() + "-" + txt_time3.getText().toString());
                            insertXxKcJlParam.setCourse(edit_qp.getText().toString().trim());
                            insertXxKcJlParam.setExercises(edit_bs.getText().toString().trim());
                            insertXxKcJlParam.setHandtype(edit_sx.getText().toString().trim());
                            insertXxKcJlParam.setPoints(edit_yd.getText().toString().trim());
                            insertXxKcJlParam.setPracrange(edit_fw.getText().toString().trim());
                            insertXxKcJlParam.setRemark(edit_remark.getText().toString().trim());
                            insertXxKcJlParam.setRhythm(edit_jz.getText().toString().trim());
                            insertXxKcJlParam.setStudentid(stuId);
                            insertXxKcJlParam.setTeacherid(sp.getString("user_id", null));
                            insertXxKcJlParam.setTtextelu(edit_pj.getText().toString().trim());
                            insertXxKcJlParam.setMobiletype("1");
                            String encodedParam = Base64Tool.encodedStr(insertXxKcJlParam.toString());
                            // As in the submit path, the body from the last pass is sent, and a
                            // success reply finishes the activity.
                            HelloWordModel.getInstance(KhjlActivity4.this).saveOfflineJl(SystemDatas.GetService_URL("saveOffinleJl") + encodedParam + SystemDatas.data(sp.getString("user_id", null), sp.getString("user_token", null), System.currentTimeMillis() + ""), multipartBody).enqueue(new retrofit2.Callback<FbkcBean>() {
                                @Override
                                public void onResponse(Call<FbkcBean> call, retrofit2.Response<FbkcBean> response) {
                                    try {
                                        if (response.body().getMsg().equals("成功")) {
                                            ToastUtil.show(KhjlActivity4.this, "评价成功!");
                                            finish();
                                        } else {
                                            ToastUtil.show(KhjlActivity4.this, response.body().getMsg());
                                        }
                                    } catch (Exception e) {

                                    }
                                }

                                @Override
                                public void onFailure(Call<FbkcBean> call, Throwable t) {

                                }
                            });
                        }
                    }
                } else {
                    // A new builder again, since this path never adds a voice part; the empty
                    // uploadData0 part keeps the body buildable.
                    MultipartBody.Builder builder1 = new MultipartBody.Builder();
                    RequestBody body1 = RequestBody.create(null, "");
                    builder1.addFormDataPart("uploadData" + 0, "", body1);
                    builder1.setType(MultipartBody.FORM);
                    MultipartBody multipartBody1 = builder1.build();
                    InsertXxKcJlParam insertXxKcJlParam = new InsertXxKcJlParam();
                    insertXxKcJlParam.setClasshours(txt_time.getText().toString() + " " + txt_time2.getText().toString() + "-" + txt_time3.getText().toString());
                    insertXxKcJlParam.setCourse(edit_qp.getText().toString().trim());
                    insertXxKcJlParam.setExercises(edit_bs.getText().toString().trim());
                    insertXxKcJlParam.setHandtype(edit_sx.getText().toString().trim());
                    insertXxKcJlParam.setPoints(edit_yd.getText().toString().trim());
                    insertXxKcJlParam.setPracrange(edit_fw.getText().toString().trim());
                    insertXxKcJlParam.setRemark(edit_remark.getText().toString().trim());
                    insertXxKcJlParam.setRhythm(edit_jz.getText().toString().trim());
                    insertXxKcJlParam.setStudentid(stuId);
                    insertXxKcJlParam.setTeacherid(sp.getString("user_id", null));
                    insertXxKcJlParam.setTtextelu(edit_pj.getText().toString().trim());
                    insertXxKcJlParam.setMobiletype("1");
                    String encodedParam = Base64Tool.encodedStr(insertXxKcJlParam.toString());
                    HelloWordModel.getInstance(KhjlActivity4.this).saveOfflineJl(SystemDatas.GetService_URL("saveOffinleJl") + encodedParam + SystemDatas.data(sp.getString("user_id", null), sp.getString("user_token", null), System.currentTimeMillis() + ""), multipartBody1).enqueue(new retrofit2.Callback<FbkcBean>() {
                        @Override
                        public void onResponse(Call<FbkcBean> call, retrofit2.Response<FbkcBean> response) {
                            try {
                                if (response.body().getMsg().equals("成功")) {
                                    ToastUtil.show(KhjlActivity4.this, "评价成功!");
                                    finish();
                                } else {
                                    ToastUtil.show(KhjlActivity4.this, response.body().getMsg());
                                }
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onFailure(Call<FbkcBean> call, Throwable t) {

                        }
                    });
                }
            }
        }
    };

    /**
     * Reads the student extras, binds views and listeners, loads both avatars, then sends code
     * 74582 so the option lists start loading as soon as the screen opens.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_khjl4);
        // Hands this activity to the application object's onActivityCreate before any view work.
        TtlqApplication.getmInstance().onActivityCreate(this);
        // The JuTa preferences supply user_id, user_token, username and juta_user_pic for requests
        // and the teacher header.
        sp = this.getSharedPreferences("JuTa", Context.MODE_PRIVATE);
        stuName = getIntent().getStringExtra("stuName");
        stuId = getIntent().getStringExtra("stuid");
        stuPath = getIntent().getStringExtra("stuPath");
        // type may be null. The check below is wrapped in a try block, and the one in the submit
        // handler compares from the constant.
        type = getIntent().getStringExtra("type");
        kcId = getIntent().getStringExtra("kcId");
        orderId = getIntent().getStringExtra("orderId");
        linear_ktbx = findViewById(R.id.linear_ktbx);
        img_my_shezhi = findViewById(R.id.img_my_shezhi);
        txt_name = findViewById(R.id.txt_name);
        txt_teac_name = findViewById(R.id.txt_teac_name);
        but_ly = findViewById(R.id.but_ly);
        but_bf = findViewById(R.id.but_bf);
        progressbar = findViewById(R.id.progressbar);
        chro = findViewById(R.id.chro);
        but1 = findViewById(R.id.but1);
        but2 = findViewById(R.id.but2);
        txt_add = findViewById(R.id.txt_add);
        txt_del = findViewById(R.id.txt_del);
        txt_seqp = findViewById(R.id.txt_seqp);
        txt_sefw = findViewById(R.id.txt_sefw);
        txt_sebs = findViewById(R.id.txt_sebs);
        txt_sesx = findViewById(R.id.txt_sesx);
        txt_sejz = findViewById(R.id.txt_sejz);
        txt_sezyyd = findViewById(R.id.txt_sezyyd);
        edit_qp = findViewById(R.id.edit_qp);
        edit_fw = findViewById(R.id.edit_fw);
        edit_remark = findViewById(R.id.edit_remark);
        edit_pj = findViewById(R.id.edit_pj);
        edit_bs = findViewById(R.id.edit_bs);
        edit_sx = findViewById(R.id.edit_sx);
        edit_jz = findViewById(R.id.edit_jz);
        edit_yd = findViewById(R.id.edit_yd);
        //星级图片
        sk[0] = findViewById(R.id.sk_img0);
        sk[1] = findViewById(R.id.sk_img1);
        sk[2] = findViewById(R.id.sk_img2);
        sk[3] = findViewById(R.id.sk_img3);
        sk[4] = findViewById(R.id.sk_img4);
        jz[0] = findViewById(R.id.jz_img0);
        jz[1] = findViewById(R.id.jz_img1);
        jz[2] = findViewById(R.id.jz_img2);
        jz[3] = findViewById(R.id.jz_img3);
        jz[4] = findViewById(R.id.jz_img4);
        yf[0] = findViewById(R.id.yf_img0);
        yf[1] = findViewById(R.id.yf_img1);
        yf[2] = findViewById(R.id.yf_img2);
        yf[3] = findViewById(R.id.yf_img3);
        yf[4] = findViewById(R.id.yf_img4);
        lg[0] = findViewById(R.id.lg_img0);
        lg[1] = findViewById(R.id.lg_img1);
        lg[2] = findViewById(R.id.lg_img2);
        lg[3] = findViewById(R.id.lg_img3);
        lg[4] = findViewById(R.id.lg_img4);
        // Every button, text trigger and star image below routes to the single onClick switch,
        // keyed by view id.
        but1.setOnClickListener(this);
        but2.setOnClickListener(this);
        txt_sefw.setOnClickListener(this);
        txt_seqp.setOnClickListener(this);
        txt_sebs.setOnClickListener(this);
        txt_sesx.setOnClickListener(this);
        txt_sejz.setOnClickListener(this);
        txt_sezyyd.setOnClickListener(this);
        but_ly.setOnClickListener(this);
        but_bf.setOnClickListener(this);
        txt_add.setOnClickListener(this);
        txt_del.setOnClickListener(this);
        sk[0].setOnClickListener(this);
        sk[1].setOnClickListener(this);
        sk[2].setOnClickListener(this);
        sk[3].setOnClickListener(this);
        sk[4].setOnClickListener(this);
        jz[0].setOnClickListener(this);
        jz[1].setOnClickListener(this);
        jz[2].setOnClickListener(this);
        jz[3].setOnClickListener(this);
        jz[4].setOnClickListener(this);
        yf[0].setOnClickListener(this);
        yf[1].setOnClickListener(this);
        yf[2].setOnClickListener(this);
        yf[3].setOnClickListener(this);
        yf[4].setOnClickListener(this);
        lg[0].setOnClickListener(this);
        lg[1].setOnClickListener(this);
        lg[2].setOnClickListener(this);
        lg[3].setOnClickListener(this);
        lg[4].setOnClickListener(this);
        //初始化控件实例
        txt_time = (TextView) findViewById(R.id.txt_time);
        txt_time2 = (TextView) findViewById(R.id.txt_time2);
        txt_time3 = (TextView) findViewById(R.id.txt_time3);
        img = (ImageView) findViewById(R.id.img);
        img2 = (ImageView) findViewById(R.id.img2);
        linear = (LinearLayout) findViewById(R.id.linear);
        //绑定点击事件
        txt_time.setOnClickListener(this);
        txt_time2.setOnClickListener(this);
        txt_time3.setOnClickListener(this);
        linear.setOnClickListener(this);
        img_my_shezhi.setOnClickListener(this);
        // Playback stays disabled until a recording reaches its limit, since before that there is
        // no finished PCM file to play.
        but_bf.setEnabled(false);
        but_bf.setClickable(false);
        but_bf.setBackground(getResources().getDrawable(R.drawable.icon_bofang_n));
        gw = (GridView) this.findViewById(R.id.gw);
        // The list is created empty and shared by reference with the adapter, so later adds need
        // only a notify.
        datas = new ArrayList<Map<String, Object>>();
        gridViewAddImgesAdpter = new GridViewAddImgesAdpter(datas, this);
        gw.setAdapter(gridViewAddImgesAdpter);
        gw.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // A filled cell opens the viewer with its photo path; a position past the end
                    // of datas makes get throw, and the catch opens the photo-source sheet
                    // instead.
                    if (null != datas && datas.get(position).get("path").toString() != null) {
                        // 已有图片的选项，跳转至查看图片的界面
                        Intent intent = new Intent(KhjlActivity4.this, PhotoActivity.class);
                        intent.putExtra("picpath", datas.get(position).get("path").toString());
                        startActivity(intent);
                    } else {
                        // 如果是最后一个选项，则弹出上传图片的对话框
                        showdialog();
                    }
                } catch (Exception e) {
                    showdialog();
                }
            }
        });
        txt_name.setText(stuName);
        //学生头像
        Glide.with(this).load(stuPath).asBitmap().centerCrop().into(new BitmapImageViewTarget(img) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), resource);
                circularBitmapDrawable.setCircular(true);
                img.setImageDrawable(circularBitmapDrawable);
            }
        });
        //老师头像
        Glide.with(this).load(sp.getString("juta_user_pic", null)).asBitmap().centerCrop().into(new BitmapImageViewTarget(img2) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), resource);
                circularBitmapDrawable.setCircular(true);
                img2.setImageDrawable(circularBitmapDrawable);
            }
        });
        //老师名字
        txt_teac_name.setText(sp.getString("username", null) + "老师说：");
        // The panel is set visible before the type test runs, so it shows for every type.
        try {
            linear_ktbx.setVisibility(View.VISIBLE);
            if (type.equals("ktbx")) {
                linear_ktbx.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {

        }
        //开始请求数据
        mHandler.sendEmptyMessage(74582);
    }

    /**
     * Shows a full-width bottom sheet offering camera, gallery or cancel; each choice dismisses
     * the sheet first, and camera() or gallery() then starts an activity whose result returns to
     * onActivityResult.
     */
    public void showdialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_add_picture, null);
        TextView tv_camera = (TextView) view.findViewById(R.id.tv_camera);
        TextView tv_gallery = (TextView) view.findViewById(R.id.tv_gallery);
        final TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        dialog = new Dialog(this, R.style.custom_dialog);
        dialog.setContentView(view);
        //对话框显示在底部
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        //获取手机最大界面宽度，使得dialog展示上时看起来好看
        Display d = getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); //获取对话框当前的参数值
        // Stretches the sheet to the full display width in pixels, applied through setAttributes
        // after the dialog's window exists.
        p.width = d.getWidth(); //宽度设置为屏幕宽度
        dialog.getWindow().setAttributes(p);//设置生效
        dialog.show();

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
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes end in uploadImage, which compresses off the main thread and adds the
        // copy to the grid.
        switch (requestCode) {
            case PHOTO_REQUEST_GALLERY:
                if (data != null) {
                    Uri uri = data.getData();
                    // managedQuery ties the cursor to this activity's lifecycle; the DATA column
                    // yields a file-system path, which the compression step takes as a string.
                    Cursor cursor = managedQuery(uri, new String[]{MediaStore.Images.Media.DATA},
                            null, null, null);
                    int column_index = cursor
                            .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    // An empty cursor or an item without a path adds nothing.
                    if (!cursor.moveToFirst() || cursor.getString(column_index) == null) {
                        break;
                    }
                    String path = cursor.getString(column_index);
                    uploadImage(path);
                }
                break;
            case PHOTO_REQUEST_CAREMA:
                // Any result other than RESULT_CANCELED is taken to mean that the camera wrote to
                // tempFile.
                if (resultCode != RESULT_CANCELED) {
                    // The storage check repeats the one made before capture, since tempFile sits
                    // on external storage.
                    if (hasSdcard()) {
                        if (tempFile != null) {
                            // The result Intent is not read; the picture is taken from tempFile,
                            // the file passed as EXTRA_OUTPUT.
                            uploadImage(tempFile.getPath());
                        } else {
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
     * Compresses the picked or captured picture into a new JPEG in IMAGE_DIR on a background
     * thread, passing 50 to NativeUtil.compressBitmap, then posts the new path to mHandler so the
     * list and grid change on the main thread.
     */
    private void uploadImage(final String path) {
        new Thread() {
            @Override
            public void run() {
                File f = new File(path);
                boolean one = f.exists();
                File dirFile = new File(IMAGE_DIR);
                if (!dirFile.exists()) {
                    dirFile.mkdir();
                }

                // The name is suggest_photo, the millisecond clock and .jpg, so picks made at
                // different moments get different files and never overwrite the source.
                File myCaptureFile = new File(dirFile + "/" + "suggest_photo"
                        + System.currentTimeMillis() + ".jpg");
                // If compression throws, no file exists and nothing is posted.
                try {
                    NativeUtil.compressBitmap(path, myCaptureFile.getAbsolutePath(), 50);
                } catch (Exception e) {
                }

                if (!myCaptureFile.exists()) {
                    return;
                }
                // Posting the path to mHandler moves the list change onto the main thread.
                Message msg = new Message();
                msg.what = -1431655766;
                msg.obj = myCaptureFile.getAbsolutePath();
                mHandler.sendMessage(msg);

            }
        }.start();
    }

    /*
     * 拍照获取图片
     */
    public void camera() {
        // Prepares a fresh capture file, then either launches the camera or asks for CAMERA
        // permission; a grant leads onRequestPermissionsResult to call camera() again, which makes
        // another tempFile.
        if (hasSdcard()) {
            File dirFile = new File(IMAGE_DIR);
            if (!dirFile.exists()) {
                dirFile.mkdir();
            }
            //用于保存调用相机拍照后所生成的文件
            tempFile = new File(dirFile, System.currentTimeMillis() + "_" + PHOTO_FILE_NAME);
            Uri contentUri;
            if (Build.VERSION.SDK_INT >= 24) {
                //如果在Android7.0以上,使用FileProvider获取Uri
                contentUri = FileProvider.getUriForFile(this,
                        "ttlq.juta.net.netjutattlq", tempFile);
            } else {
                contentUri = Uri.fromFile(tempFile);
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSION_CODE);
            } else {
                //跳转到调用系统相机
                Intent intent = new Intent();
                intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
                // Grants the receiving camera read access to the content URI along with the output
                // target.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                startActivityForResult(intent, PHOTO_REQUEST_CAREMA);
            }
        } else {
            Toast.makeText(this, "未找到存储卡，无法拍照！", Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the camera request is handled; a granted result reruns camera(), anything else
        // shows a toast, and an empty result array, as when the request is interrupted, leaves
        // result false and also toasts.
        if (requestCode == REQUEST_PERMISSION_CODE) {
            boolean result = false;
            for (int a = 0; a < grantResults.length; a++) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    result = true;
                } else {
                    result = false;
                    break;
                }
            }
            if (result){
                camera();
            }else {
                Toast.makeText(this, "该功能需要授权方可使用", Toast.LENGTH_SHORT).show();
            }
        }
    }
    /*
     * 判断sdcard是否被挂载
     */
    public boolean hasSdcard() {
        // True only when external storage is mounted read-write; a read-only mount counts as
        // absent.
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /*
     * 从相册获取
     */
    public void gallery() {
        // 激活系统图库，选择一张图片
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // 开启一个带有返回值的Activity，请求码为PHOTO_REQUEST_GALLERY
        startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
    }

    /**
     * Single dispatcher for every registered view; cases with an empty body do nothing.
     */
    @SuppressLint({"SimpleDateFormat", "ResourceAsColor", "SetTextI18n", "ClickableViewAccessibility"})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_my_shezhi://退出页面
                finish();
                break;
            case R.id.linear://定位到历史评价表操作
                // Opens the history screen for the same student; the id travels under the extra
                // name id here, not stuid.
                Intent intent = new Intent(this, KhjlActivity1.class);
                intent.putExtra("stuName", stuName);
                intent.putExtra("id", stuId);
                intent.putExtra("stuPath", stuPath);
                startActivity(intent);
                break;
            case R.id.txt_add:
                break;
            case R.id.txt_del:
                break;
            case R.id.but2://提交表单
                // Checks run in this order and stop at the first empty field, so one tap shows at
                // most one toast.
                if (edit_qp.getText().toString().trim() == null | edit_qp.getText().toString().trim().equals("")) {
                    ToastUtil.show(KhjlActivity4.this, "请输入曲谱名称!");
                    return;
                }
                if (edit_bs.getText().toString().trim() == null | edit_bs.getText().toString().trim().equals("")) {
                    ToastUtil.show(KhjlActivity4.this, "请输入练习遍数!");
                    return;
                }
                if (edit_sx.getText().toString().trim() == null | edit_sx.getText().toString().trim().equals("")) {
                    ToastUtil.show(KhjlActivity4.this, "请输入手型!");
                    return;
                }
                if (edit_yd.getText().toString().trim() == null | edit_yd.getText().toString().trim().equals("")) {
                    ToastUtil.show(KhjlActivity4.this, "请输入注意要点!");
                    return;
                }
                if (edit_fw.getText().toString().trim() == null | edit_fw.getText().toString().trim().equals("")) {
                    ToastUtil.show(KhjlActivity4.this, "请输入练习范围!");
                    return;
                }
                if (edit_remark.getText().toString().trim() == null | edit_remark.getText().toString().trim().equals("")) {
                    ToastUtil.show(KhjlActivity4.this, "请输入其他!");
                    return;
                }
                if (edit_jz.getText().toString().trim() == null | edit_jz.getText().toString().trim().equals("")) {
                    ToastUtil.show(KhjlActivity4.this, "请输入节奏!");
                    return;
                }
                // A time view whose text still contains its prompt label counts as not picked; the
                // pickers replace the whole text with the chosen value.
                if (txt_time.getText().toString().contains("开始日期")) {
                    ToastUtil.show(KhjlActivity4.this, "请选择开始日期!");
                    return;
                }
                if (txt_time2.getText().toString().contains("开始时间")) {
                    ToastUtil.show(KhjlActivity4.this, "请选择开始时间!");
                    return;
                }
                if (txt_time3.getText().toString().contains("结束时间")) {
                    ToastUtil.show(KhjlActivity4.this, "请选择结束时间!");
                    return;
                }
                // For either type value all four ratings must be set; the first row still at -1 is
                // reported and the message is not sent.
                if ("ktbx".equals(type)) {
                    if (sk_max == -1) {
                        ToastUtil.show(KhjlActivity4.this, "请选择上课表现星数!");
                    } else if (jz_max == -1) {
                        ToastUtil.show(KhjlActivity4.this, "请选择节奏准确度星数!");
                    } else if (yf_max == -1) {
                        ToastUtil.show(KhjlActivity4.this, "请选择音符准确度星数!");
                    } else if (lg_max == -1) {
                        ToastUtil.show(KhjlActivity4.this, "请选择连惯性星数!");
                    } else {
                        //提交课程记录
                        mHandler.sendEmptyMessage(291);
                    }
                } else {
                    if (sk_max == -1) {
                        ToastUtil.show(KhjlActivity4.this, "请选择上课表现星数!");
                    } else if (jz_max == -1) {
                        ToastUtil.show(KhjlActivity4.this, "请选择节奏准确度星数!");
                    } else if (yf_max == -1) {
                        ToastUtil.show(KhjlActivity4.this, "请选择音符准确度星数!");
                    } else if (lg_max == -1) {
                        ToastUtil.show(KhjlActivity4.this, "请选择连惯性星数!");
                    } else {
                        //提交课程记录
                        mHandler.sendEmptyMessage(291);
                    }
                }
                break;
            case R.id.txt_seqp:
                break;
            case R.id.txt_sefw://练习范围
                // Each picker opens only after the option reply has filled its array.
                newDialog(s_lxfw, edit_fw);
                break;
            case R.id.txt_sebs://练习遍数
                newDialog(s_lxbs, edit_bs);
                break;
            case R.id.txt_sesx://手型
                newDialog(s_lxsx, edit_sx);
                break;
            case R.id.txt_sejz://节奏
                newDialog(s_lxjz, edit_jz);
                break;
            case R.id.txt_sezyyd://注意要点
                newDialog(s_lxyd, edit_yd);
                break;
            case R.id.but_ly://录音
                // Picks a tag from 1000 to 9999: Math.random() is below 1, so the product stays
                // under 9000 and the cast gives at most 9999; e.g. 0.5 gives 5500 and the file
                // 5500khly.pcm.
                num = (int) (1000 + Math.random() * (9999 - 1000 + 1));
                chro.setBase(SystemClock.elapsedRealtime());//计时器清零
                chro.start();
                //播放
                but_bf.setEnabled(false);
                but_bf.setClickable(false);
                //录音
                but_ly.setEnabled(false);
                but_ly.setClickable(false);
                but_bf.setBackground(getResources().getDrawable(R.drawable.icon_bofang_n));
                but_ly.setBackground(getResources().getDrawable(R.drawable.icon_yuyin_n));
                // Recording starts right after the counter resets; both buttons stay disabled
                // until the tick listener stops it.
                startRecord();
                //计时到59秒时停止录音并允许播放
                chro.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
                    @Override
                    public void onChronometerTick(Chronometer chronometer) {
                        // The chronometer shows MM:SS, so the part after the colon is seconds,
                        // e.g. "00:59" gives 59; the progress bar follows it and 59 is the
                        // cut-off, so a recording lasts just under a minute.
                        int lateTime = Integer.parseInt(chro.getText().toString().split(":")[1]);
                        progressbar.setProgress(lateTime);//进度条数据更新
                        if (lateTime == 59) {
                            chro.stop();//停止计时
                            //播放
                            but_bf.setEnabled(true);
                            but_bf.setClickable(true);
                            but_bf.setBackground(getResources().getDrawable(R.drawable.icon_bofang_s));
                            //停止录音
                            stopRecord();
                        }
                    }
                });
                break;
            case R.id.but_bf://播放
                // The play button toggles: a second tap stops and releases the track and
                // re-enables recording.
                if (isPlaying) {
                    but_bf.setBackground(getResources().getDrawable(R.drawable.icon_bofang_s));
                    but_ly.setEnabled(true);
                    but_ly.setClickable(true);
                    but_ly.setBackground(getResources().getDrawable(R.drawable.icon_yuyin_s));
                    isPlaying = false;
                    chro.stop();
                    // After stopPlay the reader thread keeps draining the file without writing,
                    // because isPlaying is now false.
                    stopPlay();
                } else {
                    but_bf.setBackground(getResources().getDrawable(R.drawable.icon_jieshu_s));
                    but_ly.setEnabled(false);
                    but_ly.setClickable(false);
                    but_ly.setBackground(getResources().getDrawable(R.drawable.icon_yuyin_n));
                    isPlaying = true;
                    // Playback restarts the same chronometer from zero; at 59 seconds only the
                    // counter stops, while the track plays until the file is drained.
                    chro.setBase(SystemClock.elapsedRealtime());//计时器清零
                    chro.start();
                    chro.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
                        @Override
                        public void onChronometerTick(Chronometer chronometer) {
                            int lateTime = Integer.parseInt(chro.getText().toString().split(":")[1]);
                            progressbar.setProgress(lateTime);//进度条数据更新
                            if (lateTime == 59) {
                                chro.stop();//停止计时
                            }
                        }
                    });
                    // Streams the file named by the current num, the one the last recording wrote.
                    playInModeStream();
                }
                break;
            case R.id.but1:
                break;
            case R.id.txt_time://开始日期选择
                Dialog mDialog = new Dialog(KhjlActivity4.this, R.style.ActionSheetDialogStyle);
                //填充对话框的布局
                mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                View view = LayoutInflater.from(KhjlActivity4.this).inflate(R.layout.dialog_date, null);
                DatePicker datepicker = view.findViewById(R.id.datepicker);
                TextView txt_cancel = view.findViewById(R.id.txt_cancel);
                TextView txt_enter = view.findViewById(R.id.txt_enter);
                // calendar starts at now and changes only when the user scrolls the picker, so
                // confirming without scrolling writes today's date.
                final Calendar calendar = Calendar.getInstance(); //获取当前时间
                //初始化DatePicker组件，初始化时指定监听器
                datepicker.init(Calendar.getInstance().get(Calendar.YEAR),
                        Calendar.getInstance().get(Calendar.MONTH),
                        Calendar.getInstance().get(Calendar.DATE), new DatePicker.OnDateChangedListener() {
                            @Override
                            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                //更新calendar里的年月日
                                calendar.set(year, monthOfYear, dayOfMonth);
                            }
                        });
                //取消
                txt_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                    }
                });
                //确定
                txt_enter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Formats year-month-day with zero padding; Calendar months count from 0,
                        // so month index 2 and day 5 become -03-05.
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        txt_time.setText(dateFormat.format(calendar.getTime()));
                        txt_time.setTextColor(getResources().getColor(R.color.colorFont2));
                        mDialog.dismiss();
                    }
                });
                mDialog.setContentView(view);
                mDialog.show();
                mDialog.getWindow().setGravity(Gravity.BOTTOM);
                break;
            case R.id.txt_time2://开课时间
                // Both time views share Settime, which writes HH:mm straight into the given view.
                Settime(txt_time2);
                break;
            case R.id.txt_time3://下课时间
                Settime(txt_time3);
                break;
            // Each star id passes its index 0 to 4 to its row's handler; the four row handlers
            // share the same rules.
            case R.id.sk_img0:
                ChangeStar_sk(0);
                break;
            case R.id.sk_img1:
                ChangeStar_sk(1);
                break;
            case R.id.sk_img2:
                ChangeStar_sk(2);
                break;
            case R.id.sk_img3:
                ChangeStar_sk(3);
                break;
            case R.id.sk_img4:
                ChangeStar_sk(4);
                break;
            case R.id.yf_img0:
                ChangeStar_yf(0);
                break;
            case R.id.yf_img1:
                ChangeStar_yf(1);
                break;
            case R.id.yf_img2:
                ChangeStar_yf(2);
                break;
            case R.id.yf_img3:
                ChangeStar_yf(3);
                break;
            case R.id.yf_img4:
                ChangeStar_yf(4);
                break;
            case R.id.lg_img0:
                ChangeStar_lg(0);
                break;
            case R.id.lg_img1:
                ChangeStar_lg(1);
                break;
            case R.id.lg_img2:
                ChangeStar_lg(2);
                break;
            case R.id.lg_img3:
                ChangeStar_lg(3);
                break;
            case R.id.lg_img4:
                ChangeStar_lg(4);
                break;
            case R.id.jz_img0:
                ChangeStar_jz(0);
                break;
            case R.id.jz_img1:
                ChangeStar_jz(1);
                break;
            case R.id.jz_img2:
                ChangeStar_jz(2);
                break;
            case R.id.jz_img3:
                ChangeStar_jz(3);
                break;
            case R.id.jz_img4:
                ChangeStar_jz(4);
                break;
            case R.id.img://支付
                // For the img view id, starts a payment with a fixed order string; PayTask blocks,
                // so it runs on a new thread and posts its result map with SDK_PAY_FLAG.
                try {
                    final Runnable payRunnable = new Runnable() {

                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(KhjlActivity4.this);
                            //已签名的订单信息字符串
                            String payInfo = "alipay_sdk=alipay-sdk-java-3.7.4.ALL&app_id=YOUR_APP_ID&biz_content=%7B%22body%22%3A%22%E5%9F%BA%E7%A1%80%E7%BB%83%E4%B9%A0%22%2C%22out_trade_no%22%3A%2216a2004774d1155fcb5000000%22%2C%22product_code%22%3A%22QUICK_MSECURITY_PAY%22%2C%22subject%22%3A%22%E5%9F%BA%E7%A1%80%E7%BB%83%E4%B9%A0%22%2C%22timeout_express%22%3A%2230m%22%2C%22total_amount%22%3A%220.01%22%7D&charset=utf-8&format=json&method=alipay.trade.app.pay&notify_url=http%3A%2F%2Flocalhost%3A8080%2Fttlqapi%2Fv1%2Falipay%2Fnotify_ali.do&sign=sh6pH2Y3HtS3W3nvwqzmzLihL3M3Ol8VPbXKKn7GPv8LZ0Q7xO05UfoZLg8iQugxzcvJTYryt%2FeiFxmPvYmOhyusOZcbKw7vS999kLrqxgi%2F%2BCGmZevaYP18%2B58%2FNhqq6vNRBGExDkTy8cS91xm46D%2BEukJG0JO0fGZXCtdLMrAYCtD7ALmEVSENXzeSO8yiOXjkbujP8lqd0J7rKeXL8EdgHzuuf1KxnBILAmt3eP7Ir%2B%2F3%2BowEbS3kJxEvh%2BXGobX8HW3NCxEbjwmmtZ63E6BTCw7X3U%2BfiAiH0sxS%2B3crVfH3tFgXEQH7bwaFhVZbw2Rk%2FVxi7mJm2Kcjb0vzvA%3D%3D&sign_type=RSA2&timestamp=2019-04-15+16%3A02%3A04&version=1.0";
                            // Passing true asks the SDK to show its loading UI while the call
                            // blocks; the returned map is logged and forwarded to mHandler.
                            Map<String, String> result = alipay.payV2(payInfo, true);
                            Log.i("msp", result.toString());

                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };
                    // 必须异步调用
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                } catch (Exception e) {

                }
                break;
            default:
                break;
        }
    }

    //录音相关功能实现
    private AudioRecord audioRecord;
    /**
     * Set by startRecord and cleared by stopRecord. The writer thread loops while its own recorder
     * records, so a stop (which releases and clears audioRecord) ends the write loop.
     */
    private boolean isRecording;  // 录音线程控制标记

    /**
     * Records 16 kHz mono 16-bit PCM from the microphone into num + "khly.pcm" in the app's music
     * folder; a writer thread copies buffers to the file until its recorder stops.
     */
    @SuppressLint("MissingPermission")
    public void startRecord() {
        // 音频录制源
        int audioSource = MediaRecorder.AudioSource.MIC;
        // 采样率
        int sampleRateInHz = 16000;
        // 设置音频的录制的声道CHANNEL_IN_STEREO为双声道，CHANNEL_IN_MONO为单声道
        int channelConfig = AudioFormat.CHANNEL_IN_MONO;
        // 音频数据格式:PCM 16位每个样本
        int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
        // 缓冲区字节大小
        int bufferSizeInBytes = AudioRecord.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat);

        //实例化AudioRecord
        audioRecord = new AudioRecord(audioSource, sampleRateInHz, channelConfig, audioFormat, bufferSizeInBytes);

        // One buffer is reused for every read; after this method returns, only the writer thread
        // touches it.
        byte[] audioData = new byte[bufferSizeInBytes];

        // Playback and submit rebuild this same path from num, so num must not change between
        // recording and upload.
        final File file = new File(getExternalFilesDir(Environment.DIRECTORY_MUSIC), num + "khly.pcm");
        // mkdirs makes the whole path, including a folder named like the file; the delete that
        // follows removes that empty leaf, leaving the parent folders in place so the stream can
        // create the file.
        file.mkdirs();// 创建文件夹
        if (file.exists()) {
            file.delete();//删除已存在的同名文件
        }

        // 开始录音
        audioRecord.startRecording();
        isRecording = true;
        final AudioRecord record = audioRecord;
        new Thread(new Runnable() {
            @Override
            public void run() {
                FileOutputStream fos = null;// 建立一个可存取字节的文件
                try {
                    fos = new FileOutputStream(file);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                if (null != fos) {
                    while (record.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                        int read = record.read(audioData, 0, bufferSizeInBytes);
                        // Only ERROR_INVALID_OPERATION is skipped; other counts are written as
                        // read, so the file holds raw samples with no header, which is why submit
                        // wraps it as WAV.
                        if (AudioRecord.ERROR_INVALID_OPERATION != read) {
                            try {
                                fos.write(audioData, 0, read);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    try {
                        // The file is complete only once the writer leaves its loop, slightly
                        // after stopRecord stops the recorder.
                        fos.close();// 关闭写入流
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    public void stopRecord() {
        // Stopping the recorder lets the writer thread leave its loop and close the file.
        isRecording = false;
        // 释放资源
        if (null != audioRecord) {
            // stop comes before release; after release the object cannot be reused, so the field
            // is nulled and a second call, as from onDestroy, does nothing.
            audioRecord.stop();
            audioRecord.release();
            audioRecord = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any recording still running when the screen goes away.
        stopRecord();
    }

    //播放语音相关内容
    private AudioTrack audioTrack;
    private FileInputStream fileInputStream;

    /**
     * Plays the current PCM file through a streaming AudioTrack in the same 16 kHz mono 16-bit
     * format it was recorded in; a reader thread pushes minBufferSize chunks while isPlaying is
     * set.
     */
    private void playInModeStream() {
        // 流模式播放
        int mode = AudioTrack.MODE_STREAM;
        // 音频数据格式
        int encoding = AudioFormat.ENCODING_PCM_16BIT;
        // 单声道输出
        int channelConfiguration = AudioFormat.CHANNEL_OUT_MONO;
        int sampleRateInHz = 16000;
        // 由系统生成新的会话ID
        int sessionId = AudioManager.AUDIO_SESSION_ID_GENERATE;
        final int minBufferSize = AudioTrack.getMinBufferSize(sampleRateInHz, channelConfiguration, encoding);// 计算最小缓冲区
        audioTrack = new AudioTrack(
                new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build(),
                new AudioFormat.Builder().setSampleRate(sampleRateInHz).setEncoding(encoding).setChannelMask(AudioFormat.CHANNEL_OUT_MONO).build(),
                minBufferSize, mode, sessionId);
        // play starts before any data arrives; in stream mode the track outputs as soon as write
        // supplies samples.
        audioTrack.play();// 开始播放

        final File file = new File(getExternalFilesDir(Environment.DIRECTORY_MUSIC), num + "khly.pcm");
        try {
            fileInputStream = new FileInputStream(file);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // 一个byte数组用来缓存录音并播放
                        byte[] tempBuffer = new byte[minBufferSize];
                        int readCount = 0;
                        // available() is the end test, so the loop runs until the stream reports
                        // no bytes left; two seconds of audio is 16000 samples per second × 2
                        // bytes × 2 s = 64000 bytes, read in minBufferSize chunks.
                        while (fileInputStream.available() > 0) {
                            readCount = fileInputStream.read(tempBuffer);
                            // A read of 0 or -1, or a value equal to an AudioTrack error constant,
                            // counts as nothing read; continue then returns to the available()
                            // test, which ends the loop at end of file.
                            if (readCount == AudioTrack.ERROR_INVALID_OPERATION || readCount == AudioTrack.ERROR_BAD_VALUE || readCount == 0 || readCount == -1) {
                                continue;
                            }
                            // Bytes read while isPlaying is false are dropped, so after stopping
                            // the thread only drains the file.
                            if (isPlaying) {
                                try {
                                    audioTrack.write(tempBuffer, 0, readCount);
                                } catch (Exception e) {

                                }
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops and releases the track; the field is not nulled, and the next play builds a new track
     * anyway.
     */
    private void stopPlay() {
        // 释放资源
        if (null != audioTrack) {
            audioTrack.stop();
            audioTrack.release();
        }
    }

    //时间选择
    private void Settime(final TextView textView) {
        // Shows a 24-hour TimePicker and on confirm writes HH:mm with two-digit padding into the
        // given view, e.g. hour 9 minute 5 gives "09:05" and hour 14 minute 30 gives "14:30".
        final Dialog mDialog = new Dialog(KhjlActivity4.this, R.style.ActionSheetDialogStyle);
        //填充对话框的布局
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = LayoutInflater.from(KhjlActivity4.this).inflate(R.layout.dialog_addkc, null);
        TextView txt_cancel = (TextView) view.findViewById(R.id.txt_cancel);
        TextView txt_enter = (TextView) view.findViewById(R.id.txt_enter);
        final TimePicker timepicker = view.findViewById(R.id.timepicker);
        timepicker.setIs24HourView(true); // 设置是否为24小时制
        //取消
        txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        //确定
        txt_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String shour, sminute;
                if (("" + timepicker.getHour()).length() == 1) {
                    shour = "0" + timepicker.getHour();
                } else {
                    shour = timepicker.getHour() + "";
                }
                if (("" + timepicker.getMinute()).length() == 1) {
                    sminute = "0" + timepicker.getMinute();
                } else {
                    sminute = timepicker.getMinute() + "";
                }
                textView.setText(shour + ":" + sminute);
                mDialog.dismiss();
            }
        });
        mDialog.setContentView(view);
        mDialog.show();
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = mDialog.getWindow().getAttributes();  //获取对话框当前的参数值
        // Width is 80% of the display, e.g. 864 px on a 1080-px-wide screen; it is set after show
        // so the window exists.
        p.width = (int) (d.getWidth() * 0.8);    //宽度设置为屏幕的0.8
        mDialog.getWindow().setAttributes(p);     //设置生效
    }

    /**
     * Shows a wheel of the given options and on confirm appends the choice to the field with "、"
     * between entries, e.g. "A" plus "B" gives "A、B", so repeated picks build a list.
     */
    private void newDialog(final String[] items, final EditText textView) {
        // items is null until the option reply has arrived, and stays so if it failed.
        if (items == null) {
            return;
        }
        final Dialog mDialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        //填充对话框的布局
        View view = LayoutInflater.from(this).inflate(R.layout.select_wheel_view, null);
        final SelectWheelView wv = view.findViewById(R.id.wheel_view_wv);
        TextView cancel = view.findViewById(R.id.cancel);
        TextView enter = view.findViewById(R.id.enter);
        wv.setOffset(1);
        wv.setItems(Arrays.asList(items));
        wv.setSeletion(1);
        wv.setOnSelectWheelViewListener(new SelectWheelView.OnSelectWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
            }
        });
        //取消
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        //确定
        enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                // A one-item list uses items[0] directly rather than the wheel's selection.
                if (items.length == 1) {
                    if (textView.getText().toString().trim().equals("")) {
                        textView.setText(items[0]);
                    } else {
                        textView.setText(textView.getText().toString().trim() + "、" + items[0]);
                    }
                    textView.setTextColor(getResources().getColor(R.color.colorFont2));
                } else {
                    if (textView.getText().toString().trim().equals("")) {
                        textView.setText(wv.getSeletedItem());
                    } else {
                        textView.setText(textView.getText().toString().trim() + "、" + wv.getSeletedItem());
                    }
                    textView.setTextColor(getResources().getColor(R.color.colorFont2));
                }
            }
        });
        mDialog.setContentView(view);
        mDialog.show();
        mDialog.getWindow().setGravity(Gravity.BOTTOM);
    }

    /**
     * 上课表现星数点击事件
     *
     * @param a
     */
    private void ChangeStar_sk(int a) {
        // Tapping an unlit star lights every star from 0 up to it, e.g. with none lit, tapping 2
        // lights 0, 1 and 2 and sets sk_max to 2; lit or unlit is decided by comparing the image's
        // ConstantState with the unlit star drawable's.
        if (sk[a].getDrawable().getConstantState().equals(getResources().getDrawable(R.drawable.icon_xx_n).getConstantState())) {
            for (int i = 0; i <= a; i++) {
                sk[i].setImageResource(R.drawable.icon_xx_s);
                sk_max = i;
            }
        } else {
            // Tapping the lit fifth star unlights only that star, leaving four.
            if (a == 4) {
                sk[a].setImageResource(R.drawable.icon_xx_n);
                sk_max = 3;
            } else {
                // Tapping any other lit star removes one star from the top, not down to the tapped
                // one: with 0 to 3 lit, tapping 1 unlights 3 and sets sk_max to 2, and unlighting
                // star 0 gives -1, so the row is unrated again.
                for (int i = 4; i >= 0; i--) {
                    if (sk[i].getDrawable().getConstantState().equals(getResources().getDrawable(R.drawable.icon_xx_s).getConstantState())) {
                        sk[i].setImageResource(R.drawable.icon_xx_n);
                        try {
                            sk_max = i - 1;
                        } catch (Exception e) {
                            sk_max = 0;
                        }
                        return;
                    }
                }
            }
        }
    }

    /**
     * 音符准确度星数点击事件
     *
     * @param a
     */
    private void ChangeStar_yf(int a) {
        // Same rules as ChangeStar_sk, applied to the yf row; submit sends yf_max + 1 as
        // noteaccuracy.
        if (yf[a].getDrawable().getConstantState().equals(getResources().getDrawable(R.drawable.icon_xx_n).getConstantState())) {
            for (int i = 0; i <= a; i++) {
                yf[i].setImageResource(R.drawable.icon_xx_s);
                yf_max = i;
            }
        } else {
            if (a == 4) {
                yf[a].setImageResource(R.drawable.icon_xx_n);
                yf_max = 3;
            } else {
                for (int i = 4; i >= 0; i--) {
                    if (yf[i].getDrawable().getConstantState().equals(getResources().getDrawable(R.drawable.icon_xx_s).getConstantState())) {
                        yf[i].setImageResource(R.drawable.icon_xx_n);
                        try {
                            yf_max = i - 1;
                        } catch (Exception e) {
                            yf_max = 0;
                        }
                        return;
                    }
                }
            }
        }
    }

    /**
     * 连惯性星数点击事件
     *
     * @param a
     */
    private void ChangeStar_lg(int a) {
        // Same rules as ChangeStar_sk, applied to the lg row; submit sends lg_max + 1 as
        // consistency.
        if (lg[a].getDrawable().getConstantState().equals(getResources().getDrawable(R.drawable.icon_xx_n).getConstantState())) {
            for (int i = 0; i <= a; i++) {
                lg[i].setImageResource(R.drawable.icon_xx_s);
                lg_max = i;
            }
        } else {
            if (a == 4) {
                lg[a].setImageResource(R.drawable.icon_xx_n);
                lg_max = 3;
            } else {
                for (int i = 4; i >= 0; i--) {
                    if (lg[i].getDrawable().getConstantState().equals(getResources().getDrawable(R.drawable.icon_xx_s).getConstantState())) {
                        lg[i].setImageResource(R.drawable.icon_xx_n);
                        try {
                            lg_max = i - 1;
                        } catch (Exception e) {
                            lg_max = 0;
                        }
                        return;
                    }
                }
            }
        }
    }

    /**
     * 节奏准确度星数点击事件
     *
     * @param a
     */
    private void ChangeStar_jz(int a) {
        // Same rules as ChangeStar_sk, applied to the jz row; submit sends jz_max + 1 as
        // rhyaccuracy.
        if (jz[a].getDrawable().getConstantState().equals(getResources().getDrawable(R.drawable.icon_xx_n).getConstantState())) {
            for (int i = 0; i <= a; i++) {
                jz[i].setImageResource(R.drawable.icon_xx_s);
                jz_max = i;
            }
        } else {
            if (a == 4) {
                jz[a].setImageResource(R.drawable.icon_xx_n);
                jz_max = 3;
            } else {
                for (int i = 4; i >= 0; i--) {
                    if (jz[i].getDrawable().getConstantState().equals(getResources().getDrawable(R.drawable.icon_xx_s).getConstantState())) {
                        jz[i].setImageResource(R.drawable.icon_xx_n);
                        try {
                            jz_max = i - 1;
                        } catch (Exception e) {
                            jz_max = 0;
                        }
                        return;
                    }
                }
            }
        }
    }


    /**
     * 把图片路径加入列表并刷新图片网格
     */
    public void photoPath(String result) {
        // Its one caller here is mHandler, so the list change and notifyDataSetChanged both run on
        // the main thread as the adapter needs.
        Map<String, Object> map = new HashMap<>();
        map.put("path", result);
        datas.add(map);
        gridViewAddImgesAdpter.notifyDataSetChanged();
    }
}
