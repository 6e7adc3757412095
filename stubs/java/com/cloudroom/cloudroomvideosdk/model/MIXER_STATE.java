// Stand-in for the classroom video SDK (its video service is not rebuilt): only the members this app uses.
package com.cloudroom.cloudroomvideosdk.model;

public enum MIXER_STATE {
    MIXER_NULL, MIXER_STARTING, MIXER_RECORDING
}
