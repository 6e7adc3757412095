// Stand-in for the JPush SDK's JPushInterface (cn.jpush.android; push is not rebuilt): only the members
// this app calls. No push server is reached.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {
    private static boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /**
     * Only logs, and only in debug mode; the real JPush init starts the push service and registers
     * the device.
     */
    public static void init(Context context) {
        if (debugMode) {
            Log.d("JPush", "push stand-in: init, no push server");
        }
    }
}
