/*
 * Runs one online lesson on top of the Cloudroom video SDK: it creates or enters a meeting, shows
 * local and remote video over a shared whiteboard that carries a score page as its background, and
 * keeps an IM list, question markers and server recording. onCreate reads the static launch fields
 * and the intent extras, builds the views, registers mMgrCallback and mMeetingCallback, then calls
 * initData; the SDK answers through those callbacks, which update peop_num, the whiteboard
 * switches and the page buttons, report the lesson start and may start the server mixer. Score
 * pages travel between members as IM text beginning with "更新背景图片", built by
 * sendMsg_UpdateBackGround and parsed in notifyIMmsg, which downloads the image and redraws the
 * board. onClick and onViewClick act only while peop_num is at least 2, apart from the exit
 * controls, and both exit actions stop the mixer through stopSvrRecord, which also reports the
 * recording's file name to the server.
 */
package ttlq.juta.net.netjutattlq;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.cloudroom.cloudroomvideosdk.CRMeetingCallback;
import com.cloudroom.cloudroomvideosdk.CRMgrCallback;
import com.cloudroom.cloudroomvideosdk.CloudroomVideoMeeting;
import com.cloudroom.cloudroomvideosdk.CloudroomVideoMgr;
import com.cloudroom.cloudroomvideosdk.ScreenShareUIView;
import com.cloudroom.cloudroomvideosdk.model.ASTATUS;
import com.cloudroom.cloudroomvideosdk.model.CRVIDEOSDK_ERR_DEF;
import com.cloudroom.cloudroomvideosdk.model.MIXER_OUTPUT_TYPE;
import com.cloudroom.cloudroomvideosdk.model.MIXER_STATE;
import com.cloudroom.cloudroomvideosdk.model.MIXER_VCONTENT_TYPE;
import com.cloudroom.cloudroomvideosdk.model.MeetInfo;
import com.cloudroom.cloudroomvideosdk.model.MixerCfg;
import com.cloudroom.cloudroomvideosdk.model.MixerCotent;
import com.cloudroom.cloudroomvideosdk.model.MixerOutPutCfg;
import com.cloudroom.cloudroomvideosdk.model.Size;
import com.cloudroom.cloudroomvideosdk.model.UsrVideoId;
import com.cloudroom.cloudroomvideosdk.model.UsrVideoInfo;
import com.cloudroom.cloudroomvideosdk.model.VIDEO_SIZE_TYPE;
import com.cloudroom.cloudroomvideosdk.model.VSTATUS;
import com.cloudroom.cloudroomvideosdk.model.VideoCfg;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ttlq.juta.net.netjutattlq.bean.FbkcBean;
import ttlq.juta.net.netjutattlq.bean.InsertMeetIdParam;
import ttlq.juta.net.netjutattlq.bean.InsertQuestionBean;
import ttlq.juta.net.netjutattlq.bean.InsertQuestionEndParam;
import ttlq.juta.net.netjutattlq.bean.InsertQuestionParam;
import ttlq.juta.net.netjutattlq.bean.LzspParam;
import ttlq.juta.net.netjutattlq.bean.StartKcParam;
import ttlq.juta.net.netjutattlq.utils.Base64Tool;
import ttlq.juta.net.netjutattlq.utils.DateUtil;
import ttlq.juta.net.netjutattlq.utils.DownImageUtil;
import ttlq.juta.net.netjutattlq.utils.HelloWordModel;
import ttlq.juta.net.netjutattlq.utils.IMmsg;
import ttlq.juta.net.netjutattlq.utils.ImageCallBack;
import ttlq.juta.net.netjutattlq.utils.PopWindow_Meeting;
import ttlq.juta.net.netjutattlq.utils.SystemDatas;
import ttlq.juta.net.netjutattlq.utils.ToastUtil;
import ttlq.juta.net.netjutattlq.utils.Tools;
import ttlq.juta.net.netjutattlq.utils.UITool;
import ttlq.juta.net.netjutattlq.utils.VideoSDKHelper;
import ttlq.juta.net.netjutattlq.utils.WheelView;
import ttlq.juta.net.netjutattlq.whiteboard.WhiteBoardHelper;
import ttlq.juta.net.netjutattlq.whiteboard.WhiteBoardUIView;

/**
 * Besides being the screen, the activity is the OnTouchListener of the decor view, the
 * Handler.Callback behind mMainHandler, and the OnClickListener that most controls registered in
 * initViews route into onClick.
 */
@SuppressLint({"NewApi", "HandlerLeak", "ClickableViewAccessibility", "DefaultLocale"})
public class MeetingActivity extends BaseActivity implements View.OnTouchListener, Handler.Callback, android.view.View.OnClickListener {
    // One key shared by the config, content and output maps handed to startSvrMixer, so the three
    // entries all describe the same single mixer.
    private static final String KEY_SVR_REC_MIXERID = "KEY_SVR_REC_MIXERID";
    // What code posted by showOption with a delay and consumed by handleMessage to hide the top
    // option bar.
    private static final int MSG_HIDE_OPTION = 1002;

    // These indexes must match the order in which initViews fills mMainPagerViewList: the video
    // wall is added first and the screen share view second.
    private static final int PAGER_SCREENSHGARE = 1;
    private static final int PAGER_VIDEOWALL = 0;

    private static final String TAG = "MeetingActivity";
    // Launch parameters set before the activity starts: when mBCreateMeeting is true a new meeting
    // is created, otherwise mMeetID must be positive or onCreate finishes at once; enterMeeting
    // overwrites mMeetID with the id actually entered, and stopSvrRecord and startSvrRecord build
    // file names from it.
    public static boolean mBCreateMeeting = false;
    public static int mMeetID = 0;                        // 要进入的会议号
    public static String mMeetPswd = "";                // 要进入的会议密码

    // Five network icons; netStateChanged turns the SDK level into an index here and clamps it to
    // the first or last entry when it falls outside.
    private static final int[] NET_STATE_RESID = new int[]{
            R.drawable.netstate_1, R.drawable.netstate_2,
            R.drawable.netstate_3, R.drawable.netstate_4,
            R.drawable.netstate_5};

    // Guards startSvrRecord against starting a second mixer; it is static, so onCreate resets it
    // to false at the start of every lesson.
    private static boolean isStartRecord = false;

    // Output resolution of the server mixer; getSvrRecContents sizes the video windows and the
    // timestamp inside this frame.
    private static final Size RECORD_SIZE = new Size(864, 480);
    // The choices behind the resolution dialog; showVideoResolutionDialog finds the current row by
    // counting entries whose ordinal is below the current size type's ordinal.
    private static final VIDEO_SIZE_TYPE[] sizeTypes = new VIDEO_SIZE_TYPE[]{
            VIDEO_SIZE_TYPE.VSIZE_SZ_360,
            VIDEO_SIZE_TYPE.VSIZE_SZ_480,
            VIDEO_SIZE_TYPE.VSIZE_SZ_720
    };
    // Drag state for the small video window: _xDelta and _yDelta are set on touch down, startX and
    // startY hold the previous raw touch point during a move, and lastX and lastY keep the window
    // position saved just before it is enlarged.
    private int _xDelta;
    private int _yDelta;
    private int lastX;
    private int lastY;
    private int startX;
    private int startY;
    // Bounds used to clamp dragging; onCreate sets them from the display metrics, with the status
    // bar height taken off the height.
    private int screenWidth;
    private int screenHeight;
    private LinearLayout linear_exit;
    private LinearLayout linear_hc;
    private LinearLayout linear_xp;
    private LinearLayout linear_xp_linear;
    private TextView txt_pen;
    private LinearLayout linear_pen;
    private TextView txt_other;
    private TextView txt_jp;
    private RelativeLayout rela_video;
    private LinearLayout linear_jp;
    private ImageView btn_jybb;
    private ImageView btn_pen;
    private LinearLayout linear_other;
    private LinearLayout linear_jybb;
    private LinearLayout linear_jy;
    private ImageView img_nopep;
    // id, name and nick come from the launching intent; id and orderId both serve as the course id
    // in server requests, and several requests retry with one after the other failed.
    private String id, name, nick;
    private Button but_s;
    private Button but_x;
    private TextView txt_exit;
    private Button but_yc;
    private LinearLayout linear_up;
    private HorizontalScrollView hor_down;
    private Chronometer chro;
    private SharedPreferences sp;
    // myUser_id is filled in onEnterMeeting with the SDK's own user id, so videoStatusChanged can
    // skip changes to the local camera.
    private String stuPath, time, myUser_id = "";
    // True while the video window is enlarged to full screen; the drag listener on rela_video
    // ignores touches while it is set.
    private boolean isSelfFdsp = false;
    // Comma-joined list of the current score's page URLs, built in onActivityResult and appended
    // to every page-change message so receivers can rebuild their page list.
    String new_result = "";
    // Pages of the selected score: photos_url holds the URLs, photoIndex the page shown and
    // maxIndex the page count, and but_s and but_x keep photoIndex inside 0 to maxIndex minus 1.
    private List<String> photos_url = new ArrayList<String>();
    private int photoIndex = 0;
    private int maxIndex = 0;
    private LinearLayout linear;
    private ImageView img;
    private ImageView img2;
    private ImageView img3;
    private ImageView img_teac;
    private ImageView img_stu;
    private ImageView img_jp;
    private ImageView img_other;
    private TextView txt_jybb;
    private TextView txt_jy;
    private String stuid, orderId;
    private ImageView img_jy;
    private DownImageUtil mDownImageUtil;
    private View mOPtionTopBar = null;
    private ViewPager mMainPager = null;
    private ArrayList<View> mMainPagerViewList = new ArrayList<View>();
    private WhiteBoardUIView mWhiteBoardUIView = null;
    private View mBoardOptionBar = null;
    private View xp_option_bar = null;
    private RadioGroup mLinePixelRadio = null;
    private RadioGroup mElementColorRadio = null;
    // Member count read from the SDK on entry, join and leave; most click handling and the video
    // drag only work when it is at least 2.
    private int peop_num = 0;
    private View view_bottom;
    private View view2;

    // Built with this activity as its Callback, so its messages reach handleMessage.
    public Handler mMainHandler = new Handler(this);    // 主线程Handler
    private ImageView mCameraIV = null;                    // 摄像头图标
    private ImageView mMicIV = null;                    // 麦克风图标
    private ImageView mNetStateIV = null;
    private TextView mCameraTV = null;
    private TextView mMicTV = null;
    private VideoWallView mVideoWallView = null;

    // Set by the screen share callbacks; updateMainPager picks the pager page from it.
    private boolean mBScreenShareStarted = false;

    // Serves the fixed views in mMainPagerViewList; each view is added to the container when its
    // page is created and removed again when destroyed, and isViewFromObject matches by identity
    // because instantiateItem returns the view itself.
    private PagerAdapter mMainPagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return mMainPagerViewList.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mMainPagerViewList.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(mMainPagerViewList.get(position), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return mMainPagerViewList.get(position);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return (arg0 == arg1);
        }
    };

    // Non-null only while registered; watchHeadset and unwatchHeadset test it so the receiver is
    // never registered or unregistered twice.
    private HeadsetReceiver mHeadsetReceiver = null;

    // im
    private ListView mIMListView = null;
    private View mIMInputBar = null;
    private EditText mIMInputET = null;
    private IMAdapter mIMAdapter = null;
    // Local path of the last downloaded background image, written by the download callback in
    // notifyIMmsg and read again by IMAdapter.updateItemView.
    private String pic_url = "";
    // Chooses the exit dialog's text: the empty string gives the normal exit prompt, and the timer
    // sets "强制退出" before showing the dialog after the lesson end.
    private String tckc = "";
    // isToast_one, isToast_five and isToast_ten start at 0 and are set to 1 when the timer shows
    // the matching notice, so each notice fires at most once per activity.
    private int isToast_five = 0;
    private int isToast_ten = 0;
    private int isToast_one = 0;
    private int isToast_ffive = 0;
    // Parts of the "time" extra split in onCreate; only time_end is read later, by the one-minute
    // timer.
    private String time_nyr;
    private String time_start;
    private String time_end;
    // Parses the end time the timer handler assembles as "year-month-day HH:mm:00".
    private SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private TextView txt_fd;
    // Eight question buttons and their states, 0 for off and 1 for on; UpdateQuestion allows only
    // one button on at a time.
    private TextView[] txt_que = new TextView[8];
    private int[] que_state = new int[8];
    // Id the server returned when the last question was started; the end request in UpdateQuestion
    // sends it back.
    private String questionId = "";
    // Receives meeting creation results; on success it enters the new meeting and reports its id
    // to the server for this order.
    private CRMgrCallback mMgrCallback = new CRMgrCallback() {
        @Override
        public void createMeetingFail(CRVIDEOSDK_ERR_DEF error, String szDesc) {
            VideoSDKHelper.getInstance().showToast(R.string.create_meet_fail, error);
            UITool.hideProcessDialog(MeetingActivity.this);
            finish();
        }

        @Override
        public void createMeetingSuccess(final MeetInfo info, String szDesc) {
            // Enters the meeting first so the SDK starts joining while the server report below is
            // still in flight; the join result arrives in enterMeetingRslt.
            enterMeeting(info.ID, info.pswd);
            InsertMeetIdParam insertMeetIdParam = new InsertMeetIdParam();
            insertMeetIdParam.setMobiletype("1");
            insertMeetIdParam.setConferenceid(info.ID + "");
            insertMeetIdParam.setOrderid(orderId);
            // Server requests here share one pattern: the param's toString is encoded by
            // Base64Tool and placed after the service URL, followed by the SystemDatas.data suffix
            // built from the stored user id, token and current millis.
            String json = Base64Tool.encodedStr(insertMeetIdParam.toString());
            HelloWordModel.getInstance(MeetingActivity.this).insertMeetId(SystemDatas.GetService_URL("insertMeetId") + json +
                    SystemDatas.data(sp.getString("user_id", null), sp.getString("user_token", null), System.currentTimeMillis() + "")).enqueue(new Callback<FbkcBean>() {
                @Override
                public void onResponse(Call<FbkcBean> call, Response<FbkcBean> response) {
                    // A missing body ends handling quietly; a reply whose msg is not "成功" and
                    // whose ret is "10003" sends the user to Tools.LoginOutActivity, and a success
                    // needs no action.
                    if (response.body() == null) {
                        return;
                    }
                    if (!response.body().getMsg().equals("成功")) {
                        if (response.body().getRet().equals("10003")) {
                            Tools.LoginOutActivity(MeetingActivity.this);
                        }
                    } else {

                    }
                }

                @Override
                public void onFailure(Call<FbkcBean> call, Throwable t) {

                }
            });
        }
    };

    // Receives the meeting events: member changes drive peop_num, the whiteboard switch and
    // recording, and IM and status events refresh the controls.
    private CRMeetingCallback mMeetingCallback = new CRMeetingCallback() {
        @Override
        public void userEnterMeeting(String userID) {
            super.userEnterMeeting(userID);
            String myuserID = CloudroomVideoMeeting.getInstance().getMyUserID();
            MIXER_STATE mMixerState = CloudroomVideoMeeting.getInstance().getSvrMixerState();
            boolean a = !(mMixerState.equals(MIXER_STATE.MIXER_RECORDING));
            boolean b = !(mMixerState.equals(MIXER_STATE.MIXER_STARTING));
            VSTATUS videoStatus = null;
            // After this loop videoStatus holds the status of the last member in the list who is
            // not the local user; it stays null when no such member exists.
            for (int i = 0; i < CloudroomVideoMeeting.getInstance().getAllMembers().size(); i++) {
                if (!myuserID.equals(CloudroomVideoMeeting.getInstance().getAllMembers().get(i).userId)) {
                    videoStatus = CloudroomVideoMeeting.getInstance().getAllMembers().get(i).videoStatus;
                }
            }
            // Since & binds tighter than &&, this reads: not yet recording, and the joining user
            // is someone else with a nonzero meeting id and mixer condition, and the chosen
            // member's status value is 3; the peer is recorded for getSvrRecContents before the
            // mixer starts.
            if (!isStartRecord && !myuserID.equals(userID) & (mMeetID != 0)
                    & (a | b) && (videoStatus.value() == 3)) {
                VideoSDKHelper.getInstance().setPeerUserId(userID);
                startSvrRecord();
            }
            peop_num = CloudroomVideoMeeting.getInstance().getAllMembers().size();
            mWhiteBoardUIView.memberCount = peop_num;
            // With two or more members the board is switched on, the waiting image hidden and the
            // page buttons enabled when a score is loaded; with fewer, the board is switched off
            // and page clicks are blocked.
            if (peop_num >= 2) {
                img_nopep.setVisibility(View.GONE);
                mWhiteBoardUIView.jybb(true);
                txt_jybb.setText("禁用白板");
                btn_jybb.setImageResource(R.drawable.icon_jinyong_n);
                if (photos_url.size() >= 1) {
                    SetButT();
                }
                // Reports the lesson start with orderId as cid; when the reply's msg is not "成功",
                // the same request is sent again with id as cid, and only that retry checks ret
                // "10003" for a forced logout.
                StartKcParam startKcParam = new StartKcParam();
                startKcParam.setMobiletype("1");
                startKcParam.setCid(orderId);
                startKcParam.setFlag("1");
                String json = Base64Tool.encodedStr(startKcParam.toString());
                HelloWordModel.getInstance(MeetingActivity.this).startKc(SystemDatas.GetService_URL("startKc") + json +
                        SystemDatas.data(sp.getString("user_id", null), sp.getString("user_token", null), System.currentTimeMillis() + "")).enqueue(new Callback<FbkcBean>() {
                    @Override
                    public void onResponse(Call<FbkcBean> call, Response<FbkcBean> response) {
                        // A null body makes getMsg throw; the catch ends handling without a retry.
                        try {
                            if (!response.body().getMsg().equals("成功")) {
                                StartKcParam startKcParam = new StartKcParam();
                                startKcParam.setMobiletype("1");
                                startKcParam.setCid(id);
                                startKcParam.setFlag("1");
                                String json = Base64Tool.encodedStr(startKcParam.toString());
                                HelloWordModel.getInstance(MeetingActivity.this).startKc(SystemDatas.GetService_URL("startKc") + json +
                                        SystemDatas.data(sp.getString("user_id", null), sp.getString("user_token", null), System.currentTimeMillis() + "")).enqueue(new Callback<FbkcBean>() {
                                    @Override
                                    public void onResponse(Call<FbkcBean> call, Response<FbkcBean> response) {
                                        try {
                                            if (!response.body().getMsg().equals("成功")) {
                                                if (response.body().getRet().equals("10003")) {
                                                    Tools.LoginOutActivity(MeetingActivity.this);
                                                }
                                            } else {

                                            }
                                        } catch (Exception e) {

                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<FbkcBean> call, Throwable t) {

                                    }
                                });
                            } else {

                            }
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onFailure(Call<FbkcBean> call, Throwable t) {

                    }
                });
                // Opens SkypActivity to pick a score; the picked pages come back in
                // onActivityResult under request code 123. This runs on every join while two or
                // more members are present.
                Intent skypIntent = new Intent(MeetingActivity.this, SkypActivity.class);
                skypIntent.putExtra("type", "select");
                skypIntent.putExtra("id", orderId);
                skypIntent.putExtra("id2", id);
                skypIntent.putExtra("time", time);
                skypIntent.putExtra("name", name);
                skypIntent.putExtra("stuPath", stuPath);
                skypIntent.putExtra("isVisText", "yes");
                startActivityForResult(skypIntent, 123);
                ToastUtil.show(MeetingActivity.this, "请选择上课乐谱!");
            } else {
                img_nopep.setVisibility(View.VISIBLE);
                mWhiteBoardUIView.jybb(false);
                txt_jybb.setText("启用白板");
                btn_jybb.setImageResource(R.drawable.icon_jinyong_s);
                SetButF();
            }
        }

        @Override
        public void userLeftMeeting(String userID) {
            super.userLeftMeeting(userID);
            peop_num = CloudroomVideoMeeting.getInstance().getAllMembers().size();
            mWhiteBoardUIView.memberCount = peop_num;
            if (peop_num >= 2) {
                img_nopep.setVisibility(View.GONE);
                mWhiteBoardUIView.jybb(true);
                txt_jybb.setText("禁用白板");
                btn_jybb.setImageResource(R.drawable.icon_jinyong_n);
                if (photos_url.size() >= 1) {
                    SetButT();
                }
            } else {
                img_nopep.setVisibility(View.VISIBLE);
                mWhiteBoardUIView.jybb(false);
                txt_jybb.setText("启用白板");
                btn_jybb.setImageResource(R.drawable.icon_jinyong_s);
                SetButF();
            }

        }

        @Override
        public void enterMeetingRslt(CRVIDEOSDK_ERR_DEF result) {
            UITool.hideProcessDialog(MeetingActivity.this);
            if (result != CRVIDEOSDK_ERR_DEF.CRVIDEOSDK_NOERR) {
                VideoSDKHelper.getInstance().showToast(R.string.enter_fail, result);
                exitMeeting();
            } else {
                // Opens the local camera and mic before the buttons are refreshed, so
                // updateCameraBtn and updateMicBtn see the new states; they treat the opening
                // states as open.
                onEnterMeeting();
                watchHeadset();
                VideoSDKHelper.getInstance().showToast(R.string.enter_success);

                // 更新界面UI
                updateCameraBtn();
                updateMicBtn();
                // Schedules the top option bar to hide after three seconds.
                showOption();
                // l is the index of the member loop further down; it is declared here and starts
                // at 0.
                int l = 0;
                peop_num = CloudroomVideoMeeting.getInstance().getAllMembers().size();
                mWhiteBoardUIView.memberCount = peop_num;
                if (peop_num >= 2) {
                    img_nopep.setVisibility(View.GONE);
                    mWhiteBoardUIView.jybb(true);
                    txt_jybb.setText("禁用白板");
                    btn_jybb.setImageResource(R.drawable.icon_jinyong_n);
                    if (photos_url.size() >= 1) {
                        SetButT();
                    }
                    StartKcParam startKcParam = new StartKcParam();
                    startKcParam.setMobiletype("1");
                    startKcParam.setCid(orderId);
                    startKcParam.setFlag("1");
                    String json = Base64Tool.encodedStr(startKcParam.toString());
                    HelloWordModel.getInstance(MeetingActivity.this).startKc(SystemDatas.GetService_URL("startKc") + json +
                            SystemDatas.data(sp.getString("user_id", null), sp.getString("user_token", null), System.currentTimeMillis() + "")).enqueue(new Callback<FbkcBean>() {
                        @Override
                        public void onResponse(Call<FbkcBean> call, Response<FbkcBean> response) {
                            try {
                                if (!response.body().getMsg().equals("成功")) {
                                    StartKcParam startKcParam = new StartKcParam();
                                    startKcParam.setMobiletype("1");
                                    startKcParam.setCid(id);
                                    startKcParam.setFlag("1");
                                    String json = Base64Tool.encodedStr(startKcParam.toString());
                                    HelloWordModel.getInstance(MeetingActivity.this).startKc(SystemDatas.GetService_URL("startKc") + json + SystemDatas.data(sp.getString("user_id", null), sp.getString("user_token", null), System.currentTimeMillis() + "")).enqueue(new Callback<FbkcBean>() {
                                        @Override
                                        public void onResponse(Call<FbkcBean> call, Response<FbkcBean> response) {
                                            try {
                                                if (!response.body().getMsg().equals("成功")) {
                                                    if (response.body().getRet().equals("10003")) {
                                                        Tools.LoginOutActivity(MeetingActivity.this);
                                                    }
                                                } else {

                                                }
                                            } catch (Exception e) {

                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<FbkcBean> call, Throwable t) {

                                        }
                                    });
                                } else {

                                }
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onFailure(Call<FbkcBean> call, Throwable t) {

                        }
                    });

                    Intent skypIntent = new Intent(MeetingActivity.this, SkypActivity.class);
                    skypIntent.putExtra("type", "select");
                    skypIntent.putExtra("id", orderId);
                    skypIntent.putExtra("id2", id);
                    skypIntent.putExtra("time", time);
                    skypIntent.putExtra("name", name);
                    skypIntent.putExtra("stuPath", stuPath);
                    skypIntent.putExtra("isVisText", "yes");
                    startActivityForResult(skypIntent, 123);
                    ToastUtil.show(MeetingActivity.this, "请选择上课乐谱!");
                } else {
                    img_nopep.setVisibility(View.VISIBLE);
                    mWhiteBoardUIView.jybb(false);
                    txt_jybb.setText("启用白板");
                    btn_jybb.setImageResource(R.drawable.icon_jinyong_s);
                    SetButF();
                }
                // When two or more members are present and recording has not started, the loop
                // records with the first other member whose video status value is 3; break stops
                // it after one mixer start.
                MIXER_STATE mMixerState = CloudroomVideoMeeting.getInstance().getSvrMixerState();
                boolean a = !(mMixerState.equals(MIXER_STATE.MIXER_RECORDING));
                boolean b = !(mMixerState.equals(MIXER_STATE.MIXER_STARTING));
                if (peop_num >= 2 && (a | b) && !isStartRecord) {
                    for (; l < CloudroomVideoMeeting.getInstance().getAllMembers().size(); l++) {
                        VSTATUS videoStatus = CloudroomVideoMeeting.getInstance().getAllMembers().get(l).videoStatus;
                        int videoStatus_int = videoStatus.value();
                        if (!CloudroomVideoMeeting.getInstance().getAllMembers().get(l).userId.equals(CloudroomVideoMeeting.getInstance().getMyUserID()) && videoStatus_int == 3) {
                            VideoSDKHelper.getInstance().setPeerUserId(CloudroomVideoMeeting.getInstance().getAllMembers().get(l).userId);
                            startSvrRecord();
                            break;
                        }
                    }
                }
            }
        }

        @Override
        public void audioStatusChanged(String userID, ASTATUS oldStatus, ASTATUS newStatus) {
            updateMicBtn();
        }

        @Override
        public void meetingDropped() {
            VideoSDKHelper.getInstance().showToast(R.string.meet_dropped);
            exitMeeting();
        }

        @Override
        public void meetingStopped() {
            VideoSDKHelper.getInstance().showToast(R.string.meet_stopped);
            exitMeeting();
        }

        @Override
        public void micEnergyUpdate(String userID, int minLevel, int maxLevel) {
            String myuserID = CloudroomVideoMeeting.getInstance().getMyUserID();
            if (myuserID.equals(userID)) {
            }
        }

        @Override
        public void notifyNickNameChanged(String userID, String oldName, String newName) {
        }

        @Override
        public void setNickNameRsp(CRVIDEOSDK_ERR_DEF result, String userID, String newName) {
        }

        @Override
        public void videoStatusChanged(final String userID, VSTATUS oldStatus, final VSTATUS newStatus) {
            updateCameraBtn();
            Log.d("userID", "userID: " + userID + "  oldStatus:  " + oldStatus + "  newStatus: " + newStatus);
            if (!userID.equals(myUser_id)) {
                MIXER_STATE mMixerState = CloudroomVideoMeeting.getInstance().getSvrMixerState();
                final boolean a = !(mMixerState.equals(MIXER_STATE.MIXER_RECORDING));
                final boolean b = !(mMixerState.equals(MIXER_STATE.MIXER_STARTING));
                // The chronometer started in initViews ticks about once per second, so the check
                // below reruns each second; a later status change replaces this listener. The
                // condition reads: not recording and the mixer condition, and then either the new
                // status is VOPEN or the user's current status value is 3.
                chro.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
                    @Override
                    public void onChronometerTick(Chronometer chro) {
                        if (!isStartRecord & (a | b) &&
                                newStatus.equals(VSTATUS.VOPEN) | (CloudroomVideoMeeting.getInstance().getVideoStatus(userID).value() == 3)) {
                            VideoSDKHelper.getInstance().setPeerUserId(userID);
                            startSvrRecord();
                        }
                    }
                });
            }
        }

        @Override
        public void notifyMainVideo(String userID) {
        }

        @Override
        public void videoDevChanged(String devName) {
        }

        @Override
        public void netStateChanged(int level) {
            // Maps the SDK level onto five icons by halving with integer division: level 5 gives
            // (5+1)/2 = 3, the fourth icon; level 10 gives 5, clamped to the last icon; level -3
            // gives -1, clamped to the first.
            int lv = (level + 1) / 2;
            int resId = 0;
            if (lv < 0) {
                resId = NET_STATE_RESID[0];
            } else if (lv >= NET_STATE_RESID.length) {
                resId = NET_STATE_RESID[NET_STATE_RESID.length - 1];
            } else {
                resId = NET_STATE_RESID[lv];
            }

            mNetStateIV.setImageResource(resId);
        }

        @Override
        public void notifyIMmsg(String userID, String strMsg, int msgID) {
            // Redraws the message list and scrolls to its last row whatever the message is.
            mIMAdapter.notifyDataSetChanged();
            mIMListView.setSelection(mIMAdapter.getCount() - 1);              // 移动到最后一条的位置
            // A page-change message is "更新背景图片;url;index;url1,url2,..."; split on ';' the image
            // URL is part 1 and the page list part 3, and anything with fewer than two parts or a
            // non-http(s) URL is ignored.
            if (strMsg.contains("更新背景图片")) {
                final String[] sourceStrArray = strMsg.split(";");
                if (sourceStrArray.length < 2 || !isHttpUrl(sourceStrArray[1])) {
                    return;
                }
                ToastUtil.show(MeetingActivity.this, "切换乐谱中,请等待...");
                final String path = sourceStrArray[1];
                // Math.random() * 9 + 1 lies in [1, 10), so fileNum is a six-digit number from
                // 100000 to 999999 used as the download's file number.
                int fileNum = (int) ((Math.random() * 9 + 1) * 100000);
                mDownImageUtil.onDownLoad(path, fileNum, "DownLoadYpPic");
                mDownImageUtil.setImageCallBack(new ImageCallBack() {

                    @Override
                    public void onSuccess(String imagePath) {
                        // Decodes the downloaded file down to about the screen size, hands its
                        // size to WhiteBoardHelper before Create, clears drawings and sets the
                        // image as the board background.
                        pic_url = imagePath;
                        WindowManager wm = (WindowManager) MeetingActivity.this.getSystemService(Context.WINDOW_SERVICE);
                        int height = wm.getDefaultDisplay().getHeight();
                        int width = wm.getDefaultDisplay().getWidth();
                        int h = 0;
                        int w = 0;
                        Bitmap bitmap = BitmapFactory.decodeFile(pic_url);
                        h = bitmap.getHeight();
                        w = bitmap.getWidth();
                        bitmap = convertToBitmap(imagePath, width, height);
                        WhiteBoardHelper.getInstance().hei = bitmap.getHeight();
                        WhiteBoardHelper.getInstance().wid = bitmap.getWidth();
                        mWhiteBoardUIView.emptyElement();
                        WhiteBoardHelper.getInstance().Create();
                        mWhiteBoardUIView.setPicDrawable(bitmap, mWhiteBoardUIView);
                        ToastUtil.show(MeetingActivity.this, "切换乐谱成功!");
                        try {
                            // When part 3 is present the local page list is rebuilt from its http
                            // entries, e.g. "u1,u2" gives [u1, u2]; a message without part 3
                            // throws an index error that the catch swallows, leaving photos_url as
                            // it was.
                            if (sourceStrArray[3] != null && sourceStrArray[3].contains("http")) {
                                photos_url.clear();
                                String[] pageUrls = sourceStrArray[3].split(",");
                                for (int i = 0; i < pageUrls.length; i++) {
                                    if (pageUrls[i].contains("http")) {
                                        photos_url.add(pageUrls[i]);
                                    }
                                }
                            }
                        } catch (Exception e) {

                        }
                        // Re-enables the page buttons that SetButF disabled when a page change was
                        // sent.
                        SetButT();
                    }

                    @Override
                    public void onFailed() {

                    }
                });
            }
        }

        @Override
        public void sendIMmsgRlst(String msgID, CRVIDEOSDK_ERR_DEF result, String desc) {
            if (result != CRVIDEOSDK_ERR_DEF.CRVIDEOSDK_NOERR) {

            }
        }

        @Override
        public void notifyScreenShareStarted() {
            // Both screen share callbacks store the new state and let screenshareStateChanged show
            // a notice and switch the pager page.
            mBScreenShareStarted = true;
            screenshareStateChanged();
        }

        @Override
        public void notifyScreenShareStopped() {
            mBScreenShareStarted = false;
            screenshareStateChanged();
        }
    };

    // Accepts only an http or https scheme in any letter case; a string with no scheme gives a
    // null scheme, which equalsIgnoreCase rejects.
    private static boolean isHttpUrl(String url) {
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    private void getPictureSize(String filePath) {
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        int h, w;
        h = bitmap.getHeight();
        w = bitmap.getWidth();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        Bitmap bMap = BitmapFactory.decodeFile(filePath, options);
        int heightRatio = options.outHeight;
        int widthRatio = options.outWidth;
    }

    // Blocks page clicks by clearing clickable only; SetButT restores both enabled and clickable.
    private void SetButF() {
        but_s.setClickable(false);
        but_x.setClickable(false);
    }

    private void SetButT() {
        but_s.setEnabled(true);
        but_s.setClickable(true);
        but_x.setEnabled(true);
        but_x.setClickable(true);
    }


    /**
     * 按目标最大宽高计算采样率解码本地图片文件，再缩放回原始尺寸
     *
     * @param filePath  文件路径
     * @param dstWidth  目标最大宽
     * @param dstHeight 目标最大高
     * @return Bitmap
     */
    public Bitmap convertToBitmap(String filePath, int dstWidth, int dstHeight) {
        // First pass reads only the bounds, second decodes with a whole-number sample size. For a
        // 3000 by 2000 file and a 1080 by 1920 target, the ratios are 2 and 1, so inSampleSize is
        // 2 and about 1500 by 1000 pixels are decoded, then scaled back to 3000 by 2000. A file
        // inside the target keeps both ratios at 0, which BitmapFactory treats as a sample size of
        // 1.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap bMap = BitmapFactory.decodeFile(filePath, options);
        int widthRatio = 0, heightRatio = 0;
        int sourceWidth = options.outWidth;
        int sourceHeight = options.outHeight;        // 原始图片宽高
        if (sourceWidth > dstWidth || sourceHeight > dstHeight) {
            widthRatio = (int) ((float) sourceWidth / dstWidth); // 宽度比例
            heightRatio = (int) ((float) sourceHeight / dstHeight); // 高度比例
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = Math.max(widthRatio, heightRatio); // 缩放比例
        WeakReference<Bitmap> weakBitmap = new WeakReference<Bitmap>(BitmapFactory.decodeFile(filePath, options));
        bMap = weakBitmap.get();
        return Bitmap.createScaledBitmap(bMap, sourceWidth, sourceHeight, true);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_HIDE_OPTION:                            // 隐藏工具栏
                hideOption();
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * 退出会议
     */
    private void exitMeeting() {
        CloudroomVideoMeeting.getInstance().sendIMmsg("离开", "");
        stopSvrRecord();
        CloudroomVideoMeeting.getInstance().exitMeeting();
        finish();
        MgrActivity.mgrActivity_instance.finish();
        Intent intent = new Intent(MeetingActivity.this, KhjlActivity4.class);
        intent.putExtra("stuName", name);
        intent.putExtra("stuid", stuid);
        if (stuPath != null) {
            intent.putExtra("stuPath", stuPath);
        } else {
            intent.putExtra("stuPath", "");
        }
        intent.putExtra("type", "ktbx");
        intent.putExtra("kcId", id);
        intent.putExtra("orderId", orderId);
        startActivity(intent);
    }

    // Shows the exit prompt chosen by tckc; any other tckc value leaves the message empty.
    private void showExitDialog() {
        String msg = "";
        if (tckc.equals("")) {
            msg = getString(R.string.exit_meeting);
        } else if (tckc.equals("强制退出")) {
            msg = "强制退出";
        }
        UITool.showConfirmDialog(MeetingActivity.this, msg, new UITool.ConfirmDialogCallback() {
            @Override
            public void onOk() {
                exitMeeting();
            }

            @Override
            public void onFinish() {
                CloudroomVideoMeeting.getInstance().sendIMmsg("离开", "");
                CloudroomVideoMeeting.getInstance().sendIMmsg("结束课程", "");
                stopSvrRecord();
                CloudroomVideoMeeting.getInstance().exitMeeting();
                finish();
                MgrActivity.mgrActivity_instance.finish();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//保持屏幕常亮
        setContentView(R.layout.activity_meeting);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//设置全屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        hideBottomUIMenu();
        TtlqApplication.getmInstance().onActivityCreate(this);

        // 初始化
        sp = MeetingActivity.this.getSharedPreferences("JuTa", 0);
        mDownImageUtil = new DownImageUtil(this);
        isStartRecord = false;                          // 每堂课重新开始录制
        // Neither creating nor a positive meeting id: there is nothing to join, so the activity
        // ends before any view or callback is set up.
        if (mMeetID <= 0 && !mBCreateMeeting) {        // 无效会议号
            finish();
            return;
        }
        nick = getIntent().getStringExtra("nick");
        id = getIntent().getStringExtra("id");
        time = getIntent().getStringExtra("time");
        // The "time" extra is split on a space and then on '-', e.g. "<day> 14:00-15:00" gives
        // time_nyr "<day>", time_start "14:00" and time_end "15:00"; a value of another shape
        // throws, is swallowed, and leaves the fields null.
        try {
            String[] dayAndHours = time.split(" ");
            String[] hours = dayAndHours[1].split("-");
            time_nyr = dayAndHours[0];
            time_start = hours[0];
            time_end = hours[1];
        } catch (Exception e) {

        }
        try {
            // Runs the check task at once and then every 60000 ms; schedule throws if the timer
            // was already cancelled, and that is swallowed.
            timer.schedule(task, 0, 60000);
        } catch (Exception e) {

        }
        name = getIntent().getStringExtra("name");
        stuid = getIntent().getStringExtra("stuid");
        stuPath = getIntent().getStringExtra("stuPath");
        orderId = getIntent().getStringExtra("orderId");
        initViews();
        WhiteBoardHelper.getInstance().setWhiteBoardUIView(mWhiteBoardUIView);
        CloudroomVideoMeeting.getInstance().registerCallback(mMeetingCallback);
        CloudroomVideoMgr.getInstance().registerCallback(mMgrCallback);

        updateCameraBtn();
        updateMicBtn();

        // 初始化会议数据
        boolean success = initData();
        if (!success) {
            finish();
            return;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                showEntering();                                // 显示进入中
            }
        });

        // 开启后台检测，后台一定时间后退出会议
        VideoSDKHelper.getInstance().startCheckBackground(new VideoSDKHelper.CheckBackgroundCallback() {
            @Override
            public void backgroundLongTime() {
                exitMeeting();
            }
        });
        // Routes the hardware volume keys to the voice-call stream used by the call audio.
        this.setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels - getStatusBarHeight();
    }

    // A daemon timer, so its thread does not keep the process alive; onDestroy cancels it.
    private Timer timer = new Timer(true);

    // Runs on the timer thread, so it only posts a message and leaves the UI work to handler on
    // the main thread.
    private TimerTask task = new TimerTask() {
        public void run() {
            Message message = new Message();
            message.what = 1193301;
            handler.sendMessage(message);
        }
    };
    // Message codes: 74565 and 4660 are sent by the mic toggle in onClick to show the open or
    // closed notice, and 1193301 comes from the one-minute timer task.
    private Handler handler = new Handler() {
        public void dispatchMessage(android.os.Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case 74565:
                    ToastUtil.show(MeetingActivity.this, "打开语音");
                    break;
                case 4660:
                    ToastUtil.show(MeetingActivity.this, "关闭语音");
                    break;
                case 1193301:
                    try {
                        Date date = new Date();
                        Time t = new Time("GMT+8");
                        t.setToNow();
                        int month = t.month;
                        int year = t.year;
                        int day = t.monthDay;
                        // Builds today's date with time_end and takes whole minutes until then,
                        // truncated toward zero: with time_end "15:00", at 14:59:00 the gap is 60
                        // s so mm is 1, and at 15:05:30 it is -330 s so mm is -5; a null time_end
                        // makes the parse throw and the tick is skipped.
                        String m = year + "-" + (month + 1) + "-" + day + " " + time_end + ":00";
                        Date endDate = dfs.parse(m);
                        long mm = (endDate.getTime() - date.getTime()) / 1000 / 60;
                        // Each notice needs its exact minute value on a tick, and its flag stops a
                        // repeat: 1 minute before the end a reminder, 5 minutes after it a
                        // warning, 10 minutes after it the forced exit prompt.
                        if (mm == 1 && isToast_one == 0) {
                            isToast_one = 1;
                            ToastUtil.show(MeetingActivity.this, "课程即将结束，请提前做好课程总结!");
                        }
                        if (mm == -10 && isToast_ten == 0) {
                            isToast_ten = 1;
                            try {
                                // Marks the exit as forced so showExitDialog shows "强制退出" instead
                                // of the normal prompt.
                                tckc = "强制退出";
                                showExitDialog();
                                ToastUtil.show(MeetingActivity.this, "课程已结束!");
                            } catch (Exception e) {

                            }
                        }
                        if (mm == -5 && isToast_five == 0) {
                            isToast_five = 1;
                            ToastUtil.show(MeetingActivity.this, "课程将在五分钟后结束，请做好下课准备!");
                        }
                    } catch (Exception e) {

                    }
                    break;
            }
        }
    };

    // Looks up the system status bar dimension by name and returns 0 when the platform has none.
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @SuppressLint("NewApi")
    protected void hideBottomUIMenu() {
        //隐藏系统界面，全屏
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        }

    }

    // Finds the views, wires listeners, builds the IM list and the pager, loads the two avatars
    // and installs the drag, line width and color handlers; onCreate calls it before any SDK
    // callback can touch these views.
    private void initViews() {
        txt_fd = (TextView) findViewById(R.id.txt_fd);
        mOPtionTopBar = findViewById(R.id.view_option_topbar);
        linear_other = (LinearLayout) findViewById(R.id.linear_other);
        txt_jybb = (TextView) findViewById(R.id.txt_jybb);
        txt_pen = (TextView) findViewById(R.id.txt_pen);
        linear_jybb = (LinearLayout) findViewById(R.id.linear_jybb);
        linear_jp = (LinearLayout) findViewById(R.id.linear_jp);
        linear_hc = (LinearLayout) findViewById(R.id.linear_hc);
        linear_xp = (LinearLayout) findViewById(R.id.linear_xp);
        linear_xp_linear = (LinearLayout) findViewById(R.id.linear_xp_linear);
        view_bottom = findViewById(R.id.view);
        view2 = findViewById(R.id.view2);
        linear = (LinearLayout) findViewById(R.id.linear);
        mMicIV = (ImageView) findViewById(R.id.iv_mic);
        mCameraIV = (ImageView) findViewById(R.id.iv_camera);
        but_s = (Button) findViewById(R.id.but_s);
        but_x = (Button) findViewById(R.id.but_x);
        but_yc = (Button) findViewById(R.id.but_yc);
        linear_up = (LinearLayout) findViewById(R.id.linear_up);
        hor_down = (HorizontalScrollView) findViewById(R.id.hor_down);
        mMicTV = (TextView) findViewById(R.id.tv_mic);
        mCameraTV = (TextView) findViewById(R.id.tv_camera);
        linear_jy = (LinearLayout) findViewById(R.id.linear_jy);
        img_jy = (ImageView) findViewById(R.id.img_jy);
        linear_pen = (LinearLayout) findViewById(R.id.linear_pen);
        img_nopep = (ImageView) findViewById(R.id.img_nopep);
        rela_video = (RelativeLayout) findViewById(R.id.rela_video);
        btn_jybb = (ImageView) findViewById(R.id.btn_jybb);
        btn_pen = (ImageView) findViewById(R.id.btn_pen);
        img = (ImageView) this.findViewById(R.id.img);
        img2 = (ImageView) this.findViewById(R.id.img2);
        img3 = (ImageView) this.findViewById(R.id.img3);
        txt_jy = (TextView) findViewById(R.id.txt_jy);
        txt_exit = (TextView) findViewById(R.id.txt_exit);
        img_other = (ImageView) this.findViewById(R.id.img_other);
        img_jp = (ImageView) this.findViewById(R.id.img_jp);
        img_stu = (ImageView) this.findViewById(R.id.img_stu);
        img_teac = (ImageView) this.findViewById(R.id.img_teac);
        txt_other = (TextView) this.findViewById(R.id.txt_other);
        txt_jp = (TextView) this.findViewById(R.id.txt_jp);
        linear_exit = (LinearLayout) this.findViewById(R.id.linear_exit);
        mNetStateIV = (ImageView) findViewById(R.id.iv_network_state);
        chro = (Chronometer) this.findViewById(R.id.chro);

        // txt_que[0] is the same view as txt_fd, and all eight question views route to onClick,
        // which maps each id to its slot.
        txt_que[0] = (TextView) this.findViewById(R.id.txt_fd);
        txt_que[1] = (TextView) this.findViewById(R.id.txt_fs);
        txt_que[2] = (TextView) this.findViewById(R.id.txt_ml);
        txt_que[3] = (TextView) this.findViewById(R.id.txt_cp);
        txt_que[4] = (TextView) this.findViewById(R.id.txt_yz);
        txt_que[5] = (TextView) this.findViewById(R.id.txt_jz);
        txt_que[6] = (TextView) this.findViewById(R.id.txt_zf);
        txt_que[7] = (TextView) this.findViewById(R.id.txt_tg);

        txt_que[0].setOnClickListener(this);
        txt_que[1].setOnClickListener(this);
        txt_que[2].setOnClickListener(this);
        txt_que[3].setOnClickListener(this);
        txt_que[4].setOnClickListener(this);
        txt_que[5].setOnClickListener(this);
        txt_que[6].setOnClickListener(this);
        txt_que[7].setOnClickListener(this);
        for (int i = 0; i < que_state.length; i++) {
            que_state[i] = 0;
        }
        mIMInputBar = findViewById(R.id.view_im_input_bar);                    // 输入框
        mIMInputET = (EditText) findViewById(R.id.et_im_input);
        mIMListView = (ListView) findViewById(R.id.list_im_message);        // 消息列表
        // The adapter wraps the same list object the helper returned, cleared here so a new
        // meeting starts with an empty message list.
        ArrayList<IMmsg> imList = VideoSDKHelper.getInstance().getIMmsgList();
        imList.clear();
        mIMAdapter = new IMAdapter(MeetingActivity.this, R.layout.layout_immsg_item, imList);
        mIMListView.setAdapter(mIMAdapter);

        mMainPager = (ViewPager) findViewById(R.id.vp_main);
        // 视频墙界面
        mVideoWallView = new VideoWallView(MeetingActivity.this, nick, mMeetID + "");
        mMainPagerViewList.add(mVideoWallView);
        mMainPagerViewList.add(new ScreenShareUIView(MeetingActivity.this));
        mMainPager.setAdapter(mMainPagerAdapter);
        // The decor view's touches go to onTouch, which does not consume them.
        getWindow().getDecorView().setOnTouchListener(this);

        txt_fd.setOnClickListener(this);
        linear_jy.setOnClickListener(this);
        img_jy.setOnClickListener(this);
        img3.setOnClickListener(this);
        txt_jy.setOnClickListener(this);
        txt_exit.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                tckc = "";
                showExitDialog();
            }
        });
        img_other.setOnClickListener(this);
        img_jp.setOnClickListener(this);
        linear_jp.setOnClickListener(this);
        txt_other.setOnClickListener(this);
        txt_jp.setOnClickListener(this);
        linear_exit.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                tckc = "";
                showExitDialog();
            }
        });
        linear_other.setOnClickListener(this);
        linear_jybb.setOnClickListener(this);
        linear_hc.setOnClickListener(this);
        linear_xp.setOnClickListener(this);
        linear_xp_linear.setOnClickListener(this);
        img.setOnClickListener(this);
        img2.setOnClickListener(this);
        but_s.setOnClickListener(this);
        but_x.setOnClickListener(this);
        but_yc.setOnClickListener(this);
        linear_pen.setOnClickListener(this);
        // Starts the chronometer from now; besides showing elapsed time, its ticks drive the
        // recording check installed by videoStatusChanged.
        chro.setBase(SystemClock.elapsedRealtime());
        chro.start();
        // Loads the student picture from stuPath and the teacher picture from the "juta_user_pic"
        // preference, each center-cropped and shown as a circle.
        Glide.with(this).load(stuPath).asBitmap().centerCrop().into(new BitmapImageViewTarget(img_stu) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), resource);
                circularBitmapDrawable.setCircular(true);
                img_stu.setImageDrawable(circularBitmapDrawable);
            }
        });
        Glide.with(this).load(sp.getString("juta_user_pic", null)).asBitmap().centerCrop().into(new BitmapImageViewTarget(img_teac) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), resource);
                circularBitmapDrawable.setCircular(true);
                img_teac.setImageDrawable(circularBitmapDrawable);
            }
        });
        View view = findViewById(R.id.view_option_bottombar);
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // 关闭硬件加速
        mOPtionTopBar.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mIMInputBar.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mIMListView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        mWhiteBoardUIView = (WhiteBoardUIView) findViewById(R.id.view_whiteboard);
        mBoardOptionBar = findViewById(R.id.board_option_bar);
        xp_option_bar = findViewById(R.id.xp_option_bar);
        mLinePixelRadio = (RadioGroup) findViewById(R.id.radio_line_pixel);
        mElementColorRadio = (RadioGroup) findViewById(R.id.radio_element_color);

        rela_video.setOnTouchListener(this);
        // Drags the small video window only while two or more members are present and it is not
        // enlarged; returning false otherwise lets the touch through to other handlers.
        rela_video.setOnTouchListener(new android.view.View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (peop_num >= 2 && !isSelfFdsp) {
                    int action = event.getAction() & MotionEvent.ACTION_MASK;
                    switch (action) {
                        case MotionEvent.ACTION_DOWN://手指放下
                            startX = (int) event.getRawX();
                            startY = (int) event.getRawY();
                            // _xDelta and _yDelta keep the finger's offset from the window's
                            // margins at touch down.
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rela_video.getLayoutParams();//获取View当前的布局参数
                            _xDelta = startX - layoutParams.leftMargin;
                            _yDelta = startY - layoutParams.topMargin;
                            break;
                        case MotionEvent.ACTION_MOVE://手指移动
                            int endX = (int) event.getRawX();
                            int endY = (int) event.getRawY();
                            // Moves by the distance since the previous event and clamps the result
                            // inside the screen: with a 1080 wide screen and a 200 wide window,
                            // left stays within 0 to 880.
                            int dx = endX - startX;//移动的偏移量
                            int dy = endY - startY;

                            int l = rela_video.getLeft();
                            int t = rela_video.getTop();
                            int left = dx + l;
                            int top = dy + t;
                            if (left < 0) {
                                left = 0;
                            }
                            if (left > screenWidth - rela_video.getWidth()) {
                                left = screenWidth - rela_video.getWidth();
                            }
                            if (top < 0) {
                                top = 0;
                            }
                            if (top > screenHeight - rela_video.getHeight()) {
                                top = screenHeight - rela_video.getHeight();
                            }
                            int r = left + rela_video.getWidth();
                            int b = top + rela_video.getHeight();
                            // Lays the view out at once for smooth movement, then copies the
                            // position into the margins so a later layout pass keeps it there
                            // instead of snapping back.
                            rela_video.layout(left, top, r, b);//使View重新摆放到我们制定的位置
                            startX = endX;
                            startY = endY;
                            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) rela_video.getLayoutParams();//获取View当前的布局参数
                            layoutParams2.leftMargin = left;
                            layoutParams2.topMargin = top;
                            rela_video.setLayoutParams(layoutParams2);
                            break;

                    }
                    rela_video.invalidate();
                    return true;
                } else {
                    return false;
                }
            }
        });

        // Maps the chosen line width to 6 for wide, 4 for middle and 2 for any other choice, and
        // hands it to WhiteBoardHelper.
        mLinePixelRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int elementPixel;
                switch (checkedId) {
                    case R.id.btn_wide:
                        elementPixel = 6;
                        break;
                    case R.id.btn_middle:
                        elementPixel = 4;
                        break;
                    default:
                        elementPixel = 2;
                        break;
                }

                WhiteBoardHelper.getInstance().setElementPixel(elementPixel);
            }
        });

        // Maps the chosen color button to a color resource, with blue for any button not listed,
        // and hands the resolved color to WhiteBoardHelper.
        mElementColorRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int resId = 0;
                switch (checkedId) {
                    case R.id.btn_green:
                        resId = R.color.green;
                        break;
                    case R.id.btn_orange:
                        resId = R.color.orange;
                        break;
                    case R.id.btn_red:
                        resId = R.color.red;
                        break;
                    case R.id.btn_yellow:
                        resId = R.color.yellow;
                        break;
                    default:
                        resId = R.color.blue;
                        break;
                }

                int color = getResources().getColor(resId);
                WhiteBoardHelper.getInstance().setElementColor(color);
            }
        });
    }

    // Starts creating or joining; false only when neither applies, which makes onCreate finish.
    // Creating takes priority over a stored meeting id.
    private boolean initData() {
        if (mBCreateMeeting) {
            createMeeting();
            return true;
        } else if (mMeetID > 0) {
            enterMeeting(mMeetID, mMeetPswd);
            return true;
        }

        return false;
    }


    // The outcome arrives asynchronously in mMgrCallback, which enters the new meeting on success.
    private void createMeeting() {
        CloudroomVideoMgr.getInstance().createMeeting("Android Meeting", false, "MeetingActivity");
    }

    /**
     * 进入会议间
     *
     * @param meetID   会议号
     * @param pswd     会议密码
     */
    private void enterMeeting(int meetID, String pswd) {
        // Starts the join through the helper with the user's nickname; the result arrives in
        // enterMeetingRslt. The title shows the id, and the static mMeetID is updated so recording
        // file names use it.
        VideoSDKHelper.getInstance().enterMeeting(meetID, pswd, nick);
        TextView mTV = (TextView) findViewById(R.id.tv_title);
        mTV.setText(getString(R.string.meet_prompt, meetID));
        MeetingActivity.mMeetID = meetID;            // 设置当前会议号
    }

    // Stops the server mixer and reports the recording file under this teacher, first with id as
    // course id and, when that reply is not "成功" or the request fails, once more with orderId.
    private void stopSvrRecord() {
        CloudroomVideoMeeting.getInstance().stopSvrRecording();

        SimpleDateFormat dy = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(System.currentTimeMillis());
        // Rebuilds the file name startSvrRecord used, from today's date and mMeetID: meeting 12345
        // gives "<yyyy-MM-dd>_12345Android.mp4", whose first ten characters are the date.
        final String serverPathFileName = String.format("%s_" + mMeetID + "" + "Android.mp4", dy.format(date));

        String type = serverPathFileName.substring(0, 10);

        LzspParam lzspParam = new LzspParam();
        lzspParam.setMobiletype("1");
        lzspParam.setTid(sp.getString("user_id", null));
        lzspParam.setFilename(serverPathFileName);
        lzspParam.setCourseid(id);
        String json = Base64Tool.encodedStr(lzspParam.toString());
        HelloWordModel.getInstance(MeetingActivity.this).insertLzsp(SystemDatas.GetService_URL("insertVideo") + json +
                SystemDatas.data(sp.getString("user_id", null), sp.getString("user_token", null), System.currentTimeMillis() + "")).enqueue(new Callback<FbkcBean>() {
            @Override
            public void onResponse(Call<FbkcBean> call, Response<FbkcBean> response) {
                try {
                    if (!response.body().getMsg().equals("成功")) {
                        LzspParam lzspParam = new LzspParam();
                        lzspParam.setMobiletype("1");
                        lzspParam.setTid(sp.getString("user_id", null));
                        lzspParam.setFilename(serverPathFileName);
                        lzspParam.setCourseid(orderId);
                        String json = Base64Tool.encodedStr(lzspParam.toString());
                        HelloWordModel.getInstance(MeetingActivity.this).insertLzsp(SystemDatas.GetService_URL("insertVideo") + json +
                                SystemDatas.data(sp.getString("user_id", null), sp.getString("user_token", null), System.currentTimeMillis() + "")).enqueue(new Callback<FbkcBean>() {
                            @Override
                            public void onResponse(Call<FbkcBean> call, Response<FbkcBean> response) {
                                try {
                                    if (!response.body().getMsg().equals("成功")) {

                                    } else {

                                    }
                                } catch (Exception e) {

                                }
                            }

                            @Override
                            public void onFailure(Call<FbkcBean> call, Throwable t) {

                            }
                        });
                    } else {

                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(Call<FbkcBean> call, Throwable t) {
                LzspParam lzspParam = new LzspParam();
                lzspParam.setMobiletype("1");
                lzspParam.setTid(sp.getString("user_id", null));
                lzspParam.setFilename(serverPathFileName);
                lzspParam.setCourseid(orderId);
                String json = Base64Tool.encodedStr(lzspParam.toString());
                HelloWordModel.getInstance(MeetingActivity.this).insertLzsp(SystemDatas.GetService_URL("insertVideo") + json +
                        SystemDatas.data(sp.getString("user_id", null), sp.getString("user_token", null), System.currentTimeMillis() + "")).enqueue(new Callback<FbkcBean>() {
                    @Override
                    public void onResponse(Call<FbkcBean> call, Response<FbkcBean> response) {
                        try {
                            if (!response.body().getMsg().equals("成功")) {

                            } else {

                            }
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onFailure(Call<FbkcBean> call, Throwable t) {

                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancels the timer, unregisters the headset receiver, leaves the SDK meeting, drops both
        // SDK callbacks and stops the background check, so no callback reaches this finished
        // activity.
        super.onDestroy();
        try {
            timer.cancel();
        } catch (Exception e) {

        }
        unwatchHeadset();
        CloudroomVideoMeeting.getInstance().exitMeeting();
        CloudroomVideoMeeting.getInstance().unregisterCallback(mMeetingCallback);
        CloudroomVideoMgr.getInstance().unregisterCallback(mMgrCallback);
        VideoSDKHelper.getInstance().stopCheckBackground();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }

        return super.onKeyUp(keyCode, event);
    }

    /**
     * 进入会议间成功
     */
    private void onEnterMeeting() {
        VideoCfg videoCfg = new VideoCfg();
        videoCfg.fps = 24;
        videoCfg.maxbps = -1;
        videoCfg.minQuality = 22;
        videoCfg.maxQuality = 25;
        videoCfg.sizeType = VIDEO_SIZE_TYPE.VSIZE_SZ_1080;
        videoCfg.whRate = 0;
        CloudroomVideoMeeting.getInstance().setVideoCfg(videoCfg);
        // 设置默认摄像头
        String myUserID = CloudroomVideoMeeting.getInstance().getMyUserID();
        myUser_id = myUserID;
        ArrayList<UsrVideoInfo> videoList = CloudroomVideoMeeting.getInstance().getAllVideoInfo(myUserID);
        for (UsrVideoInfo item : videoList) {
            if (item.videoName.contains("FRONT")) {
                CloudroomVideoMeeting.getInstance().setDefaultVideo(myUserID, item.videoID);
                break;
            }
        }

        // 打开摄像头
        CloudroomVideoMeeting.getInstance().openVideo(myUserID);
        // 打开麦克风
        CloudroomVideoMeeting.getInstance().openMic(myUserID);
        CloudroomVideoMeeting.getInstance().setSpeakerOut(true);
    }

    /**
     * 摄像头是否打开
     *
     * @return true为打开，false为未打开
     */
    public static boolean getVideoStatu() {
        VSTATUS status_local = CloudroomVideoMeeting.getInstance().getVideoStatus(
                CloudroomVideoMeeting.getInstance().getMyUserID());
        return status_local.value() == 3 | status_local.value() == 4;
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (!CloudroomVideoMeeting.getInstance().getSpeakerOut()) {
                CloudroomVideoMeeting.getInstance().setSpeakerOut(true);

            }
        } catch (Exception e) {

        }
    }


    /**
     * 更新摄像头按钮状态
     */
    private void updateCameraBtn() {

        String myuserID = CloudroomVideoMeeting.getInstance().getMyUserID();
        VSTATUS localStatus = CloudroomVideoMeeting.getInstance().getVideoStatus(myuserID);
        if (localStatus == VSTATUS.VOPEN || localStatus == VSTATUS.VOPENING) {
            mCameraIV.setImageResource(R.drawable.icon_shexiang2);
            try {
                ToastUtil.show(MeetingActivity.this, "已打开摄像头");
            } catch (Exception e) {

            }
        } else {
            try {
                ToastUtil.show(MeetingActivity.this, "已关闭摄像头");
            } catch (Exception e) {

            }
            mCameraIV.setImageResource(R.drawable.icon_jinzhi2);
        }
    }

    /**
     * 更新麦克风按钮状态
     */
    private void updateMicBtn() {
        String myuserID = CloudroomVideoMeeting.getInstance().getMyUserID();
        ASTATUS localStatus = CloudroomVideoMeeting.getInstance().getAudioStatus(myuserID);
        if (localStatus == ASTATUS.AOPEN || localStatus == ASTATUS.AOPENING) {
            mMicIV.setImageResource(R.drawable.mic_opened);
            mMicTV.setText(R.string.close_mic);
        } else {
            mMicIV.setImageResource(R.drawable.mic_closed);
            mMicTV.setText(R.string.open_mic);
        }
    }

    /**
     * 屏幕共享状态改变，更新界面
     */
    private void screenshareStateChanged() {
        VideoSDKHelper.getInstance().showToast(
                mBScreenShareStarted ? R.string.screenshare_started
                        : R.string.screenshare_stopped);
        updateMainPager();
    }

    // Switches without animation between the screen share page and the video wall.
    private void updateMainPager() {
        if (mBScreenShareStarted) {
            mMainPager.setCurrentItem(PAGER_SCREENSHGARE, false);
        } else {
            mMainPager.setCurrentItem(PAGER_VIDEOWALL, false);
        }
    }

    // 响应点击事件的View
    public void onViewClick(View view) {
        if (peop_num >= 2) {
            String myuserID = CloudroomVideoMeeting.getInstance().getMyUserID();
            switch (view.getId()) {
                case R.id.btn_camera: {                                    // 打开或关闭摄像头
                    VSTATUS videoStatus = CloudroomVideoMeeting.getInstance().getVideoStatus(myuserID);

                    // Sends "关闭视频" or "打开视频" to the others before changing the local camera,
                    // chosen from its current state.
                    if (videoStatus == VSTATUS.VOPEN || videoStatus == VSTATUS.VOPENING) {
                        CloudroomVideoMeeting.getInstance().sendIMmsg("关闭视频", "");
                        CloudroomVideoMeeting.getInstance().closeVideo(myuserID);
                    } else {
                        CloudroomVideoMeeting.getInstance().sendIMmsg("打开视频", "");
                        CloudroomVideoMeeting.getInstance().openVideo(myuserID);
                    }
                }
                break;
                case R.id.btn_im: {
                    showImMsg(true);
                }
                break;
                case R.id.btn_mic: {                                    // 打开或关闭麦克风
                    ASTATUS audioStatus = CloudroomVideoMeeting.getInstance().getAudioStatus(myuserID);
                    if (audioStatus == ASTATUS.AOPEN || audioStatus == ASTATUS.AOPENING) {
                        CloudroomVideoMeeting.getInstance().closeMic(myuserID);
                    } else {
                        CloudroomVideoMeeting.getInstance().openMic(myuserID);
                    }
                }
                break;
                case R.id.btn_fps: {                    // 显示帧率选择框
                    showVideoFpsDialog();
                }
                break;
                case R.id.btn_resolution: {                // 显示分辨率选择框
                    showVideoResolutionDialog();
                }
                break;
                case R.id.btn_switchcamera: {            // 切换前后置摄像头
                    switchCamera();
                }
                break;
                case R.id.btn_exit_meeting: {            // 退出会议
                    tckc = "";
                    showExitDialog();
                }
                break;
                case R.id.btn_exit: {
                    tckc = "";
                    showExitDialog();
                }
                break;
                case R.id.btn_im_down: {                // 键盘上的箭头，隐藏IM输入框
                    showImMsg(false);
                }
                break;
                case R.id.btn_im_send: {
                    sendMsg();
                }
                break;
                // btn_empty and linear_hc both undo the last board element, the same as
                // btn_revoke.
                case R.id.btn_empty:
                case R.id.linear_hc://画布回退
                    mWhiteBoardUIView.revokeElement();

                    break;
                case R.id.btn_recover:
                    mWhiteBoardUIView.recoverElement();
                    break;
                case R.id.btn_revoke:
                    mWhiteBoardUIView.revokeElement();
                    break;
                // Opening the eraser bar closes the pen bar and switches the pen off, so at most
                // one of the two bars is shown.
                case R.id.linear_xp_linear:
                    if (xp_option_bar.getVisibility() == View.VISIBLE) {
                        xp_option_bar.setVisibility(View.GONE);
                    } else {
                        xp_option_bar.setVisibility(View.VISIBLE);
                        if (mBoardOptionBar.getVisibility() == View.VISIBLE) {
                            mWhiteBoardUIView.jyhb(false);
                            mBoardOptionBar.setVisibility(View.GONE);
                            txt_pen.setTextColor(getResources().getColor(R.color.colorFont2));
                            btn_pen.setImageResource(R.drawable.icon_hb_n);
                        }
                    }
                    break;
                case R.id.linear_pen:
                // Toggles the pen with its bar and highlight, and closes the eraser bar if it was
                // open.
                case R.id.btn_pen://画笔开关
                    if (mWhiteBoardUIView.isJyhb) {
                        mWhiteBoardUIView.jyhb(false);
                        txt_pen.setTextColor(getResources().getColor(R.color.colorFont2));
                        btn_pen.setImageResource(R.drawable.icon_hb_n);
                        mBoardOptionBar.setVisibility(View.GONE);
                    } else {
                        mWhiteBoardUIView.jyhb(true);
                        txt_pen.setTextColor(getResources().getColor(R.color.red));
                        btn_pen.setImageResource(R.drawable.icon_hb_s);
                        mBoardOptionBar.setVisibility(View.VISIBLE);
                    }
                    if (xp_option_bar.getVisibility() == View.VISIBLE) {
                        xp_option_bar.setVisibility(View.GONE);
                    }
                    break;
                case R.id.btn_xp_img://擦子
                    if (xp_option_bar.getVisibility() == View.VISIBLE) {
                        xp_option_bar.setVisibility(View.GONE);
                    } else {
                        xp_option_bar.setVisibility(View.VISIBLE);
                        if (mBoardOptionBar.getVisibility() == View.VISIBLE) {
                            mWhiteBoardUIView.jyhb(false);
                            mBoardOptionBar.setVisibility(View.GONE);
                            txt_pen.setTextColor(getResources().getColor(R.color.colorFont2));
                            btn_pen.setImageResource(R.drawable.icon_hb_n);
                        }
                    }
                    break;
                case R.id.btn_xp:
                case R.id.linear_xp://画布清空
                    mWhiteBoardUIView.emptyElement();
                    break;
                // Asks whether to capture the board; either answer then opens the score picker,
                // and only the confirm button saves a screenshot first.
                case R.id.linear_skyp:
                    final AlertDialog.Builder normalDialog =
                            new AlertDialog.Builder(MeetingActivity.this);
                    normalDialog.setTitle("提示");
                    normalDialog.setMessage("是否截屏?");
                    normalDialog.setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    shotScreen();
                                    Toast.makeText(MeetingActivity.this, "已截屏", Toast.LENGTH_SHORT).show();
                                    Intent skypIntent = new Intent(MeetingActivity.this, SkypActivity.class);
                                    skypIntent.putExtra("type", "select");
                                    skypIntent.putExtra("id", orderId);
                                    skypIntent.putExtra("id2", id);
                                    skypIntent.putExtra("time", time);
                                    skypIntent.putExtra("name", name);
                                    skypIntent.putExtra("stuPath", stuPath);
                                    skypIntent.putExtra("isVisText", "yes");
                                    startActivityForResult(skypIntent, 123);
                                }
                            });
                    normalDialog.setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    Toast.makeText(MeetingActivity.this, "已取消截屏", Toast.LENGTH_SHORT).show();
                                    Intent skypIntent = new Intent(MeetingActivity.this, SkypActivity.class);
                                    skypIntent.putExtra("type", "select");
                                    skypIntent.putExtra("id", orderId);
                                    skypIntent.putExtra("id2", id);
                                    skypIntent.putExtra("time", time);
                                    skypIntent.putExtra("name", name);
                                    skypIntent.putExtra("stuPath", stuPath);
                                    skypIntent.putExtra("isVisText", "yes");
                                    startActivityForResult(skypIntent, 123);
                                }
                            });
                    // 显示
                    normalDialog.create().show();
                    break;
                default:
                    break;
            }
        } else if (view.getId() == R.id.btn_exit) {
            tckc = "";
            showExitDialog();
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 123) {
            try {
                Bundle b = data.getExtras(); //乐谱选择页回传的Intent
                String str = b.getString("select_picpath");//str即为回传的值
                if (str != null) {
                    photos_url.clear();
                    new_result = "";
                    String[] s = str.split(";");
                    for (int i = 0; i < s.length; i++) {
                        if (s[i].contains("http")) {
                            photos_url.add(s[i]);
                            new_result += s[i] + ",";
                        }
                        if (i == (s.length - 1)) {
                            photoIndex = 0;
                            maxIndex = photos_url.size();
                        }
                    }
                    if (new_result.substring(new_result.length() - 1, new_result.length()).equals(",")) {
                        new_result = new_result.substring(0, new_result.length() - 1);
                    }
                    sendMsg_UpdateBackGround(s[0] + ";" + 0 + ";" + new_result);
                    SetButT();
                    mWhiteBoardUIView.emptyElement();
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * 切换前后置摄像头
     */
    private void switchCamera() {
        String tip = "后置";
        String myuserID = CloudroomVideoMeeting.getInstance().getMyUserID();

        short defaulVideoID = CloudroomVideoMeeting.getInstance().getDefaultVideo(myuserID);
        ArrayList<UsrVideoInfo> videoList = CloudroomVideoMeeting.getInstance().getAllVideoInfo(myuserID);
        if (videoList.size() <= 1) {
        } else {
            boolean back = false;
            UsrVideoInfo resultVideo = videoList.get(0);
            for (UsrVideoInfo item : videoList) {
                if (back) {
                    tip = "前置";
                    resultVideo = item;
                } else {
                    if (item.videoID == defaulVideoID) {
                        back = true;
                        tip = "后置";
                    }
                }
            }

            CloudroomVideoMeeting.getInstance().setDefaultVideo(resultVideo.userId, resultVideo.videoID);
        }

        try {
            ToastUtil.show(this, "已切换" + tip + "摄像头");
        } catch (Exception e) {

        }
    }

    /**
     * watch HeadSet start
     */
    private void watchHeadset() {
        if (mHeadsetReceiver != null)
            return;

        mHeadsetReceiver = new HeadsetReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        registerReceiver(mHeadsetReceiver, filter);
    }

    // Unregisters only when registered, so onDestroy can call it even when the join never
    // succeeded.
    private void unwatchHeadset() {
        if (mHeadsetReceiver == null)
            return;

        unregisterReceiver(mHeadsetReceiver);
        mHeadsetReceiver = null;
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View arg0) {
        if (peop_num >= 2) {
            switch (arg0.getId()) {
                case R.id.txt_fd:
                    UpdateQuestion(txt_que[0], 0);
                    break;
                case R.id.txt_fs:
                    UpdateQuestion(txt_que[1], 1);
                    break;
                case R.id.txt_ml:
                    UpdateQuestion(txt_que[2], 2);
                    break;
                case R.id.txt_cp:
                    UpdateQuestion(txt_que[3], 3);
                    break;
                case R.id.txt_yz:
                    UpdateQuestion(txt_que[4], 4);
                    break;
                case R.id.txt_jz:
                    UpdateQuestion(txt_que[5], 5);
                    break;
                case R.id.txt_zf:
                    UpdateQuestion(txt_que[6], 6);
                    break;
                case R.id.txt_tg:
                    UpdateQuestion(txt_que[7], 7);
                    break;
                case R.id.linear_hc://画布回退
                    mWhiteBoardUIView.revokeElement();
                    break;
                case R.id.linear_xp_linear:
                    if (xp_option_bar.getVisibility() == View.VISIBLE) {
                        xp_option_bar.setVisibility(View.GONE);
                    } else {
                        xp_option_bar.setVisibility(View.VISIBLE);
                        if (mBoardOptionBar.getVisibility() == View.VISIBLE) {
                            mWhiteBoardUIView.jyhb(false);
                            mBoardOptionBar.setVisibility(View.GONE);
                            txt_pen.setTextColor(getResources().getColor(R.color.colorFont2));
                            btn_pen.setImageResource(R.drawable.icon_hb_n);
                        }
                    }
                    break;
                // Asks whether to capture the board, then either answer moves one page back while
                // photoIndex is above 0 and blocks the page buttons until the new page arrives; on
                // page 0 nothing is sent.
                case R.id.but_s://上一张
                    AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                    dialog.setTitle("提示");
                    dialog.setMessage("是否截屏?");
                    dialog.setIcon(R.drawable.logo);
                    dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            shotScreen();
                            Toast.makeText(MeetingActivity.this, "已截屏", Toast.LENGTH_SHORT).show();
                            try {
                                if (photoIndex != 0) {
                                    photoIndex = photoIndex - 1;
                                    sendMsg_UpdateBackGround(photos_url.get(photoIndex) + ";" + photoIndex + ";" + new_result);
                                    SetButF();
                                }
                            } catch (Exception e) {

                            }
                        }
                    });
                    dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Toast.makeText(MeetingActivity.this, "已取消截屏", Toast.LENGTH_SHORT).show();
                            try {
                                if (photoIndex != 0) {
                                    photoIndex = photoIndex - 1;
                                    sendMsg_UpdateBackGround(photos_url.get(photoIndex) + ";" + photoIndex + ";" + new_result);
                                    SetButF();
                                }
                            } catch (Exception e) {

                            }
                        }
                    });
                    dialog.create().show();
                    break;
                // Moves one page forward unless photoIndex is already maxIndex minus 1; with 3
                // pages it stops at index 2. An empty list leaves maxIndex 0, so the index passes
                // -1, photos_url.get throws, and the catch swallows it.
                case R.id.but_x://下一张
                    AlertDialog.Builder dialog1 = new AlertDialog.Builder(this);
                    dialog1.setTitle("提示");
                    dialog1.setMessage("是否截屏?");
                    dialog1.setIcon(R.drawable.logo);
                    dialog1.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            shotScreen();
                            Toast.makeText(MeetingActivity.this, "已截屏", Toast.LENGTH_SHORT).show();
                            try {
                                if (photoIndex != (maxIndex - 1)) {
                                    photoIndex = photoIndex + 1;
                                    sendMsg_UpdateBackGround(photos_url.get(photoIndex) + ";" + photoIndex + ";" + new_result);
                                    SetButF();
                                }
                            } catch (Exception e) {

                            }
                        }
                    });
                    dialog1.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Toast.makeText(MeetingActivity.this, "已取消截屏", Toast.LENGTH_SHORT).show();

                            try {
                                if (photoIndex != (maxIndex - 1)) {
                                    photoIndex = photoIndex + 1;
                                    sendMsg_UpdateBackGround(photos_url.get(photoIndex) + ";" + photoIndex + ";" + new_result);
                                    SetButF();
                                }
                            } catch (Exception e) {

                            }
                        }
                    });
                    dialog1.create().show();
                    break;
                // Hides or shows the top and bottom tool rows together; hiding also closes the
                // eraser and pen bars.
                case R.id.but_yc://隐藏
                    if (linear_up.getVisibility() == View.VISIBLE) {
                        linear_up.setVisibility(View.GONE);
                        hor_down.setVisibility(View.GONE);
                        but_yc.setBackground(getResources().getDrawable(R.drawable.icon_yincang_n));
                        if (xp_option_bar.getVisibility() == View.VISIBLE) {
                            xp_option_bar.setVisibility(View.GONE);
                        }
                        if (mBoardOptionBar.getVisibility() == View.VISIBLE) {
                            mBoardOptionBar.setVisibility(View.GONE);
                        }
                    } else {
                        linear_up.setVisibility(View.VISIBLE);
                        hor_down.setVisibility(View.VISIBLE);
                        but_yc.setBackground(getResources().getDrawable(R.drawable.icon_yincang_s));
                    }
                    break;
                // Toggles the pen and, separately, the pen bar's visibility; showing the bar
                // closes the eraser bar.
                case R.id.linear_pen://画笔开关
                    if (mWhiteBoardUIView.isJyhb) {
                        mWhiteBoardUIView.jyhb(false);
                        txt_pen.setTextColor(getResources().getColor(R.color.colorFont2));
                        btn_pen.setImageResource(R.drawable.icon_hb_n);
                    } else {
                        mWhiteBoardUIView.jyhb(true);
                        txt_pen.setTextColor(getResources().getColor(R.color.red));
                        btn_pen.setImageResource(R.drawable.icon_hb_s);
                    }
                    if (mBoardOptionBar.getVisibility() == View.VISIBLE) {
                        mBoardOptionBar.setVisibility(View.GONE);
                    } else {
                        mBoardOptionBar.setVisibility(View.VISIBLE);
                        if (xp_option_bar.getVisibility() == View.VISIBLE) {
                            xp_option_bar.setVisibility(View.GONE);
                        }
                    }
                    break;
                // Toggles the board and tells the other members with "禁用白板" or "启用白板".
                case R.id.linear_jybb://禁用白板
                    if (mWhiteBoardUIView.isJybb) {
                        mWhiteBoardUIView.jybb(false);
                        txt_jybb.setText("启用白板");
                        CloudroomVideoMeeting.getInstance().sendIMmsg("禁用白板", "");
                        btn_jybb.setImageResource(R.drawable.icon_jinyong_s);
                    } else {
                        mWhiteBoardUIView.jybb(true);
                        txt_jybb.setText("禁用白板");
                        CloudroomVideoMeeting.getInstance().sendIMmsg("启用白板", "");
                        btn_jybb.setImageResource(R.drawable.icon_jinyong_n);
                    }
                    break;
                case R.id.linear_xp://画布清空
                    mWhiteBoardUIView.emptyElement();
                    break;
                // Shrinks from full screen to a 200 by 340 window placed at lastX and lastY, the
                // position saved when it was last enlarged (0 and 0 before that), or enlarges it
                // while saving the current position. Each change is announced by IM, page buttons
                // hide while enlarged, and isSelfFdsp blocks dragging.
                case R.id.img://缩放视频
                    if ((rela_video.getLayoutParams().width == ViewGroup.LayoutParams.MATCH_PARENT)) {
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(200, 340);
                        params.setMargins(0, 1000, 0, 0);
                        rela_video.setLayoutParams(params);
                        img3.setVisibility(View.GONE);
                        img.setImageResource(R.drawable.suoxiao);
                        img2.setImageResource(R.drawable.sxt_qh);
                        CloudroomVideoMeeting.getInstance().sendIMmsg("缩小视频", "");
                        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) rela_video.getLayoutParams();//获取View当前的布局参数
                        layoutParams2.leftMargin = lastX;
                        layoutParams2.topMargin = lastY;
                        rela_video.setLayoutParams(layoutParams2);
                        but_x.setVisibility(View.VISIBLE);
                        but_s.setVisibility(View.VISIBLE);
                        isSelfFdsp = false;
                    } else {
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        params.setMargins(0, 0, 0, 0);
                        rela_video.setLayoutParams(params);
                        img3.setVisibility(View.VISIBLE);
                        img.setImageResource(R.drawable.suoxiao2);
                        img2.setImageResource(R.drawable.sxt_qh2);
                        CloudroomVideoMeeting.getInstance().sendIMmsg("放大视频", "");
                        lastX = rela_video.getLeft();
                        lastY = rela_video.getTop();
                        but_x.setVisibility(View.GONE);
                        but_s.setVisibility(View.GONE);
                        isSelfFdsp = true;
                    }
                    break;
                case R.id.img2://切换
                    switchCamera();

                    break;
                case R.id.linear_exit:
                case R.id.txt_exit:
                    tckc = "";
                    showExitDialog();
                    break;
                // Four controls share one mic toggle; the icons follow the new state, and handler
                // shows the matching notice.
                case R.id.linear_jy:
                case R.id.img_jy:
                case R.id.img3:
                case R.id.txt_jy:
                    String myuserID = CloudroomVideoMeeting.getInstance().getMyUserID();
                    ASTATUS audioStatus = CloudroomVideoMeeting.getInstance().getAudioStatus(myuserID);
                    if (audioStatus == ASTATUS.AOPEN || audioStatus == ASTATUS.AOPENING) {
                        CloudroomVideoMeeting.getInstance().closeMic(myuserID);
                        img_jy.setImageResource(R.drawable.icon_jingyin_n2);
                        txt_jy.setTextColor(getResources().getColor(R.color.colorFont2));
                        img3.setImageResource(R.drawable.icon_jingyin_n2);
                        handler.sendEmptyMessage(4660);
                    } else {
                        CloudroomVideoMeeting.getInstance().openMic(myuserID);
                        img_jy.setImageResource(R.drawable.icon_jingyin_s2);
                        txt_jy.setTextColor(getResources().getColor(R.color.colorOrange3));
                        img3.setImageResource(R.drawable.icon_jingyin_s2);
                        handler.sendEmptyMessage(74565);
                    }
                    break;
                // Opens the meeting pop-up window with the lesson data, anchored to the bottom
                // view.
                case R.id.img_other:
                case R.id.txt_other:
                case R.id.linear_other:
                    PopWindow_Meeting popWindow = new PopWindow_Meeting(MeetingActivity.this, orderId,
                            time, name, stuPath, stuid, sp);
                    popWindow.showAtBottom2(view_bottom);
                    break;
                case R.id.txt_jp:
                case R.id.img_jp:
                case R.id.linear_jp:
                    // Captures the board and shows a notice only when saving succeeded.
                    boolean b = shotScreen();
                    if (b) {
                        ToastUtil.show(MeetingActivity.this, "截屏成功!");
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 截屏
     */
    private boolean shotScreen() {
        boolean flag = false;
        String dirName = "dearxy";
        File file = new File(Environment
                .getExternalStorageDirectory().getAbsolutePath()
                + File.separator + dirName);
        if (!file.exists()) {
            file.mkdir();
        }
        String randomString = System.currentTimeMillis() + "";
        String pictureName = randomString + ".jpg";
        File fileImage = new File(file, pictureName);
        View v = mWhiteBoardUIView;
        v.invalidate();
        v.setDrawingCacheEnabled(true);
        v.buildDrawingCache();
        Bitmap drawingCache = v.getDrawingCache();
        try {
            FileOutputStream fos = new FileOutputStream(fileImage);
            flag = drawingCache.compress(Bitmap.CompressFormat.PNG, 80, fos);
            fos.flush();
            fos.close();
            Uri localUri = Uri.fromFile(fileImage);
            Intent localIntent = new Intent(
                    "android.intent.action.MEDIA_SCANNER_SCAN_FILE", localUri);
            getApplicationContext().sendBroadcast(localIntent);
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
        return flag;
    }

    // Turning a question on requires every slot to be off: the loop reaches its last index only
    // when no slot is 1, e.g. clicking slot 2 while slot 5 is on stops at i = 5 with a notice.
    // Turning it on starts a server record and stores the returned id; turning it off ends the
    // record with questionId.
    private void UpdateQuestion(TextView mm, int index) {
        if (que_state[index] == 0) {
            for (int i = 0; i < que_state.length; i++) {
                if (que_state[i] == 1) {
                    ToastUtil.show(MeetingActivity.this, "请先关闭其他已选择项!");
                    break;
                }
                if (i == (que_state.length - 1)) {
                    mm.setTextColor(this.getResources().getColor(R.color.white));
                    mm.setBackground(this.getResources().getDrawable(R.drawable.rounded16));
                    que_state[index] = 1;
                    InsertQuestionParam insertQuestionParam = new InsertQuestionParam();
                    insertQuestionParam.setMobiletype("1");
                    insertQuestionParam.setCourseid(orderId);
                    insertQuestionParam.setStarttime(DateUtil.getNowTimeWithSeconds());
                    // The question text is the button label with spaces removed.
                    insertQuestionParam.setQuestion(mm.getText().toString().replace(" ", ""));
                    String json = Base64Tool.encodedStr(insertQuestionParam.toString());
                    HelloWordModel.getInstance(MeetingActivity.this).insertQuestion(SystemDatas.GetService_URL("insertQuestion") + json +
                            SystemDatas.data(sp.getString("user_id", null), sp.getString("user_token", null), System.currentTimeMillis() + "")).enqueue(new Callback<InsertQuestionBean>() {
                        @Override
                        public void onResponse(Call<InsertQuestionBean> call, Response<InsertQuestionBean> response) {
                            try {
                                if (response.body().getMsg().equals("成功")) {
                                    ToastUtil.show(MeetingActivity.this, "记录问题开始!");
                                    questionId = response.body().getData().get(0).getId();
                                } else {
                                    if (response.body().getRet().equals("10003")) {
                                        Tools.LoginOutActivity(MeetingActivity.this);
                                    }
                                }
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onFailure(Call<InsertQuestionBean> call, Throwable t) {

                        }
                    });
                }
            }
        } else {
            mm.setTextColor(this.getResources().getColor(R.color.colorFont2));
            mm.setBackground(this.getResources().getDrawable(R.drawable.rounded28));
            que_state[index] = 0;
            InsertQuestionEndParam insertQuestionEndParam = new InsertQuestionEndParam();
            insertQuestionEndParam.setMobiletype("1");
            insertQuestionEndParam.setCpid(questionId);
            insertQuestionEndParam.setEndtime(DateUtil.getNowTimeWithSeconds());
            String json = Base64Tool.encodedStr(insertQuestionEndParam.toString());
            HelloWordModel.getInstance(MeetingActivity.this).insertQueEnd(SystemDatas.GetService_URL("insertQuEnd") + json +
                    SystemDatas.data(sp.getString("user_id", null), sp.getString("user_token", null), System.currentTimeMillis() + "")).enqueue(new Callback<FbkcBean>() {
                @Override
                public void onResponse(Call<FbkcBean> call, Response<FbkcBean> response) {
                    try {
                        if (response.body().getMsg().equals("成功")) {
                            ToastUtil.show(MeetingActivity.this, "记录问题结束!");
                        } else {
                            if (response.body().getRet().equals("10003")) {
                                Tools.LoginOutActivity(MeetingActivity.this);
                            }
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


    // Places the peer's video over the whole frame and the local video in the bottom-right corner,
    // or alone over the whole frame when the peer has no watchable video, plus a timestamp at the
    // top left.
    private ArrayList<MixerCotent> getSvrRecContents(Size s) {
        ArrayList<UsrVideoId> videos = CloudroomVideoMeeting.getInstance()
                .getWatchableVideos();
        String localUserID = CloudroomVideoMeeting.getInstance().getMyUserID();
        String remoteUserID = VideoSDKHelper.getInstance().getPeerUserId();

        UsrVideoId localVideoID = null, remoteVideoID = null;
        for (UsrVideoId item : videos) {
            if (item.userId.equals(localUserID)) {
                localVideoID = item;
            } else if (item.userId.equals(remoteUserID)) {
                remoteVideoID = item;
            }
        }

        // 本地用户和远端对方的视频
        ArrayList<MixerCotent> list = new ArrayList<MixerCotent>();
        int width = s.width;
        int height = s.height;
        // With RECORD_SIZE 864 by 480 the corner window is 216 by 120, at (648, 360) to (864,
        // 480); in portrait the sides swap to 120 by 216, at (744, 264) to (864, 480).
        int sWidth = width / 4, sHeight = height / 4;
        // 竖屏时交换小窗宽高
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            int swap = sHeight;
            sHeight = sWidth;
            sWidth = swap;
        }
        // 远端视频铺满画面，本地视频在右下角
        Rect pos = new Rect(0, 0, width, height);
        MixerCotent mc;
        if (remoteVideoID != null) {
            mc = MixerCotent.createVideoContent(remoteUserID,
                    remoteVideoID.videoID, pos);
            mc.bKeepAspectRatio = true;// 保持视频比例
            list.add(mc);
            pos = new Rect(width - sWidth, height - sHeight, width, height);
        }

        if (localVideoID != null) {
            mc = MixerCotent.createVideoContent(localUserID,
                    localVideoID.videoID, pos);
            mc.bKeepAspectRatio = true;// 保持视频比例
            list.add(mc);
        }

        // 时间
        int textSize = width <= height ? width / 12 : height / 12;
        MIXER_VCONTENT_TYPE timeStamp = MIXER_VCONTENT_TYPE.MIXVTP_TIMESTAMP;
        pos = new Rect(0, 0, textSize * 8, textSize);
        MixerCotent timeContent = new MixerCotent(timeStamp, pos);
        list.add(timeContent);

        return list;
    }

    // Starts one server mixer that writes a file under a date folder and uploads it while
    // recording.
    private void startSvrRecord() {

        // Set before starting, so the repeated callbacks below (enter, join, per-second
        // chronometer ticks) do not start a second mixer. Cleared again if the mixer fails, so
        // they can try once more.
        isStartRecord = true;
        // 设置系统合流器
        MixerCfg mixerCfg = new MixerCfg();
        mixerCfg.dstResolution = RECORD_SIZE;

        // 设置输出目的地(或输出类型)
        MixerOutPutCfg outputCfg = new MixerOutPutCfg();

        SimpleDateFormat dy = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(System.currentTimeMillis());
        final String serverPathFileName = String.format("%s_" + mMeetID + "" + "Android.mp4", dy.format(date));

        // Meeting 12345 gives "/<yyyy-MM-dd>/<yyyy-MM-dd>_12345Android.mp4"; stopSvrRecord
        // recomputes the same name, which matches only on the same day and meeting.
        String serverPath = "/" + serverPathFileName.substring(0, 10) + "/" + serverPathFileName;

        // 输出到文件，录制时上传到服务器
        outputCfg.type = MIXER_OUTPUT_TYPE.MIXOT_FILE;
        outputCfg.fileName = serverPath;
        outputCfg.isUploadOnRecording = true;
        outputCfg.serverPathFileName = serverPath;

        // The three maps share KEY_SVR_REC_MIXERID so the SDK links this config, content list and
        // output.
        ArrayList<MixerCotent> mixerContents = getSvrRecContents(mixerCfg.dstResolution);
        HashMap<String, MixerCfg> configs = new HashMap<String, MixerCfg>();
        configs.put(KEY_SVR_REC_MIXERID, mixerCfg);
        HashMap<String, ArrayList<MixerOutPutCfg>> output = new HashMap<String, ArrayList<MixerOutPutCfg>>();
        ArrayList<MixerOutPutCfg> list = new ArrayList<MixerOutPutCfg>();
        list.add(outputCfg);
        output.put(KEY_SVR_REC_MIXERID, list);

        HashMap<String, ArrayList<MixerCotent>> mixerContentsMap = new HashMap<String, ArrayList<MixerCotent>>();
        mixerContentsMap.put(KEY_SVR_REC_MIXERID, mixerContents);

        // 开启合流器
        CRVIDEOSDK_ERR_DEF ret = CloudroomVideoMeeting.getInstance().startSvrMixer(configs, mixerContentsMap, output);
        if (ret != CRVIDEOSDK_ERR_DEF.CRVIDEOSDK_NOERR) {
            isStartRecord = false;
            return;
        }
        ToastUtil.show(MeetingActivity.this, "已开启云端录制!");
    }

    /**
     * 打开工具栏
     */
    private void showOption() {
        mMainHandler.removeMessages(MSG_HIDE_OPTION);
        mMainHandler.sendEmptyMessageDelayed(MSG_HIDE_OPTION, 3000);
    }

    /**
     * 隐藏工具栏
     */
    private void hideOption() {
        mMainHandler.removeMessages(MSG_HIDE_OPTION);
        mOPtionTopBar.setVisibility(View.GONE);
    }

    @SuppressLint("InflateParams")
    private void showSingleChoiceDialog(String title, String[] items, int select, final SelectListener selectListener) {
        View dialogView = getLayoutInflater().inflate(R.layout.layout_select_dailog, null);
        final TextView cancel = (TextView) dialogView.findViewById(R.id.cancel);
        TextView ok = (TextView) dialogView.findViewById(R.id.ok);
        TextView titleTV = (TextView) dialogView.findViewById(R.id.title);
        final WheelView wheelView = (WheelView) dialogView.findViewById(R.id.view_wheel);
        titleTV.setText(title);
        wheelView.setItems(items);
        wheelView.setSeletion(select);

        final ButtomDialog dialog = new ButtomDialog(this, dialogView);
        cancel.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });

        ok.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                int val = wheelView.getSeletedIndex();
                selectListener.onSelect(val);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    // Receives the row picked in showSingleChoiceDialog.
    private interface SelectListener {
        void onSelect(int select);
    }

    /**
     * 显示视频分辨率选择框
     */
    private void showVideoResolutionDialog() {
        String[] videoSizes = getResources().getStringArray(R.array.videosizes);
        int videoIndex = 0;
        int videoSize = CloudroomVideoMeeting.getInstance().getVideoCfg().sizeType.ordinal();
        for (VIDEO_SIZE_TYPE item : sizeTypes) {
            if (videoSize > item.ordinal()) {
                ++videoIndex;
            } else
                break;
        }
        showSingleChoiceDialog(getString(R.string.video_resolution), videoSizes, videoIndex, new SelectListener() {
            @Override
            public void onSelect(int select) {
                VIDEO_SIZE_TYPE videoSizeType = sizeTypes[VIDEO_SIZE_TYPE.VSIZE_SZ_128.ordinal() + select];
                VideoCfg cfg = CloudroomVideoMeeting.getInstance().getVideoCfg();
                cfg.sizeType = videoSizeType;
                cfg.maxbps = -1;
                CloudroomVideoMeeting.getInstance().setVideoCfg(cfg);
            }
        });
    }

    /**
     * 显示视频帧率选择框
     */
    private void showVideoFpsDialog() {
        final String[] videoFps = getResources().getStringArray(R.array.fps);
        int curFps = CloudroomVideoMeeting.getInstance().getVideoCfg().fps;
        int index = 0;
        for (String fps : videoFps) {
            int fpsValue = Integer.parseInt(fps);
            if (curFps > fpsValue)
                ++index;
            else
                break;
        }

        showSingleChoiceDialog(getString(R.string.video_fps), videoFps, index, new SelectListener() {
            @Override
            public void onSelect(int select) {
                int fps = Integer.parseInt(videoFps[select]);
                VideoCfg videoCfg = CloudroomVideoMeeting.getInstance().getVideoCfg();
                videoCfg.fps = fps;
                videoCfg.maxbps = -1;
                CloudroomVideoMeeting.getInstance().setVideoCfg(videoCfg);
            }
        });
    }

    /**
     * 显示/隐藏IM聊天界面
     *
     * @param show true为显示 false为隐藏
     */
    private void showImMsg(boolean show) {
        if (show) {
            mIMInputBar.setVisibility(View.VISIBLE);
            mIMInputET.requestFocusFromTouch();
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(mIMInputET, InputMethodManager.SHOW_FORCED);
        } else {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(mIMInputET.getWindowToken(), 0);
            mIMInputBar.setVisibility(View.GONE);
        }
    }

    /**
     * 发送消息
     */
    private void sendMsg() {
        String text = mIMInputET.getEditableText().toString();
        if (TextUtils.isEmpty(text)) {
            VideoSDKHelper.getInstance().showToast(R.string.send_null);
            return;
        }

        // 发送消息
        CloudroomVideoMeeting.getInstance().sendIMmsg(text, "");
        mIMInputET.setText("");
    }

    // Prefixes the text with "更新背景图片;" so notifyIMmsg on the receivers recognises a page change.
    private void sendMsg_UpdateBackGround(String text) {
        // 发送消息
        CloudroomVideoMeeting.getInstance().sendIMmsg("更新背景图片" + ";" + text, "");
    }

    @SuppressLint("InflateParams")
    private class IMAdapter extends ArrayAdapter<IMmsg> {

        public IMAdapter(Context context, int textViewResourceId, List<IMmsg> objects) {
            super(context, textViewResourceId, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.layout_immsg_item, null);
            }
            IMmsg msg = getItem(position);
            updateItemView(view, msg);
            return view;
        }

        /**
         * Refreshes a row only while it is on screen, finding its child view by its offset from
         * the first visible position.
         */
        public void updateItemView(int position, IMmsg msg) {
            int firstPos = mIMListView.getFirstVisiblePosition();
            int lastPos = mIMListView.getLastVisiblePosition();
            if (position >= firstPos && position <= lastPos) {
                View view = mIMListView.getChildAt(position - firstPos);
                updateItemView(view, msg);
            }
        }

        public void updateItemView(View itemView, IMmsg msg) {
            TextView nameTV = (TextView) itemView.findViewById(R.id.tv_name);
            TextView textTV = (TextView) itemView.findViewById(R.id.tv_msg_text);
            textTV.setText(msg.text);
            // Only a message whose whole text is the bare prefix redraws the board from pic_url;
            // page-change messages carry more text after ';' and do not match.
            if (msg.text.equals("更新背景图片")) {
                WindowManager wm = (WindowManager) MeetingActivity.this.getSystemService(Context.WINDOW_SERVICE);
                int width = wm.getDefaultDisplay().getWidth();
                Bitmap bitmap = convertToBitmap(pic_url, width, 1800);
                mWhiteBoardUIView.setPicDrawable(bitmap, mWhiteBoardUIView);
                mWhiteBoardUIView.emptyElement();
            }
            String nickname = CloudroomVideoMeeting.getInstance().getNickName(msg.fromUserID);
            nameTV.setText(nickname);
            // The name line is hidden when the SDK has no nickname for the sender.
            nameTV.setVisibility(TextUtils.isEmpty(nickname) ? View.GONE : View.VISIBLE);
        }
    }

    // Sends audio to the earpiece path while a headset is plugged in (state 1) and back to the
    // speaker for any other state; broadcasts without a "state" extra are ignored.
    private class HeadsetReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (intent.hasExtra("state")) {
                int state = intent.getIntExtra("state", 0);
                boolean bSpeakerOut = (state != 1);
                CloudroomVideoMeeting.getInstance().setSpeakerOut(bSpeakerOut);
                CloudroomVideoMeeting.getInstance().getSpeakerOut();
            }
        }
    }

    private void showEntering() {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

}
