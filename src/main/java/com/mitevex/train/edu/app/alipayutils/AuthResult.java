// SKELETON (to be filled)
package com.mitevex.train.edu.app.alipayutils;

import java.util.Map;

public class AuthResult {
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
    }

    public String getResultStatus() {
        return null;
    }

    public String getResultCode() {
        return null;
    }

    public String getAuthCode() {
        return null;
    }
}
