/*
 * Lets a teacher write an after-class record for one student and send it to the server: a list of
 * score rows with text fields and pictures, four five-star ratings, a class date and time span,
 * and a voice recording. The mic records raw PCM segments through AudioRecord. Pause and resume
 * start new segment files, and stop merges them into one file that the play button opens with
 * MediaPlayer. Pictures come from the camera or gallery, are compressed on a worker thread, and
 * reach their row through new_pic and the list adapter's next bind. Submitting moves remote
 * picture paths into each row's pic_http, then the handler's submit message builds a multipart
 * body of local pictures plus the recording as WAV, adds a Base64 JSON query, and posts it. The
 * shared fields num, dataBeanList, new_pic and the play and record flags tie these steps together,
 * and recording must be stopped before submit can find its file.
 */
package ttlq.juta.net.netjutattlq;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaPlayer;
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
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.example.liangmutian.mypicker.DatePickerDialog;
import com.example.liangmutian.mypicker.DateUtil;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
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
import ttlq.juta.net.netjutattlq.bean.InsertXxKcJlParam4;
import ttlq.juta.net.netjutattlq.bean.KhjlListViewCount;
import ttlq.juta.net.netjutattlq.model.GridViewAddImgesAdpter;
import ttlq.juta.net.netjutattlq.utils.Base64Tool;
import ttlq.juta.net.netjutattlq.utils.HelloWordModel;
import ttlq.juta.net.netjutattlq.utils.ListviewUtils;
import ttlq.juta.net.netjutattlq.utils.PcmToWav;
import ttlq.juta.net.netjutattlq.utils.SelectWheelView;
import ttlq.juta.net.netjutattlq.utils.SystemDatas;
import ttlq.juta.net.netjutattlq.utils.ToastUtil;
import ttlq.juta.net.netjutattlq.utils.Tools;

/**
 * The activity is its own click listener: onClick dispatches on view id for recording, playback,
 * submit, ratings, the date and time fields, and adding and deleting rows. The lint suppression
 * covers the anonymous Handler subclass held in mHandler.
 */
@SuppressLint("HandlerLeak")
public class KhjlActivity5 extends BaseActivity implements View.OnClickListener {
    /**
     * Static so that the static PlayVideo can configure it. onCreate assigns it from the layout
     * each time an instance is created, so it refers to the view of the most recently created
     * instance.
     */
    private static NiceVideoPlayer mNiceVideoPlayer;
    /**
     * Counts seconds of recording or playback through runnable, wrapping back to 0 after 100.
     */
    ProgressBar bar;
    private LinearLayout linear_ktbx;
    private ImageView img_my_shezhi;
    private TextView txt_name;
    private TextView txt_teac_name;
    private Button but_ly;
    private Button but_bf;
    private Button but_ly_zt;
    private Button but_ly_tz;
    private Button but1;
    private Button but2;
    private Chronometer chro;
    private ListView lv;
    private TextView txt_add;
    private TextView txt_del;
    private LinearLayout linear_add;
    private EditText edit_pj;
    /**
     * Five star images per rating. The ChangeStar methods toggle their drawables and keep the
     * matching *_max index.
     */
    private ImageView[] sk = new ImageView[5];
    private ImageView[] jz = new ImageView[5];
    private ImageView[] yf = new ImageView[5];
    private ImageView[] lg = new ImageView[5];
    private TextView txt_time;
    private TextView txt_time2;
    private TextView txt_time3;
    private ImageView img;
    private ImageView img2;
    private LinearLayout linear;
    private SharedPreferences sp;
    private String stuName;
    private String stuPath;
    /**
     * Set true by startRecord and false by stopRecord. The writer thread ends on the recorder's
     * own state, not on this flag.
     */
    private boolean isRecording = false;
    /**
     * Elapsed-realtime moment of the last pause of recording or playback. 0 means no pause is
     * pending; resume code shifts the chronometer base by the time since this moment, and stop
     * resets it to 0.
     */
    private long mRecordTime = 0;
    int prolength = 0;
    private LvAdapter lvAdapter;
    /**
     * Once-a-second tick, posted by the record, resume and play actions and removed on pause, stop
     * or completion. Each run adds one to the bar and mirrors the value in the activity title.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Progress comes from the bar itself, so a tick posted twice advances it twice as
            // fast.
            prolength = bar.getProgress() + 1;
            bar.setProgress(prolength);
            setTitle(String.valueOf(prolength));
            if (prolength < 100) {
                mHandler.postDelayed(runnable, 1000);
                // Outside recording mode the tick also watches the network player. When the player
                // reports completion, the chronometer stops, the player is released and the tick
                // cancels itself with the bar back at 0.
                if (!isRecord_newFile) {
                    if (mNiceVideoPlayer.isCompleted()) {
                        chro.stop();
                        mNiceVideoPlayer.release();
                        mHandler.removeCallbacks(runnable);
                        bar.setProgress(0);
                        setTitle(String.valueOf(0));
                    }
                }
            } else {
                // Reached when the count hits 100: at progress 99 the next run computes 100, fails
                // prolength < 100, shows 0 and reposts at once, so the bar wraps instead of
                // stopping.
                bar.setProgress(0);
                setTitle(String.valueOf(0));
                mHandler.post(runnable);
            }
        }
    };
    /**
     * True while recording is paused by but_ly_zt; stop clears it.
     */
    private boolean isPausely = false;
    /**
     * Recording state: 0 after start, 1 after a pause, 2 after stop. but_ly keeps the segment
     * lists only when it is 1.
     */
    private int ly_zt = 0;
    /**
     * Intent extra; onCreate shows linear_ktbx only when it equals ktbx.
     */
    private String type;
    /**
     * Absolute paths of finished PCM segments, in recording order, fed to the merge at stop.
     * list_name holds their file names and is used to tell whether the current num's segment is
     * already listed.
     */
    private List<String> list_path = new ArrayList<>();
    private List<String> list_name = new ArrayList<>();
    /**
     * Becomes true on the first press of but_ly and is never set back. It makes but_bf play the
     * local recording and stops runnable from polling the network player.
     */
    private boolean isRecord_newFile = false;
    /**
     * new_position is the row that last asked for a picture, old_position the row that last got
     * one. getView adds a new picture to new_position's row when they differ, otherwise to
     * old_position's row, which is then the same row.
     */
    private int new_position = 1;
    private int old_position = 0;
    /**
     * Path of the last compressed picture and of the last one already added to a row. A bind adds
     * new_pic only while the two differ, so each picture lands in one row once.
     */
    private String new_pic = "";
    private String old_pic = "";
    /**
     * Network audio URL for but_bf outside recording mode; that branch does nothing while it is
     * empty.
     */
    private String voice_Path = "";
    private String classs_Flag = "2";
    /**
     * Rows of the score list. Every LvAdapter here is built on this same list, so edits made
     * through the adapter's list and through dataBeanList reach the same beans. Each row's datas
     * holds maps whose path key is a picture path.
     */
    private List<KhjlListViewCount.DataBean> dataBeanList = new ArrayList<>();

    /**
     * Created with no looper argument during field initialization, so messages run on the thread
     * that builds the activity. The compression thread, the payment thread and onClick send it
     * messages.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Sent by uploadImage after new_pic is set. Redrawing the list makes getView run,
                // and getView attaches the new picture to its row.
                case 0xAAAAAAAA: {
                    lvAdapter.notifyDataSetChanged();
                    break;
                }
                // Payment results and the other listed codes are received and dropped.
                case 78406:
                case 74582:
                case SDK_PAY_FLAG:
                case SDK_AUTH_FLAG:
                    break;
                // Submit, sent by but1 and but2 after remote picture paths were moved into
                // pic_http. flag becomes true when any row still holds a picture path that is not
                // empty, that is, a local file to upload as a part.
                case 0x00000123: {
                    boolean flag = false;
                    int count = dataBeanList.size();
                    for (int i = 0; i < dataBeanList.size(); i++) {
                        for (int j = 0; j < dataBeanList.get(i).getDatas().size(); j++) {
                            if (dataBeanList.get(i).getDatas().get(j).get("path").toString() != null) {
                                if (!dataBeanList.get(i).getDatas().get(j).get("path").toString().equals("")) {
                                    flag = true;
                                    break;
                                }
                            }

                        }

                    }
                    // One builder collects every part. Only the build() inside the send call
                    // passes a body on; the build() calls along the way return bodies that are not
                    // kept.
                    MultipartBody.Builder builder = new MultipartBody.Builder();
                    // No rows, or no local pictures: the body carries only the recording.
                    // Otherwise the else branch adds every row's pictures first and then the
                    // recording.
                    if (count < 1 || !flag) {
                        builder = new MultipartBody.Builder();
                        // The stop button writes the merged recording to num + khly1.pcm, so this
                        // file exists only after a recording with the current num was stopped.
                        File file = new File(getExternalFilesDir(Environment.DIRECTORY_MUSIC), num + "khly1.pcm");
                        if (!file.exists()) {
                            ToastUtil.show(KhjlActivity5.this, "请录音!");
                            // but2 disabled itself before sending, so every early exit must turn
                            // it back on or the user could not submit again.
                            but2.setBackground(getResources().getDrawable(R.drawable.rounded8));
                            but2.setClickable(true);
                            but2.setEnabled(true);
                            return;
                        }
                        // The WAV is written next to the PCM under the same name. For example,
                        // "1234khly1.pcm" becomes "1234khly1.wav", which is the file that wavFile
                        // then opens.
                        String wavPath = file.getAbsolutePath().replace(".pcm", ".wav");
                        // The converter takes a list; here it holds only the merged recording.
                        List<String> listPcm = new ArrayList<>();
                        listPcm.add(file.getAbsolutePath());
                        PcmToWav.mergePCMFilesToWAVFile(listPcm, wavPath);
                        File wavFile = new File(getExternalFilesDir(Environment.DIRECTORY_MUSIC), num + "khly1.wav");
                        if (wavFile.exists()) {
                            // The audio goes under the fixed part name uploadData55 in both
                            // branches. If the conversion left no WAV, the request is still sent,
                            // without audio.
                            RequestBody fileBody = RequestBody.create(MediaType.parse("audio/mp3"), wavFile);
                            wavFile.getName();
                            builder.addFormDataPart("uploadData" + 55, wavFile.getName(), fileBody);
                            builder.setType(MultipartBody.FORM);
                            builder.build();
                        }

                        // One PracticesituationBean per row, in list order. Null or empty text
                        // fields become empty strings, so every field is filled in the request.
                        InsertXxKcJlParam4 kcjlParam4 = new InsertXxKcJlParam4();
                        List<InsertXxKcJlParam4.PracticesituationBean> list = new ArrayList<>();
                        for (int n = 0; n < dataBeanList.size(); n++) {
                            InsertXxKcJlParam4.PracticesituationBean p1 = new InsertXxKcJlParam4.PracticesituationBean();
                            if (dataBeanList.get(n).getId() != null) {
                                if (!dataBeanList.get(n).getId().equals("")) {
                                    p1.setId(dataBeanList.get(n).getId());
                                } else {
                                    p1.setId("");
                                }
                            } else {
                                p1.setId("");
                            }
                            if (dataBeanList.get(n).getLxqp() != null) {
                                if (!dataBeanList.get(n).getLxqp().equals("")) {
                                    p1.setMusicname(dataBeanList.get(n).getLxqp());
                                } else {
                                    p1.setMusicname("");
                                }
                            } else {
                                p1.setMusicname("");
                            }
                            if (dataBeanList.get(n).getSx() != null) {
                                if (!dataBeanList.get(n).getSx().equals("")) {
                                    p1.setHandtype(dataBeanList.get(n).getSx());
                                } else {
                                    p1.setHandtype("");
                                }
                            } else {
                                p1.setHandtype("");
                            }
                            if (dataBeanList.get(n).getJz() != null) {
                                if (!dataBeanList.get(n).getJz().equals("")) {
                                    p1.setRhythm(dataBeanList.get(n).getJz());
                                } else {
                                    p1.setRhythm("");
                                }
                            } else {
                                p1.setRhythm("");
                            }
                            if (dataBeanList.get(n).getLxbs() != null) {
                                if (!dataBeanList.get(n).getLxbs().equals("")) {
                                    p1.setExercises(dataBeanList.get(n).getLxbs());
                                } else {
                                    p1.setExercises("");
                                }
                            } else {
                                p1.setExercises("");
                            }
                            if (dataBeanList.get(n).getLxfw() != null) {
                                if (!dataBeanList.get(n).getLxfw().equals("")) {
                                    p1.setPracrange(dataBeanList.get(n).getLxfw());
                                } else {
                                    p1.setPracrange("");
                                }
                            } else {
                                p1.setPracrange("");
                            }
                            if (dataBeanList.get(n).getZyyd() != null) {
                                if (!dataBeanList.get(n).getZyyd().equals("")) {
                                    p1.setPoints(dataBeanList.get(n).getZyyd());
                                } else {
                                    p1.setPoints("");
                                }
                            } else {
                                p1.setPoints("");
                            }
                            if (dataBeanList.get(n).getQt() != null) {
                                if (!dataBeanList.get(n).getQt().equals("")) {
                                    p1.setRemark(dataBeanList.get(n).getQt());
                                } else {
                                    p1.setRemark("");
                                }
                            } else {
                                p1.setRemark("");
                            }

                            // picnum counts the local pictures still in datas, e.g. "2" for two
                            // files, and is "0" when datas is null or empty. picpath carries the
                            // remote paths collected in pic_http.
                            if (dataBeanList.get(n).getDatas() != null && dataBeanList.get(n).getDatas().size() >= 1) {
                                p1.setPicnum(dataBeanList.get(n).getDatas().size() + "");
                                p1.setPicpath(dataBeanList.get(n).getPic_http());
                            } else {
                                p1.setPicnum("0");
                                if (dataBeanList.get(n).getPic_http() != null) {
                                    if (!dataBeanList.get(n).getPic_http().equals("")) {
                                        p1.setPicpath(dataBeanList.get(n).getPic_http());
                                    } else {
                                        p1.setPicpath("");
                                    }
                                } else {
                                    p1.setPicpath("");
                                }
                            }
                            list.add(p1);
                            // The list is attached once, after the last row; with no rows it is
                            // never attached.
                            if (n == dataBeanList.size() - 1) {
                                kcjlParam4.setPracticesituation(list);
                            }
                        }

                        // The teacher comes from the stored login and the student from the intent.
                        // classhours joins the pickers as date, a space, start, a hyphen and end,
                        // so start 09:00 and end 10:30 give the date followed by " 09:00-10:30".
                        kcjlParam4.setTeacherid(sp.getString("user_id", null));
                        kcjlParam4.setStudentid(stuId);
                        kcjlParam4.setClasshours(txt_time.getText().toString() + " " + txt_time2.getText().toString() + "-" + txt_time3.getText().toString());

                        kcjlParam4.setMobiletype("1");
                        // The code appends the practicesituation array and a closing brace after
                        // kcjlParam4.toString(). When the list was never attached,
                        // getPracticesituation() either returns null and the catch skips the
                        // append, or returns an empty list and the loop does not run; either way
                        // nothing is appended.
                        String data = "";
                        data += kcjlParam4.toString();
                        int k = 0;
                        String rows = "";
                        try {
                            while (k < kcjlParam4.getPracticesituation().size()) {
                                // each entry is appended, so the list keeps the rows' order
                                rows = rows + kcjlParam4.getPracticesituation().get(k).toString() + ",";
                                if (k == kcjlParam4.getPracticesituation().size() - 1) {
                                    // Removes the trailing comma left by the append loop. For
                                    // example, "a,b,c," becomes "a,b,c".
                                    rows = rows.substring(0, rows.length() - 1);
                                    data += "\"practicesituation\":[" + rows + "]}";
                                }
                                k++;
                            }
                        } catch (Exception e) {
                        }
                        // The JSON travels Base64-encoded inside the URL, after the service path
                        // and before SystemDatas.data's user id, token and current-millis values.
                        // The files travel as the multipart body.
                        String safeBaseParam = Base64Tool.encodedStr(data);
                        HelloWordModel.getInstance(KhjlActivity5.this).saveCourserecord(SystemDatas.GetService_URL("saveOffinleJl") + safeBaseParam + SystemDatas.data(sp.getString("user_id", null), sp.getString("user_token", null), System.currentTimeMillis() + ""), builder.build()).enqueue(new retrofit2.Callback<FbkcBean>() {
                            @Override
                            public void onResponse(Call<FbkcBean> call, Response<FbkcBean> response) {
                                // A missing body is handled like a network failure: the failure
                                // toast shows and but2 is re-enabled.
                                if (response.body() == null) {
                                    onFailure(call, null);
                                    return;
                                }
                                try {
                                    // The reply's msg decides the outcome. 成功 returns to
                                    // StudentList_NewActivity with type 1 and closes this screen.
                                    // A message containing 非json is shown as a prompt to add at
                                    // least one score row, and any other message is shown as it
                                    // came.
                                    if (response.body().getMsg().equals("成功")) {
                                        ToastUtil.show(KhjlActivity5.this, "发送成功!");
                                        Intent intent = new Intent(KhjlActivity5.this, StudentList_NewActivity.class);
                                        intent.putExtra("type", "1");
                                        startActivity(intent);
                                        finish();
                                    } else {
                                        if (response.body().getMsg().contains("非json")) {
                                            ToastUtil.show(KhjlActivity5.this, "至少添加一条乐谱评论!");
                                        } else {
                                            ToastUtil.show(KhjlActivity5.this, response.body().getMsg());
                                        }
                                    }
                                    // Reached after any reply that does not throw, so the user can
                                    // submit again after a server error.
                                    but2.setBackground(getResources().getDrawable(R.drawable.rounded8));
                                    but2.setClickable(true);
                                    but2.setEnabled(true);
                                } catch (Exception e) {
                                }
                            }

                            @Override
                            public void onFailure(Call<FbkcBean> call, Throwable t) {
                                ToastUtil.show(KhjlActivity5.this, "发送失败!");
                                but2.setBackground(getResources().getDrawable(R.drawable.rounded8));
                                but2.setClickable(true);
                                but2.setEnabled(true);
                            }
                        });
                    } else {
                        // Adds each row's local pictures as image parts named uploadData + row
                        // index + picture index, e.g. row 1 picture 2 becomes uploadData12.
                        for (int i = 0; i < dataBeanList.size(); i++) {
                            if (dataBeanList.get(i).getDatas().size() >= 1) {
                                for (int j = 0; j < dataBeanList.get(i).getDatas().size(); j++) {
                                    String picPath = dataBeanList.get(i).getDatas().get(j).get("path").toString();
                                    File picFile = new File(picPath);
                                    RequestBody fileBody = RequestBody.create(MediaType.parse("image/png"), picFile);
                                    picFile.getName();
                                    builder.addFormDataPart("uploadData" + i + j, picFile.getName(), fileBody);
                                    builder.setType(MultipartBody.FORM);
                                    builder.build();
                                }
                            }
                            // The recording, the row array and the request are handled once, in
                            // the last row's pass, after every row's pictures are in the builder.
                            // The early return there leaves handleMessage entirely.
                            if (i == dataBeanList.size() - 1) {
                                File file = new File(getExternalFilesDir(Environment.DIRECTORY_MUSIC), num + "khly1.pcm");
                                if (!file.exists()) {
                                    ToastUtil.show(KhjlActivity5.this, "请录音!");
                                    but2.setBackground(getResources().getDrawable(R.drawable.rounded8));
                                    but2.setClickable(true);
                                    but2.setEnabled(true);
                                    return;
                                }
                                String wavPath = file.getAbsolutePath().replace(".pcm", ".wav");
                                List<String> listPcm = new ArrayList<>();
                                listPcm.add(file.getAbsolutePath());
                                PcmToWav.mergePCMFilesToWAVFile(listPcm, wavPath);
                                File wavFile = new File(getExternalFilesDir(Environment.DIRECTORY_MUSIC), num + "khly1.wav");
                                if (wavFile.exists()) {
                                    RequestBody fileBody = RequestBody.create(MediaType.parse("audio/mp3"), wavFile);
                                    wavFile.getName();
                                    builder.addFormDataPart("uploadData" + 55, wavFile.getName(), fileBody);
                                    builder.setType(MultipartBody.FORM);
                                    builder.build();
                                }
                                InsertXxKcJlParam4 kcjlParam4 = new InsertXxKcJlParam4();
                                List<InsertXxKcJlParam4.PracticesituationBean> list = new ArrayList<>();
                                for (int n = 0; n < dataBeanList.size(); n++) {
                                    InsertXxKcJlParam4.PracticesituationBean p1 = new InsertXxKcJlParam4.PracticesituationBean();
                                    if (dataBeanList.get(n).getId() != null) {
                                        if (!dataBeanList.get(n).getId().equals("")) {
                                            p1.setId(dataBeanList.get(n).getId());
                                        } else {
                                            p1.setId("");
                                        }
                                    } else {
                                        p1.setId("");
                                    }
                                    if (dataBeanList.get(n).getLxqp() != null) {
                                        if (!dataBeanList.get(n).getLxqp().equals("")) {
                                            p1.setMusicname(dataBeanList.get(n).getLxqp());
                                        } else {
                                            p1.setMusicname("");
                                        }
                                    } else {
                                        p1.setMusicname("");
                                    }
                                    if (dataBeanList.get(n).getSx() != null) {
                                        if (!dataBeanList.get(n).getSx().equals("")) {
                                            p1.setHandtype(dataBeanList.get(n).getSx());
                                        } else {
                                            p1.setHandtype("");
                                        }
                                    } else {
                                        p1.setHandtype("");
                                    }
                                    if (dataBeanList.get(n).getJz() != null) {
                                        if (!dataBeanList.get(n).getJz().equals("")) {
                                            p1.setRhythm(dataBeanList.get(n).getJz());
                                        } else {
                                            p1.setRhythm("");
                                        }
                                    } else {
                                        p1.setRhythm("");
                                    }
                                    if (dataBeanList.get(n).getLxbs() != null) {
                                        if (!dataBeanList.get(n).getLxbs().equals("")) {
                                            p1.setExercises(dataBeanList.get(n).getLxbs());
                                        } else {
                                            p1.setExercises("");
                                        }
                                    } else {
                                        p1.setExercises("");
                                    }
                                    if (dataBeanList.get(n).getLxfw() != null) {
                                        if (!dataBeanList.get(n).getLxfw().equals("")) {
                                            p1.setPracrange(dataBeanList.get(n).getLxfw());
                                        } else {
                                            p1.setPracrange("");
                                        }
                                    } else {
                                        p1.setPracrange("");
                                    }
                                    if (dataBeanList.get(n).getZyyd() != null) {
                                        if (!dataBeanList.get(n).getZyyd().equals("")) {
                                            p1.setPoints(dataBeanList.get(n).getZyyd());
                                        } else {
                                            p1.setPoints("");
                                        }
                                    } else {
                                        p1.setPoints("");
                                    }
                                    if (dataBeanList.get(n).getQt() != null) {
                                        if (!dataBeanList.get(n).getQt().equals("")) {
                                            p1.setRemark(dataBeanList.get(n).getQt());
                                        } else {
                                            p1.setRemark("");
                                        }
                                    } else {
                                        p1.setRemark("");
                                    }
                                    if (dataBeanList.get(n).getDatas() != null && dataBeanList.get(n).getDatas().size() >= 1) {
                                        p1.setPicnum(dataBeanList.get(n).getDatas().size() + "");
                                        p1.setPicpath(dataBeanList.get(n).getPic_http());
                                    } else {
                                        p1.setPicnum("0");
                                        if (dataBeanList.get(n).getPic_http() != null) {
                                            if (!dataBeanList.get(n).getPic_http().equals("")) {
                                                p1.setPicpath(dataBeanList.get(n).getPic_http());
                                            } else {
                                                p1.setPicpath("");
                                            }
                                        } else {
                                            p1.setPicpath("");
                                        }
                                    }
                                    list.add(p1);
                                    if (n == dataBeanList.size() - 1) {
                                        kcjlParam4.setPracticesituation(list);
                                    }
                                }

                                kcjlParam4.setTeacherid(sp.getString("user_id", null));
                                kcjlParam4.setStudentid(stuId);
                                kcjlParam4.setClasshours(txt_time.getText().toString() + " " + txt_time2.getText().toString() + "-" + txt_time3.getText().toString());
                                kcjlParam4.setMobiletype("1");
                                String data = "";
                                data += kcjlParam4.toString();
                                int k = 0;
                                String rows = "";
                                try {
                                    while (k < kcjlParam4.getPracticesituation().size()) {
                                        // each entry is appended, so the list keeps the rows' order
                                        rows = rows + kcjlParam4.getPracticesituation().get(k).toString() + ",";
                                        if (k == kcjlParam4.getPracticesituation().size() - 1) {
                                            rows = rows.substring(0, rows.length() - 1);
                                            data += "\"practicesituation\":[" + rows + "]}";
                                        }
                                        k++;
                                    }
                                } catch (Exception e) {
                                }
                                // Same encoding and URL layout as the first branch.
                                String safeBaseParam = Base64Tool.encodedStr(data);
                                HelloWordModel.getInstance(KhjlActivity5.this).saveCourserecord(SystemDatas.GetService_URL("saveOffinleJl") + safeBaseParam + SystemDatas.data(sp.getString("user_id", null), sp.getString("user_token", null), System.currentTimeMillis() + ""), builder.build()).enqueue(new retrofit2.Callback<FbkcBean>() {
                                    @Override
                                    public void onResponse(Call<FbkcBean> call, Response<FbkcBean> response) {
                                        if (response.body() == null) {
                                            onFailure(call, null);
                                            return;
                                        }
                                        try {
                                            if (response.body().getMsg().equals("成功")) {
                                                ToastUtil.show(KhjlActivity5.this, "发送成功!");
                                                Intent intent = new Intent(KhjlActivity5.this, StudentList_NewActivity.class);
                                                intent.putExtra("type", "1");
                                                startActivity(intent);
                                                finish();
                                            } else {
                                                // This branch also treats ret 10003 as an ended
                                                // session and hands off to Tools.LoginOutActivity
                                                // instead of showing the message.
                                                if (response.body().getRet().equals("10003")) {
                                                    Tools.LoginOutActivity(KhjlActivity5.this);
                                                } else {
                                                    if (response.body().getMsg().contains("非json")) {
                                                        ToastUtil.show(KhjlActivity5.this, "至少添加一条乐谱评论!");
                                                    } else {
                                                        ToastUtil.show(KhjlActivity5.this, response.body().getMsg());
                                                    }
                                                }
                                            }
                                            // As in the first branch, but2 comes back on after any
                                            // reply that does not throw.
                                            but2.setBackground(getResources().getDrawable(R.drawable.rounded8));
                                            but2.setClickable(true);
                                            but2.setEnabled(true);
                                        } catch (Exception e) {
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<FbkcBean> call, Throwable t) {
                                        // Network errors and null bodies both end here.
                                        ToastUtil.show(KhjlActivity5.this, "发送失败!");
                                        but2.setBackground(getResources().getDrawable(R.drawable.rounded8));
                                        but2.setClickable(true);
                                        but2.setEnabled(true);
                                    }
                                });

                            }
                        }
                    }
                    break;
                }
            }
        }

    };

    /**
     * Bottom sheet offering camera, gallery or cancel. Each choice closes the sheet before acting.
     * It is opened from a row's picture grid after new_position has recorded the row.
     */
    public void showdialog() {

        View dialogView = LayoutInflater.from(KhjlActivity5.this).inflate(R.layout.dialog_add_picture, null);
        TextView tv_camera = (TextView) dialogView.findViewById(R.id.tv_camera);
        TextView tv_gallery = (TextView) dialogView.findViewById(R.id.tv_gallery);
        TextView tv_cancel = (TextView) dialogView.findViewById(R.id.tv_cancel);

        // The sheet is kept in the dialog field, so the click handlers below dismiss this same
        // instance.
        dialog = new Dialog(KhjlActivity5.this, R.style.custom_dialog);
        dialog.setContentView(dialogView);
        dialog.getWindow().setGravity(Gravity.BOTTOM);

        Display display = this.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Width is set to the full display width, and gravity pins the sheet to the bottom edge.
        params.width = display.getWidth();
        dialog.getWindow().setAttributes(params);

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



    /**
     * Compresses the picked image on a new thread into IMAGE_DIR, named suggest_photo plus the
     * current millis so each picture gets its own file. A successful compression sets new_pic and
     * asks the handler to redraw the list.
     */
    private void uploadImage(String filePath) {
        new Thread() {
            @Override
            public void run() {
                new File(filePath).exists();
                File dirFile = new File(IMAGE_DIR);
                if (!dirFile.exists()) {
                    // mkdir creates only the last folder, so this relies on the external storage
                    // root existing.
                    dirFile.mkdir();
                }
                File afterfile = new File(dirFile + "/suggest_photo" + System.currentTimeMillis() + ".jpg");
                try {
                    // The third argument, 50, is handed to NativeUtil as given. Exceptions are
                    // swallowed, and the existence check below decides the outcome.
                    NativeUtil.compressBitmap(filePath, afterfile.getAbsolutePath(), 50);
                } catch (Exception e) {

                }
                // A failed compression leaves no file, and then nothing is added.
                if (!afterfile.exists()) {
                    return;
                }
                Message msg = new Message();
                msg.what = 0xAAAAAAAA;
                msg.obj = afterfile.getAbsolutePath();
                // new_pic is set before the message is sent, so the list redraw it triggers sees
                // the new path.
                new_pic = afterfile.getAbsolutePath();
                mHandler.sendMessage(msg);
            }

        }.start();
    }

    /**
     * Creates a new temp file named millis + "_temp_photo.jpg" and a URI for it: a FileProvider
     * content URI on API 24 and later, where file URIs cannot be passed to other apps, and a plain
     * file URI before that. Without CAMERA permission it only asks; onRequestPermissionsResult
     * calls camera again once permission is granted, which builds a fresh temp file.
     */
    public void camera() {
        if (hasSdcard()) {
            File file = new File(IMAGE_DIR);
            if (!file.exists()) {
                file.mkdir();
            }
            tempFile = new File(file, System.currentTimeMillis() + "_" + PHOTO_FILE_NAME);

            Uri imageUri;
            if (Build.VERSION.SDK_INT >= 24) {
                // The authority string must match the provider declared for the app, or
                // getUriForFile throws.
                imageUri = FileProvider.getUriForFile(KhjlActivity5.this, "ttlq.juta.net.netjutattlq", tempFile);

            } else {
                imageUri = Uri.fromFile(tempFile);
            }
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA},
                        REQUEST_PERMISSION_CODE);

            } else {
                Intent intent = new Intent();
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                // The capture is written to tempFile, and onActivityResult picks it up under
                // PHOTO_REQUEST_CAREMA.
                startActivityForResult(intent, PHOTO_REQUEST_CAREMA);
            }

        } else {
            // Without mounted external storage there is nowhere to put the temp file, so no
            // capture starts.
            Toast.makeText(this, "未找到存储卡，无法拍照！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Request code for the camera permission prompt, matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_PERMISSION_CODE = 101;


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // An empty result array, as after a dismissed prompt, leaves flag false and shows the
        // authorization toast.
        if (requestCode == REQUEST_PERMISSION_CODE) {
            boolean flag = false;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    flag = false;
                    break;
                }
                flag = true;
            }

            if (flag) {
                camera();
            } else {
                Toast.makeText(this, "该功能需要授权方可使用", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Only MEDIA_MOUNTED counts, so a read-only mount returns false.
     */
    public boolean hasSdcard() {
        if (android.os.Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED)) {
            return true;
        } else
            return false;
    }

    /**
     * Picks from the shared image store; the result comes back under PHOTO_REQUEST_GALLERY.
     */
    public void gallery() {
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
    }

    /**
     * Both cases end in uploadImage with a file path. A gallery pick that returns no data stops
     * early.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PHOTO_REQUEST_GALLERY:
                if (data == null) {
                    return;
                }

                Uri uri = data.getData();
                // managedQuery maps the content URI to a file path through the DATA column, which
                // uploadImage needs because it compresses by path.
                Cursor cursor = this.managedQuery(uri,
                        new String[]{MediaStore.Images.Media.DATA}, null, null,
                        null);
                int columnIndex = cursor
                        .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                // An empty cursor or an item without a path adds nothing.
                if (!cursor.moveToFirst() || cursor.getString(columnIndex) == null) {
                    return;
                }
                String strPath = cursor.getString(columnIndex);
                uploadImage(strPath);
                break;

            case PHOTO_REQUEST_CAREMA:
                // Any result other than RESULT_CANCELED counts as a finished capture.
                if (resultCode != RESULT_CANCELED) {
                    String files = "";
                    if (hasSdcard()) {
                        // tempFile is null when camera never created one in this instance.
                        if (tempFile != null) {
                            files = tempFile.getPath();
                        } else {
                            Toast.makeText(this, "相机异常请稍后再试！", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } else {
                        Toast.makeText(this, "未找到存储卡，无法存储照片！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    uploadImage(files);
                }
                break;
        }
    }


    /**
     * Writes the picked date into the given view as year/month/day, padding a one-digit month or
     * day with a zero, so month 3 becomes 03, and switches the view to the filled text color.
     * integers holds year, month and day, and each is passed minus one as the initial selection.
     * The upper limit is taken from today's year, month and day.
     */
    private void showDateDialog(List<Integer> integers, final TextView txt_time) {
        DatePickerDialog.Builder builder = new DatePickerDialog.Builder(KhjlActivity5.this);
        builder.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int[] date) {

                txt_time.setText(date[0] + "/" + (date[1] > 9 ? date[1] : "0" + date[1]) + "/" + (date[2] > 9 ? date[2] : "0" + date[2]));
                txt_time.setTextColor(getResources().getColor(R.color.colorFont2));
            }

            @Override
            public void onCancel() {
            }
        }).setSelectYear(integers.get(0) - 1).setSelectMonth(integers.get(1) - 1).setSelectDay(integers.get(2) - 1);
        builder.setMaxYear(DateUtil.getYear());
        builder.setMaxMonth(DateUtil.getDateForString(DateUtil.getToday()).get(1));
        builder.setMaxDay(DateUtil.getDateForString(DateUtil.getToday()).get(2));
        builder.create().show();
    }



    /**
     * Single dispatcher for every view that registered this activity as its click listener.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.but1:
                // but1 sends without the date and time checks and without disabling but2. The loop
                // moves every path containing http from datas into pic_http as path plus a
                // semicolon, e.g. an empty pic_http with paths [remote A, local B] ends as
                // pic_http "A;" and datas [B]. j-- keeps the index on the element that slid into
                // the removed slot.
                classs_Flag = "2";
                for (int i = 0; i < dataBeanList.size(); i++) {
                    List<Map<String, Object>> pics = new ArrayList<>();
                    pics = dataBeanList.get(i).getDatas();
                    for (int j = 0; j < dataBeanList.get(i).getDatas().size(); j++) {
                        if (dataBeanList.get(i).getDatas().get(j).get("path").toString().contains("http")) {
                            dataBeanList.get(i).setPic_http(dataBeanList.get(i).getPic_http() + dataBeanList.get(i).getDatas().get(j).get("path").toString() + ";");
                            pics.remove(j--);
                        }
                        if (j == dataBeanList.get(i).getDatas().size() - 1) {
                            dataBeanList.get(i).setDatas(pics);
                        }
                    }
                }
                // The handler does the packing and sending; see its 0x00000123 case.
                mHandler.sendEmptyMessage(0x00000123);

                break;
            case R.id.but2:
                // Each picker shows its placeholder text until a value is chosen, so matching that
                // text means the field is still unset.
                if (txt_time.getText().toString().contains("开始日期")) {
                    ToastUtil.show(KhjlActivity5.this, "请选择开始日期!");
                    return;
                }
                if (txt_time2.getText().toString().contains("开始时间")) {
                    ToastUtil.show(KhjlActivity5.this, "请选择开始时间!");
                    return;
                }
                if (txt_time3.getText().toString().contains("结束时间")) {
                    ToastUtil.show(KhjlActivity5.this, "请选择结束时间!");
                    return;
                }
                // but2 stays greyed and disabled until the reply, or an early return in the
                // handler, turns it back on, so a second tap cannot start another send meanwhile.
                but2.setBackground(getResources().getDrawable(R.drawable.rounded88));
                but2.setClickable(false);
                but2.setEnabled(false);
                ToastUtil.show(KhjlActivity5.this, "评价中,请等待...");
                classs_Flag = "1";
                // Same move of remote paths into pic_http as for but1.
                for (int i = 0; i < dataBeanList.size(); i++) {
                    List<Map<String, Object>> pics = new ArrayList<>();
                    pics = dataBeanList.get(i).getDatas();
                    for (int j = 0; j < dataBeanList.get(i).getDatas().size(); j++) {
                        if (dataBeanList.get(i).getDatas().get(j).get("path").toString().contains("http")) {
                            dataBeanList.get(i).setPic_http(dataBeanList.get(i).getPic_http() + dataBeanList.get(i).getDatas().get(j).get("path").toString() + ";");
                            pics.remove(j--);
                        }
                        if (j == dataBeanList.get(i).getDatas().size() - 1) {
                            dataBeanList.get(i).setDatas(pics);
                        }
                    }
                }
                mHandler.sendEmptyMessage(0x00000123);
                break;
            case R.id.but_ly:
                // A fresh recording drops earlier segments unless the state is 1 (paused).
                if (ly_zt != 1) {
                    list_path.clear();
                    list_name.clear();
                }
                ly_zt = 0;
                // num sets the file name prefix of this segment to a random value from 1000 to
                // 9999, e.g. 1234 gives 1234khly.pcm.
                num = (int) (Math.random() * 9000) + 1000;
                isRecord_newFile = true;
                // While recording, only pause and stop are active; play and record are greyed.
                but_bf.setEnabled(false);
                but_bf.setClickable(false);
                but_bf.setBackground(getResources().getDrawable(R.drawable.icon_bofang_n));
                but_ly.setEnabled(false);
                but_ly.setClickable(false);
                but_ly.setBackground(getResources().getDrawable(R.drawable.icon_yuyin_n));
                but_ly_zt.setEnabled(true);
                but_ly_zt.setClickable(true);
                but_ly_zt.setBackground(getResources().getDrawable(R.drawable.icon_zanting_s));
                but_ly_tz.setEnabled(true);
                but_ly_tz.setClickable(true);
                but_ly_tz.setBackground(getResources().getDrawable(R.drawable.icon_jieshu_s));
                // The chronometer, the recorder and the second tick start together.
                chro.setBase(SystemClock.elapsedRealtime());
                chro.start();
                startRecord();
                mHandler.post(runnable);
                break;
            // Stop re-enables play and record, resets the pause bookkeeping, stops the recorder
            // and the tick, then merges all segments into num + khly1.pcm through PcmToWav, the
            // file that playback and submit read.
            case R.id.but_ly_tz:
                but_bf.setEnabled(true);
                but_bf.setClickable(true);
                but_bf.setBackground(getResources().getDrawable(R.drawable.icon_bofang_s));

                but_ly.setEnabled(true);
                but_ly.setClickable(true);
                but_ly.setBackground(getResources().getDrawable(R.drawable.icon_yuyin_s));

                but_ly_zt.setEnabled(false);
                but_ly_zt.setClickable(false);
                but_ly_zt.setBackground(getResources().getDrawable(R.drawable.icon_zanting_n));
                but_ly_tz.setEnabled(false);
                but_ly_tz.setClickable(false);
                but_ly_tz.setBackground(getResources().getDrawable(R.drawable.icon_jieshu_n));
                ly_zt = 2;
                isPausely = false;
                mRecordTime = 0;
                chro.stop();
                stopRecord();
                mHandler.removeCallbacks(runnable);
                bar.setProgress(0);
                setTitle(String.valueOf(0));
                // Worked case: record as 1234, pause (1234khly.pcm is listed), resume as 5678,
                // stop. list_name holds only 1234khly.pcm, so the loop reaches its last index
                // without a match, adds 5678khly.pcm and merges both into 5678khly1.pcm. A stop
                // with no pause finds the list empty and takes this first branch with the single
                // segment.
                if (list_name.size() < 1) {
                    File filetemp = new File(getExternalFilesDir(Environment.DIRECTORY_MUSIC), num + "khly" + ".pcm");
                    if (filetemp.exists()) {
                        String pcmPath = filetemp.getAbsolutePath();
                        list_path.add(filetemp.getAbsolutePath());
                        list_name.add(num + "khly.pcm");
                        // The merged target differs from the segment only by a 1 before the
                        // extension, e.g. 1234khly.pcm becomes 1234khly1.pcm.
                        String tempPath = pcmPath.replace(".pcm", "1.pcm");
                        PcmToWav.mergePCMFilesToWAVFile(list_path, tempPath);
                    }
                } else if (list_name.size() >= 1) {
                    for (int i = 0; i < list_name.size(); i++) {
                        // A match means this segment was already listed, as after a pause followed
                        // by stop without resuming, so the merge runs on the list as it is.
                        if (list_name.get(i).equals(num + "khly.pcm")) {
                            File filetemp = new File(getExternalFilesDir(Environment.DIRECTORY_MUSIC), num + "khly.pcm");
                            String pcmPath = filetemp.getAbsolutePath();
                            String tempPath = pcmPath.replace(".pcm", "1.pcm");
                            PcmToWav.mergePCMFilesToWAVFile(list_path, tempPath);
                            break;
                        } else if (i == list_name.size() - 1) {
                            File filetemp = new File(getExternalFilesDir(Environment.DIRECTORY_MUSIC), num + "khly.pcm");
                            if (filetemp.exists()) {
                                String pcmPath = filetemp.getAbsolutePath();
                                list_path.add(filetemp.getAbsolutePath());
                                list_name.add(num + "khly.pcm");
                                String tempPath = pcmPath.replace(".pcm", "1.pcm");
                                PcmToWav.mergePCMFilesToWAVFile(list_path, tempPath);
                            }
                        }
                    }
                }
                break;
            // Pause and resume of recording. Each resume draws a new num so the next segment goes
            // to its own file. Pausing adds the finished segment to list_path and list_name for the
            // final merge.
            case R.id.but_ly_zt:
                if (isPausely) {
                    isPausely = false;
                    // The base moves forward by the paused span so the shown time continues, e.g.
                    // a 5 s pause adds 5000 ms to the base. With no pause time recorded it
                    // restarts from zero.
                    if (mRecordTime != 0) {
                        chro.setBase(chro.getBase() + SystemClock.elapsedRealtime() - mRecordTime);
                    } else {
                        chro.setBase(SystemClock.elapsedRealtime());
                    }
                    chro.start();
                    // A new num gives the resumed segment its own file, since startRecord deletes
                    // any file with the current name.
                    num = (int) (Math.random() * 9000) + 1000;
                    but_ly_zt.setBackground(getResources().getDrawable(R.drawable.icon_zanting_s));
                    startRecord();
                    mHandler.post(runnable);
                } else {
                    isPausely = true;
                    // The moment of pausing is kept for the chronometer shift on resume.
                    mRecordTime = SystemClock.elapsedRealtime();
                    chro.stop();
                    ly_zt = 1;
                    stopRecord();
                    File file = new File(getExternalFilesDir(Environment.DIRECTORY_MUSIC), num + "khly" + ".pcm");
                    if (file.exists()) {
                        list_path.add(file.getAbsolutePath());
                        list_name.add(num + "khly.pcm");
                    }
                    but_ly_zt.setBackground(getResources().getDrawable(R.drawable.icon_bofang_s));
                    mHandler.removeCallbacks(runnable);
                }
                break;
            // Star taps pass the tapped star's index, 0 to 4, to the ChangeStar method for that
            // rating.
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

            // In recording mode this toggles MediaPlayer on the merged num + khly1.pcm; otherwise
            // it drives the network player with voice_Path.
            case R.id.but_bf:
                if (isRecord_newFile) {
                    if (isPlaying) {
                        // Paused playback resumes, with the chronometer shifted by the pause
                        // length as for recording.
                        if (isPause) {
                            isPause = false;
                            but_bf.setBackground(getResources().getDrawable(R.drawable.icon_zanting_s));
                            mediaPlayer.start();
                            mHandler.post(runnable);
                            if (mRecordTime != 0) {
                                chro.setBase(chro.getBase() + SystemClock.elapsedRealtime() - mRecordTime);
                            } else {
                                chro.setBase(SystemClock.elapsedRealtime());
                            }
                            chro.start();
                        } else {
                            // Pausing keeps the MediaPlayer position, so the next press resumes
                            // from there.
                            but_bf.setBackground(getResources().getDrawable(R.drawable.icon_bofang_s));
                            isPause = true;
                            mediaPlayer.pause();
                            mRecordTime = SystemClock.elapsedRealtime();
                            chro.stop();
                            mHandler.removeCallbacks(runnable);
                        }
                    } else {
                        // First play greys record until completion re-enables it. reset clears any
                        // earlier data source before the current file is set. A failure in prepare
                        // is only logged, and start is still called.
                        but_bf.setBackground(getResources().getDrawable(R.drawable.icon_zanting_s));
                        but_ly.setEnabled(false);
                        but_ly.setClickable(false);
                        but_ly.setBackground(getResources().getDrawable(R.drawable.icon_yuyin_n));

                        isPlaying = true;
                        File file = new File(getExternalFilesDir(Environment.DIRECTORY_MUSIC), num + "khly1" + ".pcm");
                        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        try {
                            mediaPlayer.reset();
                            mediaPlayer.setDataSource(file.getAbsolutePath());
                            mediaPlayer.prepare();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        mediaPlayer.start();
                        chro.setBase(SystemClock.elapsedRealtime());
                        chro.start();
                        mHandler.post(runnable);
                        // Completion restores the buttons, clears isPlaying so the next press
                        // starts from the file again, and stops the chronometer and the tick.
                        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mediaPlayer) {
                                but_bf.setBackground(getResources().getDrawable(R.drawable.icon_bofang_s));
                                but_ly.setEnabled(true);
                                but_ly.setClickable(true);
                                but_ly.setBackground(getResources().getDrawable(R.drawable.icon_yuyin_s));
                                isPlaying = false;
                                File file = new File(getExternalFilesDir(Environment.DIRECTORY_MUSIC), num + "khly1" + ".pcm");
                                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                                try {
                                    mediaPlayer.setDataSource(file.getAbsolutePath());
                                    mediaPlayer.prepare();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                chro.stop();
                                mHandler.removeCallbacks(runnable);
                                bar.setProgress(0);
                                setTitle(String.valueOf(0));
                            }
                        });
                    }
                } else {
                    if (voice_Path != null && !voice_Path.equals("")) {
                        // isPause_Net marks a paused network stream; while playing or paused, a
                        // press toggles between the two.
                        if (mNiceVideoPlayer.isPlaying() || isPause_Net) {
                            if (isPause_Net) {
                                isPause_Net = false;
                                mNiceVideoPlayer.start();
                                mHandler.post(runnable);
                                if (mRecordTime != 0) {
                                    chro.setBase(chro.getBase() + SystemClock.elapsedRealtime() - mRecordTime);
                                } else {
                                    chro.setBase(SystemClock.elapsedRealtime());
                                }
                                chro.start();
                                but_bf.setBackground(getResources().getDrawable(R.drawable.icon_zanting_s));
                            } else {
                                isPause_Net = true;
                                mNiceVideoPlayer.pause();
                                mRecordTime = SystemClock.elapsedRealtime();
                                chro.stop();
                                mHandler.removeCallbacks(runnable);
                                but_bf.setBackground(getResources().getDrawable(R.drawable.icon_bofang_s));
                            }
                        } else {
                            // When nothing is playing, PlayVideo sets the URL and a controller on
                            // the static player, which is then released and started.
                            PlayVideo(voice_Path, KhjlActivity5.this);
                            mNiceVideoPlayer.releasePlayer();
                            mNiceVideoPlayer.start();
                            mHandler.post(runnable);
                        }


                    }

                }

                break;

            case R.id.img:
                // Runs PayTask.payV2 on a new thread with a fixed order string and true as the
                // second argument. The result map is logged under the tag msp and sent as
                // SDK_PAY_FLAG, which the handler takes without action.
                try {
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(KhjlActivity5.this);
                            String orderInfo = "alipay_sdk=alipay-sdk-java-3.7.4.ALL&app_id=YOUR_APP_ID&biz_content=%7B%22body%22%3A%22%E5%9F%BA%E7%A1%80%E7%BB%83%E4%B9%A0%22%2C%22out_trade_no%22%3A%2216a2004774d1155fcb5000000%22%2C%22product_code%22%3A%22QUICK_MSECURITY_PAY%22%2C%22subject%22%3A%22%E5%9F%BA%E7%A1%80%E7%BB%83%E4%B9%A0%22%2C%22timeout_express%22%3A%2230m%22%2C%22total_amount%22%3A%220.01%22%7D&charset=utf-8&format=json&method=alipay.trade.app.pay&notify_url=http%3A%2F%2Flocalhost%3A8080%2Fttlqapi%2Fv1%2Falipay%2Fnotify_ali.do&sign=YOUR_SIGN&sign_type=RSA2&timestamp=2019-04-15+16%3A02%3A04&version=1.0";
                            Map<String, String> result = alipay.payV2(orderInfo, true);
                            Log.i("msp", result.toString());
                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };

                    Thread payThread = new Thread(payRunnable);
                    payThread.start();

                } catch (Exception e) {
                }
                break;
            // The back icon closes the screen.
            case R.id.img_my_shezhi:
                finish();
                break;
            case R.id.txt_time:
                // Today's year, month (Calendar months count from 0, hence the + 1) and day as
                // Y-M-D text, parsed back by DateUtil to preset the picker.
                showDateDialog(DateUtil.getDateForString(Calendar.getInstance().get(Calendar.YEAR) + "-" + (Calendar.getInstance().get(Calendar.MONTH) + 1) + "-" + Calendar.getInstance().get(Calendar.DAY_OF_MONTH)), txt_time);
                break;
            case R.id.txt_time2:
                Settime(txt_time2);
                break;
            case R.id.txt_time3:
                Settime(txt_time3);
                break;
            // Opens KhjlActivity1 with the same student's name, id and picture.
            case R.id.linear:
                Intent intent = new Intent(KhjlActivity5.this, KhjlActivity1.class);
                intent.putExtra("stuName", stuName);
                intent.putExtra("id", stuId);
                intent.putExtra("stuPath", stuPath);
                startActivity(intent);
                break;
            // Adds an empty row at the end. The add and delete controls are greyed during the
            // rebuild and restored after it within the same call. A new adapter is set each time,
            // and ListviewUtils resizes the list to fit all its rows.
            case R.id.txt_add:
            case R.id.linear_add:
                ToastUtil.show(this, "已成功添加");
                txt_add.setClickable(false);
                txt_add.setEnabled(false);
                txt_del.setClickable(false);
                txt_del.setEnabled(false);
                txt_add.setBackgroundColor(getResources().getColor(R.color.gray));
                txt_del.setBackgroundColor(getResources().getColor(R.color.gray));
                dataBeanList.add(new KhjlListViewCount.DataBean());
                lvAdapter = new LvAdapter(dataBeanList, this);
                lv.setAdapter(lvAdapter);
                lvAdapter.notifyDataSetChanged();
                ListviewUtils.setListViewHeightByItem(lv);
                txt_add.setClickable(true);
                txt_add.setEnabled(true);
                txt_del.setClickable(true);
                txt_del.setEnabled(true);
                txt_add.setBackgroundColor(getResources().getColor(R.color.red));
                txt_del.setBackgroundColor(getResources().getColor(R.color.red));
                break;
            case R.id.txt_del:
                // Removes the last row; with no rows nothing happens.
                int index = dataBeanList.size();
                if (index >= 1) {
                    txt_add.setClickable(false);
                    txt_add.setEnabled(false);
                    txt_del.setClickable(false);
                    txt_del.setEnabled(false);
                    txt_add.setBackgroundColor(getResources().getColor(R.color.gray));
                    txt_del.setBackgroundColor(getResources().getColor(R.color.gray));
                    dataBeanList.remove(index - 1);
                    lvAdapter = new LvAdapter(dataBeanList, this);
                    lv.setAdapter(lvAdapter);
                    lvAdapter.notifyDataSetChanged();
                    ListviewUtils.setListViewHeightByItem(lv);
                    txt_add.setClickable(true);
                    txt_add.setEnabled(true);
                    txt_del.setClickable(true);
                    txt_del.setEnabled(true);
                    txt_add.setBackgroundColor(getResources().getColor(R.color.red));
                    txt_del.setBackgroundColor(getResources().getColor(R.color.red));
                }
                break;

            // Selector label ids; these cases do nothing.
            case R.id.txt_seqp:
                break;
            case R.id.txt_sefw:
                break;
            case R.id.txt_sebs:
                break;
            case R.id.txt_sesx:
                break;
            case R.id.txt_sejz:
                break;
        }

    }


    /**
     * From the stuid extra; sent as studentid and passed on to KhjlActivity1.
     */
    private String stuId;

    private Dialog dialog;
    /**
     * Request codes for the camera and gallery results, both matched in onActivityResult.
     */
    private final int PHOTO_REQUEST_CAREMA = 99;
    private final int PHOTO_REQUEST_GALLERY = 992;
    /**
     * Target of the last camera capture, set by camera and read in onActivityResult.
     */
    private File tempFile;
    /**
     * Folder under external storage for camera captures and compressed pictures.
     */
    private final String IMAGE_DIR = Environment.getExternalStorageDirectory() + "/gridview/";
    private final String PHOTO_FILE_NAME = "temp_photo.jpg";


    /**
     * Reads the student and launch extras, binds every view and registers this activity as the
     * click listener. Play, pause and stop start greyed, so record is the only audio action until
     * a recording exists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_khjl5);
        TtlqApplication.getmInstance().onActivityCreate(this);
        // JuTa preferences hold the login user_id, user_token, username and juta_user_pic used
        // across this screen.
        sp = getSharedPreferences("JuTa", MODE_PRIVATE);
        Intent i = getIntent();
        stuName = i.getStringExtra("stuName");
        stuId = i.getStringExtra("stuid");
        stuPath = i.getStringExtra("stuPath");
        type = i.getStringExtra("type");
        kcId = i.getStringExtra("kcId");
        // One MediaPlayer serves every playback of the recording and is released in onDestroy.
        mediaPlayer = new MediaPlayer();
        mNiceVideoPlayer = (NiceVideoPlayer) findViewById(R.id.nice_video_player);
        bar = (ProgressBar) findViewById(R.id.bar);
        linear_ktbx = (LinearLayout) findViewById(R.id.linear_ktbx);
        img_my_shezhi = (ImageView) findViewById(R.id.img_my_shezhi);
        txt_name = (TextView) findViewById(R.id.txt_name);
        txt_teac_name = (TextView) findViewById(R.id.txt_teac_name);
        but_ly = (Button) findViewById(R.id.but_ly);
        but_bf = (Button) findViewById(R.id.but_bf);
        but_ly_zt = (Button) findViewById(R.id.but_ly_zt);
        but_ly_tz = (Button) findViewById(R.id.but_ly_tz);
        but1 = (Button) findViewById(R.id.but1);
        but2 = (Button) findViewById(R.id.but2);
        chro = (Chronometer) findViewById(R.id.chro);
        lv = (ListView) findViewById(R.id.lv);
        txt_add = (TextView) findViewById(R.id.txt_add);
        txt_del = (TextView) findViewById(R.id.txt_del);
        linear_add = (LinearLayout) findViewById(R.id.linear_add);
        edit_pj = (EditText) findViewById(R.id.edit_pj);
        sk[0] = (ImageView) findViewById(R.id.sk_img0);
        sk[1] = (ImageView) findViewById(R.id.sk_img1);
        sk[2] = (ImageView) findViewById(R.id.sk_img2);
        sk[3] = (ImageView) findViewById(R.id.sk_img3);
        sk[4] = (ImageView) findViewById(R.id.sk_img4);
        jz[0] = (ImageView) findViewById(R.id.jz_img0);
        jz[1] = (ImageView) findViewById(R.id.jz_img1);
        jz[2] = (ImageView) findViewById(R.id.jz_img2);
        jz[3] = (ImageView) findViewById(R.id.jz_img3);
        jz[4] = (ImageView) findViewById(R.id.jz_img4);
        yf[0] = (ImageView) findViewById(R.id.yf_img0);
        yf[1] = (ImageView) findViewById(R.id.yf_img1);
        yf[2] = (ImageView) findViewById(R.id.yf_img2);
        yf[3] = (ImageView) findViewById(R.id.yf_img3);
        yf[4] = (ImageView) findViewById(R.id.yf_img4);
        lg[0] = (ImageView) findViewById(R.id.lg_img0);
        lg[1] = (ImageView) findViewById(R.id.lg_img1);
        lg[2] = (ImageView) findViewById(R.id.lg_img2);
        lg[3] = (ImageView) findViewById(R.id.lg_img3);
        lg[4] = (ImageView) findViewById(R.id.lg_img4);
        but1.setOnClickListener(this);
        but2.setOnClickListener(this);
        but_ly.setOnClickListener(this);
        but_bf.setOnClickListener(this);
        but_ly_zt.setOnClickListener(this);
        but_ly_tz.setOnClickListener(this);
        txt_add.setOnClickListener(this);
        txt_del.setOnClickListener(this);
        linear_add.setOnClickListener(this);
        txt_time = (TextView) findViewById(R.id.txt_time);
        txt_time2 = (TextView) findViewById(R.id.txt_time2);
        txt_time3 = (TextView) findViewById(R.id.txt_time3);
        img = (ImageView) findViewById(R.id.img);
        img2 = (ImageView) findViewById(R.id.img2);
        linear = (LinearLayout) findViewById(R.id.linear);
        img_my_shezhi.setOnClickListener(this);
        txt_time.setOnClickListener(this);
        txt_time2.setOnClickListener(this);
        txt_time3.setOnClickListener(this);
        but_bf.setEnabled(false);
        but_bf.setClickable(false);
        but_bf.setBackground(getResources().getDrawable(R.drawable.icon_bofang_n));
        but_ly_zt.setEnabled(false);
        but_ly_zt.setClickable(false);
        but_ly_zt.setBackground(getResources().getDrawable(R.drawable.icon_zanting_n));
        but_ly_tz.setEnabled(false);
        but_ly_tz.setClickable(false);
        but_ly_tz.setBackground(getResources().getDrawable(R.drawable.icon_jieshu_n));
        txt_name.setText(stuName);
        // Both avatars are center-cropped and shown as circles through RoundedBitmapDrawable.
        Glide.with(this).load(stuPath).asBitmap().centerCrop().into(new BitmapImageViewTarget(img) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(KhjlActivity5.this.getResources(), resource);
                circularBitmapDrawable.setCircular(true);
                img.setImageDrawable(circularBitmapDrawable);
            }
        });
        Glide.with(this).load(sp.getString("juta_user_pic", null)).asBitmap().centerCrop().into(new BitmapImageViewTarget(img2) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(KhjlActivity5.this.getResources(), resource);
                circularBitmapDrawable.setCircular(true);
                img2.setImageDrawable(circularBitmapDrawable);
            }
        });
        // The teacher label appends 老师说： to the stored user name.
        txt_teac_name.setText(sp.getString("username", null) + "老师说：");
        // A missing type makes equals throw. The catch then leaves the section visible, because it
        // was made visible first.
        try {
            linear_ktbx.setVisibility(View.VISIBLE);
            if (type.equals("ktbx")) {
                linear_ktbx.setVisibility(View.VISIBLE);
            } else {
                linear_ktbx.setVisibility(View.GONE);

            }
        } catch (Exception e) {

        }
    }

    /**
     * MediaPlayer playback state: isPlaying from the first play until completion, isPause while
     * paused within it.
     */
    private boolean isPlaying = false;
    private boolean isPause = false;
    private MediaPlayer mediaPlayer;
    /**
     * Four-digit prefix of the current segment's file; it also names the merged file and the WAV
     * sent on submit.
     */
    private int num;
    /**
     * True while the network stream is paused by but_bf.
     */
    private boolean isPause_Net = false;

    /**
     * Message codes for payment results.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    /**
     * Configures the shared static player with the IJK type, the URL and a controller with an
     * empty title and a fixed length value; it does not start playback.
     */
    public static void PlayVideo(String videoUrl, Context context) {
        mNiceVideoPlayer.setPlayerType(NiceVideoPlayer.TYPE_IJK);
        mNiceVideoPlayer.setUp(videoUrl, null);
        TxVideoPlayerController controller = new TxVideoPlayerController(context);
        controller.setTitle("");
        controller.setLenght(98000);
        mNiceVideoPlayer.setController(controller);
    }

    /**
     * Releases any player the manager holds whenever the screen stops.
     */
    @Override
    protected void onStop() {
        super.onStop();
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    /**
     * Stops a running recording, cancels the tick and frees MediaPlayer. stopRecord does nothing
     * when no recorder is open.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopRecord();
        mHandler.removeCallbacks(runnable);
        mediaPlayer.release();
    }

    /**
     * Back goes to the player manager first, and closes the screen only when the manager did not
     * consume it.
     */
    @Override
    public void onBackPressed() {
        if (NiceVideoPlayerManager.instance().onBackPressd()) return;
        super.onBackPressed();
    }


    /**
     * Recorder of the current segment, null when none is open. audioTrack and fileInputStream
     * serve playInModeStream.
     */
    private AudioRecord audioRecord;
    private AudioTrack audioTrack;
    private FileInputStream fileInputStream;

    /**
     * Records 16 kHz mono 16-bit PCM from the mic into num + "khly.pcm" on a worker thread until
     * stopRecord stops that thread's recorder. PcmToWav and playInModeStream assume this same format.
     */
    public void startRecord() {
        final int AUDIO_INPUT = MediaRecorder.AudioSource.MIC;

        final int AUDIO_SAMPLE_RATE = 16000;

        final int AUDIO_CHANNEL = AudioFormat.CHANNEL_IN_MONO;

        final int AUDIO_ENCODING = AudioFormat.ENCODING_PCM_16BIT;

        // getMinBufferSize gives the smallest buffer the device accepts for this format, and each
        // read below fills up to that many bytes.
        final int bufferSize = AudioRecord.getMinBufferSize(AUDIO_SAMPLE_RATE, AUDIO_CHANNEL, AUDIO_ENCODING);
        audioRecord = new AudioRecord(AUDIO_INPUT, AUDIO_SAMPLE_RATE, AUDIO_CHANNEL, AUDIO_ENCODING, bufferSize);

        final byte[] data = new byte[bufferSize];
        // mkdirs on the file's own path creates the parent folders and a directory at the path
        // itself. The delete then removes that empty directory, or an older segment with the same
        // name, so the stream below creates a new file.
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_MUSIC), num + "khly" + ".pcm");
        file.mkdirs();
        if (file.exists()) {
            file.delete();
        }
        audioRecord.startRecording();
        isRecording = true;
        // The thread keeps this local reference, so stopRecord setting audioRecord to null does
        // not affect the loop; the loop ends once stop changes the recorder's state.
        final AudioRecord record = audioRecord;
        new Thread(new Runnable() {
            @Override
            public void run() {
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(file);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                if (null != fos) {
                    while (record.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                        int read = record.read(data, 0, bufferSize);
                        // A read that fails with ERROR_INVALID_OPERATION is skipped; other results
                        // write that many bytes.
                        if (AudioRecord.ERROR_INVALID_OPERATION != read) {
                            try {
                                fos.write(data, 0, read);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    try {
                        // Closing after the loop flushes the finished segment before pause or stop
                        // looks for the file.
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * Stopping the recorder ends its writer loop, which then closes the file. The recorder is
     * released and set to null, so a repeated stop does nothing.
     */
    public void stopRecord() {
        isRecording = false;
        if (null != audioRecord) {
            audioRecord.stop();
            audioRecord.release();
            audioRecord = null;
        }
    }


    /**
     * Plays a raw PCM file from the music folder through AudioTrack in stream mode, in the
     * recorder's format of 16 kHz, mono, 16-bit. A worker copies chunks of the minimum buffer size
     * while available() reports bytes. Chunks are written only while isPlaying is true and are
     * otherwise read and dropped.
     */
    private void playInModeStream(String path) {
        final int sampleRateInHz = 16000;
        final int channelConfig = AudioFormat.CHANNEL_OUT_MONO;
        final int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
        final int bufferSize = AudioTrack.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat);
        AudioAttributes audioAttributes =
                new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build();

        AudioFormat trackFormat = new AudioFormat.Builder().setSampleRate(sampleRateInHz).setEncoding(audioFormat)
                .setChannelMask(channelConfig).build();

        audioTrack = new AudioTrack(audioAttributes, trackFormat, bufferSize, AudioTrack.MODE_STREAM,
                AudioManager.AUDIO_SESSION_ID_GENERATE);
        // The track starts before any data arrives and plays each chunk as the worker writes it.
        audioTrack.play();
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_MUSIC), path);
        try {
            fileInputStream = new FileInputStream(file);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        byte[] byteData = new byte[bufferSize];

                        int len;
                        while (fileInputStream.available() > 0) {
                            len = fileInputStream.read(byteData);
                            if (len != AudioTrack.ERROR_INVALID_OPERATION &&
                                    len != AudioTrack.ERROR_BAD_VALUE &&
                                    len != AudioTrack.STATE_UNINITIALIZED &&
                                    len != AudioTrack.ERROR && isPlaying) {
                                try {
                                    audioTrack.write(byteData, 0, len);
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
     * Stops and frees the stream track when one was made.
     */
    private void stopPlay() {

        if (audioTrack != null) {
            audioTrack.stop();
            audioTrack.release();
        }
    }



    /**
     * From the kcId extra.
     */
    private String kcId;

    /**
     * Shows a 24-hour TimePicker and writes HH:mm into t on confirm, padding one-digit values,
     * e.g. hour 9 and minute 5 give 09:05. The dialog takes 80% of the display width, e.g. 864 px
     * on a 1080 px screen, and the width is applied after show.
     */
    private void Settime(final TextView t) {
        final Dialog dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_addkc, null);
        TextView txt_cancel = (TextView) view.findViewById(R.id.txt_cancel);
        TextView txt_enter = (TextView) view.findViewById(R.id.txt_enter);
        final TimePicker timepicker = (TimePicker) view.findViewById(R.id.timepicker);
        timepicker.setIs24HourView(true);

        txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        txt_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String gxtime = "";
                if (("" + timepicker.getHour()).length() == 1) {
                    gxtime += "0" + timepicker.getHour();
                }else {
                    gxtime += timepicker.getHour();
                }
                if (("" + timepicker.getMinute()).length() == 1) {
                    gxtime += ":0" + timepicker.getMinute();
                }else {
                    gxtime += ":" + timepicker.getMinute();
                }
                t.setText(gxtime);
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        dialog.show();

        Display display = this.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = (int) (display.getWidth() * 0.8);
        dialog.getWindow().setAttributes(params);
    }

    /**
     * Binds each score row to a view with seven text fields, a picture grid and a delete icon. Its
     * list is dataBeanList, so text watchers and picture additions write straight into the rows
     * that submit reads.
     */
    public class LvAdapter extends BaseAdapter {
        private List<KhjlListViewCount.DataBean> list;
        private Context context;

        public LvAdapter(List<KhjlListViewCount.DataBean> list, Context context) {
            this.list = list;
            this.context = context;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Reuses views through ViewHolder, builds a fresh picture grid adapter on each bind, and
         * attaches any newly compressed picture to its row.
         */
        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            ViewHolder vh;
            if (view == null) {
                view = LayoutInflater.from(this.context).inflate(R.layout.khjllvcount_item2, null, false);
                vh = new ViewHolder();
                vh.img_del = (ImageView) view.findViewById(R.id.img_del);
                vh.gridView = (GridView) view.findViewById(R.id.gw);

                vh.edit_qp = (EditText) view.findViewById(R.id.edit_qp);
                vh.edit_fw = (EditText) view.findViewById(R.id.edit_fw);
                vh.edit_bs = (EditText) view.findViewById(R.id.edit_bs);
                vh.edit_sx = (EditText) view.findViewById(R.id.edit_sx);
                vh.edit_jz = (EditText) view.findViewById(R.id.edit_jz);
                vh.edit_yd = (EditText) view.findViewById(R.id.edit_yd);
                vh.edit_remark = (EditText) view.findViewById(R.id.edit_remark);


                vh.txt_seqp = (TextView) view.findViewById(R.id.txt_seqp);
                vh.txt_sefw = (TextView) view.findViewById(R.id.txt_sefw);
                vh.txt_sebs = (TextView) view.findViewById(R.id.txt_sebs);
                vh.txt_sesx = (TextView) view.findViewById(R.id.txt_sesx);
                vh.txt_sejz = (TextView) view.findViewById(R.id.txt_sejz);
                vh.txt_sezyyd = (TextView) view.findViewById(R.id.txt_sezyyd);


                view.setTag(vh);
            } else {
                vh = (ViewHolder) view.getTag();
            }
            // Stored so the watchers on this view use the row it currently shows.
            vh.position = position;

                // Rows added by txt_add start without a picture list; an empty one is made so the
                // grid and the submit loops can read its size.
                if (list.get(position).getDatas() == null){
                    List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
                    list.get(position).setDatas(data);
                }


            final GridViewAddImgesAdpter gw = new GridViewAddImgesAdpter(list.get(position).getDatas(), this.context);
            vh.gridView.setAdapter(gw);
            // A tap anywhere in the grid records this row as the one asking for a picture and
            // opens the source sheet.
            vh.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int p, long l) {
                    new_position = position;
                    showdialog();
                }
            });
            // Example: a tap in row 2 sets new_position to 2. After compression, the first bind of
            // the redraw adds the path to row 2 and copies it to old_pic, so later binds of other
            // rows skip it. A second picture for row 2 takes the else branch, which adds it to
            // old_position, also row 2.
            if (!(new_pic.equals("")) && new_pic != null) {
                if (!(new_pic.equals(old_pic))) {
                    if (new_position != old_position) {
                        Map<String, Object> m = new HashMap<>();
                        m.put("path", new_pic);
                        List<Map<String, Object>> pics = new ArrayList<>();
                        pics = list.get(new_position).getDatas();
                        pics.add(m);
                        list.get(new_position).setDatas(pics);
                        gw.notifyDataSetChanged();
                        old_position = new_position;
                        old_pic = new_pic;
                        lvAdapter.notifyDataSetChanged();
                    } else {
                        Map<String, Object> m = new HashMap<>();
                        m.put("path", new_pic);
                        List<Map<String, Object>> pics = new ArrayList<>();
                        pics = list.get(old_position).getDatas();
                        pics.add(m);
                        list.get(old_position).setDatas(pics);
                        gw.notifyDataSetChanged();
                        old_pic = new_pic;
                        lvAdapter.notifyDataSetChanged();
                    }
                }
            }


            // Confirming removes the row at this bind's position and rebuilds the adapter and the
            // list height.
            vh.img_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlertDialog.Builder b = new AlertDialog.Builder(context);
                    b.setTitle("提示");
                    b.setMessage("是否确认删除？");
                    b.setIcon(R.drawable.logo);
                    b.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            arg0.dismiss();
                            dataBeanList.remove(position);
                            lvAdapter = new LvAdapter(dataBeanList, KhjlActivity5.this);
                            lv.setAdapter(lvAdapter);
                            lvAdapter.notifyDataSetChanged();
                            ListviewUtils.setListViewHeightByItem(lv);
                        }
                    });
                    b.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            arg0.dismiss();
                        }
                    });
                    b.create().show();
                }
            });
            final EditText et_qt = vh.edit_remark;
            final EditText et_qp = vh.edit_qp;
            final EditText et_fw = vh.edit_fw;
            final EditText et_bs = vh.edit_bs;
            final EditText et_sx = vh.edit_sx;
            final EditText et_jz = vh.edit_jz;
            final EditText et_yd = vh.edit_yd;
            // Each watcher writes its trimmed text into the bean of the row the view shows now
            // (a reused view keeps the watchers of its earlier rows), so nothing needs collecting
            // at submit time.
            vh.edit_remark.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    dataBeanList.get(vh.position).setQt(et_qt.getText().toString().trim());
                }

                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });
            vh.edit_qp.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    dataBeanList.get(vh.position).setLxqp(et_qp.getText().toString().trim());
                }

                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            vh.edit_fw.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    dataBeanList.get(vh.position).setLxfw(et_fw.getText().toString().trim());
                }

                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            vh.edit_bs.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    dataBeanList.get(vh.position).setLxbs(et_bs.getText().toString().trim());
                }

                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            vh.edit_sx.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    dataBeanList.get(vh.position).setSx(et_sx.getText().toString().trim());
                }

                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            vh.edit_jz.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    dataBeanList.get(vh.position).setJz(et_jz.getText().toString().trim());
                }

                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            vh.edit_yd.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    dataBeanList.get(vh.position).setZyyd(et_yd.getText().toString().trim());
                }

                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });



            vh.txt_seqp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            vh.txt_sezyyd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            vh.txt_sejz.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            vh.txt_sefw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            vh.txt_sebs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            vh.txt_sesx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });


            // Filling the fields fires the watchers added above, which store the same trimmed text
            // back into this row. Only non-null fields are set.
            if (dataBeanList.get(position).getLxqp() != null) {
                vh.edit_qp.setText(dataBeanList.get(position).getLxqp());
            }
            if (dataBeanList.get(position).getLxfw() != null) {
                vh.edit_fw.setText(dataBeanList.get(position).getLxfw());
            }
            if (dataBeanList.get(position).getLxbs() != null) {
                vh.edit_bs.setText(dataBeanList.get(position).getLxbs());
            }
            if (dataBeanList.get(position).getSx() != null) {
                vh.edit_sx.setText(dataBeanList.get(position).getSx());
            }
            if (dataBeanList.get(position).getJz() != null) {
                vh.edit_jz.setText(dataBeanList.get(position).getJz());
            }
            if (dataBeanList.get(position).getZyyd() != null) {
                vh.edit_yd.setText(dataBeanList.get(position).getZyyd());
            }
            if (dataBeanList.get(position).getQt() != null) {
                vh.edit_remark.setText(dataBeanList.get(position).getQt());
            }


            return view;
        }

        /**
         * Per-view cache of the bound row index and the child views.
         */
        private class ViewHolder {
            private int position;
            private ImageView img_del;
            private GridView gridView;


            EditText edit_qp;
            EditText edit_fw;
            EditText edit_bs;
            EditText edit_sx;
            EditText edit_jz;
            EditText edit_yd;
            EditText edit_remark;

            TextView txt_seqp;
            TextView txt_sefw;
            TextView txt_sebs;
            TextView txt_sesx;
            TextView txt_sejz;
            TextView txt_sezyyd;


        }
    }

    /**
     * Bottom wheel picker for one row field. On confirm it takes items[0] when the list has one
     * item and the wheel's selected item otherwise. An empty field receives the value; a filled
     * one gets it appended after the 、 separator, e.g. A and B give A、B. type picks the bean
     * field: 曲谱 Lxqp, 要点 Zyyd, 节奏 Jz, 范围 Lxfw, 遍数 Lxbs, 手型 Sx; any other type changes only the
     * text field.
     */
    private void newDialog(final String[] items, final EditText editText, final int pos, final String type) {
        final Dialog dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        final View view = LayoutInflater.from(this).inflate(R.layout.select_wheel_view, null);
        final SelectWheelView wv = (SelectWheelView) view.findViewById(R.id.wheel_view_wv);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        TextView enter = (TextView) view.findViewById(R.id.enter);
        wv.setOffset(1);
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
                dialog.dismiss();
            }
        });
        enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

                if (items.length == 1) {
                    if (editText.getText().toString().trim().equals("")) {
                        editText.setText(items[0]);
                        if (type.equals("曲谱")) {
                            dataBeanList.get(pos).setLxqp(items[0]);
                        } else if (type.equals("要点")) {
                            dataBeanList.get(pos).setZyyd(items[0]);
                        } else if (type.equals("节奏")) {
                            dataBeanList.get(pos).setJz(items[0]);
                        } else if (type.equals("范围")) {
                            dataBeanList.get(pos).setLxfw(items[0]);
                        } else if (type.equals("遍数")) {
                            dataBeanList.get(pos).setLxbs(items[0]);
                        } else if (type.equals("手型")) {
                            dataBeanList.get(pos).setSx(items[0]);
                        }

                    } else {
                        editText.setText(editText.getText().toString().trim() + "、" + items[0]);
                        if (type.equals("曲谱")) {
                            dataBeanList.get(pos).setLxqp(editText.getText().toString().trim() + "、" + items[0]);
                        } else if (type.equals("要点")) {
                            dataBeanList.get(pos).setZyyd(editText.getText().toString().trim() + "、" + items[0]);
                        } else if (type.equals("节奏")) {
                            dataBeanList.get(pos).setJz(editText.getText().toString().trim() + "、" + items[0]);
                        } else if (type.equals("范围")) {
                            dataBeanList.get(pos).setLxfw(editText.getText().toString().trim() + "、" + items[0]);
                        } else if (type.equals("遍数")) {
                            dataBeanList.get(pos).setLxbs(editText.getText().toString().trim() + "、" + items[0]);
                        } else if (type.equals("手型")) {
                            dataBeanList.get(pos).setSx(editText.getText().toString().trim() + "、" + items[0]);
                        }
                    }
                    editText.setTextColor(getResources().getColor(R.color.colorFont2));

                } else {
                    if (editText.getText().toString().trim().equals("")) {
                        editText.setText(wv.getSeletedItem());

                        if (type.equals("曲谱")) {
                            dataBeanList.get(pos).setLxqp(wv.getSeletedItem());
                        } else if (type.equals("要点")) {
                            dataBeanList.get(pos).setZyyd(wv.getSeletedItem());
                        } else if (type.equals("节奏")) {
                            dataBeanList.get(pos).setJz(wv.getSeletedItem());
                        } else if (type.equals("范围")) {
                            dataBeanList.get(pos).setLxfw(wv.getSeletedItem());
                        } else if (type.equals("遍数")) {
                            dataBeanList.get(pos).setLxbs(wv.getSeletedItem());
                        } else if (type.equals("手型")) {
                            dataBeanList.get(pos).setSx(wv.getSeletedItem());
                        }
                    } else {
                        editText.setText(editText.getText().toString().trim() + "、" + wv.getSeletedItem());
                        if (type.equals("曲谱")) {
                            dataBeanList.get(pos).setLxqp(editText.getText().toString().trim() + "、" + wv.getSeletedItem());
                        } else if (type.equals("要点")) {
                            dataBeanList.get(pos).setZyyd(editText.getText().toString().trim() + "、" + wv.getSeletedItem());
                        } else if (type.equals("节奏")) {
                            dataBeanList.get(pos).setJz(editText.getText().toString().trim() + "、" + wv.getSeletedItem());
                        } else if (type.equals("范围")) {
                            dataBeanList.get(pos).setLxfw(editText.getText().toString().trim() + "、" + wv.getSeletedItem());
                        } else if (type.equals("遍数")) {
                            dataBeanList.get(pos).setLxbs(editText.getText().toString().trim() + "、" + wv.getSeletedItem());
                        } else if (type.equals("手型")) {
                            dataBeanList.get(pos).setSx(editText.getText().toString().trim() + "、" + wv.getSeletedItem());
                        }
                    }
                    editText.setTextColor(getResources().getColor(R.color.colorFont2));
                }
            }
        });
        dialog.setContentView(view);
        dialog.show();
        dialog.getWindow().setGravity(Gravity.BOTTOM);
    }


    /**
     * Highest filled star index per rating: -1 for none, otherwise 0 to 4. Each is kept by its
     * ChangeStar method.
     */
    private int sk_max = -1;
    private int jz_max = -1;
    private int yf_max = -1;
    private int lg_max = -1;

    /**
     * Tapping an empty star fills stars 0 through idx, so tapping star 2 fills three and sets
     * sk_max to 2. Tapping a filled star below the last clears only the highest filled star, e.g.
     * with 0 to 3 filled a tap on star 1 clears star 3 and sets sk_max to 2. Tapping the filled
     * last star clears it and sets 3. Each star's state is read by comparing drawable constant
     * states.
     */
    private void ChangeStar_sk(int idx) {
        if (sk[idx].getDrawable().getConstantState().equals(getResources().getDrawable(R.drawable.icon_xx_n).getConstantState())) {
            for (int i = 0; i <= idx; i++) {
                sk[i].setImageResource(R.drawable.icon_xx_s);
                sk_max = i;
            }
        } else {
            if (idx != 4) {
                for (int i = sk.length - 1; i >= 0; i--) {
                    if (sk[i].getDrawable().getConstantState().equals(getResources().getDrawable(R.drawable.icon_xx_s).getConstantState())) {
                        sk[i].setImageResource(R.drawable.icon_xx_n);
                        try {
                            sk_max = i - 1;
                            break;
                        } catch (Exception e) {
                            sk_max = 0;
                            break;
                        }
                    }
                }
            } else {
                sk[idx].setImageResource(R.drawable.icon_xx_n);
                sk_max = 3;
            }
        }
    }

    /**
     * Same rules for the yf stars: with none filled, tapping star 4 fills all five and sets yf_max
     * to 4.
     */
    private void ChangeStar_yf(int idx) {
        if (yf[idx].getDrawable().getConstantState().equals(getResources().getDrawable(R.drawable.icon_xx_n).getConstantState())) {
            for (int i = 0; i <= idx; i++) {
                yf[i].setImageResource(R.drawable.icon_xx_s);
                yf_max = i;
            }
        } else {
            if (idx != 4) {
                for (int i = yf.length - 1; i >= 0; i--) {
                    if (yf[i].getDrawable().getConstantState().equals(getResources().getDrawable(R.drawable.icon_xx_s).getConstantState())) {
                        yf[i].setImageResource(R.drawable.icon_xx_n);
                        try {
                            yf_max = i - 1;
                            break;
                        } catch (Exception e) {
                            yf_max = 0;
                            break;
                        }
                    }
                }
            } else {
                yf[idx].setImageResource(R.drawable.icon_xx_n);
                yf_max = 3;
            }
        }

    }

    /**
     * Same rules for the lg stars: with only star 0 filled, tapping it clears it and sets lg_max
     * to -1.
     */
    private void ChangeStar_lg(int idx) {
        if (lg[idx].getDrawable().getConstantState().equals(getResources().getDrawable(R.drawable.icon_xx_n).getConstantState())) {
            for (int i = 0; i <= idx; i++) {
                lg[i].setImageResource(R.drawable.icon_xx_s);
                lg_max = i;
            }
        } else {
            if (idx != 4) {
                for (int i = lg.length - 1; i >= 0; i--) {
                    if (lg[i].getDrawable().getConstantState().equals(getResources().getDrawable(R.drawable.icon_xx_s).getConstantState())) {
                        lg[i].setImageResource(R.drawable.icon_xx_n);
                        try {
                            lg_max = i - 1;
                            break;
                        } catch (Exception e) {
                            lg_max = 0;
                            break;
                        }
                    }
                }
            } else {
                lg[idx].setImageResource(R.drawable.icon_xx_n);
                lg_max = 3;
            }
        }
    }

    /**
     * Same rules for the jz stars: with all five filled, tapping star 4 clears only star 4 and
     * sets jz_max to 3, and tapping star 2 instead also clears star 4.
     */
    private void ChangeStar_jz(int idx) {
        if (jz[idx].getDrawable().getConstantState().equals(getResources().getDrawable(R.drawable.icon_xx_n).getConstantState())) {
            for (int i = 0; i <= idx; i++) {
                jz[i].setImageResource(R.drawable.icon_xx_s);
                jz_max = i;
            }
        } else {
            if (idx != 4) {
                for (int i = jz.length - 1; i >= 0; i--) {
                    if (jz[i].getDrawable().getConstantState().equals(getResources().getDrawable(R.drawable.icon_xx_s).getConstantState())) {
                        jz[i].setImageResource(R.drawable.icon_xx_n);
                        try {
                            jz_max = i - 1;
                            break;
                        } catch (Exception e) {
                            jz_max = 0;
                            break;
                        }
                    }
                }
            } else {
                jz[idx].setImageResource(R.drawable.icon_xx_n);
                jz_max = 3;
            }
        }

    }
}
