/*
 * Sends a bank-card image file to the OCR SDK asynchronously and reports back through one string
 * callback. Callers tell the two outcomes apart by content: success text, or an error string
 * shaped like JSON.
 */
package ttlq.juta.net.netjutattlq.utils;

import android.content.Context;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.BankCardParams;
import com.baidu.ocr.sdk.model.BankCardResult;

import java.io.File;

/**
 * 通过 OCR 识别银行卡照片，结果以文字交给 ServiceListener：
 * 成功时三行 "卡号：…"、"类型：…"、"发卡行：…"（全角冒号），失败时为错误信息的 JSON，含 "error"。
 */
public class RecognizeService {

    public interface ServiceListener {
        void onResult(String result);
    }

    public static void recBankCard(Context ctx, String filePath, final ServiceListener listener) {
        BankCardParams param = new BankCardParams();
        param.setImageFile(new File(filePath));
        OCR.getInstance(ctx).recognizeBankCard(param, new OnResultListener<BankCardResult>() {
            @Override
            public void onResult(BankCardResult result) {
                // Values from the SDK result are joined as they are, so a null card number prints
                // as "null". The listener must not be null.
                String res = "卡号：" + result.getBankCardNumber() + "\n"
                        + "类型：" + result.getBankCardType() + "\n"
                        + "发卡行：" + result.getBankName();
                listener.onResult(res);
            }

            @Override
            public void onError(OCRError error) {
                listener.onResult("{\"error\":\"" + error.getMessage() + "\"}");
            }
        });
    }
}
