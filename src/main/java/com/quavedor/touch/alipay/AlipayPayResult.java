/*
 * Splits a pay result string on ';' and keeps the resultStatus and result values, each taken from
 * between its key={ prefix and trailing }; the memo part is passed over.
 */
package com.quavedor.touch.alipay;

import android.text.TextUtils;

/**
 * The raw result string of a pay call, "resultStatus={..};memo={..};result={..}", split into its
 * parts. "9000" is paid, "8000" awaits confirmation, anything else failed.
 */
public class AlipayPayResult {

    private final String rawResult;
    private String resultStatus;
    private String result;

    public AlipayPayResult(String rawResult) {
        this.rawResult = rawResult;
        parse();
    }

    public void parse() {
        // Null or empty input leaves both getters returning null.
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String part : rawResult.split(";")) {
            // resultStatus must be tested first because it also starts with "result"; swapping the
            // branches would put the status into result.
            if (part.startsWith("resultStatus")) {
                resultStatus = valueOf(part, "resultStatus");
            } else if (part.startsWith("result")) {
                result = valueOf(part, "result");
            }
        }
    }

    private static String valueOf(String part, String key) {
        String prefix = key + "={";
        // A part not in key={...} form yields an empty string, e.g. "result=abc".
        if (!part.startsWith(prefix) || !part.endsWith("}")) {
            return "";
        }
        return part.substring(prefix.length(), part.length() - 1);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
