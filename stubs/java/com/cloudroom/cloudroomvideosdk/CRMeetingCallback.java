// Stand-in for the classroom video SDK (its video service is not rebuilt): only the members this app uses.
package com.cloudroom.cloudroomvideosdk;

import com.cloudroom.cloudroomvideosdk.model.ASTATUS;
import com.cloudroom.cloudroomvideosdk.model.CRVIDEOSDK_ERR_DEF;
import com.cloudroom.cloudroomvideosdk.model.MAIN_PAGE;
import com.cloudroom.cloudroomvideosdk.model.MIXER_STATE;
import com.cloudroom.cloudroomvideosdk.model.SubPage;
import com.cloudroom.cloudroomvideosdk.model.SubPageInfo;
import com.cloudroom.cloudroomvideosdk.model.VSTATUS;

import java.util.ArrayList;

// Events of CloudroomVideoMeeting; override what you need. The operator/cookie strings carry the
// sending member's user id.
public abstract class CRMeetingCallback {
    public void enterMeetingRslt(CRVIDEOSDK_ERR_DEF result) {
    }

    public void userEnterMeeting(String userID) {
    }

    public void userLeftMeeting(String userID) {
    }

    public void meetingDropped() {
    }

    public void meetingStopped() {
    }

    public void audioStatusChanged(String userID, ASTATUS oldStatus, ASTATUS newStatus) {
    }

    public void videoStatusChanged(String userID, VSTATUS oldStatus, VSTATUS newStatus) {
    }

    public void micEnergyUpdate(String userID, int oldLevel, int newLevel) {
    }

    public void notifyNickNameChanged(String userID, String oldName, String newName) {
    }

    public void setNickNameRsp(CRVIDEOSDK_ERR_DEF result, String userID, String newName) {
    }

    public void notifyMainVideo(String userID) {
    }

    public void videoDevChanged(String userID) {
    }

    public void netStateChanged(int level) {
    }

    public void notifyIMmsg(String fromUserID, String text, int msgID) {
    }

    public void sendIMmsgRlst(String msgID, CRVIDEOSDK_ERR_DEF result, String cookie) {
    }

    public void notifyScreenShareStarted() {
    }

    public void notifyScreenShareStopped() {
    }

    public void svrMixerStateChanged(MIXER_STATE state) {
    }

    public void notifyInitBoards(ArrayList<SubPageInfo> boards) {
    }

    public void notifyCreateBoard(SubPageInfo info, String operatorID) {
    }

    public void notifyCloseBoard(SubPage subPage, String operatorID) {
    }

    public void notifyInitBoardPageDat(SubPage subPage, int pageNo, String bkImgID, String elementsJson, String operatorID) {
    }

    public void notifyAddBoardElement(SubPage subPage, int pageNo, String elementJson, String operatorID) {
    }

    public void notifyModifyBoardElement(SubPage subPage, int pageNo, String elementJson, String operatorID) {
    }

    public void notifyDelBoardElement(SubPage subPage, int pageNo, ArrayList<String> elementIDs, String operatorID) {
    }

    public void notifyBoardCurPageNo(SubPage subPage, int curPage, int pagePos1, int pagePos2, String operatorID) {
    }

    public void notifySwitchToPage(MAIN_PAGE mainPage, SubPage subPage) {
    }

    public void notifyNetDiskTransforProgress(String fileID, int percent, boolean isUpload) {
    }
}
