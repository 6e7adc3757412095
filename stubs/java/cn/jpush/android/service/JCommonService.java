// Stand-in for the JPush SDK's JCommonService (cn.jpush.android; push is not rebuilt): a service that
// receives nothing.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
