// Stand-in for the classroom video SDK (its video service is not rebuilt): only the members this app uses.
package com.cloudroom.cloudroomvideosdk;

import android.os.Handler;
import android.os.Looper;

import com.cloudroom.cloudroomvideosdk.model.ASTATUS;
import com.cloudroom.cloudroomvideosdk.model.CRVIDEOSDK_ERR_DEF;
import com.cloudroom.cloudroomvideosdk.model.MAIN_PAGE;
import com.cloudroom.cloudroomvideosdk.model.MIXER_STATE;
import com.cloudroom.cloudroomvideosdk.model.MemberInfo;
import com.cloudroom.cloudroomvideosdk.model.MixerCfg;
import com.cloudroom.cloudroomvideosdk.model.MixerCotent;
import com.cloudroom.cloudroomvideosdk.model.MixerOutPutCfg;
import com.cloudroom.cloudroomvideosdk.model.SubPage;
import com.cloudroom.cloudroomvideosdk.model.SubPageInfo;
import com.cloudroom.cloudroomvideosdk.model.UsrVideoId;
import com.cloudroom.cloudroomvideosdk.model.UsrVideoInfo;
import com.cloudroom.cloudroomvideosdk.model.VSTATUS;
import com.cloudroom.cloudroomvideosdk.model.VideoCfg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * The meeting room, kept in this process: a member map, the current user and board ids. Every
 * call answers through the registered callbacks, posted on the main thread, in the order they
 * were registered. Messages and board changes come back to every member, the sender included.
 * The simulate* methods are for tests: they act as another member (the student).
 */
public class CloudroomVideoMeeting {
    private static final CloudroomVideoMeeting sInstance = new CloudroomVideoMeeting();

    private final ArrayList<CRMeetingCallback> mCallbacks = new ArrayList<CRMeetingCallback>();
    private final LinkedHashMap<String, MemberInfo> mMembers = new LinkedHashMap<String, MemberInfo>();
    private final HashMap<String, Short> mDefVideos = new HashMap<String, Short>();
    private String mMyUserID = null;
    private String mMyNick = null;
    private VideoCfg mVideoCfg = new VideoCfg();
    private boolean mSpeakerOut = true;
    private MIXER_STATE mMixerState = MIXER_STATE.MIXER_NULL;
    private SubPage mCurSubPage = null;
    private int mLastMsgID = 0;
    private int mLastBoardID = 0;
    private int mLastElementID = 0;

    private interface Event {
        void on(CRMeetingCallback cb);
    }

    public static CloudroomVideoMeeting getInstance() {
        return sInstance;
    }

    public void registerCallback(CRMeetingCallback callback) {
        if (!mCallbacks.contains(callback)) {
            mCallbacks.add(callback);
        }
    }

    public void unregisterCallback(CRMeetingCallback callback) {
        mCallbacks.remove(callback);
    }

    // Set by CloudroomVideoMgr.login.
    void setMyUser(String userID, String nickName) {
        mMyUserID = userID;
        mMyNick = nickName;
    }

    // Enters as the logged-in user; the app does not log in first, so without a login the caller
    // is "local_user". nickName, when given, is the name shown in the room.
    public void enterMeeting(int meetID, String pswd, String nickName) {
        if (mMyUserID == null) {
            mMyUserID = "local_user";
        }
        if (nickName != null) {
            mMyNick = nickName;
        }
        mMembers.put(mMyUserID, new MemberInfo(mMyUserID, mMyNick));
        fire(new Event() {
            public void on(CRMeetingCallback cb) {
                cb.enterMeetingRslt(CRVIDEOSDK_ERR_DEF.CRVIDEOSDK_NOERR);
            }
        });
    }

    // Leaves and forgets the room: its members, recording and boards.
    public void exitMeeting() {
        mMembers.clear();
        mDefVideos.clear();
        mMixerState = MIXER_STATE.MIXER_NULL;
        mCurSubPage = null;
    }

    public String getMyUserID() {
        return mMyUserID;
    }

    public String getNickName(String userID) {
        MemberInfo m = mMembers.get(userID);
        return m != null ? m.nickName : null;
    }

    public ArrayList<MemberInfo> getAllMembers() {
        return new ArrayList<MemberInfo>(mMembers.values());
    }

    // ---- video and audio ----

    public VSTATUS getVideoStatus(String userID) {
        MemberInfo m = mMembers.get(userID);
        return m != null ? m.videoStatus : VSTATUS.VCLOSE;
    }

    public ASTATUS getAudioStatus(String userID) {
        MemberInfo m = mMembers.get(userID);
        return m != null ? m.audioStatus : ASTATUS.ACLOSE;
    }

    public void openVideo(String userID) {
        setVideoStatus(userID, VSTATUS.VOPEN);
    }

    public void closeVideo(String userID) {
        setVideoStatus(userID, VSTATUS.VCLOSE);
    }

    private void setVideoStatus(final String userID, final VSTATUS status) {
        MemberInfo m = mMembers.get(userID);
        if (m == null || m.videoStatus == status) {
            return;
        }
        final VSTATUS old = m.videoStatus;
        m.videoStatus = status;
        fire(new Event() {
            public void on(CRMeetingCallback cb) {
                cb.videoStatusChanged(userID, old, status);
            }
        });
    }

    public void openMic(String userID) {
        setAudioStatus(userID, ASTATUS.AOPEN);
    }

    public void closeMic(String userID) {
        setAudioStatus(userID, ASTATUS.ACLOSE);
    }

    private void setAudioStatus(final String userID, final ASTATUS status) {
        MemberInfo m = mMembers.get(userID);
        if (m == null || m.audioStatus == status) {
            return;
        }
        final ASTATUS old = m.audioStatus;
        m.audioStatus = status;
        fire(new Event() {
            public void on(CRMeetingCallback cb) {
                cb.audioStatusChanged(userID, old, status);
            }
        });
    }

    public void setSpeakerOut(boolean speakerOut) {
        mSpeakerOut = speakerOut;
    }

    public boolean getSpeakerOut() {
        return mSpeakerOut;
    }

    public VideoCfg getVideoCfg() {
        return mVideoCfg;
    }

    public void setVideoCfg(VideoCfg cfg) {
        mVideoCfg = cfg;
    }

    // Each member has two cameras: 1 (front) and 2 (back).
    public ArrayList<UsrVideoInfo> getAllVideoInfo(String userID) {
        ArrayList<UsrVideoInfo> list = new ArrayList<UsrVideoInfo>();
        if (mMembers.containsKey(userID)) {
            list.add(new UsrVideoInfo(userID, (short) 1, "Camera FRONT"));
            list.add(new UsrVideoInfo(userID, (short) 2, "Camera BACK"));
        }
        return list;
    }

    public short getDefaultVideo(String userID) {
        Short id = mDefVideos.get(userID);
        return id != null ? id : 1;
    }

    public void setDefaultVideo(String userID, short videoID) {
        mDefVideos.put(userID, videoID);
    }

    // The default camera of every member whose video is open.
    public ArrayList<UsrVideoId> getWatchableVideos() {
        ArrayList<UsrVideoId> list = new ArrayList<UsrVideoId>();
        for (MemberInfo m : mMembers.values()) {
            if (m.videoStatus == VSTATUS.VOPEN) {
                list.add(new UsrVideoId(m.userId, getDefaultVideo(m.userId)));
            }
        }
        return list;
    }

    // ---- recording (nothing is recorded; only the state changes) ----

    public MIXER_STATE getSvrMixerState() {
        return mMixerState;
    }

    public CRVIDEOSDK_ERR_DEF startSvrMixer(HashMap<String, MixerCfg> cfgs, HashMap<String, ArrayList<MixerCotent>> contents,
                                            HashMap<String, ArrayList<MixerOutPutCfg>> outputs) {
        setMixerState(MIXER_STATE.MIXER_RECORDING);
        return CRVIDEOSDK_ERR_DEF.CRVIDEOSDK_NOERR;
    }

    public void stopSvrRecording() {
        setMixerState(MIXER_STATE.MIXER_NULL);
    }

    private void setMixerState(final MIXER_STATE state) {
        if (mMixerState == state) {
            return;
        }
        mMixerState = state;
        fire(new Event() {
            public void on(CRMeetingCallback cb) {
                cb.svrMixerStateChanged(state);
            }
        });
    }

    // ---- messages ----

    public String sendIMmsg(String text, final String cookie) {
        int msgID = ++mLastMsgID;
        fireIMmsg(mMyUserID, text, msgID);
        final String id = String.valueOf(msgID);
        fire(new Event() {
            public void on(CRMeetingCallback cb) {
                cb.sendIMmsgRlst(id, CRVIDEOSDK_ERR_DEF.CRVIDEOSDK_NOERR, cookie);
            }
        });
        return id;
    }

    private void fireIMmsg(final String fromUserID, final String text, final int msgID) {
        fire(new Event() {
            public void on(CRMeetingCallback cb) {
                cb.notifyIMmsg(fromUserID, text, msgID);
            }
        });
    }

    // ---- whiteboard ----

    public String createElementID() {
        return mMyUserID + "_" + (++mLastElementID);
    }

    public SubPage createBoard(String title, int width, int height, int pageCount) {
        final SubPageInfo info = new SubPageInfo();
        info.page = new SubPage(++mLastBoardID);
        info.title = title;
        info.width = width;
        info.height = height;
        info.pageCount = pageCount;
        final String me = mMyUserID;
        fire(new Event() {
            public void on(CRMeetingCallback cb) {
                cb.notifyCreateBoard(info, me);
            }
        });
        return info.page;
    }

    public void initBoardPageDat(final SubPage subPage, final int pageNo, final String bkImgID, final String elementsJson) {
        final String me = mMyUserID;
        fire(new Event() {
            public void on(CRMeetingCallback cb) {
                cb.notifyInitBoardPageDat(subPage, pageNo, bkImgID, elementsJson, me);
            }
        });
    }

    public void switchToPage(final MAIN_PAGE mainPage, final SubPage subPage) {
        mCurSubPage = subPage;
        fire(new Event() {
            public void on(CRMeetingCallback cb) {
                cb.notifySwitchToPage(mainPage, subPage);
            }
        });
    }

    public SubPage getCurrentSubPage() {
        return mCurSubPage;
    }

    public void addBoardElement(SubPage subPage, int pageNo, String elementJson) {
        fireAddElement(mMyUserID, subPage, pageNo, elementJson);
    }

    public void delBoardElement(SubPage subPage, int pageNo, ArrayList<String> elementIDs) {
        fireDelElement(mMyUserID, subPage, pageNo, elementIDs);
    }

    private void fireAddElement(final String fromUserID, final SubPage subPage, final int pageNo, final String elementJson) {
        fire(new Event() {
            public void on(CRMeetingCallback cb) {
                cb.notifyAddBoardElement(subPage, pageNo, elementJson, fromUserID);
            }
        });
    }

    private void fireDelElement(final String fromUserID, final SubPage subPage, final int pageNo, ArrayList<String> elementIDs) {
        final ArrayList<String> ids = new ArrayList<String>(elementIDs);
        fire(new Event() {
            public void on(CRMeetingCallback cb) {
                // Each receiver gets its own list: the app empties the list it is given.
                cb.notifyDelBoardElement(subPage, pageNo, new ArrayList<String>(ids), fromUserID);
            }
        });
    }

    // The net disk is not rebuilt: the transfer reports done at once and writes no file.
    public void downloadNetDiskFile(final String fileID, String localPath) {
        fire(new Event() {
            public void on(CRMeetingCallback cb) {
                cb.notifyNetDiskTransforProgress(fileID, 100, false);
            }
        });
    }

    // ---- test-only: act as another member ----

    public static void simulateMemberEnter(final String userId, String nick) {
        sInstance.mMembers.put(userId, new MemberInfo(userId, nick));
        sInstance.fire(new Event() {
            public void on(CRMeetingCallback cb) {
                cb.userEnterMeeting(userId);
            }
        });
    }

    public static void simulateMemberLeave(final String userId) {
        sInstance.mMembers.remove(userId);
        sInstance.fire(new Event() {
            public void on(CRMeetingCallback cb) {
                cb.userLeftMeeting(userId);
            }
        });
    }

    public static void simulateIMmsg(String fromUserId, String text) {
        sInstance.fireIMmsg(fromUserId, text, ++sInstance.mLastMsgID);
    }

    // On the board currently shown (getCurrentSubPage).
    public static void simulateAddBoardElement(String fromUserId, int pageNo, String elementJson) {
        sInstance.fireAddElement(fromUserId, sInstance.mCurSubPage, pageNo, elementJson);
    }

    public static void simulateDelBoardElement(String fromUserId, int pageNo, ArrayList<String> elementIDs) {
        sInstance.fireDelElement(fromUserId, sInstance.mCurSubPage, pageNo, elementIDs);
    }

    private void fire(final Event event) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (CRMeetingCallback cb : new ArrayList<CRMeetingCallback>(mCallbacks)) {
                    event.on(cb);
                }
            }
        });
    }
}
