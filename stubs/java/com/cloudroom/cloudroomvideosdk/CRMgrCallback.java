// Stand-in for the classroom video SDK (its video service is not rebuilt): only the members this app uses.
package com.cloudroom.cloudroomvideosdk;

import com.cloudroom.cloudroomvideosdk.model.CRVIDEOSDK_ERR_DEF;
import com.cloudroom.cloudroomvideosdk.model.MeetInfo;

// Answers of CloudroomVideoMgr; override what you need.
public abstract class CRMgrCallback {
    public void loginSuccess(String userID, String cookie) {
    }

    public void loginFail(CRVIDEOSDK_ERR_DEF error, String cookie) {
    }

    public void createMeetingSuccess(MeetInfo info, String cookie) {
    }

    public void createMeetingFail(CRVIDEOSDK_ERR_DEF error, String cookie) {
    }
}
