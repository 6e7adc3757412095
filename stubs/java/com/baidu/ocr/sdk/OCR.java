// Stand-in for the Baidu OCR SDK's OCR service (com.baidu.ocr.sdk; OCR is not rebuilt): only the members
// this app calls. Its licence check always refuses, so no card is ever recognized; both calls answer
// onError on the main thread.
package com.baidu.ocr.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.BankCardParams;
import com.baidu.ocr.sdk.model.BankCardResult;

public class OCR {
    private static OCR sInstance;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private OCR() {
    }

    public static synchronized OCR getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new OCR();
        }
        return sInstance;
    }

    /**
     * Always fails; the real SDK asks Baidu's OCR service for a token.
     */
    public void initAccessToken(OnResultListener<AccessToken> listener, Context context) {
        refuse(listener, "OCR 授权失败：本应用未获得识别服务的授权");
    }

    public void recognizeBankCard(BankCardParams params, OnResultListener<BankCardResult> listener) {
        refuse(listener, "银行卡识别失败：未获得识别服务的授权");
    }

    private void refuse(final OnResultListener<?> listener, final String message) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new OCRError(message));
            }
        });
    }

    public void release() {
    }
}
