// Stand-in for the Baidu OCR SDK's BankCardParams (com.baidu.ocr.sdk; OCR is not rebuilt): only the
// member this app calls.
package com.baidu.ocr.sdk.model;

import java.io.File;

public class BankCardParams {
    private File imageFile;

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }
}
