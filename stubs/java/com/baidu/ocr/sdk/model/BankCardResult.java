// Stand-in for the Baidu OCR SDK's BankCardResult (com.baidu.ocr.sdk; OCR is not rebuilt): only the
// members this app calls. The stand-in service never recognizes a card, so none is ever filled.
package com.baidu.ocr.sdk.model;

public class BankCardResult {
    private String bankCardNumber;
    private String bankCardType;
    private String bankName;

    public String getBankCardNumber() {
        return bankCardNumber;
    }

    public String getBankCardType() {
        return bankCardType;
    }

    public String getBankName() {
        return bankName;
    }
}
