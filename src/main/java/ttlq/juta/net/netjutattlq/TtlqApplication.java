/*
 * Sets up app-wide services at startup and keeps a list of open activities so the whole app can be
 * closed at once. Android calls attachBaseContext and then onCreate. onCreate stores the instance
 * that getmInstance returns, so that accessor gives null until then. It also starts crash
 * handling, the video SDK helper, the Cloudroom SDK, Bugly and JPush. Activities join the list
 * through onActivityCreate and leave it through onActivityDestroy. terminalApp uninitialises the
 * video SDK, finishes every tracked activity and then kills the process, while finishAllActivity
 * only finishes them.
 */
package ttlq.juta.net.netjutattlq;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.support.multidex.MultiDex;

import cn.jpush.android.api.JPushInterface;

import com.cloudroom.cloudroomvideosdk.CloudroomVideoSDK;
import com.cloudroom.cloudroomvideosdk.model.SdkInitDat;
import com.lky.toucheffectsmodule.TouchEffectsManager;
import com.lky.toucheffectsmodule.types.TouchEffectsWholeType;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.Iterator;
import java.util.LinkedList;

import ttlq.juta.net.netjutattlq.utils.CrashHandler;
import ttlq.juta.net.netjutattlq.utils.VideoSDKHelper;

@SuppressLint({"HandlerLeak", "SdCardPath"})
public class TtlqApplication extends Application {


    public static final int ACTION_SET = 2;


    private static TtlqApplication mInstance;


    // Created together with the Application object on the main thread, so it posts to the main
    // looper; terminalApp uses it to schedule the process kill.
    private Handler mMainHandler = new Handler();
    private Handler handler;
    // Holds at most one activity per class, because onActivityCreate skips duplicates; the list is
    // not synchronised.
    private LinkedList<Activity> mActivitys = new LinkedList<Activity>();

    static {
        // Runs once when the class loads, before any activity exists: scale touch feedback for
        // every view type, and ripple for list views.
        TouchEffectsManager.build(TouchEffectsWholeType.SCALE)
                .addViewType("ALL")
                .setListWholeType(TouchEffectsWholeType.RIPPLE);
    }

    public static String DEMO_FILE_DIR = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/WhiteBoardDemo/";


    public static TtlqApplication getmInstance() {
        return mInstance;
    }

    public static void setmInstance(TtlqApplication mInstance) {
        TtlqApplication.mInstance = mInstance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed as soon as the context is attached, before onCreate, so classes from secondary
        // dex files can be loaded by onCreate's setup.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        //捕捉异常
        CrashHandler.initThreadCrashHandler(true);
        //请在Application中设置全局环境信息
        VideoSDKHelper.getInstance().setContext(getApplicationContext());
        initCloudroomVideoSDK();
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
    }

    // Configures the Cloudroom SDK with noCall and noQueue set and its data stored under
    // MeetingDemo on external storage, then initialises it with the application context.
    private void initCloudroomVideoSDK() {
        CloudroomVideoSDK.getInstance().GetCloudroomVideoSDKVer();

        SdkInitDat initdat = new SdkInitDat();
        initdat.noCall = true;
        initdat.noQueue = true;
        initdat.sdkDatSavePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/MeetingDemo";
        CloudroomVideoSDK.getInstance().init(getApplicationContext(), initdat);

    }

    // Adds the activity only if no tracked activity has the same class. Example: with [A, B] and a
    // new C, i=1 is the last index, so C is appended; the size becomes 3, and at i=2 the loop
    // finds C itself and breaks. An exception is swallowed, and the activity is then not tracked.
    public void onActivityCreate(Activity activity) {
        try {
            if (mActivitys.size() != 0) {
                for (int i = 0; i < mActivitys.size(); i++) {
                    if (mActivitys.get(i).getClass() == activity.getClass()) {
                        break;
                    } else {
                        if (i == mActivitys.size() - 1) {
                            mActivitys.add(activity);
                        }
                    }
                }
            } else {
                mActivitys.add(activity);
            }
        } catch (Exception e) {
        }
    }

    public void terminalApp() {
        CloudroomVideoSDK.getInstance().uninit();
        Iterator<Activity> itr = mActivitys.iterator();
        while (itr.hasNext()) {
            Activity activity = itr.next();
            try {
                activity.finish();
            } catch (Exception e) {
            }
        }
        mActivitys.clear();
        // The kill is posted 500 ms later rather than run at once, so this call returns first and
        // the finish work queued on the main looper can run before the process ends.
        mMainHandler.postDelayed(mKillRunnable, 500);
    }

    private Runnable mKillRunnable = new Runnable() {
        @Override
        public void run() {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    };

    public void onActivityDestroy(Activity activity) {
        mActivitys.remove(activity);
    }


    /**
     * 关闭所有Activity
     */
    public void finishAllActivity() {
        // Unlike terminalApp, this neither clears the list nor kills the process, and it skips
        // activities that are already finishing.
        Iterator<Activity> itr = mActivitys.iterator();
        while (itr.hasNext()) {
            Activity activity = itr.next();
            if (!activity.isFinishing())
                activity.finish();
        }
    }
}
