package ttlq.juta.net.netjutattlq.utils;

import android.annotation.SuppressLint;

import cn.jpush.android.service.JCommonService;

/**
 * 接收消息
 */
@SuppressLint("Registered")
public class PushService extends JCommonService {
}
