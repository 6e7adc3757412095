// Stand-in for ShareSDK's WeChat WXMediaMessage (cn.sharesdk.wechat.utils, not served by any registry):
// only the member this app reads.
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
    public Object mediaObject;
}
