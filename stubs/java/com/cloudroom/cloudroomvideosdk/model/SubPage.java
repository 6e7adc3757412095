// Stand-in for the classroom video SDK (its video service is not rebuilt): only the members this app uses.
package com.cloudroom.cloudroomvideosdk.model;

// Names one board; used as a map key by the app, so equal ids are equal pages.
public class SubPage {
    private final int mId;

    public SubPage(int id) {
        mId = id;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SubPage && ((SubPage) o).mId == mId;
    }

    @Override
    public int hashCode() {
        return mId;
    }

    @Override
    public String toString() {
        return "board" + mId;
    }
}
