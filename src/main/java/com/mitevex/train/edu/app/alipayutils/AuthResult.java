/*
 * Parses an authorisation result map. It keeps resultStatus and takes result_code and auth_code
 * from the ampersand-joined "key=value" result string.
 */
package com.mitevex.train.edu.app.alipayutils;

import java.util.Map;

/**
 * 支付宝授权结果：result为"key=value&key=value"，其中有result_code和auth_code
 */
public class AuthResult {
    private String resultStatus;
    private String resultCode;
    private String authCode;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        resultStatus = rawResult.get("resultStatus");
        String result = rawResult.get("result");
        if (result == null) {
            // With no result string, only resultStatus is set and both codes stay null.
            return;
        }
        for (String pair : result.split("&")) {
            // A split limit of 2 keeps any later '=' in the value, so "auth_code=a=b" gives "a=b".
            // A pair with no '=' gets an empty value.
            String[] kv = pair.split("=", 2);
            String value = kv.length < 2 ? "" : kv[1];
            if (removeBrackets) {
                // Strips leading quotes or braces and trailing quotes or braces, so {"200"}
                // becomes 200.
                value = value.replaceAll("^[\"{]+|[\"}]+$", "");
            }
            // Other keys are ignored, and when a key repeats, the last value wins.
            if (kv[0].equals("result_code")) {
                resultCode = value;
            } else if (kv[0].equals("auth_code")) {
                authCode = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
