// Stand-in for ShareSDK's WeChat WXAppExtendObject (cn.sharesdk.wechat.utils, not served by any
// registry): only the member this app reads.
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject {
    public String extInfo;
}
