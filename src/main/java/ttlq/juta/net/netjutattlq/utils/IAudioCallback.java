/*
 * Lets a caller hand a URL string to whatever implements showPlay.
 */
package ttlq.juta.net.netjutattlq.utils;

/**
 *  descripe：播放的接口
 */
public interface  IAudioCallback {
    void showPlay(String url);
}
