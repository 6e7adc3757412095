// Stand-in for the Baidu OCR SDK's OnResultListener (com.baidu.ocr.sdk; OCR is not rebuilt): only the
// members this app implements.
package com.baidu.ocr.sdk;

import com.baidu.ocr.sdk.exception.OCRError;

public interface OnResultListener<T> {
    void onResult(T result);

    void onError(OCRError error);
}
