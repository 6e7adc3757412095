// Stand-in for the classroom video SDK (its video service is not rebuilt): only the members this app uses.
package com.cloudroom.cloudroomvideosdk.model;

// One member of the meeting, as CloudroomVideoMeeting.getAllMembers lists it.
public class MemberInfo {
    public String userId = null;
    public String nickName = null;
    public VSTATUS videoStatus = VSTATUS.VCLOSE;
    public ASTATUS audioStatus = ASTATUS.ACLOSE;

    public MemberInfo(String userId, String nickName) {
        this.userId = userId;
        this.nickName = nickName;
    }
}
