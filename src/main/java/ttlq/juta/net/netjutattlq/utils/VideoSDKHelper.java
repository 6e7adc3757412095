/*
 * Process-wide singleton shared by the class video screens. setContext stores the context and
 * registers meetingCallback, which appends each incoming message to imMsgList. showToast and the
 * background check use that context, so setContext must run first. The background check registers
 * activity lifecycle callbacks on the Application and tracks which activities are started. When
 * the last one stops, it posts a delayed runnable, and any activity start cancels that runnable.
 */
package ttlq.juta.net.netjutattlq.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.cloudroom.cloudroomvideosdk.CRMeetingCallback;
import com.cloudroom.cloudroomvideosdk.CloudroomVideoMeeting;
import com.cloudroom.cloudroomvideosdk.model.CRVIDEOSDK_ERR_DEF;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * 课堂视频 SDK 的公共部分：全局 Context、提示、对方用户、课堂消息列表、进入课堂、后台超时检测。
 */
public class VideoSDKHelper {
    // 退到后台超过这么久就退出课堂
    private static final long BACKGROUND_TIMEOUT = 60 * 1000;

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static VideoSDKHelper instance = new VideoSDKHelper();

    /**
     * Null until setContext runs. Both showToast overloads and start/stopCheckBackground
     * dereference it.
     */
    private Context context;
    private String peerUserId;
    /**
     * getIMmsgList returns this same list object, so callers see messages added later by the SDK
     * callback.
     */
    private ArrayList<IMmsg> imMsgList = new ArrayList<>();
    /**
     * Bound to the main looper, so the timeout runnable and its cancellation both happen on the UI
     * thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks;
    /**
     * Kept in a field because removeCallbacks only cancels the exact Runnable instance that was
     * posted.
     */
    private Runnable backgroundTimeout;

    public interface CheckBackgroundCallback {
        void backgroundLongTime();
    }

    // 收到的课堂消息先放进列表，MeetingActivity 的回调随后刷新显示
    private CRMeetingCallback meetingCallback = new CRMeetingCallback() {
        @Override
        public void notifyIMmsg(String fromUserID, String text, int msgID) {
            IMmsg msg = new IMmsg();
            msg.fromUserID = fromUserID;
            msg.text = text;
            msg.sendTime = System.currentTimeMillis();
            imMsgList.add(msg);
        }
    };

    public static VideoSDKHelper getInstance() {
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
        // Registered together with the context, so messages are collected from this point on.
        CloudroomVideoMeeting.getInstance().registerCallback(meetingCallback);
    }

    public void showToast(int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int resId, CRVIDEOSDK_ERR_DEF err) {
        // The text is the resource string followed by the error value's toString in parentheses.
        Toast.makeText(context, context.getString(resId) + " (" + err + ")", Toast.LENGTH_SHORT).show();
    }

    public void setPeerUserId(String peerUserId) {
        this.peerUserId = peerUserId;
    }

    public String getPeerUserId() {
        return peerUserId;
    }

    public ArrayList<IMmsg> getIMmsgList() {
        return imMsgList;
    }

    public void enterMeeting(int meetID, String pswd, String nickName) {
        CloudroomVideoMeeting.getInstance().enterMeeting(meetID, pswd, nickName);
    }

    /**
     * 应用没有处于前台的 Activity 超过 BACKGROUND_TIMEOUT 时回调一次。
     */
    public void startCheckBackground(final CheckBackgroundCallback callback) {
        // Clears any earlier listener and pending timeout first, so repeated calls leave only one
        // registration active.
        stopCheckBackground();
        backgroundTimeout = new Runnable() {
            @Override
            public void run() {
                callback.backgroundLongTime();
            }
        };
        lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
            // 开始检测之后启动、还没停止的 Activity
            private Set<Activity> started = new HashSet<>();

            @Override
            public void onActivityStarted(Activity activity) {
                // Starting any activity cancels a pending timeout, so coming back within
                // BACKGROUND_TIMEOUT keeps the class.
                started.add(activity);
                mainHandler.removeCallbacks(backgroundTimeout);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Only activities seen starting after registration count. For example, if A and B
                // start and then A stops, the set is {B} and nothing is posted. When B stops, the
                // set is empty and the 60000 ms timer is posted.
                if (started.remove(activity) && started.isEmpty()) {
                    // Posted once per transition to empty. It fires backgroundLongTime only if no
                    // activity starts within the delay.
                    mainHandler.postDelayed(backgroundTimeout, BACKGROUND_TIMEOUT);
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        };
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    public void stopCheckBackground() {
        // Unregistering needs context, so this relies on setContext having run if a check was ever
        // started.
        if (lifecycleCallbacks != null) {
            ((Application) context.getApplicationContext()).unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            lifecycleCallbacks = null;
        }
        // Removing the runnable stops a timeout already posted from firing after the check has
        // ended.
        if (backgroundTimeout != null) {
            mainHandler.removeCallbacks(backgroundTimeout);
            backgroundTimeout = null;
        }
    }
}
