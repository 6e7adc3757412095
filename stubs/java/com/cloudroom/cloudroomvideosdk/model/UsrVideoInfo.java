// Stand-in for the classroom video SDK (its video service is not rebuilt): only the members this app uses.
package com.cloudroom.cloudroomvideosdk.model;

public class UsrVideoInfo extends UsrVideoId {
    public String videoName = null;

    public UsrVideoInfo(String userId, short videoID, String videoName) {
        super(userId, videoID);
        this.videoName = videoName;
    }
}
