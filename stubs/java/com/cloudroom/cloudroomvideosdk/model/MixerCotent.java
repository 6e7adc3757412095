// Stand-in for the classroom video SDK (its video service is not rebuilt): only the members this app uses.
package com.cloudroom.cloudroomvideosdk.model;

import android.graphics.Rect;

// One item of a mixed recording (a member's video or the time stamp); nothing is mixed here.
public class MixerCotent {
    public boolean bKeepAspectRatio = false;

    public MixerCotent(MIXER_VCONTENT_TYPE type, Rect rect) {
    }

    public static MixerCotent createVideoContent(String userId, short videoID, Rect rect) {
        return new MixerCotent(MIXER_VCONTENT_TYPE.MIXVTP_VIDEO, rect);
    }
}
