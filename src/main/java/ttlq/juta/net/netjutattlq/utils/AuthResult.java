/*
 * Parses the map returned by Alipay authorization into status, result, memo and the result_code
 * found inside result. Result is split on "&", and the value after "result_code=" is kept, with
 * its quotes stripped on request.
 */
package ttlq.juta.net.netjutattlq.utils;

import android.text.TextUtils;

import java.util.Map;

/**
 * 支付宝授权结果：Map 里的 resultStatus、result、memo；
 * result 形如 success="true"&result_code="200"&auth_code="xxx"，从中取出 result_code。
 */
public class AuthResult {
    private String resultStatus;
    private String result;
    private String memo;
    /**
     * Stays null when result is empty or holds no result_code pair.
     */
    private String resultCode;

    /**
     * @param removeBrackets 为 true 时去掉值两边的引号
     */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        // A null map leaves every field null.
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
        if (TextUtils.isEmpty(result)) {
            return;
        }
        // If result_code appears more than once, the last pair wins.
        for (String pair : result.split("&")) {
            if (pair.startsWith("result_code=")) {
                resultCode = pair.substring("result_code=".length());
                // Example: result_code="200" gives 200 when removeBrackets is true, and "200" with
                // its quotes otherwise; the length check keeps a lone quote character from being
                // stripped.
                if (removeBrackets && resultCode.startsWith("\"") && resultCode.endsWith("\"") && resultCode.length() >= 2) {
                    resultCode = resultCode.substring(1, resultCode.length() - 1);
                }
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }
}
