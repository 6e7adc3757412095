// Stand-in for the classroom video SDK (its video service is not rebuilt): only the members this app uses.
package com.cloudroom.cloudroomvideosdk.model;

public class VideoCfg {
    public VIDEO_SIZE_TYPE sizeType = VIDEO_SIZE_TYPE.VSIZE_SZ_360;
    public int fps = 15;
    public int maxbps = -1;
    public int minQuality = 22;
    public int maxQuality = 25;
    public int whRate = 0;
}
