// Stand-in for Alipay's payment SDK (PayTask; payment is not rebuilt): only the members this app calls.
// payV2 always answers unpaid ("6001", cancelled). Only a test may set one paid answer with setNextResult.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static Map<String, String> nextResult;

    public PayTask(Activity activity) {
    }

    /** Test hook: the next payV2 call (one only) answers with this map. */
    public static synchronized void setNextResult(Map<String, String> result) {
        nextResult = result;
    }

    private static synchronized Map<String, String> takeNextResult() {
        Map<String, String> result = nextResult;
        nextResult = null;
        return result;
    }

    /**
     * Never reaches Alipay; the real payV2 blocks while the user pays.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = takeNextResult();
        if (result != null) {
            return new HashMap<>(result);
        }
        result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户中途取消");
        return result;
    }
}
