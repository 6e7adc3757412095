// Stand-in for the Baidu OCR SDK's camera screen (com.baidu.ocr.ui.camera; OCR is not rebuilt): only the
// members this app uses. The scan is never reached (the licence is refused); if started, the screen
// takes no picture and closes with RESULT_CANCELED.
package com.baidu.ocr.ui.camera;

import android.app.Activity;
import android.os.Bundle;

public class CameraActivity extends Activity {
    public static final String KEY_OUTPUT_FILE_PATH = "outputFilePath";
    public static final String KEY_CONTENT_TYPE = "contentType";
    public static final String CONTENT_TYPE_BANK_CARD = "bankCard";

    /**
     * Takes no picture; the real screen writes one to outputFilePath.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
