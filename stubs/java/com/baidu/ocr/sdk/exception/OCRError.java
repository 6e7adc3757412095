// Stand-in for the Baidu OCR SDK's OCRError (com.baidu.ocr.sdk; OCR is not rebuilt): only the members
// this app calls.
package com.baidu.ocr.sdk.exception;

public class OCRError extends Exception {

    public OCRError(String message) {
        super(message);
    }
}
