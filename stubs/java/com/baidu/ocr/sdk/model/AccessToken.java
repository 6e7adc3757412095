// Stand-in for the Baidu OCR SDK's AccessToken (com.baidu.ocr.sdk; OCR is not rebuilt): only the member
// this app calls. The stand-in service never hands one out.
package com.baidu.ocr.sdk.model;

public class AccessToken {
    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }
}
