// Stand-in for ShareSDK's WechatHandlerActivity (cn.sharesdk.wechat.utils; sharing is not rebuilt): only
// the members this app overrides. No WeChat app calls back here, so the screen just closes.
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {

    /**
     * Closes at once; the real activity first passes WeChat's intent on.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }

    /** WeChat asks this app for a message. */
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    /** WeChat hands this app a message to show. */
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
