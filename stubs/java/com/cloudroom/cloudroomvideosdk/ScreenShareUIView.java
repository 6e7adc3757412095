// Stand-in for the classroom video SDK (its video service is not rebuilt): only the members this app uses.
package com.cloudroom.cloudroomvideosdk;

import android.content.Context;
import android.view.View;

// Shows a shared screen; nobody shares here, so it draws nothing.
public class ScreenShareUIView extends View {
    public ScreenShareUIView(Context context) {
        super(context);
    }
}
