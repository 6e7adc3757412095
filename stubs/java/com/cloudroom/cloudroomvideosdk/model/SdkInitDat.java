// Stand-in for the classroom video SDK (its video service is not rebuilt): only the members this app uses.
package com.cloudroom.cloudroomvideosdk.model;

public class SdkInitDat {
    public boolean noCall = false;
    public boolean noQueue = false;
    public String sdkDatSavePath = null;
}
