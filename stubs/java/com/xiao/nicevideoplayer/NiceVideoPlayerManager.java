// Stand-in for the NiceVideoPlayer library's NiceVideoPlayerManager (com.xiao.nicevideoplayer): only the
// members this app calls. Keeps the one player that is playing; starting another releases it.
package com.xiao.nicevideoplayer;

public class NiceVideoPlayerManager {
    private static NiceVideoPlayerManager sInstance;
    private NiceVideoPlayer mCurrent;

    private NiceVideoPlayerManager() {
    }

    public static synchronized NiceVideoPlayerManager instance() {
        if (sInstance == null) {
            sInstance = new NiceVideoPlayerManager();
        }
        return sInstance;
    }

    void setCurrentNiceVideoPlayer(NiceVideoPlayer player) {
        if (mCurrent != null && mCurrent != player) {
            mCurrent.release();
        }
        mCurrent = player;
    }

    void clearCurrentNiceVideoPlayer(NiceVideoPlayer player) {
        if (mCurrent == player) {
            mCurrent = null;
        }
    }

    public void releaseNiceVideoPlayer() {
        if (mCurrent != null) {
            mCurrent.release();
            mCurrent = null;
        }
    }

    /** This stand-in has no full-screen or small-window mode, so back is never taken here. */
    public boolean onBackPressd() {
        return false;
    }
}
