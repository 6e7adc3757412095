// Stand-in for the classroom video SDK (its video service is not rebuilt): only the members this app uses.
package com.cloudroom.cloudroomvideosdk.model;

// Smallest first: the app indexes its size list from VSIZE_SZ_128's ordinal.
public enum VIDEO_SIZE_TYPE {
    VSIZE_SZ_128, VSIZE_SZ_360, VSIZE_SZ_480, VSIZE_SZ_720, VSIZE_SZ_1080
}
