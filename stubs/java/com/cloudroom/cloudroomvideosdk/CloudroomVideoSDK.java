// Stand-in for the classroom video SDK (its video service is not rebuilt): only the members this app uses.
package com.cloudroom.cloudroomvideosdk;

import android.content.Context;

import com.cloudroom.cloudroomvideosdk.model.SdkInitDat;

public class CloudroomVideoSDK {
    private static final CloudroomVideoSDK sInstance = new CloudroomVideoSDK();

    public static CloudroomVideoSDK getInstance() {
        return sInstance;
    }

    public String GetCloudroomVideoSDKVer() {
        return "stand-in";
    }

    public void init(Context context, SdkInitDat initDat) {
    }

    public void uninit() {
    }
}
