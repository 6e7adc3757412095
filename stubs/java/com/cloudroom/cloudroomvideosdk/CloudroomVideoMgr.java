// Stand-in for the classroom video SDK (its video service is not rebuilt): only the members this app uses.
package com.cloudroom.cloudroomvideosdk;

import android.os.Handler;
import android.os.Looper;

import com.cloudroom.cloudroomvideosdk.model.MeetInfo;

import java.util.ArrayList;

// Log in and create meetings. Answers are posted on the main thread to the registered callbacks,
// in the order they were registered.
public class CloudroomVideoMgr {
    private static final CloudroomVideoMgr sInstance = new CloudroomVideoMgr();

    private final ArrayList<CRMgrCallback> mCallbacks = new ArrayList<CRMgrCallback>();
    private int mLastMeetID = 100000;

    public static CloudroomVideoMgr getInstance() {
        return sInstance;
    }

    public void registerCallback(CRMgrCallback callback) {
        if (!mCallbacks.contains(callback)) {
            mCallbacks.add(callback);
        }
    }

    public void unregisterCallback(CRMgrCallback callback) {
        mCallbacks.remove(callback);
    }

    // Makes userID the current user (what CloudroomVideoMeeting.getMyUserID answers).
    public void login(final String userID, String nickName, final String cookie) {
        CloudroomVideoMeeting.getInstance().setMyUser(userID, nickName);
        post(new Runnable() {
            @Override
            public void run() {
                for (CRMgrCallback cb : new ArrayList<CRMgrCallback>(mCallbacks)) {
                    cb.loginSuccess(userID, cookie);
                }
            }
        });
    }

    // Answers createMeetingSuccess with the next meeting number.
    public void createMeeting(String subject, boolean hasPassword, final String cookie) {
        final MeetInfo info = new MeetInfo();
        info.ID = ++mLastMeetID;
        post(new Runnable() {
            @Override
            public void run() {
                for (CRMgrCallback cb : new ArrayList<CRMgrCallback>(mCallbacks)) {
                    cb.createMeetingSuccess(info, cookie);
                }
            }
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
