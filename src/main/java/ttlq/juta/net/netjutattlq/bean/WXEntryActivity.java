/*
 * Receives callbacks from the ShareSDK WeChat handler base class. A message request from WeChat
 * brings this app forward by starting its own launch intent. A shown-message request whose media
 * is an app-extension object displays that object's extInfo text in a short toast. Both handlers
 * do nothing when the message is null.
 */
package ttlq.juta.net.netjutattlq.bean;

import android.content.Intent;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

public class WXEntryActivity extends WechatHandlerActivity {

	/**处理微信发出的向第三方应用请求app message*/
	@Override
	public void onGetMessageFromWXReq(WXMediaMessage msg) {
		if (msg != null) {
			// 启动本应用
			Intent iLaunchMyself = getPackageManager().
					getLaunchIntentForPackage(getPackageName());  
			startActivity(iLaunchMyself);
		}
	}

	/**处理微信向第三方应用发起的消息*/
	@Override
	public void onShowMessageFromWXReq(WXMediaMessage msg) {
		// Only WXAppExtendObject payloads are shown; any other media type falls through with no
		// action.
		if (msg != null && msg.mediaObject != null && (msg.mediaObject instanceof WXAppExtendObject)) {
			WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
			Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT).show();
		}
	}
}
