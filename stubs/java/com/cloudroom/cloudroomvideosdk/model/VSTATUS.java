// Stand-in for the classroom video SDK (its video service is not rebuilt): only the members this app uses.
package com.cloudroom.cloudroomvideosdk.model;

public enum VSTATUS {
    VCLOSE(2), VOPEN(3), VOPENING(4);

    private final int mValue;

    VSTATUS(int value) {
        mValue = value;
    }

    public int value() {
        return mValue;
    }
}
